package com.rentario.oss.ensemble;

import java.io.Serializable;
import java.util.Objects;

/**
 * Immutable group of two values; equal to another Duet with equal values, so it can serve as a key.
 *
 * @param <A> Type of value 1.
 * @param <B> Type of value 2.
 */
public class BasicDuet<A, B>
implements Duet<A, B>, Serializable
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
	 * Creates a group.
	 *
	 * @param value1 Value 1.
	 * @param value2 Value 2.
	 */
	public BasicDuet( final A value1, final B value2 )
	{
		// Values are stored as given, not copied. The group is only as immutable as its values,
		// and changing a value while the group is a hash key breaks the lookup.
		_value1 = value1;
		_value2 = value2;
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
	public boolean equals( final Object object )
	{
		final boolean result;
		if ( object == this )
		{
			result = true;
		}
		else if ( object instanceof Duet<?, ?> other )
		{
			// Any Duet with equal values is equal, not only a BasicDuet. Equality stays symmetric
			// only if the other Duet class compares the same way.
			result = Objects.equals( _value1, other.getValue1() ) &&
			         Objects.equals( _value2, other.getValue2() );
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
		// Two null values are equal under Objects.equals and both hash the same, so hashCode stays
		// consistent with equals.
		return Objects.hash( _value1, _value2 );
	}

	@Override
	public String toString()
	{
		return "[" + _value1 + ", " + _value2 + "]";
	}
}
