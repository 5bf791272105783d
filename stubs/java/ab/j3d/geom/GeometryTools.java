/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real geometry calculations the project calls and nothing more.
 */
package ab.j3d.geom;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Geometry calculations: intersections, arcs, boxes and areas.
 */
public final class GeometryTools
{
	/**
	 * Distance within which points on segments count as meeting.
	 */
	private static final double TOLERANCE = 1.0e-5;

	/**
	 * Utility class.
	 */
	private GeometryTools()
	{
	}

	/**
	 * Test whether two values are almost equal (see {@link MathTools#almostEqual(double, double)}).
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if the values are almost equal.
	 */
	public static boolean almostEqual( final double value1 , final double value2 )
	{
		return MathTools.almostEqual( value1 , value2 );
	}

	/**
	 * Test whether a value is greater than or almost equal to another (see
	 * {@link MathTools#greaterOrAlmostEqual(double, double)}).
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1 >= value2}, give or take the tolerance.
	 */
	public static boolean greaterOrAlmostEqual( final double value1 , final double value2 )
	{
		return MathTools.greaterOrAlmostEqual( value1 , value2 );
	}

	/**
	 * Test whether a value is less than or almost equal to another (see
	 * {@link MathTools#lessOrAlmostEqual(double, double)}).
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1 <= value2}, give or take the tolerance.
	 */
	public static boolean lessOrAlmostEqual( final double value1 , final double value2 )
	{
		return MathTools.lessOrAlmostEqual( value1 , value2 );
	}

	/**
	 * Test whether a value is significantly greater than another (see
	 * {@link MathTools#significantlyGreaterThan(double, double)}).
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1} is significantly greater.
	 */
	public static boolean significantlyGreaterThan( final double value1 , final double value2 )
	{
		return MathTools.significantlyGreaterThan( value1 , value2 );
	}

	/**
	 * Test whether a value is significantly less than another (see
	 * {@link MathTools#significantlyLessThan(double, double)}).
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1} is significantly less.
	 */
	public static boolean significantlyLessThan( final double value1 , final double value2 )
	{
		return MathTools.significantlyLessThan( value1 , value2 );
	}

	/**
	 * Get the height (sagitta) of an arc from its chord length and angle. The bulge of the arc,
	 * its height divided by half the chord, is the tangent of a quarter of its angle.
	 *
	 * @param chordLength Length of the chord.
	 * @param angle       Signed arc angle in radians.
	 *
	 * @return Signed height of the arc.
	 */
	public static double arcAngleToHeight( final double chordLength , final double angle )
	{
		return 0.5 * chordLength * Math.tan( angle / 4.0 );
	}

	/**
	 * Get the angle of an arc from its chord length and height (see
	 * {@link #arcAngleToHeight}).
	 *
	 * @param chordLength Length of the chord.
	 * @param height      Signed height of the arc.
	 *
	 * @return Signed arc angle in radians.
	 */
	public static double arcHeightToAngle( final double chordLength , final double height )
	{
		return 4.0 * Math.atan( 2.0 * height / chordLength );
	}

	/**
	 * Get the radius of an arc from its chord length and height.
	 *
	 * @param chordLength Length of the chord.
	 * @param height      Signed height of the arc.
	 *
	 * @return Radius, with the sign of the height (infinite for a zero height).
	 */
	public static double arcHeightToRadius( final double chordLength , final double height )
	{
		final double halfChord = 0.5 * chordLength;
		return ( halfChord * halfChord + height * height ) / ( 2.0 * height );
	}

	/**
	 * Get the height of the arc of at most half a circle with a given chord length and radius.
	 *
	 * @param chordLength Length of the chord.
	 * @param radius      Radius, with the sign the height should have (at least half the
	 *                    chord length).
	 *
	 * @return Signed height of the arc.
	 */
	public static double arcRadiusToHeight( final double chordLength , final double radius )
	{
		final double halfChord = 0.5 * chordLength;
		return radius - Math.signum( radius ) * Math.sqrt( radius * radius - halfChord * halfChord );
	}

