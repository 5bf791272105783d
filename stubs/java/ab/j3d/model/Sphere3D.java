/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a sphere.
 */
package ab.j3d.model;

import java.util.*;

import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's sphere: a smooth sphere around the origin, divided into segments
 * around the Z axis and rings from pole to pole.
 */
public class Sphere3D
extends Object3D
{
	/**
	 * Create sphere.
	 *
	 * @param radius     Radius.
	 * @param p          Number of segments around the Z axis.
	 * @param q          Number of rings from the south to the north pole.
	 * @param appearance Appearance.
	 */
	public Sphere3D( final double radius , final int p , final int q , @Nullable final Appearance appearance )
	{
		final Object3DBuilder builder = new Object3DBuilder( this );
		for ( int ring = 0; ring < q; ring++ )
		{
			for ( int segment = 0; segment < p; segment++ )
			{
				final List<Vector3D> corners = new ArrayList<>( 4 );
				addDistinct( corners , point( radius , p , q , segment , ring ) );
				addDistinct( corners , point( radius , p , q , segment , ring + 1 ) );
				addDistinct( corners , point( radius , p , q , segment + 1 , ring + 1 ) );
				addDistinct( corners , point( radius , p , q , segment + 1 , ring ) );
				if ( corners.size() > 2 )
				{
					final List<Vertex3D> vertices = builder.createVertices( corners , appearance , null , false );
					for ( final Vertex3D vertex : vertices )
					{
						vertex.setNormal( vertex.point.multiply( 1.0 / radius ) );
					}
					builder.addFace( vertices , null , appearance , true , false );
				}
			}
		}
	}

	/**
	 * Add a point to a polygon unless it is the same as the previous or first point (at a pole).
	 *
	 * @param corners Corners so far.
	 * @param point   Point to add.
	 */
	private static void addDistinct( final List<Vector3D> corners , final Vector3D point )
	{
		if ( corners.isEmpty() || ( !point.almostEquals( corners.get( corners.size() - 1 ) ) && !point.almostEquals( corners.get( 0 ) ) ) )
		{
			corners.add( point );
		}
	}

	/**
	 * Get a point on the sphere.
	 *
	 * @param radius  Radius.
	 * @param p       Number of segments around the Z axis.
	 * @param q       Number of rings.
	 * @param segment Segment index.
	 * @param ring    Ring index (0 = south pole, q = north pole).
	 *
	 * @return Point.
	 */
	private static Vector3D point( final double radius , final int p , final int q , final int segment , final int ring )
	{
		final double longitude = 2.0 * Math.PI * ( segment % p ) / p;
		final double latitude = Math.PI * ring / q - 0.5 * Math.PI;
		final double ringRadius = ( ( ring == 0 ) || ( ring == q ) ) ? 0.0 : radius * Math.cos( latitude );
		final double z = ( ring == 0 ) ? -radius : ( ring == q ) ? radius : radius * Math.sin( latitude );
		return new Vector3D( ringRadius * Math.cos( longitude ) , ringRadius * Math.sin( longitude ) , z );
	}
}
