/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view.control.planar;

import ab.j3d.control.ControlInputEvent;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;

/**
 * Control attached to a content node. The view's control input picks the control under the
 * mouse: highest precedence first, then the smallest depth along the pointer ray.
 */
public interface ContentNodeControl
{
	/**
	 * Get precedence of this control over other controls under the mouse.
	 *
	 * @return Precedence (higher wins).
	 */
	int getPrecedence();

	/**
	 * Get distance along the pointer ray at which this control is hit.
	 *
	 * @param pointerRay Pointer ray in scene coordinates.
	 *
	 * @return Distance; {@link Double#POSITIVE_INFINITY} to be behind any other control (hit only
	 *         where the node's faces are under the mouse); {@code null} if not hit.
	 */
	Double getDepth( Ray3D pointerRay );

	/**
	 * Mouse moved over the control.
	 *
	 * @param event       Input event.
	 * @param contentNode Content node of the control.
	 */
	void mouseMoved( ControlInputEvent event, ContentNode contentNode );

	/**
	 * Mouse button pressed on the control.
	 *
	 * @param event       Input event.
	 * @param contentNode Content node of the control.
	 *
	 * @return {@code true} to take the press (the control then gets the drags and the release).
	 */
	boolean mousePressed( ControlInputEvent event, ContentNode contentNode );

	/**
	 * Mouse dragged after a press the control took.
	 *
	 * @param event       Input event.
	 * @param contentNode Content node of the control.
	 *
	 * @return {@code true} if the drag was handled.
	 */
	boolean mouseDragged( ControlInputEvent event, ContentNode contentNode );

	/**
	 * Mouse button released after a press the control took.
	 *
	 * @param event       Input event.
	 * @param contentNode Content node of the control.
	 */
	void mouseReleased( ControlInputEvent event, ContentNode contentNode );

	/**
	 * Mouse came over the control.
	 *
	 * @param event       Input event.
	 * @param contentNode Content node of the control.
	 */
	void mouseEntered( ControlInputEvent event, ContentNode contentNode );

	/**
	 * Mouse left the control.
	 *
	 * @param event       Input event.
	 * @param contentNode Content node of the control.
	 */
	void mouseExited( ControlInputEvent event, ContentNode contentNode );
}
