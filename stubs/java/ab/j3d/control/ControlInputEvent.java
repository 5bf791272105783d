/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. The event does the
 * real work the project relies on: the pointer ray through the mouse position and picking the
 * faces of the scene under it.
 */
package ab.j3d.control;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Node3DTreeWalker;
import ab.j3d.model.Object3D;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User input on a view, with the view's state at the time of the input.
 */
public class ControlInputEvent
{
	/**
	 * Modifiers that controls look at.
	 */
	private static final int SUPPORTED_MODIFIERS = InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK;

	/**
	 * Control input of the view that received the input.
	 */
	@NotNull
	private final ViewControlInput _source;

	/**
	 * Input event from the component.
	 */
	@NotNull
	private final InputEvent _inputEvent;

	/**
	 * Whether the mouse was dragged since the last button press.
	 */
	private final boolean _dragged;

	/**
	 * X of the last button press.
	 */
	private final int _pressX;

	/**
	 * Y of the last button press.
	 */
	private final int _pressY;

	/**
	 * Projector of the view; {@code null} until needed.
	 */
	@Nullable
	private Projector _projector = null;

	/**
	 * Pointer ray in scene coordinates; {@code null} until needed.
	 */
	@Nullable
	private Ray3D _pointerRay = null;

	/**
	 * Faces under the pointer, nearest first; {@code null} until needed.
	 */
	@Nullable
	private List<Face3DIntersection> _intersections = null;

	/**
	 * Create event.
	 *
	 * @param source     Control input of the view that received the input.
	 * @param inputEvent Input event from the component.
	 * @param dragged    Whether the mouse was dragged since the last button press.
	 * @param pressX     X of the last button press.
	 * @param pressY     Y of the last button press.
	 */
	public ControlInputEvent( @NotNull final ViewControlInput source, @NotNull final InputEvent inputEvent, final boolean dragged, final int pressX, final int pressY )
	{
		_source = source;
		_inputEvent = inputEvent;
		_dragged = dragged;
		_pressX = pressX;
		_pressY = pressY;
	}

	/**
	 * Get control input of the view that received the input.
	 *
	 * @return Control input.
	 */
	@NotNull
	public ViewControlInput getSource()
	{
		return _source;
	}

	/**
	 * Get the component that received the input.
	 *
	 * @return Component.
	 */
	public Component getSourceComponent()
	{
		return (Component)_inputEvent.getSource();
	}

	/**
	 * Get input event from the component.
	 *
	 * @return Input event.
	 */
	@NotNull
	public InputEvent getInputEvent()
	{
		return _inputEvent;
	}

	/**
	 * Get mouse event.
	 *
	 * @return Mouse event; {@code null} if the input is not from the mouse.
	 */
	@Nullable
	public MouseEvent getMouseEvent()
	{
		return ( _inputEvent instanceof MouseEvent ) ? (MouseEvent)_inputEvent : null;
	}

	/**
	 * Get ID of the input event (e.g. {@link MouseEvent#MOUSE_PRESSED}).
	 *
	 * @return Event ID.
	 */
	public int getID()
	{
		return _inputEvent.getID();
	}

	/**
	 * Get X of the mouse in image coordinates.
	 *
	 * @return X; 0 if the input is not from the mouse.
	 */
	public int getX()
	{
		final MouseEvent mouseEvent = getMouseEvent();
		return ( mouseEvent != null ) ? mouseEvent.getX() : 0;
	}

	/**
	 * Get Y of the mouse in image coordinates.
	 *
	 * @return Y; 0 if the input is not from the mouse.
	 */
	public int getY()
	{
		final MouseEvent mouseEvent = getMouseEvent();
		return ( mouseEvent != null ) ? mouseEvent.getY() : 0;
	}

	/**
	 * Get horizontal distance the mouse moved since the last button press.
	 *
	 * @return Distance in pixels.
	 */
	public int getDragDeltaX()
	{
		return getX() - _pressX;
	}

	/**
	 * Get vertical distance the mouse moved since the last button press.
	 *
	 * @return Distance in pixels.
	 */
	public int getDragDeltaY()
	{
		return getY() - _pressY;
	}

