package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * Exception when a request can not be carried out because the request itself is wrong or not
 * allowed (as opposed to a failure of the data store or the connection).
 */
public class BadRequestException
extends RuntimeException
{
	/**
	 * Construct new instance.
	 */
	public BadRequestException()
	{
		super();
	}

	/**
	 * Construct new instance with the specified message.
	 *
	 * @param message Exception message.
	 */
	public BadRequestException( @Nullable final String message )
	{
		// Unchecked, so it can pass through code that declares no exceptions; the message may be
		// null.
		super( message );
	}

	/**
	 * Construct new instance with the specified message and cause.
	 *
	 * @param message Exception message.
	 * @param cause   Cause of this exception.
	 */
	public BadRequestException( @Nullable final String message, @Nullable final Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Construct new instance with the specified cause.
	 *
	 * @param cause Cause of this exception.
	 */
	public BadRequestException( @Nullable final Throwable cause )
	{
		// With only a cause, the message becomes the cause's toString, or null when the cause is
		// null.
		super( cause );
	}
}
