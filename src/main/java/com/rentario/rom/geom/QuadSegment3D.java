/*
 * Models one quadratic Bezier piece of a 3D path with a single editable control point, the end
 * point and a derived length, while the start point is read through the inherited getStartPoint.
 * Getters return stored field values, or derive a value and store it through setDerived when the
 * field needs an update. relative(double) evaluates the curve with Bernstein weights, parallel
 * uses its derivative, and deriveBounds finds each axis's turning point to build an axis-aligned
 * box. Constructors that take a parent delegate to the model-only constructor, which creates the
 * fields, before an init overload fills them.
 */
package com.rentario.rom.geom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * Segment in R3 with quadratic shape.
 *
 */
public class QuadSegment3D
        extends Segment3D 
{
    /**
     * Name of {@link #_controlPoint} field.
     */
    static public final String CONTROL_POINT = "controlPoint";

    /**
     * Control point used for bezier curve.
     */
    public final Vector3dValue _controlPoint;

    /**
     * length is derived from other fields.
     */
    public final FloatValue _length;

    /**
     * Constructor used to instantiate segment from ROM service or serializer.
     *
     * @param model Context model.
     */
    public QuadSegment3D( final RomModel<?> model )
    {
        super( model );

        // CONTROL_POINT is also the key getFieldValue answers to, and the literal "length" below
        // must match the case label there.
        _controlPoint = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, CONTROL_POINT );
        _length = new FloatValue( this, false, FieldValue.Protection.DERIVED, "length" );

        addField( _controlPoint );
        addField( _length );
    }

    /**
     * Create segment.
     *
     * @param model Context model (used when parent path is {@code null}).
     */
    public QuadSegment3D( final RomModel<?> model, @Nullable final Path3D parent )
    {
        // A non-null parent supplies the model; init must follow this(...) because it writes
        // fields that only the model-only constructor creates.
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
    public QuadSegment3D( final RomModel<?> model, @Nullable final Path3D parent, final QuadSegment3D orig_segment )
    {
        this( parent != null ? parent.getROM() : model );
        init( parent, orig_segment );
    }

    /**
     * Create segment.
     *
     * @param model         Context model (used when parent path is {@code null}).
     * @param parent        Parent path.
     * @param controlPoint  Control point.
     * @param end_point     Segment end point.
     */
    public QuadSegment3D( final RomModel<?> model, @Nullable final Path3D parent, final Vector3D controlPoint, final Vector3D end_point )
    {
        this( parent != null ? parent.getROM() : model );
        init( parent, controlPoint, end_point );
    }

    public Vector3D getControlPoint()
    {
        // Returns the stored point unless the field needs an update; then deriveControlPoint
        // supplies a value that setDerived stores and returns.
        if ( !_controlPoint.needUpdate() )
            return _controlPoint.get();
        else
            return _controlPoint.setDerived( deriveControlPoint() );
    }

    public Vector3D deriveControlPoint()
    {
        return Vector3D.ZERO;
    }

    public void setControlPoint( final Vector3D controlPoint )
    {
        _controlPoint.set( controlPoint );
    }

    @Override
    public double getLength()
    {
        // deriveLength runs only when the derived field needs an update, and setDerived keeps the
        // result.
        if ( !_length.needUpdate() )
            return _length.get();
        else
            return _length.setDerived( deriveLength() );
    }

    public double deriveLength()
    {
        // The chord never exceeds the arc length, so a control point off the chord makes this
        // shorter than the curve.
        return getChordLength(); // approximated by the chord length
    }

    @Override
    protected void init( final Path3D parent )
    {
        super.init( parent );
    }

    protected void init( final Path3D parent, final QuadSegment3D original )
    {
        super.init( parent );
        // Read through the original's getters, so its derived values are resolved before being
        // copied; no start point is stored here.
        _controlPoint.set( original.getControlPoint() );
        _endPoint.set( original.getEndPoint() );
    }

    protected void init( final Path3D parent, final Vector3D controlPoint, final Vector3D endPoint )
    {
        super.init( parent );
        _controlPoint.set( controlPoint );
        _endPoint.set( endPoint );
    }

    @Override
    public Object getFieldValue( final String name )
            throws NoSuchFieldException
    {
        // Unknown names go to Segment3D, which declares NoSuchFieldException.
        switch ( name )
        {
            case CONTROL_POINT:
                return getControlPoint();
            case "length":
                return getLength();
            default:
                return super.getFieldValue( name );
        }
    }

    @Override
    public Vector3D absolute( final double relative_offset )
    {
        return new Vector3D( 0.0, 0.0, 0.0 );
    }

    @Override
    public double absolute( final Vector3D relative_offsetVector )
    {
        final double distance = 0.0;

        return distance;
    }

    @Override
    public Vector3D relative( final double offset )
    {
        // Bernstein weights for t=0.5 are 0.25, 0.5, 0.25, so start (0,0,0), control (1,2,0) and
        // end (2,0,0) give (1,1,0); t is not clamped, so values outside 0..1 extrapolate.
        Vector3D p0 = getStartPoint(), p1 = getControlPoint(), p2 = getEndPoint();
        final double t = offset;
        final double p0Factor = ( 1 - t ) * ( 1 - t );
        final double p1Factor = 2 * ( 1 - t ) * t;
        final double p2Factor = t * t;

        return new Vector3D
        (
            p0Factor * p0.x + p1Factor * p1.x + p2Factor * p2.x,
            p0Factor * p0.y + p1Factor * p1.y + p2Factor * p2.y,
            p0Factor * p0.z + p1Factor * p1.z + p2Factor * p2.z
        );
    }

    @Override
    public double relative( final Vector3D vector )
    {
        final double offset = 0.0;

        return offset;
    }

    @Override
    public Vector3D normal( final Vector3D unmappedPoint )
    {
        return new Vector3D( 0.0, 0.0, 0.0 );
    }

    @Override
    public Vector3D parallel( final Vector3D unmappedPoint )
    {
        // Derivative of relative(double), 2(1-t)(p1-p0) + 2t(p2-p1), taken at the parameter from
        // relative(Vector3D) and scaled to unit length; it is zero at t=0 when the control point
        // equals the start point.
        final double t = relative( unmappedPoint );

        final Vector3D p0 = getStartPoint(), p1 = getControlPoint(), p2 = getEndPoint();
        final double p0Factor = 2 * ( 1 - t );
        final double p1Factor = 2 * t;

        return new Vector3D
        (
                p0Factor * ( p1.x - p0.x ) + p1Factor * ( p2.x - p1.x ),
                p0Factor * ( p1.y - p0.y ) + p1Factor * ( p2.y - p1.y ),
                p0Factor * ( p1.z - p0.z ) + p1Factor * ( p2.z - p1.z )
        ).normalize();
    }

    @Override
    public Vector3D nearest( final Vector3D point )
    {
        return new Vector3D( 0.0, 0.0, 0.0 );
    }

    @Override
    public void transform( final Matrix3D matrix )
    {
        // Points are read through getters, so pending derived values are resolved first; the start
        // point is not stored here and is not transformed.
        _controlPoint.set( matrix.transform( getControlPoint() ) );
        _endPoint.set( matrix.transform( getEndPoint() ) );
    }

    @Override
    public QuadSegment3D createClone( final Path3D newParent )
    {
        return new QuadSegment3D( _model, newParent, getControlPoint(), getEndPoint() );
    }

    @Override
    public QuadSegment3D createReverseClone( final Path3D newParent, final Vector3D newEndPoint )
    {
        // A quadratic's single control point serves both directions, so the reverse clone keeps it
        // and only the end point changes.
        return new QuadSegment3D( _model, newParent, getControlPoint(), newEndPoint );
    }

    @Override
    public Bounds3D deriveBounds()
    {
        // Per axis, the curve's extreme point lies where the derivative is zero.
        final Vector3D p0 = getStartPoint(), p1 = getControlPoint(), p2 = getEndPoint();

        // Endpoints always lie on the curve, so they seed the range.
        double xMin = Math.min( p0.x, p2.x );
        double xMax = Math.max( p0.x, p2.x );
        // Setting the derivative to zero gives t = (p0-p1)/(p0-2p1+p2). Example: x values 0, 2, 0
        // give t = -2/-4 = 0.5 and relative(0.5).x = 1, raising xMax from 0 to 1.
        double t = ( p0.x - p1.x ) / ( p0.x - 2.0 * p1.x + p2.x );
        // A zero denominator (evenly spaced or equal values) makes t infinite or NaN, which fails
        // this test, so only the endpoints count.
        if ( t >= 0.0 && t <= 1.0 )
        {
            final double xt = relative( t ).x;
            xMin = Math.min( xMin, xt );
            xMax = Math.max( xMax, xt );
        }

        double yMin = Math.min( p0.y, p2.y );
        double yMax = Math.max( p0.y, p2.y );
        // The y and z passes repeat the x calculation, so keep all three in step.
        t = ( p0.y - p1.y ) / ( p0.y - 2.0 * p1.y + p2.y );
        if ( t >= 0.0 && t <= 1.0 )
        {
            final double yt = relative( t ).y;
            yMin = Math.min( yMin, yt );
            yMax = Math.max( yMax, yt );
        }

        double zMin = Math.min( p0.z, p2.z );
        double zMax = Math.max( p0.z, p2.z );
        t = ( p0.z - p1.z ) / ( p0.z - 2.0 * p1.z + p2.z );
        if ( t >= 0.0 && t <= 1.0 )
        {
            final double zt = relative( t ).z;
            zMin = Math.min( zMin, zt );
            zMax = Math.max( zMax, zt );
        }

        return new Bounds3D( new Vector3D( xMin, yMin, zMin ), new Vector3D( xMax, yMax, zMax ) );
    }
}
