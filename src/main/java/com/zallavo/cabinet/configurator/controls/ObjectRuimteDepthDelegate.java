package com.zallavo.cabinet.configurator.controls;

import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

/**
 * This is used to control the depth of an {@link ObjectRuimte}.
 *
 */
public class ObjectRuimteDepthDelegate
extends AbstractRomObjectBoxControlDelegate
{
	/**
	 * Start of drag operation.
	 */
	private double _start = 0;

	/**
	 * Constructed control moves the end of the ObjectRuimte towards the front of
	 * the cabinet, when this is set to <code>false</code> it moves the end
	 * towards the rear instead.
	 */
	private final boolean _front;

	/**
	 * Construct new delegate.
	 *
	 * @param   target Controlled object, should be an instance of
	 *                 {@link ObjectRuimte}.
	 * @param   front  Move constructed control towards front of the
	 *                 cabinet. When false it sets moves towards the rear instead.
	 */
	public ObjectRuimteDepthDelegate( final ObjectRuimte target, final boolean front )
	{
		super( target );

		this._front = front;

	}

	/**
	 * Called when mouse drag operation has just been started.
	 *
	 * @param   event    The {@link ControlInputEvent} that has triggered this
	 *                   function.
	 * @param   element  Scene node that initiated the drag.
	 */
	@Override
	protected void mouseDragStarted( final ControlInputEvent event, final ContentNode element )
	{
		final ObjectRuimte target = (ObjectRuimte)this._object;
		final RomModel<?> model = target.getROM();
		// Dragging selects the space, so isEnabled stays true for the rest of the drag.
		model.setSelection( target );

		// The stored start is the distance on the side this control moves; the other distance is
		// read fresh on each update.
		this._start = ( this._front )? target.getAfstandVoor() : target.getAfstandAchter();
	}

	/**
	 * Called when mouse is dragged.
	 *
	 * @param   event   The {@link ControlInputEvent} that has triggered this
	 *                  function.
	 * @param   origin  Element that initiated the drag.
	 * @param   offset   Current mouse drag offset.
	 */
	@Override
	public void mouseDragUpdate( final ControlInputEvent event, final ContentNode origin, final Vector3D offset )
	{
		final ObjectRuimte target = (ObjectRuimte)this._object;
		double afstandVoor = target.getAfstandVoor();
		double afstandAchter = target.getAfstandAchter();

		final VerdeelRuimte verdeelRuimte = target.getParent();
		final RuimteGrens grens = verdeelRuimte.getGrens();

		// Grootte begins as the full depth of the parent boundary and becomes the space left after
		// both distances are subtracted.
		double grootte = grens.getAchter() - grens.getVoor();

		// The axis of the drag depends on the orientation of the space.
		double delta = target.isHorizontaal() ? offset.y : offset.x;

		if ( this._front )
		{
			afstandVoor = this._start + delta;
		}
		else
		{
			// A rear control moves the other way, so the delta is subtracted.
			afstandAchter = this._start - delta;
		}

		grootte = grootte - afstandVoor - afstandAchter;

		// Keeps at least 50 of depth. The moved distance is recomputed so that the two distances
		// plus 50 fill the boundary, e.g. depth 600 and achter 100 give voor 450.
		if ( grootte < 50 )
		{
			grootte = 50;
			if ( this._front )
			{
				afstandVoor  = grens.getAchter() - grens.getVoor() - afstandAchter - grootte;
			}
			else
			{
				afstandAchter  = grens.getAchter() - grens.getVoor() - afstandVoor - grootte;
			}
		}

		if ( target.isHorizontaal() )
		{
			if ( this._front )
			{
				// Horizontal spaces may have negative distances, but no lower than minus the depth
				// still left after the opposite distance.
				afstandVoor = Math.max( afstandVoor, -( grens.getAchter() - grens.getVoor() - afstandAchter  ) );
			}
			else
			{
				afstandAchter = Math.max( afstandAchter, -( grens.getAchter() - grens.getVoor() - afstandVoor  ) );
			}
		}
		else
		{
			// Vertical spaces never get a negative distance.
			afstandAchter = Math.max( afstandAchter, 0 ); // this shouldn't fail but just in case
			afstandVoor = Math.max( afstandVoor, 0 ); // this shouldn't fail but just in case
		}

		// Only the distance on the dragged side is written back; the other side keeps its value.
		if ( this._front )
		{
			target.setAfstandVoor( afstandVoor );
		}
		else
		{
			target.setAfstandAchter( afstandAchter );
		}
	}

	/**
	 * Called when drag operation has finished.
	 *
	 * @param   event    The {@link ControlInputEvent} that has triggered this
	 *                   function.
	 * @param   element  Scene node that initiated the drag.
	 */
	@Override
	protected void mouseDragFinished( final ControlInputEvent event, final ContentNode element )
	{
	}

	/**
	 * @return Should return whether or not the decorated controls should be enabled.
	 */
	@Override
	public boolean isEnabled()
	{
		final RomObject object = this._object;
		final RomModel<?> model = object.getROM();
		// Depth controls respond only while the space is selected.
		return model.isSelected( object );
	}

}
