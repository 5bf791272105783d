/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a face of a 3D object.
 */
package ab.j3d.model;

import java.util.*;

import ab.j3d.*;
import ab.j3d.appearance.*;
import ab.j3d.geom.*;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's face: a polygon of vertices of an {@link Object3D}, with its plane
 * (normal and distance to the origin) and a tessellation that says how the polygon is filled
 * (primitives) and which edges are drawn (outlines).
 */
public class Face3D
{
	/**
	 * Vertices of the face.
	 */
	@NotNull
	private final List<Vertex3D> _vertices;

	/**
	 * Tessellation; {@code null} until derived from the vertices.
	 */
	@Nullable
	private Tessellation _tessellation;

	/**
	 * Normal given when the face was created; {@code null} to derive it from the vertices.
	 */
	@Nullable
	private final Vector3D _givenNormal;

	/**
	 * Distance of the plane to the origin given when the face was created ({@code NaN} to derive
	 * it).
	 */
	private final double _givenDistance;

	/**
	 * Normal derived from the vertices (cached).
	 */
	@Nullable
	private Vector3D _normal = null;

	/**
	 * Create face whose plane is derived from its vertices.
	 *
	 * @param vertices     Vertices of the face, clockwise seen from the front.
	 * @param tessellation Tessellation; {@code null} to fill the polygon of the vertices.
	 */
	public Face3D( @NotNull final List<Vertex3D> vertices , @Nullable final Tessellation tessellation )
	{
		this( null , Double.NaN , vertices , tessellation );
	}

	/**
	 * Create face with a known normal.
	 *
	 * @param normal       Face normal.
	 * @param vertices     Vertices of the face.
	 * @param tessellation Tessellation; {@code null} to fill the polygon of the vertices.
	 */
	public Face3D( @NotNull final Vector3D normal , @NotNull final List<Vertex3D> vertices , @Nullable final Tessellation tessellation )
	{
		this( normal , Double.NaN , vertices , tessellation );
	}

	/**
	 * Create face with a known plane.
	 *
	 * @param normal       Face normal; {@code null} to derive it from the vertices.
	 * @param distance     Signed distance of the face plane to the origin ({@code NaN} to derive
	 *                     it from the vertices).
	 * @param vertices     Vertices of the face.
	 * @param tessellation Tessellation; {@code null} to fill the polygon of the vertices.
	 */
	public Face3D( @Nullable final Vector3D normal , final double distance , @NotNull final List<Vertex3D> vertices , @Nullable final Tessellation tessellation )
	{
		_givenNormal = normal;
		_givenDistance = distance;
		_vertices = new ArrayList<>( vertices );
		_tessellation = tessellation;
	}

	/**
	 * Create vertices for the given vertex coordinates of an object, with texture coordinates
	 * from a UV map when one is given.
	 *
	 * @param object        Object whose vertex coordinates are used.
	 * @param vertexIndices Indices of the vertex coordinates.
	 * @param appearance    Appearance whose color map the texture coordinates are for.
	 * @param uvMap         UV map; {@code null} for no texture coordinates.
	 *
	 * @return Vertices.
	 */
	@NotNull
	public static List<Vertex3D> createVertices( @NotNull final Object3D object , @NotNull final int[] vertexIndices , @Nullable final Appearance appearance , @Nullable final UVMap uvMap )
	{
		final List<Vector3D> coordinates = object.getVertexCoordinates();
		final List<Vertex3D> result = new ArrayList<>( vertexIndices.length );
		for ( final int index : vertexIndices )
		{
			result.add( new Vertex3D( coordinates.get( index ) , index ) );
		}

		if ( uvMap != null )
		{
			final Vector3D normal = calculateNormal( result );
			final UVGenerator generator = uvMap.getGenerator( ( appearance != null ) ? appearance.getColorMap() : null , normal , false );
			for ( final Vertex3D vertex : result )
			{
				generator.generate( vertex.point );
				vertex.colorMapU = generator.getU();
				vertex.colorMapV = generator.getV();
			}
		}
		return result;
	}

	/**
	 * Get the face normal.
	 *
	 * @return Unit normal; all components are {@code NaN} when the vertices span no plane.
	 */
	@NotNull
	public Vector3D getNormal()
	{
		Vector3D result = _givenNormal;
		if ( result == null )
		{
			result = _normal;
			if ( result == null )
			{
				result = calculateNormal( _vertices );
				_normal = result;
			}
		}
		return result;
	}

	/**
	 * Get the signed distance of the face plane to the origin (the normal times any point of the
	 * plane).
	 *
	 * @return Distance to origin.
	 */
	public double getDistance()
	{
		double result = _givenDistance;
		if ( Double.isNaN( result ) )
		{
			result = _vertices.isEmpty() ? 0.0 : Vector3D.dot( getNormal() , _vertices.get( 0 ).point );
		}
		return result;
	}

	/**
	 * Get the vertices of this face.
	 *
	 * @return Vertices.
	 */
	@NotNull
	public List<Vertex3D> getVertices()
	{
		return _vertices;
	}

