/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import org.jetbrains.annotations.NotNull;

/**
 * Fan of triangles around the first vertex: (v0, v1, v2), (v0, v2, v3), ...
 */
public final class TriangleFan
extends TessellationPrimitive
{
	/**
	 * Create primitive.
	 *
	 * @param vertices Vertex indices.
	 */
	public TriangleFan( @NotNull final int[] vertices )
	{
		super( vertices );
	}

	@NotNull
	@Override
	public int[] getTriangles()
	{
		final int[] vertices = _vertices;
		final int count = Math.max( 0 , vertices.length - 2 );
		final int[] result = new int[ count * 3 ];
		for ( int i = 0; i < count; i++ )
		{
			result[ i * 3 ] = vertices[ 0 ];
			result[ i * 3 + 1 ] = vertices[ i + 1 ];
			result[ i * 3 + 2 ] = vertices[ i + 2 ];
		}
		return result;
	}
}
