/*
 * Launches the interior configurator: main builds the application from the command-line arguments
 * and starts it, and the base class gets its loader from createProgramLoader, which supplies an
 * InteriorConfiguratorLoader.
 */
package com.zallavo.interior.configurator;

import com.zallavo.product.configurator.ProductConfiguratorApplication;
import com.zallavo.product.configurator.ProductConfiguratorLoader;

public class InteriorConfiguratorApplication
	extends ProductConfiguratorApplication
{
	/**
	 * Program main method.
	 *
	 * @param args Command-line arguments.
	 */
	public static void main( final String[] args )
	{
		final InteriorConfiguratorApplication application = new InteriorConfiguratorApplication( args );
		application.start();
	}

	/**
	 * Create new configurator application.
	 *
	 * @param args Command-line arguments.
	 */
	public InteriorConfiguratorApplication( final String[] args )
	{
		super( args );
	}

	@Override
	protected ProductConfiguratorLoader createProgramLoader()
	{
		// This application is passed as the loader's parameters.
		return new InteriorConfiguratorLoader( this );
	}
}
