package com.rentario.rom.geom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * This class represents a segment what is part of a connected sequence of
 * segments (Path3D).
 */
public abstract class Segment3D
        extends RomObject
{
  /**
   * Starting point of the segment.
   */
  public static final String START_POINT = "startPoint";

  /**
   * Starting point of the segment.
   */
  public final Vector3dValue _startPoint = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, START_POINT );

  /**
   * Ending point of the segment.
   */
  public static final String END_POINT = "endPoint";

  /**
   * Ending point of the segment.
   */
  public final Vector3dValue _endPoint = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, END_POINT );

  /**
   * Straight-line (Euclidean) distance between {@link #getStartPoint()} and {@link #getEndPoint()}.
   */
  public static final String CHORD_LENGTH = "chordLength";

  /**
   * Straight-line (Euclidean) distance between {@link #getStartPoint()} and {@link #getEndPoint()}.
   */
  public final FloatValue _chordLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, CHORD_LENGTH );

  /**
   * Straight-line (Euclidean) distance between {@link #getStartPoint()} and {@link #getEndPoint()} in the plane of the
   * parent {@link Path3D}.
   */
  public static final String CHORD_LENGTH_PLANAR = "chordLengthPlanar";

  /**
   * Straight-line (Euclidean) distance between {@link #getStartPoint()} and {@link #getEndPoint()} in the plane of the
   * parent {@link Path3D}.
   */
  public final FloatValue _chordLengthPlanar = new FloatValue( this, false, FieldValue.Protection.DERIVED, CHORD_LENGTH_PLANAR );

  /**
   * Distance from the {@link #getParent() parent} {@link Path3D} {@link Path3D#getPlane() plane} to the {@link
   * #getEndPoint() end point} of the {@link #getEndPoint() end point}.
   */
  public static final String CHORD_LENGTH_PERPENDICULAR = "chordLengthPerpendicular";

  /**
   * Distance from the {@link #getParent() parent} {@link Path3D} {@link Path3D#getPlane() plane} to the {@link
   * #getEndPoint() end point} of the {@link #getEndPoint() end point}.
   */
  public final FloatValue _chordLengthPerpendicular = new FloatValue( this, false, FieldValue.Protection.DERIVED, CHORD_LENGTH_PERPENDICULAR );

  /**
   * Direction of straight-line (Euclidean) distance {@link #getStartPoint()} and {@link #getEndPoint()}.
   */
  public static final String CHORD_DIRECTION = "chordDirection";

  /**
   * Direction of straight-line (Euclidean) distance {@link #getStartPoint()} and {@link #getEndPoint()}.
   */
  public final Vector3dValue _chordDirection = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, CHORD_DIRECTION );

  /**
   * Full length of the segment (measured along the curve, straight line or extended geometry, depending on the type of
   * segment).
   *
   * @see #getLength()
   */
  public static final String LENGTH = "length";

  /**
   * Bounds of this segment.
   */
  public static final String BOUNDS = "bounds";

  /**
   * Bounds of this segment.
   */
  public final Bounds3dValue _bounds = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, BOUNDS );

  /**
   * Construct {@link Segment3D}.
   *
   * @param rom ROM to create segment for.
   */
  protected Segment3D( final RomModel<?> rom )
  {
    // Every field must be added before any getter runs, because each getter asks its field whether
    // it needs an update.
    super( rom );

    addField( _startPoint );
    addField( _endPoint );
    addField( _chordLength );
    addField( _chordLengthPlanar );
    addField( _chordLengthPerpendicular );
    addField( _chordDirection );
    addField( _bounds );
  }

  /**
   * Construct {@link Segment3D}.
   *
   * @param rom    ROM to create segment for.
   * @param parent Parent {@link Path3D} this {@link Segment3D} will be part of (if any, you can also set it later with
   *               {@link #setParent(RomObject)}).
   */
  public Segment3D( final RomModel<?> rom, @Nullable final Path3D parent )
  {
    // A given parent wins over the rom argument, so the segment always lives in the same model as
    // its path.
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent );
  }

  /**
   * Return starting {@link Vector3D} of this {@link Segment3D} (equal to the last point of the previous segment).
   *
   * @return starting point.
   */
  public Vector3D getStartPoint()
  {
    // Cached start point; it is derived again only when the field reports it needs an update.
    return !_startPoint.needUpdate() ? _startPoint.get() : _startPoint.setDerived( deriveStartPoint() );
  }

  public Vector3D deriveStartPoint()
  {
    // The initial ZERO is always overwritten by one of the two branches below.
    Vector3D result = Vector3D.ZERO;
    final Segment3D previous = getPrevious();
    if ( previous != null )
      result = previous.getEndPoint();
    else
      result = getEndPoint();
    return result;
  }

  /**
   * Returns the last point of this {@link Segment3D}.
   *
   * @return the last point of this {@link Segment3D}.
   */
  public Vector3D getEndPoint()
  {
    return !_endPoint.needUpdate() ? _endPoint.get() : _endPoint.setDerived( deriveEndPoint() );
  }

  public Vector3D deriveEndPoint()
  {
    // Fallback end point for subclasses that do not derive their own; the field is editable, so a
    // set value normally takes precedence.
    return Vector3D.ZERO;
  }

  /**
   * Sets last point of this {@link Segment3D}.
   *
   * @param endPoint last point of this {@link Segment3D}.
   */
  public void setEndPoint( final Vector3D endPoint )
  {
    _endPoint.set( endPoint );
  }

  /**
   * Straight-line (Euclidean) distance between {@link #getStartPoint()} and {@link #getEndPoint()}.
   *
   * @return Straight-line (Euclidean) {@link #getStartPoint()} and {@link #getEndPoint()}.
   */
  public double getChordLength()
  {
    return !_chordLength.needUpdate() ? _chordLength.get() : _chordLength.setDerived( deriveChordLength() );
  }

  public double deriveChordLength()
  {
    // Depends on both cached end points, so it is only as current as those two fields.
    return getStartPoint().distanceTo( getEndPoint() );
  }

  /**
   * Straight-line (Euclidean) distance between {@link #getStartPoint()} and {@link #getEndPoint()} in the plane of the
   * {@link #getParent() parent} {@link Path3D}.
   * <p>
   * TLDR; If you need the length of an arc or cubic (bezier) segment, use {@link #getLength()} instead.
   * <p>
   * This length is equal to the projection of {@link #getChordLength()} after rotating it over {@link
   * #getChordDirection()}.
   *
   * @return Straight-line (Euclidean) {@link #getStartPoint()} and {@link #getEndPoint()} in the plane of the
   * {@link #getParent() parent} {@link Path3D}.
   */
  public double getChordLengthPlanar()
  {
    return !_chordLengthPlanar.needUpdate() ? _chordLengthPlanar.get() : _chordLengthPlanar.setDerived( deriveChordLengthPlanar() );
  }

  public double deriveChordLengthPlanar()
  {
    // Pythagoras: with chord 5 and perpendicular part 3 the planar part is sqrt(25 - 9) = 4.
    // Rounding can make the difference slightly negative, and then the result is NaN.
    return Math.sqrt( getChordLength() * getChordLength() - getChordLengthPerpendicular() * getChordLengthPerpendicular() );
  }

  /**
   * Returns the distance of the {@link Path3D} {@link Path3D#getPlane() plane} and the {@link #getParent() parent}
   * {@link Path3D}.
   *
   * @return The distance of the {@link Path3D} {@link Path3D#getPlane() plane} and the {@link #getParent() parent}
   * {@link Path3D}.
   */
  public double getChordLengthPerpendicular()
  {
    return !_chordLengthPerpendicular.needUpdate() ? _chordLengthPerpendicular.get() : _chordLengthPerpendicular.setDerived( deriveChordLengthPerpendicular() );
  }

  public double deriveChordLengthPerpendicular()
  {
    // Signed component of the chord along the parent normal, so it can be negative. It needs a
    // parent; with none, getParent() yields null and this call fails.
    return Vector3D.dot( getParent().getNormal(), getEndPoint().minus( getStartPoint() ) );
  }

  /**
   * Direction of straight-line (Euclidean) distance between {@link #getStartPoint()} and {@link #getEndPoint()}.
   *
   * @return direction of the {@link #getChordLength chord}.
   */
  public Vector3D getChordDirection()
  {
    return !_chordDirection.needUpdate() ? _chordDirection.get() : _chordDirection.setDerived( deriveChordDirection() );
  }

  /**
   * Get direction of the {@link #getChordLength chord}.
   *
   * @return Direction of the chord.
   */
  public Vector3D deriveChordDirection()
  {
    // A zero-length chord has no direction, so the result for coincident points depends on what
    // normalize() does with a zero vector.
    return getEndPoint().minus( getStartPoint() ).normalize();
  }

  /**
   * Full length of the segment (measured along the curve, straight line or extended geometry, depending on the type of
   * segment).
   *
   * @return full length of the {@link Segment3D}.
   */
  public abstract double getLength();

  /**
   * Get bounds of this {@code Segment3D}.
   *
   * @return bounds of this {@code Segment3D}.
   */
  public Bounds3D getBounds()
  {
    return !_bounds.needUpdate() ? _bounds.get() : _bounds.setDerived( deriveBounds() );
  }

  public Bounds3D deriveBounds()
  {
    // sorted() orders each axis so min <= max even when the end lies below the start. Only the two
    // end points are covered, not any bulge of a curve.
    return new Bounds3D( getStartPoint(), getEndPoint() ).sorted();
  }

  /**
   * Initialize this segment.
   *
   * @param parent Parent {@link Path3D} this {@link Segment3D} will be part of (if any, you can also set it later with
   *               {@link #setParent(RomObject)}).
   */
  protected void init( final Path3D parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String name ) throws NoSuchFieldException
  {
    switch ( name )
    {
      case START_POINT:
        return getStartPoint();

      case END_POINT:
        return getEndPoint();

      case CHORD_LENGTH:
        return getChordLength();

      case CHORD_LENGTH_PLANAR:
        return getChordLengthPlanar();

      case CHORD_LENGTH_PERPENDICULAR:
        return getChordLengthPerpendicular();

      case CHORD_DIRECTION:
        return getChordDirection();

      case BOUNDS:
        return getBounds();

      default:
        return super.getFieldValue( name );
    }
  }

  @Override
  public Path3D getParent()
  {
    // The cast assumes the parent is always a Path3D or null.
    return (Path3D)super.getParent();
  }

  public abstract void transform( Matrix3D transform );

  /**
   * Return previous segment of the parent {@link Path3D}.
   *
   * @return previous segment.
   */
  public Segment3D getPrevious()
  {
    Segment3D result = null;
    // A start segment never has a predecessor, wherever it sits in the list.
    if ( !( this instanceof StartSegment3D ) )
    {
      final Path3D path = getParent();
      final AugmentedList<Segment3D> segments = path.getSegments();
      // If this segment is missing from the list, indexOf returns -1 and the result stays null,
      // just as for the first entry.
      final int index = segments.indexOf( this );
      if ( index > 0 )
        result = segments.get( index - 1 );
    }
    return result;
  }

  /**
   * Return previous "non empty" segment of the parent {@link Path3D}, i.e. it's chord length is larger than zero.
   *
   * Note that if the parent segment's are all empty or this is the only {@link Segment3D} of the parent {@link Path3D},
   * null is returned.
   *
   * @return previous non empty segment.
   */
  public Segment3D getNonEmptyPrevious()
  {
    Segment3D result = null;

    final Path3D path = getParent();
    final AugmentedList<Segment3D> segments = path.getSegments();
    final int thisIndex = segments.indexOf( this );
    if ( thisIndex >= 0 )
    {
      int index;
      final int segmentCount = segments.size();

      // A closed path wraps around, so the first segment can find its predecessor at the end of
      // the list.
      if ( getParent().isClosed() )
      {
        // Adding segmentCount before the modulo keeps the index non-negative: with 4 segments and
        // thisIndex 0 it starts at (0 + 4 - 1) % 4 = 3. The loop ends on reaching this segment
        // again, so each other segment is checked once.
        for ( index = ( thisIndex + segmentCount - 1 ) % segmentCount; index != thisIndex; index = ( index + segmentCount - 1 ) % segmentCount )
        {
          final Segment3D segment = segments.get( index );
          // Only segments with a chord strictly longer than zero count, which skips start segments
          // and degenerate ones.
          if ( segment.getChordLength() > 0.0 )
          {
            result = segment;
            break;
          }
        }
      }
      else
      {
        for ( index = thisIndex - 1; index >= 0; --index )
        {
          final Segment3D segment = segments.get( index );
          if ( segment.getChordLength() > 0.0 )
          {
            result = segment;
            break;
          }
        }
      }
    }

    return result;
  }

  /**
   * Return next segment of the parent {@link Path3D}.
   *
   * @return next segment.
   */
  public Segment3D getNext()
  {
    Segment3D result = null;

    // A close segment never has a successor.
    if ( !( this instanceof CloseSegment3D ) )
    {
      final Path3D path = getParent();
      final AugmentedList<Segment3D> segments = path.getSegments();
      final int index = segments.indexOf( this );

      // With size n, only indexes up to n - 2 have a next entry. A missing segment (-1) would
      // return element 0.
      if ( index <= segments.size() - 2 )
        result = segments.get( index + 1 );
    }

    return result;
  }

  /**
   * Return next "non empty" segment of the parent {@link Path3D}, i.e. it's chord length is larger than zero.
   *
   * Note that if the parent segment's are all empty or this is the only {@link Segment3D} of the parent {@link Path3D},
   * null is returned.
   *
   * @return next non empty segment.
   */
  public Segment3D getNonEmptyNext()
  {
    Segment3D result = null;

    final Path3D path = getParent();
    final AugmentedList<Segment3D> segments = path.getSegments();
    final int thisIndex = segments.indexOf( this );
    if ( thisIndex >= 0 )
    {
      int index;
      final int segmentCount = segments.size();

      if ( getParent().isClosed() )
      {
        // Walks forward and wraps to index 0 after the last entry, stopping on returning to this
        // segment.
        for ( index = ( thisIndex + 1 ) % segmentCount; index != thisIndex; index = ( index + 1 ) % segmentCount )
        {
          final Segment3D segment = segments.get( index );
          if ( segment.getChordLength() > 0.0 )
          {
            result = segment;
            break;
          }
        }
      }
      else
      {
        for ( index = thisIndex + 1; index < segmentCount; ++index )
        {
          final Segment3D segment = segments.get( index );
          if ( segment.getChordLength() > 0.0 )
          {
            result = segment;
            break;
          }
        }
      }
    }

    return result;
  }

  /**
   * Get offset from start of the path of the point of this segment that is closest to the specified point.
   *
   * @param point Point to determine distance to.
   *
   * @return Offset from start of the path (if both are in the same plane).
   *
   * @see #absolute(double)
   */
  public abstract double absolute( final Vector3D point );

  /**
   * Get absolute point on the path from a relative offset.
   *
   * @param relative Relative offset.
   *
   * @return Point at the offset.
   *
   * @see #relative(double)
   */
  public abstract Vector3D absolute( final double relative );

  public abstract double relative( final Vector3D point );

  public abstract Vector3D relative( final double absolute );

  /**
   * Returns a vector which is a projection of input point to the shape.
   * <p>
   * It is a position of the input point moved to the shape of this {@link Segment3D} normally.
   *
   * @param p Point to get the normal vector for.
   *
   * @return Normal vector.
   */
  public abstract Vector3D normal( Vector3D p );

  /**
   * Returns a vector which is a projection of input point to the shape.
   * <p>
   * It is a position of the input point moved to the shape of this {@link Segment3D} in parallel.
   *
   * @param p Point to get the parallel vector for.
   *
   * @return Parallel vector.
   */
  public abstract Vector3D parallel( Vector3D p );

  public abstract Vector3D nearest( final Vector3D point );

  /**
   * Create clone of this segment.
   *
   * @param parent Path that the new segment is related to (should already contain all other previously cloned
   *               segments).
   *
   * @return Segment clone.
   */
  public abstract Segment3D createClone( final Path3D parent );

  /**
   * Create clone this segment and reverse the start/end coordinates.
   *
   * @param parent     Path that the new segment is related to (should already contain all other previously cloned
   *                   segments).
   * @param startPoint Start point of the previous segment in the path.
   *
   * @return Segment clone with flipped start/end coordinates.
   */
  public abstract Segment3D createReverseClone( Path3D parent, Vector3D startPoint );
}
