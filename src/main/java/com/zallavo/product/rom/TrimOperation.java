package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.geom.StartSegment3D;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class TrimOperation
extends Operation
{

	/**
	 * _segment field.
	 */
	public final ReferenceValue<Segment3D> _segment;

	/**
	 * Name for _segment field.
	 */
	public static final String SEGMENT = "segment";

	/**
	 * _straight field.
	 */
	public final BooleanValue _straight;

	/**
	 * Name for _straight field.
	 */
	public static final String STRAIGHT = "straight";

	/**
	 * _curved field.
	 */
	public final BooleanValue _curved;

	/**
	 * Name for _curved field.
	 */
	public static final String CURVED = "curved";

	/**
	 * _miterAngle field.
	 */
	public final FloatValue _miterAngle;

	/**
	 * Name for _miterAngle field.
	 */
	public static final String MITER_ANGLE = "miterAngle";

	// constructor

	/**
	 * Constructor.
	 *
	 * @param model                 Model holding metadata for the RomObject.
	 */
	public TrimOperation( final RomModel<?> model )
	{
		super( model );
		_segment = new ReferenceValue<Segment3D>( this, false, FieldValue.Protection.EDITABLE, SEGMENT );
		addField( _segment );
		_straight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, STRAIGHT );
		addField( _straight );
		_curved = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CURVED );
		addField( _curved );
		_miterAngle = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MITER_ANGLE );
		addField( _miterAngle );
	}

	/**
	 * Constructor.
	 *
	 * @param model                 Model holding metadata for the RomObject.
	 */
	public TrimOperation( final RomModel<?> model, @Nullable final nobody parent )
	{
		// A non-null parent's ROM takes precedence over the model argument, so the object always
		// lives in its parent's model.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	// methods

	/**
	 * Check the object against consistency rules and report any problems
	 * found.
	 *
	 * @throws RomException if this object does not pass the consistency check.
	 */
	protected void check()
	throws RomException
	{
		super.check();
		check_segment();
	}

	/**
	 * Get _segment field.
	 *
	 * @return _segment value.
	 */
	public Segment3D getSegment()
	{
		// Returns the stored segment unless the field is flagged for update; then the derived
		// value (always null here) is stored and returned, so an unset segment reads as null.
		return !_segment.needUpdate() ? _segment.get() : _segment.setDerived( deriveSegment() );
	}

	/**
	 * Derive value for _segment field.
	 *
	 * @return derived value.
	 */
	public Segment3D deriveSegment()
	{
		return null;
	}

	/**
	 * Set _segment field.
	 *
	 * @param segment new _segment value.
	 */
	public void setSegment( final Segment3D segment )
	{
		_segment.set( segment );
	}

	/**
	 * Get _straight field.
	 *
	 * @return _straight value.
	 */
	public boolean isStraight()
	{
		return !_straight.needUpdate() ? _straight.get() : _straight.setDerived( deriveStraight() );
	}

	/**
	 * Derive value for _straight field.
	 *
	 * @return derived value.
	 */
	public boolean deriveStraight()
	{
		// A CloseSegment3D counts as straight like a line; any other segment type, including null
		// or an arc, gives false here.
		return getSegment() instanceof LineSegment3D || getSegment() instanceof CloseSegment3D ;
	}

	/**
	 * Get _curved field.
	 *
	 * @return _curved value.
	 */
	public boolean isCurved()
	{
		return !_curved.needUpdate() ? _curved.get() : _curved.setDerived( deriveCurved() );
	}

	/**
	 * Derive value for _curved field.
	 *
	 * @return derived value.
	 */
	public boolean deriveCurved()
	{
		// Curved is defined as not straight, so a null segment reads as curved even though it is
		// not an arc.
		return !isStraight();
	}

	/**
	 * Get _miterAngle field.
	 *
	 * @return _miterAngle value.
	 */
	public double getMiterAngle()
	{
		return !_miterAngle.needUpdate() ? _miterAngle.get() : _miterAngle.setDerived( deriveMiterAngle() );
	}

	/**
	 * Derive value for _miterAngle field.
	 *
	 * @return derived value.
	 */
	public double deriveMiterAngle()
	{
		return 0;
	}

	/**
	 * Set _miterAngle field.
	 *
	 * @param miterAngle new _miterAngle value.
	 */
	public void setMiterAngle( final double miterAngle )
	{
		_miterAngle.set( miterAngle );
	}

	/**
	 * Initialize fields.
	 *
	 * @param parent parent of this RomObject.
	 */
	protected void init( final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * <p>Get value for the specified field. Field attributes (including a link
	 * to the RomModel with field type names and value lists) are represented
	 * by {@link com.rentario.rom.FieldValue} objects.</p>
	 * <p>Other than {@link #setFieldValue setFieldValue}, this method can be
	 * used with any field (including derived/automatic ones).</p>
	 *
	 * @param fieldName name of the field to get.
	 *
	 * @return value of the specified field.
	 * @throws NoSuchFieldException if this object does not have a field with the specified name.
	 */
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case SEGMENT:
				result = getSegment();
				break;
			case STRAIGHT:
				result = isStraight();
				break;
			case CURVED:
				result = isCurved();
				break;
			case MITER_ANGLE:
				result = getMiterAngle();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Get all referenced objects that match the provided class from this
	 * object that are included in the specified set of visited objects. If an
	 * object matches the provided class, it is added to resultObjects. At all
	 * encountered references, the referenced objects must be included in the
	 * visited objects as well, else they will be ignored.
	 *
	 * @param resultObjects set of objects to which result should be added.
	 * @param visitedObjects set of objects in which to look.
	 * @param classFilter filter for result objects.
	 *
	 * @see RomObject#getReferencedObjects RomObject.getReferencedObjects
	 */
	@SuppressWarnings( "unchecked" )
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> resultObjects,
	                                                           final Collection<RomObject> visitedObjects,
	                                                           final Class<? extends T> classFilter )
	{
		super.getReferencedObjects( resultObjects, visitedObjects, classFilter );

		final RomObject o;

		o = getSegment();
		getReferencedObjects( resultObjects, visitedObjects, classFilter, o );
	}

	/** {@inheritDoc} */
	public TrimOperation createClone( final Product product )
	{
		// The clone is built with no parent; copyFrom then fills in the segment and miter angle,
		// while the derived straight and curved flags are not copied and are recomputed from the
		// copied segment.
		final TrimOperation result = new TrimOperation( _model, null );
		result.copyFrom( this, product );
		return result;
	}

	/** {@inheritDoc} */
	public void copyFrom( final Operation operation, final Product product )
	{
		super.copyFrom( operation, product );
		// Throws ClassCastException if the operation is not a TrimOperation.
		final TrimOperation source = (TrimOperation)operation;
		// Going through the getters copies the effective values, including derived ones, as
		// explicit values on the target.
		_segment.set( source.getSegment() );
		_miterAngle.set( source.getMiterAngle() );
	}



	/**
	 * Does this Path intersects the given Segment3D.
	 *
	 * @param segment the segment to intersect with.
	 * @param safetyMargin safety margin.
	 *
	 * @return true if segment intersects otherwise false.
	 */
	public boolean intersects( final Segment3D segment , double safetyMargin )
	{
		boolean result = false;

		// The path is modelled as a fixed tool of diameter 10 with 5 of extra offset on each side.
		// Example: with safetyMargin 2 the side offsets are 5 + 10 / 2 + 2 = 12 and the start and
		// end offsets are 10 / 2 + 2 = 7.
		double pathDiameter = 10d;
		double pathOffsetRight = 5d;
		double pathOffsetLeft = 5d;

		final Vector3D segmentStart = segment.getStartPoint();
		final Vector3D segmentEnd = segment.getEndPoint();

		double rightOffset;
		double leftOffset;
		double startOffset;
		double endOffset;



		rightOffset = pathOffsetRight + pathDiameter / 2d;
		leftOffset = pathOffsetLeft + pathDiameter / 2d;
		startOffset = pathDiameter / 2d;
		endOffset = pathDiameter / 2d;

		leftOffset += safetyMargin;
		rightOffset += safetyMargin;
		endOffset += safetyMargin;
		startOffset += safetyMargin;

		// Throws NullPointerException if no segment is set, since the derived segment is null.
		final Segment3D pathSegment = getSegment();

		final Vector3D pathSegmentStart = pathSegment.getStartPoint();
		final Vector3D pathSegmentEnd = pathSegment.getEndPoint();



		// A straight path is tested as one rectangle around the line, grown by the side and end
		// offsets.
		if ( pathSegment instanceof LineSegment3D || pathSegment instanceof CloseSegment3D )
		{
			AugmentedList<Vector3D> rect = Path3DTools.rectFromLine( pathSegmentStart.x, pathSegmentStart.y, pathSegmentEnd.x, pathSegmentEnd.y, rightOffset, leftOffset, startOffset, endOffset );


			// A segment that is neither straight nor an arc, such as a StartSegment3D, leaves the
			// result false.
			if ( segment instanceof LineSegment3D || segment instanceof CloseSegment3D )
			{
				result = Path3DTools.intersectsRectLine( rect, segmentStart, segmentEnd );
			}
			else if ( segment instanceof ArcSegment3D )
			{
				ArcSegment3D arcSegment = (ArcSegment3D)segment;

				result = Path3DTools.intersectsRectArc( rect, segmentStart, segmentEnd , arcSegment.getAngle() );
			}

		}
		else if ( pathSegment instanceof ArcSegment3D )
		{
			ArcSegment3D arcSegment = (ArcSegment3D)pathSegment;

			// An arc path is split into points spaced by the tool diameter, and each pair of
			// consecutive points is tested as its own rectangle. Fewer than two points means no
			// rectangles are tested, so the result stays false.
			final AugmentedList<Vector3D> interpolated_arc_points = Path3DTools.interpolateArc( pathSegmentStart.x, pathSegmentStart.y, pathSegmentEnd.x, pathSegmentEnd.y, arcSegment.getAngle(), pathDiameter );

			for ( int j = 1 ; j < interpolated_arc_points.size() ; j++ )
			{
				final Vector3D start = interpolated_arc_points.get( j - 1 );
				final Vector3D end = interpolated_arc_points.get( j );

				AugmentedList<Vector3D> rect = Path3DTools.rectFromLine( start.x, start.y, end.x, end.y, rightOffset, leftOffset, startOffset, endOffset );

				if ( segment instanceof LineSegment3D || segment instanceof CloseSegment3D )
				{
					result = Path3DTools.intersectsRectLine( rect, segmentStart, segmentEnd );
				}
				else if ( segment instanceof ArcSegment3D )
				{
					ArcSegment3D arcSegment2 = (ArcSegment3D)segment;

					result = Path3DTools.intersectsRectArc( rect, segmentStart, segmentEnd , arcSegment2.getAngle() );
				}

				// Stops at the first hit so that a later rectangle that does not intersect cannot
				// reset the result to false.
				if ( result )
				{
					break;
				}
			}
		}



		return result;
	}

	/**
	 * Checks that the segment is not a start segment.
	 *
	 * @throws RomException if the segment is a start segment.
	 */
	public void check_segment()
	throws RomException
	{
		Segment3D value = getSegment();
		// A null segment passes this check; only a StartSegment3D is rejected.
		if ( value instanceof StartSegment3D )
		{
			throw new RomException( this, 1, "startSegmentNotAllowed" );
		}
	}
}
