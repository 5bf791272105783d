package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Drawer system.
 */
public abstract class DrawerSystem
        extends HardwareSet
{
    /**
     * Material preferences.
     * <p>
     * Each preference specifies which piece to use for the corresponding panel, according to
     * what materials are configured in the panel.
     */
    public static final String MATERIAL_PREFERENCE_DRAWER_FRONT = "drawerFront";
    public static final String MATERIAL_PREFERENCE_DRAWER_SIDES = "drawerSides";
    public static final String MATERIAL_PREFERENCE_BODY = "main";
    public static final String MATERIAL_PREFERENCE_FIXED = "fixed";
    public static final String MATERIAL_PREFERENCE_FIXED2 = "fixed2";
    public static final String MATERIAL_PREFERENCE_FIXED3 = "fixed3";
    public static final String MATERIAL_PREFERENCE_NONE = "";

    /**
     * Minimum body size for the drawer to fit inside a cabinet.
     */
    public static final String MINIMUM_BODY_SIZE = "minimumBodySize";
    public final Vector3dValue _minimumBodySize = new Vector3dValue(this, false, Protection.EVALUATED, MINIMUM_BODY_SIZE);

    /**
     * Maximum body size that is supported by the drawer.
     */
    public static final String MAXIMUM_BODY_SIZE = "maximumBodySize";
    public final Vector3dValue _maximumBodySize = new Vector3dValue(this, false, Protection.EVALUATED, MAXIMUM_BODY_SIZE);

    /**
     * Maximum allowed ratio of drawer width to its depth. Drawer kits that do not meet this
     * requirement are not allowed for use in a cabinet because it may tip over when the drawer
     * is opened.
     */
    public static final String MAXIMUM_WIDTH_DEPTH_RATIO = "maximumWidthDepthRatio";
    public final FloatValue _maximumWidthDepthRatio = new FloatValue(this, false, Protection.EVALUATED, MAXIMUM_WIDTH_DEPTH_RATIO);

    /**
     * Maximum allowed mass for the part of the drawer that extends out beyond the body.
     * Drawer kits that do not meet this requirement are not allowed for use in a cabinet
     * because it may tip over when the drawer is opened.
     */
    public static final String MAXIMUM_FRONT_MASS_ABOVE_BODY = "maximumFrontMassAboveBody";
    public final FloatValue _maximumFrontMassAboveBody = new FloatValue(this, false, Protection.EVALUATED, MAXIMUM_FRONT_MASS_ABOVE_BODY);

    /**
     * Mass of drawer parts per area of drawer. This is used to decide wether or not to use a less
     * dense material because it's heavier, also based on the total surface area of drawers in a
     * cabinet.
     */
    public static final String DRAWER_MASS_TO_SURFACE_AREA_RATIO = "drawerMassToSurfaceAreaRatio";
    public final FloatValue _drawerMassToSurfaceAreaRatio = new FloatValue(this, false, Protection.EDITABLE, DRAWER_MASS_TO_SURFACE_AREA_RATIO);

    /**
     * Amount of space from the front of the drawer box to the front panel (the panel that is
     * facing the front of the cabinet). This is used to determine where to place the box
     * relative to the front panel. NaN value means that the amount of space is undetermined.
     */
    public static final String DISTANCE_TO_FRONT = "distanceToFront";
    public final FloatValue _distanceToFront = new FloatValue(this, false, Protection.EDITABLE, DISTANCE_TO_FRONT);

    /**
     * Name of the damper system to use for the drawer.
     */
    public static final String DAMPER_SYSTEM_NAME = "damperSystemName";
    public final StringValue _damperSystemName = new StringValue(this, false, Protection.EDITABLE, DAMPER_SYSTEM_NAME);

    /**
     * Damper system to use for the drawer.
     */
    public static final String DAMPER_SYSTEM = "damperSystem";
    public final ReferenceValue<DamperSystem> _damperSystem = new ReferenceValue<>(this, true, Protection.DERIVED, DAMPER_SYSTEM);

    /**
     * Preferred floor panel material.
     */
    public static final String FLOOR_MATERIAL_PREFERENCE = "floorMaterialPreference";
    public final StringValue _floorMaterialPreference = new StringValue(this, false, Protection.EVALUATED, FLOOR_MATERIAL_PREFERENCE);

    /**
     * Preferred rear panel material.
     */
    public static final String REAR_MATERIAL_PREFERENCE = "rearMaterialPreference";
    public final StringValue _rearMaterialPreference = new StringValue(this, false, Protection.EVALUATED, REAR_MATERIAL_PREFERENCE);

    /**
     * Preferred side panel material.
     */
    public static final String SIDE_MATERIAL_PREFERENCE = "sideMaterialPreference";
    public final StringValue _sideMaterialPreference = new StringValue(this, false, Protection.EVALUATED, SIDE_MATERIAL_PREFERENCE);

    /**
     * Preferred folded side panel material.
     */
    public static final String FOLDED_SIDE_MATERIAL_PREFERENCE = "foldedSideMaterialPreference";
    public final StringValue _foldedSideMaterialPreference = new StringValue(this, false, Protection.EVALUATED, FOLDED_SIDE_MATERIAL_PREFERENCE);

    /**
     * Use this mold for the folded side panel.
     */
    public static final String FOLDED_SIDE_PANEL_MOLD = "foldedSidePanelMold";
    public final StringValue _foldedSidePanelMold = new StringValue(this, false, Protection.EVALUATED, FOLDED_SIDE_PANEL_MOLD);

    /**
     * Preferred front panel material.
     */
    public static final String FRONT_MATERIAL_PREFERENCE = "frontMaterialPreference";
    public final StringValue _frontMaterialPreference = new StringValue(this, false, Protection.EVALUATED, FRONT_MATERIAL_PREFERENCE);

    /**
     * Preferred inner drawer front panel material.
     */
    public static final String INNER_DRAWER_FRONT_MATERIAL_PREFERENCE = "innerDrawerFrontMaterialPreference";
    public final StringValue _innerDrawerFrontMaterialPreference = new StringValue(this, false, Protection.EVALUATED, INNER_DRAWER_FRONT_MATERIAL_PREFERENCE);

    /**
     * When true, the front panel requires custom operation rules to be applied.
     */
    public static final String FRONT_CUSTOM_OPERATION_CONDITION = "frontCustomOperationCondition";
    public final BooleanValue _frontCustomOperationCondition = new BooleanValue(this, false, Protection.EVALUATED, FRONT_CUSTOM_OPERATION_CONDITION);

    /**
     * Code for applying custom operations to the front panel.
     */
    public static final String FRONT_CUSTOM_OPERATION_CODE = "frontCustomOperationCode";
    public final StringValue _frontCustomOperationCode = new StringValue(this, false, Protection.EVALUATED, FRONT_CUSTOM_OPERATION_CODE);

    /**
     * When true, the rear panel requires custom operation rules to be applied.
     */
    public static final String REAR_CUSTOM_OPERATION_CONDITION = "rearCustomOperationCondition";
    public final BooleanValue _rearCustomOperationCondition = new BooleanValue(this, false, Protection.EVALUATED, REAR_CUSTOM_OPERATION_CONDITION);

    /**
     * Code for applying custom operations to the rear panel.
     */
    public static final String REAR_CUSTOM_OPERATION_CODE = "rearCustomOperationCode";
    public final StringValue _rearCustomOperationCode = new StringValue(this, false, Protection.EVALUATED, REAR_CUSTOM_OPERATION_CODE);

    /**
     * When true, the floor panel requires custom operation rules to be applied.
     */
    public static final String FLOOR_CUSTOM_OPERATION_CONDITION = "floorCustomOperationCondition";
    public final BooleanValue _floorCustomOperationCondition = new BooleanValue(this, false, Protection.EVALUATED, FLOOR_CUSTOM_OPERATION_CONDITION);

    /**
     * Code for applying custom operations to the floor panel.
     */
    public static final String FLOOR_CUSTOM_OPERATION_CODE = "floorCustomOperationCode";
    public final StringValue _floorCustomOperationCode = new StringValue(this, false, Protection.EVALUATED, FLOOR_CUSTOM_OPERATION_CODE);

    /**
     * Specific material to be used when the body material is "Fixed".
     */
    public static final String FIXED_MATERIAL = "fixedMaterial";
    public final ReferenceValue<BoardAndEdgebandMaterial> _fixedMaterial = new ReferenceValue<>(this, false, Protection.EDITABLE, FIXED_MATERIAL);

    /**
     * Another fixed material that can be used. Used when two different fixed materials are needed.
     * If only a single fixed material is needed the field {@link #_fixedMaterial} can be used
     * instead of the this field.
     */
    public static final String FIXED_MATERIAL2 = "fixedMaterial2";
    public final ReferenceValue<BoardAndEdgebandMaterial> _fixedMaterial2 = new ReferenceValue<>(this, false, Protection.EDITABLE, FIXED_MATERIAL2);

    /**
     * Another fixed material that can be used. Used when three different fixed materials are needed.
     */
    public static final String FIXED_MATERIAL3 = "fixedMaterial3";
    public final ReferenceValue<BoardAndEdgebandMaterial> _fixedMaterial3 = new ReferenceValue<>(this, false, Protection.EDITABLE, FIXED_MATERIAL3);

    /**
     * When true, create a product from the drawer. This means that the drawer itself is a part
     * in the cabinet.
     */
    public static final String CREATE_PRODUCT = "createProduct";
    public final BooleanValue _createProduct = new BooleanValue(this, false, Protection.EVALUATED, CREATE_PRODUCT);

    /**
     * When true, the cabinet is to be assembled in the factory.
     */
    public static final String ASSEMBLED = "assembled";
    public final BooleanValue _assembled = new BooleanValue(this, false, Protection.EDITABLE, ASSEMBLED);

    /**
     * If true, create a single product from the drawer box and all parts. If false, only create
     * a product from the drawer box.
     */
    public static final String PACKAGED = "packaged";
    public final BooleanValue _packaged = new BooleanValue(this, false, Protection.EDITABLE, PACKAGED);

    /**
     * If true, the branch of each drawer part is to be the same as the branch of the cabinet, else
     * it is to be the same as the branch of the product kit (drawer kit).
     */
    public static final String KEEP_DRAWER_KIT_WITH_PRODUCT = "keepDrawerKitWithProduct";
    public final BooleanValue _keepDrawerKitWithProduct = new BooleanValue(this, false, Protection.EVALUATED, KEEP_DRAWER_KIT_WITH_PRODUCT);

    /**
     * If true, the branch of each drawer glider is to be the same as the branch of the cabinet,
     * else it is to be the same as the branch of the drawer.
     */
    public static final String KEEP_GLIDERS_WITH_PRODUCT = "keepGlidersWithProduct";
    public final BooleanValue _keepGlidersWithProduct = new BooleanValue(this, false, Protection.EVALUATED, KEEP_GLIDERS_WITH_PRODUCT);

    /**
     * Type of drawer purchase option.
     */
    public static final String PURCHASE_METHOD = "purchaseMethod";
    public final EnumValue<DrawerPurchaseMethod> _purchaseMethod = new EnumValue<>(this, false, Protection.EVALUATED, PURCHASE_METHOD, DrawerPurchaseMethod.class);

    /**
     * Drawer depth, which is the measurement in the horizontal direction from the front of the
     * drawer front to the rear of the drawer body.
     */
    public static final String DEPTH = "depth";
    public final FloatValue _depth = new FloatValue(this, false, Protection.EVALUATED, DEPTH);

    /**
     * Width offset for determining drawer body dimensions, which is half of the drawer slide
     * side offset.
     */
    public static final String BOTTOM_OFFSET = "bottomOffset";
    public final FloatValue _bottomOffset = new FloatValue(this, false, Protection.EVALUATED, BOTTOM_OFFSET);

    /**
     * Front offset for gliders located in the box.
     */
    public static final String GLIDER_FRONT_OFFSET = "gliderFrontOffset";
    public final FloatValue _gliderFrontOffset = new FloatValue(this, false, Protection.EVALUATED, GLIDER_FRONT_OFFSET);

    /**
     * Rear offset for gliders located in the box.
     */
    public static final String GLIDER_REAR_OFFSET = "gliderRearOffset";
    public final FloatValue _gliderRearOffset = new FloatValue(this, false, Protection.EVALUATED, GLIDER_REAR_OFFSET);

    /**
     * Distance from left and right edge of the normal drawer box to the left and right edge
     * of the door. The drawer box is made this much smaller in terms of width, because there
     * are side panels that make it wider.
     */
    public static final String BOX_SIDE_OFFSET = "boxSideOffset";
    public final FloatValue _boxSideOffset = new FloatValue(this, false, Protection.EVALUATED, BOX_SIDE_OFFSET);

    /**
     * Distance from the bottom edge of the drawer front to the bottom edge of the drawer box.
     */
    public static final String BOX_BOTTOM_OFFSET = "boxBottomOffset";
    public final FloatValue _boxBottomOffset = new FloatValue(this, false, Protection.EVALUATED, BOX_BOTTOM_OFFSET);

    /**
     * Height of the back drawer box in relation to the height of the drawer front.
     */
    public static final String BOX_HEIGHT = "boxHeight";
    public final FloatValue _boxHeight = new FloatValue(this, false, Protection.EVALUATED, BOX_HEIGHT);

    /**
     * When the back drawer equals the front drawer, this is the distance from the top
     * edge of that drawer and the top edge of the drawer box. This would leave room for an inset
     * drawer front of this height.
     */
    public static final String BOX_TOP_OFFSET = "boxTopOffset";
    public final FloatValue _boxTopOffset = new FloatValue(this, false, Protection.EVALUATED, BOX_TOP_OFFSET);

    /**
     * Length of the drawer box in the depth direction.
     */
    public static final String BOX_DEPTH = "boxDepth";
    public final FloatValue _boxDepth = new FloatValue(this, false, Protection.EVALUATED, BOX_DEPTH);

    /**
     * For side-mounted movers, the distance from the back edge of the body to the back
     * edge of the drawer box.
     */
    public static final String BOX_REAR_OFFSET = "boxRearOffset";
    public final FloatValue _boxRearOffset = new FloatValue(this, false, Protection.EVALUATED, BOX_REAR_OFFSET);

    /**
     * Distance from the side edge of the drawer box to the edge of the floor panel.
     */
    public static final String FLOOR_PANEL_SIDE_OFFSET = "floorPanelSideOffset";
    public final FloatValue _floorPanelSideOffset = new FloatValue(this, false, Protection.EVALUATED, FLOOR_PANEL_SIDE_OFFSET);

    /**
     * When true, the {@link #_floorPanelSideOffset floor panel side offset} does not apply to the
     * entire body, but only to the area inside the side panels. Outside of the side panels, this
     * offset has been added to the body to prevent overlap between the panels and the body.
     */
    public static final String FLOOR_PANEL_OFFSET_BY_SIDE_PANEL = "floorPanelOffsetBySidePanel";
    public final BooleanValue _floorPanelOffsetBySidePanel = new BooleanValue(this, false, Protection.EVALUATED, FLOOR_PANEL_OFFSET_BY_SIDE_PANEL);

    /**
     * Distance from the drawer box front offset to the front of the floor panel.
     */
    public static final String FLOOR_PANEL_FRONT_OFFSET = "floorPanelFrontOffset";
    public final FloatValue _floorPanelFrontOffset = new FloatValue(this, false, Protection.EVALUATED, FLOOR_PANEL_FRONT_OFFSET);

    /**
     * Distance from the drawer box rear offset to the rear of the floor panel.
     */
    public static final String FLOOR_PANEL_REAR_OFFSET = "floorPanelRearOffset";
    public final FloatValue _floorPanelRearOffset = new FloatValue(this, false, Protection.EVALUATED, FLOOR_PANEL_REAR_OFFSET);

    /**
     * When true, the {@link #_floorPanelRearOffset rear offset} does not apply to the rear panel,
     * but only to the area outside the rear panel. The rear panel is moved inward to prevent
     * overlap between the panel and dowels.
     */
    public static final String FLOOR_PANEL_OFFSET_BY_REAR_PANEL = "floorPanelOffsetByRearPanel";
    public final BooleanValue _floorPanelOffsetByRearPanel = new BooleanValue(this, false, Protection.EVALUATED, FLOOR_PANEL_OFFSET_BY_REAR_PANEL);

    /**
     * Length of the floor panel in the front/rear direction.
     */
    public static final String FLOOR_PANEL_DEPTH = "floorPanelDepth";
    public final FloatValue _floorPanelDepth = new FloatValue(this, false, Protection.EVALUATED, FLOOR_PANEL_DEPTH);

    /**
     * Distance from the floor panel front/rear extent to the floor panel bottom edge. If this
     * offset is zero, the bottom edge is aligned with the body.
     */
    public static final String FLOOR_PANEL_BOTTOM_OFFSET = "floorPanelBottomOffset";
    public final FloatValue _floorPanelBottomOffset = new FloatValue(this, false, Protection.EVALUATED, FLOOR_PANEL_BOTTOM_OFFSET);

    /**
     * Thickness of the floor panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     */
    public static final String FLOOR_PANEL_THICKNESS = "floorPanelThickness";
    public final FloatValue _floorPanelThickness = new FloatValue(this, false, Protection.EVALUATED, FLOOR_PANEL_THICKNESS);

    /**
     * Maximum thickness for derived {@link #_floorPanelThickness}, in order to avoid
     * extra heavy panels in special situations. When configured as zero, the thickness is
     * equal to the side panel thickness instead.
     */
    public static final String FLOOR_PANEL_MAXIMUM_THICKNESS = "floorPanelMaximumThickness";
    public final FloatValue _floorPanelMaximumThickness = new FloatValue(this, false, Protection.EVALUATED, FLOOR_PANEL_MAXIMUM_THICKNESS);

    /**
     * Distance from the side edge of the drawer box to the edge of the rear panel.
     */
    public static final String REAR_PANEL_SIDE_OFFSET = "rearPanelSideOffset";
    public final FloatValue _rearPanelSideOffset = new FloatValue(this, false, Protection.EVALUATED, REAR_PANEL_SIDE_OFFSET);

    /**
     * When true, the {@link #_rearPanelSideOffset side offset} does not apply to the entire body,
     * but only to the area inside the side panels. Outside of the side panels, this offset has
     * been added to the body to prevent overlap between the panels and the body.
     */
    public static final String REAR_PANEL_OFFSET_BY_SIDE_PANEL = "rearPanelOffsetBySidePanel";
    public final BooleanValue _rearPanelOffsetBySidePanel = new BooleanValue(this, false, Protection.EVALUATED, REAR_PANEL_OFFSET_BY_SIDE_PANEL);

    /**
     * Distance from the drawer box rear offset to the rear of the rear panel.
     */
    public static final String REAR_PANEL_REAR_OFFSET = "rearPanelRearOffset";
    public final FloatValue _rearPanelRearOffset = new FloatValue(this, false, Protection.EVALUATED, REAR_PANEL_REAR_OFFSET);

    /**
     * When true, the {@link #_rearPanelRearOffset rear offset} does not apply to the rear panel,
     * but only to the area outside the rear panel. The rear panel is moved inward to prevent
     * overlap between the panel and dowels.
     */
    public static final String REAR_PANEL_OFFSET_BY_THICKNESS = "rearPanelOffsetByThickness";
    public final BooleanValue _rearPanelOffsetByThickness = new BooleanValue(this, false, Protection.EVALUATED, REAR_PANEL_OFFSET_BY_THICKNESS);

    /**
     * Distance from the bottom edge of the drawer box to the bottom edge of the rear panel.
     * NaN when the rear panel is aligned with the bottom edge of the floor panel.
     */
    public static final String REAR_PANEL_BOTTOM_OFFSET = "rearPanelBottomOffset";
    public final FloatValue _rearPanelBottomOffset = new FloatValue(this, false, Protection.EVALUATED, REAR_PANEL_BOTTOM_OFFSET);

    /**
     * Height of the rear panel, or NaN when it should fit between the bottom and top panel.
     */
    public static final String REAR_PANEL_HEIGHT = "rearPanelHeight";
    public final FloatValue _rearPanelHeight = new FloatValue(this, false, Protection.EVALUATED, REAR_PANEL_HEIGHT);

    /**
     * Distance from the top edge of the drawer box to the top edge of the rear panel. NaN when the
     * rear panel is aligned with the top edge of the side panels.
     */
    public static final String REAR_PANEL_TOP_OFFSET = "rearPanelTopOffset";
    public final FloatValue _rearPanelTopOffset = new FloatValue(this, false, Protection.EVALUATED, REAR_PANEL_TOP_OFFSET);

    /**
     * Thickness of the rear panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     */
    public static final String REAR_PANEL_THICKNESS = "rearPanelThickness";
    public final FloatValue _rearPanelThickness = new FloatValue(this, false, Protection.EVALUATED, REAR_PANEL_THICKNESS);

    /**
     * Maximum thickness for derived {@link #_rearPanelThickness}, in order to avoid
     * extra heavy panels in special situations. When configured as zero, the thickness is
     * equal to the side panel thickness instead.
     */
    public static final String REAR_PANEL_MAXIMUM_THICKNESS = "rearPanelMaximumThickness";
    public final FloatValue _rearPanelMaximumThickness = new FloatValue(this, false, Protection.EVALUATED, REAR_PANEL_MAXIMUM_THICKNESS);

    /**
     * Put an edgeband on the top edge of the rear panel if it's located outside the side panels
     * and top panel.
     */
    public static final String REAR_PANEL_EDGEBAND_TOP = "rearPanelEdgebandTop";
    public final BooleanValue _rearPanelEdgebandTop = new BooleanValue(this, false, Protection.EVALUATED, REAR_PANEL_EDGEBAND_TOP);

    /**
     * Put an edgeband on the bottom edge of the rear panel if it's located outside the side panels
     * and bottom panel or not aligned with the floor panel.
     */
    public static final String REAR_PANEL_EDGEBAND_BOTTOM = "rearPanelEdgebandBottom";
    public final BooleanValue _rearPanelEdgebandBottom = new BooleanValue(this, false, Protection.EVALUATED, REAR_PANEL_EDGEBAND_BOTTOM);

    /**
     * Distance from the side edge of the drawer box to the edge of the side panel.
     */
    public static final String SIDE_PANEL_SIDE_OFFSET = "sidePanelSideOffset";
    public final FloatValue _sidePanelSideOffset = new FloatValue(this, false, Protection.EVALUATED, SIDE_PANEL_SIDE_OFFSET);

    /**
     * When true, the {@link #_sidePanelSideOffset side panel side offset} does not apply to the
     * entire body, but only to the area outside of the side panels. In the area between the panels,
     * the original box offset has been added to the body to prevent overlap between the panels and
     * the body. This only applies to offset at the bottom, not the offset at the rear.
     */
    public static final String SIDE_PANEL_OFFSET_BY_THICKNESS = "sidePanelOffsetByThickness";
    public final BooleanValue _sidePanelOffsetByThickness = new BooleanValue(this, false, Protection.EVALUATED, SIDE_PANEL_OFFSET_BY_THICKNESS);

    /**
     * Distance from the drawer box front offset to the edge of the side panel.
     */
    public static final String SIDE_PANEL_FRONT_OFFSET = "sidePanelFrontOffset";
    public final FloatValue _sidePanelFrontOffset = new FloatValue(this, false, Protection.EVALUATED, SIDE_PANEL_FRONT_OFFSET);

    /**
     * Distance from the drawer box rear offset to the rear of the side panel.
     */
    public static final String SIDE_PANEL_REAR_OFFSET = "sidePanelRearOffset";
    public final FloatValue _sidePanelRearOffset = new FloatValue(this, false, Protection.EVALUATED, SIDE_PANEL_REAR_OFFSET);

    /**
     * Length of the side panel in the front/rear direction.
     */
    public static final String SIDE_PANEL_DEPTH = "sidePanelDepth";
    public final FloatValue _sidePanelDepth = new FloatValue(this, false, Protection.EVALUATED, SIDE_PANEL_DEPTH);

    /**
     * Distance from the bottom edge of the panel to the bottom edge of the drawer box.
     * NaN when the bottom edge of the side panel is aligned with the body.
     */
    public static final String SIDE_PANEL_BOTTOM_OFFSET = "sidePanelBottomOffset";
    public final FloatValue _sidePanelBottomOffset = new FloatValue(this, false, Protection.EVALUATED, SIDE_PANEL_BOTTOM_OFFSET);

    /**
     * Height of the side panel, or NaN when it's derived from the {@link #_floorPanelBottomOffset}.
     */
    public static final String SIDE_PANEL_HEIGHT = "sidePanelHeight";
    public final FloatValue _sidePanelHeight = new FloatValue(this, false, Protection.EVALUATED, SIDE_PANEL_HEIGHT);

    /**
     * Distance from the top edge of the drawer box to the top edge of the side panel. NaN when the
     * side panel is aligned with the top edge of the box.
     */
    public static final String SIDE_PANEL_TOP_OFFSET = "sidePanelTopOffset";
    public final FloatValue _sidePanelTopOffset = new FloatValue(this, false, Protection.EVALUATED, SIDE_PANEL_TOP_OFFSET);

    /**
     * Maximum thickness of the side panels, in order to avoid extra heavy panels in special
     * situations.
     */
    public static final String SIDE_PANEL_MAXIMUM_THICKNESS = "sidePanelMaximumThickness";
    public final FloatValue _sidePanelMaximumThickness = new FloatValue(this, false, Protection.EVALUATED, SIDE_PANEL_MAXIMUM_THICKNESS);

    /**
     * Put an edgeband on the top edge of the side panel if it's located outside the rear panel
     * and above the rear panel.
     */
    public static final String SIDE_PANEL_EDGEBAND_TOP = "sidePanelEdgebandTop";
    public final BooleanValue _sidePanelEdgebandTop = new BooleanValue(this, false, Protection.EVALUATED, SIDE_PANEL_EDGEBAND_TOP);

    /**
     * Put an edgeband on the bottom edge of the side panel if it's located outside the rear panel
     * and below the rear panel, or not aligned with the floor panel.
     */
    public static final String SIDE_PANEL_EDGEBAND_BOTTOM = "sidePanelEdgebandBottom";
    public final BooleanValue _sidePanelEdgebandBottom = new BooleanValue(this, false, Protection.EVALUATED, SIDE_PANEL_EDGEBAND_BOTTOM);

    /**
     * When true, the side panels require custom operation rules to be applied.
     */
    public static final String SIDE_CUSTOM_OPERATION_CONDITION = "sideCustomOperationCondition";
    public final BooleanValue _sideCustomOperationCondition = new BooleanValue(this, false, Protection.EVALUATED, SIDE_CUSTOM_OPERATION_CONDITION);

    /**
     * Code for applying custom operations to the side panels.
     */
    public static final String SIDE_CUSTOM_OPERATION_CODE = "sideCustomOperationCode";
    public final StringValue _sideCustomOperationCode = new StringValue(this, false, Protection.EVALUATED, SIDE_CUSTOM_OPERATION_CODE);

    /**
     * Distance from the drawer box front offset to the front of the front panel.
     */
    public static final String FRONT_PANEL_SIDE_OFFSET = "frontPanelSideOffset";
    public final FloatValue _frontPanelSideOffset = new FloatValue(this, false, Protection.EVALUATED, FRONT_PANEL_SIDE_OFFSET);

    /**
     * Distance from the bottom edge of the body to the bottom edge of the front panel. NaN when
     * the front panel is aligned with the bottom edge of the side panels.
     */
    public static final String FRONT_PANEL_BOTTOM_OFFSET = "frontPanelBottomOffset";
    public final FloatValue _frontPanelBottomOffset = new FloatValue(this, false, Protection.EVALUATED, FRONT_PANEL_BOTTOM_OFFSET);

    /**
     * Height of the front panel, or NaN when it's derived from the drawer height minus the bottom
     * offset and top offset.
     */
    public static final String FRONT_PANEL_HEIGHT = "frontPanelHeight";
    public final FloatValue _frontPanelHeight = new FloatValue(this, false, Protection.EVALUATED, FRONT_PANEL_HEIGHT);

    /**
     * Maximun thickness of the front panel.
     */
    public static final String FRONT_PANEL_MAXIMUM_THICKNESS = "frontPanelMaximumThickness";
    public final FloatValue _frontPanelMaximumThickness = new FloatValue(this, false, Protection.EVALUATED, FRONT_PANEL_MAXIMUM_THICKNESS);

    /**
     * Thickness of the front panel, or NaN when it should be equal to (at least) the side panel
     * thickness.
     */
    public static final String FRONT_PANEL_THICKNESS = "frontPanelThickness";
    public final FloatValue _frontPanelThickness = new FloatValue(this, false, Protection.EVALUATED, FRONT_PANEL_THICKNESS);

    /**
     * The drawer height is measured from the bottom edge of the drawer to the bottom edge of the
     * drawer side panel area. The maximum cabinet height is based on that measure. But only after
     * subtracting the height that the bottom edge of the drawer box extends below the front. This
     * property defines that value. The total height is the maximum of this front extent or the
     * inner front extent if sufficient space then the {@link #_drawerAreaSideHeightSingle}. If not,
     * it is the sum of the inner extent and {@link #_drawerAreaSideHeightSingleWithInner} or three
     * times that height.
     */
    public static final String DRAWER_AREA_FRONT_EXTENT_BELOW_SIDE = "drawerAreaFrontExtentBelowSide";
    public final FloatValue _drawerAreaFrontExtentBelowSide = new FloatValue(this, false, Protection.EVALUATED, DRAWER_AREA_FRONT_EXTENT_BELOW_SIDE);

    /**
     * The box height subtraction value from the drawer height only applies to inner drawer
     * fronts, not to other fronts. But we add the inner value to the side panel
     * height to ensure that the extra space for pulling it out of the cavity is taken
     * into account. The total height is the sum of the inner extent and
     * {@link #_drawerAreaSideHeightSingleWithInner} or three times that height.
     */
    public static final String DRAWER_AREA_INNER_FRONT_EXTENT_BELOW_SIDE = "drawerAreaInnerFrontExtentBelowSide";
    public final FloatValue _drawerAreaInnerFrontExtentBelowSide = new FloatValue(this, false, Protection.EVALUATED, DRAWER_AREA_INNER_FRONT_EXTENT_BELOW_SIDE);

    /**
     * See {@link #_drawerAreaFrontExtentBelowSide}. Uncommon, but possible on soft close
     * movers.
     */
    public static final String DRAWER_AREA_FRONT_EXTENT_BELOW_GLIDER = "drawerAreaFrontExtentBelowGlider";
    public final FloatValue _drawerAreaFrontExtentBelowGlider = new FloatValue(this, false, Protection.EVALUATED, DRAWER_AREA_FRONT_EXTENT_BELOW_GLIDER);

    /**
     * This is the max height of the inner drawer front height. It is used to decide if the
     * drawer sides fit under the inner drawer front cutout or not.
     */
    public static final String DRAWER_AREA_INNER_DRAWER_FRONT_HEIGHT = "drawerAreaInnerDrawerFrontHeight";
    public final FloatValue _drawerAreaInnerDrawerFrontHeight = new FloatValue(this,false, Protection.EVALUATED, DRAWER_AREA_INNER_DRAWER_FRONT_HEIGHT);

    /**
     * The measured drawer height is the outer height of the drawer, from the bottom edge of the
     * inner drawer front to the bottom edge of the front panel, or equivalently from bottom edge
     * of the bottom panel to the top edge of the top panel. If that height is less than this
     * drawer height, the drawer kit is too small.
     * <p>
     * For a single drawer, we do not take the box sides of the side panels into account because
     * we could still fit a drawer. One drawer face could be higher than one drawer box.
     */
    public static final String DRAWER_AREA_SIDE_HEIGHT_DOUBLE = "drawerAreaSideHeightDouble";
    public final FloatValue _drawerAreaSideHeightDouble = new FloatValue(this, false, Protection.EVALUATED, DRAWER_AREA_SIDE_HEIGHT_DOUBLE);

    /**
     * The measured drawer height is the outer height of the drawer, from the bottom edge of the
     * inner drawer front to the bottom edge of the front panel, or equivalently from bottom edge
     * of the bottom panel to the top edge of the top panel.
     *
     * If that height is less than this drawer height, the space is reserved for two drawers.
     * <p>
     * For a single drawer, we do not take the box sides of the side panels into account because
     * we could still fit a drawer. One drawer face could be higher than one drawer box.
     */
    public static final String DRAWER_AREA_SIDE_HEIGHT_SINGLE = "drawerAreaSideHeightSingle";
    public final FloatValue _drawerAreaSideHeightSingle = new FloatValue(this, false, Protection.EVALUATED, DRAWER_AREA_SIDE_HEIGHT_SINGLE);

    /**
     * The measured drawer height is the outer height of the drawer, from the bottom edge of the
     * inner drawer front to the bottom edge of the front panel, or equivalently from bottom edge
     * of the bottom panel to the top edge of the top panel.
     *
     * If that height is less than this drawer height, the space is reserved for two drawers
     * but only if the drawer gliders are located inline with the box sides.
     */
    public static final String DRAWER_AREA_SIDE_HEIGHT_SINGLE_WITH_INNER = "drawerAreaSideHeightSingleWithInner";
    public final FloatValue _drawerAreaSideHeightSingleWithInner = new FloatValue(this, false, Protection.EVALUATED, DRAWER_AREA_SIDE_HEIGHT_SINGLE_WITH_INNER);

    /**
     * The measured drawer height is the outer height of the drawer, from the bottom edge of the
     * inner drawer front to the bottom edge of the front panel, or equivalently from bottom edge
     * of the bottom panel to the top edge of the top panel.
     *
     * This height determines if an inner drawer is possible or not. However, this is normally
     * derived from {@link #_drawerAreaSideHeightSingleWithInner} but this may no longer apply if
     * the drawer is soft close, or for inner drawers the gliders are located inline with the
     * inner drawer face and it's opposite edge.
     */
    public static final String DRAWER_AREA_SIDE_HEIGHT_INNER = "drawerAreaSideHeightInner";
    public final FloatValue _drawerAreaSideHeightInner = new FloatValue(this, false, Protection.EVALUATED, DRAWER_AREA_SIDE_HEIGHT_INNER);

    /**
     * Minimum size that is allowed for a drawer of normal height (single).
     */
    public static final String DRAWER_AREA_MINIMUM_NORMAL_DRAWER_HEIGHT = "drawerAreaMinimumNormalDrawerHeight";
    public final IntValue _drawerAreaMinimumNormalDrawerHeight = new IntValue(this, false, Protection.EVALUATED, DRAWER_AREA_MINIMUM_NORMAL_DRAWER_HEIGHT);

    /**
     * Minimum size that is allowed for a large drawer (double height).
     */
    public static final String DRAWER_AREA_MINIMUM_LARGE_DRAWER_HEIGHT = "drawerAreaMinimumLargeDrawerHeight";
    public final IntValue _drawerAreaMinimumLargeDrawerHeight = new IntValue(this, false, Protection.EVALUATED, DRAWER_AREA_MINIMUM_LARGE_DRAWER_HEIGHT);

    /**
     * Creation Dimensional Float Value #1 to calculate built-in dimensions.
     */
    public static final String CDF1 = "cdf1";
    public final FloatValue _cdf1 = new FloatValue(this, false, Protection.EVALUATED, CDF1);

    /**
     * Description of what this value represents (Creation Dimensional Float Value #1 Info).
     */
    public static final String CDF1INFO = "cdf1Info";
    public final StringValue _cdf1Info = new StringValue(this, false, Protection.EDITABLE, CDF1INFO);

    /**
     * Creation Dimensional Float Value #2 to calculate built-in dimensions.
     */
    public static final String CDF2 = "cdf2";
    public final FloatValue _cdf2 = new FloatValue(this, false, Protection.EVALUATED, CDF2);

    /**
     * Description of what this value represents (Creation Dimensional Float Value #2 Info).
     */
    public static final String CDF2INFO = "cdf2Info";
    public final StringValue _cdf2Info = new StringValue(this, false, Protection.EDITABLE, CDF2INFO);

    /**
     * Creation Dimensional Float Value #3 to calculate built-in dimensions.
     */
    public static final String CDF3 = "cdf3";
    public final FloatValue _cdf3 = new FloatValue(this, false, Protection.EVALUATED, CDF3);

    /**
     * Description of what this value represents (Creation Dimensional Float Value #3 Info).
     */
    public static final String CDF3INFO = "cdf3Info";
    public final StringValue _cdf3Info = new StringValue(this, false, Protection.EDITABLE, CDF3INFO);

    /**
     * Creation Dimensional Float Value #4 to calculate built-in dimensions.
     */
    public static final String CDF4 = "cdf4";
    public final FloatValue _cdf4 = new FloatValue(this, false, Protection.EVALUATED, CDF4);

    /**
     * Description of what this value represents (Creation Dimensional Float Value #4 Info).
     */
    public static final String CDF4INFO = "cdf4Info";
    public final StringValue _cdf4Info = new StringValue(this, false, Protection.EDITABLE, CDF4INFO);

    /**
     * Creation Dimensional Float Value #5 to calculate built-in dimensions.
     */
    public static final String CDF5 = "cdf5";
    public final FloatValue _cdf5 = new FloatValue(this, false, Protection.EVALUATED, CDF5);

    /**
     * Description of what this value represents (Creation Dimensional Float Value #5 Info).
     */
    public static final String CDF5INFO = "cdf5Info";
    public final StringValue _cdf5Info = new StringValue(this, false, Protection.EDITABLE, CDF5INFO);

    /**
     * Creation Dimensional Float Value #6 to calculate built-in dimensions.
     */
    public static final String CDF6 = "cdf6";
    public final FloatValue _cdf6 = new FloatValue(this, false, Protection.EVALUATED, CDF6);

    /**
     * Description of what this value represents (Creation Dimensional Float Value #6 Info).
     */
    public static final String CDF6INFO = "cdf6Info";
    public final StringValue _cdf6Info = new StringValue(this, false, Protection.EDITABLE, CDF6INFO);

    /**
     * Creation Dimensional Float Value #7 to calculate built-in dimensions.
     */
    public static final String CDF7 = "cdf7";
    public final FloatValue _cdf7 = new FloatValue(this, false, Protection.EVALUATED, CDF7);

    /**
     * Description of what this value represents (Creation Dimensional Float Value #7 Info).
     */
    public static final String CDF7INFO = "cdf7Info";
    public final StringValue _cdf7Info = new StringValue(this, false, Protection.EDITABLE, CDF7INFO);

    /**
     * Creation Dimensional Float Value #8 to calculate built-in dimensions.
     */
    public static final String CDF8 = "cdf8";
    public final FloatValue _cdf8 = new FloatValue(this, false, Protection.EVALUATED, CDF8);

    /**
     * Description of what this value represents (Creation Dimensional Float Value #8 Info).
     */
    public static final String CDF8INFO = "cdf8Info";
    public final StringValue _cdf8Info = new StringValue(this, false, Protection.EDITABLE, CDF8INFO);

    /**
     * Creation Dimensional Float Value #9 to calculate built-in dimensions.
     */
    public static final String CDF9 = "cdf9";
    public final FloatValue _cdf9 = new FloatValue(this, false, Protection.EVALUATED, CDF9);

    /**
     * Description of what this value represents (Creation Dimensional Float Value #9 Info).
     */
    public static final String CDF9INFO = "cdf9Info";
    public final StringValue _cdf9Info = new StringValue(this, false, Protection.EDITABLE, CDF9INFO);

    /**
     * Creation Dimensional Integer Value #1 to calculate built-in dimensions.
     */
    public static final String CDI1 = "cdi1";
    public final IntValue _cdi1 = new IntValue(this, false, Protection.EVALUATED, CDI1);

    /**
     * Description of what this value represents (Creation Dimensional Integer Value #1 Info).
     */
    public static final String CDI1INFO = "cdi1Info";
    public final StringValue _cdi1Info = new StringValue(this, false, Protection.EDITABLE, CDI1INFO);

    /**
     * Creation Dimensional Integer Value #2 to calculate built-in dimensions.
     */
    public static final String CDI2 = "cdi2";
    public final IntValue _cdi2 = new IntValue(this, false, Protection.EVALUATED, CDI2);

    /**
     * Description of what this value represents (Creation Dimensional Integer Value #2 Info).
     */
    public static final String CDI2INFO = "cdi2Info";
    public final StringValue _cdi2Info = new StringValue(this, false, Protection.EDITABLE, CDI2INFO);

    /**
     * Creation Dimensional Integer Value #3 to calculate built-in dimensions.
     */
    public static final String CDI3 = "cdi3";
    public final IntValue _cdi3 = new IntValue(this, false, Protection.EVALUATED, CDI3);

    /**
     * Description of what this value represents (Creation Dimensional Integer Value #3 Info).
     */
    public static final String CDI3INFO = "cdi3Info";
    public final StringValue _cdi3Info = new StringValue(this, false, Protection.EDITABLE, CDI3INFO);

    /**
     * Creation Dimensional Integer Value #4 to calculate built-in dimensions.
     */
    public static final String CDI4 = "cdi4";
    public final IntValue _cdi4 = new IntValue(this, false, Protection.EVALUATED, CDI4);

    /**
     * Description of what this value represents (Creation Dimensional Integer Value #4 Info).
     */
    public static final String CDI4INFO = "cdi4Info";
    public final StringValue _cdi4Info = new StringValue(this, false, Protection.EDITABLE, CDI4INFO);

    /**
     * Creation Dimensional Integer Value #5 to calculate built-in dimensions.
     */
    public static final String CDI5 = "cdi5";
    public final IntValue _cdi5 = new IntValue(this, false, Protection.EVALUATED, CDI5);

    /**
     * Description of what this value represents (Creation Dimensional Integer Value #5 Info).
     */
    public static final String CDI5INFO = "cdi5Info";
    public final StringValue _cdi5Info = new StringValue(this, false, Protection.EDITABLE, CDI5INFO);

    /**
     * Creation Dimensional Integer Value #6 to calculate built-in dimensions.
     */
    public static final String CDI6 = "cdi6";
    public final IntValue _cdi6 = new IntValue(this, false, Protection.EVALUATED, CDI6);

    /**
     * Description of what this value represents (Creation Dimensional Integer Value #6 Info).
     */
    public static final String CDI6INFO = "cdi6Info";
    public final StringValue _cdi6Info = new StringValue(this, false, Protection.EDITABLE, CDI6INFO);

    /**
     * Creation Dimensional Integer Value #7 to calculate built-in dimensions.
     */
    public static final String CDI7 = "cdi7";
    public final IntValue _cdi7 = new IntValue(this, false, Protection.EVALUATED, CDI7);

    /**
     * Description of what this value represents (Creation Dimensional Integer Value #7 Info).
     */
    public static final String CDI7INFO = "cdi7Info";
    public final StringValue _cdi7Info = new StringValue(this, false, Protection.EDITABLE, CDI7INFO);

    /**
     * Creation Dimensional Integer Value #8 to calculate built-in dimensions.
     */
    public static final String CDI8 = "cdi8";
    public final IntValue _cdi8 = new IntValue(this, false, Protection.EVALUATED, CDI8);

    /**
     * Description of what this value represents (Creation Dimensional Integer Value #8 Info).
     */
    public static final String CDI8INFO = "cdi8Info";
    public final StringValue _cdi8Info = new StringValue(this, false, Protection.EDITABLE, CDI8INFO);

    /**
     * Creation Dimensional Integer Value #9 to calculate built-in dimensions.
     */
    public static final String CDI9 = "cdi9";
    public final IntValue _cdi9 = new IntValue(this, false, Protection.EVALUATED, CDI9);

    /**
     * Description of what this value represents (Creation Dimensional Integer Value #9 Info).
     */
    public static final String CDI9INFO = "cdi9Info";
    public final StringValue _cdi9Info = new StringValue(this, false, Protection.EDITABLE, CDI9INFO);

    /**
     * Creation Dimensional String Value #1 to calculate built-in dimensions.
     */
    public static final String CDS1 = "cds1";
    public final StringValue _cds1 = new StringValue(this, false, Protection.EVALUATED, CDS1);

    /**
     * Description of what this value represents (Creation Dimensional String Value #1 Info).
     */
    public static final String CDS1INFO = "cds1Info";
    public final StringValue _cds1Info = new StringValue(this, false, Protection.EDITABLE, CDS1INFO);

    /**
     * Creation Dimensional String Value #2 to calculate built-in dimensions.
     */
    public static final String CDS2 = "cds2";
    public final StringValue _cds2 = new StringValue(this, false, Protection.EVALUATED, CDS2);

    /**
     * Description of what this value represents (Creation Dimensional String Value #2 Info).
     */
    public static final String CDS2INFO = "cds2Info";
    public final StringValue _cds2Info = new StringValue(this, false, Protection.EDITABLE, CDS2INFO);

    /**
     * Creation Dimensional String Value #3 to calculate built-in dimensions.
     */
    public static final String CDS3 = "cds3";
    public final StringValue _cds3 = new StringValue(this, false, Protection.EVALUATED, CDS3);

    /**
     * Description of what this value represents (Creation Dimensional String Value #3 Info).
     */
    public static final String CDS3INFO = "cds3Info";
    public final StringValue _cds3Info = new StringValue(this, false, Protection.EDITABLE, CDS3INFO);

    /**
     * Creation Dimensional String Value #4 to calculate built-in dimensions.
     */
    public static final String CDS4 = "cds4";
    public final StringValue _cds4 = new StringValue(this, false, Protection.EVALUATED, CDS4);

    /**
     * Description of what this value represents (Creation Dimensional String Value #4 Info).
     */
    public static final String CDS4INFO = "cds4Info";
    public final StringValue _cds4Info = new StringValue(this, false, Protection.EDITABLE, CDS4INFO);

    /**
     * Creation Dimensional String Value #5 to calculate built-in dimensions.
     */
    public static final String CDS5 = "cds5";
    public final StringValue _cds5 = new StringValue(this, false, Protection.EVALUATED, CDS5);

    /**
     * Description of what this value represents (Creation Dimensional String Value #5 Info).
     */
    public static final String CDS5INFO = "cds5Info";
    public final StringValue _cds5Info = new StringValue(this, false, Protection.EDITABLE, CDS5INFO);

    /**
     * Creation Dimensional String Value #6 to calculate built-in dimensions.
     */
    public static final String CDS6 = "cds6";
    public final StringValue _cds6 = new StringValue(this, false, Protection.EVALUATED, CDS6);

    /**
     * Description of what this value represents (Creation Dimensional String Value #6 Info).
     */
    public static final String CDS6INFO = "cds6Info";
    public final StringValue _cds6Info = new StringValue(this, false, Protection.EDITABLE, CDS6INFO);

    /**
     * Creation Dimensional String Value #7 to calculate built-in dimensions.
     */
    public static final String CDS7 = "cds7";
    public final StringValue _cds7 = new StringValue(this, false, Protection.EVALUATED, CDS7);

    /**
     * Description of what this value represents (Creation Dimensional String Value #7 Info).
     */
    public static final String CDS7INFO = "cds7Info";
    public final StringValue _cds7Info = new StringValue(this, false, Protection.EDITABLE, CDS7INFO);

    /**
     * Creation Dimensional String Value #8 to calculate built-in dimensions.
     */
    public static final String CDS8 = "cds8";
    public final StringValue _cds8 = new StringValue(this, false, Protection.EVALUATED, CDS8);

    /**
     * Description of what this value represents (Creation Dimensional String Value #8 Info).
     */
    public static final String CDS8INFO = "cds8Info";
    public final StringValue _cds8Info = new StringValue(this, false, Protection.EDITABLE, CDS8INFO);

    /**
     * Creation Dimensional String Value #9 to calculate built-in dimensions.
     */
    public static final String CDS9 = "cds9";
    public final StringValue _cds9 = new StringValue(this, false, Protection.EVALUATED, CDS9);

    /**
     * Description of what this value represents (Creation Dimensional String Value #9 Info).
     */
    public static final String CDS9INFO = "cds9Info";
    public final StringValue _cds9Info = new StringValue(this, false, Protection.EDITABLE, CDS9INFO);

    /**
     * Parts that are frame parts but not prepared for use in a drawer front. Hence they
     * are to be applied to the construction or in the cabinet itself.
     */
    public static final String PARTS = "parts";
    public final RomAggregation<PartDefinition> _parts = new RomAggregation<>(this, false, Protection.AUTOMATIC, PARTS, new ReferenceValue<PartDefinition>(this, false, Protection.AUTOMATIC, null));

    /**
     * Parts for inside the glider.
     */
    public static final String GLIDER_PARTS = "gliderParts";
    public final RomAggregation<PartDefinition> _gliderParts = new RomAggregation<>(this, false, Protection.AUTOMATIC, GLIDER_PARTS, new ReferenceValue<PartDefinition>(this, false, Protection.AUTOMATIC, null));

    /**
     * Drawer front parts that can be applied to the front at any time.
     */
    public static final String FRONT_PARTS = "frontParts";
    public final RomAggregation<PartDefinition> _frontParts = new RomAggregation<>(this, false, Protection.AUTOMATIC, FRONT_PARTS, new ReferenceValue<PartDefinition>(this, false, Protection.AUTOMATIC, null));

    /**
     * Drawer configuration options.
     */
    public static final String DRAWER_OPTIONS = "drawerOptions";
    public final RomAggregation<Option> _drawerOptions = new RomAggregation<>(this, false, Protection.AUTOMATIC, DRAWER_OPTIONS, new ReferenceValue<Option>(this, false, Protection.AUTOMATIC, null));

    /**
     * Default options to use in the drawer. If not specified by the configurator, these default
     * options to use.
     */
    public static final String DEFAULT_OPTIONS = "defaultOptions";
    public final ReferenceValue<OptionSupport> _defaultOptions = new ReferenceValue<>(this, false, Protection.DERIVED, DEFAULT_OPTIONS);

    /**
     * If true, this drawer adds a price for hardware (drawer kit) to each drawer part.
     */
    public static final String ADD_DRAWER_HARDWARE_PRICE = "addDrawerHardwarePrice";
    public final BooleanValue _addDrawerHardwarePrice = new BooleanValue(this, false, Protection.EDITABLE, ADD_DRAWER_HARDWARE_PRICE);

    /**
     * This optional list specifies specific prices for drawers based on the drawer options.
     * If a drawer option is matched within this list, the price component is applied for each
     * drawer in the cabinet. Options with empty values are always used. Options with 0 valued
     * price (amount) are only used when selected, else they are skipped.
     */
    public static final String DRAWER_PRICE_COMPONENTS = "drawerPriceComponents";
    public final RomAggregation<InteriorPriceComponent> _drawerPriceComponents = new RomAggregation<>(this, false, Protection.AUTOMATIC, DRAWER_PRICE_COMPONENTS, new ReferenceValue<InteriorPriceComponent>(this, false, Protection.AUTOMATIC, null));

    /**
     * If true, this drawer system uses the panel price calculator.
     */
    public static final String PANEL_PRICE_CALCULATOR_USED = "panelPriceCalculatorUsed";
    public final BooleanValue _panelPriceCalculatorUsed = new BooleanValue(this, false, Protection.EDITABLE, PANEL_PRICE_CALCULATOR_USED);

    /**
     * This optional list specifies specific prices for panels based on the main cabinet options.
     * If a cabinet option is matched within this list, the price component is applied for each
     * corresponding panel packet in the cabinet. Options with empty values are always used.
     * Options with 0 valued price (amount) are only used when selected, else they are skipped.
     */
    public static final String PANEL_PRICE_COMPONENTS = "panelPriceComponents";
    public final RomAggregation<InteriorPriceComponent> _panelPriceComponents = new RomAggregation<>(this, false, Protection.AUTOMATIC, PANEL_PRICE_COMPONENTS, new ReferenceValue<InteriorPriceComponent>(this, false, Protection.AUTOMATIC, null));

    /**
     * Purchase method for drawers.
     */
    public enum DrawerPurchaseMethod
    {

        /**
         * Drawer body set is purchased, but gliders, front and leveling feet separately.
         */
        SET,

        /**
         * Drawer body, gliders, front and leveling feet all separately.
         */
        PARTS,

        /**
         * Body and gliders together, front separately.
         */
        BODY_AND_PARTS,

        /**
         * Everything together, single product.
         */
        COMPLETE;
    }

    /**
     * Construct empty object.
     *
     * @param model model
     */
    protected DrawerSystem( final RomModel<?> model )
    {
        // The super call must come first; all addField calls below depend on it.
        super( model );

        // Every field must be registered here to take part in the model; a new field that is
        // declared but never added is not registered.
        addField( _minimumBodySize );
        addField( _maximumBodySize );
        addField( _maximumWidthDepthRatio );
        addField( _maximumFrontMassAboveBody );
        addField( _drawerMassToSurfaceAreaRatio );
        addField( _distanceToFront );
        addField( _damperSystemName );
        addField( _damperSystem );
        addField( _floorMaterialPreference );
        addField( _rearMaterialPreference );
        addField( _sideMaterialPreference );
        addField( _foldedSideMaterialPreference );
        addField( _foldedSidePanelMold );
        addField( _frontMaterialPreference );
        addField( _innerDrawerFrontMaterialPreference );
        addField( _frontCustomOperationCondition );
        addField( _frontCustomOperationCode );
        addField( _rearCustomOperationCondition );
        addField( _rearCustomOperationCode );
        addField( _floorCustomOperationCondition );
        addField( _floorCustomOperationCode );
        addField( _fixedMaterial );
        addField( _fixedMaterial2 );
        addField( _fixedMaterial3 );
        addField( _createProduct );
        addField( _assembled );
        addField( _packaged );
        addField( _keepDrawerKitWithProduct );
        addField( _keepGlidersWithProduct );
        addField( _purchaseMethod );
        addField( _depth );
        addField( _bottomOffset );
        addField( _gliderFrontOffset );
        addField( _gliderRearOffset );
        addField( _boxSideOffset );
        addField( _boxBottomOffset );
        addField( _boxHeight );
        addField( _boxTopOffset );
        addField( _boxDepth );
        addField( _boxRearOffset );
        addField( _floorPanelSideOffset );
        addField( _floorPanelOffsetBySidePanel );
        addField( _floorPanelFrontOffset );
        addField( _floorPanelRearOffset );
        addField( _floorPanelOffsetByRearPanel );
        addField( _floorPanelDepth );
        addField( _floorPanelBottomOffset );
        addField( _floorPanelThickness );
        addField( _floorPanelMaximumThickness );
        addField( _rearPanelSideOffset );
        addField( _rearPanelOffsetBySidePanel );
        addField( _rearPanelRearOffset );
        addField( _rearPanelOffsetByThickness );
        addField( _rearPanelBottomOffset );
        addField( _rearPanelHeight );
        addField( _rearPanelTopOffset );
        addField( _rearPanelThickness );
        addField( _rearPanelMaximumThickness );
        addField( _rearPanelEdgebandTop );
        addField( _rearPanelEdgebandBottom );
        addField( _sidePanelSideOffset );
        addField( _sidePanelOffsetByThickness );
        addField( _sidePanelFrontOffset );
        addField( _sidePanelRearOffset );
        addField( _sidePanelDepth );
        addField( _sidePanelBottomOffset );
        addField( _sidePanelHeight );
        addField( _sidePanelTopOffset );
        addField( _sidePanelMaximumThickness );
        addField( _sidePanelEdgebandTop );
        addField( _sidePanelEdgebandBottom );
        addField( _sideCustomOperationCondition );
        addField( _sideCustomOperationCode );
        addField( _frontPanelSideOffset );
        addField( _frontPanelBottomOffset );
        addField( _frontPanelHeight );
        addField( _frontPanelMaximumThickness );
        addField( _frontPanelThickness );
        addField( _drawerAreaFrontExtentBelowSide );
        addField( _drawerAreaInnerFrontExtentBelowSide );
        addField( _drawerAreaFrontExtentBelowGlider );
        addField( _drawerAreaInnerDrawerFrontHeight );
        addField( _drawerAreaSideHeightDouble );
        addField( _drawerAreaSideHeightSingle );
        addField( _drawerAreaSideHeightSingleWithInner );
        addField( _drawerAreaSideHeightInner );
        addField( _drawerAreaMinimumNormalDrawerHeight );
        addField( _drawerAreaMinimumLargeDrawerHeight );
        addField( _cdf1 );
        addField( _cdf1Info );
        addField( _cdf2 );
        addField( _cdf2Info );
        addField( _cdf3 );
        addField( _cdf3Info );
        addField( _cdf4 );
        addField( _cdf4Info );
        addField( _cdf5 );
        addField( _cdf5Info );
        addField( _cdf6 );
        addField( _cdf6Info );
        addField( _cdf7 );
        addField( _cdf7Info );
        addField( _cdf8 );
        addField( _cdf8Info );
        addField( _cdf9 );
        addField( _cdf9Info );
        addField( _cdi1 );
        addField( _cdi1Info );
        addField( _cdi2 );
        addField( _cdi2Info );
        addField( _cdi3 );
        addField( _cdi3Info );
        addField( _cdi4 );
        addField( _cdi4Info );
        addField( _cdi5 );
        addField( _cdi5Info );
        addField( _cdi6 );
        addField( _cdi6Info );
        addField( _cdi7 );
        addField( _cdi7Info );
        addField( _cdi8 );
        addField( _cdi8Info );
        addField( _cdi9 );
        addField( _cdi9Info );
        addField( _cds1 );
        addField( _cds1Info );
        addField( _cds2 );
        addField( _cds2Info );
        addField( _cds3 );
        addField( _cds3Info );
        addField( _cds4 );
        addField( _cds4Info );
        addField( _cds5 );
        addField( _cds5Info );
        addField( _cds6 );
        addField( _cds6Info );
        addField( _cds7 );
        addField( _cds7Info );
        addField( _cds8 );
        addField( _cds8Info );
        addField( _cds9 );
        addField( _cds9Info );
        addField( _parts );
        addField( _gliderParts );
        addField( _frontParts );
        addField( _drawerOptions );
        addField( _defaultOptions );
        addField( _addDrawerHardwarePrice );
        addField( _drawerPriceComponents );
        addField( _panelPriceCalculatorUsed );
        addField( _panelPriceComponents );
    }

    /**
     * Construct object as part of given parent.
     *
     * @param model  model
     * @param parent parent settings
     */
    public DrawerSystem( final RomModel<?> model, @Nullable final ProductSettings parent )
    {
        // With a parent, the parent's model is used and the model argument is ignored. The model
        // argument only matters when parent is null.
        this( ( parent != null ) ? parent.getROM() : model );
        // Fields are registered by the protected constructor before init, so init runs with every
        // field already in place.
        init( parent );
    }

    /**
     * Construct object as part of given parent with given name.
     *
     * @param model  model
     * @param parent parent settings
     * @param name   name of object
     */
    public DrawerSystem( final RomModel<?> model, @Nullable final ProductSettings parent, final String name )
    {
        // Same model choice as the two-argument constructor; the name is applied by init.
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent, name );
    }

    /**
     * Returns the minimum body size for the drawer to fit inside a cabinet.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum body size for the drawer to fit inside a cabinet.
     */
    public Vector3D getMinimumBodySize( final ExpressionContext context )
    {
        // An expression takes precedence over both explicit and derived values.
        if ( _minimumBodySize.isEvaluated() )
        {
            return _minimumBodySize.evaluate( context );
        }
        else if ( !_minimumBodySize.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _minimumBodySize.needUpdate() ) )
        {
            // Passing a context other than this object forces derivation on every call, and the
            // cached value is overwritten with the context-specific result.
            return _minimumBodySize.setDerived( deriveMinimumBodySize( context ) );
        }
        // This is reached for explicit values, and for a null or self context when no update is
        // pending. The cached value may therefore come from an earlier foreign-context call.
        return _minimumBodySize.get();
    }

    /**
     * Derives minimum body size for the drawer to fit inside a cabinet.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum body size for the drawer to fit inside a cabinet.
     */
    public Vector3D deriveMinimumBodySize( final ExpressionContext context )
    {
        // This is the built-in default returned when the field is neither evaluated nor explicit.
        return new Vector3D( 100, 250, 50 );
    }

    /**
     * Specifies the minimum body size for the drawer to fit inside a cabinet.
     *
     * @param minimumBodySize Minimum body size for the drawer to fit inside a cabinet.
     */
    public void setMinimumBodySize( final Vector3D minimumBodySize )
    {
        _minimumBodySize.set( minimumBodySize );
    }

    /**
     * Returns the maximum body size that is supported by the drawer.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum body size that is supported by the drawer.
     */
    public Vector3D getMaximumBodySize( final ExpressionContext context )
    {
        if ( _maximumBodySize.isEvaluated() )
        {
            return _maximumBodySize.evaluate( context );
        }
        else if ( !_maximumBodySize.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _maximumBodySize.needUpdate() ) )
        {
            return _maximumBodySize.setDerived( deriveMaximumBodySize( context ) );
        }
        return _maximumBodySize.get();
    }

    /**
     * Derives maximum body size that is supported by the drawer.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum body size that is supported by the drawer.
     */
    public Vector3D deriveMaximumBodySize( final ExpressionContext context )
    {
        // This is the built-in default upper bound used when no explicit or evaluated value is
        // set.
        return new Vector3D( 1500, 1000, 500 );
    }

    /**
     * Specifies the maximum body size that is supported by the drawer.
     *
     * @param maximumBodySize Maximum body size that is supported by the drawer.
     */
    public void setMaximumBodySize( final Vector3D maximumBodySize )
    {
        _maximumBodySize.set( maximumBodySize );
    }

    /**
     * Returns the maximum allowed ratio of drawer width to its depth. Drawer kits that do not meet this
     * requirement are not allowed for use in a cabinet because it may tip over when the drawer is opened.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum allowed ratio of drawer width to its depth.
     */
    public double getMaximumWidthDepthRatio( final ExpressionContext context )
    {
        if ( _maximumWidthDepthRatio.isEvaluated() )
        {
            return _maximumWidthDepthRatio.evaluate( context );
        }
        else if ( !_maximumWidthDepthRatio.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _maximumWidthDepthRatio.needUpdate() ) )
        {
            return _maximumWidthDepthRatio.setDerived( deriveMaximumWidthDepthRatio( context ) );
        }
        return _maximumWidthDepthRatio.get();
    }

    /**
     * Derives the maximum allowed ratio of drawer width to its depth. Drawer kits that do not meet this
     * requirement are not allowed for use in a cabinet because it may tip over when the drawer is opened.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum allowed ratio of drawer width to its depth.
     */
    public double deriveMaximumWidthDepthRatio( final ExpressionContext context )
    {
        // The default ratio: a drawer up to three times as wide as it is deep is allowed.
        return 3.0;
    }

    /**
     * Specifies the maximum allowed ratio of drawer width to its depth. Drawer kits that do not meet this
     * requirement are not allowed for use in a cabinet because it may tip over when the drawer is opened.
     *
     * @param maximumWidthDepthRatio Maximum allowed ratio of drawer width to its depth.
     */
    public void setMaximumWidthDepthRatio( final double maximumWidthDepthRatio )
    {
        _maximumWidthDepthRatio.set( maximumWidthDepthRatio );
    }

    /**
     * Returns the maximum allowed mass for the part of the drawer that extends out beyond the body.
     * Drawer kits that do not meet this requirement are not allowed for use in a cabinet because it
     * may tip over when the drawer is opened.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum allowed mass for the part of the drawer that extends out beyond the body.
     */
    public double getMaximumFrontMassAboveBody( final ExpressionContext context )
    {
        if ( _maximumFrontMassAboveBody.isEvaluated() )
        {
            return _maximumFrontMassAboveBody.evaluate( context );
        }
        else if ( !_maximumFrontMassAboveBody.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _maximumFrontMassAboveBody.needUpdate() ) )
        {
            return _maximumFrontMassAboveBody.setDerived( deriveMaximumFrontMassAboveBody( context ) );
        }
        return _maximumFrontMassAboveBody.get();
    }

    /**
     * Derives the maximum allowed mass for the part of the drawer that extends out beyond the body.
     * Drawer kits that do not meet this requirement are not allowed for use in a cabinet because it
     * may tip over when the drawer is opened.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum allowed mass for the part of the drawer that extends out beyond the body.
     */
    public double deriveMaximumFrontMassAboveBody( final ExpressionContext context )
    {
        // A zero default mass limit; the code shown does not give zero a special meaning.
        return 0.0;
    }

    /**
     * Specifies the maximum allowed mass for the part of the drawer that extends out beyond the body.
     * Drawer kits that do not meet this requirement are not allowed for use in a cabinet because it
     * may tip over when the drawer is opened.
     *
     * @param maximumFrontMassAboveBody Maximum allowed mass for the part of the drawer that extends out
     *                                  beyond the body.
     */
    public void setMaximumFrontMassAboveBody( final double maximumFrontMassAboveBody )
    {
        _maximumFrontMassAboveBody.set( maximumFrontMassAboveBody );
    }

    /**
     * Returns the mass of drawer parts per area of drawer. This is used to decide wether or not to use
     * a less dense material because it's heavier, also based on the total surface area of drawers in
     * a cabinet.
     *
     * @return Mass of drawer parts per area of drawer.
     */
    public double getDrawerMassToSurfaceAreaRatio()
    {
        // Getters without a context cache purely on needUpdate. An explicit value set through
        // set() is returned from here as long as no update is pending.
        if ( !_drawerMassToSurfaceAreaRatio.needUpdate() )
        {
            return _drawerMassToSurfaceAreaRatio.get();
        }
        // setDerived stores the derived value and returns it, so the next call hits the cache.
        return _drawerMassToSurfaceAreaRatio.setDerived( deriveDrawerMassToSurfaceAreaRatio() );
    }

    /**
     * Derives the mass of drawer parts per area of drawer. This is used to decide wether or not to use
     * a less dense material because it's heavier, also based on the total surface area of drawers in
     * a cabinet.
     *
     * @return Mass of drawer parts per area of drawer.
     */
    public double deriveDrawerMassToSurfaceAreaRatio()
    {
        // This is the built-in default ratio.
        return 42.0;
    }

    /**
     * Specifies the mass of drawer parts per area of drawer. This is used to decide wether or not to use
     * a less dense material because it's heavier, also based on the total surface area of drawers in
     * a cabinet.
     *
     * @param drawerMassToSurfaceAreaRatio Mass of drawer parts per area of drawer.
     */
    public void setDrawerMassToSurfaceAreaRatio( final double drawerMassToSurfaceAreaRatio )
    {
        _drawerMassToSurfaceAreaRatio.set( drawerMassToSurfaceAreaRatio );
    }

    /**
     * Returns the amount of space from the front of the drawer box to the front panel (the panel that is
     * facing the front of the cabinet). This is used to determine where to place the box relative to
     * the front panel. NaN value means that the amount of space is undetermined.
     *
     * @return Amount of space from the front of the drawer box to the front panel.
     */
    public double getDistanceToFront()
    {
        if ( !_distanceToFront.needUpdate() )
        {
            return _distanceToFront.get();
        }
        return _distanceToFront.setDerived( deriveDistanceToFront() );
    }

    /**
     * Derives the amount of space from the front of the drawer box to the front panel (the panel that is
     * facing the front of the cabinet). This is used to determine where to place the box relative to
     * the front panel. NaN value means that the amount of space is undetermined.
     *
     * @return Amount of space from the front of the drawer box to the front panel.
     */
    public double deriveDistanceToFront()
    {
        // Derives zero, not NaN, so by default the distance counts as determined.
        return 0.0;
    }

    /**
     * Specifies the amount of space from the front of the drawer box to the front panel (the panel that is
     * facing the front of the cabinet). This is used to determine where to place the box relative to
     * the front panel. NaN value means that the amount of space is undetermined.
     *
     * @param distanceToFront Amount of space from the front of the drawer box to the front panel.
     */
    public void setDistanceToFront( final double distanceToFront )
    {
        _distanceToFront.set( distanceToFront );
    }

    /**
     * Returns the name of the damper system to use for the drawer.
     *
     * @return Name of the damper system to use for the drawer.
     */
    public String getDamperSystemName()
    {
        if ( !_damperSystemName.needUpdate() )
        {
            return _damperSystemName.get();
        }
        return _damperSystemName.setDerived( deriveDamperSystemName() );
    }

    /**
     * Derives the name of the damper system to use for the drawer.
     *
     * @return Name of the damper system to use for the drawer.
     */
    public String deriveDamperSystemName()
    {
        return "";
    }

    /**
     * Specifies the name of the damper system to use for the drawer.
     *
     * @param damperSystemName Name of the damper system to use for the drawer.
     */
    public void setDamperSystemName( final String damperSystemName )
    {
        _damperSystemName.set( damperSystemName );
    }

    /**
     * Returns the damper system to use for the drawer.
     *
     * @return Damper system to use for the drawer.
     */
    public DamperSystem getDamperSystem()
    {
        if ( !_damperSystem.needUpdate() )
        {
            return _damperSystem.get();
        }
        return _damperSystem.setDerived( deriveDamperSystem() );
    }

    /**
     * Derives the damper system to use for the drawer.
     *
     * @return Damper system to use for the drawer.
     */
    public DamperSystem deriveDamperSystem()
    {
        // The lookup uses getDamperSystemName(), so a change to the name only takes effect once
        // this field is re-derived.
        final ProductSettings parentSettings = getParent();
        // Without a parent there is nowhere to look up the damper system by name, so the result is
        // null. Callers of getDamperSystem must handle null.
        return ( parentSettings == null ) ? null : parentSettings.getDamperSystem( getDamperSystemName() );
    }

    /**
     * Returns the preferred floor panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred floor panel material.
     */
    public String getFloorMaterialPreference( final ExpressionContext context )
    {
        if ( _floorMaterialPreference.isEvaluated() )
        {
            return _floorMaterialPreference.evaluate( context );
        }
        else if ( !_floorMaterialPreference.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorMaterialPreference.needUpdate() ) )
        {
            return _floorMaterialPreference.setDerived( deriveFloorMaterialPreference( context ) );
        }
        return _floorMaterialPreference.get();
    }

    /**
     * Derives the preferred floor panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred floor panel material.
     */
    public String deriveFloorMaterialPreference( final ExpressionContext context )
    {
        // If a fixed material is configured, the floor uses the "fixed" preference; otherwise it
        // follows the drawer front. Changing the fixed material affects this only after the
        // preference is re-derived.
        return ( getFixedMaterial() != null ) ? MATERIAL_PREFERENCE_FIXED : MATERIAL_PREFERENCE_DRAWER_FRONT;
    }

    /**
     * Specifies the preferred floor panel material.
     *
     * @param floorMaterialPreference Preferred floor panel material.
     */
    public void setFloorMaterialPreference( final String floorMaterialPreference )
    {
        _floorMaterialPreference.set( floorMaterialPreference );
    }

    /**
     * Returns the preferred rear panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred rear panel material.
     */
    public String getRearMaterialPreference( final ExpressionContext context )
    {
        if ( _rearMaterialPreference.isEvaluated() )
        {
            return _rearMaterialPreference.evaluate( context );
        }
        else if ( !_rearMaterialPreference.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearMaterialPreference.needUpdate() ) )
        {
            return _rearMaterialPreference.setDerived( deriveRearMaterialPreference( context ) );
        }
        return _rearMaterialPreference.get();
    }

    /**
     * Derives the preferred rear panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred rear panel material.
     */
    public String deriveRearMaterialPreference( final ExpressionContext context )
    {
        // Same rule as for the floor panel: the fixed material overrides following the drawer
        // front.
        return ( getFixedMaterial() != null ) ? MATERIAL_PREFERENCE_FIXED : MATERIAL_PREFERENCE_DRAWER_FRONT;
    }

    /**
     * Specifies the preferred rear panel material.
     *
     * @param rearMaterialPreference Preferred rear panel material.
     */
    public void setRearMaterialPreference( final String rearMaterialPreference )
    {
        _rearMaterialPreference.set( rearMaterialPreference );
    }

    /**
     * Returns the preferred side panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred side panel material.
     */
    public String getSideMaterialPreference( final ExpressionContext context )
    {
        if ( _sideMaterialPreference.isEvaluated() )
        {
            return _sideMaterialPreference.evaluate( context );
        }
        else if ( !_sideMaterialPreference.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sideMaterialPreference.needUpdate() ) )
        {
            return _sideMaterialPreference.setDerived( deriveSideMaterialPreference( context ) );
        }
        return _sideMaterialPreference.get();
    }

    /**
     * Derives the preferred side panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred side panel material.
     */
    public String deriveSideMaterialPreference( final ExpressionContext context )
    {
        // Derives the empty string, which equals MATERIAL_PREFERENCE_NONE.
        return "";
    }

    /**
     * Specifies the preferred side panel material.
     *
     * @param sideMaterialPreference Preferred side panel material.
     */
    public void setSideMaterialPreference( final String sideMaterialPreference )
    {
        _sideMaterialPreference.set( sideMaterialPreference );
    }

    /**
     * Returns the preferred folded side panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred folded side panel material.
     */
    public String getFoldedSideMaterialPreference( final ExpressionContext context )
    {
        if ( _foldedSideMaterialPreference.isEvaluated() )
        {
            return _foldedSideMaterialPreference.evaluate( context );
        }
        else if ( !_foldedSideMaterialPreference.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _foldedSideMaterialPreference.needUpdate() ) )
        {
            return _foldedSideMaterialPreference.setDerived( deriveFoldedSideMaterialPreference( context ) );
        }
        return _foldedSideMaterialPreference.get();
    }

    /**
     * Derives the preferred folded side panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred folded side panel material.
     */
    public String deriveFoldedSideMaterialPreference( final ExpressionContext context )
    {
        // Derives the empty string, which equals MATERIAL_PREFERENCE_NONE.
        return "";
    }

    /**
     * Specifies the preferred folded side panel material.
     *
     * @param foldedSideMaterialPreference Preferred folded side panel material.
     */
    public void setFoldedSideMaterialPreference( final String foldedSideMaterialPreference )
    {
        _foldedSideMaterialPreference.set( foldedSideMaterialPreference );
    }

    /**
     * Returns the folded side panel mold.
     *
     * @param context Expression context for evaluating expressions.
     * @return Folded side panel mold.
     */
    public String getFoldedSidePanelMold( final ExpressionContext context )
    {
        if ( _foldedSidePanelMold.isEvaluated() )
        {
            return _foldedSidePanelMold.evaluate( context );
        }
        else if ( !_foldedSidePanelMold.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _foldedSidePanelMold.needUpdate() ) )
        {
            return _foldedSidePanelMold.setDerived( deriveFoldedSidePanelMold( context ) );
        }
        return _foldedSidePanelMold.get();
    }

    /**
     * Derives the folded side panel mold.
     *
     * @param context Expression context for evaluating expressions.
     * @return Folded side panel mold.
     */
    public String deriveFoldedSidePanelMold( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the folded side panel mold.
     *
     * @param foldedSidePanelMold Folded side panel mold.
     */
    public void setFoldedSidePanelMold( final String foldedSidePanelMold )
    {
        _foldedSidePanelMold.set( foldedSidePanelMold );
    }

    /**
     * Returns the preferred front panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred front panel material.
     */
    public String getFrontMaterialPreference( final ExpressionContext context )
    {
        if ( _frontMaterialPreference.isEvaluated() )
        {
            return _frontMaterialPreference.evaluate( context );
        }
        else if ( !_frontMaterialPreference.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _frontMaterialPreference.needUpdate() ) )
        {
            return _frontMaterialPreference.setDerived( deriveFrontMaterialPreference( context ) );
        }
        return _frontMaterialPreference.get();
    }

    /**
     * Derives the preferred front panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred front panel material.
     */
    public String deriveFrontMaterialPreference( final ExpressionContext context )
    {
        // Derives the empty string, which equals MATERIAL_PREFERENCE_NONE.
        return "";
    }

    /**
     * Specifies the preferred front panel material.
     *
     * @param frontMaterialPreference Preferred front panel material.
     */
    public void setFrontMaterialPreference( final String frontMaterialPreference )
    {
        _frontMaterialPreference.set( frontMaterialPreference );
    }

    /**
     * Returns the preferred inner drawer front panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred inner drawer front panel material.
     */
    public String getInnerDrawerFrontMaterialPreference( final DesignPanel context )
    {
        if ( _innerDrawerFrontMaterialPreference.isEvaluated() )
        {
            return _innerDrawerFrontMaterialPreference.evaluate( context );
        }
        else if ( !_innerDrawerFrontMaterialPreference.isExplicit() && ( ( context != null ) || _innerDrawerFrontMaterialPreference.needUpdate() ) )
        {
            // With a non-null panel this derives again on every call, whatever the cached state.
            // There is no "context != this" test here, because the parameter is a DesignPanel and
            // not an ExpressionContext.
            return _innerDrawerFrontMaterialPreference.setDerived( deriveInnerDrawerFrontMaterialPreference( context ) );
        }
        return _innerDrawerFrontMaterialPreference.get();
    }

    /**
     * Derives the preferred inner drawer front panel material.
     *
     * @param context Expression context for evaluating expressions.
     * @return Preferred inner drawer front panel material.
     */
    public String deriveInnerDrawerFrontMaterialPreference( final DesignPanel context )
    {
        // This is the fallback when no panel is given, or when neither inset material is a plain
        // board material.
        String result = MATERIAL_PREFERENCE_DRAWER_SIDES;

        if ( context != null )
        {
            // "insetFront" takes priority. "insetFrontBase" is only consulted when the first
            // lookup yields no usable board material.
            final Material material = context.getMaterial( "insetFront" );
            // Mold materials are excluded even though they pass the BoardAndEdgebandMaterial test,
            // so a molded inset front falls through to the next choice.
            if ( ( material instanceof BoardAndEdgebandMaterial ) && !( material instanceof MoldMaterial ) )
            {
                result = "insetFront";
            }
            else
            {
                final Material material2 = context.getMaterial( "insetFrontBase" );
                // The same rule applies to the base material: it must be a board material and must
                // not be a mold.
                if ( ( material2 instanceof BoardAndEdgebandMaterial ) && !( material2 instanceof MoldMaterial ) )
                {
                    result = "insetFrontBase";
                }
            }
        }

        return result;
    }

    /**
     * Specifies the preferred inner drawer front panel material.
     *
     * @param innerDrawerFrontMaterialPreference Preferred inner drawer front panel material.
     */
    public void setInnerDrawerFrontMaterialPreference( final String innerDrawerFrontMaterialPreference )
    {
        _innerDrawerFrontMaterialPreference.set( innerDrawerFrontMaterialPreference );
    }

    /**
     * Returns true when the front panel requires custom operation rules to be applied.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the front panel requires custom operation rules to be applied.
     */
    public boolean isFrontCustomOperationCondition( final ExpressionContext context )
    {
        if ( _frontCustomOperationCondition.isEvaluated() )
        {
            return _frontCustomOperationCondition.evaluate( context );
        }
        else if ( !_frontCustomOperationCondition.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _frontCustomOperationCondition.needUpdate() ) )
        {
            return _frontCustomOperationCondition.setDerived( deriveFrontCustomOperationCondition( context ) );
        }
        return _frontCustomOperationCondition.get();
    }

    /**
     * Derives true when the front panel requires custom operation rules to be applied.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the front panel requires custom operation rules to be applied.
     */
    public boolean deriveFrontCustomOperationCondition( final ExpressionContext context )
    {
        // By default custom operations are considered for the front; the empty default code leaves
        // them without content.
        return true;
    }

    /**
     * Specifies when the front panel requires custom operation rules to be applied.
     *
     * @param frontCustomOperationCondition When the front panel requires custom operation rules to be applied.
     */
    public void setFrontCustomOperationCondition( final boolean frontCustomOperationCondition )
    {
        _frontCustomOperationCondition.set( frontCustomOperationCondition );
    }

    /**
     * Returns the code for applying custom operations to the front panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Code for applying custom operations to the front panel.
     */
    public String getFrontCustomOperationCode( final ExpressionContext context )
    {
        if ( _frontCustomOperationCode.isEvaluated() )
        {
            return _frontCustomOperationCode.evaluate( context );
        }
        else if ( !_frontCustomOperationCode.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _frontCustomOperationCode.needUpdate() ) )
        {
            return _frontCustomOperationCode.setDerived( deriveFrontCustomOperationCode( context ) );
        }
        return _frontCustomOperationCode.get();
    }

    /**
     * Derives the code for applying custom operations to the front panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Code for applying custom operations to the front panel.
     */
    public String deriveFrontCustomOperationCode( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the code for applying custom operations to the front panel.
     *
     * @param frontCustomOperationCode Code for applying custom operations to the front panel.
     */
    public void setFrontCustomOperationCode( final String frontCustomOperationCode )
    {
        _frontCustomOperationCode.set( frontCustomOperationCode );
    }

    /**
     * Returns true when the rear panel requires custom operation rules to be applied.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the rear panel requires custom operation rules to be applied.
     */
    public boolean isRearCustomOperationCondition( final ExpressionContext context )
    {
        if ( _rearCustomOperationCondition.isEvaluated() )
        {
            return _rearCustomOperationCondition.evaluate( context );
        }
        else if ( !_rearCustomOperationCondition.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearCustomOperationCondition.needUpdate() ) )
        {
            return _rearCustomOperationCondition.setDerived( deriveRearCustomOperationCondition( context ) );
        }
        return _rearCustomOperationCondition.get();
    }

    /**
     * Derives true when the rear panel requires custom operation rules to be applied.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the rear panel requires custom operation rules to be applied.
     */
    public boolean deriveRearCustomOperationCondition( final ExpressionContext context )
    {
        // By default the condition is true, paired with an empty default code.
        return true;
    }

    /**
     * Specifies when the rear panel requires custom operation rules to be applied.
     *
     * @param rearCustomOperationCondition When the rear panel requires custom operation rules to be applied.
     */
    public void setRearCustomOperationCondition( final boolean rearCustomOperationCondition )
    {
        _rearCustomOperationCondition.set( rearCustomOperationCondition );
    }

    /**
     * Returns the code for applying custom operations to the rear panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Code for applying custom operations to the rear panel.
     */
    public String getRearCustomOperationCode( final ExpressionContext context )
    {
        if ( _rearCustomOperationCode.isEvaluated() )
        {
            return _rearCustomOperationCode.evaluate( context );
        }
        else if ( !_rearCustomOperationCode.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearCustomOperationCode.needUpdate() ) )
        {
            return _rearCustomOperationCode.setDerived( deriveRearCustomOperationCode( context ) );
        }
        return _rearCustomOperationCode.get();
    }

    /**
     * Derives the code for applying custom operations to the rear panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Code for applying custom operations to the rear panel.
     */
    public String deriveRearCustomOperationCode( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the code for applying custom operations to the rear panel.
     *
     * @param rearCustomOperationCode Code for applying custom operations to the rear panel.
     */
    public void setRearCustomOperationCode( final String rearCustomOperationCode )
    {
        _rearCustomOperationCode.set( rearCustomOperationCode );
    }

    /**
     * Returns true when the floor panel requires custom operation rules to be applied.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the floor panel requires custom operation rules to be applied.
     */
    public boolean isFloorCustomOperationCondition( final ExpressionContext context )
    {
        if ( _floorCustomOperationCondition.isEvaluated() )
        {
            return _floorCustomOperationCondition.evaluate( context );
        }
        else if ( !_floorCustomOperationCondition.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorCustomOperationCondition.needUpdate() ) )
        {
            return _floorCustomOperationCondition.setDerived( deriveFloorCustomOperationCondition( context ) );
        }
        return _floorCustomOperationCondition.get();
    }

    /**
     * Derives true when the floor panel requires custom operation rules to be applied.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the floor panel requires custom operation rules to be applied.
     */
    public boolean deriveFloorCustomOperationCondition( final ExpressionContext context )
    {
        // By default the condition is true, paired with an empty default code.
        return true;
    }

    /**
     * Specifies when the floor panel requires custom operation rules to be applied.
     *
     * @param floorCustomOperationCondition When the floor panel requires custom operation rules to be applied.
     */
    public void setFloorCustomOperationCondition( final boolean floorCustomOperationCondition )
    {
        _floorCustomOperationCondition.set( floorCustomOperationCondition );
    }

    /**
     * Returns the code for applying custom operations to the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Code for applying custom operations to the floor panel.
     */
    public String getFloorCustomOperationCode( final ExpressionContext context )
    {
        if ( _floorCustomOperationCode.isEvaluated() )
        {
            return _floorCustomOperationCode.evaluate( context );
        }
        else if ( !_floorCustomOperationCode.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorCustomOperationCode.needUpdate() ) )
        {
            return _floorCustomOperationCode.setDerived( deriveFloorCustomOperationCode( context ) );
        }
        return _floorCustomOperationCode.get();
    }

    /**
     * Derives the code for applying custom operations to the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Code for applying custom operations to the floor panel.
     */
    public String deriveFloorCustomOperationCode( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the code for applying custom operations to the floor panel.
     *
     * @param floorCustomOperationCode Code for applying custom operations to the floor panel.
     */
    public void setFloorCustomOperationCode( final String floorCustomOperationCode )
    {
        _floorCustomOperationCode.set( floorCustomOperationCode );
    }

    /**
     * Returns the specific material to be used when the body material is "Fixed".
     *
     * @return Specific material to be used when the body material is "Fixed".
     */
    public BoardAndEdgebandMaterial getFixedMaterial()
    {
        if ( !_fixedMaterial.needUpdate() )
        {
            return _fixedMaterial.get();
        }
        return _fixedMaterial.setDerived( deriveFixedMaterial() );
    }

    /**
     * Derives the specific material to be used when the body material is "Fixed".
     *
     * @return Specific material to be used when the body material is "Fixed".
     */
    public BoardAndEdgebandMaterial deriveFixedMaterial()
    {
        // No fixed material by default. This null is what makes the floor and rear preferences
        // fall back to the drawer front.
        return null;
    }

    /**
     * Specifies the specific material to be used when the body material is "Fixed".
     *
     * @param fixedMaterial Specific material to be used when the body material is "Fixed".
     */
    public void setFixedMaterial( final BoardAndEdgebandMaterial fixedMaterial )
    {
        _fixedMaterial.set( fixedMaterial );
    }

    /**
     * Returns the another fixed material that can be used. Used when two different fixed materials are
     * needed. If only a single fixed material is needed the field {@link #_fixedMaterial} can be used
     * instead of the this field.
     *
     * @return Another fixed material that can be used.
     */
    public BoardAndEdgebandMaterial getFixedMaterial2()
    {
        if ( !_fixedMaterial2.needUpdate() )
        {
            return _fixedMaterial2.get();
        }
        return _fixedMaterial2.setDerived( deriveFixedMaterial2() );
    }

    /**
     * Derives the another fixed material that can be used. Used when two different fixed materials are
     * needed. If only a single fixed material is needed the field {@link #_fixedMaterial} can be used
     * instead of the this field.
     *
     * @return Another fixed material that can be used.
     */
    public BoardAndEdgebandMaterial deriveFixedMaterial2()
    {
        return null;
    }

    /**
     * Specifies the another fixed material that can be used. Used when two different fixed materials are
     * needed. If only a single fixed material is needed the field {@link #_fixedMaterial} can be used
     * instead of the this field.
     *
     * @param fixedMaterial2 Another fixed material that can be used.
     */
    public void setFixedMaterial2( final BoardAndEdgebandMaterial fixedMaterial2 )
    {
        _fixedMaterial2.set( fixedMaterial2 );
    }

    /**
     * Returns the another fixed material that can be used. Used when three different fixed materials are
     * needed.
     *
     * @return Another fixed material that can be used.
     */
    public BoardAndEdgebandMaterial getFixedMaterial3()
    {
        if ( !_fixedMaterial3.needUpdate() )
        {
            return _fixedMaterial3.get();
        }
        return _fixedMaterial3.setDerived( deriveFixedMaterial3() );
    }

    /**
     * Derives the another fixed material that can be used. Used when three different fixed materials are
     * needed.
     *
     * @return Another fixed material that can be used.
     */
    public BoardAndEdgebandMaterial deriveFixedMaterial3()
    {
        return null;
    }

    /**
     * Specifies the another fixed material that can be used. Used when three different fixed materials are
     * needed.
     *
     * @param fixedMaterial3 Another fixed material that can be used.
     */
    public void setFixedMaterial3( final BoardAndEdgebandMaterial fixedMaterial3 )
    {
        _fixedMaterial3.set( fixedMaterial3 );
    }

    /**
     * Returns true when to create a product from the drawer. This means that the drawer itself is a part
     * in the cabinet.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when to create a product from the drawer.
     */
    public boolean isCreateProduct( final ExpressionContext context )
    {
        if ( _createProduct.isEvaluated() )
        {
            return _createProduct.evaluate( context );
        }
        else if ( !_createProduct.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _createProduct.needUpdate() ) )
        {
            return _createProduct.setDerived( deriveCreateProduct( context ) );
        }
        return _createProduct.get();
    }

    /**
     * Derives true when to create a product from the drawer.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when to create a product from the drawer.
     */
    public boolean deriveCreateProduct( final ExpressionContext context )
    {
        // By default the drawer does not become its own product.
        return false;
    }

    /**
     * Specifies when to create a product from the drawer.
     *
     * @param createProduct When to create a product from the drawer.
     */
    public void setCreateProduct( final boolean createProduct )
    {
        _createProduct.set( createProduct );
    }

    /**
     * Returns true when the cabinet is to be assembled in the factory.
     *
     * @return True when the cabinet is to be assembled in the factory.
     */
    public boolean isAssembled()
    {
        if ( !_assembled.needUpdate() )
        {
            return _assembled.get();
        }
        return _assembled.setDerived( deriveAssembled() );
    }

    /**
     * Derives true when the cabinet is to be assembled in the factory.
     *
     * @return True when the cabinet is to be assembled in the factory.
     */
    public boolean deriveAssembled()
    {
        return false;
    }

    /**
     * Specifies when the cabinet is to be assembled in the factory.
     *
     * @param assembled When the cabinet is to be assembled in the factory.
     */
    public void setAssembled( final boolean assembled )
    {
        _assembled.set( assembled );
    }

    /**
     * Returns true if a single product is to be created from the drawer box and all parts. If false, only
     * create a product from the drawer box.
     *
     * @return True if a single product is to be created from the drawer box and all parts.
     */
    public boolean isPackaged()
    {
        if ( !_packaged.needUpdate() )
        {
            return _packaged.get();
        }
        return _packaged.setDerived( derivePackaged() );
    }

    /**
     * Derives true if a single product is to be created from the drawer box and all parts. If false, only
     * create a product from the drawer box.
     *
     * @return True if a single product is to be created from the drawer box and all parts.
     */
    public boolean derivePackaged()
    {
        return false;
    }

    /**
     * Specifies if a single product is to be created from the drawer box and all parts. If false, only
     * create a product from the drawer box.
     *
     * @param packaged If a single product is to be created from the drawer box and all parts.
     */
    public void setPackaged( final boolean packaged )
    {
        _packaged.set( packaged );
    }

    /**
     * Returns true if the branch of each drawer part is to be the same as the branch of the cabinet, else
     * it is to be the same as the branch of the product kit (drawer kit).
     *
     * @param context Expression context for evaluating expressions.
     * @return True if the branch of each drawer part is to be the same as the branch of the cabinet, else
     * it is to be the same as the branch of the product kit (drawer kit).
     */
    public boolean isKeepDrawerKitWithProduct( final ExpressionContext context )
    {
        if ( _keepDrawerKitWithProduct.isEvaluated() )
        {
            return _keepDrawerKitWithProduct.evaluate( context );
        }
        else if ( !_keepDrawerKitWithProduct.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _keepDrawerKitWithProduct.needUpdate() ) )
        {
            return _keepDrawerKitWithProduct.setDerived( deriveKeepDrawerKitWithProduct( context ) );
        }
        return _keepDrawerKitWithProduct.get();
    }

    /**
     * Derives true if the branch of each drawer part is to be the same as the branch of the cabinet, else
     * it is to be the same as the branch of the product kit (drawer kit).
     *
     * @param context Expression context for evaluating expressions.
     * @return True if the branch of each drawer part is to be the same as the branch of the cabinet, else
     * it is to be the same as the branch of the product kit (drawer kit).
     */
    public boolean deriveKeepDrawerKitWithProduct( final ExpressionContext context )
    {
        // By default drawer parts stay with the cabinet's branch.
        return true;
    }

    /**
     * Specifies if the branch of each drawer part is to be the same as the branch of the cabinet, else
     * it is to be the same as the branch of the product kit (drawer kit).
     *
     * @param keepDrawerKitWithProduct If the branch of each drawer part is to be the same as the branch
     *                                 of the cabinet, else it is to be the same as the branch of the
     *                                 product kit (drawer kit).
     */
    public void setKeepDrawerKitWithProduct( final boolean keepDrawerKitWithProduct )
    {
        _keepDrawerKitWithProduct.set( keepDrawerKitWithProduct );
    }

    /**
     * Returns true if the branch of each drawer glider is to be the same as the branch of the cabinet,
     * else it is to be the same as the branch of the drawer.
     *
     * @param context Expression context for evaluating expressions.
     * @return True if the branch of each drawer glider is to be the same as the branch of the cabinet,
     * else it is to be the same as the branch of the drawer.
     */
    public boolean isKeepGlidersWithProduct( final ExpressionContext context )
    {
        if ( _keepGlidersWithProduct.isEvaluated() )
        {
            return _keepGlidersWithProduct.evaluate( context );
        }
        else if ( !_keepGlidersWithProduct.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _keepGlidersWithProduct.needUpdate() ) )
        {
            return _keepGlidersWithProduct.setDerived( deriveKeepGlidersWithProduct( context ) );
        }
        return _keepGlidersWithProduct.get();
    }

    /**
     * Derives true if the branch of each drawer glider is to be the same as the branch of the cabinet,
     * else it is to be the same as the branch of the drawer.
     *
     * @param context Expression context for evaluating expressions.
     * @return True if the branch of each drawer glider is to be the same as the branch of the cabinet,
     * else it is to be the same as the branch of the drawer.
     */
    public boolean deriveKeepGlidersWithProduct( final ExpressionContext context )
    {
        // By default gliders follow the drawer's branch rather than the cabinet's.
        return false;
    }

    /**
     * Specifies if the branch of each drawer glider is to be the same as the branch of the cabinet, else
     * it is to be the same as the branch of the drawer.
     *
     * @param keepGlidersWithProduct If the branch of each drawer glider is to be the same as the branch
     *                               of the cabinet, else it is to be the same as the branch of the drawer.
     */
    public void setKeepGlidersWithProduct( final boolean keepGlidersWithProduct )
    {
        _keepGlidersWithProduct.set( keepGlidersWithProduct );
    }

    /**
     * Returns the type of drawer purchase option.
     *
     * @param context Expression context for evaluating expressions.
     * @return Type of drawer purchase option.
     */
    public DrawerPurchaseMethod getPurchaseMethod( final ExpressionContext context )
    {
        if ( _purchaseMethod.isEvaluated() )
        {
            return _purchaseMethod.evaluate( context );
        }
        else if ( !_purchaseMethod.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _purchaseMethod.needUpdate() ) )
        {
            return _purchaseMethod.setDerived( derivePurchaseMethod( context ) );
        }
        return _purchaseMethod.get();
    }

    /**
     * Derives the type of drawer purchase option.
     *
     * @param context Expression context for evaluating expressions.
     * @return Type of drawer purchase option.
     */
    public DrawerPurchaseMethod derivePurchaseMethod( final ExpressionContext context )
    {
        // SET is the default purchase method when nothing is explicit or evaluated.
        return DrawerPurchaseMethod.SET;
    }

    /**
     * Specifies the type of drawer purchase option.
     *
     * @param purchaseMethod Type of drawer purchase option.
     */
    public void setPurchaseMethod( final DrawerPurchaseMethod purchaseMethod )
    {
        _purchaseMethod.set( purchaseMethod );
    }

    /**
     * Returns the drawer depth, which is the measurement in the horizontal direction from the front of
     * the drawer front to the rear of the drawer body.
     *
     * @param context Expression context for evaluating expressions.
     * @return Drawer depth, which is the measurement in the horizontal direction from the front of the
     * drawer front to the rear of the drawer body.
     */
    public double getDepth( final ExpressionContext context )
    {
        if ( _depth.isEvaluated() )
        {
            return _depth.evaluate( context );
        }
        else if ( !_depth.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _depth.needUpdate() ) )
        {
            return _depth.setDerived( deriveDepth( context ) );
        }
        return _depth.get();
    }

    /**
     * Derives the drawer depth, which is the measurement in the horizontal direction from the front of
     * the drawer front to the rear of the drawer body.
     *
     * @param context Expression context for evaluating expressions.
     * @return Drawer depth, which is the measurement in the horizontal direction from the front of the
     * drawer front to the rear of the drawer body.
     */
    public double deriveDepth( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the drawer depth, which is the measurement in the horizontal direction from the front of
     * the drawer front to the rear of the drawer body.
     *
     * @param depth Drawer depth, which is the measurement in the horizontal direction from the front of
     *              the drawer front to the rear of the drawer body.
     */
    public void setDepth( final double depth )
    {
        _depth.set( depth );
    }

    /**
     * Returns the width offset for determining drawer body dimensions, which is half of the drawer slide
     * side offset.
     *
     * @param context Expression context for evaluating expressions.
     * @return Width offset for determining drawer body dimensions, which is half of the drawer slide
     * side offset.
     */
    public double getBottomOffset( final ExpressionContext context )
    {
        if ( _bottomOffset.isEvaluated() )
        {
            return _bottomOffset.evaluate( context );
        }
        else if ( !_bottomOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _bottomOffset.needUpdate() ) )
        {
            return _bottomOffset.setDerived( deriveBottomOffset( context ) );
        }
        return _bottomOffset.get();
    }

    /**
     * Derives the width offset for determining drawer body dimensions, which is half of the drawer slide
     * side offset.
     *
     * @param context Expression context for evaluating expressions.
     * @return Width offset for determining drawer body dimensions, which is half of the drawer slide
     * side offset.
     */
    public double deriveBottomOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the width offset for determining drawer body dimensions, which is half of the drawer slide
     * side offset.
     *
     * @param bottomOffset Width offset for determining drawer body dimensions, which is half of the
     *                     drawer slide side offset.
     */
    public void setBottomOffset( final double bottomOffset )
    {
        _bottomOffset.set( bottomOffset );
    }

    /**
     * Returns the front offset for gliders located in the box.
     *
     * @param context Expression context for evaluating expressions.
     * @return Front offset for gliders located in the box.
     */
    public double getGliderFrontOffset( final ExpressionContext context )
    {
        if ( _gliderFrontOffset.isEvaluated() )
        {
            return _gliderFrontOffset.evaluate( context );
        }
        else if ( !_gliderFrontOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _gliderFrontOffset.needUpdate() ) )
        {
            return _gliderFrontOffset.setDerived( deriveGliderFrontOffset( context ) );
        }
        return _gliderFrontOffset.get();
    }

    /**
     * Derives the front offset for gliders located in the box.
     *
     * @param context Expression context for evaluating expressions.
     * @return Front offset for gliders located in the box.
     */
    public double deriveGliderFrontOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the front offset for gliders located in the box.
     *
     * @param gliderFrontOffset Front offset for gliders located in the box.
     */
    public void setGliderFrontOffset( final double gliderFrontOffset )
    {
        _gliderFrontOffset.set( gliderFrontOffset );
    }

    /**
     * Returns the rear offset for gliders located in the box.
     *
     * @param context Expression context for evaluating expressions.
     * @return Rear offset for gliders located in the box.
     */
    public double getGliderRearOffset( final ExpressionContext context )
    {
        if ( _gliderRearOffset.isEvaluated() )
        {
            return _gliderRearOffset.evaluate( context );
        }
        else if ( !_gliderRearOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _gliderRearOffset.needUpdate() ) )
        {
            return _gliderRearOffset.setDerived( deriveGliderRearOffset( context ) );
        }
        return _gliderRearOffset.get();
    }

    /**
     * Derives the rear offset for gliders located in the box.
     *
     * @param context Expression context for evaluating expressions.
     * @return Rear offset for gliders located in the box.
     */
    public double deriveGliderRearOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the rear offset for gliders located in the box.
     *
     * @param gliderRearOffset Rear offset for gliders located in the box.
     */
    public void setGliderRearOffset( final double gliderRearOffset )
    {
        _gliderRearOffset.set( gliderRearOffset );
    }

    /**
     * Returns the distance from left and right edge of the normal drawer box to the left and right edge
     * of the door. The drawer box is made this much smaller in terms of width, because there are side
     * panels that make it wider.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from left and right edge of the normal drawer box to the left and right edge of
     * the door.
     */
    public double getBoxSideOffset( final ExpressionContext context )
    {
        if ( _boxSideOffset.isEvaluated() )
        {
            return _boxSideOffset.evaluate( context );
        }
        else if ( !_boxSideOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _boxSideOffset.needUpdate() ) )
        {
            return _boxSideOffset.setDerived( deriveBoxSideOffset( context ) );
        }
        return _boxSideOffset.get();
    }

    /**
     * Derives the distance from left and right edge of the normal drawer box to the left and right edge
     * of the door. The drawer box is made this much smaller in terms of width, because there are side
     * panels that make it wider.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from left and right edge of the normal drawer box to the left and right edge of
     * the door.
     */
    public double deriveBoxSideOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from left and right edge of the normal drawer box to the left and right edge
     * of the door. The drawer box is made this much smaller in terms of width, because there are side
     * panels that make it wider.
     *
     * @param boxSideOffset Distance from left and right edge of the normal drawer box to the left and
     *                      right edge of the door.
     */
    public void setBoxSideOffset( final double boxSideOffset )
    {
        _boxSideOffset.set( boxSideOffset );
    }

    /**
     * Returns the distance from the bottom edge of the drawer front to the bottom edge of the drawer
     * box.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the bottom edge of the drawer front to the bottom edge of the drawer box.
     */
    public double getBoxBottomOffset( final ExpressionContext context )
    {
        if ( _boxBottomOffset.isEvaluated() )
        {
            return _boxBottomOffset.evaluate( context );
        }
        else if ( !_boxBottomOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _boxBottomOffset.needUpdate() ) )
        {
            return _boxBottomOffset.setDerived( deriveBoxBottomOffset( context ) );
        }
        return _boxBottomOffset.get();
    }

    /**
     * Derives the distance from the bottom edge of the drawer front to the bottom edge of the drawer
     * box.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the bottom edge of the drawer front to the bottom edge of the drawer box.
     */
    public double deriveBoxBottomOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the bottom edge of the drawer front to the bottom edge of the drawer
     * box.
     *
     * @param boxBottomOffset Distance from the bottom edge of the drawer front to the bottom edge of the
     *                        drawer box.
     */
    public void setBoxBottomOffset( final double boxBottomOffset )
    {
        _boxBottomOffset.set( boxBottomOffset );
    }

    /**
     * Returns the height of the back drawer box in relation to the height of the drawer front.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the back drawer box in relation to the height of the drawer front.
     */
    public double getBoxHeight( final ExpressionContext context )
    {
        if ( _boxHeight.isEvaluated() )
        {
            return _boxHeight.evaluate( context );
        }
        else if ( !_boxHeight.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _boxHeight.needUpdate() ) )
        {
            return _boxHeight.setDerived( deriveBoxHeight( context ) );
        }
        return _boxHeight.get();
    }

    /**
     * Derives the height of the back drawer box in relation to the height of the drawer front.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the back drawer box in relation to the height of the drawer front.
     */
    public double deriveBoxHeight( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the height of the back drawer box in relation to the height of the drawer front.
     *
     * @param boxHeight Height of the back drawer box in relation to the height of the drawer front.
     */
    public void setBoxHeight( final double boxHeight )
    {
        _boxHeight.set( boxHeight );
    }

    /**
     * Returns the when the back drawer equals the front drawer, this is the distance from the top
     * edge of that drawer and the top edge of the drawer box. This would leave room for an inset
     * drawer front of this height.
     *
     * @param context Expression context for evaluating expressions.
     * @return When the back drawer equals the front drawer, this is the distance from the top edge of
     * that drawer and the top edge of the drawer box.
     */
    public double getBoxTopOffset( final ExpressionContext context )
    {
        if ( _boxTopOffset.isEvaluated() )
        {
            return _boxTopOffset.evaluate( context );
        }
        else if ( !_boxTopOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _boxTopOffset.needUpdate() ) )
        {
            return _boxTopOffset.setDerived( deriveBoxTopOffset( context ) );
        }
        return _boxTopOffset.get();
    }

    /**
     * Derives the when the back drawer equals the front drawer, this is the distance from the top
     * edge of that drawer and the top edge of the drawer box. This would leave room for an inset
     * drawer front of this height.
     *
     * @param context Expression context for evaluating expressions.
     * @return When the back drawer equals the front drawer, this is the distance from the top edge of
     * that drawer and the top edge of the drawer box.
     */
    public double deriveBoxTopOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the when the back drawer equals the front drawer, this is the distance from the top
     * edge of that drawer and the top edge of the drawer box. This would leave room for an inset
     * drawer front of this height.
     *
     * @param boxTopOffset When the back drawer equals the front drawer, this is the distance from the top
     *                     edge of that drawer and the top edge of the drawer box.
     */
    public void setBoxTopOffset( final double boxTopOffset )
    {
        _boxTopOffset.set( boxTopOffset );
    }

    /**
     * Returns the length of the drawer box in the depth direction.
     *
     * @param context Expression context for evaluating expressions.
     * @return Length of the drawer box in the depth direction.
     */
    public double getBoxDepth( final ExpressionContext context )
    {
        if ( _boxDepth.isEvaluated() )
        {
            return _boxDepth.evaluate( context );
        }
        else if ( !_boxDepth.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _boxDepth.needUpdate() ) )
        {
            return _boxDepth.setDerived( deriveBoxDepth( context ) );
        }
        return _boxDepth.get();
    }

    /**
     * Derives the length of the drawer box in the depth direction.
     *
     * @param context Expression context for evaluating expressions.
     * @return Length of the drawer box in the depth direction.
     */
    public double deriveBoxDepth( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the length of the drawer box in the depth direction.
     *
     * @param boxDepth Length of the drawer box in the depth direction.
     */
    public void setBoxDepth( final double boxDepth )
    {
        _boxDepth.set( boxDepth );
    }

    /**
     * Returns the for side-mounted movers, the distance from the back edge of the body to the back edge
     * of the drawer box.
     *
     * @param context Expression context for evaluating expressions.
     * @return For side-mounted movers, the distance from the back edge of the body to the back edge of
     * the drawer box.
     */
    public double getBoxRearOffset( final ExpressionContext context )
    {
        if ( _boxRearOffset.isEvaluated() )
        {
            return _boxRearOffset.evaluate( context );
        }
        else if ( !_boxRearOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _boxRearOffset.needUpdate() ) )
        {
            return _boxRearOffset.setDerived( deriveBoxRearOffset( context ) );
        }
        return _boxRearOffset.get();
    }

    /**
     * Derives the for side-mounted movers, the distance from the back edge of the body to the back edge
     * of the drawer box.
     *
     * @param context Expression context for evaluating expressions.
     * @return For side-mounted movers, the distance from the back edge of the body to the back edge of
     * the drawer box.
     */
    public double deriveBoxRearOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the for side-mounted movers, the distance from the back edge of the body to the back edge
     * of the drawer box.
     *
     * @param boxRearOffset For side-mounted movers, the distance from the back edge of the body to the
     *                      back edge of the drawer box.
     */
    public void setBoxRearOffset( final double boxRearOffset )
    {
        _boxRearOffset.set( boxRearOffset );
    }

    /**
     * Returns the distance from the side edge of the drawer box to the edge of the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the side edge of the drawer box to the edge of the floor panel.
     */
    public double getFloorPanelSideOffset( final ExpressionContext context )
    {
        if ( _floorPanelSideOffset.isEvaluated() )
        {
            return _floorPanelSideOffset.evaluate( context );
        }
        else if ( !_floorPanelSideOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorPanelSideOffset.needUpdate() ) )
        {
            return _floorPanelSideOffset.setDerived( deriveFloorPanelSideOffset( context ) );
        }
        return _floorPanelSideOffset.get();
    }

    /**
     * Derives the distance from the side edge of the drawer box to the edge of the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the side edge of the drawer box to the edge of the floor panel.
     */
    public double deriveFloorPanelSideOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the side edge of the drawer box to the edge of the floor panel.
     *
     * @param floorPanelSideOffset Distance from the side edge of the drawer box to the edge of the floor panel.
     */
    public void setFloorPanelSideOffset( final double floorPanelSideOffset )
    {
        _floorPanelSideOffset.set( floorPanelSideOffset );
    }

    /**
     * Returns true when the {@link #_floorPanelSideOffset floor panel side offset} does not apply to the
     * entire body, but only to the area inside the side panels. Outside of the side panels, this
     * offset has been added to the body to prevent overlap between the panels and the body.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_floorPanelSideOffset floor panel side offset} does not apply to the
     * entire body, but only to the area inside the side panels.
     */
    public boolean isFloorPanelOffsetBySidePanel( final ExpressionContext context )
    {
        if ( _floorPanelOffsetBySidePanel.isEvaluated() )
        {
            return _floorPanelOffsetBySidePanel.evaluate( context );
        }
        else if ( !_floorPanelOffsetBySidePanel.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorPanelOffsetBySidePanel.needUpdate() ) )
        {
            return _floorPanelOffsetBySidePanel.setDerived( deriveFloorPanelOffsetBySidePanel( context ) );
        }
        return _floorPanelOffsetBySidePanel.get();
    }

    /**
     * Derives true when the {@link #_floorPanelSideOffset floor panel side offset} does not apply to the
     * entire body, but only to the area inside the side panels. Outside of the side panels, this
     * offset has been added to the body to prevent overlap between the panels and the body.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_floorPanelSideOffset floor panel side offset} does not apply to the
     * entire body, but only to the area inside the side panels.
     */
    public boolean deriveFloorPanelOffsetBySidePanel( final ExpressionContext context )
    {
        return false;
    }

    /**
     * Specifies when the {@link #_floorPanelSideOffset floor panel side offset} does not apply to the
     * entire body, but only to the area inside the side panels. Outside of the side panels, this
     * offset has been added to the body to prevent overlap between the panels and the body.
     *
     * @param floorPanelOffsetBySidePanel When the {@link #_floorPanelSideOffset floor panel side offset}
     *                                    does not apply to the entire body, but only to the area inside
     *                                    the side panels. Outside of the side panels, this offset has
     *                                    been added to the body to prevent overlap between the panels
     *                                    and the body.
     */
    public void setFloorPanelOffsetBySidePanel( final boolean floorPanelOffsetBySidePanel )
    {
        _floorPanelOffsetBySidePanel.set( floorPanelOffsetBySidePanel );
    }

    /**
     * Returns the distance from the drawer box front offset to the front of the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box front offset to the front of the floor panel.
     */
    public double getFloorPanelFrontOffset( final ExpressionContext context )
    {
        if ( _floorPanelFrontOffset.isEvaluated() )
        {
            return _floorPanelFrontOffset.evaluate( context );
        }
        else if ( !_floorPanelFrontOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorPanelFrontOffset.needUpdate() ) )
        {
            return _floorPanelFrontOffset.setDerived( deriveFloorPanelFrontOffset( context ) );
        }
        return _floorPanelFrontOffset.get();
    }

    /**
     * Derives the distance from the drawer box front offset to the front of the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box front offset to the front of the floor panel.
     */
    public double deriveFloorPanelFrontOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the drawer box front offset to the front of the floor panel.
     *
     * @param floorPanelFrontOffset Distance from the drawer box front offset to the front of the floor panel.
     */
    public void setFloorPanelFrontOffset( final double floorPanelFrontOffset )
    {
        _floorPanelFrontOffset.set( floorPanelFrontOffset );
    }

    /**
     * Returns the distance from the drawer box rear offset to the rear of the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box rear offset to the rear of the floor panel.
     */
    public double getFloorPanelRearOffset( final ExpressionContext context )
    {
        if ( _floorPanelRearOffset.isEvaluated() )
        {
            return _floorPanelRearOffset.evaluate( context );
        }
        else if ( !_floorPanelRearOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorPanelRearOffset.needUpdate() ) )
        {
            return _floorPanelRearOffset.setDerived( deriveFloorPanelRearOffset( context ) );
        }
        return _floorPanelRearOffset.get();
    }

    /**
     * Derives the distance from the drawer box rear offset to the rear of the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box rear offset to the rear of the floor panel.
     */
    public double deriveFloorPanelRearOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the drawer box rear offset to the rear of the floor panel.
     *
     * @param floorPanelRearOffset Distance from the drawer box rear offset to the rear of the floor panel.
     */
    public void setFloorPanelRearOffset( final double floorPanelRearOffset )
    {
        _floorPanelRearOffset.set( floorPanelRearOffset );
    }

    /**
     * Returns true when the {@link #_floorPanelRearOffset rear offset} does not apply to the rear
     * panel, but only to the area outside the rear panel. The rear panel is moved inward to prevent
     * overlap between the panel and dowels.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_floorPanelRearOffset rear offset} does not apply to the rear
     * panel, but only to the area outside the rear panel.
     */
    public boolean isFloorPanelOffsetByRearPanel( final ExpressionContext context )
    {
        if ( _floorPanelOffsetByRearPanel.isEvaluated() )
        {
            return _floorPanelOffsetByRearPanel.evaluate( context );
        }
        else if ( !_floorPanelOffsetByRearPanel.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorPanelOffsetByRearPanel.needUpdate() ) )
        {
            return _floorPanelOffsetByRearPanel.setDerived( deriveFloorPanelOffsetByRearPanel( context ) );
        }
        return _floorPanelOffsetByRearPanel.get();
    }

    /**
     * Derives true when the {@link #_floorPanelRearOffset rear offset} does not apply to the rear
     * panel, but only to the area outside the rear panel. The rear panel is moved inward to prevent
     * overlap between the panel and dowels.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_floorPanelRearOffset rear offset} does not apply to the rear
     * panel, but only to the area outside the rear panel.
     */
    public boolean deriveFloorPanelOffsetByRearPanel( final ExpressionContext context )
    {
        return false;
    }

    /**
     * Specifies when the {@link #_floorPanelRearOffset rear offset} does not apply to the rear
     * panel, but only to the area outside the rear panel. The rear panel is moved inward to prevent
     * overlap between the panel and dowels.
     *
     * @param floorPanelOffsetByRearPanel When the {@link #_floorPanelRearOffset rear offset} does not
     *                                    apply to the rear panel, but only to the area outside the rear
     *                                    panel. The rear panel is moved inward to prevent overlap
     *                                    between the panel and dowels.
     */
    public void setFloorPanelOffsetByRearPanel( final boolean floorPanelOffsetByRearPanel )
    {
        _floorPanelOffsetByRearPanel.set( floorPanelOffsetByRearPanel );
    }

    /**
     * Returns the length of the floor panel in the front/rear direction.
     *
     * @param context Expression context for evaluating expressions.
     * @return Length of the floor panel in the front/rear direction.
     */
    public double getFloorPanelDepth( final ExpressionContext context )
    {
        if ( _floorPanelDepth.isEvaluated() )
        {
            return _floorPanelDepth.evaluate( context );
        }
        else if ( !_floorPanelDepth.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorPanelDepth.needUpdate() ) )
        {
            return _floorPanelDepth.setDerived( deriveFloorPanelDepth( context ) );
        }
        return _floorPanelDepth.get();
    }

    /**
     * Derives the length of the floor panel in the front/rear direction.
     *
     * @param context Expression context for evaluating expressions.
     * @return Length of the floor panel in the front/rear direction.
     */
    public double deriveFloorPanelDepth( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the length of the floor panel in the front/rear direction.
     *
     * @param floorPanelDepth Length of the floor panel in the front/rear direction.
     */
    public void setFloorPanelDepth( final double floorPanelDepth )
    {
        _floorPanelDepth.set( floorPanelDepth );
    }

    /**
     * Returns the distance from the floor panel front/rear extent to the floor panel bottom edge.
     * If this offset is zero, the bottom edge is aligned with the body.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the floor panel front/rear extent to the floor panel bottom edge.
     */
    public double getFloorPanelBottomOffset( final ExpressionContext context )
    {
        if ( _floorPanelBottomOffset.isEvaluated() )
        {
            return _floorPanelBottomOffset.evaluate( context );
        }
        else if ( !_floorPanelBottomOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorPanelBottomOffset.needUpdate() ) )
        {
            return _floorPanelBottomOffset.setDerived( deriveFloorPanelBottomOffset( context ) );
        }
        return _floorPanelBottomOffset.get();
    }

    /**
     * Derives the distance from the floor panel front/rear extent to the floor panel bottom edge.
     * If this offset is zero, the bottom edge is aligned with the body.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the floor panel front/rear extent to the floor panel bottom edge.
     */
    public double deriveFloorPanelBottomOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the floor panel front/rear extent to the floor panel bottom edge.
     * If this offset is zero, the bottom edge is aligned with the body.
     *
     * @param floorPanelBottomOffset Distance from the floor panel front/rear extent to the floor panel bottom edge.
     */
    public void setFloorPanelBottomOffset( final double floorPanelBottomOffset )
    {
        _floorPanelBottomOffset.set( floorPanelBottomOffset );
    }

    /**
     * Returns the thickness of the floor panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     *
     * @param context Expression context for evaluating expressions.
     * @return Thickness of the floor panel, or NaN when it should be equal to (at least) the side panel thickness.
     */
    public double getFloorPanelThickness( final ExpressionContext context )
    {
        if ( _floorPanelThickness.isEvaluated() )
        {
            return _floorPanelThickness.evaluate( context );
        }
        else if ( !_floorPanelThickness.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorPanelThickness.needUpdate() ) )
        {
            return _floorPanelThickness.setDerived( deriveFloorPanelThickness( context ) );
        }
        return _floorPanelThickness.get();
    }

    /**
     * Derives the thickness of the floor panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     *
     * @param context Expression context for evaluating expressions.
     * @return Thickness of the floor panel, or NaN when it should be equal to (at least) the side panel thickness.
     */
    public double deriveFloorPanelThickness( final ExpressionContext context )
    {
        // Derives zero rather than NaN, so the "equal to the side panel" behaviour described above
        // is not the default.
        return 0.0;
    }

    /**
     * Specifies the thickness of the floor panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     *
     * @param floorPanelThickness Thickness of the floor panel, or NaN when it should be equal to (at
     *                            least) the side panel thickness.
     */
    public void setFloorPanelThickness( final double floorPanelThickness )
    {
        _floorPanelThickness.set( floorPanelThickness );
    }

    /**
     * Returns the maximum thickness for derived {@link #_floorPanelThickness}, in order to avoid
     * extra heavy panels in special situations. When configured as zero, the thickness is equal
     * to the side panel thickness instead.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum thickness for derived {@link #_floorPanelThickness}, in order to avoid
     * extra heavy panels in special situations.
     */
    public double getFloorPanelMaximumThickness( final ExpressionContext context )
    {
        if ( _floorPanelMaximumThickness.isEvaluated() )
        {
            return _floorPanelMaximumThickness.evaluate( context );
        }
        else if ( !_floorPanelMaximumThickness.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _floorPanelMaximumThickness.needUpdate() ) )
        {
            return _floorPanelMaximumThickness.setDerived( deriveFloorPanelMaximumThickness( context ) );
        }
        return _floorPanelMaximumThickness.get();
    }

    /**
     * Derives the maximum thickness for derived {@link #_floorPanelThickness}, in order to avoid
     * extra heavy panels in special situations. When configured as zero, the thickness is equal
     * to the side panel thickness instead.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum thickness for derived {@link #_floorPanelThickness}, in order to avoid
     * extra heavy panels in special situations.
     */
    public double deriveFloorPanelMaximumThickness( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the maximum thickness for derived {@link #_floorPanelThickness}, in order to avoid
     * extra heavy panels in special situations. When configured as zero, the thickness is equal
     * to the side panel thickness instead.
     *
     * @param floorPanelMaximumThickness Maximum thickness for derived {@link #_floorPanelThickness}, in
     *                                   order to avoid extra heavy panels in special situations.
     */
    public void setFloorPanelMaximumThickness( final double floorPanelMaximumThickness )
    {
        _floorPanelMaximumThickness.set( floorPanelMaximumThickness );
    }

    /**
     * Returns the distance from the side edge of the drawer box to the edge of the rear panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the side edge of the drawer box to the edge of the rear panel.
     */
    public double getRearPanelSideOffset( final ExpressionContext context )
    {
        if ( _rearPanelSideOffset.isEvaluated() )
        {
            return _rearPanelSideOffset.evaluate( context );
        }
        else if ( !_rearPanelSideOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelSideOffset.needUpdate() ) )
        {
            return _rearPanelSideOffset.setDerived( deriveRearPanelSideOffset( context ) );
        }
        return _rearPanelSideOffset.get();
    }

    /**
     * Derives the distance from the side edge of the drawer box to the edge of the rear panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the side edge of the drawer box to the edge of the rear panel.
     */
    public double deriveRearPanelSideOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the side edge of the drawer box to the edge of the rear panel.
     *
     * @param rearPanelSideOffset Distance from the side edge of the drawer box to the edge of the rear panel.
     */
    public void setRearPanelSideOffset( final double rearPanelSideOffset )
    {
        _rearPanelSideOffset.set( rearPanelSideOffset );
    }

    /**
     * Returns true when the {@link #_rearPanelSideOffset side offset} does not apply to the entire
     * body, but only to the area inside the side panels. Outside of the side panels, this offset has
     * been added to the body to prevent overlap between the panels and the body.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_rearPanelSideOffset side offset} does not apply to the entire
     * body, but only to the area inside the side panels.
     */
    public boolean isRearPanelOffsetBySidePanel( final ExpressionContext context )
    {
        if ( _rearPanelOffsetBySidePanel.isEvaluated() )
        {
            return _rearPanelOffsetBySidePanel.evaluate( context );
        }
        else if ( !_rearPanelOffsetBySidePanel.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelOffsetBySidePanel.needUpdate() ) )
        {
            return _rearPanelOffsetBySidePanel.setDerived( deriveRearPanelOffsetBySidePanel( context ) );
        }
        return _rearPanelOffsetBySidePanel.get();
    }

    /**
     * Derives true when the {@link #_rearPanelSideOffset side offset} does not apply to the entire
     * body, but only to the area inside the side panels. Outside of the side panels, this offset has
     * been added to the body to prevent overlap between the panels and the body.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_rearPanelSideOffset side offset} does not apply to the entire
     * body, but only to the area inside the side panels.
     */
    public boolean deriveRearPanelOffsetBySidePanel( final ExpressionContext context )
    {
        return false;
    }

    /**
     * Specifies when the {@link #_rearPanelSideOffset side offset} does not apply to the entire
     * body, but only to the area inside the side panels. Outside of the side panels, this offset has
     * been added to the body to prevent overlap between the panels and the body.
     *
     * @param rearPanelOffsetBySidePanel When the {@link #_rearPanelSideOffset side offset} does not
     *                                   apply to the entire body, but only to the area inside the side
     *                                   panels. Outside of the side panels, this offset has been added
     *                                   to the body to prevent overlap between the panels and the body.
     */
    public void setRearPanelOffsetBySidePanel( final boolean rearPanelOffsetBySidePanel )
    {
        _rearPanelOffsetBySidePanel.set( rearPanelOffsetBySidePanel );
    }

    /**
     * Returns the distance from the drawer box rear offset to the rear of the rear panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box rear offset to the rear of the rear panel.
     */
    public double getRearPanelRearOffset( final ExpressionContext context )
    {
        if ( _rearPanelRearOffset.isEvaluated() )
        {
            return _rearPanelRearOffset.evaluate( context );
        }
        else if ( !_rearPanelRearOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelRearOffset.needUpdate() ) )
        {
            return _rearPanelRearOffset.setDerived( deriveRearPanelRearOffset( context ) );
        }
        return _rearPanelRearOffset.get();
    }

    /**
     * Derives the distance from the drawer box rear offset to the rear of the rear panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box rear offset to the rear of the rear panel.
     */
    public double deriveRearPanelRearOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the drawer box rear offset to the rear of the rear panel.
     *
     * @param rearPanelRearOffset Distance from the drawer box rear offset to the rear of the rear panel.
     */
    public void setRearPanelRearOffset( final double rearPanelRearOffset )
    {
        _rearPanelRearOffset.set( rearPanelRearOffset );
    }

    /**
     * Returns true when the {@link #_rearPanelRearOffset rear offset} does not apply to the entire
     * rear panel, but only to the area outside of the rear panel. In the area between the panels,
     * the back of the box has been added to the body to prevent overlap between the panels and the
     * back of the box.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_rearPanelRearOffset rear offset} does not apply to the entire
     * rear panel, but only to the area outside of the rear panel.
     */
    public boolean isRearPanelOffsetByThickness( final ExpressionContext context )
    {
        if ( _rearPanelOffsetByThickness.isEvaluated() )
        {
            return _rearPanelOffsetByThickness.evaluate( context );
        }
        else if ( !_rearPanelOffsetByThickness.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelOffsetByThickness.needUpdate() ) )
        {
            return _rearPanelOffsetByThickness.setDerived( deriveRearPanelOffsetByThickness( context ) );
        }
        return _rearPanelOffsetByThickness.get();
    }

    /**
     * Derives true when the {@link #_rearPanelRearOffset rear offset} does not apply to the entire
     * rear panel, but only to the area outside of the rear panel. In the area between the panels,
     * the back of the box has been added to the body to prevent overlap between the panels and the
     * back of the box.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_rearPanelRearOffset rear offset} does not apply to the entire
     * rear panel, but only to the area outside of the rear panel.
     */
    public boolean deriveRearPanelOffsetByThickness( final ExpressionContext context )
    {
        return false;
    }

    /**
     * Specifies when the {@link #_rearPanelRearOffset rear offset} does not apply to the entire
     * rear panel, but only to the area outside of the rear panel. In the area between the panels,
     * the back of the box has been added to the body to prevent overlap between the panels and the
     * back of the box.
     *
     * @param rearPanelOffsetByThickness When the {@link #_rearPanelRearOffset rear offset} does not
     *                                   apply to the entire rear panel, but only to the area outside
     *                                   of the rear panel. In the area between the panels, the back
     *                                   of the box has been added to the body to prevent overlap
     *                                   between the panels and the back of the box.
     */
    public void setRearPanelOffsetByThickness( final boolean rearPanelOffsetByThickness )
    {
        _rearPanelOffsetByThickness.set( rearPanelOffsetByThickness );
    }

    /**
     * Returns the distance from the bottom edge of the drawer box to the bottom edge of the rear
     * panel. NaN when the rear panel is aligned with the bottom edge of the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the bottom edge of the drawer box to the bottom edge of the rear panel.
     */
    public double getRearPanelBottomOffset( final ExpressionContext context )
    {
        if ( _rearPanelBottomOffset.isEvaluated() )
        {
            return _rearPanelBottomOffset.evaluate( context );
        }
        else if ( !_rearPanelBottomOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelBottomOffset.needUpdate() ) )
        {
            return _rearPanelBottomOffset.setDerived( deriveRearPanelBottomOffset( context ) );
        }
        return _rearPanelBottomOffset.get();
    }

    /**
     * Derives the distance from the bottom edge of the drawer box to the bottom edge of the rear
     * panel. NaN when the rear panel is aligned with the bottom edge of the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the bottom edge of the drawer box to the bottom edge of the rear panel.
     */
    public double deriveRearPanelBottomOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the bottom edge of the drawer box to the bottom edge of the rear
     * panel. NaN when the rear panel is aligned with the bottom edge of the floor panel.
     *
     * @param rearPanelBottomOffset Distance from the bottom edge of the drawer box to the bottom edge
     *                              of the rear panel.
     */
    public void setRearPanelBottomOffset( final double rearPanelBottomOffset )
    {
        _rearPanelBottomOffset.set( rearPanelBottomOffset );
    }

    /**
     * Returns the height of the rear panel, or NaN when it should fit between the bottom and top panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the rear panel, or NaN when it should fit between the bottom and top panel.
     */
    public double getRearPanelHeight( final ExpressionContext context )
    {
        if ( _rearPanelHeight.isEvaluated() )
        {
            return _rearPanelHeight.evaluate( context );
        }
        else if ( !_rearPanelHeight.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelHeight.needUpdate() ) )
        {
            return _rearPanelHeight.setDerived( deriveRearPanelHeight( context ) );
        }
        return _rearPanelHeight.get();
    }

    /**
     * Derives the height of the rear panel, or NaN when it should fit between the bottom and top panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the rear panel, or NaN when it should fit between the bottom and top panel.
     */
    public double deriveRearPanelHeight( final ExpressionContext context )
    {
        // Derives zero rather than NaN; NaN must be set explicitly or come from an expression.
        return 0.0;
    }

    /**
     * Specifies the height of the rear panel, or NaN when it should fit between the bottom and top panel.
     *
     * @param rearPanelHeight Height of the rear panel, or NaN when it should fit between the bottom and
     *                        top panel.
     */
    public void setRearPanelHeight( final double rearPanelHeight )
    {
        _rearPanelHeight.set( rearPanelHeight );
    }

    /**
     * Returns the distance from the top edge of the drawer box to the top edge of the rear panel.
     * NaN when the rear panel is aligned with the top edge of the side panels.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the top edge of the drawer box to the top edge of the rear panel.
     */
    public double getRearPanelTopOffset( final ExpressionContext context )
    {
        if ( _rearPanelTopOffset.isEvaluated() )
        {
            return _rearPanelTopOffset.evaluate( context );
        }
        else if ( !_rearPanelTopOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelTopOffset.needUpdate() ) )
        {
            return _rearPanelTopOffset.setDerived( deriveRearPanelTopOffset( context ) );
        }
        return _rearPanelTopOffset.get();
    }

    /**
     * Derives the distance from the top edge of the drawer box to the top edge of the rear panel.
     * NaN when the rear panel is aligned with the top edge of the side panels.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the top edge of the drawer box to the top edge of the rear panel.
     */
    public double deriveRearPanelTopOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the top edge of the drawer box to the top edge of the rear panel.
     * NaN when the rear panel is aligned with the top edge of the side panels.
     *
     * @param rearPanelTopOffset Distance from the top edge of the drawer box to the top edge of the
     *                           rear panel.
     */
    public void setRearPanelTopOffset( final double rearPanelTopOffset )
    {
        _rearPanelTopOffset.set( rearPanelTopOffset );
    }

    /**
     * Returns the thickness of the rear panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     *
     * @param context Expression context for evaluating expressions.
     * @return Thickness of the rear panel, or NaN when it should be equal to (at least) the side panel thickness.
     */
    public double getRearPanelThickness( final ExpressionContext context )
    {
        if ( _rearPanelThickness.isEvaluated() )
        {
            return _rearPanelThickness.evaluate( context );
        }
        else if ( !_rearPanelThickness.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelThickness.needUpdate() ) )
        {
            return _rearPanelThickness.setDerived( deriveRearPanelThickness( context ) );
        }
        return _rearPanelThickness.get();
    }

    /**
     * Derives the thickness of the rear panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     *
     * @param context Expression context for evaluating expressions.
     * @return Thickness of the rear panel, or NaN when it should be equal to (at least) the side panel thickness.
     */
    public double deriveRearPanelThickness( final ExpressionContext context )
    {
        // Derives zero rather than NaN; NaN must be set explicitly or come from an expression.
        return 0.0;
    }

    /**
     * Specifies the thickness of the rear panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     *
     * @param rearPanelThickness Thickness of the rear panel, or NaN when it should be equal to (at least)
     *                           the side panel thickness.
     */
    public void setRearPanelThickness( final double rearPanelThickness )
    {
        _rearPanelThickness.set( rearPanelThickness );
    }

    /**
     * Returns the maximum thickness for derived {@link #_rearPanelThickness}, in order to avoid
     * extra heavy panels in special situations. When configured as zero, the thickness is equal
     * to the side panel thickness instead.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum thickness for derived {@link #_rearPanelThickness}, in order to avoid
     * extra heavy panels in special situations.
     */
    public double getRearPanelMaximumThickness( final ExpressionContext context )
    {
        if ( _rearPanelMaximumThickness.isEvaluated() )
        {
            return _rearPanelMaximumThickness.evaluate( context );
        }
        else if ( !_rearPanelMaximumThickness.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelMaximumThickness.needUpdate() ) )
        {
            return _rearPanelMaximumThickness.setDerived( deriveRearPanelMaximumThickness( context ) );
        }
        return _rearPanelMaximumThickness.get();
    }

    /**
     * Derives the maximum thickness for derived {@link #_rearPanelThickness}, in order to avoid
     * extra heavy panels in special situations. When configured as zero, the thickness is equal
     * to the side panel thickness instead.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum thickness for derived {@link #_rearPanelThickness}, in order to avoid
     * extra heavy panels in special situations.
     */
    public double deriveRearPanelMaximumThickness( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the maximum thickness for derived {@link #_rearPanelThickness}, in order to avoid
     * extra heavy panels in special situations. When configured as zero, the thickness is equal
     * to the side panel thickness instead.
     *
     * @param rearPanelMaximumThickness Maximum thickness for derived {@link #_rearPanelThickness}, in
     *                                  order to avoid extra heavy panels in special situations.
     */
    public void setRearPanelMaximumThickness( final double rearPanelMaximumThickness )
    {
        _rearPanelMaximumThickness.set( rearPanelMaximumThickness );
    }

    /**
     * Returns true to put an edgeband on the top edge of the rear panel if it's located outside the
     * side panels and top panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return True to put an edgeband on the top edge of the rear panel if it's located outside the
     * side panels and top panel.
     */
    public boolean isRearPanelEdgebandTop( final ExpressionContext context )
    {
        if ( _rearPanelEdgebandTop.isEvaluated() )
        {
            return _rearPanelEdgebandTop.evaluate( context );
        }
        else if ( !_rearPanelEdgebandTop.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelEdgebandTop.needUpdate() ) )
        {
            return _rearPanelEdgebandTop.setDerived( deriveRearPanelEdgebandTop( context ) );
        }
        return _rearPanelEdgebandTop.get();
    }

    /**
     * Derives true to put an edgeband on the top edge of the rear panel if it's located outside the
     * side panels and top panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return True to put an edgeband on the top edge of the rear panel if it's located outside the
     * side panels and top panel.
     */
    public boolean deriveRearPanelEdgebandTop( final ExpressionContext context )
    {
        // By default the rear panel's top edge gets an edgeband and its bottom edge does not.
        return true;
    }

    /**
     * Specifies when to put an edgeband on the top edge of the rear panel if it's located outside the
     * side panels and top panel.
     *
     * @param rearPanelEdgebandTop When to put an edgeband on the top edge of the rear panel if it's
     *                             located outside the side panels and top panel.
     */
    public void setRearPanelEdgebandTop( final boolean rearPanelEdgebandTop )
    {
        _rearPanelEdgebandTop.set( rearPanelEdgebandTop );
    }

    /**
     * Returns true to put an edgeband on the bottom edge of the rear panel if it's located outside
     * the side panels and bottom panel or not aligned with the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return True to put an edgeband on the bottom edge of the rear panel if it's located outside
     * the side panels and bottom panel or not aligned with the floor panel.
     */
    public boolean isRearPanelEdgebandBottom( final ExpressionContext context )
    {
        if ( _rearPanelEdgebandBottom.isEvaluated() )
        {
            return _rearPanelEdgebandBottom.evaluate( context );
        }
        else if ( !_rearPanelEdgebandBottom.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _rearPanelEdgebandBottom.needUpdate() ) )
        {
            return _rearPanelEdgebandBottom.setDerived( deriveRearPanelEdgebandBottom( context ) );
        }
        return _rearPanelEdgebandBottom.get();
    }

    /**
     * Derives true to put an edgeband on the bottom edge of the rear panel if it's located outside
     * the side panels and bottom panel or not aligned with the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return True to put an edgeband on the bottom edge of the rear panel if it's located outside
     * the side panels and bottom panel or not aligned with the floor panel.
     */
    public boolean deriveRearPanelEdgebandBottom( final ExpressionContext context )
    {
        return false;
    }

    /**
     * Specifies when to put an edgeband on the bottom edge of the rear panel if it's located outside
     * the side panels and bottom panel or not aligned with the floor panel.
     *
     * @param rearPanelEdgebandBottom When to put an edgeband on the bottom edge of the rear panel if
     *                                it's located outside the side panels and bottom panel or not
     *                                aligned with the floor panel.
     */
    public void setRearPanelEdgebandBottom( final boolean rearPanelEdgebandBottom )
    {
        _rearPanelEdgebandBottom.set( rearPanelEdgebandBottom );
    }

    /**
     * Returns the distance from the side edge of the drawer box to the edge of the side panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the side edge of the drawer box to the edge of the side panel.
     */
    public double getSidePanelSideOffset( final ExpressionContext context )
    {
        if ( _sidePanelSideOffset.isEvaluated() )
        {
            return _sidePanelSideOffset.evaluate( context );
        }
        else if ( !_sidePanelSideOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelSideOffset.needUpdate() ) )
        {
            return _sidePanelSideOffset.setDerived( deriveSidePanelSideOffset( context ) );
        }
        return _sidePanelSideOffset.get();
    }

    /**
     * Derives the distance from the side edge of the drawer box to the edge of the side panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the side edge of the drawer box to the edge of the side panel.
     */
    public double deriveSidePanelSideOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the side edge of the drawer box to the edge of the side panel.
     *
     * @param sidePanelSideOffset Distance from the side edge of the drawer box to the edge of the side panel.
     */
    public void setSidePanelSideOffset( final double sidePanelSideOffset )
    {
        _sidePanelSideOffset.set( sidePanelSideOffset );
    }

    /**
     * Returns true when the {@link #_sidePanelSideOffset side panel side offset} does not apply to the
     * entire body, but only to the area outside of the side panels. In the area between the panels,
     * the original box offset has been added to the body to prevent overlap between the panels and
     * the body. This only applies to offset at the bottom, not the offset at the rear.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_sidePanelSideOffset side panel side offset} does not apply to the
     * entire body, but only to the area outside of the side panels.
     */
    public boolean isSidePanelOffsetByThickness( final ExpressionContext context )
    {
        if ( _sidePanelOffsetByThickness.isEvaluated() )
        {
            return _sidePanelOffsetByThickness.evaluate( context );
        }
        else if ( !_sidePanelOffsetByThickness.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelOffsetByThickness.needUpdate() ) )
        {
            return _sidePanelOffsetByThickness.setDerived( deriveSidePanelOffsetByThickness( context ) );
        }
        return _sidePanelOffsetByThickness.get();
    }

    /**
     * Derives true when the {@link #_sidePanelSideOffset side panel side offset} does not apply to the
     * entire body, but only to the area outside of the side panels. In the area between the panels,
     * the original box offset has been added to the body to prevent overlap between the panels and
     * the body. This only applies to offset at the bottom, not the offset at the rear.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the {@link #_sidePanelSideOffset side panel side offset} does not apply to the
     * entire body, but only to the area outside of the side panels.
     */
    public boolean deriveSidePanelOffsetByThickness( final ExpressionContext context )
    {
        return false;
    }

    /**
     * Specifies when the {@link #_sidePanelSideOffset side panel side offset} does not apply to the
     * entire body, but only to the area outside of the side panels. In the area between the panels,
     * the original box offset has been added to the body to prevent overlap between the panels and
     * the body. This only applies to offset at the bottom, not the offset at the rear.
     *
     * @param sidePanelOffsetByThickness When the {@link #_sidePanelSideOffset side panel side offset}
     *                                   does not apply to the entire body, but only to the area outside
     *                                   of the side panels. In the area between the panels, the original
     *                                   box offset has been added to the body to prevent overlap
     *                                   between the panels and the body. This only applies to offset
     *                                   at the bottom, not the offset at the rear.
     */
    public void setSidePanelOffsetByThickness( final boolean sidePanelOffsetByThickness )
    {
        _sidePanelOffsetByThickness.set( sidePanelOffsetByThickness );
    }

    /**
     * Returns the distance from the drawer box front offset to the edge of the side panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box front offset to the edge of the side panel.
     */
    public double getSidePanelFrontOffset( final ExpressionContext context )
    {
        if ( _sidePanelFrontOffset.isEvaluated() )
        {
            return _sidePanelFrontOffset.evaluate( context );
        }
        else if ( !_sidePanelFrontOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelFrontOffset.needUpdate() ) )
        {
            return _sidePanelFrontOffset.setDerived( deriveSidePanelFrontOffset( context ) );
        }
        return _sidePanelFrontOffset.get();
    }

    /**
     * Derives the distance from the drawer box front offset to the edge of the side panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box front offset to the edge of the side panel.
     */
    public double deriveSidePanelFrontOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the drawer box front offset to the edge of the side panel.
     *
     * @param sidePanelFrontOffset Distance from the drawer box front offset to the edge of the side panel.
     */
    public void setSidePanelFrontOffset( final double sidePanelFrontOffset )
    {
        _sidePanelFrontOffset.set( sidePanelFrontOffset );
    }

    /**
     * Returns the distance from the drawer box rear offset to the rear of the side panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box rear offset to the rear of the side panel.
     */
    public double getSidePanelRearOffset( final ExpressionContext context )
    {
        if ( _sidePanelRearOffset.isEvaluated() )
        {
            return _sidePanelRearOffset.evaluate( context );
        }
        else if ( !_sidePanelRearOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelRearOffset.needUpdate() ) )
        {
            return _sidePanelRearOffset.setDerived( deriveSidePanelRearOffset( context ) );
        }
        return _sidePanelRearOffset.get();
    }

    /**
     * Derives the distance from the drawer box rear offset to the rear of the side panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box rear offset to the rear of the side panel.
     */
    public double deriveSidePanelRearOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the drawer box rear offset to the rear of the side panel.
     *
     * @param sidePanelRearOffset Distance from the drawer box rear offset to the rear of the side panel.
     */
    public void setSidePanelRearOffset( final double sidePanelRearOffset )
    {
        _sidePanelRearOffset.set( sidePanelRearOffset );
    }

    /**
     * Returns the length of the side panel in the front/rear direction.
     *
     * @param context Expression context for evaluating expressions.
     * @return Length of the side panel in the front/rear direction.
     */
    public double getSidePanelDepth( final ExpressionContext context )
    {
        if ( _sidePanelDepth.isEvaluated() )
        {
            return _sidePanelDepth.evaluate( context );
        }
        else if ( !_sidePanelDepth.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelDepth.needUpdate() ) )
        {
            return _sidePanelDepth.setDerived( deriveSidePanelDepth( context ) );
        }
        return _sidePanelDepth.get();
    }

    /**
     * Derives the length of the side panel in the front/rear direction.
     *
     * @param context Expression context for evaluating expressions.
     * @return Length of the side panel in the front/rear direction.
     */
    public double deriveSidePanelDepth( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the length of the side panel in the front/rear direction.
     *
     * @param sidePanelDepth Length of the side panel in the front/rear direction.
     */
    public void setSidePanelDepth( final double sidePanelDepth )
    {
        _sidePanelDepth.set( sidePanelDepth );
    }

    /**
     * Returns the distance from the bottom edge of the panel to the bottom edge of the drawer box.
     * NaN when the bottom edge of the side panel is aligned with the body.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the bottom edge of the panel to the bottom edge of the drawer box.
     */
    public double getSidePanelBottomOffset( final ExpressionContext context )
    {
        if ( _sidePanelBottomOffset.isEvaluated() )
        {
            return _sidePanelBottomOffset.evaluate( context );
        }
        else if ( !_sidePanelBottomOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelBottomOffset.needUpdate() ) )
        {
            return _sidePanelBottomOffset.setDerived( deriveSidePanelBottomOffset( context ) );
        }
        return _sidePanelBottomOffset.get();
    }

    /**
     * Derives the distance from the bottom edge of the panel to the bottom edge of the drawer box.
     * NaN when the bottom edge of the side panel is aligned with the body.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the bottom edge of the panel to the bottom edge of the drawer box.
     */
    public double deriveSidePanelBottomOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the bottom edge of the panel to the bottom edge of the drawer box.
     * NaN when the bottom edge of the side panel is aligned with the body.
     *
     * @param sidePanelBottomOffset Distance from the bottom edge of the panel to the bottom edge of
     *                              the drawer box.
     */
    public void setSidePanelBottomOffset( final double sidePanelBottomOffset )
    {
        _sidePanelBottomOffset.set( sidePanelBottomOffset );
    }

    /**
     * Returns the height of the side panel, or NaN when it's derived from the
     * {@link #_floorPanelBottomOffset}.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the side panel, or NaN when it's derived from the {@link #_floorPanelBottomOffset}.
     */
    public double getSidePanelHeight( final ExpressionContext context )
    {
        if ( _sidePanelHeight.isEvaluated() )
        {
            return _sidePanelHeight.evaluate( context );
        }
        else if ( !_sidePanelHeight.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelHeight.needUpdate() ) )
        {
            return _sidePanelHeight.setDerived( deriveSidePanelHeight( context ) );
        }
        return _sidePanelHeight.get();
    }

    /**
     * Derives the height of the side panel, or NaN when it's derived from the
     * {@link #_floorPanelBottomOffset}.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the side panel, or NaN when it's derived from the {@link #_floorPanelBottomOffset}.
     */
    public double deriveSidePanelHeight( final ExpressionContext context )
    {
        // Derives zero rather than NaN; NaN must be set explicitly or come from an expression.
        return 0.0;
    }

    /**
     * Specifies the height of the side panel, or NaN when it's derived from the
     * {@link #_floorPanelBottomOffset}.
     *
     * @param sidePanelHeight Height of the side panel, or NaN when it's derived from the
     *                        {@link #_floorPanelBottomOffset}.
     */
    public void setSidePanelHeight( final double sidePanelHeight )
    {
        _sidePanelHeight.set( sidePanelHeight );
    }

    /**
     * Returns the distance from the top edge of the drawer box to the top edge of the side panel.
     * NaN when the side panel is aligned with the top edge of the box.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the top edge of the drawer box to the top edge of the side panel.
     */
    public double getSidePanelTopOffset( final ExpressionContext context )
    {
        if ( _sidePanelTopOffset.isEvaluated() )
        {
            return _sidePanelTopOffset.evaluate( context );
        }
        else if ( !_sidePanelTopOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelTopOffset.needUpdate() ) )
        {
            return _sidePanelTopOffset.setDerived( deriveSidePanelTopOffset( context ) );
        }
        return _sidePanelTopOffset.get();
    }

    /**
     * Derives the distance from the top edge of the drawer box to the top edge of the side panel.
     * NaN when the side panel is aligned with the top edge of the box.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the top edge of the drawer box to the top edge of the side panel.
     */
    public double deriveSidePanelTopOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the top edge of the drawer box to the top edge of the side panel.
     * NaN when the side panel is aligned with the top edge of the box.
     *
     * @param sidePanelTopOffset Distance from the top edge of the drawer box to the top edge of the side panel.
     */
    public void setSidePanelTopOffset( final double sidePanelTopOffset )
    {
        _sidePanelTopOffset.set( sidePanelTopOffset );
    }

    /**
     * Returns the maximum thickness of the side panels, in order to avoid extra heavy panels
     * in special situations.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum thickness of the side panels, in order to avoid extra heavy panels
     * in special situations.
     */
    public double getSidePanelMaximumThickness( final ExpressionContext context )
    {
        if ( _sidePanelMaximumThickness.isEvaluated() )
        {
            return _sidePanelMaximumThickness.evaluate( context );
        }
        else if ( !_sidePanelMaximumThickness.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelMaximumThickness.needUpdate() ) )
        {
            return _sidePanelMaximumThickness.setDerived( deriveSidePanelMaximumThickness( context ) );
        }
        return _sidePanelMaximumThickness.get();
    }

    /**
     * Derives the maximum thickness of the side panels, in order to avoid extra heavy panels
     * in special situations.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximum thickness of the side panels, in order to avoid extra heavy panels
     * in special situations.
     */
    public double deriveSidePanelMaximumThickness( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the maximum thickness of the side panels, in order to avoid extra heavy panels
     * in special situations.
     *
     * @param sidePanelMaximumThickness Maximum thickness of the side panels, in order to avoid extra
     *                                  heavy panels in special situations.
     */
    public void setSidePanelMaximumThickness( final double sidePanelMaximumThickness )
    {
        _sidePanelMaximumThickness.set( sidePanelMaximumThickness );
    }

    /**
     * Returns true to put an edgeband on the top edge of the side panel if it's located outside the
     * rear panel and above the rear panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return True to put an edgeband on the top edge of the side panel if it's located outside the
     * rear panel and above the rear panel.
     */
    public boolean isSidePanelEdgebandTop( final ExpressionContext context )
    {
        if ( _sidePanelEdgebandTop.isEvaluated() )
        {
            return _sidePanelEdgebandTop.evaluate( context );
        }
        else if ( !_sidePanelEdgebandTop.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelEdgebandTop.needUpdate() ) )
        {
            return _sidePanelEdgebandTop.setDerived( deriveSidePanelEdgebandTop( context ) );
        }
        return _sidePanelEdgebandTop.get();
    }

    /**
     * Derives true to put an edgeband on the top edge of the side panel if it's located outside the
     * rear panel and above the rear panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return True to put an edgeband on the top edge of the side panel if it's located outside the
     * rear panel and above the rear panel.
     */
    public boolean deriveSidePanelEdgebandTop( final ExpressionContext context )
    {
        // By default the side panel's top edge gets an edgeband and its bottom edge does not.
        return true;
    }

    /**
     * Specifies when to put an edgeband on the top edge of the side panel if it's located outside the
     * rear panel and above the rear panel.
     *
     * @param sidePanelEdgebandTop When to put an edgeband on the top edge of the side panel if it's
     *                             located outside the rear panel and above the rear panel.
     */
    public void setSidePanelEdgebandTop( final boolean sidePanelEdgebandTop )
    {
        _sidePanelEdgebandTop.set( sidePanelEdgebandTop );
    }

    /**
     * Returns true to put an edgeband on the bottom edge of the side panel if it's located outside the
     * rear panel and below the rear panel, or not aligned with the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return True to put an edgeband on the bottom edge of the side panel if it's located outside the
     * rear panel and below the rear panel, or not aligned with the floor panel.
     */
    public boolean isSidePanelEdgebandBottom( final ExpressionContext context )
    {
        if ( _sidePanelEdgebandBottom.isEvaluated() )
        {
            return _sidePanelEdgebandBottom.evaluate( context );
        }
        else if ( !_sidePanelEdgebandBottom.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sidePanelEdgebandBottom.needUpdate() ) )
        {
            return _sidePanelEdgebandBottom.setDerived( deriveSidePanelEdgebandBottom( context ) );
        }
        return _sidePanelEdgebandBottom.get();
    }

    /**
     * Derives true to put an edgeband on the bottom edge of the side panel if it's located outside the
     * rear panel and below the rear panel, or not aligned with the floor panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return True to put an edgeband on the bottom edge of the side panel if it's located outside the
     * rear panel and below the rear panel, or not aligned with the floor panel.
     */
    public boolean deriveSidePanelEdgebandBottom( final ExpressionContext context )
    {
        return false;
    }

    /**
     * Specifies when to put an edgeband on the bottom edge of the side panel if it's located outside the
     * rear panel and below the rear panel, or not aligned with the floor panel.
     *
     * @param sidePanelEdgebandBottom When to put an edgeband on the bottom edge of the side panel if it's
     *                                located outside the rear panel and below the rear panel, or not
     *                                aligned with the floor panel.
     */
    public void setSidePanelEdgebandBottom( final boolean sidePanelEdgebandBottom )
    {
        _sidePanelEdgebandBottom.set( sidePanelEdgebandBottom );
    }

    /**
     * Returns true when the side panels require custom operation rules to be applied.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the side panels require custom operation rules to be applied.
     */
    public boolean isSideCustomOperationCondition( final ExpressionContext context )
    {
        if ( _sideCustomOperationCondition.isEvaluated() )
        {
            return _sideCustomOperationCondition.evaluate( context );
        }
        else if ( !_sideCustomOperationCondition.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sideCustomOperationCondition.needUpdate() ) )
        {
            return _sideCustomOperationCondition.setDerived( deriveSideCustomOperationCondition( context ) );
        }
        return _sideCustomOperationCondition.get();
    }

    /**
     * Derives true when the side panels require custom operation rules to be applied.
     *
     * @param context Expression context for evaluating expressions.
     * @return True when the side panels require custom operation rules to be applied.
     */
    public boolean deriveSideCustomOperationCondition( final ExpressionContext context )
    {
        // By default the condition is true, paired with an empty default code.
        return true;
    }

    /**
     * Specifies when the side panels require custom operation rules to be applied.
     *
     * @param sideCustomOperationCondition When the side panels require custom operation rules to be applied.
     */
    public void setSideCustomOperationCondition( final boolean sideCustomOperationCondition )
    {
        _sideCustomOperationCondition.set( sideCustomOperationCondition );
    }

    /**
     * Returns the code for applying custom operations to the side panels.
     *
     * @param context Expression context for evaluating expressions.
     * @return Code for applying custom operations to the side panels.
     */
    public String getSideCustomOperationCode( final ExpressionContext context )
    {
        if ( _sideCustomOperationCode.isEvaluated() )
        {
            return _sideCustomOperationCode.evaluate( context );
        }
        else if ( !_sideCustomOperationCode.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _sideCustomOperationCode.needUpdate() ) )
        {
            return _sideCustomOperationCode.setDerived( deriveSideCustomOperationCode( context ) );
        }
        return _sideCustomOperationCode.get();
    }

    /**
     * Derives the code for applying custom operations to the side panels.
     *
     * @param context Expression context for evaluating expressions.
     * @return Code for applying custom operations to the side panels.
     */
    public String deriveSideCustomOperationCode( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the code for applying custom operations to the side panels.
     *
     * @param sideCustomOperationCode Code for applying custom operations to the side panels.
     */
    public void setSideCustomOperationCode( final String sideCustomOperationCode )
    {
        _sideCustomOperationCode.set( sideCustomOperationCode );
    }

    /**
     * Returns the distance from the drawer box front offset to the front of the front panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box front offset to the front of the front panel.
     */
    public double getFrontPanelSideOffset( final ExpressionContext context )
    {
        if ( _frontPanelSideOffset.isEvaluated() )
        {
            return _frontPanelSideOffset.evaluate( context );
        }
        else if ( !_frontPanelSideOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _frontPanelSideOffset.needUpdate() ) )
        {
            return _frontPanelSideOffset.setDerived( deriveFrontPanelSideOffset( context ) );
        }
        return _frontPanelSideOffset.get();
    }

    /**
     * Derives the distance from the drawer box front offset to the front of the front panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the drawer box front offset to the front of the front panel.
     */
    public double deriveFrontPanelSideOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the drawer box front offset to the front of the front panel.
     *
     * @param frontPanelSideOffset Distance from the drawer box front offset to the front of the front panel.
     */
    public void setFrontPanelSideOffset( final double frontPanelSideOffset )
    {
        _frontPanelSideOffset.set( frontPanelSideOffset );
    }

    /**
     * Returns the distance from the bottom edge of the body to the bottom edge of the front
     * panel. NaN when the front panel is aligned with the bottom edge of the side panels.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the bottom edge of the body to the bottom edge of the front panel.
     */
    public double getFrontPanelBottomOffset( final ExpressionContext context )
    {
        if ( _frontPanelBottomOffset.isEvaluated() )
        {
            return _frontPanelBottomOffset.evaluate( context );
        }
        else if ( !_frontPanelBottomOffset.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _frontPanelBottomOffset.needUpdate() ) )
        {
            return _frontPanelBottomOffset.setDerived( deriveFrontPanelBottomOffset( context ) );
        }
        return _frontPanelBottomOffset.get();
    }

    /**
     * Derives the distance from the bottom edge of the body to the bottom edge of the front
     * panel. NaN when the front panel is aligned with the bottom edge of the side panels.
     *
     * @param context Expression context for evaluating expressions.
     * @return Distance from the bottom edge of the body to the bottom edge of the front panel.
     */
    public double deriveFrontPanelBottomOffset( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the distance from the bottom edge of the body to the bottom edge of the front
     * panel. NaN when the front panel is aligned with the bottom edge of the side panels.
     *
     * @param frontPanelBottomOffset Distance from the bottom edge of the body to the bottom edge of the
     *                               front panel.
     */
    public void setFrontPanelBottomOffset( final double frontPanelBottomOffset )
    {
        _frontPanelBottomOffset.set( frontPanelBottomOffset );
    }

    /**
     * Returns the height of the front panel, or NaN when it's derived from the drawer height minus
     * the bottom offset and top offset.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the front panel, or NaN when it's derived from the drawer height minus
     * the bottom offset and top offset.
     */
    public double getFrontPanelHeight( final ExpressionContext context )
    {
        if ( _frontPanelHeight.isEvaluated() )
        {
            return _frontPanelHeight.evaluate( context );
        }
        else if ( !_frontPanelHeight.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _frontPanelHeight.needUpdate() ) )
        {
            return _frontPanelHeight.setDerived( deriveFrontPanelHeight( context ) );
        }
        return _frontPanelHeight.get();
    }

    /**
     * Derives the height of the front panel, or NaN when it's derived from the drawer height minus
     * the bottom offset and top offset.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the front panel, or NaN when it's derived from the drawer height minus
     * the bottom offset and top offset.
     */
    public double deriveFrontPanelHeight( final ExpressionContext context )
    {
        // Derives zero rather than NaN; NaN must be set explicitly or come from an expression.
        return 0.0;
    }

    /**
     * Specifies the height of the front panel, or NaN when it's derived from the drawer height minus
     * the bottom offset and top offset.
     *
     * @param frontPanelHeight Height of the front panel, or NaN when it's derived from the drawer
     *                         height minus the bottom offset and top offset.
     */
    public void setFrontPanelHeight( final double frontPanelHeight )
    {
        _frontPanelHeight.set( frontPanelHeight );
    }

    /**
     * Returns the maximun thickness of the front panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximun thickness of the front panel.
     */
    public double getFrontPanelMaximumThickness( final ExpressionContext context )
    {
        if ( _frontPanelMaximumThickness.isEvaluated() )
        {
            return _frontPanelMaximumThickness.evaluate( context );
        }
        else if ( !_frontPanelMaximumThickness.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _frontPanelMaximumThickness.needUpdate() ) )
        {
            return _frontPanelMaximumThickness.setDerived( deriveFrontPanelMaximumThickness( context ) );
        }
        return _frontPanelMaximumThickness.get();
    }

    /**
     * Derives the maximun thickness of the front panel.
     *
     * @param context Expression context for evaluating expressions.
     * @return Maximun thickness of the front panel.
     */
    public double deriveFrontPanelMaximumThickness( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the maximun thickness of the front panel.
     *
     * @param frontPanelMaximumThickness Maximun thickness of the front panel.
     */
    public void setFrontPanelMaximumThickness( final double frontPanelMaximumThickness )
    {
        _frontPanelMaximumThickness.set( frontPanelMaximumThickness );
    }

    /**
     * Returns the thickness of the front panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     *
     * @param context Expression context for evaluating expressions.
     * @return Thickness of the front panel, or NaN when it should be equal to (at least) the side panel thickness.
     */
    public double getFrontPanelThickness( final ExpressionContext context )
    {
        if ( _frontPanelThickness.isEvaluated() )
        {
            return _frontPanelThickness.evaluate( context );
        }
        else if ( !_frontPanelThickness.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _frontPanelThickness.needUpdate() ) )
        {
            return _frontPanelThickness.setDerived( deriveFrontPanelThickness( context ) );
        }
        return _frontPanelThickness.get();
    }

    /**
     * Derives the thickness of the front panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     *
     * @param context Expression context for evaluating expressions.
     * @return Thickness of the front panel, or NaN when it should be equal to (at least) the side panel thickness.
     */
    public double deriveFrontPanelThickness( final ExpressionContext context )
    {
        // Derives zero rather than NaN; NaN must be set explicitly or come from an expression.
        return 0.0;
    }

    /**
     * Specifies the thickness of the front panel, or NaN when it should be equal to (at least) the side
     * panel thickness.
     *
     * @param frontPanelThickness Thickness of the front panel, or NaN when it should be equal to (at
     *                            least) the side panel thickness.
     */
    public void setFrontPanelThickness( final double frontPanelThickness )
    {
        _frontPanelThickness.set( frontPanelThickness );
    }

    /**
     * The drawer height is measured from the bottom edge of the drawer to the bottom edge of the
     * drawer side panel area. The maximum cabinet height is based on that measure. But only after
     * subtracting the height that the bottom edge of the drawer box extends below the front. This
     * property defines that value. The total height is the maximum of this front extent or the inner
     * front extent if sufficient space then the {@link #_drawerAreaSideHeightSingle}. If not, it is
     * the sum of the inner extent and {@link #_drawerAreaSideHeightSingleWithInner} or three times
     * that height.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height that the bottom edge of the drawer box extends below the front.
     */
    public double getDrawerAreaFrontExtentBelowSide( final ExpressionContext context )
    {
        if ( _drawerAreaFrontExtentBelowSide.isEvaluated() )
        {
            return _drawerAreaFrontExtentBelowSide.evaluate( context );
        }
        else if ( !_drawerAreaFrontExtentBelowSide.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaFrontExtentBelowSide.needUpdate() ) )
        {
            return _drawerAreaFrontExtentBelowSide.setDerived( deriveDrawerAreaFrontExtentBelowSide( context ) );
        }
        return _drawerAreaFrontExtentBelowSide.get();
    }

    /**
     * Derives the height that the bottom edge of the drawer box extends below the front.
     * See {@link #_drawerAreaFrontExtentBelowSide}.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height that the bottom edge of the drawer box extends below the front.
     */
    public double deriveDrawerAreaFrontExtentBelowSide( final ExpressionContext context )
    {
        return 11.5;
    }

    /**
     * Specifies the height that the bottom edge of the drawer box extends below the front.
     * See {@link #_drawerAreaFrontExtentBelowSide}.
     *
     * @param drawerAreaFrontExtentBelowSide Height that the bottom edge of the drawer box extends below the front.
     */
    public void setDrawerAreaFrontExtentBelowSide( final double drawerAreaFrontExtentBelowSide )
    {
        _drawerAreaFrontExtentBelowSide.set( drawerAreaFrontExtentBelowSide );
    }

    /**
     * The box height subtraction value from the drawer height only applies to inner drawer fronts, not
     * to other fronts. But we add the inner value to the side panel height to ensure that the extra
     * space for pulling it out of the cavity is taken into account. See {@link #_drawerAreaFrontExtentBelowSide}.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height that the bottom edge of the side panel extends below the cavity opening.
     */
    public double getDrawerAreaInnerFrontExtentBelowSide( final ExpressionContext context )
    {
        if ( _drawerAreaInnerFrontExtentBelowSide.isEvaluated() )
        {
            return _drawerAreaInnerFrontExtentBelowSide.evaluate( context );
        }
        else if ( !_drawerAreaInnerFrontExtentBelowSide.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaInnerFrontExtentBelowSide.needUpdate() ) )
        {
            return _drawerAreaInnerFrontExtentBelowSide.setDerived( deriveDrawerAreaInnerFrontExtentBelowSide( context ) );
        }
        return _drawerAreaInnerFrontExtentBelowSide.get();
    }

    /**
     * Derives the height that the side panels extend below the inner drawer front.
     * See {@link #_drawerAreaInnerFrontExtentBelowSide}.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height that the bottom edge of the side panel extends below the cavity opening.
     */
    public double deriveDrawerAreaInnerFrontExtentBelowSide( final ExpressionContext context )
    {
        return 2.0;
    }

    /**
     * Specifies the height that the side panels extend below the inner drawer front.
     * See {@link #_drawerAreaInnerFrontExtentBelowSide}.
     *
     * @param drawerAreaInnerFrontExtentBelowSide Height that the bottom edge of the side panel extends below the cavity opening.
     */
    public void setDrawerAreaInnerFrontExtentBelowSide( final double drawerAreaInnerFrontExtentBelowSide )
    {
        _drawerAreaInnerFrontExtentBelowSide.set( drawerAreaInnerFrontExtentBelowSide );
    }

    /**
     * Returns the drawer height that the front can extend below the gliders. This differs from the side panels,
     * as there is additional space between the front and the body in that area, before you reach the side panels.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height that the bottom edge of the side panel front extends below the glider. Negative if above the gliders.
     */
    public double getDrawerAreaFrontExtentBelowGlider( final ExpressionContext context )
    {
        if ( _drawerAreaFrontExtentBelowGlider.isEvaluated() )
        {
            return _drawerAreaFrontExtentBelowGlider.evaluate( context );
        }
        else if ( !_drawerAreaFrontExtentBelowGlider.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaFrontExtentBelowGlider.needUpdate() ) )
        {
            return _drawerAreaFrontExtentBelowGlider.setDerived( deriveDrawerAreaFrontExtentBelowGlider( context ) );
        }
        return _drawerAreaFrontExtentBelowGlider.get();
    }

    /**
     * Derives the drawer height that the front can extend below the gliders. This differs from the side panels,
     * as there is additional space between the front and the body in that area, before you reach the side panels.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height that the bottom edge of the side panel front extends below the glider. Negative if above the gliders.
     */
    public double deriveDrawerAreaFrontExtentBelowGlider( final ExpressionContext context )
    {
        // Negative by default, which per the getter's contract means the front stays above the
        // gliders.
        return -1.0;
    }

    /**
     * Specifies the drawer height that the front can extend below the gliders. See {@link #_drawerAreaFrontExtentBelowGlider}.
     *
     * @param drawerAreaFrontExtentBelowGlider Height that the bottom edge of the side panel front extends below the glider. Negative if above the gliders.
     */
    public void setDrawerAreaFrontExtentBelowGlider( final double drawerAreaFrontExtentBelowGlider )
    {
        _drawerAreaFrontExtentBelowGlider.set( drawerAreaFrontExtentBelowGlider );
    }

    /**
     * The inner drawer front height is variable. This property returns the maximum
     * height of the inner drawer front. It is used to determine the inner drawer use.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the inner drawer front.
     */
    public double getDrawerAreaInnerDrawerFrontHeight( final ExpressionContext context )
    {
        if ( _drawerAreaInnerDrawerFrontHeight.isEvaluated() )
        {
            return _drawerAreaInnerDrawerFrontHeight.evaluate( context );
        }
        else if ( !_drawerAreaInnerDrawerFrontHeight.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaInnerDrawerFrontHeight.needUpdate() ) )
        {
            return _drawerAreaInnerDrawerFrontHeight.setDerived( deriveDrawerAreaInnerDrawerFrontHeight( context ) );
        }
        return _drawerAreaInnerDrawerFrontHeight.get();
    }

    /**
     * Derives the inner drawer front height, which is variable. Returns the maximum
     * height of the inner drawer front. It is used to determine which inner drawers
     * can be placed.
     *
     * @param context Expression context for evaluating expressions.
     * @return Height of the inner drawer front.
     */
    public double deriveDrawerAreaInnerDrawerFrontHeight( final ExpressionContext context )
    {
        return 114.0;
    }

    /**
     * Specifies the maximum height of the inner drawer front, see {@link #_drawerAreaInnerDrawerFrontHeight}.
     *
     * @param drawerAreaInnerDrawerFrontHeight Maximum height of the inner drawer front.
     */
    public void setDrawerAreaInnerDrawerFrontHeight( final double drawerAreaInnerDrawerFrontHeight )
    {
        _drawerAreaInnerDrawerFrontHeight.set( drawerAreaInnerDrawerFrontHeight );
    }

    /**
     * The measured drawer height is the outer height of the drawer, from the bottom edge of the inner
     * drawer front to the bottom edge of the front panel, or equivalently from bottom edge of the bottom
     * panel to the top edge of the top panel. If that height is less than this drawer height, the drawer
     * kit is too small. For a single drawer, we do not take the box sides of the side panels into account
     * because we could still fit a drawer. One drawer face could be higher than one drawer box.
     * <p>
     * This drawer height requires that there is space for two normal drawer faces.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum drawer height to have space for two drawer faces of normal height.
     */
    public double getDrawerAreaSideHeightDouble( final ExpressionContext context )
    {
        if ( _drawerAreaSideHeightDouble.isEvaluated() )
        {
            return _drawerAreaSideHeightDouble.evaluate( context );
        }
        else if ( !_drawerAreaSideHeightDouble.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaSideHeightDouble.needUpdate() ) )
        {
            return _drawerAreaSideHeightDouble.setDerived( deriveDrawerAreaSideHeightDouble( context ) );
        }
        return _drawerAreaSideHeightDouble.get();
    }

    /**
     * Derives the minimum drawer height for two drawer faces of normal height (single).
     * See {@link #_drawerAreaSideHeightDouble}.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum drawer height to have space for two drawer faces of normal height.
     */
    public double deriveDrawerAreaSideHeightDouble( final ExpressionContext context )
    {
        // The default for the double case equals the single-with-inner default, 140.
        return 140.0;
    }

    /**
     * Specifies the minimum drawer height for two drawer faces of normal height (single).
     * See {@link #_drawerAreaSideHeightDouble}.
     *
     * @param drawerAreaSideHeightDouble Minimum drawer height to have space for two drawer faces of normal height.
     */
    public void setDrawerAreaSideHeightDouble( final double drawerAreaSideHeightDouble )
    {
        _drawerAreaSideHeightDouble.set( drawerAreaSideHeightDouble );
    }

    /**
     * The measured drawer height is the outer height of the drawer, from the bottom edge of the inner
     * drawer front to the bottom edge of the front panel, or equivalently from bottom edge of the bottom
     * panel to the top edge of the top panel. If that height is less than this drawer height, the drawer
     * kit is too small. For a single drawer, we do not take the box sides of the side panels into account
     * because we could still fit a drawer. One drawer face could be higher than one drawer box.
     * <p>
     * This drawer height requires that there is space for fitting a normal drawer of normal size.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum drawer height to have space for one drawer of normal height.
     */
    public double getDrawerAreaSideHeightSingle( final ExpressionContext context )
    {
        if ( _drawerAreaSideHeightSingle.isEvaluated() )
        {
            return _drawerAreaSideHeightSingle.evaluate( context );
        }
        else if ( !_drawerAreaSideHeightSingle.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaSideHeightSingle.needUpdate() ) )
        {
            return _drawerAreaSideHeightSingle.setDerived( deriveDrawerAreaSideHeightSingle( context ) );
        }
        return _drawerAreaSideHeightSingle.get();
    }

    /**
     * Derives the drawer height for one drawer.
     * See {@link #_drawerAreaSideHeightSingle}.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum drawer height to have space for a drawer face of normal height.
     */
    public double deriveDrawerAreaSideHeightSingle( final ExpressionContext context )
    {
        // The default for a single drawer is 240, which is larger than the double default of 140.
        return 240.0;
    }

    /**
     * Specifies the minimum drawer height for one drawer. See {@link #_drawerAreaSideHeightSingle}.
     *
     * @param drawerAreaSideHeightSingle Minimum drawer height to have space for a normal drawer height.
     */
    public void setDrawerAreaSideHeightSingle( final double drawerAreaSideHeightSingle )
    {
        _drawerAreaSideHeightSingle.set( drawerAreaSideHeightSingle );
    }

    /**
     * The measured drawer height is the outer height of the drawer, from the bottom edge of the an inner
     * drawer front to the bottom edge of the front panel, or equivalently from bottom edge of the bottom
     * panel to the top edge of the top panel. If that height is less than this drawer height, the drawer
     * kit is too small.
     * <p>
     * This drawer height may require that there is space for a single drawer face if space allows.
     * <p>
     * This is used when the drawer is too high for inner drawers but also too low for full height drawers.
     * In that case, the inner drawer front may be allocated so there is still space for a full height drawer face.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum drawer height to have space for 1 or more drawer faces and inner drawers.
     */
    public double getDrawerAreaSideHeightSingleWithInner( final ExpressionContext context )
    {
        if ( _drawerAreaSideHeightSingleWithInner.isEvaluated() )
        {
            return _drawerAreaSideHeightSingleWithInner.evaluate( context );
        }
        else if ( !_drawerAreaSideHeightSingleWithInner.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaSideHeightSingleWithInner.needUpdate() ) )
        {
            return _drawerAreaSideHeightSingleWithInner.setDerived( deriveDrawerAreaSideHeightSingleWithInner( context ) );
        }
        return _drawerAreaSideHeightSingleWithInner.get();
    }

    /**
     * Derives the minimum drawer height to have space for 1 or more drawer faces and inner drawers.
     * See {@link #_drawerAreaSideHeightSingleWithInner}.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum drawer height to have space for 1 or more drawer faces and inner drawers.
     */
    public double deriveDrawerAreaSideHeightSingleWithInner( final ExpressionContext context )
    {
        return 140.0;
    }

    /**
     * Specifies the minimum drawer height to have space for 1 or more drawer faces and inner drawers.
     * See {@link #_drawerAreaSideHeightSingleWithInner}.
     *
     * @param drawerAreaSideHeightSingleWithInner Minimum drawer height to have space for 1 or more drawer faces and inner drawers.
     */
    public void setDrawerAreaSideHeightSingleWithInner( final double drawerAreaSideHeightSingleWithInner )
    {
        _drawerAreaSideHeightSingleWithInner.set( drawerAreaSideHeightSingleWithInner );
    }

    /**
     * If the measured drawer height is greater than this value, the drawer qualifies for inner drawers.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum drawer height to have space for an inner drawer.
     */
    public double getDrawerAreaSideHeightInner( final ExpressionContext context )
    {
        if ( _drawerAreaSideHeightInner.isEvaluated() )
        {
            return _drawerAreaSideHeightInner.evaluate( context );
        }
        else if ( !_drawerAreaSideHeightInner.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaSideHeightInner.needUpdate() ) )
        {
            return _drawerAreaSideHeightInner.setDerived( deriveDrawerAreaSideHeightInner( context ) );
        }
        return _drawerAreaSideHeightInner.get();
    }

    /**
     * Derives the minimum drawer height to have space for an inner drawer.
     *
     * @param context Expression context for evaluating expressions.
     * @return Minimum drawer height to have space for an inner drawer.
     */
    public double deriveDrawerAreaSideHeightInner( final ExpressionContext context )
    {
        // This is the default threshold for inner drawers.
        return 110.0;
    }

    /**
     * Specifies the minimum drawer height to have space for an inner drawer.
     *
     * @param drawerAreaSideHeightInner Minimum drawer height to have space for an inner drawer.
     */
    public void setDrawerAreaSideHeightInner( final double drawerAreaSideHeightInner )
    {
        _drawerAreaSideHeightInner.set( drawerAreaSideHeightInner );
    }

    /**
     * The minimum drawer body height for a drawer to have a normal sized drawer front.
     *
     * @param context Expression context for evaluating expressions.
     * @return The minimum drawer height for a drawer to be normal sized.
     */
    public int getDrawerAreaMinimumNormalDrawerHeight( final ExpressionContext context )
    {
        if ( _drawerAreaMinimumNormalDrawerHeight.isEvaluated() )
        {
            return _drawerAreaMinimumNormalDrawerHeight.evaluate( context );
        }
        else if ( !_drawerAreaMinimumNormalDrawerHeight.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaMinimumNormalDrawerHeight.needUpdate() ) )
        {
            return _drawerAreaMinimumNormalDrawerHeight.setDerived( deriveDrawerAreaMinimumNormalDrawerHeight( context ) );
        }
        return _drawerAreaMinimumNormalDrawerHeight.get();
    }

    /**
     * Derives the minimum drawer body height for a drawer to have a normal sized drawer front.
     *
     * @param context Expression context for evaluating expressions.
     * @return The minimum drawer height for a drawer to be normal sized.
     */
    public int deriveDrawerAreaMinimumNormalDrawerHeight( final ExpressionContext context )
    {
        // The defaults for normal (150) and large (300) minimum heights differ by a factor of two.
        return 150;
    }

    /**
     * Specifies the minimum drawer body height for a drawer to have a normal sized drawer front.
     *
     * @param drawerAreaMinimumNormalDrawerHeight The minimum drawer height for a drawer to be normal sized.
     */
    public void setDrawerAreaMinimumNormalDrawerHeight( final int drawerAreaMinimumNormalDrawerHeight )
    {
        _drawerAreaMinimumNormalDrawerHeight.set( drawerAreaMinimumNormalDrawerHeight );
    }

    /**
     * The minimum drawer body height for a drawer to have a large sized drawer front.
     *
     * @param context Expression context for evaluating expressions.
     * @return The minimum drawer height for a drawer to be large sized.
     */
    public int getDrawerAreaMinimumLargeDrawerHeight( final ExpressionContext context )
    {
        if ( _drawerAreaMinimumLargeDrawerHeight.isEvaluated() )
        {
            return _drawerAreaMinimumLargeDrawerHeight.evaluate( context );
        }
        else if ( !_drawerAreaMinimumLargeDrawerHeight.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _drawerAreaMinimumLargeDrawerHeight.needUpdate() ) )
        {
            return _drawerAreaMinimumLargeDrawerHeight.setDerived( deriveDrawerAreaMinimumLargeDrawerHeight( context ) );
        }
        return _drawerAreaMinimumLargeDrawerHeight.get();
    }

    /**
     * Derives the minimum drawer body height for a drawer to have a large sized drawer front.
     *
     * @param context Expression context for evaluating expressions.
     * @return The minimum drawer height for a drawer to be large sized.
     */
    public int deriveDrawerAreaMinimumLargeDrawerHeight( final ExpressionContext context )
    {
        return 300;
    }

    /**
     * Specifies the minimum drawer body height for a drawer to have a large sized drawer front.
     *
     * @param drawerAreaMinimumLargeDrawerHeight The minimum drawer height for a drawer to be large sized.
     */
    public void setDrawerAreaMinimumLargeDrawerHeight( final int drawerAreaMinimumLargeDrawerHeight )
    {
        _drawerAreaMinimumLargeDrawerHeight.set( drawerAreaMinimumLargeDrawerHeight );
    }

    /**
     * Returns Creation Dimensional Float Value #1 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #1 to calculate built-in dimensions.
     */
    public double getCdf1( final ExpressionContext context )
    {
        if ( _cdf1.isEvaluated() )
        {
            return _cdf1.evaluate( context );
        }
        else if ( !_cdf1.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdf1.needUpdate() ) )
        {
            return _cdf1.setDerived( deriveCdf1( context ) );
        }
        return _cdf1.get();
    }

    /**
     * Derives Creation Dimensional Float Value #1 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #1 to calculate built-in dimensions.
     */
    public double deriveCdf1( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the Creation Dimensional Float Value #1 to calculate built-in dimensions.
     *
     * @param cdf1 Creation Dimensional Float Value #1 to calculate built-in dimensions.
     */
    public void setCdf1( final double cdf1 )
    {
        _cdf1.set( cdf1 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Float Value #1 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #1 Info).
     */
    public String getCdf1Info()
    {
        if ( !_cdf1Info.needUpdate() )
        {
            return _cdf1Info.get();
        }
        return _cdf1Info.setDerived( deriveCdf1Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Float Value #1 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #1 Info).
     */
    public String deriveCdf1Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Float Value #1 Info).
     *
     * @param cdf1Info Description of what this value represents (Creation Dimensional Float Value #1 Info).
     */
    public void setCdf1Info( final String cdf1Info )
    {
        _cdf1Info.set( cdf1Info );
    }

    /**
     * Returns Creation Dimensional Float Value #2 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #2 to calculate built-in dimensions.
     */
    public double getCdf2( final ExpressionContext context )
    {
        if ( _cdf2.isEvaluated() )
        {
            return _cdf2.evaluate( context );
        }
        else if ( !_cdf2.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdf2.needUpdate() ) )
        {
            return _cdf2.setDerived( deriveCdf2( context ) );
        }
        return _cdf2.get();
    }

    /**
     * Derives Creation Dimensional Float Value #2 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #2 to calculate built-in dimensions.
     */
    public double deriveCdf2( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the Creation Dimensional Float Value #2 to calculate built-in dimensions.
     *
     * @param cdf2 Creation Dimensional Float Value #2 to calculate built-in dimensions.
     */
    public void setCdf2( final double cdf2 )
    {
        _cdf2.set( cdf2 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Float Value #2 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #2 Info).
     */
    public String getCdf2Info()
    {
        if ( !_cdf2Info.needUpdate() )
        {
            return _cdf2Info.get();
        }
        return _cdf2Info.setDerived( deriveCdf2Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Float Value #2 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #2 Info).
     */
    public String deriveCdf2Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Float Value #2 Info).
     *
     * @param cdf2Info Description of what this value represents (Creation Dimensional Float Value #2 Info).
     */
    public void setCdf2Info( final String cdf2Info )
    {
        _cdf2Info.set( cdf2Info );
    }

    /**
     * Returns Creation Dimensional Float Value #3 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #3 to calculate built-in dimensions.
     */
    public double getCdf3( final ExpressionContext context )
    {
        if ( _cdf3.isEvaluated() )
        {
            return _cdf3.evaluate( context );
        }
        else if ( !_cdf3.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdf3.needUpdate() ) )
        {
            return _cdf3.setDerived( deriveCdf3( context ) );
        }
        return _cdf3.get();
    }

    /**
     * Derives Creation Dimensional Float Value #3 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #3 to calculate built-in dimensions.
     */
    public double deriveCdf3( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the Creation Dimensional Float Value #3 to calculate built-in dimensions.
     *
     * @param cdf3 Creation Dimensional Float Value #3 to calculate built-in dimensions.
     */
    public void setCdf3( final double cdf3 )
    {
        _cdf3.set( cdf3 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Float Value #3 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #3 Info).
     */
    public String getCdf3Info()
    {
        if ( !_cdf3Info.needUpdate() )
        {
            return _cdf3Info.get();
        }
        return _cdf3Info.setDerived( deriveCdf3Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Float Value #3 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #3 Info).
     */
    public String deriveCdf3Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Float Value #3 Info).
     *
     * @param cdf3Info Description of what this value represents (Creation Dimensional Float Value #3 Info).
     */
    public void setCdf3Info( final String cdf3Info )
    {
        _cdf3Info.set( cdf3Info );
    }

    /**
     * Returns Creation Dimensional Float Value #4 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #4 to calculate built-in dimensions.
     */
    public double getCdf4( final ExpressionContext context )
    {
        if ( _cdf4.isEvaluated() )
        {
            return _cdf4.evaluate( context );
        }
        else if ( !_cdf4.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdf4.needUpdate() ) )
        {
            return _cdf4.setDerived( deriveCdf4( context ) );
        }
        return _cdf4.get();
    }

    /**
     * Derives Creation Dimensional Float Value #4 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #4 to calculate built-in dimensions.
     */
    public double deriveCdf4( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the Creation Dimensional Float Value #4 to calculate built-in dimensions.
     *
     * @param cdf4 Creation Dimensional Float Value #4 to calculate built-in dimensions.
     */
    public void setCdf4( final double cdf4 )
    {
        _cdf4.set( cdf4 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Float Value #4 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #4 Info).
     */
    public String getCdf4Info()
    {
        if ( !_cdf4Info.needUpdate() )
        {
            return _cdf4Info.get();
        }
        return _cdf4Info.setDerived( deriveCdf4Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Float Value #4 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #4 Info).
     */
    public String deriveCdf4Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Float Value #4 Info).
     *
     * @param cdf4Info Description of what this value represents (Creation Dimensional Float Value #4 Info).
     */
    public void setCdf4Info( final String cdf4Info )
    {
        _cdf4Info.set( cdf4Info );
    }

    /**
     * Returns Creation Dimensional Float Value #5 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #5 to calculate built-in dimensions.
     */
    public double getCdf5( final ExpressionContext context )
    {
        if ( _cdf5.isEvaluated() )
        {
            return _cdf5.evaluate( context );
        }
        else if ( !_cdf5.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdf5.needUpdate() ) )
        {
            return _cdf5.setDerived( deriveCdf5( context ) );
        }
        return _cdf5.get();
    }

    /**
     * Derives Creation Dimensional Float Value #5 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #5 to calculate built-in dimensions.
     */
    public double deriveCdf5( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the Creation Dimensional Float Value #5 to calculate built-in dimensions.
     *
     * @param cdf5 Creation Dimensional Float Value #5 to calculate built-in dimensions.
     */
    public void setCdf5( final double cdf5 )
    {
        _cdf5.set( cdf5 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Float Value #5 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #5 Info).
     */
    public String getCdf5Info()
    {
        if ( !_cdf5Info.needUpdate() )
        {
            return _cdf5Info.get();
        }
        return _cdf5Info.setDerived( deriveCdf5Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Float Value #5 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #5 Info).
     */
    public String deriveCdf5Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Float Value #5 Info).
     *
     * @param cdf5Info Description of what this value represents (Creation Dimensional Float Value #5 Info).
     */
    public void setCdf5Info( final String cdf5Info )
    {
        _cdf5Info.set( cdf5Info );
    }

    /**
     * Returns Creation Dimensional Float Value #6 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #6 to calculate built-in dimensions.
     */
    public double getCdf6( final ExpressionContext context )
    {
        if ( _cdf6.isEvaluated() )
        {
            return _cdf6.evaluate( context );
        }
        else if ( !_cdf6.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdf6.needUpdate() ) )
        {
            return _cdf6.setDerived( deriveCdf6( context ) );
        }
        return _cdf6.get();
    }

    /**
     * Derives Creation Dimensional Float Value #6 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #6 to calculate built-in dimensions.
     */
    public double deriveCdf6( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the Creation Dimensional Float Value #6 to calculate built-in dimensions.
     *
     * @param cdf6 Creation Dimensional Float Value #6 to calculate built-in dimensions.
     */
    public void setCdf6( final double cdf6 )
    {
        _cdf6.set( cdf6 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Float Value #6 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #6 Info).
     */
    public String getCdf6Info()
    {
        if ( !_cdf6Info.needUpdate() )
        {
            return _cdf6Info.get();
        }
        return _cdf6Info.setDerived( deriveCdf6Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Float Value #6 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #6 Info).
     */
    public String deriveCdf6Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Float Value #6 Info).
     *
     * @param cdf6Info Description of what this value represents (Creation Dimensional Float Value #6 Info).
     */
    public void setCdf6Info( final String cdf6Info )
    {
        _cdf6Info.set( cdf6Info );
    }

    /**
     * Returns Creation Dimensional Float Value #7 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #7 to calculate built-in dimensions.
     */
    public double getCdf7( final ExpressionContext context )
    {
        if ( _cdf7.isEvaluated() )
        {
            return _cdf7.evaluate( context );
        }
        else if ( !_cdf7.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdf7.needUpdate() ) )
        {
            return _cdf7.setDerived( deriveCdf7( context ) );
        }
        return _cdf7.get();
    }

    /**
     * Derives Creation Dimensional Float Value #7 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #7 to calculate built-in dimensions.
     */
    public double deriveCdf7( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the Creation Dimensional Float Value #7 to calculate built-in dimensions.
     *
     * @param cdf7 Creation Dimensional Float Value #7 to calculate built-in dimensions.
     */
    public void setCdf7( final double cdf7 )
    {
        _cdf7.set( cdf7 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Float Value #7 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #7 Info).
     */
    public String getCdf7Info()
    {
        if ( !_cdf7Info.needUpdate() )
        {
            return _cdf7Info.get();
        }
        return _cdf7Info.setDerived( deriveCdf7Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Float Value #7 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #7 Info).
     */
    public String deriveCdf7Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Float Value #7 Info).
     *
     * @param cdf7Info Description of what this value represents (Creation Dimensional Float Value #7 Info).
     */
    public void setCdf7Info( final String cdf7Info )
    {
        _cdf7Info.set( cdf7Info );
    }

    /**
     * Returns Creation Dimensional Float Value #8 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #8 to calculate built-in dimensions.
     */
    public double getCdf8( final ExpressionContext context )
    {
        if ( _cdf8.isEvaluated() )
        {
            return _cdf8.evaluate( context );
        }
        else if ( !_cdf8.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdf8.needUpdate() ) )
        {
            return _cdf8.setDerived( deriveCdf8( context ) );
        }
        return _cdf8.get();
    }

    /**
     * Derives Creation Dimensional Float Value #8 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #8 to calculate built-in dimensions.
     */
    public double deriveCdf8( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the Creation Dimensional Float Value #8 to calculate built-in dimensions.
     *
     * @param cdf8 Creation Dimensional Float Value #8 to calculate built-in dimensions.
     */
    public void setCdf8( final double cdf8 )
    {
        _cdf8.set( cdf8 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Float Value #8 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #8 Info).
     */
    public String getCdf8Info()
    {
        if ( !_cdf8Info.needUpdate() )
        {
            return _cdf8Info.get();
        }
        return _cdf8Info.setDerived( deriveCdf8Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Float Value #8 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #8 Info).
     */
    public String deriveCdf8Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Float Value #8 Info).
     *
     * @param cdf8Info Description of what this value represents (Creation Dimensional Float Value #8 Info).
     */
    public void setCdf8Info( final String cdf8Info )
    {
        _cdf8Info.set( cdf8Info );
    }

    /**
     * Returns Creation Dimensional Float Value #9 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #9 to calculate built-in dimensions.
     */
    public double getCdf9( final ExpressionContext context )
    {
        if ( _cdf9.isEvaluated() )
        {
            return _cdf9.evaluate( context );
        }
        else if ( !_cdf9.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdf9.needUpdate() ) )
        {
            return _cdf9.setDerived( deriveCdf9( context ) );
        }
        return _cdf9.get();
    }

    /**
     * Derives Creation Dimensional Float Value #9 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Float Value #9 to calculate built-in dimensions.
     */
    public double deriveCdf9( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Specifies the Creation Dimensional Float Value #9 to calculate built-in dimensions.
     *
     * @param cdf9 Creation Dimensional Float Value #9 to calculate built-in dimensions.
     */
    public void setCdf9( final double cdf9 )
    {
        _cdf9.set( cdf9 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Float Value #9 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #9 Info).
     */
    public String getCdf9Info()
    {
        if ( !_cdf9Info.needUpdate() )
        {
            return _cdf9Info.get();
        }
        return _cdf9Info.setDerived( deriveCdf9Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Float Value #9 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Float Value #9 Info).
     */
    public String deriveCdf9Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Float Value #9 Info).
     *
     * @param cdf9Info Description of what this value represents (Creation Dimensional Float Value #9 Info).
     */
    public void setCdf9Info( final String cdf9Info )
    {
        _cdf9Info.set( cdf9Info );
    }

    /**
     * Returns Creation Dimensional Integer Value #1 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #1 to calculate built-in dimensions.
     */
    public int getCdi1( final ExpressionContext context )
    {
        if ( _cdi1.isEvaluated() )
        {
            return _cdi1.evaluate( context );
        }
        else if ( !_cdi1.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdi1.needUpdate() ) )
        {
            return _cdi1.setDerived( deriveCdi1( context ) );
        }
        return _cdi1.get();
    }

    /**
     * Derives Creation Dimensional Integer Value #1 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #1 to calculate built-in dimensions.
     */
    public int deriveCdi1( final ExpressionContext context )
    {
        return 0;
    }

    /**
     * Specifies the Creation Dimensional Integer Value #1 to calculate built-in dimensions.
     *
     * @param cdi1 Creation Dimensional Integer Value #1 to calculate built-in dimensions.
     */
    public void setCdi1( final int cdi1 )
    {
        _cdi1.set( cdi1 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Integer Value #1 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #1 Info).
     */
    public String getCdi1Info()
    {
        if ( !_cdi1Info.needUpdate() )
        {
            return _cdi1Info.get();
        }
        return _cdi1Info.setDerived( deriveCdi1Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Integer Value #1 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #1 Info).
     */
    public String deriveCdi1Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Integer Value #1 Info).
     *
     * @param cdi1Info Description of what this value represents (Creation Dimensional Integer Value #1 Info).
     */
    public void setCdi1Info( final String cdi1Info )
    {
        _cdi1Info.set( cdi1Info );
    }

    /**
     * Returns Creation Dimensional Integer Value #2 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #2 to calculate built-in dimensions.
     */
    public int getCdi2( final ExpressionContext context )
    {
        if ( _cdi2.isEvaluated() )
        {
            return _cdi2.evaluate( context );
        }
        else if ( !_cdi2.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdi2.needUpdate() ) )
        {
            return _cdi2.setDerived( deriveCdi2( context ) );
        }
        return _cdi2.get();
    }

    /**
     * Derives Creation Dimensional Integer Value #2 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #2 to calculate built-in dimensions.
     */
    public int deriveCdi2( final ExpressionContext context )
    {
        return 0;
    }

    /**
     * Specifies the Creation Dimensional Integer Value #2 to calculate built-in dimensions.
     *
     * @param cdi2 Creation Dimensional Integer Value #2 to calculate built-in dimensions.
     */
    public void setCdi2( final int cdi2 )
    {
        _cdi2.set( cdi2 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Integer Value #2 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #2 Info).
     */
    public String getCdi2Info()
    {
        if ( !_cdi2Info.needUpdate() )
        {
            return _cdi2Info.get();
        }
        return _cdi2Info.setDerived( deriveCdi2Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Integer Value #2 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #2 Info).
     */
    public String deriveCdi2Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Integer Value #2 Info).
     *
     * @param cdi2Info Description of what this value represents (Creation Dimensional Integer Value #2 Info).
     */
    public void setCdi2Info( final String cdi2Info )
    {
        _cdi2Info.set( cdi2Info );
    }

    /**
     * Returns Creation Dimensional Integer Value #3 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #3 to calculate built-in dimensions.
     */
    public int getCdi3( final ExpressionContext context )
    {
        if ( _cdi3.isEvaluated() )
        {
            return _cdi3.evaluate( context );
        }
        else if ( !_cdi3.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdi3.needUpdate() ) )
        {
            return _cdi3.setDerived( deriveCdi3( context ) );
        }
        return _cdi3.get();
    }

    /**
     * Derives Creation Dimensional Integer Value #3 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #3 to calculate built-in dimensions.
     */
    public int deriveCdi3( final ExpressionContext context )
    {
        return 0;
    }

    /**
     * Specifies the Creation Dimensional Integer Value #3 to calculate built-in dimensions.
     *
     * @param cdi3 Creation Dimensional Integer Value #3 to calculate built-in dimensions.
     */
    public void setCdi3( final int cdi3 )
    {
        _cdi3.set( cdi3 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Integer Value #3 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #3 Info).
     */
    public String getCdi3Info()
    {
        if ( !_cdi3Info.needUpdate() )
        {
            return _cdi3Info.get();
        }
        return _cdi3Info.setDerived( deriveCdi3Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Integer Value #3 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #3 Info).
     */
    public String deriveCdi3Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Integer Value #3 Info).
     *
     * @param cdi3Info Description of what this value represents (Creation Dimensional Integer Value #3 Info).
     */
    public void setCdi3Info( final String cdi3Info )
    {
        _cdi3Info.set( cdi3Info );
    }

    /**
     * Returns Creation Dimensional Integer Value #4 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #4 to calculate built-in dimensions.
     */
    public int getCdi4( final ExpressionContext context )
    {
        if ( _cdi4.isEvaluated() )
        {
            return _cdi4.evaluate( context );
        }
        else if ( !_cdi4.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdi4.needUpdate() ) )
        {
            return _cdi4.setDerived( deriveCdi4( context ) );
        }
        return _cdi4.get();
    }

    /**
     * Derives Creation Dimensional Integer Value #4 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #4 to calculate built-in dimensions.
     */
    public int deriveCdi4( final ExpressionContext context )
    {
        return 0;
    }

    /**
     * Specifies the Creation Dimensional Integer Value #4 to calculate built-in dimensions.
     *
     * @param cdi4 Creation Dimensional Integer Value #4 to calculate built-in dimensions.
     */
    public void setCdi4( final int cdi4 )
    {
        _cdi4.set( cdi4 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Integer Value #4 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #4 Info).
     */
    public String getCdi4Info()
    {
        if ( !_cdi4Info.needUpdate() )
        {
            return _cdi4Info.get();
        }
        return _cdi4Info.setDerived( deriveCdi4Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Integer Value #4 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #4 Info).
     */
    public String deriveCdi4Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Integer Value #4 Info).
     *
     * @param cdi4Info Description of what this value represents (Creation Dimensional Integer Value #4 Info).
     */
    public void setCdi4Info( final String cdi4Info )
    {
        _cdi4Info.set( cdi4Info );
    }

    /**
     * Returns Creation Dimensional Integer Value #5 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #5 to calculate built-in dimensions.
     */
    public int getCdi5( final ExpressionContext context )
    {
        if ( _cdi5.isEvaluated() )
        {
            return _cdi5.evaluate( context );
        }
        else if ( !_cdi5.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdi5.needUpdate() ) )
        {
            return _cdi5.setDerived( deriveCdi5( context ) );
        }
        return _cdi5.get();
    }

    /**
     * Derives Creation Dimensional Integer Value #5 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #5 to calculate built-in dimensions.
     */
    public int deriveCdi5( final ExpressionContext context )
    {
        return 0;
    }

    /**
     * Specifies the Creation Dimensional Integer Value #5 to calculate built-in dimensions.
     *
     * @param cdi5 Creation Dimensional Integer Value #5 to calculate built-in dimensions.
     */
    public void setCdi5( final int cdi5 )
    {
        _cdi5.set( cdi5 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Integer Value #5 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #5 Info).
     */
    public String getCdi5Info()
    {
        if ( !_cdi5Info.needUpdate() )
        {
            return _cdi5Info.get();
        }
        return _cdi5Info.setDerived( deriveCdi5Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Integer Value #5 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #5 Info).
     */
    public String deriveCdi5Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Integer Value #5 Info).
     *
     * @param cdi5Info Description of what this value represents (Creation Dimensional Integer Value #5 Info).
     */
    public void setCdi5Info( final String cdi5Info )
    {
        _cdi5Info.set( cdi5Info );
    }

    /**
     * Returns Creation Dimensional Integer Value #6 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #6 to calculate built-in dimensions.
     */
    public int getCdi6( final ExpressionContext context )
    {
        if ( _cdi6.isEvaluated() )
        {
            return _cdi6.evaluate( context );
        }
        else if ( !_cdi6.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdi6.needUpdate() ) )
        {
            return _cdi6.setDerived( deriveCdi6( context ) );
        }
        return _cdi6.get();
    }

    /**
     * Derives Creation Dimensional Integer Value #6 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #6 to calculate built-in dimensions.
     */
    public int deriveCdi6( final ExpressionContext context )
    {
        return 0;
    }

    /**
     * Specifies the Creation Dimensional Integer Value #6 to calculate built-in dimensions.
     *
     * @param cdi6 Creation Dimensional Integer Value #6 to calculate built-in dimensions.
     */
    public void setCdi6( final int cdi6 )
    {
        _cdi6.set( cdi6 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Integer Value #6 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #6 Info).
     */
    public String getCdi6Info()
    {
        if ( !_cdi6Info.needUpdate() )
        {
            return _cdi6Info.get();
        }
        return _cdi6Info.setDerived( deriveCdi6Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Integer Value #6 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #6 Info).
     */
    public String deriveCdi6Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Integer Value #6 Info).
     *
     * @param cdi6Info Description of what this value represents (Creation Dimensional Integer Value #6 Info).
     */
    public void setCdi6Info( final String cdi6Info )
    {
        _cdi6Info.set( cdi6Info );
    }

    /**
     * Returns Creation Dimensional Integer Value #7 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #7 to calculate built-in dimensions.
     */
    public int getCdi7( final ExpressionContext context )
    {
        if ( _cdi7.isEvaluated() )
        {
            return _cdi7.evaluate( context );
        }
        else if ( !_cdi7.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdi7.needUpdate() ) )
        {
            return _cdi7.setDerived( deriveCdi7( context ) );
        }
        return _cdi7.get();
    }

    /**
     * Derives Creation Dimensional Integer Value #7 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #7 to calculate built-in dimensions.
     */
    public int deriveCdi7( final ExpressionContext context )
    {
        return 0;
    }

    /**
     * Specifies the Creation Dimensional Integer Value #7 to calculate built-in dimensions.
     *
     * @param cdi7 Creation Dimensional Integer Value #7 to calculate built-in dimensions.
     */
    public void setCdi7( final int cdi7 )
    {
        _cdi7.set( cdi7 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Integer Value #7 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #7 Info).
     */
    public String getCdi7Info()
    {
        if ( !_cdi7Info.needUpdate() )
        {
            return _cdi7Info.get();
        }
        return _cdi7Info.setDerived( deriveCdi7Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Integer Value #7 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #7 Info).
     */
    public String deriveCdi7Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Integer Value #7 Info).
     *
     * @param cdi7Info Description of what this value represents (Creation Dimensional Integer Value #7 Info).
     */
    public void setCdi7Info( final String cdi7Info )
    {
        _cdi7Info.set( cdi7Info );
    }

    /**
     * Returns Creation Dimensional Integer Value #8 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #8 to calculate built-in dimensions.
     */
    public int getCdi8( final ExpressionContext context )
    {
        if ( _cdi8.isEvaluated() )
        {
            return _cdi8.evaluate( context );
        }
        else if ( !_cdi8.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdi8.needUpdate() ) )
        {
            return _cdi8.setDerived( deriveCdi8( context ) );
        }
        return _cdi8.get();
    }

    /**
     * Derives Creation Dimensional Integer Value #8 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #8 to calculate built-in dimensions.
     */
    public int deriveCdi8( final ExpressionContext context )
    {
        return 0;
    }

    /**
     * Specifies the Creation Dimensional Integer Value #8 to calculate built-in dimensions.
     *
     * @param cdi8 Creation Dimensional Integer Value #8 to calculate built-in dimensions.
     */
    public void setCdi8( final int cdi8 )
    {
        _cdi8.set( cdi8 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Integer Value #8 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #8 Info).
     */
    public String getCdi8Info()
    {
        if ( !_cdi8Info.needUpdate() )
        {
            return _cdi8Info.get();
        }
        return _cdi8Info.setDerived( deriveCdi8Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Integer Value #8 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #8 Info).
     */
    public String deriveCdi8Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Integer Value #8 Info).
     *
     * @param cdi8Info Description of what this value represents (Creation Dimensional Integer Value #8 Info).
     */
    public void setCdi8Info( final String cdi8Info )
    {
        _cdi8Info.set( cdi8Info );
    }

    /**
     * Returns Creation Dimensional Integer Value #9 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #9 to calculate built-in dimensions.
     */
    public int getCdi9( final ExpressionContext context )
    {
        if ( _cdi9.isEvaluated() )
        {
            return _cdi9.evaluate( context );
        }
        else if ( !_cdi9.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cdi9.needUpdate() ) )
        {
            return _cdi9.setDerived( deriveCdi9( context ) );
        }
        return _cdi9.get();
    }

    /**
     * Derives Creation Dimensional Integer Value #9 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional Integer Value #9 to calculate built-in dimensions.
     */
    public int deriveCdi9( final ExpressionContext context )
    {
        return 0;
    }

    /**
     * Specifies the Creation Dimensional Integer Value #9 to calculate built-in dimensions.
     *
     * @param cdi9 Creation Dimensional Integer Value #9 to calculate built-in dimensions.
     */
    public void setCdi9( final int cdi9 )
    {
        _cdi9.set( cdi9 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional Integer Value #9 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #9 Info).
     */
    public String getCdi9Info()
    {
        if ( !_cdi9Info.needUpdate() )
        {
            return _cdi9Info.get();
        }
        return _cdi9Info.setDerived( deriveCdi9Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional Integer Value #9 Info).
     *
     * @return Description of what this value represents (Creation Dimensional Integer Value #9 Info).
     */
    public String deriveCdi9Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional Integer Value #9 Info).
     *
     * @param cdi9Info Description of what this value represents (Creation Dimensional Integer Value #9 Info).
     */
    public void setCdi9Info( final String cdi9Info )
    {
        _cdi9Info.set( cdi9Info );
    }

    /**
     * Returns Creation Dimensional String Value #1 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #1 to calculate built-in dimensions.
     */
    public String getCds1( final ExpressionContext context )
    {
        if ( _cds1.isEvaluated() )
        {
            return _cds1.evaluate( context );
        }
        else if ( !_cds1.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cds1.needUpdate() ) )
        {
            return _cds1.setDerived( deriveCds1( context ) );
        }
        return _cds1.get();
    }

    /**
     * Derives Creation Dimensional String Value #1 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #1 to calculate built-in dimensions.
     */
    public String deriveCds1( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the Creation Dimensional String Value #1 to calculate built-in dimensions.
     *
     * @param cds1 Creation Dimensional String Value #1 to calculate built-in dimensions.
     */
    public void setCds1( final String cds1 )
    {
        _cds1.set( cds1 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional String Value #1 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #1 Info).
     */
    public String getCds1Info()
    {
        if ( !_cds1Info.needUpdate() )
        {
            return _cds1Info.get();
        }
        return _cds1Info.setDerived( deriveCds1Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional String Value #1 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #1 Info).
     */
    public String deriveCds1Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional String Value #1 Info).
     *
     * @param cds1Info Description of what this value represents (Creation Dimensional String Value #1 Info).
     */
    public void setCds1Info( final String cds1Info )
    {
        _cds1Info.set( cds1Info );
    }

    /**
     * Returns Creation Dimensional String Value #2 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #2 to calculate built-in dimensions.
     */
    public String getCds2( final ExpressionContext context )
    {
        if ( _cds2.isEvaluated() )
        {
            return _cds2.evaluate( context );
        }
        else if ( !_cds2.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cds2.needUpdate() ) )
        {
            return _cds2.setDerived( deriveCds2( context ) );
        }
        return _cds2.get();
    }

    /**
     * Derives Creation Dimensional String Value #2 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #2 to calculate built-in dimensions.
     */
    public String deriveCds2( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the Creation Dimensional String Value #2 to calculate built-in dimensions.
     *
     * @param cds2 Creation Dimensional String Value #2 to calculate built-in dimensions.
     */
    public void setCds2( final String cds2 )
    {
        _cds2.set( cds2 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional String Value #2 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #2 Info).
     */
    public String getCds2Info()
    {
        if ( !_cds2Info.needUpdate() )
        {
            return _cds2Info.get();
        }
        return _cds2Info.setDerived( deriveCds2Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional String Value #2 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #2 Info).
     */
    public String deriveCds2Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional String Value #2 Info).
     *
     * @param cds2Info Description of what this value represents (Creation Dimensional String Value #2 Info).
     */
    public void setCds2Info( final String cds2Info )
    {
        _cds2Info.set( cds2Info );
    }

    /**
     * Returns Creation Dimensional String Value #3 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #3 to calculate built-in dimensions.
     */
    public String getCds3( final ExpressionContext context )
    {
        if ( _cds3.isEvaluated() )
        {
            return _cds3.evaluate( context );
        }
        else if ( !_cds3.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cds3.needUpdate() ) )
        {
            return _cds3.setDerived( deriveCds3( context ) );
        }
        return _cds3.get();
    }

    /**
     * Derives Creation Dimensional String Value #3 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #3 to calculate built-in dimensions.
     */
    public String deriveCds3( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the Creation Dimensional String Value #3 to calculate built-in dimensions.
     *
     * @param cds3 Creation Dimensional String Value #3 to calculate built-in dimensions.
     */
    public void setCds3( final String cds3 )
    {
        _cds3.set( cds3 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional String Value #3 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #3 Info).
     */
    public String getCds3Info()
    {
        if ( !_cds3Info.needUpdate() )
        {
            return _cds3Info.get();
        }
        return _cds3Info.setDerived( deriveCds3Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional String Value #3 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #3 Info).
     */
    public String deriveCds3Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional String Value #3 Info).
     *
     * @param cds3Info Description of what this value represents (Creation Dimensional String Value #3 Info).
     */
    public void setCds3Info( final String cds3Info )
    {
        _cds3Info.set( cds3Info );
    }

    /**
     * Returns Creation Dimensional String Value #4 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #4 to calculate built-in dimensions.
     */
    public String getCds4( final ExpressionContext context )
    {
        if ( _cds4.isEvaluated() )
        {
            return _cds4.evaluate( context );
        }
        else if ( !_cds4.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cds4.needUpdate() ) )
        {
            return _cds4.setDerived( deriveCds4( context ) );
        }
        return _cds4.get();
    }

    /**
     * Derives Creation Dimensional String Value #4 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #4 to calculate built-in dimensions.
     */
    public String deriveCds4( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the Creation Dimensional String Value #4 to calculate built-in dimensions.
     *
     * @param cds4 Creation Dimensional String Value #4 to calculate built-in dimensions.
     */
    public void setCds4( final String cds4 )
    {
        _cds4.set( cds4 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional String Value #4 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #4 Info).
     */
    public String getCds4Info()
    {
        if ( !_cds4Info.needUpdate() )
        {
            return _cds4Info.get();
        }
        return _cds4Info.setDerived( deriveCds4Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional String Value #4 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #4 Info).
     */
    public String deriveCds4Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional String Value #4 Info).
     *
     * @param cds4Info Description of what this value represents (Creation Dimensional String Value #4 Info).
     */
    public void setCds4Info( final String cds4Info )
    {
        _cds4Info.set( cds4Info );
    }

    /**
     * Returns Creation Dimensional String Value #5 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #5 to calculate built-in dimensions.
     */
    public String getCds5( final ExpressionContext context )
    {
        if ( _cds5.isEvaluated() )
        {
            return _cds5.evaluate( context );
        }
        else if ( !_cds5.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cds5.needUpdate() ) )
        {
            return _cds5.setDerived( deriveCds5( context ) );
        }
        return _cds5.get();
    }

    /**
     * Derives Creation Dimensional String Value #5 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #5 to calculate built-in dimensions.
     */
    public String deriveCds5( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the Creation Dimensional String Value #5 to calculate built-in dimensions.
     *
     * @param cds5 Creation Dimensional String Value #5 to calculate built-in dimensions.
     */
    public void setCds5( final String cds5 )
    {
        _cds5.set( cds5 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional String Value #5 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #5 Info).
     */
    public String getCds5Info()
    {
        if ( !_cds5Info.needUpdate() )
        {
            return _cds5Info.get();
        }
        return _cds5Info.setDerived( deriveCds5Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional String Value #5 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #5 Info).
     */
    public String deriveCds5Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional String Value #5 Info).
     *
     * @param cds5Info Description of what this value represents (Creation Dimensional String Value #5 Info).
     */
    public void setCds5Info( final String cds5Info )
    {
        _cds5Info.set( cds5Info );
    }

    /**
     * Returns Creation Dimensional String Value #6 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #6 to calculate built-in dimensions.
     */
    public String getCds6( final ExpressionContext context )
    {
        if ( _cds6.isEvaluated() )
        {
            return _cds6.evaluate( context );
        }
        else if ( !_cds6.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cds6.needUpdate() ) )
        {
            return _cds6.setDerived( deriveCds6( context ) );
        }
        return _cds6.get();
    }

    /**
     * Derives Creation Dimensional String Value #6 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #6 to calculate built-in dimensions.
     */
    public String deriveCds6( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the Creation Dimensional String Value #6 to calculate built-in dimensions.
     *
     * @param cds6 Creation Dimensional String Value #6 to calculate built-in dimensions.
     */
    public void setCds6( final String cds6 )
    {
        _cds6.set( cds6 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional String Value #6 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #6 Info).
     */
    public String getCds6Info()
    {
        if ( !_cds6Info.needUpdate() )
        {
            return _cds6Info.get();
        }
        return _cds6Info.setDerived( deriveCds6Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional String Value #6 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #6 Info).
     */
    public String deriveCds6Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional String Value #6 Info).
     *
     * @param cds6Info Description of what this value represents (Creation Dimensional String Value #6 Info).
     */
    public void setCds6Info( final String cds6Info )
    {
        _cds6Info.set( cds6Info );
    }

    /**
     * Returns Creation Dimensional String Value #7 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #7 to calculate built-in dimensions.
     */
    public String getCds7( final ExpressionContext context )
    {
        if ( _cds7.isEvaluated() )
        {
            return _cds7.evaluate( context );
        }
        else if ( !_cds7.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cds7.needUpdate() ) )
        {
            return _cds7.setDerived( deriveCds7( context ) );
        }
        return _cds7.get();
    }

    /**
     * Derives Creation Dimensional String Value #7 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #7 to calculate built-in dimensions.
     */
    public String deriveCds7( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the Creation Dimensional String Value #7 to calculate built-in dimensions.
     *
     * @param cds7 Creation Dimensional String Value #7 to calculate built-in dimensions.
     */
    public void setCds7( final String cds7 )
    {
        _cds7.set( cds7 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional String Value #7 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #7 Info).
     */
    public String getCds7Info()
    {
        if ( !_cds7Info.needUpdate() )
        {
            return _cds7Info.get();
        }
        return _cds7Info.setDerived( deriveCds7Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional String Value #7 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #7 Info).
     */
    public String deriveCds7Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional String Value #7 Info).
     *
     * @param cds7Info Description of what this value represents (Creation Dimensional String Value #7 Info).
     */
    public void setCds7Info( final String cds7Info )
    {
        _cds7Info.set( cds7Info );
    }

    /**
     * Returns Creation Dimensional String Value #8 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #8 to calculate built-in dimensions.
     */
    public String getCds8( final ExpressionContext context )
    {
        if ( _cds8.isEvaluated() )
        {
            return _cds8.evaluate( context );
        }
        else if ( !_cds8.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cds8.needUpdate() ) )
        {
            return _cds8.setDerived( deriveCds8( context ) );
        }
        return _cds8.get();
    }

    /**
     * Derives Creation Dimensional String Value #8 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #8 to calculate built-in dimensions.
     */
    public String deriveCds8( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the Creation Dimensional String Value #8 to calculate built-in dimensions.
     *
     * @param cds8 Creation Dimensional String Value #8 to calculate built-in dimensions.
     */
    public void setCds8( final String cds8 )
    {
        _cds8.set( cds8 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional String Value #8 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #8 Info).
     */
    public String getCds8Info()
    {
        if ( !_cds8Info.needUpdate() )
        {
            return _cds8Info.get();
        }
        return _cds8Info.setDerived( deriveCds8Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional String Value #8 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #8 Info).
     */
    public String deriveCds8Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional String Value #8 Info).
     *
     * @param cds8Info Description of what this value represents (Creation Dimensional String Value #8 Info).
     */
    public void setCds8Info( final String cds8Info )
    {
        _cds8Info.set( cds8Info );
    }

    /**
     * Returns Creation Dimensional String Value #9 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #9 to calculate built-in dimensions.
     */
    public String getCds9( final ExpressionContext context )
    {
        if ( _cds9.isEvaluated() )
        {
            return _cds9.evaluate( context );
        }
        else if ( !_cds9.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _cds9.needUpdate() ) )
        {
            return _cds9.setDerived( deriveCds9( context ) );
        }
        return _cds9.get();
    }

    /**
     * Derives Creation Dimensional String Value #9 to calculate built-in dimensions.
     *
     * @param context Expression context for evaluating expressions.
     * @return Creation Dimensional String Value #9 to calculate built-in dimensions.
     */
    public String deriveCds9( final ExpressionContext context )
    {
        return "";
    }

    /**
     * Specifies the Creation Dimensional String Value #9 to calculate built-in dimensions.
     *
     * @param cds9 Creation Dimensional String Value #9 to calculate built-in dimensions.
     */
    public void setCds9( final String cds9 )
    {
        _cds9.set( cds9 );
    }

    /**
     * Returns Description of what this value represents (Creation Dimensional String Value #9 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #9 Info).
     */
    public String getCds9Info()
    {
        if ( !_cds9Info.needUpdate() )
        {
            return _cds9Info.get();
        }
        return _cds9Info.setDerived( deriveCds9Info() );
    }

    /**
     * Derives Description of what this value represents (Creation Dimensional String Value #9 Info).
     *
     * @return Description of what this value represents (Creation Dimensional String Value #9 Info).
     */
    public String deriveCds9Info()
    {
        return "";
    }

    /**
     * Specifies the Description of what this value represents (Creation Dimensional String Value #9 Info).
     *
     * @param cds9Info Description of what this value represents (Creation Dimensional String Value #9 Info).
     */
    public void setCds9Info( final String cds9Info )
    {
        _cds9Info.set( cds9Info );
    }

    /**
     * Returns the parts that are frame parts but not prepared for use in a drawer front. Hence they
     * are to be applied to the construction or in the cabinet itself.
     *
     * @return Parts that are frame parts but not prepared for use in a drawer front.
     */
    public AugmentedList<PartDefinition> getParts()
    {
        if ( !_parts.needUpdate() )
        {
            // The aggregation itself is returned, not a copy, so callers see and can change the
            // live list.
            return _parts;
        }
        // Subclasses fill the list here. The base implementation adds nothing, so the list keeps
        // whatever it already holds.
        deriveParts();
        // updateDone clears the pending update and returns the list, so deriveParts runs once per
        // invalidation.
        return _parts.updateDone();
    }

    /**
     * Derives the parts that are frame parts but not prepared for use in a drawer front. Hence they
     * are to be applied to the construction or in the cabinet itself.
     */
    public void deriveParts()
    {
    }

    /**
     * Returns the parts for inside the glider.
     *
     * @return Parts for inside the glider.
     */
    public AugmentedList<PartDefinition> getGliderParts()
    {
        if ( !_gliderParts.needUpdate() )
        {
            return _gliderParts;
        }
        // Same pattern as getParts: subclasses fill the list, and the base leaves it unchanged.
        deriveGliderParts();
        return _gliderParts.updateDone();
    }

    /**
     * Derives the parts for inside the glider.
     */
    public void deriveGliderParts()
    {
    }

    /**
     * Returns the drawer front parts that can be applied to the front at any time.
     *
     * @return Drawer front parts that can be applied to the front at any time.
     */
    public AugmentedList<PartDefinition> getFrontParts()
    {
        if ( !_frontParts.needUpdate() )
        {
            return _frontParts;
        }
        // Same pattern as getParts: subclasses fill the list, and the base leaves it unchanged.
        deriveFrontParts();
        return _frontParts.updateDone();
    }

    /**
     * Derives the drawer front parts that can be applied to the front at any time.
     */
    public void deriveFrontParts()
    {
    }

    /**
     * Returns the drawer configuration options.
     *
     * @return Drawer configuration options.
     */
    public AugmentedList<Option> getDrawerOptions()
    {
        if ( !_drawerOptions.needUpdate() )
        {
            return _drawerOptions;
        }
        // Same pattern as getParts: subclasses fill the list, and the base leaves it unchanged.
        deriveDrawerOptions();
        return _drawerOptions.updateDone();
    }

    /**
     * Derives the drawer configuration options.
     */
    public void deriveDrawerOptions()
    {
    }

    /**
     * Returns the default options to use in the drawer. If not specified by the configurator, these default
     * options to use.
     *
     * @return Default options to use in the drawer.
     */
    public OptionSupport getDefaultOptions()
    {
        if ( !_defaultOptions.needUpdate() )
        {
            return _defaultOptions.get();
        }
        return _defaultOptions.setDerived( deriveDefaultOptions() );
    }

    /**
     * Derives the default options to use in the drawer. If not specified by the configurator, these default
     * options to use.
     *
     * @return Default options to use in the drawer.
     */
    public OptionSupport deriveDefaultOptions()
    {
        OptionSupport result;
        // An already stored value is kept on re-derivation, so an update never replaces an
        // existing options object.
        result = _defaultOptions.get();
        if ( result == null )
        {
            // Only when nothing is stored is a fresh options object created in this model, with no
            // parent.
            result = new OptionSupport( _model, null );
        }
        return result;
    }

    /**
     * Returns true if this drawer adds a price for hardware (drawer kit) to each drawer part.
     *
     * @return True if this drawer adds a price for hardware (drawer kit) to each drawer part.
     */
    public boolean isAddDrawerHardwarePrice()
    {
        if ( !_addDrawerHardwarePrice.needUpdate() )
        {
            return _addDrawerHardwarePrice.get();
        }
        return _addDrawerHardwarePrice.setDerived( deriveAddDrawerHardwarePrice() );
    }

    /**
     * Derives true if this drawer adds a price for hardware (drawer kit) to each drawer part.
     *
     * @return True if this drawer adds a price for hardware (drawer kit) to each drawer part.
     */
    public boolean deriveAddDrawerHardwarePrice()
    {
        return true;
    }

    /**
     * Specifies if this drawer adds a price for hardware (drawer kit) to each drawer part.
     *
     * @param addDrawerHardwarePrice If this drawer adds a price for hardware (drawer kit) to each drawer part.
     */
    public void setAddDrawerHardwarePrice( final boolean addDrawerHardwarePrice )
    {
        _addDrawerHardwarePrice.set( addDrawerHardwarePrice );
    }

    /**
     * Returns the optional list specifies specific prices for drawers based on the drawer options.
     * If a drawer option is matched within this list, the price component is applied for each
     * drawer in the cabinet. Options with empty values are always used. Options with 0 valued
     * price (amount) are only used when selected, else they are skipped.
     *
     * @return Optional list specifies specific prices for drawers based on the drawer options.
     */
    public AugmentedList<InteriorPriceComponent> getDrawerPriceComponents()
    {
        if ( !_drawerPriceComponents.needUpdate() )
        {
            return _drawerPriceComponents;
        }
        // Same pattern as getParts: subclasses fill the list, and the base leaves it unchanged.
        deriveDrawerPriceComponents();
        return _drawerPriceComponents.updateDone();
    }

    /**
     * Derives the optional list specifies specific prices for drawers based on the drawer options.
     * If a drawer option is matched within this list, the price component is applied for each
     * drawer in the cabinet. Options with empty values are always used. Options with 0 valued
     * price (amount) are only used when selected, else they are skipped.
     */
    public void deriveDrawerPriceComponents()
    {
    }

    /**
     * Returns true if this drawer system uses the panel price calculator.
     *
     * @return True if this drawer system uses the panel price calculator.
     */
    public boolean isPanelPriceCalculatorUsed()
    {
        if ( !_panelPriceCalculatorUsed.needUpdate() )
        {
            return _panelPriceCalculatorUsed.get();
        }
        return _panelPriceCalculatorUsed.setDerived( derivePanelPriceCalculatorUsed() );
    }

    /**
     * Derives true if this drawer system uses the panel price calculator.
     *
     * @return True if this drawer system uses the panel price calculator.
     */
    public boolean derivePanelPriceCalculatorUsed()
    {
        return true;
    }

    /**
     * Specifies if this drawer system uses the panel price calculator.
     *
     * @param panelPriceCalculatorUsed If this drawer system uses the panel price calculator.
     */
    public void setPanelPriceCalculatorUsed( final boolean panelPriceCalculatorUsed )
    {
        _panelPriceCalculatorUsed.set( panelPriceCalculatorUsed );
    }

    /**
     * Returns the optional list specifies specific prices for panels based on the main cabinet options.
     * If a cabinet option is matched within this list, the price component is applied for each
     * corresponding panel packet in the cabinet. Options with empty values are always used.
     * Options with 0 valued price (amount) are only used when selected, else they are skipped.
     *
     * @return Optional list specifies specific prices for panels based on the main cabinet options.
     */
    public AugmentedList<InteriorPriceComponent> getPanelPriceComponents()
    {
        if ( !_panelPriceComponents.needUpdate() )
        {
            return _panelPriceComponents;
        }
        // Same pattern as getParts: subclasses fill the list, and the base leaves it unchanged.
        derivePanelPriceComponents();
        return _panelPriceComponents.updateDone();
    }

    /**
     * Derives the optional list specifies specific prices for panels based on the main cabinet options.
     * If a cabinet option is matched within this list, the price component is applied for each
     * corresponding panel packet in the cabinet. Options with empty values are always used.
     * Options with 0 valued price (amount) are only used when selected, else they are skipped.
     */
    public void derivePanelPriceComponents()
    {
    }

    /**
     * Delegates entirely to the superclass; it is kept as an override point for the constructors.
     */
    protected void init( final ProductSettings parent )
    {
        super.init( parent );
    }

    /**
     * Delegates entirely to the superclass, passing the name along.
     */
    protected void init( final ProductSettings parent, final String name )
    {
        super.init( parent, name );
    }

    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        // Each name maps to its getter with a null context. The cached or freshly derived value is
        // returned, and no context-specific derivation takes place.
        switch ( fieldName )
        {
            case MINIMUM_BODY_SIZE:
                return getMinimumBodySize( null );
            case MAXIMUM_BODY_SIZE:
                return getMaximumBodySize( null );
            case MAXIMUM_WIDTH_DEPTH_RATIO:
                return getMaximumWidthDepthRatio( null );
            case MAXIMUM_FRONT_MASS_ABOVE_BODY:
                return getMaximumFrontMassAboveBody( null );
            case DRAWER_MASS_TO_SURFACE_AREA_RATIO:
                return getDrawerMassToSurfaceAreaRatio();
            case DISTANCE_TO_FRONT:
                return getDistanceToFront();
            case DAMPER_SYSTEM_NAME:
                return getDamperSystemName();
            case DAMPER_SYSTEM:
                return getDamperSystem();
            case FLOOR_MATERIAL_PREFERENCE:
                return getFloorMaterialPreference( null );
            case REAR_MATERIAL_PREFERENCE:
                return getRearMaterialPreference( null );
            case SIDE_MATERIAL_PREFERENCE:
                return getSideMaterialPreference( null );
            case FOLDED_SIDE_MATERIAL_PREFERENCE:
                return getFoldedSideMaterialPreference( null );
            case FOLDED_SIDE_PANEL_MOLD:
                return getFoldedSidePanelMold( null );
            case FRONT_MATERIAL_PREFERENCE:
                return getFrontMaterialPreference( null );
            case INNER_DRAWER_FRONT_MATERIAL_PREFERENCE:
                // A null panel here yields the cached value, or the "drawerSides" fallback when an
                // update is pending.
                return getInnerDrawerFrontMaterialPreference( null );
            case FRONT_CUSTOM_OPERATION_CONDITION:
                return isFrontCustomOperationCondition( null );
            case FRONT_CUSTOM_OPERATION_CODE:
                return getFrontCustomOperationCode( null );
            case REAR_CUSTOM_OPERATION_CONDITION:
                return isRearCustomOperationCondition( null );
            case REAR_CUSTOM_OPERATION_CODE:
                return getRearCustomOperationCode( null );
            case FLOOR_CUSTOM_OPERATION_CONDITION:
                return isFloorCustomOperationCondition( null );
            case FLOOR_CUSTOM_OPERATION_CODE:
                return getFloorCustomOperationCode( null );
            case FIXED_MATERIAL:
                return getFixedMaterial();
            case FIXED_MATERIAL2:
                return getFixedMaterial2();
            case FIXED_MATERIAL3:
                return getFixedMaterial3();
            case CREATE_PRODUCT:
                return isCreateProduct( null );
            case ASSEMBLED:
                return isAssembled();
            case PACKAGED:
                return isPackaged();
            case KEEP_DRAWER_KIT_WITH_PRODUCT:
                return isKeepDrawerKitWithProduct( null );
            case KEEP_GLIDERS_WITH_PRODUCT:
                return isKeepGlidersWithProduct( null );
            case PURCHASE_METHOD:
                return getPurchaseMethod( null );
            case DEPTH:
                return getDepth( null );
            case BOTTOM_OFFSET:
                return getBottomOffset( null );
            case GLIDER_FRONT_OFFSET:
                return getGliderFrontOffset( null );
            case GLIDER_REAR_OFFSET:
                return getGliderRearOffset( null );
            case BOX_SIDE_OFFSET:
                return getBoxSideOffset( null );
            case BOX_BOTTOM_OFFSET:
                return getBoxBottomOffset( null );
            case BOX_HEIGHT:
                return getBoxHeight( null );
            case BOX_TOP_OFFSET:
                return getBoxTopOffset( null );
            case BOX_DEPTH:
                return getBoxDepth( null );
            case BOX_REAR_OFFSET:
                return getBoxRearOffset( null );
            case FLOOR_PANEL_SIDE_OFFSET:
                return getFloorPanelSideOffset( null );
            case FLOOR_PANEL_OFFSET_BY_SIDE_PANEL:
                return isFloorPanelOffsetBySidePanel( null );
            case FLOOR_PANEL_FRONT_OFFSET:
                return getFloorPanelFrontOffset( null );
            case FLOOR_PANEL_REAR_OFFSET:
                return getFloorPanelRearOffset( null );
            case FLOOR_PANEL_OFFSET_BY_REAR_PANEL:
                return isFloorPanelOffsetByRearPanel( null );
            case FLOOR_PANEL_DEPTH:
                return getFloorPanelDepth( null );
            case FLOOR_PANEL_BOTTOM_OFFSET:
                return getFloorPanelBottomOffset( null );
            case FLOOR_PANEL_THICKNESS:
                return getFloorPanelThickness( null );
            case FLOOR_PANEL_MAXIMUM_THICKNESS:
                return getFloorPanelMaximumThickness( null );
            case REAR_PANEL_SIDE_OFFSET:
                return getRearPanelSideOffset( null );
            case REAR_PANEL_OFFSET_BY_SIDE_PANEL:
                return isRearPanelOffsetBySidePanel( null );
            case REAR_PANEL_REAR_OFFSET:
                return getRearPanelRearOffset( null );
            case REAR_PANEL_OFFSET_BY_THICKNESS:
                return isRearPanelOffsetByThickness( null );
            case REAR_PANEL_BOTTOM_OFFSET:
                return getRearPanelBottomOffset( null );
            case REAR_PANEL_HEIGHT:
                return getRearPanelHeight( null );
            case REAR_PANEL_TOP_OFFSET:
                return getRearPanelTopOffset( null );
            case REAR_PANEL_THICKNESS:
                return getRearPanelThickness( null );
            case REAR_PANEL_MAXIMUM_THICKNESS:
                return getRearPanelMaximumThickness( null );
            case REAR_PANEL_EDGEBAND_TOP:
                return isRearPanelEdgebandTop( null );
            case REAR_PANEL_EDGEBAND_BOTTOM:
                return isRearPanelEdgebandBottom( null );
            case SIDE_PANEL_SIDE_OFFSET:
                return getSidePanelSideOffset( null );
            case SIDE_PANEL_OFFSET_BY_THICKNESS:
                return isSidePanelOffsetByThickness( null );
            case SIDE_PANEL_FRONT_OFFSET:
                return getSidePanelFrontOffset( null );
            case SIDE_PANEL_REAR_OFFSET:
                return getSidePanelRearOffset( null );
            case SIDE_PANEL_DEPTH:
                return getSidePanelDepth( null );
            case SIDE_PANEL_BOTTOM_OFFSET:
                return getSidePanelBottomOffset( null );
            case SIDE_PANEL_HEIGHT:
                return getSidePanelHeight( null );
            case SIDE_PANEL_TOP_OFFSET:
                return getSidePanelTopOffset( null );
            case SIDE_PANEL_MAXIMUM_THICKNESS:
                return getSidePanelMaximumThickness( null );
            case SIDE_PANEL_EDGEBAND_TOP:
                return isSidePanelEdgebandTop( null );
            case SIDE_PANEL_EDGEBAND_BOTTOM:
                return isSidePanelEdgebandBottom( null );
            case SIDE_CUSTOM_OPERATION_CONDITION:
                return isSideCustomOperationCondition( null );
            case SIDE_CUSTOM_OPERATION_CODE:
                return getSideCustomOperationCode( null );
            case FRONT_PANEL_SIDE_OFFSET:
                return getFrontPanelSideOffset( null );
            case FRONT_PANEL_BOTTOM_OFFSET:
                return getFrontPanelBottomOffset( null );
            case FRONT_PANEL_HEIGHT:
                return getFrontPanelHeight( null );
            case FRONT_PANEL_MAXIMUM_THICKNESS:
                return getFrontPanelMaximumThickness( null );
            case FRONT_PANEL_THICKNESS:
                return getFrontPanelThickness( null );
            case DRAWER_AREA_FRONT_EXTENT_BELOW_SIDE:
                return getDrawerAreaFrontExtentBelowSide( null );
            case DRAWER_AREA_INNER_FRONT_EXTENT_BELOW_SIDE:
                return getDrawerAreaInnerFrontExtentBelowSide( null );
            case DRAWER_AREA_FRONT_EXTENT_BELOW_GLIDER:
                return getDrawerAreaFrontExtentBelowGlider( null );
            case DRAWER_AREA_INNER_DRAWER_FRONT_HEIGHT:
                return getDrawerAreaInnerDrawerFrontHeight( null );
            case DRAWER_AREA_SIDE_HEIGHT_DOUBLE:
                return getDrawerAreaSideHeightDouble( null );
            case DRAWER_AREA_SIDE_HEIGHT_SINGLE:
                return getDrawerAreaSideHeightSingle( null );
            case DRAWER_AREA_SIDE_HEIGHT_SINGLE_WITH_INNER:
                return getDrawerAreaSideHeightSingleWithInner( null );
            case DRAWER_AREA_SIDE_HEIGHT_INNER:
                return getDrawerAreaSideHeightInner( null );
            case DRAWER_AREA_MINIMUM_NORMAL_DRAWER_HEIGHT:
                return getDrawerAreaMinimumNormalDrawerHeight( null );
            case DRAWER_AREA_MINIMUM_LARGE_DRAWER_HEIGHT:
                return getDrawerAreaMinimumLargeDrawerHeight( null );
            case CDF1:
                return getCdf1( null );
            case CDF1INFO:
                return getCdf1Info();
            case CDF2:
                return getCdf2( null );
            case CDF2INFO:
                return getCdf2Info();
            case CDF3:
                return getCdf3( null );
            case CDF3INFO:
                return getCdf3Info();
            case CDF4:
                return getCdf4( null );
            case CDF4INFO:
                return getCdf4Info();
            case CDF5:
                return getCdf5( null );
            case CDF5INFO:
                return getCdf5Info();
            case CDF6:
                return getCdf6( null );
            case CDF6INFO:
                return getCdf6Info();
            case CDF7:
                return getCdf7( null );
            case CDF7INFO:
                return getCdf7Info();
            case CDF8:
                return getCdf8( null );
            case CDF8INFO:
                return getCdf8Info();
            case CDF9:
                return getCdf9( null );
            case CDF9INFO:
                return getCdf9Info();
            case CDI1:
                return getCdi1( null );
            case CDI1INFO:
                return getCdi1Info();
            case CDI2:
                return getCdi2( null );
            case CDI2INFO:
                return getCdi2Info();
            case CDI3:
                return getCdi3( null );
            case CDI3INFO:
                return getCdi3Info();
            case CDI4:
                return getCdi4( null );
            case CDI4INFO:
                return getCdi4Info();
            case CDI5:
                return getCdi5( null );
            case CDI5INFO:
                return getCdi5Info();
            case CDI6:
                return getCdi6( null );
            case CDI6INFO:
                return getCdi6Info();
            case CDI7:
                return getCdi7( null );
            case CDI7INFO:
                return getCdi7Info();
            case CDI8:
                return getCdi8( null );
            case CDI8INFO:
                return getCdi8Info();
            case CDI9:
                return getCdi9( null );
            case CDI9INFO:
                return getCdi9Info();
            case CDS1:
                return getCds1( null );
            case CDS1INFO:
                return getCds1Info();
            case CDS2:
                return getCds2( null );
            case CDS2INFO:
                return getCds2Info();
            case CDS3:
                return getCds3( null );
            case CDS3INFO:
                return getCds3Info();
            case CDS4:
                return getCds4( null );
            case CDS4INFO:
                return getCds4Info();
            case CDS5:
                return getCds5( null );
            case CDS5INFO:
                return getCds5Info();
            case CDS6:
                return getCds6( null );
            case CDS6INFO:
                return getCds6Info();
            case CDS7:
                return getCds7( null );
            case CDS7INFO:
                return getCds7Info();
            case CDS8:
                return getCds8( null );
            case CDS8INFO:
                return getCds8Info();
            case CDS9:
                return getCds9( null );
            case CDS9INFO:
                return getCds9Info();
            case PARTS:
                return getParts();
            case GLIDER_PARTS:
                return getGliderParts();
            case FRONT_PARTS:
                return getFrontParts();
            case DRAWER_OPTIONS:
                return getDrawerOptions();
            case DEFAULT_OPTIONS:
                return getDefaultOptions();
            case ADD_DRAWER_HARDWARE_PRICE:
                return isAddDrawerHardwarePrice();
            case DRAWER_PRICE_COMPONENTS:
                return getDrawerPriceComponents();
            case PANEL_PRICE_CALCULATOR_USED:
                return isPanelPriceCalculatorUsed();
            case PANEL_PRICE_COMPONENTS:
                return getPanelPriceComponents();
            default:
                // Names not handled here are delegated to the superclass, which may throw
                // NoSuchFieldException.
                return super.getFieldValue( fieldName );
        }
    }

    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        // The superclass references are collected first; this object's own references follow.
        super.getReferencedObjects( result, visited, filter );
        // Getters are called rather than reading fields directly, so collecting references may
        // trigger derivation and caching as a side effect.
        getReferencedObjects( result, visited, filter, getDamperSystem() );
        getReferencedObjects( result, visited, filter, getFixedMaterial() );
        getReferencedObjects( result, visited, filter, getFixedMaterial2() );
        getReferencedObjects( result, visited, filter, getFixedMaterial3() );
        // For the list fields this may run the derive methods if an update is pending.
        getReferencedObjects( result, visited, filter, getParts() );
        getReferencedObjects( result, visited, filter, getGliderParts() );
        getReferencedObjects( result, visited, filter, getFrontParts() );
        getReferencedObjects( result, visited, filter, getDrawerOptions() );
        // getDefaultOptions may create a new OptionSupport when none is stored, so this traversal
        // can add an object to the model.
        getReferencedObjects( result, visited, filter, getDefaultOptions() );
        getReferencedObjects( result, visited, filter, getDrawerPriceComponents() );
        getReferencedObjects( result, visited, filter, getPanelPriceComponents() );
    }
}
