package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.factory.rom.AssemblyResource;
import com.zallavo.factory.rom.CollectResource;
import com.zallavo.factory.rom.Factory;
import com.zallavo.factory.rom.PackagingResource;
import com.zallavo.factory.rom.PickingResource;
import com.zallavo.factory.rom.ProductProductionSettings;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.factory.rom.Resource;
import com.zallavo.factory.rom.ResourcePathItem;
import com.zallavo.factory.rom.ResourcePathItemRequirement;
import com.zallavo.factory.rom.ResourcePathNode;
import com.zallavo.plugin.PluginTools;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PickOperation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.zallavo.product.rom.ProductAssembly;
import com.zallavo.product.rom.ProductCollect;
import com.zallavo.product.rom.ProductPackaging;
import com.zallavo.product.rom.ProductionPreparationFailedException;
import com.zallavo.product.rom.ProfileCutOperation;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.collections.IdentityHashSet;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.log.LogChannel;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.RomObjectExpressionContextWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class generates the production data for a model.
 * Subclasses can override {@link #getParentProduct(ConstructionObject)} to affect which construction object
 * is used as a parent for resource-based operations.
 */
public class ProductionDataGenerator
{
	/**
	 * Logger for this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( ProductionDataGenerator.class );

	/**
	 * Debug channel for this class.
	 */
	@NotNull
	private final LogChannel _debug = LOG.getDebugChannel();

	/**
	 * Trace channel for this class.
	 */
	@NotNull
	private final LogChannel _trace = LOG.getTraceChannel();

	/**
	 * Object that builds the production data being generated.
	 */
	@Nullable
	protected ProductionDataBuilder _productionDataBuilder = null;

	/**
	 * Provider for the resources that are to be used.
	 */
	@Nullable
	protected ResourceProvider _resourceProvider = null;

	/**
	 * Object that describes how components are to be produced by factories.
	 */
	@Nullable
	protected ProductionSettings _productionSettings = null;

	/**
	 * Factory for which production data is generated.
	 */
	protected Factory _factory = null;

	/**
	 * Locale to use for e.g. creating an operation name.
	 */
	@NotNull
	protected Locale _locale = Locale.ENGLISH;

	/**
	 * Operations associated with each construction object (cleared at the start of each generation).
	 */
	@NotNull
	private final Map<ConstructionObject, Set<Operation>> _constructionObjectOperations = new IdentityHashMap<>();

	/**
	 * Whether articles with separate handling are removed instead of being generated.
	 */
	private boolean _removeSeparateArticles = true;

	/**
	 * Function to get routing properties from a product.
	 */
	@NotNull
	private Function< Product, Map< String, Object > > _productRoutingProperties = product -> null;

	public boolean isRemoveSeparateArticles()
	{
		return _removeSeparateArticles;
	}

	public void setRemoveSeparateArticles( final boolean removeSeparateArticles )
	{
		_removeSeparateArticles = removeSeparateArticles;
	}

	/**
	 * Generate the production data for a product.
	 *
	 * @param product               Product that is requested for production.
	 * @param productionDataBuilder Object that builds the production data to be generated.
	 * @param viewIdGenerator       Generator for view ID's, or {@code null} to not assign ID's.
	 *
	 * @throws ConstructionFailedException            If the product construction failed.
	 * @throws ProductionPreparationFailedException If production preparation failed.
	 */
	public void generate( @NotNull final Product product, @NotNull final ProductionDataBuilder productionDataBuilder, @Nullable final ViewIdGenerator viewIdGenerator )
	throws ConstructionFailedException, ProductionPreparationFailedException
	{
		final ProductionModel productionModel = construct( product );

		if ( viewIdGenerator != null )
		{
			productionModel.setViewIdGenerator( viewIdGenerator );
		}

		generate( productionModel, productionDataBuilder );
	}

	/**
	 * Construct the model for a product.
	 *
	 * @param product Product that is requested for production.
	 *
	 * @return Constructed {@link ProductionModel}.
	 *
	 * @throws ConstructionFailedException If the product construction failed.
	 */
	@NotNull
	public ProductionModel construct( @NotNull final Product product )
	throws ConstructionFailedException
	{
		final Locale locale = getLocale();
		final ResourceProvider resourceProvider = getResourceProvider();
		final ProductConstructorPlugin productConstructorPlugin = ProductConstructorPluginTools.getProductConstructorPlugin( resourceProvider, product );
		final ProductionModel productionModel = new ProductionModel( locale, resourceProvider, getProductionSettings() );
		productionModel.setProductionMethodForProduct( this::getProductionMethod );
		productConstructorPlugin.constructProduct( locale, productionModel, Matrix3D.IDENTITY, product );
		productionModel.finish();
		return productionModel;
	}

	public void generate( @NotNull final ProductionModel productionModel, @NotNull final ProductionDataBuilder productionDataBuilder )
	throws ProductionPreparationFailedException
	{
		_productionDataBuilder = productionDataBuilder;

		// Per-run operation associations are cleared here, so a generator reused for another model
		// starts clean.
		start( productionModel );

		/* Search for constructed products in the product model, and add their associated operations
		 *  and construction object resource association directly to the products. */
		final Map< ConstructedProduct, List< Operation > > productOperations = prepareProductOperations( productionModel );

		/* Find most optimal route for the product operation association. */
		final Map< Product, ProductRoute > productRoutes = performRouting( productOperations );

		/* Assign sub-products to any matching nodes. */
		assignSubAssemblies( productionModel, productRoutes );

		/* Remove routes that do not need any jobs. */
		productRoutes.values().removeIf( route -> !route.isJobRequired() );

		/* Generate the actual production data. */
		generateData( productionModel, productRoutes );

		/* Complete data generation. */
		finish( productionModel, productRoutes );
	}

	/**
	 * Return the locale that is used for locale-specific functions.
	 *
	 * @return Locale that is used.
	 */
	@NotNull
	public Locale getLocale()
	{
		return _locale;
	}

	/**
	 * Sets the locale that is used for locale-specific functions.
	 *
	 * @param locale Locale to use.
	 */
	public void setLocale( @NotNull final Locale locale )
	{
		_locale = locale;
	}

	@NotNull
	protected ProductionDataBuilder getProductionDataBuilder()
	{
		return Objects.requireNonNull( _productionDataBuilder, "Initialization error. Use 'generate()' method to setup 'productionDataBuilder'" );
	}

	@NotNull
	protected ResourceProvider getResourceProvider()
	{
		return Objects.requireNonNull( _resourceProvider, "Initialization error. Use 'setResourceProvider()' method to setup 'resourceProvider'" );
	}

	/**
	 * Set the resource provider for this generator.
	 *
	 * @param resourceProvider {@link ResourceProvider} that is to be used to obtain resources from.
	 */
	public void setResourceProvider( @NotNull final ResourceProvider resourceProvider )
	{
		_resourceProvider = resourceProvider;
	}

	@NotNull
	protected ProductionSettings getProductionSettings()
	{
		return Objects.requireNonNull( _productionSettings, "Initialization error. Use 'setProductionSettings()' method to setup 'productionSettings'" );
	}

	public void setProductionSettings( @NotNull final ProductionSettings productionSettings )
	{
		_productionSettings = productionSettings;
	}

	@NotNull
	protected Factory getFactory()
	{
		return Objects.requireNonNull( _factory, "Initialization error. Use 'setFactory()' method to setup 'factory'" );
	}

	public void setFactory( @NotNull final Factory factory )
	{
		_factory = factory;
	}

	@NotNull
	public Function< Product, Map< String, Object > > getProductRoutingProperties()
	{
		return _productRoutingProperties;
	}

	@SuppressWarnings( "unused" )
	public void setProductRoutingProperties( @NotNull final Function< Product, Map< String, Object > > productRoutingProperties )
	{
		_productRoutingProperties = productRoutingProperties;
	}

	/**
	 * Return the {@link ProductionDataGeneratorPlugin}s for this {@link ProductionDataGenerator}.
	 *
	 * @return {@link List} of {@link ProductionDataGeneratorPlugin}s.
	 */
	@NotNull
	private List< ProductionDataGeneratorPlugin > getPlugins()
	{
		return PluginTools.getPlugins( getResourceProvider(), ProductionDataGeneratorPlugin.class );
	}

	/**
	 * Start setup of production data.
	 *
	 * @param productionModel The {@link ProductionModel} to generate data for.
	 */
	protected void start( @NotNull final ProductionModel productionModel )
	{
		getProductionDataBuilder().start( productionModel );

		_constructionObjectOperations.clear();
	}

	/**
	 * Finish the generation of production data.
	 *
	 * @param productionModel The {@link ProductionModel} to generate data for.
	 * @param productRoutes   Routes that have been calculated for the production model.
	 */
	protected void finish( @NotNull final ProductionModel productionModel, @NotNull final Map< Product, ProductRoute > productRoutes )
	{
		productRoutes.values().forEach( this::finalizeRoute );

		getProductionDataBuilder().finish( productionModel );
	}

	/**
	 * Perform routing for the products of interest.
	 *
	 * @param productOperations Operations that apply for each {@link ConstructedProduct} in the hierarchy.
	 *
	 * @return Routes for the products.
	 *
	 * @throws ProductionPreparationFailedException Any error occurred during routing.
	 */
	@NotNull
	protected Map< Product, ProductRoute > performRouting( @NotNull final Map< ConstructedProduct, List< Operation > > productOperations )
	throws ProductionPreparationFailedException
	{
		final ProductionSettings productionSettings = getProductionSettings();
		final Factory factory = getFactory();
		final ResourceProvider resourceProvider = getResourceProvider();
		final ProductionRouter productionRouter = new ProductionRouter( productionSettings, factory, resourceProvider );

		/* Create a problem for each product that is produced with 'normal' production method. */
		final Collection< ProductionRoutingProblem > routingProblems = new ArrayList<>( productOperations.size() );
		for ( final Map.Entry< ConstructedProduct, List< Operation > > entry : productOperations.entrySet() )
		{
			final ConstructedProduct constructedProduct = entry.getKey();
			final Product.ProductionMethod productionMethod = constructedProduct.getProductionMethod();
			// Only NORMAL products become routing problems; DECOMPOSE, OUTSOURCE and STOCK
			// products get no route, which is why later lookups in the route map may return null
			// for them.
			if ( productionMethod == Product.ProductionMethod.NORMAL )
			{
				final Product product = constructedProduct.getProduct();
				final List< Operation > operations = entry.getValue();

				final ProductionRoutingProblem problem = productionRouter.createProblemForProduct( product, productionMethod, operations );

				final Map< String, Object > routingProperties = getProductRoutingProperties().apply( product );
				// The default routing-property function returns null, so the problem keeps
				// whatever properties the router gave it unless a function is set.
				if ( routingProperties != null )
				{
					problem.setRoutingProperties( routingProperties );
				}

				routingProblems.add( problem );
			}
		}

		/* Construct and solve the ProductionRoutingProblem. */
		final Map< Product, ProductRoute > result = new IdentityHashMap<>();
		// The result is an identity map, so two equal but distinct product instances get separate
		// routes and lookups must use the very instance the route was created for.
		for ( final List< ProductRoute > productRoutes : productionRouter.solve( routingProblems ).values() )
		{
			// Each solved problem is keyed by product and only the first route in its list is
			// kept; a product with an empty route list would fail here with an index error, and
			// later routes for the same product are dropped.
			result.put( productRoutes.get( 0 ).getProduct(), productRoutes.get( 0 ) );
		}

		return result;
	}

	/**
	 * Assign sub-products to any matching nodes.
	 *
	 * @param productionModel {@link ProductionModel} for which to seek components.
	 * @param productRoutes   Routes for which the component assignments are to be made.
	 */
	protected void assignSubAssemblies( @NotNull final ProductionModel productionModel, @NotNull final Map< Product, ProductRoute > productRoutes )
	{
		productionModel.walk( object -> {
			if ( object instanceof ConstructedProduct )
			{
				final ConstructedProduct product = (ConstructedProduct)object;
				if ( product.getProductionMethod() != Product.ProductionMethod.REMOVE )
				{
					final ConstructedProduct parentProduct = getParentProduct( product );
					final ProductRoute.Node parentNode = getNodeForProduct( parentProduct, product, productRoutes );
					if ( parentNode != null )
					{
						parentNode.addSubAssembly( product.getProduct() );
					}
				}
			}
		} );
	}

	/**
	 * For each {@link ConstructedProduct} in the {@link ProductionModel},
	 * construct a list of operations belonging (directly or indirectly) to that product.
	 *
	 * @param productionModel {@link ProductionModel} for which to seek products.
	 *
	 * @return {@link Map} with a {@link List} of operations associated with each {@link ConstructedProduct} in the hierarchy.
	 */
	protected Map< ConstructedProduct, List< Operation > > prepareProductOperations( @NotNull final ProductionModel productionModel )
	{
		final Map< ConstructedProduct, List< Operation > > productOperations = new LinkedHashMap<>();

		/* Search for constructed products in the product model and put them in the map. */
		productionModel.walk( object -> {
			if ( object instanceof ConstructedProduct && object.isIncluded() )
			{
				final ConstructedProduct constructedProduct = (ConstructedProduct)object;
				prepareConstructedProductOperations( constructedProduct, productOperations );
			}
		} );

		/* Search for construction objects in the product model and use them to define default operations for those resources. */
		productionModel.walk( object -> {
			if ( object.isIncluded() )
			{
				prepareConstructionObjectOperations( object, productOperations );
			}
		} );

		return productOperations;
	}

	/**
	 * Prepare a {@link ConstructedProduct} before processing the rest of the model.
	 * Adds the {@link Operation}s of the {@link ConstructedProduct}, unless its production method is REMOVE.
	 *
	 * @param constructedProduct        {@link ConstructedProduct} to handle.
	 * @param productOperations         Lookup for the operations, per product (only for building the current product).
	 *
	 * @throws IllegalStateException If the {@link ConstructedProduct} occurs multiple times in the {@link ProductionModel}.
	 */
	protected void prepareConstructedProductOperations( @NotNull final ConstructedProduct constructedProduct,
	                                                    @NotNull final Map< ConstructedProduct, List< Operation > > productOperations )
	{
		final Product.ProductionMethod productionMethod = constructedProduct.getProductionMethod();
		if ( productionMethod != Product.ProductionMethod.REMOVE )
		{
			final List< Operation > operations = new ArrayList<>( constructedProduct.getOperations() );
			// The map is a LinkedHashMap, so products keep model walk order for routing; a product
			// seen twice is rejected instead of overwriting its operations.
			if ( productOperations.put( constructedProduct, operations ) != null )
			{
				throw new IllegalStateException( "Product appears multiple times in the same model: " + constructedProduct );
			}
		}
	}

	/**
	 * Prepare a {@link ConstructionObject} by linking {@link Operation}s to them.
	 *
	 * @param constructionObject {@link ConstructionObject} to prepare.
	 * @param productOperations  Map with associated operations for each {@link ConstructedProduct} (only for building the current product).
	 */
	protected void prepareConstructionObjectOperations( @NotNull final ConstructionObject constructionObject,
	                                                    @NotNull final Map< ConstructedProduct, List< Operation > > productOperations )
	{
		if ( constructionObject instanceof PhysicalMounting )
		{
			final PhysicalMounting physicalMounting = (PhysicalMounting)constructionObject;
			prepareMountingOperations( physicalMounting, productOperations );
		}
	}

	/**
	 * Prepare a {@link ConstructionObject} by linking {@link Operation}s to them.
	 *
	 * @param physicalMounting  The mounting that is prepared.
	 * @param productOperations Map with associated operations for each {@link ConstructedProduct} (only for building the current product).
	 */
	protected void prepareMountingOperations( @NotNull final PhysicalMounting physicalMounting, @NotNull final Map< ConstructedProduct, List< Operation > > productOperations )
	{
		if ( physicalMounting.isArticleRequired() )
		{
			final HardwareApplication hardwareApplication = physicalMounting.getHardwareApplication();

			if ( isProfileCut( physicalMounting ) )
			{
				// isProfileCut has already ensured a non-null, non-zero measure, which the assert
				// relies on.
				final Double measure = physicalMounting.getMeasure();
				assert measure != null;

				final ArticleDSO article = physicalMounting.getArticle();
				final ConstructedProduct product = getParentProduct( physicalMounting );
				// A profile cut must belong to a parent product; the exception lists every
				// ancestor product with the flags that decide parenthood so the reason for the
				// failure can be seen.
				if ( product == null )
				{
					final StringBuilder ancestry = new StringBuilder();
					for ( ConstructionObject co = physicalMounting; co != null; co = co.getParent() )
					{
						if ( co instanceof ConstructedProduct )
						{
							final boolean included = co.isIncluded();
							final ConstructedProduct constructedProduct = (ConstructedProduct)co;
							final Product.ProductionMethod productionMethod = constructedProduct.getProductionMethod();
							final ProductProductionSettings productProductionSettings = getProductProductionSettings( constructedProduct.getProduct() );
							final boolean produceIndependentlyOfParent = ( productProductionSettings != null && productProductionSettings.isProduceIndependentlyOfParent() );

							ancestry.append( "\n - " ).append( constructedProduct.getProduct() );
							ancestry.append( " (included=" ).append( included );
							ancestry.append( ", productionMethod=" ).append( productionMethod );
							ancestry.append( ", produceIndependentlyOfParent=" ).append( produceIndependentlyOfParent );
							ancestry.append( ")" );
						}
					}

					throw new IllegalStateException( "No parent product found for cut profile mounting '" + physicalMounting + "'. Ancestry: " + ancestry );
				}

				// The products were registered in the first walk, so a missing entry means the
				// parent was excluded, removed or not registered.
				final List< Operation > operations = productOperations.get( product );
				if ( operations == null )
				{
					throw new IllegalStateException( "Cut profile mounting '" + physicalMounting + "' appears before its parent product " + product );
				}

				/* Generate the operation for the required profile cut. */
				final ProductApplication.Handling handling = physicalMounting.getHandling();
				// Profile cuts always produce a cut operation on the parent product, so any
				// explicit handling on the mounting has no effect here.
				if ( handling != ProductApplication.Handling.DEFAULT )
				{
					LOG.warn( "Handling '" + handling + "' is ignored, because it is required by its profile cut operation. " + physicalMounting );
				}

				final ProfileCutOperation profileCutOperation = new ProfileCutOperation( product.getProduct().getROM(), null );
				profileCutOperation.setArticle( article );
				profileCutOperation.setQuantity( 1 );
				profileCutOperation.setLength( measure );
				profileCutOperation.setLeftCutAngle( hardwareApplication.getCutAngle1() );
				profileCutOperation.setLeftCutAxisAngle( hardwareApplication.getCutAxisAngle1() );
				profileCutOperation.setRightCutAngle( hardwareApplication.getCutAngle2() );
				profileCutOperation.setRightCutAxisAngle( hardwareApplication.getCutAxisAngle2() );

				/* Add the required cut operation to the product. */
				operations.add( profileCutOperation );
				addConstructionObjectOperation( physicalMounting, profileCutOperation );
			}
			else
			{
				final ConstructedProduct parentProduct = getParentProduct( physicalMounting );
				// Mountings without a parent product add no operation; their article is later sent
				// to the root or dropped.
				if ( parentProduct != null )
				{
					final ProductApplication.Handling hardwareHandling = getHardwareHandling( physicalMounting );
					// Only one operation per class is kept for each product, so many mountings
					// with the same handling share one operation; DEFAULT, SEPARATE and REMOVE add
					// no operation.
					switch ( hardwareHandling )
					{
						case PICK:
							getOrAddOperation( parentProduct, productOperations, new PickOperation( parentProduct.getProduct().getROM(), null ) );
							break;
						case ASSEMBLE:
							getOrAddOperation( parentProduct, productOperations, new ProductAssembly( parentProduct.getProduct().getROM(), null ) );
							break;
						case PACKAGE:
							getOrAddOperation( parentProduct, productOperations, new ProductPackaging( parentProduct.getProduct().getROM(), null ) );
							break;
						case COLLECT:
							getOrAddOperation( parentProduct, productOperations, new ProductCollect( parentProduct.getProduct().getROM(), null ) );
							break;
					}
				}
			}
		}
	}

	/**
	 * Get the {@link ProductApplication.Handling} to use for the specified {@link PhysicalMounting}
	 * that handles a {@link HardwareArticle}.
	 *
	 * @param mounting Mounting of the hardware articles.
	 *
	 * @return Handling to use for the mounting.
	 */
	@NotNull
	protected ProductApplication.Handling getHardwareHandling( @NotNull final PhysicalMounting mounting )
	{
		/* First, obtain the handling defined for the mounting. */
		ProductApplication.Handling handling = mounting.getHandling();

		/* If not set already, obtain the default handling of the product. */
		if ( handling == ProductApplication.Handling.DEFAULT )
		{
			final ConstructedProduct product = getParentProduct( mounting );
			if ( product != null )
			{
				final ProductProductionSettings productProductionSettings = getProductProductionSettings( product.getProduct() );
				if ( productProductionSettings != null )
				{
					handling = productProductionSettings.getDefaultHardwareHandling( mounting.getHardwareApplication() );
				}
			}
		}

		/* If this mounting uses separate handling,
		 *  remove it if instructed to remove separate articles. */
		if ( handling == ProductApplication.Handling.SEPARATE && isRemoveSeparateArticles() )
		{
			handling = ProductApplication.Handling.REMOVE;
		}

		return handling;
	}

	/**
	 * Get the {@link ProductProductionSettings} to use for the specified {@link Product}.
	 *
	 * @param product {@link Product} for which to get production settings.
	 *
	 * @return {@link ProductProductionSettings} to use, or {@code null} if no settings exist.
	 */
	@Nullable
	protected ProductProductionSettings getProductProductionSettings( @NotNull final Product product )
	{
		final ProductionSettings productionSettings = getProductionSettings();
		return productionSettings.getProductProductionSettings( product );
	}

	/**
	 * Get production method for product. The default implementation uses the
	 * {@link ProductionSettings} of this instance to find the method.
	 *
	 * @param product Product to get production method for.
	 *
	 * @return Production method for product.
	 */
	@NotNull
	public Product.ProductionMethod getProductionMethod( @NotNull final Product product )
	{
		return ProductionModel.getDefaultProductionMethod( getProductionSettings(), product );
	}

	/**
	 * Get or add an operation to the map for product to operations.
	 * Operations are matched by class.
	 *
	 * @param constructedProduct Product that needs to have the operation associated with it.
	 * @param productOperations  Map of operations for each product that is in the {@link ProductionModel}.
	 * @param templateOperation  Operation to search for, or to add if not present.
	 *
	 * @return Added or found operation.
	 */
	@SuppressWarnings( "unchecked" )
	protected < O extends Operation > O getOrAddOperation( @NotNull final ConstructedProduct constructedProduct,
	                                                       @NotNull final Map< ConstructedProduct, List< Operation > > productOperations,
	                                                       @NotNull final O templateOperation )
	{
		O result = null;

		final List< Operation > operations = productOperations.get( constructedProduct );
		if ( operations == null )
		{
			throw new IllegalStateException( "Operation is added before its the target product (" + constructedProduct + ") is defined" );
		}

		final Class< ? extends Operation > templateClass = templateOperation.getClass();
		for ( final Operation operation : operations )
		{
			// Operations match on their exact class, so a subclass instance does not match its
			// superclass template.
			if ( templateClass.equals( operation.getClass() ) )
			{
				result = (O)operation;
				break;
			}
		}

		if ( result == null )
		{
			result = templateOperation;
			operations.add( result );
		}

		return result;
	}

	/**
	 * Associates a construction object with the specified operation.
	 *
	 * @param constructionObject Construction object that is associated to the operation.
	 * @param operation          Operation that is associated to the construction object.
	 */
	protected void addConstructionObjectOperation( @NotNull final ConstructionObject constructionObject, @NotNull final Operation operation )
	{
		_constructionObjectOperations.computeIfAbsent( constructionObject, ignored -> new IdentityHashSet<>() ).add( operation );
	}

	/**
	 * Return operations associated with a construction object.
	 *
	 * @param constructionObject Construction object for which to return associated operations.
	 *
	 * @return Set of operations associated with the construction object.
	 */
	@NotNull
	protected Set< Operation > getConstructionObjectOperations( @NotNull final ConstructionObject constructionObject )
	{
		final Set< Operation > operations = _constructionObjectOperations.get( constructionObject );
		return ( operations != null ) ? operations : Collections.emptySet();
	}

	/**
	 * Check of the specified {@link PhysicalMounting} is to be cut from a profile of a certain length.
	 *
	 * @param physicalMounting Physical mounting that is to be checked.
	 *
	 * @return {@code true} if a cut length is required for the mounting;
	 * {@code false} otherwise.
	 */
	protected boolean isProfileCut( @NotNull final PhysicalMounting physicalMounting )
	{
		boolean result = false;

		if ( physicalMounting.isArticleRequired() )
		{
			final Double measure = physicalMounting.getMeasure();
			final HardwareArticle hardwareArticle = physicalMounting.getHardwareArticle();
			// A zero or missing measure means the profile is used uncut and is handled as regular
			// hardware.
			result = ( hardwareArticle.type == HardwareArticle.Type.EXTRUDED_PROFILE ) &&
			         ( measure != null ) &&
			         ( measure != 0.0 );
		}

		return result;
	}

	/**
	 * Checks if the specified material requirement is a hardware article that is actually cut from a profile of a certain length.
	 *
	 * @param requirement Material requirement to check.
	 *
	 * @return {@code true} if a cuttable variant is found; {@code false} otherwise.
	 */
	private boolean isProfileCut( @NotNull final MaterialRequirement requirement )
	{
		boolean result = false;

		final ProductApplication.Handling handling = requirement.getHandling();

		// Removed or separate requirements are never treated as cuts, since they are not assigned
		// to the route.
		if ( ( requirement.getMeasure() != 0.0 ) && ( handling != ProductApplication.Handling.REMOVE ) && ( handling != ProductApplication.Handling.SEPARATE ) )
		{
			final ArticleDSO article = requirement.getArticle();

			if ( article != null && "hardware".equals( article.getArticleType() ) )
			{
				final ArticleLibrary articleLibrary = getResourceProvider().getResource( ArticleLibrary.class );
				final HardwareArticle hardwareArticle = articleLibrary.getHardwareArticleByArticleID( article.getID() );

				result = hardwareArticle != null && hardwareArticle.getType() == HardwareArticle.Type.EXTRUDED_PROFILE;
			}
		}

		return result;
	}

	/**
	 * Generate the data found in the specified {@link ProductionModel}.
	 *
	 * @param productionModel The {@link ProductionModel} to generate data for.
	 * @param productRoutes   Routes that have been calculated for the production model.
	 */
	protected void generateData( @NotNull final ProductionModel productionModel, @NotNull final Map< Product, ProductRoute > productRoutes )
	{
		final List< ConstructionObject > constructionObjects = new ArrayList<>();
		productionModel.walk( new CollectingConstructionObjectTreeWalker( ConstructionObject.class, constructionObjects ) );

		/* First stage. Assign any materials to their relevant product route nodes. */
		final Iterator< ConstructionObject > it = constructionObjects.iterator();
		while ( it.hasNext() )
		{
			final ConstructionObject constructionObject = it.next();
			if ( !constructionObject.isIncluded() )
			{
				/* Ignore all non-included objects. */
				it.remove();
			}
			else if ( constructionObject instanceof PhysicalMounting )
			{
				final PhysicalMounting physicalMounting = (PhysicalMounting)constructionObject;
				generateMountingData( physicalMounting, productRoutes );
			}
			else if ( constructionObject instanceof PhysicalScrew )
			{
				final PhysicalScrew physicalScrew = (PhysicalScrew)constructionObject;
				generateScrewData( physicalScrew, productRoutes );
			}
		}

		/* Second stage. Handle any needed materials associated with the generated products.
		 *  For products without a route, the related material requirements are added to the parent.
		 *  For other, these materials are added to the product itself. */
		for ( final ConstructionObject constructionObject : constructionObjects )
		{
			if ( constructionObject instanceof ConstructedProduct )
			{
				final ConstructedProduct product = (ConstructedProduct)constructionObject;
				generateProductData( product, productRoutes );
			}
		}
	}

	/**
	 * Generate the product data for the relevant construction object.
	 *
	 * @param constructedProduct Product for which to generate the data.
	 * @param productRoutes      Routes that have been calculated for the production model.
	 */
	protected void generateProductData( @NotNull final ConstructedProduct constructedProduct, @NotNull final Map< Product, ProductRoute > productRoutes )
	{
		final ProductionDataBuilder productionDataBuilder = getProductionDataBuilder();

		final Product product = constructedProduct.getProduct();
		final Product.ProductionMethod productionMethod = constructedProduct.getProductionMethod();

		final ConstructedProduct parentProduct = getParentProduct( constructedProduct );
		final ProductApplication.Handling handling = ( parentProduct == null ) ? ProductApplication.Handling.DEFAULT : getProductHandling( parentProduct, constructedProduct, productRoutes );

		final ProductRoute productRoute = productRoutes.get( product );

		_debug.log( () -> "generateProductData: product=" + product + ", productionMethod=" + productionMethod + ", constructedProduct=" + constructedProduct + ", productRoute=" + productRoute );

		switch ( productionMethod )
		{
			case DECOMPOSE:
			case NORMAL:
			{
				/* This is the parent node to which the product is assigned. */
				final ProductRoute.Node parentNode = getNodeForProduct( parentProduct, constructedProduct, productRoutes );

				/* Add any materials that do not appear in the model. */
				addGeneratedProductMaterialRequirements( constructedProduct, productRoute, productRoutes );

				if ( productRoute != null )
				{
					/* Product is generated from a route, so the production method MUST be NORMAL. */
					if ( productionMethod != Product.ProductionMethod.NORMAL )
					{
						LOG.error( "Product " + product + " has production method " + productionMethod + ", but has a route!" );
					}
				}
				else
				{
					/* Product is not generated from a route, so the production method MUST be DECOMPOSE. */
					if ( productionMethod != Product.ProductionMethod.DECOMPOSE )
					{
						LOG.error( "Product " + product + " has production method " + productionMethod + ", but has no route!" );
					}
				}

				productionDataBuilder.addProduct(
						( parentProduct != null ) ? parentProduct.getProduct() : null,
						parentNode,
						product,
						( productRoute != null ) ? productionMethod : Product.ProductionMethod.DECOMPOSE,
						handling,
						constructedProduct.getOperations(),
						productRoute,
						constructedProduct.getViewId() );

				break;
			}
			case OUTSOURCE:
			case STOCK:
			{
				final ProductRoute.Node parentNode = getNodeForProduct( parentProduct, constructedProduct, productRoutes );

				final List< Operation > operations = constructedProduct.getOperations();
				final Integer viewId = constructedProduct.getViewId();

				productionDataBuilder.addProduct( ( parentProduct != null ) ? parentProduct.getProduct() : null, parentNode, product, productionMethod, handling, operations, null, viewId );

				break;
			}
			case REMOVE:
			{
				/* Nothing is added for products just removed. */
				break;
			}
			default:
			{
				throw new AssertionError( "Production method should not appear in construction model: " + productionMethod );
			}
		}
	}

	/**
	 * Return a node for a product that is the parent of the specified product.
	 *
	 * @param parentProduct The {@link ConstructedProduct} containing the {@link ProductRoute.Node}.
	 * @param product       For which node is searched.
	 * @param productRoutes Routes that have been calculated for the production model.
	 * @return {@link ProductRoute.Node} for the specified product, or {@code null} if no assignable node is found.
	 */
	@SuppressWarnings( "ConstantConditions" )
	@Nullable
	protected ProductRoute.@Nullable Node getNodeForProduct( @Nullable final ConstructedProduct parentProduct,
	                                                         @NotNull final ConstructedProduct product,
	                                                         @NotNull final Map< Product, ProductRoute > productRoutes )
	{
		ProductRoute.Node result;
		if ( parentProduct == null )
		{
			result = null;
			_trace.log( () -> "getNodeForProduct: product=" + product + ", parentProduct=null => " + null + " (no parent)" );
		}
		else
		{
			// A parent without a route, such as a decomposed or removed product, gives no node, so
			// the child is added without a parent node.
			if ( !productRoutes.containsKey( parentProduct.getProduct() ) )
			{
				result = null;
				_trace.log( () -> "getNodeForProduct: product=" + product + ", parentProduct=" + parentProduct + " => " + null + " (no route)" );
			}
			else
			{
				final ProductApplication.Handling handling = getProductHandling( parentProduct, product, productRoutes );

				result = getHandlingNode( parentProduct, handling, productRoutes, product, null );
				_trace.log( () -> "getNodeForProduct: product=" + product + ", parentProduct=" + parentProduct + ", handling=" + handling + " => " + result );
			}
		}

		return result;
	}

	/**
	 * Return handling for the specified product that is added to the specified parent product.
	 *
	 * @param parentProduct    Parent product to which the product is added.
	 * @param product          Product that is added to the parent.
	 * @param productRoutes    Routes that have been calculated for the production model.
	 *
	 * @return Handling to use for the product.
	 */
	@SuppressWarnings( "ConstantConditions" )
	@NotNull
	protected ProductApplication.Handling getProductHandling( @NotNull final ConstructedProduct parentProduct, @NotNull final ConstructedProduct product, @NotNull final Map< Product, ProductRoute > productRoutes )
	{
		// The base version takes the handling from the child product only; the parent and routes
		// are there for subclasses that override this.
		return product.getProduct().getHandling();
	}

	/**
	 * Generate the data for a physical mounting.
	 *
	 * @param physicalMounting Physical mounting to generate data for.
	 * @param productRoutes    Routes that have been calculated for the production model.
	 */
	protected void generateMountingData( @NotNull final PhysicalMounting physicalMounting, @NotNull final Map< Product, ProductRoute > productRoutes )
	{
		_trace.log( () -> "generateMountingData( " + physicalMounting + ", ... )" );

		if ( physicalMounting.isArticleRequired() )
		{
			final ProductApplication.Handling handling = getHardwareHandling( physicalMounting );
			if ( handling != ProductApplication.Handling.REMOVE )
			{
				final ConstructedProduct constructedParentProduct = getParentProduct( physicalMounting );
				final Product parentProduct = ( constructedParentProduct != null ) ? constructedParentProduct.getProduct() : null;

				final ArticleDSO article = physicalMounting.getArticle();
				final Double physicalMeasure = physicalMounting.getMeasure();
				final BigDecimal measure = ( physicalMeasure != null ) ? BigDecimalTools.toBigDecimal( physicalMeasure ) : null;
				final Map< String, String > articleProperties = physicalMounting.getArticleProperties();
				final Integer viewId = physicalMounting.getViewId();

				_trace.log( () -> "generateMountingData: article=" + article.getArticleReference() + ", handling=" + handling + ", product=" + parentProduct + ", measure=" + measure + ", viewId=" + viewId );

				final ProductRoute.Node node;

				final Set< Operation > operations = getConstructionObjectOperations( physicalMounting );
				ProductRoute.Node assignableNode = null;
				// A mounting with its own operations, such as a profile cut, must land on a route
				// node that holds one of those same operations, and the parent product is then
				// required to have a route.
				if ( !operations.isEmpty() )
				{
					final ProductRoute productRoute = productRoutes.get( parentProduct );
					if ( productRoute != null )
					{
						for ( final ProductRoute.Node potentialNode : productRoute.getNodes() )
						{
							// Operation sets are compared by identity, matching the exact
							// operation instances recorded in the preparation phase.
							if ( !Collections.disjoint( operations, potentialNode.getOperations() ) )
							{
								assignableNode = potentialNode;
								break;
							}
						}
					}
					else
					{
						throw new IllegalStateException( "Route for parent product of PhysicalMounting is required. parentProduct=" + parentProduct + ", PhysicalMounting=" + physicalMounting );
					}
				}

				if ( assignableNode != null )
				{
					/* Requires operations... use the associated node. */
					if ( handling != ProductApplication.Handling.DEFAULT )
					{
						_debug.log( () -> "Handling " + handling + " is ignored for " + parentProduct + ", since we have associated operations: " + operations + " for " + physicalMounting );
					}

					node = assignableNode;
				}
				else
				{
					/* Requires no operations... assign by handling. */
					if ( handling == ProductApplication.Handling.SEPARATE )
					{
						if ( !isRemoveSeparateArticles() )
						{
							final ProductionDataBuilder productionDataBuilder = getProductionDataBuilder();
							productionDataBuilder.addRootArticleRequirement( 1, article, measure, articleProperties, viewId );
						}

						return;
					}
					else
					{
						/* Regular hardware, assign based on handling. */
						node = getHandlingNode( constructedParentProduct, handling, productRoutes, null, article );
					}
				}

				// A null node here means the handling produced no node, for example DEFAULT
				// handling without a parent product, so the article goes to the root.
				if ( node != null )
				{
					node.addRequirement( 1, article.getID(), measure, articleProperties, viewId );
				}
				else
				{
					final ProductionDataBuilder productionDataBuilder = getProductionDataBuilder();
					productionDataBuilder.addRootArticleRequirement( 1, article, measure, articleProperties, viewId );
				}
			}
		}
	}

	/**
	 * Directly generate data for a physical screw.
	 *
	 * @param physicalScrew Physical screw to generate data for.
	 * @param productRoutes Routes that have been calculated for the production model.
	 */
	protected void generateScrewData( @NotNull final PhysicalScrew physicalScrew, @NotNull final Map< Product, ProductRoute > productRoutes )
	{
		final ArticleDSO article = physicalScrew.getArticle();

		// Screws without an article or with a negative article ID are ignored.
		if ( ( article != null ) && ( article.getID() >= 0 ) )
		{
			final ConstructedProduct product = getParentProduct( physicalScrew );

			if ( product == null )
			{
				final ProductionDataBuilder productionDataBuilder = getProductionDataBuilder();
				productionDataBuilder.addRootArticleRequirement( 1, article, null, Collections.emptyMap(), physicalScrew.getViewId() );
			}
			else
			{
				final ProductRoute productRoute = productRoutes.get( product.getProduct() );
				if ( productRoute == null )
				{
					throw new IllegalStateException( "Route for parent product of PhysicalScrew is required. parentProduct=" + product + ", screw=" + physicalScrew );
				}

				// Screws always go to the route's default node as a stocked item, whatever their
				// handling; a screw whose parent product has no route is an error.
				final ProductRoute.Node node = productRoute.getDefaultNode( product.getProduct(), null, Product.ProductionMethod.STOCK, article );

				node.addRequirement( 1, article.getID(), null, Collections.emptyMap(), physicalScrew.getViewId() );
			}
		}
	}

	/**
	 * Add any directly linked requirements for the specified product.
	 *
	 * @param product       Generated product for which to add the requirements.
	 * @param productRoute  Production route for the product.
	 * @param productRoutes Routes that have been calculated for the production model.
	 */
	protected void addGeneratedProductMaterialRequirements( @NotNull final ConstructedProduct product, @Nullable final ProductRoute productRoute, @NotNull final Map< Product, ProductRoute > productRoutes )
	{
		// Without a route of its own, the product's requirements go to its parent product, which
		// may itself be null and then sends them to the root.
		final ConstructedProduct targetProduct = ( productRoute != null ) ? product : getParentProduct( product );

		final ProductionDataBuilder productionDataBuilder = getProductionDataBuilder();

		// Requirements come only from direct children, not from deeper descendants.
		final List< MaterialRequirement > requirements =
				product.getChildren().stream()
				       .filter( ConstructionObject::isSelected )
				       .filter( ConstructionRequirement.class::isInstance )
				       .map( ConstructionRequirement.class::cast )
				       .filter( ConstructionObject::isIncluded )
				       .map( ConstructionRequirement::getRequirement )
				       .collect( Collectors.toList() );

		for ( final MaterialRequirement materialRequirement : requirements )
		{
			final ProductApplication.Handling handling = materialRequirement.getHandling();

			/* If explicitly instructed to remove, or if this is separate and instructed to remove separate articles, ignore this requirement. */
			if ( ( handling != ProductApplication.Handling.REMOVE ) && ( ( handling != ProductApplication.Handling.SEPARATE ) || !isRemoveSeparateArticles() ) )
			{
				/* For cut extrusion profiles, prefer the node that also does the cutting. */
				ProductRoute.Node node = null;
				// Profile cuts are matched to the first route node that holds any
				// ProfileCutOperation, so the material ends up where the cut happens; otherwise
				// the node is chosen by handling.
				if ( ( productRoute != null ) && isProfileCut( materialRequirement ) )
				{
					for ( final ProductRoute.Node candidate : productRoute.getNodes() )
					{
						for ( final Operation operation : candidate.getOperations() )
						{
							if ( operation instanceof ProfileCutOperation )
							{
								node = candidate;
								break;
							}
						}

						if ( node != null )
						{
							break;
						}
					}
				}

				/* Add the article requirements to the node or root array. */
				final int quantity = materialRequirement.getQuantity();
				final ArticleDSO article = materialRequirement.getArticle();
				// A measure of exactly 0.0 is passed on as null, meaning no measure.
				final BigDecimal measure = ( materialRequirement.getMeasure() != 0.0 ) ? BigDecimalTools.toBigDecimal( materialRequirement.getMeasure() ) : null;
				final Map< String, String > articleProperties = PropertyTools.toMap( materialRequirement.getProperties() );

				if ( node == null )
				{
					node = getHandlingNode( targetProduct, handling, productRoutes, null, article );
				}

				final String sourceViewId = materialRequirement.getProperties().getProperty( "sourceViewId", "" );
				// An empty or missing sourceViewId gives no view ID; a non-numeric value makes
				// Integer.valueOf throw a NumberFormatException.
				final Integer viewId = sourceViewId.isEmpty() ? null : Integer.valueOf( sourceViewId );

				// A null target product also goes to the root even if a node was found by the
				// profile-cut search.
				if ( ( targetProduct == null ) || ( node == null ) )
				{
					productionDataBuilder.addRootArticleRequirement( quantity, article, measure, articleProperties, viewId );
				}
				else
				{
					node.addRequirement( quantity, materialRequirement.getArticleId(), measure, articleProperties, viewId );
				}
			}
		}
	}

	/**
	 * Finalize the specified {@link ProductRoute}.
	 *
	 * @param productRoute {@link ProductRoute} to finalize.
	 */
	private void finalizeRoute( @NotNull final ProductRoute productRoute )
	{
		final Product product = productRoute.getProduct();

		final List< ProductionDataGeneratorPlugin > plugins = getPlugins();
		for ( final ProductionDataGeneratorPlugin plugin : plugins )
		{
			// A plugin returning false stops the remaining plugins but not the rest of route
			// finalization.
			if ( !plugin.finalizingRoute( this, productRoute ) )
			{
				break;
			}
		}

		/* For each node of the route, check the {@link Resource} and fill out the produced job and material based on the product. */
		for ( final ProductRoute.Node routeNode : productRoute.getNodes() )
		{
			final ResourcePathNode pathNode = routeNode.getPathNode();
			final Resource resource = routeNode.getResource();
			if ( pathNode instanceof ResourcePathItem && resource != null )
			{
				final ResourcePathItem resourceNode = (ResourcePathItem)pathNode;

				/* ALWAYS generate the job data from the populated resource itself.
				 * Use separate lists as to not overwrite setup. */
				final AugmentedList< Operation > generatedOperations = new AugmentedArrayList<>();
				final AugmentedList< MaterialRequirement > generatedRequirements = new AugmentedArrayList<>();
				resource.generateJobData( product, generatedOperations, generatedRequirements );
				routeNode.addOperations( generatedOperations );
				routeNode.addMaterialRequirements( generatedRequirements );

				/* If a job is required, make sure it has an operation and the fixed requirements. */
				if ( routeNode.isJobRequired() )
				{
					/* Verify if there is already an operation to work with. */
					if ( routeNode.getOperations().isEmpty() )
					{
						/* Try to generate an operation from the node. */
						final Operation defaultOperation = resourceNode.getDefaultOperation();
						if ( defaultOperation != null )
						{
							final Operation operation = defaultOperation.createClone( product );
							routeNode.addOperation( operation );
						}
						else
						{
							final Operation operation;
							try
							{
								operation = resource.generateOperation( product );
							}
							catch ( final IllegalStateException e )
							{
								throw new IllegalStateException(
										"Failed to generate operation at " + routeNode +
										" (path=" + resourceNode.getParent().getName() + ", node=" + TextTools.quote( ( !resourceNode.getLabel().isEmpty() ) ? resourceNode.getLabel() : resource.getName() ) + ", #operations=" + routeNode.getOperations().size() + ", #requirements=" + routeNode.getRequirements().size() + ", jobRequired=" + routeNode.isJobRequired() + ", pickGreedily=" + routeNode.isPickGreedily() + ", alwaysCreateJob=" + resourceNode.isAlwaysCreateJob( product ) + ")" +
										": " + e.getMessage(), e );
							}

							routeNode.addOperation( operation );
						}
					}

					/* ALWAYS add in any fixed production requirements for the resource. */
					addMaterialRequirementsForResourcePathItem( productRoute, routeNode, resourceNode );
				}
			}
		}
	}

	/**
	 * Add in any fixed production requirements for the resource.
	 *
	 * @param productRoute {@link ProductRoute} for which requirements are added.
	 * @param routeNode    {@link ProductRoute.Node} of that {@link ProductRoute} for which requirements are added.
	 * @param resourceNode {@link ResourcePathItem} that has the relationship that contains the requirements.
	 */
	private void addMaterialRequirementsForResourcePathItem( @NotNull final ProductRoute productRoute,
	                                                         @NotNull final ProductRoute.Node routeNode,
	                                                         @NotNull final ResourcePathItem resourceNode )
	{
		final Product product = productRoute.getProduct();

		// The routing properties are copied into a new map so that expressions evaluated against
		// the product wrapper cannot change the routing problem's own properties.
		final ExpressionContext productWrapper = new RomObjectExpressionContextWrapper( product, new HashMap<>( productRoute.getRoutingProblem().getRoutingProperties() ) );
		for ( final ResourcePathItemRequirement conditionalRequirement : resourceNode.getRequirements() )
		{
			// An evaluated condition expression takes precedence over the requirement's plain
			// condition check; the same pattern is used for the quantity below.
			final boolean isCondition =
					( conditionalRequirement._condition.isEvaluated() ) ? conditionalRequirement._condition.evaluate( productWrapper ).booleanValue() :
					conditionalRequirement.isCondition( product );
			if ( isCondition )
			{
				final int quantity =
						( conditionalRequirement._quantity.isEvaluated() ) ? conditionalRequirement._quantity.evaluate( productWrapper ).intValue() :
						conditionalRequirement.getQuantity( product );
				// A zero or negative quantity adds nothing, so a condition can effectively be
				// switched off through its quantity expression.
				if ( quantity > 0 )
				{
					final ArticleDSO article = conditionalRequirement.getArticle();
					if ( article != null )
					{
						final double measure = conditionalRequirement.getMeasure( product );

						/* Articles not counted in pieces require a positive measure. */
						if ( "piece".equals( article.getUnitCode() ) || ( measure > 0.0 ) )
						{
							routeNode.addRequirement( quantity, article.getID(),
							                          ( measure > 0.0 ) ? BigDecimalTools.toBigDecimal( measure ) : null,
							                          Collections.emptyMap(), null );
						}
					}
				}
			}
		}
	}

	/**
	 * Get the {@link ConstructedProduct} that is to be used as a parent for a {@link ConstructionObject}. This is the
	 * closest included {@link ConstructedProduct} ancestor with production method NORMAL, unless a product that is
	 * produced independently of its parent is encountered first.
	 *
	 * @param constructionObject {@link ConstructionObject} for which to get the product parent.
	 *
	 * @return Construction object that is to be used as a parent, or {@code null} if none applies.
	 */
	@Nullable
	public ConstructedProduct getParentProduct( @Nullable final ConstructionObject constructionObject )
	{
		ConstructedProduct result = null;

		if ( constructionObject != null )
		{
			// The walk starts at the object itself, but the object is skipped as a candidate
			// parent, so a product never becomes its own parent.
			for ( ConstructionObject co = constructionObject; co != null; co = co.getParent() )
			{
				if ( co instanceof ConstructedProduct )
				{
					/* Bail if the product is not included. */
					if ( !co.isIncluded() )
					{
						break;
					}

					final ConstructedProduct constructedProduct = (ConstructedProduct)co;
					final Product product = constructedProduct.getProduct();

					/* Test if this may be returned as the parent. */
					if ( co != constructionObject )
					{
						// Panels are rejected as ancestors only after the included check, so an
						// excluded panel ancestor ends the search without this assertion.
						if ( co instanceof PhysicalPanel )
						{
							/* Panels must never have physical parts as children. */
							throw new AssertionError( "Panel MUST NOT be the ancestor of a construction object, but it is: construction object = " + constructionObject + ", ancestor construction object = " + co );
						}

						final Product.ProductionMethod productionMethod = constructedProduct.getProductionMethod();
						if ( productionMethod == Product.ProductionMethod.NORMAL )
						{
							/* A normally produced product is used as the parent. */
							result = constructedProduct;
							break;
						}

						// DECOMPOSE and REMOVE ancestors are passed over so their contents attach
						// to a higher NORMAL product; OUTSOURCE or STOCK products are not expected
						// as ancestors here.
						if ( ( productionMethod != Product.ProductionMethod.DECOMPOSE ) && ( productionMethod != Product.ProductionMethod.REMOVE ) )
						{
							throw new AssertionError( "Production method should not appear in construction model: " + productionMethod );
						}
					}

					/* If this product is produced independent of its parent, its children cannot have any parent at all. */
					final ProductProductionSettings productProductionSettings = getProductProductionSettings( product );
					if ( ( productProductionSettings != null ) && productProductionSettings.isProduceIndependentlyOfParent() )
					{
						/* Return no parent. */
						break;
					}
				}
			}
		}

		/* Return the found parent. */
		final ConstructedProduct finalResult = result;
		_trace.log( () -> "getParentConstructedProduct( " + constructionObject + " ) => " + finalResult );
		return result;
	}

	/**
	 * Return the relevant production route node.
	 *
	 * @param product                 Parent of the resource for which to get production route node.
	 * @param handling                Handling for the requirement.
	 * @param productRoutes           Routes that have been calculated for the production model.
	 * @param subAssembly             Sub-assembly product if directly related, or {@code null} if unrelated to a sub-assembly product.
	 * @param requiredArticle         Article that is a required precursor for the assignment, or {@code null} if none.
	 * @return Route node to which the resource can be assigned.
	 */
	@SuppressWarnings( "ConstantConditions" )
	@Nullable
	protected ProductRoute.@Nullable Node getHandlingNode( @Nullable final ConstructedProduct product,
	                                                       @NotNull final ProductApplication.Handling handling,
	                                                       @NotNull final Map< Product, ProductRoute > productRoutes,
	                                                       @Nullable final ConstructedProduct subAssembly,
	                                                       @Nullable final ArticleDSO requiredArticle )
	{
		final ProductRoute.Node result;

		// REMOVE and SEPARATE never get a node, and DEFAULT without a product falls back to no
		// node so the caller can add the requirement to the root; every other handling requires
		// both a product and its route.
		if ( ( handling == ProductApplication.Handling.REMOVE ) || ( handling == ProductApplication.Handling.SEPARATE ) || ( ( handling == ProductApplication.Handling.DEFAULT ) && ( product == null ) ) )
		{
			result = null;
		}
		else
		{
			if ( product == null )
			{
				throw new IllegalStateException( "Handling " + handling + " is not possible without a product" );
			}

			final ProductRoute productRoute = productRoutes.get( product.getProduct() );
			if ( productRoute == null )
			{
				throw new IllegalStateException( "Handling " + handling + " is not possible without route for parent product " + product.getProduct() + " with production method " + product.getProductionMethod() );
			}

			final Product subAssemblyProduct = ( subAssembly != null ) ? subAssembly.getProduct() : null;
			// Without a sub-assembly, the lookup is done as if a stocked item were being placed.
			final Product.ProductionMethod subAssemblyProductionMethod = ( subAssembly != null ) ? subAssembly.getProductionMethod() : Product.ProductionMethod.STOCK;

			switch ( handling )
			{
				case PICK:
					result = productRoute.getAssignmentNode( product.getProduct(), PickingResource.class, subAssemblyProduct, subAssemblyProductionMethod, requiredArticle );
					break;
				case ASSEMBLE:
					result = productRoute.getAssignmentNode( product.getProduct(), AssemblyResource.class, subAssemblyProduct, subAssemblyProductionMethod, requiredArticle );
					break;
				case PACKAGE:
					result = productRoute.getAssignmentNode( product.getProduct(), PackagingResource.class, subAssemblyProduct, subAssemblyProductionMethod, requiredArticle );
					break;
				case COLLECT:
					result = productRoute.getAssignmentNode( product.getProduct(), CollectResource.class, subAssemblyProduct, subAssemblyProductionMethod, requiredArticle );
					break;

				case DEFAULT:
					result = productRoute.getDefaultNode( product.getProduct(), subAssemblyProduct, subAssemblyProductionMethod, requiredArticle );
					break;

				// Handlings without a branch above yield null, which the check below turns into an
				// exception.
				default:
					result = null;
					break;
			}

			// Once a product and route are present, not finding a node is treated as an error
			// instead of silently falling back to the root.
			if ( result == null )
			{
				throw new IllegalStateException(
						"Did not find node for '" + handling + "' handling" + ( ( subAssembly != null ) ? " of " + subAssembly : requiredArticle != null ? " of " + requiredArticle.getDebugReference() : "" ) + " in " + productRoute );
			}
		}

		_trace.log( () -> "getHandlingNode( " + product + ", " + handling + ", " + subAssembly + ", ... ) => " + result );
		return result;
	}

	/**
	 * Search logic for the best pick node for a pick operation associated with a required resource.
	 */
	@NotNull
	private static final List< BiPredicate< ProductRoute.Node, Collection< String > > > PICK_NODE_MATCH_LEVELS = Arrays.asList(
			( node, availableResources ) -> {
				final String resourceName = node.getResourceName();
				return ( resourceName != null ) &&
				       availableResources.contains( resourceName ) &&
				       ( node.isPickGreedily() || node.isJobRequired() );
			},
			( node, availableResources ) -> {
				final String resourceName = node.getResourceName();
				return ( resourceName != null ) &&
				       availableResources.contains( resourceName );
			},

			( node, availableResources ) -> {
				final Resource resource = node.getResource();
				return ( resource instanceof PickingResource ) &&
				       !resource.isRequireStockLocation() &&
				       ( node.isPickGreedily() || node.isJobRequired() );
			},
			( node, availableResources ) -> {
				final Resource resource = node.getResource();
				return ( resource instanceof PickingResource ) &&
				       !resource.isRequireStockLocation();
			}
	);

	/**
	 * Adds a requirement to the best pick node at or before the specified node in {@link ProductRoute#getNodes()}.
	 * Each level of {@link #PICK_NODE_MATCH_LEVELS} is tried in turn, searching backwards from the specified node;
	 * if no node matches, the specified node itself is used.
	 *
	 * @param node               Production route node in which the current requirement is presently set,
	 *                           but where it may need a pick requirement assigned ahead of its first occurrence.
	 * @param quantity           Quantity of the article.
	 * @param articleId          ID of the article to pick.
	 * @param measurement        Measurement of the article.
	 * @param articleProperties  Properties of the article.
	 * @param viewId             View ID, or {@code null}.
	 */
	public void pickAtOrBefore( @NotNull final ProductRoute.Node node,
	                            final int quantity,
	                            final int articleId,
	                            @Nullable final BigDecimal measurement,
	                            @NotNull final Map< String, String > articleProperties,
	                            @Nullable final Integer viewId )
	{
		_trace.log( () -> "pickAtOrBefore( " + node + ", " + quantity + ", " + articleId + ", " + measurement + ", " + articleProperties + ", " + viewId + " )" );

		/* Get available resources so the correct one can be picked. */
		final ResourceProvider resourceProvider = getResourceProvider();
		final AvailableResourcesProvider availableResourcesProvider = resourceProvider.getResource( AvailableResourcesProvider.class );
		final Set< String > availableResources = availableResourcesProvider.getAvailableResourcesByArticleId( articleId );

		/* Iterate through the match levels, to find what resource has available stock of the article. */
		final ProductRoute route = node.getRoute();
		final List< ProductRoute.Node > nodes = route.getNodes();
		// If the node is not in its own route, indexOf returns -1, every search loop is empty and
		// the requirement stays on the node itself.
		final int requirementNodeIndex = nodes.indexOf( node );

		/* Fall back directly to the current node. */
		ProductRoute.Node pickNode = node;

		/* Search to find a better node. */
		level:
		for ( final BiPredicate< ProductRoute.Node, Collection< String > > predicate : PICK_NODE_MATCH_LEVELS )
		{
			/* Go through the nodes before this requirement. */
			for ( int i = requirementNodeIndex; i >= 0; i-- )
			{
				/* Note that i might not be a usable resource node. */
				final ProductRoute.Node candidateNode = nodes.get( i );

				if ( predicate.test( candidateNode, availableResources ) )
				{
					pickNode = candidateNode;
					break level;
				}
			}
		}

		/* Pick the article from the pickNode. */
		pickNode.addRequirement( quantity, articleId, measurement, articleProperties, viewId );
	}
}
