package com.zallavo.product.view;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.ClassLoaderTextureLibrary;
import ab.j3d.awt.view.TextureLibrary;
import ab.j3d.awt.view.URLTextureLibrary;
import ab.j3d.awt.view.View3DPanel;
import ab.j3d.awt.view.ViewPointComboBox;
import ab.j3d.control.CameraControl;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.control.PanAndZoomCameraControl;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Light3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DPath;
import ab.j3d.model.Scene;
import ab.j3d.view.ControlInputListener;
import ab.j3d.view.JOGLConfiguration;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderEngineFactory;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.RenderStyleFilter;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewStyleFilter;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.ui.SwingTools;
import com.rentario.rom.RomObject;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for viewing {@link Product}s.
 */
@SuppressWarnings("unused")
public class ProductViewTools
{
  /**
   * Provider for resources such as models, losts, etc.
   */
  private final ResourceProvider resourceProvider;

  /**
   * Locale used to display scene contents.
   */
  @Getter
  @Setter
  private Locale locale = Locale.ENGLISH;

  /**
   * Scene to display.
   */
  @Getter
  private final Scene scene = new Scene(0.001);

  /**
   * Product view options to use.
   */
  @Getter
  private ProductViewOptions viewOptions = new ProductViewOptions();

  /**
   * Product view settings to use.
   */
  @Getter
  private final ProductViewSettings viewSettings = new ProductViewSettings();

  /**
   * View point to use.
   *
   * @see #setViewPoint(ViewPointComboBox.ViewPoint)
   */
  @Getter
  @Setter
  private ViewPointComboBox.ViewPoint viewPoint = ViewPointComboBox.PERSPECTIVE_VIEW;

  /**
   * Render style filters to apply to the 3D view.
   */
  @Getter
  private final List<RenderStyleFilter> renderStyleFilters = new ArrayList<>();

  /**
   * Initial opacity value to show in the opacity slider.
   */
  @Getter
  @Setter
  private double initialOpacity = 0.2;

  /**
   * Lazily-initialized 3D view.
   *
   * @see #getView()
   */
  @Nullable
  private View3D viewLazy = null;

  /**
   * Display given product in a dialog.
   *
   * @param product Product to display.
   */
  public static void viewProduct( final @NotNull Product product )
  {
    // The product serves only as the source of the resource provider. It is added with the
    // identity transform, so its configured position is ignored.
    final var productViewTools = new ProductViewTools( product );

    productViewTools.addProduct( product, Matrix3D.IDENTITY );
    productViewTools.showDialog();
  }

  /**
   * Display given product in a dialog.
   *
   * @param product   Product to display.
   * @param title     Dialog title. {@code null} for something generic.
   * @param viewPoint View point to use.
   *
   * @deprecated Use {@link #viewProduct(Product)} instead.
   */
  @Deprecated( since = "24.13", forRemoval = true )
  public static void viewProduct( final @NotNull Product product, final @Nullable String title, final @NotNull ViewPointComboBox.ViewPoint viewPoint )
  {
    final var productViewTools = new ProductViewTools( product );

    productViewTools.addProduct( product, Matrix3D.IDENTITY );
    productViewTools.setViewPoint( viewPoint );
    productViewTools.showDialog();
  }

  /**
   * Display given product in a dialog.
   *
   * @param product     Product to display.
   * @param title       Dialog title. {@code null} for something generic.
   * @param viewPoint   View point to use.
   * @param viewOptions Product view options.
   *
   * @deprecated Use {@link #viewProduct(Product)} instead.
   */
  @Deprecated( since = "24.13", forRemoval = true )
  public static void viewProduct( final @NotNull Product product, final @Nullable String title, final @NotNull ViewPointComboBox.ViewPoint viewPoint, final @NotNull ProductViewOptions viewOptions )
  {
    final var productViewTools = new ProductViewTools( product );

    productViewTools.viewOptions = viewOptions;
    productViewTools.addProduct( product, Matrix3D.IDENTITY );
    productViewTools.setViewPoint( viewPoint );
    productViewTools.showDialog();
  }

