package com.rentario.rom.geom;

import static org.junit.jupiter.api.Assertions.*;

import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.awt.ShapeTools;
import ab.j3d.geom.Contour;
import ab.j3d.geom.GeometryTools;
import ab.j3d.geom.TessellationPrimitive;
import ab.j3d.geom.Tessellator;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import java.awt.Shape;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.Test;

/**
 * Tests how {@link Path3DTools} turns a path with an arc into a Java2D shape, and what a path
 * and its lines tell of their shape.
 */
class Path3DToolsTest
{
	/**
	 * A half circle of radius 50 from (0,0) to (100,0), the arc turning +180 degrees, closed by
	 * its chord: the arc runs counter-clockwise around its center, so the shape lies below the
	 * chord, and it is filled with the area of half a disc.
	 */
	@Test
	void halfDiscOutline()
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		final Path3D path = new Path3D( rom, null );
		path.addStartSegment( Vector3D.ZERO );
		path.addArcSegment( new Vector3D( 100.0, 0.0, 0.0 ), 180.0 );
		path.addCloseSegment();

		final Shape shape = Path3DTools.convertToShape( path );
		final Tessellator tessellator = ShapeTools.createTessellator( shape, 0.001 );
		final List<Vector2D> vertices = tessellator.getVertexList();

		double minY = 0.0;
		for ( final Vector2D vertex : vertices )
		{
			assertTrue( vertex.y <= 1.0e-9, () -> "above chord: " + vertex );
			minY = Math.min( minY, vertex.y );
		}
		assertEquals( -50.0, minY, 0.01 );

		double area = 0.0;
		for ( final TessellationPrimitive primitive : tessellator.getCounterClockwisePrimitives() )
		{
			final int[] triangles = primitive.getTriangles();
			for ( int i = 0; i < triangles.length; i += 3 )
			{
				area += GeometryTools.getTriangleArea( vertices.get( triangles[ i ] ), vertices.get( triangles[ i + 1 ] ), vertices.get( triangles[ i + 2 ] ) );
			}
		}
		// Cubic curves for quarter circles bulge out by less than 0.03 % of the radius.
		assertEquals( Math.PI * 50.0 * 50.0 / 2.0, area, 2.0 );
	}

	/**
	 * An L-shaped outline drawn clockwise is a clockwise concave shape.
	 */
	@Test
	void clockwiseLShapeIsClockwiseConcave()
	{
		final Path3D path = createClockwiseLShape();

		assertEquals( Contour.ShapeClass.CW_CONCAVE, path.getShapeClass() );
	}

	/**
	 * The middle of a diagonal line lies halfway along it.
	 */
	@Test
	void middleOfDiagonalLineIsHalfway()
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		final Path3D path = new Path3D( rom, null );
		path.addStartSegment( Vector3D.ZERO );
		final LineSegment3D line = path.addLineSegment( new Vector3D( 100.0, 100.0, 0.0 ) );

		assertEquals( 0.5, line.relative( new Vector3D( 50.0, 50.0, 0.0 ) ), 1.0e-9 );
	}

	/**
	 * Points in both arms of an L-shaped outline are inside it, on either side of its inner
	 * corner; the point in the notch is not.
	 */
	@Test
	void pointsInLShapeArmsAreInside()
	{
		final Path3D path = createClockwiseLShape();

		assertTrue( Path3DTools.isPointInPath( path, new Vector2D( 25.0, 75.0 ) ) );
		assertTrue( Path3DTools.isPointInPath( path, new Vector2D( 75.0, 25.0 ) ) );
		assertFalse( Path3DTools.isPointInPath( path, new Vector2D( 75.0, 75.0 ) ) );
	}

	/**
	 * Creates an L-shaped outline, drawn clockwise, whose notch is the
	 * square from (50,50) to (100,100).
	 *
	 * @return L-shaped outline.
	 */
	@NotNull
	private static Path3D createClockwiseLShape()
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		final Path3D path = new Path3D( rom, null );
		path.addStartSegment( Vector3D.ZERO );
		path.addLineSegment( new Vector3D( 0.0, 100.0, 0.0 ) );
		path.addLineSegment( new Vector3D( 50.0, 100.0, 0.0 ) );
		path.addLineSegment( new Vector3D( 50.0, 50.0, 0.0 ) );
		path.addLineSegment( new Vector3D( 100.0, 50.0, 0.0 ) );
		path.addLineSegment( new Vector3D( 100.0, 0.0, 0.0 ) );
		path.addCloseSegment();
		return path;
	}
}
