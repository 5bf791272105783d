package com.rentario.oss.ensemble;

import java.io.Serializable;

/**
 * Holder of one value that can be changed, e.g. from within a lambda or an inner class.
 *
 * @param <T> Type of the value.
 */
public class BasicSolo<T>
implements Serializable
{
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Value.
	 */
	private T _value;

	/**
	 * Creates a holder with value {@code null}.
	 */
	public BasicSolo()
	{
		this( null );
	}

	/**
	 * Creates a holder.
	 *
	 * @param value Value.
	 */
	public BasicSolo( final T value )
	{
		// There is no equals or hashCode here, so two holders with equal values are still unequal,
		// and a holder may be a hash key even while its value changes.
		_value = value;
	}

	/**
	 * Returns the value.
	 *
	 * @return Value.
	 */
	public T getValue()
	{
		return _value;
	}

	/**
	 * Sets the value.
	 *
	 * @param value Value.
	 */
	public void setValue( final T value )
	{
		_value = value;
	}

	@Override
	public String toString()
	{
		return "[" + _value + "]";
	}
}
