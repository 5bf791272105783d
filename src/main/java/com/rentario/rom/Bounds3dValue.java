package com.rentario.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.rentario.propertyeditors.expression.Expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Field value for Bounds3D fields.
 *
 */
public class Bounds3dValue
extends PrimitiveFieldValue<Bounds3D>
{
	/**
	 * Raw value of this field.
	 */
	private Bounds3D _value;

	/**
	 * Constructor.
	 *
	 * @param   parent      Parent object.
	 * @param   isTransient Whether the field is transient.
	 * @param   protection  Access protection mode.
	 * @param   name        Name of field the value represents.
	 */
	public Bounds3dValue( @NotNull final RomObject parent , final boolean isTransient , @NotNull final Protection protection , @Nullable final String name )
	{
		super( parent , isTransient , protection , name );
		_value = Bounds3D.EMPTY;
	}

	@Override
	public void reset()
	{
		_value = Bounds3D.EMPTY;
		super.reset();
	}

	@Override
	@NotNull
	public Class<?> getType()
	{
		return Bounds3D.class;
	}

	@Override
	Object getRollbackValue()
	{
		// Bounds are returned as is, so rollback restores that same object.
		return isEvaluated() ? _expression : _value;
	}

	@Override
	void rollback( final boolean wasExplicit , final Object wasValue )
	{
		_isExplicit = wasExplicit;

		_expression = ( wasValue instanceof Expression ) ? (Expression)wasValue : null;
		// Anything that is not a Bounds3D, including an expression or null, restores the value as
		// the empty bounds.
		_value = ( wasValue instanceof Bounds3D ) ? (Bounds3D)wasValue : Bounds3D.EMPTY;
	}

	/**
	 * Get the current value of this field.
	 *
	 * @return  Current value.
	 */
	public Bounds3D get()
	{
		return _value;
	}

	/**
	 * Set new value of this field.
	 *
	 * @param   value New value.
	 */
	public void set( @NotNull final Bounds3D value )
	{
		// Bounds are compared by equality, not identity, so an equal new instance does not count
		// as a change.
		final boolean valueUpdated = !value.equals( _value );
		if ( !_isExplicit || valueUpdated )
		{
			// Update handling runs before the new value is stored, so it still sees the old value.
			handleUpdate( true , valueUpdated , true );
			_value = value;
			_expression = null;
		}
	}

	/**
	 * Set bounds from corners.
	 *
	 * @param   a Bounds' minimum values.
	 * @param   b Bounds' maximum values.
	 */
	public void set( final Vector3D a , final Vector3D b )
	{
		set( _value.set( a , b ) );
	}

	/**
	 * Set new value or expression for this field.
	 *
	 * @param   value New value or expression.
	 */
	@Override
	public void set( final Object value )
	{
		if ( value instanceof Expression )
		{
			setExpression( (Expression)value );
		}
		else
		{
			set( parse( getROM() , value ) );
		}
	}

	@Override
	public Bounds3D setDerived( @NotNull final Bounds3D value )
	{
		// Derived values keep the current explicit flag and leave any expression in place.
		handleUpdate( _isExplicit , !value.equals( _value ) , false );
		_value = value;
		return value;
	}

	/**
	 * Parse (explicit) value.
	 *
	 * @param   constructingModel Model that is under construction.
	 * @param   value             Field value (string value or one of
	 *                            the {@link #getType() types}).
	 *
	 * @return  Resulting value.
	 */
	@Override
	public Bounds3D parse( @NotNull final RomModel<?> constructingModel , final Object value )
	{
		final Bounds3D result;
		if ( value instanceof Bounds3D )
		{
			result = (Bounds3D)value;
		}
		else
		{
			if ( value instanceof String )
			{
				result = Bounds3D.fromString( (String)value );
			}
			else
			{
				// Only Bounds3D instances and strings are accepted; null also ends up here.
				throw new RuntimeException( "invalid bounds value: " + value );
			}
		}
		return result;
	}
}
