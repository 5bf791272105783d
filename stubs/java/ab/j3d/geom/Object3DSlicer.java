/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real slicing of meshes the project calls and holds only the members it calls.
 */
package ab.j3d.geom;

import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.awt.ShapeTools;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;
import ab.j3d.model.Vertex3D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cuts a 3D object by a plane and keeps the part below it (on the side opposite the plane's
 * normal), optionally closing the cut with a cap face.
 */
public final class Object3DSlicer
{
	/**
	 * Distance from the plane within which a point counts as on it.
	 */
	private static final double EPSILON = 1.0e-6;

	/**
	 * Whether the part below the plane is made.
	 */
	private boolean _bottomEnabled = false;

	/**
	 * Whether the cut of the part below the plane is closed by a cap.
	 */
	private boolean _bottomCapped = false;

	/**
	 * Appearance of the cap.
	 */
	@Nullable
	private Appearance _sliceAppearance = null;

	/**
	 * UV map of the cap.
	 */
	@Nullable
	private UVMap _sliceUVMap = null;

	/**
	 * Part below the plane from the last slice.
	 */
	@Nullable
	private Object3D _bottomObject = null;

	/**
	 * Set whether the part below the plane is made.
	 *
	 * @param bottomEnabled Whether the part below the plane is made.
	 */
	public void setBottomEnabled( final boolean bottomEnabled )
	{
		_bottomEnabled = bottomEnabled;
	}

	/**
	 * Set whether the cut of the part below the plane is closed by a cap.
	 *
	 * @param bottomCapped Whether the cut is capped.
	 */
	public void setBottomCapped( final boolean bottomCapped )
	{
		_bottomCapped = bottomCapped;
	}

	/**
	 * Set appearance of the cap.
	 *
	 * @param sliceAppearance Appearance of the cap.
	 */
	public void setSliceAppearance( @Nullable final Appearance sliceAppearance )
	{
		_sliceAppearance = sliceAppearance;
	}

	/**
	 * Set UV map of the cap.
	 *
	 * @param sliceUVMap UV map of the cap; {@code null} for no texture coordinates.
	 */
	public void setSliceUVMap( @Nullable final UVMap sliceUVMap )
	{
		_sliceUVMap = sliceUVMap;
	}

	/**
	 * Get the part below the plane from the last slice.
	 *
	 * @return Part below the plane; {@code null} if not enabled (or nothing was sliced).
	 */
	@Nullable
	public Object3D getBottomObject()
	{
		return _bottomObject;
	}

	/**
	 * Slice an object by a plane.
	 *
	 * @param object Object to slice.
	 * @param plane  Plane to cut by.
	 */
	public void slice( @NotNull final Object3D object , @NotNull final Plane3D plane )
	{
		_bottomObject = null;
		if ( _bottomEnabled )
		{
			final Vector3D normal = plane.getNormal();
			final double distance = plane.getDistance();

			final Object3DBuilder builder = new Object3DBuilder();
			// Where the object's surface meets the plane: pairs of points, one pair a segment.
			final List<Vector3D> cutSegments = new ArrayList<>();

			for ( final FaceGroup faceGroup : object.getFaceGroups() )
			{
				for ( final Face3D face : faceGroup.getFaces() )
				{
					sliceFace( builder , faceGroup , face , normal , distance , cutSegments );
				}
			}

			if ( _bottomCapped )
			{
				addCap( builder , normal , distance , cutSegments );
			}

			_bottomObject = builder.getObject3D();
		}
	}

