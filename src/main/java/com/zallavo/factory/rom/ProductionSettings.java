package com.zallavo.factory.rom;

import ab.j3d.Vector3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.SideFinish;
import com.zallavo.product.rom.SideFinishSegment;
import com.rentario.oss.AugmentedList;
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
 * Production settings.
 */
public class ProductionSettings extends RomObject
{
	/**
	 * Field {@link #_factoryControllerHost factoryControllerHost} attribute name
	 */
	public static final String FACTORY_CONTROLLER_HOST = "factoryControllerHost";

	public final StringValue _factoryControllerHost =
		new StringValue( this, false, Protection.EDITABLE, FACTORY_CONTROLLER_HOST );

	/**
	 * Field {@link #_autoCompleteProductionOrder autoCompleteProductionOrder} attribute name
	 */
	public static final String AUTO_COMPLETE_PRODUCTION_ORDER = "autoCompleteProductionOrder";

	public final BooleanValue _autoCompleteProductionOrder =
		new BooleanValue( this, false, Protection.EDITABLE, AUTO_COMPLETE_PRODUCTION_ORDER );

	/**
	 * Field {@link #_releaseStockAssignmentsTrigger releaseStockAssignmentsTrigger} attribute name
	 */
	public static final String RELEASE_STOCK_ASSIGNMENTS_TRIGGER = "releaseStockAssignmentsTrigger";

	public final EnumValue<ReleaseStockAssignmentsTrigger> _releaseStockAssignmentsTrigger =
		new EnumValue<>( this, false, Protection.EDITABLE, RELEASE_STOCK_ASSIGNMENTS_TRIGGER, ReleaseStockAssignmentsTrigger.class );

	/**
	 * Field {@link #_batchRequiredForProduction batchRequiredForProduction} attribute name
	 */
	public static final String BATCH_REQUIRED_FOR_PRODUCTION = "batchRequiredForProduction";

	public final BooleanValue _batchRequiredForProduction =
		new BooleanValue( this, false, Protection.EDITABLE, BATCH_REQUIRED_FOR_PRODUCTION );

	/**
	 * Field {@link #_batchProductionReleaseRequired batchProductionReleaseRequired} attribute name
	 */
	public static final String BATCH_PRODUCTION_RELEASE_REQUIRED = "batchProductionReleaseRequired";

	public final BooleanValue _batchProductionReleaseRequired =
		new BooleanValue( this, false, Protection.EDITABLE, BATCH_PRODUCTION_RELEASE_REQUIRED );

	/**
	 * Field {@link #_minimumMaterialToGroove minimumMaterialToGroove} attribute name
	 */
	public static final String MINIMUM_MATERIAL_TO_GROOVE = "minimumMaterialToGroove";

	public final FloatValue _minimumMaterialToGroove =
		new FloatValue( this, false, Protection.EDITABLE, MINIMUM_MATERIAL_TO_GROOVE );

	/**
	 * Field {@link #_edgebandOrderIgnoredWhenPreApplied edgebandOrderIgnoredWhenPreApplied} attribute name
	 */
	public static final String EDGEBAND_ORDER_IGNORED_WHEN_PRE_APPLIED = "edgebandOrderIgnoredWhenPreApplied";

	public final BooleanValue _edgebandOrderIgnoredWhenPreApplied =
		new BooleanValue( this, false, Protection.EDITABLE, EDGEBAND_ORDER_IGNORED_WHEN_PRE_APPLIED );

	/**
	 * Field {@link #_sideFinishSafetyMargin sideFinishSafetyMargin} attribute name
	 */
	public static final String SIDE_FINISH_SAFETY_MARGIN = "sideFinishSafetyMargin";

	public final FloatValue _sideFinishSafetyMargin =
		new FloatValue( this, false, Protection.EDITABLE, SIDE_FINISH_SAFETY_MARGIN );

	/**
	 * Field {@link #_dontFormatPanelTypes dontFormatPanelTypes} attribute name
	 */
	public static final String DONT_FORMAT_PANEL_TYPES = "dontFormatPanelTypes";

	public final RomAggregation<Panel.Type> _dontFormatPanelTypes =
		new RomAggregation<>( this, false, Protection.AUTOMATIC, DONT_FORMAT_PANEL_TYPES, new EnumValue<>( this, false, Protection.AUTOMATIC, null, Panel.Type.class ) );

	/**
	 * Field {@link #_minimumFormatSizes minimumFormatSizes} attribute name
	 */
	public static final String MINIMUM_FORMAT_SIZES = "minimumFormatSizes";

	public final RomAggregation<Vector3D> _minimumFormatSizes =
		new RomAggregation<>( this, false, Protection.AUTOMATIC, MINIMUM_FORMAT_SIZES, new Vector3dValue( this, false, Protection.AUTOMATIC, null ) );

	/**
	 * Field {@link #_maximumFormatSizes maximumFormatSizes} attribute name
	 */
	public static final String MAXIMUM_FORMAT_SIZES = "maximumFormatSizes";

	public final RomAggregation<Vector3D> _maximumFormatSizes =
		new RomAggregation<>( this, false, Protection.AUTOMATIC, MAXIMUM_FORMAT_SIZES, new Vector3dValue( this, false, Protection.AUTOMATIC, null ) );

	/**
	 * Field {@link #_fixedFormattingToolName fixedFormattingToolName} attribute name
	 */
	public static final String FIXED_FORMATTING_TOOL_NAME = "fixedFormattingToolName";

	public final StringValue _fixedFormattingToolName =
		new StringValue( this, false, Protection.EDITABLE, FIXED_FORMATTING_TOOL_NAME );

	/**
	 * Field {@link #_preferredFormattingToolDiameter preferredFormattingToolDiameter} attribute name
	 */
	public static final String PREFERRED_FORMATTING_TOOL_DIAMETER = "preferredFormattingToolDiameter";

	public final FloatValue _preferredFormattingToolDiameter =
		new FloatValue( this, false, Protection.EDITABLE, PREFERRED_FORMATTING_TOOL_DIAMETER );

	/**
	 * Field {@link #_formatExtrapolationLength formatExtrapolationLength} attribute name
	 */
	public static final String FORMAT_EXTRAPOLATION_LENGTH = "formatExtrapolationLength";

	public final FloatValue _formatExtrapolationLength =
		new FloatValue( this, false, Protection.EDITABLE, FORMAT_EXTRAPOLATION_LENGTH );

	/**
	 * Field {@link #_minimumFixationEdgeLength minimumFixationEdgeLength} attribute name
	 */
	public static final String MINIMUM_FIXATION_EDGE_LENGTH = "minimumFixationEdgeLength";

	public final FloatValue _minimumFixationEdgeLength =
		new FloatValue( this, false, Protection.EDITABLE, MINIMUM_FIXATION_EDGE_LENGTH );

	/**
	 * Field {@link #_maximumFixationCornerOffset maximumFixationCornerOffset} attribute name
	 */
	public static final String MAXIMUM_FIXATION_CORNER_OFFSET = "maximumFixationCornerOffset";

	public final FloatValue _maximumFixationCornerOffset =
		new FloatValue( this, false, Protection.EDITABLE, MAXIMUM_FIXATION_CORNER_OFFSET );

	/**
	 * Field {@link #_minimumMillingToolDiameter minimumMillingToolDiameter} attribute name
	 */
	public static final String MINIMUM_MILLING_TOOL_DIAMETER = "minimumMillingToolDiameter";

	public final FloatValue _minimumMillingToolDiameter =
		new FloatValue( this, false, Protection.EDITABLE, MINIMUM_MILLING_TOOL_DIAMETER );

	/**
	 * Field {@link #_maximumMillingToolDiameter maximumMillingToolDiameter} attribute name
	 */
	public static final String MAXIMUM_MILLING_TOOL_DIAMETER = "maximumMillingToolDiameter";

	public final FloatValue _maximumMillingToolDiameter =
		new FloatValue( this, false, Protection.EDITABLE, MAXIMUM_MILLING_TOOL_DIAMETER );

	/**
	 * Field {@link #_preferRoutingAboveHoleDiameter preferRoutingAboveHoleDiameter} attribute name
	 */
	public static final String PREFER_ROUTING_ABOVE_HOLE_DIAMETER = "preferRoutingAboveHoleDiameter";

	public final FloatValue _preferRoutingAboveHoleDiameter =
		new FloatValue( this, false, Protection.EDITABLE, PREFER_ROUTING_ABOVE_HOLE_DIAMETER );

	/**
	 * Field {@link #_sawOversize sawOversize} attribute name
	 */
	public static final String SAW_OVERSIZE = "sawOversize";

	public final FloatValue _sawOversize =
		new FloatValue( this, false, Protection.EDITABLE, SAW_OVERSIZE );

