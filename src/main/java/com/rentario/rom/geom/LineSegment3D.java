package com.rentario.rom.geom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Segment in R3 with straight line shape.
 *
 */
public class LineSegment3D
        extends Segment3D
{
    /**
     * length is derived from other fields.
     */
    public final FloatValue _length;

    /**
     * Constructor used to instantiate segment from ROM service or serializer.
     *
     * @param model Context model.
     */
    public LineSegment3D( final RomModel<?> model )
    {
        super( model );

        _length = new FloatValue( this, false, FieldValue.Protection.DERIVED, "length" );

        addField( _length );
    }

    /**
     * Create segment.
     *
     * @param model Context model (used when parent path is {@code null}).
     */
    public LineSegment3D( final RomModel<?> model, @Nullable final Path3D parent )
    {
        this( parent != null ? parent.getROM() : model );
        init( parent );
    }

    /**
     * Create segment.
     *
     * @param model       Context model (used when parent path is {@code null}).
     * @param parent      Parent path.
     * @param orig_segment Segment to clone.
     */
    public LineSegment3D( final RomModel<?> model, @Nullable final Path3D parent, final LineSegment3D orig_segment )
    {
        this( parent != null ? parent.getROM() : model );
        init( parent, orig_segment );
    }

    /**
     * Create segment.
     *
     * @param model     Context model (used when parent path is {@code null}).
     * @param parent    Parent path.
     * @param end_point Segment end point.
     */
    public LineSegment3D( final RomModel<?> model, @Nullable final Path3D parent, final Vector3D end_point )
    {
        this( parent != null ? parent.getROM() : model );
        init( parent, end_point );
    }

    @Override
    public double getLength()
    {
        if ( !_length.needUpdate() )
            return _length.get();
        else
            return _length.setDerived( deriveLength() );
    }

    public double deriveLength()
    {
        return getChordLength();
    }

    @Override
    protected void init( final Path3D parent )
    {
        super.init( parent );
    }

    protected void init( final Path3D parent, final LineSegment3D original )
    {
        super.init( parent );
        _endPoint.set( original.getEndPoint() );
    }

    protected void init( final Path3D parent, final Vector3D endPoint )
    {
        super.init( parent );
        _endPoint.set( endPoint );
    }

    @Override
    public Object getFieldValue( final String name )
            throws NoSuchFieldException
    {
        switch ( name )
        {
            case "length":
                return getLength();
            default:
                return super.getFieldValue( name );
        }
    }

    @Override
    public Vector3D absolute( final double mappedOffset )
    {
        // Walks mappedOffset along the unit chord direction, so the offset is a distance from the
        // start.
        final Vector3D unmappedPoint = getStartPoint().plus( getChordDirection().multiply( mappedOffset ) );
        return unmappedPoint;
    }

    @Override
    public double absolute( final Vector3D point )
    {
        // Straight-line distance from the start, with no projection onto the chord; points off the
        // line still give a positive value.
        final double distanceFromStart = point.minus( getStartPoint() ).length();

        return distanceFromStart;
    }

    @Override
    public Vector3D relative( final double mappedOffset )
    {
        // Here mappedOffset is a fraction: 0 gives the start, 1 gives the end, and other values
        // extrapolate.
        final Vector3D unmappedPoint = getStartPoint().plus( getEndPoint().minus( getStartPoint() ).multiply( mappedOffset ) );
        return unmappedPoint;
    }

    @Override
    public double relative( final Vector3D point )
    {
        final Vector3D offset = point.minus( getStartPoint() );
        final Vector3D chord = getEndPoint().minus( getStartPoint() );

        // The result is the projection of the offset onto the chord as a signed fraction of the
        // chord, so it is the inverse of relative(double), e.g. 0.5 on (1,1,0) gives 0.5.
        final double chordLengthSquared = Vector3D.dot( chord, chord );
        final double t = ( chordLengthSquared == 0.0 ) ? 0.0 : Vector3D.dot( offset, chord ) / chordLengthSquared;

        return t;
    }

    @Override
    public Vector3D normal( final Vector3D unmappedPoint )
    {
        // The in-plane normal is the tangent crossed with the path's plane normal.
        final Vector3D normal = parallel( unmappedPoint );
        final Vector3D pathNormal = getParent().getNormal();
        final Vector3D pointNormal = Vector3D.cross( normal, pathNormal );

        return pointNormal;
    }

    @Override
    public Vector3D parallel( final Vector3D unmappedPoint )
    {
        final Vector3D pathNormal = getParent().getNormal();
        // Projects the chord onto the path plane through two cross products. A chord parallel to
        // the plane normal gives a zero vector.
        final Vector3D normal = Vector3D.cross( getEndPoint().minus( getStartPoint() ), pathNormal );
        final Vector3D parallel = Vector3D.cross( pathNormal, normal );
        return parallel.normalize();
    }

    @Override
    public Vector3D nearest( final Vector3D point )
    {
        final Vector3D start = getStartPoint();
        final Vector3D end = getEndPoint();

        final Vector3D delta = end.minus( start );
        final double deltaLength = delta.length();
        // A zero-length segment divides by zero here, which gives NaN components.
        final Vector3D deltaNormalized = delta.multiply( 1 / deltaLength );

        final Vector3D startToPoint = point.minus( start );
        final double startToPointLength = startToPoint.length();
        final Vector3D startToPointNormalized = startToPoint.multiply( 1 / startToPointLength );

        // Clamped to 0..1 below, so points beyond either end map to that end point.
        final double dotProduct = Vector3D.dot( deltaNormalized, startToPointNormalized );
        // A point at the start itself has no direction; its nearest point is the start.
        final double result = ( startToPointLength == 0.0 ) ? 0.0 : Math.max( 0.0, Math.min( dotProduct * startToPointLength / deltaLength, 1.0 ) );

        return start.plus( delta.multiply( result ) );
    }

    @Override
    public void transform( final Matrix3D matrix )
    {
        // Only the end point is owned by a line; the start comes from the previous segment.
        _endPoint.set( matrix.transform( getEndPoint() ) );
    }

    @Override
    public LineSegment3D createClone( final Path3D newParent )
    {
        return new LineSegment3D( _model, newParent, getEndPoint() );
    }

    @Override
    public LineSegment3D createReverseClone( final Path3D newParent, final Vector3D newEndPoint )
    {
        // A line has no shape to reverse, so only the new end point is needed.
        return new LineSegment3D( _model, newParent, newEndPoint );
    }
}
