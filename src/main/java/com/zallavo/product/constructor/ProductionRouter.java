package com.zallavo.product.constructor;

import ab.j3d.Vector3D;

import com.zallavo.commons.ConfigurationException;
import com.zallavo.commons.IndentTools;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.factory.rom.CNCMachineResource;
import com.zallavo.factory.rom.CutterResource;
import com.zallavo.factory.rom.Factory;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.factory.rom.Resource;
import com.zallavo.factory.rom.ResourcePath;
import com.zallavo.factory.rom.ResourcePathBuffer;
import com.zallavo.factory.rom.ResourcePathDecision;
import com.zallavo.factory.rom.ResourcePathItem;
import com.zallavo.factory.rom.ResourcePathItemOperation;
import com.zallavo.factory.rom.ResourcePathNode;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.ZallavoRomReflectionHelper;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelMold;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductWrapper;
import com.zallavo.product.rom.ProductionPreparationFailedException;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.propertyeditors.expression.SimpleExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.RomObjectExpressionContextWrapper;
import com.rentario.rom.RomReflectionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Production router that assigns routes to collections of products.
 */
public class ProductionRouter
{
	private static final ClassLogger LOG = ClassLogger.getFor( ProductionRouter.class );

	/**
	 * Trace logging enabled ({@link ClassLogger#isTraceEnabled()}).
	 */
	private final boolean _trace = LOG.isTraceEnabled();

	/**
	 * Debug logging enabled ({@link ClassLogger#isDebugEnabled()}).
	 */
	private final boolean _debug = LOG.isDebugEnabled();

	/**
	 * Production configuration.
	 */
	@NotNull
	private final ProductionSettings _productionSettings;

	/**
	 * Factory with routes to route along.
	 */
	@NotNull
	private final Factory _factory;

	/**
	 * Provider for resources.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * If set, only the first valid path is considered for each product.
	 */
	private boolean _firstMatchOnly = true;

	/**
	 * Initialize routing for specific production configuration.
	 *
	 * @param productionSettings Production configuration to use.
	 * @param factory            Factory with routes to route along.
	 * @param resourceProvider   Provider for any resources.
	 */
	public ProductionRouter( @NotNull final ProductionSettings productionSettings, @NotNull final Factory factory, @NotNull final ResourceProvider resourceProvider )
	{
		_productionSettings = productionSettings;
		_factory = factory;
		_resourceProvider = resourceProvider;
	}

	/**
	 * @return Production configuration in which routes should be found.
	 */
	@NotNull
	protected ProductionSettings getProductionSettings()
	{
		return _productionSettings;
	}

	/**
	 * @return Factory with routes to route along.
	 */
	@NotNull
	protected Factory getFactory()
	{
		return _factory;
	}

	/**
	 * @return Provider for resources.
	 */
	@NotNull
	protected ResourceProvider getResourceProvider()
	{
		return _resourceProvider;
	}

	/**
	 * @return If {@code true}, only the first valid path is considered for
	 * each product.
	 */
	public boolean isFirstMatchOnly()
	{
		return _firstMatchOnly;
	}

	/**
	 * Sets whether only the first valid path should be considered.
	 *
	 * @param firstMatchOnly If {@code true}, only the first valid path is
	 *                       considered for each product.
	 */
	public void setFirstMatchOnly( final boolean firstMatchOnly )
	{
		_firstMatchOnly = firstMatchOnly;
	}

	/**
	 * Get route for a product.
	 *
	 * @param product Product to get route for.
	 *
	 * @return Route for the product; {@code null} if no route could be found.
	 *
	 * @throws ProductionPreparationFailedException If the product production is not ready; exception message contains
	 * messages.
	 */
	@Nullable
	public ProductRoute routeProduct( @NotNull final Product product ) throws ProductionPreparationFailedException
	{
		return routeProduct( product, Product.ProductionMethod.NORMAL, product.getGeneratedOperations(), Collections.emptyMap() );
	}

	/**
	 * Get route for a product.
	 *
	 * @param product           Product to get route for.
	 * @param productionMethod  Method by which production is to take place.
	 * @param operations        Operations to perform.
	 * @param routingProperties Additional properties to be used as global
	 *                          variables when evaluating filter expressions.
	 *
	 * @return Route for the product; {@code null} if no route could be found.
	 *
	 * @throws ProductionPreparationFailedException If the product production is not ready; exception message contains
	 * messages.
	 */
	@Nullable
	public ProductRoute routeProduct( @NotNull final Product product, @NotNull Product.ProductionMethod productionMethod, @NotNull final Collection<Operation> operations, @NotNull final Map<String, Object> routingProperties )
	throws ProductionPreparationFailedException
	{
		if ( _debug ) LOG.debug( "routeProduct( " + product + ", Operation[" + operations.size() + "] )" );

		final ProductionRoutingProblem problem = createProblemForProduct( product, productionMethod, operations );
		problem.setRoutingProperties( routingProperties );

		final Map<ProductionRoutingProblem,List<ProductRoute>> solutions = solve( Collections.singleton( problem ) );

		final List<ProductRoute> productRoutes = solutions.get( problem );
		// Only the first route of the solution is returned; a problem that got no path yields
		// null.
		return ( ( productRoutes != null ) && !productRoutes.isEmpty() ) ? productRoutes.get( 0 ) : null;
	}

	/**
	 * Find routes for multiple products.
	 *
	 * @param productOperations        Map of products with the operations for which routes should be found.
	 * @param productProductionMethod  Function that produces the production method for the specified item.
	 * @param productRoutingProperties Function that provides additional properties to use when routing a particular
	 *                                 product; may return {@code null}.
	 *
	 * @return Map containing a route for each routed problem.
	 *
	 * @throws ProductionPreparationFailedException If the product production is not ready; exception message contains
	 * messages.
	 */
	@NotNull
	public Map<ProductionRoutingProblem,List<ProductRoute>> routeProducts( @NotNull final Map<? extends Product,? extends Collection<Operation>> productOperations, @NotNull final Function<Product, Product.ProductionMethod> productProductionMethod, @NotNull final Function<Product, Map<String, Object>> productRoutingProperties )
	throws ProductionPreparationFailedException
	{
		final Collection<ProductionRoutingProblem> routingProblems = new ArrayList<>( productOperations.size() );
		for ( final Map.Entry<? extends Product, ? extends Collection<Operation>> entry : productOperations.entrySet() )
		{
			final Product product = entry.getKey();
			final ProductionRoutingProblem problem = createProblemForProduct( product, productProductionMethod.apply( product ), entry.getValue() );
			final Map<String, Object> routingProperties = productRoutingProperties.apply( product );
			// A null result from the function keeps the problem's existing routing properties.
			if ( routingProperties != null )
			{
				problem.setRoutingProperties( routingProperties );
			}
			routingProblems.add( problem );
		}

		return solve( routingProblems );
	}

