/*
 * Builds production models for cabinet products. getProductPlugin reports the shared
 * CabinetPlugin. constructProduct passes part-selection products to the superclass and builds any
 * other product with a new CabinetConstructor for the given locale and production model.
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
	 * Plugin for {@link CabinetPlugin}
	 */
	public class CabinetProductConstructorPlugin
		extends AbstractProductConstructorPlugin
	{
		private static final ClassLogger LOG = ClassLogger.getFor( CabinetProductConstructorPlugin.class );

		/**
		 * A static instance, so every call reports the same product plugin.
		 */
		private static final ProductPlugin CABINET_PLUGIN = new CabinetPlugin();

		@NotNull
		@Override
		public ProductPlugin getProductPlugin()
		{
			return CABINET_PLUGIN;
		}

		@Nullable
		@Override
		public ConstructedProduct constructProduct( @NotNull Locale locale, @NotNull ProductionModel productionModel, @NotNull Matrix3D p2c, @NotNull Product product )
			throws ConstructionFailedException
		{
			// The message is passed as a lambda, so the string is built only if the logger calls
			// it.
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

				// A fresh constructor is made per call, tied to this call's locale and production
				// model.
				final CabinetConstructor constructor = new CabinetConstructor( locale, productionModel );
				result = constructor.construct( p2c, product );
			}

			return result;
		}
	}
