/*
 * Opens or closes a drawer by dragging its front. The open distance at drag start is stored, and
 * each update adds the vertical drag offset, signed by the drawer's isAanVoorkant flag, then
 * clamps the result to the drawer's range. It responds only while the drawer front is selected.
 */
package com.zallavo.cabinet.configurator.controls;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.cabinet.rom.LadeFront;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;

public class DrawerFrontOpeningDelegate
extends AbstractRomObjectBoxControlDelegate
{
	private double _start = 0.0;

	public DrawerFrontOpeningDelegate( @NotNull final LadeFront drawerFront )
	{
		super( drawerFront );
	}

	@Override
	protected void mouseDragStarted( @NotNull final ControlInputEvent event, @NotNull final ContentNode node )
	{
		final LadeFront drawerFront = (LadeFront)_object;
		final AbstractDrawer drawer = drawerFront.getDrawer();
		_start = drawer.getOpenDistance();
	}

	@Override
	protected void mouseDragUpdate( @NotNull final ControlInputEvent event, @NotNull final ContentNode node, @NotNull final Vector3D offset )
	{
		final LadeFront drawerFront = (LadeFront)_object;
		final AbstractDrawer drawer = drawerFront.getDrawer();
		final double maximum = drawer.getMaximumOpenDistance();
		// The result is kept between 0 and the maximum. For example, start 100, maximum 450,
		// isAanVoorkant false and offset.z -400 give 100 + 400 = 500, which is clamped to 450.
		final double newValue = drawer.isAanVoorkant() ? _start + offset.z : _start - offset.z;
		drawer.setOpenDistance( MathTools.clamp( newValue, 0.0d, maximum ) );
	}

	@Override
	protected void mouseDragFinished( @NotNull final ControlInputEvent event, @NotNull final ContentNode node )
	{
	}

	@Override
	public boolean isEnabled()
	{
		final RomObject object = _object;
		final RomModel<?> model = object.getROM();
		return model.isSelected( object );
	}
}
