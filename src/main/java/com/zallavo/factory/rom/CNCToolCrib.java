package com.zallavo.factory.rom;

import ab.j3d.Vector3D;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * One place to put tools in a tool changer.
 */
public class CNCToolCrib
  extends RomObject
{
  /**
   * Name of tool crib.
   */
  public static final String NAME = "name";

  public final StringValue _name = new StringValue( this, false, FieldValue.Protection.EDITABLE, NAME );

  /**
   * The tool crib location in the tool changer.
   */
  public static final String LOCATION = "location";

  public final Vector3dValue _location = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, LOCATION );

  /**
   * The tool crib angle in the tool changer.
   */
  public static final String ANGLE = "angle";

  public final FloatValue _angle = new FloatValue( this, false, FieldValue.Protection.EDITABLE, ANGLE );

  /**
   * Name of assigned tool (empty if no tool currently assigned).
   */
  public static final String ASSIGNED_TOOL = "assignedTool";

  /**
   * An empty string, not null, stands for no assigned tool; deriveAssignedTool returns that by
   * default.
   */
  public final StringValue _assignedTool = new StringValue( this, false, FieldValue.Protection.EDITABLE, ASSIGNED_TOOL );

  /**
   * Flag to indicate that the assigned tool is present in the tool crib.
   */
  public static final String PRESENT = "present";

  public final BooleanValue _present = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, PRESENT );

  /**
   * Create CNCToolCrib.
   * <dl>
   *   <dt><b>Responsibilities</b></dt>
   *   <dd>Create fields.</dd>
   * </dl>
   *
   * @param rom ROM for constructed object.
   */
  public CNCToolCrib( final RomModel<?> rom )
  {
    super( rom );

    addField( _name );
    addField( _location );
    addField( _angle );
    addField( _assignedTool );
    addField( _present );
  }

  /**
   * Create CNCToolCrib.
   * <dl>
   *   <dt><b>Responsibilities</b></dt>
   *   <dd>Create fields.</dd>
   * </dl>
   *
   * @param rom ROM for constructed object.
   * @param parent Parent for created CNCToolCrib.
   */
  public CNCToolCrib( final RomModel<?> rom, @Nullable final CNCToolChanger parent )
  {
    // The parent's ROM takes precedence over the given one, so a crib always shares its changer's
    // model; rom is used only when parent is null.
    this( ( parent != null ) ? parent.getROM() : rom );

    init( parent );
  }

  /**
   * Returns the value of the field "name".
   *
   * @return Value of the name field.
   */
  public String getName()
  {
    String result;
    // Derived-value pattern: a stored value is returned as is, otherwise deriveName is computed
    // and stored, yielding an empty string by default.
    if ( !_name.needUpdate() )
    {
      result = _name.get();
    }
    else
    {
      result = _name.setDerived( deriveName() );
    }
    return result;
  }

  /**
   * Derives the value of the field "name".
   *
   * @return Derived value of the name field.
   */
  public String deriveName()
  {
    /* Do nothing by default. */
    return "";
  }

  /**
   * Changes the name field.
   *
   * @param name New value of the "name" field.
   */
  public void setName( final String name )
  {
    _name.set( name );
  }


  /**
   * Returns the value of the field "location".
   *
   * @return Value of the location field.
   */
  public Vector3D getLocation()
  {
    Vector3D result;
    // When no location is stored, the derived default is the zero vector, not null.
    if ( !_location.needUpdate() )
    {
      result = _location.get();
    }
    else
    {
      result = _location.setDerived( deriveLocation() );
    }
    return result;
  }

  /**
   * Derives the value of the field "location".
   *
   * @return Derived value of the location field.
   */
  public Vector3D deriveLocation()
  {
    /* Do nothing by default. */
    return Vector3D.ZERO;
  }

  /**
   * Changes the location field.
   *
   * @param location New value of the "location" field.
   */
  public void setLocation( final Vector3D location )
  {
    _location.set( location );
  }


  /**
   * Returns the value of the field "angle".
   *
   * @return Value of the angle field.
   */
  public double getAngle()
  {
    double result;
    // When no angle is stored, the derived default is 0.
    if ( !_angle.needUpdate() )
    {
      result = _angle.get();
    }
    else
    {
      result = _angle.setDerived( deriveAngle() );
    }
    return result;
  }

  /**
   * Derives the value of the field "angle".
   *
   * @return Derived value of the angle field.
   */
  public double deriveAngle()
  {
    /* Do nothing by default. */
    return 0;
  }

  /**
   * Changes the angle field.
   *
   * @param angle New value of the "angle" field.
   */
  public void setAngle( final double angle )
  {
    _angle.set( angle );
  }


  /**
   * Returns the value of the field "assignedTool".
   *
   * @return Value of the assignedTool field.
   */
  public String getAssignedTool()
  {
    String result;
    if ( !_assignedTool.needUpdate() )
    {
      result = _assignedTool.get();
    }
    else
    {
      result = _assignedTool.setDerived( deriveAssignedTool() );
    }
    return result;
  }

  /**
   * Derives the value of the field "assignedTool".
   *
   * @return Derived value of the assignedTool field.
   */
  public String deriveAssignedTool()
  {
    /* Do nothing by default. */
    return "";
  }

  /**
   * Changes the assignedTool field.
   *
   * @param assignedTool New value of the "assignedTool" field.
   */
  public void setAssignedTool( final String assignedTool )
  {
    _assignedTool.set( assignedTool );
  }


  /**
   * Returns the value of the field "present".
   *
   * @return Value of the present field.
   */
  public boolean isPresent()
  {
    boolean result;
    // When presence is not stored, the derived default is false.
    if ( !_present.needUpdate() )
    {
      result = _present.get();
    }
    else
    {
      result = _present.setDerived( derivePresent() );
    }
    return result;
  }

  /**
   * Derives the value of the field "present".
   *
   * @return Derived value of the present field.
   */
  public boolean derivePresent()
  {
    /* Do nothing by default. */
    return false;
  }

  /**
   * Changes the present field.
   *
   * @param present New value of the "present" field.
   */
  public void setPresent( final boolean present )
  {
    _present.set( present );
  }


  /**
   * Initialize object with field values.
   *
   * @param parent Parent for this CNCToolCrib.
   */
  protected void init( final CNCToolChanger parent )
  {
    super.init( parent );
  }

  /**
   * Returns the value of the field with given name.
   *
   * @param fieldName Field name to get value for.
   *
   * @return Value of field with given name.
   *
   * @throws NoSuchFieldException if this object does not contain the specified field.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case "name":
        return getName();

      case "location":
        return getLocation();

      case "angle":
        return getAngle();

      case "assignedTool":
        return getAssignedTool();

      case "present":
        return isPresent();

    }
    return super.getFieldValue( fieldName );
  }

  //
  // Inherited methods
  //

  /**
   * Get parent of this object.
   *
   * @return Parent object.
   */
  @Override
  public CNCToolChanger getParent()
  {
    // The cast assumes the parent is a tool changer, as set through init; any other parent type
    // fails here with a ClassCastException.
    return (CNCToolChanger)super.getParent();
  }
}
