package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * Unchecked exception type of its own, so callers can catch it apart from other runtime failures;
 * every constructor only delegates to RuntimeException.
 */
public class TemporaryException extends RuntimeException
{
	/**
	 * Constructs a new runtime exception with {@code null} as its detail message.  The cause is not initialized, and may
	 * subsequently be initialized by a call to {@link #initCause}.
	 */
	public TemporaryException()
	{
	}

	/**
	 * Constructs a new runtime exception with the specified detail message. The cause is not initialized, and may
	 * subsequently be initialized by a call to {@link #initCause}.
	 *
	 * @param message The detail message.
	 *                The detail message is saved for later retrieval by the {@link #getMessage()} method.
	 */
	public TemporaryException( final @Nullable String message )
	{
		super( message );
	}

	/**
	 * Constructs a new runtime exception with the specified detail message and cause.
	 * <p>
	 * Note that the detail message associated with {@code cause} is <i>not</i> automatically incorporated into this
	 * runtime exception's detail message.
	 *
	 * @param message The detail message.
	 *                The detail message is saved for later retrieval by the {@link #getMessage()} method.
	 * @param cause   The cause ({@link #getCause()} method).
	 *                A {@code null} value is permitted, and indicates that the cause is nonexistent or unknown.
	 */
	public TemporaryException( final @Nullable String message, final @Nullable Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Constructs a new runtime exception with the specified cause and a detail message of
	 * <tt>(cause==null ? null : cause.toString())</tt> (which typically contains the class and detail message of
	 * <tt>cause</tt>).  This constructor is useful for runtime exceptions that are little more than wrappers for other
	 * throwables.
	 *
	 * @param cause The cause ({@link #getCause()} method).
	 *              A {@code null} value is permitted, and indicates that the cause is nonexistent or unknown.
	 */
	public TemporaryException( final @Nullable Throwable cause )
	{
		super( cause );
	}
}