	/**
	 * Add the part of a face below the plane to the builder, and collect where the face meets
	 * the plane.
	 *
	 * @param builder     Builder of the part below the plane.
	 * @param faceGroup   Face group of the face.
	 * @param face        Face to slice.
	 * @param normal      Normal of the plane.
	 * @param distance    Distance of the plane from the origin.
	 * @param cutSegments Receives the segments where the face meets the plane.
	 */
	private static void sliceFace( @NotNull final Object3DBuilder builder , @NotNull final FaceGroup faceGroup , @NotNull final Face3D face , @NotNull final Vector3D normal , final double distance , @NotNull final List<Vector3D> cutSegments )
	{
		final int vertexCount = face.getVertexCount();
		final double[] heights = new double[ vertexCount ];
		boolean anyBelow = false;
		boolean anyAbove = false;
		for ( int i = 0; i < vertexCount; i++ )
		{
			final double height = Vector3D.dot( normal , face.getVertex( i ).point ) - distance;
			heights[ i ] = ( Math.abs( height ) <= EPSILON ) ? 0.0 : height;
			anyBelow |= ( heights[ i ] < 0.0 );
			anyAbove |= ( heights[ i ] > 0.0 );
		}

		if ( anyBelow )
		{
			final Tessellation tessellation = face.getTessellation();
			final int[] triangles = getTriangles( tessellation );

			for ( int t = 0; t + 2 < triangles.length; t += 3 )
			{
				collectCut( face , heights , triangles[ t ] , triangles[ t + 1 ] , triangles[ t + 2 ] , cutSegments );
			}

			if ( !anyAbove )
			{
				final List<Vertex3D> vertices = new ArrayList<>( vertexCount );
				for ( int i = 0; i < vertexCount; i++ )
				{
					vertices.add( copyVertex( builder , face.getVertex( i ) ) );
				}
				builder.addFace( vertices , tessellation , faceGroup.getAppearance() , faceGroup.isSmooth() , faceGroup.isTwoSided() );
			}
			else
			{
				// Face vertices of the part below: kept corners and points where edges cross.
				final Map<Long , Integer> newIndices = new LinkedHashMap<>();
				final List<Vertex3D> vertices = new ArrayList<>();

				final List<Integer> newTriangles = new ArrayList<>();
				for ( int t = 0; t + 2 < triangles.length; t += 3 )
				{
					final List<Integer> polygon = clipPolygon( builder , face , heights , new int[] { triangles[ t ] , triangles[ t + 1 ] , triangles[ t + 2 ] } , true , newIndices , vertices );
					for ( int i = 1; i + 1 < polygon.size(); i++ )
					{
						newTriangles.add( polygon.get( 0 ) );
						newTriangles.add( polygon.get( i ) );
						newTriangles.add( polygon.get( i + 1 ) );
					}
				}

				final List<int[]> newOutlines = new ArrayList<>();
				for ( final int[] outline : tessellation.getOutlines() )
				{
					List<Integer> part = new ArrayList<>();
					for ( int i = 0; i + 1 < outline.length; i++ )
					{
						final List<Integer> piece = clipPolygon( builder , face , heights , new int[] { outline[ i ] , outline[ i + 1 ] } , false , newIndices , vertices );
						if ( piece.size() == 2 )
						{
							if ( !part.isEmpty() && !part.get( part.size() - 1 ).equals( piece.get( 0 ) ) )
							{
								newOutlines.add( toArray( part ) );
								part = new ArrayList<>();
							}
							if ( part.isEmpty() )
							{
								part.add( piece.get( 0 ) );
							}
							part.add( piece.get( 1 ) );
						}
					}
					if ( part.size() > 1 )
					{
						newOutlines.add( toArray( part ) );
					}
				}

				if ( !newTriangles.isEmpty() )
				{
					final List<TessellationPrimitive> primitives = new ArrayList<>( 1 );
					primitives.add( new TriangleList( toArray( newTriangles ) ) );
					builder.addFace( vertices , new Tessellation( newOutlines , primitives ) , faceGroup.getAppearance() , faceGroup.isSmooth() , faceGroup.isTwoSided() );
				}
			}
		}
	}

	/**
	 * Get the triangles of a tessellation.
	 *
	 * @param tessellation Tessellation.
	 *
	 * @return Vertex indices, three per triangle.
	 */
	@NotNull
	private static int[] getTriangles( @NotNull final Tessellation tessellation )
	{
		final List<Integer> result = new ArrayList<>();
		for ( final TessellationPrimitive primitive : tessellation.getPrimitives() )
		{
			for ( final int index : primitive.getTriangles() )
			{
				result.add( index );
			}
		}
		return toArray( result );
	}

	/**
	 * Clip a polygon (or a line segment) of face vertices to the part below the plane.
	 *
	 * @param builder    Builder of the part below the plane.
	 * @param face       Face the vertices belong to.
	 * @param heights    Heights of the face's vertices above the plane.
	 * @param corners    Face vertex indices of the polygon (or segment).
	 * @param closed     {@code true} for a polygon; {@code false} for a segment.
	 * @param newIndices Indices of new face vertices by key (see {@link #getKey}); extended.
	 * @param vertices   New face vertices; extended.
	 *
	 * @return Indices of new face vertices of the clipped polygon (or segment; empty if none).
	 */
	@NotNull
	private static List<Integer> clipPolygon( @NotNull final Object3DBuilder builder , @NotNull final Face3D face , @NotNull final double[] heights , @NotNull final int[] corners , final boolean closed , @NotNull final Map<Long , Integer> newIndices , @NotNull final List<Vertex3D> vertices )
	{
		final List<Integer> result = new ArrayList<>( corners.length + 1 );
		final int edgeCount = closed ? corners.length : corners.length - 1;
		for ( int i = 0; i < edgeCount; i++ )
		{
			final int from = corners[ i ];
			final int to = corners[ ( i + 1 ) % corners.length ];
			if ( ( heights[ from ] <= 0.0 ) && ( closed || ( i == 0 ) ) )
			{
				result.add( getNewVertex( builder , face , heights , from , from , newIndices , vertices ) );
			}
			if ( ( ( heights[ from ] < 0.0 ) && ( heights[ to ] > 0.0 ) ) || ( ( heights[ from ] > 0.0 ) && ( heights[ to ] < 0.0 ) ) )
			{
				result.add( getNewVertex( builder , face , heights , from , to , newIndices , vertices ) );
			}
			if ( !closed && ( heights[ to ] <= 0.0 ) )
			{
				result.add( getNewVertex( builder , face , heights , to , to , newIndices , vertices ) );
			}
		}
		return result;
	}

