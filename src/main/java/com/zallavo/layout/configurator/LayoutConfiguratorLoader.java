/*
 * Starts the layout configurator. initializeApplication registers the layout, cabinet, panel,
 * custom product and interior plugin groups in the PluginContainer, then hands over to the
 * inherited initialization. createApplication builds a configurator whose startup depends on the
 * designPath and newDesignPath parameters. On the application-started event, a decision is formed
 * from designPath and a startup task runs it. The task's follow-up step applies newDesignPath and
 * starts the client connection monitor.
 */
package com.zallavo.layout.configurator;

import com.zallavo.cabinet.plugin.CabinetPlugin;
import com.zallavo.cabinet.plugin.CabinetPricePlugin;
import com.zallavo.cabinet.plugin.CabinetProductConstructorPlugin;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.custom.plugin.CustomProductConstructorPlugin;
import com.zallavo.custom.plugin.CustomProductPlugin;
import com.zallavo.custom.plugin.CustomProductPricePlugin;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.interior.plugin.InteriorPricePlugin;
import com.zallavo.interior.plugin.InteriorProductConstructorPlugin;
import com.zallavo.layout.plugin.LayoutPlugin;
import com.zallavo.layout.plugin.LayoutPricePlugin;
import com.zallavo.layout.plugin.LayoutProductConstructorPlugin;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.constructor.PanelProductConstructorPlugin;
import com.zallavo.product.price.PanelPricePlugin;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ClientConnectionMonitor;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.Choice;
import com.rentario.rom.editor.Decision;
import com.rentario.rom.editor.Task;

import java.util.concurrent.ExecutorService;

/**
 * Loader for the layout configurator application.
 */
public class LayoutConfiguratorLoader
extends ProductConfiguratorLoader
{
	/**
	 * Instantiates a new layout configurator loader.
	 *
	 * @param   parameters  Application parameters.
	 */
	public LayoutConfiguratorLoader( final ProductConfiguratorParameters parameters )
	{
		super( parameters );
	}

	@Override
	protected void initializeApplication( final ExecutorService executor )
	{
		//
		// Register our custom plugins.
		//

		BasicResourceProvider resourceProvider = getResourceProvider();

		// The container is fetched from the loader's resource provider rather than created here,
		// so the registrations go into the provider's instance.
		PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );

		// Each product area contributes three plugins in the same pattern: the base plugin, its
		// price plugin and its product constructor plugin.
		pluginContainer.registerPlugin( LayoutPlugin.class );
		pluginContainer.registerPlugin( LayoutPricePlugin.class );
		pluginContainer.registerPlugin( LayoutProductConstructorPlugin.class );
		pluginContainer.registerPlugin( CabinetPlugin.class );
		pluginContainer.registerPlugin( CabinetPricePlugin.class );
		pluginContainer.registerPlugin( CabinetProductConstructorPlugin.class );
		pluginContainer.registerPlugin( PanelPlugin.class );
		pluginContainer.registerPlugin( PanelPricePlugin.class );
		pluginContainer.registerPlugin( PanelProductConstructorPlugin.class );
		pluginContainer.registerPlugin( CustomProductPlugin.class );
		pluginContainer.registerPlugin( CustomProductPricePlugin.class );
		pluginContainer.registerPlugin( CustomProductConstructorPlugin.class );
		pluginContainer.registerPlugin( InteriorPlugin.class );
		pluginContainer.registerPlugin( InteriorPricePlugin.class );
		pluginContainer.registerPlugin( InteriorProductConstructorPlugin.class );

		// Called last, so all fifteen registrations are in place when the inherited initialization
		// runs.
		super.initializeApplication( executor );
	}

	/**
	 * Create the layout configurator application.
	 *
	 * @return  Layout configurator application.
	 */
	@Override
	protected LayoutConfigurator createApplication()
	{
		// Both parameters are read once, when the application is created, and default to null; the
		// anonymous subclass captures these values.
		final String path = getParameter( "designPath", null );
		final String newPath = getParameter( "newDesignPath", null );

		return new LayoutConfigurator( getUIFactory(), getResourceProvider(), _baseFolderPath, null, getProductLine(), _parameters, _httpClient )
		{
			/**
			 * Handle application event.
			 *
			 * @param   event   Event to handle.
			 */
			@Override
			protected void handleApplicationEvent( final ApplicationEvent event )
			{
				/* Preserve super-class behavior. */
				super.handleApplicationEvent( event );

				// Only APPLICATION_STARTED gets extra handling; every other event receives just
				// the superclass behavior above.
				switch ( event.getID() )
				{
					case ApplicationEvent.APPLICATION_STARTED:
					{
						final Decision<Boolean> actionDecision = new Decision<Boolean>();
						// Without a design path the decision is answered FALSE up front; otherwise
						// its question is the result of trying to open that path.
						if ( TextTools.isEmpty( path ) )
						{
							actionDecision.setAnswer( Boolean.FALSE );
						}
						else
						{
							actionDecision.setQuestion( doOpen( path ) );
						}

						// The action is set in both branches and wraps doNewLayout(true).
						actionDecision.setAction( new Choice( null, () -> doNewLayout( true ) ) );

						final Task startupTask = new Task();
						startupTask.setAction( actionDecision );
						// The task's follow-up step makes newDesignPath the current path when it
						// is non-empty, then starts the connection monitor for the application
						// window.
						startupTask.setNext( () ->
						{
							if ( !TextTools.isEmpty( newPath ) )
							{
								setPath( newPath );
							}

							// The qualified this reaches the loader's database client from inside
							// the anonymous configurator subclass.
							ClientConnectionMonitor.startMonitor( getLocale(), getAppWindow(), LayoutConfiguratorLoader.this._dbClient );
						} );

						startupTask.run();
					}
					break;
				}
			}
		};
	}

}

/* EOF */
