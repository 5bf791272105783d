package com.zallavo.cabinet.configurator.controls;

import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.rom.DecorPaneel;
import com.zallavo.cabinet.rom.KastDecor;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;

/**
 * Box control delegate for adjusting distance boundaries for product decor panels.
 */
public class DecorPanelBoundaryDelegate
extends AbstractRomObjectBoxControlDelegate
{
	/**
	 * Value of the target field at drag start; the total drag offset is added to it.
	 */
	private double                        _start = 0.0;
	private final FloatValue _targetField;
	private final Vector3D _axis;

	/**
	 * Construct box control delegate for decor panel.
	 *
	 * @param decorPanel      Decor panel object.
	 * @param targetField     Target field in the product decor object.
	 * @param axis            Axis along which dragging changes the field.
	 */
	public DecorPanelBoundaryDelegate( @NotNull final DecorPaneel decorPanel, @NotNull final String targetField, @NotNull final Vector3D axis )
	{
		// Only the decor panel is the selection target, but the field belongs to its parent decor,
		// so dragging changes values shared with that decor.
		super( decorPanel );

		final KastDecor decor = decorPanel.getParent();
		// The field is looked up by name once; the cast assumes it holds a floating point value.
		_targetField = (FloatValue)decor.getField( targetField );
		_axis = axis;
	}

	@Override
	protected void mouseDragStarted( @NotNull ControlInputEvent event, @NotNull ContentNode node )
	{
		_start = _targetField.get();
	}

	@Override
	protected void mouseDragUpdate( @NotNull final ControlInputEvent event, @NotNull final ContentNode node, @NotNull final Vector3D offset )
	{
		// Only the component of the drag along the axis counts. For example, an offset of (30, 5,
		// 0) on the negative X axis gives 100 − 30 = 70 from a start of 100.
		_targetField.set( _start + Vector3D.dot( offset, _axis ) );
	}

	@Override
	protected void mouseDragFinished( @NotNull ControlInputEvent event, @NotNull ContentNode node )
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
