package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.java2d.Java2dRenderer;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Node3D;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product;
import com.zallavo.product.view.ProductViewStyleFilter;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.awt.Component;
import java.awt.Graphics2D;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tool for selecting existing features on a panel.
 */
public class SelectTool
extends SnappingPlanarTool
{
  /**
   * When {@code true}, a transaction has been started. This happens after
   * moving the mouse for a short distance after the button has been pressed.
   */
  private boolean _transactionStarted = false;

  /**
   * View style filter used to render the selected operation.
   */
  private final ProductViewStyleFilter _productViewStyleFilter;

  /**
   * Construct tool.
   *
   * @param panelConfigurator Panel configurator.
   */
  public SelectTool( final PanelConfigurator panelConfigurator )
  {
    super( panelConfigurator );
    _productViewStyleFilter = new ProductViewStyleFilter( panelConfigurator.getViewSettings() );
  }

  @Override
  @NotNull
  public String getName()
  {
    return "select";
  }

  @Override
  public Icon getIcon()
  {
    return new AsyncIcon( getClass(), "/panel/selectTool-32x32.png", 32, 32 );
  }

  @Override
  protected Matrix3D getPlane2Wcs()
  {
    final DesignPanel panel = getPanel();
    return panel.getTopTransform( Matrix3D.IDENTITY );
  }

  private DesignPanel getPanel()
  {
    return _panelConfigurator.getDesignPanel();
  }

  @Override
  public void paintOverlay( final View3D view, final Graphics2D g )
  {
    super.paintOverlay( view, g );

    // The selected operation is drawn only while the tool holds the mouse capture, that is, during
    // a drag.
    if ( isCaptured() )
    {
      // View to image coordinate transform.
      final double scale = 1.0 / view.getPixelsToUnitsFactor();
      final Component viewComponent = view.getComponent();
      // Maps view units to pixels with the origin at the component centre; y is negated because
      // image y grows downward.
      final Matrix3D view2image = new Matrix3D( scale, 0.0, 0.0, viewComponent.getWidth() / 2., 0.0, -scale, 0.0, viewComponent.getHeight() / 2., 0.0, 0.0, 0.0, 0.0 );

      final Matrix3D scene2view = view.getScene2View();
      final RomObject selected = getSelectedDraggableObject();

      // Only operations get a preview; a selected object that is not an operation draws nothing
      // extra.
      final Operation3DModel operation3d = selected instanceof Operation ? OperationTools.createOperation3DModel( getPanel(), (Operation)selected ) : null;

      if ( operation3d != null )
      {
        final ProductViewStyleFilter productViewStyleFilter = _productViewStyleFilter;
        final RenderStyle renderStyle = productViewStyleFilter.createRenderStyle( RenderingPolicy.SCHEMATIC );

        final Panel3D panel3D = new Panel3D();
        final Node3D operationNode3D = panel3D.createOperationContent3D( operation3d );

        Java2dRenderer.paintNode( g, view2image, scene2view, operationNode3D, renderStyle, productViewStyleFilter );
      }
    }
  }

  @Override
  public void mousePressed( final ControlInputEvent event )
  {
    if ( event.isMouseButton1Down() )
    {
      // Selection is redone on every left-button press, before the press reaches the plane, so
      // pressing on a hole or path picks it up for dragging.
      doSelect( event, _panelConfigurator );
      super.mousePressed( event );
    }
  }

  /**
   * The tool takes the press (and the drag that follows) only when it selected something it can
   * drag; other presses go on to the view's other controls (e.g. sizing the panel by its edges).
   */
  @Override
  protected boolean mousePressed( final ControlInputEvent event, final double x, final double y )
  {
    return super.mousePressed( event, x, y ) && ( getSelectedDraggableObject() != null );
  }

  @Override
  protected void mouseDragged( final ControlInputEvent event, final double x, final double y )
  {
    super.mouseDragged( event, x, y );

    final RomObject selected = getSelectedDraggableObject();
    if ( selected != null )
    {
      final int deltaX = event.getDragDeltaX();
      final int deltaY = event.getDragDeltaY();

      // Squared distance avoids a square root; the drag must exceed 10 pixels, so a delta of (6,
      // 8), which is exactly 10, does not move anything yet.
      final int deltaSquare = deltaX * deltaX + deltaY * deltaY;
      final int minimumDragDelta = 10;

      if ( deltaSquare > minimumDragDelta * minimumDragDelta )
      {
        final ViewControlInput viewControlInput = event.getSource();
        final View3D view = viewControlInput.getView();
        final SnapSupport.SnapResult snapResult = snap( view, new Vector2D( x, y ) );
        final Vector2D snapped = snapResult.getAfter();

        if ( selected instanceof PanelHole )
        {
          final DesignPanel panel = getPanel();
          final PanelHole hole = (PanelHole)selected;

          final Matrix3D plane2wcs = getPlane2Wcs();

          final Vector3D currentWCS = hole.getStart( panel );
          // The hole's current plane depth (z) is kept so that dragging moves it only within the
          // panel plane.
          final Vector3D current = plane2wcs.inverseTransform( currentWCS );

          final Vector3D start = plane2wcs.transform( snapped.getX(), snapped.getY(), current.z );
          // The transaction opens before the first change, so one whole drag becomes one undoable
          // change.
          startTransactionIfNeeded();
          hole.setStart( start );

          _panelConfigurator.reportUpdate( true );
        }
        else if ( selected instanceof PanelPath )
        {
          final PanelPath panelPath = (PanelPath)selected;
          final Path3D path = panelPath.getPath();

          final List<Segment3D> segments = path.getSegments();
          final Segment3D startSegment = segments.get( 0 );

          final Matrix3D plane2wcs = getPlane2Wcs();
          // The end point of the first segment is the path start, and it is used as the drag
          // anchor.
          final Vector3D currentStart = plane2wcs.inverseTransform( startSegment.getEndPoint() );

          final double planeDx = snapped.getX() - currentStart.x;
          final double planeDy = snapped.getY() - currentStart.y;

          // The plane delta is rotated into world space but not translated, since it describes a
          // displacement rather than a position.
          final Matrix3D transform = Matrix3D.getTranslation( plane2wcs.rotate( planeDx, planeDy, 0 ) );

          startTransactionIfNeeded();
          // A moved copy replaces the path instead of editing the existing one in place.
          panelPath.setPath( path.getTransformedClone( transform ) );

          _panelConfigurator.reportUpdate( true );
        }
      }
    }
  }

  @Override
  protected void mouseReleased( final ControlInputEvent event, final double x, final double y )
  {
    super.mouseReleased( event, x, y );

    // Closes the drag's transaction; if the drag never passed the threshold, there is nothing to
    // commit.
    commitTransactionIfNeeded();
  }

  /**
   * Start a property transaction if not already started. This should be called
   * when the first modifications take place in response to mouse/keyboard
   * operations.
   */
  protected void startTransactionIfNeeded()
  {
    if ( !_transactionStarted )
    {
      // The flag is set before the transaction starts, so calls during the drag do not open a
      // second one.
      _transactionStarted = true;

      final ZallavoRomModel<Product> ROM = _panelConfigurator.getROM();
      ROM.startTransaction( RomTransaction.Type.PROPERTY, null );
    }
  }

  /**
   * Commit a property transaction if one is currently started.
   */
  protected void commitTransactionIfNeeded()
  {
    if ( _transactionStarted )
    {
      // The flag is cleared first, so each started transaction is committed only once.
      _transactionStarted = false;

      final ZallavoRomModel<Product> ROM = _panelConfigurator.getROM();
      ROM.commitTransaction();
    }
  }

  /**
   * Get selected object that can be moved by dragging. When there are
   * multiple selected objects, the last draggable one is returned.
   * When none of the selected objects can be moved, {@code null} is returned.
   *
   * @return Selected draggable object (if any).
   */
  @Nullable
  private RomObject getSelectedDraggableObject()
  {
    RomObject result = null;

    final ZallavoRomModel<Product> ROM = _panelConfigurator.getROM();
    // Later entries overwrite earlier ones, which is why the last draggable object wins.
    for ( final RomObject selected : ROM.getSelectedObjects() )
    {
      if ( selected instanceof PanelHole || selected instanceof PanelPath )
      {
        result = selected;
      }
    }

    return result;
  }

  /**
   * Do selection based on given intersection event.
   *
   * @param event             Control input event.
   * @param panelConfigurator Panel configurator to apply selection to.
   */
  public static void doSelect( final ControlInputEvent event, final PanelConfigurator panelConfigurator )
  {
    // When nothing suitable is hit, the panel itself becomes the selection.
    RomObject newSelection = panelConfigurator.getDesignPanel();

    final List<Face3DIntersection> intersections = event.getIntersections();
    if ( !intersections.isEmpty() )
    {
      for ( final Face3DIntersection intersection : intersections )
      {
        final Object selected = intersection.getObjectID();
        if ( selected instanceof PanelHole || selected instanceof PanelPath )
        {
          newSelection = (RomObject)selected;
          // The first hit hole or path in intersection order wins.
          break;
        }
      }
    }

    final ZallavoRomModel<Product> productModel = panelConfigurator.getROM();
    productModel.setSelection( newSelection );
  }

}
