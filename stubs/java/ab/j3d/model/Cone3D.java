/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a (truncated) cone.
 */
package ab.j3d.model;

import java.util.*;

import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.geom.UVMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's cone: a (truncated) cone along the Z axis from Z = 0 to Z = height,
 * approximated by a number of side faces, closed by flat caps where the radius is not zero.
 */
public class Cone3D
extends Object3D
{
	/**
	 * Create cone.
	 *
	 * @param height           Height (Z).
	 * @param radiusBottom     Radius at Z = 0.
	 * @param radiusTop        Radius at Z = height.
	 * @param numEdges         Number of side faces.
	 * @param sideAppearance   Appearance of the side.
	 * @param sideMap          UV map of the side.
	 * @param smoothSide       Whether the side is shaded smoothly.
	 * @param topAppearance    Appearance of the top cap.
	 * @param topMap           UV map of the top cap.
	 * @param bottomAppearance Appearance of the bottom cap.
	 * @param bottomMap        UV map of the bottom cap.
	 * @param flipNormals      Whether to turn the cone inside out (e.g. for a hole).
	 */
	public Cone3D( final double height , final double radiusBottom , final double radiusTop , final int numEdges,
	               @Nullable final Appearance sideAppearance , @Nullable final UVMap sideMap , final boolean smoothSide,
	               @Nullable final Appearance topAppearance , @Nullable final UVMap topMap,
	               @Nullable final Appearance bottomAppearance , @Nullable final UVMap bottomMap,
	               final boolean flipNormals )
	{
		build( this , height , radiusBottom , radiusTop , numEdges , sideAppearance , sideMap , smoothSide , topAppearance , topMap , bottomAppearance , bottomMap , flipNormals );
	}

	/**
	 * Add the faces of a (truncated) cone to an object.
	 *
	 * @param target           Object to add to.
	 * @param height           Height (Z).
	 * @param radiusBottom     Radius at Z = 0.
	 * @param radiusTop        Radius at Z = height.
	 * @param numEdges         Number of side faces.
	 * @param sideAppearance   Appearance of the side.
	 * @param sideMap          UV map of the side.
	 * @param smoothSide       Whether the side is shaded smoothly.
	 * @param topAppearance    Appearance of the top cap.
	 * @param topMap           UV map of the top cap.
	 * @param bottomAppearance Appearance of the bottom cap.
	 * @param bottomMap        UV map of the bottom cap.
	 * @param flipNormals      Whether to turn the cone inside out.
	 */
	static void build( @NotNull final Object3D target , final double height , final double radiusBottom , final double radiusTop , final int numEdges,
	                   @Nullable final Appearance sideAppearance , @Nullable final UVMap sideMap , final boolean smoothSide,
	                   @Nullable final Appearance topAppearance , @Nullable final UVMap topMap,
	                   @Nullable final Appearance bottomAppearance , @Nullable final UVMap bottomMap,
	                   final boolean flipNormals )
	{
		final Object3DBuilder builder = new Object3DBuilder( target );

		final Vector3D[] bottom = new Vector3D[ numEdges ];
		final Vector3D[] top = new Vector3D[ numEdges ];
		for ( int i = 0; i < numEdges; i++ )
		{
			final double angle = 2.0 * Math.PI * i / numEdges;
			final double cos = Math.cos( angle );
			final double sin = Math.sin( angle );
			bottom[ i ] = new Vector3D( radiusBottom * cos , radiusBottom * sin , 0.0 );
			top[ i ] = new Vector3D( radiusTop * cos , radiusTop * sin , height );
		}

		for ( int i = 0; i < numEdges; i++ )
		{
			final int next = ( i + 1 ) % numEdges;
			final List<Vector3D> corners = new ArrayList<>( 4 );
			corners.add( bottom[ i ] );
			if ( radiusBottom > 0.0 )
			{
				corners.add( bottom[ next ] );
			}
			corners.add( top[ next ] );
			if ( radiusTop > 0.0 )
			{
				corners.add( top[ i ] );
			}
			addPolygon( builder , corners , sideAppearance , sideMap , smoothSide , flipNormals );
		}

		if ( radiusTop > 0.0 )
		{
			addPolygon( builder , Arrays.asList( top ) , topAppearance , topMap , false , flipNormals );
		}

		if ( radiusBottom > 0.0 )
		{
			final List<Vector3D> corners = new ArrayList<>( Arrays.asList( bottom ) );
			Collections.reverse( corners );
			addPolygon( builder , corners , bottomAppearance , bottomMap , false , flipNormals );
		}
	}

	/**
	 * Add a polygon face.
	 *
	 * @param builder     Builder to add to.
	 * @param corners     Corners (counter-clockwise seen from outside, so reversed for a face
	 *                    that faces outside).
	 * @param appearance  Appearance.
	 * @param uvMap       UV map.
	 * @param smooth      Whether the face is shaded smoothly.
	 * @param flipNormals Whether to reverse the face.
	 */
	private static void addPolygon( @NotNull final Object3DBuilder builder , @NotNull final List<Vector3D> corners , @Nullable final Appearance appearance , @Nullable final UVMap uvMap , final boolean smooth , final boolean flipNormals )
	{
		final List<Vector3D> points = new ArrayList<>( corners );
		if ( !flipNormals )
		{
			Collections.reverse( points );
		}
		builder.addFace( builder.createVertices( points , appearance , uvMap , false ) , null , appearance , smooth , false );
	}
}
