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

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.BinaryExpression;
import com.rentario.propertyeditors.expression.BracketExpression;
import com.rentario.propertyeditors.expression.ConditionalExpression;
import com.rentario.propertyeditors.expression.ConstantExpression;
import com.rentario.propertyeditors.expression.FieldAccess;
import com.rentario.propertyeditors.expression.MethodCall;
import com.rentario.propertyeditors.expression.ParamExpression;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.ProductAssembly;
import com.zallavo.product.rom.ValidationRule;
import java.util.Collection;
import org.jetbrains.annotations.Nullable;

/**
 * Rule-based object description of a door system. Every property is a public final value field
 * built with this as owner and paired with a string constant that is passed as its name, and is read
 * through a getter, defaulted by a derive method and written by a setter. The checks only set the
 * default depth expression, so nothing here checks minimum against maximum or default against
 * bounds. All fields pass the same false flag and differ only in type, protection and name.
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

	/**
	 * Default height of new configurations.
	 */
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

	/**
	 * Minimum number of tracks.
	 */
	public final IntValue _minimumTrackCount = new IntValue( this , false , EVALUATED , MINIMUM_TRACK_COUNT );

	/**
	 * Maximum number of tracks.
	 */
	public static final  String MAXIMUM_TRACK_COUNT = "maximumTrackCount";

	/**
	 * Maximum number of tracks.
	 */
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

	/**
	 * Maximum number of doors per configuration.
	 */
	public final IntValue _maximumDoorCount = new IntValue( this , false , EVALUATED , MAXIMUM_DOOR_COUNT );

	/**
	 * Maximum allowed width of a configuration.
	 */
	public static final  String MAXIMUM_CONFIGURATION_WIDTH = "maximumConfigurationWidth";

	/**
	 * Maximum width of the complete configuration.
	 */
	public final FloatValue _maximumConfigurationWidth = new FloatValue( this , false , EVALUATED , MAXIMUM_CONFIGURATION_WIDTH );

	/**
	 * Maximum allowed height of a configuration.
	 */
	public static final  String MAXIMUM_CONFIGURATION_HEIGHT = "maximumConfigurationHeight";

	/**
	 * Maximum height of the complete configuration.
	 */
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

	/**
	 * When creating the portal opening, the opening will end this far outside the portal (on the right
	 * side) when the number of tracks is 1.
	 */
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

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset1 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET1 );

	/**
	 * Offset of track 2. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET2 = "trackOffset2";

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset2 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET2 );

	/**
	 * Offset of track 3. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET3 = "trackOffset3";

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset3 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET3 );

	/**
	 * Offset of track 4. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET4 = "trackOffset4";

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset4 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET4 );

	/**
	 * Offset of track 5. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET5 = "trackOffset5";

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset5 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET5 );

	/**
	 * Offset of track 6. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET6 = "trackOffset6";

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset6 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET6 );

	/**
	 * Offset of track 7. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET7 = "trackOffset7";

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset7 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET7 );

	/**
	 * Offset of track 8. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET8 = "trackOffset8";

	/**
	 * Track offset.
	 */
	public final FloatValue _trackOffset8 = new FloatValue( this , false , EVALUATED , TRACK_OFFSET8 );

	/**
	 * Offset of track 9. See {@link #_trackOffset0}.
	 */
	public static final  String TRACK_OFFSET9 = "trackOffset9";

	/**
	 * Track offset.
	 */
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

	/**
	 * Depth of the door system.
	 */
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

	/**
	 * Local X offset of connected sections.
	 */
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

	/**
	 * Minimum rear clearance.
	 */
	public final FloatValue _rearClearanceMin = new FloatValue( this , false , EVALUATED , REAR_CLEARANCE_MIN );

	/**
	 * Maximum rear clearance used by this system.
	 */
	public static final  String REAR_CLEARANCE_MAX = "rearClearanceMax";

	/**
	 * Maximum rear clearance.
	 */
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

	/**
	 * Whether or not dampers are preferred by this door system.
	 */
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

	/**
	 * If {@code true}, a damper in the center of the door is preferred.
	 */
	public final BooleanValue _centerDampersPreferred = new BooleanValue( this , false , EVALUATED , CENTER_DAMPERS_PREFERRED );

	/**
	 * Whether center dampers are required.
	 */
	public static final  String CENTER_DAMPERS_REQUIRED = "centerDampersRequired";

	/**
	 * If {@code true}, a damper in the center of the door is required.
	 */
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

	/**
	 * Minimum width of doors that receive two dampers.
	 */
	public final FloatValue _minimumWidthForTwoDampers = new FloatValue( this , false , EDITABLE , MINIMUM_WIDTH_FOR_TWO_DAMPERS );

	/**
	 * Minimum width to use a center damper.
	 */
	public static final  String MINIMUM_WIDTH_FOR_CENTER_DAMPER = "minimumWidthForCenterDamper";

	/**
	 * Minimum width of doors that receive a damper in the center.
	 */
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

	/**
	 * Minimum number of sections into which a cabinet can be divided.
	 */
	public final IntValue _minimumSectionCount = new IntValue( this , false , EDITABLE , MINIMUM_SECTION_COUNT );

	/**
	 * Maximum number of sections.
	 */
	public static final  String MAXIMUM_SECTION_COUNT = "maximumSectionCount";

	/**
	 * Maximum number of sections into which a cabinet can be divided.
	 */
	public final IntValue _maximumSectionCount = new IntValue( this , false , EDITABLE , MAXIMUM_SECTION_COUNT );

	/**
	 * Minimum width of a section.
	 */
	public static final  String MINIMUM_SECTION_WIDTH = "minimumSectionWidth";

	/**
	 * Minimum width of sections.
	 */
	public final FloatValue _minimumSectionWidth = new FloatValue( this , false , EDITABLE , MINIMUM_SECTION_WIDTH );

	/**
	 * Minimum height of a section.
	 */
	public static final  String MINIMUM_SECTION_HEIGHT = "minimumSectionHeight";

	/**
	 * Minimum height of sections.
	 */
	public final FloatValue _minimumSectionHeight = new FloatValue( this , false , EDITABLE , MINIMUM_SECTION_HEIGHT );

	/**
	 * Default fixed height of a section.
	 */
	public static final  String DEFAULT_FIXED_SECTION_HEIGHT = "defaultFixedSectionHeight";

	/**
	 * Default height for fixed sections in this system.
	 */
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

	/**
	 * Secondary material to use for panels in this system.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _secondaryPanelMaterial = new ReferenceValue<>( this , false , EDITABLE , SECONDARY_PANEL_MATERIAL );

	/**
	 * Minimum panel thickness.
	 */
	public static final  String MINIMUM_PANEL_THICKNESS = "minimumPanelThickness";

	/**
	 * Minimum thickness for panels in this system.
	 */
	public final FloatValue _minimumPanelThickness = new FloatValue( this , false , EDITABLE , MINIMUM_PANEL_THICKNESS );

	/**
	 * Maximum panel thickness.
	 */
	public static final  String MAXIMUM_PANEL_THICKNESS = "maximumPanelThickness";

	/**
	 * Maximum thickness for panels in this system.
	 */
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

	/**
	 * If {@code true}, side finish of panels is required.
	 */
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

	/**
	 * Gap between doors.
	 */
	public final FloatValue _doorGap = new FloatValue( this , false , EDITABLE , DOOR_GAP );

	/**
	 * Minimum width of a door.
	 */
	public static final  String MINIMUM_DOOR_WIDTH = "minimumDoorWidth";

	/**
	 * Minimum width of a door in this system.
	 */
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
	public static final String MAXIMUM_OPENING_ANGLE = "maximumOpeningAngle";
	/**
	 * Protection follows one pattern across the class. Counts, size limits, the horizontal flag
	 * and the pf info texts are EDITABLE. Every inset and every pf number is EVALUATED. Only the
	 * variants collection is AUTOMATIC. Give a new field the protection of the group it joins.
	 */
	public final FloatValue _maximumOpeningAngle = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_OPENING_ANGLE );

	public static final String VARIANTS = "variants";
	/**
	 * The collection and its element value are both AUTOMATIC. The ReferenceValue passed in is
	 * built with a null name, so only the aggregation carries the VARIANTS name. The element value
	 * is not a named field of this object.
	 */
	public final RomAggregation< DoorSystemVariant > _variants = new RomAggregation< DoorSystemVariant >( this , false , FieldValue.Protection.AUTOMATIC , VARIANTS , new ReferenceValue< DoorSystemVariant >( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	public static final String MAXIMUM_SIDE_SECTION_COUNT = "maximumSideSectionCount";
	/**
	 * Section counts are IntValue, while the width and height limits are FloatValue. The side and
	 * top counts are independent, with no combined limit declared here.
	 */
	public final IntValue _maximumSideSectionCount = new IntValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_SIDE_SECTION_COUNT );

	public static final String MAXIMUM_TOP_SECTION_COUNT = "maximumTopSectionCount";

	/**
	 * The maximum number of sections allowed.
	 */
	public final IntValue _maximumTopSectionCount = new IntValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_TOP_SECTION_COUNT );

	public static final String CONFIGURATION_INSET_LEFT = "configurationInsetLeft";
	/**
	 * The inset groups below repeat the suffixes Left, Right, Top, Bottom and Slope for one region
	 * each: configuration, side, side section, top, top section, track, door, section and panel.
	 * They differ in a few ways. Side adds LeftRight and RightLeft. Side section and top section
	 * add a vertical separator inset. Panel adds a separator. Extra panel has no slope. When
	 * adding a region, choose which of these shapes it follows.
	 */
	public final FloatValue _configurationInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_LEFT );

	public static final String CONFIGURATION_INSET_RIGHT = "configurationInsetRight";

	/**
	 * The configuration bounds right inset.
	 */
	public final FloatValue _configurationInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_RIGHT );

	public static final String CONFIGURATION_INSET_TOP = "configurationInsetTop";

	/**
	 * The configuration bounds top inset.
	 */
	public final FloatValue _configurationInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_TOP );

	public static final String CONFIGURATION_INSET_BOTTOM = "configurationInsetBottom";

	/**
	 * The configuration bounds bottom inset.
	 */
	public final FloatValue _configurationInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_BOTTOM );

	public static final String CONFIGURATION_INSET_SLOPE = "configurationInsetSlope";

	/**
	 * The configuration bounds scaling slope inset.
	 */
	public final FloatValue _configurationInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , CONFIGURATION_INSET_SLOPE );

	public static final String SIDE_INSET_LEFT = "sideInsetLeft";

	/**
	 * The side left frame left inset.
	 */
	public final FloatValue _sideInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_LEFT );

	public static final String SIDE_INSET_LEFT_RIGHT = "sideInsetLeftRight";
	/**
	 * The two crossed names sit between left and right in the side group. They are separate
	 * evaluated values, not aliases of sideInsetLeft or sideInsetRight.
	 */
	public final FloatValue _sideInsetLeftRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_LEFT_RIGHT );

	public static final String SIDE_INSET_RIGHT_LEFT = "sideInsetRightLeft";

	/**
	 * The side right frame left inset.
	 */
	public final FloatValue _sideInsetRightLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_RIGHT_LEFT );

	public static final String SIDE_INSET_RIGHT = "sideInsetRight";

	/**
	 * The side right frame right inset.
	 */
	public final FloatValue _sideInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_RIGHT );

	public static final String SIDE_INSET_TOP = "sideInsetTop";

	/**
	 * The side top frame top inset.
	 */
	public final FloatValue _sideInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_TOP );

	public static final String SIDE_INSET_BOTTOM = "sideInsetBottom";

	/**
	 * The side bottom frame bottom inset.
	 */
	public final FloatValue _sideInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_BOTTOM );

	public static final String SIDE_INSET_SLOPE = "sideInsetSlope";

	/**
	 * The side frame scaling slope inset.
	 */
	public final FloatValue _sideInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_INSET_SLOPE );

	public static final String MINIMUM_SIDE_SECTION_WIDTH = "minimumSideSectionWidth";
	/**
	 * The minimum and maximum side section width and height are four independent editable values.
	 * This class declares no relation between them, so any check that a minimum does not exceed
	 * its maximum happens where they are read.
	 */
	public final FloatValue _minimumSideSectionWidth = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_SIDE_SECTION_WIDTH );

	public static final String MAXIMUM_SIDE_SECTION_WIDTH = "maximumSideSectionWidth";

	/**
	 * The maximum wall width of a (automatically) generated side section.
	 */
	public final FloatValue _maximumSideSectionWidth = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_SIDE_SECTION_WIDTH );

	public static final String MINIMUM_SIDE_SECTION_HEIGHT = "minimumSideSectionHeight";

	/**
	 * The minimum wall height of a (automatically) generated side section.
	 */
	public final FloatValue _minimumSideSectionHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_SIDE_SECTION_HEIGHT );

	public static final String MAXIMUM_SIDE_SECTION_HEIGHT = "maximumSideSectionHeight";

	/**
	 * The maximum wall height of a (automatically) generated side section.
	 */
	public final FloatValue _maximumSideSectionHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_SIDE_SECTION_HEIGHT );

	public static final String SIDE_SECTION_INSET_LEFT = "sideSectionInsetLeft";

	/**
	 * The side section left frame left inset.
	 */
	public final FloatValue _sideSectionInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_LEFT );

	public static final String SIDE_SECTION_INSET_RIGHT = "sideSectionInsetRight";

	/**
	 * The side section left frame right inset.
	 */
	public final FloatValue _sideSectionInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_RIGHT );

	public static final String SIDE_SECTION_VERTICAL_SEPARATOR_INSET = "sideSectionVerticalSeparatorInset";
	/**
	 * Only the side section and top section groups carry a vertical separator inset.
	 */
	public final FloatValue _sideSectionVerticalSeparatorInset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_VERTICAL_SEPARATOR_INSET );

	public static final String SIDE_SECTION_INSET_TOP = "sideSectionInsetTop";

	/**
	 * The side section left frame top inset.
	 */
	public final FloatValue _sideSectionInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_TOP );

	public static final String SIDE_SECTION_INSET_BOTTOM = "sideSectionInsetBottom";

	/**
	 * The side section left frame bottom inset.
	 */
	public final FloatValue _sideSectionInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_BOTTOM );

	public static final String SIDE_SECTION_INSET_SLOPE = "sideSectionInsetSlope";

	/**
	 * The side section left frame scaling slope inset.
	 */
	public final FloatValue _sideSectionInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SIDE_SECTION_INSET_SLOPE );

	public static final String TOP_INSET_LEFT = "topInsetLeft";

	/**
	 * The top left frame left inset.
	 */
	public final FloatValue _topInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_LEFT );

	public static final String TOP_INSET_RIGHT = "topInsetRight";

	/**
	 * The top left frame right inset.
	 */
	public final FloatValue _topInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_RIGHT );

	public static final String TOP_INSET_TOP = "topInsetTop";

	/**
	 * The top left frame top inset.
	 */
	public final FloatValue _topInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_TOP );

	public static final String TOP_INSET_BOTTOM = "topInsetBottom";
	/*
	 ******************************************************************************************************************
	 * ROM LINK FIELDS
	 ******************************************************************************************************************
	 */

	public final FloatValue _topInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_BOTTOM );

	public static final String TOP_INSET_SLOPE = "topInsetSlope";
	public final FloatValue _topInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_INSET_SLOPE );

	public static final String MINIMUM_TOP_HEIGHT = "minimumTopHeight";
	/**
	 * This limit is distinct from minimumTopSectionHeight further down and has no matching
	 * maximum.
	 */
	public final FloatValue _minimumTopHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_TOP_HEIGHT );

	public static final String MINIMUM_TOP_SECTION_WIDTH = "minimumTopSectionWidth";
	public final FloatValue _minimumTopSectionWidth = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_TOP_SECTION_WIDTH );

	public static final String MAXIMUM_TOP_SECTION_WIDTH = "maximumTopSectionWidth";
	public final FloatValue _maximumTopSectionWidth = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_TOP_SECTION_WIDTH );

	public static final String MINIMUM_TOP_SECTION_HEIGHT = "minimumTopSectionHeight";
	public final FloatValue _minimumTopSectionHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MINIMUM_TOP_SECTION_HEIGHT );

	public static final String MAXIMUM_TOP_SECTION_HEIGHT = "maximumTopSectionHeight";
	public final FloatValue _maximumTopSectionHeight = new FloatValue( this , false , FieldValue.Protection.EDITABLE , MAXIMUM_TOP_SECTION_HEIGHT );

	public static final String HORIZONTAL_TOP_SECTIONS = "horizontalTopSections";
	/**
	 * This is the only boolean in the class, and an editable choice amid top section insets that
	 * are all evaluated.
	 */
	public final BooleanValue _horizontalTopSections = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , HORIZONTAL_TOP_SECTIONS );

	public static final String TOP_SECTION_INSET_LEFT = "topSectionInsetLeft";
	/**
	 * EVALUATED protection resumes here, as for the first two fields. Their getters check for an
	 * expression first.
	 */
	public final FloatValue _topSectionInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_LEFT );

	public static final String TOP_SECTION_INSET_RIGHT = "topSectionInsetRight";
	public final FloatValue _topSectionInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_RIGHT );

	public static final String TOP_SECTION_VERTICAL_SEPARATOR_INSET = "topSectionVerticalSeparatorInset";
	public final FloatValue _topSectionVerticalSeparatorInset = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_VERTICAL_SEPARATOR_INSET );

	public static final String TOP_SECTION_INSET_TOP = "topSectionInsetTop";
	public final FloatValue _topSectionInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_TOP );

	public static final String TOP_SECTION_INSET_BOTTOM = "topSectionInsetBottom";
	public final FloatValue _topSectionInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_BOTTOM );

	public static final String TOP_SECTION_INSET_SLOPE = "topSectionInsetSlope";
	public final FloatValue _topSectionInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TOP_SECTION_INSET_SLOPE );

	public static final String TRACK_INSET_LEFT = "trackInsetLeft";
	public final FloatValue _trackInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_LEFT );

	public static final String TRACK_INSET_RIGHT = "trackInsetRight";
	public final FloatValue _trackInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_RIGHT );

	public static final String TRACK_INSET_TOP = "trackInsetTop";
	public final FloatValue _trackInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_TOP );

	public static final String TRACK_INSET_BOTTOM = "trackInsetBottom";
	public final FloatValue _trackInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_BOTTOM );

	public static final String TRACK_INSET_SLOPE = "trackInsetSlope";
	public final FloatValue _trackInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , TRACK_INSET_SLOPE );

	public static final String DOOR_INSET_LEFT = "doorInsetLeft";
	public final FloatValue _doorInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_LEFT );

	public static final String DOOR_INSET_RIGHT = "doorInsetRight";
	public final FloatValue _doorInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_RIGHT );

	public static final String DOOR_INSET_TOP = "doorInsetTop";
	public final FloatValue _doorInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_TOP );

	public static final String DOOR_INSET_BOTTOM = "doorInsetBottom";
	public final FloatValue _doorInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_BOTTOM );

	public static final String DOOR_INSET_SLOPE = "doorInsetSlope";
	public final FloatValue _doorInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , DOOR_INSET_SLOPE );

	public static final String SECTION_INSET_LEFT = "sectionInsetLeft";
	public final FloatValue _sectionInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_LEFT );

	public static final String SECTION_INSET_RIGHT = "sectionInsetRight";
	public final FloatValue _sectionInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_RIGHT );

	public static final String SECTION_INSET_TOP = "sectionInsetTop";
	public final FloatValue _sectionInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_TOP );

	public static final String SECTION_INSET_BOTTOM = "sectionInsetBottom";

	// Each value is built with this object as owner. The last argument is the field name without
	// its leading underscore.
	public final FloatValue _sectionInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_BOTTOM );

	public static final String SECTION_INSET_SLOPE = "sectionInsetSlope";
	public final FloatValue _sectionInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SECTION_INSET_SLOPE );

	public static final String PANEL_INSET_LEFT = "panelInsetLeft";
	public final FloatValue _panelInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_LEFT );

	public static final String PANEL_INSET_RIGHT = "panelInsetRight";
	public final FloatValue _panelInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_RIGHT );

	public static final String PANEL_INSET_TOP = "panelInsetTop";
	public final FloatValue _panelInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_TOP );

	public static final String PANEL_INSET_BOTTOM = "panelInsetBottom";
	public final FloatValue _panelInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_BOTTOM );

	public static final String PANEL_INSET_SLOPE = "panelInsetSlope";
	public final FloatValue _panelInsetSlope = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_SLOPE );

	public static final String PANEL_INSET_SEPARATOR = "panelInsetSeparator";
	public final FloatValue _panelInsetSeparator = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PANEL_INSET_SEPARATOR );

	public static final String EXTRA_PANEL_INSET_LEFT = "extraPanelInsetLeft";
	/**
	 * The extra panel group stops at the four sides; there is no slope or separator value for it.
	 */
	public final FloatValue _extraPanelInsetLeft = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EXTRA_PANEL_INSET_LEFT );

	public static final String EXTRA_PANEL_INSET_RIGHT = "extraPanelInsetRight";
	public final FloatValue _extraPanelInsetRight = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EXTRA_PANEL_INSET_RIGHT );

	public static final String EXTRA_PANEL_INSET_TOP = "extraPanelInsetTop";
	public final FloatValue _extraPanelInsetTop = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EXTRA_PANEL_INSET_TOP );

	public static final String EXTRA_PANEL_INSET_BOTTOM = "extraPanelInsetBottom";
	public final FloatValue _extraPanelInsetBottom = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EXTRA_PANEL_INSET_BOTTOM );

	public static final String PF1 = "pf1";
	/**
	 * Each pfN is an EVALUATED float, directly followed by an EDITABLE pfNInfo string. The
	 * constants are spelled PFn and PFnINFO, with no separator before INFO, while their strings
	 * are "pfN" and "pfNInfo". Keep the numbering and the pairing when adding entries.
	 */
	public final FloatValue _pf1 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF1 );

	public static final String PF1INFO = "pf1Info";
	/**
	 * The info text is editable even though the pf number it accompanies is evaluated, so the two
	 * can change independently.
	 */
	public final StringValue _pf1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF1INFO );

	public static final String PF2 = "pf2";
	public final FloatValue _pf2 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF2 );

	public static final String PF2INFO = "pf2Info";
	public final StringValue _pf2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF2INFO );

	public static final String PF3 = "pf3";
	public final FloatValue _pf3 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF3 );

	public static final String PF3INFO = "pf3Info";
	public final StringValue _pf3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF3INFO );

	public static final String PF4 = "pf4";
	public final FloatValue _pf4 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF4 );

	public static final String PF4INFO = "pf4Info";
	public final StringValue _pf4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF4INFO );

	public static final String PF5 = "pf5";
	public final FloatValue _pf5 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF5 );

	public static final String PF5INFO = "pf5Info";
	public final StringValue _pf5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF5INFO );

	public static final String PF6 = "pf6";
	public final FloatValue _pf6 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF6 );

	public static final String PF6INFO = "pf6Info";
	public final StringValue _pf6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF6INFO );

	public static final String PF7 = "pf7";
	public final FloatValue _pf7 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF7 );

	public static final String PF7INFO = "pf7Info";
	public final StringValue _pf7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF7INFO );

	public static final String PF8 = "pf8";
	public final FloatValue _pf8 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF8 );

	public static final String PF8INFO = "pf8Info";
	public final StringValue _pf8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF8INFO );

	public static final String PF9 = "pf9";
	public final FloatValue _pf9 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF9 );

	public static final String PF9INFO = "pf9Info";
	public final StringValue _pf9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF9INFO );

	public static final String PF10 = "pf10";
	public final FloatValue _pf10 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF10 );

	public static final String PF10INFO = "pf10Info";
	public final StringValue _pf10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF10INFO );

	public static final String PF11 = "pf11";
	public final FloatValue _pf11 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF11 );

	public static final String PF11INFO = "pf11Info";
	public final StringValue _pf11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF11INFO );

	public static final String PF12 = "pf12";
	public final FloatValue _pf12 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF12 );

	public static final String PF12INFO = "pf12Info";
	// float properties:

	public final StringValue _pf12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF12INFO );

	public static final String PF13 = "pf13";
	/**
	 * Each value field is declared with EVALUATED protection, while its Info description is
	 * EDITABLE. The final string argument is the field name, which matches the accessor names
	 * below.
	 */
	public final FloatValue _pf13 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF13 );

	public static final String PF13INFO = "pf13Info";
	public final StringValue _pf13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF13INFO );

	public static final String PF14 = "pf14";
	public final FloatValue _pf14 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF14 );

	public static final String PF14INFO = "pf14Info";
	public final StringValue _pf14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF14INFO );

	public static final String PF15 = "pf15";
	public final FloatValue _pf15 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF15 );

	public static final String PF15INFO = "pf15Info";
	public final StringValue _pf15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF15INFO );

	public static final String PF16 = "pf16";
	public final FloatValue _pf16 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF16 );

	public static final String PF16INFO = "pf16Info";
	public final StringValue _pf16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF16INFO );

	public static final String PF17 = "pf17";
	public final FloatValue _pf17 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF17 );

	public static final String PF17INFO = "pf17Info";
	public final StringValue _pf17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF17INFO );

	public static final String PF18 = "pf18";
	public final FloatValue _pf18 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF18 );

	public static final String PF18INFO = "pf18Info";
	// Field initializers run in textual order after the RomObject constructor has finished. This
	// one therefore receives an owner whose later fields are still null. Code reached from a
	// value's constructor must not read fields declared further down. No name constant is declared
	// beside this field, so callers can refer to it only by the literal "pf18Info".
	public final StringValue _pf18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "pf18Info" );

	public static final String PF19 = "pf19";
	// The constant is the name passed to the value's constructor, and the Java field name is
	// separate from it. Changing the string renames the value as the value object sees it, but
	// leaves _pf19 as it is. Keep the constant, the string and the field name in step, as the
	// entries here do.
	public final FloatValue _pf19 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF19 );
	public static final String PF19INFO = "pf19Info";
	// The Info companion is an editable StringValue named after its value with the suffix "Info".
	// The numbered value itself is EVALUATED. Keep this EVALUATED/EDITABLE split when adding a
	// pair, because the two fields differ in nothing else apart from type.
	public final StringValue _pf19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF19INFO );

	public static final String PF20 = "pf20";
	public final FloatValue _pf20 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF20 );
	public static final String PF20INFO = "pf20Info";
	public final StringValue _pf20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF20INFO );

	public static final String PF21 = "pf21";
	public final FloatValue _pf21 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF21 );
	public static final String PF21INFO = "pf21Info";
	public final StringValue _pf21Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF21INFO );

	public static final String PF22 = "pf22";
	public final FloatValue _pf22 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF22 );
	public static final String PF22INFO = "pf22Info";
	public final StringValue _pf22Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF22INFO );

	public static final String PF23 = "pf23";
	public final FloatValue _pf23 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF23 );
	public static final String PF23INFO = "pf23Info";
	public final StringValue _pf23Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF23INFO );

	public static final String PF24 = "pf24";
	public final FloatValue _pf24 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF24 );
	public static final String PF24INFO = "pf24Info";
	public final StringValue _pf24Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF24INFO );

	public static final String PF25 = "pf25";
	public final FloatValue _pf25 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF25 );
	public static final String PF25INFO = "pf25Info";
	public final StringValue _pf25Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF25INFO );

	public static final String PF26 = "pf26";
	public final FloatValue _pf26 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF26 );
	public static final String PF26INFO = "pf26Info";
	public final StringValue _pf26Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF26INFO );

	public static final String PF27 = "pf27";
	public final FloatValue _pf27 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF27 );
	public static final String PF27INFO = "pf27Info";
	public final StringValue _pf27Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF27INFO );

	public static final String PF28 = "pf28";
	public final FloatValue _pf28 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF28 );
	public static final String PF28INFO = "pf28Info";
	public final StringValue _pf28Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF28INFO );

	public static final String PF29 = "pf29";
	public final FloatValue _pf29 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF29 );
	public static final String PF29INFO = "pf29Info";
	public final StringValue _pf29Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF29INFO );

	public static final String PF30 = "pf30";
	public final FloatValue _pf30 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF30 );
	public static final String PF30INFO = "pf30Info";
	public final StringValue _pf30Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF30INFO );

	// From here the numbered values are IntValue rather than FloatValue. The pi group therefore
	// holds integers, while the pf group above holds floating-point numbers. Numbering starts
	// again at 1 and runs to 20, independent of the pf numbers.
	public static final String PI1 = "pi1";

	// integer properties:

	public final IntValue _pi1 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI1 );
	public static final String PI1INFO = "pi1Info";
	/**
	 * Integer values follow the same pairing as the float ones: an EVALUATED value with an
	 * EDITABLE Info description.
	 */
	public final StringValue _pi1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI1INFO );

	public static final String PI2 = "pi2";
	public final IntValue _pi2 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI2 );
	public static final String PI2INFO = "pi2Info";
	public final StringValue _pi2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI2INFO );

	public static final String PI3 = "pi3";
	public final IntValue _pi3 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI3 );
	public static final String PI3INFO = "pi3Info";
	public final StringValue _pi3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI3INFO );

	public static final String PI4 = "pi4";

	/**
	 * Evaluated integer field "pi4". */
	public final IntValue _pi4 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI4 );
	public static final String PI4INFO = "pi4Info";

	/**
	 * Editable information text for "pi4". */
	public final StringValue _pi4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI4INFO );

	public static final String PI5 = "pi5";

	/**
	 * Evaluated integer field "pi5". */
	public final IntValue _pi5 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI5 );
	public static final String PI5INFO = "pi5Info";

	/**
	 * Editable information text for "pi5". */
	public final StringValue _pi5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI5INFO );

	public static final String PI6 = "pi6";

	/**
	 * Evaluated integer field "pi6". */
	public final IntValue _pi6 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI6 );
	public static final String PI6INFO = "pi6Info";

	/**
	 * Editable information text for "pi6". */
	public final StringValue _pi6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI6INFO );

	public static final String PI7 = "pi7";

	/**
	 * Evaluated integer field "pi7". */
	public final IntValue _pi7 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI7 );
	public static final String PI7INFO = "pi7Info";

	/**
	 * Editable information text for "pi7". */
	public final StringValue _pi7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI7INFO );

	public static final String PI8 = "pi8";

	/**
	 * Evaluated integer field "pi8". */
	public final IntValue _pi8 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI8 );
	public static final String PI8INFO = "pi8Info";

	/**
	 * Editable information text for "pi8". */
	public final StringValue _pi8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI8INFO );

	public static final String PI9 = "pi9";

	/**
	 * Evaluated integer field "pi9". */
	public final IntValue _pi9 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI9 );
	public static final String PI9INFO = "pi9Info";

	/**
	 * Editable information text for "pi9". */
	public final StringValue _pi9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI9INFO );

	public static final String PI10 = "pi10";

	/**
	 * Evaluated integer field "pi10". */
	public final IntValue _pi10 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI10 );
	public static final String PI10INFO = "pi10Info";

	/**
	 * Editable information text for "pi10". */
	public final StringValue _pi10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI10INFO );

	public static final String PI11 = "pi11";

	/**
	 * Evaluated integer field "pi11". */
	public final IntValue _pi11 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI11 );
	public static final String PI11INFO = "pi11Info";

	/**
	 * Editable information text for "pi11". */
	public final StringValue _pi11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI11INFO );

	public static final String PI12 = "pi12";

	/**
	 * Evaluated integer field "pi12". */
	public final IntValue _pi12 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI12 );
	public static final String PI12INFO = "pi12Info";

	/**
	 * Editable information text for "pi12". */
	public final StringValue _pi12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI12INFO );

	public static final String PI13 = "pi13";

	/**
	 * Evaluated integer field "pi13". */
	public final IntValue _pi13 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI13 );
	public static final String PI13INFO = "pi13Info";

	/**
	 * Editable information text for "pi13". */
	public final StringValue _pi13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI13INFO );

	public static final String PI14 = "pi14";

	/**
	 * Evaluated integer field "pi14". */
	public final IntValue _pi14 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI14 );
	public static final String PI14INFO = "pi14Info";

	/**
	 * Editable information text for "pi14". */
	public final StringValue _pi14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI14INFO );

	public static final String PI15 = "pi15";

	/**
	 * Evaluated integer field "pi15". */
	public final IntValue _pi15 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI15 );
	public static final String PI15INFO = "pi15Info";

	/**
	 * Editable information text for "pi15". */
	public final StringValue _pi15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI15INFO );

	public static final String PI16 = "pi16";

	/**
	 * Evaluated integer field "pi16". */
	public final IntValue _pi16 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI16 );
	public static final String PI16INFO = "pi16Info";

	/**
	 * Editable information text for "pi16". */
	public final StringValue _pi16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI16INFO );

	public static final String PI17 = "pi17";

	/**
	 * Evaluated integer field "pi17". */
	public final IntValue _pi17 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI17 );
	public static final String PI17INFO = "pi17Info";

	/**
	 * Editable information text for "pi17". */
	public final StringValue _pi17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI17INFO );

	public static final String PI18 = "pi18";

	/**
	 * Evaluated integer field "pi18". */
	public final IntValue _pi18 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI18 );
	public static final String PI18INFO = "pi18Info";

	/**
	 * Editable information text for "pi18". */
	public final StringValue _pi18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI18INFO );

	public static final String PI19 = "pi19";

	/**
	 * Evaluated integer field "pi19". */
	public final IntValue _pi19 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI19 );
	public static final String PI19INFO = "pi19Info";

	/**
	 * Editable information text for "pi19". */
	public final StringValue _pi19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI19INFO );

	public static final String PI20 = "pi20";

	/**
	 * Evaluated integer field "pi20". */
	public final IntValue _pi20 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI20 );
	public static final String PI20INFO = "pi20Info";

	/**
	 * Editable information text for "pi20". */
	public final StringValue _pi20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI20INFO );

	// The ps values are StringValue, the same type as their Info companions. Type alone cannot
	// tell them apart. Only the EVALUATED protection and the name without the "Info" suffix mark
	// the value field.
	public static final String PS1 = "ps1";

	/**
	 * Evaluated string field "ps1". */
	public final StringValue _ps1 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS1 );
	public static final String PS1INFO = "ps1Info";

	/**
	 * Editable information text for "ps1". */
	public final StringValue _ps1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS1INFO );

	public static final String PS2 = "ps2";

	/**
	 * Evaluated string field "ps2". */
	public final StringValue _ps2 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS2 );
	public static final String PS2INFO = "ps2Info";

	/**
	 * Editable information text for "ps2". */
	public final StringValue _ps2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS2INFO );

	public static final String PS3 = "ps3";

	/**
	 * Evaluated string field "ps3". */
	public final StringValue _ps3 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS3 );
	public static final String PS3INFO = "ps3Info";

	/**
	 * Editable information text for "ps3". */
	public final StringValue _ps3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS3INFO );

	public static final String PS4 = "ps4";

	/**
	 * Evaluated string field "ps4". */
	public final StringValue _ps4 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS4 );
	public static final String PS4INFO = "ps4Info";
	public final StringValue _ps4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS4INFO );

	public static final String PS5 = "ps5";
	//
	// Fields
	//

	public final StringValue _ps5 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS5 );
	public static final String PS5INFO = "ps5Info";
	/**
	 * Info fields are EDITABLE rather than EVALUATED. Their getters never call evaluate and take
	 * no context; they only re-derive when needUpdate reports the stored value as stale.
	 */
	public final StringValue _ps5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS5INFO );

	public static final String PS6 = "ps6";
	public final StringValue _ps6 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS6 );
	public static final String PS6INFO = "ps6Info";
	public final StringValue _ps6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS6INFO );

	public static final String PS7 = "ps7";
	public final StringValue _ps7 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS7 );
	public static final String PS7INFO = "ps7Info";
	public final StringValue _ps7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS7INFO );

	public static final String PS8 = "ps8";
	public final StringValue _ps8 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS8 );
	public static final String PS8INFO = "ps8Info";
	public final StringValue _ps8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS8INFO );

	public static final String PS9 = "ps9";
	public final StringValue _ps9 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS9 );
	public static final String PS9INFO = "ps9Info";
	public final StringValue _ps9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS9INFO );

	public static final String PS10 = "ps10";
	public final StringValue _ps10 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS10 );
	public static final String PS10INFO = "ps10Info";
	public final StringValue _ps10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS10INFO );

	public static final String PS11 = "ps11";
	public final StringValue _ps11 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS11 );
	public static final String PS11INFO = "ps11Info";
	public final StringValue _ps11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS11INFO );

	public static final String PS12 = "ps12";
	public final StringValue _ps12 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS12 );
	public static final String PS12INFO = "ps12Info";
	public final StringValue _ps12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS12INFO );

	public static final String PS13 = "ps13";
	public final StringValue _ps13 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS13 );
	public static final String PS13INFO = "ps13Info";
	public final StringValue _ps13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS13INFO );

	public static final String PS14 = "ps14";
	public final StringValue _ps14 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS14 );
	public static final String PS14INFO = "ps14Info";
	public final StringValue _ps14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS14INFO );

	public static final String PS15 = "ps15";
	public final StringValue _ps15 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS15 );
	public static final String PS15INFO = "ps15Info";
	public final StringValue _ps15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS15INFO );

	public static final String PS16 = "ps16";
	public final StringValue _ps16 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS16 );
	public static final String PS16INFO = "ps16Info";
	public final StringValue _ps16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS16INFO );

	public static final String PS17 = "ps17";
	public final StringValue _ps17 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS17 );
	public static final String PS17INFO = "ps17Info";
	public final StringValue _ps17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS17INFO );

	public static final String PS18 = "ps18";
	public final StringValue _ps18 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS18 );
	public static final String PS18INFO = "ps18Info";
	public final StringValue _ps18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS18INFO );

	public static final String PS19 = "ps19";
	public final StringValue _ps19 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS19 );
	public static final String PS19INFO = "ps19Info";
	public final StringValue _ps19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS19INFO );

	public static final String PS20 = "ps20";
	public final StringValue _ps20 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS20 );
	public static final String PS20INFO = "ps20Info";
	public final StringValue _ps20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS20INFO );

	// The sf group uses FloatValue and EVALUATED protection, the same as the pf group. The two
	// groups differ only in name prefix, and sf numbering starts again at 1.
	public static final String SF1 = "sf1";
	/**
	 * sf fields are FloatValue and their getters return a primitive double, while their Info
	 * companions stay StringValue.
	 */
	public final FloatValue _sf1 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF1 );
	public static final String SF1INFO = "sf1Info";
	public final StringValue _sf1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF1INFO );

	public static final String SF2 = "sf2";
	public final FloatValue _sf2 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF2 );
	public static final String SF2INFO = "sf2Info";
	public final StringValue _sf2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF2INFO );

	public static final String SF3 = "sf3";
	public final FloatValue _sf3 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF3 );
	public static final String SF3INFO = "sf3Info";
	public final StringValue _sf3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF3INFO );

	public static final String SF4 = "sf4";
	public final FloatValue _sf4 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF4 );
	public static final String SF4INFO = "sf4Info";
	public final StringValue _sf4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF4INFO );

	public static final String SF5 = "sf5";
	public final FloatValue _sf5 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF5 );
	public static final String SF5INFO = "sf5Info";
	public final StringValue _sf5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF5INFO );

	public static final String SF6 = "sf6";
	public final FloatValue _sf6 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF6 );
	public static final String SF6INFO = "sf6Info";
	public final StringValue _sf6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF6INFO );

	public static final String SF7 = "sf7";
	/**
	 * Numeric fields use EVALUATED protection, so they can hold an expression. Their text companions
	 * use EDITABLE. The name string passed here must match the accessor's number. Copying a block
	 * without updating it would make two fields share a name.
	 */
	public final FloatValue _sf7 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF7 );
	public static final String SF7INFO = "sf7Info";
	/**
	 * Text paired with _sf7. Its getter checks only needUpdate, not isExplicit or isEvaluated, so it
	 * follows simpler rules than the numeric getter.
	 */
	public final StringValue _sf7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF7INFO );

	public static final String SF8 = "sf8";
	public final FloatValue _sf8 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF8 );
	public static final String SF8INFO = "sf8Info";
	public final StringValue _sf8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF8INFO );

	public static final String SF9 = "sf9";
	public final FloatValue _sf9 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF9 );
	public static final String SF9INFO = "sf9Info";
	public final StringValue _sf9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF9INFO );

	public static final String SF10 = "sf10";
	public final FloatValue _sf10 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF10 );
	public static final String SF10INFO = "sf10Info";
	public final StringValue _sf10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF10INFO );

	public static final String SF11 = "sf11";
	public final FloatValue _sf11 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF11 );
	public static final String SF11INFO = "sf11Info";
	public final StringValue _sf11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF11INFO );

	public static final String SF12 = "sf12";
	public final FloatValue _sf12 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF12 );
	public static final String SF12INFO = "sf12Info";
	public final StringValue _sf12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF12INFO );

	public static final String SF13 = "sf13";
	public final FloatValue _sf13 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF13 );
	public static final String SF13INFO = "sf13Info";
	public final StringValue _sf13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF13INFO );

	public static final String SF14 = "sf14";
	public final FloatValue _sf14 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF14 );
	public static final String SF14INFO = "sf14Info";
	public final StringValue _sf14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF14INFO );

	public static final String SF15 = "sf15";
	public final FloatValue _sf15 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF15 );
	public static final String SF15INFO = "sf15Info";
	public final StringValue _sf15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF15INFO );

	public static final String SF16 = "sf16";
	public final FloatValue _sf16 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF16 );
	public static final String SF16INFO = "sf16Info";
	/**
	 * This value takes its name from a string literal, not from a constant. Code that looks it up by
	 * name must spell "sf16Info" exactly, and editing the literal renames the field.
	 */
	public final StringValue _sf16Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, "sf16Info");
	/**
	 * Java copies the value of a public static final String into every class that reads it. So a
	 * change to "sf17", or to any name below, reaches other classes only once they are recompiled.
	 * The initializer on the next line reads the same constant, which keeps the field's name and the
	 * constant in step.
	 */
	public static final String SF17 = "sf17";
	/**
	 * The sf family holds floats and is EVALUATED. Its EDITABLE Info partner sits right after it,
	 * and the pairs run from sf17 to sf30 in steps of one.
	 */
	public final FloatValue _sf17 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF17);
	public static final String SF17INFO = "sf17Info";
	public final StringValue _sf17Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF17INFO);
	public static final String SF18 = "sf18";
	public final FloatValue _sf18 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF18);
	public static final String SF18INFO = "sf18Info";
	public final StringValue _sf18Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF18INFO);
	public static final String SF19 = "sf19";
	public final FloatValue _sf19 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF19);
	public static final String SF19INFO = "sf19Info";
	public final StringValue _sf19Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF19INFO);
	public static final String SF20 = "sf20";
	public final FloatValue _sf20 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF20);
	public static final String SF20INFO = "sf20Info";
	public final StringValue _sf20Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF20INFO);
	public static final String SF21 = "sf21";
	public final FloatValue _sf21 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF21);
	public static final String SF21INFO = "sf21Info";
	public final StringValue _sf21Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF21INFO);
	public static final String SF22 = "sf22";
	public final FloatValue _sf22 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF22);
	public static final String SF22INFO = "sf22Info";
	public final StringValue _sf22Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF22INFO);
	public static final String SF23 = "sf23";
	public final FloatValue _sf23 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF23);
	public static final String SF23INFO = "sf23Info";
	public final StringValue _sf23Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF23INFO);
	public static final String SF24 = "sf24";
	public final FloatValue _sf24 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF24);
	public static final String SF24INFO = "sf24Info";
	public final StringValue _sf24Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF24INFO);
	public static final String SF25 = "sf25";
	public final FloatValue _sf25 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF25);
	public static final String SF25INFO = "sf25Info";
	public final StringValue _sf25Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF25INFO);
	public static final String SF26 = "sf26";
	public final FloatValue _sf26 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF26);
	public static final String SF26INFO = "sf26Info";
	public final StringValue _sf26Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF26INFO);
	public static final String SF27 = "sf27";

	/**
	 * Unlike sf7 to sf26, sf27 has no text companion field and no setter in this class.
	 */
	public final FloatValue _sf27 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF27);
	public static final String SF27INFO = "sf27Info";
	public final StringValue _sf27Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF27INFO);
	public static final String SF28 = "sf28";
	public final FloatValue _sf28 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF28);
	public static final String SF28INFO = "sf28Info";
	public final StringValue _sf28Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF28INFO);
	public static final String SF29 = "sf29";
	public final FloatValue _sf29 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF29);
	public static final String SF29INFO = "sf29Info";
	public final StringValue _sf29Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF29INFO);
	public static final String SF30 = "sf30";
	public final FloatValue _sf30 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF30);
	public static final String SF30INFO = "sf30Info";
	public final StringValue _sf30Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF30INFO);
	/**
	 * The si family uses the same pairing, but its value is an IntValue and holds whole numbers. It
	 * runs from si1 to si20.
	 */
	public static final String SI1 = "si1";
	public final IntValue _si1 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI1);
	public static final String SI1INFO = "si1Info";
	public final StringValue _si1Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI1INFO);
	public static final String SI2 = "si2";
	public final IntValue _si2 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI2);
	public static final String SI2INFO = "si2Info";
	public final StringValue _si2Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI2INFO);
	public static final String SI3 = "si3";
	public final IntValue _si3 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI3);
	public static final String SI3INFO = "si3Info";
	public final StringValue _si3Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI3INFO);
	public static final String SI4 = "si4";
	public final IntValue _si4 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI4);
	public static final String SI4INFO = "si4Info";
	public final StringValue _si4Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI4INFO);
	public static final String SI5 = "si5";
	public final IntValue _si5 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI5);
	public static final String SI5INFO = "si5Info";
	public final StringValue _si5Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI5INFO);
	public static final String SI6 = "si6";
	public final IntValue _si6 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI6);
	public static final String SI6INFO = "si6Info";
	public final StringValue _si6Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI6INFO);
	public static final String SI7 = "si7";
	public final IntValue _si7 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI7);
	public static final String SI7INFO = "si7Info";
	public final StringValue _si7Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI7INFO);
	public static final String SI8 = "si8";
	public final IntValue _si8 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI8);
	public static final String SI8INFO = "si8Info";
	public final StringValue _si8Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI8INFO);
	public static final String SI9 = "si9";
	public final IntValue _si9 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI9);
	public static final String SI9INFO = "si9Info";
	public final StringValue _si9Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI9INFO);
	public static final String SI10 = "si10";
	public final IntValue _si10 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI10);
	public static final String SI10INFO = "si10Info";
	public final StringValue _si10Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI10INFO);
	public static final String SI11 = "si11";
	public final IntValue _si11 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI11);
	public static final String SI11INFO = "si11Info";
	public final StringValue _si11Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI11INFO);
	public static final String SI12 = "si12";
	public final IntValue _si12 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI12);
	public static final String SI12INFO = "si12Info";
	public final StringValue _si12Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI12INFO);
	public static final String SI13 = "si13";
	public final IntValue _si13 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI13);
	public static final String SI13INFO = "si13Info";
	public final StringValue _si13Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI13INFO);
	public static final String SI14 = "si14";
	public final IntValue _si14 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI14);
	public static final String SI14INFO = "si14Info";
	public final StringValue _si14Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI14INFO);
	public static final String SI15 = "si15";
	public final IntValue _si15 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI15);
	public static final String SI15INFO = "si15Info";
	public final StringValue _si15Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI15INFO);
	public static final String SI16 = "si16";
	public final IntValue _si16 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI16);
	public static final String SI16INFO = "si16Info";
	public final StringValue _si16Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI16INFO);
	public static final String SI17 = "si17";
	public final IntValue _si17 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI17);
	public static final String SI17INFO = "si17Info";
	public final StringValue _si17Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI17INFO);
	public static final String SI18 = "si18";
	public final IntValue _si18 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI18);
	public static final String SI18INFO = "si18Info";
	/**
	 * Info fields are EDITABLE and value fields are EVALUATED. Each wrapper receives this object,
	 * and the string passed last matches the field name without its underscore.
	 */
	public final StringValue _si18Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI18INFO);
	public static final String SI19 = "si19";
	/**
	 * si19 and si20 hold ints; every ss field holds a string.
	 */
	public final IntValue _si19 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI19);
	public static final String SI19INFO = "si19Info";
	public final StringValue _si19Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI19INFO);
	public static final String SI20 = "si20";
	public final IntValue _si20 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI20);
	public static final String SI20INFO = "si20Info";
	public final StringValue _si20Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI20INFO);
	/**
	 * In the ss family the value is itself a StringValue. The protection, not the type, tells it
	 * apart from its Info partner: ss1 to ss20 are EVALUATED and the Info strings are EDITABLE.
	 */
	public static final String SS1 = "ss1";
	public final StringValue _ss1 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS1);
	public static final String SS1INFO = "ss1Info";
	public final StringValue _ss1Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS1INFO);
	public static final String SS2 = "ss2";
	public final StringValue _ss2 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS2);
	public static final String SS2INFO = "ss2Info";
	public final StringValue _ss2Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS2INFO);
	public static final String SS3 = "ss3";
	public final StringValue _ss3 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS3);
	public static final String SS3INFO = "ss3Info";
	public final StringValue _ss3Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS3INFO);
	public static final String SS4 = "ss4";
	public final StringValue _ss4 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS4);
	public static final String SS4INFO = "ss4Info";
	public final StringValue _ss4Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS4INFO);
	public static final String SS5 = "ss5";
	public final StringValue _ss5 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS5);
	public static final String SS5INFO = "ss5Info";
	public final StringValue _ss5Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS5INFO);
	public static final String SS6 = "ss6";
	public final StringValue _ss6 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS6);
	public static final String SS6INFO = "ss6Info";
	public final StringValue _ss6Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS6INFO);
	public static final String SS7 = "ss7";
	public final StringValue _ss7 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS7);
	public static final String SS7INFO = "ss7Info";
	public final StringValue _ss7Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS7INFO);
	public static final String SS8 = "ss8";
	public final StringValue _ss8 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS8);
	public static final String SS8INFO = "ss8Info";
	public final StringValue _ss8Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS8INFO);
	public static final String SS9 = "ss9";
	public final StringValue _ss9 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS9);
	public static final String SS9INFO = "ss9Info";
	public final StringValue _ss9Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS9INFO);
	public static final String SS10 = "ss10";
	public final StringValue _ss10 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS10);
	public static final String SS10INFO = "ss10Info";
	public final StringValue _ss10Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS10INFO);
	public static final String SS11 = "ss11";
	public final StringValue _ss11 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS11);
	public static final String SS11INFO = "ss11Info";
	public final StringValue _ss11Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS11INFO);
	public static final String SS12 = "ss12";
	public final StringValue _ss12 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS12);
	public static final String SS12INFO = "ss12Info";
	public final StringValue _ss12Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS12INFO);
	public static final String SS13 = "ss13";
	public final StringValue _ss13 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS13);
	public static final String SS13INFO = "ss13Info";
	public final StringValue _ss13Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS13INFO);
	public static final String SS14 = "ss14";
	public final StringValue _ss14 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS14);
	public static final String SS14INFO = "ss14Info";
	public final StringValue _ss14Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS14INFO);
	public static final String SS15 = "ss15";
	public final StringValue _ss15 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS15);
	public static final String SS15INFO = "ss15Info";
	public final StringValue _ss15Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS15INFO);
	public static final String SS16 = "ss16";
	public final StringValue _ss16 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS16);
	public static final String SS16INFO = "ss16Info";
	public final StringValue _ss16Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS16INFO);
	public static final String SS17 = "ss17";
	public final StringValue _ss17 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS17);
	public static final String SS17INFO = "ss17Info";
	public final StringValue _ss17Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS17INFO);
	public static final String SS18 = "ss18";
	public final StringValue _ss18 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS18);
	public static final String SS18INFO = "ss18Info";
	public final StringValue _ss18Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS18INFO);
	public static final String SS19 = "ss19";
	public final StringValue _ss19 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS19);
	public static final String SS19INFO = "ss19Info";

	/**
	 * Info.
	 */
	public final StringValue _ss19Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS19INFO);
	public static final String SS20 = "ss20";

	/**
	 * EVALUATED string read through getSs20. Its context is an AbstractDoorConfiguration, while
	 * the ef attributes take an AbstractPortalElement, so the two groups cannot share one context
	 * object.
	 */
	public final StringValue _ss20 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS20);
	public static final String SS20INFO = "ss20Info";

	/**
	 * Info.
	 */
	public final StringValue _ss20Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS20INFO);
	/**
	 * The ef family returns to FloatValue with EVALUATED values and EDITABLE Info partners. The
	 * fields run from ef1 to ef15.
	 */
	public static final String EF1 = "ef1";

	/**
	 * EVALUATED float read back as a double through getEf1. The name passed last matches the
	 * member name without its leading underscore, and every ef attribute below follows the same
	 * pattern.
	 */
	public final FloatValue _ef1 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF1);
	public static final String EF1INFO = "ef1Info";

	/**
	 * Info.
	 */
	public final StringValue _ef1Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF1INFO);
	public static final String EF2 = "ef2";
	public final FloatValue _ef2 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF2);
	public static final String EF2INFO = "ef2Info";

	/**
	 * Info.
	 */
	public final StringValue _ef2Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF2INFO);
	public static final String EF3 = "ef3";
	public final FloatValue _ef3 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF3);
	public static final String EF3INFO = "ef3Info";

	/**
	 * Info.
	 */
	public final StringValue _ef3Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF3INFO);
	public static final String EF4 = "ef4";
	public final FloatValue _ef4 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF4);
	public static final String EF4INFO = "ef4Info";

	/**
	 * Info.
	 */
	public final StringValue _ef4Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF4INFO);
	public static final String EF5 = "ef5";
	public final FloatValue _ef5 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF5);
	public static final String EF5INFO = "ef5Info";

	/**
	 * Info.
	 */
	public final StringValue _ef5Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF5INFO);
	public static final String EF6 = "ef6";
	public final FloatValue _ef6 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF6);
	public static final String EF6INFO = "ef6Info";

	/**
	 * Info.
	 */
	public final StringValue _ef6Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF6INFO);
	public static final String EF7 = "ef7";
	public final FloatValue _ef7 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF7);
	public static final String EF7INFO = "ef7Info";

	/**
	 * Info.
	 */
	public final StringValue _ef7Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF7INFO);
	public static final String EF8 = "ef8";
	public final FloatValue _ef8 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF8);
	public static final String EF8INFO = "ef8Info";

	/**
	 * Info.
	 */
	public final StringValue _ef8Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF8INFO);
	public static final String EF9 = "ef9";
	public final FloatValue _ef9 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF9);
	public static final String EF9INFO = "ef9Info";

	/**
	 * Info.
	 */
	public final StringValue _ef9Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF9INFO);
	public static final String EF10 = "ef10";
	public final FloatValue _ef10 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF10);
	public static final String EF10INFO = "ef10Info";

	/**
	 * Info.
	 */
	public final StringValue _ef10Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF10INFO);
	public static final String EF11 = "ef11";
	public final FloatValue _ef11 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF11);
	public static final String EF11INFO = "ef11Info";

	/**
	 * Info.
	 */
	public final StringValue _ef11Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF11INFO);
	public static final String EF12 = "ef12";
	public final FloatValue _ef12 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF12);
	public static final String EF12INFO = "ef12Info";

	/**
	 * Info.
	 */
	public final StringValue _ef12Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF12INFO);
	public static final String EF13 = "ef13";
	public final FloatValue _ef13 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF13);
	public static final String EF13INFO = "ef13Info";

	/**
	 * Info.
	 */
	public final StringValue _ef13Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF13INFO);
	public static final String EF14 = "ef14";
	public final FloatValue _ef14 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF14);
	public static final String EF14INFO = "ef14Info";

	/**
	 * Info.
	 */
	public final StringValue _ef14Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF14INFO);
	public static final String EF15 = "ef15";
	public final FloatValue _ef15 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF15);
	public static final String EF15INFO = "ef15Info";
	/**
	 * {@link StringValue} containing team type 15 info string.
	 */
	public final StringValue _ef15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "ef15Info" );

	/**
	 * Name for the {@link FloatValue} containing team type 16.
	 */
	public static final String EF16 = "ef16";

	/**
	 * {@link FloatValue} containing team type 16.
	 */
	public final FloatValue _ef16 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF16 );

	/**
	 * Name for the {@link StringValue} containing team type 16 info string.
	 */
	public static final String EF16INFO = "ef16Info";

	/**
	 * {@link StringValue} containing team type 16 info string.
	 */
	public final StringValue _ef16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF16INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 17.
	 */
	public static final String EF17 = "ef17";

	/**
	 * {@link FloatValue} containing team type 17.
	 */
	public final FloatValue _ef17 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF17 );

	/**
	 * Name for the {@link StringValue} containing team type 17 info string.
	 */
	public static final String EF17INFO = "ef17Info";

	/**
	 * {@link StringValue} containing team type 17 info string.
	 */
	public final StringValue _ef17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF17INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 18.
	 */
	public static final String EF18 = "ef18";

	/**
	 * {@link FloatValue} containing team type 18.
	 */
	public final FloatValue _ef18 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF18 );

	/**
	 * Name for the {@link StringValue} containing team type 18 info string.
	 */
	public static final String EF18INFO = "ef18Info";

	/**
	 * {@link StringValue} containing team type 18 info string.
	 */
	public final StringValue _ef18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF18INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 19.
	 */
	public static final String EF19 = "ef19";

	/**
	 * {@link FloatValue} containing team type 19.
	 */
	public final FloatValue _ef19 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF19 );

	/**
	 * Name for the {@link StringValue} containing team type 19 info string.
	 */
	public static final String EF19INFO = "ef19Info";

	/**
	 * {@link StringValue} containing team type 19 info string.
	 */
	public final StringValue _ef19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF19INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 20.
	 */
	public static final String EF20 = "ef20";

	/**
	 * {@link FloatValue} containing team type 20.
	 */
	public final FloatValue _ef20 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF20 );

	/**
	 * Name for the {@link StringValue} containing team type 20 info string.
	 */
	public static final String EF20INFO = "ef20Info";

	/**
	 * Text slots are declared EDITABLE and their numeric partners EVALUATED. The numeric getters
	 * test isEvaluated() before anything else, so the protection chosen here decides which branch
	 * they take.
	 */
	public final StringValue _ef20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF20INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 21.
	 */
	public static final String EF21 = "ef21";

	/**
	 * {@link FloatValue} containing team type 21.
	 */
	public final FloatValue _ef21 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF21 );

	/**
	 * Name for the {@link StringValue} containing team type 21 info string.
	 */
	public static final String EF21INFO = "ef21Info";

	/**
	 * {@link StringValue} containing team type 21 info string.
	 */
	public final StringValue _ef21Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF21INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 22.
	 */
	public static final String EF22 = "ef22";

	/**
	 * {@link FloatValue} containing team type 22.
	 */
	public final FloatValue _ef22 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF22 );

	/**
	 * Name for the {@link StringValue} containing team type 22 info string.
	 */
	public static final String EF22INFO = "ef22Info";

	/**
	 * {@link StringValue} containing team type 22 info string.
	 */
	public final StringValue _ef22Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF22INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 23.
	 */
	public static final String EF23 = "ef23";

	/**
	 * {@link FloatValue} containing team type 23.
	 */
	public final FloatValue _ef23 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF23 );

	/**
	 * Name for the {@link StringValue} containing team type 23 info string.
	 */
	public static final String EF23INFO = "ef23Info";

	/**
	 * {@link StringValue} containing team type 23 info string.
	 */
	public final StringValue _ef23Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF23INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 24.
	 */
	public static final String EF24 = "ef24";

	/**
	 * {@link FloatValue} containing team type 24.
	 */
	public final FloatValue _ef24 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF24 );

	/**
	 * Name for the {@link StringValue} containing team type 24 info string.
	 */
	public static final String EF24INFO = "ef24Info";

	/**
	 * {@link StringValue} containing team type 24 info string.
	 */
	public final StringValue _ef24Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF24INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 25.
	 */
	public static final String EF25 = "ef25";

	/**
	 * {@link FloatValue} containing team type 25.
	 */
	public final FloatValue _ef25 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF25 );

	/**
	 * Name for the {@link StringValue} containing team type 25 info string.
	 */
	public static final String EF25INFO = "ef25Info";

	/**
	 * {@link StringValue} containing team type 25 info string.
	 */
	public final StringValue _ef25Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF25INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 26.
	 */
	public static final String EF26 = "ef26";

	/**
	 * {@link FloatValue} containing team type 26.
	 */
	public final FloatValue _ef26 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF26 );

	/**
	 * Name for the {@link StringValue} containing team type 26 info string.
	 */
	public static final String EF26INFO = "ef26Info";

	/**
	 * {@link StringValue} containing team type 26 info string.
	 */
	public final StringValue _ef26Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF26INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 27.
	 */
	public static final String EF27 = "ef27";

	/**
	 * {@link FloatValue} containing team type 27.
	 */
	public final FloatValue _ef27 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF27 );

	/**
	 * Name for the {@link StringValue} containing team type 27 info string.
	 */
	public static final String EF27INFO = "ef27Info";

	/**
	 * {@link StringValue} containing team type 27 info string.
	 */
	public final StringValue _ef27Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF27INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 28.
	 */
	public static final String EF28 = "ef28";

	/**
	 * {@link FloatValue} containing team type 28.
	 */
	public final FloatValue _ef28 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF28 );

	/**
	 * Name for the {@link StringValue} containing team type 28 info string.
	 */
	public static final String EF28INFO = "ef28Info";

	/**
	 * {@link StringValue} containing team type 28 info string.
	 */
	public final StringValue _ef28Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF28INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 29.
	 */
	public static final String EF29 = "ef29";

	/**
	 * {@link FloatValue} containing team type 29.
	 */
	public final FloatValue _ef29 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF29 );

	/**
	 * Name for the {@link StringValue} containing team type 29 info string.
	 */
	public static final String EF29INFO = "ef29Info";

	/**
	 * {@link StringValue} containing team type 29 info string.
	 */
	public final StringValue _ef29Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF29INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 30.
	 */
	public static final String EF30 = "ef30";

	/**
	 * {@link FloatValue} containing team type 30.
	 */
	public final FloatValue _ef30 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF30 );

	/**
	 * Name for the {@link StringValue} containing team type 30 info string.
	 */
	public static final String EF30INFO = "ef30Info";

	/**
	 * {@link StringValue} containing team type 30 info string.
	 */
	public final StringValue _ef30Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF30INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 1.
	 */
	public static final String EI1 = "ei1";

	/**
	 * {@link IntValue} containing team type int 1.
	 */
	public final IntValue _ei1 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI1 );

	/**
	 * Name for the {@link StringValue} containing team type int 1 info string.
	 */
	public static final String EI1INFO = "ei1Info";

	/**
	 * {@link StringValue} containing team type int 1 info string.
	 */
	public final StringValue _ei1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI1INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 2.
	 */
	public static final String EI2 = "ei2";

	/**
	 * {@link IntValue} containing team type int 2.
	 */
	public final IntValue _ei2 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI2 );

	/**
	 * Name for the {@link StringValue} containing team type int 2 info string.
	 */
	public static final String EI2INFO = "ei2Info";

	/**
	 * {@link StringValue} containing team type int 2 info string.
	 */
	public final StringValue _ei2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI2INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 3.
	 */
	public static final String EI3 = "ei3";

	/**
	 * {@link IntValue} containing team type int 3.
	 */
	public final IntValue _ei3 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI3 );

	/**
	 * Name for the {@link StringValue} containing team type int 3 info string.
	 */
	public static final String EI3INFO = "ei3Info";

	/**
	 * {@link StringValue} containing team type int 3 info string.
	 */
	public final StringValue _ei3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI3INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 4.
	 */
	public static final String EI4 = "ei4";

	/**
	 * {@link IntValue} containing team type int 4.
	 */
	public final IntValue _ei4 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI4 );

	/**
	 * Name for the {@link StringValue} containing team type int 4 info string.
	 */
	public static final String EI4INFO = "ei4Info";

	/**
	 * {@link StringValue} containing team type int 4 info string.
	 */
	public final StringValue _ei4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI4INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 5.
	 */
	public static final String EI5 = "ei5";

	/**
	 * {@link IntValue} containing team type int 5.
	 */
	public final IntValue _ei5 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI5 );

	/**
	 * Name for the {@link StringValue} containing team type int 5 info string.
	 */
	public static final String EI5INFO = "ei5Info";

	/**
	 * {@link StringValue} containing team type int 5 info string.
	 */
	public final StringValue _ei5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI5INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 6.
	 */
	public static final String EI6 = "ei6";

	/**
	 * {@link IntValue} containing team type int 6.
	 */
	public final IntValue _ei6 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI6 );

	/**
	 * Name for the {@link StringValue} containing team type int 6 info string.
	 */
	public static final String EI6INFO = "ei6Info";

	/**
	 * {@link StringValue} containing team type int 6 info string.
	 */
	public final StringValue _ei6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI6INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 7.
	 */
	public static final String EI7 = "ei7";

	/**
	 * {@link IntValue} containing team type int 7.
	 */
	public final IntValue _ei7 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI7 );

	/**
	 * Name for the {@link StringValue} containing team type int 7 info string.
	 */
	public static final String EI7INFO = "ei7Info";

	/**
	 * {@link StringValue} containing team type int 7 info string.
	 */
	public final StringValue _ei7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI7INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 8.
	 */
	public static final String EI8 = "ei8";

	/**
	 * {@link IntValue} containing team type int 8.
	 */
	public final IntValue _ei8 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI8 );

	/**
	 * Name for the {@link StringValue} containing team type int 8 info string.
	 */
	public static final String EI8INFO = "ei8Info";

	/**
	 * {@link StringValue} containing team type int 8 info string.
	 */
	public final StringValue _ei8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI8INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 9.
	 */
	public static final String EI9 = "ei9";

	/**
	 * {@link IntValue} containing team type int 9.
	 */
	public final IntValue _ei9 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI9 );

	/**
	 * Name for the {@link StringValue} containing team type int 9 info string.
	 */
	public static final String EI9INFO = "ei9Info";

	/**
	 * {@link StringValue} containing team type int 9 info string.
	 */
	public final StringValue _ei9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI9INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 10.
	 */
	public static final String EI10 = "ei10";

	/**
	 * {@link IntValue} containing team type int 10.
	 */
	public final IntValue _ei10 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI10 );

	/**
	 * Name for the {@link StringValue} containing team type int 10 info string.
	 */
	public static final String EI10INFO = "ei10Info";

	/**
	 * {@link StringValue} containing team type int 10 info string.
	 */
	public final StringValue _ei10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI10INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 11.
	 */
	public static final String EI11 = "ei11";

	/**
	 * {@link IntValue} containing team type int 11.
	 */
	public final IntValue _ei11 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI11 );

	/**
	 * Name for the {@link StringValue} containing team type int 11 info string.
	 */
	public static final String EI11INFO = "ei11Info";
	/***************************************************************************
	 ** Properties
	 **/

	/** Field ei11 info. */
	public final StringValue _ei11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI11INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 12.
	 */
	public static final String EI12 = "ei12";

	/**
	 * {@link IntValue} containing team type int 12.
	 */
	public final IntValue _ei12 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI12 );

	/**
	 * Name for the {@link StringValue} containing team type int 12 info string.
	 */
	public static final String EI12INFO = "ei12Info";

	/**
	 * {@link StringValue} containing team type int 12 info string.
	 */
	public final StringValue _ei12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI12INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 13.
	 */
	public static final String EI13 = "ei13";

	/**
	 * {@link IntValue} containing team type int 13.
	 */
	public final IntValue _ei13 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI13 );

	/**
	 * Name for the {@link StringValue} containing team type int 13 info string.
	 */
	public static final String EI13INFO = "ei13Info";

	/**
	 * {@link StringValue} containing team type int 13 info string.
	 */
	public final StringValue _ei13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI13INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 14.
	 */
	public static final String EI14 = "ei14";

	/**
	 * {@link IntValue} containing team type int 14.
	 */
	public final IntValue _ei14 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI14 );

	/**
	 * Name for the {@link StringValue} containing team type int 14 info string.
	 */
	public static final String EI14INFO = "ei14Info";

	/**
	 * {@link StringValue} containing team type int 14 info string.
	 */
	public final StringValue _ei14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI14INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 15.
	 */
	public static final String EI15 = "ei15";

	/**
	 * {@link IntValue} containing team type int 15.
	 */
	public final IntValue _ei15 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI15 );

	/**
	 * Name for the {@link StringValue} containing team type int 15 info string.
	 */
	public static final String EI15INFO = "ei15Info";

	/**
	 * {@link StringValue} containing team type int 15 info string.
	 */
	public final StringValue _ei15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI15INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 16.
	 */
	public static final String EI16 = "ei16";

	/**
	 * {@link IntValue} containing team type int 16.
	 */
	public final IntValue _ei16 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI16 );

	/**
	 * Name for the {@link StringValue} containing team type int 16 info string.
	 */
	public static final String EI16INFO = "ei16Info";

	/**
	 * {@link StringValue} containing team type int 16 info string.
	 */
	public final StringValue _ei16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI16INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 17.
	 */
	public static final String EI17 = "ei17";

	/**
	 * {@link IntValue} containing team type int 17.
	 */
	public final IntValue _ei17 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI17 );

	/**
	 * Name for the {@link StringValue} containing team type int 17 info string.
	 */
	public static final String EI17INFO = "ei17Info";

	/**
	 * {@link StringValue} containing team type int 17 info string.
	 */
	public final StringValue _ei17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI17INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 18.
	 */
	public static final String EI18 = "ei18";

	/**
	 * {@link IntValue} containing team type int 18.
	 */
	public final IntValue _ei18 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI18 );

	/**
	 * Name for the {@link StringValue} containing team type int 18 info string.
	 */
	public static final String EI18INFO = "ei18Info";

	/**
	 * {@link StringValue} containing team type int 18 info string.
	 */
	public final StringValue _ei18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI18INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 19.
	 */
	public static final String EI19 = "ei19";

	/**
	 * {@link IntValue} containing team type int 19.
	 */
	public final IntValue _ei19 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI19 );

	/**
	 * Name for the {@link StringValue} containing team type int 19 info string.
	 */
	public static final String EI19INFO = "ei19Info";

	/**
	 * {@link StringValue} containing team type int 19 info string.
	 */
	public final StringValue _ei19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI19INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 20.
	 */
	public static final String EI20 = "ei20";

	/**
	 * {@link IntValue} containing team type int 20.
	 */
	public final IntValue _ei20 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI20 );

	/**
	 * Name for the {@link StringValue} containing team type int 20 info string.
	 */
	public static final String EI20INFO = "ei20Info";

	/**
	 * {@link StringValue} containing team type int 20 info string.
	 */
	public final StringValue _ei20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI20INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 1.
	 */
	public static final String ES1 = "es1";

	/**
	 * {@link StringValue} containing team type string 1.
	 */
	public final StringValue _es1 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES1 );

	/**
	 * Name for the {@link StringValue} containing team type string 1 info string.
	 */
	public static final String ES1INFO = "es1Info";

	/**
	 * {@link StringValue} containing team type string 1 info string.
	 */
	public final StringValue _es1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES1INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 2.
	 */
	public static final String ES2 = "es2";

	/**
	 * {@link StringValue} containing team type string 2.
	 */
	public final StringValue _es2 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES2 );

	/**
	 * Name for the {@link StringValue} containing team type string 2 info string.
	 */
	public static final String ES2INFO = "es2Info";

	/**
	 * {@link StringValue} containing team type string 2 info string.
	 */
	public final StringValue _es2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES2INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 3.
	 */
	public static final String ES3 = "es3";

	/**
	 * {@link StringValue} containing team type string 3.
	 */
	public final StringValue _es3 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES3 );

	/**
	 * Name for the {@link StringValue} containing team type string 3 info string.
	 */
	public static final String ES3INFO = "es3Info";

	/**
	 * {@link StringValue} containing team type string 3 info string.
	 */
	public final StringValue _es3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES3INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 4.
	 */
	public static final String ES4 = "es4";

	/**
	 * {@link StringValue} containing team type string 4.
	 */
	public final StringValue _es4 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES4 );

	/**
	 * Name for the {@link StringValue} containing team type string 4 info string.
	 */
	public static final String ES4INFO = "es4Info";

	/**
	 * {@link StringValue} containing team type string 4 info string.
	 */
	public final StringValue _es4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES4INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 5.
	 */
	public static final String ES5 = "es5";

	/**
	 * {@link StringValue} containing team type string 5.
	 */
	public final StringValue _es5 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES5 );

	/**
	 * Name for the {@link StringValue} containing team type string 5 info string.
	 */
	public static final String ES5INFO = "es5Info";

	/**
	 * {@link StringValue} containing team type string 5 info string.
	 */
	public final StringValue _es5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES5INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 6.
	 */
	public static final String ES6 = "es6";

	/**
	 * {@link StringValue} containing team type string 6.
	 */
	public final StringValue _es6 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES6 );

	/**
	 * Name for the {@link StringValue} containing team type string 6 info string.
	 */
	public static final String ES6INFO = "es6Info";

	/**
	 * {@link StringValue} containing team type string 6 info string.
	 */
	public final StringValue _es6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES6INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 7.
	 */
	public static final String ES7 = "es7";

	/**
	 * {@link StringValue} containing team type string 7.
	 */
	public final StringValue _es7 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES7 );

	/**
	 * Name for the {@link StringValue} containing team type string 7 info string.
	 */
	public static final String ES7INFO = "es7Info";

	/**
	 * {@link StringValue} containing team type string 7 info string.
	 */
	public final StringValue _es7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES7INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 8.
	 */
	public static final String ES8 = "es8";

	/**
	 * {@link StringValue} containing team type string 8.
	 */
	public final StringValue _es8 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES8 );

	/**
	 * Name for the {@link StringValue} containing team type string 8 info string.
	 */
	public static final String ES8INFO = "es8Info";

	/**
	 * {@link StringValue} containing team type string 8 info string.
	 */
	public final StringValue _es8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES8INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 9.
	 */
	public static final String ES9 = "es9";

	/**
	 * {@link StringValue} containing team type string 9.
	 */
	public final StringValue _es9 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES9 );

	/**
	 * Name for the {@link StringValue} containing team type string 9 info string.
	 */
	public static final String ES9INFO = "es9Info";

	/**
	 * {@link StringValue} containing team type string 9 info string.
	 */
	public final StringValue _es9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES9INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 10.
	 */
	public static final String ES10 = "es10";

	/**
	 * {@link StringValue} containing team type string 10.
	 */
	public final StringValue _es10 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES10 );

	/**
	 * Name for the {@link StringValue} containing team type string 10 info string.
	 */
	public static final String ES10INFO = "es10Info";

	/**
	 * {@link StringValue} containing team type string 10 info string.
	 */
	public final StringValue _es10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES10INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 11.
	 */
	public static final String ES11 = "es11";

	/**
	 * {@link StringValue} containing team type string 11.
	 */
	public final StringValue _es11 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES11 );

	/**
	 * Name for the {@link StringValue} containing team type string 11 info string.
	 */
	public static final String ES11INFO = "es11Info";

	/**
	 * {@link StringValue} containing team type string 11 info string.
	 */
	public final StringValue _es11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES11INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 12.
	 */
	public static final String ES12 = "es12";

	/**
	 * {@link StringValue} containing team type string 12.
	 */
	public final StringValue _es12 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES12 );

	/**
	 * Name for the {@link StringValue} containing team type string 12 info string.
	 */
	public static final String ES12INFO = "es12Info";

	/**
	 * {@link StringValue} containing team type string 12 info string.
	 */
	public final StringValue _es12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES12INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 13.
	 */
	public static final String ES13 = "es13";

	/**
	 * {@link StringValue} containing team type string 13.
	 */
	public final StringValue _es13 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES13 );

	/**
	 * Name for the {@link StringValue} containing team type string 13 info string.
	 */
	public static final String ES13INFO = "es13Info";

	/**
	 * {@link StringValue} containing team type string 13 info string.
	 */
	public final StringValue _es13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES13INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 14.
	 */
	public static final String ES14 = "es14";

	/**
	 * {@link StringValue} containing team type string 14.
	 */
	public final StringValue _es14 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES14 );

	/**
	 * Name for the {@link StringValue} containing team type string 14 info string.
	 */
	public static final String ES14INFO = "es14Info";

	/**
	 * {@link StringValue} containing team type string 14 info string.
	 */
	public final StringValue _es14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES14INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 15.
	 */
	public static final String ES15 = "es15";

	/**
	 * {@link StringValue} containing team type string 15.
	 */
	public final StringValue _es15 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES15 );

	/**
	 * Name for the {@link StringValue} containing team type string 15 info string.
	 */
	public static final String ES15INFO = "es15Info";

	/**
	 * {@link StringValue} containing team type string 15 info string.
	 */
	public final StringValue _es15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES15INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 16.
	 */
	public static final String ES16 = "es16";

	/**
	 * {@link StringValue} containing team type string 16.
	 */
	public final StringValue _es16 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES16 );

	/**
	 * Name for the {@link StringValue} containing team type string 16 info string.
	 */
	public static final String ES16INFO = "es16Info";

	/**
	 * {@link StringValue} containing team type string 16 info string.
	 */
	public final StringValue _es16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES16INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 17.
	 */
	public static final String ES17 = "es17";

	/**
	 * {@link StringValue} containing team type string 17.
	 */
	public final StringValue _es17 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES17 );

	/**
	 * Name for the {@link StringValue} containing team type string 17 info string.
	 */
	public static final String ES17INFO = "es17Info";

	/**
	 * {@link StringValue} containing team type string 17 info string.
	 */
	public final StringValue _es17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES17INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 18.
	 */
	public static final String ES18 = "es18";

	/**
	 * {@link StringValue} containing team type string 18.
	 */
	public final StringValue _es18 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES18 );

	/**
	 * Name for the {@link StringValue} containing team type string 18 info string.
	 */
	public static final String ES18INFO = "es18Info";

	/**
	 * {@link StringValue} containing team type string 18 info string.
	 */
	public final StringValue _es18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES18INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 19.
	 */
	public static final String ES19 = "es19";

	/**
	 * {@link StringValue} containing team type string 19.
	 */
	public final StringValue _es19 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES19 );

	/**
	 * Name for the {@link StringValue} containing team type string 19 info string.
	 */
	public static final String ES19INFO = "es19Info";

	/**
	 * {@link StringValue} containing team type string 19 info string.
	 */
	public final StringValue _es19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES19INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 20.
	 */
	public static final String ES20 = "es20";

	/**
	 * {@link StringValue} containing team type string 20.
	 */
	public final StringValue _es20 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES20 );

	/**
	 * Name for the {@link StringValue} containing team type string 20 info string.
	 */
	public static final String ES20INFO = "es20Info";

	/**
	 * {@link StringValue} containing team type string 20 info string.
	 */
	public final StringValue _es20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES20INFO );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for portal parts.
	 */
	public static final String PORTAL_PRICE_COMPONENTS = "portalPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for portal parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _portalPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , PORTAL_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for side parts.
	 */
	public static final String SIDE_PRICE_COMPONENTS = "sidePriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for side parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _sidePriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , SIDE_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for side section parts.
	 */
	public static final String SIDE_SECTION_PRICE_COMPONENTS = "sideSectionPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for side section parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _sideSectionPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , SIDE_SECTION_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for top parts.
	 */
	public static final String TOP_PRICE_COMPONENTS = "topPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for top parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _topPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , TOP_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for top section parts.
	 */
	public static final String TOP_SECTION_PRICE_COMPONENTS = "topSectionPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for top section parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _topSectionPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , TOP_SECTION_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for door configuration parts.
	 */
	public static final String DOOR_CONFIGURATION_PRICE_COMPONENTS = "doorConfigurationPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for door configuration parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _doorConfigurationPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , DOOR_CONFIGURATION_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for track parts.
	 */
	public static final String TRACK_PRICE_COMPONENTS = "trackPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for track parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _trackPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , TRACK_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for door parts.
	 */
	public static final String DOOR_PRICE_COMPONENTS = "doorPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for door parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _doorPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , DOOR_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for fixed element parts.
	 */
	public static final String FIXED_ELEMENT_PRICE_COMPONENTS = "fixedElementPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for fixed element parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _fixedElementPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , FIXED_ELEMENT_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for element section parts.
	 */
	public static final String ELEMENT_SECTION_PRICE_COMPONENTS = "elementSectionPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for element section parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _elementSectionPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , ELEMENT_SECTION_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link BooleanValue} which determines whether the panel price calculator is used.
	 */
	public static final String PANEL_PRICE_CALCULATOR_USED = "panelPriceCalculatorUsed";

	/**
	 * The {@link BooleanValue} which determines whether the panel price calculator is used.
	 */
	public final BooleanValue _panelPriceCalculatorUsed = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , PANEL_PRICE_CALCULATOR_USED );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for panel parts.
	 */
	public static final String PANEL_PRICE_COMPONENTS = "panelPriceComponents";
	/**
	 * Each constant below is passed as the name of the matching field in this class, so changing a
	 * value renames that field; the string is the link, not the Java field name.
	 */
	public static final String ASSEMBLY_IMAGE = "assemblyImage";
	public static final String ASSEMBLY_REFERENCE = "assemblyReference";
	public static final String ASSEMBLY_TEXT = "assemblyText";
	public static final String ASSEMBLY_STEPS = "assemblySteps";
	public static final String DEFAULT_OPTIONS = "defaultOptions";
	public static final String DOOR_CONFIGURATION_OPTIONS = "doorConfigurationOptions";
	public static final String DOOR_CONFIGURATION_VALIDATION_RULES = "doorConfigurationValidationRules";
	public static final String DOOR_OPTIONS = "doorOptions";
	public static final String DOOR_VALIDATION_RULES = "doorValidationRules";
	public static final String FIXED_ELEMENT_VALIDATION_RULES = "fixedElementValidationRules";
	public static final String DOOR_TEMPLATES = "doorTemplates";
	public static final String DEFAULT_DOOR_TEMPLATE = "defaultDoorTemplate";
	public static final String GEOMETRY_PATH_PREFIX = "geometryPathPrefix";
	public static final String PORTAL_OPTIONS = "portalOptions";
	public static final String PORTAL_VALIDATION_RULES = "portalValidationRules";
	public static final String SECTION_OPTIONS = "sectionOptions";
	public static final String VISUAL_ENVIRONMENT = "visualEnvironment";

	/**
	 * This aggregation takes its name from a literal rather than a constant, so there is no
	 * constant here to look it up by. Its elements are references built with a null name, the same
	 * pattern every reference aggregation below follows.
	 */
	public final RomAggregation<InteriorPriceComponent> _panelPriceComponents = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, "panelPriceComponents",
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	public final StringValue _geometryPathPrefix = new StringValue(
			this, false, FieldValue.Protection.EDITABLE, GEOMETRY_PATH_PREFIX );

	public final RomAggregation<Option> _portalOptions = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, PORTAL_OPTIONS,
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	public final RomAggregation<Option> _doorConfigurationOptions = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, DOOR_CONFIGURATION_OPTIONS,
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	public final RomAggregation<Option> _doorOptions = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, DOOR_OPTIONS,
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	public final RomAggregation<Option> _sectionOptions = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, SECTION_OPTIONS,
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	/**
	 * The only DERIVED field of this class; the option lists around it are AUTOMATIC.
	 */
	public final ReferenceValue<OptionSupport> _defaultOptions = new ReferenceValue<>(
			this, false, FieldValue.Protection.DERIVED, DEFAULT_OPTIONS );

	/**
	 * The three assembly text fields share EVALUATED protection, unlike the EDITABLE strings of
	 * this class.
	 */
	public final StringValue _assemblyImage = new StringValue(
			this, false, FieldValue.Protection.EVALUATED, ASSEMBLY_IMAGE );

	public final StringValue _assemblyReference = new StringValue(
			this, false, FieldValue.Protection.EVALUATED, ASSEMBLY_REFERENCE );

	public final StringValue _assemblyText = new StringValue(
			this, false, FieldValue.Protection.EVALUATED, ASSEMBLY_TEXT );

	/**
	 * Unlike the other aggregations, this one holds enum values of ProductAssembly.AssemblyStep
	 * rather than references, so only constants of that enum can be stored.
	 */
	public final RomAggregation<ProductAssembly.AssemblyStep> _assemblySteps = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, ASSEMBLY_STEPS,
			new EnumValue<>(this, false, FieldValue.Protection.AUTOMATIC, null, ProductAssembly.AssemblyStep.class) );

	public final StringValue _visualEnvironment = new StringValue(
			this, false, FieldValue.Protection.EDITABLE, VISUAL_ENVIRONMENT );

	public final RomAggregation<ValidationRule> _portalValidationRules = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, PORTAL_VALIDATION_RULES,
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	public final RomAggregation<ValidationRule> _doorConfigurationValidationRules = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, DOOR_CONFIGURATION_VALIDATION_RULES,
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	public final RomAggregation<ValidationRule> _doorValidationRules = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, DOOR_VALIDATION_RULES,
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	public final RomAggregation<ValidationRule> _fixedElementValidationRules = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, FIXED_ELEMENT_VALIDATION_RULES,
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	public final RomAggregation<PortalElementTemplate> _doorTemplates = new RomAggregation<>(
			this, false, FieldValue.Protection.AUTOMATIC, DOOR_TEMPLATES,
			new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null) );

	/**
	 * Kept as a plain string, not a reference, so nothing in this class ties its value to an entry
	 * of _doorTemplates.
	 */
	public final StringValue _defaultDoorTemplate = new StringValue(
			this, false, FieldValue.Protection.EDITABLE, DEFAULT_DOOR_TEMPLATE );

	/**
	 * Creates a door system and registers its fields.
	 *
	 * @param model Model to which the door system belongs.
	 */
	public DoorSystem( final RomModel<?> model )
	{
		// The call to super must come first, and Java runs the field initializers above only after
		// it returns, so every field passed to addField below is already constructed. A field
		// declared without an initializer would reach addField as null.
		super( model );
		// The declarations alone never call addField, so any field added to this class must also
		// be added to this list. The calls follow the declaration order, grouped as the
		// declarations are.
		addField( _doorType );
		addField( _defaultConfigurationHeight );
		addField( _defaultTrackCount );
		addField( _minimumTrackCount );
		addField( _maximumTrackCount );
		addField( _minimumDoorCount );
		addField( _maximumDoorCount );
		addField( _maximumConfigurationWidth );
		addField( _maximumConfigurationHeight );
		addField( _sideSectionConfigurationExtraWidth );
		addField( _halfOpeningWidthIfSingleTrack );
		addField( _singleTrackPortalOverlayLeft );
		addField( _singleTrackPortalOverlayRight );
		// There are exactly ten track offsets, numbered 0 through 9 and registered in index order.
		// Adding an eleventh means a new field and a new call here.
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
		// Track width is registered as EDITABLE, while the track offsets around it are EVALUATED.
		addField( _trackWidth );
		addField( _depth );
		addField( _connectedSectionBaseOffsetX );
		addField( _connectedSectionLocalOffsetX );
		addField( _rearClearance );
		addField( _rearClearanceMin );
		addField( _rearClearanceMax );
		// Damper support and preference are registered as EDITABLE, while center damper support is
		// EVALUATED.
		addField( _dampersSupported );
		addField( _dampersPreferred );
		addField( _centerDampersSupported );
		addField( _centerDampersPreferred );
		addField( _centerDampersRequired );
		addField( _minimumWidthForDampers );
		addField( _minimumWidthForTwoDampers );
		addField( _minimumWidthForCenterDamper );

		// From here on, fields are registered in topical blocks separated by blank lines. Keep a
		// new field inside the block it belongs to.
		addField( _defaultSectionCount );
		addField( _minimumSectionCount );
		addField( _maximumSectionCount );
		addField( _minimumSectionWidth );
		addField( _minimumSectionHeight );
		addField( _defaultFixedSectionHeight );
		addField( _defaultPanelMaterial );
		addField( _secondaryPanelMaterial );
		addField( _minimumPanelThickness );
		addField( _maximumPanelThickness );
		addField( _panelGrain );
		addField( _panelSideFinishRequired );
		addField( _minimumPanelSizes );
		addField( _maximumPanelSizes );

		addField( _doorDepthOffset );
		addField( _doorOverlap );
		addField( _doorGap );
		addField( _minimumDoorWidth );
		addField( _minimumDoorHeight );
		addField( _maximumDoorWidth );
		addField( _maximumDoorHeight );
		addField( _minimumDoorWidthTop );
		addField( _minimumDoorWidthBottom );
		addField( _minimumDoorHeightLeft );
		addField( _minimumDoorHeightRight );
		addField( _slidingDoorPositionAlignment );

		addField( _minimumFixedElementWidth );
		addField( _minimumFixedElementHeight );
		addField( _maximumFixedElementWidth );
		addField( _maximumFixedElementHeight );
		addField( _minimumFixedElementWidthTop );
		addField( _minimumFixedElementWidthBottom );
		addField( _minimumFixedElementHeightLeft );
		addField( _minimumFixedElementHeightRight );
		addField( _slopesSupported );
		addField( _twoSidedSlopesSupported );
		addField( _minimumSlopeAngle );
		addField( _maximumSlopeAngle );
		addField( _minimumSlopeLength );
		addField( _allowFullWidthSlope );
		addField( _maximumFullWidthTopWidth );

		addField( _passiveDoor );
		addField( _minimumPassiveDoorWidth );
		addField( _maximumPassiveDoorWidth );
		addField( _minimumPassiveDoorHeight );
		addField( _maximumPassiveDoorHeight );

		addField( _hingesOnSides );
		addField( _pivotX );
		addField( _pivotY );
		addField( _maximumOpeningAngle );

		addField( _variants );

		addField( _maximumSideSectionCount );
		addField( _maximumTopSectionCount );

		addField( _configurationInsetLeft );
		addField( _configurationInsetRight );
		addField( _configurationInsetTop );
		addField( _configurationInsetBottom );
		addField( _configurationInsetSlope );

		// Both _sideInsetLeftRight and _sideInsetRightLeft are registered between the left and
		// right side insets.
		addField( _sideInsetLeft );
		addField( _sideInsetLeftRight );
		addField( _sideInsetRightLeft );
		addField( _sideInsetRight );
		addField( _sideInsetTop );
		addField( _sideInsetBottom );
		addField( _sideInsetSlope );

		addField( _minimumSideSectionWidth );
		addField( _maximumSideSectionWidth );
		addField( _minimumSideSectionHeight );
		addField( _maximumSideSectionHeight );
		addField( _sideSectionInsetLeft );
		addField( _sideSectionInsetRight );
		addField( _sideSectionVerticalSeparatorInset );
		addField( _sideSectionInsetTop );
		addField( _sideSectionInsetBottom );
		addField( _sideSectionInsetSlope );

		addField( _topInsetLeft );
		addField( _topInsetRight );
		addField( _topInsetTop );
		addField( _topInsetBottom );
		addField( _topInsetSlope );

		addField( _minimumTopHeight );
		addField( _minimumTopSectionWidth );
		addField( _maximumTopSectionWidth );
		addField( _minimumTopSectionHeight );
		addField( _maximumTopSectionHeight );
		addField( _horizontalTopSections );
		addField( _topSectionInsetLeft );
		addField( _topSectionInsetRight );
		addField( _topSectionVerticalSeparatorInset );
		addField( _topSectionInsetTop );
		addField( _topSectionInsetBottom );
		addField( _topSectionInsetSlope );

		// The inset blocks for track, door, section and panel each register left, right, top,
		// bottom and slope in that order. The panel block adds a separator inset, and the extra
		// panel insets have no slope entry.
		addField( _trackInsetLeft );
		addField( _trackInsetRight );
		addField( _trackInsetTop );
		addField( _trackInsetBottom );
		addField( _trackInsetSlope );
		addField( _doorInsetLeft );
		addField( _doorInsetRight );
		addField( _doorInsetTop );
		addField( _doorInsetBottom );
		addField( _doorInsetSlope );
		addField( _sectionInsetLeft );
		addField( _sectionInsetRight );
		addField( _sectionInsetTop );
		addField( _sectionInsetBottom );
		addField( _sectionInsetSlope );
		addField( _panelInsetLeft );
		addField( _panelInsetRight );
		addField( _panelInsetTop );
		addField( _panelInsetBottom );
		addField( _panelInsetSlope );
		addField( _panelInsetSeparator );
		addField( _extraPanelInsetLeft );
		addField( _extraPanelInsetRight );
		addField( _extraPanelInsetTop );
		addField( _extraPanelInsetBottom );

		// Unlike the track offsets, these numbered fields start at 1. Each one is registered
		// immediately before its matching Info field, so the two stay adjacent. This block has 30
		// pairs.
		addField( _pf1 );
		addField( _pf1Info );
		addField( _pf2 );
		addField( _pf2Info );
		addField( _pf3 );
		addField( _pf3Info );
		addField( _pf4 );
		addField( _pf4Info );
		addField( _pf5 );
		addField( _pf5Info );
		addField( _pf6 );
		addField( _pf6Info );
		addField( _pf7 );
		addField( _pf7Info );
		addField( _pf8 );
		addField( _pf8Info );
		addField( _pf9 );
		addField( _pf9Info );
		addField( _pf10 );
		addField( _pf10Info );
		addField( _pf11 );
		addField( _pf11Info );
		addField( _pf12 );
		addField( _pf12Info );
		addField( _pf13 );
		addField( _pf13Info );
		addField( _pf14 );
		addField( _pf14Info );
		addField( _pf15 );
		addField( _pf15Info );
		addField( _pf16 );
		addField( _pf16Info );
		addField( _pf17 );
		addField( _pf17Info );
		addField( _pf18 );
		addField( _pf18Info );
		addField( _pf19 );
		addField( _pf19Info );
		addField( _pf20 );
		addField( _pf20Info );
		addField( _pf21 );
		addField( _pf21Info );
		addField( _pf22 );
		addField( _pf22Info );
		addField( _pf23 );
		addField( _pf23Info );
		addField( _pf24 );
		addField( _pf24Info );
		addField( _pf25 );
		addField( _pf25Info );
		addField( _pf26 );
		addField( _pf26Info );
		addField( _pf27 );
		addField( _pf27Info );
		addField( _pf28 );
		addField( _pf28Info );
		addField( _pf29 );
		addField( _pf29Info );
		addField( _pf30 );
		addField( _pf30Info );

		// This block has 20 numbered fields, 1 through 20, each followed by its Info field.
		addField( _pi1 );
		addField( _pi1Info );
		addField( _pi2 );
		addField( _pi2Info );
		addField( _pi3 );
		addField( _pi3Info );
		addField( _pi4 );
		addField( _pi4Info );
		addField( _pi5 );
		addField( _pi5Info );
		addField( _pi6 );
		addField( _pi6Info );
		addField( _pi7 );
		addField( _pi7Info );
		addField( _pi8 );
		addField( _pi8Info );
		addField( _pi9 );
		addField( _pi9Info );
		addField( _pi10 );
		addField( _pi10Info );
		addField( _pi11 );
		addField( _pi11Info );
		addField( _pi12 );
		addField( _pi12Info );
		addField( _pi13 );
		addField( _pi13Info );
		addField( _pi14 );
		addField( _pi14Info );
		addField( _pi15 );
		addField( _pi15Info );
		addField( _pi16 );
		addField( _pi16Info );
		addField( _pi17 );
		addField( _pi17Info );
		addField( _pi18 );
		addField( _pi18Info );
		addField( _pi19 );
		addField( _pi19Info );
		addField( _pi20 );
		addField( _pi20Info );

		// This block also has 20 numbered pairs, 1 through 20.
		addField( _ps1 );
		addField( _ps1Info );
		addField( _ps2 );
		addField( _ps2Info );
		addField( _ps3 );
		addField( _ps3Info );
		addField( _ps4 );
		addField( _ps4Info );
		addField( _ps5 );
		addField( _ps5Info );
		addField( _ps6 );
		addField( _ps6Info );
		addField( _ps7 );
		addField( _ps7Info );
		addField( _ps8 );
		addField( _ps8Info );
		addField( _ps9 );
		addField( _ps9Info );
		addField( _ps10 );
		addField( _ps10Info );
		addField( _ps11 );
		addField( _ps11Info );
		addField( _ps12 );
		addField( _ps12Info );
		addField( _ps13 );
		addField( _ps13Info );
		addField( _ps14 );
		addField( _ps14Info );
		addField( _ps15 );
		addField( _ps15Info );
		addField( _ps16 );
		addField( _ps16Info );
		addField( _ps17 );
		addField( _ps17Info );
		addField( _ps18 );
		addField( _ps18Info );
		addField( _ps19 );
		addField( _ps19Info );
		addField( _ps20 );
		addField( _ps20Info );

		// This block repeats the 30-pair layout used above, from _sf1 with _sf1Info through _sf30
		// with _sf30Info.
		addField( _sf1 );
		addField( _sf1Info );
		addField( _sf2 );
		addField( _sf2Info );
		addField( _sf3 );
		addField( _sf3Info );
		addField( _sf4 );
		addField( _sf4Info );
		addField( _sf5 );
		addField( _sf5Info );
		addField( _sf6 );
		addField( _sf6Info );
		addField( _sf7 );
		addField( _sf7Info );
		addField( _sf8 );
		addField( _sf8Info );
		addField( _sf9 );
		addField( _sf9Info );
		addField( _sf10 );
		addField( _sf10Info );
		addField( _sf11 );
		addField( _sf11Info );
		addField( _sf12 );
		addField( _sf12Info );
		addField( _sf13 );
		addField( _sf13Info );
		addField( _sf14 );
		addField( _sf14Info );
		addField( _sf15 );
		addField( _sf15Info );
		addField( _sf16 );
		addField( _sf16Info );
		addField( _sf17 );
		addField( _sf17Info );
		addField( _sf18 );
		addField( _sf18Info );
		addField( _sf19 );
		addField( _sf19Info );
		addField( _sf20 );
		addField( _sf20Info );
		addField( _sf21 );
		addField( _sf21Info );
		addField( _sf22 );
		addField( _sf22Info );
		addField( _sf23 );
		addField( _sf23Info );
		addField( _sf24 );
		addField( _sf24Info );
		addField( _sf25 );
		addField( _sf25Info );
		addField( _sf26 );
		addField( _sf26Info );
		addField( _sf27 );
		addField( _sf27Info );
		addField( _sf28 );
		addField( _sf28Info );
		addField( _sf29 );
		addField( _sf29Info );
		addField( _sf30 );
		addField( _sf30Info );

		// This block has 20 pairs, 1 through 20.
		addField( _si1 );
		addField( _si1Info );
		addField( _si2 );
		addField( _si2Info );
		addField( _si3 );
		addField( _si3Info );
		addField( _si4 );
		addField( _si4Info );
		addField( _si5 );
		addField( _si5Info );
		addField( _si6 );
		addField( _si6Info );
		addField( _si7 );
		addField( _si7Info );
		addField( _si8 );
		addField( _si8Info );
		addField( _si9 );
		addField( _si9Info );
		addField( _si10 );
		addField( _si10Info );
		addField( _si11 );
		addField( _si11Info );
		addField( _si12 );
		addField( _si12Info );
		addField( _si13 );
		addField( _si13Info );
		addField( _si14 );
		addField( _si14Info );
		addField( _si15 );
		addField( _si15Info );
		addField( _si16 );
		addField( _si16Info );
		addField( _si17 );
		addField( _si17Info );
		addField( _si18 );
		addField( _si18Info );
		addField( _si19 );
		addField( _si19Info );
		addField( _si20 );
		addField( _si20Info );

		// This block has 20 pairs, 1 through 20.
		addField( _ss1 );
		addField( _ss1Info );
		addField( _ss2 );
		addField( _ss2Info );
		addField( _ss3 );
		addField( _ss3Info );
		addField( _ss4 );
		addField( _ss4Info );
		addField( _ss5 );
		addField( _ss5Info );
		addField( _ss6 );
		addField( _ss6Info );
		addField( _ss7 );
		addField( _ss7Info );
		addField( _ss8 );
		addField( _ss8Info );
		addField( _ss9 );
		addField( _ss9Info );
		addField( _ss10 );
		addField( _ss10Info );
		addField( _ss11 );
		addField( _ss11Info );
		addField( _ss12 );
		addField( _ss12Info );
		addField( _ss13 );
		addField( _ss13Info );
		addField( _ss14 );
		addField( _ss14Info );
		addField( _ss15 );
		addField( _ss15Info );
		addField( _ss16 );
		addField( _ss16Info );
		addField( _ss17 );
		addField( _ss17Info );
		addField( _ss18 );
		addField( _ss18Info );
		addField( _ss19 );
		addField( _ss19Info );
		addField( _ss20 );
		addField( _ss20Info );

		// This block has 30 pairs, 1 through 30, with the same field-then-Info order.
		addField( _ef1 );
		addField( _ef1Info );
		addField( _ef2 );
		addField( _ef2Info );
		addField( _ef3 );
		addField( _ef3Info );
		addField( _ef4 );
		addField( _ef4Info );
		addField( _ef5 );
		addField( _ef5Info );
		addField( _ef6 );
		addField( _ef6Info );
		addField( _ef7 );
		addField( _ef7Info );
		addField( _ef8 );
		addField( _ef8Info );
		addField( _ef9 );
		addField( _ef9Info );
		addField( _ef10 );
		addField( _ef10Info );
		addField( _ef11 );
		addField( _ef11Info );
		addField( _ef12 );
		addField( _ef12Info );
		addField( _ef13 );
		addField( _ef13Info );
		addField( _ef14 );
		addField( _ef14Info );
		addField( _ef15 );
		addField( _ef15Info );
		addField( _ef16 );
		addField( _ef16Info );
		addField( _ef17 );
		addField( _ef17Info );
		addField( _ef18 );
		addField( _ef18Info );
		addField( _ef19 );
		addField( _ef19Info );
		addField( _ef20 );
		addField( _ef20Info );
		addField( _ef21 );
		addField( _ef21Info );
		addField( _ef22 );
		addField( _ef22Info );
		addField( _ef23 );
		addField( _ef23Info );
		addField( _ef24 );
		addField( _ef24Info );
		addField( _ef25 );
		addField( _ef25Info );
		addField( _ef26 );
		addField( _ef26Info );
		addField( _ef27 );
		addField( _ef27Info );
		addField( _ef28 );
		addField( _ef28Info );
		addField( _ef29 );
		addField( _ef29Info );
		addField( _ef30 );
		addField( _ef30Info );

		// This block has 20 pairs, 1 through 20.
		addField( _ei1 );
		addField( _ei1Info );
		addField( _ei2 );
		addField( _ei2Info );
		addField( _ei3 );
		addField( _ei3Info );
		addField( _ei4 );
		addField( _ei4Info );
		addField( _ei5 );
		addField( _ei5Info );
		addField( _ei6 );
		addField( _ei6Info );
		addField( _ei7 );
		addField( _ei7Info );
		addField( _ei8 );
		addField( _ei8Info );
		addField( _ei9 );
		addField( _ei9Info );
		addField( _ei10 );
		addField( _ei10Info );
		addField( _ei11 );
		addField( _ei11Info );
		addField( _ei12 );
		addField( _ei12Info );
		addField( _ei13 );
		addField( _ei13Info );
		addField( _ei14 );
		addField( _ei14Info );
		addField( _ei15 );
		addField( _ei15Info );
		addField( _ei16 );
		addField( _ei16Info );
		addField( _ei17 );
		addField( _ei17Info );
		addField( _ei18 );
		addField( _ei18Info );
		addField( _ei19 );
		addField( _ei19Info );
		addField( _ei20 );
		addField( _ei20Info );

		// This block has 20 pairs, 1 through 20. Across all nine numbered blocks there are three
		// with 30 pairs and six with 20.
		addField( _es1 );
		addField( _es1Info );
		addField( _es2 );
		addField( _es2Info );
		addField( _es3 );
		addField( _es3Info );
		addField( _es4 );
		addField( _es4Info );
		addField( _es5 );
		addField( _es5Info );
		addField( _es6 );
		addField( _es6Info );
		addField( _es7 );
		addField( _es7Info );
		addField( _es8 );
		addField( _es8Info );
		addField( _es9 );
		addField( _es9Info );
		addField( _es10 );
		addField( _es10Info );
		addField( _es11 );
		addField( _es11Info );
		addField( _es12 );
		addField( _es12Info );
		addField( _es13 );
		addField( _es13Info );
		addField( _es14 );
		addField( _es14Info );
		addField( _es15 );
		addField( _es15Info );
		addField( _es16 );
		addField( _es16Info );
		addField( _es17 );
		addField( _es17Info );
		addField( _es18 );
		addField( _es18Info );
		addField( _es19 );
		addField( _es19Info );
		addField( _es20 );
		addField( _es20Info );

		// The price component fields cover portal, side, side section, top, top section, door
		// configuration, track, door, fixed element and element section. The flag
		// _panelPriceCalculatorUsed is registered just before the panel price components.
		addField( _portalPriceComponents );
		addField( _sidePriceComponents );
		addField( _sideSectionPriceComponents );
		addField( _topPriceComponents );
		addField( _topSectionPriceComponents );
		addField( _doorConfigurationPriceComponents );
		addField( _trackPriceComponents );
		addField( _doorPriceComponents );
		addField( _fixedElementPriceComponents );
		addField( _elementSectionPriceComponents );
		addField( _panelPriceCalculatorUsed );
		addField( _panelPriceComponents );

		// The geometry path prefix is registered together with the option fields.
		addField( _geometryPathPrefix );
		addField( _portalOptions );
		addField( _doorConfigurationOptions );
		addField( _doorOptions );
		addField( _sectionOptions );
		addField( _defaultOptions );

		addField( _assemblyImage );
		addField( _assemblyReference );
		addField( _assemblyText );
		addField( _assemblySteps );

		// The final block registers the visual environment, the validation rule fields, the door
		// templates and the default door template.
		addField( _visualEnvironment );
		addField( _portalValidationRules );
		addField( _doorConfigurationValidationRules );
		addField( _doorValidationRules );
		addField( _fixedElementValidationRules );
		addField( _doorTemplates );
		addField( _defaultDoorTemplate );
	}

	/**
	 * The ROM model comes from the parent when a parent is given, so the rom argument only matters
	 * for an object without a parent.
	 */
	@SuppressWarnings({ "UnusedDeclaration" })
	public DoorSystem( RomModel<?> rom,
			@Nullable nobody parent )
	{
		// A given parent's ROM takes precedence over the rom argument; the model constructor
		// registers the fields.
		this( parent != null ? parent.getROM() : rom );
		// init gets the same parent, which may be null.
		init( parent );
	}

	/**
	 * Base checks run first; the depth check is reached only if they complete without throwing
	 * RomException.
	 */
	@Override
	protected void check()
			throws RomException
	{
		super.check();
		check_depth();
	}

	//
	// Derivation of default values
	//

	public DoorType deriveDoorType()
	{
		// Default that getDoorType stores when the field needs an update. The method is public and
		// non-final, so a subclass can return another type.
		return DoorType.SLIDING;
	}

	public double deriveDefaultConfigurationHeight( AbstractDoorConfiguration configuration )
	{
		// The same height for every configuration. The argument is unused here but lets an
		// overriding method derive per configuration.
		return 2200d;
	}

	public int deriveDefaultTrackCount( AbstractDoorConfiguration configuration )
	{
		// Minimum, default and maximum track count all derive to 1, so the default range minimum
		// <= default <= maximum holds with a single track.
		return 1;
	}

	public int deriveMinimumTrackCount( AbstractDoorConfiguration configuration )
	{
		return 1;
	}

	public int deriveMaximumTrackCount( AbstractDoorConfiguration configuration )
	{
		return 1;
	}

	public int deriveMinimumDoorCount( AbstractDoorConfiguration configuration )
	{
		// By default the door count ranges from 0 to 99.
		return 0;
	}

	public int deriveMaximumDoorCount( AbstractDoorConfiguration configuration )
	{
		return 99;
	}

	public double deriveMaximumConfigurationWidth( AbstractDoorConfiguration configuration )
	{
		// The derived default is 0 for every configuration.
		return 0d;
	}

	public double deriveMaximumConfigurationHeight( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}

	public double deriveSideSectionConfigurationExtraWidth( PortalConfiguration configuration )
	{
		// Takes a PortalConfiguration rather than an AbstractDoorConfiguration, matching its
		// getter.
		return 0d;
	}

	public boolean deriveHalfOpeningWidthIfSingleTrack()
	{
		// On by default, so with a single track the opening width of regular doors counts as half.
		return true;
	}

	public double deriveSingleTrackPortalOverlayLeft( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}

	public double deriveSingleTrackPortalOverlayRight( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}

	public double deriveTrackOffset0( AbstractDoorConfiguration configuration )
	{
		// Default offsets step by 40 from 10: offset n = 10 + 40 * n. That puts track 0 at 10,
		// track 3 at 130 and track 9 at 370.
		return 10d;
	}

	public double deriveTrackOffset1( AbstractDoorConfiguration configuration )
	{
		return 50d;
	}

	public double deriveTrackOffset2( AbstractDoorConfiguration configuration )
	{
		return 90d;
	}

	public double deriveTrackOffset3( AbstractDoorConfiguration configuration )
	{
		return 130d;
	}

	public double deriveTrackOffset4( AbstractDoorConfiguration configuration )
	{
		return 170d;
	}

	public double deriveTrackOffset5( AbstractDoorConfiguration configuration )
	{
		return 210d;
	}

	public double deriveTrackOffset6( AbstractDoorConfiguration configuration )
	{
		return 250d;
	}

	public double deriveTrackOffset7( AbstractDoorConfiguration configuration )
	{
		return 290d;
	}

	public double deriveTrackOffset8( AbstractDoorConfiguration configuration )
	{
		return 330d;
	}

	public double deriveTrackOffset9( AbstractDoorConfiguration configuration )
	{
		return 370d;
	}

	public double deriveTrackWidth()
	{
		// The default of 5 is smaller than the 40 step between default track offsets.
		return 5d;
	}

	public double deriveDepth( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}

	public double deriveConnectedSectionBaseOffsetX( AbstractDoorConfiguration configuration )
	{
		return 0d;
	}

	//
	// Getters and setters for attributes
	//

	public DoorType getDoorType()
	{
		// Door type has no evaluated form and takes no configuration. Derivation runs only when
		// the field needs an update, and setDerived stores the result.
		if ( !_doorType.needUpdate() )
		{
			return _doorType.get();
		}

		return _doorType.setDerived( deriveDoorType() );
	}

	public double getDefaultConfigurationHeight( AbstractDoorConfiguration configuration )
	{
		// An evaluated field takes precedence over explicit and derived values. It is evaluated
		// against the given configuration, which may be null, on every call.
		if ( _defaultConfigurationHeight.isEvaluated() )
		{
			return _defaultConfigurationHeight.evaluate( configuration ).doubleValue();
		}

		// Derivation never replaces an explicit value. With a configuration, the derived value is
		// computed and stored again on every call, because it may depend on that configuration.
		// With null, the stored derived value is reused until the field needs an update.
		if ( !_defaultConfigurationHeight.isExplicit() && ( ( configuration != null ) || ( _defaultConfigurationHeight.needUpdate() ) ) )
		{
			return _defaultConfigurationHeight.setDerived( deriveDefaultConfigurationHeight( configuration ) );
		}

		// Reached for an explicit value, or for a null configuration when the stored value is up
		// to date.
		return _defaultConfigurationHeight.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight: evaluated first, then derived unless explicit,
	 * then the stored value.
	 */
	public int getDefaultTrackCount( AbstractDoorConfiguration configuration )
	{
		if ( _defaultTrackCount.isEvaluated() )
		{
			return _defaultTrackCount.evaluate( configuration ).intValue();
		}

		if ( !_defaultTrackCount.isExplicit() && ( ( configuration != null ) || ( _defaultTrackCount.needUpdate() ) ) )
		{
			return _defaultTrackCount.setDerived( deriveDefaultTrackCount( configuration ) );
		}

		return _defaultTrackCount.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight. Callers that compare track counts get each
	 * bound resolved on its own.
	 */
	public int getMinimumTrackCount( AbstractDoorConfiguration configuration )
	{
		if ( _minimumTrackCount.isEvaluated() )
		{
			return _minimumTrackCount.evaluate( configuration ).intValue();
		}

		if ( !_minimumTrackCount.isExplicit() && ( ( configuration != null ) || ( _minimumTrackCount.needUpdate() ) ) )
		{
			return _minimumTrackCount.setDerived( deriveMinimumTrackCount( configuration ) );
		}

		return _minimumTrackCount.get();
	}

	public int getMaximumTrackCount( AbstractDoorConfiguration configuration )
	{
		if ( _maximumTrackCount.isEvaluated() )
		{
			return _maximumTrackCount.evaluate( configuration ).intValue();
		}

		if ( !_maximumTrackCount.isExplicit() && ( ( configuration != null ) || ( _maximumTrackCount.needUpdate() ) ) )
		{
			return _maximumTrackCount.setDerived( deriveMaximumTrackCount( configuration ) );
		}

		return _maximumTrackCount.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight, applied to the lower door count bound.
	 */
	public int getMinimumDoorCount( AbstractDoorConfiguration configuration )
	{
		if ( _minimumDoorCount.isEvaluated() )
		{
			return _minimumDoorCount.evaluate( configuration ).intValue();
		}

		if ( !_minimumDoorCount.isExplicit() && ( ( configuration != null ) || ( _minimumDoorCount.needUpdate() ) ) )
		{
			return _minimumDoorCount.setDerived( deriveMinimumDoorCount( configuration ) );
		}

		return _minimumDoorCount.get();
	}

	public int getMaximumDoorCount( AbstractDoorConfiguration configuration )
	{
		if ( _maximumDoorCount.isEvaluated() )
		{
			return _maximumDoorCount.evaluate( configuration ).intValue();
		}

		if ( !_maximumDoorCount.isExplicit() && ( ( configuration != null ) || ( _maximumDoorCount.needUpdate() ) ) )
		{
			return _maximumDoorCount.setDerived( deriveMaximumDoorCount( configuration ) );
		}

		return _maximumDoorCount.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight; a non-null configuration recomputes the derived
	 * width on every call.
	 */
	public double getMaximumConfigurationWidth( AbstractDoorConfiguration configuration )
	{
		if ( _maximumConfigurationWidth.isEvaluated() )
		{
			return _maximumConfigurationWidth.evaluate( configuration ).doubleValue();
		}

		if ( !_maximumConfigurationWidth.isExplicit() && ( ( configuration != null ) || ( _maximumConfigurationWidth.needUpdate() ) ) )
		{
			return _maximumConfigurationWidth.setDerived( deriveMaximumConfigurationWidth( configuration ) );
		}

		return _maximumConfigurationWidth.get();
	}

	public double getMaximumConfigurationHeight( AbstractDoorConfiguration configuration )
	{
		if ( _maximumConfigurationHeight.isEvaluated() )
		{
			return _maximumConfigurationHeight.evaluate( configuration ).doubleValue();
		}

		if ( !_maximumConfigurationHeight.isExplicit() && ( ( configuration != null ) || ( _maximumConfigurationHeight.needUpdate() ) ) )
		{
			return _maximumConfigurationHeight.setDerived( deriveMaximumConfigurationHeight( configuration ) );
		}

		return _maximumConfigurationHeight.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight, but the evaluation and derivation receive a
	 * PortalConfiguration.
	 */
	public double getSideSectionConfigurationExtraWidth( PortalConfiguration configuration )
	{
		if ( _sideSectionConfigurationExtraWidth.isEvaluated() )
		{
			return _sideSectionConfigurationExtraWidth.evaluate( configuration ).doubleValue();
		}

		if ( !_sideSectionConfigurationExtraWidth.isExplicit() && ( ( configuration != null ) || ( _sideSectionConfigurationExtraWidth.needUpdate() ) ) )
		{
			return _sideSectionConfigurationExtraWidth.setDerived( deriveSideSectionConfigurationExtraWidth( configuration ) );
		}

		return _sideSectionConfigurationExtraWidth.get();
	}

	/**
	 * Like getDoorType: no evaluated form, and the derived value is stored only when the field
	 * needs an update.
	 */
	public boolean isHalfOpeningWidthIfSingleTrack()
	{
		if ( !_halfOpeningWidthIfSingleTrack.needUpdate() )
		{
			return _halfOpeningWidthIfSingleTrack.get();
		}

		return _halfOpeningWidthIfSingleTrack.setDerived( deriveHalfOpeningWidthIfSingleTrack() );
	}

	/**
	 * Same order as getDefaultConfigurationHeight; the left and right overlays are resolved
	 * independently.
	 */
	public double getSingleTrackPortalOverlayLeft( AbstractDoorConfiguration configuration )
	{
		if ( _singleTrackPortalOverlayLeft.isEvaluated() )
		{
			return _singleTrackPortalOverlayLeft.evaluate( configuration ).doubleValue();
		}

		if ( !_singleTrackPortalOverlayLeft.isExplicit() && ( ( configuration != null ) || ( _singleTrackPortalOverlayLeft.needUpdate() ) ) )
		{
			return _singleTrackPortalOverlayLeft.setDerived( deriveSingleTrackPortalOverlayLeft( configuration ) );
		}

		return _singleTrackPortalOverlayLeft.get();
	}

	public double getSingleTrackPortalOverlayRight( AbstractDoorConfiguration configuration )
	{
		if ( _singleTrackPortalOverlayRight.isEvaluated() )
		{
			return _singleTrackPortalOverlayRight.evaluate( configuration ).doubleValue();
		}

		if ( !_singleTrackPortalOverlayRight.isExplicit() && ( ( configuration != null ) || ( _singleTrackPortalOverlayRight.needUpdate() ) ) )
		{
			return _singleTrackPortalOverlayRight.setDerived( deriveSingleTrackPortalOverlayRight( configuration ) );
		}

		return _singleTrackPortalOverlayRight.get();
	}

	/**
	 * Each track offset getter follows the getDefaultConfigurationHeight order for its own field.
	 * Changing one offset does not shift the others.
	 */
	public double getTrackOffset0( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset0.isEvaluated() )
		{
			return _trackOffset0.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset0.isExplicit() && ( ( configuration != null ) || ( _trackOffset0.needUpdate() ) ) )
		{
			return _trackOffset0.setDerived( deriveTrackOffset0( configuration ) );
		}

		return _trackOffset0.get();
	}

	public double getTrackOffset1( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset1.isEvaluated() )
		{
			return _trackOffset1.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset1.isExplicit() && ( ( configuration != null ) || ( _trackOffset1.needUpdate() ) ) )
		{
			return _trackOffset1.setDerived( deriveTrackOffset1( configuration ) );
		}

		return _trackOffset1.get();
	}

	public double getTrackOffset2( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset2.isEvaluated() )
		{
			return _trackOffset2.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset2.isExplicit() && ( ( configuration != null ) || ( _trackOffset2.needUpdate() ) ) )
		{
			return _trackOffset2.setDerived( deriveTrackOffset2( configuration ) );
		}

		return _trackOffset2.get();
	}

	public double getTrackOffset3( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset3.isEvaluated() )
		{
			return _trackOffset3.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset3.isExplicit() && ( ( configuration != null ) || ( _trackOffset3.needUpdate() ) ) )
		{
			return _trackOffset3.setDerived( deriveTrackOffset3( configuration ) );
		}

		return _trackOffset3.get();
	}

	public double getTrackOffset4( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset4.isEvaluated() )
		{
			return _trackOffset4.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset4.isExplicit() && ( ( configuration != null ) || ( _trackOffset4.needUpdate() ) ) )
		{
			return _trackOffset4.setDerived( deriveTrackOffset4( configuration ) );
		}

		return _trackOffset4.get();
	}

	public double getTrackOffset5( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset5.isEvaluated() )
		{
			return _trackOffset5.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset5.isExplicit() && ( ( configuration != null ) || ( _trackOffset5.needUpdate() ) ) )
		{
			return _trackOffset5.setDerived( deriveTrackOffset5( configuration ) );
		}

		return _trackOffset5.get();
	}

	public double getTrackOffset6( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset6.isEvaluated() )
		{
			return _trackOffset6.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset6.isExplicit() && ( ( configuration != null ) || ( _trackOffset6.needUpdate() ) ) )
		{
			return _trackOffset6.setDerived( deriveTrackOffset6( configuration ) );
		}

		return _trackOffset6.get();
	}

	public double getTrackOffset7( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset7.isEvaluated() )
		{
			return _trackOffset7.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset7.isExplicit() && ( ( configuration != null ) || ( _trackOffset7.needUpdate() ) ) )
		{
			return _trackOffset7.setDerived( deriveTrackOffset7( configuration ) );
		}

		return _trackOffset7.get();
	}

	public double getTrackOffset8( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset8.isEvaluated() )
		{
			return _trackOffset8.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset8.isExplicit() && ( ( configuration != null ) || ( _trackOffset8.needUpdate() ) ) )
		{
			return _trackOffset8.setDerived( deriveTrackOffset8( configuration ) );
		}

		return _trackOffset8.get();
	}

	public double getTrackOffset9( AbstractDoorConfiguration configuration )
	{
		if ( _trackOffset9.isEvaluated() )
		{
			return _trackOffset9.evaluate( configuration ).doubleValue();
		}

		if ( !_trackOffset9.isExplicit() && ( ( configuration != null ) || ( _trackOffset9.needUpdate() ) ) )
		{
			return _trackOffset9.setDerived( deriveTrackOffset9( configuration ) );
		}

		return _trackOffset9.get();
	}

	/**
	 * Like getDoorType: no configuration, and derivation only runs when the field needs an update.
	 */
	public double getTrackWidth()
	{
		if ( !_trackWidth.needUpdate() )
		{
			return _trackWidth.get();
		}

		return _trackWidth.setDerived( deriveTrackWidth() );
	}

	/**
	 * Same order as getDefaultConfigurationHeight. The result is what check_depth runs after
	 * during check.
	 */
	public double getDepth( AbstractDoorConfiguration configuration )
	{
		if ( _depth.isEvaluated() )
		{
			return _depth.evaluate( configuration ).doubleValue();
		}

		if ( !_depth.isExplicit() && ( ( configuration != null ) || ( _depth.needUpdate() ) ) )
		{
			return _depth.setDerived( deriveDepth( configuration ) );
		}

		return _depth.get();
	}

	/**
	 * Same order as getDefaultConfigurationHeight, applied to the base X offset.
	 */
	public double getConnectedSectionBaseOffsetX( AbstractDoorConfiguration configuration )
	{
		if ( _connectedSectionBaseOffsetX.isEvaluated() )
		{
			return _connectedSectionBaseOffsetX.evaluate( configuration ).doubleValue();
		}

		if ( !_connectedSectionBaseOffsetX.isExplicit() && ( ( configuration != null ) || ( _connectedSectionBaseOffsetX.needUpdate() ) ) )
		{
			return _connectedSectionBaseOffsetX.setDerived( deriveConnectedSectionBaseOffsetX( configuration ) );
		}

		return _connectedSectionBaseOffsetX.get();
	}

	/**
	 * Setters store the value directly. No derivation or evaluation happens here; that is left to
	 * the getters.
	 */
	public void setDoorType( DoorType doorType )
	{
		_doorType.set( doorType );
	}

	public void setDefaultConfigurationHeight( double defaultConfigurationHeight )
	{
		_defaultConfigurationHeight.set( defaultConfigurationHeight );
	}

	public void setDefaultTrackCount( int defaultTrackCount )
	{
		_defaultTrackCount.set( defaultTrackCount );
	}

	public void setMinimumTrackCount( int minimumTrackCount )
	{
		_minimumTrackCount.set( minimumTrackCount );
	}

	public void setMaximumTrackCount( int maximumTrackCount )
	{
		_maximumTrackCount.set( maximumTrackCount );
	}

	public void setMinimumDoorCount( int minimumDoorCount )
	{
		_minimumDoorCount.set( minimumDoorCount );
	}

	public void setMaximumDoorCount( int maximumDoorCount )
	{
		_maximumDoorCount.set( maximumDoorCount );
	}

	public void setMaximumConfigurationWidth( double maximumConfigurationWidth )
	{
		_maximumConfigurationWidth.set( maximumConfigurationWidth );
	}

	public void setMaximumConfigurationHeight( double maximumConfigurationHeight )
	{
		_maximumConfigurationHeight.set( maximumConfigurationHeight );
	}

	public void setSideSectionConfigurationExtraWidth( double sideSectionConfigurationExtraWidth )
	{
		_sideSectionConfigurationExtraWidth.set( sideSectionConfigurationExtraWidth );
	}

	public void setHalfOpeningWidthIfSingleTrack( boolean halfOpeningWidthIfSingleTrack )
	{
		_halfOpeningWidthIfSingleTrack.set( halfOpeningWidthIfSingleTrack );
	}

	public void setSingleTrackPortalOverlayLeft( double singleTrackPortalOverlayLeft )
	{
		_singleTrackPortalOverlayLeft.set( singleTrackPortalOverlayLeft );
	}

	public void setSingleTrackPortalOverlayRight( double singleTrackPortalOverlayRight )
	{
		_singleTrackPortalOverlayRight.set( singleTrackPortalOverlayRight );
	}

	public void setTrackOffset0( double trackOffset0 )
	{
		_trackOffset0.set( trackOffset0 );
	}

	public void setTrackOffset1( double trackOffset1 )
	{
		_trackOffset1.set( trackOffset1 );
	}

	public void setTrackOffset2( double trackOffset2 )
	{
		_trackOffset2.set( trackOffset2 );
	}

	public void setTrackOffset3( double trackOffset3 )
	{
		_trackOffset3.set( trackOffset3 );
	}

	public void setTrackOffset4( double trackOffset4 )
	{
		_trackOffset4.set( trackOffset4 );
	}

	public void setTrackOffset5( double trackOffset5 )
	{
		_trackOffset5.set( trackOffset5 );
	}

	public void setTrackOffset6( double trackOffset6 )
	{
		_trackOffset6.set( trackOffset6 );
	}

	public void setTrackOffset7( double trackOffset7 )
	{
		_trackOffset7.set( trackOffset7 );
	}

	public void setTrackOffset8( double trackOffset8 )
	{
		_trackOffset8.set( trackOffset8 );
	}

	public void setTrackOffset9( double trackOffset9 )
	{
		_trackOffset9.set( trackOffset9 );
	}

	public void setTrackWidth( double trackWidth )
	{
		_trackWidth.set( trackWidth );
	}

	public void setDepth( double depth )
	{
		_depth.set( depth );
	}

	public void setConnectedSectionBaseOffsetX( double connectedSectionBaseOffsetX )
	{
		_connectedSectionBaseOffsetX.set( connectedSectionBaseOffsetX );
	}

	/**
	 * Get X coordinate of reference point of the connected section relative to this door.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Local offset.
	 */
	public double getConnectedSectionLocalOffsetX( final AbstractDoorConfiguration context )
	{
		double result;
		// An evaluated field is computed from the context on every call. The stored value is
		// neither read nor replaced, so results can differ per context.
		if ( _connectedSectionLocalOffsetX.isEvaluated() )
		{
			result = _connectedSectionLocalOffsetX.evaluate( context );
		}
		else
		{
			// A stored value is used when it was set explicitly, or when there is no context and
			// the stored value is still up to date. A non-null context on a non-explicit field
			// always falls through to derivation, so every such call derives again.
			if ( _connectedSectionLocalOffsetX.isExplicit() || ( context == null && !_connectedSectionLocalOffsetX.needUpdate() ) )
			{
				result = _connectedSectionLocalOffsetX.get();
			}
			else
			{
				// The value from setDerived is both stored and returned. A later call with a null
				// context gets this value back without deriving, for as long as no update is
				// pending. A value derived for one door can thus become the answer for
				// context-less callers.
				result = _connectedSectionLocalOffsetX.setDerived( deriveConnectedSectionLocalOffsetX( context ) );
			}
		}
		return result;
	}

	/**
	 * Default derivation ignores the context and gives 0.0. It is also reached with a null context
	 * when the stored value is stale, so overrides must accept null.
	 */
	public double deriveConnectedSectionLocalOffsetX( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	/**
	 * Set X coordinate of reference point of the connected section relative to this door.
	 *
	 * @param connectedSectionLocalOffsetX new local offset.
	 */
	public void setConnectedSectionLocalOffsetX( final double connectedSectionLocalOffsetX )
	{
		_connectedSectionLocalOffsetX.set( connectedSectionLocalOffsetX );
	}

	/**
	 * Get Offset between the rear side of the cabinet and the rear side of the section.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Offset between the rear side of the cabinet and the rear side of the section.
	 */
	public double getRearClearance( final AbstractDoorConfiguration context )
	{
		double result;
		// The rear clearance and its min and max are kept in three separate fields. Each is
		// resolved independently, so nothing here keeps the clearance between min and max.
		if ( _rearClearance.isEvaluated() )
		{
			result = _rearClearance.evaluate( context );
		}
		else
		{
			if ( _rearClearance.isExplicit() || ( context == null && !_rearClearance.needUpdate() ) )
			{
				result = _rearClearance.get();
			}
			else
			{
				result = _rearClearance.setDerived( deriveRearClearance( context ) );
			}
		}
		return result;
	}

	public double deriveRearClearance( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		// All three rear clearance defaults are 0.0, so by default the range collapses to one
		// value and the clearance sits on it.
		return 0.0;
	}

	/**
	 * Set Offset between the rear side of the cabinet and the rear side of the section.
	 * @param rearClearance new offset between the rear side of the cabinet and the rear side of the section.
	 */
	public void setRearClearance( final double rearClearance )
	{
		_rearClearance.set( rearClearance );
	}

	/**
	 * Get Minimum offset between the rear side of the cabinet and the rear side of the section.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Minimum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public double getRearClearanceMin( final AbstractDoorConfiguration context )
	{
		double result;
		if ( _rearClearanceMin.isEvaluated() )
		{
			result = _rearClearanceMin.evaluate( context );
		}
		else
		{
			if ( _rearClearanceMin.isExplicit() || ( context == null && !_rearClearanceMin.needUpdate() ) )
			{
				result = _rearClearanceMin.get();
			}
			else
			{
				result = _rearClearanceMin.setDerived( deriveRearClearanceMin( context ) );
			}
		}
		return result;
	}

	public double deriveRearClearanceMin( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	/**
	 * Set Minimum offset between the rear side of the cabinet and the rear side of the section.
	 * @param rearClearanceMin new Minimum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public void setRearClearanceMin( final double rearClearanceMin )
	{
		_rearClearanceMin.set( rearClearanceMin );
	}

	/**
	 * Get Maximum offset between the rear side of the cabinet and the rear side of the section.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Maximum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public double getRearClearanceMax( final AbstractDoorConfiguration context )
	{
		double result;
		if ( _rearClearanceMax.isEvaluated() )
		{
			result = _rearClearanceMax.evaluate( context );
		}
		else
		{
			if ( _rearClearanceMax.isExplicit() || ( context == null && !_rearClearanceMax.needUpdate() ) )
			{
				result = _rearClearanceMax.get();
			}
			else
			{
				result = _rearClearanceMax.setDerived( deriveRearClearanceMax( context ) );
			}
		}
		return result;
	}

	public double deriveRearClearanceMax( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	/**
	 * Set Maximum offset between the rear side of the cabinet and the rear side of the section.
	 * @param rearClearanceMax new Maximum offset between the rear side of the cabinet and the rear side of the section.
	 */
	public void setRearClearanceMax( final double rearClearanceMax )
	{
		_rearClearanceMax.set( rearClearanceMax );
	}

	/**
	 * Get If {@code true}, dampers are supported.
	 *
	 * @return If {@code true}, dampers are supported.
	 */
	public boolean isDampersSupported()
	{
		boolean result;
		// This field has no context. Derivation happens only when needUpdate reports the stored
		// value stale; otherwise the stored value is returned, whether set or derived earlier.
		if ( !_dampersSupported.needUpdate() )
		{
			result = _dampersSupported.get();
		}
		else
		{
			// The derived value is stored through setDerived, so deriveDampersSupported runs again
			// only after the value becomes stale.
			result = _dampersSupported.setDerived( deriveDampersSupported() );
		}
		return result;
	}

	/**
	 * By default dampers are not supported. This is independent of deriveDampersPreferred, which
	 * defaults to true, so both flags must be checked.
	 */
	public boolean deriveDampersSupported()
	{
		return false;
	}

	/**
	 * Set If {@code true}, dampers are supported.
	 * @param dampersSupported new If {@code true}, dampers are supported.
	 */
	public void setDampersSupported( final boolean dampersSupported )
	{
		_dampersSupported.set( dampersSupported );
	}

	/**
	 * Get If {@code true}, dampers are preferred.
	 *
	 * @return If {@code true}, dampers are preferred.
	 */
	public boolean isDampersPreferred()
	{
		boolean result;
		if ( !_dampersPreferred.needUpdate() )
		{
			result = _dampersPreferred.get();
		}
		else
		{
			result = _dampersPreferred.setDerived( deriveDampersPreferred() );
		}
		return result;
	}

	public boolean deriveDampersPreferred()
	{
		// This default is true even though support defaults to false. A preference on its own does
		// not enable dampers.
		return true;
	}

	/**
	 * Set If {@code true}, dampers are preferred.
	 * @param dampersPreferred new If {@code true}, dampers are preferred.
	 */
	public void setDampersPreferred( final boolean dampersPreferred )
	{
		_dampersPreferred.set( dampersPreferred );
	}

	/**
	 * Get If {@code true}, a damper in the center of the door is supported.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return If {@code true}, a damper in the center of the door is supported.
	 */
	public boolean isCenterDampersSupported( final AbstractDoorConfiguration context )
	{
		boolean result;
		// Center damper flags take the door configuration as context and follow the same
		// evaluated, explicit, or derived order as getRearClearance.
		if ( _centerDampersSupported.isEvaluated() )
		{
			result = _centerDampersSupported.evaluate( context );
		}
		else
		{
			if ( _centerDampersSupported.isExplicit() || ( context == null && !_centerDampersSupported.needUpdate() ) )
			{
				result = _centerDampersSupported.get();
			}
			else
			{
				result = _centerDampersSupported.setDerived( deriveCenterDampersSupported( context ) );
			}
		}
		return result;
	}

	public boolean deriveCenterDampersSupported( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		// Default is not supported. The preferred flag below defaults to true and the required
		// flag to false, so callers see preferred without support unless one of these is
		// overridden.
		return false;
	}

	/**
	 * Set If {@code true}, a damper in the center of the door is supported.
	 * @param centerDampersSupported new If {@code true}, a damper in the center of the door is supported.
	 */
	public void setCenterDampersSupported( final boolean centerDampersSupported )
	{
		_centerDampersSupported.set( centerDampersSupported );
	}

	/**
	 * Get If {@code true}, a damper in the center of the door is preferred.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return If {@code true}, a damper in the center of the door is preferred.
	 */
	public boolean isCenterDampersPreferred( final AbstractDoorConfiguration context )
	{
		boolean result;
		if ( _centerDampersPreferred.isEvaluated() )
		{
			result = _centerDampersPreferred.evaluate( context );
		}
		else
		{
			if ( _centerDampersPreferred.isExplicit() || ( context == null && !_centerDampersPreferred.needUpdate() ) )
			{
				result = _centerDampersPreferred.get();
			}
			else
			{
				result = _centerDampersPreferred.setDerived( deriveCenterDampersPreferred( context ) );
			}
		}
		return result;
	}

	public boolean deriveCenterDampersPreferred( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		// Like deriveDampersPreferred, a true default here has no effect while support is false.
		return true;
	}

	/**
	 * Set If {@code true}, a damper in the center of the door is preferred.
	 * @param centerDampersPreferred new If {@code true}, a damper in the center of the door is preferred.
	 */
	public void setCenterDampersPreferred( final boolean centerDampersPreferred )
	{
		_centerDampersPreferred.set( centerDampersPreferred );
	}

	/**
	 * Get If {@code true}, a damper in the center of the door is required.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return If {@code true}, a damper in the center of the door is required.
	 */
	public boolean isCenterDampersRequired( final AbstractDoorConfiguration context )
	{
		boolean result;
		if ( _centerDampersRequired.isEvaluated() )
		{
			result = _centerDampersRequired.evaluate( context );
		}
		else
		{
			if ( _centerDampersRequired.isExplicit() || ( context == null && !_centerDampersRequired.needUpdate() ) )
			{
				result = _centerDampersRequired.get();
			}
			else
			{
				result = _centerDampersRequired.setDerived( deriveCenterDampersRequired( context ) );
			}
		}
		return result;
	}

	public boolean deriveCenterDampersRequired( @SuppressWarnings( "unused" ) final AbstractDoorConfiguration context )
	{
		// Default is not required. If an override makes this true while support stays false, the
		// two flags contradict each other; nothing here reconciles them.
		return false;
	}

	/**
	 * Set If {@code true}, a damper in the center of the door is required.
	 * @param centerDampersRequired new If {@code true}, a damper in the center of the door is required.
	 */
	public void setCenterDampersRequired( final boolean centerDampersRequired )
	{
		_centerDampersRequired.set( centerDampersRequired );
	}

	/**
	 * Get Minimum width of doors that will have a damper mounted.
	 *
	 * @return Minimum width of doors that will have a damper mounted.
	 */
	public double getMinimumWidthForDampers()
	{
		double result;
		if ( !_minimumWidthForDampers.needUpdate() )
		{
			result = _minimumWidthForDampers.get();
		}
		else
		{
			result = _minimumWidthForDampers.setDerived( deriveMinimumWidthForDampers() );
		}
		return result;
	}

	public double deriveMinimumWidthForDampers()
	{
		// Doors narrower than this get no damper by default. Example: a 250 wide door gets none,
		// while a 300 wide door qualifies.
		return 300.0;
	}

	/**
	 * Set Minimum width of doors that will have a damper mounted.
	 * @param minimumWidthForDampers new Minimum width of doors that will have a damper mounted.
	 */
	public void setMinimumWidthForDampers( final double minimumWidthForDampers )
	{
		// The width is stored as given. Nothing here keeps the damper thresholds in increasing
		// order after a change.
		_minimumWidthForDampers.set( minimumWidthForDampers );
	}

	/**
	 * Get Minimum width of doors that receive two dampers.
	 *
	 * @return Minimum width of doors that receive two dampers.
	 */
	public double getMinimumWidthForTwoDampers()
	{
		double result;
		if ( !_minimumWidthForTwoDampers.needUpdate() )
		{
			result = _minimumWidthForTwoDampers.get();
		}
		else
		{
			result = _minimumWidthForTwoDampers.setDerived( deriveMinimumWidthForTwoDampers() );
		}
		return result;
	}

	public double deriveMinimumWidthForTwoDampers()
	{
		// The two-damper threshold lies above the single-damper one. Example: a 450 wide door gets
		// one damper and a 650 wide door gets two.
		return 600.0;
	}

	/**
	 * Set Minimum width of doors that receive two dampers.
	 * @param minimumWidthForTwoDampers new Minimum width of doors that receive two dampers.
	 */
	public void setMinimumWidthForTwoDampers( final double minimumWidthForTwoDampers )
	{
		_minimumWidthForTwoDampers.set( minimumWidthForTwoDampers );
	}

	/**
	 * Get Minimum width of doors that receive a damper in the center.
	 *
	 * @return Minimum width of doors that receive a damper in the center.
	 */
	public double getMinimumWidthForCenterDamper()
	{
		double result;
		if ( !_minimumWidthForCenterDamper.needUpdate() )
		{
			result = _minimumWidthForCenterDamper.get();
		}
		else
		{
			result = _minimumWidthForCenterDamper.setDerived( deriveMinimumWidthForCenterDamper() );
		}
		return result;
	}

	public double deriveMinimumWidthForCenterDamper()
	{
		// The center threshold of 550 lies between the one- and two-damper thresholds. Example: a
		// 580 wide door reaches it but not the 600 needed for two dampers.
		return 550.0;
	}

	/**
	 * Set Minimum width of doors that receive a damper in the center.
	 * @param minimumWidthForCenterDamper new Minimum width of doors that receive a damper in the center.
	 */
	public void setMinimumWidthForCenterDamper( final double minimumWidthForCenterDamper )
	{
		_minimumWidthForCenterDamper.set( minimumWidthForCenterDamper );
	}

	/**
	 * Get Default number of sections into which a cabinet is divided.
	 *
	 * @return Default number of sections into which a cabinet is divided.
	 */
	public int getDefaultSectionCount()
	{
		int result;
		if ( !_defaultSectionCount.needUpdate() )
		{
			result = _defaultSectionCount.get();
		}
		else
		{
			result = _defaultSectionCount.setDerived( deriveDefaultSectionCount() );
		}
		return result;
	}

	public int deriveDefaultSectionCount()
	{
		// The default of 1 lies within the default range from deriveMinimumSectionCount to
		// deriveMaximumSectionCount, 1 to 8.
		return 1;
	}

	/**
	 * Set Default number of sections into which a cabinet is divided.
	 * @param defaultSectionCount new Default number of sections into which a cabinet is divided.
	 */
	public void setDefaultSectionCount( final int defaultSectionCount )
	{
		// The count is stored as given. Nothing here checks it against the minimum or maximum
		// section count.
		_defaultSectionCount.set( defaultSectionCount );
	}

	/**
	 * Get Minimum number of sections into which a cabinet can be divided.
	 *
	 * @return Minimum number of sections into which a cabinet can be divided.
	 */
	public int getMinimumSectionCount()
	{
		int result;
		if ( !_minimumSectionCount.needUpdate() )
		{
			result = _minimumSectionCount.get();
		}
		else
		{
			result = _minimumSectionCount.setDerived( deriveMinimumSectionCount() );
		}
		return result;
	}

	public int deriveMinimumSectionCount()
	{
		// Together with deriveMaximumSectionCount this gives a default range of 1 to 8 sections.
		return 1;
	}

	/**
	 * Set Minimum number of sections into which a cabinet can be divided.
	 * @param minimumSectionCount new Minimum number of sections into which a cabinet can be divided.
	 */
	public void setMinimumSectionCount( final int minimumSectionCount )
	{
		_minimumSectionCount.set( minimumSectionCount );
	}

	/**
	 * Get Maximum number of sections into which a cabinet can be divided.
	 *
	 * @return Maximum number of sections into which a cabinet can be divided.
	 */
	public int getMaximumSectionCount()
	{
		int result;
		if ( !_maximumSectionCount.needUpdate() )
		{
			result = _maximumSectionCount.get();
		}
		else
		{
			result = _maximumSectionCount.setDerived( deriveMaximumSectionCount() );
		}
		return result;
	}

	public int deriveMaximumSectionCount()
	{
		// With the default minimum section width of 100, eight sections need at least 800 of
		// width.
		return 8;
	}

	/**
	 * Set Maximum number of sections into which a cabinet can be divided.
	 * @param maximumSectionCount new Maximum number of sections into which a cabinet can be divided.
	 */
	public void setMaximumSectionCount( final int maximumSectionCount )
	{
		_maximumSectionCount.set( maximumSectionCount );
	}

	/**
	 * Get Minimum width of sections.
	 *
	 * @return Minimum width of sections.
	 */
	public double getMinimumSectionWidth()
	{
		double result;
		if ( !_minimumSectionWidth.needUpdate() )
		{
			result = _minimumSectionWidth.get();
		}
		else
		{
			result = _minimumSectionWidth.setDerived( deriveMinimumSectionWidth() );
		}
		return result;
	}

	public double deriveMinimumSectionWidth()
	{
		// This is the same default as deriveMinimumDoorWidth, both 100.
		return 100.0;
	}

	/**
	 * Set Minimum width of sections.
	 * @param minimumSectionWidth new Minimum width of sections.
	 */
	public void setMinimumSectionWidth( final double minimumSectionWidth )
	{
		_minimumSectionWidth.set( minimumSectionWidth );
	}

	/**
	 * Get Minimum height of sections.
	 *
	 * @return Minimum height of sections.
	 */
	public double getMinimumSectionHeight()
	{
		double result;
		if ( !_minimumSectionHeight.needUpdate() )
		{
			result = _minimumSectionHeight.get();
		}
		else
		{
			result = _minimumSectionHeight.setDerived( deriveMinimumSectionHeight() );
		}
		return result;
	}

	public double deriveMinimumSectionHeight()
	{
		// This is the same default as deriveMinimumDoorHeight, both 100.
		return 100.0;
	}

	/**
	 * Set Minimum height of sections.
	 * @param minimumSectionHeight new Minimum height of sections.
	 */
	public void setMinimumSectionHeight( final double minimumSectionHeight )
	{
		_minimumSectionHeight.set( minimumSectionHeight );
	}

	/**
	 * Get Default height for fixed sections in this system.
	 *
	 * @return Default height for fixed sections in this system.
	 */
	public double getDefaultFixedSectionHeight()
	{
		double result;
		if ( !_defaultFixedSectionHeight.needUpdate() )
		{
			result = _defaultFixedSectionHeight.get();
		}
		else
		{
			result = _defaultFixedSectionHeight.setDerived( deriveDefaultFixedSectionHeight() );
		}
		return result;
	}

	public double deriveDefaultFixedSectionHeight()
	{
		// This is twice the default minimum section height of 100.
		return 200.0;
	}

	/**
	 * Set Default height for fixed sections in this system.
	 * @param defaultFixedSectionHeight new Default height for fixed sections in this system.
	 */
	public void setDefaultFixedSectionHeight( final double defaultFixedSectionHeight )
	{
		_defaultFixedSectionHeight.set( defaultFixedSectionHeight );
	}

	/**
	 * Get Default material to use for panels in this system.
	 *
	 * @return Default material to use for panels in this system.
	 */
	public BoardAndEdgebandMaterial getDefaultPanelMaterial()
	{
		BoardAndEdgebandMaterial result;
		if ( !_defaultPanelMaterial.needUpdate() )
		{
			result = _defaultPanelMaterial.get();
		}
		else
		{
			result = _defaultPanelMaterial.setDerived( deriveDefaultPanelMaterial() );
		}
		return result;
	}

	public BoardAndEdgebandMaterial deriveDefaultPanelMaterial()
	{
		// There is no default material. The null is stored by setDerived, so
		// getDefaultPanelMaterial keeps returning null until a material is set or the value is
		// derived anew.
		return null;
	}

	/**
	 * Set Default material to use for panels in this system.
	 * @param defaultPanelMaterial new Default material to use for panels in this system.
	 */
	public void setDefaultPanelMaterial( final BoardAndEdgebandMaterial defaultPanelMaterial )
	{
		_defaultPanelMaterial.set( defaultPanelMaterial );
	}

	/**
	 * Get Secondary material to use for panels in this system.
	 *
	 * @return Secondary material to use for panels in this system.
	 */
	public BoardAndEdgebandMaterial getSecondaryPanelMaterial()
	{
		BoardAndEdgebandMaterial result;
		if ( !_secondaryPanelMaterial.needUpdate() )
		{
			result = _secondaryPanelMaterial.get();
		}
		else
		{
			result = _secondaryPanelMaterial.setDerived( deriveSecondaryPanelMaterial() );
		}
		return result;
	}

	public BoardAndEdgebandMaterial deriveSecondaryPanelMaterial()
	{
		// There is no secondary material by default. Callers must handle a null result.
		return null;
	}

	/**
	 * Set Secondary material to use for panels in this system.
	 * @param secondaryPanelMaterial new Secondary material to use for panels in this system.
	 */
	public void setSecondaryPanelMaterial( final BoardAndEdgebandMaterial secondaryPanelMaterial )
	{
		_secondaryPanelMaterial.set( secondaryPanelMaterial );
	}

	/**
	 * Get Minimum thickness for panels in this system.
	 *
	 * @return Minimum thickness for panels in this system.
	 */
	public double getMinimumPanelThickness()
	{
		double result;
		if ( !_minimumPanelThickness.needUpdate() )
		{
			result = _minimumPanelThickness.get();
		}
		else
		{
			result = _minimumPanelThickness.setDerived( deriveMinimumPanelThickness() );
		}
		return result;
	}

	public double deriveMinimumPanelThickness()
	{
		// Default thickness range is 0 to 18, so any panel thinner than 18 passes the minimum by
		// default.
		return 0.0;
	}

	/**
	 * Set Minimum thickness for panels in this system.
	 * @param minimumPanelThickness new Minimum thickness for panels in this system.
	 */
	public void setMinimumPanelThickness( final double minimumPanelThickness )
	{
		_minimumPanelThickness.set( minimumPanelThickness );
	}

	/**
	 * Get Maximum thickness for panels in this system.
	 *
	 * @return Maximum thickness for panels in this system.
	 */
	public double getMaximumPanelThickness()
	{
		double result;
		if ( !_maximumPanelThickness.needUpdate() )
		{
			result = _maximumPanelThickness.get();
		}
		else
		{
			result = _maximumPanelThickness.setDerived( deriveMaximumPanelThickness() );
		}
		return result;
	}

	public double deriveMaximumPanelThickness()
	{
		// This is the upper end of the default 0 to 18 thickness range.
		return 18.0;
	}

	/**
	 * Set Maximum thickness for panels in this system.
	 * @param maximumPanelThickness new Maximum thickness for panels in this system.
	 */
	public void setMaximumPanelThickness( final double maximumPanelThickness )
	{
		_maximumPanelThickness.set( maximumPanelThickness );
	}

	/**
	 * Get Orientation of the wood grain of panels.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return Orientation of the wood grain of panels.
	 */
	public Grain getPanelGrain( final DesignPanel context )
	{
		Grain result;
		// Grain and side finish take a design panel as context instead of a door configuration,
		// but they follow the same evaluated, explicit, or derived order.
		if ( _panelGrain.isEvaluated() )
		{
			result = _panelGrain.evaluate( context );
		}
		else
		{
			if ( _panelGrain.isExplicit() || ( context == null && !_panelGrain.needUpdate() ) )
			{
				result = _panelGrain.get();
			}
			else
			{
				// With a non-null panel and no explicit value this runs on every call, and each
				// result is stored through setDerived.
				result = _panelGrain.setDerived( derivePanelGrain( context ) );
			}
		}
		return result;
	}

	public Grain derivePanelGrain( @SuppressWarnings( "unused" ) final DesignPanel context )
	{
		// Default grain is vertical for every panel, whatever the context.
		return Grain.VERTICAL;
	}

	/**
	 * Set Orientation of the wood grain of panels.
	 * @param panelGrain new Orientation of the wood grain of panels.
	 */
	public void setPanelGrain( final Grain panelGrain )
	{
		_panelGrain.set( panelGrain );
	}

	/**
	 * Get If {@code true}, side finish of panels is required.
	 *
	 * @param context Evaluation context (may be {@code null}).
	 *
	 * @return If {@code true}, side finish of panels is required.
	 */
	public boolean isPanelSideFinishRequired( final DesignPanel context )
	{
		boolean result;
		if ( _panelSideFinishRequired.isEvaluated() )
		{
			result = _panelSideFinishRequired.evaluate( context );
		}
		else
		{
			if ( _panelSideFinishRequired.isExplicit() || ( context == null && !_panelSideFinishRequired.needUpdate() ) )
			{
				result = _panelSideFinishRequired.get();
			}
			else
			{
				result = _panelSideFinishRequired.setDerived( derivePanelSideFinishRequired( context ) );
			}
		}
		return result;
	}

	public boolean derivePanelSideFinishRequired( @SuppressWarnings( "unused" ) final DesignPanel context )
	{
		// By default no side finish is required, for any panel.
		return false;
	}

	/**
	 * Set If {@code true}, side finish of panels is required.
	 * @param panelSideFinishRequired new If {@code true}, side finish of panels is required.
	 */
	public void setPanelSideFinishRequired( final boolean panelSideFinishRequired )
	{
		_panelSideFinishRequired.set( panelSideFinishRequired );
	}

	/**
	 * Get Minimum sizes of panels.
	 *
	 * @return Minimum sizes of panels.
	 */
	public AugmentedList<Vector3D> getMinimumPanelSizes()
	{
		AugmentedList<Vector3D> result;
		if ( !_minimumPanelSizes.needUpdate() )
		{
			// This hands out the aggregation field itself rather than a separate list. Changes
			// made by the caller therefore change this object's list.
			result = _minimumPanelSizes;
		}
		else
		{
			// Derivation for the aggregation returns nothing. It must fill _minimumPanelSizes in
			// place before updateDone is called, and the result of updateDone is what is returned.
			deriveMinimumPanelSizes();
			result = _minimumPanelSizes.updateDone();
		}
		return result;
	}

	/**
	 * Default derivation adds nothing, so the list keeps whatever entries it already held.
	 * Subclasses override this to fill the list in place.
	 */
	public void deriveMinimumPanelSizes()
	{
	}

	/**
	 * Get Maximum sizes of panels.
	 *
	 * @return Maximum sizes of panels.
	 */
	public AugmentedList<Vector3D> getMaximumPanelSizes()
	{
		AugmentedList<Vector3D> result;
		if ( !_maximumPanelSizes.needUpdate() )
		{
			result = _maximumPanelSizes;
		}
		else
		{
			// This follows the same pattern as getMinimumPanelSizes. The derive step must fill
			// _maximumPanelSizes before updateDone, and the field itself is returned.
			deriveMaximumPanelSizes();
			result = _maximumPanelSizes.updateDone();
		}
		return result;
	}

	/**
	 * Default derivation leaves the list unchanged.
	 */
	public void deriveMaximumPanelSizes()
	{
	}

	/**
	 * Get Depth offset of doors.
	 *
	 * @return Depth offset of doors.
	 */
	public double getDoorDepthOffset()
	{
		double result;
		if ( !_doorDepthOffset.needUpdate() )
		{
			result = _doorDepthOffset.get();
		}
		else
		{
			result = _doorDepthOffset.setDerived( deriveDoorDepthOffset() );
		}
		return result;
	}

	/**
	 * Default depth offset is 0.0, which places doors with no depth shift.
	 */
	public double deriveDoorDepthOffset()
	{
		return 0.0;
	}

	/**
	 * Set Depth offset of doors.
	 * @param doorDepthOffset new Depth offset of doors.
	 */
	public void setDoorDepthOffset( final double doorDepthOffset )
	{
		_doorDepthOffset.set( doorDepthOffset );
	}

	/**
	 * Get Amount of overlap between doors.
	 *
	 * @return Amount of overlap between doors.
	 */
	public double getDoorOverlap()
	{
		double result;
		if ( !_doorOverlap.needUpdate() )
		{
			result = _doorOverlap.get();
		}
		else
		{
			result = _doorOverlap.setDerived( deriveDoorOverlap() );
		}
		return result;
	}

	public double deriveDoorOverlap()
	{
		// Default overlap is 50. Example: two adjacent doors whose joint lies at 1000 would each
		// reach 25 past it if the overlap were split evenly; how it is split is decided by the
		// callers.
		return 50.0;
	}

	/**
	 * Set Amount of overlap between doors.
	 * @param doorOverlap new Amount of overlap between doors.
	 */
	public void setDoorOverlap( final double doorOverlap )
	{
		_doorOverlap.set( doorOverlap );
	}

	/**
	 * Get Gap between doors.
	 *
	 * @return Gap between doors.
	 */
	public double getDoorGap()
	{
		double result;
		if ( !_doorGap.needUpdate() )
		{
			result = _doorGap.get();
		}
		else
		{
			result = _doorGap.setDerived( deriveDoorGap() );
		}
		return result;
	}

	public double deriveDoorGap()
	{
		// Default gap is 5. Gap and overlap are kept as separate values; both have nonzero
		// defaults and neither is cleared when the other is set.
		return 5.0;
	}

	/**
	 * Set Gap between doors.
	 * @param doorGap new Gap between doors.
	 */
	public void setDoorGap( final double doorGap )
	{
		_doorGap.set( doorGap );
	}

	/**
	 * Get Minimum width of a door in this system.
	 *
	 * @return Minimum width of a door in this system.
	 */
	public double getMinimumDoorWidth()
	{
		double result;
		if ( !_minimumDoorWidth.needUpdate() )
		{
			result = _minimumDoorWidth.get();
		}
		else
		{
			result = _minimumDoorWidth.setDerived( deriveMinimumDoorWidth() );
		}
		return result;
	}

	public double deriveMinimumDoorWidth()
	{
		// The minimum width of 100 matches the default minimum section width.
		return 100.0;
	}

	/**
	 * Set Minimum width of a door in this system.
	 * @param minimumDoorWidth new Minimum width of a door in this system.
	 */
	public void setMinimumDoorWidth( final double minimumDoorWidth )
	{
		_minimumDoorWidth.set( minimumDoorWidth );
	}

	/**
	 * Get Minimum height of a door in this system.
	 *
	 * @return Minimum height of a door in this system.
	 */
	public double getMinimumDoorHeight()
	{
		double result;
		if ( !_minimumDoorHeight.needUpdate() )
		{
			result = _minimumDoorHeight.get();
		}
		else
		{
			result = _minimumDoorHeight.setDerived( deriveMinimumDoorHeight() );
		}
		return result;
	}

	public double deriveMinimumDoorHeight()
	{
		// The minimum height of 100 matches the default minimum section height.
		return 100.0;
	}

	/**
	 * Set Minimum height of a door in this system.
	 * @param minimumDoorHeight new Minimum height of a door in this system.
	 */
	public void setMinimumDoorHeight( final double minimumDoorHeight )
	{
		_minimumDoorHeight.set( minimumDoorHeight );
	}

	/**
	 * Get Maximum width of a door in this system.
	 *
	 * @return Maximum width of a door in this system.
	 */
	public double getMaximumDoorWidth()
	{
		double result;
		if ( !_maximumDoorWidth.needUpdate() )
		{
			result = _maximumDoorWidth.get();
		}
		else
		{
			result = _maximumDoorWidth.setDerived( deriveMaximumDoorWidth() );
		}
		return result;
	}

	public double deriveMaximumDoorWidth()
	{
		// With a minimum of 100, the default door width range is 100 to 2000.
		return 2000.0;
	}

	/**
	 * Set Maximum width of a door in this system.
	 * @param maximumDoorWidth new Maximum width of a door in this system.
	 */
	public void setMaximumDoorWidth( final double maximumDoorWidth )
	{
		// The width is stored as given. Nothing here checks that it stays above the minimum door
		// width.
		_maximumDoorWidth.set( maximumDoorWidth );
	}

	/**
	 * Get Maximum height of a door in this system.
	 *
	 * @return Maximum height of a door in this system.
	 */
	public double getMaximumDoorHeight()
	{
		double result;
		if ( !_maximumDoorHeight.needUpdate() )
		{
			result = _maximumDoorHeight.get();
		}
		else
		{
			result = _maximumDoorHeight.setDerived( deriveMaximumDoorHeight() );
		}
		return result;
	}

	public double deriveMaximumDoorHeight()
	{
		// With a minimum of 100, the default door height range is 100 to 3000.
		return 3000.0;
	}

	/**
	 * Set Maximum height of a door in this system.
	 * @param maximumDoorHeight new Maximum height of a door in this system.
	 */
	public void setMaximumDoorHeight( final double maximumDoorHeight )
	{
		_maximumDoorHeight.set( maximumDoorHeight );
	}

	/**
	 * This is the lazy getter shape used by every context-free property below. The stored value is
	 * returned until the field needs an update. Then the derive method's default is stored with
	 * setDerived and returned.
	 */
	public double getMinimumDoorWidthTop() {
		if (!_minimumDoorWidthTop.needUpdate()) return _minimumDoorWidthTop.get();
		return _minimumDoorWidthTop.setDerived(deriveMinimumDoorWidthTop());
	}

	/**
	 * Defaults to 0. The fixed element width top default reads this through its getter, so
	 * overriding this also changes that default.
	 */
	public double deriveMinimumDoorWidthTop() {
		return 0;
	}

	public void setMinimumDoorWidthTop(double minimumDoorWidthTop) {
		_minimumDoorWidthTop.set(minimumDoorWidthTop);
	}

	public double getMinimumDoorWidthBottom() {
		if (!_minimumDoorWidthBottom.needUpdate()) return _minimumDoorWidthBottom.get();
		return _minimumDoorWidthBottom.setDerived(deriveMinimumDoorWidthBottom());
	}

	public double deriveMinimumDoorWidthBottom() {
		return 0;
	}

	public void setMinimumDoorWidthBottom(double minimumDoorWidthBottom) {
		_minimumDoorWidthBottom.set(minimumDoorWidthBottom);
	}

	public double getMinimumDoorHeightLeft() {
		if (!_minimumDoorHeightLeft.needUpdate()) return _minimumDoorHeightLeft.get();
		return _minimumDoorHeightLeft.setDerived(deriveMinimumDoorHeightLeft());
	}

	public double deriveMinimumDoorHeightLeft() {
		return 0;
	}

	public void setMinimumDoorHeightLeft(double minimumDoorHeightLeft) {
		_minimumDoorHeightLeft.set(minimumDoorHeightLeft);
	}

	public double getMinimumDoorHeightRight() {
		if (!_minimumDoorHeightRight.needUpdate()) return _minimumDoorHeightRight.get();
		return _minimumDoorHeightRight.setDerived(deriveMinimumDoorHeightRight());
	}

	public double deriveMinimumDoorHeightRight() {
		return 0;
	}

	public void setMinimumDoorHeightRight(double minimumDoorHeightRight) {
		_minimumDoorHeightRight.set(minimumDoorHeightRight);
	}

	/**
	 * Resolves the alignment for the given configuration, which may be null.
	 */
	public HorizontalAlignment getSlidingDoorPositionAlignment(SlidingDoorConfiguration slidingDoorConfiguration) {

		// An evaluated field takes precedence over an explicit value, so this check has to stay
		// first. The configuration is handed to the evaluation as its context.
		if (_slidingDoorPositionAlignment.isEvaluated()) return _slidingDoorPositionAlignment.evaluate(slidingDoorConfiguration);

		// An explicit value is returned for any configuration. A stored derived value is reused
		// only when no configuration is given. With a non-null configuration the value is derived
		// again on every call, so the stored value always reflects the last configuration passed.
		if (_slidingDoorPositionAlignment.isExplicit() ||
				(slidingDoorConfiguration == null && !_slidingDoorPositionAlignment.needUpdate())) {
			return _slidingDoorPositionAlignment.get();
		}

		// Also reached with a null configuration when the field needs an update, so derive methods
		// must accept null.
		return _slidingDoorPositionAlignment.setDerived(deriveSlidingDoorPositionAlignment(slidingDoorConfiguration));
	}

	/**
	 * Ignores the configuration and defaults to CENTER.
	 */
	public HorizontalAlignment deriveSlidingDoorPositionAlignment(SlidingDoorConfiguration slidingDoorConfiguration) {
		return HorizontalAlignment.CENTER;
	}

	public void setSlidingDoorPositionAlignment(HorizontalAlignment slidingDoorPositionAlignment) {
		_slidingDoorPositionAlignment.set(slidingDoorPositionAlignment);
	}

	/**
	 * Uses the same resolution order as the sliding door alignment, with the portal element as
	 * context; null is allowed.
	 */
	public double getMinimumFixedElementWidth(FixedPortalElement fixedPortalElement) {

		if (_minimumFixedElementWidth.isEvaluated()) return _minimumFixedElementWidth.evaluate(fixedPortalElement);

		if (_minimumFixedElementWidth.isExplicit() ||
				(fixedPortalElement == null && !_minimumFixedElementWidth.needUpdate())) {
			return _minimumFixedElementWidth.get();
		}

		return _minimumFixedElementWidth.setDerived(deriveMinimumFixedElementWidth(fixedPortalElement));
	}

	/**
	 * Ignores the element and falls back to the door-wide minimum width, so changing that minimum
	 * also moves this default. For example, with a minimum door width of 400 and no explicit or
	 * evaluated value, this returns 400.
	 */
	public double deriveMinimumFixedElementWidth(FixedPortalElement fixedPortalElement) {
		return getMinimumDoorWidth();
	}

	public void setMinimumFixedElementWidth(double minimumFixedElementWidth) {
		_minimumFixedElementWidth.set(minimumFixedElementWidth);
	}

	public double getMinimumFixedElementHeight(FixedPortalElement fixedPortalElement) {

		if (_minimumFixedElementHeight.isEvaluated()) return _minimumFixedElementHeight.evaluate(fixedPortalElement);

		if (_minimumFixedElementHeight.isExplicit() ||
				(fixedPortalElement == null && !_minimumFixedElementHeight.needUpdate())) {
			return _minimumFixedElementHeight.get();
		}

		return _minimumFixedElementHeight.setDerived(deriveMinimumFixedElementHeight(fixedPortalElement));
	}

	public double deriveMinimumFixedElementHeight(FixedPortalElement fixedPortalElement) {
		return getMinimumDoorHeight();
	}

	public void setMinimumFixedElementHeight(double minimumFixedElementHeight) {
		_minimumFixedElementHeight.set(minimumFixedElementHeight);
	}

	public double getMaximumFixedElementWidth(FixedPortalElement fixedPortalElement) {

		if (_maximumFixedElementWidth.isEvaluated()) return _maximumFixedElementWidth.evaluate(fixedPortalElement);

		if (_maximumFixedElementWidth.isExplicit() ||
				(fixedPortalElement == null && !_maximumFixedElementWidth.needUpdate())){
			return _maximumFixedElementWidth.get();
		}

		return _maximumFixedElementWidth.setDerived(deriveMaximumFixedElementWidth(fixedPortalElement));
	}

	/**
	 * The maximum limits default to the door-wide maximums, so fixed element limits keep the same
	 * order as the door limits until one is set.
	 */
	public double deriveMaximumFixedElementWidth(FixedPortalElement fixedPortalElement) {
		return getMaximumDoorWidth();
	}

	public void setMaximumFixedElementWidth(double maximumFixedElementWidth) {
		_maximumFixedElementWidth.set(maximumFixedElementWidth);
	}

	public double getMaximumFixedElementHeight(FixedPortalElement fixedPortalElement) {

		if (_maximumFixedElementHeight.isEvaluated()) return _maximumFixedElementHeight.evaluate(fixedPortalElement);

		if (_maximumFixedElementHeight.isExplicit() ||
				(fixedPortalElement == null && !_maximumFixedElementHeight.needUpdate())){
			return _maximumFixedElementHeight.get();
		}

		return _maximumFixedElementHeight.setDerived(deriveMaximumFixedElementHeight(fixedPortalElement));
	}

	public double deriveMaximumFixedElementHeight(FixedPortalElement fixedPortalElement) {
		return getMaximumDoorHeight();
	}

	public void setMaximumFixedElementHeight(double maximumFixedElementHeight) {
		_maximumFixedElementHeight.set(maximumFixedElementHeight);
	}

	public double getMinimumFixedElementWidthTop(FixedPortalElement fixedPortalElement) {

		if (_minimumFixedElementWidthTop.isEvaluated()) return _minimumFixedElementWidthTop.evaluate(fixedPortalElement);
		if (_minimumFixedElementWidthTop.isExplicit() ||
				(fixedPortalElement == null && !_minimumFixedElementWidthTop.needUpdate())) {
			return _minimumFixedElementWidthTop.get();
		}

		return _minimumFixedElementWidthTop.setDerived(deriveMinimumFixedElementWidthTop(fixedPortalElement));
	}

	/**
	 * Chains to the top-side door minimum, which is itself derived lazily. With nothing set on
	 * either property, this yields 0.
	 */
	public double deriveMinimumFixedElementWidthTop(FixedPortalElement fixedPortalElement) {
		return getMinimumDoorWidthTop();
	}

	public void setMinimumFixedElementWidthTop(double minimumFixedElementWidthTop) {
		_minimumFixedElementWidthTop.set(minimumFixedElementWidthTop);
	}

	public double getMinimumFixedElementWidthBottom(FixedPortalElement fixedPortalElement) {

		if (_minimumFixedElementWidthBottom.isEvaluated()) return _minimumFixedElementWidthBottom.evaluate(fixedPortalElement);
		if (_minimumFixedElementWidthBottom.isExplicit() ||
				(fixedPortalElement == null && !_minimumFixedElementWidthBottom.needUpdate())) {
			return _minimumFixedElementWidthBottom.get();
		}

		return _minimumFixedElementWidthBottom.setDerived(deriveMinimumFixedElementWidthBottom(fixedPortalElement));
	}

	public double deriveMinimumFixedElementWidthBottom(FixedPortalElement fixedPortalElement) {
		return getMinimumDoorWidthBottom();
	}

	public void setMinimumFixedElementWidthBottom(double minimumFixedElementWidthBottom) {
		_minimumFixedElementWidthBottom.set(minimumFixedElementWidthBottom);
	}

	public double getMinimumFixedElementHeightLeft(FixedPortalElement fixedPortalElement) {

		if (_minimumFixedElementHeightLeft.isEvaluated()) return _minimumFixedElementHeightLeft.evaluate(fixedPortalElement);
		if (_minimumFixedElementHeightLeft.isExplicit() ||
				(fixedPortalElement == null && !_minimumFixedElementHeightLeft.needUpdate())) {
			return _minimumFixedElementHeightLeft.get();
		}

		return _minimumFixedElementHeightLeft.setDerived(deriveMinimumFixedElementHeightLeft(fixedPortalElement));
	}

	public double deriveMinimumFixedElementHeightLeft(FixedPortalElement fixedPortalElement) {
		return getMinimumDoorHeightLeft();
	}

	public void setMinimumFixedElementHeightLeft(double minimumFixedElementHeightLeft) {
		_minimumFixedElementHeightLeft.set(minimumFixedElementHeightLeft);
	}

	public double getMinimumFixedElementHeightRight(FixedPortalElement fixedPortalElement) {

		if (_minimumFixedElementHeightRight.isEvaluated()) return _minimumFixedElementHeightRight.evaluate(fixedPortalElement);
		if (_minimumFixedElementHeightRight.isExplicit() ||
				(fixedPortalElement == null && !_minimumFixedElementHeightRight.needUpdate())) {
			return _minimumFixedElementHeightRight.get();
		}

		return _minimumFixedElementHeightRight.setDerived(deriveMinimumFixedElementHeightRight(fixedPortalElement));
	}

	public double deriveMinimumFixedElementHeightRight(FixedPortalElement fixedPortalElement) {
		return getMinimumDoorHeightRight();
	}

	public void setMinimumFixedElementHeightRight(double minimumFixedElementHeightRight) {
		_minimumFixedElementHeightRight.set(minimumFixedElementHeightRight);
	}

	/**
	 * Defaults to false, so slopes stay off unless set explicitly or this method is overridden.
	 */
	public boolean isSlopesSupported() {
		if (!_slopesSupported.needUpdate()) return _slopesSupported.get();
		return _slopesSupported.setDerived(deriveSlopesSupported());
	}

	public boolean deriveSlopesSupported() {
		return false;
	}

	public void setSlopesSupported(boolean slopesSupported) {
		_slopesSupported.set(slopesSupported);
	}

	public boolean isTwoSidedSlopesSupported() {
		if (!_twoSidedSlopesSupported.needUpdate()) return _twoSidedSlopesSupported.get();
		return _twoSidedSlopesSupported.setDerived(deriveTwoSidedSlopesSupported());
	}

	public boolean deriveTwoSidedSlopesSupported() {
		return false;
	}

	public void setTwoSidedSlopesSupported(boolean twoSidedSlopesSupported) {
		_twoSidedSlopesSupported.set(twoSidedSlopesSupported);
	}

	public double getMinimumSlopeAngle() {
		if (!_minimumSlopeAngle.needUpdate()) return _minimumSlopeAngle.get();
		return _minimumSlopeAngle.setDerived(deriveMinimumSlopeAngle());
	}

	public double deriveMinimumSlopeAngle() {
		return 0;
	}

	public void setMinimumSlopeAngle(double minimumSlopeAngle) {
		_minimumSlopeAngle.set(minimumSlopeAngle);
	}

	public double getMaximumSlopeAngle() {
		if (!_maximumSlopeAngle.needUpdate()) return _maximumSlopeAngle.get();
		return _maximumSlopeAngle.setDerived(deriveMaximumSlopeAngle());
	}

	/**
	 * The upper bound defaults to 89 and the lower bound to 0, giving a range of 0 to 89 unless
	 * either is set.
	 */
	public double deriveMaximumSlopeAngle() {
		return 89;
	}

	public void setMaximumSlopeAngle(double maximumSlopeAngle) {
		_maximumSlopeAngle.set(maximumSlopeAngle);
	}

	public double getMinimumSlopeLength() {
		if (!_minimumSlopeLength.needUpdate()) return _minimumSlopeLength.get();
		return _minimumSlopeLength.setDerived(deriveMinimumSlopeLength());
	}

	public double deriveMinimumSlopeLength() {
		return 0;
	}

	public void setMinimumSlopeLength(double minimumSlopeLength) {
		_minimumSlopeLength.set(minimumSlopeLength);
	}

	/**
	 * Defaults to true, unlike the two slope support flags, which default to false.
	 */
	public boolean isAllowFullWidthSlope() {
		if (!_allowFullWidthSlope.needUpdate()) return _allowFullWidthSlope.get();
		return _allowFullWidthSlope.setDerived(( deriveAllowFullWidthSlope()));
	}

	public boolean deriveAllowFullWidthSlope() {
		return true;
	}

	public void setAllowFullWidthSlope(boolean allowFullWidthSlope) {
		_allowFullWidthSlope.set(allowFullWidthSlope);
	}

	public double getMaximumFullWidthTopWidth() {
		if (!_maximumFullWidthTopWidth.needUpdate()) return _maximumFullWidthTopWidth.get();
		return _maximumFullWidthTopWidth.setDerived(deriveMaximumFullWidthTopWidth());
	}

	public double deriveMaximumFullWidthTopWidth() {
		return 0;
	}

	public void setMaximumFullWidthTopWidth(double maximumFullWidthTopWidth) {
		_maximumFullWidthTopWidth.set(maximumFullWidthTopWidth);
	}

	public boolean isPassiveDoor() {
		if (!_passiveDoor.needUpdate()) return _passiveDoor.get();
		return _passiveDoor.setDerived(derivePassiveDoor());
	}

	public boolean derivePassiveDoor(){
		return false;
	}

	public void setPassiveDoor(boolean passiveDoor) {
		_passiveDoor.set(passiveDoor);
	}

	public double getMinimumPassiveDoorWidth() {
		if (!_minimumPassiveDoorWidth.needUpdate()) return _minimumPassiveDoorWidth.get();
		return _minimumPassiveDoorWidth.setDerived(deriveMinimumPassiveDoorWidth());
	}

	/**
	 * Passive door bounds default to the matching door-wide bounds, so a passive door is held to
	 * the same limits as a regular door until these are set.
	 */
	public double deriveMinimumPassiveDoorWidth() {
		return getMinimumDoorWidth();
	}

	public void setMinimumPassiveDoorWidth(double minimumPassiveDoorWidth) {
		_minimumPassiveDoorWidth.set(minimumPassiveDoorWidth);
	}

	public double getMaximumPassiveDoorWidth() {
		if (!_maximumPassiveDoorWidth.needUpdate()) return _maximumPassiveDoorWidth.get();
		return _maximumPassiveDoorWidth.setDerived(deriveMaximumPassiveDoorWidth());
	}

	public double deriveMaximumPassiveDoorWidth() {
		return getMaximumDoorWidth();
	}

	public void setMaximumPassiveDoorWidth(double maximumPassiveDoorWidth) {
		_maximumPassiveDoorWidth.set(maximumPassiveDoorWidth);
	}

	public double getMinimumPassiveDoorHeight() {
		if (!_minimumPassiveDoorHeight.needUpdate()) return _minimumPassiveDoorHeight.get();
		return _minimumPassiveDoorHeight.setDerived(deriveMinimumPassiveDoorHeight());
	}

	public double deriveMinimumPassiveDoorHeight() {
		return getMinimumDoorHeight();
	}

	public void setMinimumPassiveDoorHeight(double minimumPassiveDoorHeight) {
		_minimumPassiveDoorHeight.set(minimumPassiveDoorHeight);
	}

	public double getMaximumPassiveDoorHeight() {
		if (!_maximumPassiveDoorHeight.needUpdate()) return _maximumPassiveDoorHeight.get();
		return _maximumPassiveDoorHeight.setDerived(deriveMaximumPassiveDoorHeight());
	}

	public double deriveMaximumPassiveDoorHeight() {
		return getMaximumDoorHeight();
	}

	public void setMaximumPassiveDoorHeight(double maximumPassiveDoorHeight) {
		_maximumPassiveDoorHeight.set(maximumPassiveDoorHeight);
	}

	public boolean isHingesOnSides() {
		if (!_hingesOnSides.needUpdate()) return _hingesOnSides.get();
		return _hingesOnSides.setDerived(( deriveHingesOnSides()));
	}

	public boolean deriveHingesOnSides() {
		return true;
	}

	public void setHingesOnSides(boolean hingesOnSides) {
		_hingesOnSides.set(hingesOnSides);
	}

	/**
	 * Pivot coordinates default to 0, 0 unless set.
	 */
	public double getPivotX() {
		if (!_pivotX.needUpdate()) return _pivotX.get();
		return _pivotX.setDerived(derivePivotX());
	}

	public double derivePivotX() {
		return 0;
	}

	public void setPivotX(double pivotX) {
		_pivotX.set(pivotX);
	}

	public double getPivotY() {
		if (!_pivotY.needUpdate()) return _pivotY.get();
		return _pivotY.setDerived(derivePivotY());
	}

	public double derivePivotY() {
		return 0;
	}

	public void setPivotY(double pivotY) {
		_pivotY.set(pivotY);
	}

	public double getMaximumOpeningAngle() {
		if (!_maximumOpeningAngle.needUpdate()) return _maximumOpeningAngle.get();
		return _maximumOpeningAngle.setDerived(deriveMaximumOpeningAngle());
	}

	public double deriveMaximumOpeningAngle() {
		// The opening limit defaults to 110.
		return 110;
	}

	public void setMaximumOpeningAngle(double maximumOpeningAngle) {
		_maximumOpeningAngle.set(maximumOpeningAngle);
	}

	public AugmentedList<DoorSystemVariant> getVariants() {
		// When the list is up to date, the list field itself is returned, so callers hold the same
		// list that later derivations work on.
		if (!_variants.needUpdate()) return _variants;
		// deriveVariants returns nothing and has to work on the list in place. It runs before
		// updateDone so the list is marked current only after it has been filled.
		deriveVariants();
		return _variants.updateDone();
	}

	/**
	 * The default adds nothing to the variants list; a subclass that offers variants fills it
	 * here.
	 */
	public void deriveVariants() {

	}

	/**
	 * Returns the maximum number of sections allowed.
	 */
	public int getMaximumSideSectionCount()
	{
		// Unlike the inset getters, this getter takes no context and does not check for an evaluated
		// or explicit value. The stored count is used for as long as the field does not need an
		// update.
		if ( ! _maximumSideSectionCount.needUpdate() )
			return _maximumSideSectionCount.get();

		// Only reached when an update is needed. The getter returns what setDerived gives back for
		// the freshly derived count.
		return _maximumSideSectionCount.setDerived( deriveMaximumSideSectionCount() );
	}

	/**
	 * Derives the maximum number of sections allowed.
	 */
	public int deriveMaximumSideSectionCount()
	{
		// Default limit of ten. An override only shows up once the field needs an update, because a
		// current stored count is returned first.
		return 10;
	}

	/**
	 * Changes the maximum number of sections allowed.
	 */
	public void setMaximumSideSectionCount( int maximumSideSectionCount )
	{
		// The count is handed to the field as given, with no range check here, so zero or negative
		// counts pass through this setter unchanged.
		_maximumSideSectionCount.set( maximumSideSectionCount );
	}

	/**
	 * Returns the maximum number of sections allowed.
	 */
	public int getMaximumTopSectionCount()
	{
		// Same rule as the side section count: the stored count is used while no update is needed,
		// otherwise it is derived again.
		if ( ! _maximumTopSectionCount.needUpdate() )
			return _maximumTopSectionCount.get();

		return _maximumTopSectionCount.setDerived( deriveMaximumTopSectionCount() );
	}

	/**
	 * Derives the maximum number of sections allowed.
	 */
	public int deriveMaximumTopSectionCount()
	{
		// Also ten by default, but derived separately from the side section count, so overriding one
		// leaves the other at ten.
		return 10;
	}

	/**
	 * Changes the maximum number of sections allowed.
	 */
	public void setMaximumTopSectionCount( int maximumTopSectionCount )
	{
		// As with the side section count, no range check is made here.
		_maximumTopSectionCount.set( maximumTopSectionCount );
	}

	/**
	 * Returns the configuration left inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getConfigurationInsetLeft( AbstractDoorConfiguration context )
	{
		// An evaluated field wins over both an explicit and a derived value. The context is handed
		// to the evaluation even when it is null, and the resulting number is converted to a double.
		if ( _configurationInsetLeft.isEvaluated() )
			return _configurationInsetLeft.evaluate( context ).doubleValue();

		// A derived value is only used when the field was not set explicitly. Even then it is
		// derived again either whenever a context is passed, or, with no context, only when the
		// field says it needs an update. So a non-null context recomputes the inset on every call,
		// even if a stored value is current. The result then follows the given configuration rather
		// than whichever context was used before.
		if ( ( ! _configurationInsetLeft.isExplicit() ) && ( ( context != null ) || ( _configurationInsetLeft.needUpdate() ) ) )
			return _configurationInsetLeft.setDerived( deriveConfigurationInsetLeft( context ) );

		// Reached when the value is explicit, or when it is not explicit, no context was given and
		// no update is needed. The stored value is returned as it stands.
		return _configurationInsetLeft.get();
	}

	/**
	 * Derives the configuration left inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveConfigurationInsetLeft( AbstractDoorConfiguration context )
	{
		// Zero by default. This method is public and not final, so a subclass override takes effect
		// through the getter, which calls it each time it derives.
		return 0;
	}

	/**
	 * Changes the configuration left inset.
	 */
	public void setConfigurationInsetLeft( double configurationInsetLeft )
	{
		// The value is passed straight to the field. Whether it then counts as explicit is up to the
		// field, but only a non-explicit value is ever re-derived by the getter.
		_configurationInsetLeft.set( configurationInsetLeft );
	}

	/**
	 * Returns the configuration bounds right inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getConfigurationInsetRight( AbstractDoorConfiguration context )
	{
		if ( _configurationInsetRight.isEvaluated() )
			return _configurationInsetRight.evaluate( context ).doubleValue();

		// Same order as the left inset: evaluation first, then derivation unless the value is
		// explicit. A non-null door configuration forces derivation on every call.
		if ( ( ! _configurationInsetRight.isExplicit() ) && ( ( context != null ) || ( _configurationInsetRight.needUpdate() ) ) )
			return _configurationInsetRight.setDerived( deriveConfigurationInsetRight( context ) );

		return _configurationInsetRight.get();
	}

	/**
	 * Derives the configuration bounds right inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveConfigurationInsetRight( AbstractDoorConfiguration context )
	{
		// Zero by default; an override changes what the getter derives.
		return 0;
	}

	/**
	 * Changes the configuration bounds right inset.
	 */
	public void setConfigurationInsetRight( double configurationInsetRight )
	{
		_configurationInsetRight.set( configurationInsetRight );
	}

	/**
	 * Returns the configuration bounds top inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getConfigurationInsetTop( AbstractDoorConfiguration context )
	{
		if ( _configurationInsetTop.isEvaluated() )
			return _configurationInsetTop.evaluate( context ).doubleValue();

		// The top inset follows the same precedence. Each inset field keeps its own evaluated,
		// explicit and update state, so one side may be evaluated while another is derived.
		if ( ( ! _configurationInsetTop.isExplicit() ) && ( ( context != null ) || ( _configurationInsetTop.needUpdate() ) ) )
			return _configurationInsetTop.setDerived( deriveConfigurationInsetTop( context ) );

		return _configurationInsetTop.get();
	}

	/**
	 * Derives the configuration bounds top inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveConfigurationInsetTop( AbstractDoorConfiguration context )
	{
		return 0;
	}

	/**
	 * Changes the configuration bounds top inset.
	 */
	public void setConfigurationInsetTop( double configurationInsetTop )
	{
		_configurationInsetTop.set( configurationInsetTop );
	}

	/**
	 * Returns the configuration bounds bottom inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getConfigurationInsetBottom( AbstractDoorConfiguration context )
	{
		if ( _configurationInsetBottom.isEvaluated() )
			return _configurationInsetBottom.evaluate( context ).doubleValue();

		// A non-null context re-derives the bottom inset on every call unless it is explicit.
		if ( ( ! _configurationInsetBottom.isExplicit() ) && ( ( context != null ) || ( _configurationInsetBottom.needUpdate() ) ) )
			return _configurationInsetBottom.setDerived( deriveConfigurationInsetBottom( context ) );

		return _configurationInsetBottom.get();
	}

	/**
	 * Derives the configuration bounds bottom inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveConfigurationInsetBottom( AbstractDoorConfiguration context )
	{
		return 0;
	}

	/**
	 * Changes the configuration bounds bottom inset.
	 */
	public void setConfigurationInsetBottom( double configurationInsetBottom )
	{
		_configurationInsetBottom.set( configurationInsetBottom );
	}

	/**
	 * Returns the configuration bounds scaling slope inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getConfigurationInsetSlope( AbstractDoorConfiguration context )
	{
		if ( _configurationInsetSlope.isEvaluated() )
			return _configurationInsetSlope.evaluate( context ).doubleValue();

		// The slope inset follows the same three-way precedence as the edge insets, with the door
		// configuration as context.
		if ( ( ! _configurationInsetSlope.isExplicit() ) && ( ( context != null ) || ( _configurationInsetSlope.needUpdate() ) ) )
			return _configurationInsetSlope.setDerived( deriveConfigurationInsetSlope( context ) );

		return _configurationInsetSlope.get();
	}

	/**
	 * Derives the configuration bounds scaling slope inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveConfigurationInsetSlope( AbstractDoorConfiguration context )
	{
		return 0;
	}

	/**
	 * Changes the configuration bounds scaling slope inset.
	 */
	public void setConfigurationInsetSlope( double configurationInsetSlope )
	{
		_configurationInsetSlope.set( configurationInsetSlope );
	}

	/**
	 * Returns the side left frame left inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideInsetLeft( PortalConfigurationSideFrame context )
	{
		// The side frame insets take a side frame, not a door configuration, as context. Evaluation
		// and derivation for these fields therefore see that frame.
		if ( _sideInsetLeft.isEvaluated() )
			return _sideInsetLeft.evaluate( context ).doubleValue();

		// With a side frame given, the inset is derived on every call unless it is explicit. With no
		// frame, it is derived only when an update is needed.
		if ( ( ! _sideInsetLeft.isExplicit() ) && ( ( context != null ) || ( _sideInsetLeft.needUpdate() ) ) )
			return _sideInsetLeft.setDerived( deriveSideInsetLeft( context ) );

		return _sideInsetLeft.get();
	}

	/**
	 * Derives the side left frame left inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideInsetLeft( PortalConfigurationSideFrame context )
	{
		// Zero by default. An override receives the side frame, or null when the getter was called
		// without one.
		return 0;
	}

	/**
	 * Changes the side left frame left inset.
	 */
	public void setSideInsetLeft( double sideInsetLeft )
	{
		_sideInsetLeft.set( sideInsetLeft );
	}

	/**
	 * Returns the side left frame right inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideInsetLeftRight( PortalConfigurationSideFrame context )
	{
		if ( _sideInsetLeftRight.isEvaluated() )
			return _sideInsetLeftRight.evaluate( context ).doubleValue();

		// Same precedence as the left inset, with the side frame as context.
		if ( ( ! _sideInsetLeftRight.isExplicit() ) && ( ( context != null ) || ( _sideInsetLeftRight.needUpdate() ) ) )
			return _sideInsetLeftRight.setDerived( deriveSideInsetLeftRight( context ) );

		return _sideInsetLeftRight.get();
	}

	/**
	 * Derives the side left frame right inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideInsetLeftRight( PortalConfigurationSideFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side left frame right inset.
	 */
	public void setSideInsetLeftRight( double sideInsetLeftRight )
	{
		_sideInsetLeftRight.set( sideInsetLeftRight );
	}

	/**
	 * Returns the side right frame left inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideInsetRightLeft( PortalConfigurationSideFrame context )
	{
		if ( _sideInsetRightLeft.isEvaluated() )
			return _sideInsetRightLeft.evaluate( context ).doubleValue();

		// Same precedence again. The right frame insets are separate fields from the left frame
		// ones, so each can be set, evaluated or derived on its own.
		if ( ( ! _sideInsetRightLeft.isExplicit() ) && ( ( context != null ) || ( _sideInsetRightLeft.needUpdate() ) ) )
			return _sideInsetRightLeft.setDerived( deriveSideInsetRightLeft( context ) );

		return _sideInsetRightLeft.get();
	}

	/**
	 * Derives the side right frame left inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideInsetRightLeft( PortalConfigurationSideFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side right frame left inset.
	 */
	public void setSideInsetRightLeft( double sideInsetRightLeft )
	{
		_sideInsetRightLeft.set( sideInsetRightLeft );
	}

	/**
	 * Returns the side right frame right inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideInsetRight( PortalConfigurationSideFrame context )
	{
		if ( _sideInsetRight.isEvaluated() )
			return _sideInsetRight.evaluate( context ).doubleValue();

		if ( ( ! _sideInsetRight.isExplicit() ) && ( ( context != null ) || ( _sideInsetRight.needUpdate() ) ) )
			return _sideInsetRight.setDerived( deriveSideInsetRight( context ) );

		return _sideInsetRight.get();
	}

	/**
	 * Derives the side right frame right inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideInsetRight( PortalConfigurationSideFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side right frame right inset.
	 */
	public void setSideInsetRight( double sideInsetRight )
	{
		_sideInsetRight.set( sideInsetRight );
	}

	/**
	 * Returns the side top frame top inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideInsetTop( PortalConfigurationSideFrame context )
	{
		if ( _sideInsetTop.isEvaluated() )
			return _sideInsetTop.evaluate( context ).doubleValue();

		// The top inset of the side frames is a separate field from the top frame insets further on;
		// the two are derived independently.
		if ( ( ! _sideInsetTop.isExplicit() ) && ( ( context != null ) || ( _sideInsetTop.needUpdate() ) ) )
			return _sideInsetTop.setDerived( deriveSideInsetTop( context ) );

		return _sideInsetTop.get();
	}

	/**
	 * Derives the side top frame top inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideInsetTop( PortalConfigurationSideFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side top frame top inset.
	 */
	public void setSideInsetTop( double sideInsetTop )
	{
		_sideInsetTop.set( sideInsetTop );
	}

	/**
	 * Returns the side bottom frame bottom inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideInsetBottom( PortalConfigurationSideFrame context )
	{
		if ( _sideInsetBottom.isEvaluated() )
			return _sideInsetBottom.evaluate( context ).doubleValue();

		if ( ( ! _sideInsetBottom.isExplicit() ) && ( ( context != null ) || ( _sideInsetBottom.needUpdate() ) ) )
			return _sideInsetBottom.setDerived( deriveSideInsetBottom( context ) );

		return _sideInsetBottom.get();
	}

	/**
	 * Derives the side bottom frame bottom inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideInsetBottom( PortalConfigurationSideFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side bottom frame bottom inset.
	 */
	public void setSideInsetBottom( double sideInsetBottom )
	{
		_sideInsetBottom.set( sideInsetBottom );
	}

	/**
	 * Returns the side frame scaling slope inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideInsetSlope( PortalConfigurationSideFrame context )
	{
		if ( _sideInsetSlope.isEvaluated() )
			return _sideInsetSlope.evaluate( context ).doubleValue();

		// The slope inset for side frames is derived with the side frame as context, apart from the
		// configuration slope inset.
		if ( ( ! _sideInsetSlope.isExplicit() ) && ( ( context != null ) || ( _sideInsetSlope.needUpdate() ) ) )
			return _sideInsetSlope.setDerived( deriveSideInsetSlope( context ) );

		return _sideInsetSlope.get();
	}

	/**
	 * Derives the side frame scaling slope inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideInsetSlope( PortalConfigurationSideFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side frame scaling slope inset.
	 */
	public void setSideInsetSlope( double sideInsetSlope )
	{
		_sideInsetSlope.set( sideInsetSlope );
	}

	/**
	 * Returns the minimum wall width of a (automatically) generated side section.
	 */
	public double getMinimumSideSectionWidth()
	{
		// These size bounds take no context and have no evaluated or explicit check. The stored
		// value is used until the field needs an update.
		if ( ! _minimumSideSectionWidth.needUpdate() )
			return _minimumSideSectionWidth.get();

		return _minimumSideSectionWidth.setDerived( deriveMinimumSideSectionWidth() );
	}

	/**
	 * Derives the minimum wall width of a (automatically) generated side section.
	 */
	public double deriveMinimumSideSectionWidth()
	{
		// Zero by default. The maximum width also defaults to zero, so unless either is set or
		// overridden, both bounds are zero.
		return 0;
	}

	/**
	 * Changes the minimum wall width of a (automatically) generated side section.
	 */
	public void setMinimumSideSectionWidth( double minimumSideSectionWidth )
	{
		// Passed on as given. Nothing in this class compares it with the maximum width.
		_minimumSideSectionWidth.set( minimumSideSectionWidth );
	}

	/**
	 * Returns the maximum wall width of a (automatically) generated side section.
	 */
	public double getMaximumSideSectionWidth()
	{
		if ( ! _maximumSideSectionWidth.needUpdate() )
			return _maximumSideSectionWidth.get();

		return _maximumSideSectionWidth.setDerived( deriveMaximumSideSectionWidth() );
	}

	/**
	 * Derives the maximum wall width of a (automatically) generated side section.
	 */
	public double deriveMaximumSideSectionWidth()
	{
		// Zero by default, the same as the minimum width.
		return 0;
	}

	/**
	 * Changes the maximum wall width of a (automatically) generated side section.
	 */
	public void setMaximumSideSectionWidth( double maximumSideSectionWidth )
	{
		// Passed on as given. Nothing in this class compares it with the minimum width.
		_maximumSideSectionWidth.set( maximumSideSectionWidth );
	}

	/**
	 * Returns the minimum wall height of a (automatically) generated side section.
	 */
	public double getMinimumSideSectionHeight()
	{
		if ( ! _minimumSideSectionHeight.needUpdate() )
			return _minimumSideSectionHeight.get();

		return _minimumSideSectionHeight.setDerived( deriveMinimumSideSectionHeight() );
	}

	/**
	 * Derives the minimum wall height of a (automatically) generated side section.
	 */
	public double deriveMinimumSideSectionHeight()
	{
		// Zero by default. Both height bounds default to zero, like the widths.
		return 0;
	}

	/**
	 * Changes the minimum wall height of a (automatically) generated side section.
	 */
	public void setMinimumSideSectionHeight( double minimumSideSectionHeight )
	{
		// Passed on as given. Nothing in this class compares it with the maximum height.
		_minimumSideSectionHeight.set( minimumSideSectionHeight );
	}

	/**
	 * Returns the maximum wall height of a (automatically) generated side section.
	 */
	public double getMaximumSideSectionHeight()
	{
		if ( ! _maximumSideSectionHeight.needUpdate() )
			return _maximumSideSectionHeight.get();

		return _maximumSideSectionHeight.setDerived( deriveMaximumSideSectionHeight() );
	}

	/**
	 * Derives the maximum wall height of a (automatically) generated side section.
	 */
	public double deriveMaximumSideSectionHeight()
	{
		return 0;
	}

	/**
	 * Changes the maximum wall height of a (automatically) generated side section.
	 */
	public void setMaximumSideSectionHeight( double maximumSideSectionHeight )
	{
		// Passed on as given. Nothing in this class compares it with the minimum height.
		_maximumSideSectionHeight.set( maximumSideSectionHeight );
	}

	/**
	 * Returns the side section left frame left inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideSectionInsetLeft( PortalConfigurationSideSectionFrame context )
	{
		// Side section insets are evaluated with a side section frame as context, which differs from
		// the side frame used by the side insets above.
		if ( _sideSectionInsetLeft.isEvaluated() )
			return _sideSectionInsetLeft.evaluate( context ).doubleValue();

		// With a side section frame given, the inset is derived on every call unless it is explicit.
		if ( ( ! _sideSectionInsetLeft.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetLeft.needUpdate() ) ) )
			return _sideSectionInsetLeft.setDerived( deriveSideSectionInsetLeft( context ) );

		return _sideSectionInsetLeft.get();
	}

	/**
	 * Derives the side section left frame left inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideSectionInsetLeft( PortalConfigurationSideSectionFrame context )
	{
		// Zero by default. An override receives the side section frame, or null.
		return 0;
	}

	/**
	 * Changes the side section left frame left inset.
	 */
	public void setSideSectionInsetLeft( double sideSectionInsetLeft )
	{
		_sideSectionInsetLeft.set( sideSectionInsetLeft );
	}

	/**
	 * Returns the side section left frame right inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideSectionInsetRight( PortalConfigurationSideSectionFrame context )
	{
		if ( _sideSectionInsetRight.isEvaluated() )
			return _sideSectionInsetRight.evaluate( context ).doubleValue();

		if ( ( ! _sideSectionInsetRight.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetRight.needUpdate() ) ) )
			return _sideSectionInsetRight.setDerived( deriveSideSectionInsetRight( context ) );

		return _sideSectionInsetRight.get();
	}

	/**
	 * Derives the side section left frame right inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideSectionInsetRight( PortalConfigurationSideSectionFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side section left frame right inset.
	 */
	public void setSideSectionInsetRight( double sideSectionInsetRight )
	{
		_sideSectionInsetRight.set( sideSectionInsetRight );
	}

	/**
	 * Returns the side section vertical separator inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideSectionVerticalSeparatorInset( PortalConfigurationSideSectionFrame context )
	{
		if ( _sideSectionVerticalSeparatorInset.isEvaluated() )
			return _sideSectionVerticalSeparatorInset.evaluate( context ).doubleValue();

		// The separator inset follows the same precedence as the side section edge insets, with the
		// same context type.
		if ( ( ! _sideSectionVerticalSeparatorInset.isExplicit() ) && ( ( context != null ) || ( _sideSectionVerticalSeparatorInset.needUpdate() ) ) )
			return _sideSectionVerticalSeparatorInset.setDerived( deriveSideSectionVerticalSeparatorInset( context ) );

		return _sideSectionVerticalSeparatorInset.get();
	}

	/**
	 * Derives the side section vertical separator inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideSectionVerticalSeparatorInset( PortalConfigurationSideSectionFrame context )
	{
		// Zero by default. It is derived independently of the left and right side section insets.
		return 0;
	}

	/**
	 * Changes the side section vertical separator inset.
	 */
	public void setSideSectionVerticalSeparatorInset( double sideSectionVerticalSeparatorInset )
	{
		_sideSectionVerticalSeparatorInset.set( sideSectionVerticalSeparatorInset );
	}

	/**
	 * Returns the side section left frame top inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideSectionInsetTop( PortalConfigurationSideSectionFrame context )
	{
		if ( _sideSectionInsetTop.isEvaluated() )
			return _sideSectionInsetTop.evaluate( context ).doubleValue();

		if ( ( ! _sideSectionInsetTop.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetTop.needUpdate() ) ) )
			return _sideSectionInsetTop.setDerived( deriveSideSectionInsetTop( context ) );

		return _sideSectionInsetTop.get();
	}

	/**
	 * Derives the side section left frame top inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideSectionInsetTop( PortalConfigurationSideSectionFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side section left frame top inset.
	 */
	public void setSideSectionInsetTop( double sideSectionInsetTop )
	{
		_sideSectionInsetTop.set( sideSectionInsetTop );
	}

	/**
	 * Returns the side section left frame bottom inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideSectionInsetBottom( PortalConfigurationSideSectionFrame context )
	{
		if ( _sideSectionInsetBottom.isEvaluated() )
			return _sideSectionInsetBottom.evaluate( context ).doubleValue();

		if ( ( ! _sideSectionInsetBottom.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetBottom.needUpdate() ) ) )
			return _sideSectionInsetBottom.setDerived( deriveSideSectionInsetBottom( context ) );

		return _sideSectionInsetBottom.get();
	}

	/**
	 * Derives the side section left frame bottom inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideSectionInsetBottom( PortalConfigurationSideSectionFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side section left frame bottom inset.
	 */
	public void setSideSectionInsetBottom( double sideSectionInsetBottom )
	{
		_sideSectionInsetBottom.set( sideSectionInsetBottom );
	}

	/**
	 * Returns the side section left frame scaling slope inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getSideSectionInsetSlope( PortalConfigurationSideSectionFrame context )
	{
		if ( _sideSectionInsetSlope.isEvaluated() )
			return _sideSectionInsetSlope.evaluate( context ).doubleValue();

		// The side section slope inset is its own field, separate from the side frame and
		// configuration slope insets.
		if ( ( ! _sideSectionInsetSlope.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetSlope.needUpdate() ) ) )
			return _sideSectionInsetSlope.setDerived( deriveSideSectionInsetSlope( context ) );

		return _sideSectionInsetSlope.get();
	}

	/**
	 * Derives the side section left frame scaling slope inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveSideSectionInsetSlope( PortalConfigurationSideSectionFrame context )
	{
		return 0;
	}

	/**
	 * Changes the side section left frame scaling slope inset.
	 */
	public void setSideSectionInsetSlope( double sideSectionInsetSlope )
	{
		_sideSectionInsetSlope.set( sideSectionInsetSlope );
	}

	/**
	 * Returns the top left frame left inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getTopInsetLeft( PortalConfigurationTopFrame context )
	{
		// Top frame insets take a top frame as context. This class has left, right and top insets
		// for top frames, but no bottom or slope inset.
		if ( _topInsetLeft.isEvaluated() )
			return _topInsetLeft.evaluate( context ).doubleValue();

		// With a top frame given, the inset is derived on every call unless it is explicit. With
		// none, it is derived only when an update is needed.
		if ( ( ! _topInsetLeft.isExplicit() ) && ( ( context != null ) || ( _topInsetLeft.needUpdate() ) ) )
			return _topInsetLeft.setDerived( deriveTopInsetLeft( context ) );

		return _topInsetLeft.get();
	}

	/**
	 * Derives the top left frame left inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveTopInsetLeft( PortalConfigurationTopFrame context )
	{
		// Zero by default. An override receives the top frame, or null when the getter was called
		// without one.
		return 0;
	}

	/**
	 * Changes the top left frame left inset.
	 */
	public void setTopInsetLeft( double topInsetLeft )
	{
		_topInsetLeft.set( topInsetLeft );
	}

	/**
	 * Returns the top left frame right inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getTopInsetRight( PortalConfigurationTopFrame context )
	{
		if ( _topInsetRight.isEvaluated() )
			return _topInsetRight.evaluate( context ).doubleValue();

		if ( ( ! _topInsetRight.isExplicit() ) && ( ( context != null ) || ( _topInsetRight.needUpdate() ) ) )
			return _topInsetRight.setDerived( deriveTopInsetRight( context ) );

		return _topInsetRight.get();
	}

	/**
	 * Derives the top left frame right inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveTopInsetRight( PortalConfigurationTopFrame context )
	{
		return 0;
	}

	/**
	 * Changes the top left frame right inset.
	 */
	public void setTopInsetRight( double topInsetRight )
	{
		_topInsetRight.set( topInsetRight );
	}

	/**
	 * Returns the top left frame top inset.
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double getTopInsetTop( PortalConfigurationTopFrame context )
	{
		if ( _topInsetTop.isEvaluated() )
			return _topInsetTop.evaluate( context ).doubleValue();

		// The same precedence as the other top frame insets applies.
		if ( ( ! _topInsetTop.isExplicit() ) && ( ( context != null ) || ( _topInsetTop.needUpdate() ) ) )
			return _topInsetTop.setDerived( deriveTopInsetTop( context ) );

		return _topInsetTop.get();
	}

	/**
	 * Derives the top left frame top inset
	 *
	 * @param  context Context for evaluating. Can be {@code null} for default evaluation.
	 */
	public double deriveTopInsetTop( PortalConfigurationTopFrame context )
	{
		// Zero by default, like every other inset derivation in this class.
		return 0;
	}

	/**
	 * Changes the top left frame top inset.
	 */
	public void setTopInsetTop( double topInsetTop )
	{
		_topInsetTop.set( topInsetTop );
	}

	/*
	 ******************************************************************************************************************
	 * ROM ACCESS METHODS
	 ******************************************************************************************************************
	 */

	public double getTopInsetBottom( final PortalConfigurationTopFrame context )
	{
		// This check must stay first. An evaluated expression wins over both an explicit value
		// and a derived one, and nothing is stored in that case. The context is passed to
		// evaluate as is, including null.
		if ( _topInsetBottom.isEvaluated() )
		{
			return _topInsetBottom.evaluate( context ).doubleValue();
		}
		// An explicit value is never replaced by derivation here. With a non-null context,
		// every call re-derives and overwrites the stored value, so the last context used
		// decides what get() returns later. With a null context, derivation runs only when
		// needUpdate() reports the value stale.
		if ( !_topInsetBottom.isExplicit() && ( ( context != null ) || _topInsetBottom.needUpdate() ) )
		{
			// setDerived both stores the derived value and supplies the return value. A caller
			// therefore sees the same number a later context-free call gets from get(). With
			// no expression and no explicit value, this stores and returns 0.0.
			return _topInsetBottom.setDerived( deriveTopInsetBottom( context ) );
		}
		// Reached for explicit values, or for a null context when no update is needed. Returns the
		// stored value without deriving.
		return _topInsetBottom.get();
	}

	/**
	 * Returns 0.0 here, so a derived top inset bottom is 0.0 unless a subclass overrides this
	 * public method. An override must accept a null context, because the getter calls it with null
	 * when needUpdate() is true.
	 */
	public double deriveTopInsetBottom( final PortalConfigurationTopFrame context )
	{
		return 0.0;
	}

	/**
	 * Stores the value through the field. A getter call still returns the evaluated expression
	 * instead whenever the field is evaluated.
	 */
	public void setTopInsetBottom( double topInsetBottom )
	{
		_topInsetBottom.set( topInsetBottom );
	}
	public double getTopInsetSlope( final PortalConfigurationTopFrame context )
	{
		if ( _topInsetSlope.isEvaluated() )
		{
			return _topInsetSlope.evaluate( context ).doubleValue();
		}
		if ( !_topInsetSlope.isExplicit() && ( ( context != null ) || _topInsetSlope.needUpdate() ) )
		{
			return _topInsetSlope.setDerived( deriveTopInsetSlope( context ) );
		}
		return _topInsetSlope.get();
	}

	/**
	 * Returns 0.0 here. The null-context rule of deriveTopInsetBottom applies to any override.
	 */
	public double deriveTopInsetSlope( final PortalConfigurationTopFrame context )
	{
		return 0.0;
	}

	public void setTopInsetSlope( double topInsetSlope )
	{
		_topInsetSlope.set( topInsetSlope );
	}
	public double getMinimumTopHeight()
	{
		// Editable getters have no isExplicit or isEvaluated check. Whether the stored value
		// is returned depends only on needUpdate().
		if ( !_minimumTopHeight.needUpdate() )
		{
			return _minimumTopHeight.get();
		}
		// Re-derives and stores the value when it is stale. Because this path does not test
		// isExplicit, what survives it is decided only by needUpdate().
		return _minimumTopHeight.setDerived( deriveMinimumTopHeight() );
	}

	/**
	 * Called with no context, so an override can only use state reachable from this object. It
	 * returns 0.0 here.
	 */
	public double deriveMinimumTopHeight()
	{
		return 0.0;
	}

	public void setMinimumTopHeight( double minimumTopHeight )
	{
		_minimumTopHeight.set( minimumTopHeight );
	}
	public double getMinimumTopSectionWidth()
	{
		if ( !_minimumTopSectionWidth.needUpdate() )
		{
			return _minimumTopSectionWidth.get();
		}
		return _minimumTopSectionWidth.setDerived( deriveMinimumTopSectionWidth() );
	}

	/**
	 * Like deriveMinimumTopHeight, this gives 0.0 unless overridden, so a stale minimum top
	 * section width reads as 0.0.
	 */
	public double deriveMinimumTopSectionWidth()
	{
		return 0.0;
	}

	public void setMinimumTopSectionWidth( double minimumTopSectionWidth )
	{
		_minimumTopSectionWidth.set( minimumTopSectionWidth );
	}
	public double getMaximumTopSectionWidth()
	{
		if ( !_maximumTopSectionWidth.needUpdate() )
		{
			return _maximumTopSectionWidth.get();
		}
		return _maximumTopSectionWidth.setDerived( deriveMaximumTopSectionWidth() );
	}

	/**
	 * Returns 0.0 here. Unless overridden, a stale maximum and a stale minimum top section width
	 * both read as 0.0.
	 */
	public double deriveMaximumTopSectionWidth()
	{
		return 0.0;
	}

	public void setMaximumTopSectionWidth( double maximumTopSectionWidth )
	{
		_maximumTopSectionWidth.set( maximumTopSectionWidth );
	}
	public double getMinimumTopSectionHeight()
	{
		if ( !_minimumTopSectionHeight.needUpdate() )
		{
			return _minimumTopSectionHeight.get();
		}
		return _minimumTopSectionHeight.setDerived( deriveMinimumTopSectionHeight() );
	}

	/**
	 * Returns 0.0 here, as do the other minimum and maximum derivations in this class.
	 */
	public double deriveMinimumTopSectionHeight()
	{
		return 0.0;
	}

	public void setMinimumTopSectionHeight( double minimumTopSectionHeight )
	{
		_minimumTopSectionHeight.set( minimumTopSectionHeight );
	}
	public double getMaximumTopSectionHeight()
	{
		if ( !_maximumTopSectionHeight.needUpdate() )
		{
			return _maximumTopSectionHeight.get();
		}
		return _maximumTopSectionHeight.setDerived( deriveMaximumTopSectionHeight() );
	}

	public double deriveMaximumTopSectionHeight()
	{
		return 0.0;
	}

	public void setMaximumTopSectionHeight( double maximumTopSectionHeight )
	{
		_maximumTopSectionHeight.set( maximumTopSectionHeight );
	}
	/**
	 * The only boolean field. It follows the same needUpdate-only rule as the other editable
	 * getters.
	 */
	public boolean isHorizontalTopSections()
	{
		if ( !_horizontalTopSections.needUpdate() )
		{
			return _horizontalTopSections.get();
		}
		// setDerived's result is returned directly, as in the float getters.
		return _horizontalTopSections.setDerived( deriveHorizontalTopSections() );
	}

	/**
	 * Returns false here, so a stale flag reads as false unless a subclass overrides this.
	 */
	public boolean deriveHorizontalTopSections()
	{
		return false;
	}

	public void setHorizontalTopSections( boolean horizontalTopSections )
	{
		_horizontalTopSections.set( horizontalTopSections );
	}
	/**
	 * The top-section insets use a PortalConfigurationTopSectionFrame context, not the
	 * PortalConfigurationTopFrame used by the top insets. Each getter passes only its own context
	 * type to evaluate and derive.
	 */
	public double getTopSectionInsetLeft( final PortalConfigurationTopSectionFrame context )
	{
		if ( _topSectionInsetLeft.isEvaluated() )
		{
			return _topSectionInsetLeft.evaluate( context ).doubleValue();
		}
		// Same rule as getTopInsetBottom. A non-null context always triggers re-derivation
		// unless the value is explicit.
		if ( !_topSectionInsetLeft.isExplicit() && ( ( context != null ) || _topSectionInsetLeft.needUpdate() ) )
		{
			return _topSectionInsetLeft.setDerived( deriveTopSectionInsetLeft( context ) );
		}
		return _topSectionInsetLeft.get();
	}

	/**
	 * Returns 0.0 here. An override must handle a null context, because the getter passes null
	 * when needUpdate() is true.
	 */
	public double deriveTopSectionInsetLeft( final PortalConfigurationTopSectionFrame context )
	{
		return 0.0;
	}

	public void setTopSectionInsetLeft( double topSectionInsetLeft )
	{
		_topSectionInsetLeft.set( topSectionInsetLeft );
	}
	public double getTopSectionInsetRight( final PortalConfigurationTopSectionFrame context )
	{
		if ( _topSectionInsetRight.isEvaluated() )
		{
			return _topSectionInsetRight.evaluate( context ).doubleValue();
		}
		if ( !_topSectionInsetRight.isExplicit() && ( ( context != null ) || _topSectionInsetRight.needUpdate() ) )
		{
			return _topSectionInsetRight.setDerived( deriveTopSectionInsetRight( context ) );
		}
		return _topSectionInsetRight.get();
	}

	public double deriveTopSectionInsetRight( final PortalConfigurationTopSectionFrame context )
	{
		return 0.0;
	}

	public void setTopSectionInsetRight( double topSectionInsetRight )
	{
		_topSectionInsetRight.set( topSectionInsetRight );
	}
	/**
	 * Follows the same evaluated, then derived, then stored order as the other top-section insets.
	 */
	public double getTopSectionVerticalSeparatorInset( final PortalConfigurationTopSectionFrame context )
	{
		if ( _topSectionVerticalSeparatorInset.isEvaluated() )
		{
			return _topSectionVerticalSeparatorInset.evaluate( context ).doubleValue();
		}
		if ( !_topSectionVerticalSeparatorInset.isExplicit() && ( ( context != null ) || _topSectionVerticalSeparatorInset.needUpdate() ) )
		{
			return _topSectionVerticalSeparatorInset.setDerived( deriveTopSectionVerticalSeparatorInset( context ) );
		}
		return _topSectionVerticalSeparatorInset.get();
	}

	/**
	 * Returns 0.0 here, with the same null-context rule as the other derive methods that take a
	 * context.
	 */
	public double deriveTopSectionVerticalSeparatorInset( final PortalConfigurationTopSectionFrame context )
	{
		return 0.0;
	}

	public void setTopSectionVerticalSeparatorInset( double topSectionVerticalSeparatorInset )
	{
		_topSectionVerticalSeparatorInset.set( topSectionVerticalSeparatorInset );
	}
	public double getTopSectionInsetTop( final PortalConfigurationTopSectionFrame context )
	{
		if ( _topSectionInsetTop.isEvaluated() )
		{
			return _topSectionInsetTop.evaluate( context ).doubleValue();
		}
		if ( !_topSectionInsetTop.isExplicit() && ( ( context != null ) || _topSectionInsetTop.needUpdate() ) )
		{
			return _topSectionInsetTop.setDerived( deriveTopSectionInsetTop( context ) );
		}
		return _topSectionInsetTop.get();
	}

	public double deriveTopSectionInsetTop( final PortalConfigurationTopSectionFrame context )
	{
		return 0.0;
	}

	public void setTopSectionInsetTop( double topSectionInsetTop )
	{
		_topSectionInsetTop.set( topSectionInsetTop );
	}
	public double getTopSectionInsetBottom( final PortalConfigurationTopSectionFrame context )
	{
		if ( _topSectionInsetBottom.isEvaluated() )
		{
			return _topSectionInsetBottom.evaluate( context ).doubleValue();
		}
		if ( !_topSectionInsetBottom.isExplicit() && ( ( context != null ) || _topSectionInsetBottom.needUpdate() ) )
		{
			return _topSectionInsetBottom.setDerived( deriveTopSectionInsetBottom( context ) );
		}
		return _topSectionInsetBottom.get();
	}

	public double deriveTopSectionInsetBottom( final PortalConfigurationTopSectionFrame context )
	{
		return 0.0;
	}

	public void setTopSectionInsetBottom( double topSectionInsetBottom )
	{
		_topSectionInsetBottom.set( topSectionInsetBottom );
	}
	public double getTopSectionInsetSlope( final PortalConfigurationTopSectionFrame context )
	{
		if ( _topSectionInsetSlope.isEvaluated() )
		{
			return _topSectionInsetSlope.evaluate( context ).doubleValue();
		}
		if ( !_topSectionInsetSlope.isExplicit() && ( ( context != null ) || _topSectionInsetSlope.needUpdate() ) )
		{
			return _topSectionInsetSlope.setDerived( deriveTopSectionInsetSlope( context ) );
		}
		return _topSectionInsetSlope.get();
	}

	public double deriveTopSectionInsetSlope( final PortalConfigurationTopSectionFrame context )
	{
		return 0.0;
	}

	public void setTopSectionInsetSlope( double topSectionInsetSlope )
	{
		_topSectionInsetSlope.set( topSectionInsetSlope );
	}
	/**
	 * The track insets take an AbstractDoorConfiguration as context. The same context type is used
	 * by the door insets below.
	 */
	public double getTrackInsetLeft( final AbstractDoorConfiguration context )
	{
		if ( _trackInsetLeft.isEvaluated() )
		{
			return _trackInsetLeft.evaluate( context ).doubleValue();
		}
		// Each call with a non-null context replaces the stored track inset. Two door
		// configurations read in turn leave the second one's derived value in the field.
		if ( !_trackInsetLeft.isExplicit() && ( ( context != null ) || _trackInsetLeft.needUpdate() ) )
		{
			return _trackInsetLeft.setDerived( deriveTrackInsetLeft( context ) );
		}
		return _trackInsetLeft.get();
	}

	/**
	 * Returns 0.0 here. A non-explicit, non-evaluated track inset read with any context therefore
	 * stores and returns 0.0.
	 */
	public double deriveTrackInsetLeft( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setTrackInsetLeft( double trackInsetLeft )
	{
		_trackInsetLeft.set( trackInsetLeft );
	}
	public double getTrackInsetRight( final AbstractDoorConfiguration context )
	{
		if ( _trackInsetRight.isEvaluated() )
		{
			return _trackInsetRight.evaluate( context ).doubleValue();
		}
		if ( !_trackInsetRight.isExplicit() && ( ( context != null ) || _trackInsetRight.needUpdate() ) )
		{
			return _trackInsetRight.setDerived( deriveTrackInsetRight( context ) );
		}
		return _trackInsetRight.get();
	}

	public double deriveTrackInsetRight( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setTrackInsetRight( double trackInsetRight )
	{
		_trackInsetRight.set( trackInsetRight );
	}
	public double getTrackInsetTop( final AbstractDoorConfiguration context )
	{
		if ( _trackInsetTop.isEvaluated() )
		{
			return _trackInsetTop.evaluate( context ).doubleValue();
		}
		if ( !_trackInsetTop.isExplicit() && ( ( context != null ) || _trackInsetTop.needUpdate() ) )
		{
			return _trackInsetTop.setDerived( deriveTrackInsetTop( context ) );
		}
		return _trackInsetTop.get();
	}

	public double deriveTrackInsetTop( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setTrackInsetTop( double trackInsetTop )
	{
		_trackInsetTop.set( trackInsetTop );
	}
	public double getTrackInsetBottom( final AbstractDoorConfiguration context )
	{
		if ( _trackInsetBottom.isEvaluated() )
		{
			return _trackInsetBottom.evaluate( context ).doubleValue();
		}
		if ( !_trackInsetBottom.isExplicit() && ( ( context != null ) || _trackInsetBottom.needUpdate() ) )
		{
			return _trackInsetBottom.setDerived( deriveTrackInsetBottom( context ) );
		}
		return _trackInsetBottom.get();
	}

	public double deriveTrackInsetBottom( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setTrackInsetBottom( double trackInsetBottom )
	{
		_trackInsetBottom.set( trackInsetBottom );
	}
	public double getTrackInsetSlope( final AbstractDoorConfiguration context )
	{
		if ( _trackInsetSlope.isEvaluated() )
		{
			return _trackInsetSlope.evaluate( context ).doubleValue();
		}
		if ( !_trackInsetSlope.isExplicit() && ( ( context != null ) || _trackInsetSlope.needUpdate() ) )
		{
			return _trackInsetSlope.setDerived( deriveTrackInsetSlope( context ) );
		}
		return _trackInsetSlope.get();
	}

	public double deriveTrackInsetSlope( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setTrackInsetSlope( double trackInsetSlope )
	{
		_trackInsetSlope.set( trackInsetSlope );
	}
	/**
	 * The door insets share the AbstractDoorConfiguration context and the getter logic of the
	 * track insets.
	 */
	public double getDoorInsetLeft( final AbstractDoorConfiguration context )
	{
		if ( _doorInsetLeft.isEvaluated() )
		{
			return _doorInsetLeft.evaluate( context ).doubleValue();
		}
		if ( !_doorInsetLeft.isExplicit() && ( ( context != null ) || _doorInsetLeft.needUpdate() ) )
		{
			return _doorInsetLeft.setDerived( deriveDoorInsetLeft( context ) );
		}
		return _doorInsetLeft.get();
	}

	/**
	 * Returns 0.0 here. The null-context rule applies to overrides as for the other derive
	 * methods.
	 */
	public double deriveDoorInsetLeft( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setDoorInsetLeft( double doorInsetLeft )
	{
		_doorInsetLeft.set( doorInsetLeft );
	}
	public double getDoorInsetRight( final AbstractDoorConfiguration context )
	{
		if ( _doorInsetRight.isEvaluated() )
		{
			return _doorInsetRight.evaluate( context ).doubleValue();
		}
		if ( !_doorInsetRight.isExplicit() && ( ( context != null ) || _doorInsetRight.needUpdate() ) )
		{
			return _doorInsetRight.setDerived( deriveDoorInsetRight( context ) );
		}
		return _doorInsetRight.get();
	}

	public double deriveDoorInsetRight( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setDoorInsetRight( double doorInsetRight )
	{
		_doorInsetRight.set( doorInsetRight );
	}
	public double getDoorInsetTop( final AbstractDoorConfiguration context )
	{
		if ( _doorInsetTop.isEvaluated() )
		{
			return _doorInsetTop.evaluate( context ).doubleValue();
		}
		if ( !_doorInsetTop.isExplicit() && ( ( context != null ) || _doorInsetTop.needUpdate() ) )
		{
			return _doorInsetTop.setDerived( deriveDoorInsetTop( context ) );
		}
		return _doorInsetTop.get();
	}

	public double deriveDoorInsetTop( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setDoorInsetTop( double doorInsetTop )
	{
		_doorInsetTop.set( doorInsetTop );
	}
	public double getDoorInsetBottom( final AbstractDoorConfiguration context )
	{
		if ( _doorInsetBottom.isEvaluated() )
		{
			return _doorInsetBottom.evaluate( context ).doubleValue();
		}
		if ( !_doorInsetBottom.isExplicit() && ( ( context != null ) || _doorInsetBottom.needUpdate() ) )
		{
			return _doorInsetBottom.setDerived( deriveDoorInsetBottom( context ) );
		}
		return _doorInsetBottom.get();
	}

	public double deriveDoorInsetBottom( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setDoorInsetBottom( double doorInsetBottom )
	{
		_doorInsetBottom.set( doorInsetBottom );
	}
	public double getDoorInsetSlope( final AbstractDoorConfiguration context )
	{
		if ( _doorInsetSlope.isEvaluated() )
		{
			return _doorInsetSlope.evaluate( context ).doubleValue();
		}
		if ( !_doorInsetSlope.isExplicit() && ( ( context != null ) || _doorInsetSlope.needUpdate() ) )
		{
			return _doorInsetSlope.setDerived( deriveDoorInsetSlope( context ) );
		}
		return _doorInsetSlope.get();
	}

	public double deriveDoorInsetSlope( final AbstractDoorConfiguration context )
	{
		return 0.0;
	}

	public void setDoorInsetSlope( double doorInsetSlope )
	{
		_doorInsetSlope.set( doorInsetSlope );
	}
	/**
	 * The section insets take an AbstractPortalElement as context. Evaluation, derivation and any
	 * stored result all go through this one field, whichever element is passed.
	 */
	public double getSectionInsetLeft( final AbstractPortalElement context )
	{
		if ( _sectionInsetLeft.isEvaluated() )
		{
			return _sectionInsetLeft.evaluate( context ).doubleValue();
		}
		// With a non-null context, this overwrites the stored value on every call. A later
		// get() without a context returns whatever the last element produced.
		if ( !_sectionInsetLeft.isExplicit() && ( ( context != null ) || _sectionInsetLeft.needUpdate() ) )
		{
			return _sectionInsetLeft.setDerived( deriveSectionInsetLeft( context ) );
		}
		return _sectionInsetLeft.get();
	}

	/**
	 * Returns 0.0 here, so the derived section inset is 0.0 unless overridden. An override must
	 * also handle a null context.
	 */
	public double deriveSectionInsetLeft( final AbstractPortalElement context )
	{
		return 0.0;
	}

	public void setSectionInsetLeft( double sectionInsetLeft )
	{
		_sectionInsetLeft.set( sectionInsetLeft );
	}
	public double getSectionInsetRight( final AbstractPortalElement context )
	{
		if ( _sectionInsetRight.isEvaluated() )
		{
			return _sectionInsetRight.evaluate( context ).doubleValue();
		}
		if ( !_sectionInsetRight.isExplicit() && ( ( context != null ) || _sectionInsetRight.needUpdate() ) )
		{
			return _sectionInsetRight.setDerived( deriveSectionInsetRight( context ) );
		}
		return _sectionInsetRight.get();
	}

	public double deriveSectionInsetRight( final AbstractPortalElement context )
	{
		return 0.0;
	}

	public void setSectionInsetRight( double sectionInsetRight )
	{
		_sectionInsetRight.set( sectionInsetRight );
	}
	public double getSectionInsetTop( final AbstractPortalElement context )
	{
		if ( _sectionInsetTop.isEvaluated() )
		{
			return _sectionInsetTop.evaluate( context ).doubleValue();
		}
		if ( !_sectionInsetTop.isExplicit() && ( ( context != null ) || _sectionInsetTop.needUpdate() ) )
		{
			return _sectionInsetTop.setDerived( deriveSectionInsetTop( context ) );
		}
		return _sectionInsetTop.get();
	}

	public double deriveSectionInsetTop( final AbstractPortalElement context )
	{
		return 0.0;
	}

	public void setSectionInsetTop( double sectionInsetTop )
	{
		_sectionInsetTop.set( sectionInsetTop );
	}
	public double getSectionInsetBottom( final AbstractPortalElement context )
	{
		// An evaluated expression takes precedence here as well. Otherwise the value is
		// derived or read from storage under the same rules as the other section insets.
		if ( _sectionInsetBottom.isEvaluated() )
		{
			return _sectionInsetBottom.evaluate( context ).doubleValue();
		}
		if ( !_sectionInsetBottom.isExplicit() && ( ( context != null ) || _sectionInsetBottom.needUpdate() ) )
		{
			return _sectionInsetBottom.setDerived( deriveSectionInsetBottom( context ) );
		}
		return _sectionInsetBottom.get();
	}

	// Ignores the context and yields 0.0.
	public double deriveSectionInsetBottom( final AbstractPortalElement context )
	{

		return(0.0);

	}
	// Writes go straight to the field object. The getters return the stored value unchanged only
	// while isExplicit() holds or no derivation is due.
	public void setSectionInsetBottom( final double sectionInsetBottom )
	{
		_sectionInsetBottom.set(sectionInsetBottom);
	}

	public double getSectionInsetSlope( final AbstractPortalElement context )
	{
		// An evaluated value wins over both the explicit and the derived value, so this check must
		// stay first. The context is passed to evaluate() even when it is null.
		if ( _sectionInsetSlope.isEvaluated() ) return( _sectionInsetSlope.evaluate( context ).doubleValue());
		// Explicit values are returned as stored and are never re-derived. Otherwise a non-null
		// context forces a fresh derivation on every call, and a null context derives only when
		// needUpdate() holds; in all other cases get() comes back unchanged. The first else pairs
		// with the context test and the next-line else pairs with the explicit test. Any added
		// braces must keep that pairing, or explicit values would start being derived.
		if ( ! _sectionInsetSlope.isExplicit() ) if ( ( context != null ) || _sectionInsetSlope.needUpdate() ) return(_sectionInsetSlope.setDerived(deriveSectionInsetSlope( context ))); else return( _sectionInsetSlope.get() );
		else return(_sectionInsetSlope.get());
	}

	// This is also called with a null context, when needUpdate() holds and no context was given,
	// so an override must accept null. It returns 0.0 for any context. A slope that is neither
	// evaluated nor explicit therefore reads 0.0 when asked with an element.
	public double deriveSectionInsetSlope( final AbstractPortalElement context )
	{

		return(0.0);

	}
	public void setSectionInsetSlope( final double sectionInsetSlope )
	{
		_sectionInsetSlope.set(sectionInsetSlope);
	}

	// Same resolution order as getSectionInsetSlope; derivePanelInsetLeft gives 0.0.
	public double getPanelInsetLeft( final AbstractPortalElement context )
	{
		if ( _panelInsetLeft.isEvaluated() ) return( _panelInsetLeft.evaluate( context ).doubleValue());
		if ( ! _panelInsetLeft.isExplicit() ) if ( ( context != null ) || _panelInsetLeft.needUpdate() ) return(_panelInsetLeft.setDerived(derivePanelInsetLeft( context ))); else return( _panelInsetLeft.get() );
		else return(_panelInsetLeft.get());
	}

	public double derivePanelInsetLeft( final AbstractPortalElement context )
	{

		return(0.0);

	}
	public void setPanelInsetLeft( final double panelInsetLeft )
	{
		_panelInsetLeft.set(panelInsetLeft);
	}

	// Same resolution order as getSectionInsetSlope; derivePanelInsetRight gives 0.0.
	public double getPanelInsetRight( final AbstractPortalElement context )
	{
		if ( _panelInsetRight.isEvaluated() ) return( _panelInsetRight.evaluate( context ).doubleValue());
		if ( ! _panelInsetRight.isExplicit() ) if ( ( context != null ) || _panelInsetRight.needUpdate() ) return(_panelInsetRight.setDerived(derivePanelInsetRight( context ))); else return( _panelInsetRight.get() );
		else return(_panelInsetRight.get());
	}

	public double derivePanelInsetRight( final AbstractPortalElement context )
	{

		return(0.0);

	}
	public void setPanelInsetRight( final double panelInsetRight )
	{
		_panelInsetRight.set(panelInsetRight);
	}

	// Same resolution order as getSectionInsetSlope; derivePanelInsetTop gives 0.0.
	public double getPanelInsetTop( final AbstractPortalElement context )
	{
		if ( _panelInsetTop.isEvaluated() ) return( _panelInsetTop.evaluate( context ).doubleValue());
		if ( ! _panelInsetTop.isExplicit() ) if ( ( context != null ) || _panelInsetTop.needUpdate() ) return(_panelInsetTop.setDerived(derivePanelInsetTop( context ))); else return( _panelInsetTop.get() );
		else return(_panelInsetTop.get());
	}

	public double derivePanelInsetTop( final AbstractPortalElement context )
	{

		return(0.0);

	}
	public void setPanelInsetTop( final double panelInsetTop )
	{
		_panelInsetTop.set(panelInsetTop);
	}

	// Same resolution order as getSectionInsetSlope; derivePanelInsetBottom gives 0.0.
	public double getPanelInsetBottom( final AbstractPortalElement context )
	{
		if ( _panelInsetBottom.isEvaluated() ) return( _panelInsetBottom.evaluate( context ).doubleValue());
		if ( ! _panelInsetBottom.isExplicit() ) if ( ( context != null ) || _panelInsetBottom.needUpdate() ) return(_panelInsetBottom.setDerived(derivePanelInsetBottom( context ))); else return( _panelInsetBottom.get() );
		else return(_panelInsetBottom.get());
	}

	public double derivePanelInsetBottom( final AbstractPortalElement context )
	{

		return(0.0);

	}
	public void setPanelInsetBottom( final double panelInsetBottom )
	{
		_panelInsetBottom.set(panelInsetBottom);
	}

	// Same resolution order as getSectionInsetSlope; derivePanelInsetSlope gives 0.0.
	public double getPanelInsetSlope( final AbstractPortalElement context )
	{
		if ( _panelInsetSlope.isEvaluated() ) return( _panelInsetSlope.evaluate( context ).doubleValue());
		if ( ! _panelInsetSlope.isExplicit() ) if ( ( context != null ) || _panelInsetSlope.needUpdate() ) return(_panelInsetSlope.setDerived(derivePanelInsetSlope( context ))); else return( _panelInsetSlope.get() );
		else return(_panelInsetSlope.get());
	}

	public double derivePanelInsetSlope( final AbstractPortalElement context )
	{

		return(0.0);

	}
	public void setPanelInsetSlope( final double panelInsetSlope )
	{
		_panelInsetSlope.set(panelInsetSlope);
	}

	// Same resolution order as getSectionInsetSlope; derivePanelInsetSeparator gives 0.0.
	public double getPanelInsetSeparator( final AbstractPortalElement context )
	{
		if ( _panelInsetSeparator.isEvaluated() ) return( _panelInsetSeparator.evaluate( context ).doubleValue());
		if ( ! _panelInsetSeparator.isExplicit() ) if ( ( context != null ) || _panelInsetSeparator.needUpdate() ) return(_panelInsetSeparator.setDerived(derivePanelInsetSeparator( context ))); else return( _panelInsetSeparator.get() );
		else return(_panelInsetSeparator.get());
	}

	public double derivePanelInsetSeparator( final AbstractPortalElement context )
	{

		return(0.0);

	}
	public void setPanelInsetSeparator( final double panelInsetSeparator )
	{
		_panelInsetSeparator.set(panelInsetSeparator);
	}

	// Extra panel insets resolve against a PortalElementSection, not the AbstractPortalElement
	// used by the other insets.
	public double getExtraPanelInsetLeft( final PortalElementSection context )
	{
		if ( _extraPanelInsetLeft.isEvaluated() ) return( _extraPanelInsetLeft.evaluate( context ).doubleValue());
		if ( ! _extraPanelInsetLeft.isExplicit() ) if ( ( context != null ) || _extraPanelInsetLeft.needUpdate() ) return(_extraPanelInsetLeft.setDerived(deriveExtraPanelInsetLeft( context ))); else return( _extraPanelInsetLeft.get() );
		else return(_extraPanelInsetLeft.get());
	}

	public double deriveExtraPanelInsetLeft( final PortalElementSection context )
	{

		return(0.0);

	}
	public void setExtraPanelInsetLeft( final double extraPanelInsetLeft )
	{
		_extraPanelInsetLeft.set(extraPanelInsetLeft);
	}

	// Same resolution order as getExtraPanelInsetLeft, with a section as context.
	public double getExtraPanelInsetRight( final PortalElementSection context )
	{
		if ( _extraPanelInsetRight.isEvaluated() ) return( _extraPanelInsetRight.evaluate( context ).doubleValue());
		if ( ! _extraPanelInsetRight.isExplicit() ) if ( ( context != null ) || _extraPanelInsetRight.needUpdate() ) return(_extraPanelInsetRight.setDerived(deriveExtraPanelInsetRight( context ))); else return( _extraPanelInsetRight.get() );
		else return(_extraPanelInsetRight.get());
	}

	public double deriveExtraPanelInsetRight( final PortalElementSection context )
	{

		return(0.0);

	}
	public void setExtraPanelInsetRight( final double extraPanelInsetRight )
	{
		_extraPanelInsetRight.set(extraPanelInsetRight);
	}

	// Same resolution order as getExtraPanelInsetLeft, with a section as context.
	public double getExtraPanelInsetTop( final PortalElementSection context )
	{
		if ( _extraPanelInsetTop.isEvaluated() ) return( _extraPanelInsetTop.evaluate( context ).doubleValue());
		if ( ! _extraPanelInsetTop.isExplicit() ) if ( ( context != null ) || _extraPanelInsetTop.needUpdate() ) return(_extraPanelInsetTop.setDerived(deriveExtraPanelInsetTop( context ))); else return( _extraPanelInsetTop.get() );
		else return(_extraPanelInsetTop.get());
	}

	public double deriveExtraPanelInsetTop( final PortalElementSection context )
	{

		return(0.0);

	}
	public void setExtraPanelInsetTop( final double extraPanelInsetTop )
	{
		_extraPanelInsetTop.set(extraPanelInsetTop);
	}

	// Same resolution order as getExtraPanelInsetLeft, with a section as context.
	public double getExtraPanelInsetBottom( final PortalElementSection context )
	{
		if ( _extraPanelInsetBottom.isEvaluated() ) return( _extraPanelInsetBottom.evaluate( context ).doubleValue());
		if ( ! _extraPanelInsetBottom.isExplicit() ) if ( ( context != null ) || _extraPanelInsetBottom.needUpdate() ) return(_extraPanelInsetBottom.setDerived(deriveExtraPanelInsetBottom( context ))); else return( _extraPanelInsetBottom.get() );
		else return(_extraPanelInsetBottom.get());
	}

	public double deriveExtraPanelInsetBottom( final PortalElementSection context )
	{

		return(0.0);

	}
	public void setExtraPanelInsetBottom( final double extraPanelInsetBottom )
	{
		_extraPanelInsetBottom.set(extraPanelInsetBottom);
	}

	// The pf values resolve against a PortalConfiguration, unlike the insets, which take an
	// element.
	public double getPf1( final PortalConfiguration context )
	{
		if ( _pf1.isEvaluated() ) return( _pf1.evaluate( context ).doubleValue());
		if ( ! _pf1.isExplicit() ) if ( ( context != null ) || _pf1.needUpdate() ) return(_pf1.setDerived(derivePf1( context ))); else return( _pf1.get() );
		else return(_pf1.get());
	}

	// Called with a null configuration when needUpdate() holds and none was given, so an override
	// must accept null. It returns 0.0 for any input.
	public double derivePf1( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf1( final double pf1 )
	{
		_pf1.set(pf1);
	}

	// Info strings take no context and have no evaluated or explicit branch. They are derived only
	// when needUpdate() holds, and otherwise read back as stored.
	public String getPf1Info()
	{
		if ( ! _pf1Info.needUpdate() ) return( _pf1Info.get() );
		else return(_pf1Info.setDerived(derivePf1Info()));
	}

	// Returns an empty string for every call, so an Info that gets derived reads as "".
	public String derivePf1Info()
	{

		return("");

	}
	public void setPf1Info( final String pf1Info )
	{
		_pf1Info.set(pf1Info);
	}

	// Same resolution order as getPf1.
	public double getPf2( final PortalConfiguration context )
	{
		if ( _pf2.isEvaluated() ) return( _pf2.evaluate( context ).doubleValue());
		if ( ! _pf2.isExplicit() ) if ( ( context != null ) || _pf2.needUpdate() ) return(_pf2.setDerived(derivePf2( context ))); else return( _pf2.get() );
		else return(_pf2.get());
	}

	public double derivePf2( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf2( final double pf2 )
	{
		_pf2.set(pf2);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf2Info()
	{
		if ( ! _pf2Info.needUpdate() ) return( _pf2Info.get() );
		else return(_pf2Info.setDerived(derivePf2Info()));
	}

	public String derivePf2Info()
	{

		return("");

	}
	public void setPf2Info( final String pf2Info )
	{
		_pf2Info.set(pf2Info);
	}

	// Same resolution order as getPf1.
	public double getPf3( final PortalConfiguration context )
	{
		if ( _pf3.isEvaluated() ) return( _pf3.evaluate( context ).doubleValue());
		if ( ! _pf3.isExplicit() ) if ( ( context != null ) || _pf3.needUpdate() ) return(_pf3.setDerived(derivePf3( context ))); else return( _pf3.get() );
		else return(_pf3.get());
	}

	public double derivePf3( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf3( final double pf3 )
	{
		_pf3.set(pf3);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf3Info()
	{
		if ( ! _pf3Info.needUpdate() ) return( _pf3Info.get() );
		else return(_pf3Info.setDerived(derivePf3Info()));
	}

	public String derivePf3Info()
	{

		return("");

	}
	public void setPf3Info( final String pf3Info )
	{
		_pf3Info.set(pf3Info);
	}

	// Same resolution order as getPf1.
	public double getPf4( final PortalConfiguration context )
	{
		if ( _pf4.isEvaluated() ) return( _pf4.evaluate( context ).doubleValue());
		if ( ! _pf4.isExplicit() ) if ( ( context != null ) || _pf4.needUpdate() ) return(_pf4.setDerived(derivePf4( context ))); else return( _pf4.get() );
		else return(_pf4.get());
	}

	public double derivePf4( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf4( final double pf4 )
	{
		_pf4.set(pf4);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf4Info()
	{
		if ( ! _pf4Info.needUpdate() ) return( _pf4Info.get() );
		else return(_pf4Info.setDerived(derivePf4Info()));
	}

	public String derivePf4Info()
	{

		return("");

	}
	public void setPf4Info( final String pf4Info )
	{
		_pf4Info.set(pf4Info);
	}

	// Same resolution order as getPf1.
	public double getPf5( final PortalConfiguration context )
	{
		if ( _pf5.isEvaluated() ) return( _pf5.evaluate( context ).doubleValue());
		if ( ! _pf5.isExplicit() ) if ( ( context != null ) || _pf5.needUpdate() ) return(_pf5.setDerived(derivePf5( context ))); else return( _pf5.get() );
		else return(_pf5.get());
	}

	public double derivePf5( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf5( final double pf5 )
	{
		_pf5.set(pf5);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf5Info()
	{
		if ( ! _pf5Info.needUpdate() ) return( _pf5Info.get() );
		else return(_pf5Info.setDerived(derivePf5Info()));
	}

	public String derivePf5Info()
	{

		return("");

	}
	public void setPf5Info( final String pf5Info )
	{
		_pf5Info.set(pf5Info);
	}

	// Same resolution order as getPf1.
	public double getPf6( final PortalConfiguration context )
	{
		if ( _pf6.isEvaluated() ) return( _pf6.evaluate( context ).doubleValue());
		if ( ! _pf6.isExplicit() ) if ( ( context != null ) || _pf6.needUpdate() ) return(_pf6.setDerived(derivePf6( context ))); else return( _pf6.get() );
		else return(_pf6.get());
	}

	public double derivePf6( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf6( final double pf6 )
	{
		_pf6.set(pf6);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf6Info()
	{
		if ( ! _pf6Info.needUpdate() ) return( _pf6Info.get() );
		else return(_pf6Info.setDerived(derivePf6Info()));
	}

	public String derivePf6Info()
	{

		return("");

	}
	public void setPf6Info( final String pf6Info )
	{
		_pf6Info.set(pf6Info);
	}

	// Same resolution order as getPf1.
	public double getPf7( final PortalConfiguration context )
	{
		if ( _pf7.isEvaluated() ) return( _pf7.evaluate( context ).doubleValue());
		if ( ! _pf7.isExplicit() ) if ( ( context != null ) || _pf7.needUpdate() ) return(_pf7.setDerived(derivePf7( context ))); else return( _pf7.get() );
		else return(_pf7.get());
	}

	public double derivePf7( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf7( final double pf7 )
	{
		_pf7.set(pf7);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf7Info()
	{
		if ( ! _pf7Info.needUpdate() ) return( _pf7Info.get() );
		else return(_pf7Info.setDerived(derivePf7Info()));
	}

	public String derivePf7Info()
	{

		return("");

	}
	public void setPf7Info( final String pf7Info )
	{
		_pf7Info.set(pf7Info);
	}

	// Same resolution order as getPf1.
	public double getPf8( final PortalConfiguration context )
	{
		if ( _pf8.isEvaluated() ) return( _pf8.evaluate( context ).doubleValue());
		if ( ! _pf8.isExplicit() ) if ( ( context != null ) || _pf8.needUpdate() ) return(_pf8.setDerived(derivePf8( context ))); else return( _pf8.get() );
		else return(_pf8.get());
	}

	public double derivePf8( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf8( final double pf8 )
	{
		_pf8.set(pf8);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf8Info()
	{
		if ( ! _pf8Info.needUpdate() ) return( _pf8Info.get() );
		else return(_pf8Info.setDerived(derivePf8Info()));
	}

	public String derivePf8Info()
	{

		return("");

	}
	public void setPf8Info( final String pf8Info )
	{
		_pf8Info.set(pf8Info);
	}

	// Same resolution order as getPf1.
	public double getPf9( final PortalConfiguration context )
	{
		if ( _pf9.isEvaluated() ) return( _pf9.evaluate( context ).doubleValue());
		if ( ! _pf9.isExplicit() ) if ( ( context != null ) || _pf9.needUpdate() ) return(_pf9.setDerived(derivePf9( context ))); else return( _pf9.get() );
		else return(_pf9.get());
	}

	public double derivePf9( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf9( final double pf9 )
	{
		_pf9.set(pf9);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf9Info()
	{
		if ( ! _pf9Info.needUpdate() ) return( _pf9Info.get() );
		else return(_pf9Info.setDerived(derivePf9Info()));
	}

	public String derivePf9Info()
	{

		return("");

	}
	public void setPf9Info( final String pf9Info )
	{
		_pf9Info.set(pf9Info);
	}

	// Same resolution order as getPf1.
	public double getPf10( final PortalConfiguration context )
	{
		if ( _pf10.isEvaluated() ) return( _pf10.evaluate( context ).doubleValue());
		if ( ! _pf10.isExplicit() ) if ( ( context != null ) || _pf10.needUpdate() ) return(_pf10.setDerived(derivePf10( context ))); else return( _pf10.get() );
		else return(_pf10.get());
	}

	public double derivePf10( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf10( final double pf10 )
	{
		_pf10.set(pf10);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf10Info()
	{
		if ( ! _pf10Info.needUpdate() ) return( _pf10Info.get() );
		else return(_pf10Info.setDerived(derivePf10Info()));
	}

	public String derivePf10Info()
	{

		return("");

	}
	public void setPf10Info( final String pf10Info )
	{
		_pf10Info.set(pf10Info);
	}

	// Same resolution order as getPf1.
	public double getPf11( final PortalConfiguration context )
	{
		if ( _pf11.isEvaluated() ) return( _pf11.evaluate( context ).doubleValue());
		if ( ! _pf11.isExplicit() ) if ( ( context != null ) || _pf11.needUpdate() ) return(_pf11.setDerived(derivePf11( context ))); else return( _pf11.get() );
		else return(_pf11.get());
	}

	public double derivePf11( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf11( final double pf11 )
	{
		_pf11.set(pf11);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf11Info()
	{
		if ( ! _pf11Info.needUpdate() ) return( _pf11Info.get() );
		else return(_pf11Info.setDerived(derivePf11Info()));
	}

	public String derivePf11Info()
	{

		return("");

	}
	public void setPf11Info( final String pf11Info )
	{
		_pf11Info.set(pf11Info);
	}

	// Same resolution order as getPf1.
	public double getPf12( final PortalConfiguration context )
	{
		if ( _pf12.isEvaluated() ) return( _pf12.evaluate( context ).doubleValue());
		if ( ! _pf12.isExplicit() ) if ( ( context != null ) || _pf12.needUpdate() ) return(_pf12.setDerived(derivePf12( context ))); else return( _pf12.get() );
		else return(_pf12.get());
	}

	public double derivePf12( final PortalConfiguration context )
	{

		return(0.0);

	}
	public void setPf12( final double pf12 )
	{
		_pf12.set(pf12);
	}

	// Same rule as getPf1Info: derive only when needUpdate() holds.
	public String getPf12Info()
	{
		if ( ! _pf12Info.needUpdate() ) return( _pf12Info.get() );
		else return(_pf12Info.setDerived(derivePf12Info()));
	}

	public String derivePf12Info()
	{

		return("");

	}

	/**
	 * Set description of pf12.
	 */
	public void setPf12Info(final String pf12Info)
	{
		// Only the description can be set here; this class declares no pf12 value or getters.
		_pf12Info.set(pf12Info);
	}

	/**
	 * Get pf13 evaluated for the specified context.
	 */
	public double getPf13(final PortalConfiguration context)
	{
		// While isEvaluated reports true, the evaluated result is returned as a double. Neither
		// the explicit value nor derivePf13 is consulted.
		if (_pf13.isEvaluated())
			return _pf13.evaluate(context).doubleValue();

		// When isExplicit reports true, the derivation is skipped entirely and the stored value is
		// returned unchanged, whatever context is passed.
		if (!_pf13.isExplicit())
		{
			// A non-null context always triggers a fresh derivation, because the derived result
			// may depend on that context. With a null context the cached derived value is reused,
			// unless needUpdate reports it is stale. In both cases whatever setDerived returns
			// becomes the result.
			if ((context != null) || _pf13.needUpdate())
				return _pf13.setDerived(derivePf13(context));
		}

		// Reached for an explicit value, or for a null context whose cached derived value
		// needUpdate does not report as stale.
		return _pf13.get();
	}

	/**
	 * Derive pf13 for the specified context.
	 */
	public double derivePf13(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		// The default derivation yields 0.0 for every context. An override must accept null,
		// because getPf13 calls it with a null context whenever needUpdate reports true.
		return 0.0;
	}

	/**
	 * Set pf13 explicitly.
	 */
	public void setPf13(final double pf13)
	{
		// Stores the value through the field's own set method. Whether getPf13 then returns it
		// depends on isEvaluated and isExplicit, as checked there.
		_pf13.set(pf13);
	}

	/**
	 * Get description of pf13.
	 */
	public String getPf13Info()
	{
		// Descriptions take no context. The stored text is returned as is until needUpdate reports
		// it stale; a context never forces a re-derivation here.
		if (!_pf13Info.needUpdate())
			return _pf13Info.get();

		// The freshly derived description is stored through setDerived, and that call's result is
		// what callers receive.
		return _pf13Info.setDerived(derivePf13Info());
	}

	/**
	 * Derive description of pf13.
	 */
	public String derivePf13Info()
	{
		// The default description is the empty string, never null.
		return "";
	}

	/**
	 * Set description of pf13.
	 */
	public void setPf13Info(final String pf13Info)
	{
		_pf13Info.set(pf13Info);
	}

	/**
	 * Get pf14 evaluated for the specified context.
	 */
	public double getPf14(final PortalConfiguration context)
	{
		// Same precedence as getPf13. A non-null context always re-derives, and a null context
		// reuses the cached derived value unless it is stale.
		if (_pf14.isEvaluated())
			return _pf14.evaluate(context).doubleValue();

		if (!_pf14.isExplicit())
		{
			if ((context != null) || _pf14.needUpdate())
				return _pf14.setDerived(derivePf14(context));
		}

		return _pf14.get();
	}

	/**
	 * Derive pf14 for the specified context.
	 */
	public double derivePf14(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		// Defaults to 0.0 for every context; an override must accept null.
		return 0.0;
	}

	/**
	 * Set pf14 explicitly.
	 */
	public void setPf14(final double pf14)
	{
		_pf14.set(pf14);
	}

	/**
	 * Get description of pf14.
	 */
	public String getPf14Info()
	{
		// As with getPf13Info, only needUpdate decides whether the description is re-derived.
		if (!_pf14Info.needUpdate())
			return _pf14Info.get();

		return _pf14Info.setDerived(derivePf14Info());
	}

	/**
	 * Derive description of pf14.
	 */
	public String derivePf14Info()
	{
		return "";
	}

	/**
	 * Set description of pf14.
	 */
	public void setPf14Info(final String pf14Info)
	{
		_pf14Info.set(pf14Info);
	}

	/**
	 * Get pf15 evaluated for the specified context.
	 */
	public double getPf15(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf15.isEvaluated())
			return _pf15.evaluate(context).doubleValue();

		if (!_pf15.isExplicit())
		{
			if ((context != null) || _pf15.needUpdate())
				return _pf15.setDerived(derivePf15(context));
		}

		return _pf15.get();
	}

	/**
	 * Derive pf15 for the specified context.
	 */
	public double derivePf15(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf15 explicitly.
	 */
	public void setPf15(final double pf15)
	{
		_pf15.set(pf15);
	}

	/**
	 * Get description of pf15.
	 */
	public String getPf15Info()
	{
		if (!_pf15Info.needUpdate())
			return _pf15Info.get();

		return _pf15Info.setDerived(derivePf15Info());
	}

	/**
	 * Derive description of pf15.
	 */
	public String derivePf15Info()
	{
		return "";
	}

	/**
	 * Set description of pf15.
	 */
	public void setPf15Info(final String pf15Info)
	{
		_pf15Info.set(pf15Info);
	}

	/**
	 * Get pf16 evaluated for the specified context.
	 */
	public double getPf16(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf16.isEvaluated())
			return _pf16.evaluate(context).doubleValue();

		if (!_pf16.isExplicit())
		{
			if ((context != null) || _pf16.needUpdate())
				return _pf16.setDerived(derivePf16(context));
		}

		return _pf16.get();
	}

	/**
	 * Derive pf16 for the specified context.
	 */
	public double derivePf16(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf16 explicitly.
	 */
	public void setPf16(final double pf16)
	{
		_pf16.set(pf16);
	}

	/**
	 * Get description of pf16.
	 */
	public String getPf16Info()
	{
		if (!_pf16Info.needUpdate())
			return _pf16Info.get();

		return _pf16Info.setDerived(derivePf16Info());
	}

	/**
	 * Derive description of pf16.
	 */
	public String derivePf16Info()
	{
		return "";
	}

	/**
	 * Set description of pf16.
	 */
	public void setPf16Info(final String pf16Info)
	{
		_pf16Info.set(pf16Info);
	}

	/**
	 * Get pf17 evaluated for the specified context.
	 */
	public double getPf17(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf17.isEvaluated())
			return _pf17.evaluate(context).doubleValue();

		if (!_pf17.isExplicit())
		{
			if ((context != null) || _pf17.needUpdate())
				return _pf17.setDerived(derivePf17(context));
		}

		return _pf17.get();
	}

	/**
	 * Derive pf17 for the specified context.
	 */
	public double derivePf17(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf17 explicitly.
	 */
	public void setPf17(final double pf17)
	{
		_pf17.set(pf17);
	}

	/**
	 * Get description of pf17.
	 */
	public String getPf17Info()
	{
		if (!_pf17Info.needUpdate())
			return _pf17Info.get();

		return _pf17Info.setDerived(derivePf17Info());
	}

	/**
	 * Derive description of pf17.
	 */
	public String derivePf17Info()
	{
		return "";
	}

	/**
	 * Set description of pf17.
	 */
	public void setPf17Info(final String pf17Info)
	{
		_pf17Info.set(pf17Info);
	}

	/**
	 * Get pf18 evaluated for the specified context.
	 */
	public double getPf18(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf18.isEvaluated())
			return _pf18.evaluate(context).doubleValue();

		if (!_pf18.isExplicit())
		{
			if ((context != null) || _pf18.needUpdate())
				return _pf18.setDerived(derivePf18(context));
		}

		return _pf18.get();
	}

	/**
	 * Derive pf18 for the specified context.
	 */
	public double derivePf18(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf18 explicitly.
	 */
	public void setPf18(final double pf18)
	{
		_pf18.set(pf18);
	}

	/**
	 * Get description of pf18.
	 */
	public String getPf18Info()
	{
		if (!_pf18Info.needUpdate())
			return _pf18Info.get();

		return _pf18Info.setDerived(derivePf18Info());
	}

	/**
	 * Derive description of pf18.
	 */
	public String derivePf18Info()
	{
		return "";
	}

	/**
	 * Set description of pf18.
	 */
	public void setPf18Info(final String pf18Info)
	{
		_pf18Info.set(pf18Info);
	}

	/**
	 * Get pf19 evaluated for the specified context.
	 */
	public double getPf19(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf19.isEvaluated())
			return _pf19.evaluate(context).doubleValue();

		if (!_pf19.isExplicit())
		{
			if ((context != null) || _pf19.needUpdate())
				return _pf19.setDerived(derivePf19(context));
		}

		return _pf19.get();
	}

	/**
	 * Derive pf19 for the specified context.
	 */
	public double derivePf19(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf19 explicitly.
	 */
	public void setPf19(final double pf19)
	{
		_pf19.set(pf19);
	}

	/**
	 * Get description of pf19.
	 */
	public String getPf19Info()
	{
		if (!_pf19Info.needUpdate())
			return _pf19Info.get();

		return _pf19Info.setDerived(derivePf19Info());
	}

	/**
	 * Derive description of pf19.
	 */
	public String derivePf19Info()
	{
		return "";
	}

	/**
	 * Set description of pf19.
	 */
	public void setPf19Info(final String pf19Info)
	{
		_pf19Info.set(pf19Info);
	}

	/**
	 * Get pf20 evaluated for the specified context.
	 */
	public double getPf20(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf20.isEvaluated())
			return _pf20.evaluate(context).doubleValue();

		if (!_pf20.isExplicit())
		{
			if ((context != null) || _pf20.needUpdate())
				return _pf20.setDerived(derivePf20(context));
		}

		return _pf20.get();
	}

	/**
	 * Derive pf20 for the specified context.
	 */
	public double derivePf20(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf20 explicitly.
	 */
	public void setPf20(final double pf20)
	{
		_pf20.set(pf20);
	}

	/**
	 * Get description of pf20.
	 */
	public String getPf20Info()
	{
		if (!_pf20Info.needUpdate())
			return _pf20Info.get();

		return _pf20Info.setDerived(derivePf20Info());
	}

	/**
	 * Derive description of pf20.
	 */
	public String derivePf20Info()
	{
		return "";
	}

	/**
	 * Set description of pf20.
	 */
	public void setPf20Info(final String pf20Info)
	{
		_pf20Info.set(pf20Info);
	}

	/**
	 * Get pf21 evaluated for the specified context.
	 */
	public double getPf21(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf21.isEvaluated())
			return _pf21.evaluate(context).doubleValue();

		if (!_pf21.isExplicit())
		{
			if ((context != null) || _pf21.needUpdate())
				return _pf21.setDerived(derivePf21(context));
		}

		return _pf21.get();
	}

	/**
	 * Derive pf21 for the specified context.
	 */
	public double derivePf21(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf21 explicitly.
	 */
	public void setPf21(final double pf21)
	{
		_pf21.set(pf21);
	}

	/**
	 * Get description of pf21.
	 */
	public String getPf21Info()
	{
		if (!_pf21Info.needUpdate())
			return _pf21Info.get();

		return _pf21Info.setDerived(derivePf21Info());
	}

	/**
	 * Derive description of pf21.
	 */
	public String derivePf21Info()
	{
		return "";
	}

	/**
	 * Set description of pf21.
	 */
	public void setPf21Info(final String pf21Info)
	{
		_pf21Info.set(pf21Info);
	}

	/**
	 * Get pf22 evaluated for the specified context.
	 */
	public double getPf22(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf22.isEvaluated())
			return _pf22.evaluate(context).doubleValue();

		if (!_pf22.isExplicit())
		{
			if ((context != null) || _pf22.needUpdate())
				return _pf22.setDerived(derivePf22(context));
		}

		return _pf22.get();
	}

	/**
	 * Derive pf22 for the specified context.
	 */
	public double derivePf22(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf22 explicitly.
	 */
	public void setPf22(final double pf22)
	{
		_pf22.set(pf22);
	}

	/**
	 * Get description of pf22.
	 */
	public String getPf22Info()
	{
		if (!_pf22Info.needUpdate())
			return _pf22Info.get();

		return _pf22Info.setDerived(derivePf22Info());
	}

	/**
	 * Derive description of pf22.
	 */
	public String derivePf22Info()
	{
		return "";
	}

	/**
	 * Set description of pf22.
	 */
	public void setPf22Info(final String pf22Info)
	{
		_pf22Info.set(pf22Info);
	}

	/**
	 * Get pf23 evaluated for the specified context.
	 */
	public double getPf23(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf23.isEvaluated())
			return _pf23.evaluate(context).doubleValue();

		if (!_pf23.isExplicit())
		{
			if ((context != null) || _pf23.needUpdate())
				return _pf23.setDerived(derivePf23(context));
		}

		return _pf23.get();
	}

	/**
	 * Derive pf23 for the specified context.
	 */
	public double derivePf23(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf23 explicitly.
	 */
	public void setPf23(final double pf23)
	{
		_pf23.set(pf23);
	}

	/**
	 * Get description of pf23.
	 */
	public String getPf23Info()
	{
		if (!_pf23Info.needUpdate())
			return _pf23Info.get();

		return _pf23Info.setDerived(derivePf23Info());
	}

	/**
	 * Derive description of pf23.
	 */
	public String derivePf23Info()
	{
		return "";
	}

	/**
	 * Set description of pf23.
	 */
	public void setPf23Info(final String pf23Info)
	{
		_pf23Info.set(pf23Info);
	}

	/**
	 * Get pf24 evaluated for the specified context.
	 */
	public double getPf24(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf24.isEvaluated())
			return _pf24.evaluate(context).doubleValue();

		if (!_pf24.isExplicit())
		{
			if ((context != null) || _pf24.needUpdate())
				return _pf24.setDerived(derivePf24(context));
		}

		return _pf24.get();
	}

	/**
	 * Derive pf24 for the specified context.
	 */
	public double derivePf24(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf24 explicitly.
	 */
	public void setPf24(final double pf24)
	{
		_pf24.set(pf24);
	}

	/**
	 * Get description of pf24.
	 */
	public String getPf24Info()
	{
		if (!_pf24Info.needUpdate())
			return _pf24Info.get();

		return _pf24Info.setDerived(derivePf24Info());
	}

	/**
	 * Derive description of pf24.
	 */
	public String derivePf24Info()
	{
		return "";
	}

	/**
	 * Set description of pf24.
	 */
	public void setPf24Info(final String pf24Info)
	{
		_pf24Info.set(pf24Info);
	}

	/**
	 * Get pf25 evaluated for the specified context.
	 */
	public double getPf25(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf25.isEvaluated())
			return _pf25.evaluate(context).doubleValue();

		if (!_pf25.isExplicit())
		{
			if ((context != null) || _pf25.needUpdate())
				return _pf25.setDerived(derivePf25(context));
		}

		return _pf25.get();
	}

	/**
	 * Derive pf25 for the specified context.
	 */
	public double derivePf25(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf25 explicitly.
	 */
	public void setPf25(final double pf25)
	{
		_pf25.set(pf25);
	}

	/**
	 * Get description of pf25.
	 */
	public String getPf25Info()
	{
		if (!_pf25Info.needUpdate())
			return _pf25Info.get();

		return _pf25Info.setDerived(derivePf25Info());
	}

	/**
	 * Derive description of pf25.
	 */
	public String derivePf25Info()
	{
		return "";
	}

	/**
	 * Set description of pf25.
	 */
	public void setPf25Info(final String pf25Info)
	{
		_pf25Info.set(pf25Info);
	}

	/**
	 * Get pf26 evaluated for the specified context.
	 */
	public double getPf26(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf26.isEvaluated())
			return _pf26.evaluate(context).doubleValue();

		if (!_pf26.isExplicit())
		{
			if ((context != null) || _pf26.needUpdate())
				return _pf26.setDerived(derivePf26(context));
		}

		return _pf26.get();
	}

	/**
	 * Derive pf26 for the specified context.
	 */
	public double derivePf26(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf26 explicitly.
	 */
	public void setPf26(final double pf26)
	{
		_pf26.set(pf26);
	}

	/**
	 * Get description of pf26.
	 */
	public String getPf26Info()
	{
		if (!_pf26Info.needUpdate())
			return _pf26Info.get();

		return _pf26Info.setDerived(derivePf26Info());
	}

	/**
	 * Derive description of pf26.
	 */
	public String derivePf26Info()
	{
		return "";
	}

	/**
	 * Set description of pf26.
	 */
	public void setPf26Info(final String pf26Info)
	{
		_pf26Info.set(pf26Info);
	}

	/**
	 * Get pf27 evaluated for the specified context.
	 */
	public double getPf27(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf27.isEvaluated())
			return _pf27.evaluate(context).doubleValue();

		if (!_pf27.isExplicit())
		{
			if ((context != null) || _pf27.needUpdate())
				return _pf27.setDerived(derivePf27(context));
		}

		return _pf27.get();
	}

	/**
	 * Derive pf27 for the specified context.
	 */
	public double derivePf27(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf27 explicitly.
	 */
	public void setPf27(final double pf27)
	{
		_pf27.set(pf27);
	}

	/**
	 * Get description of pf27.
	 */
	public String getPf27Info()
	{
		if (!_pf27Info.needUpdate())
			return _pf27Info.get();

		return _pf27Info.setDerived(derivePf27Info());
	}

	/**
	 * Derive description of pf27.
	 */
	public String derivePf27Info()
	{
		return "";
	}

	/**
	 * Set description of pf27.
	 */
	public void setPf27Info(final String pf27Info)
	{
		_pf27Info.set(pf27Info);
	}

	/**
	 * Get pf28 evaluated for the specified context.
	 */
	public double getPf28(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf28.isEvaluated())
			return _pf28.evaluate(context).doubleValue();

		if (!_pf28.isExplicit())
		{
			if ((context != null) || _pf28.needUpdate())
				return _pf28.setDerived(derivePf28(context));
		}

		return _pf28.get();
	}

	/**
	 * Derive pf28 for the specified context.
	 */
	public double derivePf28(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf28 explicitly.
	 */
	public void setPf28(final double pf28)
	{
		_pf28.set(pf28);
	}

	/**
	 * Get description of pf28.
	 */
	public String getPf28Info()
	{
		if (!_pf28Info.needUpdate())
			return _pf28Info.get();

		return _pf28Info.setDerived(derivePf28Info());
	}

	/**
	 * Derive description of pf28.
	 */
	public String derivePf28Info()
	{
		return "";
	}

	/**
	 * Set description of pf28.
	 */
	public void setPf28Info(final String pf28Info)
	{
		_pf28Info.set(pf28Info);
	}

	/**
	 * Get pf29 evaluated for the specified context.
	 */
	public double getPf29(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf29.isEvaluated())
			return _pf29.evaluate(context).doubleValue();

		if (!_pf29.isExplicit())
		{
			if ((context != null) || _pf29.needUpdate())
				return _pf29.setDerived(derivePf29(context));
		}

		return _pf29.get();
	}

	/**
	 * Derive pf29 for the specified context.
	 */
	public double derivePf29(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf29 explicitly.
	 */
	public void setPf29(final double pf29)
	{
		_pf29.set(pf29);
	}

	/**
	 * Get description of pf29.
	 */
	public String getPf29Info()
	{
		if (!_pf29Info.needUpdate())
			return _pf29Info.get();

		return _pf29Info.setDerived(derivePf29Info());
	}

	/**
	 * Derive description of pf29.
	 */
	public String derivePf29Info()
	{
		return "";
	}

	/**
	 * Set description of pf29.
	 */
	public void setPf29Info(final String pf29Info)
	{
		_pf29Info.set(pf29Info);
	}

	/**
	 * Get pf30 evaluated for the specified context.
	 */
	public double getPf30(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf30.isEvaluated())
			return _pf30.evaluate(context).doubleValue();

		if (!_pf30.isExplicit())
		{
			if ((context != null) || _pf30.needUpdate())
				return _pf30.setDerived(derivePf30(context));
		}

		return _pf30.get();
	}

	/**
	 * Derive pf30 for the specified context.
	 */
	public double derivePf30(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf30 explicitly.
	 */
	public void setPf30(final double pf30)
	{
		_pf30.set(pf30);
	}

	/**
	 * Get description of pf30.
	 */
	public String getPf30Info()
	{
		if (!_pf30Info.needUpdate())
			return _pf30Info.get();

		return _pf30Info.setDerived(derivePf30Info());
	}

	/**
	 * Derive description of pf30.
	 */
	public String derivePf30Info()
	{
		return "";
	}

	/**
	 * Set description of pf30.
	 */
	public void setPf30Info(final String pf30Info)
	{
		_pf30Info.set(pf30Info);
	}

	/**
	 * Get pi1 evaluated for the specified context.
	 */
	public int getPi1(final PortalConfiguration context)
	{
		// Integer counterpart of getPf13 with the same precedence. The evaluated result is
		// converted with intValue instead of doubleValue.
		if (_pi1.isEvaluated())
			return _pi1.evaluate(context).intValue();

		if (!_pi1.isExplicit())
		{
			if ((context != null) || _pi1.needUpdate())
				return _pi1.setDerived(derivePi1(context));
		}

		return _pi1.get();
	}

	/**
	 * Derive pi1 for the specified context.
	 */
	public int derivePi1(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		// The default integer derivation is 0 for every context, null included. An override must
		// accept null for the same reason as derivePf13.
		return 0;
	}

	/**
	 * Set pi1 explicitly.
	 */
	public void setPi1(final int pi1)
	{
		_pi1.set(pi1);
	}

	/**
	 * Get description of pi1.
	 */
	public String getPi1Info()
	{
		// As with getPf13Info, only needUpdate decides whether the description is re-derived.
		if (!_pi1Info.needUpdate())
			return _pi1Info.get();

		return _pi1Info.setDerived(derivePi1Info());
	}

	/**
	 * Derive description of pi1.
	 */
	public String derivePi1Info()
	{
		return "";
	}

	/**
	 * Set description of pi1.
	 */
	public void setPi1Info(final String pi1Info)
	{
		_pi1Info.set(pi1Info);
	}

	/**
	 * Get pi2 evaluated for the specified context.
	 */
	public int getPi2(final PortalConfiguration context)
	{
		// Same precedence as getPi1, with the evaluated result converted through intValue.
		if (_pi2.isEvaluated())
			return _pi2.evaluate(context).intValue();

		if (!_pi2.isExplicit())
		{
			if ((context != null) || _pi2.needUpdate())
				return _pi2.setDerived(derivePi2(context));
		}

		return _pi2.get();
	}

	/**
	 * Derive pi2 for the specified context.
	 */
	public int derivePi2(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		// Defaults to 0 for every context; an override must accept null.
		return 0;
	}

	/**
	 * Set pi2 explicitly.
	 */
	public void setPi2(final int pi2)
	{
		_pi2.set(pi2);
	}

	/**
	 * Get description of pi2.
	 */
	public String getPi2Info()
	{
		// As with getPf13Info, only needUpdate decides whether the description is re-derived.
		if (!_pi2Info.needUpdate())
			return _pi2Info.get();

		return _pi2Info.setDerived(derivePi2Info());
	}

	/**
	 * Derive description of pi2.
	 */
	public String derivePi2Info()
	{
		return "";
	}

	/**
	 * Set description of pi2.
	 */
	public void setPi2Info(final String pi2Info)
	{
		_pi2Info.set(pi2Info);
	}

	/**
	 * Get pi3 evaluated for the specified context.
	 */
	public int getPi3(final PortalConfiguration context)
	{
		if (_pi3.isEvaluated())
			return _pi3.evaluate(context).intValue();

		if (!_pi3.isExplicit())
		{
			if ((context != null) || _pi3.needUpdate())
				return _pi3.setDerived(derivePi3(context));
		}

		return _pi3.get();
	}

	/**
	 * Derive pi3 for the specified context.
	 */
	public int derivePi3(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0;
	}

	/**
	 * Set pi3 explicitly.
	 */
	public void setPi3(final int pi3)
	{
		_pi3.set(pi3);
	}

	/**
	 * Get description of pi3.
	 */
	public String getPi3Info()
	{
		if (!_pi3Info.needUpdate())
			return _pi3Info.get();

		return _pi3Info.setDerived(derivePi3Info());
	}

	/**
	 * Derive description of pi3.
	 */
	public String derivePi3Info()
	{
		return "";
	}

	/**
	 * Set description of pi3.
	 */
	public void setPi3Info(final String pi3Info)
	{
		_pi3Info.set(pi3Info);
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi4( PortalConfiguration context )
	{
		// The context argument is not read, so getPi4 stores the same derived value whether or not
		// it passes a context.
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi4Info()
	{
		// Takes no context, so getPi4Info can derive without one; the result is the same constant
		// on every call.
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi5( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi5Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi6( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi6Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi7( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi7Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi8( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi8Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi9( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi9Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi10( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi10Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi11( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi11Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi12( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi12Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi13( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi13Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi14( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi14Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi15( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi15Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi16( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi16Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi17( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi17Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi18( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi18Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi19( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi19Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi20( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi20Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs1( PortalConfiguration context )
	{
		// The context argument is not read, so getPs1 stores the same derived text with or without
		// a context.
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePs1Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs2( PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePs2Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs3( PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePs3Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs4( PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePs4Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs5( PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Returns "pi4", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi4( final PortalConfiguration context )
	{
		int value;
		// An evaluated field takes its value from evaluate(context) alone. It ignores both the
		// explicit value and derivePi4, and the result is not passed to setDerived here.
		if ( _pi4.isEvaluated() )
		{
			value = _pi4.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value is never replaced by derivation. With a non-null context the field
			// is re-derived and stored on every call, even when needUpdate is false. With a null
			// context it is re-derived only when needUpdate is true; otherwise the stored value is
			// returned unchanged.
			if ( !_pi4.isExplicit() && ( ( context != null ) || _pi4.needUpdate() ) )
			{
				// The result of setDerived is what this getter returns, so the returned value and
				// the stored derived value come from the same call.
				value = _pi4.setDerived( derivePi4( context ) );
			}
			else
			{
				value = _pi4.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi4".
	 *
	 * @param value New value.
	 */
	public void setPi4( int value )
	{
		_pi4.set( value );
	}

	/**
	 * Returns the information text for "pi4", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi4Info()
	{
		String value;
		// Unlike the value getters, this one checks only needUpdate. It looks at neither
		// isExplicit nor any context, so a text set through setPi4Info is returned only while
		// needUpdate stays false.
		if ( !_pi4Info.needUpdate() )
		{
			value = _pi4Info.get();
		}
		else
		{
			value = _pi4Info.setDerived( derivePi4Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi4".
	 *
	 * @param value New value.
	 */
	public void setPi4Info( String value )
	{
		_pi4Info.set( value );
	}

	/**
	 * Returns "pi5", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi5( final PortalConfiguration context )
	{
		int value;
		if ( _pi5.isEvaluated() )
		{
			value = _pi5.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi5.isExplicit() && ( ( context != null ) || _pi5.needUpdate() ) )
			{
				value = _pi5.setDerived( derivePi5( context ) );
			}
			else
			{
				value = _pi5.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi5".
	 *
	 * @param value New value.
	 */
	public void setPi5( int value )
	{
		_pi5.set( value );
	}

	/**
	 * Returns the information text for "pi5", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi5Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi5Info.
		if ( !_pi5Info.needUpdate() )
		{
			value = _pi5Info.get();
		}
		else
		{
			value = _pi5Info.setDerived( derivePi5Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi5".
	 *
	 * @param value New value.
	 */
	public void setPi5Info( String value )
	{
		_pi5Info.set( value );
	}

	/**
	 * Returns "pi6", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi6( final PortalConfiguration context )
	{
		int value;
		if ( _pi6.isEvaluated() )
		{
			value = _pi6.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi6.isExplicit() && ( ( context != null ) || _pi6.needUpdate() ) )
			{
				value = _pi6.setDerived( derivePi6( context ) );
			}
			else
			{
				value = _pi6.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi6".
	 *
	 * @param value New value.
	 */
	public void setPi6( int value )
	{
		_pi6.set( value );
	}

	/**
	 * Returns the information text for "pi6", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi6Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi6Info.
		if ( !_pi6Info.needUpdate() )
		{
			value = _pi6Info.get();
		}
		else
		{
			value = _pi6Info.setDerived( derivePi6Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi6".
	 *
	 * @param value New value.
	 */
	public void setPi6Info( String value )
	{
		_pi6Info.set( value );
	}

	/**
	 * Returns "pi7", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi7( final PortalConfiguration context )
	{
		int value;
		if ( _pi7.isEvaluated() )
		{
			value = _pi7.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi7.isExplicit() && ( ( context != null ) || _pi7.needUpdate() ) )
			{
				value = _pi7.setDerived( derivePi7( context ) );
			}
			else
			{
				value = _pi7.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi7".
	 *
	 * @param value New value.
	 */
	public void setPi7( int value )
	{
		_pi7.set( value );
	}

	/**
	 * Returns the information text for "pi7", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi7Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi7Info.
		if ( !_pi7Info.needUpdate() )
		{
			value = _pi7Info.get();
		}
		else
		{
			value = _pi7Info.setDerived( derivePi7Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi7".
	 *
	 * @param value New value.
	 */
	public void setPi7Info( String value )
	{
		_pi7Info.set( value );
	}

	/**
	 * Returns "pi8", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi8( final PortalConfiguration context )
	{
		int value;
		if ( _pi8.isEvaluated() )
		{
			value = _pi8.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi8.isExplicit() && ( ( context != null ) || _pi8.needUpdate() ) )
			{
				value = _pi8.setDerived( derivePi8( context ) );
			}
			else
			{
				value = _pi8.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi8".
	 *
	 * @param value New value.
	 */
	public void setPi8( int value )
	{
		_pi8.set( value );
	}

	/**
	 * Returns the information text for "pi8", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi8Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi8Info.
		if ( !_pi8Info.needUpdate() )
		{
			value = _pi8Info.get();
		}
		else
		{
			value = _pi8Info.setDerived( derivePi8Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi8".
	 *
	 * @param value New value.
	 */
	public void setPi8Info( String value )
	{
		_pi8Info.set( value );
	}

	/**
	 * Returns "pi9", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi9( final PortalConfiguration context )
	{
		int value;
		if ( _pi9.isEvaluated() )
		{
			value = _pi9.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi9.isExplicit() && ( ( context != null ) || _pi9.needUpdate() ) )
			{
				value = _pi9.setDerived( derivePi9( context ) );
			}
			else
			{
				value = _pi9.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi9".
	 *
	 * @param value New value.
	 */
	public void setPi9( int value )
	{
		_pi9.set( value );
	}

	/**
	 * Returns the information text for "pi9", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi9Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi9Info.
		if ( !_pi9Info.needUpdate() )
		{
			value = _pi9Info.get();
		}
		else
		{
			value = _pi9Info.setDerived( derivePi9Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi9".
	 *
	 * @param value New value.
	 */
	public void setPi9Info( String value )
	{
		_pi9Info.set( value );
	}

	/**
	 * Returns "pi10", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi10( final PortalConfiguration context )
	{
		int value;
		if ( _pi10.isEvaluated() )
		{
			value = _pi10.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi10.isExplicit() && ( ( context != null ) || _pi10.needUpdate() ) )
			{
				value = _pi10.setDerived( derivePi10( context ) );
			}
			else
			{
				value = _pi10.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi10".
	 *
	 * @param value New value.
	 */
	public void setPi10( int value )
	{
		_pi10.set( value );
	}

	/**
	 * Returns the information text for "pi10", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi10Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi10Info.
		if ( !_pi10Info.needUpdate() )
		{
			value = _pi10Info.get();
		}
		else
		{
			value = _pi10Info.setDerived( derivePi10Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi10".
	 *
	 * @param value New value.
	 */
	public void setPi10Info( String value )
	{
		_pi10Info.set( value );
	}

	/**
	 * Returns "pi11", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi11( final PortalConfiguration context )
	{
		int value;
		if ( _pi11.isEvaluated() )
		{
			value = _pi11.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi11.isExplicit() && ( ( context != null ) || _pi11.needUpdate() ) )
			{
				value = _pi11.setDerived( derivePi11( context ) );
			}
			else
			{
				value = _pi11.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi11".
	 *
	 * @param value New value.
	 */
	public void setPi11( int value )
	{
		_pi11.set( value );
	}

	/**
	 * Returns the information text for "pi11", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi11Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi11Info.
		if ( !_pi11Info.needUpdate() )
		{
			value = _pi11Info.get();
		}
		else
		{
			value = _pi11Info.setDerived( derivePi11Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi11".
	 *
	 * @param value New value.
	 */
	public void setPi11Info( String value )
	{
		_pi11Info.set( value );
	}

	/**
	 * Returns "pi12", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi12( final PortalConfiguration context )
	{
		int value;
		if ( _pi12.isEvaluated() )
		{
			value = _pi12.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi12.isExplicit() && ( ( context != null ) || _pi12.needUpdate() ) )
			{
				value = _pi12.setDerived( derivePi12( context ) );
			}
			else
			{
				value = _pi12.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi12".
	 *
	 * @param value New value.
	 */
	public void setPi12( int value )
	{
		_pi12.set( value );
	}

	/**
	 * Returns the information text for "pi12", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi12Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi12Info.
		if ( !_pi12Info.needUpdate() )
		{
			value = _pi12Info.get();
		}
		else
		{
			value = _pi12Info.setDerived( derivePi12Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi12".
	 *
	 * @param value New value.
	 */
	public void setPi12Info( String value )
	{
		_pi12Info.set( value );
	}

	/**
	 * Returns "pi13", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi13( final PortalConfiguration context )
	{
		int value;
		if ( _pi13.isEvaluated() )
		{
			value = _pi13.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi13.isExplicit() && ( ( context != null ) || _pi13.needUpdate() ) )
			{
				value = _pi13.setDerived( derivePi13( context ) );
			}
			else
			{
				value = _pi13.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi13".
	 *
	 * @param value New value.
	 */
	public void setPi13( int value )
	{
		_pi13.set( value );
	}

	/**
	 * Returns the information text for "pi13", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi13Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi13Info.
		if ( !_pi13Info.needUpdate() )
		{
			value = _pi13Info.get();
		}
		else
		{
			value = _pi13Info.setDerived( derivePi13Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi13".
	 *
	 * @param value New value.
	 */
	public void setPi13Info( String value )
	{
		_pi13Info.set( value );
	}

	/**
	 * Returns "pi14", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi14( final PortalConfiguration context )
	{
		int value;
		if ( _pi14.isEvaluated() )
		{
			value = _pi14.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi14.isExplicit() && ( ( context != null ) || _pi14.needUpdate() ) )
			{
				value = _pi14.setDerived( derivePi14( context ) );
			}
			else
			{
				value = _pi14.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi14".
	 *
	 * @param value New value.
	 */
	public void setPi14( int value )
	{
		_pi14.set( value );
	}

	/**
	 * Returns the information text for "pi14", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi14Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi14Info.
		if ( !_pi14Info.needUpdate() )
		{
			value = _pi14Info.get();
		}
		else
		{
			value = _pi14Info.setDerived( derivePi14Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi14".
	 *
	 * @param value New value.
	 */
	public void setPi14Info( String value )
	{
		_pi14Info.set( value );
	}

	/**
	 * Returns "pi15", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi15( final PortalConfiguration context )
	{
		int value;
		if ( _pi15.isEvaluated() )
		{
			value = _pi15.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi15.isExplicit() && ( ( context != null ) || _pi15.needUpdate() ) )
			{
				value = _pi15.setDerived( derivePi15( context ) );
			}
			else
			{
				value = _pi15.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi15".
	 *
	 * @param value New value.
	 */
	public void setPi15( int value )
	{
		_pi15.set( value );
	}

	/**
	 * Returns the information text for "pi15", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi15Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi15Info.
		if ( !_pi15Info.needUpdate() )
		{
			value = _pi15Info.get();
		}
		else
		{
			value = _pi15Info.setDerived( derivePi15Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi15".
	 *
	 * @param value New value.
	 */
	public void setPi15Info( String value )
	{
		_pi15Info.set( value );
	}

	/**
	 * Returns "pi16", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi16( final PortalConfiguration context )
	{
		int value;
		if ( _pi16.isEvaluated() )
		{
			value = _pi16.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi16.isExplicit() && ( ( context != null ) || _pi16.needUpdate() ) )
			{
				value = _pi16.setDerived( derivePi16( context ) );
			}
			else
			{
				value = _pi16.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi16".
	 *
	 * @param value New value.
	 */
	public void setPi16( int value )
	{
		_pi16.set( value );
	}

	/**
	 * Returns the information text for "pi16", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi16Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi16Info.
		if ( !_pi16Info.needUpdate() )
		{
			value = _pi16Info.get();
		}
		else
		{
			value = _pi16Info.setDerived( derivePi16Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi16".
	 *
	 * @param value New value.
	 */
	public void setPi16Info( String value )
	{
		_pi16Info.set( value );
	}

	/**
	 * Returns "pi17", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi17( final PortalConfiguration context )
	{
		int value;
		if ( _pi17.isEvaluated() )
		{
			value = _pi17.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi17.isExplicit() && ( ( context != null ) || _pi17.needUpdate() ) )
			{
				value = _pi17.setDerived( derivePi17( context ) );
			}
			else
			{
				value = _pi17.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi17".
	 *
	 * @param value New value.
	 */
	public void setPi17( int value )
	{
		_pi17.set( value );
	}

	/**
	 * Returns the information text for "pi17", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi17Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi17Info.
		if ( !_pi17Info.needUpdate() )
		{
			value = _pi17Info.get();
		}
		else
		{
			value = _pi17Info.setDerived( derivePi17Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi17".
	 *
	 * @param value New value.
	 */
	public void setPi17Info( String value )
	{
		_pi17Info.set( value );
	}

	/**
	 * Returns "pi18", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi18( final PortalConfiguration context )
	{
		int value;
		if ( _pi18.isEvaluated() )
		{
			value = _pi18.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi18.isExplicit() && ( ( context != null ) || _pi18.needUpdate() ) )
			{
				value = _pi18.setDerived( derivePi18( context ) );
			}
			else
			{
				value = _pi18.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi18".
	 *
	 * @param value New value.
	 */
	public void setPi18( int value )
	{
		_pi18.set( value );
	}

	/**
	 * Returns the information text for "pi18", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi18Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi18Info.
		if ( !_pi18Info.needUpdate() )
		{
			value = _pi18Info.get();
		}
		else
		{
			value = _pi18Info.setDerived( derivePi18Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi18".
	 *
	 * @param value New value.
	 */
	public void setPi18Info( String value )
	{
		_pi18Info.set( value );
	}

	/**
	 * Returns "pi19", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi19( final PortalConfiguration context )
	{
		int value;
		if ( _pi19.isEvaluated() )
		{
			value = _pi19.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi19.isExplicit() && ( ( context != null ) || _pi19.needUpdate() ) )
			{
				value = _pi19.setDerived( derivePi19( context ) );
			}
			else
			{
				value = _pi19.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi19".
	 *
	 * @param value New value.
	 */
	public void setPi19( int value )
	{
		_pi19.set( value );
	}

	/**
	 * Returns the information text for "pi19", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi19Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi19Info.
		if ( !_pi19Info.needUpdate() )
		{
			value = _pi19Info.get();
		}
		else
		{
			value = _pi19Info.setDerived( derivePi19Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi19".
	 *
	 * @param value New value.
	 */
	public void setPi19Info( String value )
	{
		_pi19Info.set( value );
	}

	/**
	 * Returns "pi20", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi20( final PortalConfiguration context )
	{
		int value;
		if ( _pi20.isEvaluated() )
		{
			value = _pi20.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi20.isExplicit() && ( ( context != null ) || _pi20.needUpdate() ) )
			{
				value = _pi20.setDerived( derivePi20( context ) );
			}
			else
			{
				value = _pi20.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi20".
	 *
	 * @param value New value.
	 */
	public void setPi20( int value )
	{
		_pi20.set( value );
	}

	/**
	 * Returns the information text for "pi20", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi20Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi20Info.
		if ( !_pi20Info.needUpdate() )
		{
			value = _pi20Info.get();
		}
		else
		{
			value = _pi20Info.setDerived( derivePi20Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi20".
	 *
	 * @param value New value.
	 */
	public void setPi20Info( String value )
	{
		_pi20Info.set( value );
	}

	/**
	 * Returns "ps1", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs1( final PortalConfiguration context )
	{
		String value;
		if ( _ps1.isEvaluated() )
		{
			// String fields return the evaluated result directly, while the integer fields unbox
			// it through intValue.
			value = _ps1.evaluate( context );
		}
		else
		{
			// Same rule as the integer fields: an explicit text is kept, a non-null context forces
			// re-derivation, and a null context derives only when needUpdate is true.
			if ( !_ps1.isExplicit() && ( ( context != null ) || _ps1.needUpdate() ) )
			{
				value = _ps1.setDerived( derivePs1( context ) );
			}
			else
			{
				value = _ps1.get();
			}
		}

		return value;
	}

	/**
	 * Sets "ps1".
	 *
	 * @param value New value.
	 */
	public void setPs1( String value )
	{
		_ps1.set( value );
	}

	/**
	 * Returns the information text for "ps1", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPs1Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePs1Info.
		if ( !_ps1Info.needUpdate() )
		{
			value = _ps1Info.get();
		}
		else
		{
			value = _ps1Info.setDerived( derivePs1Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "ps1".
	 *
	 * @param value New value.
	 */
	public void setPs1Info( String value )
	{
		_ps1Info.set( value );
	}

	/**
	 * Returns "ps2", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs2( final PortalConfiguration context )
	{
		String value;
		if ( _ps2.isEvaluated() )
		{
			value = _ps2.evaluate( context );
		}
		else
		{
			// An explicit text wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_ps2.isExplicit() && ( ( context != null ) || _ps2.needUpdate() ) )
			{
				value = _ps2.setDerived( derivePs2( context ) );
			}
			else
			{
				value = _ps2.get();
			}
		}

		return value;
	}

	/**
	 * Sets "ps2".
	 *
	 * @param value New value.
	 */
	public void setPs2( String value )
	{
		_ps2.set( value );
	}

	/**
	 * Returns the information text for "ps2", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPs2Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePs2Info.
		if ( !_ps2Info.needUpdate() )
		{
			value = _ps2Info.get();
		}
		else
		{
			value = _ps2Info.setDerived( derivePs2Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "ps2".
	 *
	 * @param value New value.
	 */
	public void setPs2Info( String value )
	{
		_ps2Info.set( value );
	}

	/**
	 * Returns "ps3", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs3( final PortalConfiguration context )
	{
		String value;
		if ( _ps3.isEvaluated() )
		{
			value = _ps3.evaluate( context );
		}
		else
		{
			// An explicit text wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_ps3.isExplicit() && ( ( context != null ) || _ps3.needUpdate() ) )
			{
				value = _ps3.setDerived( derivePs3( context ) );
			}
			else
			{
				value = _ps3.get();
			}
		}

		return value;
	}

	/**
	 * Sets "ps3".
	 *
	 * @param value New value.
	 */
	public void setPs3( String value )
	{
		_ps3.set( value );
	}

	/**
	 * Returns the information text for "ps3", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPs3Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePs3Info.
		if ( !_ps3Info.needUpdate() )
		{
			value = _ps3Info.get();
		}
		else
		{
			value = _ps3Info.setDerived( derivePs3Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "ps3".
	 *
	 * @param value New value.
	 */
	public void setPs3Info( String value )
	{
		_ps3Info.set( value );
	}

	/**
	 * Returns "ps4", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs4( final PortalConfiguration context )
	{
		String value;
		if ( _ps4.isEvaluated() )
		{
			value = _ps4.evaluate( context );
		}
		else
		{
			// An explicit text wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_ps4.isExplicit() && ( ( context != null ) || _ps4.needUpdate() ) )
			{
				value = _ps4.setDerived( derivePs4( context ) );
			}
			else
			{
				value = _ps4.get();
			}
		}

		return value;
	}

	/**
	 * Sets "ps4".
	 *
	 * @param value New value.
	 */
	public void setPs4( String value )
	{
		_ps4.set( value );
	}

	/**
	 * Returns the information text for "ps4", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPs4Info()
	{
		String value;
		if ( !_ps4Info.needUpdate() )
		{
			value = _ps4Info.get();
		}
		else
		{
			value = _ps4Info.setDerived( derivePs4Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "ps4".
	 *
	 * @param value New value.
	 */
	public void setPs4Info( String value )
	{
		_ps4Info.set( value );
	}

	/**
	 * Returns "ps5", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs5( final PortalConfiguration context )
	{
		String value;
		if ( _ps5.isEvaluated() )
		{
			value = _ps5.evaluate( context );
		}
		else
		{
			// An explicit text wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_ps5.isExplicit() && ( ( context != null ) || _ps5.needUpdate() ) )
			{
				value = _ps5.setDerived( derivePs5( context ) );
			}
			else
			{
				value = _ps5.get();
			}
		}

		return value;
	}

	//
	// Field accessors
	//

	/**
	 * Set (explicit) Ps5 field.
	 *
	 * @param ps5 Ps5 field value.
	 */

	public void setPs5(final String ps5)
	{
		_ps5.set(ps5);
	}

	/**
	 * Get Ps5Info field.
	 *
	 * @return Ps5Info field value.
	 */

	public String getPs5Info()
	{
		// There are only two outcomes. While needUpdate is false the stored value is returned;
		// otherwise a fresh derivePs5Info result is stored through setDerived and returned. There
		// is no isExplicit check here, so whether a value given to setPs5Info is kept depends only
		// on needUpdate.
		return !_ps5Info.needUpdate() ? _ps5Info.get() : _ps5Info.setDerived(derivePs5Info());
	}

	/**
	 * Derives the value of the Ps5Info field.
	 *
	 * @return derived Ps5Info value.
	 */

	public String derivePs5Info()
	{
		// Whatever this returns becomes the stored Info value, because getPs5Info hands it to
		// setDerived.
		return "";
	}

	/**
	 * Set (explicit) Ps5Info field.
	 *
	 * @param ps5Info Ps5Info field value.
	 */

	public void setPs5Info(final String ps5Info)
	{
		_ps5Info.set(ps5Info);
	}

	/**
	 * Get Ps6 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps6 field value.
	 */

	public String getPs6(final PortalConfiguration context)
	{
		// The order of the tests matters. An evaluated field always returns evaluate(context),
		// bypassing both the explicit value and derivePs6. A non-explicit field is re-derived on
		// every call with a non-null context, even when needUpdate is false. With a null context
		// it is re-derived only when needUpdate is true; in every other case the stored value is
		// returned. For example, with the field not evaluated, not explicit and not needing an
		// update, getPs6(null) returns the stored value, while getPs6(ctx) derives, stores and
		// returns a new one.
		return _ps6.isEvaluated() ? _ps6.evaluate(context) : ((!_ps6.isExplicit()) && ((context != null) || _ps6.needUpdate())) ? _ps6.setDerived(derivePs6(context)) : _ps6.get();
	}

	/**
	 * Derives the value of the Ps6 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps6 value.
	 */

	public String derivePs6(final PortalConfiguration context)
	{
		// This can run with a null context, when getPs6 is called without one while needUpdate is
		// true, so overrides must not assume context is non-null. The result is stored through
		// setDerived.
		return "";
	}

	/**
	 * Set (explicit) Ps6 field.
	 *
	 * @param ps6 Ps6 field value.
	 */

	public void setPs6(final String ps6)
	{
		// Stores an explicit value, which makes getPs6 skip derivation. An evaluated field still
		// returns evaluate(context) ahead of it.
		_ps6.set(ps6);
	}

	/**
	 * Get Ps6Info field.
	 *
	 * @return Ps6Info field value.
	 */

	public String getPs6Info()
	{
		// Same two-way rule as getPs5Info, with no isExplicit check.
		return !_ps6Info.needUpdate() ? _ps6Info.get() : _ps6Info.setDerived(derivePs6Info());
	}

	/**
	 * Derives the value of the Ps6Info field.
	 *
	 * @return derived Ps6Info value.
	 */

	public String derivePs6Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps6Info field.
	 *
	 * @param ps6Info Ps6Info field value.
	 */

	public void setPs6Info(final String ps6Info)
	{
		_ps6Info.set(ps6Info);
	}

	/**
	 * Get Ps7 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps7 field value.
	 */

	public String getPs7(final PortalConfiguration context)
	{
		// Same resolution order as getPs6. A non-null context forces re-derivation of a
		// non-explicit value on every call.
		return _ps7.isEvaluated() ? _ps7.evaluate(context) : ((!_ps7.isExplicit()) && ((context != null) || _ps7.needUpdate())) ? _ps7.setDerived(derivePs7(context)) : _ps7.get();
	}

	/**
	 * Derives the value of the Ps7 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps7 value.
	 */

	public String derivePs7(final PortalConfiguration context)
	{
		// Can receive a null context when getPs7 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps7 field.
	 *
	 * @param ps7 Ps7 field value.
	 */

	public void setPs7(final String ps7)
	{
		_ps7.set(ps7);
	}

	/**
	 * Get Ps7Info field.
	 *
	 * @return Ps7Info field value.
	 */

	public String getPs7Info()
	{
		// Same two-way rule as getPs5Info.
		return !_ps7Info.needUpdate() ? _ps7Info.get() : _ps7Info.setDerived(derivePs7Info());
	}

	/**
	 * Derives the value of the Ps7Info field.
	 *
	 * @return derived Ps7Info value.
	 */

	public String derivePs7Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps7Info field.
	 *
	 * @param ps7Info Ps7Info field value.
	 */

	public void setPs7Info(final String ps7Info)
	{
		_ps7Info.set(ps7Info);
	}

	/**
	 * Get Ps8 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps8 field value.
	 */

	public String getPs8(final PortalConfiguration context)
	{
		// Same resolution order as getPs6: evaluation first, then derivation for non-explicit
		// values, then the stored value.
		return _ps8.isEvaluated() ? _ps8.evaluate(context) : ((!_ps8.isExplicit()) && ((context != null) || _ps8.needUpdate())) ? _ps8.setDerived(derivePs8(context)) : _ps8.get();
	}

	/**
	 * Derives the value of the Ps8 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps8 value.
	 */

	public String derivePs8(final PortalConfiguration context)
	{
		// Can receive a null context when getPs8 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps8 field.
	 *
	 * @param ps8 Ps8 field value.
	 */

	public void setPs8(final String ps8)
	{
		_ps8.set(ps8);
	}

	/**
	 * Get Ps8Info field.
	 *
	 * @return Ps8Info field value.
	 */

	public String getPs8Info()
	{
		return !_ps8Info.needUpdate() ? _ps8Info.get() : _ps8Info.setDerived(derivePs8Info());
	}

	/**
	 * Derives the value of the Ps8Info field.
	 *
	 * @return derived Ps8Info value.
	 */

	public String derivePs8Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps8Info field.
	 *
	 * @param ps8Info Ps8Info field value.
	 */

	public void setPs8Info(final String ps8Info)
	{
		_ps8Info.set(ps8Info);
	}

	/**
	 * Get Ps9 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps9 field value.
	 */

	public String getPs9(final PortalConfiguration context)
	{
		// Same resolution order as getPs6. A non-null context forces re-derivation of a
		// non-explicit value on every call.
		return _ps9.isEvaluated() ? _ps9.evaluate(context) : ((!_ps9.isExplicit()) && ((context != null) || _ps9.needUpdate())) ? _ps9.setDerived(derivePs9(context)) : _ps9.get();
	}

	/**
	 * Derives the value of the Ps9 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps9 value.
	 */

	public String derivePs9(final PortalConfiguration context)
	{
		// Can receive a null context when getPs9 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps9 field.
	 *
	 * @param ps9 Ps9 field value.
	 */

	public void setPs9(final String ps9)
	{
		_ps9.set(ps9);
	}

	/**
	 * Get Ps9Info field.
	 *
	 * @return Ps9Info field value.
	 */

	public String getPs9Info()
	{
		return !_ps9Info.needUpdate() ? _ps9Info.get() : _ps9Info.setDerived(derivePs9Info());
	}

	/**
	 * Derives the value of the Ps9Info field.
	 *
	 * @return derived Ps9Info value.
	 */

	public String derivePs9Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps9Info field.
	 *
	 * @param ps9Info Ps9Info field value.
	 */

	public void setPs9Info(final String ps9Info)
	{
		_ps9Info.set(ps9Info);
	}

	/**
	 * Get Ps10 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps10 field value.
	 */

	public String getPs10(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps10.isEvaluated() ? _ps10.evaluate(context) : ((!_ps10.isExplicit()) && ((context != null) || _ps10.needUpdate())) ? _ps10.setDerived(derivePs10(context)) : _ps10.get();
	}

	/**
	 * Derives the value of the Ps10 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps10 value.
	 */

	public String derivePs10(final PortalConfiguration context)
	{
		// Can receive a null context when getPs10 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps10 field.
	 *
	 * @param ps10 Ps10 field value.
	 */

	public void setPs10(final String ps10)
	{
		_ps10.set(ps10);
	}

	/**
	 * Get Ps10Info field.
	 *
	 * @return Ps10Info field value.
	 */

	public String getPs10Info()
	{
		return !_ps10Info.needUpdate() ? _ps10Info.get() : _ps10Info.setDerived(derivePs10Info());
	}

	/**
	 * Derives the value of the Ps10Info field.
	 *
	 * @return derived Ps10Info value.
	 */

	public String derivePs10Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps10Info field.
	 *
	 * @param ps10Info Ps10Info field value.
	 */

	public void setPs10Info(final String ps10Info)
	{
		_ps10Info.set(ps10Info);
	}

	/**
	 * Get Ps11 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps11 field value.
	 */

	public String getPs11(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps11.isEvaluated() ? _ps11.evaluate(context) : ((!_ps11.isExplicit()) && ((context != null) || _ps11.needUpdate())) ? _ps11.setDerived(derivePs11(context)) : _ps11.get();
	}

	/**
	 * Derives the value of the Ps11 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps11 value.
	 */

	public String derivePs11(final PortalConfiguration context)
	{
		// Can receive a null context when getPs11 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps11 field.
	 *
	 * @param ps11 Ps11 field value.
	 */

	public void setPs11(final String ps11)
	{
		_ps11.set(ps11);
	}

	/**
	 * Get Ps11Info field.
	 *
	 * @return Ps11Info field value.
	 */

	public String getPs11Info()
	{
		return !_ps11Info.needUpdate() ? _ps11Info.get() : _ps11Info.setDerived(derivePs11Info());
	}

	/**
	 * Derives the value of the Ps11Info field.
	 *
	 * @return derived Ps11Info value.
	 */

	public String derivePs11Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps11Info field.
	 *
	 * @param ps11Info Ps11Info field value.
	 */

	public void setPs11Info(final String ps11Info)
	{
		_ps11Info.set(ps11Info);
	}

	/**
	 * Get Ps12 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps12 field value.
	 */

	public String getPs12(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps12.isEvaluated() ? _ps12.evaluate(context) : ((!_ps12.isExplicit()) && ((context != null) || _ps12.needUpdate())) ? _ps12.setDerived(derivePs12(context)) : _ps12.get();
	}

	/**
	 * Derives the value of the Ps12 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps12 value.
	 */

	public String derivePs12(final PortalConfiguration context)
	{
		// Can receive a null context when getPs12 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps12 field.
	 *
	 * @param ps12 Ps12 field value.
	 */

	public void setPs12(final String ps12)
	{
		_ps12.set(ps12);
	}

	/**
	 * Get Ps12Info field.
	 *
	 * @return Ps12Info field value.
	 */

	public String getPs12Info()
	{
		return !_ps12Info.needUpdate() ? _ps12Info.get() : _ps12Info.setDerived(derivePs12Info());
	}

	/**
	 * Derives the value of the Ps12Info field.
	 *
	 * @return derived Ps12Info value.
	 */

	public String derivePs12Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps12Info field.
	 *
	 * @param ps12Info Ps12Info field value.
	 */

	public void setPs12Info(final String ps12Info)
	{
		_ps12Info.set(ps12Info);
	}

	/**
	 * Get Ps13 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps13 field value.
	 */

	public String getPs13(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps13.isEvaluated() ? _ps13.evaluate(context) : ((!_ps13.isExplicit()) && ((context != null) || _ps13.needUpdate())) ? _ps13.setDerived(derivePs13(context)) : _ps13.get();
	}

	/**
	 * Derives the value of the Ps13 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps13 value.
	 */

	public String derivePs13(final PortalConfiguration context)
	{
		// Can receive a null context when getPs13 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps13 field.
	 *
	 * @param ps13 Ps13 field value.
	 */

	public void setPs13(final String ps13)
	{
		_ps13.set(ps13);
	}

	/**
	 * Get Ps13Info field.
	 *
	 * @return Ps13Info field value.
	 */

	public String getPs13Info()
	{
		return !_ps13Info.needUpdate() ? _ps13Info.get() : _ps13Info.setDerived(derivePs13Info());
	}

	/**
	 * Derives the value of the Ps13Info field.
	 *
	 * @return derived Ps13Info value.
	 */

	public String derivePs13Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps13Info field.
	 *
	 * @param ps13Info Ps13Info field value.
	 */

	public void setPs13Info(final String ps13Info)
	{
		_ps13Info.set(ps13Info);
	}

	/**
	 * Get Ps14 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps14 field value.
	 */

	public String getPs14(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps14.isEvaluated() ? _ps14.evaluate(context) : ((!_ps14.isExplicit()) && ((context != null) || _ps14.needUpdate())) ? _ps14.setDerived(derivePs14(context)) : _ps14.get();
	}

	/**
	 * Derives the value of the Ps14 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps14 value.
	 */

	public String derivePs14(final PortalConfiguration context)
	{
		// Can receive a null context when getPs14 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps14 field.
	 *
	 * @param ps14 Ps14 field value.
	 */

	public void setPs14(final String ps14)
	{
		_ps14.set(ps14);
	}

	/**
	 * Get Ps14Info field.
	 *
	 * @return Ps14Info field value.
	 */

	public String getPs14Info()
	{
		return !_ps14Info.needUpdate() ? _ps14Info.get() : _ps14Info.setDerived(derivePs14Info());
	}

	/**
	 * Derives the value of the Ps14Info field.
	 *
	 * @return derived Ps14Info value.
	 */

	public String derivePs14Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps14Info field.
	 *
	 * @param ps14Info Ps14Info field value.
	 */

	public void setPs14Info(final String ps14Info)
	{
		_ps14Info.set(ps14Info);
	}

	/**
	 * Get Ps15 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps15 field value.
	 */

	public String getPs15(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps15.isEvaluated() ? _ps15.evaluate(context) : ((!_ps15.isExplicit()) && ((context != null) || _ps15.needUpdate())) ? _ps15.setDerived(derivePs15(context)) : _ps15.get();
	}

	/**
	 * Derives the value of the Ps15 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps15 value.
	 */

	public String derivePs15(final PortalConfiguration context)
	{
		// Can receive a null context when getPs15 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps15 field.
	 *
	 * @param ps15 Ps15 field value.
	 */

	public void setPs15(final String ps15)
	{
		_ps15.set(ps15);
	}

	/**
	 * Get Ps15Info field.
	 *
	 * @return Ps15Info field value.
	 */

	public String getPs15Info()
	{
		return !_ps15Info.needUpdate() ? _ps15Info.get() : _ps15Info.setDerived(derivePs15Info());
	}

	/**
	 * Derives the value of the Ps15Info field.
	 *
	 * @return derived Ps15Info value.
	 */

	public String derivePs15Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps15Info field.
	 *
	 * @param ps15Info Ps15Info field value.
	 */

	public void setPs15Info(final String ps15Info)
	{
		_ps15Info.set(ps15Info);
	}

	/**
	 * Get Ps16 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps16 field value.
	 */

	public String getPs16(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps16.isEvaluated() ? _ps16.evaluate(context) : ((!_ps16.isExplicit()) && ((context != null) || _ps16.needUpdate())) ? _ps16.setDerived(derivePs16(context)) : _ps16.get();
	}

	/**
	 * Derives the value of the Ps16 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps16 value.
	 */

	public String derivePs16(final PortalConfiguration context)
	{
		// Can receive a null context when getPs16 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps16 field.
	 *
	 * @param ps16 Ps16 field value.
	 */

	public void setPs16(final String ps16)
	{
		_ps16.set(ps16);
	}

	/**
	 * Get Ps16Info field.
	 *
	 * @return Ps16Info field value.
	 */

	public String getPs16Info()
	{
		return !_ps16Info.needUpdate() ? _ps16Info.get() : _ps16Info.setDerived(derivePs16Info());
	}

	/**
	 * Derives the value of the Ps16Info field.
	 *
	 * @return derived Ps16Info value.
	 */

	public String derivePs16Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps16Info field.
	 *
	 * @param ps16Info Ps16Info field value.
	 */

	public void setPs16Info(final String ps16Info)
	{
		_ps16Info.set(ps16Info);
	}

	/**
	 * Get Ps17 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps17 field value.
	 */

	public String getPs17(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps17.isEvaluated() ? _ps17.evaluate(context) : ((!_ps17.isExplicit()) && ((context != null) || _ps17.needUpdate())) ? _ps17.setDerived(derivePs17(context)) : _ps17.get();
	}

	/**
	 * Derives the value of the Ps17 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps17 value.
	 */

	public String derivePs17(final PortalConfiguration context)
	{
		// Can receive a null context when getPs17 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps17 field.
	 *
	 * @param ps17 Ps17 field value.
	 */

	public void setPs17(final String ps17)
	{
		_ps17.set(ps17);
	}

	/**
	 * Get Ps17Info field.
	 *
	 * @return Ps17Info field value.
	 */

	public String getPs17Info()
	{
		return !_ps17Info.needUpdate() ? _ps17Info.get() : _ps17Info.setDerived(derivePs17Info());
	}

	/**
	 * Derives the value of the Ps17Info field.
	 *
	 * @return derived Ps17Info value.
	 */

	public String derivePs17Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps17Info field.
	 *
	 * @param ps17Info Ps17Info field value.
	 */

	public void setPs17Info(final String ps17Info)
	{
		_ps17Info.set(ps17Info);
	}

	/**
	 * Get Ps18 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps18 field value.
	 */

	public String getPs18(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps18.isEvaluated() ? _ps18.evaluate(context) : ((!_ps18.isExplicit()) && ((context != null) || _ps18.needUpdate())) ? _ps18.setDerived(derivePs18(context)) : _ps18.get();
	}

	/**
	 * Derives the value of the Ps18 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps18 value.
	 */

	public String derivePs18(final PortalConfiguration context)
	{
		// Can receive a null context when getPs18 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps18 field.
	 *
	 * @param ps18 Ps18 field value.
	 */

	public void setPs18(final String ps18)
	{
		_ps18.set(ps18);
	}

	/**
	 * Get Ps18Info field.
	 *
	 * @return Ps18Info field value.
	 */

	public String getPs18Info()
	{
		return !_ps18Info.needUpdate() ? _ps18Info.get() : _ps18Info.setDerived(derivePs18Info());
	}

	/**
	 * Derives the value of the Ps18Info field.
	 *
	 * @return derived Ps18Info value.
	 */

	public String derivePs18Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps18Info field.
	 *
	 * @param ps18Info Ps18Info field value.
	 */

	public void setPs18Info(final String ps18Info)
	{
		_ps18Info.set(ps18Info);
	}

	/**
	 * Get Ps19 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps19 field value.
	 */

	public String getPs19(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps19.isEvaluated() ? _ps19.evaluate(context) : ((!_ps19.isExplicit()) && ((context != null) || _ps19.needUpdate())) ? _ps19.setDerived(derivePs19(context)) : _ps19.get();
	}

	/**
	 * Derives the value of the Ps19 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps19 value.
	 */

	public String derivePs19(final PortalConfiguration context)
	{
		// Can receive a null context when getPs19 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps19 field.
	 *
	 * @param ps19 Ps19 field value.
	 */

	public void setPs19(final String ps19)
	{
		_ps19.set(ps19);
	}

	/**
	 * Get Ps19Info field.
	 *
	 * @return Ps19Info field value.
	 */

	public String getPs19Info()
	{
		return !_ps19Info.needUpdate() ? _ps19Info.get() : _ps19Info.setDerived(derivePs19Info());
	}

	/**
	 * Derives the value of the Ps19Info field.
	 *
	 * @return derived Ps19Info value.
	 */

	public String derivePs19Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps19Info field.
	 *
	 * @param ps19Info Ps19Info field value.
	 */

	public void setPs19Info(final String ps19Info)
	{
		_ps19Info.set(ps19Info);
	}

	/**
	 * Get Ps20 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps20 field value.
	 */

	public String getPs20(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps20.isEvaluated() ? _ps20.evaluate(context) : ((!_ps20.isExplicit()) && ((context != null) || _ps20.needUpdate())) ? _ps20.setDerived(derivePs20(context)) : _ps20.get();
	}

	/**
	 * Derives the value of the Ps20 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps20 value.
	 */

	public String derivePs20(final PortalConfiguration context)
	{
		// Can receive a null context when getPs20 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps20 field.
	 *
	 * @param ps20 Ps20 field value.
	 */

	public void setPs20(final String ps20)
	{
		_ps20.set(ps20);
	}

	/**
	 * Get Ps20Info field.
	 *
	 * @return Ps20Info field value.
	 */

	public String getPs20Info()
	{
		return !_ps20Info.needUpdate() ? _ps20Info.get() : _ps20Info.setDerived(derivePs20Info());
	}

	/**
	 * Derives the value of the Ps20Info field.
	 *
	 * @return derived Ps20Info value.
	 */

	public String derivePs20Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps20Info field.
	 *
	 * @param ps20Info Ps20Info field value.
	 */

	public void setPs20Info(final String ps20Info)
	{
		_ps20Info.set(ps20Info);
	}

	/**
	 * Get Sf1 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf1 field value.
	 */

	public double getSf1(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getPs6, but the evaluated result is narrowed with doubleValue()
		// and the derived value is stored as a double. With a non-null context a non-explicit
		// value is re-derived on every call. With a null context it is re-derived only when
		// needUpdate is true.
		return _sf1.isEvaluated() ? _sf1.evaluate(context).doubleValue() : ((!_sf1.isExplicit()) && ((context != null) || _sf1.needUpdate())) ? _sf1.setDerived(deriveSf1(context)) : _sf1.get();
	}

	/**
	 * Derives the value of the Sf1 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf1 value.
	 */

	public double deriveSf1(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf1 runs without one and needUpdate is true. The
		// returned double is stored through setDerived and becomes the getter's result.
		return 0;
	}

	/**
	 * Set (explicit) Sf1 field.
	 *
	 * @param sf1 Sf1 field value.
	 */

	public void setSf1(final double sf1)
	{
		// Stores an explicit value, which makes getSf1 skip derivation. An evaluated field still
		// returns evaluate(context) first.
		_sf1.set(sf1);
	}

	/**
	 * Get Sf1Info field.
	 *
	 * @return Sf1Info field value.
	 */

	public String getSf1Info()
	{
		// Same two-way rule as getPs5Info: the stored value is kept while needUpdate is false,
		// with no isExplicit check.
		return !_sf1Info.needUpdate() ? _sf1Info.get() : _sf1Info.setDerived(deriveSf1Info());
	}

	/**
	 * Derives the value of the Sf1Info field.
	 *
	 * @return derived Sf1Info value.
	 */

	public String deriveSf1Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf1Info field.
	 *
	 * @param sf1Info Sf1Info field value.
	 */

	public void setSf1Info(final String sf1Info)
	{
		_sf1Info.set(sf1Info);
	}

	/**
	 * Get Sf2 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf2 field value.
	 */

	public double getSf2(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getSf1, including the doubleValue() conversion of an evaluated
		// result.
		return _sf2.isEvaluated() ? _sf2.evaluate(context).doubleValue() : ((!_sf2.isExplicit()) && ((context != null) || _sf2.needUpdate())) ? _sf2.setDerived(deriveSf2(context)) : _sf2.get();
	}

	/**
	 * Derives the value of the Sf2 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf2 value.
	 */

	public double deriveSf2(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf2 runs without one and needUpdate is true.
		return 0;
	}

	/**
	 * Set (explicit) Sf2 field.
	 *
	 * @param sf2 Sf2 field value.
	 */

	public void setSf2(final double sf2)
	{
		_sf2.set(sf2);
	}

	/**
	 * Get Sf2Info field.
	 *
	 * @return Sf2Info field value.
	 */

	public String getSf2Info()
	{
		// Same two-way rule as getPs5Info.
		return !_sf2Info.needUpdate() ? _sf2Info.get() : _sf2Info.setDerived(deriveSf2Info());
	}

	/**
	 * Derives the value of the Sf2Info field.
	 *
	 * @return derived Sf2Info value.
	 */

	public String deriveSf2Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf2Info field.
	 *
	 * @param sf2Info Sf2Info field value.
	 */

	public void setSf2Info(final String sf2Info)
	{
		_sf2Info.set(sf2Info);
	}

	/**
	 * Get Sf3 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf3 field value.
	 */

	public double getSf3(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getSf1.
		return _sf3.isEvaluated() ? _sf3.evaluate(context).doubleValue() : ((!_sf3.isExplicit()) && ((context != null) || _sf3.needUpdate())) ? _sf3.setDerived(deriveSf3(context)) : _sf3.get();
	}

	/**
	 * Derives the value of the Sf3 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf3 value.
	 */

	public double deriveSf3(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf3 runs without one and needUpdate is true.
		return 0;
	}

	/**
	 * Set (explicit) Sf3 field.
	 *
	 * @param sf3 Sf3 field value.
	 */

	public void setSf3(final double sf3)
	{
		_sf3.set(sf3);
	}

	/**
	 * Get Sf3Info field.
	 *
	 * @return Sf3Info field value.
	 */

	public String getSf3Info()
	{
		// Same two-way rule as getPs5Info.
		return !_sf3Info.needUpdate() ? _sf3Info.get() : _sf3Info.setDerived(deriveSf3Info());
	}

	/**
	 * Derives the value of the Sf3Info field.
	 *
	 * @return derived Sf3Info value.
	 */

	public String deriveSf3Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf3Info field.
	 *
	 * @param sf3Info Sf3Info field value.
	 */

	public void setSf3Info(final String sf3Info)
	{
		_sf3Info.set(sf3Info);
	}

	/**
	 * Get Sf4 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf4 field value.
	 */

	public double getSf4(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getSf1.
		return _sf4.isEvaluated() ? _sf4.evaluate(context).doubleValue() : ((!_sf4.isExplicit()) && ((context != null) || _sf4.needUpdate())) ? _sf4.setDerived(deriveSf4(context)) : _sf4.get();
	}

	/**
	 * Derives the value of the Sf4 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf4 value.
	 */

	public double deriveSf4(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf4 runs without one and needUpdate is true.
		return 0;
	}

	/**
	 * Set (explicit) Sf4 field.
	 *
	 * @param sf4 Sf4 field value.
	 */

	public void setSf4(final double sf4)
	{
		_sf4.set(sf4);
	}

	/**
	 * Get Sf4Info field.
	 *
	 * @return Sf4Info field value.
	 */

	public String getSf4Info()
	{
		// Same two-way rule as getPs5Info.
		return !_sf4Info.needUpdate() ? _sf4Info.get() : _sf4Info.setDerived(deriveSf4Info());
	}

	/**
	 * Derives the value of the Sf4Info field.
	 *
	 * @return derived Sf4Info value.
	 */

	public String deriveSf4Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf4Info field.
	 *
	 * @param sf4Info Sf4Info field value.
	 */

	public void setSf4Info(final String sf4Info)
	{
		_sf4Info.set(sf4Info);
	}

	/**
	 * Get Sf5 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf5 field value.
	 */

	public double getSf5(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getSf1. An evaluated value ignores both the explicit value and
		// deriveSf5.
		return _sf5.isEvaluated() ? _sf5.evaluate(context).doubleValue() : ((!_sf5.isExplicit()) && ((context != null) || _sf5.needUpdate())) ? _sf5.setDerived(deriveSf5(context)) : _sf5.get();
	}

	/**
	 * Derives the value of the Sf5 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf5 value.
	 */

	public double deriveSf5(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf5 runs without one and needUpdate is true.
		return 0;
	}

	/**
	 * Set (explicit) Sf5 field.
	 *
	 * @param sf5 Sf5 field value.
	 */

	public void setSf5(final double sf5)
	{
		_sf5.set(sf5);
	}

	/**
	 * Get Sf5Info field.
	 *
	 * @return Sf5Info field value.
	 */

	public String getSf5Info()
	{
		return !_sf5Info.needUpdate() ? _sf5Info.get() : _sf5Info.setDerived(deriveSf5Info());
	}

	/**
	 * Derives the value of the Sf5Info field.
	 *
	 * @return derived Sf5Info value.
	 */

	public String deriveSf5Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf5Info field.
	 *
	 * @param sf5Info Sf5Info field value.
	 */

	public void setSf5Info(final String sf5Info)
	{
		_sf5Info.set(sf5Info);
	}

	/**
	 * Get Sf6 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf6 field value.
	 */

	public double getSf6(final AbstractDoorConfiguration context)
	{
		return _sf6.isEvaluated() ? _sf6.evaluate(context).doubleValue() : ((!_sf6.isExplicit()) && ((context != null) || _sf6.needUpdate())) ? _sf6.setDerived(deriveSf6(context)) : _sf6.get();
	}

	/**
	 * Derives the value of the Sf6 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf6 value.
	 */

	public double deriveSf6(final AbstractDoorConfiguration context)
	{
		return 0;
	}

	/**
	 * Set (explicit) Sf6 field.
	 *
	 * @param sf6 Sf6 field value.
	 */

	public void setSf6(final double sf6)
	{
		_sf6.set(sf6);
	}

	/**
	 * Get Sf6Info field.
	 *
	 * @return Sf6Info field value.
	 */

	public String getSf6Info()
	{
		return !_sf6Info.needUpdate() ? _sf6Info.get() : _sf6Info.setDerived(deriveSf6Info());
	}

	/**
	 * Derives the value of the Sf6Info field.
	 *
	 * @return derived Sf6Info value.
	 */

	public String deriveSf6Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf6Info field.
	 *
	 * @param sf6Info Sf6Info field value.
	 */

	public void setSf6Info(final String sf6Info)
	{
		_sf6Info.set(sf6Info);
	}

	/**
	 * Returns the evaluated value if an expression is set; otherwise the
	 * derived value unless one was set explicitly.
	 */
	public double getSf7( AbstractDoorConfiguration context )
	{
		// This is checked first, so an expression wins even when a value was also set explicitly
		// through setSf7. The context is passed to evaluate as given, including null.
		if ( _sf7.isEvaluated() )
		{
			return _sf7.evaluate( context ).doubleValue();
		}

		// With a non-null context, derivation runs again on every call rather than being cached,
		// because needUpdate is not consulted in that case. With a null context, derivation runs only
		// when the field reports it needs an update. An explicit value always skips this branch.
		if ( ! _sf7.isExplicit() && ( ( context != null ) || _sf7.needUpdate() ) )
		{
			// The result of setDerived is returned directly, so the caller gets the value that was just
			// stored. A later call with a null context can then reuse it through get().
			return _sf7.setDerived( deriveSf7( context ) );
		}

		// This is reached when the value is explicit, or when the context is null and no update is
		// pending. In the second case the result is whatever was derived or set last.
		return _sf7.get();
	}

	/**
	 * The base derivation always yields 0 and ignores the context. The method is public and not
	 * final, so a subclass can override it to supply a real value. Until then, a non-explicit sf7
	 * reads as 0 whenever derivation runs.
	 */
	public double deriveSf7( AbstractDoorConfiguration context )
	{
		return 0;
	}

	/**
	 * An expression still takes priority over this value in getSf7, because isEvaluated is tested
	 * before isExplicit.
	 */
	public void setSf7( double sf7 )
	{
		_sf7.set( sf7 );
	}

	/**
	 * When the field reports no pending update, the stored text is returned even if it was derived
	 * earlier. Otherwise deriveSf7Info is run and its result is stored and returned.
	 */
	public String getSf7Info()
	{
		if ( ! _sf7Info.needUpdate() )
		{
			return _sf7Info.get();
		}

		// setDerived stores the derived text, and its return value is passed back unchanged.
		return _sf7Info.setDerived( deriveSf7Info() );
	}

	/**
	 * The base text derivation always returns an empty string. A subclass can override it. There is
	 * no context argument, so the text cannot depend on the door configuration here.
	 */
	public String deriveSf7Info()
	{
		return "";
	}

	/**
	 * Whether this text survives later reads depends only on what needUpdate reports afterwards,
	 * since getSf7Info does not test isExplicit.
	 */
	public void setSf7Info( String sf7Info )
	{
		_sf7Info.set( sf7Info );
	}

	/**
	 * Same priority as getSf7: the expression first, then derivation when not explicit and either a
	 * context is given or an update is pending, then the stored value.
	 */
	public double getSf8( AbstractDoorConfiguration context )
	{
		if ( _sf8.isEvaluated() )
		{
			return _sf8.evaluate( context ).doubleValue();
		}

		if ( ! _sf8.isExplicit() && ( ( context != null ) || _sf8.needUpdate() ) )
		{
			return _sf8.setDerived( deriveSf8( context ) );
		}

		return _sf8.get();
	}

	/**
	 * The base value is 0. A non-explicit, non-evaluated sf8 reads as 0 unless this is overridden.
	 */
	public double deriveSf8( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf8( double sf8 )
	{
		_sf8.set( sf8 );
	}

	/**
	 * Same rules as getSf7Info: stored text unless an update is pending.
	 */
	public String getSf8Info()
	{
		if ( ! _sf8Info.needUpdate() )
		{
			return _sf8Info.get();
		}

		return _sf8Info.setDerived( deriveSf8Info() );
	}

	public String deriveSf8Info()
	{
		return "";
	}

	public void setSf8Info( String sf8Info )
	{
		_sf8Info.set( sf8Info );
	}

	/**
	 * Same priority as getSf7. A non-null context forces derivation on each call unless sf9 is
	 * explicit.
	 */
	public double getSf9( AbstractDoorConfiguration context )
	{
		if ( _sf9.isEvaluated() )
		{
			return _sf9.evaluate( context ).doubleValue();
		}

		if ( ! _sf9.isExplicit() && ( ( context != null ) || _sf9.needUpdate() ) )
		{
			return _sf9.setDerived( deriveSf9( context ) );
		}

		return _sf9.get();
	}

	public double deriveSf9( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf9( double sf9 )
	{
		_sf9.set( sf9 );
	}

	public String getSf9Info()
	{
		if ( ! _sf9Info.needUpdate() )
		{
			return _sf9Info.get();
		}

		return _sf9Info.setDerived( deriveSf9Info() );
	}

	public String deriveSf9Info()
	{
		return "";
	}

	public void setSf9Info( String sf9Info )
	{
		_sf9Info.set( sf9Info );
	}

	/**
	 * Same priority as getSf7. A null context reuses the stored value unless an update is pending.
	 */
	public double getSf10( AbstractDoorConfiguration context )
	{
		if ( _sf10.isEvaluated() )
		{
			return _sf10.evaluate( context ).doubleValue();
		}

		if ( ! _sf10.isExplicit() && ( ( context != null ) || _sf10.needUpdate() ) )
		{
			return _sf10.setDerived( deriveSf10( context ) );
		}

		return _sf10.get();
	}

	public double deriveSf10( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf10( double sf10 )
	{
		_sf10.set( sf10 );
	}

	public String getSf10Info()
	{
		if ( ! _sf10Info.needUpdate() )
		{
			return _sf10Info.get();
		}

		return _sf10Info.setDerived( deriveSf10Info() );
	}

	public String deriveSf10Info()
	{
		return "";
	}

	public void setSf10Info( String sf10Info )
	{
		_sf10Info.set( sf10Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf11( AbstractDoorConfiguration context )
	{
		if ( _sf11.isEvaluated() )
		{
			return _sf11.evaluate( context ).doubleValue();
		}

		if ( ! _sf11.isExplicit() && ( ( context != null ) || _sf11.needUpdate() ) )
		{
			return _sf11.setDerived( deriveSf11( context ) );
		}

		return _sf11.get();
	}

	public double deriveSf11( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf11( double sf11 )
	{
		_sf11.set( sf11 );
	}

	public String getSf11Info()
	{
		if ( ! _sf11Info.needUpdate() )
		{
			return _sf11Info.get();
		}

		return _sf11Info.setDerived( deriveSf11Info() );
	}

	public String deriveSf11Info()
	{
		return "";
	}

	public void setSf11Info( String sf11Info )
	{
		_sf11Info.set( sf11Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf12( AbstractDoorConfiguration context )
	{
		if ( _sf12.isEvaluated() )
		{
			return _sf12.evaluate( context ).doubleValue();
		}

		if ( ! _sf12.isExplicit() && ( ( context != null ) || _sf12.needUpdate() ) )
		{
			return _sf12.setDerived( deriveSf12( context ) );
		}

		return _sf12.get();
	}

	public double deriveSf12( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf12( double sf12 )
	{
		_sf12.set( sf12 );
	}

	public String getSf12Info()
	{
		if ( ! _sf12Info.needUpdate() )
		{
			return _sf12Info.get();
		}

		return _sf12Info.setDerived( deriveSf12Info() );
	}

	public String deriveSf12Info()
	{
		return "";
	}

	public void setSf12Info( String sf12Info )
	{
		_sf12Info.set( sf12Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf13( AbstractDoorConfiguration context )
	{
		if ( _sf13.isEvaluated() )
		{
			return _sf13.evaluate( context ).doubleValue();
		}

		if ( ! _sf13.isExplicit() && ( ( context != null ) || _sf13.needUpdate() ) )
		{
			return _sf13.setDerived( deriveSf13( context ) );
		}

		return _sf13.get();
	}

	public double deriveSf13( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf13( double sf13 )
	{
		_sf13.set( sf13 );
	}

	public String getSf13Info()
	{
		if ( ! _sf13Info.needUpdate() )
		{
			return _sf13Info.get();
		}

		return _sf13Info.setDerived( deriveSf13Info() );
	}

	public String deriveSf13Info()
	{
		return "";
	}

	public void setSf13Info( String sf13Info )
	{
		_sf13Info.set( sf13Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf14( AbstractDoorConfiguration context )
	{
		if ( _sf14.isEvaluated() )
		{
			return _sf14.evaluate( context ).doubleValue();
		}

		if ( ! _sf14.isExplicit() && ( ( context != null ) || _sf14.needUpdate() ) )
		{
			return _sf14.setDerived( deriveSf14( context ) );
		}

		return _sf14.get();
	}

	public double deriveSf14( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf14( double sf14 )
	{
		_sf14.set( sf14 );
	}

	public String getSf14Info()
	{
		if ( ! _sf14Info.needUpdate() )
		{
			return _sf14Info.get();
		}

		return _sf14Info.setDerived( deriveSf14Info() );
	}

	public String deriveSf14Info()
	{
		return "";
	}

	public void setSf14Info( String sf14Info )
	{
		_sf14Info.set( sf14Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf15( AbstractDoorConfiguration context )
	{
		if ( _sf15.isEvaluated() )
		{
			return _sf15.evaluate( context ).doubleValue();
		}

		if ( ! _sf15.isExplicit() && ( ( context != null ) || _sf15.needUpdate() ) )
		{
			return _sf15.setDerived( deriveSf15( context ) );
		}

		return _sf15.get();
	}

	public double deriveSf15( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf15( double sf15 )
	{
		_sf15.set( sf15 );
	}

	public String getSf15Info()
	{
		if ( ! _sf15Info.needUpdate() )
		{
			return _sf15Info.get();
		}

		return _sf15Info.setDerived( deriveSf15Info() );
	}

	public String deriveSf15Info()
	{
		return "";
	}

	public void setSf15Info( String sf15Info )
	{
		_sf15Info.set( sf15Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf16( AbstractDoorConfiguration context )
	{
		if ( _sf16.isEvaluated() )
		{
			return _sf16.evaluate( context ).doubleValue();
		}

		if ( ! _sf16.isExplicit() && ( ( context != null ) || _sf16.needUpdate() ) )
		{
			return _sf16.setDerived( deriveSf16( context ) );
		}

		return _sf16.get();
	}

	public double deriveSf16( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf16( double sf16 )
	{
		_sf16.set( sf16 );
	}

	public String getSf16Info()
	{
		if ( ! _sf16Info.needUpdate() )
		{
			return _sf16Info.get();
		}

		return _sf16Info.setDerived( deriveSf16Info() );
	}

	public String deriveSf16Info()
	{
		return "";
	}

	public void setSf16Info( String sf16Info )
	{
		_sf16Info.set( sf16Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf17( AbstractDoorConfiguration context )
	{
		if ( _sf17.isEvaluated() )
		{
			return _sf17.evaluate( context ).doubleValue();
		}

		if ( ! _sf17.isExplicit() && ( ( context != null ) || _sf17.needUpdate() ) )
		{
			return _sf17.setDerived( deriveSf17( context ) );
		}

		return _sf17.get();
	}

	public double deriveSf17( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf17( double sf17 )
	{
		_sf17.set( sf17 );
	}

	public String getSf17Info()
	{
		if ( ! _sf17Info.needUpdate() )
		{
			return _sf17Info.get();
		}

		return _sf17Info.setDerived( deriveSf17Info() );
	}

	public String deriveSf17Info()
	{
		return "";
	}

	public void setSf17Info( String sf17Info )
	{
		_sf17Info.set( sf17Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf18( AbstractDoorConfiguration context )
	{
		if ( _sf18.isEvaluated() )
		{
			return _sf18.evaluate( context ).doubleValue();
		}

		if ( ! _sf18.isExplicit() && ( ( context != null ) || _sf18.needUpdate() ) )
		{
			return _sf18.setDerived( deriveSf18( context ) );
		}

		return _sf18.get();
	}

	public double deriveSf18( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf18( double sf18 )
	{
		_sf18.set( sf18 );
	}

	public String getSf18Info()
	{
		if ( ! _sf18Info.needUpdate() )
		{
			return _sf18Info.get();
		}

		return _sf18Info.setDerived( deriveSf18Info() );
	}

	public String deriveSf18Info()
	{
		return "";
	}

	public void setSf18Info( String sf18Info )
	{
		_sf18Info.set( sf18Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf19( AbstractDoorConfiguration context )
	{
		if ( _sf19.isEvaluated() )
		{
			return _sf19.evaluate( context ).doubleValue();
		}

		if ( ! _sf19.isExplicit() && ( ( context != null ) || _sf19.needUpdate() ) )
		{
			return _sf19.setDerived( deriveSf19( context ) );
		}

		return _sf19.get();
	}

	public double deriveSf19( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf19( double sf19 )
	{
		_sf19.set( sf19 );
	}

	public String getSf19Info()
	{
		if ( ! _sf19Info.needUpdate() )
		{
			return _sf19Info.get();
		}

		return _sf19Info.setDerived( deriveSf19Info() );
	}

	public String deriveSf19Info()
	{
		return "";
	}

	public void setSf19Info( String sf19Info )
	{
		_sf19Info.set( sf19Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf20( AbstractDoorConfiguration context )
	{
		if ( _sf20.isEvaluated() )
		{
			return _sf20.evaluate( context ).doubleValue();
		}

		if ( ! _sf20.isExplicit() && ( ( context != null ) || _sf20.needUpdate() ) )
		{
			return _sf20.setDerived( deriveSf20( context ) );
		}

		return _sf20.get();
	}

	public double deriveSf20( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf20( double sf20 )
	{
		_sf20.set( sf20 );
	}

	public String getSf20Info()
	{
		if ( ! _sf20Info.needUpdate() )
		{
			return _sf20Info.get();
		}

		return _sf20Info.setDerived( deriveSf20Info() );
	}

	public String deriveSf20Info()
	{
		return "";
	}

	public void setSf20Info( String sf20Info )
	{
		_sf20Info.set( sf20Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf21( AbstractDoorConfiguration context )
	{
		if ( _sf21.isEvaluated() )
		{
			return _sf21.evaluate( context ).doubleValue();
		}

		if ( ! _sf21.isExplicit() && ( ( context != null ) || _sf21.needUpdate() ) )
		{
			return _sf21.setDerived( deriveSf21( context ) );
		}

		return _sf21.get();
	}

	public double deriveSf21( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf21( double sf21 )
	{
		_sf21.set( sf21 );
	}

	public String getSf21Info()
	{
		if ( ! _sf21Info.needUpdate() )
		{
			return _sf21Info.get();
		}

		return _sf21Info.setDerived( deriveSf21Info() );
	}

	public String deriveSf21Info()
	{
		return "";
	}

	public void setSf21Info( String sf21Info )
	{
		_sf21Info.set( sf21Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf22( AbstractDoorConfiguration context )
	{
		if ( _sf22.isEvaluated() )
		{
			return _sf22.evaluate( context ).doubleValue();
		}

		if ( ! _sf22.isExplicit() && ( ( context != null ) || _sf22.needUpdate() ) )
		{
			return _sf22.setDerived( deriveSf22( context ) );
		}

		return _sf22.get();
	}

	public double deriveSf22( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf22( double sf22 )
	{
		_sf22.set( sf22 );
	}

	public String getSf22Info()
	{
		if ( ! _sf22Info.needUpdate() )
		{
			return _sf22Info.get();
		}

		return _sf22Info.setDerived( deriveSf22Info() );
	}

	public String deriveSf22Info()
	{
		return "";
	}

	public void setSf22Info( String sf22Info )
	{
		_sf22Info.set( sf22Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf23( AbstractDoorConfiguration context )
	{
		if ( _sf23.isEvaluated() )
		{
			return _sf23.evaluate( context ).doubleValue();
		}

		if ( ! _sf23.isExplicit() && ( ( context != null ) || _sf23.needUpdate() ) )
		{
			return _sf23.setDerived( deriveSf23( context ) );
		}

		return _sf23.get();
	}

	public double deriveSf23( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf23( double sf23 )
	{
		_sf23.set( sf23 );
	}

	public String getSf23Info()
	{
		if ( ! _sf23Info.needUpdate() )
		{
			return _sf23Info.get();
		}

		return _sf23Info.setDerived( deriveSf23Info() );
	}

	public String deriveSf23Info()
	{
		return "";
	}

	public void setSf23Info( String sf23Info )
	{
		_sf23Info.set( sf23Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf24( AbstractDoorConfiguration context )
	{
		if ( _sf24.isEvaluated() )
		{
			return _sf24.evaluate( context ).doubleValue();
		}

		if ( ! _sf24.isExplicit() && ( ( context != null ) || _sf24.needUpdate() ) )
		{
			return _sf24.setDerived( deriveSf24( context ) );
		}

		return _sf24.get();
	}

	public double deriveSf24( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf24( double sf24 )
	{
		_sf24.set( sf24 );
	}

	public String getSf24Info()
	{
		if ( ! _sf24Info.needUpdate() )
		{
			return _sf24Info.get();
		}

		return _sf24Info.setDerived( deriveSf24Info() );
	}

	public String deriveSf24Info()
	{
		return "";
	}

	public void setSf24Info( String sf24Info )
	{
		_sf24Info.set( sf24Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf25( AbstractDoorConfiguration context )
	{
		if ( _sf25.isEvaluated() )
		{
			return _sf25.evaluate( context ).doubleValue();
		}

		if ( ! _sf25.isExplicit() && ( ( context != null ) || _sf25.needUpdate() ) )
		{
			return _sf25.setDerived( deriveSf25( context ) );
		}

		return _sf25.get();
	}

	public double deriveSf25( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf25( double sf25 )
	{
		_sf25.set( sf25 );
	}

	public String getSf25Info()
	{
		if ( ! _sf25Info.needUpdate() )
		{
			return _sf25Info.get();
		}

		return _sf25Info.setDerived( deriveSf25Info() );
	}

	public String deriveSf25Info()
	{
		return "";
	}

	public void setSf25Info( String sf25Info )
	{
		_sf25Info.set( sf25Info );
	}

	/**
	 * Same priority as getSf7.
	 */
	public double getSf26( AbstractDoorConfiguration context )
	{
		if ( _sf26.isEvaluated() )
		{
			return _sf26.evaluate( context ).doubleValue();
		}

		if ( ! _sf26.isExplicit() && ( ( context != null ) || _sf26.needUpdate() ) )
		{
			return _sf26.setDerived( deriveSf26( context ) );
		}

		return _sf26.get();
	}

	public double deriveSf26( AbstractDoorConfiguration context )
	{
		return 0;
	}

	public void setSf26( double sf26 )
	{
		_sf26.set( sf26 );
	}

	public String getSf26Info()
	{
		if ( ! _sf26Info.needUpdate() )
		{
			return _sf26Info.get();
		}

		return _sf26Info.setDerived( deriveSf26Info() );
	}

	public String deriveSf26Info()
	{
		return "";
	}

	public void setSf26Info( String sf26Info )
	{
		_sf26Info.set( sf26Info );
	}

	/**
	 * Same priority as getSf7. The derived value comes from deriveSf27, which is not declared
	 * alongside the other derive methods here.
	 */
	public double getSf27( AbstractDoorConfiguration context )
	{
		if ( _sf27.isEvaluated() )
		{
			return _sf27.evaluate( context ).doubleValue();
		}

		if ( ! _sf27.isExplicit() && ( ( context != null ) || _sf27.needUpdate() ) )
		{
			// The result of setDerived is returned as stored, matching the other numbered getters.
			return _sf27.setDerived( deriveSf27( context ) );
		}

		return _sf27.get();
	}

	/**
	 * Base derivation ignores the context and always yields 0.
	 */
	public double deriveSf27(AbstractDoorConfiguration context) { return 0; }
	public void setSf27(double value) { _sf27.set(value); }
	/**
	 * Info texts are re-derived only when the stored text is out of date, and derivation takes no
	 * context. Otherwise the stored text, including one set through setSf27Info, is returned
	 * unchanged. setDerived stores the derived text and returns it, so the next call reads it back
	 * without deriving again.
	 */
	public String getSf27Info()       { return _sf27Info.needUpdate() ? _sf27Info.setDerived(deriveSf27Info()) : _sf27Info.get(); }
	/**
	 * Base derivation yields an empty text, so a stale Info resolves to that and is stored.
	 */
	public String deriveSf27Info()  { return ""; }
	public void setSf27Info(String value) { _sf27Info.set(value); }

	// Evaluated values come from their expression; other non-explicit values are
	// re-derived when a context is given or the stored value is out of date.
	public double getSf28(AbstractDoorConfiguration context)
	{
		// The evaluated check comes first, so an expression wins even over an explicit value, and
		// this branch stores nothing through setDerived. Any non-null context forces re-derivation
		// of a non-explicit value even when the stored one is current.
		if      (_sf28.isEvaluated())            { return _sf28.evaluate(context).doubleValue(); }
		else if (_sf28.isExplicit() || (context == null && !_sf28.needUpdate())) { return _sf28.get(); }
		else                                                                     { return _sf28.setDerived(deriveSf28(context) );
		}
	}

	/**
	 * Always 0 here. An override must accept a null context, because getSf28 still derives with null
	 * when the stored value is out of date.
	 */
	public double deriveSf28(AbstractDoorConfiguration context) { return 0; }
	public void setSf28(double value) { _sf28.set(value); }
	/**
	 * Same rule as getSf27Info: derive without context only when stale, otherwise return the
	 * stored text.
	 */
	public String getSf28Info()       { return _sf28Info.needUpdate() ? _sf28Info.setDerived(deriveSf28Info()) : _sf28Info.get(); }
	public String deriveSf28Info()  { return ""; }
	public void setSf28Info(String value) { _sf28Info.set(value); }

	/**
	 * Same resolution order as getSf28: expression first, then explicit or up-to-date stored value
	 * with no context, else derive and store.
	 */
	public double getSf29(AbstractDoorConfiguration context)
	{
		if      (_sf29.isEvaluated())            { return _sf29.evaluate(context).doubleValue(); }
		else if (_sf29.isExplicit() || (context == null && !_sf29.needUpdate())) { return _sf29.get(); }
		else                                                                     { return _sf29.setDerived(deriveSf29(context) );
		}
	}

	/**
	 * Always 0 here. An override must accept a null context, since the getter passes null when the
	 * value is stale.
	 */
	public double deriveSf29(AbstractDoorConfiguration context) { return 0; }
	public void setSf29(double value) { _sf29.set(value); }
	public String getSf29Info()       { return _sf29Info.needUpdate() ? _sf29Info.setDerived(deriveSf29Info()) : _sf29Info.get(); }
	public String deriveSf29Info()  { return ""; }
	public void setSf29Info(String value) { _sf29Info.set(value); }

	/**
	 * Same resolution order as getSf28.
	 */
	public double getSf30(AbstractDoorConfiguration context)
	{
		if      (_sf30.isEvaluated())            { return _sf30.evaluate(context).doubleValue(); }
		else if (_sf30.isExplicit() || (context == null && !_sf30.needUpdate())) { return _sf30.get(); }
		else                                                                     { return _sf30.setDerived(deriveSf30(context) );
		}
	}

	/**
	 * Always 0 here. An override must accept a null context, since the getter passes null when the
	 * value is stale.
	 */
	public double deriveSf30(AbstractDoorConfiguration context) { return 0; }
	public void setSf30(double value) { _sf30.set(value); }
	public String getSf30Info()       { return _sf30Info.needUpdate() ? _sf30Info.setDerived(deriveSf30Info()) : _sf30Info.get(); }
	public String deriveSf30Info()  { return ""; }
	public void setSf30Info(String value) { _sf30Info.set(value); }

	/**
	 * Same resolution order as getSf28, but the expression result is narrowed with intValue(). For
	 * a Number holding a fraction this truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
	 */
	public int getSi1(AbstractDoorConfiguration context)
	{
		if      (_si1.isEvaluated())            { return _si1.evaluate(context).intValue(); }
		else if (_si1.isExplicit() || (context == null && !_si1.needUpdate())) { return _si1.get(); }
		else                                                                     { return _si1.setDerived(deriveSi1(context) );
		}
	}

	/**
	 * Always 0 here. An override must accept a null context, since getSi1 derives with null when the
	 * stored value is out of date.
	 */
	public int deriveSi1(AbstractDoorConfiguration context) { return 0; }
	public void setSi1(int value) { _si1.set(value); }
	public String getSi1Info()       { return _si1Info.needUpdate() ? _si1Info.setDerived(deriveSi1Info()) : _si1Info.get(); }
	public String deriveSi1Info()  { return ""; }
	public void setSi1Info(String value) { _si1Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi2(AbstractDoorConfiguration context)
	{
		if      (_si2.isEvaluated())            { return _si2.evaluate(context).intValue(); }
		else if (_si2.isExplicit() || (context == null && !_si2.needUpdate())) { return _si2.get(); }
		else                                                                     { return _si2.setDerived(deriveSi2(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi2(AbstractDoorConfiguration context) { return 0; }
	public void setSi2(int value) { _si2.set(value); }
	public String getSi2Info()       { return _si2Info.needUpdate() ? _si2Info.setDerived(deriveSi2Info()) : _si2Info.get(); }
	public String deriveSi2Info()  { return ""; }
	public void setSi2Info(String value) { _si2Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi3(AbstractDoorConfiguration context)
	{
		if      (_si3.isEvaluated())            { return _si3.evaluate(context).intValue(); }
		else if (_si3.isExplicit() || (context == null && !_si3.needUpdate())) { return _si3.get(); }
		else                                                                     { return _si3.setDerived(deriveSi3(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi3(AbstractDoorConfiguration context) { return 0; }
	public void setSi3(int value) { _si3.set(value); }
	public String getSi3Info()       { return _si3Info.needUpdate() ? _si3Info.setDerived(deriveSi3Info()) : _si3Info.get(); }
	public String deriveSi3Info()  { return ""; }
	public void setSi3Info(String value) { _si3Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi4(AbstractDoorConfiguration context)
	{
		if      (_si4.isEvaluated())            { return _si4.evaluate(context).intValue(); }
		else if (_si4.isExplicit() || (context == null && !_si4.needUpdate())) { return _si4.get(); }
		else                                                                     { return _si4.setDerived(deriveSi4(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi4(AbstractDoorConfiguration context) { return 0; }
	public void setSi4(int value) { _si4.set(value); }
	public String getSi4Info()       { return _si4Info.needUpdate() ? _si4Info.setDerived(deriveSi4Info()) : _si4Info.get(); }
	public String deriveSi4Info()  { return ""; }
	public void setSi4Info(String value) { _si4Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi5(AbstractDoorConfiguration context)
	{
		if      (_si5.isEvaluated())            { return _si5.evaluate(context).intValue(); }
		else if (_si5.isExplicit() || (context == null && !_si5.needUpdate())) { return _si5.get(); }
		else                                                                     { return _si5.setDerived(deriveSi5(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi5(AbstractDoorConfiguration context) { return 0; }
	public void setSi5(int value) { _si5.set(value); }
	public String getSi5Info()       { return _si5Info.needUpdate() ? _si5Info.setDerived(deriveSi5Info()) : _si5Info.get(); }
	public String deriveSi5Info()  { return ""; }
	public void setSi5Info(String value) { _si5Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi6(AbstractDoorConfiguration context)
	{
		if      (_si6.isEvaluated())            { return _si6.evaluate(context).intValue(); }
		else if (_si6.isExplicit() || (context == null && !_si6.needUpdate())) { return _si6.get(); }
		else                                                                     { return _si6.setDerived(deriveSi6(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi6(AbstractDoorConfiguration context) { return 0; }
	public void setSi6(int value) { _si6.set(value); }
	public String getSi6Info()       { return _si6Info.needUpdate() ? _si6Info.setDerived(deriveSi6Info()) : _si6Info.get(); }
	public String deriveSi6Info()  { return ""; }
	public void setSi6Info(String value) { _si6Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi7(AbstractDoorConfiguration context)
	{
		if      (_si7.isEvaluated())            { return _si7.evaluate(context).intValue(); }
		else if (_si7.isExplicit() || (context == null && !_si7.needUpdate())) { return _si7.get(); }
		else                                                                     { return _si7.setDerived(deriveSi7(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi7(AbstractDoorConfiguration context) { return 0; }
	public void setSi7(int value) { _si7.set(value); }
	public String getSi7Info()       { return _si7Info.needUpdate() ? _si7Info.setDerived(deriveSi7Info()) : _si7Info.get(); }
	public String deriveSi7Info()  { return ""; }
	public void setSi7Info(String value) { _si7Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi8(AbstractDoorConfiguration context)
	{
		if      (_si8.isEvaluated())            { return _si8.evaluate(context).intValue(); }
		else if (_si8.isExplicit() || (context == null && !_si8.needUpdate())) { return _si8.get(); }
		else                                                                     { return _si8.setDerived(deriveSi8(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi8(AbstractDoorConfiguration context) { return 0; }
	public void setSi8(int value) { _si8.set(value); }
	public String getSi8Info()       { return _si8Info.needUpdate() ? _si8Info.setDerived(deriveSi8Info()) : _si8Info.get(); }
	public String deriveSi8Info()  { return ""; }
	public void setSi8Info(String value) { _si8Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi9(AbstractDoorConfiguration context)
	{
		if      (_si9.isEvaluated())            { return _si9.evaluate(context).intValue(); }
		else if (_si9.isExplicit() || (context == null && !_si9.needUpdate())) { return _si9.get(); }
		else                                                                     { return _si9.setDerived(deriveSi9(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi9(AbstractDoorConfiguration context) { return 0; }
	public void setSi9(int value) { _si9.set(value); }
	public String getSi9Info()       { return _si9Info.needUpdate() ? _si9Info.setDerived(deriveSi9Info()) : _si9Info.get(); }
	public String deriveSi9Info()  { return ""; }
	public void setSi9Info(String value) { _si9Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi10(AbstractDoorConfiguration context)
	{
		if      (_si10.isEvaluated())            { return _si10.evaluate(context).intValue(); }
		else if (_si10.isExplicit() || (context == null && !_si10.needUpdate())) { return _si10.get(); }
		else                                                                     { return _si10.setDerived(deriveSi10(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi10(AbstractDoorConfiguration context) { return 0; }
	public void setSi10(int value) { _si10.set(value); }
	public String getSi10Info()       { return _si10Info.needUpdate() ? _si10Info.setDerived(deriveSi10Info()) : _si10Info.get(); }
	public String deriveSi10Info()  { return ""; }
	public void setSi10Info(String value) { _si10Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi11(AbstractDoorConfiguration context)
	{
		if      (_si11.isEvaluated())            { return _si11.evaluate(context).intValue(); }
		else if (_si11.isExplicit() || (context == null && !_si11.needUpdate())) { return _si11.get(); }
		else                                                                     { return _si11.setDerived(deriveSi11(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi11(AbstractDoorConfiguration context) { return 0; }
	public void setSi11(int value) { _si11.set(value); }
	public String getSi11Info()       { return _si11Info.needUpdate() ? _si11Info.setDerived(deriveSi11Info()) : _si11Info.get(); }
	public String deriveSi11Info()  { return ""; }
	public void setSi11Info(String value) { _si11Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi12(AbstractDoorConfiguration context)
	{
		if      (_si12.isEvaluated())            { return _si12.evaluate(context).intValue(); }
		else if (_si12.isExplicit() || (context == null && !_si12.needUpdate())) { return _si12.get(); }
		else                                                                     { return _si12.setDerived(deriveSi12(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi12(AbstractDoorConfiguration context) { return 0; }
	public void setSi12(int value) { _si12.set(value); }
	public String getSi12Info()       { return _si12Info.needUpdate() ? _si12Info.setDerived(deriveSi12Info()) : _si12Info.get(); }
	public String deriveSi12Info()  { return ""; }
	public void setSi12Info(String value) { _si12Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi13(AbstractDoorConfiguration context)
	{
		if      (_si13.isEvaluated())            { return _si13.evaluate(context).intValue(); }
		else if (_si13.isExplicit() || (context == null && !_si13.needUpdate())) { return _si13.get(); }
		else                                                                     { return _si13.setDerived(deriveSi13(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi13(AbstractDoorConfiguration context) { return 0; }
	public void setSi13(int value) { _si13.set(value); }
	public String getSi13Info()       { return _si13Info.needUpdate() ? _si13Info.setDerived(deriveSi13Info()) : _si13Info.get(); }
	public String deriveSi13Info()  { return ""; }
	public void setSi13Info(String value) { _si13Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi14(AbstractDoorConfiguration context)
	{
		if      (_si14.isEvaluated())            { return _si14.evaluate(context).intValue(); }
		else if (_si14.isExplicit() || (context == null && !_si14.needUpdate())) { return _si14.get(); }
		else                                                                     { return _si14.setDerived(deriveSi14(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi14(AbstractDoorConfiguration context) { return 0; }
	public void setSi14(int value) { _si14.set(value); }
	public String getSi14Info()       { return _si14Info.needUpdate() ? _si14Info.setDerived(deriveSi14Info()) : _si14Info.get(); }
	public String deriveSi14Info()  { return ""; }
	public void setSi14Info(String value) { _si14Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi15(AbstractDoorConfiguration context)
	{
		if      (_si15.isEvaluated())            { return _si15.evaluate(context).intValue(); }
		else if (_si15.isExplicit() || (context == null && !_si15.needUpdate())) { return _si15.get(); }
		else                                                                     { return _si15.setDerived(deriveSi15(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi15(AbstractDoorConfiguration context) { return 0; }
	public void setSi15(int value) { _si15.set(value); }
	public String getSi15Info()       { return _si15Info.needUpdate() ? _si15Info.setDerived(deriveSi15Info()) : _si15Info.get(); }
	public String deriveSi15Info()  { return ""; }
	public void setSi15Info(String value) { _si15Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi16(AbstractDoorConfiguration context)
	{
		if      (_si16.isEvaluated())            { return _si16.evaluate(context).intValue(); }
		else if (_si16.isExplicit() || (context == null && !_si16.needUpdate())) { return _si16.get(); }
		else                                                                     { return _si16.setDerived(deriveSi16(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi16(AbstractDoorConfiguration context) { return 0; }
	public void setSi16(int value) { _si16.set(value); }
	public String getSi16Info()       { return _si16Info.needUpdate() ? _si16Info.setDerived(deriveSi16Info()) : _si16Info.get(); }
	public String deriveSi16Info()  { return ""; }
	public void setSi16Info(String value) { _si16Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi17(AbstractDoorConfiguration context)
	{
		if      (_si17.isEvaluated())            { return _si17.evaluate(context).intValue(); }
		else if (_si17.isExplicit() || (context == null && !_si17.needUpdate())) { return _si17.get(); }
		else                                                                     { return _si17.setDerived(deriveSi17(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi17(AbstractDoorConfiguration context) { return 0; }
	public void setSi17(int value) { _si17.set(value); }
	public String getSi17Info()       { return _si17Info.needUpdate() ? _si17Info.setDerived(deriveSi17Info()) : _si17Info.get(); }
	public String deriveSi17Info()  { return ""; }
	public void setSi17Info(String value) { _si17Info.set(value); }

	/**
	 * Same resolution order and int narrowing as getSi1.
	 */
	public int getSi18(AbstractDoorConfiguration context)
	{
		if      (_si18.isEvaluated())            { return _si18.evaluate(context).intValue(); }
		else if (_si18.isExplicit() || (context == null && !_si18.needUpdate())) { return _si18.get(); }
		else                                                                     { return _si18.setDerived(deriveSi18(context) );
		}
	}

	/**
	 * Always 0 here. An override must handle a null context.
	 */
	public int deriveSi18(AbstractDoorConfiguration context) { return 0; }
	public void setSi18(int value) { _si18.set(value); }
	public String getSi18Info()       { return _si18Info.needUpdate() ? _si18Info.setDerived(deriveSi18Info()) : _si18Info.get(); }

	/**
	 * The default derivation for si18Info is an empty string.
	 */
	public String deriveSi18Info()
	{
		return "";
	}

	public void setSi18Info(String si18Info)
	{
		_si18Info.set(si18Info);
	}

	/**
	 * Resolves si19 in order. An evaluated field always wins, even over an explicit value.
	 * Otherwise a non-explicit value is re-derived and stored. Otherwise the stored value is
	 * returned.
	 */
	public int getSi19( AbstractDoorConfiguration baseDoor )
	{
		// This is checked before isExplicit, so the expression result is returned regardless of
		// any value set through setSi19. The result is narrowed with intValue().
		if ( _si19.isEvaluated() ) {
			return _si19.evaluate( baseDoor ).intValue();
		}
		else if ( !_si19.isExplicit() && ( (baseDoor != null) || ( _si19.needUpdate() ) ) ) {
			// Reached only when no explicit value exists and either a base door is given or the
			// field is flagged for update. With a non-null baseDoor this re-derives on every call,
			// not only when stale. setDerived stores the value and its return is passed straight
			// back; with this class's derivation, a call with a base door stores and returns 0.
			return _si19.setDerived( deriveSi19( baseDoor ) );
		}
		else {
			// Explicit values land here, as does a null baseDoor on a field that needs no update.
			// The last stored value is returned without consulting any base door.
			return _si19.get();
		}
	}

	/**
	 * The base derivation yields 0 for any baseDoor, null included; getSi19 stores whatever this
	 * returns as the derived value.
	 */
	public int deriveSi19( AbstractDoorConfiguration baseDoor )
	{
		return 0;
	}

	public void setSi19(int si19)
	{
		_si19.set(si19);
	}

	/**
	 * Info fields take no base door. The cached text is returned until the field reports it needs
	 * an update, and only then is it re-derived and stored. Unlike getSi19, there is no
	 * isEvaluated or isExplicit check here.
	 */
	public String getSi19Info()
	{
		if ( !_si19Info.needUpdate() ) {
			return _si19Info.get();
		}
		else {
			return _si19Info.setDerived( deriveSi19Info() );
		}
	}

	/**
	 * The default info derivation is an empty string.
	 */
	public String deriveSi19Info()
	{
		return "";
	}

	public void setSi19Info(String si19Info)
	{
		_si19Info.set(si19Info);
	}

	/**
	 * Same resolution order as getSi19: the evaluated result first, then a fresh derivation when
	 * not explicit and baseDoor is non-null or an update is needed, else the stored value.
	 */
	public int getSi20( AbstractDoorConfiguration baseDoor )
	{
		if ( _si20.isEvaluated() ) {
			return _si20.evaluate( baseDoor ).intValue();
		}
		else if ( !_si20.isExplicit() && ( (baseDoor != null) || ( _si20.needUpdate() ) ) ) {
			return _si20.setDerived( deriveSi20( baseDoor ) );
		}
		else {
			return _si20.get();
		}
	}

	/**
	 * The base derivation yields 0 for any baseDoor.
	 */
	public int deriveSi20( AbstractDoorConfiguration baseDoor )
	{
		return 0;
	}

	public void setSi20(int si20)
	{
		_si20.set(si20);
	}

	/**
	 * Same caching rule as getSi19Info: re-derived only when needUpdate reports true.
	 */
	public String getSi20Info()
	{
		if ( !_si20Info.needUpdate() ) {
			return _si20Info.get();
		}
		else {
			return _si20Info.setDerived( deriveSi20Info() );
		}
	}

	public String deriveSi20Info()
	{
		return "";
	}

	public void setSi20Info(String si20Info)
	{
		_si20Info.set(si20Info);
	}

	/**
	 * String variant of the getSi19 order. The evaluate result is returned as is, with no
	 * intValue() conversion.
	 */
	public String getSs1( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss1.isEvaluated() ) {
			return _ss1.evaluate( baseDoor );
		}
		else if ( !_ss1.isExplicit() && ( (baseDoor != null) || ( _ss1.needUpdate() ) ) ) {
			return _ss1.setDerived( deriveSs1( baseDoor ) );
		}
		else {
			return _ss1.get();
		}
	}

	/**
	 * With a base door given, getSs1 stores this empty string for every non-explicit ss1.
	 */
	public String deriveSs1( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs1(String ss1)
	{
		_ss1.set(ss1);
	}

	/**
	 * Same caching rule as getSi19Info: re-derived only when needUpdate reports true.
	 */
	public String getSs1Info()
	{
		if ( !_ss1Info.needUpdate() ) {
			return _ss1Info.get();
		}
		else {
			return _ss1Info.setDerived( deriveSs1Info() );
		}
	}

	public String deriveSs1Info()
	{
		return "";
	}

	public void setSs1Info(String ss1Info)
	{
		_ss1Info.set(ss1Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs2( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss2.isEvaluated() ) {
			return _ss2.evaluate( baseDoor );
		}
		else if ( !_ss2.isExplicit() && ( (baseDoor != null) || ( _ss2.needUpdate() ) ) ) {
			return _ss2.setDerived( deriveSs2( baseDoor ) );
		}
		else {
			return _ss2.get();
		}
	}

	public String deriveSs2( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs2(String ss2)
	{
		_ss2.set(ss2);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs2Info()
	{
		if ( !_ss2Info.needUpdate() ) {
			return _ss2Info.get();
		}
		else {
			return _ss2Info.setDerived( deriveSs2Info() );
		}
	}

	public String deriveSs2Info()
	{
		return "";
	}

	public void setSs2Info(String ss2Info)
	{
		_ss2Info.set(ss2Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs3( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss3.isEvaluated() ) {
			return _ss3.evaluate( baseDoor );
		}
		else if ( !_ss3.isExplicit() && ( (baseDoor != null) || ( _ss3.needUpdate() ) ) ) {
			return _ss3.setDerived( deriveSs3( baseDoor ) );
		}
		else {
			return _ss3.get();
		}
	}

	public String deriveSs3( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs3(String ss3)
	{
		_ss3.set(ss3);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs3Info()
	{
		if ( !_ss3Info.needUpdate() ) {
			return _ss3Info.get();
		}
		else {
			return _ss3Info.setDerived( deriveSs3Info() );
		}
	}

	public String deriveSs3Info()
	{
		return "";
	}

	public void setSs3Info(String ss3Info)
	{
		_ss3Info.set(ss3Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs4( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss4.isEvaluated() ) {
			return _ss4.evaluate( baseDoor );
		}
		else if ( !_ss4.isExplicit() && ( (baseDoor != null) || ( _ss4.needUpdate() ) ) ) {
			return _ss4.setDerived( deriveSs4( baseDoor ) );
		}
		else {
			return _ss4.get();
		}
	}

	public String deriveSs4( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs4(String ss4)
	{
		_ss4.set(ss4);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs4Info()
	{
		if ( !_ss4Info.needUpdate() ) {
			return _ss4Info.get();
		}
		else {
			return _ss4Info.setDerived( deriveSs4Info() );
		}
	}

	public String deriveSs4Info()
	{
		return "";
	}

	public void setSs4Info(String ss4Info)
	{
		_ss4Info.set(ss4Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs5( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss5.isEvaluated() ) {
			return _ss5.evaluate( baseDoor );
		}
		else if ( !_ss5.isExplicit() && ( (baseDoor != null) || ( _ss5.needUpdate() ) ) ) {
			return _ss5.setDerived( deriveSs5( baseDoor ) );
		}
		else {
			return _ss5.get();
		}
	}

	public String deriveSs5( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs5(String ss5)
	{
		_ss5.set(ss5);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs5Info()
	{
		if ( !_ss5Info.needUpdate() ) {
			return _ss5Info.get();
		}
		else {
			return _ss5Info.setDerived( deriveSs5Info() );
		}
	}

	public String deriveSs5Info()
	{
		return "";
	}

	public void setSs5Info(String ss5Info)
	{
		_ss5Info.set(ss5Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs6( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss6.isEvaluated() ) {
			return _ss6.evaluate( baseDoor );
		}
		else if ( !_ss6.isExplicit() && ( (baseDoor != null) || ( _ss6.needUpdate() ) ) ) {
			return _ss6.setDerived( deriveSs6( baseDoor ) );
		}
		else {
			return _ss6.get();
		}
	}

	public String deriveSs6( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs6(String ss6)
	{
		_ss6.set(ss6);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs6Info()
	{
		if ( !_ss6Info.needUpdate() ) {
			return _ss6Info.get();
		}
		else {
			return _ss6Info.setDerived( deriveSs6Info() );
		}
	}

	public String deriveSs6Info()
	{
		return "";
	}

	public void setSs6Info(String ss6Info)
	{
		_ss6Info.set(ss6Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs7( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss7.isEvaluated() ) {
			return _ss7.evaluate( baseDoor );
		}
		else if ( !_ss7.isExplicit() && ( (baseDoor != null) || ( _ss7.needUpdate() ) ) ) {
			return _ss7.setDerived( deriveSs7( baseDoor ) );
		}
		else {
			return _ss7.get();
		}
	}

	public String deriveSs7( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs7(String ss7)
	{
		_ss7.set(ss7);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs7Info()
	{
		if ( !_ss7Info.needUpdate() ) {
			return _ss7Info.get();
		}
		else {
			return _ss7Info.setDerived( deriveSs7Info() );
		}
	}

	public String deriveSs7Info()
	{
		return "";
	}

	public void setSs7Info(String ss7Info)
	{
		_ss7Info.set(ss7Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs8( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss8.isEvaluated() ) {
			return _ss8.evaluate( baseDoor );
		}
		else if ( !_ss8.isExplicit() && ( (baseDoor != null) || ( _ss8.needUpdate() ) ) ) {
			return _ss8.setDerived( deriveSs8( baseDoor ) );
		}
		else {
			return _ss8.get();
		}
	}

	public String deriveSs8( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs8(String ss8)
	{
		_ss8.set(ss8);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs8Info()
	{
		if ( !_ss8Info.needUpdate() ) {
			return _ss8Info.get();
		}
		else {
			return _ss8Info.setDerived( deriveSs8Info() );
		}
	}

	public String deriveSs8Info()
	{
		return "";
	}

	public void setSs8Info(String ss8Info)
	{
		_ss8Info.set(ss8Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs9( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss9.isEvaluated() ) {
			return _ss9.evaluate( baseDoor );
		}
		else if ( !_ss9.isExplicit() && ( (baseDoor != null) || ( _ss9.needUpdate() ) ) ) {
			return _ss9.setDerived( deriveSs9( baseDoor ) );
		}
		else {
			return _ss9.get();
		}
	}

	public String deriveSs9( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs9(String ss9)
	{
		_ss9.set(ss9);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs9Info()
	{
		if ( !_ss9Info.needUpdate() ) {
			return _ss9Info.get();
		}
		else {
			return _ss9Info.setDerived( deriveSs9Info() );
		}
	}

	public String deriveSs9Info()
	{
		return "";
	}

	public void setSs9Info(String ss9Info)
	{
		_ss9Info.set(ss9Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs10( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss10.isEvaluated() ) {
			return _ss10.evaluate( baseDoor );
		}
		else if ( !_ss10.isExplicit() && ( (baseDoor != null) || ( _ss10.needUpdate() ) ) ) {
			return _ss10.setDerived( deriveSs10( baseDoor ) );
		}
		else {
			return _ss10.get();
		}
	}

	public String deriveSs10( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs10(String ss10)
	{
		_ss10.set(ss10);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs10Info()
	{
		if ( !_ss10Info.needUpdate() ) {
			return _ss10Info.get();
		}
		else {
			return _ss10Info.setDerived( deriveSs10Info() );
		}
	}

	public String deriveSs10Info()
	{
		return "";
	}

	public void setSs10Info(String ss10Info)
	{
		_ss10Info.set(ss10Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs11( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss11.isEvaluated() ) {
			return _ss11.evaluate( baseDoor );
		}
		else if ( !_ss11.isExplicit() && ( (baseDoor != null) || ( _ss11.needUpdate() ) ) ) {
			return _ss11.setDerived( deriveSs11( baseDoor ) );
		}
		else {
			return _ss11.get();
		}
	}

	public String deriveSs11( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs11(String ss11)
	{
		_ss11.set(ss11);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs11Info()
	{
		if ( !_ss11Info.needUpdate() ) {
			return _ss11Info.get();
		}
		else {
			return _ss11Info.setDerived( deriveSs11Info() );
		}
	}

	public String deriveSs11Info()
	{
		return "";
	}

	public void setSs11Info(String ss11Info)
	{
		_ss11Info.set(ss11Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs12( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss12.isEvaluated() ) {
			return _ss12.evaluate( baseDoor );
		}
		else if ( !_ss12.isExplicit() && ( (baseDoor != null) || ( _ss12.needUpdate() ) ) ) {
			return _ss12.setDerived( deriveSs12( baseDoor ) );
		}
		else {
			return _ss12.get();
		}
	}

	public String deriveSs12( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs12(String ss12)
	{
		_ss12.set(ss12);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs12Info()
	{
		if ( !_ss12Info.needUpdate() ) {
			return _ss12Info.get();
		}
		else {
			return _ss12Info.setDerived( deriveSs12Info() );
		}
	}

	public String deriveSs12Info()
	{
		return "";
	}

	public void setSs12Info(String ss12Info)
	{
		_ss12Info.set(ss12Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs13( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss13.isEvaluated() ) {
			return _ss13.evaluate( baseDoor );
		}
		else if ( !_ss13.isExplicit() && ( (baseDoor != null) || ( _ss13.needUpdate() ) ) ) {
			return _ss13.setDerived( deriveSs13( baseDoor ) );
		}
		else {
			return _ss13.get();
		}
	}

	public String deriveSs13( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs13(String ss13)
	{
		_ss13.set(ss13);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs13Info()
	{
		if ( !_ss13Info.needUpdate() ) {
			return _ss13Info.get();
		}
		else {
			return _ss13Info.setDerived( deriveSs13Info() );
		}
	}

	public String deriveSs13Info()
	{
		return "";
	}

	public void setSs13Info(String ss13Info)
	{
		_ss13Info.set(ss13Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs14( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss14.isEvaluated() ) {
			return _ss14.evaluate( baseDoor );
		}
		else if ( !_ss14.isExplicit() && ( (baseDoor != null) || ( _ss14.needUpdate() ) ) ) {
			return _ss14.setDerived( deriveSs14( baseDoor ) );
		}
		else {
			return _ss14.get();
		}
	}

	public String deriveSs14( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs14(String ss14)
	{
		_ss14.set(ss14);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs14Info()
	{
		if ( !_ss14Info.needUpdate() ) {
			return _ss14Info.get();
		}
		else {
			return _ss14Info.setDerived( deriveSs14Info() );
		}
	}

	public String deriveSs14Info()
	{
		return "";
	}

	public void setSs14Info(String ss14Info)
	{
		_ss14Info.set(ss14Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs15( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss15.isEvaluated() ) {
			return _ss15.evaluate( baseDoor );
		}
		else if ( !_ss15.isExplicit() && ( (baseDoor != null) || ( _ss15.needUpdate() ) ) ) {
			return _ss15.setDerived( deriveSs15( baseDoor ) );
		}
		else {
			return _ss15.get();
		}
	}

	public String deriveSs15( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs15(String ss15)
	{
		_ss15.set(ss15);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs15Info()
	{
		if ( !_ss15Info.needUpdate() ) {
			return _ss15Info.get();
		}
		else {
			return _ss15Info.setDerived( deriveSs15Info() );
		}
	}

	public String deriveSs15Info()
	{
		return "";
	}

	public void setSs15Info(String ss15Info)
	{
		_ss15Info.set(ss15Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs16( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss16.isEvaluated() ) {
			return _ss16.evaluate( baseDoor );
		}
		else if ( !_ss16.isExplicit() && ( (baseDoor != null) || ( _ss16.needUpdate() ) ) ) {
			return _ss16.setDerived( deriveSs16( baseDoor ) );
		}
		else {
			return _ss16.get();
		}
	}

	public String deriveSs16( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs16(String ss16)
	{
		_ss16.set(ss16);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs16Info()
	{
		if ( !_ss16Info.needUpdate() ) {
			return _ss16Info.get();
		}
		else {
			return _ss16Info.setDerived( deriveSs16Info() );
		}
	}

	public String deriveSs16Info()
	{
		return "";
	}

	public void setSs16Info(String ss16Info)
	{
		_ss16Info.set(ss16Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs17( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss17.isEvaluated() ) {
			return _ss17.evaluate( baseDoor );
		}
		else if ( !_ss17.isExplicit() && ( (baseDoor != null) || ( _ss17.needUpdate() ) ) ) {
			return _ss17.setDerived( deriveSs17( baseDoor ) );
		}
		else {
			return _ss17.get();
		}
	}

	public String deriveSs17( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs17(String ss17)
	{
		_ss17.set(ss17);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs17Info()
	{
		if ( !_ss17Info.needUpdate() ) {
			return _ss17Info.get();
		}
		else {
			return _ss17Info.setDerived( deriveSs17Info() );
		}
	}

	public String deriveSs17Info()
	{
		return "";
	}

	public void setSs17Info(String ss17Info)
	{
		_ss17Info.set(ss17Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs18( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss18.isEvaluated() ) {
			return _ss18.evaluate( baseDoor );
		}
		else if ( !_ss18.isExplicit() && ( (baseDoor != null) || ( _ss18.needUpdate() ) ) ) {
			return _ss18.setDerived( deriveSs18( baseDoor ) );
		}
		else {
			return _ss18.get();
		}
	}

	public String deriveSs18( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs18(String ss18)
	{
		_ss18.set(ss18);
	}

	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs18Info()
	{
		if ( !_ss18Info.needUpdate() ) {
			return _ss18Info.get();
		}
		else {
			return _ss18Info.setDerived( deriveSs18Info() );
		}
	}

	public String deriveSs18Info()
	{
		return "";
	}

	public void setSs18Info(String ss18Info)
	{
		_ss18Info.set(ss18Info);
	}

	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs19( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss19.isEvaluated() ) {
			return _ss19.evaluate( baseDoor );
		}
		else if ( !_ss19.isExplicit() && ( (baseDoor != null) || ( _ss19.needUpdate() ) ) ) {
			return _ss19.setDerived( deriveSs19( baseDoor ) );
		}
		else {
			return _ss19.get();
		}
	}

	public String deriveSs19( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs19(String ss19)
	{
		_ss19.set(ss19);
	}

	public String getSs19Info()
	{
		if ( !_ss19Info.needUpdate() ) {
			return _ss19Info.get();
		}
		else {
			return _ss19Info.setDerived( deriveSs19Info() );
		}
	}

	public String deriveSs19Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ss19Info}: Info.
	 *
	 * @param ss19Info New value for {@link #_ss19Info}.
	 */
	public void setSs19Info(final String ss19Info)
	{
		_ss19Info.set(ss19Info);
	}

	/**
	 * Get {@link #_ss20}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ss20}.
	 */
	public String getSs20(final com.zallavo.interior.rom.AbstractDoorConfiguration context)
	{
		// The branch order sets precedence: evaluated beats explicit, explicit beats a cached
		// value, and deriving comes last. Reordering the tests would let a stale or derived value
		// hide an expression.
		String value;
		// Checked first, so an evaluated attribute never returns its stored or explicit value.
		if (_ss20.isEvaluated())
		{
			value = _ss20.evaluate(context);
		}
		else if (_ss20.isExplicit() || ((context == null) && !_ss20.needUpdate()))
		{
			// This branch also runs without a context as long as the stored value is not stale.
			// With a non-null context, a non-explicit value is re-derived on every call even when
			// needUpdate is false.
			value = _ss20.get();
		}
		else
		{
			// This can be reached with a null context when the value is stale, so derivation must
			// accept null. The result of setDerived is returned, so the caller gets the value as
			// stored.
			value = _ss20.setDerived(deriveSs20(context));
		}
		// Always the value chosen by exactly one of the three branches above.
		return value;
	}

	/**
	 * Derive value for {@link #_ss20}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ss20}.
	 */
	public String deriveSs20(final com.zallavo.interior.rom.AbstractDoorConfiguration context)
	{
		// Ignores the context and always yields "", whether or not the context is null. The method
		// is public and non-final, so a subclass can replace this default.
		return "";
	}

	/**
	 * Set {@link #_ss20}.
	 *
	 * @param ss20 New value for {@link #_ss20}.
	 */
	public void setSs20(final String ss20)
	{
		_ss20.set(ss20);
	}

	/**
	 * Get {@link #_ss20Info}: Info.
	 *
	 * @return The value of attribute {@link #_ss20Info}.
	 */
	public String getSs20Info()
	{
		String value;
		// Info attributes have no evaluated or explicit branch and take no context. Only
		// needUpdate chooses between the stored text and deriving new text.
		if (!_ss20Info.needUpdate())
		{
			value = _ss20Info.get();
		}
		else
		{
			// Stores the derived text and returns what setDerived hands back.
			value = _ss20Info.setDerived(deriveSs20Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ss20Info}: Info.
	 *
	 * @return The value for attribute {@link #_ss20Info}.
	 */
	public String deriveSs20Info()
	{
		// Constant default text with no inputs. A subclass can override it because it is public
		// and non-final.
		return "";
	}

	/**
	 * Set {@link #_ss20Info}: Info.
	 *
	 * @param ss20Info New value for {@link #_ss20Info}.
	 */
	public void setSs20Info(final String ss20Info)
	{
		_ss20Info.set(ss20Info);
	}

	/**
	 * Get {@link #_ef1}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef1}.
	 */
	public double getEf1(final AbstractPortalElement context)
	{
		// Same precedence as getSs20: evaluated, then explicit or current cached value, then
		// derived. An explicit value set through setEf1 wins over derivation but not over
		// evaluation.
		double value;
		if (_ef1.isEvaluated())
		{
			// The evaluated result is unboxed with doubleValue, so the getter always returns a
			// primitive and never null.
			value = _ef1.evaluate(context).doubleValue();
		}
		else if (_ef1.isExplicit() || ((context == null) && !_ef1.needUpdate()))
		{
			// Also taken with a null context when nothing is stale. A non-null context forces
			// re-derivation of non-explicit values even when they are current.
			value = _ef1.get();
		}
		else
		{
			// deriveEf1 may receive a null context here, namely when the value is stale and no
			// context was given.
			value = _ef1.setDerived(deriveEf1(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef1}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef1}.
	 */
	public double deriveEf1(final AbstractPortalElement context)
	{
		// Ignores the context and always yields 0. With no expression and no explicit value,
		// getEf1 therefore returns 0.
		return 0;
	}

	/**
	 * Set {@link #_ef1}.
	 *
	 * @param ef1 New value for {@link #_ef1}.
	 */
	public void setEf1(final double ef1)
	{
		// Takes a primitive double, so no null can reach the field from here.
		_ef1.set(ef1);
	}

	/**
	 * Get {@link #_ef1Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef1Info}.
	 */
	public String getEf1Info()
	{
		String value;
		// Like getSs20Info, only needUpdate decides. No context is involved.
		if (!_ef1Info.needUpdate())
		{
			value = _ef1Info.get();
		}
		else
		{
			// When stale, the text becomes "" unless a subclass overrides deriveEf1Info.
			value = _ef1Info.setDerived(deriveEf1Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef1Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef1Info}.
	 */
	public String deriveEf1Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef1Info}: Info.
	 *
	 * @param ef1Info New value for {@link #_ef1Info}.
	 */
	public void setEf1Info(final String ef1Info)
	{
		_ef1Info.set(ef1Info);
	}

	/**
	 * Get {@link #_ef2}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef2}.
	 */
	public double getEf2(final AbstractPortalElement context)
	{
		// Same three-way precedence as getEf1. A non-null context re-derives non-explicit values
		// on every call.
		double value;
		if (_ef2.isEvaluated())
		{
			value = _ef2.evaluate(context).doubleValue();
		}
		else if (_ef2.isExplicit() || ((context == null) && !_ef2.needUpdate()))
		{
			value = _ef2.get();
		}
		else
		{
			value = _ef2.setDerived(deriveEf2(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef2}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef2}.
	 */
	public double deriveEf2(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context, so a non-evaluated, non-explicit ef2 reads as 0.
		return 0;
	}

	/**
	 * Set {@link #_ef2}.
	 *
	 * @param ef2 New value for {@link #_ef2}.
	 */
	public void setEf2(final double ef2)
	{
		_ef2.set(ef2);
	}

	/**
	 * Get {@link #_ef2Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef2Info}.
	 */
	public String getEf2Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef2Info.needUpdate())
		{
			value = _ef2Info.get();
		}
		else
		{
			value = _ef2Info.setDerived(deriveEf2Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef2Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef2Info}.
	 */
	public String deriveEf2Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef2Info}: Info.
	 *
	 * @param ef2Info New value for {@link #_ef2Info}.
	 */
	public void setEf2Info(final String ef2Info)
	{
		_ef2Info.set(ef2Info);
	}

	/**
	 * Get {@link #_ef3}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef3}.
	 */
	public double getEf3(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef3.isEvaluated())
		{
			value = _ef3.evaluate(context).doubleValue();
		}
		else if (_ef3.isExplicit() || ((context == null) && !_ef3.needUpdate()))
		{
			value = _ef3.get();
		}
		else
		{
			value = _ef3.setDerived(deriveEf3(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef3}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef3}.
	 */
	public double deriveEf3(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef3}.
	 *
	 * @param ef3 New value for {@link #_ef3}.
	 */
	public void setEf3(final double ef3)
	{
		_ef3.set(ef3);
	}

	/**
	 * Get {@link #_ef3Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef3Info}.
	 */
	public String getEf3Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef3Info.needUpdate())
		{
			value = _ef3Info.get();
		}
		else
		{
			value = _ef3Info.setDerived(deriveEf3Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef3Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef3Info}.
	 */
	public String deriveEf3Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef3Info}: Info.
	 *
	 * @param ef3Info New value for {@link #_ef3Info}.
	 */
	public void setEf3Info(final String ef3Info)
	{
		_ef3Info.set(ef3Info);
	}

	/**
	 * Get {@link #_ef4}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef4}.
	 */
	public double getEf4(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef4.isEvaluated())
		{
			value = _ef4.evaluate(context).doubleValue();
		}
		else if (_ef4.isExplicit() || ((context == null) && !_ef4.needUpdate()))
		{
			value = _ef4.get();
		}
		else
		{
			value = _ef4.setDerived(deriveEf4(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef4}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef4}.
	 */
	public double deriveEf4(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef4}.
	 *
	 * @param ef4 New value for {@link #_ef4}.
	 */
	public void setEf4(final double ef4)
	{
		_ef4.set(ef4);
	}

	/**
	 * Get {@link #_ef4Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef4Info}.
	 */
	public String getEf4Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef4Info.needUpdate())
		{
			value = _ef4Info.get();
		}
		else
		{
			value = _ef4Info.setDerived(deriveEf4Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef4Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef4Info}.
	 */
	public String deriveEf4Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef4Info}: Info.
	 *
	 * @param ef4Info New value for {@link #_ef4Info}.
	 */
	public void setEf4Info(final String ef4Info)
	{
		_ef4Info.set(ef4Info);
	}

	/**
	 * Get {@link #_ef5}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef5}.
	 */
	public double getEf5(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef5.isEvaluated())
		{
			value = _ef5.evaluate(context).doubleValue();
		}
		else if (_ef5.isExplicit() || ((context == null) && !_ef5.needUpdate()))
		{
			value = _ef5.get();
		}
		else
		{
			value = _ef5.setDerived(deriveEf5(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef5}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef5}.
	 */
	public double deriveEf5(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef5}.
	 *
	 * @param ef5 New value for {@link #_ef5}.
	 */
	public void setEf5(final double ef5)
	{
		_ef5.set(ef5);
	}

	/**
	 * Get {@link #_ef5Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef5Info}.
	 */
	public String getEf5Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef5Info.needUpdate())
		{
			value = _ef5Info.get();
		}
		else
		{
			value = _ef5Info.setDerived(deriveEf5Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef5Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef5Info}.
	 */
	public String deriveEf5Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef5Info}: Info.
	 *
	 * @param ef5Info New value for {@link #_ef5Info}.
	 */
	public void setEf5Info(final String ef5Info)
	{
		_ef5Info.set(ef5Info);
	}

	/**
	 * Get {@link #_ef6}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef6}.
	 */
	public double getEf6(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. A non-null context re-derives non-explicit values on every
		// call.
		double value;
		if (_ef6.isEvaluated())
		{
			value = _ef6.evaluate(context).doubleValue();
		}
		else if (_ef6.isExplicit() || ((context == null) && !_ef6.needUpdate()))
		{
			value = _ef6.get();
		}
		else
		{
			value = _ef6.setDerived(deriveEf6(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef6}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef6}.
	 */
	public double deriveEf6(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef6}.
	 *
	 * @param ef6 New value for {@link #_ef6}.
	 */
	public void setEf6(final double ef6)
	{
		_ef6.set(ef6);
	}

	/**
	 * Get {@link #_ef6Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef6Info}.
	 */
	public String getEf6Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef6Info.needUpdate())
		{
			value = _ef6Info.get();
		}
		else
		{
			value = _ef6Info.setDerived(deriveEf6Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef6Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef6Info}.
	 */
	public String deriveEf6Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef6Info}: Info.
	 *
	 * @param ef6Info New value for {@link #_ef6Info}.
	 */
	public void setEf6Info(final String ef6Info)
	{
		_ef6Info.set(ef6Info);
	}

	/**
	 * Get {@link #_ef7}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef7}.
	 */
	public double getEf7(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef7.isEvaluated())
		{
			value = _ef7.evaluate(context).doubleValue();
		}
		else if (_ef7.isExplicit() || ((context == null) && !_ef7.needUpdate()))
		{
			value = _ef7.get();
		}
		else
		{
			value = _ef7.setDerived(deriveEf7(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef7}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef7}.
	 */
	public double deriveEf7(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef7}.
	 *
	 * @param ef7 New value for {@link #_ef7}.
	 */
	public void setEf7(final double ef7)
	{
		_ef7.set(ef7);
	}

	/**
	 * Get {@link #_ef7Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef7Info}.
	 */
	public String getEf7Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef7Info.needUpdate())
		{
			value = _ef7Info.get();
		}
		else
		{
			value = _ef7Info.setDerived(deriveEf7Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef7Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef7Info}.
	 */
	public String deriveEf7Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef7Info}: Info.
	 *
	 * @param ef7Info New value for {@link #_ef7Info}.
	 */
	public void setEf7Info(final String ef7Info)
	{
		_ef7Info.set(ef7Info);
	}

	/**
	 * Get {@link #_ef8}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef8}.
	 */
	public double getEf8(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef8.isEvaluated())
		{
			value = _ef8.evaluate(context).doubleValue();
		}
		else if (_ef8.isExplicit() || ((context == null) && !_ef8.needUpdate()))
		{
			value = _ef8.get();
		}
		else
		{
			value = _ef8.setDerived(deriveEf8(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef8}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef8}.
	 */
	public double deriveEf8(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef8}.
	 *
	 * @param ef8 New value for {@link #_ef8}.
	 */
	public void setEf8(final double ef8)
	{
		_ef8.set(ef8);
	}

	/**
	 * Get {@link #_ef8Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef8Info}.
	 */
	public String getEf8Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef8Info.needUpdate())
		{
			value = _ef8Info.get();
		}
		else
		{
			value = _ef8Info.setDerived(deriveEf8Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef8Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef8Info}.
	 */
	public String deriveEf8Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef8Info}: Info.
	 *
	 * @param ef8Info New value for {@link #_ef8Info}.
	 */
	public void setEf8Info(final String ef8Info)
	{
		_ef8Info.set(ef8Info);
	}

	/**
	 * Get {@link #_ef9}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef9}.
	 */
	public double getEf9(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef9.isEvaluated())
		{
			value = _ef9.evaluate(context).doubleValue();
		}
		else if (_ef9.isExplicit() || ((context == null) && !_ef9.needUpdate()))
		{
			value = _ef9.get();
		}
		else
		{
			value = _ef9.setDerived(deriveEf9(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef9}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef9}.
	 */
	public double deriveEf9(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef9}.
	 *
	 * @param ef9 New value for {@link #_ef9}.
	 */
	public void setEf9(final double ef9)
	{
		_ef9.set(ef9);
	}

	/**
	 * Get {@link #_ef9Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef9Info}.
	 */
	public String getEf9Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef9Info.needUpdate())
		{
			value = _ef9Info.get();
		}
		else
		{
			value = _ef9Info.setDerived(deriveEf9Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef9Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef9Info}.
	 */
	public String deriveEf9Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef9Info}: Info.
	 *
	 * @param ef9Info New value for {@link #_ef9Info}.
	 */
	public void setEf9Info(final String ef9Info)
	{
		_ef9Info.set(ef9Info);
	}

	/**
	 * Get {@link #_ef10}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef10}.
	 */
	public double getEf10(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. A non-null context re-derives non-explicit values on every
		// call.
		double value;
		if (_ef10.isEvaluated())
		{
			value = _ef10.evaluate(context).doubleValue();
		}
		else if (_ef10.isExplicit() || ((context == null) && !_ef10.needUpdate()))
		{
			value = _ef10.get();
		}
		else
		{
			value = _ef10.setDerived(deriveEf10(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef10}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef10}.
	 */
	public double deriveEf10(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef10}.
	 *
	 * @param ef10 New value for {@link #_ef10}.
	 */
	public void setEf10(final double ef10)
	{
		_ef10.set(ef10);
	}

	/**
	 * Get {@link #_ef10Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef10Info}.
	 */
	public String getEf10Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef10Info.needUpdate())
		{
			value = _ef10Info.get();
		}
		else
		{
			value = _ef10Info.setDerived(deriveEf10Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef10Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef10Info}.
	 */
	public String deriveEf10Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef10Info}: Info.
	 *
	 * @param ef10Info New value for {@link #_ef10Info}.
	 */
	public void setEf10Info(final String ef10Info)
	{
		_ef10Info.set(ef10Info);
	}

	/**
	 * Get {@link #_ef11}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef11}.
	 */
	public double getEf11(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef11.isEvaluated())
		{
			value = _ef11.evaluate(context).doubleValue();
		}
		else if (_ef11.isExplicit() || ((context == null) && !_ef11.needUpdate()))
		{
			value = _ef11.get();
		}
		else
		{
			value = _ef11.setDerived(deriveEf11(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef11}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef11}.
	 */
	public double deriveEf11(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef11}.
	 *
	 * @param ef11 New value for {@link #_ef11}.
	 */
	public void setEf11(final double ef11)
	{
		_ef11.set(ef11);
	}

	/**
	 * Get {@link #_ef11Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef11Info}.
	 */
	public String getEf11Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef11Info.needUpdate())
		{
			value = _ef11Info.get();
		}
		else
		{
			value = _ef11Info.setDerived(deriveEf11Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef11Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef11Info}.
	 */
	public String deriveEf11Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef11Info}: Info.
	 *
	 * @param ef11Info New value for {@link #_ef11Info}.
	 */
	public void setEf11Info(final String ef11Info)
	{
		_ef11Info.set(ef11Info);
	}

	/**
	 * Get {@link #_ef12}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef12}.
	 */
	public double getEf12(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef12.isEvaluated())
		{
			value = _ef12.evaluate(context).doubleValue();
		}
		else if (_ef12.isExplicit() || ((context == null) && !_ef12.needUpdate()))
		{
			value = _ef12.get();
		}
		else
		{
			value = _ef12.setDerived(deriveEf12(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef12}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef12}.
	 */
	public double deriveEf12(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef12}.
	 *
	 * @param ef12 New value for {@link #_ef12}.
	 */
	public void setEf12(final double ef12)
	{
		_ef12.set(ef12);
	}

	/**
	 * Get {@link #_ef12Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef12Info}.
	 */
	public String getEf12Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef12Info.needUpdate())
		{
			value = _ef12Info.get();
		}
		else
		{
			value = _ef12Info.setDerived(deriveEf12Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef12Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef12Info}.
	 */
	public String deriveEf12Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef12Info}: Info.
	 *
	 * @param ef12Info New value for {@link #_ef12Info}.
	 */
	public void setEf12Info(final String ef12Info)
	{
		_ef12Info.set(ef12Info);
	}

	/**
	 * Get {@link #_ef13}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef13}.
	 */
	public double getEf13(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef13.isEvaluated())
		{
			value = _ef13.evaluate(context).doubleValue();
		}
		else if (_ef13.isExplicit() || ((context == null) && !_ef13.needUpdate()))
		{
			value = _ef13.get();
		}
		else
		{
			value = _ef13.setDerived(deriveEf13(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef13}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef13}.
	 */
	public double deriveEf13(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef13}.
	 *
	 * @param ef13 New value for {@link #_ef13}.
	 */
	public void setEf13(final double ef13)
	{
		_ef13.set(ef13);
	}

	/**
	 * Get {@link #_ef13Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef13Info}.
	 */
	public String getEf13Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef13Info.needUpdate())
		{
			value = _ef13Info.get();
		}
		else
		{
			value = _ef13Info.setDerived(deriveEf13Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef13Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef13Info}.
	 */
	public String deriveEf13Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef13Info}: Info.
	 *
	 * @param ef13Info New value for {@link #_ef13Info}.
	 */
	public void setEf13Info(final String ef13Info)
	{
		_ef13Info.set(ef13Info);
	}

	/**
	 * Get {@link #_ef14}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef14}.
	 */
	public double getEf14(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. A non-null context re-derives non-explicit values on every
		// call.
		double value;
		if (_ef14.isEvaluated())
		{
			value = _ef14.evaluate(context).doubleValue();
		}
		else if (_ef14.isExplicit() || ((context == null) && !_ef14.needUpdate()))
		{
			value = _ef14.get();
		}
		else
		{
			value = _ef14.setDerived(deriveEf14(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef14}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef14}.
	 */
	public double deriveEf14(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef14}.
	 *
	 * @param ef14 New value for {@link #_ef14}.
	 */
	public void setEf14(final double ef14)
	{
		_ef14.set(ef14);
	}

	/**
	 * Get {@link #_ef14Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef14Info}.
	 */
	public String getEf14Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef14Info.needUpdate())
		{
			value = _ef14Info.get();
		}
		else
		{
			value = _ef14Info.setDerived(deriveEf14Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef14Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef14Info}.
	 */
	public String deriveEf14Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef14Info}: Info.
	 *
	 * @param ef14Info New value for {@link #_ef14Info}.
	 */
	public void setEf14Info(final String ef14Info)
	{
		_ef14Info.set(ef14Info);
	}

	/**
	 * Get {@link #_ef15}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef15}.
	 */
	public double getEf15(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef15.isEvaluated())
		{
			value = _ef15.evaluate(context).doubleValue();
		}
		else if (_ef15.isExplicit() || ((context == null) && !_ef15.needUpdate()))
		{
			value = _ef15.get();
		}
		else
		{
			value = _ef15.setDerived(deriveEf15(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef15}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef15}.
	 */
	public double deriveEf15(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef15}.
	 *
	 * @param ef15 New value for {@link #_ef15}.
	 */
	public void setEf15(final double ef15)
	{
		_ef15.set(ef15);
	}

	/**
	 * Get {@link #_ef15Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef15Info}.
	 */
	public String getEf15Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef15Info.needUpdate())
		{
			value = _ef15Info.get();
		}
		else
		{
			value = _ef15Info.setDerived(deriveEf15Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef15Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef15Info}.
	 */
	public String deriveEf15Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef15Info}: Info.
	 *
	 * @param ef15Info New value for {@link #_ef15Info}.
	 */
	public void setEf15Info(final String ef15Info)
	{
		_ef15Info.set(ef15Info);
	}

	/**
	 * Get {@link #_ef16}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef16}.
	 */
	public double getEf16(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef16.isEvaluated())
		{
			value = _ef16.evaluate(context).doubleValue();
		}
		else if (_ef16.isExplicit() || ((context == null) && !_ef16.needUpdate()))
		{
			value = _ef16.get();
		}
		else
		{
			value = _ef16.setDerived(deriveEf16(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef16}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef16}.
	 */
	public double deriveEf16(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef16}.
	 *
	 * @param ef16 New value for {@link #_ef16}.
	 */
	public void setEf16(final double ef16)
	{
		_ef16.set(ef16);
	}

	/**
	 * Get {@link #_ef16Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef16Info}.
	 */
	public String getEf16Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef16Info.needUpdate())
		{
			value = _ef16Info.get();
		}
		else
		{
			value = _ef16Info.setDerived(deriveEf16Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef16Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef16Info}.
	 */
	public String deriveEf16Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef16Info}: Info.
	 *
	 * @param ef16Info New value for {@link #_ef16Info}.
	 */
	public void setEf16Info(final String ef16Info)
	{
		_ef16Info.set(ef16Info);
	}

	/**
	 * Get {@link #_ef17}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef17}.
	 */
	public double getEf17(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef17.isEvaluated())
		{
			value = _ef17.evaluate(context).doubleValue();
		}
		else if (_ef17.isExplicit() || ((context == null) && !_ef17.needUpdate()))
		{
			value = _ef17.get();
		}
		else
		{
			value = _ef17.setDerived(deriveEf17(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef17}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef17}.
	 */
	public double deriveEf17(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef17}.
	 *
	 * @param ef17 New value for {@link #_ef17}.
	 */
	public void setEf17(final double ef17)
	{
		_ef17.set(ef17);
	}

	/**
	 * Get {@link #_ef17Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef17Info}.
	 */
	public String getEf17Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef17Info.needUpdate())
		{
			value = _ef17Info.get();
		}
		else
		{
			value = _ef17Info.setDerived(deriveEf17Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef17Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef17Info}.
	 */
	public String deriveEf17Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef17Info}: Info.
	 *
	 * @param ef17Info New value for {@link #_ef17Info}.
	 */
	public void setEf17Info(final String ef17Info)
	{
		_ef17Info.set(ef17Info);
	}

	/**
	 * Get {@link #_ef18}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef18}.
	 */
	public double getEf18(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. A non-null context re-derives non-explicit values on every
		// call.
		double value;
		if (_ef18.isEvaluated())
		{
			value = _ef18.evaluate(context).doubleValue();
		}
		else if (_ef18.isExplicit() || ((context == null) && !_ef18.needUpdate()))
		{
			value = _ef18.get();
		}
		else
		{
			value = _ef18.setDerived(deriveEf18(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef18}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef18}.
	 */
	public double deriveEf18(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef18}.
	 *
	 * @param ef18 New value for {@link #_ef18}.
	 */
	public void setEf18(final double ef18)
	{
		_ef18.set(ef18);
	}

	/**
	 * Get {@link #_ef18Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef18Info}.
	 */
	public String getEf18Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef18Info.needUpdate())
		{
			value = _ef18Info.get();
		}
		else
		{
			value = _ef18Info.setDerived(deriveEf18Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef18Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef18Info}.
	 */
	public String deriveEf18Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef18Info}: Info.
	 *
	 * @param ef18Info New value for {@link #_ef18Info}.
	 */
	public void setEf18Info(final String ef18Info)
	{
		_ef18Info.set(ef18Info);
	}

	/**
	 * Get {@link #_ef19}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef19}.
	 */
	public double getEf19(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef19.isEvaluated())
		{
			value = _ef19.evaluate(context).doubleValue();
		}
		else if (_ef19.isExplicit() || ((context == null) && !_ef19.needUpdate()))
		{
			value = _ef19.get();
		}
		else
		{
			value = _ef19.setDerived(deriveEf19(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef19}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef19}.
	 */
	public double deriveEf19(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef19}.
	 *
	 * @param ef19 New value for {@link #_ef19}.
	 */
	public void setEf19(final double ef19)
	{
		_ef19.set(ef19);
	}

	/**
	 * Get {@link #_ef19Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef19Info}.
	 */
	public String getEf19Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef19Info.needUpdate())
		{
			value = _ef19Info.get();
		}
		else
		{
			value = _ef19Info.setDerived(deriveEf19Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef19Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef19Info}.
	 */
	public String deriveEf19Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef19Info}: Info.
	 *
	 * @param ef19Info New value for {@link #_ef19Info}.
	 */
	public void setEf19Info(final String ef19Info)
	{
		_ef19Info.set(ef19Info);
	}

	/**
	 * Get {@link #_ef20}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef20}.
	 */
	public double getEf20(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef20.isEvaluated())
		{
			value = _ef20.evaluate(context).doubleValue();
		}
		else if (_ef20.isExplicit() || ((context == null) && !_ef20.needUpdate()))
		{
			value = _ef20.get();
		}
		else
		{
			value = _ef20.setDerived(deriveEf20(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef20}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef20}.
	 */
	public double deriveEf20(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context, so a non-evaluated, non-explicit ef20 reads as 0.
		return 0;
	}

	/**
	 * Set {@link #_ef20}.
	 *
	 * @param ef20 New value for {@link #_ef20}.
	 */
	public void setEf20(final double ef20)
	{
		_ef20.set(ef20);
	}

	//}}}

	public String getEf20Info()
	{
		// Stored or cached text is reused until the field reports that it needs an update. Only
		// then is the derive method consulted.
		if( !_ef20Info.needUpdate() )
			return _ef20Info.get();

		// The getter returns whatever setDerived hands back, so the derived text is stored and
		// returned in one step.
		return _ef20Info.setDerived( deriveEf20Info() );
	}

	/**
	 * Derives the value of '_ef20Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf20Info()
	{
		// The default derived text is empty rather than null. A subclass can override this to
		// supply a computed description.
		return "";
	}

	/**
	 * Updates the value of '_ef20Info'.
	 *
	 * @param ef20Info New value of '_ef20Info'.
	 */
	public void setEf20Info( String ef20Info )
	{
		// Passes the text to the field object unchanged. No trimming or null check happens here.
		_ef20Info.set( ef20Info );
	}

	/**
	 * Returns ef21 for the given context. An expression on the field wins first. Next comes an
	 * explicit value, then a cached value (the cache is used only when context is null). Last, the
	 * value is derived and cached. A null context is passed on to evaluate and deriveEf21 as it
	 * is.
	 */
	public double getEf21( AbstractPortalElement context )
	{
		// This is checked before isExplicit(), so a stored explicit value is ignored while the
		// field is evaluated. This branch does not cache its result.
		if( _ef21.isEvaluated() )
			return _ef21.evaluate( context ).doubleValue();

		// With a non-null context, a non-explicit value is re-derived on every call even if a
		// cached one exists, so context-dependent derivation is never skipped. With a null
		// context, the cached value is reused until needUpdate() reports it stale.
		if( _ef21.isExplicit() || ( context == null && !_ef21.needUpdate() ) )
			return _ef21.get();

		// The derived result goes through setDerived, so a later null-context call can reuse it
		// while it stays current.
		return _ef21.setDerived( deriveEf21( context ) );
	}

	/**
	 * Derives the value of {@code ef21}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf21( AbstractPortalElement context )
	{
		// The base derivation is 0.0 for any context, including null. Overriding this changes what
		// getEf21 returns when the field is neither evaluated nor explicit.
		return 0.0;
	}

	/**
	 * Updates the value of '_ef21'.
	 */
	public void setEf21( double ef21 )
	{
		// If this leaves the field explicit, getEf21 returns it instead of deriving. An expression
		// still wins, because getEf21 tests isEvaluated() first.
		_ef21.set( ef21 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf21Info()
	{
		if( !_ef21Info.needUpdate() )
			return _ef21Info.get();

		return _ef21Info.setDerived( deriveEf21Info() );
	}

	/**
	 * Derives the value of '_ef21Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf21Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef21Info'.
	 *
	 * @param ef21Info New value of '_ef21Info'.
	 */
	public void setEf21Info( String ef21Info )
	{
		_ef21Info.set( ef21Info );
	}

	/**
	 * Same order as getEf21: expression, then explicit value or null-context cache, then derive
	 * and cache.
	 */
	public double getEf22( AbstractPortalElement context )
	{
		if( _ef22.isEvaluated() )
			return _ef22.evaluate( context ).doubleValue();

		if( _ef22.isExplicit() || ( context == null && !_ef22.needUpdate() ) )
			return _ef22.get();

		return _ef22.setDerived( deriveEf22( context ) );
	}

	/**
	 * Derives the value of {@code ef22}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf22( AbstractPortalElement context )
	{
		return 0.0;
	}

	/**
	 * Updates the value of '_ef22'.
	 */
	public void setEf22( double ef22 )
	{
		_ef22.set( ef22 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf22Info()
	{
		if( !_ef22Info.needUpdate() )
			return _ef22Info.get();

		return _ef22Info.setDerived( deriveEf22Info() );
	}

	/**
	 * Derives the value of '_ef22Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf22Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef22Info'.
	 *
	 * @param ef22Info New value of '_ef22Info'.
	 */
	public void setEf22Info( String ef22Info )
	{
		_ef22Info.set( ef22Info );
	}

	/**
	 * Same order as getEf21: expression, then explicit value or null-context cache, then derive
	 * and cache.
	 */
	public double getEf23( AbstractPortalElement context )
	{
		if( _ef23.isEvaluated() )
			return _ef23.evaluate( context ).doubleValue();

		if( _ef23.isExplicit() || ( context == null && !_ef23.needUpdate() ) )
			return _ef23.get();

		return _ef23.setDerived( deriveEf23( context ) );
	}

	/**
	 * Derives the value of {@code ef23}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf23( AbstractPortalElement context )
	{
		return 0.0;
	}

	/**
	 * Updates the value of '_ef23'.
	 */
	public void setEf23( double ef23 )
	{
		_ef23.set( ef23 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf23Info()
	{
		if( !_ef23Info.needUpdate() )
			return _ef23Info.get();

		return _ef23Info.setDerived( deriveEf23Info() );
	}

	/**
	 * Derives the value of '_ef23Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf23Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef23Info'.
	 *
	 * @param ef23Info New value of '_ef23Info'.
	 */
	public void setEf23Info( String ef23Info )
	{
		_ef23Info.set( ef23Info );
	}

	/**
	 * Same order as getEf21: expression, then explicit value or null-context cache, then derive
	 * and cache.
	 */
	public double getEf24( AbstractPortalElement context )
	{
		if( _ef24.isEvaluated() )
			return _ef24.evaluate( context ).doubleValue();

		if( _ef24.isExplicit() || ( context == null && !_ef24.needUpdate() ) )
			return _ef24.get();

		return _ef24.setDerived( deriveEf24( context ) );
	}

	/**
	 * Derives the value of {@code ef24}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf24( AbstractPortalElement context )
	{
		return 0.0;
	}

	/**
	 * Updates the value of '_ef24'.
	 */
	public void setEf24( double ef24 )
	{
		_ef24.set( ef24 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf24Info()
	{
		if( !_ef24Info.needUpdate() )
			return _ef24Info.get();

		return _ef24Info.setDerived( deriveEf24Info() );
	}

	/**
	 * Derives the value of '_ef24Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf24Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef24Info'.
	 *
	 * @param ef24Info New value of '_ef24Info'.
	 */
	public void setEf24Info( String ef24Info )
	{
		_ef24Info.set( ef24Info );
	}

	/**
	 * Same order as getEf21: expression, then explicit value or null-context cache, then derive
	 * and cache.
	 */
	public double getEf25( AbstractPortalElement context )
	{
		if( _ef25.isEvaluated() )
			return _ef25.evaluate( context ).doubleValue();

		if( _ef25.isExplicit() || ( context == null && !_ef25.needUpdate() ) )
			return _ef25.get();

		return _ef25.setDerived( deriveEf25( context ) );
	}

	/**
	 * Derives the value of {@code ef25}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf25( AbstractPortalElement context )
	{
		return 0.0;
	}

	/**
	 * Updates the value of '_ef25'.
	 */
	public void setEf25( double ef25 )
	{
		_ef25.set( ef25 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf25Info()
	{
		if( !_ef25Info.needUpdate() )
			return _ef25Info.get();

		return _ef25Info.setDerived( deriveEf25Info() );
	}

	/**
	 * Derives the value of '_ef25Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf25Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef25Info'.
	 *
	 * @param ef25Info New value of '_ef25Info'.
	 */
	public void setEf25Info( String ef25Info )
	{
		_ef25Info.set( ef25Info );
	}

	/**
	 * Same order as getEf21: expression, then explicit value or null-context cache, then derive
	 * and cache.
	 */
	public double getEf26( AbstractPortalElement context )
	{
		if( _ef26.isEvaluated() )
			return _ef26.evaluate( context ).doubleValue();

		if( _ef26.isExplicit() || ( context == null && !_ef26.needUpdate() ) )
			return _ef26.get();

		return _ef26.setDerived( deriveEf26( context ) );
	}

	/**
	 * Derives the value of {@code ef26}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf26( AbstractPortalElement context )
	{
		return 0.0;
	}

	/**
	 * Updates the value of '_ef26'.
	 */
	public void setEf26( double ef26 )
	{
		_ef26.set( ef26 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf26Info()
	{
		if( !_ef26Info.needUpdate() )
			return _ef26Info.get();

		return _ef26Info.setDerived( deriveEf26Info() );
	}

	/**
	 * Derives the value of '_ef26Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf26Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef26Info'.
	 *
	 * @param ef26Info New value of '_ef26Info'.
	 */
	public void setEf26Info( String ef26Info )
	{
		_ef26Info.set( ef26Info );
	}

	/**
	 * Same order as getEf21: expression, then explicit value or null-context cache, then derive
	 * and cache.
	 */
	public double getEf27( AbstractPortalElement context )
	{
		if( _ef27.isEvaluated() )
			return _ef27.evaluate( context ).doubleValue();

		if( _ef27.isExplicit() || ( context == null && !_ef27.needUpdate() ) )
			return _ef27.get();

		return _ef27.setDerived( deriveEf27( context ) );
	}

	/**
	 * Derives the value of {@code ef27}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf27( AbstractPortalElement context )
	{
		return 0.0;
	}

	/**
	 * Updates the value of '_ef27'.
	 */
	public void setEf27( double ef27 )
	{
		_ef27.set( ef27 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf27Info()
	{
		if( !_ef27Info.needUpdate() )
			return _ef27Info.get();

		return _ef27Info.setDerived( deriveEf27Info() );
	}

	/**
	 * Derives the value of '_ef27Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf27Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef27Info'.
	 *
	 * @param ef27Info New value of '_ef27Info'.
	 */
	public void setEf27Info( String ef27Info )
	{
		_ef27Info.set( ef27Info );
	}

	/**
	 * Same order as getEf21: expression, then explicit value or null-context cache, then derive
	 * and cache.
	 */
	public double getEf28( AbstractPortalElement context )
	{
		if( _ef28.isEvaluated() )
			return _ef28.evaluate( context ).doubleValue();

		if( _ef28.isExplicit() || ( context == null && !_ef28.needUpdate() ) )
			return _ef28.get();

		return _ef28.setDerived( deriveEf28( context ) );
	}

	/**
	 * Derives the value of {@code ef28}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf28( AbstractPortalElement context )
	{
		return 0.0;
	}

	/**
	 * Updates the value of '_ef28'.
	 */
	public void setEf28( double ef28 )
	{
		_ef28.set( ef28 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf28Info()
	{
		if( !_ef28Info.needUpdate() )
			return _ef28Info.get();

		return _ef28Info.setDerived( deriveEf28Info() );
	}

	/**
	 * Derives the value of '_ef28Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf28Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef28Info'.
	 *
	 * @param ef28Info New value of '_ef28Info'.
	 */
	public void setEf28Info( String ef28Info )
	{
		_ef28Info.set( ef28Info );
	}

	/**
	 * Same order as getEf21: expression, then explicit value or null-context cache, then derive
	 * and cache.
	 */
	public double getEf29( AbstractPortalElement context )
	{
		if( _ef29.isEvaluated() )
			return _ef29.evaluate( context ).doubleValue();

		if( _ef29.isExplicit() || ( context == null && !_ef29.needUpdate() ) )
			return _ef29.get();

		return _ef29.setDerived( deriveEf29( context ) );
	}

	/**
	 * Derives the value of {@code ef29}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf29( AbstractPortalElement context )
	{
		return 0.0;
	}

	/**
	 * Updates the value of '_ef29'.
	 */
	public void setEf29( double ef29 )
	{
		_ef29.set( ef29 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf29Info()
	{
		if( !_ef29Info.needUpdate() )
			return _ef29Info.get();

		return _ef29Info.setDerived( deriveEf29Info() );
	}

	/**
	 * Derives the value of '_ef29Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf29Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef29Info'.
	 *
	 * @param ef29Info New value of '_ef29Info'.
	 */
	public void setEf29Info( String ef29Info )
	{
		_ef29Info.set( ef29Info );
	}

	/**
	 * Same order as getEf21: expression, then explicit value or null-context cache, then derive
	 * and cache.
	 */
	public double getEf30( AbstractPortalElement context )
	{
		if( _ef30.isEvaluated() )
			return _ef30.evaluate( context ).doubleValue();

		if( _ef30.isExplicit() || ( context == null && !_ef30.needUpdate() ) )
			return _ef30.get();

		return _ef30.setDerived( deriveEf30( context ) );
	}

	/**
	 * Derives the value of {@code ef30}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public double deriveEf30( AbstractPortalElement context )
	{
		return 0.0;
	}

	/**
	 * Updates the value of '_ef30'.
	 */
	public void setEf30( double ef30 )
	{
		_ef30.set( ef30 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEf30Info()
	{
		if( !_ef30Info.needUpdate() )
			return _ef30Info.get();

		return _ef30Info.setDerived( deriveEf30Info() );
	}

	/**
	 * Derives the value of '_ef30Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEf30Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ef30Info'.
	 *
	 * @param ef30Info New value of '_ef30Info'.
	 */
	public void setEf30Info( String ef30Info )
	{
		_ef30Info.set( ef30Info );
	}

	/**
	 * Uses the same lookup order as getEf21 but yields an int. With a non-null context, a
	 * non-explicit value is derived again on each call.
	 */
	public int getEi1( AbstractPortalElement context )
	{
		// When the evaluated number is floating point, intValue() drops the fraction instead of
		// rounding. For example, 2.7 gives 2 and -2.7 gives -2.
		if( _ei1.isEvaluated() )
			return _ei1.evaluate( context ).intValue();

		if( _ei1.isExplicit() || ( context == null && !_ei1.needUpdate() ) )
			return _ei1.get();

		return _ei1.setDerived( deriveEi1( context ) );
	}

	/**
	 * Derives the value of {@code ei1}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi1( AbstractPortalElement context )
	{
		// The base derivation is 0 regardless of context.
		return 0;
	}

	/**
	 * Updates the value of '_ei1'.
	 */
	public void setEi1( int ei1 )
	{
		// If this leaves the field explicit, getEi1 returns it instead of deriving. An expression
		// still takes priority.
		_ei1.set( ei1 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi1Info()
	{
		if( !_ei1Info.needUpdate() )
			return _ei1Info.get();

		return _ei1Info.setDerived( deriveEi1Info() );
	}

	/**
	 * Derives the value of '_ei1Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi1Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei1Info'.
	 *
	 * @param ei1Info New value of '_ei1Info'.
	 */
	public void setEi1Info( String ei1Info )
	{
		_ei1Info.set( ei1Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue().
	 */
	public int getEi2( AbstractPortalElement context )
	{
		if( _ei2.isEvaluated() )
			return _ei2.evaluate( context ).intValue();

		if( _ei2.isExplicit() || ( context == null && !_ei2.needUpdate() ) )
			return _ei2.get();

		return _ei2.setDerived( deriveEi2( context ) );
	}

	/**
	 * Derives the value of {@code ei2}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi2( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei2'.
	 */
	public void setEi2( int ei2 )
	{
		_ei2.set( ei2 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi2Info()
	{
		if( !_ei2Info.needUpdate() )
			return _ei2Info.get();

		return _ei2Info.setDerived( deriveEi2Info() );
	}

	/**
	 * Derives the value of '_ei2Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi2Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei2Info'.
	 *
	 * @param ei2Info New value of '_ei2Info'.
	 */
	public void setEi2Info( String ei2Info )
	{
		_ei2Info.set( ei2Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue().
	 */
	public int getEi3( AbstractPortalElement context )
	{
		if( _ei3.isEvaluated() )
			return _ei3.evaluate( context ).intValue();

		if( _ei3.isExplicit() || ( context == null && !_ei3.needUpdate() ) )
			return _ei3.get();

		return _ei3.setDerived( deriveEi3( context ) );
	}

	/**
	 * Derives the value of {@code ei3}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi3( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei3'.
	 */
	public void setEi3( int ei3 )
	{
		_ei3.set( ei3 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi3Info()
	{
		if( !_ei3Info.needUpdate() )
			return _ei3Info.get();

		return _ei3Info.setDerived( deriveEi3Info() );
	}

	/**
	 * Derives the value of '_ei3Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi3Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei3Info'.
	 *
	 * @param ei3Info New value of '_ei3Info'.
	 */
	public void setEi3Info( String ei3Info )
	{
		_ei3Info.set( ei3Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue().
	 */
	public int getEi4( AbstractPortalElement context )
	{
		if( _ei4.isEvaluated() )
			return _ei4.evaluate( context ).intValue();

		if( _ei4.isExplicit() || ( context == null && !_ei4.needUpdate() ) )
			return _ei4.get();

		return _ei4.setDerived( deriveEi4( context ) );
	}

	/**
	 * Derives the value of {@code ei4}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi4( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei4'.
	 */
	public void setEi4( int ei4 )
	{
		_ei4.set( ei4 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi4Info()
	{
		if( !_ei4Info.needUpdate() )
			return _ei4Info.get();

		return _ei4Info.setDerived( deriveEi4Info() );
	}

	/**
	 * Derives the value of '_ei4Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi4Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei4Info'.
	 *
	 * @param ei4Info New value of '_ei4Info'.
	 */
	public void setEi4Info( String ei4Info )
	{
		_ei4Info.set( ei4Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue().
	 */
	public int getEi5( AbstractPortalElement context )
	{
		if( _ei5.isEvaluated() )
			return _ei5.evaluate( context ).intValue();

		if( _ei5.isExplicit() || ( context == null && !_ei5.needUpdate() ) )
			return _ei5.get();

		return _ei5.setDerived( deriveEi5( context ) );
	}

	/**
	 * Derives the value of {@code ei5}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi5( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei5'.
	 */
	public void setEi5( int ei5 )
	{
		_ei5.set( ei5 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi5Info()
	{
		if( !_ei5Info.needUpdate() )
			return _ei5Info.get();

		return _ei5Info.setDerived( deriveEi5Info() );
	}

	/**
	 * Derives the value of '_ei5Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi5Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei5Info'.
	 *
	 * @param ei5Info New value of '_ei5Info'.
	 */
	public void setEi5Info( String ei5Info )
	{
		_ei5Info.set( ei5Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue().
	 */
	public int getEi6( AbstractPortalElement context )
	{
		if( _ei6.isEvaluated() )
			return _ei6.evaluate( context ).intValue();

		if( _ei6.isExplicit() || ( context == null && !_ei6.needUpdate() ) )
			return _ei6.get();

		return _ei6.setDerived( deriveEi6( context ) );
	}

	/**
	 * Derives the value of {@code ei6}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi6( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei6'.
	 */
	public void setEi6( int ei6 )
	{
		_ei6.set( ei6 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi6Info()
	{
		if( !_ei6Info.needUpdate() )
			return _ei6Info.get();

		return _ei6Info.setDerived( deriveEi6Info() );
	}

	/**
	 * Derives the value of '_ei6Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi6Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei6Info'.
	 *
	 * @param ei6Info New value of '_ei6Info'.
	 */
	public void setEi6Info( String ei6Info )
	{
		_ei6Info.set( ei6Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue().
	 */
	public int getEi7( AbstractPortalElement context )
	{
		if( _ei7.isEvaluated() )
			return _ei7.evaluate( context ).intValue();

		if( _ei7.isExplicit() || ( context == null && !_ei7.needUpdate() ) )
			return _ei7.get();

		return _ei7.setDerived( deriveEi7( context ) );
	}

	/**
	 * Derives the value of {@code ei7}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi7( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei7'.
	 */
	public void setEi7( int ei7 )
	{
		_ei7.set( ei7 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi7Info()
	{
		if( !_ei7Info.needUpdate() )
			return _ei7Info.get();

		return _ei7Info.setDerived( deriveEi7Info() );
	}

	/**
	 * Derives the value of '_ei7Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi7Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei7Info'.
	 *
	 * @param ei7Info New value of '_ei7Info'.
	 */
	public void setEi7Info( String ei7Info )
	{
		_ei7Info.set( ei7Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue().
	 */
	public int getEi8( AbstractPortalElement context )
	{
		if( _ei8.isEvaluated() )
			return _ei8.evaluate( context ).intValue();

		if( _ei8.isExplicit() || ( context == null && !_ei8.needUpdate() ) )
			return _ei8.get();

		return _ei8.setDerived( deriveEi8( context ) );
	}

	/**
	 * Derives the value of {@code ei8}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi8( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei8'.
	 */
	public void setEi8( int ei8 )
	{
		_ei8.set( ei8 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi8Info()
	{
		if( !_ei8Info.needUpdate() )
			return _ei8Info.get();

		return _ei8Info.setDerived( deriveEi8Info() );
	}

	/**
	 * Derives the value of '_ei8Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi8Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei8Info'.
	 *
	 * @param ei8Info New value of '_ei8Info'.
	 */
	public void setEi8Info( String ei8Info )
	{
		_ei8Info.set( ei8Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue().
	 */
	public int getEi9( AbstractPortalElement context )
	{
		if( _ei9.isEvaluated() )
			return _ei9.evaluate( context ).intValue();

		if( _ei9.isExplicit() || ( context == null && !_ei9.needUpdate() ) )
			return _ei9.get();

		return _ei9.setDerived( deriveEi9( context ) );
	}

	/**
	 * Derives the value of {@code ei9}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi9( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei9'.
	 */
	public void setEi9( int ei9 )
	{
		_ei9.set( ei9 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi9Info()
	{
		if( !_ei9Info.needUpdate() )
			return _ei9Info.get();

		return _ei9Info.setDerived( deriveEi9Info() );
	}

	/**
	 * Derives the value of '_ei9Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi9Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei9Info'.
	 *
	 * @param ei9Info New value of '_ei9Info'.
	 */
	public void setEi9Info( String ei9Info )
	{
		_ei9Info.set( ei9Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue().
	 */
	public int getEi10( AbstractPortalElement context )
	{
		if( _ei10.isEvaluated() )
			return _ei10.evaluate( context ).intValue();

		if( _ei10.isExplicit() || ( context == null && !_ei10.needUpdate() ) )
			return _ei10.get();

		return _ei10.setDerived( deriveEi10( context ) );
	}

	/**
	 * Derives the value of {@code ei10}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi10( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei10'.
	 */
	public void setEi10( int ei10 )
	{
		_ei10.set( ei10 );
	}

	/**
	 * Reuses the stored text until needUpdate(), as in getEf20Info.
	 */
	public String getEi10Info()
	{
		if( !_ei10Info.needUpdate() )
			return _ei10Info.get();

		return _ei10Info.setDerived( deriveEi10Info() );
	}

	/**
	 * Derives the value of '_ei10Info'.
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public String deriveEi10Info()
	{
		return "";
	}

	/**
	 * Updates the value of '_ei10Info'.
	 *
	 * @param ei10Info New value of '_ei10Info'.
	 */
	public void setEi10Info( String ei10Info )
	{
		_ei10Info.set( ei10Info );
	}

	/**
	 * Same order as getEi1; an evaluated fraction is truncated by intValue(), and the derived
	 * default is 0.
	 */
	public int getEi11( AbstractPortalElement context )
	{
		if( _ei11.isEvaluated() )
			return _ei11.evaluate( context ).intValue();

		if( _ei11.isExplicit() || ( context == null && !_ei11.needUpdate() ) )
			return _ei11.get();

		return _ei11.setDerived( deriveEi11( context ) );
	}

	/**
	 * Derives the value of {@code ei11}
	 *
	 * @return Derived value.
	 */
	@SuppressWarnings( { "ReturnOfNull" } )
	public int deriveEi11( AbstractPortalElement context )
	{
		return 0;
	}

	/**
	 * Updates the value of '_ei11'.
	 */
	public void setEi11( int ei11 )
	{
		_ei11.set( ei11 );
	}

	/***************************************************************************
	 ** Accessors
	 **/

	/*************************************************************
	 ** ei11Info
	 **/

	/**
	 * Ei11 info.
	 */
	public String getEi11Info()
	{
		// Info fields take no context, so needUpdate is the only test. A stored value is reused
		// until it is flagged for update, and only then rebuilt from deriveEi11Info.
		if (!_ei11Info.needUpdate())
			return _ei11Info.get();
		else
		{
			// setDerived stores the derived text in the field and hands it back, so later calls
			// reuse it until needUpdate is true again.
			return _ei11Info.setDerived(deriveEi11Info());
		}
	}

	/**
	 * The default derivation is an empty string, not null. An override supplies the text used
	 * whenever the stored value needs an update.
	 */
	public String deriveEi11Info()
	{
		return ("");
	}

	public void setEi11Info(String ei11Info)
	{
		// Writes through the field object, which is the same object getEi11Info reads from.
		_ei11Info.set(ei11Info);
	}

	/*************************************************************
	 ** ei12
	 **/

	/**
	 * Ei12.
	 */
	public int getEi12(AbstractPortalElement context)
	{
		// An evaluated field wins over any stored or derived value. The expression is evaluated
		// against the given context on every call, and the result is converted with intValue().
		if (_ei12.isEvaluated())
			return _ei12.evaluate(context).intValue();
		// && binds tighter than ||, so this reads explicit || (context == null && !needUpdate()).
		// An explicit value is returned as stored even when a context is given. Otherwise a
		// non-null context always forces a new derivation, and the stored value is reused only for
		// a null context with no pending update.
		if ((_ei12.isExplicit()) || (context == null) && (!_ei12.needUpdate()))
			return _ei12.get();
		else
		{
			// This line is reached for any non-null context, or for a null context with an update
			// pending. In the second case deriveEi12 receives null, so an override must accept a
			// null ctx.
			return _ei12.setDerived(deriveEi12(context));
		}
	}

	/**
	 * Returns 0 whatever ctx is, including null. An override changes the value getEi12 stores
	 * whenever the field is neither evaluated nor explicit.
	 */
	public int deriveEi12(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi12(int ei12)
	{
		_ei12.set(ei12);
	}

	/*************************************************************
	 ** ei12Info
	 **/

	/**
	 * Ei12 info.
	 */
	public String getEi12Info()
	{
		// Same rule as getEi11Info: the stored value is kept until needUpdate, then re-derived.
		if (!_ei12Info.needUpdate())
			return _ei12Info.get();
		else
		{
			return _ei12Info.setDerived(deriveEi12Info());
		}
	}

	public String deriveEi12Info()
	{
		return ("");
	}

	public void setEi12Info(String ei12Info)
	{
		_ei12Info.set(ei12Info);
	}

	/*************************************************************
	 ** ei13
	 **/

	/**
	 * Ei13.
	 */
	public int getEi13(AbstractPortalElement context)
	{
		if (_ei13.isEvaluated())
			return _ei13.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei13.isExplicit()) || (context == null) && (!_ei13.needUpdate()))
			return _ei13.get();
		else
		{
			// May call deriveEi13 with a null context when an update is pending.
			return _ei13.setDerived(deriveEi13(context));
		}
	}

	public int deriveEi13(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi13(int ei13)
	{
		_ei13.set(ei13);
	}

	/*************************************************************
	 ** ei13Info
	 **/

	/**
	 * Ei13 info.
	 */
	public String getEi13Info()
	{
		if (!_ei13Info.needUpdate())
			return _ei13Info.get();
		else
		{
			return _ei13Info.setDerived(deriveEi13Info());
		}
	}

	public String deriveEi13Info()
	{
		return ("");
	}

	public void setEi13Info(String ei13Info)
	{
		_ei13Info.set(ei13Info);
	}

	/*************************************************************
	 ** ei14
	 **/

	/**
	 * Ei14.
	 */
	public int getEi14(AbstractPortalElement context)
	{
		if (_ei14.isEvaluated())
			return _ei14.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei14.isExplicit()) || (context == null) && (!_ei14.needUpdate()))
			return _ei14.get();
		else
		{
			return _ei14.setDerived(deriveEi14(context));
		}
	}

	public int deriveEi14(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi14(int ei14)
	{
		_ei14.set(ei14);
	}

	/*************************************************************
	 ** ei14Info
	 **/

	/**
	 * Ei14 info.
	 */
	public String getEi14Info()
	{
		if (!_ei14Info.needUpdate())
			return _ei14Info.get();
		else
		{
			return _ei14Info.setDerived(deriveEi14Info());
		}
	}

	public String deriveEi14Info()
	{
		return ("");
	}

	public void setEi14Info(String ei14Info)
	{
		_ei14Info.set(ei14Info);
	}

	/*************************************************************
	 ** ei15
	 **/

	/**
	 * Ei15.
	 */
	public int getEi15(AbstractPortalElement context)
	{
		if (_ei15.isEvaluated())
			return _ei15.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei15.isExplicit()) || (context == null) && (!_ei15.needUpdate()))
			return _ei15.get();
		else
		{
			return _ei15.setDerived(deriveEi15(context));
		}
	}

	public int deriveEi15(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi15(int ei15)
	{
		_ei15.set(ei15);
	}

	/*************************************************************
	 ** ei15Info
	 **/

	/**
	 * Ei15 info.
	 */
	public String getEi15Info()
	{
		if (!_ei15Info.needUpdate())
			return _ei15Info.get();
		else
		{
			return _ei15Info.setDerived(deriveEi15Info());
		}
	}

	public String deriveEi15Info()
	{
		return ("");
	}

	public void setEi15Info(String ei15Info)
	{
		_ei15Info.set(ei15Info);
	}

	/*************************************************************
	 ** ei16
	 **/

	/**
	 * Ei16.
	 */
	public int getEi16(AbstractPortalElement context)
	{
		if (_ei16.isEvaluated())
			return _ei16.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei16.isExplicit()) || (context == null) && (!_ei16.needUpdate()))
			return _ei16.get();
		else
		{
			return _ei16.setDerived(deriveEi16(context));
		}
	}

	public int deriveEi16(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi16(int ei16)
	{
		_ei16.set(ei16);
	}

	/*************************************************************
	 ** ei16Info
	 **/

	/**
	 * Ei16 info.
	 */
	public String getEi16Info()
	{
		if (!_ei16Info.needUpdate())
			return _ei16Info.get();
		else
		{
			return _ei16Info.setDerived(deriveEi16Info());
		}
	}

	public String deriveEi16Info()
	{
		return ("");
	}

	public void setEi16Info(String ei16Info)
	{
		_ei16Info.set(ei16Info);
	}

	/*************************************************************
	 ** ei17
	 **/

	/**
	 * Ei17.
	 */
	public int getEi17(AbstractPortalElement context)
	{
		if (_ei17.isEvaluated())
			return _ei17.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei17.isExplicit()) || (context == null) && (!_ei17.needUpdate()))
			return _ei17.get();
		else
		{
			return _ei17.setDerived(deriveEi17(context));
		}
	}

	public int deriveEi17(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi17(int ei17)
	{
		_ei17.set(ei17);
	}

	/*************************************************************
	 ** ei17Info
	 **/

	/**
	 * Ei17 info.
	 */
	public String getEi17Info()
	{
		if (!_ei17Info.needUpdate())
			return _ei17Info.get();
		else
		{
			return _ei17Info.setDerived(deriveEi17Info());
		}
	}

	public String deriveEi17Info()
	{
		return ("");
	}

	public void setEi17Info(String ei17Info)
	{
		_ei17Info.set(ei17Info);
	}

	/*************************************************************
	 ** ei18
	 **/

	/**
	 * Ei18.
	 */
	public int getEi18(AbstractPortalElement context)
	{
		if (_ei18.isEvaluated())
			return _ei18.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei18.isExplicit()) || (context == null) && (!_ei18.needUpdate()))
			return _ei18.get();
		else
		{
			return _ei18.setDerived(deriveEi18(context));
		}
	}

	public int deriveEi18(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi18(int ei18)
	{
		_ei18.set(ei18);
	}

	/*************************************************************
	 ** ei18Info
	 **/

	/**
	 * Ei18 info.
	 */
	public String getEi18Info()
	{
		if (!_ei18Info.needUpdate())
			return _ei18Info.get();
		else
		{
			return _ei18Info.setDerived(deriveEi18Info());
		}
	}

	public String deriveEi18Info()
	{
		return ("");
	}

	public void setEi18Info(String ei18Info)
	{
		_ei18Info.set(ei18Info);
	}

	/*************************************************************
	 ** ei19
	 **/

	/**
	 * Ei19.
	 */
	public int getEi19(AbstractPortalElement context)
	{
		if (_ei19.isEvaluated())
			return _ei19.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei19.isExplicit()) || (context == null) && (!_ei19.needUpdate()))
			return _ei19.get();
		else
		{
			return _ei19.setDerived(deriveEi19(context));
		}
	}

	public int deriveEi19(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi19(int ei19)
	{
		_ei19.set(ei19);
	}

	/*************************************************************
	 ** ei19Info
	 **/

	/**
	 * Ei19 info.
	 */
	public String getEi19Info()
	{
		if (!_ei19Info.needUpdate())
			return _ei19Info.get();
		else
		{
			return _ei19Info.setDerived(deriveEi19Info());
		}
	}

	public String deriveEi19Info()
	{
		return ("");
	}

	public void setEi19Info(String ei19Info)
	{
		_ei19Info.set(ei19Info);
	}

	/*************************************************************
	 ** ei20
	 **/

	/**
	 * Ei20.
	 */
	public int getEi20(AbstractPortalElement context)
	{
		if (_ei20.isEvaluated())
			return _ei20.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei20.isExplicit()) || (context == null) && (!_ei20.needUpdate()))
			return _ei20.get();
		else
		{
			return _ei20.setDerived(deriveEi20(context));
		}
	}

	public int deriveEi20(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi20(int ei20)
	{
		_ei20.set(ei20);
	}

	/*************************************************************
	 ** ei20Info
	 **/

	/**
	 * Ei20 info.
	 */
	public String getEi20Info()
	{
		if (!_ei20Info.needUpdate())
			return _ei20Info.get();
		else
		{
			return _ei20Info.setDerived(deriveEi20Info());
		}
	}

	public String deriveEi20Info()
	{
		return ("");
	}

	public void setEi20Info(String ei20Info)
	{
		_ei20Info.set(ei20Info);
	}

	/*************************************************************
	 ** es1
	 **/

	/**
	 * Es1.
	 */
	public String getEs1(AbstractPortalElement context)
	{
		// Unlike the int getters, the evaluated string is returned as is, with no conversion.
		if (_es1.isEvaluated())
			return _es1.evaluate(context);
		// Same precedence as in getEi12: explicit || (context == null && !needUpdate()). A
		// non-null context re-derives on every call unless the value is explicit.
		if ((_es1.isExplicit()) || (context == null) && (!_es1.needUpdate()))
			return _es1.get();
		else
		{
			// With a null context and an update pending, deriveEs1 is called with null.
			return _es1.setDerived(deriveEs1(context));
		}
	}

	/**
	 * The default is an empty string for any ctx, including null. The getter stores this whenever
	 * the field is neither evaluated nor explicit.
	 */
	public String deriveEs1(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs1(String es1)
	{
		_es1.set(es1);
	}

	/*************************************************************
	 ** es1Info
	 **/

	/**
	 * Es1 info.
	 */
	public String getEs1Info()
	{
		if (!_es1Info.needUpdate())
			return _es1Info.get();
		else
		{
			return _es1Info.setDerived(deriveEs1Info());
		}
	}

	public String deriveEs1Info()
	{
		return ("");
	}

	public void setEs1Info(String es1Info)
	{
		_es1Info.set(es1Info);
	}

	/*************************************************************
	 ** es2
	 **/

	/**
	 * Es2.
	 */
	public String getEs2(AbstractPortalElement context)
	{
		if (_es2.isEvaluated())
			return _es2.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es2.isExplicit()) || (context == null) && (!_es2.needUpdate()))
			return _es2.get();
		else
		{
			return _es2.setDerived(deriveEs2(context));
		}
	}

	public String deriveEs2(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs2(String es2)
	{
		_es2.set(es2);
	}

	/*************************************************************
	 ** es2Info
	 **/

	/**
	 * Es2 info.
	 */
	public String getEs2Info()
	{
		if (!_es2Info.needUpdate())
			return _es2Info.get();
		else
		{
			return _es2Info.setDerived(deriveEs2Info());
		}
	}

	public String deriveEs2Info()
	{
		return ("");
	}

	public void setEs2Info(String es2Info)
	{
		_es2Info.set(es2Info);
	}

	/*************************************************************
	 ** es3
	 **/

	/**
	 * Es3.
	 */
	public String getEs3(AbstractPortalElement context)
	{
		if (_es3.isEvaluated())
			return _es3.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es3.isExplicit()) || (context == null) && (!_es3.needUpdate()))
			return _es3.get();
		else
		{
			return _es3.setDerived(deriveEs3(context));
		}
	}

	public String deriveEs3(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs3(String es3)
	{
		_es3.set(es3);
	}

	/*************************************************************
	 ** es3Info
	 **/

	/**
	 * Es3 info.
	 */
	public String getEs3Info()
	{
		if (!_es3Info.needUpdate())
			return _es3Info.get();
		else
		{
			return _es3Info.setDerived(deriveEs3Info());
		}
	}

	public String deriveEs3Info()
	{
		return ("");
	}

	public void setEs3Info(String es3Info)
	{
		_es3Info.set(es3Info);
	}

	/*************************************************************
	 ** es4
	 **/

	/**
	 * Es4.
	 */
	public String getEs4(AbstractPortalElement context)
	{
		if (_es4.isEvaluated())
			return _es4.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es4.isExplicit()) || (context == null) && (!_es4.needUpdate()))
			return _es4.get();
		else
		{
			return _es4.setDerived(deriveEs4(context));
		}
	}

	public String deriveEs4(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs4(String es4)
	{
		_es4.set(es4);
	}

	/*************************************************************
	 ** es4Info
	 **/

	/**
	 * Es4 info.
	 */
	public String getEs4Info()
	{
		if (!_es4Info.needUpdate())
			return _es4Info.get();
		else
		{
			return _es4Info.setDerived(deriveEs4Info());
		}
	}

	public String deriveEs4Info()
	{
		return ("");
	}

	public void setEs4Info(String es4Info)
	{
		_es4Info.set(es4Info);
	}

	/*************************************************************
	 ** es5
	 **/

	/**
	 * Es5.
	 */
	public String getEs5(AbstractPortalElement context)
	{
		if (_es5.isEvaluated())
			return _es5.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es5.isExplicit()) || (context == null) && (!_es5.needUpdate()))
			return _es5.get();
		else
		{
			return _es5.setDerived(deriveEs5(context));
		}
	}

	public String deriveEs5(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs5(String es5)
	{
		_es5.set(es5);
	}

	/*************************************************************
	 ** es5Info
	 **/

	/**
	 * Es5 info.
	 */
	public String getEs5Info()
	{
		if (!_es5Info.needUpdate())
			return _es5Info.get();
		else
		{
			return _es5Info.setDerived(deriveEs5Info());
		}
	}

	public String deriveEs5Info()
	{
		return ("");
	}

	public void setEs5Info(String es5Info)
	{
		_es5Info.set(es5Info);
	}

	/*************************************************************
	 ** es6
	 **/

	/**
	 * Es6.
	 */
	public String getEs6(AbstractPortalElement context)
	{
		if (_es6.isEvaluated())
			return _es6.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es6.isExplicit()) || (context == null) && (!_es6.needUpdate()))
			return _es6.get();
		else
		{
			return _es6.setDerived(deriveEs6(context));
		}
	}

	public String deriveEs6(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs6(String es6)
	{
		_es6.set(es6);
	}

	/*************************************************************
	 ** es6Info
	 **/

	/**
	 * Es6 info.
	 */
	public String getEs6Info()
	{
		if (!_es6Info.needUpdate())
			return _es6Info.get();
		else
		{
			return _es6Info.setDerived(deriveEs6Info());
		}
	}

	public String deriveEs6Info()
	{
		return ("");
	}

	public void setEs6Info(String es6Info)
	{
		_es6Info.set(es6Info);
	}

	/*************************************************************
	 ** es7
	 **/

	/**
	 * Es7.
	 */
	public String getEs7(AbstractPortalElement context)
	{
		if (_es7.isEvaluated())
			return _es7.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es7.isExplicit()) || (context == null) && (!_es7.needUpdate()))
			return _es7.get();
		else
		{
			return _es7.setDerived(deriveEs7(context));
		}
	}

	public String deriveEs7(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs7(String es7)
	{
		_es7.set(es7);
	}

	/*************************************************************
	 ** es7Info
	 **/

	/**
	 * Es7 info.
	 */
	public String getEs7Info()
	{
		if (!_es7Info.needUpdate())
			return _es7Info.get();
		else
		{
			return _es7Info.setDerived(deriveEs7Info());
		}
	}

	public String deriveEs7Info()
	{
		return ("");
	}

	public void setEs7Info(String es7Info)
	{
		_es7Info.set(es7Info);
	}

	/*************************************************************
	 ** es8
	 **/

	/**
	 * Es8.
	 */
	public String getEs8(AbstractPortalElement context)
	{
		if (_es8.isEvaluated())
			return _es8.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es8.isExplicit()) || (context == null) && (!_es8.needUpdate()))
			return _es8.get();
		else
		{
			return _es8.setDerived(deriveEs8(context));
		}
	}

	public String deriveEs8(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs8(String es8)
	{
		_es8.set(es8);
	}

	/*************************************************************
	 ** es8Info
	 **/

	/**
	 * Es8 info.
	 */
	public String getEs8Info()
	{
		if (!_es8Info.needUpdate())
			return _es8Info.get();
		else
		{
			return _es8Info.setDerived(deriveEs8Info());
		}
	}

	public String deriveEs8Info()
	{
		return ("");
	}

	public void setEs8Info(String es8Info)
	{
		_es8Info.set(es8Info);
	}

	/*************************************************************
	 ** es9
	 **/

	/**
	 * Es9.
	 */
	public String getEs9(AbstractPortalElement context)
	{
		if (_es9.isEvaluated())
			return _es9.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es9.isExplicit()) || (context == null) && (!_es9.needUpdate()))
			return _es9.get();
		else
		{
			return _es9.setDerived(deriveEs9(context));
		}
	}

	public String deriveEs9(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs9(String es9)
	{
		_es9.set(es9);
	}

	/*************************************************************
	 ** es9Info
	 **/

	/**
	 * Es9 info.
	 */
	public String getEs9Info()
	{
		if (!_es9Info.needUpdate())
			return _es9Info.get();
		else
		{
			return _es9Info.setDerived(deriveEs9Info());
		}
	}

	public String deriveEs9Info()
	{
		return ("");
	}

	public void setEs9Info(String es9Info)
	{
		_es9Info.set(es9Info);
	}

	/*************************************************************
	 ** es10
	 **/

	/**
	 * Es10.
	 */
	public String getEs10(AbstractPortalElement context)
	{
		if (_es10.isEvaluated())
			return _es10.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es10.isExplicit()) || (context == null) && (!_es10.needUpdate()))
			return _es10.get();
		else
		{
			return _es10.setDerived(deriveEs10(context));
		}
	}

	public String deriveEs10(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs10(String es10)
	{
		_es10.set(es10);
	}

	/*************************************************************
	 ** es10Info
	 **/

	/**
	 * Es10 info.
	 */
	public String getEs10Info()
	{
		if (!_es10Info.needUpdate())
			return _es10Info.get();
		else
		{
			return _es10Info.setDerived(deriveEs10Info());
		}
	}

	public String deriveEs10Info()
	{
		return ("");
	}

	public void setEs10Info(String es10Info)
	{
		_es10Info.set(es10Info);
	}

	/*************************************************************
	 ** es11
	 **/

	/**
	 * Es11.
	 */
	public String getEs11(AbstractPortalElement context)
	{
		if (_es11.isEvaluated())
			return _es11.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es11.isExplicit()) || (context == null) && (!_es11.needUpdate()))
			return _es11.get();
		else
		{
			return _es11.setDerived(deriveEs11(context));
		}
	}

	public String deriveEs11(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs11(String es11)
	{
		_es11.set(es11);
	}

	/*************************************************************
	 ** es11Info
	 **/

	/**
	 * Es11 info.
	 */
	public String getEs11Info()
	{
		if (!_es11Info.needUpdate())
			return _es11Info.get();
		else
		{
			return _es11Info.setDerived(deriveEs11Info());
		}
	}

	public String deriveEs11Info()
	{
		return ("");
	}

	public void setEs11Info(String es11Info)
	{
		_es11Info.set(es11Info);
	}

	/*************************************************************
	 ** es12
	 **/

	/**
	 * Es12.
	 */
	public String getEs12(AbstractPortalElement context)
	{
		if (_es12.isEvaluated())
			return _es12.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es12.isExplicit()) || (context == null) && (!_es12.needUpdate()))
			return _es12.get();
		else
		{
			return _es12.setDerived(deriveEs12(context));
		}
	}

	public String deriveEs12(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs12(String es12)
	{
		_es12.set(es12);
	}

	/*************************************************************
	 ** es12Info
	 **/

	/**
	 * Es12 info.
	 */
	public String getEs12Info()
	{
		if (!_es12Info.needUpdate())
			return _es12Info.get();
		else
		{
			return _es12Info.setDerived(deriveEs12Info());
		}
	}

	public String deriveEs12Info()
	{
		return ("");
	}

	public void setEs12Info(String es12Info)
	{
		_es12Info.set(es12Info);
	}

	/*************************************************************
	 ** es13
	 **/

	/**
	 * Es13.
	 */
	public String getEs13(AbstractPortalElement context)
	{
		if (_es13.isEvaluated())
			return _es13.evaluate(context);
		if ((_es13.isExplicit()) || (context == null) && (!_es13.needUpdate()))
			return _es13.get();
		else
		{
			return _es13.setDerived(deriveEs13(context));
		}
	}

	public String deriveEs13(AbstractPortalElement ctx)
	{
		return ("");
	}

	/**
	 * Store the value of the {@code es13} field.
	 *
	 * @param value new value
	 */
	public void setEs13( final String value )
	{
		_es13.set( value );
	}

	/**
	 * Get the value of the {@code es13Info} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs13Info()
	{
		// deriveEs13Info runs only when the field reports a pending update. Otherwise the stored value
		// is returned unchanged, even if an override of deriveEs13Info would now give something else.
		if ( !_es13Info.needUpdate() )
		{
			return _es13Info.get();
		}
		else
		{
			return _es13Info.setDerived( deriveEs13Info() );
		}
	}

	/**
	 * Derive the value of the {@code es13Info} field.
	 *
	 * @return derived value
	 */
	public String deriveEs13Info()
	{
		return "";
	}

	/**
	 * Store the value of the {@code es13Info} field.
	 *
	 * @param value new value
	 */
	public void setEs13Info( final String value )
	{
		_es13Info.set( value );
	}

	/**
	 * Get the value of the {@code es14} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs14( final AbstractPortalElement context )
	{
		// An evaluated field takes precedence: evaluate is called with the context on every call, and
		// neither the explicit nor the derived path is consulted.
		if ( _es14.isEvaluated() )
		{
			return _es14.evaluate( context );
		}
		else
		{
			// An explicit value is never replaced by derivation. When the value is not explicit, a
			// non-null context forces deriveEs14 on every call, even if no update is pending, and the
			// stored value is overwritten with the result for that context. With a null context,
			// derivation runs only when an update is pending; otherwise the stored value is returned.
			if ( !_es14.isExplicit() && ( ( context != null ) || _es14.needUpdate() ) )
			{
				return _es14.setDerived( deriveEs14( context ) );
			}
			else
			{
				return _es14.get();
			}
		}
	}

	/**
	 * Derive the value of the {@code es14} field.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return derived value
	 */
	public String deriveEs14( final AbstractPortalElement context )
	{
		// The default ignores the context. getEs14 calls this on every call with a non-null context
		// while the field is neither evaluated nor explicit. An override therefore runs often, and its
		// result replaces the stored value each time.
		return "";
	}

	/**
	 * Store the value of the {@code es14} field.
	 *
	 * @param value new value
	 */
	public void setEs14( final String value )
	{
		_es14.set( value );
	}

	/**
	 * Get the value of the {@code es14Info} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs14Info()
	{
		if ( !_es14Info.needUpdate() )
		{
			return _es14Info.get();
		}
		else
		{
			return _es14Info.setDerived( deriveEs14Info() );
		}
	}

	/**
	 * Derive the value of the {@code es14Info} field.
	 *
	 * @return derived value
	 */
	public String deriveEs14Info()
	{
		return "";
	}

	/**
	 * Store the value of the {@code es14Info} field.
	 *
	 * @param value new value
	 */
	public void setEs14Info( final String value )
	{
		_es14Info.set( value );
	}

	/**
	 * Get the value of the {@code es15} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs15( final AbstractPortalElement context )
	{
		if ( _es15.isEvaluated() )
		{
			return _es15.evaluate( context );
		}
		else
		{
			// Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
			// every call.
			if ( !_es15.isExplicit() && ( ( context != null ) || _es15.needUpdate() ) )
			{
				return _es15.setDerived( deriveEs15( context ) );
			}
			else
			{
				return _es15.get();
			}
		}
	}

	/**
	 * Derive the value of the {@code es15} field.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return derived value
	 */
	public String deriveEs15( final AbstractPortalElement context )
	{
		return "";
	}

	/**
	 * Store the value of the {@code es15} field.
	 *
	 * @param value new value
	 */
	public void setEs15( final String value )
	{
		_es15.set( value );
	}

	/**
	 * Get the value of the {@code es15Info} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs15Info()
	{
		if ( !_es15Info.needUpdate() )
		{
			return _es15Info.get();
		}
		else
		{
			return _es15Info.setDerived( deriveEs15Info() );
		}
	}

	/**
	 * Derive the value of the {@code es15Info} field.
	 *
	 * @return derived value
	 */
	public String deriveEs15Info()
	{
		return "";
	}

	/**
	 * Store the value of the {@code es15Info} field.
	 *
	 * @param value new value
	 */
	public void setEs15Info( final String value )
	{
		_es15Info.set( value );
	}

	/**
	 * Get the value of the {@code es16} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs16( final AbstractPortalElement context )
	{
		if ( _es16.isEvaluated() )
		{
			return _es16.evaluate( context );
		}
		else
		{
			// Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
			// every call.
			if ( !_es16.isExplicit() && ( ( context != null ) || _es16.needUpdate() ) )
			{
				return _es16.setDerived( deriveEs16( context ) );
			}
			else
			{
				return _es16.get();
			}
		}
	}

	/**
	 * Derive the value of the {@code es16} field.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return derived value
	 */
	public String deriveEs16( final AbstractPortalElement context )
	{
		return "";
	}

	/**
	 * Store the value of the {@code es16} field.
	 *
	 * @param value new value
	 */
	public void setEs16( final String value )
	{
		_es16.set( value );
	}

	/**
	 * Get the value of the {@code es16Info} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs16Info()
	{
		if ( !_es16Info.needUpdate() )
		{
			return _es16Info.get();
		}
		else
		{
			return _es16Info.setDerived( deriveEs16Info() );
		}
	}

	/**
	 * Derive the value of the {@code es16Info} field.
	 *
	 * @return derived value
	 */
	public String deriveEs16Info()
	{
		return "";
	}

	/**
	 * Store the value of the {@code es16Info} field.
	 *
	 * @param value new value
	 */
	public void setEs16Info( final String value )
	{
		_es16Info.set( value );
	}

	/**
	 * Get the value of the {@code es17} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs17( final AbstractPortalElement context )
	{
		if ( _es17.isEvaluated() )
		{
			return _es17.evaluate( context );
		}
		else
		{
			// Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
			// every call.
			if ( !_es17.isExplicit() && ( ( context != null ) || _es17.needUpdate() ) )
			{
				return _es17.setDerived( deriveEs17( context ) );
			}
			else
			{
				return _es17.get();
			}
		}
	}

	/**
	 * Derive the value of the {@code es17} field.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return derived value
	 */
	public String deriveEs17( final AbstractPortalElement context )
	{
		return "";
	}

	/**
	 * Store the value of the {@code es17} field.
	 *
	 * @param value new value
	 */
	public void setEs17( final String value )
	{
		_es17.set( value );
	}

	/**
	 * Get the value of the {@code es17Info} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs17Info()
	{
		if ( !_es17Info.needUpdate() )
		{
			return _es17Info.get();
		}
		else
		{
			return _es17Info.setDerived( deriveEs17Info() );
		}
	}

	/**
	 * Derive the value of the {@code es17Info} field.
	 *
	 * @return derived value
	 */
	public String deriveEs17Info()
	{
		return "";
	}

	/**
	 * Store the value of the {@code es17Info} field.
	 *
	 * @param value new value
	 */
	public void setEs17Info( final String value )
	{
		_es17Info.set( value );
	}

	/**
	 * Get the value of the {@code es18} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs18( final AbstractPortalElement context )
	{
		if ( _es18.isEvaluated() )
		{
			return _es18.evaluate( context );
		}
		else
		{
			// Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
			// every call.
			if ( !_es18.isExplicit() && ( ( context != null ) || _es18.needUpdate() ) )
			{
				return _es18.setDerived( deriveEs18( context ) );
			}
			else
			{
				return _es18.get();
			}
		}
	}

	/**
	 * Derive the value of the {@code es18} field.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return derived value
	 */
	public String deriveEs18( final AbstractPortalElement context )
	{
		return "";
	}

	/**
	 * Store the value of the {@code es18} field.
	 *
	 * @param value new value
	 */
	public void setEs18( final String value )
	{
		_es18.set( value );
	}

	/**
	 * Get the value of the {@code es18Info} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs18Info()
	{
		if ( !_es18Info.needUpdate() )
		{
			return _es18Info.get();
		}
		else
		{
			return _es18Info.setDerived( deriveEs18Info() );
		}
	}

	/**
	 * Derive the value of the {@code es18Info} field.
	 *
	 * @return derived value
	 */
	public String deriveEs18Info()
	{
		return "";
	}

	/**
	 * Store the value of the {@code es18Info} field.
	 *
	 * @param value new value
	 */
	public void setEs18Info( final String value )
	{
		_es18Info.set( value );
	}

	/**
	 * Get the value of the {@code es19} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs19( final AbstractPortalElement context )
	{
		if ( _es19.isEvaluated() )
		{
			return _es19.evaluate( context );
		}
		else
		{
			// Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
			// every call.
			if ( !_es19.isExplicit() && ( ( context != null ) || _es19.needUpdate() ) )
			{
				return _es19.setDerived( deriveEs19( context ) );
			}
			else
			{
				return _es19.get();
			}
		}
	}

	/**
	 * Derive the value of the {@code es19} field.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return derived value
	 */
	public String deriveEs19( final AbstractPortalElement context )
	{
		return "";
	}

	/**
	 * Store the value of the {@code es19} field.
	 *
	 * @param value new value
	 */
	public void setEs19( final String value )
	{
		_es19.set( value );
	}

	/**
	 * Get the value of the {@code es19Info} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs19Info()
	{
		if ( !_es19Info.needUpdate() )
		{
			return _es19Info.get();
		}
		else
		{
			return _es19Info.setDerived( deriveEs19Info() );
		}
	}

	/**
	 * Derive the value of the {@code es19Info} field.
	 *
	 * @return derived value
	 */
	public String deriveEs19Info()
	{
		return "";
	}

	/**
	 * Store the value of the {@code es19Info} field.
	 *
	 * @param value new value
	 */
	public void setEs19Info( final String value )
	{
		_es19Info.set( value );
	}

	/**
	 * Get the value of the {@code es20} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs20( final AbstractPortalElement context )
	{
		if ( _es20.isEvaluated() )
		{
			return _es20.evaluate( context );
		}
		else
		{
			// Same rule as getEs14: an explicit value is kept, and a non-null context re-derives on
			// every call.
			if ( !_es20.isExplicit() && ( ( context != null ) || _es20.needUpdate() ) )
			{
				return _es20.setDerived( deriveEs20( context ) );
			}
			else
			{
				return _es20.get();
			}
		}
	}

	/**
	 * Derive the value of the {@code es20} field.
	 *
	 * @param context portal element used as evaluation context
	 *
	 * @return derived value
	 */
	public String deriveEs20( final AbstractPortalElement context )
	{
		return "";
	}

	/**
	 * Store the value of the {@code es20} field.
	 *
	 * @param value new value
	 */
	public void setEs20( final String value )
	{
		_es20.set( value );
	}

	/**
	 * Get the value of the {@code es20Info} field.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getEs20Info()
	{
		if ( !_es20Info.needUpdate() )
		{
			return _es20Info.get();
		}
		else
		{
			return _es20Info.setDerived( deriveEs20Info() );
		}
	}

	/**
	 * Derive the value of the {@code es20Info} field.
	 *
	 * @return derived value
	 */
	public String deriveEs20Info()
	{
		return "";
	}

	/**
	 * Store the value of the {@code es20Info} field.
	 *
	 * @param value new value
	 */
	public void setEs20Info( final String value )
	{
		_es20Info.set( value );
	}

	/**
	 * Get price components that are used for the entire portal.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getPortalPriceComponents()
	{
		// The derive method returns nothing. It has to add to _portalPriceComponents itself, and the
		// getter then returns the result of updateDone. With the empty default here the list keeps
		// whatever it already holds.
		if ( !_portalPriceComponents.needUpdate() )
		{
			// The aggregation field itself is returned, so a caller that changes the returned list
			// changes the stored list.
			return _portalPriceComponents;
		}
		else
		{
			derivePortalPriceComponents();
			return _portalPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for the entire portal.
	 */
	public void derivePortalPriceComponents()
	{
	}

	/**
	 * Get price components that are used for calculating the side price.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getSidePriceComponents()
	{
		if ( !_sidePriceComponents.needUpdate() )
		{
			return _sidePriceComponents;
		}
		else
		{
			deriveSidePriceComponents();
			return _sidePriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for calculating the side price.
	 */
	public void deriveSidePriceComponents()
	{
	}

	/**
	 * Get price components that are used for calculating the price of the side section.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getSideSectionPriceComponents()
	{
		if ( !_sideSectionPriceComponents.needUpdate() )
		{
			return _sideSectionPriceComponents;
		}
		else
		{
			deriveSideSectionPriceComponents();
			return _sideSectionPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for the side section price.
	 */
	public void deriveSideSectionPriceComponents()
	{
	}

	/**
	 * Get price components that are used for calculating top price.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getTopPriceComponents()
	{
		if ( !_topPriceComponents.needUpdate() )
		{
			return _topPriceComponents;
		}
		else
		{
			deriveTopPriceComponents();
			return _topPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for calculating the top price.
	 */
	public void deriveTopPriceComponents()
	{
	}

	/**
	 * Get price components that are used for calculating the top section price.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getTopSectionPriceComponents()
	{
		if ( !_topSectionPriceComponents.needUpdate() )
		{
			return _topSectionPriceComponents;
		}
		else
		{
			deriveTopSectionPriceComponents();
			return _topSectionPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for the top section price.
	 */
	public void deriveTopSectionPriceComponents()
	{
	}

	/**
	 * Get price components that are used for calculating the door configuration price.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getDoorConfigurationPriceComponents()
	{
		if ( !_doorConfigurationPriceComponents.needUpdate() )
		{
			return _doorConfigurationPriceComponents;
		}
		else
		{
			deriveDoorConfigurationPriceComponents();
			return _doorConfigurationPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for calculating the price of the door configuration.
	 */
	public void deriveDoorConfigurationPriceComponents()
	{
	}

	/**
	 * Get price components that are used for calculating the track price.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getTrackPriceComponents()
	{
		if ( !_trackPriceComponents.needUpdate() )
		{
			return _trackPriceComponents;
		}
		else
		{
			deriveTrackPriceComponents();
			return _trackPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for calculating the price of the track.
	 */
	public void deriveTrackPriceComponents()
	{
	}

	/**
	 * Get price components that are used for calculating the door price.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getDoorPriceComponents()
	{
		if ( !_doorPriceComponents.needUpdate() )
		{
			return _doorPriceComponents;
		}
		else
		{
			deriveDoorPriceComponents();
			return _doorPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for calculating the price of the door.
	 */
	public void deriveDoorPriceComponents()
	{
	}

	/**
	 * Get price components that are used for calculating the fixed element price.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getFixedElementPriceComponents()
	{
		if ( !_fixedElementPriceComponents.needUpdate() )
		{
			return _fixedElementPriceComponents;
		}
		else
		{
			deriveFixedElementPriceComponents();
			return _fixedElementPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for the fixed element price.
	 */
	public void deriveFixedElementPriceComponents()
	{
	}

	/**
	 * Get price components that are used for calculating the price for an element section.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getElementSectionPriceComponents()
	{
		if ( !_elementSectionPriceComponents.needUpdate() )
		{
			return _elementSectionPriceComponents;
		}
		else
		{
			deriveElementSectionPriceComponents();
			return _elementSectionPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving price components for calculating the price for an element section.
	 */
	public void deriveElementSectionPriceComponents()
	{
	}

	/**
	 * Get flag indicating that the panel price calculator is used instead of the {@link
	 * DoorSystem#_panelPriceComponents}.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return {@code true} if value is set
	 */
	public boolean isPanelPriceCalculatorUsed()
	{
		// The derived flag is used only when an update is pending; otherwise the stored flag is
		// returned.
		if ( !_panelPriceCalculatorUsed.needUpdate() )
		{
			return _panelPriceCalculatorUsed.get();
		}
		else
		{
			return _panelPriceCalculatorUsed.setDerived( derivePanelPriceCalculatorUsed() );
		}
	}

	/**
	 * Implementation for deriving flag for using the panel price calculator.
	 *
	 * @return {@code true} if the panel price calculator is used.
	 */
	public boolean derivePanelPriceCalculatorUsed()
	{
		// The flag is false unless it is set or this method is overridden.
		return false;
	}

	/**
	 * Store the flag used to indicate that the panel price calculator is used, instead of using the {@link
	 * DoorSystem#_panelPriceComponents}.
	 *
	 * @param value new value
	 */
	public void setPanelPriceCalculatorUsed( final boolean value )
	{
		_panelPriceCalculatorUsed.set( value );
	}

	/**
	 * Additional price components that indicate the price of a panel.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return list of {@link InteriorPriceComponent}'s
	 */
	public AugmentedList<InteriorPriceComponent> getPanelPriceComponents()
	{
		// This getter does not consult isPanelPriceCalculatorUsed; the components are derived and
		// returned whatever the flag says.
		if ( !_panelPriceComponents.needUpdate() )
		{
			return _panelPriceComponents;
		}
		else
		{
			derivePanelPriceComponents();
			return _panelPriceComponents.updateDone();
		}
	}

	/**
	 * Implementation for deriving additional price components for calculating the price of a panel.
	 */
	public void derivePanelPriceComponents()
	{
	}

	/**
	 * Get the path prefix for the geometry.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getGeometryPathPrefix()
	{
		// deriveGeometryPathPrefix runs only when an update is pending; a stored prefix is otherwise
		// returned as it is.
		if ( !_geometryPathPrefix.needUpdate() )
		{
			return _geometryPathPrefix.get();
		}
		else
		{
			return _geometryPathPrefix.setDerived( deriveGeometryPathPrefix() );
		}
	}

	/**
	 * Derive the path prefix for geometry files.
	 *
	 * @return filename prefix
	 */
	public String deriveGeometryPathPrefix()
	{
		return "";
	}

	/**
	 * Store a path prefix for geometry data.
	 *
	 * @param value new value
	 */
	public void setGeometryPathPrefix( final String value )
	{
		_geometryPathPrefix.set( value );
	}

	/**
	 * Get the allowed options for the entire portal.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link Option}'s
	 */
	public AugmentedList<Option> getPortalOptions()
	{
		// Same in-place pattern as the price components: derivePortalOptions must add to
		// _portalOptions itself, and the empty default leaves the list as it is.
		if ( !_portalOptions.needUpdate() )
		{
			return _portalOptions;
		}
		else
		{
			derivePortalOptions();
			return _portalOptions.updateDone();
		}
	}

	/**
	 * Implementation for deriving options for the entire portal.
	 */
	public void derivePortalOptions()
	{
	}

	/**
	 * Get the allowed options for the door configuration.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link Option}'s
	 */
	public AugmentedList<Option> getDoorConfigurationOptions()
	{
		if ( !_doorConfigurationOptions.needUpdate() )
		{
			return _doorConfigurationOptions;
		}
		else
		{
			deriveDoorConfigurationOptions();
			return _doorConfigurationOptions.updateDone();
		}
	}

	/**
	 * Implementation for deriving options for the door configuration.
	 */
	public void deriveDoorConfigurationOptions()
	{
	}

	/**
	 * Get the allowed options for door element.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link Option}'s
	 */
	public AugmentedList<Option> getDoorOptions()
	{
		if ( !_doorOptions.needUpdate() )
		{
			return _doorOptions;
		}
		else
		{
			deriveDoorOptions();
			return _doorOptions.updateDone();
		}
	}

	/**
	 * Implementation for deriving options for the door element option.
	 */
	public void deriveDoorOptions()
	{
	}

	/**
	 * Get the allowed options for sections.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link Option}'s
	 */
	public AugmentedList<Option> getSectionOptions()
	{
		if ( !_sectionOptions.needUpdate() )
		{
			return _sectionOptions;
		}
		else
		{
			deriveSectionOptions();
			return _sectionOptions.updateDone();
		}
	}

	/**
	 * Implementation for deriving options for the section options.
	 */
	public void deriveSectionOptions()
	{
	}

	/**
	 * Get the default option selection.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public OptionSupport getDefaultOptions()
	{
		// After a derivation the result is never null, because deriveDefaultOptions always returns an
		// object.
		if ( !_defaultOptions.needUpdate() )
		{
			return _defaultOptions.get();
		}
		else
		{
			return _defaultOptions.setDerived( deriveDefaultOptions() );
		}
	}

	/**
	 * Derive default option selection.  This method ensures that the default option selection is not {@code null}.
	 *
	 * @return default option selection.
	 */
	public OptionSupport deriveDefaultOptions()
	{
		// Reads the stored value directly rather than through getDefaultOptions. That getter calls
		// this method before setDerived, so calling it here while the update is still pending would
		// re-enter this method without end.
		final OptionSupport existing = _defaultOptions.get();
		// A stored selection is kept as it is. A new one, built from _model with a null second
		// argument, is created only when nothing is stored. The derived value is therefore never null,
		// and a selection made earlier survives re-derivation.
		return ( existing != null ? existing : new OptionSupport( _model, null ) );
	}

	/**
	 * Get an image showing the assembled portal.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal configuration used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getAssemblyImage( final PortalConfiguration context )
	{
		// Unlike the esN getters, the context here is a PortalConfiguration rather than a portal
		// element.
		if ( _assemblyImage.isEvaluated() )
		{
			return _assemblyImage.evaluate( context );
		}
		else
		{
			// Same rule as getEs14. An explicit image is kept, and a non-null configuration forces
			// re-derivation on every call, overwriting the stored image with the result for that
			// configuration.
			if ( !_assemblyImage.isExplicit() && ( ( context != null ) || _assemblyImage.needUpdate() ) )
			{
				return _assemblyImage.setDerived( deriveAssemblyImage( context ) );
			}
			else
			{
				return _assemblyImage.get();
			}
		}
	}

	/**
	 * Derive the image of the assembled portal.
	 *
	 * @param context portal configuration used as evaluation context
	 *
	 * @return assembly image
	 */
	public String deriveAssemblyImage( final PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Store the image of the assembled portal.
	 *
	 * @param value new value
	 */
	public void setAssemblyImage( final String value )
	{
		_assemblyImage.set( value );
	}

	/**
	 * Get a reference to the assembly instructions.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal configuration used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getAssemblyReference( final PortalConfiguration context )
	{
		if ( _assemblyReference.isEvaluated() )
		{
			return _assemblyReference.evaluate( context );
		}
		else
		{
			// An explicit reference is kept. Otherwise a non-null configuration re-derives it on every
			// call, replacing the stored value.
			if ( !_assemblyReference.isExplicit() && ( ( context != null ) || _assemblyReference.needUpdate() ) )
			{
				return _assemblyReference.setDerived( deriveAssemblyReference( context ) );
			}
			else
			{
				return _assemblyReference.get();
			}
		}
	}

	/**
	 * Derive a reference to the assembly instructions.
	 *
	 * @param context portal configuration used as evaluation context
	 *
	 * @return assembly reference
	 */
	public String deriveAssemblyReference( final PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Store a reference to the assembly instructions.
	 *
	 * @param value new value
	 */
	public void setAssemblyReference( final String value )
	{
		_assemblyReference.set( value );
	}

	/**
	 * Get the generic assembly instructions.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @param context portal configuration used as evaluation context
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getAssemblyText( final PortalConfiguration context )
	{
		if ( _assemblyText.isEvaluated() )
		{
			return _assemblyText.evaluate( context );
		}
		else
		{
			// An explicit text is kept. Otherwise a non-null configuration re-derives it on every call,
			// replacing the stored value.
			if ( !_assemblyText.isExplicit() && ( ( context != null ) || _assemblyText.needUpdate() ) )
			{
				return _assemblyText.setDerived( deriveAssemblyText( context ) );
			}
			else
			{
				return _assemblyText.get();
			}
		}
	}

	/**
	 * Derive the generic assembly instructions.
	 *
	 * @param context portal configuration used as evaluation context
	 *
	 * @return assembly text.
	 */
	public String deriveAssemblyText( final PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Store the generic assembly instructions.
	 *
	 * @param value new value
	 */
	public void setAssemblyText( final String value )
	{
		_assemblyText.set( value );
	}

	/**
	 * Get the generic assembly steps.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return list of {@link ProductAssembly.AssemblyStep}'s
	 */
	public AugmentedList<ProductAssembly.AssemblyStep> getAssemblySteps()
	{
		// A derivation adds the default steps only to an empty list, so an existing list comes back
		// unchanged from updateDone.
		if ( !_assemblySteps.needUpdate() )
		{
			return _assemblySteps;
		}
		else
		{
			deriveAssemblySteps();
			return _assemblySteps.updateDone();
		}
	}

	/**
	 * Implementation for default assembly steps.
	 */
	public void deriveAssemblySteps()
	{
		// Derivation only fills an empty list, so repeated updates add no duplicates. Steps already
		// present are left untouched, including a list that differs from this default. The order of
		// the adds is the order of the steps: PREVIEW, FRONT, REAR, then CHECK.
		if ( _assemblySteps.isEmpty() )
		{
			_assemblySteps.add( ProductAssembly.AssemblyStep.PREVIEW );

			_assemblySteps.add( ProductAssembly.AssemblyStep.FRONT );
			_assemblySteps.add( ProductAssembly.AssemblyStep.REAR );

			_assemblySteps.add( ProductAssembly.AssemblyStep.CHECK );
		}
	}

	/**
	 * Get the visual environment script.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getVisualEnvironment()
	{
		// deriveVisualEnvironment runs only when an update is pending; otherwise the stored script is
		// returned unchanged.
		if ( !_visualEnvironment.needUpdate() )
		{
			return _visualEnvironment.get();
		}
		else
		{
			return _visualEnvironment.setDerived( deriveVisualEnvironment() );
		}
	}

	/**
	 * Implement the visual environment script.
	 *
	 * @return script.
	 */
	public String deriveVisualEnvironment()
	{
		return "";
	}

	/**
	 * Store the visual environment script.
	 *
	 * @param value new value
	 */
	public void setVisualEnvironment( final String value )
	{
		_visualEnvironment.set( value );
	}

	/**
	 * The validation rules that are checked for the portal.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link ValidationRule}'s
	 */
	public AugmentedList<ValidationRule> getPortalValidationRules()
	{
		// Same in-place pattern: derivePortalValidationRules must add to _portalValidationRules
		// itself, and the empty default adds no rules.
		if ( !_portalValidationRules.needUpdate() )
		{
			return _portalValidationRules;
		}
		else
		{
			derivePortalValidationRules();
			return _portalValidationRules.updateDone();
		}
	}

	/**
	 * Implementation for deriving validation rules for the portal.
	 */
	public void derivePortalValidationRules()
	{
	}

	/**
	 * The validation rules that are checked for the door configuration.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link ValidationRule}'s
	 */
	public AugmentedList<ValidationRule> getDoorConfigurationValidationRules()
	{
		if ( !_doorConfigurationValidationRules.needUpdate() )
		{
			return _doorConfigurationValidationRules;
		}
		else
		{
			deriveDoorConfigurationValidationRules();
			return _doorConfigurationValidationRules.updateDone();
		}
	}

	/**
	 * Implementation for deriving validation rules for the door configuration.
	 */
	public void deriveDoorConfigurationValidationRules()
	{
	}

	/**
	 * The validation rules that are checked for door elements.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link ValidationRule}'s
	 */
	public AugmentedList<ValidationRule> getDoorValidationRules()
	{
		if ( !_doorValidationRules.needUpdate() )
		{
			return _doorValidationRules;
		}
		else
		{
			deriveDoorValidationRules();
			return _doorValidationRules.updateDone();
		}
	}

	/**
	 * Implementation for deriving validation rules for door elements.
	 */
	public void deriveDoorValidationRules()
	{
	}

	/**
	 * The validation rules that are checked for fixed elements.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link ValidationRule}'s
	 */
	public AugmentedList<ValidationRule> getFixedElementValidationRules()
	{
		if ( !_fixedElementValidationRules.needUpdate() )
		{
			return _fixedElementValidationRules;
		}
		else
		{
			deriveFixedElementValidationRules();
			return _fixedElementValidationRules.updateDone();
		}
	}

	/**
	 * Implementation for deriving validation rules for fixed elements.
	 */
	public void deriveFixedElementValidationRules()
	{
	}

	/**
	 * The templates that define the display of the door element.
	 * <p>
	 * This method is automatically generated and may be overridden in the derived class.
	 *
	 * @return list of {@link PortalElementTemplate}'s
	 */
	public AugmentedList<PortalElementTemplate> getDoorTemplates()
	{
		// deriveDefaultDoorTemplate takes the first entry of this list, so changing the order produced
		// by deriveDoorTemplates changes the default template name.
		if ( !_doorTemplates.needUpdate() )
		{
			return _doorTemplates;
		}
		else
		{
			deriveDoorTemplates();
			return _doorTemplates.updateDone();
		}
	}

	/**
	 * Implementation for deriving the templates that define the display of the door element.
	 */
	public void deriveDoorTemplates()
	{
	}

	/**
	 * The name of the default door element template.
	 * <p>
	 * This method is automatically generated and may be (re)implemented in the derived class.
	 *
	 * @return dependent value stored in the ROM field
	 */
	public String getDefaultDoorTemplate()
	{
		// When no update is pending the stored name is returned as it is. It is not checked against
		// the current door templates, so it can name a template that getDoorTemplates no longer holds.
		if ( !_defaultDoorTemplate.needUpdate() )
		{
			return _defaultDoorTemplate.get();
		}
		else
		{
			return _defaultDoorTemplate.setDerived( deriveDefaultDoorTemplate() );
		}
	}

	/**
	 * The implementation that obtains the default door element template name; this is the name of the first door
	 * template, or an empty string if there are no door templates.
	 *
	 * @return default.
	 */
	public String deriveDefaultDoorTemplate()
	{
		// The default is the name of the first template, so the order of getDoorTemplates decides it.
		// For templates named A and B in that order the result is the name of A; with no templates it
		// is an empty string. getDoorTemplates is called twice, and the first call may run
		// deriveDoorTemplates, so templates are derived before the default is picked.
		return getDoorTemplates().isEmpty() ? "" : getDoorTemplates().get( 0 ).getName();
	}

	/**
	 * Store the name of the default door template.
	 *
	 * @param value new value
	 */
	public void setDefaultDoorTemplate( final String value )
	{
		_defaultDoorTemplate.set( value );
	}

	/**
	 * Perform initialization after the instance has been created.
	 *
	 * @param owner owner (parent) container for this ROM object.
	 */
	protected void init( final nobody owner )
	{
		// Keep super.init first, so the base class initialization with the owner runs before anything
		// added after it.
		super.init( owner );
	}

	/**
	 * Returns the value of the property with the given name; names that are
	 * not known here are resolved by the superclass.
	 */
	@Override
	public Object getFieldValue(final String fieldName)
			throws NoSuchFieldException
	{
		// A null fieldName throws NullPointerException at this switch, as Java does for a String
		// switch on null, so null never reaches the superclass. Matching is exact and
		// case-sensitive: "DoorType" or "doortype" match nothing here and go to the superclass.
		switch (fieldName)
		{
			// Java rejects duplicate case labels at compile time, so each property name can appear
			// only once in this switch.
			case "doorType":
				return getDoorType();
			// Getters that take an argument are given null in every case below. A by-name lookup
			// therefore returns whatever each getter yields for a null argument, which need not
			// match a call made with a real argument. Getters without a parameter are called as
			// they are.
			case "defaultConfigurationHeight":
				return getDefaultConfigurationHeight(null);
			case "defaultTrackCount":
				return getDefaultTrackCount(null);
			case "minimumTrackCount":
				return getMinimumTrackCount(null);
			case "maximumTrackCount":
				return getMaximumTrackCount(null);
			case "minimumDoorCount":
				return getMinimumDoorCount(null);
			case "maximumDoorCount":
				return getMaximumDoorCount(null);
			case "maximumConfigurationWidth":
				return getMaximumConfigurationWidth(null);
			case "maximumConfigurationHeight":
				return getMaximumConfigurationHeight(null);
			case "sideSectionConfigurationExtraWidth":
				return getSideSectionConfigurationExtraWidth(null);
			// Property names drop the get or is prefix and lower-case the next letter; for
			// example, isHalfOpeningWidthIfSingleTrack() is reached as
			// "halfOpeningWidthIfSingleTrack". A case label must follow this exactly, or callers
			// using the property name will miss it.
			case "halfOpeningWidthIfSingleTrack":
				return isHalfOpeningWidthIfSingleTrack();
			case "singleTrackPortalOverlayLeft":
				return getSingleTrackPortalOverlayLeft(null);
			case "singleTrackPortalOverlayRight":
				return getSingleTrackPortalOverlayRight(null);
			// Track offsets are numbered from 0 through 9, ten cases in all, unlike the numbered
			// families further down, which start at 1. "trackOffset10" is not matched here.
			case "trackOffset0":
				return getTrackOffset0(null);
			case "trackOffset1":
				return getTrackOffset1(null);
			case "trackOffset2":
				return getTrackOffset2(null);
			case "trackOffset3":
				return getTrackOffset3(null);
			case "trackOffset4":
				return getTrackOffset4(null);
			case "trackOffset5":
				return getTrackOffset5(null);
			case "trackOffset6":
				return getTrackOffset6(null);
			case "trackOffset7":
				return getTrackOffset7(null);
			case "trackOffset8":
				return getTrackOffset8(null);
			case "trackOffset9":
				return getTrackOffset9(null);
			// trackWidth is read without an argument, while every trackOffset getter above
			// receives null, so the two are not resolved the same way.
			case "trackWidth":
				return getTrackWidth();
			case "depth":
				return getDepth(null);
			case "connectedSectionBaseOffsetX":
				return getConnectedSectionBaseOffsetX(null);
			case "connectedSectionLocalOffsetX":
				return getConnectedSectionLocalOffsetX(null);
			case "rearClearance":
				return getRearClearance(null);
			case "rearClearanceMin":
				return getRearClearanceMin(null);
			case "rearClearanceMax":
				return getRearClearanceMax(null);
			case "dampersSupported":
				return isDampersSupported();
			case "dampersPreferred":
				return isDampersPreferred();
			// The center damper flags pass null, but the plain damper flags just above take no
			// argument. The two groups are not interchangeable when changing how a flag is looked
			// up.
			case "centerDampersSupported":
				return isCenterDampersSupported(null);
			case "centerDampersPreferred":
				return isCenterDampersPreferred(null);
			case "centerDampersRequired":
				return isCenterDampersRequired(null);
			case "minimumWidthForDampers":
				return getMinimumWidthForDampers();
			case "minimumWidthForTwoDampers":
				return getMinimumWidthForTwoDampers();
			case "minimumWidthForCenterDamper":
				return getMinimumWidthForCenterDamper();
			case "defaultSectionCount":
				return getDefaultSectionCount();
			case "minimumSectionCount":
				return getMinimumSectionCount();
			case "maximumSectionCount":
				return getMaximumSectionCount();
			case "minimumSectionWidth":
				return getMinimumSectionWidth();
			case "minimumSectionHeight":
				return getMinimumSectionHeight();
			case "defaultFixedSectionHeight":
				return getDefaultFixedSectionHeight();
			case "defaultPanelMaterial":
				return getDefaultPanelMaterial();
			case "secondaryPanelMaterial":
				return getSecondaryPanelMaterial();
			case "minimumPanelThickness":
				return getMinimumPanelThickness();
			case "maximumPanelThickness":
				return getMaximumPanelThickness();
			case "panelGrain":
				return getPanelGrain(null);
			case "panelSideFinishRequired":
				return isPanelSideFinishRequired(null);
			case "minimumPanelSizes":
				return getMinimumPanelSizes();
			case "maximumPanelSizes":
				return getMaximumPanelSizes();
			case "doorDepthOffset":
				return getDoorDepthOffset();
			case "doorOverlap":
				return getDoorOverlap();
			case "doorGap":
				return getDoorGap();
			case "minimumDoorWidth":
				return getMinimumDoorWidth();
			case "minimumDoorHeight":
				return getMinimumDoorHeight();
			case "maximumDoorWidth":
				return getMaximumDoorWidth();
			case "maximumDoorHeight":
				return getMaximumDoorHeight();
			case "minimumDoorWidthTop":
				return getMinimumDoorWidthTop();
			case "minimumDoorWidthBottom":
				return getMinimumDoorWidthBottom();
			case "minimumDoorHeightLeft":
				return getMinimumDoorHeightLeft();
			case "minimumDoorHeightRight":
				return getMinimumDoorHeightRight();
			case "slidingDoorPositionAlignment":
				return getSlidingDoorPositionAlignment(null);
			case "minimumFixedElementWidth":
				return getMinimumFixedElementWidth(null);
			case "minimumFixedElementHeight":
				return getMinimumFixedElementHeight(null);
			case "maximumFixedElementWidth":
				return getMaximumFixedElementWidth(null);
			case "maximumFixedElementHeight":
				return getMaximumFixedElementHeight(null);
			case "minimumFixedElementWidthTop":
				return getMinimumFixedElementWidthTop(null);
			case "minimumFixedElementWidthBottom":
				return getMinimumFixedElementWidthBottom(null);
			case "minimumFixedElementHeightLeft":
				return getMinimumFixedElementHeightLeft(null);
			case "minimumFixedElementHeightRight":
				return getMinimumFixedElementHeightRight(null);
			case "slopesSupported":
				return isSlopesSupported();
			case "twoSidedSlopesSupported":
				return isTwoSidedSlopesSupported();
			case "minimumSlopeAngle":
				return getMinimumSlopeAngle();
			case "maximumSlopeAngle":
				return getMaximumSlopeAngle();
			case "minimumSlopeLength":
				return getMinimumSlopeLength();
			case "allowFullWidthSlope":
				return isAllowFullWidthSlope();
			case "maximumFullWidthTopWidth":
				return getMaximumFullWidthTopWidth();
			case "passiveDoor":
				return isPassiveDoor();
			case "minimumPassiveDoorWidth":
				return getMinimumPassiveDoorWidth();
			case "maximumPassiveDoorWidth":
				return getMaximumPassiveDoorWidth();
			case "minimumPassiveDoorHeight":
				return getMinimumPassiveDoorHeight();
			case "maximumPassiveDoorHeight":
				return getMaximumPassiveDoorHeight();
			case "hingesOnSides":
				return isHingesOnSides();
			case "pivotX":
				return getPivotX();
			case "pivotY":
				return getPivotY();
			case "maximumOpeningAngle":
				return getMaximumOpeningAngle();
			case "variants":
				return getVariants();
			case "maximumSideSectionCount":
				return getMaximumSideSectionCount();
			case "maximumTopSectionCount":
				return getMaximumTopSectionCount();
			case "configurationInsetLeft":
				return getConfigurationInsetLeft(null);
			case "configurationInsetRight":
				return getConfigurationInsetRight(null);
			case "configurationInsetTop":
				return getConfigurationInsetTop(null);
			case "configurationInsetBottom":
				return getConfigurationInsetBottom(null);
			case "configurationInsetSlope":
				return getConfigurationInsetSlope(null);
			// sideInsetLeftRight and sideInsetRightLeft are separate properties from sideInsetLeft
			// and sideInsetRight, each with its own case. Renaming one of them does not affect the
			// others.
			case "sideInsetLeft":
				return getSideInsetLeft(null);
			case "sideInsetLeftRight":
				return getSideInsetLeftRight(null);
			case "sideInsetRightLeft":
				return getSideInsetRightLeft(null);
			case "sideInsetRight":
				return getSideInsetRight(null);
			case "sideInsetTop":
				return getSideInsetTop(null);
			case "sideInsetBottom":
				return getSideInsetBottom(null);
			case "sideInsetSlope":
				return getSideInsetSlope(null);
			case "minimumSideSectionWidth":
				return getMinimumSideSectionWidth();
			case "maximumSideSectionWidth":
				return getMaximumSideSectionWidth();
			case "minimumSideSectionHeight":
				return getMinimumSideSectionHeight();
			case "maximumSideSectionHeight":
				return getMaximumSideSectionHeight();
			case "sideSectionInsetLeft":
				return getSideSectionInsetLeft(null);
			case "sideSectionInsetRight":
				return getSideSectionInsetRight(null);
			case "sideSectionVerticalSeparatorInset":
				return getSideSectionVerticalSeparatorInset(null);
			case "sideSectionInsetTop":
				return getSideSectionInsetTop(null);
			case "sideSectionInsetBottom":
				return getSideSectionInsetBottom(null);
			case "sideSectionInsetSlope":
				return getSideSectionInsetSlope(null);
			case "topInsetLeft":
				return getTopInsetLeft(null);
			case "topInsetRight":
				return getTopInsetRight(null);
			case "topInsetTop":
				return getTopInsetTop(null);
			case "topInsetBottom":
				return getTopInsetBottom(null);
			case "topInsetSlope":
				return getTopInsetSlope(null);
			case "minimumTopHeight":
				return getMinimumTopHeight();
			case "minimumTopSectionWidth":
				return getMinimumTopSectionWidth();
			case "maximumTopSectionWidth":
				return getMaximumTopSectionWidth();
			case "minimumTopSectionHeight":
				return getMinimumTopSectionHeight();
			case "maximumTopSectionHeight":
				return getMaximumTopSectionHeight();
			case "horizontalTopSections":
				return isHorizontalTopSections();
			case "topSectionInsetLeft":
				return getTopSectionInsetLeft(null);
			case "topSectionInsetRight":
				return getTopSectionInsetRight(null);
			case "topSectionVerticalSeparatorInset":
				return getTopSectionVerticalSeparatorInset(null);
			case "topSectionInsetTop":
				return getTopSectionInsetTop(null);
			case "topSectionInsetBottom":
				return getTopSectionInsetBottom(null);
			case "topSectionInsetSlope":
				return getTopSectionInsetSlope(null);
			case "trackInsetLeft":
				return getTrackInsetLeft(null);
			case "trackInsetRight":
				return getTrackInsetRight(null);
			case "trackInsetTop":
				return getTrackInsetTop(null);
			case "trackInsetBottom":
				return getTrackInsetBottom(null);
			case "trackInsetSlope":
				return getTrackInsetSlope(null);
			case "doorInsetLeft":
				return getDoorInsetLeft(null);
			case "doorInsetRight":
				return getDoorInsetRight(null);
			case "doorInsetTop":
				return getDoorInsetTop(null);
			case "doorInsetBottom":
				return getDoorInsetBottom(null);
			case "doorInsetSlope":
				return getDoorInsetSlope(null);
			case "sectionInsetLeft":
				return getSectionInsetLeft(null);
			case "sectionInsetRight":
				return getSectionInsetRight(null);
			case "sectionInsetTop":
				return getSectionInsetTop(null);
			case "sectionInsetBottom":
				return getSectionInsetBottom(null);
			case "sectionInsetSlope":
				return getSectionInsetSlope(null);
			case "panelInsetLeft":
				return getPanelInsetLeft(null);
			case "panelInsetRight":
				return getPanelInsetRight(null);
			case "panelInsetTop":
				return getPanelInsetTop(null);
			case "panelInsetBottom":
				return getPanelInsetBottom(null);
			case "panelInsetSlope":
				return getPanelInsetSlope(null);
			case "panelInsetSeparator":
				return getPanelInsetSeparator(null);
			case "extraPanelInsetLeft":
				return getExtraPanelInsetLeft(null);
			case "extraPanelInsetRight":
				return getExtraPanelInsetRight(null);
			case "extraPanelInsetTop":
				return getExtraPanelInsetTop(null);
			case "extraPanelInsetBottom":
				return getExtraPanelInsetBottom(null);
			// The numbered families below follow one pattern: each number has a value case that
			// passes null and an "Info" case that takes no argument. pf runs from 1 to 30, which
			// makes 60 cases. Across all nine families there are 3 × 30 + 6 × 20 = 210 numbers, or
			// 420 cases. A new number needs both of its cases, or half of it falls through to the
			// superclass.
			case "pf1":
				return getPf1(null);
			// Info cases never pass an argument, so their result is the same whatever argument the
			// value getter with the same number would be given.
			case "pf1Info":
				return getPf1Info();
			case "pf2":
				return getPf2(null);
			case "pf2Info":
				return getPf2Info();
			case "pf3":
				return getPf3(null);
			case "pf3Info":
				return getPf3Info();
			case "pf4":
				return getPf4(null);
			case "pf4Info":
				return getPf4Info();
			case "pf5":
				return getPf5(null);
			case "pf5Info":
				return getPf5Info();
			case "pf6":
				return getPf6(null);
			case "pf6Info":
				return getPf6Info();
			case "pf7":
				return getPf7(null);
			case "pf7Info":
				return getPf7Info();
			case "pf8":
				return getPf8(null);
			case "pf8Info":
				return getPf8Info();
			case "pf9":
				return getPf9(null);
			case "pf9Info":
				return getPf9Info();
			case "pf10":
				return getPf10(null);
			case "pf10Info":
				return getPf10Info();
			case "pf11":
				return getPf11(null);
			case "pf11Info":
				return getPf11Info();
			case "pf12":
				return getPf12(null);
			case "pf12Info":
				return getPf12Info();
			case "pf13":
				return getPf13(null);
			case "pf13Info":
				return getPf13Info();
			case "pf14":
				return getPf14(null);
			case "pf14Info":
				return getPf14Info();
			case "pf15":
				return getPf15(null);
			case "pf15Info":
				return getPf15Info();
			case "pf16":
				return getPf16(null);
			case "pf16Info":
				return getPf16Info();
			case "pf17":
				return getPf17(null);
			case "pf17Info":
				return getPf17Info();
			case "pf18":
				return getPf18(null);
			case "pf18Info":
				return getPf18Info();
			case "pf19":
				return getPf19(null);
			case "pf19Info":
				return getPf19Info();
			case "pf20":
				return getPf20(null);
			case "pf20Info":
				return getPf20Info();
			case "pf21":
				return getPf21(null);
			case "pf21Info":
				return getPf21Info();
			case "pf22":
				return getPf22(null);
			case "pf22Info":
				return getPf22Info();
			case "pf23":
				return getPf23(null);
			case "pf23Info":
				return getPf23Info();
			case "pf24":
				return getPf24(null);
			case "pf24Info":
				return getPf24Info();
			case "pf25":
				return getPf25(null);
			case "pf25Info":
				return getPf25Info();
			case "pf26":
				return getPf26(null);
			case "pf26Info":
				return getPf26Info();
			case "pf27":
				return getPf27(null);
			case "pf27Info":
				return getPf27Info();
			case "pf28":
				return getPf28(null);
			case "pf28Info":
				return getPf28Info();
			case "pf29":
				return getPf29(null);
			case "pf29Info":
				return getPf29Info();
			case "pf30":
				return getPf30(null);
			case "pf30Info":
				return getPf30Info();
			// pi stops at 20, not 30 like pf, so "pi21" and above are not handled here and go to
			// the superclass. The same limit of 20 applies to ps, si, ss, ei and es, while sf and
			// ef go to 30.
			case "pi1":
				return getPi1(null);
			case "pi1Info":
				return getPi1Info();
			case "pi2":
				return getPi2(null);
			case "pi2Info":
				return getPi2Info();
			case "pi3":
				return getPi3(null);
			case "pi3Info":
				return getPi3Info();
			case "pi4":
				return getPi4(null);
			case "pi4Info":
				return getPi4Info();
			case "pi5":
				return getPi5(null);
			case "pi5Info":
				return getPi5Info();
			case "pi6":
				return getPi6(null);
			case "pi6Info":
				return getPi6Info();
			case "pi7":
				return getPi7(null);
			case "pi7Info":
				return getPi7Info();
			case "pi8":
				return getPi8(null);
			case "pi8Info":
				return getPi8Info();
			case "pi9":
				return getPi9(null);
			case "pi9Info":
				return getPi9Info();
			case "pi10":
				return getPi10(null);
			case "pi10Info":
				return getPi10Info();
			case "pi11":
				return getPi11(null);
			case "pi11Info":
				return getPi11Info();
			case "pi12":
				return getPi12(null);
			case "pi12Info":
				return getPi12Info();
			case "pi13":
				return getPi13(null);
			case "pi13Info":
				return getPi13Info();
			case "pi14":
				return getPi14(null);
			case "pi14Info":
				return getPi14Info();
			case "pi15":
				return getPi15(null);
			case "pi15Info":
				return getPi15Info();
			case "pi16":
				return getPi16(null);
			case "pi16Info":
				return getPi16Info();
			case "pi17":
				return getPi17(null);
			case "pi17Info":
				return getPi17Info();
			case "pi18":
				return getPi18(null);
			case "pi18Info":
				return getPi18Info();
			case "pi19":
				return getPi19(null);
			case "pi19Info":
				return getPi19Info();
			case "pi20":
				return getPi20(null);
			case "pi20Info":
				return getPi20Info();
			case "ps1":
				return getPs1(null);
			case "ps1Info":
				return getPs1Info();
			case "ps2":
				return getPs2(null);
			case "ps2Info":
				return getPs2Info();
			case "ps3":
				return getPs3(null);
			case "ps3Info":
				return getPs3Info();
			case "ps4":
				return getPs4(null);
			case "ps4Info":
				return getPs4Info();
			case "ps5":
				return getPs5(null);
			case "ps5Info":
				return getPs5Info();
			case "ps6":
				return getPs6(null);
			case "ps6Info":
				return getPs6Info();
			case "ps7":
				return getPs7(null);
			case "ps7Info":
				return getPs7Info();
			case "ps8":
				return getPs8(null);
			case "ps8Info":
				return getPs8Info();
			case "ps9":
				return getPs9(null);
			case "ps9Info":
				return getPs9Info();
			case "ps10":
				return getPs10(null);
			case "ps10Info":
				return getPs10Info();
			case "ps11":
				return getPs11(null);
			case "ps11Info":
				return getPs11Info();
			case "ps12":
				return getPs12(null);
			case "ps12Info":
				return getPs12Info();
			case "ps13":
				return getPs13(null);
			case "ps13Info":
				return getPs13Info();
			case "ps14":
				return getPs14(null);
			case "ps14Info":
				return getPs14Info();
			case "ps15":
				return getPs15(null);
			case "ps15Info":
				return getPs15Info();
			case "ps16":
				return getPs16(null);
			case "ps16Info":
				return getPs16Info();
			case "ps17":
				return getPs17(null);
			case "ps17Info":
				return getPs17Info();
			case "ps18":
				return getPs18(null);
			case "ps18Info":
				return getPs18Info();
			case "ps19":
				return getPs19(null);
			case "ps19Info":
				return getPs19Info();
			case "ps20":
				return getPs20(null);
			case "ps20Info":
				return getPs20Info();
			// sf is numbered 1 to 30, like pf, and each number pairs with an "Info" case in the
			// same way.
			case "sf1":
				return getSf1(null);
			case "sf1Info":
				return getSf1Info();
			case "sf2":
				return getSf2(null);
			case "sf2Info":
				return getSf2Info();
			case "sf3":
				return getSf3(null);
			case "sf3Info":
				return getSf3Info();
			case "sf4":
				return getSf4(null);
			case "sf4Info":
				return getSf4Info();
			case "sf5":
				return getSf5(null);
			case "sf5Info":
				return getSf5Info();
			case "sf6":
				return getSf6(null);
			case "sf6Info":
				return getSf6Info();
			case "sf7":
				return getSf7(null);
			case "sf7Info":
				return getSf7Info();
			case "sf8":
				return getSf8(null);
			case "sf8Info":
				return getSf8Info();
			case "sf9":
				return getSf9(null);
			case "sf9Info":
				return getSf9Info();
			case "sf10":
				return getSf10(null);
			case "sf10Info":
				return getSf10Info();
			case "sf11":
				return getSf11(null);
			case "sf11Info":
				return getSf11Info();
			case "sf12":
				return getSf12(null);
			case "sf12Info":
				return getSf12Info();
			case "sf13":
				return getSf13(null);
			case "sf13Info":
				return getSf13Info();
			case "sf14":
				return getSf14(null);
			case "sf14Info":
				return getSf14Info();
			case "sf15":
				return getSf15(null);
			case "sf15Info":
				return getSf15Info();
			case "sf16":
				return getSf16(null);
			case "sf16Info":
				return getSf16Info();
			case "sf17":
				return getSf17(null);
			case "sf17Info":
				return getSf17Info();
			case "sf18":
				return getSf18(null);
			case "sf18Info":
				return getSf18Info();
			case "sf19":
				return getSf19(null);
			case "sf19Info":
				return getSf19Info();
			case "sf20":
				return getSf20(null);
			case "sf20Info":
				return getSf20Info();
			case "sf21":
				return getSf21(null);
			case "sf21Info":
				return getSf21Info();
			case "sf22":
				return getSf22(null);
			case "sf22Info":
				return getSf22Info();
			case "sf23":
				return getSf23(null);
			case "sf23Info":
				return getSf23Info();
			case "sf24":
				return getSf24(null);
			case "sf24Info":
				return getSf24Info();
			case "sf25":
				return getSf25(null);
			case "sf25Info":
				return getSf25Info();
			case "sf26":
				return getSf26(null);
			case "sf26Info":
				return getSf26Info();
			case "sf27":
				return getSf27(null);
			case "sf27Info":
				return getSf27Info();
			case "sf28":
				return getSf28(null);
			case "sf28Info":
				return getSf28Info();
			case "sf29":
				return getSf29(null);
			case "sf29Info":
				return getSf29Info();
			case "sf30":
				return getSf30(null);
			case "sf30Info":
				return getSf30Info();
			case "si1":
				return getSi1(null);
			case "si1Info":
				return getSi1Info();
			case "si2":
				return getSi2(null);
			case "si2Info":
				return getSi2Info();
			case "si3":
				return getSi3(null);
			case "si3Info":
				return getSi3Info();
			case "si4":
				return getSi4(null);
			case "si4Info":
				return getSi4Info();
			case "si5":
				return getSi5(null);
			case "si5Info":
				return getSi5Info();
			case "si6":
				return getSi6(null);
			case "si6Info":
				return getSi6Info();
			case "si7":
				return getSi7(null);
			case "si7Info":
				return getSi7Info();
			case "si8":
				return getSi8(null);
			case "si8Info":
				return getSi8Info();
			case "si9":
				return getSi9(null);
			case "si9Info":
				return getSi9Info();
			case "si10":
				return getSi10(null);
			case "si10Info":
				return getSi10Info();
			case "si11":
				return getSi11(null);
			case "si11Info":
				return getSi11Info();
			case "si12":
				return getSi12(null);
			case "si12Info":
				return getSi12Info();
			case "si13":
				return getSi13(null);
			case "si13Info":
				return getSi13Info();
			case "si14":
				return getSi14(null);
			case "si14Info":
				return getSi14Info();
			case "si15":
				return getSi15(null);
			case "si15Info":
				return getSi15Info();
			case "si16":
				return getSi16(null);
			case "si16Info":
				return getSi16Info();
			case "si17":
				return getSi17(null);
			case "si17Info":
				return getSi17Info();
			case "si18":
				return getSi18(null);
			case "si18Info":
				return getSi18Info();
			case "si19":
				return getSi19(null);
			case "si19Info":
				return getSi19Info();
			case "si20":
				return getSi20(null);
			case "si20Info":
				return getSi20Info();
			case "ss1":
				return getSs1(null);
			case "ss1Info":
				return getSs1Info();
			case "ss2":
				return getSs2(null);
			case "ss2Info":
				return getSs2Info();
			case "ss3":
				return getSs3(null);
			case "ss3Info":
				return getSs3Info();
			case "ss4":
				return getSs4(null);
			case "ss4Info":
				return getSs4Info();
			case "ss5":
				return getSs5(null);
			case "ss5Info":
				return getSs5Info();
			case "ss6":
				return getSs6(null);
			case "ss6Info":
				return getSs6Info();
			case "ss7":
				return getSs7(null);
			case "ss7Info":
				return getSs7Info();
			case "ss8":
				return getSs8(null);
			case "ss8Info":
				return getSs8Info();
			case "ss9":
				return getSs9(null);
			case "ss9Info":
				return getSs9Info();
			case "ss10":
				return getSs10(null);
			case "ss10Info":
				return getSs10Info();
			case "ss11":
				return getSs11(null);
			case "ss11Info":
				return getSs11Info();
			case "ss12":
				return getSs12(null);
			case "ss12Info":
				return getSs12Info();
			case "ss13":
				return getSs13(null);
			case "ss13Info":
				return getSs13Info();
			case "ss14":
				return getSs14(null);
			case "ss14Info":
				return getSs14Info();
			case "ss15":
				return getSs15(null);
			case "ss15Info":
				return getSs15Info();
			case "ss16":
				return getSs16(null);
			case "ss16Info":
				return getSs16Info();
			case "ss17":
				return getSs17(null);
			case "ss17Info":
				return getSs17Info();
			case "ss18":
				return getSs18(null);
			case "ss18Info":
				return getSs18Info();
			case "ss19":
				return getSs19(null);
			case "ss19Info":
				return getSs19Info();
			case "ss20":
				return getSs20(null);
			case "ss20Info":
				return getSs20Info();
			// ef is numbered 1 to 30, like pf and sf; ei and es that follow stop at 20.
			case "ef1":
				return getEf1(null);
			case "ef1Info":
				return getEf1Info();
			case "ef2":
				return getEf2(null);
			case "ef2Info":
				return getEf2Info();
			case "ef3":
				return getEf3(null);
			case "ef3Info":
				return getEf3Info();
			case "ef4":
				return getEf4(null);
			case "ef4Info":
				return getEf4Info();
			case "ef5":
				return getEf5(null);
			case "ef5Info":
				return getEf5Info();
			case "ef6":
				return getEf6(null);
			case "ef6Info":
				return getEf6Info();
			case "ef7":
				return getEf7(null);
			case "ef7Info":
				return getEf7Info();
			case "ef8":
				return getEf8(null);
			case "ef8Info":
				return getEf8Info();
			case "ef9":
				return getEf9(null);
			case "ef9Info":
				return getEf9Info();
			case "ef10":
				return getEf10(null);
			case "ef10Info":
				return getEf10Info();
			case "ef11":
				return getEf11(null);
			case "ef11Info":
				return getEf11Info();
			case "ef12":
				return getEf12(null);
			case "ef12Info":
				return getEf12Info();
			case "ef13":
				return getEf13(null);
			case "ef13Info":
				return getEf13Info();
			case "ef14":
				return getEf14(null);
			case "ef14Info":
				return getEf14Info();
			case "ef15":
				return getEf15(null);
			case "ef15Info":
				return getEf15Info();
			case "ef16":
				return getEf16(null);
			case "ef16Info":
				return getEf16Info();
			case "ef17":
				return getEf17(null);
			case "ef17Info":
				return getEf17Info();
			case "ef18":
				return getEf18(null);
			case "ef18Info":
				return getEf18Info();
			case "ef19":
				return getEf19(null);
			case "ef19Info":
				return getEf19Info();
			case "ef20":
				return getEf20(null);
			case "ef20Info":
				return getEf20Info();
			case "ef21":
				return getEf21(null);
			case "ef21Info":
				return getEf21Info();
			case "ef22":
				return getEf22(null);
			case "ef22Info":
				return getEf22Info();
			case "ef23":
				return getEf23(null);
			case "ef23Info":
				return getEf23Info();
			case "ef24":
				return getEf24(null);
			case "ef24Info":
				return getEf24Info();
			case "ef25":
				return getEf25(null);
			case "ef25Info":
				return getEf25Info();
			case "ef26":
				return getEf26(null);
			case "ef26Info":
				return getEf26Info();
			case "ef27":
				return getEf27(null);
			case "ef27Info":
				return getEf27Info();
			case "ef28":
				return getEf28(null);
			case "ef28Info":
				return getEf28Info();
			case "ef29":
				return getEf29(null);
			case "ef29Info":
				return getEf29Info();
			case "ef30":
				return getEf30(null);
			case "ef30Info":
				return getEf30Info();
			case "ei1":
				return getEi1(null);
			case "ei1Info":
				return getEi1Info();
			case "ei2":
				return getEi2(null);
			case "ei2Info":
				return getEi2Info();
			case "ei3":
				return getEi3(null);
			case "ei3Info":
				return getEi3Info();
			case "ei4":
				return getEi4(null);
			case "ei4Info":
				return getEi4Info();
			case "ei5":
				return getEi5(null);
			case "ei5Info":
				return getEi5Info();
			case "ei6":
				return getEi6(null);
			case "ei6Info":
				return getEi6Info();
			case "ei7":
				return getEi7(null);
			case "ei7Info":
				return getEi7Info();
			case "ei8":
				return getEi8(null);
			case "ei8Info":
				return getEi8Info();
			case "ei9":
				return getEi9(null);
			case "ei9Info":
				return getEi9Info();
			case "ei10":
				return getEi10(null);
			case "ei10Info":
				return getEi10Info();
			case "ei11":
				return getEi11(null);
			case "ei11Info":
				return getEi11Info();
			case "ei12":
				return getEi12(null);
			case "ei12Info":
				return getEi12Info();
			case "ei13":
				return getEi13(null);
			case "ei13Info":
				return getEi13Info();
			case "ei14":
				return getEi14(null);
			case "ei14Info":
				return getEi14Info();
			case "ei15":
				return getEi15(null);
			case "ei15Info":
				return getEi15Info();
			case "ei16":
				return getEi16(null);
			case "ei16Info":
				return getEi16Info();
			case "ei17":
				return getEi17(null);
			case "ei17Info":
				return getEi17Info();
			case "ei18":
				return getEi18(null);
			case "ei18Info":
				return getEi18Info();
			case "ei19":
				return getEi19(null);
			case "ei19Info":
				return getEi19Info();
			case "ei20":
				return getEi20(null);
			case "ei20Info":
				return getEi20Info();
			case "es1":
				return getEs1(null);
			case "es1Info":
				return getEs1Info();
			case "es2":
				return getEs2(null);
			case "es2Info":
				return getEs2Info();
			case "es3":
				return getEs3(null);
			case "es3Info":
				return getEs3Info();
			case "es4":
				return getEs4(null);
			case "es4Info":
				return getEs4Info();
			case "es5":
				return getEs5(null);
			case "es5Info":
				return getEs5Info();
			case "es6":
				return getEs6(null);
			case "es6Info":
				return getEs6Info();
			case "es7":
				return getEs7(null);
			case "es7Info":
				return getEs7Info();
			case "es8":
				return getEs8(null);
			case "es8Info":
				return getEs8Info();
			case "es9":
				return getEs9(null);
			case "es9Info":
				return getEs9Info();
			case "es10":
				return getEs10(null);
			case "es10Info":
				return getEs10Info();
			case "es11":
				return getEs11(null);
			case "es11Info":
				return getEs11Info();
			case "es12":
				return getEs12(null);
			case "es12Info":
				return getEs12Info();
			case "es13":
				return getEs13(null);
			case "es13Info":
				return getEs13Info();
			case "es14":
				return getEs14(null);
			case "es14Info":
				return getEs14Info();
			case "es15":
				return getEs15(null);
			case "es15Info":
				return getEs15Info();
			case "es16":
				return getEs16(null);
			case "es16Info":
				return getEs16Info();
			case "es17":
				return getEs17(null);
			case "es17Info":
				return getEs17Info();
			case "es18":
				return getEs18(null);
			case "es18Info":
				return getEs18Info();
			case "es19":
				return getEs19(null);
			case "es19Info":
				return getEs19Info();
			case "es20":
				return getEs20(null);
			case "es20Info":
				return getEs20Info();
			// The price component lists, options, validation rules and templates below are all
			// read without an argument, so their by-name values do not depend on any argument.
			case "portalPriceComponents":
				return getPortalPriceComponents();
			case "sidePriceComponents":
				return getSidePriceComponents();
			case "sideSectionPriceComponents":
				return getSideSectionPriceComponents();
			case "topPriceComponents":
				return getTopPriceComponents();
			case "topSectionPriceComponents":
				return getTopSectionPriceComponents();
			case "doorConfigurationPriceComponents":
				return getDoorConfigurationPriceComponents();
			case "trackPriceComponents":
				return getTrackPriceComponents();
			case "doorPriceComponents":
				return getDoorPriceComponents();
			case "fixedElementPriceComponents":
				return getFixedElementPriceComponents();
			case "elementSectionPriceComponents":
				return getElementSectionPriceComponents();
			case "panelPriceCalculatorUsed":
				return isPanelPriceCalculatorUsed();
			case "panelPriceComponents":
				return getPanelPriceComponents();
			case "geometryPathPrefix":
				return getGeometryPathPrefix();
			case "portalOptions":
				return getPortalOptions();
			case "doorConfigurationOptions":
				return getDoorConfigurationOptions();
			case "doorOptions":
				return getDoorOptions();
			case "sectionOptions":
				return getSectionOptions();
			case "defaultOptions":
				return getDefaultOptions();
			// The first three assembly getters receive null, while assemblySteps takes no
			// argument.
			case "assemblyImage":
				return getAssemblyImage(null);
			case "assemblyReference":
				return getAssemblyReference(null);
			case "assemblyText":
				return getAssemblyText(null);
			case "assemblySteps":
				return getAssemblySteps();
			case "visualEnvironment":
				return getVisualEnvironment();
			case "portalValidationRules":
				return getPortalValidationRules();
			case "doorConfigurationValidationRules":
				return getDoorConfigurationValidationRules();
			case "doorValidationRules":
				return getDoorValidationRules();
			case "fixedElementValidationRules":
				return getFixedElementValidationRules();
			case "doorTemplates":
				return getDoorTemplates();
			case "defaultDoorTemplate":
				return getDefaultDoorTemplate();
		}

		// Only names with no case label above reach this call, so a property declared here hides a
		// superclass property of the same name. Every case returns directly, so no break is needed
		// and none falls through to this line.
		return super.getFieldValue(fieldName);
	}

	/**
	 * Walks every material, variant, price component, option, validation rule and door template
	 * this system refers to, after the inherited references, passing the same visited collection
	 * to every call.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		getReferencedObjects( result , visited , filter , getDefaultPanelMaterial() );
		getReferencedObjects( result , visited , filter , getSecondaryPanelMaterial() );
		getReferencedObjects( result , visited , filter , getVariants() );
		getReferencedObjects( result , visited , filter , getPortalPriceComponents() );
		getReferencedObjects( result , visited , filter , getSidePriceComponents() );
		getReferencedObjects( result , visited , filter , getSideSectionPriceComponents() );
		getReferencedObjects( result , visited , filter , getTopPriceComponents() );
		getReferencedObjects( result , visited , filter , getTopSectionPriceComponents() );
		getReferencedObjects( result , visited , filter , getDoorConfigurationPriceComponents() );
		getReferencedObjects( result , visited , filter , getTrackPriceComponents() );
		getReferencedObjects( result , visited , filter , getDoorPriceComponents() );
		getReferencedObjects( result , visited , filter , getFixedElementPriceComponents() );
		getReferencedObjects( result , visited , filter , getElementSectionPriceComponents() );
		getReferencedObjects( result , visited , filter , getPanelPriceComponents() );
		getReferencedObjects( result , visited , filter , getPortalOptions() );
		getReferencedObjects( result , visited , filter , getDoorConfigurationOptions() );
		getReferencedObjects( result , visited , filter , getDoorOptions() );
		getReferencedObjects( result , visited , filter , getSectionOptions() );
		getReferencedObjects( result , visited , filter , getDefaultOptions() );
		getReferencedObjects( result , visited , filter , getPortalValidationRules() );
		getReferencedObjects( result , visited , filter , getDoorConfigurationValidationRules() );
		getReferencedObjects( result , visited , filter , getDoorValidationRules() );
		getReferencedObjects( result , visited , filter , getFixedElementValidationRules() );
		getReferencedObjects( result , visited , filter , getDoorTemplates() );
	}

	/**
	 * Returns the parent object that owns this object.
	 *
	 * @return Always {@code null}; a door system has no owner.
	 */
	@SuppressWarnings ( "PublicMethodNotExposedInInterface" )
	@Override
	public nobody getParent()
	{
		return null;
	}

	/**
	 * Set new owner for this object. A door system can't have an owner.
	 *
	 * @param parent New owner object.
	 *
	 * @throws AssertionError if {@code parent} is not {@code null}.
	 */
	@Override
	public void setParent( final RomObject parent )
	{
		super.setParent( parent );

		// A null parent passes, so clearing the owner still goes through the inherited setter.
		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	}

	/**
	 * Returns the variant for this door system with the given name.
	 *
	 * @param name Name of variant to find.
	 *
	 * @return Requested variant; {@code null} if no such variant exists.
	 */
	public DoorSystemVariant getVariant( final String name )
	{
		DoorSystemVariant result = null;

		// Returns the first match in list order, so with duplicate names later variants are never
		// found; a null name matches nothing and yields null.
		for ( final DoorSystemVariant variant : getVariants() )
		{
			if ( variant.getName().equals( name ) )
			{
				result = variant;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the variant for this door system with the given name, or adds a new variant with the given name if it does
	 * not exist yet.
	 *
	 * @param name Name of variant.
	 *
	 * @return Requested variant (possibly new).
	 */
	public DoorSystemVariant getOrAddVariant( final String name )
	{
		// Reuses the lookup, so a second call with the same name returns the variant added here
		// instead of adding another.
		DoorSystemVariant result = getVariant( name );
		if ( result == null )
		{
			result = new DoorSystemVariant( _model , null );
			result._name.set( name );
			// The new variant is only added to this system's list; it gets the given name and
			// nothing else.
			getVariants().add( result );
		}
		return result;
	}

	/**
	 * Returns the door template for this door system with the given name.
	 *
	 * @param name Name of door template to find.
	 *
	 * @return Requested door template; {@code null} if no such template exists.
	 */
	public PortalElementTemplate getDoorTemplate( final String name )
	{
		PortalElementTemplate result = null;

		// Returns the first template in list order with this name; a null name yields null.
		for ( final PortalElementTemplate template : getDoorTemplates() )
		{
			if ( template.getName().equals( name ) )
			{
				result = template;
				break;
			}
		}

		return result;
	}

	/**
	 * Sets the default expression for a derived depth: for sliding doors the
	 * offsets of the outermost tracks are added, otherwise the depth is 100.
	 *
	 * @throws RomException if the expression can't be set.
	 */
	public void check_depth()
			throws RomException
	{
		// Only a derived depth gets the default expression; an explicitly set depth is left as it
		// is.
		if ( _depth.isDerived() )
		{
			// For sliding doors the depth is the offset of the last track plus that of the first:
			// with trackCount 3 it is getTrackOffset(2) + getTrackOffset(0), so offsets 50 and 10
			// give 60. Any other door type gets 100.
			_depth.setExpression( new ConditionalExpression(new BracketExpression(new BinaryExpression(new FieldAccess(new ParamExpression("system"), false, "doorType"), BinaryExpression.Operator.EQUAL, new ConstantExpression("SLIDING"))), new BinaryExpression(new MethodCall(null, false, "getTrackOffset", new BinaryExpression(new ParamExpression("trackCount"), BinaryExpression.Operator.MINUS, new ConstantExpression(Integer.valueOf(1)))), BinaryExpression.Operator.PLUS, new MethodCall(null, false, "getTrackOffset", new ConstantExpression(Integer.valueOf(0)))), new ConstantExpression(100)));
		}
	}
}
