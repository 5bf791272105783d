package com.zallavo.product.constructor;

import com.zallavo.commons.IndentTools;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.factory.rom.AssemblyResource;
import com.zallavo.factory.rom.CollectResource;
import com.zallavo.factory.rom.ComposeResource;
import com.zallavo.factory.rom.Factory;
import com.zallavo.factory.rom.Job;
import com.zallavo.factory.rom.PackagingResource;
import com.zallavo.factory.rom.PickingResource;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.factory.rom.Resource;
import com.zallavo.factory.rom.ResourcePath;
import com.zallavo.factory.rom.ResourcePathBuffer;
import com.zallavo.factory.rom.ResourcePathItem;
import com.zallavo.factory.rom.ResourcePathNode;
import com.zallavo.product.RequiredMaterial;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.CollectionTools;
import com.rentario.oss.MathTools;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.propertyeditors.expression.SimpleExpressionContext;
import com.rentario.rom.RomObjectExpressionContextWrapper;
import com.rentario.rom.geom.Path3DTools;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class defines the route taken by a {@link Product}. This is used to
 * generate the {@link Job Jobs} for the product.
 *
 * @see ProductionRoutingProblem
 */
public class ProductRoute
{
    /**
     * Logger.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( ProductRoute.class );

    /**
     * Routing problem.
     */
    @NotNull
    private final ProductionRoutingProblem _routingProblem;

    /**
     * Resource path used for this product.
     */
    @NotNull
    private final ResourcePath _resourcePath;

    /**
     * Resource provider.
     */
    @NotNull
    private final ResourceProvider _resourceProvider;

    /**
     * Route nodes.
     */
    @NotNull
    private final List<Node> _nodes = new ArrayList<>();

    /**
     * Constructs a route based on the resource path.
     *
     * @param routingProblem  Routing problem.
     * @param resourcePath    Resource path to use for the product.
     * @param resourceProvider Resource provider.
     */
    public ProductRoute( @NotNull final ProductionRoutingProblem routingProblem, @NotNull final ResourcePath resourcePath, @NotNull ResourceProvider resourceProvider )
    {
        _routingProblem = routingProblem;
        _resourcePath = resourcePath;
        _resourceProvider = resourceProvider;
    }

    /**
     * Returns resource provider.
     *
     * @return resource provider.
     */
    @NotNull
    protected ResourceProvider getResourceProvider()
    {
        return _resourceProvider;
    }

    /**
     * Returns the routing problem.
     *
     * @return routing problem.
     */
    @NotNull
    public ProductionRoutingProblem getRoutingProblem()
    {
        return _routingProblem;
    }

    /**
     * Returns the production route's product.
     *
     * @return Product.
     */
    @NotNull
    public Product getProduct()
    {
        return getRoutingProblem().getProduct();
    }

    /**
     * Returns the production settings to use for this route.
     *
     * @return production settings.
     */
    @NotNull
    public ProductionSettings getProductionSettings()
    {
        return getRoutingProblem().getProductionSettings();
    }

    /**
     * Returns the resource path that is used for the product.
     *
     * @return Resource path.
     */
    @NotNull
    public ResourcePath getResourcePath()
    {
        return _resourcePath;
    }

    /**
     * Returns the amount of slack time (in days) that this product has for completion.
     *
     * @return Number of slack days.
     */
    public int getSlackDays()
    {
        return getResourcePath().getSlackDays( getProduct() );
    }

    /**
     * Returns the route name.
     *
     * @return Route name.
     */
    @NotNull
    public String getPathName()
    {
        return getResourcePath().getName();
    }

    /**
     * Returns the factory that was used to define the route.
     *
     * @return Factory.
     */
    @NotNull
    public Factory getFactory()
    {
        return getResourcePath().getParent();
    }

    /**
     * Returns the list of nodes in the route.
     *
     * @return List of nodes.
     */
    public List<Node> getNodes()
    {
        // A read-only view of the live list; nodes added later through addNode are visible through
        // it.
        return Collections.unmodifiableList( _nodes );
    }

    /**
     * Adds a node to this product route.
     *
     * @param pathNode Path node for the route node.
     *
     * @return Node added to the route.
     */
    @NotNull
    public Node addNode( @NotNull final ResourcePathNode pathNode )
    {
        final Node node = new Node( pathNode );
        _nodes.add( node );
        return node;
    }

    /**
     * Predicates for {@link #getDefaultNode}.
     */
    private static final Collection<Predicate<ProductRoute.Node>> GET_DEFAULT_NODE_PREDICATES = Collections.unmodifiableList( Arrays.asList(
            Node::isPickGreedily, Node::isJobRequired, node -> {
                final Resource resource = node.getResource();
                return ( resource instanceof PickingResource ) || ( resource instanceof CollectResource ) || ( resource instanceof AssemblyResource ) || ( resource instanceof PackagingResource ) || ( resource instanceof ComposeResource );
            }, node -> true
    ) );

