package com.rentario.rom.geom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.Contour;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Holds 3D geometry of a path consisting of segments.
 */
@SuppressWarnings("UnusedDeclaration")
public class Path3D
extends RomObject
{
	/**
	 * (0,0,0) vector.
	 */
	public static final Vector3D ZERO = new Vector3D( 0.0, 0.0, 0.0 );

	/**
	 * (0,0,1) vector.
	 */
	public static final Vector3D POSITIVE_Z_AXIS = new Vector3D( 0.0 , 0.0, 1.0 );

	/**
	 * Creates a new instance.
	 *
	 * @param model Model to use for this instance.
	 */
	@SuppressWarnings( "UseOfObsoleteCollectionType" )
	public Path3D( final RomModel<?> model )
	{
		super( model );
		addField( _segments );
		addField( _normal );
		addField( _startPoint );
		addField( _endPoint );
		addField( _empty );
		addField( _closed );
		addField( _point );
		addField( _line );
		addField( _multipath );
		addField( _orthogonalRectangle );
		addField( _simpleRectangle );
		addField( _totalChordLength );
		addField( _length );
		addField( _bounds );
		addField( _convex );
		addField( _clockwise );
		addField( _counterClockwise );
		addField( _shapeClass );
	}

	/**
	 * Creates a new instance.
	 *
	 * @param model  Model object; may be omitted using {@code null} if a
	 *               {@code parent} is specified.
	 * @param parent Parent object ({@code null} if untracked).
	 */
	public Path3D( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// A parent's model takes precedence over the model argument.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Clones a new instance.
	 *
	 * @param model  Model object; may be omitted using {@code null} if a
	 *               {@code parent} is specified.
	 * @param parent Parent object ({@code null} if untracked).
	 * @param path   Path to clone.
	 */
	public Path3D( final RomModel<?> model, @Nullable final RomObject parent, final Path3D path )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent, path );
	}


	/*
	 * Exceptions
	 */

	@Override
	protected void check()
	throws RomException
	{
		super.check();

		check_segments();
	}


	/*
	 * Fields
	 */

	/**
	 * Field ID for the "segments" field.
	 */
	public static final String SEGMENTS = "segments";

	/**
	 * Segments of this contour.
	 */
	public final RomAggregation<Segment3D> _segments =
		new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , SEGMENTS ,
		                              new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Field ID for the "normal" field.
	 */
	public static final String NORMAL = "normal";

	/**
	 * Normal of plane that the contour (approximately) lies in.
	 */
	public final Vector3dValue _normal =
		new Vector3dValue( this , false , FieldValue.Protection.EDITABLE , NORMAL );

	/**
	 * Field ID for the "startPoint" field.
	 */
	public static final String START_POINT = "startPoint";

	/**
	 * Start point.
	 */
	public final Vector3dValue _startPoint =
		new Vector3dValue( this , false , FieldValue.Protection.DERIVED , START_POINT );

	/**
	 * Field ID for the "endPoint" field.
	 */
	public static final String END_POINT = "endPoint";

	/**
	 * End point.
	 */
	public final Vector3dValue _endPoint =
		new Vector3dValue( this , false , FieldValue.Protection.DERIVED , END_POINT );

	/**
	 * Field ID for the "empty" field.
	 */
	public static final String EMPTY = "empty";

	/**
	 * Indicates that this contour does not have any segments (void).
	 */
	public final BooleanValue _empty =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , EMPTY );

	/**
	 * Field ID for the "closed" field.
	 */
	public static final String CLOSED = "closed";

	/**
	 * Indicates that this contour is closed.
	 */
	public final BooleanValue _closed =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , CLOSED );

	/**
	 * Field ID for the "point" field.
	 */
	public static final String POINT = "point";

	/**
	 * Indicates that this contour consists just of a start point (void).
	 */
	public final BooleanValue _point =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , POINT );

	/**
	 * Field ID for the "line" field.
	 */
	public static final String LINE = "line";

	/**
	 * Indicates that this contour consists of a start point and a single line
	 * segment (void).
	 */
	public final BooleanValue _line =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , LINE );

	/**
	 * Field ID for the "multipath" field.
	 */
	public static final String MULTIPATH = "multipath";

	/**
	 * Indicates that this path consists of more than one consecutive sub-path.
	 */
	public final BooleanValue _multipath =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , MULTIPATH );

	/**
	 * Field ID for the "orthogonalRectangle" field.
	 */
	public static final String ORTHOGONAL_RECTANGLE = "orthogonalRectangle";

	/**
	 * Indicates that the path can be represented as a simple orthogonal rectangle.
	 * Such a rectangle consists of either of the following:
	 * <ul>
	 * <li>a start point, three lines and a close segment</li>
	 * <li>a start point and four lines</li>
	 * </ul>
	 * Additionally, all lines must be horizontal or vertical. (void)
	 */
	public final BooleanValue _orthogonalRectangle =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , ORTHOGONAL_RECTANGLE );

	/**
	 * Field ID for the "simpleRectangle" field.
	 */
	public static final String SIMPLE_RECTANGLE = "simpleRectangle";

	/**
	 * Indicates that the path consists of a direct connection of 4 line segments
	 * and a closing segment (void).
	 */
	public final BooleanValue _simpleRectangle =
			new BooleanValue( this , false , FieldValue.Protection.DERIVED , SIMPLE_RECTANGLE );

	/**
	 * Field ID for the "totalChordLength" field.
	 */
	public static final String TOTAL_CHORD_LENGTH = "totalChordLength";

	/**
	 * Total chord length; the sum of chord lengths of all segments.  A sum of
	 * line lengths is a rough approximation of the real path length for curves.
	 */
	public final FloatValue _totalChordLength =
		new FloatValue( this , false , FieldValue.Protection.DERIVED , TOTAL_CHORD_LENGTH );

	/**
	 * Field ID for the "length" field.
	 */
	public static final String LENGTH = "length";

	/**
	 * Length of path.  The length is calculated by adding the lengths of all
	 * segments.
	 */
	public final FloatValue _length =
		new FloatValue( this , false , FieldValue.Protection.DERIVED , LENGTH );

	/**
	 * Field ID for the "bounds" field.
	 */
	public static final String BOUNDS = "bounds";

	/**
	 * Bounds that encompass the whole path.
	 */
	public final Bounds3dValue _bounds =
		new Bounds3dValue( this , false , FieldValue.Protection.DERIVED , BOUNDS );

	/**
	 * Field ID for the "convex" field.
	 */
	public static final String CONVEX = "convex";

	/**
	 * Indicates that the path is convex; it will not fold inwards.  Every line
	 * segment is either parallel with an adjacent line segment or turned in
	 * the same direction.
	 */
	public final BooleanValue _convex =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , CONVEX );

	/**
	 * Field ID for the "clockwise" field.
	 */
	public static final String CLOCKWISE = "clockwise";

	/**
	 * Indicates that the path is clockwise; it will fold inwards in the same
	 * direction, but will not self-intersect.  Every line segment is either
	 * parallel with an adjacent line segment or turned clockwise.
	 */
	public final BooleanValue _clockwise =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , CLOCKWISE );

	/**
	 * Field ID for the "counterClockwise" field.
	 */
	public static final String COUNTER_CLOCKWISE = "counterClockwise";

	/**
	 * Indicates that the path is counter-clockwise; it will fold inwards in the
	 * same direction, but will not self-intersect.  Every line segment is
	 * either parallel with an adjacent line segment or turned
	 * counter-clockwise.
	 */
	public final BooleanValue _counterClockwise =
		new BooleanValue( this , false , FieldValue.Protection.DERIVED , COUNTER_CLOCKWISE );

	/**
	 * Field ID for the "shapeClass" field.
	 */
	public static final String SHAPE_CLASS = "shapeClass";

	/**
	 * Class of 2D shape this path describes.
	 */
	public final EnumValue<Contour.ShapeClass> _shapeClass = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, SHAPE_CLASS, Contour.ShapeClass.class );


	/*
	 * Derived field accessors
	 */

	public AugmentedList<Segment3D> getSegments()
	{
		// Segments are derived once and then cached in the field until it needs an update.
		if ( !_segments.needUpdate() )
			return _segments;

		deriveSegments();

		return _segments.updateDone();
	}

	/**
	 * Callback method to derive the "segments" field of this object.
	 */
	@SuppressWarnings( { "MethodMayBeStatic", "EmptyMethod" } )
	public void deriveSegments()
	{
	}

	public Vector3D getNormal()
	{
		if ( !_normal.needUpdate() )
			return _normal.get();

		return _normal.setDerived( deriveNormal() );
	}

	public Vector3D deriveNormal()
	{
		return POSITIVE_Z_AXIS;
	}

	public void setNormal( final Vector3D normal )
	{
		_normal.set( normal );
	}

	public Vector3D getStartPoint()
	{
		if ( !_startPoint.needUpdate() )
			return _startPoint.get();

		return _startPoint.setDerived( deriveStartPoint() );
	}

	public Vector3D deriveStartPoint()
	{
		Vector3D result = Vector3D.ZERO;

		final AugmentedList<Segment3D> segments = getSegments();
		if ( !segments.isEmpty() )
			result = segments.get( 0 ).getStartPoint();

		return result;
	}

	public Vector3D getEndPoint()
	{
		if ( !_endPoint.needUpdate() )
			return _endPoint.get();

		return _endPoint.setDerived( deriveEndPoint() );
	}

	public Vector3D deriveEndPoint()
	{
		Vector3D result = Vector3D.ZERO;

		final AugmentedList<Segment3D> segments = getSegments();
		final int numberOfSegments = segments.size();
		if ( numberOfSegments > 0 )
			result = segments.get( numberOfSegments - 1 ).getEndPoint();

		return result;
	}

	public boolean isEmpty()
	{
		if ( !_empty.needUpdate() )
			return _empty.get();

		return _empty.setDerived( deriveEmpty() );
	}

	public boolean deriveEmpty()
	{
		return getSegments().isEmpty();
	}

	public boolean isClosed()
	{
		if ( !_closed.needUpdate() )
			return _closed.get();

		return _closed.setDerived( deriveClosed() );
	}

	public boolean deriveClosed()
	{
		final AugmentedList<Segment3D> segments = getSegments();

		final int size = segments.size();
		return ( size > 0 ) && ( segments.get( size - 1 ) instanceof CloseSegment3D );
	}

	public boolean isPoint()
	{
		if ( !_point.needUpdate() )
			return _point.get();

		return _point.setDerived( derivePoint() );
	}

	public boolean derivePoint()
	{
		final AugmentedList<Segment3D> segments = getSegments();

		return ( segments.size() == 1 ) && ( segments.get( 0 ) instanceof StartSegment3D );
	}

	public boolean isLine()
	{
		if ( !_line.needUpdate() )
			return _line.get();

		return _line.setDerived( deriveLine() );
	}

	public boolean deriveLine()
	{
		final AugmentedList<Segment3D> segments = getSegments();

		return ( segments.size() == 2 )
			&& ( segments.get( 0 ) instanceof StartSegment3D )
			&& ( segments.get( 1 ) instanceof LineSegment3D );
	}

	public boolean isMultipath()
	{
		if ( !_multipath.needUpdate() )
			return _multipath.get();

		return _multipath.setDerived( deriveMultipath() );
	}

	public boolean deriveMultipath()
	{
		boolean result = false;

		final AugmentedList<Segment3D> segments = getSegments();
		// Index 0 is skipped, because the first start does not begin a second sub-path.
		for ( int i = 1; i < segments.size(); i++ )
		{
			if ( segments.get( i ) instanceof StartSegment3D )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public boolean isOrthogonalRectangle()
	{
		if ( !_orthogonalRectangle.needUpdate() )
			return _orthogonalRectangle.get();

		return _orthogonalRectangle.setDerived( deriveOrthogonalRectangle() );
	}

	/**
	 * Accepts 5 segments, or 6 ending in a close. The fourth side may be a close, or a line back
	 * to the start point. The four corners must share one Z and form an axis-aligned rectangle, in
	 * either winding, with non-zero width and height.
	 */
	public boolean deriveOrthogonalRectangle()
	{
		boolean result = false;

		final AugmentedList<Segment3D> segments = getSegments();

		if ( ( ( segments.size() == 5 ) || ( ( segments.size() == 6 ) && ( segments.get( 5 ) instanceof CloseSegment3D ) ) )
		 )
		{
			final Segment3D start = segments.get( 0 );
			final Segment3D side1 = segments.get( 1 );
			final Segment3D side2 = segments.get( 2 );
			final Segment3D side3 = segments.get( 3 );
			final Segment3D side4 = segments.get( 4 );

			if ( ( side1 instanceof LineSegment3D )
			     && ( side2 instanceof LineSegment3D )
			     && ( side3 instanceof LineSegment3D )
			     && ( ( side4 instanceof CloseSegment3D ) || ( ( side4 instanceof LineSegment3D ) && side4.getEndPoint().equals( start.getEndPoint() ) ) )
			 )
			{
				final Vector3D p1 = start .getEndPoint();
				final Vector3D p2 = side1.getEndPoint();
				final Vector3D p3 = side2.getEndPoint();
				final Vector3D p4 = side3.getEndPoint();

				if ( ( p1.z == p2.z ) && ( p2.z == p3.z ) && ( p3.z == p4.z ) )
				{
					if ( ( ( ( p1.x == p2.x ) && ( p1.y == p4.y ) &&
					         ( p3.x == p4.x ) && ( p3.y == p2.y ) ) ||
				         ( ( p1.x == p4.x ) && ( p1.y == p2.y ) &&
					         ( p3.x == p2.x ) && ( p3.y == p4.y ) )
					) && ( p1.x != p3.x ) && ( p1.y != p3.y ) )
					{
						result = true;
					}
				}
			}
		}

		return result;
	}

	public boolean isSimpleRectangle()
	{
		if ( !_simpleRectangle.needUpdate() )
			return _simpleRectangle.get();

		return _simpleRectangle.setDerived( deriveSimpleRectangle() );
	}

	/**
	 * Stricter than the orthogonal check: exactly 5 segments ending in a close, and the first side
	 * must run along X. So only one winding order starting horizontally passes, and degenerate
	 * zero-size rectangles are not rejected.
	 */
	public boolean deriveSimpleRectangle()
	{
		boolean result = false;

		final AugmentedList<Segment3D> segments = getSegments();

		if ( segments.size() == 5 )
		{
			final Segment3D segment0 = segments.get( 0 );
			final Segment3D segment1 = segments.get( 1 );
			final Segment3D segment2 = segments.get( 2 );
			final Segment3D segment3 = segments.get( 3 );
			final Segment3D segment4 = segments.get( 4 );

			if ( ( segment1 instanceof LineSegment3D ) && ( segment2 instanceof LineSegment3D ) && ( segment3 instanceof LineSegment3D ) && ( segment4 instanceof CloseSegment3D ) )
			{
				final Vector3D p1 = segment0.getEndPoint();
				final Vector3D p2 = segment1.getEndPoint();
				final Vector3D p3 = segment2.getEndPoint();
				final Vector3D p4 = segment3.getEndPoint();

				result = ( p1.z == p2.z ) && ( p2.z == p3.z ) && ( p3.z == p4.z ) &&
				         ( p1.y == p2.y ) &&
				         ( p2.x == p3.x ) &&
				         ( p3.y == p4.y ) &&
				         ( p4.x == p1.x );
			}
		}

		return result;
	}

	public double getTotalChordLength()
	{
		if ( !_totalChordLength.needUpdate() )
			return _totalChordLength.get();

		return _totalChordLength.setDerived( deriveTotalChordLength() );
	}

	public double deriveTotalChordLength()
	{
		double result = 0.0;

		for ( final Segment3D segment : getSegments() )
		{
			result += segment.getChordLength();
		}

		return result;
	}

	public double getLength()
	{
		if ( !_length.needUpdate() )
			return _length.get();

		return _length.setDerived( deriveLength() );
	}

	public double deriveLength()
	{
		double result = 0.0;

		for ( final Segment3D segment : getSegments() )
		{
			result += segment.getLength();
		}

		return result;
	}

	public Bounds3D getBounds()
	{
		if ( !_bounds.needUpdate() )
			return _bounds.get();

		return _bounds.setDerived( deriveBounds() );
	}

	/**
	 * An empty path gives zero bounds at the origin. Otherwise the result is the union of all
	 * segment bounds, seeded from the first segment.
	 */
	public Bounds3D deriveBounds()
	{
		Bounds3D b;

		double minX = 0.0;
		double minY = 0.0;
		double minZ = 0.0;
		double maxX = 0.0;
		double maxY = 0.0;
		double maxZ = 0.0;

		final AugmentedList<Segment3D> segments = getSegments();
		if ( !segments.isEmpty() )
		{
			Segment3D segment = segments.get( 0 );
			b = segment.getBounds();
			minX = b.v1.x;
			minY = b.v1.y;
			minZ = b.v1.z;
			maxX = b.v2.x;
			maxY = b.v2.y;
			maxZ = b.v2.z;

			for ( int i = segments.size() - 1; i > 0; i-- )
			{
				segment = segments.get( i );
				b = segment.getBounds();
				minX = Math.min( minX , b.v1.x );
				minY = Math.min( minY , b.v1.y );
				minZ = Math.min( minZ , b.v1.z );
				maxX = Math.max( maxX , b.v2.x );
				maxY = Math.max( maxY , b.v2.y );
				maxZ = Math.max( maxZ , b.v2.z );
			}
		}

		return new Bounds3D( new Vector3D( minX , minY , minZ ) , new Vector3D( maxX , maxY , maxZ ) );
	}

	public boolean isConvex()
	{
		if ( !_convex.needUpdate() )
			return _convex.get();

		return _convex.setDerived( deriveConvex() );
	}

	public boolean deriveConvex()
	{
		final Contour.ShapeClass shapeClass = getShapeClass();

		return ( shapeClass == Contour.ShapeClass.CCW_TRIANGLE ) || ( shapeClass == Contour.ShapeClass.CW_TRIANGLE ) ||
		       ( shapeClass == Contour.ShapeClass.CCW_QUAD ) || ( shapeClass == Contour.ShapeClass.CW_QUAD ) ||
		       ( shapeClass == Contour.ShapeClass.CCW_CONVEX ) || ( shapeClass == Contour.ShapeClass.CW_CONVEX );
	}

	public boolean isClockwise()
	{
		if ( !_clockwise.needUpdate() )
			return _clockwise.get();

		return _clockwise.setDerived( deriveClockwise() );
	}

	public boolean deriveClockwise()
	{
		final Contour.ShapeClass shapeClass = getShapeClass();

		return ( shapeClass == Contour.ShapeClass.CW_TRIANGLE ) ||
		       ( shapeClass == Contour.ShapeClass.CW_QUAD ) ||
		       ( shapeClass == Contour.ShapeClass.CW_CONVEX ) ||
		       ( shapeClass == Contour.ShapeClass.CW_CONCAVE );
	}

	public boolean isCounterClockwise()
	{
		if ( !_counterClockwise.needUpdate() )
			return _counterClockwise.get();

		return _counterClockwise.setDerived( deriveCounterClockwise() );
	}

	public boolean deriveCounterClockwise()
	{
		final Contour.ShapeClass shapeClass = getShapeClass();

		return ( shapeClass == Contour.ShapeClass.CCW_TRIANGLE ) ||
		       ( shapeClass == Contour.ShapeClass.CCW_QUAD ) ||
		       ( shapeClass == Contour.ShapeClass.CCW_CONVEX ) ||
		       ( shapeClass == Contour.ShapeClass.CCW_CONCAVE );
	}

	public Contour.ShapeClass getShapeClass()
	{
		if ( !_shapeClass.needUpdate() )
			return _shapeClass.get();

		return _shapeClass.setDerived( deriveShapeClass() );
	}

	/**
	 * Walks all vertices, including curve control points, and sums the signed turn angles to
	 * classify the shape. Points equal to the current one are skipped, so zero-length steps never
	 * reach getAngle.
	 */
	public Contour.ShapeClass deriveShapeClass()
	{
		Contour.ShapeClass result = Contour.ShapeClass.VOID;

		int numberOfSegments = 0;
		boolean curved = false;
		boolean positiveAngles = false;
		boolean negativeAngles = false;
		boolean multipleSubPaths = false;

		Vector3D start = Vector3D.ZERO;
		Vector3D previous = Vector3D.ZERO;
		Vector3D current = Vector3D.ZERO;
		boolean needFirst = true;
		Vector3D first = Vector3D.ZERO;
		double totalAngle = 0.0;
		final AugmentedList<Vector3D> points = new AugmentedArrayList<>();
		for ( final Segment3D segment : getSegments() )
		{
			if ( segment instanceof StartSegment3D )
			{
				// A start after any counted segment means a second sub-path, and the result
				// becomes COMPLEX.
				multipleSubPaths = numberOfSegments > 0;

				start = segment.getEndPoint();
				previous = start;
				current = start;
				needFirst = true;
			}
			else if ( segment instanceof CloseSegment3D )
			{
				// On close, the turn at the start vertex, from the last point back toward the
				// first drawn point, is counted as well. Without it a closed polygon would miss
				// one corner's angle.
				final double firstAngle = getAngle( start.equals( current ) ? previous : current , start , first );
				totalAngle += firstAngle;
				positiveAngles = positiveAngles || ( firstAngle > 0.0 );
				negativeAngles = negativeAngles || ( firstAngle < 0.0 );

				// If the path already ends at its start point, the close segment adds no edge. The
				// turn into the start is then counted only once.
				if ( !start.equals( current ) )
				{
					final double lastAngle = getAngle( previous , current , start );
					totalAngle += lastAngle;
					positiveAngles = positiveAngles || ( lastAngle > 0.0 );
					negativeAngles = negativeAngles || ( lastAngle < 0.0 );

					previous = current;
					current = start;
					numberOfSegments++;
				}
			}
			else
			{
				points.clear();

				if ( segment instanceof LineSegment3D )
				{
					points.add( segment.getEndPoint() );
				}
				else if ( segment instanceof QuadSegment3D )
				{
					// Control points are treated as polygon vertices, so a curve's convexity is
					// judged from its control polygon.
					points.add( ( (QuadSegment3D)segment ).getControlPoint() );
					points.add( segment.getEndPoint() );
					curved = true;
				}
				else if ( segment instanceof CubicSegment3D )
				{
					points.add( ( (CubicSegment3D)segment ).getControlPoint1() );
					points.add( ( (CubicSegment3D)segment ).getControlPoint2() );
					points.add( segment.getEndPoint() );
					curved = true;
				}
				else if ( segment instanceof ArcSegment3D )
				{
					points.add( segment.getEndPoint() );
					curved = true;
				}
				else
				{
					throw new IllegalArgumentException( "Unsupported segment: " + segment );
				}

				for ( final Vector3D point : points )
				{
					if ( !point.equals( current ) )
					{
						final double angle = needFirst ? 0.0 : getAngle( previous , current , point );
						totalAngle += angle;
						positiveAngles = positiveAngles || ( angle > 0.0 );
						negativeAngles = negativeAngles || ( angle < 0.0 );

						if ( needFirst )
						{
							first = point;
							needFirst = false;
						}

						previous = current;
						current = point;
						numberOfSegments++;
					}
				}
			}
		}

		// The order matters: void, then complex, then single segment, then open, then concave.
		// Triangle and quad apply only to closed, uncurved, single-turn-direction paths. For
		// example, a closed square has 4 segments and all turns have the same sign, giving CW_QUAD
		// or CCW_QUAD.
		if ( numberOfSegments == 0 )
		{
			result = Contour.ShapeClass.VOID;
		}
		else if ( multipleSubPaths )
		{
			result = Contour.ShapeClass.COMPLEX;
		}
		else if ( numberOfSegments == 1 )
		{
			result = Contour.ShapeClass.LINE_SEGMENT;
		}
		else
		{
			final boolean closed = current.equals( start );
			if ( !closed )
			{
				result = Contour.ShapeClass.OPEN_PATH;
			}
			else if ( positiveAngles && negativeAngles )
			{
				// With mixed turn signs, the sign of the total turn decides the winding. A closed
				// simple loop sums to about plus or minus 2 pi.
				result = ( totalAngle < 0.0 ) ? Contour.ShapeClass.CW_CONCAVE : Contour.ShapeClass.CCW_CONCAVE;
			}
			else if ( !curved && ( numberOfSegments == 3 ) )
			{
				result = negativeAngles ? Contour.ShapeClass.CW_TRIANGLE : Contour.ShapeClass.CCW_TRIANGLE;
			}
			else if ( !curved && ( numberOfSegments == 4 ) )
			{
				result = negativeAngles ? Contour.ShapeClass.CW_QUAD : Contour.ShapeClass.CCW_QUAD;
			}
			else
			{
				result = negativeAngles ? Contour.ShapeClass.CW_CONVEX : Contour.ShapeClass.CCW_CONVEX;
			}
		}

		return result;
	}


	/*
	 * Methods
	 */

	/**
	 * Perform initialization.  This method should be called by the constructor.
	 *
	 * @param parent Parent of this object; {@code null} if untracked.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Clones a new instance.
	 *
	 * @param parent Parent of this object; {@code null} if untracked.
	 * @param path   Path to clone.
	 */
	protected void init( final RomObject parent, final Path3D path )
	{
		super.init( parent );

		copyFrom( path );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case SEGMENTS:
				return getSegments();
			case NORMAL:
				return getNormal();
			case START_POINT:
				return getStartPoint();
			case END_POINT:
				return getEndPoint();
			case EMPTY:
				return isEmpty();
			case CLOSED:
				return isClosed();
			case POINT:
				return isPoint();
			case LINE:
				return isLine();
			case MULTIPATH:
				return isMultipath();
			case ORTHOGONAL_RECTANGLE:
				return isOrthogonalRectangle();
			case SIMPLE_RECTANGLE:
				return isSimpleRectangle();
			case TOTAL_CHORD_LENGTH:
				return getTotalChordLength();
			case LENGTH:
				return getLength();
			case BOUNDS:
				return getBounds();
			case CONVEX:
				return isConvex();
			case CLOCKWISE:
				return isClockwise();
			case COUNTER_CLOCKWISE:
				return isCounterClockwise();
			case SHAPE_CLASS:
				return getShapeClass();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getSegments() );
	}

	/**
	 * Compare geometry of this path to another path.
	 *
	 * @param path Path to compare with.
	 *
	 * @return {@code true} if both paths have the same geometry.
	 */
	public boolean sameGeometryAs( final Path3D path )
	{
		boolean result = ( path != null );

		if ( result && ( path != this ) )
		{
			final AugmentedList<Segment3D> segments1 = getSegments();
			final AugmentedList<Segment3D> segments2 = path.getSegments();

			final int segmentCount = segments1.size();
			result = ( segmentCount == segments2.size() );

			for ( int i = 0; result && ( i < segmentCount ); i++ )
			{
				final Segment3D segment1 = segments1.get( i );
				final Segment3D segment2 = segments2.get( i );

				result = false;
				if ( segment1 instanceof StartSegment3D )
				{
					if ( segment2 instanceof StartSegment3D )
					{
						final StartSegment3D start1 = (StartSegment3D)segment1;
						final StartSegment3D start2 = (StartSegment3D)segment2;

						result = start1.getEndPoint().equals( start2.getEndPoint() );
					}
				}
				else if ( segment1 instanceof LineSegment3D )
				{
					if ( segment2 instanceof LineSegment3D )
					{
						final LineSegment3D line1 = (LineSegment3D)segment1;
						final LineSegment3D line2 = (LineSegment3D)segment2;

						result = line1.getEndPoint().equals( line2.getEndPoint() );
					}
				}
				else if ( segment1 instanceof ArcSegment3D )
				{
					if ( segment2 instanceof ArcSegment3D )
					{
						final ArcSegment3D arc1 = (ArcSegment3D)segment1;
						final ArcSegment3D arc2 = (ArcSegment3D)segment2;

						result = ( arc1.getAngle() == arc2.getAngle() ) && arc1.getEndPoint().equals( arc2.getEndPoint() );
					}
				}
				else if ( segment1 instanceof CloseSegment3D )
				{
					result = segment2 instanceof CloseSegment3D;
				}
				else if ( segment1 instanceof QuadSegment3D )
				{
					if ( segment2 instanceof QuadSegment3D )
					{
						final QuadSegment3D quad1 = (QuadSegment3D)segment1;
						final QuadSegment3D quad2 = (QuadSegment3D)segment2;

						result = quad1.getEndPoint().equals( quad2.getEndPoint() ) &&
						         quad1.getControlPoint().equals( quad2.getControlPoint() );
					}
				}
				else if ( segment1 instanceof CubicSegment3D )
				{
					if ( segment2 instanceof CubicSegment3D )
					{
						final CubicSegment3D cubic1 = (CubicSegment3D)segment1;
						final CubicSegment3D cubic2 = (CubicSegment3D)segment2;

						result = cubic1.getEndPoint().equals( cubic2.getEndPoint() ) &&
						         cubic1.getControlPoint1().equals( cubic2.getControlPoint1() ) &&
						         cubic1.getControlPoint2().equals( cubic2.getControlPoint2() );
					}
				}
			}
		}

		return result;
	}

	/**
	 * Replaces this path's segments and normal with those of source. The list is cleared first, so
	 * appendPath treats source's first start as a fresh start.
	 */
	public void copyFrom( final Path3D source )
	{
		_normal.set( source.getNormal() );

		final AugmentedList<Segment3D> segments = getSegments();
		segments.clear();

		appendPath( source );
	}

	public Path3D createSibling()
	{
		return new Path3D( _model , getParent() );
	}

	public Path3D createConstantClone()
	{
		return new Path3D( _model , getParent() , this );
	}

	public Path3D getTransformedClone( final Matrix3D transform )
	{
		final Path3D result = createConstantClone();

		// Only the normal's direction is rotated, not translated. The segments of the clone are
		// transformed in place.
		if ( !transform.equals( Matrix3D.IDENTITY ) )
		{
			result._normal.set( transform.rotate( result.getNormal() ) );

			for ( final Segment3D segment : result.getSegments() )
			{
				segment.transform( transform );
			}
		}

		return result;
	}

	/**
	 * Builds a new path that traces this one backwards, starting at the old end point. Each
	 * segment is reversed to end at its old start point.
	 */
	public Path3D createReversedClone()
	{
		final AugmentedList<Segment3D> originalSegments = getSegments();
		final Path3D result = createSibling();
		final AugmentedList<Segment3D> segments = result.getSegments();

		final Vector3D normal = getNormal();
		if ( !normal.equals( result.getNormal() ) )
		{
			result._normal.set( normal );
		}

		if ( !originalSegments.isEmpty() )
		{
			final Segment3D lastOriginalSegment = originalSegments.get( originalSegments.size() - 1 );
			final Vector3D originalPathEndPoint = lastOriginalSegment.getEndPoint();
			result.addStartSegment( originalPathEndPoint );

			for ( int i = originalSegments.size() - 1; i >= 0; i-- )
			{
				final Segment3D original = originalSegments.get( i );
				final Vector3D endPoint = original.getStartPoint();

				// A close segment that has length becomes a line back to the old last point. A
				// zero-length close is dropped.
				if ( original instanceof CloseSegment3D )
				{
					final Vector3D startPoint = original.getEndPoint();
					if ( !startPoint.equals( endPoint ) )
					{
						// NOTE: the close segment becomes a line after reversing
						segments.add( original.createReverseClone( result, endPoint ) );
					}
				}
				else if ( original instanceof LineSegment3D )
				{
					// For a closed path, the first line leading back to the start is skipped when
					// it ends where the original path ended. The close segment added afterwards
					// covers that edge instead.
					if ( ( i != 1 ) || !isClosed() || !endPoint.equals( originalPathEndPoint ) )
					{
						segments.add( original.createReverseClone( result, endPoint ) );
					}
				}
				else if ( ( original instanceof ArcSegment3D ) || ( original instanceof CubicSegment3D ) || ( original instanceof QuadSegment3D ) )
				{
					segments.add( original.createReverseClone( result, endPoint ) );
				}
			}

			// isClosed only looks at the last segment. So closing is kept for the last sub-path
			// only.
			if ( isClosed() )
			{
				result.addCloseSegment();
			}
		}

		return result;
	}

	/**
	 * Removes all {@link Segment3D} instances from the path.
	 */
	public void removeAllSegments()
	{
		getSegments().clear();
	}

	/**
	 * Enforces order rules: the first segment must be a start, and two starts may not follow each
	 * other. Nothing may follow a close, and a close may not directly follow a start.
	 */
	public void addSegment( final Segment3D segment )
	{
		final AugmentedList<Segment3D> segments = getSegments();

		if ( segment instanceof StartSegment3D )
		{
			if ( !segments.isEmpty() && ( segments.getLast() instanceof StartSegment3D ) )
				throw new IllegalArgumentException( "duplicate start" );
		}
		else
		{
			if ( segments.isEmpty() )
				throw new IllegalArgumentException( "no start" );

			final Segment3D last = segments.getLast();
			if ( last instanceof CloseSegment3D )
				throw new IllegalArgumentException( "closed" );

			if ( ( segment instanceof CloseSegment3D ) && ( last instanceof StartSegment3D ) )
				throw new IllegalArgumentException( "only start" );
		}

		segments.add( segment );
	}

	public StartSegment3D addStartSegment( final Vector3D startPoint )
	{
		final StartSegment3D result = new StartSegment3D( _model , this , startPoint );
		addSegment( result );
		return result;
	}

	public LineSegment3D addLineSegment( final Vector3D endPoint )
	{
		final LineSegment3D result = new LineSegment3D( _model , this , endPoint );
		addSegment( result );
		return result;
	}

	/**
	 * Adds an edge p1 to p2 and merges it with existing open sub-paths whose start or end matches
	 * p1 or p2 within the almostEquals tolerance. If p2 is null or equals p1, only a lone start
	 * point is added, and only when no segment already ends there.
	 */
	public void addSegment( final Vector3D p1, final Vector3D p2, final Segment3D template )
	{
		final AugmentedList<Segment3D> segments = getSegments();

		if ( ( p2 == null ) || ( p1.almostEquals( p2 ) ) )
		{
			boolean found = false;
			for ( final Segment3D segment : segments )
			{
				if ( segment.getEndPoint().almostEquals( p1 ) )
				{
					found = true;
					break;
				}
			}

			if ( !found )
				addStartSegment( p1 );

			return;
		}

		int index = 0;
		final int size = segments.size();

		int subStart = -1;
		int subEnd   = -1;

		int p1SubStart = -1;
		int p1SubEnd   = -1;
		boolean p1MatchStart = false;
		boolean p1MatchEnd   = false;

		int p2SubStart = -1;
		int p2SubEnd   = -1;
		boolean p2MatchStart = false;
		boolean p2MatchEnd   = false;

		// Scans the list to find each open sub-path as a range subStart..subEnd of indices, where
		// subStart is its start segment. Sub-paths ended by a close segment are reset and never
		// matched, so closed loops are not extended.
		while ( index < size )
		{
			final Segment3D segment = segments.get( index++ );
			if ( segment instanceof StartSegment3D )
			{
				if ( subStart < 0 )
				{
					subStart = index - 1;
					if ( index == size )
						subEnd = index - 1;
				}
				else
				{
					// A second start marks the end of the current sub-path. index is stepped back
					// so this start is read again on the next pass as the beginning of the next
					// sub-path.
					index--;
					subEnd = index - 1;
				}
			}
			else if ( segment instanceof CloseSegment3D )
			{
				subStart = -1;
				subEnd   = -1;
			}
			else if ( ( subStart >= 0 ) && ( index == size ) )
			{
				subEnd = size - 1;
			}

			if ( subEnd >= 0 )
			{
				final Vector3D start = segments.get( subStart ).getEndPoint();
				final Vector3D end   = segments.get( subEnd   ).getEndPoint();

				if ( p1.almostEquals( start ) )
				{
					p1SubStart = subStart;
					p1SubEnd   = subEnd;
					p1MatchStart = true;
					// A sub-path of just one start segment counts as matching at both its start
					// and its end.
					p1MatchEnd = subStart == subEnd;
				}
				else if ( p1.almostEquals( end ) )
				{
					p1SubStart = subStart;
					p1SubEnd   = subEnd;
					p1MatchStart = false;
					p1MatchEnd = true;
				}

				if ( p2.almostEquals( start ) )
				{
					p2SubStart = subStart;
					p2SubEnd   = subEnd;
					p2MatchStart = true;
					p2MatchEnd = subStart == subEnd;
				}
				else if ( p2.almostEquals( end ) )
				{
					p2SubStart = subStart;
					p2SubEnd   = subEnd;
					p2MatchStart = false;
					p2MatchEnd = true;
				}

				subStart = -1;
				subEnd   = -1;
			}
		}

		if ( p1MatchStart )
		{
			if ( p1MatchEnd )
			{
				// p1 is a single point path
				if ( p2MatchStart )
				{
					// p2 is starting a path: merge paths
					if ( p2MatchEnd )
					{
						// path 2 consists of single point
						segments.add( p1SubEnd + 1, internalCreateSegmentFromTemplate( template, p2, false ) );
						if ( p1SubStart != p2SubStart )
							segments.remove( p2SubStart + ( p1SubStart < p2SubStart ? 1 : 0 ) );
					}
					else
					{
						((StartSegment3D)segments.get(p2SubStart))._endPoint.set(p1);
						segments.add( p2SubStart + 1, internalCreateSegmentFromTemplate( template, p2, false ) );
						segments.remove( p1SubStart + ( p2SubStart < p1SubStart ? 1 : 0 ) );
					}
				}
				else if ( p2MatchEnd )
				{
					// p2 terminates a path: connect end of p2 path to p1 and drop the p1 path
					segments.add( p2SubEnd + 1, internalCreateSegmentFromTemplate( template, p1, true ) );
					segments.remove( p1SubStart + ( p2SubStart < p1SubStart ? 1 : 0 ) );
				}
				else
				{
					// p2 is any other point: connect p1 to p2
					segments.add( p1SubEnd + 1, internalCreateSegmentFromTemplate( template, p2, false ) );
				}
			}
			else
			{
				// p1 starts a path
				if ( p2MatchStart )
				{
					// p2 is start (single point path) or in any other path segment
					if ( p2MatchEnd )
					{
						// p2 is start (single point path) in any path segment: make p1 end and restart at p2
						((StartSegment3D)segments.get( p1SubStart ))._endPoint.set( p2 );
						segments.add( p1SubStart + 1, internalCreateSegmentFromTemplate( template, p1, true ) );
						segments.remove( p2SubStart + ( p1SubStart < p2SubStart ? 1 : 0 ) );
					}
					else
					{
						// p2 is path start: move path (in reverse) to p1 to start connecting at p1
						segments.set( p2SubStart, internalCreateSegmentFromTemplate( template, p2, false ) );
						// The p2 start is turned into the connecting segment, and the p1 sub-path
						// is then moved in reverse in front of it. p1's old end becomes the new
						// start, and the path runs through p1 to p2 onward.
						internalReverseMoveSubPath( p2SubStart, false, p1SubStart, p1SubEnd );
					}
				}
				else if ( p2MatchEnd )
				{
					// p2 terminates a path: append p1 path to p2 path
					internalJoinSubPaths( p2SubStart, p2SubEnd, p1SubStart, p1SubEnd );
				}
				else
				{
					// p2 is any other point: restart p1 path at p2 with a connection to p1
					((StartSegment3D)segments.get( p1SubStart ))._endPoint.set( p2 );
					segments.add( p1SubStart + 1, internalCreateSegmentFromTemplate( template, p1, true ) );
				}
			}
		}
		else
		{
			// p1 is any other point
			if ( p1MatchEnd )
			{
				// p1 terminates any path
				if ( p2MatchStart )
				{
					// p2 starts a path: append p2 path to p1 path
					if ( p2MatchEnd )
					{
						// p2 is a single point path: add as new segment to p1 path
						segments.add( p1SubEnd + 1, internalCreateSegmentFromTemplate( template, p2, false ) );
						segments.remove( p2SubStart + ( p1SubStart < p2SubStart ? 1 : 0 ) );
					}
					else
					{
						// p2 is normal path
						internalJoinSubPaths( p1SubStart, p1SubEnd, p2SubStart, p2SubEnd );
					}
				}
				else if ( p2MatchEnd )
				{
					// p2 terminates any path: move p2 path (in reverse) into p1 path (connect p2 to p1)
					internalReverseMoveSubPath( p1SubEnd + 1, true, p2SubStart, p2SubEnd );
				}
				else
				{
					// p2 is any other point: extend p1 path with line to p2
					segments.add( p1SubEnd + 1, internalCreateSegmentFromTemplate( template, p2, false ) );
				}
			}
			else
			{
				// p1 is any other point
				if ( p2MatchStart )
				{
					// p2 starts any path: make p1 start of p2 path
					((StartSegment3D)segments.get( p2SubStart ))._endPoint.set( p1 );
					segments.add( p2SubStart + 1, internalCreateSegmentFromTemplate( template, p2, false ) );
				}
				else if ( p2MatchEnd )
				{
					// p2 terminates any path: extend p2 path with connection to p1
					segments.add( p2SubEnd + 1, internalCreateSegmentFromTemplate( template, p1, true ) );
				}
				else
				{
					// p2 is any other point: add new path from p1 to p2
					segments.add( new StartSegment3D( _model, this, p1 ) );
					segments.add( internalCreateSegmentFromTemplate( template, p2, false ) );
				}
			}
		}
	}

	/**
	 * With no template, or with a line or close template, the result is a plain line. Otherwise
	 * the template's curve kind is kept. When reverse is true, the curve is cloned reversed so it
	 * runs toward endPoint.
	 */
	public Segment3D internalCreateSegmentFromTemplate( final Segment3D template, final Vector3D endPoint, final boolean reverse )
	{
		Segment3D result = null;

		if ( ( template == null ) || ( template instanceof CloseSegment3D ) || ( template instanceof LineSegment3D ) )
		{
			result = new LineSegment3D( _model, this, endPoint );
		}
		else
		{
			if ( reverse )
			{
				result = template.createReverseClone( this, endPoint );
			}
			else
			{
				result = template.createClone( this );
				result._endPoint.set( endPoint );
			}
		}

		return result;
	}

	/**
	 * Appends the second sub-path to the end of the first, turning its start segment into a line.
	 * If both ranges are the same sub-path, the edge joins its own end to its start, so a close
	 * segment is added.
	 */
	public void internalJoinSubPaths( final int p1SubStart, final int p1SubEnd, final int p2SubStart, final int p2SubEnd )
	{
		final AugmentedList<Segment3D> segments = getSegments();

		if ( p2SubStart == p1SubStart )
		{
			segments.add( p1SubEnd + 1, new CloseSegment3D( _model, this ) );
		}
		else
		{
			// When the second range lies before the first, each removal shifts the first range
			// down by one. So both the source index and the insert index stay fixed, and the
			// insert lands at p1SubEnd.
			final boolean adjust = p2SubStart < p1SubStart;
			for ( int i = p2SubStart; i <= p2SubEnd; i++ )
			{
				final Segment3D segment = segments.remove( adjust ? p2SubStart : i );
				segments.add( adjust ? p1SubEnd : p1SubEnd + 1 + i - p2SubStart, i == p2SubStart ? new LineSegment3D( _model, this, segment.getEndPoint() ) : segment );
			}
		}
	}

	/**
	 * Moves the sub-path srcStart..srcEnd to destIndex in reverse order. A new start (or a line,
	 * if lineToStart) to the old sub-path end is inserted first, and each moved segment gets the
	 * previous segment's end point as its new end point. The index arithmetic assumes destIndex is
	 * not inside the source range.
	 */
	public void internalReverseMoveSubPath( final int destIndex, final boolean lineToStart, final int srcStart, final int srcEnd )
	{
		final AugmentedList<Segment3D> segments = getSegments();

		final Segment3D originalEndSegment = segments.get( srcEnd );
		final Vector3D originalEndPoint = originalEndSegment.getEndPoint();

		// add start at end of original src sub-path
		if ( lineToStart )
			segments.add( destIndex, new LineSegment3D( _model, this, originalEndPoint ) );
		else
			segments.add( destIndex, new StartSegment3D( _model, this, originalEndPoint ) );

		// move all segments starting at end of the source
		final boolean toFront = destIndex < srcStart;
		final int last = srcEnd - srcStart;
		for ( int i = 0; i <= last; i++ )
		{
			final int removeFrom = toFront ? srcEnd + 1 : srcEnd - i;
			final Segment3D segment = segments.remove( removeFrom );

			// on the last segment, we didn't reverse anything
			if ( i == last )
				break;

			// get original start point of segment reversed here before altering its parameters
			final Vector3D oldStartPoint = segments.get( removeFrom - 1 ).getEndPoint();

			// reverse the segment direction
			if ( segment instanceof ArcSegment3D )
			{
				final ArcSegment3D arc = (ArcSegment3D)segment;
				// Reversing an arc flips the sign of its sweep angle, so the same curve is traced
				// in the other direction.
				arc._angle   .set( -arc.getAngle() );
				arc._endPoint.set( oldStartPoint );
			}
			else if ( segment instanceof CubicSegment3D )
			{
				final CubicSegment3D cubic = (CubicSegment3D)segment;
				final Vector3D oldcp1 = cubic.getControlPoint1();
				// swap control points
				cubic._controlPoint1.set( cubic.getControlPoint2() );
				cubic._controlPoint2.set( oldcp1 );
				cubic._endPoint     .set( oldStartPoint );
			}
			else if ( segment instanceof LineSegment3D )
			{
				final LineSegment3D line = (LineSegment3D)segment;
				line._endPoint.set( oldStartPoint );
			}
			else if ( segment instanceof QuadSegment3D )
			{
				final QuadSegment3D quad = (QuadSegment3D)segment;
				quad._endPoint.set( oldStartPoint );
			}
			else
			{
				throw new IllegalStateException( "can not reverse segment: " + segment );
			}

			// store and process next one
			segments.add( toFront ? destIndex + 1 + i : destIndex, segment );
		}
	}

	public ArcSegment3D addArcSegment( final Vector3D endPoint, final double angle )
	{
		final ArcSegment3D result = new ArcSegment3D( _model , this , endPoint , angle );
		addSegment( result );
		return result;
	}

	public CubicSegment3D addCubicSegment( final Vector3D controlPoint1 , final Vector3D controlPoint2 , final Vector3D endPoint )
	{
		final CubicSegment3D result = new CubicSegment3D( _model , this , controlPoint1 , controlPoint2 , endPoint );
		addSegment( result );
		return result;
	}

	public QuadSegment3D addQuadSegment( final Vector3D controlPoint , final Vector3D endPoint )
	{
		final QuadSegment3D result = new QuadSegment3D( _model , this , controlPoint , endPoint );
		addSegment( result );
		return result;
	}

	public CloseSegment3D addCloseSegment()
	{
		final CloseSegment3D result = new CloseSegment3D( _model , this );
		addSegment( result );
		return result;
	}

	/**
	 * Append another path as a new start within this path.  This is equivalent
	 * to using {@link #appendPath(Path3D, boolean)} and specifying {@code true}
	 * as the value for {@code lineToStart}.
	 *
	 * @param path Path to append to this path.
	 */
	public void appendPath( final Path3D path )
	{
		appendPath( path, true );
	}

	/**
	 * Append another path as a new start within this path.
	 *
	 * @param path        Path to append to this path.
	 * @param lineToStart If {@code true}, a line to the original starting point will be added;
	 *                    if {@code false}, a new start is added instead.
	 */
	public void appendPath( final Path3D path, final boolean lineToStart )
	{
		// Starts from the appended path become new starts. The exception is its first start when
		// this path is non-empty: it is dropped if it equals this path's end, and otherwise it
		// becomes a line (or a start) to it. Other segments are cloned with this path as parent
		// and added without the addSegment checks.
		final AugmentedList<Segment3D> segments = getSegments();
		for ( final Segment3D segment : path.getSegments() )
		{
			if ( segment instanceof StartSegment3D )
			{
				// The identity comparison with getFirst tells apart the leading start from later
				// starts in the appended path.
				if ( segments.isEmpty() || ( segment != path.getSegments().getFirst() ) )
				{
					addStartSegment( segment.getEndPoint() );
				}
				else if ( !segment.getEndPoint().equals( segments.getLast().getEndPoint() ) )
				{
					if ( lineToStart )
						addLineSegment( segment.getEndPoint() );
					else
						addStartSegment( segment.getEndPoint() );
				}
			}
			else
			{
				segments.add( segment.createClone( this ) );
			}
		}
	}

	/**
	 * Overwrites or extends segments from segmentIndex with the segments of path, moved by offset,
	 * and returns the next index to write. updateSegment may return the same index when a point
	 * repeats, so zero-length steps are folded away.
	 */
	public int appendPath( final int segmentIndex, final Path3D path, final Vector3D offset )
	{
		int result = segmentIndex;
		final AugmentedList<Segment3D> segments = path.getSegments();

		for ( int i = 0; i < segments.size(); i++ )
		{
			final Segment3D segment = segments.get( i );
			if ( ( segment instanceof StartSegment3D ) || ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
			{
				// A close segment is written as a line to its end point, so the copy is not marked
				// closed.
				result = updateSegment( result, segment.getEndPoint().plus( offset ) );
			}
			else if ( segment instanceof ArcSegment3D )
			{
				final ArcSegment3D arc = (ArcSegment3D)segment;
				result = updateSegment( result, arc.getEndPoint().plus( offset ), arc.getAngle() );
			}
			else if ( segment instanceof CubicSegment3D )
			{
				final CubicSegment3D cubic = (CubicSegment3D)segment;
				result = updateSegment( result , cubic.getControlPoint1().plus( offset ) , cubic.getControlPoint2().plus( offset ) , cubic.getEndPoint().plus( offset ) );
			}
			else if ( segment instanceof QuadSegment3D )
			{
				final QuadSegment3D quad = (QuadSegment3D)segment;
				result = updateSegment( result , quad.getControlPoint().plus( offset ) , quad.getEndPoint().plus( offset ) );
			}
			else
			{
				throw new IllegalStateException( "Unsupported: " + segment);
			}
		}

		return result;
	}

	/**
	 * Like appendPath with an index, but traces the path from its last end point back to its first
	 * start. Curve control points are swapped to match the reversed direction. Arc angles are
	 * negated.
	 */
	public int appendReversePath( final int segmentIndex, final Path3D path, final Vector3D offset )
	{
		int result = segmentIndex;
		final AugmentedList<Segment3D> segments = path.getSegments();

		if ( !segments.isEmpty() )
		{
			result = updateSegment( result, segments.getLast().getEndPoint().plus( offset ) );
			// The loop stops before index 0, because the start segment's point is reached as the
			// start point of segment 1.
			for ( int i = segments.size(); --i >= 1; )
			{
				final Segment3D segment = segments.get( i );
				if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) ) // close is reversed as line
				{
					result = updateSegment( result, segment.getStartPoint().plus( offset ) );
				}
				else if ( segment instanceof ArcSegment3D )
				{
					final ArcSegment3D arc = (ArcSegment3D)segment;
					result = updateSegment( result, arc.getStartPoint().plus( offset ), -arc.getAngle() );
				}
				else if ( segment instanceof CubicSegment3D )
				{
					final CubicSegment3D cubic = (CubicSegment3D)segment;
					result = updateSegment( result , cubic.getControlPoint2().plus( offset ) , cubic.getControlPoint1().plus( offset ) , cubic.getStartPoint().plus( offset ) );
				}
				else if ( segment instanceof QuadSegment3D )
				{
					final QuadSegment3D quad = (QuadSegment3D)segment;
					result = updateSegment( result , quad.getControlPoint().plus( offset ) , quad.getStartPoint().plus( offset ) );
				}
				else
				{
					throw new IllegalStateException( "Unsupported: " + segment);
				}
			}
		}

		return result;
	}

	/**
	 * Add a rectangle to the current path.
	 *
	 * @param x1 X coordinate of first corner.
	 * @param y1 Y coordinate of first corner.
	 * @param x2 X coordinate of opposite corner.
	 * @param y2 Y coordinate of opposite corner.
	 * @param z  Z coordinate.
	 */
	public void addRectangle( final double x1, final double y1, final double x2, final double y2, final double z )
	{
		// A zero-width or zero-height rectangle becomes a single open line with no close. If both
		// sizes are zero, nothing is added.
		final boolean x = ( x1 != x2 );
		final boolean y = ( y1 != y2 );
		if ( x || y )
		{
			addStartSegment( new Vector3D( x1 , y1, z  ) );

			if ( x )
				addLineSegment( new Vector3D( x2 , y1, z ) );

			if ( x && y )
				addLineSegment( new Vector3D( x2 , y2, z ) );

			if ( y )
				addLineSegment( new Vector3D( x1 , y2, z ) );

			if ( x && y )
				addCloseSegment();
		}
	}

	/**
	 * Make ellipse.
	 *
	 * @param centerX X coordinate of the center.
	 * @param centerY Y coordinate of the center.
	 * @param radiusX X radius.
	 * @param radiusY Y radius.
	 */
	public void makeEllipse( final double centerX, final double centerY, final double radiusX, final double radiusY )
	{
		// control point distance factor for approximating a quarter ellipse with a cubic curve
		final double f = 0.5522847498307933;
		// The ellipse is written at Z = 0 as a start, four cubic quarter curves and a close. Each
		// quarter has its control points at f times the radius from the axis points.
		updateSegment(    0, new Vector3D( centerX + radiusX       , centerY               , 0 ) );
		updateSegment( 1, new Vector3D( centerX + radiusX       , centerY + ( radiusY * f ), 0 ), new Vector3D( centerX + ( radiusX * f ), centerY + radiusY         , 0 ), new Vector3D( centerX           , centerY + radiusY         , 0 ) );
		updateSegment( 2, new Vector3D( centerX - ( radiusX * f ), centerY + radiusY         , 0 ), new Vector3D( centerX - radiusX       , centerY + ( radiusY * f ), 0 ), new Vector3D( centerX - radiusX       , centerY               , 0 ) );
		updateSegment( 3, new Vector3D( centerX - radiusX       , centerY - ( radiusY * f ), 0 ), new Vector3D( centerX - ( radiusX * f ), centerY - radiusY         , 0 ), new Vector3D( centerX           , centerY - radiusY         , 0 ) );
		updateSegment( 4, new Vector3D( centerX + ( radiusX * f ), centerY - radiusY         , 0 ), new Vector3D( centerX + radiusX       , centerY - ( radiusY * f ), 0 ), new Vector3D( centerX + radiusX       , centerY               , 0 ) );
		updateCloseSegment(5);
	}

	/**
	 * Index 0 always holds the start point. For a later index, a point almost equal to the
	 * previous end adds nothing and returns the same index. An existing segment of another kind is
	 * replaced by a line.
	 */
	public int updateSegment( final int segmentIndex, final Vector3D endPoint )
	{
		int result = segmentIndex + 1;
		final AugmentedList<Segment3D> segments = getSegments();
		if ( segmentIndex == 0 )
		{
			if ( segmentIndex < segments.size() )
				updateSegment( segments.get( segmentIndex ), endPoint );
			else
				addStartSegment( endPoint );
		}
		else
		{
			if ( endPoint.almostEquals( segments.get( segmentIndex - 1 ).getEndPoint() ) )
			{
				result = segmentIndex;
			}
			else
			{
				if ( segmentIndex < segments.size() )
				{
					final Segment3D segment = segments.get( segmentIndex );
					if ( segment instanceof LineSegment3D )
						updateSegment( segments.get( segmentIndex ), endPoint );
					else
						segments.set( segmentIndex, new LineSegment3D( _model, this, endPoint ) );
				}
				else
				{
					addLineSegment( endPoint );
				}
			}
		}

		return result;
	}

	public int updateSegment( final int segmentIndex, final Vector3D endPoint, final double angle )
	{
		int result = segmentIndex + 1;
		if ( segmentIndex == 0 )
		{
			throw new IllegalStateException( "can't have arc without start" );
		}

		if ( endPoint.almostEquals( getSegments().get( segmentIndex - 1 ).getEndPoint() ) )
		{
			result = segmentIndex;
		}
		else
		{
			if ( segmentIndex < getSegments().size() )
			{
				final Segment3D segment = getSegments().get( segmentIndex );
				if ( segment instanceof ArcSegment3D )
				{
					final ArcSegment3D arcSegment = (ArcSegment3D)getSegments().get( segmentIndex );
					arcSegment._endPoint.set( endPoint );
					arcSegment._angle   .set( angle );
				}
				else
				{
					getSegments().set( segmentIndex, new ArcSegment3D( _model, this, endPoint, angle ) );
				}
			}
			else
			{
				addArcSegment( endPoint , angle );
			}
		}

		return result;
	}

	/**
	 * Unlike the line and arc variants, this overload does not skip a segment whose end equals the
	 * previous end, so it always returns segmentIndex + 1.
	 */
	public int updateSegment( final int segmentIndex, final Vector3D controlPoint1, final Vector3D controlPoint2, final Vector3D endPoint )
	{
		int result = segmentIndex + 1;
		if ( segmentIndex == 0 )
		{
			throw new IllegalStateException( "can't have cubic curve without start" );
		}

		if ( segmentIndex < getSegments().size() )
		{
			final Segment3D segment = getSegments().get( segmentIndex );
			if ( segment instanceof CubicSegment3D )
			{
				final CubicSegment3D cubic = (CubicSegment3D)getSegments().get( segmentIndex );
				cubic._controlPoint1.set( controlPoint1 );
				cubic._controlPoint2.set( controlPoint2 );
				cubic._endPoint     .set( endPoint      );
			}
			else
			{
				getSegments().set( segmentIndex, new CubicSegment3D( _model, this, controlPoint1, controlPoint2, endPoint ) );
			}
		}
		else
		{
			addCubicSegment( controlPoint1, controlPoint2, endPoint );
		}

		return result;
	}

	public int updateSegment( final int segmentIndex, final Vector3D controlPoint, final Vector3D endPoint )
	{
		int result = segmentIndex + 1;
		if ( segmentIndex == 0 )
		{
			throw new IllegalStateException( "can't have quadratic curve without start" );
		}

		if ( segmentIndex < getSegments().size() )
		{
			final Segment3D segment = getSegments().get( segmentIndex );
			if ( segment instanceof QuadSegment3D )
			{
				final QuadSegment3D quadratic = (QuadSegment3D)getSegments().get( segmentIndex );
				quadratic._controlPoint.set( controlPoint );
				quadratic._endPoint    .set( endPoint     );
			}
			else
			{
				getSegments().set( segmentIndex, new QuadSegment3D( _model, this, controlPoint, endPoint ) );
			}
		}
		else
		{
			addQuadSegment( controlPoint, endPoint );
		}

		return result;
	}

	public void updateSegment( final Segment3D segment, final Vector3D endPoint )
	{
		if ( segment instanceof LineSegment3D )
		{
			((LineSegment3D)segment)._endPoint.set( endPoint );
		}
		else if ( segment instanceof StartSegment3D )
		{
			((StartSegment3D)segment)._endPoint.set( endPoint );
		}
		else
		{
			throw new IllegalArgumentException( "cantUpdate|" + segment );
		}
	}

	public void updateCloseSegment( final int segmentIndex )
	{
		if ( segmentIndex < getSegments().size() )
		{
			if ( !( getSegments().get( segmentIndex ) instanceof CloseSegment3D ) )
			{
				getSegments().set( segmentIndex, new CloseSegment3D( _model, this ) );
				// Replacing a non-close segment with a close cuts off everything after it, because
				// no segment may follow a close.
				getSegments().setLength( segmentIndex + 1 );
			}
		}
		else
		{
			addCloseSegment();
		}
	}

	public void setZ( final double z )
	{
		for ( final Segment3D segment : getSegments() )
		{
			if ( segment instanceof ArcSegment3D )
			{
				final ArcSegment3D arc = (ArcSegment3D)segment;
				final Vector3D endPoint = arc.getEndPoint();
				if ( z != endPoint.z )
					arc._endPoint.set( new Vector3D( endPoint.x, endPoint.y, z ) );
			}
			else if ( segment instanceof CubicSegment3D )
			{
				final CubicSegment3D cubic = (CubicSegment3D)segment;

				final Vector3D controlPoint1 = cubic.getControlPoint1();
				if ( z != controlPoint1.z )
					cubic._controlPoint1.set( new Vector3D( controlPoint1.x, controlPoint1.y, z ) );

				final Vector3D controlPoint2 = cubic.getControlPoint2();
				if ( z != controlPoint2.z )
					cubic._controlPoint2.set( new Vector3D( controlPoint2.x, controlPoint2.y, z ) );

				final Vector3D endPoint = cubic.getEndPoint();
				if ( z != endPoint.z )
					cubic._endPoint.set( new Vector3D( endPoint.x, endPoint.y, z ) );
			}
			else if ( segment instanceof LineSegment3D )
			{
				final LineSegment3D line = (LineSegment3D)segment;
				final Vector3D endPoint = line.getEndPoint();
				if ( z != endPoint.z )
					line._endPoint.set( new Vector3D( endPoint.x, endPoint.y, z ) );
			}
			else if ( segment instanceof QuadSegment3D )
			{
				final QuadSegment3D quad = (QuadSegment3D)segment;

				final Vector3D controlPoint = quad.getControlPoint();
				if ( z != controlPoint.z )
					quad._controlPoint.set( new Vector3D( controlPoint.x, controlPoint.y, z ) );

				final Vector3D endPoint = quad.getEndPoint();
				if ( z != endPoint.z )
					quad._endPoint.set( new Vector3D( endPoint.x, endPoint.y, z ) );
			}
			else if ( segment instanceof StartSegment3D )
			{
				final StartSegment3D start = (StartSegment3D)segment;
				final Vector3D endPoint = start.getEndPoint();
				if (z != endPoint.z)
					start._endPoint.set( new Vector3D( endPoint.x, endPoint.y, z ) );
			}
		}
	}

	/**
	 * Find the absolute point on a multi-segment path.
	 *
	 * @param offset the offset.
	 *
	 * @return the Vector3D of the point at the given offset.
	 */
	public Vector3D absolute( final double offset )
	{
		// Empty path gives the origin. An offset beyond the total length gives the last end point.
		// An offset of zero or less falls in the first segment.
		Vector3D result = Vector3D.ZERO;

		AugmentedList<Segment3D> segments = getSegments();
		if ( !segments.isEmpty() )
		{
			result = segments.get( segments.size() - 1 ).getEndPoint();

			double segmentDistance = 0;
			for ( final Segment3D segment : segments )
			{
				final double segmentLength = segment.getLength();

				// The check uses >=, so an offset exactly on a boundary is taken from the earlier
				// segment's end.
				if ( segmentDistance + segmentLength >= offset )
				{
					result = segment.absolute( offset - segmentDistance );
					break;
				}

				segmentDistance += segmentLength;
			}
		}

		return result;
	}

	/**
	 * Get angle formed by 3 points in this path.
	 *
	 * @param from From.
	 * @param via  Via.
	 * @param to   To.
	 *
	 * @return Angle.
	 */
	public static double getAngle( final Vector3D from, final Vector3D via, final Vector3D to )
	{
		final double dx1 = via.x - from.x;
		final double dy1 = via.y - from.y;
		final double dx2 = to.x - via.x;
		final double dy2 = to.y - via.y;

		final double prevLen = Math.sqrt( ( dx1 * dx1 ) + ( dy1 * dy1 ) );
		final double nextLen = Math.sqrt( ( dx2 * dx2 ) + ( dy2 * dy2 ) );

		return getAngle( dx1 / prevLen, dy1 / prevLen, dx2 / nextLen, dy2 / nextLen );
	}

	/**
	 * Get angle defined by direction vectors (which should have <b>magnitude of
	 * one (1.0)!</b>).
	 *
	 * @param dx1 Previous X direction vector (<b>magnitude one!</b>).
	 * @param dy1 Previous Y direction vector (<b>magnitude one!</b>).
	 * @param dx2 Next     X direction vector (<b>magnitude one!</b>).
	 * @param dy2 Next     Y direction vector (<b>magnitude one!</b>).
	 *
	 * @return Angle.
	 */
	public static double getAngle( final double dx1, final double dy1, final double dx2, final double dy2 )
	{
		// Collinear steps, where the cross product is almost zero, give 0, including a full
		// reversal. Otherwise acos of the dot product gives the size of the turn and the cross
		// sign gives its direction. For example, (1,0) then (0,1) gives +pi/2.
		final double crossZ = ( dy2 * dx1 ) - ( dx2 * dy1 );
		return MathTools.almostEqual( crossZ, 0 ) ? 0 : Math.signum( crossZ ) * Math.acos( ( dx1 * dx2 ) + ( dy1 * dy2 ) );
	}

	public void check_segments() throws RomException
	{
		final AugmentedList<Segment3D> segments = getSegments();
		// Only the first segment is validated. The later ordering rules are enforced when segments
		// are added through addSegment.
		if ( !segments.isEmpty() && !( segments.get( 0 ) instanceof StartSegment3D ) )
			throw new RomException( this , 1 , "segments" );
	}
}
