package com.zallavo.product.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import static com.rentario.rom.FieldValue.Protection.*;

/**
 * Product settings: connection and center panel types and the ROM value
 * fields for product default settings, front gaps, borders, hole systems, and
 * accessory systems.
 */
public class ProductSettings
extends RomObject
{
  /**
   * This enumeration lists the possible connections between parts.
   */
  public enum ConnectionType
  {
    /**
     * Module length is the outer length. The connecting part is added on the outside. The connected part is cut to fit between the connecting parts.
     */
    OVERLAY,

    /**
     * Module length is the outer length. The connecting part reaches halfway inside the connected part. The connecting part is added on the outside. The connected part is cut to fit between the connecting parts.
     */
    HALF_OVERLAY,

    /**
     * Module length is the inner length. The connecting part and the connected part are equally inset on the inside of the module. The connecting part is cut to fit between the connected parts.
     */
    INSET,

    /**
     * Module length is the inner length. The connecting part and the connected part are grooved into each other. The connecting part is cut to fit between the connected parts.
     */
    GROOVE,

    /**
     * Module length is the outer length. The connecting part and the connected part are connected with a 45-degree miter cut. The length of both parts is shortened equally.
     */
    MITER,

    /**
     * Module length is the outer length. The connecting part is grooved in the connected part. The 45-degree front side of the connecting part aligns with the 45-degree side of the corner part. The connected part is cut to fit between the connecting parts.
     */
    GROOVE_FRONT,

    /**
     * Module length is the outer length. A groove is milled in the connected part under the overlay of the connecting part. The connected part is cut to fit between the connecting parts.
     */
    GROOVE_REAR;
  }

  /**
   * This enumeration lists the types of center panels.
   */
  public enum CenterPanelType
  {
    /**
     * No center panel.
     */
    NONE,

    /**
     * Center panel is connected with one wall.
     */
    SINGLE,

    /**
     * Center panel is connected on both walls.
     */
    DOUBLE;
  }

  /**
   * Default vertical distance between grip and top/bottom side of front.
   */
  public final FloatValue _defaultVerticalGripOffset = new FloatValue( this, false,
                                                                       FieldValue.Protection.EDITABLE,
                                                                       "defaultVerticalGripOffset" );

  /**
   * ID of property with the preferred vertical distance between the grip and the floor of the base cabinet.
   */
  public static final String PREFERRED_GRIP_FLOOR_OFFSET = "preferredGripFloorOffset";

  /**
   * Preferred vertical distance between the grip and the floor of the base cabinet.
   */
  public final FloatValue _preferredGripFloorOffset = new FloatValue( this,
                                                                      false,
                                                                      EDITABLE,
                                                                      PREFERRED_GRIP_FLOOR_OFFSET );

  /**
   * ID of property with the position of the legs of base cabinets on the floor, in millimeters, relative to the front side of the base cabinet.
   */
  public static final String DEFAULT_LEG_FRONT_OFFSET = "defaultLegFrontOffset";

  /**
   * Position of the legs of base cabinets on the floor, in millimeters, relative to the front side of the base cabinet.
   */
  public final FloatValue _defaultLegFrontOffset = new FloatValue( this,
                                                                   false,
                                                                   EDITABLE,
                                                                   DEFAULT_LEG_FRONT_OFFSET );

  /**
   * ID of property with the position of the legs of base cabinets on the floor, in millimeters, relative to the rear side of the base cabinet.
   */
  public static final String DEFAULT_LEG_REAR_OFFSET = "defaultLegRearOffset";

  /**
   * Position of the legs of base cabinets on the floor, in millimeters, relative to the rear side of the base cabinet.
   */
  public final FloatValue _defaultLegRearOffset = new FloatValue( this,
                                                                  false,
                                                                  EDITABLE,
                                                                  DEFAULT_LEG_REAR_OFFSET );

  /**
   * ID of property with the position of the legs of base cabinets on the floor, in millimeters, relative to the sides of the base cabinet.
   */
  public static final String DEFAULT_LEG_SIDE_OFFSET = "defaultLegSideOffset";

  /**
   * Position of the legs of base cabinets on the floor, in millimeters, relative to the sides of the base cabinet.
   */
  public final FloatValue _defaultLegSideOffset = new FloatValue( this,
                                                                  false,
                                                                  EDITABLE,
                                                                  DEFAULT_LEG_SIDE_OFFSET );

  /**
   * ID of property with the maximum distance between lath legs, in millimeters.
   */
  public static final String SUSPENSION_LATH_CAPACITY = "suspensionLathCapacity";

  /**
   * Maximum distance between lath legs, in millimeters.
   */
  public final FloatValue _suspensionLathCapacity = new FloatValue( this,
                                                                    false,
                                                                    EDITABLE,
                                                                    SUSPENSION_LATH_CAPACITY );

  /**
   * ID of property indicating whether bounding box edgeband is available.
   */
  public static final String BOUNDING_BOX_EDGEBAND = "boundingBoxEdgeband";

  /**
   * Indicates whether bounding box edgeband is available.
   */
  public final BooleanValue _boundingBoxEdgeband = new BooleanValue( this,
                                                                     false,
                                                                     EDITABLE,
                                                                     BOUNDING_BOX_EDGEBAND );

  /**
   * ID of property indicating whether arbitrary straight edgeband is available.
   */
  public static final String ARBITRARY_STRAIGHT_EDGEBAND = "arbitraryStraightEdgeband";

  /**
   * Indicates whether arbitrary straight edgeband is available.
   */
  public final BooleanValue _arbitraryStraightEdgeband = new BooleanValue( this,
                                                                           false,
                                                                           EDITABLE,
                                                                           ARBITRARY_STRAIGHT_EDGEBAND );

  /**
   * ID of property indicating whether arbitrary arc edgeband is available.
   */
  public static final String ARBITRARY_ARC_EDGEBAND = "arbitraryArcEdgeband";

  /**
   * Indicates whether arbitrary arc edgeband is available.
   */
  public final BooleanValue _arbitraryArcEdgeband = new BooleanValue( this,
                                                                      false,
                                                                      EDITABLE,
                                                                      ARBITRARY_ARC_EDGEBAND );

  /**
   * ID of property indicating whether bounding box horizontal holes are allowed.
   */
  public static final String BOUNDING_BOX_HORIZONTAL_HOLE_ALLOWED = "boundingBoxHorizontalHoleAllowed";

  /**
   * Indicates whether bounding box horizontal holes are allowed.
   */
  public final BooleanValue _boundingBoxHorizontalHoleAllowed = new BooleanValue( this,
                                                                                  false,
                                                                                  EDITABLE,
                                                                                  BOUNDING_BOX_HORIZONTAL_HOLE_ALLOWED );

  /**
   * ID of property indicating whether coaxial horizontal holes are allowed.
   */
  public static final String COAXIAL_HORIZONTAL_HOLE_ALLOWED = "coaxialHorizontalHoleAllowed";

  /**
   * Indicates whether coaxial horizontal holes are allowed.
   */
  public final BooleanValue _coaxialHorizontalHoleAllowed = new BooleanValue( this,
                                                                              false,
                                                                              EDITABLE,
                                                                              COAXIAL_HORIZONTAL_HOLE_ALLOWED );

  /**
   * ID of property indicating whether arbitrary horizontal holes are allowed.
   */
  public static final String ARBITRARY_HORIZONTAL_HOLE_ALLOWED = "arbitraryHorizontalHoleAllowed";

  /**
   * Indicates whether arbitrary horizontal holes are allowed.
   */
  public final BooleanValue _arbitraryHorizontalHoleAllowed = new BooleanValue( this,
                                                                                false,
                                                                                EDITABLE,
                                                                                ARBITRARY_HORIZONTAL_HOLE_ALLOWED );

  /**
   * ID of property indicating whether arbitrary holes are allowed.
   */
  public static final String ARBITRARY_HOLE_ALLOWED = "arbitraryHoleAllowed";

  /**
   * Indicates whether arbitrary holes are allowed.
   */
  public final BooleanValue _arbitraryHoleAllowed = new BooleanValue( this,
                                                                      false,
                                                                      EDITABLE,
                                                                      ARBITRARY_HOLE_ALLOWED );

  /**
   * ID of property with the diameter ranges that allow user defined holes.
   */
  public static final String USER_HOLE_DIAMETER_RANGES = "userHoleDiameterRanges";

  /**
   * The diameter ranges that allow user defined holes.
   */
  public final RomAggregation<DiameterRange> _userHoleDiameterRanges = new RomAggregation<>( this,
                                                                                             false,
                                                                                             AUTOMATIC,
                                                                                             USER_HOLE_DIAMETER_RANGES,
                                                                                             new ReferenceValue<>( this,
                                                                                                                   false,
                                                                                                                   AUTOMATIC,
                                                                                                                   null ) );

  /**
   * ID of property with the default gap between the cabinet boundary and vertical fronts, in millimeters.
   */
  public static final String DEFAULT_VERTICAL_FRONT_GAP = "defaultVerticalFrontGap";

  /**
   * Default gap between the cabinet boundary and vertical fronts, in millimeters.
   */
  public final FloatValue _defaultVerticalFrontGap = new FloatValue( this,
                                                                     false,
                                                                     EDITABLE,
                                                                     DEFAULT_VERTICAL_FRONT_GAP );

  /**
   * ID of property with the default gap between the cabinet boundary and horizontal fronts, in millimeters.
   */
  public static final String DEFAULT_HORIZONTAL_FRONT_GAP = "defaultHorizontalFrontGap";

  /**
   * Default gap between the cabinet boundary and horizontal fronts, in millimeters.
   */
  public final FloatValue _defaultHorizontalFrontGap = new FloatValue( this,
                                                                       false,
                                                                       EDITABLE,
                                                                       DEFAULT_HORIZONTAL_FRONT_GAP );

  /**
   * ID of property with the default vertical front gap for overlay along the side of a cabinet, in millimeters.
   */
  public static final String DEFAULT_VERTICAL_OVERLAY_FRONT_GAP = "defaultVerticalOverlayFrontGap";

  /**
   * Default vertical front gap for overlay along the side of a cabinet, in millimeters.
   */
  public final FloatValue _defaultVerticalOverlayFrontGap = new FloatValue( this,
                                                                            false,
                                                                            EDITABLE,
                                                                            DEFAULT_VERTICAL_OVERLAY_FRONT_GAP );

  /**
   * ID of property with the default horizontal front gap for overlay along the side of a cabinet, in millimeters.
   */
  public static final String DEFAULT_HORIZONTAL_OVERLAY_FRONT_GAP = "defaultHorizontalOverlayFrontGap";

  /**
   * Default horizontal front gap for overlay along the side of a cabinet, in millimeters.
   */
  public final FloatValue _defaultHorizontalOverlayFrontGap = new FloatValue( this,
                                                                              false,
                                                                              EVALUATED,
                                                                              DEFAULT_HORIZONTAL_OVERLAY_FRONT_GAP );

  /**
   * ID of property with the default vertical front gap for inset along the side of a cabinet, in millimeters.
   */
  public static final String DEFAULT_VERTICAL_INSET_FRONT_GAP = "defaultVerticalInsetFrontGap";

  /**
   * Default vertical front gap for inset along the side of a cabinet, in millimeters.
   */
  public final FloatValue _defaultVerticalInsetFrontGap = new FloatValue( this,
                                                                          false,
                                                                          EDITABLE,
                                                                          DEFAULT_VERTICAL_INSET_FRONT_GAP );

  /**
   * ID of property with the default horizontal front gap for inset along the side of a cabinet, in millimeters.
   */
  public static final String DEFAULT_HORIZONTAL_INSET_FRONT_GAP = "defaultHorizontalInsetFrontGap";

  /**
   * Default horizontal front gap for inset along the side of a cabinet, in millimeters.
   */
  public final FloatValue _defaultHorizontalInsetFrontGap = new FloatValue( this,
                                                                            false,
                                                                            EDITABLE,
                                                                            DEFAULT_HORIZONTAL_INSET_FRONT_GAP );

  /**
   * ID of property with the default overlay connection for an outer wall overlay.
   */
  public static final String DEFAULT_OUTER_WALL_OVERLAY_CONNECTION = "defaultOuterWallOverlayConnection";

  /**
   * Default overlay connection for an outer wall overlay.
   */
  public final EnumValue<ConnectionType> _defaultOuterWallOverlayConnection = new EnumValue<>( this,
                                                                                               false,
                                                                                               EDITABLE,
                                                                                               DEFAULT_OUTER_WALL_OVERLAY_CONNECTION,
                                                                                               ConnectionType.class );

  /**
   * ID of property with the default gap between the cabinet boundary and an outer wall overlay front, in millimeters.
   */
  public static final String DEFAULT_OUTER_WALL_OVERLAY_FRONT_GAP = "defaultOuterWallOverlayFrontGap";

  /**
   * Default gap between the cabinet boundary and an outer wall overlay front, in millimeters.
   */
  public final FloatValue _defaultOuterWallOverlayFrontGap = new FloatValue( this,
                                                                            false,
                                                                            EDITABLE,
                                                                            DEFAULT_OUTER_WALL_OVERLAY_FRONT_GAP );

  /**
   * ID of property with the default front gap for an outer wall inset, in millimeters.
   */
  public static final String DEFAULT_OUTER_WALL_INSET_FRONT_GAP = "defaultOuterWallInsetFrontGap";

  /**
   * Default front gap for an outer wall inset, in millimeters.
   */
  public final FloatValue _defaultOuterWallInsetFrontGap = new FloatValue( this,
                                                                          false,
                                                                          EDITABLE,
                                                                          DEFAULT_OUTER_WALL_INSET_FRONT_GAP );

  /**
   * ID of property with the default overlay connection for the ceiling overlay.
   */
  public static final String DEFAULT_CEILING_OVERLAY_CONNECTION = "defaultCeilingOverlayConnection";

  /**
   * Default overlay connection for the ceiling overlay.
   */
  public final EnumValue<ConnectionType> _defaultCeilingOverlayConnection = new EnumValue<>( this,
                                                                                             false,
                                                                                             EDITABLE,
                                                                                             DEFAULT_CEILING_OVERLAY_CONNECTION,
                                                                                             ConnectionType.class );

  /**
   * ID of property with the default gap between the cabinet boundary and ceiling overlay fronts, in millimeters.
   */
  public static final String DEFAULT_CEILING_OVERLAY_FRONT_GAP = "defaultCeilingOverlayFrontGap";

  /**
   * Default gap between the cabinet boundary and ceiling overlay fronts, in millimeters.
   */
  public final FloatValue _defaultCeilingOverlayFrontGap = new FloatValue( this,
                                                                           false,
                                                                           EVALUATED,
                                                                           DEFAULT_CEILING_OVERLAY_FRONT_GAP );

  /**
   * ID of property with the default front gap for a ceiling inset, in millimeters.
   */
  public static final String DEFAULT_CEILING_INSET_FRONT_GAP = "defaultCeilingInsetFrontGap";

  /**
   * Default front gap for a ceiling inset, in millimeters.
   */
  public final FloatValue _defaultCeilingInsetFrontGap = new FloatValue( this,
                                                                         false,
                                                                         EDITABLE,
                                                                         DEFAULT_CEILING_INSET_FRONT_GAP );

  /**
   * ID of property with the default overlay connection for the floor overlay.
   */
  public static final String DEFAULT_FLOOR_OVERLAY_CONNECTION = "defaultFloorOverlayConnection";

  /**
   * Default overlay connection for the floor overlay.
   */
  public final EnumValue<ConnectionType> _defaultFloorOverlayConnection = new EnumValue<>( this,
                                                                                           false,
                                                                                           EDITABLE,
                                                                                           DEFAULT_FLOOR_OVERLAY_CONNECTION,
                                                                                           ConnectionType.class );

  /**
   * ID of property with the default gap between the cabinet boundary and floor overlay fronts, in millimeters.
   */
  public static final String DEFAULT_FLOOR_OVERLAY_FRONT_GAP = "defaultFloorOverlayFrontGap";

  /**
   * Default gap between the cabinet boundary and floor overlay fronts, in millimeters.
   */
  public final FloatValue _defaultFloorOverlayFrontGap = new FloatValue( this,
                                                                         false,
                                                                         EVALUATED,
                                                                         DEFAULT_FLOOR_OVERLAY_FRONT_GAP );

  /**
   * ID of property with the default front gap for a floor inset, in millimeters.
   */
  public static final String DEFAULT_FLOOR_INSET_FRONT_GAP = "defaultFloorInsetFrontGap";

  /**
   * Default front gap for a floor inset, in millimeters.
   */
  public final FloatValue _defaultFloorInsetFrontGap = new FloatValue( this,
                                                                       false,
                                                                       EDITABLE,
                                                                       DEFAULT_FLOOR_INSET_FRONT_GAP );

  /**
   * ID of property with the minimum front gap, in millimeters.
   */
  public static final String MINIMUM_FRONT_GAP = "minimumFrontGap";

  /**
   * Minimum front gap, in millimeters.
   */
  public final FloatValue _minimumFrontGap = new FloatValue( this,
                                                             false,
                                                             EDITABLE,
                                                             MINIMUM_FRONT_GAP );

  /**
   * ID of property with the maximum front gap, in millimeters.
   */
  public static final String MAXIMUM_FRONT_GAP = "maximumFrontGap";

  /**
   * Maximum front gap, in millimeters.
   */
  public final FloatValue _maximumFrontGap = new FloatValue( this,
                                                             false,
                                                             EDITABLE,
                                                             MAXIMUM_FRONT_GAP );

  /**
   * ID of property with the default type of center panel.
   */
  public static final String DEFAULT_CENTER_PANEL_TYPE = "defaultCenterPanelType";

  /**
   * Default type of center panel.
   */
  public final EnumValue<CenterPanelType> _defaultCenterPanelType = new EnumValue<>( this,
                                                                                     false,
                                                                                     EDITABLE,
                                                                                     DEFAULT_CENTER_PANEL_TYPE,
                                                                                     CenterPanelType.class );

  /**
   * ID of property with the default depth of the center panel, in millimeters.
   */
  public static final String DEFAULT_CENTER_PANEL_DEPTH = "defaultCenterPanelDepth";

  /**
   * Default depth of the center panel, in millimeters.
   */
  public final FloatValue _defaultCenterPanelDepth = new FloatValue( this,
                                                                     false,
                                                                     EDITABLE,
                                                                     DEFAULT_CENTER_PANEL_DEPTH );

  /**
   * ID of property indicating whether the center panel uses a fixed connector.
   */
  public static final String USE_FIXED_CENTER_PANEL_CONNECTOR = "useFixedCenterPanelConnector";

  /**
   * Indicates whether the center panel uses a fixed connector.
   */
  public final BooleanValue _useFixedCenterPanelConnector = new BooleanValue( this,
                                                                             false,
                                                                             EDITABLE,
                                                                             USE_FIXED_CENTER_PANEL_CONNECTOR );

  /**
   * ID of property with the name of the connection system used for center panels.
   */
  public static final String CENTER_PANEL_CONNECTION_SYSTEM_NAME = "centerPanelConnectionSystemName";

  /**
   * Name of the connection system used for center panels.
   */
  public final StringValue _centerPanelConnectionSystemName = new StringValue( this,
                                                                              false,
                                                                              EDITABLE,
                                                                              CENTER_PANEL_CONNECTION_SYSTEM_NAME );

  /**
   * ID of property indicating whether the top border is enabled by default.
   */
  public static final String DEFAULT_TOP_BORDER_ENABLED = "defaultTopBorderEnabled";

  /**
   * Indicates whether the top border is enabled by default.
   */
  public final BooleanValue _defaultTopBorderEnabled = new BooleanValue( this,
                                                                         false,
                                                                         EDITABLE,
                                                                         DEFAULT_TOP_BORDER_ENABLED );

  /**
   * ID of property with the default height of the top border, in millimeters.
   */
  public static final String DEFAULT_TOP_BORDER_HEIGHT = "defaultTopBorderHeight";

  /**
   * Default height of the top border, in millimeters.
   */
  public final FloatValue _defaultTopBorderHeight = new FloatValue( this,
                                                                    false,
                                                                    EDITABLE,
                                                                    DEFAULT_TOP_BORDER_HEIGHT );

  /**
   * ID of property indicating whether the bottom border is enabled by default.
   */
  public static final String DEFAULT_BOTTOM_BORDER_ENABLED = "defaultBottomBorderEnabled";

  /**
   * Indicates whether the bottom border is enabled by default.
   */
  public final BooleanValue _defaultBottomBorderEnabled = new BooleanValue( this,
                                                                            false,
                                                                            EDITABLE,
                                                                            DEFAULT_BOTTOM_BORDER_ENABLED );

  /**
   * ID of property with the default height of the bottom border, in millimeters.
   */
  public static final String DEFAULT_BOTTOM_BORDER_HEIGHT = "defaultBottomBorderHeight";

  /**
   * Default height of the bottom border, in millimeters.
   */
  public final FloatValue _defaultBottomBorderHeight = new FloatValue( this,
                                                                       false,
                                                                       EDITABLE,
                                                                       DEFAULT_BOTTOM_BORDER_HEIGHT );

  /**
   * ID of property with the default vertical overlay connection.
   */
  public static final String DEFAULT_VERTICAL_OVERLAY_CONNECTION = "defaultVerticalOverlayConnection";

  /**
   * Default vertical overlay connection.
   */
  public final EnumValue<ConnectionType> _defaultVerticalOverlayConnection = new EnumValue<>( this,
                                                                                              false,
                                                                                              EDITABLE,
                                                                                              DEFAULT_VERTICAL_OVERLAY_CONNECTION,
                                                                                              ConnectionType.class );

  /**
   * ID of property with the default horizontal overlay connection.
   */
  public static final String DEFAULT_HORIZONTAL_OVERLAY_CONNECTION = "defaultHorizontalOverlayConnection";

  /**
   * Default horizontal overlay connection.
   */
  public final EnumValue<ConnectionType> _defaultHorizontalOverlayConnection = new EnumValue<>( this,
                                                                                                false,
                                                                                                EDITABLE,
                                                                                                DEFAULT_HORIZONTAL_OVERLAY_CONNECTION,
                                                                                                ConnectionType.class );

  /**
   * ID of property with the front molds that may be used on fronts.
   */
  public static final String FRONT_MOLDS = "frontMolds";

  /**
   * The front molds that may be used on fronts.
   */
  public final RomAggregation<DoorMold> _frontMolds = new RomAggregation<>( this,
                                                                            false,
                                                                            AUTOMATIC,
                                                                            FRONT_MOLDS,
                                                                            new ReferenceValue<>( this,
                                                                                                  false,
                                                                                                  AUTOMATIC,
                                                                                                  null ) );

  /**
   * ID of property with the gap between two doors next to each other, in millimeters.
   */
  public static final String DOUBLE_DOOR_GAP = "doubleDoorGap";

  /**
   * Gap between two doors next to each other, in millimeters.
   */
  public final FloatValue _doubleDoorGap = new FloatValue( this,
                                                           false,
                                                           EDITABLE,
                                                           DOUBLE_DOOR_GAP );

  /**
   * ID of property with the systems that can be chosen for the rear of cabinets.
   */
  public static final String CABINET_REAR_SYSTEMS = "cabinetRearSystems";

  /**
   * The systems that can be chosen for the rear of cabinets.
   */
  public final RomAggregation<CabinetRearSystem> _cabinetRearSystems = new RomAggregation<>( this,
                                                                                             false,
                                                                                             AUTOMATIC,
                                                                                             CABINET_REAR_SYSTEMS,
                                                                                             new ReferenceValue<>( this,
                                                                                                                   false,
                                                                                                                   AUTOMATIC,
                                                                                                                   null ) );

  /**
   * ID of property with the name of the default rear system.
   */
  public static final String DEFAULT_CABINET_REAR_SYSTEM_NAME = "defaultCabinetRearSystemName";

  /**
   * Name of the default rear system.
   */
  public final StringValue _defaultCabinetRearSystemName = new StringValue( this,
                                                                           false,
                                                                           EVALUATED,
                                                                           DEFAULT_CABINET_REAR_SYSTEM_NAME );

  /**
   * ID of property with the name of the default rear system for corner cabinets.
   */
  public static final String DEFAULT_CORNER_CABINET_REAR_SYSTEM_NAME = "defaultCornerCabinetRearSystemName";

  /**
   * Name of the default rear system for corner cabinets.
   */
  public final StringValue _defaultCornerCabinetRearSystemName = new StringValue( this,
                                                                                 false,
                                                                                 EVALUATED,
                                                                                 DEFAULT_CORNER_CABINET_REAR_SYSTEM_NAME );

  /**
   * ID of property with the systems that can be chosen for places where parts are grooved into each other.
   */
  public static final String GROOVE_SYSTEMS = "grooveSystems";

  /**
   * The systems that can be chosen for places where parts are grooved into each other.
   */
  public final RomAggregation<GrooveSystem> _grooveSystems = new RomAggregation<>( this,
                                                                                   false,
                                                                                   AUTOMATIC,
                                                                                   GROOVE_SYSTEMS,
                                                                                   new ReferenceValue<>( this,
                                                                                                         false,
                                                                                                         AUTOMATIC,
                                                                                                         null ) );

  /**
   * ID of property with the name of the default groove system.
   */
  public static final String DEFAULT_GROOVE_SYSTEM_NAME = "defaultGrooveSystemName";

  /**
   * Name of the default groove system.
   */
  public final StringValue _defaultGrooveSystemName = new StringValue( this,
                                                                      false,
                                                                      EDITABLE,
                                                                      DEFAULT_GROOVE_SYSTEM_NAME );

  /**
   * ID of property with the default groove system to be used for grooves.
   */
  public static final String DEFAULT_GROOVE_SYSTEM = "defaultGrooveSystem";

  /**
   * Default groove system to be used for grooves.
   */
  public final ReferenceValue<GrooveSystem> _defaultGrooveSystem = new ReferenceValue<>( this,
                                                                                         true,
                                                                                         DERIVED,
                                                                                         DEFAULT_GROOVE_SYSTEM );

  /**
   * ID of property with the default distance between system holes, in millimeters.
   */
  public static final String DEFAULT_SYSTEM_HOLE_GRID_DISTANCE = "defaultSystemHoleGridDistance";

  /**
   * Default distance between system holes, in millimeters.
   */
  public final FloatValue _defaultSystemHoleGridDistance = new FloatValue( this,
                                                                           false,
                                                                           EDITABLE,
                                                                           DEFAULT_SYSTEM_HOLE_GRID_DISTANCE );

  /**
   * ID of property with the default lower limit of system holes.
   */
  public static final String DEFAULT_SYSTEM_HOLE_LOWER_LIMIT = "defaultSystemHoleLowerLimit";

  /**
   * Default lower limit of system holes.
   */
  public final FloatValue _defaultSystemHoleLowerLimit = new FloatValue( this,
                                                                         false,
                                                                         EVALUATED,
                                                                         DEFAULT_SYSTEM_HOLE_LOWER_LIMIT );

  /**
   * ID of property with the default upper limit of system holes.
   */
  public static final String DEFAULT_SYSTEM_HOLE_UPPER_LIMIT = "defaultSystemHoleUpperLimit";

  /**
   * Default upper limit of system holes.
   */
  public final FloatValue _defaultSystemHoleUpperLimit = new FloatValue( this,
                                                                         false,
                                                                         EVALUATED,
                                                                         DEFAULT_SYSTEM_HOLE_UPPER_LIMIT );

  /**
   * ID of property with the default depth positions of system holes.
   */
  public static final String DEFAULT_SYSTEM_HOLE_DEPTH_POSITIONS = "defaultSystemHoleDepthPositions";

  /**
   * Default depth positions of system holes.
   */
  public final RomAggregation<Double> _defaultSystemHoleDepthPositions = new RomAggregation<>( this,
                                                                                               false,
                                                                                               AUTOMATIC,
                                                                                               DEFAULT_SYSTEM_HOLE_DEPTH_POSITIONS,
                                                                                               new FloatValue( this,
                                                                                                               false,
                                                                                                               AUTOMATIC,
                                                                                                               null ) );

  /**
   * ID of property with the default diameter of system holes.
   */
  public static final String DEFAULT_SYSTEM_HOLE_DIAMETER = "defaultSystemHoleDiameter";

  /**
   * Default diameter of system holes.
   */
  public final FloatValue _defaultSystemHoleDiameter = new FloatValue( this,
                                                                       false,
                                                                       EDITABLE,
                                                                       DEFAULT_SYSTEM_HOLE_DIAMETER );

  /**
   * ID of property with the default depth of system holes.
   */
  public static final String DEFAULT_SYSTEM_HOLE_DEPTH = "defaultSystemHoleDepth";

  /**
   * Default depth of system holes.
   */
  public final FloatValue _defaultSystemHoleDepth = new FloatValue( this,
                                                                    false,
                                                                    EDITABLE,
                                                                    DEFAULT_SYSTEM_HOLE_DEPTH );

  /**
   * ID of property with the available connection systems.
   */
  public static final String CONNECTION_SYSTEMS = "connectionSystems";

  /**
   * The available connection systems.
   */
  public final RomAggregation<ConnectionSystem> _connectionSystems = new RomAggregation<>( this,
                                                                                           false,
                                                                                           AUTOMATIC,
                                                                                           CONNECTION_SYSTEMS,
                                                                                           new ReferenceValue<>( this,
                                                                                                                 false,
                                                                                                                 AUTOMATIC,
                                                                                                                 null ) );

  /**
   * ID of property with the name of the connection system for free shelves.
   */
  public static final String FREE_SHELF_CONNECTION_SYSTEM_NAME = "freeShelfConnectionSystemName";

  /**
   * Name of the connection system for free shelves.
   */
  public final StringValue _freeShelfConnectionSystemName = new StringValue( this,
                                                                            false,
                                                                            EDITABLE,
                                                                            FREE_SHELF_CONNECTION_SYSTEM_NAME );

  /**
   * ID of property with the name of the connection system for connected shelves.
   */
  public static final String CONNECTED_SHELF_CONNECTION_SYSTEM_NAME = "connectedShelfConnectionSystemName";

  /**
   * Name of the connection system for connected shelves.
   */
  public final StringValue _connectedShelfConnectionSystemName = new StringValue( this,
                                                                                 false,
                                                                                 EVALUATED,
                                                                                 CONNECTED_SHELF_CONNECTION_SYSTEM_NAME );

  /**
   * ID of property with the name of the connection system for inner walls.
   */
  public static final String INNER_WALL_CONNECTION_SYSTEM_NAME = "innerWallConnectionSystemName";

  /**
   * Name of the connection system for inner walls.
   */
  public final StringValue _innerWallConnectionSystemName = new StringValue( this,
                                                                            false,
                                                                            EDITABLE,
                                                                            INNER_WALL_CONNECTION_SYSTEM_NAME );

  /**
   * ID of property with the available hinge systems.
   */
  public static final String HINGE_SYSTEMS = "hingeSystems";

  /**
   * The available hinge systems.
   */
  public final RomAggregation<HingeSystem> _hingeSystems = new RomAggregation<>( this,
                                                                                 false,
                                                                                 AUTOMATIC,
                                                                                 HINGE_SYSTEMS,
                                                                                 new ReferenceValue<>( this,
                                                                                                       false,
                                                                                                       AUTOMATIC,
                                                                                                       null ) );

  /**
   * ID of property with the available front drawer systems.
   */
  public static final String FRONT_DRAWER_SYSTEMS = "frontDrawerSystems";

  /**
   * The available front drawer systems.
   */
  public final RomAggregation<FrontDrawerSystem> _frontDrawerSystems = new RomAggregation<>( this,
                                                                                             false,
                                                                                             AUTOMATIC,
                                                                                             FRONT_DRAWER_SYSTEMS,
                                                                                             new ReferenceValue<>( this,
                                                                                                                   false,
                                                                                                                   AUTOMATIC,
                                                                                                                   null ) );

  /**
   * ID of property with the available inner drawer systems.
   */
  public static final String INNER_DRAWER_SYSTEMS = "innerDrawerSystems";

  /**
   * The available inner drawer systems.
   */
  public final RomAggregation<InnerDrawerSystem> _innerDrawerSystems = new RomAggregation<>( this,
                                                                                             false,
                                                                                             AUTOMATIC,
                                                                                             INNER_DRAWER_SYSTEMS,
                                                                                             new ReferenceValue<>( this,
                                                                                                                   false,
                                                                                                                   AUTOMATIC,
                                                                                                                   null ) );

  /**
   * ID of property with the available damper systems.
   */
  public static final String DAMPER_SYSTEMS = "damperSystems";

  /**
   * The available damper systems.
   */
  public final RomAggregation<DamperSystem> _damperSystems = new RomAggregation<>( this,
                                                                                   false,
                                                                                   AUTOMATIC,
                                                                                   DAMPER_SYSTEMS,
                                                                                   new ReferenceValue<>( this,
                                                                                                         false,
                                                                                                         AUTOMATIC,
                                                                                                         null ) );

  /**
   * ID of property with the available drawer area systems.
   */
  public static final String DRAWER_AREA_SYSTEMS = "drawerAreaSystems";

  /**
   * The available drawer area systems.
   */
  public final RomAggregation<DrawerAreaSystem> _drawerAreaSystems = new RomAggregation<>( this,
                                                                                           false,
                                                                                           AUTOMATIC,
                                                                                           DRAWER_AREA_SYSTEMS,
                                                                                           new ReferenceValue<>( this,
                                                                                                                 false,
                                                                                                                 AUTOMATIC,
                                                                                                                 null ) );

  /**
   * ID of property with the available retractable shelf systems.
   */
  public static final String RETRACTABLE_SHELF_SYSTEMS = "retractableShelfSystems";

  /**
   * The available retractable shelf systems.
   */
  public final RomAggregation<RetractableShelfSystem> _retractableShelfSystems = new RomAggregation<>( this,
                                                                                                       false,
                                                                                                       AUTOMATIC,
                                                                                                       RETRACTABLE_SHELF_SYSTEMS,
                                                                                                       new ReferenceValue<>( this,
                                                                                                                             false,
                                                                                                                             AUTOMATIC,
                                                                                                                             null ) );

  /**
   * ID of property with the wardrobe system.
   */
  public static final String WARDROBE_SYSTEM = "wardrobeSystem";

  /**
   * Wardrobe system.
   */
  public final ReferenceValue<AccessorySet> _wardrobeSystem = new ReferenceValue<>( this,
                                                                                    false,
                                                                                    AUTOMATIC,
                                                                                    WARDROBE_SYSTEM );

  /**
   * ID of property with the wall mounting system.
   */
  public static final String WALL_MOUNTING_SYSTEM = "wallMountingSystem";

  /**
   * Wall mounting system.
   */
  public final ReferenceValue<AccessorySet> _wallMountingSystem = new ReferenceValue<>( this,
                                                                                        false,
                                                                                        AUTOMATIC,
                                                                                        WALL_MOUNTING_SYSTEM );

  /**
   * ID of property indicating whether the edgeband is placed below the decor.
   */
  public static final String EDGEBAND_BELOW_DECOR = "edgebandBelowDecor";

  /**
   * Indicates whether the edgeband is placed below the decor.
   */
  public final BooleanValue _edgebandBelowDecor = new BooleanValue( this,
                                                                    false,
                                                                    EDITABLE,
                                                                    EDGEBAND_BELOW_DECOR );

  /**
   * ID of property indicating whether the legacy fixed front connection logic is used.
   */
  public static final String LEGACY_FIXED_FRONT_CONNECTION_LOGIC = "legacyFixedFrontConnectionLogic";

  /**
   * Indicates whether the legacy fixed front connection logic is used.
   */
  public final BooleanValue _legacyFixedFrontConnectionLogic = new BooleanValue( this,
                                                                                 false,
                                                                                 EDITABLE,
                                                                                 LEGACY_FIXED_FRONT_CONNECTION_LOGIC );

  /**
   * ID of property with the integrated sliding door systems.
   */
  public static final String INTEGRATED_SLIDING_DOOR_SYSTEMS = "integratedSlidingDoorSystems";
}
