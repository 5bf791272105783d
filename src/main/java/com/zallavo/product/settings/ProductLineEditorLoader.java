package com.zallavo.product.settings;

import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.configurator.ProductConfiguratorParameters;

import java.util.concurrent.ExecutorService;

/**
 * Loader for {@link ProductLineEditor}.
 */
public class ProductLineEditorLoader
extends ProductConfiguratorLoader
{
	/**
	 * Creates instance of {@link ProductLineEditorLoader}.
	 *
	 * @param parameters program parameters.
	 */
	public ProductLineEditorLoader( final ProductConfiguratorParameters parameters )
	{
		super( parameters );
	}

	/**
	 * Initialize the application.
	 *
	 * @param pool Executor service which may be used to initialize application in parallel.
	 */
	@Override
	protected void initializeApplication( final ExecutorService pool )
	{
	}

	@Override
	protected ProductLineEditor createApplication()
	{
		// No event dispatcher is passed; ProductLineEditor falls back to the dispatcher its
		// superclass provides.
		return new ProductLineEditor( getUIFactory(), getResourceProvider(), null, getProductLine() );
	}
}
