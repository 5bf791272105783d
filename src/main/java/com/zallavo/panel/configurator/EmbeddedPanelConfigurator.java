package com.zallavo.panel.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This configurator is to be used as a part of other application, shown in a
 * modal dialog.
 */
public class EmbeddedPanelConfigurator
	extends PanelConfigurator
{
	/**
	 * Owns the modal window. The "close" action disposes it.
	 */
	@NotNull
	private final JDialog _dialog;

	/**
	 * Construct embedded panel configurator.
	 *
	 * @param uiFactory      UI factory for this configurator.
	 * @param resProvider    Resource provider to use.
	 * @param baseFolderPath Base folder path; may be {@code null}.
	 * @param eventBus       The global event bus for broadcasting notifications.
	 * @param parameters     Configurator settings.
	 * @param httpClient     The HTTP client to use for requests.
	 * @param productLine    Product line of a new panel.
	 * @param designPanel    Initial design panel; {@code null} for a new panel.
	 */
	public EmbeddedPanelConfigurator( @NotNull final SwingPropertyUIFactory uiFactory,
	                                  @NotNull final ResourceProvider resProvider,
	                                  @Nullable final String baseFolderPath,
	                                  final EventDispatcher eventBus,
	                                  @NotNull final ProductConfiguratorParameters parameters,
	                                  @NotNull final SimpleHttpClient httpClient,
	                                  @NotNull final ProductLine productLine,
	                                  @Nullable final DesignPanel designPanel )
	{
		super( uiFactory, resProvider, baseFolderPath, eventBus, productLine, parameters, httpClient, designPanel );
		// This is application modal, so the rest of the owning application is blocked while it is
		// shown.
		final JDialog dialog = new JDialog( uiFactory.getDialogOwner(), _res.getString( "title" ), Dialog.ModalityType.APPLICATION_MODAL );
		// Closing the window does nothing by itself. The listener below sends it through the
		// "close" action, so disposal and listener removal always happen together.
		dialog.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		WindowTools.center( dialog, 1000, 800 );
		dialog.addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosing( final WindowEvent e )
			{
				runAction( "close" );
			}
		} );
		_dialog = dialog;

		// This replaces any "close" action set up by the base class. It disposes the dialog and
		// then detaches this configurator from the shared event dispatcher, so events stop
		// reaching it after it is closed.
		registerAction( new BasicAction( _res, "close" )
		{
			@Override
			public void run()
			{
				_dialog.dispose();

				final EventDispatcher eventDispatcher = getEventDispatcher();
				eventDispatcher.removeListener( EmbeddedPanelConfigurator.this );
			}
		} );

		// File, import, export, settings, quit and price actions are removed, so the host
		// application keeps control of those tasks.
		unregisterAction( "newFile" );
		unregisterAction( "open" );
		unregisterAction( "saveAs" );
		unregisterAction( "quit" );
		unregisterAction( "settings" );
		unregisterAction( "importXML" );
		unregisterAction( "importRomXML" );
		unregisterAction( "importDXF" );
		unregisterAction( "exportXML" );
		unregisterAction( "exportRomXML" );
		unregisterAction( "exportDXF" );
		unregisterAction( "calculatePrice" );
	}

	/**
	 * Construct embedded panel configurator.
	 *
	 * @param productConfigurator Product configurator.
	 * @param designPanel         Initial design panel.
	 */
	public EmbeddedPanelConfigurator( final ProductConfigurator<?> productConfigurator, final DesignPanel designPanel )
	{
		// Shares the product configurator's resources, dispatcher, parameters and HTTP client. No
		// base folder path is given.
		this( new SwingPropertyUIFactory( productConfigurator.getUIFactory() ),
		      productConfigurator.getResourceProvider(),
		      null,
		      productConfigurator.getEventDispatcher(),
		      productConfigurator.getParameters(),
		      productConfigurator.getHttpClient(),
		      designPanel.getProductLine(),
		      designPanel
		);
	}

	@Override
	public void doStart()
	{
		// The owner window is disabled while doStart runs and enabled again afterwards. If doStart
		// throws, the owner stays disabled.
		final Window mainAppWindow = _dialog.getOwner();
		mainAppWindow.setEnabled( false );
		doStart( _dialog );
		mainAppWindow.setEnabled( true );
	}

	@Override
	protected String getConfiguratorIdentifier()
	{
		return "Embedded Panel Configurator";
	}
}
