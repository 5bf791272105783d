/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real shape work (arcs, triangulation) the project calls and nothing more.
 */
package ab.j3d.awt;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import ab.j3d.HashList;
import ab.j3d.Vector2D;
import ab.j3d.geom.TessellationPrimitive;
import ab.j3d.geom.Tessellator;
import ab.j3d.geom.TriangleList;
import org.jetbrains.annotations.NotNull;

/**
 * Tools for Java2D shapes: arcs as curves, and triangulation of filled shapes.
 */
public final class ShapeTools
{
	/**
	 * Utility class.
	 */
	private ShapeTools()
	{
	}

	/**
	 * Append an arc to a path, as cubic curves of at most a quarter circle each. The arc starts
	 * at the path's current point and ends exactly at the given end point.
	 *
	 * @param path    Path to append to (with a current point on the circle).
	 * @param centerX X of the arc's center.
	 * @param centerY Y of the arc's center.
	 * @param radius  Radius of the arc.
	 * @param endX    X of the arc's end point.
	 * @param endY    Y of the arc's end point.
	 * @param angle   Angle of the arc in radians (positive is counter-clockwise).
	 */
	public static void appendArcCurves( @NotNull final Path2D path , final double centerX , final double centerY , final double radius , final double endX , final double endY , final double angle )
	{
		final Point2D start = path.getCurrentPoint();
		final double r = Math.abs( radius );
		final double startAngle = Math.atan2( start.getY() - centerY , start.getX() - centerX );

		final int count = Math.max( 1 , (int)Math.ceil( Math.abs( angle ) / ( Math.PI / 2.0 ) - 1.0e-9 ) );
		final double step = angle / (double)count;
		// Length of the control arms of a cubic curve for an arc of 'step' radians.
		final double arm = 4.0 / 3.0 * Math.tan( step / 4.0 ) * r;

		double x = start.getX();
		double y = start.getY();
		double a = startAngle;
		for ( int i = 1; i <= count; i++ )
		{
			final double nextA = startAngle + step * (double)i;
			final double nextX = ( i == count ) ? endX : centerX + r * Math.cos( nextA );
			final double nextY = ( i == count ) ? endY : centerY + r * Math.sin( nextA );

			path.curveTo( x - arm * Math.sin( a ) , y + arm * Math.cos( a ) ,
			              nextX + arm * Math.sin( nextA ) , nextY - arm * Math.cos( nextA ) ,
			              nextX , nextY );
			x = nextX;
			y = nextY;
			a = nextA;
		}
	}

	/**
	 * Tessellate a filled shape: flatten its curves, find its outer contours and holes (by the
	 * shape's winding rule), and triangulate the filled parts.
	 *
	 * @param shape    Shape to tessellate.
	 * @param flatness Largest distance between a curve and the lines replacing it.
	 *
	 * @return Tessellator with the shape's vertices, outlines and triangles.
	 */
	@NotNull
	public static Tessellator createTessellator( @NotNull final Shape shape , final double flatness )
	{
		// An Area resolves the winding rule, overlaps and self-intersections into clean outer
		// contours and holes.
		final Area area = ( shape instanceof Area ) ? (Area)shape : new Area( shape );

		final List<double[]> contours = flattenContours( area , flatness );

		// Nesting depth of each contour: even for outer contours, odd for holes.
		final int count = contours.size();
		final int[] depths = new int[ count ];
		for ( int i = 0; i < count; i++ )
		{
			final double[] contour = contours.get( i );
			for ( int j = 0; j < count; j++ )
			{
				if ( ( i != j ) && contains( contours.get( j ) , contour ) )
				{
					depths[ i ]++;
				}
			}
		}

		// Outer contours run counter-clockwise, holes clockwise, so the shape is on their left.
		for ( int i = 0; i < count; i++ )
		{
			final double[] contour = contours.get( i );
			final boolean counterClockwise = ( signedArea( contour ) > 0.0 );
			if ( counterClockwise == ( ( depths[ i ] & 1 ) != 0 ) )
			{
				contours.set( i , reverse( contour ) );
			}
		}

		final HashList<Vector2D> vertexList = new HashList<>();
		final List<int[]> outlines = new ArrayList<>( count );
		final List<int[]> contourIndices = new ArrayList<>( count );
		for ( final double[] contour : contours )
		{
			final int size = contour.length / 2;
			final int[] indices = new int[ size ];
			final int[] outline = new int[ size + 1 ];
			for ( int i = 0; i < size; i++ )
			{
				indices[ i ] = vertexList.indexOfOrAdd( new Vector2D( contour[ i * 2 ] , contour[ i * 2 + 1 ] ) );
				outline[ i ] = indices[ i ];
			}
			outline[ size ] = indices[ 0 ];
			outlines.add( outline );
			contourIndices.add( indices );
		}

		final List<TessellationPrimitive> primitives = new ArrayList<>();
		for ( int i = 0; i < count; i++ )
		{
			if ( ( depths[ i ] & 1 ) == 0 )
			{
				// Holes directly inside this outer contour.
				final List<int[]> holes = new ArrayList<>();
				for ( int j = 0; j < count; j++ )
				{
					if ( ( depths[ j ] == depths[ i ] + 1 ) && contains( contours.get( i ) , contours.get( j ) ) )
					{
						holes.add( contourIndices.get( j ) );
					}
				}

				final int[] triangles = triangulate( vertexList , contourIndices.get( i ) , holes );
				if ( triangles.length > 0 )
				{
					primitives.add( new TriangleList( triangles ) );
				}
			}
		}

		return new Tessellator( vertexList , outlines , primitives );
	}

