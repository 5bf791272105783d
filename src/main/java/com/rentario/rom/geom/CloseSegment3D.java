package com.rentario.rom.geom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

import static ab.j3d.Vector3D.cross;
import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * Closing segment of a {@link Path3D}.
 * This straight segment ends in the end point of the nearest preceding {@link StartSegment3D} {@link Segment3D} in the
 * {@link Path3D}.
 */
public
class CloseSegment3D
extends Segment3D
{
    /**
     * Start point segment that is attached to parent path.
     */
    public final static String START_SEGMENT = "startSegment";
    public final ReferenceValue<StartSegment3D> _startSegment = new ReferenceValue<StartSegment3D>(this, false, FieldValue.Protection.DERIVED, START_SEGMENT);

    public StartSegment3D deriveStartSegment()
    {
        StartSegment3D result = null;

        AugmentedList<Segment3D> segments = getParent().getSegments();
        int index;
        // Searches backwards from this segment, so the nearest preceding start segment wins. If
        // this segment is not in the list, indexOf returns −1 and no start segment is found.
        for (index = (segments.indexOf(this) - 1); index >= 0; --index)
        {
            final Segment3D segment = segments.get(index);
            if (segment instanceof StartSegment3D)
            {
                result = (StartSegment3D)segment;
                break;
            }
        }

        return result;
    }

    public StartSegment3D getStartSegment()
    {
        // If the derived value must be calculated
        if (_startSegment.needUpdate())
        {
            // return the value after the SetDerived has done auto calculating
            return _startSegment.setDerived(deriveStartSegment());
        }
        else
        {
            return _startSegment.get();
        }
    }

    /**
     * Length of the close segment, from start to end point.
     */
    public final FloatValue _length = new FloatValue(this, false, FieldValue.Protection.DERIVED, "length");

    public double deriveLength()
    {
        return getChordLength();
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
     * Construct segment with the given model and parent path.
     * It is important to call the {@link #init} function to make sure
     * that the parent path is properly set up.
     *
     * @param model  model object for this close segment.
     * @param parent parent path of the close segment.
     */
    public CloseSegment3D(RomModel<?> model, @Nullable Path3D parent)
    {
        this((parent != null) ? parent.getROM() : model);
        init(parent);
    }

    /**
     * Constructor with the model from arguments.
     *
     * @param model model object associated with this object.
     */
    public CloseSegment3D(RomModel<?> model)
    {
        super(model);
        addField(_startSegment);
        addField(_length);
    }

    @Override
    protected void check()
    throws RomException
    {
        super.check();
        check_endPoint();
    }

    @Override
    protected void init(Path3D parent)
    {
        super.init(parent);
    }

    @Override
    public Object getFieldValue(String fieldName)
    throws NoSuchFieldException
    {
        switch (fieldName)
        {
            case START_SEGMENT:
                return getStartSegment();

            case "length":
                return getLength();

            default:
                return super.getFieldValue(fieldName);
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects(Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter)
    {
        super.getReferencedObjects(result, visited, filter);
        // The start segment is reported as referenced so it is visited together with this segment.
        getReferencedObjects(result, visited, filter, getStartSegment());
    }

    @Override
    public Vector3D absolute(double offset)
    {
        return getStartPoint().plus(getChordDirection().multiply(offset));
    }

    @Override
    public double absolute(Vector3D point)
    {
        return point.minus(getStartPoint()).length();
    }

    @Override
    public Vector3D relative(double offset)
    {
        Vector3D start = getStartPoint();
        return start.plus(getEndPoint().minus(start).multiply(offset));
    }

    @Override
    public double relative(Vector3D point)
    {
        // Projects the point onto the chord line and returns its parameter along the chord.
        Vector3D pt = point.minus(getStartPoint());
        Vector3D ch = getEndPoint().minus(getStartPoint());

        double chordLengthSquared = Vector3D.dot(ch, ch);
        return (chordLengthSquared == 0.0) ? 0.0 : Vector3D.dot(pt, ch) / chordLengthSquared;
    }

    @Override
    public Vector3D normal(Vector3D point)
    {
        return cross(parallel(point), getParent().getNormal());
    }

    @Override
    public Vector3D parallel(Vector3D point)
    {
        Vector3D up = getParent().getNormal();
        // Removes the chord component along the path normal, so the direction stays in the path
        // plane.
        return cross(up, cross(getEndPoint().minus(getStartPoint()), up)).normalize();
    }

    @Override
    public Vector3D nearest(Vector3D point)
    {
        Vector3D beg = getStartPoint();
        Vector3D end = getEndPoint();
        Vector3D chd = end.minus(beg);
        double cln = chd.length();
        Vector3D p = point.minus(beg);
        double pln = p.length();
        double dot = (pln == 0.0) ? 0.0 : Vector3D.dot(chd.multiply(1.0 / cln), p.multiply(1.0 / pln));
        // The projection fraction is clamped to 0..1, keeping the result on the segment. A zero
        // chord divides by zero.
        dot = max(0.0, min(dot * pln / cln, 1.0));

        return beg.plus(chd.multiply(dot));
    }

    @Override
    public void transform(Matrix3D transform)
    {
    }

    @Override
    public CloseSegment3D createClone(Path3D newParent)
    {
        return new CloseSegment3D(_model, newParent);
    }

    @Override
    public LineSegment3D createReverseClone(Path3D newParent, Vector3D newEndPoint)
    {
        // Reversed, the segment no longer ends at a start segment, so it becomes a plain line to
        // the given end point.
        return new LineSegment3D(_model, newParent, newEndPoint);
    }

    @Override
    public Vector3D deriveEndPoint()
    {
        // Without a preceding start segment the end point falls back to the origin.
        Vector3D result = Vector3D.ZERO;

        StartSegment3D start = getStartSegment();
        if (start != null)
        {
            result = start.getEndPoint();
        }

        return result;
    }

    public void check_endPoint()
    throws RomException
    {
        // The end point is always derived from the start segment, so an explicit value is refused
        // at check time.
        if (_endPoint.isExplicit())
        {
            final int code = 1;
            final String message = "End point of " + CloseSegment3D.class.getSimpleName() + " must not be set";
            throw new RomException(this, code, message);
        }
    }
}