	/**
	 * Get the height of the arc from a start to an end point that passes through a third point.
	 * The height is positive if the arc bulges to the side of the chord that
	 * {@code cross( end - start , normal )} points to.
	 *
	 * @param start  Start point of the arc.
	 * @param end    End point of the arc.
	 * @param point  Point the arc passes through.
	 * @param normal Normal of the plane of the arc.
	 *
	 * @return Signed height of the arc; 0 if the point lies on the chord's line.
	 */
	public static double arcThroughPoint( @NotNull final Vector3D start , @NotNull final Vector3D end , @NotNull final Vector3D point , @NotNull final Vector3D normal )
	{
		final Vector3D chord = end.minus( start );
		final double chordLength = chord.length();
		final Vector3D along = chord.multiply( 1.0 / chordLength );
		final Vector3D side = Vector3D.cross( chord , normal ).normalize();

		final Vector3D middle = start.plus( end ).multiply( 0.5 );
		final Vector3D relative = point.minus( middle );
		final double px = Vector3D.dot( relative , along );
		final double py = Vector3D.dot( relative , side );

		final double result;
		if ( py == 0.0 )
		{
			result = 0.0;
		}
		else
		{
			// The center lies on the chord's bisector at (0,k), as far from the start as from the
			// point; the arc reaches past it by the radius on the point's side.
			final double halfChord = 0.5 * chordLength;
			final double k = ( px * px + py * py - halfChord * halfChord ) / ( 2.0 * py );
			final double radius = Math.sqrt( halfChord * halfChord + k * k );
			result = k + Math.signum( py ) * radius;
		}
		return result;
	}

	/**
	 * Get the axis-aligned box around an oriented box.
	 *
	 * @param box2wcs Transform from box to target coordinates.
	 * @param bounds  Box in its own coordinates.
	 *
	 * @return Axis-aligned box in target coordinates.
	 */
	@NotNull
	public static Bounds3D convertObbToAabb( @NotNull final Matrix3D box2wcs , @NotNull final Bounds3D bounds )
	{
		return convertObbToAabb( box2wcs , bounds.v1.x , bounds.v1.y , bounds.v1.z , bounds.v2.x , bounds.v2.y , bounds.v2.z );
	}

	/**
	 * Get the axis-aligned box around an oriented box.
	 *
	 * @param box2wcs Transform from box to target coordinates.
	 * @param x1      X of first corner of the box.
	 * @param y1      Y of first corner of the box.
	 * @param z1      Z of first corner of the box.
	 * @param x2      X of second corner of the box.
	 * @param y2      Y of second corner of the box.
	 * @param z2      Z of second corner of the box.
	 *
	 * @return Axis-aligned box in target coordinates.
	 */
	@NotNull
	public static Bounds3D convertObbToAabb( @NotNull final Matrix3D box2wcs , final double x1 , final double y1 , final double z1 , final double x2 , final double y2 , final double z2 )
	{
		final Bounds3DBuilder builder = new Bounds3DBuilder();
		builder.addBounds( box2wcs , x1 , y1 , z1 , x2 , y2 , z2 );
		//noinspection ConstantConditions
		return builder.getBounds();
	}

