package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.product.BillOfMaterials;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.RequiredMaterial;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.log.ClassLogger;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract implementation for {@link ProductConstructorPlugin} interface to
 * construct a {@link ProductionModel}.
 */
public abstract class AbstractProductConstructorPlugin
	implements ProductConstructorPlugin
{
    /**
     * Logger.
     */
    private static final ClassLogger LOG = ClassLogger.getFor(AbstractProductConstructorPlugin.class );

    /**
     * Construct product on production model.
     *
     * @param locale          Current locale.
     * @param productionModel Production model to construct on.
     * @param p2c             Transformation from product to construction coordinates.
     * @param product         Product to construct (partially).
     *
     * @return Constructed product; {@code null} if skipped.
     *
     * @throws ConstructionFailedException If construction failed.
     */
    @Override
    @Nullable
    public ConstructedProduct constructProduct( @NotNull final Locale locale,
                                                @NotNull final ProductionModel productionModel,
                                                @NotNull final Matrix3D p2c,
                                                @NotNull final Product product )
    throws ConstructionFailedException
    {
        ConstructedProduct result;

        LOG.debug( () -> "constructProduct( " + locale + ", " + productionModel + ", " + p2c.toShortFriendlyString() + ", " + product + " )" );

        // A part selection does not construct itself; it installs an inclusion filter holding its
        // selected applications and then recurses on its parent product, so only the selected
        // parts end up in the model. The filter stays set on the production model after this call
        // returns.
        if ( product instanceof PartSelectionProduct )
        {
            final Collection<ProductApplication> parts = ( (PartSelectionProduct) product ).getProductApplications();
            LOG.debug( () -> "constructProduct: Keep only " + parts.size() + " selected part(s) from " + product );

            final ConstructionProductApplicationHierarchyFilter filter = new PartSelectionConstructionObjectFilter();
            filter.add( parts );
            productionModel.setInclusionFilter( filter );

            // Recursion ends at the first parent that is not a part selection; nested selections
            // each replace the filter, so the innermost parent's selection is the one left in
            // place.
            result = constructProduct( locale, productionModel, p2c, ( (PartSelectionProduct) product ).getParent() );
        }
        else
        {
            LOG.trace( () -> "constructProduct: Construct " + product );

            // A new constructor is made per call, bound to this locale and production model.
            final ProductConstructor constructor = new ProductConstructor( locale, productionModel );
            result = constructor.construct( p2c, product );
        }

        return result;
    }

    /**
     * Prepare for routing.
     *
     * @param resourceProvider   Resource provider.
     * @param productionSettings Production settings.
     * @param product            Product to prepare.
     * @param productionMethod   Production method to use.
     * @param collectedOperations   Generated operations.
     *
     * @return Routing problem instance.
     */
    @Override
    public ProductionRoutingProblem prepareForRouting( @NotNull final ResourceProvider resourceProvider,
            @NotNull final ProductionSettings productionSettings,
            @NotNull final Product product,
            @NotNull final Product.ProductionMethod productionMethod,
            @NotNull final Collection<Operation> collectedOperations )
    {
        final ProductPlugin productPlugin = getProductPlugin();
        // Products this plugin's product plugin does not support are rejected here rather than
        // routed.
        if ( !productPlugin.isSupportedProduct( product ) )
        {
            throw new IllegalArgumentException( "product: " + product );
        }

        return new ProductionRoutingProblem( product, productionMethod, collectedOperations, productionSettings );
    }

    /**
     * Generate required materials and component list to produce given product.
     *
     * @param resourceProvider Resource provider.
     * @param product          Product to generate component list from.
     * @return Component list generated from given product.
     */
    @Override
    @NotNull
    public List<RequiredMaterial> getBillOfMaterials( @NotNull final ResourceProvider resourceProvider,
            @NotNull final Product product )
    {
        // A fresh bill is built on every call, so repeated calls do not accumulate requirements.
        final BillOfMaterials billOfMaterials = new BillOfMaterials();
        billOfMaterials.addProductRequirements( product, resourceProvider );

        return billOfMaterials.getMaterials();
    }
}
