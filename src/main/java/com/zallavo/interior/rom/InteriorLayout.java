/*
 * Models a complete interior layout as a top-level product in a ROM model, holding user-editable
 * choices, derived values and automatic aggregations as field objects that the constructor
 * registers. Every getter follows one lazy pattern: when the field does not need an update it
 * returns the stored value, otherwise it calls the matching derive method, stores the result with
 * setDerived and returns it. Derivations chain from the product line through its product settings
 * and interior settings to the chosen interior, door, plinth, hinge, damper and drawer systems,
 * and from there to the sections, cabinets and portal layouts. check() runs repair steps that
 * revert invalid explicit values to their derived form and throws RomException for violations it
 * cannot repair. getFieldValue maps field names to the same getters, and getReferencedObjects
 * walks the referenced ROM objects through them.
 */
package com.zallavo.interior.rom;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CabinetConstruction;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.BinaryExpression;
import com.rentario.propertyeditors.expression.ConstantExpression;
import com.rentario.propertyeditors.expression.FieldAccess;
import com.rentario.propertyeditors.expression.MethodCall;
import com.rentario.propertyeditors.expression.ParamExpression;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;
import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.CompositeMaterial;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.HardwareCatalog;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.LayeredPanelComposite;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialContext;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PanelComposite;
import com.zallavo.product.rom.PanelCompositePart;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.StaticPartUsage;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.Visitor;
import com.zallavo.product.rom.VolumeVisitor;
import java.util.Collection;

/**
 * Interior layout product.
 */
