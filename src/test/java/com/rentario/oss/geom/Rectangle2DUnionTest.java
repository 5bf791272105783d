package com.rentario.oss.geom;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Tests {@link Rectangle2DUnion}.
 */
class Rectangle2DUnionTest
{
	/**
	 * Overlapping parts count once; a rectangle given with negative size covers the same area as
	 * its mirror.
	 */
	@Test
	void countsOverlapOnce()
	{
		final Rectangle2DUnion union = new Rectangle2DUnion();
		union.add( 0, 0, 2, 2 );
		union.add( 1, 1, 2, 2 );
		union.add( 4, 1, -1, -1 );
		union.add( 0.5, 0.5, 1, 1 );

		assertEquals( 8.0, union.getSurfaceArea(), 1e-9 );
	}
}
