/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. It really
 * dispatches the input of a view to the content node control under the mouse and to the added
 * controls.
 */
package ab.j3d.view;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import ab.j3d.awt.view.ContentNodeContextMenu;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Scene;
import ab.j3d.view.control.planar.ContentNodeControl;
import ab.j3d.view.control.planar.ScenePlaneControl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Input of a view. Each input event is offered to the controls in order. The control under the
 * mouse (a content node's control or a plane control of the scene) has its place in that order
 * from the start: added controls come after it, inserted ones before it. A control that captures
 * the mouse, or a control under the mouse that takes a press, gets the input that follows until
 * every mouse button is released. A right click that opens no menu of a control opens the
 * context menu of the content node under the mouse.
 */
public class ViewControlInput
{
	/**
	 * View whose input this is.
	 */
	private final View3D _view;

	/**
	 * Stands for the control under the mouse in {@link #_listeners}.
	 */
	private final ControlInputListener _sceneControls = event -> {};

	/**
	 * Controls, in the order they get input.
	 */
	private final List<ControlInputListener> _listeners = new ArrayList<>( List.of( _sceneControls ) );

	/**
	 * Control that captured the mouse; {@code null} if none.
	 */
	@Nullable
	private ControlInputListener _captor = null;

	/**
	 * X of the last button press.
	 */
	private int _pressX = 0;

	/**
	 * Y of the last button press.
	 */
	private int _pressY = 0;

	/**
	 * Whether the mouse was dragged since the last button press.
	 */
	private boolean _dragged = false;

	/**
	 * Content node control that took the last press; {@code null} if none.
	 */
	@Nullable
	private ContentNodeControl _activeControl = null;

	/**
	 * Content node of {@link #_activeControl}.
	 */
	@Nullable
	private ContentNode _activeNode = null;

	/**
	 * Whether the last press was taken by a content node control (its click is not passed on).
	 */
	private boolean _pressTaken = false;

	/**
	 * Adapters of the scene's plane controls, so each is handled like a content node control.
	 */
	private final Map<ScenePlaneControl, ContentNodeControl> _planeControlAdapters = new IdentityHashMap<>();

	/**
	 * Content node control under the mouse; {@code null} if none.
	 */
	@Nullable
	private ContentNodeControl _hoverControl = null;

	/**
	 * Content node of {@link #_hoverControl}.
	 */
	@Nullable
	private ContentNode _hoverNode = null;

	/**
	 * Create control input for a view.
	 *
	 * @param view View whose input this is.
	 */
	public ViewControlInput( @NotNull final View3D view )
	{
		_view = view;
	}

	/**
	 * Get view whose input this is.
	 *
	 * @return View.
	 */
	public View3D getView()
	{
		return _view;
	}

	/**
	 * Add control at the end of the list.
	 *
	 * @param listener Control.
	 */
	public void addControlInputListener( @NotNull final ControlInputListener listener )
	{
		_listeners.add( listener );
	}

	/**
	 * Add control at the start of the list, so it gets input first (before the control under the
	 * mouse).
	 *
	 * @param listener Control.
	 */
	public void insertControlInputListener( @NotNull final ControlInputListener listener )
	{
		_listeners.add( 0, listener );
	}

	/**
	 * Remove control.
	 *
	 * @param listener Control.
	 */
	public void removeControlInputListener( @Nullable final ControlInputListener listener )
	{
		_listeners.remove( listener );
		if ( _captor == listener )
		{
			_captor = null;
		}
	}

	/**
	 * Let a control capture the mouse: it gets all input until every mouse button is released.
	 *
	 * @param listener Control.
	 */
	public void startCapture( @NotNull final ControlInputListener listener )
	{
		_captor = listener;
	}

	/**
	 * End a capture.
	 *
	 * @param listener Control that captured the mouse.
	 */
	public void stopCapture( @NotNull final ControlInputListener listener )
	{
		if ( _captor == listener )
		{
			_captor = null;
		}
	}

	/**
	 * Dispatch input from the view's component.
	 *
	 * @param inputEvent Input event.
	 */
	public void dispatchControlInputEvent( @NotNull final InputEvent inputEvent )
	{
		final int id = inputEvent.getID();
		if ( inputEvent instanceof MouseEvent )
		{
			final MouseEvent mouseEvent = (MouseEvent)inputEvent;
			if ( id == MouseEvent.MOUSE_PRESSED )
			{
				_pressX = mouseEvent.getX();
				_pressY = mouseEvent.getY();
				_dragged = false;
				_pressTaken = false;
			}
			else if ( ( id == MouseEvent.MOUSE_DRAGGED ) && ( ( mouseEvent.getX() != _pressX ) || ( mouseEvent.getY() != _pressY ) ) )
			{
				_dragged = true;
			}
		}

		final ControlInputEvent event = new ControlInputEvent( this, inputEvent, _dragged, _pressX, _pressY );

		final ControlInputListener captor = _captor;
		if ( captor != null )
		{
			captor.inputReceived( event );
			if ( ( id == MouseEvent.MOUSE_RELEASED ) && !event.isMouseButtonDown() )
			{
				_captor = null;
			}
		}
		else
		{
			for ( final ControlInputListener listener : new ArrayList<>( _listeners ) )
			{
				final boolean taken;
				if ( listener == _sceneControls )
				{
					taken = dispatchToContentNodeControl( event );
				}
				else
				{
					listener.inputReceived( event );
					taken = ( _captor != null );
				}

				if ( taken )
				{
					break;
				}
			}
		}

		if ( ( id == MouseEvent.MOUSE_CLICKED ) && ( ( (MouseEvent)inputEvent ).getButton() == MouseEvent.BUTTON3 ) && ( MenuSelectionManager.defaultManager().getSelectedPath().length == 0 ) )
		{
			showContextMenu( event );
		}
	}

	/**
	 * Show the context menu of the first content node under the mouse that has context actions.
	 *
	 * @param event Input event (a click).
	 */
	private void showContextMenu( @NotNull final ControlInputEvent event )
	{
		final Scene scene = _view.getScene();
		for ( final Face3DIntersection intersection : event.getIntersections() )
		{
			final ContentNode node = scene.getContentNode( intersection.getObjectID() );
			if ( ( node != null ) && !node.getContextActions().isEmpty() )
			{
				final JPopupMenu menu = new ContentNodeContextMenu( null, event, node, intersection );
				for ( final Action action : node.getContextActions() )
				{
					menu.add( action );
				}
				menu.show( event.getSourceComponent(), event.getX(), event.getY() );
				break;
			}
		}
	}

	/**
	 * Offer input to the content node or plane control under the mouse.
	 *
	 * @param event Input event.
	 *
	 * @return {@code true} if a content node control took the input.
	 */
	private boolean dispatchToContentNodeControl( @NotNull final ControlInputEvent event )
	{
		boolean result = false;

		switch ( event.getID() )
		{
			case MouseEvent.MOUSE_PRESSED:
			{
				_pressTaken = false;
				final Target target = getControlUnderMouse( event );
				if ( ( target != null ) && target._control.mousePressed( event, target._node ) )
				{
					_activeControl = target._control;
					_activeNode = target._node;
					_pressTaken = true;
					result = true;
				}
				break;
			}

			case MouseEvent.MOUSE_DRAGGED:
			{
				final ContentNodeControl control = _activeControl;
				if ( control != null )
				{
					control.mouseDragged( event, _activeNode );
					result = true;
				}
				break;
			}

			case MouseEvent.MOUSE_RELEASED:
			{
				final ContentNodeControl control = _activeControl;
				if ( ( control != null ) && !event.isMouseButtonDown() )
				{
					_activeControl = null;
					control.mouseReleased( event, _activeNode );
					_activeNode = null;
				}
				result = ( control != null );
				break;
			}

			case MouseEvent.MOUSE_CLICKED:
				result = _pressTaken;
				break;

			case MouseEvent.MOUSE_MOVED:
			{
				final Target target = getControlUnderMouse( event );
				final ContentNode node = ( target != null ) ? target._node : null;
				final ContentNodeControl control = ( target != null ) ? target._control : null;
				final ContentNodeControl oldControl = _hoverControl;
				if ( control == oldControl )
				{
					if ( control != null )
					{
						control.mouseMoved( event, node );
					}
				}
				else
				{
					if ( oldControl != null )
					{
						oldControl.mouseExited( event, _hoverNode );
					}
					_hoverControl = control;
					_hoverNode = node;
					if ( control != null )
					{
						control.mouseEntered( event, node );
					}
				}
				break;
			}

			default:
				break;
		}

		return result;
	}

	/**
	 * Find the control under the mouse among the controls of the content nodes and the plane
	 * controls of the scene: the control with the highest precedence, then the smallest depth,
	 * then the nearest faces of its node.
	 *
	 * @param event Input event.
	 *
	 * @return Control with its content node; {@code null} if no control is under the mouse.
	 */
	@Nullable
	private Target getControlUnderMouse( @NotNull final ControlInputEvent event )
	{
		final Scene scene = _view.getScene();
		final List<ContentNode> nodes = scene.getContentNodes();
		final List<ScenePlaneControl> planeControls = scene.getPlaneControls();

		Target result = null;
		if ( !planeControls.isEmpty() || nodes.stream().anyMatch( node -> node.getControl() != null ) )
		{
			final Ray3D pointerRay = event.getPointerRay();
			final Map<Object, Double> hitDistances = new HashMap<>();
			for ( final Face3DIntersection intersection : event.getIntersections() )
			{
				hitDistances.putIfAbsent( intersection.getObjectID(), intersection.getIntersectionPoint().distanceTo( pointerRay.getOrigin() ) );
			}

			int bestPrecedence = 0;
			double bestDepth = 0.0;
			double bestHit = 0.0;
			for ( final ContentNode node : nodes )
			{
				final ContentNodeControl control = node.getControl();
				if ( control != null )
				{
					final Double depth = control.getDepth( pointerRay );
					final Double hit = hitDistances.get( node.getID() );
					if ( ( depth != null ) && ( !depth.isInfinite() || ( hit != null ) ) )
					{
						final int precedence = control.getPrecedence();
						final double hitDistance = ( hit != null ) ? hit : Double.POSITIVE_INFINITY;
						if ( ( result == null ) || ( precedence > bestPrecedence ) ||
						     ( ( precedence == bestPrecedence ) && ( ( depth < bestDepth ) || ( ( depth == bestDepth ) && ( hitDistance < bestHit ) ) ) ) )
						{
							result = new Target( control, node );
							bestPrecedence = precedence;
							bestDepth = depth;
							bestHit = hitDistance;
						}
					}
				}
			}

			for ( final ScenePlaneControl planeControl : planeControls )
			{
				final Double depth = planeControl.getDepth( pointerRay );
				if ( ( depth != null ) && !depth.isInfinite() )
				{
					final int precedence = planeControl.getPrecedence();
					if ( ( result == null ) || ( precedence > bestPrecedence ) || ( ( precedence == bestPrecedence ) && ( depth < bestDepth ) ) )
					{
						result = new Target( _planeControlAdapters.computeIfAbsent( planeControl, PlaneControlAdapter::new ), null );
						bestPrecedence = precedence;
						bestDepth = depth;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Control under the mouse, with its content node.
	 */
	private static class Target
	{
		/**
		 * Control.
		 */
		@NotNull
		final ContentNodeControl _control;

		/**
		 * Content node of the control; {@code null} for a plane control of the scene.
		 */
		@Nullable
		final ContentNode _node;

		/**
		 * Create target.
		 *
		 * @param control Control.
		 * @param node    Content node of the control; {@code null} for a plane control.
		 */
		Target( @NotNull final ContentNodeControl control, @Nullable final ContentNode node )
		{
			_control = control;
			_node = node;
		}
	}

	/**
	 * Lets a plane control of the scene be handled like a content node control.
	 */
	private static class PlaneControlAdapter
	implements ContentNodeControl
	{
		/**
		 * Plane control.
		 */
		@NotNull
		private final ScenePlaneControl _planeControl;

		/**
		 * Create adapter.
		 *
		 * @param planeControl Plane control.
		 */
		PlaneControlAdapter( @NotNull final ScenePlaneControl planeControl )
		{
			_planeControl = planeControl;
		}

		@Override
		public int getPrecedence()
		{
			return _planeControl.getPrecedence();
		}

		@Override
		public Double getDepth( final Ray3D pointerRay )
		{
			return _planeControl.getDepth( pointerRay );
		}

		@Override
		public void mouseMoved( final ControlInputEvent event, final ContentNode contentNode )
		{
			_planeControl.mouseMoved( event );
		}

		@Override
		public boolean mousePressed( final ControlInputEvent event, final ContentNode contentNode )
		{
			return _planeControl.mousePressed( event );
		}

		@Override
		public boolean mouseDragged( final ControlInputEvent event, final ContentNode contentNode )
		{
			return _planeControl.mouseDragged( event );
		}

		@Override
		public void mouseReleased( final ControlInputEvent event, final ContentNode contentNode )
		{
			_planeControl.mouseReleased( event );
		}

		@Override
		public void mouseEntered( final ControlInputEvent event, final ContentNode contentNode )
		{
			_planeControl.mouseMoved( event );
		}

		@Override
		public void mouseExited( final ControlInputEvent event, final ContentNode contentNode )
		{
		}
	}
}
