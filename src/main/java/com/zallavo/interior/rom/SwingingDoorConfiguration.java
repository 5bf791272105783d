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
 * Door configuration for a {@link PortalConfiguration}.
 */
public abstract class SwingingDoorConfiguration
extends AbstractDoorConfiguration
{
	/**
	 * Minimum distance between doors.
	 */
	public static final String DOOR_GAP = "doorGap";

	/**
	 * Mimimum distance between doors. This is derived from the door system.
	 */
	public final FloatValue _doorGap = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_GAP );

	/**
	 * Maximum width of the door opening in the portal's current configuration.
	 */
	public static final String MAXIMUM_DOOR_OPENING_WIDTH = "maximumDoorOpeningWidth";

	/**
	 * Maximum door opening width. This is derived from the width minus the door
	 * insets.
	 */
	public final FloatValue _maximumDoorOpeningWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_DOOR_OPENING_WIDTH );

	/**
	 * Width of the door opening.
	 */
	public final FloatValue _doorOpeningWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "doorOpeningWidth" );

	/**
	 * Absolute minimum number of doors.
	 */
	public final IntValue _minimumNumberOfDoors = new IntValue( this, false, FieldValue.Protection.DERIVED, "minimumNumberOfDoors" );

	/**
	 * Absolute maximum number of doors.
	 */
	public final IntValue _maximumNumberOfDoors = new IntValue( this, false, FieldValue.Protection.DERIVED, "maximumNumberOfDoors" );

	/**
	 * Absolute minimum and maximum number of doors that can be set for the current
	 * situation.
	 */
	public static final String NUMBER_OF_DOOR_LIMITS = "numberOfDoorLimits";

	/**
	 * Absolute minimum and maximum number of doors that can be set for the current
	 * situation.
	 */
	public final RomAggregation<Integer> _numberOfDoorLimits =
		new RomAggregation<>( this, false, FieldValue.Protection.HIDDEN, NUMBER_OF_DOOR_LIMITS,
		                      new IntValue( this, false, FieldValue.Protection.HIDDEN, null )
		);

	public static final String DOORS = "doors";

	/**
	 * Actual swinging doors set in the portal.
	 */
	public final RomAggregation<SwingingDoor> _doors =
		new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, DOORS,
		                      new ReferenceValue<SwingingDoor>( this, false, FieldValue.Protection.AUTOMATIC, null )
		);

	public static final String LAST_KNOWN_DOORS = "lastKnownDoors";

	/**
	 * Doors last set for this portal configuration.
	 *
	 * NOTE: This field is updated whenever the {@link #_doors} field is derived.
	 */
	public final RomAggregation<SwingingDoor> _lastKnownDoors =
		new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, LAST_KNOWN_DOORS,
		                      new ReferenceValue<SwingingDoor>( this, false, FieldValue.Protection.AUTOMATIC, null )
		);

	/**
	 * Construct swinging door configuration within the given ROM.
	 *
	 * @param rom Database that holds this object.
	 */
	protected SwingingDoorConfiguration( final RomModel<?> rom )
	{
		super( rom );

		addField( _doorGap );

		addField( _maximumDoorOpeningWidth );
		addField( _doorOpeningWidth );

		addField( _minimumNumberOfDoors );
		addField( _maximumNumberOfDoors );

		addField( _numberOfDoorLimits );
		addField( _doors );
		addField( _lastKnownDoors );
	}

	/**
	 * Construct swinging door configuration within the given ROM, linked to a
	 * specific portal configuration to configure.
	 *
	 * @param rom    Database that holds this object.
	 * @param parent Parent portal configuration.
	 */
	public SwingingDoorConfiguration( final RomModel<?> rom, @Nullable final PortalConfiguration parent )
	{
		// When a parent is given, its ROM is used instead of the rom argument, so the
		// configuration always lives in the same model as its parent.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Returns minimum distance between two doors.
	 *
	 * @return Minimum distance between two doors.
	 */
	public double getDoorGap()
	{
		if ( !_doorGap.needUpdate() )
		{
			return _doorGap.get();
		}
		else
		{
			// Cached derived value: it is recomputed only when the field is flagged for update,
			// and setDerived stores the value and returns it.
			return _doorGap.setDerived( deriveDoorGap() );
		}
	}

	/**
	 * Derive minimum distance between two doors from door system.
	 *
	 * @return Value to set.
	 */
	public double deriveDoorGap()
	{
		final DoorSystem system = getSystem();
		// Without a door system the gap is 0.0, which lets the width formulas work with no system.
		return ( system == null ) ? 0.0 : system.getDoorGap();
	}

	/**
	 * Returns maximum width of the door opening in the current configuration.
	 *
	 * @return Maximum door opening width.
	 */
	public double getMaximumDoorOpeningWidth()
	{
		if ( !_maximumDoorOpeningWidth.needUpdate() )
		{
			return _maximumDoorOpeningWidth.get();
		}
		else
		{
			return _maximumDoorOpeningWidth.setDerived( deriveMaximumDoorOpeningWidth() );
		}
	}

	/**
	 * Derive maximum width of the door opening in the current configuration.
	 *
	 * @return Value to set.
	 */
	public double deriveMaximumDoorOpeningWidth()
	{
		// Example: width 3000 with insets 50 and 50 gives a maximum opening of 2900.
		return getDx() - getDoorInsetLeft() - getDoorInsetRight();
	}

	/**
	 * Returns width of the door opening.
	 *
	 * @return Door opening width.
	 */
	@Override
	public double getDoorOpeningWidth()
	{
		if ( !_doorOpeningWidth.needUpdate() )
		{
			return _doorOpeningWidth.get();
		}
		else
		{
			return _doorOpeningWidth.setDerived( deriveDoorOpeningWidth() );
		}
	}

	/**
	 * Derive width of the door opening from the maximum door opening width.
	 *
	 * @return Value to set.
	 */
	public double deriveDoorOpeningWidth()
	{
		// By default the opening uses the full maximum width.
		return getMaximumDoorOpeningWidth();
	}

	/**
	 * Minimum number of doors set depending on {@link #getDoorOpeningWidth() total}
	 * door width and door width {@link DoorSystem#getMinimumDoorWidth() limits}.
	 *
	 * @return Absolute minimum number of doors.
	 */
	@Override
	public int getMinimumNumberOfDoors()
	{
		if ( !_minimumNumberOfDoors.needUpdate() )
		{
			return _minimumNumberOfDoors.get();
		}
		else
		{
			return _minimumNumberOfDoors.setDerived( deriveMinimumNumberOfDoors() );
		}
	}

	/**
	 * Derive minimum number of doors from portal width configuration.
	 *
	 * @return Value to set.
	 */
	public int deriveMinimumNumberOfDoors()
	{
		/*
		 * Absolute minimum and maximum number of doors for current situation.
		 */
		final AugmentedList<Integer> numberOfDoorsLimits = getNumberOfDoorLimits();

		// Index 0 of the limits list holds the minimum; an empty list yields 0.
		return numberOfDoorsLimits.isEmpty() ? 0 : numberOfDoorsLimits.get( 0 );
	}

	/**
	 * Maximum number of doors set depending on {@link #getDoorOpeningWidth() total}
	 * door width and door width {@link DoorSystem#getMinimumDoorWidth() limits}.
	 *
	 * @return Absolute maximum number of doors.
	 */
	@Override
	public int getMaximumNumberOfDoors()
	{
		if ( !_maximumNumberOfDoors.needUpdate() )
		{
			return _maximumNumberOfDoors.get();
		}
		else
		{
			return _maximumNumberOfDoors.setDerived( deriveMaximumNumberOfDoors() );
		}
	}

	/**
	 * Derive maximum number of doors from portal width configuration.
	 *
	 * @return Value to set.
	 */
	public int deriveMaximumNumberOfDoors()
	{
		/*
		 * Absolute minimum and maximum number of doors for current situation.
		 */
		final AugmentedList<Integer> numberOfDoorsLimits = getNumberOfDoorLimits();

		// Index 1 holds the maximum; a list with fewer than two entries yields 0.
		return ( numberOfDoorsLimits.size() > 1 ) ? numberOfDoorsLimits.get( 1 ) : 0;
	}

	/**
	 * Returns absolute minimum and maximum number of doors that can be set for the
	 * current situation.
	 *
	 * @return Minimum and maximum number of doors.
	 */
	protected AugmentedList<Integer> getNumberOfDoorLimits()
	{
		if ( !_numberOfDoorLimits.needUpdate() )
		{
			return _numberOfDoorLimits;
		}
		else
		{
			// The limits list is filled in place; updateDone then clears the update flag and
			// returns the same list.
			deriveNumberOfDoorLimits();
			return _numberOfDoorLimits.updateDone();
		}
	}

	/**
	 * Derive absolute minimum and maximum number of doors that can be set for the
	 * current situation.
	 */
	public void deriveNumberOfDoorLimits()
	{
		/*
		 * Get configuration values.
		 */
		int minimumNumberOfDoors = 0;
		int maximumNumberOfDoors = 0;

		final DoorSystem doorSystem = getSystem();
		if ( doorSystem != null )
		{
			final double doorWidthLimitMin = doorSystem.getMinimumDoorWidth();
			final double doorWidthLimitMax = doorSystem.getMaximumDoorWidth();
			final double totalDoorWidth = getDoorOpeningWidth();
			final double doorGap = doorSystem.getDoorGap();

			int possibleNumberOfDoorsMin = doorSystem.getMinimumDoorCount( this );
			// The system's maximum count is never allowed below its minimum count.
			int possibleNumberOfDoorsMax = Math.max( possibleNumberOfDoorsMin, doorSystem.getMaximumDoorCount( this ) );

			/*
			 * Determine absolute minimum and maximum number of doors by just using the door
			 * width limits.
			 */
			if ( doorWidthLimitMax > 0.0 )
			{
				// n doors of width w need n*w + (n-1)*gap, so n = (total + gap) / (w + gap).
				// Example: total 2900, gap 100, max width 1000 gives 3000/1100 = 2.73, rounded up
				// to 3.
				final int minNumber = (int)Math.ceil( ( totalDoorWidth + doorGap ) / ( doorWidthLimitMax + doorGap ) );
				// The result is clamped between the system minimum and the current maximum.
				possibleNumberOfDoorsMin = Math.max( possibleNumberOfDoorsMin, Math.min( possibleNumberOfDoorsMax, minNumber ) );
			}

			if ( doorWidthLimitMin > 0.0 )
			{
				// Same formula rounded down with the minimum width. Example: total 2900, gap 100,
				// min width 600 gives 3000/700 = 4.28, so 4.
				final int maxNumber = (int)Math.floor( ( totalDoorWidth + doorGap ) / ( doorWidthLimitMin + doorGap ) );
				// Clamped so the maximum never drops below the minimum found above.
				possibleNumberOfDoorsMax = Math.min( possibleNumberOfDoorsMax, Math.max( possibleNumberOfDoorsMin, maxNumber ) );
			}

			/*
			 * If there are door width limits, determine first number of doors for which
			 * all doors fit within the limits, and then find the maximum number of doors
			 * which still allow all doors to fit with their minimum width.
			 */
			maximumNumberOfDoors = possibleNumberOfDoorsMax;

			//noinspection ConstantConditions
			if ( ( doorWidthLimitMin > 0.0 ) || ( doorWidthLimitMax > 0.0 ) )
			{
				double totalAssignedWidth = 0.0;
				int numberOfDoorsWithExplicitWidth = 0;

				// Explicit widths of the last known doors take part, so user-set door widths
				// reduce the width left for the auto-sized doors.
				final AugmentedList<SwingingDoor> doors = getLastKnownDoors();

				/*
				 * Test all number of doors. Start with one door, so minimumNumberOfDoors
				 * can keep track of the minimum number of doors where the max door width
				 * limit isn't exceeded. Also keep track of the maximum number of doors that
				 * allows all doors to meet the minimum width restriction.
				 */
				for ( int numberOfDoors = 1; numberOfDoors <= possibleNumberOfDoorsMax; ++numberOfDoors )
				{
					// n doors have n-1 gaps between them.
					final double totalGapWidth = doorGap * ( numberOfDoors - 1 );

					/*
					 * Check for assigned width of current door (0.0 for doors beyond the
					 * current number of doors in the system).
					 */
					if ( numberOfDoors <= doors.size() )
					{
						final SwingingDoor door = doors.get( numberOfDoors - 1 );
						// Explicit widths add up over the loop; doors beyond the known list count
						// as auto-sized.
						if ( door._width.isExplicit() )
						{
							++numberOfDoorsWithExplicitWidth;
							totalAssignedWidth += door.getWidth();
						}
					}

					final double remainingDoorWidth = totalDoorWidth - totalGapWidth - totalAssignedWidth;
					// Once gaps and explicit widths use up the opening, no larger count can fit
					// either, so the search stops.
					if ( remainingDoorWidth <= 0.0 )
					{
						break;
					}

					final int numberOfDoorsWithAutoWidth = numberOfDoors - numberOfDoorsWithExplicitWidth;
					// When every door so far has an explicit width, there is no auto width to test
					// for this count.
					if ( numberOfDoorsWithAutoWidth > 0 )
					{
						final double width = remainingDoorWidth / numberOfDoorsWithAutoWidth;

						/*
						 * If the maximum door width limit isn't exceeded, use this number of doors
						 * if a previous number of doors resulted in a width exceeding the limit.
						 */
						if ( ( minimumNumberOfDoors == 0 ) && ( width <= doorWidthLimitMax ) )
						{
							minimumNumberOfDoors = Math.max( numberOfDoors, possibleNumberOfDoorsMin );

							// Without a minimum width limit the maximum stays at the possible
							// maximum, so the search can end.
							if ( MathTools.lessOrAlmostEqual( doorWidthLimitMin, 0.0 ) )
							{
								break;
							}
						}

						/*
						 * If the door width still isn't exceeded, update the maximum number of
						 * doors to keep within the minimum width constraint.
						 */
						if ( width >= doorWidthLimitMin )
						{
							// The maximum only grows. It ends at the largest count whose auto
							// width still meets the minimum width.
							maximumNumberOfDoors = numberOfDoors;
						}
					}
				}
			}

			// This also covers the case where the loop found no minimum.
			minimumNumberOfDoors = Math.max( minimumNumberOfDoors, possibleNumberOfDoorsMin );
		}
		else
		{
			// Without a door system the limits default to 1 to 2 doors.
			minimumNumberOfDoors = 1;
			maximumNumberOfDoors = 2;
		}

		/*
		 * Update field.
		 */
		if ( _numberOfDoorLimits.isEmpty() )
		{
			_numberOfDoorLimits.add( minimumNumberOfDoors );
			_numberOfDoorLimits.add( maximumNumberOfDoors );
		}
		else
		{
			_numberOfDoorLimits.setLength( 2 );
			_numberOfDoorLimits.set( 0, minimumNumberOfDoors );
			_numberOfDoorLimits.set( 1, maximumNumberOfDoors );
		}
	}

	/**
	 * Returns all doors set in this portal configuration.
	 *
	 * @return Doors in portal configuration.
	 */
	public AugmentedList<SwingingDoor> getDoors()
	{
		if ( !_doors.needUpdate() )
		{
			return _doors;
		}
		else
		{
			deriveDoors();
			return _doors.updateDone();
		}
	}

	/**
	 * Derive door set from the door count.
	 */
	public void deriveDoors()
	{
		/*
		 * Make sure there is the correct number of doors in the store.
		 */
		final DoorSystem system = getSystem();
		// Without a door system the door list is emptied.
		final int numberOfDoors = ( system != null ) ? getDoorCount() : 0;
		if ( _doors.size() > numberOfDoors )
		{
			// Shrinking keeps the first doors and drops the trailing ones.
			_doors.setLength( numberOfDoors );
		}

		// Existing door objects are kept and only missing ones are appended, so their settings
		// survive a change of count. The result is then copied into the last known doors.
		while ( _doors.size() < numberOfDoors )
		{
			_doors.add( new SwingingDoor( _model, this ) );
		}

		/*
		 * Update dependend fields.
		 */
		getLastKnownDoors().setAll( _doors );
	}

	/**
	 * Returns all doors last set for this portal configuration.
	 *
	 * @return Last known doors for portal configuration.
	 */
	public AugmentedList<SwingingDoor> getLastKnownDoors()
	{
		if ( !_lastKnownDoors.needUpdate() )
		{
			return _lastKnownDoors;
		}
		else
		{
			// Nothing is derived here, so this only clears the update flag. The content is
			// whatever deriveDoors last stored.
			deriveLastKnownDoors();
			return _lastKnownDoors.updateDone();
		}
	}

	/**
	 * Last known doors are set by {@link #deriveDoors()}; nothing is derived here.
	 */
	public void deriveLastKnownDoors()
	{
	}

	/**
	 * Perform initialisation for the given parent portal configuration.
	 *
	 * @param parent Parent portal configuration.
	 */
	@Override
	protected void init( PortalConfiguration parent )
	{
		super.init( parent );
	}

	/**
	 * These field names are routed through the getters, so a read triggers derivation when needed.
	 * Other names go to the superclass.
	 */
	@Override
	public Object getFieldValue( String name )
	throws NoSuchFieldException
	{
		switch ( name )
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

			case NUMBER_OF_DOOR_LIMITS:
				return getNumberOfDoorLimits();

			case DOORS:
				return getDoors();

			case LAST_KNOWN_DOORS:
				return getLastKnownDoors();
		}

		return super.getFieldValue( name );
	}

	/**
	 * Last known doors are visited as well as the current doors, so doors dropped by a lower count
	 * are still reported.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visitedCollection, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visitedCollection, filter );

		getReferencedObjects( result, visitedCollection, filter, getDoors() );
		getReferencedObjects( result, visitedCollection, filter, getLastKnownDoors() );
	}

	@Override
	public AbstractDoor getDoor( int index )
	{
		return getDoors().get( index );
	}

	@Override
	public int getDoorIndex( AbstractDoor door )
	{
		// Doors of other types always get -1.
		return ( door instanceof SwingingDoor ) ? getDoors().indexOf( (SwingingDoor)door ) : -1;
	}

	@Override
	public double deriveTotalAvailableDoorWidth()
	{
		// The opening minus the gaps between doors. Example: opening 2900, 3 doors, gap 100 gives
		// 2700.
		return getDoorOpeningWidth() - ( getDoorCount() - 1 ) * getDoorGap();
	}
}