	/**
	 * Get the contours of a shape as polygons (x,y pairs), curves flattened, without repeated
	 * points, skipping contours that enclose no area.
	 *
	 * @param shape    Shape.
	 * @param flatness Flatness of curves.
	 *
	 * @return Contours.
	 */
	@NotNull
	private static List<double[]> flattenContours( @NotNull final Shape shape , final double flatness )
	{
		final List<double[]> result = new ArrayList<>();
		final List<Double> points = new ArrayList<>();
		final double[] coords = new double[ 6 ];
		for ( final PathIterator iterator = shape.getPathIterator( null , flatness ); !iterator.isDone(); iterator.next() )
		{
			final int type = iterator.currentSegment( coords );
			if ( type == PathIterator.SEG_MOVETO )
			{
				addContour( result , points );
				points.clear();
				points.add( coords[ 0 ] );
				points.add( coords[ 1 ] );
			}
			else if ( type == PathIterator.SEG_LINETO )
			{
				final int size = points.size();
				if ( ( size < 2 ) || ( points.get( size - 2 ) != coords[ 0 ] ) || ( points.get( size - 1 ) != coords[ 1 ] ) )
				{
					points.add( coords[ 0 ] );
					points.add( coords[ 1 ] );
				}
			}
			else if ( type == PathIterator.SEG_CLOSE )
			{
				addContour( result , points );
				points.clear();
			}
		}
		addContour( result , points );
		return result;
	}

	/**
	 * Add a contour to a list, unless it encloses no area.
	 *
	 * @param contours Contours to add to.
	 * @param points   Points of the contour (x,y pairs); a last point equal to the first is
	 *                 dropped.
	 */
	private static void addContour( @NotNull final List<double[]> contours , @NotNull final List<Double> points )
	{
		int size = points.size();
		if ( ( size >= 4 ) && points.get( 0 ).equals( points.get( size - 2 ) ) && points.get( 1 ).equals( points.get( size - 1 ) ) )
		{
			size -= 2;
		}

		if ( size >= 6 )
		{
			final double[] contour = new double[ size ];
			for ( int i = 0; i < size; i++ )
			{
				contour[ i ] = points.get( i );
			}

			if ( signedArea( contour ) != 0.0 )
			{
				contours.add( contour );
			}
		}
	}

	/**
	 * Get the signed area of a polygon.
	 *
	 * @param polygon Polygon (x,y pairs).
	 *
	 * @return Area; positive if counter-clockwise.
	 */
	private static double signedArea( @NotNull final double[] polygon )
	{
		final int size = polygon.length / 2;
		double twice = 0.0;
		for ( int i = 0, j = size - 1; i < size; j = i++ )
		{
			twice += polygon[ j * 2 ] * polygon[ i * 2 + 1 ] - polygon[ i * 2 ] * polygon[ j * 2 + 1 ];
		}
		return twice / 2.0;
	}

