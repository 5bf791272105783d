/*
 * Describes a box measured from a door size. On each axis, position is door size times position
 * factor plus position constant, and size is door size times size factor plus size constant. The
 * four vectors are editable fields: each returns its stored value when current, and otherwise a
 * derived default of Vector3D.ZERO. bounds builds the box from position to position plus size,
 * while position and size compute those two parts on their own. A copy constructor lets a
 * PanelMold give itself copies of another mold's bounds.
 */
package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import org.jetbrains.annotations.Nullable;

/**
 * Bounds of a panel mold, defined as factors of and constants added to the
 * door size.
 */
public
class PanelMoldFillingBounds
	extends RomObject
{
	public final static String POSITION_FACTOR = "positionFactor";

	public final Vector3dValue _positionFactor;

	public final static String POSITION_CONSTANT = "positionConstant";

	public final Vector3dValue _positionConstant;

	public final static String SIZE_FACTOR = "sizeFactor";

	public final Vector3dValue _sizeFactor;

	public final static String SIZE_CONSTANT = "sizeConstant";

	public final Vector3dValue _sizeConstant;

	/**
	 * Create bounds in the given model.
	 */
	public PanelMoldFillingBounds( final RomModel<?> model )
	{
		super( model );

		_positionFactor = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, POSITION_FACTOR );

		_positionConstant = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, POSITION_CONSTANT );

		_sizeFactor = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, SIZE_FACTOR );

		_sizeConstant = new Vector3dValue( this, false, FieldValue.Protection.EDITABLE, SIZE_CONSTANT );

		addField( _positionFactor );
		addField( _positionConstant );
		addField( _sizeFactor );
		addField( _sizeConstant );
	}

	public PanelMoldFillingBounds( final RomModel<?> model, @Nullable final PanelMold parent )
	{
		// When a parent is given, its model is used instead of the argument, and init then runs
		// with that parent.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	public PanelMoldFillingBounds( final RomModel<?> model, @Nullable final PanelMold parent, final PanelMoldFillingBounds original )
	{
		// The model is chosen as in the constructor above. init(parent, original) then copies the
		// original's four vectors; PanelMold.copy uses this constructor to make its copies.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent, original );
	}

	public 
	Vector3D getPositionFactor()
	{
		// When the field needs an update, the default ZERO is stored through setDerived and
		// returned. If all four fields are left to derivation, bounds therefore gives a zero-size
		// box at the origin.
		if ( ! _positionFactor.needUpdate() )
			return _positionFactor.get();

		return _positionFactor.setDerived( derivePositionFactor() );
	}

	public 
	Vector3D derivePositionFactor()
	{
		return Vector3D.ZERO;
	}

	public 
	void setPositionFactor( final Vector3D positionFactor )
	{
		_positionFactor.set( positionFactor );
	}

	public 
	Vector3D getPositionConstant()
	{
		if ( ! _positionConstant.needUpdate() )
			return _positionConstant.get();

		return _positionConstant.setDerived( derivePositionConstant() );
	}

	public 
	Vector3D derivePositionConstant()
	{
		return Vector3D.ZERO;
	}

	public 
	void setPositionConstant( final Vector3D positionConstant )
	{
		_positionConstant.set( positionConstant );
	}

	public 
	Vector3D getSizeFactor()
	{
		if ( ! _sizeFactor.needUpdate() )
			return _sizeFactor.get();

		return _sizeFactor.setDerived( deriveSizeFactor() );
	}

	public 
	Vector3D deriveSizeFactor()
	{
		return Vector3D.ZERO;
	}

	public 
	void setSizeFactor( final Vector3D sizeFactor )
	{
		_sizeFactor.set( sizeFactor );
	}

	public 
	Vector3D getSizeConstant()
	{
		if ( ! _sizeConstant.needUpdate() )
			return _sizeConstant.get();

		return _sizeConstant.setDerived( deriveSizeConstant() );
	}

	public 
	Vector3D deriveSizeConstant()
	{
		return Vector3D.ZERO;
	}

	public 
	void setSizeConstant( final Vector3D sizeConstant )
	{
		_sizeConstant.set( sizeConstant );
	}

	/**
	 * Initialize domain object with data from parent object.
	 *
	 * @param parent Parent of this object;
	 *               {@code null} for top-level object.
	 */
	protected
	void init( @Nullable final PanelMold parent )
	{
		super.init( parent );
	}

	protected
	void init( @Nullable final PanelMold parent, final PanelMoldFillingBounds original )
	{
		// The parent is set up before copy runs, so the copied vectors are written into an object
		// that already has its parent.
		super.init( parent );

		copy( original );
	}

	@Override
	public 
	Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		// Each of the four names goes through its getter, so derived defaults are produced. Other
		// names go to the superclass.
		switch ( name )
		{
			case POSITION_FACTOR:
				return getPositionFactor();

			case POSITION_CONSTANT:
				return getPositionConstant();

			case SIZE_FACTOR:
				return getSizeFactor();

			case SIZE_CONSTANT:
				return getSizeConstant();
		}

		return super.getFieldValue( name );
	}

	@Override
	public 
	PanelMold getParent()
	{
		// The constructors in this class only pass a PanelMold or null as the parent, and a null
		// parent casts to null.
		return (PanelMold)super.getParent();
	}

	public
	void copy( final PanelMoldFillingBounds original )
	{
		// Values are read through the original's getters, so a derived default is written here as
		// a set value.
		_positionFactor.set( original.getPositionFactor() );

		_positionConstant.set( original.getPositionConstant() );

		_sizeFactor.set( original.getSizeFactor() );

		_sizeConstant.set( original.getSizeConstant() );

	}

	/**
	 * Calculates location and size from door size.
	 *
	 * @param doorSize Size of door.
	 *
	 * @return Location and size.
	 */
	public
	Bounds3D bounds( final Vector3D doorSize )
	{
		return bounds( doorSize.x, doorSize.y, doorSize.z );
	}

	/**
	 * Calculates location and size from door size.
	 *
	 * @param doorSizeX Door size along x-axis.
	 * @param doorSizeY Door size along y-axis.
	 * @param doorSizeZ Door size along z-axis.
	 *
	 * @return Location and size.
	 */
	public
	Bounds3D bounds( final double doorSizeX, final double doorSizeY, final double doorSizeZ )
	{
		final Vector3D positionFactor = getPositionFactor();
		final Vector3D positionConstant = getPositionConstant();
		final Vector3D sizeFactor = getSizeFactor();
		final Vector3D sizeConstant = getSizeConstant();

		// Worked example on x: a door 600 wide with position factor 0, position constant 50, size
		// factor 1 and size constant -100 gives px = 50 and sx = 500. The box therefore spans 50
		// to 550.
		final double px = doorSizeX * positionFactor.x + positionConstant.x;
		final double py = doorSizeY * positionFactor.y + positionConstant.y;
		final double pz = doorSizeZ * positionFactor.z + positionConstant.z;
		final double sx = doorSizeX * sizeFactor.x + sizeConstant.x;
		final double sy = doorSizeY * sizeFactor.y + sizeConstant.y;
		final double sz = doorSizeZ * sizeFactor.z + sizeConstant.z;
		// The second corner is position plus size, so a negative size puts that corner below the
		// first one on that axis.
		return new Bounds3D( new Vector3D( px, py, pz ), new Vector3D( px + sx, py + sy, pz + sz ) );
	}

	/**
	 * Calculates location from door size.
	 *
	 * @param doorSize Size of door.
	 *
	 * @return Location.
	 */
	public
	Vector3D position( final Vector3D doorSize )
	{
		// Uses the same per-axis formula as px, py and pz in bounds, so the result equals the
		// first corner that bounds passes to Bounds3D.
		final Vector3D positionFactor = getPositionFactor();
		final Vector3D positionConstant = getPositionConstant();
		return new Vector3D(
			doorSize.x * positionFactor.x + positionConstant.x,
			doorSize.y * positionFactor.y + positionConstant.y,
			doorSize.z * positionFactor.z + positionConstant.z
		);
	}

	/**
	 * Calculates size from door size.
	 *
	 * @param doorSize Size of door.
	 *
	 * @return Size.
	 */
	public
	Vector3D size( final Vector3D doorSize )
	{
		// Uses the same formula as sx, sy and sz in bounds, so bounds(d) runs from position(d) to
		// position(d) plus size(d).
		final Vector3D sizeFactor = getSizeFactor();
		final Vector3D sizeConstant = getSizeConstant();
		return new Vector3D(
			doorSize.x * sizeFactor.x + sizeConstant.x,
			doorSize.y * sizeFactor.y + sizeConstant.y,
			doorSize.z * sizeFactor.z + sizeConstant.z
		);
	}

}
