package ab.j3d.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.Ray3D;
import org.junit.jupiter.api.Test;

/**
 * Tests the rules of {@link Object3D} that picking and collision checks rest on.
 */
class Object3DTest
{
	/**
	 * A ray hits the front of a placed box where it enters it, and only there; a ray beside the
	 * box misses it; from inside, the one-sided faces are seen from behind and not hit.
	 */
	@Test
	void rayHitsFrontFaceOfPlacedBox()
	{
		final Box3D box = new Box3D( 100.0, 50.0, 20.0, null, null );
		final Matrix3D box2world = Matrix3D.getTranslation( 1000.0, 0.0, 0.0 );
		final Node3DPath path = new Node3DPath( null, box2world, box );

		final Ray3D ray = new Ray3D( new Vector3D( 1030.0, -500.0, 5.0 ), Vector3D.POSITIVE_Y_AXIS );
		final List<Face3DIntersection> hits = box.getIntersectionsWithRay( null, false, "box", path, box2world, ray );
		assertEquals( 1, hits.size() );
		assertTrue( hits.get( 0 ).getIntersectionPoint().almostEquals( 1030.0, 0.0, 5.0 ), () -> String.valueOf( hits.get( 0 ).getIntersectionPoint() ) );
		assertTrue( hits.get( 0 ).getFace().getNormal().almostEquals( 0.0, -1.0, 0.0 ) );
		assertEquals( "box", hits.get( 0 ).getObjectID() );

		assertTrue( box.getIntersectionsWithRay( null, true, "box", path, box2world, new Ray3D( new Vector3D( 1130.0, -500.0, 5.0 ), Vector3D.POSITIVE_Y_AXIS ) ).isEmpty() );
		assertTrue( box.getIntersectionsWithRay( null, true, "box", path, box2world, new Ray3D( new Vector3D( 1030.0, 25.0, 5.0 ), Vector3D.NEGATIVE_Y_AXIS ) ).isEmpty() );
	}

	/**
	 * Boxes that overlap collide, also when one lies wholly inside the other; boxes that only
	 * touch (panels standing against each other) do not.
	 */
	@Test
	void collisionNeedsOverlap()
	{
		final ContentNode side = new ContentNode( "side", Matrix3D.IDENTITY, new Box3D( 18.0, 500.0, 700.0, null, null ) );
		final ContentNode bottom = new ContentNode( "bottom", Matrix3D.getTranslation( 18.0, 0.0, 0.0 ), new Box3D( 564.0, 500.0, 18.0, null, null ) );
		final ContentNode dowel = new ContentNode( "dowel", Matrix3D.getTranslation( 9.0, 200.0, 300.0 ), new Cylinder3D( 30.0, 4.0, 12, null, null, true, null, null, null, null, false ) );

		assertFalse( side.collidesWith( bottom ) );
		assertTrue( side.collidesWith( Matrix3D.getTranslation( 1.0, 0.0, 0.0 ), bottom ) );
		assertTrue( dowel.collidesWith( side ) );
		assertFalse( dowel.collidesWith( bottom ) );
	}
}
