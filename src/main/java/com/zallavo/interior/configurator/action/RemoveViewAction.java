/*
 * Decides which objects in the interior view can be removed and removes them. isValidTarget
 * accepts object spaces, corner cabinet accessories, boxed accessories, fronts and unlocked corner
 * panel positions. performAction picks a removal path by the target's type and, when asked, wraps
 * the change in a ROM transaction.
 */
package com.zallavo.interior.configurator.action;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.CornerCabinetAccessory;
import com.zallavo.interior.rom.CornerPanelPosition;
import com.zallavo.interior.rom.InteriorController;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public class RemoveViewAction
	extends ViewAction
{
	public RemoveViewAction( final ResourceBundle bundle, final String baseName )
	{
		super( bundle, baseName );
	}

	@Override
	public boolean isValidTarget( @NotNull final Object target )
	{
		final boolean result;
		// Object spaces and corner cabinet accessories are always valid; corner panel positions
		// are valid only while unlocked.
		if ( ( target instanceof ObjectRuimte ) || ( target instanceof CornerCabinetAccessory ) )
			result = true;
		else if ( target instanceof CornerPanelPosition )
			result = !( (CornerPanelPosition)target ).isLocked();
		else
			result = target instanceof BoxedAccessoire || target instanceof FrontObject;

		return result;
	}

	@Override
	public void performAction( @NotNull final Object target, @NotNull final String orientation, @NotNull final Vector3D point, final boolean transaction )
	{
		if ( target instanceof ObjectRuimte )
		{
			InteriorController.removeObject( (ObjectRuimte)target, transaction );
		}
		else if ( target instanceof BoxedAccessoire )
		{
			InteriorController.removeAccessory( (BoxedAccessoire)target, transaction );
		}
		else if ( target instanceof CornerPanelPosition )
		{
			final CornerPanelPosition position = (CornerPanelPosition)target;
			// The lock is checked again here, so a locked position passed straight to
			// performAction is left unchanged.
			if ( !position.isLocked() )
			{
				final RomModel< ? > rom = position.getROM();

				// A transaction is only started when requested, and each start is paired with the
				// commit after the removal.
				if ( transaction )
					rom.startTransaction( RomTransaction.Type.REMOVE, "shelf" );

				position.getParent().removePanel( position );

				if ( transaction )
					rom.commitTransaction();
			}
		}
		else if ( target instanceof CornerCabinetAccessory )
		{
			final CornerCabinetAccessory accessory = (CornerCabinetAccessory)target;
			final CornerCabinet cabinet = accessory.getParent();
			final List< CornerCabinetAccessory > accessories = cabinet.getAccessories();
			// Removal only happens while the accessory is still in its cabinet's list; otherwise
			// nothing changes and no transaction is started.
			if ( accessories.contains( accessory ) )
			{
				final RomModel< ? > rom = accessory.getROM();

				if ( transaction )
					rom.startTransaction( RomTransaction.Type.REMOVE, "shelf" );

				accessories.remove( accessory );

				if ( transaction )
					rom.commitTransaction();
			}
		}
		else if ( target instanceof FrontObject )
		{
			final FrontObject frontObject = (FrontObject)target;
			final RomModel< ? > rom = frontObject.getROM();

			if ( transaction )
				rom.startTransaction( RomTransaction.Type.REMOVE, "front" );

			final FrontRuimte frontArea = frontObject.getParent();
			frontArea.verwijder( frontObject );
			// An emptied front area is removed from its parent as well. For example, removing the
			// only door of an area leaves zero objects, so the area itself goes too.
			if ( frontArea.getObjects().isEmpty() )
				frontArea.getParent().verwijder( frontArea );

			if ( transaction )
				rom.commitTransaction();
		}
	}
}
