package com.zallavo.interior.rom;

import ab.j3d.MathTools;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Door configuration that consists of {@link FixedDoorElement fixed door
 * elements}.
 */
public abstract class FixedDoorElementConfiguration
extends AbstractDoorConfiguration
{
	// STATIC FIELDS

	/**
	 * "Distance between doors" field.
	 */
	public static final String DOOR_GAP = "doorGap";

	/**
	 * "Maximum opening width" field.
	 */
	public static final String MAXIMUM_DOOR_OPENING_WIDTH = "maximumDoorOpeningWidth";

	/**
	 * "Minimum and maximum number of doors" field.
	 */
	public static final String NUMBER_OF_ELEMENT_LIMITS = "numberOfElementLimits";

	/**
	 * "List of all the doors that use this door configuration" field.
	 *
	 */
	public static final String DOORS = "doors";

	/**
	 * "List of all the doors that used this door configuration" field.
	 */
	public static final String LAST_KNOWN_DOORS = "lastKnownDoors";

	// FIELDS

	/**
	 * "Distance between doors" field.
	 *
	 */
	public final FloatValue _doorGap = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_GAP );

	/**
	 * "Maximum opening width" field.
	 *
	 */
	public final FloatValue _maximumDoorOpeningWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_DOOR_OPENING_WIDTH );

	/**
	 * "Door opening width" field.
	 *
	 */
	public final FloatValue _doorOpeningWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "doorOpeningWidth" );

	/**
	 * "Minimum number of doors" field.
	 *
	 */
	public final IntValue _minimumNumberOfDoors = new IntValue( this, false, FieldValue.Protection.DERIVED, "minimumNumberOfDoors" );

	/**
	 * "Maximum number of doors" field.
	 *
	 */
	public final IntValue _maximumNumberOfDoors = new IntValue( this, false, FieldValue.Protection.DERIVED, "maximumNumberOfDoors" );

	/**
	 * "Minimum and maximum number of doors" field.
	 *
	 */
	public final RomAggregation<Integer> _numberOfElementLimits = new RomAggregation<Integer>( this, false, FieldValue.Protection.HIDDEN, NUMBER_OF_ELEMENT_LIMITS, new IntValue( this, false, FieldValue.Protection.HIDDEN, null ) );

	/**
	 * "List of all the doors that use this door configuration" field.
	 *
	 */
	public final RomAggregation<FixedDoorElement> _doors = new RomAggregation<FixedDoorElement>( this, false, FieldValue.Protection.AUTOMATIC, DOORS, new ReferenceValue<FixedDoorElement>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * "List of all the doors that used this door configuration" field.
	 *
	 */
	public final RomAggregation<FixedDoorElement> _lastKnownDoors = new RomAggregation<FixedDoorElement>( this, false, FieldValue.Protection.AUTOMATIC, LAST_KNOWN_DOORS, new ReferenceValue<FixedDoorElement>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Construct ROM object.
	 *
	 * @param model ROM model for new object.
	 */
	protected FixedDoorElementConfiguration( final RomModel<?> model )
	{
		super( model );

		addField( _doorGap );
		addField( _maximumDoorOpeningWidth );
		addField( _doorOpeningWidth );
		addField( _minimumNumberOfDoors );
		addField( _maximumNumberOfDoors );
		addField( _numberOfElementLimits );
		addField( _doors );
		addField( _lastKnownDoors );
	}

	/**
	 * Construct ROM object referencing the given parent object to determine the
	 * ROM model of the new object.
	 *
	 * @param model  ROM model for new object; ignored if parent is not {@code null}.
	 * @param parent Parent object to reference when constructing new object.
	 */
	public FixedDoorElementConfiguration( final RomModel<?> model, @Nullable final PortalConfiguration parent )
	{
		// When a parent is given, its ROM model takes priority over the model argument.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Distance between doors.
	 *
	 * @return Distance between doors.
	 */
	public double getDoorGap()
	{
		if ( !_doorGap.needUpdate() )
			return _doorGap.get();
		else
			return _doorGap.setDerived( deriveDoorGap() );
	}

	/**
	 * Compute 'derived' value for {@link #getDoorGap()}.
	 *
	 * @return Derived value.
	 */
	public double deriveDoorGap()
	{
		final DoorSystem system = getSystem();
		return ( system == null ) ? 0 : system.getDoorGap();
	}

	/**
	 * This is the maximum width of the opening, measured between the left
	 * side and the right side of the section. Note that this is NOT the same
	 * width as the actual door panels.
	 *
	 * @return Maximum width of the door opening.
	 */
	public double getMaximumDoorOpeningWidth()
	{
		if ( !_maximumDoorOpeningWidth.needUpdate() )
			return _maximumDoorOpeningWidth.get();
		else
			return _maximumDoorOpeningWidth.setDerived( deriveMaximumDoorOpeningWidth() );
	}

	/**
	 * Compute 'derived' value for {@link #getMaximumDoorOpeningWidth()}.
	 *
	 * @return Derived value.
	 */
	public double deriveMaximumDoorOpeningWidth()
	{
		// The maximum opening is the full width minus both door insets.
		return getDx() - getDoorInsetLeft() - getDoorInsetRight();
	}

	/**
	 * This is the actual width of the opening, measured between the left
	 * side and the right side of the section.
	 *
	 * @return Door opening width.
	 */
	@Override
	public double getDoorOpeningWidth()
	{
		if ( !_doorOpeningWidth.needUpdate() )
			return _doorOpeningWidth.get();
		else
			return _doorOpeningWidth.setDerived( deriveDoorOpeningWidth() );
	}

	/**
	 * Compute 'derived' value for {@link #getDoorOpeningWidth()}.
	 *
	 * @return Derived value.
	 */
	public double deriveDoorOpeningWidth()
	{
		return getMaximumDoorOpeningWidth();
	}

	/**
	 * Minimum number of doors that this door configuration supports.
	 *
	 * @return Minimum number of doors.
	 */
	@Override
	public int getMinimumNumberOfDoors()
	{
		if ( !_minimumNumberOfDoors.needUpdate() )
			return _minimumNumberOfDoors.get();
		else
			return _minimumNumberOfDoors.setDerived( deriveMinimumNumberOfDoors() );
	}

	/**
	 * Compute 'derived' value for {@link #getMinimumNumberOfDoors()}.
	 *
	 * @return Derived value.
	 */
	public int deriveMinimumNumberOfDoors()
	{
		// Index 0 of the limits list holds the minimum count.
		return getNumberOfElementLimits().get( 0 );
	}

	/**
	 * Maximum number of doors that this door configuration supports.
	 *
	 * @return Maximum number of doors.
	 */
	@Override
	public int getMaximumNumberOfDoors()
	{
		if ( !_maximumNumberOfDoors.needUpdate() )
			return _maximumNumberOfDoors.get();
		else
			return _maximumNumberOfDoors.setDerived( deriveMaximumNumberOfDoors() );
	}

	/**
	 * Compute 'derived' value for {@link #getMaximumNumberOfDoors()}.
	 *
	 * @return Derived value.
	 */
	public int deriveMaximumNumberOfDoors()
	{
		// Index 1 of the limits list holds the maximum count.
		return getNumberOfElementLimits().get( 1 );
	}

	/**
	 * Range of the number of doors into which this configuration can be split.
	 *
	 * @return The {@link #getMinimumNumberOfDoors()}, {@link
	 * #getMaximumNumberOfDoors()} values in an aggregation.
	 */
	protected AugmentedList<Integer> getNumberOfElementLimits()
	{
		if ( !_numberOfElementLimits.needUpdate() )
			return _numberOfElementLimits;
		else
		{
			deriveNumberOfElementLimits();
			return _numberOfElementLimits.updateDone();
		}
	}

	/**
	 * Compute 'derived' value for {@link #getNumberOfElementLimits()}.
	 */
	public void deriveNumberOfElementLimits()
	{
		int minimumCount, maximumCount;

		final DoorSystem system = getSystem();
		if ( system != null )
		{
			final double minimumDoorWidth = system.getMinimumDoorWidth();
			final double maximumDoorWidth = system.getMaximumDoorWidth();

			final double doorOpeningWidth = getDoorOpeningWidth();
			final double doorGap = system.getDoorGap();

			int absoluteMinimum = system.getMinimumDoorCount( this );
			// The maximum is raised to the minimum so the later clamps can never produce a maximum
			// below the minimum.
			int absoluteMaximum = Math.max( absoluteMinimum, system.getMaximumDoorCount( this ) );

			if ( maximumDoorWidth > 0 )
				absoluteMinimum = Math.max( absoluteMinimum, Math.min( absoluteMaximum, (int)Math.ceil( ( doorOpeningWidth + doorGap ) / ( maximumDoorWidth + doorGap ) ) ) );

			if ( minimumDoorWidth > 0 )
				absoluteMaximum = Math.min( absoluteMaximum, Math.max( absoluteMinimum, (int)Math.floor( ( doorOpeningWidth + doorGap ) / ( minimumDoorWidth + doorGap ) ) ) );

			minimumCount = 0;
			maximumCount = absoluteMaximum;

			if ( minimumDoorWidth > 0 || maximumDoorWidth > 0 )
			{
				int explicitCount = 0;
				double explicitWidth = 0;

				final AugmentedList<FixedDoorElement> lastKnownDoors = getLastKnownDoors();

				// Each candidate count is tried in turn; doors that had an explicit width in the
				// last known list keep that width, and only the remaining width is shared among
				// the other doors.
				for ( int numberOfElements = 1; numberOfElements <= absoluteMaximum; numberOfElements++ )
				{
					final double totalDoorGap = ( numberOfElements - 1 ) * doorGap;
					if ( numberOfElements <= lastKnownDoors.size() )
					{
						final FixedDoorElement door = lastKnownDoors.get( numberOfElements - 1 );
						if ( door._width.isExplicit() )
						{
							explicitCount += 1;
							explicitWidth += door.getWidth();
						}
					}

					final double distributedWidth = doorOpeningWidth - totalDoorGap - explicitWidth;
					// Once gaps and explicit widths use up the whole opening, larger counts cannot
					// fit either, so the search stops.
					if ( distributedWidth <= 0 )
						break;

					final int distributedQuantity = numberOfElements - explicitCount;
					// When every door so far is explicit, no width is shared out, so this count
					// neither sets nor raises a limit.
					if ( distributedQuantity > 0 )
					{
						final double doorWidth = distributedWidth / distributedQuantity;
						// The first count whose shared width no longer exceeds the maximum door
						// width becomes the minimum count.
						if ( minimumCount == 0 && doorWidth <= maximumDoorWidth )
						{
							minimumCount = Math.max( numberOfElements, absoluteMinimum );
							// Without a positive minimum door width, the maximum cannot be
							// narrowed further, so the search stops after the minimum is found.
							if ( MathTools.lessOrAlmostEqual( minimumDoorWidth, 0 ) )
								break;
						}

						// The last count that still keeps shared doors at least the minimum width
						// becomes the maximum count.
						if ( doorWidth >= minimumDoorWidth )
							maximumCount = numberOfElements;
					}
				}
			}

			// A minimum of zero means no count in the loop was narrow enough; the absolute minimum
			// then applies.
			minimumCount = Math.max( minimumCount, absoluteMinimum );
		}
		else
		{
			// Without a door system the limits fall back to one or two doors.
			minimumCount = 1;
			maximumCount = 2;
		}

		// The list always ends with exactly two entries, minimum then maximum, which the derive
		// methods read at indexes 0 and 1.
		if ( _numberOfElementLimits.isEmpty() )
		{
			_numberOfElementLimits.add( minimumCount );
			_numberOfElementLimits.add( maximumCount );
		}
		else
		{
			_numberOfElementLimits.setLength( 2 );
			_numberOfElementLimits.set( 0, minimumCount );
			_numberOfElementLimits.set( 1, maximumCount );
		}
	}

	/**
	 * List of all the doors that use this door configuration.
	 *
	 * @return List of all the doors that use this door configuration.
	 */
	public AugmentedList<FixedDoorElement> getDoors()
	{
		if ( !_doors.needUpdate() )
			return _doors;
		else
		{
			deriveDoors();
			return _doors.updateDone();
		}
	}

	/**
	 * Compute 'derived' value for {@link #getDoors()}.
	 *
	 */
	public void deriveDoors()
	{
		// Without a door system the list is emptied; otherwise it is trimmed or padded to the door
		// count, and existing door objects at lower indexes are kept.
		int newSize = ( getSystem() != null ) ? getDoorCount() : 0;

		if ( _doors.size() > newSize )
			_doors.setLength( newSize );

		while ( _doors.size() < newSize )
			_doors.add( new FixedDoorElement( _model, this ) );

		// The last known list mirrors the current doors, so explicit widths stay available to the
		// limit calculation.
		getLastKnownDoors().setAll( _doors );
	}

	/**
	 * List of all the doors that used this door configuration.
	 *
	 * @return List of all the doors that used this door configuration.
	 */
	public AugmentedList<FixedDoorElement> getLastKnownDoors()
	{
		if ( !_lastKnownDoors.needUpdate() )
			return _lastKnownDoors;
		else
		{
			deriveLastKnownDoors();
			return _lastKnownDoors.updateDone();
		}
	}

	/**
	 * Compute 'derived' value for {@link #getLastKnownDoors()}.
	 *
	 */
	public void deriveLastKnownDoors()
	{
		// default implementation does nothing.
	}

	/**
	 * Initialize parent.
	 *
	 * @param parent Parent to initialize with; may be {@code null}.
	 */
	@Override
	protected void init( final PortalConfiguration parent )
	{
		super.init( parent );
	}

	/**
	 * Get field value.
	 *
	 * @param fieldName Name of field to get.
	 *
	 * @return Field value.
	 *
	 * @throws NoSuchFieldException if no field with the specified name exists.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case DOOR_GAP:
				return getDoorGap();

			case MAXIMUM_DOOR_OPENING_WIDTH:
				return getMaximumDoorOpeningWidth();

			case "doorOpeningWidth":
				return getDoorOpeningWidth();

			case "minimumNumberOfDoors":
				return getMinimumNumberOfDoors();

			case "maximumNumberOfDoors":
				return getMaximumNumberOfDoors();

			case NUMBER_OF_ELEMENT_LIMITS:
				return getNumberOfElementLimits();

			case DOORS:
				return getDoors();

			case LAST_KNOWN_DOORS:
				return getLastKnownDoors();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getDoors() );
		getReferencedObjects( result, visited, filter, getLastKnownDoors() );
	}

	@SuppressWarnings( "MethodDoesntCallSuperMethod" )
	@Override
	public AbstractDoor getDoor( final int index )
	{
		return getDoors().get( index );
	}

	@Override
	public int getDoorIndex( final AbstractDoor door )
	{
		// Only fixed door elements can belong to this list; any other door gets -1.
		return ( door instanceof FixedDoorElement ) ? getDoors().indexOf( (FixedDoorElement)door ) : -1;
	}

	@Override
	public double deriveTotalAvailableDoorWidth()
	{
		// The available width leaves one gap between each pair of adjacent doors. Example: opening
		// 2000, 3 doors, gap 10 gives 1980.
		return getDoorOpeningWidth() - ( getDoorCount() - 1 ) * getDoorGap();
	}
}