	/**
	 * Create {@link ProductionRoutingProblem} for a product.
	 *
	 * @param product          Product to create problem for.
	 * @param productionMethod Method by which production is to take place.
	 * @param operations       Operations to perform.
	 *
	 * @return Routing problem for the specified (product, productionMethod, operations) tuple.
	 */
	@NotNull
	public ProductionRoutingProblem createProblemForProduct( @NotNull final Product product, @NotNull final Product.ProductionMethod productionMethod, @NotNull final Collection<Operation> operations )
	{
		if ( _trace ) LOG.trace( "createProblemForProduct( " + product + ", Operation[" + operations.size() + "] )" );

		final ResourceProvider resourceProvider = getResourceProvider();
		final ProductConstructorPlugin productConstructorPlugin = ProductConstructorPluginTools.getProductConstructorPlugin( resourceProvider, product );
		final ProductionRoutingProblem result = productConstructorPlugin.prepareForRouting( resourceProvider, getProductionSettings(), product, productionMethod, operations );
		if ( _trace ) LOG.trace( "createProblemForProduct: productConstructorPlugin=" + productConstructorPlugin + " => " + result );

		return result;
	}

	/**
	 * Solve routing problems by finding a path for each problem and creating
	 * the route along that path.
	 *
	 * @param problems Problems to solve.
	 *
	 * @return Map of found solutions for the {@code problems}.
	 *
	 * @throws ProductionPreparationFailedException If the product production is not ready; exception message contains messages.
	 */
	@NotNull
	public Map<ProductionRoutingProblem,List<ProductRoute>> solve( @NotNull final Collection<ProductionRoutingProblem> problems )
	throws ProductionPreparationFailedException
	{
		final Map<ProductionRoutingProblem,ResourcePath> productPaths = findPaths( problems );

		// Identity maps key results by problem instance, so two problems that compare equal still
		// get separate entries.
		final Map<ProductionRoutingProblem, List<ProductRoute>> result = new IdentityHashMap<>();
		for ( final Map.Entry<ProductionRoutingProblem, ResourcePath> pathEntry : productPaths.entrySet() )
		{
			final ProductionRoutingProblem problem = pathEntry.getKey();
			final ResourcePath path = pathEntry.getValue();

			// This rebuilds the route on the chosen path with a fresh copy of the operations. It
			// matches the trial run in isValidPath only if evaluating along the path gives the
			// same result both times.
			final ProductRoute productRoute = createRoute( problem, path );
			result.put( problem, Collections.singletonList( productRoute ) );
		}

		return result;
	}

	/**
	 * Find compatible routes for each element in {@code products}.
	 *
	 * @param problems Problems to solve; each specifying a product and operations that must be performed.
	 *
	 * @return Map of product to a (hopefully decent) route.
	 *
	 * @throws ProductionPreparationFailedException If the product production is not ready; exception message contains messages.
	 */
	@NotNull
	private Map<ProductionRoutingProblem, ResourcePath> findPaths( @NotNull final Collection<ProductionRoutingProblem> problems )
	throws ProductionPreparationFailedException
	{
		final Factory factory = getFactory();

		/*
		 * Get list of routes to search.
		 */
		final List<ResourcePath> resourcePaths = new ArrayList<>( factory.getResourcePaths() );
		// Disabled paths are removed before the index-aligned pathUsages array is sized, so the
		// indexes in that array match this filtered list.
		resourcePaths.removeIf( ResourcePath::isDisabled );

		if ( resourcePaths.isEmpty() )
		{
			throw new ProductionPreparationFailedException( "Factory has no (enabled) routes!" );
		}

		final boolean firstMatchOnly = isFirstMatchOnly();

		final Map<ProductionRoutingProblem, ResourcePath> result = new IdentityHashMap<>();

		final Map<ProductionRoutingProblem, List<ResourcePath>> possiblePathsPerProduct = new IdentityHashMap<>();
		// This counts, for each path, how many problems it is valid for. It is later used to
		// prefer paths that are shared by many products.
		final int[] pathUsages = new int[ resourcePaths.size() ];

		for ( final ProductionRoutingProblem problem : problems )
		{
			final Product product = problem.getProduct();
			final List<Operation> operations = problem.getOperations();

			if ( _trace ) LOG.trace( "findPaths: " + problem + ", product=" + product + ", operations=Operation[" + operations.size() + "]" );

			/*
			 * Look for suitable routes.
			 */
			final List<ResourcePath> possiblePaths = new ArrayList<>();
			for ( int pathIndex = 0; pathIndex < resourcePaths.size(); pathIndex++ )
			{
				final ResourcePath path = resourcePaths.get( pathIndex );

				if ( isValidPath( problem, path ) )
				{
					pathUsages[ pathIndex ]++;
					possiblePaths.add( path );
					// In first-match mode each problem keeps only its first valid path, so the
					// usage-based choice below has a single candidate per problem.
					if ( firstMatchOnly )
					{
						break;
					}
				}
			}

			/*
			 * Fail when operations are prescribed but no route can be found.
			 */
			if ( possiblePaths.isEmpty() && !operations.isEmpty() )
			{
				final StringBuilder message = new StringBuilder();
				message.append( "Failed to route product " ).append( product ).append( " of type '" ).append( product.getType() ).append( "'." );

				appendRoutingDetails( message, problem, resourcePaths );

				final ProductionPreparationFailedException exception = new ProductionPreparationFailedException( message.toString() );
				if ( LOG.isDebugEnabled() )
				{
					LOG.debug( "Failed to route " + product, exception );
				}
				throw exception;
			}

			/*
			 * Debug output.
			 */
			if ( _trace )
			{
				final StringBuilder sb = new StringBuilder();
				sb.append( "Details for " ).append( product ).append( " routing:\n" );
				// This underlines the header line with dashes. The width is the header length
				// minus its trailing newline.
				TextTools.appendFixed( sb, "", sb.length() - 1, false, '-' );
				appendRoutingDetails( sb, problem, resourcePaths );
				LOG.trace( sb.toString() );
			}

			if ( !possiblePaths.isEmpty() )
			{
				possiblePathsPerProduct.put( problem, possiblePaths );
			}
		}

		/*
		 * Try to find routes that allow for maximum re-use.
		 */
		for ( final Map.Entry<ProductionRoutingProblem, List<ResourcePath>> productRoutesEntry : possiblePathsPerProduct.entrySet() )
		{
			final ProductionRoutingProblem problem = productRoutesEntry.getKey();

			ResourcePath bestPath = null;
			int bestPathUsage = 0;

			for ( final ResourcePath possiblePath : productRoutesEntry.getValue() )
			{
				// indexOf is a linear search for each candidate, so choosing paths costs about
				// problems × paths².
				final int pathUsage = pathUsages[ resourcePaths.indexOf( possiblePath ) ];
				// The first candidate is always taken. A later candidate replaces it only when its
				// usage count is strictly higher, so ties keep the earlier path in factory order.
				if ( ( bestPath == null ) || ( pathUsage > bestPathUsage ) )
				{
					bestPath = possiblePath;
					bestPathUsage = pathUsage;
				}
			}
			result.put( problem, bestPath );
		}

		return result;
	}

