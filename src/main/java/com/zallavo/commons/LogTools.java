package com.zallavo.commons;

import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;

import java.util.Locale;

/**
 * Various logging tools.
 *
 */
public class LogTools
{
	/**
	 * Log message with duration.
	 *
	 * @param log        Logger.
	 * @param start      Time when started.
	 * @param end        Time when finished.
	 * @param message    Message to log.
	 */
	public static void logDuration( final ClassLogger log, final long start, final long end, final String message )
	{
		// Level 3 is passed as a raw number to the level-based overload; what it means is defined
		// by ClassLogger.
		logDuration( log, 3, start, end, message );
	}

	/**
	 * Log message with duration.
	 *
	 * @param log        Logger.
	 * @param level      Log level to use.
	 * @param start      Time when started.
	 * @param end        Time when finished.
	 * @param message    Message to log.
	 */
	public static void logDuration( final ClassLogger log, final int level, final long start, final long end, final String message )
	{
		// Checking the level first avoids formatting the duration and concatenating the message
		// when the level is disabled.
		if ( log.isLevelEnabled( level ) )
		{
			log.log( level, "[" + formatDuration( start, end ) + " s] " + message, null );
		}
	}

	/**
	 * Log message with duration.
	 *
	 * @param log      Logger.
	 * @param level    Log level to use.
	 * @param start    Time when started.
	 * @param end      Time when finished.
	 * @param message  Message supplier.
	 */
	public static void logDuration( final ClassLogger log, final int level, final long start, final long end, final ClassLogger.MessageSupplier message )
	{
		// No level check is needed here: the lambda defers both the duration formatting and
		// message.get() until the logger evaluates it.
		log.log( level, () -> "[" + formatDuration( start, end ) + " s] " + message.get(), null );
	}

	/**
	 * Formats the duration using the specified start and end times.
	 *
	 * @param start The start time in nanoseconds.
	 * @param end   The end time in nanoseconds.
	 *
	 * @return The formatted duration string.
	 */
	public static String formatDuration( final long start, final long end )
	{
		// Start and end are nanoseconds, shown in English format with three fraction digits; e.g.
		// a difference of 1_500_000_000 ns is 1.5 seconds before formatting.
		return TextTools.getNumberFormat( Locale.ENGLISH, 3, 3, false ).format( ( end - start ) / ( double ) 1000_000_000 );
	}

	/**
	 * Only static methods, so instances cannot be created.
	 */
	private LogTools()
	{
	}
}
