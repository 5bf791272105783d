/*
 * Adapts profile pricing to the plugin interface. Product-type questions go to one shared
 * ProfileProductPlugin instance. Each pricing request builds a new calculator from the given
 * resource provider. Part-selection products go to the part-selection calculator; every other
 * product is cast to ProfileProduct and priced by ProfileProductPriceCalculator.
 */
package com.zallavo.product.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProfileProduct;
import com.zallavo.profile.ProfileProductPlugin;
import com.rentario.oss.LocalizableString;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Product pricing plugin implementation for {@link ProfileProduct} instances.
 */
public class ProfileProductPricePlugin
        implements ProductPricePlugin
{
    /**
     * Product plugin used to provide {@link ProfileProduct} support.
     */
    private static final ProductPlugin PROFILE_PRODUCT_PLUGIN = new ProfileProductPlugin();

    @Override
    public @NotNull Collection<String> getProductTypes()
    {
        // Delegating keeps the reported types consistent with the support check in
        // isSupportedProduct.
        return PROFILE_PRODUCT_PLUGIN.getProductTypes();
    }

    @Override
    public boolean isSupportedProduct( final @NotNull Product product )
    {
        return PROFILE_PRODUCT_PLUGIN.isSupportedProduct( product );
    }

    @Override
    public @NotNull PriceCalculationGroup createCalculation( final @NotNull Locale locale,
                                                             final @NotNull ResourceProvider resourceProvider,
                                                             final @NotNull Product product,
                                                             final boolean includeInitialCosts )
    {
        final PriceCalculationGroup result;

        // Tested first so that part-selection products get the locale-aware calculator.
        if ( product instanceof PartSelectionProduct )
        {
            final PartSelectionProductPriceCalculator priceCalculator = new PartSelectionProductPriceCalculator( resourceProvider );
            result = priceCalculator.createCalculation( locale, (PartSelectionProduct)product, includeInitialCosts );
        }
        else
        {
            final ProfileProductPriceCalculator priceCalculator = new ProfileProductPriceCalculator( resourceProvider );
            // Passing includeInitialCosts twice means the base price and the article's initial
            // costs are added or left out together; keepEmptyResult true makes createCalculation
            // return a group even when it holds no elements.
            result = priceCalculator.createCalculation( (ProfileProduct)product, includeInitialCosts, includeInitialCosts, true, null );
        }

        return result;
    }

    @Override
    public @NotNull Map<String, LocalizableString> getPriceFactorDefinitions( final @NotNull ResourceProvider resourceProvider )
    {
        // The factor definitions do not depend on any product, so only the resource provider is
        // needed.
        final ProfileProductPriceCalculator priceCalculator = new ProfileProductPriceCalculator( resourceProvider );
        return priceCalculator.getPriceFactorDefinitions();
    }
}