  /**
   * Constructor.
   *
   * @param resourceProvider Resource provider to use.
   */
  public ProductViewTools( final @NotNull ResourceProvider resourceProvider )
  {
    this.resourceProvider = resourceProvider;
    // Hardware is included in the model by default. The deprecated overload that takes view
    // options replaces this option object entirely.
    viewOptions.setIncludeHardware( true );
  }

  /**
   * Constructor.
   *
   * @param romObject ROM object to get {@link ResourceProvider} from.
   */
  public ProductViewTools( final @NotNull RomObject romObject )
  {
    // The ROM object's model must be an ZallavoRomModel, or the cast throws ClassCastException.
    this( ( (ZallavoRomModel)romObject.getROM() ).getResourceProvider() );
  }

  /**
   * Add given product to the scene using product's configured position and
   * orientation.
   *
   * @param product Product to add.
   *
   * @return Content node representing product in the scene.
   */
  public ContentNode addProduct( final @NotNull Product product )
  {
    // The product is placed by its combined product-to-parent transform.
    return addProduct( product, product.getCombinedP2p() );
  }

  /**
   * Add given product to the scene.
   *
   * @param product     Product to add.
   * @param product2wcs Transformation to apply to product.
   *
   * @return Content node representing product in the scene.
   */
  public ContentNode addProduct( final @NotNull Product product, final @NotNull Matrix3D product2wcs )
  {
    // The plugin builds the product's 3D nodes under a fresh node. The scene keeps the product as
    // the content node's identity, with the given transform.
    final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, product );

