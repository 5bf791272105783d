package com.zallavo.product.settings;

import ab.j3d.view.RenderEngine;
import ab.xml.XMLException;

import com.zallavo.commons.ControllableCache;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.ui.BasicAction;
import com.rentario.rom.ExternalObjectLibrary;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.RomTransactionManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.ResourceBundle;

import org.jetbrains.annotations.Nullable;

/**
 * Action to show the product settings editor.
 */
public class ProductSettingsAction
extends BasicAction
{
	/**
	 * Product configurator.
	 */
	private final ProductConfigurator<?> _productConfigurator;

	/**
	 * Construct new action to show {@link ProductSettingsEditor}.
	 *
	 * @param productConfigurator Product configurator to show editor for.
	 */
	public ProductSettingsAction( final ProductConfigurator<?> productConfigurator )
	{
		// The action takes its label and related resources from the configurator's bundle under
		// the key "settings".
		super( ResourceBundleTools.getBundleHierarchy( productConfigurator.getClass(), productConfigurator.getLocale() ), "settings" );

		_productConfigurator = productConfigurator;
	}

	/**
	 * Invoked when the action occurs.
	 */
	@Override
	public void run()
	{
		final ProductSettingsEditor settingsEditor = createSettingsEditor();
		// Nothing is shown when there is no active product or product line.
		if ( settingsEditor != null )
			settingsEditor.setVisible( true );
	}

	/**
	 * Create new settings editor for active product of the product configurator.
	 *
	 * @return Settings editor; {@code null} if there is no active product line.
	 */
	@Nullable
	protected ProductSettingsEditor createSettingsEditor()
	{
		ProductSettingsEditor result = null;
		final Product product = _productConfigurator.getActiveProduct();

		final ProductLine productLine = product != null ? product.getProductLine() : null;
		if ( productLine != null )
		{
			final ZallavoRomModel<?> rom = _productConfigurator.getROM();

			/*
			 * Register all ROM types for the configurator.
			 */
			new InteriorPlugin().registerTypes( rom );

			final ProductSettings productSettings = product.getProductSettings();
			final PanelSettings panelSettings = PanelSettings.forProductLine( product.getROM(), productLine );
			final InteriorSettings interiorSettings = InteriorSettings.forProductLine( product.getROM(), productLine );

			// The clone has a null dispatcher and its own transaction manager, so edits in the
			// dialog do not fire events or create undo history in the live model until apply.
			final ZallavoRomModel<?> settingsModel = rom.lightweightClone( EventDispatcher.NULL, new RomTransactionManager() );
			final ResourceProvider resourceProvider = rom.getResourceProvider();

			/*
			 * Create copies of the settings on a separate settings model to edit.
			 */
			final ProductSettings storedProductSettings = new ProductSettings( settingsModel, null );
			storedProductSettings.deepCopy( productSettings );

			final PanelSettings storedPanelSettings = new PanelSettings( settingsModel, null );
			storedPanelSettings.deepCopy( panelSettings );

			final InteriorSettings storedInteriorSettings = new InteriorSettings( settingsModel, null );
			storedInteriorSettings.deepCopy( interiorSettings );

			final RenderEngine renderEngine = _productConfigurator.createDefaultRenderEngine();

			result = new ProductSettingsEditor( _productConfigurator.getUIFactory(), renderEngine, productLine.getName(), storedProductSettings, storedPanelSettings, storedInteriorSettings )
			{
				@Override
				protected void doApply()
				{
					super.doApply();
					if ( !isApplied() )
					{
						return;
					}

					/*
					 * Store changes on the product line & settings, and copy the
					 * settings to the real ROM, if the dialog applied them.
					 */
					try
					{
						// The edited copies are written to the product line and to the settings
						// storage. Cached external library objects are then cleared so later reads
						// see the new settings.
						storeProductSettings( resourceProvider, productLine, storedProductSettings, storedPanelSettings, getDoorSystemMap(), storedInteriorSettings );

						clearExternalObjectLibraryCache( ProductSettings.class );
						clearExternalObjectLibraryCache( PanelSettings.class );
					}
					catch ( final Exception e )
					{
						final ResourceBundle bundle = ProductSettingsAction.this.getBundle();
						_productConfigurator.reportError( ResourceBundleTools.getString( bundle, "settingsErrorTitle", "settingsErrorTitle" ), ResourceBundleTools.format( bundle, "settingsErrorMessage", new Object[] { e.getMessage() } ) );
					}

					// The copy back to the live model runs even when storing failed. It is done in
					// one batch transaction, and interior settings are copied back too.
					if ( productSettings != null )
					{
						final RomModel<?> rom = productSettings.getROM();
						rom.startTransaction( RomTransaction.Type.BATCH, "settings" );

						productSettings.deepCopy( storedProductSettings );
						panelSettings.deepCopy( storedPanelSettings );
						interiorSettings.deepCopy( storedInteriorSettings );

						rom.commitTransaction();
					}
				}

				/**
				 * Clear cache for {@link ExternalObjectLibrary} for given type.
				 *
				 * @param forClass Type to match.
				 */
				private void clearExternalObjectLibraryCache( final Class<?> forClass )
				{
					final ExternalObjectLibrary externalLibrary = rom.getExternalLibrary( forClass );
					if ( externalLibrary instanceof ControllableCache )
						( ( ControllableCache )externalLibrary ).clearCache();
				}
			};
			result.addWindowListener( new WindowAdapter()
			{
				@Override
				public void windowClosed( final WindowEvent e )
				{
					// The render engine was made only for this dialog, so it is released when the
					// dialog closes.
					renderEngine.dispose();
				}
			} );
		}
		return result;
	}

	/**
	 * Store product settings back to product line and settings file.
	 *
	 * @param resourceProvider   Resource provider to access resources.
	 * @param productLine        Product line to write to.
	 * @param productSettings    {@link ProductSettings} to write.
	 * @param panelSettings      {@link PanelSettings} to write.
	 * @param doorSystemMap      {@link DoorSystem}s to write.
	 * @param interiorSettings   {@link InteriorSettings} to write.
	 *
	 * @throws XMLException when storing settings fails.
	 */
	protected static void storeProductSettings( final ResourceProvider resourceProvider,
	                                            final ProductLine productLine,
	                                            final ProductSettings productSettings,
	                                            final PanelSettings panelSettings,
	                                            final Map<String, DoorSystem> doorSystemMap,
	                                            final InteriorSettings interiorSettings )
	throws XMLException
	{
		/*
		 * Write product settings to product line.
		 */
		ProductSettingsIO.writeToProductLine( productLine, productSettings );

		/*
		 * Update product line in settings storage.
		 */
		final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
		// This runs after writeToProductLine, so the stored product line includes the new product
		// settings.
		settingsStorage.storeProductLine( productLine );

		/*
		 * Write back settings.
		 */
		ProductSettingsIO.writeToProductLineSettings( resourceProvider, productLine.getName(), panelSettings );

		/*
		 * Write interior settings.
		 */
		ProductSettingsIO.writeToProductLineSettings( resourceProvider, productLine.getName(), interiorSettings );

		/*
		 * Write door system definitions.
		 */
		for ( final Map.Entry<String, DoorSystem> entry : doorSystemMap.entrySet() )
		{
			final String doorSystemName = entry.getKey();
			final DoorSystem doorSystem = entry.getValue();
			// Each door system is stored under the key "doorSystem[name]", for example
			// "doorSystem[sliding]".
			ProductSettingsIO.writeToProductLineSettings( resourceProvider, productLine.getName(), doorSystem, "doorSystem[" + doorSystemName + "]" );
		}
	}
}
