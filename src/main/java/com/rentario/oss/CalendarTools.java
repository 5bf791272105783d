package com.rentario.oss;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

/**
 * Tools for dates and times.
 */
public class CalendarTools
{
	/**
	 * Utility class.
	 */
	private CalendarTools()
	{
	}

	/**
	 * Get format for ISO 8601 date and time in UTC with milliseconds, e.g.
	 * {@code 2026-12-12T13:45:07.123Z}.
	 *
	 * @return New format (formats are not thread-safe).
	 */
	@NotNull
	public static DateFormat getISO8601UTCDateTimeMillisecondsFormat()
	{
		// Locale.ROOT keeps the digits ASCII whatever the default locale is. 'Z' is literal text,
		// so it is only true because the time zone is set to UTC.
		final SimpleDateFormat result = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT );
		result.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
		return result;
	}
}
