/*
 * Prices drawer products. Type and support questions go to a shared DrawerProductPlugin, so this
 * plugin accepts exactly the products that plugin accepts. createCalculation chooses a calculator
 * by product class: part selections use the generic part-selection calculator, drawer products use
 * a DrawerPriceCalculator on the product's drawer, and anything else is rejected. No price factors
 * are defined.
 */
package com.zallavo.cabinet.plugin;

import com.zallavo.cabinet.rom.DrawerProduct;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.price.PartSelectionProductPriceCalculator;
import com.zallavo.product.price.ProductPricePlugin;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.rentario.oss.LocalizableString;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class DrawerProductPricePlugin implements ProductPricePlugin
{
  /**
   * One static instance is shared by every price plugin and is used only for type and support
   * queries.
   */
  private static final ProductPlugin DRAWER_PRODUCT_PLUGIN = new DrawerProductPlugin();

  /**
   * Create new instance.
   */
  public DrawerProductPricePlugin()
  {
    super();
  }

  @Override
  @NotNull
  public Collection<String> getProductTypes()
  {
    return DRAWER_PRODUCT_PLUGIN.getProductTypes();
  }

  @Override
  public boolean isSupportedProduct( @NotNull final Product product )
  {
    return DRAWER_PRODUCT_PLUGIN.isSupportedProduct( product );
  }

  @Override
  @NotNull
  public PriceCalculationGroup createCalculation( @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final Product product, final boolean includeInitialCosts )
  {
    final PriceCalculationGroup priceCalculation;

    // Part selections are checked first, because a part selection of a drawer is not itself a
    // DrawerProduct.
    if ( product instanceof PartSelectionProduct )
    {
      final PartSelectionProductPriceCalculator priceCalculator = new PartSelectionProductPriceCalculator( resourceProvider );
      priceCalculation = priceCalculator.createCalculation( locale, (PartSelectionProduct)product, includeInitialCosts );
    }
    else if ( product instanceof DrawerProduct )
    {
      final DrawerPriceCalculator priceCalculator = new DrawerPriceCalculator( resourceProvider );
      // A null result from the drawer calculator becomes a NullPointerException whose message
      // names the calculator and the product, so the non-null return contract holds.
      priceCalculation = Objects.requireNonNull( priceCalculator.createCalculation( ( (DrawerProduct)product ).getParent(), includeInitialCosts ), priceCalculator + " did not return price for " + product );
    }
    else
    {
      // Reached for any product that is neither a part selection nor a DrawerProduct.
      throw new IllegalArgumentException( "Unsupported product: " + product );
    }

    return priceCalculation;
  }

  @Override
  @NotNull
  public Map<String, LocalizableString> getPriceFactorDefinitions( @NotNull final ResourceProvider resourceProvider )
  {
    // An empty map means drawers expose no adjustable price factors.
    return Collections.emptyMap();
  }
}
