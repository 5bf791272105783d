package com.rentario.rom.geom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * This class represents the first segment of a connected sequence of segments
 * (Path3D). It does not contain real geometry, and therefore does not have
 * a length or bounds, it is used only to mark the starting point.
 */
public class StartSegment3D
        extends Segment3D
{
  /**
   * Full length of the segment (measured along the curve, straight line or
   * extended geometry, depending on the type of segment).
   *
   * @see #getLength()
   */
  public final FloatValue _length = new FloatValue( this, false, FieldValue.Protection.DERIVED, LENGTH );

  /**
   * Construct {@link Segment3D}.
   *
   * @param rom ROM to create segment for.
   */
  public StartSegment3D( final RomModel<?> rom )
  {
    super( rom );

    // The length field is added here, since only subclasses define how length is stored.
    addField( _length );
  }

  /**
   * Construct {@link Segment3D}.
   *
   * @param rom    ROM to create segment for.
   * @param parent Parent {@link Path3D} this {@link Segment3D} will be part of
   *               (if any, you can also set it later with {@link #setParent(RomObject)}).
   */
  public StartSegment3D( final RomModel<?> rom, @Nullable final Path3D parent )
  {
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent );
  }

  public StartSegment3D( final RomModel<?> rom, @Nullable final Path3D parent, final StartSegment3D original )
  {
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent, original );
  }

  public StartSegment3D( final RomModel<?> rom, @Nullable final Path3D parent, final Vector3D startPoint )
  {
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent, startPoint );
  }

  @Override
  public double getLength()
  {
    return !_length.needUpdate() ? _length.get() : _length.setDerived( deriveLength() );
  }

  public double deriveLength()
  {
    // A start segment only marks a point, so its length is always zero.
    return 0;
  }

  /**
   * Initialize this segment.
   *
   * @param parent Parent {@link Path3D} this {@link Segment3D} will be part of (if
   *               any, you can also set it later with {@link #setParent(RomObject)}).
   */
  protected void init( final Path3D parent )
  {
    super.init( parent );
  }

  protected void init( final Path3D parent, final StartSegment3D original )
  {
    super.init( parent );
    // Only the end point is copied; the start point is derived from it later.
    _endPoint.set( original.getEndPoint() );
  }

  protected void init( final Path3D parent, final Vector3D startPoint )
  {
    super.init( parent );
    // The given point is stored as the end point because this segment's start is derived from its
    // end point.
    _endPoint.set( startPoint );
  }

  @Override
  public Object getFieldValue( final String name ) throws NoSuchFieldException
  {
    switch ( name )
    {
      case LENGTH:
        return getLength();

      default:
        return super.getFieldValue( name );
    }
  }

  @Override
  public Vector3D normal( final Vector3D p )
  {
    // A start segment has no shape to project onto, so it always gives Path3D.ZERO.
    return Path3D.ZERO;
  }

  @Override
  public Vector3D parallel( final Vector3D p )
  {
    return Path3D.ZERO;
  }

  @Override
  public Vector3D nearest( final Vector3D point )
  {
    return getEndPoint();
  }

  @Override
  public double relative( final Vector3D point )
  {
    return 0;
  }

  @Override
  public double absolute( final Vector3D point )
  {
    return 0;
  }

  @Override
  public Vector3D absolute( final double relative )
  {
    return getEndPoint();
  }

  @Override
  public Vector3D relative( final double absolute )
  {
    return getEndPoint();
  }

  @Override
  public void transform( final Matrix3D transform )
  {
    // Only the end point is stored, so transforming it moves the whole segment.
    _endPoint.set( transform.transform( getEndPoint() ) );
  }

  @Override
  public StartSegment3D createClone( final Path3D parent )
  {
    return new StartSegment3D( _model, parent, this );
  }

  @Override
  public LineSegment3D createReverseClone( final Path3D parent, final Vector3D startPoint )
  {
    // Reversing produces a line segment to the given point instead of a start marker, because in
    // the reversed path this point is reached by a line.
    return new LineSegment3D( _model, parent, startPoint );
  }

  @Override
  public Vector3D deriveStartPoint()
  {
    // With no predecessor the start equals the end, so the chord length is always zero.
    return getEndPoint();
  }
}
