package com.zallavo.cabinet.configurator.controls;

import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.model.Face3DIntersection;

import com.rentario.rom.RomModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Selects the root object of a ROM model when the primary mouse button is
 * pressed on empty space.
 *
 */
public class SelectRootObjectControl
extends MouseControl
{
	/**
	 * The ROM model to set the root object selection for.
	 */
	@NotNull
	private final RomModel<?> _model;

	/**
	 * Construct new controller.
	 *
	 * @param   model   The {@link RomModel} to deselect selected objects for.
	 */
	public SelectRootObjectControl( @NotNull final RomModel<?> model )
	{
		this._model = model;
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 *
	 * @param   event   The {@link ControlInputEvent} which represents the
	 *                  input operation performed by the user.
	 */
	@Override
	public void mousePressed( final ControlInputEvent event )
	{
		if ( event.isMouseButton1Down() )
		{
			final List<Face3DIntersection> intersections = event.getIntersections();
			// Only a press that hits no face counts as a press on empty space.
			if ( intersections.isEmpty() )
			{
				// Selects the root object rather than clearing the selection.
				this._model.setSelection( this._model.getRootObject() );
			}
		}
		// The base handler runs for every press, whether or not the selection changed.
		super.mousePressed( event );
	}
}