	/**
	 * Get a polygon in reverse order.
	 *
	 * @param polygon Polygon (x,y pairs).
	 *
	 * @return Reversed polygon.
	 */
	@NotNull
	private static double[] reverse( @NotNull final double[] polygon )
	{
		final int size = polygon.length / 2;
		final double[] result = new double[ polygon.length ];
		for ( int i = 0; i < size; i++ )
		{
			result[ i * 2 ] = polygon[ ( size - 1 - i ) * 2 ];
			result[ i * 2 + 1 ] = polygon[ ( size - 1 - i ) * 2 + 1 ];
		}
		return result;
	}

	/**
	 * Test whether one contour lies inside another. Contours of an {@link Area} do not cross, so
	 * one point of the inner contour that is not on the outer one decides; the middle of an edge
	 * is used, since corners may be shared.
	 *
	 * @param outer Outer polygon (x,y pairs).
	 * @param inner Inner polygon (x,y pairs).
	 *
	 * @return {@code true} if the inner contour lies inside the outer one.
	 */
	private static boolean contains( @NotNull final double[] outer , @NotNull final double[] inner )
	{
		boolean result = false;
		boolean decided = false;
		final int size = inner.length / 2;
		for ( int i = 0; !decided && ( i < size ); i++ )
		{
			final int next = ( i + 1 ) % size;
			final double x = ( inner[ i * 2 ] + inner[ next * 2 ] ) / 2.0;
			final double y = ( inner[ i * 2 + 1 ] + inner[ next * 2 + 1 ] ) / 2.0;
			if ( !isOnBoundary( outer , x , y ) )
			{
				result = isInside( outer , x , y );
				decided = true;
			}
		}
		return result;
	}

	/**
	 * Test whether a point lies on the boundary of a polygon.
	 *
	 * @param polygon Polygon (x,y pairs).
	 * @param x       X of point.
	 * @param y       Y of point.
	 *
	 * @return {@code true} if the point lies on an edge.
	 */
	private static boolean isOnBoundary( @NotNull final double[] polygon , final double x , final double y )
	{
		boolean result = false;
		final int size = polygon.length / 2;
		for ( int i = 0, j = size - 1; !result && ( i < size ); j = i++ )
		{
			final double x1 = polygon[ j * 2 ];
			final double y1 = polygon[ j * 2 + 1 ];
			final double x2 = polygon[ i * 2 ];
			final double y2 = polygon[ i * 2 + 1 ];
			final double cross = ( x2 - x1 ) * ( y - y1 ) - ( y2 - y1 ) * ( x - x1 );
			final double lengthSquared = ( x2 - x1 ) * ( x2 - x1 ) + ( y2 - y1 ) * ( y2 - y1 );
			result = ( cross * cross <= 1.0e-18 * lengthSquared * lengthSquared ) &&
			         ( x >= Math.min( x1 , x2 ) ) && ( x <= Math.max( x1 , x2 ) ) && ( y >= Math.min( y1 , y2 ) ) && ( y <= Math.max( y1 , y2 ) );
		}
		return result;
	}

	/**
	 * Test whether a point lies inside a polygon (even-odd rule).
	 *
	 * @param polygon Polygon (x,y pairs).
	 * @param x       X of point.
	 * @param y       Y of point.
	 *
	 * @return {@code true} if the point is inside.
	 */
	private static boolean isInside( @NotNull final double[] polygon , final double x , final double y )
	{
		boolean result = false;
		final int size = polygon.length / 2;
		for ( int i = 0, j = size - 1; i < size; j = i++ )
		{
			final double xi = polygon[ i * 2 ];
			final double yi = polygon[ i * 2 + 1 ];
			final double xj = polygon[ j * 2 ];
			final double yj = polygon[ j * 2 + 1 ];
			if ( ( ( yi > y ) != ( yj > y ) ) && ( x < ( xj - xi ) * ( y - yi ) / ( yj - yi ) + xi ) )
			{
				result = !result;
			}
		}
		return result;
	}

	/**
	 * Triangulate a counter-clockwise polygon with clockwise holes: the holes are joined to the
	 * polygon by bridges, then ears are clipped off.
	 *
	 * @param vertices Vertex coordinates.
	 * @param outer    Vertex indices of the polygon (counter-clockwise).
	 * @param holes    Vertex indices of the holes (clockwise).
	 *
	 * @return Vertex indices of counter-clockwise triangles.
	 */
	@NotNull
	private static int[] triangulate( @NotNull final List<Vector2D> vertices , @NotNull final int[] outer , @NotNull final List<int[]> holes )
	{
		final List<Integer> polygon = new ArrayList<>( outer.length );
		for ( final int index : outer )
		{
			polygon.add( index );
		}

		// Join holes from right to left, each at its rightmost vertex.
		final List<int[]> remaining = new ArrayList<>( holes );
		remaining.sort( ( hole1 , hole2 ) -> Double.compare( vertices.get( hole2[ rightmost( vertices , hole2 ) ] ).x , vertices.get( hole1[ rightmost( vertices , hole1 ) ] ).x ) );
		while ( !remaining.isEmpty() )
		{
			final int[] hole = remaining.remove( 0 );
			joinHole( vertices , polygon , hole , remaining );
		}

		return clipEars( vertices , polygon );
	}

