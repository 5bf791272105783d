package com.rentario.oss;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for {@link Properties}.
 *
 * The text form of properties ({@link #toString(Properties)},
 * {@link #fromString(CharSequence)}) is that of {@link Properties#store}
 * without comment lines: one {@code key=value} line per property, sorted by
 * key, with special characters escaped. A value may itself be the text form
 * of properties, which is how {@link NestedProperties} nests.
 */
public class PropertyTools
{
	/**
	 * Utility class.
	 */
	private PropertyTools()
	{
	}

	/**
	 * Get the text form of properties.
	 *
	 * @param properties Properties.
	 *
	 * @return Text form: one {@code key=value} line per property, sorted by key.
	 */
	@NotNull
	public static String toString( @NotNull final Properties properties )
	{
		final StringWriter writer = new StringWriter();
		try
		{
			// Sorting the entrySet of SortedProperties is what puts the lines written by store in
			// key order. The same properties then always give the same text.
			new SortedProperties( properties ).store( writer, null );
		}
		catch ( final IOException e )
		{
			throw new UncheckedIOException( e );
		}

		final StringBuilder result = new StringBuilder();
		// The output of store uses the platform line separator. Splitting on '\n' and cutting a
		// trailing '\r' gives the same text with "\r\n" as with "\n".
		for ( final String line : TextTools.tokenize( writer.toString(), '\n', false ) )
		{
			final String trimmed = line.endsWith( "\r" ) ? line.substring( 0, line.length() - 1 ) : line;
			// Dropping '#' lines removes the comment line that store always writes with the
			// current date; without it, equal properties would give different text. Empty lines
			// are dropped too.
			if ( !trimmed.isEmpty() && !trimmed.startsWith( "#" ) )
			{
				result.append( trimmed ).append( '\n' );
			}
		}
		return result.toString();
	}

	/**
	 * Parse the text form of properties (see {@link #toString(Properties)}).
	 *
	 * @param text Text to parse; may be {@code null}.
	 *
	 * @return Properties; {@code null} if the text is {@code null} or not in
	 * the text form of properties (a line that is not {@code key=value}).
	 */
	@Nullable
	public static Properties fromString( @Nullable final CharSequence text )
	{
		Properties result = null;
		// Properties.load accepts almost any text (e.g. "hello world" loads as key "hello" with
		// value "world"). The check comes first so such text gives null rather than made-up
		// properties.
		if ( ( text != null ) && isPropertiesText( text.toString() ) )
		{
			result = new Properties();
			fromString( result, text.toString() );
		}
		return result;
	}

	/**
	 * Add the properties of a text form (see {@link #toString(Properties)}) to
	 * the given properties.
	 *
	 * @param target Properties to add to.
	 * @param text   Text to parse.
	 */
	public static void fromString( @NotNull final Properties target, @NotNull final String text )
	{
		try
		{
			target.load( new StringReader( text ) );
		}
		catch ( final IOException e )
		{
			throw new UncheckedIOException( e );
		}
	}

	/**
	 * Test whether a text is in the text form of properties: each line that
	 * is not blank is a {@code key=value} line.
	 *
	 * @param text Text to test.
	 *
	 * @return {@code true} if the text is in the text form of properties.
	 */
	private static boolean isPropertiesText( @NotNull final String text )
	{
		boolean result = true;
		// Lines are checked one by one and blank lines are accepted, so an empty text gives empty
		// properties, not null.
		for ( final String line : text.split( "\r\n|\r|\n" ) )
		{
			final String stripped = line.strip();
			if ( !stripped.isEmpty() && !hasSeparator( stripped ) )
			{
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Test whether a line is a {@code key=value} line: the first unescaped
	 * key terminator ('=', ':' or white space) is '='.
	 *
	 * @param line Line to test, without leading white space.
	 *
	 * @return {@code true} if the line is a {@code key=value} line.
	 */
	private static boolean hasSeparator( @NotNull final String line )
	{
		boolean result = false;
		for ( int i = 0; i < line.length(); i++ )
		{
			final char ch = line.charAt( i );
			if ( ch == '\\' )
			{
				// A backslash escapes the next character, which is skipped. So in "a\=b=c" the
				// first terminator is the second '=', and the key loaded is "a=b".
				i++;
			}
			else if ( ( ch == '=' ) || ( ch == ':' ) || ( ch == ' ' ) || ( ch == '\t' ) || ( ch == '\f' ) )
			{
				// Only '=' counts, although load also accepts ':' and white space as terminators.
				// So "a:b", "a b" and a line with no terminator at all are rejected, and only
				// lines of the form written by store pass.
				result = ( ch == '=' );
				break;
			}
		}
		return result;
	}

	/**
	 * Get a readable listing of properties: one {@code key = value} line per
	 * property, sorted by key.
	 *
	 * @param properties Properties.
	 *
	 * @return Listing.
	 */
	@NotNull
	public static String toFriendlyString( @NotNull final Properties properties )
	{
		final StringBuilder result = new StringBuilder();
		// stringPropertyNames also includes names from the defaults, and leaves out entries whose
		// key or value is not a String.
		for ( final String name : new TreeSet<>( properties.stringPropertyNames() ) )
		{
			result.append( name ).append( " = " ).append( properties.getProperty( name ) ).append( '\n' );
		}
		return result.toString();
	}

	/**
	 * Get properties as a map.
	 *
	 * @param properties Properties.
	 *
	 * @return Map from each name to its value, sorted by name.
	 */
	@NotNull
	public static Map<String, String> toMap( @NotNull final Properties properties )
	{
		final Map<String, String> result = new TreeMap<>();
		// As in toFriendlyString, defaults are included and entries that are not Strings are left
		// out.
		for ( final String name : properties.stringPropertyNames() )
		{
			result.put( name, properties.getProperty( name ) );
		}
		return result;
	}

	/**
	 * Get properties from a map.
	 *
	 * @param map Map from names to values; may be {@code null}.
	 *
	 * @return Properties with the entries of the map.
	 */
	@NotNull
	public static Properties fromMap( @Nullable final Map<String, String> map )
	{
		final Properties result = new Properties();
		if ( map != null )
		{
			for ( final Map.Entry<String, String> entry : map.entrySet() )
			{
				// Properties can't hold a null value (setProperty would throw), so such map
				// entries are skipped rather than failing the whole copy.
				if ( entry.getValue() != null )
				{
					result.setProperty( entry.getKey(), entry.getValue() );
				}
			}
		}
		return result;
	}

	/**
	 * Copy all properties from one object to another.
	 *
	 * @param source Properties to copy.
	 * @param target Properties to copy to.
	 */
	public static void copy( @NotNull final Properties source, @NotNull final Properties target )
	{
		for ( final String name : source.stringPropertyNames() )
		{
			// Values found through the source's defaults become plain entries of the target.
			target.setProperty( name, source.getProperty( name ) );
		}
	}

	/**
	 * Get a property that must be present.
	 *
	 * @param properties Properties.
	 * @param name       Name of the property.
	 *
	 * @return Value of the property.
	 *
	 * @throws IllegalArgumentException if the property is missing.
	 */
	@NotNull
	public static String getString( @NotNull final Properties properties, @NotNull final String name )
	{
		final String result = properties.getProperty( name );
		if ( result == null )
		{
			throw new IllegalArgumentException( "Missing property " + TextTools.quote( name ) );
		}
		return result;
	}

	/**
	 * Get a property.
	 *
	 * @param properties   Properties.
	 * @param name         Name of the property.
	 * @param defaultValue Value if the property is missing.
	 *
	 * @return Value of the property; {@code defaultValue} if it is missing.
	 */
	@Nullable
	public static String getString( @NotNull final Properties properties, @NotNull final String name, @Nullable final String defaultValue )
	{
		final String result = properties.getProperty( name );
		return ( result != null ) ? result : defaultValue;
	}

	/**
	 * Get an integer property that must be present.
	 *
	 * @param properties Properties.
	 * @param name       Name of the property.
	 *
	 * @return Value of the property.
	 *
	 * @throws IllegalArgumentException if the property is missing or not an
	 * integer.
	 */
	public static int getInt( @NotNull final Properties properties, @NotNull final String name )
	{
		// NumberFormatException is an IllegalArgumentException, so a value that is not an integer
		// fits the declared throws. Spaces around the number are allowed.
		return Integer.parseInt( getString( properties, name ).trim() );
	}

	/**
	 * Get a decimal property.
	 *
	 * @param properties   Properties.
	 * @param name         Name of the property.
	 * @param defaultValue Value if the property is missing or not a number.
	 *
	 * @return Value of the property; {@code defaultValue} if it is missing or
	 * not a number.
	 */
	@Nullable
	public static BigDecimal getBigDecimal( @NotNull final Properties properties, @NotNull final String name, @Nullable final BigDecimal defaultValue )
	{
		BigDecimal result = defaultValue;
		final String value = properties.getProperty( name );
		if ( value != null )
		{
			try
			{
				// The scale is kept: "1.50" gives 1.50, not 1.5.
				result = new BigDecimal( value.trim() );
			}
			catch ( final NumberFormatException ignored )
			{
				// not a number: use default
			}
		}
		return result;
	}

	/**
	 * Get a boolean property ({@code "true"} in any case is true, any other
	 * value false).
	 *
	 * @param properties   Properties.
	 * @param name         Name of the property.
	 * @param defaultValue Value if the property is missing.
	 *
	 * @return Value of the property; {@code defaultValue} if it is missing.
	 */
	public static boolean getBoolean( @NotNull final Properties properties, @NotNull final String name, final boolean defaultValue )
	{
		final String value = properties.getProperty( name );
		// A value that is present but not "true" (e.g. "yes" or blank) gives false, not the
		// default.
		return ( value != null ) ? Boolean.parseBoolean( value.trim() ) : defaultValue;
	}

	/**
	 * Get an enum property: the name of a constant of the default's type.
	 *
	 * @param properties   Properties.
	 * @param name         Name of the property.
	 * @param defaultValue Value if the property is missing.
	 * @param <E>          Enum type.
	 *
	 * @return Value of the property; {@code defaultValue} if it is missing.
	 *
	 * @throws IllegalArgumentException if the value names no constant.
	 */
	@NotNull
	public static <E extends Enum<E>> E getEnum( @NotNull final Properties properties, @NotNull final String name, @NotNull final E defaultValue )
	{
		final String value = properties.getProperty( name );
		// getDeclaringClass is used because a constant with a body has an anonymous subclass as
		// its class. The name must match the constant exactly, case included.
		return ( value != null ) ? Enum.valueOf( defaultValue.getDeclaringClass(), value.trim() ) : defaultValue;
	}

	/**
	 * Properties that are stored sorted by key.
	 */
	private static class SortedProperties
	extends Properties
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Create sorted copy of properties.
		 *
		 * @param properties Properties to copy.
		 */
		SortedProperties( @NotNull final Properties properties )
		{
			// Copying puts any defaults into this object as its own entries, so entrySet sees all
			// of them. Every key is a String, which makes the casts in the comparator hold.
			copy( properties, this );
		}

		@NotNull
		@Override
		public Set<Map.Entry<Object, Object>> entrySet()
		{
			final Set<Map.Entry<Object, Object>> result = new TreeSet<>( ( e1, e2 ) -> ( (String)e1.getKey() ).compareTo( (String)e2.getKey() ) );
			result.addAll( super.entrySet() );
			return result;
		}
	}
}
