/*
 * Builds the price calculation group for a panel: named numeric factors describing its geometry,
 * edgebands and machining, followed by article requirements for its board material and edgebands.
 * createCalculation drives this: it parses the product line's price factor data once, sets every
 * metric factor from one PanelMetrics, adds price components, and then adds materials. The public
 * static add*Factors helpers increment counters on an existing group, one operation per call.
 * addPanelElements walks a product tree and attaches one group per produced, selected design
 * panel. Every factor write goes through setFactor, which reads from the shared, unmodifiable
 * definition map.
 */
package com.zallavo.product.price;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.ProductLine;
import com.zallavo.price.AbstractPriceCalculationFactor;
import com.zallavo.price.ArticlePriceGroup;
import com.zallavo.price.BoardMaterialPricePerM1;
import com.zallavo.price.MappedPriceCalculationFactor;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelMetrics;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.SideFinish;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleString;
import com.rentario.rom.geom.Segment3D;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements panel price calculation.
 *
 */
public class PanelPriceCalculator
extends ProductPriceCalculator
{
	/**
	 * Base price factor, set to one when the base price is included.
	 */
	public static final String BASE = "panel.base";

	/**
	 * Each string is both the factor's name inside a PriceCalculationGroup, which setFactor finds
	 * through getFactor, and its key in PRICE_FACTOR_DEFINITIONS. Renaming one value changes which
	 * stored factor is found.
	 */
	public static final String SURFACE_AREA = "panel.surfaceArea";
	public static final String OUTLINE_LENGTH = "panel.outlineLength";

	/**
	 * Shape factors: a 1/0 flag for a non-rectangular outline and counts of the outline's straight
	 * and curved segments.
	 */
	public static final String IS_NON_RECTANGULAR = "panel.isNonRectangular";
	public static final String LINE_SEGMENT_COUNT = "panel.lineSegmentCount";
	public static final String CURVED_SEGMENT_COUNT = "panel.curvedSegmentCount";

	/**
	 * Edgeband and mitre factors; each HAS_ flag is stored as 1 or 0 next to its count or length.
	 */
	public static final String HAS_EDGEBAND = "panel.hasEdgeband";
	public static final String EDGEBAND_SIDE_COUNT = "panel.edgebandSideCount";
	public static final String EDGEBAND_LENGTH = "panel.edgebandLength";
	public static final String HAS_MITERED_SIDES = "panel.hasMiteredSides";
	public static final String MITERED_SIDE_COUNT = "panel.miteredSideCount";

	/**
	 * Machining factors. The HOLE and PATH counts are raised by addHoleFactors and addPathFactors,
	 * and the hole counts are also split by drill direction.
	 */
	public static final String HAS_OPERATIONS = "panel.hasOperations";
	public static final String OPERATION_COUNT = "panel.operationCount";
	public static final String HAS_HOLES = "panel.hasHoles";
	public static final String HOLE_COUNT = "panel.holeCount";
	public static final String HORIZONTAL_HOLE_COUNT = "panel.horizontalHoleCount";
	public static final String ARBITRARY_HOLE_COUNT = "panel.arbitraryHoleCount";
	public static final String VERTICAL_HOLE_COUNT = "panel.verticalHoleCount";
	public static final String HAS_PATHS = "panel.hasPaths";
	public static final String PATH_COUNT = "panel.pathCount";
	public static final String TOTAL_PATH_LENGTH = "panel.totalPathLength";
	public static final String TOOL_DIAMETER_COUNT = "panel.toolDiameterCount";

	/**
	 * User-operation counterparts of the machining factors, raised only for calls made with
	 * isUserOperation set to true.
	 */
	public static final String HAS_USER_OPERATIONS = "panel.hasUserOperations";
	public static final String USER_OPERATION_COUNT = "panel.userOperationCount";
	public static final String USER_HOLE_COUNT = "panel.userHoleCount";

	/**
	 * Direction split of user holes, using the same vertical, horizontal or arbitrary test as the
	 * overall hole counts.
	 */
	public static final String VERTICAL_USER_HOLE_COUNT = "panel.verticalUserHoleCount";
	public static final String HORIZONTAL_USER_HOLE_COUNT = "panel.horizontalUserHoleCount";
	public static final String ARBITRARY_USER_HOLE_COUNT = "panel.arbitraryUserHoleCount";

	/**
	 * User path count and length, added in addPathFactors next to the overall path totals.
	 */
	public static final String USER_PATH_COUNT = "panel.userPathCount";
	public static final String TOTAL_USER_PATH_LENGTH = "panel.totalUserPathLength";

	/**
	 * Name used for different factor types.
	 */
	private static final String PANEL_FACTORS_GROUP = "panel";

	/**
	 * Description used for different factor types.
	 */
	private static final ResourceBundleString PANEL_FACTORS_GROUP_DESCRIPTION = new ResourceBundleString( Panel.class , "panels" );

	/**
	 * Price factor definition map.
	 */
	@NotNull
	private static final Map<String,LocalizableString> PRICE_FACTOR_DEFINITIONS;
	/**
	 * Every factor-name constant above has one entry here. A new constant also needs an entry, or
	 * setFactor gets a null description from Map.get when it creates that factor.
	 */
	static
	{
		// A LinkedHashMap keeps insertion order, so callers of getPriceFactorDefinitions iterate
		// the factors in the order listed below.
		final Map<String,LocalizableString> definitions = new LinkedHashMap<>();
		definitions.put( BASE                    , new ResourceBundleString( PanelPriceCalculator.class , "panel.base"              ) );
		definitions.put( SURFACE_AREA            , new ResourceBundleString( PanelPriceCalculator.class , "panel.surfaceArea"       ) );
		definitions.put( OUTLINE_LENGTH          , new ResourceBundleString( PanelPriceCalculator.class , "panel.outlineLength"     ) );

		// Some labels come from Panel's resource bundle and others from this class's bundle, so
		// each key must exist in the bundle named beside it.
		definitions.put( IS_NON_RECTANGULAR      , new ResourceBundleString( Panel.class                , "nonRectangular"          ) );
		definitions.put( LINE_SEGMENT_COUNT      , new ResourceBundleString( Panel.class                , "lineSegmentCount"        ) );
		definitions.put( CURVED_SEGMENT_COUNT    , new ResourceBundleString( Panel.class                , "curvedSegmentCount"      ) );
		definitions.put( TOOL_DIAMETER_COUNT     , new ResourceBundleString( PanelPriceCalculator.class , "panel.toolDiameterCount" ) );

		definitions.put( HAS_EDGEBAND            , new ResourceBundleString( PanelPriceCalculator.class , "panel.hasEdgeband"        ) );
		definitions.put( EDGEBAND_SIDE_COUNT     , new ResourceBundleString( Panel.class                , "edgebandSideCount"       ) );
		definitions.put( EDGEBAND_LENGTH         , new ResourceBundleString( Panel.class                , "edgebandLength"          ) );
		definitions.put( HAS_MITERED_SIDES       , new ResourceBundleString( PanelPriceCalculator.class , "panel.hasMiteredSides"    ) );
		definitions.put( MITERED_SIDE_COUNT      , new ResourceBundleString( Panel.class                , "miteredSideCount"        ) );

		definitions.put( HAS_OPERATIONS          , new ResourceBundleString( PanelPriceCalculator.class , "panel.hasOperations"      ) );
		definitions.put( OPERATION_COUNT         , new ResourceBundleString( PanelPriceCalculator.class , "panel.operationCount"     ) );

		definitions.put( HAS_USER_OPERATIONS     , new ResourceBundleString( PanelPriceCalculator.class , "panel.hasUserOperations"  ) );
		definitions.put( USER_OPERATION_COUNT    , new ResourceBundleString( PanelPriceCalculator.class , "panel.userOperationCount" ) );

		definitions.put( HAS_HOLES               , new ResourceBundleString( PanelPriceCalculator.class , "panel.hasHoles"           ) );
		definitions.put( HOLE_COUNT              , new ResourceBundleString( PanelPriceCalculator.class , "panel.holeCount"          ) );
		definitions.put( USER_HOLE_COUNT         , new ResourceBundleString( PanelPriceCalculator.class , "panel.userHoleCount"      ) );

		definitions.put( VERTICAL_HOLE_COUNT     , new ResourceBundleString( PanelPriceCalculator.class , "panel.verticalHoleCount"       ) );
		definitions.put( VERTICAL_USER_HOLE_COUNT, new ResourceBundleString( PanelPriceCalculator.class , "panel.verticalUserHoleCount"   ) );

		definitions.put( HORIZONTAL_HOLE_COUNT     , new ResourceBundleString( PanelPriceCalculator.class , "panel.horizontalHoleCount"     ) );
		definitions.put( HORIZONTAL_USER_HOLE_COUNT, new ResourceBundleString( PanelPriceCalculator.class , "panel.horizontalUserHoleCount" ) );

		definitions.put( ARBITRARY_HOLE_COUNT      , new ResourceBundleString( PanelPriceCalculator.class , "panel.arbitraryHoleCount"      ) );
		definitions.put( ARBITRARY_USER_HOLE_COUNT , new ResourceBundleString( PanelPriceCalculator.class , "panel.arbitraryUserHoleCount"  ) );

		definitions.put( HAS_PATHS               , new ResourceBundleString( PanelPriceCalculator.class , "panel.hasPaths"           ) );
		definitions.put( PATH_COUNT              , new ResourceBundleString( PanelPriceCalculator.class , "panel.pathCount"          ) );
		definitions.put( USER_PATH_COUNT         , new ResourceBundleString( PanelPriceCalculator.class , "panel.userPathCount"      ) );
		definitions.put( TOTAL_PATH_LENGTH       , new ResourceBundleString( PanelPriceCalculator.class , "panel.totalPathLength"    ) );
		definitions.put( TOTAL_USER_PATH_LENGTH  , new ResourceBundleString( PanelPriceCalculator.class , "panel.totalUserPathLength" ) );

		// The map is wrapped once and shared by all instances; any attempt to modify it through
		// getPriceFactorDefinitions throws UnsupportedOperationException.
		PRICE_FACTOR_DEFINITIONS = Collections.unmodifiableMap( definitions );
	}


	/**
	 * Construct new price calculator.
	 *
	 * @param resourceProvider Used to retrieve required resources.
	 */
	public PanelPriceCalculator( @NotNull final ResourceProvider resourceProvider )
	{
		// The superclass keeps the provider in _resourceProvider, which the material methods pass
		// on to ArticlePriceGroup and BoardMaterialPricePerM1.
		super( resourceProvider );
	}


	/**
	 * Get supported price factor definitions.
	 *
	 * @return Definitions for all supported price factors. The returned map is
	 * not modifiable. The map is keyed by factor name. The values are
	 * localizable descriptions of the factors.
	 */
	@Override
	@NotNull
	public Map<String,LocalizableString> getPriceFactorDefinitions()
	{
		// Every call returns the same static, unmodifiable instance, not a copy.
		return PRICE_FACTOR_DEFINITIONS;
	}


	/**
	 * Create calculation for {@link Panel}.
	 *
	 * @param panel                   Panel to calculate price for.
	 * @param includeBasePrice        Include base price for panel.
	 * @param includeInitialCosts     Include initial material costs.
	 * @param keepEmpty               Keep empty price calculation.
	 * @param panelPriceDescription Name for panel.
	 *
	 * @return Calculation result; {@code null} if empty and not kept.
	 */
	@Contract( "_,_,_,true,_ -> !null" )
	@Nullable
	public PriceCalculationGroup createCalculation( @NotNull final Panel panel , final boolean includeBasePrice , final boolean includeInitialCosts , final boolean keepEmpty , @Nullable final LocalizableString panelPriceDescription )
	{
		// The panel type's enum name becomes the group name. It also serves as the resource key
		// for the default description.
		final Panel.Type panelType = panel.getPanelType();

		final PriceCalculationGroup result = new PriceCalculationGroup();
		result.setName( panelType.name() );
		// A caller-supplied description takes precedence. Otherwise the description is looked up
		// under the panel's runtime class and the type name.
		result.setDescription( ( panelPriceDescription != null ) ? panelPriceDescription : new ResourceBundleString( panel.getClass() , panelType.name() ) );

		// For a panel that is not selected, nothing is added. The group stays empty, so the method
		// returns null unless keepEmpty is true.
		if ( isSelected( panel ) )
		{
			final ProductLine productLine = panel.getProductLine();
			// The product line's price factor data is parsed once here and then handed to every
			// setFactor call for this panel.
			final Map<String, Map<String,BigDecimal>> priceFactors = ProductLinePriceHelper.parsePriceFactorsData( productLine.getPriceFactors() );

			if ( includeBasePrice )
			{
				// When the base price is excluded, the BASE factor is left out entirely rather
				// than set to zero.
				setFactor( result , BASE , BigDecimal.ONE , false , priceFactors );
			}

			// One PanelMetrics instance feeds both the factors and addPanelMaterial, so the
			// material requirement uses the same surface area as the SURFACE_AREA factor.
			final PanelMetrics panelMetrics = new PanelMetrics( panel );
			addPanelMetrics( result , panelMetrics , priceFactors );

			// Price components from the panel's product settings are added after the metric
			// factors and before any material article groups.
			addPriceComponents( result , panel , panel.getProductSettings().getPanelPriceComponents() );

			// Material is added after the factors. Edgeband articles follow board material, in
			// side-finish order.
			addPanelMaterial( panel , result , panelMetrics , includeInitialCosts );
			addEdgebandMaterial( panel , result , includeInitialCosts );
		}

		// Returns the group when keepEmpty is true or when anything was added; otherwise returns
		// null, matching the contract that keepEmpty true never yields null.
		return ( ( keepEmpty ) || ( !result.isEmpty() ) ) ? result : null;
	}


	/**
	 * Compile and add measured {@link PanelMetrics}.
	 *
	 * @param panelPrice   Price calculation group to add metrics to.
	 * @param panelMetrics Metrics.
	 * @param priceFactors Price factor information.
	 */
	private void addPanelMetrics( @NotNull final PriceCalculationGroup panelPrice , @NotNull final PanelMetrics panelMetrics , @NotNull final Map<String, Map<String,BigDecimal>> priceFactors )
	{
		// Every metric is written with addToExisting false, so calling this again on the same
		// group replaces the values instead of doubling them.
		setFactor( panelPrice , SURFACE_AREA         , panelMetrics.getSurfaceArea()        , false , priceFactors );
		setFactor( panelPrice , OUTLINE_LENGTH       , panelMetrics.getOutlineLength()      , false , priceFactors );

		// Boolean metrics become 1 or 0, so a price factor can act as an on/off charge. For
		// example, a rectangular panel gives IS_NON_RECTANGULAR 0.
		setFactor( panelPrice , IS_NON_RECTANGULAR   , panelMetrics.isNonRectangular() ? BigDecimal.ONE : BigDecimal.ZERO    , false , priceFactors );
		// Integer counts are wrapped exactly by the BigDecimal(int) constructor, with no rounding.
		// For example, 4 straight segments gives 4.
		setFactor( panelPrice , LINE_SEGMENT_COUNT   , new BigDecimal( panelMetrics.getLineSegmentCount() )   , false , priceFactors );
		setFactor( panelPrice , CURVED_SEGMENT_COUNT , new BigDecimal( panelMetrics.getCurvedSegmentCount() ) , false , priceFactors );

		setFactor( panelPrice , TOOL_DIAMETER_COUNT , new BigDecimal( panelMetrics.getToolDiameterCount() ) , false , priceFactors );

		setFactor( panelPrice , HAS_EDGEBAND        , panelMetrics.hasEdgeband() ? BigDecimal.ONE : BigDecimal.ZERO    , false , priceFactors );
		setFactor( panelPrice , EDGEBAND_SIDE_COUNT , new BigDecimal( panelMetrics.getEdgebandSideCount() ) , false , priceFactors );
		setFactor( panelPrice , EDGEBAND_LENGTH     , panelMetrics.getEdgebandLength()          , false , priceFactors );
		setFactor( panelPrice , HAS_MITERED_SIDES   , panelMetrics.hasMiteredSides() ? BigDecimal.ONE : BigDecimal.ZERO    , false , priceFactors );
		setFactor( panelPrice , MITERED_SIDE_COUNT  , new BigDecimal( panelMetrics.getMiteredSideCount() ) , false , priceFactors );

		setFactor( panelPrice , HAS_OPERATIONS  , panelMetrics.hasOperations() ? BigDecimal.ONE : BigDecimal.ZERO    , false , priceFactors );
		setFactor( panelPrice , OPERATION_COUNT , new BigDecimal( panelMetrics.getOperationCount() )  , false , priceFactors );

		setFactor( panelPrice , HAS_USER_OPERATIONS  , panelMetrics.hasUserOperations() ? BigDecimal.ONE : BigDecimal.ZERO    , false , priceFactors );
		setFactor( panelPrice , USER_OPERATION_COUNT , new BigDecimal( panelMetrics.getUserOperationCount() ) , false , priceFactors );

		// HAS_HOLES is derived from the hole count rather than from a metrics flag: 0 holes gives
		// 0, and 3 holes gives 1.
		setFactor( panelPrice , HAS_HOLES   , ( panelMetrics.getHoleCount() > 0 ) ? BigDecimal.ONE : BigDecimal.ZERO    , false , priceFactors );
		setFactor( panelPrice , HOLE_COUNT  , new BigDecimal( panelMetrics.getHoleCount() )  , false , priceFactors );
		setFactor( panelPrice , USER_HOLE_COUNT , new BigDecimal( panelMetrics.getUserHoleCount() ) , false , priceFactors );

		setFactor( panelPrice , VERTICAL_HOLE_COUNT , new BigDecimal( panelMetrics.getVerticalHoleCount() ) , false , priceFactors );
		setFactor( panelPrice , VERTICAL_USER_HOLE_COUNT , new BigDecimal( panelMetrics.getVerticalUserHoleCount() ) , false , priceFactors );

		setFactor( panelPrice , HORIZONTAL_HOLE_COUNT , new BigDecimal( panelMetrics.getHorizontalHoleCount() ) , false , priceFactors );
		setFactor( panelPrice , HORIZONTAL_USER_HOLE_COUNT, new BigDecimal( panelMetrics.getHorizontalUserHoleCount() ) , false , priceFactors );

		setFactor( panelPrice , ARBITRARY_HOLE_COUNT, new BigDecimal( panelMetrics.getArbitraryHoleCount() ) , false , priceFactors );
		setFactor( panelPrice , ARBITRARY_USER_HOLE_COUNT, new BigDecimal( panelMetrics.getArbitraryUserHoleCount() ) , false , priceFactors );

		// HAS_PATHS likewise follows the path count: 1 or more paths gives 1, and none gives 0.
		setFactor( panelPrice , HAS_PATHS   , ( panelMetrics.getPathCount() > 0 ) ? BigDecimal.ONE : BigDecimal.ZERO    , false , priceFactors );
		setFactor( panelPrice , PATH_COUNT , new BigDecimal( panelMetrics.getPathCount() ) , false , priceFactors );
		setFactor( panelPrice , USER_PATH_COUNT , new BigDecimal( panelMetrics.getUserPathCount() ) , false , priceFactors );
		// The path lengths come from PanelMetrics as BigDecimal values and are stored without
		// conversion here, unlike addPathFactors, which converts a double.
		setFactor( panelPrice , TOTAL_PATH_LENGTH , panelMetrics.getTotalPathLength() , false , priceFactors );
		setFactor( panelPrice , TOTAL_USER_PATH_LENGTH, panelMetrics.getTotalUserPathLength() , false , priceFactors );
	}


	/**
	 * Add panel material information.
	 *
	 * @param panel             Panel to calculate price for.
	 * @param panelPrice        Price calculation group to add material to.
	 * @param panelMetrics      Metrics.
	 * @param includeInitialCosts Include initial material costs.
	 */
	protected void addPanelMaterial( @NotNull final Panel panel , @NotNull final PriceCalculationGroup panelPrice , @NotNull final PanelMetrics panelMetrics , final boolean includeInitialCosts )
	{
		// Without a material, or a material without an article, the method returns without adding
		// anything, so the panel gets no material cost.
		final Material material = panel.getMaterial();
		if ( material != null )
		{
			final ArticleDSO materialArticle = material.getArticle();
			if ( materialArticle != null )
			{
				final BigDecimal surfaceArea   = panelMetrics.getSurfaceArea();
				final BigDecimal outlineLength = panelMetrics.getOutlineLength();

				// The material article is required with quantity 1 and the panel's surface area as
				// the amount. The returned article group then receives initial costs and the
				// perimeter.
				final ArticlePriceGroup articleGroup = ArticlePriceGroup.addOrUpdateArticleRequirement( _resourceProvider , panelPrice , materialArticle , 1 , surfaceArea , null );

				if ( includeInitialCosts )
				{
					// Initial costs are added only on request; addPanelElements passes false here
					// through createCalculation.
					articleGroup.addInitialCosts();
				}

				// The board perimeter (outline length) is always added to the material's article
				// group, whether or not initial costs were included.
				BoardMaterialPricePerM1.addBoardPerimeter( _resourceProvider , articleGroup , outlineLength );
			}
		}
	}


	/**
	 * Add edge band material information.
	 *
	 * @param panel             Panel to calculate price for.
	 * @param panelPrice        Price calculation group to add material to.
	 * @param includeInitialCosts Include initial material costs.
	 */
	protected void addEdgebandMaterial( @NotNull final Panel panel , @NotNull final PriceCalculationGroup panelPrice , final boolean includeInitialCosts )
	{
		// Each side finish is handled on its own. A finish contributes only its own segment's
		// length to its edgeband article.
		for ( final SideFinish sideFinish : panel.getSideFinishes() )
		{
			final Segment3D segment = sideFinish.getSegment();
			// The segment length, a double, is converted to a BigDecimal before the sign test, so
			// the length test and the requirement use the same value.
			final BigDecimal length = BigDecimalTools.toBigDecimal( segment.getLength() , 6 , -3 );

			// A side whose converted length is zero or negative, such as a degenerate segment,
			// adds no edgeband requirement.
			if ( BigDecimalTools.isPositive( length ) )
			{
				final EdgebandMaterial edgebandMaterial = sideFinish.getEdgebandMaterial();

				// Sides that have no edgeband material are skipped, so an edge without a band adds
				// no article.
				if ( edgebandMaterial != null )
				{
					final ArticlePriceGroup articlePriceGroup = ArticlePriceGroup.addOrUpdateArticleRequirement( _resourceProvider , panelPrice , sideFinish.getEdgebandMaterialArticle() , 1 , length , null );

					// The isInitialCostsSet check prevents adding initial costs again to a group
					// that already has them, for example when several sides lead to the same
					// article group.
					if ( ( includeInitialCosts ) && ( !articlePriceGroup.isInitialCostsSet() ) )
					{
						articlePriceGroup.addInitialCosts();
					}
				}
			}
		}
	}


	/**
	 * Set value of factor in panel price calculation.
	 *
	 * @param panelPrice    Price calculation to add to / update.
	 * @param factorName    Name of factor.
	 * @param value         Value.
	 * @param addToExisting {@code true} to add specified value to existing
	 *                      value; {@code false} to replace existing value.
	 * @param priceFactors  Price factors for panel's {@link ProductLine}.
	 */
	private static void setFactor( @NotNull final PriceCalculationGroup panelPrice , @NotNull final String factorName , final BigDecimal value , final boolean addToExisting , @NotNull final Map<String, Map<String, BigDecimal>> priceFactors )
	{
		// Looks up any existing factor by name in the group; the result is cast to
		// AbstractPriceCalculationFactor so that its value can be read and replaced.
		final AbstractPriceCalculationFactor factor = (AbstractPriceCalculationFactor)panelPrice.getFactor( factorName );
		if ( factor != null )
		{
			// With addToExisting, the new value is added to the current one; otherwise it replaces
			// it. For an existing 2 and a value of 1, adding gives 3 and replacing gives 1.
			factor.setValue( ( addToExisting ) ? value.add( factor.getValue() ) : value );
		}
		else
		{
			// The first write creates a MappedPriceCalculationFactor in the "panel" factor group,
			// holding the product line's factor data and this name's localized description.
			panelPrice.addElement( new MappedPriceCalculationFactor( PANEL_FACTORS_GROUP , factorName , value , priceFactors , PANEL_FACTORS_GROUP_DESCRIPTION , PRICE_FACTOR_DEFINITIONS.get( factorName ) ) );
		}
	}


	/**
	 * Update hole-related price factors in price calculation.
	 *
	 * @param priceCalculationGroup panel's price calculation group.
	 * @param priceFactors the panel's price factors.
	 * @param isUserOperation {@code true} if this is a user-added operation.
	 * @param pcsDirection hole's direction.
	 */
	public static void addHoleFactors( @NotNull final PriceCalculationGroup priceCalculationGroup , @NotNull final Map<String,Map<String,BigDecimal>> priceFactors , final boolean isUserOperation , final Vector3D pcsDirection )
	{
		// Only the absolute z component of the hole's direction is used, so a direction of
		// (0,0,-1) and one of (0,0,1) are treated alike.
		final double holeDirectionScalarComponent = Math.abs( pcsDirection.z );
		// An absolute z that is almost 1 counts as vertical; one that is almost 0 counts as
		// horizontal; anything else counts as arbitrary. For example, (0,0,1) is vertical, (1,0,0)
		// is horizontal and (0.6,0,0.8) is arbitrary.
		final boolean isVerticalHole = MathTools.almostEqual( holeDirectionScalarComponent , 1.0 );
		final boolean isHorizontalHole = MathTools.almostEqual( holeDirectionScalarComponent , 0.0 );

		// The HAS_ flags are replaced by 1, while the counts are incremented. After three calls,
		// OPERATION_COUNT has risen by 3, but HAS_OPERATIONS is still 1.
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HAS_OPERATIONS   , BigDecimal.ONE , false , priceFactors );
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.OPERATION_COUNT  , BigDecimal.ONE , true , priceFactors );

		// The increment adds to any count already in the group. If addPanelMetrics stored 2 holes,
		// this call raises HOLE_COUNT to 3.
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HOLE_COUNT  , BigDecimal.ONE , true , priceFactors );
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HAS_HOLES, BigDecimal.ONE , false , priceFactors );
		// Exactly one of the three direction counters is incremented per hole, so for holes added
		// only through this method, their sum matches the holes counted here.
		if ( isVerticalHole )
		{
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.VERTICAL_HOLE_COUNT  , BigDecimal.ONE , true , priceFactors );
		}
		else if ( isHorizontalHole )
		{
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HORIZONTAL_HOLE_COUNT  , BigDecimal.ONE , true , priceFactors );
		}
		else
		{
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.ARBITRARY_HOLE_COUNT  , BigDecimal.ONE , true , priceFactors );
		}

		// User holes are counted a second time in the USER_ factors, so a user hole raises both
		// HOLE_COUNT and USER_HOLE_COUNT by 1.
		if ( isUserOperation )
		{
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HAS_USER_OPERATIONS  , BigDecimal.ONE , false , priceFactors );
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.USER_OPERATION_COUNT  , BigDecimal.ONE , true , priceFactors );

			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.USER_HOLE_COUNT , BigDecimal.ONE , true , priceFactors );
			// The user direction counters use the same vertical, horizontal or arbitrary decision
			// made above for this hole.
			if ( isVerticalHole )
			{
				PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.VERTICAL_USER_HOLE_COUNT  , BigDecimal.ONE , true , priceFactors );
			}
			else if ( isHorizontalHole )
			{
				PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HORIZONTAL_USER_HOLE_COUNT  , BigDecimal.ONE , true , priceFactors );
			}
			else
			{
				PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.ARBITRARY_USER_HOLE_COUNT  , BigDecimal.ONE , true , priceFactors );
			}
		}
	}


	/**
	 * Update path-related price factors in price calculation.
	 *
	 * @param priceCalculationGroup panel's price calculation group.
	 * @param priceFactors the panel's price factors.
	 * @param isUserOperation {@code true} if this is a user-added operation.
	 * @param pathLength path length.
	 */
	public static void addPathFactors( @NotNull final PriceCalculationGroup priceCalculationGroup , @NotNull final Map<String, Map<String, BigDecimal>> priceFactors , final boolean isUserOperation , final double pathLength )
	{
		// Each path is also one operation, so OPERATION_COUNT rises by 1 per call, just as it does
		// for holes.
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HAS_OPERATIONS  , BigDecimal.ONE , false , priceFactors );
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.OPERATION_COUNT , BigDecimal.ONE , true , priceFactors );

		if ( isUserOperation )
		{
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HAS_USER_OPERATIONS  , BigDecimal.ONE , false , priceFactors );
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.USER_OPERATION_COUNT , BigDecimal.ONE , true  , priceFactors );
		}


		// The double length is converted once and that one value is added to both the overall and
		// the user path totals.
		final BigDecimal lengthM1 = BigDecimalTools.toBigDecimal( pathLength , 3 , -3 );

		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HAS_PATHS  , BigDecimal.ONE , false , priceFactors );
		// The count rises by 1 and the length total grows by the converted length. After paths
		// with converted lengths a and b, PATH_COUNT has risen by 2 and TOTAL_PATH_LENGTH by a
		// plus b.
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.PATH_COUNT , BigDecimal.ONE , true  , priceFactors );
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.TOTAL_PATH_LENGTH, lengthM1 , true , priceFactors );

		// User paths update their own count and length in addition to the overall totals, never
		// instead of them.
		if ( isUserOperation )
		{
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.USER_PATH_COUNT , BigDecimal.ONE , true  , priceFactors );
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.TOTAL_USER_PATH_LENGTH, lengthM1 , true , priceFactors );
		}
	}


	/**
	 * Update price factors for custom operations.
	 *
	 * @param priceCalculationGroup panel's price calculation group.
	 * @param priceFactors the panel's price factors.
	 * @param isUserOperation {@code true} if this is a user-added operation.
	 */
	public static void addCustomOperationFactors( @NotNull final PriceCalculationGroup priceCalculationGroup , @NotNull final Map<String, Map<String, BigDecimal>> priceFactors , final boolean isUserOperation )
	{
		// Custom operations touch only the general operation factors; no hole or path factor
		// changes.
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HAS_OPERATIONS  , BigDecimal.ONE , false , priceFactors );
		PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.OPERATION_COUNT , BigDecimal.ONE , true  , priceFactors );

		// A user custom operation also raises USER_OPERATION_COUNT by 1 and sets
		// HAS_USER_OPERATIONS to 1.
		if ( isUserOperation )
		{
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.HAS_USER_OPERATIONS  , BigDecimal.ONE , false , priceFactors );
			PanelPriceCalculator.setFactor( priceCalculationGroup , PanelPriceCalculator.USER_OPERATION_COUNT , BigDecimal.ONE , true  , priceFactors );
		}
	}


	/**
	 * Add elements for all {@link DesignPanel}s in the specified {@link Product}.
	 *
	 * @param priceCalculation The target price calculation to add the elements to.
	 * @param product the product to consider.
	 *
	 * @return Map of panel sub-calculations for all panels added to {@code priceCalculation}.
	 */
	public @NotNull
	Map<DesignPanel, PriceCalculationGroup> addPanelElements(
		@NotNull final PriceCalculationGroup priceCalculation
		, @NotNull final Product product
	)
	{
		// Delegates with the panel calculator turned on and no extra components, so each panel
		// gets its full metric calculation plus the components from its own product settings.
		return this.addPanelElements( priceCalculation, product, true, Collections.emptyList() );
	}


	/**
	 * Add elements for all {@link DesignPanel}s in the specified {@link Product}.
	 *
	 * @param priceCalculation The target price calculation to add the elements to.
	 * @param product the product to consider.
	 * @param panelPriceCalculatorUsed if {@code true}, a panel price calculator will be added for panels.
	 * @param panelPriceComponents {@link InteriorPriceComponent}s for panels.
	 *
	 * @return Map of panel sub-calculations for all panels added to {@code priceCalculation}.
	 */
	public @NotNull
	Map<DesignPanel, PriceCalculationGroup> addPanelElements(
			@NotNull final PriceCalculationGroup priceCalculation,
			@NotNull final Product product,
			final boolean panelPriceCalculatorUsed,
			final Collection<InteriorPriceComponent> panelPriceComponents )
	{
		// The map is keyed by panel and holds only panels whose groups were added to
		// priceCalculation. Panels with empty groups are left out.
		final Map<DesignPanel, PriceCalculationGroup> result = new HashMap<>();

		// When the calculator is off and no components are given, nothing can be added. The
		// product tree is then not visited, and an empty map is returned.
		if ( ( panelPriceCalculatorUsed ) || ( !panelPriceComponents.isEmpty() ) )
		{
			// The visitor gathers the products of the tree rooted at product, which are then
			// filtered below.
			AggregatingVisitor aggregatingVisitor = new AggregatingVisitor( product.getROM(), null, false );
			product.accept( aggregatingVisitor );

			final AugmentedList<Product> products = aggregatingVisitor.getProducts();
			for ( final Product visitedProduct : products )
			{
				// Only DesignPanel instances that report isProduced are priced; all other products
				// in the tree are ignored.
				if ( ( visitedProduct instanceof DesignPanel ) && ( ( (DesignPanel)visitedProduct ).isProduced() ) )
				{
					final DesignPanel panel = (DesignPanel)visitedProduct;

					if ( isSelected( visitedProduct ) )
					{
						final PriceCalculationGroup panelPriceCalculation;

						if ( panelPriceCalculatorUsed )
						{
							// Base price and initial costs are excluded. Because keepEmpty is
							// true, the result is never null, and the emptiness check below
							// decides whether it is kept.
							panelPriceCalculation = createCalculation( panel , false , false , true , null );
						}
						else
						{
							// Without the calculator, a bare group named and described like
							// createCalculation's default is created so that it can hold the
							// components.
							final Panel.Type panelType = panel.getPanelType();

							panelPriceCalculation = new PriceCalculationGroup();
							panelPriceCalculation.setName( panelType.name() );
							panelPriceCalculation.setDescription( new ResourceBundleString( panel.getClass() , panelType.name() ) );
						}

						// The given components are added on top. With the calculator on, this
						// comes after the components from the panel's own product settings.
						addPriceComponents( panelPriceCalculation , panel , panelPriceComponents );
						// Empty groups are dropped, so neither priceCalculation nor the returned
						// map holds a panel that contributed nothing.
						if ( !panelPriceCalculation.isEmpty() )
						{
							priceCalculation.addElement( panelPriceCalculation );
							result.put( panel , panelPriceCalculation );
						}
					}
				}
			}
		}

		return result;
	}
}
