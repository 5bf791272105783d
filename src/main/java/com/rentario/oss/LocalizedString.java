package com.rentario.oss;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A text given in any number of languages. Each value is stored under a
 * locale code (as given by {@link Locale#toString()}, e.g. {@code "nl"} or
 * {@code "en_US"}); the value under the empty code {@code ""} is the default
 * text, used for every locale that has no value of its own.
 */
public class LocalizedString
extends AbstractLocalizableString
implements Serializable
{
	private static final long serialVersionUID = 7405937658924432214L;

	/**
	 * Values by locale code.
	 */
	private final Map<String, String> _values = new LinkedHashMap<>();

	/**
	 * Create empty localized string.
	 */
	public LocalizedString()
	{
	}

	/**
	 * Create localized string with only a default text.
	 *
	 * @param value Default text.
	 */
	public LocalizedString( @Nullable final String value )
	{
		set( value );
	}

	/**
	 * Create copy of a localized string.
	 *
	 * @param original Localized string to copy.
	 */
	public LocalizedString( @NotNull final LocalizedString original )
	{
		set( original );
	}

	/**
	 * Parse a localized string from the form written by {@link #toString()}:
	 * lines of {@code locale=text} in the form of
	 * {@link PropertyTools#toString(Properties)}.
	 *
	 * @param string String to parse.
	 *
	 * @return Localized string.
	 *
	 * @throws IllegalArgumentException if the string has the wrong form.
	 */
	@NotNull
	public static LocalizedString parse( @NotNull final String string )
	{
		// fromString returns null when the text is not in properties form; that case is reported
		// as an IllegalArgumentException.
		final Properties properties = PropertyTools.fromString( string );
		if ( properties == null )
		{
			throw new IllegalArgumentException( "Not a localized string: " + TextTools.quote( string ) );
		}

		final LocalizedString result = new LocalizedString();
		// Each property name becomes a locale code. The order comes from Properties, not from the
		// text, so the locale that get() falls back to may differ after a round trip.
		for ( final String locale : properties.stringPropertyNames() )
		{
			result.set( locale, properties.getProperty( locale ) );
		}
		return result;
	}

	/**
	 * Get text for a locale: the value for the locale itself, else the value
	 * for its language, else the default text.
	 *
	 * @param locale Locale to get text for; {@code null} to get {@link #get()}.
	 *
	 * @return Text; {@code null} if none applies.
	 */
	@Override
	@Nullable
	public String get( @Nullable final Locale locale )
	{
		String result;
		if ( locale == null )
		{
			result = get();
		}
		else
		{
			// Lookup order: for nl_BE, try "nl_BE", then "nl", then "". The whole lookup runs
			// under one lock so that a concurrent set is never seen half done.
			synchronized ( _values )
			{
				result = _values.get( locale.toString() );
				if ( result == null )
				{
					result = _values.get( locale.getLanguage() );
				}
				if ( result == null )
				{
					result = _values.get( "" );
				}
			}
		}
		return result;
	}

	/**
	 * Get text for a locale code (see {@link #get(Locale)}).
	 *
	 * @param locale Locale code, e.g. {@code "nl_BE"} ({@code ""} for the
	 *               default text).
	 *
	 * @return Text; {@code null} if none applies.
	 */
	@Nullable
	public String get( @NotNull final String locale )
	{
		// The empty code parses to Locale.ROOT, whose code and language are both "", so the lookup
		// ends at the default text.
		return get( LocaleTools.parseLocale( locale ) );
	}

	/**
	 * Get text for a locale (see {@link #get(Locale)}), or the given text if
	 * none applies.
	 *
	 * @param locale       Locale to get text for.
	 * @param defaultValue Text to return if none applies.
	 *
	 * @return Text.
	 */
	public String get( @Nullable final Locale locale, final String defaultValue )
	{
		final String result = get( locale );
		return ( result != null ) ? result : defaultValue;
	}

	/**
	 * Get the default text; if there is none, the text of any locale.
	 *
	 * @return Text; {@code null} if this string has no values.
	 */
	@Nullable
	public String get()
	{
		synchronized ( _values )
		{
			String result = _values.get( "" );
			if ( ( result == null ) && !_values.isEmpty() )
			{
				// The map keeps insertion order, so without a default text this returns the text
				// of the earliest locale still stored.
				result = _values.values().iterator().next();
			}
			return result;
		}
	}

	/**
	 * Get the value stored for exactly the given locale code.
	 *
	 * @param locale Locale code ({@code ""} for the default text).
	 *
	 * @return Value; {@code null} if none is stored for the code.
	 */
	@Nullable
	public String getSpecific( @Nullable final String locale )
	{
		synchronized ( _values )
		{
			// null maps to "" here, as it does in set.
			return _values.get( ( locale != null ) ? locale : "" );
		}
	}

	/**
	 * Get the locale codes that have a value.
	 *
	 * @return Locale codes ({@code ""} for the default text).
	 */
	@NotNull
	public Set<String> getLocales()
	{
		synchronized ( _values )
		{
			// The key set is copied under the lock so that callers can iterate without holding it
			// and without seeing concurrent changes.
			return Collections.unmodifiableSet( new LinkedHashSet<>( _values.keySet() ) );
		}
	}

	/**
	 * Set the default text.
	 *
	 * @param value Default text; {@code null} to remove it.
	 */
	public void set( @Nullable final String value )
	{
		set( "", value );
	}

	/**
	 * Set the text for a locale.
	 *
	 * @param locale Locale ({@code null} for the default text).
	 * @param value  Text; {@code null} to remove it.
	 */
	public void set( @Nullable final Locale locale, @Nullable final String value )
	{
		set( ( locale != null ) ? locale.toString() : "", value );
	}

	/**
	 * Set the text for a locale code.
	 *
	 * @param locale Locale code ({@code ""} or {@code null} for the default
	 *               text).
	 * @param value  Text; {@code null} to remove it.
	 */
	public void set( @Nullable final String locale, @Nullable final String value )
	{
		final String key = ( locale != null ) ? locale : "";
		synchronized ( _values )
		{
			if ( value == null )
			{
				// A null value removes the entry, so the map never holds null values; isEmpty
				// depends on this.
				_values.remove( key );
			}
			else
			{
				_values.put( key, value );
			}
		}
	}

	/**
	 * Replace all values with those of another localized string.
	 *
	 * @param other Localized string to copy.
	 */
	public void set( @NotNull final LocalizedString other )
	{
		if ( other != this )
		{
			final Map<String, String> values;
			// Snapshot the other string under its own lock, then replace ours under our lock. The
			// two locks are never held together, so two strings copying each other cannot
			// deadlock.
			synchronized ( other._values )
			{
				values = new LinkedHashMap<>( other._values );
			}
			synchronized ( _values )
			{
				_values.clear();
				_values.putAll( values );
			}
		}
	}

	/**
	 * Remove all values.
	 */
	public void clear()
	{
		synchronized ( _values )
		{
			_values.clear();
		}
	}

	/**
	 * Test whether this string has no text: no values, or only empty ones.
	 *
	 * @return {@code true} if this string has no text.
	 */
	public boolean isEmpty()
	{
		synchronized ( _values )
		{
			boolean result = true;
			for ( final String value : _values.values() )
			{
				// Empty texts count as no text: a string whose only values are "" is empty, even
				// though getLocales() is not.
				if ( !value.isEmpty() )
				{
					result = false;
					break;
				}
			}
			return result;
		}
	}

	@Override
	public boolean equals( final Object object )
	{
		final boolean result;
		if ( object == this )
		{
			result = true;
		}
		else if ( object instanceof LocalizedString )
		{
			final Map<String, String> otherValues;
			// The locks are taken one at a time, as in set(LocalizedString), so comparing two
			// strings in both directions at once cannot deadlock.
			synchronized ( ( (LocalizedString)object )._values )
			{
				otherValues = new LinkedHashMap<>( ( (LocalizedString)object )._values );
			}
			synchronized ( _values )
			{
				// Map equality ignores insertion order, so two equal strings may fall back to
				// different texts in get().
				result = _values.equals( otherValues );
			}
		}
		else
		{
			result = false;
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		synchronized ( _values )
		{
			return _values.hashCode();
		}
	}

	/**
	 * Get the values in the form read by {@link #parse(String)}.
	 *
	 * @return Values as {@code locale=text} lines.
	 */
	@Override
	public String toString()
	{
		final Properties properties = new Properties();
		synchronized ( _values )
		{
			// Properties is unordered, so insertion order is lost in the text form.
			properties.putAll( _values );
		}
		return PropertyTools.toString( properties );
	}
}
