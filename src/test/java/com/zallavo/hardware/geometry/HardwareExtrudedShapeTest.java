package com.zallavo.hardware.geometry;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;
import java.lang.reflect.Proxy;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import ab.j3d.model.Scene;
import com.zallavo.db.DecorLibrary;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link HardwareExtrudedShape} building its 3D object through the 3D toolkit.
 */
class HardwareExtrudedShapeTest
{
	/**
	 * A 600 x 400 shape extruded 18 up becomes a closed slab whose faces all point outward; placed
	 * in a scene turned a quarter around Z and moved, the scene bounds are the turned slab.
	 */
	@Test
	void slabInSceneHasTurnedBounds()
	{
		final HardwareExtrudedShape shape = new HardwareExtrudedShape();
		shape.shape = new Rectangle2D.Double( 0.0, 0.0, 600.0, 400.0 );
		shape.extrusionZ.set( 18.0 );

		// Without materials the library is never asked for an appearance.
		final DecorLibrary decorLibrary = (DecorLibrary)Proxy.newProxyInstance( getClass().getClassLoader(), new Class<?>[] { DecorLibrary.class }, ( proxy, method, args ) -> { throw new AssertionError( method ); } );
		// The shape is built with no variables (null).
		final Object3D slab = shape.getGeometry( null, decorLibrary, 1.0 );

		// This is the middle of the 600 x 400 x 18 slab. An outward face has its vertices on the
		// far side of the middle along its normal, so the dot product is positive.
		final Vector3D center = new Vector3D( 300.0, 200.0, 9.0 );
		int faceCount = 0;
		double area = 0.0;
		for ( final FaceGroup faceGroup : slab.getFaceGroups() )
		{
			for ( final Face3D face : faceGroup.getFaces() )
			{
				faceCount++;
				final Vector3D point = face.getVertex( 0 ).point;
				assertTrue( Vector3D.dot( face.getNormal(), point.minus( center ) ) > 0.0, () -> "inward face " + face );
				// Only the top face (normal up) adds area, so one 600 x 400 cap is expected.
				if ( face.getNormal().z > 0.5 )
				{
					area += 600.0 * 400.0;
				}
			}
		}
		// Six faces: top, bottom and the four sides of the rectangle.
		assertEquals( 6, faceCount );
		assertEquals( 600.0 * 400.0, area, 1e-6 );

		final Scene scene = new Scene( 0.001 );
		// A quarter turn about Z takes (x, y) to (-y, x), so X spans -400..0 and Y spans 0..600.
		// The move of 1000 along X puts X at 600..1000.
		scene.addContentNode( "slab", Matrix3D.getTransform( 0.0, 0.0, 90.0, 1000.0, 0.0, 0.0 ), slab );
		final Bounds3D bounds = scene.getBounds();
		assertNotNull( bounds );
		assertTrue( bounds.v1.almostEquals( 600.0, 0.0, 0.0 ), bounds::toString );
		assertTrue( bounds.v2.almostEquals( 1000.0, 600.0, 18.0 ), bounds::toString );
	}

	/**
	 * A slab whose top cap is tilted about an axis read from the variable a1 follows a changed a1:
	 * built again with a1 = 90 it has the points of a slab whose axis is 90 itself.
	 */
	@Test
	void capFollowsVariableRotationAxis()
	{
		final DecorLibrary decorLibrary = (DecorLibrary)Proxy.newProxyInstance( getClass().getClassLoader(), new Class<?>[] { DecorLibrary.class }, ( proxy, method, args ) -> { throw new AssertionError( method ); } );
		final HardwareVariables variables = new HardwareVariables();

		final HardwareExtrudedShape shape = createTiltedSlab( new VarFloat( "a1" ) );
		// The shape is built once at a1 = 0, so the second build at 90 has to read the changed
		// variable and not reuse the first result.
		variables.set( VarFloat.A1, 0.0 );
		shape.getGeometry( variables, decorLibrary, 1.0 );
		variables.set( VarFloat.A1, 90.0 );
		final Object3D turned = shape.getGeometry( variables, decorLibrary, 1.0 );

		final Object3D expected = createTiltedSlab( new VarFloat( 90.0 ) ).getGeometry( null, decorLibrary, 1.0 );
		// Vertex coordinates are compared exactly, with no tolerance.
		assertEquals( expected.getVertexCoordinates(), turned.getVertexCoordinates() );
	}

	/**
	 * Creates a 600 x 400 shape extruded 18 up with its top cap tilted 1 degree.
	 *
	 * @param topRotationAxis Axis of the top cap's tilt.
	 *
	 * @return Shape.
	 */
	private static HardwareExtrudedShape createTiltedSlab( final VarFloat topRotationAxis )
	{
		final HardwareExtrudedShape result = new HardwareExtrudedShape();
		result.shape = new Rectangle2D.Double( 0.0, 0.0, 600.0, 400.0 );
		result.extrusionZ.set( 18.0 );
		result.topRotationAngle.set( 1.0 );
		result.topRotationAxis.set( topRotationAxis );
		return result;
	}
}