	/**
	 * Field {@link #_preferSawingBelowPathWidth preferSawingBelowPathWidth} attribute name
	 */
	public static final String PREFER_SAWING_BELOW_PATH_WIDTH = "preferSawingBelowPathWidth";

	public final FloatValue _preferSawingBelowPathWidth =
		new FloatValue( this, false, Protection.EDITABLE, PREFER_SAWING_BELOW_PATH_WIDTH );

	/**
	 * Field {@link #_sawUsingCNC sawUsingCNC} attribute name
	 */
	public static final String SAW_USING_CNC = "sawUsingCNC";

	public final BooleanValue _sawUsingCNC =
		new BooleanValue( this, false, Protection.EDITABLE, SAW_USING_CNC );

	/**
	 * Field {@link #_sawOnlyThroughSides sawOnlyThroughSides} attribute name
	 */
	public static final String SAW_ONLY_THROUGH_SIDES = "sawOnlyThroughSides";

	public final BooleanValue _sawOnlyThroughSides =
		new BooleanValue( this, false, Protection.EDITABLE, SAW_ONLY_THROUGH_SIDES );

	/**
	 * Field {@link #_massProductionThreshold massProductionThreshold} attribute name
	 */
	public static final String MASS_PRODUCTION_THRESHOLD = "massProductionThreshold";

	public final IntValue _massProductionThreshold =
		new IntValue( this, false, Protection.EDITABLE, MASS_PRODUCTION_THRESHOLD );

	/**
	 * Field {@link #_maximumLotSize maximumLotSize} attribute name
	 */
	public static final String MAXIMUM_LOT_SIZE = "maximumLotSize";

	public final IntValue _maximumLotSize =
		new IntValue( this, false, Protection.EDITABLE, MAXIMUM_LOT_SIZE );

	/**
	 * Field {@link #_minimumFillToolDiameter minimumFillToolDiameter} attribute name
	 */
	public static final String MINIMUM_FILL_TOOL_DIAMETER = "minimumFillToolDiameter";

	public final FloatValue _minimumFillToolDiameter =
		new FloatValue( this, false, Protection.EDITABLE, MINIMUM_FILL_TOOL_DIAMETER );

	/**
	 * Field {@link #_fillOverlap fillOverlap} attribute name
	 */
	public static final String FILL_OVERLAP = "fillOverlap";

	public final FloatValue _fillOverlap =
		new FloatValue( this, false, Protection.EDITABLE, FILL_OVERLAP );

	/**
	 * Field {@link #_silentlyRemoveOutOfBoundOperations silentlyRemoveOutOfBoundOperations} attribute name
	 */
	public static final String SILENTLY_REMOVE_OUT_OF_BOUND_OPERATIONS = "silentlyRemoveOutOfBoundOperations";

	public final BooleanValue _silentlyRemoveOutOfBoundOperations =
		new BooleanValue( this, false, Protection.EDITABLE, SILENTLY_REMOVE_OUT_OF_BOUND_OPERATIONS );

	/**
	 * Field {@link #_useTrimOperationsForNonRectangularPanels useTrimOperationsForNonRectangularPanels} attribute name
	 */
	public static final String USE_TRIM_OPERATIONS_FOR_NON_RECTANGULAR_PANELS = "useTrimOperationsForNonRectangularPanels";

	public final BooleanValue _useTrimOperationsForNonRectangularPanels =
		new BooleanValue( this, false, Protection.EDITABLE, USE_TRIM_OPERATIONS_FOR_NON_RECTANGULAR_PANELS );

	/**
	 * Field {@link #_optimizerSettingsForPlanning optimizerSettingsForPlanning} attribute name
	 */
	public static final String OPTIMIZER_SETTINGS_FOR_PLANNING = "optimizerSettingsForPlanning";

	public final StringValue _optimizerSettingsForPlanning =
		new StringValue( this, false, Protection.EDITABLE, OPTIMIZER_SETTINGS_FOR_PLANNING );

	/**
	 * Field {@link #_optimizerSettingsForProduction optimizerSettingsForProduction} attribute name
	 */
	public static final String OPTIMIZER_SETTINGS_FOR_PRODUCTION = "optimizerSettingsForProduction";

	public final StringValue _optimizerSettingsForProduction =
		new StringValue( this, false, Protection.EDITABLE, OPTIMIZER_SETTINGS_FOR_PRODUCTION );

	/**
	 * Field {@link #_productProductionSettings productProductionSettings} attribute name
	 */
	public static final String PRODUCT_PRODUCTION_SETTINGS = "productProductionSettings";

	public final RomAggregation<ProductProductionSettings> _productProductionSettings =
		new RomAggregation<>( this, false, Protection.AUTOMATIC, PRODUCT_PRODUCTION_SETTINGS, new ReferenceValue<>( this, false, Protection.AUTOMATIC, null ) );

	/**
	 * Field {@link #_damageReasons damageReasons} attribute name
	 */
	public static final String DAMAGE_REASONS = "damageReasons";

	public final RomAggregation<ProductionDamageReason> _damageReasons =
		new RomAggregation<>( this, false, Protection.AUTOMATIC, DAMAGE_REASONS, new ReferenceValue<>( this, false, Protection.AUTOMATIC, null ) );

	/**
	 * Field {@link #_allowIndividualProductionItemReplication allowIndividualProductionItemReplication} attribute name
	 */
	public static final String ALLOW_INDIVIDUAL_PRODUCTION_ITEM_REPLICATION = "allowIndividualProductionItemReplication";

	public final BooleanValue _allowIndividualProductionItemReplication =
		new BooleanValue( this, false, Protection.EDITABLE, ALLOW_INDIVIDUAL_PRODUCTION_ITEM_REPLICATION );

	/**
	 * Field {@link #_sideFinishProductionRules sideFinishProductionRules} attribute name
	 */
	public static final String SIDE_FINISH_PRODUCTION_RULES = "sideFinishProductionRules";

	public final RomAggregation<SideFinishProductionRule> _sideFinishProductionRules =
		new RomAggregation<>( this, false, Protection.AUTOMATIC, SIDE_FINISH_PRODUCTION_RULES, new ReferenceValue<>( this, false, Protection.AUTOMATIC, null ) );

	/**
	 * Construct initialized.
	 *
	 * @param rom ROM the object belongs to.
	 */
	public ProductionSettings( final RomModel<?> rom )
	{
		super( rom );

		// Every field declared above is registered here.
		addField( _factoryControllerHost );
		addField( _autoCompleteProductionOrder );
		addField( _releaseStockAssignmentsTrigger );
		addField( _batchRequiredForProduction );
		addField( _batchProductionReleaseRequired );
		addField( _minimumMaterialToGroove );
		addField( _edgebandOrderIgnoredWhenPreApplied );
		addField( _sideFinishSafetyMargin );
		addField( _dontFormatPanelTypes );
		addField( _minimumFormatSizes );
		addField( _maximumFormatSizes );
		addField( _fixedFormattingToolName );
		addField( _preferredFormattingToolDiameter );
		addField( _formatExtrapolationLength );
		addField( _minimumFixationEdgeLength );
		addField( _maximumFixationCornerOffset );
		addField( _minimumMillingToolDiameter );
		addField( _maximumMillingToolDiameter );
		addField( _preferRoutingAboveHoleDiameter );
		addField( _sawOversize );
		addField( _preferSawingBelowPathWidth );
		addField( _sawUsingCNC );
		addField( _sawOnlyThroughSides );
		addField( _massProductionThreshold );
		addField( _maximumLotSize );
		addField( _minimumFillToolDiameter );
		addField( _fillOverlap );
		addField( _silentlyRemoveOutOfBoundOperations );
		addField( _useTrimOperationsForNonRectangularPanels );
		addField( _optimizerSettingsForPlanning );
		addField( _optimizerSettingsForProduction );
		addField( _productProductionSettings );
		addField( _damageReasons );
		addField( _allowIndividualProductionItemReplication );
		addField( _sideFinishProductionRules );
	}

