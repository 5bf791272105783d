package com.zallavo.factory.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.PanelPath;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * {@code CNCSpindle} defines specifics of the spindle of a CNCMachine.
 */
public class CNCSpindle
extends RomObject
{
	/**
	 * Name of this spindle. (For example "drill 1 upward")
	 */
	public final StringValue _name;

	/**
	 * Type of spindle.
	 */
	public final EnumValue< Type > _type;

	/**
	 * (Derived) location of the spindle on the machine when both angles are zero. Location is the center of the tool
	 * (intersection of drill bit and panel).
	 */
	public final Vector3dValue _location;

	/**
	 * (Derived) range of movement for the tool on this spindle. The Z coordinate of the minimum value repesents the
	 * offset of the tool to the spindle. A typical value for a router is "new Bounds3D( -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -( CNCMachineResource.RANGE_OF_MOVEMENT_LARGE + CNCMachineResource.RANGE_OF_MOVEMENT_SMALL ), CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, 0 )".
	 */
	public final Bounds3dValue _movementRange;

	/**
	 * (Derived) first angle of the spindle (horizontal direction) offset.
	 */
	public final FloatValue _angle1Offset;

	/**
	 * (Derived) first angle of the spindle (horizontal direction) range. This value can be negative. The size of the
	 * range indicates the total range of motion. The solver can then pick an end point for the movement by adding or
	 * subtracting 360 as it deems neccessary (for example to prevent entanglement of the gripping system).
	 */
	public final FloatValue _angle1Range;

	/**
	 * (Derived) first angle of the movement range (horizontal direction) minimum value. This value is created by a
	 * derive method from {@link #_angle1Offset} and {@link #_angle1Range}.
	 */
	public final FloatValue _angle1Min;

	/**
	 * (Derived) first angle of the movement range (horizontal direction) maximum value. This value is created by a
	 * derive method from {@link #_angle1Offset} and {@link #_angle1Range}.
	 */
	public final FloatValue _angle1Max;

	/**
	 * (Derived) second angle of the spindle (vertical direction) offset.
	 */
	public final FloatValue _angle2Offset;

	/**
	 * (Derived) second angle of the spindle (vertical direction) range. Only has any effect if this spindle has the
	 * tool parallel to the work-surface and horizontal direction (VERTICAL) != 90. In that case, this range is
	 * relative
	 * to {@link #_angle2Offset}.
	 */
	public final FloatValue _angle2Range;

	/**
	 * (Derived) second angle of the movement range (vertical direction) minimum value. This value is created by a
	 * derive method
	 * from {@link #_angle2Offset} and {@link #_angle2Range}.
	 */
	public final FloatValue _angle2Min;

	/**
	 * (Derived) second angle of the movement range (vertical direction) maximum value. This value is created by a
	 * derive method
	 * from {@link #_angle2Offset} and {@link #_angle2Range}.
	 */
	public final FloatValue _angle2Max;

	/**
	 * (Derived) direction of rotation for this spindle. Can be used to increase precision by always coming from a
	 * certain
	 * direction. Also can be used to increase safety for grasping systems.
	 */
	public final EnumValue< PanelPath.RotationDirection > _rotationDirection;

	/**
	 * (Derived) if this spindle allows automatic tool change. If this is true, then only tools that are matched with
	 * the 'toolType' on the spindle will be checked at this spindle.
	 */
	public final BooleanValue _autoToolChange;

	/**
	 * (Derived) if this spindle has a tool equipped. This string starts with the 'toolType'. For example, a 10mm router
	 * would have its toolType as "ROUTER" and equippedTool "ROUTER10". A non-equipped spindle will all have empty
	 * strings.
	 */
	public final StringValue _equippedTool;

	/**
	 * (Derived) name of the spindle that acts as the parent to this spindle for symmetric delta-beam saws.
	 */
	public final StringValue _symmetricSpindle;

	/**
	 * Create object.
	 *
	 * @param rom ROM for this object.
	 */
	public CNCSpindle( final RomModel<?> rom )
	{
		super( rom );
		_name = new StringValue( this, false, FieldValue.Protection.EDITABLE, NAME );
		_type = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, TYPE, Type.class );
		_location = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, LOCATION );
		_movementRange = new Bounds3dValue( this, false, FieldValue.Protection.EDITABLE, MOVEMENT_RANGE );
		_angle1Offset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, ANGLE1OFFSET );
		_angle1Range = new FloatValue( this, false, FieldValue.Protection.EDITABLE, ANGLE1RANGE );
		_angle1Min = new FloatValue( this, false, FieldValue.Protection.DERIVED, ANGLE1MIN );
		_angle1Max = new FloatValue( this, false, FieldValue.Protection.DERIVED, ANGLE1MAX );
		_angle2Offset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, ANGLE2OFFSET );
		_angle2Range = new FloatValue( this, false, FieldValue.Protection.EDITABLE, ANGLE2RANGE );
		_angle2Min = new FloatValue( this, false, FieldValue.Protection.DERIVED, ANGLE2MIN );
		_angle2Max = new FloatValue( this, false, FieldValue.Protection.DERIVED, ANGLE2MAX );
		_rotationDirection = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, ROTATION_DIRECTION, PanelPath.RotationDirection.class );
		_autoToolChange = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, AUTO_TOOL_CHANGE );
		_equippedTool = new StringValue( this, false, FieldValue.Protection.EDITABLE, EQUIPPED_TOOL );
		_symmetricSpindle = new StringValue( this, false, FieldValue.Protection.EDITABLE, SYMMETRIC_SPINDLE );
		addField( _name );
		addField( _type );
		addField( _location );
		addField( _movementRange );
		addField( _angle1Offset );
		addField( _angle1Range );
		addField( _angle1Min );
		addField( _angle1Max );
		addField( _angle2Offset );
		addField( _angle2Range );
		addField( _angle2Min );
		addField( _angle2Max );
		addField( _rotationDirection );
		addField( _autoToolChange );
		addField( _equippedTool );
		addField( _symmetricSpindle );
	}

	/**
	 * Create object.
	 *
	 * @param rom    ROM for this object.
	 * @param parent Parent {@link CNCMachineConfiguration} for this object.
	 */
	public CNCSpindle( final RomModel<?> rom, @Nullable final CNCMachineConfiguration parent )
	{
		// The parent's ROM takes precedence over the rom argument, so the spindle joins its
		// parent's model.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Create object.
	 *
	 * @param rom                    ROM for this object.
	 * @param parent                 Parent {@link CNCMachineConfiguration} for this object.
	 * @param name                   Name of this spindle. (For example "drill 1 upward")
	 * @param type                   Type of spindle.
	 * @param location               (Derived) location of the spindle on the machine when both angles are zero. Location
	 *                               is
	 *                               the center of the tool (intersection of drill bit and panel).
	 * @param movementRange          (Derived) range of movement for the tool on this spindle. The Z coordinate of the
	 *                               minimum value repesents the offset of the tool to the spindle. A typical value for a
	 *                               router is "new Bounds3D( -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE,
	 *                               -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -(
	 *                               CNCMachineResource.RANGE_OF_MOVEMENT_LARGE +
	 *                               CNCMachineResource.RANGE_OF_MOVEMENT_SMALL ),
	 *                               CNCMachineResource.RANGE_OF_MOVEMENT_LARGE,
	 *                               CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, 0 )".
	 * @param angle1Offset           (Derived) first angle of the spindle (horizontal direction) offset.
	 * @param angle1Range            (Derived) first angle of the spindle (horizontal direction) range. This value can
	 *                               be
	 *                               negative. The size of the range indicates the total range of motion. The solver can
	 *                               then pick an end point for the movement by adding or subtracting 360 as it deems
	 *                               neccessary (for example to prevent entanglement of the gripping system).
	 * @param angle2Offset           (Derived) second angle of the spindle (vertical direction) offset.
	 * @param angle2Range            (Derived) second angle of the spindle (vertical direction) range. Only has any
	 *                               effect
	 *                               if this spindle has the tool parallel to the work-surface and horizontal direction
	 *                               (VERTICAL) != 90. In that case, this range is relative to {@link
	 *                               #_angle2Offset}.
	 * @param rotationDirection      (Derived) direction of rotation for this spindle. Can be used to increase precision
	 *                               by always coming from a certain direction. Also can be used to increase safety for
	 *                               grasping systems.
	 * @param autoToolChange         (Derived) if this spindle allows automatic tool change. If this is true, then only
	 *                               tools that are matched with the 'toolType' on the spindle will be checked at this
	 *                               spindle.
	 * @param equippedTool           (Derived) if this spindle has a tool equipped. This string starts with the
	 *                               'toolType'. For example, a 10mm router would have its toolType as "ROUTER" and
	 *                               equippedTool "ROUTER10". A non-equipped spindle will all have empty strings.
	 * @param symmetricSpindle       (Derived) name of the spindle that acts as the parent to this spindle for symmetric
	 *                               delta-beam saws.
	 */
	public CNCSpindle( final RomModel<?> rom, @Nullable final CNCMachineConfiguration parent, final String name, final Type type, final Vector3D location, final Bounds3D movementRange, final double angle1Offset, final double angle1Range, final double angle2Offset, final double angle2Range, final PanelPath.RotationDirection rotationDirection, final boolean autoToolChange, final String equippedTool, final String symmetricSpindle )
	{
		// This delegates to the single-parent constructor so that all fields are registered before
		// init assigns values.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, name, type, location, movementRange, angle1Offset, angle1Range, angle2Offset, angle2Range, rotationDirection, autoToolChange, equippedTool, symmetricSpindle );
	}

	/**
	 * Type of spindle.
	 */
	public static enum Type
	{
		DRILL,
		ROUTER,
		SAW,
		UNSUPPORTED,
	}

	/**
	 * Name of this spindle. (For example "drill 1 upward")
	 *
	 * @return Name of this spindle. (For example "drill 1 upward")
	 */
	public String getName()
	{
		if ( !_name.needUpdate() )
			return _name.get();
		return _name.setDerived( deriveName() );
	}

	/**
	 * Derive default value for name of this spindle. (For example "drill 1 upward")
	 *
	 * @see #getName()
	 *
	 * @return Default value for name of this spindle. (For example "drill 1 upward")
	 */
	public String deriveName()
	{
		return "";
	}

	/**
	 * Name of this spindle. (For example "drill 1 upward")
	 *
	 * @param name Name of this spindle. (For example "drill 1 upward")
	 */
	public void setName( final String name )
	{
		_name.set( name );
	}

	/**
	 * Type of spindle.
	 *
	 * @return Type of spindle.
	 */
	public Type getType()
	{
		if ( !_type.needUpdate() )
			return _type.get();
		return _type.setDerived( deriveType() );
	}

	/**
	 * Derive default value for type of spindle.
	 *
	 * @see #getType()
	 *
	 * @return Default value for type of spindle.
	 */
	public Type deriveType()
	{
		// An unconfigured spindle is treated as a router.
		return Type.ROUTER;
	}

	/**
	 * Type of spindle.
	 *
	 * @param type Type of spindle.
	 */
	public void setType( final Type type )
	{
		_type.set( type );
	}

	/**
	 * Returns actual value or (Derived) location of the spindle on the machine when both angles are zero. Location is
	 * the
	 * center of the tool (intersection of drill bit and panel) for delta spiders and the bottom-right corner of the
	 * circle that contains the circular saw for delta-beam saws.
	 *
	 * @return Actual value or (Derived) location of the spindle on the machine when both angles are zero. Location is
	 * the
	 * center of the tool (intersection of drill bit and panel) for delta spiders and the bottom-right corner of the
	 * circle that contains the circular saw for delta-beam saws.
	 */
	public Vector3D getLocation()
	{
		if ( !_location.needUpdate() )
			return _location.get();
		return _location.setDerived( deriveLocation() );
	}

	/**
	 * Returns default value for (Derived) location of the spindle on the machine when both angles are zero. Location is
	 * the center of the tool (intersection of drill bit and panel).
	 *
	 * @see #getLocation()
	 *
	 * @return Default value for (Derived) location of the spindle on the machine when both angles are zero. Location is
	 * the center of the tool (intersection of drill bit and panel).
	 */
	public Vector3D deriveLocation()
	{
		return Vector3D.ZERO;
	}

	/**
	 * (Derived) location of the spindle on the machine when both angles are zero. Location is the center of the tool
	 * (intersection of drill bit and panel).
	 *
	 * @param location (Derived) location of the spindle on the machine when both angles are zero. Location is the
	 *                 center of the tool (intersection of drill bit and panel).
	 */
	public void setLocation( final Vector3D location )
	{
		_location.set( location );
	}

	/**
	 * (Derived) range of movement for the tool on this spindle. The Z coordinate of the minimum value repesents the
	 * offset of the tool to the spindle. A typical value for a router is "new Bounds3D( -CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE, -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -( CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE + CNCMachineResource.RANGE_OF_MOVEMENT_SMALL ), CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE, CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, 0 )".
	 *
	 * @return (Derived) range of movement for the tool on this spindle. The Z coordinate of the minimum value repesents
	 * the
	 * offset of the tool to the spindle. A typical value for a router is "new Bounds3D( -CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE, -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -( CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE + CNCMachineResource.RANGE_OF_MOVEMENT_SMALL ), CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE, CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, 0 )".
	 */
	public Bounds3D getMovementRange()
	{
		if ( !_movementRange.needUpdate() )
			return _movementRange.get();
		return _movementRange.setDerived( deriveMovementRange() );
	}

	/**
	 * Derive default value for (Derived) range of movement for the tool on this spindle. The Z coordinate of the
	 * minimum
	 * value repesents the offset of the tool to the spindle. A typical value for a router is "new Bounds3D( -
	 * CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -(
	 * CNCMachineResource.RANGE_OF_MOVEMENT_LARGE + CNCMachineResource.RANGE_OF_MOVEMENT_SMALL ), CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE, CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, 0 )".
	 *
	 * @see #getMovementRange()
	 *
	 * @return Default value for (Derived) range of movement for the tool on this spindle. The Z coordinate of the
	 * minimum
	 * value repesents the offset of the tool to the spindle. A typical value for a router is "new Bounds3D( -
	 * CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -(
	 * CNCMachineResource.RANGE_OF_MOVEMENT_LARGE + CNCMachineResource.RANGE_OF_MOVEMENT_SMALL ), CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE, CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, 0 )".
	 */
	public Bounds3D deriveMovementRange()
	{
		// An unconfigured spindle gets an empty movement range rather than null, so equals in init
		// and other callers do not need a null check.
		return Bounds3D.EMPTY;
	}

	/**
	 * (Derived) range of movement for the tool on this spindle. The Z coordinate of the minimum value repesents the
	 * offset of the tool to the spindle. A typical value for a router is "new Bounds3D( -CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE, -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -( CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE + CNCMachineResource.RANGE_OF_MOVEMENT_SMALL ), CNCMachineResource
	 * .RANGE_OF_MOVEMENT_LARGE, CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, 0 )".
	 *
	 * @param movementRange (Derived) range of movement for the tool on this spindle. The Z coordinate of the minimum
	 *                      value repesents the offset of the tool to the spindle. A typical value for a router is
	 *                      "new Bounds3D( -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -CNCMachineResource
	 *                      .RANGE_OF_MOVEMENT_LARGE, -( CNCMachineResource.RANGE_OF_MOVEMENT_LARGE + CNCMachineResource
	 *                      .RANGE_OF_MOVEMENT_SMALL ), CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, CNCMachineResource
	 *                      .RANGE_OF_MOVEMENT_LARGE, 0 )".
	 */
	public void setMovementRange( final Bounds3D movementRange )
	{
		_movementRange.set( movementRange );
	}

	/**
	 * (Derived) first angle of the spindle (horizontal direction) offset.
	 *
	 * @return (Derived) first angle of the spindle (horizontal direction) offset.
	 */
	public double getAngle1Offset()
	{
		if ( !_angle1Offset.needUpdate() )
			return _angle1Offset.get();
		return _angle1Offset.setDerived( deriveAngle1Offset() );
	}

	/**
	 * Derive default value for (Derived) first angle of the spindle (horizontal direction) offset.
	 *
	 * @see #getAngle1Offset()
	 *
	 * @return Default value for (Derived) first angle of the spindle (horizontal direction) offset.
	 */
	public double deriveAngle1Offset()
	{
		return 0;
	}

	/**
	 * (Derived) first angle of the spindle (horizontal direction) offset.
	 *
	 * @param angle1Offset (Derived) first angle of the spindle (horizontal direction) offset.
	 */
	public void setAngle1Offset( final double angle1Offset )
	{
		_angle1Offset.set( angle1Offset );
	}

	/**
	 * Returns actual value or (Derived) first angle of the spindle (horizontal direction) range.
	 * This value can be negative and the direction of rotation will be reversed.
	 *
	 * @return Actual value or (Derived) first angle of the spindle (horizontal direction) range.
	 * This value can be negative and the direction of rotation will be reversed.
	 */
	public double getAngle1Range()
	{
		if ( !_angle1Range.needUpdate() )
			return _angle1Range.get();
		return _angle1Range.setDerived( deriveAngle1Range() );
	}

	/**
	 * Returns default value for (Derived) first angle of the spindle (horizontal direction) range. The size of the
	 * range indicates the total range of motion. The solver can then pick an end point for the movement by adding or
	 * subtracting 360 as it deems neccessary.
	 *
	 * @see #getAngle1Range()
	 *
	 * @return Default value for (Derived) first angle of the spindle (horizontal direction) range. The size of the
	 * range indicates the total range of motion. The solver can then pick an end point for the movement by adding or
	 * subtracting 360 as it deems neccessary.
	 */
	public double deriveAngle1Range()
	{
		return 0;
	}

	/**
	 * (Derived) first angle of the spindle (horizontal direction) range. The size of the range indicates the total range
	 * of motion. The solver can then pick an end point for the movement by adding or subtracting 360 as it deems
	 * neccessary.
	 *
	 * @param angle1Range (Derived) first angle of the spindle (horizontal direction) range. The size of the range
	 *                    indicates the total range of motion. The solver can then pick an end point for the movement
	 *                    by adding or subtracting 360 as it deems neccessary.
	 */
	public void setAngle1Range( final double angle1Range )
	{
		_angle1Range.set( angle1Range );
	}

	/**
	 * (Derived) first angle of the movement range (horizontal direction) minimum value. This value is created by a
	 * derive method from {@link #_angle1Offset} and {@link #_angle1Range}.
	 *
	 * @return (Derived) first angle of the movement range (horizontal direction) minimum value. This value is created by
	 * a
	 * derive method from {@link #_angle1Offset} and {@link #_angle1Range}.
	 */
	public double getAngle1Min()
	{
		if ( !_angle1Min.needUpdate() )
			return _angle1Min.get();
		return _angle1Min.setDerived( deriveAngle1Min() );
	}

	/**
	 * Derive default value for (Derived) first angle of the movement range (horizontal direction) minimum value. If
	 * {@link #_angle1Range} is >= 360 then 0-360 are all valid.
	 *
	 * @see #getAngle1Min()
	 *
	 * @return Default value for (Derived) first angle of the movement range (horizontal direction) minimum value.
	 */
	public double deriveAngle1Min()
	{
		// A range of 360 or more covers the whole circle, so the minimum becomes 0. Otherwise the
		// lower end is normalized. For example, offset 350 and range 20 gives min(350, 370) = 350.
		// Offset 10 and range -30 gives min(10, -20) = -20, which normalizes to 340.
		return ( getAngle1Range() >= 360 ) ? 0d : normalizeAngle( Math.min( getAngle1Offset(), getAngle1Offset() + getAngle1Range() ) );
	}

	/**
	 * (Derived) first angle of the movement range (horizontal direction) maximum value. This value is created by a
	 * derive method from {@link #_angle1Offset} and {@link #_angle1Range}.
	 *
	 * @return (Derived) first angle of the movement range (horizontal direction) maximum value. This value is created by
	 * a
	 * derive method from {@link #_angle1Offset} and {@link #_angle1Range}.
	 */
	public double getAngle1Max()
	{
		if ( !_angle1Max.needUpdate() )
			return _angle1Max.get();
		return _angle1Max.setDerived( deriveAngle1Max() );
	}

	/**
	 * Derive default value for (Derived) first angle of the movement range (horizontal direction) maximum value.
	 *
	 * @see #getAngle1Max()
	 *
	 * @return Default value for (Derived) first angle of the movement range (horizontal direction) maximum value.
	 */
	public double deriveAngle1Max()
	{
		// The maximum is normalized separately, so it can come out below the minimum. For example,
		// offset 350 and range 20 gives max(350, 370) = 370, which normalizes to 10 while the
		// minimum is 350. Comparisons against min and max must allow for this wrap.
		return ( getAngle1Range() >= 360 ) ? 360d : normalizeAngle( Math.max( getAngle1Offset(), getAngle1Offset() + getAngle1Range() ) );
	}

	/**
	 * (Derived) second angle of the spindle (vertical direction) offset.
	 *
	 * @return (Derived) second angle of the spindle (vertical direction) offset.
	 */
	public double getAngle2Offset()
	{
		if ( !_angle2Offset.needUpdate() )
			return _angle2Offset.get();
		return _angle2Offset.setDerived( deriveAngle2Offset() );
	}

	/**
	 * Derive default value for (Derived) second angle of the spindle (vertical direction) offset.
	 *
	 * @see #getAngle2Offset()
	 *
	 * @return Default value for (Derived) second angle of the spindle (vertical direction) offset.
	 */
	public double deriveAngle2Offset()
	{
		return 0;
	}

	/**
	 * (Derived) second angle of the spindle (vertical direction) offset.
	 *
	 * @param angle2Offset (Derived) second angle of the spindle (vertical direction) offset.
	 */
	public void setAngle2Offset( final double angle2Offset )
	{
		_angle2Offset.set( angle2Offset );
	}

	/**
	 * (Derived) second angle of the spindle (vertical direction) range. Only has any effect if this spindle has the
	 * tool parallel to the work-surface and horizontal direction (VERTICAL) != 90. In that case, this range is relative
	 * to {@link #_angle2Offset}.
	 *
	 * @return (Derived) second angle of the spindle (vertical direction) range. Only has any effect if this spindle
	 * has
	 * the tool parallel to the work-surface and horizontal direction (VERTICAL) != 90. In that case, this range is
	 * relative to {@link #_angle2Offset}.
	 */
	public double getAngle2Range()
	{
		if ( !_angle2Range.needUpdate() )
			return _angle2Range.get();
		return _angle2Range.setDerived( deriveAngle2Range() );
	}

	/**
	 * Derive default value for (Derived) second angle of the spindle (vertical direction) range. Only has any effect
	 * if this spindle has the tool parallel to the work-surface and horizontal direction (VERTICAL) != 90. In that
	 * case, this range is relative to {@link #_angle2Offset}.
	 *
	 * @see #getAngle2Range()
	 *
	 * @return Default value for (Derived) second angle of the spindle (vertical direction) range. Only has any effect
	 * if this spindle has the tool parallel to the work-surface and horizontal direction (VERTICAL) != 90. In that
	 * case, this range is relative to {@link #_angle2Offset}.
	 */
	public double deriveAngle2Range()
	{
		return 0;
	}

	/**
	 * (Derived) second angle of the spindle (vertical direction) range. Only has any effect if this spindle has the
	 * tool parallel to the work-surface and horizontal direction (VERTICAL) != 90. In that case, this range is relative
	 * to {@link #_angle2Offset}.
	 *
	 * @param angle2Range (Derived) second angle of the spindle (vertical direction) range. Only has any effect if
	 *                    this spindle has the tool parallel to the work-surface and horizontal direction (VERTICAL) !=
	 *                    90. In that case, this range is relative to {@link #_angle2Offset}.
	 */
	public void setAngle2Range( final double angle2Range )
	{
		_angle2Range.set( angle2Range );
	}

	/**
	 * (Derived) second angle of the movement range (vertical direction) minimum value. This value is created by a
	 * derive method
	 * from {@link #_angle2Offset} and {@link #_angle2Range}.
	 *
	 * @return (Derived) second angle of the movement range (vertical direction) minimum value. This value is created by
	 * a derive method
	 * from {@link #_angle2Offset} and {@link #_angle2Range}.
	 */
	public double getAngle2Min()
	{
		if ( !_angle2Min.needUpdate() )
			return _angle2Min.get();
		return _angle2Min.setDerived( deriveAngle2Min() );
	}

	/**
	 * Derive default value for (Derived) second angle of the movement range (vertical direction) minimum value.
	 *
	 * @see #getAngle2Min()
	 *
	 * @return Default value for (Derived) second angle of the movement range (vertical direction) minimum value.
	 */
	public double deriveAngle2Min()
	{
		// This is not normalized, unlike angle 1, so a negative range gives a minimum below the
		// offset. For example, offset 0 and range -90 gives -90.
		return Math.min( getAngle2Offset(), getAngle2Offset() + getAngle2Range() );
	}

	/**
	 * (Derived) second angle of the movement range (vertical direction) maximum value. This value is created by a
	 * derive method
	 * from {@link #_angle2Offset} and {@link #_angle2Range}.
	 *
	 * @return (Derived) second angle of the movement range (vertical direction) maximum value. This value is created by
	 * a derive method
	 * from {@link #_angle2Offset} and {@link #_angle2Range}.
	 */
	public double getAngle2Max()
	{
		if ( !_angle2Max.needUpdate() )
			return _angle2Max.get();
		return _angle2Max.setDerived( deriveAngle2Max() );
	}

	/**
	 * Derive default value for (Derived) second angle of the movement range (vertical direction) maximum value.
	 *
	 * @see #getAngle2Max()
	 *
	 * @return Default value for (Derived) second angle of the movement range (vertical direction) maximum value.
	 */
	public double deriveAngle2Max()
	{
		// For example, offset 0 and range -90 gives a maximum of 0. A positive range puts the
		// maximum at offset + range.
		return Math.max( getAngle2Offset(), getAngle2Offset() + getAngle2Range() );
	}

	/**
	 * (Derived) direction of rotation for this spindle. Can be used to increase precision by always coming from a
	 * certain
	 * direction. Also can be used to increase safety for grasping systems.
	 *
	 * @return (Derived) direction of rotation for this spindle. Can be used to increase precision by always coming from
	 * a
	 * certain direction. Also can be used to increase safety for grasping systems.
	 */
	public PanelPath.RotationDirection getRotationDirection()
	{
		if ( !_rotationDirection.needUpdate() )
			return _rotationDirection.get();
		return _rotationDirection.setDerived( deriveRotationDirection() );
	}

	/**
	 * Derive default value for (Derived) direction of rotation for this spindle. Can be used to increase precision by
	 * always coming from a certain direction. Also can be used to increase safety for grasping systems.
	 *
	 * @see #getRotationDirection()
	 *
	 * @return Default value for (Derived) direction of rotation for this spindle. Can be used to increase precision by
	 * always coming from a certain direction. Also can be used to increase safety for grasping systems.
	 */
	public PanelPath.RotationDirection deriveRotationDirection()
	{
		return PanelPath.RotationDirection.ARBITRARY;
	}

	/**
	 * (Derived) direction of rotation for this spindle. Can be used to increase precision by always coming from a
	 * certain
	 * direction. Also can be used to increase safety for grasping systems.
	 *
	 * @param rotationDirection (Derived) direction of rotation for this spindle. Can be used to increase precision by
	 *                          always coming from a certain direction. Also can be used to increase safety for
	 *                          grasping
	 *                          systems.
	 */
	public void setRotationDirection( final PanelPath.RotationDirection rotationDirection )
	{
		_rotationDirection.set( rotationDirection );
	}

	/**
	 * (Derived) if this spindle allows automatic tool change. If this is true, then only tools that are matched with
	 * the
	 * 'toolType' on the spindle will be checked at this spindle.
	 *
	 * @return (Derived) if this spindle allows automatic tool change. If this is true, then only tools that are matched
	 * with
	 * the 'toolType' on the spindle will be checked at this spindle.
	 */
	public boolean isAutoToolChange()
	{
		if ( !_autoToolChange.needUpdate() )
			return _autoToolChange.get();
		return _autoToolChange.setDerived( deriveAutoToolChange() );
	}

	/**
	 * Derive default value for (Derived) if this spindle allows automatic tool change. If this is true, then only tools
	 * that are matched with the 'toolType' on the spindle will be checked at this spindle.
	 *
	 * @see #isAutoToolChange()
	 *
	 * @return Default value for (Derived) if this spindle allows automatic tool change. If this is true, then only tools
	 * that are matched with the 'toolType' on the spindle will be checked at this spindle.
	 */
	public boolean deriveAutoToolChange()
	{
		return false;
	}

	/**
	 * (Derived) if this spindle allows automatic tool change. If this is true, then only tools that are matched with
	 * the
	 * 'toolType' on the spindle will be checked at this spindle.
	 *
	 * @param autoToolChange (Derived) if this spindle allows automatic tool change. If this is true, then only tools
	 *                       that are matched with the 'toolType' on the spindle will be checked at this spindle.
	 */
	public void setAutoToolChange( final boolean autoToolChange )
	{
		_autoToolChange.set( autoToolChange );
	}

	/**
	 * (Derived) if this spindle has a tool equipped. This string starts with the 'toolType'. For example, a 10mm router
	 * would have its toolType as "ROUTER" and equippedTool "ROUTER10". A non-equipped spindle will all have empty
	 * strings.
	 *
	 * @return (Derived) if this spindle has a tool equipped. This string starts with the 'toolType'. For example, a 10mm
	 * router would have its toolType as "ROUTER" and equippedTool "ROUTER10". A non-equipped spindle will all have
	 * empty
	 * strings.
	 */
	public String getEquippedTool()
	{
		if ( !_equippedTool.needUpdate() )
			return _equippedTool.get();
		return _equippedTool.setDerived( deriveEquippedTool() );
	}

	/**
	 * Derive default value for (Derived) if this spindle has a tool equipped. This string starts with the 'toolType'.
	 * For example, a 10mm router would have its toolType as "ROUTER" and equippedTool "ROUTER10". A non-equipped
	 * spindle
	 * will all have empty strings.
	 *
	 * @see #getEquippedTool()
	 *
	 * @return Default value for (Derived) if this spindle has a tool equipped. This string starts with the 'toolType'.
	 * For example, a 10mm router would have its toolType as "ROUTER" and equippedTool "ROUTER10". A non-equipped
	 * spindle
	 * will all have empty strings.
	 */
	public String deriveEquippedTool()
	{
		return "";
	}

	/**
	 * (Derived) if this spindle has a tool equipped. This string starts with the 'toolType'. For example, a 10mm router
	 * would have its toolType as "ROUTER" and equippedTool "ROUTER10". A non-equipped spindle will all have empty
	 * strings.
	 *
	 * @param equippedTool (Derived) if this spindle has a tool equipped. This string starts with the 'toolType'. For
	 *                     example, a 10mm router would have its toolType as "ROUTER" and equippedTool "ROUTER10". A
	 *                     non-equipped spindle will all have empty strings.
	 */
	public void setEquippedTool( final String equippedTool )
	{
		_equippedTool.set( equippedTool );
	}

	/**
	 * (Derived) name of the spindle that acts as the parent to this spindle for symmetric delta-beam saws.
	 *
	 * @return (Derived) name of the spindle that acts as the parent to this spindle for symmetric delta-beam saws.
	 */
	public String getSymmetricSpindle()
	{
		if ( !_symmetricSpindle.needUpdate() )
			return _symmetricSpindle.get();
		return _symmetricSpindle.setDerived( deriveSymmetricSpindle() );
	}

	/**
	 * Derive default value for (Derived) name of the spindle that acts as the parent to this spindle for symmetric
	 * delta-beam saws.
	 *
	 * @see #getSymmetricSpindle()
	 *
	 * @return Default value for (Derived) name of the spindle that acts as the parent to this spindle for symmetric
	 * delta-beam saws.
	 */
	public String deriveSymmetricSpindle()
	{
		return "";
	}

	/**
	 * (Derived) name of the spindle that acts as the parent to this spindle for symmetric delta-beam saws.
	 *
	 * @param symmetricSpindle (Derived) name of the spindle that acts as the parent to this spindle for symmetric
	 *                         delta-beam saws.
	 */
	public void setSymmetricSpindle( final String symmetricSpindle )
	{
		_symmetricSpindle.set( symmetricSpindle );
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Parent {@link CNCMachineConfiguration} for this object.
	 */
	protected void init( @Nullable final CNCMachineConfiguration parent )
	{
		super.init( parent );
	}

	/**
	 * Initialize object.
	 *
	 * @param parent                 Parent {@link CNCMachineConfiguration} for this object.
	 * @param name                   Name of this spindle. (For example "drill 1 upward")
	 * @param type                   Type of spindle.
	 * @param location               (Derived) location of the spindle on the machine when both angles are zero. Location
	 *                               is
	 *                               the center of the tool (intersection of drill bit and panel).
	 * @param movementRange          (Derived) range of movement for the tool on this spindle. The Z coordinate of the
	 *                               minimum value repesents the offset of the tool to the spindle. A typical value for a
	 *                               router is "new Bounds3D( -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE,
	 *                               -CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, -(
	 *                               CNCMachineResource.RANGE_OF_MOVEMENT_LARGE +
	 *                               CNCMachineResource.RANGE_OF_MOVEMENT_SMALL ),
	 *                               CNCMachineResource.RANGE_OF_MOVEMENT_LARGE,
	 *                               CNCMachineResource.RANGE_OF_MOVEMENT_LARGE, 0 )".
	 * @param angle1Offset           (Derived) first angle of the spindle (horizontal direction) offset.
	 * @param angle1Range            (Derived) first angle of the spindle (horizontal direction) range. This value can
	 *                               be
	 *                               negative. The size of the range indicates the total range of motion. The solver can
	 *                               then pick an end point for the movement by adding or subtracting 360 as it deems
	 *                               neccessary (for example to prevent entanglement of the gripping system).
	 * @param angle2Offset           (Derived) second angle of the spindle (vertical direction) offset.
	 * @param angle2Range            (Derived) second angle of the spindle (vertical direction) range. Only has any
	 *                               effect
	 *                               if this spindle has the tool parallel to the work-surface and horizontal direction
	 *                               (VERTICAL) != 90. In that case, this range is relative to {@link
	 *                               #_angle2Offset}.
	 * @param rotationDirection      (Derived) direction of rotation for this spindle. Can be used to increase precision
	 *                               by always coming from a certain direction. Also can be used to increase safety for
	 *                               grasping systems.
	 * @param autoToolChange         (Derived) if this spindle allows automatic tool change. If this is true, then only
	 *                               tools that are matched with the 'toolType' on the spindle will be checked at this
	 *                               spindle.
	 * @param equippedTool           (Derived) if this spindle has a tool equipped. This string starts with the
	 *                               'toolType'. For example, a 10mm router would have its toolType as "ROUTER" and
	 *                               equippedTool "ROUTER10". A non-equipped spindle will all have empty strings.
	 * @param symmetricSpindle       (Derived) name of the spindle that acts as the parent to this spindle for symmetric
	 *                               delta-beam saws.
	 */
	protected void init( @Nullable final CNCMachineConfiguration parent, final String name, final Type type, final Vector3D location, final Bounds3D movementRange, final double angle1Offset, final double angle1Range, final double angle2Offset, final double angle2Range, final PanelPath.RotationDirection rotationDirection, final boolean autoToolChange, final String equippedTool, final String symmetricSpindle )
	{
		super.init( parent );

		// Each value is set only when it differs from the current derived or stored one. A value
		// equal to its default therefore stays derived instead of being pinned as explicit.
		if ( !getName().equals( name ) )
			_name.set( name );

		if ( getType() != type )
			_type.set( type );

		// location and movementRange must not be null here, or equals on the current value
		// receives null and never matches.
		if ( !getLocation().equals( location ) )
			_location.set( location );

		if ( !getMovementRange().equals( movementRange ) )
			_movementRange.set( movementRange );

		// Exact double comparison is used. Any tiny difference from the derived value makes the
		// field explicit.
		if ( getAngle1Offset() != angle1Offset )
			_angle1Offset.set( angle1Offset );

		if ( getAngle1Range() != angle1Range )
			_angle1Range.set( angle1Range );

		if ( getAngle2Offset() != angle2Offset )
			_angle2Offset.set( angle2Offset );

		if ( getAngle2Range() != angle2Range )
			_angle2Range.set( angle2Range );

		if ( getRotationDirection() != rotationDirection )
			_rotationDirection.set( rotationDirection );

		if ( isAutoToolChange() != autoToolChange )
			_autoToolChange.set( autoToolChange );

		// A null equippedTool or symmetricSpindle compares as unequal and is then stored.
		if ( !getEquippedTool().equals( equippedTool ) )
			_equippedTool.set( equippedTool );

		if ( !getSymmetricSpindle().equals( symmetricSpindle ) )
			_symmetricSpindle.set( symmetricSpindle );
	}

	/**
	 * Get value for a field that is part of this object.
	 *
	 * @param fieldName Field name.
	 *
	 * @return Field value.
	 *
	 * @throws NoSuchFieldException if the named field is not part of this object.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case NAME:
				return getName();

			case TYPE:
				return getType();

			case LOCATION:
				return getLocation();

			case MOVEMENT_RANGE:
				return getMovementRange();

			case ANGLE1OFFSET:
				return getAngle1Offset();

			case ANGLE1RANGE:
				return getAngle1Range();

			case ANGLE1MIN:
				return getAngle1Min();

			case ANGLE1MAX:
				return getAngle1Max();

			case ANGLE2OFFSET:
				return getAngle2Offset();

			case ANGLE2RANGE:
				return getAngle2Range();

			case ANGLE2MIN:
				return getAngle2Min();

			case ANGLE2MAX:
				return getAngle2Max();

			case ROTATION_DIRECTION:
				return getRotationDirection();

			case AUTO_TOOL_CHANGE:
				return isAutoToolChange();

			case EQUIPPED_TOOL:
				return getEquippedTool();

			case SYMMETRIC_SPINDLE:
				return getSymmetricSpindle();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	public static final String NAME = "name";
	public static final String TYPE = "type";
	public static final String LOCATION = "location";
	public static final String MOVEMENT_RANGE = "movementRange";
	public static final String ANGLE1OFFSET = "angle1Offset";
	public static final String ANGLE1RANGE = "angle1Range";
	public static final String ANGLE1MIN = "angle1Min";
	public static final String ANGLE1MAX = "angle1Max";
	public static final String ANGLE2OFFSET = "angle2Offset";
	public static final String ANGLE2RANGE = "angle2Range";
	public static final String ANGLE2MIN = "angle2Min";
	public static final String ANGLE2MAX = "angle2Max";
	public static final String ROTATION_DIRECTION = "rotationDirection";
	public static final String AUTO_TOOL_CHANGE = "autoToolChange";
	public static final String EQUIPPED_TOOL = "equippedTool";
	public static final String SYMMETRIC_SPINDLE = "symmetricSpindle";

	/*
	 * Parent access.
	 */

	@Override
	public CNCMachineConfiguration getParent()
	{
		return (CNCMachineConfiguration)super.getParent();
	}

	/**
	 * Gets whether or not the specified angles are in the range for this component.
	 *
	 * @param angle1 The horizontal angle to check.
	 * @param angle2 The vertical angle to check.
	 *
	 * @return Whether or not this spindle can reach these angles.
	 */
	public boolean isAngleInRange( final double angle1, final double angle2 )
	{
		boolean result;
		// The vertical angle passes when its distance from the minimum, measured forward around
		// the circle, is at most the absolute range. For example, min 340, range 30 and angle 5
		// gives (5 - 340) mod 360 = 25, which is within 30.
		result = MathTools.lessOrAlmostEqual( normalizeAngle( angle2 - getAngle2Min() ), Math.abs( getAngle2Range() ) );
		// At plus or minus 90 degrees vertical, the tool points along the axis of the horizontal
		// rotation, so angle 1 is not checked.
		if ( result && !MathTools.almostEqual( Math.abs( angle2 ), 90 ) )
			result = MathTools.lessOrAlmostEqual( normalizeAngle( angle1 - getAngle1Min() ), Math.abs( getAngle1Range() ) );

		return result;
	}

	/**
	 * Returns (Derived) whether or not the tool direction is in range of this spindle.
	 *
	 * @param toolDirection The tool direction (Z rotation).
	 *
	 * @return (Derived) whether or not the tool direction is in range of this spindle.
	 */
	public boolean isToolDirectionInRange( final Vector3D toolDirection )
	{
		final Vector3D polarTool = toolDirection.cartesianToPolar();
		// A tool along plus or minus Z has no defined horizontal angle, so angle1 is set to the
		// spindle's own minimum and that check passes on its own.
		final boolean vertical = MathTools.almostEqual( Math.abs( toolDirection.z ), 1 );
		final boolean horizontal = MathTools.almostEqual( Math.abs( toolDirection.z ), 0 );
		// The polar y component is taken as the horizontal angle in radians and normalized to [0,
		// 360). It is then measured forward from the minimum, so a range that wraps past 0 still works.
		final double angle1 = vertical ? getAngle1Min() : normalizeAngle( Math.toDegrees( polarTool.y ) );
		// The polar z is measured from the Z axis, so subtracting 90 turns it into elevation from
		// the horizontal plane. For example, polar z of 90 degrees gives 0.
		final double angle2 = horizontal ? 0 : Math.toDegrees( polarTool.z ) - 90;

		return MathTools.lessOrAlmostEqual( normalizeAngle( angle1 - getAngle1Min() ), Math.abs( getAngle1Range() ) )
				&& MathTools.lessOrAlmostEqual( getAngle2Min(), angle2 ) && MathTools.lessOrAlmostEqual( angle2, getAngle2Max() );
	}

	/**
	 * Returns (Derived) the Z direction of the tool of the spindle. This is derived from {@link #_angle1Offset} and
	 * {@link #_angle2Offset}.
	 *
	 * @return (Derived) the Z direction of the tool of the spindle.
	 */
	public Vector3D getToolDirection()
	{
		// This is the inverse of setToolDirection. It builds a unit polar vector with azimuth
		// angle1Offset and polar angle angle2Offset + 90 degrees.
		return new Vector3D( 1, Math.toRadians( getAngle1Offset() ), Math.toRadians( getAngle2Offset() + 90 ) ).polarToCartesian();
	}

	/**
	 * Sets the {@link #_angle1Offset} and {@link #_angle2Offset} from a Z direction of the tool of the spindle.
	 *
	 * @param toolDirection The Z direction of the tool of the spindle.
	 */
	public void setToolDirection( final Vector3D toolDirection )
	{
		final Vector3D polar = toolDirection.cartesianToPolar();
		// Only the direction is kept. The length of toolDirection is dropped, and angle 1 is
		// normalized while angle 2 is not.
		_angle1Offset.set( normalizeAngle( Math.toDegrees( polar.y ) ) );
		_angle2Offset.set( Math.toDegrees( polar.z ) - 90 );
	}

	/**
	 * Get the Z direction of the tool with the specified horizontal and vertical rotation.
	 *
	 * @param horizontalAngle The angle that was specified at the horizontal spindle (in degrees).
	 * @param verticalAngle   The angle that was specified at the vertical spindle (in degrees).
	 *
	 * @return The Z direction of the tool.
	 */
	public Vector3D getToolDirection( final double horizontalAngle, final double verticalAngle )
	{
		double horAngle = 0.0;
		double verAngle = 0.0;

		// A negative range reverses the turning direction, so the given angle is subtracted from
		// the offset.
		if ( getAngle1Range() < 0 )
			horAngle = getAngle1Offset() - horizontalAngle;
		else
			horAngle = getAngle1Offset() + horizontalAngle;

		if ( getAngle2Range() < 0 )
			verAngle = getAngle2Offset() - verticalAngle;
		else
			verAngle = getAngle2Offset() + verticalAngle;

		horAngle = Math.toRadians( horAngle );
		verAngle = Math.toRadians( verAngle );

		final double horCos = Math.cos( horAngle );
		final double horSin = Math.sin( horAngle );
		final double verCos = Math.cos( verAngle );
		final double verSin = Math.sin( verAngle );

		// A positive vertical angle tilts the tool toward -Z. For example, horizontal 0 and
		// vertical 90 gives (0, 0, -1).
		return new Vector3D( horCos * verCos, horSin * verCos, -verSin );
	}

	/**
	 * Gets the final location of this component based on the specified horizontal and vertical angles.
	 *
	 * @param horizontalAngle The angle that was specified at the horizontal spindle (in degrees).
	 * @param verticalAngle   The angle that was specified at the vertical spindle.
	 *
	 * @return The final location for this tool.
	 */
	public Vector3D getToolLocation( final double horizontalAngle, final double verticalAngle )
	{
		// The angles are ignored here, so a spindle reports the same location at every
		// orientation.
		return getLocation();
	}

	/**
	 * Clamps the specified angle to the [0-360) range.
	 *
	 * @param angle The angle (in degrees) to normalize.
	 *
	 * @return The normalized angle.
	 */
	public double normalizeAngle( final double angle )
	{
		// Java's % keeps the sign of the dividend, so 360 is added before the second %. For
		// example, -30 % 360 = -30, then +360 gives 330, then % 360 gives 330. An input of 720
		// gives 0.
		return ( angle % 360 + 360 ) % 360;
	}
}
