package com.zallavo.product.constructor;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.product.RequiredMaterial;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.UnmodifiableAugmentedList;
import com.rentario.oss.log.ClassLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class can be used to build a {@link ProductionDataNode product data
 * tree}, using the {@link ProductionDataBuilder} callbacks to construct the
 * tree.
 */
public class ProductionDataTreeBuilder
        implements ProductionDataBuilder
{
    /**
     * Logger for this class.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( ProductionDataTreeBuilder.class );

    /**
     * Resource provider.
     */
    private ResourceProvider _resourceProvider = null;

    /**
     * Root data node.
     */
    @Nullable
    private ProductionDataNode _root = null;

    /**
     * Map that provides access to data nodes by product.
     */
    @NotNull
    private final Map<Product, ProductionDataNode> _productNodes = new IdentityHashMap<>();

    /**
     * List of material requirements of which no {@link Product} is responsible.
     */
    @NotNull
    private final List<RequiredMaterial> _rootMaterialRequirements = new ArrayList<>();

    /**
     * Total bill of materials for product tree.
     */
    @Nullable
    private List<RequiredMaterial> _billOfMaterials = null;

    /**
     * Delegates to the resource-provider variant, so every call to start discards the tree built
     * by any earlier run of this builder.
     */
    @Override
    public void start( @NotNull ProductionModel productionModel )
    {
        start( productionModel.getResourceProvider() );
    }

    /**
     * Resets all state so one builder can be reused across production runs. The cached bill of
     * materials must be cleared as well, or getBillOfMaterials would keep returning totals from
     * the previous run.
     */
    void start( @NotNull ResourceProvider resourceProvider )
    {
        _root = null;
        _productNodes.clear();
        _rootMaterialRequirements.clear();
        _billOfMaterials = null;
        _resourceProvider = resourceProvider;
    }

    /**
     * Does nothing: the tree is complete once the addProduct and addRootArticleRequirement
     * callbacks have been made.
     */
    @Override
    public void finish( @NotNull ProductionModel productionModel )
    {
    }

    /**
     * Returns mapping with article requirements per route node for given
     * product.
     *
     * @param product Product of interest.
     *
     * @return Mapping with article requirements per route node.
     */
    public Map<ProductRoute.Node, List<RequiredMaterial>> getArticleRequirements( @NotNull Product product )
    {
        // Throws IllegalArgumentException when the product was never added, rather than returning
        // an empty map.
        final ProductionDataNode node = getNode( product );
        final ProductRoute productRoute = node.getRoute();

        final Map<ProductRoute.Node, List<RequiredMaterial>> result;
        if ( productRoute == null )
        {
            result = Collections.emptyMap();
        }
        else
        {
            // Route nodes are keyed by identity, matching the identity map used for products; two
            // route nodes that compare equal stay separate entries.
            result = new IdentityHashMap<>();
            for ( final ProductRoute.Node routeNode : productRoute.getNodes() )
            {
                // The requirement lists are put in the result as returned by the route nodes,
                // without copying.
                result.put( routeNode, routeNode.getRequirements() );
            }
        }
        return result;
    }

    /**
     * Returns consolidated Bill Of Materials (BOM) for complete production tree
     * that was built. This method takes into account:
     * <ul>
     * <li>Root material requirements.</li>
     * <li>Required materials that were added to routes.</li>
     * </ul>
     * <p>
     * All requirements for the same article (and measure) will be consolidated.
     *
     * @return Bill Of Materials for current production expectation.
     */
    public List<RequiredMaterial> getBillOfMaterials()
    {
        // The result is computed once and cached until the next start. Requirements added after
        // the first call are not reflected in it.
        List<RequiredMaterial> billOfMaterials = _billOfMaterials;
        if ( billOfMaterials == null )
        {
            final ResourceProvider resourceProvider = _resourceProvider;
            // Assumes start has run; before that the resource provider is null and this call
            // throws NullPointerException.
            final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );

            // Entries are grouped by article ID only. Entries with different measures for the same
            // article sit in the same bucket and are told apart inside addToBillOfMaterials.
            final Map<Integer, Collection<RequiredMaterial>> bomMap = new HashMap<>(); // TODO: Include view ID?
            for ( final RequiredMaterial articleRequirement : getRootMaterialRequirements() )
            {
                addToBillOfMaterials( bomMap, articleRequirement, articleLibrary );
            }
            // The identity map has no defined iteration order, so the order of the returned list
            // can differ between runs with the same input.
            for ( final ProductionDataNode productNode : _productNodes.values() )
            {
                final ProductRoute productRoute = productNode.getRoute();
                if ( productRoute != null )
                {
                    for ( final ProductRoute.Node routeNode : productRoute.getNodes() )
                    {
                        for ( final RequiredMaterial articleRequirement : routeNode.getRequirements() )
                        {
                            addToBillOfMaterials( bomMap, articleRequirement, articleLibrary );
                        }
                    }
                }
            }

            /*
             * Copy from BOM map to collection.
             */
            billOfMaterials = new ArrayList<>();
            // The result is flattened bucket by bucket, so all entries for one article stay next
            // to each other.
            for ( final Collection<RequiredMaterial> articleRequirements : bomMap.values() )
            {
                billOfMaterials.addAll( articleRequirements );
            }
            _billOfMaterials = billOfMaterials;
        }

        // Callers get a read-only view of the cached list. The RequiredMaterial entries themselves
        // are still mutable and are shared between calls.
        return Collections.unmodifiableList( billOfMaterials );
    }

    /**
     * Add given article requirement to BOM map.
     *
     * @param billOfMaterials BOM map.
     * @param articleRequirement Article requirement to add.
     * @param articleLibrary Article library necessary to determine material
     * types.
     */
    @SuppressWarnings( "CollectionWithoutInitialCapacity" )
    private static void addToBillOfMaterials( @NotNull final Map<Integer, Collection<RequiredMaterial>> billOfMaterials,
                                              @NotNull final RequiredMaterial articleRequirement,
                                              @NotNull final ArticleLibrary articleLibrary )
    {
        // Adds one requirement into the BOM map. Requirements with zero or negative quantity are
        // dropped silently.
        final int quantity = articleRequirement.getQuantity();

        if ( quantity > 0 )
        {
            final int articleId = articleRequirement.getArticleId();
            BigDecimal measure = articleRequirement.getMeasure();
            // A measure that is zero is treated the same as no measure. This keeps a 0 and a null
            // measure from forming separate BOM lines.
            measure = measure == null || BigDecimalTools.isEqual( measure, BigDecimal.ZERO ) ? null : measure;

            boolean mustAdd = true;
            boolean sumMeasure = false;
            if ( measure != null )
            {
                // Only articles that have a measure need a library lookup. An article missing from
                // the library is treated as not summable.
                final ArticleDSO article = articleLibrary.getArticleById( articleId );
                if ( article != null )
                {
                    final String articleType = article.getArticleType();
                    // Board and edgeband materials are merged into one line per article, with the
                    // measures added up. Other articles merge only when their measure is equal.
                    sumMeasure = "boardMaterial".equals( articleType ) || "edgebandMaterial".equals( articleType );
                }
            }

            Collection<RequiredMaterial> articleRequirements = billOfMaterials.get( articleId );
            if ( articleRequirements == null )
            {
                articleRequirements = new ArrayList<>();
                billOfMaterials.put( articleId, articleRequirements );
            }
            else
            {
                for ( final RequiredMaterial existing : articleRequirements )
                {
                    // When sumMeasure is true, the first entry for this article that has a
                    // measure absorbs the requirement whatever its measure. Such entries always
                    // carry a non-null total measure, so the add below is safe.
                    if ( articleId == existing.getArticleId() &&
                         ( sumMeasure ? existing.getMeasure() != null : BigDecimalTools.isEqual( measure, existing.getMeasure() ) ) )
                    {
                        mustAdd = false;

                        existing.setQuantity( existing.getQuantity() + quantity );
                        if ( sumMeasure )
                        {
                            final BigDecimal existingMeasure = existing.getMeasure();
                            // The measure becomes a running total of quantity times measure. For
                            // example, an existing line of 2 × 1.5 has measure 3.0; adding 3 × 2.0
                            // gives quantity 5 and measure 9.0.
                            existing.setMeasure( existingMeasure.add( measure.multiply( BigDecimal.valueOf( quantity ) ) ) );
                        }
                        break;
                    }
                }
            }

            if ( mustAdd )
            {
                @SuppressWarnings( "ObjectAllocationInLoop" )
                final RequiredMaterial newEntry = new RequiredMaterial();
                newEntry.setQuantity( quantity );
                newEntry.setArticleId( articleId );
                if ( measure != null )
                {
                    // For summed materials the new line starts with the total measure. For
                    // example, quantity 4 at measure 0.5 stores measure 2.0. Other articles keep
                    // the measure per piece.
                    newEntry.setMeasure( sumMeasure ? measure.multiply( new BigDecimal( quantity ) ) : measure );
                }
                // Only the properties of the first requirement for a line are kept; requirements
                // merged in later do not change them, and their view ID is not carried over
                // either.
                newEntry.setArticleProperties( articleRequirement.getArticleProperties() );
                articleRequirements.add( newEntry );
            }
        }
    }

    /**
     * Returns the {@link ProductionDataNode data node} corresponding to {@code
     * product}.
     *
     * @param product Product of interest.
     *
     * @return Corresponding {@link ProductionDataNode data node}.
     */
    @NotNull
    public ProductionDataNode getNode( @NotNull final Product product )
    {
        // Lookup is by identity, so a copy that is equal to an added product is not found.
        final ProductionDataNode result = _productNodes.get( product );
        if ( result == null )
        {
            throw new IllegalArgumentException( "Product is not in tree: " + product );
        }

        return result;
    }

    /**
     * Returns list of products in the production tree.
     *
     * @return List of products.
     */
    @SuppressWarnings( "unchecked" )
    public List<Product> getProducts()
    {
        // Returns a copy, so changing the list does not touch the tree; the order follows the
        // identity map.
        return new ArrayList<>( _productNodes.keySet() );
    }

    /**
     * Returns list of products in the production tree, that are instance of the
     * specified class.
     *
     * @return List of products of the specified class.
     */
    public <T extends Product> List<T> getProductsOfType( Class<T> type )
    {
        // Filters the products with Class.isInstance, so subclasses of the given type are
        // included.
        final Set<Product> products = _productNodes.keySet();
        final List<T> result = new ArrayList<>( products.size() );
        for ( final Product product : products )
        {
            if ( type.isInstance( product ) )
            {
                //noinspection unchecked
                result.add( (T) product );
            }
        }
        return result;
    }

    /**
     * Returns production route assigned to {@code product}.
     *
     * @param product Product of interest.
     *
     * @return Production route; {@code null} if product has no route.
     */
    @Nullable
    public ProductRoute getRoute( @NotNull final Product product )
    {
        final ProductionDataNode node = getNode( product );
        return node.getRoute();
    }

    /**
     * Return the {@link ProductionDataNode root data node}.
     *
     * @return {@link ProductionDataNode Root data node}.
     */
    @NotNull
    public ProductionDataNode getRootNode()
    {
        // The root is created on first use and has no product, parent or route. Its DECOMPOSE
        // method makes getEndProductNodes descend into its children.
        ProductionDataNode result = _root;
        if ( result == null )
        {
            // The root node's operations are null, so the node constructor gives it an empty
            // operation list.
            result = new ProductionDataNode( null, null, Product.ProductionMethod.DECOMPOSE, ProductApplication.Handling.DEFAULT, null, null, null );
            _root = result;
        }
        return result;
    }

    /**
     * Returns list of {@link ProductionDataNode data nodes}, one for each end
     * product in the tree. Using a breadth-first search, analyze the tree from
     * the {@link #getRootNode() root node}, then collect all nodes of
     * products with production methods {@link
     * Product.ProductionMethod#NORMAL NORMAL}, {@link
     * Product.ProductionMethod#OUTSOURCE OUTSOURCE} and {@link
     * Product.ProductionMethod#STOCK STOCK}.
     *
     * @return List of end-product nodes.
     */
    @NotNull
    public List<ProductionDataNode> getEndProductNodes()
    {
        // Breadth-first, so end products come out level by level. Nodes with any other production
        // method are neither collected nor descended into.
        final List<ProductionDataNode> result = new ArrayList<>();
        final LinkedList<ProductionDataNode> queue = new LinkedList<>();
        queue.add( getRootNode() );

        do
        {
            // The queue always holds at least the root, so the first removeFirst cannot fail.
            final ProductionDataNode node = queue.removeFirst();
            switch ( node.getProductionMethod() )
            {
                case NORMAL:
                case OUTSOURCE:
                case STOCK:
                    result.add( node );
                    break;

                case DECOMPOSE:
                    queue.addAll( node.getSubAssemblies() );
                    break;
            }
        }
        while ( !queue.isEmpty() );

        return result;
    }

    /**
     * Returns material requirements of which no product is responsible.
     *
     * @return List of root material requirements.
     */
    @NotNull
    public List<RequiredMaterial> getRootMaterialRequirements()
    {
        // Read-only view; the entries can still be merged into by later addRootArticleRequirement
        // calls.
        return Collections.unmodifiableList( _rootMaterialRequirements );
    }

    /**
     * Add data about a single product in the production tree. User information
     * can be optionally added by extending this class and overriding this
     * method.
     * <p>
     * Extending classes should call {@code super.addProduct(...)} in their
     * corresponding method.
     *
     * @param parentProduct Parent product. {@code null} if the parent is the
     * root item.
     * @param parentRouteNode Parent route node. {@code null} if the parent is
     * the root item.
     * @param product Product to add.
     * @param productionMethod Production method for product.
     * @param handling Product handling method.
     * @param productRoute Production route for product; {@code null} if
     * product has no route.
     */
    @Override
    public void addProduct( @Nullable final Product parentProduct,
                            @Nullable final ProductRoute.Node parentRouteNode,
                            @NotNull final Product product,
                            @NotNull final Product.ProductionMethod productionMethod,
                            final ProductApplication.Handling handling,
                            @NotNull final List<Operation> operations,
                            final ProductRoute productRoute,
                            @Nullable Integer viewId )
    {
        // The guard avoids building the long trace string when tracing is off.
        if ( LOG.isTraceEnabled() )
        {
            LOG.trace( "addProduct( " + parentProduct + ", " + parentRouteNode + ", " + product + ", " + productionMethod + ", Operation[" + operations.size() + ", " + productRoute + ", " + viewId + " )" );
        }

        // A parent product that has not been added yet throws IllegalArgumentException. Parents
        // must therefore be added before their children.
        final ProductionDataNode parentNode = parentProduct == null ? getRootNode() : getNode( parentProduct );

        final ProductionDataNode node = new ProductionDataNode( parentNode, product, productionMethod, handling, operations, parentRouteNode, viewId );

        // A duplicate product throws here, but only after its node has replaced the old one in the
        // map. The old node stays attached under its parent.
        if ( _productNodes.put( product, node ) != null )
        {
            throw new IllegalArgumentException( "Duplicate product: " + product + " for parent " + parentProduct );
        }

        // A route is required exactly when the production method is NORMAL. Any other method
        // combined with a route is rejected, and so is NORMAL without one.
        if ( productRoute != null )
        {
            if ( productionMethod != Product.ProductionMethod.NORMAL )
            {
                throw new IllegalStateException( "Product " + product + " has production method " +
                                                 productionMethod + ", but has a route!" );
            }

            node.setRoute( productRoute );
        }
        else
        {
            if ( productionMethod == Product.ProductionMethod.NORMAL )
            {
                throw new IllegalStateException( "Product " + product + " has production method " +
                                                 productionMethod + ", but has no route!" );
            }
        }

        // A parent route node is only valid when the parent is a real product that has a route.
        // These checks run after the node is already in the product map.
        if ( parentRouteNode != null )
        {
            if ( parentProduct == null )
            {
                throw new IllegalArgumentException( "Parent route node " + parentRouteNode + " is invalid without a product" );
            }

            final ProductRoute parentRoute = parentNode.getRoute();
            if ( parentRoute == null )
            {
                throw new IllegalArgumentException( "Parent route node " + parentRouteNode + " is invalid without a production route" );
            }
        }

        // The node is attached last, so a node that fails validation is never linked into the
        // subtree, although it may already be in the product map.
        parentNode.addSubAssembly( node );
    }


    /**
     * Add given quantity of article with given properties to material
     * requirement node.
     *
     * @param quantity Quantity to add.
     * @param article Consumed article.
     * @param measure Consumed measure; {@code null} if n/a.
     * @param articleProperties Article properties to filter the amount by.
     */
    @Override
    public void addRootArticleRequirement( final int quantity,
                                           @NotNull final ArticleDSO article,
                                           @Nullable final BigDecimal measure,
                                           @NotNull final Map<String, String> articleProperties,
                                           @Nullable Integer viewId )
    {
        if ( LOG.isTraceEnabled() )
        {
            LOG.trace( "addRootArticleRequirement( " + quantity + ", " + article + ", " + measure + ", " + articleProperties + ", " + viewId + " )" );
        }
        // Only positive quantities are accepted; addToBillOfMaterials also skips non-positive ones
        // when building the BOM.
        if ( quantity <= 0 )
        {
            throw new IllegalArgumentException( "quantity: " + quantity );
        }
        // Articles counted in pieces must not have a measure.
        if ( measure != null && "piece".equals( article.getUnitCode() ) )
        {
            throw new IllegalArgumentException( "Piece article " + article.getArticleReference() + " '" + article.getDescription().get( Locale.getDefault() ) + "' has measure: " + measure );
        }

        final int articleId = article.getID();

        boolean mustAdd = true;
        final List<RequiredMaterial> rootArticleRequirements = _rootMaterialRequirements;
        // Linear search: requirements merge only when article, view ID, measure and properties all
        // match. Otherwise a new entry is added.
        for ( final RequiredMaterial existing : rootArticleRequirements )
        {
            // The measure is compared by BigDecimal value, and view IDs may both be null. A null
            // measure and a zero measure are not merged here; they only merge in the BOM.
            if ( articleId == existing.getArticleId() &&
                 Objects.equals( viewId, existing.getViewId() ) &&
                 BigDecimalTools.isEqual( measure, existing.getMeasure() ) &&
                 existing.getArticleProperties().equals( articleProperties ) )
            {
                mustAdd = false;

                final int existingQuantity = existing.getQuantity();
                existing.setQuantity( existingQuantity + quantity );
                break;
            }
        }

        if ( mustAdd )
        {
            final RequiredMaterial requirement = new RequiredMaterial();
            requirement.setQuantity( quantity );
            requirement.setArticleId( articleId );
            requirement.setMeasure( measure );
            requirement.setArticleProperties( articleProperties );
            requirement.setViewId( viewId );
            rootArticleRequirements.add( requirement );
        }
    }

    // Product data node

    /**
     * This is a mutable node that contains {@link Product} information. The
     * methods provide little safety and clients should never invoke them!
     */
    public static class ProductionDataNode
    {
        /**
         * Parent of this node.
         */
        @Nullable
        private final ProductionDataNode _parent;

        /**
         * Applied product. {@code null} if no product was applied.
         */
        @Nullable
        private final Product _product;

        /**
         * Production method for product.
         */
        @NotNull
        private final Product.ProductionMethod _productionMethod;

        /**
         * Handling method for product.
         */
        private final ProductApplication.Handling _handling;

        /**
         * Operations for this product.
         */
        @NotNull
        private final AugmentedList<Operation> _operations;

        /**
         * Parent route node to which this product is attached.
         */
        @Nullable
        private final ProductRoute.Node _parentRouteNode;

        /**
         * Production route.
         */
        private ProductRoute _route = null;

        /**
         * View ID given when the product was added; may be null.
         */
        @Nullable
        private final Integer _viewId;

        /**
         * Sub-assemblies. Contains one {@link ProductionDataNode} for each
         * sub-assembly.
         */
        private final List<ProductionDataNode> _subAssemblies = new ArrayList<>();

        /**
         * Constructs a new product data node with the given product.
         * Production route and sub-assemblies are not assigned yet.
         *
         * @param parent Parent of this node.
         * @param product Applied product. {@code null} if no product was
         * applied.
         * @param productionMethod Production method for product.
         * @param handling Handling method for product.
         * @param operations Operations for product.
         * @param parentRouteNode Parent route node to which this product is
         * attached.
         */
        protected ProductionDataNode( @Nullable final ProductionDataNode parent,
                                      @Nullable final Product product,
                                      @NotNull final Product.ProductionMethod productionMethod,
                                      @NotNull final ProductApplication.Handling handling,
                                      @Nullable final List<Operation> operations,
                                      @Nullable final ProductRoute.Node parentRouteNode,
                                      @Nullable final Integer viewId )
        {
            _parent = parent;
            _product = product;
            _productionMethod = productionMethod;
            _handling = handling;
            // The operations are copied so that later changes to the caller's list do not affect
            // the node.
            _operations = operations != null ? new AugmentedArrayList<>( operations ) : new AugmentedArrayList<>();
            _parentRouteNode = parentRouteNode;
            _viewId = viewId;
        }

        /**
         * Returns parent of this node.
         *
         * @return Parent of this node.
         */
        @Nullable
        public ProductionDataNode getParent()
        {
            return _parent;
        }

        /**
         * Returns production method for product.
         *
         * @return Production method for product.
         */
        @NotNull
        public Product.ProductionMethod getProductionMethod()
        {
            return _productionMethod;
        }

        /**
         * Returns handling method for product.
         *
         * @return Handling method for product.
         */
        @NotNull
        public ProductApplication.Handling getHandling()
        {
            return _handling;
        }

        /**
         * Returns production route for applied product.
         *
         * @return Production route. {@code null} if route is not defined (yet).
         */
        @Nullable
        public ProductRoute getRoute()
        {
            return _route;
        }

        /**
         * Sets production route for applied product.
         *
         * @param route Production route.
         */
        protected void setRoute( @NotNull final ProductRoute route )
        {
            _route = route;
        }

        /**
         * Returns applied product.
         *
         * @return Applied product. {@code null} if no product was applied.
         */
        @Nullable
        public Product getProduct()
        {
            return _product;
        }

        /**
         * Returns operations for this product.
         *
         * @return Unmodifiable list of operations.
         */
        @NotNull
        public AugmentedList<Operation> getOperations()
        {
            // Returns a read-only wrapper on every call, so callers cannot change the node's
            // operations.
            return new UnmodifiableAugmentedList<>( _operations );
        }

        /**
         * Returns parent route node to which this product is attached.
         *
         * @return Parent route node to which this product is attached.
         */
        @Nullable
        public ProductRoute.Node getParentRouteNode()
        {
            return _parentRouteNode;
        }

        @Nullable
        public Integer getViewId()
        {
            return _viewId;
        }

        /**
         * Returns list of sub-assemblies.
         *
         * @return List of sub-assemblies. Contains one {@link
         * ProductionDataNode} for each sub-assembly.
         */
        @NotNull
        public List<ProductionDataNode> getSubAssemblies()
        {
            // Read-only view in insertion order.
            return Collections.unmodifiableList( _subAssemblies );
        }

        /**
         * Add sub-assembly to this product data node.
         *
         * @param productNode Product data note to add.
         */
        protected void addSubAssembly( @NotNull final ProductionDataNode productNode )
        {
            _subAssemblies.add( productNode );
        }
    }
}
