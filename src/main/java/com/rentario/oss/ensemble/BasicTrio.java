package com.rentario.oss.ensemble;

import java.io.Serializable;
import java.util.Objects;

/**
 * Immutable group of three values; equal to another Trio with equal values, so it can serve as a key.
 *
 * @param <A> Type of value 1.
 * @param <B> Type of value 2.
 * @param <C> Type of value 3.
 */
public class BasicTrio<A, B, C>
implements Trio<A, B, C>, Serializable
{
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Value 1.
	 */
	private final A _value1;

	/**
	 * Value 2.
	 */
	private final B _value2;

	/**
	 * Value 3.
	 */
	private final C _value3;

	/**
	 * Creates a group.
	 *
	 * @param value1 Value 1.
	 * @param value2 Value 2.
	 * @param value3 Value 3.
	 */
	public BasicTrio( final A value1, final B value2, final C value3 )
	{
		// Values are stored as given, not copied. Changing one while the group is a hash key loses
		// the entry.
		_value1 = value1;
		_value2 = value2;
		_value3 = value3;
	}

	@Override
	public A getValue1()
	{
		return _value1;
	}

	@Override
	public B getValue2()
	{
		return _value2;
	}

	@Override
	public C getValue3()
	{
		return _value3;
	}

	@Override
	public boolean equals( final Object object )
	{
		final boolean result;
		if ( object == this )
		{
			result = true;
		}
		else if ( object instanceof Trio<?, ?, ?> other )
		{
			// Any Trio with equal values is equal, not only a BasicTrio. Symmetry with another
			// Trio class holds only if it compares the same way.
			result = Objects.equals( _value1, other.getValue1() ) &&
			         Objects.equals( _value2, other.getValue2() ) &&
			         Objects.equals( _value3, other.getValue3() );
		}
		else
		{
			result = false;
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// Consistent with equals: nulls hash as 0 and compare equal.
		return Objects.hash( _value1, _value2, _value3 );
	}

	@Override
	public String toString()
	{
		return "[" + _value1 + ", " + _value2 + ", " + _value3 + "]";
	}
}
