/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class builds
 * the real mesh of an extruded shape and holds only the members the project calls.
 */
package ab.j3d.awt;

import java.awt.Shape;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.geom.UVMap;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 3D object made by extruding a 2D shape (in the XY plane): the shape itself is the bottom, the
 * shape moved by the extrusion the top, and the sides join their outlines. The faces point out
 * of the solid whichever way the extrusion goes.
 */
public class ExtrudedObject2D
extends Object3D
{
	/**
	 * Create extruded shape.
	 *
	 * @param shape            Shape to extrude (XY plane).
	 * @param extrusion        Extrusion vector.
	 * @param uvMap            UV map for all faces; {@code null} for no texture coordinates.
	 * @param topAppearance    Appearance of the top.
	 * @param bottomAppearance Appearance of the bottom.
	 * @param sideAppearance   Appearance of the sides.
	 * @param flatness         Largest distance between a curve of the shape and the lines
	 *                         replacing it.
	 * @param twoSided         Whether the faces are seen from both sides.
	 * @param flipNormals      Whether to turn the faces inside out.
	 * @param smooth           Whether the sides are shaded smoothly.
	 */
	public ExtrudedObject2D( @NotNull final Shape shape , @NotNull final Vector3D extrusion , @Nullable final UVMap uvMap , @Nullable final Appearance topAppearance , @Nullable final Appearance bottomAppearance , @Nullable final Appearance sideAppearance , final double flatness , final boolean twoSided , final boolean flipNormals , final boolean smooth )
	{
		final Object3DBuilder builder = new Object3DBuilder();
		// Extruding against the Z axis puts the top below the bottom; turning the faces over keeps
		// them pointing out of the solid.
		builder.addExtrudedShape( ShapeTools.createTessellator( shape , flatness ) , extrusion , true , Matrix3D.IDENTITY ,
		                          true , topAppearance , uvMap , false ,
		                          true , bottomAppearance , uvMap , false ,
		                          true , sideAppearance , uvMap , false ,
		                          twoSided , flipNormals != ( extrusion.z < 0.0 ) , smooth );

		final Object3D object = builder.getObject3D();
		setVertexCoordinates( object.getVertexCoordinates() );
		setFaceGroups( object.getFaceGroups() );
	}
}