public class InteriorLayout
	extends Product
{
	/**
	 * Holds the same literal that deriveType returns, so the two must change together if the
	 * product type string ever changes.
	 */
	public static final String PRODUCT_TYPE = "interiorLayout";

	/**
	 * Construct ROM.
	 *
	 * @param model ROM model.
	 */
	public InteriorLayout( final RomModel<?> model )
	{
		// The base Product constructor runs first, so the inherited fields exist before the fields
		// of this class are added below.
		super( model );

		// Each field declared further down is registered here in a fixed order; when a field is
		// added, the existing pattern also gives it a case in getFieldValue and, for references, a
		// line in getReferencedObjects.
		addField( _type );
		addField( _productLine );
		addField( _productSettings );
		addField( _panelSettings );
		addField( _parentProduct );
		addField( _p2p );

		// Fields that steer cabinet construction, rear systems, grooves and cabinet size limits
		// follow; most of them derive from the interior system or the product settings.
		addField( _addDoors );
		addField( _addCabinets );
		addField( _cabinetConstruction );
		addField( _defaultCabinetRearSystemName );
		addField( _defaultCornerCabinetRearSystemName );
		addField( _defaultCabinetRearSystem );
		addField( _defaultCornerCabinetRearSystem );
		addField( _defaultGrooveSystemName );
		addField( _spaceUnderCabinetInterior );
		addField( _preferEdgebandOnTop );
		addField( _defaultGrooveSystem );
		addField( _addRearWalls );
		addField( _dampers );
		addField( _defaultCabinetHeight );
		addField( _minimumCabinetHeight );
		addField( _maximumCabinetHeight );
		addField( _defaultCabinetTopOffset );
		addField( _defaultCabinetSlopedTopOffset );
		addField( _defaultCabinetDepth );
		addField( _minimumCabinetDepth );
		addField( _maximumCabinetDepth );
		addField( _minimumCabinetLayoutReservedLeft );
		addField( _minimumCabinetLayoutReservedRight );
		addField( _fixedCabinetDimensions );
		addField( _snappingGridName );
		addField( _snappingGrid );
		addField( _drillingGrid );
		addField( _sections );
		addField( _firstSectionWithDoors );
		addField( _numberOfSections );
		addField( _extraPanels );
		addField( _interiorSettings );
		addField( _doorSystemName );
		addField( _doorSystemInfo );
		addField( _doorSystem );
		addField( _doorSystemVariantName );
		addField( _doorSystemVariant );
		addField( _slidingDoorTrackCount );
		addField( _configureDoorsIndividually );
		addField( _useLeadingDoorProperties );

		// The interior system name and system are registered after the door fields, although many
		// cabinet defaults above derive from the interior system when read.
		addField( _interiorSystemName );
		addField( _interiorSystem );

		addField( _defaultCompartmentWidth );

		// Material fields come in groups: an editable material, an explicit flag that compares it
		// with its default, an optional default, and a DesignMaterials set used to find matching
		// materials.
		addField( _mainMaterial );
		addField( _mainMaterials );
		addField( _frontMaterial );
		addField( _explicitFrontMaterial );
		addField( _defaultFrontMaterial );
		addField( _frontMaterials );
		addField( _frontMaterialContext );
		addField( _insetFrontMaterial );
		addField( _insetFrontBaseMaterial );
		addField( _explicitInsetFrontBaseMaterial );
		addField( _defaultInsetFrontBaseMaterial );
		addField( _insetFrontMaterials );
		addField( _insetFrontExtraMaterial );
		addField( _overlayFrontMaterial );
		addField( _overlayFrontBaseMaterial );
		addField( _explicitOverlayFrontBaseMaterial );
		addField( _defaultOverlayFrontBaseMaterial );
		addField( _overlayFrontMaterials );
		addField( _overlayFrontExtraMaterial );
		addField( _frontExtraMaterials );
		addField( _shelfMaterial );
		addField( _explicitShelfMaterial );
		addField( _shelfMaterials );
		addField( _outerWallsMainMaterial );
		addField( _wallMaterial );
		addField( _explicitWallMaterial );
		addField( _wallMaterials );
		addField( _endPanelMaterial );
		addField( _explicitEndPanelMaterial );
		addField( _defaultEndPanelMaterial );
		addField( _endPanelMaterials );
		addField( _rearMaterial );
		addField( _explicitRearMaterial );
		addField( _defaultRearMaterial );
		addField( _rearMaterials );

		// Plinth fields depend on one another: plinthPossible gates plinthSystem, which in turn
		// drives plinthHeight, plinthMaterial and useLevelers.
		addField( _plinthPossible );
		addField( _plinthEnabled );
		addField( _plinthSystemName );
		addField( _plinthSystem );
		addField( _plinthHeight );
		addField( _plinthMaterial );
		addField( _explicitPlinthMaterial );
		addField( _defaultPlinthMaterial );
		addField( _useLevelers );

		// Grip fields and the drawer, hinge and damper systems; the grip preferences derive from
		// those systems.
		addField( _defaultCabinetGrip );
		addField( _doorGripRequired );
		addField( _gripPreferredForDoors );
		addField( _gripPreferredForDrawers );
		addField( _defaultCabinetDoorGrip );
		addField( _drawerGripRequired );
		addField( _defaultCabinetDrawerGrip );
		addField( _defaultFrontDrawerSystemName );
		addField( _drawerSystem );
		addField( _defaultDrawerAreaWallsEnabled );
		addField( _defaultHingeSystemName );
		addField( _defaultDamperSystemName );
		addField( _hingeSystem );
		addField( _damperSystem );

		addField( _allSectionsHaveDoors );

		// Aggregates and counts that are computed by walking the sections.
		addField( _combinedCabinetLayoutProduct );
		addField( _cabinetLayouts );
		addField( _numberOfCabinets );
		addField( _numberOfCornerCabinets );
		addField( _cabinetPresent );

		addField( _numberOfSeparatePanels );

		addField( _portalLayoutPresent );
		addField( _combinedPortalLayoutProduct );
		addField( _portalLayouts );
		addField( _numberOfPortalElements );
		addField( _numberOfDoors );
		addField( _numberOfSlidingDoors );

		// Part, option, mass, volume and dimension fields; mass and volume are computed with
		// visitors through accept.
		addField( _parts );
		addField( _partUsages );
		addField( _options );
		addField( _mass );
		addField( _volume );
		addField( _dimensions );
		addField( _dx );
		addField( _dy );
		addField( _dz );

		addField( _singleSectionSingleTrack );
		addField( _gridHoleCount );

		addField( _minimumSectionHeight );
		addField( _maximumSectionHeight );

		addField( _hasOverlayFronts );
		addField( _hasInsetFronts );

		addField( _floorCeilingFrontOffset );
		addField( _floorInsetBottom );
		addField( _ceilingInsetTop );
		addField( _insetWallFrontOffset );

		addField( _defaultConnectionSystemName );
	}

	/**
	 * Construct ROM from parent.
	 *
	 * @param model  ROM model.
	 * @param parent Parent ROM.
	 */
	public InteriorLayout( final RomModel<?> model , @Nullable final nobody parent )
	{
		// When a parent is given, the model is taken from the parent's getROM() and the model
		// argument is not used; init(parent) runs only after the delegated constructor has
		// registered every field.
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Perform consistency check.
	 *
	 * @throws RomException if an inconsistency is detected.
	 */
	@Override
	protected void check()
		throws RomException
	{
		// Base checks run first; the steps below then run in this order, and several of them read
		// values that an earlier step may just have reverted, such as the door system that is
		// checked before its variant.
		super.check();

		// The first steps only revert explicit values that no longer fit, through toDerived; only
		// check_gridHoleCount, check_heightDeviation and check_validationRules can throw
		// RomException.
		check_dampers();
		check_doorSystem();
		check_doorSystemVariant();
		check_slidingDoorTrackCount();
		check_interiorSystem();
		check_plinthSystemName();
		check_plinthHeight();
		// check_gridHoleCount reverts an invalid count first and throws only when the derived
		// count is still not an allowed choice.
		check_gridHoleCount();
		check_heightDeviation();
		check_validationRules();
	}

	/**
	 * This catalog key is built from the string form of the GRIP enum constant; the door and
	 * drawer grip derivations below pass their "doorGrip" and "drawerGrip" keys as literals rather
	 * than through the two constants that follow.
	 */
	public static final String GRIP_HARDWARE_CATALOG = HardwareArticle.Type.GRIP + "";
	public static final String DOOR_GRIP_HARDWARE_CATALOG = "doorGrip";
	public static final String DRAWER_GRIP_HARDWARE_CATALOG = "drawerGrip";

	/**
	 * The product's type.
	 */
	public final StringValue _type = new StringValue( this , false , FieldValue.Protection.DERIVED  , "type" );

	/**
	 * The associated product line.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE  , "productLine" , ProductLine.class );

	/**
	 * Settings that apply to all products of a certain type.
	 */
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , "productSettings" );

	/**
	 * Also used as the field name of _panelSettings, unlike most fields here, whose names are
	 * repeated as literals.
	 */
	public static final String PANEL_SETTINGS = "panelSettings";

	/**
	 * ROM with panel settings.
	 */
	public final ReferenceValue< PanelSettings > _panelSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, PANEL_SETTINGS );

	/**
	 * The parent product.
	 */
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , "parentProduct" );

	/**
	 * Parent to product matrix.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED  , "p2p" );

	/**
	 * Add doors to the interior layout?
	 */
	public static final String ADD_DOORS = "addDoors";
	/**
	 * Editable flag whose derived default is always true, from deriveAddDoors.
	 */
	public final BooleanValue _addDoors = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , ADD_DOORS );

	/**
	 * Add cabinets to the interior layout?
	 */
	public static final String ADD_CABINETS = "addCabinets";
	/**
	 * Editable flag whose derived default is always true, from deriveAddCabinets.
	 */
	public final BooleanValue _addCabinets = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , ADD_CABINETS );

	/**
	 * Construction method used for the cabinets.
	 */
	public static final String CABINET_CONSTRUCTION = "cabinetConstruction";
	/**
	 * Derives from the interior system for this layout, or VERTICAL when no interior system is
	 * found.
	 */
	public final EnumValue<CabinetConstruction> _cabinetConstruction = new EnumValue<>( this , false , FieldValue.Protection.EDITABLE  , CABINET_CONSTRUCTION , CabinetConstruction.class );

	/**
	 * Default rear system name to use for cabinets.
	 */
	public static final String DEFAULT_CABINET_REAR_SYSTEM_NAME = "defaultCabinetRearSystemName";
	/**
	 * Derives to the empty string; the rear system lookup then also receives the product settings'
	 * default name as a fallback argument.
	 */
	public final StringValue _defaultCabinetRearSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , DEFAULT_CABINET_REAR_SYSTEM_NAME );

	/**
	 * Default rear system name to use for cabinets in corners.
	 */
	public static final String DEFAULT_CORNER_CABINET_REAR_SYSTEM_NAME = "defaultCornerCabinetRearSystemName";
	/**
	 * Derives to the empty string; deriveDefaultCornerCabinetRearSystem builds its own fallback
	 * chain for the corner case.
	 */
	public final StringValue _defaultCornerCabinetRearSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , DEFAULT_CORNER_CABINET_REAR_SYSTEM_NAME );

	/**
	 * Default rear system for cabinets.
	 */
	public static final String DEFAULT_CABINET_REAR_SYSTEM = "defaultCabinetRearSystem";
	/**
	 * Resolved from the name above by deriveDefaultCabinetRearSystem; it also feeds the space
	 * under the interior, rear walls, plinth possibility and the default rear material.
	 */
	public final ReferenceValue<CabinetRearSystem> _defaultCabinetRearSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DEFAULT_CABINET_REAR_SYSTEM );

	/**
	 * Default rear system for cabinets in corners.
	 */
	public static final String DEFAULT_CORNER_CABINET_REAR_SYSTEM = "defaultCornerCabinetRearSystem";
	/**
	 * Resolved by deriveDefaultCornerCabinetRearSystem, which can fall back to the name of the
	 * regular default rear system.
	 */
	public final ReferenceValue<CabinetRearSystem> _defaultCornerCabinetRearSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DEFAULT_CORNER_CABINET_REAR_SYSTEM );

	/**
	 * Default groove system name to use for cabinets.
	 */
	public static final String DEFAULT_GROOVE_SYSTEM_NAME = "defaultGrooveSystemName";
	/**
	 * Derives to the empty string, which leads deriveDefaultGrooveSystem to the product settings'
	 * default groove system whenever the lookup finds nothing.
	 */
	public final StringValue _defaultGrooveSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , DEFAULT_GROOVE_SYSTEM_NAME );

	/**
	 * Space under the cabinet interior.
	 */
	public static final String SPACE_UNDER_CABINET_INTERIOR = "spaceUnderCabinetInterior";
	/**
	 * Integer value; derives from the default cabinet rear system, or 0 when there is none.
	 */
	public final IntValue _spaceUnderCabinetInterior = new IntValue( this , false , FieldValue.Protection.EDITABLE  , SPACE_UNDER_CABINET_INTERIOR );

	/**
	 * Whether an edge band on top is preferred.
	 */
	public static final String PREFER_EDGEBAND_ON_TOP = "preferEdgebandOnTop";
	/**
	 * Derives from the product settings' default edge band preference.
	 */
	public final BooleanValue _preferEdgebandOnTop = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , PREFER_EDGEBAND_ON_TOP );

	/**
	 * Default groove system for cabinets.
	 */
	public static final String DEFAULT_GROOVE_SYSTEM = "defaultGrooveSystem";
	/**
	 * Resolved by name first, then falls back to the product settings' default groove system.
	 */
	public final ReferenceValue<GrooveSystem> _defaultGrooveSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DEFAULT_GROOVE_SYSTEM );

	/**
	 * Add rear walls to the cabinets?
	 */
	public static final String ADD_REAR_WALLS = "addRearWalls";
	/**
	 * Derives to true only when a default cabinet rear system exists and the interior system also
	 * says rear walls are added.
	 */
	public final BooleanValue _addRearWalls = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , ADD_REAR_WALLS );

	/**
	 * Add dampers?
	 */
	public static final String DAMPERS = "dampers";
	/**
	 * Derives to true only when the door system supports and prefers dampers; check_dampers
	 * reverts an explicit true if the door system no longer supports them.
	 */
	public final BooleanValue _dampers = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , DAMPERS );

	/**
	 * The default, minimum and maximum cabinet height.
	 */
	public static final String DEFAULT_CABINET_HEIGHT = "defaultCabinetHeight";
	/**
	 * All three heights derive from the interior system; without one, the default height is 2200.0
	 * while the minimum and maximum fall back to 0.0.
	 */
	public final FloatValue _defaultCabinetHeight = new FloatValue( this , false , FieldValue.Protection.DERIVED  , DEFAULT_CABINET_HEIGHT );
	public static final String MINIMUM_CABINET_HEIGHT = "minimumCabinetHeight";
	public final FloatValue _minimumCabinetHeight = new FloatValue( this , false , FieldValue.Protection.DERIVED  , MINIMUM_CABINET_HEIGHT );
	public static final String MAXIMUM_CABINET_HEIGHT = "maximumCabinetHeight";
	public final FloatValue _maximumCabinetHeight = new FloatValue( this , false , FieldValue.Protection.DERIVED  , MAXIMUM_CABINET_HEIGHT );

	/**
	 * The default top offset for cabinets.
	 */
	public static final String DEFAULT_CABINET_TOP_OFFSET = "defaultCabinetTopOffset";
	/**
	 * Derives from the interior system, or 0.0 when there is none.
	 */
	public final FloatValue _defaultCabinetTopOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED  , DEFAULT_CABINET_TOP_OFFSET );

	/**
	 * The default sloped top offset for cabinets.
	 */
	public static final String DEFAULT_CABINET_SLOPED_TOP_OFFSET = "defaultCabinetSlopedTopOffset";
	/**
	 * Derives from the interior system, or 0.0 when there is none.
	 */
	public final FloatValue _defaultCabinetSlopedTopOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED  , DEFAULT_CABINET_SLOPED_TOP_OFFSET );

	/**
	 * The default, minimum and maximum cabinet depth.
	 */
	public static final String DEFAULT_CABINET_DEPTH = "defaultCabinetDepth";
	/**
	 * The depth fallbacks differ from the height ones: without an interior system the default is
	 * 600.0 and the minimum and maximum are 0.0.
	 */
	public final FloatValue _defaultCabinetDepth = new FloatValue( this , false , FieldValue.Protection.DERIVED  , DEFAULT_CABINET_DEPTH );
	public static final String MINIMUM_CABINET_DEPTH = "minimumCabinetDepth";
	public final FloatValue _minimumCabinetDepth = new FloatValue( this , false , FieldValue.Protection.DERIVED  , MINIMUM_CABINET_DEPTH );
	public static final String MAXIMUM_CABINET_DEPTH = "maximumCabinetDepth";
	public final FloatValue _maximumCabinetDepth = new FloatValue( this , false , FieldValue.Protection.DERIVED  , MAXIMUM_CABINET_DEPTH );

	/**
	 * Minimum space reserved for cabinet layouts at the left and right side.
	 */
	public static final String MINIMUM_CABINET_LAYOUT_RESERVED_LEFT = "minimumCabinetLayoutReservedLeft";
	/**
	 * Both reserved widths derive from the interior system and fall back to 0 without one.
	 */
	public final FloatValue _minimumCabinetLayoutReservedLeft = new FloatValue( this , false , FieldValue.Protection.DERIVED  , MINIMUM_CABINET_LAYOUT_RESERVED_LEFT );
	public static final String MINIMUM_CABINET_LAYOUT_RESERVED_RIGHT = "minimumCabinetLayoutReservedRight";
	public final FloatValue _minimumCabinetLayoutReservedRight = new FloatValue( this , false , FieldValue.Protection.DERIVED  , MINIMUM_CABINET_LAYOUT_RESERVED_RIGHT );

	/**
	 * Indicates whether cabinet dimensions are fixed (true) or configurable (false).
	 */
	public static final String FIXED_CABINET_DIMENSIONS = "fixedCabinetDimensions";
	/**
	 * Derived default comes from the interior system's isDefaultFixedCabinetDimensions, or false
	 * without an interior system.
	 */
	public final BooleanValue _fixedCabinetDimensions = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , FIXED_CABINET_DIMENSIONS );

	/**
	 * Name of snapping grid.
	 */
	public static final String SNAPPING_GRID_NAME = "snappingGridName";
	/**
	 * Derives to the name of the first snapping grid in the interior settings, or the empty string
	 * when that list is empty.
	 */
	public final StringValue _snappingGridName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , SNAPPING_GRID_NAME );

	/**
	 * The snapping grid.
	 */
	public static final String SNAPPING_GRID = "snappingGrid";
	/**
	 * Looked up by name in the interior settings; its default grid hole count and shelf carrier
	 * choices drive the grid hole count and its check.
	 */
	public final ReferenceValue<SnappingGrid> _snappingGrid = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , SNAPPING_GRID );

	/**
	 * The grid used for drilling.
	 */
	public static final String DRILLING_GRID = "drillingGrid";
	/**
	 * Derives to the first snapping grid of the interior settings, regardless of snappingGridName,
	 * or null when there are no grids.
	 */
	public final ReferenceValue<SnappingGrid> _drillingGrid = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DRILLING_GRID );

	/**
	 * The various sections.
	 */
	public static final String SECTIONS = "sections";
	/**
	 * Section list with AUTOMATIC protection; deriveSections adds nothing, so getSections keeps
	 * the current contents and only calls updateDone.
	 */
	public final RomAggregation<InteriorSection> _sections = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC  , SECTIONS , new ReferenceValue<InteriorSection>( this , false , FieldValue.Protection.AUTOMATIC  , null ) );

	/**
	 * The first section with doors.
	 */
	public static final String FIRST_SECTION_WITH_DOORS = "firstSectionWithDoors";
	/**
	 * Derives to the first section in list order that has a door configuration.
	 */
	public final ReferenceValue<InteriorSection> _firstSectionWithDoors = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , FIRST_SECTION_WITH_DOORS );

	/**
	 * Number of sections.
	 */
	public static final String NUMBER_OF_SECTIONS = "numberOfSections";
	/**
	 * Derived as the size of the sections list.
	 */
	public final IntValue _numberOfSections = new IntValue( this , false , FieldValue.Protection.DERIVED  , NUMBER_OF_SECTIONS );

	/**
	 * Extra panels in the interior layout.
	 */
	public static final String EXTRA_PANELS = "extraPanels";
	/**
	 * Extra panel list; deriveExtraPanels adds nothing, so getExtraPanels keeps the current
	 * contents.
	 */
	public final RomAggregation<ExtraPanel> _extraPanels = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC  , EXTRA_PANELS , new ReferenceValue<ExtraPanel>( this , false , FieldValue.Protection.AUTOMATIC  , null ) );

	/**
	 * The interior settings used.
	 */
	public static final String INTERIOR_SETTINGS = "interiorSettings";

	// Interior settings
	public final ReferenceValue< InteriorSettings > _interiorSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, INTERIOR_SETTINGS );

	/**
	 * Name of the door system.
	 */
	public static final String DOOR_SYSTEM_NAME = "doorSystemName";
	/**
	 * Derives to the name of the first door system listed in the interior settings, or the empty
	 * string.
	 */
	public final StringValue _doorSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , DOOR_SYSTEM_NAME );

	/**
	 * Door system information.
	 */
	public static final String DOOR_SYSTEM_INFO = "doorSystemInfo";
	/**
	 * Resolved from the interior settings by door system name.
	 */
	public final ReferenceValue<DoorSystemInfo> _doorSystemInfo = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DOOR_SYSTEM_INFO );

	/**
	 * The door system.
	 */
	public static final String DOOR_SYSTEM = "doorSystem";
	/**
	 * Looked up as an external object under the product line name, a slash and the door system
	 * name; null when the name is empty.
	 */
	public final ReferenceValue<DoorSystem> _doorSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DOOR_SYSTEM );

	/**
	 * Name of the door system variant.
	 */
	public static final String DOOR_SYSTEM_VARIANT_NAME = "doorSystemVariantName";
	/**
	 * Derives to the name of the door system's first variant, or the empty string.
	 */
	public final StringValue _doorSystemVariantName = new StringValue( this , false , FieldValue.Protection.EDITABLE , DOOR_SYSTEM_VARIANT_NAME );

	/**
	 * The door system variant.
	 */
	public static final String DOOR_SYSTEM_VARIANT = "doorSystemVariant";
	/**
	 * Resolved on the door system by variant name; null without a door system.
	 */
	public final ReferenceValue< DoorSystemVariant > _doorSystemVariant = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DOOR_SYSTEM_VARIANT );

	/**
	 * Number of tracks for sliding doors.
	 */
	public static final String SLIDING_DOOR_TRACK_COUNT = "slidingDoorTrackCount";
	/**
	 * Editable; the derived value is the first positive default track count among sliding door
	 * sections.
	 */
	public final IntValue _slidingDoorTrackCount = new IntValue( this , false , FieldValue.Protection.EDITABLE  , SLIDING_DOOR_TRACK_COUNT );

	/**
	 * Configure doors individually?
	 */
	public static final String CONFIGURE_DOORS_INDIVIDUALLY = "configureDoorsIndividually";
	/**
	 * Derives to the opposite of useLeadingDoorProperties, whose own derivation is true, so by
	 * default doors are not configured individually.
	 */
	public final BooleanValue _configureDoorsIndividually = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , CONFIGURE_DOORS_INDIVIDUALLY );

	/**
	 * Use leading door properties?
	 */
	public static final String USE_LEADING_DOOR_PROPERTIES = "useLeadingDoorProperties";
	/**
	 * AUTOMATIC field whose derivation is always true; configureDoorsCollectively returns it to
	 * its derived value.
	 */
	public final BooleanValue _useLeadingDoorProperties = new BooleanValue( this , false , FieldValue.Protection.AUTOMATIC  , USE_LEADING_DOOR_PROPERTIES );

	/**
	 * Name of the interior system.
	 */
	public static final String INTERIOR_SYSTEM_NAME = "interiorSystemName";
	/**
	 * Derives to the name of the first interior system in the interior settings, or the empty
	 * string.
	 */
	public final StringValue _interiorSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , INTERIOR_SYSTEM_NAME );

	/**
	 * The interior system.
	 */
	public static final String INTERIOR_SYSTEM = "interiorSystem";
	/**
	 * Most cabinet, plinth and offset defaults in this class fall back to fixed values when this
	 * resolves to null.
	 */
	public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , INTERIOR_SYSTEM );

	/**
	 * The default compartment width.
	 */
	public static final String DEFAULT_COMPARTMENT_WIDTH = "defaultCompartmentWidth";
	/**
	 * Derives from the interior settings, or 700 when they are null.
	 */
	public final FloatValue _defaultCompartmentWidth = new FloatValue( this , false , FieldValue.Protection.DERIVED  , DEFAULT_COMPARTMENT_WIDTH );

	/**
	 * The optional main material.
	 */
	public static final String MAIN_MATERIAL = "mainMaterial";
	/**
	 * Editable; derives to the product settings' default main material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _mainMaterial = new ReferenceValue<>( this , false , FieldValue.Protection.EDITABLE  , MAIN_MATERIAL );

	/**
	 * Main materials.
	 */
	public static final String MAIN_MATERIALS = "mainMaterials";
	/**
	 * Once present, the stored set is kept; only when it is null is it looked up by the product
	 * line name.
	 */
	public final ReferenceValue<DesignMaterials> _mainMaterials = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , MAIN_MATERIALS );

	/**
	 * The front material.
	 */
	public static final String FRONT_MATERIAL = "frontMaterial";
	/**
	 * Derives to the default front material, so explicitFrontMaterial stays false until a
	 * different material is set.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _frontMaterial = new ReferenceValue<>( this , false , FieldValue.Protection.EDITABLE  , FRONT_MATERIAL );

	/**
	 * Whether the front material was set explicitly.
	 */
	public static final String EXPLICIT_FRONT_MATERIAL = "explicitFrontMaterial";
	/**
	 * True only when a front material exists and is not sameAs the default front material.
	 */
	public final BooleanValue _explicitFrontMaterial = new BooleanValue( this , false , FieldValue.Protection.DERIVED  , EXPLICIT_FRONT_MATERIAL );

	/**
	 * Default front material.
	 */
	public static final String DEFAULT_FRONT_MATERIAL = "defaultFrontMaterial";
	/**
	 * Derived from the main material with the front material set and the fixed type, thickness and
	 * decor settings.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultFrontMaterial = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DEFAULT_FRONT_MATERIAL );

	/**
	 * Front materials.
	 */
	public static final String FRONT_MATERIALS = "frontMaterials";
	/**
	 * Lookup chain: the stored set, then the product line name followed by /front, then the main
	 * materials.
	 */
	public final ReferenceValue<DesignMaterials> _frontMaterials = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , FRONT_MATERIALS );

	/**
	 * Context to use for front materials.
	 */
	public static final String FRONT_MATERIAL_CONTEXT = "frontMaterialContext";
	/**
	 * Derives to the stored context when present, otherwise to a new FrontMaterialContext bound to
	 * this layout.
	 */
	public final ReferenceValue<MaterialContext> _frontMaterialContext = new ReferenceValue<MaterialContext>(this, false, Protection.DERIVED, "frontMaterialContext");

	public final static String INSET_FRONT_MATERIAL = "insetFrontMaterial";

	/**
	 * Typed as Material rather than BoardAndEdgebandMaterial because updateMaterial can store a
	 * CompositeMaterial with a base and an extra layer here.
	 */
	public final ReferenceValue<Material> _insetFrontMaterial = new ReferenceValue<Material>(this, false, Protection.EDITABLE, "insetFrontMaterial");

	public final static String INSET_FRONT_BASE_MATERIAL = "insetFrontBaseMaterial";

	/**
	 * Derived from the inset front material with LayeredPanelComposite.getBaseMaterial; it has no
	 * setter of its own, and setInsetFrontBaseMaterial rewrites the inset front material instead.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _insetFrontBaseMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "insetFrontBaseMaterial");

	public final static String EXPLICIT_INSET_FRONT_BASE_MATERIAL = "explicitInsetFrontBaseMaterial";

	/**
	 * True only when the inset base material exists and is not sameAs its default.
	 */
	public final BooleanValue _explicitInsetFrontBaseMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitInsetFrontBaseMaterial");

	public final static String DEFAULT_INSET_FRONT_BASE_MATERIAL = "defaultInsetFrontBaseMaterial";

	/**
	 * Derived as the closest match to the front material within the inset front material set.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultInsetFrontBaseMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultInsetFrontBaseMaterial");

	public final static String INSET_FRONT_MATERIALS = "insetFrontMaterials";

	/**
	 * Lookup chain: the stored set, then the product line name followed by /insetFront, then the
	 * front materials.
	 */
	public final ReferenceValue<DesignMaterials> _insetFrontMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "insetFrontMaterials");

	public final static String INSET_FRONT_EXTRA_MATERIAL = "insetFrontExtraMaterial";

	/**
	 * Extra layer extracted from the inset front material with
	 * LayeredPanelComposite.getExtraMaterial.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _insetFrontExtraMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "insetFrontExtraMaterial");

	public final static String OVERLAY_FRONT_MATERIAL = "overlayFrontMaterial";

	/**
	 * Editable and typed as Material so it can hold a composite built by updateMaterial.
	 */
	public final ReferenceValue<Material> _overlayFrontMaterial = new ReferenceValue<Material>(this, false, Protection.EDITABLE, "overlayFrontMaterial");

	public final static String OVERLAY_FRONT_BASE_MATERIAL = "overlayFrontBaseMaterial";

	/**
	 * Derived as the base layer of the overlay front material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontBaseMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "overlayFrontBaseMaterial");

	public final static String EXPLICIT_OVERLAY_FRONT_BASE_MATERIAL = "explicitOverlayFrontBaseMaterial";

	/**
	 * True only when the overlay base material exists and is not sameAs its default.
	 */
	public final BooleanValue _explicitOverlayFrontBaseMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitOverlayFrontBaseMaterial");

	public final static String DEFAULT_OVERLAY_FRONT_BASE_MATERIAL = "defaultOverlayFrontBaseMaterial";

	/**
	 * Derived as the closest match to the front material within the overlay front material set.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultOverlayFrontBaseMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultOverlayFrontBaseMaterial");

	public final static String OVERLAY_FRONT_MATERIALS = "overlayFrontMaterials";

	/**
	 * Lookup chain: the stored set, then the product line name followed by /overlayFront, then the
	 * front materials.
	 */
	public final ReferenceValue<DesignMaterials> _overlayFrontMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "overlayFrontMaterials");

	public final static String OVERLAY_FRONT_EXTRA_MATERIAL = "overlayFrontExtraMaterial";

	/**
	 * Extra layer extracted from the overlay front material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontExtraMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "overlayFrontExtraMaterial");

	public final static String FRONT_EXTRA_MATERIALS = "frontExtraMaterials";

	/**
	 * Derives from the stored set or the product line name followed by /frontExtraMaterials, with
	 * no further fallback, so it can stay null.
	 */
	public final ReferenceValue<DesignMaterials> _frontExtraMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "frontExtraMaterials");

	public final static String SHELF_MATERIAL = "shelfMaterial";

	/**
	 * Editable; derives to the main material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _shelfMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "shelfMaterial");

	public final static String EXPLICIT_SHELF_MATERIAL = "explicitShelfMaterial";

	/**
	 * Compares the shelf material with the main material, since the shelf has no separate default
	 * field.
	 */
	public final BooleanValue _explicitShelfMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitShelfMaterial");

	public final static String SHELF_MATERIALS = "shelfMaterials";

	/**
	 * Lookup chain: the stored set, then the product line name followed by /shelf, then the main
	 * materials.
	 */
	public final ReferenceValue<DesignMaterials> _shelfMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "shelfMaterials");

	public static final String OUTER_WALLS_MAIN_MATERIAL = "outerWallsMainMaterial";

	/**
	 * Editable; derives from the interior system's setting, or false without one.
	 */
	public final BooleanValue _outerWallsMainMaterial = new BooleanValue(this, false, Protection.EDITABLE, "outerWallsMainMaterial");

	public final static String WALL_MATERIAL = "wallMaterial";

	/**
	 * Editable; derives to the main material, and explicitWallMaterial compares with the main
	 * material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _wallMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "wallMaterial");

	public final static String EXPLICIT_WALL_MATERIAL = "explicitWallMaterial";

	public final BooleanValue _explicitWallMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitWallMaterial");

	public final static String WALL_MATERIALS = "wallMaterials";

	/**
	 * Lookup chain: the stored set, then the product line name followed by /wall, then the main
	 * materials.
	 */
	public final ReferenceValue<DesignMaterials> _wallMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "wallMaterials");

	public final static String END_PANEL_MATERIAL = "endPanelMaterial";

	/**
	 * Editable; derives to the default end panel material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _endPanelMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "endPanelMaterial");

	public final static String EXPLICIT_END_PANEL_MATERIAL = "explicitEndPanelMaterial";

	public final BooleanValue _explicitEndPanelMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitEndPanelMaterial");

	public final static String DEFAULT_END_PANEL_MATERIAL = "defaultEndPanelMaterial";

	/**
	 * Derived from the main material with the end panel set and the end panel fixed flags.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultEndPanelMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultEndPanelMaterial");

	public final static String END_PANEL_MATERIALS = "endPanelMaterials";

	/**
	 * Lookup chain: the stored set, then the product line name followed by /endPanels, then the
	 * main materials.
	 */
	public final ReferenceValue<DesignMaterials> _endPanelMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "endPanelMaterials");

	public final static String REAR_MATERIAL = "rearMaterial";

	/**
	 * Editable; derives to the default rear material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _rearMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "rearMaterial");

	public final static String EXPLICIT_REAR_MATERIAL = "explicitRearMaterial";

	public final BooleanValue _explicitRearMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitRearMaterial");

	public final static String DEFAULT_REAR_MATERIAL = "defaultRearMaterial";

	/**
	 * Derived from the shelf material, with requirements from the rear system or the product
	 * settings.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultRearMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultRearMaterial");

	public final static String REAR_MATERIALS = "rearMaterials";

	/**
	 * @see #deriveRearMaterials()
	 */
	public final ReferenceValue<DesignMaterials> _rearMaterials = new ReferenceValue<DesignMaterials>(this, true, Protection.DERIVED, "rearMaterials");

	/**
	 * Indicates whether a plinth is possible.
	 */
	public final static String PLINTH_POSSIBLE = "plinthPossible";

	/**
	 * Derived true only with an interior system that has plinth systems, no cabinet suspension
	 * hardware on the default rear system, and at least one cabinet or corner cabinet.
	 */
	public final BooleanValue _plinthPossible = new BooleanValue(this, false, Protection.DERIVED, "plinthPossible");

	public final static String PLINTH_ENABLED = "plinthEnabled";

	/**
	 * @see #isPlinthEnabled()
	 */
	public final BooleanValue _plinthEnabled = new BooleanValue(this, false, Protection.DERIVED, "plinthEnabled");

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
	 * Editable; derives from the plinth system, or 0.0 without one, and check_plinthHeight reverts
	 * explicit values outside the plinth system's range.
	 */
	public final FloatValue _plinthHeight = new FloatValue(this, false, Protection.EDITABLE, "plinthHeight");

	public final static String PLINTH_MATERIAL = "plinthMaterial";

	/**
	 * @see #getPlinthMaterial()
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _plinthMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, false, Protection.EDITABLE, "plinthMaterial");

	public final static String EXPLICIT_PLINTH_MATERIAL = "explicitPlinthMaterial";

	/**
	 * @see #isExplicitPlinthMaterial()
	 */
	public final BooleanValue _explicitPlinthMaterial = new BooleanValue(this, false, Protection.DERIVED, "explicitPlinthMaterial");

	public final static String DEFAULT_PLINTH_MATERIAL = "defaultPlinthMaterial";

	/**
	 * @see #getDefaultPlinthMaterial()
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultPlinthMaterial = new ReferenceValue<BoardAndEdgebandMaterial>(this, true, Protection.DERIVED, "defaultPlinthMaterial");

	/**
	 * Whether to use levelers.
	 */
	public final static String USE_LEVELERS = "useLevelers";

	/**
	 * @see #isUseLevelers()
	 */
	public final BooleanValue _useLevelers = new BooleanValue(this, false, Protection.EDITABLE, "useLevelers");

	public final static String DEFAULT_CABINET_GRIP = "defaultCabinetGrip";

	/**
	 * @see #getDefaultCabinetGrip()
	 */
	public final ExternalReferenceValue<ArticleDSO> _defaultCabinetGrip = new ExternalReferenceValue<>(this, false, Protection.EDITABLE, "defaultCabinetGrip", ArticleDSO.class);

	/**
	 * Indicates whether doors require grips or not.
	 */
	public final static String DOOR_GRIP_REQUIRED = "doorGripRequired";

	/**
	 * True when any section's cabinet layout or left corner cabinet requires a door grip.
	 */
	public final BooleanValue _doorGripRequired = new BooleanValue(this, false, Protection.DERIVED, "doorGripRequired");

	/**
	 * Indicates whether doors default to using grips.
	 */
	public final static String GRIP_PREFERRED_FOR_DOORS = "gripPreferredForDoors";

	/**
	 * @see #isGripPreferredForDoors()
	 */
	public final BooleanValue _gripPreferredForDoors = new BooleanValue(this, false, Protection.DERIVED, "gripPreferredForDoors");

	/**
	 * Indicates whether drawers default to using grips.
	 */
	public final static String GRIP_PREFERRED_FOR_DRAWERS = "gripPreferredForDrawers";

	/**
	 * @see #isGripPreferredForDrawers()
	 */
	public final BooleanValue _gripPreferredForDrawers = new BooleanValue(this, false, Protection.DERIVED, "gripPreferredForDrawers");

	public final static String DEFAULT_CABINET_DOOR_GRIP = "defaultCabinetDoorGrip";

	/**
	 * @see #getDefaultCabinetDoorGrip()
	 */
	public final ExternalReferenceValue<ArticleDSO> _defaultCabinetDoorGrip = new ExternalReferenceValue<>(this, false, Protection.EDITABLE, "defaultCabinetDoorGrip", ArticleDSO.class);

	/**
	 * Indicates whether drawers require grips or not.
	 */
	public final static String DRAWER_GRIP_REQUIRED = "drawerGripRequired";

	/**
	 * @see #isDrawerGripRequired()
	 */
	public final BooleanValue _drawerGripRequired = new BooleanValue(this, false, Protection.DERIVED, "drawerGripRequired");

	public final static String DEFAULT_CABINET_DRAWER_GRIP = "defaultCabinetDrawerGrip";

	/**
	 * @see #getDefaultCabinetDrawerGrip()
	 */
	public final ExternalReferenceValue<ArticleDSO> _defaultCabinetDrawerGrip = new ExternalReferenceValue<>(this, false, Protection.EDITABLE, "defaultCabinetDrawerGrip", ArticleDSO.class);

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

	/**
	 * @see #isDefaultDrawerAreaWallsEnabled()
	 */
	public final BooleanValue _defaultDrawerAreaWallsEnabled = new BooleanValue(this, false, Protection.EDITABLE, "defaultDrawerAreaWallsEnabled");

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
	/**
	 * Whether all sections have doors. Derived.
	 */
	public final BooleanValue _allSectionsHaveDoors = new BooleanValue(this, false, Protection.DERIVED, "allSectionsHaveDoors");

	public final static String COMBINED_CABINET_LAYOUT_PRODUCT = "combinedCabinetLayoutProduct";

	/**
	 * The single combined {@link CabinetLayoutProduct} for this closet.
	 */
	public final ReferenceValue<CombinedCabinetLayoutProduct> _combinedCabinetLayoutProduct = new ReferenceValue<CombinedCabinetLayoutProduct>(this, false, Protection.DERIVED, "combinedCabinetLayoutProduct");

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
	 * Sum of getNumberOfCabinets over all cabinet layouts.
	 */
	public final IntValue _numberOfCabinets = new IntValue(this, false, Protection.DERIVED, "numberOfCabinets");

	/**
	 * The number of registered corner cabinets.
	 */
	public final static String NUMBER_OF_CORNER_CABINETS = "numberOfCornerCabinets";

	/**
	 * Number of corner cabinets. Derived.
	 */
	public final IntValue _numberOfCornerCabinets = new IntValue(this, false, Protection.DERIVED, "numberOfCornerCabinets");

	/**
	 * Indicates whether an existing {@link CabinetLayout} is included.
	 */
	public final static String CABINET_PRESENT = "cabinetPresent";

	/**
	 * Whether any cabinet is present. Derived.
	 */
	public final BooleanValue _cabinetPresent = new BooleanValue(this, false, Protection.DERIVED, "cabinetPresent");

	public final static String NUMBER_OF_SEPARATE_PANELS = "numberOfSeparatePanels";

	/**
	 * Number of separate panels. Derived.
	 */
	public final IntValue _numberOfSeparatePanels = new IntValue(this, false, Protection.DERIVED, "numberOfSeparatePanels");

	/**
	 * Indicates whether an existing {@link InteriorPortalLayout} is included.
	 */
	public final static String PORTAL_LAYOUT_PRESENT = "portalLayoutPresent";

	/**
	 * Whether any section has a portal layout. Derived.
	 */
	public final BooleanValue _portalLayoutPresent = new BooleanValue(this, false, Protection.DERIVED, "portalLayoutPresent");

	public final static String COMBINED_PORTAL_LAYOUT_PRODUCT = "combinedPortalLayoutProduct";

	/**
	 * The single combined {@link CombinedPortalLayoutProduct} for this closet.
	 */
	public final ReferenceValue<CombinedPortalLayoutProduct> _combinedPortalLayoutProduct = new ReferenceValue<CombinedPortalLayoutProduct>(this, false, Protection.DERIVED, "combinedPortalLayoutProduct");

	public final static String PORTAL_LAYOUTS = "portalLayouts";

	/**
	 * Sub-products to be regarded to define R2 content for this R1 product.
	 */
	public final RomAggregation<InteriorPortalLayout> _portalLayouts = new RomAggregation<InteriorPortalLayout>(this, true, Protection.AUTOMATIC, "portalLayouts", new ReferenceValue<InteriorPortalLayout>(this, false, Protection.AUTOMATIC, null));

	/**
	 * The number of portal elements.
	 */
	public final static String NUMBER_OF_PORTAL_ELEMENTS = "numberOfPortalElements";

	/**
	 * Number of portal elements. Derived.
	 */
	public final IntValue _numberOfPortalElements = new IntValue(this, false, Protection.DERIVED, "numberOfPortalElements");

	/**
	 * The number of doors that are part of swing doors. This count excludes the number of sliding door systems.
	 */
	public final static String NUMBER_OF_DOORS = "numberOfDoors";

	/**
	 * Total number of doors in this interior layout. Derived.
	 */
	public final IntValue _numberOfDoors = new IntValue(this, false, Protection.DERIVED, "numberOfDoors");

	/**
	 * The total number of doors that are part of sliding door systems.
	 */
	public final static String NUMBER_OF_SLIDING_DOORS = "numberOfSlidingDoors";

	/**
	 * Number of sliding doors. Derived.
	 */
	public final IntValue _numberOfSlidingDoors = new IntValue(this, false, Protection.DERIVED, "numberOfSlidingDoors");

	/**
	 * The distinct part definitions used for this layout.
	 */
	public final static String PARTS = "parts";

	/**
	 * Derived as the interior settings' global parts, or cleared when no interior settings exist.
	 */
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>(this, true, Protection.AUTOMATIC, "parts", new ReferenceValue<PartDefinition>(this, false, Protection.AUTOMATIC, null));

	/**
	 * The part usages for this layout.
	 */
	public final static String PART_USAGES = "partUsages";

	/**
	 * Usages of the parts in the interior layout. Derived.
	 */
	public final RomAggregation<PartUsage> _partUsages = new RomAggregation<PartUsage>(this, true, Protection.AUTOMATIC, "partUsages", new ReferenceValue<PartUsage>(this, false, Protection.AUTOMATIC, null));

	/**
	 * Options available for {@link Product}, if any.
	 */
	public final static String OPTIONS = "options";

	/**
	 * Options of the interior layout. Derived.
	 */
	public final ReferenceValue<OptionSupport> _options = new ReferenceValue<OptionSupport>(this, false, Protection.DERIVED, "options");

	/**
	 * Derived by a MassVisitor walk through accept.
	 */
	public final FloatValue _mass = new FloatValue(this, false, Protection.DERIVED, "mass");

	/**
	 * Total volume. Derived.
	 */
	public final FloatValue _volume = new FloatValue(this, false, Protection.DERIVED, "volume");

	/**
	 * The width (x), depth (y) and height (z) for the whole layout.
	 */
	public final static String DIMENSIONS = "dimensions";

	/**
	 * Vector of the summed section widths and the largest section depth and height.
	 */
	public final Vector3dValue _dimensions = new Vector3dValue(this, false, Protection.DERIVED, "dimensions");

	/**
	 * Dimension in X direction of the interior layout. Derived.
	 */
	public final FloatValue _dx = new FloatValue(this, false, Protection.DERIVED, "dx");

	/**
	 * Dimension in Y direction of the interior layout. Derived.
	 */
	public final FloatValue _dy = new FloatValue(this, false, Protection.DERIVED, "dy");

	/**
	 * Dimension in Z direction of the interior layout. Derived.
	 */
	public final FloatValue _dz = new FloatValue(this, false, Protection.DERIVED, "dz");

	/**
	 * Indication whether current design only has a single section and a single track.
	 */
	public final static String SINGLE_SECTION_SINGLE_TRACK = "singleSectionSingleTrack";

	/**
	 * Whether this interior has a single section with a single sliding door track. Derived.
	 */
	public final BooleanValue _singleSectionSingleTrack = new BooleanValue(this, false, Protection.DERIVED, "singleSectionSingleTrack");

	/**
	 * The number of grid holes.
	 */
	public final static String GRID_HOLE_COUNT = "gridHoleCount";

	/**
	 * Editable; derived from the snapping grid's default count or, failing that, from the interior
	 * system.
	 */
	public final IntValue _gridHoleCount = new IntValue(this, false, Protection.EDITABLE, "gridHoleCount");

	/**
	 * The minimum section height for all cabinet layouts for this product.
	 */
	public final static String MINIMUM_SECTION_HEIGHT = "minimumSectionHeight";

	/**
	 * The minimum height over the left and right heights of all sections, using the center height
	 * on sloped sides.
	 */
	public final FloatValue _minimumSectionHeight = new FloatValue(this, false, Protection.DERIVED, "minimumSectionHeight");

	/**
	 * The maximum possible section height for all cabinet layouts for this layout.
	 */
	public final static String MAXIMUM_SECTION_HEIGHT = "maximumSectionHeight";

	/**
	 * The maximum section height. Derived.
	 */
	public final FloatValue _maximumSectionHeight = new FloatValue(this, false, Protection.DERIVED, "maximumSectionHeight");

	public final static String HAS_OVERLAY_FRONTS = "hasOverlayFronts";

	/**
	 * Whether there are cabinets with sections with overlay fronts. Derived.
	 */
	public final BooleanValue _hasOverlayFronts = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "hasOverlayFronts" );

	public static final String HAS_INSET_FRONTS = "hasInsetFronts";

	/**
	 * Whether there are cabinets with sections with inset fronts. Derived.
	 */
	public final BooleanValue _hasInsetFronts = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "hasInsetFronts" );

	public static final String FLOOR_CEILING_FRONT_OFFSET = "floorCeilingFrontOffset";

	/**
	 * Offset between floor/ceiling and front plane of interior. Derived.
	 */
	public final FloatValue _floorCeilingFrontOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, "floorCeilingFrontOffset" );

	public static final String FLOOR_INSET_BOTTOM = "floorInsetBottom";

	/**
	 * Inset at the bottom; derived from the interior system, see
	 * {@link #getFloorInsetBottom()}.
	 */
	public final FloatValue _floorInsetBottom = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "floorInsetBottom" );

	public static final String CEILING_INSET_TOP = "ceilingInsetTop";

	/**
	 * Editable; derives from the interior system, or 0.0 without one.
	 */
	public final FloatValue _ceilingInsetTop = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "ceilingInsetTop" );

	public static final String INSET_WALL_FRONT_OFFSET = "insetWallFrontOffset";

	/**
	 * Derives from the interior system for this layout, or 0.0 without one.
	 */
	public final FloatValue _insetWallFrontOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, "insetWallFrontOffset" );

	public static final String DEFAULT_CONNECTION_SYSTEM_NAME = "defaultConnectionSystemName";

	/**
	 * Editable; derives from the interior system, or otherwise from the first constructive
	 * connection system in the product settings.
	 */
	public final StringValue _defaultConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "defaultConnectionSystemName" );

	/**
	 * Get the type of this product.
	 *
	 * @return Type.
	 */
	@Override
	public String getType( )
	{
		// Lazy read used by every getter in this class: needUpdate() is false while a stored
		// explicit or previously derived value is current, and setDerived stores the new value and
		// hands it back.
		if ( !_type.needUpdate() )
			return _type.get();

		return _type.setDerived( deriveType() );
	}

	public String deriveType( )
	{
		// Must match PRODUCT_TYPE.
		return "interiorLayout";
	}

	/**
	 * Get the product line for this product.
	 *
	 * @return Product line.
	 */
	@Override
	public ProductLine getProductLine( )
	{
		if ( !_productLine.needUpdate() )
			return _productLine.get();

		return _productLine.setDerived( deriveProductLine() );
	}

	/**
	 * No derivation exists, so the product line stays null until setProductLine is called;
	 * deriveProductSettings then throws IllegalStateException.
	 */
	public ProductLine deriveProductLine( )
	{
		// Should be set by user.
		return null;
	}

	public void setProductLine( final ProductLine productLine )
	{
		_productLine.set( productLine );
	}

	/**
	 * Get product settings for this product.
	 *
	 * @return Product settings.
	 */
	@Override
	public ProductSettings getProductSettings( )
	{
		if ( !_productSettings.needUpdate() )
			return _productSettings.get();

		return _productSettings.setDerived( deriveProductSettings() );
	}

	public ProductSettings deriveProductSettings( )
	{
		// Product settings are keyed by the product line ID, and both a missing product line and
		// missing settings throw IllegalStateException, so callers can use the result without a
		// null check.
		final ProductLine productLine = getProductLine();
		if ( productLine == null )
			throw new IllegalStateException( "noProductLine" );

		final ProductSettings result = _model.getExternalObject( ProductSettings.class, productLine.ID );
		if ( result == null )
			throw new IllegalStateException( "noProductSettings" );

		return result;
	}

	public PanelSettings getPanelSettings( )
	{
		if ( !_panelSettings.needUpdate() )
			return _panelSettings.get();

		return _panelSettings.setDerived( derivePanelSettings() );
	}

	public PanelSettings derivePanelSettings( )
	{
		// Uses the current product line, so this needs the product line to be set first, like the
		// product settings do.
		return PanelSettings.forProductLine( _model, getProductLine() );
	}

	@Override
	public Product getParentProduct( )
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	public Product deriveParentProduct( )
	{
		// An interior layout is a top-level product, so the parent product always derives to null,
		// in line with getParent and setParent below.
		return null;
	}

	@Override
	public Matrix3D getP2p( )
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	public Matrix3D deriveP2p( )
	{
		// The identity matrix places the layout at its parent's origin, which here is its own
		// coordinate system since it has no parent.
		return Matrix3D.IDENTITY;
	}

	/**
	 * Get whether doors should be added.
	 *
	 * @return Whether doors should be added.
	 */
	public boolean isAddDoors( )
	{
		if ( !_addDoors.needUpdate() )
			return _addDoors.get();

		return _addDoors.setDerived( deriveAddDoors() );
	}

	public boolean deriveAddDoors( )
	{
		// Doors are added by default until the user sets the flag.
		return true;
	}

	public void setAddDoors( final boolean addDoors )
	{
		_addDoors.set( addDoors );
	}

	/**
	 * Get whether cabinets should be added.
	 *
	 * @return Whether cabinets should be added.
	 */
	public boolean isAddCabinets( )
	{
		if ( !_addCabinets.needUpdate() )
			return _addCabinets.get();

		return _addCabinets.setDerived( deriveAddCabinets() );
	}

	public boolean deriveAddCabinets( )
	{
		// Cabinets are added by default until the user sets the flag.
		return true;
	}

	public void setAddCabinets( final boolean addCabinets )
	{
		_addCabinets.set( addCabinets );
	}

	/**
	 * Get the cabinet construction type.
	 *
	 * @return Cabinet construction type.
	 */
	public CabinetConstruction getCabinetConstruction( )
	{
		if ( !_cabinetConstruction.needUpdate() )
			return _cabinetConstruction.get();

		return _cabinetConstruction.setDerived( deriveCabinetConstruction() );
	}

	public CabinetConstruction deriveCabinetConstruction( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// The interior system decides the construction for this layout; VERTICAL is used when no
		// interior system resolves.
		return ( interiorSystem != null ) ? interiorSystem.getCabinetConstruction( this ) : CabinetConstruction.VERTICAL;
	}

	public void setCabinetConstruction( final CabinetConstruction cabinetConstruction )
	{
		_cabinetConstruction.set( cabinetConstruction );
	}

	/**
	 * Get default cabinet rear system designated by the system for this product.
	 *
	 * @return Default cabinet rear system name.
	 */
	public String getDefaultCabinetRearSystemName( )
	{
		if ( !_defaultCabinetRearSystemName.needUpdate() )
			return _defaultCabinetRearSystemName.get();

		return _defaultCabinetRearSystemName.setDerived( deriveDefaultCabinetRearSystemName() );
	}

	public String deriveDefaultCabinetRearSystemName( )
	{
		// Empty string means no user choice; the rear system lookup receives a separate fallback
		// name.
		return "";
	}

	public void setDefaultCabinetRearSystemName( final String defaultCabinetRearSystemName )
	{
		_defaultCabinetRearSystemName.set( defaultCabinetRearSystemName );
	}

	/**
	 * Get default corner cabinet rear system designated by the system for this product.
	 *
	 * @return Default corner cabinet rear system name.
	 */
	public String getDefaultCornerCabinetRearSystemName( )
	{
		if ( !_defaultCornerCabinetRearSystemName.needUpdate() )
			return _defaultCornerCabinetRearSystemName.get();

		return _defaultCornerCabinetRearSystemName.setDerived( deriveDefaultCornerCabinetRearSystemName() );
	}

	public String deriveDefaultCornerCabinetRearSystemName( )
	{
		// Empty string means no user choice for corner cabinets either.
		return "";
	}

	public void setDefaultCornerCabinetRearSystemName( final String defaultCornerCabinetRearSystemName )
	{
		_defaultCornerCabinetRearSystemName.set( defaultCornerCabinetRearSystemName );
	}

	/**
	 * Get the cabinet rear system to use for this product.
	 *
	 * @return Cabinet rear system.
	 */
	public CabinetRearSystem getDefaultCabinetRearSystem( )
	{
		if ( !_defaultCabinetRearSystem.needUpdate() )
			return _defaultCabinetRearSystem.get();

		return _defaultCabinetRearSystem.setDerived( deriveDefaultCabinetRearSystem() );
	}

	public CabinetRearSystem deriveDefaultCabinetRearSystem( )
	{
		// Searches the product settings' rear systems for the user's name, passing the settings'
		// default rear system name for this layout as the fallback; the last argument is false
		// here and true in the corner variant.
		return CabinetRearSystem.getByNameWithFallback( getProductSettings().getCabinetRearSystems(), getDefaultCabinetRearSystemName(), getProductSettings().getDefaultCabinetRearSystemName( this ), false );
	}

	/**
	 * Get the corner cabinet rear system to use for this product.
	 *
	 * @return Corner cabinet rear system.
	 */
	public CabinetRearSystem getDefaultCornerCabinetRearSystem( )
	{
		if ( !_defaultCornerCabinetRearSystem.needUpdate() )
			return _defaultCornerCabinetRearSystem.get();

		return _defaultCornerCabinetRearSystem.setDerived( deriveDefaultCornerCabinetRearSystem() );
	}

	public CabinetRearSystem deriveDefaultCornerCabinetRearSystem( )
	{
		// Fall back to the settings' corner default, then to the name of the default rear system.
		String fallbackName = getProductSettings().getDefaultCornerCabinetRearSystemName( this );

		// Example: the settings give no corner default, so the name is empty, and the default rear
		// system is named R, so R becomes the fallback; without a default rear system the fallback
		// stays empty.
		if ( fallbackName.isEmpty() )
		{
			final CabinetRearSystem defaultRearSystem = getDefaultCabinetRearSystem();
			fallbackName = ( defaultRearSystem == null ) ? "" : defaultRearSystem.getName();
		}

		// Looks up the user's corner name in the same rear system list with the fallback computed
		// above and the last argument set to true.
		return CabinetRearSystem.getByNameWithFallback( getProductSettings().getCabinetRearSystems(), getDefaultCornerCabinetRearSystemName(), fallbackName, true );
	}

	/**
	 * Get default groove system designated by the system for this product.
	 *
	 * @return Default groove system name.
	 */
	public String getDefaultGrooveSystemName( )
	{
		if ( !_defaultGrooveSystemName.needUpdate() )
			return _defaultGrooveSystemName.get();

		return _defaultGrooveSystemName.setDerived( deriveDefaultGrooveSystemName() );
	}

	public String deriveDefaultGrooveSystemName( )
	{
		return "";
	}

	public void setDefaultGrooveSystemName( final String defaultGrooveSystemName )
	{
		_defaultGrooveSystemName.set( defaultGrooveSystemName );
	}

	/**
	 * Get space allocated under cabinets interior.
	 *
	 * @return Interior space [mm].
	 */
	public int getSpaceUnderCabinetInterior( )
	{
		if ( !_spaceUnderCabinetInterior.needUpdate() )
			return _spaceUnderCabinetInterior.get();

		return _spaceUnderCabinetInterior.setDerived( deriveSpaceUnderCabinetInterior() );
	}

	public int deriveSpaceUnderCabinetInterior( )
	{
		final CabinetRearSystem rearSystem = getDefaultCabinetRearSystem();
		// The default space comes from the default rear system; without a rear system the space is
		// 0.
		return ( rearSystem != null ) ? rearSystem.getDefaultSpaceUnderCabinetInterior() : 0;
	}

	public void setSpaceUnderCabinetInterior( final int spaceUnderCabinetInterior )
	{
		_spaceUnderCabinetInterior.set( spaceUnderCabinetInterior );
	}

	public boolean isPreferEdgebandOnTop( )
	{
		if ( !_preferEdgebandOnTop.needUpdate() )
			return _preferEdgebandOnTop.get();

		return _preferEdgebandOnTop.setDerived( derivePreferEdgebandOnTop() );
	}

	public boolean derivePreferEdgebandOnTop( )
	{
		// No null check is needed because getProductSettings throws rather than returning null.
		return getProductSettings().isDefaultPreferEdgebandOnTop();
	}

	public void setPreferEdgebandOnTop( final boolean preferEdgebandOnTop )
	{
		_preferEdgebandOnTop.set( preferEdgebandOnTop );
	}

	/**
	 * Get groove system to use for this product.
	 *
	 * @return Groove system.
	 */
	public GrooveSystem getDefaultGrooveSystem( )
	{
		if ( !_defaultGrooveSystem.needUpdate() )
			return _defaultGrooveSystem.get();

		return _defaultGrooveSystem.setDerived( deriveDefaultGrooveSystem() );
	}

	public GrooveSystem deriveDefaultGrooveSystem( )
	{
		// A name that matches no groove system makes the lookup return null, which sends the code
		// to the settings' default groove system.
		final GrooveSystem grooveSystem = GrooveSystem.getByName( getProductSettings().getGrooveSystems(), getDefaultGrooveSystemName() );
		return ( grooveSystem != null ) ? grooveSystem : getProductSettings().getDefaultGrooveSystem();
	}

	public boolean isAddRearWalls( )
	{
		if ( !_addRearWalls.needUpdate() )
			return _addRearWalls.get();

		return _addRearWalls.setDerived( deriveAddRearWalls() );
	}

	public boolean deriveAddRearWalls( )
	{
		// Rear walls default to off; they need both a default cabinet rear system and an interior
		// system that allows rear walls for this layout.
		boolean result = false;

		if ( getDefaultCabinetRearSystem() != null )
		{
			final InteriorSystem interiorSystem = getInteriorSystem();
			result = ( ( interiorSystem != null ) && interiorSystem.isAddRearWalls( this ) );
		}

		return result;
	}

	public void setAddRearWalls( final boolean addRearWalls )
	{
		_addRearWalls.set( addRearWalls );
	}

	/**
	 * Get whether applicable dampers should be added to doors.
	 *
	 * @return {@code true} to add dampers to doors.
	 */
	public boolean isDampers( )
	{
		if ( !_dampers.needUpdate() )
			return _dampers.get();

		return _dampers.setDerived( deriveDampers() );
	}

	public boolean deriveDampers( )
	{
		final DoorSystem doorSystem = getDoorSystem();
		// All three conditions must hold; a door system that supports dampers but does not prefer
		// them yields false.
		return ( doorSystem != null ) && doorSystem.isDampersSupported() && doorSystem.isDampersPreferred();
	}

	public void setDampers( final boolean dampers )
	{
		_dampers.set( dampers );
	}

	/**
	 * Get default cabinet height [mm].
	 *
	 * @return Default cabinet height [mm].
	 */
	public double getDefaultCabinetHeight( )
	{
		if ( !_defaultCabinetHeight.needUpdate() )
			return _defaultCabinetHeight.get();

		return _defaultCabinetHeight.setDerived( deriveDefaultCabinetHeight() );
	}

	public double deriveDefaultCabinetHeight( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Without an interior system a fixed default of 2200.0 mm is used.
		return ( interiorSystem != null ) ? interiorSystem.getDefaultCabinetHeight( this ) : 2200.0;
	}

	/**
	 * Get minimum height for cabinets; {@code 0} if there is no interior system.
	 */
	public double getMinimumCabinetHeight( )
	{
		if ( !_minimumCabinetHeight.needUpdate() )
			return _minimumCabinetHeight.get();

		return _minimumCabinetHeight.setDerived( deriveMinimumCabinetHeight() );
	}

	public double deriveMinimumCabinetHeight( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// 0.0 without an interior system, so callers cannot tell a missing limit from a real zero.
		return ( interiorSystem != null ) ? interiorSystem.getMinimumCabinetHeight( this ) : 0.0;
	}

	/**
	 * Get maximum height for cabinets; {@code 0} if there is no interior system.
	 */
	public double getMaximumCabinetHeight( )
	{
		if ( !_maximumCabinetHeight.needUpdate() )
			return _maximumCabinetHeight.get();

		return _maximumCabinetHeight.setDerived( deriveMaximumCabinetHeight() );
	}

	public double deriveMaximumCabinetHeight( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// 0.0 without an interior system, as for the minimum.
		return ( interiorSystem != null ) ? interiorSystem.getMaximumCabinetHeight( this ) : 0.0;
	}

	/**
	 * Get default top offset for cabinets.
	 *
	 * @return Top offset [mm].
	 */
	public double getDefaultCabinetTopOffset( )
	{
		if ( !_defaultCabinetTopOffset.needUpdate() )
			return _defaultCabinetTopOffset.get();

		return _defaultCabinetTopOffset.setDerived( deriveDefaultCabinetTopOffset() );
	}

	public double deriveDefaultCabinetTopOffset( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Offset from the interior system for this layout; 0.0 without one.
		return ( interiorSystem != null ) ? interiorSystem.getDefaultCabinetTopOffset( this ) : 0.0;
	}

	/**
	 * Get sloped top offset for cabinet.
	 *
	 * @return Offset [mm].
	 */
	public double getDefaultCabinetSlopedTopOffset( )
	{
		if ( !_defaultCabinetSlopedTopOffset.needUpdate() )
			return _defaultCabinetSlopedTopOffset.get();

		return _defaultCabinetSlopedTopOffset.setDerived( deriveDefaultCabinetSlopedTopOffset() );
	}

	public double deriveDefaultCabinetSlopedTopOffset( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Sloped top offset from the interior system; 0.0 without one.
		return ( interiorSystem != null ) ? interiorSystem.getDefaultCabinetSlopedTopOffset( this ) : 0.0;
	}

	/**
	 * Get default cabinet depth.
	 *
	 * @return Default cabinet depth [mm].
	 */
	public double getDefaultCabinetDepth( )
	{
		if ( !_defaultCabinetDepth.needUpdate() )
			return _defaultCabinetDepth.get();

		return _defaultCabinetDepth.setDerived( deriveDefaultCabinetDepth() );
	}

	public double deriveDefaultCabinetDepth( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Without an interior system a fixed default depth of 600.0 mm is used.
		return ( interiorSystem != null ) ? interiorSystem.getDefaultCabinetDepth( this ) : 600.0;
	}

	/**
	 * Get lower limit of cabinet depth.
	 *
	 * @return Lower limit of cabinet depth for layouts [mm].
	 */
	public double getMinimumCabinetDepth( )
	{
		if ( !_minimumCabinetDepth.needUpdate() )
			return _minimumCabinetDepth.get();

		return _minimumCabinetDepth.setDerived( deriveMinimumCabinetDepth() );
	}

	public double deriveMinimumCabinetDepth( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Lower depth limit from the interior system; 0.0 without one.
		return ( interiorSystem != null ) ? interiorSystem.getMinimumCabinetDepth( this ) : 0.0;
	}

	/**
	 * Get upper limit of cabinet depth.
	 *
	 * @return Upper limit of cabinet depth for layouts [mm].
	 */
	public double getMaximumCabinetDepth( )
	{
		if ( !_maximumCabinetDepth.needUpdate() )
			return _maximumCabinetDepth.get();

		return _maximumCabinetDepth.setDerived( deriveMaximumCabinetDepth() );
	}

	public double deriveMaximumCabinetDepth( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Upper depth limit from the interior system; 0.0 without one.
		return ( interiorSystem != null ) ? interiorSystem.getMaximumCabinetDepth( this ) : 0.0;
	}

	/**
	 * Get minimum amount of space that should be reserved at left side of layout.
	 *
	 * @return Width.
	 */
	public double getMinimumCabinetLayoutReservedLeft( )
	{
		if ( !_minimumCabinetLayoutReservedLeft.needUpdate() )
			return _minimumCabinetLayoutReservedLeft.get();

		return _minimumCabinetLayoutReservedLeft.setDerived( deriveMinimumCabinetLayoutReservedLeft() );
	}

	public double deriveMinimumCabinetLayoutReservedLeft( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Reserved width on the left from the interior system; 0.0 without one.
		return ( interiorSystem != null ) ? interiorSystem.getMinimumCabinetLayoutReservedLeft( this ) : 0.0;
	}

	/**
	 * Get minimum amount of space that should be reserved at right side of layout.
	 *
	 * @return Width.
	 */
	public double getMinimumCabinetLayoutReservedRight( )
	{
		if ( !_minimumCabinetLayoutReservedRight.needUpdate() )
			return _minimumCabinetLayoutReservedRight.get();

		return _minimumCabinetLayoutReservedRight.setDerived( deriveMinimumCabinetLayoutReservedRight() );
	}

	public double deriveMinimumCabinetLayoutReservedRight()
	{
		final InteriorSystem system = getInteriorSystem();
		// The integer literal 0 widens to 0.0 for the double return.
		return ( system != null ) ? system.getMinimumCabinetLayoutReservedRight( this ) : 0;
	}

	public boolean isFixedCabinetDimensions()
	{
		if ( !_fixedCabinetDimensions.needUpdate() )
			return _fixedCabinetDimensions.get();
		return _fixedCabinetDimensions.setDerived( deriveFixedCabinetDimensions() );
	}

	public boolean deriveFixedCabinetDimensions()
	{
		final InteriorSystem policy = getInteriorSystem();
		// Fixed dimensions default to false without an interior system.
		return ( policy != null ) && policy.isDefaultFixedCabinetDimensions( this );
	}

	public void setFixedCabinetDimensions( final boolean fixedCabinetDimensions )
	{
		_fixedCabinetDimensions.set( fixedCabinetDimensions );
	}

	public String getSnappingGridName()
	{
		if ( !_snappingGridName.needUpdate() )
			return _snappingGridName.get();
		return _snappingGridName.setDerived( deriveSnappingGridName() );
	}

	public String deriveSnappingGridName()
	{
		// Defaults to the first snapping grid's name from the interior settings; the empty string
		// when that list is empty.
		String result = "";

		final ProductSettings productSettings = getProductSettings();
		if ( productSettings != null )
		{
			final AugmentedList<SnappingGrid> snappingGrids = getInteriorSettings().getSnappingGrids();
			if ( !snappingGrids.isEmpty() )
				result = snappingGrids.get( 0 ).getName();
		}

		return result;
	}

	public void setSnappingGridName( final String snappingGridName )
	{
		_snappingGridName.set( snappingGridName );
	}

	public SnappingGrid getSnappingGrid()
	{
		if ( !_snappingGrid.needUpdate() )
			return _snappingGrid.get();
		return _snappingGrid.setDerived( deriveSnappingGrid() );
	}

	public SnappingGrid deriveSnappingGrid()
	{
		// Resolves the name against the interior settings, so an explicit name that matches no
		// grid gives whatever getSnappingGrid returns for an unknown name.
		return getInteriorSettings().getSnappingGrid( getSnappingGridName() );
	}

	public SnappingGrid getDrillingGrid()
	{
		if ( !_drillingGrid.needUpdate() )
			return _drillingGrid.get();
		return _drillingGrid.setDerived( deriveDrillingGrid() );
	}

	public SnappingGrid deriveDrillingGrid()
	{
		// Reads the list twice; the first grid, if any, is the drilling grid.
		return getInteriorSettings().getSnappingGrids().isEmpty() ? null : getInteriorSettings().getSnappingGrids().get( 0 );
	}

	public AugmentedList<InteriorSection> getSections()
	{
		// Aggregations use a variant of the lazy pattern: the derive method fills the list in
		// place and updateDone marks it current and returns it.
		if ( !_sections.needUpdate() )
			return _sections;

		deriveSections();

		return _sections.updateDone();
	}

	/**
	 * Intentionally empty here; the sections list is not rebuilt by this class.
	 */
	public void deriveSections()
	{
	}

	public InteriorSection getFirstSectionWithDoors()
	{
		if ( !_firstSectionWithDoors.needUpdate() )
			return _firstSectionWithDoors.get();
		return _firstSectionWithDoors.setDerived( deriveFirstSectionWithDoors() );
	}

	public InteriorSection deriveFirstSectionWithDoors()
	{
		// Returns the first section in list order whose door configuration is non-null; null when
		// there are no sections or none has doors.
		InteriorSection result = null;

		for ( final InteriorSection section : getSections() )
		{
			if ( section.getDoorConfiguration() != null )
			{
				result = section;
				break;
			}
		}

		return result;
	}

	public int getNumberOfSections()
	{
		if ( !_numberOfSections.needUpdate() )
			return _numberOfSections.get();
		return _numberOfSections.setDerived( deriveNumberOfSections() );
	}

	public int deriveNumberOfSections()
	{
		// Counts every section, with or without doors, cabinets or portal layouts.
		return getSections().size();
	}

	public AugmentedList<ExtraPanel> getExtraPanels()
	{
		if ( !_extraPanels.needUpdate() )
			return _extraPanels;

		// deriveExtraPanels adds nothing, so only updateDone runs.
		deriveExtraPanels();

		return _extraPanels.updateDone();
	}

	public void deriveExtraPanels()
	{
	}

	/**
	 * Get interior settings for product line the product belongs to.
	 *
	 * @return Interior settings ROM.
	 */
	public InteriorSettings getInteriorSettings()
	{
		if ( !_interiorSettings.needUpdate() )
			return _interiorSettings.get();
		return _interiorSettings.setDerived( deriveInteriorSettings() );
	}

	public InteriorSettings deriveInteriorSettings()
	{
		// Interior settings are found through the product line, so they depend on setProductLine.
		return InteriorSettings.forProductLine( _model, getProductLine() );
	}

	public String getDoorSystemName()
	{
		if ( !_doorSystemName.needUpdate() )
			return _doorSystemName.get();
		return _doorSystemName.setDerived( deriveDoorSystemName() );
	}

	public String deriveDoorSystemName()
	{
		// The first door system of the interior settings is the default; the name is empty when
		// the settings are null or list none.
		String result = "";

		final InteriorSettings settings = getInteriorSettings();
		if ( settings != null )
		{
			final AugmentedList<DoorSystemInfo> doorSystems = settings.getDoorSystems();
			if ( !doorSystems.isEmpty() )
				result = doorSystems.get( 0 ).getName();
		}

		return result;
	}

	public void setDoorSystemName( final String name )
	{
		_doorSystemName.set( name );
	}

	public DoorSystemInfo getDoorSystemInfo()
	{
		if ( !_doorSystemInfo.needUpdate() )
			return _doorSystemInfo.get();
		return _doorSystemInfo.setDerived( deriveDoorSystemInfo() );
	}

	public DoorSystemInfo deriveDoorSystemInfo()
	{
		final InteriorSettings settings = getInteriorSettings();
		// The door system info is looked up by name in the interior settings, and check_doorSystem
		// reverts the name when this gives null.
		return ( settings == null ) ? null : settings.getDoorSystem( getDoorSystemName() );
	}

	public DoorSystem getDoorSystem()
	{
		if ( !_doorSystem.needUpdate() )
			return _doorSystem.get();
		return _doorSystem.setDerived( deriveDoorSystem() );
	}

	public DoorSystem deriveDoorSystem()
	{
		final String name = getDoorSystemName();
		// The door system is an external object named after the product line and door system; for
		// product line L and door system D the key is L/D, and an empty name gives null without a
		// lookup.
		return name.equals( "" ) ? null : _model.getExternalObject( DoorSystem.class, getProductLineName() + '/' + name );
	}

	public String getDoorSystemVariantName()
	{
		if ( !_doorSystemVariantName.needUpdate() )
			return _doorSystemVariantName.get();
		return _doorSystemVariantName.setDerived( deriveDoorSystemVariantName() );
	}

	public String deriveDoorSystemVariantName()
	{
		// Defaults to the first variant of the door system, or the empty string when there is no
		// door system or no variants.
		String result = "";

		final DoorSystem doorSystem = getDoorSystem();
		if ( doorSystem != null )
		{
			final AugmentedList<DoorSystemVariant> variants = doorSystem.getVariants();
			if ( !variants.isEmpty() )
				result = variants.get( 0 ).getName();
		}

		return result;
	}

	public void setDoorSystemVariantName( final String name )
	{
		_doorSystemVariantName.set( name );
	}

	public DoorSystemVariant getDoorSystemVariant()
	{
		if ( !_doorSystemVariant.needUpdate() )
			return _doorSystemVariant.get();
		return _doorSystemVariant.setDerived( deriveDoorSystemVariant() );
	}

	public DoorSystemVariant deriveDoorSystemVariant()
	{
		final DoorSystem system = getDoorSystem();
		// Without a door system there is no variant; check_doorSystemVariant only reverts the name
		// when a door system exists but the variant is not found.
		return ( system == null ) ? null : system.getVariant( getDoorSystemVariantName() );
	}

	public int getSlidingDoorTrackCount()
	{
		if ( !_slidingDoorTrackCount.needUpdate() )
			return _slidingDoorTrackCount.get();
		return _slidingDoorTrackCount.setDerived( deriveSlidingDoorTrackCount() );
	}

	public int deriveSlidingDoorTrackCount()
	{
		// Takes the default track count of the first section in list order whose portal layout has
		// a SlidingDoorConfiguration with a positive count. Example: sliding sections with
		// defaults 0, 3 and 2 give 3; no such section gives 0.
		int result = 0;

		for ( final InteriorSection section : getSections() )
		{
			final InteriorPortalLayout portalLayout = section.getPortalLayout();
			if ( portalLayout != null && portalLayout.getDoorConfiguration() instanceof SlidingDoorConfiguration )
			{
				final SlidingDoorConfiguration configuration = (SlidingDoorConfiguration)portalLayout.getDoorConfiguration();
				final int sectionResult = configuration.getDefaultTrackCount();
				if ( sectionResult > 0 && ( result == 0 ) )
				{
					result = sectionResult;
					break;
				}
			}
		}

		return result;
	}

	public void setSlidingDoorTrackCount( final int slidingDoorTrackCount )
	{
		_slidingDoorTrackCount.set( slidingDoorTrackCount );
	}

	public boolean isConfigureDoorsIndividually()
	{
		if ( !_configureDoorsIndividually.needUpdate() )
			return _configureDoorsIndividually.get();
		return _configureDoorsIndividually.setDerived( deriveConfigureDoorsIndividually() );
	}

	public boolean deriveConfigureDoorsIndividually()
	{
		// Doors are configured individually only when leading door properties are not used.
		return !isUseLeadingDoorProperties();
	}

	public void setConfigureDoorsIndividually( final boolean configureDoorsIndividually )
	{
		_configureDoorsIndividually.set( configureDoorsIndividually );
	}

	public boolean isUseLeadingDoorProperties()
	{
		if ( !_useLeadingDoorProperties.needUpdate() )
			return _useLeadingDoorProperties.get();
		return _useLeadingDoorProperties.setDerived( deriveUseLeadingDoorProperties() );
	}

	public boolean deriveUseLeadingDoorProperties()
	{
		// Leading door properties are used by default; configureDoorsCollectively returns this
		// field to that default.
		return true;
	}

	public String getInteriorSystemName()
	{
		if ( !_interiorSystemName.needUpdate() )
			return _interiorSystemName.get();
		return _interiorSystemName.setDerived( deriveInteriorSystemName() );
	}

	public String deriveInteriorSystemName()
	{
		// The first interior system of the interior settings is the default; the empty string when
		// the settings are null or list none.
		String result = "";

		final InteriorSettings settings = getInteriorSettings();
		if ( settings != null )
		{
			final AugmentedList<InteriorSystem> interiorSystems = settings.getInteriorSystems();
			if ( !interiorSystems.isEmpty() )
				result = interiorSystems.get( 0 ).getName();
		}

		return result;
	}

	public void setInteriorSystemName( final String name )
	{
		_interiorSystemName.set( name );
	}

	public InteriorSystem getInteriorSystem()
	{
		if ( !_interiorSystem.needUpdate() )
			return _interiorSystem.get();
		return _interiorSystem.setDerived( deriveInteriorSystem() );
	}

	public InteriorSystem deriveInteriorSystem()
	{
		final InteriorSettings settings = getInteriorSettings();
		// Resolves the name in the interior settings; check_interiorSystem reverts an explicit
		// name when this gives null.
		return ( settings == null ) ? null : settings.getInteriorSystem( getInteriorSystemName() );
	}

	public double getDefaultCompartmentWidth()
	{
		if ( !_defaultCompartmentWidth.needUpdate() )
			return _defaultCompartmentWidth.get();
		return _defaultCompartmentWidth.setDerived( deriveDefaultCompartmentWidth() );
	}

	public double deriveDefaultCompartmentWidth()
	{
		final InteriorSettings settings = getInteriorSettings();
		// Without interior settings a fixed compartment width of 700 is used.
		return ( settings != null ) ? settings.getDefaultCompartmentWidth() : 700;
	}

	public BoardAndEdgebandMaterial getMainMaterial()
	{
		if ( !_mainMaterial.needUpdate() )
			return _mainMaterial.get();
		return _mainMaterial.setDerived( deriveMainMaterial() );
	}

	public BoardAndEdgebandMaterial deriveMainMaterial()
	{
		// The settings' default main material is the starting point for the front, shelf, wall,
		// end panel, rear and plinth defaults.
		return getProductSettings().getDefaultMainMaterial();
	}

	public void setMainMaterial( final BoardAndEdgebandMaterial mainMaterial )
	{
		_mainMaterial.set( mainMaterial );
	}

	public DesignMaterials getMainMaterials()
	{
		if ( !_mainMaterials.needUpdate() )
			return _mainMaterials.get();
		return _mainMaterials.setDerived( deriveMainMaterials() );
	}

	public DesignMaterials deriveMainMaterials()
	{
		// Keeps the DesignMaterials already held in the field; only when it is null is it looked
		// up by the bare product line name.
		DesignMaterials result = _mainMaterials.get();

		if ( result == null ) // derive from product line name
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() );

		return result;
	}

	public BoardAndEdgebandMaterial getFrontMaterial()
	{
		if ( !_frontMaterial.needUpdate() )
			return _frontMaterial.get();
		return _frontMaterial.setDerived( deriveFrontMaterial() );
	}

	public BoardAndEdgebandMaterial deriveFrontMaterial()
	{
		// The front material follows its default until set, which keeps explicitFrontMaterial
		// false in that state.
		return getDefaultFrontMaterial();
	}

	public void setFrontMaterial( final BoardAndEdgebandMaterial frontMaterial )
	{
		_frontMaterial.set( frontMaterial );
	}

	public boolean isExplicitFrontMaterial()
	{
		if ( !_explicitFrontMaterial.needUpdate() )
			return _explicitFrontMaterial.get();
		return _explicitFrontMaterial.setDerived( deriveExplicitFrontMaterial() );
	}

	public boolean deriveExplicitFrontMaterial()
	{
		// A front material that is sameAs the default counts as not explicit, even if it was set
		// by hand.
		final BoardAndEdgebandMaterial frontMaterial = getFrontMaterial();
		return frontMaterial != null && !frontMaterial.sameAs( getDefaultFrontMaterial() );
	}

	public BoardAndEdgebandMaterial getDefaultFrontMaterial()
	{
		if ( !_defaultFrontMaterial.needUpdate() )
			return _defaultFrontMaterial.get();
		return _defaultFrontMaterial.setDerived( deriveDefaultFrontMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultFrontMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		// Without a main material there is no default front material. Otherwise the main material
		// derives the front material from the currently stored default, the front material set,
		// the settings' default front and main materials, the fixed type, thickness and decor
		// flags, and the thickness margin.
		final BoardAndEdgebandMaterial mainMaterial = getMainMaterial();
		if ( mainMaterial != null )
		{
			final ProductSettings productSettings = getProductSettings();
			result = mainMaterial.deriveMaterial( _defaultFrontMaterial.get(), getFrontMaterials(), productSettings.getDefaultFrontMaterial(), productSettings.getDefaultMainMaterial(), productSettings.isFixedFrontMaterialType(),
					productSettings.isFixedFrontMaterialThickness(), productSettings.getFixedThicknessMargin(), productSettings.isFixedFrontMaterialDecor() );
		}

		return result;
	}

	public DesignMaterials getFrontMaterials()
	{
		if ( !_frontMaterials.needUpdate() )
			return _frontMaterials.get();
		return _frontMaterials.setDerived( deriveFrontMaterials() );
	}

	public DesignMaterials deriveFrontMaterials()
	{
		// Example with product line L: the stored set is used if present, else L/front, else the
		// main materials, which are themselves looked up under L.
		DesignMaterials result = _frontMaterials.get();

		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/front" );
			if ( result == null )
				result = getMainMaterials();
		}

		return result;
	}

	public MaterialContext getFrontMaterialContext()
	{
		if ( !_frontMaterialContext.needUpdate() )
			return _frontMaterialContext.get();
		return _frontMaterialContext.setDerived( deriveFrontMaterialContext() );
	}

	public MaterialContext deriveFrontMaterialContext()
	{
		final MaterialContext frontMaterialContext = _frontMaterialContext.get();
		// A context already stored is kept; otherwise a new FrontMaterialContext is created for
		// this layout and stored by setDerived.
		return ( frontMaterialContext != null ) ? frontMaterialContext : new FrontMaterialContext( _model, this );
	}

	public Material getInsetFrontMaterial()
	{
		if ( !_insetFrontMaterial.needUpdate() )
			return _insetFrontMaterial.get();
		return _insetFrontMaterial.setDerived( deriveInsetFrontMaterial() );
	}

	public Material deriveInsetFrontMaterial()
	{
		// Until set, the inset front material is the default inset base material, so it has no
		// extra layer.
		return getDefaultInsetFrontBaseMaterial();
	}

	public void setInsetFrontMaterial( final Material insetFrontMaterial )
	{
		_insetFrontMaterial.set( insetFrontMaterial );
	}

	public BoardAndEdgebandMaterial getInsetFrontBaseMaterial()
	{
		if ( !_insetFrontBaseMaterial.needUpdate() )
			return _insetFrontBaseMaterial.get();
		return _insetFrontBaseMaterial.setDerived( deriveInsetFrontBaseMaterial() );
	}

	public BoardAndEdgebandMaterial deriveInsetFrontBaseMaterial()
	{
		// Splits the inset front material into its base layer; for a composite built by
		// updateMaterial this is the "base" part.
		return LayeredPanelComposite.getBaseMaterial( getInsetFrontMaterial() );
	}

	public boolean isExplicitInsetFrontBaseMaterial()
	{
		if ( !_explicitInsetFrontBaseMaterial.needUpdate() )
			return _explicitInsetFrontBaseMaterial.get();
		return _explicitInsetFrontBaseMaterial.setDerived( deriveExplicitInsetFrontBaseMaterial() );
	}

	/**
	 * Is inset front base material explicitly set (differs from its default)?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitInsetFrontBaseMaterial()
	{
		final BoardAndEdgebandMaterial insetFrontBaseMaterial = getInsetFrontBaseMaterial();
		// A base material sameAs the closest-match default counts as not explicit.
		return ( ( insetFrontBaseMaterial != null ) && !insetFrontBaseMaterial.sameAs( getDefaultInsetFrontBaseMaterial() ) );
	}

	/**
	 * Get default base material for inset (or flat) fronts, being the closest match
	 * to the front material.
	 */
	public BoardAndEdgebandMaterial getDefaultInsetFrontBaseMaterial()
	{
		if ( !_defaultInsetFrontBaseMaterial.needUpdate() ) return _defaultInsetFrontBaseMaterial.get();
		return _defaultInsetFrontBaseMaterial.setDerived( deriveDefaultInsetFrontBaseMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultInsetFrontBaseMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		// Without a front material there is no default; otherwise the front material picks its
		// closest match in the inset set, given the stored default.
		final BoardAndEdgebandMaterial frontMaterial = getFrontMaterial();
		if ( frontMaterial != null )
		{
			result = frontMaterial.getClosestMatch( _defaultInsetFrontBaseMaterial.get(), getInsetFrontMaterials() );
		}

		return result;
	}

	/**
	 * Get (or look up) {@link DesignMaterials}-set for inset (or flat) fronts. If none is
	 * specified, this derives to the general front materials set.
	 *
	 * @return Front material set.
	 */
	public DesignMaterials getInsetFrontMaterials()
	{
		if ( !_insetFrontMaterials.needUpdate() ) return _insetFrontMaterials.get();
		return _insetFrontMaterials.setDerived( deriveInsetFrontMaterials() );
	}

	public DesignMaterials deriveInsetFrontMaterials()
	{
		// Example with product line L: the stored set, then L/insetFront, then the front
		// materials, which can in turn fall back to L/front and then to L.
		DesignMaterials result = _insetFrontMaterials.get();
		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/insetFront" );
			if ( result == null ) result = getFrontMaterials();
		}
		return result;
	}

	/**
	 * Get extra material for inset front elements (derives from inset front material).
	 *
	 * @return Extra material.
	 */
	public BoardAndEdgebandMaterial getInsetFrontExtraMaterial()
	{
		if ( !_insetFrontExtraMaterial.needUpdate() ) return _insetFrontExtraMaterial.get();
		return _insetFrontExtraMaterial.setDerived( deriveInsetFrontExtraMaterial() );
	}

	public BoardAndEdgebandMaterial deriveInsetFrontExtraMaterial()
	{
		// Returns the extra layer of the inset front material; setInsetFrontExtraMaterial writes a
		// new extra layer back through updateMaterial.
		return LayeredPanelComposite.getExtraMaterial( getInsetFrontMaterial() );
	}

	/**
	 * Get overlain front material.
	 *
	 * @return Material.
	 */
	public Material getOverlayFrontMaterial()
	{
		if ( !_overlayFrontMaterial.needUpdate() ) return _overlayFrontMaterial.get();
		return _overlayFrontMaterial.setDerived( deriveOverlayFrontMaterial() );
	}

	public Material deriveOverlayFrontMaterial()
	{
		// Until set, the overlay front material is the default overlay base material.
		return getDefaultOverlayFrontBaseMaterial();
	}

	/**
	 * Set overlain front material.
	 *
	 * @param overlayFrontMaterial Overlain material.
	 */
	@SuppressWarnings("unused")
	public void setOverlayFrontMaterial( final Material overlayFrontMaterial )
	{
		// Stores the material as given; setOverlayFrontBaseMaterial and
		// setOverlayFrontExtraMaterial build it from its two layers instead.
		_overlayFrontMaterial.set( overlayFrontMaterial );
	}

	/**
	 * Get base material for overlaid front elements (derives from overlay front material).
	 *
	 * @return Base material.
	 */
	public BoardAndEdgebandMaterial getOverlayFrontBaseMaterial()
	{
		if ( !_overlayFrontBaseMaterial.needUpdate() ) return _overlayFrontBaseMaterial.get();
		return _overlayFrontBaseMaterial.setDerived( deriveOverlayFrontBaseMaterial() );
	}

	public BoardAndEdgebandMaterial deriveOverlayFrontBaseMaterial()
	{
		// Base layer of the overlay front material, as for the inset front.
		return LayeredPanelComposite.getBaseMaterial( getOverlayFrontMaterial() );
	}

	/**
	 * Is overlay front base material explicitly set?
	 *
	 * @return Value.
	 */
	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public boolean isExplicitOverlayFrontBaseMaterial()
	{
		if ( !_explicitOverlayFrontBaseMaterial.needUpdate() ) return _explicitOverlayFrontBaseMaterial.get();
		return _explicitOverlayFrontBaseMaterial.setDerived( deriveExplicitOverlayFrontBaseMaterial() );
	}

	public boolean deriveExplicitOverlayFrontBaseMaterial()
	{
		final BoardAndEdgebandMaterial overlayFrontBaseMaterial = getOverlayFrontBaseMaterial();
		// A base material sameAs the default counts as not explicit.
		return ( ( overlayFrontBaseMaterial != null ) && !overlayFrontBaseMaterial.sameAs( getDefaultOverlayFrontBaseMaterial() ) );
	}

	/**
	 * Get default base material for overlaid front elements, being the closest match
	 * to the front material.
	 */
	public BoardAndEdgebandMaterial getDefaultOverlayFrontBaseMaterial()
	{
		if ( !_defaultOverlayFrontBaseMaterial.needUpdate() ) return _defaultOverlayFrontBaseMaterial.get();
		return _defaultOverlayFrontBaseMaterial.setDerived( deriveDefaultOverlayFrontBaseMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultOverlayFrontBaseMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		final BoardAndEdgebandMaterial frontMaterial = getFrontMaterial();
		if ( frontMaterial != null )
		{
			// Closest match to the front material in the overlay set, given the stored default.
			result = frontMaterial.getClosestMatch( _defaultOverlayFrontBaseMaterial.get(), getOverlayFrontMaterials() );
		}

		return result;
	}

	/**
	 * Get (or look up) {@link DesignMaterials}-set for overlaid front elements. If none
	 * is specified, this derives to the general front materials set.
	 *
	 * @return Front material set.
	 */
	public DesignMaterials getOverlayFrontMaterials()
	{
		if ( !_overlayFrontMaterials.needUpdate() ) return _overlayFrontMaterials.get();
		return _overlayFrontMaterials.setDerived( deriveOverlayFrontMaterials() );
	}

	public DesignMaterials deriveOverlayFrontMaterials()
	{
		DesignMaterials result = _overlayFrontMaterials.get();
		if ( result == null )
		{
			// Example with product line L: the stored set, then L/overlayFront, then the front
			// materials.
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/overlayFront" );
			if ( result == null ) result = getFrontMaterials();
		}
		return result;
	}

	/**
	 * Get extra material for overlaid front elements (derives from overlay front material).
	 *
	 * @return Extra material.
	 */
	public BoardAndEdgebandMaterial getOverlayFrontExtraMaterial()
	{
		if ( !_overlayFrontExtraMaterial.needUpdate() ) return _overlayFrontExtraMaterial.get();
		return _overlayFrontExtraMaterial.setDerived( deriveOverlayFrontExtraMaterial() );
	}

	public BoardAndEdgebandMaterial deriveOverlayFrontExtraMaterial()
	{
		// Extra layer of the overlay front material.
		return LayeredPanelComposite.getExtraMaterial( getOverlayFrontMaterial() );
	}

	/**
	 * Get (or look up) material-set for extra materials of front elements. If none is
	 * specified, this is looked up for the product line.
	 *
	 * @return Extra material set.
	 */
	public DesignMaterials getFrontExtraMaterials()
	{
		if ( !_frontExtraMaterials.needUpdate() ) return _frontExtraMaterials.get();
		return _frontExtraMaterials.setDerived( deriveFrontExtraMaterials() );
	}

	public DesignMaterials deriveFrontExtraMaterials()
	{
		DesignMaterials result;
		// Only two steps, the stored set or the product line's /frontExtraMaterials object, so
		// this can be null when neither exists.
		return ( ( result = _frontExtraMaterials.get() ) != null ? result : _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/frontExtraMaterials" ) );
	}

	/**
	 * Get shelf material.
	 *
	 * @return Material.
	 */
	public BoardAndEdgebandMaterial getShelfMaterial()
	{
		if ( !_shelfMaterial.needUpdate() ) return _shelfMaterial.get();
		return _shelfMaterial.setDerived( deriveShelfMaterial() );
	}

	public BoardAndEdgebandMaterial deriveShelfMaterial()
	{
		// Shelves default to the main material.
		return getMainMaterial();
	}

	/**
	 * Set shelf material.
	 *
	 * @param shelfMaterial Shelf material.
	 */
	public void setShelfMaterial( final BoardAndEdgebandMaterial shelfMaterial )
	{
		_shelfMaterial.set( shelfMaterial );
	}

	public boolean isExplicitShelfMaterial()
	{
		if ( !_explicitShelfMaterial.needUpdate() ) return _explicitShelfMaterial.get();
		return _explicitShelfMaterial.setDerived( deriveExplicitShelfMaterial() );
	}

	public boolean deriveExplicitShelfMaterial()
	{
		final BoardAndEdgebandMaterial shelfMaterial = getShelfMaterial();
		// Explicit means different from the main material, since the shelf has no separate
		// default.
		return ( ( shelfMaterial != null ) && !shelfMaterial.sameAs( getMainMaterial() ) );
	}

	/**
	 * Get (or look up) {@link DesignMaterials}-set for shelf. If none is specified, this
	 * derives to the general main materials set.
	 *
	 * @return Main material set.
	 */
	public DesignMaterials getShelfMaterials()
	{
		if ( !_shelfMaterials.needUpdate() ) return _shelfMaterials.get();
		return _shelfMaterials.setDerived( deriveShelfMaterials() );
	}

	public DesignMaterials deriveShelfMaterials()
	{
		DesignMaterials result = _shelfMaterials.get();
		if ( result == null )
		{
			// Example with product line L: the stored set, then L/shelf, then the main materials.
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/shelf" );
			if ( result == null ) result = getMainMaterials();
		}
		return result;
	}

	/**
	 * Are outer walls made from main material?
	 *
	 * @return Value.
	 */
	public boolean isOuterWallsMainMaterial()
	{
		if ( !_outerWallsMainMaterial.needUpdate() ) return _outerWallsMainMaterial.get();
		return _outerWallsMainMaterial.setDerived( deriveOuterWallsMainMaterial() );
	}

	public boolean deriveOuterWallsMainMaterial()
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Defaults to false without an interior system.
		return ( ( interiorSystem != null ) && interiorSystem.isOuterWallsMainMaterial() );
	}

	/**
	 * Are outer walls made from main material?
	 *
	 * @param outerWallsMainMaterial Value.
	 */
	public void setOuterWallsMainMaterial( final boolean outerWallsMainMaterial )
	{
		_outerWallsMainMaterial.set( outerWallsMainMaterial );
	}

	/**
	 * Get wall material.
	 *
	 * @return Material.
	 */
	public BoardAndEdgebandMaterial getWallMaterial()
	{
		if ( !_wallMaterial.needUpdate() ) return _wallMaterial.get();
		return _wallMaterial.setDerived( deriveWallMaterial() );
	}

	public BoardAndEdgebandMaterial deriveWallMaterial()
	{
		// Walls default to the main material.
		return getMainMaterial();
	}

	/**
	 * Set wall material.
	 *
	 * @param wallMaterial Wall material.
	 */
	public void setWallMaterial( final BoardAndEdgebandMaterial wallMaterial )
	{
		_wallMaterial.set( wallMaterial );
	}

	/**
	 * Is wall material explicitly set?
	 *
	 * @return Value.
	 */
	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public boolean isExplicitWallMaterial()
	{
		if ( !_explicitWallMaterial.needUpdate() ) return _explicitWallMaterial.get();
		return _explicitWallMaterial.setDerived( deriveExplicitWallMaterial() );
	}

	public boolean deriveExplicitWallMaterial()
	{
		final BoardAndEdgebandMaterial wallMaterial = getWallMaterial();
		// Explicit means different from the main material.
		return ( ( wallMaterial != null ) && !wallMaterial.sameAs( getMainMaterial() ) );
	}

	/**
	 * Get (or look up) {@link DesignMaterials}-set for walls. If none is specified, this
	 * derives to the general main materials set.
	 *
	 * @return Main material set.
	 */
	public DesignMaterials getWallMaterials()
	{
		if ( !_wallMaterials.needUpdate() ) return _wallMaterials.get();
		return _wallMaterials.setDerived( deriveWallMaterials() );
	}

	public DesignMaterials deriveWallMaterials()
	{
		DesignMaterials result = _wallMaterials.get();
		if ( result == null )
		{
			// Example with product line L: the stored set, then L/wall, then the main materials.
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/wall" );
			if ( result == null ) result = getMainMaterials();
		}
		return result;
	}

	/**
	 * Get end panel material.
	 *
	 * @return Material.
	 */
	public BoardAndEdgebandMaterial getEndPanelMaterial()
	{
		if ( !_endPanelMaterial.needUpdate() ) return _endPanelMaterial.get();
		return _endPanelMaterial.setDerived( deriveEndPanelMaterial() );
	}

	public BoardAndEdgebandMaterial deriveEndPanelMaterial()
	{
		// End panels follow their settings-aware default until set.
		return getDefaultEndPanelMaterial();
	}

	/**
	 * Set end panel material.
	 *
	 * @param endPanelMaterial End panel material.
	 */
	@SuppressWarnings("unused")
	public void setEndPanelMaterial( final BoardAndEdgebandMaterial endPanelMaterial )
	{
		_endPanelMaterial.set( endPanelMaterial );
	}

	/**
	 * Is end panel material explicitly set?
	 *
	 * @return Value.
	 */
	public boolean isExplicitEndPanelMaterial()
	{
		if ( !_explicitEndPanelMaterial.needUpdate() ) return _explicitEndPanelMaterial.get();
		return _explicitEndPanelMaterial.setDerived( deriveExplicitEndPanelMaterial() );
	}

	public boolean deriveExplicitEndPanelMaterial()
	{
		final BoardAndEdgebandMaterial endPanelMaterial = getEndPanelMaterial();
		// Explicit means different from the derived default end panel material.
		return ( ( endPanelMaterial != null ) && !endPanelMaterial.sameAs( getDefaultEndPanelMaterial() ) );
	}

	/**
	 * Get default material for end panels (taking settings into account).
	 */
	public BoardAndEdgebandMaterial getDefaultEndPanelMaterial()
	{
		if ( !_defaultEndPanelMaterial.needUpdate() ) return _defaultEndPanelMaterial.get();
		return _defaultEndPanelMaterial.setDerived( deriveDefaultEndPanelMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultEndPanelMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		final BoardAndEdgebandMaterial mainMaterial = getMainMaterial();
		if ( mainMaterial != null )
		{
			final ProductSettings productSettings = getProductSettings();
			// Same derivation as the front default but with the end panel set and the end panel
			// fixed type, thickness and decor flags; null without a main material.
			result = mainMaterial.deriveMaterial(
					_defaultEndPanelMaterial.get(),
					getEndPanelMaterials(),
					productSettings.getDefaultEndPanelMaterial(),
					productSettings.getDefaultMainMaterial(),
					productSettings.isFixedEndPanelMaterialType(),
					productSettings.isFixedEndPanelMaterialThickness(),
					productSettings.getFixedThicknessMargin(),
					productSettings.isFixedEndPanelMaterialDecor()
					);
		}

		return result;
	}

	/**
	 * Get (or look up) {@link DesignMaterials}-set for end panels. If none is specified,
	 * this derives to the general main materials set.
	 *
	 * @return Main material set.
	 */
	public DesignMaterials getEndPanelMaterials()
	{
		if ( !_endPanelMaterials.needUpdate() ) return _endPanelMaterials.get();
		return _endPanelMaterials.setDerived( deriveEndPanelMaterials() );
	}

	public DesignMaterials deriveEndPanelMaterials()
	{
		DesignMaterials result = _endPanelMaterials.get();
		if ( result == null )
		{
			// Example with product line L: the stored set, then L/endPanels, then the main
			// materials.
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/endPanels" );
			if ( result == null ) result = getMainMaterials();
		}
		return result;
	}

	/**
	 * Get rear material.
	 *
	 * @return Material.
	 */
	public BoardAndEdgebandMaterial getRearMaterial()
	{
		if ( !_rearMaterial.needUpdate() ) return _rearMaterial.get();
		return _rearMaterial.setDerived( deriveRearMaterial() );
	}

	public BoardAndEdgebandMaterial deriveRearMaterial()
	{
		// The rear follows its default until set.
		return getDefaultRearMaterial();
	}

	/**
	 * Set rear material.
	 *
	 * @param rearMaterial Rear material.
	 */
	public void setRearMaterial( final BoardAndEdgebandMaterial rearMaterial )
	{
		_rearMaterial.set( rearMaterial );
	}

	/**
	 * Is rear material explicitly set?
	 *
	 * @return Value.
	 */
	public boolean isExplicitRearMaterial()
	{
		if ( !_explicitRearMaterial.needUpdate() ) return _explicitRearMaterial.get();
		return _explicitRearMaterial.setDerived( deriveExplicitRearMaterial() );
	}

	public boolean deriveExplicitRearMaterial()
	{
		final BoardAndEdgebandMaterial rearMaterial = getRearMaterial();
		// Explicit means different from the derived default rear material.
		return ( ( rearMaterial != null ) && !rearMaterial.sameAs( getDefaultRearMaterial() ) );
	}

	/**
	 * Get default material for rear (taking settings into account).
	 */
	public BoardAndEdgebandMaterial getDefaultRearMaterial()
	{
		if ( !_defaultRearMaterial.needUpdate() ) return _defaultRearMaterial.get();
		return _defaultRearMaterial.setDerived( deriveDefaultRearMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultRearMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		// The rear default derives from the shelf material rather than the main material, so
		// changing the shelf material changes the rear default too; null without a shelf material.
		final BoardAndEdgebandMaterial shelfMaterial = getShelfMaterial();
		if ( shelfMaterial != null )
		{
			final ProductSettings productSettings = getProductSettings();
			final CabinetRearSystem rearSystem = getDefaultCabinetRearSystem();

			boolean fixedType = false;
			boolean fixedThickness = false;
			boolean fixedDecor = false;
			// A default rear material on the cabinet rear system takes precedence; a missing rear
			// system or rear material sends the code to the product settings' back material and
			// back flags.
			BoardAndEdgebandMaterial requirements = ( ( rearSystem == null ) ? null : rearSystem.getDefaultRearMaterial() );
			if ( requirements != null )
			{
				// rearSystem is non-null here because requirements came from it.
				fixedType = rearSystem.isFixedRearMaterialType();
				fixedThickness = rearSystem.isFixedRearMaterialThickness();
				fixedDecor = rearSystem.isFixedRearMaterialDecor();
			}
			else
			{
				requirements = productSettings.getDefaultBackMaterial();
				fixedType = productSettings.isFixedBackMaterialType();
				fixedThickness = productSettings.isFixedBackMaterialThickness();
				fixedDecor = productSettings.isFixedBackMaterialDecor();
			}

			// Whichever source supplied the requirements, the settings' default main material and
			// thickness margin are passed alongside them.
			result = shelfMaterial.deriveMaterial( _defaultRearMaterial.get(), getRearMaterials(), requirements, productSettings.getDefaultMainMaterial(), fixedType, fixedThickness, productSettings.getFixedThicknessMargin(), fixedDecor );
		}

		return result;
	}

	/**
	 * Get (or look up) {@link DesignMaterials}-set for the rear.
	 *
	 * @return Rear material set.
	 */
	public DesignMaterials getRearMaterials()
	{
		if ( !_rearMaterials.needUpdate() ) return _rearMaterials.get();
		return _rearMaterials.setDerived( deriveRearMaterials() );
	}

	public DesignMaterials deriveRearMaterials()
	{
		DesignMaterials rearMaterials = _rearMaterials.get();
		if (rearMaterials == null)
		{
			// Example with product line L: the stored set, then L/rear, then the main materials.
			rearMaterials = _model.getExternalObject(DesignMaterials.class, getProductLineName() + "/rear");

			if (rearMaterials == null)
				rearMaterials = getMainMaterials();
		}

		return rearMaterials;
	}

	public boolean isPlinthPossible()
	{
		if (!_plinthPossible.needUpdate())
		{
			return _plinthPossible.get();
		}
		return _plinthPossible.setDerived(derivePlinthPossible());
	}

	public boolean derivePlinthPossible()
	{
		final InteriorSystem interiorSystem = getInteriorSystem();

		// Each test below runs only while the previous ones passed, so later tests can rely on the
		// interior system being present.
		boolean result = interiorSystem != null;

		/*
		 * Plinths require a plinth-system.
		 */
		if (result)
		{
			final AugmentedList<PlinthSystem> plinthSystems = interiorSystem.getPlinthSystems();
			result = !plinthSystems.isEmpty();
		}

		/*
		 * Plinth conflicts with cabinet-suspension.
		 */
		if (result)
		{
			final CabinetRearSystem cabinetRearSystem = getDefaultCabinetRearSystem();

			// A rear system without suspension hardware, or no rear system at all, allows a
			// plinth.
			result = cabinetRearSystem == null || cabinetRearSystem.getCabinetSuspensionHardware() == null;
		}

		/*
		 * Plinths require at least one cabinet.
		 */
		if (result)
		{
			// At least one cabinet or corner cabinet is needed. Example: an interior system with
			// plinth systems, no suspension hardware and only corner cabinets still allows a
			// plinth.
			result = getNumberOfCabinets() > 0 || getNumberOfCornerCabinets() > 0;
		}

		return result;
	}

	public boolean isPlinthEnabled()
	{
		if (!_plinthEnabled.needUpdate())
		{
			return _plinthEnabled.get();
		}
		return _plinthEnabled.setDerived(derivePlinthEnabled());
	}

	public boolean derivePlinthEnabled()
	{
		// A plinth is enabled exactly when a plinth system resolves.
		return getPlinthSystem() != null;
	}

	public String getPlinthSystemName()
	{
		if (!_plinthSystemName.needUpdate())
		{
			return _plinthSystemName.get();
		}
		return _plinthSystemName.setDerived(derivePlinthSystemName());
	}

	public String derivePlinthSystemName()
	{
		// The interior system's default plinth system name for this layout; empty without an
		// interior system.
		String result = "";

		final InteriorSystem interiorSystem = getInteriorSystem();
		if (interiorSystem != null)
		{
			result = interiorSystem.getDefaultPlinthSystemName(this);
		}

		return result;
	}

	public void setPlinthSystemName(final String plinthSystemName)
	{
		_plinthSystemName.set(plinthSystemName);
	}

	/**
	 * Get plinth system.  If no plinth system is associated with the interior-
	 * layout, {@code null} is returned.
	 *
	 * @return Plinth system ({@code null} if none).
	 */
	public PlinthSystem getPlinthSystem()
	{
		if (!_plinthSystem.needUpdate())
		{
			return _plinthSystem.get();
		}
		return _plinthSystem.setDerived(derivePlinthSystem());
	}

	public PlinthSystem derivePlinthSystem()
	{
		PlinthSystem result = null;

		// When isPlinthPossible is true an interior system exists, so the calls below cannot meet
		// a null interior system.
		if (isPlinthPossible())
		{
			final InteriorSystem interiorSystem = getInteriorSystem();

			final AugmentedList<PlinthSystem> plinthSystems = interiorSystem.getPlinthSystems();

			// Looks up the selected name in the interior system's plinth systems;
			// check_plinthSystemName reverts names this lookup does not find.
			result = PlinthSystem.getByName(plinthSystems, getPlinthSystemName());
		}

		return result;
	}

	/**
	 * Get plinth height.
	 *
	 * @return Plinth height.
	 */
	public double getPlinthHeight()
	{
		if (!_plinthHeight.needUpdate())
		{
			return _plinthHeight.get();
		}
		return _plinthHeight.setDerived(derivePlinthHeight());
	}

	public double derivePlinthHeight()
	{
		// No plinth system means a height of 0.0.
		double result = 0.0;

		final PlinthSystem plinthSystem = getPlinthSystem();
		if (plinthSystem != null)
		{
			result = plinthSystem.getPlinthHeight(this);
		}

		return result;
	}

	public void setPlinthHeight(final double plinthHeight)
	{
		_plinthHeight.set(plinthHeight);
	}

	/**
	 * Get plinth material.
	 *
	 * @return Plinth material.
	 */
	public BoardAndEdgebandMaterial getPlinthMaterial()
	{
		if (!_plinthMaterial.needUpdate())
		{
			return _plinthMaterial.get();
		}
		return _plinthMaterial.setDerived(derivePlinthMaterial());
	}

	public BoardAndEdgebandMaterial derivePlinthMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		// No plinth material when a plinth is not possible; otherwise the default plinth material.
		if (isPlinthPossible())
		{
			result = getDefaultPlinthMaterial();
		}

		return result;
	}

	public void setPlinthMaterial(final BoardAndEdgebandMaterial plinthMaterial)
	{
		_plinthMaterial.set(plinthMaterial);
	}

	public boolean isExplicitPlinthMaterial()
	{
		if (!_explicitPlinthMaterial.needUpdate())
		{
			return _explicitPlinthMaterial.get();
		}
		return _explicitPlinthMaterial.setDerived(deriveExplicitPlinthMaterial());
	}

	public boolean deriveExplicitPlinthMaterial()
	{
		final BoardAndEdgebandMaterial plinthMaterial = getPlinthMaterial();
		// Explicit means different from the derived default plinth material.
		return plinthMaterial != null && !plinthMaterial.sameAs(getDefaultPlinthMaterial());
	}

	/**
	 * @return {@link #_defaultPlinthMaterial}
	 */
	public BoardAndEdgebandMaterial getDefaultPlinthMaterial()
	{
		if (!_defaultPlinthMaterial.needUpdate())
		{
			return _defaultPlinthMaterial.get();
		}
		return _defaultPlinthMaterial.setDerived(deriveDefaultPlinthMaterial());
	}

	/**
	 * @return The default plinth material derived from the main material by
	 * considering the difference of the main-material and the default
	 * plinth-material vs. their default value.  This way, if the main-material
	 * is changed from the defaults, the plinth-material automatically follows
	 * it.
	 */
	public BoardAndEdgebandMaterial deriveDefaultPlinthMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		final BoardAndEdgebandMaterial mainMaterial = getMainMaterial();
		if (mainMaterial != null)
		{
			BoardAndEdgebandMaterial source = mainMaterial;
			final ProductSettings productSettings = getProductSettings();
			final PlinthSystem plinthSystem = getPlinthSystem();

			// The nested conditional yields null when there is no plinth system, so plinthSystem
			// is known to be non-null inside the branch; without a plinth default material the
			// main material is used unchanged.
			if (productSettings != null && (plinthSystem == null ? null : plinthSystem.getDefaultPlinthMaterial()) != null)
				source = mainMaterial.deriveByDiff(_defaultPlinthMaterial.get(), plinthSystem.getDefaultPlinthMaterial(), productSettings.getDefaultMainMaterial(), plinthSystem.isFixedPlinthMaterialType(), plinthSystem.isFixedPlinthMaterialThickness(), productSettings.getFixedThicknessMargin(), plinthSystem.isFixedPlinthMaterialDecor());

			result = source;
		}

		return result;
	}

	public boolean isUseLevelers()
	{
		if (!_useLevelers.needUpdate())
		{
			return _useLevelers.get();
		}
		return _useLevelers.setDerived(deriveUseLevelers());
	}

	public boolean deriveUseLevelers()
	{
		final PlinthSystem plinth = getPlinthSystem();
		// Levelers default to on only when the plinth system has a cabinet side leveler; no plinth
		// system means off.
		return (plinth == null ? null : plinth.getCabinetSideLeveler()) != null;
	}

	public void setUseLevelers(final boolean useLevelers)
	{
		_useLevelers.set(useLevelers);
	}

	public ArticleDSO getDefaultCabinetGrip()
	{
		if (!_defaultCabinetGrip.needUpdate())
		{
			return _defaultCabinetGrip.get();
		}
		return _defaultCabinetGrip.setDerived(deriveDefaultCabinetGrip());
	}

	public ArticleDSO deriveDefaultCabinetGrip()
	{
		// Uses the first article of the grip catalog and resolves it as an ArticleDSO by its
		// articleID; null when the catalog or its articles are missing.
		ArticleDSO result = null;

		final ProductSettings productSettings = getProductSettings();
		if (productSettings != null)
		{
			final HardwareCatalog hardwareCatalog = productSettings.getHardwareCatalog(GRIP_HARDWARE_CATALOG);
			if (hardwareCatalog != null)
			{
				final AugmentedList<HardwareArticle> hardwareArticles = hardwareCatalog.getHardwareArticles();
				if (!hardwareArticles.isEmpty())
				{
					result = _model.getExternalObject(ArticleDSO.class, hardwareArticles.getFirst().articleID);
				}
			}
		}
		return result;
	}

	public void setDefaultCabinetGrip(final ArticleDSO defaultCabinetGrip)
	{
		_defaultCabinetGrip.set(defaultCabinetGrip);
	}

	public boolean isDoorGripRequired()
	{
		if (!_doorGripRequired.needUpdate())
		{
			return _doorGripRequired.get();
		}
		return _doorGripRequired.setDerived(deriveDoorGripRequired());
	}

	public boolean deriveDoorGripRequired()
	{
		// True as soon as one section's cabinet layout or left corner cabinet requires a door
		// grip; false with no sections.
		boolean result = false;

		for (final InteriorSection section : getSections())
		{
			final CabinetLayout cabinetLayout = section.getCabinetLayout();
			if (cabinetLayout != null && cabinetLayout.isDoorGripRequired())
			{
				result = true;
				break;
			}

			final CornerCabinet leftCornerCabinet = section.getLeftCornerCabinet();
			if (leftCornerCabinet != null && leftCornerCabinet.isDoorGripRequired())
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public boolean isGripPreferredForDoors()
	{
		if (!_gripPreferredForDoors.needUpdate())
		{
			return _gripPreferredForDoors.get();
		}
		return _gripPreferredForDoors.setDerived(deriveGripPreferredForDoors());
	}

	public boolean deriveGripPreferredForDoors()
	{
		/*
		 * True if grip is preferred and neither hinge nor damper prevent it.
		 */

		final HingeSystem hingeSystem = getHingeSystem();
		// The damper considered is the hinge system's own damper system when it has one, else the
		// layout's damper system.
		final DamperSystem hingeDamperSystem = hingeSystem == null ? null : hingeSystem.getDamperSystem();
		final DamperSystem damperSystem = hingeDamperSystem != null ? hingeDamperSystem : getDamperSystem();

		// Both must allow a grip, and a missing system allows it. Example: the hinge system
		// prefers grips but its damper does not, giving false; no hinge system and no damper
		// system give true.
		return (getHingeSystem() == null || getHingeSystem().isGripPreferred()) && (damperSystem == null || damperSystem.isGripPreferred());
	}

	public boolean isGripPreferredForDrawers()
	{
		if (!_gripPreferredForDrawers.needUpdate())
		{
			return _gripPreferredForDrawers.get();
		}
		return _gripPreferredForDrawers.setDerived(deriveGripPreferredForDrawers());
	}

	public boolean deriveGripPreferredForDrawers()
	{
		/*
		 * True if grip is preferred and neither drawer nor damper prevent it.
		 */

		final FrontDrawerSystem drawerSystem = getDrawerSystem();
		// The drawer system's own damper system takes precedence over the layout's damper system,
		// as for doors.
		final DamperSystem drawerDamperSystem = drawerSystem == null ? null : drawerSystem.getDamperSystem();
		final DamperSystem damperSystem = drawerDamperSystem != null ? drawerDamperSystem : getDamperSystem();

		// Both the drawer system and the damper must allow a grip, and a missing system allows it.
		return (getDrawerSystem() == null || getDrawerSystem().isGripPreferred()) && (damperSystem == null || damperSystem.isGripPreferred());
	}

	public ArticleDSO getDefaultCabinetDoorGrip()
	{
		if (!_defaultCabinetDoorGrip.needUpdate())
		{
			return _defaultCabinetDoorGrip.get();
		}
		return _defaultCabinetDoorGrip.setDerived(deriveDefaultCabinetDoorGrip());
	}

	public ArticleDSO deriveDefaultCabinetDoorGrip()
	{
		// Looks in the door grip catalog first and falls back to the generic cabinet grip when it
		// yields nothing.
		ArticleDSO result = null;

		final ProductSettings productSettings = getProductSettings();
		if (productSettings != null)
		{
			final HardwareCatalog hardwareCatalog = productSettings.getHardwareCatalog("doorGrip");
			if (hardwareCatalog != null)
			{
				final AugmentedList<HardwareArticle> hardwareArticles = hardwareCatalog.getHardwareArticles();
				if (!hardwareArticles.isEmpty())
				{
					result = _model.getExternalObject(ArticleDSO.class, hardwareArticles.getFirst().articleID);
				}
			}
		}

		if (result == null)
			result = getDefaultCabinetGrip();

		return result;
	}

	public void setDefaultCabinetDoorGrip(final ArticleDSO defaultCabinetDoorGrip)
	{
		_defaultCabinetDoorGrip.set(defaultCabinetDoorGrip);
	}

	public boolean isDrawerGripRequired()
	{
		if (!_drawerGripRequired.needUpdate())
		{
			return _drawerGripRequired.get();
		}
		return _drawerGripRequired.setDerived(deriveDrawerGripRequired());
	}

	public boolean deriveDrawerGripRequired()
	{
		// True as soon as one cabinet layout requires a drawer grip; false when there are none.
		boolean result = false;

		for (final CabinetLayout cabinetLayout : getCabinetLayouts())
		{
			if (cabinetLayout.isDrawerGripRequired())
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public ArticleDSO getDefaultCabinetDrawerGrip()
	{
		if (!_defaultCabinetDrawerGrip.needUpdate())
		{
			return _defaultCabinetDrawerGrip.get();
		}
		return _defaultCabinetDrawerGrip.setDerived(deriveDefaultCabinetDrawerGrip());
	}

	public ArticleDSO deriveDefaultCabinetDrawerGrip()
	{
		// Looks in the drawer grip catalog first and falls back to the generic cabinet grip.
		ArticleDSO result = null;

		final ProductSettings productSettings = getProductSettings();
		if (productSettings != null)
		{
			final HardwareCatalog hardwareCatalog = productSettings.getHardwareCatalog("drawerGrip");
			if (hardwareCatalog != null)
			{
				final AugmentedList<HardwareArticle> hardwareArticles = hardwareCatalog.getHardwareArticles();
				if (!hardwareArticles.isEmpty())
				{
					result = _model.getExternalObject(ArticleDSO.class, hardwareArticles.getFirst().articleID);
				}
			}
		}

		if (result == null)
			result = getDefaultCabinetGrip();

		return result;
	}

	public void setDefaultCabinetDrawerGrip(final ArticleDSO defaultCabinetDrawerGrip)
	{
		_defaultCabinetDrawerGrip.set(defaultCabinetDrawerGrip);
	}

	public String getDefaultFrontDrawerSystemName()
	{
		if (!_defaultFrontDrawerSystemName.needUpdate())
		{
			return _defaultFrontDrawerSystemName.get();
		}
		return _defaultFrontDrawerSystemName.setDerived(deriveDefaultFrontDrawerSystemName());
	}

	public String deriveDefaultFrontDrawerSystemName()
	{
		// The first front drawer system in the product settings is the default; the empty string
		// when none are listed.
		final ProductSettings productSettings = getProductSettings();

		final AugmentedList<FrontDrawerSystem> frontDrawerSystems = productSettings.getFrontDrawerSystems();
		return frontDrawerSystems.isEmpty() ? "" : frontDrawerSystems.get(0).getName();
	}

	public void setDefaultFrontDrawerSystemName(final String defaultFrontDrawerSystemName)
	{
		_defaultFrontDrawerSystemName.set(defaultFrontDrawerSystemName);
	}

	public FrontDrawerSystem getDrawerSystem()
	{
		if (!_drawerSystem.needUpdate())
		{
			return _drawerSystem.get();
		}
		return _drawerSystem.setDerived(deriveDrawerSystem());
	}

	public FrontDrawerSystem deriveDrawerSystem()
	{
		final ProductSettings productSettings = getProductSettings();
		// Resolves the name in the product settings.
		return productSettings.getFrontDrawerSystem(getDefaultFrontDrawerSystemName());
	}

	public boolean isDefaultDrawerAreaWallsEnabled()
	{
		if (!_defaultDrawerAreaWallsEnabled.needUpdate())
		{
			return _defaultDrawerAreaWallsEnabled.get();
		}
		return _defaultDrawerAreaWallsEnabled.setDerived(deriveDefaultDrawerAreaWallsEnabled());
	}

	public boolean deriveDefaultDrawerAreaWallsEnabled()
	{
		final ProductSettings productSettings = getProductSettings();
		// True when the settings enable drawer area walls or every section has doors; with no
		// sections only the settings decide, since isAllSectionsHaveDoors is then false.
		return (productSettings != null && productSettings.isDefaultDrawerAreaWallsEnabled()) || isAllSectionsHaveDoors();
	}

	public void setDefaultDrawerAreaWallsEnabled(final boolean defaultDrawerAreaWallsEnabled)
	{
		_defaultDrawerAreaWallsEnabled.set(defaultDrawerAreaWallsEnabled);
	}

	public String getDefaultHingeSystemName()
	{
		if (!_defaultHingeSystemName.needUpdate())
		{
			return _defaultHingeSystemName.get();
		}
		return _defaultHingeSystemName.setDerived(deriveDefaultHingeSystemName());
	}

	public String deriveDefaultHingeSystemName()
	{
		// The first hinge system in the product settings is the default; the empty string when
		// none are listed.
		final ProductSettings productSettings = getProductSettings();
		final AugmentedList<HingeSystem> hingeSystems = productSettings.getHingeSystems();
		return hingeSystems.isEmpty() ? "" : hingeSystems.get(0).getName();
	}

	public void setDefaultHingeSystemName(final String defaultHingeSystemName)
	{
		_defaultHingeSystemName.set(defaultHingeSystemName);
	}

	public String getDefaultDamperSystemName()
	{
		if (!_defaultDamperSystemName.needUpdate())
		{
			return _defaultDamperSystemName.get();
		}
		return _defaultDamperSystemName.setDerived(deriveDefaultDamperSystemName());
	}

	public String deriveDefaultDamperSystemName()
	{
		// The hinge system's damper system name takes precedence; when there is no hinge system or
		// its name is empty, the first damper system of the product settings is used, or the empty
		// string.
		String defaultDamperSystemName = "";
		final HingeSystem hingeSystem = getHingeSystem();
		if (hingeSystem != null)
		{
			defaultDamperSystemName = hingeSystem.getDamperSystemName();
		}

		if (defaultDamperSystemName.equals(""))
		{
			final ProductSettings productSettings = getProductSettings();
			final AugmentedList<DamperSystem> damperSystems = productSettings.getDamperSystems();
			defaultDamperSystemName = damperSystems.isEmpty() ? "" : damperSystems.get(0).getName();
		}
		else
		{
			// This branch runs only when the hinge system gave a non-empty name, so a hinge system
			// exists here and its damper system name is read again.
			final HingeSystem damperHingeSystem = getHingeSystem();
			defaultDamperSystemName = damperHingeSystem == null ? "" : damperHingeSystem.getDamperSystemName();
		}

		return defaultDamperSystemName;
	}

	public void setDefaultDamperSystemName(final String defaultDamperSystemName)
	{
		_defaultDamperSystemName.set(defaultDamperSystemName);
	}

	public HingeSystem getHingeSystem()
	{
		if (!_hingeSystem.needUpdate())
		{
			return _hingeSystem.get();
		}
		return _hingeSystem.setDerived(deriveHingeSystem());
	}

	public HingeSystem deriveHingeSystem()
	{
		final ProductSettings productSettings = getProductSettings();
		// Resolves the default hinge system name in the product settings.
		return productSettings.getHingeSystem(getDefaultHingeSystemName());
	}

	public DamperSystem getDamperSystem()
	{
		if (!_damperSystem.needUpdate())
		{
			return _damperSystem.get();
		}
		return _damperSystem.setDerived(deriveDamperSystem());
	}

	public DamperSystem deriveDamperSystem()
	{
		// Resolves the default damper system name in the product settings.
		return getProductSettings().getDamperSystem( getDefaultDamperSystemName() );
	}

	public boolean isAllSectionsHaveDoors()
	{
		if ( !_allSectionsHaveDoors.needUpdate() ) return _allSectionsHaveDoors.get();
		return _allSectionsHaveDoors.setDerived( deriveAllSectionsHaveDoors() );
	}

	public boolean deriveAllSectionsHaveDoors()
	{
		// Starts false so a layout without sections reports false; each section with doors sets
		// true, and the first without doors forces false and stops. Example: sections with doors,
		// doors, none give false.
		boolean result = false;
		for( final InteriorSection section : getSections() )
		{
			if ( !section.isAddDoors() )
			{
				result = false;
				break;
			}

			result = true;
		}

		return result;
	}

	public CombinedCabinetLayoutProduct getCombinedCabinetLayoutProduct()
	{
		if ( !_combinedCabinetLayoutProduct.needUpdate() ) return _combinedCabinetLayoutProduct.get();
		return _combinedCabinetLayoutProduct.setDerived( deriveCombinedCabinetLayoutProduct() );
	}

	public CombinedCabinetLayoutProduct deriveCombinedCabinetLayoutProduct()
	{
		CombinedCabinetLayoutProduct result;
		// Reuses the combined product already stored so the same instance survives re-derivation;
		// otherwise creates one for this layout.
		return ( result = _combinedCabinetLayoutProduct.get() ) != null ? result : new CombinedCabinetLayoutProduct( _model , this );
	}

	public AugmentedList<CabinetLayout> getCabinetLayouts()
	{
		if ( !_cabinetLayouts.needUpdate() ) return _cabinetLayouts;
		deriveCabinetLayouts();
		return _cabinetLayouts.updateDone();
	}

	public void deriveCabinetLayouts()
	{
		// Collects the non-null cabinet layouts in section order into a temporary list and
		// replaces the aggregation's contents with setAll in one step.
		final AugmentedList<CabinetLayout> tmp = new AugmentedArrayList<>();

		for( final InteriorSection section : getSections() )
		{
			final CabinetLayout cabinetLayout = section.getCabinetLayout();

			if ( cabinetLayout != null )
				tmp.add( cabinetLayout );
		}

		_cabinetLayouts.setAll( tmp );
	}

	public int getNumberOfCabinets()
	{
		if ( !_numberOfCabinets.needUpdate() ) return _numberOfCabinets.get();
		return _numberOfCabinets.setDerived( deriveNumberOfCabinets() );
	}

	public int deriveNumberOfCabinets()
	{
		// Sums the cabinets of every layout; corner cabinets are counted separately.
		int result = 0;

		for( final CabinetLayout cabinetLayout : getCabinetLayouts() )
		{
			result += cabinetLayout.getNumberOfCabinets();
		}

		return result;
	}

	public int getNumberOfCornerCabinets()
	{
		if ( !_numberOfCornerCabinets.needUpdate() ) return _numberOfCornerCabinets.get();
		return _numberOfCornerCabinets.setDerived( deriveNumberOfCornerCabinets() );
	}

	public int deriveNumberOfCornerCabinets()
	{
		// Counts right corner cabinets only, so each section adds at most one.
		int result = 0;

		for( final InteriorSection section : getSections() )
		{
			if ( section.getRightCornerCabinet() != null )
				result++;
		}

		return result;
	}

	public boolean isCabinetPresent()
	{
		if ( !_cabinetPresent.needUpdate() ) return _cabinetPresent.get();
		return _cabinetPresent.setDerived( deriveCabinetPresent() );
	}

	public boolean deriveCabinetPresent()
	{
		// True when there is at least one cabinet or corner cabinet.
		return ( getNumberOfCabinets() > 0 ) || ( getNumberOfCornerCabinets() > 0 );
	}

	public int getNumberOfSeparatePanels()
	{
		if ( !_numberOfSeparatePanels.needUpdate() ) return _numberOfSeparatePanels.get();
		return _numberOfSeparatePanels.setDerived( deriveNumberOfSeparatePanels() );
	}

	public int deriveNumberOfSeparatePanels()
	{
		// Produced extra panels add their quantity, and each produced end panel of a section adds
		// one. Example: one produced extra panel with quantity 3 and a section with produced left
		// and top end panels give 5.
		int result = 0;

		/* Add extra separate panels. */
		for( final ExtraPanel extraPanel : getExtraPanels() )
		{
			if ( extraPanel.isProduced() )
				result += extraPanel.getQuantity();
		}

		/* Add separate section end panels. */
		for( final InteriorSection section : getSections() )
		{
			final InteriorSectionEndPanel leftPanel = section.getLeftEndPanel();
			if ( leftPanel != null && leftPanel.isProduced() )
				result++;

			final InteriorSectionEndPanel rightPanel = section.getRightEndPanel();
			if ( rightPanel != null && rightPanel.isProduced() )
				result++;

			final InteriorSectionEndPanel topPanel = section.getTopEndPanel();
			if ( topPanel != null && topPanel.isProduced() )
				result++;

			final InteriorSectionEndPanel bottomPanel = section.getBottomEndPanel();
			if ( bottomPanel != null && bottomPanel.isProduced() )
				result++;
		}

		return result;
	}

	public boolean isPortalLayoutPresent()
	{
		if ( !_portalLayoutPresent.needUpdate() ) return _portalLayoutPresent.get();
		return _portalLayoutPresent.setDerived( derivePortalLayoutPresent() );
	}

	public boolean derivePortalLayoutPresent()
	{
		// True as soon as one section has a portal layout.
		boolean result = false;

		for( final InteriorSection section : getSections() )
		{
			if ( section.getPortalLayout() != null )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public CombinedPortalLayoutProduct getCombinedPortalLayoutProduct()
	{
		if ( !_combinedPortalLayoutProduct.needUpdate() ) return _combinedPortalLayoutProduct.get();
		return _combinedPortalLayoutProduct.setDerived( deriveCombinedPortalLayoutProduct() );
	}

	public CombinedPortalLayoutProduct deriveCombinedPortalLayoutProduct()
	{
		// The combined portal product exists only while a portal layout is present and is
		// otherwise null, so accept must check for null; an existing instance is reused.
		CombinedPortalLayoutProduct result = null;

		if ( isPortalLayoutPresent() )
		{
			result = ( result = _combinedPortalLayoutProduct.get() ) != null ? result : new CombinedPortalLayoutProduct( _model , this );
		}

		return result;
	}

	public AugmentedList<InteriorPortalLayout> getPortalLayouts()
	{
		if ( !_portalLayouts.needUpdate() ) return _portalLayouts;
		derivePortalLayouts();
		return _portalLayouts.updateDone();
	}

	public void derivePortalLayouts()
	{
		// Collects the non-null portal layouts in section order and replaces the aggregation's
		// contents in one step.
		final AugmentedList<InteriorPortalLayout> tmp = new AugmentedArrayList<>();

		for( final InteriorSection section : getSections() )
		{
			final InteriorPortalLayout portalLayout = section.getPortalLayout();

			if ( portalLayout != null )
				tmp.add( portalLayout );
		}

		_portalLayouts.setAll( tmp );
	}

	public int getNumberOfPortalElements()
	{
		if ( !_numberOfPortalElements.needUpdate() ) return _numberOfPortalElements.get();
		return _numberOfPortalElements.setDerived( deriveNumberOfPortalElements() );
	}

	public int deriveNumberOfPortalElements()
	{
		// Sums the portal element counts of every section with a portal layout.
		int result = 0;

		for( final InteriorSection section : getSections() )
		{
			InteriorPortalLayout portalLayout = section.getPortalLayout();

			if ( portalLayout != null )
			{
				result += portalLayout.getPortalElementCount();
			}
		}

		return result;
	}

	public int getNumberOfDoors()
	{
		if ( !_numberOfDoors.needUpdate() ) return _numberOfDoors.get();
		return _numberOfDoors.setDerived( deriveNumberOfDoors() );
	}

	public int deriveNumberOfDoors()
	{
		// Sums getDoorCount over every portal layout regardless of door type;
		// deriveNumberOfSlidingDoors counts the sliding subset.
		int result = 0;

		for( final InteriorSection section : getSections() )
		{
			final InteriorPortalLayout portalLayout = section.getPortalLayout();

			if ( portalLayout != null )
			{
				result += portalLayout.getDoorCount();
			}
		}

		return result;
	}

	public int getNumberOfSlidingDoors()
	{
		if ( !_numberOfSlidingDoors.needUpdate() ) return _numberOfSlidingDoors.get();
		return _numberOfSlidingDoors.setDerived( deriveNumberOfSlidingDoors() );
	}

	public int deriveNumberOfSlidingDoors()
	{
		// Only portal layouts whose door system has the SLIDING door type add their door count.
		int result = 0;

		for( final InteriorSection section : getSections() )
		{
			final InteriorPortalLayout portalLayout = section.getPortalLayout();

			if ( portalLayout != null )
			{
				final DoorSystem doorSystem = portalLayout.getSystem();

				if ( doorSystem != null && doorSystem.getDoorType() == DoorSystem.DoorType.SLIDING )
					result += portalLayout.getDoorCount();
			}
		}

		return result;
	}

	public AugmentedList<PartDefinition> getParts()
	{
		if ( !_parts.needUpdate() ) return _parts;
		deriveParts();
		return _parts.updateDone();
	}

	public void deriveParts()
	{
		// The parts mirror the interior settings' global parts, or are cleared without settings.
		final InteriorSettings interiorSettings = getInteriorSettings();

		if ( interiorSettings != null )
		{
			_parts.setAll( interiorSettings.getGlobalParts() );
		}
		else
		{
			_parts.clear();
		}
	}

	public AugmentedList<PartUsage> getPartUsages()
	{
		if ( !_partUsages.needUpdate() ) return _partUsages;
		derivePartUsages();
		return _partUsages.updateDone();
	}

	public void derivePartUsages()
	{
		// Resizes the usages to the number of parts and pairs them by index: empty slots get a new
		// StaticPartUsage and existing ones are pointed at the part at that index. Example: going
		// from 2 to 3 parts updates usages 0 and 1 and creates usage 2.
		final AugmentedList<PartDefinition> parts = getParts();
		final int numberOfParts = parts.size();

		_partUsages.setLength( numberOfParts );

		for( int i = 0 ; i < numberOfParts ; i++ )
		{
			final PartDefinition part = parts.get( i );
			PartUsage partUsage = _partUsages.get( i );

			if ( partUsage == null )
			{
				_partUsages.set( i , new StaticPartUsage( _model , this , this , part ) );
			}
			else
			{
				partUsage._part.set( part );
			}
		}
	}

	public OptionSupport getOptions()
	{
		if ( !_options.needUpdate() ) return _options.get();
		return _options.setDerived( deriveOptions() );
	}

	public OptionSupport deriveOptions()
	{
		OptionSupport existing;
		// Reuses the stored OptionSupport and refreshes it with the interior settings' default
		// options; without settings it is returned unchanged.
		final OptionSupport result = ( existing = _options.get() ) != null ? existing : new OptionSupport( _model , null );

		final InteriorSettings interiorSettings = getInteriorSettings();
		if ( interiorSettings != null )
			result.update( "" , interiorSettings.getDefaultOptions() );

		return result;
	}

	@Override
	public double getMass()
	{
		if ( !_mass.needUpdate() ) return _mass.get();
		return _mass.setDerived( deriveMass() );
	}

	public double deriveMass()
	{
		// Mass is summed by a visitor that accept passes through this layout and its combined
		// products.
		final MassVisitor visitor = new MassVisitor( _model , this );
		accept( visitor );
		return visitor.getMass();
	}

	@Override
	public double getVolume()
	{
		if ( !_volume.needUpdate() ) return _volume.get();
		return _volume.setDerived( deriveVolume() );
	}

	public double deriveVolume()
	{
		// Volume is summed the same way as mass.
		final VolumeVisitor visitor = new VolumeVisitor( _model , this );
		accept( visitor );
		return visitor.getVolume();
	}

	public Vector3D getDimensions()
	{
		if ( !_dimensions.needUpdate() ) return _dimensions.get();
		return _dimensions.setDerived( deriveDimensions() );
	}

	public Vector3D deriveDimensions()
	{
		// Widths add up across sections while depth and height take the maximum. Example: sections
		// 1000×600×2400 and 800×650×2200 give 1800×650×2400; no sections give a zero vector.
		double x = 0.0 , y = 0.0 , z = 0.0;

		for( final InteriorSection section : getSections() )
		{
			x += section.getDx();
			y = Math.max( y , section.getDy() );
			z = Math.max( z , section.getDz() );
		}

		return new Vector3D( x , y , z );
	}

	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() ) return _dx.get();
		return _dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		// dx, dy and dz all read from the same dimensions vector.
		return getDimensions().x;
	}

	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() ) return _dy.get();
		return _dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		return getDimensions().y;
	}

	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() ) return _dz.get();
		return _dz.setDerived( deriveDz() );
	}

	public double deriveDz()
	{
		return getDimensions().z;
	}

	public boolean isSingleSectionSingleTrack()
	{
		if ( !_singleSectionSingleTrack.needUpdate() ) return _singleSectionSingleTrack.get();
		return _singleSectionSingleTrack.setDerived( deriveSingleSectionSingleTrack() );
	}

	public boolean deriveSingleSectionSingleTrack()
	{
		// True only for exactly one section whose portal has a sliding door configuration with a
		// track count of 1.
		boolean result = false;

		final AugmentedList<InteriorSection> sections = getSections();
		if ( sections.size() == 1 )
		{
			final InteriorPortalLayout portalLayout = sections.get( 0 ).getPortalLayout();
			if ( portalLayout != null )
			{
				final PortalConfiguration portal = portalLayout.getPortal();
				final AbstractDoorConfiguration doorConfiguration = portal.getDoorConfiguration();
				result = doorConfiguration instanceof SlidingDoorConfiguration && ( (SlidingDoorConfiguration)doorConfiguration ).getTrackCount() == 1;
			}
		}

		return result;
	}

	public int getGridHoleCount()
	{
		if ( !_gridHoleCount.needUpdate() ) return _gridHoleCount.get();
		return _gridHoleCount.setDerived( deriveGridHoleCount() );
	}

	public int deriveGridHoleCount()
	{
		// A snapping grid default of zero or more wins; a negative default falls through to the
		// interior system's value, and 0 is used when neither applies. Example: a grid default of
		// -1 with an interior system uses the interior system's count.
		int result = 0;
		if ( getSnappingGrid() != null && getSnappingGrid().getDefaultGridHoleCount() >= 0 )
		{
			result = getSnappingGrid().getDefaultGridHoleCount();
		}
		else if ( getInteriorSystem() != null )
		{
			result = getInteriorSystem().getDefaultGridHoleCount( this );
		}

		return result;
	}

	public void setGridHoleCount( final int gridHoleCount )
	{
		_gridHoleCount.set( gridHoleCount );
	}

	public double getMinimumSectionHeight()
	{
		if ( !_minimumSectionHeight.needUpdate() ) return _minimumSectionHeight.get();
		return _minimumSectionHeight.setDerived( deriveMinimumSectionHeight() );
	}

	public double deriveMinimumSectionHeight()
	{
		// Runs over all sections; check_heightDeviation applies the same calculation per chain of
		// connected sections.
		return calculateMinimumSectionHeight( getSections() );
	}

	public double getMaximumSectionHeight()
	{
		if ( !_maximumSectionHeight.needUpdate() ) return _maximumSectionHeight.get();
		return _maximumSectionHeight.setDerived( deriveMaximumSectionHeight() );
	}

	public double deriveMaximumSectionHeight()
	{
		// Maximum counterpart over all sections.
		return calculateMaximumSectionHeight( getSections() );
	}

	public boolean isHasOverlayFronts()
	{
		if ( !_hasOverlayFronts.needUpdate() ) return _hasOverlayFronts.get();
		return _hasOverlayFronts.setDerived( deriveHasOverlayFronts() );
	}

	public boolean deriveHasOverlayFronts()
	{
		// True as soon as one cabinet layout has overlay fronts.
		boolean result = false;

		for( final CabinetLayout cabinetLayout : getCabinetLayouts() )
		{
			if ( cabinetLayout.isHasOverlayFronts() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public boolean isHasInsetFronts()
	{
		if ( !_hasInsetFronts.needUpdate() ) return _hasInsetFronts.get();
		return _hasInsetFronts.setDerived( deriveHasInsetFronts() );
	}

	public boolean deriveHasInsetFronts()
	{
		// True as soon as one cabinet layout has inset fronts.
		boolean result = false;

		for( final CabinetLayout cabinetLayout : getCabinetLayouts() )
		{
			if ( cabinetLayout.isHasInsetFronts() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public double getFloorCeilingFrontOffset()
	{
		if ( !_floorCeilingFrontOffset.needUpdate() ) return _floorCeilingFrontOffset.get();
		return _floorCeilingFrontOffset.setDerived( deriveFloorCeilingFrontOffset() );
	}

	public double deriveFloorCeilingFrontOffset()
	{
		// Offset from the interior system for this layout; 0.0 without one.
		return getInteriorSystem() != null ? getInteriorSystem().getFloorCeilingFrontOffset( this ) : 0.0 ;
	}

	public double getFloorInsetBottom( )
	{
		if ( !_floorInsetBottom.needUpdate() ) return _floorInsetBottom.get();
		return _floorInsetBottom.setDerived( deriveFloorInsetBottom() );
	}

	public double deriveFloorInsetBottom()
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Inset from the interior system; 0.0 without one.
		return (interiorSystem == null) ? 0.0 : interiorSystem.getFloorInsetBottom();
	}

	public void setFloorInsetBottom(final double floorInsetBottom) { _floorInsetBottom.set(floorInsetBottom); }

	public double getCeilingInsetTop()
	{
		if (!_ceilingInsetTop.needUpdate())
		{
			return _ceilingInsetTop.get();
		}
		return _ceilingInsetTop.setDerived(deriveCeilingInsetTop());
	}

	public double deriveCeilingInsetTop()
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Inset from the interior system; 0.0 without one.
		return (interiorSystem == null) ? 0.0 : interiorSystem.getCeilingInsetTop();
	}

	public void setCeilingInsetTop(final double ceilingInsetTop) { _ceilingInsetTop.set(ceilingInsetTop); }

	public double getInsetWallFrontOffset()
	{
		if (!_insetWallFrontOffset.needUpdate())
		{
			return _insetWallFrontOffset.get();
		}
		return _insetWallFrontOffset.setDerived(deriveInsetWallFrontOffset());
	}

	public double deriveInsetWallFrontOffset()
	{
		// Offset from the interior system for this layout; 0.0 without one.
		return (getInteriorSystem() != null) ? getInteriorSystem().getInsetWallFrontOffset(this) : 0.0;
	}

	public String getDefaultConnectionSystemName()
	{
		if (!_defaultConnectionSystemName.needUpdate())
		{
			return _defaultConnectionSystemName.get();
		}
		return _defaultConnectionSystemName.setDerived(deriveDefaultConnectionSystemName());
	}

	public String deriveDefaultConnectionSystemName()
	{
		// The interior system's name comes first; when it is empty, the first connection system
		// marked constructive is used, and the result stays empty when none is.
		final InteriorSystem interiorSystem = getInteriorSystem();
		String result = (interiorSystem == null) ? "" : interiorSystem.getDefaultConnectionSystemName();
		if (result.equals(""))
		{
			// fall back to the first constructive connection system
			for (final ConnectionSystem availableSystem : getProductSettings().getConnectionSystems())
			{
				if (availableSystem.isConstructive())
				{
					result = availableSystem.getName();
					break;
				}
			}
		}
		return result;
	}

	public void setDefaultConnectionSystemName(final String defaultConnectionSystemName)
	{
		_defaultConnectionSystemName.set(defaultConnectionSystemName);
	}

	protected void init(final nobody context)
	{
		// No work beyond the base class; the two-argument constructor calls this after all fields
		// are registered.
		super.init(context);
	}

	@Override
	@SuppressWarnings("FieldNamingConvention")
	public Object getFieldValue(final String name)
			throws NoSuchFieldException
	{
		// Maps each field name to its getter, so reading a field by name runs the same lazy
		// derivation; booleans, ints and doubles are boxed, and unknown names go to the base
		// class.
		switch (name)
		{
			case "type":
				return getType();

			case "productLine":
				return getProductLine();

			case "productSettings":
				return getProductSettings();

			case "panelSettings":
				return getPanelSettings();

			case "parentProduct":
				return getParentProduct();

			case "p2p":
				return getP2p();

			case "addDoors":
				return isAddDoors();

			case "addCabinets":
				return isAddCabinets();

			case "cabinetConstruction":
				return getCabinetConstruction();

			case "defaultCabinetRearSystemName":
				return getDefaultCabinetRearSystemName();

			case "defaultCornerCabinetRearSystemName":
				return getDefaultCornerCabinetRearSystemName();

			case "defaultCabinetRearSystem":
				return getDefaultCabinetRearSystem();

			case "defaultCornerCabinetRearSystem":
				return getDefaultCornerCabinetRearSystem();

			case "defaultGrooveSystemName":
				return getDefaultGrooveSystemName();

			case "spaceUnderCabinetInterior":
				return getSpaceUnderCabinetInterior();

			case "preferEdgebandOnTop":
				return isPreferEdgebandOnTop();

			case "defaultGrooveSystem":
				return getDefaultGrooveSystem();

			case "addRearWalls":
				return isAddRearWalls();

			case "dampers":
				return isDampers();

			case "defaultCabinetHeight":
				return getDefaultCabinetHeight();

			case "minimumCabinetHeight":
				return getMinimumCabinetHeight();

			case "maximumCabinetHeight":
				return getMaximumCabinetHeight();

			case "defaultCabinetTopOffset":
				return getDefaultCabinetTopOffset();

			case "defaultCabinetSlopedTopOffset":
				return getDefaultCabinetSlopedTopOffset();

			case "defaultCabinetDepth":
				return getDefaultCabinetDepth();

			case "minimumCabinetDepth":
				return getMinimumCabinetDepth();

			case "maximumCabinetDepth":
				return getMaximumCabinetDepth();

			case "minimumCabinetLayoutReservedLeft":
				return getMinimumCabinetLayoutReservedLeft();

			case "minimumCabinetLayoutReservedRight":
				return getMinimumCabinetLayoutReservedRight();

			case "fixedCabinetDimensions":
				return isFixedCabinetDimensions();

			case "snappingGridName":
				return getSnappingGridName();

			case "snappingGrid":
				return getSnappingGrid();

			case "drillingGrid":
				return getDrillingGrid();

			case "sections":
				return getSections();

			case "firstSectionWithDoors":
				return getFirstSectionWithDoors();

			case "numberOfSections":
				return getNumberOfSections();

			case "extraPanels":
				return getExtraPanels();

			case "interiorSettings":
				return getInteriorSettings();

			case "doorSystemName":
				return getDoorSystemName();

			case "doorSystemInfo":
				return getDoorSystemInfo();

			case "doorSystem":
				return getDoorSystem();

			case "doorSystemVariantName":
				return getDoorSystemVariantName();

			case "doorSystemVariant":
				return getDoorSystemVariant();

			case "slidingDoorTrackCount":
				return getSlidingDoorTrackCount();

			case "configureDoorsIndividually":
				return isConfigureDoorsIndividually();

			case "useLeadingDoorProperties":
				return isUseLeadingDoorProperties();

			case "interiorSystemName":
				return getInteriorSystemName();

			case "interiorSystem":
				return getInteriorSystem();

			case "defaultCompartmentWidth":
				return getDefaultCompartmentWidth();

			case "mainMaterial":
				return getMainMaterial();

			case "mainMaterials":
				return getMainMaterials();

			case "frontMaterial":
				return getFrontMaterial();

			case "explicitFrontMaterial":
				return isExplicitFrontMaterial();

			case "defaultFrontMaterial":
				return getDefaultFrontMaterial();

			case "frontMaterials":
				return getFrontMaterials();

			case "frontMaterialContext":
				return getFrontMaterialContext();

			case "insetFrontMaterial":
				return getInsetFrontMaterial();

			case "insetFrontBaseMaterial":
				return getInsetFrontBaseMaterial();

			case "explicitInsetFrontBaseMaterial":
				return isExplicitInsetFrontBaseMaterial();

			case "defaultInsetFrontBaseMaterial":
				return getDefaultInsetFrontBaseMaterial();

			case "insetFrontMaterials":
				return getInsetFrontMaterials();

			case "insetFrontExtraMaterial":
				return getInsetFrontExtraMaterial();

			case "overlayFrontMaterial":
				return getOverlayFrontMaterial();

			case "overlayFrontBaseMaterial":
				return getOverlayFrontBaseMaterial();

			case "explicitOverlayFrontBaseMaterial":
				return isExplicitOverlayFrontBaseMaterial();

			case "defaultOverlayFrontBaseMaterial":
				return getDefaultOverlayFrontBaseMaterial();

			case "overlayFrontMaterials":
				return getOverlayFrontMaterials();

			case "overlayFrontExtraMaterial":
				return getOverlayFrontExtraMaterial();

			case "frontExtraMaterials":
				return getFrontExtraMaterials();

			case "shelfMaterial":
				return getShelfMaterial();

			case "explicitShelfMaterial":
				return isExplicitShelfMaterial();

			case "shelfMaterials":
				return getShelfMaterials();

			case "outerWallsMainMaterial":
				return isOuterWallsMainMaterial();

			case "wallMaterial":
				return getWallMaterial();

			case "explicitWallMaterial":
				return isExplicitWallMaterial();

			case "wallMaterials":
				return getWallMaterials();

			case "endPanelMaterial":
				return getEndPanelMaterial();

			case "explicitEndPanelMaterial":
				return isExplicitEndPanelMaterial();

			case "defaultEndPanelMaterial":
				return getDefaultEndPanelMaterial();

			case "endPanelMaterials":
				return getEndPanelMaterials();

			case "rearMaterial":
				return getRearMaterial();

			case "explicitRearMaterial":
				return isExplicitRearMaterial();

			case "defaultRearMaterial":
				return getDefaultRearMaterial();

			case "rearMaterials":
				return getRearMaterials();

			case "plinthPossible":
				return isPlinthPossible();

			case "plinthEnabled":
				return isPlinthEnabled();

			case "plinthSystemName":
				return getPlinthSystemName();

			case "plinthSystem":
				return getPlinthSystem();

			case "plinthHeight":
				return getPlinthHeight();

			case "plinthMaterial":
				return getPlinthMaterial();

			case "explicitPlinthMaterial":
				return isExplicitPlinthMaterial();

			case "defaultPlinthMaterial":
				return getDefaultPlinthMaterial();

			case "useLevelers":
				return isUseLevelers();

			case "defaultCabinetGrip":
				return getDefaultCabinetGrip();

			case "doorGripRequired":
				return isDoorGripRequired();

			case "gripPreferredForDoors":
				return isGripPreferredForDoors();

			case "gripPreferredForDrawers":
				return isGripPreferredForDrawers();

			case "defaultCabinetDoorGrip":
				return getDefaultCabinetDoorGrip();

			case "drawerGripRequired":
				return isDrawerGripRequired();

			case "defaultCabinetDrawerGrip":
				return getDefaultCabinetDrawerGrip();

			case "defaultFrontDrawerSystemName":
				return getDefaultFrontDrawerSystemName();

			case "drawerSystem":
				return getDrawerSystem();

			case "defaultDrawerAreaWallsEnabled":
				return isDefaultDrawerAreaWallsEnabled();

			case "defaultHingeSystemName":
				return getDefaultHingeSystemName();

			case "defaultDamperSystemName":
				return getDefaultDamperSystemName();

			case "hingeSystem":
				return getHingeSystem();

			case "damperSystem":
				return getDamperSystem();

			case "allSectionsHaveDoors":
				return isAllSectionsHaveDoors();

			case "combinedCabinetLayoutProduct":
				return getCombinedCabinetLayoutProduct();

			case "cabinetLayouts":
				return getCabinetLayouts();

			case "numberOfCabinets":
				return getNumberOfCabinets();

			case "numberOfCornerCabinets":
				return getNumberOfCornerCabinets();

			case "cabinetPresent":
				return isCabinetPresent();

			case "numberOfSeparatePanels":
				return getNumberOfSeparatePanels();

			case "portalLayoutPresent":
				return isPortalLayoutPresent();

			case "combinedPortalLayoutProduct":
				return getCombinedPortalLayoutProduct();

			case "portalLayouts":
				return getPortalLayouts();

			case "numberOfPortalElements":
				return getNumberOfPortalElements();

			case "numberOfDoors":
				return getNumberOfDoors();

			case "numberOfSlidingDoors":
				return getNumberOfSlidingDoors();

			case "parts":
				return getParts();

			case "partUsages":
				return getPartUsages();

			case "options":
				return getOptions();

			case "mass":
				return getMass();

			case "volume":
				return getVolume();

			case "dimensions":
				return getDimensions();

			case "dx":
				return getDx();

			case "dy":
				return getDy();

			case "dz":
				return getDz();

			case "singleSectionSingleTrack":
				return isSingleSectionSingleTrack();

			case "gridHoleCount":
				return getGridHoleCount();

			case "minimumSectionHeight":
				return getMinimumSectionHeight();

			case "maximumSectionHeight":
				return getMaximumSectionHeight();

			case "hasOverlayFronts":
				return isHasOverlayFronts();

			case "hasInsetFronts":
				return isHasInsetFronts();

			case "floorCeilingFrontOffset":
				return getFloorCeilingFrontOffset();

			case "floorInsetBottom":
				return getFloorInsetBottom();

			case "ceilingInsetTop":
				return getCeilingInsetTop();

			case "insetWallFrontOffset":
				return getInsetWallFrontOffset();

			case "defaultConnectionSystemName":
				return getDefaultConnectionSystemName();

			default:
				// Names not handled here, such as base product fields, are resolved by the base
				// class, which declares NoSuchFieldException.
				return super.getFieldValue(name);
		}
	}

	/**
	 * Get objects referenced by fields in this object.
	 *
	 * @param list     List to add referenced objects to.
	 * @param objects  Set of all objects that have already had their
	 *                 references traced.
	 * @param selector Class of objects to select.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> list, final Collection<RomObject> objects, final Class<? extends T> selector)
	{
		// Each getter below runs, so tracing references also derives every listed value; the
		// objects collection is passed through to each call.
		super.getReferencedObjects(list, objects, selector);
		getReferencedObjects(list, objects, selector, getProductSettings());
		getReferencedObjects(list, objects, selector, getPanelSettings());
		getReferencedObjects(list, objects, selector, getParentProduct());
		getReferencedObjects(list, objects, selector, getDefaultCabinetRearSystem());
		getReferencedObjects(list, objects, selector, getDefaultCornerCabinetRearSystem());
		getReferencedObjects(list, objects, selector, getDefaultGrooveSystem());
		getReferencedObjects(list, objects, selector, getSnappingGrid());
		getReferencedObjects(list, objects, selector, getDrillingGrid());
		getReferencedObjects(list, objects, selector, getSections());
		getReferencedObjects(list, objects, selector, getFirstSectionWithDoors());
		getReferencedObjects(list, objects, selector, getExtraPanels());
		getReferencedObjects(list, objects, selector, getInteriorSettings());
		getReferencedObjects(list, objects, selector, getDoorSystemInfo());
		getReferencedObjects(list, objects, selector, getDoorSystem());
		getReferencedObjects(list, objects, selector, getDoorSystemVariant());
		getReferencedObjects(list, objects, selector, getInteriorSystem());
		getReferencedObjects(list, objects, selector, getMainMaterial());
		getReferencedObjects(list, objects, selector, getMainMaterials());
		getReferencedObjects(list, objects, selector, getFrontMaterial());
		getReferencedObjects(list, objects, selector, getDefaultFrontMaterial());
		getReferencedObjects(list, objects, selector, getFrontMaterials());
		getReferencedObjects(list, objects, selector, getFrontMaterialContext());
		getReferencedObjects(list, objects, selector, getInsetFrontMaterial());
		getReferencedObjects(list, objects, selector, getInsetFrontBaseMaterial());
		getReferencedObjects(list, objects, selector, getDefaultInsetFrontBaseMaterial());
		getReferencedObjects(list, objects, selector, getInsetFrontMaterials());
		getReferencedObjects(list, objects, selector, getInsetFrontExtraMaterial());
		getReferencedObjects(list, objects, selector, getOverlayFrontMaterial());
		getReferencedObjects(list, objects, selector, getOverlayFrontBaseMaterial());
		getReferencedObjects(list, objects, selector, getDefaultOverlayFrontBaseMaterial());
		getReferencedObjects(list, objects, selector, getOverlayFrontMaterials());
		getReferencedObjects(list, objects, selector, getOverlayFrontExtraMaterial());
		getReferencedObjects(list, objects, selector, getFrontExtraMaterials());
		getReferencedObjects(list, objects, selector, getShelfMaterial());
		getReferencedObjects(list, objects, selector, getShelfMaterials());
		getReferencedObjects(list, objects, selector, getWallMaterial());
		getReferencedObjects(list, objects, selector, getWallMaterials());
		getReferencedObjects(list, objects, selector, getEndPanelMaterial());
		getReferencedObjects(list, objects, selector, getDefaultEndPanelMaterial());
		getReferencedObjects(list, objects, selector, getEndPanelMaterials());
		getReferencedObjects(list, objects, selector, getRearMaterial());
		getReferencedObjects(list, objects, selector, getDefaultRearMaterial());
		getReferencedObjects(list, objects, selector, getRearMaterials());
		getReferencedObjects(list, objects, selector, getPlinthSystem());
		getReferencedObjects(list, objects, selector, getPlinthMaterial());
		getReferencedObjects(list, objects, selector, getDefaultPlinthMaterial());
		getReferencedObjects(list, objects, selector, getDrawerSystem());
		getReferencedObjects(list, objects, selector, getHingeSystem());
		getReferencedObjects(list, objects, selector, getDamperSystem());
		getReferencedObjects(list, objects, selector, getCombinedCabinetLayoutProduct());
		getReferencedObjects(list, objects, selector, getCabinetLayouts());
		getReferencedObjects(list, objects, selector, getCombinedPortalLayoutProduct());
		getReferencedObjects(list, objects, selector, getPortalLayouts());
		getReferencedObjects(list, objects, selector, getParts());
		getReferencedObjects(list, objects, selector, getPartUsages());
		getReferencedObjects(list, objects, selector, getOptions());
	}

	/**
	 * Return parent of this object.
	 *
	 * @return Parent of this object.
	 */
	@Override
	public nobody getParent()
	{
		// Always null, matching setParent, which rejects any non-null parent.
		return null;
	}

	/**
	 * Set parent of this object.
	 *
	 * @param parent Parent of this object.
	 */
	@Override
	public void setParent(final RomObject parent)
	{
		// The base setParent runs before the check, so a non-null parent is first passed on and
		// then rejected with an AssertionError; null is accepted.
		super.setParent(parent);

		if (parent != null)
		{
			throw new AssertionError("can't have parent");
		}
	}

	/**
	 * Get {@link ProductionMethod} to be used for this product.
	 *
	 * @param allPartsInstalled Indicates that all parts have been installed at the
	 *                          time this method will be called.
	 * @return {@link ProductionMethod} to be used.
	 */
	@Override
	public ProductionMethod getProductionMethod(final boolean allPartsInstalled)
	{
		// Always DECOMPOSE, whatever allPartsInstalled says.
		return ProductionMethod.DECOMPOSE;
	}

	/**
	 * Resets the door configuration flags and the derived properties of all
	 * linked portal elements.
	 */
	public void configureDoorsCollectively()
	{
		// Returning both flags to their derived values makes useLeadingDoorProperties true and
		// configureDoorsIndividually false.
		_useLeadingDoorProperties.toDerived();

		_configureDoorsIndividually.toDerived();

		// Elements from every section's portal are gathered into one list before any of them is
		// reset.
		final AugmentedList<AbstractPortalElement> elements = new AugmentedArrayList<>();
		for (final InteriorSection section : getSections())
		{
			final InteriorPortalLayout portalLayout = section.getPortalLayout();
			if (portalLayout != null)
			{
				portalLayout.getPortal().collectElements(elements);
			}
		}
		for (final AbstractPortalElement element : elements)
		{
			// Only elements linked to another element are reset, so their section count, names and
			// section values derive again.
			if (element.getLinkedPortalElement() != null)
			{
				element._sectionCount.toDerived();
				element._templateName.toDerived();
				element._moldName.toDerived();
				element._decorName.toDerived();
				element._fillingName.toDerived();
				for (final PortalElementSection s : element.getSections())
				{
					s._fillingName.toDerived();
					s._height.toDerived();
					s._weight.toDerived();
				}
			}
		}
	}

	/**
	 * Set base material for inset fronts.
	 *
	 * @param insetFrontBaseMaterial Base material for inset fronts.
	 */
	public void setInsetFrontBaseMaterial(final BoardAndEdgebandMaterial insetFrontBaseMaterial)
	{
		// No base field is written; the inset front material is rebuilt from the new base and the
		// current extra material, and the base is then derived back from it.
		_insetFrontMaterial.set(updateMaterial(getInsetFrontMaterial(), insetFrontBaseMaterial, getInsetFrontExtraMaterial()));
	}

	/**
	 * Set extra material for inset fronts.
	 *
	 * @param insetFrontExtraMaterial Extra material for inset fronts.
	 */
	public void setInsetFrontExtraMaterial(final BoardAndEdgebandMaterial insetFrontExtraMaterial)
	{
		// Rebuilds the inset front material from the current base and the new extra material.
		_insetFrontMaterial.set(updateMaterial(getInsetFrontMaterial(), getInsetFrontBaseMaterial(), insetFrontExtraMaterial));
	}

	/**
	 * Set base material for overlay fronts.
	 *
	 * @param overlayFrontBaseMaterial Base material for overlay fronts.
	 */
	public void setOverlayFrontBaseMaterial(final BoardAndEdgebandMaterial overlayFrontBaseMaterial)
	{
		// Rebuilds the overlay front material from the new base and the current extra material.
		_overlayFrontMaterial.set(updateMaterial(getOverlayFrontMaterial(), overlayFrontBaseMaterial, getOverlayFrontExtraMaterial()));
	}

	/**
	 * Set extra material for overlay fronts.
	 *
	 * @param overlayFrontExtraMaterial Extra material for overlay fronts.
	 */
	public void setOverlayFrontExtraMaterial(final BoardAndEdgebandMaterial overlayFrontExtraMaterial)
	{
		// Rebuilds the overlay front material from the current base and the new extra material.
		_overlayFrontMaterial.set(updateMaterial(getOverlayFrontMaterial(), getOverlayFrontBaseMaterial(), overlayFrontExtraMaterial));
	}

	/**
	 * Returns the base material, or a composite of the base material with
	 * an extra layer on top of it (inset by 0.5 on each side) when an extra
	 * material is given. An existing composite material is reused.
	 */
	public Material updateMaterial( final Material existing, final Material baseMaterial, final Material extraMaterial )
	{
		// A null base gives null whatever the extra material is; a base alone is returned as is;
		// base and extra produce a two-part composite.
		Material result = null;
		if ( baseMaterial != null )
		{
			if ( extraMaterial == null )
			{
				result = baseMaterial;
			}
			else
			{
				PanelComposite composite = null;
				// An existing CompositeMaterial is updated in place and returned, so holders of
				// that instance see the new layers.
				if ( existing instanceof CompositeMaterial )
				{
					composite = ( (CompositeMaterial)existing ).getComposite();
					result = existing;
				}
				else
				{
					composite = new PanelComposite( _model, null );
					result = new CompositeMaterial( _model, null, composite );
				}

				final AugmentedList<PanelCompositePart> compositeParts = composite.getParts();
				// Setting the length to 2 drops any further parts and makes room for the base and
				// extra parts.
				compositeParts.setLength( 2 );

				final PanelCompositePart basePart = composite.getOrCreatePart( 0 );
				basePart._name.set( "base" );
				// The base part spans the composite panel's full dx and dy, read through the
				// compositePanel parameter.
				basePart._dx.setExpression( new FieldAccess( new ParamExpression( "compositePanel" ), false, "dx" ) );
				basePart._dy.setExpression( new FieldAccess( new ParamExpression( "compositePanel" ), false, "dy" ) );
				basePart._material.set( baseMaterial );
				compositeParts.set( 0, basePart );

				final PanelCompositePart extraPart = composite.getOrCreatePart( 1 );
				extraPart._name.set( "extra" );
				// The extra part is 1 smaller in dx and dy and offset by 0.5, leaving 0.5 on each
				// side. Example: a 600×400 panel gives a 599×399 extra layer at 0.5, 0.5.
				extraPart._dx.setExpression( new BinaryExpression( new FieldAccess( new ParamExpression( "compositePanel" ), false, "dx" ), BinaryExpression.Operator.MINUS, new ConstantExpression( 1 ) ) );
				extraPart._dy.setExpression( new BinaryExpression( new FieldAccess( new ParamExpression( "compositePanel" ), false, "dy" ), BinaryExpression.Operator.MINUS, new ConstantExpression( 1 ) ) );
				extraPart._x.set( 0.5 );
				extraPart._y.set( 0.5 );
				// The extra layer's z is the dz of the part named "base", so the name set above
				// must stay "base".
				extraPart._z.setExpression( new FieldAccess( new MethodCall( null, false, "getPanelByPart", new ConstantExpression( "base" ) ), false, "dz" ) );
				extraPart._material.set( extraMaterial );
				compositeParts.set( 1, extraPart );

				// Writes the updated parts back as a whole.
				composite.getParts().setAll( compositeParts );
			}
		}
		return result;
	}

	/**
	 * Tests whether the material is what {@link #updateMaterial} would
	 * produce for the given base and extra materials.
	 */
	public static boolean isMatchingMaterial( final Material material, final Material baseMaterial, final Material extraMaterial )
	{
		// Mirrors updateMaterial with identity comparisons. With base and extra, only a composite
		// whose two parts hold exactly those instances matches; with only a base, the material
		// must be that base; with no base, only null matches.
		boolean result = false;
		if ( ( baseMaterial != null ) && ( extraMaterial != null ) )
		{
			if ( material instanceof CompositeMaterial )
			{
				final PanelComposite composite = ( (CompositeMaterial)material ).getComposite();
				final AugmentedList<PanelCompositePart> compositeParts = composite.getParts();
				result = ( compositeParts.size() == 2 ) && ( compositeParts.get( 0 ).getMaterial() == baseMaterial ) && ( compositeParts.get( 1 ).getMaterial() == extraMaterial );
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = ( baseMaterial != null ) ? ( material == baseMaterial ) : ( material == null );
		}
		return result;
	}

	public int getNumberOfSeparatePanelWithSpecs( final String materialType, final double thickness )
	{
		int numPanels = 0;

		for ( final ExtraPanel extraPanel : getExtraPanels() )
		{
			// An empty material type matches any type and a thickness of zero or less matches any
			// thickness; otherwise getDz must equal the thickness exactly. With "" and 0.0 the
			// count equals getNumberOfSeparatePanels.
			if ( extraPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( extraPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == extraPanel.getDz() ) ) )
			{
				numPanels += extraPanel.getQuantity();
			}
		}

		// The four end panels of each section are tested with the same filter as the extra panels.
		for ( final InteriorSection section : getSections() )
		{
			InteriorSectionEndPanel endPanel = section.getLeftEndPanel();
			if ( ( endPanel != null ) && endPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( endPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == endPanel.getDz() ) ) )
			{
				numPanels++;
			}

			endPanel = section.getRightEndPanel();
			if ( ( endPanel != null ) && endPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( endPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == endPanel.getDz() ) ) )
			{
				numPanels++;
			}

			endPanel = section.getBottomEndPanel();
			if ( ( endPanel != null ) && endPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( endPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == endPanel.getDz() ) ) )
			{
				numPanels++;
			}

			endPanel = section.getTopEndPanel();
			if ( ( endPanel != null ) && endPanel.isProduced() && ( materialType.isEmpty() || materialType.equals( endPanel.getMaterialTypeCode() ) ) && ( ( thickness <= 0.0 ) || ( thickness == endPanel.getDz() ) ) )
			{
				numPanels++;
			}
		}
		return numPanels;
	}

	/**
	 * Returns the cabinet at the given index, counting the cabinets of all
	 * sections in order, each followed by its right corner cabinet if any.
	 */
	public Product getCabinetByGlobalIndex( final int index )
	{
		Product result = null;
		// Counts cabinets section by section, each section's cabinets followed by its right corner
		// cabinet. Example: A has 2 cabinets and a corner, B has 3; indexes 0 and 1 are in A, 2 is
		// A's corner and 3 to 5 are in B.
		int cabinetIndex = index;
		for ( final InteriorSection section : getSections() )
		{
			// A negative index stops on the first section and gives null; an index past the last
			// cabinet also gives null.
			if ( cabinetIndex < 0 )
			{
				break;
			}

			final int numberOfCabinets = section.getNumberOfCabinets();
			if ( cabinetIndex < numberOfCabinets )
			{
				// The index is below the section's cabinet count here, so the section's cabinet
				// layout is expected to hold at least that many cabinets.
				result = (Product)section.getCabinetLayout().getCabinets().get( cabinetIndex );
				break;
			}

			cabinetIndex -= numberOfCabinets;

			final CornerCabinet rightCornerCabinet = section.getRightCornerCabinet();
			if ( rightCornerCabinet != null )
			{
				// The corner cabinet takes the index right after its section's cabinets; otherwise
				// it uses up one index.
				if ( cabinetIndex == 0 )
				{
					result = rightCornerCabinet;
					break;
				}
				cabinetIndex--;
			}
		}
		return result;
	}

	public AbstractDoor getDoorByGlobalIndex( final int index )
	{
		AbstractDoor result = null;
		for ( final InteriorSection section : getSections() )
		{
			// Sections are assumed to be in ascending door index order, so once a section starts
			// past the index no later section can hold it.
			if ( section.getFirstGlobalDoorIndex() > index )
			{
				break;
			}

			// Each section decides itself whether the global index falls inside it; null means
			// continue with the next.
			result = section.getDoorByGlobalIndex( index );
			if ( result != null )
			{
				break;
			}
		}
		return result;
	}

	public AbstractPortalElement getPortalElementByGlobalIndex( final int index )
	{
		AbstractPortalElement result = null;
		// Subtracts each section's element count until the index falls inside a section. Example:
		// counts 2, 0 and 3 map index 3 to the second element of the third section; beyond the
		// total gives null.
		int i = index;
		for ( final InteriorSection section : getSections() )
		{
			final int count = section.getPortalElementCount();
			if ( i < count )
			{
				// A positive portal element count is expected to come with a portal layout for
				// that section.
				result = section.getPortalLayout().getPortal().getPortalElements().get( i );
				break;
			}
			i -= count;
		}
		return result;
	}

	@Override
	public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> requirements )
	{
		// Requirements from every part usage are appended in usage order, and usages without one
		// are skipped.
		for ( final PartUsage partUsage : getPartUsages() )
		{
			final MaterialRequirement requirement = partUsage.getMaterialRequirement();
			if ( requirement != null )
			{
				requirements.add( requirement );
			}
		}
	}

	public AugmentedList<Option> getOptionDefinitions()
	{
		final InteriorSettings interiorSettings = getInteriorSettings();
		// Returns a new empty list without interior settings, so callers never receive null.
		return ( interiorSettings == null ) ? new AugmentedArrayList<>() : interiorSettings.getInteriorProductOptions();
	}

	public boolean hasOption( final String name )
	{
		// All option queries go through the lazily derived OptionSupport and pass this layout as
		// context.
		return getOptions().hasOption( name, this );
	}

	public boolean hasOption( final String optionName, final String valueName )
	{
		return getOptions().hasOption( optionName, valueName, this );
	}

	public String getOption( final String name )
	{
		return getOptions().getOption( name, this );
	}

	public int getIntOption( final String name )
	{
		return getOptions().getIntOption( name, this );
	}

	@Override
	public Material getMaterial( final String name )
	{
		// Maps material names to the getters above, so named materials follow the same derivation
		// and defaults; names not listed go to the base class.
		Material result = null;
		if ( name.equals( "shelf" ) )
		{
			result = getShelfMaterial();
		}
		else if ( name.equals( "wall" ) )
		{
			result = getWallMaterial();
		}
		else if ( name.equals( "front" ) )
		{
			result = getFrontMaterial();
		}
		else if ( name.equals( "insetFront" ) )
		{
			result = getInsetFrontMaterial();
		}
		else if ( name.equals( "insetFrontBase" ) )
		{
			result = getInsetFrontBaseMaterial();
		}
		else if ( name.equals( "insetFrontExtra" ) )
		{
			result = getInsetFrontExtraMaterial();
		}
		else if ( name.equals( "overlayFront" ) )
		{
			result = getOverlayFrontMaterial();
		}
		else if ( name.equals( "overlayFrontBase" ) )
		{
			result = getOverlayFrontBaseMaterial();
		}
		else if ( name.equals( "overlayFrontExtra" ) )
		{
			result = getOverlayFrontExtraMaterial();
		}
		else if ( name.equals( "rear" ) )
		{
			result = getRearMaterial();
		}
		else if ( name.equals( "plinth" ) )
		{
			result = getPlinthMaterial();
		}
		else if ( name.equals( "endPanel" ) )
		{
			result = getEndPanelMaterial();
		}
		else
		{
			result = super.getMaterial( name );
		}
		return result;
	}

	@Override
	public void accept( final Visitor visitor )
	{
		// The base visit runs first; the combined cabinet product is then either walked or visited
		// as one product, depending on the visitor's interest in product recursion.
		super.accept( visitor );

		final CombinedCabinetLayoutProduct combinedCabinetLayoutProduct = getCombinedCabinetLayoutProduct();
		// The combined cabinet product always exists, since its derivation creates one, but it is
		// only visited when it is produced.
		if ( combinedCabinetLayoutProduct.isProduced() )
		{
			if ( visitor.isInterestedInProductRecursion() )
			{
				combinedCabinetLayoutProduct.accept( visitor );
			}
			else
			{
				visitor.visitProduct( combinedCabinetLayoutProduct );
			}
		}

		final CombinedPortalLayoutProduct combinedPortalLayoutProduct = getCombinedPortalLayoutProduct();
		// The combined portal product is null when no portal layout is present, so this null check
		// is required.
		if ( combinedPortalLayoutProduct != null )
		{
			if ( visitor.isInterestedInProductRecursion() )
			{
				combinedPortalLayoutProduct.accept( visitor );
			}
			else
			{
				visitor.visitProduct( combinedPortalLayoutProduct );
			}
		}
	}

	public double calculateMinimumSectionHeight( final AugmentedList<InteriorSection> sections )
	{
		double result = 0;
		if ( !sections.isEmpty() )
		{
			// Seeds the result with the first section's left height, or its center height when the
			// left top is sloped, so an empty list is the only case that returns 0.
			result = sections.get( 0 ).isTopLeftSlopeEnabled() ? sections.get( 0 ).getHeightCenter() : sections.get( 0 ).getHeightLeft();

			for ( final InteriorSection section : sections )
			{
				// A side with an enabled top slope uses the center height. Example: left 2400 and
				// right 2300 with the right slope on and a center of 2000 give a minimum of 2000.
				final double heightLeft = ( section.isTopLeftSlopeEnabled() ? section.getHeightCenter() : section.getHeightLeft() );
				final double heightRight = ( section.isTopRightSlopeEnabled() ? section.getHeightCenter() : section.getHeightRight() );
				result = Math.min( result, heightLeft );
				result = Math.min( result, heightRight );
			}
		}
		return result;
	}

	public double calculateMaximumSectionHeight( final AugmentedList<InteriorSection> sections )
	{
		double result = 0;
		if ( !sections.isEmpty() )
		{
			// Seeded the same way as the minimum; an empty list returns 0.
			result = sections.get( 0 ).isTopLeftSlopeEnabled() ? sections.get( 0 ).getHeightCenter() : sections.get( 0 ).getHeightLeft();

			for ( final InteriorSection section : sections )
			{
				// The same left, right and center rule as the minimum, taking the largest value.
				final double heightLeft = ( section.isTopLeftSlopeEnabled() ? section.getHeightCenter() : section.getHeightLeft() );
				final double heightRight = ( section.isTopRightSlopeEnabled() ? section.getHeightCenter() : section.getHeightRight() );
				result = Math.max( result, heightLeft );
				result = Math.max( result, heightRight );
			}
		}
		return result;
	}

	public void checkValidationRules( final AugmentedList<ValidationFailure> failures )
	{
		// Collects non-integrity failures from the interior system's rules into the given list
		// instead of throwing, then lets each portal add its own.
		InteriorSystem interiorSystem = getInteriorSystem();
		if ( interiorSystem != null )
		{
			ValidationRule.getNonIntegrityFailures( _model, failures, interiorSystem.getValidationRules(), this );
		}
		for ( InteriorSection section : getSections() )
		{
			InteriorPortalLayout portalLayout = section.getPortalLayout();
			if ( portalLayout != null )
			{
				portalLayout.getPortal().checkValidationRules( failures );
			}
		}
	}

	@Override
	public String deriveVisualEnvironment()
	{
		DoorSystem doorSystem;
		// An empty visual environment without a door system.
		return ( ( doorSystem = getDoorSystem() ) == null ) ? "" : doorSystem.getVisualEnvironment();
	}

	public void check_dampers()
			throws RomException
	{
		// Only an explicit or derived true is checked; when the door system is gone or does not
		// support dampers the field returns to its derived value.
		if ( isDampers() )
		{
			DoorSystem doorSystem = getDoorSystem();

			if ( ( doorSystem == null ) || !doorSystem.isDampersSupported() )
			{
				_dampers.toDerived();
			}
		}
	}

	public void check_doorSystem()
			throws RomException
	{
		// An explicit door system name that no longer resolves returns to its derived default, the
		// first door system in the settings.
		if ( _doorSystemName.isExplicit() && ( getDoorSystemInfo() == null ) )
		{
			_doorSystemName.toDerived();
		}
	}

	public void check_doorSystemVariant()
			throws RomException
	{
		// The variant name is reverted only when a door system exists and the name is not found;
		// without a door system it is left as it is.
		if ( _doorSystemVariantName.isExplicit() && ( getDoorSystem() != null ) && ( getDoorSystemVariant() == null ) )
		{
			_doorSystemVariantName.toDerived();
		}
	}

	public void check_slidingDoorTrackCount()
			throws RomException
	{
		// Only an explicit count is checked; it must fit the minimum and maximum of every sliding
		// door section, and the first misfit reverts it and stops. Example: a count of 4 against a
		// maximum of 3 is reverted.
		if ( _slidingDoorTrackCount.isExplicit() )
		{
			final int trackCount = getSlidingDoorTrackCount();
			for ( final InteriorSection section : getSections() )
			{
				final InteriorPortalLayout portalLayout = section.getPortalLayout();
				if ( ( portalLayout != null ) && ( portalLayout.getDoorConfiguration() instanceof SlidingDoorConfiguration ) )
				{
					final SlidingDoorConfiguration slidingDoorConfiguration = (SlidingDoorConfiguration)portalLayout.getDoorConfiguration();
					if ( ( trackCount < slidingDoorConfiguration.getMinimumTrackCount() ) || ( trackCount > slidingDoorConfiguration.getMaximumTrackCount() ) )
					{
						_slidingDoorTrackCount.toDerived();
						return;
					}
				}
			}
		}
	}

	public void check_interiorSystem()
			throws RomException
	{
		// An explicit interior system name that no longer resolves returns to its derived default.
		if ( _interiorSystemName.isExplicit() && ( getInteriorSystem() == null ) )
		{
			_interiorSystemName.toDerived();
		}
	}

	public void check_plinthSystemName()
			throws RomException
	{
		// An empty name is left alone; otherwise the name is reverted when a plinth is not
		// possible or the name is not found. The short-circuit on isPlinthPossible ensures
		// getInteriorSystem is non-null when it is read.
		if ( _plinthSystemName.isExplicit() && !getPlinthSystemName().equals( "" ) && ( !isPlinthPossible() || ( PlinthSystem.getByName( getInteriorSystem().getPlinthSystems(), getPlinthSystemName() ) == null ) ) )
		{
			_plinthSystemName.toDerived();
		}
	}

	public void check_plinthHeight()
			throws RomException
	{
		// Only an explicit height is checked against the plinth system's range. Example: a range
		// of 50 to 0 with height 300 passes, while a range of 50 to 200 reverts it.
		if ( _plinthHeight.isExplicit() )
		{
			final PlinthSystem plinthSystem = getPlinthSystem();
			// a maximum of zero or less means there is no upper limit
			if ( ( plinthSystem != null ) && ( ( getPlinthHeight() < plinthSystem.getMinimumPlinthHeight() ) || ( ( getPlinthHeight() > plinthSystem.getMaximumPlinthHeight() ) && ( plinthSystem.getMaximumPlinthHeight() > 0.0 ) ) ) )
			{
				_plinthHeight.toDerived();
			}
		}
	}

	public void check_gridHoleCount()
			throws RomException
	{
		// Only applies when the grid lists choices; an empty list of choices accepts any count.
		if ( getSnappingGrid() != null )
		{
			if ( !getSnappingGrid().getShelfCarrierCountChoices().isEmpty() && !getSnappingGrid().getShelfCarrierCountChoices().contains( getGridHoleCount() ) )
			{
				// After reverting, the derived count is checked again, and a derived count outside
				// the choices throws with the grid name, the count and the choices.
				_gridHoleCount.toDerived();

				// the derived value must be a valid choice as well
				if ( !getSnappingGrid().getShelfCarrierCountChoices().contains( getGridHoleCount() ) )
				{
					final String properties = "invalidDefaultGridHoleCount";
					throw new RomException( this, 1, properties, getSnappingGrid().getName(), getGridHoleCount(), getSnappingGrid().getShelfCarrierCountChoices() );
				}
			}
		}
	}

	public void check_heightDeviation()
			throws RomException
	{
		// Only runs with an interior system that sets a positive maximum deviation.
		if ( getInteriorSystem() != null )
		{
			double maximumHeightDeviation = getInteriorSystem().getMaximumHeightDeviation( this );
			if ( maximumHeightDeviation > 0.0 )
			{
				// sections that no other section is connected to start a chain
				final AugmentedList<InteriorSection> startSections = new AugmentedArrayList<>();
				// Starts from all sections and removes every section that another section connects
				// to, leaving the heads of the chains.
				startSections.addAll( getSections() );

				for ( final InteriorSection section : getSections() )
				{
					startSections.remove( section.getConnectedTo() );
				}

				final AugmentedList<InteriorSection> connectedSections = new AugmentedArrayList<>();
				for ( final InteriorSection startSection : startSections )
				{
					// Reuses one list per chain and follows getConnectedTo until null. Example: A
					// to B to C, with nothing pointing at A, gives the chain A, B, C.
					connectedSections.setLength( 0 );
					InteriorSection section = startSection;
					while ( section != null )
					{
						connectedSections.add( section );
						section = section.getConnectedTo();
					}

					final double minimumSectionHeight = calculateMinimumSectionHeight( connectedSections );
					final double maximumSectionHeight = calculateMaximumSectionHeight( connectedSections );
					// Deviation is the spread between the highest and lowest side heights in the
					// chain; the first chain above the limit throws with both values formatted as
					// lengths.
					final double heightDeviation = maximumSectionHeight - minimumSectionHeight;
					if ( heightDeviation > maximumHeightDeviation )
					{
						throw new RomException( this, 1, "exceededMaximumHeightDeviation", _model.formatLength( heightDeviation ), _model.formatLength( maximumHeightDeviation ), _model.formatLength( minimumSectionHeight ), _model.formatLength( maximumSectionHeight ) );
					}
				}
			}
		}
	}

	/**
	 * Throws for the first integrity rule whose condition holds, passing
	 * the rule's evaluated arguments with its message.
	 */
	public void check_validationRules()
			throws RomException
	{
		InteriorSystem interiorSystem = getInteriorSystem();
		if ( interiorSystem != null )
		{
			for ( ValidationRule validationRule : interiorSystem.getValidationRules() )
			{
				// Only integrity-strength rules throw here; other strengths are reported by
				// checkValidationRules.
				if ( validationRule.getStrength() == ValidationRule.Strength.INTEGRITY )
				{
					// The first rule whose condition holds throws, so later rules are not
					// evaluated in that run.
					if ( validationRule.isCondition( this ) )
					{
						// The message is taken in the model's locale.
						final String message = validationRule.getMessage().get( _model.getLocale() );
						// Arguments are passed up to the first one not evaluated. Example: with
						// arg1 and arg2 evaluated and arg3 not, the exception carries the message
						// and two arguments.
						if ( !validationRule._arg1.isEvaluated() )
						{
							throw new RomException( this, 1, message );
						}
						if ( !validationRule._arg2.isEvaluated() )
						{
							throw new RomException( this, 1, message, validationRule.getArg1( this ) );
						}
						if ( !validationRule._arg3.isEvaluated() )
						{
							throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ) );
						}
						if ( !validationRule._arg4.isEvaluated() )
						{
							throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ) );
						}
						if ( !validationRule._arg5.isEvaluated() )
						{
							throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ) );
						}
						if ( !validationRule._arg6.isEvaluated() )
						{
							throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ) );
						}
						if ( !validationRule._arg7.isEvaluated() )
						{
							throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ), validationRule.getArg6( this ) );
						}
						if ( !validationRule._arg8.isEvaluated() )
						{
							throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ), validationRule.getArg6( this ), validationRule.getArg7( this ) );
						}
						// All eight arguments are evaluated, so all of them go with the message.
						throw new RomException( this, 1, message, validationRule.getArg1( this ), validationRule.getArg2( this ), validationRule.getArg3( this ), validationRule.getArg4( this ), validationRule.getArg5( this ), validationRule.getArg6( this ), validationRule.getArg7( this ), validationRule.getArg8( this ) );
					}
				}
			}
		}
	}
}
