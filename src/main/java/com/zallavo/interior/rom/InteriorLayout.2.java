package com.zallavo.interior.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialContext;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

/**
 * Declares the layout's properties as model fields. Each string constant holds the exact name
 * passed to its field's constructor, so renaming one without the other breaks lookups by name.
 * Fields marked EDITABLE are user input; DERIVED and AUTOMATIC ones are filled in from those
 * inputs and the sub-products.
 */
public class InteriorLayout extends Product
{
	/**
	 * Based on multiple input properties, the {@link MaterialContext} tracks which {@link DesignMaterialOption design material options} are valid and in which context they can be chosen.
	 */
	public final ReferenceValue<MaterialContext> _frontMaterialContext = new ReferenceValue<MaterialContext>(this, false, Protection.DERIVED, "frontMaterialContext");

	/**
	 * Inset fronts use a family of properties: an editable chosen material, a derived base
	 * material, an explicit-choice flag, a default, the set of valid design materials and an extra
	 * material. The overlay front, wall, end panel, rear and plinth groups use all or part of the
	 * same pattern.
	 */
	public final static String INSET_FRONT_MATERIAL = "insetFrontMaterial";

	/**
	 * Typed as the general Material, while the base, default and extra fields are
	 * BoardAndEdgebandMaterial. Code reading the choice cannot assume it is a board material.
	 */
	public final ReferenceValue<Material> _insetFrontMaterial = new ReferenceValue<Material>(this, false, Protection.EDITABLE, "insetFrontMaterial");

	public final static String INSET_FRONT_BASE_MATERIAL = "insetFrontBaseMaterial";

	/**
	 * Derived, so any value written here directly is not user input. Change _insetFrontMaterial
	 * instead.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _insetFrontBaseMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "insetFrontBaseMaterial");

	public final static String EXPLICIT_INSET_FRONT_BASE_MATERIAL = "explicitInsetFrontBaseMaterial";

	/**
	 * Kept apart from the material itself. A null or default-equal material alone cannot tell
	 * whether the user chose it.
	 */
	public final BooleanValue _explicitInsetFrontBaseMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitInsetFrontBaseMaterial");

	public final static String DEFAULT_INSET_FRONT_BASE_MATERIAL = "defaultInsetFrontBaseMaterial";

