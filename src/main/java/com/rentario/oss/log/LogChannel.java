package com.rentario.oss.log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Writes messages of one level for one {@link ClassLogger}, so code can keep a channel (e.g. its
 * trace channel) and log to it without naming the level again.
 */
public class LogChannel
{
	/**
	 * Logger to write to.
	 */
	@NotNull
	private final ClassLogger _logger;

	/**
	 * Level of the messages written to this channel.
	 */
	private final int _level;

	/**
	 * Creates a channel.
	 *
	 * @param logger Logger to write to.
	 * @param level  Level of the messages written to this channel.
	 */
	LogChannel( @NotNull final ClassLogger logger, final int level )
	{
		_logger = logger;
		// The level is fixed per channel and not checked here.
		_level = level;
	}

	/**
	 * Logs a message.
	 *
	 * @param message Message text.
	 */
	public void log( @Nullable final String message )
	{
		// Enablement is decided by the logger on each call, so level changes reach existing
		// channels.
		_logger.log( _level, message, null );
	}

	/**
	 * Logs a message that is only built when the level is enabled.
	 *
	 * @param message Supplies the message text.
	 */
	public void log( @NotNull final ClassLogger.MessageSupplier message )
	{
		_logger.log( _level, message, null );
	}
}
