/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a 3D object with parametric
 * vertex coordinates.
 */
package ab.j3d.model;

import java.util.*;

import ab.j3d.Vector3D;
import ab.j3d.geom.LinearFunction3D;
import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's parametric object: each vertex coordinate is a linear function of a
 * parameter vector (per axis: gradient times parameter plus constant), so one mesh can take
 * several sizes.
 */
public class ParametricObject3D
extends Object3D
{
	/**
	 * Functions that give the vertex coordinates.
	 */
	@NotNull
	private List<LinearFunction3D> _parametricCoordinates = new ArrayList<>();

	/**
	 * Get the functions that give the vertex coordinates.
	 *
	 * @return Parametric vertex coordinates.
	 */
	@NotNull
	public List<LinearFunction3D> getParametricCoordinates()
	{
		return _parametricCoordinates;
	}

	/**
	 * Set the functions that give the vertex coordinates.
	 *
	 * @param parametricCoordinates Parametric vertex coordinates.
	 */
	public void setParametricCoordinates( @NotNull final List<LinearFunction3D> parametricCoordinates )
	{
		_parametricCoordinates = new ArrayList<>( parametricCoordinates );
	}

	/**
	 * Set the parameter: calculates the vertex coordinates and moves the face vertices to them.
	 *
	 * @param parameter Parameter vector.
	 */
	public void setParameter( @NotNull final Vector3D parameter )
	{
		final List<Vector3D> coordinates = new ArrayList<>( _parametricCoordinates.size() );
		for ( final LinearFunction3D function : _parametricCoordinates )
		{
			final Vector3D gradient = function.getGradient();
			final Vector3D constant = function.getConstant();
			coordinates.add( new Vector3D( gradient.x * parameter.x + constant.x , gradient.y * parameter.y + constant.y , gradient.z * parameter.z + constant.z ) );
		}
		setVertexCoordinates( coordinates );

		for ( final FaceGroup faceGroup : getFaceGroups() )
		{
			for ( final Face3D face : faceGroup.getFaces() )
			{
				face.resolveVertices( coordinates , true );
			}
		}
	}
}
