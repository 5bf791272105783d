package com.zallavo.cabinet.configurator.controls;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.rom.IntegratedSlidingDoorPanel;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;

/**
 * This is used to control integrated sliding door opening.
 *
 */
public class IntegratedSlidingDoorOpeningDelegate
extends AbstractRomObjectBoxControlDelegate
{
	/**
	 * Opening at start of drag operation.
	 */
	private double _start = 0;

	/**
	 * Construct new delegate.
	 *
	 * @param   panel  Controlled rom object, should be an instance of
	 *                  {@link IntegratedSlidingDoorPanel}.
	 */
	public IntegratedSlidingDoorOpeningDelegate( final IntegratedSlidingDoorPanel panel )
	{
		super( panel );
	}

	/**
	 * Called when mouse drag operation has just been started.
	 *
	 * @param   event    The {@link ControlInputEvent} that has triggered this function.
	 * @param   element  Scene node that initiated the drag.
	 */
	@Override
	protected void mouseDragStarted( final ControlInputEvent event, final ContentNode element )
	{
		final IntegratedSlidingDoorPanel panel = (IntegratedSlidingDoorPanel)this._object;
		// The opening at drag start is the base that the relative offset is added to.
		this._start = panel.getOpening();
	}

	/**
	 * Called when mouse is dragged.
	 *
	 * @param   event   The {@link ControlInputEvent} that has triggered this function.
	 * @param   origin  Element that initiated the drag.
	 * @param   offset   Current mouse drag offset.
	 */
	@Override
	protected void mouseDragUpdate( final ControlInputEvent event, final ContentNode origin, final Vector3D offset )
	{
		final IntegratedSlidingDoorPanel panel = (IntegratedSlidingDoorPanel)this._object;
		// Positive x widens the opening. The result stays between the panel's minimum and maximum,
		// e.g. start 200, offset.x 500, maximum 600 gives 600.
		panel.setOpening( MathTools.clamp( this._start + offset.x, panel.getMinimumOpening(), panel.getMaximumOpening() ) );
	}

	/**
	 * Called when drag operation has finished.
	 *
	 * @param   event    The {@link ControlInputEvent} that has triggered this function.
	 * @param   element  Scene node that initiated the drag.
	 */
	@Override
	protected void mouseDragFinished( final ControlInputEvent event, final ContentNode element )
	{
		// do nothing
	}
}
