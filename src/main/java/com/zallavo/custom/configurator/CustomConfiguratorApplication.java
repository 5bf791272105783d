package com.zallavo.custom.configurator;

import com.zallavo.product.configurator.ProductConfiguratorApplication;
import com.zallavo.product.configurator.ProductConfiguratorLoader;

/**
 * Entry point that starts the custom configurator through its own loader.
 */
public class CustomConfiguratorApplication extends ProductConfiguratorApplication
{
	/**
	 * Main program.
	 *
	 * @param args Program arguments.
	 */
	public static void main( final String[] args )
	{
		// The application is constructed first and runs only once start is called.
		final CustomConfiguratorApplication application = new CustomConfiguratorApplication( args );
		application.start();
	}

	/**
	 * Construct application. Call {@link #start()} to start it.
	 *
	 * @param parameters Startup parameter values.
	 */
	protected CustomConfiguratorApplication( final String[] parameters )
	{
		super( parameters );
	}

	@Override
	protected ProductConfiguratorLoader createProgramLoader()
	{
		// The loader supplies the plugins and the configurator window.
		return new CustomConfiguratorLoader( this );
	}
}