	/**
	 * Whether the mouse was dragged since the last button press.
	 *
	 * @return {@code true} if the mouse was dragged.
	 */
	public boolean wasDragged()
	{
		return _dragged;
	}

	/**
	 * Get the modifier keys and mouse buttons held down (extended modifiers, e.g.
	 * {@link InputEvent#BUTTON1_DOWN_MASK}).
	 *
	 * @return Modifiers.
	 */
	public int getSupportedModifiers()
	{
		return _inputEvent.getModifiersEx() & SUPPORTED_MODIFIERS;
	}

	/**
	 * Whether the control key is down.
	 *
	 * @return {@code true} if the control key is down.
	 */
	public boolean isControlDown()
	{
		return _inputEvent.isControlDown();
	}

	/**
	 * Whether the alt key is down.
	 *
	 * @return {@code true} if the alt key is down.
	 */
	public boolean isAltDown()
	{
		return _inputEvent.isAltDown();
	}

	/**
	 * Whether any mouse button is down.
	 *
	 * @return {@code true} if any mouse button is down.
	 */
	public boolean isMouseButtonDown()
	{
		return ( _inputEvent.getModifiersEx() & ( InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK ) ) != 0;
	}

	/**
	 * Whether mouse button 1 (left) is down.
	 *
	 * @return {@code true} if the button is down.
	 */
	public boolean isMouseButton1Down()
	{
		return ( _inputEvent.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK ) != 0;
	}

	/**
	 * Whether mouse button 2 (middle) is down.
	 *
	 * @return {@code true} if the button is down.
	 */
	public boolean isMouseButton2Down()
	{
		return ( _inputEvent.getModifiersEx() & InputEvent.BUTTON2_DOWN_MASK ) != 0;
	}

	/**
	 * Whether mouse button 3 (right) is down.
	 *
	 * @return {@code true} if the button is down.
	 */
	public boolean isMouseButton3Down()
	{
		return ( _inputEvent.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK ) != 0;
	}

	/**
	 * Get projector of the view.
	 *
	 * @return Projector.
	 */
	@NotNull
	public Projector getProjector()
	{
		Projector result = _projector;
		if ( result == null )
		{
			result = _source.getView().getProjector();
			_projector = result;
		}
		return result;
	}

	/**
	 * Get transform from scene to view coordinates.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D getScene2View()
	{
		return _source.getView().getScene2View();
	}

	/**
	 * Get ray from the camera through the mouse position, in scene coordinates.
	 *
	 * @return Pointer ray.
	 */
	@NotNull
	public Ray3D getPointerRay()
	{
		Ray3D result = _pointerRay;
		if ( result == null )
		{
			final Ray3D viewRay = getProjector().getPointerRay( getX(), getY() );
			final Matrix3D scene2view = getScene2View();
			final Vector3D origin = scene2view.inverseTransform( viewRay.getOrigin() );
			final Vector3D direction = scene2view.inverseRotate( viewRay.getDirection() );
			result = new Ray3D( origin, direction );
			_pointerRay = result;
		}
		return result;
	}

	/**
	 * Get the faces of the scene under the mouse, nearest first. The object ID of each
	 * intersection is the ID of its content node.
	 *
	 * @return Intersections; empty if nothing is under the mouse.
	 */
	@NotNull
	public List<Face3DIntersection> getIntersections()
	{
		List<Face3DIntersection> result = _intersections;
		if ( result == null )
		{
			final Ray3D ray = getPointerRay();
			final View3D view = _source.getView();
			final List<Face3DIntersection> intersections = new ArrayList<>();
			for ( final ContentNode contentNode : view.getScene().getContentNodes() )
			{
				final Object id = contentNode.getID();
				Node3DTreeWalker.walk( path -> {
					if ( path.getNode() instanceof Object3D )
					{
						( (Object3D)path.getNode() ).getIntersectionsWithRay( intersections, false, id, path, path.getTransform(), ray );
					}
					return true;
				}, contentNode.getTransform(), contentNode.getNode3D() );
			}
			Collections.sort( intersections );
			result = Collections.unmodifiableList( intersections );
			_intersections = result;
		}
		return result;
	}
}