	/**
	 * Compared with or substituted for the inset base material when no explicit choice is
	 * recorded. Renaming the constant or the field breaks that pairing by name.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultInsetFrontBaseMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultInsetFrontBaseMaterial");

	public final static String INSET_FRONT_MATERIALS = "insetFrontMaterials";

	/**
	 * Holds the design materials valid for inset fronts. An editable choice outside this set is
	 * not guaranteed to be accepted.
	 */
	public final ReferenceValue<DesignMaterials> _insetFrontMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "insetFrontMaterials");

	public final static String INSET_FRONT_EXTRA_MATERIAL = "insetFrontExtraMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _insetFrontExtraMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "insetFrontExtraMaterial");

	/**
	 * The overlay-front group mirrors the inset-front group field for field. Keep the two in step
	 * when adding or removing a property.
	 */
	public final static String OVERLAY_FRONT_MATERIAL = "overlayFrontMaterial";

	public final ReferenceValue<Material> _overlayFrontMaterial = new ReferenceValue<Material>(this, false, Protection.EDITABLE, "overlayFrontMaterial");

	public final static String OVERLAY_FRONT_BASE_MATERIAL = "overlayFrontBaseMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontBaseMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "overlayFrontBaseMaterial");

	public final static String EXPLICIT_OVERLAY_FRONT_BASE_MATERIAL = "explicitOverlayFrontBaseMaterial";

	public final BooleanValue _explicitOverlayFrontBaseMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitOverlayFrontBaseMaterial");

	public final static String DEFAULT_OVERLAY_FRONT_BASE_MATERIAL = "defaultOverlayFrontBaseMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultOverlayFrontBaseMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultOverlayFrontBaseMaterial");

	public final static String OVERLAY_FRONT_MATERIALS = "overlayFrontMaterials";

	public final ReferenceValue<DesignMaterials> _overlayFrontMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "overlayFrontMaterials");

	public final static String OVERLAY_FRONT_EXTRA_MATERIAL = "overlayFrontExtraMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontExtraMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "overlayFrontExtraMaterial");

	/**
	 * Shared between inset and overlay fronts: one derived set, not one per front kind.
	 */
	public final static String FRONT_EXTRA_MATERIALS = "frontExtraMaterials";

	public final ReferenceValue<DesignMaterials> _frontExtraMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "frontExtraMaterials");

	/**
	 * The shelf, wall, end panel, rear and plinth materials are BoardAndEdgebandMaterial directly.
	 * Unlike the fronts, they have no separate base material.
	 */
	public final static String SHELF_MATERIAL = "shelfMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _shelfMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "shelfMaterial");

	public final static String EXPLICIT_SHELF_MATERIAL = "explicitShelfMaterial";

	public final BooleanValue _explicitShelfMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitShelfMaterial");

	public final static String SHELF_MATERIALS = "shelfMaterials";

	public final ReferenceValue<DesignMaterials> _shelfMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "shelfMaterials");

	/**
	 * An editable flag with no paired material field. It only switches behaviour and carries no
	 * material of its own.
	 */
	public static final String OUTER_WALLS_MAIN_MATERIAL = "outerWallsMainMaterial";

	public final BooleanValue _outerWallsMainMaterial = new BooleanValue(this, false, Protection.EDITABLE, "outerWallsMainMaterial");

	/**
	 * Wall material has an explicit flag and a valid set but no default field, unlike end panel,
	 * rear and plinth.
	 */
	public final static String WALL_MATERIAL = "wallMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _wallMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "wallMaterial");

	public final static String EXPLICIT_WALL_MATERIAL = "explicitWallMaterial";

	public final BooleanValue _explicitWallMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitWallMaterial");

	public final static String WALL_MATERIALS = "wallMaterials";

	public final ReferenceValue<DesignMaterials> _wallMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "wallMaterials");

	public final static String END_PANEL_MATERIAL = "endPanelMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _endPanelMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "endPanelMaterial");

	public final static String EXPLICIT_END_PANEL_MATERIAL = "explicitEndPanelMaterial";

	public final BooleanValue _explicitEndPanelMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitEndPanelMaterial");

	public final static String DEFAULT_END_PANEL_MATERIAL = "defaultEndPanelMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultEndPanelMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultEndPanelMaterial");

	public final static String END_PANEL_MATERIALS = "endPanelMaterials";

	public final ReferenceValue<DesignMaterials> _endPanelMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "endPanelMaterials");

	public final static String REAR_MATERIAL = "rearMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _rearMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "rearMaterial");

	public final static String EXPLICIT_REAR_MATERIAL = "explicitRearMaterial";

	public final BooleanValue _explicitRearMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitRearMaterial");

	public final static String DEFAULT_REAR_MATERIAL = "defaultRearMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultRearMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultRearMaterial");

	public final static String REAR_MATERIALS = "rearMaterials";

	public final ReferenceValue<DesignMaterials> _rearMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "rearMaterials");

	/**
	 * Indicates whether a plinth is possible.
	 */
	public final static String PLINTH_POSSIBLE = "plinthPossible";

	/**
	 * Derived possibility. It sits beside the derived _plinthEnabled and the editable height and
	 * system name, so user edits to those may not take effect while this is false.
	 */
	public final BooleanValue _plinthPossible = new BooleanValue(this, false, Protection.DERIVED, "plinthPossible");

	public final static String PLINTH_ENABLED = "plinthEnabled";

	public final BooleanValue _plinthEnabled = new BooleanValue(this, false, Protection.DERIVED, "plinthEnabled");

	/**
	 * The user picks the plinth system by name as a string. _plinthSystem holds the resolved
	 * derived object, so keep both names in step when renaming.
	 */
	public static final String PLINTH_SYSTEM_NAME = "plinthSystemName";

	/**
	 * Name of the currently selected {@link PlinthSystem}.
	 */
	public final StringValue _plinthSystemName = new StringValue(this, false, Protection.EDITABLE, "plinthSystemName");

	public final static String PLINTH_SYSTEM = "plinthSystem";

	/**
	 * The plinth system currently present.
	 */
	public final ReferenceValue<PlinthSystem> _plinthSystem = new ReferenceValue<PlinthSystem>(this, true, Protection.DERIVED, "plinthSystem");

	/**
	 * Current user-specified height for the plinth.
	 */
	public final static String PLINTH_HEIGHT = "plinthHeight";

	/**
	 * Editable float with no range enforced here. Limits, if any, come from the model that reads
	 * it.
	 */
	public final FloatValue _plinthHeight = new FloatValue(this, false, Protection.EDITABLE, "plinthHeight");

	public final static String PLINTH_MATERIAL = "plinthMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _plinthMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "plinthMaterial");

	public final static String EXPLICIT_PLINTH_MATERIAL = "explicitPlinthMaterial";

	public final BooleanValue _explicitPlinthMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitPlinthMaterial");

	public final static String DEFAULT_PLINTH_MATERIAL = "defaultPlinthMaterial";

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultPlinthMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultPlinthMaterial");

	/**
	 * Whether to use levelers.
	 */
	public final static String USE_LEVELERS = "useLevelers";

	public final BooleanValue _useLevelers = new BooleanValue(this, false, Protection.EDITABLE, "useLevelers");

	/**
	 * Three editable grip defaults exist: general, door and drawer. Each is an external reference
	 * to a database ArticleDSO rather than a model object.
	 */
	public final static String DEFAULT_CABINET_GRIP = "defaultCabinetGrip";

	public final ExternalReferenceValue<ArticleDSO> _defaultCabinetGrip = new ExternalReferenceValue<>(this, false, Protection.EDITABLE, "defaultCabinetGrip", ArticleDSO.class);

	/**
	 * Indicates whether doors require grips or not.
	 */
	public final static String DOOR_GRIP_REQUIRED = "doorGripRequired";

	/**
	 * Derived requirement flag. It sits beside the editable default door grip but does not itself
	 * select one.
	 */
	public final BooleanValue _doorGripRequired = new BooleanValue(this, false, Protection.DERIVED, "doorGripRequired");

	/**
	 * Indicates whether doors default to using grips.
	 */
	public final static String GRIP_PREFERRED_FOR_DOORS = "gripPreferredForDoors";

	public final BooleanValue _gripPreferredForDoors = new BooleanValue(this, false, Protection.DERIVED, "gripPreferredForDoors");

	/**
	 * Indicates whether drawers default to using grips.
	 */
	public final static String GRIP_PREFERRED_FOR_DRAWERS = "gripPreferredForDrawers";

	public final BooleanValue _gripPreferredForDrawers = new BooleanValue(this, false, Protection.DERIVED, "gripPreferredForDrawers");

	public final static String DEFAULT_CABINET_DOOR_GRIP = "defaultCabinetDoorGrip";

	public final ExternalReferenceValue<ArticleDSO> _defaultCabinetDoorGrip = new ExternalReferenceValue<>(this, false, Protection.EDITABLE, "defaultCabinetDoorGrip", ArticleDSO.class);

	/**
	 * Indicates whether drawers require grips or not.
	 */
	public final static String DRAWER_GRIP_REQUIRED = "drawerGripRequired";

	public final BooleanValue _drawerGripRequired = new BooleanValue(this, false, Protection.DERIVED, "drawerGripRequired");

	public final static String DEFAULT_CABINET_DRAWER_GRIP = "defaultCabinetDrawerGrip";

	public final ExternalReferenceValue<ArticleDSO> _defaultCabinetDrawerGrip = new ExternalReferenceValue<>(this, false, Protection.EDITABLE, "defaultCabinetDrawerGrip", ArticleDSO.class);

	/**
	 * Chosen by name as a string. _drawerSystem is the derived object matching that name.
	 */
	public final static String DEFAULT_FRONT_DRAWER_SYSTEM_NAME = "defaultFrontDrawerSystemName";

	/**
	 * This is a string containing the name of the {@link FrontDrawerSystem} to be used for all front drawers for the combined {@link CabinetLayoutProduct}.
	 */
	public final StringValue _defaultFrontDrawerSystemName = new StringValue(this, false, Protection.EDITABLE, "defaultFrontDrawerSystemName");

	public final static String DRAWER_SYSTEM = "drawerSystem";

	/**
	 * The {@link FrontDrawerSystem} to be used for all corresponding {@link FrontDrawerProxy}s in the {@link CabinetLayoutProduct}.
	 */
	public final ReferenceValue<FrontDrawerSystem> _drawerSystem = new ReferenceValue<FrontDrawerSystem>(this, true, Protection.DERIVED, "drawerSystem");

	public final static String DEFAULT_DRAWER_AREA_WALLS_ENABLED = "defaultDrawerAreaWallsEnabled";

	public final BooleanValue _defaultDrawerAreaWallsEnabled = new BooleanValue(this, false, Protection.EDITABLE, "defaultDrawerAreaWallsEnabled");

	/**
	 * The hinge and damper systems follow the same split: an editable name string and a derived
	 * single reference.
	 */
	public final static String DEFAULT_HINGE_SYSTEM_NAME = "defaultHingeSystemName";

	/**
	 * This is a string containing the name of the {@link HingeSystem} to be used for all doors for the combined {@link CabinetLayoutProduct}.
	 */
	public final StringValue _defaultHingeSystemName = new StringValue(this, false, Protection.EDITABLE, "defaultHingeSystemName");

	public final static String DEFAULT_DAMPER_SYSTEM_NAME = "defaultDamperSystemName";

	/**
	 * This is a string containing the name of the {@link DamperSystem} to be used for all corresponding {@link HingedProduct}s in the {@link CabinetLayoutProduct}.
	 */
	public final StringValue _defaultDamperSystemName = new StringValue(this, false, Protection.EDITABLE, "defaultDamperSystemName");

	public final static String HINGE_SYSTEM = "hingeSystem";

	/**
	 * The {@link HingeSystem} to be used for all corresponding {@link HingedProduct}s in the {@link CabinetLayoutProduct}. One only.
	 */
	public final ReferenceValue<HingeSystem> _hingeSystem = new ReferenceValue<HingeSystem>(this, true, Protection.DERIVED, "hingeSystem");

	public final static String DAMPER_SYSTEM = "damperSystem";

	/**
	 * The {@link DamperSystem} to be used for all corresponding {@link HingedProduct}s in the {@link CabinetLayoutProduct}. One only.
	 */
	public final ReferenceValue<DamperSystem> _damperSystem = new ReferenceValue<DamperSystem>(this, true, Protection.DERIVED, "damperSystem");

	/**
	 * Indicates that all sections in all {@link CabinetLayout}s have doors.
	 */
	public final static String ALL_SECTIONS_HAVE_DOORS = "allSectionsHaveDoors";

	public final BooleanValue _allSectionsHaveDoors = new BooleanValue(this, false, Protection.DERIVED, "allSectionsHaveDoors");

	public final static String COMBINED_CABINET_LAYOUT_PRODUCT = "combinedCabinetLayoutProduct";

	/**
	 * The single combined {@link CabinetLayoutProduct} for this closet.
	 */
	public final ReferenceValue<CombinedCabinetLayoutProduct> _combinedCabinetLayoutProduct = new ReferenceValue<CombinedCabinetLayoutProduct>(this, false, Protection.DERIVED, "combinedCabinetLayoutProduct");

	/**
	 * Aggregation of references to sub-products. The element template passed last has a null name
	 * because elements are addressed through the aggregation, not by their own name.
	 */
	public final static String CABINET_LAYOUTS = "cabinetLayouts";

	/**
	 * Sub-products to be regarded to define R2 content for this R1 product.
	 */
	public final RomAggregation<CabinetLayout> _cabinetLayouts = new RomAggregation<CabinetLayout>(this, true, Protection.AUTOMATIC, "cabinetLayouts", new ReferenceValue<CabinetLayout>(this, false, Protection.AUTOMATIC, null));

	/**
	 * The number of registered cabinets.
	 */
	public final static String NUMBER_OF_CABINETS = "numberOfCabinets";

	/**
	 * The counts in this group are derived from the aggregated layouts, so writing them directly
	 * has no lasting meaning.
	 */
	public final IntValue _numberOfCabinets = new IntValue(this, false, Protection.DERIVED, "numberOfCabinets");

	/**
	 * The number of registered corner cabinets.
	 */
	public final static String NUMBER_OF_CORNER_CABINETS = "numberOfCornerCabinets";

	public final IntValue _numberOfCornerCabinets = new IntValue(this, false, Protection.DERIVED, "numberOfCornerCabinets");

	/**
	 * Indicates whether an existing {@link CabinetLayout} is included.
	 */
	public final static String CABINET_PRESENT = "cabinetPresent";

	public final BooleanValue _cabinetPresent = new BooleanValue(this, false, Protection.DERIVED, "cabinetPresent");

	public final static String NUMBER_OF_SEPARATE_PANELS = "numberOfSeparatePanels";

	public final IntValue _numberOfSeparatePanels = new IntValue(this, false, Protection.DERIVED, "numberOfSeparatePanels");

	/**
	 * Indicates whether an existing {@link InteriorPortalLayout} is included.
	 */
	public final static String PORTAL_LAYOUT_PRESENT = "portalLayoutPresent";

	public final BooleanValue _portalLayoutPresent = new BooleanValue(this, false, Protection.DERIVED, "portalLayoutPresent");

	public final static String COMBINED_PORTAL_LAYOUT_PRODUCT = "combinedPortalLayoutProduct";

	/**
	 * The single combined {@link CombinedPortalLayoutProduct} for this closet.
	 */
	public final ReferenceValue<CombinedPortalLayoutProduct> _combinedPortalLayoutProduct = new ReferenceValue<CombinedPortalLayoutProduct>(this, false, Protection.DERIVED, "combinedPortalLayoutProduct");

	/**
	 * Same aggregation pattern as _cabinetLayouts, for portal layouts.
	 */
	public final static String PORTAL_LAYOUTS = "portalLayouts";

	/**
	 * Sub-products to be regarded to define R2 content for this R1 product.
	 */
	public final RomAggregation<InteriorPortalLayout> _portalLayouts = new RomAggregation<InteriorPortalLayout>(this, true, Protection.AUTOMATIC, "portalLayouts", new ReferenceValue<InteriorPortalLayout>(this, false, Protection.AUTOMATIC, null));

	/**
	 * The number of portal elements.
	 */
	public final static String NUMBER_OF_PORTAL_ELEMENTS = "numberOfPortalElements";

	public final IntValue _numberOfPortalElements = new IntValue(this, false, Protection.DERIVED, "numberOfPortalElements");

	/**
	 * The number of doors that are part of swing doors. This count excludes the number of sliding door systems.
	 */
	public final static String NUMBER_OF_DOORS = "numberOfDoors";

	public final IntValue _numberOfDoors = new IntValue(this, false, Protection.DERIVED, "numberOfDoors");

	/**
	 * The total number of doors that are part of sliding door systems.
	 */
	public final static String NUMBER_OF_SLIDING_DOORS = "numberOfSlidingDoors";

	public final IntValue _numberOfSlidingDoors = new IntValue(this, false, Protection.DERIVED, "numberOfSlidingDoors");

	/**
	 * The distinct part definitions used for this layout.
	 */
	public final static String PARTS = "parts";

	/**
	 * Distinct part definitions. _partUsages holds where and how often each is used, so the two
	 * are read together.
	 */
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>(this, true, Protection.AUTOMATIC, "parts", new ReferenceValue<PartDefinition>(this, false, Protection.AUTOMATIC, null));

	/**
	 * The part usages for this layout.
	 */
	public final static String PART_USAGES = "partUsages";

	public final RomAggregation<PartUsage> _partUsages = new RomAggregation<PartUsage>(this, true, Protection.AUTOMATIC, "partUsages", new ReferenceValue<PartUsage>(this, false, Protection.AUTOMATIC, null));

	/**
	 * Options available for {@link Product}, if any.
	 */
	public final static String OPTIONS = "options";

	public final ReferenceValue<OptionSupport> _options = new ReferenceValue<OptionSupport>(this, false, Protection.DERIVED, "options");

	/**
	 * Mass and volume have no name constant. Refer to them by the literal names "mass" and
	 * "volume".
	 */
	public final FloatValue _mass = new FloatValue(this, false, Protection.DERIVED, "mass");

	public final FloatValue _volume = new FloatValue(this, false, Protection.DERIVED, "volume");

	/**
	 * The width (x), depth (y) and height (z) for the whole layout.
	 */
	public final static String DIMENSIONS = "dimensions";

	/**
	 * Dimensions as one vector: x is width, y is depth, z is height. The _dx, _dy and _dz fields
	 * hold the same axes as separate floats, with no name constants.
	 */
	public final Vector3dValue _dimensions = new Vector3dValue(this, false, Protection.DERIVED, "dimensions");

	public final FloatValue _dx = new FloatValue(this, false, Protection.DERIVED, "dx");

	public final FloatValue _dy = new FloatValue(this, false, Protection.DERIVED, "dy");

	public final FloatValue _dz = new FloatValue(this, false, Protection.DERIVED, "dz");

	/**
	 * Indication whether current design only has a single section and a single track.
	 */
	public final static String SINGLE_SECTION_SINGLE_TRACK = "singleSectionSingleTrack";

	public final BooleanValue _singleSectionSingleTrack = new BooleanValue(this, false, Protection.DERIVED, "singleSectionSingleTrack");

	/**
	 * The number of grid holes.
	 */
	public final static String GRID_HOLE_COUNT = "gridHoleCount";

	/**
	 * Editable integer with no range enforced here. A negative or zero count is not rejected at
	 * this level.
	 */
	public final IntValue _gridHoleCount = new IntValue(this, false, Protection.EDITABLE, "gridHoleCount");

	/**
	 * The minimum section height for all cabinet layouts for this product.
	 */
	public final static String MINIMUM_SECTION_HEIGHT = "minimumSectionHeight";

	/**
	 * Derived bounds over all cabinet layouts of this product. They are not stored per layout.
	 */
	public final FloatValue _minimumSectionHeight = new FloatValue(this, false, Protection.DERIVED, "minimumSectionHeight");

	/**
	 * The maximum possible section height for all cabinet layouts for this layout.
	 */
	public final static String MAXIMUM_SECTION_HEIGHT = "maximumSectionHeight";

	public final FloatValue _maximumSectionHeight = new FloatValue(this, false, Protection.DERIVED, "maximumSectionHeight");

	/**
	 * A name constant declared without a matching field in this class.
	 */
	public final static String HAS_OVERLAY_FRONTS = "hasOverlayFronts";

}
