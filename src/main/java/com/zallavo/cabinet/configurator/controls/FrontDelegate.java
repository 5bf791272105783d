package com.zallavo.cabinet.configurator.controls;

import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.configurator.FrontController;
import com.zallavo.cabinet.configurator.PlanController;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

/**
 * This is used to control a front.
 *
 */
public class FrontDelegate
extends AbstractRomObjectBoxControlDelegate
{
	/**
	 * Controller that moves fronts.
	 */
	private final FrontController _controller = new FrontController();

	/**
	 * Construct new delegate.
	 *
	 * @param   front       Controlled rom object, should be an instance of
	 *                      {@link FrontObject}.
	 * @param   dragType    Drag operation to perform.
	 */
	public FrontDelegate( final FrontObject front, final PlanController.DragType dragType )
	{
		super( front );
		// The drag type is fixed for the life of this delegate; every drag on this front uses the
		// same operation.
		this._controller.setOperation( dragType );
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
		// The controller records the front's state at drag start; dragTo interprets later motions
		// relative to it.
		this._controller.dragStart( this._object );
	}

	/**
	 * Called when mouse is dragged.
	 *
	 * @param event  ControlInputEvent that triggered this method.
	 * @param node   ContentNode that triggered this method.
	 * @param motion Current mouse drag offset.
	 */
	@Override
	protected void mouseDragUpdate( final ControlInputEvent event, final ContentNode node, final Vector3D motion )
	{
		// Motion is the total offset since the drag began, not the step since the last update.
		this._controller.dragTo( motion );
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
		// do nothing
	}

	/**
	 * @return Should return whether or not the decorated controls should be enabled.
	 */
	@Override
	public boolean isEnabled()
	{
		final RomObject object = this._object;
		final RomModel<?> model = object.getROM();
		// Front controls are active only while the front is selected.
		return model.isSelected( object );
	}
}
