package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.zallavo.db.SideFinishingMethod;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * Optional side finishing.
 *
 * @noinspection MagicNumber
 */
public class SideFinishSegment extends RomObject
{
	/**
	 * Logical name of the {@link #_start} field of the {@link SideFinishSegment}.
	 */
	public static final String START = "start";

	/**
	 * Start position of segment (along side).
	 */
	public final FloatValue _start = new FloatValue( this, false, FieldValue.Protection.EDITABLE, START );

	/**
	 * Logical name of the {@link #_end} field of the {@link SideFinishSegment}.
	 */
	public static final String END = "end";

	/**
	 * End position of segment (along side).
	 */
	public final FloatValue _end = new FloatValue( this, false, FieldValue.Protection.EDITABLE, END );

	/**
	 * Logical name of the {@link #_coreAdjustment} field of the {@link SideFinishSegment}.
	 */
	public static final String CORE_ADJUSTMENT = "coreAdjustment";

	/**
	 * Adjustment along X axis for affected core edges due to the side shape.
	 */
	public final FloatValue _coreAdjustment = new FloatValue( this, false, FieldValue.Protection.DERIVED, CORE_ADJUSTMENT );

	/**
	 * Logical name of the {@link #_miterAngle} field of the {@link SideFinishSegment}.
	 */
	public static final String MITER_ANGLE = "miterAngle";

