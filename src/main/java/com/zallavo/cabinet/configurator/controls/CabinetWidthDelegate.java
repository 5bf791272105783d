/*
 * Resizes a cabinet's width by dragging a side. The width at drag start is stored, and each update
 * sets the width to that start plus the x drag offset. It only responds while the cabinet is
 * selected.
 */
package com.zallavo.cabinet.configurator.controls;

import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;

public class CabinetWidthDelegate
extends AbstractRomObjectBoxControlDelegate
{
	private double _start = 0.0;
	private final boolean _left;

	public CabinetWidthDelegate( @NotNull final Kast cabinet, final boolean left )
	{
		super( cabinet );

		_left = left;
	}

	@Override
	protected void mouseDragStarted( @NotNull final ControlInputEvent event, @NotNull final ContentNode node )
	{
		final Kast cabinet = (Kast)_object;
		_start = cabinet.getBreedte();
	}

	@Override
	protected void mouseDragUpdate( @NotNull final ControlInputEvent event, @NotNull final ContentNode node, @NotNull final Vector3D offset )
	{
		final Kast cabinet = (Kast)_object;
		// For the left handle x is negated, so dragging outward widens the cabinet. For example,
		// start 600, left handle and offset.x -50 give 650, and a drag of +50 on the right handle
		// also gives 650.
		final double heightOffset = _left ? -offset.x : offset.x;
		cabinet.setBreedte( _start + heightOffset );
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
