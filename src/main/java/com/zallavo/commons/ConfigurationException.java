package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * Exception thrown for configuration problems.
 */
public class ConfigurationException
extends RuntimeException
{
	/**
	 * Construct new instance.
	 */
	public ConfigurationException()
	{
		// Unchecked, so configuration problems can propagate from code that declares no
		// exceptions.
		super();
	}

	/**
	 * Construct new instance with the specified message.
	 *
	 * @param message Exception message.
	 */
	public ConfigurationException( @Nullable String message )
	{
		super( message );
	}

	/**
	 * Construct new instance with the specified message and cause.
	 *
	 * @param message Exception message.
	 * @param cause   Cause of this exception.
	 */
	public ConfigurationException( @Nullable String message, @Nullable Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Construct new instance with the specified cause.
	 *
	 * @param cause   Cause of this exception.
	 */
	public ConfigurationException( @Nullable Throwable cause )
	{
		super( cause );
	}
}
