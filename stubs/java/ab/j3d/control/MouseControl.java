/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.control;

import java.awt.event.MouseEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Control that splits mouse input into one method per kind of mouse event. A control may capture
 * the mouse on a press; it then gets all input until every mouse button is released.
 */
public abstract class MouseControl
implements Control
{
	/**
	 * Whether this control captured the mouse.
	 */
	private boolean _captured = false;

	/**
	 * Whether this control handles input.
	 *
	 * @return {@code true} if this control handles input.
	 */
	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public void inputReceived( final ControlInputEvent event )
	{
		if ( isEnabled() )
		{
			switch ( event.getID() )
			{
				case MouseEvent.MOUSE_PRESSED:
					mousePressed( event );
					break;

				case MouseEvent.MOUSE_DRAGGED:
					mouseDragged( event );
					break;

				case MouseEvent.MOUSE_RELEASED:
					mouseReleased( event );
					if ( _captured && !event.isMouseButtonDown() )
					{
						_captured = false;
						event.getSource().stopCapture( this );
					}
					break;

				case MouseEvent.MOUSE_CLICKED:
					mouseClicked( event );
					break;

				case MouseEvent.MOUSE_MOVED:
					mouseMoved( event );
					break;

				case MouseEvent.MOUSE_WHEEL:
					mouseWheelMoved( event );
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Capture the mouse: this control gets all input until every mouse button is released.
	 *
	 * @param event Event that starts the capture (usually a press).
	 */
	protected void startCapture( @NotNull final ControlInputEvent event )
	{
		_captured = true;
		event.getSource().startCapture( this );
	}

	/**
	 * Whether this control captured the mouse.
	 *
	 * @return {@code true} if this control captured the mouse.
	 */
	protected boolean isCaptured()
	{
		return _captured;
	}

	/**
	 * Mouse button pressed.
	 *
	 * @param event Input event.
	 */
	public void mousePressed( final ControlInputEvent event )
	{
	}

	/**
	 * Mouse dragged.
	 *
	 * @param event Input event.
	 */
	public void mouseDragged( final ControlInputEvent event )
	{
	}

	/**
	 * Mouse button released.
	 *
	 * @param event Input event.
	 */
	public void mouseReleased( final ControlInputEvent event )
	{
	}

	/**
	 * Mouse button clicked (pressed and released without moving).
	 *
	 * @param event Input event.
	 */
	public void mouseClicked( final ControlInputEvent event )
	{
	}

	/**
	 * Mouse moved without a button down.
	 *
	 * @param event Input event.
	 */
	public void mouseMoved( final ControlInputEvent event )
	{
	}

	/**
	 * Mouse wheel moved.
	 *
	 * @param event Input event.
	 */
	public void mouseWheelMoved( final ControlInputEvent event )
	{
	}
}
