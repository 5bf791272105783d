/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import org.jetbrains.annotations.NotNull;

/**
 * List of separate triangles: every three vertices form one.
 */
public final class TriangleList
extends TessellationPrimitive
{
	/**
	 * Create primitive.
	 *
	 * @param vertices Vertex indices.
	 */
	public TriangleList( @NotNull final int[] vertices )
	{
		super( vertices );
	}

	@NotNull
	@Override
	public int[] getTriangles()
	{
		return _vertices;
	}
}
