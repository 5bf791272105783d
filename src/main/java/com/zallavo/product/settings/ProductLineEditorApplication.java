package com.zallavo.product.settings;

import com.zallavo.product.configurator.ProductConfiguratorApplication;
import com.zallavo.product.configurator.ProductConfiguratorLoader;

/**
 * Main program for product line editor application.
 */
public final class ProductLineEditorApplication
extends ProductConfiguratorApplication
{
	/**
	 * Run application.
	 *
	 * @param args Program arguments.
	 */
	public static void main( final String[] args )
	{
		// Starting goes through the inherited loader, which createProgramLoader below replaces
		// with the product line editor loader.
		final ProductLineEditorApplication application = new ProductLineEditorApplication( args );
		application.start();
	}

	/**
	 * Constructor for {@link ProductLineEditorApplication}.
	 *
	 * @param args Program arguments.
	 */
	private ProductLineEditorApplication( final String[] args )
	{
		super( args );
	}

	@Override
	protected ProductConfiguratorLoader createProgramLoader()
	{
		// This hooks the editor into the configurator start-up, so the loader creates a
		// ProductLineEditor instead of a configurator.
		return new ProductLineEditorLoader( this );
	}
}
