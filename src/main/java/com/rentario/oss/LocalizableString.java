package com.rentario.oss;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * A text that can be given in the language of a locale.
 */
public interface LocalizableString
{
	/**
	 * Get the text for the given locale.
	 *
	 * @param locale Locale to get the text for; {@code null} for the text
	 *               that is not bound to a locale.
	 *
	 * @return Text for the locale; {@code null} if there is none.
	 */
	String get( @Nullable Locale locale );
}
