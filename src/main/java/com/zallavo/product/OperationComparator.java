/*
 * Orders operations so that panel holes come before every other operation, with holes sorted among
 * themselves by start point in the product: x, then y, then z. Two non-hole operations compare
 * equal, so a stable sort keeps their order.
 */
package com.zallavo.product;

import ab.j3d.Vector3D;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.Product;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/**
 * This class imposes an operation execution ordering on two operations.
 *
 */
public class OperationComparator
	implements Comparator<Operation>
{
	/**
	 * Product.
	 */
	@NotNull
	private final Product _product;

	/**
	 * Create operation comparator.
	 *
	 * @param product Product.
	 */
	public OperationComparator( @NotNull final Product product )
	{
		_product = product;
	}

	@Override
	public int compare( final Operation operation1, final Operation operation2 )
	{
		int result = 0;

		if ( operation1 instanceof PanelHole )
		{
			if ( operation2 instanceof PanelHole )
			{
				final Product product = _product;
				// Start points are computed against the product given at construction.
				final Vector3D start1 = ( (PanelHole)operation1 ).getStart( product );
				final Vector3D start2 = ( (PanelHole)operation2 ).getStart( product );

				result = Double.compare( start1.x, start2.x );
				if ( result == 0 )
				{
					// Example: starts (0,5,0) and (0,3,9) tie on x, and y decides, 5 > 3, so the
					// first sorts later.
					result = Double.compare( start1.y, start2.y );
					if ( result == 0 )
					{
						result = Double.compare( start1.z, start2.z );
					}
				}
			}
			else
			{
				result = -1;
			}
		}
		else
		{
			if ( operation2 instanceof PanelHole )
			{
				result = 1;
			}
		}

		return result;
	}
}
