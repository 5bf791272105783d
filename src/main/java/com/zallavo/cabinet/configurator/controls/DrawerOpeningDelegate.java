package com.zallavo.cabinet.configurator.controls;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

/**
 * This is used to control drawer opening.
 *
 */
public class DrawerOpeningDelegate
extends AbstractRomObjectBoxControlDelegate
{
	/**
	 * Start of drag operation.
	 */
	private double _start = 0;

	/**
	 * Construct new delegate.
	 *
	 * @param   drawer  Controlled rom object, should be an instance of
	 *                  {@link AbstractDrawer}.
	 */
	public DrawerOpeningDelegate( final AbstractDrawer drawer )
	{
		super( drawer );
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
		final AbstractDrawer drawer = (AbstractDrawer)this._object;
		// The drag offset is relative to where the drag began, so the opening at that moment is
		// kept as the base for every update.
		this._start = drawer.getOpenDistance();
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
	protected void mouseDragUpdate( final ControlInputEvent event, final ContentNode origin, final Vector3D offset )
	{
		final AbstractDrawer drawer = (AbstractDrawer)this._object;

		final double maximum = drawer.getMaximumOpenDistance();

		// Dragging along negative y opens the drawer. The result is held within 0 and the drawer's
		// maximum, e.g. start 100, offset.y -50, maximum 120 gives 120 rather than 150.
		final double distance = MathTools.clamp( this._start - offset.y, 0.0, maximum );

		// Each update sets an absolute distance from the saved start, so repeated updates never
		// add up.
		drawer.setOpenDistance( distance );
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
		// The control only responds while its drawer is the selected object in the model.
		return model.isSelected( object );
	}

}