	/**
	 * Get the position of the vertex with the largest X in a contour.
	 *
	 * @param vertices Vertex coordinates.
	 * @param contour  Vertex indices.
	 *
	 * @return Position in the contour.
	 */
	private static int rightmost( @NotNull final List<Vector2D> vertices , @NotNull final int[] contour )
	{
		int result = 0;
		for ( int i = 1; i < contour.length; i++ )
		{
			if ( vertices.get( contour[ i ] ).x > vertices.get( contour[ result ] ).x )
			{
				result = i;
			}
		}
		return result;
	}

	/**
	 * Join a hole to the polygon by a bridge (twice traversed edge) from the hole's rightmost
	 * vertex to the nearest polygon vertex it can see.
	 *
	 * @param vertices  Vertex coordinates.
	 * @param polygon   Polygon (vertex indices, counter-clockwise); the hole is inserted.
	 * @param hole      Hole (vertex indices, clockwise).
	 * @param remaining Holes not joined yet (the bridge may not cross them).
	 */
	private static void joinHole( @NotNull final List<Vector2D> vertices , @NotNull final List<Integer> polygon , @NotNull final int[] hole , @NotNull final List<int[]> remaining )
	{
		final int start = rightmost( vertices , hole );
		final Vector2D m = vertices.get( hole[ start ] );

		final List<Integer> candidates = new ArrayList<>( polygon.size() );
		for ( int i = 0; i < polygon.size(); i++ )
		{
			candidates.add( i );
		}
		candidates.sort( ( i1 , i2 ) -> Double.compare( Vector2D.distanceBetween( m , vertices.get( polygon.get( i1 ) ) ) , Vector2D.distanceBetween( m , vertices.get( polygon.get( i2 ) ) ) ) );

		int bridge = -1;
		for ( int c = 0; ( bridge < 0 ) && ( c < candidates.size() ); c++ )
		{
			final int position = candidates.get( c );
			final Vector2D p = vertices.get( polygon.get( position ) );
			if ( isInCone( vertices , polygon , position , m ) &&
			     !crosses( vertices , polygon , true , m , p ) &&
			     !crosses( vertices , toList( hole ) , true , m , p ) )
			{
				boolean free = true;
				for ( int h = 0; free && ( h < remaining.size() ); h++ )
				{
					free = !crosses( vertices , toList( remaining.get( h ) ) , true , m , p );
				}
				if ( free )
				{
					bridge = position;
				}
			}
		}

		if ( bridge < 0 )
		{
			// No clean bridge (degenerate input): use the nearest vertex anyway.
			bridge = candidates.get( 0 );
		}

		final List<Integer> insert = new ArrayList<>( hole.length + 2 );
		for ( int i = 0; i <= hole.length; i++ )
		{
			insert.add( hole[ ( start + i ) % hole.length ] );
		}
		insert.add( polygon.get( bridge ) );
		polygon.addAll( bridge + 1 , insert );
	}

	/**
	 * Convert an index array to a list.
	 *
	 * @param contour Index array.
	 *
	 * @return List.
	 */
	@NotNull
	private static List<Integer> toList( @NotNull final int[] contour )
	{
		final List<Integer> result = new ArrayList<>( contour.length );
		for ( final int index : contour )
		{
			result.add( index );
		}
		return result;
	}

