package com.rentario.commons.java8;

/**
 * Operation that takes three arguments and returns no result.
 *
 * @param <T> Type of the first argument.
 * @param <U> Type of the second argument.
 * @param <V> Type of the third argument.
 */
@FunctionalInterface
public interface TriConsumer<T, U, V>
{
	/**
	 * Performs the operation.
	 *
	 * @param t First argument.
	 * @param u Second argument.
	 * @param v Third argument.
	 */
	void accept( T t, U u, V v );
}
