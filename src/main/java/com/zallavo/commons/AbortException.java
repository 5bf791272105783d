package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * Exception that may be thrown when the operation in progress should be
 * aborted. Callers may catch this type and handle the exception in a silent
 * manner, without displaying an error message to the user.
 */
@SuppressWarnings( "WeakerAccess" )
public class AbortException
extends RuntimeException
{
	/**
	 * Construct new instance.
	 */
	public AbortException()
	{
		// Unchecked exception, so it can pass through code paths that declare no exceptions on the
		// way to a caller that aborts silently.
		super();
	}

	/**
	 * Construct new instance.
	 *
	 * @param message Exception message.
	 */
	public AbortException( @Nullable String message )
	{
		super( message );
	}

	/**
	 * Construct new instance.
	 *
	 * @param message Exception message.
	 * @param cause   Cause of this exception.
	 */
	public AbortException( @Nullable String message, @Nullable Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Construct new instance.
	 *
	 * @param cause   Cause of this exception.
	 */
	public AbortException( @Nullable Throwable cause )
	{
		super( cause );
	}
}
