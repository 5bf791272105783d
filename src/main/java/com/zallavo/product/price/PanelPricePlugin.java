/*
 * Routes pricing requests for panel-type products. Product type and support checks go to one
 * shared static panel plugin. createCalculation chooses a calculator by the product's runtime
 * class: a PartSelectionProduct gets a PartSelectionProductPriceCalculator, and anything else goes
 * to a PanelPriceCalculator. Each call builds a new calculator from the given resource provider,
 * so no pricing state carries over between calls.
 */
package com.zallavo.product.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.rentario.oss.LocalizableString;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Price plugin that supports {@link Panel panels}.
 */
public class PanelPricePlugin
implements ProductPricePlugin
{
    /**
     * Delegate product plugin.
     */
    private static final ProductPlugin PANEL_PLUGIN = new PanelPlugin();

    /**
     * Get product types supported by this plugin.
     *
     * @return Supported product types.
     */
    @Override
    @NotNull
    public Collection<String> getProductTypes()
    {
        return PANEL_PLUGIN.getProductTypes();
    }

    /**
     * Check if a panel is supported by this plugin.
     *
     * @param product {@link Product} to check.
     *
     * @return {@code true} for supported panels.
     */
    @Override
    public boolean isSupportedProduct( @NotNull final Product product )
    {
        return PANEL_PLUGIN.isSupportedProduct( product );
    }

    @Override
    @NotNull
    public PriceCalculationGroup createCalculation( @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final Product product, final boolean includeInitialCosts )
    {
        final PriceCalculationGroup result;
        // PartSelectionProduct is tested first. Any other product is cast to Panel, so callers
        // must only pass products that isSupportedProduct accepted and that are Panels, or the
        // cast throws ClassCastException.
        if ( product instanceof PartSelectionProduct )
        {
            final PartSelectionProductPriceCalculator priceCalculator = new PartSelectionProductPriceCalculator( resourceProvider );
            result = priceCalculator.createCalculation( locale, (PartSelectionProduct) product, includeInitialCosts );
        }
        else
        {
            final PanelPriceCalculator priceCalculator = new PanelPriceCalculator( resourceProvider );
            // The same includeInitialCosts flag is passed to both of the first two boolean
            // parameters.
            result = priceCalculator.createCalculation( (Panel) product, includeInitialCosts, includeInitialCosts, true, null );
        }
        return result;
    }

    @Override
    @NotNull
    public Map<String, LocalizableString> getPriceFactorDefinitions( @NotNull final ResourceProvider resourceProvider )
    {
        final PanelPriceCalculator priceCalculator = new PanelPriceCalculator( resourceProvider );
        return priceCalculator.getPriceFactorDefinitions();
    }
}