	/**
	 * Check if a particular path is valid for a product.
	 *
	 * @param routingProblem Routing problem to which {@code path} should be applied.
	 * @param path          Path to try.
	 *
	 * @return {@code true} if the path may be used; {@code false} otherwise.
	 */
	private boolean isValidPath( final ProductionRoutingProblem routingProblem, @NotNull final ResourcePath path )
	{
		boolean result = false;
		final Product product = routingProblem.getProduct();
		// A copy is used so the trial route does not change the problem's own operation list; the
		// LinkedHashSet also keeps order and drops duplicates.
		final Collection<Operation> todo = new LinkedHashSet<>( routingProblem.getOperations() );
		final ExpressionContext productWrapper = new RoutingProductWrapper( product, todo, routingProblem.getRoutingProperties() );

		// A path whose product filter rejects the product is not traversed. Otherwise a trial
		// route is built on a copy of the operations, and the path is valid only if every
		// operation, including follow-ups added along the way, was consumed.
		if ( path._productFilter.evaluate( productWrapper ) )
		{
			createRoute( routingProblem, path, todo );
			result = todo.isEmpty();
		}

		return result;
	}

	/**
	 * Create {@link ProductRoute} for this product using the specified path.
	 *
	 * @param routingProblem Routing problem to which this route should hold a solution.
	 * @param path          The path to use.
	 *
	 * @return The route for this product using {@code path}.
	 */
	@NotNull
	private ProductRoute createRoute( final ProductionRoutingProblem routingProblem, @NotNull final ResourcePath path )
	{
		final Collection<Operation> operationsToDo = new LinkedHashSet<>( routingProblem.getOperations() );
		final ProductRoute result = createRoute( routingProblem, path, operationsToDo );

		if ( !operationsToDo.isEmpty() )
		{
			// This is a safety check: paths reach this point only after isValidPath reported that
			// they consume all operations.
			throw new IllegalStateException( "Path '" + path.getName() + "' is not suitable, because " + operationsToDo.size() + " operation(s) can not be performed" );
		}

		return result;
	}

	/**
	 * Create {@link ProductRoute} for this product using the specified path. The operations that can be applied by any
	 * resource are removed from the {@code operations}, leaving operations not performed (for any reason) behind when
	 * the function returns.
	 *
	 * @param routingProblem     Routing problem to which this route should hold a solution.
	 * @param resourcePath       The path to use.
	 * @param operations         Operations to be performed. Performed operations are removed and operations added
	 *                           along the path are appended, so the operations that could not be performed remain.
	 *
	 * @return The route for this product using {@code path}.
	 */
	@NotNull
	private ProductRoute createRoute( @NotNull final ProductionRoutingProblem routingProblem, @NotNull final ResourcePath resourcePath, @NotNull final Collection<Operation> operations )
	{
		final Product product = routingProblem.getProduct();
		final ExpressionContext productWrapper = new RoutingProductWrapper( product, operations, routingProblem.getRoutingProperties() );
		final ProductRoute result = new ProductRoute( routingProblem, resourcePath, getResourceProvider() );

		final Map<ResourcePathNode, Object> previousNodeState = new IdentityHashMap<>();

		// Traversal starts at the first item of the path and follows next, yes or no links until
		// one of them is null, which marks the end of the path.
		ResourcePathNode node = resourcePath.getItems().getFirst();
		while ( node != null )
		{
			// This is checked before the node is added to the route, so a cycle that makes no
			// progress fails with a ConfigurationException instead of growing the route forever.
			detectInfiniteLoop( product, node, operations, previousNodeState );

			final ProductRoute.Node routeNode = result.addNode( node );

			if ( node instanceof ResourcePathDecision )
			{
				final ResourcePathDecision decision = (ResourcePathDecision)node;

				final Expression question = decision._question.getExpression();
				final boolean answer;
				try
				{
					// A decision with no question always takes the yes branch. Evaluation failures
					// are rethrown with the decision label so the misconfigured node can be found.
					answer = ( question == null ) || Expression.toBoolean( question.evaluate( productWrapper ) );
				}
				catch ( final RuntimeException e )
				{
					throw new RuntimeException( "Failed to evaluate question '" + decision.getLabel() + "': " + e.getMessage(), e );
				}

				node = answer ? decision.getYesNode() : decision.getNoNode();
			}
			else if ( node instanceof ResourcePathItem )
			{
				final ResourcePathItem resourceNode = (ResourcePathItem)node;
				final AugmentedList<Resource> resources = resourceNode.getResources();
				// A resource item with no resources adds no resource or operations to its route
				// node and only advances to the next node.
				if ( !resources.isEmpty() )
				{
					// When no resource can perform any operation, the first resource is still
					// assigned. A later resource replaces the current choice only when it handles
					// strictly more operations, so ties go to the earlier resource.
					Resource bestResource = resources.get( 0 );
					AugmentedList<Operation> bestOperations = new AugmentedArrayList<>( 0 );
					for ( final Resource resource : resources )
					{
						final AugmentedList<Operation> possibleOperations = getPossibleOperations( routingProblem, resourceNode, resource, operations );
						if ( possibleOperations.size() > bestOperations.size() )
						{
							bestResource = resource;
							bestOperations = possibleOperations;
						}
					}

					routeNode.setResource( bestResource );
					routeNode.addOperations( bestOperations );
					// Performed operations are removed before the follow-up operations are added,
					// so a follow-up equal to a performed operation is still kept as pending.
					operations.removeAll( bestOperations );
					operations.addAll( bestResource.generateFollowingOperations( product, bestOperations ) );

					// Node operation actions run after resource selection, so they see the job
					// contents and remaining operations produced by that selection.
					resourceNode.getOperations().forEach( nodeOperation -> processNodeOperation( routeNode, nodeOperation, product, productWrapper, operations ) );
				}

				node = resourceNode.getNextNode();
			}
			else if ( node instanceof ResourcePathBuffer )
			{
				node = ( (ResourcePathBuffer)node ).getNextNode();
			}
			else
			{
				throw new AssertionError( "Unsupported node type: " + node );
			}
		}

		return result;
	}