    /**
     * Get the default node in the route. This method never returns {@code null}.
     * <p>
     * Parameters describe the context in which a node is requested:
     * <ul>
     * <li>{@code product} is the {@link Product} that requests a {@link Job}.</li>
     * <li>{@code subAssembly} is a sub-assembly of {@code product} or {@code null} if product is not a sub-assembly of another product.</li>
     * <li>{@code subAssemblyProductionMethod} is the production method used for any {@code subAssembly}. (Undefined if not a sub-assembly.)</li>
     * <li>{@code requiredArticle} is the article that is supplied through this node. This can be {@code null} if there is no specific article required.</li>
     * </ul>
     * Matching nodes are determined using the following criteria (whichever one matches first in this
     * order is used):
     * <ul>
     * <li><i>greedy</i>: Nodes that take material greedily.</li>
     * <li><i>job</i>: Nodes that require a {@link Job}.</li>
     * <li><i>target</i>, {@link PickingResource}, {@link CollectResource}, {@link PackagingResource}, {@link ComposeResource} or {@link AssemblyResource}: Default.</li>
     * <li><i>first</i>: First valid node, if no other criteria apply.</li>
     * </ul>
     * A node that was found to be an invalid target for one criterion is not considered again for later criteria.
     *
     * @param product                     Product that requires node.
     * @param subAssembly                 {@code product}'s sub-assembly, if applicable.
     * @param subAssemblyProductionMethod Sub-assembly production method.
     * @param requiredArticle             Article required in this node.
     *
     * @return Default node in the route. Never {@code null}.
     *
     * @throws IllegalArgumentException If no valid target node could be found.
     */
    @NotNull
    public Node getDefaultNode( @NotNull final Product product, @Nullable final Product subAssembly, @NotNull final Product.ProductionMethod subAssemblyProductionMethod, @Nullable final ArticleDSO requiredArticle )
    {
        final boolean trace = LOG.isTraceEnabled();
        if ( trace )
        {
            LOG.trace( "getDefaultNode( " + product + ", " + subAssembly + ( subAssembly instanceof Panel ? ":" + ( (Panel) subAssembly ).getPanelType() : "" ) + ", " + ( ( requiredArticle == null ? null : requiredArticle.getDebugReference() ) ) + " )" );
        }
        Node result = null;

        /*
         * If multiple nodes match for the given input, the first matching node for the first matching predicate in this list is used.
         * See the documentation of this method.
         */
        final List<Node> nodes = getNodes();
        // One flag per node index; a node that matched a predicate but failed isValidTarget is
        // skipped by every later predicate, so isValidTarget runs at most once per node.
        final boolean[] invalidNodes = new boolean[ nodes.size() ];
        OUTER:
        for ( final Predicate<Node> predicate : GET_DEFAULT_NODE_PREDICATES )
        {
            for ( int i = 0; i < nodes.size(); i++ )
            {
                final Node node = nodes.get( i );
                // Predicates are tried in list order and nodes in route order, so an earlier
                // predicate wins even over a node that comes earlier in the route.
                if ( !invalidNodes[ i ] && predicate.test( node ) )
                {
                    if ( node.isValidTarget( product, subAssembly, subAssemblyProductionMethod, requiredArticle ) )
                    {
                        result = node;
                        // The labelled break leaves both loops, keeping the first valid node of
                        // the first predicate that finds one.
                        break OUTER;
                    }
                    invalidNodes[ i ] = true;
                }
            }
        }
        // Reached only when every node was rejected by isValidTarget (or the route has no nodes),
        // so the message lists all node labels to show what was tried.
        if ( result == null )
        {
            final StringBuilder sb = new StringBuilder();
            sb.append( "Found no target node" );
            if ( subAssembly != null )
            {
                sb.append( " for sub-assembly " );
                sb.append( subAssembly );
                sb.append( " with production method " );
                sb.append( subAssemblyProductionMethod );
            }
            if ( requiredArticle != null )
            {
                // Joins the article clause to the sub-assembly clause when both are present, e.g.
                // "for sub-assembly X with production method M AND required article 'A'".
                sb.append( subAssembly == null ? " for" : " AND" );
                sb.append( " required article '" );
                sb.append( requiredArticle.getArticleReference() );
                sb.append( '\'' );
            }
            sb.append( " in route " );
            sb.append( getPathName() );
            sb.append( " (nodes: " );
            final List<Node> nodeList = getNodes();
            for ( int i = 0; i < nodeList.size(); i++ )
            {
                final Node node = nodeList.get( i );
                if ( i > 0 )
                {
                    sb.append( ", " );
                }
                sb.append( node.getPathNode().getLabel() );
            }
            sb.append( ')' );
            throw new IllegalArgumentException( sb.toString() );
        }
        if ( trace )
        {
            LOG.trace( "getDefaultNode => " + result );
        }
        return result;
    }

