package com.zallavo.custom.configurator;

import ab.j3d.Color4;
import ab.j3d.Vector3D;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.model.Scene;
import ab.j3d.view.Background;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.View3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.custom.plugin.CustomProductPlugin;
import com.zallavo.custom.rom.CustomProduct;
import com.zallavo.custom.rom.CustomProductProperties;
import com.zallavo.custom.rom.CustomProductPropertyEditor;
import com.zallavo.db.ProductLine;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.rom.ProductModel;
import com.zallavo.product.view.BasicProductView;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.BasicAction;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomEvent;
import com.rentario.rom.editor.RomPropertyPage;
import com.rentario.rom.editor.RomPropertyPanel;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.jetbrains.annotations.Nullable;

/**
 * Configurator for custom products: a 3D view beside a property panel, kept in step with the
 * product model.
 */
public class CustomConfigurator extends ProductConfigurator<CustomProduct>
{
	/**
	 * Product line for which the ROM is created.
	 */
	private final ProductLine productLine;

	/**
	 * Model of the product under design.
	 */
	private final ProductModel<CustomProduct> productModel;

	/**
	 * Kept so createViewPanel can build views on the same engine and scene the product view fills.
	 */
	private final RenderEngine renderEngine;
	private final Scene scene;
	private final BasicProductView productView;

	@Nullable
	private RomPropertyPage productPropertyPage = null;

	/**
	 * Construct custom configurator UI object.
	 *
	 * @param uiFactory        UI factory.
	 * @param resourceProvider {@link ResourceProvider} which is used to obtain resources.
	 * @param baseFolderPath   Base folder path.
	 * @param eventDispatcher  Dispatcher for application events.
	 * @param productLine      Product line for which to display the product data.
	 * @param parameters       Configurator parameters.
	 * @param httpClient       HTTP client.
	 */
	public CustomConfigurator( final SwingPropertyUIFactory uiFactory,
							   final ResourceProvider resourceProvider,
							   @Nullable final String baseFolderPath,
							   @Nullable final EventDispatcher eventDispatcher,
							   final ProductLine productLine,
							   final ProductConfiguratorParameters parameters,
						   final SimpleHttpClient httpClient )
	{
		super( uiFactory, new CustomProductPlugin(), resourceProvider, baseFolderPath, eventDispatcher, parameters, httpClient );

		final Locale locale = uiFactory.getLocale();

		this.productLine = productLine;
		this.productModel = new ProductModel<>( getResourceProvider(), getEventDispatcher(), this, locale );
		// Types must be registered on the model before any product is created or imported.
		new CustomProductPlugin().registerTypes( this.productModel );

		registerAction( new NewFile() );
		registerAction( new ExportAction( "exportRomXML", new RomXMLExporter() ) );
		registerAction( new ImportAction( "importRomXML", new RomXMLImporter() ) );

		final RenderEngine renderEngine = createDefaultRenderEngine();

		// Scene unit is 1e-3, so model values are in millimetres per scene metre.
		final Scene scene = new Scene( 1e-3 );
		Scene.addLegacyLights( scene );

		final BasicProductView productView = new BasicProductView( getResourceProvider(), scene );
		productView.setUI( this );
		productView.setEditable( true );

		this.renderEngine = renderEngine;
		this.scene = scene;
		this.productView = productView;

		final ProductModel<CustomProduct> productModel = getROM();
		// The listener is added only after the view fields are set, because update uses
		// productView.
		productModel.addListener( event ->
								  {
									  if ( event instanceof RomEvent )
									  {
										  final RomEvent romEvent = (RomEvent)event;
										  // PREVIEW_UPDATE only refreshes the preview; MODEL_CREATED,
										  // MODEL_LOADED, TRANSACTION_ROLLBACK (undo) and PROPERTY_CHANGED also
										  // refresh the property page.
										  switch ( romEvent.getID() )
										  {
											  case RomEvent.MODEL_CREATED:
											  case RomEvent.MODEL_LOADED:
											  case RomEvent.TRANSACTION_ROLLBACK:
											  case RomEvent.PROPERTY_CHANGED:
												  update( false );
												  break;

											  case RomEvent.PREVIEW_UPDATE:
												  update( true );
												  break;
										  }
									  }
								  } );
	}

	/**
	 * Update product view and (optionally) the property editor modifications.
	 *
	 * @param preview Whether a preview has been requested.
	 */
	private void update( final boolean preview )
	{
		final ProductModel<CustomProduct> productModel = getROM();

		// A root object must be present when an event arrives, or requireNonNull throws.
		final CustomProduct product = productModel.getRootObject();
		productView.updateScene( Objects.requireNonNull( product ) );

		if ( !preview )
		{
			// Undo and redo clear the selection; the one product is selected again so the page keeps its fields.
			productModel.setSelection( product );
			updateProductPropertyPage();
		}
	}

	/**
	 * Return render engine suitable for rendering the product visualized in this panel.
	 *
	 * @return Render engine for this view.
	 */
	@Override
	public RenderEngine getRenderEngine()
	{
		return this.renderEngine;
	}