	/**
	 * Process {@link ResourcePathItemOperation} while creating a route.
	 *
	 * @param routeNode            Route node to adjust.
	 * @param nodeOperation        Operation to process for the route node.
	 * @param product              Product for which the operations are being routed.
	 * @param productWrapper       Product wrapper to use for evaluating conditions.
	 * @param remainingOperations  Operations that remain to be planned; may be adjusted by the node operation.
	 */
	private void processNodeOperation( @NotNull final ProductRoute.Node routeNode, @NotNull final ResourcePathItemOperation nodeOperation, @NotNull final Product product, @NotNull final ExpressionContext productWrapper, @NotNull final Collection<Operation> remainingOperations )
	{
		final ResourcePathItemOperation.Action action = nodeOperation.getAction();
		final ResourcePathItemOperation.JobState jobState = nodeOperation.getJobState();
		final BooleanValue condition = nodeOperation._condition;

		// REQUIRED applies only when the node needs a job, NOT_REQUIRED applies only when it does
		// not, and any other job state always applies.
		if ( ( ( jobState == ResourcePathItemOperation.JobState.REQUIRED ) ? routeNode.isJobRequired() : ( ( jobState != ResourcePathItemOperation.JobState.NOT_REQUIRED ) || !routeNode.isJobRequired() ) ) )
		{
			if ( action == ResourcePathItemOperation.Action.ADD_TO_JOB )
			{
				final Operation operation = nodeOperation.getOperation();
				if ( ( operation != null ) && condition.evaluate( productWrapper ) )
				{
					routeNode.addOperation( createNodeOperation( nodeOperation, product, productWrapper ) );
				}
			}
			else if ( action == ResourcePathItemOperation.Action.ADD_AFTER_JOB )
			{
				final Operation operation = nodeOperation.getOperation();
				if ( ( operation != null ) && condition.evaluate( productWrapper ) )
				{
					remainingOperations.add( createNodeOperation( nodeOperation, product, productWrapper ) );
				}
			}
			else if ( action == ResourcePathItemOperation.Action.INCLUDE_IN_JOB )
			{
				final SimpleExpressionContext operationContext = new SimpleExpressionContext( productWrapper );
				final Iterator<Operation> it = remainingOperations.iterator();
				while ( it.hasNext() )
				{
					final Operation operation = it.next();
					// The globals are rebound for each operation. "operations" reflects the job
					// contents as they are at that moment, including operations moved in earlier
					// in this loop.
					operationContext.addGlobal( "operation", operation );
					operationContext.addGlobal( "operations", routeNode.getOperations() );
					if ( Expression.toBoolean( condition.evaluate( operationContext ) ) )
					{
						// Removal goes through the iterator so the collection being iterated can
						// be changed safely during the loop.
						it.remove();
						routeNode.addOperation( operation );
					}
				}
			}
			else
			{
				final SimpleExpressionContext operationContext = new SimpleExpressionContext( productWrapper );

				// REMOVE_FROM_AND_AFTER_JOB runs both blocks in turn, first on the job and then on
				// the remaining operations.
				if ( ( action == ResourcePathItemOperation.Action.REMOVE_FROM_JOB ) || ( action == ResourcePathItemOperation.Action.REMOVE_FROM_AND_AFTER_JOB ) )
				{
					final Iterator<Operation> it = routeNode.getOperations().iterator();
					while ( it.hasNext() )
					{
						final Operation operation = it.next();
						operationContext.addGlobal( "operation", operation );
						if ( Expression.toBoolean( condition.evaluate( operationContext ) ) )
						{
							it.remove();
						}
					}
				}

				if ( ( action == ResourcePathItemOperation.Action.REMOVE_AFTER_JOB ) || ( action == ResourcePathItemOperation.Action.REMOVE_FROM_AND_AFTER_JOB ) )
				{
					final Iterator<Operation> it = remainingOperations.iterator();
					while ( it.hasNext() )
					{
						final Operation operation = it.next();
						operationContext.addGlobal( "operation", operation );
						if ( Expression.toBoolean( condition.evaluate( operationContext ) ) )
						{
							it.remove();
						}
					}
				}
			}
		}
	}

	/**
	 * Create cloned operation and process operation properties in the clone.
	 *
	 * @param operation      Operation to create clone for; the template in
	 *                       the {@link ResourcePath} containing the operation.
	 * @param product        Product for which operations should be created.
	 * @param productWrapper Product wrapper to use for evaluating operation
	 *                       properties.
	 *
	 * @return Clone of {@code operation} to be applied to the product.
	 */
	@NotNull
	private static Operation createNodeOperation( @NotNull final ResourcePathItemOperation operation, @NotNull final Product product, @NotNull final ExpressionContext productWrapper )
	{
		final RomReflectionHelper reflectionHelper = new ZallavoRomReflectionHelper( (ZallavoRomModel)product.getROM() );
		reflectionHelper.setExpressionContext( productWrapper );

		final Operation result = operation.getOperation().createClone( product );
		operation.getOperationProperties().forEach(
			property -> reflectionHelper.setProperty( result, property.getName(), property.getPropertyValue( productWrapper ), false, "" )
		);
		return result;
	}

