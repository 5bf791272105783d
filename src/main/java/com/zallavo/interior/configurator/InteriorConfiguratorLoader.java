/*
 * Loads and starts the interior configurator. initializeApplication registers the interior,
 * container and panel plugins before the base initialization runs. createApplication builds an
 * InteriorConfigurator whose applicationStarted hook calls back into this loader. That hook opens
 * the design named by the designPath parameter or falls back to creating a new one. Then it either
 * starts the client connection monitor or, when no design results, quits if a quit action exists.
 */
package com.zallavo.interior.configurator;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.container.ContainerProductConstructorPlugin;
import com.zallavo.container.ContainerProductPlugin;
import com.zallavo.container.ContainerProductPricePlugin;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.interior.plugin.InteriorPricePlugin;
import com.zallavo.interior.plugin.InteriorProductConstructorPlugin;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.constructor.PanelProductConstructorPlugin;
import com.zallavo.product.price.PanelPricePlugin;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ClientConnectionMonitor;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.Choice;
import com.rentario.rom.editor.Decision;
import com.rentario.rom.editor.Producer;
import com.rentario.rom.editor.Task;

import java.util.concurrent.ExecutorService;

public class InteriorConfiguratorLoader
	extends ProductConfiguratorLoader
{
	public InteriorConfiguratorLoader( final ProductConfiguratorParameters parameters )
	{
		super( parameters );
	}

	@Override
	protected ProductConfigurator<?> createApplication()
	{
		// The anonymous subclass forwards the started event to this loader after the
		// configurator's own handling has run.
		return new InteriorConfigurator( getUIFactory(), getResourceProvider(), _baseFolderPath, null, getProductLine(), _parameters, _httpClient )
		{
			@Override
			protected void applicationStarted( final ApplicationEvent event )
			{
				super.applicationStarted( event );
				InteriorConfiguratorLoader.this.applicationStarted();
			}
		};
	}

	@Override
	protected void initializeApplication( final ExecutorService executor )
	{
		final BasicResourceProvider resourceProvider = getResourceProvider();
		final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );

		// Each product family gets its model, price and constructor plugin registered before
		// super.initializeApplication, so the base start-up runs with the container already
		// filled.
		pluginContainer.registerPlugin( InteriorPlugin.class );
		pluginContainer.registerPlugin( InteriorPricePlugin.class );
		pluginContainer.registerPlugin( InteriorProductConstructorPlugin.class );
		pluginContainer.registerPlugin( ContainerProductPlugin.class );
		pluginContainer.registerPlugin( ContainerProductPricePlugin.class );
		pluginContainer.registerPlugin( ContainerProductConstructorPlugin.class );
		pluginContainer.registerPlugin( PanelPlugin.class );
		pluginContainer.registerPlugin( PanelPricePlugin.class );
		pluginContainer.registerPlugin( PanelProductConstructorPlugin.class );

		super.initializeApplication( executor );
	}

	/**
	 * When application is started, open or create a design. On success,
	 * start monitoring the client connection; otherwise quit the application
	 * if a quit action is available.
	 */
	protected void applicationStarted()
	{
		final InteriorConfigurator application = (InteriorConfigurator)getApplication();

		try
		{
			final Decision<Boolean> decision = new Decision<>();
			decision.setQuestion( doOpenOrCreateNew() );

			final Choice action = new Choice();
			decision.setAction( action );

			// A true answer from doOpenOrCreateNew starts monitoring the database client
			// connection. A false answer quits only when a quit action is registered; otherwise
			// the application stays open.
			action.setTrueAction( () -> ClientConnectionMonitor.startMonitor( getLocale(), getAppWindow(), _dbClient ) );
			action.setFalseAction( () -> {
				if ( application.getAction( "quit" ) != null )
					application.doQuit( false );
			});

			decision.run();
		}
		catch ( final Exception e )
		{
			// Any exception while building or running the decision chain is reported rather than
			// propagated.
			application.reportError( "Failed to create new design", e );
		}
	}

	/**
	 * @return Producer that opens the design given by parameters, or creates a
	 * new one if none is given or opening fails.
	 */
	protected Producer<Boolean> doOpenOrCreateNew()
	{
		return (consumer) ->
		{
			final InteriorConfigurator application = (InteriorConfigurator)getApplication();

			final Task success = new Task();
			// On success, a non-empty newDesignPath parameter replaces the application's path
			// before TRUE reaches the consumer.
			success.setAction( () -> {
								String newPath = getParameter( "newDesignPath", null );
								if ( !TextTools.isEmpty( newPath ) )
								{
									application.setPath( newPath );
								}
							} );
			success.setNext( new Decision<>( Boolean.TRUE, consumer ) );

			final Decision<Boolean> newFile = new Decision<>();
			// doNewFile(true) loads the wizard's defaults even on cancel, so this fallback still
			// yields a design unless loading fails or the save step answers false.
			newFile.setQuestion( application.doNewFile( true ) );
			newFile.setAction( new Choice( success, new Decision( Boolean.FALSE, consumer ) ) );

			final Decision<Boolean> open = new Decision<>();

			// An empty or missing designPath answers false at once and goes straight to the
			// new-file fallback; a failed open takes the same route.
			final String path = getParameter( "designPath", null );
			if ( TextTools.isEmpty( path ) )
				open.setAnswer( Boolean.FALSE );
			else
				open.setQuestion( application.doOpen( path ) );

			open.setAction( new Choice( success, newFile ) );
			open.run();
		};
	}
}
