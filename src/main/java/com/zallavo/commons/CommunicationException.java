package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * Exception thrown when communication fails.
 */
public class CommunicationException
extends RuntimeException
{
	/**
	 * Construct new instance.
	 */
	public CommunicationException()
	{
		// Unchecked, so callers are not forced to declare or catch communication failures.
		super();
	}

	/**
	 * Construct new instance.
	 *
	 * @param message Exception message.
	 */
	public CommunicationException( @Nullable String message )
	{
		super( message );
	}

	/**
	 * Construct new instance.
	 *
	 * @param message Exception message.
	 * @param cause   Cause of this exception.
	 */
	public CommunicationException( @Nullable String message, @Nullable Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Construct new instance.
	 *
	 * @param cause   Cause of this exception.
	 */
	public CommunicationException( @Nullable Throwable cause )
	{
		super( cause );
	}
}
