/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a vertex of a face.
 */
package ab.j3d.model;

import java.util.List;

import ab.j3d.Vector3D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's face vertex: a point of a face, the index of that point in the
 * object's vertex coordinates, an optional vertex normal and texture coordinates.
 */
public class Vertex3D
{
	/**
	 * Coordinates of the vertex (object coordinates).
	 */
	@NotNull
	public final Vector3D point;

	/**
	 * Index of the vertex in the object's vertex coordinates.
	 */
	public final int vertexCoordinateIndex;

	/**
	 * Color map U coordinate ({@code NaN} if not set).
	 */
	public float colorMapU;

	/**
	 * Color map V coordinate ({@code NaN} if not set).
	 */
	public float colorMapV;

	/**
	 * Vertex normal; {@code null} to use the face normal.
	 */
	@Nullable
	private Vector3D _normal;

	/**
	 * Create vertex without normal or texture coordinates.
	 *
	 * @param point                 Coordinates of the vertex.
	 * @param vertexCoordinateIndex Index of the vertex in the object's vertex coordinates.
	 */
	public Vertex3D( @NotNull final Vector3D point , final int vertexCoordinateIndex )
	{
		this( point , null , vertexCoordinateIndex , Float.NaN , Float.NaN );
	}

	/**
	 * Create vertex from the object's vertex coordinates.
	 *
	 * @param vertexCoordinates     Vertex coordinates of the object.
	 * @param vertexCoordinateIndex Index of the vertex in those coordinates.
	 */
	public Vertex3D( @NotNull final List<Vector3D> vertexCoordinates , final int vertexCoordinateIndex )
	{
		this( vertexCoordinates.get( vertexCoordinateIndex ) , vertexCoordinateIndex );
	}

	/**
	 * Create vertex.
	 *
	 * @param point                 Coordinates of the vertex.
	 * @param normal                Vertex normal; {@code null} to use the face normal.
	 * @param vertexCoordinateIndex Index of the vertex in the object's vertex coordinates.
	 * @param colorMapU             Color map U coordinate.
	 * @param colorMapV             Color map V coordinate.
	 */
	public Vertex3D( @NotNull final Vector3D point , @Nullable final Vector3D normal , final int vertexCoordinateIndex , final float colorMapU , final float colorMapV )
	{
		this.point = point;
		_normal = normal;
		this.vertexCoordinateIndex = vertexCoordinateIndex;
		this.colorMapU = colorMapU;
		this.colorMapV = colorMapV;
	}

	/**
	 * Get the vertex normal.
	 *
	 * @return Vertex normal; {@code null} if the face normal applies.
	 */
	@Nullable
	public Vector3D getNormal()
	{
		return _normal;
	}

	/**
	 * Set the vertex normal.
	 *
	 * @param normal Vertex normal; {@code null} if the face normal applies.
	 */
	void setNormal( @Nullable final Vector3D normal )
	{
		_normal = normal;
	}

	@Override
	public String toString()
	{
		return "Vertex3D[" + vertexCoordinateIndex + ": " + point + ']';
	}
}
