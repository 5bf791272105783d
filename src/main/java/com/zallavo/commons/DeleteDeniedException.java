package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * Exception when requested delete operation should not be allowed.
 */
public class DeleteDeniedException
extends BadRequestException
{
	/**
	 * Construct new instance.
	 */
	public DeleteDeniedException()
	{
		// Being a BadRequestException, a denied delete is handled wherever bad requests are
		// handled.
		super();
	}

	/**
	 * Construct new instance with the specified message.
	 *
	 * @param message Exception message.
	 */
	public DeleteDeniedException( @Nullable String message )
	{
		super( message );
	}

	/**
	 * Construct new instance with the specified message and cause.
	 *
	 * @param message Exception message.
	 * @param cause   Cause of this exception.
	 */
	public DeleteDeniedException( @Nullable String message, @Nullable Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Construct new instance with the specified cause.
	 *
	 * @param cause   Cause of this exception.
	 */
	public DeleteDeniedException( @Nullable Throwable cause )
	{
		super( cause );
	}
}
