package com.rentario.oss.ensemble;

/**
 * Group of three values.
 *
 * @param <A> Type of value 1.
 * @param <B> Type of value 2.
 * @param <C> Type of value 3.
 */
public interface Trio<A, B, C>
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

	/**
	 * Returns value 3.
	 *
	 * @return Value 3.
	 */
	C getValue3();
}
