package com.rentario.oss;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Thread factory whose threads are named {@code prefix-1}, {@code prefix-2},
 * and so on, and report uncaught exceptions to a handler that can be set.
 */
public class DefaultThreadFactory
	implements ThreadFactory
{
	/**
	 * Number of the next thread.
	 */
	private final AtomicInteger _threadNumber = new AtomicInteger( 1 );

	/**
	 * Prefix of thread names.
	 */
	@NotNull
	private String _namePrefix = "thread";

	/**
	 * Handler for exceptions that end a thread; {@code null} for the default.
	 */
	@Nullable
	private Thread.UncaughtExceptionHandler _uncaughtExceptionHandler = null;

	/**
	 * Sets the prefix of the names of the threads created from now on.
	 *
	 * @param namePrefix Prefix of thread names.
	 */
	public void setNamePrefix( @NotNull final String namePrefix )
	{
		_namePrefix = namePrefix;
	}

	/**
	 * Sets the handler for exceptions that end the threads created from now
	 * on.
	 *
	 * @param handler Handler; {@code null} for the default handling.
	 */
	public void setUncaughtExceptionHandler( @Nullable final Thread.UncaughtExceptionHandler handler )
	{
		_uncaughtExceptionHandler = handler;
	}

	@Override
	public Thread newThread( @NotNull final Runnable runnable )
	{
		// getAndIncrement gives each thread its own number even when threads are created
		// concurrently. The first thread is number 1, so the default prefix gives "thread-1", then
		// "thread-2".
		final Thread result = new Thread( runnable, _namePrefix + '-' + _threadNumber.getAndIncrement() );
		// The field is read once so that the null check and the call below use the same handler,
		// even if the setter runs at the same time.
		final Thread.UncaughtExceptionHandler handler = _uncaughtExceptionHandler;
		if ( handler != null )
		{
			result.setUncaughtExceptionHandler( handler );
		}
		return result;
	}
}
