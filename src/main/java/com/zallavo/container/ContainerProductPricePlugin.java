/*
 * Adapts container products to the product-price plugin interface. Product-type and support checks
 * go to one shared ContainerProductPlugin, while each price call builds a new
 * ContainerProductPriceCalculator around the given ResourceProvider and hands the work to it.
 */
package com.zallavo.container;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.price.ProductPricePlugin;
import com.zallavo.product.rom.ContainerProduct;
import com.zallavo.product.rom.Product;
import com.rentario.oss.LocalizableString;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ContainerProductPricePlugin implements ProductPricePlugin
{
	/**
	 * Static and shared by all instances, so the type list and the support test are exactly those
	 * of the container product plugin.
	 */
	private static final ProductPlugin CONTAINER_PRODUCT_PLUGIN = new ContainerProductPlugin();

	@Override
	@NotNull
	public Collection<String> getProductTypes()
	{
		return CONTAINER_PRODUCT_PLUGIN.getProductTypes();
	}

	@Override
	public boolean isSupportedProduct( @NotNull final Product product )
	{
		return CONTAINER_PRODUCT_PLUGIN.isSupportedProduct( product );
	}

	@NotNull
	@Override
	public PriceCalculationGroup createCalculation( @NotNull final Locale locale,
													@NotNull final ResourceProvider resourceProvider,
													@NotNull final Product product,
													final boolean includeInitialCosts )
	{
		// The test here is on the Java type and does not call isSupportedProduct; any other
		// product is rejected with IllegalArgumentException instead of being priced.
		if ( product instanceof ContainerProduct )
		{
			final ContainerProductPriceCalculator priceCalculator = new ContainerProductPriceCalculator( resourceProvider );
			return priceCalculator.createCalculation( locale, (ContainerProduct)product, includeInitialCosts );
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported product: " + product );
		}
	}

	@NotNull
	@Override
	public Map<String, LocalizableString> getPriceFactorDefinitions( @NotNull final ResourceProvider resourceProvider )
	{
		// No calculator is cached; each call builds one bound to the provider passed in.
		final ContainerProductPriceCalculator priceCalculator = new ContainerProductPriceCalculator( resourceProvider );
		return priceCalculator.getPriceFactorDefinitions();
	}
}
