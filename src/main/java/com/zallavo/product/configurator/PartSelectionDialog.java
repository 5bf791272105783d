/*
 * Shows a product in a 3D view beside tabs for a check-box product tree, a panel list and a bill
 * of materials, all reading and writing one shared PartSelectionModel, and can send the selection
 * to a server shopping cart. Callers construct the dialog, then call setProduct, which fills the
 * model, adds only the tabs that have content and fills the scene; clear() empties the scene, tabs
 * and model before another product is set. Each selection change, whether from the tree, a table
 * check box or a quantity edit, repaints the view, and ViewStyleFilter restyles every node by
 * asking the model whether its tagged object is selected. Placing in the cart runs a SwingWorker
 * off the event thread that finds, creates or clears a cart, remembers its ID in the dialog and
 * reports progress and the result through dialogs.
 */
package com.zallavo.product.configurator;

import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.ViewPointComboBox;
import ab.j3d.awt.view.ZoomToFitAction;
import ab.j3d.control.CameraControl;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.control.PanAndZoomCameraControl;
import ab.j3d.model.ContentNode;
import ab.j3d.model.DirectionalLight3D;
import ab.j3d.model.Light3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DPath;
import ab.j3d.model.Scene;
import ab.j3d.view.Background;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.RenderStyleFilter;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.container.ContainerProductPlugin;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.product.ArticleType;
import com.zallavo.product.PartSelectionModel;
import com.zallavo.product.PartSelectionView;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.ArrayListModel;
import com.rentario.oss.ui.CheckTreeManager;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.TristateCheckBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URI;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog for selecting parts in a product.
 */