	/**
	 * Get a vertex of this face.
	 *
	 * @param index Index of vertex in this face.
	 *
	 * @return Vertex.
	 */
	@NotNull
	public Vertex3D getVertex( final int index )
	{
		return _vertices.get( index );
	}

	/**
	 * Get the number of vertices of this face.
	 *
	 * @return Number of vertices.
	 */
	public int getVertexCount()
	{
		return _vertices.size();
	}

	/**
	 * Get the tessellation of this face. When none was given, the polygon of the vertices is
	 * filled with triangles and outlined.
	 *
	 * @return Tessellation (indices refer to this face's vertices).
	 */
	@NotNull
	public Tessellation getTessellation()
	{
		Tessellation result = _tessellation;
		if ( result == null )
		{
			result = createTessellation();
			_tessellation = result;
		}
		return result;
	}

	/**
	 * Get the outlines of this face.
	 *
	 * @return Outlines (indices refer to this face's vertices).
	 */
	@NotNull
	public List<int[]> getOutlines()
	{
		return getTessellation().getOutlines();
	}

	/**
	 * Get the triangles that fill this face.
	 *
	 * @return Indices of this face's vertices, three per triangle.
	 */
	@NotNull
	int[] getTriangles()
	{
		final List<int[]> parts = new ArrayList<>();
		int length = 0;
		for ( final TessellationPrimitive primitive : getTessellation().getPrimitives() )
		{
			final int[] triangles = primitive.getTriangles();
			parts.add( triangles );
			length += triangles.length;
		}

		final int[] result = new int[ length ];
		int position = 0;
		for ( final int[] part : parts )
		{
			System.arraycopy( part , 0 , result , position , part.length );
			position += part.length;
		}
		return result;
	}

	/**
	 * Set the tessellation of this face.
	 *
	 * @param tessellation Tessellation.
	 */
	void setTessellation( @NotNull final Tessellation tessellation )
	{
		_tessellation = tessellation;
	}

	/**
	 * Take vertex points from the object's vertex coordinates.
	 *
	 * @param coordinates Vertex coordinates of the object.
	 * @param all         {@code true} to update every vertex; {@code false} to only update
	 *                    vertices whose point was left at zero.
	 */
	void resolveVertices( @NotNull final List<Vector3D> coordinates , final boolean all )
	{
		boolean changed = false;
		for ( int i = 0; i < _vertices.size(); i++ )
		{
			final Vertex3D vertex = _vertices.get( i );
			final int index = vertex.vertexCoordinateIndex;
			if ( ( index >= 0 ) && ( index < coordinates.size() ) && ( all || Vector3D.ZERO.equals( vertex.point ) ) )
			{
				final Vector3D point = coordinates.get( index );
				if ( !point.equals( vertex.point ) )
				{
					_vertices.set( i , new Vertex3D( point , vertex.getNormal() , index , vertex.colorMapU , vertex.colorMapV ) );
					changed = true;
				}
			}
		}

		if ( changed )
		{
			_normal = null;
		}
	}

	/**
	 * Calculate the normal of a polygon (Newell's method), so that its vertices are clockwise
	 * seen from the side the normal points to.
	 *
	 * @param vertices Vertices of the polygon.
	 *
	 * @return Unit normal; all components are {@code NaN} when the vertices span no plane.
	 */
	@NotNull
	static Vector3D calculateNormal( @NotNull final List<Vertex3D> vertices )
	{
		double x = 0.0;
		double y = 0.0;
		double z = 0.0;

		final int count = vertices.size();
		for ( int i = 0; i < count; i++ )
		{
			final Vector3D current = vertices.get( i ).point;
			final Vector3D next = vertices.get( ( i + 1 ) % count ).point;
			x += ( current.y - next.y ) * ( current.z + next.z );
			y += ( current.z - next.z ) * ( current.x + next.x );
			z += ( current.x - next.x ) * ( current.y + next.y );
		}

		final double length = Math.sqrt( x * x + y * y + z * z );
		return ( length > 1.0e-12 ) ? new Vector3D( -x / length , -y / length , -z / length ) : new Vector3D( Double.NaN , Double.NaN , Double.NaN );
	}

	/**
	 * Create the tessellation of the polygon of this face's vertices: the closed outline of the
	 * polygon, filled by a fan if it is convex and by ear clipping otherwise.
	 *
	 * @return Tessellation.
	 */
	@NotNull
	private Tessellation createTessellation()
	{
		final int count = _vertices.size();

		final int[] outline = new int[ ( count > 2 ) ? count + 1 : count ];
		for ( int i = 0; i < outline.length; i++ )
		{
			outline[ i ] = i % count;
		}

		final List<TessellationPrimitive> primitives = new ArrayList<>();
		if ( count > 2 )
		{
			final Vector3D normal = getNormal();
			if ( !Double.isNaN( normal.x ) )
			{
				final double[] xs = new double[ count ];
				final double[] ys = new double[ count ];
				projectToPlane( normal , xs , ys );

				if ( isConvex( xs , ys ) )
				{
					final int[] fan = new int[ count ];
					for ( int i = 0; i < count; i++ )
					{
						fan[ i ] = i;
					}
					primitives.add( new TriangleFan( fan ) );
				}
				else
				{
					primitives.add( new TriangleList( clipEars( xs , ys ) ) );
				}
			}
		}

		return new Tessellation( Collections.singletonList( outline ) , primitives );
	}

