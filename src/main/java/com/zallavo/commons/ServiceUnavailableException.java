package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * Exception that indicates that something is awfully wrong with the requested service.
 *
 */
public class ServiceUnavailableException
	extends RuntimeException
{
	/**
	 * Constructs a new runtime exception with {@code null} as its detail message.  The cause is not initialized, and may
	 * subsequently be initialized by a call to {@link #initCause}.
	 */
	public ServiceUnavailableException()
	{
	}

	/**
	 * Constructs a new runtime exception with the specified detail message.  The cause is not initialized, and may subsequently
	 * be initialized by a call to {@link #initCause}.
	 *
	 * @param message the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
	 */
	public ServiceUnavailableException( @Nullable final String message )
	{
		super( message );
	}

	/**
	 * Constructs a new runtime exception with the specified detail message and cause.
	 *
	 * @param message the detail message (which is saved for later retrieval by the {@link #getMessage()} method).
	 * @param cause   the cause (which is saved for later retrieval by the {@link #getCause()} method).  (A <tt>null</tt> value
	 *                is permitted, and indicates that the cause is nonexistent or unknown.)
	 */
	public ServiceUnavailableException( @Nullable final String message, @Nullable final Throwable cause )
	{
		// The message is kept as given, even if null. The cause's text is not copied into it.
		super( message, cause );
	}

	/**
	 * Constructs a new runtime exception with the specified cause and a detail message of <tt>(cause==null ? null : cause.toString
	 * ())</tt> (which typically contains the message of the specified caus. This constructor is useful for runtime exceptions that
	 * are little more than wrappers for other throwables.
	 *
	 * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
	 *              and indicates that the cause is nonexistent or unknown.)
	 *
	 */
	public ServiceUnavailableException( @Nullable final Throwable cause )
	{
		// The message becomes cause.toString() when cause is non-null, so a wrapping exception
		// still shows the underlying problem.
		super( cause );
	}
}
