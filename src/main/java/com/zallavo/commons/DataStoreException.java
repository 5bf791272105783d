package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * General exception for data store operations.
 */
public class DataStoreException
extends RuntimeException
{
	/**
	 * Construct new instance.
	 */
	public DataStoreException()
	{
		// Unchecked, so data store failures need not be declared by callers.
		super();
	}

	/**
	 * Construct new instance with the specified message.
	 *
	 * @param message Exception message.
	 */
	public DataStoreException( @Nullable String message )
	{
		super( message );
	}

	/**
	 * Construct new instance with the specified message and cause.
	 *
	 * @param message Exception message.
	 * @param cause   Cause of this exception.
	 */
	public DataStoreException( @Nullable String message, @Nullable Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Construct new instance with the specified cause.
	 *
	 * @param cause   Cause of this exception.
	 */
	public DataStoreException( @Nullable Throwable cause )
	{
		super( cause );
	}
}
