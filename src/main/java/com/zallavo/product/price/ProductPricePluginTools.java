package com.zallavo.product.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.plugin.PluginTools;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.rom.Product;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for {@link ProductPricePlugin} plug-ins.
 */
public class ProductPricePluginTools
{
	/**
	 * Create a new {@link PriceCalculationGroup} for the specified
	 * {@link Product}.
	 *
	 * @param locale   Locale to create price for.
	 * @param resourceProvider Provides access to dependent resources.
	 * @param product  Product.
	 *
	 * @return New {@link PriceCalculationGroup}.
	 */
	@NotNull
	public static PriceCalculationGroup createCalculation( @NotNull final Locale locale,
	                                                @NotNull final ResourceProvider resourceProvider,
	                                                @NotNull final Product product )
	{
		// Fails with IllegalArgumentException when no registered plug-in supports the product; use
		// getProductPricePluginIfAvailable to test first.
		final ProductPricePlugin productPricePlugin = getProductPricePlugin( resourceProvider, product );
		return productPricePlugin.createCalculation( locale, resourceProvider, product );
	}

	/**
	 * Get all available {@link ProductPricePlugin} plug-ins.
	 *
	 * @param resourceProvider Provides access to dependent resources.
	 *
	 * @return Plug-ins.
	 */
	@NotNull
	public static List<ProductPricePlugin> getProductPricePlugins( @NotNull final ResourceProvider resourceProvider )
	{
		return PluginTools.getPlugins( resourceProvider, ProductPricePlugin.class );
	}

	/**
	 * Fetch the plug-in that supports the given product.
	 *
	 * @param resourceProvider Provides access to dependent resources.
	 * @param product          Product.
	 *
	 * @return Plug-in.
	 */
	@NotNull
	public static ProductPricePlugin getProductPricePlugin( @NotNull final ResourceProvider resourceProvider, @NotNull final Product product )
	{
		// When several plug-ins support the same product, the first in the order returned by
		// PluginTools wins.
		return getProductPricePlugins( resourceProvider ).stream()
		                                          .filter( s -> s.isSupportedProduct( product ) )
		                                          .findFirst()
		                                          .orElseThrow( () -> new IllegalArgumentException( "Missing product price plug-in for: " + product ) );
	}

	/**
	 * Fetch the plug-in that supports the given product or {@code null} if no
	 * such plug-in is available.
	 *
	 * @param resourceProvider Provides access to dependent resources.
	 * @param product          Product.
	 *
	 * @return Plug-in or {@code null} if no plug-in is available.
	 */
	@Nullable
	public static ProductPricePlugin getProductPricePluginIfAvailable( @NotNull final ResourceProvider resourceProvider, @NotNull final Product product )
	{
		// Same lookup and ordering as getProductPricePlugin, but returns null instead of throwing
		// when none matches.
		return getProductPricePlugins( resourceProvider ).stream()
		                                          .filter( s -> s.isSupportedProduct( product ) )
		                                          .findFirst()
		                                          .orElse( null );
	}

	/**
	 * Static helpers only; not meant to be instantiated.
	 */
	private ProductPricePluginTools()
	{
	}
}
