package com.rentario.rom.geom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

import static ab.j3d.MathTools.almostEqual;
import static ab.j3d.Vector3D.cross;
import static ab.j3d.Vector3D.dot;
import static java.lang.Math.abs;
import static java.lang.Math.acos;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.signum;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;
import static java.lang.Math.toRadians;

/**
 * Curved segment of a {@link Path3D} defined by angle.
 */
public
class ArcSegment3D
extends Segment3D
{
    /**
     * Two PI radians.
     */
    public static final double TWO_PI = Math.PI * 2.0;

    /**
     * Does this segment describe a helix?
     * <p>
     * {@code true} if the arc segment belongs to a helix
     */
    public final static String HELIX = "helix";
    public final BooleanValue _helix = new BooleanValue(this, false, FieldValue.Protection.DERIVED, HELIX);
    public boolean deriveHelix()
    {
        // A chord component along the path normal means the end point rises out of the start
        // point's plane, so the arc becomes a helix.
        return !almostEqual(getChordLengthPerpendicular(), 0.0);
    }

    public boolean isHelix()
    {
        // If the derived value must be calculated
        if (_helix.needUpdate())
        {
            // return the value after the SetDerived has done auto calculating
            return _helix.setDerived(deriveHelix());
        }
        else
        {
            return _helix.get();
        }
    }

    /**
     * Length of the arc segment, from start to end point and depending on it's shape.
     */
    public final FloatValue _length = new FloatValue(this, false, FieldValue.Protection.DERIVED, "length");

    public double deriveLength()
    {
        // Calculate the arc length according to it's type.
        // First convert angle to radians.
        double length = abs(getAngle());
        length = toRadians(length);

        if (isHelix())
        {
            // A helix has a coil radius and a height gain per radian along the
            // path normal. The length follows from Pythagoras using both.

            double radius = getRadius();
            // Rise per radian; the angle has been converted to radians above, so a 2-unit rise
            // over 90 degrees gives about 1.27 per radian.
            double heightPerRadian = getChordLengthPerpendicular() / length;
            // Unrolled helix: length = angle · sqrt(r² + k²). Example: a 90 degree turn of radius
            // 1 and rise 0 gives π/2.
            length = length * sqrt(radius * radius + heightPerRadian * heightPerRadian);
        }
        else
        {
            // The radius is taken as absolute because the signed radius is negative for negative
            // angles.
            length = length * (abs(getRadius()));
        }

        return length;
    }

    @Override
    public double getLength()
    {
        // If the derived value must be calculated
        if (_length.needUpdate())
        {
            // return the value after the SetDerived has done auto calculating
            return _length.setDerived(deriveLength());
        }
        else
        {
            return _length.get();
        }
    }

    /**
     * Angle of the arc segment.
     * The angle is stored in degrees.
     */
    public final static String ANGLE = "angle";
    public final FloatValue _angle = new FloatValue(this, false, FieldValue.Protection.EDITABLE, ANGLE);

    public double deriveAngle()
    {
        return 0.0;
    }

    public double getAngle()
    {
        // If the derived value must be calculated
        if (_angle.needUpdate())
        {
            // return the value after the SetDerived has done auto calculating
            return _angle.setDerived(deriveAngle());
        }
        else
        {
            return _angle.get();
        }
    }

    public void setAngle(double angle)
    {
        _angle.set(angle);
    }

    /**
     * Bulge over the chord of the arc segment.
     */
    public final static String BULGE = "bulge";
    public final FloatValue _bulge = new FloatValue(this, false, FieldValue.Protection.DERIVED, BULGE);
    public double deriveBulge()
    {
        // Bulge is the tangent of a quarter of the included angle. Example: 180 degrees gives
        // tan(45°) = 1, a half circle; 90 degrees gives about 0.414. The sign follows the angle.
        return tan(toRadians(getAngle() / 4.0));
    }

    public double getBulge()
    {
        // If the derived value must be calculated
        if (_bulge.needUpdate())
        {
            // return the value after the SetDerived has done auto calculating
            return _bulge.setDerived(deriveBulge());
        }
        else
        {
            return _bulge.get();
        }
    }

    /**
     * Center of the arc segment.
     */
    public final static String CENTER = "center";
    public final Vector3dValue _center = new Vector3dValue(this, false, FieldValue.Protection.DERIVED, CENTER);
    public Vector3D deriveCenter()
    {
        Vector3D sp = getStartPoint();
        Vector3D ep = getEndPoint();
        double dx = ep.x - sp.x;
        double dy = ep.y - sp.y;
        double dz = ep.z - sp.z;
        double px = (sp.x + ep.x) / 2.0;
        double py = (sp.y + ep.y) / 2.0;
        double pz = (sp.z + ep.z) / 2.0;

        double cl = getChordLength();
        double l_c1_pi = cl / 2.0; // half chord length
        double l_b1_b2 = l_c1_pi * getBulge(); // signed arc height
        double l_c1_c2 = 2.0 * l_b1_b2;
        // Signed radius from the chord and arc height: r = (h² + s²) / (2s), with h the half chord
        // and s the signed arc height. Example: chord 2 and angle 180 give h 1, bulge 1, s 1, so r
        // = (1 + 1) / 2 = 1. Zero bulge makes this divide by zero.
        double l_c2_pi = (l_c1_pi * l_c1_pi + l_b1_b2 * l_b1_b2) / l_c1_c2; // signed radius
        double l_b2_pi = l_c2_pi - l_b1_b2;
        // Scales the perpendicular so that the cross product of chord and normal, whose length
        // equals the chord when the normal is a unit vector perpendicular to the chord, moves the
        // midpoint by the distance from midpoint to center. A zero chord length makes this divide
        // by zero.
        double ed = l_b2_pi / cl;

        Vector3D p = getParent().getNormal();
        double cx = dy * p.z - dz * p.y; // cross product
        double cy = dz * p.x - dx * p.z; // cross product
        double cz = dx * p.y - dy * p.x; // cross product

        // Subtracting puts the center on the side opposite the midpoint offset used in
        // deriveMidPoint, which adds along the same cross product.
        return new Vector3D(px - cx * ed,
                            py - cy * ed,
                            pz - cz * ed);
    }

    public Vector3D getCenter()
    {
        // If the derived value must be calculated
        if (_center.needUpdate())
        {
            // return the value after the SetDerived has done auto calculating
            return _center.setDerived(deriveCenter());
        }
        else
        {
            return _center.get();
        }
    }

    /**
     * Mid point of the arc segment.
     */
    public final static String MID_POINT = "midPoint";
    public final Vector3dValue _midPoint = new Vector3dValue(this, false, FieldValue.Protection.DERIVED, MID_POINT);
    public Vector3D deriveMidPoint()
    {
        Vector3D sp = getStartPoint();
        Vector3D ep = getEndPoint();
        double dx = ep.x - sp.x;
        double dy = ep.y - sp.y;
        double dz = ep.z - sp.z;
        // Half the bulge times the chord vector gives the arc height (half chord times bulge) when
        // the cross product has the chord's length.
        double bx = 0.5 * getBulge();

        Vector3D p = getParent().getNormal();
        return new Vector3D((sp.x + ep.x) / 2.0 + bx * (dy * p.z - dz * p.y), // cross product
                            (sp.y + ep.y) / 2.0 + bx * (dz * p.x - dx * p.z), // cross product
                            (sp.z + ep.z) / 2.0 + bx * (dx * p.y - dy * p.x));// cross product
    }

    public Vector3D getMidPoint()
    {
        // If the derived value must be calculated
        if (_midPoint.needUpdate())
        {
            // return the value after the SetDerived has done auto calculating
            return _midPoint.setDerived(deriveMidPoint());
        }
        else
        {
            return _midPoint.get();
        }
    }

    /**
     * Signed radius of the arc segment.
     */
    public final static String SIGNED_RADIUS = "signedRadius";
    public final FloatValue _signedRadius = new FloatValue(this, false, FieldValue.Protection.DERIVED, SIGNED_RADIUS);
    public double deriveSignedRadius()
    {
        // Uses the chord projected into the path plane, so a helix gets the radius of its coil and
        // not of the slanted chord.
        double l_xc_b2 = getChordLengthPlanar() / 2.0;
        double l_b1_r2 = l_xc_b2 * getBulge();
        // Divides by twice the signed arc height, so the result is infinite or NaN for a zero
        // angle; check_angle rejects that case.
        return (l_xc_b2 * l_xc_b2 + l_b1_r2 * l_b1_r2) / (2.0 * l_b1_r2);
    }

    public double getSignedRadius()
    {
        // If the derived value must be calculated
        if (_signedRadius.needUpdate())
        {
            // return the value after the SetDerived has done auto calculating
            return _signedRadius.setDerived(deriveSignedRadius());
        }
        else
        {
            return _signedRadius.get();
        }
    }

    /**
     * Radius of the arc segment.
     */
    public final static String RADIUS = "radius";
    public final FloatValue _radius = new FloatValue(this, false, FieldValue.Protection.DERIVED, RADIUS);

    public double deriveRadius()
    {
        double radius = getSignedRadius();
        radius = abs(radius);
        return radius;
    }

    public double getRadius()
    {
        // If the derived value must be calculated
        if (_radius.needUpdate())
        {
            // return the value after the SetDerived has done auto calculating
            return _radius.setDerived(deriveRadius());
        }
        else
        {
            return _radius.get();
        }
    }

    /**
     * Constructor with the model from arguments.
     *
     * @param model model object associated with this object.
     */
    public ArcSegment3D(RomModel<?> model)
    {
        super(model);

        // - Derived
        addField(_helix);
        addField(_length);
        // - Editable
        addField(_angle);
        // - Derived
        addField(_bulge);
        addField(_center);
        addField(_midPoint);
        addField(_signedRadius);
        addField(_radius);
    }

    /**
     * Construct arc segment with the given model and parent path.
     * It is important to call the {@link #init} function to make sure
     * that the parent path is properly set up.
     *
     * @param model  model object for this arc segment.
     * @param parent parent path of the arc segment.
     */
    public ArcSegment3D(RomModel<?> model, @Nullable Path3D parent)
    {
        // Uses the parent's model when a parent is given, so the model argument applies only to
        // segments without a parent.
        this(parent != null ? parent.getROM() : model);
        init(parent);
    }

    /**
     * Construct segment with the given model and parent path.
     * It is important to call the {@link #init} function to make sure
     * that the parent path is properly set up.
     *
     * @param model    model object for this arc segment.
     * @param parent   parent path of the arc segment.
     * @param original arc segment to copy from.
     */
    public ArcSegment3D(RomModel<?> model, @Nullable Path3D parent, ArcSegment3D original)
    {
        this(parent != null ? parent.getROM() : model);
        init(parent, original);
    }

    /**
     * Construct segment with the given model and parent path.
     * It is important to call the {@link #init} function to make sure
     * that the parent path is properly set up.
     *
     * @param model    model object for this arc segment.
     * @param parent   parent path of the arc segment.
     * @param endPoint endpoint of the arc.
     * @param angle    angle of the arc in degrees.
     */
    public ArcSegment3D(RomModel<?> model, @Nullable Path3D parent, Vector3D endPoint, double angle)
    {
        this(parent != null ? parent.getROM() : model);
        init(parent, endPoint, angle);
    }

    @Override
    protected void check()
    throws RomException
    {
        super.check();
        check_angle();
    }

    @Override
    protected void init(Path3D parent)
    {
        super.init(parent);
    }

    /**
     * Initialize arc with the given {@link Path3D} parent.
     *
     * @param parent   parent {@link Path3D} of the {@link ArcSegment3D}.
     * @param original {@link ArcSegment3D} to initialize from.
     */
    protected void init(Path3D parent, ArcSegment3D original)
    {
        super.init(parent);

        _endPoint.set(original.getEndPoint());
        _angle.set(original.getAngle());
    }

    /**
     * Initialize arc with the given {@link Path3D} parent.
     *
     * @param parent   parent {@link Path3D} of the {@link ArcSegment3D}.
     * @param endPoint endpoint of the arc.
     * @param angle    angle of the arc.
     */
    protected void init(Path3D parent, Vector3D endPoint, double angle)
    {
        super.init(parent);

        _endPoint.set(endPoint);
        _angle.set(angle);
    }

    @Override
    public Object getFieldValue(String fieldName)
    throws NoSuchFieldException
    {
        switch (fieldName)
        {
            case HELIX:
                return isHelix();

            case "length":
                return getLength();

            case ANGLE:
                return getAngle();

            case BULGE:
                return getBulge();

            case CENTER:
                return getCenter();

            case MID_POINT:
                return getMidPoint();

            case SIGNED_RADIUS:
                return getSignedRadius();

            case RADIUS:
                return getRadius();

            default:
                return super.getFieldValue(fieldName);
        }
    }

    @Override
    public Vector3D absolute(double offset)
    {
        // Converts a distance along the arc into a fraction of the length; a zero length gives an
        // infinite or NaN fraction.
        return relative(offset / getLength());
    }

    @Override
    public double absolute(Vector3D point)
    {
        return relative(point) * getLength();
    }

    @Override
    public Vector3D relative(double offset)
    {
        // Rotates the start point about the center by the fraction of the angle, then lifts it by
        // the same fraction of the rise along the normal, which is zero for a flat arc.
        Matrix3D rot = Matrix3D.getRotationTransform(getCenter(), getParent().getNormal(), toRadians(offset * getAngle()));
        return rot.transform(getStartPoint()).plus(getParent().getNormal().multiply(offset).multiply(getChordLengthPerpendicular()));
    }

    @Override
    public double relative(Vector3D point)
    {
        Vector3D center = getCenter();
        Vector3D normal = getParent().getNormal();
        Vector3D v0 = getStartPoint().minus(center);
        Vector3D v1 = point.minus(center);

        // If the segment is a helix then project the start point and the selected
        // point as it is a segment of a disk.
        if (isHelix())
        {
            // Projections onto the normal give each point's height, so both vectors can be moved
            // into the center's plane before the angle is measured.
            double dotp1 = Vector3D.dot(normal, point);
            double dotp0 = Vector3D.dot(normal, getStartPoint());
            double dotG = Vector3D.dot(normal, center);

            v0 = v0.plus(normal.multiply(dotG - dotp0));
            v1 = v1.plus(normal.multiply(dotG - dotp1));
        }

        Vector3D nv0 = v0.normalize();
        Vector3D nv1 = v1.normalize();
        double x = Vector3D.dot(nv0, nv1);
        double y = Vector3D.dot(normal, Vector3D.cross(nv0, nv1));

        // Signed angle is mapped to 0..2π, with the sign flipped for negative arcs, then divided
        // by the arc's radians. Points outside the arc give values above 1.
        return (signum(getAngle()) * atan2(y, x) + TWO_PI) % TWO_PI / toRadians(abs(getAngle()));
    }

    @Override
    public Vector3D normal(Vector3D point)
    {
        // Dividing by the signed radius makes the normal point away from the center for positive
        // angles and toward it for negative ones.
        Vector3D ret = point.minus(getCenter()).multiply(1.0 / getSignedRadius());
        if (isHelix())
        {
            // The double cross product removes the component along the path normal, keeping the
            // normal in the coil's plane.
            return cross(cross(getParent().getNormal(), ret), getParent().getNormal());
        }
        else
        {
            return ret;
        }
    }

    @Override
    public Vector3D parallel(Vector3D point)
    {
        // Tangent direction in the plane; the sign of the radius fixes the travel direction.
        Vector3D ret = cross(getParent().getNormal(), point.minus(getCenter()).multiply(1.0 / getSignedRadius()));
        if (isHelix())
        {
            double radius = getRadius();
            // Height gain per radian along the path normal.
            double heightPerRadian = getChordLengthPerpendicular() / toRadians(abs(getAngle()));

            // Recalculate the parallel vector to add the parallel value in the normal direction.
            return ret.multiply(radius).plus(getParent().getNormal().multiply(heightPerRadian)).normalize();
        }
        else
        {
            return ret;
        }
    }

    @Override
    public Vector3D nearest(Vector3D point)
    {
        if (isHelix())
        {
            throw new IllegalStateException("'ArcSegment3D.nearest' does not support helices");
        }

        Vector3D ret = Vector3D.ZERO;
        boolean nearByArc;

        // At 180 degrees the center lies on the chord, so the bisector test below has no length to
        // divide by; the side of the chord decides instead.
        if (almostEqual(abs(getAngle()), 180.0))
        {
            Vector3D pNent = point.minus(getStartPoint()).normalize();
            Vector3D segnorm = cross(getChordDirection(), pNent);
            double sin = dot(segnorm, getParent().getNormal());
            nearByArc = (signum(sin) != signum(getAngle()));
        }
        else
        {
            double l_xc_b2 = getChordLength() / 2.0;      // half chord
            double l_b1_b2 = l_xc_b2 * getBulge();
            double l_b1_r2 = (l_xc_b2 * l_xc_b2 + l_b1_b2 * l_b1_b2) / (2.0 * l_b1_b2);
            Vector3D cp = getCenter();
            Vector3D vn = point.minus(cp).normalize();
            Vector3D va = getStartPoint().plus(getEndPoint()).multiply(0.5).minus(cp); // angle vector
            // Divides by the distance from center to chord midpoint to make the bisector a unit
            // vector pointing toward the arc.
            va = va.multiply(1.0 / (l_b1_r2 - l_b1_b2)).multiply(signum(getAngle()));  // angle bisector
            // A point lies in the arc's sector when its direction is within half the angle of the
            // bisector.
            nearByArc = Vector3D.dot(vn, va) >= cos(toRadians(getAngle()) / 2.0);
        }

        if (nearByArc)
        {
            Vector3D pc = point.minus(getCenter());
            // The radius is measured from the center to the end point, so the projection lands on
            // the same circle the arc uses.
            double r = getCenter().distanceTo(getEndPoint());
            double t = r / pc.length();
            ret = pc.multiply(t).plus(getCenter());
        }
        else
        {
            double ldST = getStartPoint().distanceTo(point);
            double ldEN = getEndPoint().distanceTo(point);
            // Outside the sector the nearest point is the closer end point, with the start point
            // winning ties.
            ret = (ldST <= ldEN) ? getStartPoint() : getEndPoint();
        }
        return ret;
    }

    /**
     * Solves the equation:
     * <pre>a*cos(t)+b*sin(t)=c</pre>
     *
     * @param a a
     * @param b b.
     * @param c C.
     *
     * @return a point with the two possible solutions for t (and z=0).
     */
    public static Vector3D solveCosSin(double a, double b, double c)
    {
        double r = sqrt(a * a + b * b);
        double p = atan2(b, a);
        // acos yields NaN when |c| > r, meaning no solution; the callers then see NaN and their
        // range test fails.
        double h = acos(c / r);
        return new Vector3D(p + h, p - h, 0.0);
    }

    public boolean contains(Vector3D point)
    {
        if (isHelix())
        {
            throw new IllegalStateException("'ArcSegment3D.contains' does not support helices");
        }

        Vector3D normal = getParent().getNormal();
        // Only points at the end point's height along the normal can lie on a flat arc.
        boolean isSameNormal = almostEqual(Vector3D.dot(normal, getEndPoint()),
                                           Vector3D.dot(normal, point));

        if (isSameNormal)
        {
            isSameNormal = point.almostEquals(nearest(point));
        }

        return isSameNormal;
    }

    public AugmentedList<Vector3D> intersectRay(Vector3D point, Vector3D direction)
    {
        if (isHelix())
        {
            throw new IllegalStateException("'ArcSegment3D.intersectRay' does not support helices");
        }

        AugmentedList<Vector3D> result = new AugmentedArrayList<>();

        double radius = getRadius();

        // Translated ray point to center of arc
        Vector3D trp = point.minus(getCenter());

        /*
        Solve second degree equation where A, B and C depend on the ray/arc to
        find two possible intersections that lie on the infinite plane.

        A = (dx*dx+dy*dy)
        B = 2.0*(dx*(px-cx)+dy*(py-cy))
        C = (px-cx)*(px-cx)+(py-cy)*(py-cy) - r*r)
        */
        double a, b, c;
        // Quadratic for |trp + t·direction|² = r²; only t ≥ 0 counts, so intersections behind the
        // ray start are dropped.
        a = dot(direction, direction);
        b = 2.0 * Vector3D.dot(direction, trp);
        c = Vector3D.dot(trp, trp) - radius * radius;
        double discriminant = b * b - 4.0 * a * c;

        if (discriminant >= 0.0)
        {
            // With zero discriminant both roots are equal, so a tangent point can be added twice.
            double t1 = (-b - sqrt(discriminant)) / (2.0 * a);
            double t2 = (-b + sqrt(discriminant)) / (2.0 * a);
            Vector3D trial;

            // Test whether we obtained 0, 1 or 2 points
            if (t1 >= 0)
            {
                trial = point.plus(direction.multiply(t1));
                if (contains(trial))
                {
                    result.add(trial);
                }
            }

            if (t2 >= 0)
            {
                trial = point.plus(direction.multiply(t2));
                if (contains(trial))
                {
                    result.add(trial);
                }
            }
        }

        return result;
    }

    @Override
    public void transform(Matrix3D transform)
    {
        // Only the end point is moved; the start point comes from the preceding segment, so that
        // segment must be transformed as well.
        this._endPoint.set(transform.transform(getEndPoint()));

        // convert translation-/rotation-/mirroring-matrix to vectors
        Vector3D newX = new Vector3D(transform.xx, transform.yx, transform.zx).normalize();
        Vector3D newY = new Vector3D(transform.xy, transform.yy, transform.zy).normalize();
        Vector3D newZ = new Vector3D(transform.xz, transform.yz, transform.zz).normalize();

        // calculate scalar triple product
        double scalar = Vector3D.dot(Vector3D.cross(newX, newY), newZ);

        if (!almostEqual(scalar, +1.0))
        {
            if (almostEqual(scalar, -1.0))
            {
                // mirror the angle
                this._angle.set(-this.getAngle());
            }
            else
            {
                throw new IllegalArgumentException("transform must be orthogonal");
            }
        }
    }

    @Override
    public ArcSegment3D createClone(Path3D newParent)
    {
        return new ArcSegment3D(_model, newParent, getEndPoint(), getAngle());
    }

    @Override
    public ArcSegment3D createReverseClone(Path3D newParent, Vector3D newEndPoint)
    {
        // Return a clone with the StartPoint and EndPoint reversed, and a -Angle;
        return new ArcSegment3D(_model, newParent, newEndPoint, -getAngle());
    }

    @Override
    public Bounds3D deriveBounds()
    {
        // calculates the bounds for an arc (including helices...)

        double radius = getRadius();
        double angle = toRadians(getAngle());
        double height = getChordLengthPerpendicular() * Math.signum(angle);
        // Positive angles take the start point first; negative ones swap the ends, so the extremum
        // search always runs with a positive angle.
        boolean cw = angle > 0.0;
        angle = Math.abs(angle);

        // swap start and end points to make rotation direction independent
        Vector3D sp = cw ? getStartPoint() : getEndPoint();
        Vector3D ep = cw ? getEndPoint() : getStartPoint();

        Vector3D hp = getParent().getNormal();
        Vector3D cp = getCenter();

        double heightPerAngle = height / angle;

        cp = cp.minus(hp.multiply(height / 2.0));
        Vector3D v1 = sp.minus(cp).multiply(1.0 / radius); // basis vector 1
        Vector3D v2 = hp;                                  // basis vector 2
        Vector3D v3 = cross(v2, v1);                       // basis vector 3
        // Each axis reaches an extremum where the derivative of r·(v1·cos t + v3·sin t) + k·t·v2
        // along it is zero; solveCosSin returns both candidate angles.
        Vector3D tx = solveCosSin(v3.x * radius, -v1.x * radius, -v2.x * heightPerAngle);
        Vector3D ty = solveCosSin(v3.y * radius, -v1.y * radius, -v2.y * heightPerAngle);
        Vector3D tz = solveCosSin(v3.z * radius, -v1.z * radius, -v2.z * heightPerAngle);

        // Initialize our boundaries with data from start and end point
        double t = 0;
        double minX = Math.min(sp.x, ep.x), maxX = Math.max(sp.x, ep.x);
        // Candidate angles are reduced to 0..2π and scaled to a fraction of the arc; only values
        // strictly inside it can lie beyond the end points.
        t = (tx.x + TWO_PI) % TWO_PI / angle;
        if ((0 < t) && (t < 1))
        {
            Vector3D p = relative(cw ? t : 1.0 - t);
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
        }

        t = (tx.y + TWO_PI) % TWO_PI / angle;
        if ((0 < t) && (t < 1))
        {
            Vector3D p = relative(cw ? t : 1.0 - t);
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
        }

        double minY = Math.min(sp.y, ep.y), maxY = Math.max(sp.y, ep.y);
        t = (ty.x + TWO_PI) % TWO_PI / angle;
        if ((0 < t) && (t < 1))
        {
            Vector3D p = relative(cw ? t : 1.0 - t);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }

        t = (ty.y + TWO_PI) % TWO_PI / angle;
        if ((0 < t) && (t < 1))
        {
            Vector3D p = relative(cw ? t : 1.0 - t);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }

        double minZ = Math.min(sp.z, ep.z), maxZ = Math.max(sp.z, ep.z);
        t = (tz.x + TWO_PI) % TWO_PI / angle;
        if ((0 < t) && (t < 1))
        {
            Vector3D p = relative(cw ? t : 1.0 - t);
            minZ = Math.min(minZ, p.z);
            maxZ = Math.max(maxZ, p.z);
        }

        t = (tz.y + TWO_PI) % TWO_PI / angle;
        if ((0 < t) && (t < 1))
        {
            Vector3D p = relative(cw ? t : 1.0 - t);
            minZ = Math.min(minZ, p.z);
            maxZ = Math.max(maxZ, p.z);
        }

        return new Bounds3D(new Vector3D(minX, minY, minZ), new Vector3D(maxX, maxY, maxZ));
    }

    public void check_angle()
    throws RomException
    {
        // Rejects only an angle of exactly zero; NaN also fails both comparisons and is rejected.
        if ((getAngle() < 0) || (getAngle() > 0))
        {
            return;
        }
        final int code = 1;
        final String message = "Angle must be positive or negative";
        throw new RomException(this, code, message, getAngle());
    }
}
