package com.zallavo.factory.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * CNC Tool Position base class.
 */
public class CNCToolPosition
extends RomObject
{
	/**
	 * Field name for accessing field '{@code toolTipLocation}'.
	 */
	public static final String TOOL_TIP_LOCATION = "toolTipLocation";

	/**
	 * Location of the tool tip (in part coordinates).
	 */
	public final Vector3dValue _toolTipLocation = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, TOOL_TIP_LOCATION );

	/**
	 * Field name for accessing field '{@code operationDirection}'.
	 */
	public static final String OPERATION_DIRECTION = "operationDirection";

	/**
	 * Operation direction.
	 */
	public final Vector3dValue _operationDirection = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, OPERATION_DIRECTION );

	/**
	 * Field name for accessing field '{@code spindleDirection}'.
	 */
	public static final String SPINDLE_DIRECTION = "spindleDirection";

	/**
	 * Direction from tool tip to spindle for the next operation.
	 */
	public final Vector3dValue _spindleDirection = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, SPINDLE_DIRECTION );

	/**
	 * Field name for accessing field '{@code spindleDirectionInRange}'.
	 */
	public static final String SPINDLE_DIRECTION_IN_RANGE = "spindleDirectionInRange";

	/**
	 * Indicates whether the spindle direction can be dealt with by the main spindle or sub spindle.
	 */
	public final BooleanValue _spindleDirectionInRange = new BooleanValue( this, false, FieldValue.Protection.DERIVED, SPINDLE_DIRECTION_IN_RANGE );

	/**
	 * Field name for accessing field '{@code spindlePositionInRange}'.
	 */
	public static final String SPINDLE_POSITION_IN_RANGE = "spindlePositionInRange";

	/**
	 * Indicates whether the spindle position is within range.
	 */
	public final BooleanValue _spindlePositionInRange = new BooleanValue( this, false, FieldValue.Protection.DERIVED, SPINDLE_POSITION_IN_RANGE );

	/**
	 * Field name for accessing field '{@code withinRange}'.
	 */
	public static final String WITHIN_RANGE = "withinRange";

	/**
	 * Indicates whether the spindle is within movement range and if the required subSpindle motion is within range.
	 */
	public final BooleanValue _withinRange = new BooleanValue( this, false, FieldValue.Protection.DERIVED, WITHIN_RANGE );

	/**
	 * Field name for accessing field '{@code headLocation}'.
	 */
	public static final String HEAD_LOCATION = "headLocation";

	/**
	 * Location of the part-specific head, i.e. the part that is exchanged in-between parts.
	 */
	public final Vector3dValue _headLocation = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, HEAD_LOCATION );

	/**
	 * Field name for accessing field '{@code spindleToToolTip}'.
	 */
	public static final String SPINDLE_TO_TOOL_TIP = "spindleToToolTip";

	/**
	 * Spindle (or subSpindle) to tool tip vector in tool tip coordinate system.
	 */
	public final Vector3dValue _spindleToToolTip = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, SPINDLE_TO_TOOL_TIP );

	/**
	 * Field name for accessing field '{@code aggregateDirection}'.
	 */
	public static final String AGGREGATE_DIRECTION = "aggregateDirection";

	/**
	 * Direction from spindle to tool tip, in the machine coordinate system, for the aggregate.
	 */
	public final Vector3dValue _aggregateDirection = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, AGGREGATE_DIRECTION );

	/**
	 * Constructs an empty instance.
	 *
	 * @param rom ROM that the object belongs to.
	 */
	public CNCToolPosition( @NotNull final RomModel<?> rom )
	{
		super( rom );

		// Fields are registered in declaration order; getFieldValue resolves the same names, so a
		// new field needs both an addField call and a switch case.
		addField( _toolTipLocation );
		addField( _operationDirection );
		addField( _spindleDirection );
		addField( _spindleDirectionInRange );
		addField( _spindlePositionInRange );
		addField( _withinRange );
		addField( _headLocation );
		addField( _spindleToToolTip );
		addField( _aggregateDirection );
	}

	/**
	 * Constructs an instance with given field members.
	 *
	 * @param rom               ROM that the object belongs to.
	 * @param parent            Parent.
	 * @param toolTipLocation   Location of the tool tip (in part coordinates).
	 * @param operationDirection Operation direction .
	 * @param spindleDirection Direction from tool tip to spindle .
	 */
	public CNCToolPosition( @NotNull final RomModel<?> rom, @Nullable final CNCToolUsage parent, @NotNull final Vector3D toolTipLocation, @NotNull final Vector3D operationDirection, @NotNull final Vector3D spindleDirection )
	{
		// The ROM of a non-null parent takes precedence over the given one, so a position created
		// under a usage always lives in that usage's model.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, toolTipLocation, operationDirection, spindleDirection );
	}

	/**
	 * Location of the tool tip (in part coordinates).
	 *
	 * @return Directly gettable value.
	 */
	@NotNull
	public Vector3D getToolTipLocation()
	{
		// Lazy pattern used by every getter here: a stored value is returned until it is marked
		// for update, then the derive method runs and its result is stored as derived.
		if ( !_toolTipLocation.needUpdate() )
		{
			return _toolTipLocation.get();
		}
		else
		{
			return _toolTipLocation.setDerived( deriveToolTipLocation() );
		}
	}

	/**
	 * Derive the value for {@link #getToolTipLocation()}.
	 *
	 * @return Derived value.
	 */
	@NotNull
	public Vector3D deriveToolTipLocation()
	{
		// Without an explicit value the tool tip sits at the origin; subclasses may override to
		// compute it.
		return Vector3D.ZERO;
	}

	/**
	 * Explicitly set the value of field toolTipLocation
	 * <p>
	 * Location of the tool tip (in part coordinates).
	 * <p>
	 *
	 * @param toolTipLocation New value for field toolTipLocation.
	 */
	public void setToolTipLocation( @NotNull final Vector3D toolTipLocation )
	{
		_toolTipLocation.set( toolTipLocation );
	}

	/**
	 * Operation direction .
	 *
	 * @return Directly gettable value.
	 */
	@NotNull
	public Vector3D getOperationDirection()
	{
		if ( !_operationDirection.needUpdate() )
		{
			return _operationDirection.get();
		}
		else
		{
			return _operationDirection.setDerived( deriveOperationDirection() );
		}
	}

	/**
	 * Derive the value for {@link #getOperationDirection()}.
	 *
	 * @return Derived value.
	 */
	@NotNull
	public Vector3D deriveOperationDirection()
	{
		return Vector3D.ZERO;
	}

	/**
	 * Explicitly set the value of field operationDirection
	 * <p>
	 * Operation direction .
	 * <p>
	 *
	 * @param operationDirection New value for field operationDirection.
	 */
	public void setOperationDirection( @NotNull final Vector3D operationDirection )
	{
		_operationDirection.set( operationDirection );
	}

	/**
	 * Direction from tool tip to spindle.
	 *
	 * @return Directly gettable value.
	 */
	@NotNull
	public Vector3D getSpindleDirection()
	{
		if ( !_spindleDirection.needUpdate() )
		{
			return _spindleDirection.get();
		}
		else
		{
			return _spindleDirection.setDerived( deriveSpindleDirection() );
		}
	}

	/**
	 * Derive the value for {@link #getSpindleDirection()}.
	 *
	 * @return Derived value.
	 */
	@NotNull
	public Vector3D deriveSpindleDirection()
	{
		return Vector3D.ZERO;
	}

	/**
	 * Explicitly set the value of field spindleDirection
	 * <p>
	 * Direction from tool tip to spindle for the next operation.
	 * <p>
	 *
	 * @param spindleDirection New value for field spindleDirection.
	 */
	public void setSpindleDirection( @NotNull final Vector3D spindleDirection )
	{
		_spindleDirection.set( spindleDirection );
	}

	/**
	 * Whether the spindle direction can be dealt with by the main spindle or sub spindle.
	 *
	 * @return Derived value.
	 */
	public boolean isSpindleDirectionInRange()
	{
		if ( !_spindleDirectionInRange.needUpdate() )
		{
			return _spindleDirectionInRange.get();
		}
		else
		{
			return _spindleDirectionInRange.setDerived( deriveSpindleDirectionInRange() );
		}
	}

	/**
	 * Derive the value for {@link #isSpindleDirectionInRange()}.
	 *
	 * @return Derived value.
	 */
	public boolean deriveSpindleDirectionInRange()
	{
		// Starts true, so a tool assignment without a spindle counts as in range.
		boolean result = true;

		final CNCToolAssignment toolAssignment = getParent().getToolAssignment();
		final CNCSpindle spindle = toolAssignment.getSpindle();
		if ( spindle != null )
		{

			// A spindle at z = 0 imposes no constraint on the vertical component of the operation
			// direction.
			if ( !MathTools.almostEqual( spindle.getLocation().z, 0.0 ) )
			{
				// A spindle above the part (z > 0) can only work downward or horizontally, so
				// operation z must be <= 0; one below must have operation z >= 0. Small tolerances
				// are accepted via the almost-comparisons.
				if (spindle.getLocation().z > 0.0 )
				{
					result &= MathTools.lessOrAlmostEqual( getOperationDirection().z, 0.0 );
				}
				else
				{
					result &= MathTools.greaterOrAlmostEqual( getOperationDirection().z, 0.0 );
				}
			}

			// The spindle check runs only if the z test passed, which avoids querying the spindle
			// for a position already rejected.
			if ( result )
			{
				if ( toolAssignment.getAggregate() == null )
				{
					// Spindle direction points from tool tip to spindle, so it is negated to get
					// the tool direction the spindle must reach.
					result &= spindle.isToolDirectionInRange( getSpindleDirection().multiply( -1.0 ) );
				}
				else
				{
					// With an aggregate, the aggregate direction negated must match the spindle's
					// tool direction at angles (0, 0); an aggregate is accepted only in that fixed
					// orientation.
					result &= getAggregateDirection().multiply( -1.0 ).almostEquals( spindle.getToolDirection( 0.0, 0.0 ) );
				}
			}
		}

		return result;
	}

	/**
	 * Whether the spindle position is within range.
	 *
	 * @return Derived value.
	 */
	public boolean isSpindlePositionInRange()
	{
		if ( !_spindlePositionInRange.needUpdate() )
		{
			return _spindlePositionInRange.get();
		}
		else
		{
			return _spindlePositionInRange.setDerived( deriveSpindlePositionInRange() );
		}
	}

	/**
	 * Derive the value for {@link #isSpindlePositionInRange()}.
	 *
	 * @return Derived value.
	 */
	public boolean deriveSpindlePositionInRange()
	{
		// True when there is no spindle.
		boolean result = true;

		final CNCToolAssignment toolAssignment = getParent().getToolAssignment();
		final CNCSpindle spindle = toolAssignment.getSpindle();

		if ( spindle != null )
		{
			final Bounds3D movementRange = spindle.getMovementRange();
			// A movement range whose two corners coincide is treated as unconstrained, so any head
			// location passes.
			result = movementRange.v1.almostEquals( movementRange.v2 ) || movementRange.contains( getHeadLocation() );
		}

		return result;
	}

	/**
	 * Whether the spindle is within the movement range and if the required sub spindle motion is within range.
	 *
	 * @return Derived value.
	 */
	public boolean isWithinRange()
	{
		if ( !_withinRange.needUpdate() )
		{
			return _withinRange.get();
		}
		else
		{
			return _withinRange.setDerived( deriveWithinRange() );
		}
	}

	/**
	 * Derive the value for {@link #isWithinRange()}.
	 *
	 * @return Derived value.
	 */
	public boolean deriveWithinRange()
	{
		// Direction is checked first; the position check, which derives the head location, is
		// skipped once the direction fails.
		boolean result = true;

		// Check whether the machine can provide the desired spindle direction
		result &= isSpindleDirectionInRange();

		// Check whether the part is within the machining area
		result = result && isSpindlePositionInRange();

		return result;
	}

	/**
	 * Location of the part-specific head, i.e. the part that is exchanged in-between parts.
	 *
	 * @return Directly gettable value.
	 */
	@NotNull
	public Vector3D getHeadLocation()
	{
		if ( !_headLocation.needUpdate() )
		{
			return _headLocation.get();
		}
		else
		{
			return _headLocation.setDerived( deriveHeadLocation() );
		}
	}

	/**
	 * Derive the value for {@link #getHeadLocation()}.
	 *
	 * @return Derived value.
	 */
	@NotNull
	public Vector3D deriveHeadLocation()
	{
		// Head location = tool tip - (spindle location + spindle-to-tip). Example: tip (100,0,0),
		// spindle (0,0,50), spindle-to-tip (0,0,-80) gives (100,0,30). Without a spindle, its
		// location counts as zero.
		final CNCToolAssignment toolAssignment = getParent().getToolAssignment();
		final CNCSpindle spindle = toolAssignment.getSpindle();

		Vector3D spindleLocation = Vector3D.ZERO;
		if ( spindle != null )
		{
			spindleLocation = spindle.getLocation();
		}
		return getToolTipLocation().minus( spindleLocation.plus( getSpindleToToolTip() ) );

	}

	/**
	 * Spindle (or subSpindle) to tool tip vector in tool tip coordinate system.
	 *
	 * @return Directly gettable value.
	 */
	@NotNull
	public Vector3D getSpindleToToolTip()
	{
		if ( !_spindleToToolTip.needUpdate() )
		{
			return _spindleToToolTip.get();
		}
		else
		{
			return _spindleToToolTip.setDerived( deriveSpindleToToolTip() );
		}
	}

	/**
	 * Derive the value for {@link #getSpindleToToolTip()}.
	 *
	 * @return Derived value.
	 */
	@NotNull
	public Vector3D deriveSpindleToToolTip()
	{
		final CNCToolAssignment toolAssignment = getParent().getToolAssignment();
		// A null tool fails with NullPointerException at the category check.
		final CNCTool tool = toolAssignment.getTool();

		Vector3D result = Vector3D.ZERO;
		// Saw offset = operation direction * diameter/2 - spindle direction * thickness/2.
		// Example: diameter 200, thickness 4, op (1,0,0), spindle (0,0,1) gives (100,0,-2). Other
		// tools use operation direction * total length.
		if ( tool.getCategory() == CNCTool.Category.SAWS )
		{
			// For saws the operation direction needs to be corrected, based on the spindle direction
			result = getOperationDirection().multiply( tool.getDiameter() / 2.0 )
					.minus( getSpindleDirection().multiply( tool.getThickness() / 2.0 ) );
		}
		else
		{
			result = getOperationDirection().multiply( tool.getTotalLength() );
		}

		final CNCSubSpindle subSpindle = toolAssignment.getSubSpindle();
		// With a sub spindle, its location is rotated into the aggregate frame and added to the
		// tool offset.
		if ( subSpindle != null )
		{
			// Output as the sum of the two vectors
			final Matrix3D aggregateTransform = Matrix3D.getPlaneTransform( new Vector3D( 0.0, 0.0, 0.0 ), getAggregateDirection(), true );
			final Vector3D aggregateToToolTip = result.plus( aggregateTransform.transform( subSpindle.getLocation() ) );
			result = aggregateToToolTip;
		}

		return result;
	}

	/**
	 * Direction from spindle to tool tip for the aggregate in the machine coordinate system.
	 *
	 * @return Directly gettable value.
	 */
	@NotNull
	public Vector3D getAggregateDirection()
	{
		if ( !_aggregateDirection.needUpdate() )
		{
			return _aggregateDirection.get();
		}
		else
		{
			return _aggregateDirection.setDerived( deriveAggregateDirection() );
		}
	}

	/**
	 * Derive the value for {@link #getAggregateDirection()}.
	 *
	 * @return Derived value.
	 */
	@NotNull
	public Vector3D deriveAggregateDirection()
	{
		Vector3D result =  Vector3D.ZERO;

		// Without a sub spindle the aggregate direction is the zero vector.
		final CNCSubSpindle subSpindle = getParent().getToolAssignment().getSubSpindle();
		if ( subSpindle != null )
		{
			Matrix3D subSpindleRotationInv = Matrix3D.IDENTITY;

			// For a rotatable sub spindle and a horizontal operation direction, derive an extra Z-rotation that
			// turns the initial tool direction towards the operation direction
			double extraAngle1Offset = 0.0;
			// Range 0 means a fixed sub spindle. The extra rotation is tried only for a
			// near-horizontal operation direction and a horizontal initial tool direction.
			if ( subSpindle.getAngle1Range() != 0.0 && MathTools.almostEqual( getOperationDirection().z, 0.0 ) )
			{
				final Vector3D initialToolDirection = subSpindle.getToolDirection( 0.0, 0.0 );
				if ( MathTools.almostEqual( initialToolDirection.z, 0.0 ) )
				{
					// The signed angle from the initial tool direction to the operation direction
					// about Z: acos of the dot gives magnitude, the cross product z gives sign.
					// Both must be unit vectors, or acos returns NaN beyond +/-1.
					extraAngle1Offset = ( ( Vector3D.cross( initialToolDirection, getOperationDirection() ).z < 0.0 ) ? -1.0 : 1.0 ) * Math.acos( Vector3D.dot( initialToolDirection, getOperationDirection() ) );

					// No correction if newly obtained angle is not within range
					if ( !withinRangeOf( Math.toRadians( subSpindle.getAngle1Range() ), extraAngle1Offset ) )
					{
						extraAngle1Offset = 0.0;
					}
				}
			}

			// Rotations are applied Z then Y with negated angles, undoing the sub spindle
			// orientation. The Y angle has 90 degrees added to its offset.
			subSpindleRotationInv = subSpindleRotationInv.rotateZ( -(Math.toRadians( subSpindle.getAngle1Offset() )+extraAngle1Offset ) );
			subSpindleRotationInv = subSpindleRotationInv.rotateY( -Math.toRadians( subSpindle.getAngle2Offset() + 90.0 ) );

			// Multiplication by -1 to get the vector from spindle to tool tip
			result = subSpindleRotationInv.transform( getSpindleDirection().multiply( -1.0 ) );
		}

		return result;
	}

	/**
	 * Initialize instance with given parameters.
	 *
	 * @param parent            Parent.
	 * @param toolTipLocation   Location of the tool tip (in part coordinates).
	 * @param operationDirection Operation direction.
	 * @param spindleDirection Direction from tool tip to spindle.
	 */
	protected void init( @Nullable final CNCToolUsage parent, @NotNull final Vector3D toolTipLocation, @NotNull final Vector3D operationDirection, @NotNull final Vector3D spindleDirection )
	{
		// The parent is set before the fields so later derivations can reach getParent().
		super.init( parent );

		_toolTipLocation.set( toolTipLocation );

		_operationDirection.set( operationDirection );

		_spindleDirection.set( spindleDirection );
	}

	@Override
	@Nullable
	public Object getFieldValue( @NotNull final String fieldName ) throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case TOOL_TIP_LOCATION:
				return getToolTipLocation();

			case OPERATION_DIRECTION:
				return getOperationDirection();

			case SPINDLE_DIRECTION:
				return getSpindleDirection();

			case SPINDLE_DIRECTION_IN_RANGE:
				return isSpindleDirectionInRange();

			case SPINDLE_POSITION_IN_RANGE:
				return isSpindlePositionInRange();

			case WITHIN_RANGE:
				return isWithinRange();

			case HEAD_LOCATION:
				return getHeadLocation();

			case SPINDLE_TO_TOOL_TIP:
				return getSpindleToToolTip();

			case AGGREGATE_DIRECTION:
				return getAggregateDirection();
		}

		return super.getFieldValue( fieldName );
	}

	@NotNull
	@Override
	public CNCToolUsage getParent()
	{
		// The cast fails with ClassCastException if the parent is not a CNCToolUsage; derive
		// methods here use it without a null check.
		return (CNCToolUsage) super.getParent();
	}

	/**
	 * Test whether an angle is within range. The angle is defined between 0 and range,
	 * where rotation in positive direction is positive.
	 * @param range The allowed range. A positive range defines rotation around the Z-axis in positive direction,
	 *              while a negative range defines rotation in negative direction.
	 * @param angle The angle that needs to be tested.
	 * @return Whether the angle is within the provided range.
	 */
	public boolean withinRangeOf( double range, double angle )
	{
		final double period = 2.0 * Math.PI;
		// The angle is folded into [0, 2pi) for positive ranges, and (-2pi, 0] for negative ones,
		// then compared to the range. Example: range pi/2, angle -3pi/2 folds to pi/2, which is
		// within range. A range of exactly 0 takes the positive branch.
		return range >= 0.0
				? MathTools.lessOrAlmostEqual(( angle % period + period ) % period, range )
				: MathTools.greaterOrAlmostEqual(( angle % period - period ) % period, range );
	}
}
