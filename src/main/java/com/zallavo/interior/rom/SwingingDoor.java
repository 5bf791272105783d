package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This is a door that swings perpendicular to the door fronts and frame.
 */
public class SwingingDoor
        extends AbstractDoor
{
    /**
     * Field name shared by the field registration, getFieldValue and the constraint check.
     */
    public static final String HINGE_SIDE = "hingeSide";

    /**
     * Hinge side enumeration.
     */
    public enum HingeSide
    {
        /** Hinged on left side. */
        LEFT,

        /** Hinged on right side. */
        RIGHT
    }

    /**
     * Get hinge side of this door.
     *
     * @return Hinge side for this door.
     */
    public HingeSide getHingeSide()
    {
        if ( !_hingeSide.needUpdate() )
            return _hingeSide.get();

        return _hingeSide.setDerived( deriveHingeSide() );
    }

    /**
     * Derive hinge side for this door. The default derivation is based on the
     * number of doors and their alignment.
     *
     * @return Derived hinge side for this door.
     */
    public HingeSide deriveHingeSide()
    {
        // Doors alternate, with even indexes hinged LEFT and odd ones RIGHT, so neighbours hinge
        // towards each other. The last door is always RIGHT, even at an even index. For example, 3
        // doors give LEFT, RIGHT, RIGHT, and 1 door gives RIGHT.
        final int doorIndex = getDoorIndex();

        return ( ( ( doorIndex % 2 ) == 0 ) && ( doorIndex < ( getParent().getDoorCount() - 1 ) ) ) ? HingeSide.LEFT : HingeSide.RIGHT;
    }

    /**
     * Set hinge side of this door.
     *
     * @param _hingeSide Hinge side for this door.
     */
    public void setHingeSide( final HingeSide _hingeSide )
    {
        this._hingeSide.set( _hingeSide );
    }

    /**
     * Hinge side of this door.
     */
    public final EnumValue< HingeSide > _hingeSide = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, HINGE_SIDE, HingeSide.class );

    public static final String ACTIVE = "active";

    /**
     * Check if this door is explicitly marked as the active door.
     *
     * @return {@code true} if this door is explicitly marked as the active
     * door; {@code false} otherwise.
     */
    public boolean isActive()
    {
        if ( !_active.needUpdate() )
            return _active.get();

        return _active.setDerived( deriveActive() );
    }

    /**
     * Derive explicit active marking for this door. By default, a door is
     * active if there are no other doors to which it is connected.
     *
     * @return {@code true} if this door is explicitly marked as the active
     * door; {@code false} otherwise.
     */
    public boolean deriveActive()
    {
        // Without a sibling, a door is active. In a pair, the right-hinged door is active by
        // default, and the left-hinged door is active only when the right one is explicitly set to
        // inactive. An explicit value on the right door wins, so exactly one door of a pair ends
        // up active.
        boolean result = true;

        final SwingingDoor other = getPassiveActiveSibling();

        if ( other != null )
        {
            if ( getHingeSide() == HingeSide.LEFT )
            {
                // This reads the sibling's value, and the sibling's derivation reads this door
                // only through isExplicit, so the two derivations do not recurse into each other.
                if ( !other._active.isExplicit() || other.isActive() )
                    result = false;
            }
            else
            {
                if ( other._active.isExplicit() && other.isActive() )
                    result = false;
            }
        }

        return result;
    }

    public void setActive( final boolean _boolean )
    {
        this._active.set( _boolean );
    }

    /**
     * Explicitly marked as the active door.
     */
    public final BooleanValue _active = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, ACTIVE );

    public static final String PASSIVE_ACTIVE_SIBLING = "passiveActiveSibling";

    /**
     * Door that forms a passive/active pair with this door.
     */
    public final ReferenceValue< SwingingDoor > _passiveActiveSibling = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, PASSIVE_ACTIVE_SIBLING );

    /**
     * Get door that forms a passive/active pair with this door.
     *
     * @return Sibling door; {@code null} if this door has none.
     */
    public SwingingDoor getPassiveActiveSibling()
    {
        if ( !_passiveActiveSibling.needUpdate() )
            return _passiveActiveSibling.get();

        return _passiveActiveSibling.setDerived( derivePassiveActiveSibling() );
    }

    /**
     * Derive door that forms a passive/active pair with this door. Only door
     * systems with passive doors have such pairs; a left-hinged door is paired
     * with a right-hinged door next to it.
     *
     * @return Sibling door; {@code null} if this door has none.
     */
    public SwingingDoor derivePassiveActiveSibling()
    {
        // A pair is always a LEFT door followed directly by a RIGHT door. Each door finds its
        // partner by looking to the next or previous index, depending on its own hinge side.
        SwingingDoor result = null;

        final SwingingDoorConfiguration configuration = getParent();
        final DoorSystem system = configuration.getSystem();
        final int doorCount = configuration.getDoorCount();

        // Pairs exist only with more than one door and a door system that has passive doors.
        // Otherwise the sibling is null.
        if ( ( doorCount > 1 ) && ( system != null ) && system.isPassiveDoor() )
        {
            final int doorIndex = getDoorIndex();

            if ( getHingeSide() == HingeSide.LEFT )
            {
                // The index bound prevents reading past the last door.
                if ( doorIndex < ( doorCount - 1 ) )
                {
                    final SwingingDoor nextDoor = configuration.getDoors().get( doorIndex + 1 );
                    if ( nextDoor.getHingeSide() == HingeSide.RIGHT )
                        result = nextDoor;
                }
            }
            else if ( doorIndex > 0 )
            {
                final SwingingDoor previousDoor = configuration.getDoors().get( doorIndex - 1 );
                if ( previousDoor.getHingeSide() == HingeSide.LEFT )
                    result = previousDoor;
            }
        }

        return result;
    }


    public SwingingDoor( final RomModel<?> _model )
    {
        super( _model );
        //noinspection ThisEscapedInObjectConstruction
        addField( _hingeSide );
        //noinspection ThisEscapedInObjectConstruction
        addField( _active );
        //noinspection ThisEscapedInObjectConstruction
        addField( _passiveActiveSibling );
        //noinspection ThisEscapedInObjectConstruction
        addField( _visualP2p );
        //noinspection ThisEscapedInObjectConstruction
        addField( _openTransform );
        //noinspection ThisEscapedInObjectConstruction
        addField( _openingAngle );
        //noinspection ThisEscapedInObjectConstruction
        addField( _maximumOpeningAngle );
        //noinspection ThisEscapedInObjectConstruction
        addField( _pivotX );
        //noinspection ThisEscapedInObjectConstruction
        addField( _pivotY );
        //noinspection ThisEscapedInObjectConstruction
        addField( _openPivot );
        //noinspection ThisEscapedInObjectConstruction
        addField( _openDirection );
        //noinspection ThisEscapedInObjectConstruction
        addField( _position );
    }

    public SwingingDoor( final RomModel<?> _model, @Nullable final SwingingDoorConfiguration _parent )
    {
        this( ( _parent != null ) ? _parent.getROM() : _model );

        init( _parent );
    }

    /**
     * Initialize sub-part of this object.
     *
     * @param _parent Parent object.
     */
    @SuppressWarnings( { "MethodOverridesStaticMethodOfSuperclass" } )
    protected void init( final SwingingDoorConfiguration _parent )
    {
        super.init( _parent );
    }

    @Override
    @SuppressWarnings( { "OverlyComplexMethod", "OverlyLongMethod" } )
    public Object getFieldValue( final String _field )
            throws NoSuchFieldException
    {
        switch ( _field )
        {
            /* @formatter:off */
            case HINGE_SIDE:                 return getHingeSide();
            case ACTIVE:                     return isActive();
            case PASSIVE_ACTIVE_SIBLING:     return getPassiveActiveSibling();
            case "visualP2p":                return getVisualP2p();
            case OPEN_TRANSFORM:             return getOpenTransform();
            case OPENING_ANGLE:              return getOpeningAngle();
            case MAXIMUM_OPENING_ANGLE:      return getMaximumOpeningAngle();
            case PIVOT_X:                    return getPivotX();
            case PIVOT_Y:                    return getPivotY();
            case OPEN_PIVOT:                 return getOpenPivot();
            case OPEN_DIRECTION:             return getOpenDirection();
            case "position":                 return getPosition();
            /* @formatter:on */
            default:
                return super.getFieldValue( _field );
        }
    }

    @Override
    @SuppressWarnings( { "OverlyComplexMethod" } )
    protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > _result, final Collection< RomObject > _done, final Class< ? extends T > _instanceClass )
    {
        super.getReferencedObjects( _result, _done, _instanceClass );
        getReferencedObjects( _result, _done, _instanceClass, getPassiveActiveSibling() );
    }

    /**
     * Get {@link SwingingDoorConfiguration} that has produced this object.
     *
     * @return Parent swinging door configuration.
     */
    @Override
    public SwingingDoorConfiguration getParent()
    {
        return (SwingingDoorConfiguration)super.getParent();
    }

    /**
     * Derive base of doors this {@link SwingingDoor} belongs to.
     *
     * @return Base of doors.
     */
    @Override
    public AbstractPartsFrame deriveBase()
    {
        return getParent();
    }

    /**
     * Derive name of system used for the component.
     *
     * @return Derived system name for the component. The system name is
     * initialized by copying the value from parent.
     */
    @Override
    @Nullable
    public String deriveSystemName()
    {
        return getParent().getSystemName();
    }

    /**
     * Derive system used for this component. The system is initialized by
     * copying the value from parent.
     *
     * @return system used for this component.
     */
    @Override
    @Nullable
    public DoorSystem deriveSystem()
    {
        return getParent().getSystem();
    }

    /**
     * Derive info for system used for this component. The system info is
     * initialized by copying the value from parent.
     *
     * @return Info for system used for this component.
     */
    @Override
    @Nullable
    public DoorSystemInfo deriveSystemInfo()
    {
        return getParent().getSystemInfo();
    }

    /**
     * Derive name of system variant used for the component.
     *
     * @return Derived system variant name for the component.
     */
    @Override
    @Nullable
    public String deriveSystemVariantName()
    {
        return getParent().getSystemVariantName();
    }

    /**
     * Derive system variant used for this component. The system variant is
     * initialized by copying the value from parent.
     *
     * @return system variant used for this component.
     */
    @Override
    @Nullable
    public DoorSystemVariant deriveSystemVariant()
    {
        return getParent().getSystemVariant();
    }

    /**
     * Derive minimum width of this door object.
     *
     * @return Minimum width of this door object in mm.
     */
    @Override
    public double deriveMinimumWidth()
    {
        final DoorSystem system = getSystem();

        // The passive door limits from the system apply only to a door that is not active. Active
        // doors, and doors without a system, use the inherited limits.
        return ( system != null ) && !isActive() ? system.getMinimumPassiveDoorWidth() : super.deriveMinimumWidth();
    }

    /**
     * Derive maximum width of this door object.
     *
     * @return Maximum width of this door object in mm.
     */
    @Override
    public double deriveMaximumWidth()
    {
        final DoorSystem system = getSystem();

        return ( system != null ) && !isActive() ? system.getMaximumPassiveDoorWidth() : super.deriveMaximumWidth();
    }

    @Override
    public double deriveMinimumHeight()
    {
        final DoorSystem system = getSystem();

        return ( system != null ) && !isActive() ? system.getMinimumPassiveDoorHeight() : super.deriveMinimumHeight();
    }

    @Override
    public double deriveMaximumHeight()
    {
        final DoorSystem system = getSystem();

        return ( system != null ) && !isActive() ? system.getMaximumPassiveDoorHeight() : super.deriveMaximumHeight();
    }

    /**
     * This constraint method reverts {@link #_hingeSide} to its derived value
     * for the first and last door when there is more than one door and the
     * door system has its hinges on the sides.
     *
     * @throws RomException if an inconsistency is detected.
     */
    @SuppressWarnings( { "OverlyComplexMethod", "DuplicateStringLiteralInspection" } )
    public void check_hingeSide()
            throws RomException
    {
        final SwingingDoorConfiguration parent = getParent();
        // A single door, or a hinge side that is derived, needs no correction.
        if ( !_hingeSide.isExplicit() || ( parent.getDoorCount() <= 1 ) )
            return;

        final DoorSystem system = getSystem();
        // With hinges on the sides, the outer doors must keep the derived hinge side, which is
        // LEFT for the first door and RIGHT for the last.
        if ( ( system != null ) && system.isHingesOnSides() && ( isFirstDoor() || isLastDoor() ) )
        {
            _hingeSide.toDerived();
        }
    }

    /**
     * This constraint method reverts {@link #_active} to its derived value
     * when the door has no passive/active sibling, or when it is hinged on the
     * right and its sibling is not active.
     *
     * @throws RomException if an inconsistency is detected.
     */
    public void check_active()
            throws RomException
    {
        if ( _active.isExplicit() )
        {
            final SwingingDoor other = getPassiveActiveSibling();

            // An explicit active flag is dropped when there is no pair. It is also dropped on the
            // right-hinged door of a pair whose sibling is inactive, because the derived value
            // then already makes that door active.
            if ( ( other == null ) || ( ( getHingeSide() == HingeSide.RIGHT ) && !other.isActive() ) )
            {
                _active.toDerived();
            }
        }
    }

    /**
     * This constraint method makes sure that {@link #_openingAngle} is reverted
     * to not-explicitly-set when it is out of range.
     *
     * @throws RomException if an inconsistency is detected.
     */
    public void check_openingAngle()
            throws RomException
    {
        // The valid range is 0 up to the current maximum inclusive. An out-of-range explicit angle
        // falls back to the derived value, which is 0.
        if ( _openingAngle.isExplicit() &&
             ( ( getOpeningAngle() < 0.0 ) ||
               ( getOpeningAngle() > getMaximumOpeningAngle() ) ) )
        {
            _openingAngle.toDerived();
        }
    }

    @Override
    protected void check()
            throws RomException
    {
        // The hinge side is checked first, because the sibling and active checks below depend on
        // it.
        super.check();
        check_hingeSide();
        check_active();
        check_openingAngle();
    }


    /* Derived 3D properties. */

    /**
     * Get transformation for the door in open position.
     *
     * @return transformation for door in open position.
     */
    @Override
    public Matrix3D getVisualP2p()
    {
        if ( !_visualP2p.needUpdate() )
            return _visualP2p.get();

        return _visualP2p.setDerived( deriveVisualP2p() );
    }

    /**
     * Derive the local to parent transformation for the door.
     *
     * @return Door's local to parent transformation.
     */
    public Matrix3D deriveVisualP2p()
    {
        // The open rotation is applied on top of the regular local-to-parent transform, so a
        // closed door (angle 0) keeps its plain placement.
        return getOpenTransform().multiply( getP2p() );
    }

    public final Matrix3dValue _visualP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "visualP2p" );


    public static final String OPEN_TRANSFORM = "openTransform";

    /**
     * Get door's open transformation.
     *
     * @return Door open transformation.
     */
    public Matrix3D getOpenTransform()
    {
        if ( !_openTransform.needUpdate() )
            return _openTransform.get();

        return _openTransform.setDerived( deriveOpenTransform() );
    }

    /**
     * Derive door's open transformation.
     *
     * @return Door open transformation.
     */
    public Matrix3D deriveOpenTransform()
    {
        // The angle is stored in degrees and converted to radians for the rotation.
        return Matrix3D.getRotationTransform( getOpenPivot(), getOpenDirection(), Math.toRadians( getOpeningAngle() ) );
    }

    public final Matrix3dValue _openTransform = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, OPEN_TRANSFORM );


    public static final String OPENING_ANGLE = "openingAngle";

    /**
     * Get angle over which the door is open.
     *
     * @return Door opening angle.
     */
    public double getOpeningAngle()
    {
        if ( !_openingAngle.needUpdate() )
            return _openingAngle.get();

        return _openingAngle.setDerived( deriveOpeningAngle() );
    }

    /**
     * Derive default opening angle of the door. The default is 0.
     *
     * @return Default door opening angle.
     */
    public double deriveOpeningAngle()
    {
        return 0;
    }

    /**
     * Explicitly set door opening angle.
     *
     * @param _openingAngle Opening angle of door.
     */
    public void setOpeningAngle( final double _openingAngle )
    {
        this._openingAngle.set( _openingAngle );
    }

    /**
     * Explicitly set opening angle (degrees) of door. The default opening
     * angle is 0.
     */
    public final FloatValue _openingAngle = new FloatValue( this, false, FieldValue.Protection.EDITABLE, OPENING_ANGLE );


    public static final String MAXIMUM_OPENING_ANGLE = "maximumOpeningAngle";

    /**
     * Get maximum door opening angle (in degrees). The angle determines how
     * far the door can be opened.
     *
     * @return Maximum opening angle.
     */
    public double getMaximumOpeningAngle()
    {
        if ( !_maximumOpeningAngle.needUpdate() )
            return _maximumOpeningAngle.get();

        return _maximumOpeningAngle.setDerived( deriveMaximumOpeningAngle() );
    }

    /**
     * Derived default for maximum opening angle. By default, the maximum
     * opening angle comes from the door system configuration.
     *
     * @return Maximum door opening angle.
     */
    public double deriveMaximumOpeningAngle()
    {
        final DoorSystem system = getSystem();
        // 110 degrees is the fallback used when no door system is assigned.
        return ( system != null ) ? system.getMaximumOpeningAngle() : 110.0;
    }

    /**
     * Maximum opening angle (in degrees). The angle determines how far the door
     * can be opened.
     */
    public final FloatValue _maximumOpeningAngle = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_OPENING_ANGLE );


    public static final String PIVOT_X = "pivotX";

    /**
     * Get X offset of pivot center to left or right. This is the distance
     * between the door's left side and the position of the axis around which
     * the door pivots in open door mode.
     *
     * @return X offset of door's pivot center to left/right.
     */
    public double getPivotX()
    {
        if ( !_pivotX.needUpdate() )
            return _pivotX.get();

        return _pivotX.setDerived( derivePivotX() );
    }

    /**
     * Derive X  offset of door's pivot center to left/right side.
     *
     * @return X offset of pivot center to door's left/right (in mm).
     */
    public double derivePivotX()
    {
        final DoorSystem system = getSystem();
        double dx = ( system == null ) ? 0.0 : system.getPivotX();

        // The system gives the offset from the hinge edge. For a right-hinged door it is mirrored
        // across the width; for example, a width of 600 and an offset of 20 give 580.
        if ( getHingeSide() != HingeSide.LEFT )
            dx = getDx() - dx;

        return dx;
    }

    /**
     * X offset of pivot center to door left/right. This is the distance between
     * the door's left/right and the position of the axis around which the
     * door pivots in open door mode.
     */
    public final FloatValue _pivotX = new FloatValue( this, false, FieldValue.Protection.DERIVED, PIVOT_X );


    public static final String PIVOT_Y = "pivotY";

    /**
     * Get intended Y offset of pivot center from door's Y center. This is the
     * distance between the door's Y and the position of the axis around which
     * the door pivots in open door mode.
     *
     * @return Y offset of door's pivot center from its Y center.
     */
    public double getPivotY()
    {
        if ( !_pivotY.needUpdate() )
            return _pivotY.get();

        return _pivotY.setDerived( derivePivotY() );
    }

    /**
     * Derive Y  offset of door's pivot center from its Y center.
     *
     * @return Y offset of pivot center from door's Y center (in mm).
     */
    public double derivePivotY()
    {
        final DoorSystem system = getSystem();

        return ( system == null ) ? 0.0 : system.getPivotY();
    }

    /**
     * Y offset of pivot center from door's Y center. This is the distance
     * between the door's Y and the position of the axis around which the door
     * pivots in open door mode.
     */
    public final FloatValue _pivotY = new FloatValue( this, false, FieldValue.Protection.DERIVED, PIVOT_Y );


    public static final String OPEN_PIVOT = "openPivot";

    /**
     * Get intended pivot location of the door in open position.
     *
     * @return Pivot location of door in open position.
     */
    public Vector3D getOpenPivot()
    {
        if ( !_openPivot.needUpdate() )
            return _openPivot.get();

        return _openPivot.setDerived( deriveOpenPivot() );
    }

    /**
     * Derive the intended pivot location of the door in open position.
     *
     * @return Pivot location of door in open position.
     */
    public Vector3D deriveOpenPivot()
    {
        return new Vector3D( getPivotX(), getPivotY(), 0.0 );
    }

    public final Vector3dValue _openPivot = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, OPEN_PIVOT );


    public static final String OPEN_DIRECTION = "openDirection";

    /**
     * Get intended direction vector about which rotation is done in open
     * position.
     *
     * @return direction around which door rotates in open position.
     */
    public Vector3D getOpenDirection()
    {
        if ( !_openDirection.needUpdate() )
            return _openDirection.get();

        return _openDirection.setDerived( deriveOpenDirection() );
    }

    /**
     * Derive the intended direction around which the door rotates in open
     * position.
     *
     * @return Direction around which door rotates in open position.
     */
    public Vector3D deriveOpenDirection()
    {
        // Left and right hinged doors rotate in opposite directions about Z, so both swing the
        // same way out of the frame.
        return ( getHingeSide() == HingeSide.LEFT ) ? NEGATIVE_Z_AXIS : POSITIVE_Z_AXIS;
    }

    public final Vector3dValue _openDirection = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, OPEN_DIRECTION );


    /**
     * Get position of door from left side of first door, taking into account
     * the gap between doors.
     *
     * @return X position of door's left side.
     */
    @Override
    public double getPosition()
    {
        if ( !_position.needUpdate() )
            return _position.get();

        return _position.setDerived( derivePosition() );
    }

    /**
     * Derive X position of door from left side of first door, taking into
     * account the gap between doors.
     *
     * @return derived X position of door's left side.
     */
    public double derivePosition()
    {
        final SwingingDoorConfiguration parent = getParent();

        final double doorGap = parent.getDoorGap();
        final AugmentedList< SwingingDoor > doors = parent.getDoors();

        // Sums the widths of all preceding doors, with one gap between each pair. For example,
        // widths 400 and 500 with a gap of 3 place the third door at 400+3+500+3 = 906.
        double result = 0.0;

        for ( final SwingingDoor door : doors )
        {
            // The gap is added only after some width has been accumulated, so the first door is at
            // 0. A zero-width door at the front adds no gap either.
            if ( result > 0.0 )
                result += doorGap;

            if ( this == door )
                break;

            result += door.getWidth();
        }

        return result;
    }

    public final FloatValue _position = new FloatValue( this, false, FieldValue.Protection.DERIVED, "position" );
}
