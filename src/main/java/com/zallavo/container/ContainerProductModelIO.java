package com.zallavo.container;

import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.ModelObject;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for handling older versions of product models.
 *
 */
class ContainerProductModelIO
{
	/**
	 * Container product data version.
	 * <p>
	 * Version 3 renamed the {@code panels} field to {@code products}.
	 */
	static final int DATA_VERSION = 3;

	/**
	 * Private constructor to prevent instantiation.
	 */
	private ContainerProductModelIO()
	{
	}

	/**
	 * Try to update a model to the most recent version.
	 *
	 * @param model Container product model to update.
	 *
	 * @return {@code true} if the input model has been updated; {@code false} if updating was not needed.
	 */
	@SuppressWarnings( "BooleanVariableAlwaysNegated" )
	static boolean update( final @NotNull Model model )
	{
		// Only container models are accepted; any other type is a caller error.
		if ( !"container".equals( model.getType() ) )
		{
			throw new IllegalArgumentException( "Bad model type: " + model.getType() + " (expected container)" );
		}

		final int targetDataVersion = 3;
		// Accepts stored versions 2 through 3; values outside that range are rejected by the range
		// check.
		final int cabinetModelDataVersion = ProductSettingsIO.checkModelDataVersionRange( model.getType(), model.getVersion(), 2, targetDataVersion );
		final boolean modelUpdated = cabinetModelDataVersion < targetDataVersion;
		if ( modelUpdated )
		{
			// Version steps run in ascending order; a new version needs its own step here and a
			// higher targetDataVersion matching DATA_VERSION.
			if ( cabinetModelDataVersion < 3 )
			{
				update2to3( model );
			}

			// Version is set only after all steps succeed, so a failed step leaves the old version
			// in place.
			model.setVersion( String.valueOf( targetDataVersion ) );
		}
		return modelUpdated;
	}

	private static void update2to3( final Model model )
	{
		for ( final ModelObject containerProduct : model.getReferencedObjects( Collections.singleton( "ContainerProduct" ) ) )
		{
			// Version 3 renamed the "panels" field to "products".
			containerProduct.renameField( "panels", "products" );
		}

		ProductSettingsIO.updateExternalFQCNs( model );
	}
}
