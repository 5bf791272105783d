/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.control;

import ab.j3d.Vector3D;
import ab.j3d.model.ContentNode;

/**
 * Handles presses and drags on a side or edge of a {@link BoxControl}.
 */
public interface BoxControlDelegate
{
	/**
	 * Whether this delegate takes input.
	 *
	 * @return {@code true} if this delegate takes input.
	 */
	boolean isEnabled();

	/**
	 * Whether this delegate's handle is shown.
	 *
	 * @return {@code true} if the handle is shown.
	 */
	boolean isVisible();

	/**
	 * Mouse button pressed on the side or edge.
	 *
	 * @param event       Press event.
	 * @param contentNode Content node of the box.
	 */
	void mousePressed( ControlInputEvent event, ContentNode contentNode );

	/**
	 * Mouse dragged.
	 *
	 * @param event       Drag event.
	 * @param contentNode Content node of the box.
	 * @param offset      Movement since the press in the content node's coordinates.
	 */
	void mouseDragged( ControlInputEvent event, ContentNode contentNode, Vector3D offset );

	/**
	 * Mouse button released.
	 *
	 * @param event       Release event.
	 * @param contentNode Content node of the box.
	 */
	void mouseReleased( ControlInputEvent event, ContentNode contentNode );
}
