/*
 * Models one cubic Bezier piece of a 3D path, storing two editable control points, the end point
 * and a derived length, while the start point is read through the inherited getStartPoint. Each
 * getter returns the stored field value, or, when the field needs an update, derives a value and
 * stores it through setDerived. relative(double) evaluates the curve with Bernstein weights,
 * parallel uses the derivative of the same polynomial, and deriveBounds solves that derivative per
 * axis to find turning points. Constructors that take a parent first delegate to the model-only
 * constructor, which creates and registers the fields, and then call an init overload that fills
 * them.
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
 * Segment in R3 with cubic shape.
 *
 */
public class CubicSegment3D
        extends Segment3D
{
    /**
     * Name of {@link #_controlPoint1} field.
     */
    static public final String CONTROL_POINT1 = "controlPoint1";

    /**
     * First control point used for bezier curve.
     */
    public final Vector3dValue _controlPoint1;

    /**
     * Name of {@link #_controlPoint2} field.
     */
    static public final String CONTROL_POINT2 = "controlPoint2";

    /**
     * Second control point used for bezier curve.
     */
    public final Vector3dValue _controlPoint2;

    /**
     * length is derived from other fields.
     */
    public final FloatValue _length;

    /**
     * Constructor used to instantiate segment from ROM service or serializer.
     *
     * @param model Context model.
     */
    public CubicSegment3D( final RomModel<?> model )
    {
        super( model );

        _controlPoint1 = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, CONTROL_POINT1 );
        _controlPoint2 = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, CONTROL_POINT2 );

        // Marked DERIVED, so callers read it through getLength, which fills it from deriveLength;
        // the literal "length" must match the case label in getFieldValue.
        _length = new FloatValue( this, false, FieldValue.Protection.DERIVED, "length" );

        addField( _controlPoint1 );
        addField( _controlPoint2 );
        addField( _length );
    }

    /**
     * Create segment.
     *
     * @param model Context model (used when parent path is {@code null}).
     */
    public CubicSegment3D( final RomModel<?> model, @Nullable final Path3D parent )
    {
        // A non-null parent supplies the model and the model argument is then ignored; init must
        // come after this(...) because it writes fields that only the model-only constructor
        // creates.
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
    public CubicSegment3D( final RomModel<?> model, @Nullable final Path3D parent, final CubicSegment3D orig_segment )
    {
        // The original is read through its getters, so any derived values it holds are resolved
        // before they are stored here.
        this( parent != null ? parent.getROM() : model );
        init( parent, orig_segment );
    }

    /**
     * Create segment.
     *
     * @param model         Context model (used when parent path is {@code null}).
     * @param parent        Parent path.
     * @param controlPoint1 First control points.
     * @param controlPoint2 Second control points.
     * @param end_point     Segment end point.
     */
    public CubicSegment3D( final RomModel<?> model, @Nullable final Path3D parent, final Vector3D controlPoint1, final Vector3D controlPoint2, final Vector3D end_point )
    {
        this( parent != null ? parent.getROM() : model );
        init( parent, controlPoint1, controlPoint2, end_point );
    }

    public Vector3D getControlPoint1()
    {
        // Returns the stored point unless the field needs an update; in that case
        // deriveControlPoint1 supplies a value that setDerived stores in the field and returns.
        if ( !_controlPoint1.needUpdate() )
            return _controlPoint1.get();
        else
            return _controlPoint1.setDerived( deriveControlPoint1() );
    }

    public Vector3D deriveControlPoint1()
    {
        return Vector3D.ZERO;
    }

    public void setControlPoint1( final Vector3D controlPoint1 )
    {
        _controlPoint1.set( controlPoint1 );
    }

    public Vector3D getControlPoint2()
    {
        // Same lazy pattern as getControlPoint1, with deriveControlPoint2 as the source.
        if ( !_controlPoint2.needUpdate() )
            return _controlPoint2.get();
        else
            return _controlPoint2.setDerived( deriveControlPoint2() );
    }

    public Vector3D deriveControlPoint2()
    {
        return Vector3D.ZERO;
    }

    public void setControlPoint2( final Vector3D controlPoint2 )
    {
        _controlPoint2.set( controlPoint2 );
    }

    @Override
    public double getLength()
    {
        // deriveLength runs only when the derived field needs an update, and setDerived keeps its
        // result in the field for later calls.
        if ( !_length.needUpdate() )
            return _length.get();
        else
            return _length.setDerived( deriveLength() );
    }

    public double deriveLength()
    {
        // The chord is the straight distance from start to end, which never exceeds the arc
        // length, so control points off the chord make this value shorter than the curve.
        return getChordLength(); // approximated by the chord length
    }

    @Override
    protected void init( final Path3D parent )
    {
        super.init( parent );
    }

    protected void init( final Path3D parent, final CubicSegment3D original )
    {
        super.init( parent );
        // Only the control points and end point are copied; this class stores no start point of
        // its own, since it is read through getStartPoint.
        _controlPoint1.set( original.getControlPoint1() );
        _controlPoint2.set( original.getControlPoint2() );
        _endPoint.set( original.getEndPoint() );
    }

    protected void init( final Path3D parent, final Vector3D controlPoint1, final Vector3D controlPoint2, final Vector3D endPoint )
    {
        super.init( parent );
        _controlPoint1.set( controlPoint1 );
        _controlPoint2.set( controlPoint2 );
        _endPoint.set( endPoint );
    }

    @Override
    public Object getFieldValue( final String name )
            throws NoSuchFieldException
    {
        // Names not handled here go to Segment3D, which declares NoSuchFieldException for names it
        // does not know.
        switch ( name )
        {
            case CONTROL_POINT1:
                return getControlPoint1();
            case CONTROL_POINT2:
                return getControlPoint2();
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
        // Evaluates the curve at parameter t with Bernstein weights that sum to 1, so t=0 gives
        // the start point and t=1 the end point; t is not clamped, so values outside 0..1
        // extrapolate. Example: t=0.5 gives weights 0.125, 0.375, 0.375, 0.125, and start (0,0,0),
        // controls (0,2,0) and (2,2,0), end (2,0,0) yield (1, 1.5, 0).
        final Vector3D p0 = getStartPoint(), p1 = getControlPoint1(), p2 = getControlPoint2(), p3 = getEndPoint();
        final double t = offset;
        final double invT = 1 - t;
        final double p0Factor = invT * invT * invT;
        final double p1Factor = 3 * invT * invT * t;
        final double p2Factor = 3 * invT * t * t;
        final double p3Factor = t * t * t;

        return new Vector3D
        (
                p0Factor * p0.x + p1Factor * p1.x + p2Factor * p2.x + p3Factor * p3.x,
                p0Factor * p0.y + p1Factor * p1.y + p2Factor * p2.y + p3Factor * p3.y,
                p0Factor * p0.z + p1Factor * p1.z + p2Factor * p2.z + p3Factor * p3.z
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
        // The tangent is the derivative of relative(double) at the parameter returned by
        // relative(Vector3D): 3(1-t)^2(p1-p0) + 6(1-t)t(p2-p1) + 3t^2(p3-p2), scaled to unit
        // length. When p1 equals p0 that derivative is zero at t=0, and the result then depends on
        // how Vector3D.normalize treats zero length.
        final double t = relative( unmappedPoint );
        final double invT = 1 - t;

        final Vector3D p0 = getStartPoint(), p1 = getControlPoint1(), p2 = getControlPoint2(), p3 = getEndPoint();
        final double p0Factor = 3 * invT * invT;
        final double p1Factor = 6 * invT * t;
        final double p2Factor = 3 * t * t;

        return new Vector3D
        (
                p0Factor * ( p1.x - p0.x ) + p1Factor * ( p2.x - p1.x ) + p2Factor * ( p3.x - p2.x ),
                p0Factor * ( p1.y - p0.y ) + p1Factor * ( p2.y - p1.y ) + p2Factor * ( p3.y - p2.y ),
                p0Factor * ( p1.z - p0.z ) + p1Factor * ( p2.z - p1.z ) + p2Factor * ( p3.z - p2.z )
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
        // Points are read through their getters, so pending derived values are resolved before the
        // matrix is applied; the start point is not stored here and is not transformed by this
        // method.
        _controlPoint1.set( matrix.transform( getControlPoint1() ) );
        _controlPoint2.set( matrix.transform( getControlPoint2() ) );
        _endPoint.set( matrix.transform( getEndPoint() ) );
    }

    @Override
    public CubicSegment3D createClone( final Path3D newParent )
    {
        return new CubicSegment3D( _model, newParent, getControlPoint1(), getControlPoint2(), getEndPoint() );
    }

    @Override
    public CubicSegment3D createReverseClone( final Path3D newParent, final Vector3D newEndPoint )
    {
        // Walking a cubic backwards swaps the roles of its control points, so control point 2 goes
        // first; the caller supplies newEndPoint because this class holds no start point of its
        // own.
        return new CubicSegment3D( _model, newParent, getControlPoint2(), getControlPoint1(), newEndPoint );
    }

    @Override
    public Bounds3D deriveBounds()
    {
        // Bounding box of a bezier curve can be calculated by taking the minimum and maximum of the start point and
        // end point, but also of any extreme point which lies on the curve; this last step has to be performed once
        // for every axis. Extreme points are the roots of the derivative a*t^2 + b*t + c.

        final Vector3D p0 = getStartPoint(), p1 = getControlPoint1(), p2 = getControlPoint2(), p3 = getEndPoint();

        // The endpoints always lie on the curve, so they seed the x range before interior extremes
        // are added.
        double xMin = Math.min( p0.x, p3.x );
        double xMax = Math.max( p0.x, p3.x );

        // Coefficients of the x derivative divided into a*t^2 + b*t + c: a = 3(-p0+3p1-3p2+p3), b
        // = 6(p0-2p1+p2), c = 3(p1-p0).
        double a = 9.0 * ( p1.x - p2.x ) + 3.0 * ( p3.x - p0.x );
        double b = 6.0 * ( p0.x + p2.x ) - 12.0 * p1.x;
        double c = 3.0 * ( p1.x - p0.x );
        // With a zero the derivative is linear; if b is also zero, -c/b is infinite or NaN, and
        // both fail the range test, leaving only the endpoints. Example: x values 0, 2, 2, 0 give
        // a=0, b=-12, c=6, so t=0.5 and relative(0.5).x = 1.5 raises xMax from 0 to 1.5.
        if ( a == 0.0 )
        {
            // Derivative is linear: solve bt + c = 0.
            double t = -c / b;

            if ( t >= 0.0 && t <= 1.0 )
            {
                double x = relative( t ).x;

                xMin = Math.min( xMin, x );
                xMax = Math.max( xMax, x );
            }
        }
        else
        {
            double d = b * b - 4.0 * a * c;
            // A negative discriminant means the derivative has no real root, so the endpoints
            // alone set the x extent.
            if ( d >= 0 )
            {
                double t1 = ( -b - Math.sqrt( d ) ) / ( 2.0 * a );
                // Roots outside 0..1 lie on the extrapolated polynomial, not on the segment, so
                // they are ignored.
                if ( t1 >= 0.0 && t1 <= 1.0 )
                {
                    double x = relative( t1 ).x;

                    xMin = Math.min( xMin, x );
                    xMax = Math.max( xMax, x );
                }

                double t2 = ( -b + Math.sqrt( d ) ) / ( 2.0 * a );
                if ( t2 >= 0.0 && t2 <= 1.0 )
                {
                    double x = relative( t2 ).x;

                    xMin = Math.min( xMin, x );
                    xMax = Math.max( xMax, x );
                }
            }
        }


        double yMin = Math.min( p0.y, p3.y );
        double yMax = Math.max( p0.y, p3.y );

        // The y and z passes repeat the x computation on their own coordinates, so any change to
        // one pass must be mirrored in the others.
        a = 9.0 * ( p1.y - p2.y ) + 3.0 * ( p3.y - p0.y );
        b = 6.0 * ( p0.y + p2.y ) - 12.0 * p1.y;
        c = 3.0 * ( p1.y - p0.y );
        if ( a == 0.0 )
        {
            // Derivative is linear: solve bt + c = 0.
            double t = -c / b;

            if ( t >= 0.0 && t <= 1.0 )
            {
                double y = relative( t ).y;

                yMin = Math.min( yMin, y );
                yMax = Math.max( yMax, y );
            }
        }
        else
        {
            double d = b * b - 4.0 * a * c;
            if ( d >= 0 )
            {
                double t1 = ( -b - Math.sqrt( d ) ) / ( 2.0 * a );
                if ( t1 >= 0.0 && t1 <= 1.0 )
                {
                    double y = relative( t1 ).y;

                    yMin = Math.min( yMin, y );
                    yMax = Math.max( yMax, y );
                }

                double t2 = ( -b + Math.sqrt( d ) ) / ( 2.0 * a );
                if ( t2 >= 0.0 && t2 <= 1.0 )
                {
                    double y = relative( t2 ).y;

                    yMin = Math.min( yMin, y );
                    yMax = Math.max( yMax, y );
                }
            }
        }


        double zMin = Math.min( p0.z, p3.z );
        double zMax = Math.max( p0.z, p3.z );

        a = 9.0 * ( p1.z - p2.z ) + 3.0 * ( p3.z - p0.z );
        b = 6.0 * ( p0.z + p2.z ) - 12.0 * p1.z;
        c = 3.0 * ( p1.z - p0.z );
        if ( a == 0.0 )
        {
            // Derivative is linear: solve bt + c = 0.
            double t = -c / b;

            if ( t >= 0.0 && t <= 1.0 )
            {
                double z = relative( t ).z;

                zMin = Math.min( zMin, z );
                zMax = Math.max( zMax, z );
            }
        }
        else
        {
            double d = b * b - 4.0 * a * c;
            if ( d >= 0 )
            {
                double t1 = ( -b - Math.sqrt( d ) ) / ( 2.0 * a );
                if ( t1 >= 0.0 && t1 <= 1.0 )
                {
                    double z = relative( t1 ).z;

                    zMin = Math.min( zMin, z );
                    zMax = Math.max( zMax, z );
                }

                double t2 = ( -b + Math.sqrt( d ) ) / ( 2.0 * a );
                if ( t2 >= 0.0 && t2 <= 1.0 )
                {
                    double z = relative( t2 ).z;

                    zMin = Math.min( zMin, z );
                    zMax = Math.max( zMax, z );
                }
            }
        }


        return new Bounds3D( new Vector3D( xMin, yMin, zMin ), new Vector3D( xMax, yMax, zMax ) );
    }
}
