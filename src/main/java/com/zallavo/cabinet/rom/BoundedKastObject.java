package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A component of a cabinet which can be included in a bounding box calculation.
 */
public abstract class BoundedKastObject
	extends RomObject
{
	/* Vector with all coordinates set to zero ([ 0, 0, 0 ]). */
	public static final Vector3D ZERO = new Vector3D( 0.0, 0.0, 0.0 );

	/* Unit vector in positive X direction ([ 1, 0, 0 ]). */
	public static final Vector3D POSITIVE_X_AXIS = new Vector3D( 1.0, 0.0, 0.0 );

	/* Unit vector in negative X direction ([ -1, 0, 0 ]). */
	public static final Vector3D NEGATIVE_X_AXIS = new Vector3D( -1.0, 0.0, 0.0 );

	/* Unit vector in positive Y direction ([ 0, 1, 0 ]). */
	public static final Vector3D POSITIVE_Y_AXIS = new Vector3D( 0.0, 1.0, 0.0 );

	/* Unit vector in negative Y direction ([ 0, -1, 0 ]). */
	public static final Vector3D NEGATIVE_Y_AXIS = new Vector3D( 0.0, -1.0, 0.0 );

	/* Unit vector in positive Z direction ([ 0, 0, 1 ]). */
	public static final Vector3D POSITIVE_Z_AXIS = new Vector3D( 0.0, 0.0, 1.0 );

	/* Unit vector in negative Z direction ([ 0, 0, -1 ]). */
	public static final Vector3D NEGATIVE_Z_AXIS = new Vector3D( 0.0, 0.0, -1.0 );

	/* Identity matrix. */
	public static final Matrix3D IDENTITY = new Matrix3D( 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0 );


	/**
	 * Field name for {@link #getKast()}.
	 */
	public static final String KAST = "kast";

	/**
	 * Reference to parent {@link Kast}.
	 */
	public final ReferenceValue< Kast > _kast = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, KAST );


	/**
	 * Field name for {@link #getKcsX1()}.
	 */
	public static final String KCS_X1 = "kcsX1";

	/**
	 * Field name for {@link #getKcsY1()}.
	 */
	public static final String KCS_Y1 = "kcsY1";

	/**
	 * Field name for {@link #getKcsZ1()}.
	 */
	public static final String KCS_Z1 = "kcsZ1";

	/**
	 * Field name for {@link #getKcsX2()}.
	 */
	public static final String KCS_X2 = "kcsX2";

	/**
	 * Field name for {@link #getKcsY2()}.
	 */
	public static final String KCS_Y2 = "kcsY2";

	/**
	 * Field name for {@link #getKcsZ2()}.
	 */
	public static final String KCS_Z2 = "kcsZ2";

	/**
	 * Field name for {@link #getKcsBounds()}.
	 */
	public static final String KCS_BOUNDS = "kcsBounds";

	/**
	 * Field with bounds 3D.
	 */
	public final Bounds3dValue _kcsBounds = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, KCS_BOUNDS );


	/**
	 * Constructs a new instance of the class.
	 *
	 * @param  rom  ROM model that this object is part of.
	 */
	protected BoundedKastObject( @NotNull final RomModel< ? > rom )
	{
		// Both fields are registered before init() so that the derived values can be resolved once
		// a parent is set.
		super( rom );

		addField( _kast );
		addField( _kcsBounds );
	}


	/**
	 * Constructs a new instance and adds it to the given parent.
	 *
	 * @param  rom     ROM model that this object is part of.
	 * @param  parent  Parent {@link RomObject} that this object should be added to.
	 */
	public BoundedKastObject( @NotNull final RomModel< ? > rom, @Nullable final RomObject parent )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}


	@Override
	protected void check()
		throws RomException
	{
		super.check();
		// Runs after the inherited checks, so any error from those is reported first.
		check_positieveGrootte();
	}


	/**
	 * Returns the {@link Kast} to which this object belongs.
	 *
	 * @return  Parent {@link Kast}.
	 */
	public Kast getKast()
	{
		// The cabinet is derived once and cached until the framework invalidates the field.
		return _kast.needUpdate() ? _kast.setDerived( deriveKast() ) : _kast.get();
	}


	/**
	 * Derives {@link Kast} for this object.
	 *
	 * @return  {@link Kast} of object; {@code null} if none is found.
	 */
	public Kast deriveKast()
	{
		// Walks up from this object, itself included; the first Kast or Ruimte found decides, and
		// a Ruimte hands back its own cabinet.
		for ( RomObject o = this; o != null; o = o.getParent() )
		{
			if ( o instanceof Kast )
			{
				return ( (Kast) o );
			}
			else if ( o instanceof Ruimte )
			{
				return ( (Ruimte) o ).getKast();
			}
		}

		// Reached only when no ancestor is a Kast or Ruimte, so getKast() may return null for
		// objects not yet attached.
		return null;
	}


	/**
	 * Returns the lower X of this object in the KCS.
	 *
	 * @return  X-value of the first corner of this object in the KCS.
	 */
	public abstract double getKcsX1();


	/**
	 * Returns the lower Y of this object in the KCS.
	 *
	 * @return  Y-value of the first corner of this object in the KCS.
	 */
	public abstract double getKcsY1();


	/**
	 * Returns the lower Z of this object in the KCS.
	 *
	 * @return  Z-value of the first corner of this object in the KCS.
	 */
	public abstract double getKcsZ1();


	/**
	 * Returns the upper X of this object in the KCS.
	 *
	 * @return  X-value of the second corner of this object in the KCS.
	 */
	public abstract double getKcsX2();


	/**
	 * Returns the upper Y of this object in the KCS.
	 *
	 * @return  Y-value of the second corner of this object in the KCS.
	 */
	public abstract double getKcsY2();


	/**
	 * Returns the upper Z of this object in the KCS.
	 *
	 * @return  Z-value of the second corner of this object in the KCS.
	 */
	public abstract double getKcsZ2();


	/**
	 * Returns the bounding box of this object in the KCS.
	 *
	 * @return  bounding box.
	 */
	public Bounds3D getKcsBounds()
	{
		return _kcsBounds.needUpdate() ? _kcsBounds.setDerived( deriveKcsBounds() ) : _kcsBounds.get();
	}


	/**
	 * Returns the derived bounding box of this object in the KCS.
	 *
	 * @return  bounding box.
	 */
	public Bounds3D deriveKcsBounds()
	{
		// Built from the six abstract corner getters, so subclasses only have to supply those.
		return new Bounds3D( new Vector3D( getKcsX1(), getKcsY1(), getKcsZ1() ), new Vector3D( getKcsX2(), getKcsY2(), getKcsZ2() ) );
	}


	@Override
	protected void init( @Nullable final RomObject parent )
	{
		super.init( parent );
	}


	@Override
	public Object getFieldValue( @NotNull final String name )
		throws NoSuchFieldException
	{
		return switch ( name )
		{
			case KAST        -> getKast();
			case KCS_BOUNDS  -> getKcsBounds();
			default          -> super.getFieldValue( name );
		};
	}


	@Override
	protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result, @NotNull final Collection< RomObject > visited, final Class< ? extends T > objectType )
	{
		super.getReferencedObjects( result, visited, objectType );
		// Adds the parent cabinet to the referenced objects, with visited passed along as in the
		// inherited call.
		getReferencedObjects( result, visited, objectType, getKast() );
	}


	public void check_positieveGrootte()
		throws RomException
	{
		// Zero size on an axis is allowed; only inverted corners, such as X2 < X1, raise an error.
		if  ( getKcsX2() < getKcsX1() || getKcsY2() < getKcsY1() || getKcsZ2() < getKcsZ1() )
		{
			throw new RomException( this, 1, "positieveGrootte" );
		}
	}
}
