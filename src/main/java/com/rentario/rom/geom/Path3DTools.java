package com.rentario.rom.geom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.awt.ShapeTools;
import ab.j3d.geom.GeometryTools;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.MathTools;
import com.rentario.oss.TextTools;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Path3DTools
{

	/**
	 * point is outside of path
	 */
	private static final int OUTSIDE = 1;
	/**
	 * cannot determine location
	 */
	private static final int UNKNOWN = 0;

	/**
	 * point is inside of path
	 */
	private static final int INSIDE = -1;

	private Path3DTools()
	{
	}

	/**
	 * Get shape matching segment.
	 *
	 * @param   segment Segment to get shape from
	 *
	 * @return  {@link Shape} that matches the segment; {@code null} for a {@link StartSegment3D}.
	 *
	 * @throws  IllegalArgumentException if {@code segment} is of an unsupported class.
	 */
	@Nullable
	public static Shape convertToShape( final Segment3D segment )
	{
		final Shape result;

		if ( segment instanceof ArcSegment3D )
		{
			final ArcSegment3D arc = (ArcSegment3D)segment;
			result = convertArcToShape( arc.getStartPoint(), arc.getAngle(), arc.getCenter(), arc.getRadius() );
		}
		else if ( segment instanceof CloseSegment3D || segment instanceof LineSegment3D )
		{
			final Vector3D start = segment.getStartPoint();
			final Vector3D end = segment.getEndPoint();
			result = new Line2D.Double( start.x, start.y, end.x, end.y );
		}
		else if ( segment instanceof CubicSegment3D )
		{
			final CubicSegment3D cubic = (CubicSegment3D)segment;
			final Vector3D start = cubic.getStartPoint();
			final Vector3D cp1 = cubic.getControlPoint1();
			final Vector3D cp2 = cubic.getControlPoint2();
			final Vector3D end = cubic.getEndPoint();
			result = new CubicCurve2D.Double( start.x, start.y, cp1.x, cp1.y, cp2.x, cp2.y, end.x, end.y );
		}
		else if ( segment instanceof QuadSegment3D )
		{
			final QuadSegment3D quad = (QuadSegment3D)segment;
			final Vector3D start = quad.getStartPoint();
			final Vector3D control = quad.getControlPoint();
			final Vector3D end = quad.getEndPoint();
			result = new QuadCurve2D.Double( start.x, start.y, control.x, control.y, end.x, end.y );
		}
		else if ( segment instanceof StartSegment3D )
		{
			result = null;
		}
		else
		{
			throw new IllegalArgumentException( "unsupported segment: " + segment );
		}

		return result;
	}

	/**
	 * Convert arc to a Java2D shape.
	 *
	 * @param   startPoint Start point of arc.
	 * @param   angle      Arc angle (in degrees, positive for CCW, negative for CW).
	 * @param   center     Center point of arc.
	 * @param   radius     Radius of arc.
	 *
	 * @return  A Java2D shape for the arc.
	 *
	 * @throws  IllegalArgumentException if the start point, angle, radius or center are invalid.
	 */
	private static Shape convertArcToShape( final Vector3D startPoint , final double angle , final Vector3D center , final double radius )
	{
		if ( Double.isInfinite( startPoint.x ) || Double.isNaN( startPoint.x ) || Double.isInfinite( startPoint.y ) || Double.isNaN( startPoint.y ) || Double.isInfinite( startPoint.z ) || Double.isNaN( startPoint.z ) )
		{
			throw new IllegalArgumentException( "startPoint: " + startPoint );
		}

		// A zero sweep is rejected with the infinite and NaN cases, since an arc with no sweep has
		// no direction.
		if ( Double.isInfinite( angle ) || Double.isNaN( angle ) || MathTools.almostEqual( angle , 0.0 ) )
		{
			throw new IllegalArgumentException( "angle: " + angle );
		}

		if ( Double.isInfinite( radius ) || Double.isNaN( radius ) )
		{
			throw new IllegalArgumentException( "radius: " + radius );
		}

		if ( Double.isInfinite( center.x ) || Double.isNaN( center.x ) || Double.isInfinite( center.y ) || Double.isNaN( center.y ) || Double.isInfinite( center.z ) || Double.isNaN( center.z ) )
		{
			throw new IllegalArgumentException( "center: " + center );
		}

		// Start angle on the circle in degrees, taken from the start point's direction as seen
		// from the center.
		final double startAngle = Math.toDegrees( Math.atan2( startPoint.y - center.y , startPoint.x - center.x ) );

		// Arc2D measures angles with y pointing down, so the start angle and sweep are negated to
		// keep CCW as positive.
		return new Arc2D.Double( center.x - radius , center.y - radius , radius * 2 , radius * 2 , -startAngle , -angle , Arc2D.OPEN );
	}

	/**
	 * Get shape matching path.
	 *
	 * @param   path Path to get shape from
	 *
	 * @return  {@link Shape} that matches the path.
	 *
	 * @throws  IllegalArgumentException if a segment is of an unsupported class.
	 */
	public static Shape convertToShape( final Path3D path )
	{
		final Shape result;

		// A simple rectangle is turned into a Rectangle2D built from its bounds instead of a
		// segment-by-segment path.
		if ( path.isSimpleRectangle() )
		{
			final Bounds3D bounds = path.getBounds();
			result = new Rectangle2D.Double( bounds.v1.x , bounds.v1.y , bounds.v2.x - bounds.v1.x , bounds.v2.y - bounds.v1.y );
		}
		else
		{
			final AugmentedList< Segment3D > segments = path.getSegments();

			// The segment count is only a capacity hint for the Path2D.
			final Path2D path2D = new Path2D.Double( Path2D.WIND_NON_ZERO , segments.size() );
			for ( final Segment3D segment : segments )
			{
				convertSegment( path2D , segment , false );
			}

			result = path2D;
		}

		return result;
	}

	/**
	 * Convert a single segment to a Java2D shape.
	 *
	 * @param path                Path to append segment to.
	 * @param segment             Segment to convert.
	 * @param replaceCloseWithLine Replace {@link CloseSegment3D} by line if {@code true}.
	 *
	 * @throws IllegalArgumentException if a segment is of an unsupported class.
	 */
	private static void convertSegment( final Path2D path , final Segment3D segment , final boolean replaceCloseWithLine )
	{
		if ( segment instanceof ArcSegment3D )
		{
			final ArcSegment3D arc = (ArcSegment3D)segment;
			final Vector3D center = arc.getCenter();
			final Vector3D end = arc.getEndPoint();

			// ShapeTools expects the sweep in radians while segments store degrees.
			ShapeTools.appendArcCurves( path , center.getX() , center.getY() , arc.getRadius() , end.getX() , end.getY() , Math.toRadians( arc.getAngle() ) );
		}
		else if ( segment instanceof CloseSegment3D )
		{
			if ( replaceCloseWithLine )
			{
				final Vector3D p = segment.getEndPoint();
				path.lineTo( p.x , p.y );
			}
			else
			{
				path.closePath();
			}
		}
		else if ( segment instanceof CubicSegment3D )
		{
			final CubicSegment3D cubic = (CubicSegment3D)segment;
			final Vector3D cp1 = cubic.getControlPoint1();
			final Vector3D cp2 = cubic.getControlPoint2();
			final Vector3D end = cubic.getEndPoint();
			path.curveTo( cp1.x , cp1.y , cp2.x , cp2.y , end.x , end.y );
		}
		else if ( segment instanceof LineSegment3D )
		{
			final Vector3D p = segment.getEndPoint();
			path.lineTo( p.x , p.y );
		}
		else if ( segment instanceof QuadSegment3D )
		{
			final QuadSegment3D quad = (QuadSegment3D)segment;
			final Vector3D control = quad.getControlPoint();
			final Vector3D end = quad.getEndPoint();
			path.quadTo( control.x , control.y , end.x , end.y );
		}
		else if ( segment instanceof StartSegment3D )
		{
			final Vector3D p = segment.getEndPoint();
			path.moveTo( p.x , p.y );
		}
		else
		{
			throw new IllegalArgumentException( "unsupported segment: " + segment );
		}
	}

	/**
	 * Get detailed human-readable string representation of a path.
	 *
	 * @param path Path to describe.
	 *
	 * @return Friendly string describing the path.
	 */
	public static String toFriendlyString( final Path3D path )
	{
		final AugmentedList< Segment3D > segments = path.getSegments();

		final String result;
		if ( segments.isEmpty() )
		{
			result = "empty path";
		}
		else
		{
			final StringBuilder out = new StringBuilder();
			out.append( "path with " );
			out.append( segments.size() );
			out.append( " segments:" );

			final NumberFormat df = new DecimalFormat( "0.00" );
			for ( final Segment3D segment : segments )
			{
				out.append( "\n\t\t" );

				final Vector3D end = segment.getEndPoint();
				if ( segment instanceof LineSegment3D )
				{
					out.append( "line  " );
					out.append( end.toFriendlyString() );
				}
				else if ( segment instanceof ArcSegment3D )
				{
					final ArcSegment3D arc = (ArcSegment3D)segment;
					final double angle = arc.getAngle();
					out.append( "arc   " );
					out.append( end.toFriendlyString() );
					out.append( ", " );
					out.append( df.format( Math.abs( angle ) ) );
					out.append( " degrees" );
					out.append( angle < 0 ? " cw" : " ccw" );
				}
				else if ( segment instanceof StartSegment3D )
				{
					out.append( "start " );
					out.append( end.toFriendlyString() );
				}
				else if ( segment instanceof CloseSegment3D )
				{
					out.append( "close" );
				}
				else if ( segment instanceof QuadSegment3D )
				{
					final QuadSegment3D quad = (QuadSegment3D)segment;
					final Vector3D cp = quad.getControlPoint();
					out.append( "quad  " );
					out.append( end.toFriendlyString() );
					out.append( ", CP " );
					out.append( cp.toFriendlyString() );
				}
				else if ( segment instanceof CubicSegment3D )
				{
					final CubicSegment3D cubic = (CubicSegment3D)segment;
					final Vector3D cp1 = cubic.getControlPoint1();
					final Vector3D cp2 = cubic.getControlPoint2();
					out.append( "cubic " );
					out.append( end.toFriendlyString() );
					out.append( ", CP1 " );
					out.append( cp1.toFriendlyString() );
					out.append( ", CP2 " );
					out.append( cp2.toFriendlyString() );
				}
				else
				{
					out.append( "unknown segment " );
					out.append( segment );
				}
			}
			result = out.toString();
		}

		return result;
	}

	/**
	 * Get short human-readable string representation of a path.
	 *
	 * @param path Path to describe.
	 *
	 * @return Friendly string describing the path.
	 */
	public static String toShortFriendlyString( final Path3D path )
	{
		final AugmentedList< Segment3D > segments = path.getSegments();

		final String result;
		if ( segments.isEmpty() )
		{
			result = "empty path";
		}
		else
		{
			final StringBuilder out = new StringBuilder();

			final NumberFormat df = TextTools.getNumberFormat( Locale.US , 0 , 2 , false );
			for ( final Segment3D segment : segments )
			{
				if ( out.length() == 0 )
				{
					out.append( "path { " );
				}
				else
				{
					out.append( ", " );
				}

				final Vector3D end = segment.getEndPoint();
				if ( segment instanceof LineSegment3D )
				{
					out.append( "LINE[" ).append( df.format( end.x ) ).append( ',' ).append( df.format( end.y ) ).append( ',' ).append( df.format( end.z ) ).append( ']' );
				}
				else if ( segment instanceof ArcSegment3D )
				{
					final ArcSegment3D arc = (ArcSegment3D)segment;
					final double angle = arc.getAngle();
					out.append( "ARC[" );
					out.append( df.format( end.x ) );
					out.append( ',' );
					out.append( df.format( end.y ) );
					out.append( ',' );
					out.append( df.format( end.z ) );
					out.append( "](angle=" );
					out.append( df.format( Math.abs( angle ) ) );
					out.append( angle < 0 ? "cw" : "ccw" );
					out.append( ')' );
				}
				else if ( segment instanceof StartSegment3D )
				{
					out.append( "START[" );
					out.append( df.format( end.x ) );
					out.append( ',' );
					out.append( df.format( end.y ) );
					out.append( ',' );
					out.append( df.format( end.z ) );
					out.append( ']' );
				}
				else if ( segment instanceof CloseSegment3D )
				{
					out.append( "CLOSE" );
				}
				else if ( segment instanceof QuadSegment3D )
				{
					final QuadSegment3D quad = (QuadSegment3D)segment;
					final Vector3D cp = quad.getControlPoint();
					out.append( "QUAD[" );
					out.append( df.format( end.x ) );
					out.append( ',' );
					out.append( df.format( end.y ) );
					out.append( ',' );
					out.append( df.format( end.z ) );
					out.append( "](cp=[" );
					out.append( df.format( cp.x ) );
					out.append( ',' );
					out.append( df.format( cp.y ) );
					out.append( ',' );
					out.append( df.format( cp.z ) );
					out.append( "])" );
				}
				else if ( segment instanceof CubicSegment3D )
				{
					final CubicSegment3D cubic = (CubicSegment3D)segment;
					final Vector3D cp1 = cubic.getControlPoint1();
					final Vector3D cp2 = cubic.getControlPoint2();
					out.append( "CUBIC[" );
					out.append( df.format( end.x ) );
					out.append( ',' );
					out.append( df.format( end.y ) );
					out.append( ',' );
					out.append( df.format( end.z ) );
					out.append( "](cp1=[" );
					out.append( df.format( cp1.x ) );
					out.append( ',' );
					out.append( df.format( cp1.y ) );
					out.append( ',' );
					out.append( df.format( cp1.z ) );
					out.append( "],cp2=[" );
					out.append( df.format( cp2.x ) );
					out.append( ',' );
					out.append( df.format( cp2.y ) );
					out.append( ',' );
					out.append( df.format( cp2.z ) );
					out.append( "])" );
				}
				else
				{
					out.append( "unknown segment" );
					out.append( segment );
				}
			}
			out.append( " }" );

			result = out.toString();
		}

		return result;
	}

	/**
	 * Get short human-readable string representation of a single segment.
	 *
	 * @param segment Segment to describe.
	 *
	 * @return Friendly string describing the segment.
	 */
	public static String toShortFriendlyString( final Segment3D segment )
	{
		final NumberFormat df = TextTools.getNumberFormat( Locale.US , 0 , 2 , false );

		final String result;
		final Vector3D end = segment.getEndPoint();
		if ( segment instanceof LineSegment3D )
		{
			result = "Line[" + df.format( end.x ) + "," + df.format( end.y ) + "," + df.format( end.z ) + "]";
		}
		else if ( segment instanceof ArcSegment3D )
		{
			final ArcSegment3D arc = (ArcSegment3D)segment;
			final double angle = arc.getAngle();

			result = "Arc[" + df.format( end.x ) + "," + df.format( end.y ) + "," + df.format( end.z ) + "](angle=" + df.format( Math.abs( angle ) ) + ( angle < 0 ? "cw" : "ccw" ) + ")";
		}
		else if ( segment instanceof StartSegment3D )
		{
			result = "Start[" + df.format( end.x ) + "," + df.format( end.y ) + "," + df.format( end.z ) + "]";
		}
		else if ( segment instanceof CloseSegment3D )
		{
			result = "Close";
		}
		else if ( segment instanceof QuadSegment3D )
		{
			final QuadSegment3D quad = (QuadSegment3D)segment;
			final Vector3D cp = quad.getControlPoint();

			//noinspection StringBufferReplaceableByString
			result = "Quad[" + df.format( end.x ) + "," + df.format( end.y ) + "," + df.format( end.z ) + "](cp=[" + df.format( cp.x ) + "," + df.format( cp.y ) + "," + df.format( cp.z ) + "])";
		}
		else if ( segment instanceof CubicSegment3D )
		{
			final CubicSegment3D cubic = (CubicSegment3D)segment;
			final Vector3D cp1 = cubic.getControlPoint1();
			final Vector3D cp2 = cubic.getControlPoint2();

			//noinspection StringBufferReplaceableByString
			result = "Cubic[" + df.format( end.x ) + "," + df.format( end.y ) + "," + df.format( end.z ) + "](cp1=[" + df.format( cp1.x ) + "," + df.format( cp1.y ) + "," + df.format( cp1.z ) + "],cp2=[" + df.format( cp2.x ) + "," + df.format( cp2.y ) + "," + df.format( cp2.z ) + "])";
		}
		else
		{
			result = "?" + segment;
		}

		return result;
	}

	/**
	 * Chamfer the given segment. The point where the given segment ends (the "corner") is chamfered by shortening the
	 * given segment and inserting a line segment that ends on the next non-empty segment.
	 *
	 * @param   segment     Segment to chamfer end of.
	 * @param   a           Length of chamfer on previous non-empty segment at the corner side.
	 * @param   b           Length of chamfer on next segment at the corner side.
	 *
	 * @throws  IllegalArgumentException if the chamfer parameters are invalid.
	 */
	public static void chamfer( final Segment3D segment , final double a , final double b )
	{
		if ( a <= 0.0 )
		{
			throw new IllegalArgumentException( "a <= 0.0 (" + a + ")" );
		}

		if ( b <= 0.0 )
		{
			throw new IllegalArgumentException( "b <= 0.0 (" + b + ")" );
		}

		// A zero-length segment has no direction of its own, so the corner direction comes from
		// the nearest non-empty segment before it.
		final Segment3D previous = ( segment.getChordLength() == 0.0 ) ? segment.getNonEmptyPrevious() : segment;

		if ( previous == null )
		{
			throw new IllegalArgumentException( "no previous segment (segment=" + segment + ")" );
		}

		// The chamfer legs must be shorter than the edges they cut, or the shortened segment would
		// reverse.
		if ( a >= previous.getChordLength() )
		{
			throw new IllegalArgumentException( "a >= segment.length (" + a + " >= " + previous.getChordLength() + ")" );
		}

		final Segment3D next = previous.getNonEmptyNext();

		if ( b >= next.getChordLength() )
		{
			throw new IllegalArgumentException( "b >= segment.next.length (" + b + " >= " + next.getChordLength() + ")" );
		}

		final Vector3D corner = segment.getEndPoint();
		final Vector3D previousDirection = previous.getChordDirection();
		final Vector3D nextDirection = next.getChordDirection();

		// a is measured back along the incoming edge and b forward along the outgoing edge from
		// the shared corner.
		final Vector3D start = corner.minus( previousDirection.multiply( a ) );
		final Vector3D end = corner.plus( nextDirection.multiply( b ) );

		final LineSegment3D chamfer = new LineSegment3D( segment.getROM() , segment.getParent() );

		final Path3D path = segment.getParent();
		final List< Segment3D > segments = path.getSegments();
		final int corner_index = segments.indexOf( segment );
		// The new segment goes right after the corner segment; end points are set after insertion
		// so the chamfer starts at the shortened segment's new end.
		segments.add( corner_index + 1 , chamfer );

		segment.setEndPoint( start );
		chamfer.setEndPoint( end );
	}

	/**
	 * Apply fillet to the given segment.
	 *
	 * @param   segment     Segment to fillet end of.
	 * @param   plane2wcs   Transformation from plane (XY) to world (WCS) coordinates.
	 * @param   radius      Radius of the fillet.
	 *
	 * @throws  IllegalArgumentException if the fillet parameters are invalid.
	 */
	public static void fillet( final Segment3D segment , final Matrix3D plane2wcs , final double radius )
	{
		if ( radius <= 0.0 )
		{
			throw new IllegalArgumentException( "radius <= 0.0" );
		}

		if ( segment instanceof CloseSegment3D )
		{
			throw new IllegalArgumentException( "close segment not allowed" );
		}

		final Segment3D previous = ( segment.getChordLength() == 0.0 ) ? segment.getNonEmptyPrevious() : segment;

		if ( previous == null )
		{
			throw new IllegalArgumentException( "no previous segment" );
		}

		final Segment3D next = previous.getNonEmptyNext();

		if ( next == null )
		{
			throw new IllegalArgumentException( "no next segment" );
		}

		final Vector3D previousDirection = previous.getChordDirection();
		final Vector3D nextDirection = next.getChordDirection();

		// Unit vector from the incoming direction to the outgoing one; its dot with the incoming
		// direction gives the cosine of the half turn used for the tangent length.
		final Vector3D halfAngleVector = previousDirection.directionTo( nextDirection );
		final double halfAngleCos = -Vector3D.dot( halfAngleVector , previousDirection );
		final double halfAngleSin = Math.sqrt( 1.0 - halfAngleCos * halfAngleCos );

		final Vector3D corner = segment.getEndPoint();
		// Tangent length from corner to fillet start: radius * cot(half angle). Example: a 90°
		// corner gives cos = sin = √½, so cornerOffset equals the radius.
		final double cornerOffset = radius * halfAngleCos / halfAngleSin;

		// Straight-through or reversing corners give offsets of zero or less, so no fillet fits.
		if ( MathTools.lessOrAlmostEqual( cornerOffset , 0.0 ) )
		{
			throw new IllegalArgumentException( "radius -> cornerOffset <~ 0.0 (" + radius + " -> " + cornerOffset + " <~ 0.0, " + "halfAngleCos = " + halfAngleCos + ", " + "halfAngleSin = " + halfAngleSin + ")" );
		}

		if ( MathTools.greaterOrAlmostEqual( cornerOffset , previous.getChordLength() ) )
		{
			throw new IllegalArgumentException( "radius -> cornerOffset >~ previous.length (" + radius + " -> " + cornerOffset + " >~ " + previous.getChordLength() + ")" );
		}

		if ( MathTools.greaterOrAlmostEqual( cornerOffset , next.getChordLength() ) )
		{
			throw new IllegalArgumentException( "radius -> cornerOffset >~ next.length (" + radius + " -> " + cornerOffset + " >~ " + next.getChordLength() + ")" );
		}

		final Vector3D start = corner.minus( previousDirection.x * cornerOffset , previousDirection.y * cornerOffset , previousDirection.z * cornerOffset );
		final Vector3D end = corner.plus( nextDirection.x * cornerOffset , nextDirection.y * cornerOffset , nextDirection.z * cornerOffset );

		final Vector3D crossProduct = Vector3D.cross( previousDirection , nextDirection );

		// The sign of the cross product seen from the plane's Z axis tells a left turn from a
		// right turn and so sets the arc direction.
		final double angleSin = plane2wcs.inverseRotateZ( crossProduct );
		final double angleCos = -Vector3D.dot( previousDirection , nextDirection );
		// The fillet sweep is 180° minus the angle between the edges. Example: a 90° turn gives a
		// 90° arc.
		final double angle = Math.signum( angleSin ) * ( 180.0 - Math.toDegrees( Math.acos( angleCos ) ) );

		final ArcSegment3D fillet = new ArcSegment3D( segment.getROM() , segment.getParent() );
		fillet.setAngle( angle );

		final Path3D path = segment.getParent();
		final List< Segment3D > segments = path.getSegments();
		final int corner_index = segments.indexOf( segment );
		segments.add( corner_index + 1 , fillet );

		segment.setEndPoint( start );
		fillet.setEndPoint( end );
	}

	/**
	 * Adjust path by offset value on every edge.
	 *
	 * @param   path    The path to adjust.
	 * @param   offset  The value of adjustment to set on every edge.
	 *
	 * @return The adjusted path.
	 */
	@NotNull
	public static Path3D adjustPath( @NotNull final Path3D path , final double offset )
	{
		Path3D result;

		// A zero offset returns the same path object, not a copy.
		if ( offset == 0.0 )
		{
			result = path;
		}
		else
		{
			final AugmentedList< Segment3D > segments = path.getSegments();
			final List< Double > offsets = new ArrayList<>( segments.size() );
			// One offset per edge: segments.size() - 1 entries, because the start segment has no
			// edge of its own.
			for ( int i = segments.size() - 1 ; i > 0 ; i-- )
			{
				offsets.add( offset );
			}

			result = adjustPath( path , offsets );
		}

		return result;
	}

	/**
	 * Adjust path by offset list values on every corresponding edge.
	 *
	 * @param   inputPath  The path to adjust.
	 * @param   offsets    The list of the values to adjust on every edge.
	 *
	 * @return The adjusted path.
	 */
	@NotNull
	public static Path3D adjustPath( @NotNull final Path3D inputPath , @NotNull final List< Double > offsets )
	{
		/* Align path to XY plane (if necessary). */
		final Matrix3D planeTransform = getXYToPlaneTransform( inputPath );
		// The offset math works in XY only, so a tilted path is brought into the XY plane first
		// and the result is transformed back at the end.
		final Path3D path = ( planeTransform == null ) ? inputPath : inputPath.getTransformedClone( planeTransform.inverse() );

		final Path3D result;

		if ( offsets.isEmpty() )
		{
			result = path;
		}
		else if ( path.isSimpleRectangle() )
		{
			final Bounds3D pathBounds = path.getBounds();

			// For a simple rectangle the offsets are read in the order bottom (0), right (1), top
			// (2), left (3); missing trailing entries leave that side where it is.
			final double x1 = ( offsets.size() > 3 ) ? pathBounds.v1.x - offsets.get( 3 ) : pathBounds.v1.x;
			final double y1 = pathBounds.v1.y - offsets.get( 0 );
			final double x2 = ( offsets.size() > 1 ) ? pathBounds.v2.x + offsets.get( 1 ) : pathBounds.v2.x;
			final double y2 = ( offsets.size() > 2 ) ? pathBounds.v2.y + offsets.get( 2 ) : pathBounds.v2.y;

			result = path.createSibling();
			result.addStartSegment( new Vector3D( x1 , y1 , pathBounds.v1.z ) );
			result.addLineSegment( new Vector3D( x2 , y1 , pathBounds.v1.z ) );
			result.addLineSegment( new Vector3D( x2 , y2 , pathBounds.v1.z ) );
			result.addLineSegment( new Vector3D( x1 , y2 , pathBounds.v1.z ) );
			result.addCloseSegment();

		}
		else
		{
			// The result starts as a clone with the same segment list, so index i in pathSegments
			// and resultSegments is the same segment.
			result = path.createConstantClone();

			final List< Segment3D > pathSegments = path.getSegments();
			final List< Segment3D > resultSegments = result.getSegments();
			boolean closed = path.isClosed();

			for ( int i = 0 ; i < pathSegments.size() ; i++ )
			{
				final Segment3D segment = pathSegments.get( i );
				// getPrevious/getNext skip zero-length segments whose end point almost equals the
				// neighbour's, so corners are computed between real edges.
				final Segment3D prev = getPrevious( segment );
				final Segment3D current;
				if ( prev == null )
				{
					// start of an open path
					current = segment;
				}
				else
				{
					current = getNext( prev );
				}

				final Segment3D next;
				if ( closed )
				{
					next = getNext( segment );
				}
				else if ( segment instanceof StartSegment3D )
				{
					// In an open path the start segment is only moved when its first edge is
					// handled, not on its own turn.
					continue;
				}
				else
				{
					next = segment.getNext();
				}

				final boolean firstSegment = ( prev instanceof StartSegment3D );
				final boolean lastSegment = ( next == null );
				final int previousIndex = pathSegments.indexOf( prev );

				// The index (prev or next) to get the offset distance
				final int nextOffsetIndex = ( closed || !lastSegment ) ? pathSegments.indexOf( next.getPrevious() ) : pathSegments.size() - 2;

				double currOffset = 0.0;
				// Indexes past the end of offsets count as zero offset, so a shorter list only
				// moves the leading edges.
				if ( previousIndex < offsets.size() )
				{
					currOffset = offsets.get( previousIndex );
				}
				double nextOffset = 0.0;
				if ( nextOffsetIndex < offsets.size() )
				{
					nextOffset = offsets.get( nextOffsetIndex );
				}

				Vector3D adjustedSegment = Vector3D.ZERO;

				final Vector3D prevPoint = prev.getEndPoint();
				final Vector3D currPoint = current.getEndPoint();
				Vector3D nextPoint = Vector3D.ZERO;
				if ( !lastSegment )
				{
					nextPoint = next.getEndPoint();
				}

				// With both offsets zero the corner keeps its original point and the result
				// segment is not touched.
				if ( currOffset != 0d || nextOffset != 0d )
				{
					if ( current instanceof LineSegment3D || current instanceof CloseSegment3D )
					{
						if ( closed || !lastSegment )
						{
							if ( next instanceof LineSegment3D || next instanceof CloseSegment3D )
							{
								adjustedSegment = adjustLineLine( prevPoint.x , prevPoint.y , currPoint.x , currPoint.y , currOffset , nextPoint.x , nextPoint.y , nextOffset );
							}
							else if ( next instanceof ArcSegment3D )
							{
								final double nextAngle = ( ( ArcSegment3D ) next ).getAngle();
								adjustedSegment = adjustLineArc( prevPoint.x , prevPoint.y , currPoint.x , currPoint.y , currOffset , nextPoint.x , nextPoint.y , nextAngle , nextOffset );

							}
						}
						else
						{
							adjustedSegment = adjustLineStart( currPoint.x , currPoint.y , prevPoint.x , prevPoint.y , -currOffset );
						}
					}
					else if ( current instanceof ArcSegment3D )
					{
						// Arc adjustments need the already adjusted start of this arc; that is the
						// previous result segment, updated earlier in this loop because the loop
						// runs in path order.
						final Segment3D prevSegmentAdjusted = resultSegments.get( previousIndex );
						final Vector3D prevPointAdjusted = prevSegmentAdjusted.getEndPoint();
						final double currAngle = ( ( ArcSegment3D ) current ).getAngle();

						if ( !closed && lastSegment )
						{
							adjustedSegment = adjustArcEnd( prevPoint.x , prevPoint.y , prevPointAdjusted.x , prevPointAdjusted.y , currPoint.x , currPoint.y , currAngle , currOffset );
						}

						if ( next instanceof LineSegment3D || next instanceof CloseSegment3D )
						{
							adjustedSegment = adjustArcLine( prevPoint.x , prevPoint.y , prevPointAdjusted.x , prevPointAdjusted.y , currPoint.x , currPoint.y , currAngle , currOffset , nextPoint.x , nextPoint.y , nextOffset );
						}
						else if ( next instanceof ArcSegment3D )
						{
							final double nextAngle = ( ( ArcSegment3D ) next ).getAngle();
							adjustedSegment = adjustArcArc( prevPoint.x , prevPoint.y , prevPointAdjusted.x , prevPointAdjusted.y , currPoint.x , currPoint.y , currAngle , currOffset , nextPoint.x , nextPoint.y , nextAngle , nextOffset );
						}
					}

					final Segment3D resultSegment = resultSegments.get( i );
					if ( resultSegment instanceof StartSegment3D )
					{
						( ( StartSegment3D ) resultSegment ).setEndPoint( new Vector3D( adjustedSegment.x , adjustedSegment.y , ( resultSegment.getEndPoint() ).z ) );
					}
					else if ( resultSegment instanceof LineSegment3D )
					{
						( ( LineSegment3D ) resultSegment ).setEndPoint( new Vector3D( adjustedSegment.x , adjustedSegment.y , ( resultSegment.getEndPoint() ).z ) );
						if ( !closed && firstSegment )
						{
							final StartSegment3D start = ( StartSegment3D ) getPrevious( resultSegment );
							final Vector3D adjustedStart = adjustLineStart( prevPoint.x , prevPoint.y , currPoint.x , currPoint.y , currOffset );
							start.setEndPoint( new Vector3D( adjustedStart.x , adjustedStart.y , ( start.getEndPoint() ).z ) );
						}
					}
					else if ( resultSegment instanceof ArcSegment3D )
					{
						( ( ArcSegment3D ) resultSegment ).setEndPoint( new Vector3D( adjustedSegment.x , adjustedSegment.y , ( resultSegment.getEndPoint() ).z ) );
						( ( ArcSegment3D ) resultSegment ).setAngle( adjustedSegment.z );
						if ( !closed && firstSegment )
						{
							final StartSegment3D start = ( StartSegment3D ) getPrevious( resultSegment );
							final Vector3D adjustedStart = adjustArcStart( prevPoint.x , prevPoint.y , currPoint.x , currPoint.y , ( ( ArcSegment3D ) resultSegment ).getAngle() , currOffset );
							start.setEndPoint( new Vector3D( adjustedStart.x , adjustedStart.y , ( start.getEndPoint() ).z ) );
							// A single-arc open path moves its start after its end was computed,
							// so the sweep is recomputed from the new start.
							if ( lastSegment )
							{
								//readjusting end of the last arc segment again
								final double currAngle = ( ( ArcSegment3D ) segment ).getAngle();
								final Vector3D readjustedSegment = adjustArcEnd( prevPoint.x , prevPoint.y , adjustedStart.x , adjustedStart.y , currPoint.x , currPoint.y , currAngle , currOffset );
								( ( ArcSegment3D ) resultSegment ).setAngle( readjustedSegment.z );
							}
						}
					}
				}
			}
		}

		/* If necessary, transform back result to original plane. */
		return ( result == path || planeTransform == null ) ? result : result.getTransformedClone( planeTransform );

	}

	/**
	 * Get transformation to align a path with the XY plane.
	 *
	 * @param   path    Path to align.
	 *
	 * @return  The transformation matrix, or {@code null} if no transformation is needed because the path already
	 * lies in the XY plane.
	 */
	@Nullable
	public static Matrix3D getXYToPlaneTransform( @NotNull final Path3D path )
	{
		final Vector3D normal = path.getNormal();
		// A normal already almost equal to +Z needs no transform; a downward normal (z = -1) is
		// still transformed.
		return MathTools.almostEqual( normal.z , 1.0 ) ? null : Matrix3D.getPlaneTransform( Vector3D.ZERO , normal , true );
	}

	@Nullable
	public static Segment3D getPrevious( final Segment3D segment )
	{
		final Vector3D segmentEndPoint = segment.getEndPoint();

		// Walks back until a segment with a different end point is found, wrapping from the first
		// segment to the last when the path ends in a close segment.
		Segment3D result = segment;

		do
		{
			result = result.getPrevious();

			if ( result == null )
			{
				final Path3D path = segment.getParent();
				final List< Segment3D > segments = path.getSegments();

				result = segments.get( segments.size() - 1 );
				// Only a path ending in a close segment wraps around; an open path returns null at
				// its start.
				if ( result instanceof CloseSegment3D )
				{
					result = result.getPrevious();
				}
				else
				{
					//Reached the start of an open path
					result = null;
					break;
				}
			}
		}
		while ( !result.equals( segment ) && segmentEndPoint.almostEquals( result.getEndPoint() ) );

		return result;
	}

	@Nullable
	public static Segment3D getNext( final Segment3D segment )
	{
		final Vector3D segmentEndPoint = segment.getEndPoint();
		Segment3D result = segment;
		do
		{
			// Forward counterpart of getPrevious: skips segments ending at the same point and
			// wraps to index 0 only for closed paths; at the end of an open path it returns null.
			result = result.getNext();

			if ( result == null )
			{
				final Path3D path = segment.getParent();
				final List< Segment3D > segments = path.getSegments();

				if ( segments.get( segments.size() - 1 ) instanceof CloseSegment3D )
				{
					//Wrap around to the start of the closed path
					result = segments.get( 0 );
				}
				else
				{
					//The segment is the end of an open path
					break;
				}
			}
		}
		while ( result != segment && segmentEndPoint.almostEquals( result.getEndPoint() ) );

		return result;
	}

	public static Vector3D adjustLineStart( final double prevX , final double prevY , final double currX , final double currY , final double currOffset )
	{
		final double dx = currX - prevX;
		final double dy = currY - prevY;
		final double length = Math.sqrt( dx * dx + dy * dy );

		// Normalize the vector
		final double nx = dx / length;
		final double ny = dy / length;

		// Calculate Offset
		final double offsetX = currOffset * ny;
		final double offsetY = -currOffset * nx;

		// Adjusted Start Point
		final double prevAdjustedX = prevX + offsetX;
		final double prevAdjustedY = prevY + offsetY;

		return new Vector3D( prevAdjustedX , prevAdjustedY , 0. );
	}

	public static Vector3D adjustArcStart( final double prevX , final double prevY , final double currX , final double currY , final double angle , final double currOffset )
	{
		final Vector3D centerAndRadius = arcCenterAndRadius( prevX , prevY , currX , currY , Math.toRadians( angle ) );
		final double xrel = prevX - centerAndRadius.x;
		final double yrel = prevY - centerAndRadius.y;
		final double rad0 = centerAndRadius.z;
		// Same radial rule as adjustArcEnd: the start point is scaled along its radius by rad /
		// rad0.
		final double rad = rad0 + currOffset * Math.signum( angle );
		final double prevAdjustedX = centerAndRadius.x + xrel * rad / rad0;
		final double prevAdjustedY = centerAndRadius.y + yrel * rad / rad0;

		return new Vector3D( prevAdjustedX , prevAdjustedY , 0. );
	}

	/**
	 * Adjusting an arc end for previously adjusted arc start
	 *
	 * @return The Vector3D whose x, y-coordinates are the coordinates of the adjusted arc end and whose z-coordinate is
	 * the adjusted angle in degrees.
	 */
	public static Vector3D adjustArcEnd( final double prevX , final double prevY , final double prevAdjustedX , final double prevAdjustedY , final double currX , final double currY , final double angle , final double currOffset )
	{
		final Vector3D centerAndRadius = arcCenterAndRadius( prevX , prevY , currX , currY , Math.toRadians( angle ) );
		final double xrel = currX - centerAndRadius.x;
		final double yrel = currY - centerAndRadius.y;
		final double rad0 = centerAndRadius.z;
		// An offset grows the radius of a CCW arc and shrinks it for a CW arc, because
		// signum(angle) turns a left/right offset into a radial change.
		final double rad = rad0 + currOffset * Math.signum( angle );
		final double currAdjustedX = centerAndRadius.x + xrel * rad / rad0;
		final double currAdjustedY = centerAndRadius.y + yrel * rad / rad0;

		final double xAdjustRel = prevAdjustedX - centerAndRadius.x;
		final double yAdjustRel = prevAdjustedY - centerAndRadius.y;
		final double xNewRel = currAdjustedX - centerAndRadius.x;
		final double yNewRel = currAdjustedY - centerAndRadius.y;
		final double startAngleAdjusted = Math.atan2( yAdjustRel , xAdjustRel );
		final double endAngleAdjusted = Math.atan2( yNewRel , xNewRel );
		// angularDifferenceFromTo returns a CCW sweep in 0..2*PI; a CW arc subtracts 2*PI to get
		// the matching negative sweep.
		double alpha = angularDifferenceFromTo( startAngleAdjusted , endAngleAdjusted ); // alpha >= 0

		if ( angle < 0 )
		{
			alpha -= 2 * Math.PI;
		}

		return new Vector3D( currAdjustedX , currAdjustedY , Math.toDegrees( alpha ) );
	}

	/**
	 * Adjusting the end of the previous line segment and the start of the current line segment.
	 *
	 * @return The vector (line start) whose x, y-coordinates are the coordinates of the adjusted start point of the
	 * current line. The z-coordinate is unused.
	 */
	public static Vector3D adjustLineLine( final double prevX , final double prevY , final double currX , final double currY , final double prevOffset , final double nextX , final double nextY , final double nextOffset )
	{
		// Current line vector
		final double currDx = currX - prevX;
		final double currDy = currY - prevY;
		final double currLength = Math.sqrt( currDx * currDx + currDy * currDy );
		final double currDirX = currDx / currLength;
		final double currDirY = currDy / currLength;

		// Next line vector
		final double nextDx = nextX - currX;
		final double nextDy = nextY - currY;
		final double nextLength = Math.sqrt( nextDx * nextDx + nextDy * nextDy );
		final double nextDirX = nextDx / nextLength;
		final double nextDirY = nextDy / nextLength;

		final double newPrevX;
		final double newPrevY;
		// Collinear lines have no intersection to solve; with equal offsets the corner moves along
		// the shared normal, and otherwise it stays put because no single point fits both offsets.
		if ( MathTools.almostEqual( currDirX , nextDirX ) && MathTools.almostEqual( currDirY , nextDirY ) )
		{
			if ( prevOffset == nextOffset )
			{
				newPrevX = currX + prevOffset * currDirY;
				newPrevY = currY - prevOffset * currDirX;
			}
			else
			{
				newPrevX = currX;
				newPrevY = currY;
			}
		}
		else
		{
			// Calculate Intersection
			final double alpha = Vector2D.crossZ( currDirX , currDirY , nextDirX , nextDirY );
			newPrevX = currX + ( nextOffset * currDirX - prevOffset * nextDirX ) / alpha;
			newPrevY = currY + ( nextOffset * currDirY - prevOffset * nextDirY ) / alpha;
		}

		return new Vector3D( newPrevX , newPrevY , 0. );
	}

	/**
	 * Adjusting end of the previous line segment and start of the current arc segment.
	 *
	 * @return The vector (arc start) whose x, y-coordinates are the coordinates of the adjusted start point of the
	 * current arc. The z-coordinate is unused.
	 */
	public static Vector3D adjustLineArc( final double prevX , final double prevY , final double currX , final double currY , final double prevOffset , final double nextX , final double nextY , final double nextAngle , final double nextOffset )
	{
		final double angle0 = angularDifferenceFromTo( Math.atan2( currY - prevY , currX - prevX ) , Math.atan2( nextY - currY , nextX - currX ) );
		final double angle;
		final double signSign;
		// angularDifferenceFromTo returns 0..2*PI, so anything above PI is turned into the
		// equivalent negative (clockwise) turn.
		if ( angle0 > Math.PI )
		{
			angle = angle0 - 2. * Math.PI;
		}
		else
		{
			angle = angle0;
		}
		// Compares the turn angle at the corner (in degrees, folded into -180..180) with half the
		// arc angle to decide which root the line/circle intersection keeps.
		if ( Math.toDegrees( angle ) < nextAngle / 2. )
		{
			signSign = Math.signum( nextAngle );
		}
		else
		{
			signSign = -Math.signum( nextAngle );
		}

		return adjustLineArc( prevX , prevY , currX , currY , prevOffset , nextX , nextY , nextAngle , nextOffset , signSign );
	}

	/**
	 * Adjusting end of the previous line segment and start of the current arc segment.
	 *
	 * @return The vector (arc start) whose x, y-coordinates are the coordinates of the adjusted start point of the
	 * current arc. The z-coordinate is unused.
	 */
	public static Vector3D adjustLineArc( final double prevX , final double prevY , final double currX , final double currY , final double prevOffset , final double nextX , final double nextY , final double nextAngle , final double nextOffset , final double signSign )
	{
		final double nextAngleRad = Math.toRadians( nextAngle );
		final Vector3D centerAndRadius = arcCenterAndRadius( currX , currY , nextX , nextY , nextAngleRad );
		final double xcenter = centerAndRadius.x;
		final double ycenter = centerAndRadius.y;
		final double rad = centerAndRadius.z;

		final double rad2 = rad + Math.signum( nextAngle ) * nextOffset;

		final double prevRelX = prevX - xcenter;
		final double prevRelY = prevY - ycenter;
		final double startRelX = currX - xcenter;
		final double startRelY = currY - ycenter;

		final double dx = startRelX - prevRelX;
		final double dy = startRelY - prevRelY;
		final double dr = Math.sqrt( dx * dx + dy * dy );
		final double currNormDx = dx / dr;
		final double currNormDy = dy / dr;
		final double currDxOffset = currNormDy * prevOffset;
		final double currDyOffset = -currNormDx * prevOffset;
		final double prevRelXOffset = prevRelX + currDxOffset;
		final double prevRelYOffset = prevRelY + currDyOffset;
		final double startRelXOffset = startRelX + currDxOffset;
		final double startRelYOffset = startRelY + currDyOffset;

		final double dxOffset = startRelXOffset - prevRelXOffset;
		final double dyOffset = startRelYOffset - prevRelYOffset;

		final double a = dxOffset * dxOffset + dyOffset * dyOffset;
		final double b = 2d * ( dxOffset * prevRelXOffset + dyOffset * prevRelYOffset );
		final double c = prevRelXOffset * prevRelXOffset + prevRelYOffset * prevRelYOffset - rad2 * rad2;
		final double disc = b * b - 4 * a * c;
		double alpha;
		// When the discriminant is negative the offset line misses the offset circle, and the
		// unadjusted start point is returned unchanged.
		double currAdjustedXRel = startRelX; //and keep original values if no solution found
		double currAdjustedYRel = startRelY;
		if ( MathTools.almostEqual( disc , 0d ) )
		{
			alpha = -b / ( 2. * a );
			currAdjustedXRel = prevRelXOffset + dxOffset * alpha;
			currAdjustedYRel = prevRelYOffset + dyOffset * alpha;

		}
		else if ( disc > 0. )
		{

			alpha = ( -b - Math.sqrt( disc ) ) / ( 2. * a );
			final double alpha2 = ( -b + Math.sqrt( disc ) ) / ( 2. * a );
			// Of the two roots, signSign picks the one on the side of the corner that fits the
			// turn direction; flipping this test puts the joint on the far side of the circle.
			if ( Math.signum( alpha - alpha2 ) != Math.signum( signSign ) )
			{
				currAdjustedXRel = prevRelXOffset + dxOffset * alpha;
				currAdjustedYRel = prevRelYOffset + dyOffset * alpha;
			}
			else
			{
				currAdjustedXRel = prevRelXOffset + dxOffset * alpha2;
				currAdjustedYRel = prevRelYOffset + dyOffset * alpha2;
			}
		}

		final double currAdjustedX = currAdjustedXRel + xcenter;
		final double currAdjustedY = currAdjustedYRel + ycenter;

		return new Vector3D( currAdjustedX , currAdjustedY , 0. );
	}

	/**
	 * Adjusting end of the previous arc segment and start of the current line segment.
	 *
	 * @return The Vector3D whose x, y-coordinates are the coordinates of the adjusted start point of the
	 * current line. The z-coordinate holds the adjusted arc angle, if determined.
	 */
	public static Vector3D adjustArcLine( final double prevX , final double prevY , final double prevAdjustedX , final double prevAdjustedY , final double currX , final double currY , final double currAngle , final double currOffset , final double nextX , final double nextY , final double nextOffset )
	{
		final double angle0 = angularDifferenceFromTo( Math.atan2( currY - prevY , currX - prevX ) , Math.atan2( nextY - currY , nextX - currX ) );
		final double angle;
		final double signSign;
		if ( angle0 > Math.PI )
		{
			angle = angle0 - 2. * Math.PI;
		}
		else
		{
			angle = angle0;
		}
		// Mirror of the line-arc test: half the arc angle against the turn at the corner picks the
		// intersection root for the reversed problem.
		if ( currAngle / 2. > Math.toDegrees( angle ) )
		{
			signSign = -Math.signum( currAngle );
		}
		else
		{
			signSign = Math.signum( currAngle );
		}

		return adjustArcLine( prevX , prevY , prevAdjustedX , prevAdjustedY , currX , currY , currAngle , currOffset , nextX , nextY , nextOffset , signSign );
	}

	/**
	 * Adjusting end of the previous arc segment and start of the current line segment.
	 *
	 * @return The Vector3D whose x, y-coordinates are the coordinates of the adjusted start point of the
	 * current line. The z-coordinate holds the adjusted arc angle, if determined.
	 */
	public static Vector3D adjustArcLine( final double prevX , final double prevY , final double prevAdjustedX , final double prevAdjustedY , final double currX , final double currY , final double currAngle , final double currOffset , final double nextX , final double nextY , final double nextOffset , final double signSign )
	{
		final Vector3D noResult = new Vector3D( currX , currY , currAngle );
		// The arc-to-line case is solved as line-to-arc on the reversed path: the points are
		// swapped and the angles, offsets and sign are negated, so the returned point is where the
		// reversed line meets the reversed arc.
		final Vector3D adjustedEndPoint = adjustLineArc( nextX , nextY , currX , currY , -nextOffset , prevX , prevY , -currAngle , -currOffset , -signSign );
		final Vector3D result;

		// An unchanged result from the reversed call means no intersection was found, unless both
		// offsets are zero, where unchanged is the correct answer.
		if ( ( currOffset == 0d && nextOffset == 0d ) || !adjustedEndPoint.equals( noResult ) )
		{
			final double currPrevXPrime = adjustedEndPoint.x;
			final double currPrevYPrime = adjustedEndPoint.y;

			final double currAngleRad = Math.toRadians( currAngle );
			final Vector3D centerAndRadius = arcCenterAndRadius( prevX , prevY , currX , currY , currAngleRad );
			final double startAngleAdjusted = Math.atan2( prevAdjustedY - centerAndRadius.y , prevAdjustedX - centerAndRadius.x );
			final double endAngleAdjusted = Math.atan2( currPrevYPrime - centerAndRadius.y , currPrevXPrime - centerAndRadius.x );
			final double alpha;
			// The arc angle is measured from the adjusted start to the new end in the arc's own
			// direction: CCW gives 0..2*PI and CW gives -2*PI..0.
			if ( currAngle > 0. )
			{
				alpha = angularDifferenceFromTo( startAngleAdjusted , endAngleAdjusted );
			}
			else
			{
				alpha = -angularDifferenceFromTo( endAngleAdjusted , startAngleAdjusted );
			}

			// A zero sweep would collapse the arc, so the unchanged corner and angle are returned
			// instead.
			if ( MathTools.almostEqual( alpha , 0. ) )
			{
				result = noResult;
			}
			else
			{
				result = new Vector3D( currPrevXPrime , currPrevYPrime , Math.toDegrees( alpha ) );
			}
		}
		else
		{
			result = adjustedEndPoint;
		}

		return result;
	}

	/**
	 * Adjusting end of the previous arc segment and start of the current arc segment.
	 *
	 * @return The Vector3D whose x, y-coordinates are the coordinates of the adjusted start point of the current arc. The
	 * z-coordinate is the adjusted angle.
	 */
	public static Vector3D adjustArcArc( final double prevX , final double prevY , final double prevXAdjustedAbs , final double prevYAdjustedAbs , final double currX , final double currY , final double currAngle , final double currOffset , final double nextX , final double nextY , final double nextAngle , final double nextOffset )
	{
		final double currAngleRad = Math.toRadians( currAngle );
		final double nextAngleRad = Math.toRadians( nextAngle );

		final Vector3D currArc = arcCenterAndRadius( prevX , prevY , currX , currY , currAngleRad );
		final double xcurr = currArc.x;
		final double ycurr = currArc.y;
		final double rad1 = currArc.z + Math.signum( currAngle ) * currOffset;

		final Vector3D nextArc = arcCenterAndRadius( currX , currY , nextX , nextY , nextAngleRad );
		final double xnext = nextArc.x;
		final double ynext = nextArc.y;
		final double rad2 = nextArc.z + Math.signum( nextAngle ) * nextOffset;

		final double dx = xnext - xcurr;
		final double dy = ynext - ycurr;
		final double r = Math.sqrt( dx * dx + dy * dy );

		final Vector3D noResult = new Vector3D( currX , currY , currAngle );
		final Vector3D result;

		// Offset circles of radius rad1 and rad2 only meet when |rad1 - rad2| <= r <= rad1 + rad2;
		// outside that range the corner is left as it was.
		if ( r > Math.abs( rad1 + rad2 ) || r < Math.abs( rad1 - rad2 ) )
		{
			// No intersection and no solution
			result = noResult;
		}
		else
		{
			// Same center: the arcs only share points when the radii match, and then the end point
			// just scales radially while the sweep shifts by the amount the start moved.
			if ( MathTools.almostEqual( r , 0d ) )
			{
				if ( MathTools.almostEqual( rad1 , rad2 ) )
				{
					final double startAngle = Math.atan2( prevY - ycurr , prevX - xcurr );
					final double startAngleAdjusted = Math.atan2( prevYAdjustedAbs - ycurr , prevXAdjustedAbs - xcurr );
					// Example: if the adjusted start lies 0.1 rad further CCW than the original
					// start, the sweep shrinks by 0.1 rad.
					final double alphaAdjusted = currAngleRad + startAngle - startAngleAdjusted;
					final double currAdjustedX = ( currX - xcurr ) * rad1 / currArc.z + xcurr;
					final double currAdjustedY = ( currY - ycurr ) * rad1 / currArc.z + ycurr;

					result = new Vector3D( currAdjustedX , currAdjustedY , Math.toDegrees( alphaAdjusted ) );
				}
				else
				{
					result = noResult;
				}
			}
			else
			{
				// Distance from (xcurr, ycurr) to radical line
				final double a = ( rad1 * rad1 - rad2 * rad2 + r * r ) / ( 2. * r );

				// Distance from radical line to intersection point
				final double h = Math.sqrt( rad1 * rad1 - a * a );

				// Center of radical line
				final double chordCenterX = xcurr + dx * a / r;
				final double chordCenterY = ycurr + dy * a / r;

				// Intersection 1
				final double x1 = chordCenterX + h * ( ynext - ycurr ) / r;
				final double y1 = chordCenterY - h * ( xnext - xcurr ) / r;

				// Intersection 2
				final double x3 = chordCenterX - h * ( ynext - ycurr ) / r;
				final double y3 = chordCenterY + h * ( xnext - xcurr ) / r;

				final double startAngle = Math.atan2( currY - ycurr , currX - xcurr );
				final double startAngle2 = Math.atan2( currY - ynext , currX - xnext );
				final double endAngle1 = Math.atan2( y1 - ycurr , x1 - xcurr );
				final double endAngle2 = Math.atan2( y1 - ynext , x1 - xnext );
				final double endAngle3 = Math.atan2( y3 - ycurr , x3 - xcurr );
				final double endAngle4 = Math.atan2( y3 - ynext , x3 - xnext );

				// Use the intersection that is nearer to the original corner
				final double alpha1diff = angularDifference( startAngle , endAngle1 ) + angularDifference( startAngle2 , endAngle2 );
				final double alpha2diff = angularDifference( startAngle , endAngle3 ) + angularDifference( startAngle2 , endAngle4 );

				final double currXPrime;
				final double currYPrime;
				final double alpha2;

				if ( alpha1diff <= alpha2diff )
				{
					final double startAngleAdjusted1 = Math.atan2( prevYAdjustedAbs - ycurr , prevXAdjustedAbs - xcurr );
					final double endAngleAdjusted1 = Math.atan2( y1 - ycurr , x1 - xcurr );

					currXPrime = x1;
					currYPrime = y1;
					// The sign of currAngle chooses the sweep direction, the same way as in
					// adjustArcLine.
					if ( currAngle >= 0. )
					{
						alpha2 = angularDifferenceFromTo( startAngleAdjusted1 , endAngleAdjusted1 );
					}
					else
					{
						alpha2 = -angularDifferenceFromTo( endAngleAdjusted1 , startAngleAdjusted1 );
					}
				}
				else
				{
					final double startAngleAdjusted2 = Math.atan2( prevYAdjustedAbs - ycurr , prevXAdjustedAbs - xcurr );
					final double endAngleAdjusted2 = Math.atan2( y3 - ycurr , x3 - xcurr );

					currXPrime = x3;
					currYPrime = y3;
					if ( currAngle >= 0. )
					{
						alpha2 = angularDifferenceFromTo( startAngleAdjusted2 , endAngleAdjusted2 );
					}
					else
					{
						alpha2 = -angularDifferenceFromTo( endAngleAdjusted2 , startAngleAdjusted2 );
					}
				}

				result = new Vector3D( currXPrime , currYPrime , Math.toDegrees( alpha2 ) );
			}
		}

		return result;
	}

	/**
	 * Test whether a line intersects a rectangle.
	 *
	 * @param   rectangle   List of the 4 corner points of the rectangle.
	 * @param   lineStart   Start point of the line.
	 * @param   lineEnd     End point of the line.
	 *
	 * @return  {@code true} if the line intersects the rectangle, or an end point of the line is inside the rectangle.
	 */
	public static boolean intersectsRectLine( final List< Vector3D > rectangle , final Vector3D lineStart , final Vector3D lineEnd )
	{
		return intersectsRectLine( rectangle.get( 0 ).x , rectangle.get( 0 ).y , rectangle.get( 1 ).x , rectangle.get( 1 ).y , rectangle.get( 2 ).x , rectangle.get( 2 ).y , rectangle.get( 3 ).x , rectangle.get( 3 ).y , lineStart.x , lineStart.y , lineEnd.x , lineEnd.y );
	}

	public static boolean intersectsRectLine( final double rx1 , final double ry1 , final double rx2 , final double ry2 , final double rx3 , final double ry3 , final double rx4 , final double ry4 , final double lx1 , final double ly1 , final double lx2 , final double ly2 )
	{
		// Rectangle edges are taken in order 1-2-3-4-1, so the corners must be listed around the
		// outline, not crosswise.
		return containsRectPoint( rx1 , ry1 , rx2 , ry2 , rx3 , ry3 , rx4 , ry4 , lx1 , ly1 ) || containsRectPoint( rx1 , ry1 , rx2 , ry2 , rx3 , ry3 , rx4 , ry4 , lx2 , ly2 ) || linesIntersect( rx1 , ry1 , rx2 , ry2 , lx1 , ly1 , lx2 , ly2 ) || linesIntersect( rx2 , ry2 , rx3 , ry3 , lx1 , ly1 , lx2 , ly2 ) || linesIntersect( rx3 , ry3 , rx4 , ry4 , lx1 , ly1 , lx2 , ly2 ) || linesIntersect( rx4 , ry4 , rx1 , ry1 , lx1 , ly1 , lx2 , ly2 );
	}

	/**
	 * Test whether an arc intersects a rectangle.
	 *
	 * @param   rectangle   List of the 4 corner points of the rectangle.
	 * @param   arcStart    Start point of the arc.
	 * @param   arcEnd      End point of the arc.
	 * @param   arcAngle    Angular size of the arc in degrees.
	 *
	 * @return  {@code true} if the arc intersects the rectangle, or an end point of the arc is inside the rectangle.
	 */
	public static boolean intersectsRectArc( final List< Vector3D > rectangle , final Vector3D arcStart , final Vector3D arcEnd , final double arcAngle )
	{
		final Vector3D v0 = rectangle.get( 0 );
		final Vector3D v1 = rectangle.get( 1 );
		final Vector3D v2 = rectangle.get( 2 );
		final Vector3D v3 = rectangle.get( 3 );
		return intersectsRectArc( v0.x , v0.y , v1.x , v1.y , v2.x , v2.y , v3.x , v3.y , arcStart.x , arcStart.y , arcEnd.x , arcEnd.y , arcAngle );

	}

	public static boolean intersectsRectArc( final double rx1 , final double ry1 , final double rx2 , final double ry2 , final double rx3 , final double ry3 , final double rx4 , final double ry4 , final double ax1 , final double ay1 , final double ax2 , final double ay2 , final double arcAngle )
	{
		final boolean result;
		final double ar = Math.toRadians( arcAngle );

		final Vector3D centerAndRadius = arcCenterAndRadius( ax1 , ay1 , ax2 , ay2 , ar );

		final double ac1 = centerAndRadius.x;
		final double ac2 = centerAndRadius.y;
		final double r = centerAndRadius.z;

		result = containsRectPoint( rx1 , ry1 , rx2 , ry2 , rx3 , ry3 , rx4 , ry4 , ax1 , ay1 ) || containsRectPoint( rx1 , ry1 , rx2 , ry2 , rx3 , ry3 , rx4 , ry4 , ax2 , ay2 ) || intersectsLineArc( rx1 , ry1 , rx2 , ry2 , ax1 , ay1 , ax2 , ay2 , ar , ac1 , ac2 , r ) || intersectsLineArc( rx2 , ry2 , rx3 , ry3 , ax1 , ay1 , ax2 , ay2 , ar , ac1 , ac2 , r ) || intersectsLineArc( rx3 , ry3 , rx4 , ry4 , ax1 , ay1 , ax2 , ay2 , ar , ac1 , ac2 , r ) || intersectsLineArc( rx4 , ry4 , rx1 , ry1 , ax1 , ay1 , ax2 , ay2 , ar , ac1 , ac2 , r );

		return result;
	}

	/**
	 * Get rectangle enclosing a line with the given offsets.
	 *
	 * @param x1            X-coordinate of line start point.
	 * @param y1            Y-coordinate of line start point.
	 * @param x2            X-coordinate of line end point.
	 * @param y2            Y-coordinate of line end point.
	 * @param offsetRight   Right offset.
	 * @param offsetLeft    Left offset.
	 * @param offsetStart   Offset at start point.
	 * @param offsetEnd     Offset at end point.
	 *
	 * @return List of points defining the rectangle.
	 */
	public static AugmentedList< Vector3D > rectFromLine( final double x1 , final double y1 , final double x2 , final double y2 , final double offsetRight , final double offsetLeft , final double offsetStart , final double offsetEnd )
	{
		// Calculate the direction vector of the line
		final double dx = x2 - x1;
		final double dy = y2 - y1;
		final double length = Math.sqrt( dx * dx + dy * dy );

		final double dxNorm = dx / length;
		final double dyNorm = dy / length;

		/*Calculate the offsets for the left and right sides of the line*/

		final double leftOffsetX = -dyNorm * offsetLeft;
		final double leftOffsetY = dxNorm * offsetLeft;

		final double rightOffsetX = dyNorm * offsetRight;
		final double rightOffsetY = -dxNorm * offsetRight;

		/*Include start/end offsets along the line direction*/
		final double startOffsetX = -dxNorm * offsetStart;
		final double startOffsetY = -dyNorm * offsetStart;

		final double endOffsetX = dxNorm * offsetEnd;
		final double endOffsetY = dyNorm * offsetEnd;

		/*Final rectangular corners combining line and offsets*/
		final AugmentedList< Vector3D > result = new AugmentedArrayList<>( 4 );
		// Corners go left-start, right-start, right-end, left-end, which is the order
		// intersectsRectLine and containsRectPoint expect.
		result.add( new Vector3D( x1 + leftOffsetX + startOffsetX , y1 + leftOffsetY + startOffsetY , 0. ) );
		result.add( new Vector3D( x1 + rightOffsetX + startOffsetX , y1 + rightOffsetY + startOffsetY , 0. ) );
		result.add( new Vector3D( x2 + rightOffsetX + endOffsetX , y2 + rightOffsetY + endOffsetY , 0. ) );
		result.add( new Vector3D( x2 + leftOffsetX + endOffsetX , y2 + leftOffsetY + endOffsetY , 0. ) );

		return result;
	}

	/**
	 * Interpolate an arc by a poly line.
	 *
	 * @param x1        X-coordinate of start point.
	 * @param y1        Y-coordinate of start point.
	 * @param x2        X-coordinate of end point.
	 * @param y2        Y-coordinate of end point.
	 * @param angle     Angular size of the arc in degrees.
	 * @param maxAngle  maximum angular amount in degrees for one segment of the poly line
	 *
	 * @return the points of the poly line
	 */
	public static AugmentedList< Vector3D > interpolateArc( final double x1 , final double y1 , final double x2 , final double y2 , final double angle , final double maxAngle )
	{
		final double ar = Math.toRadians( angle );

		final Vector3D centerAndRadius = arcCenterAndRadius( x1 , y1 , x2 , y2 , ar );
		final double xc = centerAndRadius.x;
		final double yc = centerAndRadius.y;
		final double r = centerAndRadius.z;
		final double alpha = Math.atan2( y1 - yc , x1 - xc );
		// Number of sub-steps so none exceeds maxAngle. Example: 100° with maxAngle 30 gives
		// ceil(3.33) = 4 steps of 25°; a zero maxAngle divides by zero.
		final int n = ( int ) Math.ceil( Math.abs( angle / maxAngle ) );

		//calculate the angle of each segment in radians
		final double beta = ar / n;
		final AugmentedList< Vector3D > result = new AugmentedArrayList<>( 1 + n );
		result.add( new Vector3D( x1 , y1 , 0d ) );
		// Only the interior points are computed; the exact end points are added as given, so
		// rounding cannot move them.
		for ( int i = 1 ; i < n ; i++ )
		{
			final double angl = alpha + beta * i;
			final double x = xc + Math.cos( angl ) * r;
			final double y = yc + Math.sin( angl ) * r;
			result.add( new Vector3D( x , y , 0d ) );
		}
		result.add( new Vector3D( x2 , y2 , 0d ) );

		return result;
	}

	/**
	 * Calculate the center and radius of an arc, given the arc's start and end point and the angle subtended by the arc.
	 *
	 * @param   p1      Start point of arc.
	 * @param   p2      End point of arc.
	 * @param   angle   Angle subtended by the arc (CCW, in radians).
	 *
	 * @return  The Vector3D whose x, y-coordinates are the center coordinates, and whose z-coordinate is the arc radius.
	 */
	public static Vector3D arcCenterAndRadius( final Vector3D p1 , final Vector3D p2 , final double angle )
	{
		return arcCenterAndRadius( p1.x , p1.y , p2.x , p2.y , angle );
	}

	/**
	 * Calculate the center and radius of an arc, given the arc's start and end point and the angle subtended by the arc.
	 * <p />With half the chord length as <i>x</i> and the arc height as <i>y = x &times; tan(angle / 4)</i>, the radius
	 * is <i>(x<sup>2</sup> + y<sup>2</sup>) / 2y</i>. The center lies perpendicular to the chord, at distance
	 * <i>radius - y</i> from the chord midpoint.
	 *
	 * @param x1         X-coordinate of start point of arc.
	 * @param y1         Y-coordinate of start point of arc.
	 * @param x2         X-coordinate of end point of arc.
	 * @param y2         Y-coordinate of end point of arc.
	 * @param angle      Angle subtended by the arc (CCW, in radians).
	 *
	 * @return The Vector3D whose x, y-coordinates are the center coordinates, and whose z-coordinate is the arc radius.
	 */
	public static Vector3D arcCenterAndRadius( final double x1 , final double y1 , final double x2 , final double y2 , final double angle )
	{
		final double dx = x2 - x1;
		final double dy = y2 - y1;

		// chord midpoint
		final double xm = ( x1 + x2 ) / 2d;
		final double ym = ( y1 + y2 ) / 2d;

		// chord length and half chord
		final double chordD = Math.sqrt( dx * dx + dy * dy );
		final double chordHalf = chordD / 2d;

		// h2 is the arc height (sagitta) with its sign, so radius and center offset come out
		// signed. Example: a chord of 2 with angle PI gives x = 1, h2 = tan(PI/4) = 1 and r = (1 +
		// 1) / 2 = 1, so ac = 0 and the center is the chord midpoint.
		final double h2 = chordHalf * Math.tan( angle / 4d );
		final double r = ( chordHalf * chordHalf + h2 * h2 ) / ( 2d * h2 );

		// distance between chord midpoint and circle center
		final double ac = ( r - h2 );
		// Dividing by chordD lets the later (-dy, dx) products give a perpendicular of length ac
		// without normalising first; equal end points make chordD zero and the result NaN.
		final double acPerChord = ac / chordD;

		// Circle center coordinates
		final double xc = xm - acPerChord * dy;
		final double yc = ym + acPerChord * dx;

		// The radius is returned as a magnitude; the direction of the arc lives only in the
		// center's side of the chord.
		return new Vector3D( xc , yc , Math.abs( r ) );
	}

	public static double angularDifference( final double alpha1 , final double alpha2 )
	{
		final double PI2 = ( 2 * Math.PI );
		// The smallest unsigned angle between the two, in 0..PI. Example: 0.1 and 6.2 differ by
		// 6.1, which folds to 2*PI - 6.1 ≈ 0.183.
		double c = Math.abs( alpha1 - alpha2 ) % PI2;
		if ( c > Math.PI )
		{
			c = PI2 - c;
		}

		return c;
	}

	public static double angularDifferenceFromTo( final double alpha1 , final double alpha2 )
	{
		final double PI2 = ( 2 * Math.PI );
		// The double modulo maps any difference into [0, 2*PI), even for negative input; a result
		// within tolerance of 0 or 2*PI is snapped to 0. Example: from 3 to -3 rad gives (-6 mod
		// 2*PI + 2*PI) mod 2*PI ≈ 0.283.
		double c = ( ( alpha2 - alpha1 ) % PI2 + PI2 ) % PI2;
		if ( MathTools.almostEqual( c , 0d ) || MathTools.almostEqual( c , PI2 ) )
		{
			c = 0d;
		}

		return c;
	}

	public static boolean containsRectPoint( final double x1 , final double y1 , final double x2 , final double y2 , final double x3 , final double y3 , final double x4 , final double y4 , final double px , final double py )
	{
		final boolean result;
		int ccw12 = relativeCCW( x1 , y1 , x2 , y2 , px , py );
		int ccw23 = relativeCCW( x2 , y2 , x3 , y3 , px , py );
		// Inside or on the edge when all four edge tests agree in sign, with 0 (on the line)
		// fitting either sign; checking products pairwise allows an early exit.
		if ( ccw12 * ccw23 >= 0 )
		{
			int ccw34 = relativeCCW( x3 , y3 , x4 , y4 , px , py );
			if ( ccw12 * ccw34 >= 0 && ccw23 * ccw34 >= 0 )
			{
				int ccw41 = relativeCCW( x4 , y4 , x1 , y1 , px , py );
				result = ( ccw12 * ccw41 >= 0 && ccw23 * ccw41 >= 0 && ccw34 * ccw41 >= 0 );
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}

		return result;
	}

	public static boolean linesIntersect( final double x1 , final double y1 , final double x2 , final double y2 , final double x3 , final double y3 , final double x4 , final double y4 )
	{
		final boolean result;

		final double ua, ub, na, nb, d;

		na = ( x4 - x3 ) * ( y1 - y3 ) - ( y4 - y3 ) * ( x1 - x3 );
		nb = ( x2 - x1 ) * ( y1 - y3 ) - ( y2 - y1 ) * ( x1 - x3 );
		d = ( y4 - y3 ) * ( x2 - x1 ) - ( x4 - x3 ) * ( y2 - y1 );

		if ( MathTools.almostEqual( d , 0d ) )
		{
			if ( MathTools.almostEqual( na , 0d ) && MathTools.almostEqual( nb , 0d ) )
			{
				//lines are collinear, check for overlap
				if ( MathTools.almostEqual( x3 , x4 ) )
				{
					ua = ( y1 - y3 ) / ( y4 - y3 );
					ub = ( y2 - y3 ) / ( y4 - y3 );
				}
				else
				{
					ua = ( x1 - x3 ) / ( x4 - x3 );
					ub = ( x2 - x3 ) / ( x4 - x3 );
				}

				result = ( ua >= 0. && ua <= 1. ) || MathTools.almostEqual( ua , 0d ) || MathTools.almostEqual( ua , 1d ) || ( ub >= 0. && ub <= 1. ) || MathTools.almostEqual( ub , 0d ) || MathTools.almostEqual( ub , 1d );
			}
			else
			{
				//Lines are parallel, no common point
				result = false;
			}
		}
		else
		{
			ua = na / d;
			ub = nb / d;

			result = ( ( ua >= 0. && ua <= 1. ) || MathTools.almostEqual( ua , 0d ) || MathTools.almostEqual( ua , 1d ) ) && ( ( ub >= 0. && ub <= 1. ) || MathTools.almostEqual( ub , 0d ) || MathTools.almostEqual( ub , 1d ) );
		}

		return result;
	}

	public static int relativeCCW( final double x1 , final double y1 , final double x2 , final double y2 , final double px , final double py )
	{
		double ccw;

		final double ax = x2 - x1;
		final double ay = y2 - y1;
		double px1 = px - x1;
		double py1 = py - y1;
		ccw = px1 * ay - py1 * ax;
		// Mirrors java.awt Line2D.relativeCCW: a collinear point gives 0 only between the end
		// points, negative before the start and positive past the end.
		if ( ccw == 0d )
		{
			// The point is possibly colinear.
			// Check if the points are in the right order.
			ccw = px1 * ax + py1 * ay;
			if ( ccw > 0d )
			{
				// make sure that the point is not in the segment
				px1 -= ax;
				py1 -= ay;
				ccw = px1 * ax + py1 * ay;
				if ( ccw < 0d )
				{
					ccw = 0d;
				}
			}
		}

		// Double.compare(0, ccw) flips the sign so that, as in Line2D, positive means
		// counter-clockwise.
		return Double.compare( 0 , ccw );
	}

	/**
	 * Check for line and arc intersection.
	 *
	 * @param x1        line x1.
	 * @param y1        line y1.
	 * @param x2        line x2.
	 * @param y2        line y2.
	 * @param ax1       arc x1.
	 * @param ay1       arc y1.
	 * @param ax2       arc x2.
	 * @param ay2       arc y2.
	 * @param alpha     arc angle in radians.
	 *
	 * @return  {@code true} if line and arc intersects in arc area. Otherwise {@code false}.
	 */
	public static boolean intersectsLineArc( final double x1 , final double y1 , final double x2 , final double y2 , final double ax1 , final double ay1 , final double ax2 , final double ay2 , final double alpha )
	{
		final Vector3D centerAndRadius = arcCenterAndRadius( ax1 , ay1 , ax2 , ay2 , alpha );
		final double ac1 = centerAndRadius.x;
		final double ac2 = centerAndRadius.y;
		final double r = centerAndRadius.z;

		return intersectsLineArc( x1 , y1 , x2 , y2 , ax1 , ay1 , ax2 , ay2 , alpha , ac1 , ac2 , r );
	}

	/**
	 * Check for line and arc intersection.
	 *
	 * @param x1       line x1.
	 * @param y1       line y1.
	 * @param x2       line x2.
	 * @param y2       line y2.
	 * @param ax1      arc x1.
	 * @param ay1      arc y1.
	 * @param ax2      arc x2.
	 * @param ay2      arc y2.
	 * @param alpha    arc angle in radians.
	 * @param ac1      arc center x-coordinate.
	 * @param ac2      arc center y-coordinate.
	 * @param m        radius.
	 *
	 * @return {@code true} if line and arc intersects in arc area, otherwise {@code false}.
	 */
	public static boolean intersectsLineArc( final double x1 , final double y1 , final double x2 , final double y2 , final double ax1 , final double ay1 , final double ax2 , final double ay2 , final double alpha , final double ac1 , final double ac2 , final double m )
	{
		final double lx = x2 - x1;
		final double ly = y2 - y1;
		final double a = lx * lx + ly * ly;
		final double b = 2. * ( lx * ( x1 - ac1 ) + ly * ( y1 - ac2 ) );
		final double c = ac1 * ac1 + ac2 * ac2 + x1 * x1 + y1 * y1 - 2. * ( x1 * ac1 + y1 * ac2 ) - m * m;
		final double d = b * b - 4 * a * c;

		final boolean result;

		// A discriminant near zero counts as tangent rather than a miss, so grazing lines are not
		// lost to rounding.
		if ( !MathTools.almostEqual( d , 0d ) && d < 0. )
		{
			// line does not intersect the circle
			result = false;
		}
		else
		{
			final double u1;
			if ( MathTools.almostEqual( d , 0d ) )
			{
				u1 = ( -b ) / ( 2. * a );
			}
			else
			{
				u1 = ( -b - Math.sqrt( d ) ) / ( 2. * a );
			}

			final double x3 = x1 + lx * u1;
			final double y3 = y1 + ly * u1;

			if ( u1 >= 0. && u1 <= 1. && isOnArc( ax1 , ay1 , ax2 , ay2 , alpha , x3 , y3 ) )
			{
				result = true;
			}
			else
			{
				if ( !MathTools.almostEqual( d , 0d ) )
				{
					double u2 = ( -b + Math.sqrt( d ) ) / ( 2. * a );
					final double x4 = x1 + lx * u2;
					final double y4 = y1 + ly * u2;
					result = u2 >= 0. && u2 <= 1. && isOnArc( ax1 , ay1 , ax2 , ay2 , alpha , x4 , y4 );
				}
				else
				{
					result = false;
				}
			}
		}

		return result;
	}

	public static boolean isOnArc( final Vector2D pa1 , final Vector2D pa2 , final double alpha , final Vector2D pt )
	{
		return isOnArc( pa1.x , pa1.y , pa2.x , pa2.y , alpha , pt.x , pt.y );
	}

	public static boolean isOnArc( final double ax1 , final double ay1 , final double ax2 , final double ay2 , final double alpha , final double x , final double y )
	{
		final boolean result;
		if ( MathTools.almostEqual( x , ax1 ) && MathTools.almostEqual( y , ay1 ) || MathTools.almostEqual( x , ax2 ) && MathTools.almostEqual( y , ay2 ) )
		{
			// very close to end or start point
			result = true;
		}
		else if ( alpha >= 0d )
		{
			// isOnArc only tests which side of the chord the point lies on, and assumes the point
			// is already on the circle; for a CCW arc that is the right side of start-to-end.
			result = relativeCCW( ax1 , ay1 , ax2 , ay2 , x , y ) <= 0;
		}
		else
		{
			result = relativeCCW( ax1 , ay1 , ax2 , ay2 , x , y ) >= 0;
		}

		return result;
	}

	/**
	 * Counts the intersections between two arcs.
	 *
	 * @param x1        arc1 start x1.
	 * @param y1        arc1 start y1.
	 * @param x2        arc1 end x2.
	 * @param y2        arc1 end y2.
	 * @param alpha1    arc1 angle in degrees.
	 * @param x3        arc2 start x1.
	 * @param y3        arc2 start y1.
	 * @param x4        arc2 end x2.
	 * @param y4        arc2 end y2.
	 * @param alpha2    arc2 angle in degrees.
	 *
	 * @return  number of intersections between the two arcs: {@code 0} if there is no intersection at all; {@code 1} if
	 * the arcs have one common point; {@code 2} if the arcs have more than one common point.
	 */
	public static int intersectionCountArcArc( final double x1 , final double y1 , final double x2 , final double y2 , final double alpha1 , final double x3 , final double y3 , final double x4 , final double y4 , final double alpha2 )
	{
		final double alphaR1 = Math.toRadians( alpha1 );
		final double alphaR2 = Math.toRadians( alpha2 );
		final Vector3D arc1 = arcCenterAndRadius( x1 , y1 , x2 , y2 , alphaR1 );
		final double xc1 = arc1.x;
		final double yc1 = arc1.y;
		final double r1 = arc1.z;
		final Vector3D arc2 = arcCenterAndRadius( x3 , y3 , x4 , y4 , alphaR2 );
		final double xc2 = arc2.x;
		final double yc2 = arc2.y;
		final double r2 = arc2.z;

		int result;
		final double dx = xc2 - xc1;
		final double dy = yc2 - yc1;
		final double r = Math.sqrt( dx * dx + dy * dy );

		// significantlyGreaterThan/LessThan leave a tolerance band so circles that just touch
		// still count as intersecting.
		if ( MathTools.significantlyGreaterThan( r , Math.abs( r1 + r2 ) ) || MathTools.significantlyLessThan( r , Math.abs( r1 - r2 ) ) )
		{
			// No intersection
			result = 0;
		}
		else
		{
			if ( MathTools.almostEqual( r , 0d ) )
			{
				if ( !MathTools.almostEqual( r1 , r2 ) )
				{
					result = 0;
				}
				else
				{
					// concentric arcs
					final double Tau = 2. * Math.PI;

					// Each arc is made CCW by swapping its ends when the angle is negative, and
					// given start <= end, so angle intervals can be compared directly.
					final boolean swap1 = ( alpha1 < 0 );
					final double xStart1 = swap1 ? x2 : x1;
					final double yStart1 = swap1 ? y2 : y1;
					final double xEnd1 = swap1 ? x1 : x2;
					final double yEnd1 = swap1 ? y1 : y2;
					double startAngle1 = Math.atan2( yStart1 - yc1 , xStart1 - xc1 );
					double endAngle1 = Math.atan2( yEnd1 - yc1 , xEnd1 - xc1 );
					if ( endAngle1 < startAngle1 )
					{
						endAngle1 += Tau;
					}

					final boolean swap2 = alpha2 < 0;
					final double xStart2 = swap2 ? x4 : x3;
					final double yStart2 = swap2 ? y4 : y3;
					final double xEnd2 = swap2 ? x3 : x4;
					final double yEnd2 = swap2 ? y3 : y4;
					double startAngle2 = Math.atan2( yStart2 - yc2 , xStart2 - xc2 );
					double endAngle2 = Math.atan2( yEnd2 - yc2 , xEnd2 - xc2 );
					if ( endAngle2 < startAngle2 )
					{
						endAngle2 += Tau;
					}

					// Shifts one interval by a full turn when it lies wholly before the other, so
					// arcs that cross the ±PI seam still overlap numerically.
					if ( endAngle2 < startAngle1 )
					{
						startAngle2 += Tau;
						endAngle2 += Tau;
					}
					else if ( endAngle1 < startAngle2 )
					{
						startAngle1 += Tau;
						endAngle1 += Tau;
					}

					final double iStart = Math.max( startAngle1 , startAngle2 );
					final double iEnd = Math.min( endAngle1 , endAngle2 );

					// The overlap of the intervals: touching at one angle gives 1 and any positive
					// length gives 2, meaning "more than one point".
					result = MathTools.almostEqual( iStart , iEnd ) ? 1 : iStart < iEnd ? 2 : 0;
				}
			}
			else
			{
				// Distance from center 1 to radical line
				final double a = ( r1 * r1 - r2 * r2 + r * r ) / ( 2. * r );

				// Distance from radical line to intersection point
				double h = r1 * r1 - a * a;
				if ( MathTools.almostEqual( h , 0d ) )
				{
					h = 0;
				}
				else
				{
					h = Math.sqrt( h );
				}

				// middle of radical line
				double x = xc1 + dx * a / r;
				double y = yc1 + dy * a / r;

				if ( MathTools.almostEqual( h , 0d ) )
				{
					// touching point
					if ( isOnArc( x1 , y1 , x2 , y2 , alpha1 , x , y ) && isOnArc( x3 , y3 , x4 , y4 , alpha2 , x , y ) )
					{
						result = 1;
					}
					else
					{
						result = 0;
					}
				}
				else
				{
					// There are two intersection points.
					result = 0;
					double x1a, y1a, x2a, y2a;

					// intersection
					x1a = x + h * ( yc2 - yc1 ) / r;
					y1a = y - h * ( xc2 - xc1 ) / r;

					if ( isOnArc( x1 , y1 , x2 , y2 , alpha1 , x1a , y1a ) && isOnArc( x3 , y3 , x4 , y4 , alpha2 , x1a , y1a ) )
					{
						result++;
					}

					// intersection 2
					x2a = x - h * ( yc2 - yc1 ) / r;
					y2a = y + h * ( xc2 - xc1 ) / r;

					if ( isOnArc( x1 , y1 , x2 , y2 , alpha1 , x2a , y2a ) && isOnArc( x3 , y3 , x4 , y4 , alpha2 , x2a , y2a ) )
					{
						result++;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Counts the line to line intersections, including intersections in the end points.
	 *
	 * @param x1 x coordinate from first point of line.
	 * @param y1 y coordinate from first point of line.
	 * @param x2 x coordinate from end point of line.
	 * @param y2 y coordinate from end point of line.
	 * @param x3 x coordinate from first point of second line.
	 * @param y3 y coordinate from first point of second line.
	 * @param x4 x coordinate from end point of second line.
	 * @param y4 y coordinate from end point of second line.
	 *
	 * @return {@code 1} if the lines intersect, otherwise {@code 0}.
	 */
	public static int intersectionCountLineLine( final double x1 , final double y1 , final double x2 , final double y2 , final double x3 , final double y3 , final double x4 , final double y4 )
	{
		return intersectionCountLineLine( x1 , y1 , x2 , y2 , x3 , y3 , x4 , y4 , false );
	}

	/**
	 * Counts the line to line intersections.
	 *
	 * @param x1               x coordinate from first point of line.
	 * @param y1               y coordinate from first point of line.
	 * @param x2               x coordinate from end point of line.
	 * @param y2               y coordinate from end point of line.
	 * @param x3               x coordinate from first point of second line.
	 * @param y3               y coordinate from first point of second line.
	 * @param x4               x coordinate from end point of second line.
	 * @param y4               y coordinate from end point of second line.
	 * @param excludeEndPoints if true intersections in end points are not counted (does not apply to parallel lines).
	 *
	 * @return {@code 1} if the lines intersect, otherwise {@code 0}.
	 */
	public static int intersectionCountLineLine( final double x1 , final double y1 , final double x2 , final double y2 , final double x3 , final double y3 , final double x4 , final double y4 , final boolean excludeEndPoints )
	{
		final double denominator = ( y4 - y3 ) * ( x2 - x1 ) - ( x4 - x3 ) * ( y2 - y1 );
		final int result;

		if ( MathTools.almostEqual( denominator , 0d ) )
		{
			//Parallel lines: intersect only if an end point of the second line is on the first line
			if ( isOnLine( x1 , y1 , x2 , y2 , x3 , y3 ) || isOnLine( x1 , y1 , x2 , y2 , x4 , y4 ) )
			{
				result = 1;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			final double t = ( ( x4 - x3 ) * ( y1 - y3 ) - ( y4 - y3 ) * ( x1 - x3 ) );

			final double u = t / denominator;

			// A 0.001 tolerance on the line parameters; excludeEndPoints moves it inward so hits
			// within 0.1% of an end are ignored.
			if ( excludeEndPoints ? u > 0.001 && u < 0.999 : u > -0.001 && u < 1.001 )
			{
				final double v = ( x2 - x1 ) * ( y1 - y3 ) - ( y2 - y1 ) * ( x1 - x3 );
				final double s = v / denominator;

				result = ( excludeEndPoints ? s > 0.001 && s < 0.999 : s > -0.001 && s < 1.001 ) ? 1 : 0;
			}
			else
			{
				result = 0;
			}
		}

		return result;
	}

	/**
	 * Counts intersections between segment and arc.
	 *
	 * @param x1        first point of segment.
	 * @param y1        first point of segment.
	 * @param x2        end point of segment.
	 * @param y2        end point of segment.
	 * @param ax1       first point of arc.
	 * @param ay1       first point of arc.
	 * @param ax2       end point of arc.
	 * @param ay2       end point of arc.
	 * @param alphaDeg  angle of the arc in degrees
	 *
	 * @return number of intersections: 0, 1 or 2.
	 */
	public static int intersectionCountLineArc( final double x1 , final double y1 , final double x2 , final double y2 , final double ax1 , final double ay1 , final double ax2 , final double ay2 , final double alphaDeg )
	{
		int result = 0;

		final double alpha = Math.toRadians( alphaDeg );
		final Vector3D centerAndRadius = arcCenterAndRadius( ax1 , ay1 , ax2 , ay2 , alpha );
		final double ac1 = centerAndRadius.x;
		final double ac2 = centerAndRadius.y;
		final double r = centerAndRadius.z;

		final double lx = x2 - x1;
		final double ly = y2 - y1;
		final double a = lx * lx + ly * ly;
		final double b = 2. * ( lx * ( x1 - ac1 ) + ly * ( y1 - ac2 ) );
		final double c = ac1 * ac1 + ac2 * ac2 + x1 * x1 + y1 * y1 - 2. * ( x1 * ac1 + y1 * ac2 ) - r * r;
		final double d = b * b - 4 * a * c;

		if ( MathTools.almostEqual( d , 0d ) )
		{
			// one intersection
			final double u = -b / ( 2. * a );
			final double x3 = x1 + lx * u;
			final double y3 = y1 + ly * u;
			if ( isOnLine( x1 , y1 , x2 , y2 , x3 , y3 ) && isOnArc( ax1 , ay1 , ax2 , ay2 , alphaDeg , x3 , y3 ) )
			{
				result = 1;
			}
		}
		else if ( d > 0. )
		{
			// two intersections
			double u1 = ( -b - Math.sqrt( d ) ) / ( 2. * a );
			double u2 = ( -b + Math.sqrt( d ) ) / ( 2. * a );
			final double x3 = x1 + lx * u1;
			final double y3 = y1 + ly * u1;
			final double x4 = x1 + lx * u2;
			final double y4 = y1 + ly * u2;

			if ( isOnLine( x1 , y1 , x2 , y2 , x3 , y3 ) && isOnArc( ax1 , ay1 , ax2 , ay2 , alphaDeg , x3 , y3 ) )
			{
				result++;
			}

			if ( isOnLine( x1 , y1 , x2 , y2 , x4 , y4 ) && isOnArc( ax1 , ay1 , ax2 , ay2 , alphaDeg , x4 , y4 ) )
			{
				result++;
			}
		}

		return result;

	}

	public static boolean isOnLine( final double x1 , final double y1 , final double x2 , final double y2 , final double px , final double py )
	{
		final double a = x2 - x1;
		final double b = y2 - y1;
		final boolean result;

		if ( MathTools.almostEqual( a , 0d ) )
		{
			if ( MathTools.almostEqual( b , 0d ) )
			{
				// A degenerate (point) segment matches only its own point, within tolerance on
				// each axis.
				result = ( MathTools.almostEqual( px , x1 ) || MathTools.almostEqual( px , x2 ) ) && ( MathTools.almostEqual( py , y1 ) || MathTools.almostEqual( py , y2 ) );
			}
			else if ( MathTools.almostEqual( x1 , px ) )
			{
				final double s = ( py - y1 ) / b;
				result = ( s > 0. && s < 1. ) || MathTools.almostEqual( s , 0d ) || MathTools.almostEqual( s , 1d );
			}
			else
			{
				result = false;
			}
		}
		else
		{
			if ( MathTools.almostEqual( b , 0d ) )
			{
				if ( MathTools.almostEqual( y1 , py ) )
				{
					final double s = ( px - x1 ) / a;
					result = ( s > 0. && s < 1. ) || MathTools.almostEqual( s , 0d ) || MathTools.almostEqual( s , 1d );
				}
				else
				{
					result = false;
				}
			}
			else
			{
				final double s = ( px - x1 ) / a;
				final double t = ( py - y1 ) / b;

				// For a general segment the point must give the same parameter along x and y
				// (collinear) and lie in 0..1.
				result = MathTools.almostEqual( s , t ) && ( ( s > 0. && s < 1 ) || MathTools.almostEqual( s , 0d ) || MathTools.almostEqual( s , 1d ) );
			}
		}

		return result;
	}

	/**
	 * Find intersections with two circles.
	 *
	 * @param x1        Circle1 center X.
	 * @param y1        Circle1 center Y.
	 * @param r1        Circle1 radius.
	 * @param x2        Circle2 center X.
	 * @param y2        Circle2 center Y.
	 * @param r2        Circle2 radius.
	 *
	 * @return A list containing 1 intersection point if the circles touch externally, 2 intersection points if the
	 * circles intersect otherwise, or an empty list if there is no intersection.
	 */
	public static AugmentedList< Vector3D > intersectCircles( final double x1 , final double y1 , final double r1 , final double x2 , final double y2 , final double r2 )
	{
		final AugmentedList< Vector3D > result = new AugmentedArrayList<>( 2 );

		// Find vector to other center
		final double cv1 = x2 - x1;
		final double cv2 = y2 - y1;

		// Distance between centers
		final double dx = cv1;
		final double dy = cv2;
		final double dist = Math.sqrt( dx * dx + dy * dy );

		// Check if circles intersect
		if ( dist <= Math.abs( r1 ) + Math.abs( r2 ) && dist >= Math.abs( Math.abs( r1 ) - Math.abs( r2 ) ) )
		{
			// Distance from center 1 to radical line
			final double rdc = r1 * r1;
			final double a = ( rdc - r2 * r2 + dist * dist ) / ( 2. * dist );

			// Distance from radical line to intersection point
			final double h = Math.sqrt( rdc - a * a );

			// Middle of radical line
			final double x = x1 + dx * a / dist;
			final double y = y1 + dy * a / dist;

			// Intersection 1
			final double ix1 = x + h * cv2 / dist;
			final double iy1 = y - h * cv1 / dist;
			result.add( new Vector3D( ix1 , iy1 , 0 ) );

			// Intersection 2, unless the circles touch externally
			if ( dist != Math.abs( r1 ) + Math.abs( r2 ) )
			{
				final double ix2 = x - h * cv2 / dist;
				final double iy2 = y + h * cv1 / dist;
				result.add( new Vector3D( ix2 , iy2 , 0 ) );
			}
		}
		return result;
	}

	/**
	 * Check if point is inside of path. In case of a closed shape, the point is considered inside even if it is on the
	 * line at the edge.
	 *
	 * @param path  Path to check.
	 * @param point Point to check.
	 *
	 * @return {@code true} if path contains point, otherwise {@code false}.
	 */
	public static boolean isPointInPath( @NotNull final Path3D path , @NotNull final Vector2D point )
	{
		final boolean result;

		switch ( path.getShapeClass() )
		{
			case VOID:
				result = false;
				break;

			case LINE_SEGMENT:
			case OPEN_PATH:
				result = isPointOnPath( path , point );
				break;

			case CW_TRIANGLE:
			case CCW_TRIANGLE:
			case CW_QUAD:
			case CCW_QUAD:
			case CW_CONVEX:
			case CCW_CONVEX:
				result = isPointInsideConvex( path , point );
				break;

			case CW_CONCAVE:
			case CCW_CONCAVE:
				// The convex side test fails at a reflex corner, so concave shapes use their
				// Java2D shape; points on the edge count as inside, as for the convex test.
				result = isPointOnPath( path , point ) || convertToShape( path ).contains( point.x , point.y );
				break;

			default:
				throw new IllegalArgumentException( "isPointInPath( " + path + ", " + point + " ) unsupported shape class: " + path.getShapeClass() );
		}

		return result;
	}

	/**
	 * @param path1     first path to be checked.
	 * @param path2     second path to be checked.
	 *
	 * @return path with all intersection segments.
	 */
	@Nullable
	public static Path3D getIntersectionBetweenPaths( @NotNull final Path3D path1 , @NotNull final Path3D path2 )
	{
		final Path3D result;

		// Equal or same-geometry paths intersect in the whole path, so path1 is returned without
		// any computing.
		if ( path1.equals( path2 ) || path1.sameGeometryAs( path2 ) )
		{
			result = path1;
		}
		else
		{
			switch ( path1.getShapeClass() )
			{
				case LINE_SEGMENT:
					result = getIntersectionBetweenLineSegmentAndPath( path1 , path2 );
					break;

				case OPEN_PATH:
					result = getIntersectionBetweenOpenPathAndOtherPath( path1 , path2 );
					break;

				case CW_TRIANGLE:
				case CCW_TRIANGLE:
				case CW_QUAD:
				case CCW_QUAD:
				case CW_CONVEX:
				case CCW_CONVEX:
					result = getIntersectionBetweenConvexPathAndOtherPath( path1 , path2 );
					break;

				default:
					result = null;
					break;
			}
		}

		return result;
	}

	/**
	 * Delivers path with all intersections between line segment and other path.
	 *
	 * @param line  line segment path to be checked.
	 * @param path  path to be checked.
	 *
	 * @return path with all intersection segments.
	 */
	@Nullable
	private static Path3D getIntersectionBetweenLineSegmentAndPath( @NotNull final Path3D line , @NotNull final Path3D path )
	{
		final Path3D result;

		switch ( path.getShapeClass() )
		{
			case LINE_SEGMENT:
				result = getIntersectionBetweenLineSegments( line , path );
				break;

			case OPEN_PATH:
			{
				// A bounds overlap test skips the segment-by-segment work when the boxes are
				// apart.
				final boolean overlap = testRectangleRectangleIntersection( line.getBounds() , path.getBounds() );
				result = overlap ? getIntersectionBetweenOpenPathAndLineSegment( path , line.getStartPoint() , line.getEndPoint() ) : null;
				break;
			}

			case CW_TRIANGLE:
			case CCW_TRIANGLE:
			case CW_QUAD:
			case CCW_QUAD:
			case CW_CONVEX:
			case CCW_CONVEX:
			{
				final Bounds3D bounds1 = line.getBounds();
				final Bounds3D bounds2 = path.getBounds();

				final boolean overlap = testRectangleRectangleIntersection( bounds1 , bounds2 );
				result = overlap ? getIntersectionBetweenConvexPathAndLineSegment( path , line ) : null;
				break;
			}

			default:
				result = null;
				break;
		}

		return result;
	}

	/**
	 * @param openPath  open path to be checked.
	 * @param other     other path to be checked.
	 *
	 * @return path with all intersection segments.
	 */
	@Nullable
	private static Path3D getIntersectionBetweenOpenPathAndOtherPath( @NotNull final Path3D openPath , @NotNull final Path3D other )
	{
		final Path3D result;

		switch ( other.getShapeClass() )
		{
			case LINE_SEGMENT:
			{
				final boolean overlap = testRectangleRectangleIntersection( openPath.getBounds() , other.getBounds() );
				result = overlap ? getIntersectionBetweenOpenPathAndLineSegment( openPath , other.getStartPoint() , other.getEndPoint() ) : null;
				break;
			}

			case OPEN_PATH:
			{
				final boolean overlap = testRectangleRectangleIntersection( openPath.getBounds() , other.getBounds() );
				result = overlap ? getIntersectionBetweenOpenPaths( openPath , other ) : null;
				break;
			}

			case CW_TRIANGLE:
			case CCW_TRIANGLE:
			case CW_QUAD:
			case CCW_QUAD:
			case CW_CONVEX:
			case CCW_CONVEX:
			{
				final boolean overlap = testRectangleRectangleIntersection( openPath.getBounds() , other.getBounds() );
				result = overlap ? getIntersectionBetweenConvexPathAndOpenPath( other , openPath ) : null;
				break;
			}

			default:
			{
				result = null;
				break;
			}
		}

		return result;
	}

	/**
	 * Get path with all intersections between a convex path and another path.
	 *
	 * @param convex    convex polygon to be checked.
	 * @param other     line segment, open path, triangle, quad or convex polygon to be checked.
	 *
	 * @return path with all intersection segments.
	 */
	@Nullable
	private static Path3D getIntersectionBetweenConvexPathAndOtherPath( @NotNull final Path3D convex , @NotNull final Path3D other )
	{
		final Path3D result;

		switch ( other.getShapeClass() )
		{
			case LINE_SEGMENT:
			{
				final boolean overlap = testRectangleRectangleIntersection( convex.getBounds() , other.getBounds() );
				result = overlap ? getIntersectionBetweenConvexPathAndLineSegment( convex , other ) : null;
				break;
			}

			case OPEN_PATH:
			{
				final boolean overlap = testRectangleRectangleIntersection( convex.getBounds() , other.getBounds() );
				result = overlap ? getIntersectionBetweenConvexPathAndOpenPath( convex , other ) : null;
				break;
			}

			case CW_TRIANGLE:
			case CCW_TRIANGLE:
			case CW_QUAD:
			case CCW_QUAD:
			case CW_CONVEX:
			case CCW_CONVEX:
			{
				final boolean overlap = testRectangleRectangleIntersection( convex.getBounds() , other.getBounds() );
				result = overlap ? getIntersectionBetweenConvexPaths( convex , other ) : null;
				break;
			}

			default:
				result = null;
				break;
		}

		return result;
	}

	static boolean testRectangleRectangleIntersection( @NotNull final Bounds3D bounds1 , @NotNull final Bounds3D bounds2 )
	{
		return GeometryTools.testRectangleRectangleIntersection( bounds1.v1.x , bounds1.v1.y , bounds1.v2.x , bounds1.v2.y , bounds2.v1.x , bounds2.v1.y , bounds2.v2.x , bounds2.v2.y );
	}

	@Nullable
	static Path3D getIntersectionBetweenLineSegments( @NotNull final Path3D line1 , @NotNull final Path3D line2 )
	{
		final Vector3D p1 = line1.getStartPoint();
		final Vector3D p2 = line1.getEndPoint();
		final Vector3D p3 = line2.getStartPoint();
		final Vector3D p4 = line2.getEndPoint();
		final Vector2D[] intersection = GeometryTools.getIntersectionBetweenLineSegments( p1.getX() , p1.getY() , p2.getX() , p2.getY() , p3.getX() , p3.getY() , p4.getX() , p4.getY() );

		final Path3D result;
		if ( intersection == null )
		{
			result = null;
		}
		else
		{
			result = new Path3D( line1.getROM() , null );
			result.addStartSegment( new Vector3D( intersection[ 0 ].x , intersection[ 0 ].y , p1.z ) );
			if ( intersection.length > 1 )
			{
				result.addLineSegment( new Vector3D( intersection[ 1 ].x , intersection[ 1 ].y , p1.z ) );
			}
		}

		return result;
	}

	/**
	 * Gets intersection between 2 line segments (supports 2D lines only)
	 *
	 * @param p1    point1 on line 1
	 * @param p2    point2 on line 1
	 * @param p3    point1 on line 2
	 * @param p4    point2 on line 2
	 * @param cache cache for intersection (to be reused during iteration)
	 *
	 * @return array of two points, the second being {@code null} for a single intersection point; {@code null} if there
	 * is no intersection.
	 */
	@Nullable
	private static Vector3D[] getIntersectionBetweenLineSegments( @NotNull final Vector3D p1 , @NotNull final Vector3D p2 , @NotNull final Vector3D p3 , @NotNull final Vector3D p4 , @Nullable final Vector3D[] cache )
	{
		final Vector2D[] intersection = GeometryTools.getIntersectionBetweenLineSegments( p1.getX() , p1.getY() , p2.getX() , p2.getY() , p3.getX() , p3.getY() , p4.getX() , p4.getY() );

		final Vector3D[] result;

		if ( intersection == null )
		{
			result = null;
		}
		else
		{
			// The caller's cache is reused when it has length 2, and a new array is made
			// otherwise.
			result = ( cache == null || cache.length != 2 ) ? new Vector3D[ 2 ] : cache;
			result[ 0 ] = new Vector3D( intersection[ 0 ].getX() , intersection[ 0 ].getY() , p1.getZ() );
			result[ 1 ] = ( intersection.length > 1 ) ? new Vector3D( intersection[ 1 ].getX() , intersection[ 1 ].getY() , p1.getZ() ) : null;
		}

		return result;
	}

	@Nullable
	static Path3D getIntersectionBetweenOpenPathAndLineSegment( @NotNull final Path3D path , @NotNull final Vector3D p1 , @NotNull final Vector3D p2 )
	{
		Path3D result = null;

		final List< Segment3D > segments = path.getSegments();
		// Index 0 is the start segment; every later segment is treated as a straight chord from
		// its start point to its end point.
		for ( int i = 1 ; i < segments.size() ; i++ )
		{
			final Segment3D segment = segments.get( i );
			final Vector3D p3 = segment.getStartPoint();
			final Vector3D p4 = segment.getEndPoint();
			final Vector2D[] intersection = GeometryTools.getIntersectionBetweenLineSegments( p1 , p2 , p3 , p4 );

			if ( intersection != null )
			{
				final Vector3D ip = new Vector3D( intersection[ 0 ].x , intersection[ 0 ].y , p1.z );

				if ( result == null )
				{
					result = new Path3D( path.getROM() , null );
					result.addStartSegment( ip );
				}
				else if ( !result.getEndPoint().almostEquals( ip ) )
				{
					result.addStartSegment( ip );
				}

				if ( intersection.length > 1 )
				{
					result.addLineSegment( new Vector3D( intersection[ 1 ].x , intersection[ 1 ].y , p2.z ) );
				}
			}
		}

		return result;
	}

	@Nullable
	static Path3D getIntersectionBetweenOpenPaths( @NotNull final Path3D path1 , @NotNull final Path3D path2 )
	{
		Path3D result = null;

		final List< Segment3D > path1Segments = path1.getSegments();
		final List< Segment3D > path2Segments = path2.getSegments();

		for ( int i = 1 ; i < path1Segments.size() ; i++ )
		{
			final Segment3D segment1 = path1Segments.get( i );
			final Vector3D p1 = segment1.getStartPoint();
			final Vector3D p2 = segment1.getEndPoint();

			for ( int j = 1 ; j < path2Segments.size() ; j++ )
			{
				final Segment3D segment2 = path2Segments.get( j );
				final Vector3D p3 = segment2.getStartPoint();
				final Vector3D p4 = segment2.getEndPoint();
				final Vector2D[] intersection = GeometryTools.getIntersectionBetweenLineSegments( p1 , p2 , p3 , p4 );

				if ( intersection != null )
				{
					if ( result == null )
					{
						result = new Path3D( path2.getROM() , null );
					}

					final Vector3D ip1 = new Vector3D( intersection[ 0 ].x , intersection[ 0 ].y , p1.z );
					final Vector3D ip2 = ( intersection.length > 1 ) ? new Vector3D( intersection[ 1 ].x , intersection[ 1 ].y , p2.z ) : null;

					result.addSegment( ip1 , ip2 , null );
				}
			}
		}

		return result;
	}

	@Nullable
	static Path3D getIntersectionBetweenConvexPathAndLineSegment( final Path3D convex , final Path3D line )
	{
		final Path3D result;

		final Vector3D p1 = line.getStartPoint();
		final Vector3D p2 = line.getEndPoint();

		final boolean p1Inside = isPointInsideConvex( convex , p1 );
		final boolean p2Inside = isPointInsideConvex( convex , p2 );

		// Both ends inside a convex polygon means the whole segment is inside, so the line is
		// returned as it is.
		if ( p1Inside && p2Inside )
		{
			//By definition of a convex polygon anything between two points inside the polygon also located inside the polygon.
			result = line;
		}
		else
		{
			/*Get intersection points between the two shapes, if any.*/
			final List< Segment3D > segments = convex.getSegments();
			final List< Vector3D > intersectionPoints = new ArrayList<>( segments.size() );

			for ( int i = 1 ; i < segments.size() ; i++ )
			{
				final Segment3D segment = segments.get( i );
				final Vector3D p3 = segment.getStartPoint();
				final Vector3D p4 = segment.getEndPoint();
				final Vector2D[] intersection = GeometryTools.getIntersectionBetweenLineSegments( p1 , p2 , p3 , p4 );

				if ( intersection != null )
				{
					intersectionPoints.add( new Vector3D( intersection[ 0 ].x , intersection[ 0 ].y , p1.z ) );
					if ( intersection.length > 1 )
					{
						intersectionPoints.add( new Vector3D( intersection[ 1 ].x , intersection[ 1 ].y , p2.z ) );
					}
				}
			}

			final int intersectionCount = intersectionPoints.size();

			/*Create new shape that is either the line, total or partial overlap, or do nothing in case of no overlap.*/
			if ( intersectionCount == 0 )
			{
				if ( p1Inside || p2Inside )
				{
					result = new Path3D( convex.getROM() , null );
					result.addStartSegment( p1Inside ? p1 : p2 );
				}
				else
				{
					result = null;
				}
			}
			else if ( intersectionCount == 1 || intersectionCount == 2 && intersectionPoints.get( 0 ).almostEquals( intersectionPoints.get( 1 ) ) )
			{
				final Vector3D point = intersectionPoints.get( 0 );

				result = new Path3D( convex.getROM() , null );
				if ( p1Inside && !p1.almostEquals( point ) )
				{
					result.addStartSegment( p1 );
					result.addLineSegment( point );
				}
				else
				{
					result.addStartSegment( point );

					if ( p2Inside && !p2.almostEquals( point ) )
					{
						result.addLineSegment( p2 );
					}
				}
			}
			else if ( intersectionCount == 2 )
			{
				result = new Path3D( convex.getROM() , null );

				final Vector3D ip1 = intersectionPoints.get( 0 );
				final Vector3D ip2 = intersectionPoints.get( 1 );

				// The two hits are ordered so the result runs in the same direction as the line,
				// from the end nearest p1.
				if ( Vector2D.distanceBetween( ip1 , p1 ) <= Vector2D.distanceBetween( ip2 , p1 ) )
				{
					result.addStartSegment( ip1 );
					result.addLineSegment( ip2 );
				}
				else
				{
					result.addStartSegment( ip2 );
					result.addLineSegment( ip1 );
				}
			}
			else
			{
				/*Find point closest to the first and the closest to the last.*/
				Vector3D ip1 = intersectionPoints.get( 0 );
				double ip1Dist = Vector2D.distanceBetween( ip1, p1 );
				Vector3D ip2 = ip1;
				double ip2Dist = Vector2D.distanceBetween( ip2, p2 );
				for ( int i = 1 ; i < intersectionCount ; i++ )
				{
					final Vector3D ip = intersectionPoints.get( i );
					final double dist1 = Vector2D.distanceBetween( ip , p1 );
					if ( dist1 < ip1Dist )
					{
						ip1 = ip;
						ip1Dist = dist1;
					}
					final double dist2 = Vector2D.distanceBetween( ip , p2 );
					if ( dist2 < ip2Dist )
					{
						ip2 = ip;
						ip2Dist = dist2;
					}
				}

				result = new Path3D( convex.getROM() , null );
				result.addStartSegment( ip1 );

				if ( !ip1.almostEquals( ip2 ) )
				{
					result.addLineSegment( ip2 );
				}
			}
		}

		return result;
	}

	@Nullable
	static Path3D getIntersectionBetweenConvexPathAndOpenPath( final Path3D convex , final Path3D path )
	{
		final Path3D result = new Path3D( convex.getROM() , null );

		boolean corner = false;

		final AugmentedList< Segment3D > pathSegments = path.getSegments();
		final int pathLength = pathSegments.size();

		int pathIndex = 0;
		Vector3D pathStartPoint = pathSegments.get( pathIndex++ ).getEndPoint();

		// OUTSIDE, UNKNOWN and INSIDE are +1, 0 and -1, so negating a side value flips it.
		int startSide = isPointInsideConvex( convex , pathStartPoint ) ? INSIDE : OUTSIDE;
		boolean entered = ( startSide == INSIDE );
		if ( startSide == INSIDE )
		{
			result.addStartSegment( pathStartPoint );
		}

		final AugmentedList< Segment3D > convexSegments = convex.getSegments();
		final int convexPathLength = convexSegments.size();

		// One cache array is reused for every edge test, so intersection[] is overwritten on each
		// call and its points must be copied out before the next call.
		final Vector3D[] isCache = new Vector3D[ 2 ];

		while ( pathIndex < pathLength )
		{
			final Segment3D pathSegment = pathSegments.get( pathIndex++ );
			final Vector3D pathEndPoint = pathSegment.getEndPoint();

			int endSide = UNKNOWN;

			int convexIndex = 0;
			Vector3D convexStartPoint = convexSegments.get( convexIndex++ ).getEndPoint();
			Vector3D intersectionPoint2 = null;
			Vector3D intersectionPoint1 = null;

			while ( convexIndex < convexPathLength )
			{
				final Vector3D convexEndPoint = convexSegments.get( convexIndex++ ).getEndPoint();
				final Vector3D[] intersection = getIntersectionBetweenLineSegments( pathStartPoint , pathEndPoint , convexStartPoint , convexEndPoint , isCache );

				if ( intersection != null )
				{
					//TODO: what happens if pathStartPoint is on the convex line & intersecting?
					if ( intersectionPoint1 == null || intersectionPoint1.almostEquals( intersection[ 0 ] ) )
					{
						intersectionPoint1 = intersection[ 0 ];
						intersectionPoint2 = intersection[ 1 ];
					}
					else if ( intersection[ 1 ] == null )
					{
						intersectionPoint2 = intersection[ 0 ];
					}
					else
					{
						throw new RuntimeException( "Don't know how to handle" );
					}

					// A hit at a polygon vertex is a corner, where crossing cannot be told from
					// touching, so the side is found by a point test below.
					if ( convexEndPoint.almostEquals( intersection[ 0 ] ) )
					{
						corner = true;
					}

					if ( intersectionPoint1 != null && intersectionPoint2 != null )
					{
						break;
					}
				}

				convexStartPoint = convexEndPoint;
			}

			/*Entering into the shape at point 1 is fine if the intersection is not actually a 'tangent' to the shape or a corner.*/
			if ( intersectionPoint1 != null )
			{
				// Exactly one clean crossing flips the side; a corner or an exit pair leaves it
				// UNKNOWN for the test below.
				if ( intersectionPoint2 == null && !corner )
				{
					endSide = ( startSide == INSIDE ) ? OUTSIDE : INSIDE;
				}

				if ( pathEndPoint.almostEquals( intersectionPoint1 ) || pathEndPoint.almostEquals( intersectionPoint2 ) )
				{
					endSide = INSIDE;
				}
			}

			if ( endSide == UNKNOWN )
			{
				endSide = isPointInsideConvex( convex , pathEndPoint ) ? INSIDE : OUTSIDE;
			}

			if ( intersectionPoint1 != null )
			{
				// The result is one connected piece, so re-entering after having been inside
				// throws.
				if ( entered && ( ( startSide == OUTSIDE && endSide == INSIDE ) || ( intersectionPoint2 != null && !corner ) ) )
				{
					throw new RuntimeException( "Path may only intersect convex poly once. We only support unary result sets: convex = " + convex + ", path = '" + path + "'" );
				}


				if ( intersectionPoint2 != null && endSide == INSIDE && !pathEndPoint.almostEquals( intersectionPoint2 ) && !corner )
				{
					throw new RuntimeException( "Line segment cannot have two intersections and end in convex shape" );
				}

				if ( ( ( !intersectionPoint1.almostEquals( pathStartPoint ) ) && ( intersectionPoint2 != null || endSide == INSIDE ) ) || ( startSide == INSIDE ) )
				{
					appendPoint( result , intersectionPoint1 );
					pathStartPoint = intersectionPoint1;
				}
			}

			if ( intersectionPoint2 != null && !intersectionPoint2.almostEquals( pathEndPoint ) )
			{
				appendPoint( result , intersectionPoint2 );
				pathStartPoint = intersectionPoint2;
			}

			if ( endSide == INSIDE && !pathEndPoint.almostEquals( intersectionPoint1 ) )
			{
				result.addSegment( pathStartPoint , pathEndPoint , pathSegment );
			}

			if ( ( endSide == INSIDE ) || ( startSide == INSIDE ) || ( intersectionPoint2 != null ) )
			{
				entered = true;
			}

			pathStartPoint = pathEndPoint;
			startSide = endSide;
		}

		// Null when the path never touched the inside.
		return entered ? result : null;
	}

	@Nullable
	static Path3D getIntersectionBetweenConvexPaths( @NotNull final Path3D convex1 , @NotNull final Path3D convex2 )
	{
		Path3D result = new Path3D( convex1.getROM() , null );

		boolean stayedInside = false;
		final Vector3D[] isCache = new Vector3D[ 2 ];

		// Pass 0 clips convex1's edges against convex2; pass 1 runs only to handle containment: no
		// result means no crossing, so one polygon lies inside the other or they are apart.
		findInside:
		for ( int pass = 0 ; pass < 2 ; pass++ )
		{
			final Path3D path1 = ( pass == 0 ) ? convex1 : convex2;
			final Path3D path2 = ( pass == 1 ) ? convex1 : convex2;

			final AugmentedList< Segment3D > path1Segments = path1.getSegments();
			final int path1SegmentCount = path1Segments.size();

			Vector3D segmentStart1 = path1Segments.get( 0 ).getEndPoint();
			int pos1 = isPointInsideConvex( path2 , segmentStart1 ) ? INSIDE : OUTSIDE;

			if ( pass == 1 )
			{
				if ( result.isEmpty() )
				{
					// With no crossings, convex2 is the answer when its first point is inside
					// convex1; otherwise the shapes are disjoint and the result is null.
					result = ( pos1 == INSIDE ) ? path1 : null;
					break findInside;
				}

				// convex1 stayed fully inside convex2, so convex2 is returned here, which mirrors
				// the test by swapped roles.
				if ( stayedInside )
				{
					result = path2;
					break findInside;
				}
			}

			stayedInside = ( pos1 == INSIDE );

			for ( int i = 1 ; i < path1SegmentCount ; i++ )
			{
				final Segment3D path1Segment = path1Segments.get( i );
				final Vector3D segmentEnd1 = path1Segment.getEndPoint();

				int pos2 = 0;
				boolean corner = false;
				final AugmentedList< Segment3D > path2Segments = path2.getSegments();
				final int path2SegmentCount = path2Segments.size();
				Vector3D segmentStart2 = path2Segments.get( 0 ).getEndPoint();
				Vector3D intersectionPoint1 = null;
				Vector3D intersectionPoint2 = null;
				for ( int j = 1 ; j < path2SegmentCount ; j++ )
				{
					final Segment3D path2Segment = path2Segments.get( j );
					final Vector3D segmentEnd2 = path2Segment.getEndPoint();
					final Vector3D[] intersection = getIntersectionBetweenLineSegments( segmentStart1 , segmentEnd1 , segmentStart2 , segmentEnd2 , isCache );

					if ( intersection != null )
					{
						if ( intersectionPoint1 == null || intersectionPoint1.almostEquals( intersection[ 0 ] ) )
						{
							intersectionPoint1 = intersection[ 0 ];
							intersectionPoint2 = intersection[ 1 ];
						}
						else if ( intersection[ 1 ] == null )
						{
							intersectionPoint2 = intersection[ 0 ];
						}

						if ( segmentStart2.almostEquals( intersection[ 0 ] ) )
						{
							corner = true;
						}

						if ( intersectionPoint1 != null && intersectionPoint2 != null )
						{
							break;
						}

					}

					segmentStart2 = segmentEnd2;
				}

				if ( intersectionPoint1 != null && intersectionPoint2 != null )
				{
					// The hits are ordered along the edge so the clipped piece follows the edge's
					// direction.
					if ( Vector2D.distanceBetween( segmentStart1 , intersectionPoint2 ) < Vector2D.distanceBetween( segmentStart1 , intersectionPoint1 ) )
					{
						//TODO: Take into account of Z value?
						final Vector3D temp = intersectionPoint1;
						intersectionPoint1 = intersectionPoint2;
						intersectionPoint2 = temp;
					}
				}

				/*Entering into the shape at point 1 is fine if the intersection is not actually a 'tangent' to the shape or a corner.*/
				if ( intersectionPoint1 != null )
				{
					if ( intersectionPoint2 == null && !corner && !segmentStart1.almostEquals( intersectionPoint1 ) )
					{
						// pos1 and pos2 use ±1, so negating flips inside and outside.
						pos2 = -pos1;
					}

					if ( segmentEnd1.almostEquals( intersectionPoint1 ) || segmentEnd1.almostEquals( intersectionPoint2 ) )
					{
						pos2 = INSIDE;
					}
					else if ( pos2 == 0 )
					{
						pos2 = isPointInsideConvex( path2 , segmentEnd1 ) ? INSIDE : OUTSIDE;
					}
				}

				Vector3D addHead = null;
				Vector3D addTail = null;
				Segment3D addTemplate = null;

				if ( intersectionPoint1 == null )
				{
					if ( pos1 == INSIDE )
					{
						addHead = segmentStart1;
						addTail = segmentEnd1;
						addTemplate = path1Segment;
					}

					pos2 = pos1;
				}
				else
				{
					if ( pos1 == INSIDE && !segmentStart1.almostEquals( intersectionPoint1 ) )
					{
						addHead = segmentStart1;
						addTail = intersectionPoint1;
					}

					if ( intersectionPoint2 == null )
					{
						if ( pos2 == INSIDE && !segmentEnd1.almostEquals( intersectionPoint1 ) )
						{
							addHead = intersectionPoint1;
							addTail = segmentEnd1;
						}

						if ( pos1 == OUTSIDE && segmentEnd1.almostEquals( intersectionPoint1 ) && corner )
						{
							addHead = segmentEnd1;
							addTail = null;
						}
					}
					else
					{
						if ( pos2 == INSIDE && !segmentEnd1.almostEquals( intersectionPoint2 ) )
						{
							throw new RuntimeException( "Line segment cannot have two intersections and end in convex shape" );
						}

						if ( !intersectionPoint1.almostEquals( intersectionPoint2 ) )
						{
							addHead = intersectionPoint1;
							addTail = intersectionPoint2;
						}
					}
				}

				if ( addHead != null )
				{
					result.addSegment( addHead , addTail , addTemplate );
				}

				// Once the clipped outline has closed, setting pass to 1 makes the continue end
				// the outer loop as well.
				if ( result.isClosed() )
				{
					//result is complete; end both passes
					pass = 1;
					continue findInside;
				}

				if ( pos2 == OUTSIDE || intersectionPoint2 != null )
				{
					stayedInside = false;
				}

				segmentStart1 = segmentEnd1;
				pos1 = pos2;
			}
		}

		return result;
	}

	private static void appendPoint( @NotNull final Path3D result , @NotNull final Vector3D endPoint )
	{
		// The first point starts the path; later points add a line only when they differ from the
		// current end, so touching crossings do not make zero-length edges.
		if ( result.isEmpty() )
		{
			result.addStartSegment( endPoint );
		}
		else if ( !endPoint.almostEquals( result.getEndPoint() ) )
		{
			result.addLineSegment( endPoint );
		}
	}

	private static boolean isPointInsideConvex( @NotNull final Path3D convex , @NotNull final Vector2D point )
	{
		final double x = point.x;
		final double y = point.y;

		boolean result = false;
		boolean positive = false;

		final List< Segment3D > segments = convex.getSegments();
		// Index 0 is the start segment, which has no edge to test.
		for ( int i = 1 ; i < segments.size() ; i++ )
		{
			final Segment3D segment = segments.get( i );

			final Vector3D p1 = segment.getStartPoint();
			final Vector3D p2 = segment.getEndPoint();

			if ( !p1.almostEquals( p2 ) )
			{
				final double x1 = p1.x;
				final double x2 = p2.x;
				final double y1 = p1.y;
				final double y2 = p2.y;

				// Cross product sign says which side of the edge the point is on. Points must stay
				// on one side for every edge; |f| <= 1e-3 means on the edge's line, which tells no
				// side, so the other edges decide.
				final double f = ( x2 - x1 ) * ( y - y1 ) - ( y2 - y1 ) * ( x - x1 );

				//noinspection MagicNumber
				if ( f > 1e-3 )
				{
					if ( !result || positive )
					{
						positive = true;
						result = true;
					}
					else
					{
						result = false;
						break;
					}
				}
				//noinspection MagicNumber
				else if ( f < ( -1e-3 ) )
				{
					if ( !result || !positive )
					{
						positive = false;
						result = true;
					}
					else
					{
						result = false;
						break;
					}
				}
				else
				{
					// on the edge's line: this edge gives no side
					continue;
				}
			}
		}

		return result;
	}

	private static boolean isPointOnPath( @NotNull final Path3D path , @NotNull final Vector2D point )
	{
		final boolean result;
		final AugmentedList< Segment3D > segments = path.getSegments();
		final int segmentCount = segments.size();

		if ( segmentCount == 0 )
		{
			result = false;
		}
		else if ( segmentCount == 1 )
		{
			result = point.almostEquals( path.getStartPoint() );
		}
		else
		{
			boolean found = false;
			for ( int i = 1 ; i < segmentCount ; i++ )
			{
				final Segment3D segment = segments.get( i );

				if ( segment instanceof StartSegment3D )
				{
					if ( point.almostEquals( segment.getEndPoint() ) )
					{
						found = true;
						break;
					}
				}
				else if ( segment instanceof ArcSegment3D )
				{
					if ( isOnArc( segment.getStartPoint() , segment.getEndPoint() , ( ( ArcSegment3D ) segment ).getAngle() , point ) )
					{
						found = true;
						break;
					}
				}
				else if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
				{
					if ( isPointOnLine( segment , point ) )
					{
						found = true;
						break;
					}
				}
			}
			result = found;
		}

		return result;
	}

	private static boolean isPointOnLine( @NotNull final Segment3D line , @NotNull final Vector2D point )
	{
		final double px = point.x;
		final double py = point.y;
		final Vector2D p1 = line.getStartPoint();
		final double x1 = p1.x;
		final double y1 = p1.y;
		final Vector2D p2 = line.getEndPoint();
		final double x2 = p2.x;
		final double y2 = p2.y;

		// Bounding-box test first, then collinearity: axis-aligned lines pass on the box test
		// alone, and otherwise the x and y parameters must match.
		return ( ( x1 < x2 ) ? MathTools.greaterOrAlmostEqual( px , x1 ) && MathTools.lessOrAlmostEqual( px , x2 ) : MathTools.greaterOrAlmostEqual( px , x2 ) && MathTools.lessOrAlmostEqual( px , x1 ) ) && ( ( y1 < y2 ) ? MathTools.greaterOrAlmostEqual( py , y1 ) && MathTools.lessOrAlmostEqual( py , y2 ) : MathTools.greaterOrAlmostEqual( py , y2 ) && MathTools.lessOrAlmostEqual( py , y1 ) ) && ( MathTools.almostEqual( x1 , x2 ) || MathTools.almostEqual( y1 , y2 ) || ( MathTools.almostEqual( x1 , px ) && MathTools.almostEqual( y1 , py ) ) || ( MathTools.almostEqual( x2 , px ) && MathTools.almostEqual( y2 , py ) ) || MathTools.almostEqual( ( px - x1 ) / ( x2 - x1 ) , ( py - y1 ) / ( y2 - y1 ) ) );
	}

}