	/**
	 * Test whether a point lies in the interior angle of a polygon at one of its vertices.
	 *
	 * @param vertices Vertex coordinates.
	 * @param polygon  Polygon (vertex indices, counter-clockwise).
	 * @param position Position of the vertex in the polygon.
	 * @param point    Point to test.
	 *
	 * @return {@code true} if the direction to the point lies within the interior angle.
	 */
	private static boolean isInCone( @NotNull final List<Vector2D> vertices , @NotNull final List<Integer> polygon , final int position , @NotNull final Vector2D point )
	{
		final int size = polygon.size();
		final Vector2D prev = vertices.get( polygon.get( ( position + size - 1 ) % size ) );
		final Vector2D vertex = vertices.get( polygon.get( position ) );
		final Vector2D next = vertices.get( polygon.get( ( position + 1 ) % size ) );

		final double toNext = cross( vertex , next , point );
		final double toPrev = cross( vertex , point , prev );
		final boolean convex = ( cross( prev , vertex , next ) >= 0.0 );
		return convex ? ( ( toNext > 0.0 ) && ( toPrev > 0.0 ) ) : ( ( toNext > 0.0 ) || ( toPrev > 0.0 ) );
	}

	/**
	 * Test whether a segment crosses or touches an edge of a closed contour, other than at its
	 * own end points.
	 *
	 * @param vertices Vertex coordinates.
	 * @param contour  Contour (vertex indices).
	 * @param closed   Whether the contour is closed.
	 * @param a        Start of segment.
	 * @param b        End of segment.
	 *
	 * @return {@code true} if the segment crosses or touches the contour.
	 */
	private static boolean crosses( @NotNull final List<Vector2D> vertices , @NotNull final List<Integer> contour , final boolean closed , @NotNull final Vector2D a , @NotNull final Vector2D b )
	{
		boolean result = false;
		final int size = contour.size();
		for ( int i = 0; !result && ( i < ( closed ? size : size - 1 ) ); i++ )
		{
			final Vector2D c = vertices.get( contour.get( i ) );
			final Vector2D d = vertices.get( contour.get( ( i + 1 ) % size ) );
			if ( !isEndPoint( c , a , b ) && !isEndPoint( d , a , b ) )
			{
				result = segmentsMeet( a , b , c , d );
			}
			else if ( !isEndPoint( c , a , b ) )
			{
				result = isOnSegment( c , a , b );
			}
			else if ( !isEndPoint( d , a , b ) )
			{
				result = isOnSegment( d , a , b );
			}
		}
		return result;
	}

	/**
	 * Test whether a point equals either end point of a segment.
	 *
	 * @param point Point.
	 * @param a     Start of segment.
	 * @param b     End of segment.
	 *
	 * @return {@code true} if the point is an end point.
	 */
	private static boolean isEndPoint( @NotNull final Vector2D point , @NotNull final Vector2D a , @NotNull final Vector2D b )
	{
		return ( ( point.x == a.x ) && ( point.y == a.y ) ) || ( ( point.x == b.x ) && ( point.y == b.y ) );
	}

	/**
	 * Test whether two segments cross or touch.
	 *
	 * @param a Start of first segment.
	 * @param b End of first segment.
	 * @param c Start of second segment.
	 * @param d End of second segment.
	 *
	 * @return {@code true} if the segments have a point in common.
	 */
	private static boolean segmentsMeet( @NotNull final Vector2D a , @NotNull final Vector2D b , @NotNull final Vector2D c , @NotNull final Vector2D d )
	{
		final double d1 = cross( c , d , a );
		final double d2 = cross( c , d , b );
		final double d3 = cross( a , b , c );
		final double d4 = cross( a , b , d );
		return ( ( ( d1 > 0.0 ) != ( d2 > 0.0 ) ) && ( d1 != 0.0 ) && ( d2 != 0.0 ) && ( ( d3 > 0.0 ) != ( d4 > 0.0 ) ) && ( d3 != 0.0 ) && ( d4 != 0.0 ) ) ||
		       isOnSegment( a , c , d ) || isOnSegment( b , c , d ) || isOnSegment( c , a , b ) || isOnSegment( d , a , b );
	}

	/**
	 * Test whether a point lies on a segment.
	 *
	 * @param point Point.
	 * @param a     Start of segment.
	 * @param b     End of segment.
	 *
	 * @return {@code true} if the point is on the segment.
	 */
	private static boolean isOnSegment( @NotNull final Vector2D point , @NotNull final Vector2D a , @NotNull final Vector2D b )
	{
		return ( cross( a , b , point ) == 0.0 ) &&
		       ( point.x >= Math.min( a.x , b.x ) ) && ( point.x <= Math.max( a.x , b.x ) ) &&
		       ( point.y >= Math.min( a.y , b.y ) ) && ( point.y <= Math.max( a.y , b.y ) );
	}

