/*
 * Cuts a 100 x 50 x 38 box, moved so that it passes right through a 600 x 400 x 18 panel box, out
 * of the panel as CSG polygons and turns the result back into a mesh. The test then walks each
 * face of the result, widening the vertex bounds and adding the face's area to one of three sums.
 * Faces with the operation's appearance count as hole walls; other faces count as top or bottom by
 * the sign of their normal's z. The area helper gives each face's area from its vertices.
 */
package com.zallavo.product.rom.csg;

import static org.junit.jupiter.api.Assertions.*;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearances;
import ab.j3d.model.Box3D;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import ab.j3d.model.Vertex3D;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tests {@link CSG} with {@link CSGTools}, the way {@code Panel3DMeshBuilder} cuts an operation
 * out of a panel.
 */
class CSGTest
{
	/**
	 * A box that passes through a panel leaves a hole: the panel keeps its bounds, its top loses
	 * the hole's area, and the hole gets walls of the operation's appearance, facing into it.
	 */
	@Test
	void subtractBoxThroughPanel()
	{
		final Appearance panelAppearance = BasicAppearances.WHITE;
		final Appearance holeAppearance = BasicAppearances.GRAY;
		final Object3D panelMesh = new Box3D( 600.0, 400.0, 18.0, null, panelAppearance );
		final Object3D operationMesh = new Box3D( 100.0, 50.0, 38.0, null, holeAppearance );
		// The operation spans x 100 to 200, y 100 to 150 and z -10 to 28, so it sticks out 10 past
		// both faces of the 18 thick panel and the hole goes all the way through.
		final Matrix3D operationTransform = Matrix3D.getTranslation( 100.0, 100.0, -10.0 );

		final CSG panelCsg = CSG.fromPolygons( CSGTools.toPolygons( panelMesh ) );
		// Only the operation is transformed, so the panel stays at 0 to 600, 0 to 400, 0 to 18, as
		// the bounds check expects.
		final CSG operationCsg = CSG.fromPolygons( CSGTools.toPolygons( operationMesh, operationTransform ) );
		final Object3D result = CSGTools.fromPolygons( panelCsg.subtract( operationCsg ).toPolygons() );

		double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
		double topArea = 0.0;
		double bottomArea = 0.0;
		double wallArea = 0.0;
		for ( final FaceGroup faceGroup : result.getFaceGroups() )
		{
			for ( final Face3D face : faceGroup.getFaces() )
			{
				Vector3D centroid = Vector3D.ZERO;
				for ( final Vertex3D vertex : face.getVertices() )
				{
					minX = Math.min( minX, vertex.point.x ); maxX = Math.max( maxX, vertex.point.x );
					minY = Math.min( minY, vertex.point.y ); maxY = Math.max( maxY, vertex.point.y );
					minZ = Math.min( minZ, vertex.point.z ); maxZ = Math.max( maxZ, vertex.point.z );
					// Adding each point scaled by one over the vertex count gives the face's
					// vertex average.
					centroid = centroid.plus( vertex.point.multiply( 1.0 / face.getVertexCount() ) );
				}

				final Vector3D normal = face.getNormal();
				final double area = area( face.getVertices() );
				// Compared by identity, since the walls the operation leaves keep its appearance
				// object.
				if ( faceGroup.getAppearance() == holeAppearance )
				{
					assertEquals( 0.0, normal.z, 1.0e-9, "hole wall is vertical" );
					// (150, 125, 9) is the middle of the hole, so a wall facing into it has a
					// normal pointing toward that point from its centroid.
					assertTrue( Vector3D.dot( normal, new Vector3D( 150.0, 125.0, 9.0 ).minus( centroid ) ) > 0.0, "hole wall faces into the hole" );
					wallArea += area;
				}
				else if ( normal.z > 0.5 )
				{
					topArea += area;
				}
				else if ( normal.z < -0.5 )
				{
					bottomArea += area;
				}
			}
		}

		assertArrayEquals( new double[] { 0.0, 0.0, 0.0, 600.0, 400.0, 18.0 }, new double[] { minX, minY, minZ, maxX, maxY, maxZ }, 1.0e-6, "bounds" );
		// 240000 minus the 5000 of the hole gives 235000.
		assertEquals( 600.0 * 400.0 - 100.0 * 50.0, topArea, 1.0e-6, "top area" );
		assertEquals( 600.0 * 400.0 - 100.0 * 50.0, bottomArea, 1.0e-6, "bottom area" );
		// Only the 18 mm inside the panel remains of the operation's sides: a 300 mm perimeter
		// times 18 is 5400.
		assertEquals( 2.0 * ( 100.0 + 50.0 ) * 18.0, wallArea, 1.0e-6, "hole wall area" );
	}

	/**
	 * Area of a planar polygon.
	 *
	 * @param vertices Vertices of the polygon.
	 *
	 * @return Area.
	 */
	private static double area( final List<Vertex3D> vertices )
	{
		Vector3D sum = Vector3D.ZERO;
		for ( int i = 0; i < vertices.size(); i++ )
		{
			// The modulo wraps the last vertex to the first; the summed cross products are twice
			// the polygon's vector area for any orientation, so their halved length is the area.
			sum = sum.plus( Vector3D.cross( vertices.get( i ).point, vertices.get( ( i + 1 ) % vertices.size() ).point ) );
		}
		return sum.length() / 2.0;
	}
}
