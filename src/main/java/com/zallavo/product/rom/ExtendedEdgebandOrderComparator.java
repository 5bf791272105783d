/*
 * Adds a last tie-break on chord sign for edges that the base length and direction rules leave
 * equal. A second chord with near-zero x is judged by the signs of y under _leftFirst, and any
 * other chord by the signs of x under _rearFirst.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.MathTools;

import org.jetbrains.annotations.NotNull;

public class ExtendedEdgebandOrderComparator
	extends EdgebandOrderComparator
{
	/**
	 * True to apply edgebanding preference for rear edges over front edges.
	 */
	private final boolean _rearFirst;

	/**
	 * True to apply edgebanding preference for left-hand edges over right-hand edges.
	 */
	private final boolean _leftFirst;

	public ExtendedEdgebandOrderComparator( @NotNull final Panel panel, @NotNull final PanelSettings.EdgebandOrder edgebandOrder, final boolean rearFirst, final boolean leftFirst )
	{
		super( panel, edgebandOrder );
		_rearFirst = rearFirst;
		_leftFirst = leftFirst;
	}

	@Override
	protected int compareDirection( final @NotNull Vector3D direction1, final @NotNull Vector3D direction2 )
	{
		int result = super.compareDirection( direction1, direction2 );
		if ( result == 0 )
		{
			// Only direction2.x is tested here; e.g. (0,-1,0) against (0,1,0) with _leftFirst true
			// gives -1. A y within ±0.001 leaves the tie at 0.
			if ( MathTools.almostEqual( direction2.x, 0 ) )
			{
				if ( ( direction1.y < -.001 ) && ( direction2.y > .001 ) )
				{
					result = _leftFirst ? -1 : +1;
				}
				else if ( ( direction2.y < -.001 ) && ( direction1.y > .001 ) )
				{
					result = _leftFirst ? +1 : -1;
				}
			}
			else
			{
				// E.g. (-1,0,0) against (1,0,0) with _rearFirst true gives -1; an x of exactly 0
				// leaves the tie.
				if ( ( direction1.x < 0 ) && ( direction2.x > 0 ) )
				{
					result = _rearFirst ? -1 : +1;
				}
				else if ( ( direction2.x < 0 ) && ( direction1.x > 0 ) )
				{
					result = _rearFirst ? +1 : -1;
				}
			}
		}
		return result;
	}
}
