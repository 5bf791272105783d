package com.zallavo.interior.rom;

import ab.j3d.MathTools;

import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.UncachedBoolean;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * A portal configuration with sliding doors.
 */
public abstract class SlidingDoorConfiguration
	extends AbstractDoorConfiguration
{
	/**
	 * Indicates that the last known doors should be used instead of the active doors.
	 */
	public static final String USE_LAST_KNOWN_DOORS = "useLastKnownDoors";

	/**
	 * Indicates that the last known doors should be used instead of the active doors.
	 */
	public final ExternalReferenceValue<UncachedBoolean> _useLastKnownDoors = new ExternalReferenceValue<UncachedBoolean>( this, true, FieldValue.Protection.HIDDEN, USE_LAST_KNOWN_DOORS, UncachedBoolean.class );

	/**
	 * Name of "trackInsetLeft" attribute.
	 */
	public static final String TRACK_INSET_LEFT = "trackInsetLeft";

	/**
	 * Inset of the left side of each track measured from the left side of the element.
	 */
	public final FloatValue _trackInsetLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_INSET_LEFT );

	/**
	 * Name of "trackInsetRight" attribute.
	 */
	public static final String TRACK_INSET_RIGHT = "trackInsetRight";

	/**
	 * Inset of the right side of each track measured from the right side of the element.
	 */
	public final FloatValue _trackInsetRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_INSET_RIGHT );

	/**
	 * Name of "trackInsetTop" attribute.
	 */
	public static final String TRACK_INSET_TOP = "trackInsetTop";

	/**
	 * Inset of the top side of each track measured from the top side of the element.
	 */
	public final FloatValue _trackInsetTop = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_INSET_TOP );

	/**
	 * Name of "trackInsetBottom" attribute.
	 */
	public static final String TRACK_INSET_BOTTOM = "trackInsetBottom";

	/**
	 * Inset of the lowest point of each track. In case the track is slanted, this is measured from
	 * the bottom of that side of the element which is closest to the top of the element.
	 */
	public final FloatValue _trackInsetBottom = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_INSET_BOTTOM );

	/**
	 * Name of "trackInsetSlope" attribute.
	 */
	public static final String TRACK_INSET_SLOPE = "trackInsetSlope";

	/**
	 * Difference between the minimum inset (closes to top of the element) and maximum
	 * inset (farthest from top of the element).
	 */
	public final FloatValue _trackInsetSlope = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_INSET_SLOPE );

	/**
	 * Name of "trackOffset0" attribute.
	 */
	public static final String TRACK_OFFSET0 = "trackOffset0";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset0 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET0 );

	/**
	 * Name of "trackOffset1" attribute.
	 */
	public static final String TRACK_OFFSET1 = "trackOffset1";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET1 );

	/**
	 * Name of "trackOffset2" attribute.
	 */
	public static final String TRACK_OFFSET2 = "trackOffset2";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET2 );

	/**
	 * Name of "trackOffset3" attribute.
	 */
	public static final String TRACK_OFFSET3 = "trackOffset3";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset3 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET3 );

	/**
	 * Name of "trackOffset4" attribute.
	 */
	public static final String TRACK_OFFSET4 = "trackOffset4";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset4 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET4 );

	/**
	 * Name of "trackOffset5" attribute.
	 */
	public static final String TRACK_OFFSET5 = "trackOffset5";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset5 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET5 );

	/**
	 * Name of "trackOffset6" attribute.
	 */
	public static final String TRACK_OFFSET6 = "trackOffset6";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset6 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET6 );

	/**
	 * Name of "trackOffset7" attribute.
	 */
	public static final String TRACK_OFFSET7 = "trackOffset7";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset7 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET7 );

	/**
	 * Name of "trackOffset8" attribute.
	 */
	public static final String TRACK_OFFSET8 = "trackOffset8";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset8 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET8 );

	/**
	 * Name of "trackOffset9" attribute.
	 */
	public static final String TRACK_OFFSET9 = "trackOffset9";

	/**
	 * Offset of the track measured from the top of the element.
	 * May be positive (distance below the top), negative (distance above the top), or zero (exactly on top).
	 * May vary depending on where along the element the measurement is taken, e.g. when the element is on a slanted wall.
	 */
	public final FloatValue _trackOffset9 = new FloatValue( this, false, FieldValue.Protection.DERIVED, TRACK_OFFSET9 );

	/**
	 * Name of "trackCount" attribute.
	 */
	public static final String TRACK_COUNT = "trackCount";

	/**
	 * Number of tracks used by the system.
	 */
	public final IntValue _trackCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, TRACK_COUNT );

	/**
	 * Name of "defaultTrackCount" attribute.
	 */
	public static final String DEFAULT_TRACK_COUNT = "defaultTrackCount";

	/**
	 * Default number of tracks used by the system.
	 */
	public final IntValue _defaultTrackCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DEFAULT_TRACK_COUNT );

	/**
	 * Name of "minimumTrackCount" attribute.
	 */
	public static final String MINIMUM_TRACK_COUNT = "minimumTrackCount";

	/**
	 * Minimum number of tracks supported for the current configuration.
	 */
	public final IntValue _minimumTrackCount = new IntValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_TRACK_COUNT );

	/**
	 * Name of "maximumTrackCount" attribute.
	 */
	public static final String MAXIMUM_TRACK_COUNT = "maximumTrackCount";

	/**
	 * Maximum number of tracks supported for the current configuration.
	 */
	public final IntValue _maximumTrackCount = new IntValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_TRACK_COUNT );

	/**
	 * Minimum number of doors supported for the current configuration.
	 */
	public final IntValue _minimumNumberOfDoors = new IntValue( this, false, FieldValue.Protection.DERIVED, "minimumNumberOfDoors" );

	/**
	 * Maximum number of doors supported for the current configuration.
	 */
	public final IntValue _maximumNumberOfDoors = new IntValue( this, false, FieldValue.Protection.DERIVED, "maximumNumberOfDoors" );

	/**
	 * Name of "numberOfDoorLimits" attribute.
	 */
	public static final String NUMBER_OF_DOOR_LIMITS = "numberOfDoorLimits";

	/**
	 * Minimum and maximum allowed number of doors, as reported by the door system.
	 */
	public final RomAggregation<Integer> _numberOfDoorLimits = new RomAggregation<Integer>( this, false, FieldValue.Protection.HIDDEN, NUMBER_OF_DOOR_LIMITS, new IntValue( this, false, FieldValue.Protection.HIDDEN, null ) );

	/**
	 * Name of "pairDoors" attribute.
	 */
	public static final String PAIR_DOORS = "pairDoors";

	/**
	 * {@code true} if doors should be paired, so one at the left, one at the right, etc. {@code false} if not.
	 */
	public final BooleanValue _pairDoors = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, PAIR_DOORS );

	/**
	 * Name of "doorOverlap" attribute.
	 */
	public static final String DOOR_OVERLAP = "doorOverlap";

	/**
	 * Overlap of left and right doors.
	 */
	public final FloatValue _doorOverlap = new FloatValue( this, false, FieldValue.Protection.DERIVED, DOOR_OVERLAP );

	/**
	 * Name of "maximumDoorOpeningWidth" attribute.
	 */
	public static final String MAXIMUM_DOOR_OPENING_WIDTH = "maximumDoorOpeningWidth";

	/**
	 * Maximum width of the opening that can be covered by the sliding doors. (The sum of the door widths minus
	 * all door-door overlap.)
	 */
	public final FloatValue _maximumDoorOpeningWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_DOOR_OPENING_WIDTH );

	/**
	 * Width of the opening covered by the doors.
	 */
	public final FloatValue _doorOpeningWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "doorOpeningWidth" );

	/**
	 * Name of the "numberOfOverlaps" attribute.
	 */
	public static final String NUMBER_OF_OVERLAPS = "numberOfOverlaps";

	/**
	 * The number of overlaps between doors on different tracks. Each such overlap counts as one door.
	 */
	public final IntValue _numberOfOverlaps = new IntValue( this, false, FieldValue.Protection.DERIVED, NUMBER_OF_OVERLAPS );

	/**
	 * Name of "doors" attribute.
	 */
	public static final String DOORS = "doors";

	/**
	 * The sliding doors attached to this element.
	 */
	public final RomAggregation<SlidingDoor> _doors = new RomAggregation<SlidingDoor>( this, false, FieldValue.Protection.AUTOMATIC, DOORS, new ReferenceValue<SlidingDoor>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Name of the "lastKnownDoors" attribute.
	 */
	public static final String LAST_KNOWN_DOORS = "lastKnownDoors";

	/**
	 * The last known sliding doors attached to this element. This list keeps the existing doors even if the door
	 * count changes. Use this list as reference when changing the door count in order to transfer only the correct
	 * information.
	 */
	public final RomAggregation<SlidingDoor> _lastKnownDoors = new RomAggregation<SlidingDoor>( this, false, FieldValue.Protection.AUTOMATIC, LAST_KNOWN_DOORS, new ReferenceValue<SlidingDoor>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Name of the "minimumDoorPosition" attribute.
	 */
	public static final String MINIMUM_DOOR_POSITION = "minimumDoorPosition";

	/**
	 * The minimum allowed position for the doors to open. Smaller values are not allowed because the doors would not
	 * cover the opening properly.
	 */
	public final FloatValue _minimumDoorPosition = new FloatValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_DOOR_POSITION );

	/**
	 * Name of the "maximumDoorPosition" attribute.
	 */
	public static final String MAXIMUM_DOOR_POSITION = "maximumDoorPosition";

	/**
	 * The maximum allowed position for the doors to open. Larger values are not allowed because the doors would not
	 * cover the opening properly.
	 */
	public final FloatValue _maximumDoorPosition = new FloatValue( this, false, FieldValue.Protection.DERIVED, MAXIMUM_DOOR_POSITION );

	/**
	 * Name of the "doorPositionAlignment" attribute.
	 */
	public static final String DOOR_POSITION_ALIGNMENT = "doorPositionAlignment";

	/**
	 * {@link DoorSystem.HorizontalAlignment} according to which doors should be positioned after the
	 * number of doors or the element width is modified (stretching/squashing).
	 * <ul>
	 * <li>{@link DoorSystem.HorizontalAlignment#LEFT}: Keep left edges aligned.</li>
	 * <li>{@link DoorSystem.HorizontalAlignment#CENTER}: Keep overall alignment.</li>
	 * <li>{@link DoorSystem.HorizontalAlignment#RIGHT}: Keep right edges aligned.</li>
	 * </ul>
	 */
	public final EnumValue<DoorSystem.HorizontalAlignment> _doorPositionAlignment = new EnumValue<DoorSystem.HorizontalAlignment>( this, false, FieldValue.Protection.DERIVED, DOOR_POSITION_ALIGNMENT, DoorSystem.HorizontalAlignment.class );

	/**
	 * Name of "damperCount" attribute.
	 */
	public static final String DAMPER_COUNT = "damperCount";

	/**
	 * Total number of dampers.
	 */
	public final IntValue _damperCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DAMPER_COUNT );

	/**
	 * Name of "damperLeftCount" attribute.
	 */
	public static final String DAMPER_LEFT_COUNT = "damperLeftCount";

	/**
	 * Number of left dampers (on left side of a door).
	 */
	public final IntValue _damperLeftCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DAMPER_LEFT_COUNT );

	/**
	 * Name of "damperCenterCount" attribute.
	 */
	public static final String DAMPER_CENTER_COUNT = "damperCenterCount";

	/**
	 * Number of center dampers (between doors in the center of the opening, for multiple tracks).
	 */
	public final IntValue _damperCenterCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DAMPER_CENTER_COUNT );

	/**
	 * Name of "damperRightCount" attribute.
	 */
	public static final String DAMPER_RIGHT_COUNT = "damperRightCount";

	/**
	 * Number of right dampers (on right side of a door).
	 */
	public final IntValue _damperRightCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DAMPER_RIGHT_COUNT );

	/**
	 * Name of "tracks" attribute.
	 */
	public static final String TRACKS = "tracks";

	/**
	 * Sliding door tracks present in this element opening.
	 */
	public final RomAggregation<SlidingDoorTrack> _tracks = new RomAggregation<SlidingDoorTrack>( this, false, FieldValue.Protection.AUTOMATIC, TRACKS, new ReferenceValue<SlidingDoorTrack>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Name of "dampers" attribute.
	 */
	public static final String DAMPERS = "dampers";

	/**
	 * {@code true} if dampers are present for doors in this element. {@code false} if not.
	 */
	public final BooleanValue _dampers = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DAMPERS );

	/**
	 * Name of "dampersSupported" attribute.
	 */
	public static final String DAMPERS_SUPPORTED = "dampersSupported";

	/**
	 * {@code true} if doors on this element support dampers. {@code false} if not. Even when dampers are
	 * supported, they may not always be preferred.
	 */
	public final BooleanValue _dampersSupported = new BooleanValue( this, false, FieldValue.Protection.DERIVED, DAMPERS_SUPPORTED );

	/**
	 * Name of "dampersPreferred" attribute.
	 */
	public static final String DAMPERS_PREFERRED = "dampersPreferred";

	/**
	 * {@code true} if doors on this element preferably have dampers. {@code false} if not.
	 */
	public final BooleanValue _dampersPreferred = new BooleanValue( this, false, FieldValue.Protection.DERIVED, DAMPERS_PREFERRED );

	/**
	 * Name of "centerDampersSupported" attribute.
	 */
	public static final String CENTER_DAMPERS_SUPPORTED = "centerDampersSupported";

	/**
	 * {@code true} if the doors on this element support center dampers.
	 */
	public final BooleanValue _centerDampersSupported = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CENTER_DAMPERS_SUPPORTED );

	/**
	 * Name of "centerDampersPreferred" attribute.
	 */
	public static final String CENTER_DAMPERS_PREFERRED = "centerDampersPreferred";

	/**
	 * {@code true} if the doors on this element preferably have center dampers. This is the case if any door has an
	 * opening width that is too wide for a regular damper- {@code false} if not.
	 */
	public final BooleanValue _centerDampersPreferred = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CENTER_DAMPERS_PREFERRED );

	/**
	 * Name of "centerDampersRequired" attribute.
	 */
	public static final String CENTER_DAMPERS_REQUIRED = "centerDampersRequired";

	/**
	 * {@code true} if the doors on this element do not work without center dampers. This is the case if the doors have an
	 * opening width that is too wide for a regular damper to operate-
	 */
	public final BooleanValue _centerDampersRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CENTER_DAMPERS_REQUIRED );

	/**
	 * Constructor.
	 *
	 * @param model Model containing the configuration.
	 */
	protected SlidingDoorConfiguration( final RomModel<?> model )
	{
		super( model );

		addField( _useLastKnownDoors );
		addField( _trackInsetLeft );
		addField( _trackInsetRight );
		addField( _trackInsetTop );
		addField( _trackInsetBottom );
		addField( _trackInsetSlope );
		addField( _trackOffset0 );
		addField( _trackOffset1 );
		addField( _trackOffset2 );
		addField( _trackOffset3 );
		addField( _trackOffset4 );
		addField( _trackOffset5 );
		addField( _trackOffset6 );
		addField( _trackOffset7 );
		addField( _trackOffset8 );
		addField( _trackOffset9 );
		addField( _trackCount );
		addField( _defaultTrackCount );
		addField( _minimumTrackCount );
		addField( _maximumTrackCount );
		addField( _minimumNumberOfDoors );
		addField( _maximumNumberOfDoors );
		addField( _numberOfDoorLimits );
		addField( _pairDoors );
		addField( _doorOverlap );
		addField( _maximumDoorOpeningWidth );
		addField( _doorOpeningWidth );
		addField( _numberOfOverlaps );
		addField( _doors );
		addField( _lastKnownDoors );
		addField( _minimumDoorPosition );
		addField( _maximumDoorPosition );
		addField( _doorPositionAlignment );
		addField( _damperCount );
		addField( _damperLeftCount );
		addField( _damperCenterCount );
		addField( _damperRightCount );
		addField( _tracks );
		addField( _dampers );
		addField( _dampersSupported );
		addField( _dampersPreferred );
		addField( _centerDampersSupported );
		addField( _centerDampersPreferred );
		addField( _centerDampersRequired );
	}

	/**
	 * Constructs a new object and initialized all defaults.
	 *
	 * @param model  ROM model in which to construct the object.
	 * @param parent Parent of the element.
	 */
	public SlidingDoorConfiguration( final RomModel<?> model, @Nullable final PortalConfiguration parent )
	{
		// With a parent present, its ROM replaces the given model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	protected void check()
		throws RomException
	{
		super.check();
		check_trackCount();
		check_dampers();
	}

	/**
	 * Returns whether the last known doors should be used instead of the active doors.
	 *
	 * @return Flag holder.
	 */
	protected UncachedBoolean getUseLastKnownDoors()
	{
		// The flag holder is cached. When an update is due, a holder that already exists is kept,
		// so callers that set and restore the flag change the same object.
		if ( !_useLastKnownDoors.needUpdate() ) return _useLastKnownDoors.get();
		return _useLastKnownDoors.setDerived( deriveUseLastKnownDoors() );
	}

	/**
	 * Derive {@link #getUseLastKnownDoors()}.
	 *
	 * @return Derived value.
	 */
	public UncachedBoolean deriveUseLastKnownDoors()
	{
		UncachedBoolean current;
		return ( ( current = _useLastKnownDoors.get() ) != null ) ? current : new UncachedBoolean( false );
	}

	public double getTrackInsetLeft()
	{
		if ( !_trackInsetLeft.needUpdate() ) return _trackInsetLeft.get();
		return _trackInsetLeft.setDerived( deriveTrackInsetLeft() );
	}

	/**
	 * Derive {@link #getTrackInsetLeft()}.
	 *
	 * @return Derived value.
	 */
	public double deriveTrackInsetLeft()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackInsetLeft( this ) : 0;
	}

	public double getTrackInsetRight()
	{
		if ( !_trackInsetRight.needUpdate() ) return _trackInsetRight.get();
		return _trackInsetRight.setDerived( deriveTrackInsetRight() );
	}

	/**
	 * Derive {@link #getTrackInsetRight()}.
	 *
	 * @return Derived value.
	 */
	public double deriveTrackInsetRight()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackInsetRight( this ) : 0;
	}

	public double getTrackInsetTop()
	{
		if ( !_trackInsetTop.needUpdate() ) return _trackInsetTop.get();
		return _trackInsetTop.setDerived( deriveTrackInsetTop() );
	}

	/**
	 * Derive {@link #getTrackInsetTop()}.
	 *
	 * @return Derived value.
	 */
	public double deriveTrackInsetTop()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackInsetTop( this ) : 0;
	}

	/**
	 * Return inset of the bottom side of each track measured from the top side of the element.
	 *
	 * @return Track inset.
	 */
	public double getTrackInsetBottom()
	{
		if ( !_trackInsetBottom.needUpdate() ) return _trackInsetBottom.get();
		return _trackInsetBottom.setDerived( deriveTrackInsetBottom() );
	}

	/**
	 * Derive {@link #getTrackInsetBottom()}.
	 *
	 * @return Derived value.
	 */
	public double deriveTrackInsetBottom()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackInsetBottom( this ) : 0;
	}

	/**
	 * Difference between the minimum inset (closes to top of the element) and maximum
	 * inset (farthest from top of the element).
	 *
	 * @return Track inset slope.
	 */
	public double getTrackInsetSlope()
	{
		if ( !_trackInsetSlope.needUpdate() ) return _trackInsetSlope.get();
		return _trackInsetSlope.setDerived( deriveTrackInsetSlope() );
	}

	/**
	 * Derive {@link #getTrackInsetSlope()}.
	 *
	 * @return Derived value.
	 */
	public double deriveTrackInsetSlope()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackInsetSlope( this ) : 0;
	}

	public double getTrackOffset0() {
		if (!_trackOffset0.needUpdate()) return _trackOffset0.get();
		return _trackOffset0.setDerived(deriveTrackOffset0());
	}

	public double deriveTrackOffset0() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset0( this ) : 0;
	}

	public double getTrackOffset1() {
		if (!_trackOffset1.needUpdate()) return _trackOffset1.get();
		return _trackOffset1.setDerived(deriveTrackOffset1());
	}

	public double deriveTrackOffset1() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset1( this ) : 0;
	}

	public double getTrackOffset2() {
		if (!_trackOffset2.needUpdate()) return _trackOffset2.get();
		return _trackOffset2.setDerived(deriveTrackOffset2());
	}

	public double deriveTrackOffset2() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset2( this ) : 0;
	}

	public double getTrackOffset3() {
		if (!_trackOffset3.needUpdate()) return _trackOffset3.get();
		return _trackOffset3.setDerived(deriveTrackOffset3());
	}

	public double deriveTrackOffset3() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset3( this ) : 0;
	}

	public double getTrackOffset4() {
		if (!_trackOffset4.needUpdate()) return _trackOffset4.get();
		return _trackOffset4.setDerived(deriveTrackOffset4());
	}

	public double deriveTrackOffset4() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset4( this ) : 0;
	}

	public double getTrackOffset5() {
		if (!_trackOffset5.needUpdate()) return _trackOffset5.get();
		return _trackOffset5.setDerived(deriveTrackOffset5());
	}

	public double deriveTrackOffset5() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset5( this ) : 0;
	}

	public double getTrackOffset6() {
		if (!_trackOffset6.needUpdate()) return _trackOffset6.get();
		return _trackOffset6.setDerived(deriveTrackOffset6());
	}

	public double deriveTrackOffset6() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset6( this ) : 0;
	}

	public double getTrackOffset7() {
		if (!_trackOffset7.needUpdate()) return _trackOffset7.get();
		return _trackOffset7.setDerived(deriveTrackOffset7());
	}

	public double deriveTrackOffset7() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset7( this ) : 0;
	}

	public double getTrackOffset8() {
		if (!_trackOffset8.needUpdate()) return _trackOffset8.get();
		return _trackOffset8.setDerived(deriveTrackOffset8());
	}

	public double deriveTrackOffset8() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset8( this ) : 0;
	}

	public double getTrackOffset9() {
		if (!_trackOffset9.needUpdate()) return _trackOffset9.get();
		return _trackOffset9.setDerived(deriveTrackOffset9());
	}

	public double deriveTrackOffset9() {
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getTrackOffset9( this ) : 0;
	}

	public int getTrackCount() {
		if (!_trackCount.needUpdate()) return _trackCount.get();
		return _trackCount.setDerived(deriveTrackCount());
	}

	/**
	 * Derive {@link #getTrackCount()} value. Number of tracks that are used in the opening.
	 *
	 * @return Derived value.
	 */
	public int deriveTrackCount()
	{
		return getDefaultTrackCount();
	}

	/**
	 * Explicitly set trackCount for this configuration.
	 *
	 * @param trackCount New trackCount that is stored if this object already has an explicit value or if the
	 *                   new value doesn't match the derived value.
	 */
	public void setTrackCount( final int trackCount )
	{
		_trackCount.set( trackCount );
	}

	/**
	 * Return the default number of tracks used in the element opening for sliding doors.
	 *
	 * @return Default track count.
	 */
	public int getDefaultTrackCount() {
		if ( !_defaultTrackCount.needUpdate() ) return _defaultTrackCount.get();
		return _defaultTrackCount.setDerived( deriveDefaultTrackCount() );
	}

	/**
	 * Derive {@link #getDefaultTrackCount()}.
	 *
	 * @return Derived value.
	 */
	public int deriveDefaultTrackCount()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getDefaultTrackCount(this) : 1;
	}

	/**
	 * The minimum number of tracks supported for the current configuration of this element.
	 *
	 * @return Minimum number of tracks supported for this element.
	 */
	public int getMinimumTrackCount()
	{
		if ( !_minimumTrackCount.needUpdate() ) return _minimumTrackCount.get();
		return _minimumTrackCount.setDerived( deriveMinimumTrackCount() );
	}

	/**
	 * Derive {@link #getMinimumTrackCount()}.
	 *
	 * @return Derived value.
	 */
	public int deriveMinimumTrackCount()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getMinimumTrackCount(this) : 1;
	}

	/**
	 * The maximum number of tracks supported for the current configuration of this element.
	 *
	 * @return Maximum number of tracks supported for this element.
	 */
	public int getMaximumTrackCount()
	{
		if ( !_maximumTrackCount.needUpdate() ) return _maximumTrackCount.get();
		return _maximumTrackCount.setDerived( deriveMaximumTrackCount() );
	}

	/**
	 * Derive {@link #getMaximumTrackCount()}.
	 *
	 * @return Derived value.
	 */
	public int deriveMaximumTrackCount()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getMaximumTrackCount(this) : 1;
	}

	@Override
	public int getMinimumNumberOfDoors()
	{
		if ( !_minimumNumberOfDoors.needUpdate() ) return _minimumNumberOfDoors.get();
		return _minimumNumberOfDoors.setDerived( deriveMinimumNumberOfDoors() );
	}

	/**
	 * Derive {@link #getMinimumNumberOfDoors()}.
	 *
	 * @return Derived value.
	 */
	public int deriveMinimumNumberOfDoors()
	{
		final AugmentedList<Integer> numberOfDoorLimits = getNumberOfDoorLimits();
		// An empty list means no limits are known, and 0 is read as no minimum.
		return ( numberOfDoorLimits.isEmpty() ) ? 0 : numberOfDoorLimits.get( 0 ).intValue();
	}

	@Override
	public int getMaximumNumberOfDoors()
	{
		if ( !_maximumNumberOfDoors.needUpdate() ) return _maximumNumberOfDoors.get();
		return _maximumNumberOfDoors.setDerived( deriveMaximumNumberOfDoors() );
	}

	/**
	 * Derive {@link #getMaximumNumberOfDoors()}.
	 *
	 * @return Derived value.
	 */
	public int deriveMaximumNumberOfDoors()
	{
		final AugmentedList<Integer> numberOfDoorLimits = getNumberOfDoorLimits();
		// A maximum of 0 means no maximum.
		return ( numberOfDoorLimits.size() > 1 ) ? numberOfDoorLimits.get( 1 ).intValue() : 0;
	}

	/**
	 * Returns the minimum and maximum number of doors allowed by the door system. The list always has 2 values:
	 * <ul>
	 * <li>Index 0: Minimum, 0 if no minimum.</li>
	 * <li>Index 1: Maximum, 0 if no maximum.</li>
	 * </ul>
	 *
	 * @return Minimum and maximum number of doors as reported by the door system.
	 */
	protected AugmentedList<Integer> getNumberOfDoorLimits()
	{
		if ( !_numberOfDoorLimits.needUpdate() ) return _numberOfDoorLimits;

		deriveNumberOfDoorLimits();

		return _numberOfDoorLimits.updateDone();
	}

	/**
	 * Derive {@link #getNumberOfDoorLimits()}.
	 */
	public void deriveNumberOfDoorLimits()
	{
		int minimum = 0;
		int maximum = 0;

		// Forces the last-known-doors view while the limits are computed, so door width and track
		// lookups below read the stable list rather than doors that are being resized. The
		// previous flag is restored at the end of the method. An exception thrown in between would
		// leave the flag set, because the restore is not in a finally block.
		final boolean wasUseLastKnownDoors = getUseLastKnownDoors().set( true );
		final DoorSystem system = getSystem();
		if ( system != null )
		{
			final double minimumDoorWidth = system.getMinimumDoorWidth();
			final double maximumDoorWidth = system.getMaximumDoorWidth();
			final double doorOpeningWidth = getDoorOpeningWidth();
			final double doorOverlap = system.getDoorOverlap();

			// Door system bounds come first. The maximum is clamped to at least the minimum, so a
			// system reporting 3 to 2 gives the range 3 to 3.
			int absoluteMinimum = system.getMinimumDoorCount( this );
			int absoluteMaximum = Math.max( absoluteMinimum, system.getMaximumDoorCount( this ) );
			// Raises the minimum to the fewest doors that can span the opening at maximum width.
			// Each extra door adds one overlap. Example: opening 2000, overlap 50, max width 800
			// gives ceil(1950/750) = 3. The result is capped at the absolute maximum.
			if ( maximumDoorWidth > 0 )
				absoluteMinimum = Math.max( absoluteMinimum, Math.min( absoluteMaximum, (int)Math.ceil( ( doorOpeningWidth - doorOverlap ) / (maximumDoorWidth-doorOverlap) ) ) );
			// Lowers the maximum to the most doors that still reach the minimum width. Example:
			// opening 2000, overlap 50, min width 500 gives floor(1950/450) = 4. The guard keeps
			// the divisor above zero. The result is never pushed below the absolute minimum.
			if ( minimumDoorWidth > doorOverlap )
				absoluteMaximum = Math.min( absoluteMaximum, Math.max( absoluteMinimum, (int)Math.floor( ( doorOpeningWidth - doorOverlap ) / (minimumDoorWidth-doorOverlap) ) ) );

			maximum = absoluteMaximum; // Handles the case where door widths do not matter for the door count.

			// The door-by-door scan runs only when the system constrains door width. Otherwise the
			// absolute range above stands as the result.
			if ( minimumDoorWidth > 0 || maximumDoorWidth > 0 )
			{
				int explicitCount = 0;
				double explicitWidth = 0;

				final AugmentedList<SlidingDoor> lastKnownDoors = getLastKnownDoors();
				// Tries each candidate door count from 1 up to the absolute maximum. Explicit
				// widths of the last-known doors accumulate as the count grows. This is why the
				// loop must run in ascending order.
				for ( int numberOfDoors = 1 ; numberOfDoors <= absoluteMaximum ; ++numberOfDoors )
				{
					// Sum the overlaps between adjacent doors on different tracks.
					double totalDoorOverlap = 0;
					if ( numberOfDoors > 1 )
					{
						int previousTrackIndex = 0;
						for ( int i = 0 ; i < numberOfDoors ; i++ )
						{
							// For doors not yet in the last-known list, or with no explicit track,
							// the track comes from the default pattern for this candidate count.
							final SlidingDoor door = ( i < lastKnownDoors.size() ) ? lastKnownDoors.get( i ) : null;
							final int trackIndex = ( door != null ) && door._trackIndex.isExplicit() ? door.getTrackIndex() : getDoorTrackIndex( i, numberOfDoors );
							if ( ( i > 0 ) && ( previousTrackIndex != trackIndex ) )
								totalDoorOverlap += doorOverlap;
							previousTrackIndex = trackIndex;
						}
					}

					// Only the door at position numberOfDoors-1 is added here. Earlier doors were
					// counted in previous iterations, so explicitCount and explicitWidth are
					// running totals.
					if ( numberOfDoors <= lastKnownDoors.size() )
					{
						final SlidingDoor door = lastKnownDoors.get( numberOfDoors - 1 );
						if ( door._width.isExplicit() )
						{
							explicitCount++;
							explicitWidth += door.getWidth();
						}
					}

					// Width left for the doors without explicit widths. Each track change adds one
					// overlap that the doors must cover. Example: opening 2000 plus 2 overlaps of
					// 50, minus one explicit door of 600, gives 1500.
					final double distributedWidth = doorOpeningWidth + totalDoorOverlap - explicitWidth;
					if ( distributedWidth <= 0 ) break; // No width left to distribute over the remaining doors.

					// If every door so far has an explicit width, there is nothing to divide, and
					// this count sets neither limit.
					final int distributedQuantity = numberOfDoors - explicitCount;
					if ( distributedQuantity > 0 )
					{
						final double doorWidth = distributedWidth / distributedQuantity;
						// The first count whose shared width fits within the maximum becomes the
						// minimum. Later counts never change it.
						if ( ( minimum == 0 ) && ( doorWidth <= maximumDoorWidth ) )
						{
							minimum = numberOfDoors;
							if ( MathTools.lessOrAlmostEqual( minimumDoorWidth, 0 ) ) break; // Without a minimum door width there is no larger maximum to find.
						}
						// Keeps advancing the maximum while the shared width still meets the
						// minimum width. The last such count wins.
						if ( doorWidth >= minimumDoorWidth )
							maximum = numberOfDoors;
					}
				}
			}

			// The scan's minimum may be 0 (never found) or below the system bound, so the absolute
			// minimum is enforced last.
			minimum = Math.max( minimum, absoluteMinimum );
		}

		// The list always ends with exactly two entries, minimum then maximum. Readers at index 0
		// and 1 rely on this. setLength trims a list of any other length.
		if ( _numberOfDoorLimits.isEmpty() )
		{
			// First fill-in of the list. Just add the values.
			_numberOfDoorLimits.add( Integer.valueOf( minimum ) );
			_numberOfDoorLimits.add( Integer.valueOf( maximum ) );
		}
		else
		{
			// Set length to 2 in case of a different length, then overwrite explicit values with new (possibly
			// temporary if called from the getter) value.
			_numberOfDoorLimits.setLength( 2 );
			_numberOfDoorLimits.set( 0, Integer.valueOf( minimum ) );
			_numberOfDoorLimits.set( 1, Integer.valueOf( maximum ) );
		}

		getUseLastKnownDoors().set( wasUseLastKnownDoors );
	}

	/**
	 * {@code true} if doors should be paired, so one at the left, one at the right, etc. {@code false} if not.
	 *
	 * @return {@code true} or {@code false}; default: {@code false}.
	 */
	public boolean isPairDoors()
	{
		if ( !_pairDoors.needUpdate() ) return _pairDoors.get();
		return _pairDoors.setDerived( derivePairDoors() );
	}

	/**
	 * Derive {@link #isPairDoors()}.
	 *
	 * @return Derived value.
	 */
	public boolean derivePairDoors()
	{
		return false;
	}

	/**
	 * Explicitly set pairDoors for this configuration.
	 *
	 * @param pairDoors New pairDoors that is stored if this object already has an explicit value or if
	 *                  the new value doesn't match the derived value.
	 */
	public void setPairDoors( final boolean pairDoors )
	{
		_pairDoors.set( pairDoors );
	}

	/**
	 * Overlap of left and right doors.
	 *
	 * @return Door overlap.
	 */
	public double getDoorOverlap()
	{
		if ( !_doorOverlap.needUpdate() ) return _doorOverlap.get();
		return _doorOverlap.setDerived( deriveDoorOverlap() );
	}

	/**
	 * Derive {@link #getDoorOverlap()}.
	 *
	 * @return Derived value.
	 */
	public double deriveDoorOverlap()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getDoorOverlap() : 0;
	}

	/**
	 * Maximum width of the opening that can be covered by the sliding doors.
	 *
	 * @return Maximum door opening width.
	 */
	public double getMaximumDoorOpeningWidth()
	{
		if ( !_maximumDoorOpeningWidth.needUpdate() ) return _maximumDoorOpeningWidth.get();
		return _maximumDoorOpeningWidth.setDerived( deriveMaximumDoorOpeningWidth() );
	}

	/**
	 * Derive {@link #getMaximumDoorOpeningWidth()}.
	 *
	 * @return Derived value.
	 */
	public double deriveMaximumDoorOpeningWidth()
	{
		// Maximum opening is the element width minus the track insets and door insets on both
		// sides.
		return getDx() - getTrackInsetLeft() - getTrackInsetRight() - getDoorInsetLeft() - getDoorInsetRight();
	}

	@Override
	public double getDoorOpeningWidth()
	{
		if ( !_doorOpeningWidth.needUpdate() ) return _doorOpeningWidth.get();
		return _doorOpeningWidth.setDerived( deriveDoorOpeningWidth() );
	}

	/**
	 * Derive {@link #getDoorOpeningWidth()} value.
	 *
	 * @return Derived value.
	 */
	public double deriveDoorOpeningWidth() {
		return getMaximumDoorOpeningWidth();
	}

	/**
	 * Explicitly set the door opening width for this configuration.
	 *
	 * @param doorOpeningWidth New door opening width.
	 */
	public void setDoorOpeningWidth( final double doorOpeningWidth )
	{
		_doorOpeningWidth.set( doorOpeningWidth );
	}

	/**
	 * Return the number of overlaps between doors on different tracks. Each such overlap counts as one door.
	 *
	 * @return Number of overlaps between doors on different tracks.
	 */
	public int getNumberOfOverlaps()
	{
		if ( !_numberOfOverlaps.needUpdate() ) return _numberOfOverlaps.get();
		return _numberOfOverlaps.setDerived( deriveNumberOfOverlaps() );
	}

	/**
	 * Derive {@link #getNumberOfOverlaps()}.
	 *
	 * @return Derived value.
	 */
	public int deriveNumberOfOverlaps()
	{
		int result = 0;

		SlidingDoor previous = null;
		// Counts each track change between neighbouring doors in list order. Example: tracks
		// 1,0,1,0 give 3 overlaps. Door order in the list therefore matters.
		for ( final SlidingDoor door : getUseLastKnownDoors().get() ? getLastKnownDoors() : getDoors() )
		{
			if ( ( previous != null ) && ( previous.getTrackIndex() != door.getTrackIndex() ) )
			{
				result++;
			}
			previous = door;
		}

		return result;
	}

	/**
	 * Return the sliding doors attached to this element.
	 *
	 * @return Sliding doors (child objects).
	 */
	public AugmentedList<SlidingDoor> getDoors()
	{
		if ( !_doors.needUpdate() ) return _doors;

		deriveDoors();

		return _doors.updateDone();
	}

	/**
	 * Derive {@link #getDoors()}.
	 */
	public void deriveDoors()
	{
		final DoorSystem system = getSystem();
		// With no door system, every door is removed.
		final int doorCount = ( system != null ) ? getDoorCount() : 0;

		// Trims from the end or appends new doors, so doors that already exist keep their identity
		// and explicit values.
		if ( _doors.size() > doorCount ) _doors.setLength( doorCount );
		while ( _doors.size() < doorCount ) _doors.add( new SlidingDoor( _model, this ) );

		// Mirror doors in the last known doors list.
		getLastKnownDoors().setAll( _doors );
	}

	/**
	 * Return the sliding doors attached to this element. These may be different from those in {@link #getDoors()}
	 * during a door count change.
	 *
	 * @return Last known sliding doors (child objects).
	 */
	public AugmentedList<SlidingDoor> getLastKnownDoors()
	{
		if ( !_lastKnownDoors.needUpdate() ) return _lastKnownDoors;

		deriveLastKnownDoors();

		return _lastKnownDoors.updateDone();
	}

	/**
	 * Derive {@link #getLastKnownDoors()}.
	 */
	public void deriveLastKnownDoors()
	{
	}

	/**
	 * The minimum allowed position for the doors to open. Smaller values are not allowed because the doors would not
	 * cover the opening properly.
	 *
	 * @return Minimum allowed position for the doors to open.
	 */
	public double getMinimumDoorPosition()
	{
		if ( !_minimumDoorPosition.needUpdate() ) return _minimumDoorPosition.get();
		return _minimumDoorPosition.setDerived( deriveMinimumDoorPosition() );
	}

	/**
	 * Derive {@link #getMinimumDoorPosition()} value.
	 *
	 * @return Derived value.
	 */
	public double deriveMinimumDoorPosition()
	{
		double result = 0;

		// Doors may not open to the left of the top-left width beyond what the door and track
		// insets already cover. Example: top-left width 100 with insets 30 gives 70. No top-left
		// width gives 0.
		final double topLeftWidth = getTopLeftWidth();
		if ( topLeftWidth > 0 )
		{
			final double totalInsetLeft = getDoorInsetLeft() + getTrackInsetLeft();
			if ( topLeftWidth > totalInsetLeft )
				result = topLeftWidth - totalInsetLeft;
		}

		return result;
	}

	/**
	 * The maximum allowed position for the doors to open. Larger values are not allowed because the doors would not
	 * cover the opening properly.
	 *
	 * @return Maximum allowed position for the doors to open (maximum door width provided this is not
	 * limited by door overlap).
	 */
	public double getMaximumDoorPosition()
	{
		if ( !_maximumDoorPosition.needUpdate() ) return _maximumDoorPosition.get();
		return _maximumDoorPosition.setDerived( deriveMaximumDoorPosition() );
	}

	/**
	 * Derive {@link #getMaximumDoorPosition()} value.
	 *
	 * @return Derived value.
	 */
	public double deriveMaximumDoorPosition()
	{
		// Starts from the full opening and subtracts the part of the top-right width not already
		// covered by the right insets. This mirrors the minimum position.
		double result = getMaximumDoorOpeningWidth();

		final double topRightWidth = getTopRightWidth();
		if ( topRightWidth > 0 )
		{
			final double totalInsetRight = getDoorInsetRight() + getTrackInsetRight();
			if ( topRightWidth > totalInsetRight )
				result -= topRightWidth - totalInsetRight;
		}

		return result;
	}

	/**
	 * {@link DoorSystem.HorizontalAlignment} according to which doors should be positioned after the
	 * number of doors or the element width is modified (stretching/squashing).
	 * <ul>
	 * <li>{@link DoorSystem.HorizontalAlignment#LEFT}: Keep left edges aligned.</li>
	 * <li>{@link DoorSystem.HorizontalAlignment#CENTER}: Keep overall alignment.</li>
	 * <li>{@link DoorSystem.HorizontalAlignment#RIGHT}: Keep right edges aligned.</li>
	 * </ul>
	 *
	 * @return Alignment.
	 */
	public DoorSystem.HorizontalAlignment getDoorPositionAlignment()
	{
		if ( !_doorPositionAlignment.needUpdate() ) return _doorPositionAlignment.get();
		return _doorPositionAlignment.setDerived( deriveDoorPositionAlignment() );
	}

	/**
	 * Derive {@link #getDoorPositionAlignment()}.
	 *
	 * @return Derived value.
	 */
	public DoorSystem.HorizontalAlignment deriveDoorPositionAlignment()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) ? system.getSlidingDoorPositionAlignment(this) : DoorSystem.HorizontalAlignment.CENTER;
	}

	/**
	 * Return the total number of dampers.
	 *
	 * @return Number of dampers.
	 */
	public int getDamperCount()
	{
		if ( !_damperCount.needUpdate() ) return _damperCount.get();
		return _damperCount.setDerived( deriveDamperCount() );
	}

	/**
	 * Derive {@link #getDamperCount()}.
	 *
	 * @return Derived value.
	 */
	public int deriveDamperCount()
	{
		int result = 0;

		for ( final SlidingDoor door : getUseLastKnownDoors().get() ? getLastKnownDoors() : getDoors() )
			result += door.getDamperCount();

		return result;
	}

	/**
	 * Return the number of left dampers (on left side of a door).
	 *
	 * @return Number of left dampers.
	 */
	public int getDamperLeftCount()
	{
		if ( !_damperLeftCount.needUpdate() ) return _damperLeftCount.get();
		return _damperLeftCount.setDerived( deriveDamperLeftCount() );
	}

	/**
	 * Derive {@link #getDamperLeftCount()}.
	 *
	 * @return Derived value.
	 */
	public int deriveDamperLeftCount()
	{
		int result = 0;

		for ( final SlidingDoor door : getUseLastKnownDoors().get() ? getLastKnownDoors() : getDoors() )
		{
			if ( door.isDamperLeft() ) result++;
		}

		return result;
	}

	/**
	 * Return the number of center dampers (between doors in the center of the opening, for multiple tracks).
	 *
	 * @return Number of center dampers.
	 */
	public int getDamperCenterCount()
	{
		if ( !_damperCenterCount.needUpdate() ) return _damperCenterCount.get();
		return _damperCenterCount.setDerived( deriveDamperCenterCount() );
	}

	/**
	 * Derive {@link #getDamperCenterCount()}.
	 *
	 * @return Derived value.
	 */
	public int deriveDamperCenterCount()
	{
		int result = 0;

		for ( final SlidingDoor door : getUseLastKnownDoors().get() ? getLastKnownDoors() : getDoors() )
		{
			if ( door.isDamperCenter() ) result++;
		}

		return result;
	}

	/**
	 * Return the number of right dampers (on right side of a door).
	 *
	 * @return Number of right dampers.
	 */
	public int getDamperRightCount()
	{
		if ( !_damperRightCount.needUpdate() ) return _damperRightCount.get();
		return _damperRightCount.setDerived( deriveDamperRightCount() );
	}

	/**
	 * Derive {@link #getDamperRightCount()}.
	 *
	 * @return Derived value.
	 */
	public int deriveDamperRightCount()
	{
		int result = 0;

		for ( final SlidingDoor door : getUseLastKnownDoors().get() ? getLastKnownDoors() : getDoors() )
		{
			if ( door.isDamperRight() ) result++;
		}

		return result;
	}

	/**
	 * Return the sliding door tracks present in the element opening.
	 *
	 * @return Sliding door tracks.
	 */
	public AugmentedList<SlidingDoorTrack> getTracks()
	{
		if ( !_tracks.needUpdate() ) return _tracks;

		deriveTracks();

		return _tracks.updateDone();
	}

	/**
	 * Derive {@link #getTracks()}.
	 */
	public void deriveTracks()
	{
		while ( _tracks.size() < getTrackCount() ) _tracks.add( new SlidingDoorTrack( _model, this ) );
		_tracks.setLength( getTrackCount() );
	}

	/**
	 * {@code true} if dampers are present for doors in this element. {@code false} if not.
	 *
	 * @return {@code true} or {@code false}; default: {@code false}.
	 */
	public boolean isDampers()
	{
		if ( !_dampers.needUpdate() ) return _dampers.get();
		return _dampers.setDerived( deriveDampers() );
	}

	/**
	 * Derive {@link #isDampers()}.
	 *
	 * @return Derived value.
	 */
	public boolean deriveDampers()
	{
		return isDampersSupported() && isDampersPreferred();
	}

	/**
	 * Explicitly set dampers for this configuration.
	 *
	 * @param dampers New dampers that is stored if this object already has an explicit value or if
	 *                the new value doesn't match the derived value.
	 */
	public void setDampers( final boolean dampers )
	{
		_dampers.set( dampers );
	}

	/**
	 * {@code true} if doors on this element support dampers. {@code false} if not. Even when dampers are
	 * supported, they may not always be preferred.
	 *
	 * @return Doors on this element support dampers.
	 */
	public boolean isDampersSupported()
	{
		if ( !_dampersSupported.needUpdate() ) return _dampersSupported.get();
		return _dampersSupported.setDerived( deriveDampersSupported() );
	}

	/**
	 * Derive {@link #isDampersSupported()}.
	 *
	 * @return Derived value.
	 */
	public boolean deriveDampersSupported()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) && system.isDampersSupported();
	}

	/**
	 * {@code true} if doors on this element preferably have dampers. {@code false} if not.
	 *
	 * @return Doors on this element preferably have dampers.
	 */
	public boolean isDampersPreferred()
	{
		if ( !_dampersPreferred.needUpdate() ) return _dampersPreferred.get();
		return _dampersPreferred.setDerived( deriveDampersPreferred() );
	}

	/**
	 * Derive {@link #isDampersPreferred()}.
	 *
	 * @return Derived value.
	 */
	public boolean deriveDampersPreferred()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) && system.isDampersPreferred();
	}

	/**
	 * Return {@code true} if the doors on this element support center dampers.
	 *
	 * @return {@code true} if the doors on this element support center dampers.
	 */
	public boolean isCenterDampersSupported()
	{
		if ( !_centerDampersSupported.needUpdate() ) return _centerDampersSupported.get();
		return _centerDampersSupported.setDerived( deriveCenterDampersSupported() );
	}

	/**
	 * Derive {@link #isCenterDampersSupported()}.
	 *
	 * @return Derived value.
	 */
	public boolean deriveCenterDampersSupported()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) && system.isCenterDampersSupported(this);
	}

	/**
	 * Return {@code true} if the doors on this element preferably have center dampers. This is the case if any door has an
	 * opening width that is too wide for a regular damper.
	 *
	 * @return {@code true} if the doors on this element preferably have center dampers.
	 */
	public boolean isCenterDampersPreferred()
	{
		if ( !_centerDampersPreferred.needUpdate() ) return _centerDampersPreferred.get();
		return _centerDampersPreferred.setDerived( deriveCenterDampersPreferred() );
	}

	/**
	 * Derive {@link #isCenterDampersPreferred()}.
	 *
	 * @return Derived value.
	 */
	public boolean deriveCenterDampersPreferred()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) && system.isCenterDampersPreferred(this);
	}

	/**
	 * Return {@code true} if the doors on this element do not work without center dampers. This is the case if the doors have an
	 * opening width that is too wide for a regular damper to operate-
	 *
	 * @return {@code true} if the doors on this element do not work without center dampers.
	 */
	public boolean isCenterDampersRequired()
	{
		if ( !_centerDampersRequired.needUpdate() ) return _centerDampersRequired.get();
		return _centerDampersRequired.setDerived( deriveCenterDampersRequired() );
	}

	/**
	 * Derive {@link #isCenterDampersRequired()}.
	 *
	 * @return Derived value.
	 */
	public boolean deriveCenterDampersRequired()
	{
		final DoorSystem system = getSystem();
		return ( system != null ) && system.isCenterDampersRequired(this);
	}

	@Override
	protected void init( final PortalConfiguration parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case USE_LAST_KNOWN_DOORS:
				return getUseLastKnownDoors();

			case TRACK_INSET_LEFT:
				return getTrackInsetLeft();

			case TRACK_INSET_RIGHT:
				return getTrackInsetRight();

			case TRACK_INSET_TOP:
				return getTrackInsetTop();

			case TRACK_INSET_BOTTOM:
				return getTrackInsetBottom();

			case TRACK_INSET_SLOPE:
				return getTrackInsetSlope();

			case TRACK_OFFSET0:
				return getTrackOffset0();

			case TRACK_OFFSET1:
				return getTrackOffset1();

			case TRACK_OFFSET2:
				return getTrackOffset2();

			case TRACK_OFFSET3:
				return getTrackOffset3();

			case TRACK_OFFSET4:
				return getTrackOffset4();

			case TRACK_OFFSET5:
				return getTrackOffset5();

			case TRACK_OFFSET6:
				return getTrackOffset6();

			case TRACK_OFFSET7:
				return getTrackOffset7();

			case TRACK_OFFSET8:
				return getTrackOffset8();

			case TRACK_OFFSET9:
				return getTrackOffset9();

			case TRACK_COUNT:
				return getTrackCount();

			case DEFAULT_TRACK_COUNT:
				return getDefaultTrackCount();

			case MINIMUM_TRACK_COUNT:
				return getMinimumTrackCount();

			case MAXIMUM_TRACK_COUNT:
				return getMaximumTrackCount();

			case "minimumNumberOfDoors":
				return getMinimumNumberOfDoors();

			case "maximumNumberOfDoors":
				return getMaximumNumberOfDoors();

			case NUMBER_OF_DOOR_LIMITS:
				return getNumberOfDoorLimits();

			case PAIR_DOORS:
				return isPairDoors();

			case DOOR_OVERLAP:
				return getDoorOverlap();

			case MAXIMUM_DOOR_OPENING_WIDTH:
				return getMaximumDoorOpeningWidth();

			case "doorOpeningWidth":
				return getDoorOpeningWidth();

			case NUMBER_OF_OVERLAPS:
				return getNumberOfOverlaps();

			case DOORS:
				return getDoors();

			case LAST_KNOWN_DOORS:
				return getLastKnownDoors();

			case MINIMUM_DOOR_POSITION:
				return getMinimumDoorPosition();

			case MAXIMUM_DOOR_POSITION:
				return getMaximumDoorPosition();

			case DOOR_POSITION_ALIGNMENT:
				return getDoorPositionAlignment();

			case DAMPER_COUNT:
				return getDamperCount();

			case DAMPER_LEFT_COUNT:
				return getDamperLeftCount();

			case DAMPER_CENTER_COUNT:
				return getDamperCenterCount();

			case DAMPER_RIGHT_COUNT:
				return getDamperRightCount();

			case TRACKS:
				return getTracks();

			case DAMPERS:
				return isDampers();

			case DAMPERS_SUPPORTED:
				return isDampersSupported();

			case DAMPERS_PREFERRED:
				return isDampersPreferred();

			case CENTER_DAMPERS_SUPPORTED:
				return isCenterDampersSupported();

			case CENTER_DAMPERS_PREFERRED:
				return isCenterDampersPreferred();

			case CENTER_DAMPERS_REQUIRED:
				return isCenterDampersRequired();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );
		getReferencedObjects( result, visited, filter, getDoors() );
		getReferencedObjects( result, visited, filter, getLastKnownDoors() );
		getReferencedObjects( result, visited, filter, getTracks() );
	}

	/**
	 * Returns the offset of the track with the given index.
	 *
	 * @param trackIndex Index of the track.
	 *
	 * @return Track offset; 0 if there is no system.
	 */
	public double getTrackOffset( final int trackIndex )
	{
		double result = 0;

		final DoorSystem system = getSystem();
		if ( system != null )
		{
			// Only indices 0 to 9 have offset fields. Any other index throws, but only when a
			// system is set. With no system the result is 0 for any index.
			switch ( trackIndex )
			{
				case 0:
					result = getTrackOffset0();
					break;

				case 1:
					result = getTrackOffset1();
					break;

				case 2:
					result = getTrackOffset2();
					break;

				case 3:
					result = getTrackOffset3();
					break;

				case 4:
					result = getTrackOffset4();
					break;

				case 5:
					result = getTrackOffset5();
					break;

				case 6:
					result = getTrackOffset6();
					break;

				case 7:
					result = getTrackOffset7();
					break;

				case 8:
					result = getTrackOffset8();
					break;

				case 9:
					result = getTrackOffset9();
					break;

				default:
					throw new IllegalStateException( "Requested track offset for bad track index: " + trackIndex );
			}
		}

		return result;
	}

	/**
	 * Returns the index of the track on which the door with the given index runs.
	 *
	 * @param doorIndex Index of the door.
	 * @param doorCount Number of doors.
	 *
	 * @return Track index.
	 */
	public int getDoorTrackIndex( final int doorIndex, final int doorCount )
	{
		int result = 0;

		int adjustedDoorIndex = doorIndex;
		// For a left corner, the door counts of the chained left corner configurations shift the
		// index. Each neighbour adds doorCount-1 (never negative), so the alternating pattern
		// continues across the corner.
		if ( isLeftCorner() )
		{
			// Add the door counts of the corner configurations to the left.
			AbstractDoorConfiguration leftConfiguration = getLeftConfiguration();
			while ( ( leftConfiguration != null ) && leftConfiguration.isLeftCorner() )
			{
				adjustedDoorIndex += Math.max( 0, leftConfiguration.getDoorCount() - 1 );
				leftConfiguration = leftConfiguration.getLeftConfiguration();
			}
		}
		else if ( isRightCorner() )
		{
			// Doors are counted from the end.
			adjustedDoorIndex = doorCount - adjustedDoorIndex - 1;
		}

		final int trackCount = getTrackCount();
		if ( trackCount == 2 )
		{
			// Two tracks alternate, starting with the first door on track 1. Example: indices
			// 0,1,2 give tracks 1,0,1.
			result = ( adjustedDoorIndex + 1 ) % 2;

			if ( isPairDoors() )
			{
				// Paired doors use fixed layouts that are looked up by the raw doorIndex, not the
				// corner-adjusted index. Counts outside 4 to 10 keep the alternating result above.
				switch ( doorCount )
				{
					case 4:
						switch ( doorIndex )
						{
							case 0:
								result = 1;
								break;
							case 1:
								result = 0;
								break;
							case 2:
								result = 0;
								break;
							case 3:
								result = 1;
								break;
						}
						break;
					case 5:
						switch ( doorIndex )
						{
							case 0:
								result = 1;
								break;
							case 1:
								result = 0;
								break;
							case 2:
								result = 1;
								break;
							case 3:
								result = 0;
								break;
							case 4:
								result = 1;
								break;
						}
						break;
					case 6:
						switch ( doorIndex )
						{
							case 0:
								result = 1;
								break;
							case 1:
								result = 0;
								break;
							case 2:
								result = 1;
								break;
							case 3:
								result = 1;
								break;
							case 4:
								result = 0;
								break;
							case 5:
								result = 1;
								break;
						}
						break;
					case 7:
						switch ( doorIndex )
						{
							case 0:
								result = 1;
								break;
							case 1:
								result = 0;
								break;
							case 2:
								result = 0;
								break;
							case 3:
								result = 1;
								break;
							case 4:
								result = 0;
								break;
							case 5:
								result = 0;
								break;
							case 6:
								result = 1;
								break;
						}
						break;
					case 8:
						switch ( doorIndex )
						{
							case 0:
								result = 1;
								break;
							case 1:
								result = 0;
								break;
							case 2:
								result = 0;
								break;
							case 3:
								result = 1;
								break;
							case 4:
								result = 1;
								break;
							case 5:
								result = 0;
								break;
							case 6:
								result = 0;
								break;
							case 7:
								result = 1;
								break;
						}
						break;
					case 9:
						switch ( doorIndex )
						{
							case 0:
								result = 1;
								break;
							case 1:
								result = 0;
								break;
							case 2:
								result = 0;
								break;
							case 3:
								result = 1;
								break;
							case 4:
								result = 0;
								break;
							case 5:
								result = 1;
								break;
							case 6:
								result = 0;
								break;
							case 7:
								result = 0;
								break;
							case 8:
								result = 1;
								break;
						}
						break;
					case 10:
						switch ( doorIndex )
						{
							case 0:
								result = 1;
								break;
							case 1:
								result = 0;
								break;
							case 2:
								result = 0;
								break;
							case 3:
								result = 1;
								break;
							case 4:
								result = 0;
								break;
							case 5:
								result = 0;
								break;
							case 6:
								result = 1;
								break;
							case 7:
								result = 0;
								break;
							case 8:
								result = 0;
								break;
							case 9:
								result = 1;
								break;
						}
						break;
				}
			}
		}
		else if ( trackCount > 2 )
		{
			final int maxTrack = trackCount - 1;

			// A full movement cycle goes up over all tracks and back down again.
			final int patternLength = maxTrack * 2;
			result = Math.abs( maxTrack - ( adjustedDoorIndex % patternLength ) );
		}

		return result;
	}

	@Override
	public AbstractDoor getDoor( final int index )
	{
		// Reads from the same list the flag selects in the derive methods, so an index refers to
		// the same door in both places.
		return ( getUseLastKnownDoors().get() ) ? getLastKnownDoors().get( index ) : getDoors().get( index );
	}

	@Override
	public int getDoorIndex( final AbstractDoor door )
	{
		int result = -1;
		// Any door that is not a SlidingDoor gives -1.
		if ( door instanceof SlidingDoor ) result = ( getUseLastKnownDoors().get() ) ? getLastKnownDoors().indexOf( ( SlidingDoor ) door ) : getDoors().indexOf( ( SlidingDoor ) door );
		return result;
	}

	@Override
	public void accept( final Visitor visitor )
	{
		super.accept( visitor );
	}

	@Override
	public void acceptPartsVisitor( final Visitor visitor, final boolean recursive )
	{
		super.acceptPartsVisitor( visitor, recursive );

		if ( recursive )
		{
			for ( final SlidingDoorTrack track : getTracks() )
			{
				track.acceptPartsVisitor( visitor );
			}
		}
	}

	@Override
	public void generateMaterialRequirements( final AugmentedList< MaterialRequirement > requirements, final boolean recursive )
	{
		super.generateMaterialRequirements( requirements, recursive );

		if ( recursive )
		{
			for ( final SlidingDoorTrack track : getTracks() )
			{
				track.generateMaterialRequirements( requirements );
			}
		}
	}

	@Override
	public double deriveElementHeightInsets()
	{
		return getTrackInsetTop() + getDoorInsetTop() + getDoorInsetBottom() + getTrackInsetBottom();
	}

	@Override
	public double deriveTotalAvailableDoorWidth()
	{
		double result = getDoorOpeningWidth();

		SlidingDoor previous = null;
		for ( final SlidingDoor door : getUseLastKnownDoors().get() ? getLastKnownDoors() : getDoors() )
		{
			if ( ( previous != null ) && ( previous.getTrackIndex() != door.getTrackIndex() ) )
			{
				// Each track change gives back the smaller of the two facing overlaps. Example:
				// opening 2000 with overlaps 40 and 50 at one change gives 2040.
				result += Math.min( previous.getDoorOverlapRight(), door.getDoorOverlapLeft() );
			}
			previous = door;
		}

		return result;
	}

	/**
	 * Custom check method for {@link #getTrackCount()}. Resets trackCount to its derived value if it is outside
	 * the supported track count range.
	 *
	 * @throws RomException if the check fails.
	 */
	public void check_trackCount()
		throws RomException
	{
		final int trackCount = getTrackCount();
		final DoorSystem system = getSystem();
		if ( system != null )
		{
			// An out-of-range explicit track count falls back to its derived value instead of
			// failing. Both bounds are compared to the count read before any reset.
			if ( trackCount < getMinimumTrackCount() ) _trackCount.toDerived();
			if ( trackCount > getMaximumTrackCount() ) _trackCount.toDerived();
		}
		else if ( trackCount < 1 )
		{
			_trackCount.toDerived();
		}
	}

	/**
	 * Checks that dampers are not used when not supported.
	 *
	 * @throws RomException If dampers are used but not supported.
	 */
	public void check_dampers()
		throws RomException
	{
		// Unlike the track count, unsupported dampers are not reset. They fail the check with an
		// error.
		if ( isDampers() && !isDampersSupported() ) throw new RomException( this, 1, "dampersNotSupported" );
	}
}
