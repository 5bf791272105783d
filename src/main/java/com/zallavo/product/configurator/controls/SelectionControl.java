/*
 * Turns mouse clicks on a content node into selection changes on a ROM model for one object. Only
 * a release without a drag changes anything, and all other mouse callbacks do nothing or return
 * fixed values.
 */
package com.zallavo.product.configurator.controls;

import ab.j3d.control.ControlInputEvent;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.view.control.planar.ContentNodeControl;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

public class SelectionControl
implements ContentNodeControl
{
	private final RomModel<?> _model;

	private final RomObject _object;

	public SelectionControl( final RomObject object )
	{
		// The model is taken from the object itself, so this form only suits objects whose
		// getROM() is the model to change.
		this( object.getROM(), object );
	}

	public SelectionControl( final RomModel<?> model, final RomObject object )
	{
		_model = model;
		_object = object;
	}

	@Override
	public int getPrecedence()
	{
		return 0;
	}

	@Override
	public Double getDepth( final Ray3D pointerRay )
	{
		return Double.POSITIVE_INFINITY;
	}

	@Override
	public void mouseMoved( final ControlInputEvent event, final ContentNode contentNode )
	{
	}

	@Override
	public boolean mousePressed( final ControlInputEvent event, final ContentNode contentNode )
	{
		// Every press is answered with true, whatever the event or node, and does not touch the
		// selection.
		return true;
	}

	@Override
	public boolean mouseDragged( final ControlInputEvent event, final ContentNode contentNode )
	{
		return false;
	}

	@Override
	public void mouseReleased( final ControlInputEvent event, final ContentNode contentNode )
	{
		// A release that ended a drag leaves the selection alone, so dragging over the node never
		// selects it.
		if ( !event.wasDragged() )
		{
			final RomModel<?> model = _model;

			// With Ctrl held, the object's membership is toggled: a second Ctrl-click on a
			// selected object removes it again.
			if ( event.isControlDown() )
			{
				if ( model.isSelected( _object ) )
					model.removeFromSelection( _object );
				else
					model.addToSelection( _object );
			}
			else
			{
				// A plain click replaces the whole selection with just this object.
				model.setSelection( _object );
			}
		}
	}

	@Override
	public void mouseEntered( final ControlInputEvent event, final ContentNode contentNode )
	{
	}

	@Override
	public void mouseExited( final ControlInputEvent event, final ContentNode contentNode )
	{
	}

}
