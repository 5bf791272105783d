/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import java.util.Collections;
import java.util.List;

import ab.j3d.HashList;
import ab.j3d.Vector2D;
import org.jetbrains.annotations.NotNull;

/**
 * Tessellated 2D shape (see {@code ShapeTools.createTessellator}): its vertices, its outlines
 * and the triangles that fill it.
 */
public final class Tessellator
{
	/**
	 * Vertices of the shape.
	 */
	private final HashList<Vector2D> _vertexList;

	/**
	 * Outlines: closed loops of vertex indices (first index repeated at the end), each with the
	 * shape on its left (outer contours counter-clockwise, holes clockwise).
	 */
	private final List<int[]> _outlines;

	/**
	 * Primitives that fill the shape, counter-clockwise.
	 */
	private final List<TessellationPrimitive> _counterClockwisePrimitives;

	/**
	 * Create tessellator.
	 *
	 * @param vertexList                 Vertices of the shape.
	 * @param outlines                   Outlines: closed loops of vertex indices, each with the
	 *                                   shape on its left.
	 * @param counterClockwisePrimitives Primitives that fill the shape, counter-clockwise.
	 */
	public Tessellator( @NotNull final HashList<Vector2D> vertexList , @NotNull final List<int[]> outlines , @NotNull final List<TessellationPrimitive> counterClockwisePrimitives )
	{
		_vertexList = vertexList;
		_outlines = Collections.unmodifiableList( outlines );
		_counterClockwisePrimitives = Collections.unmodifiableList( counterClockwisePrimitives );
	}

	/**
	 * Get vertices of the shape.
	 *
	 * @return Vertices.
	 */
	@NotNull
	public HashList<Vector2D> getVertexList()
	{
		return _vertexList;
	}

	/**
	 * Get outlines of the shape.
	 *
	 * @return Closed loops of vertex indices (first index repeated at the end), each with the
	 *         shape on its left.
	 */
	@NotNull
	public List<int[]> getOutlines()
	{
		return _outlines;
	}

	/**
	 * Get primitives that fill the shape, with counter-clockwise triangles.
	 *
	 * @return Primitives.
	 */
	@NotNull
	public List<TessellationPrimitive> getCounterClockwisePrimitives()
	{
		return _counterClockwisePrimitives;
	}
}
