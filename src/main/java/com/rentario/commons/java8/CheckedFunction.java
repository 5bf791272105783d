package com.rentario.commons.java8;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Function that may throw a checked exception.
 *
 * @param <T> Type of the argument.
 * @param <R> Type of the result.
 * @param <E> Type of exception thrown.
 */
@FunctionalInterface
public interface CheckedFunction<T, R, E extends Exception>
{
	/**
	 * Applies the function.
	 *
	 * @param argument Argument.
	 *
	 * @return Result.
	 *
	 * @throws E if the function fails.
	 */
	R apply( T argument )
	throws E;

	/**
	 * Returns a function that applies this function and then {@code after} to its result.
	 *
	 * @param after Function to apply to the result of this one.
	 * @param <V>   Type of the result of {@code after}.
	 *
	 * @return Composed function.
	 */
	@NotNull
	default <V> CheckedFunction<T, V, E> andThen( @NotNull final Function<? super R, ? extends V> after )
	{
		// If this function throws, after is never called and the E passes through. Unchecked
		// exceptions from after pass through unchanged.
		return argument -> after.apply( apply( argument ) );
	}
}
