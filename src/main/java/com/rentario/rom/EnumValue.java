package com.rentario.rom;

import com.rentario.propertyeditors.expression.Expression;

import org.jetbrains.annotations.NotNull;

/**
 * Field value for enumeration fields.
 *
 */
public class EnumValue<T extends Enum<T>>
extends PrimitiveFieldValue<T>
{
	/**
	 * Type of enumeration.
	 */
	private final Class<T> _enumType;

	/**
	 * Possible values of enumeration.
	 */
	private final T[] _enumConstants;

	/**
	 * Raw value of this field.
	 */
	private T _value;

	/**
	 * Constructor.
	 *
	 * @param   parent      Parent object.
	 * @param   isTransient Whether the field is transient.
	 * @param   protection  Access protection mode.
	 * @param   name        Name of field the value represents.
	 * @param   type        Type of enumeration.
	 */
	public EnumValue( @NotNull final RomObject parent , final boolean isTransient , @NotNull final Protection protection , final String name , @NotNull final Class<T> type )
	{
		super( parent , isTransient , protection , name );
		final T[] enumConstants = type.getEnumConstants();
		_enumType = type;
		_enumConstants = enumConstants;
		// The first constant is the default, so the enum must have at least one constant or this
		// throws.
		_value = enumConstants[ 0 ]; // default value
	}

	@Override
	public void reset()
	{
		_value = _enumConstants[ 0 ];
		super.reset();
	}

	@Override
	@NotNull
	public Class<T> getType()
	{
		return _enumType;
	}

	@Override
	Object getRollbackValue()
	{
		return isEvaluated() ? _expression : _value;
	}

	@Override
	void rollback( final boolean wasExplicit , final Object wasValue )
	{
		_isExplicit = wasExplicit;

		_expression = ( wasValue instanceof Expression ) ? (Expression)wasValue : null;
		// Any non-enum value, including an expression, restores the first constant; an enum of
		// another type is not checked here.
		_value = ( wasValue instanceof Enum ) ? (T)wasValue : _enumConstants[ 0 ];
	}

	/**
	 * Get the current value of this field.
	 *
	 * @return  Current value.
	 */
	public T get()
	{
		return _value;
	}

	/**
	 * Set new value of this field.
	 *
	 * @param   value New value.
	 */
	public void set( @NotNull final T value )
	{
		// Enum constants are singletons, so identity comparison is enough.
		final boolean valueUpdated = ( value != _value );
		if ( !_isExplicit || valueUpdated )
		{
			handleUpdate( true , valueUpdated , true );
			_value = value;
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
			set( parse( _parent.getROM() , value ) );
		}
	}

	@Override
	public T setDerived( @NotNull final T value )
	{
		handleUpdate( _isExplicit , value != _value , false );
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
	public T parse( @NotNull final RomModel<?> constructingModel , final Object value )
	{
		final Class<T> enumType = _enumType;
		final T[] enumConstants = _enumConstants;

		final T result;
		if ( enumType.isInstance( value ) )
		{
			result = (T)value;
		}
		else if ( value instanceof Number )
		{
			// A number is used as an ordinal with no range check, so an out-of-range number throws
			// ArrayIndexOutOfBoundsException.
			result = enumConstants[ ( (Number)value ).intValue() ];
		}
		else if ( value instanceof String )
		{
			final String s = (String)value;

			for ( final T anEnum : enumConstants )
			{
				// Names match without regard to case and are tried before the ordinal, so a
				// constant named like a number wins.
				if ( s.equalsIgnoreCase( anEnum.name() ) )
				{
					return anEnum;
				}
			}

			// fall back to ordinal value
			int i = -1;

			try
			{
				i = Integer.parseInt( s );
			}
			catch ( NumberFormatException e )
			{
			}

			// A string that is neither a name nor a valid ordinal, for example "7" with only three
			// constants, is rejected with the field's name.
			if ( i < 0 || i >= enumConstants.length )
				throw new IllegalArgumentException( enumType.getName() + " " + getParent() + "." + getName() + ": " + s );

			result = enumConstants[ i ];
		}
		else
		{
			// Null and any other type are rejected.
			throw new IllegalArgumentException( String.valueOf( value ) );
		}

		return result;
	}
}