	/**
	 * Initializing constructor.
	 *
	 * @param rom    ROM the object belongs to.
	 * @param parent Containing {@link RomObject}.
	 */
	public ProductionSettings( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		// A non-null parent supplies the ROM, so the passed rom is used only when there is no
		// parent.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * An enumeration representing an event that may trigger the release of all stock assignments associated with a
	 * production order.
	 */
	public enum ReleaseStockAssignmentsTrigger
	{
		/**
		 * Don't release stock assignments automatically.
		 */
		NEVER,

		/**
		 * Release stock assignments when the production order is completed.
		 */
		PRODUCTION_ORDER_COMPLETE,

		/**
		 * Release stock assignments when an order row from the production order is completed.
		 */
		ORDER_ROW_COMPLETE,

		/**
		 * Release stock assignments when the manufacturing order is completed.
		 */
		ORDER_COMPLETE,
	}

	/**
	 * Get host name of factory controller (hardware abstraction layer).
	 *
	 * @return "factoryControllerHost" attribute.  This value will never be {@code null}.
	 */
	public String getFactoryControllerHost()
	{
		// The derived value is computed only when the field needs an update; after that the stored
		// value is returned. The same pattern is used by every single-valued getter below.
		return _factoryControllerHost.needUpdate() ? _factoryControllerHost.setDerived( deriveFactoryControllerHost() ) : _factoryControllerHost.get();
	}

	/**
	 * Derive {@code factoryControllerHost} attribute value.
	 *
	 * @return Derived {@code factoryControllerHost} attribute value.  This value will never be {@code null}. The
	 * default implementation always returns {@code ""}.
	 */
	public String deriveFactoryControllerHost()
	{
		return "";
	}

	/**
	 * Set "factoryControllerHost" attribute.
	 *
	 * @param factoryControllerHost Host name of factory controller (hardware abstraction layer).
	 */
	public void setFactoryControllerHost( final String factoryControllerHost )
	{
		_factoryControllerHost.set( factoryControllerHost );
	}

	/**
	 * Get "autoCompleteProductionOrder" attribute.
	 *
	 * @return "autoCompleteProductionOrder" attribute.
	 */
	public boolean isAutoCompleteProductionOrder()
	{
		return _autoCompleteProductionOrder.needUpdate() ? _autoCompleteProductionOrder.setDerived( deriveAutoCompleteProductionOrder() ) : _autoCompleteProductionOrder.get();
	}

	/**
	 * Derive {@code autoCompleteProductionOrder} attribute value.
	 *
	 * @return Derived {@code autoCompleteProductionOrder} attribute value.  The default implementation always returns
	 * {@code true}.
	 */
	public boolean deriveAutoCompleteProductionOrder()
	{
		return true;
	}

	/**
	 * Set "autoCompleteProductionOrder" attribute.
	 *
	 * @param autoCompleteProductionOrder "autoCompleteProductionOrder" attribute.
	 */
	public void setAutoCompleteProductionOrder( final boolean autoCompleteProductionOrder )
	{
		_autoCompleteProductionOrder.set( autoCompleteProductionOrder );
	}

	/**
	 * Get "releaseStockAssignmentsTrigger" attribute.
	 *
	 * @return Type of event that triggers the release of all stock assignments associated with a production order.
	 * This value will never be {@code null}.
	 */
	public ReleaseStockAssignmentsTrigger getReleaseStockAssignmentsTrigger()
	{
		return _releaseStockAssignmentsTrigger.needUpdate() ? _releaseStockAssignmentsTrigger.setDerived( deriveReleaseStockAssignmentsTrigger() ) : _releaseStockAssignmentsTrigger.get();
	}

	/**
	 * Derive {@code releaseStockAssignmentsTrigger} attribute value.
	 *
	 * @return Derived {@code releaseStockAssignmentsTrigger} attribute value.  The default implementation always
	 * returns {@link ReleaseStockAssignmentsTrigger#NEVER}.
	 */
	public ReleaseStockAssignmentsTrigger deriveReleaseStockAssignmentsTrigger()
	{
		return ReleaseStockAssignmentsTrigger.NEVER;
	}

	/**
	 * Set "releaseStockAssignmentsTrigger" attribute.
	 *
	 * @param releaseStockAssignmentsTrigger Type of event that triggers the release of all stock assignments associated
	 *                                       with a production order.
	 */
	public void setReleaseStockAssignmentsTrigger( final ReleaseStockAssignmentsTrigger releaseStockAssignmentsTrigger )
	{
		_releaseStockAssignmentsTrigger.set( releaseStockAssignmentsTrigger );
	}

	/**
	 * Get "batchRequiredForProduction" attribute.
	 *
	 * @return "batchRequiredForProduction" attribute.
	 */
	public boolean isBatchRequiredForProduction()
	{
		return _batchRequiredForProduction.needUpdate() ? _batchRequiredForProduction.setDerived( deriveBatchRequiredForProduction() ) : _batchRequiredForProduction.get();
	}

	/**
	 * Derive {@code batchRequiredForProduction} attribute value.
	 *
	 * @return Derived {@code batchRequiredForProduction} attribute value.  The default implementation always returns
	 * {@code false}.
	 */
	public boolean deriveBatchRequiredForProduction()
	{
		return false;
	}

	/**
	 * Set "batchRequiredForProduction" attribute.
	 *
	 * @param batchRequiredForProduction "batchRequiredForProduction" attribute.
	 */
	public void setBatchRequiredForProduction( final boolean batchRequiredForProduction )
	{
		_batchRequiredForProduction.set( batchRequiredForProduction );
	}

	/**
	 * Get "batchProductionReleaseRequired" attribute.
	 *
	 * @return "batchProductionReleaseRequired" attribute.
	 */
	public boolean isBatchProductionReleaseRequired()
	{
		return _batchProductionReleaseRequired.needUpdate() ? _batchProductionReleaseRequired.setDerived( deriveBatchProductionReleaseRequired() ) : _batchProductionReleaseRequired.get();
	}

	/**
	 * Derive {@code batchProductionReleaseRequired} attribute value.
	 *
	 * @return Derived {@code batchProductionReleaseRequired} attribute value.  The default implementation always
	 * returns {@code false}.
	 */
	public boolean deriveBatchProductionReleaseRequired()
	{
		return false;
	}

	/**
	 * Set "batchProductionReleaseRequired" attribute.
	 *
	 * @param batchProductionReleaseRequired "batchProductionReleaseRequired" attribute.
	 */
	public void setBatchProductionReleaseRequired( final boolean batchProductionReleaseRequired )
	{
		_batchProductionReleaseRequired.set( batchProductionReleaseRequired );
	}

	/**
	 * Get minimum amount of material that must remain at the top and bottom of a groove.
	 *
	 * @return Minimum amount of material that must remain at the top and bottom of a groove.
	 */
	public double getMinimumMaterialToGroove()
	{
		return _minimumMaterialToGroove.needUpdate() ? _minimumMaterialToGroove.setDerived( deriveMinimumMaterialToGroove() ) : _minimumMaterialToGroove.get();
	}

	/**
	 * Derive {@code minimumMaterialToGroove} attribute value.
	 *
	 * @return Derived {@code minimumMaterialToGroove} attribute value.  The default implementation always returns
	 * {@code 2.0d}.
	 */
	public double deriveMinimumMaterialToGroove()
	{
		return 2.0;
	}

	/**
	 * Set minimum amount of material that must remain at the top and bottom of a groove.
	 *
	 * @param minimumMaterialToGroove Minimum amount of material that must remain at the top and bottom of a groove.
	 */
	public void setMinimumMaterialToGroove( final double minimumMaterialToGroove )
	{
		_minimumMaterialToGroove.set( minimumMaterialToGroove );
	}

	/**
	 * Get "edgebandOrderIgnoredWhenPreApplied" attribute.
	 *
	 * @return "edgebandOrderIgnoredWhenPreApplied" attribute.
	 */
	public boolean isEdgebandOrderIgnoredWhenPreApplied()
	{
		return _edgebandOrderIgnoredWhenPreApplied.needUpdate() ? _edgebandOrderIgnoredWhenPreApplied.setDerived( deriveEdgebandOrderIgnoredWhenPreApplied() ) : _edgebandOrderIgnoredWhenPreApplied.get();
	}

	/**
	 * Derive {@code edgebandOrderIgnoredWhenPreApplied} attribute value.
	 *
	 * @return Derived {@code edgebandOrderIgnoredWhenPreApplied} attribute value.  The default implementation always
	 * returns {@code false}.
	 */
	public boolean deriveEdgebandOrderIgnoredWhenPreApplied()
	{
		return false;
	}

	/**
	 * Set "edgebandOrderIgnoredWhenPreApplied" attribute.
	 *
	 * @param edgebandOrderIgnoredWhenPreApplied "edgebandOrderIgnoredWhenPreApplied" attribute.
	 */
	public void setEdgebandOrderIgnoredWhenPreApplied( final boolean edgebandOrderIgnoredWhenPreApplied )
	{
		_edgebandOrderIgnoredWhenPreApplied.set( edgebandOrderIgnoredWhenPreApplied );
	}

	/**
	 * Get additional offset for side finish calculations.
	 *
	 * @return Additional offset for side finish calculations.
	 */
	public double getSideFinishSafetyMargin()
	{
		return _sideFinishSafetyMargin.needUpdate() ? _sideFinishSafetyMargin.setDerived( deriveSideFinishSafetyMargin() ) : _sideFinishSafetyMargin.get();
	}

	/**
	 * Derive {@code sideFinishSafetyMargin} attribute value.
	 *
	 * @return Derived {@code sideFinishSafetyMargin} attribute value.  The default implementation always returns {@code
	 * 0.0d}.
	 */
	public double deriveSideFinishSafetyMargin()
	{
		return 0.0;
	}

	/**
	 * Set additional offset for side finish calculations.
	 *
	 * @param sideFinishSafetyMargin Additional offset for side finish calculations.
	 */
	public void setSideFinishSafetyMargin( final double sideFinishSafetyMargin )
	{
		_sideFinishSafetyMargin.set( sideFinishSafetyMargin );
	}

	/**
	 * Get types of {@link Panel}s that should not be formatted.
	 *
	 * @return Types of {@link Panel}s that should not be formatted.  This value will never be {@code null}.
	 */
	public AugmentedList<Panel.Type> getDontFormatPanelTypes()
	{
		// Deriving fills the aggregation in place, and updateDone then returns it.
		if ( _dontFormatPanelTypes.needUpdate() )
		{
			deriveDontFormatPanelTypes();
			return _dontFormatPanelTypes.updateDone();
		}
		else
		{
			return _dontFormatPanelTypes;
		}
	}

	/**
	 * Derive {@code dontFormatPanelTypes} aggregation.
	 *
	 * The default is empty.
	 */
	public void deriveDontFormatPanelTypes()
	{
	}

	/**
	 * Get size (L, W, T) for panels that should be accepted as is if one of the dimensions fits (normal or rotated).
	 *
	 * @return Size (L, W, T) for panels that should be accepted as is if one of the dimensions fits (normal or
	 * rotated).  This value will never be {@code null}.
	 */
	public AugmentedList<Vector3D> getMinimumFormatSizes()
	{
		if ( _minimumFormatSizes.needUpdate() )
		{
			deriveMinimumFormatSizes();
			return _minimumFormatSizes.updateDone();
		}
		else
		{
			return _minimumFormatSizes;
		}
	}

	/**
	 * Derive {@code minimumFormatSizes} aggregation.
	 *
	 * The default is empty.
	 */
	public void deriveMinimumFormatSizes()
	{
	}

	/**
	 * Get size (L, W, H) for panels that should be considered too large to format.
	 *
	 * @return Size (L, W, H) for panels that should be considered too large to format.  This value will never be {@code
	 * null}.
	 */
	public AugmentedList<Vector3D> getMaximumFormatSizes()
	{
		if ( _maximumFormatSizes.needUpdate() )
		{
			deriveMaximumFormatSizes();
			return _maximumFormatSizes.updateDone();
		}
		else
		{
			return _maximumFormatSizes;
		}
	}

	/**
	 * Derive {@code maximumFormatSizes} aggregation.
	 *
	 * The default is empty.
	 */
	public void deriveMaximumFormatSizes()
	{
	}

	/**
	 * Get "fixedFormattingToolName" attribute.
	 *
	 * @return "fixedFormattingToolName" attribute.
	 */
	public String getFixedFormattingToolName()
	{
		return _fixedFormattingToolName.needUpdate() ? _fixedFormattingToolName.setDerived( deriveFixedFormattingToolName() ) : _fixedFormattingToolName.get();
	}

	/**
	 * Derive {@code fixedFormattingToolName} attribute value.
	 *
	 * @return Derived {@code fixedFormattingToolName} attribute value.  This value will never be {@code null}. The
	 * default implementation always returns {@code ""}.
	 */
	public String deriveFixedFormattingToolName()
	{
		return "";
	}

	/**
	 * Set "fixedFormattingToolName" attribute.
	 *
	 * @param fixedFormattingToolName "fixedFormattingToolName" attribute.
	 */
	public void setFixedFormattingToolName( final String fixedFormattingToolName )
	{
		_fixedFormattingToolName.set( fixedFormattingToolName );
	}

	/**
	 * Get "preferredFormattingToolDiameter" attribute.
	 *
	 * @return "preferredFormattingToolDiameter" attribute.
	 */
	public double getPreferredFormattingToolDiameter()
	{
		return _preferredFormattingToolDiameter.needUpdate() ? _preferredFormattingToolDiameter.setDerived( derivePreferredFormattingToolDiameter() ) : _preferredFormattingToolDiameter.get();
	}

	/**
	 * Derive {@code preferredFormattingToolDiameter} attribute value.
	 *
	 * @return Derived {@code preferredFormattingToolDiameter} attribute value.  The default implementation always
	 * returns {@code 20.0d}.
	 */
	public double derivePreferredFormattingToolDiameter()
	{
		return 20.0;
	}

	/**
	 * Set "preferredFormattingToolDiameter" attribute.
	 *
	 * @param preferredFormattingToolDiameter "preferredFormattingToolDiameter" attribute.
	 */
	public void setPreferredFormattingToolDiameter( final double preferredFormattingToolDiameter )
	{
		_preferredFormattingToolDiameter.set( preferredFormattingToolDiameter );
	}

	/**
	 * Get length with which to extrapolate cutter paths in order to prevent short residues of material.
	 *
	 * @return Length with which to extrapolate cutter paths in order to prevent short residues of material.
	 */
	public double getFormatExtrapolationLength()
	{
		return _formatExtrapolationLength.needUpdate() ? _formatExtrapolationLength.setDerived( deriveFormatExtrapolationLength() ) : _formatExtrapolationLength.get();
	}

	/**
	 * Derive {@code formatExtrapolationLength} attribute value.
	 *
	 * @return Derived {@code formatExtrapolationLength} attribute value.  The default implementation always returns
	 * {@code 30.0d}.
	 */
	public double deriveFormatExtrapolationLength()
	{
		return 30.0;
	}

	/**
	 * Set length with which to extrapolate cutter paths in order to prevent short residues of material.
	 *
	 * @param formatExtrapolationLength Length with which to extrapolate cutter paths in order to prevent short residues
	 *                                  of material.
	 */
	public void setFormatExtrapolationLength( final double formatExtrapolationLength )
	{
		_formatExtrapolationLength.set( formatExtrapolationLength );
	}

	/**
	 * Get "minimumFixationEdgeLength" attribute.
	 *
	 * @return "minimumFixationEdgeLength" attribute.
	 */
	public double getMinimumFixationEdgeLength()
	{
		return _minimumFixationEdgeLength.needUpdate() ? _minimumFixationEdgeLength.setDerived( deriveMinimumFixationEdgeLength() ) : _minimumFixationEdgeLength.get();
	}

	/**
	 * Derive {@code minimumFixationEdgeLength} attribute value.
	 *
	 * @return Derived {@code minimumFixationEdgeLength} attribute value.  The default implementation always returns
	 * {@code 50.0d}.
	 */
	public double deriveMinimumFixationEdgeLength()
	{
		return 50.0;
	}

	/**
	 * Set "minimumFixationEdgeLength" attribute.
	 *
	 * @param minimumFixationEdgeLength "minimumFixationEdgeLength" attribute.
	 */
	public void setMinimumFixationEdgeLength( final double minimumFixationEdgeLength )
	{
		_minimumFixationEdgeLength.set( minimumFixationEdgeLength );
	}

	/**
	 * Get maximum distance of usable fixation corner from panel corner.
	 *
	 * @return Maximum distance of usable fixation corner from panel corner.
	 */
	public double getMaximumFixationCornerOffset()
	{
		return _maximumFixationCornerOffset.needUpdate() ? _maximumFixationCornerOffset.setDerived( deriveMaximumFixationCornerOffset() ) : _maximumFixationCornerOffset.get();
	}

	/**
	 * Derive {@code maximumFixationCornerOffset} attribute value.
	 *
	 * @return Derived {@code maximumFixationCornerOffset} attribute value.  The default implementation always returns
	 * {@code 0.0d}.
	 */
	public double deriveMaximumFixationCornerOffset()
	{
		return 0.0;
	}

	/**
	 * Set maximum distance of usable fixation corner from panel corner.
	 *
	 * @param maximumFixationCornerOffset Maximum distance of usable fixation corner from panel corner.
	 */
	public void setMaximumFixationCornerOffset( final double maximumFixationCornerOffset )
	{
		_maximumFixationCornerOffset.set( maximumFixationCornerOffset );
	}

	/**
	 * Get minimum diameter for milling tools.
	 *
	 * @return Minimum diameter for milling tools.
	 */
	public double getMinimumMillingToolDiameter()
	{
		return _minimumMillingToolDiameter.needUpdate() ? _minimumMillingToolDiameter.setDerived( deriveMinimumMillingToolDiameter() ) : _minimumMillingToolDiameter.get();
	}

	/**
	 * Derive {@code minimumMillingToolDiameter} attribute value.
	 *
	 * @return Derived {@code minimumMillingToolDiameter} attribute value.  The default implementation always returns
	 * {@code 8.0d}.
	 */
	public double deriveMinimumMillingToolDiameter()
	{
		return 8.0;
	}

	/**
	 * Set minimum diameter for milling tools.
	 *
	 * @param minimumMillingToolDiameter Minimum diameter for milling tools.
	 */
	public void setMinimumMillingToolDiameter( final double minimumMillingToolDiameter )
	{
		_minimumMillingToolDiameter.set( minimumMillingToolDiameter );
	}

	/**
	 * Get maximum diameter for milling tools.
	 *
	 * @return Maximum diameter for milling tools.
	 */
	public double getMaximumMillingToolDiameter()
	{
		return _maximumMillingToolDiameter.needUpdate() ? _maximumMillingToolDiameter.setDerived( deriveMaximumMillingToolDiameter() ) : _maximumMillingToolDiameter.get();
	}

	/**
	 * Derive {@code maximumMillingToolDiameter} attribute value.
	 *
	 * @return Derived {@code maximumMillingToolDiameter} attribute value.  The default implementation always returns
	 * {@code 30.0d}.
	 */
	public double deriveMaximumMillingToolDiameter()
	{
		return 30.0;
	}

	/**
	 * Set maximum diameter for milling tools.
	 *
	 * @param maximumMillingToolDiameter Maximum diameter for milling tools.
	 */
	public void setMaximumMillingToolDiameter( final double maximumMillingToolDiameter )
	{
		_maximumMillingToolDiameter.set( maximumMillingToolDiameter );
	}

	/**
	 * Get "preferRoutingAboveHoleDiameter" attribute.
	 *
	 * @return "preferRoutingAboveHoleDiameter" attribute.
	 */
	public double getPreferRoutingAboveHoleDiameter()
	{
		return _preferRoutingAboveHoleDiameter.needUpdate() ? _preferRoutingAboveHoleDiameter.setDerived( derivePreferRoutingAboveHoleDiameter() ) : _preferRoutingAboveHoleDiameter.get();
	}

	/**
	 * Derive {@code preferRoutingAboveHoleDiameter} attribute value.
	 *
	 * @return Derived {@code preferRoutingAboveHoleDiameter} attribute value.  The default implementation always
	 * returns {@code 40.0d}.
	 */
	public double derivePreferRoutingAboveHoleDiameter()
	{
		return 40.0;
	}

	/**
	 * Set "preferRoutingAboveHoleDiameter" attribute.
	 *
	 * @param preferRoutingAboveHoleDiameter "preferRoutingAboveHoleDiameter" attribute.
	 */
	public void setPreferRoutingAboveHoleDiameter( final double preferRoutingAboveHoleDiameter )
	{
		_preferRoutingAboveHoleDiameter.set( preferRoutingAboveHoleDiameter );
	}

	/**
	 * Get horizontal and vertical oversize that saw cuts are guaranteed to make.
	 *
	 * @return Additional size of blank in relation to sawed panel.
	 */
	public double getSawOversize()
	{
		return _sawOversize.needUpdate() ? _sawOversize.setDerived( deriveSawOversize() ) : _sawOversize.get();
	}

	/**
	 * Derive {@code sawOversize} attribute value.
	 *
	 * @return Derived {@code sawOversize} attribute value.  The default implementation always returns {@code 5.0d}.
	 */
	public double deriveSawOversize()
	{
		// A value of zero or less turns off formatting from settings; see isCutToModelSize and
		// isPanelFormatted.
		return 5.0;
	}

	/**
	 * Set horizontal and vertical oversize that saw cuts are guaranteed to make.
	 *
	 * @param sawOversize Additional size of blank in relation to sawed panel.
	 */
	public void setSawOversize( final double sawOversize )
	{
		_sawOversize.set( sawOversize );
	}

	/**
	 * Get "preferSawingBelowPathWidth" attribute.
	 *
	 * @return "preferSawingBelowPathWidth" attribute.
	 */
	public double getPreferSawingBelowPathWidth()
	{
		return _preferSawingBelowPathWidth.needUpdate() ? _preferSawingBelowPathWidth.setDerived( derivePreferSawingBelowPathWidth() ) : _preferSawingBelowPathWidth.get();
	}

	/**
	 * Derive {@code preferSawingBelowPathWidth} attribute value.
	 *
	 * @return Derived {@code preferSawingBelowPathWidth} attribute value.  The default implementation always returns
	 * {@code 8.0d}.
	 */
	public double derivePreferSawingBelowPathWidth()
	{
		return 8.0;
	}

	/**
	 * Set "preferSawingBelowPathWidth" attribute.
	 *
	 * @param preferSawingBelowPathWidth "preferSawingBelowPathWidth" attribute.
	 */
	public void setPreferSawingBelowPathWidth( final double preferSawingBelowPathWidth )
	{
		_preferSawingBelowPathWidth.set( preferSawingBelowPathWidth );
	}

	/**
	 * Get "sawUsingCNC" attribute.
	 *
	 * @return "sawUsingCNC" attribute.
	 */
	public boolean isSawUsingCNC()
	{
		return _sawUsingCNC.needUpdate() ? _sawUsingCNC.setDerived( deriveSawUsingCNC() ) : _sawUsingCNC.get();
	}

	/**
	 * Derive {@code sawUsingCNC} attribute value.
	 *
	 * @return Derived {@code sawUsingCNC} attribute value.  The default implementation always returns {@code true}.
	 */
	public boolean deriveSawUsingCNC()
	{
		return true;
	}

	/**
	 * Set "sawUsingCNC" attribute.
	 *
	 * @param sawUsingCNC "sawUsingCNC" attribute.
	 */
	public void setSawUsingCNC( final boolean sawUsingCNC )
	{
		_sawUsingCNC.set( sawUsingCNC );
	}

	/**
	 * Get "sawOnlyThroughSides" attribute.
	 *
	 * @return "sawOnlyThroughSides" attribute.
	 */
	public boolean isSawOnlyThroughSides()
	{
		return _sawOnlyThroughSides.needUpdate() ? _sawOnlyThroughSides.setDerived( deriveSawOnlyThroughSides() ) : _sawOnlyThroughSides.get();
	}

	/**
	 * Derive {@code sawOnlyThroughSides} attribute value.
	 *
	 * @return Derived {@code sawOnlyThroughSides} attribute value.  The default implementation always returns {@code
	 * false}.
	 */
	public boolean deriveSawOnlyThroughSides()
	{
		return false;
	}

	/**
	 * Set "sawOnlyThroughSides" attribute.
	 *
	 * @param sawOnlyThroughSides "sawOnlyThroughSides" attribute.
	 */
	public void setSawOnlyThroughSides( final boolean sawOnlyThroughSides )
	{
		_sawOnlyThroughSides.set( sawOnlyThroughSides );
	}

	/**
	 * Get "massProductionThreshold" attribute.
	 *
	 * @return "massProductionThreshold" attribute.
	 */
	public int getMassProductionThreshold()
	{
		return _massProductionThreshold.needUpdate() ? _massProductionThreshold.setDerived( deriveMassProductionThreshold() ) : _massProductionThreshold.get();
	}

	/**
	 * Derive {@code massProductionThreshold} attribute value.
	 *
	 * @return Derived {@code massProductionThreshold} attribute value.  The default implementation always returns
	 * {@code 0}.
	 */
	public int deriveMassProductionThreshold()
	{
		return 0;
	}

	/**
	 * Set "massProductionThreshold" attribute.
	 *
	 * @param massProductionThreshold "massProductionThreshold" attribute.
	 */
	public void setMassProductionThreshold( final int massProductionThreshold )
	{
		_massProductionThreshold.set( massProductionThreshold );
	}

	/**
	 * Get "maximumLotSize" attribute.
	 *
	 * @return "maximumLotSize" attribute.
	 */
	public int getMaximumLotSize()
	{
		return _maximumLotSize.needUpdate() ? _maximumLotSize.setDerived( deriveMaximumLotSize() ) : _maximumLotSize.get();
	}

	/**
	 * Derive {@code maximumLotSize} attribute value.
	 *
	 * @return Derived {@code maximumLotSize} attribute value.  The default implementation always returns {@code 0}.
	 */
	public int deriveMaximumLotSize()
	{
		return 0;
	}

	/**
	 * Set "maximumLotSize" attribute.
	 *
	 * @param maximumLotSize "maximumLotSize" attribute.
	 */
	public void setMaximumLotSize( final int maximumLotSize )
	{
		_maximumLotSize.set( maximumLotSize );
	}

	/**
	 * Get "minimumFillToolDiameter" attribute.
	 *
	 * @return "minimumFillToolDiameter" attribute.
	 */
	public double getMinimumFillToolDiameter()
	{
		return _minimumFillToolDiameter.needUpdate() ? _minimumFillToolDiameter.setDerived( deriveMinimumFillToolDiameter() ) : _minimumFillToolDiameter.get();
	}

	/**
	 * Derive {@code minimumFillToolDiameter} attribute value.
	 *
	 * @return Derived {@code minimumFillToolDiameter} attribute value.  The default implementation always returns {@code
	 * 6.0d}.
	 */
	public double deriveMinimumFillToolDiameter()
	{
		return 6.0;
	}

	/**
	 * Set "minimumFillToolDiameter" attribute.
	 *
	 * @param minimumFillToolDiameter "minimumFillToolDiameter" attribute.
	 */
	public void setMinimumFillToolDiameter( final double minimumFillToolDiameter )
	{
		_minimumFillToolDiameter.set( minimumFillToolDiameter );
	}

	/**
	 * Get overlap in % of tool diameter when producing fills.
	 *
	 * @return Overlap in % of tool diameter when producing fills.
	 */
	public double getFillOverlap()
	{
		return _fillOverlap.needUpdate() ? _fillOverlap.setDerived( deriveFillOverlap() ) : _fillOverlap.get();
	}

	/**
	 * Derive {@code fillOverlap} attribute value.
	 *
	 * @return Derived {@code fillOverlap} attribute value.  The default implementation always returns {@code 1.0d}.
	 */
	public double deriveFillOverlap()
	{
		// The default of 1.0 is a percentage of the tool diameter, not a fraction.
		return 1.0;
	}

	/**
	 * Set overlap in % of tool diameter when producing fills.
	 *
	 * @param fillOverlap Overlap in % of tool diameter when producing fills.
	 */
	public void setFillOverlap( final double fillOverlap )
	{
		_fillOverlap.set( fillOverlap );
	}

	/**
	 * Get whether out-of-bound operations may be silently removed.
	 *
	 * @return Whether out-of-bound operations may be silently removed, or production should be disallowed.
	 */
	public boolean isSilentlyRemoveOutOfBoundOperations()
	{
		return _silentlyRemoveOutOfBoundOperations.needUpdate() ? _silentlyRemoveOutOfBoundOperations.setDerived( deriveSilentlyRemoveOutOfBoundOperations() ) : _silentlyRemoveOutOfBoundOperations.get();
	}

	/**
	 * Derive {@code silentlyRemoveOutOfBoundOperations} attribute value.
	 *
	 * @return Derived {@code silentlyRemoveOutOfBoundOperations} attribute value.  The default implementation always
	 * returns {@code true}.
	 */
	public boolean deriveSilentlyRemoveOutOfBoundOperations()
	{
		return true;
	}

	/**
	 * Set whether out-of-bound operations may be silently removed.
	 *
	 * @param silentlyRemoveOutOfBoundOperations Whether out-of-bound operations may be silently removed, or production
	 *                                           should be disallowed.
	 */
	public void setSilentlyRemoveOutOfBoundOperations( final boolean silentlyRemoveOutOfBoundOperations )
	{
		_silentlyRemoveOutOfBoundOperations.set( silentlyRemoveOutOfBoundOperations );
	}

	/**
	 * Get whether trim operations should be used on default lists of operations for non-rectangular panels.
	 *
	 * @return Whether trim operations should be used on default lists of operations for non-rectangular panels.
	 */
	public boolean isUseTrimOperationsForNonRectangularPanels()
	{
		return _useTrimOperationsForNonRectangularPanels.needUpdate() ? _useTrimOperationsForNonRectangularPanels.setDerived( deriveUseTrimOperationsForNonRectangularPanels() ) : _useTrimOperationsForNonRectangularPanels.get();
	}

	/**
	 * Derive {@code useTrimOperationsForNonRectangularPanels} attribute value.
	 *
	 * @return Derived {@code useTrimOperationsForNonRectangularPanels} attribute value.  The default implementation
	 * always returns {@code true}.
	 */
	public boolean deriveUseTrimOperationsForNonRectangularPanels()
	{
		return true;
	}

	/**
	 * Set whether trim operations should be used on default lists of operations for non-rectangular panels.
	 *
	 * @param useTrimOperationsForNonRectangularPanels Whether trim operations should be used on default lists of
	 *                                                 operations for non-rectangular panels.
	 */
	public void setUseTrimOperationsForNonRectangularPanels( final boolean useTrimOperationsForNonRectangularPanels )
	{
		_useTrimOperationsForNonRectangularPanels.set( useTrimOperationsForNonRectangularPanels );
	}

	/**
	 * Get default settings for production planning optimizer.
	 *
	 * @return Default settings for production planning optimizer.  This value will never be {@code null}.
	 */
	public String getOptimizerSettingsForPlanning()
	{
		return _optimizerSettingsForPlanning.needUpdate() ? _optimizerSettingsForPlanning.setDerived( deriveOptimizerSettingsForPlanning() ) : _optimizerSettingsForPlanning.get();
	}

	/**
	 * Derive {@code optimizerSettingsForPlanning} attribute value.
	 *
	 * @return Derived {@code optimizerSettingsForPlanning} attribute value.  This value will never be {@code null}. The
	 * default implementation always returns {@code ""}.
	 */
	public String deriveOptimizerSettingsForPlanning()
	{
		return "";
	}

	/**
	 * Set default settings for production planning optimizer.
	 *
	 * @param optimizerSettingsForPlanning Default settings for production planning optimizer.
	 */
	public void setOptimizerSettingsForPlanning( final String optimizerSettingsForPlanning )
	{
		_optimizerSettingsForPlanning.set( optimizerSettingsForPlanning );
	}

	/**
	 * Get default settings for production optimizer.
	 *
	 * @return Default settings for production optimizer.  This value will never be {@code null}.
	 */
	public String getOptimizerSettingsForProduction()
	{
		return _optimizerSettingsForProduction.needUpdate() ? _optimizerSettingsForProduction.setDerived( deriveOptimizerSettingsForProduction() ) : _optimizerSettingsForProduction.get();
	}

	/**
	 * Derive {@code optimizerSettingsForProduction} attribute value.
	 *
	 * @return Derived {@code optimizerSettingsForProduction} attribute value.  This value will never be {@code null}.
	 * The default implementation always returns {@code ""}.
	 */
	public String deriveOptimizerSettingsForProduction()
	{
		return "";
	}

	/**
	 * Set default settings for production optimizer.
	 *
	 * @param optimizerSettingsForProduction Default settings for production optimizer.
	 */
	public void setOptimizerSettingsForProduction( final String optimizerSettingsForProduction )
	{
		_optimizerSettingsForProduction.set( optimizerSettingsForProduction );
	}

	/**
	 * Get production settings that are specific to certain products.
	 *
	 * @return Production settings that are specific to certain products.  This value will never be {@code null}.
	 */
	public AugmentedList<ProductProductionSettings> getProductProductionSettings()
	{
		if ( _productProductionSettings.needUpdate() )
		{
			deriveProductProductionSettings();
			return _productProductionSettings.updateDone();
		}
		else
		{
			return _productProductionSettings;
		}
	}

	/**
	 * Derive {@code productProductionSettings} aggregation.
	 *
	 * The default is empty.
	 */
	public void deriveProductProductionSettings()
	{
	}

	/**
	 * Get reasons for damages to production items (parts).
	 *
	 * @return Reasons for damages to production items (parts).  This value will never be {@code null}.
	 */
	public AugmentedList<ProductionDamageReason> getDamageReasons()
	{
		if ( _damageReasons.needUpdate() )
		{
			deriveDamageReasons();
			return _damageReasons.updateDone();
		}
		else
		{
			return _damageReasons;
		}
	}

	/**
	 * Derive {@code damageReasons} aggregation.
	 *
	 * Adds a set of default damage reasons if the aggregation is empty.
	 */
	public void deriveDamageReasons()
	{
		// Defaults are added only when the list is empty, so existing or user-defined reasons are
		// never replaced or duplicated.
		if ( _damageReasons.isEmpty() )
		{
			ProductionDamageReason dr;

			// Each reason gets a code plus a default display name and a Dutch translation.
			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "cncIncorrect" );
			dr.getDisplayName().set( "CNC operation: incorrect" );
			dr.getDisplayName().set( "nl", "CNC-bewerkingen: onjuist" );
			_damageReasons.add( dr );

			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "cncBad" );
			dr.getDisplayName().set( "CNC operation: bad" );
			dr.getDisplayName().set( "nl", "CNC-bewerkingen: slecht" );
			_damageReasons.add( dr );

			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "sideIncorrect" );
			dr.getDisplayName().set( "Edging: incorrect" );
			dr.getDisplayName().set( "nl", "Kantband: onjuist" );
			_damageReasons.add( dr );

			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "sideDamaged" );
			dr.getDisplayName().set( "Edging: damaged" );
			dr.getDisplayName().set( "nl", "Kantband: beschadigd" );
			_damageReasons.add( dr );

			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "topScratch" );
			dr.getDisplayName().set( "Top surface: scratch" );
			dr.getDisplayName().set( "nl", "Toplaag: kras" );
			_damageReasons.add( dr );

			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "topMaterial" );
			dr.getDisplayName().set( "Top surface: flaw in material" );
			dr.getDisplayName().set( "nl", "Toplaag: fout in materiaal" );
			_damageReasons.add( dr );

			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "topGrain" );
			dr.getDisplayName().set( "Top surface: bad grain (direction)" );
			dr.getDisplayName().set( "nl", "Toplaag: foute nerf(richting)" );
			_damageReasons.add( dr );

			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "boardDamaged" );
			dr.getDisplayName().set( "Board material: damaged" );
			dr.getDisplayName().set( "nl", "Plaatmateriaal: beschadigd" );
			_damageReasons.add( dr );

			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "boardSize" );
			dr.getDisplayName().set( "Board material: size" );
			dr.getDisplayName().set( "nl", "Plaatmateriaal: afmetingen" );
			_damageReasons.add( dr );

			dr = new ProductionDamageReason( _model, null );
			dr._code.set( "missing" );
			dr.getDisplayName().set( "Missing" );
			dr.getDisplayName().set( "nl", "Vermist" );
			_damageReasons.add( dr );

		}
	}

	/**
	 * Get "allowIndividualProductionItemReplication" attribute.
	 *
	 * @return "allowIndividualProductionItemReplication" attribute.
	 */
	public boolean isAllowIndividualProductionItemReplication()
	{
		return _allowIndividualProductionItemReplication.needUpdate() ? _allowIndividualProductionItemReplication.setDerived( deriveAllowIndividualProductionItemReplication() ) : _allowIndividualProductionItemReplication.get();
	}

	/**
	 * Derive {@code allowIndividualProductionItemReplication} attribute value.
	 *
	 * @return Derived {@code allowIndividualProductionItemReplication} attribute value.  The default implementation
	 * always returns {@code true}.
	 */
	public boolean deriveAllowIndividualProductionItemReplication()
	{
		return true;
	}

	/**
	 * Set "allowIndividualProductionItemReplication" attribute.
	 *
	 * @param allowIndividualProductionItemReplication "allowIndividualProductionItemReplication" attribute.
	 */
	public void setAllowIndividualProductionItemReplication( final boolean allowIndividualProductionItemReplication )
	{
		_allowIndividualProductionItemReplication.set( allowIndividualProductionItemReplication );
	}

	/**
	 * Get production rules for side finishes.
	 *
	 * @return Production rules for side finishes.  This value will never be {@code null}.
	 */
	public AugmentedList<SideFinishProductionRule> getSideFinishProductionRules()
	{
		if ( _sideFinishProductionRules.needUpdate() )
		{
			deriveSideFinishProductionRules();
			return _sideFinishProductionRules.updateDone();
		}
		else
		{
			return _sideFinishProductionRules;
		}
	}

	/**
	 * Derive {@code sideFinishProductionRules} aggregation.
	 *
	 * The default is empty.
	 */
	public void deriveSideFinishProductionRules()
	{
	}

	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case FACTORY_CONTROLLER_HOST:
			{
				return getFactoryControllerHost();
			}
			case AUTO_COMPLETE_PRODUCTION_ORDER:
			{
				return isAutoCompleteProductionOrder();
			}
			case RELEASE_STOCK_ASSIGNMENTS_TRIGGER:
			{
				return getReleaseStockAssignmentsTrigger();
			}
			case BATCH_REQUIRED_FOR_PRODUCTION:
			{
				return isBatchRequiredForProduction();
			}
			case BATCH_PRODUCTION_RELEASE_REQUIRED:
			{
				return isBatchProductionReleaseRequired();
			}
			case MINIMUM_MATERIAL_TO_GROOVE:
			{
				return getMinimumMaterialToGroove();
			}
			case EDGEBAND_ORDER_IGNORED_WHEN_PRE_APPLIED:
			{
				return isEdgebandOrderIgnoredWhenPreApplied();
			}
			case SIDE_FINISH_SAFETY_MARGIN:
			{
				return getSideFinishSafetyMargin();
			}
			case DONT_FORMAT_PANEL_TYPES:
			{
				return getDontFormatPanelTypes();
			}
			case MINIMUM_FORMAT_SIZES:
			{
				return getMinimumFormatSizes();
			}
			case MAXIMUM_FORMAT_SIZES:
			{
				return getMaximumFormatSizes();
			}
			case FIXED_FORMATTING_TOOL_NAME:
			{
				return getFixedFormattingToolName();
			}
			case PREFERRED_FORMATTING_TOOL_DIAMETER:
			{
				return getPreferredFormattingToolDiameter();
			}
			case FORMAT_EXTRAPOLATION_LENGTH:
			{
				return getFormatExtrapolationLength();
			}
			case MINIMUM_FIXATION_EDGE_LENGTH:
			{
				return getMinimumFixationEdgeLength();
			}
			case MAXIMUM_FIXATION_CORNER_OFFSET:
			{
				return getMaximumFixationCornerOffset();
			}
			case MINIMUM_MILLING_TOOL_DIAMETER:
			{
				return getMinimumMillingToolDiameter();
			}
			case MAXIMUM_MILLING_TOOL_DIAMETER:
			{
				return getMaximumMillingToolDiameter();
			}
			case PREFER_ROUTING_ABOVE_HOLE_DIAMETER:
			{
				return getPreferRoutingAboveHoleDiameter();
			}
			case SAW_OVERSIZE:
			{
				return getSawOversize();
			}
			case PREFER_SAWING_BELOW_PATH_WIDTH:
			{
				return getPreferSawingBelowPathWidth();
			}
			case SAW_USING_CNC:
			{
				return isSawUsingCNC();
			}
			case SAW_ONLY_THROUGH_SIDES:
			{
				return isSawOnlyThroughSides();
			}
			case MASS_PRODUCTION_THRESHOLD:
			{
				return getMassProductionThreshold();
			}
			case MAXIMUM_LOT_SIZE:
			{
				return getMaximumLotSize();
			}
			case MINIMUM_FILL_TOOL_DIAMETER:
			{
				return getMinimumFillToolDiameter();
			}
			case FILL_OVERLAP:
			{
				return getFillOverlap();
			}
			case SILENTLY_REMOVE_OUT_OF_BOUND_OPERATIONS:
			{
				return isSilentlyRemoveOutOfBoundOperations();
			}
			case USE_TRIM_OPERATIONS_FOR_NON_RECTANGULAR_PANELS:
			{
				return isUseTrimOperationsForNonRectangularPanels();
			}
			case OPTIMIZER_SETTINGS_FOR_PLANNING:
			{
				return getOptimizerSettingsForPlanning();
			}
			case OPTIMIZER_SETTINGS_FOR_PRODUCTION:
			{
				return getOptimizerSettingsForProduction();
			}
			case PRODUCT_PRODUCTION_SETTINGS:
			{
				return getProductProductionSettings();
			}
			case DAMAGE_REASONS:
			{
				return getDamageReasons();
			}
			case ALLOW_INDIVIDUAL_PRODUCTION_ITEM_REPLICATION:
			{
				return isAllowIndividualProductionItemReplication();
			}
			case SIDE_FINISH_PRODUCTION_RULES:
			{
				return getSideFinishProductionRules();
			}
			default:
			{
				// Names not handled here are passed on to the superclass.
				return super.getFieldValue( fieldName );
			}
		}
	}

	@SuppressWarnings( "unchecked" )
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Referenced objects in the three reference aggregations are walked in addition to those
		// found by the superclass.
		getReferencedObjects( result, visited, filter, getProductProductionSettings() );
		getReferencedObjects( result, visited, filter, getDamageReasons() );
		getReferencedObjects( result, visited, filter, getSideFinishProductionRules() );
	}

	/**
	 * Check whether panel is to be cut out (regardless whether it is cut to model size or to some arbitrary format
	 * size).
	 *
	 * @return {@code true}  whether the panel is to be cut out.
	 */
	public boolean isPanelCut( final DesignPanel panel )
	{
		boolean result = false;

		// Nested panels are not cut out; every other listed strategy is.
		switch ( panel.getFormatStrategy() )
		{
			case CUT:
			case ROUTER:
			case AUTOMATIC:
			{
				result = true;
				break;
			}
			case NESTED:
			default:
			{
				break;
			}
		}

		return result;
	}

	/**
	 * Check whether panel is to be cut out to its design size (accordingly, its length and width must be handled as
	 * being inflexible, and any remaining offcuts must not be allowed on sides other than its front).
	 *
	 * @return {@code true}  whether the panel is to be cut out to size.
	 */
	public boolean isCutToModelSize( final DesignPanel panel )
	{
		boolean result = false;

		switch ( panel.getFormatStrategy() )
		{
			case CUT:
			{
				result = true;
				break;
			}
			case ROUTER:
			case AUTOMATIC:
			{
				// For router and automatic strategies the panel falls back to cutting to model
				// size when no saw oversize is configured, when its panel type is excluded from
				// formatting, or when its size is outside the accepted format range. This is the
				// inverse of the settings-based part of isPanelFormatted.
				result =
					( getSawOversize() <= 0.0 ) ||
					getDontFormatPanelTypes().contains( panel.getPanelType() ) ||
					!checkFormatSize( panel.getDx(), panel.getDy() );
				break;
			}
			case NESTED:
			default:
			{
				break;
			}
		}

		return result;
	}

	/**
	 * Check whether panel is to be completely formatted.
	 *
	 * @return {@code true}  if the panel should be formatted.
	 */
	public boolean isPanelFormatted( final DesignPanel panel )
	{
		boolean result = false;

		switch ( panel.getFormatStrategy() )
		{
			case ROUTER:
			case NESTED:
			{
				result = true;
				break;
			}
			case AUTOMATIC:
			{
				// Non-rectangular outlines and panels that carry their own positive saw oversize
				// are always formatted; otherwise formatting depends on the same global oversize,
				// type exclusion and size checks used by isCutToModelSize.
				result =
					!panel.getOutline().isOrthogonalRectangle() ||
					( panel.getSawOversize() > 0.0 ) ||
					( ( getSawOversize() > 0.0 ) &&
					  !getDontFormatPanelTypes().contains( panel.getPanelType() ) &&
					  checkFormatSize( panel.getDx(), panel.getDy() ) );
				break;
			}
			// Cut panels are only cut to size, never formatted.
			case CUT:
			default:
			{
				break;
			}
		}

		return result;
	}

	/**
	 * Check format size (length along X axis and width along Y and Z axis).  This method uses ({@link
	 * #checkMinimumFormatSize}) as well as ({@link #checkMaximumFormatSize}) to check whether the specified size is
	 * acceptable.
	 *
	 * @param sizeX Length along X axis.
	 * @param sizeY Length along Y axis.
	 *
	 * @return {@code true}  if the specified size corresponds to an acceptable format size.
	 */
	@SuppressWarnings( "RedundantIfStatement" )
	public boolean checkFormatSize( final double sizeX, final double sizeY )
	{
		// Both the minimum and the maximum check must pass; empty lists on either side count as
		// passing.
		if ( !checkMinimumFormatSize( sizeX, sizeY ) ) return false;
		if ( !checkMaximumFormatSize( sizeX, sizeY ) ) return false;

		return true;
	}

	/**
	 * Check for minimum format size.
	 *
	 * @param sizeX Length along X axis.
	 * @param sizeY Length along Y axis.
	 *
	 * @return {@code true} if panels of this size will be formatted (converting them to actual information).
	 */
	public boolean checkMinimumFormatSize( final double sizeX, final double sizeY )
	{
		final AugmentedList<Vector3D> minimumFormatSizes = getMinimumFormatSizes();
		// An empty list accepts every size; otherwise at least one listed minimum must be met.
		boolean result = minimumFormatSizes.isEmpty();

		if ( !result )
		{
			for ( final Vector3D size : minimumFormatSizes )
			{
				// A limit matches if the panel reaches it in either orientation, so the check is
				// rotation-independent; a limit component of zero or less is a wildcard. Example:
				// limit (300, 0) accepts a 250 x 400 panel because rotated its Y of 400 meets the
				// X minimum of 300.
				if ( ( ( ( size.x <= 0.0 ) || ( sizeX >= size.x ) ) && ( ( size.y <= 0.0 ) || ( sizeY >= size.y ) ) ) ||
				     ( ( ( size.x <= 0.0 ) || ( sizeY >= size.x ) ) && ( ( size.y <= 0.0 ) || ( sizeX >= size.y ) ) ) )
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Check for maximum format size.
	 *
	 * @param sizeX Length along X axis.
	 * @param sizeY Length along Y axis.
	 *
	 * @return {@code true} if panels of this size will be formatted (converting them to actual information).
	 */
	public boolean checkMaximumFormatSize( final double sizeX, final double sizeY )
	{
		final AugmentedList<Vector3D> maximumFormatSizes = getMaximumFormatSizes();
		// An empty list accepts every size; otherwise the panel must fit within at least one
		// listed maximum.
		boolean result = maximumFormatSizes.isEmpty();

		if ( !result )
		{
			for ( final Vector3D size : maximumFormatSizes )
			{
				// Same rotation and wildcard rules as the minimum check, but each dimension must
				// stay at or below the limit. Example: limit (2000, 1000) accepts 900 x 1800
				// because rotated it fits, and rejects 1200 x 2100.
				if ( ( ( ( size.x <= 0.0 ) || ( sizeX <= size.x ) ) && ( ( size.y <= 0.0 ) || ( sizeY <= size.y ) ) ) ||
				     ( ( ( size.x <= 0.0 ) || ( sizeY <= size.x ) ) && ( ( size.y <= 0.0 ) || ( sizeX <= size.y ) ) ) )
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Get production settings that apply to given product template.
	 *
	 * @param productTemplate Product template to get production settings for.
	 *
	 * @return Production settings (may be {@code null}).
	 */
	@Nullable
	public ProductProductionSettings getProductProductionSettings( final Product productTemplate )
	{
		ProductProductionSettings result = null;

		// The first setting whose product filter matches wins; null when none matches or the list
		// is empty.
		for ( final ProductProductionSettings setting : getProductProductionSettings() )
		{
			if ( setting.isProductFilter( productTemplate ) )
			{
				result = setting;
				break;
			}
		}

		return result;
	}

	/**
	 * Generate side finishing operations for specified side finishes.
	 *
	 * @param productTemplate    Product template to get production settings for.
	 * @param operations         Operations list to append operations to.
	 * @param sideFinishes       Side finishes to generate operations for.
	 * @param productionSettings Production settings to look up side finish production rules in.
	 */
	public void generateSideFinishOperations( final Product productTemplate, final AugmentedList<Operation> operations, final AugmentedList<SideFinish> sideFinishes, final ProductionSettings productionSettings )
	{
		// With no rules configured there is nothing to match, so the whole loop over side finishes
		// is skipped.
		if ( !getSideFinishProductionRules().isEmpty() )
		{
			for ( final SideFinish sideFinish : sideFinishes )
			{
				// A missing finishing method is passed as the empty string, which
				// getSideFinishProductionRule treats as "no method" unless the finish is mitered.
				// Rules are looked up in the given settings object, which need not be this one.
				final SideFinishProductionRule mainRule =
					productionSettings.getSideFinishProductionRule(
						( sideFinish.getFinishingMethod() == null ) ? "" : sideFinish.getFinishingMethod().code,
						sideFinish.getMiterAngle() != 0.0, productTemplate, sideFinish.getSide()
					);

				if ( mainRule != null )
				{
					// Start 0.0 and end -1.0 are passed for the whole side, as opposed to the
					// explicit start and end used for segments.
					mainRule.generateOperations( operations, sideFinish, 0.0, -1.0 );
				}

				// Segments are matched independently of the main rule, so a side can produce both
				// whole-side and per-segment operations.
				for ( final SideFinishSegment segment : sideFinish.getFinishSegments() )
				{
					// Segments use their own method and miter angle but the side of the enclosing
					// finish.
					final SideFinishProductionRule segmentRule =
						productionSettings.getSideFinishProductionRule(
							( segment.getFinishingMethod() == null ) ? "" : segment.getFinishingMethod().code,
							segment.getMiterAngle() != 0.0, productTemplate, sideFinish.getSide()
						);

					if ( segmentRule != null )
					{
						segmentRule.generateOperations( operations, sideFinish, segment.getStart(), segment.getEnd() );
					}
				}
			}
		}
	}

	/**
	 * Get production rule for side finish.
	 *
	 * @param sideFinishingMethodName Name of side finishing method.
	 * @param miter                   Whether production rule is applied to mitering.
	 * @param productTemplate         Product template to get rule for.
	 * @param side                    Side to get rule for.
	 *
	 * @return First production rule that matches; {@code null} if none matches.
	 */
	public SideFinishProductionRule getSideFinishProductionRule( final String sideFinishingMethodName, final boolean miter, final Product productTemplate, final SideFinish.Side side )
	{
		SideFinishProductionRule result = null;

		// Without a method and without a miter, no rule is looked up and null is returned.
		if ( miter || !sideFinishingMethodName.equals( "" ) )
		{
			for ( final SideFinishProductionRule rule : getSideFinishProductionRules() )
			{
				// The first rule that matches miter flag, method name and filter wins, so the
				// order of the rules list sets priority.
				if ( ( rule.isMiter() == miter ) &&
				     rule.getSideFinishingMethodName().equals( sideFinishingMethodName ) &&
				     rule.isFilterMatch( productTemplate, side ) )
				{
					result = rule;
					break;
				}
			}
		}

		return result;
	}
}
