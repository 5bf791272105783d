/*
 * Prices custom products by choosing a calculator for each product: part-selection products go to
 * PartSelectionProductPriceCalculator, and every other product is cast to CustomProduct and priced
 * by CustomProductPriceCalculator. Type and support queries go to a shared CustomProductPlugin
 * instance, so this plugin accepts exactly the products the main plugin does.
 */
package com.zallavo.custom.plugin;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.custom.rom.CustomProduct;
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

import org.jetbrains.annotations.NotNull;

/**
 * Plugin for calculating the price of a custom product.
 */
public class CustomProductPricePlugin
	implements ProductPricePlugin
{
	/**
	 * Singleton custom product plugin; used internally.
	 */
	private static final ProductPlugin CUSTOM_PRODUCT_PLUGIN = new CustomProductPlugin();

	@Override
	public @NotNull Collection< String > getProductTypes()
	{
		// Delegating keeps the price plugin's type list identical to the product plugin's, here
		// just "custom".
		return CUSTOM_PRODUCT_PLUGIN.getProductTypes();
	}

	@Override
	public boolean isSupportedProduct( final @NotNull Product product )
	{
		return CUSTOM_PRODUCT_PLUGIN.isSupportedProduct( product );
	}

	@Override
	public @NotNull PriceCalculationGroup createCalculation( final @NotNull Locale locale,
	                                                         final @NotNull ResourceProvider resourceProvider,
	                                                         final @NotNull Product product,
	                                                         final boolean includeInitialCosts )
	{
		final PriceCalculationGroup result;

		// Part-selection products are priced separately rather than through their parent custom
		// product.
		if ( product instanceof PartSelectionProduct )
		{
			final PartSelectionProductPriceCalculator priceCalculator = new PartSelectionProductPriceCalculator( resourceProvider );
			result = priceCalculator.createCalculation( locale, (PartSelectionProduct)product, includeInitialCosts );
		}
		else
		{
			final CustomProductPriceCalculator priceCalculator = new CustomProductPriceCalculator( resourceProvider );
			// Passing true for keepEmptyResult makes the calculator return a group even with no
			// cost elements, which this method's non-null return requires.
			result = priceCalculator.createCalculation( (CustomProduct)product, includeInitialCosts, true );
		}

		return result;
	}

	@Override
	public @NotNull Map< String, LocalizableString > getPriceFactorDefinitions( @NotNull final ResourceProvider resourceProvider )
	{
		// Custom products define no price factors.
		return Collections.emptyMap();
	}
}