	/**
	 * Get the index of a new face vertex: a kept face vertex, or the point where an edge crosses
	 * the plane.
	 *
	 * @param builder    Builder of the part below the plane.
	 * @param face       Face the vertices belong to.
	 * @param heights    Heights of the face's vertices above the plane.
	 * @param from       Face vertex index of the start of the edge (or the kept vertex).
	 * @param to         Face vertex index of the end of the edge (or the kept vertex).
	 * @param newIndices Indices of new face vertices by key; extended.
	 * @param vertices   New face vertices; extended.
	 *
	 * @return Index of the new face vertex.
	 */
	private static int getNewVertex( @NotNull final Object3DBuilder builder , @NotNull final Face3D face , @NotNull final double[] heights , final int from , final int to , @NotNull final Map<Long , Integer> newIndices , @NotNull final List<Vertex3D> vertices )
	{
		final long key = getKey( from , to );
		Integer result = newIndices.get( key );
		if ( result == null )
		{
			final Vertex3D vertex;
			if ( from == to )
			{
				vertex = copyVertex( builder , face.getVertex( from ) );
			}
			else
			{
				// Interpolate in a fixed order of the two ends, so the same edge always gives the
				// same point.
				final Vertex3D a = face.getVertex( Math.min( from , to ) );
				final Vertex3D b = face.getVertex( Math.max( from , to ) );
				final double t = heights[ Math.min( from , to ) ] / ( heights[ Math.min( from , to ) ] - heights[ Math.max( from , to ) ] );
				final Vector3D point = interpolate( a.point , b.point , t );
				final Vector3D normalA = a.getNormal();
				final Vector3D normalB = b.getNormal();
				final Vector3D normal = ( ( normalA != null ) && ( normalB != null ) ) ? interpolate( normalA , normalB , t ).normalize() : null;
				vertex = new Vertex3D( point , normal , builder.getVertexIndex( point ) , (float)( a.colorMapU + t * ( b.colorMapU - a.colorMapU ) ) , (float)( a.colorMapV + t * ( b.colorMapV - a.colorMapV ) ) );
			}
			result = vertices.size();
			vertices.add( vertex );
			newIndices.put( key , result );
		}
		return result;
	}

	/**
	 * Get key of a new face vertex: a kept vertex (from = to) or an edge crossing.
	 *
	 * @param from Face vertex index of one end.
	 * @param to   Face vertex index of the other end.
	 *
	 * @return Key, the same for both directions of an edge.
	 */
	private static long getKey( final int from , final int to )
	{
		return ( (long)Math.min( from , to ) << 32 ) | (long)Math.max( from , to );
	}

	/**
	 * Copy a vertex into the builder's object.
	 *
	 * @param builder Builder of the part below the plane.
	 * @param vertex  Vertex to copy.
	 *
	 * @return Copy with the index of the builder's object.
	 */
	@NotNull
	private static Vertex3D copyVertex( @NotNull final Object3DBuilder builder , @NotNull final Vertex3D vertex )
	{
		return new Vertex3D( vertex.point , vertex.getNormal() , builder.getVertexIndex( vertex.point ) , vertex.colorMapU , vertex.colorMapV );
	}

	/**
	 * Get the point between two points.
	 *
	 * @param a First point.
	 * @param b Second point.
	 * @param t Fraction from the first to the second point.
	 *
	 * @return Point.
	 */
	@NotNull
	private static Vector3D interpolate( @NotNull final Vector3D a , @NotNull final Vector3D b , final double t )
	{
		return new Vector3D( a.x + t * ( b.x - a.x ) , a.y + t * ( b.y - a.y ) , a.z + t * ( b.z - a.z ) );
	}

