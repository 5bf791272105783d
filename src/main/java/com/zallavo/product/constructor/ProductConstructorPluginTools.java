package com.zallavo.product.constructor;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.plugin.PluginTools;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginException;
import com.zallavo.product.rom.Product;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static utility methods to provide access to product constructor plug-ins.
 *
 */
public class ProductConstructorPluginTools
{
	/**
	 * Access to all {@link ProductConstructorPlugin} plug-ins.
	 *
	 * @param resourceProvider Resource provider to use.
	 * @param productType      Product type code.
	 * @return Product constructor plugin.
	 * @throws ProductPluginException if no plugin is registered for the given productType
	 */
	@NotNull
	public static ProductConstructorPlugin getProductConstructorPlugin( @NotNull final ResourceProvider resourceProvider, @NotNull final String productType )
	{
		// Same lookup as the nullable variant, but a missing plug-in is an error.
		final ProductConstructorPlugin result = getProductConstructorPluginIfAvailable( resourceProvider, productType );
		if ( result == null )
		{
			throw new ProductPluginException( productType, "Missing constructor plug-in for type:" + productType );
		}

		return result;
	}

	/**
	 * Access to all {@link ProductConstructorPlugin} plug-ins.
	 *
	 * @param resourceProvider Resource provider to use.
	 * @param productType      Product type code.
	 * @return Product constructor plugin, or {@code null} if none is registered.
	 */
	@Nullable
	public static ProductConstructorPlugin getProductConstructorPluginIfAvailable( @NotNull final ResourceProvider resourceProvider, @NotNull final String productType )
	{
		ProductConstructorPlugin result = null;

		// Plug-ins are checked in the order PluginTools returns them; the first one that supports
		// the type wins, so later matching plug-ins are never used.
		for ( final ProductConstructorPlugin plugin : PluginTools.getPlugins( resourceProvider, ProductConstructorPlugin.class ) )
		{
			final ProductPlugin productPlugin = plugin.getProductPlugin();
			if ( productPlugin.isSupportedProductType( productType ) )
			{
				result = plugin;
				break;
			}
		}

		return result;
	}

	/**
	 * Access to all {@link ProductConstructorPlugin} plug-ins.
	 *
	 * @param resourceProvider Resource provider to use.
	 * @param product          Product to process.
	 * @return Product constructor plugin.
	 * @throws ProductPluginException if no plugin is available for the product
	 */
	@NotNull
	public static ProductConstructorPlugin getProductConstructorPlugin( @NotNull final ResourceProvider resourceProvider, @NotNull final Product product )
	{
		// Throws with the product's type so the failure names which type had no plug-in.
		final ProductConstructorPlugin result = getProductConstructorPluginIfAvailable( resourceProvider, product );
		if ( result == null )
		{
			throw new ProductPluginException( product.getType(), "Missing constructor plug-in for: " + product );
		}

		return result;
	}

	/**
	 * Access to all {@link ProductConstructorPlugin} plug-ins.
	 *
	 * @param resourceProvider Resource provider to use.
	 * @param product          Product to process.
	 * @return Product constructor plugin, or {@code null} if none is registered.
	 */
	@Nullable
	public static ProductConstructorPlugin getProductConstructorPluginIfAvailable( @NotNull final ResourceProvider resourceProvider, @NotNull final Product product )
	{
		ProductConstructorPlugin result = null;

		// Matches on the product itself, which lets a plug-in decide on more than the type code;
		// the first match wins.
		for ( final ProductConstructorPlugin plugin : PluginTools.getPlugins( resourceProvider, ProductConstructorPlugin.class ) )
		{
			final ProductPlugin productPlugin = plugin.getProductPlugin();
			if ( productPlugin.isSupportedProduct( product ) )
			{
				result = plugin;
				break;
			}
		}

		return result;
	}

	/**
	 * Static utility class; never instantiated.
	 */
	private ProductConstructorPluginTools()
	{
	}
}
