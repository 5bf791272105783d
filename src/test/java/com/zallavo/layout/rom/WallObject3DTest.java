package com.zallavo.layout.rom;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import ab.j3d.Bounds3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests {@link WallObject3D} loading the shape of a wall object from a Wavefront OBJ file.
 */
class WallObject3DTest
{
	/**
	 * A frame of two faces in two materials is read with its material file from beside it: the
	 * faces share the corner they name, keep their corner order and take the color map of their
	 * material.
	 */
	@Test
	void loadsObjWithMaterials( @TempDir final Path directory )
	throws IOException
	{
		// The material "wood" has a color map, and "glass" has none but is partly transparent.
		Files.writeString( directory.resolve( "frame.mtl" ), "newmtl wood\nKd 0.6 0.4 0.2\nmap_Kd oak.jpg\nnewmtl glass\nKd 0.9 0.9 0.9\nd 0.3\n" );
		// The five vertices are shared by both faces. The quad gives vertex and texture indices,
		// and the triangle gives plain negative indices.
		Files.writeString( directory.resolve( "frame.obj" ), String.join( "\n",
			"# window frame",
			"mtllib frame.mtl",
			"v 0 0 0", "v 1 0 0", "v 1 0 2", "v 0 0 2", "v 0.5 -1 1",
			"vt 0 0", "vt 1 0", "vt 1 1", "vt 0 1",
			"usemtl wood",
			"f 1/1 2/2 3/3 4/4",
			"usemtl glass",
			"f -5 -4 -1",
			"" ) );

		// The file is passed as a URL, and the material library it names is read from beside it.
		final Object3D object = WallObject3D.loadObject3D( directory.resolve( "frame.obj" ).toUri().toURL() );

		// Five vertices come back, so a corner named by both faces is not stored twice.
		assertEquals( 5, object.getVertexCoordinates().size() );
		// Each material gives its own face group, in the order of the usemtl lines.
		assertEquals( 2, object.getFaceGroups().size() );

		final FaceGroup wood = object.getFaceGroups().get( 0 );
		final Appearance woodAppearance = wood.getAppearance();
		assertNotNull( woodAppearance );
		assertNotNull( woodAppearance.getColorMap() );
		assertEquals( "oak.jpg", woodAppearance.getColorMap().getName() );
		final Face3D quad = wood.getFaces().get( 0 );
		assertEquals( 4, quad.getVertexCount() );
		// The third corner of the quad is "3/3": vertex 3, kept as index 2, and texture coordinate
		// (1, 1), so U is 1.
		assertEquals( 2, quad.getVertex( 2 ).vertexCoordinateIndex );
		assertEquals( 1.0f, quad.getVertex( 2 ).colorMapU );
		// The normal follows the corner order: (1,0,0) × (0,0,2) = (0,-2,0), which normalised is
		// -Y.
		assertTrue( quad.getNormal().almostEquals( 0.0, -1.0, 0.0 ), () -> String.valueOf( quad.getNormal() ) );

		final Face3D triangle = object.getFaceGroups().get( 1 ).getFaces().get( 0 );
		assertEquals( 0, triangle.getVertex( 0 ).vertexCoordinateIndex );
		assertEquals( 4, triangle.getVertex( 1 ).vertexCoordinateIndex );

		final Bounds3D bounds = object.getOrientedBoundingBox();
		assertNotNull( bounds );
		// The vertices span X 0..1, Y -1..0 (the fifth vertex is at Y -1) and Z 0..2.
		assertTrue( bounds.v1.almostEquals( 0.0, -1.0, 0.0 ) && bounds.v2.almostEquals( 1.0, 0.0, 2.0 ), bounds::toString );
	}
}
