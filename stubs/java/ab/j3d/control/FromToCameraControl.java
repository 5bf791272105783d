/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. The camera moves
 * it makes from mouse input are real.
 */
package ab.j3d.control;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Properties;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Camera control that looks from one point to another. Dragging turns the camera around the
 * point it looks at, pans or zooms, depending on the mouse buttons and keys held.
 */
public class FromToCameraControl
extends CameraControl
{
	/**
	 * Drag modes.
	 */
	private enum DragMode
	{
		/**
		 * No drag.
		 */
		NONE,

		/**
		 * Turn the camera around the point it looks at.
		 */
		ROTATE,

		/**
		 * Move camera and target sideways.
		 */
		PAN,

		/**
		 * Move the camera towards or away from the target.
		 */
		ZOOM
	}

	/**
	 * Camera position.
	 */
	@NotNull
	private Vector3D _from;

	/**
	 * Point the camera looks at.
	 */
	@NotNull
	private Vector3D _to;

	/**
	 * Direction that is up in the view.
	 */
	@NotNull
	private Vector3D _up;

	/**
	 * Saved camera position.
	 */
	@NotNull
	private Vector3D _savedFrom;

	/**
	 * Saved target.
	 */
	@NotNull
	private Vector3D _savedTo;

	/**
	 * Saved up direction.
	 */
	@NotNull
	private Vector3D _savedUp;

	/**
	 * Modifiers (extended, with buttons) of a drag that turns the camera.
	 */
	private int _rotateAroundToEventModifiers = InputEvent.BUTTON2_DOWN_MASK;

	/**
	 * Modifiers (extended, with buttons) of a drag that pans.
	 */
	private int _panEventModifiers = InputEvent.BUTTON2_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;

	/**
	 * Modifiers (extended, with buttons) of a drag that zooms.
	 */
	private int _zoomEventModifiers = InputEvent.BUTTON2_DOWN_MASK | InputEvent.CTRL_DOWN_MASK;

	/**
	 * Current drag mode.
	 */
	@NotNull
	private DragMode _dragMode = DragMode.NONE;

	/**
	 * Camera position at the start of the drag.
	 */
	@NotNull
	private Vector3D _dragStartFrom;

	/**
	 * Target at the start of the drag.
	 */
	@NotNull
	private Vector3D _dragStartTo;

	/**
	 * Create camera control that looks at the origin from the front (negative Y side) at a unit
	 * distance.
	 *
	 * @param view View whose camera is controlled.
	 */
	public FromToCameraControl( @NotNull final View3D view )
	{
		this( view, 1.0 );
	}

	/**
	 * Create camera control that looks at the origin from the front (negative Y side).
	 *
	 * @param view     View whose camera is controlled.
	 * @param distance Distance from the camera to the origin.
	 */
	public FromToCameraControl( @NotNull final View3D view, final double distance )
	{
		this( view, new Vector3D( 0.0, -distance, 0.0 ), Vector3D.ZERO );
	}

	/**
	 * Create camera control with the Z axis up.
	 *
	 * @param view View whose camera is controlled.
	 * @param from Camera position.
	 * @param to   Point the camera looks at.
	 */
	public FromToCameraControl( @NotNull final View3D view, @NotNull final Vector3D from, @NotNull final Vector3D to )
	{
		this( view, from, to, Vector3D.POSITIVE_Z_AXIS );
	}

	/**
	 * Create camera control.
	 *
	 * @param view View whose camera is controlled.
	 * @param from Camera position.
	 * @param to   Point the camera looks at.
	 * @param up   Direction that is up in the view.
	 */
	public FromToCameraControl( @NotNull final View3D view, @NotNull final Vector3D from, @NotNull final Vector3D to, @NotNull final Vector3D up )
	{
		super( view );
		_from = from;
		_to = to;
		_up = up;
		_savedFrom = from;
		_savedTo = to;
		_savedUp = up;
		_dragStartFrom = from;
		_dragStartTo = to;
		look( from, to, up );
	}

	/**
	 * Get transform from scene to view coordinates for a camera.
	 *
	 * @param from Camera position.
	 * @param to   Point the camera looks at.
	 * @param up   Direction that is up in the view.
	 *
	 * @return Transform; {@code null} if {@code from} and {@code to} are the same point.
	 */
	@Nullable
	private static Matrix3D getFromToTransform( @NotNull final Vector3D from, @NotNull final Vector3D to, @NotNull final Vector3D up )
	{
		Matrix3D result = null;
		final Vector3D direction = to.minus( from );
		if ( direction.isNonZero() )
		{
			final Vector3D back = direction.inverse().normalize();
			Vector3D right = Vector3D.cross( up, back );
			if ( right.length() < 1.0e-9 )
			{
				// Looking along the up direction: any horizontal direction will do.
				right = Vector3D.cross( ( Math.abs( back.y ) < 0.9 ) ? Vector3D.POSITIVE_Y_AXIS : Vector3D.POSITIVE_X_AXIS, back );
			}
			right = right.normalize();
			final Vector3D viewUp = Vector3D.cross( back, right );

			result = new Matrix3D( right.x, right.y, right.z, -Vector3D.dot( right, from ),
			                       viewUp.x, viewUp.y, viewUp.z, -Vector3D.dot( viewUp, from ),
			                       back.x, back.y, back.z, -Vector3D.dot( back, from ) );
		}
		return result;
	}

	/**
	 * Get camera position.
	 *
	 * @return Camera position.
	 */
	@NotNull
	public Vector3D getFrom()
	{
		return _from;
	}

	/**
	 * Get point the camera looks at.
	 *
	 * @return Target.
	 */
	@NotNull
	public Vector3D getTo()
	{
		return _to;
	}

	/**
	 * Look from one point to another, keeping the up direction.
	 *
	 * @param from Camera position.
	 * @param to   Point to look at.
	 */
	public void look( @NotNull final Vector3D from, @NotNull final Vector3D to )
	{
		look( from, to, _up );
	}

	/**
	 * Look from one point to another.
	 *
	 * @param from Camera position.
	 * @param to   Point to look at.
	 * @param up   Direction that is up in the view.
	 */
	public void look( @NotNull final Vector3D from, @NotNull final Vector3D to, @NotNull final Vector3D up )
	{
		final Matrix3D scene2view = getFromToTransform( from, to, up );
		if ( scene2view != null )
		{
			_from = from;
			_to = to;
			_up = up;
			setScene2View( scene2view );
		}
	}

	/**
	 * Set modifiers (extended, with buttons, e.g. {@link InputEvent#BUTTON3_DOWN_MASK}) of a drag
	 * that turns the camera around the point it looks at.
	 *
	 * @param modifiers Modifiers.
	 */
	public void setRotateAroundToEventModifiers( final int modifiers )
	{
		_rotateAroundToEventModifiers = modifiers;
	}

	/**
	 * Set modifiers (extended, with buttons) of a drag that pans.
	 *
	 * @param modifiers Modifiers.
	 */
	public void setPanEventModifiers( final int modifiers )
	{
		_panEventModifiers = modifiers;
	}

	/**
	 * Whether an event starts a drag that turns the camera around the point it looks at.
	 *
	 * @param event Input event.
	 *
	 * @return {@code true} if so.
	 */
	protected boolean isDragFromAroundToEvent( final ControlInputEvent event )
	{
		return event.getSupportedModifiers() == _rotateAroundToEventModifiers;
	}

	/**
	 * Whether an event starts a drag that pans.
	 *
	 * @param event Input event.
	 *
	 * @return {@code true} if so.
	 */
	protected boolean isPanEvent( final ControlInputEvent event )
	{
		return event.getSupportedModifiers() == _panEventModifiers;
	}

	/**
	 * Whether an event starts a drag that zooms.
	 *
	 * @param event Input event.
	 *
	 * @return {@code true} if so.
	 */
	protected boolean isZoomEvent( final ControlInputEvent event )
	{
		return event.getSupportedModifiers() == _zoomEventModifiers;
	}

	@Override
	public void mousePressed( final ControlInputEvent event )
	{
		final DragMode dragMode = isDragFromAroundToEvent( event ) ? DragMode.ROTATE :
		                          isPanEvent( event ) ? DragMode.PAN :
		                          isZoomEvent( event ) ? DragMode.ZOOM : DragMode.NONE;
		if ( dragMode != DragMode.NONE )
		{
			_dragMode = dragMode;
			_dragStartFrom = _from;
			_dragStartTo = _to;
			startCapture( event );
		}
	}

	@Override
	public void mouseDragged( final ControlInputEvent event )
	{
		if ( isCaptured() )
		{
			switch ( _dragMode )
			{
				case ROTATE:
					rotate( event );
					break;

				case PAN:
					pan( event );
					break;

				case ZOOM:
					zoomDrag( event );
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void mouseReleased( final ControlInputEvent event )
	{
		if ( !event.isMouseButtonDown() )
		{
			_dragMode = DragMode.NONE;
		}
	}

	@Override
	public void mouseWheelMoved( final ControlInputEvent event )
	{
		final MouseWheelEvent mouseWheelEvent = (MouseWheelEvent)event.getMouseEvent();
		zoom( -mouseWheelEvent.getWheelRotation(), false );
	}

	/**
	 * Turn the camera around the point it looks at, by the mouse movement since the drag started
	 * times the view's pixels-to-radians factor: horizontal movement turns around the up
	 * direction, vertical movement tilts.
	 *
	 * @param event Drag event.
	 */
	private void rotate( @NotNull final ControlInputEvent event )
	{
		final double factor = _view.getPixelsToRadiansFactor();
		final Vector3D to = _dragStartTo;
		final Vector3D up = _up;

		final Matrix3D turn = Matrix3D.getRotationTransform( to, up, -event.getDragDeltaX() * factor );
		Vector3D from = turn.transform( _dragStartFrom );

		final Vector3D right = Vector3D.cross( to.minus( from ), up );
		if ( right.isNonZero() )
		{
			final Matrix3D tilt = Matrix3D.getRotationTransform( to, right.normalize(), -event.getDragDeltaY() * factor );
			final Vector3D tilted = tilt.transform( from );
			// Do not tilt over the top or bottom.
			if ( Vector3D.dot( Vector3D.cross( to.minus( tilted ), up ), right ) > 0.0 )
			{
				from = tilted;
			}
		}
		look( from, to, up );
	}

	/**
	 * Move camera and target sideways by the mouse movement since the drag started, such that the
	 * point looked at follows the mouse.
	 *
	 * @param event Drag event.
	 */
	protected void pan( @NotNull final ControlInputEvent event )
	{
		final Matrix3D startScene2view = getFromToTransform( _dragStartFrom, _dragStartTo, _up );
		if ( startScene2view != null )
		{
			final Projector projector = event.getProjector();
			final double distance = _dragStartFrom.distanceTo( _dragStartTo );
			final Vector3D start = projector.imageToView( 0.0, 0.0, -distance );
			final Vector3D end = projector.imageToView( event.getDragDeltaX(), event.getDragDeltaY(), -distance );
			final Vector3D movement = startScene2view.inverseRotate( start.minus( end ) );
			look( _dragStartFrom.plus( movement ), _dragStartTo.plus( movement ), _up );
		}
	}

	/**
	 * Move the camera towards (drag up) or away from (drag down) the target.
	 *
	 * @param event Drag event.
	 */
	private void zoomDrag( @NotNull final ControlInputEvent event )
	{
		final Vector3D to = _dragStartTo;
		final Vector3D offset = _dragStartFrom.minus( to );
		look( to.plus( offset.multiply( Math.pow( 1.01, event.getDragDeltaY() ) ) ), to, _up );
	}

	/**
	 * Zoom in (positive amount) or out (negative amount) by moving the camera: each step changes
	 * the distance to the target by a factor 1.1.
	 *
	 * @param amount     Number of steps.
	 * @param moveTarget {@code true} to move the target along with the camera (keeping the
	 *                   distance); {@code false} to keep the target where it is.
	 */
	public void zoom( final int amount, final boolean moveTarget )
	{
		final Vector3D from = _from;
		final Vector3D to = _to;
		final Vector3D offset = from.minus( to );
		final Vector3D newFrom = to.plus( offset.multiply( Math.pow( 1.1, -amount ) ) );
		final Vector3D movement = newFrom.minus( from );
		look( newFrom, moveTarget ? to.plus( movement ) : to, _up );
	}

	/**
	 * Move the camera, keeping its direction, such that the whole scene is in view, and look at the
	 * center of the scene.
	 */
	@Override
	public void zoomToFit()
	{
		final View3D view = _view;
		final Bounds3D bounds = view.getScene().getBounds();
		if ( bounds != null )
		{
			view.zoomToFitScene();
			final Vector3D from = view.getScene2View().inverseTransform( Vector3D.ZERO );
			final Vector3D to = bounds.center();
			if ( from.distanceTo( to ) > 0.0 )
			{
				look( from, to, _up );
			}
		}
	}

	@Override
	public void save()
	{
		_savedFrom = _from;
		_savedTo = _to;
		_savedUp = _up;
	}

	@Override
	public void restore()
	{
		look( _savedFrom, _savedTo, _savedUp );
	}

	@Override
	public void saveSettings( @NotNull final Properties settings )
	{
		settings.setProperty( "from", _from.toString() );
		settings.setProperty( "to", _to.toString() );
		settings.setProperty( "up", _up.toString() );
	}

	@Override
	public void loadSettings( @NotNull final Properties settings )
	{
		final String from = settings.getProperty( "from" );
		final String to = settings.getProperty( "to" );
		final String up = settings.getProperty( "up" );
		if ( ( from != null ) && ( to != null ) )
		{
			look( Vector3D.fromString( from ), Vector3D.fromString( to ), ( up != null ) ? Vector3D.fromString( up ) : _up );
		}
	}
}
