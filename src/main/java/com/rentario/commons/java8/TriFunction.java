package com.rentario.commons.java8;

/**
 * Function that takes three arguments.
 *
 * @param <T> Type of the first argument.
 * @param <U> Type of the second argument.
 * @param <V> Type of the third argument.
 * @param <R> Type of the result.
 */
@FunctionalInterface
public interface TriFunction<T, U, V, R>
{
	/**
	 * Applies the function.
	 *
	 * @param t First argument.
	 * @param u Second argument.
	 * @param v Third argument.
	 *
	 * @return Result.
	 */
	R apply( T t, U u, V v );
}
