package com.zallavo.hardware.geometry;

import static org.junit.jupiter.api.Assertions.*;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.Object3D;
import org.junit.jupiter.api.Test;

/**
 * Tests the 3D geometry that {@link HardwarePath} builds for a routed contour.
 */
class HardwarePathTest
{
	/**
	 * A 10 mm tool routing around a 100 x 50 rectangle, 8 mm deep: the groove is a ring with a
	 * hole in the middle. Its bounds, and its bounds once placed turned 45 degrees about Z, follow
	 * the groove; a ray down through the groove hits it, one through the hole misses it.
	 */
	@Test
	void contourGrooveGeometry()
	{
		final HardwarePath path = new HardwarePath();
		path.type = HardwarePath.Type.CONTOUR;
		// The 10 mm tool widens the 100 x 50 center line by 5 on each side, giving -5..105 by
		// -5..55, and goes 8 down from 0.
		path.diameter = 10.0f;
		path.depth.set( 8.0 );
		path.addPoint( new VarFloat( 0.0 ), new VarFloat( 0.0 ) );
		path.addPoint( new VarFloat( 100.0 ), new VarFloat( 0.0 ) );
		path.addPoint( new VarFloat( 100.0 ), new VarFloat( 50.0 ) );
		path.addPoint( new VarFloat( 0.0 ), new VarFloat( 50.0 ) );
		path.addPoint( new VarFloat( 0.0 ), new VarFloat( 0.0 ) );

		final Object3D groove = path.getGeometry( null, 0.1 );

		final Bounds3D bounds = groove.getOrientedBoundingBox();
		assertBounds( new Bounds3D( -5.0, -5.0, -8.0, 105.0, 55.0, 0.0 ), bounds );

		// Turned 45 degrees, corner (x,y) goes to ((x - y) / sqrt 2, (x + y) / sqrt 2).
		final Matrix3D groove2panel = Matrix3D.getTransform( 0.0, 0.0, 45.0, 1000.0, 0.0, 0.0 );
		final double root2 = Math.sqrt( 2.0 );
		// From corners (-5, 55), (105, -5), (-5, -5) and (105, 55): x - y spans -60..110 and x + y
		// spans -10..160, each divided by root 2, with X moved 1000.
		assertBounds( new Bounds3D( 1000.0 - 60.0 / root2, -10.0 / root2, -8.0, 1000.0 + 110.0 / root2, 160.0 / root2, 0.0 ), groove2panel.transform( bounds ) );

		final Vector3D down = Vector3D.NEGATIVE_Z_AXIS;
		// (0, 25) lies on the groove's left side. (50, 25) is the middle of the hole, 20 mm from
		// the nearest groove edge. Both rays start 100 above.
		assertFalse( groove.getIntersectionsWithRay( null, true, null, null, groove2panel, new Ray3D( groove2panel.transform( 0.0, 25.0, 100.0 ), down ) ).isEmpty(), "ray through groove" );
		assertTrue( groove.getIntersectionsWithRay( null, true, null, null, groove2panel, new Ray3D( groove2panel.transform( 50.0, 25.0, 100.0 ), down ) ).isEmpty(), "ray through hole" );
	}

	/**
	 * Assert that bounds are as expected, give or take rounding.
	 *
	 * @param expected Expected bounds.
	 * @param actual   Actual bounds.
	 */
	private static void assertBounds( final Bounds3D expected, final Bounds3D actual )
	{
		assertNotNull( actual );
		assertTrue( expected.v1.almostEquals( actual.v1 ) && expected.v2.almostEquals( actual.v2 ), () -> "expected " + expected.toFriendlyString() + " but was " + actual.toFriendlyString() );
	}
}
