package com.zallavo.interior.rom;

import static com.rentario.rom.FieldValue.Protection.AUTOMATIC;
import static com.rentario.rom.FieldValue.Protection.EDITABLE;
import static com.rentario.rom.FieldValue.Protection.EVALUATED;

import ab.j3d.Vector3D;

import com.zallavo.db.Grain;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

/**
 * Rule-based object description of a door system. Every property is a public final value field
 * built with this as owner and paired with a string constant that is passed as its name. The class
 * has no methods, so it does not check minimum against maximum or default against bounds. All
 * fields pass the same false flag and differ only in type, protection and name.
 */
public class DoorSystem
extends RomObject
{
	/**
	 * Type of door.
	 */
	public enum DoorType
	{
		/**
		 * Sliding door.
		 */
		SLIDING,

		/**
		 * Pivot door.
		 */
		PIVOT,

		/**
		 * Hinged door.
		 */
		HINGED,

		/**
		 * Fixed door.
		 */
		FIXED,

	}

	/**
	 * Horizontal alignment.
	 */
	public enum HorizontalAlignment
	{
		/** Content is aligned to left. */
		LEFT,

		/** Content is aligned in center. */
		CENTER,

		/** Content is aligned to right. */
		RIGHT,
	}

	/**
	 * Type of door.
	 */
	public static final  String DOOR_TYPE = "doorType";
	/**
	 * Editable, and limited to the DoorType constants, so adding a constant to DoorType widens
	 * what this field can hold.
	 */
	public final EnumValue<DoorType> _doorType = new EnumValue<>( this , false , EDITABLE , DOOR_TYPE , DoorType.class );

	/**
	 * Default configuration height.
	 */
	public static final  String DEFAULT_CONFIGURATION_HEIGHT = "defaultConfigurationHeight";
	public final FloatValue _defaultConfigurationHeight = new FloatValue( this , false , EVALUATED , DEFAULT_CONFIGURATION_HEIGHT );

	/**
	 * Default number of tracks.
	 */
	public static final  String DEFAULT_TRACK_COUNT = "defaultTrackCount";
	/**
	 * Default, minimum and maximum track counts are separate evaluated fields, and nothing in this
	 * class keeps the default between the bounds.
	 */
	public final IntValue _defaultTrackCount = new IntValue( this , false , EVALUATED , DEFAULT_TRACK_COUNT );

	/**
	 * Minimum number of tracks.
	 */
	public static final  String MINIMUM_TRACK_COUNT = "minimumTrackCount";
	public final IntValue _minimumTrackCount = new IntValue( this , false , EVALUATED , MINIMUM_TRACK_COUNT );

	/**
	 * Maximum number of tracks.
	 */
	public static final  String MAXIMUM_TRACK_COUNT = "maximumTrackCount";
	public final IntValue _maximumTrackCount = new IntValue( this , false , EVALUATED , MAXIMUM_TRACK_COUNT );

	/**
	 * Minimum number of doors.
	 */
	public static final  String MINIMUM_DOOR_COUNT = "minimumDoorCount";
	/**
	 * Door counts are evaluated, while the section counts further down are editable.
	 */
	public final IntValue _minimumDoorCount = new IntValue( this , false , EVALUATED , MINIMUM_DOOR_COUNT );

	/**
	 * Maximum number of doors.
	 */
	public static final  String MAXIMUM_DOOR_COUNT = "maximumDoorCount";
	public final IntValue _maximumDoorCount = new IntValue( this , false , EVALUATED , MAXIMUM_DOOR_COUNT );

	/**
	 * Maximum allowed width of a configuration.
	 */
	public static final  String MAXIMUM_CONFIGURATION_WIDTH = "maximumConfigurationWidth";
	public final FloatValue _maximumConfigurationWidth = new FloatValue( this , false , EVALUATED , MAXIMUM_CONFIGURATION_WIDTH );

	/**
	 * Maximum allowed height of a configuration.
	 */
	public static final  String MAXIMUM_CONFIGURATION_HEIGHT = "maximumConfigurationHeight";
	public final FloatValue _maximumConfigurationHeight = new FloatValue( this , false , EVALUATED , MAXIMUM_CONFIGURATION_HEIGHT );

	/**
	 * Extra width for side sections in a configuration.
	 */
	public static final  String SIDE_SECTION_CONFIGURATION_EXTRA_WIDTH = "sideSectionConfigurationExtraWidth";
	/**
	 * Declared evaluated like the configuration limits around it.
	 */
	public final FloatValue _sideSectionConfigurationExtraWidth = new FloatValue( this , false , EVALUATED , SIDE_SECTION_CONFIGURATION_EXTRA_WIDTH );

	/**
	 * Indicates whether the opening width is halved for a single track configuration.
	 */
	public static final  String HALF_OPENING_WIDTH_IF_SINGLE_TRACK = "halfOpeningWidthIfSingleTrack";
	/**
	 * The only editable field in this group; the others around it are evaluated.
	 */
	public final BooleanValue _halfOpeningWidthIfSingleTrack = new BooleanValue( this , false , EDITABLE , HALF_OPENING_WIDTH_IF_SINGLE_TRACK );

	/**
	 * Left overlay for single track portals.
	 */
	public static final  String SINGLE_TRACK_PORTAL_OVERLAY_LEFT = "singleTrackPortalOverlayLeft";
	/**
	 * Left and right overlays are independent fields, so an asymmetric portal needs both set.
	 */
	public final FloatValue _singleTrackPortalOverlayLeft = new FloatValue( this , false , EVALUATED , SINGLE_TRACK_PORTAL_OVERLAY_LEFT );

	/**
	 * Right overlay for single track portals. See {@link #_singleTrackPortalOverlayLeft}.
	 */
	public static final  String SINGLE_TRACK_PORTAL_OVERLAY_RIGHT = "singleTrackPortalOverlayRight";
	public final FloatValue _singleTrackPortalOverlayRight = new FloatValue( this , false , EVALUATED , SINGLE_TRACK_PORTAL_OVERLAY_RIGHT );

	//--------------------------------------------------------------------------------------------
	// Track positions.
	//--------------------------------------------------------------------------------------------

	/**
	 * Offset of track 0.
	 */
	public static final  String TRACK_OFFSET0 = "trackOffset0";
	/**
	 * Track offsets are ten separate fields, 0 through 9, not an aggregation. A track count above
	 * ten has no offset field for the extra tracks, and supporting track 10 means adding another
	 * constant and field pair.
	 */
	public final FloatValue _trackOffset0 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET0 );

	/**
	 * Offset of track 1. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET1 = "trackOffset1";
	public final FloatValue _trackOffset1 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET1 );

	/**
	 * Offset of track 2. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET2 = "trackOffset2";
	public final FloatValue _trackOffset2 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET2 );

	/**
	 * Offset of track 3. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET3 = "trackOffset3";
	public final FloatValue _trackOffset3 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET3 );

	/**
	 * Offset of track 4. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET4 = "trackOffset4";
	public final FloatValue _trackOffset4 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET4 );

	/**
	 * Offset of track 5. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET5 = "trackOffset5";
	public final FloatValue _trackOffset5 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET5 );

	/**
	 * Offset of track 6. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET6 = "trackOffset6";
	public final FloatValue _trackOffset6 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET6 );

	/**
	 * Offset of track 7. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET7 = "trackOffset7";
	public final FloatValue _trackOffset7 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET7 );

	/**
	 * Offset of track 8. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET8 = "trackOffset8";
	public final FloatValue _trackOffset8 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET8 );

	/**
	 * Offset of track 9. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET9 = "trackOffset9";
	public final FloatValue _trackOffset9 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET9 );

	/**
	 * Width of a track.
	 */
	public static final  String TRACK_WIDTH = "trackWidth";
	/**
	 * Editable, unlike the evaluated track offsets above it.
	 */
	public final FloatValue _trackWidth = new FloatValue( this , false , EDITABLE , TRACK_WIDTH );

	/**
	 * Depth of the door system.
	 */
	public static final  String DEPTH = "depth";
	public final FloatValue _depth = new FloatValue( this , false , EVALUATED , DEPTH );

	/**
	 * Base offset to add to the horizontal offset of a connected section.
	 */
	public static final  String CONNECTED_SECTION_BASE_OFFSET_X = "connectedSectionBaseOffsetX";
	/**
	 * The base and local offsets are separate fields that are both described as added to a
	 * section's horizontal offset. For example, a section at 100 with base 10 and local 5 lands at
	 * 115 if both are applied.
	 */
	public final FloatValue _connectedSectionBaseOffsetX = new FloatValue( this , false , EVALUATED , CONNECTED_SECTION_BASE_OFFSET_X );

	/**
	 * Local offset to add to the horizontal offset of a connected section. See
	 * {@link #_connectedSectionBaseOffsetX}.
	 */
	public static final  String CONNECTED_SECTION_LOCAL_OFFSET_X = "connectedSectionLocalOffsetX";
	public final FloatValue _connectedSectionLocalOffsetX = new FloatValue( this , false , EVALUATED , CONNECTED_SECTION_LOCAL_OFFSET_X );

	//--------------------------------------------------------------------------------------------
	// Rear clearance.
	//--------------------------------------------------------------------------------------------

	/**
	 * Rear clearance used by this system.
	 */
	public static final  String REAR_CLEARANCE = "rearClearance";
	/**
	 * The clearance and its minimum and maximum are all evaluated, and this class does not keep
	 * the value within them.
	 */
	public final FloatValue _rearClearance = new FloatValue( this , false , EVALUATED , REAR_CLEARANCE );

	/**
	 * Minimum rear clearance used by this system.
	 */
	public static final  String REAR_CLEARANCE_MIN = "rearClearanceMin";
	public final FloatValue _rearClearanceMin = new FloatValue( this , false , EVALUATED , REAR_CLEARANCE_MIN );

	/**
	 * Maximum rear clearance used by this system.
	 */
	public static final  String REAR_CLEARANCE_MAX = "rearClearanceMax";
	public final FloatValue _rearClearanceMax = new FloatValue( this , false , EVALUATED , REAR_CLEARANCE_MAX );

	//--------------------------------------------------------------------------------------------
	// Dampers.
	//--------------------------------------------------------------------------------------------

	/**
	 * Whether dampers are supported.
	 */
	public static final  String DAMPERS_SUPPORTED = "dampersSupported";
	/**
	 * Plain damper support and preference are editable, while the center damper flags below are
	 * evaluated.
	 */
	public final BooleanValue _dampersSupported = new BooleanValue( this , false , EDITABLE , DAMPERS_SUPPORTED );

	/**
	 * Whether dampers are preferred.
	 */
	public static final  String DAMPERS_PREFERRED = "dampersPreferred";
	public final BooleanValue _dampersPreferred = new BooleanValue( this , false , EDITABLE , DAMPERS_PREFERRED );

	/**
	 * Whether center dampers are supported.
	 */
	public static final  String CENTER_DAMPERS_SUPPORTED = "centerDampersSupported";
	/**
	 * Supported, preferred and required are three independent flags, and nothing here ties
	 * required to supported.
	 */
	public final BooleanValue _centerDampersSupported = new BooleanValue( this , false , EVALUATED , CENTER_DAMPERS_SUPPORTED );

	/**
	 * Whether center dampers are preferred.
	 */
	public static final  String CENTER_DAMPERS_PREFERRED = "centerDampersPreferred";
	public final BooleanValue _centerDampersPreferred = new BooleanValue( this , false , EVALUATED , CENTER_DAMPERS_PREFERRED );

	/**
	 * Whether center dampers are required.
	 */
	public static final  String CENTER_DAMPERS_REQUIRED = "centerDampersRequired";
	public final BooleanValue _centerDampersRequired = new BooleanValue( this , false , EVALUATED , CENTER_DAMPERS_REQUIRED );

	/**
	 * Minimum width to use dampers.
	 */
	public static final  String MINIMUM_WIDTH_FOR_DAMPERS = "minimumWidthForDampers";
	/**
	 * The three damper width thresholds are separate editable fields, and this class does not
	 * order them against each other.
	 */
	public final FloatValue _minimumWidthForDampers = new FloatValue( this , false , EDITABLE , MINIMUM_WIDTH_FOR_DAMPERS );

	/**
	 * Minimum width to use two dampers.
	 */
	public static final  String MINIMUM_WIDTH_FOR_TWO_DAMPERS = "minimumWidthForTwoDampers";
	public final FloatValue _minimumWidthForTwoDampers = new FloatValue( this , false , EDITABLE , MINIMUM_WIDTH_FOR_TWO_DAMPERS );

	/**
	 * Minimum width to use a center damper.
	 */
	public static final  String MINIMUM_WIDTH_FOR_CENTER_DAMPER = "minimumWidthForCenterDamper";
	public final FloatValue _minimumWidthForCenterDamper = new FloatValue( this , false , EDITABLE , MINIMUM_WIDTH_FOR_CENTER_DAMPER );

	//--------------------------------------------------------------------------------------------
	// Sections.
	//--------------------------------------------------------------------------------------------

	/**
	 * Default number of sections.
	 */
	public static final  String DEFAULT_SECTION_COUNT = "defaultSectionCount";
	/**
	 * Section counts are editable, unlike the evaluated door and track counts.
	 */
	public final IntValue _defaultSectionCount = new IntValue( this , false , EDITABLE , DEFAULT_SECTION_COUNT );

	/**
	 * Minimum number of sections.
	 */
	public static final  String MINIMUM_SECTION_COUNT = "minimumSectionCount";
	public final IntValue _minimumSectionCount = new IntValue( this , false , EDITABLE , MINIMUM_SECTION_COUNT );

	/**
	 * Maximum number of sections.
	 */
	public static final  String MAXIMUM_SECTION_COUNT = "maximumSectionCount";
	public final IntValue _maximumSectionCount = new IntValue( this , false , EDITABLE , MAXIMUM_SECTION_COUNT );

	/**
	 * Minimum width of a section.
	 */
	public static final  String MINIMUM_SECTION_WIDTH = "minimumSectionWidth";
	public final FloatValue _minimumSectionWidth = new FloatValue( this , false , EDITABLE , MINIMUM_SECTION_WIDTH );

	/**
	 * Minimum height of a section.
	 */
	public static final  String MINIMUM_SECTION_HEIGHT = "minimumSectionHeight";
	public final FloatValue _minimumSectionHeight = new FloatValue( this , false , EDITABLE , MINIMUM_SECTION_HEIGHT );

	/**
	 * Default fixed height of a section.
	 */
	public static final  String DEFAULT_FIXED_SECTION_HEIGHT = "defaultFixedSectionHeight";
	public final FloatValue _defaultFixedSectionHeight = new FloatValue( this , false , EDITABLE , DEFAULT_FIXED_SECTION_HEIGHT );

	/**
	 * Default panel material.
	 */
	public static final  String DEFAULT_PANEL_MATERIAL = "defaultPanelMaterial";
	/**
	 * Both panel materials reference the same BoardAndEdgebandMaterial type, so either can hold
	 * any such material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultPanelMaterial = new ReferenceValue<>( this , false , EDITABLE , DEFAULT_PANEL_MATERIAL );

	/**
	 * Secondary panel material.
	 */
	public static final  String SECONDARY_PANEL_MATERIAL = "secondaryPanelMaterial";
	public final ReferenceValue<BoardAndEdgebandMaterial> _secondaryPanelMaterial = new ReferenceValue<>( this , false , EDITABLE , SECONDARY_PANEL_MATERIAL );

	/**
	 * Minimum panel thickness.
	 */
	public static final  String MINIMUM_PANEL_THICKNESS = "minimumPanelThickness";
	public final FloatValue _minimumPanelThickness = new FloatValue( this , false , EDITABLE , MINIMUM_PANEL_THICKNESS );

	/**
	 * Maximum panel thickness.
	 */
	public static final  String MAXIMUM_PANEL_THICKNESS = "maximumPanelThickness";
	public final FloatValue _maximumPanelThickness = new FloatValue( this , false , EDITABLE , MAXIMUM_PANEL_THICKNESS );

	/**
	 * Panel grain.
	 */
	public static final  String PANEL_GRAIN = "panelGrain";
	/**
	 * Evaluated and limited to the Grain constants.
	 */
	public final EnumValue<Grain> _panelGrain = new EnumValue<>( this , false , EVALUATED , PANEL_GRAIN , Grain.class );

	/**
	 * Whether panel sides are required to be finished.
	 */
	public static final  String PANEL_SIDE_FINISH_REQUIRED = "panelSideFinishRequired";
	public final BooleanValue _panelSideFinishRequired = new BooleanValue( this , false , EVALUATED , PANEL_SIDE_FINISH_REQUIRED );

	/**
	 * Minimum panel sizes.
	 */
	public static final  String MINIMUM_PANEL_SIZES = "minimumPanelSizes";
	/**
	 * Aggregation of vectors under automatic protection. The trailing Vector3dValue has no name of
	 * its own (null) and is passed as the element value of the aggregation.
	 */
	public final RomAggregation<Vector3D> _minimumPanelSizes = new RomAggregation<>( this , false , AUTOMATIC , MINIMUM_PANEL_SIZES , new Vector3dValue( this , false , AUTOMATIC , null ) );

	/**
	 * Maximum panel sizes. See {@link #_minimumPanelSizes}.
	 */
	public static final  String MAXIMUM_PANEL_SIZES = "maximumPanelSizes";
	/**
	 * Built the same way as the minimum sizes, with its own unnamed element value.
	 */
	public final RomAggregation<Vector3D> _maximumPanelSizes = new RomAggregation<>( this , false , AUTOMATIC , MAXIMUM_PANEL_SIZES , new Vector3dValue( this , false , AUTOMATIC , null ) );

	//--------------------------------------------------------------------------------------------
	// Door sizing options.
	//--------------------------------------------------------------------------------------------

	/**
	 * Door depth offset.
	 */
	public static final  String DOOR_DEPTH_OFFSET = "doorDepthOffset";
	/**
	 * Door sizing fields in this group are editable, while the matching fixed element limits below
	 * are evaluated.
	 */
	public final FloatValue _doorDepthOffset = new FloatValue( this , false , EDITABLE , DOOR_DEPTH_OFFSET );

	/**
	 * Door overlap.
	 */
	public static final  String DOOR_OVERLAP = "doorOverlap";
	/**
	 * Overlap and gap are separate fields, so one can be set without the other.
	 */
	public final FloatValue _doorOverlap = new FloatValue( this , false , EDITABLE , DOOR_OVERLAP );

	/**
	 * Door gap.
	 */
	public static final  String DOOR_GAP = "doorGap";
	public final FloatValue _doorGap = new FloatValue( this , false , EDITABLE , DOOR_GAP );

	/**
	 * Minimum width of a door.
	 */
	public static final  String MINIMUM_DOOR_WIDTH = "minimumDoorWidth";
	public final FloatValue _minimumDoorWidth = new FloatValue( this , false , EDITABLE , MINIMUM_DOOR_WIDTH );

	/**
	 * Minimum height of a door.
	 */
	public static final  String MINIMUM_DOOR_HEIGHT = "minimumDoorHeight";
	public final FloatValue _minimumDoorHeight = new FloatValue( this , false , EDITABLE , MINIMUM_DOOR_HEIGHT );

	/**
	 * Maximum width of a door.
	 */
	public static final  String MAXIMUM_DOOR_WIDTH = "maximumDoorWidth";
	public final FloatValue _maximumDoorWidth = new FloatValue( this , false , EDITABLE , MAXIMUM_DOOR_WIDTH );

	/**
	 * Maximum height of a door.
	 */
	public static final  String MAXIMUM_DOOR_HEIGHT = "maximumDoorHeight";
	public final FloatValue _maximumDoorHeight = new FloatValue( this , false , EDITABLE , MAXIMUM_DOOR_HEIGHT );

	/**
	 * Minimum width of the top of a door.
	 */
	public static final  String MINIMUM_DOOR_WIDTH_TOP = "minimumDoorWidthTop";
	/**
	 * Top, bottom, left and right minimums are kept apart from the overall minimum width and
	 * height, so a non-rectangular door can have a different limit on each edge.
	 */
	public final FloatValue _minimumDoorWidthTop = new FloatValue( this , false , EDITABLE , MINIMUM_DOOR_WIDTH_TOP );

	/**
	 * Minimum width of the bottom of a door.
	 */
	public static final  String MINIMUM_DOOR_WIDTH_BOTTOM = "minimumDoorWidthBottom";
	public final FloatValue _minimumDoorWidthBottom = new FloatValue( this , false , EDITABLE , MINIMUM_DOOR_WIDTH_BOTTOM );

	/**
	 * Minimum height of the left side of a door.
	 */
	public static final  String MINIMUM_DOOR_HEIGHT_LEFT = "minimumDoorHeightLeft";
	public final FloatValue _minimumDoorHeightLeft = new FloatValue( this , false , EDITABLE , MINIMUM_DOOR_HEIGHT_LEFT );

	/**
	 * Minimum height of the right side of a door.
	 */
	public static final  String MINIMUM_DOOR_HEIGHT_RIGHT = "minimumDoorHeightRight";
	public final FloatValue _minimumDoorHeightRight = new FloatValue( this , false , EDITABLE , MINIMUM_DOOR_HEIGHT_RIGHT );

	/**
	 * Horizontal alignment of the sliding door position.
	 */
	public static final  String SLIDING_DOOR_POSITION_ALIGNMENT = "slidingDoorPositionAlignment";
	/**
	 * Evaluated and limited to the HorizontalAlignment constants.
	 */
	public final EnumValue<HorizontalAlignment> _slidingDoorPositionAlignment = new EnumValue<>( this , false , EVALUATED , SLIDING_DOOR_POSITION_ALIGNMENT , HorizontalAlignment.class );

	/**
	 * Minimum width of a fixed element.
	 */
	public static final  String MINIMUM_FIXED_ELEMENT_WIDTH = "minimumFixedElementWidth";
	/**
	 * The fixed element limits mirror the door limits above field for field but are evaluated
	 * rather than editable.
	 */
	public final FloatValue _minimumFixedElementWidth = new FloatValue( this , false , EVALUATED , MINIMUM_FIXED_ELEMENT_WIDTH );

	/**
	 * Minimum height of a fixed element.
	 */
	public static final  String MINIMUM_FIXED_ELEMENT_HEIGHT = "minimumFixedElementHeight";
	public final FloatValue _minimumFixedElementHeight = new FloatValue( this , false , EVALUATED , MINIMUM_FIXED_ELEMENT_HEIGHT );

	/**
	 * Maximum width of a fixed element.
	 */
	public static final  String MAXIMUM_FIXED_ELEMENT_WIDTH = "maximumFixedElementWidth";
	public final FloatValue _maximumFixedElementWidth = new FloatValue( this , false , EVALUATED , MAXIMUM_FIXED_ELEMENT_WIDTH );

	/**
	 * Maximum height of a fixed element.
	 */
	public static final  String MAXIMUM_FIXED_ELEMENT_HEIGHT = "maximumFixedElementHeight";
	public final FloatValue _maximumFixedElementHeight = new FloatValue( this , false , EVALUATED , MAXIMUM_FIXED_ELEMENT_HEIGHT );

	/**
	 * Minimum width of the top of a fixed element.
	 */
	public static final  String MINIMUM_FIXED_ELEMENT_WIDTH_TOP = "minimumFixedElementWidthTop";
	/**
	 * Per-edge minimums for fixed elements, parallel to the door edge minimums.
	 */
	public final FloatValue _minimumFixedElementWidthTop = new FloatValue( this , false , EVALUATED , MINIMUM_FIXED_ELEMENT_WIDTH_TOP );

	/**
	 * Minimum width of the bottom of a fixed element.
	 */
	public static final  String MINIMUM_FIXED_ELEMENT_WIDTH_BOTTOM = "minimumFixedElementWidthBottom";
	public final FloatValue _minimumFixedElementWidthBottom = new FloatValue( this , false , EVALUATED , MINIMUM_FIXED_ELEMENT_WIDTH_BOTTOM );

	/**
	 * Minimum height of the left side of a fixed element.
	 */
	public static final  String MINIMUM_FIXED_ELEMENT_HEIGHT_LEFT = "minimumFixedElementHeightLeft";
	public final FloatValue _minimumFixedElementHeightLeft = new FloatValue( this , false , EVALUATED , MINIMUM_FIXED_ELEMENT_HEIGHT_LEFT );

	/**
	 * Minimum height of the right side of a fixed element.
	 */
	public static final  String MINIMUM_FIXED_ELEMENT_HEIGHT_RIGHT = "minimumFixedElementHeightRight";
	public final FloatValue _minimumFixedElementHeightRight = new FloatValue( this , false , EVALUATED , MINIMUM_FIXED_ELEMENT_HEIGHT_RIGHT );

	/**
	 * Whether slopes are supported.
	 */
	public static final  String SLOPES_SUPPORTED = "slopesSupported";
	/**
	 * Support for two-sided slopes is a separate flag, and nothing in this class requires
	 * slopesSupported to be set with it.
	 */
	public final BooleanValue _slopesSupported = new BooleanValue( this , false , EDITABLE , SLOPES_SUPPORTED );

	/**
	 * Whether two-sided slopes are supported.
	 */
	public static final  String TWO_SIDED_SLOPES_SUPPORTED = "twoSidedSlopesSupported";
	public final BooleanValue _twoSidedSlopesSupported = new BooleanValue( this , false , EDITABLE , TWO_SIDED_SLOPES_SUPPORTED );

	/**
	 * Minimum slope angle.
	 */
	public static final  String MINIMUM_SLOPE_ANGLE = "minimumSlopeAngle";
	/**
	 * The slope angle bounds are independent fields, and their ordering is not checked here.
	 */
	public final FloatValue _minimumSlopeAngle = new FloatValue( this , false , EDITABLE , MINIMUM_SLOPE_ANGLE );

	/**
	 * Maximum slope angle.
	 */
	public static final  String MAXIMUM_SLOPE_ANGLE = "maximumSlopeAngle";
	public final FloatValue _maximumSlopeAngle = new FloatValue( this , false , EDITABLE , MAXIMUM_SLOPE_ANGLE );

	/**
	 * Minimum slope length.
	 */
	public static final  String MINIMUM_SLOPE_LENGTH = "minimumSlopeLength";
	public final FloatValue _minimumSlopeLength = new FloatValue( this , false , EDITABLE , MINIMUM_SLOPE_LENGTH );

	/**
	 * Allow full-width slope.
	 */
	public static final  String ALLOW_FULL_WIDTH_SLOPE = "allowFullWidthSlope";
	/**
	 * Paired with the maximum top width below, which only has meaning for a full-width slope.
	 */
	public final BooleanValue _allowFullWidthSlope = new BooleanValue( this , false , EDITABLE , ALLOW_FULL_WIDTH_SLOPE );

	/**
	 * Maximum top width of a full-width slope.
	 */
	public static final  String MAXIMUM_FULL_WIDTH_TOP_WIDTH = "maximumFullWidthTopWidth";
	public final FloatValue _maximumFullWidthTopWidth = new FloatValue( this , false , EDITABLE , MAXIMUM_FULL_WIDTH_TOP_WIDTH );

	/**
	 * Passive door.
	 */
	public static final  String PASSIVE_DOOR = "passiveDoor";
	/**
	 * The passive door flag and its width and height bounds are separate editable fields.
	 */
	public final BooleanValue _passiveDoor = new BooleanValue( this , false , EDITABLE , PASSIVE_DOOR );

	/**
	 * Minimum passive door width.
	 */
	public static final  String MINIMUM_PASSIVE_DOOR_WIDTH = "minimumPassiveDoorWidth";
	/**
	 * Passive door bounds are kept apart from the general door bounds above.
	 */
	public final FloatValue _minimumPassiveDoorWidth = new FloatValue( this , false , EDITABLE , MINIMUM_PASSIVE_DOOR_WIDTH );

	/**
	 * Maximum passive door width.
	 */
	public static final  String MAXIMUM_PASSIVE_DOOR_WIDTH = "maximumPassiveDoorWidth";
	public final FloatValue _maximumPassiveDoorWidth = new FloatValue( this , false , EDITABLE , MAXIMUM_PASSIVE_DOOR_WIDTH );

	/**
	 * Minimum passive door height.
	 */
	public static final  String MINIMUM_PASSIVE_DOOR_HEIGHT = "minimumPassiveDoorHeight";
	public final FloatValue _minimumPassiveDoorHeight = new FloatValue( this , false , EDITABLE , MINIMUM_PASSIVE_DOOR_HEIGHT );

	/**
	 * Maximum passive door height.
	 */
	public static final  String MAXIMUM_PASSIVE_DOOR_HEIGHT = "maximumPassiveDoorHeight";
	public final FloatValue _maximumPassiveDoorHeight = new FloatValue( this , false , EDITABLE , MAXIMUM_PASSIVE_DOOR_HEIGHT );

	/**
	 * Whether hinges are on sides.
	 */
	public static final  String HINGES_ON_SIDES = "hingesOnSides";
	/**
	 * Editable flag placing the hinges on the sides.
	 */
	public final BooleanValue _hingesOnSides = new BooleanValue( this , false , EDITABLE , HINGES_ON_SIDES );

	/**
	 * Pivot X offset.
	 */
	public static final  String PIVOT_X = "pivotX";
	/**
	 * Pivot offsets are two separate editable coordinates.
	 */
	public final FloatValue _pivotX = new FloatValue( this , false , EDITABLE , PIVOT_X );

	/**
	 * Pivot Y offset.
	 */
	public static final  String PIVOT_Y = "pivotY";
	public final FloatValue _pivotY = new FloatValue( this , false , EDITABLE , PIVOT_Y );

}
