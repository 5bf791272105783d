/*
 * Configures one interior layout in a Swing application built on ProductConfigurator. The
 * constructor builds a single InteriorModel holding a layout with one empty section and registers
 * the actions. createContentPane later builds the GUI, binds the actions' shortcut keys and keeps
 * the GUI for hiding the view, centring dialogs and updates. Every new design is read into that
 * same model instance, so the GUI and the actions keep one model reference for the program's
 * lifetime. doNewFile chains an optional save step, the layout wizard and the copy of the wizard
 * result into the model, and the first such copy also shows the introduction dialog unless the
 * skipIntroductionDialog feature is available.
 */
package com.zallavo.interior.configurator;

import ab.j3d.view.RenderEngine;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorModel;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.product.ProductData;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.configurator.PartSelectionAction;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.ActionTools;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.LightweightWindowManager;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.BrowserLauncher;
import com.rentario.rom.editor.Choice;
import com.rentario.rom.editor.Decision;
import com.rentario.rom.editor.Discard;
import com.rentario.rom.editor.Producer;
import com.rentario.rom.xml.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This program allows the user to configure an Interior product.
 */
public class InteriorConfigurator
	extends ProductConfigurator<InteriorLayout>
{
	public static final String CALCULATE_PRICE_ACTION = "calculatePrice";

	/**
	 * The model for the program's whole lifetime; new designs are read into it, and the model
	 * object itself is never replaced.
	 */
	private final InteriorModel _productModel;

	private final RenderEngine _renderEngine;

	/**
	 * Set by createContentPane and null until then, so the window listener, doNewFile and the
	 * introduction dialog all rely on the content pane having been created first.
	 */
	private InteriorConfiguratorGUI _gui = null;

	/**
	 * True until doNewFile has shown the introduction dialog once; starts false when the
	 * skipIntroductionDialog feature is available.
	 */
	private boolean _showIntroductionDialog;

	private final ProductLine _productLine;

	/**
	 * Create interior configurator with an initial layout and its actions.
	 *
	 * @param uiFactory            UI factory used to create components.
	 * @param resourceProvider     Resource provider that provides access to resources needed by application
	 * @param baseFolderPath       Base folder path.
	 * @param eventDispatcher      Event dispatcher for new ROM.
	 * @param productLine          Configurator product line. Cannot be {@code null}.
	 * @param parameters           Configurator parameters.
	 * @param httpClient           HTTP client.
	 */
	public InteriorConfigurator( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, @Nullable final String baseFolderPath,
	                             @Nullable final EventDispatcher eventDispatcher, @NotNull final ProductLine productLine, @NotNull final ProductConfiguratorParameters parameters, @NotNull final SimpleHttpClient httpClient )
	{
		super( uiFactory, new InteriorPlugin(), resourceProvider, baseFolderPath, eventDispatcher, parameters, httpClient );

		_productLine = productLine;

		final InteriorModel productModel = new InteriorModel( getResourceProvider(), getEventDispatcher(), this, uiFactory.getLocale() );

		// Start with a layout holding one empty section so the GUI has a design to show before any
		// wizard or file has run.
		final InteriorLayout interiorLayout = new InteriorLayout( productModel, null );
		interiorLayout.setProductLine( productLine );
		interiorLayout.getSections().add( new InteriorSection( productModel, interiorLayout ) );

		productModel.setRootObject( interiorLayout );
		// Mark the initial layout as saved, the same state doNewFile leaves after it loads a
		// wizard result.
		productModel.setSavedFlag();

		_productModel = productModel;

		// Actions must be registered here, before createContentPane runs, because that method
		// binds the accelerator keys of all registered actions.
		registerAction( new NewFile() );
		registerAction( new ExportAction( "exportRomXML", new RomXMLExporter() ) );
		registerAction( new ImportAction( "importRomXML", new RomXMLImporter() ) );
		registerAction( new ShowPricePage( this ) );
		registerAction( new Remove() );
		registerAction( new Help() );
		registerAction( new PartSelectionAction( this ) );

		_renderEngine = createDefaultRenderEngine();

		_showIntroductionDialog = !uiFactory.getProgramFeatures().isAvailableAtAll( "skipIntroductionDialog" );

		setLogoEnabled( false );
	}

	@Override
	protected void initGui()
	{
		super.initGui();

		// Hide view while windows are open; show it again when all windows are closed
		final LightweightWindowManager windowManager = getLightweightWindowManager();
		// Frames opened through the lightweight window manager hide the view, and it returns only
		// when the last visible frame closes; for example, with two frames open, closing one keeps
		// the view hidden.
		windowManager.addListener( new InternalFrameAdapter()
		{
			@Override
			public void internalFrameOpened( final InternalFrameEvent e )
			{
				_gui.setViewVisible( false );
			}

			@Override
			public void internalFrameClosed( final InternalFrameEvent e )
			{
				if ( windowManager.getVisibleWindowCount() == 0 )
					_gui.setViewVisible( true );
			}
		});


	}

	@Override
	public RenderEngine getRenderEngine()
	{
		return _renderEngine;
	}

	@Override
	public InteriorModel getROM()
	{
		return _productModel;
	}

	/**
	 * Returns null instead of building a menu bar from the definitions; the toolbar below is
	 * handled the same way, so all controls come from the content pane.
	 */
	@Override
	protected JMenuBar createMenubar( @NotNull final Object[] menuDefinitions )
	{
		return null;
	}

	@Override
	protected JToolBar createToolbar( final String title, @NotNull final Object[] items )
	{
		return null;
	}

	@Override
	protected JComponent createContentPane()
	{
		// The GUI shares this configurator's render engine, render settings and model, and is
		// given the configurator itself to call back into.
		final InteriorConfiguratorGUI result = new InteriorConfiguratorGUI( getUIFactory(), getResourceProvider(), getRenderEngine(), getRenderSettings(), getROM(), this );

		for ( final Action action : getRegisteredActions() )
		{
			// Shortcuts are bound at window level so they work wherever the focus is inside the
			// GUI. Only keystrokes whose modifier bits overlap the mask 0x2e are bound, and all
			// other keystrokes are skipped.
			final KeyStroke keyStroke = (KeyStroke)action.getValue( Action.ACCELERATOR_KEY );
			if ( keyStroke != null && ( keyStroke.getModifiers() & 0x2e ) != 0 )
				ActionTools.registerKeyCommand( result, JComponent.WHEN_IN_FOCUSED_WINDOW, keyStroke, action );
		}

		_gui = result;

		return result;
	}

	/**
	 * Returns a producer that first settles unsaved work, then runs the new-layout wizard and
	 * copies its result into the existing model. The consumer receives true on success, and false
	 * on a load error or when the save step answers false. With newProductOnCancel false, a
	 * cancelled wizard changes nothing and the consumer is not called. With newProductOnCancel
	 * true, the wizard's default action is applied and the result is loaded as if the wizard had
	 * finished.
	 */
	public Producer<Boolean> doNewFile( final boolean newProductOnCancel )
	{
		return (consumer) ->
		{
			final Decision<NewInteriorLayoutWizard> wizard = new Decision<>();
			final NewInteriorLayoutWizard interiorLayoutWizard = new NewInteriorLayoutWizard( getLocale(), getProgramFeatures(), _productModel, _productLine );
			wizard.setQuestion( interiorLayoutWizard.createProducer( getLightweightWindowManager() ) );
			wizard.setAction( (completedWizard ) -> {
				if ( !( completedWizard.isCancelled() ) || newProductOnCancel )
				{
					// apply default wizard settings when the wizard was cancelled
					if ( completedWizard.isCancelled() )
						completedWizard.performDefaultAction();

					final InteriorModel wizardModel = completedWizard.getRom();
					final InteriorLayout wizardRootObject = wizardModel.getRootObject();
					boolean result = false;

					try
					{
						final ProductPlugin plugin = getProductPlugin();
						// Round-trip the wizard's layout through the plugin's XML model, so its
						// content is copied into _productModel rather than the wizard's own ROM
						// being used.
						final Model dataModel = plugin.createXmlModel( wizardRootObject );

						final InteriorModel productModel = _productModel;
						final InteriorLayout rootObject = (InteriorLayout)plugin.readXmlModel( productModel, dataModel );
						productModel.setLoadedModel( rootObject );
						result = true;
						// An empty filename means the new design has no file yet, and setSavedFlag
						// marks it as unchanged.
						setFilename( "" );
						productModel.setSavedFlag();

					}
					catch ( final IOException ignored )
					{
						// result stays false, so the consumer learns the new file failed; the GUI
						// is still updated below.
						reportError( _res.getString( "newFileTip" ), _res.getString( "openErrorTitle" ) );
					}

					_gui.update( false, true );

					// The flag is cleared before the dialog is shown so later new files skip it.
					// The dialog is modal, so the consumer is called only after it closes.
					if ( _showIntroductionDialog )
					{
						_showIntroductionDialog = false;
						showIntroductionDialog();
					}

					consumer.accept( result );
				}
			} );

			// Path taken when the save step answers false: the consumer receives FALSE and the
			// wizard never opens.
			final Decision<Boolean> cancel = new Decision<>( Boolean.FALSE, consumer );

			final Decision<Boolean> saveBeforeWizard = new Decision<>();
			saveBeforeWizard.setAction( new Choice( wizard, cancel ) );

			// Without the save feature the wizard is reached directly by answering true; otherwise
			// doSave provides the answer.
			if ( !getUIFactory().getProgramFeatures().isAvailableAtAll( "save" ) )
				saveBeforeWizard.setAnswer( Boolean.TRUE );
			else
				saveBeforeWizard.setQuestion( doSave( true, false ) );

			saveBeforeWizard.run();
		};
	}

	/**
	 * Loads a product from product data and returns the interior layout it
	 * belongs to.
	 *
	 * @param rom         Rom to load product into.
	 * @param productData Product data to load.
	 *
	 * @return Interior layout of the loaded product.
	 *
	 * @throws IOException When product data cannot be loaded or does not
	 * belong to an interior layout.
	 */
	@NotNull
	@Override
	protected InteriorLayout loadProduct( @NotNull final ZallavoRomModel<InteriorLayout> rom, @NotNull final ProductData productData )
		throws IOException
	{
		final ResourceProvider resourceProvider = rom.getResourceProvider();
		final ModelData modelData = productData.getModelData();
		// The plugin is chosen by the stored model type, and the product it reads need not be a
		// layout itself.
		final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, modelData.getType() );
		final Product loadedProduct = productPlugin.readModelData( rom, modelData );

		InteriorLayout interiorLayout = null;


		// Walk up the parent chain to the nearest InteriorLayout. A product that is itself a
		// layout returns itself; a product whose parent's parent is a layout returns that layout
		// on the third step.
		for ( Product product = loadedProduct; product != null; product = product.getParentProduct() )
		{
			if ( product instanceof InteriorLayout )
			{
				interiorLayout = (InteriorLayout)product;
				break;
			}
		}

		// If no layout is found anywhere in the chain, report an unsupported product type rather
		// than returning null.
		if ( interiorLayout == null )
			throw new IOException( "Loaded '" + loadedProduct.getType() + "' product is not supported by this configurator" );

		return interiorLayout;
	}

	@Override
	protected String getConfiguratorIdentifier()
	{
		return "Interior Configurator";
	}

	/**
	 * Shows the bundle's introduction HTML in an application-modal dialog, so setVisible blocks
	 * until the OK button or the window close disposes it.
	 */
	public void showIntroductionDialog()
	{
		final Window appWindow = getAppWindow();
		final ResourceBundle bundle = this._res;
		final ResourceProvider resourceProvider = getResourceProvider();

		final URL imagesUrl = resourceProvider.getResource( "imagesUrl", URL.class );
		final String html = bundle.getString( "introduction" );
		// Prefix every image source with the imagesUrl resource text, so that <img src="a.png"
		// becomes that URL text followed directly by a.png.
		final String newHtml = html.replace( "<img src=\"", "<img src=\"" + imagesUrl );

		final JLabel label = new JLabel( newHtml );
		label.setFont( label.getFont().deriveFont( 14.0f ) );
		label.setVerticalAlignment( SwingConstants.TOP );
		// A fixed preferred size makes the HTML label wrap within 550 by 400 pixels instead of
		// growing to fit one long line.
		label.setPreferredSize( new Dimension( 550, 400 ) );

		final JPanel panel = new JPanel();
		panel.setOpaque( true );
		panel.setBackground( Color.WHITE );
		panel.setLayout( new BorderLayout( 10, 10 ) );
		panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		panel.add( label );

		final JDialog introductionDialog = new JDialog( appWindow, bundle.getString( "introductionTitle" ), Dialog.ModalityType.APPLICATION_MODAL );
		panel.add( new JButton( new AbstractAction( ResourceBundleTools.getString( getLocale(), StandardDialog.class, "ok" ) )
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				introductionDialog.dispose();
			}
		}), BorderLayout.PAGE_END ) ;
		introductionDialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		introductionDialog.setContentPane( panel );
		introductionDialog.pack();
		// Centring on _gui requires the content pane to exist already.
		WindowTools.centerOnComponent( introductionDialog, _gui );
		introductionDialog.setVisible( true );
	}

	/**
	 * Tries the platform Desktop browser first, then BrowserLauncher, and as a last resort shows
	 * the URI text in a message box. Failures are printed, not thrown.
	 */
	public void browse( final URI uri )
	{
		boolean success = false;

		if ( Desktop.isDesktopSupported() )
		{
			final Desktop desktop = Desktop.getDesktop();
			if ( desktop.isSupported( Desktop.Action.BROWSE ) )
			{
				try
				{
					desktop.browse( uri );
					success = true;
				}
				catch ( final Throwable t )
				{
					t.printStackTrace();
				}
			}
		}

		if ( !success )
		{
			try
			{
				BrowserLauncher.openURL( uri.toString() );
				success = true;
			}
			catch ( final Throwable t )
			{
				t.printStackTrace();
			}
		}

		if ( !success )
			JOptionPane.showMessageDialog( getAppWindow(), uri.toASCIIString() );
	}

	/**
	 * Create new file.
	 */
	class NewFile
		extends BasicAction
	{
		/**
		 * Construct new action instance.
		 */
		NewFile()
		{
			super( _res, "newFile" );
		}

		@Override
		public void run()
		{
			// Discard ignores the Boolean result. A cancelled wizard keeps the current design
			// because newProductOnCancel is false.
			doNewFile( false ).produce( new Discard<>() );
		}
	}

	/**
	 * Remove selected object.
	 */
	class Remove
		extends BasicAction
	{
		/**
		 * Construct new action instance.
		 */
		Remove()
		{
			super( _res, "remove" );
		}

		@Override
		public void run()
		{
			final InteriorModel model = getROM();
			// Delegates removal to the model; this action passes no objects of its own.
			model.doRemoveObjects();
		}
	}

	/**
	 * Show introduction dialog.
	 */
	class Help
		extends BasicAction
	{
		/**
		 * Construct new action instance.
		 */
		Help()
		{
			super( _res, "help" );
		}

		@Override
		public void run()
		{
			// Unlike doNewFile, this shows the dialog every time, whatever the one-time flag says.
			showIntroductionDialog();
		}
	}
}
