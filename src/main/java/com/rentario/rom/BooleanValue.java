package com.rentario.rom;

import com.rentario.propertyeditors.expression.Expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Field value for boolean fields.
 *
 */
public class BooleanValue
extends PrimitiveFieldValue<Boolean>
{
	/**
	 * Raw value of this field.
	 */
	private boolean _value;

	/**
	 * Constructor.
	 *
	 * @param   parent      Parent object.
	 * @param   isTransient Whether the field is transient.
	 * @param   protection  Access protection mode.
	 * @param   name        Name of field the value represents.
	 */
	public BooleanValue( @NotNull final RomObject parent , final boolean isTransient , @NotNull final Protection protection , @Nullable final String name )
	{
		super( parent , isTransient , protection , name );
		_value = false;
	}

	@Override
	public void reset()
	{
		_value = false;
		super.reset();
	}

	@Override
	@NotNull
	public Class<?> getType()
	{
		return boolean.class;
	}

	@Override
	Object getRollbackValue()
	{
		// An evaluated field rolls back to its expression; otherwise the raw boolean is boxed so
		// rollback can tell it apart from an expression.
		return isEvaluated() ? _expression : ( _value ? Boolean.TRUE : Boolean.FALSE );
	}

	@Override
	void rollback( final boolean wasExplicit , final Object wasValue )
	{
		_isExplicit = wasExplicit;

		_expression = ( wasValue instanceof Expression ) ? (Expression)wasValue : null;
		// Anything that is not a Boolean, including an expression or null, restores the value as
		// false.
		_value = ( wasValue instanceof Boolean ) && ( (Boolean)wasValue );
	}

	/**
	 * Get the current value of this field.
	 *
	 * @return  Current value.
	 */
	public boolean get()
	{
		return _value;
	}

	/**
	 * Set new value of this field.
	 *
	 * @param   value New value.
	 */
	public void set( final boolean value )
	{
		final boolean valueUpdated = ( value != _value );
		// Setting an explicit field to its current value does nothing; a non-explicit field is
		// always updated so that it becomes explicit.
		if ( !_isExplicit || valueUpdated )
		{
			// Update handling runs before the new value is stored, so it still sees the old value.
			handleUpdate( true , valueUpdated , true );
			_value = value;
			// An explicit value replaces any expression that was set before.
			_expression = null;
		}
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
			set( parse( getROM() , value ).booleanValue() );
		}
	}

	@Override
	public Boolean setDerived( @NotNull final Boolean value )
	{
		setDerived( value.booleanValue() );
		return value;
	}

	/**
	 * Set new derived value for this field.
	 *
	 * @param   value New value.
	 *
	 * @return  The new value.
	 */
	public boolean setDerived( final boolean value )
	{
		// Derived values keep the current explicit flag and never clear the expression.
		handleUpdate( _isExplicit , _value != value , false );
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
	public Boolean parse( @NotNull final RomModel<?> constructingModel , final Object value )
	{
		// Conversion of strings and other objects is left to the expression rules, so this never
		// throws for an unknown value.
		return Expression.toBoolean( value ) ? Boolean.TRUE : Boolean.FALSE;
	}
}