	/**
	 * Miter angle of the side for this segment.
	 */
	public final FloatValue _miterAngle = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MITER_ANGLE );

	/**
	 * Logical name of the {@link #_miterGradient} field of the {@link SideFinishSegment}.
	 */
	public static final String MITER_GRADIENT = "miterGradient";

	/**
	 * Miter gradient of the side for this segment.
	 */
	public final FloatValue _miterGradient = new FloatValue( this, false, FieldValue.Protection.DERIVED, MITER_GRADIENT );

	/**
	 * Logical name of the {@link #_finishingMethod} field of the {@link SideFinishSegment}.
	 */
	public static final String FINISHING_METHOD = "finishingMethod";

	/**
	 * Side finishing method for this segment.
	 */
	public final ExternalReferenceValue<SideFinishingMethod> _finishingMethod = new ExternalReferenceValue<SideFinishingMethod>( this, false, FieldValue.Protection.EDITABLE, FINISHING_METHOD, SideFinishingMethod.class );

	/**
	 * Logical name of the {@link #_shape} field of the {@link SideFinishSegment}.
	 */
	public static final String SHAPE = "shape";

	/**
	 * Shape of the side.
	 */
	public final EnumValue<SideFinish.SideShape> _shape = new EnumValue<SideFinish.SideShape>( this, false, FieldValue.Protection.DERIVED, SHAPE, SideFinish.SideShape.class );

	/**
	 * Logical name of the {@link #_profileShape} field of the {@link SideFinishSegment}.
	 */
	public static final String PROFILE_SHAPE = "profileShape";

	/**
	 * Profile for shaped sides.
	 */
	public final RomAggregation<Vector3D> _profileShape = new RomAggregation<Vector3D>( this, false, FieldValue.Protection.AUTOMATIC, PROFILE_SHAPE, new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Logical name of the {@link #_depth} field of the {@link SideFinishSegment}.
	 */
	public static final String DEPTH = "depth";

	/**
	 * Depth of profile.
	 */
	public final FloatValue _depth = new FloatValue( this, false, FieldValue.Protection.DERIVED, DEPTH );

	/**
	 * Constructs a new {@link SideFinishSegment} instance.
	 *
	 * @param model ROM model that this object belongs to.
	 */
	public SideFinishSegment( final RomModel<?> model )
	{
		super( model );

		addField( _start );
		addField( _end );
		addField( _coreAdjustment );
		addField( _miterAngle );
		addField( _miterGradient );
		addField( _finishingMethod );
		addField( _shape );
		addField( _profileShape );
		addField( _depth );
	}

	/**
	 * Constructs a new {@link SideFinishSegment} instance.
	 *
	 * @param model  ROM model that this object belongs to.
	 * @param parent Parent {@link SideFinish}.
	 */
	public SideFinishSegment( final RomModel<?> model, @Nullable final SideFinish parent )
	{
		// When a parent is given, its ROM model is used instead of the model argument, so the
		// segment always belongs to its parent's model.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		super.check();

		check_range();
	}

	/**
	 * Start position of segment (along side).
	 *
	 * @return <B>double</B>.<BR>
	 */
	public double getStart()
	{
		if ( !_start.needUpdate() )
		{
			return _start.get();
		}
		return _start.setDerived( deriveStart() );
	}

	/**
	 * Calculates the value for the {@link #getStart() start} field.
	 *
	 * @return Derived value.
	 */
	public double deriveStart()
	{
		return 0;
	}

	/**
	 * Set the value of the {@link #getStart() start} field.
	 *
	 * @param new_start New value for the <B>start</B> field.
	 */
	public void setStart( final double new_start )
	{
		_start.set( new_start );
	}

	/**
	 * End position of segment (along side).
	 *
	 * @return <B>double</B>.<BR>
	 */
	public double getEnd()
	{
		if ( !_end.needUpdate() )
		{
			return _end.get();
		}
		return _end.setDerived( deriveEnd() );
	}

	/**
	 * Calculates the value for the {@link #getEnd() end} field.
	 *
	 * @return Derived value.
	 */
	public double deriveEnd()
	{
		return 0;
	}

	/**
	 * Set the value of the {@link #getEnd() end} field.
	 *
	 * @param new_end New value for the <B>end</B> field.
	 */
	public void setEnd( final double new_end )
	{
		_end.set( new_end );
	}

	/**
	 * Adjustment along X axis for affected core edges due to the side shape.
	 *
	 * @return <B>double</B>.<BR>
	 */
	public double getCoreAdjustment()
	{
		if ( !_coreAdjustment.needUpdate() )
		{
			return _coreAdjustment.get();
		}
		return _coreAdjustment.setDerived( deriveCoreAdjustment() );
	}

	/**
	 * Calculates the value for the {@link #getCoreAdjustment() core adjustment} field.
	 *
	 * @return Derived value.
	 */
	public double deriveCoreAdjustment()
	{
		final SideFinishingMethod method = getFinishingMethod();
		return ( method == null ) ? 0 : method.getCoreAdjustment();
	}

	/**
	 * Miter angle of the side for this segment.
	 *
	 * @return <B>double</B>.<BR>
	 */
	public double getMiterAngle()
	{
		if ( !_miterAngle.needUpdate() )
		{
			return _miterAngle.get();
		}
		return _miterAngle.setDerived( deriveMiterAngle() );
	}

	/**
	 * Calculates the value for the {@link #getMiterAngle() miter angle} field.
	 *
	 * @return Derived value.
	 */
	public double deriveMiterAngle()
	{
		return 0;
	}

	/**
	 * Set the value of the {@link #getMiterAngle() miter angle} field.
	 *
	 * @param new_miter_angle New value for the <B>miter angle</B> field.
	 */
	public void setMiterAngle( final double new_miter_angle )
	{
		_miterAngle.set( new_miter_angle );
	}

	/**
	 * Miter gradient of the side for this segment.
	 *
	 * @return <B>double</B>.<BR>
	 */
	public double getMiterGradient()
	{
		if ( !_miterGradient.needUpdate() )
		{
			return _miterGradient.get();
		}
		return _miterGradient.setDerived( deriveMiterGradient() );
	}

	/**
	 * Calculates the value for the {@link #getMiterGradient() miter gradient} field.
	 *
	 * @return Derived value.
	 */
	public double deriveMiterGradient()
	{
		final double miterAngle = getMiterAngle();

		// Exact values are used for 0 and ±45 degrees to avoid tan rounding. For example, tan(45°)
		// computed in floating point is not exactly 1.
		return miterAngle == 0 ? 0 : miterAngle == 45 ? 1 : miterAngle == -45 ? -1 : Math.tan( Math.toRadians( miterAngle ) );
	}

	/**
	 * @return {@link SideFinishingMethod}.<BR>
	 */
	public SideFinishingMethod getFinishingMethod()
	{
		if ( !_finishingMethod.needUpdate() )
		{
			return _finishingMethod.get();
		}
		return _finishingMethod.setDerived( deriveFinishingMethod() );
	}

	/**
	 * Calculates the value for the {@link #getFinishingMethod() finishing method} field.
	 *
	 * @return Derived value.
	 */
	public SideFinishingMethod deriveFinishingMethod()
	{
		return null;
	}

	/**
	 * Set the value of the {@link #getFinishingMethod() finishing method} field.
	 *
	 * @param new_finishingMethod New value for the <B>finishingMethod</B> field.
	 */
	public void setFinishingMethod( final SideFinishingMethod new_finishingMethod )
	{
		_finishingMethod.set( new_finishingMethod );
	}

	/**
	 * @return {@link com.zallavo.product.rom.SideFinish.SideShape}.<BR>
	 */
	public SideFinish.SideShape getShape()
	{
		if ( !_shape.needUpdate() )
		{
			return _shape.get();
		}
		return _shape.setDerived( deriveShape() );
	}

	/**
	 * Calculates the value for the {@link #getShape() shape} field.
	 *
	 * @return Derived value.
	 */
	public SideFinish.SideShape deriveShape()
	{
		final SideFinish.SideShape result;

		// Any nonzero miter angle makes the shape PROFILE, even when no finishing method is set.
		if ( getMiterAngle() != 0.0 )
		{
			result = SideFinish.SideShape.PROFILE;
		}
		else
		{
			final SideFinishingMethod finishingMethod = getFinishingMethod();
			if ( ( finishingMethod != null ) && finishingMethod.isProfile() )
			{
				result = SideFinish.SideShape.PROFILE;
			}
			else
			{
				result = ( getCoreAdjustment() != 0 ) ? SideFinish.SideShape.BOX : SideFinish.SideShape.FLAT;
			}
		}

		return result;
	}

	/**
	 * Profile for shaped sides.
	 *
	 * @return <B>AugmentedList<Vector3D></B>.<BR>
	 */
	public AugmentedList<Vector3D> getProfileShape()
	{
		if ( !_profileShape.needUpdate() )
		{
			return _profileShape;
		}
		deriveProfileShape();
		return _profileShape.updateDone();
	}

	/**
	 * Calculates the value for the {@link #getProfileShape() profile shape} aggregation.
	 */
	public void deriveProfileShape()
	{
		// The parent chain must be set (segment → SideFinish → Panel). Otherwise this call fails.
		final Panel panel = getParent().getParent();

		final double bottomZ = panel.getMaterialMinZ();
		final double topZ = panel.getMaterialMaxZ();

		final SideFinishingMethod finishingMethod = getFinishingMethod();
		if ( ( finishingMethod != null ) && finishingMethod.isProfile() )
		{
			finishingMethod.getProfileShape( _profileShape, bottomZ, topZ );
		}
		else
		{
			// Create miter profile
			double bottomAdjustment = 0;
			double topAdjustment = 0;
			final double miterAngle = getMiterAngle();

			// A negative angle shifts the bottom edge and a positive angle shifts the top edge.
			// For example, a thickness of 18 at 45° moves the top edge by 18 in X.
			if ( miterAngle < 0.0 )
			{
				bottomAdjustment = ( bottomZ - topZ ) * getMiterGradient();
			}
			else if ( miterAngle > 0.0 )
			{
				topAdjustment = ( topZ - bottomZ ) * getMiterGradient();
			}

			// Create simple profile
			final double adjustment = getCoreAdjustment();

			// A nonzero core adjustment adds a horizontal step at the bottom and top, giving a
			// 4-point box profile. The inner points are offset by -adjustment.
			if ( adjustment != 0.0 )
			{
				_profileShape.setLength( 4 );
				_profileShape.set( 0, new Vector3D( bottomAdjustment - adjustment, bottomZ, 0.0 ) );
				_profileShape.set( 1, new Vector3D( bottomAdjustment, bottomZ, 0.0 ) );
				_profileShape.set( 2, new Vector3D( topAdjustment, topZ, 0.0 ) );
				_profileShape.set( 3, new Vector3D( topAdjustment - adjustment, topZ, 0.0 ) );
			}
			else
			{
				_profileShape.setLength( 2 );
				_profileShape.set( 0, new Vector3D( bottomAdjustment, bottomZ, 0.0 ) );
				_profileShape.set( 1, new Vector3D( topAdjustment, topZ, 0.0 ) );
			}
		}
	}

	/**
	 * Depth of profile.
	 *
	 * @return <B>double</B>.<BR>
	 */
	public double getDepth()
	{
		if ( !_depth.needUpdate() )
		{
			return _depth.get();
		}
		return _depth.setDerived( deriveDepth() );
	}

	/**
	 * Calculates the value for the {@link #getDepth() depth} field.
	 *
	 * @return Derived value.
	 */
	public double deriveDepth()
	{
		double result = 0.0;

		final SideFinishingMethod finishingMethod = getFinishingMethod();
		if ( ( finishingMethod != null ) && finishingMethod.isProfile() )
		{
			// Depth is the largest X of the profile and is never below 0. It is only computed for
			// profile finishing methods; miter and box shapes get 0.
			for ( final Vector3D point : getProfileShape() )
			{
				result = Math.max( result, point.x );
			}
		}

		return result;
	}

	protected void init( final SideFinish parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		switch ( name )
		{
			case START :
				return getStart();
			case END :
				return getEnd();
			case CORE_ADJUSTMENT :
				return getCoreAdjustment();
			case MITER_ANGLE :
				return getMiterAngle();
			case MITER_GRADIENT :
				return getMiterGradient();
			case FINISHING_METHOD :
				return getFinishingMethod();
			case SHAPE :
				return getShape();
			case PROFILE_SHAPE :
				return getProfileShape();
			case DEPTH :
				return getDepth();
		}
		return super.getFieldValue( name );
	}

	@Override
	public SideFinish getParent()
	{
		return (SideFinish)super.getParent();
	}

	/**
	 * Check the range of segment's start and end.
	 *
	 * @throws RomException When a problem is detected.
	 */
	public void check_range()
	throws RomException
	{
		if ( getStart() < 0 )
		{
			throw new RomException( this, 1, "start < 0" );
		}

		// The end is checked against the length of the parent side's outline segment.
		final double length = getParent().getSegment().getLength();
		if ( getEnd() > length )
		{
			throw new RomException( this, 1, "end > " + length );
		}

		// An empty range (start equal to end) is rejected, as well as a reversed one.
		if ( getStart() >= getEnd() )
		{
			throw new RomException( this, 1, "start >= end: " + getStart() + " >= " + getEnd() );
		}
	}
}
