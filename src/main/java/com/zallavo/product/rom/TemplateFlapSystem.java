/*
 * Holds nine lazily derived settings of a flap system: door width and height limits, three hinge
 * flags, a hinge system name and a shelf margin. Each getter returns the stored value while its
 * field does not need an update, and otherwise derives it, stores it with setDerived and returns
 * it. The derive methods supply the defaults: 200 for both minimum door sizes, 2700 for maximum
 * width, 500 for maximum height, false for the flags, an empty name and a zero margin.
 * getFieldValue routes names to the same getters.
 */
package com.zallavo.product.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

public class TemplateFlapSystem extends FlapSystem
  {
  /**
   * Each field is named with the same string used in getFieldValue; changing one without the other
   * sends lookups of that name to the superclass.
   */
  public final FloatValue _minimumDoorWidth = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "minimumDoorWidth" );
  public final FloatValue _minimumDoorHeight = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "minimumDoorHeight" );
  public final FloatValue _maximumDoorWidth = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "maximumDoorWidth" );
  public final FloatValue _maximumDoorHeight = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "maximumDoorHeight" );
  public final BooleanValue _hingesNeeded = new BooleanValue ( this, false, FieldValue.Protection.AUTOMATIC, "hingesNeeded" );
  public final StringValue _hingeSystemName = new StringValue ( this, false, FieldValue.Protection.AUTOMATIC, "hingeSystemName" );
  public final BooleanValue _hingesAtTop = new BooleanValue ( this, false, FieldValue.Protection.AUTOMATIC, "hingesAtTop" );
  public final BooleanValue _hingesUnsprung = new BooleanValue ( this, false, FieldValue.Protection.AUTOMATIC, "hingesUnsprung" );
  public final FloatValue _shelfMargin = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "shelfMargin" );

  public TemplateFlapSystem ( RomModel<?> rom )
    {
    super ( rom );
    // Registered only after super(rom), when the initializers above have run.
    addField ( _minimumDoorWidth );
    addField ( _minimumDoorHeight );
    addField ( _maximumDoorWidth );
    addField ( _maximumDoorHeight );
    addField ( _hingesNeeded );
    addField ( _hingeSystemName );
    addField ( _hingesAtTop );
    addField ( _hingesUnsprung );
    addField ( _shelfMargin );
    }

  /**
   * Here the parent is a RomObject; its model wins over rom when it is non-null, and init(parent)
   * runs once every field is added.
   */
  public TemplateFlapSystem ( RomModel<?> rom, @Nullable RomObject parent )
    {
    this ( ( parent != null ) ? parent.getROM() : rom );
    init ( parent );
    }

  /**
   * @return Smallest allowed door width.
   */
  @Override
  public double getMinimumDoorWidth()
    {
    // Example: a stale field yields 200 from deriveMinimumDoorWidth(), which setDerived stores and
    // returns; later calls return 200 from get() until the field needs an update again.
    return ( !_minimumDoorWidth.needUpdate() ) ? _minimumDoorWidth.get() : _minimumDoorWidth.setDerived ( deriveMinimumDoorWidth() );
    }

  /**
   * @return Derived smallest allowed door width.
   */
  public double deriveMinimumDoorWidth()
    {
    return 200;
    }

  /**
   * @return Smallest allowed door height.
   */
  @Override
  public double getMinimumDoorHeight()
    {
    return ( !_minimumDoorHeight.needUpdate() ) ? _minimumDoorHeight.get() : _minimumDoorHeight.setDerived ( deriveMinimumDoorHeight() );
    }

  /**
   * @return Derived smallest allowed door height.
   */
  public double deriveMinimumDoorHeight()
    {
    return 200;
    }

  /**
   * @return Largest allowed door width.
   */
  @Override
  public double getMaximumDoorWidth()
    {
    return ( !_maximumDoorWidth.needUpdate() ) ? _maximumDoorWidth.get() : _maximumDoorWidth.setDerived ( deriveMaximumDoorWidth() );
    }

  /**
   * @return Derived largest allowed door width.
   */
  public double deriveMaximumDoorWidth()
    {
    return 2700;
    }

  /**
   * @return Largest allowed door height.
   */
  @Override
  public double getMaximumDoorHeight()
    {
    return ( !_maximumDoorHeight.needUpdate() ) ? _maximumDoorHeight.get() : _maximumDoorHeight.setDerived ( deriveMaximumDoorHeight() );
    }

  /**
   * @return Derived largest allowed door height.
   */
  public double deriveMaximumDoorHeight()
    {
    // The height default of 500 is far below the width default of 2700; with both minimums at 200,
    // the default height range spans 300 and the width range 2500.
    return 500;
    }

  /**
   * @return Whether hinges are needed.
   */
  @Override
  public boolean isHingesNeeded()
    {
    // Boolean flags follow the same lazy pattern; a stale flag becomes false unless
    // deriveHingesNeeded() is overridden.
    return ( !_hingesNeeded.needUpdate() ) ? _hingesNeeded.get() : _hingesNeeded.setDerived ( deriveHingesNeeded() );
    }

  /**
   * @return Derived flag whether hinges are needed.
   */
  public boolean deriveHingesNeeded()
    {
    return false;
    }

  /**
   * @return Name of the hinge system.
   */
  @Override
  public String getHingeSystemName()
    {
    // A stale name is replaced by the empty string from deriveHingeSystemName().
    return ( !_hingeSystemName.needUpdate() ) ? _hingeSystemName.get() : _hingeSystemName.setDerived ( deriveHingeSystemName() );
    }

  /**
   * @return Derived name of the hinge system.
   */
  public String deriveHingeSystemName()
    {
    return "";
    }

  /**
   * @return Whether hinges are at the top.
   */
  @Override
  public boolean isHingesAtTop()
    {
    return ( !_hingesAtTop.needUpdate() ) ? _hingesAtTop.get() : _hingesAtTop.setDerived ( deriveHingesAtTop() );
    }

  /**
   * @return Derived flag whether hinges are at the top.
   */
  public boolean deriveHingesAtTop()
    {
    return false;
    }

  /**
   * @return Whether hinges are unsprung.
   */
  @Override
  public boolean isHingesUnsprung()
    {
    return ( !_hingesUnsprung.needUpdate() ) ? _hingesUnsprung.get() : _hingesUnsprung.setDerived ( deriveHingesUnsprung() );
    }

  /**
   * @return Derived flag whether hinges are unsprung.
   */
  public boolean deriveHingesUnsprung()
    {
    return false;
    }

  /**
   * @return Shelf margin.
   */
  @Override
  public double getShelfMargin()
    {
    return ( !_shelfMargin.needUpdate() ) ? _shelfMargin.get() : _shelfMargin.setDerived ( deriveShelfMargin() );
    }

  /**
   * @return Derived shelf margin.
   */
  public double deriveShelfMargin()
    {
    return 0;
    }

  @Override
  protected void init ( RomObject parent )
    {
    // Only forwards to FlapSystem.init with the same parent.
    super.init ( parent );
    }

  @Override
  public Object getFieldValue ( final String fieldName )
          throws NoSuchFieldException
    {
    // Exact-name dispatch to the getters, so reading by name can derive and store a value; doubles
    // and booleans come back boxed as Double and Boolean.
    switch ( fieldName )
      {
      case "minimumDoorWidth":
        return getMinimumDoorWidth();
      case "minimumDoorHeight":
        return getMinimumDoorHeight();
      case "maximumDoorWidth":
        return getMaximumDoorWidth();
      case "maximumDoorHeight":
        return getMaximumDoorHeight();
      case "hingesNeeded":
        return isHingesNeeded();
      case "hingeSystemName":
        return getHingeSystemName();
      case "hingesAtTop":
        return isHingesAtTop();
      case "hingesUnsprung":
        return isHingesUnsprung();
      case "shelfMargin":
        return getShelfMargin();
      default:
        // Any other name is handled by FlapSystem, which may throw NoSuchFieldException.
        return super.getFieldValue ( fieldName );
      }
    }

  }
