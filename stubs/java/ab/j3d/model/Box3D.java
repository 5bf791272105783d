/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a box-shaped 3D object.
 */
package ab.j3d.model;

import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.geom.UVMap;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's box: an axis-aligned box of six faces. Its front faces -Y, its rear
 * +Y, its right +X, its left -X, its top +Z and its bottom -Z.
 */
public class Box3D
extends Object3D
{
	/**
	 * Create box from the origin to (dx, dy, dz) with one appearance.
	 *
	 * @param dx         Width (X).
	 * @param dy         Depth (Y).
	 * @param dz         Height (Z).
	 * @param uvMap      UV map; {@code null} for no texture coordinates.
	 * @param appearance Appearance of all faces.
	 */
	public Box3D( final double dx , final double dy , final double dz , @Nullable final UVMap uvMap , @Nullable final Appearance appearance )
	{
		this( dx , dy , dz , appearance , uvMap , appearance , uvMap , appearance , uvMap , appearance , uvMap , appearance , uvMap , appearance , uvMap );
	}

	/**
	 * Create box from the origin to (dx, dy, dz) with an appearance per face.
	 *
	 * @param dx               Width (X).
	 * @param dy               Depth (Y).
	 * @param dz               Height (Z).
	 * @param frontAppearance  Appearance of the front (-Y).
	 * @param frontMap         UV map of the front.
	 * @param rearAppearance   Appearance of the rear (+Y).
	 * @param rearMap          UV map of the rear.
	 * @param rightAppearance  Appearance of the right side (+X).
	 * @param rightMap         UV map of the right side.
	 * @param leftAppearance   Appearance of the left side (-X).
	 * @param leftMap          UV map of the left side.
	 * @param topAppearance    Appearance of the top (+Z).
	 * @param topMap           UV map of the top.
	 * @param bottomAppearance Appearance of the bottom (-Z).
	 * @param bottomMap        UV map of the bottom.
	 */
	public Box3D( final double dx , final double dy , final double dz,
	              @Nullable final Appearance frontAppearance , @Nullable final UVMap frontMap , @Nullable final Appearance rearAppearance , @Nullable final UVMap rearMap,
	              @Nullable final Appearance rightAppearance , @Nullable final UVMap rightMap , @Nullable final Appearance leftAppearance , @Nullable final UVMap leftMap,
	              @Nullable final Appearance topAppearance , @Nullable final UVMap topMap , @Nullable final Appearance bottomAppearance , @Nullable final UVMap bottomMap )
	{
		this( 0.0 , 0.0 , 0.0 , dx , dy , dz , frontAppearance , frontMap , rearAppearance , rearMap , rightAppearance , rightMap , leftAppearance , leftMap , topAppearance , topMap , bottomAppearance , bottomMap , false );
	}

	/**
	 * Create box between two corners with an appearance per face.
	 *
	 * @param x1               Minimum X.
	 * @param y1               Minimum Y.
	 * @param z1               Minimum Z.
	 * @param x2               Maximum X.
	 * @param y2               Maximum Y.
	 * @param z2               Maximum Z.
	 * @param frontAppearance  Appearance of the front (-Y).
	 * @param frontMap         UV map of the front.
	 * @param rearAppearance   Appearance of the rear (+Y).
	 * @param rearMap          UV map of the rear.
	 * @param rightAppearance  Appearance of the right side (+X).
	 * @param rightMap         UV map of the right side.
	 * @param leftAppearance   Appearance of the left side (-X).
	 * @param leftMap          UV map of the left side.
	 * @param topAppearance    Appearance of the top (+Z).
	 * @param topMap           UV map of the top.
	 * @param bottomAppearance Appearance of the bottom (-Z).
	 * @param bottomMap        UV map of the bottom.
	 * @param twoSided         Whether the faces are seen from both sides.
	 */
	public Box3D( final double x1 , final double y1 , final double z1 , final double x2 , final double y2 , final double z2,
	              @Nullable final Appearance frontAppearance , @Nullable final UVMap frontMap , @Nullable final Appearance rearAppearance , @Nullable final UVMap rearMap,
	              @Nullable final Appearance rightAppearance , @Nullable final UVMap rightMap , @Nullable final Appearance leftAppearance , @Nullable final UVMap leftMap,
	              @Nullable final Appearance topAppearance , @Nullable final UVMap topMap , @Nullable final Appearance bottomAppearance , @Nullable final UVMap bottomMap,
	              final boolean twoSided )
	{
		final Vector3D lfb = new Vector3D( x1 , y1 , z1 );
		final Vector3D rfb = new Vector3D( x2 , y1 , z1 );
		final Vector3D rbb = new Vector3D( x2 , y2 , z1 );
		final Vector3D lbb = new Vector3D( x1 , y2 , z1 );
		final Vector3D lft = new Vector3D( x1 , y1 , z2 );
		final Vector3D rft = new Vector3D( x2 , y1 , z2 );
		final Vector3D rbt = new Vector3D( x2 , y2 , z2 );
		final Vector3D lbt = new Vector3D( x1 , y2 , z2 );

		final Object3DBuilder builder = new Object3DBuilder( this );
		builder.addQuad( lfb , lft , rft , rfb , frontAppearance , frontMap , false , twoSided );
		builder.addQuad( rbb , rbt , lbt , lbb , rearAppearance , rearMap , false , twoSided );
		builder.addQuad( rfb , rft , rbt , rbb , rightAppearance , rightMap , false , twoSided );
		builder.addQuad( lbb , lbt , lft , lfb , leftAppearance , leftMap , false , twoSided );
		builder.addQuad( lft , lbt , rbt , rft , topAppearance , topMap , false , twoSided );
		builder.addQuad( lbb , lfb , rfb , rbb , bottomAppearance , bottomMap , false , twoSided );
	}
}
