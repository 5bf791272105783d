/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a control on the scene as a whole.
 */
package ab.j3d.view.control.planar;

import ab.j3d.control.ControlInputEvent;
import ab.j3d.geom.Ray3D;

/**
 * Stand-in for the toolkit's scene plane control: handles user input on a scene as a whole (not
 * on one content node), e.g. to edit dimensions drawn in a plane of the scene. Views ask the
 * controls of their scene, like the {@link ContentNodeControl}s of its content nodes, in order of
 * precedence and depth.
 */
public interface ScenePlaneControl
{
	/**
	 * Get the precedence of this control over other controls.
	 *
	 * @return Precedence (higher goes first).
	 */
	int getPrecedence();

	/**
	 * Get the depth at which the pointer ray meets this control.
	 *
	 * @param pointerRay Pointer ray (scene coordinates).
	 *
	 * @return Distance along the ray; {@code null} if the ray misses the control.
	 */
	Double getDepth( Ray3D pointerRay );

	/**
	 * The pointer moved over the control.
	 *
	 * @param event Input event.
	 */
	void mouseMoved( ControlInputEvent event );

	/**
	 * A mouse button was pressed on the control.
	 *
	 * @param event Input event.
	 *
	 * @return {@code true} to take the following drag and release events.
	 */
	boolean mousePressed( ControlInputEvent event );

	/**
	 * The pointer was dragged after a press the control took.
	 *
	 * @param event Input event.
	 *
	 * @return {@code true} to keep taking the drag.
	 */
	boolean mouseDragged( ControlInputEvent event );

	/**
	 * The mouse button of a press the control took was released.
	 *
	 * @param event Input event.
	 */
	void mouseReleased( ControlInputEvent event );
}