    final Node3D productNode = new Node3D();
    productPlugin.createModel3D( productNode, locale, resourceProvider, product, viewOptions );
    return scene.addContentNode( product, product2wcs, productNode );
  }

  /**
   * Show the scene in a modal dialog.
   */
  public void showDialog()
  {
    // All Swing work, view creation included, must run on the event dispatch thread.
    SwingTools.runOnEDT( () -> {
      final View3D view = getView();
      final JPanel panel = createViewPanel( view );
      showDialog( view, panel );
    } );
  }

  /**
   * Show given panel in a modal dialog, adding default lights if the scene
   * has none.
   *
   * @param view  View shown in the panel.
   * @param panel Panel to show.
   */
  private void showDialog( final View3D view, final JPanel panel )
  {
    // Default lights are added only if no content node carries a light. Otherwise the lights of a
    // lit scene would be doubled.
    if ( scene.getContentNodes().stream().noneMatch( contentNode -> contentNode.getNode3D() instanceof Light3D ) )
      Scene.addLegacyLights( scene );

    final var dialog = new JDialog( null, getClass().getName(), Dialog.ModalityType.APPLICATION_MODAL );
    dialog.addWindowListener( new WindowAdapter()
    {
      // Zoom to fit needs the real component size, so it runs once the window is open. save() then
      // makes that framing the state the camera control returns to.
      @Override
      public void windowOpened( final WindowEvent e )
      {
        final CameraControl cameraControl = view.getCameraControl();
        if ( cameraControl != null )
        {
          cameraControl.zoomToFit();
          cameraControl.save();
        }
      }
    } );
    dialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
    dialog.setContentPane( panel );
    dialog.pack();
    // This is queued before the modal setVisible blocks, so it runs once the dialog is shown and
    // brings it in front of other windows.
    SwingUtilities.invokeLater( dialog::toFront );
    // The call blocks until the dialog is closed, because the modality is APPLICATION_MODAL.
    dialog.setVisible( true );
  }

  public static View3D createView( final ResourceProvider resourceProvider, final Scene scene, final ViewPointComboBox.ViewPoint viewPoint )
  {
    final var productViewTools = new ProductViewTools( resourceProvider );
    productViewTools.setViewPoint( viewPoint );
    return productViewTools.createView( scene );
  }

  private static RenderEngine createRenderEngine( final ResourceProvider resourceProvider )
  {
    // Textures come from the configured images URL when the provider has one. Otherwise they are
    // loaded through the class loader.
    final URL imagesUrl = resourceProvider.getResourceIfExists( "imagesUrl", URL.class );
    final TextureLibrary textureLibrary = ( imagesUrl != null ) ? new URLTextureLibrary( imagesUrl ) : new ClassLoaderTextureLibrary();
    return RenderEngineFactory.createJOGLEngine( textureLibrary, JOGLConfiguration.createDefaultInstance() );
  }

  /**
   * Get the 3D view for the scene. This will lazily create view through
   * {@link #createView(Scene)}.
   *
   * @return View.
   */
  public View3D getView()
  {
    View3D result = viewLazy;
    // The view is built on the event dispatch thread and then cached, so later calls return the
    // same view. The lazy check is not synchronized.
    if ( result == null )
      result = viewLazy = SwingTools.callOnEDT( () -> createView( scene ) );

    return result;
  }

  /**
   * Create 3D view for given scene.
   *
   * @param scene Scene to create view for.
   *
   * @return New view.
   */
  private View3D createView( final Scene scene )
  {
    final RenderEngine renderEngine = createRenderEngine( resourceProvider );
    final View3D view = renderEngine.createView( scene );

    view.getControlInput().addControlInputListener( new ClickToPrintObjects() ); // TODO: Remove or renable through system property
    // The view point must be applied after the view exists, because the parallel views read the
    // view's front clip distance.
    setViewPoint( scene, viewPoint, view );
    return view;
  }

  /**
   * Set projection and camera of the view so that the scene bounds are seen
   * from the given view point.
   *
   * @param scene     Scene being viewed.
   * @param viewPoint View point to use.
   * @param view      View to update.
   */
  private static void setViewPoint( final @NotNull Scene scene, final ViewPointComboBox.@NotNull ViewPoint viewPoint, final @NotNull View3D view )
  {
    final Bounds3D bounds = scene.getBounds();
    // Views and camera controls need bounds to frame, so an empty scene cannot be shown. This also
    // fails when the view is first created through getView().
    if ( bounds == null )
      throw new IllegalStateException( "Scene has no bounds and can therefore not be shown." );

    if ( viewPoint == ViewPointComboBox.PERSPECTIVE_VIEW )
    {
      // The camera stands at the min X edge, three bounds depths in front of the min Y face, at
      // half height. For bounds 0..600 in Y, that is Y = -1800, and it looks at the center of the
      // bounds.
      final Vector3D lookFrom = new Vector3D( bounds.minX(), bounds.minY() - 3.0 * bounds.sizeY(), bounds.centerZ() );
      view.setProjectionPolicy( ProjectionPolicy.PERSPECTIVE );
      view.setCameraControl( new FromToCameraControl( view, lookFrom, bounds.center(), Vector3D.POSITIVE_Z_AXIS ) );
    }
    else
    {
      view.setProjectionPolicy( ProjectionPolicy.PARALLEL );
      final Matrix3D scene2view = viewPoint.getScene2view();

      final double frontClipDistance = view.getFrontClipDistance();

      // Each branch shifts the view transform so the bounds' center lands on the view axis and the
      // nearest face of the bounds lies at the front clip distance. The sign on the first two
      // offsets follows whether the view's horizontal or vertical axis points along or against the
      // scene axis.
      if ( viewPoint == ViewPointComboBox.LEFT_VIEW )
        view.setScene2View( scene2view.minus( -bounds.centerY(), bounds.centerZ(), frontClipDistance - bounds.minX() ) );
      else if ( viewPoint == ViewPointComboBox.RIGHT_VIEW )
        view.setScene2View( scene2view.minus( bounds.centerY(), bounds.centerZ(), frontClipDistance + bounds.maxX() ) );
      else if ( viewPoint == ViewPointComboBox.FRONT_VIEW )
        view.setScene2View( scene2view.minus( bounds.centerX(), bounds.centerZ(), frontClipDistance - bounds.minY() ) );
      else if ( viewPoint == ViewPointComboBox.REAR_VIEW )
        view.setScene2View( scene2view.minus( -bounds.centerX(), bounds.centerZ(), frontClipDistance + bounds.maxY() ) );
      else if ( viewPoint == ViewPointComboBox.TOP_VIEW )
        view.setScene2View( scene2view.minus( bounds.centerX(), bounds.centerY(), frontClipDistance + bounds.maxZ() ) );
      else if ( viewPoint == ViewPointComboBox.BOTTOM_VIEW )
        view.setScene2View( scene2view.minus( bounds.centerX(), -bounds.centerY(), frontClipDistance - bounds.minZ() ) );
      else
        throw new IllegalArgumentException( "viewPoint: " + viewPoint );

      // Prints the scene bounds as seen through the new scene-to-view transform, sorted so that
      // min and max are in order after axis flips.
      System.out.println( "bounds'.toFriendlyString() = " + view.getScene2View().transform( bounds ).sorted().toFriendlyString() );
      view.setCameraControl( new PanAndZoomCameraControl( view ) );
    }
  }

  /**
   * Create panel showing given view.
   *
   * @param view View to show.
   *
   * @return New pane showing view.
   */
  public View3DPanel createViewPanel( final View3D view )
  {
    view.setRenderingPolicy( RenderingPolicy.SKETCH );
    // Filters are cleared first so that calling this again on the same view does not stack
    // duplicate filters.
    view.clearRenderStyleFilters();
    view.appendRenderStyleFilter( new ViewStyleFilter() );

    // Custom filters replace the default product style filter. The default is used only when none
    // are set.
    renderStyleFilters.forEach( view::appendRenderStyleFilter );
    if ( renderStyleFilters.isEmpty() )
      view.appendRenderStyleFilter( new ProductViewStyleFilter( viewSettings ) );

    // A one-element array holds the opacity so the filter lambda and the slider listener share one
    // mutable value.
    final var opacity = new float[] { (float)initialOpacity };

    // This filter is appended last so the slider's alpha applies on top of all the other style
    // filters. The style is cloned so the shared style is not changed.
    view.appendRenderStyleFilter( ( style, context ) -> {
      final RenderStyle result = style.clone();
      result.setExtraAlpha( opacity[ 0 ] );
      return result;
    } );

    final var opacitySlider = new JSlider( 0, 100, 0 );
    opacitySlider.setOpaque( false );
    opacitySlider.setRequestFocusEnabled( false );
    opacitySlider.setMajorTickSpacing( 10 );
    opacitySlider.setPaintTicks( true );
    // The slider shows percent, so 0.2 becomes 20. The cast truncates toward zero.
    opacitySlider.setValue( (int)( 100 * opacity[ 0 ] ) );
    opacitySlider.addChangeListener( ( final ChangeEvent e ) -> {
      // The percent is mapped back to 0..1, and the view is redrawn to show the new alpha.
      opacity[ 0 ] = opacitySlider.getValue() / 100f;
      view.update();
    } );

    // The component is given a size before any pack or layout, so zoom to fit and projection have
    // non-zero dimensions to work with.
    view.getComponent().setSize( 1024, 768 ); // initial view size

    final var viewPointComboBox = new ViewPointComboBox( locale, view, viewPoint )
    {
      // Choosing from the combo box re-frames the view with this class's bounds-based placement,
      // not with the combo box's own behaviour.
      @Override
      public void setViewPoint( final ViewPointComboBox.ViewPoint viewPoint )
      {
        ProductViewTools.setViewPoint( scene, viewPoint, view );
      }
    };

    final JToolBar toolBar = View3DPanel.createToolBar( view, locale );
    toolBar.add( viewPointComboBox );
    toolBar.add( Box.createHorizontalGlue() );
    toolBar.add( new JLabel( "Opacity:" ) );
    toolBar.add( opacitySlider );

    final var panel = new View3DPanel( locale, view );
    panel.setToolBar( toolBar );
    panel.setPreferredSize( new Dimension( 1024, 768 ) );
    return panel;
  }

  /**
   * Input listener that prints objects under the mouse when clicking on the
   * 3D view.
   */
  private static class ClickToPrintObjects
    implements ControlInputListener
  {
    @Override
    public void inputReceived( final ControlInputEvent event )
    {
      final MouseEvent mouseEvent = event.getMouseEvent();
      // Only primary-button clicks print anything. Moves, drags and other buttons are ignored.
      if ( ( mouseEvent != null ) && ( mouseEvent.getID() == MouseEvent.MOUSE_CLICKED ) && ( mouseEvent.getButton() == MouseEvent.BUTTON1 ) )
      {
        final List<Face3DIntersection> intersections = event.getIntersections();
        if ( ( intersections != null ) && ( !intersections.isEmpty() ) )
        {
          System.out.println( "Objects under cursor:" );
          for ( final Face3DIntersection intersection : intersections )
            printObject( intersection );
        }
      }
    }

    private void printObject( final Face3DIntersection intersection )
    {
      final var wcsBoundsBuilder = new Bounds3DBuilder();
      // When the object has no oriented bounding box, the builder stays empty and EMPTY bounds are
      // printed.
      final Bounds3D orientedBoundingBox = intersection.getObject().getOrientedBoundingBox();
      if ( orientedBoundingBox != null )
        wcsBoundsBuilder.addBounds( intersection.getObject2world(), orientedBoundingBox );
      Bounds3D wcsBounds = wcsBoundsBuilder.getBounds();
      if ( wcsBounds == null )
        wcsBounds = Bounds3D.EMPTY;

      // The result may be null when no node on the path is tagged. That case falls through to the
      // generic branch.
      final Object object = getObjectId( intersection.getPath() );
      if ( object instanceof final HardwareApplication hardwareApplication )
      {
        final ArticleDSO article = hardwareApplication.getArticle();
        System.out.printf( " - hardware at WCS %s: %s, article=%s, %s x %s x %s%n", wcsBounds.toFriendlyString(), object.getClass(), article.getArticleReference(),
                           hardwareApplication.getDx(), hardwareApplication.getDy(), hardwareApplication.getDz() );
      }
      else if ( object instanceof final ProductApplication productApplication )
      {
        // A Product is described by itself. Any other application is described by its parent
        // product.
        final Product product = ( productApplication instanceof final Product sameProduct ) ? sameProduct : productApplication.getParentProduct();
        final Vector3D origin = product.getCombinedP2p().getTranslation();
        System.out.printf( " - product at WCS %s: %s, PCS size %s x %s x %s with origin at WCS %s%n", wcsBounds.toFriendlyString(), object.getClass(),
                           product.getDx(), product.getDy(), product.getDz(), origin );
      }
      else
      {
        System.out.printf( " - object at WCS %s: %s%n", wcsBounds.toFriendlyString(), object );
      }
    }

    /**
     * Get the tag of the node at the given path, or of its nearest tagged
     * ancestor.
     *
     * @param node Path to node.
     *
     * @return Tag; {@code null} if no node on the path has one.
     */
    private @Nullable Object getObjectId( final Node3DPath node )
    {
      Object result = node.getNode().getTag();

      // The search walks up the path until a tag is found or the root is reached.
      if ( ( result == null ) && ( node.getParent() != null ) )
        result = getObjectId( node.getParent() );

      return result;
    }

  }
}
