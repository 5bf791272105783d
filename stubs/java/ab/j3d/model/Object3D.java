/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a 3D object (polygon mesh).
 */
package ab.j3d.model;

import java.util.*;

import ab.j3d.*;
import ab.j3d.appearance.Appearance;
import ab.j3d.geom.*;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's 3D object: a mesh of faces, grouped by appearance, over a list of
 * vertex coordinates (object coordinates). It measures its bounds, finds where a ray hits it and
 * tests whether objects collide.
 */
public class Object3D
extends Node3D
{
	/**
	 * Relative tolerance used by the intersection tests.
	 */
	private static final double EPSILON = 1.0e-9;

	/**
	 * Vertex coordinates.
	 */
	@NotNull
	private List<Vector3D> _vertexCoordinates;

	/**
	 * Face groups.
	 */
	private final List<FaceGroup> _faceGroups = new ArrayList<>();

	/**
	 * Node that represents this object with less detail; {@code null} if none.
	 */
	@Nullable
	private Node3D _lowDetail = null;

	/**
	 * Size on screen below which the low-detail node is used.
	 */
	private double _lowDetailThreshold = 0.0;

	/**
	 * Create object without vertices or faces.
	 */
	public Object3D()
	{
		this( new ArrayList<>() );
	}

	/**
	 * Create object with the given vertex coordinates and no faces.
	 *
	 * @param vertexCoordinates Vertex coordinates (the list is used, not copied).
	 */
	public Object3D( @NotNull final List<Vector3D> vertexCoordinates )
	{
		_vertexCoordinates = vertexCoordinates;
	}

	/**
	 * Get the vertex coordinates.
	 *
	 * @return Vertex coordinates (object coordinates).
	 */
	@NotNull
	public List<Vector3D> getVertexCoordinates()
	{
		return _vertexCoordinates;
	}

	/**
	 * Set the vertex coordinates.
	 *
	 * @param vertexCoordinates Vertex coordinates (the list is used, not copied).
	 */
	public void setVertexCoordinates( @NotNull final List<Vector3D> vertexCoordinates )
	{
		_vertexCoordinates = vertexCoordinates;
	}

	/**
	 * Get the face groups.
	 *
	 * @return Face groups.
	 */
	@NotNull
	public List<FaceGroup> getFaceGroups()
	{
		return _faceGroups;
	}

	/**
	 * Replace the face groups.
	 *
	 * @param faceGroups Face groups.
	 */
	public void setFaceGroups( @NotNull final List<FaceGroup> faceGroups )
	{
		_faceGroups.clear();
		for ( final FaceGroup faceGroup : faceGroups )
		{
			addFaceGroup( faceGroup );
		}
	}

	/**
	 * Add a face group. Vertices whose point was left at zero take their point from this
	 * object's vertex coordinates.
	 *
	 * @param faceGroup Face group to add.
	 */
	public void addFaceGroup( @NotNull final FaceGroup faceGroup )
	{
		for ( final Face3D face : faceGroup.getFaces() )
		{
			face.resolveVertices( _vertexCoordinates , false );
		}
		_faceGroups.add( faceGroup );
	}

	/**
	 * Get the face group with the given settings, adding an empty one if there is none.
	 *
	 * @param appearance Appearance of the faces.
	 * @param smooth     Whether the faces are shaded smoothly.
	 * @param twoSided   Whether the faces are seen from both sides.
	 *
	 * @return Face group.
	 */
	@NotNull
	public FaceGroup getFaceGroup( @Nullable final Appearance appearance , final boolean smooth , final boolean twoSided )
	{
		FaceGroup result = null;
		for ( final FaceGroup faceGroup : _faceGroups )
		{
			if ( faceGroup.matches( appearance , smooth , twoSided ) )
			{
				result = faceGroup;
				break;
			}
		}

		if ( result == null )
		{
			result = new FaceGroup( appearance , smooth , twoSided );
			_faceGroups.add( result );
		}
		return result;
	}

	/**
	 * Set the node that represents this object with less detail.
	 *
	 * @param lowDetail Low-detail node; {@code null} for none.
	 */
	public void setLowDetail( @Nullable final Node3D lowDetail )
	{
		_lowDetail = lowDetail;
	}

	/**
	 * Set the size on screen below which the low-detail node is used.
	 *
	 * @param lowDetailThreshold Threshold.
	 */
	public void setLowDetailThreshold( final double lowDetailThreshold )
	{
		_lowDetailThreshold = lowDetailThreshold;
	}

	/**
	 * Get the bounds of this object in its own coordinates.
	 *
	 * @return Bounds of the vertex coordinates; {@code null} if there are none.
	 */
	@Nullable
	public Bounds3D getOrientedBoundingBox()
	{
		final Bounds3DBuilder builder = new Bounds3DBuilder();
		addBounds( builder , Matrix3D.IDENTITY );
		return builder.getBounds();
	}

	/**
	 * Grow bounds by this object's vertex coordinates.
	 *
	 * @param builder   Builder of the bounds.
	 * @param transform Transform from this object's coordinates to the bounds' coordinates.
	 */
	public void addBounds( @NotNull final Bounds3DBuilder builder , @NotNull final Matrix3D transform )
	{
		for ( final Vector3D point : _vertexCoordinates )
		{
			builder.addPoint( transform , point );
		}
	}

	/**
	 * Find where a ray hits the faces of this object. Faces that are not two-sided are only hit
	 * from their front.
	 *
	 * @param dest         List to add the intersections to; {@code null} to create one.
	 * @param sortResult   Whether to sort the list from near to far along the ray.
	 * @param objectID     ID to store in the intersections.
	 * @param path         Path to this object to store in the intersections.
	 * @param object2world Transform from this object's coordinates to the ray's coordinates.
	 * @param ray          Ray.
	 *
	 * @return List with intersections.
	 */
	@NotNull
	public List<Face3DIntersection> getIntersectionsWithRay( @Nullable final List<Face3DIntersection> dest , final boolean sortResult , @Nullable final Object objectID , @Nullable final Node3DPath path , @NotNull final Matrix3D object2world , @NotNull final Ray3D ray )
	{
		final List<Face3DIntersection> result = ( dest != null ) ? dest : new ArrayList<>();

		final Vector3D origin = object2world.inverseTransform( ray.getOrigin() );
		final Vector3D direction = object2world.inverseRotate( ray.getDirection() );

		for ( final FaceGroup faceGroup : _faceGroups )
		{
			final boolean twoSided = faceGroup.isTwoSided();
			for ( final Face3D face : faceGroup.getFaces() )
			{
				final int[] triangles = face.getTriangles();
				double nearest = Double.POSITIVE_INFINITY;
				for ( int i = 0; i + 2 < triangles.length; i += 3 )
				{
					final Vector3D a = face.getVertex( triangles[ i ] ).point;
					final Vector3D b = face.getVertex( triangles[ i + 1 ] ).point;
					final Vector3D c = face.getVertex( triangles[ i + 2 ] ).point;
					final double t = intersectRay( origin , direction , a , b , c , twoSided );
					if ( t < nearest )
					{
						nearest = t;
					}
				}

				if ( nearest < Double.POSITIVE_INFINITY )
				{
					final Vector3D local = origin.plus( direction.multiply( nearest ) );
					result.add( new Face3DIntersection( objectID , path , object2world , this , face , ray , object2world.transform( local ) ) );
				}
			}
		}

		if ( sortResult )
		{
			Collections.sort( result );
		}
		return result;
	}

	/**
	 * Intersect a ray with a triangle (Moller-Trumbore).
	 *
	 * @param origin    Ray origin.
	 * @param direction Ray direction.
	 * @param a         First corner (clockwise seen from the front).
	 * @param b         Second corner.
	 * @param c         Third corner.
	 * @param twoSided  Whether the back of the triangle may be hit.
	 *
	 * @return Ray parameter of the hit ({@code >= 0}); positive infinity if there is none.
	 */
	private static double intersectRay( @NotNull final Vector3D origin , @NotNull final Vector3D direction , @NotNull final Vector3D a , @NotNull final Vector3D b , @NotNull final Vector3D c , final boolean twoSided )
	{
		double result = Double.POSITIVE_INFINITY;

		final Vector3D edge1 = b.minus( a );
		final Vector3D edge2 = c.minus( a );
		final Vector3D p = Vector3D.cross( direction , edge2 );
		final double determinant = Vector3D.dot( edge1 , p );
		final double scale = edge1.length() * edge2.length() * direction.length();

		// A positive determinant means the ray comes from behind the triangle.
		if ( ( determinant < -EPSILON * scale ) || ( twoSided && ( determinant > EPSILON * scale ) ) )
		{
			final Vector3D s = origin.minus( a );
			final double u = Vector3D.dot( s , p ) / determinant;
			if ( ( u >= -EPSILON ) && ( u <= 1.0 + EPSILON ) )
			{
				final Vector3D q = Vector3D.cross( s , edge1 );
				final double v = Vector3D.dot( direction , q ) / determinant;
				if ( ( v >= -EPSILON ) && ( u + v <= 1.0 + EPSILON ) )
				{
					final double t = Vector3D.dot( edge2 , q ) / determinant;
					if ( t >= 0.0 )
					{
						result = t;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Calculate vertex normals for smooth shading and remove outline edges between faces that
	 * meet at small angles.
	 *
	 * @param smoothAngle       Faces whose normals differ at most this many degrees share the
	 *                          normals of their common vertices (0 = no smoothing).
	 * @param removeEdgeAngle   Outline edges between faces whose normals differ at most this many
	 *                          degrees are removed (0 = keep all edges).
	 * @param separateMaterials Whether faces of different face groups are kept apart.
	 */
	public void smooth( final double smoothAngle , final double removeEdgeAngle , final boolean separateMaterials )
	{
		final double smoothCos = Math.cos( Math.toRadians( smoothAngle ) );
		final double edgeCos = Math.cos( Math.toRadians( removeEdgeAngle ) );

		// Faces that use each vertex coordinate.
		final Map<Integer , List<Face3D>> facesByVertex = new HashMap<>();
		final Map<Face3D , FaceGroup> groupByFace = new HashMap<>();
		for ( final FaceGroup faceGroup : _faceGroups )
		{
			for ( final Face3D face : faceGroup.getFaces() )
			{
				groupByFace.put( face , faceGroup );
				for ( final Vertex3D vertex : face.getVertices() )
				{
					facesByVertex.computeIfAbsent( vertex.vertexCoordinateIndex , key -> new ArrayList<>() ).add( face );
				}
			}
		}

		if ( smoothAngle > 0.0 )
		{
			for ( final Face3D face : groupByFace.keySet() )
			{
				final Vector3D faceNormal = face.getNormal();
				if ( !Double.isNaN( faceNormal.x ) )
				{
					for ( final Vertex3D vertex : face.getVertices() )
					{
						double x = 0.0;
						double y = 0.0;
						double z = 0.0;
						for ( final Face3D other : new LinkedHashSet<>( facesByVertex.get( vertex.vertexCoordinateIndex ) ) )
						{
							final Vector3D otherNormal = other.getNormal();
							if ( !Double.isNaN( otherNormal.x ) && ( Vector3D.dot( faceNormal , otherNormal ) >= smoothCos - EPSILON ) && ( !separateMaterials || ( groupByFace.get( other ) == groupByFace.get( face ) ) ) )
							{
								x += otherNormal.x;
								y += otherNormal.y;
								z += otherNormal.z;
							}
						}

						final double length = Math.sqrt( x * x + y * y + z * z );
						vertex.setNormal( ( length > EPSILON ) ? new Vector3D( x / length , y / length , z / length ) : faceNormal );
					}
				}
			}
		}

		if ( removeEdgeAngle > 0.0 )
		{
			for ( final Face3D face : groupByFace.keySet() )
			{
				final Vector3D faceNormal = face.getNormal();
				final Tessellation tessellation = face.getTessellation();
				final List<int[]> outlines = new ArrayList<>();
				boolean changed = false;

				for ( final int[] outline : tessellation.getOutlines() )
				{
					final List<Integer> run = new ArrayList<>();
					for ( int i = 0; i < outline.length; i++ )
					{
						if ( run.isEmpty() )
						{
							run.add( outline[ i ] );
						}

						if ( i + 1 < outline.length )
						{
							final Vertex3D from = face.getVertex( outline[ i ] );
							final Vertex3D to = face.getVertex( outline[ i + 1 ] );
							if ( isSmoothEdge( face , faceNormal , from.vertexCoordinateIndex , to.vertexCoordinateIndex , facesByVertex , groupByFace , edgeCos , separateMaterials ) )
							{
								changed = true;
								if ( run.size() > 1 )
								{
									outlines.add( toArray( run ) );
								}
								run.clear();
							}
							else
							{
								run.add( outline[ i + 1 ] );
							}
						}
					}

					if ( run.size() > 1 )
					{
						outlines.add( toArray( run ) );
					}
				}

				if ( changed )
				{
					face.setTessellation( new Tessellation( outlines , tessellation.getPrimitives() ) );
				}
			}
		}
	}

	/**
	 * Test whether an edge of a face is shared with another face whose normal differs by at most
	 * a given angle.
	 *
	 * @param face              Face with the edge.
	 * @param faceNormal        Normal of that face.
	 * @param from              Vertex coordinate index where the edge starts.
	 * @param to                Vertex coordinate index where the edge ends.
	 * @param facesByVertex     Faces that use each vertex coordinate.
	 * @param groupByFace       Face group of each face.
	 * @param minimumCos        Cosine of the largest angle between the normals.
	 * @param separateMaterials Whether faces of different face groups are kept apart.
	 *
	 * @return {@code true} if the edge is smooth.
	 */
	private static boolean isSmoothEdge( @NotNull final Face3D face , @NotNull final Vector3D faceNormal , final int from , final int to , @NotNull final Map<Integer , List<Face3D>> facesByVertex , @NotNull final Map<Face3D , FaceGroup> groupByFace , final double minimumCos , final boolean separateMaterials )
	{
		boolean result = false;
		final List<Face3D> candidates = facesByVertex.get( from );
		if ( ( candidates != null ) && !Double.isNaN( faceNormal.x ) )
		{
			for ( final Face3D other : candidates )
			{
				if ( ( other != face ) && ( !separateMaterials || ( groupByFace.get( other ) == groupByFace.get( face ) ) ) )
				{
					boolean sharesEdge = false;
					for ( final Vertex3D vertex : other.getVertices() )
					{
						sharesEdge |= ( vertex.vertexCoordinateIndex == to );
					}

					final Vector3D otherNormal = other.getNormal();
					if ( sharesEdge && !Double.isNaN( otherNormal.x ) && ( Vector3D.dot( faceNormal , otherNormal ) >= minimumCos - EPSILON ) )
					{
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Convert a list of integers to an array.
	 *
	 * @param list List of integers.
	 *
	 * @return Array.
	 */
	private static int[] toArray( @NotNull final List<Integer> list )
	{
		final int[] result = new int[ list.size() ];
		for ( int i = 0; i < result.length; i++ )
		{
			result[ i ] = list.get( i );
		}
		return result;
	}

	/**
	 * Test whether the objects in two scene graphs collide: whether a surface of one passes
	 * through a surface of the other, or one lies entirely inside the other. Surfaces that only
	 * touch do not collide.
	 *
	 * @param node1 First scene graph (its root in world coordinates).
	 * @param node2 Second scene graph (its root in world coordinates).
	 *
	 * @return {@code true} if the objects collide.
	 */
	public static boolean testCollision( @NotNull final Node3D node1 , @NotNull final Node3D node2 )
	{
		return testCollision( Matrix3D.IDENTITY , node1 , Matrix3D.IDENTITY , node2 );
	}

	/**
	 * Test whether the objects in two placed scene graphs collide.
	 *
	 * @param transform1 Transform from the first graph's root to world coordinates.
	 * @param node1      First scene graph.
	 * @param transform2 Transform from the second graph's root to world coordinates.
	 * @param node2      Second scene graph.
	 *
	 * @return {@code true} if the objects collide.
	 *
	 * @see #testCollision(Node3D, Node3D)
	 */
	static boolean testCollision( @NotNull final Matrix3D transform1 , @NotNull final Node3D node1 , @NotNull final Matrix3D transform2 , @NotNull final Node3D node2 )
	{
		final List<Mesh> meshes1 = Mesh.collect( transform1 , node1 );
		final List<Mesh> meshes2 = Mesh.collect( transform2 , node2 );

		boolean result = false;
		for ( int i = 0; !result && ( i < meshes1.size() ); i++ )
		{
			for ( int j = 0; !result && ( j < meshes2.size() ); j++ )
			{
				result = meshes1.get( i ).collidesWith( meshes2.get( j ) );
			}
		}
		return result;
	}

	/**
	 * Triangles of an object in world coordinates, used to test collisions.
	 */
	private static class Mesh
	{
		/**
		 * Corners of the triangles, three per triangle.
		 */
		private final List<Vector3D> _corners = new ArrayList<>();

		/**
		 * Unit normal of each triangle.
		 */
		private final List<Vector3D> _normals = new ArrayList<>();

		/**
		 * Bounds of each triangle.
		 */
		private final List<Bounds3D> _triangleBounds = new ArrayList<>();

		/**
		 * Bounds of all triangles.
		 */
		private final Bounds3DBuilder _bounds = new Bounds3DBuilder();

		/**
		 * Collect the meshes of all objects in a scene graph.
		 *
		 * @param transform Transform from the root to world coordinates.
		 * @param node      Root of the scene graph.
		 *
		 * @return Meshes of objects that have triangles.
		 */
		static List<Mesh> collect( @NotNull final Matrix3D transform , @NotNull final Node3D node )
		{
			final List<Mesh> result = new ArrayList<>();
			Node3DTreeWalker.walk( path ->
			{
				if ( path.getNode() instanceof Object3D )
				{
					final Mesh mesh = new Mesh( path.getTransform() , (Object3D)path.getNode() );
					if ( !mesh._normals.isEmpty() )
					{
						result.add( mesh );
					}
				}
				return true;
			} , transform , node );
			return result;
		}

		/**
		 * Create mesh of an object.
		 *
		 * @param object2world Transform from object to world coordinates.
		 * @param object       Object.
		 */
		Mesh( @NotNull final Matrix3D object2world , @NotNull final Object3D object )
		{
			for ( final FaceGroup faceGroup : object.getFaceGroups() )
			{
				for ( final Face3D face : faceGroup.getFaces() )
				{
					final int[] triangles = face.getTriangles();
					for ( int i = 0; i + 2 < triangles.length; i += 3 )
					{
						final Vector3D a = object2world.transform( face.getVertex( triangles[ i ] ).point );
						final Vector3D b = object2world.transform( face.getVertex( triangles[ i + 1 ] ).point );
						final Vector3D c = object2world.transform( face.getVertex( triangles[ i + 2 ] ).point );
						final Vector3D normal = Vector3D.cross( b.minus( a ) , c.minus( a ) );
						final double length = normal.length();
						if ( length > 0.0 )
						{
							_corners.add( a );
							_corners.add( b );
							_corners.add( c );
							_normals.add( normal.multiply( 1.0 / length ) );
							final Bounds3DBuilder triangleBounds = new Bounds3DBuilder();
							triangleBounds.addPoint( a );
							triangleBounds.addPoint( b );
							triangleBounds.addPoint( c );
							_triangleBounds.add( triangleBounds.getBounds() );
							_bounds.addPoint( a );
							_bounds.addPoint( b );
							_bounds.addPoint( c );
						}
					}
				}
			}
		}

		/**
		 * Test whether this mesh collides with another: a triangle of one passes through a
		 * triangle of the other, the two have coinciding triangles facing the same way that
		 * overlap (both solids are on the same side there), or one lies inside the other.
		 * Triangles that only touch, or lie against each other face to face, do not collide.
		 *
		 * @param other Other mesh.
		 *
		 * @return {@code true} if the meshes collide.
		 */
		boolean collidesWith( @NotNull final Mesh other )
		{
			final Bounds3D bounds = _bounds.getBounds();
			final Bounds3D otherBounds = other._bounds.getBounds();
			boolean result = false;
			if ( ( bounds != null ) && ( otherBounds != null ) )
			{
				final double tolerance = 1.0e-7 * Math.max( 1.0 , Math.max( bounds.v2.minus( bounds.v1 ).length() , otherBounds.v2.minus( otherBounds.v1 ).length() ) );
				if ( overlaps( bounds , otherBounds , tolerance ) )
				{
					for ( int i = 0; !result && ( i < _normals.size() ); i++ )
					{
						if ( overlaps( _triangleBounds.get( i ) , otherBounds , -tolerance ) )
						{
							for ( int j = 0; !result && ( j < other._normals.size() ); j++ )
							{
								result = overlaps( _triangleBounds.get( i ) , other._triangleBounds.get( j ) , -tolerance ) && trianglesCollide( i , other , j , tolerance );
							}
						}
					}
					result = result || isInside( other ) || other.isInside( this );
				}
			}
			return result;
		}

		/**
		 * Test whether two bounds overlap.
		 *
		 * @param bounds1 First bounds.
		 * @param bounds2 Second bounds.
		 * @param margin  Amount by which they must overlap (negative to allow a gap).
		 *
		 * @return {@code true} if the bounds overlap.
		 */
		private static boolean overlaps( @NotNull final Bounds3D bounds1 , @NotNull final Bounds3D bounds2 , final double margin )
		{
			return ( bounds1.v1.x + margin < bounds2.v2.x ) && ( bounds2.v1.x + margin < bounds1.v2.x ) &&
			       ( bounds1.v1.y + margin < bounds2.v2.y ) && ( bounds2.v1.y + margin < bounds1.v2.y ) &&
			       ( bounds1.v1.z + margin < bounds2.v2.z ) && ( bounds2.v1.z + margin < bounds1.v2.z );
		}

		/**
		 * Test whether a triangle of this mesh collides with a triangle of another.
		 *
		 * @param index      Index of triangle in this mesh.
		 * @param other      Other mesh.
		 * @param otherIndex Index of triangle in the other mesh.
		 * @param tolerance  Distance below which points count as touching.
		 *
		 * @return {@code true} if the triangles pass through each other, or coincide facing the
		 *         same way with overlapping areas.
		 */
		private boolean trianglesCollide( final int index , @NotNull final Mesh other , final int otherIndex , final double tolerance )
		{
			final Vector3D normal = _normals.get( index );
			final Vector3D otherNormal = other._normals.get( otherIndex );
			final Vector3D[] triangle = { _corners.get( 3 * index ) , _corners.get( 3 * index + 1 ) , _corners.get( 3 * index + 2 ) };
			final Vector3D[] otherTriangle = { other._corners.get( 3 * otherIndex ) , other._corners.get( 3 * otherIndex + 1 ) , other._corners.get( 3 * otherIndex + 2 ) };

			final double[] distances = distances( otherTriangle , normal , triangle[ 0 ] , tolerance );
			final double[] otherDistances = distances( triangle , otherNormal , otherTriangle[ 0 ] , tolerance );

			final boolean result;
			if ( ( distances[ 0 ] == 0.0 ) && ( distances[ 1 ] == 0.0 ) && ( distances[ 2 ] == 0.0 ) )
			{
				result = ( Vector3D.dot( normal , otherNormal ) > 0.0 ) && coplanarOverlap( triangle , otherTriangle , normal , tolerance );
			}
			else if ( straddles( distances ) && straddles( otherDistances ) )
			{
				final Vector3D line = Vector3D.cross( normal , otherNormal );
				final double[] span = span( triangle , otherDistances , line );
				final double[] otherSpan = span( otherTriangle , distances , line );
				result = Math.min( span[ 1 ] , otherSpan[ 1 ] ) - Math.max( span[ 0 ] , otherSpan[ 0 ] ) > tolerance;
			}
			else
			{
				result = false;
			}
			return result;
		}

		/**
		 * Get the signed distances of points to a plane, with distances within the tolerance
		 * set to zero.
		 *
		 * @param points     Points.
		 * @param normal     Unit normal of the plane.
		 * @param planePoint Point on the plane.
		 * @param tolerance  Distance below which points count as on the plane.
		 *
		 * @return Distances.
		 */
		private static double[] distances( @NotNull final Vector3D[] points , @NotNull final Vector3D normal , @NotNull final Vector3D planePoint , final double tolerance )
		{
			final double[] result = new double[ points.length ];
			for ( int i = 0; i < points.length; i++ )
			{
				final double distance = Vector3D.dot( normal , points[ i ].minus( planePoint ) );
				result[ i ] = ( Math.abs( distance ) <= tolerance ) ? 0.0 : distance;
			}
			return result;
		}

		/**
		 * Test whether points lie strictly on both sides of a plane.
		 *
		 * @param distances Signed distances of the points to the plane.
		 *
		 * @return {@code true} if some point lies in front and some behind.
		 */
		private static boolean straddles( @NotNull final double[] distances )
		{
			boolean front = false;
			boolean back = false;
			for ( final double distance : distances )
			{
				front |= ( distance > 0.0 );
				back |= ( distance < 0.0 );
			}
			return front && back;
		}

		/**
		 * Get the part of a triangle that lies in a plane it crosses, as an interval along a line
		 * in that plane.
		 *
		 * @param triangle  Corners of triangle.
		 * @param distances Signed distances of the corners to the plane.
		 * @param line      Direction of the line.
		 *
		 * @return Interval (minimum, maximum) of positions along the line.
		 */
		private static double[] span( @NotNull final Vector3D[] triangle , @NotNull final double[] distances , @NotNull final Vector3D line )
		{
			double minimum = Double.POSITIVE_INFINITY;
			double maximum = Double.NEGATIVE_INFINITY;
			for ( int i = 0; i < 3; i++ )
			{
				final int next = ( i + 1 ) % 3;
				final List<Vector3D> points = new ArrayList<>( 2 );
				if ( distances[ i ] == 0.0 )
				{
					points.add( triangle[ i ] );
				}
				if ( ( distances[ i ] * distances[ next ] ) < 0.0 )
				{
					final double t = distances[ i ] / ( distances[ i ] - distances[ next ] );
					points.add( triangle[ i ].plus( triangle[ next ].minus( triangle[ i ] ).multiply( t ) ) );
				}
				for ( final Vector3D point : points )
				{
					final double position = Vector3D.dot( line , point ) / line.length();
					minimum = Math.min( minimum , position );
					maximum = Math.max( maximum , position );
				}
			}
			return new double[] { minimum , maximum };
		}

		/**
		 * Test whether two triangles in the same plane overlap by more than touching.
		 *
		 * @param triangle1 Corners of first triangle.
		 * @param triangle2 Corners of second triangle.
		 * @param normal    Normal of the plane.
		 * @param tolerance Distance below which points count as touching.
		 *
		 * @return {@code true} if the triangles overlap.
		 */
		private static boolean coplanarOverlap( @NotNull final Vector3D[] triangle1 , @NotNull final Vector3D[] triangle2 , @NotNull final Vector3D normal , final double tolerance )
		{
			return !hasSeparatingEdge( triangle1 , triangle2 , normal , tolerance ) && !hasSeparatingEdge( triangle2 , triangle1 , normal , tolerance );
		}

		/**
		 * Test whether an edge of one triangle separates it from another triangle in the same
		 * plane (the other lies on or beyond the edge's line).
		 *
		 * @param triangle Triangle whose edges are tried.
		 * @param other    Other triangle.
		 * @param normal   Normal of the plane.
		 * @param tolerance Distance below which points count as on the line.
		 *
		 * @return {@code true} if an edge separates the triangles.
		 */
		private static boolean hasSeparatingEdge( @NotNull final Vector3D[] triangle , @NotNull final Vector3D[] other , @NotNull final Vector3D normal , final double tolerance )
		{
			boolean result = false;
			for ( int i = 0; !result && ( i < 3 ); i++ )
			{
				final Vector3D from = triangle[ i ];
				final Vector3D edge = triangle[ ( i + 1 ) % 3 ].minus( from );
				final Vector3D inward = Vector3D.cross( normal , edge );
				final double length = inward.length();
				final Vector3D opposite = triangle[ ( i + 2 ) % 3 ];
				final double side = Math.signum( Vector3D.dot( inward , opposite.minus( from ) ) );
				result = ( length > 0.0 );
				for ( int j = 0; result && ( j < 3 ); j++ )
				{
					result = ( side * Vector3D.dot( inward , other[ j ].minus( from ) ) / length ) <= tolerance;
				}
			}
			return result;
		}

		/**
		 * Test whether this mesh lies inside a closed other mesh: a point on it lies strictly
		 * within the other's bounds and a ray from there crosses the other's surface an odd
		 * number of times.
		 *
		 * @param other Other mesh.
		 *
		 * @return {@code true} if this mesh lies inside the other.
		 */
		private boolean isInside( @NotNull final Mesh other )
		{
			final Bounds3D bounds = _bounds.getBounds();
			final Bounds3D otherBounds = other._bounds.getBounds();

			boolean result = ( bounds != null ) && ( otherBounds != null ) &&
			                 ( bounds.v1.x > otherBounds.v1.x ) && ( bounds.v2.x < otherBounds.v2.x ) &&
			                 ( bounds.v1.y > otherBounds.v1.y ) && ( bounds.v2.y < otherBounds.v2.y ) &&
			                 ( bounds.v1.z > otherBounds.v1.z ) && ( bounds.v2.z < otherBounds.v2.z );

			if ( result )
			{
				final Vector3D point = _corners.get( 0 ).plus( _corners.get( 1 ) ).plus( _corners.get( 2 ) ).multiply( 1.0 / 3.0 );
				// An irregular direction, so the ray does not run along edges of the usual
				// axis-aligned geometry.
				final Vector3D direction = new Vector3D( 0.5773 , 0.5774 , 0.5775 );
				final double far = otherBounds.v2.minus( otherBounds.v1 ).length() * 4.0 + 1.0;
				final Vector3D end = point.plus( direction.multiply( far ) );

				int crossings = 0;
				for ( int j = 0; j < other._normals.size(); j++ )
				{
					if ( intersectRay( point , end.minus( point ) , other._corners.get( 3 * j ) , other._corners.get( 3 * j + 1 ) , other._corners.get( 3 * j + 2 ) , true ) <= 1.0 )
					{
						crossings++;
					}
				}
				result = ( crossings % 2 ) == 1;
			}
			return result;
		}
	}
}
