package com.rentario.oss.log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Destination of log messages written through {@link ClassLogger}.
 */
public interface LogTarget
{
	/**
	 * Tells whether this target accepts messages of the given level from the given logger.
	 *
	 * @param name  Name of the logger (the logged class name).
	 * @param level Level of the message.
	 *
	 * @return {@code true} if messages of that level are written.
	 */
	boolean isEnabled( @NotNull String name, int level );

	/**
	 * Writes a log message.
	 *
	 * @param name      Name of the logger (the logged class name).
	 * @param level     Level of the message.
	 * @param message   Message text.
	 * @param throwable Exception to log with the message; {@code null} if none.
	 */
	void log( @NotNull String name, int level, @Nullable String message, @Nullable Throwable throwable );
}
