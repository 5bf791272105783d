package com.rentario.oss.ensemble;

/**
 * Group of two values.
 *
 * @param <A> Type of value 1.
 * @param <B> Type of value 2.
 */
public interface Duet<A, B>
{
	/**
	 * Returns value 1.
	 *
	 * @return Value 1.
	 */
	A getValue1();

	/**
	 * Returns value 2.
	 *
	 * @return Value 2.
	 */
	B getValue2();
}
