/*
 * Holds twelve lazily derived properties of a flap stay: three part codes, eight lengths,
 * elevations and margins, and one integer maximum opening. Each getter returns the field's stored
 * value while the field does not need an update. Otherwise it calls the matching derive method,
 * stores the result with setDerived and returns it. The derive methods here return empty strings
 * or zero, so a subclass that overrides one changes what a stale field is filled with.
 * getFieldValue maps each field name to its getter, so lookups by name go through the same
 * derivation.
 */
package com.zallavo.product.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

public class TemplateFlapStaySpec extends FlapStaySpec
  {
  /**
   * Every field is built with this object as owner, the flag false, AUTOMATIC protection and a
   * name; that name must match its case label in getFieldValue, or lookups by that name fall
   * through to the superclass.
   */
  public final StringValue _stayCode = new StringValue ( this, false, FieldValue.Protection.AUTOMATIC, "stayCode" );
  public final StringValue _doorPartCode = new StringValue ( this, false, FieldValue.Protection.AUTOMATIC, "doorPartCode" );
  public final StringValue _wallPartCode = new StringValue ( this, false, FieldValue.Protection.AUTOMATIC, "wallPartCode" );
  public final FloatValue _minimumLength = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "minimumLength" );
  public final FloatValue _maximumLength = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "maximumLength" );
  public final FloatValue _maximumAdjustment = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "maximumAdjustment" );
  public final FloatValue _elevationAtDoor = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "elevationAtDoor" );
  public final FloatValue _elevationAtWall = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "elevationAtWall" );
  public final FloatValue _wallOffset = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "wallOffset" );
  public final FloatValue _minimumHeight = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "minimumHeight" );
  public final FloatValue _shelfMargin = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "shelfMargin" );
  public final IntValue _maximumOpening = new IntValue ( this, false, FieldValue.Protection.AUTOMATIC, "maximumOpening" );

  public TemplateFlapStaySpec ( RomModel<?> rom )
    {
    super ( rom );
    // Fields are registered here, after super(rom) returns, because Java runs these field
    // initializers only after the superclass constructor; the order of these calls is the order in
    // which they are added.
    addField ( _stayCode );
    addField ( _doorPartCode );
    addField ( _wallPartCode );
    addField ( _minimumLength );
    addField ( _maximumLength );
    addField ( _maximumAdjustment );
    addField ( _elevationAtDoor );
    addField ( _elevationAtWall );
    addField ( _wallOffset );
    addField ( _minimumHeight );
    addField ( _shelfMargin );
    addField ( _maximumOpening );
    }

  /**
   * Takes the model from the parent when one is given, otherwise uses rom; init runs only after
   * the delegated constructor has registered all twelve fields.
   */
  public TemplateFlapStaySpec ( RomModel<?> rom, @Nullable nobody parent )
    {
    this ( ( parent != null ) ? parent.getROM() : rom );
    init ( parent );
    }

  /**
   * @return Stay code.
   */
  @Override
  public String getStayCode()
    {
    // Lazy read: while needUpdate() is false the stored value is returned untouched; once it is
    // true, deriveStayCode() supplies the value, setDerived stores it, and its return becomes this
    // method's result.
    return ( !_stayCode.needUpdate() ) ? _stayCode.get() : _stayCode.setDerived ( deriveStayCode() );
    }

  /**
   * @return Derived stay code.
   */
  public String deriveStayCode()
    {
    // Default is the empty string; a subclass may override this public method to supply another
    // value.
    return "";
    }

  /**
   * @return Code of part attached to door.
   */
  @Override
  public String getDoorPartCode()
    {
    return ( !_doorPartCode.needUpdate() ) ? _doorPartCode.get() : _doorPartCode.setDerived ( deriveDoorPartCode() );
    }

  /**
   * @return Derived code of part attached to door.
   */
  public String deriveDoorPartCode()
    {
    return "";
    }

  /**
   * @return Code of part attached to wall.
   */
  @Override
  public String getWallPartCode()
    {
    return ( !_wallPartCode.needUpdate() ) ? _wallPartCode.get() : _wallPartCode.setDerived ( deriveWallPartCode() );
    }

  /**
   * @return Derived code of part attached to wall.
   */
  public String deriveWallPartCode()
    {
    return "";
    }

  /**
   * @return Minimum length.
   */
  @Override
  public double getMinimumLength()
    {
    // Example: with the field stale, deriveMinimumLength() yields 0, setDerived stores 0 and 0 is
    // returned; a later call with needUpdate() false reads that 0 back through get() without
    // deriving again.
    return ( !_minimumLength.needUpdate() ) ? _minimumLength.get() : _minimumLength.setDerived ( deriveMinimumLength() );
    }

  /**
   * @return Derived minimum length.
   */
  public double deriveMinimumLength()
    {
    return 0;
    }

  /**
   * @return Maximum length.
   */
  @Override
  public double getMaximumLength()
    {
    return ( !_maximumLength.needUpdate() ) ? _maximumLength.get() : _maximumLength.setDerived ( deriveMaximumLength() );
    }

  /**
   * @return Derived maximum length.
   */
  public double deriveMaximumLength()
    {
    return 0;
    }

  /**
   * @return Maximum adjustment.
   */
  @Override
  public double getMaximumAdjustment()
    {
    return ( !_maximumAdjustment.needUpdate() ) ? _maximumAdjustment.get() : _maximumAdjustment.setDerived ( deriveMaximumAdjustment() );
    }

  /**
   * @return Derived maximum adjustment.
   */
  public double deriveMaximumAdjustment()
    {
    return 0;
    }

  /**
   * @return Elevation at door.
   */
  @Override
  public double getElevationAtDoor()
    {
    return ( !_elevationAtDoor.needUpdate() ) ? _elevationAtDoor.get() : _elevationAtDoor.setDerived ( deriveElevationAtDoor() );
    }

  /**
   * @return Derived elevation at door.
   */
  public double deriveElevationAtDoor()
    {
    return 0;
    }

  /**
   * @return Elevation at wall.
   */
  @Override
  public double getElevationAtWall()
    {
    return ( !_elevationAtWall.needUpdate() ) ? _elevationAtWall.get() : _elevationAtWall.setDerived ( deriveElevationAtWall() );
    }

  /**
   * @return Derived elevation at wall.
   */
  public double deriveElevationAtWall()
    {
    return 0;
    }

  /**
   * @return Offset from wall.
   */
  @Override
  public double getWallOffset()
    {
    return ( !_wallOffset.needUpdate() ) ? _wallOffset.get() : _wallOffset.setDerived ( deriveWallOffset() );
    }

  /**
   * @return Derived offset from wall.
   */
  public double deriveWallOffset()
    {
    return 0;
    }

  /**
   * @return Minimum height.
   */
  @Override
  public double getMinimumHeight()
    {
    return ( !_minimumHeight.needUpdate() ) ? _minimumHeight.get() : _minimumHeight.setDerived ( deriveMinimumHeight() );
    }

  /**
   * @return Derived minimum height.
   */
  public double deriveMinimumHeight()
    {
    return 0;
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

  /**
   * @return Maximum opening.
   */
  @Override
  public int getMaximumOpening()
    {
    // Same pattern as the double getters, but the value is an int from deriveMaximumOpening().
    return ( !_maximumOpening.needUpdate() ) ? _maximumOpening.get() : _maximumOpening.setDerived ( deriveMaximumOpening() );
    }

  /**
   * @return Derived maximum opening.
   */
  public int deriveMaximumOpening()
    {
    return 0;
    }

  /**
   * Only forwards to the superclass with the same parent; the second constructor calls it after
   * all fields are added.
   */
  @Override
  protected void init ( nobody parent )
    {
    super.init ( parent );
    }

  @Override
  public Object getFieldValue ( final String fieldName )
          throws NoSuchFieldException
    {
    // Dispatches by exact, case-sensitive name to the getters, so reading by name can trigger
    // derivation; double and int results are boxed to Double and Integer.
    switch ( fieldName )
      {
      case "stayCode":
        return getStayCode();
      case "doorPartCode":
        return getDoorPartCode();
      case "wallPartCode":
        return getWallPartCode();
      case "minimumLength":
        return getMinimumLength();
      case "maximumLength":
        return getMaximumLength();
      case "maximumAdjustment":
        return getMaximumAdjustment();
      case "elevationAtDoor":
        return getElevationAtDoor();
      case "elevationAtWall":
        return getElevationAtWall();
      case "wallOffset":
        return getWallOffset();
      case "minimumHeight":
        return getMinimumHeight();
      case "shelfMargin":
        return getShelfMargin();
      case "maximumOpening":
        return getMaximumOpening();
      default:
        // Names not declared here go to FlapStaySpec, which may throw NoSuchFieldException.
        return super.getFieldValue ( fieldName );
      }
    }

  }
