/*
 * Starts the custom configurator. It registers the custom product, price, constructor and panel
 * plugins before the base loader's own initialization runs. It then creates a CustomConfigurator
 * whose APPLICATION_STARTED handling either opens the "designPath" design or creates a new file,
 * runs this as a Task, and afterwards applies "newDesignPath" and starts the connection monitor.
 */
package com.zallavo.custom.configurator;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.custom.plugin.CustomProductConstructorPlugin;
import com.zallavo.custom.plugin.CustomProductPlugin;
import com.zallavo.custom.plugin.CustomProductPricePlugin;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ClientConnectionMonitor;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.Choice;
import com.rentario.rom.editor.Decision;
import com.rentario.rom.editor.Task;

import java.util.concurrent.ExecutorService;

public class CustomConfiguratorLoader extends ProductConfiguratorLoader
{
	/**
	 * Construct custom configurator loader.
	 *
	 * @param parameters Configurator parameters.
	 */
	public CustomConfiguratorLoader( final ProductConfiguratorParameters parameters )
	{
		super( parameters );
	}

	@Override
	protected void initializeApplication( final ExecutorService executorService )
	{
		final BasicResourceProvider resourceProvider = getResourceProvider();

		final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );
		// Registration happens before super.initializeApplication, so these plugins are already in
		// the container when the base initialization runs.
		pluginContainer.registerPlugin( CustomProductPlugin.class );
		pluginContainer.registerPlugin( CustomProductPricePlugin.class );
		pluginContainer.registerPlugin( CustomProductConstructorPlugin.class );
		pluginContainer.registerPlugin( PanelPlugin.class );

		super.initializeApplication( executorService );
	}

	@Override
	protected ProductConfigurator<?> createApplication()
	{
		// Both paths may be absent; they are read once and used on APPLICATION_STARTED.
		final String path = getParameter( "designPath", null );
		final String newPath = getParameter( "newDesignPath", null );

		// The event dispatcher is passed as null; this anonymous subclass drives startup by
		// overriding application-event handling instead.
		return new CustomConfigurator( this.getUIFactory(), this.getResourceProvider(), _baseFolderPath, null, this.getProductLine(), _parameters, _httpClient )
		{
			@Override
			protected void handleApplicationEvent( final ApplicationEvent event )
			{
				// Base handling runs first; only APPLICATION_STARTED triggers the startup sequence
				// below.
				super.handleApplicationEvent( event );

				switch ( event.getID() )
				{
					case ApplicationEvent.APPLICATION_STARTED:
						final Decision<Boolean> openOrNewFile = new Decision<>();

						// An empty or absent designPath answers the decision with false at once
						// instead of asking a question.
						if ( TextTools.isEmpty( path ) )
						{
							openOrNewFile.setAnswer( Boolean.FALSE );
						}
						else
						{
							// Otherwise the result of opening the design becomes the decision's
							// question.
							openOrNewFile.setQuestion( doOpen( path ) );
						}
						// The attached choice creates a new product file through doNewFile.
						openOrNewFile.setAction( new Choice( null, new Runnable()
						{
							@Override
							public void run()
							{
								doNewFile();
							}
						} ) );

						final Task task = new Task();
						task.setAction( openOrNewFile );
						task.setNext( new Runnable()
						{
							@Override
							public void run()
							{
								// The follow-up runs after the decision action: a given
								// newDesignPath replaces the current path, then the connection
								// monitor starts with this loader's database client.
								if ( !TextTools.isEmpty( newPath ) )
								{
									setPath( newPath );
								}
								ClientConnectionMonitor.startMonitor( getLocale(), getAppWindow(), CustomConfiguratorLoader.this._dbClient );
							}
						} );
						task.run();
						break;
				}
			}
		};
	}
}