	/**
	 * Return identifier string of this configurator.
	 *
	 * @return Configurator identifier string.
	 */
	@Override
	protected String getConfiguratorIdentifier()
	{
		return "Custom Configurator";
	}

	/**
	 * Get the model of the product under design.
	 *
	 * @return Product model.
	 */
	@Override
	public ProductModel<CustomProduct> getROM()
	{
		return this.productModel;
	}

	/**
	 * Create split pane with the 3D view and the property panel.
	 *
	 * @return Split pane which contains all design components.
	 */
	@Override
	protected JComponent createContentPane()
	{
		JComponent viewPanel = createViewPanel();
		JComponent propertyPanel = createPropertyPanel();

		final JSplitPane splitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, false, viewPanel, propertyPanel );
		// The 3D view gets 80 percent of the width and of any later resize.
		splitPane.setResizeWeight( 0.8 );
		splitPane.setDividerLocation( 0.8 );

		return splitPane;
	}

	/**
	 * Create panel for 3D representation of the product.
	 *
	 * @return Created panel.
	 */
	private JComponent createViewPanel()
	{
		final RenderEngine renderEngine = getRenderEngine();

		final View3D view3D = renderEngine.createView( this.scene );
		view3D.setBackground( Background.createSolid( Color4.WHITE ) );

		// Camera looks at the origin from (100, -200, 150).
		final FromToCameraControl cameraControl = new FromToCameraControl( view3D, new Vector3D( 100, -200, 150 ), Vector3D.ZERO );
		view3D.setCameraControl( cameraControl );

		final JPanel panel = new JPanel();
		panel.setLayout( new BorderLayout() );
		panel.add( view3D.getComponent() );

		return panel;
	}

	/**
	 * Create panel for displaying and editing data.
	 *
	 * @return Created panel.
	 */
	private RomPropertyPanel createPropertyPanel()
	{
		final Locale locale = getLocale();
		final EventDispatcher eventDispatcher = getEventDispatcher();

		final RomPropertyPanel propertyPanel = new RomPropertyPanel( locale, getProgramFeatures(), eventDispatcher );
		propertyPanel.register( createProductPropertyPage() );
		// The panel starts without targets.
		propertyPanel.setTargets( null );

		return propertyPanel;
	}

	/**
	 * Create property page for product data.
	 *
	 * @return Property page for product.
	 */
	private RomPropertyPage createProductPropertyPage()
	{
		final RomPropertyPage page = new RomPropertyPage( getLocale(), getProgramFeatures(), CustomProduct.class, "Product", true );
		final PropertyUIFactory uiFactory = getUIFactory();

		// This product only supplies the property fields for the editors; it is never made the
		// model root.
		final CustomProduct product = new CustomProduct( getROM(), null );
		product.setProductLine( this.productLine );

		page.addProperty( new CustomProductPropertyEditor( product._systemName, PropertyInfo.DEFAULT, uiFactory ) );
		page.addSeparator();

		page.addProperty( new CustomProductPropertyEditor( product._dx, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new CustomProductPropertyEditor( product._dy, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new CustomProductPropertyEditor( product._dz, PropertyInfo.DEFAULT, uiFactory ) );
		page.addSeparator();

		page.addProperty( new CustomProductPropertyEditor( product._description, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new CustomProductPropertyEditor( product._notes, PropertyInfo.DEFAULT, uiFactory ) );
		page.addSeparator();

		// The page is stored before updating, since updateProductPropertyPage does nothing while
		// it is null.
		this.productPropertyPage = page;
		updateProductPropertyPage();

		return page;
	}

	/**
	 * Update product property page using the current product.
	 */
	private void updateProductPropertyPage()
	{
		final RomPropertyPage page = this.productPropertyPage;
		if ( page != null )
		{
			// Option editors depend on the product's system, so none are added until a system is
			// set.
			if ( getActiveProduct() instanceof CustomProduct customProduct )
			{
				if ( customProduct.getSystem() != null )
				{
					for ( PropertyEditor editor : CustomProductProperties.createProductOptionEditors( customProduct.getSystem(), getUIFactory() ).values() )
					{
						// Editors are only added, never removed; a name already present keeps its
						// old editor, so repeated updates add no duplicates.
						if ( page.getProperty( editor.getName() ) == null )
						{
							page.addProperty( editor );
						}
					}
				}
			}
		}
	}

	/**
	 * Action: New file.
	 */
	class NewFile extends BasicAction
	{
		NewFile()
		{
			super( CustomConfigurator.this._res, "newFile" );
		}

		@Override
		public void run()
		{
			doNewFile();
		}
	}

	protected void doNewFile()
	{
		final ProductModel<CustomProduct> productModel = getROM();

		// A new product replaces the root, becomes the selection, and listeners are notified
		// before the filename is cleared.
		final CustomProduct product = new CustomProduct( productModel, null );
		product.setProductLine( this.productLine );
		productModel.setRootObject( product );
		productModel.setSelection( product );
		productModel.firePropertyChange();

		setFilename( "" );
	}
}
