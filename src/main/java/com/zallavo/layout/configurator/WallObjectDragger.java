/*
 * Moves a wall object across its wall area while it is dragged. dragStart accepts only objects
 * that can move in X or Y, builds a drag plane aligned with the area, stores the object's start
 * position in _initialStart, selects it and opens a DRAG transaction. dragTo reads _initialStart,
 * so it relies on dragStart having run first. It clamps each new position to the wall and undoes a
 * step that causes an overlap. dragEnd commits the transaction and selects the object.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.DragControl;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;

import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.zallavo.layout.rom.WallObject;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

/**
 * This {@link DragControl.Dragger} implementation allows dragging of WallObjects.
 */
public class WallObjectDragger
implements DragControl.Dragger
{
	/**
	 * Position of WallObject when the the dragging started.
	 */
	protected Vector3D _initialStart = null;

	/**
	 * End position of WallObject when the the dragging started.
	 */
	protected Vector3D _initialEnd = null;

	@Override
	public Matrix3D dragStart( final ControlInputEvent event, final ContentNode node, final Ray3D pointerRay, final Face3DIntersection intersection )
	{
		Matrix3D result;

		if ( node.getID() instanceof WallObject )
		{
			WallObject wallObject = (WallObject)node.getID();

			if ( wallObject.isModifiableX() || wallObject.isModifiableY() )
			{
				WallArea area = wallObject.getParent();
				Matrix3D area2wall = area.getArea2wall();
				Wall wall = area.getParent();
				Matrix3D wall2floor = wall.getElement2area();
				// Composing area-to-wall with wall-to-floor puts the drag plane in the area's own
				// plane, so planeDelta x and y are area coordinates.
				Matrix3D area2floor = area2wall.multiply( wall2floor );

				result = DragControl.getDragPlane( area2floor, pointerRay, intersection.getIntersectionPoint() );
				// When no plane is found, no state is stored, no transaction starts and the object
				// is not dragged.
				if ( result != null )
				{
					_initialStart = new Vector3D( wallObject.getX(), wallObject.getY(), wallObject.getZ() );
					RomModel<?> model = wallObject.getROM();
					model.setSelection( wallObject );
					model.startTransaction( RomTransaction.Type.DRAG, "wallObject" );
				}
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	public void dragTo( final ControlInputEvent event, final ContentNode node, final Vector3D planeDelta )
	{
		WallObject wallObject = (WallObject)node.getID();
		WallArea wallArea = wallObject.getParent();
		Wall wall = wallArea.getParent();

		double wallLength = wall.getLength();
		double wallHeight = wall.getHeight();

		// Saved so that an overlap rejects only this step and goes back to the last accepted
		// position, not the position at drag start.
		Vector3D oldPosition = new Vector3D( wallObject.getX(), wallObject.getY(), wallObject.getZ() );

		if ( wallObject.isModifiableX() )
		{
			// Keeps the object on the wall. With length 300, dx 90, start x 200 and delta 50,
			// min(250, 210) gives 210; a result below zero becomes 0.
			wallObject.setX( Math.max( 0.0, Math.min( _initialStart.x + planeDelta.x, wallLength - wallObject.getDx() )));
		}

		if ( wallObject.isModifiableY() )
		{
			wallObject.setY( Math.max( 0.0, Math.min( _initialStart.y + planeDelta.y, wallHeight - wallObject.getDy() )));
		}

		boolean result = true;
		try
		{
			wallObject.check_objectOverlap();
		}
		catch ( RomException exception )
		{
			result = false;
		}

		if ( !result )
		{
			wallObject.setX( oldPosition.x );
			wallObject.setY( oldPosition.y );
		}

		RomModel<?> model = wallObject.getROM();
		// Fires on every step, even when the move was undone.
		model.firePropertyChange();
	}

	@Override
	public void dragEnd( final ControlInputEvent event, final ContentNode node )
	{
		WallObject wallObject = (WallObject)node.getID();
		RomModel<?> model = wallObject.getROM();
		model.commitAndSelect( wallObject );
	}
}
