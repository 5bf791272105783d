package com.zallavo.custom.plugin;

import com.zallavo.product.ProductPlugin;
import com.zallavo.product.constructor.AbstractProductConstructorPlugin;

import org.jetbrains.annotations.NotNull;

/**
 * Custom product plugin configuration for the constructor services.
 */
public class CustomProductConstructorPlugin
	extends AbstractProductConstructorPlugin
{
	/**
	 * Singleton custom product plugin; used internally.
	 */
	private static final ProductPlugin CUSTOM_PRODUCT_PLUGIN = new CustomProductPlugin();

	/**
	 * Returns the one shared CustomProductPlugin held by this class, so every call yields the same
	 * instance.
	 */
	@Override
	public @NotNull ProductPlugin getProductPlugin()
	{
		return CUSTOM_PRODUCT_PLUGIN;
	}
}