    /**
     * Predicates for {@link #getAssignmentNode}.
     */
    @SuppressWarnings("AccessStaticViaInstance")
    private static final Collection<BiPredicate<Class<?>, Node>> GET_ASSIGNMENT_NODE_PREDICATES = Collections.unmodifiableList( Arrays.asList(
            ( resourceType, node ) -> resourceType.isInstance( node.getResource() ) && node.isPickGreedily(),
            ( resourceType, node ) -> resourceType.isInstance( node.getResource() ) && node.isJobRequired(),
            ( resourceType, node ) -> resourceType.isInstance( node.getResource() ),
            ( resourceType, node ) -> ( node.getResource() != null ) && node.getResource().isSupportsAllOperations()
    ) );

    /**
     * Get a node in the route to which a product can be assigned. This method returns {@code null} if no appropriate resource is found.
     * <p>
     * Parameters describe the context in which a node is requested:
     * <ul>
     * <li>{@code product} is the {@link Product} that requests a {@link Job}.</li>
     * <li>{@code resourceType} is the type of resource that is required.</li>
     * <li>{@code subAssembly} is a sub-assembly of {@code product} or {@code null} if product is not a sub-assembly of another product.</li>
     * <li>{@code subAssemblyProductionMethod} is the production method used for any {@code subAssembly}. (Undefined if not a sub-assembly.)</li>
     * <li>{@code requiredArticle} is the article that is supplied through this node. This can be {@code null} if there is no specific article required.</li>
     * </ul>
     * Matching nodes are determined using the following criteria (whichever one matches first in this
     * order is used):
     * <ul>
     * <li><i>greedy</i>: Nodes with a resource of the given type that take material greedily.</li>
     * <li><i>job</i>: Nodes with a resource of the given type that require a {@link Job}.</li>
     * <li><i>type</i>: Nodes with a resource of the given type.</li>
     * <li><i>target</i>: Resources that explicitly indicate that they support all operations.</li>
     * </ul>
     * A node that was found to be an invalid target for one criterion is not considered again for later criteria.
     *
     * @param product                     Product that requires node.
     * @param resourceType                Type of resource that is required.
     * @param subAssembly                 {@code product}'s sub-assembly, if applicable.
     * @param subAssemblyProductionMethod Sub-assembly production method.
     * @param requiredArticle             Article required in this node.
     *
     * @return Assignment node in the route, or {@code null} if none could be found.
     */
    @Nullable
    public Node getAssignmentNode( @NotNull final Product product, @NotNull final Class<?> resourceType, @Nullable final Product subAssembly, @NotNull final Product.ProductionMethod subAssemblyProductionMethod, @Nullable final ArticleDSO requiredArticle )
    {
        final boolean trace = LOG.isTraceEnabled();
        if ( trace )
        {
            LOG.trace( "getAssignmentNode( '" + resourceType.getName() + "', " + subAssembly + ( subAssembly instanceof Panel ? ":" + ( (Panel) subAssembly ).getPanelType() : "" ) + ", " + ( ( requiredArticle == null ? null : requiredArticle.getDebugReference() ) ) + " )" );
        }
        Node result = null;

        /*
         * If multiple nodes match for the given input, the first matching node for the first matching predicate in this list is used.
         * See the documentation of this method.
         */
        final List<Node> nodes = getNodes();
        final boolean[] invalidNodes = new boolean[ nodes.size() ];
        OUTER:
        for ( final BiPredicate<Class<?>, Node> predicate : GET_ASSIGNMENT_NODE_PREDICATES )
        {
            for ( int i = 0; i < nodes.size(); i++ )
            {
                final Node node = nodes.get( i );
                // Same order and rejection rule as getDefaultNode, but with no catch-all
                // predicate, so null is returned when nothing fits instead of throwing.
                if ( !invalidNodes[ i ] && predicate.test( resourceType, node ) )
                {
                    if ( node.isValidTarget( product, subAssembly, subAssemblyProductionMethod, requiredArticle ) )
                    {
                        result = node;
                        break OUTER;
                    }
                    invalidNodes[ i ] = true;
                }
            }
        }
        if ( trace )
        {
            LOG.trace( "getAssignmentNode => " + result );
        }
        return result;
    }

    /**
     * Return a stream of nodes that are before the given node.
     *
     * @param node      Node that is used to determine set of nodes.
     * @param inclusive {@code true} if {@code node} itself should be included; {@code false} if it should not.
     *
     * @return Stream of matching nodes. The order of the stream is the opposite of the order in which the nodes appear in the route.
     */
    @NotNull
    public Stream<Node> nodesBefore( @NotNull final Node node, final boolean inclusive )
    {
        final int nodeIndex = node.getIndex();
        // subList's end index is exclusive, so adding one includes the node itself; e.g. node at
        // index 2, inclusive, gives indexes 2, 1, 0.
        final int endIndex = inclusive ? ( nodeIndex + 1 ) : nodeIndex;
        // The stream is backed by a view of the live node list; nodes added while it is consumed
        // can make iteration fail.
        return StreamSupport.stream( CollectionTools.reverseIterable( _nodes.subList( 0, endIndex ) ).spliterator(), false );
    }

