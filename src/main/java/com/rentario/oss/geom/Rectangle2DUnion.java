package com.rentario.oss.geom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Union of axis-aligned rectangles; tells the area they cover together, counting overlaps once.
 */
public class Rectangle2DUnion
{
	/**
	 * Rectangles added, each as { minX, minY, maxX, maxY }.
	 */
	private final List<double[]> _rectangles = new ArrayList<>();

	/**
	 * Adds a rectangle. A negative width or height extends the rectangle from (x, y) in the
	 * negative direction.
	 *
	 * @param x      X coordinate of a corner.
	 * @param y      Y coordinate of a corner.
	 * @param width  Width.
	 * @param height Height.
	 */
	public void add( final double x, final double y, final double width, final double height )
	{
		// Corners are normalized so that min ≤ max, e.g. add( 5, 0, -2, 3 ) stores { 3, 0, 5, 3 }.
		_rectangles.add( new double[] { Math.min( x, x + width ), Math.min( y, y + height ), Math.max( x, x + width ), Math.max( y, y + height ) } );
	}

	/**
	 * Returns the area covered by the union of the rectangles.
	 *
	 * @return Covered area; overlapping parts are counted once.
	 */
	public double getSurfaceArea()
	{
		final List<double[]> rectangles = _rectangles;

		// Split the X axis at every rectangle edge; within each strip, add up the length of the
		// Y intervals of the rectangles that span the strip.
		final double[] xs = new double[ rectangles.size() * 2 ];
		// Each rectangle adds two edges. With no rectangles, xs is empty and the area is 0.
		for ( int i = 0; i < rectangles.size(); i++ )
		{
			xs[ i * 2 ] = rectangles.get( i )[ 0 ];
			xs[ i * 2 + 1 ] = rectangles.get( i )[ 2 ];
		}
		Arrays.sort( xs );

		double result = 0.0;
		for ( int i = 0; i + 1 < xs.length; i++ )
		{
			final double x1 = xs[ i ];
			final double x2 = xs[ i + 1 ];
			// Equal edges from different rectangles give zero-width strips, which are skipped.
			if ( x2 > x1 )
			{
				final List<double[]> intervals = new ArrayList<>();
				for ( final double[] rectangle : rectangles )
				{
					// No edge lies strictly inside a strip, so a rectangle either spans it fully
					// or misses it. Zero-height rectangles add nothing.
					if ( ( rectangle[ 0 ] <= x1 ) && ( rectangle[ 2 ] >= x2 ) && ( rectangle[ 3 ] > rectangle[ 1 ] ) )
					{
						intervals.add( new double[] { rectangle[ 1 ], rectangle[ 3 ] } );
					}
				}
				intervals.sort( ( a, b ) -> Double.compare( a[ 0 ], b[ 0 ] ) );

				double covered = 0.0;
				double end = Double.NEGATIVE_INFINITY;
				for ( final double[] interval : intervals )
				{
					// Intervals are sorted by start, so starting at the end covered so far counts
					// overlaps once. For [0,2], [1,3], [5,6] this gives 2 + 1 + 1 = 4.
					final double start = Math.max( interval[ 0 ], end );
					if ( interval[ 1 ] > start )
					{
						covered += interval[ 1 ] - start;
					}
					end = Math.max( end, interval[ 1 ] );
				}

				// Two 2x2 squares at x = 0 and x = 1 give strips 0–1, 1–2 and 2–3, each with
				// coverage 2. The total is 6, which is 4 + 4 − 2.
				result += covered * ( x2 - x1 );
			}
		}
		return result;
	}
}
