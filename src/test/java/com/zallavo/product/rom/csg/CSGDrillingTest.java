package com.zallavo.product.rom.csg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.Box3D;
import ab.j3d.model.Cylinder3D;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Object3D;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link CSGTools} taking 3D objects apart into polygons and back, as the panel mesh
 * builder does to drill operations into a panel.
 */
class CSGDrillingTest
{
	/**
	 * A 10 deep hole drilled into the top of an 18 thick panel leaves the panel's size; looking
	 * down into the hole the bottom of the hole is seen, beside it the top of the panel.
	 */
	@Test
	void drilledPanelShowsHoleBottom()
	{
		final Object3D panel = new Box3D( 600.0, 400.0, 18.0, null, null );
		final Object3D drill = new Cylinder3D( 12.0, 4.0, 16, null, null, true, null, null, null, null, false );

		final CSG drilled = CSG.fromPolygons( CSGTools.toPolygons( panel ) ).subtract( CSG.fromPolygons( CSGTools.toPolygons( drill, Matrix3D.getTranslation( 300.0, 200.0, 8.0 ) ) ) );
		final Object3D result = CSGTools.fromPolygons( drilled.toPolygons() );

		final Bounds3D bounds = result.calculateBounds( Matrix3D.IDENTITY );
		assertNotNull( bounds );
		assertTrue( bounds.v1.almostEquals( 0.0, 0.0, 0.0 ) && bounds.v2.almostEquals( 600.0, 400.0, 18.0 ), bounds::toString );

		final List<Face3DIntersection> intoHole = result.getIntersectionsWithRay( null, true, "panel", null, Matrix3D.IDENTITY, new Ray3D( new Vector3D( 301.0, 201.0, 100.0 ), Vector3D.NEGATIVE_Z_AXIS ) );
		assertFalse( intoHole.isEmpty() );
		assertEquals( 8.0, intoHole.get( 0 ).getIntersectionPoint().z, 1.0e-6 );

		final List<Face3DIntersection> besideHole = result.getIntersectionsWithRay( null, true, "panel", null, Matrix3D.IDENTITY, new Ray3D( new Vector3D( 310.0, 201.0, 100.0 ), Vector3D.NEGATIVE_Z_AXIS ) );
		assertFalse( besideHole.isEmpty() );
		assertEquals( 18.0, besideHole.get( 0 ).getIntersectionPoint().z, 1.0e-6 );
	}
}
