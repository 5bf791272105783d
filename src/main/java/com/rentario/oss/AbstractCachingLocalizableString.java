package com.rentario.oss;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link LocalizableString} that builds its text for a locale once and
 * remembers it for later requests for that locale.
 */
public abstract class AbstractCachingLocalizableString
extends AbstractLocalizableString
{
	/**
	 * Texts built so far, by locale.
	 */
	private final Map<Locale, String> _cache = new HashMap<>();

	@Override
	public String get( @Nullable final Locale locale )
	{
		// The text is built under the lock, so two threads asking for a new locale at once build
		// it only once.
		synchronized ( _cache )
		{
			final String result;
			// The check uses containsKey rather than a null test, so a null text is remembered
			// too. The null locale is a key like any other.
			if ( _cache.containsKey( locale ) )
			{
				result = _cache.get( locale );
			}
			else
			{
				result = getNewString( locale );
				_cache.put( locale, result );
			}
			return result;
		}
	}

	/**
	 * Build the text for a locale that was not asked for before.
	 *
	 * @param locale Locale to build the text for.
	 *
	 * @return Text for the locale.
	 */
	protected abstract String getNewString( @NotNull Locale locale );
}
