package com.rentario.oss.log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Logger of one class. Messages go to every {@link LogTarget} that accepts their level for the
 * class name; by default that is a {@link ConsoleLogTarget}.
 */
public class ClassLogger
{
	/**
	 * Level of detailed tracing of program flow.
	 */
	public static final int TRACE = 1;

	/**
	 * Level of information for debugging.
	 */
	public static final int DEBUG = 2;

	/**
	 * Level of normal operational messages.
	 */
	public static final int INFO = 3;

	/**
	 * Level of something unexpected that the program can deal with.
	 */
	public static final int WARN = 4;

	/**
	 * Level of failures.
	 */
	public static final int ERROR = 5;

	/**
	 * Names of the levels, indexed by level.
	 */
	private static final String[] LEVEL_NAMES = { null, "TRACE", "DEBUG", "INFO", "WARN", "ERROR" };

	/**
	 * Supplies a log message, so it is only built when it is written.
	 */
	@FunctionalInterface
	public interface MessageSupplier
	{
		/**
		 * Builds the message.
		 *
		 * @return Message text.
		 */
		String get();
	}

	/**
	 * Targets that all loggers write to.
	 */
	private static final List<LogTarget> LOG_TARGETS = List.of( new ConsoleLogTarget() );

	/**
	 * Logger per class name.
	 */
	private static final Map<String, ClassLogger> LOGGERS = new ConcurrentHashMap<>();

	/**
	 * Name of the logger (the class name).
	 */
	@NotNull
	private final String _name;

	/**
	 * Creates a logger.
	 *
	 * @param name Name of the logger (the class name).
	 */
	private ClassLogger( @NotNull final String name )
	{
		_name = name;
	}

	/**
	 * Returns the logger of a class.
	 *
	 * @param clazz Class to log for.
	 *
	 * @return Logger of the class; the same instance for every call with that class.
	 */
	@NotNull
	public static ClassLogger getFor( @NotNull final Class<?> clazz )
	{
		// computeIfAbsent yields one logger per class name, even under concurrent first calls.
		return LOGGERS.computeIfAbsent( clazz.getName(), ClassLogger::new );
	}

	/**
	 * Returns the targets that all loggers write to.
	 *
	 * @return Log targets (unmodifiable).
	 */
	@NotNull
	public static List<LogTarget> getLogTargets()
	{
		// List.of is unmodifiable; adding a target throws UnsupportedOperationException.
		return LOG_TARGETS;
	}

	/**
	 * Returns the name of a level.
	 *
	 * @param level Level ({@link #TRACE} to {@link #ERROR}).
	 *
	 * @return Level name, e.g. "DEBUG".
	 */
	@NotNull
	public static String getLevelName( final int level )
	{
		// Index 0 of LEVEL_NAMES is null, so only TRACE to ERROR give a name. Larger or negative
		// levels throw ArrayIndexOutOfBoundsException.
		return LEVEL_NAMES[ level ];
	}

	/**
	 * Returns the level with the given name.
	 *
	 * @param name Level name, in any case, e.g. "debug".
	 *
	 * @return Level ({@link #TRACE} to {@link #ERROR}).
	 *
	 * @throws IllegalArgumentException if the name is no level name.
	 */
	public static int getLevel( @NotNull final String name )
	{
		int result = -1;
		// Starts at TRACE to skip the null at index 0; -1 marks "not found".
		for ( int level = TRACE; level <= ERROR; level++ )
		{
			if ( LEVEL_NAMES[ level ].equalsIgnoreCase( name ) )
			{
				result = level;
			}
		}

		if ( result < 0 )
		{
			throw new IllegalArgumentException( "Unknown log level: " + name );
		}
		return result;
	}

