package com.zallavo.panel.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.PanelPath3D;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.SideFinish;
import com.rentario.oss.deployment.ProgramFeatures;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Locale;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tool to select and move segments of a path.
 *
 */
public abstract class PathTool
      extends SnappingPlanarTool
{
   /**
    * Temporary preview path to show while a segment is dragged.
    */
   private Path3D _pathPreview;

   /**
    * Indicates whether a transaction has been started.
    */
   private boolean _transactionStarted;

   /**
    * Construct new tool.
    *
    * @param panelConfigurator Parent panel configurator.
    */
   protected PathTool( PanelConfigurator panelConfigurator )
   {
      super( panelConfigurator );
      _pathPreview = null;
      _transactionStarted = false;
   }

   /**
    * Returns the temporary preview path to show while a segment is dragged.
    *
    * @return Temporary preview path to show while a segment is dragged
    */
   private Path3D getPathPreview()
   {
      return _pathPreview;
   }

   /**
    * Sets the temporary preview path to show while a segment is dragged.
    *
    * @param pathPreview Temporary preview path to show while a segment is dragged
    */
   private void setPathPreview( @Nullable final Path3D pathPreview )
   {
      _pathPreview = pathPreview;
   }

   @Override
   protected Matrix3D getPlane2Wcs()
   {
      Matrix3D result = Matrix3D.IDENTITY;

      final Path3D path = getPath();
      if ( path != null )
      {
         final Bounds3D bounds = path.getBounds();
         // The plane is lifted to the lowest Z of the path so that 2D plane coordinates line up
         // with the path's bottom; with no path the identity plane is used.
         result = Matrix3D.getTranslation( 0, 0, bounds.min().z );
      }

      return result;
   }

   /**
    * Returns the selected path.
    *
    * @return Selected path ({@code null} for none).
    */
   @Nullable
   protected Path3D getPath()
   {
      Path3D result = null;

      final PanelConfigurator panelConfigurator = _panelConfigurator;
      final RomModel<?> productModel = panelConfigurator.getROM();

      // Without a single selection the design panel itself is used, so its outline is edited by
      // default when that is allowed.
      final RomObject selectedObject = productModel.hasSingleSelection() ? productModel.getSingleSelection() : panelConfigurator.getDesignPanel();
      if ( selectedObject instanceof PanelPath )
      {
         final PanelPath panelPath = (PanelPath)selectedObject;
         result = panelPath.getPath();
      }
      else if ( selectedObject instanceof Panel )
      {
         /* Only the outline of certain panels can be edited. */
         final Panel panel = (Panel)selectedObject;
         if ( isPanelOutlineEditable( panel ) )
         {
            result = panel.getOutline();
         }
      }
      else if ( selectedObject instanceof Path3D )
      {
         result = (Path3D)selectedObject;
      }
      else if ( selectedObject instanceof Segment3D )
      {
         final Segment3D segment = (Segment3D)selectedObject;
         // A selected segment stands for its whole parent path.
         result = segment.getParent();
      }

      return result;
   }

   /**
    * Sets the selected path.
    *
    * @param path New path.
    */
   protected void setPath( @NotNull final Path3D path )
   {
      final RomModel<?> productModel = _panelConfigurator.getROM();

      // A selected path or segment is walked up to its owner, because only a PanelPath or Panel
      // owner can store the path back.
      RomObject selectedObject = productModel.hasSingleSelection() ? productModel.getSingleSelection() : null;
      if ( selectedObject instanceof Path3D )
      {
         final Path3D selectedPath = (Path3D)selectedObject;
         selectedObject = selectedPath.getParent();
      }
      else if ( selectedObject instanceof Segment3D )
      {
         final Segment3D segment = (Segment3D)selectedObject;
         final Path3D segmentPath = segment.getParent();
         selectedObject = segmentPath.getParent();
      }

      if ( selectedObject instanceof PanelPath )
      {
         final PanelPath panelPath = (PanelPath)selectedObject;
         // A new PanelPath3D is wrapped around the given path and parented to the PanelPath's own
         // parent.
         final PanelPath3D panelPath3D = new PanelPath3D( productModel, panelPath.getParent(), path );
         panelPath.setPath( panelPath3D );
      }
      else if ( selectedObject instanceof Panel )
      {
         final Panel panel = (Panel)selectedObject;
         if ( isPanelOutlineEditable( panel ) )
         {
            // The panel's current outline is written back to itself rather than the given path, so
            // any change must already be made in place on that outline.
            panel.setOutline( panel.getOutline() );
         }
      }
      else
      {
         // Any other owner is only reported on the console; the path is then not stored.
         System.out.println( "Can't set path; selection: " + selectedObject );
      }
   }

   /**
    * Checks if the panel outline of the given panel can be edited.
    *
    * @param panel Panel to test.
    *
    * @return {@code true} if outline can be edited.
    */
   private boolean isPanelOutlineEditable( final Panel panel )
   {
      final ProgramFeatures.UserLevel extendedUserLevel = _panelConfigurator.getProgramFeatures().getExtendedUserLevel();
      // Developers may edit any outline; others only that of a top-level panel (no parent) or of a
      // decor panel.
      return extendedUserLevel.isAtLeast( ProgramFeatures.UserLevel.DEVELOPER ) ||
             ( panel.getParent() == null ) ||
             ( panel.getPanelType() == Panel.Type.DECOR );
   }

   @Override
   protected void paintPlane( final View3D view, final Graphics2D g )
   {
      /* Paint selected path */
      Path3D path = getPathPreview();
      if ( path == null )
      {
         path = getPath();
      }
      if ( path != null )
      {
         paintPathSegments( view, g, path );
      }

      super.paintPlane( view, g );
   }

   /**
    * Paints a contour path.
    *
    * @param view View to paint to.
    * @param g    Graphics to paint with.
    * @param path Path to paint.
    */
   public static void paintPathSegments( final View3D view, final Graphics2D g, final Path3D path )
   {
      /*
       * Paint the segments
       */
      g.setStroke( ToolConstants.THICK_STROKE );
      final RomModel<?> model = path.getROM();
      final List<RomObject> selectedObjects = model.getSelectedObjects();
      for ( final Segment3D segment : path.getSegments() )
      {
         // Selected segments and their end vertices are drawn red, the others blue; a selected
         // vertex is filled, an unselected one only outlined.
         if ( selectedObjects.contains( segment ) )
         {
            g.setColor( Color.RED );
         }
         else
         {
            g.setColor( Color.BLUE );
         }

         final Shape shape = Path3DTools.convertToShape( segment );
         // Segments that cannot be converted to a 2D shape are skipped instead of failing the
         // whole paint.
         if ( shape != null )
         {
            g.draw( shape );
         }
      }

      /*
       * Paint the segment endpoints.
       */
      final double vertexSize = getVertexSize( view );
      for ( final Segment3D segment : path.getSegments() )
      {
         final Vector3D end = segment.getEndPoint();
         // Each vertex square is centred on the segment's end point, so every point of the path is
         // drawn once when the path is closed.
         final Rectangle2D.Double vertexShape = new Rectangle2D.Double( end.x - 0.5 * vertexSize, end.y - 0.5 * vertexSize, vertexSize, vertexSize );

         if ( selectedObjects.contains( segment ) )
         {
            g.setColor( Color.RED );
            g.fill( vertexShape );
         }
         else
         {
            g.setColor( Color.BLUE );
            g.draw( vertexShape );
         }
      }
   }

   /**
    * Returns the size of a vertex point.
    *
    * @param view View in which the object is painted.
    *
    * @return Size of a vertex point (in scene coordinates).
    */
   private static double getVertexSize( final View3D view )
   {
      // Ten pixels converted to scene units, so vertex markers and hit areas keep the same screen
      // size at any zoom.
      return 10 * view.getPixelsToUnitsFactor();
   }

   @Override
   public boolean mousePressed( final ControlInputEvent event, final double modelX, final double modelY )
   {
      boolean result = false;
      // Only the primary mouse button starts the tool; other buttons are ignored and reported as
      // unhandled.
      if ( event.isMouseButton1Down() )
      {
         result = super.mousePressed( event, modelX, modelY );
      }

      return result;
   }

   /**
    * Select segment at the specified position.
    *
    * @param source Input source that produced the event.
    * @param modelX Model X coordinate.
    * @param modelZ Model Y coordinate.
    *
    * @return {@code true} if object was selected; {@code false} if not.
    */
   protected boolean selectSegment( final ViewControlInput source, final double modelX, final double modelZ )
   {
      boolean result = false;
      final double vertexSize = getVertexSize( source.getView() );
      final Path3D path = getPath();
      if ( path != null )
      {
         final RomModel<?> model = path.getROM();
         // The selection is cleared first, so a click that hits nothing leaves nothing selected.
         model.clearSelection();

         final SnapSupport.SnapResult snapResult = snap( source.getView(), new Vector2D( modelX, modelZ ) );
         final Vector2D snapped = snapResult.getAfter();
         final Matrix3D plane2wcs = getPlane2Wcs();

         // The hit box is one vertex size wide around the snapped point and spans ±1e10 in Z, so
         // end points at any height of the plane count as hits.
         final Vector3D startWCS = plane2wcs.transform( snapped.getX() - 0.5 * vertexSize, snapped.getY() - 0.5 * vertexSize, -1e10 );
         final Vector3D endWCS = plane2wcs.transform( snapped.getX() + 0.5 * vertexSize, snapped.getY() + 0.5 * vertexSize, +1e10 );
         final Bounds3D bounds = new Bounds3D( startWCS, endWCS );

         /* Check for endpoint */
         for ( final Segment3D segment : path.getSegments() )
         {
            final Vector3D endPoint = segment.getEndPoint();
            if ( bounds.contains( endPoint ) )
            {
               model.addToSelection( segment );
               result = true;
               break;
            }
         }

         /* Check for line hit */
         final List<RomObject> selectedObjects = model.getSelectedObjects();
         if ( selectedObjects.isEmpty() )
         {
            final Vector3D point = new Vector3D( snapped.getX(), snapped.getY(), 0 );
            final Vector3D pointWCS = plane2wcs.transform( point );
            for ( final Segment3D segment : path.getSegments() )
            {
               final Vector3D nearestWCS = segment.nearest( pointWCS );
               final Vector3D nearest = plane2wcs.inverseTransform( nearestWCS );

               // A line counts as hit within half a vertex size, the same tolerance as the end
               // point box.
               if ( point.distanceTo( nearest ) <= vertexSize / 2 )
               {
                  model.addToSelection( segment );
                  result = true;
                  break;
               }
            }
         }
      }

      return result;
   }

   @Override
   public void mouseDragged( final ControlInputEvent event, final double modelX, final double modelY )
   {
      super.mouseDragged( event, modelX, modelY );

      final Path3D path = getPath();
      if ( path != null )
      {
         final RomModel<?> model = path.getROM();
         final List<RomObject> selectedObjects = model.getSelectedObjects();

         // Only the first selected object drives the drag, and only when it is a segment.
         if ( !selectedObjects.isEmpty() && ( selectedObjects.get( 0 ) instanceof Segment3D ) )
         {
            final Segment3D selectedSegment = (Segment3D)selectedObjects.get( 0 );
            final SegmentOperation operation = getSegmentOperation( selectedSegment );
            if ( operation != null )
            {
               final ViewControlInput viewControlInput = event.getSource();
               final View3D view = viewControlInput.getView();

               final Vector2D snappedStart = getSnappedStart( view );
               final Vector2D snappedEnd = getSnappedEnd( view );

               final Matrix3D plane2wcs = getPlane2Wcs();
               final Vector3D snappedStartWCS = plane2wcs.transform( snappedStart.getX(), snappedStart.getY(), 0 );
               final Vector3D snappedEndWCS = plane2wcs.transform( snappedEnd.getX(), snappedEnd.getY(), 0 );

               try
               {
                  operation.dragged( snappedStartWCS, snappedEndWCS );
                  setPathPreview( operation.preview() );
               }
               catch ( RuntimeException ignored )
               {
                  /* The error is reported when the drag operation finishes. */
                  setPathPreview( null );
               }
            }
         }
      }
   }

   @Override
   public void mouseReleased( final ControlInputEvent event, final double modelX, final double modelY )
   {
      super.mouseReleased( event, modelX, modelY );

      final Path3D path = getPath();
      if ( path != null )
      {
         final RomModel<?> model = path.getROM();
         final List<RomObject> selectedObjects = model.getSelectedObjects();

         // A release with nothing selected acts as a rubber-band selection: every segment whose
         // end point lies in the dragged rectangle is selected.
         if ( selectedObjects.isEmpty() )
         {
            final Vector3D dragStart = getDragStartWCS();
            final Vector3D dragEnd = getDragEndWCS();
            final Bounds3D selectionRectangle = new Bounds3D( dragStart, dragEnd );

            model.clearSelection();

            for ( final Segment3D segment : path.getSegments() )
            {
               final Vector3D endPoint = segment.getEndPoint();
               if ( selectionRectangle.contains( endPoint ) )
               {
                  model.addToSelection( segment );
               }
            }
         }
         else if ( selectedObjects.get( 0 ) instanceof Segment3D )
         {
            final Segment3D selectedSegment = (Segment3D)selectedObjects.get( 0 );

            /* The entire path is stored back in the product. */
            setPath( path );

            final ViewControlInput viewControlInput = event.getSource();
            final View3D view = viewControlInput.getView();

            final SegmentOperation operation = getSegmentOperation( selectedSegment );
            if ( operation != null )
            {
               try
               {
                  operation.dragged( getSnappedStartWCS( view ), getSnappedEndWCS( view ) );

                  /* Determine if the operation can be applied silently. */
                  if ( ( event.wasDragged() && !operation.isShowDialogAfterDrag() ) || operation.showDialog( view ) )
                  {
                     operation.apply();
                  }
               }
               catch ( RuntimeException e )
               {
                  _panelConfigurator.reportError( "Error", e.getMessage() );
               }
            }
         }
      }
      // Cleared on every release, also after errors, so a stale preview is never left on screen.
      setPathPreview( null );
   }

   /**
    * Start transaction if not already started.
    */
   protected void startTransactionIfNeeded()
   {
      // The flag makes nested or repeated calls start only one transaction; it must be paired with
      // commitTransactionIfNeeded.
      if ( !_transactionStarted )
      {
         _transactionStarted = true;

         final ZallavoRomModel<Product> model = _panelConfigurator.getROM();
         model.startTransaction( RomTransaction.Type.PROPERTY, null );
      }
   }

   /**
    * Commit transaction if previously started.
    */
   protected void commitTransactionIfNeeded()
   {
      if ( _transactionStarted )
      {
         _transactionStarted = false;

         final ZallavoRomModel<Product> model = _panelConfigurator.getROM();
         model.commitTransaction();
      }
   }

   /**
    * Returns the proper segment operation for the specified segment.
    *
    * @param segment Segment for which to apply the operation.
    *
    * @return Segment operation ({@code null} if not available).
    */
   @Nullable
   protected abstract SegmentOperation getSegmentOperation( final Segment3D segment );

   /**
    * Base class for path editing operations.
    */
   protected abstract class Operation
   {
      protected boolean _showDialogAfterDrag = true;

      public boolean isShowDialogAfterDrag()
      {
         return _showDialogAfterDrag;
      }

      protected void setShowDialogAfterDrag( final boolean showDialogAfterDrag )
      {
         _showDialogAfterDrag = showDialogAfterDrag;
      }

      /**
       * Show a dialog to let the user edit the resulting position and size.
       *
       * @param view 3D view.
       *
       * @return {@code true} if changes were applied.
       */
      public boolean showDialog( final View3D view )
      {
         final SwingPropertyUIFactory parentUIFactory = _panelConfigurator.getUIFactory();
         final Locale locale = parentUIFactory.getLocale();
         final PropertyPage page = new PropertyPage( locale, _panelConfigurator.getProgramFeatures(), false );

         // The dialog is document-modal, so showDialog blocks until the user closes it.
         final StandardDialog dialog = new StandardDialog( parentUIFactory.getDialogOwner(), Dialog.ModalityType.DOCUMENT_MODAL, locale, 3 );

         // A child factory is used so that editor popups are owned by this dialog instead of the
         // main window.
         final SwingPropertyUIFactory uiFactory = new SwingPropertyUIFactory( parentUIFactory );
         uiFactory.setDialogOwner( dialog );

         createPropertyEditors( page, uiFactory );
         dialog.setTitle( page.getTitle() );
         page.updateValues();

         final StandardContentPane contentPane = dialog.getStandardContentPane();
         contentPane.setContent( page );

         dialog.pack();

         // The dialog opens at the operation's anchor point projected to screen pixels.
         final Point screenPoint = modelToProjection( view, getDialogLocation() );
         SwingUtilities.convertPointToScreen( screenPoint, view.getComponent() );

         dialog.setLocation( screenPoint.x, screenPoint.y );
         dialog.setVisible( true );

         return dialog.isApplied();
      }

      protected abstract Vector3D getDialogLocation();

      /**
       * Create property editors
       */
      protected abstract void createPropertyEditors( @NotNull PropertyPage page, @NotNull PropertyUIFactory uiFactory );

      /**
       * Drag operation.
       *
       * @param start Start position (WCS).
       * @param end   End position (WCS).
       */
      public abstract void dragged( Vector3D start, Vector3D end );

      public abstract void apply();

      /**
       * Returns a preview path showing the result of the operation.
       *
       * @return Preview path.
       */
      public abstract Path3D preview();

      /**
       * Convert model coordinates to view coordinates.
       *
       * @param view  View to project to.
       * @param model Coordinates in model.
       *
       * @return Coordinates in view.
       */
      private Point modelToProjection( final View3D view, final Vector3D model )
      {
         final Matrix3D sceneToView = view.getScene2View();
         final Vector3D viewPoint = sceneToView.transform( model );

         final Projector projector = view.getProjector();
         final int[] coords = new int[ 2 ];
         projector.project( coords, 0, viewPoint.x, viewPoint.y, viewPoint.z );

         return new Point( coords[ 0 ], coords[ 1 ] );
      }
   }

   /**
    * A segment based operation. Subclasses must implement the {@link #apply(Segment3D)} method to modify a specific
    * segment.
    */
   protected abstract class SegmentOperation
         extends Operation
   {
      /**
       * Segment on which the operation is applied.
       */
      protected final Segment3D _segment;

      protected SegmentOperation( final Segment3D segment )
      {
         _segment = segment;
      }

      @Override
      public void apply()
      {
         startTransactionIfNeeded();
         // The transaction is committed even if apply throws, so it never stays open.
         try
         {
            apply( _segment );
         }
         finally
         {
            commitTransactionIfNeeded();
         }
      }

      protected abstract void apply( Segment3D segment );

      @Override
      public Path3D preview()
      {
         /* Create a clone of the entire path. */
         final Path3D path = _segment.getParent();
         // A constant clone is changed instead of the live path, so preview never touches the
         // model.
         final Path3D clone = path.createConstantClone();

         /* Find the cloned segment that is to be modified. */
         final List<Segment3D> segments = path.getSegments();
         // Matching is by index, which assumes the clone keeps the segment order of the original.
         final int segmentIndex = segments.indexOf( _segment );
         final List<Segment3D> cloneSegments = clone.getSegments();
         final Segment3D clonedSegment = cloneSegments.get( segmentIndex );

         /* Apply the operation to the cloned segment. */
         apply( clonedSegment );
         return clone;
      }

      @Override
      protected Vector3D getDialogLocation()
      {
         return _segment.getEndPoint();
      }

      /**
       * Replace the given segment with the specified alternative.
       *
       * The {@link Path3D#getSegments()} list is updated directly.
       *
       * This method also updates any segment-related objects (e.g. a {@link SideFinish}).
       *
       * @param current     Segment to be replaced.
       * @param replacement Segment to take the place of the first segment.
       */
      protected void replaceSegment( @NotNull final Segment3D current, @NotNull final Segment3D replacement )
      {
         if ( current == replacement )
         {
            throw new IllegalArgumentException( "cannot replace a segment with itself" );
         }

         final Path3D path = current.getParent();
         final List<Segment3D> segments = path.getSegments();
         final int index = segments.indexOf( current );

         // The side finish tied to the old segment is looked up while that segment is still in
         // the outline, before a panel derives finishes for the changed outline (which would give
         // the replacement one of its own as well).
         final RomObject parent = path.getParent();
         final SideFinish sideFinish = ( parent instanceof Panel ) ? ( (Panel)parent ).getSideFinish( current ) : null;

         // A close segment stays in the list and the replacement is inserted before it; any other
         // segment is removed and replaced at the same index.
         if ( !( current instanceof CloseSegment3D ) )
         {
            segments.remove( index );
         }

         segments.add( index, replacement );

         // The side finish tied to the old segment is moved to the replacement so it is not lost.
         if ( sideFinish != null )
         {
            sideFinish.setSegment( replacement );
         }
      }
   }
}
