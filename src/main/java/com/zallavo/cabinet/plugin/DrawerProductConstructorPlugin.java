/*
 * Builds production models for drawer products. It reports the shared DrawerProductPlugin as its
 * product plugin. Part-selection products go to the superclass, and any other product is built by
 * a new CabinetConstructor, the same path the cabinet constructor plugin uses.
 */
package com.zallavo.cabinet.plugin;

import ab.j3d.Matrix3D;

import com.zallavo.cabinet.production.CabinetConstructor;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.constructor.AbstractProductConstructorPlugin;
import com.zallavo.product.constructor.ConstructedProduct;
import com.zallavo.product.constructor.ConstructionFailedException;
import com.zallavo.product.constructor.ProductionModel;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.rentario.oss.log.ClassLogger;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
	 * Plugin for drawer production constructor {@link DrawerProductPlugin}
	 */
	public class DrawerProductConstructorPlugin
		extends AbstractProductConstructorPlugin
	{
		private static final ClassLogger LOG = ClassLogger.getFor( DrawerProductConstructorPlugin.class );

		/**
		 * A static instance, so every call reports the same drawer product plugin.
		 */
		private static final ProductPlugin DRAWER_PRODUCT_PLUGIN = new DrawerProductPlugin();

		@NotNull
		@Override
		public ProductPlugin getProductPlugin()
		{
			return DRAWER_PRODUCT_PLUGIN;
		}

		@Nullable
		@Override
		public ConstructedProduct constructProduct( @NotNull Locale locale, @NotNull ProductionModel productionModel, @NotNull Matrix3D p2c, @NotNull Product product )
			throws ConstructionFailedException
		{
			LOG.debug( () -> "constructProduct( " + locale + ", " + productionModel + ", " + p2c.toShortFriendlyString() + ", " + product + " )" );

			final ConstructedProduct result;

			// Part-selection products take the generic construction in
			// AbstractProductConstructorPlugin.
			if ( product instanceof PartSelectionProduct )
			{
				result = super.constructProduct( locale, productionModel, p2c, product );
			}
			else
			{
				LOG.trace( () -> "constructProduct: Construct " + product );

				// Drawer products share CabinetConstructor, created per call with this call's
				// locale and production model.
				final CabinetConstructor constructor = new CabinetConstructor( locale, productionModel );
				result = constructor.construct( p2c, product );
			}

			return result;
		}
	}
