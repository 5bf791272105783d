/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import org.jetbrains.annotations.NotNull;

/**
 * Strip of triangles: (v0, v1, v2), (v2, v1, v3), (v2, v3, v4), ... (every other triangle is reversed to keep the winding).
 */
public final class TriangleStrip
extends TessellationPrimitive
{
	/**
	 * Create primitive.
	 *
	 * @param vertices Vertex indices.
	 */
	public TriangleStrip( @NotNull final int[] vertices )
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
			final boolean odd = ( ( i & 1 ) != 0 );
			result[ i * 3 ] = vertices[ odd ? i + 1 : i ];
			result[ i * 3 + 1 ] = vertices[ odd ? i : i + 1 ];
			result[ i * 3 + 2 ] = vertices[ i + 2 ];
		}
		return result;
	}
}
