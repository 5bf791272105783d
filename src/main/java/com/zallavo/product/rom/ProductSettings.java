package com.zallavo.product.rom;

import com.zallavo.db.Grain;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import org.jetbrains.annotations.NotNull;

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import java.util.Collection;
import org.jetbrains.annotations.Nullable;

import static com.rentario.rom.FieldValue.Protection.*;
import static com.rentario.rom.FieldValue.Protection.AUTOMATIC;
import static com.rentario.rom.FieldValue.Protection.DERIVED;
import static com.rentario.rom.FieldValue.Protection.EDITABLE;
import static com.rentario.rom.FieldValue.Protection.EVALUATED;

/**
 * Product settings, such as the default cabinet, material, side finish, drawer
 * area, shelf and wall settings, declared as ROM value fields together with
 * their name constants.
 */
public class ProductSettings
		extends RomObject
{
	/**
	 * Shelf connector kinds. Both _shelfTypeChoices and _defaultShelfConnector take their values
	 * from this enum, so adding, removing or renaming a constant changes what both fields can
	 * hold.
	 */
	public static enum Verbinder
	{
		/** Shelf is permanently attached to frame */
		VAST,

		/** Shelf is attached to frame, but may be moved in up/down direction */
		VRIJ,

		/** Shelf is separate and can be removed */
		DEMONTABEL,
	}

	/**
	 * Each name constant is the exact string passed as the field name to the value created just
	 * below it. Changing the string renames the field itself, not only the Java identifier, so the
	 * constant and its field must stay paired.
	 */
	public static final String DEFAULT_CABINET_CONSTRUCTION = "defaultCabinetConstruction";

	/**
	 * Every value is constructed with this as its owner. Java runs field initializers in
	 * declaration order, so the values are created in the order they appear in this class.
	 */
	@NotNull
	public final EnumValue<CabinetConstruction> _defaultCabinetConstruction = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_CABINET_CONSTRUCTION, CabinetConstruction.class );

	public static final String DEFAULT_CABINET_WIDTH = "defaultCabinetWidth";

	/**
	 * Width, height and depth use EVALUATED protection, while the construction type above is
	 * EDITABLE. Keep the protection the same when copying a declaration for a related setting.
	 */
	@NotNull
	public final FloatValue _defaultCabinetWidth = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_WIDTH );

	public static final String DEFAULT_CABINET_HEIGHT = "defaultCabinetHeight";

	/**
	 * Default cabinet height.
	 * <p>
	 * Default value that is derived automatically: 2000.0
	 */
	@NotNull
	public final FloatValue _defaultCabinetHeight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_HEIGHT );

	public static final String DEFAULT_CABINET_DEPTH = "defaultCabinetDepth";

	/**
	 * Default cabinet depth.
	 * <p>
	 * Default value that is derived automatically: 600.0
	 */
	@NotNull
	public final FloatValue _defaultCabinetDepth = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_DEPTH );

	public static final String TALL_CABINET_HEIGHT = "tallCabinetHeight";

	/**
	 * This is the height used for tall cabinets. It sits apart from _defaultCabinetHeight, and
	 * tallCabinetTopSideFinish below gives tall cabinets their own top finish.
	 */
	public final FloatValue _tallCabinetHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TALL_CABINET_HEIGHT );

	public static final String DEFAULT_MAIN_MATERIAL = "defaultMainMaterial";

	/**
	 * Default material for cabinet panels.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultMainMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_MAIN_MATERIAL );

	public static final String DEFAULT_FRONT_MATERIAL = "defaultFrontMaterial";

	/**
	 * Default material for fronts. Derived from the default main material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultFrontMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_FRONT_MATERIAL );

	/**
	 * Each default material reference is followed by three flags: type, thickness and decor. The
	 * same pattern repeats for front, back and end panel materials, so a new material slot should
	 * follow it.
	 */
	public static final String FIXED_FRONT_MATERIAL_TYPE = "fixedFrontMaterialType";

	/**
	 * Determines whether the material type of fronts is fixed.
	 * <p>
	 * Default value that is derived automatically: false
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedFrontMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_FRONT_MATERIAL_TYPE );

	public static final String FIXED_FRONT_MATERIAL_THICKNESS = "fixedFrontMaterialThickness";

	/**
	 * Determines whether the material thickness of fronts is fixed.
	 * <p>
	 * Default value that is derived automatically: false
	 */
	public final BooleanValue _fixedFrontMaterialThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_FRONT_MATERIAL_THICKNESS );

	public static final String FIXED_THICKNESS_MARGIN = "fixedThicknessMargin";

	/**
	 * This is the only margin among the fixed-material settings, and it is declared between the
	 * front thickness and front decor flags.
	 */
	public final FloatValue _fixedThicknessMargin = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FIXED_THICKNESS_MARGIN );

	public static final String FIXED_FRONT_MATERIAL_DECOR = "fixedFrontMaterialDecor";

	/**
	 * Determines whether the material decor of fronts is fixed.
	 * <p>
	 * Default value that is derived automatically: false
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedFrontMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_FRONT_MATERIAL_DECOR );

	public static final String DEFAULT_BACK_MATERIAL = "defaultBackMaterial";

	/**
	 * Default material for cabinet backs. Derived from the default main material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultBackMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_BACK_MATERIAL );

	public static final String FIXED_BACK_MATERIAL_TYPE = "fixedBackMaterialType";

	/**
	 * Determines whether the material type of cabinet backs is fixed.
	 * <p>
	 * Default value that is derived automatically: false
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedBackMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_BACK_MATERIAL_TYPE );

	public static final String FIXED_BACK_MATERIAL_THICKNESS = "fixedBackMaterialThickness";

	/**
	 * Back thickness is fixed, so changing main thickness does not impact back
	 * thickness.
	 */
	public final BooleanValue _fixedBackMaterialThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_BACK_MATERIAL_THICKNESS );

	public static final String FIXED_BACK_MATERIAL_DECOR = "fixedBackMaterialDecor";

	/**
	 * Determines whether the material decor of cabinet backs is fixed.
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedBackMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_BACK_MATERIAL_DECOR );

	public static final String DEFAULT_END_PANEL_MATERIAL = "defaultEndPanelMaterial";

	/**
	 * Default material for cabinet end panels.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultEndPanelMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_END_PANEL_MATERIAL );

	public static final String FIXED_END_PANEL_MATERIAL_TYPE = "fixedEndPanelMaterialType";

	/**
	 * End material type is fixed, so changing main material type does not
	 * impact the end material type.
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedEndPanelMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_END_PANEL_MATERIAL_TYPE );

	public static final String FIXED_END_PANEL_MATERIAL_THICKNESS = "fixedEndPanelMaterialThickness";

	/**
	 * End thickness is fixed, so changing main material does not impact end
	 * material thickness.
	 */
	public final BooleanValue _fixedEndPanelMaterialThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_END_PANEL_MATERIAL_THICKNESS );

	public static final String FIXED_END_PANEL_MATERIAL_DECOR = "fixedEndPanelMaterialDecor";

	/**
	 * Determines whether the material decor of cabinet end panels is fixed.
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedEndPanelMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_END_PANEL_MATERIAL_DECOR );

	/**
	 * Each cabinet side has its own default finish, declared as an EVALUATED EnumValue of
	 * PanelSettings.SideFinishType.
	 */
	public static final String DEFAULT_CABINET_FRONT_SIDE_FINISH = "defaultCabinetFrontSideFinish";

	/**
	 * Default front side finish for cabinet panels.
	 */
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetFrontSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_FRONT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_REAR_SIDE_FINISH = "defaultCabinetRearSideFinish";

	/**
	 * Default rear side finish for cabinet panels.
	 */
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetRearSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_REAR_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_TOP_SIDE_FINISH = "defaultCabinetTopSideFinish";

	/**
	 * Default top side finish for cabinet panels.
	 */
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetTopSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_TOP_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_PREFER_EDGEBAND_ON_TOP = "defaultPreferEdgebandOnTop";

	/**
	 * Determines whether edgeband is preferred on top by default.
	 */
	@NotNull
	public final BooleanValue _defaultPreferEdgebandOnTop = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_PREFER_EDGEBAND_ON_TOP );

	/**
	 * Tall cabinets override only the top side finish. Every other side uses the default cabinet
	 * finish.
	 */
	public static final String TALL_CABINET_TOP_SIDE_FINISH = "tallCabinetTopSideFinish";

	/**
	 * Top side finish for tall cabinets.
	 */
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _tallCabinetTopSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, TALL_CABINET_TOP_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_BOTTOM_SIDE_FINISH = "defaultCabinetBottomSideFinish";

	/**
	 * Default bottom side finish for cabinet panels.
	 */
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetBottomSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_BOTTOM_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_LEFT_SIDE_FINISH = "defaultCabinetLeftSideFinish";

	/**
	 * Default side finish of left panel for all cabinet levels.
	 */
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetLeftSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_LEFT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_RIGHT_SIDE_FINISH = "defaultCabinetRightSideFinish";

	/**
	 * Default side finish of right panel for all cabinet levels.
	 */
	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetRightSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_RIGHT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String RACK_SYSTEMS = "rackSystems";

	/**
	 * The aggregation gets its own ReferenceValue as an element template. That template has a null
	 * name and AUTOMATIC protection because it describes one entry of the list, not a named field
	 * of this object. The same holds for the other aggregations in this class.
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public final RomAggregation<RackSystem> _rackSystems = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, RACK_SYSTEMS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String PREFERRED_DRAWER_FRONT_GRAIN = "preferredDrawerFrontGrain";

	/**
	 * The preferred grain direction of the drawer side panel "front".
	 */
	@NotNull
	public final EnumValue<Grain> _preferredDrawerFrontGrain = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, PREFERRED_DRAWER_FRONT_GRAIN, Grain.class );

	public static final String DRAWER_AREA_FRONT_DISTANCE = "drawerAreaFrontDistance";

	/**
	 * The distance between the face frame and the front of the drawer.
	 */
	@NotNull
	public final FloatValue _drawerAreaFrontDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_FRONT_DISTANCE );

	public static final String DRAWER_AREA_INNER_DRAWER_FRONT_DISTANCE = "drawerAreaInnerDrawerFrontDistance";

	/**
	 * The distance between the front of a 'regular' drawer and the front of an 'inner' drawer.
	 */
	@NotNull
	public final FloatValue _drawerAreaInnerDrawerFrontDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_INNER_DRAWER_FRONT_DISTANCE );

	public static final String DEFAULT_DRAWER_AREA_WALLS_ENABLED = "defaultDrawerAreaWallsEnabled";

	/**
	 * Whether drawer areas have 'walls' generated by default.
	 */
	@NotNull
	public final BooleanValue _defaultDrawerAreaWallsEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_DRAWER_AREA_WALLS_ENABLED );

	/**
	 * Connection systems are stored as plain names in StringValue fields, not as references. This
	 * applies to the filler here and to the wall system below.
	 */
	public static final String DRAWER_AREA_FILLER_CONNECTION_SYSTEM_NAME = "drawerAreaFillerConnectionSystemName";

	/**
	 * The name of the connection system of a drawer area filler.
	 */
	public final StringValue _drawerAreaFillerConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_FILLER_CONNECTION_SYSTEM_NAME );

	public static final String DRAWER_AREA_FILLER_WIDTH = "drawerAreaFillerWidth";

	/**
	 * The width of a drawer area filler.
	 */
	@NotNull
	public final FloatValue _drawerAreaFillerWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_FILLER_WIDTH );

	public static final String DRAWER_AREA_FILLER_MATERIAL_PREFERENCE = "drawerAreaFillerMaterialPreference";

	/**
	 * Unlike the other drawer area settings, the filler material preference uses EVALUATED
	 * protection.
	 */
	@NotNull
	public final StringValue _drawerAreaFillerMaterialPreference = new StringValue( this, false, FieldValue.Protection.EVALUATED, DRAWER_AREA_FILLER_MATERIAL_PREFERENCE );

	public static final String DRAWER_AREA_FIXED_HEIGHT = "drawerAreaFixedHeight";

	/** Fixed height of the drawer area. */
	@NotNull
	public final FloatValue _drawerAreaFixedHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_FIXED_HEIGHT );

	public static final String DRAWER_AREA_MINIMUM_HEIGHT = "drawerAreaMinimumHeight";
	/** Minimum height of the drawer area. */
	@NotNull
	public final FloatValue _drawerAreaMinimumHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_MINIMUM_HEIGHT );

	public static final String DRAWER_AREA_WALL_CONNECTION_SYSTEM_NAME = "drawerAreaWallConnectionSystemName";
	/**
	 * Name of the connection system for the walls of the drawer area.
	 */
	public final StringValue _drawerAreaWallConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_WALL_CONNECTION_SYSTEM_NAME );

	public static final String DRAWER_AREA_WALL_SIDE_OFFSET = "drawerAreaWallSideOffset";
	/**
	 * The drawerArea wall side offset (the horizontal space to compensate for side panels).
	 * @see #_drawerAreaFillerFrontOffset
	 */
	@NotNull
	public final FloatValue _drawerAreaWallSideOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_WALL_SIDE_OFFSET );

	public static final String DRAWER_AREA_WALL_DEPTH_MARGIN = "drawerAreaWallDepthMargin";
	/**
	 * The drawerArea wall depth spacing margin.
	 * @see #_drawerAreaFillerFrontOffset
	 */
	public final FloatValue _drawerAreaWallDepthMargin = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_WALL_DEPTH_MARGIN );

	public static final String DRAWER_AREA_WALL_EXTENDED = "drawerAreaWallExtended";
	/**
	 * Whether the drawer area wall is extended.
	 */
	@NotNull
	public final BooleanValue _drawerAreaWallExtended = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_WALL_EXTENDED );

	public static final String DRAWER_AREA_FILLER_FRONT_OFFSET = "drawerAreaFillerFrontOffset";
	/**
	 * The drawerArea filler front offset (the depth to compensate for filler/retractable panels).
	 * @see #_drawerAreaWallDepthMargin
	 * @see #_retractableShelfFrontOffset
	 */
	public final FloatValue _drawerAreaFillerFrontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_FILLER_FRONT_OFFSET );

	public static final String RETRACTABLE_SHELF_FRONT_OFFSET = "retractableShelfFrontOffset";
	/**
	 * The retractable shelf front offset (the depth to compensate for fronts/panels).
	 * @see #_drawerAreaFillerFrontOffset
	 */
	public final FloatValue _retractableShelfFrontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, RETRACTABLE_SHELF_FRONT_OFFSET );

	public static final String THIN_PANEL_THICKNESS = "thinPanelThickness";

	/** Thickness of thin panels */
	public final FloatValue _thinPanelThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, THIN_PANEL_THICKNESS );

	public static final String MINIMUM_PANEL_DISTANCE = "minimumPanelDistance";

	/** Minimum distance between two panels, either horizontal or vertical */
	public final FloatValue _minimumPanelDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_PANEL_DISTANCE );

	public static final String SHELF_TYPE_CHOICES = "shelfTypeChoices";

	/**
	 * The element template is an EnumValue over Verbinder with a null name. Every entry in this
	 * list is therefore one of VAST, VRIJ or DEMONTABEL.
	 */
	public final RomAggregation<Verbinder> _shelfTypeChoices = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, SHELF_TYPE_CHOICES, new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, Verbinder.class ) );

	public static final String SHELF_CARRIER_COUNT_CHOICES = "shelfCarrierCountChoices";

	/**
	 * The element template is an IntValue with a null name, so each entry is a whole number of
	 * carriers. _defaultShelfCarrierCount holds a single count of the same kind.
	 */
	public final RomAggregation<Integer> _shelfCarrierCountChoices = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, SHELF_CARRIER_COUNT_CHOICES, new IntValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String DEFAULT_SHELF_CONNECTOR = "defaultShelfConnector";

	/**
	 * This is the connector used when nothing else is chosen. It is a single Verbinder value,
	 * while _shelfTypeChoices lists the connectors on offer.
	 */
	public final EnumValue<Verbinder> _defaultShelfConnector = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_SHELF_CONNECTOR, Verbinder.class );

	public static final String DEFAULT_SHELF_CARRIER_COUNT = "defaultShelfCarrierCount";
	/** The default shelfCarrierCount for all shelves. */
	public final IntValue _defaultShelfCarrierCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_SHELF_CARRIER_COUNT );

	public static final String MAXIMUM_SHELF_CARRIER_SPACE = "maximumShelfCarrierSpace";
	/** The max distance between carrierpoints a normal shelf. */
	@NotNull
	public final FloatValue _maximumShelfCarrierSpace = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_SHELF_CARRIER_SPACE );

	/**
	 * This is an integer threshold, unlike the float distances around it.
	 */
	public static final String DISABLE_ALTERNATIVE_SHELF_COLLISION_DETECTION_THRESHOLD = "disableAlternativeShelfCollisionDetectionThreshold";
	/** The threshold to disable alternative collision detection of shelves and carriers. */
	public final IntValue _disableAlternativeShelfCollisionDetectionThreshold = new IntValue( this, false, FieldValue.Protection.EDITABLE, DISABLE_ALTERNATIVE_SHELF_COLLISION_DETECTION_THRESHOLD );

	public static final String SHELF_SIDE_DISTANCE = "shelfSideDistance";
	/** The usual distance between the side of the frame and a shelf. */
	public final FloatValue _shelfSideDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SHELF_SIDE_DISTANCE );

	/**
	 * Shelf and wall distances come in plain, fixed and overlay-border variants. All of them use
	 * EVALUATED protection, so they differ from the EDITABLE side distance above.
	 */
	public static final String SHELF_FRONT_DISTANCE = "shelfFrontDistance";
	/** The usual distance between the front of the frame and a shelf. */
	public final FloatValue _shelfFrontDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, SHELF_FRONT_DISTANCE );

	public static final String FIXED_SHELF_FRONT_DISTANCE = "fixedShelfFrontDistance";
	/** The distance to the front of the frame that needs to be kept empty for the actual fixed part of the shelf. */
	public final FloatValue _fixedShelfFrontDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, FIXED_SHELF_FRONT_DISTANCE );

	public static final String FIXED_SHELF_FRONT_DISTANCE_FOR_OVERLAY_BORDER = "fixedShelfFrontDistanceForOverlayBorder";

	/** Distance to front of shelf, for overlay borders. */
	public final FloatValue _fixedShelfFrontDistanceForOverlayBorder = new FloatValue( this, false, FieldValue.Protection.EVALUATED, FIXED_SHELF_FRONT_DISTANCE_FOR_OVERLAY_BORDER );

	public static final String SHELF_BACK_DISTANCE = "shelfBackDistance";
	/** The usual distance between the back of the frame and a shelf. */
	public final FloatValue _shelfBackDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, SHELF_BACK_DISTANCE );

	public static final String FIXED_SHELF_BACK_DISTANCE = "fixedShelfBackDistance";
	/** The distance to the back of the frame that needs to be kept empty for the actual fixed part of the shelf. */
	public final FloatValue _fixedShelfBackDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, FIXED_SHELF_BACK_DISTANCE );

	public static final String SHELF_SIDES_FINISHED = "shelfSidesFinished";
	/** Whether the sides of shelves are finished. */
	@NotNull
	public final BooleanValue _shelfSidesFinished = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, SHELF_SIDES_FINISHED );

	/**
	 * This is a ratio, not a length like the neighbouring shelf settings.
	 */
	public static final String MAX_SHELF_PROTRUSION_RATIO = "maxShelfProtrusionRatio";
	/** The maximum protrusion ratio for a shelf in the border of the frame. */
	public final FloatValue _maxShelfProtrusionRatio = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAX_SHELF_PROTRUSION_RATIO );

	public static final String SHELF_FIXED_CARRY_HEIGHT = "shelfFixedCarryHeight";
	/** Fixed carry height of shelves. */
	public final FloatValue _shelfFixedCarryHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SHELF_FIXED_CARRY_HEIGHT );

	public static final String WALL_FRONT_DISTANCE = "wallFrontDistance";
	/** The usual distance between the front of the frame and an attached frontPanel. */
	@NotNull
	public final FloatValue _wallFrontDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, WALL_FRONT_DISTANCE );

	public static final String WALL_FRONT_DISTANCE_FOR_OVERLAY_BORDER = "wallFrontDistanceForOverlayBorder";

	/** Distance between the front of the frame and an attached frontPanel, for overlay borders. */
	@NotNull
	public final FloatValue _wallFrontDistanceForOverlayBorder = new FloatValue( this, false, FieldValue.Protection.EVALUATED, WALL_FRONT_DISTANCE_FOR_OVERLAY_BORDER );

	public static final String WALL_BACK_DISTANCE = "wallBackDistance";

	public final FloatValue _wallBackDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, WALL_BACK_DISTANCE );

	public static final String CROSSBAR_PANEL_WIDTH = "crossbarPanelWidth";

	@NotNull
	public final FloatValue _crossbarPanelWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, CROSSBAR_PANEL_WIDTH );

	/**
	 * The crossbar has its own material reference and three finishes: front, inside and rear. It
	 * does not reuse the cabinet side finishes.
	 */
	public static final String CROSSBAR_MATERIAL = "crossbarMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _crossbarMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, CROSSBAR_MATERIAL );

	public static final String CROSSBAR_FRONT_SIDE_FINISH = "crossbarFrontSideFinish";

	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _crossbarFrontSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, CROSSBAR_FRONT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String CROSSBAR_INSIDE_FINISH = "crossbarInsideFinish";

	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _crossbarInsideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, CROSSBAR_INSIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String CROSSBAR_REAR_SIDE_FINISH = "crossbarRearSideFinish";

	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _crossbarRearSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, CROSSBAR_REAR_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String COMPOSITE_SHELF_SYSTEMS = "compositeShelfSystems";

	/**
	 * The element template is a ReferenceValue with a null name, the same as for _rackSystems.
	 */
	public final RomAggregation<CompositeShelfSystem> _compositeShelfSystems = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, COMPOSITE_SHELF_SYSTEMS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String DEFAULT_HORIZONTAL_GRIP_OFFSET = "defaultHorizontalGripOffset";

	@NotNull
	public final FloatValue _defaultHorizontalGripOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_HORIZONTAL_GRIP_OFFSET );

	public static final String DEFAULT_VERTICAL_GRIP_OFFSET = "defaultVerticalGripOffset";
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

	// ============================================================================================
	// INTERNAL FIELD AND AGGREGATION MEMBERS
	// ============================================================================================

	/**
	 * Default corner cabinet rear configuration name.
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
	 * Distance between groove centers along its main axis. The default value is for 32mm system
	 * holes.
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

	/**
	 * List of sliding door systems that can be applied to an integrated sliding door.
	 */
	public final RomAggregation<IntegratedSlidingDoorSystem> _integratedSlidingDoorSystems = new RomAggregation<>( this,
			false, FieldValue.Protection.AUTOMATIC, "integratedSlidingDoorSystems",
			new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field name shared by the aggregation below and by code that looks the field up by name, so
	 * the two must stay equal.
	 */
	public static final String FLAP_SYSTEMS = "flapSystems";

	/**
	 * List of available flap systems.
	 */
	public final RomAggregation<FlapSystem> _flapSystems = new RomAggregation<>( this, false,
			FieldValue.Protection.AUTOMATIC, FLAP_SYSTEMS,
			new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field name shared by the aggregation below and by code that looks the field up by name, so
	 * the two must stay equal.
	 */
	public static final String HARDWARE_CATALOGS = "hardwareCatalogs";

	/**
	 * List of hardware catalogs.
	 */
	public final RomAggregation<HardwareCatalog> _hardwareCatalogs = new RomAggregation<>( this, false,
			FieldValue.Protection.AUTOMATIC, HARDWARE_CATALOGS,
			new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field name shared by the aggregation below and by code that looks the field up by name, so
	 * the two must stay equal.
	 */
	public static final String PANEL_PRICE_COMPONENTS = "panelPriceComponents";

	/**
	 * Price components that can be applied to the price of panels.
	 */
	public final RomAggregation<InteriorPriceComponent> _panelPriceComponents = new RomAggregation<>( this, false,
			FieldValue.Protection.AUTOMATIC, PANEL_PRICE_COMPONENTS,
			new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Registers each field with the object. Every field declared here must be added, because a
	 * field that is not added is left out of whatever the object does with its field list.
	 */
	public ProductSettings(RomModel<?> productSettingsRom)
	{
		super(productSettingsRom);

		addField(_defaultCabinetConstruction);

		addField(_defaultCabinetWidth);
		addField(_defaultCabinetHeight);
		addField(_defaultCabinetDepth);

		addField(_tallCabinetHeight);

		addField(_defaultMainMaterial);
		addField(_defaultFrontMaterial);
		addField(_fixedFrontMaterialType);
		addField(_fixedFrontMaterialThickness);
		addField(_fixedThicknessMargin);
		addField(_fixedFrontMaterialDecor);
		addField(_defaultBackMaterial);
		addField(_fixedBackMaterialType);
		addField(_fixedBackMaterialThickness);
		addField(_fixedBackMaterialDecor);
		addField(_defaultEndPanelMaterial);
		addField(_fixedEndPanelMaterialType);
		addField(_fixedEndPanelMaterialThickness);
		addField(_fixedEndPanelMaterialDecor);

		addField(_defaultCabinetFrontSideFinish);
		addField(_defaultCabinetRearSideFinish);
		addField(_defaultCabinetTopSideFinish);
		addField(_defaultPreferEdgebandOnTop);

		addField(_tallCabinetTopSideFinish);

		addField(_defaultCabinetBottomSideFinish);
		addField(_defaultCabinetLeftSideFinish);
		addField(_defaultCabinetRightSideFinish);
		addField(_rackSystems);
		addField(_preferredDrawerFrontGrain);
		addField(_drawerAreaFrontDistance);
		addField(_drawerAreaInnerDrawerFrontDistance);
		addField(_defaultDrawerAreaWallsEnabled);
		addField(_drawerAreaFillerConnectionSystemName);
		addField(_drawerAreaFillerWidth);
		addField(_drawerAreaFillerMaterialPreference);
		addField(_drawerAreaFixedHeight);
		addField(_drawerAreaMinimumHeight);
		addField(_drawerAreaWallConnectionSystemName);
		addField(_drawerAreaWallSideOffset);
		addField(_drawerAreaWallDepthMargin);
		addField(_drawerAreaWallExtended);
		addField(_drawerAreaFillerFrontOffset);
		addField(_retractableShelfFrontOffset);
		addField(_thinPanelThickness);
		addField(_minimumPanelDistance);
		addField(_shelfTypeChoices);
		addField(_shelfCarrierCountChoices);

		this.addField(this._defaultShelfConnector);
		this.addField(this._defaultShelfCarrierCount);
		this.addField(this._maximumShelfCarrierSpace);
		this.addField(this._disableAlternativeShelfCollisionDetectionThreshold);
		this.addField(this._shelfSideDistance);
		this.addField(this._shelfFrontDistance);
		this.addField(this._fixedShelfFrontDistance);
		this.addField(this._fixedShelfFrontDistanceForOverlayBorder);
		this.addField(this._shelfBackDistance);
		this.addField(this._fixedShelfBackDistance);
		this.addField(this._shelfSidesFinished);
		this.addField(this._maxShelfProtrusionRatio);
		this.addField(this._shelfFixedCarryHeight);

		this.addField(this._wallFrontDistance);
		this.addField(this._wallFrontDistanceForOverlayBorder);
		this.addField(this._wallBackDistance);
		this.addField(this._crossbarPanelWidth);
		this.addField(this._crossbarMaterial);
		this.addField(this._crossbarFrontSideFinish);
		this.addField(this._crossbarInsideFinish);
		this.addField(this._crossbarRearSideFinish);
		this.addField(this._compositeShelfSystems);
		this.addField(this._defaultHorizontalGripOffset);
		this.addField(this._defaultVerticalGripOffset);
		this.addField(this._preferredGripFloorOffset);
		this.addField(this._defaultLegFrontOffset);
		this.addField(this._defaultLegRearOffset);
		this.addField(this._defaultLegSideOffset);
		this.addField(this._suspensionLathCapacity);
		this.addField(this._boundingBoxEdgeband);
		this.addField(this._arbitraryStraightEdgeband);
		this.addField(this._arbitraryArcEdgeband);
		this.addField(this._boundingBoxHorizontalHoleAllowed);
		this.addField(this._coaxialHorizontalHoleAllowed);
		this.addField(this._arbitraryHorizontalHoleAllowed);
		this.addField(this._arbitraryHoleAllowed);
		this.addField(this._userHoleDiameterRanges);
		this.addField(this._defaultVerticalFrontGap);
		this.addField(this._defaultHorizontalFrontGap);
		this.addField(this._defaultVerticalOverlayFrontGap);
		this.addField(this._defaultHorizontalOverlayFrontGap);
		this.addField(this._defaultVerticalInsetFrontGap);
		this.addField(this._defaultHorizontalInsetFrontGap);

		this.addField(this._defaultOuterWallOverlayConnection);
		this.addField(this._defaultOuterWallOverlayFrontGap);
		this.addField(this._defaultOuterWallInsetFrontGap);
		this.addField(this._defaultCeilingOverlayConnection);
		this.addField(this._defaultCeilingOverlayFrontGap);
		this.addField(this._defaultCeilingInsetFrontGap);
		this.addField(this._defaultFloorOverlayConnection);
		this.addField(this._defaultFloorOverlayFrontGap);
		this.addField(this._defaultFloorInsetFrontGap);
		this.addField(this._minimumFrontGap);
		this.addField(this._maximumFrontGap);
		this.addField(this._defaultCenterPanelType);
		this.addField(this._defaultCenterPanelDepth);
		this.addField(this._useFixedCenterPanelConnector);
		this.addField(this._centerPanelConnectionSystemName);
		this.addField(this._defaultTopBorderEnabled);
		this.addField(this._defaultTopBorderHeight);
		this.addField(this._defaultBottomBorderEnabled);
		this.addField(this._defaultBottomBorderHeight);
		this.addField(this._defaultVerticalOverlayConnection);
		this.addField(this._defaultHorizontalOverlayConnection);
		this.addField(this._frontMolds);
		this.addField(this._doubleDoorGap);
		this.addField(this._cabinetRearSystems);
		this.addField(this._defaultCabinetRearSystemName);
		this.addField(this._defaultCornerCabinetRearSystemName);
		this.addField(this._grooveSystems);
		this.addField(this._defaultGrooveSystemName);
		this.addField(this._defaultGrooveSystem);
		this.addField(this._defaultSystemHoleGridDistance);
		this.addField(this._defaultSystemHoleLowerLimit);
		this.addField(this._defaultSystemHoleUpperLimit);
		this.addField(this._defaultSystemHoleDepthPositions);
		this.addField(this._defaultSystemHoleDiameter);
		this.addField(this._defaultSystemHoleDepth);
		this.addField(this._connectionSystems);
		this.addField(this._freeShelfConnectionSystemName);
		this.addField(this._connectedShelfConnectionSystemName);
		this.addField(this._innerWallConnectionSystemName);
		this.addField(this._hingeSystems);
		this.addField(this._frontDrawerSystems);
		this.addField(this._innerDrawerSystems);
		this.addField(this._damperSystems);
		this.addField(this._drawerAreaSystems);
		this.addField(this._retractableShelfSystems);
		this.addField(this._wardrobeSystem);
		this.addField(this._wallMountingSystem);
		this.addField(this._edgebandBelowDecor);
		this.addField(this._legacyFixedFrontConnectionLogic);
		this.addField(this._integratedSlidingDoorSystems);
		this.addField(this._flapSystems);
		this.addField(this._hardwareCatalogs);
		this.addField(this._panelPriceComponents);
	}

	/**
	 * Creates settings that share the model of the given parent, if any, and initializes them from
	 * that parent.
	 */
	public ProductSettings(RomModel<?> productSettingsRom, @Nullable RomObject parent)
	{
		// When a parent is given, its model is used and the productSettingsRom argument is ignored,
		// so the new settings always share the parent's model before init copies its values.
		this(parent != null ? parent.getROM() : productSettingsRom);
		init(parent);
	}

	@Override
	protected void check()
			throws RomException
	{
		super.check();

		// These checks run after the inherited check, so failures in the base object are reported
		// before failures in any of these fields.
		check_defaultShelfCarrierCount();
		check_defaultVerticalFrontGap();
		check_defaultHorizontalFrontGap();
		check_defaultVerticalOverlayConnection();
		check_defaultHorizontalOverlayConnection();
	}

	/**
	 * Returns the default cabinet construction, deriving it when needed.
	 *
	 * @return Default cabinet construction.
	 */
	public CabinetConstruction getDefaultCabinetConstruction()
	{
		// The stored value is used as long as no update is needed. Otherwise the derived value is
		// stored through setDerived and returned.
		if ( !_defaultCabinetConstruction.needUpdate() )
		{
			return _defaultCabinetConstruction.get();
		}
		return _defaultCabinetConstruction.setDerived( deriveDefaultCabinetConstruction() );
	}

	/**
	 * Returns the derived default cabinet construction.
	 *
	 * @return Default cabinet construction.
	 */
	public CabinetConstruction deriveDefaultCabinetConstruction()
	{
		// Without an explicit setting, cabinets use vertical construction.
		return CabinetConstruction.VERTICAL;
	}

	/**
	 * Sets the default cabinet construction.
	 *
	 * @param defaultCabinetConstruction Default cabinet construction.
	 *
	 * @see #deriveDefaultCabinetConstruction()
	 */
	public void setDefaultCabinetConstruction( final CabinetConstruction defaultCabinetConstruction )
	{
		_defaultCabinetConstruction.set( defaultCabinetConstruction );
	}

	/**
	 * Returns the default cabinet width. An evaluated value takes precedence; otherwise a non-explicit
	 * value is derived when a context is given or an update is needed.
	 *
	 * @param context Product context.
	 *
	 * @return Default cabinet width.
	 */
	public double getDefaultCabinetWidth( Product context )
	{
		// An evaluated width is computed from the context on each call and never stored, so it
		// overrides both explicit and derived values.
		if ( _defaultCabinetWidth.isEvaluated() )
		{
			// The context is passed through as given, including null, so callers without a product
			// context get whatever the evaluation yields for null.
			return _defaultCabinetWidth.evaluate( context ).doubleValue();
		}
		// An explicit value is never re-derived. Otherwise a non-null context forces re-derivation
		// on every call, because the derived width may depend on that context, while a null context
		// only derives when the field reports it needs an update.
		if ( !_defaultCabinetWidth.isExplicit() && ( context != null || _defaultCabinetWidth.needUpdate() ) )
		{
			// setDerived stores the derived width and returns it, so a later call with a null context
			// returns this cached value from get() until an update is needed again.
			return _defaultCabinetWidth.setDerived( deriveDefaultCabinetWidth( context ) );
		}
		return _defaultCabinetWidth.get();
	}

	/**
	 * Returns the derived default cabinet width.
	 *
	 * @param context Product context.
	 *
	 * @return Default cabinet width.
	 */
	public double deriveDefaultCabinetWidth( Product context )
	{
		// The derived width ignores the context and is always 800.0.
		return 800.0;
	}

	public void setDefaultCabinetWidth( final double defaultCabinetWidth )
	{
		_defaultCabinetWidth.set( defaultCabinetWidth );
	}

	public double getDefaultCabinetHeight( Product context )
	{
		if ( _defaultCabinetHeight.isEvaluated() )
		{
			return _defaultCabinetHeight.evaluate( context ).doubleValue();
		}
		// Same precedence as the width: an evaluated value comes first, then re-derivation for a
		// non-explicit value when a context is given or an update is needed, and otherwise the
		// stored value.
		if ( !_defaultCabinetHeight.isExplicit() && ( context != null || _defaultCabinetHeight.needUpdate() ) )
		{
			return _defaultCabinetHeight.setDerived( deriveDefaultCabinetHeight( context ) );
		}
		return _defaultCabinetHeight.get();
	}

	public double deriveDefaultCabinetHeight( Product context )
	{
		// The derived height ignores the context and is always 2000.0.
		return 2000.0;
	}

	public void setDefaultCabinetHeight( final double defaultCabinetHeight )
	{
		_defaultCabinetHeight.set( defaultCabinetHeight );
	}

	public double getDefaultCabinetDepth( Product context )
	{
		if ( _defaultCabinetDepth.isEvaluated() )
		{
			return _defaultCabinetDepth.evaluate( context ).doubleValue();
		}
		// Same precedence as the width and height: an evaluated value comes first, then
		// re-derivation for a non-explicit value when a context is given or an update is needed.
		if ( !_defaultCabinetDepth.isExplicit() && ( context != null || _defaultCabinetDepth.needUpdate() ) )
		{
			return _defaultCabinetDepth.setDerived( deriveDefaultCabinetDepth( context ) );
		}
		return _defaultCabinetDepth.get();
	}

	public double deriveDefaultCabinetDepth( Product context )
	{
		// The derived depth ignores the context and is always 600.0.
		return 600.0;
	}

	public void setDefaultCabinetDepth( final double defaultCabinetDepth )
	{
		_defaultCabinetDepth.set( defaultCabinetDepth );
	}

	/**
	 * Returns the stored tall cabinet height, deriving and storing it first when an update is
	 * needed.
	 */
	public double getTallCabinetHeight()
	{
		if ( !_tallCabinetHeight.needUpdate() )
		{
			return _tallCabinetHeight.get();
		}
		return _tallCabinetHeight.setDerived( deriveTallCabinetHeight() );
	}

	public double deriveTallCabinetHeight()
	{
		// The derived tall cabinet height is 0.0. With that threshold every cabinet height is at or
		// above it.
		return 0.0;
	}

	public void setTallCabinetHeight( final double tallCabinetHeight )
	{
		_tallCabinetHeight.set( tallCabinetHeight );
	}

	/**
	 * Returns the stored main material, deriving and storing it first when an update is needed. The
	 * result may be null.
	 */
	public BoardAndEdgebandMaterial getDefaultMainMaterial()
	{
		if ( !_defaultMainMaterial.needUpdate() )
		{
			return _defaultMainMaterial.get();
		}
		return _defaultMainMaterial.setDerived( deriveDefaultMainMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultMainMaterial()
	{
		// With no explicit main material, the derived value is null. The front and back materials
		// then derive to null as well.
		return null;
	}

	public void setDefaultMainMaterial( final BoardAndEdgebandMaterial defaultMainMaterial )
	{
		_defaultMainMaterial.set( defaultMainMaterial );
	}

	/**
	 * Returns the stored front material. When an update is needed, it derives the value from the
	 * main material and stores it.
	 */
	public BoardAndEdgebandMaterial getDefaultFrontMaterial()
	{
		if ( !_defaultFrontMaterial.needUpdate() )
		{
			return _defaultFrontMaterial.get();
		}
		return _defaultFrontMaterial.setDerived( deriveDefaultFrontMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultFrontMaterial()
	{
		// The front material follows the main material through its getter. This can derive and store
		// the main material first, and it yields null while the main material derives to null.
		return getDefaultMainMaterial();
	}

	public void setDefaultFrontMaterial( final BoardAndEdgebandMaterial defaultFrontMaterial )
	{
		_defaultFrontMaterial.set( defaultFrontMaterial );
	}

	public boolean isFixedFrontMaterialType()
	{
		if ( !_fixedFrontMaterialType.needUpdate() )
		{
			return _fixedFrontMaterialType.get();
		}
		return _fixedFrontMaterialType.setDerived( deriveFixedFrontMaterialType() );
	}

	public boolean deriveFixedFrontMaterialType()
	{
		return false;
	}

	public void setFixedFrontMaterialType( final boolean fixedFrontMaterialType )
	{
		_fixedFrontMaterialType.set( fixedFrontMaterialType );
	}

	public boolean isFixedFrontMaterialThickness()
	{
		if ( !_fixedFrontMaterialThickness.needUpdate() )
		{
			return _fixedFrontMaterialThickness.get();
		}
		return _fixedFrontMaterialThickness.setDerived( deriveFixedFrontMaterialThickness() );
	}

	public boolean deriveFixedFrontMaterialThickness()
	{
		return false;
	}

	public void setFixedFrontMaterialThickness( final boolean fixedFrontMaterialThickness )
	{
		_fixedFrontMaterialThickness.set( fixedFrontMaterialThickness );
	}

	/**
	 * Returns the extra thickness margin allowed for fixed-thickness fronts. The derived margin is
	 * 0.0, which allows no extra thickness.
	 */
	public double getFixedThicknessMargin()
	{
		if ( !_fixedThicknessMargin.needUpdate() )
		{
			return _fixedThicknessMargin.get();
		}
		return _fixedThicknessMargin.setDerived( deriveFixedThicknessMargin() );
	}

	public double deriveFixedThicknessMargin()
	{
		return 0.0;
	}

	public void setFixedThicknessMargin( final double fixedThicknessMargin )
	{
		_fixedThicknessMargin.set( fixedThicknessMargin );
	}

	public boolean isFixedFrontMaterialDecor()
	{
		if ( !_fixedFrontMaterialDecor.needUpdate() )
		{
			return _fixedFrontMaterialDecor.get();
		}
		return _fixedFrontMaterialDecor.setDerived( deriveFixedFrontMaterialDecor() );
	}

	public boolean deriveFixedFrontMaterialDecor()
	{
		return false;
	}

	public void setFixedFrontMaterialDecor( final boolean fixedFrontMaterialDecor )
	{
		_fixedFrontMaterialDecor.set( fixedFrontMaterialDecor );
	}

	/**
	 * Returns the stored back material. When an update is needed, it derives the value from the
	 * main material and stores it.
	 */
	public BoardAndEdgebandMaterial getDefaultBackMaterial()
	{
		if ( !_defaultBackMaterial.needUpdate() )
		{
			return _defaultBackMaterial.get();
		}
		return _defaultBackMaterial.setDerived( deriveDefaultBackMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultBackMaterial()
	{
		// The back material follows the main material in the same way as the front material, so both
		// stay equal to the main material until either is set on its own.
		return getDefaultMainMaterial();
	}

	public void setDefaultBackMaterial( final BoardAndEdgebandMaterial defaultBackMaterial )
	{
		_defaultBackMaterial.set( defaultBackMaterial );
	}

	public boolean isFixedBackMaterialType()
	{
		if ( !_fixedBackMaterialType.needUpdate() )
		{
			return _fixedBackMaterialType.get();
		}
		return _fixedBackMaterialType.setDerived( deriveFixedBackMaterialType() );
	}

	public boolean deriveFixedBackMaterialType()
	{
		return false;
	}

	/**
	 * Sets an explicit value, which takes precedence over any derived default.
	 */
	public void setFixedBackMaterialType( final boolean fixedBackMaterialType )
	{
		_fixedBackMaterialType.set( fixedBackMaterialType );
	}

	public boolean isFixedBackMaterialThickness()
	{
		// Returns the stored value, explicit or previously derived, unless the field is marked for
		// re-derivation.
		if ( !_fixedBackMaterialThickness.needUpdate() )
			return _fixedBackMaterialThickness.get();

		// setDerived stores the derived value and hands it back, so the next call takes the cached
		// branch above.
		return _fixedBackMaterialThickness.setDerived( deriveFixedBackMaterialThickness() );
	}

	/**
	 * Without an explicit setting, the back thickness follows the main thickness.
	 */
	public boolean deriveFixedBackMaterialThickness()
	{
		return false;
	}

	public void setFixedBackMaterialThickness( final boolean fixedBackMaterialThickness )
	{
		_fixedBackMaterialThickness.set( fixedBackMaterialThickness );
	}

	public boolean isFixedBackMaterialDecor()
	{
		if ( !_fixedBackMaterialDecor.needUpdate() )
			return _fixedBackMaterialDecor.get();

		return _fixedBackMaterialDecor.setDerived( deriveFixedBackMaterialDecor() );
	}

	/**
	 * Without an explicit setting, the back decor is not fixed.
	 */
	public boolean deriveFixedBackMaterialDecor()
	{
		return false;
	}

	public void setFixedBackMaterialDecor( final boolean fixedBackMaterialDecor )
	{
		_fixedBackMaterialDecor.set( fixedBackMaterialDecor );
	}

	/**
	 * The derived default is cached through setDerived and reused until the field reports that it
	 * needs an update again.
	 */
	public BoardAndEdgebandMaterial getDefaultEndPanelMaterial()
	{
		if ( !_defaultEndPanelMaterial.needUpdate() )
			return _defaultEndPanelMaterial.get();

		return _defaultEndPanelMaterial.setDerived( deriveDefaultEndPanelMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultEndPanelMaterial()
	{
		// Falls back to the default main material, so end panels use the main material until a
		// different one is set here.
		return getDefaultMainMaterial();
	}

	/**
	 * Setting a material here stops it from following the default main material.
	 */
	public void setDefaultEndPanelMaterial( final BoardAndEdgebandMaterial defaultEndPanelMaterial )
	{
		_defaultEndPanelMaterial.set( defaultEndPanelMaterial );
	}

	public boolean isFixedEndPanelMaterialType()
	{
		if ( !_fixedEndPanelMaterialType.needUpdate() )
			return _fixedEndPanelMaterialType.get();

		return _fixedEndPanelMaterialType.setDerived( deriveFixedEndPanelMaterialType() );
	}

	/**
	 * Without an explicit setting, the end material type follows the main material type.
	 */
	public boolean deriveFixedEndPanelMaterialType()
	{
		return false;
	}

	public void setFixedEndPanelMaterialType( final boolean fixedEndPanelMaterialType )
	{
		_fixedEndPanelMaterialType.set( fixedEndPanelMaterialType );
	}

	public boolean isFixedEndPanelMaterialThickness()
	{
		if ( !_fixedEndPanelMaterialThickness.needUpdate() )
			return _fixedEndPanelMaterialThickness.get();

		return _fixedEndPanelMaterialThickness.setDerived( deriveFixedEndPanelMaterialThickness() );
	}

	/**
	 * Without an explicit setting, the end thickness follows the main material.
	 */
	public boolean deriveFixedEndPanelMaterialThickness()
	{
		return false;
	}

	public void setFixedEndPanelMaterialThickness( final boolean fixedEndPanelMaterialThickness )
	{
		_fixedEndPanelMaterialThickness.set( fixedEndPanelMaterialThickness );
	}

	public boolean isFixedEndPanelMaterialDecor()
	{
		if ( !_fixedEndPanelMaterialDecor.needUpdate() )
			return _fixedEndPanelMaterialDecor.get();

		return _fixedEndPanelMaterialDecor.setDerived( deriveFixedEndPanelMaterialDecor() );
	}

	public boolean deriveFixedEndPanelMaterialDecor()
	{
		return false;
	}

	public void setFixedEndPanelMaterialDecor( final boolean fixedEndPanelMaterialDecor )
	{
		_fixedEndPanelMaterialDecor.set( fixedEndPanelMaterialDecor );
	}

	/**
	 * Resolves the front side finish in this order: expression, then explicit or cached value,
	 * then derivation. The same pattern is repeated for every context-dependent setting in this
	 * class.
	 */
	public PanelSettings.SideFinishType getDefaultCabinetFrontSideFinish( final ExpressionContext expressionContext )
	{
		// A field holding an expression always wins: it is evaluated in the given context before
		// any explicit or derived value is considered.
		if ( _defaultCabinetFrontSideFinish.isEvaluated() )
			return _defaultCabinetFrontSideFinish.evaluate( expressionContext );
		// An explicit value is returned for any context, but a cached derived value is reused only
		// when the context is null or this object itself. For any other context the value is
		// derived again, because the derivation may depend on that context.
		if ( _defaultCabinetFrontSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetFrontSideFinish.needUpdate() ) )
			return _defaultCabinetFrontSideFinish.get();

		// The freshly derived value is stored as the derived value, replacing whatever an earlier
		// call with another context left there.
		return _defaultCabinetFrontSideFinish.setDerived( deriveDefaultCabinetFrontSideFinish( expressionContext ) );
	}

	public PanelSettings.SideFinishType deriveDefaultCabinetFrontSideFinish( final ExpressionContext expressionContext )
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	/**
	 * An explicit value set here is returned for every context, unless the field holds an
	 * expression.
	 */
	public void setDefaultCabinetFrontSideFinish( final PanelSettings.SideFinishType defaultCabinetFrontSideFinish )
	{
		_defaultCabinetFrontSideFinish.set( defaultCabinetFrontSideFinish );
	}

	public PanelSettings.SideFinishType getDefaultCabinetRearSideFinish( final ExpressionContext expressionContext )
	{
		if ( _defaultCabinetRearSideFinish.isEvaluated() )
			return _defaultCabinetRearSideFinish.evaluate( expressionContext );
		if ( _defaultCabinetRearSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetRearSideFinish.needUpdate() ) )
			return _defaultCabinetRearSideFinish.get();

		return _defaultCabinetRearSideFinish.setDerived( deriveDefaultCabinetRearSideFinish( expressionContext ) );
	}

	public PanelSettings.SideFinishType deriveDefaultCabinetRearSideFinish( final ExpressionContext expressionContext )
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setDefaultCabinetRearSideFinish( final PanelSettings.SideFinishType defaultCabinetRearSideFinish )
	{
		_defaultCabinetRearSideFinish.set( defaultCabinetRearSideFinish );
	}

	public PanelSettings.SideFinishType getDefaultCabinetTopSideFinish( final ExpressionContext expressionContext )
	{
		if ( _defaultCabinetTopSideFinish.isEvaluated() )
			return _defaultCabinetTopSideFinish.evaluate( expressionContext );
		if ( _defaultCabinetTopSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetTopSideFinish.needUpdate() ) )
			return _defaultCabinetTopSideFinish.get();

		return _defaultCabinetTopSideFinish.setDerived( deriveDefaultCabinetTopSideFinish( expressionContext ) );
	}

	public PanelSettings.SideFinishType deriveDefaultCabinetTopSideFinish( final ExpressionContext expressionContext )
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setDefaultCabinetTopSideFinish( final PanelSettings.SideFinishType defaultCabinetTopSideFinish )
	{
		_defaultCabinetTopSideFinish.set( defaultCabinetTopSideFinish );
	}

	public boolean isDefaultPreferEdgebandOnTop()
	{
		if ( !_defaultPreferEdgebandOnTop.needUpdate() )
			return _defaultPreferEdgebandOnTop.get();

		return _defaultPreferEdgebandOnTop.setDerived( deriveDefaultPreferEdgebandOnTop() );
	}

	public boolean deriveDefaultPreferEdgebandOnTop()
	{
		// By default, edgebanding is not preferred on the top panel.
		return false;
	}

	public void setDefaultPreferEdgebandOnTop( final boolean defaultPreferEdgebandOnTop )
	{
		_defaultPreferEdgebandOnTop.set( defaultPreferEdgebandOnTop );
	}

	/**
	 * Resolves like the other side finishes, but its fallback is the default top finish rather
	 * than a constant.
	 */
	public PanelSettings.SideFinishType getTallCabinetTopSideFinish( final ExpressionContext expressionContext )
	{
		if ( _tallCabinetTopSideFinish.isEvaluated() )
			return _tallCabinetTopSideFinish.evaluate( expressionContext );
		if ( _tallCabinetTopSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_tallCabinetTopSideFinish.needUpdate() ) )
			return _tallCabinetTopSideFinish.get();

		return _tallCabinetTopSideFinish.setDerived( deriveTallCabinetTopSideFinish( expressionContext ) );
	}

	public PanelSettings.SideFinishType deriveTallCabinetTopSideFinish( final ExpressionContext expressionContext )
	{
		// Tall cabinets inherit the top finish resolved for all cabinet levels, in the same
		// context. So an expression or explicit value on the default top finish also reaches tall
		// cabinets unless this field is set itself.
		return getDefaultCabinetTopSideFinish( expressionContext );
	}

	public void setTallCabinetTopSideFinish( final PanelSettings.SideFinishType tallCabinetTopSideFinish )
	{
		_tallCabinetTopSideFinish.set( tallCabinetTopSideFinish );
	}

	public PanelSettings.SideFinishType getDefaultCabinetBottomSideFinish( final ExpressionContext expressionContext )
	{
		if ( _defaultCabinetBottomSideFinish.isEvaluated() )
			return _defaultCabinetBottomSideFinish.evaluate( expressionContext );
		if ( _defaultCabinetBottomSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetBottomSideFinish.needUpdate() ) )
			return _defaultCabinetBottomSideFinish.get();

		return _defaultCabinetBottomSideFinish.setDerived( deriveDefaultCabinetBottomSideFinish( expressionContext ) );
	}

	public PanelSettings.SideFinishType deriveDefaultCabinetBottomSideFinish( final ExpressionContext expressionContext )
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setDefaultCabinetBottomSideFinish( final PanelSettings.SideFinishType defaultCabinetBottomSideFinish )
	{
		_defaultCabinetBottomSideFinish.set( defaultCabinetBottomSideFinish );
	}

	public PanelSettings.SideFinishType getDefaultCabinetLeftSideFinish( final ExpressionContext expressionContext )
	{
		if ( _defaultCabinetLeftSideFinish.isEvaluated() )
			return _defaultCabinetLeftSideFinish.evaluate( expressionContext );
		if ( _defaultCabinetLeftSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetLeftSideFinish.needUpdate() ) )
			return _defaultCabinetLeftSideFinish.get();

		return _defaultCabinetLeftSideFinish.setDerived( deriveDefaultCabinetLeftSideFinish( expressionContext ) );
	}

	public PanelSettings.SideFinishType deriveDefaultCabinetLeftSideFinish( final ExpressionContext expressionContext )
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setDefaultCabinetLeftSideFinish( final PanelSettings.SideFinishType defaultCabinetLeftSideFinish )
	{
		_defaultCabinetLeftSideFinish.set( defaultCabinetLeftSideFinish );
	}

	public PanelSettings.SideFinishType getDefaultCabinetRightSideFinish( final ExpressionContext expressionContext )
	{
		if ( _defaultCabinetRightSideFinish.isEvaluated() )
			return _defaultCabinetRightSideFinish.evaluate( expressionContext );
		if ( _defaultCabinetRightSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetRightSideFinish.needUpdate() ) )
			return _defaultCabinetRightSideFinish.get();

		return _defaultCabinetRightSideFinish.setDerived( deriveDefaultCabinetRightSideFinish( expressionContext ) );
	}

	public PanelSettings.SideFinishType deriveDefaultCabinetRightSideFinish( final ExpressionContext expressionContext )
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	public void setDefaultCabinetRightSideFinish( final PanelSettings.SideFinishType defaultCabinetRightSideFinish )
	{
		_defaultCabinetRightSideFinish.set( defaultCabinetRightSideFinish );
	}

	/**
	 * Returns the aggregation itself, not a copy, so callers see later changes to the list.
	 */
	public AugmentedList<RackSystem> getRackSystems()
	{
		if ( !_rackSystems.needUpdate() )
			return _rackSystems;

		// The derivation fills the aggregation in place. updateDone then clears the update mark
		// and returns the list.
		deriveRackSystems();
		return _rackSystems.updateDone();
	}

	/**
	 * The aggregation is left as it is, so unless entries are added elsewhere the list stays
	 * empty.
	 */
	public void deriveRackSystems()
	{
	/* empty */
	}

	public Grain getPreferredDrawerFrontGrain()
	{
		if ( !_preferredDrawerFrontGrain.needUpdate() )
			return _preferredDrawerFrontGrain.get();

		return _preferredDrawerFrontGrain.setDerived( derivePreferredDrawerFrontGrain() );
	}

	public Grain derivePreferredDrawerFrontGrain()
	{
		// Drawer front side panels default to a vertical grain.
		return Grain.VERTICAL;
	}

	public void setPreferredDrawerFrontGrain( final Grain preferredDrawerFrontGrain )
	{
		_preferredDrawerFrontGrain.set( preferredDrawerFrontGrain );
	}

	public double getDrawerAreaFrontDistance()
	{
		if ( !_drawerAreaFrontDistance.needUpdate() )
			return _drawerAreaFrontDistance.get();

		return _drawerAreaFrontDistance.setDerived( deriveDrawerAreaFrontDistance() );
	}

	public double deriveDrawerAreaFrontDistance()
	{
		// Default of 3.0 in the same length unit as the other drawer distances.
		return 3.0D;
	}

	public void setDrawerAreaFrontDistance( final double drawerAreaFrontDistance )
	{
		_drawerAreaFrontDistance.set( drawerAreaFrontDistance );
	}

	public double getDrawerAreaInnerDrawerFrontDistance()
	{
		if ( !_drawerAreaInnerDrawerFrontDistance.needUpdate() )
			return _drawerAreaInnerDrawerFrontDistance.get();

		return _drawerAreaInnerDrawerFrontDistance.setDerived( deriveDrawerAreaInnerDrawerFrontDistance() );
	}

	public double deriveDrawerAreaInnerDrawerFrontDistance()
	{
		// Default of 32.0. It is measured from the front of a regular drawer, so an inner drawer
		// front sits 32.0 behind it.
		return 32.0D;
	}

	public void setDrawerAreaInnerDrawerFrontDistance( final double drawerAreaInnerDrawerFrontDistance )
	{
		_drawerAreaInnerDrawerFrontDistance.set( drawerAreaInnerDrawerFrontDistance );
	}

	public boolean isDefaultDrawerAreaWallsEnabled()
	{
		if ( !_defaultDrawerAreaWallsEnabled.needUpdate() )
			return _defaultDrawerAreaWallsEnabled.get();

		return _defaultDrawerAreaWallsEnabled.setDerived( deriveDefaultDrawerAreaWallsEnabled() );
	}

	/**
	 * By default, drawer areas get no walls.
	 */
	public boolean deriveDefaultDrawerAreaWallsEnabled()
	{
		return false;
	}

	public void setDefaultDrawerAreaWallsEnabled( final boolean defaultDrawerAreaWallsEnabled )
	{
		_defaultDrawerAreaWallsEnabled.set( defaultDrawerAreaWallsEnabled );
	}

	public String getDrawerAreaFillerConnectionSystemName()
	{
		if ( !_drawerAreaFillerConnectionSystemName.needUpdate() )
			return _drawerAreaFillerConnectionSystemName.get();

		return _drawerAreaFillerConnectionSystemName.setDerived( deriveDrawerAreaFillerConnectionSystemName() );
	}

	public String deriveDrawerAreaFillerConnectionSystemName()
	{
		// By default no connection system is named.
		return "";
	}

	public void setDrawerAreaFillerConnectionSystemName( final String drawerAreaFillerConnectionSystemName )
	{
		_drawerAreaFillerConnectionSystemName.set( drawerAreaFillerConnectionSystemName );
	}

	public double getDrawerAreaFillerWidth()
	{
		if ( !_drawerAreaFillerWidth.needUpdate() )
			return _drawerAreaFillerWidth.get();

		return _drawerAreaFillerWidth.setDerived( deriveDrawerAreaFillerWidth() );
	}

	public double deriveDrawerAreaFillerWidth()
	{
		// Default filler width of 70.0 in the same length unit as the drawer distances.
		return 70.0D;
	}

	public void setDrawerAreaFillerWidth( final double drawerAreaFillerWidth )
	{
		_drawerAreaFillerWidth.set( drawerAreaFillerWidth );
	}

	public String getDrawerAreaFillerMaterialPreference( final ExpressionContext expressionContext )
	{
		if ( _drawerAreaFillerMaterialPreference.isEvaluated() )
			return _drawerAreaFillerMaterialPreference.evaluate( expressionContext );
		// An explicit string, even an empty one, is returned as is for every context.
		if ( _drawerAreaFillerMaterialPreference.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_drawerAreaFillerMaterialPreference.needUpdate() ) )
			return _drawerAreaFillerMaterialPreference.get();

		return _drawerAreaFillerMaterialPreference.setDerived( deriveDrawerAreaFillerMaterialPreference( expressionContext ) );
	}

	public String deriveDrawerAreaFillerMaterialPreference( final ExpressionContext expressionContext )
	{
		// The default preference names the drawer front material.
		return "drawerFront";
	}

	public void setDrawerAreaFillerMaterialPreference( final String drawerAreaFillerMaterialPreference )
	{
		_drawerAreaFillerMaterialPreference.set( drawerAreaFillerMaterialPreference );
	}

	/**
	 * Uses the plain cached-or-derive pattern with no expression context.
	 */
	public double getDrawerAreaFixedHeight()
	{
		if ( !_drawerAreaFixedHeight.needUpdate() )
			return _drawerAreaFixedHeight.get();

		return _drawerAreaFixedHeight.setDerived( deriveDrawerAreaFixedHeight() );
	}

	public double deriveDrawerAreaFixedHeight()
	{
		// Without an explicit value, the fixed height is 0.0.
		return 0.0D;
	}

	/**
	 * This field has only a setter here, so no derivation default applies to it in this class.
	 */
	public void setDrawerAreaFixedHeight(double drawerAreaFixedHeight)
	{
		_drawerAreaFixedHeight.set(drawerAreaFixedHeight);
	}

	public double getDrawerAreaMinimumHeight()
	{
		// The standard pattern: while no update is pending, the stored value is returned. Otherwise the
		// derived default is stored through setDerived, and its result is returned.
		if( !_drawerAreaMinimumHeight.needUpdate() )
			return _drawerAreaMinimumHeight.get();

		return _drawerAreaMinimumHeight.setDerived( deriveDrawerAreaMinimumHeight() );
	}

	/**
	 * Default used when no explicit value is stored. Subclasses can override it to supply another
	 * value.
	 */
	public double deriveDrawerAreaMinimumHeight()
	{
		return 167.0;
	}
	public void setDrawerAreaMinimumHeight(double drawerAreaMinimumHeight)
	{
		_drawerAreaMinimumHeight.set(drawerAreaMinimumHeight);
	}

	public String getDrawerAreaWallConnectionSystemName()
	{
		if( !_drawerAreaWallConnectionSystemName.needUpdate() )
			return _drawerAreaWallConnectionSystemName.get();

		// The derived default here is an empty string, not null.
		return _drawerAreaWallConnectionSystemName.setDerived( deriveDrawerAreaWallConnectionSystemName() );
	}

	public String deriveDrawerAreaWallConnectionSystemName()
	{
		return "";
	}
	public void setDrawerAreaWallConnectionSystemName(String drawerAreaWallConnectionSystemName)
	{
		_drawerAreaWallConnectionSystemName.set(drawerAreaWallConnectionSystemName);
	}

	public double getDrawerAreaWallSideOffset()
	{
		// The derived default of 80.0 is stored through setDerived when an update is pending.
		if( !_drawerAreaWallSideOffset.needUpdate() )
			return _drawerAreaWallSideOffset.get();

		return _drawerAreaWallSideOffset.setDerived( deriveDrawerAreaWallSideOffset() );
	}

	public double deriveDrawerAreaWallSideOffset()
	{
		return 80.0;
	}
	public void setDrawerAreaWallSideOffset(double drawerAreaWallSideOffset)
	{
		_drawerAreaWallSideOffset.set(drawerAreaWallSideOffset);
	}

	public double getDrawerAreaWallDepthMargin()
	{
		// The derived default of 50.0 is used unless an explicit value is present.
		if( !_drawerAreaWallDepthMargin.needUpdate() )
			return _drawerAreaWallDepthMargin.get();

		return _drawerAreaWallDepthMargin.setDerived( deriveDrawerAreaWallDepthMargin() );
	}

	public double deriveDrawerAreaWallDepthMargin()
	{
		return 50.0;
	}
	public void setDrawerAreaWallDepthMargin(double drawerAreaWallDepthMargin)
	{
		_drawerAreaWallDepthMargin.set(drawerAreaWallDepthMargin);
	}

	public boolean isDrawerAreaWallExtended()
	{
		// Defaults to false when derived.
		if( !_drawerAreaWallExtended.needUpdate() )
			return _drawerAreaWallExtended.get();

		return _drawerAreaWallExtended.setDerived( deriveDrawerAreaWallExtended() );
	}

	public boolean deriveDrawerAreaWallExtended()
	{
		return false;
	}
	public void setDrawerAreaWallExtended(boolean drawerAreaWallExtended)
	{
		_drawerAreaWallExtended.set(drawerAreaWallExtended);
	}

	public double getDrawerAreaFillerFrontOffset()
	{
		// Derived default is zero, so no filler compensation is applied unless one is set.
		if( !_drawerAreaFillerFrontOffset.needUpdate() )
			return _drawerAreaFillerFrontOffset.get();

		return _drawerAreaFillerFrontOffset.setDerived( deriveDrawerAreaFillerFrontOffset() );
	}

	public double deriveDrawerAreaFillerFrontOffset()
	{
		return 0;
	}
	public void setDrawerAreaFillerFrontOffset(double drawerAreaFillerFrontOffset)
	{
		_drawerAreaFillerFrontOffset.set(drawerAreaFillerFrontOffset);
	}

	public double getRetractableShelfFrontOffset()
	{
		// Derived default is zero unless a value is set explicitly.
		if( !_retractableShelfFrontOffset.needUpdate() )
			return _retractableShelfFrontOffset.get();

		return _retractableShelfFrontOffset.setDerived( deriveRetractableShelfFrontOffset() );
	}

	public double deriveRetractableShelfFrontOffset()
	{
		return 0;
	}
  
	public void setRetractableShelfFrontOffset(double retractableShelfFrontOffset)
	{
		_retractableShelfFrontOffset.set(retractableShelfFrontOffset);
	}

	public double getThinPanelThickness()
	{
		// Derived default is 10.
		if( !_thinPanelThickness.needUpdate() )
			return _thinPanelThickness.get();

		return _thinPanelThickness.setDerived( deriveThinPanelThickness() );
	}

	public double deriveThinPanelThickness()
	{
		return 10;
	}
	public void setThinPanelThickness(double thinPanelThickness)
	{
		_thinPanelThickness.set(thinPanelThickness);
	}
  
	public double getMinimumPanelDistance()
	{
		// Derived default is 100.0.
		if( !_minimumPanelDistance.needUpdate() )
			return _minimumPanelDistance.get();

		return _minimumPanelDistance.setDerived( deriveMinimumPanelDistance() );
	}

	public double deriveMinimumPanelDistance()
	{
		return 100.0;
	}
  
	public void setMinimumPanelDistance(double minimumPanelDistance)
	{
		_minimumPanelDistance.set(minimumPanelDistance);
	}

	/**
	 * The live aggregation itself is returned, not a copy, both when it is cached and after
	 * derivation.
	 */
	public AugmentedList<Verbinder> getShelfTypeChoices()
	{
		if( !_shelfTypeChoices.needUpdate() )
			return _shelfTypeChoices;

		// The list is filled first, then marked done. Returning before updateDone would leave it flagged
		// for another update.
		deriveShelfTypeChoices();
		return _shelfTypeChoices.updateDone();
	}

	/**
	 * Derives the available shelf types. Default the {@link Verbinder} is used.
	 */
	public void deriveShelfTypeChoices()
	{
		// Defaults are only added when the list is empty. Repeated derivation therefore never duplicates
		// entries, and a non-empty list keeps its contents as they are.
		if( _shelfTypeChoices.isEmpty() )
		{
			// Choices are added in this order, which is the order callers see in the list.
			_shelfTypeChoices.add( Verbinder.VAST );
			_shelfTypeChoices.add( Verbinder.VRIJ );
			_shelfTypeChoices.add( Verbinder.DEMONTABEL );
		}
	}

	/**
	 * Returns the aggregation itself. Changes made by callers persist, and a non-empty list blocks
	 * the default fill.
	 */
	public AugmentedList<Integer> getShelfCarrierCountChoices()
	{
		if( !_shelfCarrierCountChoices.needUpdate() )
			return _shelfCarrierCountChoices;

		// Derivation adds to the aggregation in place, and updateDone then clears the pending update and
		// returns it.
		deriveShelfCarrierCountChoices();
		return _shelfCarrierCountChoices.updateDone();
	}

	public void deriveShelfCarrierCountChoices()
	{
		// Only an empty list is filled, so the defaults 0, 1 and 3 are added once and never merged into
		// existing entries.
		if( _shelfCarrierCountChoices.isEmpty() )
		{
			_shelfCarrierCountChoices.add( 0 );
			_shelfCarrierCountChoices.add( 1 );
			_shelfCarrierCountChoices.add( 3 );
		}
	}

	/**
	 * The context may be null or this object itself. In both cases the stored value is reused unless
	 * an update is pending.
	 */
	public Verbinder getDefaultShelfConnector(ExpressionContext context)
	{
		// The order of checks sets precedence: an evaluated expression always wins, then an explicit
		// value, and only then the derived default. Swapping the first two checks would let a stale
		// explicit value hide the expression.
		if( _defaultShelfConnector.isEvaluated() )
			return _defaultShelfConnector.evaluate( context );

		if( !_defaultShelfConnector.isExplicit() )
			if( ( context != null ) && ( context != this ) || _defaultShelfConnector.needUpdate() )
			return _defaultShelfConnector.setDerived( deriveDefaultShelfConnector( context ) );

		// Reached when the value is explicit, or when no foreign context is given and no update is
		// pending. The stored value is then returned unchanged, and the context is ignored.
		return _defaultShelfConnector.get();
	}

	/**
	 * The context is unused here but passed so overrides can derive from it.
	 */
	public Verbinder deriveDefaultShelfConnector(ExpressionContext context)
	{
		return Verbinder.VRIJ;
	}

	/**
	 * Set the default shelf connector.
	 *
	 * @param defaultShelfConnector Default shelf connector.
	 */

	public void setDefaultShelfConnector(Verbinder defaultShelfConnector)
	{
		// Storing a value makes the field explicit for the getter, which then stops deriving, unless
		// an expression is evaluated.
		_defaultShelfConnector.set(defaultShelfConnector);
	}

	/**
	 * The default count of 3 is also one of the entries in the default carrier count choices.
	 */
	public int getDefaultShelfCarrierCount()
	{
		if( !_defaultShelfCarrierCount.needUpdate() )
			return _defaultShelfCarrierCount.get();

		return _defaultShelfCarrierCount.setDerived( deriveDefaultShelfCarrierCount() );
	}

	public int deriveDefaultShelfCarrierCount()
	{
		return 3;
	}

	/**
	 * Set default amount of shelfCarrierpoints.
	 *
	 * @param defaultShelfCarrierCount Default amount of shelfCarrierpoints.
	 */

	public void setDefaultShelfCarrierCount(int defaultShelfCarrierCount)
	{
		_defaultShelfCarrierCount.set(defaultShelfCarrierCount);
	}
	/**
	 * @see #deriveMaximumShelfCarrierSpace()
	 */
	public double getMaximumShelfCarrierSpace()
	{
		// Derived default is 100.0.
		if( !_maximumShelfCarrierSpace.needUpdate() )
			return _maximumShelfCarrierSpace.get();

		return _maximumShelfCarrierSpace.setDerived( deriveMaximumShelfCarrierSpace() );
	}

	public double deriveMaximumShelfCarrierSpace()
	{
		return 100.0;
	}

	/**
	 * Set max space between shelfCarrierpoints.
	 * @param maximumShelfCarrierSpace Max space between shelfCarrierpoints.
	 */
	public void setMaximumShelfCarrierSpace(double maximumShelfCarrierSpace)
	{
		_maximumShelfCarrierSpace.set(maximumShelfCarrierSpace);
	}

	/**
	 * The threshold to disable alternative collision detection of shelves and carriers.
	 */
	public int getDisableAlternativeShelfCollisionDetectionThreshold()
	{
		// Derived default is 9.
		if( !_disableAlternativeShelfCollisionDetectionThreshold.needUpdate() )
			return _disableAlternativeShelfCollisionDetectionThreshold.get();

		return _disableAlternativeShelfCollisionDetectionThreshold.setDerived( deriveDisableAlternativeShelfCollisionDetectionThreshold() );
	}

	public int deriveDisableAlternativeShelfCollisionDetectionThreshold()
	{
		return 9;
	}

	public void setDisableAlternativeShelfCollisionDetectionThreshold(int disableAlternativeShelfCollisionDetectionThreshold)
	{
		_disableAlternativeShelfCollisionDetectionThreshold.set(disableAlternativeShelfCollisionDetectionThreshold);
	}
  
	public double getShelfSideDistance()
	{
		// Derived default is 0.0.
		if( !_shelfSideDistance.needUpdate() )
			return _shelfSideDistance.get();

		return _shelfSideDistance.setDerived( deriveShelfSideDistance() );
	}

	public double deriveShelfSideDistance()
	{
		return 0.0;
	}
 
	public void setShelfSideDistance(double shelfSideDistance)
	{
		_shelfSideDistance.set(shelfSideDistance);
	}

	/**
	 * An evaluated expression takes precedence, then an explicit value, then the context-dependent
	 * derivation.
	 */
	public double getShelfFrontDistance(ExpressionContext context)
	{
		if( _shelfFrontDistance.isEvaluated() )
			return _shelfFrontDistance.evaluate( context );

		if( !_shelfFrontDistance.isExplicit() )
			if( ( context != null ) && ( context != this ) || _shelfFrontDistance.needUpdate() )
			return _shelfFrontDistance.setDerived( deriveShelfFrontDistance( context ) );

		return _shelfFrontDistance.get();
	}

	/**
	 * Context is accepted so overrides can depend on it. This default ignores it.
	 */
	public double deriveShelfFrontDistance(ExpressionContext context)
	{
		return 0.0;
	}
  
	public void setShelfFrontDistance(double shelfFrontDistance)
	{
		_shelfFrontDistance.set(shelfFrontDistance);
	}

	public double getFixedShelfFrontDistance(ExpressionContext context)
	{
		if( _fixedShelfFrontDistance.isEvaluated() )
			return _fixedShelfFrontDistance.evaluate( context );

		if( !_fixedShelfFrontDistance.isExplicit() )
			if( ( context != null ) && ( context != this ) || _fixedShelfFrontDistance.needUpdate() )
			return _fixedShelfFrontDistance.setDerived( deriveFixedShelfFrontDistance( context ) );

		return _fixedShelfFrontDistance.get();
	}

	public double deriveFixedShelfFrontDistance(ExpressionContext context)
	{
		return 0.0;
	}
  
	public void setFixedShelfFrontDistance(double fixedShelfFrontDistance)
	{
		_fixedShelfFrontDistance.set(fixedShelfFrontDistance);
	}

	public double getFixedShelfFrontDistanceForOverlayBorder(ExpressionContext context)
	{
		if( _fixedShelfFrontDistanceForOverlayBorder.isEvaluated() )
			return _fixedShelfFrontDistanceForOverlayBorder.evaluate( context );

		if( !_fixedShelfFrontDistanceForOverlayBorder.isExplicit() )
			if( ( context != null ) && ( context != this ) || _fixedShelfFrontDistanceForOverlayBorder.needUpdate() )
			return _fixedShelfFrontDistanceForOverlayBorder.setDerived( deriveFixedShelfFrontDistanceForOverlayBorder( context ) );

		return _fixedShelfFrontDistanceForOverlayBorder.get();
	}

	public double deriveFixedShelfFrontDistanceForOverlayBorder(ExpressionContext context)
	{
		return 0.0;
	}

	public void setFixedShelfFrontDistanceForOverlayBorder(double fixedShelfFrontDistanceForOverlayBorder)
	{
		_fixedShelfFrontDistanceForOverlayBorder.set(fixedShelfFrontDistanceForOverlayBorder);
	}

	public double getShelfBackDistance(ExpressionContext context)
	{
		if( _shelfBackDistance.isEvaluated() )
			return _shelfBackDistance.evaluate( context );

		if( !_shelfBackDistance.isExplicit() )
			if( ( context != null ) && ( context != this ) || _shelfBackDistance.needUpdate() )
			return _shelfBackDistance.setDerived( deriveShelfBackDistance( context ) );

		return _shelfBackDistance.get();
	}

	public double deriveShelfBackDistance(ExpressionContext context)
	{
		return 0.0;
	}

	public void setShelfBackDistance(double shelfBackDistance)
	{
		_shelfBackDistance.set(shelfBackDistance);
	}

	public double getFixedShelfBackDistance(ExpressionContext context)
	{
		if( _fixedShelfBackDistance.isEvaluated() )
			return _fixedShelfBackDistance.evaluate( context );

		if( !_fixedShelfBackDistance.isExplicit() )
			if( ( context != null ) && ( context != this ) || _fixedShelfBackDistance.needUpdate() )
			return _fixedShelfBackDistance.setDerived( deriveFixedShelfBackDistance( context ) );

		return _fixedShelfBackDistance.get();
	}

	public double deriveFixedShelfBackDistance(ExpressionContext context)
	{
		return 0.0;
	}

	public void setFixedShelfBackDistance(double fixedShelfBackDistance)
	{
		_fixedShelfBackDistance.set(fixedShelfBackDistance);
	}

	public boolean isShelfSidesFinished()
	{
		// Defaults to false when derived.
		if( !_shelfSidesFinished.needUpdate() )
			return _shelfSidesFinished.get();

		return _shelfSidesFinished.setDerived( deriveShelfSidesFinished() );
	}

	public boolean deriveShelfSidesFinished()
	{
		return false;
	}

	public void setShelfSidesFinished(boolean shelfSidesFinished)
	{
		_shelfSidesFinished.set(shelfSidesFinished);
	}

	public double getMaxShelfProtrusionRatio()
	{
		// Derived default is 2.0.
		if( !_maxShelfProtrusionRatio.needUpdate() )
			return _maxShelfProtrusionRatio.get();

		return _maxShelfProtrusionRatio.setDerived( deriveMaxShelfProtrusionRatio() );
	}

	public double deriveMaxShelfProtrusionRatio()
	{
		return 2.0;
	}

	public void setMaxShelfProtrusionRatio(double maxShelfProtrusionRatio)
	{
		_maxShelfProtrusionRatio.set(maxShelfProtrusionRatio);
	}

	public double getShelfFixedCarryHeight()
	{
		// Derived default is zero.
		if( !_shelfFixedCarryHeight.needUpdate() )
			return _shelfFixedCarryHeight.get();

		return _shelfFixedCarryHeight.setDerived( deriveShelfFixedCarryHeight() );
	}

	public double deriveShelfFixedCarryHeight()
	{
		return 0;
	}

	public void setShelfFixedCarryHeight(double shelfFixedCarryHeight)
	{
		_shelfFixedCarryHeight.set(shelfFixedCarryHeight);
	}

	public double getWallFrontDistance(ExpressionContext context)
	{
		if( _wallFrontDistance.isEvaluated() )
			return _wallFrontDistance.evaluate( context );

		if( !_wallFrontDistance.isExplicit() )
			if( ( context != null ) && ( context != this ) || _wallFrontDistance.needUpdate() )
			return _wallFrontDistance.setDerived( deriveWallFrontDistance( context ) );

		return _wallFrontDistance.get();
	}

	public double deriveWallFrontDistance(ExpressionContext context)
	{
		return 0.0;
	}

	public void setWallFrontDistance(double wallFrontDistance)
	{
		_wallFrontDistance.set(wallFrontDistance);
	}

	public double getWallFrontDistanceForOverlayBorder(ExpressionContext context)
	{
		if( _wallFrontDistanceForOverlayBorder.isEvaluated() )
			return _wallFrontDistanceForOverlayBorder.evaluate( context );

		if( !_wallFrontDistanceForOverlayBorder.isExplicit() )
			if( ( context != null ) && ( context != this ) || _wallFrontDistanceForOverlayBorder.needUpdate() )
			return _wallFrontDistanceForOverlayBorder.setDerived( deriveWallFrontDistanceForOverlayBorder( context ) );

		return _wallFrontDistanceForOverlayBorder.get();
	}

	public double deriveWallFrontDistanceForOverlayBorder(ExpressionContext context)
	{
		return 0.0;
	}

	public void setWallFrontDistanceForOverlayBorder(double wallFrontDistanceForOverlayBorder)
	{
		_wallFrontDistanceForOverlayBorder.set(wallFrontDistanceForOverlayBorder);
	}

	public double getWallBackDistance( final ExpressionContext context )
	{
		final double value;

		// An expression, when present, wins over both explicit and derived values, so it is
		// checked before anything else.
		if ( _wallBackDistance.isEvaluated() )
		{
			// The expression yields a number object; it is unboxed here, so the expression must
			// not yield null.
			value = _wallBackDistance.evaluate( context ).doubleValue();
		}
		else if ( _wallBackDistance.isExplicit() ||
				( !( ( context != null ) && ( context != this ) ) && !_wallBackDistance.needUpdate() ) )
		{
			// The stored value is reused when it was set explicitly, or when no outside context is
			// involved (null or this object itself) and the derived value is still current.
			value = _wallBackDistance.get();
		}
		else
		{
			// With an outside context the value is derived again on every call, because the result
			// may depend on that context. The fresh result is stored as the derived value and also
			// returned.
			value = _wallBackDistance.setDerived( deriveWallBackDistance( context ) );
		}

		return value;
	}

	/**
	 * Default for the wall back distance when nothing is set or evaluated. Subclasses may override
	 * this to use the context; the base version ignores it and returns 0.
	 */
	public double deriveWallBackDistance( final ExpressionContext context )
	{
		return 0;
	}

	public void setWallBackDistance( final double value )
	{
		_wallBackDistance.set( value );
	}

	/**
	 * Returns the explicit value, or the cached derived value. It derives again only when the
	 * field reports it needs an update.
	 */
	public double getCrossbarPanelWidth()
	{
		return _crossbarPanelWidth.needUpdate() ? _crossbarPanelWidth.setDerived( deriveCrossbarPanelWidth() ) : _crossbarPanelWidth.get();
	}

	public double deriveCrossbarPanelWidth()
	{
		return 100.0;
	}

	public void setCrossbarPanelWidth( final double value )
	{
		_crossbarPanelWidth.set( value );
	}

	/**
	 * The derived default is null, so callers must handle a missing crossbar material unless one
	 * has been set.
	 */
	public BoardAndEdgebandMaterial getCrossbarMaterial()
	{
		return _crossbarMaterial.needUpdate() ? _crossbarMaterial.setDerived( deriveCrossbarMaterial() ) : _crossbarMaterial.get();
	}

	public BoardAndEdgebandMaterial deriveCrossbarMaterial()
	{
		return null;
	}

	public void setCrossbarMaterial( final BoardAndEdgebandMaterial value )
	{
		_crossbarMaterial.set( value );
	}

	/**
	 * Same lookup order as getWallBackDistance: first an expression, then an explicit or cached
	 * value, then a fresh derivation for an outside context.
	 */
	public PanelSettings.SideFinishType getCrossbarFrontSideFinish( final ExpressionContext context )
	{
		final PanelSettings.SideFinishType value;

		if ( _crossbarFrontSideFinish.isEvaluated() )
		{
			// The expression result is returned as is, so it may be null if the expression yields
			// nothing.
			value = _crossbarFrontSideFinish.evaluate( context );
		}
		else if ( _crossbarFrontSideFinish.isExplicit() ||
				( !( ( context != null ) && ( context != this ) ) && !_crossbarFrontSideFinish.needUpdate() ) )
		{
			value = _crossbarFrontSideFinish.get();
		}
		else
		{
			value = _crossbarFrontSideFinish.setDerived( deriveCrossbarFrontSideFinish( context ) );
		}

		return value;
	}

	/**
	 * By default the crossbar front follows the cabinet-wide front side finish for the same
	 * context.
	 */
	public PanelSettings.SideFinishType deriveCrossbarFrontSideFinish( final ExpressionContext context )
	{
		return getDefaultCabinetFrontSideFinish( context );
	}

	public void setCrossbarFrontSideFinish( final PanelSettings.SideFinishType value )
	{
		_crossbarFrontSideFinish.set( value );
	}

	public PanelSettings.SideFinishType getCrossbarInsideFinish( final ExpressionContext context )
	{
		final PanelSettings.SideFinishType value;

		if ( _crossbarInsideFinish.isEvaluated() )
		{
			value = _crossbarInsideFinish.evaluate( context );
		}
		else if ( _crossbarInsideFinish.isExplicit() ||
				( !( ( context != null ) && ( context != this ) ) && !_crossbarInsideFinish.needUpdate() ) )
		{
			value = _crossbarInsideFinish.get();
		}
		else
		{
			value = _crossbarInsideFinish.setDerived( deriveCrossbarInsideFinish( context ) );
		}

		return value;
	}

	/**
	 * The crossbar inside takes the cabinet rear side finish, not a separate inside default.
	 */
	public PanelSettings.SideFinishType deriveCrossbarInsideFinish( final ExpressionContext context )
	{
		return getDefaultCabinetRearSideFinish( context );
	}

	public void setCrossbarInsideFinish( final PanelSettings.SideFinishType value )
	{
		_crossbarInsideFinish.set( value );
	}

	/**
	 * Same lookup order as getCrossbarFrontSideFinish.
	 */
	public PanelSettings.SideFinishType getCrossbarRearSideFinish( final ExpressionContext context )
	{
		final PanelSettings.SideFinishType value;

		if ( _crossbarRearSideFinish.isEvaluated() )
		{
			value = _crossbarRearSideFinish.evaluate( context );
		}
		else if ( _crossbarRearSideFinish.isExplicit() ||
				( !( ( context != null ) && ( context != this ) ) && !_crossbarRearSideFinish.needUpdate() ) )
		{
			value = _crossbarRearSideFinish.get();
		}
		else
		{
			value = _crossbarRearSideFinish.setDerived( deriveCrossbarRearSideFinish( context ) );
		}

		return value;
	}

	/**
	 * The rear side shares its default with the inside finish. Both follow the cabinet rear side
	 * finish unless set separately.
	 */
	public PanelSettings.SideFinishType deriveCrossbarRearSideFinish( final ExpressionContext context )
	{
		return getDefaultCabinetRearSideFinish( context );
	}

	public void setCrossbarRearSideFinish( final PanelSettings.SideFinishType value )
	{
		_crossbarRearSideFinish.set( value );
	}

	/**
	 * When an update is needed, the derive step changes the aggregation in place. updateDone then
	 * marks it current and returns it, so both branches return the same list object.
	 */
	public AugmentedList<CompositeShelfSystem> getCompositeShelfSystems()
	{
		if ( _compositeShelfSystems.needUpdate() )
		{
			deriveCompositeShelfSystems();
			return _compositeShelfSystems.updateDone();
		}
		else
		{
			return _compositeShelfSystems;
		}
	}

	/**
	 * Intentionally empty. By default no composite shelf systems are added, so the list stays as
	 * it is.
	 */
	public void deriveCompositeShelfSystems()
	{
	}

	public double getDefaultHorizontalGripOffset()
	{
		return _defaultHorizontalGripOffset.needUpdate() ? _defaultHorizontalGripOffset.setDerived( deriveDefaultHorizontalGripOffset() ) : _defaultHorizontalGripOffset.get();
	}

	/**
	 * Default of 20.0, the same as the vertical grip offset default.
	 */
	public double deriveDefaultHorizontalGripOffset()
	{
		return 20.0;
	}

	public void setDefaultHorizontalGripOffset( final double value )
	{
		_defaultHorizontalGripOffset.set( value );
	}

	public double getDefaultVerticalGripOffset()
	{
		return _defaultVerticalGripOffset.needUpdate() ? _defaultVerticalGripOffset.setDerived( deriveDefaultVerticalGripOffset() ) : _defaultVerticalGripOffset.get();
	}

	public double deriveDefaultVerticalGripOffset()
	{
		return 20.0;
	}

	public void setDefaultVerticalGripOffset( final double value )
	{
		_defaultVerticalGripOffset.set( value );
	}

	public double getPreferredGripFloorOffset()
	{
		return _preferredGripFloorOffset.needUpdate() ? _preferredGripFloorOffset.setDerived( derivePreferredGripFloorOffset() ) : _preferredGripFloorOffset.get();
	}

	/**
	 * 0 by default. Zero is also returned unchanged while this field is never set.
	 */
	public double derivePreferredGripFloorOffset()
	{
		return 0;
	}

	public void setPreferredGripFloorOffset( final double value )
	{
		_preferredGripFloorOffset.set( value );
	}

	public double getDefaultLegFrontOffset()
	{
		return _defaultLegFrontOffset.needUpdate() ? _defaultLegFrontOffset.setDerived( deriveDefaultLegFrontOffset() ) : _defaultLegFrontOffset.get();
	}

	/**
	 * Only the front leg offset has a non-zero default (80.0). The rear and side offsets default
	 * to 0.
	 */
	public double deriveDefaultLegFrontOffset()
	{
		return 80.0;
	}

	public void setDefaultLegFrontOffset( final double value )
	{
		_defaultLegFrontOffset.set( value );
	}

	public double getDefaultLegRearOffset()
	{
		return _defaultLegRearOffset.needUpdate() ? _defaultLegRearOffset.setDerived( deriveDefaultLegRearOffset() ) : _defaultLegRearOffset.get();
	}

	public double deriveDefaultLegRearOffset()
	{
		return 0;
	}

	public void setDefaultLegRearOffset( final double value )
	{
		_defaultLegRearOffset.set( value );
	}

	public double getDefaultLegSideOffset()
	{
		return _defaultLegSideOffset.needUpdate() ? _defaultLegSideOffset.setDerived( deriveDefaultLegSideOffset() ) : _defaultLegSideOffset.get();
	}

	public double deriveDefaultLegSideOffset()
	{
		return 0;
	}

	public void setDefaultLegSideOffset( final double value )
	{
		_defaultLegSideOffset.set( value );
	}

	public double getSuspensionLathCapacity()
	{
		return _suspensionLathCapacity.needUpdate() ? _suspensionLathCapacity.setDerived( deriveSuspensionLathCapacity() ) : _suspensionLathCapacity.get();
	}

	public double deriveSuspensionLathCapacity()
	{
		return 90.0;
	}

	public void setSuspensionLathCapacity( final double value )
	{
		_suspensionLathCapacity.set( value );
	}

	public boolean isBoundingBoxEdgeband()
	{
		return _boundingBoxEdgeband.needUpdate() ? _boundingBoxEdgeband.setDerived( deriveBoundingBoxEdgeband() ) : _boundingBoxEdgeband.get();
	}

	/**
	 * All edgeband options default to true, so edgebanding is allowed unless turned off
	 * explicitly.
	 */
	public boolean deriveBoundingBoxEdgeband()
	{
		return true;
	}

	public void setBoundingBoxEdgeband( final boolean value )
	{
		_boundingBoxEdgeband.set( value );
	}

	public boolean isArbitraryStraightEdgeband()
	{
		return _arbitraryStraightEdgeband.needUpdate() ? _arbitraryStraightEdgeband.setDerived( deriveArbitraryStraightEdgeband() ) : _arbitraryStraightEdgeband.get();
	}

	public boolean deriveArbitraryStraightEdgeband()
	{
		return true;
	}

	public void setArbitraryStraightEdgeband( final boolean value )
	{
		_arbitraryStraightEdgeband.set( value );
	}

	public boolean isArbitraryArcEdgeband()
	{
		return _arbitraryArcEdgeband.needUpdate() ? _arbitraryArcEdgeband.setDerived( deriveArbitraryArcEdgeband() ) : _arbitraryArcEdgeband.get();
	}

	public boolean deriveArbitraryArcEdgeband()
	{
		return true;
	}

	public void setArbitraryArcEdgeband( final boolean value )
	{
		_arbitraryArcEdgeband.set( value );
	}

	public boolean isBoundingBoxHorizontalHoleAllowed()
	{
		return _boundingBoxHorizontalHoleAllowed.needUpdate() ? _boundingBoxHorizontalHoleAllowed.setDerived( deriveBoundingBoxHorizontalHoleAllowed() ) : _boundingBoxHorizontalHoleAllowed.get();
	}

	public boolean deriveBoundingBoxHorizontalHoleAllowed()
	{
		return true;
	}

	public void setBoundingBoxHorizontalHoleAllowed( final boolean value )
	{
		_boundingBoxHorizontalHoleAllowed.set( value );
	}

	public boolean isCoaxialHorizontalHoleAllowed()
	{
		return _coaxialHorizontalHoleAllowed.needUpdate() ? _coaxialHorizontalHoleAllowed.setDerived( deriveCoaxialHorizontalHoleAllowed() ) : _coaxialHorizontalHoleAllowed.get();
	}

	public boolean deriveCoaxialHorizontalHoleAllowed()
	{
		return true;
	}

	public void setCoaxialHorizontalHoleAllowed( final boolean value )
	{
		_coaxialHorizontalHoleAllowed.set( value );
	}

	public boolean isArbitraryHorizontalHoleAllowed()
	{
		return _arbitraryHorizontalHoleAllowed.needUpdate() ? _arbitraryHorizontalHoleAllowed.setDerived( deriveArbitraryHorizontalHoleAllowed() ) : _arbitraryHorizontalHoleAllowed.get();
	}

	/**
	 * Arbitrary horizontal holes and arbitrary holes are off by default, unlike the bounding-box
	 * and coaxial horizontal holes.
	 */
	public boolean deriveArbitraryHorizontalHoleAllowed()
	{
		return false;
	}

	public void setArbitraryHorizontalHoleAllowed( final boolean value )
	{
		_arbitraryHorizontalHoleAllowed.set( value );
	}

	public boolean isArbitraryHoleAllowed()
	{
		return _arbitraryHoleAllowed.needUpdate() ? _arbitraryHoleAllowed.setDerived( deriveArbitraryHoleAllowed() ) : _arbitraryHoleAllowed.get();
	}

	public boolean deriveArbitraryHoleAllowed()
	{
		return false;
	}

	public void setArbitraryHoleAllowed( final boolean value )
	{
		_arbitraryHoleAllowed.set( value );
	}

	/**
	 * Same update pattern as getCompositeShelfSystems: derive in place, then mark the list
	 * current.
	 */
	public AugmentedList<DiameterRange> getUserHoleDiameterRanges()
	{
		if ( _userHoleDiameterRanges.needUpdate() )
		{
			deriveUserHoleDiameterRanges();
			return _userHoleDiameterRanges.updateDone();
		}
		else
		{
			return _userHoleDiameterRanges;
		}
	}

	/**
	 * Fills the default hole diameters only when the list is empty. Derivation never replaces or
	 * duplicates entries that are already present.
	 */
	public void deriveUserHoleDiameterRanges()
	{
		if ( _userHoleDiameterRanges.isEmpty() )
		{
			// Each range is created in this object's model with min and max given as the last two
			// numbers. For example, 3.0, 3.0 allows only a 3 mm hole.
			_userHoleDiameterRanges.add( new DiameterRange( _model, null, 3.0, 3.0 ) );
			_userHoleDiameterRanges.add( new DiameterRange( _model, null, 5.0, 5.0 ) );
			_userHoleDiameterRanges.add( new DiameterRange( _model, null, 8.0, 8.0 ) );
			_userHoleDiameterRanges.add( new DiameterRange( _model, null, 10.0, 10.0 ) );
			_userHoleDiameterRanges.add( new DiameterRange( _model, null, 15.0, 15.0 ) );
			_userHoleDiameterRanges.add( new DiameterRange( _model, null, 18.0, 18.0 ) );
			_userHoleDiameterRanges.add( new DiameterRange( _model, null, 20.0, 20.0 ) );
			_userHoleDiameterRanges.add( new DiameterRange( _model, null, 25.0, 20.0 ) );
			_userHoleDiameterRanges.add( new DiameterRange( _model, null, 35.0, 150.0 ) );
		}
	}

	public double getDefaultVerticalFrontGap()
	{
		return _defaultVerticalFrontGap.needUpdate() ? _defaultVerticalFrontGap.setDerived( deriveDefaultVerticalFrontGap() ) : _defaultVerticalFrontGap.get();
	}

	/**
	 * Both front gaps default to 1.5. The overlay gaps start from these values.
	 */
	public double deriveDefaultVerticalFrontGap()
	{
		return 1.5;
	}

	public void setDefaultVerticalFrontGap( final double value )
	{
		_defaultVerticalFrontGap.set( value );
	}

	public double getDefaultHorizontalFrontGap()
	{
		return _defaultHorizontalFrontGap.needUpdate() ? _defaultHorizontalFrontGap.setDerived( deriveDefaultHorizontalFrontGap() ) : _defaultHorizontalFrontGap.get();
	}

	public double deriveDefaultHorizontalFrontGap()
	{
		return 1.5;
	}

	public void setDefaultHorizontalFrontGap( final double value )
	{
		_defaultHorizontalFrontGap.set( value );
	}

	public double getDefaultVerticalOverlayFrontGap()
	{
		return _defaultVerticalOverlayFrontGap.needUpdate() ? _defaultVerticalOverlayFrontGap.setDerived( deriveDefaultVerticalOverlayFrontGap() ) : _defaultVerticalOverlayFrontGap.get();
	}

	/**
	 * Follows the current vertical front gap. For example, if that gap is set to 2.0, this default
	 * is 2.0 as well; otherwise it is 1.5.
	 */
	public double deriveDefaultVerticalOverlayFrontGap()
	{
		return getDefaultVerticalFrontGap();
	}

	public void setDefaultVerticalOverlayFrontGap( final double value )
	{
		_defaultVerticalOverlayFrontGap.set( value );
	}

	/**
	 * Unlike the other evaluated getters, this one takes a Product context, and only a null
	 * context allows the cached derived value to be reused.
	 */
	public double getDefaultHorizontalOverlayFrontGap( final Product context )
	{
		final double value;

		if ( _defaultHorizontalOverlayFrontGap.isEvaluated() )
		{
			value = _defaultHorizontalOverlayFrontGap.evaluate( context ).doubleValue();
		}
		else if ( _defaultHorizontalOverlayFrontGap.isExplicit() ||
				( ( context == null ) && !_defaultHorizontalOverlayFrontGap.needUpdate() ) )
		{
			value = _defaultHorizontalOverlayFrontGap.get();
		}
		else
		{
			value = _defaultHorizontalOverlayFrontGap.setDerived( deriveDefaultHorizontalOverlayFrontGap( context ) );
		}

		return value;
	}

	/**
	 * The context is not used here. The default is simply the horizontal front gap, which is 1.5
	 * unless that gap is set.
	 */
	public double deriveDefaultHorizontalOverlayFrontGap( final Product context )
	{
		return getDefaultHorizontalFrontGap();
	}

	public void setDefaultHorizontalOverlayFrontGap( final double value )
	{
		_defaultHorizontalOverlayFrontGap.set( value );
	}

	// This getter returns the stored value unless the field needs an update. In that case it
	// caches the derived value through setDerived and returns it. Every plain getter below follows
	// this pattern.
	public double getDefaultVerticalInsetFrontGap()
	{
		if ( !_defaultVerticalInsetFrontGap.needUpdate() )
		{
			return _defaultVerticalInsetFrontGap.get();
		}
		else
		{
			return _defaultVerticalInsetFrontGap.setDerived( deriveDefaultVerticalInsetFrontGap() );
		}
	}

	// The inset gap defaults to the general vertical front gap. The outer-wall inset gap inherits
	// this result through getDefaultOuterWallInsetFrontGap.
	public double deriveDefaultVerticalInsetFrontGap()
	{
		return getDefaultVerticalFrontGap();
	}

	public void setDefaultVerticalInsetFrontGap( double defaultVerticalInsetFrontGap )
	{
		_defaultVerticalInsetFrontGap.set( defaultVerticalInsetFrontGap );
	}

	public double getDefaultHorizontalInsetFrontGap()
	{
		if ( !_defaultHorizontalInsetFrontGap.needUpdate() )
		{
			return _defaultHorizontalInsetFrontGap.get();
		}
		else
		{
			return _defaultHorizontalInsetFrontGap.setDerived( deriveDefaultHorizontalInsetFrontGap() );
		}
	}

	// The horizontal inset gap feeds both the ceiling and floor inset defaults.
	public double deriveDefaultHorizontalInsetFrontGap()
	{
		return getDefaultHorizontalFrontGap();
	}

	public void setDefaultHorizontalInsetFrontGap( double defaultHorizontalInsetFrontGap )
	{
		_defaultHorizontalInsetFrontGap.set( defaultHorizontalInsetFrontGap );
	}

	public ConnectionType getDefaultOuterWallOverlayConnection()
	{
		if ( !_defaultOuterWallOverlayConnection.needUpdate() )
		{
			return _defaultOuterWallOverlayConnection.get();
		}
		else
		{
			return _defaultOuterWallOverlayConnection.setDerived( deriveDefaultOuterWallOverlayConnection() );
		}
	}

	// Outer walls take the vertical overlay connection, while ceiling and floor take the
	// horizontal one.
	public ConnectionType deriveDefaultOuterWallOverlayConnection()
	{
		return getDefaultVerticalOverlayConnection();
	}

	public void setDefaultOuterWallOverlayConnection( ConnectionType defaultOuterWallOverlayConnection )
	{
		_defaultOuterWallOverlayConnection.set( defaultOuterWallOverlayConnection );
	}

	public double getDefaultOuterWallOverlayFrontGap()
	{
		if ( !_defaultOuterWallOverlayFrontGap.needUpdate() )
		{
			return _defaultOuterWallOverlayFrontGap.get();
		}
		else
		{
			return _defaultOuterWallOverlayFrontGap.setDerived( deriveDefaultOuterWallOverlayFrontGap() );
		}
	}

	public double deriveDefaultOuterWallOverlayFrontGap()
	{
		return getDefaultVerticalOverlayFrontGap();
	}

	public void setDefaultOuterWallOverlayFrontGap( double defaultOuterWallOverlayFrontGap )
	{
		_defaultOuterWallOverlayFrontGap.set( defaultOuterWallOverlayFrontGap );
	}

	public double getDefaultOuterWallInsetFrontGap()
	{
		if ( !_defaultOuterWallInsetFrontGap.needUpdate() )
		{
			return _defaultOuterWallInsetFrontGap.get();
		}
		else
		{
			return _defaultOuterWallInsetFrontGap.setDerived( deriveDefaultOuterWallInsetFrontGap() );
		}
	}

	// This derives through getDefaultVerticalInsetFrontGap rather than the raw field, so a derived
	// value there is computed and cached first.
	public double deriveDefaultOuterWallInsetFrontGap()
	{
		return getDefaultVerticalInsetFrontGap();
	}

	public void setDefaultOuterWallInsetFrontGap( double defaultOuterWallInsetFrontGap )
	{
		_defaultOuterWallInsetFrontGap.set( defaultOuterWallInsetFrontGap );
	}

	public ConnectionType getDefaultCeilingOverlayConnection()
	{
		if ( !_defaultCeilingOverlayConnection.needUpdate() )
		{
			return _defaultCeilingOverlayConnection.get();
		}
		else
		{
			return _defaultCeilingOverlayConnection.setDerived( deriveDefaultCeilingOverlayConnection() );
		}
	}

	// Ceiling and floor derive the same way. Changing the horizontal overlay connection affects
	// both unless either is set explicitly.
	public ConnectionType deriveDefaultCeilingOverlayConnection()
	{
		return getDefaultHorizontalOverlayConnection();
	}

	public void setDefaultCeilingOverlayConnection( ConnectionType defaultCeilingOverlayConnection )
	{
		_defaultCeilingOverlayConnection.set( defaultCeilingOverlayConnection );
	}

	// This getter resolves in a fixed order: an evaluated field wins, then a derived value, then
	// the stored value. When a context is given, a non-explicit value is re-derived on every call
	// even if no update is pending, so the cached value can follow the passed product. With a null
	// context, it is derived only when the field reports needUpdate.
	public double getDefaultCeilingOverlayFrontGap( Product context )
	{
		if ( _defaultCeilingOverlayFrontGap.isEvaluated() )
		{
			return _defaultCeilingOverlayFrontGap.evaluate( context ).doubleValue();
		}
		else if ( !_defaultCeilingOverlayFrontGap.isExplicit() && ( ( context != null ) || ( _defaultCeilingOverlayFrontGap.needUpdate() ) ) )
		{
			return _defaultCeilingOverlayFrontGap.setDerived( deriveDefaultCeilingOverlayFrontGap( context ) );
		}
		else
		{
			return _defaultCeilingOverlayFrontGap.get();
		}
	}

	// A context is passed on so that an evaluated horizontal overlay gap can see the product.
	public double deriveDefaultCeilingOverlayFrontGap( Product context )
	{
		return getDefaultHorizontalOverlayFrontGap( context );
	}

	public void setDefaultCeilingOverlayFrontGap( double defaultCeilingOverlayFrontGap )
	{
		_defaultCeilingOverlayFrontGap.set( defaultCeilingOverlayFrontGap );
	}

	public double getDefaultCeilingInsetFrontGap()
	{
		if ( !_defaultCeilingInsetFrontGap.needUpdate() )
		{
			return _defaultCeilingInsetFrontGap.get();
		}
		else
		{
			return _defaultCeilingInsetFrontGap.setDerived( deriveDefaultCeilingInsetFrontGap() );
		}
	}

	public double deriveDefaultCeilingInsetFrontGap()
	{
		return getDefaultHorizontalInsetFrontGap();
	}

	public void setDefaultCeilingInsetFrontGap( double defaultCeilingInsetFrontGap )
	{
		_defaultCeilingInsetFrontGap.set( defaultCeilingInsetFrontGap );
	}

	public ConnectionType getDefaultFloorOverlayConnection()
	{
		if ( !_defaultFloorOverlayConnection.needUpdate() )
		{
			return _defaultFloorOverlayConnection.get();
		}
		else
		{
			return _defaultFloorOverlayConnection.setDerived( deriveDefaultFloorOverlayConnection() );
		}
	}

	public ConnectionType deriveDefaultFloorOverlayConnection()
	{
		return getDefaultHorizontalOverlayConnection();
	}

	public void setDefaultFloorOverlayConnection( ConnectionType defaultFloorOverlayConnection )
	{
		_defaultFloorOverlayConnection.set( defaultFloorOverlayConnection );
	}

	// This getter uses the same evaluated, derived, stored order as
	// getDefaultCeilingOverlayFrontGap. The field is declared EVALUATED, so the first branch is
	// the usual path.
	public double getDefaultFloorOverlayFrontGap( Product context )
	{
		if ( _defaultFloorOverlayFrontGap.isEvaluated() )
		{
			return _defaultFloorOverlayFrontGap.evaluate( context ).doubleValue();
		}
		else if ( !_defaultFloorOverlayFrontGap.isExplicit() && ( ( context != null ) || ( _defaultFloorOverlayFrontGap.needUpdate() ) ) )
		{
			return _defaultFloorOverlayFrontGap.setDerived( deriveDefaultFloorOverlayFrontGap( context ) );
		}
		else
		{
			return _defaultFloorOverlayFrontGap.get();
		}
	}

	public double deriveDefaultFloorOverlayFrontGap( Product context )
	{
		return getDefaultHorizontalOverlayFrontGap( context );
	}

	public void setDefaultFloorOverlayFrontGap( double defaultFloorOverlayFrontGap )
	{
		_defaultFloorOverlayFrontGap.set( defaultFloorOverlayFrontGap );
	}

	public double getDefaultFloorInsetFrontGap()
	{
		if ( !_defaultFloorInsetFrontGap.needUpdate() )
		{
			return _defaultFloorInsetFrontGap.get();
		}
		else
		{
			return _defaultFloorInsetFrontGap.setDerived( deriveDefaultFloorInsetFrontGap() );
		}
	}

	public double deriveDefaultFloorInsetFrontGap()
	{
		return getDefaultHorizontalInsetFrontGap();
	}

	public void setDefaultFloorInsetFrontGap( double defaultFloorInsetFrontGap )
	{
		_defaultFloorInsetFrontGap.set( defaultFloorInsetFrontGap );
	}

	public double getMinimumFrontGap()
	{
		if ( !_minimumFrontGap.needUpdate() )
		{
			return _minimumFrontGap.get();
		}
		else
		{
			return _minimumFrontGap.setDerived( deriveMinimumFrontGap() );
		}
	}

	// This default lower bound pairs with deriveMaximumFrontGap, which returns 5.0. Explicit
	// values are not checked against each other here, so a minimum above the maximum is possible.
	public double deriveMinimumFrontGap()
	{
		return 1.0;
	}

	public void setMinimumFrontGap( double minimumFrontGap )
	{
		_minimumFrontGap.set( minimumFrontGap );
	}

	public double getMaximumFrontGap()
	{
		if ( !_maximumFrontGap.needUpdate() )
		{
			return _maximumFrontGap.get();
		}
		else
		{
			return _maximumFrontGap.setDerived( deriveMaximumFrontGap() );
		}
	}

	public double deriveMaximumFrontGap()
	{
		return 5.0;
	}

	public void setMaximumFrontGap( double maximumFrontGap )
	{
		_maximumFrontGap.set( maximumFrontGap );
	}

	public CenterPanelType getDefaultCenterPanelType()
	{
		if ( !_defaultCenterPanelType.needUpdate() )
		{
			return _defaultCenterPanelType.get();
		}
		else
		{
			return _defaultCenterPanelType.setDerived( deriveDefaultCenterPanelType() );
		}
	}

	public CenterPanelType deriveDefaultCenterPanelType()
	{
		return CenterPanelType.NONE;
	}

	public void setDefaultCenterPanelType( CenterPanelType defaultCenterPanelType )
	{
		_defaultCenterPanelType.set( defaultCenterPanelType );
	}

	public double getDefaultCenterPanelDepth()
	{
		if ( !_defaultCenterPanelDepth.needUpdate() )
		{
			return _defaultCenterPanelDepth.get();
		}
		else
		{
			return _defaultCenterPanelDepth.setDerived( deriveDefaultCenterPanelDepth() );
		}
	}

	// Derived default depth, used when no value is stored.
	public double deriveDefaultCenterPanelDepth()
	{
		return 50.0;
	}

	public void setDefaultCenterPanelDepth( double defaultCenterPanelDepth )
	{
		_defaultCenterPanelDepth.set( defaultCenterPanelDepth );
	}

	public boolean isUseFixedCenterPanelConnector()
	{
		if ( !_useFixedCenterPanelConnector.needUpdate() )
		{
			return _useFixedCenterPanelConnector.get();
		}
		else
		{
			return _useFixedCenterPanelConnector.setDerived( deriveUseFixedCenterPanelConnector() );
		}
	}

	public boolean deriveUseFixedCenterPanelConnector()
	{
		return false;
	}

	public void setUseFixedCenterPanelConnector( boolean useFixedCenterPanelConnector )
	{
		_useFixedCenterPanelConnector.set( useFixedCenterPanelConnector );
	}

	public String getCenterPanelConnectionSystemName()
	{
		if ( !_centerPanelConnectionSystemName.needUpdate() )
		{
			return _centerPanelConnectionSystemName.get();
		}
		else
		{
			return _centerPanelConnectionSystemName.setDerived( deriveCenterPanelConnectionSystemName() );
		}
	}

	// The derived default is an empty name.
	public String deriveCenterPanelConnectionSystemName()
	{
		return "";
	}

	public void setCenterPanelConnectionSystemName( String centerPanelConnectionSystemName )
	{
		_centerPanelConnectionSystemName.set( centerPanelConnectionSystemName );
	}

	public boolean isDefaultTopBorderEnabled()
	{
		if ( !_defaultTopBorderEnabled.needUpdate() )
		{
			return _defaultTopBorderEnabled.get();
		}
		else
		{
			return _defaultTopBorderEnabled.setDerived( deriveDefaultTopBorderEnabled() );
		}
	}

	public boolean deriveDefaultTopBorderEnabled()
	{
		return false;
	}

	public void setDefaultTopBorderEnabled( boolean defaultTopBorderEnabled )
	{
		_defaultTopBorderEnabled.set( defaultTopBorderEnabled );
	}

	public double getDefaultTopBorderHeight()
	{
		if ( !_defaultTopBorderHeight.needUpdate() )
		{
			return _defaultTopBorderHeight.get();
		}
		else
		{
			return _defaultTopBorderHeight.setDerived( deriveDefaultTopBorderHeight() );
		}
	}

	// The top and bottom borders both default to a height of 80.0 and are disabled by default.
	public double deriveDefaultTopBorderHeight()
	{
		return 80.0;
	}

	public void setDefaultTopBorderHeight( double defaultTopBorderHeight )
	{
		_defaultTopBorderHeight.set( defaultTopBorderHeight );
	}

	public boolean isDefaultBottomBorderEnabled()
	{
		if ( !_defaultBottomBorderEnabled.needUpdate() )
		{
			return _defaultBottomBorderEnabled.get();
		}
		else
		{
			return _defaultBottomBorderEnabled.setDerived( deriveDefaultBottomBorderEnabled() );
		}
	}

	public boolean deriveDefaultBottomBorderEnabled()
	{
		return false;
	}

	public void setDefaultBottomBorderEnabled( boolean defaultBottomBorderEnabled )
	{
		_defaultBottomBorderEnabled.set( defaultBottomBorderEnabled );
	}

	public double getDefaultBottomBorderHeight()
	{
		if ( !_defaultBottomBorderHeight.needUpdate() )
		{
			return _defaultBottomBorderHeight.get();
		}
		else
		{
			return _defaultBottomBorderHeight.setDerived( deriveDefaultBottomBorderHeight() );
		}
	}

	public double deriveDefaultBottomBorderHeight()
	{
		return 80.0;
	}

	public void setDefaultBottomBorderHeight( double defaultBottomBorderHeight )
	{
		_defaultBottomBorderHeight.set( defaultBottomBorderHeight );
	}

	public ConnectionType getDefaultVerticalOverlayConnection()
	{
		if ( !_defaultVerticalOverlayConnection.needUpdate() )
		{
			return _defaultVerticalOverlayConnection.get();
		}
		else
		{
			return _defaultVerticalOverlayConnection.setDerived( deriveDefaultVerticalOverlayConnection() );
		}
	}

	public ConnectionType deriveDefaultVerticalOverlayConnection()
	{
		// The vertical and horizontal overlay connections derive from each other, and only a side
		// that is explicit is copied. If neither is explicit both fall back to OVERLAY, so the
		// lookup never recurses. Copying the other side whenever it is merely derived would make
		// these two getters call each other without end.
		return _defaultHorizontalOverlayConnection.isExplicit() ? getDefaultHorizontalOverlayConnection() : ConnectionType.OVERLAY;
	}

	public void setDefaultVerticalOverlayConnection( ConnectionType defaultVerticalOverlayConnection )
	{
		_defaultVerticalOverlayConnection.set( defaultVerticalOverlayConnection );
	}

	public ConnectionType getDefaultHorizontalOverlayConnection()
	{
		if ( !_defaultHorizontalOverlayConnection.needUpdate() )
		{
			return _defaultHorizontalOverlayConnection.get();
		}
		else
		{
			return _defaultHorizontalOverlayConnection.setDerived( deriveDefaultHorizontalOverlayConnection() );
		}
	}

	public ConnectionType deriveDefaultHorizontalOverlayConnection()
	{
		// This mirrors deriveDefaultVerticalOverlayConnection, so an explicit vertical connection
		// becomes the horizontal default. If both sides are explicit, neither derive method is
		// reached.
		return _defaultVerticalOverlayConnection.isExplicit() ? getDefaultVerticalOverlayConnection() : ConnectionType.OVERLAY;
	}

	public void setDefaultHorizontalOverlayConnection( ConnectionType defaultHorizontalOverlayConnection )
	{
		_defaultHorizontalOverlayConnection.set( defaultHorizontalOverlayConnection );
	}

	// This returns the live aggregation itself, not a copy. updateDone is called only after
	// deriveFrontMolds has run.
	public AugmentedList<DoorMold> getFrontMolds()
	{
		if ( !_frontMolds.needUpdate() )
		{
			return _frontMolds;
		}
		else
		{
			deriveFrontMolds();
			return _frontMolds.updateDone();
		}
	}

	// Nothing is derived here, so an update leaves the mold list as it is.
	public void deriveFrontMolds()
	{
	}

	public double getDoubleDoorGap()
	{
		if ( !_doubleDoorGap.needUpdate() )
		{
			return _doubleDoorGap.get();
		}
		else
		{
			return _doubleDoorGap.setDerived( deriveDoubleDoorGap() );
		}
	}

	// With no explicit value, the gap between double doors equals the default vertical front gap.
	public double deriveDoubleDoorGap()
	{
		return getDefaultVerticalFrontGap();
	}

	public void setDoubleDoorGap( double doubleDoorGap )
	{
		_doubleDoorGap.set( doubleDoorGap );
	}

	public AugmentedList<CabinetRearSystem> getCabinetRearSystems()
	{
		if ( !_cabinetRearSystems.needUpdate() )
		{
			return _cabinetRearSystems;
		}
		else
		{
			deriveCabinetRearSystems();
			return _cabinetRearSystems.updateDone();
		}
	}

	// A single entry named "default" is added only when the list is empty. Existing entries are
	// kept, and running this again adds nothing more.
	public void deriveCabinetRearSystems()
	{
		if ( _cabinetRearSystems.isEmpty() )
		{
			_cabinetRearSystems.add( new CabinetRearSystem( _model, null, "default" ) );
		}

	}

	// This getter follows the same evaluated, derived, stored order as the other context-taking
	// getters. A non-null context forces re-derivation unless the value is explicit.
	public String getDefaultCabinetRearSystemName( Product context )
	{
		if ( _defaultCabinetRearSystemName.isEvaluated() )
		{
			return _defaultCabinetRearSystemName.evaluate( context );
		}
		else if ( !_defaultCabinetRearSystemName.isExplicit() && ( ( context != null ) || ( _defaultCabinetRearSystemName.needUpdate() ) ) )
		{
			return _defaultCabinetRearSystemName.setDerived( deriveDefaultCabinetRearSystemName( context ) );
		}
		else
		{
			return _defaultCabinetRearSystemName.get();
		}
	}

	// An empty name is the derived default. When an explicit or evaluated name is present, this
	// method is not used.
	public String deriveDefaultCabinetRearSystemName( Product context )
	{
		return "";
	}

	public void setDefaultCabinetRearSystemName( String defaultCabinetRearSystemName )
	{
		_defaultCabinetRearSystemName.set( defaultCabinetRearSystemName );
	}

	// ============================================================================================
	// FIELD MEMBERS
	// ============================================================================================

	/**
	 * @return Default corner cabinet rear configuration name.
	 */
	public String getDefaultCornerCabinetRearSystemName( Product context )
	{
		// An expression on the field takes priority over both an explicit value and the derived
		// default.
		if ( _defaultCornerCabinetRearSystemName.isEvaluated() ) return _defaultCornerCabinetRearSystemName.evaluate( context );
		// An unset name is derived again on every call that passes a non-null Product, even when
		// no update is pending, because the derivation may depend on that product; with a null
		// context the cached value is reused until needUpdate() reports a change.
		if ( !_defaultCornerCabinetRearSystemName.isExplicit() && ( context != null || _defaultCornerCabinetRearSystemName.needUpdate() ) ) return _defaultCornerCabinetRearSystemName.setDerived( deriveDefaultCornerCabinetRearSystemName( context ) );
		return _defaultCornerCabinetRearSystemName.get();
	}

	/**
	 * Request implicit calculation of default corner cabinet rear configuration name.
	 *
	 * @return implicit default corner cabinet rear configuration name.
	 */
	public String deriveDefaultCornerCabinetRearSystemName( Product context )
	{
		/*
		 * Generated default derivation method.
		 */
		return "";
	}

	/**
	 * Set default corner cabinet rear configuration name.
	 *
	 * @param defaultCornerCabinetRearSystemName New default corner cabinet rear configuration name.
	 */
	public void setDefaultCornerCabinetRearSystemName( final String defaultCornerCabinetRearSystemName )
	{
		_defaultCornerCabinetRearSystemName.set( defaultCornerCabinetRearSystemName );
	}

	/**
	 * @return This container holds system holes applicable to this product.
	 */
	public AugmentedList<GrooveSystem> getGrooveSystems()
	{
		// Collection getters return the live aggregation, not a copy, so changes by the caller go
		// straight into this object's settings.
		if ( !_grooveSystems.needUpdate() ) return _grooveSystems;
		deriveGrooveSystems();
		// updateDone clears the pending update so the derive method runs only once per change, not
		// on every read.
		return _grooveSystems.updateDone();
	}

	/**
	 * This method derives the value for the system holes of this product.
	 */
	public void deriveGrooveSystems()
	{
		if ( _grooveSystems.isEmpty() )
		{
			// An empty list always gets one placeholder system named "default", so after
			// getGrooveSystems() the list is never empty unless entries are removed later;
			// deriveDefaultGrooveSystem relies on that to find a fallback.
			_grooveSystems.add( new GrooveSystem( _model, null, "default" ) );
		}
	}

	/**
	 * @return Name of default groove system.
	 */
	public String getDefaultGrooveSystemName()
	{
		if ( !_defaultGrooveSystemName.needUpdate() ) return _defaultGrooveSystemName.get();
		return _defaultGrooveSystemName.setDerived( deriveDefaultGrooveSystemName() );
	}

	/**
	 * Request implicit calculation of name of default groove system.
	 *
	 * @return implicit name of default groove system.
	 */
	public String deriveDefaultGrooveSystemName()
	{
		/*
		 * Generated default derivation method.
		 */
		return "";
	}

	/**
	 * Set name of default groove system.
	 *
	 * @param defaultGrooveSystemName New name of default groove system.
	 */
	public void setDefaultGrooveSystemName( final String defaultGrooveSystemName )
	{
		_defaultGrooveSystemName.set( defaultGrooveSystemName );
	}

	/**
	 * @return System hole system used as default for this product.
	 */
	public GrooveSystem getDefaultGrooveSystem()
	{
		if ( !_defaultGrooveSystem.needUpdate() ) return _defaultGrooveSystem.get();
		// The derived reference is cached until needUpdate() reports a change in the groove
		// systems or the default name.
		return _defaultGrooveSystem.setDerived( deriveDefaultGrooveSystem() );
	}

	/**
	 * Derive default system hole system.
	 *
	 * @return Derived default system hole system.
	 */
	public GrooveSystem deriveDefaultGrooveSystem()
	{
		// Both lookups go through the getters rather than the fields, so a stale list or name is
		// derived first; calling the derive methods directly would bypass the needUpdate
		// bookkeeping.
		final AugmentedList<GrooveSystem> grooveSystems = getGrooveSystems();
		final String name = getDefaultGrooveSystemName();

		// A name that matches no entry, including the derived empty name, falls back to the first
		// system in the list; null is returned only when the list is empty.
		GrooveSystem grooveSystem = GrooveSystem.getByName( grooveSystems, name );
		if ( grooveSystem == null )
		{
			// With the list built by deriveGrooveSystems and no explicit name, this picks the
			// placeholder "default" system.
			grooveSystem = ( grooveSystems.isEmpty() ? null : grooveSystems.get( 0 ) );
		}
		return grooveSystem;
	}

	/**
	 * @return Distance between groove centers along its main axis. The default value is for 32mm system holes.
	 */
	public double getDefaultSystemHoleGridDistance()
	{
		if ( !_defaultSystemHoleGridDistance.needUpdate() ) return _defaultSystemHoleGridDistance.get();
		// With no explicit value the grid distance defaults to 32 mm.
		return _defaultSystemHoleGridDistance.setDerived( deriveDefaultSystemHoleGridDistance() );
	}

	/**
	 * Request implicit calculation of distance between groove centers along its main axis. The default value is for 32mm system holes.
	 *
	 * @return implicit distance between groove centers along its main axis. The default value is for 32mm system holes.
	 */
	public double deriveDefaultSystemHoleGridDistance()
	{
		/*
		 * Generated default derivation method.
		 */
		return 32.0d;
	}

	/**
	 * Set distance between groove centers along its main axis. The default value is for 32mm system holes.
	 *
	 * @param defaultSystemHoleGridDistance New distance between groove centers along its main axis. The default value is for 32mm system holes.
	 */
	public void setDefaultSystemHoleGridDistance( final double defaultSystemHoleGridDistance )
	{
		_defaultSystemHoleGridDistance.set( defaultSystemHoleGridDistance );
	}

	/**
	 * @return Default minimum distance of groove edges from part edge (in mm).
	 */
	public double getDefaultSystemHoleLowerLimit( final ExpressionContext context )
	{
		// evaluate returns a Number here, so the expression result is converted to double; an
		// explicit value set via the setter is still overridden by an expression.
		if ( _defaultSystemHoleLowerLimit.isEvaluated() ) return _defaultSystemHoleLowerLimit.evaluate( context ).doubleValue();
		// The derived limit is recomputed for any context other than null or this object itself,
		// so the cached value only reflects the last context used; passing this behaves like
		// passing null.
		if ( !_defaultSystemHoleLowerLimit.isExplicit() && ( ( context != null && context != this ) || _defaultSystemHoleLowerLimit.needUpdate() ) ) return _defaultSystemHoleLowerLimit.setDerived( deriveDefaultSystemHoleLowerLimit( context ) );
		return _defaultSystemHoleLowerLimit.get();
	}

	/**
	 * Request implicit calculation of default minimum distance of groove edges from part edge (in mm).
	 *
	 * @return implicit default minimum distance of groove edges from part edge (in mm).
	 */
	public double deriveDefaultSystemHoleLowerLimit( final ExpressionContext context )
	{
		/*
		 * Generated default derivation method.
		 */
		return 100.0d;
	}

	/**
	 * Set default minimum distance of groove edges from part edge (in mm).
	 *
	 * @param defaultSystemHoleLowerLimit New default minimum distance of groove edges from part edge (in mm).
	 */
	public void setDefaultSystemHoleLowerLimit( final double defaultSystemHoleLowerLimit )
	{
		_defaultSystemHoleLowerLimit.set( defaultSystemHoleLowerLimit );
	}

	/**
	 * @return Default maximum distance of groove edges from part edge (in mm).
	 */
	public double getDefaultSystemHoleUpperLimit( final ExpressionContext context )
	{
		if ( _defaultSystemHoleUpperLimit.isEvaluated() ) return _defaultSystemHoleUpperLimit.evaluate( context ).doubleValue();
		// Same rule as the lower limit: a context other than null or this forces a fresh
		// derivation unless an explicit value is set.
		if ( !_defaultSystemHoleUpperLimit.isExplicit() && ( ( context != null && context != this ) || _defaultSystemHoleUpperLimit.needUpdate() ) ) return _defaultSystemHoleUpperLimit.setDerived( deriveDefaultSystemHoleUpperLimit( context ) );
		return _defaultSystemHoleUpperLimit.get();
	}

	/**
	 * Request implicit calculation of default maximum distance of groove edges from part edge (in mm).
	 *
	 * @return implicit default maximum distance of groove edges from part edge (in mm).
	 */
	public double deriveDefaultSystemHoleUpperLimit( final ExpressionContext context )
	{
		/*
		 * Generated default derivation method.
		 */
		return 100.0d;
	}

	/**
	 * Set default maximum distance of groove edges from part edge (in mm).
	 *
	 * @param defaultSystemHoleUpperLimit New default maximum distance of groove edges from part edge (in mm).
	 */
	public void setDefaultSystemHoleUpperLimit( final double defaultSystemHoleUpperLimit )
	{
		_defaultSystemHoleUpperLimit.set( defaultSystemHoleUpperLimit );
	}

	/**
	 * @return Default positions from the reference edge (in mm).
	 */
	public AugmentedList<Double> getDefaultSystemHoleDepthPositions()
	{
		if ( !_defaultSystemHoleDepthPositions.needUpdate() ) return _defaultSystemHoleDepthPositions;
		deriveDefaultSystemHoleDepthPositions();
		return _defaultSystemHoleDepthPositions.updateDone();
	}

	/**
	 * This method derives the value for the default positions from the reference edge.
	 */
	public void deriveDefaultSystemHoleDepthPositions()
	{
		if ( _defaultSystemHoleDepthPositions.isEmpty() )
		{
			// Three depth positions are added together only when the list is empty, so a partly
			// filled list is left as it is and never gets these defaults merged in.
			_defaultSystemHoleDepthPositions.add( 37.0 );
			// Order matters if callers index the list; the middle entry sits between the two outer
			// positions of 37 and -37.
			_defaultSystemHoleDepthPositions.add( 0.5 );
			_defaultSystemHoleDepthPositions.add( -37.0 );
		}
	}

	/**
	 * @return Default diameter of system holes in mm.
	 */
	public double getDefaultSystemHoleDiameter()
	{
		if ( !_defaultSystemHoleDiameter.needUpdate() ) return _defaultSystemHoleDiameter.get();
		return _defaultSystemHoleDiameter.setDerived( deriveDefaultSystemHoleDiameter() );
	}

	/**
	 * Request implicit calculation of default diameter of system holes in mm.
	 *
	 * @return implicit default diameter of system holes in mm.
	 */
	public double deriveDefaultSystemHoleDiameter()
	{
		/*
		 * Generated default derivation method.
		 */
		return 5.0d;
	}

	/**
	 * Set default diameter of system holes in mm.
	 *
	 * @param defaultSystemHoleDiameter New default diameter of system holes in mm.
	 */
	public void setDefaultSystemHoleDiameter( final double defaultSystemHoleDiameter )
	{
		_defaultSystemHoleDiameter.set( defaultSystemHoleDiameter );
	}

	/**
	 * @return Default depth of system holes in mm.
	 */
	public double getDefaultSystemHoleDepth()
	{
		if ( !_defaultSystemHoleDepth.needUpdate() ) return _defaultSystemHoleDepth.get();
		return _defaultSystemHoleDepth.setDerived( deriveDefaultSystemHoleDepth() );
	}

	/**
	 * Request implicit calculation of default depth of system holes in mm.
	 *
	 * @return implicit default depth of system holes in mm.
	 */
	public double deriveDefaultSystemHoleDepth()
	{
		/*
		 * Generated default derivation method.
		 */
		return 8.0d;
	}

	/**
	 * Set default depth of system holes in mm.
	 *
	 * @param defaultSystemHoleDepth New default depth of system holes in mm.
	 */
	public void setDefaultSystemHoleDepth( final double defaultSystemHoleDepth )
	{
		_defaultSystemHoleDepth.set( defaultSystemHoleDepth );
	}

	/**
	 * @return This container holds connection systems applicable to this product.
	 */
	public AugmentedList<ConnectionSystem> getConnectionSystems()
	{
		if ( !_connectionSystems.needUpdate() ) return _connectionSystems;
		deriveConnectionSystems();
		return _connectionSystems.updateDone();
	}

	/**
	 * This method derives the value for the connection systems of this product.
	 */
	public void deriveConnectionSystems()
	{
	}

	/**
	 * @return Default connection system for normal shelves (e.g. shelfCarrier).
	 */
	public String getFreeShelfConnectionSystemName()
	{
		if ( !_freeShelfConnectionSystemName.needUpdate() ) return _freeShelfConnectionSystemName.get();
		return _freeShelfConnectionSystemName.setDerived( deriveFreeShelfConnectionSystemName() );
	}

	/**
	 * Request implicit calculation of default connection system for normal shelves (e.g. shelfCarrier).
	 *
	 * @return implicit default connection system for normal shelves (e.g. shelfCarrier).
	 */
	public String deriveFreeShelfConnectionSystemName()
	{
		/*
		 * Generated default derivation method.
		 */
		return "shelfCarrier";
	}

	/**
	 * Set default connection system for normal shelves (e.g. shelfCarrier).
	 *
	 * @param freeShelfConnectionSystemName New default connection system for normal shelves (e.g. shelfCarrier).
	 */
	public void setFreeShelfConnectionSystemName( final String freeShelfConnectionSystemName )
	{
		_freeShelfConnectionSystemName.set( freeShelfConnectionSystemName );
	}

	/**
	 * @return Default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 */
	public String getConnectedShelfConnectionSystemName( Product context )
	{
		if ( _connectedShelfConnectionSystemName.isEvaluated() ) return _connectedShelfConnectionSystemName.evaluate( context );
		// Like the corner cabinet name, any non-null Product forces a fresh derivation of an unset
		// value; only an explicit value or an expression stops that.
		if ( !_connectedShelfConnectionSystemName.isExplicit() && ( context != null || _connectedShelfConnectionSystemName.needUpdate() ) ) return _connectedShelfConnectionSystemName.setDerived( deriveConnectedShelfConnectionSystemName( context ) );
		return _connectedShelfConnectionSystemName.get();
	}

	/**
	 * Request implicit calculation of default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 *
	 * @return implicit default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 */
	public String deriveConnectedShelfConnectionSystemName( Product context )
	{
		/*
		 * Generated default derivation method.
		 */
		return "shelfConnector";
	}

	/**
	 * Set default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 *
	 * @param connectedShelfConnectionSystemName New default connection system for normal shelves between two partitions (e.g. shelfConnector).
	 */
	public void setConnectedShelfConnectionSystemName( final String connectedShelfConnectionSystemName )
	{
		_connectedShelfConnectionSystemName.set( connectedShelfConnectionSystemName );
	}

	/**
	 * @return Default connection system for inner walls, e.g. centerWall.
	 */
	public String getInnerWallConnectionSystemName()
	{
		if ( !_innerWallConnectionSystemName.needUpdate() ) return _innerWallConnectionSystemName.get();
		return _innerWallConnectionSystemName.setDerived( deriveInnerWallConnectionSystemName() );
	}

	/**
	 * Request implicit calculation of default connection system for inner walls, e.g. centerWall.
	 *
	 * @return implicit default connection system for inner walls, e.g. centerWall.
	 */
	public String deriveInnerWallConnectionSystemName()
	{
		/*
		 * Generated default derivation method.
		 */
		return "";
	}

	/**
	 * Set default connection system for inner walls, e.g. centerWall.
	 *
	 * @param innerWallConnectionSystemName New default connection system for inner walls, e.g. centerWall.
	 */
	public void setInnerWallConnectionSystemName( final String innerWallConnectionSystemName )
	{
		_innerWallConnectionSystemName.set( innerWallConnectionSystemName );
	}

	/**
	 * @return This container holds hinge systems applicable to this product.
	 */
	public AugmentedList<HingeSystem> getHingeSystems()
	{
		if ( !_hingeSystems.needUpdate() ) return _hingeSystems;
		deriveHingeSystems();
		return _hingeSystems.updateDone();
	}

	/**
	 * This method derives the value for the hinge systems of this product.
	 */
	public void deriveHingeSystems()
	{
	}

	/**
	 * @return This container holds front drawer systems applicable to this product.
	 */
	public AugmentedList<FrontDrawerSystem> getFrontDrawerSystems()
	{
		if ( !_frontDrawerSystems.needUpdate() ) return _frontDrawerSystems;
		deriveFrontDrawerSystems();
		return _frontDrawerSystems.updateDone();
	}

	/**
	 * This method derives the value for the front drawer systems of this product.
	 */
	public void deriveFrontDrawerSystems()
	{
	}

	/**
	 * @return This container holds inner drawer systems applicable to this product.
	 */
	public AugmentedList<InnerDrawerSystem> getInnerDrawerSystems()
	{
		if ( !_innerDrawerSystems.needUpdate() ) return _innerDrawerSystems;
		deriveInnerDrawerSystems();
		return _innerDrawerSystems.updateDone();
	}

	/**
	 * This method derives the value for the inner drawer systems of this product.
	 */
	public void deriveInnerDrawerSystems()
	{
	}

	/**
	 * @return This container holds available damper systems.
	 */
	public AugmentedList<DamperSystem> getDamperSystems()
	{
		if ( !_damperSystems.needUpdate() ) return _damperSystems;
		deriveDamperSystems();
		return _damperSystems.updateDone();
	}

	/**
	 * This method derives the value for the available damper systems of this product.
	 */
	public void deriveDamperSystems()
	{
	}

	/**
	 * @return This container holds available drawer area systems.
	 */
	public AugmentedList<DrawerAreaSystem> getDrawerAreaSystems()
	{
		if ( !_drawerAreaSystems.needUpdate() ) return _drawerAreaSystems;
		deriveDrawerAreaSystems();
		return _drawerAreaSystems.updateDone();
	}

	/**
	 * This method derives the value for the available drawer area systems of this product.
	 */
	public void deriveDrawerAreaSystems()
	{
	}

	/**
	 * @return This container holds available retractable shelf systems.
	 */
	public AugmentedList<RetractableShelfSystem> getRetractableShelfSystems()
	{
		if ( !_retractableShelfSystems.needUpdate() ) return _retractableShelfSystems;
		deriveRetractableShelfSystems();
		return _retractableShelfSystems.updateDone();
	}

	/**
	 * This method derives the value for the available retractable shelf systems of this product.
	 */
	public void deriveRetractableShelfSystems()
	{
	}

	/**
	 * @return Wardrobe system accessoryset; defines accesssoires that can be included in a wardrobe.
	 */
	public AccessorySet getWardrobeSystem()
	{
		if ( !_wardrobeSystem.needUpdate() ) return _wardrobeSystem.get();
		return _wardrobeSystem.setDerived( deriveWardrobeSystem() );
	}

	/**
	 * Request implicit calculation of wardrobe system accessoryset; defines accesssoires that can be included in a wardrobe.
	 *
	 * @return implicit wardrobe system accessoryset; defines accesssoires that can be included in a wardrobe.
	 */
	public AccessorySet deriveWardrobeSystem()
	{
		/*
		 * Generated default derivation method.
		 */
		AccessorySet derived;
		// An existing accessory set is handed back unchanged, so a new one is created only while
		// the reference is still null.
		if ( ( derived = _wardrobeSystem.get() ) != null ) return derived;
		// The new set is given this object as parent and the BOXED hardware type; it is kept only
		// through setDerived in the getter.
		derived = new AccessorySet( _model, this, "default", HardwareArticle.Type.BOXED );
		return derived;
	}

	/**
	 * @return Wall mounting system accessoryset.
	 */
	public AccessorySet getWallMountingSystem()
	{
		if ( !_wallMountingSystem.needUpdate() ) return _wallMountingSystem.get();
		return _wallMountingSystem.setDerived( deriveWallMountingSystem() );
	}

	/**
	 * Request implicit calculation of wall mounting system accessoryset.
	 *
	 * @return implicit wall mounting system accessoryset.
	 */
	public AccessorySet deriveWallMountingSystem()
	{
		/*
		 * Generated default derivation method.
		 */
		AccessorySet derived;
		// An existing reference is reused, so repeated derivation does not build a new set each
		// time.
		if ( ( derived = _wallMountingSystem.get() ) != null ) return derived;
		// Built the same way as the wardrobe set, but with the WALL_MOUNTING hardware type.
		derived = new AccessorySet( _model, this, "default", HardwareArticle.Type.WALL_MOUNTING );
		return derived;
	}

	/**
	 * @return Whether the edgeband is placed below the decor.
	 */
	public boolean isEdgebandBelowDecor()
	{
		if ( !_edgebandBelowDecor.needUpdate() ) return _edgebandBelowDecor.get();
		return _edgebandBelowDecor.setDerived( deriveEdgebandBelowDecor() );
	}

	/**
	 * Request implicit calculation of whether the edgeband is placed below the decor.
	 *
	 * @return implicit whether the edgeband is placed below the decor.
	 */
	public boolean deriveEdgebandBelowDecor()
	{
		/*
		 * Generated default derivation method.
		 */
		return false;
	}

	/**
	 * Set whether the edgeband is placed below the decor.
	 *
	 * @param edgebandBelowDecor New whether the edgeband is placed below the decor.
	 */
	public void setEdgebandBelowDecor( final boolean edgebandBelowDecor )
	{
		_edgebandBelowDecor.set( edgebandBelowDecor );
	}

	/**
	 * @return Whether to use the legacy fixed front connection logic.
	 */
	public boolean isLegacyFixedFrontConnectionLogic()
	{
		if ( !_legacyFixedFrontConnectionLogic.needUpdate() ) return _legacyFixedFrontConnectionLogic.get();
		return _legacyFixedFrontConnectionLogic.setDerived( deriveLegacyFixedFrontConnectionLogic() );
	}

	/**
	 * Request implicit calculation of whether to use the legacy fixed front connection logic.
	 *
	 * @return implicit whether to use the legacy fixed front connection logic.
	 */
	public boolean deriveLegacyFixedFrontConnectionLogic()
	{
		/*
		 * Generated default derivation method.
		 */
		return false;
	}

	/**
	 * Set whether to use the legacy fixed front connection logic.
	 *
	 * @param legacyFixedFrontConnectionLogic New whether to use the legacy fixed front connection logic.
	 */
	public void setLegacyFixedFrontConnectionLogic( final boolean legacyFixedFrontConnectionLogic )
	{
		_legacyFixedFrontConnectionLogic.set( legacyFixedFrontConnectionLogic );
	}

	/**
	 * @return This container holds available integrated sliding door systems.
	 */
	public AugmentedList<IntegratedSlidingDoorSystem> getIntegratedSlidingDoorSystems()
	{
		if ( !_integratedSlidingDoorSystems.needUpdate() ) return _integratedSlidingDoorSystems;
		deriveIntegratedSlidingDoorSystems();
		return _integratedSlidingDoorSystems.updateDone();
	}

	/**
	 * This method derives the value for the available integrated sliding door systems of this product.
	 */
	public void deriveIntegratedSlidingDoorSystems()
	{
	}

	/**
	 * @return This container holds available flap systems.
	 */
	public AugmentedList<FlapSystem> getFlapSystems()
	{
		if ( !_flapSystems.needUpdate() ) return _flapSystems;
		deriveFlapSystems();
		return _flapSystems.updateDone();
	}

	/**
	 * This method derives the value for the available flap systems of this product.
	 */
	public void deriveFlapSystems()
	{
	}

	/**
	 * @return This container holds available catalogs with hardware articles.
	 */
	public AugmentedList<HardwareCatalog> getHardwareCatalogs()
	{
		if ( !_hardwareCatalogs.needUpdate() ) return _hardwareCatalogs;
		deriveHardwareCatalogs();
		return _hardwareCatalogs.updateDone();
	}

	/**
	 * This method derives the value for the available hardware catalogs of this product.
	 */
	public void deriveHardwareCatalogs()
	{
	}

	/**
	 * @return This container holds available price components for an interior panel.
	 */
	public AugmentedList<InteriorPriceComponent> getPanelPriceComponents()
	{
		if ( !_panelPriceComponents.needUpdate() ) return _panelPriceComponents;
		derivePanelPriceComponents();
		return _panelPriceComponents.updateDone();
	}

	/**
	 * This method derives the value for the available price components for panels of this product.
	 */
	public void derivePanelPriceComponents()
	{
	}

	@Override
	protected void init( final RomObject parent )
	{
		// The parent's initialisation must run so the field and aggregation members declared above
		// are attached to this object.
		super.init( parent );

	}

	/**
	 * Maps field names to their getters so generic ROM code can read values by name; names not listed
	 * here fall through to the superclass, which may throw NoSuchFieldException.
	 */
	@Override
	public Object getFieldValue(final String fieldName) throws NoSuchFieldException
	{
		switch (fieldName)
		{
			case "defaultCabinetConstruction": return getDefaultCabinetConstruction();
			// Getters that take an argument are called with null here, so this returns the value they
			// give without a specific context.
			case "defaultCabinetWidth": return getDefaultCabinetWidth(null);
			case "defaultCabinetHeight": return getDefaultCabinetHeight(null);
			case "defaultCabinetDepth": return getDefaultCabinetDepth(null);
			case "tallCabinetHeight": return getTallCabinetHeight();
			case "defaultMainMaterial": return getDefaultMainMaterial();
			case "defaultFrontMaterial": return getDefaultFrontMaterial();
			case "fixedFrontMaterialType": return isFixedFrontMaterialType();
			case "fixedFrontMaterialThickness": return isFixedFrontMaterialThickness();
			case "fixedThicknessMargin": return getFixedThicknessMargin();
			case "fixedFrontMaterialDecor": return isFixedFrontMaterialDecor();
			case "defaultBackMaterial": return getDefaultBackMaterial();
			case "fixedBackMaterialType": return isFixedBackMaterialType();
			case "fixedBackMaterialThickness": return isFixedBackMaterialThickness();
			case "fixedBackMaterialDecor": return isFixedBackMaterialDecor();
			case "defaultEndPanelMaterial": return getDefaultEndPanelMaterial();
			case "fixedEndPanelMaterialType": return isFixedEndPanelMaterialType();
			case "fixedEndPanelMaterialThickness": return isFixedEndPanelMaterialThickness();
			case "fixedEndPanelMaterialDecor": return isFixedEndPanelMaterialDecor();
			case "defaultCabinetFrontSideFinish": return getDefaultCabinetFrontSideFinish(null);
			case "defaultCabinetRearSideFinish": return getDefaultCabinetRearSideFinish(null);
			case "defaultCabinetTopSideFinish": return getDefaultCabinetTopSideFinish(null);
			case "defaultPreferEdgebandOnTop": return isDefaultPreferEdgebandOnTop();
			case "tallCabinetTopSideFinish": return getTallCabinetTopSideFinish(null);
			case "defaultCabinetBottomSideFinish": return getDefaultCabinetBottomSideFinish(null);
			case "defaultCabinetLeftSideFinish": return getDefaultCabinetLeftSideFinish(null);
			case "defaultCabinetRightSideFinish": return getDefaultCabinetRightSideFinish(null);
			case "rackSystems": return getRackSystems();
			case "preferredDrawerFrontGrain": return getPreferredDrawerFrontGrain();
			case "drawerAreaFrontDistance": return getDrawerAreaFrontDistance();
			case "drawerAreaInnerDrawerFrontDistance": return getDrawerAreaInnerDrawerFrontDistance();
			case "defaultDrawerAreaWallsEnabled": return isDefaultDrawerAreaWallsEnabled();
			case "drawerAreaFillerConnectionSystemName": return getDrawerAreaFillerConnectionSystemName();
			case "drawerAreaFillerWidth": return getDrawerAreaFillerWidth();
			case "drawerAreaFillerMaterialPreference": return getDrawerAreaFillerMaterialPreference(null);
			case "drawerAreaFixedHeight": return getDrawerAreaFixedHeight();
			case "drawerAreaMinimumHeight": return getDrawerAreaMinimumHeight();
			case "drawerAreaWallConnectionSystemName": return getDrawerAreaWallConnectionSystemName();
			case "drawerAreaWallSideOffset": return getDrawerAreaWallSideOffset();
			case "drawerAreaWallDepthMargin": return getDrawerAreaWallDepthMargin();
			case "drawerAreaWallExtended": return isDrawerAreaWallExtended();
			case "drawerAreaFillerFrontOffset": return getDrawerAreaFillerFrontOffset();
			case "retractableShelfFrontOffset": return getRetractableShelfFrontOffset();
			case "thinPanelThickness": return getThinPanelThickness();
			case "minimumPanelDistance": return getMinimumPanelDistance();
			case "shelfTypeChoices": return getShelfTypeChoices();
			case "shelfCarrierCountChoices": return getShelfCarrierCountChoices();
			case "defaultShelfConnector": return getDefaultShelfConnector(null);
			case "defaultShelfCarrierCount": return getDefaultShelfCarrierCount();
			case "maximumShelfCarrierSpace": return getMaximumShelfCarrierSpace();
			case "disableAlternativeShelfCollisionDetectionThreshold": return getDisableAlternativeShelfCollisionDetectionThreshold();
			case "shelfSideDistance": return getShelfSideDistance();
			case "shelfFrontDistance": return getShelfFrontDistance(null);
			case "fixedShelfFrontDistance": return getFixedShelfFrontDistance(null);
			case "fixedShelfFrontDistanceForOverlayBorder": return getFixedShelfFrontDistanceForOverlayBorder(null);
			case "shelfBackDistance": return getShelfBackDistance(null);
			case "fixedShelfBackDistance": return getFixedShelfBackDistance(null);
			case "shelfSidesFinished": return isShelfSidesFinished();
			case "maxShelfProtrusionRatio": return getMaxShelfProtrusionRatio();
			case "shelfFixedCarryHeight": return getShelfFixedCarryHeight();
			case "wallFrontDistance": return getWallFrontDistance(null);
			case "wallFrontDistanceForOverlayBorder": return getWallFrontDistanceForOverlayBorder(null);
			case "wallBackDistance": return getWallBackDistance(null);
			case "crossbarPanelWidth": return getCrossbarPanelWidth();
			case "crossbarMaterial": return getCrossbarMaterial();
			case "crossbarFrontSideFinish": return getCrossbarFrontSideFinish(null);
			case "crossbarInsideFinish": return getCrossbarInsideFinish(null);
			case "crossbarRearSideFinish": return getCrossbarRearSideFinish(null);
			case "compositeShelfSystems": return getCompositeShelfSystems();
			case "defaultHorizontalGripOffset": return getDefaultHorizontalGripOffset();
			case "defaultVerticalGripOffset": return getDefaultVerticalGripOffset();
			case "preferredGripFloorOffset": return getPreferredGripFloorOffset();
			case "defaultLegFrontOffset": return getDefaultLegFrontOffset();
			case "defaultLegRearOffset": return getDefaultLegRearOffset();
			case "defaultLegSideOffset": return getDefaultLegSideOffset();
			case "suspensionLathCapacity": return getSuspensionLathCapacity();
			case "boundingBoxEdgeband": return isBoundingBoxEdgeband();
			case "arbitraryStraightEdgeband": return isArbitraryStraightEdgeband();
			case "arbitraryArcEdgeband": return isArbitraryArcEdgeband();
			case "boundingBoxHorizontalHoleAllowed": return isBoundingBoxHorizontalHoleAllowed();
			case "coaxialHorizontalHoleAllowed": return isCoaxialHorizontalHoleAllowed();
			case "arbitraryHorizontalHoleAllowed": return isArbitraryHorizontalHoleAllowed();
			case "arbitraryHoleAllowed": return isArbitraryHoleAllowed();
			case "userHoleDiameterRanges": return getUserHoleDiameterRanges();
			case "defaultVerticalFrontGap": return getDefaultVerticalFrontGap();
			case "defaultHorizontalFrontGap": return getDefaultHorizontalFrontGap();
			case "defaultVerticalOverlayFrontGap": return getDefaultVerticalOverlayFrontGap();
			case "defaultHorizontalOverlayFrontGap": return getDefaultHorizontalOverlayFrontGap(null);
			case "defaultVerticalInsetFrontGap": return getDefaultVerticalInsetFrontGap();
			case "defaultHorizontalInsetFrontGap": return getDefaultHorizontalInsetFrontGap();
			case "defaultOuterWallOverlayConnection": return getDefaultOuterWallOverlayConnection();
			case "defaultOuterWallOverlayFrontGap": return getDefaultOuterWallOverlayFrontGap();
			case "defaultOuterWallInsetFrontGap": return getDefaultOuterWallInsetFrontGap();
			case "defaultCeilingOverlayConnection": return getDefaultCeilingOverlayConnection();
			case "defaultCeilingOverlayFrontGap": return getDefaultCeilingOverlayFrontGap(null);
			case "defaultCeilingInsetFrontGap": return getDefaultCeilingInsetFrontGap();
			case "defaultFloorOverlayConnection": return getDefaultFloorOverlayConnection();
			case "defaultFloorOverlayFrontGap": return getDefaultFloorOverlayFrontGap(null);
			case "defaultFloorInsetFrontGap": return getDefaultFloorInsetFrontGap();
			case "minimumFrontGap": return getMinimumFrontGap();
			case "maximumFrontGap": return getMaximumFrontGap();
			case "defaultCenterPanelType": return getDefaultCenterPanelType();
			case "defaultCenterPanelDepth": return getDefaultCenterPanelDepth();
			case "useFixedCenterPanelConnector": return isUseFixedCenterPanelConnector();
			case "centerPanelConnectionSystemName": return getCenterPanelConnectionSystemName();
			case "defaultTopBorderEnabled": return isDefaultTopBorderEnabled();
			case "defaultTopBorderHeight": return getDefaultTopBorderHeight();
			case "defaultBottomBorderEnabled": return isDefaultBottomBorderEnabled();
			case "defaultBottomBorderHeight": return getDefaultBottomBorderHeight();
			case "defaultVerticalOverlayConnection": return getDefaultVerticalOverlayConnection();
			case "defaultHorizontalOverlayConnection": return getDefaultHorizontalOverlayConnection();
			case "frontMolds": return getFrontMolds();
			case "doubleDoorGap": return getDoubleDoorGap();
			case "cabinetRearSystems": return getCabinetRearSystems();
			case "defaultCabinetRearSystemName": return getDefaultCabinetRearSystemName(null);
			case "defaultCornerCabinetRearSystemName": return getDefaultCornerCabinetRearSystemName(null);
			case "grooveSystems": return getGrooveSystems();
			case "defaultGrooveSystemName": return getDefaultGrooveSystemName();
			case "defaultGrooveSystem": return getDefaultGrooveSystem();
			case "defaultSystemHoleGridDistance": return getDefaultSystemHoleGridDistance();
			case "defaultSystemHoleLowerLimit": return getDefaultSystemHoleLowerLimit(null);
			case "defaultSystemHoleUpperLimit": return getDefaultSystemHoleUpperLimit(null);
			case "defaultSystemHoleDepthPositions": return getDefaultSystemHoleDepthPositions();
			case "defaultSystemHoleDiameter": return getDefaultSystemHoleDiameter();
			case "defaultSystemHoleDepth": return getDefaultSystemHoleDepth();
			case "connectionSystems": return getConnectionSystems();
			case "freeShelfConnectionSystemName": return getFreeShelfConnectionSystemName();
			case "connectedShelfConnectionSystemName": return getConnectedShelfConnectionSystemName(null);
			case "innerWallConnectionSystemName": return getInnerWallConnectionSystemName();
			case "hingeSystems": return getHingeSystems();
			case "frontDrawerSystems": return getFrontDrawerSystems();
			case "innerDrawerSystems": return getInnerDrawerSystems();
			case "damperSystems": return getDamperSystems();
			case "drawerAreaSystems": return getDrawerAreaSystems();
			case "retractableShelfSystems": return getRetractableShelfSystems();
			case "wardrobeSystem": return getWardrobeSystem();
			case "wallMountingSystem": return getWallMountingSystem();
			case "edgebandBelowDecor": return isEdgebandBelowDecor();
			case "legacyFixedFrontConnectionLogic": return isLegacyFixedFrontConnectionLogic();
			case "integratedSlidingDoorSystems": return getIntegratedSlidingDoorSystems();
			case "flapSystems": return getFlapSystems();
			case "hardwareCatalogs": return getHardwareCatalogs();
			case "panelPriceComponents": return getPanelPriceComponents();
		}

		return super.getFieldValue(fieldName);
	}

	/**
	 * Adds every object this instance references, so a reference walk reaches materials and all
	 * hardware systems; callers share the visited collection, which guards against cycles.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
	{
		// Superclass references are collected first; the order below only decides the order in which
		// referenced objects are added to the result.
		super.getReferencedObjects(result, visited, filter);

		getReferencedObjects(result, visited, filter, getDefaultMainMaterial());
		getReferencedObjects(result, visited, filter, getDefaultFrontMaterial());
		getReferencedObjects(result, visited, filter, getDefaultBackMaterial());
		getReferencedObjects(result, visited, filter, getDefaultEndPanelMaterial());
		getReferencedObjects(result, visited, filter, getRackSystems());
		getReferencedObjects(result, visited, filter, getCrossbarMaterial());

		getReferencedObjects(result, visited, filter, getCompositeShelfSystems());

		getReferencedObjects(result, visited, filter, getUserHoleDiameterRanges());

		getReferencedObjects(result, visited, filter, getFrontMolds());

		getReferencedObjects(result, visited, filter, getCabinetRearSystems());

		getReferencedObjects(result, visited, filter, getGrooveSystems());
		// The default groove system is added on its own as well as through the list, so it is reached
		// even when it is not in that list.
		getReferencedObjects(result, visited, filter, getDefaultGrooveSystem());

		getReferencedObjects(result, visited, filter, getConnectionSystems());

		getReferencedObjects(result, visited, filter, getHingeSystems());

		getReferencedObjects(result, visited, filter, getFrontDrawerSystems());
		getReferencedObjects(result, visited, filter, getInnerDrawerSystems());
		getReferencedObjects(result, visited, filter, getDamperSystems());

		getReferencedObjects(result, visited, filter, getDrawerAreaSystems());

		getReferencedObjects(result, visited, filter, getRetractableShelfSystems());

		getReferencedObjects(result, visited, filter, getWardrobeSystem());
		getReferencedObjects(result, visited, filter, getWallMountingSystem());

		getReferencedObjects(result, visited, filter, getIntegratedSlidingDoorSystems());
		getReferencedObjects(result, visited, filter, getFlapSystems());

		getReferencedObjects(result, visited, filter, getHardwareCatalogs());

		getReferencedObjects(result, visited, filter, getPanelPriceComponents());
	}

	/**
	 * Throws IllegalStateException with key "noProductLine" when productLine is null, before the model
	 * is asked for anything.
	 */
	public static ProductSettings forProductLine(final RomModel<?> _model, final ProductLine productLine)
	{
		if (productLine == null)
			throw new IllegalStateException("noProductLine");

		// Lookup key is productLine.name, so two product lines with the same name share one settings
		// object.
		return _model.getExternalObject(ProductSettings.class, productLine.name);
	}

	/**
	 * Check if connection type is considered inset.
	 *
	 * @param connectionType Connection type.
	 *
	 * @return {@code true} if {@code connectionType} is considered inset.
	 */
	public static boolean isInset(final ConnectionType connectionType)
	{
		// GROOVE, GROOVE_FRONT and GROOVE_REAR count as inset as well as groove, so isInset and
		// isGroove both hold for them; MITER is neither inset nor overlay.
		return (connectionType == ConnectionType.INSET) || (connectionType == ConnectionType.GROOVE) || (connectionType == ConnectionType.GROOVE_FRONT) || (connectionType == ConnectionType.GROOVE_REAR);
	}

	/**
	 * Check if connection type is considered an overlay.
	 *
	 * @param connectionType Connection type.
	 *
	 * @return {@code true} if {@code connectionType} is considered an overlay type.
	 */
	public static boolean isOverlay(final ConnectionType connectionType)
	{
		// Only OVERLAY and HALF_OVERLAY; MITER is excluded here even though the overlay connection
		// checks below accept it.
		return (connectionType == ConnectionType.OVERLAY) || (connectionType == ConnectionType.HALF_OVERLAY);
	}

	/**
	 * Check if connection type is considered a groove connection.
	 *
	 * @param connectionType Connection type.
	 *
	 * @return {@code true} if {@code connectionType} is considered a groove connection.
	 */
	public static boolean isGroove(final ConnectionType connectionType)
	{
		return (connectionType == ConnectionType.GROOVE) || (connectionType == ConnectionType.GROOVE_FRONT) || (connectionType == ConnectionType.GROOVE_REAR);
	}

	/**
	 * Check if connection type is considered a miter connection.
	 *
	 * @param connectionType Connection type.
	 *
	 * @return {@code true} if {@code connectionType} is considered a miter connection.
	 */
	public static boolean isMiter(final ConnectionType connectionType)
	{
		return (connectionType == ConnectionType.MITER);
	}

	/**
	 * Linear search by exact, case-sensitive name; returns the first match, so with duplicate names
	 * later entries are never found, and null when nothing matches.
	 */
	public RackSystem getRackSystem(final String name)
	{
		RackSystem result = null;
		for (final RackSystem rackSystem : getRackSystems())
		{
			// name is passed to equals on the element's name, so a null name only matches nothing if
			// getName never returns null.
			if (rackSystem.getName().equals(name))
			{
				result = rackSystem;
				break;
			}
		}
		return result;
	}

	/**
	 * An empty name returns null without searching, so an empty name is treated as "no connection
	 * system". A null name throws NullPointerException at the equals call.
	 */
	public ConnectionSystem getConnectionSystem(final String name)
	{
		ConnectionSystem result = null;
		if (!name.equals(""))
		{
			for (final ConnectionSystem connectionSystem : getConnectionSystems())
			{
				if (connectionSystem.getName().equals(name))
				{
					result = connectionSystem;
					break;
				}
			}
		}
		return result;
	}

	public HingeSystem getHingeSystem(final String name)
	{
		HingeSystem result = null;
		for (final HingeSystem hingeSystem : getHingeSystems())
		{
			if (hingeSystem.getName().equals(name))
			{
				result = hingeSystem;
				break;
			}
		}
		return result;
	}

	public FrontDrawerSystem getFrontDrawerSystem(final String name)
	{
		FrontDrawerSystem result = null;
		for (final FrontDrawerSystem frontDrawerSystem : getFrontDrawerSystems())
		{
			if (frontDrawerSystem.getName().equals(name))
			{
				result = frontDrawerSystem;
				break;
			}
		}
		return result;
	}

	public InnerDrawerSystem getInnerDrawerSystem(final String name)
	{
		InnerDrawerSystem result = null;
		for (final InnerDrawerSystem innerDrawerSystem : getInnerDrawerSystems())
		{
			if (innerDrawerSystem.getName().equals(name))
			{
				result = innerDrawerSystem;
				break;
			}
		}
		return result;
	}

	public DamperSystem getDamperSystem(final String name)
	{
		DamperSystem result = null;
		for (final DamperSystem damperSystem : getDamperSystems())
		{
			if (damperSystem.getName().equals(name))
			{
				result = damperSystem;
				break;
			}
		}
		return result;
	}

	public DrawerAreaSystem getDrawerAreaSystem(final String name)
	{
		DrawerAreaSystem result = null;
		for (final DrawerAreaSystem drawerAreaSystem : getDrawerAreaSystems())
		{
			if (drawerAreaSystem.getName().equals(name))
			{
				result = drawerAreaSystem;
				break;
			}
		}
		return result;
	}

	public RetractableShelfSystem getRetractableShelfSystem(final String name)
	{
		RetractableShelfSystem result = null;
		for (final RetractableShelfSystem retractableShelfSystem : getRetractableShelfSystems())
		{
			if (retractableShelfSystem.getName().equals(name))
			{
				result = retractableShelfSystem;
				break;
			}
		}
		return result;
	}

	public IntegratedSlidingDoorSystem getIntegratedSlidingDoorSystem(final String name)
	{
		IntegratedSlidingDoorSystem result = null;
		for (final IntegratedSlidingDoorSystem integratedSlidingDoorSystem : getIntegratedSlidingDoorSystems())
		{
			if (integratedSlidingDoorSystem.getName().equals(name))
			{
				result = integratedSlidingDoorSystem;
				break;
			}
		}
		return result;
	}

	public FlapSystem getFlapSystem(final String name)
	{
		FlapSystem result = null;
		for (final FlapSystem flapSystem : getFlapSystems())
		{
			if (flapSystem.getName().equals(name))
			{
				result = flapSystem;
				break;
			}
		}
		return result;
	}

	public HardwareCatalog getHardwareCatalog(final String name)
	{
		HardwareCatalog result = null;
		for (final HardwareCatalog hardwareCatalog : getHardwareCatalogs())
		{
			if (hardwareCatalog.getName().equals(name))
			{
				result = hardwareCatalog;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the existing catalog with this name, or creates one, registers it in the hardware
	 * catalog list and returns it; hardwareType is set only on a newly created catalog, so an existing
	 * catalog keeps its own type.
	 */
	public HardwareCatalog getOrAddHardwareCatalog(final String name, final HardwareArticle.Type hardwareType)
	{
		HardwareCatalog result = getHardwareCatalog(name);
		if (result == null)
		{
			result = new HardwareCatalog(_model, this);
			result._name.set(name);
			result._hardwareType.set(hardwareType);
			// The new catalog is added after its fields are set, so a later getHardwareCatalog call
			// with the same name returns this one instead of making a duplicate.
			getHardwareCatalogs().add(result);
		}
		return result;
	}

	/**
	 * A default of zero or fewer shelf carriers is rejected; the message key carries the minimum 1 as
	 * its argument.
	 */
	public void check_defaultShelfCarrierCount() throws RomException
	{
		if (getDefaultShelfCarrierCount() < 1)
			throw new RomException(this, 1, "minimumShelfCarrierCount", 1);
	}

	/**
	 * The value passes when it lies inside the closed range from minimum to maximum front gap. For
	 * example, with a minimum of 2 and a maximum of 4, both 2 and 4 pass and 4.1 fails. If the minimum
	 * is set above the maximum, every value fails.
	 */
	public void check_defaultVerticalFrontGap() throws RomException
	{
		final double val = getDefaultVerticalFrontGap();
		final double minGap = getMinimumFrontGap();
		final double maxGap = getMaximumFrontGap();

		if (val < minGap || val > maxGap)
		{
			// Lengths in the message are formatted by the model, so they show in the model's length
			// units.
			throw new RomException(this, 1, "Default vertical front gap is set to " + _model.formatLength(val) + ", but must be between " + _model.formatLength(minGap) + " and " + _model.formatLength(maxGap));
		}
	}

	/**
	 * Same closed range rule as the vertical gap, using the same minimum and maximum front gap.
	 */
	public void check_defaultHorizontalFrontGap() throws RomException
	{
		final double val = getDefaultHorizontalFrontGap();
		final double minGap = getMinimumFrontGap();
		final double maxGap = getMaximumFrontGap();

		if (val < minGap || val > maxGap)
		{
			throw new RomException(this, 1, "Default horizontal front gap is set to " + _model.formatLength(val) + ", but must be between " + _model.formatLength(minGap) + " and " + _model.formatLength(maxGap));
		}
	}

	/**
	 * Only HALF_OVERLAY, OVERLAY and MITER pass; any other connection type throws
	 * "notOverlayConnection". A null setting throws NullPointerException from the switch before the
	 * check can report it.
	 */
	public void check_defaultVerticalOverlayConnection() throws RomException
	{
		switch (getDefaultVerticalOverlayConnection())
		{
			case HALF_OVERLAY:
			case OVERLAY:
			case MITER:
				return;
		}
		throw new RomException(this, 1, "notOverlayConnection");
	}

	/**
	 * Same accepted set as the vertical overlay connection check, so changes to one should be kept in
	 * step with the other.
	 */
	public void check_defaultHorizontalOverlayConnection() throws RomException
	{
		switch (getDefaultHorizontalOverlayConnection())
		{
			case HALF_OVERLAY:
			case OVERLAY:
			case MITER:
				return;
		}
		throw new RomException(this, 1, "notOverlayConnection");
	}
}
