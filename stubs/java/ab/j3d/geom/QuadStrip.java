/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import org.jetbrains.annotations.NotNull;

/**
 * Strip of quads: vertices come in pairs, and each two consecutive pairs (v0, v1) and (v2, v3) form the quad (v0, v1, v3, v2).
 */
public final class QuadStrip
extends TessellationPrimitive
{
	/**
	 * Create primitive.
	 *
	 * @param vertices Vertex indices.
	 */
	public QuadStrip( @NotNull final int[] vertices )
	{
		super( vertices );
	}

	@NotNull
	@Override
	public int[] getTriangles()
	{
		final int[] vertices = _vertices;
		final int count = Math.max( 0 , vertices.length / 2 - 1 );
		final int[] result = new int[ count * 6 ];
		for ( int i = 0; i < count; i++ )
		{
			final int v = i * 2;
			result[ i * 6 ] = vertices[ v ];
			result[ i * 6 + 1 ] = vertices[ v + 1 ];
			result[ i * 6 + 2 ] = vertices[ v + 3 ];
			result[ i * 6 + 3 ] = vertices[ v ];
			result[ i * 6 + 4 ] = vertices[ v + 3 ];
			result[ i * 6 + 5 ] = vertices[ v + 2 ];
		}
		return result;
	}
}
