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
	public enum Verbinder
	{
		VAST, VRIJ, DEMONTABEL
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

	@NotNull
	public final FloatValue _defaultCabinetHeight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_HEIGHT );

	public static final String DEFAULT_CABINET_DEPTH = "defaultCabinetDepth";

	@NotNull
	public final FloatValue _defaultCabinetDepth = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_DEPTH );

	public static final String TALL_CABINET_HEIGHT = "tallCabinetHeight";

	/**
	 * This is the height used for tall cabinets. It sits apart from _defaultCabinetHeight, and
	 * tallCabinetTopSideFinish below gives tall cabinets their own top finish.
	 */
	public final FloatValue _tallCabinetHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, TALL_CABINET_HEIGHT );

	public static final String DEFAULT_MAIN_MATERIAL = "defaultMainMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultMainMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_MAIN_MATERIAL );

	public static final String DEFAULT_FRONT_MATERIAL = "defaultFrontMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultFrontMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_FRONT_MATERIAL );

	/**
	 * Each default material reference is followed by three flags: type, thickness and decor. The
	 * same pattern repeats for front, back and end panel materials, so a new material slot should
	 * follow it.
	 */
	public static final String FIXED_FRONT_MATERIAL_TYPE = "fixedFrontMaterialType";

	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedFrontMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_FRONT_MATERIAL_TYPE );

	public static final String FIXED_FRONT_MATERIAL_THICKNESS = "fixedFrontMaterialThickness";

	public final BooleanValue _fixedFrontMaterialThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_FRONT_MATERIAL_THICKNESS );

	public static final String FIXED_THICKNESS_MARGIN = "fixedThicknessMargin";

	/**
	 * This is the only margin among the fixed-material settings, and it is declared between the
	 * front thickness and front decor flags.
	 */
	public final FloatValue _fixedThicknessMargin = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FIXED_THICKNESS_MARGIN );

	public static final String FIXED_FRONT_MATERIAL_DECOR = "fixedFrontMaterialDecor";

	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedFrontMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_FRONT_MATERIAL_DECOR );

	public static final String DEFAULT_BACK_MATERIAL = "defaultBackMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultBackMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_BACK_MATERIAL );

	public static final String FIXED_BACK_MATERIAL_TYPE = "fixedBackMaterialType";

	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedBackMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_BACK_MATERIAL_TYPE );

	public static final String FIXED_BACK_MATERIAL_THICKNESS = "fixedBackMaterialThickness";

	public final BooleanValue _fixedBackMaterialThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_BACK_MATERIAL_THICKNESS );

	public static final String FIXED_BACK_MATERIAL_DECOR = "fixedBackMaterialDecor";

	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedBackMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_BACK_MATERIAL_DECOR );

	public static final String DEFAULT_END_PANEL_MATERIAL = "defaultEndPanelMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultEndPanelMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_END_PANEL_MATERIAL );

	public static final String FIXED_END_PANEL_MATERIAL_TYPE = "fixedEndPanelMaterialType";

	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedEndPanelMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_END_PANEL_MATERIAL_TYPE );

	public static final String FIXED_END_PANEL_MATERIAL_THICKNESS = "fixedEndPanelMaterialThickness";

	public final BooleanValue _fixedEndPanelMaterialThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_END_PANEL_MATERIAL_THICKNESS );

	public static final String FIXED_END_PANEL_MATERIAL_DECOR = "fixedEndPanelMaterialDecor";

	@SuppressWarnings("SpellCheckingInspection")
	public final BooleanValue _fixedEndPanelMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_END_PANEL_MATERIAL_DECOR );

	/**
	 * Each cabinet side has its own default finish, declared as an EVALUATED EnumValue of
	 * PanelSettings.SideFinishType.
	 */
	public static final String DEFAULT_CABINET_FRONT_SIDE_FINISH = "defaultCabinetFrontSideFinish";

	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetFrontSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_FRONT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_REAR_SIDE_FINISH = "defaultCabinetRearSideFinish";

	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetRearSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_REAR_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_TOP_SIDE_FINISH = "defaultCabinetTopSideFinish";

	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetTopSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_TOP_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_PREFER_EDGEBAND_ON_TOP = "defaultPreferEdgebandOnTop";

	@NotNull
	public final BooleanValue _defaultPreferEdgebandOnTop = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_PREFER_EDGEBAND_ON_TOP );

	/**
	 * Tall cabinets override only the top side finish. Every other side uses the default cabinet
	 * finish.
	 */
	public static final String TALL_CABINET_TOP_SIDE_FINISH = "tallCabinetTopSideFinish";

	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _tallCabinetTopSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, TALL_CABINET_TOP_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_BOTTOM_SIDE_FINISH = "defaultCabinetBottomSideFinish";

	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetBottomSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_BOTTOM_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_LEFT_SIDE_FINISH = "defaultCabinetLeftSideFinish";

	@NotNull
	public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetLeftSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_LEFT_SIDE_FINISH, PanelSettings.SideFinishType.class );

	public static final String DEFAULT_CABINET_RIGHT_SIDE_FINISH = "defaultCabinetRightSideFinish";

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

	@NotNull
	public final EnumValue<Grain> _preferredDrawerFrontGrain = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, PREFERRED_DRAWER_FRONT_GRAIN, Grain.class );

	public static final String DRAWER_AREA_FRONT_DISTANCE = "drawerAreaFrontDistance";

	@NotNull
	public final FloatValue _drawerAreaFrontDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_FRONT_DISTANCE );

	public static final String DRAWER_AREA_INNER_DRAWER_FRONT_DISTANCE = "drawerAreaInnerDrawerFrontDistance";

	@NotNull
	public final FloatValue _drawerAreaInnerDrawerFrontDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_INNER_DRAWER_FRONT_DISTANCE );

	public static final String DEFAULT_DRAWER_AREA_WALLS_ENABLED = "defaultDrawerAreaWallsEnabled";

	@NotNull
	public final BooleanValue _defaultDrawerAreaWallsEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_DRAWER_AREA_WALLS_ENABLED );

	/**
	 * Connection systems are stored as plain names in StringValue fields, not as references. This
	 * applies to the filler here and to the wall system below.
	 */
	public static final String DRAWER_AREA_FILLER_CONNECTION_SYSTEM_NAME = "drawerAreaFillerConnectionSystemName";

	public final StringValue _drawerAreaFillerConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_FILLER_CONNECTION_SYSTEM_NAME );

	public static final String DRAWER_AREA_FILLER_WIDTH = "drawerAreaFillerWidth";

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

	@NotNull
	public final FloatValue _drawerAreaFixedHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_FIXED_HEIGHT );

	public static final String DRAWER_AREA_MINIMUM_HEIGHT = "drawerAreaMinimumHeight";

	@NotNull
	public final FloatValue _drawerAreaMinimumHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_MINIMUM_HEIGHT );

	public static final String DRAWER_AREA_WALL_CONNECTION_SYSTEM_NAME = "drawerAreaWallConnectionSystemName";

	public final StringValue _drawerAreaWallConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_WALL_CONNECTION_SYSTEM_NAME );

	public static final String DRAWER_AREA_WALL_SIDE_OFFSET = "drawerAreaWallSideOffset";

	@NotNull
	public final FloatValue _drawerAreaWallSideOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_WALL_SIDE_OFFSET );

	public static final String DRAWER_AREA_WALL_DEPTH_MARGIN = "drawerAreaWallDepthMargin";

	public final FloatValue _drawerAreaWallDepthMargin = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_WALL_DEPTH_MARGIN );

	public static final String DRAWER_AREA_WALL_EXTENDED = "drawerAreaWallExtended";

	@NotNull
	public final BooleanValue _drawerAreaWallExtended = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_WALL_EXTENDED );

	public static final String DRAWER_AREA_FILLER_FRONT_OFFSET = "drawerAreaFillerFrontOffset";

	public final FloatValue _drawerAreaFillerFrontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_FILLER_FRONT_OFFSET );

	public static final String RETRACTABLE_SHELF_FRONT_OFFSET = "retractableShelfFrontOffset";

	public final FloatValue _retractableShelfFrontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, RETRACTABLE_SHELF_FRONT_OFFSET );

	public static final String THIN_PANEL_THICKNESS = "thinPanelThickness";

	public final FloatValue _thinPanelThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, THIN_PANEL_THICKNESS );

	public static final String MINIMUM_PANEL_DISTANCE = "minimumPanelDistance";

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

	public final IntValue _defaultShelfCarrierCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_SHELF_CARRIER_COUNT );

	public static final String MAXIMUM_SHELF_CARRIER_SPACE = "maximumShelfCarrierSpace";

	@NotNull
	public final FloatValue _maximumShelfCarrierSpace = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_SHELF_CARRIER_SPACE );

	/**
	 * This is an integer threshold, unlike the float distances around it.
	 */
	public static final String DISABLE_ALTERNATIVE_SHELF_COLLISION_DETECTION_THRESHOLD = "disableAlternativeShelfCollisionDetectionThreshold";

	public final IntValue _disableAlternativeShelfCollisionDetectionThreshold = new IntValue( this, false, FieldValue.Protection.EDITABLE, DISABLE_ALTERNATIVE_SHELF_COLLISION_DETECTION_THRESHOLD );

	public static final String SHELF_SIDE_DISTANCE = "shelfSideDistance";

	public final FloatValue _shelfSideDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SHELF_SIDE_DISTANCE );

	/**
	 * Shelf and wall distances come in plain, fixed and overlay-border variants. All of them use
	 * EVALUATED protection, so they differ from the EDITABLE side distance above.
	 */
	public static final String SHELF_FRONT_DISTANCE = "shelfFrontDistance";

	public final FloatValue _shelfFrontDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, SHELF_FRONT_DISTANCE );

	public static final String FIXED_SHELF_FRONT_DISTANCE = "fixedShelfFrontDistance";

	public final FloatValue _fixedShelfFrontDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, FIXED_SHELF_FRONT_DISTANCE );

	public static final String FIXED_SHELF_FRONT_DISTANCE_FOR_OVERLAY_BORDER = "fixedShelfFrontDistanceForOverlayBorder";

	public final FloatValue _fixedShelfFrontDistanceForOverlayBorder = new FloatValue( this, false, FieldValue.Protection.EVALUATED, FIXED_SHELF_FRONT_DISTANCE_FOR_OVERLAY_BORDER );

	public static final String SHELF_BACK_DISTANCE = "shelfBackDistance";

	public final FloatValue _shelfBackDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, SHELF_BACK_DISTANCE );

	public static final String FIXED_SHELF_BACK_DISTANCE = "fixedShelfBackDistance";

	public final FloatValue _fixedShelfBackDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, FIXED_SHELF_BACK_DISTANCE );

	public static final String SHELF_SIDES_FINISHED = "shelfSidesFinished";

	@NotNull
	public final BooleanValue _shelfSidesFinished = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, SHELF_SIDES_FINISHED );

	/**
	 * This is a ratio, not a length like the neighbouring shelf settings.
	 */
	public static final String MAX_SHELF_PROTRUSION_RATIO = "maxShelfProtrusionRatio";

	public final FloatValue _maxShelfProtrusionRatio = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAX_SHELF_PROTRUSION_RATIO );

	public static final String SHELF_FIXED_CARRY_HEIGHT = "shelfFixedCarryHeight";

	public final FloatValue _shelfFixedCarryHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SHELF_FIXED_CARRY_HEIGHT );

	public static final String WALL_FRONT_DISTANCE = "wallFrontDistance";

	@NotNull
	public final FloatValue _wallFrontDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, WALL_FRONT_DISTANCE );

	public static final String WALL_FRONT_DISTANCE_FOR_OVERLAY_BORDER = "wallFrontDistanceForOverlayBorder";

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
}
