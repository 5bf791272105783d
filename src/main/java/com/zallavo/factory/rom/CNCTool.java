package com.zallavo.factory.rom;

import com.zallavo.product.rom.PanelPath;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * The available tools of a {@link CNCMachineConfiguration}.
 */
public class CNCTool
    extends RomObject
{

    /**
     * Name of the tool.<br>
     * The name is optional. <br>
     * If <code>null</code>, the type of the tool should be meaningful enough for the user to distinguish between tools.
     */
    public static final String NAME = "name";

    public final StringValue _name = new StringValue( this, false , FieldValue.Protection.EDITABLE, NAME );

    /**
     * The name of the tool
     */
    public String getName()
    {
        // This is the pattern all field getters share. A stored value is returned as-is while the
        // field needs no update. Otherwise the derive method's result is stored through setDerived
        // and returned, so later reads use the cached value.
        final String result;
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
     * Calculates the value of the 'name' field.
     *
     * Name of the tool.<br>
     * The name is optional. <br>
     * If <code>null</code>, the type of the tool should be meaningful enough for the user to distinguish between tools.
     */
    public String deriveName() {
        // The default is an empty string, not null, so getName() returns "" for a tool whose name
        // was never set.
        return "";
    }

    /**
     * Sets the value of the 'name' field.
     *
     * Name of the tool.<br>
     * The name is optional. <br>
     * If <code>null</code>, the type of the tool should be meaningful enough for the user to distinguish between tools.
     *
     * @param anName
     *            Value to set.
     */
    public void setName( String anName )
    {
        _name.set( anName );
    }

    /**
     * Description of the tool.<br>
     * The description of the tool is optional, and should contain detailed information on the tool hat is not covered
     * by the properties of the tool. E.g. "Heightened cutting depth".
     */
    public static final String DESCRIPTION = "description";

    public final StringValue _description = new StringValue( this, false , FieldValue.Protection.EDITABLE, DESCRIPTION );

    /**
     * The description of the tool
     */
    public String getDescription()
    {
        final String result;
        if ( !_description.needUpdate() )
        {
            result = _description.get();
        }
        else
        {
            result = _description.setDerived( deriveDescription() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'description' field.
     *
     * Description of the tool.<br>
     * The description of the tool is optional, and should contain detailed information on the tool hat is not covered
     * by the properties of the tool. E.g. "Heightened cutting depth".
     */
    public String deriveDescription() {
        return "";
    }

    /**
     * Sets the value of the 'description' field.
     *
     * Description of the tool.<br>
     * The description of the tool is optional, and should contain detailed information on the tool hat is not covered
     * by the properties of the tool. E.g. "Heightened cutting depth".
     *
     * @param anDescription
     *            Value to set.
     */
    public void setDescription( String anDescription )
    {
        _description.set( anDescription );
    }

    /**
     * Availability of this tool on the machine
     */
    public static final String AVAILABILITY = "availability";

    /**
     * Availability is stored as an enum value of the nested CNCToolAvailability type, not as a
     * free string.
     */
    public final EnumValue<CNCToolAvailability> _availability = new EnumValue<>( this, false , FieldValue.Protection.EDITABLE, AVAILABILITY, CNCToolAvailability.class );

    /**
     * The availability of this tool on the machine
     */
    public CNCToolAvailability getAvailability()
    {
        final CNCToolAvailability result;
        if ( !_availability.needUpdate() )
        {
            result = _availability.get();
        }
        else
        {
            result = _availability.setDerived( deriveAvailability() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'availability' field.
     *
     * Availability of this tool on the machine
     */
    public CNCToolAvailability deriveAvailability() {
        // A tool without an explicit availability is treated as not available on the machine.
        return CNCToolAvailability.UNAVAILABLE;
    }

    /**
     * Sets the value of the 'availability' field.
     *
     * Availability of this tool on the machine
     *
     * @param anAvailability
     *            Value to set.
     */
    public void setAvailability( CNCToolAvailability anAvailability )
    {
        _availability.set( anAvailability );
    }

    /**
     * Preference of using the tool.<br>
     * If the machine has different tools to drill the same hole in the panel, the tool with the highest preference is
     * selected. The scale of this value is 0 to 1.
     */
    public static final String PREFERENCE = "preference";

    public final FloatValue _preference = new FloatValue( this, false , FieldValue.Protection.EDITABLE, PREFERENCE );

    /**
     * The preference of using the tool.<br>
     * If the machine has different tools to drill the same hole in the panel, the tool with the highest preference is
     * selected. The scale of this value is 0 to 1.
     */
    public double getPreference()
    {
        final double result;
        if ( !_preference.needUpdate() )
        {
            result = _preference.get();
        }
        else
        {
            result = _preference.setDerived( derivePreference() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'preference' field.
     *
     * Preference of using the tool.<br>
     * If the machine has different tools to drill the same hole in the panel, the tool with the highest preference is
     * selected. The scale of this value is 0 to 1.
     */
    public double derivePreference() {
        // The default of 1.0 is the top of the 0 to 1 scale. An unconfigured tool therefore ranks
        // as high as any tool when several can make the same hole.
        return 1.0;
    }

    /**
     * Sets the value of the 'preference' field.
     *
     * Preference of using the tool.<br>
     * If the machine has different tools to drill the same hole in the panel, the tool with the highest preference is
     * selected. The scale of this value is 0 to 1.
     *
     * @param anPreference
     *            Value to set.
     */
    public void setPreference( double anPreference )
    {
        _preference.set( anPreference );
    }

    /**
     * Type of this tool.<br>
     * Based on the type, selection criteria are determined for the tool to run in the machine.
     */
    public static final String TYPE = "type";

    public final EnumValue<Type> _type = new EnumValue<>( this, false , FieldValue.Protection.EDITABLE, TYPE, Type.class );

    /**
     * The type of this tool.<br>
     * Based on the type, selection criteria are determined for the tool to run in the machine.
     */
    public Type getType()
    {
        final Type result;
        if ( !_type.needUpdate() )
        {
            result = _type.get();
        }
        else
        {
            result = _type.setDerived( deriveType() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'type' field.
     *
     * Type of this tool.<br>
     * Based on the type, selection criteria are determined for the tool to run in the machine.
     */
    public Type deriveType() {
        return Type.BRAD_POINT_DRILL;
    }

    /**
     * Sets the value of the 'type' field.
     *
     * Type of this tool.<br>
     * Based on the type, selection criteria are determined for the tool to run in the machine.
     *
     * @param anType
     *            Value to set.
     */
    public void setType( Type anType )
    {
        _type.set( anType );
    }

    /**
     * Category of this tool.<br>
     * The type of this tool determines in which category it falls.<br>
     */
    public static final String CATEGORY = "category";

    /**
     * This is the only field with DERIVED protection, and the class has no setter for it. Its
     * value always comes from deriveCategory(), based on the type.
     */
    public final EnumValue<Category> _category = new EnumValue<>( this, false , FieldValue.Protection.DERIVED, CATEGORY, Category.class );

    /**
     * The category of this tool.<br>
     * The type of this tool determines in which category it falls.<br>
     */
    public Category getCategory()
    {
        final Category result;
        if ( !_category.needUpdate() )
        {
            result = _category.get();
        }
        else
        {
            result = _category.setDerived( deriveCategory() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'category' field.
     *
     * Category of this tool.<br>
     * The type of this tool determines in which category it falls.<br>
     */
    public Category deriveCategory() {
        // This default only matters for a Type constant added later and not listed below. Every
        // current constant is mapped explicitly.
        Category result = Category.DRILLS;

        // This calls getType(), so a tool whose type was never set is treated as BRAD_POINT_DRILL
        // and falls in DRILLS. A null type makes this switch throw a NullPointerException.
        switch ( getType() )
        {
            case SAW:
                result = Category.SAWS;
                break;

            case BRAD_POINT_DRILL:
            case THROUGH_DRILL:
            case COUNTER_SINK_DRILL:
            case FORSTNER_DRILL:
                result = Category.DRILLS;
                break;

            case STRAIGHT_CUTTER:
            case PROFILE_ROUTER:
            case MITER_CUTTER:
                result = Category.ROUTERS;
                break;
        }

        return result;
    }

    /**
     * Diameter of the tool (mm).
     */
    public static final String DIAMETER = "diameter";

    public final FloatValue _diameter = new FloatValue( this, false , FieldValue.Protection.EDITABLE, DIAMETER );

    /**
     * The diameter of the tool (mm).
     */
    public double getDiameter()
    {
        final double result;
        if ( !_diameter.needUpdate() )
        {
            result = _diameter.get();
        }
        else
        {
            result = _diameter.setDerived( deriveDiameter() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'diameter' field.
     *
     * Diameter of the tool (mm).
     */
    public double deriveDiameter() {
        // A size of 0.0 means "not set". This class does not check any minimum for sizes or
        // speeds.
        return 0.0;
    }

    /**
     * Sets the value of the 'diameter' field.
     *
     * Diameter of the tool (mm).
     *
     * @param anDiameter
     *            Value to set.
     */
    public void setDiameter( double anDiameter )
    {
        _diameter.set( anDiameter );
    }

    /**
     * Thickness of the tool (mm).
     */
    public static final String THICKNESS = "thickness";

    public final FloatValue _thickness = new FloatValue( this, false , FieldValue.Protection.EDITABLE, THICKNESS );

    /**
     * The thickness of the tool (mm).
     */
    public double getThickness()
    {
        final double result;
        if ( !_thickness.needUpdate() )
        {
            result = _thickness.get();
        }
        else
        {
            result = _thickness.setDerived( deriveThickness() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'thickness' field.
     *
     * Thickness of the tool (mm).
     */
    public double deriveThickness() {
        return 0.0;
    }

    /**
     * Sets the value of the 'thickness' field.
     *
     * Thickness of the tool (mm).
     *
     * @param anThickness
     *            Value to set.
     */
    public void setThickness( double anThickness )
    {
        _thickness.set( anThickness );
    }

    /**
     * TOTAL length of the tool (mm).
     */
    public static final String TOTAL_LENGTH = "totalLength";

    public final FloatValue _totalLength = new FloatValue( this, false , FieldValue.Protection.EDITABLE, TOTAL_LENGTH );

    /**
     * The TOTAL length of the tool (mm).
     */
    public double getTotalLength()
    {
        final double result;
        if ( !_totalLength.needUpdate() )
        {
            result = _totalLength.get();
        }
        else
        {
            result = _totalLength.setDerived( deriveTotalLength() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'totalLength' field.
     *
     * TOTAL length of the tool (mm).
     */
    public double deriveTotalLength() {
        return 0.0;
    }

    /**
     * Sets the value of the 'totalLength' field.
     *
     * TOTAL length of the tool (mm).
     *
     * @param anTotalLength
     *            Value to set.
     */
    public void setTotalLength( double anTotalLength )
    {
        _totalLength.set( anTotalLength );
    }

    /**
     * EFFECTIVE length (neck) of the tool (mm).
     */
    public static final String EFFECTIVE_LENGTH = "effectiveLength";

    public final FloatValue _effectiveLength = new FloatValue( this, false , FieldValue.Protection.EDITABLE, EFFECTIVE_LENGTH );

    /**
     * The EFFECTIVE length (neck) of the tool (mm).
     */
    public double getEffectiveLength()
    {
        final double result;
        if ( !_effectiveLength.needUpdate() )
        {
            result = _effectiveLength.get();
        }
        else
        {
            result = _effectiveLength.setDerived( deriveEffectiveLength() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'effectiveLength' field.
     *
     * EFFECTIVE length (neck) of the tool (mm).
     */
    public double deriveEffectiveLength() {
        return 0.0;
    }

    /**
     * Sets the value of the 'effectiveLength' field.
     *
     * EFFECTIVE length (neck) of the tool (mm).
     *
     * @param anEffectiveLength
     *            Value to set.
     */
    public void setEffectiveLength( double anEffectiveLength )
    {
        _effectiveLength.set( anEffectiveLength );
    }

    /**
     * Direction of rotation of this tool.<br>
     * Only relevant for tools rotating around their axis. E.g. drilling tools.
     */
    public static final String ROTATION_DIRECTION = "rotationDirection";

    public final EnumValue<PanelPath.RotationDirection> _rotationDirection = new EnumValue<>( this, false , FieldValue.Protection.EDITABLE, ROTATION_DIRECTION, PanelPath.RotationDirection.class );

    /**
     * The direction of rotation of this tool.<br>
     * Only relevant for tools rotating around their axis. E.g. drilling tools.
     */
    public PanelPath.RotationDirection getRotationDirection()
    {
        final PanelPath.RotationDirection result;
        if ( !_rotationDirection.needUpdate() )
        {
            result = _rotationDirection.get();
        }
        else
        {
            result = _rotationDirection.setDerived( deriveRotationDirection() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'rotationDirection' field.
     *
     * Direction of rotation of this tool.<br>
     * Only relevant for tools rotating around their axis. E.g. drilling tools.
     */
    public PanelPath.RotationDirection deriveRotationDirection() {
        // The default direction is ARBITRARY for tools whose direction was never set.
        return PanelPath.RotationDirection.ARBITRARY;
    }

    /**
     * Sets the value of the 'rotationDirection' field.
     *
     * Direction of rotation of this tool.<br>
     * Only relevant for tools rotating around their axis. E.g. drilling tools.
     *
     * @param anRotationDirection
     *            Value to set.
     */
    public void setRotationDirection( PanelPath.RotationDirection anRotationDirection )
    {
        _rotationDirection.set( anRotationDirection );
    }

    /**
     * Working rotation speed of this tool (rpm).<br>
     * Only relevant for tools rotating around their axis. E.g. drilling tools.
     */
    public static final String ROTATION_SPEED = "rotationSpeed";

    public final FloatValue _rotationSpeed = new FloatValue( this, false , FieldValue.Protection.EDITABLE, ROTATION_SPEED );

    /**
     * The working rotation speed of this tool (rpm).<br>
     * Only relevant for tools rotating around their axis. E.g. drilling tools.
     */
    public double getRotationSpeed()
    {
        final double result;
        if ( !_rotationSpeed.needUpdate() )
        {
            result = _rotationSpeed.get();
        }
        else
        {
            result = _rotationSpeed.setDerived( deriveRotationSpeed() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'rotationSpeed' field.
     *
     * Working rotation speed of this tool (rpm).<br>
     * Only relevant for tools rotating around their axis. E.g. drilling tools.
     */
    public double deriveRotationSpeed() {
        return 0.0;
    }

    /**
     * Sets the value of the 'rotationSpeed' field.
     *
     * Working rotation speed of this tool (rpm).<br>
     * Only relevant for tools rotating around their axis. E.g. drilling tools.
     *
     * @param anRotationSpeed
     *            Value to set.
     */
    public void setRotationSpeed( double anRotationSpeed )
    {
        _rotationSpeed.set( anRotationSpeed );
    }

    /**
     * Minimal rotation for this tool (rpm).<br>
     * Only relevant for tools rotating around their axis.
     */
    public static final String ROTATION_SPEED_MIN = "rotationSpeedMin";

    /**
     * Nothing here checks that the minimum is at most the maximum, or that rotationSpeed lies
     * between them.
     */
    public final FloatValue _rotationSpeedMin = new FloatValue( this, false , FieldValue.Protection.EDITABLE, ROTATION_SPEED_MIN );

    /**
     * The minimal rotation for this tool (rpm).<br>
     * Only relevant for tools rotating around their axis.
     */
    public double getRotationSpeedMin()
    {
        final double result;
        if ( !_rotationSpeedMin.needUpdate() )
        {
            result = _rotationSpeedMin.get();
        }
        else
        {
            result = _rotationSpeedMin.setDerived( deriveRotationSpeedMin() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'rotationSpeedMin' field.
     *
     * Minimal rotation for this tool (rpm).<br>
     * Only relevant for tools rotating around their axis.
     */
    public double deriveRotationSpeedMin() {
        return 0.0;
    }

    /**
     * Sets the value of the 'rotationSpeedMin' field.
     *
     * Minimal rotation for this tool (rpm).<br>
     * Only relevant for tools rotating around their axis.
     *
     * @param anRotationSpeedMin
     *            Value to set.
     */
    public void setRotationSpeedMin( double anRotationSpeedMin )
    {
        _rotationSpeedMin.set( anRotationSpeedMin );
    }

    /**
     * Maximal rotation for this tool (rpm).<br>
     * Only relevant for tools rotating around their axis.
     */
    public static final String ROTATION_SPEED_MAX = "rotationSpeedMax";

    public final FloatValue _rotationSpeedMax = new FloatValue( this, false , FieldValue.Protection.EDITABLE, ROTATION_SPEED_MAX );

    /**
     * The maximal rotation for this tool (rpm).<br>
     * Only relevant for tools rotating around their axis.
     */
    public double getRotationSpeedMax()
    {
        final double result;
        if ( !_rotationSpeedMax.needUpdate() )
        {
            result = _rotationSpeedMax.get();
        }
        else
        {
            result = _rotationSpeedMax.setDerived( deriveRotationSpeedMax() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'rotationSpeedMax' field.
     *
     * Maximal rotation for this tool (rpm).<br>
     * Only relevant for tools rotating around their axis.
     */
    public double deriveRotationSpeedMax() {
        return 0.0;
    }

    /**
     * Sets the value of the 'rotationSpeedMax' field.
     *
     * Maximal rotation for this tool (rpm).<br>
     * Only relevant for tools rotating around their axis.
     *
     * @param anRotationSpeedMax
     *            Value to set.
     */
    public void setRotationSpeedMax( double anRotationSpeedMax )
    {
        _rotationSpeedMax.set( anRotationSpeedMax );
    }

    /**
     * The working speed of this tool (mm/s).
     */
    public static final String WORKING_SPEED = "workingSpeed";

    public final FloatValue _workingSpeed = new FloatValue( this, false , FieldValue.Protection.EDITABLE, WORKING_SPEED );

    /**
     * Working speed of this tool (mm/s).
     */
    public double getWorkingSpeed()
    {
        final double result;
        if ( !_workingSpeed.needUpdate() )
        {
            result = _workingSpeed.get();
        }
        else
        {
            result = _workingSpeed.setDerived( deriveWorkingSpeed() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'workingSpeed' field.
     *
     * The working speed of this tool (mm/s).
     */
    public double deriveWorkingSpeed() {
        return 0.0;
    }

    /**
     * Sets the value of the 'workingSpeed' field.
     *
     * The working speed of this tool (mm/s).
     *
     * @param anWorkingSpeed
     *            Value to set.
     */
    public void setWorkingSpeed( double anWorkingSpeed )
    {
        _workingSpeed.set( anWorkingSpeed );
    }

    /**
     * The parent tool from which this tool is a variant.<br>
     * If a parent tool is supplied, the properties from the parent tool always have priority. E.g. if the parent tool
     * has a specific rotation speed, this tool is created with the exact same rotation speed.
     */
    public static final String PARENT_TOOL = "parentTool";

    public final StringValue _parentTool = new StringValue( this, false , FieldValue.Protection.EDITABLE, PARENT_TOOL );

    /**
     * The parent tool from which this tool is a variant.<br>
     * If a parent tool is supplied, the properties from the parent tool always have priority. E.g. if the parent tool
     * has a specific rotation speed, this tool is created with the exact same rotation speed.
     */
    public String getParentTool()
    {
        final String result;
        if ( !_parentTool.needUpdate() )
        {
            result = _parentTool.get();
        }
        else
        {
            result = _parentTool.setDerived( deriveParentTool() );
        }
        return result;
    }

    /**
     * Calculates the value of the 'parentTool' field.
     *
     * The parent tool from which this tool is a variant.<br>
     * If a parent tool is supplied, the properties from the parent tool always have priority. E.g. if the parent tool
     * has a specific rotation speed, this tool is created with the exact same rotation speed.
     */
    public String deriveParentTool() {
        // The default is an empty string, so "no parent tool" reads as "" rather than null.
        return "";
    }

    /**
     * Sets the value of the 'parentTool' field.
     *
     * The parent tool from which this tool is a variant.<br>
     * If a parent tool is supplied, the properties from the parent tool always have priority. E.g. if the parent tool
     * has a specific rotation speed, this tool is created with the exact same rotation speed.
     *
     * @param anParentTool
     *            Value to set.
     */
    public void setParentTool( String anParentTool )
    {
        _parentTool.set( anParentTool );
    }

    /**
     * Instantiates a {@link CNCTool} without a parent.
     *
     * @param aROM
     *      The ROM to which this object belongs.
     */
    public CNCTool( RomModel<?> aROM )
    {
        super( aROM );

        // Every field declared above is registered here, in the same order as getFieldValue. A new
        // field must be added here too, or the ROM object will not know about it.
        addField( _name );
        addField( _description );
        addField( _availability );
        addField( _preference );
        addField( _type );
        addField( _category );
        addField( _diameter );
        addField( _thickness );
        addField( _totalLength );
        addField( _effectiveLength );
        addField( _rotationDirection );
        addField( _rotationSpeed );
        addField( _rotationSpeedMin );
        addField( _rotationSpeedMax );
        addField( _workingSpeed );
        addField( _parentTool );
    }

    /**
     * Instantiates a {@link CNCTool} with a parent.
     *
     * @param aROM
     *      The ROM to which this object belongs; the parent's ROM is used instead if a parent is given.
     * @param aParent
     *      The parent for this object.
     */
    public CNCTool( RomModel<?> aROM, @Nullable CNCMachineConfiguration aParent )
    {
        // When a parent is given, its ROM is used and aROM is ignored. aROM only matters for a
        // tool without a parent.
        this( ((null != aParent) ? aParent.getROM() : aROM ) );

        init( aParent );
    }

    /**
     * Initialize fields. Use this to create a new instance based on the given (parent)
     *
     * @param anAvailability
     *            Value of {@link #_availability} field to initialize in object.
     * @param aName
     *            Value of {@link #_name} field to initialize in object.
     * @param aType
     *            Value of {@link #_type} field to initialize in object.
     * @param aDiameter
     *            Value of {@link #_diameter} field to initialize in object.
     * @param aThickness
     *            Value of {@link #_thickness} field to initialize in object.
     * @param aTotalLength
     *            Value of {@link #_totalLength} field to initialize in object.
     * @param anEffectiveLength
     *            Value of {@link #_effectiveLength} field to initialize in object.
     * @param aRotationDirection
     *            Value of {@link #_rotationDirection} field to initialize in object.
     * @param aRotationSpeed
     *            Value of {@link #_rotationSpeed} field to initialize in object.
     * @param aRotationSpeedMin
     *            Value of {@link #_rotationSpeedMin} field to initialize in object.
     * @param aRotationSpeedMax
     *            Value of {@link #_rotationSpeedMax} field to initialize in object.
     * @param aWorkingSpeed
     *            Value of {@link #_workingSpeed} field to initialize in object.
     */
    public CNCTool( RomModel<?> aROM, @Nullable CNCMachineConfiguration aParent, CNCToolAvailability anAvailability, String aName, Type aType, double aDiameter, double aThickness, double aTotalLength, double anEffectiveLength, PanelPath.RotationDirection aRotationDirection, double aRotationSpeed, double aRotationSpeedMin, double aRotationSpeedMax, double aWorkingSpeed )
    {
        // Same ROM choice as the two-argument constructor. The parent's ROM wins over aROM.
        this( ((null != aParent) ? aParent.getROM() : aROM ) );

        // init runs after the one-argument constructor has registered all fields, so the getters
        // and setters it calls operate on registered fields.
        init( aParent, anAvailability, aName, aType, aDiameter, aThickness, aTotalLength, anEffectiveLength, aRotationDirection, aRotationSpeed, aRotationSpeedMin, aRotationSpeedMax, aWorkingSpeed );
    }

    /**
     * Check that this {@link CNCTool} is correct with respect to the model's Business Rules.
     *
     * @throws RomException
     *             if any of the business rules is invalidated.
     */
    @Override
    protected void check()
        throws RomException
    {
        // The superclass rules are checked before this class's own rule. A failure there stops the
        // check before preference is examined.
        super.check();

        check_preference();
    }

    /**
     * The category of this tool.<br>
     * The type of this tool determines in which category it falls.<br>
     */
    public enum Category
    {
        /**
         * DRILLS
         */
        DRILLS,

        /**
         * ROUTERS
         */
        ROUTERS,

        /**
         * SAWS
         */
        SAWS;
    }

    /**
     * The type of this tool.<br>
     * Based on the type, selection criteria are determined for the tool to run in the machine.
     */
    public enum Type
    {
        /**
         * BRAD POINT DRILL
         */
        BRAD_POINT_DRILL,

        /**
         * THROUGH DRILL
         */
        THROUGH_DRILL,

        /**
         * COUNTER SINK DRILL
         */
        COUNTER_SINK_DRILL,

        /**
         * FORSTNER DRILL
         */
        FORSTNER_DRILL,

        /**
         * STRAIGHT CUTTER
         */
        STRAIGHT_CUTTER,

        /**
         * PROFILE ROUTER
         */
        PROFILE_ROUTER,

        /**
         * MITER CUTTER
         */
        MITER_CUTTER,

        /**
         * SAW
         */
        SAW;
    }

    /**
     * Availability of this tool on the machine
     */
    public enum CNCToolAvailability
    {
        /**
         * The tool is not available on this machine
         */
        UNAVAILABLE,

        /**
         * The tool is present at a fixed position in the machine
         */
        FIXED,

        /**
         * The tool is stored in a connected tool storage
         */
        ONLINE_STORAGE,

        /**
         * The tool is stored in a storage not connected to the machine
         */
        OFFLINE_STORAGE;
    }

    /**
     * Initializes this CNCTool with the given parent.
     *
     * @param aParent
     *            The parent of the new instance.
     */
    protected void init( CNCMachineConfiguration aParent )
    {
        // This only attaches the parent. All fields keep their derived defaults until they are
        // set.
        super.init( aParent );
    }

    /**
     * Initializes this CNCTool with the given parent and sets each given value that differs from the current one.
     *
     * @param anAvailability
     *            Value of {@link #_availability} field to initialize in object.
     * @param aName
     *            Value of {@link #_name} field to initialize in object.
     * @param aType
     *            Value of {@link #_type} field to initialize in object.
     * @param aDiameter
     *            Value of {@link #_diameter} field to initialize in object.
     * @param aThickness
     *            Value of {@link #_thickness} field to initialize in object.
     * @param aTotalLength
     *            Value of {@link #_totalLength} field to initialize in object.
     * @param anEffectiveLength
     *            Value of {@link #_effectiveLength} field to initialize in object.
     * @param aRotationDirection
     *            Value of {@link #_rotationDirection} field to initialize in object.
     * @param aRotationSpeed
     *            Value of {@link #_rotationSpeed} field to initialize in object.
     * @param aRotationSpeedMin
     *            Value of {@link #_rotationSpeedMin} field to initialize in object.
     * @param aRotationSpeedMax
     *            Value of {@link #_rotationSpeedMax} field to initialize in object.
     * @param aWorkingSpeed
     *            Value of {@link #_workingSpeed} field to initialize in object.
     */
    protected void init( CNCMachineConfiguration aParent, CNCToolAvailability anAvailability, String aName, Type aType, double aDiameter, double aThickness, double aTotalLength, double anEffectiveLength, PanelPath.RotationDirection aRotationDirection, double aRotationSpeed, double aRotationSpeedMin, double aRotationSpeedMax, double aWorkingSpeed )
    {
        // The parent is attached before any field is compared, so the getters below already run
        // with the parent in place.
        super.init( aParent );

        // Calling each getter first may derive and cache a default (for example UNAVAILABLE or
        // 0.0) before the comparison. Only values that differ from that are set explicitly.
        // Description, preference and parentTool are not parameters, so they keep their derived
        // defaults.
        if ( anAvailability != getAvailability() )
        {
            _availability.set( anAvailability );
        }
        // aName must not be null, or this equals call throws a NullPointerException. The other
        // parameters are compared with != and accept null.
        if ( !aName.equals( getName() ))
        {
            _name.set( aName );
        }
        if ( aType != getType() )
        {
            _type.set( aType );
        }
        // Doubles are compared with exact !=, so any bit difference counts as a change. A NaN
        // argument always differs and is always set.
        if ( aDiameter != getDiameter() )
        {
            _diameter.set( aDiameter );
        }
        if ( aThickness != getThickness() )
        {
            _thickness.set( aThickness );
        }
        if ( aTotalLength != getTotalLength() )
        {
            _totalLength.set( aTotalLength );
        }
        if ( anEffectiveLength != getEffectiveLength() )
        {
            _effectiveLength.set( anEffectiveLength );
        }
        if ( aRotationDirection != getRotationDirection() )
        {
            _rotationDirection.set( aRotationDirection );
        }
        if ( aRotationSpeed != getRotationSpeed() )
        {
            _rotationSpeed.set( aRotationSpeed );
        }
        if ( aRotationSpeedMin != getRotationSpeedMin() )
        {
            _rotationSpeedMin.set( aRotationSpeedMin );
        }
        if ( aRotationSpeedMax != getRotationSpeedMax() )
        {
            _rotationSpeedMax.set( aRotationSpeedMax );
        }
        if ( aWorkingSpeed != getWorkingSpeed() )
        {
            _workingSpeed.set( aWorkingSpeed );
        }
    }

    /**
     * Get the value of the field identified by the given name.
     *
     * @param aField
     *            name of the field.
     * @return value for the field from this ROM object.
     */
    @Override
    public Object getFieldValue( String aField )
        throws NoSuchFieldException
    {
        // Each case returns the getter's result, so reading a field here can also derive and cache
        // it. The double fields come back boxed as Double. Any name not listed is passed to the
        // superclass, which declares NoSuchFieldException.
        switch ( aField )
        {
            case NAME:
                return getName();

            case DESCRIPTION:
                return getDescription();

            case AVAILABILITY:
                return getAvailability();

            case PREFERENCE:
                return getPreference();

            case TYPE:
                return getType();

            case CATEGORY:
                return getCategory();

            case DIAMETER:
                return getDiameter();

            case THICKNESS:
                return getThickness();

            case TOTAL_LENGTH:
                return getTotalLength();

            case EFFECTIVE_LENGTH:
                return getEffectiveLength();

            case ROTATION_DIRECTION:
                return getRotationDirection();

            case ROTATION_SPEED:
                return getRotationSpeed();

            case ROTATION_SPEED_MIN:
                return getRotationSpeedMin();

            case ROTATION_SPEED_MAX:
                return getRotationSpeedMax();

            case WORKING_SPEED:
                return getWorkingSpeed();

            case PARENT_TOOL:
                return getParentTool();

            default:
                return super.getFieldValue( aField );
        }
    }

    /**
     * Get the parent {@link CNCMachineConfiguration}.
     *
     * @return parent of type {@link CNCMachineConfiguration}.
     */
    @Override
    public CNCMachineConfiguration getParent()
    {
        // The cast assumes the parent set through init is a CNCMachineConfiguration. Any other
        // parent type throws a ClassCastException here.
        return (CNCMachineConfiguration) super.getParent();
    }

    /**
     * Checks the Business Rule.
     *
     * Preference of using the tool.<br>
     * If the machine has different tools to drill the same hole in the panel, the tool with the highest preference is
     * selected. The scale of this value is 0 to 1.
     *
     * @throws RomException
     *             if the rule is invalidated.
     */
    public void check_preference()
        throws RomException
    {
        // The allowed range is 0.0 to 1.0, including both ends. getPreference() may derive the
        // default 1.0 here, which passes.
        if ( getPreference() < 0.0 )
        {
            // Both bounds report error code 1. Only the message text tells a value below 0 apart
            // from one above 1.
            throw new RomException( this, 1, "preference < 0.0: " + getPreference() );
        }
        if ( getPreference() > 1.0 )
        {
            throw new RomException( this, 1, "preference > 1.0: " + getPreference() );
        }
    }

}
