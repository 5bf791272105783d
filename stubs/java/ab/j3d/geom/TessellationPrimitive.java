/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Primitive of a {@link Tessellation}: vertex indices that form triangles or quads in a certain
 * arrangement.
 */
public abstract class TessellationPrimitive
{
	/**
	 * Vertex indices in the arrangement of the primitive.
	 */
	protected final int[] _vertices;

	/**
	 * Create primitive.
	 *
	 * @param vertices Vertex indices in the arrangement of the primitive.
	 */
	protected TessellationPrimitive( @NotNull final int[] vertices )
	{
		_vertices = vertices;
	}

	/**
	 * Get vertex indices in the arrangement of this primitive.
	 *
	 * @return Vertex indices.
	 */
	@NotNull
	public int[] getVertices()
	{
		return _vertices;
	}

	/**
	 * Get the triangles of this primitive, three vertex indices a triangle, each in the winding
	 * order of the primitive.
	 *
	 * @return Vertex indices of the triangles.
	 */
	@NotNull
	public abstract int[] getTriangles();

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + Arrays.toString( _vertices );
	}
}
