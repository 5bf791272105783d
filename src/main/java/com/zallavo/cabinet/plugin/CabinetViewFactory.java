/*
 * Creates cabinet views: a product is supported when a new CabinetPlugin accepts it, and each view
 * is a CabinetView on the given scene.
 */
package com.zallavo.cabinet.plugin;

import ab.j3d.model.Scene;

import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.Product;
import com.zallavo.product.view.BasicProductView;
import com.zallavo.product.view.ProductViewFactory;

import org.jetbrains.annotations.NotNull;

/**
	 * Product view factory for {@link CabinetPlugin}
	 */
	public class CabinetViewFactory
		implements ProductViewFactory
	{
		@Override
		public boolean isSupportedProduct( @NotNull Product product )
		{
			// A new CabinetPlugin is created on each check.
			return new CabinetPlugin().isSupportedProduct( product );
		}

		@NotNull
		@Override
		public BasicProductView createProductView( @NotNull ResourceProvider resourceProvider, @NotNull Scene scene )
		{
			return new CabinetView( resourceProvider, scene );
		}
	}
