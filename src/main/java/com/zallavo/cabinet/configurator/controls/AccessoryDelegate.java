/*
 * Lets the user drag an accessory across its panel side in the 3D view. A drag start records the
 * accessory's horizontal and vertical offsets. Each update maps the drag offset from the
 * accessory's frame into the plane of the panel side and writes the clamped new offsets, and the
 * finish step does nothing. The delegate only responds while the accessory is selected in its
 * model.
 */
package com.zallavo.cabinet.configurator.controls;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.cabinet.rom.Accessoire;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;

public class AccessoryDelegate
extends AbstractRomObjectBoxControlDelegate
{
	/**
	 * Offsets captured at drag start. Each update adds the drag offset to these, never to the
	 * current values, so repeated updates during one drag do not accumulate.
	 */
	private double                        _startX = 0;
	private double                        _startY = 0;

	public AccessoryDelegate( @NotNull final Accessoire object )
	{
		super( object );
	}

	@Override
	protected void mouseDragStarted( @NotNull final ControlInputEvent event, @NotNull final ContentNode node )
	{
		final Accessoire accessory = (Accessoire)_object;

		_startX = accessory.getHorizontalOffset();
		_startY = accessory.getVerticalOffset();
	}

	@Override
	protected void mouseDragUpdate( @NotNull final ControlInputEvent event, @NotNull final ContentNode node, @NotNull final Vector3D offset )
	{
		final Accessoire             accessory       = (Accessoire)_object;
		final Matrix3D               accessoryToProduct = accessory.getP2p();
		// The offset is a direction, so only rotations are applied. The accessory's P2p takes it
		// from the accessory frame to the product, the inverse of the panel's P2p takes it back
		// into the panel, and the side transform takes it into the side's frame, whose x and y
		// become the two offsets.
		final Vector3D               offsetWCS = accessoryToProduct.rotate( offset );
		final Paneel                 panel     = accessory.getParent();
		final Matrix3D               panelToProduct  = panel.getP2p();
		final Vector3D               offsetPCS = panelToProduct.inverseRotate( offsetWCS );
		final Matrix3D               sideToPanel = panel.getSideTransform( accessory.getSide() );
		final Vector3D               offsetSide = sideToPanel.inverseRotate( offsetPCS );

		double offsetX = offsetSide.x;
		double offsetY = offsetSide.y;

		final PanelHardwareApplication.HorizontalOrigin horizontalOrigin = accessory.getHorizontalOrigin();
		// Offsets measured from an EAST or NORTH origin grow the other way, so that axis is
		// negated. For example, start X 100, side x +30 and an EAST origin give 100 - 30 = 70
		// before clamping.
		if ( horizontalOrigin == PanelHardwareApplication.HorizontalOrigin.EAST )
		{
			offsetX = -offsetX;
		}

		final PanelHardwareApplication.VerticalOrigin verticalOrigin = accessory.getVerticalOrigin();
		if ( verticalOrigin == PanelHardwareApplication.VerticalOrigin.NORTH )
		{
			offsetY = -offsetY;
		}

		final double minX = accessory.getMinimumHorizontalOffset();
		final double maxX = accessory.getMaximumHorizontalOffset();
		offsetX = MathTools.clamp( _startX + offsetX, minX, maxX );

		final double minY = accessory.getMinimumVerticalOffset();
		final double maxY = accessory.getMaximumVerticalOffset();
		offsetY = MathTools.clamp( _startY + offsetY, minY, maxY );

		accessory.setHorizontalOffset( offsetX );
		accessory.setVerticalOffset( offsetY );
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
