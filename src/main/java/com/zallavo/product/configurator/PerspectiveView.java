/*
 * Shows a product as a 3D model in a Swing panel: a title label on top, the render view in the
 * middle and a view toolbar below. A product is shown either by passing it to setContent or when a
 * file chooser or file dialog reports a selected file to propertyChange. In the file case,
 * loadProductModel reads the product into a lightweight clone of the shared ROM, and createModel3D
 * lets the product's plugin build the scene nodes. setContent places the model under the "product"
 * content node and lifts the camera target to half the model height. It saves that camera, so
 * doReset later returns to it.
 */
package com.zallavo.product.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.View3DPanel;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.ui.explorer.FileDialog;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Perspective view of the product that is being configured.
 *
 */
public class PerspectiveView
	extends JPanel
	implements PropertyChangeListener
	{
	/**
	 * Locale for localized strings.
	 */
	private final Locale _locale;

	/**
	 * Shared ROM.
	 */
	private final ZallavoRomModel<?> _sharedROM;

	/**
	 * The scene that is shown.
	 */
	protected Scene _scene;

	/**
	 * The drawing view on the scene.
	 */
	protected View3D _view;

	/**
	 * Camera control.
	 */
	private final FromToCameraControl _cameraControl;

	/**
	 * Constructor.
	 *
	 * @param locale      Locale for localized strings.
	 * @param sharedROM   Shared ROM.
	 * @param renderEngine Rendering engine to use.
	 */
	public PerspectiveView( @NotNull final Locale locale, @NotNull final ZallavoRomModel<?> sharedROM, @NotNull final RenderEngine renderEngine )
		{
		// Delegates with solid rendering as the default policy.
		this( locale, sharedROM, renderEngine, RenderingPolicy.SOLID );
		}

	/**
	 * Constructor.
	 *
	 * @param locale          Locale for localized strings.
	 * @param sharedROM       Shared ROM.
	 * @param renderEngine    Rendering engine to use.
	 * @param renderingPolicy Rendering policy.
	 */
	public PerspectiveView( @NotNull final Locale locale, @NotNull final ZallavoRomModel<?> sharedROM, final RenderEngine renderEngine, final RenderingPolicy renderingPolicy )
		{
		super( new BorderLayout() );

		_locale = locale;
		_sharedROM = sharedROM;

		// The bundle must supply the "title" and "tooltip" keys; ResourceBundle.getString throws
		// MissingResourceException for a missing key.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( PerspectiveView.class, locale );

		/*
		 * Create initial visual representation of product model.
		 */
		final Scene scene = new Scene( 0.001 );
		Scene.addLegacyLights( scene );
		_scene = scene;

		final View3D view = renderEngine.createView( scene );
		_view = view;

		// The camera starts 3000 units along negative Y, looking at the origin. The overrides map
		// mouse button 1 to orbiting, button 2 to panning and button 3 to zooming.
		final FromToCameraControl cameraControl = new FromToCameraControl( view, new Vector3D( 0, -3000, 0 ), Vector3D.ZERO )
		{
		@Override
		protected boolean isDragFromAroundToEvent( final ControlInputEvent e )
			{
			return e.isMouseButton1Down();
			}

		@Override
		protected boolean isPanEvent( final ControlInputEvent e )
			{
			return e.isMouseButton2Down();
			}

		@Override
		protected boolean isZoomEvent( final ControlInputEvent e )
			{
			return e.isMouseButton3Down();
			}
		};

		view.setRenderingPolicy( renderingPolicy );
		view.setCameraControl( cameraControl );
		_cameraControl = cameraControl;
		// Must come after _cameraControl is assigned, because doReset dereferences it.
		doReset();

		final JLabel label = new JLabel( bundle.getString( "title" ) );
		label.setBorder( BorderFactory.createEmptyBorder( 2, 2, 2, 2 ) );
		add( label, BorderLayout.NORTH );

		add( view.getComponent(), BorderLayout.CENTER );
		add( View3DPanel.createToolBar( view, locale ), BorderLayout.SOUTH );

		setToolTipText( bundle.getString( "tooltip" ) );
		}

	public void doReset()
		{
		_cameraControl.restore();
		}

	public FromToCameraControl getCameraControl()
		{
		return _cameraControl;
		}

	public void setContent( @Nullable final Product product )
		{
		final Scene scene = _scene;
		try
			{
			// A fresh node is built on each call, and an empty one is used when product is null,
			// so a null product still replaces the content node.
			final Node3D contentRoot = new Node3D();

			if ( product != null )
				{
				createModel3D( contentRoot, product );
				}

			// A null result is replaced by Bounds3D.EMPTY so the size and centre below can still
			// be computed.
			Bounds3D bounds = contentRoot.calculateBounds( Matrix3D.IDENTITY );
			if ( bounds == null )
				bounds = Bounds3D.EMPTY;
			final Vector3D size = bounds.size();
			final Vector3D center = bounds.center();

			// The product is centred on X and Y and shifted down by the bounds' lower Z, so the camera
			// looks at a model centred over the origin; a failure below removes the node again so
			// no partial model stays in the scene.
			scene.addContentNode( "product", Matrix3D.getTranslation( -center.x, -center.y, -bounds.v1.z ), contentRoot );

			// When the size is zero the camera is left untouched. Otherwise only the target height
			// changes: a model 800 high with the target at z 0 gives a new target at z 400.
			if ( !Vector3D.ZERO.equals( size ) )
				{
				final FromToCameraControl cameraControl = _cameraControl;
				final Vector3D oldTo = cameraControl.getTo();
				final Vector3D newTo = oldTo.set( oldTo.x, oldTo.y, 0.5 * size.z );

				if ( !newTo.equals( oldTo ) )
					{
					final Vector3D oldFrom = cameraControl.getFrom();
					// The eye is raised by the same amount as the target (400 in the example
					// above), so the viewing direction stays the same. save() then makes this the
					// position that doReset restores.
					final Vector3D newFrom = oldFrom.plus( 0.0, 0.0, newTo.z - oldTo.z );

					cameraControl.look( newFrom, newTo );
					cameraControl.save();
					}
				}
			}
		catch ( final Exception e )
			{
			// Any exception from model building or camera setup is only logged. The view then ends
			// up with no "product" node.
			System.err.println( "Perspective View: " + e );
			e.printStackTrace();
			scene.removeContentNode( "product" );
			}
		}

	/**
	 * Overridable hook that builds the product's nodes under contentRoot through the plugin chosen
	 * for the product, with visual view options switched on.
	 */
	protected void createModel3D( final Node3D contentRoot, final Product product )
		{
		final Locale locale = _locale;
		final ZallavoRomModel<?> sharedROM = _sharedROM;
		final ResourceProvider resourceProvider = sharedROM.getResourceProvider();

		final ProductViewOptions viewOptions = new ProductViewOptions();
		viewOptions.setVisual( true );

		final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, product );
		productPlugin.createModel3D( contentRoot, locale, resourceProvider, product, viewOptions );
		}

	/**
	 * This method is called whenever a property value changes.
	 *
	 * @param event Event information.
	 */
	@Override
	public void propertyChange( final PropertyChangeEvent event )
		{
		final Object source = event.getSource();
		// Chooser events count only when the selected-file property changes and the new value is
		// an existing regular file. Null or directory selections are ignored.
		if ( source instanceof JFileChooser && JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals( event.getPropertyName() ) )
			{
			final File selected = (File)event.getNewValue();
			if ( selected != null && selected.isFile() )
				{
				// loadProductModel may return null, which clears the view to an empty model rather
				// than keeping the previous one.
				setContent( loadProductModel( selected.getPath() ) );
				}
			}
		else if ( source instanceof FileDialog && "path".equals( event.getPropertyName() ) )
			{
			final FileDialog dialog = (FileDialog)source;
			final VirtualFile selected = dialog.getFile();
			if ( selected != null && !selected.isDirectory() )
				{
				setContent( loadProductModel( selected.getPath() ) );
				}
			}
		}

	@Nullable
	private Product loadProductModel( final String path )
		{
		// Stays null when the file type has no available plugin or when reading throws
		// IOException.
		Product result = null;
		try
			{
			final ZallavoRomModel<?> sharedROM = _sharedROM;
			final ResourceProvider resourceProvider = sharedROM.getResourceProvider();
			final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );
			final ModelData modelData = productDataStorage.readProductData( path ).getModelData();
			final ProductPlugin productPlugin = ProductPluginTools.getProductPluginIfAvailable( resourceProvider, modelData.getType() );
			if ( productPlugin != null )
				{
				// The product is read into a lightweight clone with the NULL dispatcher and its
				// own transaction manager rather than into the shared ROM. The clone is then told
				// which model it holds.
				final ZallavoRomModel<RomObject> rom = sharedROM.lightweightClone( EventDispatcher.NULL, new RomTransactionManager() );
				result = productPlugin.readModelData( rom, modelData );
				rom.setLoadedModel( result );
				}
			}
		catch( final IOException e )
			{
			// Only IOException is caught here. Other exceptions from reading propagate to
			// propertyChange's caller.
			System.err.println( "loadProductModel '" + path + "' failed: " + e );
			}
		return result;
		}
	}