	/**
	 * Test whether two boxes overlap, the second oriented relative to the first (separating
	 * axis test). Boxes that only touch do not overlap.
	 *
	 * @param bounds1    First box (in its own coordinates).
	 * @param box2ToBox1 Transform from the second box's coordinates to the first's.
	 * @param bounds2    Second box (in its own coordinates).
	 *
	 * @return {@code true} if the boxes overlap.
	 */
	public static boolean testOrientedBoundingBoxIntersection( @NotNull final Bounds3D bounds1 , @NotNull final Matrix3D box2ToBox1 , @NotNull final Bounds3D bounds2 )
	{
		final Vector3D center1 = bounds1.center();
		final double[] halfSizes1 = { bounds1.sizeX() / 2.0 , bounds1.sizeY() / 2.0 , bounds1.sizeZ() / 2.0 };
		final Vector3D[] axes1 = { Vector3D.POSITIVE_X_AXIS , Vector3D.POSITIVE_Y_AXIS , Vector3D.POSITIVE_Z_AXIS };

		final Vector3D center2 = box2ToBox1.transform( bounds2.center() );
		// Half edge vectors of the second box, in the first box's coordinates.
		final Vector3D[] halfEdges2 =
		{
			box2ToBox1.rotate( bounds2.sizeX() / 2.0 , 0.0 , 0.0 ) ,
			box2ToBox1.rotate( 0.0 , bounds2.sizeY() / 2.0 , 0.0 ) ,
			box2ToBox1.rotate( 0.0 , 0.0 , bounds2.sizeZ() / 2.0 )
		};
		final Vector3D[] axes2 =
		{
			box2ToBox1.rotate( Vector3D.POSITIVE_X_AXIS ).normalize() ,
			box2ToBox1.rotate( Vector3D.POSITIVE_Y_AXIS ).normalize() ,
			box2ToBox1.rotate( Vector3D.POSITIVE_Z_AXIS ).normalize()
		};

		final Vector3D offset = center2.minus( center1 );

		boolean separated = false;
		for ( int i = 0; !separated && ( i < 3 ); i++ )
		{
			separated = isSeparatingAxis( axes1[ i ] , offset , halfSizes1 , halfEdges2 ) ||
			            isSeparatingAxis( axes2[ i ] , offset , halfSizes1 , halfEdges2 );
			for ( int j = 0; !separated && ( j < 3 ); j++ )
			{
				final Vector3D axis = Vector3D.cross( axes1[ i ] , axes2[ j ] );
				// Parallel edges give no axis of their own; the face axes cover them.
				if ( axis.length() > 1.0e-9 )
				{
					separated = isSeparatingAxis( axis.normalize() , offset , halfSizes1 , halfEdges2 );
				}
			}
		}
		return !separated;
	}

	/**
	 * Test whether an axis separates an axis-aligned box from an oriented box.
	 *
	 * @param axis       Unit axis to project on.
	 * @param offset     Center of the second box minus that of the first.
	 * @param halfSizes1 Half sizes of the first (axis-aligned) box.
	 * @param halfEdges2 Half edge vectors of the second box.
	 *
	 * @return {@code true} if the projections of the boxes on the axis do not overlap.
	 */
	private static boolean isSeparatingAxis( @NotNull final Vector3D axis , @NotNull final Vector3D offset , @NotNull final double[] halfSizes1 , @NotNull final Vector3D[] halfEdges2 )
	{
		final double radius1 = halfSizes1[ 0 ] * Math.abs( axis.x ) + halfSizes1[ 1 ] * Math.abs( axis.y ) + halfSizes1[ 2 ] * Math.abs( axis.z );
		final double radius2 = Math.abs( Vector3D.dot( axis , halfEdges2[ 0 ] ) ) + Math.abs( Vector3D.dot( axis , halfEdges2[ 1 ] ) ) + Math.abs( Vector3D.dot( axis , halfEdges2[ 2 ] ) );
		return MathTools.greaterOrAlmostEqual( Math.abs( Vector3D.dot( axis , offset ) ) , radius1 + radius2 );
	}

	/**
	 * Test whether two axis-aligned rectangles overlap or touch.
	 *
	 * @param x1 X of a corner of the first rectangle.
	 * @param y1 Y of a corner of the first rectangle.
	 * @param x2 X of the opposite corner of the first rectangle.
	 * @param y2 Y of the opposite corner of the first rectangle.
	 * @param x3 X of a corner of the second rectangle.
	 * @param y3 Y of a corner of the second rectangle.
	 * @param x4 X of the opposite corner of the second rectangle.
	 * @param y4 Y of the opposite corner of the second rectangle.
	 *
	 * @return {@code true} if the rectangles overlap or touch.
	 */
	public static boolean testRectangleRectangleIntersection( final double x1 , final double y1 , final double x2 , final double y2 , final double x3 , final double y3 , final double x4 , final double y4 )
	{
		return ( Math.min( x1 , x2 ) <= Math.max( x3 , x4 ) ) && ( Math.min( x3 , x4 ) <= Math.max( x1 , x2 ) ) &&
		       ( Math.min( y1 , y2 ) <= Math.max( y3 , y4 ) ) && ( Math.min( y3 , y4 ) <= Math.max( y1 , y2 ) );
	}

