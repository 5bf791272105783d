/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.control;

import java.util.ArrayList;
import java.util.List;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.GeometryTools;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Scene;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Control that drags content nodes with the left mouse button. A press on a node asks each
 * {@link Dragger} in turn for a drag plane; the first that gives one gets the movement of the
 * pointer in that plane until the button is released.
 */
public class DragControl
extends MouseControl
{
	/**
	 * Drags content nodes of some kind.
	 */
	public interface Dragger
	{
		/**
		 * Start dragging a node.
		 *
		 * @param event        Press event.
		 * @param node         Content node under the pointer.
		 * @param pointerRay   Pointer ray in scene coordinates.
		 * @param intersection Face of the node under the pointer.
		 *
		 * @return Drag plane (transform from plane to scene coordinates; the plane's origin is the
		 *         drag start); {@code null} to not drag this node.
		 */
		@Nullable
		Matrix3D dragStart( ControlInputEvent event, ContentNode node, Ray3D pointerRay, Face3DIntersection intersection );

		/**
		 * Drag to a new position.
		 *
		 * @param event      Drag event.
		 * @param node       Dragged node.
		 * @param planeDelta Movement since the start in drag plane coordinates.
		 */
		void dragTo( ControlInputEvent event, ContentNode node, Vector3D planeDelta );

		/**
		 * End dragging.
		 *
		 * @param event Last event of the drag.
		 * @param node  Dragged node.
		 */
		void dragEnd( ControlInputEvent event, ContentNode node );
	}

	/**
	 * Draggers, asked in order.
	 */
	private final List<Dragger> _draggers = new ArrayList<>();

	/**
	 * Dragger of the current drag; {@code null} if not dragging.
	 */
	@Nullable
	private Dragger _activeDragger = null;

	/**
	 * Node being dragged.
	 */
	@Nullable
	private ContentNode _dragNode = null;

	/**
	 * Drag plane (plane to scene coordinates).
	 */
	@Nullable
	private Matrix3D _dragPlane = null;

	/**
	 * Last event of the current drag.
	 */
	@Nullable
	private ControlInputEvent _lastEvent = null;

	/**
	 * Get a drag plane through a point, with the orientation of the XY plane of a transform.
	 *
	 * @param plane2wcs  Transform whose XY plane gives the orientation.
	 * @param pointerRay Pointer ray.
	 * @param point      Point the plane goes through (the drag start).
	 *
	 * @return Drag plane (plane to scene transform, origin at {@code point}); {@code null} if the
	 *         pointer ray runs (nearly) parallel to the plane.
	 */
	@Nullable
	public static Matrix3D getDragPlane( @NotNull final Matrix3D plane2wcs, @NotNull final Ray3D pointerRay, @NotNull final Vector3D point )
	{
		final Vector3D normal = new Vector3D( plane2wcs.xz, plane2wcs.yz, plane2wcs.zz ).normalize();
		final double cosine = Vector3D.dot( normal, pointerRay.getDirection() );
		return ( Math.abs( cosine ) < 0.01 ) ? null : plane2wcs.setTranslation( point );
	}

	/**
	 * Add dragger.
	 *
	 * @param dragger Dragger.
	 */
	public void addDragger( @NotNull final Dragger dragger )
	{
		_draggers.add( dragger );
	}

	@Override
	public void mousePressed( final ControlInputEvent event )
	{
		if ( ( _activeDragger == null ) && event.isMouseButton1Down() )
		{
			final Scene scene = event.getSource().getView().getScene();
			final List<Face3DIntersection> intersections = event.getIntersections();
			if ( !intersections.isEmpty() )
			{
				final Face3DIntersection intersection = intersections.get( 0 );
				final ContentNode node = scene.getContentNode( intersection.getObjectID() );
				if ( node != null )
				{
					for ( final Dragger dragger : _draggers )
					{
						final Matrix3D dragPlane = dragger.dragStart( event, node, event.getPointerRay(), intersection );
						if ( dragPlane != null )
						{
							_activeDragger = dragger;
							_dragNode = node;
							_dragPlane = dragPlane;
							_lastEvent = event;
							startCapture( event );
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void mouseDragged( final ControlInputEvent event )
	{
		final Dragger dragger = _activeDragger;
		final Matrix3D dragPlane = _dragPlane;
		if ( ( dragger != null ) && ( dragPlane != null ) )
		{
			_lastEvent = event;
			final Vector3D point = GeometryTools.getIntersectionBetweenRayAndPlane( dragPlane, true, event.getPointerRay() );
			if ( point != null )
			{
				dragger.dragTo( event, _dragNode, dragPlane.inverseTransform( point ) );
			}
		}
	}

	@Override
	public void mouseReleased( final ControlInputEvent event )
	{
		if ( !event.isMouseButtonDown() )
		{
			_lastEvent = event;
			dragStop();
		}
	}

	/**
	 * End the current drag, if any.
	 */
	public void dragStop()
	{
		final Dragger dragger = _activeDragger;
		if ( dragger != null )
		{
			_activeDragger = null;
			_dragPlane = null;
			final ContentNode node = _dragNode;
			_dragNode = null;
			dragger.dragEnd( _lastEvent, node );
		}
	}
}
