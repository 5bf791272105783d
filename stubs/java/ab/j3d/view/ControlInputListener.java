/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

import ab.j3d.control.ControlInputEvent;

/**
 * Receives the user input of a view.
 */
public interface ControlInputListener
{
	/**
	 * Handle user input.
	 *
	 * @param event Input event.
	 */
	void inputReceived( ControlInputEvent event );
}
