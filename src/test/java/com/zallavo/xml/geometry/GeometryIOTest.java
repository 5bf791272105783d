/*
 * Round-trips a two-face object through GeometryIO's XML write and read, entirely in memory, and
 * checks the copy against the original field by field. The builder makes a rectangle face and a
 * three-point face that reuses p0 and p1. Write fills a byte buffer and read parses those same
 * bytes. The faces helper flattens both objects' faces so they are compared position by position.
 */
package com.zallavo.xml.geometry;

import static org.junit.jupiter.api.Assertions.*;

import ab.j3d.Vector3D;
import ab.j3d.geom.QuadList;
import ab.j3d.geom.Tessellation;
import ab.j3d.geom.TessellationPrimitive;
import ab.j3d.geom.TriangleFan;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;
import ab.j3d.model.Vertex3D;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tests {@link GeometryIO}.
 */
class GeometryIOTest
{
	/**
	 * A small object written as XML reads back with the same vertex coordinates and faces (their
	 * vertices, primitives and outlines).
	 */
	@Test
	void writeAndReadBack()
	throws IOException
	{
		// p0 to p3 are the corners of a 100 by 50 rectangle at z 0, while p4 sits off that plane
		// at z 30.5, so a fractional coordinate must also survive the text round trip.
		final Vector3D p0 = new Vector3D( 0.0, 0.0, 0.0 );
		final Vector3D p1 = new Vector3D( 100.0, 0.0, 0.0 );
		final Vector3D p2 = new Vector3D( 100.0, 50.0, 0.0 );
		final Vector3D p3 = new Vector3D( 0.0, 50.0, 0.0 );
		final Vector3D p4 = new Vector3D( 50.0, 25.0, 30.5 );

		final Object3DBuilder builder = new Object3DBuilder();
		// The rectangle face lists its corners in the order p3, p2, p1, p0 and is tessellated as a
		// QuadList, with a five-index outline.
		builder.addFace( vertices( builder, p3, p2, p1, p0 ), new Tessellation( Collections.singletonList( new int[] { 0, 1, 2, 3, 0 } ), Collections.singletonList( new QuadList( new int[] { 0, 1, 2, 3 } ) ) ), null, false, false );
		// This face uses a TriangleFan and a two-index outline, so the two faces exercise
		// different primitive classes and outline lengths.
		builder.addFace( vertices( builder, p0, p1, p4 ), new Tessellation( Collections.singletonList( new int[] { 0, 1 } ), Collections.singletonList( new TriangleFan( new int[] { 0, 1, 2 } ) ) ), null, false, false );
		final Object3D object = builder.getObject3D();

		final GeometryIO geometryIO = new GeometryIO();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		geometryIO.write( out, object );
		final Object3D read = geometryIO.read( new ByteArrayInputStream( out.toByteArray() ) );

		// Comparing the coordinate lists as a whole also requires read to keep their order.
		assertEquals( object.getVertexCoordinates(), read.getVertexCoordinates() );
		final List<Face3D> expectedFaces = faces( object );
		final List<Face3D> readFaces = faces( read );
		assertEquals( expectedFaces.size(), readFaces.size() );
		for ( int i = 0; i < expectedFaces.size(); i++ )
		{
			final Face3D expected = expectedFaces.get( i );
			final Face3D actual = readFaces.get( i );
			assertEquals( expected.getVertexCount(), actual.getVertexCount() );
			for ( int v = 0; v < expected.getVertexCount(); v++ )
			{
				// Both the face vertex's index into the object's coordinates and its point must
				// match.
				assertEquals( expected.getVertex( v ).vertexCoordinateIndex, actual.getVertex( v ).vertexCoordinateIndex );
				assertEquals( expected.getVertex( v ).point, actual.getVertex( v ).point );
			}

			final List<TessellationPrimitive> expectedPrimitives = expected.getTessellation().getPrimitives();
			final List<TessellationPrimitive> actualPrimitives = actual.getTessellation().getPrimitives();
			assertEquals( expectedPrimitives.size(), actualPrimitives.size() );
			for ( int p = 0; p < expectedPrimitives.size(); p++ )
			{
				// The class check tells a QuadList from a TriangleFan, which the vertex arrays
				// alone would not.
				assertEquals( expectedPrimitives.get( p ).getClass(), actualPrimitives.get( p ).getClass() );
				assertArrayEquals( expectedPrimitives.get( p ).getVertices(), actualPrimitives.get( p ).getVertices() );
			}

			assertEquals( expected.getOutlines().size(), actual.getOutlines().size() );
			for ( int o = 0; o < expected.getOutlines().size(); o++ )
			{
				assertArrayEquals( expected.getOutlines().get( o ), actual.getOutlines().get( o ) );
			}
		}
	}

	/**
	 * Create vertices for points.
	 *
	 * @param builder Builder of the object.
	 * @param points  Points.
	 *
	 * @return Vertices.
	 */
	private static List<Vertex3D> vertices( final Object3DBuilder builder, final Vector3D... points )
	{
		return builder.createVertices( Arrays.asList( points ), null, null, false );
	}

	/**
	 * Get all faces of an object.
	 *
	 * @param object Object.
	 *
	 * @return Faces, group by group.
	 */
	private static List<Face3D> faces( final Object3D object )
	{
		// Faces are appended group by group, so index i lines up across the two objects only if
		// read keeps both group order and face order.
		final List<Face3D> result = new ArrayList<>();
		for ( final FaceGroup faceGroup : object.getFaceGroups() )
		{
			result.addAll( faceGroup.getFaces() );
		}
		return result;
	}
}
