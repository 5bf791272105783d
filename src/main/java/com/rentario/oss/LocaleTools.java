package com.rentario.oss;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Tools for locales.
 */
public class LocaleTools
{
	/**
	 * Utility class.
	 */
	private LocaleTools()
	{
	}

	/**
	 * Parse a locale code as given by {@link Locale#toString()}, e.g.
	 * {@code "nl"}, {@code "en_US"}; a '-' separator is accepted too.
	 *
	 * @param code Locale code ({@code ""} gives {@link Locale#ROOT}).
	 *
	 * @return Locale.
	 */
	@NotNull
	public static Locale parseLocale( @NotNull final String code )
	{
		// The limit of 3 keeps everything after the second separator in the variant:
		// "en_US_POSIX_x" gives variant "POSIX_x". A blank code splits into [""], which gives new
		// Locale(""), equal to Locale.ROOT.
		final String[] parts = code.trim().split( "[_-]", 3 );
		final Locale result;
		if ( parts.length == 1 )
		{
			result = new Locale( parts[ 0 ] );
		}
		else if ( parts.length == 2 )
		{
			result = new Locale( parts[ 0 ], parts[ 1 ] );
		}
		else
		{
			result = new Locale( parts[ 0 ], parts[ 1 ], parts[ 2 ] );
		}
		return result;
	}

	/**
	 * Get the RFC 5646 language tag (e.g. {@code "en-US"}) for a locale code
	 * (e.g. {@code "en_US"}).
	 *
	 * @param code Locale code.
	 *
	 * @return Language tag; {@code ""} for the empty code.
	 */
	@NotNull
	public static String getRfc5646ByLocale( @NotNull final String code )
	{
		// The empty code is handled first because Locale.ROOT.toLanguageTag() returns "und", not
		// "".
		return code.isEmpty() ? "" : parseLocale( code ).toLanguageTag();
	}

	/**
	 * Get the locale for an RFC 5646 language tag (e.g. {@code "en-US"}).
	 *
	 * @param languageTag Language tag.
	 *
	 * @return Locale.
	 */
	@NotNull
	public static Locale getLocaleByRfc5646( @NotNull final String languageTag )
	{
		// The tag must use '-' separators; codes with '_' go through parseLocale instead.
		return Locale.forLanguageTag( languageTag );
	}
}