public class PartSelectionDialog
extends JDialog
{
	/**
	 * Resource provider.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Base URI that each cart upload hands to ShoppingCartClient together with the HTTP client
	 * below.
	 */
	@NotNull
	private final URI _contextUri;

	/**
	 * HTTP client that each cart upload hands to ShoppingCartClient.
	 */
	@NotNull
	private final SimpleHttpClient _httpClient;

	/**
	 * Bundle for the dialog's locale, used for the title, button labels and all confirmation,
	 * progress and result messages.
	 */
	private final ResourceBundle _bundle;

	/**
	 * Handed to PartSelectionView and asked whether the bill of materials gets an article
	 * reference column.
	 */
	private final BasicProgramFeatures _programFeatures;

	/**
	 * Button to place the selected parts in the shopping cart.
	 */
	private final JButton _placeInShoppingCartButton;

	/**
	 * Only read when the background upload has to create a new cart; -1 until a caller sets it.
	 */
	private int _customerId = -1;

	/**
	 * -1 means no cart is known yet; the upload worker stores the cart it found or created here,
	 * so later uploads reuse it without asking the server again.
	 */
	private int _shoppingCartId = -1;

	/**
	 * Main tabbed pan.
	 */
	@NotNull
	private final JTabbedPane _tabbedPane;

	/**
	 * Scene that is displayed.
	 */
	@NotNull
	private final Scene _scene;

	/**
	 * View of the scene.
	 */
	@NotNull
	private final View3D _view;

	/**
	 * Selection model.
	 */
	@NotNull
	private final PartSelectionModel _partSelectionModel;

	/**
	 * Check tree manager (shared with tree tab).
	 */
	private CheckTreeManager _productTreeCheckBoxManager = null;

	/**
	 * Constructor.
	 *
	 * @param parent           Parent dialog.
	 * @param locale           Locale for language.
	 * @param programFeatures  The program features to control availability of certain models to the user.
	 * @param renderEngine     The render engine to create views with.
	 * @param resourceProvider URI resolver for resources (such as 3D textures and models).
	 * @param contextUri       Context URI for server access.
	 * @param httpClient       The HTTP client for server access.
	 */
	public PartSelectionDialog( @Nullable final Window parent , @NotNull final Locale locale , final BasicProgramFeatures programFeatures , @NotNull final RenderEngine renderEngine , @NotNull final ResourceProvider resourceProvider , @NotNull final URI contextUri , @NotNull final SimpleHttpClient httpClient )
	{
		// Modeless, so the parent window stays usable while parts are picked.
		super( parent , ModalityType.MODELESS );

		_programFeatures = programFeatures;
		// Created first because the table models, the check tree and the style filter all read
		// this one selection model.
		_partSelectionModel = new PartSelectionModel( resourceProvider );
		_resourceProvider = resourceProvider;
		_contextUri = contextUri;
		_httpClient = httpClient;

		// Looks the bundle up along this class's hierarchy, so keys may come from a superclass
		// bundle.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass() , locale );
		_bundle = bundle;

		setLocale( locale );
		setTitle( bundle.getString( "title" ) );
		setDefaultCloseOperation( DISPOSE_ON_CLOSE );

		/*
		 * Create scene.
		 */
		final double unit = 0.001;
		// The camera start point of -1000 along Y set below is expressed in this scene unit.
		final Scene scene = new Scene( unit );
		_scene = scene;

		// Ambient 0.4 plus one directional light at full intensity keeps faces that point away
		// from the light visible.
		scene.setAmbient( 0.4f , 0.4f , 0.4f );

		// Normalizing keeps the light direction at unit length whatever components are given.
		final Light3D light = new DirectionalLight3D( Vector3D.normalize( -0.8 , 1.0 , -0.6 ) );
		light.setIntensity( 1.0f );
		scene.addContentNode( "light" , Matrix3D.IDENTITY , light );

		// The render engine supplies the view that draws this scene; its component is placed in
		// the panel below.
		final View3D view = renderEngine.createView( scene );
		_view = view;

		// Four-colour gradient background for the 3D view.
		view.setBackground( Background.createGradient( new Color4f( 103 , 121 , 136 ) , new Color4f( 23 , 71 , 114 ) , new Color4f( 133 , 164 , 191 ) , new Color4f( 159 , 184 , 206 ) ) );

		/*
		 * Set up camera control.
		 */
		view.setProjectionPolicy( ProjectionPolicy.PERSPECTIVE );
		// Wireframe is the base policy; the style filter then turns fill, stroke and material on
		// or off per node.
		view.setRenderingPolicy( RenderingPolicy.WIREFRAME );

		// Built now but only installed by the projection listener below when the view switches to
		// parallel projection.
		final PanAndZoomCameraControl parallelViewControl = new PanAndZoomCameraControl( view );

		// Camera looks from 1000 units along negative Y toward the origin; the right mouse button
		// rotates around the target and the middle button pans.
		final FromToCameraControl perspectiveViewControl = new FromToCameraControl( view , new Vector3D( 0.0 , -1000.0 , 0.0 ) , Vector3D.ZERO );
		perspectiveViewControl.setRotateAroundToEventModifiers( InputEvent.BUTTON3_DOWN_MASK );
		perspectiveViewControl.setPanEventModifiers( InputEvent.BUTTON2_DOWN_MASK );

		// Starts with the perspective control to match the perspective policy set above.
		view.setCameraControl( perspectiveViewControl );

		/*
		 * Highlight selected parts.
		 */
		view.appendRenderStyleFilter( new ViewStyleFilter() );

		/*
		 * Create tool bar.
		 */
		final JToolBar toolBar = new JToolBar();
		// Fixed tool bar, so it cannot be dragged out of the view panel.
		toolBar.setFloatable( false );

		toolBar.add( new ZoomToFitAction( locale , view ) );
		// Offers preset view points, starting at the perspective view.
		toolBar.add( new ViewPointComboBox( locale , view , ViewPointComboBox.PERSPECTIVE_VIEW ) );

		/*
		 * Put tool bar and view next to each other.
		 */
		final JPanel viewPanel = new JPanel( new BorderLayout() );
		viewPanel.add( view.getComponent() , BorderLayout.CENTER );
		viewPanel.add( toolBar , BorderLayout.SOUTH );

		/*
		 * Change camera control to match the projection policy.
		 */
		view.addPropertyChangeListener( "projectionPolicy" , event ->
		{
			// Keeps the camera control in step with the projection chosen, for example through the
			// view point box; any other policy leaves the current control in place.
			switch( view.getProjectionPolicy() )
			{
				case PARALLEL:
					view.setCameraControl( parallelViewControl );
					break;
				case PERSPECTIVE:
					view.setCameraControl( perspectiveViewControl );
					break;
			}
		} );

		/*
		 * Create tabbed pan (for panel list, tree, etc.).
		 */
		final JTabbedPane tabbedPane = new JTabbedPane();
		// Opaque so the tab area paints its own background.
		tabbedPane.setOpaque( true );
		_tabbedPane = tabbedPane;

		/*
		 * Put tabbed pane and view next to each other.
		 */
		final JSplitPane splitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT , tabbedPane , viewPanel );

		// StandardContentPane holds the split pane and the buttons added below.
		final StandardContentPane contentPane = new StandardContentPane( splitPane );

		{
			final JButton button = new JButton( bundle.getString( "placeInShoppingCart" ) );
			// Disabled until something is selected; setSelectedObject and the tree selection
			// listener enable it while the model is not empty.
			button.setEnabled( false );
			// Opens the clear/keep confirmation before any upload starts.
			button.addActionListener( event -> addToShoppingCart() );
			contentPane.addButton( button );
			_placeInShoppingCartButton = button;
		}

		{
			final JButton button = new JButton( bundle.getString( "ok" ) );
			// OK just disposes the dialog, the same as closing it, since the close operation is
			// DISPOSE_ON_CLOSE.
			button.addActionListener( event -> dispose() );
			contentPane.addButton( button );
		}

		setContentPane( contentPane );

		// zoomToFit does nothing while the dialog is hidden, so a product set before showing gets
		// fitted here once the window first opens.
		addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowOpened( final WindowEvent e )
			{
				zoomToFit();
			}
		} );
	}

	/**
	 * Customer ID to check/record in shopping cart.
	 *
	 * @return ID of customer.
	 */
	public int getCustomerId()
	{
		return _customerId;
	}

	/**
	 * Only used when a new cart has to be created on the server.
	 */
	public void setCustomerId( final int customerId )
	{
		_customerId = customerId;
	}

	/**
	 * Get shopping cart ID.
	 *
	 * @return ID of shopping cart; -1 if no shopping cart is known.
	 */
	public int getShoppingCartId()
	{
		return _shoppingCartId;
	}

	/**
	 * A negative value makes the next upload ask the server for the current cart, or create one.
	 */
	public void setShoppingCartId( final int shoppingCartId )
	{
		_shoppingCartId = shoppingCartId;
	}

	/**
	 * Add current part selection to shopping cart.
	 */
	private void addToShoppingCart()
	{
		// YES clears the cart before adding, NO adds without clearing, and CANCEL or closing the
		// prompt starts nothing.
		int choice = JOptionPane.showConfirmDialog( this , "<html>" + _bundle.getString( "clearExistingMessage" ) , _bundle.getString( "clearExistingTitle" ) , JOptionPane.YES_NO_CANCEL_OPTION , JOptionPane.QUESTION_MESSAGE );
		if ( choice == JOptionPane.YES_OPTION || choice == JOptionPane.NO_OPTION )
		{
			// The progress dialog stays hidden until the worker's first published message reaches
			// process().
			final ProgressDialog progressDialog = new ProgressDialog( this , _bundle.getString( "pleaseWait" ) );
			// Passes clearFirst as true only for YES.
			new AddToShoppingCart( progressDialog , choice == JOptionPane.YES_OPTION ).execute();
		}
	}

	/**
	 * {@link javax.swing.SwingWorker} that takes care of physically sending
	 * the shopping cart creation to the server and waiting for a response.
	 *
	 */
	class AddToShoppingCart
	extends SwingWorker<Exception, String>
	{
		/**
		 * True when the existing cart must be emptied before the product is added.
		 */
		private final boolean _clearFirst;

		/**
		 * Receives every progress text and is closed in done().
		 */
		@NotNull
		private final ProgressDialog _progressDialog;

		/**
		 * Construct thread.
		 *
		 * @param progressDialog Dialog to set text on during add operation.
		 * @param clearFirst     Whether to clear shopping cart before adding items.
		 */
		AddToShoppingCart( @NotNull final ProgressDialog progressDialog , final boolean clearFirst )
		{
			_progressDialog = progressDialog;
			_clearFirst = clearFirst;
		}

		@Override
		@Nullable
		protected Exception doInBackground()
		{
			// The exception is returned instead of thrown so done() can show it to the user.
			Exception result;
			try
			{
				publish( _bundle.getString( "createShoppingList" ) );
				// The selection product may be null; then no item is added, but the cart is still
				// found, created or cleared.
				final PartSelectionProduct partSelectionProduct = _partSelectionModel.createPartSelectionProduct();

				// Serialization always goes through ContainerProductPlugin, whatever plugin
				// setProduct picked for the scene.
				ProductPlugin productPlugin = new ContainerProductPlugin();
				final ModelData modelData = ( partSelectionProduct != null ) ? productPlugin.createModelData( partSelectionProduct ) : null;

				publish( _bundle.getString( "connectToServer" ) );
				final ShoppingCartClient shoppingCartClient = new ShoppingCartClient( _httpClient , _contextUri );

				// Works on a local copy and writes back only after the cart has been found or
				// created.
				int shoppingCartId = _shoppingCartId;
				// With no known cart, the server's current cart is asked for, and a negative
				// answer means a new cart is created.
				if ( shoppingCartId < 0 )
				{
					/*
					 * Load or create shopping cart;
					 */
					shoppingCartId = shoppingCartClient.current();
					if ( shoppingCartId < 0 )
					{
						publish( _bundle.getString( "createCart" ) );
						// Creates the cart for the configured customer; the second argument is -1.
						shoppingCartId = shoppingCartClient.create( _customerId , -1 );
					}
					else if ( _clearFirst )
					{
						publish( _bundle.getString( "clearCart" ) );
						shoppingCartClient.clear( shoppingCartId );
					}

					// Stored so the next upload goes straight to the branch for a known cart.
					_shoppingCartId = shoppingCartId;
				}
				else if ( _clearFirst )
				{
					/*
					 * Clear existing shopping cart.
					 */
					publish( _bundle.getString( "clearCart" ) );
					// With a known cart, clearing is the only setup step.
					shoppingCartClient.clear( shoppingCartId );
				}

				/*
				 * Add item to shopping cart.
				 */
				if ( modelData != null )
				{
					publish( _bundle.getString( "addingItem" ) );
					// Sends the model data's type, version and payload as one product in the cart.
					shoppingCartClient.addProduct( shoppingCartId , modelData.getType() , modelData.getVersion() , modelData.getData() );
				}

				publish( _bundle.getString( "done" ) );
				// Null means success to done().
				result = null;
			}
			catch ( Exception e )
			{
				// Any failure, from building the product to the server calls, ends up reported in
				// done().
				result = e;
			}
			return result;
		}

		/**
		 * Receives notifications when {@link #publish(java.lang.Object[])} is invoked
		 *
		 * @param chunks Published information chunks.
		 */
		@Override
		protected void process( final List<String> chunks )
		{
			// Several published messages may arrive in one batch, so only the latest is shown.
			_progressDialog.setText( chunks.get( chunks.size() - 1 ) );
		}

		/**
		 * Closes the progress dialog and reports the result of the
		 * background operation to the user.
		 */
		@Override
		protected void done()
		{
			// The progress dialog is closed first so it does not stay on screen while the result
			// message is showing.
			_progressDialog.done();

			Exception result;
			try
			{
				// get() yields the exception that doInBackground returned; a failure of get()
				// itself, such as an interruption or execution error, is reported the same way.
				result = get();
			}
			catch ( Exception e )
			{
				result = e;
			}

			if ( result == null )
			{
				JOptionPane.showMessageDialog( PartSelectionDialog.this , "<html>" + _bundle.getString( "addSuccessMessage" ) , _bundle.getString( "addSuccessTitle" ) , JOptionPane.INFORMATION_MESSAGE );
			}
			else
			{
				result.printStackTrace();
				// Falls back to toString() when the exception carries no message.
				final String message = result.getMessage();
				// The failure message goes inside a pre block after the localized text, keeping
				// its line breaks.
				JOptionPane.showMessageDialog( PartSelectionDialog.this , "<html>" + _bundle.getString( "addFailedMessage" ) + "<pre>" + ( ( message == null ) ? result.toString() : message ) , _bundle.getString( "addFailedTitle" ) , JOptionPane.ERROR_MESSAGE );
			}
		}
	}

	/**
	 * Test if a certain object, such as a {@link ProductApplication product application} or {@link HardwareApplication hardware application},
	 * is selected.
	 *
	 * @param object Application object.
	 *
	 * @return {@code true} if application is selected; {@code false} if not.
	 */
	private boolean isObjectSelected( @NotNull final Object object )
	{
		// Delegates to the model, which the tables, the tree and the style filter all share.
		return _partSelectionModel.isObjectSelected( object );
	}

	/**
	 * Select or unselect specified object.
	 *
	 * @param object   Object, such as a {@link ProductApplication product application} or {@link HardwareApplication hardware
	 *                 application}, to select/unselect.
	 * @param selected Whether object must be selected (or not).
	 */
	private void setSelectedObject( final Object object , final boolean selected )
	{
		final PartSelectionModel partSelectionModel = _partSelectionModel;
		// A null path means the object is not in the product tree, and the request is ignored.
		final TreePath path = partSelectionModel.getTreePath( object );

		// Acts only when the state really changes, so the view is not repainted and no events fire
		// for no-ops.
		if ( ( path != null ) && ( selected != partSelectionModel.isObjectSelected( object ) ) )
		{
			// While a tree tab exists, the change goes through its check tree manager so tree
			// check boxes stay consistent with the model; otherwise the model is set directly.
			if ( _productTreeCheckBoxManager != null )
			{
				_productTreeCheckBoxManager.setSelection( path , selected );
			}
			else
			{
				// Casts to ProductApplication, so any object reaching this branch must be of that
				// type.
				partSelectionModel.setSelectedObject( (ProductApplication)object , selected );
			}

			// Repaint so the style filter applies the new selection state.
			_view.update();
			// The cart button follows whether anything is selected.
			_placeInShoppingCartButton.setEnabled( !partSelectionModel.isEmpty() );
		}
	}

	/**
	 * Zoom camera to fit currently visible objects.
	 */
	protected void zoomToFit()
	{
		// Hidden dialogs skip fitting; the windowOpened listener fits once the dialog shows.
		if ( isVisible() )
		{
			final View3D view = _view;
			final CameraControl cameraControl = view.getCameraControl();
			if ( cameraControl != null )
			{
				// Fits the current control and then calls save() on it.
				cameraControl.zoomToFit();
				cameraControl.save();
			}
			else
			{
				// With no camera control installed, the view fits the scene itself.
				view.zoomToFitScene();
			}
		}
	}

	/**
	 * Clear all data.
	 */
	public void clear()
	{
		// Every content node goes, the constructor's light included.
		_scene.removeAllContentNodes();

		final JTabbedPane tabbedPane = _tabbedPane;
		// Removes tabs from the last to the first until none are left.
		while ( tabbedPane.getTabCount() > 0 )
			tabbedPane.removeTabAt( tabbedPane.getTabCount() - 1 );

		// Dropping the manager makes setSelectedObject write straight to the model until a new
		// tree tab is added.
		_productTreeCheckBoxManager = null;
		// Empties the model's product and selection state.
		_partSelectionModel.clear();
	}

	/**
	 * Set product to work with.
	 *
	 * @param product Product to work with.
	 */
	public void setProduct( @NotNull final Product product )
	{
		// The model gets the product first because the view and all tabs read from it.
		final PartSelectionModel partSelectionModel = _partSelectionModel;
		partSelectionModel.setProduct( getLocale() , product );

		Locale locale = getLocale();
		ResourceProvider resourceProvider = _resourceProvider;
		// The plugin chosen for this product is the one that builds the 3D scene below.
		ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider , product );

		final BasicProgramFeatures programFeatures = _programFeatures;
		// Derives the tree, panel list and bill of materials from the model, limited by the
		// program features.
		final PartSelectionView partSelectionView = new PartSelectionView( partSelectionModel , programFeatures );

		final Map<Product, List<Product>> productTree = partSelectionView.getProductTree();
		// A tab is added only for a non-empty list, in the order tree, panels, materials; earlier
		// tabs stay unless clear() was called first.
		if ( !productTree.isEmpty() )
			addProductTreeTab();

		final List<Panel> panels = partSelectionView.getPanels();
		if ( !panels.isEmpty() )
			addPanelsTab( panels );

		final List<PartSelectionModel.MaterialLine> billOfMaterials = partSelectionView.getBillOfMaterials();
		if ( !billOfMaterials.isEmpty() )
			addBillOfMaterialsTab( billOfMaterials );

		// Includes hardware, which the style filter draws translucent unless selected.
		final ProductViewOptions viewOptions = new ProductViewOptions();
		viewOptions.setIncludeHardware( true );

		// Fills the scene with the product's nodes; the style filter reads their tags.
		productPlugin.updateScene( _scene , locale , resourceProvider , product , viewOptions );

		// Fits only when the dialog is already visible.
		zoomToFit();
	}

	/**
	 * Add product tree tab.
	 */
	private void addProductTreeTab()
	{
		final Locale locale = getLocale();
		// Looks the bundle up again for the current locale rather than using the stored one.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass() , locale );
		// The tree shows the model's own tree model, so nodes map to model objects.
		final JTree productTreeUI = new JTree( _partSelectionModel.getTreeModel() );

		// Assumes the default renderer is a DefaultTreeCellRenderer; clearing its icons leaves
		// only the check boxes and labels.
		final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)productTreeUI.getCellRenderer();
		renderer.setLeafIcon( null );
		renderer.setClosedIcon( null );
		renderer.setOpenIcon( null );

		// Binding to the model's selection model means a check in the tree selects parts in the
		// model directly.
		final CheckTreeManager checkTreeManager = new CheckTreeManager( productTreeUI , _partSelectionModel.getSelectionModel() );
		final CheckTreeManager.CheckTreeSelectionModel selectionModel = checkTreeManager.getSelectionModel();
		// Reset for the new tree; the listener below re-enables it once something is checked.
		_placeInShoppingCartButton.setEnabled( false );

		// Any check change repaints the view and updates the cart button.
		selectionModel.addTreeSelectionListener( e ->
		{
			_view.update();
			_placeInShoppingCartButton.setEnabled( !_partSelectionModel.isEmpty() );
		} );

		// Stored so setSelectedObject routes table edits through the tree manager.
		_productTreeCheckBoxManager = checkTreeManager;

		final JScrollPane content = new JScrollPane( productTreeUI , ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED , ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );

		_tabbedPane.addTab( bundle.getString( "productTreeTabTitle" ) , content );
	}

	/**
	 * Add panels tab.
	 *
	 * @param panels Panels to show.
	 */
	private void addPanelsTab( @NotNull final List<Panel> panels )
	{
		final Locale locale = getLocale();
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass() , getLocale() );
		final ResourceBundle panelBundle = ResourceBundleTools.getBundleHierarchy( Panel.class , locale );

		// Columns: check box, 1-based number, panel type, material reference, description and
		// size.
		Object[] columnNames = {
			"" ,
			"#" ,
			bundle.getString( "type" ) ,
			bundle.getString( "material" ) ,
			bundle.getString( "description" ) ,
			bundle.getString( "size" ) ,
		};

		Object[][] data = new Object[panels.size()][];

		ResourceProvider resourceProvider = _resourceProvider;
		// Article library used to turn each material's article ID into a readable reference.
		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );

		// One decimal, used for the panel's Dx × Dy size.
		final NumberFormat oneDecimal = TextTools.getNumberFormat( locale , 1 , 1 , false );

		for( int i = 0 ; i < panels.size() ; i++ )
		{
			final Panel panel = panels.get( i );
			final Material material = panel.getMaterial();

			String description = panel.getDescription();
			// An empty description falls back to the localized name of the panel type.
			if ( TextTools.isEmpty( description ) )
				description = ResourceBundleTools.getString( panelBundle , panel.getPanelType() );

			// Column 0 holds only a placeholder, since getValueAt reads the live selection
			// instead; the size reads like "600.0 × 720.0" and an unknown article shows "???".
			data[i] = new Object[] {
				Boolean.FALSE ,
				panels.indexOf( panel ) + 1 ,
				panelBundle.getString( String.valueOf( panel.getPanelType() ) ) ,
				ArticleDSO.getArticleReference( articleLibrary , material.getArticleID() , "???" ) ,
				description ,
				oneDecimal.format( panel.getDx() ) + " \u00d7 " + oneDecimal.format( panel.getDy() ) ,
			};
		}

		// Overrides give column types, make only the check box editable and route column 0 to the
		// selection model.
		final DefaultTableModel model = new DefaultTableModel( data , columnNames )
		{
			public Class<?> getColumnClass( final int columnIndex )
			{
				final Class<?> result;

				// Boolean gives column 0 a check box renderer and editor; Integer aligns the
				// number column right.
				switch ( columnIndex )
				{
					case 0:
						result = Boolean.class;
						break;

					case 1:
						result = Integer.class;
						break;

					default:
						result = String.class;
						break;
				}
				return result;
			}

			public boolean isCellEditable( final int row , final int column )
			{
				// Only the check box column can be edited.
				return ( column == 0 );
			}

			public Object getValueAt( final int row , final int column )
			{
				final Object result;
				// Column 0 is read from the selection model every time, so changes made in the
				// tree or the materials tab show here too.
				if ( column == 0 )
				{
					final Panel panel = panels.get( row );
					result = isObjectSelected( panel );
				}
				else
				{
					result = super.getValueAt( row , column );
				}
				return result;
			}

			public void setValueAt( final Object value , final int row , final int column )
			{
				// Stores the value in the model, then applies the selection, which repaints the
				// view and updates the button.
				super.setValueAt( value , row , column );

				if ( column == 0 )
				{
					final Panel panel = panels.get( row );
					setSelectedObject( panel , (Boolean)value );
				}
			}
		};

		final JTable table = new JTable( model );
		table.setColumnSelectionAllowed( false );
		table.setRowSelectionAllowed( true );
		table.setFocusable( false );

		_tabbedPane.addTab( bundle.getString( "panelsTabTitle" ) , createTableScrollPane( table ) );
	}

	/**
	 * Add bill of materials tab.
	 *
	 * @param billOfMaterials Bill of materials.
	 */
	private void addBillOfMaterialsTab( @NotNull final List<PartSelectionModel.MaterialLine> billOfMaterials )
	{
		final ResourceProvider resourceProvider = _resourceProvider;
		final Locale locale = getLocale();
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass() , locale );

		final NumberFormat oneDecimalFormat = TextTools.getNumberFormat( locale , 1 , 1 , false );

		// The feature flag adds an article reference column; only columns 0 and 1 get special
		// handling, so the shift of later columns does not affect it.
		final boolean showArticleReference = _programFeatures.isAvailableNow( "partSelection.articleReference" );

		final Collection<String> columnNames = new ArrayList<String>();
		columnNames.add( "" );                                                             // checkbox
		columnNames.add( bundle.getString( "quantity" ) );                                 // quantity
		columnNames.add( ResourceBundleTools.getString( locale , ArticleDSO.class , "articleType" ) );
		columnNames.add( bundle.getString( "measure" ) );
		columnNames.add( ResourceBundleTools.getString( locale , UnitOfMeasurement.class , "unitOfMeasurement" ) );
		if ( showArticleReference )
			columnNames.add( ResourceBundleTools.getString( locale , ArticleDSO.class , "articleReference" ) ); // reference
		columnNames.add( ResourceBundleTools.getString( locale , ArticleDSO.class , "description" ) ); // description

		final List<Object[]> data = new ArrayList<Object[]>( billOfMaterials.size() );
		for ( final PartSelectionModel.MaterialLine materialLine : billOfMaterials )
		{
			final ArticleDSO article = materialLine.getArticle();
			final UnitOfMeasurement unitOfMeasurement = materialLine.getUnitOfMeasurement();
			final double measure = materialLine.getMeasure();

			// Collects the row values in order, then converts them to the array the table model
			// needs.
			final Collection<Object> row = new ArrayListModel<Object>( columnNames.size() );
			row.add( Boolean.FALSE );
			row.add( materialLine.getQuantity() );
			row.add( ArticleType.getArticleTypeDescription( locale , resourceProvider , article.getArticleType() ) );
			// A zero measure leaves both measure and unit blank; a non-zero measure without a unit
			// shows "?" as the unit.
			row.add( ( measure != 0.0 ) ? oneDecimalFormat.format( measure ) : "" );
			row.add( ( measure != 0.0 ) ? ( ( unitOfMeasurement != null ) ? unitOfMeasurement.getSymbol() : "?" ) : "" );
			if ( showArticleReference )
				row.add( article.getArticleReference() );
			row.add( article.getDescription( locale , resourceProvider ) );

			data.add( row.toArray() );
		}

		// Overrides give three-state check boxes in column 0 and editable order quantities in
		// column 1.
		final DefaultTableModel model = new DefaultTableModel( data.toArray( new Object[data.size()][] ) , columnNames.toArray() )
		{
			public Class<?> getColumnClass( final int columnIndex )
			{
				final Class<?> result;

				switch ( columnIndex )
				{
					case 0:
						result = Boolean.class;
						break;

					case 1:
						result = Integer.class;
						break;

					default:
						result = String.class;
						break;
				}
				return result;
			}

			public boolean isCellEditable( final int row , final int column )
			{
				// Both the check box and the quantity can be edited.
				return ( column == 0 ) || ( column == 1 );
			}

			@Nullable
			public Object getValueAt( final int row , final int column )
			{
				final Object result;
				// Three-state value: TRUE when all applications are selected, FALSE when none are,
				// null when mixed; 3 applications with 2 selected leave both flags false, so null.
				if ( column == 0 )
				{
					boolean allSelected = true;
					boolean noneSelected = true;

					final PartSelectionModel.MaterialLine materialLine = billOfMaterials.get( row );
					for ( final ProductApplication application : materialLine.getProductApplications() )
					{
						final boolean selected = isObjectSelected( application );
						allSelected = allSelected && selected;
						noneSelected = noneSelected && !selected;
					}

					// With no applications both flags stay true, which also gives null.
					result = ( allSelected != noneSelected ) ? ( allSelected ? Boolean.TRUE : Boolean.FALSE ) : null;
				}
				else if ( column == 1 )
				{
					final PartSelectionModel.MaterialLine materialLine = billOfMaterials.get( row );
					// Quantity is read from the line's order quantity, not from the stored row, so
					// it follows selection changes.
					result = materialLine.getOrderQuantity();
				}
				else
				{
					result = super.getValueAt( row , column );
				}
				return result;
			}

			public void setValueAt( final Object value , final int row , final int column )
			{
				if ( column == 0 )
				{
					// Ticking or unticking selects or unselects every application of the line and
					// resets its extra quantity, then refreshes both cells.
					final boolean selected = (Boolean)value;
					final PartSelectionModel.MaterialLine materialLine = billOfMaterials.get( row );
					for ( final ProductApplication application : materialLine.getProductApplications() )
					{
						setSelectedObject( application , selected );
					}
					materialLine.setExtraQuantity( 0 );
					fireTableCellUpdated( row , 0 );
					fireTableCellUpdated( row , 1 );
				}
				else if ( column == 1 )
				{
					// A null quantity counts as 0 and negative values clamp to 0.
					final int quantity = ( value == null ) ? 0 : Math.max( 0 , (Integer)value );
					final PartSelectionModel.MaterialLine materialLine = billOfMaterials.get( row );
					int selectedQuantity = materialLine.getSelectedQuantity();

					// Raising the quantity selects unselected applications in list order whenever
					// their quantity still fits; with target 5, 2 selected and parts of 2, one
					// part is added (4), the next would give 6 and is skipped.
					if ( quantity > selectedQuantity )
					{
						for ( final ProductApplication productApplication : materialLine.getProductApplications() )
						{
							if ( !isObjectSelected( productApplication ) )
							{
								final int partQuantity = PartSelectionModel.getQuantity( productApplication );
								if ( ( selectedQuantity + partQuantity ) <= quantity )
								{
									setSelectedObject( productApplication , true );
									selectedQuantity += partQuantity;
								}
							}
						}
					}
					else if ( quantity < selectedQuantity )
					{
						final List<ProductApplication> productApplications = materialLine.getProductApplications();
						for ( int i = productApplications.size() - 1 ; i >= 0 ; i-- )
						{
							final ProductApplication productApplication = productApplications.get( i );
							if ( isObjectSelected( productApplication ) )
							{
								final int partQuantity = PartSelectionModel.getQuantity( productApplication );
								if ( quantity <= ( selectedQuantity - partQuantity ) )
								{
									setSelectedObject( productApplication , false );
									selectedQuantity -= partQuantity;
								}
							}
						}
					}

					// Whatever whole parts cannot cover becomes the extra quantity; in the raise
					// example 5 - 4 gives 1.
					materialLine.setExtraQuantity( quantity - selectedQuantity );
					// Both cells are refreshed because the check box state and the shown quantity
					// can both change.
					fireTableCellUpdated( row , 0 );
					fireTableCellUpdated( row , 1 );
				}
				else
				{
					// Other columns are not editable, so this only stores values the table itself
					// sets.
					super.setValueAt( value , row , column );
				}
			}
		};

		final JTable table = new JTable( model );
		table.setColumnSelectionAllowed( false );
		table.setRowSelectionAllowed( true );
		table.setFocusable( false );
		// Column 0 is the only Boolean column, so its null mixed value is drawn indeterminate.
		table.setDefaultRenderer( Boolean.class , new TristateTableCellRenderer() );

		_tabbedPane.addTab( bundle.getString( "materialsTabTitle" ) , createTableScrollPane( table ) );
	}

	/**
	 * Create scroll pane for the given table, sizing columns to fit their contents.
	 *
	 * @param table Table to put in scroll pane.
	 *
	 * @return Scroll pane.
	 */
	private static JScrollPane createTableScrollPane( final JTable table )
	{
		// The last column takes any extra width; the others are fixed below.
		table.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
		// The table fills the whole viewport height even with few rows.
		table.setFillsViewportHeight( true );

		final TableModel model = table.getModel();
		final TableColumnModel columnModel = table.getColumnModel();
		final int intercellSpacing = table.getIntercellSpacing().width;
		for ( int columnIndex = 0 ; columnIndex < table.getColumnCount() ; columnIndex++ )
		{
			final TableColumn tableColumn = columnModel.getColumn( columnIndex );

			int width = 0;

			// Row -1 stands for the header, so each column is as wide as the widest of its header
			// and cells.
			for ( int rowIndex = -1 ; rowIndex < model.getRowCount() ; rowIndex++ )
			{
				TableCellRenderer renderer;
				final Object value;
				if ( rowIndex < 0 )
				{
					// Without a header renderer, the default renderer for the header value's class
					// measures it.
					renderer = tableColumn.getHeaderRenderer();
					value = tableColumn.getHeaderValue();
					if ( renderer == null )
						renderer = table.getDefaultRenderer( ( value != null ) ? value.getClass() : Object.class );
				}
				else
				{
					renderer = table.getCellRenderer( rowIndex , columnIndex );
					value = model.getValueAt( rowIndex , columnIndex );
				}

				// Measures each cell by the preferred width of its renderer component.
				final Component component = renderer.getTableCellRendererComponent( table , value , false , false , rowIndex , columnIndex );
				width = Math.max( width , component.getPreferredSize().width );
			}

			// Adds spacing on both sides of the cell.
			width += 2 * intercellSpacing;
			tableColumn.setPreferredWidth( width );
			// Min and max widths pin every column but the last to its measured width.
			tableColumn.setMinWidth( width );
			if ( columnIndex < table.getColumnCount() - 1 )
				tableColumn.setMaxWidth( width );
		}

		final JScrollPane scrollPane = new JScrollPane( table , ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED , ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		// When the viewport is narrower than the table's preferred width, auto-resize is switched
		// off so a horizontal scroll bar appears; otherwise the last column fills the space.
		scrollPane.addComponentListener( new ComponentAdapter()
		{
			/**
			 * Invoked when the component's size changes.
			 *
			 * @param event event generated by the component
			 */
			public void componentResized( final ComponentEvent event )
			{
				final int viewPortWidth = ( (Component)event.getSource() ).getWidth();
				final double preferredTableWidth = table.getPreferredSize().getWidth();
				table.setAutoResizeMode( ( viewPortWidth < preferredTableWidth ) ? JTable.AUTO_RESIZE_OFF : JTable.AUTO_RESIZE_LAST_COLUMN );
			}
		} );

		return scrollPane;
	}

	/**
	 * Picks each node's render style from the selection state and type of the object it stands
	 * for.
	 */
	private class ViewStyleFilter
	implements RenderStyleFilter
	{
		/**
		 * Nodes use their own tag, paths use the nearest tagged ancestor, and content nodes use
		 * their ID; any other context keeps the style.
		 */
		@Override
		public RenderStyle applyFilter( final RenderStyle style , final Object context )
		{
			final RenderStyle result;
			if ( context instanceof Node3D )
			{
				final Node3D node = (Node3D)context;
				final Object tag = node.getTag();
				result = ( tag != null ) ? applyObjectStyle( style , tag ) : style;
			}
			else if ( context instanceof Node3DPath )
			{
				final Node3DPath path = (Node3DPath)context;

				Object tag = null;
				// Walks from the node up toward the root and stops at the first tag found.
				for ( Node3DPath p = path ; p != null ; p = p.getParent() )
				{
					final Node3D node = p.getNode();
					tag = node.getTag();
					if ( tag != null )
					{
						break;
					}
				}

				result = ( tag != null ) ? applyObjectStyle( style , tag ) : style;
			}
			else if ( context instanceof ContentNode )
			{
				final ContentNode contentNode = (ContentNode)context;

				// The content node ID is the object looked up in the selection model.
				result = applyObjectStyle( style , contentNode.getID() );
			}
			else
			{
				result = style;
			}

			return result;
		}

		@NotNull
		RenderStyle applyObjectStyle( @NotNull final RenderStyle renderStyle , @NotNull final Object object )
		{
			final RenderStyle result;

			if ( isObjectSelected( object ) )
			{
				// Cloned so the incoming style, which other nodes may also get, stays unchanged.
				final RenderStyle panelStyle = renderStyle.clone();
				panelStyle.setMaterialEnabled( true );
				panelStyle.setStrokeEnabled( true );
				panelStyle.setStrokeColor( new Color4f( 0.0f , 0.0f , 0.0f ) );
				// Selected parts show their material with a black 2-pixel outline.
				panelStyle.setStrokeWidth( 2.0f );

				result = panelStyle;
			}
			else if ( object instanceof HardwareApplication )
			{
				final RenderStyle panelStyle = renderStyle.clone();
				panelStyle.setMaterialEnabled( true );
				panelStyle.setFillEnabled( false );
				panelStyle.setStrokeEnabled( false );
				// Unselected hardware keeps its material but no fill or stroke, with 0.3 extra
				// alpha.
				panelStyle.setExtraAlpha( 0.3f );

				result = panelStyle;
			}
			else if ( object instanceof ProductApplication )
			{
				final RenderStyle panelStyle = renderStyle.clone();
				panelStyle.setMaterialEnabled( false );
				panelStyle.setFillEnabled( false );
				panelStyle.setStrokeEnabled( true );
				panelStyle.setStrokeColor( new Color4f( 0.0f , 0.0f , 0.0f , 0.5f ) );
				panelStyle.setStrokeWidth( 1.0f );
				// Unselected product applications appear only as a half-transparent 1-pixel
				// outline with back faces culled.
				panelStyle.setBackfaceCullingEnabled( true );

				result = panelStyle;
			}
			else
			{
				// Untagged kinds of objects keep the incoming style.
				result = renderStyle;
			}

			return result;
		}
	}

	/**
	 * Cell renderer based on {@link TristateCheckBox}.
	 *
	 */
	static class TristateTableCellRenderer
	extends TristateCheckBox
	implements TableCellRenderer, UIResource
	{
		/**
		 * Centred in the cell; border painting is on so the focus border is shown.
		 */
		private TristateTableCellRenderer()
		{
			setHorizontalAlignment( SwingConstants.CENTER );
			setBorderPainted( true );
		}

		/**
		 * Empty 1-pixel border used for cells without focus.
		 */
		private static final Border NO_FOCUS_BORDER = new EmptyBorder( 1 , 1 , 1 , 1 );

		/**
		 * Configures this check box for the given cell; a {@link Boolean}
		 * value selects or deselects it, any other value makes it indeterminate.
		 *
		 * @param table      JTable that is asking renderer.
		 * @param value      Value of cell.
		 * @param isSelected Whether the cell is selected.
		 * @param hasFocus   Whether the cell has focus.
		 * @param row        Cell row.
		 * @param column     Cell column.
		 *
		 * @return Component that should be used to render the cell.
		 */
		public Component getTableCellRendererComponent( final JTable table , final Object value , final boolean isSelected , final boolean hasFocus , final int row , final int column )
		{
			// Matches the table's colours for selected and plain rows.
			if ( isSelected )
			{
				setForeground( table.getSelectionForeground() );
				setBackground( table.getSelectionBackground() );
			}
			else
			{
				setForeground( table.getForeground() );
				setBackground( table.getBackground() );
			}

			// Booleans set the check state; null or any other value means a mixed line and shows
			// indeterminate.
			if ( value instanceof Boolean )
			{
				final Boolean boolValue = (Boolean)value;
				setSelected( boolValue );
			}
			else
			{
				setIndeterminate();
			}

			// Focused cells get the look and feel's focus border.
			setBorder( ( hasFocus ) ? UIManager.getBorder( "Table.focusCellHighlightBorder" ) : NO_FOCUS_BORDER );

			// One instance is reused to paint every cell.
			return this;
		}
	}

	/**
	 * Progress dialog.
	 */
	private static class ProgressDialog
	extends JDialog
	{
		/**
		 * Bar that shows the latest progress message.
		 */
		private final JProgressBar _progressBar;

		/**
		 * Construct dialog.
		 *
		 * @param parent Parent window.
		 * @param title  Dialog title.
		 */
		ProgressDialog( final Window parent , final String title )
		{
			// Modeless, so showing it does not block the event thread while the worker runs.
			super( parent , title , ModalityType.MODELESS );
			setResizable( false );

			final JProgressBar progressBar = new JProgressBar();
			// Indeterminate because the worker reports steps, not amounts.
			progressBar.setIndeterminate( true );
			_progressBar = progressBar;

			final JPanel mainPanel = new JPanel( new BorderLayout() );
			mainPanel.add( progressBar , BorderLayout.CENTER );
			mainPanel.setBorder( BorderFactory.createEmptyBorder( 20 , 20 , 20 , 20 ) );

			getContentPane().add( mainPanel );
		}

		/**
		 * Set text to display.
		 *
		 * @param text Text to display in progress bar.
		 */
		public void setText( final String text )
		{
			final JProgressBar progressBar = _progressBar;
			// Text painting is switched on with the first message.
			progressBar.setStringPainted( true );
			progressBar.setString( text );

			// Every message resizes and recentres the dialog; the first one also shows it.
			display();
		}

		/**
		 * Display dialog (pack and show) if not visible already.
		 */
		private void display()
		{
			// Packs to fit the new text before centring on the parent.
			pack();
			setLocationRelativeTo( getParent() );
			if ( !isVisible() )
			{
				setVisible( true );
			}
		}

		/**
		 * Indicate task is done (hide and dispose).
		 */
		public void done()
		{
			// Hides and releases the dialog; it is not reused after this.
			setVisible( false );
			dispose();
		}
	}
}
