/*
 * Resizes a cabinet's height by dragging a box face. The height at drag start is stored, and each
 * update sets the height to that start plus the vertical drag offset. It only responds while the
 * cabinet is selected.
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

public class CabinetHeightDelegate
extends AbstractRomObjectBoxControlDelegate
{
	private double                        _start = 0.0;
	private final boolean                 _bottom;

	public CabinetHeightDelegate( @NotNull final Kast cabinet, final boolean bottom )
	{
		super( cabinet );

		_bottom = bottom;
	}

	@Override
	protected void mouseDragStarted( @NotNull final ControlInputEvent event, @NotNull final ContentNode node )
	{
		final Kast cabinet = (Kast)_object;
		_start = cabinet.getHoogte();
	}

	@Override
	protected void mouseDragUpdate( @NotNull final ControlInputEvent event, @NotNull final ContentNode node, @NotNull final Vector3D offset )
	{
		final Kast cabinet = (Kast)_object;
		// On the bottom handle a downward drag must grow the cabinet, so z is negated. For
		// example, start 720, bottom handle and offset.z -30 give 720 + 30 = 750.
		final double heightOffset = _bottom ? -offset.z : offset.z;
		cabinet.setHoogte( _start + heightOffset );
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
