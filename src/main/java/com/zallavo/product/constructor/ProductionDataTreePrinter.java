package com.zallavo.product.constructor;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.factory.rom.ResourcePathNode;
import com.zallavo.product.RequiredMaterial;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.PanelMold;
import com.zallavo.product.rom.Product;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.TextTreePrinter;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * This class allows easy printing for production data trees.
 *
 * @see ProductionDataTreeBuilder
 */
public class ProductionDataTreePrinter
        extends TextTreePrinter<Object>
{
    /**
     * Number format used for printing dimensions.
     */
    private final NumberFormat _numberFormat = TextTools.getNumberFormat( Locale.ENGLISH, 2, 2, false );

    /**
     * Resource provider.
     */
    @NotNull
    private final ResourceProvider _resourceProvider;

    /**
     * Should operations be included in tree?
     */
    private boolean _includeOperations = true;

    /**
     * Should requirements be included in tree.
     */
    private boolean _includeRequirements = true;

    /**
     * Should routes be included in tree.
     */
    private boolean _includeRoute = true;

    /**
     * Print product data tree to given {@link Appendable}.
     *
     * @param dataCollector Product data tree collector.
     * @param out Destination for text to print.
     * @param resourceProvider Typical resource provider.
     */
    public static void printTree( @NotNull final ProductionDataTreeBuilder dataCollector,
                                  @NotNull final Appendable out,
                                  @NotNull final ResourceProvider resourceProvider )
    {
        // Uses the default settings, so routes, operations and requirements are all included.
        final TextTreePrinter<Object> treePrinter = new ProductionDataTreePrinter( out, resourceProvider );
        treePrinter.printTree( dataCollector.getRootNode() );
    }

    /**
     * Constructs a data tree printer.
     *
     * @param out Destination for text to print.
     * @param resourceProvider Typical resource provider.
     */
    public ProductionDataTreePrinter( @NotNull final Appendable out, @NotNull final ResourceProvider resourceProvider )
    {
        super( out );
        _resourceProvider = resourceProvider;
    }

    /**
     * Get setting to indicate that routes should be included in tree.
     *
     * @return {@code true} to include routes/operations.
     */
    public boolean isIncludeRoute()
    {
        return _includeRoute;
    }

    /**
     * Set setting to indicate that routes should be included in tree.
     *
     * @param include {@code true} to include routes/operations.
     */
    public void setIncludeRoute( final boolean include )
    {
        _includeRoute = include;
    }

    /**
     * Get setting to indicate that operations should be included in tree
     * ({@link #isIncludeRoute} must be {@code true} to get operations).
     * Default is {@code true}.
     *
     * @return {@code true} to include operations.
     */
    public boolean isIncludeOperations()
    {
        return _includeOperations;
    }

    /**
     * Set setting to indicate that operations should be included in tree (flag
     * is not relevant if {@link #setIncludeRoute} is not {@code true}).
     * Default is {@code true}.
     *
     * @param include {@code true} to include operations.
     */
    public void setIncludeOperations( final boolean include )
    {
        _includeOperations = include;
    }

    /**
     * Get setting to indicate that requirements should be included in tree.
     *
     * @return {@code true} to include requirements.
     */
    public boolean isIncludeRequirements()
    {
        return _includeRequirements;
    }

    /**
     * Set setting to indicate that requirements should be included in tree.
     *
     * @param include {@code true} to include requirements.
     */
    public void setIncludeRequirements( final boolean include )
    {
        _includeRequirements = include;
    }

    /**
     * With routes shown, subassemblies attached to a route node appear under that route node; the
     * rest appear directly under the product.
     */
    @NotNull
    @Override
    protected List<Object> getChildren( final Object object )
    {
        final List<Object> result = new ArrayList<>();

        final boolean includeRoute = _includeRoute;
        final boolean includeRequirements = _includeRequirements;

        if ( object instanceof ProductionDataTreeBuilder.ProductionDataNode )
        {
            final ProductionDataTreeBuilder.ProductionDataNode dataNode = (ProductionDataTreeBuilder.ProductionDataNode)object;
            final ProductRoute route = dataNode.getRoute();

            if ( includeRoute )
            {
                if ( route != null )
                {
                    for ( final ProductRoute.Node routeNode : route.getNodes() )
                    {
                        result.add( new RouteNodeWrapper( dataNode, routeNode ) );
                    }
                }

                // Only subassemblies with no parent route node go here; the others appear under
                // their route node.
                for ( final ProductionDataTreeBuilder.ProductionDataNode subNode : dataNode.getSubAssemblies() )
                {
                    if ( subNode.getParentRouteNode() == null )
                    {
                        result.add( subNode );
                    }
                }
            }
            else
            {
                // Without routes, requirements from all route nodes are listed flat under the
                // product, followed by every subassembly.
                if ( route != null && includeRequirements )
                {
                    for ( final ProductRoute.Node node : dataNode.getRoute().getNodes() )
                    {
                        result.addAll( node.getRequirements() );
                    }
                }

                result.addAll( dataNode.getSubAssemblies() );
            }
        }
        else if ( object instanceof RouteNodeWrapper )
        {
            final RouteNodeWrapper routeNodeWrapper = (RouteNodeWrapper)object;
            final ProductRoute.Node routeNode = routeNodeWrapper._node;
            final ProductionDataTreeBuilder.ProductionDataNode dataNode = routeNodeWrapper._dataNode;

            if ( _includeOperations )
            {
                for ( final Operation operation : routeNode.getOperations() )
                {
                    result.add( new OperationWrapper( dataNode, routeNode, operation ) );
                }
            }

            // Requirements are only listed while they are included; subassemblies attached to the
            // route node always are.
            if ( includeRequirements )
            {
                result.addAll( routeNode.getRequirements() );
            }

            for ( final ProductionDataTreeBuilder.ProductionDataNode subNode : dataNode.getSubAssemblies() )
            {
                // Attachment is checked by identity with the exact route node.
                if ( subNode.getParentRouteNode() == routeNode )
                {
                    result.add( subNode );
                }
            }
        }

        return result;
    }

    @SuppressWarnings( { "OverlyComplexMethod", "AutoBoxing" } )
    @Override
    protected void printNode( final String prefix, final Object node )
    {
        if ( node instanceof ProductionDataTreeBuilder.ProductionDataNode )
        {
            final ProductionDataTreeBuilder.ProductionDataNode dataNode = (ProductionDataTreeBuilder.ProductionDataNode)node;
            final Product product = dataNode.getProduct();

            // Only the root has no product. It prints a heading line first, then the prefix again
            // before the root label.
            if ( product == null )
            {
                print( "Production tree:" );
                println();
                print( prefix );
                print( "Root" );
            }
            else
            {
                printProduct( product );
            }
        }
        else if ( node instanceof RouteNodeWrapper )
        {
            final RouteNodeWrapper routeNodeWrapper = (RouteNodeWrapper) node;
            printRouteNode( routeNodeWrapper._node );
        }
        else if ( node instanceof RequiredMaterial )
        {
            printRequirement( (RequiredMaterial)node );
        }
        else if ( node instanceof OperationWrapper )
        {
            final OperationWrapper operationWrapper = (OperationWrapper)node;
            printOperation( operationWrapper._dataNode, operationWrapper._operation );
        }
        else
        {
            // Any other child type is printed with its toString.
            print( String.valueOf( node ) );
        }
    }

    /**
     * Prints given {@code product} to output. Extending classes can implement
     * their own product printing logic by overriding this method.
     *
     * @param product Product to print.
     */
    protected void printProduct( @NotNull final Product product )
    {
        if ( product instanceof DesignPanel )
        {
            printPanel( (DesignPanel)product );
        }
        else
        {
            print( product.getClassName() );
            print( ": " );
            print( _numberFormat.format( product.getDx() ) );
            print( " \u00d7 " );
            print( _numberFormat.format( product.getDy() ) );
            print( " \u00d7 " );
            print( _numberFormat.format( product.getDz() ) );
        }
    }

    /**
     * Prints given {@code panel} to output. Extending classes can implement
     * their own panel printing logic by overriding this method.
     *
     * @param panel Panel to print.
     */
    @SuppressWarnings( "AutoUnboxing" )
    protected void printPanel( @NotNull final DesignPanel panel )
    {
            /*
             * product type and description
             */
        print( "Panel: " );
        print( ResourceBundleTools.getString( Locale.ENGLISH, panel.getPanelType() ) );

        final Material material = panel.getMaterial();
        if ( material instanceof BoardAndEdgebandMaterial )
        {
            final BoardAndEdgebandMaterial baem = (BoardAndEdgebandMaterial)material;
            final BoardMaterialType bmt = baem.getBoardMaterialType();
            if ( bmt != null )
            {
                print( ", " );
                print( bmt.code );
            }
        }
        else
        {
            print( ", material=" );
            print( String.valueOf( material ) );
        }

        final PanelMold mold = panel.getMold();
        if ( mold != null )
        {
            print( ", mold=" );
            print( mold.getName() );
        }

            /*
             * dimensions of product (LxWxH).
             */
        print( ", " );
        print( _numberFormat.format( panel.getDx() ) );
        print( " \u00d7 " );
        print( _numberFormat.format( panel.getDy() ) );
        print( " \u00d7 " );
        print( _numberFormat.format( panel.getDz() ) );
    }

    protected void printRouteNode( @NotNull final ProductRoute.Node routeNode )
    {
        final ResourcePathNode pathNode = routeNode.getPathNode();
        String pathNodeLabel = pathNode.getLabel();
        if ( pathNodeLabel.isEmpty() )
        {
            // When a path node has no label, its position among its parent's items is shown in
            // brackets instead. This assumes the path node has a parent.
            pathNodeLabel = "[" + pathNode.getParent().getItems().indexOf( pathNode ) + "]";
        }
        String resourceName = routeNode.getResourceName();
        print( "Route node " + pathNodeLabel + ( resourceName != null ? " @ " + resourceName : "" ) );
    }

    protected void printOperation( @NotNull final ProductionDataTreeBuilder.ProductionDataNode dataNode,
                                   @NotNull final Operation operation )
    {
        final Product product = dataNode.getProduct();
        print( "Operation: " + OperationTools.getDescription( product, operation ) );
    }

    protected void printRequirement( @NotNull final RequiredMaterial requirement )
    {
        final ResourceProvider resourceProvider = _resourceProvider;
        // The article library is looked up for every requirement printed.
        final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
        final ArticleDSO article = articleLibrary.getArticleById( requirement.getArticleId() );
        final BigDecimal measure = requirement.getMeasure();

        print( "Requirement: " );
        print( String.valueOf( requirement.getQuantity() ) );
        print( " \u00d7 " );
        if ( measure != null )
        {
            print( _numberFormat.format( measure ) + " \u00d7 " );
        }

        if ( article != null )
        {
            print( article.getArticleReference() );
            // The internal reference is shown only when an external reference also exists.
            if ( !TextTools.isEmpty( article.getExternalReference() ) && !TextTools.isEmpty( article.getInternalReference() ) )
            {
                print( " (" );
                print( article.getInternalReference() );
                print( ')' );
            }

            final String description = article.getDescription( Locale.ENGLISH, resourceProvider );
            if ( description != null )
            {
                print( " '" );
                print( description );
                print( '\'' );
            }
        }
        else
        {
            // Articles missing from the library are shown by their numeric ID.
            print( "Article " + requirement.getArticleId() );
        }
    }

    /**
     * Pairs a route node with its product node so getChildren can find the subassemblies attached
     * to that route node.
     */
    private static class RouteNodeWrapper
    {
        private final ProductionDataTreeBuilder.ProductionDataNode _dataNode;
        private final ProductRoute.Node _node;

        private RouteNodeWrapper( @NotNull final ProductionDataTreeBuilder.ProductionDataNode dataNode, @NotNull final ProductRoute.Node node )
        {
            _dataNode = dataNode;
            _node = node;
        }
    }

    /**
     * Keeps the product node with the operation, since describing an operation needs the product.
     */
    private static class OperationWrapper
    {
        private final ProductionDataTreeBuilder.ProductionDataNode _dataNode;
        private final ProductRoute.Node _routeNode;
        private final Operation _operation;

        private OperationWrapper( @NotNull final ProductionDataTreeBuilder.ProductionDataNode dataNode, @NotNull final ProductRoute.Node routeNode, @NotNull final Operation operation )
        {
            _dataNode = dataNode;
            _routeNode = routeNode;
            _operation = operation;
        }
    }
}
