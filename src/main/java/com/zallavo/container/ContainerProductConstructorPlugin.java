/*
 * Hands the product constructor base class one ContainerProductPlugin, created once when this
 * class loads and shared by every instance and every getProductPlugin call.
 */
package com.zallavo.container;

import com.zallavo.product.ProductPlugin;
import com.zallavo.product.constructor.AbstractProductConstructorPlugin;

import org.jetbrains.annotations.NotNull;

/**
 * Product constructor plugin that uses a single {@link ContainerProductPlugin}.
 *
 */
public class ContainerProductConstructorPlugin
extends AbstractProductConstructorPlugin
{
	private static final ProductPlugin CONTAINER_PRODUCT_PLUGIN = new ContainerProductPlugin();

	@NotNull
	@Override
	public ProductPlugin getProductPlugin()
	{
		return CONTAINER_PRODUCT_PLUGIN;
	}
}
