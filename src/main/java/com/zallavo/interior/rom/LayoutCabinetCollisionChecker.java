/*
 * Adjusts cabinet collision rules for layout cabinets, judging each ordered pair with obj1 as the
 * deciding object. When its layout uses MITER construction, a wall never collides with a floor or
 * ceiling; it collides with everything else without consulting the superclass. A drawer glider
 * application never collides with floors or shelf panels and otherwise follows the superclass, as
 * do all other objects.
 */
package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.CabinetCollisionChecker;
import com.zallavo.cabinet.rom.DrawerGliderApplication;
import com.zallavo.product.rom.CabinetConstruction;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;

public class LayoutCabinetCollisionChecker
extends CabinetCollisionChecker
{
	@Override
	protected boolean isCollidableAsymmetrical( final @NotNull RomObject obj1, final @NotNull RomObject obj2 )
	{
		boolean collidable;

		if ( obj1 instanceof LayoutCabinetWall )
		{
			final LayoutCabinetWall wall = (LayoutCabinetWall) obj1;

			final LayoutCabinet cabinet = wall.getParentProduct();

			final CabinetLayout cabinetLayout = cabinet.getParent();

			final boolean miter = ( cabinetLayout.getConstruction() == CabinetConstruction.MITER );

			collidable = !( miter && ( ( obj2 instanceof LayoutCabinetFloor ) || ( obj2 instanceof LayoutCabinetCeiling ) ) );
		}
		else if ( obj1 instanceof DrawerGliderApplication )
		{
			collidable = !( ( obj2 instanceof LayoutCabinetFloor ) || ( obj2 instanceof LayoutCabinetShelfPanel ) ) && super.isCollidableAsymmetrical( obj1, obj2 );
		}
		else
		{
			collidable = super.isCollidableAsymmetrical( obj1, obj2 );
		}

		return collidable;
	}
}
