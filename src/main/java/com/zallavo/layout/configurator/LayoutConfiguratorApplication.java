package com.zallavo.layout.configurator;

import com.zallavo.product.configurator.ProductConfiguratorApplication;
import com.zallavo.product.configurator.ProductConfiguratorLoader;

/**
 * Layout configurator main application.
 */
public final class LayoutConfiguratorApplication
extends ProductConfiguratorApplication
{
	public static void main( final String[] args )
	{
		final LayoutConfiguratorApplication application = new LayoutConfiguratorApplication( args );
		application.start();
	}

	protected LayoutConfiguratorApplication( final String[] args )
	{
		super( args );
	}

	/**
	 * Create the {@link ProductConfiguratorLoader} to use for the application.
	 *
	 * The client application should override this to create the application, using
	 * whatever the application's implementation class is. This is because the loader
	 * instantiates the application, not the other way around.
	 *
	 * @return {@link ProductConfiguratorLoader} instance.
	 */
	@Override
	protected ProductConfiguratorLoader createProgramLoader()
	{
		// The loader creates the application, so this subclass must supply its own loader.
		return new LayoutConfiguratorLoader( this );
	}

}

/* EOF */
