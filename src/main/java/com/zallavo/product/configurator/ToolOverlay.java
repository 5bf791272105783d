package com.zallavo.product.configurator;

import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * This {@link ViewOverlay} relays view overlay events to an active {@link Tool}.
 *
 */
public class ToolOverlay
implements ViewOverlay
{
  /**
   * Active tool.
   */
  private Tool _tool;

  /**
   * List of views that the tools should be active in.
   */
  private List<View3D> _views;

  /**
   * Construct tool overlay.
   */
  public ToolOverlay()
  {
    this._tool = null;
    this._views = new ArrayList<>();
  }

  /**
   * Get active tool.
   *
   * @return Active tool.
   */
  public Tool getTool()
  {
    return this._tool;
  }

  /**
   * Set active tool.
   *
   * @param newTool Tool to activate.
   */
  public void setTool( final Tool newTool )
  {
    final Tool oldTool = this._tool;
    // Setting the same tool again does nothing, so views are not added twice to its overlay.
    if ( newTool != oldTool )
    {
      if ( oldTool != null )
      {
        // Relies on getOverlay returning the same overlay that was attached when the tool became
        // active. Otherwise the views stay on the old overlay.
        final ViewOverlay overlay = oldTool.getOverlay();
        if ( overlay != null )
        {
          for ( final View3D view : this._views )
          {
            overlay.removeView( view );
          }
        }
      }

      if ( newTool != null )
      {
        final ViewOverlay overlay = newTool.getOverlay();
        if ( overlay != null )
        {
          for ( final View3D view : this._views )
          {
            overlay.addView( view );
          }
        }
      }
    }

    this._tool = newTool;
  }

  /**
   * Add view to this overlay and the active tool.
   *
   * @param view View to add.
   */
  @Override
  public void addView( final View3D view )
  {
    // Views are kept in a list, so adding the same view twice adds it twice and passes it on to
    // the active tool again.
    this._views.add( view );

    if ( this._tool != null )
    {
      final ViewOverlay overlay = this._tool.getOverlay();
      if ( overlay != null )
      {
        overlay.addView( view );
      }
    }
  }

  /**
   * Remove view from this overlay and the active tool.
   *
   * @param view View to remove.
   */
  @Override
  public void removeView( final View3D view )
  {
    // Only the first occurrence is removed from the list, but the active tool's overlay is still
    // told to remove the view even if it was never added.
    this._views.remove( view );

    if ( this._tool != null )
    {
      final ViewOverlay overlay = this._tool.getOverlay();
      if ( overlay != null )
      {
        overlay.removeView( view );
      }
    }
  }


  /**
   * Update all views.
   */
  protected void updateViews()
  {
    for ( final View3D view : this._views )
    {
      view.update();
    }
  }

  @Override
  public void paintOverlay( final View3D view, final Graphics2D g2d )
  {
    if ( this._tool != null )
    {
      final ViewOverlay overlayPainter = this._tool.getOverlay();
      if ( overlayPainter != null )
      {
        overlayPainter.paintOverlay( view, g2d );
      }
    }
  }
}