	/**
	 * Get the point of a line (or line segment) closest to a given point.
	 *
	 * @param point       Point.
	 * @param lineStart   Start of the line.
	 * @param lineEnd     End of the line.
	 * @param segmentOnly {@code true} to stay between start and end; {@code false} for the
	 *                    infinite line through them.
	 *
	 * @return Closest point.
	 */
	@NotNull
	public static Vector3D getClosestPointOnLine( @NotNull final Vector3D point , @NotNull final Vector3D lineStart , @NotNull final Vector3D lineEnd , final boolean segmentOnly )
	{
		final Vector3D direction = lineEnd.minus( lineStart );
		final double lengthSquared = Vector3D.dot( direction , direction );
		Vector3D result = lineStart;
		if ( lengthSquared > 0.0 )
		{
			double t = Vector3D.dot( point.minus( lineStart ) , direction ) / lengthSquared;
			if ( segmentOnly )
			{
				t = Math.max( 0.0 , Math.min( 1.0 , t ) );
			}
			result = lineStart.plus( direction.multiply( t ) );
		}
		return result;
	}

	/**
	 * Get the intersection of two infinite lines in the XY plane.
	 *
	 * @param x1 X of a first point on line 1.
	 * @param y1 Y of a first point on line 1.
	 * @param x2 X of a second point on line 1.
	 * @param y2 Y of a second point on line 1.
	 * @param x3 X of a first point on line 2.
	 * @param y3 Y of a first point on line 2.
	 * @param x4 X of a second point on line 2.
	 * @param y4 Y of a second point on line 2.
	 *
	 * @return Intersection point; {@code null} if the lines are parallel.
	 */
	@Nullable
	public static Vector2D getIntersectionBetweenLines( final double x1 , final double y1 , final double x2 , final double y2 , final double x3 , final double y3 , final double x4 , final double y4 )
	{
		final double d1x = x2 - x1;
		final double d1y = y2 - y1;
		final double d2x = x4 - x3;
		final double d2y = y4 - y3;
		final double denominator = Vector2D.crossZ( d1x , d1y , d2x , d2y );

		Vector2D result = null;
		if ( denominator != 0.0 )
		{
			final double t = Vector2D.crossZ( x3 - x1 , y3 - y1 , d2x , d2y ) / denominator;
			result = new Vector2D( x1 + t * d1x , y1 + t * d1y );
		}
		return result;
	}

	/**
	 * Get the intersection of two line segments in the XY plane (Z is ignored).
	 *
	 * @param p1 Start of segment 1.
	 * @param p2 End of segment 1.
	 * @param p3 Start of segment 2.
	 * @param p4 End of segment 2.
	 *
	 * @return {@code null} if the segments do not meet; one point where they cross; two points
	 *         (start and end, in the direction of segment 1) where they overlap.
	 */
	@Nullable
	public static Vector2D[] getIntersectionBetweenLineSegments( @NotNull final Vector2D p1 , @NotNull final Vector2D p2 , @NotNull final Vector2D p3 , @NotNull final Vector2D p4 )
	{
		return getIntersectionBetweenLineSegments( p1.x , p1.y , p2.x , p2.y , p3.x , p3.y , p4.x , p4.y );
	}