	/**
	 * Project the vertices to 2D, dropping the axis the normal points most along, such that the
	 * polygon (clockwise seen from its front) is counter-clockwise in 2D.
	 *
	 * @param normal Face normal.
	 * @param xs     Receives X coordinates.
	 * @param ys     Receives Y coordinates.
	 */
	private void projectToPlane( @NotNull final Vector3D normal , final double[] xs , final double[] ys )
	{
		final double ax = Math.abs( normal.x );
		final double ay = Math.abs( normal.y );
		final double az = Math.abs( normal.z );

		for ( int i = 0; i < xs.length; i++ )
		{
			final Vector3D point = _vertices.get( i ).point;
			if ( ( az >= ax ) && ( az >= ay ) )
			{
				xs[ i ] = point.x;
				ys[ i ] = ( normal.z >= 0.0 ) ? -point.y : point.y;
			}
			else if ( ax >= ay )
			{
				xs[ i ] = point.y;
				ys[ i ] = ( normal.x >= 0.0 ) ? -point.z : point.z;
			}
			else
			{
				xs[ i ] = point.z;
				ys[ i ] = ( normal.y >= 0.0 ) ? -point.x : point.x;
			}
		}
	}

	/**
	 * Test whether a counter-clockwise polygon is convex.
	 *
	 * @param xs X coordinates.
	 * @param ys Y coordinates.
	 *
	 * @return {@code true} if no corner turns clockwise.
	 */
	private static boolean isConvex( final double[] xs , final double[] ys )
	{
		boolean result = true;
		final int count = xs.length;
		for ( int i = 0; result && ( i < count ); i++ )
		{
			final int previous = ( i + count - 1 ) % count;
			final int next = ( i + 1 ) % count;
			result = cross( xs , ys , previous , i , next ) >= -1.0e-9;
		}
		return result;
	}

	/**
	 * Triangulate a simple counter-clockwise polygon by ear clipping.
	 *
	 * @param xs X coordinates.
	 * @param ys Y coordinates.
	 *
	 * @return Triangles (three indices each).
	 */
	private static int[] clipEars( final double[] xs , final double[] ys )
	{
		final List<Integer> remaining = new ArrayList<>();
		for ( int i = 0; i < xs.length; i++ )
		{
			remaining.add( i );
		}

		final List<Integer> triangles = new ArrayList<>();
		int guard = 0;
		int index = 0;
		while ( remaining.size() > 3 && guard < remaining.size() )
		{
			final int size = remaining.size();
			final int a = remaining.get( ( index + size - 1 ) % size );
			final int b = remaining.get( index % size );
			final int c = remaining.get( ( index + 1 ) % size );

			boolean ear = cross( xs , ys , a , b , c ) > 1.0e-12;
			for ( int j = 0; ear && ( j < size ); j++ )
			{
				final int p = remaining.get( j );
				if ( ( p != a ) && ( p != b ) && ( p != c ) )
				{
					ear = !( ( cross( xs , ys , a , b , p ) >= 0.0 ) && ( cross( xs , ys , b , c , p ) >= 0.0 ) && ( cross( xs , ys , c , a , p ) >= 0.0 ) );
				}
			}

			if ( ear )
			{
				triangles.add( a );
				triangles.add( b );
				triangles.add( c );
				remaining.remove( index % size );
				guard = 0;
			}
			else
			{
				index++;
				guard++;
			}
			index %= remaining.size();
		}

		if ( remaining.size() == 3 )
		{
			triangles.addAll( remaining );
		}

		final int[] result = new int[ triangles.size() ];
		for ( int i = 0; i < result.length; i++ )
		{
			result[ i ] = triangles.get( i );
		}
		return result;
	}

	/**
	 * Get the Z component of the cross product of (b - a) and (c - b).
	 *
	 * @param xs X coordinates.
	 * @param ys Y coordinates.
	 * @param a  Index of first point.
	 * @param b  Index of second point.
	 * @param c  Index of third point.
	 *
	 * @return Positive for a counter-clockwise turn.
	 */
	private static double cross( final double[] xs , final double[] ys , final int a , final int b , final int c )
	{
		return ( xs[ b ] - xs[ a ] ) * ( ys[ c ] - ys[ b ] ) - ( ys[ b ] - ys[ a ] ) * ( xs[ c ] - xs[ b ] );
	}

	@Override
	public String toString()
	{
		return "Face3D[" + _vertices + ']';
	}
}
