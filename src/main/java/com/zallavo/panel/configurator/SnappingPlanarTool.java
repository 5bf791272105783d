package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;

import com.zallavo.product.configurator.PlanarTool;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Planar tool that draws a snap indicator.
 */
public abstract class SnappingPlanarTool
        extends PlanarTool
{
  /**
   * Panel being configured.
   */
  protected final PanelConfigurator _panelConfigurator;

  /**
   * Last coordinate on plane being hovered.
   */
  private Vector2D _hover;

  /**
   * Create planar tool.
   *
   * @param panelConfigurator Panel being configured.
   */
  protected SnappingPlanarTool( final PanelConfigurator panelConfigurator )
  {
    _panelConfigurator = panelConfigurator;
    _hover = null;
  }

  /**
   * Get the {@link Vector2D coordinates on plane} that is hovered by the user.
   *
   * @return Coordinates on plane; {@code null} if plane is not being hovered
   * over.
   */
  @SuppressWarnings( "UnusedDeclaration" )
  public Vector2D getHover()
  {
    return _hover;
  }

  @Override
  protected void paintPlane( final View3D view, final Graphics2D g )
  {
    final Vector2D hover = _hover;
    if ( hover != null )
    {
      g.setStroke( ToolConstants.THIN_STROKE );

      // Snapping runs on every paint, so the indicator always reflects the current snap settings.
      final SnapSupport.SnapResult snapResult = snap( view, hover );
      final Vector2D snapped = snapResult.getAfter();
      final Collection<SnapSupport.Snap> appliedSnaps = snapResult.getAppliedSnaps();
      if ( !appliedSnaps.isEmpty() )
      {
        snapResult.paint( view, g );
      }
      else
      {
        g.setColor( Color.GRAY );

        // Pixels are converted to units, so the grey cross is 10 pixels long on screen.
        final double scale = view.getPixelsToUnitsFactor();
        g.draw( new Line2D.Double( snapped.getX() - 10.0 * scale, snapped.getY(), snapped.getX() + 10.0 * scale, snapped.getY() ) );
        g.draw( new Line2D.Double( snapped.getX(), snapped.getY() - 10.0 * scale, snapped.getX(), snapped.getY() + 10.0 * scale ) );
      }

      g.setColor( Color.GRAY );

      final NumberFormat format = _panelConfigurator.getLengthFormat();

      final FontMetrics metrics = g.getFontMetrics();
      // The line height is converted from pixels to plane units, so the labels are offset
      // consistently at any zoom.
      final float lineHeight = (float)metrics.getHeight() * (float)view.getPixelsToUnitsFactor();

      g.drawString( "x = " + format.format( snapped.getX() ), (float)snapped.getX() + lineHeight, (float)snapped.getY() );
      // The y label sits one and a half lines from the x label. Whether that is above or below
      // depends on the plane's axis orientation.
      g.drawString( "y = " + format.format( snapped.getY() ), (float)snapped.getX() + lineHeight, (float)snapped.getY() - 1.5f * lineHeight );
    }
  }

  @Override
  protected void mouseMoved( final ControlInputEvent event,
                             final double x,
                             final double y )
  {
    super.mouseMoved( event, x, y );

    _hover = new Vector2D( x, y );
  }

  @Override
  protected boolean mousePressed( final ControlInputEvent event,
                                  final double x,
                                  final double y )
  {
    // Returning true claims the press. The super implementation is not called here, unlike for
    // move and drag.
    _hover = new Vector2D( x, y );

    return true;
  }

  @Override
  protected void mouseDragged( final ControlInputEvent event,
                               final double x,
                               final double y )
  {
    super.mouseDragged( event, x, y );

    _hover = new Vector2D( x, y );
  }

  /**
   * Get the snapped start-coordinate on the selected plane.
   *
   * @param view View to use metrics from.
   *
   * @return Selected coordinate on plane.
   */
  @NotNull
  protected Vector2D getSnappedStart( @NotNull final View3D view )
  {
    final Vector2D dragStart = getDragStart();
    if ( dragStart == null )
    {
      // Drag state exists only during a drag, so callers outside one fail fast.
      throw new IllegalStateException( "may only be called while dragging" );
    }

    final SnapSupport.SnapResult result = snap( view, dragStart );
    return result.getAfter();
  }

  /**
   * Get the snapped end-coordinate on the selected plane.
   *
   * @param view View to use metrics from.
   *
   * @return Selected coordinate on plane.
   */
  @NotNull
  protected Vector2D getSnappedEnd( @NotNull final View3D view )
  {
    final Vector2D dragEnd = getDragEnd();
    if ( dragEnd == null )
    {
      throw new IllegalStateException( "may only be called while dragging" );
    }

    // The start is snapped first, then handed to the two-point snap.
    final Vector2D dragStart = getSnappedStart( view );
    final SnapSupport.SnapResult result = snap( view, dragStart, dragEnd );
    return result.getAfter();
  }

  /**
   * Get the snapped start-coordinate in WCS.
   *
   * @param view View to use metrics from.
   *
   * @return Selected coordinate in WCS.
   */
  protected Vector3D getSnappedStartWCS( @NotNull final View3D view )
  {
    final Vector2D start = getSnappedStart( view );
    final Matrix3D plane2wcs = getPlane2Wcs();
    return plane2wcs.transform( start.getX(), start.getY(), 0.0 );
  }

  /**
   * Get the snapped end-coordinate in WCS.
   *
   * @param view View to use metrics from.
   *
   * @return Selected coordinate in WCS.
   */
  protected Vector3D getSnappedEndWCS( @NotNull final View3D view )
  {
    final Vector2D end = getSnappedEnd( view );
    final Matrix3D plane2wcs = getPlane2Wcs();
    return plane2wcs.transform( end.getX(), end.getY(), 0.0 );
  }

  /**
   * Snap a point on the current plane.
   *
   * @param view  View to use metrics from.
   * @param point Point to snap.
   *
   * @return Snap result.
   */
  @NotNull
  protected SnapSupport.SnapResult snap( @NotNull final View3D view, @NotNull final Vector2D point )
  {
    final Projector projector = view.getProjector();

    final SnapSupport snapSupport = _panelConfigurator.getSnapSupport();
    return snapSupport.snap( getPlane2Wcs(), projector.getView2pixels(), point );
  }

  /**
   * Snap a point on the current plane.
   *
   * @param view  View to use metrics from.
   * @param start Start point being edited.
   * @param point Point to snap.
   *
   * @return Snap result.
   */
  @NotNull
  protected SnapSupport.SnapResult snap( @NotNull final View3D view,
                                         @NotNull final Vector2D start,
                                         @NotNull final Vector2D point )
  {
    final Projector projector = view.getProjector();

    final SnapSupport snapSupport = _panelConfigurator.getSnapSupport();
    // The start argument does not affect the result. It snaps the same way as the one-point form.
    return snapSupport.snap( getPlane2Wcs(), projector.getView2pixels(), point );
  }
}
