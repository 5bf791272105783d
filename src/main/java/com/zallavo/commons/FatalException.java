package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * Unchecked exception for failures after which the operation cannot continue.
 */
public class FatalException
extends RuntimeException
{
	/**
	 * Construct new instance.
	 */
	public FatalException()
	{
		super();
	}

	/**
	 * Construct new instance.
	 *
	 * @param message Exception message.
	 */
	public FatalException( @Nullable String message )
	{
		super( message );
	}

	/**
	 * Construct new instance.
	 *
	 * @param message Exception message.
	 * @param cause   Cause of this exception.
	 */
	public FatalException( @Nullable String message, @Nullable Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Construct new instance.
	 *
	 * @param cause   Cause of this exception.
	 */
	public FatalException( @Nullable Throwable cause )
	{
		super( cause );
	}
}