	/**
	 * Get Z of the cross product of (b - a) and (c - a).
	 *
	 * @param a First point.
	 * @param b Second point.
	 * @param c Third point.
	 *
	 * @return Positive if a, b, c turn counter-clockwise.
	 */
	private static double cross( @NotNull final Vector2D a , @NotNull final Vector2D b , @NotNull final Vector2D c )
	{
		return ( b.x - a.x ) * ( c.y - a.y ) - ( b.y - a.y ) * ( c.x - a.x );
	}

	/**
	 * Triangulate a counter-clockwise polygon by clipping ears.
	 *
	 * @param vertices Vertex coordinates.
	 * @param polygon  Polygon (vertex indices, counter-clockwise; may pass a vertex twice where
	 *                 holes are joined). It is consumed.
	 *
	 * @return Vertex indices of counter-clockwise triangles.
	 */
	@NotNull
	private static int[] clipEars( @NotNull final List<Vector2D> vertices , @NotNull final List<Integer> polygon )
	{
		final List<Integer> triangles = new ArrayList<>();
		int failures = 0;
		int position = 0;
		while ( polygon.size() > 3 )
		{
			final int size = polygon.size();
			position %= size;
			final int prevPosition = ( position + size - 1 ) % size;
			final int nextPosition = ( position + 1 ) % size;
			final Vector2D prev = vertices.get( polygon.get( prevPosition ) );
			final Vector2D vertex = vertices.get( polygon.get( position ) );
			final Vector2D next = vertices.get( polygon.get( nextPosition ) );
			final double turn = cross( prev , vertex , next );

			if ( ( turn == 0.0 ) && ( failures >= size ) )
			{
				// Collinear corner that is no ear: drop it, no area is lost.
				polygon.remove( position );
				failures = 0;
			}
			else if ( ( ( turn > 0.0 ) && isEar( vertices , polygon , prevPosition , position , nextPosition ) ) || ( failures >= 2 * size ) )
			{
				// An ear (or, for broken input after a full round without one, the current
				// corner) is clipped off.
				if ( turn > 0.0 )
				{
					triangles.add( polygon.get( prevPosition ) );
					triangles.add( polygon.get( position ) );
					triangles.add( polygon.get( nextPosition ) );
				}
				polygon.remove( position );
				failures = 0;
			}
			else
			{
				position++;
				failures++;
			}
		}

		if ( polygon.size() == 3 )
		{
			final Vector2D a = vertices.get( polygon.get( 0 ) );
			final Vector2D b = vertices.get( polygon.get( 1 ) );
			final Vector2D c = vertices.get( polygon.get( 2 ) );
			if ( cross( a , b , c ) > 0.0 )
			{
				triangles.addAll( polygon );
			}
		}

		final int[] result = new int[ triangles.size() ];
		for ( int i = 0; i < result.length; i++ )
		{
			result[ i ] = triangles.get( i );
		}
		return result;
	}

	/**
	 * Test whether a convex corner of a polygon is an ear: no other corner lies inside or on its
	 * triangle (corners at the same place as the triangle's own do not count).
	 *
	 * @param vertices     Vertex coordinates.
	 * @param polygon      Polygon (vertex indices).
	 * @param prevPosition Position of the previous corner.
	 * @param position     Position of the corner.
	 * @param nextPosition Position of the next corner.
	 *
	 * @return {@code true} if the corner is an ear.
	 */
	private static boolean isEar( @NotNull final List<Vector2D> vertices , @NotNull final List<Integer> polygon , final int prevPosition , final int position , final int nextPosition )
	{
		final Vector2D a = vertices.get( polygon.get( prevPosition ) );
		final Vector2D b = vertices.get( polygon.get( position ) );
		final Vector2D c = vertices.get( polygon.get( nextPosition ) );

		boolean result = true;
		for ( int i = 0; result && ( i < polygon.size() ); i++ )
		{
			if ( ( i != prevPosition ) && ( i != position ) && ( i != nextPosition ) )
			{
				final Vector2D p = vertices.get( polygon.get( i ) );
				if ( !p.equals( a ) && !p.equals( b ) && !p.equals( c ) )
				{
					result = !( ( cross( a , b , p ) >= 0.0 ) && ( cross( b , c , p ) >= 0.0 ) && ( cross( c , a , p ) >= 0.0 ) );
				}
			}
		}
		return result;
	}
}