	/**
	 * Find operations for an item and product that has not yet been processed.
	 *
	 * @param routingProblem Routing problem being solved.
	 * @param resourceNode   Resource node to check against.
	 * @param resource       Resource to check.
	 * @param operations     Operations that are still to be performed. Note
	 *                       if any of these operations depends on a
	 *                       different operation that is still pending, than
	 *                       it is excluded.
	 *
	 * @return Operations that can be performed at the resource.
	 */
	protected static AugmentedList<Operation> getPossibleOperations( @NotNull final ProductionRoutingProblem routingProblem, @NotNull final ResourcePathItem resourceNode, @NotNull final Resource resource, @NotNull final Collection<Operation> operations )
	{
		final AugmentedList<Operation> result = new AugmentedArrayList<>();

		final Product product = routingProblem.getProduct();

		if ( !operations.isEmpty() && resource.supportsProduct( product ) )
		{
			final Collection<Operation> candidates = new LinkedHashSet<>( operations );

			// The loop repeats while the previous pass removed a candidate. Each pass removes at
			// most one operation and then restarts the scan, because removing inside the for-each
			// would otherwise invalidate its iterator. The starting value 0 means the first pass
			// always runs, since candidates is non-empty here.
			int previousNumberOfCandidates = 0;
			while ( previousNumberOfCandidates != candidates.size() )
			{
				previousNumberOfCandidates = candidates.size();

				for ( final Operation operation : candidates )
				{
					boolean foundDependencyProblem = false;

					for ( final Operation dependency : routingProblem.getOperationDependencies( operation ) )
					{
						// A dependency blocks an operation only while it is still pending and has
						// not already been accepted at this resource. Dependencies outside the
						// pending set count as done, so an operation whose dependency was accepted
						// earlier in this call can follow it at the same resource.
						if ( operations.contains( dependency ) && !result.contains( dependency ) )
						{
							foundDependencyProblem = true;
							break;
						}
					}

					if ( !foundDependencyProblem )
					{
						// An inclusion filter match accepts the operation even when the resource
						// does not support it. Otherwise the resource must support the operation
						// and the node's operation filter must pass.
						if ( resourceNode.isOperationInclusionFilter( operation ) || ( ( resource.supportsOperation( product, operation ) && resourceNode.isOperationFilter( operation ) ) ) )
						{
							result.add( operation );
						}
						// Operations with no blocking dependency leave the candidate set whether
						// or not they were accepted, so each operation is decided once. Operations
						// still blocked when a pass removes nothing remain unresolved and are left
						// out of the result.
						candidates.remove( operation );
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Dump routing details to a string.
	 *
	 * @param sb              Buffer to add details to.
	 * @param problem         Problem to solve.
	 * @param availablePaths  Paths that can be used.
	 */
	private void appendRoutingDetails( @NotNull final StringBuilder sb, @NotNull final ProductionRoutingProblem problem, @NotNull final Collection<ResourcePath> availablePaths )
	{
		if ( availablePaths.isEmpty() )
		{
			sb.append( " There are no available production paths!" );
		}

		final Product product = problem.getProduct();
		for ( final ResourcePath path : availablePaths )
		{
			sb.append( '\n' );
			explainRoute( problem, path, getResourceProvider(), sb, "" );
		}

		final List<Operation> operations = problem.getOperations();
		if ( !operations.isEmpty() )
		{
			sb.append( "\nOperations to perform:" );
			for ( final Operation operation : operations )
			{
				sb.append( "\n - " );
				sb.append( OperationTools.getDescription( product, operation ) );
			}
		}
	}

	/**
	 * Explain the specified ResourcePath.
	 *
	 * @param routingProblem  Routing problem to solve.
	 * @param path            Path to explain.
	 * @param resourceProvider Interface to retrieve resources with.
	 * @param out             Output document to append path to.
	 * @param indent          Indent to apply to each line (no trailing line feed in last line).
	 */
	@SuppressWarnings( "StringConcatenationMissingWhitespace" )
	public static void explainRoute( @NotNull final ProductionRoutingProblem routingProblem, @NotNull final ResourcePath path, final ResourceProvider resourceProvider, @NotNull final StringBuilder out, @NotNull final String indent )
	{
		final Product product = routingProblem.getProduct();
		final Collection<Operation> remainingOperations = new LinkedHashSet<>( routingProblem.getOperations() );
		final ExpressionContext productWrapper = new RoutingProductWrapper( product, remainingOperations, routingProblem.getRoutingProperties() );

		out.append( indent ).append( "Explain routing along '" ).append( path.getName() ).append( "' of " ).append( product );
		out.append( "[type=" ).append( product.getType() ).append( ", dx=" ).append( product.getDx() ).append( ", dy=" ).append( product.getDy() ).append( ", dz=" ).append( product.getDz() );
		if ( product instanceof DesignPanel )
		{
			final DesignPanel panel = (DesignPanel)product;
			final PanelMold mold = panel.getMold();
			out.append( " panelType=" ).append( panel.getPanelType() );
			out.append( " materialType=" ).append( panel.getMaterialTypeCode() );
			out.append( ", grain=" ).append( panel.getGrain() );
			out.append( ", formatStrategy=" ).append( panel.getFormatStrategy() );
			out.append( ", mold=" ).append( ( mold != null ) ? TextTools.quote( mold.getName() ) : null );
		}
		out.append( ", productionMethod=" ).append( routingProblem.getProductionMethod() ).append( ']' );

		IndentTools.indent( out.append( '\n' ), indent, 1 ).append( "Operations:" );
		if ( routingProblem.getOperations().isEmpty() )
		{
			IndentTools.indent( out.append( '\n' ), indent, 2 ).append( "No operations to perform" );
		}
		else
		{
			for ( final Operation operation : routingProblem.getOperations() )
			{
				IndentTools.indent( out.append( '\n' ), indent, 2 ).append( OperationTools.getDescription( product, operation ) );
			}
		}

		IndentTools.indent( out.append( '\n' ), indent, 1 ).append( "Does path support this product?" );
		final boolean supportsProduct = path._productFilter.evaluate( productWrapper );
		IndentTools.indent( out.append( '\n' ), indent, 2 ).append( "Production method: " ).append( routingProblem.getProductionMethod() );
		final Expression productFilterExpression = path._productFilter.getExpression();
		if ( productFilterExpression != null )
		{
			IndentTools.indent( out.append( '\n' ), indent, 2 ).append( "Filter: " ).append( productFilterExpression );

			final StringBuilder expressionTrace = new StringBuilder();
			productFilterExpression.evaluate( productWrapper, expressionTrace );

			appendExpressionTrace( out, indent.length() + 6, expressionTrace );
		}
		else
		{
			IndentTools.indent( out.append( '\n' ), indent, 2 ).append( "No filter expression is set" );
		}
		IndentTools.indent( out.append( '\n' ), indent, 2 ).append( "Answer: " ).append( supportsProduct ? "Yes" : "No" );

		if ( supportsProduct )
		{
			IndentTools.indent( out.append( '\n' ), indent, 1 ).append( "Traverse path" );

			final ProductRoute productRoute = new ProductRoute( routingProblem, path, resourceProvider );
			final Map<ResourcePathNode,Object> previousNodeState = new IdentityHashMap<>();

			ResourcePathNode node = path.getItems().getFirst();
			while ( node != null )
			{
				appendNode( IndentTools.indent( out.append( '\n' ), indent, 2 ), node );
				// Unlike createRoute, the node is printed before the loop check, so the output
				// shows the node where the loop was detected.
				detectInfiniteLoop( product, node, remainingOperations, previousNodeState );
				final ProductRoute.Node routeNode = productRoute.addNode( node );

				if ( node instanceof ResourcePathDecision )
				{
					final ResourcePathDecision decision = (ResourcePathDecision)node;

					final Expression question = decision._question.getExpression();
					final boolean answer;
					if ( question != null )
					{
						IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Question: " ).append( question );

						final StringBuilder expressionTrace = new StringBuilder();
						answer = Expression.toBoolean( question.evaluate( productWrapper, expressionTrace ) );

						appendExpressionTrace( out, indent.length() + 9, expressionTrace );
					}
					else
					{
						IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "No question is set (!)" );
						answer = true;
					}

					node = answer ? decision.getYesNode() : decision.getNoNode();
					appendNode( IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Answer: " ).append( answer ? "Yes" : "No" ).append( " => " ), node );
				}
				else if ( node instanceof ResourcePathItem )
				{
					final ResourcePathItem resourceNode = (ResourcePathItem)node;
					IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Resources: " );
					final AugmentedList<Resource> resources = resourceNode.getResources();
					for ( int i = 0; i < resources.size(); i++ )
					{
						final Resource resource = resources.get( i );
						if ( i > 0 ) out.append( ", " );
						out.append( resource.getName() );
					}

					IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Lead days: " ).append( resourceNode.getLeadDays( product ) );
					IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Pick materials: " );
					try
					{
						final SimpleExpressionContext context = new SimpleExpressionContext();
						context.addGlobal( "product", product );
						// The pick-materials expression is evaluated with only product and article
						// globals, so its value may differ from the one the expression gives
						// during real picking.
						context.addGlobal( "article", new ArticleDSO() );

						out.append( resourceNode._pickMaterials.evaluate( context ) );
					}
					catch ( final RuntimeException e )
					{
						out.append( "*can not be determined* expression='" ).append( resourceNode._pickMaterials.getExpressionString() ).append( "', reason for failure: " ).append( e );
					}

					IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Pick sub-assemblies: " );
					try
					{
						final Map<String, Object> properties = new HashMap<>();
						properties.put( "product", product );
						properties.put( "productionMethod", routingProblem.getProductionMethod() );
						out.append( resourceNode._pickSubAssemblies.evaluate( new RomObjectExpressionContextWrapper( product, properties ) ) );
					}
					catch ( final RuntimeException e )
					{
						out.append( "*can not be determined* expression='" ).append( resourceNode._pickSubAssemblies.getExpressionString() ).append( "', reason for failure: " ).append( e );
					}

					IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Pick greedily: " ).append( resourceNode.isPickGreedily() );

					// The best-resource choice matches createRoute, so the explanation follows the
					// same path the router takes. An empty resource list is skipped, as in
					// createRoute.
					Resource bestResource = resources.isEmpty() ? null : resources.get( 0 );
					AugmentedList<Operation> bestOperations = new AugmentedArrayList<>( 0 );
					for ( final Resource resource : resourceNode.getResources() )
					{
						IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Resource: " ).append( resource.getName() ).append( " (" ).append( resource.getClassName() ).append( ')' );
						if ( resource.getDescription() != null ) out.append( " '" ).append( resource.getDescription() ).append( '\'' );

						final boolean resourceSupportsProduct = resource.supportsProduct( product );
						IndentTools.indent( out.append( '\n' ), indent, 4 ).append( "Supports product? " ).append( resourceSupportsProduct ? "yes" : "no" );

						if ( !resourceSupportsProduct )
						{
							if ( !resource.isProductFilter( product ) )
							{
								IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Excluded by product filter: " ).append( resource._productFilter.getExpressionString() );
							}
							else
							{
								IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Product filter was matched (or no filter was set)" );
								if ( resource instanceof CNCMachineResource )
								{
									final CNCMachineResource cncMachineResource = (CNCMachineResource)resource;
									if ( !cncMachineResource.fitsMinimumSize( product ) )
									{
										IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Product exceeds minimum size requirements: product=" ).append( new Vector3D( product.getDx(), product.getDy(), product.getDz() ).toFriendlyString() );
										boolean fitsMinimum = true;
										for ( final Vector3D minimumPanelSize : cncMachineResource.getMinimumPanelSizes() )
										{
											out.append( fitsMinimum ? ", minimumSizes=[" : "," );
											fitsMinimum = false;
											out.append( minimumPanelSize.toShortFriendlyString() );
										}
										out.append( ']' );
									}
									else if ( !cncMachineResource.fitsMaximumSize( product ) )
									{
										IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Product exceeds maximum size requirements: product=" ).append( new Vector3D( product.getDx(), product.getDy(), product.getDz() ).toFriendlyString() );
										boolean fitsMaximum = true;
										for ( final Vector3D maximumPanelSize : cncMachineResource.getMaximumPanelSizes() )
										{
											out.append( fitsMaximum ? ", maximumSizes=[" : "," );
											fitsMaximum = false;
											out.append( maximumPanelSize.toShortFriendlyString() );
										}
										out.append( ']' );
									}
								}
								else if ( resource instanceof CutterResource )
								{
									final CutterResource cutterResource = (CutterResource)resource;
									if ( !( product instanceof Panel ) )
									{
										IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Product is not a panel" );
									}
									else if ( !cutterResource.isThicknessSupported( (Panel)product ) )
									{
										IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Panel exceeds panel thickness requirements: panel.dz=" ).append( product.getDz() ).append( ", minimum=" ).append( cutterResource.getMinimumPanelThickness() ).append( ", maximum=" ).append( cutterResource.getMaximumPanelThickness() );
									}
									else if ( !cutterResource.isMaterialTypeSupported( (Panel)product ) )
									{
										IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Panel has incorrect material type: materialTypeCode=" ).append( ( (Panel)product ).getMaterialTypeCode() ).append( ", supportedBoardMaterialTypes=" ).append( cutterResource.getSupportedBoardMaterialTypes() );
									}
								}
							}
						}

						final AugmentedList<Operation> possibleOperations = getPossibleOperations( routingProblem, resourceNode, resource, remainingOperations );
						if ( possibleOperations.isEmpty() )
						{
							IndentTools.indent( out.append( '\n' ), indent, 4 ).append( remainingOperations.isEmpty() ? "There are no operation to perform at this resource" : "None of the remaining operations can be performed at this resource" );
						}
						else
						{
							IndentTools.indent( out.append( '\n' ), indent, 4 ).append( "Can perform " ).append( possibleOperations.size() ).append( " operation(s) at this resource" );

							for ( final Operation operation : possibleOperations )
							{
								IndentTools.indent( out.append( '\n' ), indent, 5 ).append( OperationTools.getDescription( product, operation ) );
							}
						}

						boolean firstUnsupported = true;
						for ( final Operation operation : remainingOperations )
						{
							if ( !possibleOperations.contains( operation ) )
							{
								// The explanation checks resource support first, then the node
								// filter, and finally assumes a pending dependency. An empty
								// explanation from the resource hides the operation from the list.
								final String explanation = !resource.supportsOperation( product, operation ) ? resource.explainSupportsOperation( product, operation ) : !resourceNode.isOperationFilter( operation ) ? "Excluded by node operation filter" : "Depends on operation that is not performed (yet)";
								if ( !explanation.isEmpty() )
								{
									if ( firstUnsupported )
									{
										IndentTools.indent( out.append( '\n' ), indent, 4 ).append( "Unsupported operation(s) at this resource:" );
										firstUnsupported = false;
									}
									IndentTools.indent( out.append( '\n' ), indent, 5 ).append( OperationTools.getDescription( product, operation ) );
									IndentTools.indent( out.append( '\n' ), indent, 6 ).append( explanation );
								}
							}
						}

						if ( possibleOperations.size() > bestOperations.size() )
						{
							bestResource = resource;
							bestOperations = possibleOperations;
						}
					}

					if ( bestResource != null )
					{
						routeNode.setResource( bestResource );
						routeNode.addOperations( bestOperations );
						remainingOperations.removeAll( bestOperations );

						if ( resources.size() > 1 )
						{
							for ( final Operation operation : bestOperations )
							{
								IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Perform: " ).append( OperationTools.getDescription( product, operation ) );
							}
						}

						final AugmentedList<Operation> followingOperations = bestResource.generateFollowingOperations( product, bestOperations );
						if ( !followingOperations.isEmpty() )
						{
							IndentTools.indent( out.append( '\n' ), indent, 4 ).append( "Add following operation(s):" );
							for ( final Operation operation : followingOperations )
							{
								IndentTools.indent( out.append( '\n' ), indent, 5 ).append( OperationTools.getDescription( product, operation ) );
							}
							remainingOperations.addAll( followingOperations );
						}

						final AugmentedList<ResourcePathItemOperation> nodeOperations = resourceNode.getOperations();
						if ( !nodeOperations.isEmpty() )
						{
							IndentTools.indent( out.append( '\n' ), indent, 4 ).append( "Process " ).append( nodeOperations.size() ).append( " operation action(s) at node" );
							for ( final ResourcePathItemOperation nodeOperation : nodeOperations )
							{
								explainNodeOperation( out, indent, product, remainingOperations, productWrapper, routeNode, nodeOperation );
							}
						}
					}

					node = resourceNode.getNextNode();
					appendNode( IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Next: " ), node );
				}
				else if ( node instanceof ResourcePathBuffer )
				{
					final ResourcePathBuffer buffer = (ResourcePathBuffer)node;
					node = buffer.getNextNode();
					IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Stock route id: " ).append( buffer.getStockRouteId() );
					appendNode( IndentTools.indent( out.append( '\n' ), indent, 3 ).append( "Next: " ), node );
				}
				else
				{
					throw new AssertionError( "Unsupported node type: " + node );
				}
			}

			if ( !remainingOperations.isEmpty() )
			{
				IndentTools.indent( out.append( '\n' ), indent, 1 ).append( "Path is not valid, because the following operations were NOT PERFORMED:" );
				for ( final Operation operation : remainingOperations )
				{
					IndentTools.indent( out.append( '\n' ), indent, 2 ).append( OperationTools.getDescription( product, operation ) );
				}
			}
			else if ( !productRoute.isJobRequired() )
			{
				// A path that consumes every operation but creates no job is still reported as
				// invalid.
				IndentTools.indent( out.append( '\n' ), indent, 1 ).append( "Path is not valid, because no jobs are created" );
			}
		}
	}

	/**
	 * Output details of a {@link ResourcePathItemOperation}.
	 *
	 * @param out                 Output buffer to append information to.
	 * @param indent              Indent that should be applied to each line.
	 * @param product             Product for which the operations are being routed.
	 * @param remainingOperations Operations that remain to be planned.
	 * @param productWrapper      Product wrapper used when evaluating the
	 *                            condition.
	 * @param routeNode           Route node that is processed.
	 * @param nodeOperation       Operation to process for the route node.
	 */
	private static void explainNodeOperation( @NotNull final StringBuilder out, @NotNull final String indent, @NotNull final Product product, @NotNull final Collection<Operation> remainingOperations, @NotNull final ExpressionContext productWrapper, @NotNull final ProductRoute.Node routeNode, @NotNull final ResourcePathItemOperation nodeOperation )
	{
		final ResourcePathItemOperation.Action action = nodeOperation.getAction();
		final ResourcePathItemOperation.JobState jobState = nodeOperation.getJobState();
		final BooleanValue condition = nodeOperation._condition;

		// This is the inverse of the test in processNodeOperation, so exactly the actions that
		// routing would skip are reported as skipped.
		if ( ( ( jobState == ResourcePathItemOperation.JobState.REQUIRED ) ? !routeNode.isJobRequired() : ( ( jobState == ResourcePathItemOperation.JobState.NOT_REQUIRED ) && routeNode.isJobRequired() ) ) )
		{
			IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Skipped " ).append( action.name() ).append( ", because job state " ).append( jobState.name() ).append( " is required, but job " ).append( routeNode.isJobRequired() ? "is" : "is NOT" ).append( " required." );
		}
		else if ( action == ResourcePathItemOperation.Action.ADD_TO_JOB )
		{
			final Operation operation = nodeOperation.getOperation();

			final StringBuilder expressionTrace = new StringBuilder();
			final boolean conditionResult = ( condition.getExpression() == null ) ? condition.get() : Expression.toBoolean( condition.getExpression().evaluate( productWrapper, expressionTrace ) );
			if ( ( operation != null ) && conditionResult )
			{
				IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Add to job: " ).append( OperationTools.getDescription( product, operation ) );
				IndentTools.indent( out.append( '\n' ), indent, 6 ).append( "Condition: " ).append( condition.getExpressionString() );
				routeNode.addOperation( createNodeOperation( nodeOperation, product, productWrapper ) );
			}
			else
			{
				IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Skipped " ).append( action.name() ).append( ", because condition '" ).append( condition.getExpressionString() ).append( "' was not matched" );
				appendExpressionTrace( out, indent.length() + 15, expressionTrace );
			}
		}
		else if ( action == ResourcePathItemOperation.Action.ADD_AFTER_JOB )
		{
			final Operation operation = nodeOperation.getOperation();

			final StringBuilder expressionTrace = new StringBuilder();
			final boolean conditionResult = ( condition.getExpression() == null ) ? condition.get() : Expression.toBoolean( condition.getExpression().evaluate( productWrapper, expressionTrace ) );
			if ( ( operation != null ) && conditionResult )
			{
				IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Add after job: " ).append( OperationTools.getDescription( product, operation ) );
				remainingOperations.add( createNodeOperation( nodeOperation, product, productWrapper ) );
			}
			else
			{
				IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Skipped " ).append( action.name() ).append( ", because condition '" ).append( condition.getExpressionString() ).append( "' was not matched" );
				appendExpressionTrace( out, indent.length() + 15, expressionTrace );
			}
		}
		else if ( action == ResourcePathItemOperation.Action.INCLUDE_IN_JOB )
		{
			final SimpleExpressionContext operationContext = new SimpleExpressionContext( productWrapper );

			boolean operationIncluded = false;
			// Unlike routing, which scans the remaining operations, this report checks the
			// operations already in the job. It also moves nothing, so it reports matches only and
			// does not change the route.
			for ( final Operation operation : routeNode.getOperations() )
			{
				operationContext.addGlobal( "operation", operation );
				operationContext.addGlobal( "operations", routeNode.getOperations() );

				final StringBuilder expressionTrace = new StringBuilder();
				final boolean conditionResult = ( condition.getExpression() == null ) ? condition.get() : Expression.toBoolean( condition.getExpression().evaluate( operationContext, expressionTrace ) );
				if ( conditionResult )
				{
					IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Include in job: " ).append( OperationTools.getDescription( product, operation ) );
					appendExpressionTrace( out, indent.length() + 15, expressionTrace );
					operationIncluded = true;
				}
			}

			if ( !operationIncluded )
			{
				IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "No " ).append( action.name() ).append( " matches found with condition '" ).append( condition.getExpressionString() ).append( '\'' );
			}
		}
		else
		{
			final SimpleExpressionContext operationContext = new SimpleExpressionContext( productWrapper );

			boolean operationRemoved = false;

			if ( ( action == ResourcePathItemOperation.Action.REMOVE_FROM_JOB ) || ( action == ResourcePathItemOperation.Action.REMOVE_FROM_AND_AFTER_JOB ) )
			{
				// The remove actions are only reported here. The route node and the remaining
				// operations are left unchanged, so later steps in this explanation can differ
				// from what routing does.
				for ( final Operation operation : routeNode.getOperations() )
				{
					operationContext.addGlobal( "operation", operation );

					final StringBuilder expressionTrace = new StringBuilder();
					final boolean conditionResult = ( condition.getExpression() == null ) ? condition.get() : Expression.toBoolean( condition.getExpression().evaluate( operationContext, expressionTrace ) );

					if ( conditionResult )
					{
						IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Remove from job: " ).append( OperationTools.getDescription( product, operation ) );
						appendExpressionTrace( out, indent.length() + 15, expressionTrace );
						operationRemoved = true;
					}
				}
			}

			if ( ( action == ResourcePathItemOperation.Action.REMOVE_AFTER_JOB ) || ( action == ResourcePathItemOperation.Action.REMOVE_FROM_AND_AFTER_JOB ) )
			{
				for ( final Operation operation : remainingOperations )
				{
					operationContext.addGlobal( "operation", operation );

					final StringBuilder expressionTrace = new StringBuilder();
					final boolean conditionResult = ( condition.getExpression() == null ) ? condition.get() : Expression.toBoolean( condition.getExpression().evaluate( operationContext, expressionTrace ) );

					if ( conditionResult )
					{
						IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "Remove after job: " ).append( OperationTools.getDescription( product, operation ) );
						appendExpressionTrace( out, indent.length() + 15, expressionTrace );
						operationRemoved = true;
					}
				}
			}

			if ( !operationRemoved )
			{
				IndentTools.indent( out.append( '\n' ), indent, 5 ).append( "No " ).append( action.name() ).append( " matches found with condition '" ).append( condition.getExpressionString() ).append( '\'' );
			}
		}
	}

	/**
	 * Append expression {@code debug:} output to the specified output buffer.
	 *
	 * @param out      Output buffer to add trace to.
	 * @param indent   Indent to add before last line.
	 * @param debugOut Buffer containing debug output from expression evaluation.
	 */
	private static void appendExpressionTrace( @NotNull final StringBuilder out, final int indent, @NotNull final StringBuilder debugOut )
	{
		final String debug = "debug:";

		// Only the text after the first "debug:" marker is copied, with trailing whitespace
		// trimmed; a trace without the marker, or with nothing after it, adds nothing.
		final int debugPos = debugOut.indexOf( debug );
		if ( debugPos >= 0 )
		{
			int start = debugPos + debug.length();

			int end = debugOut.length();
			while ( ( end > start ) && Character.isWhitespace( debugOut.charAt( end - 1 ) ) )
			{
				end--;
			}

			if ( start < end )
			{
				out.append( '\n' );

				for ( int i = indent; --i >= 0; )
				{
					out.append( ' ' );
				}

				out.append( debugOut, start, end );
			}
		}

	}

	/**
	 * Append information about a {@link ResourcePathNode}.
	 *
	 * @param out      Buffer to append information to.
	 * @param pathNode Node to append information about; {@code null} represents the end of the path.
	 *
	 * @return {@code out}.
	 */
	@NotNull
	private static StringBuilder appendNode( @NotNull final StringBuilder out, @Nullable final ResourcePathNode pathNode )
	{
		if ( pathNode == null )
		{
			out.append( "(END)" );
		}
		else
		{
			out.append( pathNode.getClassName() ).append( ' ' ).append( pathNode.getId() );
			if ( !pathNode.getLabel().isEmpty() ) out.append( " '" ).append( pathNode.getLabel() ).append( '\'' );
		}

		return out;
	}

	/**
	 * Keep track of processed nodes, their states (= remaining operations), and check for recursion.
	 *
	 * @param product              Product for which operations are being planned.
	 * @param node                 Path node that was entered.
	 * @param remainingOperations  Operations that have not yet been processed.
	 * @param previousNodeState    Buffer containing the previous state by which the same node was entered.
	 */
	private static void detectInfiniteLoop( @NotNull final Product product, @NotNull final ResourcePathNode node, @NotNull final Collection<Operation> remainingOperations, @NotNull final Map<ResourcePathNode, Object> previousNodeState )
	{
		// The state is a list copy taken on entry, so later changes to the live collection do not
		// change the recorded state. Equality is by content and order, so entering a node twice
		// with the same remaining operations means no progress was made since the last visit.
		final Object newState = new ArrayList<>( remainingOperations );
		// Only the most recent state per node is kept; a loop through a node is an error only when
		// nothing changed since the previous pass, so loops that consume operations on each turn
		// are allowed.
		final Object oldState = previousNodeState.put( node, newState );

		// On the first visit oldState is null, and a list never equals null, so the first entry
		// never throws.
		if ( newState.equals( oldState ) )
		{
			throw new ConfigurationException( "Infinite loop detected at node" + ( ( node.getId() >= 0 ) ? " #" + node.getId() : "" ) + " '" + node.getLabel() + "' along path '" + node.getParent().getName() + "' with " + ( remainingOperations.isEmpty() ? "no remaining operations" : "remaining operations: " + remainingOperations.stream().map( operation -> OperationTools.getDescription( product, operation ) ).collect( Collectors.joining( ", " ) ) ) );
		}
	}

	/**
	 * Wrapper for (product, operations) tuple that adds the
	 * {@code remainingOperations} global variable.
	 */
	public static class RoutingProductWrapper extends ProductWrapper
	{
		/**
		 * Collection of operations that remain to be performed for the product.
		 */
		@NotNull
		private final Collection<Operation> _remainingOperations;

		/**
		 * Create wrapper for the specified product.
		 *
		 * @param product             Product represented by wrapper.
		 * @param remainingOperations Remaining operations of the product.
		 * @param routingProperties   Additional global variables for route evaluation.
		 */
		private RoutingProductWrapper( @NotNull final Product product, @NotNull final Collection<Operation> remainingOperations, @NotNull final Map<String, Object> routingProperties )
		{
			// The routing properties are copied, so later changes to the caller's map do not reach
			// this wrapper and globals added through the wrapper do not leak back to the caller.
			super( product, new HashMap<>( routingProperties ) );
			_remainingOperations = remainingOperations;
		}

		/**
		 * Resolve expression variable.
		 *
		 * @param scope Scope within which to look for variable.
		 * @param name  Name of variable to look for.
		 *
		 * @return Value of the variable.
		 */
		@Nullable
		@Override
		public Object getVariableValue( @Nullable final Object scope, @NotNull final String name )
		{
			// A fresh copy is returned so an expression cannot change the live set that routing
			// keeps removing from and adding to; the list reflects the state at the moment of
			// evaluation, not when the wrapper was created.
			return ( scope == null ) && "remainingOperations".equals( name ) ? new AugmentedArrayList<>( _remainingOperations ) : super.getVariableValue( scope, name );
		}

	}

}
