package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ROM data - BoxedMountingApplication.
 */
public abstract class BoxedMountingApplication
        extends MountingApplication
{
    /*******************************************************************************************************************
     * Fields.
     */

    public static final String BOXED_MOUNTING = "boxedMounting";
    /**
     * Boxed-mounting.
     */
    @NotNull
    public final ReferenceValue<BoxedMounting> _boxedMounting = new ReferenceValue<BoxedMounting>( this, false, FieldValue.Protection.DERIVED, BOXED_MOUNTING );

    /**
     * Mounting width (in meters).
     */
    @NotNull
    public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

    /**
     * Mounting depth (in meters).
     */
    @NotNull
    public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

    /**
     * Mounting height (in meters).
     */
    @NotNull
    public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

    /**
     * Transformation from local coordinates to peer coordinates.
     */
    @NotNull
    public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

    public static final String BASE_TRANSLATION = "baseTranslation";
    /**
     * Translation of base tab point relative to assembly origin in assembly coordinates.
     */
    @NotNull
    public final Vector3dValue _baseTranslation = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, BASE_TRANSLATION );

    public static final String BASE_ROTATION = "baseRotation";
    /**
     * Rotation of local coordinates (where z-axis indicates vertical axis of mounting) to assembly coordinates.
     */
    @NotNull
    public final Matrix3dValue _baseRotation = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, BASE_ROTATION );

    public static final String POSITION_X = "positionX";
    /**
     * X position of article origin (tab 0-point) on the mounting (x-min + presetPositionX).
     * <pre>
     * { min: 'minimumPositionX' , max: 'maximumPositionX' }
     * </pre>
     */
    @NotNull
    public final FloatValue _positionX = new FloatValue( this, false, FieldValue.Protection.EDITABLE, POSITION_X );

    public static final String POSITION_Y = "positionY";
    /**
     * Y position of article origin (tab 0-point) on the mounting (y-min + presetPositionY).
     * <pre>
     * { min: 'minimumPositionY' , max: 'maximumPositionY' }
     * </pre>
     */
    @NotNull
    public final FloatValue _positionY = new FloatValue( this, false, FieldValue.Protection.EDITABLE, POSITION_Y );

    public static final String POSITION_Z = "positionZ";
    /**
     * Z position of article origin (tab 0-point) on the mounting (z-min + presetPositionZ).
     * <pre>
     * { min: 'minimumPositionZ' , max: 'maximumPositionZ' }
     * </pre>
     */
    @NotNull
    public final FloatValue _positionZ = new FloatValue( this, false, FieldValue.Protection.EDITABLE, POSITION_Z );

    public static final String POSITION = "position";
    /**
     * Position of article origin (tab 0-point) on the mounting (min + preset position).
     */
    @NotNull
    public final Vector3dValue _position = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, POSITION );

    public static final String PRESET_POSITION_X = "presetPositionX";
    /**
     * Preset x-position (distance to left-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionX = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_X );

    public static final String PRESET_POSITION_Y = "presetPositionY";
    /**
     * Preset y-position (distance to front-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionY = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_Y );

    public static final String PRESET_POSITION_Z = "presetPositionZ";
    /**
     * Preset z-position (distance to bottom-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_Z );

    public static final String PRESET_POSITION_LOW_X = "presetPositionLowX";
    /**
     * Preset "Low" x-position (distance to left-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionLowX = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_LOW_X );

    public static final String PRESET_POSITION_LOW_Y = "presetPositionLowY";
    /**
     * Preset "Low" y-position (distance to front-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionLowY = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_LOW_Y );

    public static final String PRESET_POSITION_LOW_Z = "presetPositionLowZ";
    /**
     * Preset "Low" z-position (distance to bottom-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionLowZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_LOW_Z );

    public static final String PRESET_POSITION_MIDDLE_X = "presetPositionMiddleX";
    /**
     * Preset "Middle" x-position (distance to left-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionMiddleX = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_MIDDLE_X );

    public static final String PRESET_POSITION_MIDDLE_Y = "presetPositionMiddleY";
    /**
     * Preset "Middle" y-position (distance to front-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionMiddleY = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_MIDDLE_Y );

    public static final String PRESET_POSITION_MIDDLE_Z = "presetPositionMiddleZ";
    /**
     * Preset "Middle" z-position (distance to bottom-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionMiddleZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_MIDDLE_Z );

    public static final String PRESET_POSITION_HIGH_X = "presetPositionHighX";
    /**
     * Preset "High" x-position (distance to left-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionHighX = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_HIGH_X );

    public static final String PRESET_POSITION_HIGH_Y = "presetPositionHighY";
    /**
     * Preset "High" y-position (distance to front-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionHighY = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_HIGH_Y );

    public static final String PRESET_POSITION_HIGH_Z = "presetPositionHighZ";
    /**
     * Preset "High" z-position (distance to bottom-side from 0-point).
     */
    @NotNull
    public final FloatValue _presetPositionHighZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, PRESET_POSITION_HIGH_Z );

    public static final String MINIMUM_POSITION_X = "minimumPositionX";
    /**
     * Minimum x-position in mounting coordinates.
     */
    @NotNull
    public final FloatValue _minimumPositionX = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_POSITION_X );

    public static final String MINIMUM_POSITION_Y = "minimumPositionY";
    /**
     * Minimum y-position in mounting coordinates.
     */
    @NotNull
    public final FloatValue _minimumPositionY = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_POSITION_Y );

    public static final String MINIMUM_POSITION_Z = "minimumPositionZ";
    /**
     * Minimum z-position in mounting coordinates.
     */
    @NotNull
    public final FloatValue _minimumPositionZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_POSITION_Z );

    public static final String MAXIMUM_POSITION_X = "maximumPositionX";
    /**
     * Maximum x-position in mounting coordinates.
     */
    @NotNull
    public final FloatValue _maximumPositionX = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_POSITION_X );

    public static final String MAXIMUM_POSITION_Y = "maximumPositionY";
    /**
     * Maximum y-position in mounting coordinates.
     */
    @NotNull
    public final FloatValue _maximumPositionY = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_POSITION_Y );

    public static final String MAXIMUM_POSITION_Z = "maximumPositionZ";
    /**
     * Maximum z-position in mounting coordinates.
     */
    @NotNull
    public final FloatValue _maximumPositionZ = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_POSITION_Z );

    public static final String BORDERS = "borders";
    /**
     * Borders.
     */
    @NotNull
    public final RomAggregation<MountingBorder> _borders = new RomAggregation<MountingBorder>( this, true, FieldValue.Protection.AUTOMATIC, BORDERS, new ReferenceValue<MountingBorder>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    public static final String BORDER_LEFT = "borderLeft";
    public static final String BORDER_RIGHT = "borderRight";
    public static final String BORDER_FRONT = "borderFront";
    public static final String BORDER_REAR = "borderRear";
    public static final String BORDER_BOTTOM = "borderBottom";
    public static final String BORDER_TOP = "borderTop";

    public static final String EXPLICIT_LEFT = "explicitLeft";
    /**
     * true if the mounting has an explicit left border.
     */
    @NotNull
    public final BooleanValue _explicitLeft = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_LEFT );

    public static final String EXPLICIT_RIGHT = "explicitRight";
    /**
     * true if the mounting has an explicit right border.
     */
    @NotNull
    public final BooleanValue _explicitRight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_RIGHT );

    public static final String EXPLICIT_FRONT = "explicitFront";
    /**
     * true if the mounting has an explicit front border.
     */
    @NotNull
    public final BooleanValue _explicitFront = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_FRONT );

    public static final String EXPLICIT_REAR = "explicitRear";
    /**
     * true if the mounting has an explicit rear border.
     */
    @NotNull
    public final BooleanValue _explicitRear = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_REAR );

    public static final String EXPLICIT_BOTTOM = "explicitBottom";
    /**
     * true if the mounting has an explicit bottom border.
     */
    @NotNull
    public final BooleanValue _explicitBottom = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_BOTTOM );

    public static final String EXPLICIT_TOP = "explicitTop";
    /**
     * true if the mounting has an explicit top border.
     */
    @NotNull
    public final BooleanValue _explicitTop = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_TOP );

    public static final String CONNECTED_LEFT = "connectedLeft";
    /**
     * true if the mounting has a connected left border.
     */
    @NotNull
    public final BooleanValue _connectedLeft = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CONNECTED_LEFT );

    public static final String CONNECTED_RIGHT = "connectedRight";
    /**
     * true if the mounting has a connected right border.
     */
    @NotNull
    public final BooleanValue _connectedRight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CONNECTED_RIGHT );

    public static final String CONNECTED_FRONT = "connectedFront";
    /**
     * true if the mounting has a connected front border.
     */
    @NotNull
    public final BooleanValue _connectedFront = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CONNECTED_FRONT );

    public static final String CONNECTED_REAR = "connectedRear";
    /**
     * true if the mounting has a connected rear border.
     */
    @NotNull
    public final BooleanValue _connectedRear = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CONNECTED_REAR );

    public static final String CONNECTED_BOTTOM = "connectedBottom";
    /**
     * true if the mounting has a connected bottom border.
     */
    @NotNull
    public final BooleanValue _connectedBottom = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CONNECTED_BOTTOM );

    public static final String CONNECTED_TOP = "connectedTop";
    /**
     * true if the mounting has a connected top border.
     */
    @NotNull
    public final BooleanValue _connectedTop = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CONNECTED_TOP );

    /**
     * Associated panels.
     */
    @NotNull
    public final RomAggregation<Product> _associatedPanels = new RomAggregation<Product>( this, false, FieldValue.Protection.DERIVED, "associatedPanels", new ReferenceValue<Product>( this, false, FieldValue.Protection.DERIVED, null ) );

    /*******************************************************************************************************************
     * Constructor.
     *
     * @param  rom ROM that this object belongs to.
     */
    protected BoxedMountingApplication( @NotNull RomModel<?> rom )
    {
        super( rom );

        addField( _boxedMounting );
        addField( _dx );
        addField( _dy );
        addField( _dz );
        addField( _p2p );
        addField( _baseTranslation );
        addField( _baseRotation );
        addField( _positionX );
        addField( _positionY );
        addField( _positionZ );
        addField( _position );
        addField( _presetPositionX );
        addField( _presetPositionY );
        addField( _presetPositionZ );
        addField( _presetPositionLowX );
        addField( _presetPositionLowY );
        addField( _presetPositionLowZ );
        addField( _presetPositionMiddleX );
        addField( _presetPositionMiddleY );
        addField( _presetPositionMiddleZ );
        addField( _presetPositionHighX );
        addField( _presetPositionHighY );
        addField( _presetPositionHighZ );
        addField( _minimumPositionX );
        addField( _minimumPositionY );
        addField( _minimumPositionZ );
        addField( _maximumPositionX );
        addField( _maximumPositionY );
        addField( _maximumPositionZ );
        addField( _borders );
        addField( _explicitLeft );
        addField( _explicitRight );
        addField( _explicitFront );
        addField( _explicitRear );
        addField( _explicitBottom );
        addField( _explicitTop );
        addField( _connectedLeft );
        addField( _connectedRight );
        addField( _connectedFront );
        addField( _connectedRear );
        addField( _connectedBottom );
        addField( _connectedTop );
        addField( _associatedPanels );
    }

    /**
     * Constructor.
     *
     * @param  rom    ROM that this object belongs to.
     * @param  parent Parent object for new object.
     */
    public BoxedMountingApplication( @NotNull RomModel<?> rom, @Nullable RomObject parent )
    {
        // The parent's ROM takes precedence over the rom argument, so a child always belongs to
        // its parent's model.
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent );
    }

    /**
     * Constructor.
     *
     * @param  rom      ROM that this object belongs to.
     * @param  parent   Parent object for new object.
     * @param  mounting Mounting that the application belongs to.
     */
    public BoxedMountingApplication( @NotNull RomModel<?> rom, @Nullable RomObject parent, @NotNull BoxedMounting mounting )
    {
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent, mounting );
    }

    /*******************************************************************************************************************
     * {@inheritDoc}.
     */
    @Override
    protected void check( )
            throws RomException
    {
        super.check();
        check_position();
        check_size();
        check_borderCount();
        check_leftConnectedToPanel();
        check_rightConnectedToPanel();
        check_frontConnectedToPanel();
        check_rearConnectedToPanel();
        check_bottomConnectedToPanel();
        check_topConnectedToPanel();
    }

    /*******************************************************************************************************************
     * Boxed-mounting.
     *
     * @return Property value.
     */
    @NotNull
    public BoxedMounting getBoxedMounting( )
    {
        // The mounting is derived once by casting getMounting(), so a mounting that is not a
        // BoxedMounting fails on the cast.
        return ( _boxedMounting.needUpdate() ) ? _boxedMounting.setDerived( deriveBoxedMounting() ) : _boxedMounting.get();
    }

    /**
     * Derive value for 'boxedMounting' property.
     *
     * @return Calculated property value.
     */
    @NotNull
    @SuppressWarnings( { "MethodOnlyUsedFromInnerClass", "UnnecessaryLocalVariable" } )
    public BoxedMounting deriveBoxedMounting( )
    {
        final BoxedMounting result = (BoxedMounting)getMounting();
        return result;
    }

    /**
     * Mounting width (in meters).
     */
    @Override
    public double getDx( )
    {
        return _dx.needUpdate() ? _dx.setDerived( deriveDx() ) : _dx.get();
    }

    /**
     * Derive value for 'dx' property.
     */
    @SuppressWarnings( "UnnecessaryLocalVariable" )
    public double deriveDx( )
    {
        // The width can be negative when the right limit lies below the left limit. No check here
        // prevents that.
        final double result = getBorderRight().getLimit() - getBorderLeft().getLimit();
        return result;
    }

    /**
     * Mounting depth (in meters).
     */
    @Override
    public double getDy( )
    {
        return _dy.needUpdate() ? _dy.setDerived( deriveDy() ) : _dy.get();
    }

    /**
     * Derive value for 'dy' property.
     */
    @SuppressWarnings( "UnnecessaryLocalVariable" )
    public double deriveDy( )
    {
        final double result = getBorderRear().getLimit() - getBorderFront().getLimit();
        return result;
    }

    /**
     * Mounting height (in meters).
     */
    @Override
    public double getDz( )
    {
        return _dz.needUpdate() ? _dz.setDerived( deriveDz() ) : _dz.get();
    }

    /**
     * Derive value for 'dz' property.
     */
    @SuppressWarnings( "UnnecessaryLocalVariable" )
    public double deriveDz( )
    {
        final double result = getBorderTop().getLimit() - getBorderBottom().getLimit();
        return result;
    }

    /**
     * Transformation from local coordinates to peer coordinates.
     */
    @Override
    @NotNull
    public Matrix3D getP2p( )
    {
        return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
    }

    /**
     * Derive value for 'p2p' property.
     */
    @NotNull
    @SuppressWarnings( "UnnecessaryLocalVariable" )
    public Matrix3D deriveP2p( )
    {
        final Matrix3D rotation = getBaseRotation();
        final Vector3D translation = getBaseTranslation();
        // The local position is rotated into assembly coordinates before it is added to the base
        // translation. Both lookups go through the cached base rotation.
        final Vector3D position = getBaseRotation().transform( getPosition() );

        // The rotation of p2p is the base rotation. Its translation is the base tab point plus the
        // rotated article position, for example a translation of (1,0,0) plus a rotated position
        // of (0.2,0.05,0) gives (1.2,0.05,0).
        final Matrix3D result = new Matrix3D( rotation.xx, rotation.xy, rotation.xz, position.x + translation.x,
                                              rotation.yx, rotation.yy, rotation.yz, position.y + translation.y,
                                              rotation.zx, rotation.zy, rotation.zz, position.z + translation.z );
        return result;
    }

    /**
     * Translation of base tab point relative to assembly origin in assembly coordinates.
     */
    @NotNull
    public Vector3D getBaseTranslation( )
    {
        return _baseTranslation.needUpdate() ? _baseTranslation.setDerived( deriveBaseTranslation() ) : _baseTranslation.get();
    }

    /**
     * Derive value for 'baseTranslation' property.
     */
    @NotNull
    @SuppressWarnings( "UnnecessaryLocalVariable" )
    public Vector3D deriveBaseTranslation( )
    {
        // The base tab point is the corner where the left, front and bottom limits meet, rotated
        // into assembly coordinates.
        final Vector3D result = getBaseRotation().transform( getBorderLeft().getLimit(), getBorderFront().getLimit(), getBorderBottom().getLimit() );
        return result;
    }

    /**
     * Rotation of local coordinates (where z-axis indicates vertical axis of mounting) to assembly coordinates.
     */
    @NotNull
    public Matrix3D getBaseRotation( )
    {
        return _baseRotation.needUpdate() ? _baseRotation.setDerived( deriveBaseRotation() ) : _baseRotation.get();
    }

    /**
     * Derive value for 'baseRotation' property.
     */
    @SuppressWarnings( "QuestionableName" )
    @NotNull
    public Matrix3D deriveBaseRotation( )
    {
        // Each axis is taken from the first explicit border of its pair, so when left and right
        // are both explicit only the left border is used.
        boolean foundX = false;
        boolean foundY = false;
        boolean foundZ = false;
        Vector3D xDirection = Vector3D.ZERO;
        Vector3D yDirection = Vector3D.ZERO;
        Vector3D zDirection = Vector3D.ZERO;
        Matrix3D base = Matrix3D.IDENTITY;

        // Determine direction vectors.
        if ( isExplicitLeft() )
        {
            base = getBorderLeft().getBase();
            // The third column of a border base is taken as its normal, and for the left border it
            // serves as the local x-axis.
            xDirection = xDirection.set( base.xz, base.yz, base.zz );
            foundX = true;
        }
        else if ( isExplicitRight() )
        {
            base = getBorderRight().getBase();
            // The right border's normal is negated here because it faces the other way from the
            // left border's normal.
            xDirection = xDirection.set( -base.xz, -base.yz, -base.zz );
            foundX = true;
        }

        if ( isExplicitFront() )
        {
            base = getBorderFront().getBase();
            yDirection = yDirection.set( base.xz, base.yz, base.zz );
            foundY = true;
        }
        else if ( isExplicitRear() )
        {
            base = getBorderRear().getBase();
            // The rear border's normal is negated for the same reason as the right border's
            // normal.
            yDirection = yDirection.set( -base.xz, -base.yz, -base.zz );
            foundY = true;
        }

        if ( isExplicitBottom() )
        {
            base = getBorderBottom().getBase();
            zDirection = zDirection.set( base.xz, base.yz, base.zz );
            foundZ = true;
        }
        else if ( isExplicitTop() )
        {
            base = getBorderTop().getBase();
            // The top border's normal is negated for the same reason as the right border's normal.
            zDirection = zDirection.set( -base.xz, -base.yz, -base.zz );
            foundZ = true;
        }

        // When no border is explicit the identity matrix is returned. check_borderCount reports
        // that case as an error.
        Matrix3D result = Matrix3D.IDENTITY;
        if ( foundX || foundY || foundZ )
        {
            if ( !( foundX && foundY && foundZ ) )
            {
                // Derive the last axis by using the other two axes.
                if ( foundX ^ foundY ^ foundZ )
                {
                    // When x or y is the only axis found, the second column of that border's base
                    // becomes z. When z is the only axis found, the second column becomes y.
                    if ( !foundZ )
                    {
                        // This reuses "base", which holds the base of the last explicit border
                        // read.
                        zDirection = zDirection.set( base.xy, base.yy, base.zy );
                        foundZ = true;
                    }
                    else
                    {
                        yDirection = yDirection.set( base.xy, base.yy, base.zy );
                        foundY = true;
                    }
                }

                // The cross products follow right-handed order (x = y × z, y = z × x, z = x × y).
                // They give a true base only when the two known axes are perpendicular unit
                // vectors.
                if ( !foundX )
                    xDirection = Vector3D.cross( yDirection, zDirection );
                else if ( !foundY )
                    yDirection = Vector3D.cross( zDirection, xDirection );
                else
                    zDirection = Vector3D.cross( xDirection, yDirection );
            }

            // Set new base.
            result = result.set( xDirection.x, yDirection.x, zDirection.x, 0.0,
                                 xDirection.y, yDirection.y, zDirection.y, 0.0,
                                 xDirection.z, yDirection.z, zDirection.z, 0.0 );
        }
        return result;
    }

    /**
     * X position of article origin (tab 0-point) on the mounting (x-min + presetPositionX).
     * <pre>
     * { min: 'minimumPositionX' , max: 'maximumPositionX' }
     * </pre>
     */
    public double getPositionX( )
    {
        return _positionX.needUpdate() ? _positionX.setDerived( derivePositionX() ) : _positionX.get();
    }

    /**
     * Derive value for 'positionX' property.
     */
    public double derivePositionX( )
    {
        // When no value has been set, the position defaults to the preset. A value stored through
        // setPositionX overrides it.
        return getPresetPositionX();
    }

    /**
     * Set value of 'positionX' property.
     */
    public void setPositionX( final double newPositionX )
    {
        _positionX.set( newPositionX );
    }

    /**
     * Y position of article origin (tab 0-point) on the mounting (y-min + presetPositionY).
     * <pre>
     * { min: 'minimumPositionY' , max: 'maximumPositionY' }
     * </pre>
     */
    public double getPositionY( )
    {
        return _positionY.needUpdate() ? _positionY.setDerived( derivePositionY() ) : _positionY.get();
    }

    /**
     * Derive value for 'positionY' property.
     */
    public double derivePositionY( )
    {
        return getPresetPositionY();
    }

    /**
     * Set value of 'positionY' property.
     */
    public void setPositionY( final double newPositionY )
    {
        _positionY.set( newPositionY );
    }

    /**
     * Z position of article origin (tab 0-point) on the mounting (z-min + presetPositionZ).
     * <pre>
     * { min: 'minimumPositionZ' , max: 'maximumPositionZ' }
     * </pre>
     */
    public double getPositionZ( )
    {
        return _positionZ.needUpdate() ? _positionZ.setDerived( derivePositionZ() ) : _positionZ.get();
    }

    /**
     * Derive value for 'positionZ' property.
     */
    public double derivePositionZ( )
    {
        return getPresetPositionZ();
    }

    /**
     * Set value of 'positionZ' property.
     */
    public void setPositionZ( final double newPositionZ )
    {
        _positionZ.set( newPositionZ );
    }

    /**
     * Position of article origin (tab 0-point) on the mounting (min + preset position).
     */
    @NotNull
    public Vector3D getPosition( )
    {
        return _position.needUpdate() ? _position.setDerived( derivePosition() ) : _position.get();
    }

    /**
     * Derive value for 'position' property.
     */
    @NotNull
    public Vector3D derivePosition( )
    {
        return new Vector3D( getPositionX(), getPositionY(), getPositionZ() );
    }

    /**
     * Preset x-position (distance to left-side from 0-point).
     */
    public double getPresetPositionX( )
    {
        return _presetPositionX.needUpdate() ? _presetPositionX.setDerived( derivePresetPositionX() ) : _presetPositionX.get();
    }

    /**
     * Derive value for 'presetPositionX' property.
     */
    public double derivePresetPositionX( )
    {
        // The preset is a fixed offset plus a fraction of the width. For example, an offset of
        // 0.01 and a factor of 0.5 with dx=0.6 give 0.31.
        return getBoxedMounting().getPresetPositionX() + ( getBoxedMounting().getPresetPositionXFactor() * getDx() );
    }

    /**
     * Preset y-position (distance to front-side from 0-point).
     */
    public double getPresetPositionY( )
    {
        return _presetPositionY.needUpdate() ? _presetPositionY.setDerived( derivePresetPositionY() ) : _presetPositionY.get();
    }

    /**
     * Derive value for 'presetPositionY' property.
     */
    public double derivePresetPositionY( )
    {
        return getBoxedMounting().getPresetPositionY() + ( getBoxedMounting().getPresetPositionYFactor() * getDy() );
    }

    /**
     * Preset z-position (distance to bottom-side from 0-point).
     */
    public double getPresetPositionZ( )
    {
        return _presetPositionZ.needUpdate() ? _presetPositionZ.setDerived( derivePresetPositionZ() ) : _presetPositionZ.get();
    }

    /**
     * Derive value for 'presetPositionZ' property.
     */
    public double derivePresetPositionZ( )
    {
        return getBoxedMounting().getPresetPositionZ() + ( getBoxedMounting().getPresetPositionZFactor() * getDz() );
    }

    /**
     * Preset "Low" x-position (distance to left-side from 0-point).
     */
    public double getPresetPositionLowX( )
    {
        return _presetPositionLowX.needUpdate() ? _presetPositionLowX.setDerived( derivePresetPositionLowX() ) : _presetPositionLowX.get();
    }

    /**
     * Derive value for 'presetPositionLowX' property.
     */
    public double derivePresetPositionLowX( )
    {
        return getBoxedMounting().getPresetPositionLowX() + ( getBoxedMounting().getPresetPositionLowXFactor() * getDx() );
    }

    /**
     * Preset "Low" y-position (distance to front-side from 0-point).
     */
    public double getPresetPositionLowY( )
    {
        return _presetPositionLowY.needUpdate() ? _presetPositionLowY.setDerived( derivePresetPositionLowY() ) : _presetPositionLowY.get();
    }

    /**
     * Derive value for 'presetPositionLowY' property.
     */
    public double derivePresetPositionLowY( )
    {
        return getBoxedMounting().getPresetPositionLowY() + ( getBoxedMounting().getPresetPositionLowYFactor() * getDy() );
    }

    /**
     * Preset "Low" z-position (distance to bottom-side from 0-point).
     */
    public double getPresetPositionLowZ( )
    {
        return _presetPositionLowZ.needUpdate() ? _presetPositionLowZ.setDerived( derivePresetPositionLowZ() ) : _presetPositionLowZ.get();
    }

    /**
     * Derive value for 'presetPositionLowZ' property.
     */
    public double derivePresetPositionLowZ( )
    {
        return getBoxedMounting().getPresetPositionLowZ() + ( getBoxedMounting().getPresetPositionLowZFactor() * getDz() );
    }

    /**
     * Preset "Middle" x-position (distance to left-side from 0-point).
     */
    public double getPresetPositionMiddleX( )
    {
        return _presetPositionMiddleX.needUpdate() ? _presetPositionMiddleX.setDerived( derivePresetPositionMiddleX() ) : _presetPositionMiddleX.get();
    }

    /**
     * Derive value for 'presetPositionMiddleX' property.
     */
    public double derivePresetPositionMiddleX( )
    {
        return getBoxedMounting().getPresetPositionMiddleX() + ( getBoxedMounting().getPresetPositionMiddleXFactor() * getDx() );
    }

    /**
     * Preset "Middle" y-position (distance to front-side from 0-point).
     */
    public double getPresetPositionMiddleY( )
    {
        return _presetPositionMiddleY.needUpdate() ? _presetPositionMiddleY.setDerived( derivePresetPositionMiddleY() ) : _presetPositionMiddleY.get();
    }

    /**
     * Derive value for 'presetPositionMiddleY' property.
     */
    public double derivePresetPositionMiddleY( )
    {
        return getBoxedMounting().getPresetPositionMiddleY() + ( getBoxedMounting().getPresetPositionMiddleYFactor() * getDy() );
    }

    /**
     * Preset "Middle" z-position (distance to bottom-side from 0-point).
     */
    public double getPresetPositionMiddleZ( )
    {
        return _presetPositionMiddleZ.needUpdate() ? _presetPositionMiddleZ.setDerived( derivePresetPositionMiddleZ() ) : _presetPositionMiddleZ.get();
    }

    /**
     * Derive value for 'presetPositionMiddleZ' property.
     */
    public double derivePresetPositionMiddleZ( )
    {
        return getBoxedMounting().getPresetPositionMiddleZ() + ( getBoxedMounting().getPresetPositionMiddleZFactor() * getDz() );
    }

    /**
     * Preset "High" x-position (distance to left-side from 0-point).
     */
    public double getPresetPositionHighX( )
    {
        return _presetPositionHighX.needUpdate() ? _presetPositionHighX.setDerived( derivePresetPositionHighX() ) : _presetPositionHighX.get();
    }

    /**
     * Derive value for 'presetPositionHighX' property.
     */
    public double derivePresetPositionHighX( )
    {
        return getBoxedMounting().getPresetPositionHighX() + ( getBoxedMounting().getPresetPositionHighXFactor() * getDx() );
    }

    /**
     * Preset "High" y-position (distance to front-side from 0-point).
     */
    public double getPresetPositionHighY( )
    {
        return _presetPositionHighY.needUpdate() ? _presetPositionHighY.setDerived( derivePresetPositionHighY() ) : _presetPositionHighY.get();
    }

    /**
     * Derive value for 'presetPositionHighY' property.
     */
    public double derivePresetPositionHighY( )
    {
        return getBoxedMounting().getPresetPositionHighY() + ( getBoxedMounting().getPresetPositionHighYFactor() * getDy() );
    }

    /**
     * Preset "High" z-position (distance to bottom-side from 0-point).
     */
    public double getPresetPositionHighZ( )
    {
        return _presetPositionHighZ.needUpdate() ? _presetPositionHighZ.setDerived( derivePresetPositionHighZ() ) : _presetPositionHighZ.get();
    }

    /**
     * Derive value for 'presetPositionHighZ' property.
     */
    public double derivePresetPositionHighZ( )
    {
        return getBoxedMounting().getPresetPositionHighZ() + ( getBoxedMounting().getPresetPositionHighZFactor() * getDz() );
    }

    /**
     * Minimum x-position in mounting coordinates.
     */
    public double getMinimumPositionX( )
    {
        return _minimumPositionX.needUpdate() ? _minimumPositionX.setDerived( deriveMinimumPositionX() ) : _minimumPositionX.get();
    }

    /**
     * Derive value for 'minimumPositionX' property.
     */
    public double deriveMinimumPositionX( )
    {
        // The minimum and maximum are offset-plus-factor values in the same form as the presets,
        // so they follow the size of the mounting.
        return getBoxedMounting().getMinimumPositionX() + ( getBoxedMounting().getMinimumPositionXFactor() * getDx() );
    }

    /**
     * Minimum y-position in mounting coordinates.
     */
    public double getMinimumPositionY( )
    {
        return _minimumPositionY.needUpdate() ? _minimumPositionY.setDerived( deriveMinimumPositionY() ) : _minimumPositionY.get();
    }

    /**
     * Derive value for 'minimumPositionY' property.
     */
    public double deriveMinimumPositionY( )
    {
        return getBoxedMounting().getMinimumPositionY() + ( getBoxedMounting().getMinimumPositionYFactor() * getDy() );
    }

    /**
     * Minimum z-position in mounting coordinates.
     */
    public double getMinimumPositionZ( )
    {
        return _minimumPositionZ.needUpdate() ? _minimumPositionZ.setDerived( deriveMinimumPositionZ() ) : _minimumPositionZ.get();
    }

    /**
     * Derive value for 'minimumPositionZ' property.
     */
    public double deriveMinimumPositionZ( )
    {
        return getBoxedMounting().getMinimumPositionZ() + ( getBoxedMounting().getMinimumPositionZFactor() * getDz() );
    }

    /**
     * Maximum x-position in mounting coordinates.
     */
    public double getMaximumPositionX( )
    {
        return _maximumPositionX.needUpdate() ? _maximumPositionX.setDerived( deriveMaximumPositionX() ) : _maximumPositionX.get();
    }

    /**
     * Derive value for 'maximumPositionX' property.
     */
    public double deriveMaximumPositionX( )
    {
        return getBoxedMounting().getMaximumPositionX() + ( getBoxedMounting().getMaximumPositionXFactor() * getDx() );
    }

    /**
     * Maximum y-position in mounting coordinates.
     */
    public double getMaximumPositionY( )
    {
        return _maximumPositionY.needUpdate() ? _maximumPositionY.setDerived( deriveMaximumPositionY() ) : _maximumPositionY.get();
    }

    /**
     * Derive value for 'maximumPositionY' property.
     */
    public double deriveMaximumPositionY( )
    {
        return getBoxedMounting().getMaximumPositionY() + ( getBoxedMounting().getMaximumPositionYFactor() * getDy() );
    }

    /**
     * Maximum z-position in mounting coordinates.
     */
    public double getMaximumPositionZ( )
    {
        return _maximumPositionZ.needUpdate() ? _maximumPositionZ.setDerived( deriveMaximumPositionZ() ) : _maximumPositionZ.get();
    }

    /**
     * Derive value for 'maximumPositionZ' property.
     */
    public double deriveMaximumPositionZ( )
    {
        return getBoxedMounting().getMaximumPositionZ() + ( getBoxedMounting().getMaximumPositionZFactor() * getDz() );
    }

    /**
     * Borders.
     */
    @NotNull
    public AugmentedList<MountingBorder> getBorders( )
    {
        final AugmentedList<MountingBorder> result;

        if ( _borders.needUpdate() )
        {
            deriveBorders();
            result = _borders.updateDone();
        }
        else
        {
            result = _borders;
        }
        return result;
    }

    /**
     * Derive value for 'borders' property.
     */
    public void deriveBorders( )
    {
        // The slot order left, right, front, rear, bottom, top must match the order of the Side
        // values. Anything that reads borders by index depends on it.
        _borders.setLength( 6 );
        _borders.set( 0, getBorderLeft() );
        _borders.set( 1, getBorderRight() );
        _borders.set( 2, getBorderFront() );
        _borders.set( 3, getBorderRear() );
        _borders.set( 4, getBorderBottom() );
        _borders.set( 5, getBorderTop() );
    }

    /**
     * Return value for field 'borderLeft'.
     */
    @NotNull
    public abstract MountingBorder getBorderLeft( );

    /**
     * Return value for field 'borderRight'.
     */
    @NotNull
    public abstract MountingBorder getBorderRight( );

    /**
     * Return value for field 'borderFront'.
     */
    @NotNull
    public abstract MountingBorder getBorderFront( );

    /**
     * Return value for field 'borderRear'.
     */
    @NotNull
    public abstract MountingBorder getBorderRear( );

    /**
     * Return value for field 'borderBottom'.
     */
    @NotNull
    public abstract MountingBorder getBorderBottom( );

    /**
     * Return value for field 'borderTop'.
     */
    @NotNull
    public abstract MountingBorder getBorderTop( );

    /**
     * true if the mounting has an explicit left border.
     */
    public boolean isExplicitLeft( )
    {
        return _explicitLeft.needUpdate() ? _explicitLeft.setDerived( deriveExplicitLeft() ) : _explicitLeft.get();
    }

    /**
     * Derive value for 'explicitLeft' property.
     */
    public boolean deriveExplicitLeft( )
    {
        // Only a MountingDerivedBorder counts as implicit. Any other border type, including
        // subclasses that are not derived, counts as explicit.
        return !( getBorderLeft() instanceof MountingDerivedBorder );
    }

    /**
     * true if the mounting has an explicit right border.
     */
    public boolean isExplicitRight( )
    {
        return _explicitRight.needUpdate() ? _explicitRight.setDerived( deriveExplicitRight() ) : _explicitRight.get();
    }

    /**
     * Derive value for 'explicitRight' property.
     */
    public boolean deriveExplicitRight( )
    {
        return !( getBorderRight() instanceof MountingDerivedBorder );
    }

    /**
     * true if the mounting has an explicit front border.
     */
    public boolean isExplicitFront( )
    {
        return _explicitFront.needUpdate() ? _explicitFront.setDerived( deriveExplicitFront() ) : _explicitFront.get();
    }

    /**
     * Derive value for 'explicitFront' property.
     */
    public boolean deriveExplicitFront( )
    {
        return !( getBorderFront() instanceof MountingDerivedBorder );
    }

    /**
     * true if the mounting has an explicit rear border.
     */
    public boolean isExplicitRear( )
    {
        return _explicitRear.needUpdate() ? _explicitRear.setDerived( deriveExplicitRear() ) : _explicitRear.get();
    }

    /**
     * Derive value for 'explicitRear' property.
     */
    public boolean deriveExplicitRear( )
    {
        return !( getBorderRear() instanceof MountingDerivedBorder );
    }

    /**
     * true if the mounting has an explicit bottom border.
     */
    public boolean isExplicitBottom( )
    {
        return _explicitBottom.needUpdate() ? _explicitBottom.setDerived( deriveExplicitBottom() ) : _explicitBottom.get();
    }

    /**
     * Derive value for 'explicitBottom' property.
     */
    public boolean deriveExplicitBottom( )
    {
        return !( getBorderBottom() instanceof MountingDerivedBorder );
    }

    /**
     * true if the mounting has an explicit top border.
     */
    public boolean isExplicitTop( )
    {
        return _explicitTop.needUpdate() ? _explicitTop.setDerived( deriveExplicitTop() ) : _explicitTop.get();
    }

    /**
     * Derive value for 'explicitTop' property.
     */
    public boolean deriveExplicitTop( )
    {
        return !( getBorderTop() instanceof MountingDerivedBorder );
    }

    /**
     * true if the mounting has a connected left border.
     */
    public boolean isConnectedLeft( )
    {
        return _connectedLeft.needUpdate() ? _connectedLeft.setDerived( deriveConnectedLeft() ) : _connectedLeft.get();
    }

    /**
     * Derive value for 'connectedLeft' property.
     */
    public boolean deriveConnectedLeft( )
    {
        final boolean result;

        // A panel counts as connected on the left when both x-bounds of the connect box lie within
        // 0.1 of the local origin.
        final double min = -0.1;
        final double max = 0.1;

        final Bounds3D connectBounds = getConnectBounds();
        if ( connectBounds.isEmpty() )
        {
            // Empty connect bounds never count as connected.
            result = false;
        }
        else
        {
            // The whole box must fit inside the window, so a box that reaches past it on either
            // side does not count as connected.
            result = ( ( connectBounds.v1.x >= min ) && ( connectBounds.v2.x <= max ) );
        }

        return result;
    }

    /**
     * true if the mounting has a connected right border.
     */
    public boolean isConnectedRight( )
    {
        return _connectedRight.needUpdate() ? _connectedRight.setDerived( deriveConnectedRight() ) : _connectedRight.get();
    }

    /**
     * Derive value for 'connectedRight' property.
     */
    public boolean deriveConnectedRight( )
    {
        final boolean result;

        // The window is [dx-0.1, dx+0.1]. For example, with dx=0.6 the x-bounds must lie between
        // 0.5 and 0.7.
        final double min = getDx() - 0.1;
        final double max = min + 0.2;

        final Bounds3D connectBounds = getConnectBounds();
        if ( connectBounds.isEmpty() )
        {
            // Empty connect bounds never count as connected.
            result = false;
        }
        else
        {
            result = ( ( connectBounds.v1.x >= min ) && ( connectBounds.v2.x <= max ) );
        }

        return result;
    }

    /**
     * true if the mounting has a connected front border.
     */
    public boolean isConnectedFront( )
    {
        return _connectedFront.needUpdate() ? _connectedFront.setDerived( deriveConnectedFront() ) : _connectedFront.get();
    }

    /**
     * Derive value for 'connectedFront' property.
     */
    public boolean deriveConnectedFront( )
    {
        final boolean result;

        final double min = -0.1;
        final double max = 0.1;

        final Bounds3D connectBounds = getConnectBounds();
        if ( connectBounds.isEmpty() )
        {
            // Empty connect bounds never count as connected.
            result = false;
        }
        else
        {
            result = ( ( connectBounds.v1.y >= min ) && ( connectBounds.v2.y <= max ) );
        }

        return result;
    }

    /**
     * true if the mounting has a connected rear border.
     */
    public boolean isConnectedRear( )
    {
        return _connectedRear.needUpdate() ? _connectedRear.setDerived( deriveConnectedRear() ) : _connectedRear.get();
    }

    /**
     * Derive value for 'connectedRear' property.
     */
    public boolean deriveConnectedRear( )
    {
        final boolean result;

        // The window is [dy-0.1, dy+0.1], which is centred on the rear limit in local coordinates.
        final double min = getDy() - 0.1;
        final double max = min + 0.2;

        final Bounds3D connectBounds = getConnectBounds();
        if ( connectBounds.isEmpty() )
        {
            // Empty connect bounds never count as connected.
            result = false;
        }
        else
        {
            result = ( ( connectBounds.v1.y >= min ) && ( connectBounds.v2.y <= max ) );
        }

        return result;
    }

    /**
     * true if the mounting has a connected bottom border.
     */
    public boolean isConnectedBottom( )
    {
        return _connectedBottom.needUpdate() ? _connectedBottom.setDerived( deriveConnectedBottom() ) : _connectedBottom.get();
    }

    /**
     * Derive value for 'connectedBottom' property.
     */
    public boolean deriveConnectedBottom( )
    {
        final boolean result;

        final double min = -0.1;
        final double max = 0.1;

        final Bounds3D connectBounds = getConnectBounds();
        if ( connectBounds.isEmpty() )
        {
            // Empty connect bounds never count as connected.
            result = false;
        }
        else
        {
            result = ( ( connectBounds.v1.z >= min ) && ( connectBounds.v2.z <= max ) );
        }

        return result;
    }

    /**
     * true if the mounting has a connected top border.
     */
    public boolean isConnectedTop( )
    {
        return _connectedTop.needUpdate() ? _connectedTop.setDerived( deriveConnectedTop() ) : _connectedTop.get();
    }

    /**
     * Derive value for 'connectedTop' property.
     */
    public boolean deriveConnectedTop( )
    {
        final boolean result;

        // The window is [dz-0.1, dz+0.1], which is centred on the top limit in local coordinates.
        final double min = getDz() - 0.1;
        final double max = min + 0.2;

        final Bounds3D connectBounds = getConnectBounds();
        if ( connectBounds.isEmpty() )
        {
            // Empty connect bounds never count as connected.
            result = false;
        }
        else
        {
            result = ( ( connectBounds.v1.z >= min ) && ( connectBounds.v2.z <= max ) );
        }

        return result;
    }

    /**
     * Associated panels.
     */
    @Override
    @NotNull
    public AugmentedList<Product> getAssociatedPanels( )
    {
        final AugmentedList<Product> result;

        if ( _associatedPanels.needUpdate() )
        {
            deriveAssociatedPanels();
            result = _associatedPanels.updateDone();
        }
        else
        {
            result = _associatedPanels;
        }
        return result;
    }

    /**
     * Derive value for 'associatedPanels' property.
     */
    public void deriveAssociatedPanels( )
    {
        final AugmentedList<MountingBorder> borders = getBorders();
        // The panel list matches the border list index for index. An entry is null when its border
        // has no panel.
        _associatedPanels.setLength( borders.size() );
        // The fixed length of six comes from getBorders.
        for ( int i = 0; i < borders.size(); i++ )
            _associatedPanels.set( i, borders.get( i ).getPanel() );
    }

    /*******************************************************************************************************************
     * {@inheritDoc}.
     */
    @Override
    protected void init( RomObject parent )
    {
        super.init( parent );
    }

    /**
     * Initialize this application.
     *
     * @param  parent   Parent object.
     * @param  mounting Mounting that the application belongs to.
     */
    protected void init( RomObject parent, BoxedMounting mounting )
    {
        super.init( parent, mounting );
    }

    /*******************************************************************************************************************
     * {@inheritDoc}.
     */
    @SuppressWarnings( "DuplicateStringLiteralInspection" )
    @Override
    public Object getFieldValue( final String fieldId )
            throws NoSuchFieldException
    {
        final Object result;

        switch ( fieldId )
        {
            case BOXED_MOUNTING:
                result = getBoxedMounting();
                break;
            case "dx":
                result = getDx();
                break;
            case "dy":
                result = getDy();
                break;
            case "dz":
                result = getDz();
                break;
            case "p2p":
                result = getP2p();
                break;
            case BASE_TRANSLATION:
                result = getBaseTranslation();
                break;
            case BASE_ROTATION:
                result = getBaseRotation();
                break;
            case POSITION_X:
                result = getPositionX();
                break;
            case POSITION_Y:
                result = getPositionY();
                break;
            case POSITION_Z:
                result = getPositionZ();
                break;
            case POSITION:
                result = getPosition();
                break;
            case PRESET_POSITION_X:
                result = getPresetPositionX();
                break;
            case PRESET_POSITION_Y:
                result = getPresetPositionY();
                break;
            case PRESET_POSITION_Z:
                result = getPresetPositionZ();
                break;
            case PRESET_POSITION_LOW_X:
                result = getPresetPositionLowX();
                break;
            case PRESET_POSITION_LOW_Y:
                result = getPresetPositionLowY();
                break;
            case PRESET_POSITION_LOW_Z:
                result = getPresetPositionLowZ();
                break;
            case PRESET_POSITION_MIDDLE_X:
                result = getPresetPositionMiddleX();
                break;
            case PRESET_POSITION_MIDDLE_Y:
                result = getPresetPositionMiddleY();
                break;
            case PRESET_POSITION_MIDDLE_Z:
                result = getPresetPositionMiddleZ();
                break;
            case PRESET_POSITION_HIGH_X:
                result = getPresetPositionHighX();
                break;
            case PRESET_POSITION_HIGH_Y:
                result = getPresetPositionHighY();
                break;
            case PRESET_POSITION_HIGH_Z:
                result = getPresetPositionHighZ();
                break;
            case MINIMUM_POSITION_X:
                result = getMinimumPositionX();
                break;
            case MINIMUM_POSITION_Y:
                result = getMinimumPositionY();
                break;
            case MINIMUM_POSITION_Z:
                result = getMinimumPositionZ();
                break;
            case MAXIMUM_POSITION_X:
                result = getMaximumPositionX();
                break;
            case MAXIMUM_POSITION_Y:
                result = getMaximumPositionY();
                break;
            case MAXIMUM_POSITION_Z:
                result = getMaximumPositionZ();
                break;
            case BORDERS:
                result = getBorders();
                break;
            case EXPLICIT_LEFT:
                result = isExplicitLeft();
                break;
            case EXPLICIT_RIGHT:
                result = isExplicitRight();
                break;
            case EXPLICIT_FRONT:
                result = isExplicitFront();
                break;
            case EXPLICIT_REAR:
                result = isExplicitRear();
                break;
            case EXPLICIT_BOTTOM:
                result = isExplicitBottom();
                break;
            case EXPLICIT_TOP:
                result = isExplicitTop();
                break;
            case CONNECTED_LEFT:
                result = isConnectedLeft();
                break;
            case CONNECTED_RIGHT:
                result = isConnectedRight();
                break;
            case CONNECTED_FRONT:
                result = isConnectedFront();
                break;
            case CONNECTED_REAR:
                result = isConnectedRear();
                break;
            case CONNECTED_BOTTOM:
                result = isConnectedBottom();
                break;
            case CONNECTED_TOP:
                result = isConnectedTop();
                break;
            case "associatedPanels":
                result = getAssociatedPanels();
                break;
            default:
                result = super.getFieldValue( fieldId );
                break;
        }

        return result;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> pathToRoot, final Class<? extends T> required )
    {
        super.getReferencedObjects( result, pathToRoot, required );
        // Borders and panels are reached through their getters so that the derived lists are up to
        // date before they are walked.
        getReferencedObjects( result, pathToRoot, required, getBoxedMounting() );
        getReferencedObjects( result, pathToRoot, required, getBorders() );
        getReferencedObjects( result, pathToRoot, required, getAssociatedPanels() );
    }

    /**
     * Get related border.
     *
     * @param  borderSide Side to get border for.
     *
     * @return Border.
     */
    @Nullable
    public MountingBorder getBorder( final @NotNull MountingBorder.Side borderSide )
    {
        final MountingBorder result;
        switch ( borderSide )
        {
            case LEFT:
                result = getBorderLeft();
                break;
            case RIGHT:
                result = getBorderRight();
                break;
            case FRONT:
                result = getBorderFront();
                break;
            case REAR:
                result = getBorderRear();
                break;
            case BOTTOM:
                result = getBorderBottom();
                break;
            case TOP:
                result = getBorderTop();
                break;
            default:
                result = null;
        }
        return result;
    }

    /**
     * Check is passed panel is related to this application.
     *
     * @param  panel Panel to check for.
     *
     * @return {@code true} if passed panel related to this application, {@code false} otherwise.
     */
    public boolean isRelatedTo( @NotNull final Panel panel )
    {
        if ( panel == null )
            throw new IllegalArgumentException( "panel is null" );
        // The panel is compared by identity, not by equals.
        return
                ( getBorderLeft().getPanel() == panel ) ||
                ( getBorderRight().getPanel() == panel ) ||
                ( getBorderFront().getPanel() == panel ) ||
                ( getBorderRear().getPanel() == panel ) ||
                ( getBorderTop().getPanel() == panel ) ||
                ( getBorderBottom().getPanel() == panel );
    }

    /*******************************************************************************************************************
     * Checks
     */

    /**
     * Check that position is withing allowed range.
     *
     * @throws RomException If check fails.
     */
    public void check_position( )
            throws RomException
    {
        // The position must stay inside the box between the minimum and maximum on all three axes.
        // A single failure reports all the values.
        if ( !( ( getPositionX() >= getMinimumPositionX() ) &&
                ( getPositionX() <= getMaximumPositionX() ) &&
                ( getPositionY() >= getMinimumPositionY() ) &&
                ( getPositionY() <= getMaximumPositionY() ) &&
                ( getPositionZ() >= getMinimumPositionZ() ) &&
                ( getPositionZ() <= getMaximumPositionZ() ) ) )
        {
            throw new RomException( this, 1, "positionOutOfRange",
                                    getPositionX(), getPositionY(), getPositionZ(),
                                    getMounting().getArticle().getArticleReference(),
                                    getMinimumPositionX(), getMinimumPositionY(), getMinimumPositionZ(),
                                    getMaximumPositionX(), getMaximumPositionY(), getMaximumPositionZ() );
        }
    }

    /**
     * Check that size is withing allowed hardware size limits.
     *
     * @throws RomException If check fails.
     */
    public void check_size( )
            throws RomException
    {
        final HardwareArticle hardwareArticle = getBoxedMounting().getHardwareArticle();
        if ( hardwareArticle != null )
        {
            double minSizeX = hardwareArticle.getMeasure( "minSizeX", 0.0 );
            // A missing maximum defaults to the current size, so the upper check passes. A missing
            // minimum defaults to 0.0.
            double maxSizeX = hardwareArticle.getMeasure( "maxSizeX", getDx() );
            // The almost-equal comparisons allow rounding noise at the limits.
            if ( !( MathTools.greaterOrAlmostEqual( getDx(), minSizeX ) && MathTools.lessOrAlmostEqual( getDx(), maxSizeX ) ) )
                throw new RomException( this, 1, "sizeOutOfRange",
                                        _model.formatLength( getDx() ), _model.formatLength( minSizeX ), _model.formatLength( maxSizeX ), getMounting().getArticle().getArticleReference() );

            double minSizeY = hardwareArticle.getMeasure( "minSizeY", 0.0 );
            double maxSizeY = hardwareArticle.getMeasure( "maxSizeY", getDy() );
            if ( !( MathTools.greaterOrAlmostEqual( getDy(), minSizeY ) && MathTools.lessOrAlmostEqual( getDy(), maxSizeY ) ) )
                throw new RomException( this, 1, "sizeOutOfRange",
                                        _model.formatLength( getDy() ), _model.formatLength( minSizeY ), _model.formatLength( maxSizeY ), getMounting().getArticle().getArticleReference() );

            double minSizeZ = hardwareArticle.getMeasure( "minSizeZ", 0.0 );
            double maxSizeZ = hardwareArticle.getMeasure( "maxSizeZ", getDz() );
            if ( !( MathTools.greaterOrAlmostEqual( getDz(), minSizeZ ) && MathTools.lessOrAlmostEqual( getDz(), maxSizeZ ) ) )
                throw new RomException( this, 1, "sizeOutOfRange",
                                        _model.formatLength( getDz() ), _model.formatLength( minSizeZ ), _model.formatLength( maxSizeZ ), getMounting().getArticle().getArticleReference() );
        }
    }

    /**
     * Check that there is at least 1 explicit border.
     *
     * @throws RomException If check fails.
     */
    public void check_borderCount( )
            throws RomException
    {
        if ( !( isExplicitLeft() || isExplicitRight() ||
                isExplicitFront() || isExplicitRear() ||
                isExplicitBottom() || isExplicitTop() ) )
        {
            throw new RomException( this, 1, "borderCount" );
        }
    }

    /**
     * Check that the left border is connected to a panel, if the mounting is connected to a surface.
     *
     * @throws RomException If check fails.
     */
    public void check_leftConnectedToPanel( )
            throws RomException
    {
        // A connected side must have a panel, so connect bounds near the left limit with no panel
        // behind them is an error.
        if ( isConnectedLeft() && ( getBorderLeft().getPanel() == null ) )
        {
            throw new RomException( this, 1, "leftConnectedToPanel", getMounting().getArticle().getArticleReference() );
        }
    }

    /**
     * Check that the right border is connected to a panel, if the mounting is connected to a surface.
     *
     * @throws RomException If check fails.
     */
    public void check_rightConnectedToPanel( )
            throws RomException
    {
        if ( isConnectedRight() && ( getBorderRight().getPanel() == null ) )
        {
            throw new RomException( this, 1, "rightConnectedToPanel", getMounting().getArticle().getArticleReference() );
        }
    }

    /**
     * Check that the front border is connected to a panel, if the mounting is connected to a surface.
     *
     * @throws RomException If check fails.
     */
    public void check_frontConnectedToPanel( )
            throws RomException
    {
        if ( isConnectedFront() && ( getBorderFront().getPanel() == null ) )
        {
            throw new RomException( this, 1, "frontConnectedToPanel", getMounting().getArticle().getArticleReference() );
        }
    }

    /**
     * Check that the rear border is connected to a panel, if the mounting is connected to a surface.
     *
     * @throws RomException If check fails.
     */
    public void check_rearConnectedToPanel( )
            throws RomException
    {
        if ( isConnectedRear() && ( getBorderRear().getPanel() == null ) )
        {
            throw new RomException( this, 1, "rearConnectedToPanel", getMounting().getArticle().getArticleReference() );
        }
    }

    /**
     * Check that the bottom border is connected to a panel, if the mounting is connected to a surface.
     *
     * @throws RomException If check fails.
     */
    public void check_bottomConnectedToPanel( )
            throws RomException
    {
        if ( isConnectedBottom() && ( getBorderBottom().getPanel() == null ) )
        {
            throw new RomException( this, 1, "bottomConnectedToPanel", getMounting().getArticle().getArticleReference() );
        }
    }

    /**
     * Check that the top border is connected to a panel, if the mounting is connected to a surface.
     *
     * @throws RomException If check fails.
     */
    public void check_topConnectedToPanel( )
            throws RomException
    {
        if ( isConnectedTop() && ( getBorderTop().getPanel() == null ) )
        {
            throw new RomException( this, 1, "topConnectedToPanel", getMounting().getArticle().getArticleReference() );
        }
    }

}
