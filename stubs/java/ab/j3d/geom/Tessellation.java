/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Tessellation of a polygon (face): the primitives that fill it and the outlines drawn around
 * it, all as indices of the polygon's vertices.
 */
public final class Tessellation
{
	/**
	 * Triangle (vertices 0, 1, 2) without outlines.
	 */
	public static final Tessellation TRIANGLE_NO_OUTLINE = new Tessellation( Collections.emptyList() , Collections.singletonList( new TriangleFan( new int[] { 0 , 1 , 2 } ) ) );

	/**
	 * Quad (vertices 0, 1, 2, 3) for each combination of outlined edges. Bit 1 of the index
	 * outlines edge 0-1, bit 2 edge 1-2, bit 4 edge 2-3 and bit 8 edge 3-0.
	 */
	public static final Tessellation[] QUAD_TESSELATIONS = createQuadTessellations();

	/**
	 * Outlines: each a polyline of vertex indices.
	 */
	private final List<int[]> _outlines;

	/**
	 * Primitives that fill the polygon.
	 */
	private final List<TessellationPrimitive> _primitives;

	/**
	 * Create tessellation.
	 *
	 * @param outlines   Outlines: each a polyline of vertex indices (a closed one repeats its
	 *                   first index at the end).
	 * @param primitives Primitives that fill the polygon.
	 */
	public Tessellation( @NotNull final List<int[]> outlines , @NotNull final List<? extends TessellationPrimitive> primitives )
	{
		_outlines = Collections.unmodifiableList( new ArrayList<>( outlines ) );
		_primitives = Collections.unmodifiableList( new ArrayList<>( primitives ) );
	}

	/**
	 * Create the quad tessellations for {@link #QUAD_TESSELATIONS}.
	 *
	 * @return Tessellations by outlined-edges bits.
	 */
	private static Tessellation[] createQuadTessellations()
	{
		final List<TessellationPrimitive> quad = Collections.singletonList( new TriangleFan( new int[] { 0 , 1 , 2 , 3 } ) );
		final Tessellation[] result = new Tessellation[ 16 ];
		for ( int edges = 0; edges < 16; edges++ )
		{
			final List<int[]> outlines = new ArrayList<>();
			if ( edges == 15 )
			{
				outlines.add( new int[] { 0 , 1 , 2 , 3 , 0 } );
			}
			else
			{
				// Runs of consecutive outlined edges become one polyline; start at an edge whose
				// previous edge is not outlined, so no run is split.
				for ( int edge = 0; edge < 4; edge++ )
				{
					if ( ( ( edges & ( 1 << edge ) ) != 0 ) && ( ( edges & ( 1 << ( ( edge + 3 ) % 4 ) ) ) == 0 ) )
					{
						final List<Integer> run = new ArrayList<>();
						run.add( edge );
						for ( int next = edge; ( edges & ( 1 << next ) ) != 0; next = ( next + 1 ) % 4 )
						{
							run.add( ( next + 1 ) % 4 );
						}

						final int[] outline = new int[ run.size() ];
						for ( int i = 0; i < outline.length; i++ )
						{
							outline[ i ] = run.get( i );
						}
						outlines.add( outline );
					}
				}
			}
			result[ edges ] = new Tessellation( outlines , quad );
		}
		return result;
	}

	/**
	 * Get outlines.
	 *
	 * @return Outlines: each a polyline of vertex indices.
	 */
	@NotNull
	public List<int[]> getOutlines()
	{
		return _outlines;
	}

	/**
	 * Get primitives that fill the polygon.
	 *
	 * @return Primitives.
	 */
	@NotNull
	public List<TessellationPrimitive> getPrimitives()
	{
		return _primitives;
	}
}
