/*
 * Adapts box-control mouse events for a boxed accessory to a BoxedAccessoireUI. Press, drag and
 * release are passed straight to the UI, which receives only the event; the scene node and the
 * drag offset are dropped.
 */
package com.zallavo.cabinet.configurator.controls;

import ab.j3d.Vector3D;
import ab.j3d.control.AbstractBoxControlDelegate;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.configurator.BoxedAccessoireUI;

import org.jetbrains.annotations.NotNull;

/**
 * Box controller delegate for boxed hardware application UI.
 */
public class BoxedAccesoireUIDelegate
extends AbstractBoxControlDelegate
{
	/**
	 * User interface element for editing boxed accessory.
	 */
	@NotNull
	private final BoxedAccessoireUI _ui;

	public BoxedAccesoireUIDelegate( @NotNull final BoxedAccessoireUI ui )
	{
		_ui = ui;
	}

	/**
	 * No drag state is kept here, so press, drag and release reach the UI in the order the control
	 * delivers them.
	 */
	@Override
	public void mousePressed( @NotNull final ControlInputEvent event, @NotNull final ContentNode node )
	{
		_ui.mousePressed( event );
	}

	@Override
	public void mouseDragged( @NotNull final ControlInputEvent event, @NotNull final ContentNode node, @NotNull final Vector3D offset )
	{
		_ui.mouseDragged( event );
	}

	@Override
	public void mouseReleased( @NotNull final ControlInputEvent event, @NotNull final ContentNode node )
	{
		_ui.mouseReleased( event );
	}
}
