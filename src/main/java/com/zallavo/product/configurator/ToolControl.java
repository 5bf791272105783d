package com.zallavo.product.configurator;

import ab.j3d.control.Control;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

/**
 * This control relays {@link ControlInputEvent}s to an active {@link Tool}.
 *
 */
public class ToolControl
implements Control
{
  /**
   * Active tool.
   */
  private Tool _tool = null;

  /**
   * This flag indicates whether tools receive input in perspective
   * projection mode.
   */
  private boolean _allowToolsInPerspective = false;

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
   * @param tool Tool to activate.
   */
  public void setTool( final Tool tool )
  {
    this._tool = tool;
  }

  /**
   * Get 'allow tools in perspective mode' flag.
   *
   * @return Flag (default is {@code false}).
   */
  public boolean isAllowToolsInPerspective()
  {
    return this._allowToolsInPerspective;
  }

  /**
   * Set 'allow tools in perspective mode' flag.
   *
   * @param allowToolsInPerspective Flag (default is {@code false}).
   */
  public void setAllowToolsInPerspective( final boolean allowToolsInPerspective )
  {
    this._allowToolsInPerspective = allowToolsInPerspective;
  }

  @Override
  public void inputReceived( final ControlInputEvent event )
  {
    // With no active tool, input is silently dropped.
    if ( this._tool != null )
    {
      final ViewControlInput controlInput = event.getSource();
      final View3D view = controlInput.getView();

      // Tools get input in perspective projection only when that is explicitly allowed; in every
      // other projection they always get it. The tool's control is fetched again for each event,
      // so it can change while the tool is active.
      if ( this._allowToolsInPerspective || ( view.getProjectionPolicy() != ProjectionPolicy.PERSPECTIVE ) )
      {
        final Control control = this._tool.getControl();
        if ( control != null )
        {
          control.inputReceived( event );
        }
      }
    }
  }
}
