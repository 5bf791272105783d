package com.zallavo.cabinet.configurator;

import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.model.Face3DIntersection;

import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.Kast;
import com.rentario.rom.RomModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Clicking an empty area of a 3D scene, where no object is hit, will select
 * the cabinet.
 *
 */
public class SelectCabinetControl
extends MouseControl
{
	/**
	 * Controller that provides access to the cabinet.
	 */
	@NotNull
	private final CabinetController _cabinetController;

	/**
	 * Constructor.
	 *
	 * @param   cabinetController       Provides access to cabinet that should be
	 *                                  part of selection.
	 */
	public SelectCabinetControl( @NotNull final CabinetController cabinetController )
	{
		_cabinetController = cabinetController;
	}

	@Override
	public void mousePressed( final ControlInputEvent event )
	{
		if ( event.isMouseButton1Down() )
		{
			final List<Face3DIntersection> faceIntersections = event.getIntersections();
			// Only a click that hits no face selects the cabinet; a click on an object leaves
			// selection to other controls.
			if ( faceIntersections.isEmpty() )
			{
				final Kast cabinet = _cabinetController.getCabinet();
				if ( cabinet != null )
				{
					final RomModel<?> rom = cabinet.getROM();
					rom.setSelection( cabinet );
				}
			}
		}
		// The base handler runs for every press, whether or not the cabinet was selected.
		super.mousePressed( event );
	}
}
