package com.zallavo.layout.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.DragControl;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Wall;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

/**
 * This {@link DragControl.Dragger} implementation allows dragging of walls.
 */
public class WallDragger
implements DragControl.Dragger
{
	/**
	 * Position of the start point of the wall when the the dragging started.
	 */
	protected Vector3D _initialStart = null;

	/**
	 * Position of the end point of the wall when the the dragging started.
	 */
	protected Vector3D _initialEnd = null;

	/**
	 * Initial rotation of the wall when the the dragging started.
	 */
	protected Vector3D _initalRotation = null;

	/**
	 * Is dragging enabled? This field indicates whether events from the drag
	 * control should be handled.
	 */
	private boolean _enabled = true;

	/**
	 * Is dragging allowed from perspective views? This field indicates whether
	 * a perspective view can be used to drag the wall. Disabled by default.
	 */
	private boolean _allowFromPerspective = false;

	/**
	 * Check if control is currently enabled.
	 *
	 * @return <code>true</code> when the control is currently enabled.
	 */
	public boolean isEnabled()
	{
		return _enabled;
	}

	/**
	 * Enable or disable this control.
	 *
	 * @param enabled New 'enabled' status.
	 */
	public void setEnabled( final boolean enabled )
	{
		_enabled = enabled;
	}

	/**
	 * Check if dragging allowed in perspective views.
	 *
	 * @return <code>true</code> when dragging is also allowed in perspective views.
	 */
	public boolean isAllowFromPerspective()
	{
		return _allowFromPerspective;
	}

	/**
	 * Set if dragging allowed in perspective views.
	 *
	 * @param allowFromPerspective New 'perspective' status.
	 */
	public void setAllowFromPerspective( final boolean allowFromPerspective )
	{
		_allowFromPerspective = allowFromPerspective;
	}

	/**
	 * Check if control can is currently enabled for a particular event.
	 *
	 * @param event Event for which to check.
	 *
	 * @return <code>true</code> when the control can respond to the event.
	 */
	private boolean isEnabled( final ControlInputEvent event )
	{
		// With perspective dragging disallowed, an event from a perspective view is refused even
		// while the control is enabled.
		boolean result = isEnabled();

		if ( result && ( ! isAllowFromPerspective() ) )
		{
			final ViewControlInput source = event.getSource();
			final View3D view = source.getView();
			result = ( view.getProjectionPolicy() != ProjectionPolicy.PERSPECTIVE );
		}

		return result;
	}

	/**
	 * Start of a dragging operation. When no plane is returned, the draggable
	 * is not dragged.
	 *
	 * @param event        Control input even that started this dragging operation.
	 * @param node         The content node on which the drag started.
	 * @param pointerRay   The {@link Ray3D} representing the pointer's view of the world.
	 * @param intersection The intersection of the {@code pointerRay} and the {@code node} on which the drag started.
	 *
	 * @return The plane in which dragging coordinates are reported.
	 */
	@Override
	public Matrix3D dragStart( final ControlInputEvent event, final ContentNode node, final Ray3D pointerRay, final Face3DIntersection intersection )
	{
		Matrix3D result;

		if ( isEnabled( event ) && ( node.getID() instanceof Wall ) )
		{
			// The drag plane goes through the picked point using the identity transform, so the
			// wall moves in the world plane through that point.
			result = DragControl.getDragPlane( Matrix3D.IDENTITY, pointerRay, intersection.getIntersectionPoint() );
			// A null plane means no drag starts, so no state is recorded and no transaction is
			// opened.
			if ( result != null )
			{
				Wall wall = (Wall)node.getID();
				_initialStart = wall.getStart();
				_initialEnd = wall.getEnd();
				// The rotation field is cleared but never set or read in this class.
				_initalRotation = null;
				RomModel<?> model = wall.getROM();
				model.setSelection( wall );
				// The DRAG transaction opened here is committed in dragEnd.
				model.startTransaction( RomTransaction.Type.DRAG, "wall" );
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * This method is called while the object is being dragged.
	 *
	 * @param event        Control input even that initiated this dragging.
	 * @param node         The content node on which the drag started.
	 * @param planeDelta   Vector of dragging movement in drag plane coordinates of
	 *                     the plane set by {@link #dragStart}.
	 */
	@Override
	public void dragTo( final ControlInputEvent event, final ContentNode node, final Vector3D planeDelta )
	{
		Wall wall = (Wall)node.getID();

		// Positions come from the endpoints saved at drag start plus the total delta, so movement
		// does not accumulate per call.
		Vector3D start = _initialStart.plus( planeDelta );
		Vector3D end = _initialEnd.plus( planeDelta );

		// Current endpoints are captured before the loop because the loop also moves this wall,
		// changing what getStart and getEnd return.
		Vector3D currentStart = wall.getStart();
		Vector3D currentEnd = wall.getEnd();

		FloorPlan floorPlan = wall.getParent();
		// Every wall sharing an endpoint, this wall included, gets that endpoint moved, keeping
		// connected walls joined.
		for ( Wall aWall : floorPlan.getWalls() )
		{
			Vector3D aStart = aWall.getStart();
			Vector3D aEnd = aWall.getEnd();

			// Start and end are checked separately, so a wall touching both endpoints has both
			// moved; within each check the start match takes precedence.
			if ( currentStart.almostEquals( aStart ) )
			{
				aWall.setStart( start );
			}
			else if ( currentStart.almostEquals( aEnd ) )
			{
				aWall.setEnd( start );
			}

			if ( currentEnd.almostEquals( aStart ) )
			{
				aWall.setStart( end );
			}
			else if ( currentEnd.almostEquals( aEnd ) )
			{
				aWall.setEnd( end );
			}
		}

		RomModel<?> model = wall.getROM();
		// Listeners are notified once after all walls have moved.
		model.firePropertyChange();
	}

	/**
	 * End of the dragging operation. During the call of this method, the object is still at
	 * the drop position of the last call to {@link #dragTo}.
	 *
	 * @param event        Control input even that ended this dragging.
	 * @param node         The content node on which the drag started.
	 */
	@Override
	public void dragEnd( final ControlInputEvent event, final ContentNode node )
	{
		Wall wall = (Wall)node.getID();
		RomModel<?> model = wall.getROM();
		// Commits the transaction opened in dragStart and keeps the wall selected.
		model.commitAndSelect( wall );
	}
}
