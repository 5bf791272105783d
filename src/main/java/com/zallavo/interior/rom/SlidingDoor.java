package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sliding door ROM class.
 */
public class SlidingDoor
	extends AbstractDoor
{
	/**
	 * Track index field name.
	 */
	public static final String TRACK_INDEX = "trackIndex";

	/**
	 * Track index field.
	 */
	public final IntValue _trackIndex = new IntValue( this, false, FieldValue.Protection.EDITABLE, TRACK_INDEX );

	/**
	 * Track height field name.
	 */
	public static final String TRACK_HEIGHT = "trackHeight";

	/**
	 * Height of the track at which the door can slide.
	 */
	public final FloatValue _trackHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_HEIGHT );

	/**
	 * Track field name.
	 */
	public static final String TRACK = "track";

	/**
	 * Sliding track used to stand on.
	 */
	public final ReferenceValue<SlidingDoorTrack> _track =
		new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, TRACK );

	/**
	 * First track field name.
	 */
	public static final String FIRST_TRACK = "firstTrack";

	/**
	 * Flag indicating that the door is on the first track.
	 */
	public final BooleanValue _firstTrack = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FIRST_TRACK );

	/**
	 * Last track field name.
	 */
	public static final String LAST_TRACK = "lastTrack";

	/**
	 * Flag indicating that the door is on the last track.
	 */
	public final BooleanValue _lastTrack = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LAST_TRACK );

	/**
	 * Dampers allowed field name.
	 */
	public static final String DAMPERS_ALLOWED = "dampersAllowed";

	/**
	 * Dampers allowed field.
	 */
	public final BooleanValue _dampersAllowed = new BooleanValue( this, false, FieldValue.Protection.DERIVED, DAMPERS_ALLOWED );

	/**
	 * Damper left field name.
	 */
	public static final String DAMPER_LEFT = "damperLeft";

	/**
	 * Left damper required flag.
	 */
	public final BooleanValue _damperLeft = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DAMPER_LEFT );

	/**
	 * Damper center field name.
	 */
	public static final String DAMPER_CENTER = "damperCenter";

	/**
	 * Center damper required flag.
	 */
	public final BooleanValue _damperCenter = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DAMPER_CENTER );

	/**
	 * Damper right field name.
	 */
	public static final String DAMPER_RIGHT = "damperRight";

	/**
	 * Right damper required flag.
	 */
	public final BooleanValue _damperRight = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DAMPER_RIGHT );

	/**
	 * Damper count field name.
	 */
	public static final String DAMPER_COUNT = "damperCount";

	/**
	 * The number of dampers required.
	 */
	public final IntValue _damperCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DAMPER_COUNT );

	/**
	 * Door overlap on the left field name.
	 */
	public static final String DOOR_OVERLAP_LEFT = "doorOverlapLeft";

	/**
	 * Overlap on the left panel edge for the door on the left of this door, used if that door is on another track.
	 */
	public final FloatValue _doorOverlapLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_OVERLAP_LEFT );

	/**
	 * Door overlap on the right field name.
	 */
	public static final String DOOR_OVERLAP_RIGHT = "doorOverlapRight";

	/**
	 * Overlap on the right panel edge for the door on the right of this door, used if that door is on another track.
	 */
	public final FloatValue _doorOverlapRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_OVERLAP_RIGHT );

	/**
	 * Visual panel position-to-product transform.
	 */
	@SuppressWarnings( "GetterAndSetterCanBeUsed" )
	public final Matrix3dValue _visualP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "visualP2p" );

	/**
	 * Visual door position field name.
	 */
	public static final String VISUAL_POSITION = "visualPosition";

	/**
	 * Visual door position.
	 */
	public final FloatValue _visualPosition = new FloatValue( this, false, FieldValue.Protection.EDITABLE, VISUAL_POSITION );

	/**
	 * Position field.
	 */
	public final FloatValue _position = new FloatValue( this, false, FieldValue.Protection.DERIVED, "position" );

	/**
	 * Minimum position field name.
	 */
	public static final String MINIMUM_POSITION = "minimumPosition";

	/**
	 * Minimum horizontal position field.
	 */
	public final FloatValue _minimumPosition = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_POSITION );

	/**
	 * Maximum position field name.
	 */
	public static final String MAXIMUM_POSITION = "maximumPosition";

	/**
	 * Maximum horizontal position field.
	 */
	public final FloatValue _maximumPosition = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_POSITION );

	/**
	 * Prefer open to left field name.
	 */
	public static final String PREFER_OPEN_TO_LEFT = "preferOpenToLeft";

	/**
	 * Prefer opening to the left, when a choice must be made.
	 */
	public final BooleanValue _preferOpenToLeft = new BooleanValue( this, false, FieldValue.Protection.DERIVED, PREFER_OPEN_TO_LEFT );

	/**
	 * Construct new sliding door ROM object.
	 *
	 * @param model ROM model.
	 */
	public SlidingDoor( @NotNull final RomModel<?> model )
	{
		super( model );

		addField( _trackIndex );
		addField( _trackHeight );
		addField( _track );
		addField( _firstTrack );
		addField( _lastTrack );
		addField( _dampersAllowed );
		addField( _damperLeft );
		addField( _damperCenter );
		addField( _damperRight );
		addField( _damperCount );
		addField( _doorOverlapLeft );
		addField( _doorOverlapRight );
		addField( _visualP2p );
		addField( _visualPosition );
		addField( _position );
		addField( _minimumPosition );
		addField( _maximumPosition );
		addField( _preferOpenToLeft );
	}

	/**
	 * Construct new sliding door ROM object.
	 *
	 * @param model  ROM model.
	 * @param parent Parent object.
	 */
	public SlidingDoor( @NotNull final RomModel<?> model, @Nullable final SlidingDoorConfiguration parent )
	{
		// When a parent is given, its model is used instead of the passed one, so the door always
		// lives in the parent's model.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	@Override
	protected void check()
		throws RomException
	{
		super.check();

		check_hasTrack();
		check_sameTrackInCorner();
		check_dampers();
	}

	/**
	 * Returns the track index field of the sliding door.
	 *
	 * @return trackIndex field value or the derived value when not set.
	 */
	public int getTrackIndex()
	{
		return ( _trackIndex.needUpdate() ) ? _trackIndex.setDerived( deriveTrackIndex() ) : _trackIndex.get();
	}

	/**
	 * Returns the derived value of the track index field.
	 *
	 * @return derived trackIndex field value.
	 */
	public int deriveTrackIndex()
	{
		final SlidingDoorConfiguration configuration = getParent();
		return configuration.getDoorTrackIndex( getDoorIndex(), configuration.getDoorCount() );
	}

	/**
	 * Sets the track index field of the sliding door.
	 *
	 * @param trackIndex New field value.
	 */
	public void setTrackIndex( final int trackIndex )
	{
		_trackIndex.set( trackIndex );
	}

	/**
	 * Returns the track height field of the sliding door.
	 *
	 * @return trackHeight field value or the derived value when not set.
	 */
	public double getTrackHeight()
	{
		return ( _trackHeight.needUpdate() ) ? _trackHeight.setDerived( deriveTrackHeight() ) : _trackHeight.get();
	}

	/**
	 * Returns the derived value of the track height field.
	 *
	 * @return derived trackHeight, use the height of the sliding track.
	 */
	public double deriveTrackHeight()
	{
		return getTrack().getDz();
	}

	/**
	 * Returns the track field of the sliding door.
	 *
	 * @return track field value or the derived value when not set.
	 */
	public SlidingDoorTrack getTrack()
	{
		return ( _track.needUpdate() ) ? _track.setDerived( deriveTrack() ) : _track.get();
	}

	/**
	 * Returns the derived value of the track field.
	 *
	 * @return derived track field value.
	 */
	public SlidingDoorTrack deriveTrack()
	{
		final int i = getTrackIndex();
		final SlidingDoorConfiguration configuration = getParent();
		@SuppressWarnings( "unchecked" ) final AugmentedList<SlidingDoorTrack> tracks = configuration.getTracks();
		// An index outside the track list yields no track, which check_hasTrack reports as an
		// error.
		return ( ( i >= 0 ) && ( i < tracks.size() ) ) ? tracks.get( i ) : null;
	}

	/**
	 * Returns the first-track field of the sliding door.
	 *
	 * @return firstTrack field value or the derived value when not set.
	 */
	public boolean isFirstTrack()
	{
		return ( _firstTrack.needUpdate() ) ? _firstTrack.setDerived( deriveFirstTrack() ) : _firstTrack.get();
	}

	/**
	 * Returns the derived value of the first-track field.
	 *
	 * @return derived firstTrack field value (false if the track is not available).
	 */
	public boolean deriveFirstTrack()
	{
		final SlidingDoorTrack track = getTrack();
		return ( track != null ) && track.isFirstTrack();
	}

	/**
	 * Returns the last-track field of the sliding door.
	 *
	 * @return lastTrack field value or the derived value when not set.
	 */
	public boolean isLastTrack()
	{
		return ( _lastTrack.needUpdate() ) ? _lastTrack.setDerived( deriveLastTrack() ) : _lastTrack.get();
	}

	/**
	 * Returns the derived value of the last-track field.
	 *
	 * @return derived lastTrack field value (false if the track is not available).
	 */
	public boolean deriveLastTrack()
	{
		final SlidingDoorTrack track = getTrack();
		return ( track != null ) && track.isLastTrack();
	}

	/**
	 * Returns the dampersAllowed field of the sliding door.
	 *
	 * @return dampersAllowed field value or the derived value when not set.
	 */
	public boolean isDampersAllowed()
	{
		return ( _dampersAllowed.needUpdate() ) ? _dampersAllowed.setDerived( deriveDampersAllowed() ) : _dampersAllowed.get();
	}

	/**
	 * Returns the derived value of the dampersAllowed field.
	 *
	 * @return derived dampersAllowed field value; {@code true} if dampers are allowed.
	 */
	public boolean deriveDampersAllowed()
	{
		final SlidingDoorConfiguration configuration = getParent();
		return configuration.isDampersSupported() &&
		       configuration.isDampers() &&
		       ( getTopWidth() >= configuration.getSystem().getMinimumWidthForDampers() );
	}

	/**
	 * Returns the damperLeft field of the sliding door.
	 *
	 * @return damperLeft field value or the derived value when not set.
	 */
	public boolean isDamperLeft()
	{
		return ( _damperLeft.needUpdate() ) ? _damperLeft.setDerived( deriveDamperLeft() ) : _damperLeft.get();
	}

	/**
	 * Returns the derived value of the damperLeft field.
	 *
	 * @return derived damperLeft field value; {@code true} if a left damper is required.
	 */
	public boolean deriveDamperLeft()
	{
		final SlidingDoorConfiguration configuration = getParent();

		// A left damper only applies to the first door, and an explicitly set center damper on
		// this door suppresses it.
		boolean result =
			( isFirstDoor() &&         // is the first door of the frame, and ...
			  isDampersAllowed() &&    // dampers are allowed for this size, and ...
			  ( !_damperCenter.isExplicit() || !isDamperCenter() ) ); // not overruled by explicit center damper

		// When the right damper was set explicitly, both cannot coexist on a door narrower than
		// the system's two-damper width, so the explicit right damper wins and the left is
		// dropped.
		if ( result &&
		     _damperRight.isExplicit() &&
		     isDamperRight() )
		{
			final DoorSystem system = configuration.getSystem();

			if ( ( system != null ) &&
			     ( getTopWidth() < system.getMinimumWidthForTwoDampers() ) )
			{
				result = false;
			}
		}

		return result;
	}

	/**
	 * Sets the damperLeft field of the sliding door.
	 *
	 * @param damperLeft New field value.
	 */
	public void setDamperLeft( final boolean damperLeft )
	{
		_damperLeft.set( damperLeft );
	}

	/**
	 * Returns the damperCenter field of the sliding door.
	 *
	 * @return damperCenter field value or the derived value when not set.
	 */
	public boolean isDamperCenter()
	{
		return ( _damperCenter.needUpdate() ) ? _damperCenter.setDerived( deriveDamperCenter() ) : _damperCenter.get();
	}

	/**
	 * Returns the derived value of the damperCenter field.
	 *
	 * @return derived damperCenter field value; {@code true} if a center damper is required.
	 */
	public boolean deriveDamperCenter()
	{
		final SlidingDoorConfiguration configuration = getParent();

		// Center dampers can only be derived for inner doors, never for the first or last door.
		boolean result = ( !isFirstDoor() && !isLastDoor() && configuration.isCenterDampersSupported() );
		if ( result )
		{
			if ( configuration.isCenterDampersRequired() )
			{
				result = true;
			}
			else if ( configuration.isCenterDampersPreferred() )
			{
				// A preferred center damper is only added when dampers are enabled, the door is
				// wide enough and neither end damper is present.
				result = ( configuration.isDampers() &&
				           ( getTopWidth() >= configuration.getSystem().getMinimumWidthForCenterDamper() ) &&
				           !isDamperLeft() && !isDamperRight() );
			}
			else
			{
				result = false;
			}
		}

		return result;
	}

	/**
	 * Sets the damperCenter field of the sliding door.
	 *
	 * @param damperCenter New field value.
	 */
	public void setDamperCenter( final boolean damperCenter )
	{
		_damperCenter.set( damperCenter );
	}

	/**
	 * Returns the damperRight field of the sliding door.
	 *
	 * @return damperRight field value or the derived value when not set.
	 */
	public boolean isDamperRight()
	{
		return ( _damperRight.needUpdate() ) ? _damperRight.setDerived( deriveDamperRight() ) : _damperRight.get();
	}

	/**
	 * Returns the derived value of the damperRight field.
	 *
	 * @return derived damperRight field value; {@code true} if a right damper is required.
	 */
	public boolean deriveDamperRight()
	{
		final SlidingDoorConfiguration configuration = getParent();

		boolean result =
			( isLastDoor() &&          // is the last door of the frame, and ...
			  isDampersAllowed() &&    // dampers are allowed for this size, and ...
			  ( !_damperCenter.isExplicit() || !isDamperCenter() ) ); // not overruled by center damper

		// Unlike the left rule, this consults the left damper whether explicit or derived, so for
		// a narrow door the left damper takes precedence over a derived right damper.
		if ( result &&
		     isDamperLeft() )
		{
			final DoorSystem system = configuration.getSystem();

			if ( ( system != null ) &&
			     ( getTopWidth() < system.getMinimumWidthForTwoDampers() ) )
			{
				result = false;
			}
		}

		return result;
	}

	/**
	 * Sets the damperRight field of the sliding door.
	 *
	 * @param damperRight New field value.
	 */
	public void setDamperRight( final boolean damperRight )
	{
		_damperRight.set( damperRight );
	}

	/**
	 * Returns the damperCount field of the sliding door.
	 *
	 * @return damperCount field value or the derived value when not set.
	 */
	public int getDamperCount()
	{
		return ( _damperCount.needUpdate() ) ? _damperCount.setDerived( deriveDamperCount() ) : _damperCount.get();
	}

	/**
	 * Returns the derived value of the damperCount field.
	 *
	 * @return derived damperCount field value.
	 */
	public int deriveDamperCount()
	{
		return ( ( isDamperLeft() ? 1 : 0 ) +
		         ( isDamperCenter() ? 1 : 0 ) +
		         ( isDamperRight() ? 1 : 0 ) );
	}

	/**
	 * Returns the doorOverlapLeft field of the sliding door.
	 *
	 * @return doorOverlapLeft field value or the derived value when not set.
	 */
	public double getDoorOverlapLeft()
	{
		return ( _doorOverlapLeft.needUpdate() ) ? _doorOverlapLeft.setDerived( deriveDoorOverlapLeft() ) : _doorOverlapLeft.get();
	}

	/**
	 * Returns the derived value of the doorOverlapLeft field.
	 *
	 * @return derived doorOverlapLeft field value.
	 */
	public double deriveDoorOverlapLeft()
	{
		return getParent().getDoorOverlap();
	}

	/**
	 * Returns the doorOverlapRight field of the sliding door.
	 *
	 * @return doorOverlapRight field value or the derived value when not set.
	 */
	public double getDoorOverlapRight()
	{
		return ( _doorOverlapRight.needUpdate() ) ? _doorOverlapRight.setDerived( deriveDoorOverlapRight() ) :
		       _doorOverlapRight.get();
	}

	/**
	 * Returns the derived value of the doorOverlapRight field.
	 *
	 * @return derived doorOverlapRight field value.
	 */
	public double deriveDoorOverlapRight()
	{
		return getParent().getDoorOverlap();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Matrix3D getVisualP2p()
	{
		return _visualP2p.needUpdate() ? _visualP2p.setDerived( deriveVisualP2p() ) : _visualP2p.get();
	}

	/**
	 * Returns the derived value of the visualP2p field.
	 *
	 * @return derived visualP2p field value.
	 */
	public Matrix3D deriveVisualP2p()
	{
		final Bounds3D limits = getBaseLimits();

		// The offset of the visual position from the actual position shifts the panel
		// horizontally; when the visual position is not set it equals the position and the shift
		// is zero.
		final double x = limits.v1.x + ( getVisualPosition() - getPosition() ) + getTopLeftAdjustX();
		final double y = limits.v1.y;
		final double z = limits.v1.z;

		// The local translation is applied first, then the base frame's frame-to-product
		// transform, then the portal's visual transform.
		return
			new Matrix3D( 1.0, 0.0, 0.0, x,
			              0.0, 1.0, 0.0, y,
			              0.0, 0.0, 1.0, z )
				.multiply( getBase().getFrame2product() )
				.multiply( getPortal().getVisualP2p() );
	}

	/**
	 * Returns the visualPosition field of the sliding door.
	 *
	 * @return visualPosition field value or the derived value when not set.
	 */
	public double getVisualPosition()
	{
		return _visualPosition.needUpdate() ? _visualPosition.setDerived( deriveVisualPosition() ) : _visualPosition.get();
	}

	/**
	 * Returns the derived value of the visualPosition field.
	 *
	 * @return derived visualPosition field value.
	 */
	public double deriveVisualPosition()
	{
		return getPosition();
	}

	/**
	 * Sets the visualPosition field of the sliding door.
	 *
	 * @param visualPosition New field value.
	 */
	public void setVisualPosition( final double visualPosition )
	{
		_visualPosition.set( visualPosition );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getPosition()
	{
		return ( _position.needUpdate() ) ? _position.setDerived( derivePosition() ) : _position.get();
	}

	/**
	 * Returns the derived value of the position field.
	 *
	 * @return derived position field value.
	 */
	public double derivePosition()
	{
		final SlidingDoorConfiguration configuration = getParent();
		final AugmentedList<SlidingDoor> doors = configuration.getDoors();

		double result = 0.0;
		int direction = 1;

		switch ( configuration.getDoorPositionAlignment() )
		{
			case LEFT:

				result = configuration.getMinimumDoorPosition();
				break;

			case RIGHT:

				// For right alignment the start is the left edge of the last door, so its own
				// width is subtracted; the loop then subtracts widths while walking leftwards.
				result = configuration.getMaximumDoorPosition() - getWidth();
				direction = -1;
				break;

			default:

				// Any alignment other than left or right centers the doors between the minimum
				// and maximum door positions, the limits that left and right alignment start from.
				result = ( configuration.getMinimumDoorPosition() + configuration.getMaximumDoorPosition() - configuration.getDoorOpeningWidth() ) / 2.0;
				break;
		}

		// A door not found in the parent's list keeps the alignment start position unchanged.
		final int i = doors.indexOf( this );
		if ( i >= 0 )
		{
			// The walk starts at the end the alignment anchors (first door for left, last door
			// otherwise going backwards when right-aligned) and stops at this door, summing widths
			// of the doors before it. For example, with left alignment, a minimum position of 10,
			// and two preceding doors of width 800 on alternating tracks with overlaps of 20, the
			// position is 10 + 800 - 20 + 800 - 20 = 1570.
			for ( int j = ( direction > 0 ) ? 0 : ( doors.size() - 1 ); j != i; j += direction )
			{
				final SlidingDoor door1 = doors.get( j );
				final SlidingDoor door2 = doors.get( j + direction );

				// Overlap is only subtracted between neighbours on different tracks, and the
				// smaller of the two facing overlaps is used, so doors on the same track butt
				// against each other without overlap.
				if ( door1.getTrackIndex() != door2.getTrackIndex() )
					result -= direction * Math.min( door1.getDoorOverlapRight(), door2.getDoorOverlapLeft() );

				result += direction * door1.getWidth();
			}
		}

		return result;
	}

	/**
	 * Returns the minimumPosition field of the sliding door.
	 *
	 * @return minimumPosition field value or the derived value when not set.
	 */
	public double getMinimumPosition()
	{
		return ( _minimumPosition.needUpdate() ) ? _minimumPosition.setDerived( deriveMinimumPosition() ) : _minimumPosition.get();
	}

	/**
	 * Returns the derived value of the minimumPosition field.
	 *
	 * @return derived minimumPosition field value.
	 */
	public double deriveMinimumPosition()
	{
		final double position = getPosition();
		double result = position;

		final SlidingDoorConfiguration configuration = getParent();
		final double trackLimit = configuration.getMinimumDoorPosition();

		// If the door already sits at or left of the track limit, its current position is its
		// minimum and no neighbour or slope limit is applied.
		if ( result > trackLimit )
		{
			result = trackLimit;

			// Do not move past the nearest door on the left that uses the same track.

			int i = getDoorIndex();

			if ( i > 0 )
			{
				final int trackIndex = getTrackIndex();
				final AugmentedList<SlidingDoor> doors = configuration.getDoors();

				// Scans leftwards for the nearest door on the same track, skipping doors on other
				// tracks; only that one door limits movement, at its own minimum plus its width.
				do
				{
					if ( i <= 0 )
						break;

					final SlidingDoor door = doors.get( --i );

					if ( trackIndex != door.getTrackIndex() )
						continue;

					// This recurses through the neighbour's own minimum position, so the left-most
					// same-track door is resolved first.
					final double doorLimit = door.getMinimumPosition() + door.getWidth();

					if ( doorLimit > result )
						result = doorLimit;

					break;
				}
				while ( true );
			}

			// Doors with a sloped edge cannot move so far that the sloped edge leaves the usable position range.
			if ( isTopRightSloped() )
			{
				// For example, at position 1000 with width 800 and overlaps of 20 each, the door
				// may move left no further than 1000 - 800 + 40 = 240.
				final double slopeLimit = position - getWidth() + getDoorOverlapLeft() + getDoorOverlapRight();
				if ( slopeLimit > result )
					result = slopeLimit;
			}
		}

		return result;
	}

	/**
	 * Returns the maximumPosition field of the sliding door.
	 *
	 * @return maximumPosition field value or the derived value when not set.
	 */
	public double getMaximumPosition()
	{
		return ( _maximumPosition.needUpdate() ) ? _maximumPosition.setDerived( deriveMaximumPosition() ) : _maximumPosition.get();
	}

	/**
	 * Returns the derived value of the maximumPosition field.
	 *
	 * @return derived maximumPosition field value.
	 */
	public double deriveMaximumPosition()
	{
		double result = getPosition();
		final double width = getWidth();

		final SlidingDoorConfiguration configuration = getParent();
		final double trackLimit = configuration.getMaximumDoorPosition() - width;

		// Mirror of the minimum case: already at or past the right limit means the current
		// position is kept as the maximum.
		if ( result < trackLimit )
		{
			result = trackLimit;

			final AugmentedList<SlidingDoor> doors = configuration.getDoors();
			int i = getDoorIndex();
			final int j = doors.size() - 1;

			if ( i < j )
			{
				final int trackIndex = getTrackIndex();

				do
				{
					if ( i >= j )
						break;

					final SlidingDoor door = doors.get( ++i );

					if ( trackIndex != door.getTrackIndex() )
						continue;

					// The same-track neighbour on the right bounds this door at its maximum minus
					// this door's width, so the two cannot overlap on one track.
					final double doorLimit = door.getMaximumPosition() - width;

					if ( doorLimit < result )
						result = doorLimit;

					break;
				}
				while ( true );
			}

			// Doors with a sloped edge cannot move so far that the sloped edge leaves the usable position range.
			if ( isTopLeftSloped() )
			{
				// For example, at position 1000 with width 800 and overlaps of 20 each, the door
				// may move right no further than 1000 + 800 - 40 = 1760.
				final double slopeLimit = getPosition() + width - getDoorOverlapLeft() - getDoorOverlapRight();
				if ( slopeLimit < result )
					result = slopeLimit;
			}
		}

		return result;
	}

	/**
	 * Returns the preferOpenToLeft field of the sliding door.
	 *
	 * @return preferOpenToLeft field value or the derived value when not set.
	 */
	public boolean isPreferOpenToLeft()
	{
		return ( _preferOpenToLeft.needUpdate() ) ? _preferOpenToLeft.setDerived( derivePreferOpenToLeft() ) : _preferOpenToLeft.get();
	}

	/**
	 * Returns the derived value of the preferOpenToLeft field.
	 * <p>
	 * The side on which the opening is larger is preferred, or otherwise the door's index is used for an arbitrary distribution.
	 *
	 * @return derived preferOpenToLeft field value.
	 */
	public boolean derivePreferOpenToLeft()
	{
		final int trackIndex = getTrackIndex();
		final SlidingDoorConfiguration configuration = getParent();

		// Without a same-track neighbour on the left, the free space reaches to the
		// configuration's minimum door position.
		double openingWidthLeft = getPosition() - configuration.getMinimumDoorPosition();

		for ( int i = getDoorIndex(); --i >= 0; )
		{
			final SlidingDoor door = (SlidingDoor) configuration.getDoor( i );
			if ( door.getTrackIndex() == trackIndex )
			{
				// The gap between this door and the nearest same-track door on the left, measured
				// from that door's right edge.
				openingWidthLeft = getPosition() - door.getPosition() - door.getWidth();
				break;
			}
		}

		double openingWidthRight = configuration.getMaximumDoorPosition() - getWidth() - getPosition();

		for ( int i = getDoorIndex(), n = configuration.getDoorCount(); ++i < n; )
		{
			final SlidingDoor door = (SlidingDoor) configuration.getDoor( i );
			if ( door.getTrackIndex() == trackIndex )
			{
				openingWidthRight = door.getPosition() - getPosition() - getWidth();
				break;
			}
		}

		// Ties are broken by door index parity, so equal gaps alternate the preferred side between
		// successive doors.
		return ( openingWidthLeft == openingWidthRight ) ? ( ( getDoorIndex() % 2 ) == 0 ) : ( openingWidthLeft > openingWidthRight );
	}

	/**
	 * Initialize reference fields of the door from the specified configuration.
	 *
	 * @param parent The door configuration to which the door is linked (may be {@code null}).
	 */
	protected void init( final SlidingDoorConfiguration parent )
	{
		super.init( parent );
	}

	/**
	 * Get field with given name from this struct.
	 *
	 * @param fieldName Name of field to return.
	 *
	 * @return Value in the specified field.
	 *
	 * @throws NoSuchFieldException if there is no field with the specified name.
	 */
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case TRACK_INDEX:

			result = getTrackIndex();
			break;

			case TRACK_HEIGHT:

			result = getTrackHeight();
			break;

			case TRACK:

			result = getTrack();
			break;

			case FIRST_TRACK:

			result = isFirstTrack();
			break;

			case LAST_TRACK:

			result = isLastTrack();
			break;

			case DAMPERS_ALLOWED:

			result = isDampersAllowed();
			break;

			case DAMPER_LEFT:

			result = isDamperLeft();
			break;

			case DAMPER_CENTER:

			result = isDamperCenter();
			break;

			case DAMPER_RIGHT:

			result = isDamperRight();
			break;

			case DAMPER_COUNT:

			result = getDamperCount();
			break;

			case DOOR_OVERLAP_LEFT:

			result = getDoorOverlapLeft();
			break;

			case DOOR_OVERLAP_RIGHT:

			result = getDoorOverlapRight();
			break;

			case "visualP2p":

			result = getVisualP2p();
			break;

			case VISUAL_POSITION:

			result = getVisualPosition();
			break;

			case "position":

			result = getPosition();
			break;

			case MINIMUM_POSITION:

			result = getMinimumPosition();
			break;

			case MAXIMUM_POSITION:

			result = getMaximumPosition();
			break;

			case PREFER_OPEN_TO_LEFT:

			result = isPreferOpenToLeft();
			break;

			default:

			result = super.getFieldValue( fieldName );
			break;
		}

		return result;
	}

	/**
	 * Get objects referenced from this struct.
	 * 
	 * @param result       Collection into which all (indirectly) referenced objects will be placed.
	 * @param visited      Collection with all ROM objects that have already been visited.
	 * @param filterClass  If not {@code null}, only add objects of the specified class (use
	 *                     {@link RomObject} to return all).
	 * @param <L>          ROM object class type.
	 */
	@Override
	protected <L extends RomObject> void getReferencedObjects( @NotNull final Collection<? super L> result,
	                                                           @NotNull final Collection<RomObject> visited,
	                                                           @Nullable final Class<? extends L> filterClass )
	{
		super.getReferencedObjects( result, visited, filterClass );
		getReferencedObjects( result, visited, filterClass, getTrack() );
	}

	/**
	 * Returns the parent of the sliding door.
	 *
	 * @return The parent of the sliding door.
	 *
	 * @see SlidingDoorConfiguration#getDoors()
	 */
	@Override
	@NotNull
	public SlidingDoorConfiguration getParent()
	{
		return (SlidingDoorConfiguration) super.getParent();
	}

	/**
	 * Returns the derived value of the base field: a reference to the track frame that is the base of this door.
	 *
	 * @return The derived base field value.
	 */
	@Override
	public AbstractPartsFrame deriveBase()
	{
		return getTrack();
	}

	/**
	 * Returns the derived value of the systemName field: the name of the door system to which this door complies.
	 * By default, this is inherited from the parent sliding door configuration; override as necessary.
	 *
	 * @return The derived systemName field value.
	 */
	@Override
	public String deriveSystemName()
	{
		return getParent().getSystemName();
	}

	/**
	 * Returns the derived value of the system field: the door system to which this door complies.
	 * By default, this is inherited from the parent sliding door configuration; override as necessary.
	 *
	 * @return The derived system field value.
	 */
	@Override
	public DoorSystem deriveSystem()
	{
		return getParent().getSystem();
	}

	/**
	 * Returns the derived value of the systemInfo field: DoorInfo to which this door complies.
	 * By default, this is inherited from the parent sliding door configuration; override as necessary.
	 *
	 * @return The derived systemInfo field value.
	 */
	@Override
	public DoorSystemInfo deriveSystemInfo()
	{
		return getParent().getSystemInfo();
	}

	/**
	 * Returns the derived value of the systemVariantName field: the name of the door system variant.
	 * By default, this is inherited from the parent sliding door configuration; override as necessary.
	 *
	 * @return The derived systemVariantName field value.
	 */
	@Override
	public String deriveSystemVariantName()
	{
		return getParent().getSystemVariantName();
	}

	/**
	 * Returns the derived value of the systemVariant field: the door system variant.
	 * By default, this is inherited from the parent sliding door configuration; override as necessary.
	 *
	 * @return The derived systemVariant field value.
	 */
	@Override
	public DoorSystemVariant deriveSystemVariant()
	{
		return getParent().getSystemVariant();
	}

	@Override
	public double deriveDepth()
	{
		final DoorSystem system = getSystem();
		// Without a door system the depth is zero; otherwise it is the system's track width.
		return ( system == null ) ? 0.0 : system.getTrackWidth();
	}

	/**
	 * Verify that this door is assigned to an existing track.
	 *
	 * @throws RomException if this door is not assigned to an existing track.
	 */
	public void check_hasTrack()
		throws RomException
	{
		if ( getTrack() == null )
			throw new RomException( this, 1, "trackNotAvailableForDoor", getTrackIndex() + 1 );
	}

	/**
	 * Check for corner at left end with the same track not being used on both sides of the corner.
	 *
	 * @throws RomException when corner detected with (sliding) door adjacent to corner with corresponding track in
	 *                      corner piece not used on corresponding side.
	 */
	public void check_sameTrackInCorner()
		throws RomException
	{
		final SlidingDoorConfiguration configuration = getParent();

		// Only the first door of a configuration with a left corner is checked, against the last
		// door of the sliding configuration to its left.
		if ( ( this == configuration.getFirstDoor() ) &&
		     configuration.isLeftCorner() )
		{
			final AbstractDoorConfiguration leftConfiguration = configuration.getLeftConfiguration();
			if ( leftConfiguration instanceof SlidingDoorConfiguration )
			{
				final SlidingDoor leftDoor = (SlidingDoor) leftConfiguration.getLastDoor();

				if ( ( leftDoor != null ) &&
				     ( getTrackIndex() != leftDoor.getTrackIndex() ) )
				{
					throw new RomException( this, 1, "sameTrackInCorner" );
				}
			}
		}
	}

	/**
	 * Checks that dampers do not exist if not allowed and that right/left are not both set explicitly when not allowed.
	 * <p>
	 * Once center/left/right is determined to be allowed, ensure center/both are not used when not allowed.
	 *
	 * @throws RomException when dampers do not meet requirements.
	 */
	public void check_dampers()
		throws RomException
	{
		final boolean dampersLeft = isDamperLeft();
		final boolean dampersRight = isDamperRight();

		final SlidingDoorConfiguration configuration = getParent();
		final DoorSystem system = configuration.getSystem();

		if ( isDamperCenter() )
		{
			if ( !configuration.isCenterDampersSupported() )
			{
				// An unsupported center damper is silently reset to its derived value instead of
				// failing.
				_damperCenter.toDerived();
			}

			else if ( !dampersLeft && !dampersRight )
			{
				final double topWidth = getTopWidth();
				if ( topWidth < system.getMinimumWidthForCenterDamper() )
				{
					throw new RomException( this, 1, "noRoomForDamper",
						_model.formatLength( topWidth ),
						_model.formatLength( system.getMinimumWidthForCenterDamper() ) );
				}
			}

			else if ( !_damperCenter.isDerived() )
			{
				throw new RomException( this, 1, "onlyCenterDamperAllowed" ); // only when overruled by (explicit user) center damper
			}
			else
			{
				_damperLeft.toDerived();
				_damperRight.toDerived();
			}
		}
		else
		{
			// A door that needs a center damper by configuration rules but lacks one is rejected.
			if ( !isFirstDoor() &&
			     !isLastDoor() &&
			     configuration.isCenterDampersSupported() &&
			     configuration.isCenterDampersRequired() )
			{
				throw new RomException( this, 1, "centerDamperRequired" );
			}

			if ( dampersLeft || dampersRight )
			{
				// End dampers on a configuration without damper support are reset to derived
				// rather than reported.
				if ( !configuration.isDampersSupported() )
				{
					_damperLeft.toDerived();
					_damperRight.toDerived();
				}

				else
				{
					final double topWidth = getTopWidth();

					if ( topWidth < system.getMinimumWidthForDampers() )
					{
						throw new RomException( this, 1, "noRoomForDamper",
							_model.formatLength( topWidth ),
							_model.formatLength( system.getMinimumWidthForDampers() ) );
					}
					else if ( dampersLeft && dampersRight && ( topWidth < system.getMinimumWidthForTwoDampers() ) )
					{
						throw new RomException( this, 1, "noRoomForTwoDampers",
							_model.formatLength( topWidth ),
							_model.formatLength( system.getMinimumWidthForTwoDampers() ) );
					}
				}
			}
		}
	}
}
