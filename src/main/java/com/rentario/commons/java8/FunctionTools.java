package com.rentario.commons.java8;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Tools for functions.
 */
public final class FunctionTools
{
	/**
	 * Utility class.
	 */
	private FunctionTools()
	{
	}

	/**
	 * Turns a function that throws a checked exception into a {@link Function}, for use in
	 * streams and collectors. The exception is not wrapped: it is thrown on unchanged, so code
	 * around the stream operation can catch it as the checked exception it is.
	 *
	 * @param function Function to lift.
	 * @param <T>      Type of the argument.
	 * @param <R>      Type of the result.
	 * @param <E>      Type of exception thrown by the function.
	 *
	 * @return Function that throws the exception of {@code function} on unchanged.
	 */
	@NotNull
	public static <T, R, E extends Exception> Function<T, R> liftFunctionException( @NotNull final CheckedFunction<T, R, E> function )
	{
		return argument -> {
			try
			{
				return function.apply( argument );
			}
			catch ( final Exception e )
			{
				// The throw keyword only tells the compiler that the lambda ends here, since
				// sneakyThrow always throws itself. Unchecked exceptions caught here are rethrown
				// as they are too.
				throw FunctionTools.<RuntimeException>sneakyThrow( e );
			}
		};
	}

	/**
	 * Throws any exception without the compiler asking to declare it.
	 *
	 * @param exception Exception to throw.
	 * @param <X>       Type the compiler takes the exception for.
	 *
	 * @return Never returns.
	 *
	 * @throws X always ({@code exception} itself).
	 */
	@SuppressWarnings( "unchecked" )
	private static <X extends Exception> X sneakyThrow( @NotNull final Exception exception )
	throws X
	{
		// The cast is erased, so no ClassCastException occurs and the original object is thrown.
		throw (X)exception;
	}
}
