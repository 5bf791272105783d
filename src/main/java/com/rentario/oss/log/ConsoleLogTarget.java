package com.rentario.oss.log;

import java.io.PrintStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Log target that writes to the standard error stream. Its levels start from the
 * {@code console.logger.level} system property (see {@link #setLevels(String)}), or
 * {@link ClassLogger#INFO} when that is not set.
 */
public class ConsoleLogTarget
extends AbstractLeveledLogTarget
{
	/**
	 * System property with the initial level specification.
	 */
	public static final String LEVEL_PROPERTY = "console.logger.level";

	/**
	 * Creates a console target with levels from the {@link #LEVEL_PROPERTY} system property.
	 */
	public ConsoleLogTarget()
	{
		super( ClassLogger.INFO );

		// ClassLogger creates its single console target during its class initialization, so the
		// property is read once then. An unknown level name in it throws from this constructor.
		final String levels = System.getProperty( LEVEL_PROPERTY );
		if ( levels != null )
		{
			setLevels( levels );
		}
	}

	@Override
	public void log( @NotNull final String name, final int level, @Nullable final String message, @Nullable final Throwable throwable )
	{
		final PrintStream out = System.err;
		// Locking the stream keeps a message line and its stack trace together when other threads
		// print to System.err.
		synchronized ( out )
		{
			// Gives lines like "WARN [main] a.b.C - text"; a null message prints as "null".
			out.println( ClassLogger.getLevelName( level ) + " [" + Thread.currentThread().getName() + "] " + name + " - " + message );
			if ( throwable != null )
			{
				throwable.printStackTrace( out );
			}
		}
	}
}
