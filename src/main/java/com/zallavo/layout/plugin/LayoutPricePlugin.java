package com.zallavo.layout.plugin;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.layout.rom.Layout;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.price.PartSelectionProductPriceCalculator;
import com.zallavo.product.price.ProductPricePlugin;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.rentario.oss.LocalizableString;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Price plugin for layouts.
 */
public class LayoutPricePlugin
  implements ProductPricePlugin
{
  /**
   * Plugin for layout ROM class creation
   */
  private static final ProductPlugin LAYOUT_PLUGIN = new LayoutPlugin();

  /**
   * Get supported product types.
   *
   * @return Product types supported by this plugin.
   */
  @NotNull
  @Override
  public Collection<String> getProductTypes()
  {
    return LAYOUT_PLUGIN.getProductTypes();
  }

  /**
   * Check if this plugin can handle the specified product.
   *
   * @param product Product in question.
   * @return {@code true} if this handler supports the specified product type; {@code false} otherwise.
   */
  @Override
  public boolean isSupportedProduct( @NotNull final Product product )
  {
    return LAYOUT_PLUGIN.isSupportedProduct( product );
  }

  /**
   * Create price calculation for a product.
   *
   * @param locale              Locale for descriptions.
   * @param resourceProvider           resource provider.
   * @param product             Product to get price calculation for.
   * @param includeInitialCosts Include initial costs.
   * @return Price calculation for the product.
   */
  @NotNull
  @Override
  public PriceCalculationGroup createCalculation( @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final Product product, final boolean includeInitialCosts )
  {
    final PriceCalculationGroup result;

    // Part-selection products have their own calculator; every other product is cast to Layout
    // without a check.
    if ( product instanceof PartSelectionProduct )
    {
      final PartSelectionProductPriceCalculator priceCalculator = new PartSelectionProductPriceCalculator( resourceProvider );
      result = priceCalculator.createCalculation( locale, (PartSelectionProduct)product, includeInitialCosts );
    }
    else
    {
      final LayoutPriceCalculator priceCalculator = new LayoutPriceCalculator( locale, resourceProvider );
      result = priceCalculator.createCalculation( (Layout)product );
    }
    return result;
  }

  /**
   * Get price factor definitions.
   *
   * @param resourceProvider Resource provider.
   * @return Price factor definitions.
   */
  @NotNull
  @Override
  public Map<String, LocalizableString> getPriceFactorDefinitions( @NotNull final ResourceProvider resourceProvider )
  {
    // The locale does not matter here, since the definitions are always an empty map.
    final LayoutPriceCalculator priceCalculator = new LayoutPriceCalculator( Locale.ENGLISH, resourceProvider );
    // Layout prices only sum element prices, so there are no price factors.
    return priceCalculator.getPriceFactorDefinitions();
  }

}
