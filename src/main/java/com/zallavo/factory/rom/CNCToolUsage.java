package com.zallavo.factory.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tool usage is the CNCToolAssignment that is best suited for a specific part operation.
 */
public class CNCToolUsage
extends RomObject
{
	/**
	 * Field name for accessing field '{@code toolAssignment}'.
	 */
	public static final String TOOL_ASSIGNMENT = "toolAssignment";

	/**
	 * Tool assignment where this CNCToolUsage refers to.
	 */
	public final ReferenceValue<CNCToolAssignment> _toolAssignment = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, TOOL_ASSIGNMENT );

	/**
	 * Field name for accessing field '{@code suitability}'.
	 */
	public static final String SUITABILITY = "suitability";

	/**
	 * Suitability to be able to make comparisons between CNCToolUsage objects. 100 = perfect suitability.
	 */
	public final IntValue _suitability = new IntValue( this, false, FieldValue.Protection.AUTOMATIC, SUITABILITY );

	/**
	 * Field name for accessing field '{@code spindle}'.
	 */
	public static final String SPINDLE = "spindle";

	/**
	 * Spindle that will be used in this operation.
	 */
	public final ReferenceValue<CNCSpindle> _spindle = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SPINDLE );

	/**
	 * Field name for accessing field '{@code aggregate}'.
	 */
	public static final String AGGREGATE = "aggregate";

	/**
	 * Aggregate that will be used in this operation.
	 */
	public final ReferenceValue<CNCAggregate> _aggregate = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, AGGREGATE );

	/**
	 * Field name for accessing field '{@code subSpindle}'.
	 */
	public static final String SUB_SPINDLE = "subSpindle";

	/**
	 * Sub spindle that will be used in this operation.
	 */
	public final ReferenceValue<CNCSubSpindle> _subSpindle = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SUB_SPINDLE );

	/**
	 * Field name for accessing field '{@code toolCrib}'.
	 */
	public static final String TOOL_CRIB = "toolCrib";

	/**
	 * Tool crib where the required tool and tool head are stored.
	 */
	public final ReferenceValue<CNCToolCrib> _toolCrib = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, TOOL_CRIB );

	/**
	 * Field name for accessing field '{@code tool}'.
	 */
	public static final String TOOL = "tool";

	/**
	 * Tool to be used in this operation.
	 */
	public final ReferenceValue<CNCTool> _tool = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, TOOL );

	/**
	 * Field name for accessing field '{@code toolPositions}'.
	 */
	public static final String TOOL_POSITIONS = "toolPositions";

	/**
	 * Required tool positions for this operation.
	 */
	public final RomAggregation<CNCToolPosition> _toolPositions = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, TOOL_POSITIONS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field name for accessing field '{@code withinRange}'.
	 */
	public static final String WITHIN_RANGE = "withinRange";

	/**
	 * Indicates whether the tool usage is possible for all tool positions.
	 */
	public final BooleanValue _withinRange = new BooleanValue( this, false, FieldValue.Protection.DERIVED, WITHIN_RANGE );

	/**
	 * Field name for accessing field '{@code operationLength}'.
	 */
	public static final String OPERATION_LENGTH = "operationLength";

	/**
	 * Operation length.
	 */
	public final FloatValue _operationLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, OPERATION_LENGTH );

	/**
	 * Constructs an empty instance.
	 *
	 * @param rom ROM that the object belongs to.
	 */
	public CNCToolUsage( @NotNull final RomModel<?> rom )
	{
		super( rom );

		addField( _toolAssignment );
		addField( _suitability );
		addField( _spindle );
		addField( _aggregate );
		addField( _subSpindle );
		addField( _toolCrib );
		addField( _tool );
		addField( _toolPositions );
		addField( _withinRange );
		addField( _operationLength );
	}

	/**
	 * Constructs an instance with given field members.
	 *
	 * @param rom            ROM that the object belongs to.
	 * @param parent         Parent.
	 * @param toolAssignment Tool assignment that is used for the current CNCToolUsage.
	 * @param suitability    Suitability of the current CNCToolUsage.
	 */
	public CNCToolUsage( @NotNull final RomModel<?> rom, @Nullable final RomObject parent, @NotNull final CNCToolAssignment toolAssignment, final int suitability )
	{
		// The parent's ROM overrides the given one when a parent exists.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, toolAssignment, suitability );
	}

	/**
	 * Tool assignment where this CNCToolUsage refers to.
	 *
	 * @return Directly gettable value.
	 */
	@NotNull
	public CNCToolAssignment getToolAssignment()
	{
		if ( !_toolAssignment.needUpdate() )
		{
			return _toolAssignment.get();
		}
		else
		{
			return _toolAssignment.setDerived( deriveToolAssignment() );
		}
	}

	/**
	 * Derive the value for {@link #getToolAssignment()}.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCToolAssignment deriveToolAssignment()
	{
		// Returns null despite the @NotNull getter; a usage with no assignment set yields null,
		// which the other derive methods test for.
		return null;
	}

	/**
	 * Suitability to be able to make comparisons between CNCToolUsage objects. 100 = perfect suitability
	 *
	 * @return Directly gettable value.
	 */
	public int getSuitability()
	{
		if ( !_suitability.needUpdate() )
		{
			return _suitability.get();
		}
		else
		{
			return _suitability.setDerived( deriveSuitability() );
		}
	}

	/**
	 * Derive the value for {@link #getSuitability()}.
	 *
	 * @return Derived value.
	 */
	public int deriveSuitability()
	{
		// With no explicit value, a usage is rated perfect (100).
		return 100;
	}

	/**
	 * Spindle that will be used in this operation.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCSpindle getSpindle()
	{
		if ( !_spindle.needUpdate() )
		{
			return _spindle.get();
		}
		else
		{
			return _spindle.setDerived( deriveSpindle() );
		}
	}

	/**
	 * Derive the value for {@link #getSpindle()}.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCSpindle deriveSpindle()
	{
		// Null-safe because deriveToolAssignment can return null.
		final CNCToolAssignment toolAssignment = getToolAssignment();
		return ( toolAssignment == null ) ? null : toolAssignment.getSpindle();
	}

	/**
	 * Aggregate that will be used in this operation.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCAggregate getAggregate()
	{
		if ( !_aggregate.needUpdate() )
		{
			return _aggregate.get();
		}
		else
		{
			return _aggregate.setDerived( deriveAggregate() );
		}
	}

	/**
	 * Derive the value for {@link #getAggregate()}.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCAggregate deriveAggregate()
	{
		final CNCToolAssignment toolAssignment = getToolAssignment();
		return ( toolAssignment == null ) ? null : toolAssignment.getAggregate();
	}

	/**
	 * Sub spindle that will be used in this operation.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCSubSpindle getSubSpindle()
	{
		if ( !_subSpindle.needUpdate() )
		{
			return _subSpindle.get();
		}
		else
		{
			return _subSpindle.setDerived( deriveSubSpindle() );
		}
	}

	/**
	 * Derive the value for {@link #getSubSpindle()}.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCSubSpindle deriveSubSpindle()
	{
		final CNCToolAssignment toolAssignment = getToolAssignment();
		return ( toolAssignment == null ) ? null : toolAssignment.getSubSpindle();
	}

	/**
	 * Tool crib where the required tool and tool head are stored.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCToolCrib getToolCrib()
	{
		if ( !_toolCrib.needUpdate() )
		{
			return _toolCrib.get();
		}
		else
		{
			return _toolCrib.setDerived( deriveToolCrib() );
		}
	}

	/**
	 * Derive the value for {@link #getToolCrib()}.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCToolCrib deriveToolCrib()
	{
		final CNCToolAssignment toolAssignment = getToolAssignment();
		return ( toolAssignment == null ) ? null : toolAssignment.getToolCrib();
	}

	/**
	 * Tool that will be used in this operation.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCTool getTool()
	{
		if ( !_tool.needUpdate() )
		{
			return _tool.get();
		}
		else
		{
			return _tool.setDerived( deriveTool() );
		}
	}

	/**
	 * Derive the value for {@link #getTool()}.
	 *
	 * @return Derived value.
	 */
	@Nullable
	public CNCTool deriveTool()
	{
		final CNCToolAssignment toolAssignment = getToolAssignment();
		return ( toolAssignment == null ) ? null : toolAssignment.getTool();
	}

	/**
	 * Required tool positions for this operation.
	 *
	 * @return Derived value.
	 */
	@NotNull
	public AugmentedList<CNCToolPosition> getToolPositions()
	{
		if ( !_toolPositions.needUpdate() )
		{
			// The aggregation itself is returned, not a copy, so callers see later changes.
			return _toolPositions;
		}
		else
		{
			// deriveToolPositions fills the aggregation in place; updateDone then marks it
			// current. The base implementation leaves it as it is.
			deriveToolPositions();
			return _toolPositions.updateDone();
		}
	}

	/**
	 * Derive the value for {@link #getToolPositions()}.
	 */
	public void deriveToolPositions()
	{
		// May be overridden
	}

	/**
	 * Indicates whether the tool usage is possible for all tool positions.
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
		// No tool positions means within range. The loop stops at the first failing position.
		boolean result = true;

		// Check whether all tool positions are in range
		for ( final CNCToolPosition toolPosition : getToolPositions() )
		{
			if ( !toolPosition.isWithinRange() )
			{
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * Operation length.
	 *
	 * @return Derived value.
	 */
	public double getOperationLength()
	{
		if ( !_operationLength.needUpdate() )
		{
			return _operationLength.get();
		}
		else
		{
			return _operationLength.setDerived( deriveOperationLength() );
		}
	}

	/**
	 * Derive the value for {@link #getOperationLength()}.
	 *
	 * @return Derived value.
	 */
	public double deriveOperationLength()
	{
		double result = 0.0;

		final CNCSpindle spindle = getSpindle();
		// With fewer than two positions or no spindle the length is 0.
		if ( spindle != null && getToolPositions().size() >= 2 )
		{
			CNCToolPosition start = null;
			for ( final CNCToolPosition end : getToolPositions() )
			{
				if ( start != null )
				{
					// Length sums straight spindle-point distances between consecutive positions.
					// Example: spindle points (0,0,0), (30,40,0), (30,40,10) give 50 + 10 = 60.
					final Vector3D spindleStart = start.getToolTipLocation().minus( start.getSpindleToToolTip() );
					final Vector3D spindleEnd = end.getToolTipLocation().minus( end.getSpindleToToolTip() );

					result += spindleEnd.minus( spindleStart ).length();
				}
				start = end;
			}
		}

		return result;
	}

	/**
	 * Initialize instance with given parameters.
	 *
	 * @param parent         Parent.
	 * @param toolAssignment Tool assignment that is used for the current CNCToolUsage.
	 * @param suitability    Suitability of the current CNCToolUsage.
	 */
	protected void init( @Nullable final RomObject parent, @NotNull final CNCToolAssignment toolAssignment, final int suitability )
	{
		super.init( parent );

		_toolAssignment.set( toolAssignment );

		_suitability.set( suitability );
	}

	@Override
	@Nullable
	public Object getFieldValue( @NotNull final String fieldName ) throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case TOOL_ASSIGNMENT:
				return getToolAssignment();

			case SUITABILITY:
				return getSuitability();

			case SPINDLE:
				return getSpindle();

			case AGGREGATE:
				return getAggregate();

			case SUB_SPINDLE:
				return getSubSpindle();

			case TOOL_CRIB:
				return getToolCrib();

			case TOOL:
				return getTool();

			case TOOL_POSITIONS:
				return getToolPositions();

			case WITHIN_RANGE:
				return isWithinRange();

			case OPERATION_LENGTH:
				return getOperationLength();
		}

		return super.getFieldValue( fieldName );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Derived references are included, so listing them may trigger their derivation.
		getReferencedObjects( result, visited, filter, getToolAssignment() );
		getReferencedObjects( result, visited, filter, getSpindle() );
		getReferencedObjects( result, visited, filter, getAggregate() );
		getReferencedObjects( result, visited, filter, getSubSpindle() );
		getReferencedObjects( result, visited, filter, getToolCrib() );
		getReferencedObjects( result, visited, filter, getTool() );
		getReferencedObjects( result, visited, filter, getToolPositions() );
	}

	/**
	 * Returns a tool position at the requested distance, along the overall machining path.
	 *
	 * @param distance Distance of the tool position from the start of the machining path.
	 * @return Interpolated CNC tool position.
	 */
	@Nullable
	public CNCToolPosition getInterpolatedPosition( final double distance )
	{
		CNCToolPosition result = null;

		final CNCSpindle spindle = getSpindle();
		// Returns null with no spindle or fewer than two positions.
		if ( spindle != null && getToolPositions().size() >= 2 )
		{
			// Find the segment containing the distance, then interpolate the tool tip location and directions within it
			double currentDistance = 0.0d;
			CNCToolPosition start = null;
			for ( final CNCToolPosition end : getToolPositions() )
			{
				if ( start != null )
				{
					final Vector3D spindleStart = start.getToolTipLocation().minus( start.getSpindleToToolTip() );
					final Vector3D spindleEnd = end.getToolTipLocation().minus( end.getSpindleToToolTip() );

					final double startDistance = currentDistance;
					final double endDistance = startDistance + spindleEnd.minus( spindleStart ).length();

					// Exact equality with a segment start returns that start position itself, not
					// a copy; distance 0 returns the first position.
					if ( distance != startDistance )
					{
						// Strict bounds: a distance equal to a segment end is matched as the next
						// segment's start, or falls through to the last position.
						if ( distance > startDistance && distance < endDistance )
						{
							// Fraction along the segment. Example: start 10, end 30, distance 15
							// gives 0.25. A zero-length segment never matches, because no distance
							// can lie strictly inside it.
							final double relativeDistance = ( distance - startDistance ) / ( endDistance - startDistance );

							final Vector3D toolTipLocation = start.getToolTipLocation().multiply( 1.0 - relativeDistance ).plus( end.getToolTipLocation().multiply( relativeDistance ) );
							final Vector3D operationDirection = start.getOperationDirection().multiply( 1.0 - relativeDistance ).plus( end.getOperationDirection().multiply( relativeDistance ) );
							// Directions are blended linearly and then normalized. Opposite
							// directions at the midpoint blend to zero, and that zero is what gets
							// normalized.
							final Vector3D spindleDirection = start.getSpindleDirection().multiply( 1.0 - relativeDistance ).plus( end.getSpindleDirection().multiply( relativeDistance ) );

							// The new position is created with this usage as its parent but is not
							// added to the tool positions.
							result = new CNCToolPosition( _model, this, toolTipLocation, operationDirection.normalize(), spindleDirection.normalize() );
							break;
						}
						currentDistance = endDistance;
					}
					else
					{
						result = start;
						break;
					}
				}
				start = end;
			}

			// No segment matched: use the last tool position
			if ( result == null )
			{
				// A distance past the end, or a negative one, yields the last position.
				result = start;
			}
		}

		return result;
	}
}
