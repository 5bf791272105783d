/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a cylinder.
 */
package ab.j3d.model;

import ab.j3d.appearance.Appearance;
import ab.j3d.geom.UVMap;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's cylinder: a cylinder along the Z axis from Z = 0 to Z = height,
 * approximated by a number of side faces and closed by flat caps.
 */
public class Cylinder3D
extends Object3D
{
	/**
	 * Create cylinder.
	 *
	 * @param height           Height (Z).
	 * @param radius           Radius.
	 * @param numEdges         Number of side faces.
	 * @param sideAppearance   Appearance of the side.
	 * @param sideMap          UV map of the side.
	 * @param smoothSide       Whether the side is shaded smoothly.
	 * @param topAppearance    Appearance of the top cap.
	 * @param topMap           UV map of the top cap.
	 * @param bottomAppearance Appearance of the bottom cap.
	 * @param bottomMap        UV map of the bottom cap.
	 * @param flipNormals      Whether to turn the cylinder inside out (e.g. for a hole).
	 */
	public Cylinder3D( final double height , final double radius , final int numEdges,
	                   @Nullable final Appearance sideAppearance , @Nullable final UVMap sideMap , final boolean smoothSide,
	                   @Nullable final Appearance topAppearance , @Nullable final UVMap topMap,
	                   @Nullable final Appearance bottomAppearance , @Nullable final UVMap bottomMap,
	                   final boolean flipNormals )
	{
		Cone3D.build( this , height , radius , radius , numEdges , sideAppearance , sideMap , smoothSide , topAppearance , topMap , bottomAppearance , bottomMap , flipNormals );
	}
}