	/**
	 * Get the intersection of two line segments in the XY plane.
	 *
	 * @param x1 X of start of segment 1.
	 * @param y1 Y of start of segment 1.
	 * @param x2 X of end of segment 1.
	 * @param y2 Y of end of segment 1.
	 * @param x3 X of start of segment 2.
	 * @param y3 Y of start of segment 2.
	 * @param x4 X of end of segment 2.
	 * @param y4 Y of end of segment 2.
	 *
	 * @return {@code null} if the segments do not meet; one point where they cross; two points
	 *         (start and end, in the direction of segment 1) where they overlap.
	 */
	@Nullable
	public static Vector2D[] getIntersectionBetweenLineSegments( final double x1 , final double y1 , final double x2 , final double y2 , final double x3 , final double y3 , final double x4 , final double y4 )
	{
		final double d1x = x2 - x1;
		final double d1y = y2 - y1;
		final double d2x = x4 - x3;
		final double d2y = y4 - y3;
		final double denominator = Vector2D.crossZ( d1x , d1y , d2x , d2y );
		final double length1 = Vector2D.length( d1x , d1y );
		final double length2 = Vector2D.length( d2x , d2y );

		Vector2D[] result = null;
		if ( Math.abs( denominator ) > 1.0e-12 * length1 * length2 )
		{
			// Crossing lines: parameters along both segments must lie in [0,1] (with tolerance).
			final double t = Vector2D.crossZ( x3 - x1 , y3 - y1 , d2x , d2y ) / denominator;
			final double u = Vector2D.crossZ( x3 - x1 , y3 - y1 , d1x , d1y ) / denominator;
			final double tolerance1 = ( length1 > 0.0 ) ? TOLERANCE / length1 : 0.0;
			final double tolerance2 = ( length2 > 0.0 ) ? TOLERANCE / length2 : 0.0;
			if ( ( t >= -tolerance1 ) && ( t <= 1.0 + tolerance1 ) && ( u >= -tolerance2 ) && ( u <= 1.0 + tolerance2 ) )
			{
				result = new Vector2D[] { new Vector2D( x1 + t * d1x , y1 + t * d1y ) };
			}
		}
		else if ( length1 > 0.0 )
		{
			// Parallel: only collinear segments meet, over the overlap of their parameter ranges.
			final double distance = Math.abs( Vector2D.crossZ( x3 - x1 , y3 - y1 , d1x , d1y ) ) / length1;
			if ( MathTools.almostEqual( distance , 0.0 ) )
			{
				final double lengthSquared = length1 * length1;
				final double t3 = Vector2D.dot( x3 - x1 , y3 - y1 , d1x , d1y ) / lengthSquared;
				final double t4 = Vector2D.dot( x4 - x1 , y4 - y1 , d1x , d1y ) / lengthSquared;
				final double start = Math.max( 0.0 , Math.min( t3 , t4 ) );
				final double end = Math.min( 1.0 , Math.max( t3 , t4 ) );
				final double tolerance = TOLERANCE / length1;
				if ( end - start > tolerance )
				{
					result = new Vector2D[] { new Vector2D( x1 + start * d1x , y1 + start * d1y ) , new Vector2D( x1 + end * d1x , y1 + end * d1y ) };
				}
				else if ( end - start > -tolerance )
				{
					result = new Vector2D[] { new Vector2D( x1 + start * d1x , y1 + start * d1y ) };
				}
			}
		}
		return result;
	}

	/**
	 * Get the intersection of a ray with the XY plane of a coordinate system.
	 *
	 * @param plane2wcs Transform from plane to ray coordinates; the plane's normal is its Z
	 *                  axis.
	 * @param twoSided  {@code false} to hit only the front of the plane (the ray running against
	 *                  the normal); {@code true} to hit both sides.
	 * @param ray       Ray.
	 *
	 * @return Intersection point in ray coordinates; {@code null} if the ray misses the plane
	 *         (parallel to it, pointing away from it, or hitting its back when one-sided).
	 */
	@Nullable
	public static Vector3D getIntersectionBetweenRayAndPlane( @NotNull final Matrix3D plane2wcs , final boolean twoSided , @NotNull final Ray3D ray )
	{
		final Vector3D normal = new Vector3D( plane2wcs.xz , plane2wcs.yz , plane2wcs.zz );
		final Vector3D origin = ray.getOrigin();
		final Vector3D direction = ray.getDirection();
		final double denominator = Vector3D.dot( normal , direction );

		Vector3D result = null;
		if ( ( denominator < 0.0 ) || ( twoSided && ( denominator > 0.0 ) ) )
		{
			final double t = ( normal.x * ( plane2wcs.xo - origin.x ) + normal.y * ( plane2wcs.yo - origin.y ) + normal.z * ( plane2wcs.zo - origin.z ) ) / denominator;
			if ( t >= 0.0 )
			{
				result = origin.plus( direction.multiply( t ) );
			}
		}
		return result;
	}

	/**
	 * Get the area of a triangle in the XY plane.
	 *
	 * @param p1 First corner.
	 * @param p2 Second corner.
	 * @param p3 Third corner.
	 *
	 * @return Area (not negative).
	 */
	public static double getTriangleArea( @NotNull final Vector2D p1 , @NotNull final Vector2D p2 , @NotNull final Vector2D p3 )
	{
		return 0.5 * Math.abs( Vector2D.crossZ( p2.x - p1.x , p2.y - p1.y , p3.x - p1.x , p3.y - p1.y ) );
	}
}
