package com.zallavo.product.price;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.ProductLine;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareCustomOperation;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareHole;
import com.zallavo.hardware.geometry.HardwareOperation;
import com.zallavo.hardware.geometry.HardwarePart;
import com.zallavo.hardware.geometry.HardwarePath;
import com.zallavo.hardware.geometry.HardwareScrew;
import com.zallavo.hardware.geometry.HardwareScrewGroup;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.price.ArticlePriceGroup;
import com.zallavo.price.BasicPriceCalculation;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.PriceMultiplierGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.rom.AbstractGrooveConnection;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.GrooveOperation;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.geom.Path3D;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A base class that can be used to implement price calculations for {@link Product} applications.
 * <p>
 * To implement a price calculation:
 * <ul>
 * <li>Create a new sub class of this class.</li>
 * <li>Implement {@link #getPriceFactorDefinitions()} to return a map of price factor names to the corresponding descriptions.</li>
 * <li>Use {@link #addHardwareElements}, {@link #addMaterialRequirements} and {@link #addInitialCostElements} to add price components.</li>
 * </ul>
 */
public abstract class ProductPriceCalculator
{
	/**
	 * Provides access to dependent resources.
	 */
	@NotNull
	protected final ResourceProvider _resourceProvider;

	/**
	 * Selection of {@link ProductApplication}s.
	 * <p>
	 * Only priced {@link ProductApplication}s inside of the selection are used for price calculations.
	 */
	@Nullable
	private Collection<? extends ProductApplication> _selection;

	/**
	 * Construct instance.
	 *
	 * @param resourceProvider Provides access to dependent resources.
	 */
	protected ProductPriceCalculator( @NotNull final ResourceProvider resourceProvider )
	{
		_resourceProvider = resourceProvider;
	}

	@NotNull
	protected ResourceProvider getResourceProvider()
	{
		return _resourceProvider;
	}

	/**
	 * Sets or clears the selection of {@link ProductApplication}s that will be
	 * used for price calculations.
	 *
	 * @param selection Selected {@link ProductApplication}s; {@code null} to
	 *                  use all applications.
	 */
	public void setSelection( @Nullable final Collection<? extends ProductApplication> selection )
	{
		_selection = selection;
	}

	/**
	 * Gets the selection of {@link ProductApplication}s that will be used for
	 * price calculations.
	 *
	 * @return "Selection {@link ProductApplication}s; {@code null}  if all
	 * applications are selected.
	 */
	@Nullable
	public Collection<? extends ProductApplication> getSelection()
	{
		return _selection;
	}

	/**
	 * Gets the available price factors and their descriptions.
	 *
	 * @return Map from price factor name to description.
	 */
	@NotNull
	public abstract Map<String, LocalizableString> getPriceFactorDefinitions();

	public boolean isSelected( @NotNull final ProductApplication application )
	{
		final Collection<? extends ProductApplication> selection = _selection;
		// A null selection means everything is priced; otherwise an application counts when any
		// selected application is itself or one of its ancestors, so selecting a parent selects
		// its whole subtree.
		return ( ( null == selection ) || selection.stream().anyMatch( ancestor -> ancestor.isOrAncestorOf( application ) ) );
	}

	/**
	 * Add elements for all {@link HardwareApplication}s.
	 *
	 * @param priceCalculation      Result price calculation.
	 * @param product               Product to add hardware for.
	 * @param panelPriceCalculations Panel-level intermediate price calculation results.
	 * @param includeConnectors     Whether to include connector applications.
	 */
	public void addHardwareElements( @NotNull final PriceCalculationGroup priceCalculation,
	                                 @NotNull final Product product,
	                                 @NotNull final Map<DesignPanel, PriceCalculationGroup> panelPriceCalculations,
	                                 final boolean includeConnectors )
	{
		// Visits the whole product tree to collect hardware applications and panel connections in
		// one pass; includeConnectors decides whether connector applications are gathered too.
		final AggregatingVisitor aggregatedElements = new AggregatingVisitor( product.getROM(), null, true, includeConnectors );
		product.accept( aggregatedElements );

		final Collection<HardwareApplication> hardwareApplications = aggregatedElements.getHardwareApplications().stream()
		                                                                                .filter( e -> ( ( e.getArticle() != null ) && e.isAddArticlePrice() && isSelected( e ) ) )
		                                                                                .collect( Collectors.toList() );
		addHardwareElements( priceCalculation , product, hardwareApplications, panelPriceCalculations );

		for ( final AbstractPanelConnection connection : aggregatedElements.getConnections() )
		{
			// Only groove connections add price here; their groove path length is charged to each
			// panel's own calculation using that panel's product-line factors, and panels without
			// a calculation are skipped.
			if ( connection instanceof AbstractGrooveConnection )
			{
				final AbstractGrooveConnection grooveConnection = (AbstractGrooveConnection) connection;

				final GrooveOperation grooveOperation1 = grooveConnection.generatePathForPanel1();
				if ( grooveOperation1 != null )
				{
					final DesignPanel designPanel = grooveConnection.getPanel1();
					final PriceCalculationGroup panelPriceCalculation = panelPriceCalculations.get( designPanel );
					if ( panelPriceCalculation != null )
					{
						final Map<String, Map<String, BigDecimal>> priceFactors = ProductLinePriceHelper.parsePriceFactorsData( designPanel.getProductLine().getPriceFactors() );
						PanelPriceCalculator.addPathFactors( panelPriceCalculation, priceFactors, false, grooveOperation1.getPath().getLength() );
					}
				}

				final GrooveOperation grooveOperation2 = grooveConnection.generatePathForPanel2();
				if ( grooveOperation2 != null )
				{
					final DesignPanel designPanel = grooveConnection.getPanel2();
					final PriceCalculationGroup panelPriceCalculation = panelPriceCalculations.get( designPanel );
					if ( panelPriceCalculation != null )
					{
						final Map<String, Map<String, BigDecimal>> priceFactors = ProductLinePriceHelper.parsePriceFactorsData( designPanel.getProductLine().getPriceFactors() );
						PanelPriceCalculator.addPathFactors( panelPriceCalculation, priceFactors, false, grooveOperation2.getPath().getLength() );
					}
				}
			}
		}
	}

	/**
	 * Add elements for the given {@link HardwareApplication}s.
	 *
	 * @param priceCalculation      Result price calculation.
	 * @param product               Product to add hardware for.
	 * @param hardwareApplications  Hardware applications to add.
	 * @param panelPriceCalculations Panel-level intermediate price calculation results.
	 */
	public void addHardwareElements( @NotNull final PriceCalculationGroup priceCalculation,
	                                 @NotNull final Product product,
	                                 @NotNull final Collection<HardwareApplication> hardwareApplications,
	                                 @NotNull final Map<DesignPanel, PriceCalculationGroup> panelPriceCalculations )
	{
		// With no applications there is nothing to price, so the price factors are not parsed and
		// the geometry cache is not touched.
		if ( !hardwareApplications.isEmpty() )
		{
			final ProductLine productLine = product.getProductLine();
			final Map<String, Map<String, BigDecimal>> priceFactors = ProductLinePriceHelper.parsePriceFactorsData( productLine.getPriceFactors() );

			final ResourceProvider resourceProvider = getResourceProvider();
			final HardwareGeometryCache hardwareGeometryCache = resourceProvider.getResource( HardwareGeometryCache.class );

			// All geometries are registered first and fetched together by prefetch, so the
			// per-application lookups in addHardware below come from the cache instead of one
			// fetch each.
			hardwareApplications.stream()
			                    .map( HardwareApplication::getArticle )
			                    .map( ArticleDSO::getID )
			                    .forEach( hardwareGeometryCache::willGetGeometry );

			hardwareGeometryCache.prefetch();

			for ( final HardwareApplication application : hardwareApplications )
			{
				final ArticleDSO article                = application.getArticle();
				final boolean    createRootRequirements = application.isCreateRootRequirements();
				final boolean    createLeafRequirements = application.isCreateLeafRequirements();
				final HardwareVariables  floatVars             = new HardwareVariables( application.getFloatVars() );
				try
				{
					addHardware( priceCalculation,
					             priceFactors,
					             panelPriceCalculations,
					             article,
					             BigDecimalTools.toBigDecimal( application.getMeasure() ),
					             application.getAssociatedPanels(),
					             application.getP2p(),
					             floatVars,
					             true,
					             createRootRequirements,
					             createLeafRequirements );
				}
				catch ( final Exception e )
				{
					// Rewraps any failure with the application, article and requirement flags,
					// since the nested part recursion otherwise gives no hint which application
					// caused it.
					throw new RuntimeException( "Failed to add hardware for " + application + " (" + article.getDebugReference() + ", rootRequirements=" + createRootRequirements + ", leafRequirements=" + createLeafRequirements + ", associatedPanels=" + application.getAssociatedPanels() + ", floatVars=" + floatVars + "): " + e.getMessage(), e );
				}
			}
		}
	}

	/**
	 * Add single article hardware requirements.
	 *
	 * @param result                Price calculation group to add elements to.
	 * @param priceFactors          Price factors to apply for hardware.
	 * @param panelCalculations     Panel-level intermediate price calculation results.
	 * @param article               Article that describes the hardware.
	 * @param measure               Measure for article, if applicable.
	 * @param panels                The {@link Product} associated with this hardware, if applicable. The number
	 *                              of panels can be less than the number of entries for the {@link HardwareScrew#panels}
	 *                              array, because empty panels are omitted in the array.
	 * @param hardware2product       Transform from hardware object to application.
	 * @param floatVars             Variables that provide access to dynamic values for hardware geometry.
	 * @param isRoot                Whether this is the root article.
	 * @param createRootRequirements Whether separate requirement elements must be created for root
	 *                               articles. A "root" article is any article for which {@code isRoot}
	 *                               is equal to {@code true}.
	 * @param createLeafRequirements Whether separate requirement elements must be created for leaf
	 *                               articles. A "leaf" article is any article whose geometry has no parts.
	 */
	private void addHardware( @NotNull final PriceCalculationGroup result,
	                          @NotNull final Map<String, Map<String, BigDecimal>> priceFactors,
	                          @NotNull final Map<DesignPanel, PriceCalculationGroup> panelCalculations,
	                          @NotNull final ArticleDSO article,
	                          @NotNull final BigDecimal measure,
	                          @NotNull final List<Product> panels,
	                          @NotNull final Matrix3D hardware2product,
	                          final HardwareVariables floatVars,
	                          final boolean isRoot,
	                          final boolean createRootRequirements,
	                          final boolean createLeafRequirements )
	{
		final ResourceProvider resourceProvider = getResourceProvider();
		final HardwareGeometryCache hardwareGeometryCache = resourceProvider.getResource( HardwareGeometryCache.class );
		final HardwareGeometry hardwareGeometry = hardwareGeometryCache.getGeometry( article );

		final Map<String, HardwarePart> parts  = hardwareGeometry.getParts();
		// A geometry with no parts is a leaf; with both flags set, an article that is both root
		// and leaf still gets only one requirement.
		final boolean                   isLeaf = parts.isEmpty();
		if ( ( createRootRequirements && isRoot ) ||
		     ( createLeafRequirements && isLeaf ) )
		{
			// Quantity 1 at the given measure; nested parts arrive here with measure zero and
			// isRoot false.
			ArticlePriceGroup.addOrUpdateArticleRequirement( resourceProvider, result, article, 1, measure, null );
		}

		addHardwareScrews( panelCalculations, article, hardwareGeometry, panels, hardware2product, floatVars );
		addHardwareOperations( panelCalculations, article, hardwareGeometry, panels, hardware2product, floatVars );
		// Parts recurse back into addHardware, so screws and operations of every nested part are
		// charged as well.
		addHardwareParts( result, priceFactors, panelCalculations, hardwareGeometry, panels, hardware2product, floatVars, createRootRequirements, createLeafRequirements );
	}

	/**
	 * Adds price components for the screws of a {@link HardwareGeometry}.
	 *
	 * @param panelCalculations Panel-level intermediate price calculation results.
	 * @param article          {@link ArticleDSO} that describes the hardware.
	 * @param hardwareGeometry  Hardware definition.
	 * @param panels           The {@link Product} associated with this hardware, if applicable. The number
	 *                         of panels can be less than the number of entries for the {@link HardwareScrew#panels}
	 *                         array, because empty panels are omitted in the array.
	 * @param hardware2root     Transformation matrix from hardware object to root product.
	 * @param floatVars        Variables that provide access to dynamic values for hardware geometry.
	 */
	private void addHardwareScrews( @NotNull final Map<? extends Product, PriceCalculationGroup> panelCalculations,
	                                @NotNull final ArticleDSO article,
	                                final HardwareGeometry hardwareGeometry,
	                                @NotNull final List<Product> panels,
	                                @NotNull final Matrix3D hardware2root,
	                                final HardwareVariables floatVars )
	{
		for ( final HardwareScrewGroup hardwareScrewGroup : hardwareGeometry.getScrewGroups() )
		{
			// Only the first permutation of each screw group is priced, so alternative screw
			// layouts are not counted more than once.
			for ( final HardwareScrew screw : hardwareScrewGroup.getPermutation( 0 ) )
			{
				final int[] panelIndexes = screw.panels;
				// Each screw must target exactly one panel, and that index must resolve to an
				// existing panel; unlike optional holes, a missing panel always fails.
				if ( panelIndexes.length != 1 )
				{
					throw new RuntimeException( "Screw of article '" + article.getArticleReference() + "' does not have exactly one target panel: " + Arrays.toString( panelIndexes ) );
				}

				final int panelIndex = panelIndexes[ 0 ];
				if ( ( panelIndex < 0 ) || ( panelIndex >= panels.size() ) )
				{
					throw new RuntimeException( "Screw of article '" + article.getArticleReference() + "' reference panel with index " + panelIndex + ", but there are only " + panels.size() + " panels" );
				}

				final Product designPanel = panels.get( panelIndex );
				if ( designPanel == null )
				{
					throw new RuntimeException( "Screw of article '" + article.getArticleReference() + "' references non-existent panel " + panelIndex );
				}

				final PriceCalculationGroup panelPriceCalculation = panelCalculations.get( designPanel );
				if ( panelPriceCalculation != null )
				{
					final Map<String, Map<String, BigDecimal>> priceFactors = ProductLinePriceHelper.parsePriceFactorsData( designPanel.getProductLine().getPriceFactors() );

					final Matrix3D screw2object = screw.getTransform( floatVars );
					// Chains screw to hardware object to root, then into the panel's coordinates
					// so the hole direction is taken relative to the panel.
					final Matrix3D screw2root = screw2object.multiply( hardware2root );
					final Matrix3D p2s = designPanel.getP2p();
					final Matrix3D transform = screw2root.multiplyInverse( p2s );
					// The hole is drilled along the negated local Z axis of the screw, expressed
					// in panel coordinates.
					final Vector3D direction = Vector3D.normalize( -transform.xz, -transform.yz, -transform.zz );
					PanelPriceCalculator.addHoleFactors( panelPriceCalculation, priceFactors, false, direction );
				}
			}
		}
	}

	/**
	 * Adds price components for the operations of a {@link HardwareGeometry}.
	 *
	 * @param productPriceCalculations Panel-level intermediate price calculation results.
	 * @param article          {@link ArticleDSO} that describes the hardware.
	 * @param hardwareGeometry  Hardware definition.
	 * @param panels           The {@link Product} associated with this hardware, if applicable. The number
	 *                         of panels can be less than the number of entries for the {@link HardwareScrew#panels}
	 *                         array, because empty panels are omitted in the array.
	 * @param hardware2root     Transformation matrix from hardware object to root product.
	 * @param floatVars        Variables that provide access to dynamic values for hardware geometry.
	 */
	private void addHardwareOperations( @NotNull final Map<? extends Product, PriceCalculationGroup> productPriceCalculations,
	                                    @NotNull final ArticleDSO article,
	                                    final HardwareGeometry hardwareGeometry,
	                                    @NotNull final List<Product> panels,
	                                    @NotNull final Matrix3D hardware2root,
	                                    final HardwareVariables floatVars )
	{
		for ( final HardwareOperation operation : hardwareGeometry.getOperations() )
		{
			final int[] panelIndexes = operation.panels;
			if ( panelIndexes.length != 1 )
			{
				throw new RuntimeException( "Operation '" + operation + "' of article '" + article.getArticleReference() + "' does not have exactly one target panel: " + Arrays.toString( panelIndexes ) );
			}

			final int     panelIndex = panelIndexes[ 0 ];
			final boolean optional  = ( operation instanceof HardwareHole ) && ((HardwareHole) operation).optional;
			// An index outside the panel list gives no panel; that is fatal unless the operation
			// is an optional hole.
			final Product panel     = ( ( panelIndex < 0 ) || ( panelIndex >= panels.size() ) ) ? null : panels.get( panelIndex );
			if ( panel != null )
			{
				final PriceCalculationGroup panelPriceCalculation = productPriceCalculations.get( panel );
				if ( panelPriceCalculation != null )
				{
					final Map<String, Map<String, BigDecimal>> priceFactors = ProductLinePriceHelper.parsePriceFactorsData( panel.getProductLine().getPriceFactors() );

					final Matrix3D operation2object = operation.getTransform( floatVars );
					final Matrix3D operation2root   = operation2object.multiply( hardware2root );
					final Matrix3D production2s     = panel.getP2p();
					final Matrix3D transform        = operation2root.multiplyInverse( production2s );

					if ( operation instanceof HardwareHole )
					{
						final Vector3D direction = Vector3D.normalize( -transform.xz, -transform.yz, -transform.zz );
						PanelPriceCalculator.addHoleFactors( panelPriceCalculation, priceFactors, false, direction );
					}
					else if ( operation instanceof HardwarePath )
					{
						final HardwarePath hardwarePath = (HardwarePath) operation;
						// The path is built in panel coordinates so its length is measured on the
						// panel that is machined.
						final Path3D path = new Path3D( panel.getROM(), null );
						hardwarePath.getPath( path, transform, floatVars );

						final double pathLength = path.getLength();
						PanelPriceCalculator.addPathFactors( panelPriceCalculation, priceFactors, false, pathLength );
					}
					else if ( operation instanceof HardwareCustomOperation )
					{
						PanelPriceCalculator.addCustomOperationFactors( panelPriceCalculation, priceFactors, false );
					}
					else
					{
						// Any operation type other than hole, path or custom operation is rejected
						// instead of being priced as zero.
						throw new RuntimeException( "Unrecognized '" + operation + "' operation in geometry for article '" + article.getArticleReference() + "'" );
					}

				}
			}
			else if ( !optional )
			{
				throw new RuntimeException( "Operation '" + operation + "' of article '" + article.getArticleReference() + "' references non-existent panel " + panelIndex + " (panels=" + panels + ")" );
			}
		}
	}

	/**
	 * Adds price components for the parts referenced by a {@link HardwareGeometry}.
	 *
	 * @param result            Price calculation group to add elements to.
	 * @param priceFactors      Price factors to apply for hardware.
	 * @param panelCalculations Panel-level intermediate price calculation results.
	 * @param hardwareGeometry  Hardware definition.
	 * @param panels           The {@link Product} associated with this hardware, if applicable. The number
	 *                         of panels can be less than the number of entries for the {@link HardwareScrew#panels}
	 *                         array, because empty panels are omitted in the array.
	 * @param hardware2root     Transformation matrix from object hardware to product root.
	 * @param floatVars        Variables that provide access to dynamic values for hardware geometry.
	 * @param createRootRequirements Whether separate requirement elements must be created for root
	 *                               articles. A "root" article is an article that is not associated
	 *                               with any kind of part in a parent geometry.
	 * @param createLeafRequirements Whether separate requirement elements must be created for leaf
	 *                               articles. A "leaf" article is an article with a geometry that
	 *                               contains no parts.
	 */
	private void addHardwareParts( @NotNull final PriceCalculationGroup result,
	                               @NotNull final Map<String, Map<String, BigDecimal>> priceFactors,
	                               @NotNull final Map<DesignPanel, PriceCalculationGroup> panelCalculations,
	                               final HardwareGeometry hardwareGeometry,
	                               @NotNull final List<Product> panels,
	                               @NotNull final Matrix3D hardware2root,
	                               final HardwareVariables floatVars,
	                               final boolean createRootRequirements,
	                               final boolean createLeafRequirements )
	{
		final ResourceProvider  resourceProvider  = getResourceProvider();
		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
		final Map<String, HardwarePart>       parts               = hardwareGeometry.getParts();
		for ( final Map.Entry<String, HardwarePart> entry : parts.entrySet() )
		{
			final String       name   = entry.getKey();
			final HardwarePart part   = entry.getValue();

			final Matrix3D      part2object       = part.getTransform( floatVars );
			final Matrix3D      part2root          = part2object.multiply( hardware2root );
			final ArticleDSO article = articleLibrary.getArticleByInternalReference( part.internalReference );
			if ( article == null )
			{
				throw new RuntimeException( "Part '" + name + "' article '" + part.internalReference + "' not found" );
			}

			final HardwareVariables subFloatVars = part.getSubVars( floatVars );

			// Maps the part's panel indexes onto this level's panels; indexes out of range become
			// null placeholders so later indexes keep their positions.
			final List<Product> subPanels = new ArrayList<>( part.panels.length );
			for ( final int panelIndex : part.panels )
			{
				subPanels.add( ( ( panelIndex < 0 ) || ( panelIndex >= panels.size() ) ) ? null : panels.get( panelIndex ) );
			}
			// Trailing nulls are dropped, so the list can be shorter than the part's index array;
			// only trailing gaps go, inner nulls stay in place.
			while ( !subPanels.isEmpty() && ( subPanels.get( subPanels.size() - 1 ) == null ) )
			{
				subPanels.remove( subPanels.size() - 1 );
			}

			addHardware( result,
			             priceFactors,
			             panelCalculations,
			             article,
			             BigDecimal.ZERO,
			             subPanels,
			             part2root,
			             subFloatVars,
			             false,
			             createRootRequirements,
			             createLeafRequirements );
		}
	}

	/**
	 * Add price factors for all {@link MaterialRequirement}s of the given {@link Product}.
	 *
	 * @param result  Price calculation to add factors to.
	 * @param product Product to determine material requirements for.
	 */
	protected void addMaterialRequirements( @NotNull final PriceCalculationGroup result,
	                                        @NotNull final Product product )
	{
		final AugmentedList<MaterialRequirement> materialRequirements = new AugmentedArrayList<>();
		product.generateMaterialRequirements( materialRequirements );
		materialRequirements.forEach( r -> addMaterialRequirement( result, r ) );
	}

	/**
	 * Add price factors for the given {@link MaterialRequirement}.
	 *
	 * @param result              Price calculation to add factors to.
	 * @param materialRequirement Material requirement to add factors for.
	 */
	protected void addMaterialRequirement( @NotNull final PriceCalculationGroup result,
	                                       @NotNull final MaterialRequirement materialRequirement )
	{
		if ( materialRequirement.isAddArticlePrice() && isSelected( materialRequirement ) )
		{
			ArticlePriceGroup.addOrUpdateArticleRequirement( getResourceProvider(),
			                                                 result,
			                                                 materialRequirement.getArticle(),
			                                                 materialRequirement.getQuantity(),
			                                                 BigDecimalTools.toBigDecimal( materialRequirement.getMeasure() ),
			                                                 PropertyTools.toMap( materialRequirement.getProperties() ) );
		}
	}

	/**
	 * Add initial costs. This must be invoked after all other price elements have been added.
	 *
	 * @param result Resulting price elements.
	 */
	public void addInitialCostElements( @NotNull final PriceCalculationGroup result )
	{
		final Map<Integer, ArticleDSO> articlesByID                    = new LinkedHashMap<>();
		final LinkedList<PriceCalculationGroup>            elementsOutstanding             = new LinkedList<>();
		elementsOutstanding.add( result );
		// Breadth-first walk over every nested group; each child is queued before it is inspected,
		// so article groups at any depth are collected, not only direct children of the result.
		while ( !elementsOutstanding.isEmpty() )
		{
			final PriceCalculationGroup element = elementsOutstanding.removeFirst();
			for ( final PriceCalculationGroup child : element.getElements( PriceCalculationGroup.class ) )
			{
				elementsOutstanding.add( child );
				if ( child instanceof ArticlePriceGroup )
				{
					// An article group carrying initial costs is allowed only as a direct child of
					// the result; nested deeper, its initial costs would be counted separately
					// from the root-level group created below, so this is rejected rather than
					// silently duplicated.
					final ArticlePriceGroup articlePriceCalculation = (ArticlePriceGroup) child;
					if ( articlePriceCalculation.isInitialCostsSet() && ( element != result ) )
					{
						throw new IllegalStateException( "Initial cost set for child element " + child + "(" + child.getName() + " '" + child.getDescription(Locale.ENGLISH) + "') in group " + element + "(" + element.getName() + " '" + element.getDescription(Locale.ENGLISH) + "') instead of " + result + "(" + result.getName() + " '" + result.getDescription(Locale.ENGLISH) + "')" );
					}
					final ArticleDSO article = articlePriceCalculation.getArticle();
					// Keyed by article ID in insertion order, so an article required in several
					// groups gets its initial costs added exactly once, in the order it was first
					// met during the breadth-first walk.
					articlesByID.put( article.getID(), article );
				}
			}
		}

		for ( final ArticleDSO article : articlesByID.values() )
		{
			// Initial costs are attached to the root-level group for the article; if none exists
			// yet (the article only appears deeper in the tree), one is created at the root with
			// no measure-specific data.
			ArticlePriceGroup articlePriceCalculation = ArticlePriceGroup.getByArticle( result, article );
			if ( articlePriceCalculation == null )
			{
				articlePriceCalculation = new ArticlePriceGroup( getResourceProvider(), article, null );
				result.addElement( articlePriceCalculation );
			}

			articlePriceCalculation.addInitialCosts();
		}

	}

	/**
	 * Applies price components.
	 */
	protected static void addPriceComponents( @NotNull final PriceCalculationGroup result, @NotNull final ExpressionContext context, @NotNull final Iterable<InteriorPriceComponent> priceComponents )
	{
		for ( final InteriorPriceComponent priceComponent : priceComponents )
		{
			if ( priceComponent.isCondition( context ) )
			{
				applyPriceComponentFactor( result, context, priceComponent );
				applyPriceComponentAmount( result, context, priceComponent );
			}
		}
	}

	private static void applyPriceComponentAmount( @NotNull final PriceCalculationGroup result, @NotNull final ExpressionContext context, final InteriorPriceComponent priceComponent )
	{
		final String     aspectName = priceComponent.getAspectName( context );
		final boolean    hasAspect  = !TextTools.isEmpty( aspectName );
		final BigDecimal salePrice  = BigDecimalTools.toBigDecimal( priceComponent.getSalePrice( context ) );
		final BigDecimal costPrice  = BigDecimalTools.toBigDecimal( priceComponent.getCostPrice( context ) );
		final BigDecimal aspect     = hasAspect ? BigDecimalTools.toBigDecimal( priceComponent.getAspectValue( context ) ) : BigDecimal.ZERO;
		final boolean    hasSP      = !BigDecimalTools.isZero( salePrice );
		final boolean    hasCP      = !BigDecimalTools.isZero( costPrice );
		final boolean    hasA       = ( hasAspect && !BigDecimalTools.isZero( aspect ) );

		// Zero amounts add no element; an aspect amount only counts when the component names an
		// aspect.
		if ( hasSP || hasCP || hasA )
		{
			final BasicPriceCalculation price = new BasicPriceCalculation();
			price.setName( TextTools.isEmpty( priceComponent.getName() ) ? null : priceComponent.getName() );
			price.setDescription( priceComponent.getDescription() );

			if ( hasSP ) price.setAspectValue( "salePrice", salePrice );
			if ( hasCP ) price.setAspectValue( "costPrice", costPrice );
			if ( hasA ) price.setAspectValue( aspectName, aspect );

			result.addElement( price );
		}
	}

	private static void applyPriceComponentFactor( @NotNull final PriceCalculationGroup result, @NotNull final ExpressionContext context, @NotNull final InteriorPriceComponent priceComponent )
	{
		// A multiplier over an empty group would scale nothing, so factors are only applied once
		// earlier components or elements have added something to multiply.
		if ( !result.isEmpty() )
		{
			final String     aspectName = priceComponent.getAspectName( context );
			final boolean    hasAspect  = !TextTools.isEmpty( aspectName );
			final BigDecimal salePrice  = BigDecimalTools.toBigDecimal( priceComponent.getSalePriceFactor( context ) );
			final BigDecimal costPrice  = BigDecimalTools.toBigDecimal( priceComponent.getCostPriceFactor( context ) );
			final BigDecimal aspect     = hasAspect ? BigDecimalTools.toBigDecimal( priceComponent.getAspectFactor( context ) ) : BigDecimal.ONE;
			final boolean    hasSP      = !BigDecimalTools.isEqual(salePrice, BigDecimal.ONE);
			final boolean    hasCP      = !BigDecimalTools.isEqual(costPrice, BigDecimal.ONE);
			final boolean    hasA       = ( hasAspect && !BigDecimalTools.isEqual(aspect, BigDecimal.ONE) );

			// A factor of exactly 1 leaves the price unchanged and is skipped, e.g. sale factor
			// 1.00 and cost factor 1.15 produce a multiplier with only the cost aspect set.
			if ( hasSP || hasCP || hasA )
			{
				final PriceMultiplierGroup multiplier = new PriceMultiplierGroup( result.getElements() );
				multiplier.setName( TextTools.isEmpty( priceComponent.getName() ) ? null : priceComponent.getName() );
				multiplier.setDescription( priceComponent.getDescription() );

				if ( hasSP ) multiplier.setAspectMultiplier( "salePrice", salePrice );
				if ( hasCP ) multiplier.setAspectMultiplier( "costPrice", costPrice );
				if ( hasA ) multiplier.setAspectMultiplier( aspectName, aspect );

				// The multiplier wraps all current elements, so the group is emptied and refilled
				// with just the multiplier; later components then see one element, and a later
				// factor multiplies the already-multiplied total.
				if ( multiplier.isEffective() )
				{
					result.clear();
					result.addElement( multiplier );
				}
			}
		}
	}
}
