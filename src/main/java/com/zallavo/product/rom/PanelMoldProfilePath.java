/*
 * Holds one profile path of a panel mold as a ROM object with nine fields. Four editable vectors
 * give the outer minimum and maximum, each as a factor and a constant. An automatic list holds the
 * profile points, and four editable scalars hold slope offset, maximum inset, minimum width and
 * minimum height. Each getter returns the stored value when current, and otherwise stores and
 * returns a derived default: ZERO for vectors and 0 for scalars. getFieldValue exposes all nine
 * fields by name, and the copy constructor or copy reproduces another path's values.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * Profile path of a panel mold.
 */
public
class PanelMoldProfilePath
	extends RomObject
{
	public final static String OUTER_MIN_FACTOR = "outerMinFactor";

	public final Vector3dValue _outerMinFactor;

	public final static String OUTER_MIN_CONSTANT = "outerMinConstant";

	public final Vector3dValue _outerMinConstant;

	public final static String OUTER_MAX_FACTOR = "outerMaxFactor";

	public final Vector3dValue _outerMaxFactor;

	public final static String OUTER_MAX_CONSTANT = "outerMaxConstant";

	public final Vector3dValue _outerMaxConstant;

	public final static String PROFILE = "profile";

	public final RomAggregation<Vector3D> _profile;

	public final static String SLOPE_OFFSET = "slopeOffset";

	public final FloatValue _slopeOffset;

	public final static String MAX_INSET = "maxInset";

	public final FloatValue _maxInset;

	public final static String MINIMUM_WIDTH = "minimumWidth";

	public final FloatValue _minimumWidth;

	public final static String MINIMUM_HEIGHT = "minimumHeight";

	public final FloatValue _minimumHeight;

	/**
	 * Create profile path in the given model.
	 */
	public PanelMoldProfilePath( final RomModel<?> model )
	{
		super( model );

		_outerMinFactor = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, OUTER_MIN_FACTOR );

		_outerMinConstant = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, OUTER_MIN_CONSTANT );

		_outerMaxFactor = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, OUTER_MAX_FACTOR );

		_outerMaxConstant = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, OUTER_MAX_CONSTANT );

		// Profile points are kept in an aggregation whose element template is an automatic
		// Vector3dValue with no name.
		_profile = new RomAggregation<Vector3D>( this, false, FieldValue.Protection.AUTOMATIC, PROFILE, new Vector3dValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

		_slopeOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SLOPE_OFFSET );

		_maxInset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAX_INSET );

		_minimumWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_WIDTH );

		_minimumHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_HEIGHT );

		// Fields are registered in the order they are declared, which matches the order of the
		// name cases in getFieldValue.
		addField( _outerMinFactor );
		addField( _outerMinConstant );
		addField( _outerMaxFactor );
		addField( _outerMaxConstant );
		addField( _profile );
		addField( _slopeOffset );
		addField( _maxInset );
		addField( _minimumWidth );
		addField( _minimumHeight );
	}

	public PanelMoldProfilePath( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// When a parent is given, its model is used instead of the argument. Unlike
		// PanelMoldFillingBounds, the parent here may be any RomObject.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	public PanelMoldProfilePath( final RomModel<?> model, @Nullable final RomObject parent, final PanelMoldProfilePath original )
	{
		// After the parent is set up, init(parent, original) copies every field of the original.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent, original );
	}

	public 
	Vector3D getOuterMinFactor()
	{
		// When the field needs an update, deriveOuterMinFactor's ZERO is stored through setDerived
		// and returned. The other three vector getters follow the same steps.
		if ( ! _outerMinFactor.needUpdate() )
			return _outerMinFactor.get();

		return _outerMinFactor.setDerived( deriveOuterMinFactor() );
	}

	public 
	Vector3D deriveOuterMinFactor()
	{
		return Vector3D.ZERO;
	}

	public 
	void setOuterMinFactor( final Vector3D outerMinFactor )
	{
		_outerMinFactor.set( outerMinFactor );
	}

	public 
	Vector3D getOuterMinConstant()
	{
		if ( ! _outerMinConstant.needUpdate() )
			return _outerMinConstant.get();

		return _outerMinConstant.setDerived( deriveOuterMinConstant() );
	}

	public 
	Vector3D deriveOuterMinConstant()
	{
		return Vector3D.ZERO;
	}

	public 
	void setOuterMinConstant( final Vector3D outerMinConstant )
	{
		_outerMinConstant.set( outerMinConstant );
	}

	public 
	Vector3D getOuterMaxFactor()
	{
		if ( ! _outerMaxFactor.needUpdate() )
			return _outerMaxFactor.get();

		return _outerMaxFactor.setDerived( deriveOuterMaxFactor() );
	}

	public 
	Vector3D deriveOuterMaxFactor()
	{
		return Vector3D.ZERO;
	}

	public 
	void setOuterMaxFactor( final Vector3D outerMaxFactor )
	{
		_outerMaxFactor.set( outerMaxFactor );
	}

	public 
	Vector3D getOuterMaxConstant()
	{
		if ( ! _outerMaxConstant.needUpdate() )
			return _outerMaxConstant.get();

		return _outerMaxConstant.setDerived( deriveOuterMaxConstant() );
	}

	public 
	Vector3D deriveOuterMaxConstant()
	{
		return Vector3D.ZERO;
	}

	public 
	void setOuterMaxConstant( final Vector3D outerMaxConstant )
	{
		_outerMaxConstant.set( outerMaxConstant );
	}

	public 
	AugmentedList<Vector3D> getProfile()
	{
		// The aggregation field itself is returned, not a copy, so callers such as copy change
		// this path's points directly through it.
		if ( ! _profile.needUpdate() )
			return _profile;

		deriveProfile();
		return _profile.updateDone();
	}

	public 
	void deriveProfile()
	{
	}

	public 
	double getSlopeOffset()
	{
		// The scalar fields work the same way, with 0 as the derived default, and setDerived's
		// result is returned as a double.
		if ( ! _slopeOffset.needUpdate() )
			return _slopeOffset.get();

		return _slopeOffset.setDerived( deriveSlopeOffset() );
	}

	public 
	double deriveSlopeOffset()
	{
		return 0;
	}

	public 
	void setSlopeOffset( final double slopeOffset )
	{
		_slopeOffset.set( slopeOffset );
	}

	public 
	double getMaxInset()
	{
		if ( ! _maxInset.needUpdate() )
			return _maxInset.get();

		return _maxInset.setDerived( deriveMaxInset() );
	}

	public 
	double deriveMaxInset()
	{
		return 0;
	}

	public 
	void setMaxInset( final double maxInset )
	{
		_maxInset.set( maxInset );
	}

	public 
	double getMinimumWidth()
	{
		if ( ! _minimumWidth.needUpdate() )
			return _minimumWidth.get();

		return _minimumWidth.setDerived( deriveMinimumWidth() );
	}

	public 
	double deriveMinimumWidth()
	{
		return 0;
	}

	public 
	void setMinimumWidth( final double minimumWidth )
	{
		_minimumWidth.set( minimumWidth );
	}

	public 
	double getMinimumHeight()
	{
		if ( ! _minimumHeight.needUpdate() )
			return _minimumHeight.get();

		return _minimumHeight.setDerived( deriveMinimumHeight() );
	}

	public 
	double deriveMinimumHeight()
	{
		return 0;
	}

	public 
	void setMinimumHeight( final double minimumHeight )
	{
		_minimumHeight.set( minimumHeight );
	}

	/**
	 * Initialize domain object with data from parent object.
	 *
	 * @param parent Parent of this object;
	 *               {@code null} for top-level object.
	 */
	@Override
	protected
	void init( @Nullable final RomObject parent )
	{
		super.init( parent );
	}

	protected
	void init( @Nullable final RomObject parent, final PanelMoldProfilePath original )
	{
		// The parent is initialised first so that copy writes into an object that is already set
		// up.
		super.init( parent );

		copy( original );
	}

	@Override
	public 
	Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		// Each of the nine names goes through its getter, so the scalars come back boxed as
		// Double. Unknown names reach the superclass, and a null name throws NullPointerException
		// at the switch.
		switch ( name )
		{
			case OUTER_MIN_FACTOR:
				return getOuterMinFactor();

			case OUTER_MIN_CONSTANT:
				return getOuterMinConstant();

			case OUTER_MAX_FACTOR:
				return getOuterMaxFactor();

			case OUTER_MAX_CONSTANT:
				return getOuterMaxConstant();

			case PROFILE:
				return getProfile();

			case SLOPE_OFFSET:
				return getSlopeOffset();

			case MAX_INSET:
				return getMaxInset();

			case MINIMUM_WIDTH:
				return getMinimumWidth();

			case MINIMUM_HEIGHT:
				return getMinimumHeight();
		}

		return super.getFieldValue( name );
	}

	public
	void copy( final PanelMoldProfilePath original )
	{
		// Each vector is read through the original's getter, so a derived default is written here
		// with set.
		_outerMinFactor.set( original.getOuterMinFactor() );

		_outerMinConstant.set( original.getOuterMinConstant() );

		_outerMaxFactor.set( original.getOuterMaxFactor() );

		_outerMaxConstant.set( original.getOuterMaxConstant() );

		// The profile is cleared and refilled so it holds exactly the original's points; slope
		// offset, inset and minimum sizes are copied through getters as well.
		getProfile().clear();
		getProfile().addAll( original.getProfile() );

		// The four scalars are also taken from the original's getters and written with set, as the
		// vectors are.
		_slopeOffset.set( original.getSlopeOffset() );

		_maxInset.set( original.getMaxInset() );

		_minimumWidth.set( original.getMinimumWidth() );

		_minimumHeight.set( original.getMinimumHeight() );
	}

}
