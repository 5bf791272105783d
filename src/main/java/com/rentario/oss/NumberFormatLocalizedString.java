package com.rentario.oss;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * {@link LocalizableString} of a number, formatted for the locale it is asked
 * for (see {@link TextTools#getNumberFormat}).
 */
public class NumberFormatLocalizedString
extends AbstractLocalizableString
{
	/**
	 * Number to format.
	 */
	private final double _value;

	/**
	 * Minimum number of fraction digits.
	 */
	private final int _minimumFractionDigits;

	/**
	 * Maximum number of fraction digits.
	 */
	private final int _maximumFractionDigits;

	/**
	 * Whether digits are grouped (e.g. thousands).
	 */
	private final boolean _groupingUsed;

	/**
	 * Create string for a number.
	 *
	 * @param value                 Number to format.
	 * @param minimumFractionDigits Minimum number of fraction digits.
	 * @param maximumFractionDigits Maximum number of fraction digits.
	 * @param groupingUsed          Whether digits are grouped (e.g. thousands).
	 */
	public NumberFormatLocalizedString( final double value, final int minimumFractionDigits, final int maximumFractionDigits, final boolean groupingUsed )
	{
		_value = value;
		_minimumFractionDigits = minimumFractionDigits;
		_maximumFractionDigits = maximumFractionDigits;
		_groupingUsed = groupingUsed;
	}

	/**
	 * Get the number formatted for a locale.
	 *
	 * @param locale Locale to format for ({@code null} = {@link Locale#ROOT}).
	 *
	 * @return Formatted number.
	 */
	@Override
	public String get( @Nullable final Locale locale )
	{
		// A null locale falls back to Locale.ROOT, not the JVM's default locale, so the text does
		// not depend on the machine it runs on. The formatter is fetched again on every call,
		// using the digits and grouping fixed at construction.
		return TextTools.getNumberFormat( ( locale != null ) ? locale : Locale.ROOT, _minimumFractionDigits, _maximumFractionDigits, _groupingUsed ).format( _value );
	}
}