	/**
	 * Collect the segment where a triangle with a part below the plane meets the plane.
	 *
	 * @param face        Face of the triangle.
	 * @param heights     Heights of the face's vertices above the plane.
	 * @param a           Face vertex index of the first corner.
	 * @param b           Face vertex index of the second corner.
	 * @param c           Face vertex index of the third corner.
	 * @param cutSegments Receives the segment as two points.
	 */
	private static void collectCut( @NotNull final Face3D face , @NotNull final double[] heights , final int a , final int b , final int c , @NotNull final List<Vector3D> cutSegments )
	{
		if ( ( heights[ a ] < 0.0 ) || ( heights[ b ] < 0.0 ) || ( heights[ c ] < 0.0 ) )
		{
			final List<Vector3D> points = new ArrayList<>( 3 );
			final int[] corners = { a , b , c };
			for ( int i = 0; i < 3; i++ )
			{
				final int from = corners[ i ];
				final int to = corners[ ( i + 1 ) % 3 ];
				if ( heights[ from ] == 0.0 )
				{
					points.add( face.getVertex( from ).point );
				}
				else if ( ( heights[ from ] < 0.0 ) != ( heights[ to ] < 0.0 ) && ( heights[ to ] != 0.0 ) )
				{
					final int first = Math.min( from , to );
					final int second = Math.max( from , to );
					points.add( interpolate( face.getVertex( first ).point , face.getVertex( second ).point , heights[ first ] / ( heights[ first ] - heights[ second ] ) ) );
				}
			}

			if ( ( points.size() == 2 ) && !points.get( 0 ).equals( points.get( 1 ) ) )
			{
				cutSegments.addAll( points );
			}
		}
	}

	/**
	 * Close the cut with a cap face in the plane, facing along the plane's normal.
	 *
	 * @param builder     Builder of the part below the plane.
	 * @param normal      Normal of the plane.
	 * @param distance    Distance of the plane from the origin.
	 * @param cutSegments Segments where the object meets the plane (pairs of points).
	 */
	private void addCap( @NotNull final Object3DBuilder builder , @NotNull final Vector3D normal , final double distance , @NotNull final List<Vector3D> cutSegments )
	{
		// Points joined by segments; each point of a closed cut has two neighbours.
		final Map<Vector3D , List<Vector3D>> neighbours = new HashMap<>();
		for ( int i = 0; i + 1 < cutSegments.size(); i += 2 )
		{
			neighbours.computeIfAbsent( cutSegments.get( i ) , key -> new ArrayList<>( 2 ) ).add( cutSegments.get( i + 1 ) );
			neighbours.computeIfAbsent( cutSegments.get( i + 1 ) , key -> new ArrayList<>( 2 ) ).add( cutSegments.get( i ) );
		}

		final Matrix3D plane2wcs = Matrix3D.getPlaneTransform( normal.multiply( distance ) , normal , true );
		final Matrix3D wcs2plane = plane2wcs.inverse();
		final Path2D.Double cap = new Path2D.Double( Path2D.WIND_EVEN_ODD );
		boolean empty = true;

		while ( !neighbours.isEmpty() )
		{
			final Vector3D start = neighbours.keySet().iterator().next();
			final List<Vector3D> loop = new ArrayList<>();
			Vector3D previous = null;
			Vector3D current = start;
			while ( current != null )
			{
				loop.add( current );
				final List<Vector3D> next = neighbours.remove( current );
				Vector3D following = null;
				if ( next != null )
				{
					for ( final Vector3D candidate : next )
					{
						if ( ( following == null ) && !candidate.equals( previous ) && neighbours.containsKey( candidate ) )
						{
							following = candidate;
						}
					}
				}
				previous = current;
				current = following;
			}

			if ( loop.size() >= 3 )
			{
				for ( int i = 0; i < loop.size(); i++ )
				{
					final Vector3D point = loop.get( i );
					final double x = wcs2plane.transformX( point );
					final double y = wcs2plane.transformY( point );
					if ( i == 0 )
					{
						cap.moveTo( x , y );
					}
					else
					{
						cap.lineTo( x , y );
					}
				}
				cap.closePath();
				empty = false;
			}
		}

		if ( !empty )
		{
			builder.addFilledShape2D( plane2wcs , ShapeTools.createTessellator( cap , 1.0 ) , _sliceAppearance , _sliceUVMap , false , false , false );
		}
	}

	/**
	 * Convert a list of integers to an array.
	 *
	 * @param list List.
	 *
	 * @return Array.
	 */
	@NotNull
	private static int[] toArray( @NotNull final List<Integer> list )
	{
		final int[] result = new int[ list.size() ];
		for ( int i = 0; i < result.length; i++ )
		{
			result[ i ] = list.get( i );
		}
		return result;
	}
}
