package com.zallavo.hardware.geometry;

import static org.junit.jupiter.api.Assertions.*;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.geom.Path3D;
import org.junit.jupiter.api.Test;

/**
 * Tests the bounds {@link Path3DModel} works out for a path in a tilted plane.
 */
class Path3DModelTest
{
	/**
	 * A through path (depth 0) on the front face of a 600 x 400 x 18 panel: its plane is turned
	 * a quarter about X, so the panel is brought into path coordinates by the inverse transform
	 * to find how deep the tool goes (400, the panel's Y size), and the path's box is turned
	 * back to panel coordinates for its bounds.
	 */
	@Test
	void throughPathInTiltedPlane()
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		final Path3D centerLine = new Path3D( rom, null );
		centerLine.addStartSegment( new Vector3D( 100.0, 2.0, 0.0 ) );
		centerLine.addLineSegment( new Vector3D( 300.0, 2.0, 0.0 ) );

		// Path X stays X, path Y becomes panel Z, path Z (the plane normal) becomes panel -Y.
		final Matrix3D path2panel = Matrix3D.getRotationTransform( Vector3D.ZERO, Vector3D.POSITIVE_X_AXIS, Math.toRadians( 90.0 ) );
		final Bounds3D panelBounds = new Bounds3D( 0.0, 0.0, 0.0, 600.0, 400.0, 18.0 );

		final Path3DModel model = new Path3DModel( null, centerLine, path2panel, 8.0, Vector3D.NEGATIVE_Y_AXIS, centerLine, false, panelBounds, false, 0.0 );

		// X and Y widen the center line by 4 on each side: X 96..304 and Y 2 ± 4. Z goes down 400,
		// the panel's Y size, because a depth 0 path goes all the way through.
		assertBounds( new Bounds3D( 96.0, -2.0, -400.0, 304.0, 6.0, 0.0 ), model.localBounds );
		// Path (x, y, z) maps to panel (x, -z, y). So path Z -400..0 becomes panel Y 0..400, and
		// path Y -2..6 becomes panel Z -2..6.
		assertBounds( new Bounds3D( 96.0, 0.0, -2.0, 304.0, 400.0, 6.0 ), model.bounds );
	}

	/**
	 * Assert that bounds are as expected, give or take rounding.
	 *
	 * @param expected Expected bounds.
	 * @param actual   Actual bounds.
	 */
	private static void assertBounds( final Bounds3D expected, final Bounds3D actual )
	{
		assertTrue( expected.v1.almostEquals( actual.v1 ) && expected.v2.almostEquals( actual.v2 ), () -> "expected " + expected.toFriendlyString() + " but was " + actual.toFriendlyString() );
	}
}