	/**
	 * Tells whether any target accepts messages of a level from this logger.
	 *
	 * @param level Level of messages.
	 *
	 * @return {@code true} if messages of that level are written somewhere.
	 */
	public boolean isLevelEnabled( final int level )
	{
		// True as soon as one target accepts; targets after it are not asked.
		boolean result = false;
		for ( final LogTarget target : LOG_TARGETS )
		{
			if ( target.isEnabled( _name, level ) )
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Writes a message to every target that accepts its level.
	 *
	 * @param level     Level of the message.
	 * @param message   Message text.
	 * @param throwable Exception to log with it; {@code null} if none.
	 */
	public void log( final int level, @Nullable final String message, @Nullable final Throwable throwable )
	{
		// Each target decides for itself, so a message can reach some targets and not others.
		for ( final LogTarget target : LOG_TARGETS )
		{
			if ( target.isEnabled( _name, level ) )
			{
				target.log( _name, level, message, throwable );
			}
		}
	}

	/**
	 * Writes a message to every target that accepts its level; the message is only built when
	 * some target does.
	 *
	 * @param level     Level of the message.
	 * @param message   Supplies the message text.
	 * @param throwable Exception to log with it; {@code null} if none.
	 */
	public void log( final int level, @NotNull final MessageSupplier message, @Nullable final Throwable throwable )
	{
		// The supplier is called at most once, and not at all when no target accepts the level.
		// Every accepting target receives the same text.
		String text = null;
		boolean built = false;
		for ( final LogTarget target : LOG_TARGETS )
		{
			if ( target.isEnabled( _name, level ) )
			{
				if ( !built )
				{
					text = message.get();
					built = true;
				}
				target.log( _name, level, text, throwable );
			}
		}
	}

	/**
	 * Returns a channel that writes trace messages to this logger.
	 *
	 * @return Trace channel.
	 */
	@NotNull
	public LogChannel getTraceChannel()
	{
		// Each call returns a new channel; channels hold no state beyond logger and level.
		return new LogChannel( this, TRACE );
	}

	/**
	 * Returns a channel that writes debug messages to this logger.
	 *
	 * @return Debug channel.
	 */
	@NotNull
	public LogChannel getDebugChannel()
	{
		return new LogChannel( this, DEBUG );
	}

	/**
	 * Tells whether trace messages are written.
	 *
	 * @return {@code true} if trace messages are written.
	 */
	public boolean isTraceEnabled()
	{
		return isLevelEnabled( TRACE );
	}

	/**
	 * Tells whether debug messages are written.
	 *
	 * @return {@code true} if debug messages are written.
	 */
	public boolean isDebugEnabled()
	{
		return isLevelEnabled( DEBUG );
	}

	/**
	 * Tells whether warnings are written.
	 *
	 * @return {@code true} if warnings are written.
	 */
	public boolean isWarnEnabled()
	{
		return isLevelEnabled( WARN );
	}

	/**
	 * Logs a trace message.
	 *
	 * @param message Message text.
	 */
	public void trace( @Nullable final String message )
	{
		log( TRACE, message, null );
	}

	/**
	 * Logs a trace message that is only built when trace messages are written.
	 *
	 * @param message Supplies the message text.
	 */
	public void trace( @NotNull final MessageSupplier message )
	{
		log( TRACE, message, null );
	}

	/**
	 * Logs a debug message.
	 *
	 * @param message Message text.
	 */
	public void debug( @Nullable final String message )
	{
		log( DEBUG, message, null );
	}

	/**
	 * Logs a debug message with an exception.
	 *
	 * @param message   Message text.
	 * @param throwable Exception to log.
	 */
	public void debug( @Nullable final String message, @Nullable final Throwable throwable )
	{
		log( DEBUG, message, throwable );
	}

	/**
	 * Logs a debug message that is only built when debug messages are written.
	 *
	 * @param message Supplies the message text.
	 */
	public void debug( @NotNull final MessageSupplier message )
	{
		log( DEBUG, message, null );
	}

	/**
	 * Logs an informational message.
	 *
	 * @param message Message text.
	 */
	public void info( @Nullable final String message )
	{
		log( INFO, message, null );
	}

	/**
	 * Logs a warning.
	 *
	 * @param message Message text.
	 */
	public void warn( @Nullable final String message )
	{
		log( WARN, message, null );
	}

	/**
	 * Logs a warning with an exception.
	 *
	 * @param message   Message text.
	 * @param throwable Exception to log.
	 */
	public void warn( @Nullable final String message, @Nullable final Throwable throwable )
	{
		log( WARN, message, throwable );
	}

	/**
	 * Logs a warning that is only built when warnings are written.
	 *
	 * @param message Supplies the message text.
	 */
	public void warn( @NotNull final MessageSupplier message )
	{
		log( WARN, message, null );
	}

	/**
	 * Logs an error.
	 *
	 * @param message Message text.
	 */
	public void error( @Nullable final String message )
	{
		log( ERROR, message, null );
	}

	/**
	 * Logs an error with an exception.
	 *
	 * @param message   Message text.
	 * @param throwable Exception to log.
	 */
	public void error( @Nullable final String message, @Nullable final Throwable throwable )
	{
		log( ERROR, message, throwable );
	}
}
