/*
 * Runs as a stand-alone ROM editor whose start opens the product settings dialog for one product
 * line. The constructor builds its own ROM model over the given resource provider and registers
 * interior types on it. doStart reads product, panel and interior settings into that model, builds
 * a JOGL render engine with textures from the "imagesUrl" resource, and shows the dialog modally
 * on the Swing event thread. Applying stores the settings through
 * ProductSettingsAction.storeProductSettings and reports any failure. Opening and asking for paths
 * throw; saving answers false.
 */
package com.zallavo.product.settings;

import ab.j3d.awt.view.URLTextureLibrary;
import ab.j3d.view.JOGLConfiguration;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderEngineFactory;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.Producer;
import com.rentario.rom.editor.RomEditorApplication;

import java.awt.Dialog;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Opens up a dialog to edit product settings for selected product line.
 */
public class ProductLineEditor
extends RomEditorApplication<ZallavoRomModel<?>>
{
	/**
	 * Selected product line from configurator.
	 */
	private final ProductLine _productLine;

	/**
	 * Product settings model.
	 */
	private final ZallavoRomModel<?> _settingsModel;

	/**
	 * Construct new Product editor.
	 *
	 * @param uiFactory UI factory that creates UI elements for property objects.
	 */
	public ProductLineEditor( @NotNull final SwingPropertyUIFactory uiFactory,
	                          @NotNull final ResourceProvider resourceProvider,
	                          @Nullable final EventDispatcher event,
	                          @NotNull final ProductLine productLine )
	{
		super( uiFactory, event );

		_productLine = productLine;
		// The model takes the dispatcher returned by the superclass after super(...), not the raw
		// argument, which may be null.
		_settingsModel = new ZallavoRomModel<>( resourceProvider, getEventDispatcher() );

		/*
		 * Register all ROM types for the configurator.
		 */
		new InteriorPlugin().registerTypes( _settingsModel );
	}

	/**
	 * Get the currently available resource provider.
	 *
	 * @return Resource provider.
	 */
	public ResourceProvider getResourceProvider()
	{
		return _settingsModel.getResourceProvider();
	}

	@Override
	public void doStart()
	{
		final ResourceProvider resourceProvider = getResourceProvider();
		final ProductLine productLine = _productLine;
		final ZallavoRomModel<?> model = _settingsModel;

		// Full-scene antialiasing is switched on over the safe default configuration.
		final JOGLConfiguration joglConfiguration = JOGLConfiguration.createSafeInstance();
		joglConfiguration.setFSAAEnabled( true );

		final URL imagesUrl = resourceProvider.getResource( "imagesUrl", URL.class );
		final RenderEngine renderEngine = RenderEngineFactory.createJOGLEngine( new URLTextureLibrary( imagesUrl ), joglConfiguration );

		// All three settings objects are read on the calling thread before the dialog is queued;
		// the dialog edits these same instances and stores them on apply.
		final ProductSettings productSettings = ProductSettingsIO.readFromProductLine( model, productLine );
		final PanelSettings panelSettings = ProductSettingsIO.readFromProductLineSettings( model, productLine.getName(), PanelSettings.class );
		final InteriorSettings interiorSettings = ProductSettingsIO.readFromProductLineSettings( model, productLine.getName(), InteriorSettings.class );

		// Copied to a final local so the anonymous dialog class can use it in its error report.
		final ResourceBundle res = _res;

		// The dialog is built and shown on the event dispatch thread, and doStart returns without
		// waiting for it.
		SwingUtilities.invokeLater( new Runnable()
		{
			@Override
			public void run()
			{
				final ProductSettingsEditor dialog = new ProductSettingsEditor( getUIFactory(), renderEngine, productLine.getName(), productSettings, panelSettings, interiorSettings )
				{
					@Override
					protected void doApply()
					{
						// The dialog's own apply runs first, then the settings objects are stored if
						// it applied them. A failure is reported to the user instead of being thrown.
						super.doApply();
						if ( !isApplied() )
						{
							return;
						}

						try
						{
							// The door systems come from the dialog's own map, not from the model.
							ProductSettingsAction.storeProductSettings( resourceProvider, productLine, productSettings, panelSettings, getDoorSystemMap(), interiorSettings );
						}
						catch ( final Exception e )
						{
							// If the title key is missing, the key itself is used; the message is
							// formatted with the exception's message.
							ProductLineEditor.this.reportError( ResourceBundleTools.getString( res, "settingsErrorTitle", "settingsErrorTitle" ), ResourceBundleTools.format( res, "settingsErrorMessage", new Object[] { e.getMessage() } ) );
						}
					}
				};
				// Application-modal blocks input to the application's other windows while the
				// dialog is open.
				dialog.setModalityType( Dialog.ModalityType.APPLICATION_MODAL );
				dialog.setVisible( true );
			}
		} );
	}

	@Override
	public Producer<Boolean> doOpen( final String path )
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Producer<Boolean> doSave( final String path )
	{
		// Completes at once with FALSE; nothing is written.
		return consumer -> consumer.accept( Boolean.FALSE );
	}

	@Override
	@Nullable
	public String getPath()
	{
		return null;
	}

	@Override
	public ZallavoRomModel<?> getROM()
	{
		return _settingsModel;
	}

	@Override
	@NotNull
	protected Producer<String> askPath( final String basePath, final boolean isSave, final String designType )
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected JComponent createContentPane()
	{
		// There is no main content pane; the only UI is the dialog opened in doStart.
		return null;
	}
}
