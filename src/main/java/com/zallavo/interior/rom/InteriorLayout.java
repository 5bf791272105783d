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

/**
 * Interior layout product.
 */
public class InteriorLayout
	extends Product
{
	/**
	 * Product type identifier for interior layouts.
	 */
	public static final String PRODUCT_TYPE = "interiorLayout";

	/**
	 * Construct ROM.
	 *
	 * @param model ROM model.
	 */
	public InteriorLayout( final RomModel<?> model )
	{
		super( model );

		// Field initializers run after super( model ) returns and before this body, so every field
		// declared below is already constructed here even though it appears later in the file.
		// Each field has to be added here to take part in the model; a field declared but not
		// added is left out of it.
		addField( _type );
		addField( _productLine );
		addField( _productSettings );
		addField( _panelSettings );
		addField( _parentProduct );
		addField( _p2p );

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

		addField( _interiorSystemName );
		addField( _interiorSystem );

		addField( _defaultCompartmentWidth );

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

		addField( _plinthPossible );
		addField( _plinthEnabled );
		addField( _plinthSystemName );
		addField( _plinthSystem );
		addField( _plinthHeight );
		addField( _plinthMaterial );
		addField( _explicitPlinthMaterial );
		addField( _defaultPlinthMaterial );
		addField( _useLevelers );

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
		// When a parent is given, its own ROM model is used and the model argument is ignored, so
		// the new layout always shares the parent's model; the model argument only matters when
		// the parent is null.
		this( parent != null ? parent.getROM() : model );

		// This runs after the delegated constructor has registered every field, so init works on a
		// fully registered field set. Null is passed on unchanged when there is no parent.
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
		// The base product checks run first, so the layout-specific checks below only see products
		// that passed the general rules. The first check that throws stops the rest from running.
		super.check();

		check_dampers();
		check_doorSystem();
		check_doorSystemVariant();
		check_slidingDoorTrackCount();
		check_interiorSystem();
		check_plinthSystemName();
		check_plinthHeight();
		check_gridHoleCount();
		// Height deviation is checked after plinth height and grid hole count.
		check_heightDeviation();
		// Validation rules run last, after every field-specific check has passed.
		check_validationRules();
	}

	/**
	 * Concatenating with an empty string turns the catalog type into its string form. Because this
	 * is not a compile-time constant, other classes read it at run time rather than copying the
	 * value in.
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
	 * The field below is registered under this name, so renaming the constant also renames the
	 * stored field.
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
	 * The field name comes from the public constant so that other code can refer to this field by
	 * the same string.
	 */
	public final BooleanValue _addDoors = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , ADD_DOORS );

	/**
	 * Add cabinets to the interior layout?
	 */
	public static final String ADD_CABINETS = "addCabinets";
	public final BooleanValue _addCabinets = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , ADD_CABINETS );

	/**
	 * Construction method used for the cabinets.
	 */
	public static final String CABINET_CONSTRUCTION = "cabinetConstruction";
	/**
	 * Editable construction method, taken from the CabinetConstruction enum.
	 */
	public final EnumValue<CabinetConstruction> _cabinetConstruction = new EnumValue<>( this , false , FieldValue.Protection.EDITABLE  , CABINET_CONSTRUCTION , CabinetConstruction.class );

	/**
	 * Default rear system name to use for cabinets.
	 */
	public static final String DEFAULT_CABINET_REAR_SYSTEM_NAME = "defaultCabinetRearSystemName";
	/**
	 * Editable name. The corner cabinets use their own name, so corner and regular cabinets can
	 * end up with different rear systems.
	 */
	public final StringValue _defaultCabinetRearSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , DEFAULT_CABINET_REAR_SYSTEM_NAME );

	/**
	 * Default rear system name to use for cabinets in corners.
	 */
	public static final String DEFAULT_CORNER_CABINET_REAR_SYSTEM_NAME = "defaultCornerCabinetRearSystemName";
	public final StringValue _defaultCornerCabinetRearSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , DEFAULT_CORNER_CABINET_REAR_SYSTEM_NAME );

	/**
	 * Default rear system for cabinets.
	 */
	public static final String DEFAULT_CABINET_REAR_SYSTEM = "defaultCabinetRearSystem";
	/**
	 * DERIVED reference kept beside the editable name above.
	 */
	public final ReferenceValue<CabinetRearSystem> _defaultCabinetRearSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DEFAULT_CABINET_REAR_SYSTEM );

	/**
	 * Default rear system for cabinets in corners.
	 */
	public static final String DEFAULT_CORNER_CABINET_REAR_SYSTEM = "defaultCornerCabinetRearSystem";
	public final ReferenceValue<CabinetRearSystem> _defaultCornerCabinetRearSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DEFAULT_CORNER_CABINET_REAR_SYSTEM );

	/**
	 * Default groove system name to use for cabinets.
	 */
	public static final String DEFAULT_GROOVE_SYSTEM_NAME = "defaultGrooveSystemName";
	/**
	 * Editable name; the groove system reference is DERIVED from it.
	 */
	public final StringValue _defaultGrooveSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , DEFAULT_GROOVE_SYSTEM_NAME );

	/**
	 * Space under the cabinet interior.
	 */
	public static final String SPACE_UNDER_CABINET_INTERIOR = "spaceUnderCabinetInterior";
	public final IntValue _spaceUnderCabinetInterior = new IntValue( this , false , FieldValue.Protection.EDITABLE  , SPACE_UNDER_CABINET_INTERIOR );

	/**
	 * Whether an edge band on top is preferred.
	 */
	public static final String PREFER_EDGEBAND_ON_TOP = "preferEdgebandOnTop";
	public final BooleanValue _preferEdgebandOnTop = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , PREFER_EDGEBAND_ON_TOP );

	/**
	 * Default groove system for cabinets.
	 */
	public static final String DEFAULT_GROOVE_SYSTEM = "defaultGrooveSystem";
	public final ReferenceValue<GrooveSystem> _defaultGrooveSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DEFAULT_GROOVE_SYSTEM );

	/**
	 * Add rear walls to the cabinets?
	 */
	public static final String ADD_REAR_WALLS = "addRearWalls";
	public final BooleanValue _addRearWalls = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , ADD_REAR_WALLS );

	/**
	 * Add dampers?
	 */
	public static final String DAMPERS = "dampers";
	/**
	 * Editable flag; it goes through check_dampers, which is the first of the layout-specific
	 * checks.
	 */
	public final BooleanValue _dampers = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , DAMPERS );

	/**
	 * The default, minimum and maximum cabinet height.
	 */
	public static final String DEFAULT_CABINET_HEIGHT = "defaultCabinetHeight";
	/**
	 * The default, minimum and maximum heights are all DERIVED and cannot be edited; this type
	 * does not check their ordering itself.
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
	public final FloatValue _defaultCabinetTopOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED  , DEFAULT_CABINET_TOP_OFFSET );

	/**
	 * The default sloped top offset for cabinets.
	 */
	public static final String DEFAULT_CABINET_SLOPED_TOP_OFFSET = "defaultCabinetSlopedTopOffset";
	public final FloatValue _defaultCabinetSlopedTopOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED  , DEFAULT_CABINET_SLOPED_TOP_OFFSET );

	/**
	 * The default, minimum and maximum cabinet depth.
	 */
	public static final String DEFAULT_CABINET_DEPTH = "defaultCabinetDepth";
	/**
	 * The same holds for the depth trio: all DERIVED, with no ordering check in this type.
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
	 * The left and right reserved spaces are separate DERIVED values, so each side can have a
	 * different minimum.
	 */
	public final FloatValue _minimumCabinetLayoutReservedLeft = new FloatValue( this , false , FieldValue.Protection.DERIVED  , MINIMUM_CABINET_LAYOUT_RESERVED_LEFT );
	public static final String MINIMUM_CABINET_LAYOUT_RESERVED_RIGHT = "minimumCabinetLayoutReservedRight";
	public final FloatValue _minimumCabinetLayoutReservedRight = new FloatValue( this , false , FieldValue.Protection.DERIVED  , MINIMUM_CABINET_LAYOUT_RESERVED_RIGHT );

	/**
	 * Indicates whether cabinet dimensions are fixed (true) or configurable (false).
	 */
	public static final String FIXED_CABINET_DIMENSIONS = "fixedCabinetDimensions";
	/**
	 * True means the cabinet dimensions are fixed; false means they can be configured.
	 */
	public final BooleanValue _fixedCabinetDimensions = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , FIXED_CABINET_DIMENSIONS );

	/**
	 * Name of snapping grid.
	 */
	public static final String SNAPPING_GRID_NAME = "snappingGridName";
	/**
	 * Editable name; the snapping grid reference below is derived and not set directly.
	 */
	public final StringValue _snappingGridName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , SNAPPING_GRID_NAME );

	/**
	 * The snapping grid.
	 */
	public static final String SNAPPING_GRID = "snappingGrid";
	/**
	 * The snapping and drilling grids share the SnappingGrid type but are separate DERIVED
	 * references, so they can resolve to different grids.
	 */
	public final ReferenceValue<SnappingGrid> _snappingGrid = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , SNAPPING_GRID );

	/**
	 * The grid used for drilling.
	 */
	public static final String DRILLING_GRID = "drillingGrid";
	public final ReferenceValue<SnappingGrid> _drillingGrid = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DRILLING_GRID );

	/**
	 * The various sections.
	 */
	public static final String SECTIONS = "sections";
	/**
	 * The aggregation is given a template reference with a null name, which stands for each
	 * element. Both the sections and their element references are AUTOMATIC, so they are not
	 * edited directly.
	 */
	public final RomAggregation<InteriorSection> _sections = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC  , SECTIONS , new ReferenceValue<InteriorSection>( this , false , FieldValue.Protection.AUTOMATIC  , null ) );

	/**
	 * The first section with doors.
	 */
	public static final String FIRST_SECTION_WITH_DOORS = "firstSectionWithDoors";
	/**
	 * DERIVED from the sections; this may be null, for example when no section has doors.
	 */
	public final ReferenceValue<InteriorSection> _firstSectionWithDoors = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , FIRST_SECTION_WITH_DOORS );

	/**
	 * Number of sections.
	 */
	public static final String NUMBER_OF_SECTIONS = "numberOfSections";
	/**
	 * DERIVED, so it follows the sections aggregation rather than being set on its own.
	 */
	public final IntValue _numberOfSections = new IntValue( this , false , FieldValue.Protection.DERIVED  , NUMBER_OF_SECTIONS );

	/**
	 * Extra panels in the interior layout.
	 */
	public static final String EXTRA_PANELS = "extraPanels";
	/**
	 * Same pattern as the sections: an AUTOMATIC aggregation whose nameless template reference
	 * stands for each extra panel.
	 */
	public final RomAggregation<ExtraPanel> _extraPanels = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC  , EXTRA_PANELS , new ReferenceValue<ExtraPanel>( this , false , FieldValue.Protection.AUTOMATIC  , null ) );

	/**
	 * The interior settings used.
	 */
	public static final String INTERIOR_SETTINGS = "interiorSettings";
	public final ReferenceValue< InteriorSettings > _interiorSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, INTERIOR_SETTINGS );

	/**
	 * Name of the door system.
	 */
	public static final String DOOR_SYSTEM_NAME = "doorSystemName";
	/**
	 * Editable name; the door system info and door system references below are derived.
	 */
	public final StringValue _doorSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , DOOR_SYSTEM_NAME );

	/**
	 * Door system information.
	 */
	public static final String DOOR_SYSTEM_INFO = "doorSystemInfo";
	public final ReferenceValue<DoorSystemInfo> _doorSystemInfo = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DOOR_SYSTEM_INFO );

	/**
	 * The door system.
	 */
	public static final String DOOR_SYSTEM = "doorSystem";
	public final ReferenceValue<DoorSystem> _doorSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DOOR_SYSTEM );

	/**
	 * Name of the door system variant.
	 */
	public static final String DOOR_SYSTEM_VARIANT_NAME = "doorSystemVariantName";
	/**
	 * Editable variant name; the derived variant reference below follows it.
	 */
	public final StringValue _doorSystemVariantName = new StringValue( this , false , FieldValue.Protection.EDITABLE , DOOR_SYSTEM_VARIANT_NAME );

	/**
	 * The door system variant.
	 */
	public static final String DOOR_SYSTEM_VARIANT = "doorSystemVariant";
	public final ReferenceValue< DoorSystemVariant > _doorSystemVariant = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DOOR_SYSTEM_VARIANT );

	/**
	 * Number of tracks for sliding doors.
	 */
	public static final String SLIDING_DOOR_TRACK_COUNT = "slidingDoorTrackCount";
	/**
	 * Editable; its value goes through check_slidingDoorTrackCount during the consistency check.
	 */
	public final IntValue _slidingDoorTrackCount = new IntValue( this , false , FieldValue.Protection.EDITABLE  , SLIDING_DOOR_TRACK_COUNT );

	/**
	 * Configure doors individually?
	 */
	public static final String CONFIGURE_DOORS_INDIVIDUALLY = "configureDoorsIndividually";
	public final BooleanValue _configureDoorsIndividually = new BooleanValue( this , false , FieldValue.Protection.EDITABLE  , CONFIGURE_DOORS_INDIVIDUALLY );

	/**
	 * Use leading door properties?
	 */
	public static final String USE_LEADING_DOOR_PROPERTIES = "useLeadingDoorProperties";
	/**
	 * Unlike the other door flags this one is AUTOMATIC, not EDITABLE.
	 */
	public final BooleanValue _useLeadingDoorProperties = new BooleanValue( this , false , FieldValue.Protection.AUTOMATIC  , USE_LEADING_DOOR_PROPERTIES );

	/**
	 * Name of the interior system.
	 */
	public static final String INTERIOR_SYSTEM_NAME = "interiorSystemName";
	/**
	 * Editable name; the interior system reference below is derived and goes through
	 * check_interiorSystem.
	 */
	public final StringValue _interiorSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE  , INTERIOR_SYSTEM_NAME );

	/**
	 * The interior system.
	 */
	public static final String INTERIOR_SYSTEM = "interiorSystem";
	public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , INTERIOR_SYSTEM );

	/**
	 * The default compartment width.
	 */
	public static final String DEFAULT_COMPARTMENT_WIDTH = "defaultCompartmentWidth";
	public final FloatValue _defaultCompartmentWidth = new FloatValue( this , false , FieldValue.Protection.DERIVED  , DEFAULT_COMPARTMENT_WIDTH );

	/**
	 * The optional main material.
	 */
	public static final String MAIN_MATERIAL = "mainMaterial";
	/**
	 * Editable main material. The aggregated main materials below are DERIVED.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _mainMaterial = new ReferenceValue<>( this , false , FieldValue.Protection.EDITABLE  , MAIN_MATERIAL );

	/**
	 * Main materials.
	 */
	public static final String MAIN_MATERIALS = "mainMaterials";
	public final ReferenceValue<DesignMaterials> _mainMaterials = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , MAIN_MATERIALS );

	/**
	 * The front material.
	 */
	public static final String FRONT_MATERIAL = "frontMaterial";
	/**
	 * Editable front material. Whether it was set explicitly, the default to fall back on and the
	 * aggregated front materials are all DERIVED fields that sit beside it.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _frontMaterial = new ReferenceValue<>( this , false , FieldValue.Protection.EDITABLE  , FRONT_MATERIAL );

	/**
	 * Whether the front material was set explicitly.
	 */
	public static final String EXPLICIT_FRONT_MATERIAL = "explicitFrontMaterial";
	/**
	 * DERIVED flag that tells an explicitly chosen front material apart from the default one.
	 */
	public final BooleanValue _explicitFrontMaterial = new BooleanValue( this , false , FieldValue.Protection.DERIVED  , EXPLICIT_FRONT_MATERIAL );

	/**
	 * Default front material.
	 */
	public static final String DEFAULT_FRONT_MATERIAL = "defaultFrontMaterial";
	/**
	 * DERIVED default front material, kept separately from the editable value.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultFrontMaterial = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , DEFAULT_FRONT_MATERIAL );

	/**
	 * Front materials.
	 */
	public static final String FRONT_MATERIALS = "frontMaterials";
	/**
	 * DERIVED set of front materials.
	 */
	public final ReferenceValue<DesignMaterials> _frontMaterials = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED  , FRONT_MATERIALS );

	/**
	 * Context to use for front materials.
	 */
	public static final String FRONT_MATERIAL_CONTEXT = "frontMaterialContext";
}