    /**
     * Return a stream of nodes that are after the given node.
     *
     * @param node      Node that is used to determine set of nodes.
     * @param inclusive {@code true} if {@code node} itself should be included; {@code false} if it should not.
     *
     * @return Stream of matching nodes. The order of the stream is the order in which the nodes appear in the route.
     */
    @NotNull
    public Stream<Node> nodesAfter( @NotNull final Node node, final boolean inclusive )
    {
        final int nodeIndex = node.getIndex();
        final int startIndex = inclusive ? nodeIndex : ( nodeIndex + 1 );
        // For the last node with inclusive false the start index equals the size, which gives an
        // empty stream rather than an exception.
        return _nodes.subList( startIndex, _nodes.size() ).stream();
    }

    /**
     * Checks if any node in the route requires a job.
     *
     * @return {@code true} if a job is needed; {@code false} if not.
     */
    public boolean isJobRequired()
    {
        boolean result = false;
        for ( final Node node : getNodes() )
        {
            if ( node.isJobRequired() )
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Route node.
     */
    public class Node
    {
        /**
         * Path pathNode that specifies the activity.
         */
        @NotNull
        private final ResourcePathNode _pathNode;

        /**
         * Always create jobs for this node? Cached result; {@code null} if not yet determined.
         */
        private Boolean _alwaysCreateJob = null;

        /**
         * Resource that is used for this pathNode.
         */
        @Nullable
        private Resource _resource = null;

        /**
         * List of {@link Operation}s to perform (if any).
         */
        @NotNull
        private final AugmentedList<Operation> _operations = new AugmentedArrayList<>();

        /**
         * Sub-assemblies to take into account (if any).
         */
        @NotNull
        private final List<Product> _subAssemblies = new ArrayList<>();

        /**
         * List of {@link RequiredMaterial}s.
         */
        @NotNull
        private final List<RequiredMaterial> _requirements = new ArrayList<>();

        /**
         * Job for this node.
         */
        @Nullable
        private Job _job = null;

        /**
         * Constructs a route pathNode for a specific {@link ProductRoute}.
         *
         * @param pathNode Path pathNode to construct the route node for.
         */
        private Node( @NotNull final ResourcePathNode pathNode )
        {
            _pathNode = pathNode;
        }

        /**
         * Returns route that contains this node.
         *
         * @return Production route.
         */
        @NotNull
        public ProductRoute getRoute()
        {
            return ProductRoute.this;
        }

        /**
         * Returns path pathNode that this product pathNode uses.
         *
         * @return Path pathNode.
         */
        @NotNull
        public ResourcePathNode getPathNode()
        {
            return _pathNode;
        }

        /**
         * Returns index of the pathNode in the route.
         *
         * @return Node index.
         */
        private int getIndex()
        {
            // Relies on the node being in this route's list; indexOf uses identity here since Node
            // does not override equals, and costs a scan of the list on every call.
            final int result = _nodes.indexOf( this );
            if ( result < 0 )
            {
                // Only nodes created through addNode are in the list, and the constructor is
                // private, so this cannot happen for nodes of this route.
                throw new AssertionError( "this not found in route nodes" );
            }
            return result;
        }

        /**
         * Returns {@code true} if it pickGreedily.
         *
         * @return {@code true} if it pickGreedily; {@code false} if not.
         */
        public boolean isPickGreedily()
        {
            final ResourcePathNode pathNode = _pathNode;
            return ( pathNode instanceof ResourcePathItem ) && ( (ResourcePathItem) pathNode ).isPickGreedily();
        }

        /**
         * Returns whether there is can be a part (stock item) that is available as a result of this node.
         *
         * @return {@code true} if this node can result in a part being available for reservation; {@code false} if not.
         */
        public boolean isPartOfResult()
        {
            final ResourcePathNode pathNode = getPathNode();
            final boolean result;
            if ( pathNode instanceof ResourcePathBuffer )
            {
                final ResourcePathBuffer buffer = (ResourcePathBuffer) pathNode;
                final Collection<ResourcePathNode> requiredPathNodes = buffer.getOnlyIfAllNodesPresent();
                // A buffer counts only if every node in its "only if all present" set appears in
                // this route and itself counts as part of the result; an empty set yields true,
                // and a required node missing from the route yields false.
                result = requiredPathNodes.stream().allMatch( requiredPathNode ->
                                                                      ProductRoute.this.getNodes().stream()
                                                                                       .filter( node -> node.getPathNode() == requiredPathNode )
                                                                                       .findFirst()
                                                                                       .filter( Node::isPartOfResult )
                                                                                       .isPresent() );
            }
            else if ( pathNode instanceof ResourcePathItem )
            {
                // A path item yields a reservable part only when it produces a job, so item nodes
                // without operations, requirements, sub-assemblies or forced jobs never count.
                result = isJobRequired(); // only if item has 'job' for output?
            }
            else
            {
                // Any path node that is neither a buffer nor an item always counts as part of the
                // result.
                result = true;
            }
            return result;
        }

        /**
         * Returns whether this node requires a job due to operations, sub-assemblies, material requirements or because
         * the path item always creates a job.
         *
         * @return {@code true} if a job is needed for this pathNode; {@code false} if not.
         */
        public boolean isJobRequired()
        {
            // Any added operation, requirement or sub-assembly makes the node need a job, even if
            // the path item would not force one.
            return !_operations.isEmpty() ||
                   !_requirements.isEmpty() ||
                   !_subAssemblies.isEmpty() ||
                   isAlwaysCreateJob();
        }

        /**
         * Returns {@code true} if the path item of this node always requires a job for the route's product. The result is
         * cached after the first evaluation.
         *
         * @return {@code true} if a job is always needed for this pathNode.
         */
        public boolean isAlwaysCreateJob()
        {
            final ResourcePathNode pathNode = _pathNode;
            final boolean result;
            if ( pathNode instanceof ResourcePathItem )
            {
                // The cached value is taken from the route's product on first use and never reset,
                // so later changes to the product do not affect it.
                if ( _alwaysCreateJob != null )
                {
                    result = _alwaysCreateJob;
                }
                else
                {
                    result = ( (ResourcePathItem) pathNode ).isAlwaysCreateJob( getProduct() );
                    _alwaysCreateJob = result;
                }
            }
            else
            {
                // Buffers and other non-item path nodes never force a job, and nothing is cached
                // for them.
                result = false;
            }
            return result;
        }

        /**
         * Returns operations for the node. For nodes with no operations, an empty list is returned.
         *
         * @return Operations for the node.
         */
        @NotNull
        public AugmentedList<Operation> getOperations()
        {
            return _operations;
        }

        /**
         * Add operations for the node.
         *
         * @param operation Operation to add.
         */
        public void addOperation( @NotNull final Operation operation )
        {
            _operations.add( operation );
        }

        /**
         * Add operations for the node.
         *
         * @param operations Operations to add.
         */
        public void addOperations( @NotNull final Collection<? extends Operation> operations )
        {
            _operations.addAll( operations );
        }

        /**
         * Returns material requirements for the node. These requirements will be
         * fulfilled at the node.
         *
         * @return Material requirements for the node.
         */
        @NotNull
        public List<RequiredMaterial> getRequirements()
        {
            return _requirements;
        }

        /**
         * Add material requirements that will be fulfilled at the node.
         *
         * @param materialRequirements Material requirements to add.
         */
        public void addMaterialRequirements( @NotNull final Iterable<MaterialRequirement> materialRequirements )
        {
            for ( final MaterialRequirement materialRequirement : materialRequirements )
            {
                addMaterialRequirement( materialRequirement );
            }
        }

        /**
         * Add material requirements that will be fulfilled at the node.
         *
         * @param materialRequirement Material requirement to add.
         */
        public void addMaterialRequirement( @NotNull final MaterialRequirement materialRequirement )
        {
            final RequiredMaterial requiredMaterial = new RequiredMaterial();
            requiredMaterial.setQuantity( materialRequirement.getQuantity() );
            requiredMaterial.setArticleId( materialRequirement.getArticleId() );
            // A measure that is (almost) zero is treated as "no measure" and left unset, so it
            // aggregates with requirements that have no measure.
            if ( !MathTools.almostEqual( materialRequirement.getMeasure(), 0.0 ) )
            {
                requiredMaterial.setMeasure( BigDecimalTools.toBigDecimal( materialRequirement.getMeasure() ) );
            }
            // Properties are only set when present; otherwise the requirement keeps whatever
            // default RequiredMaterial has.
            if ( !materialRequirement.getProperties().isEmpty() )
            {
                requiredMaterial.setArticleProperties( PropertyTools.toMap( materialRequirement.getProperties() ) );
            }
            addRequirement( requiredMaterial );
        }

        /**
         * Add material requirements that will be fulfilled at the node.
         *
         * @param quantity          Material required quantity.
         * @param articleId         Article ID for the material.
         * @param measure           Quantity measure (length or weight) for the article. (This value must be {@code null} if it is not needed.)
         * @param articleProperties Article properties.
         * @param viewId            View ID.
         */
        public void addRequirement( final int quantity, final int articleId, @Nullable final BigDecimal measure, @NotNull final Map<String, String> articleProperties, @Nullable final Integer viewId )
        {
            final RequiredMaterial requiredMaterial = new RequiredMaterial();
            requiredMaterial.setQuantity( quantity );
            requiredMaterial.setArticleId( articleId );
            if ( measure != null )
            {
                requiredMaterial.setMeasure( measure );
            }
            requiredMaterial.setArticleProperties( articleProperties );
            if ( viewId != null )
            {
                requiredMaterial.setViewId( viewId );
            }
            addRequirement( requiredMaterial );
        }

        /**
         * Add material requirement that will be fulfilled at the node.
         * <p>
         * If a requirement with the same article ID, view ID, measure and article properties already exists, the new
         * requirement is not added itself, but its quantity is added to the existing requirement instead.
         *
         * @param requirement Material requirement to add.
         */
        public void addRequirement( @NotNull final RequiredMaterial requirement )
        {
            boolean aggregated = false;
            for ( final RequiredMaterial existing : _requirements )
            {
                // Requirements that match on article, view, measure and properties are merged by
                // summing quantities, e.g. 2 + 3 of the same article gives one entry with quantity
                // 5.
                if ( ( existing.getArticleId() == requirement.getArticleId() ) &&
                     ( MathTools.equals( existing.getViewId(), requirement.getViewId() ) ) &&
                     ( BigDecimalTools.isEqual( existing.getMeasure(), requirement.getMeasure() ) ) &&
                     ( existing.getArticleProperties().equals( requirement.getArticleProperties() ) ) )
                {
                    // Every matching entry is increased, not only the first; the list normally
                    // holds at most one match because merging prevents duplicates from being
                    // added.
                    existing.setQuantity( existing.getQuantity() + requirement.getQuantity() );
                    aggregated = true;
                }
            }
            if ( !aggregated )
            {
                _requirements.add( requirement );
            }
        }

        /**
         * Return sub-assemblies for the product production method.
         *
         * @return Sub-assemblies for the product production method.
         */
        @NotNull
        public List<Product> getSubAssemblies()
        {
            return _subAssemblies;
        }

        /**
         * Add sub-assembly to node.
         *
         * @param subAssembly Sub-assembly to add.
         */
        public void addSubAssembly( @NotNull final Product subAssembly )
        {
            _subAssemblies.add( subAssembly );
        }

        /**
         * Returns resource for this pathNode.
         *
         * @return Resource for this pathNode.
         */
        @Nullable
        public Resource getResource()
        {
            return _resource;
        }

        /**
         * Defines the resource for this pathNode.
         *
         * @param resource Resource for this pathNode.
         */
        public void setResource( @Nullable final Resource resource )
        {
            _resource = resource;
        }

        /**
         * Returns resource name for this pathNode.
         *
         * @return Resource name.
         */
        @Nullable
        public String getResourceName()
        {
            final Resource resource = getResource();
            return resource != null ? resource.getName() : null;
        }

        /**
         * Get the {@link Job} for this node. This method creates a job
         * (if required) if one is not available. If your intention is to
         * check if a job needs to be executed, you should use the method:
         * <p>
         * ( {@link #isJobRequired() isJobRequired()} )
         *
         * @return Job that is associated with the node, or {@code null} if no job is required
         *
         * @throws AssertionError        if creating a job is required but no resource is available.
         * @throws IllegalStateException if creating a job is required but no operations are set up.
         */
        @Nullable
        public Job getOrCreateJob()
        {
            Job job = _job;
            // The job is created once and cached; a node that does not need a job returns null
            // without touching the resource or operations.
            if ( ( job == null ) && isJobRequired() )
            {
                final Resource resource = getResource();
                // A node needing a job must have been given a resource through setResource before
                // this call.
                if ( resource == null )
                {
                    throw new AssertionError( "Job required, but no resource available for: " + this );
                }
                //-- Create a job for this node.
                final ProductionRoutingProblem routingProblem = getRoutingProblem();
                final Product product = routingProblem.getProduct();

                // A job is refused when the node needs one only for requirements, sub-assemblies
                // or a forced job but has no operations.
                if ( getOperations().isEmpty() )
                {
                    throw new IllegalStateException( "Refusing to create job without operations for " + this );
                }

                job = routingProblem.createJob( _pathNode.getROM(), this );

                // Add clones of the node's operations to the job.
                final Collection<Operation> jobOperations = job.getOperations();
                for ( final Operation originalOperation : getOperations() )
                {
                    // Operations are cloned per job so the node's own operation list is not shared
                    // with the job.
                    final Operation operation = originalOperation.createClone( product );
                    jobOperations.add( operation );
                }
                _job = job;
            }
            return job;
        }

        /**
         * Returns estimated lead days between this pathNode and the next pathNode with a job.
         * <p>
         * Note: this method returns zero for nodes that do not create a job.
         *
         * @return Production method lead days.
         */
        public int getLeadDays()
        {
            int result = 0;
            if ( isJobRequired() )
            {
                final Product product = getProduct();
                // Only nodes requiring a job are handled here; the cast assumes such nodes are
                // path items, which holds for nodes forced by isAlwaysCreateJob but not for
                // buffers given operations.
                result = ( (ResourcePathItem) getPathNode() ).getLeadDays( product );
                final List<Node> nodes = getRoute().getNodes();
                final int size = nodes.size();
                // Scans the nodes after this one up to the next node with a job, adding the lead
                // days of buffers that count as part of the result.
                for ( int index = getIndex(); ++index < size; )
                {
                    final Node node = nodes.get( index );
                    if ( node.isJobRequired() )
                    {
                        break;
                    }
                    final ResourcePathNode pathNode = node.getPathNode();
                    if ( ( pathNode instanceof ResourcePathBuffer ) && node.isPartOfResult() )
                    {
                        result += ( (ResourcePathBuffer) pathNode ).getLeadDays( product );
                    }
                }
            }
            return result;
        }

        /**
         * Returns total lead days including slack time: between this pathNode and the last one. The number of lead days, including slack time (both in days).
         *
         * @return Lead days for pathNode, or total slack time for final pathNode.
         */
        public int getTotalLeadDays()
        {
            final List<Node> nodes = getRoute().getNodes();
            // Slack is added once, then the lead days of this node and all later ones; e.g. slack
            // 2 with lead days 3, 0 and 1 gives 6.
            int result = getRoute().getSlackDays();
            for ( int i = getIndex(); i < nodes.size(); i++ )
            {
                result += nodes.get( i ).getLeadDays();
            }
            return result;
        }

        /**
         * Returns the first stock route ID of any {@link ResourcePathBuffer} before one with a job.
         *
         * @return ID of first stock route to use.
         *
         * @see ResourcePathBuffer#getStockRouteId()
         */
        public int getStockRouteId()
        {
            int result = -1;
            final List<Node> nodes = getRoute().getNodes();
            // Starts after this node and stops at the next node requiring a job; the first
            // qualifying buffer with a non-negative stock route ID wins.
            for ( int index = getIndex(); ++index < nodes.size(); )
            {
                final Node routeNode = nodes.get( index );
                if ( routeNode.isJobRequired() )
                {
                    break;
                }
                final ResourcePathNode pathNode = routeNode.getPathNode();
                if ( ( pathNode instanceof ResourcePathBuffer ) && routeNode.isPartOfResult() )
                {
                    result = ( (ResourcePathBuffer) pathNode ).getStockRouteId();
                    // Negative IDs are skipped so a later buffer can still supply one; -1 is
                    // returned if none does.
                    if ( result >= 0 )
                    {
                        break;
                    }
                }
            }
            return result;
        }

        /**
         * Check if this is a valid target for a product or product requirements. For a valid target, the {@link #getPathNode() path node} must be a {@link ResourcePathItem} with
         * {@link ResourcePathItem#_pickMaterials}, {@link ResourcePathItem#_pickSubAssemblies} and {@link Resource#isRequireStockLocation stock location requirement} (if applicable)
         * evaluating to {@code true}.
         * <p>
         * Parameters describe the context in which a node is requested:
         * <ul>
         * <li>{@code product} is the {@link Product} that requests a {@link Job}.</li>
         * <li>{@code subAssembly} is a sub-assembly of {@code product} or {@code null} if product is not a sub-assembly of another product.</li>
         * <li>{@code subAssemblyProductionMethod} is the production method used for any {@code subAssembly}. (Undefined if not a sub-assembly.)</li>
         * <li>{@code requiredArticle} is the article that is supplied through this node. This can be {@code null} if there is no specific article required.</li>
         * </ul>
         *
         * @param product                     Product that requires node.
         * @param subAssembly                 {@code product}'s sub-assembly, if applicable.
         * @param subAssemblyProductionMethod Sub-assembly production method.
         * @param requiredArticle             Article required in this node.
         *
         * @return {@code true} if target is valid; {@code false} if not.
         *
         * @see #getAssignmentNode
         * @see #getDefaultNode
         */
        public boolean isValidTarget( @NotNull final Product product, @Nullable final Product subAssembly, @NotNull final Product.ProductionMethod subAssemblyProductionMethod, @Nullable final ArticleDSO requiredArticle )
        {
            final ResourcePathNode pathNode = getPathNode();
            boolean result = pathNode instanceof ResourcePathItem;
            if ( result )
            {
                final ResourcePathItem resourcePathItem = (ResourcePathItem) pathNode;
                final Resource resource = getResource();
                // Sub-assemblies are checked against the pick-sub-assemblies expression with the
                // sub-assembly as context object; otherwise the pick-materials expression is used
                // with the product and the article, which may be null.
                if ( subAssembly != null )
                {
                    final Map<String, Object> properties = new HashMap<>();
                    properties.put( "product", product );
                    properties.put( "productionMethod", subAssemblyProductionMethod );
                    result = resourcePathItem._pickSubAssemblies.evaluate( new RomObjectExpressionContextWrapper( subAssembly, properties ) ).booleanValue();
                }
                else
                {
                    final SimpleExpressionContext context = new SimpleExpressionContext();
                    context.addGlobal( "product", product );
                    context.addGlobal( "article", requiredArticle );
                    result = resourcePathItem._pickMaterials.evaluate( context ).booleanValue();
                }
                // The stock location check applies only when a resource is set and a specific
                // article is required.
                if ( result && ( resource != null ) && ( requiredArticle != null ) )
                {
                    final boolean requireStockLocation;
                    // A set expression overrides the plain flag and is evaluated with the product
                    // and required article.
                    if ( resource._requireStockLocation.getExpression() != null )
                    {
                        final SimpleExpressionContext context = new SimpleExpressionContext();
                        context.addGlobal( "product", product );
                        context.addGlobal( "article", requiredArticle );
                        requireStockLocation = resource._requireStockLocation.evaluate( context ).booleanValue();
                    }
                    else
                    {
                        requireStockLocation = resource.isRequireStockLocation();
                    }
                    if ( requireStockLocation )
                    {
                        final ResourceProvider resourceProvider = getResourceProvider();
                        final AvailableResourcesProvider availableResourcesProvider = resourceProvider.getResource( AvailableResourcesProvider.class );
                        final Set<String> availableResources = availableResourcesProvider.getAvailableResourcesByArticleId( requiredArticle.getID() );
                        // The resource must be listed among the resources that have stock of this
                        // article, matched by resource name.
                        result = availableResources.contains( resource.getName() );
                    }
                }
            }
            return result;
        }

        @Override
        public String toString()
        {
            final ResourcePathNode pathNode = _pathNode;
            return ProductRoute.class.getSimpleName() + '.' +
                   getClass().getSimpleName() + '@' +
                   Integer.toHexString( hashCode() ) + '[' +
                   "path='" +
                   ( pathNode.getParent().getName() ) + "', " +
                   "pathNode.index=" +
                   pathNode.getIndex() + ", " +
                   "resource=" +
                   TextTools.quote( getResourceName() ) + ", " +
                   "label='" +
                   pathNode.getLabel() + "', " +
                   "operations.size=" +
                   _operations.size() + ", " +
                   "requirements.size=" +
                   _requirements.size() + ", " +
                   "pathNode.id=" +
                   ( pathNode.getId() ) + ']';
        }
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + '@' +
               Integer.toHexString( hashCode() ) + '[' +
               "product=" +
               getProduct() + ", " +
               "pathName='" +
               getPathName() + "', " +
               "nodes=" +
               getNodes() + ']';
    }

    /**
     * Dumps information about this product route to the given output.
     *
     * @param out                Output for product information.
     * @param indent             String with which to indent.
     * @param includeOperations  Show product operations.
     * @param includeRequirements Show product requirements.
     */
    public void dump( @NotNull final Appendable out, @NotNull final String indent, final boolean includeOperations, final boolean includeRequirements )
    {
        try
        {
            out.append( indent );
            out.append( "Route for " ).append( String.valueOf( getProduct() ) ).append( " along '" ).append( getPathName() ).append( "' path\n" );

            final Product product = getProduct();
            for ( final Node node : getNodes() )
            {
                IndentTools.indent( out, indent, 1 ).append( String.valueOf( node ) ).append( '\n' );

                if ( includeOperations )
                {
                    for ( final Operation operation : node.getOperations() )
                    {
                        IndentTools.indent( out, indent, 2 ).append( "Operation: " ).append( OperationTools.getDescription( product, operation ) ).append( '\n' );
                    }
                }
                if ( product instanceof Panel )
                {
                    if ( node.isJobRequired() )
                    {
                        // The after-outline is only shown for panels, and only at nodes that
                        // produce a job.
                        IndentTools.indent( out, indent, 2 ).append( "After outline: " ).append( Path3DTools.toShortFriendlyString( PanelRoutingProblem.getAfterOutline( getProductionSettings(), node ) ) ).append( '\n' );
                    }
                }
                if ( includeRequirements )
                {
                    for ( final RequiredMaterial requirement : node.getRequirements() )
                    {
                        IndentTools.indent( out, indent, 2 ).append( "Requirement: " ).append( "articleId=" ).append( String.valueOf( requirement.getArticleId() ) ).append( ", " ).append( "quantity=" ).append( String.valueOf( requirement.getQuantity() ) ).append( ", " ).append( "measure=" ).append( String.valueOf( requirement.getMeasure() ) ).append( ", " ).append( "properties=" ).append( String.valueOf( requirement.getArticleProperties() ) ).append( ", " ).append( "viewId=" ).append( String.valueOf( requirement.getViewId() ) ).append( ']' ).append( '\n' );
                    }
                }
            }
        }
        catch ( final IOException e )
        {
            // IOException from the Appendable is rethrown unchecked, so dump can be called without
            // handling it.
            throw new RuntimeException( e );
        }
    }
}
