package com.rentario.oss;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for working with text.
 */
public class TextTools
{
	/**
	 * Form of an e-mail address: a local part, '@', and a domain name of at
	 * least two labels.
	 */
	private static final Pattern EMAIL = Pattern.compile( "[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*@[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)+" );

	/**
	 * Utility class.
	 */
	private TextTools()
	{
	}

	/**
	 * Test whether a text is {@code null} or empty.
	 *
	 * @param text Text to test.
	 *
	 * @return {@code true} if the text is {@code null} or empty.
	 */
	public static boolean isEmpty( @Nullable final CharSequence text )
	{
		return ( text == null ) || ( text.length() == 0 );
	}

	/**
	 * Test whether a text is not {@code null} and not empty.
	 *
	 * @param text Text to test.
	 *
	 * @return {@code true} if the text has at least one character.
	 */
	public static boolean isNonEmpty( @Nullable final CharSequence text )
	{
		return ( text != null ) && ( text.length() > 0 );
	}

	/**
	 * Test whether a text starts with a character.
	 *
	 * @param text Text to test; may be {@code null}.
	 * @param ch   Character to look for.
	 *
	 * @return {@code true} if the text starts with the character.
	 */
	public static boolean startsWith( @Nullable final CharSequence text, final char ch )
	{
		return ( text != null ) && ( text.length() > 0 ) && ( text.charAt( 0 ) == ch );
	}

	/**
	 * Test whether a text ends with a character.
	 *
	 * @param text Text to test; may be {@code null}.
	 * @param ch   Character to look for.
	 *
	 * @return {@code true} if the text ends with the character.
	 */
	public static boolean endsWith( @Nullable final CharSequence text, final char ch )
	{
		return ( text != null ) && ( text.length() > 0 ) && ( text.charAt( text.length() - 1 ) == ch );
	}

	/**
	 * Compare texts; {@code null} equals only {@code null}.
	 *
	 * @param text1 First text.
	 * @param text2 Second text.
	 *
	 * @return {@code true} if the texts are equal.
	 */
	public static boolean equals( @Nullable final String text1, @Nullable final String text2 )
	{
		return ( text1 == null ) ? ( text2 == null ) : text1.equals( text2 );
	}

	/**
	 * Compare texts, ignoring case; {@code null} equals only {@code null}.
	 *
	 * @param text1 First text.
	 * @param text2 Second text.
	 *
	 * @return {@code true} if the texts are equal, ignoring case.
	 */
	public static boolean equalsIgnoreCase( @Nullable final String text1, @Nullable final String text2 )
	{
		return ( text1 == null ) ? ( text2 == null ) : text1.equalsIgnoreCase( text2 );
	}

	/**
	 * Make the first character of a text lower case, e.g. "Cabinet" gives
	 * "cabinet".
	 *
	 * @param text Text.
	 *
	 * @return Text with lower case first character.
	 */
	@NotNull
	public static String decapitalize( @NotNull final String text )
	{
		// An empty text is returned as is, since charAt(0) would throw.
		return text.isEmpty() ? text : Character.toLowerCase( text.charAt( 0 ) ) + text.substring( 1 );
	}

	/**
	 * Split a text at each separator. Empty parts are kept, so a text with
	 * {@code n} separators gives {@code n + 1} parts.
	 *
	 * @param text      Text to split.
	 * @param separator Separator character.
	 *
	 * @return Parts of the text.
	 */
	@NotNull
	public static String[] tokenize( @NotNull final String text, final char separator )
	{
		return tokenize( text, separator, false ).toArray( new String[ 0 ] );
	}

	/**
	 * Split a text at each separator. Empty parts are kept, so a text with
	 * {@code n} separators gives {@code n + 1} parts.
	 *
	 * @param text      Text to split.
	 * @param separator Separator character.
	 * @param trim      Remove white space around each part.
	 *
	 * @return Parts of the text.
	 */
	@NotNull
	public static List<String> tokenize( @NotNull final String text, final char separator, final boolean trim )
	{
		final List<String> result = new ArrayList<>();
		int start = 0;
		while ( true )
		{
			// An empty text gives one empty part. "a,,b" gives "a", "", "b".
			final int end = text.indexOf( separator, start );
			final String token = ( end < 0 ) ? text.substring( start ) : text.substring( start, end );
			// String.trim removes every character up to and including ' ' at both ends.
			result.add( trim ? token.trim() : token );
			if ( end < 0 )
			{
				break;
			}
			// After a trailing separator start equals the text length, so the last part is "". For
			// example, "a," gives "a", "".
			start = end + 1;
		}
		return result;
	}

	/**
	 * Join the elements of a collection, separated by a text.
	 *
	 * @param elements  Elements to join.
	 * @param separator Text between elements.
	 *
	 * @return Joined text.
	 */
	@NotNull
	public static String getList( @NotNull final Collection<?> elements, @NotNull final String separator )
	{
		final StringBuilder result = new StringBuilder();
		// The separator is appended only while another element follows, so there is none at the
		// end. A null element is appended as "null".
		for ( final Iterator<?> it = elements.iterator(); it.hasNext(); )
		{
			result.append( it.next() );
			if ( it.hasNext() )
			{
				result.append( separator );
			}
		}
		return result.toString();
	}

	/**
	 * Join the elements of a collection, separated by a character.
	 *
	 * @param elements  Elements to join.
	 * @param separator Character between elements.
	 *
	 * @return Joined text.
	 */
	@NotNull
	public static String getList( @NotNull final Collection<?> elements, final char separator )
	{
		return getList( elements, String.valueOf( separator ) );
	}

	/**
	 * Get the names of the constants of an enum type, in order.
	 *
	 * @param enumType Enum type.
	 *
	 * @return Names of the constants.
	 */
	@NotNull
	public static List<String> getEnumNames( @NotNull final Class<? extends Enum<?>> enumType )
	{
		final Enum<?>[] constants = enumType.getEnumConstants();
		final List<String> result = new ArrayList<>( constants.length );
		for ( final Enum<?> constant : constants )
		{
			result.add( constant.name() );
		}
		return result;
	}

	/**
	 * Get a number format for a locale.
	 *
	 * @param locale                Locale.
	 * @param minimumFractionDigits Minimum number of fraction digits.
	 * @param maximumFractionDigits Maximum number of fraction digits.
	 * @param groupingUsed          Whether digits are grouped (e.g. thousands).
	 *
	 * @return Number format (a new one, which the caller may change).
	 */
	@NotNull
	public static NumberFormat getNumberFormat( @NotNull final Locale locale, final int minimumFractionDigits, final int maximumFractionDigits, final boolean groupingUsed )
	{
		// A new instance is made on each call, so changing it does not affect other callers.
		final NumberFormat result = NumberFormat.getNumberInstance( locale );
		result.setMinimumFractionDigits( minimumFractionDigits );
		result.setMaximumFractionDigits( maximumFractionDigits );
		result.setGroupingUsed( groupingUsed );
		return result;
	}

	/**
	 * Get a quoted form of an object's text, with special characters escaped
	 * (see {@link #escape(StringBuilder, CharSequence)}).
	 *
	 * @param object Object to quote.
	 *
	 * @return Text between double quotes; {@code "null"} for {@code null}.
	 */
	@NotNull
	public static String quote( @Nullable final Object object )
	{
		final String result;
		// Null gives an unquoted null, which is distinct from the text "null" (quoted as
		// "\"null\"").
		if ( object == null )
		{
			result = "null";
		}
		else
		{
			final StringBuilder sb = new StringBuilder();
			sb.append( '"' );
			escape( sb, String.valueOf( object ) );
			sb.append( '"' );
			result = sb.toString();
		}
		return result;
	}

	/**
	 * Append a text with its special characters escaped as in a Java literal:
	 * backslash, quotes and control characters get a backslash escape, and all
	 * other characters outside printable ASCII become {@code \}{@code uXXXX},
	 * so the result is printable ASCII.
	 *
	 * @param sb   Builder to append to.
	 * @param text Text to escape.
	 */
	public static void escape( @NotNull final StringBuilder sb, @NotNull final CharSequence text )
	{
		for ( int i = 0; i < text.length(); i++ )
		{
			escape( sb, text.charAt( i ) );
		}
	}

	/**
	 * Append a character escaped as in a Java literal (see
	 * {@link #escape(StringBuilder, CharSequence)}).
	 *
	 * @param sb Builder to append to.
	 * @param ch Character to escape.
	 */
	public static void escape( @NotNull final StringBuilder sb, final char ch )
	{
		// Both quote kinds are escaped, so the result fits in a string or a char literal.
		switch ( ch )
		{
			case '\\':
				sb.append( "\\\\" );
				break;
			case '"':
				sb.append( "\\\"" );
				break;
			case '\'':
				sb.append( "\\'" );
				break;
			case '\b':
				sb.append( "\\b" );
				break;
			case '\t':
				sb.append( "\\t" );
				break;
			case '\n':
				sb.append( "\\n" );
				break;
			case '\f':
				sb.append( "\\f" );
				break;
			case '\r':
				sb.append( "\\r" );
				break;
			default:
				if ( ( ch < ' ' ) || ( ch > '~' ) )
				{
					sb.append( "\\u" );
					// Four digits are always enough, because a char is at most 0xFFFF.
					sb.append( toHexString( ch, 4, false ) );
				}
				else
				{
					sb.append( ch );
				}
		}
	}

	/**
	 * Undo {@link #escape(StringBuilder, CharSequence)}.
	 *
	 * @param text Escaped text.
	 *
	 * @return Text with escapes replaced by the characters they stand for.
	 *
	 * @throws IllegalArgumentException if the text holds a bad escape.
	 */
	@NotNull
	public static String unescape( @NotNull final String text )
	{
		final StringBuilder result = new StringBuilder( text.length() );
		for ( int i = 0; i < text.length(); i++ )
		{
			final char ch = text.charAt( i );
			if ( ch != '\\' )
			{
				result.append( ch );
			}
			else if ( ++i >= text.length() )
			{
				// A lone backslash at the very end has nothing to escape.
				throw new IllegalArgumentException( "Escape at end of text: " + text );
			}
			else
			{
				final char escaped = text.charAt( i );
				switch ( escaped )
				{
					case 'b':
						result.append( '\b' );
						break;
					case 't':
						result.append( '\t' );
						break;
					case 'n':
						result.append( '\n' );
						break;
					case 'f':
						result.append( '\f' );
						break;
					case 'r':
						result.append( '\r' );
						break;
					case 'u':
						// The four hex digits must sit at i + 1 .. i + 4. A non-hex digit makes
						// parseInt throw NumberFormatException, which is an
						// IllegalArgumentException.
						if ( i + 4 >= text.length() )
						{
							throw new IllegalArgumentException( "Bad unicode escape in text: " + text );
						}
						result.append( (char)Integer.parseInt( text.substring( i + 1, i + 5 ), 16 ) );
						// This skips the digits; the loop's own i++ then moves past the last one.
						i += 4;
						break;
					default:
						// Any other escaped character stands for itself. This covers backslash and
						// both quotes, and "\x" gives "x" without error.
						result.append( escaped );
				}
			}
		}
		return result.toString();
	}

	/**
	 * Get hexadecimal form of a number, with leading zeros up to the given
	 * number of digits.
	 *
	 * @param value     Number.
	 * @param digits    Minimum number of digits.
	 * @param upperCase Use upper case letters.
	 *
	 * @return Hexadecimal text.
	 */
	@NotNull
	public static String toHexString( final int value, final int digits, final boolean upperCase )
	{
		// Negative values come out as unsigned, with 8 digits. For example, toHexString(255, 4,
		// true) gives "00FF". A longer result is never cut to the digit count.
		final String hex = Integer.toHexString( value );
		final StringBuilder result = new StringBuilder( Math.max( digits, hex.length() ) );
		for ( int i = hex.length(); i < digits; i++ )
		{
			result.append( '0' );
		}
		result.append( upperCase ? hex.toUpperCase( Locale.ROOT ) : hex );
		return result.toString();
	}

	/**
	 * Append a number of spaces.
	 *
	 * @param sb    Buffer to append to.
	 * @param count Number of spaces (none if not positive).
	 */
	public static void appendSpace( @NotNull final StringBuffer sb, final int count )
	{
		for ( int i = 0; i < count; i++ )
		{
			sb.append( ' ' );
		}
	}

	/**
	 * Append a text in a field of fixed width: a longer text is cut off, a
	 * shorter one is padded.
	 *
	 * @param sb         Builder to append to.
	 * @param text       Text to append.
	 * @param width      Width of the field.
	 * @param alignRight Put padding before the text instead of after it.
	 * @param padding    Character to pad with.
	 */
	public static void appendFixed( @NotNull final StringBuilder sb, @NotNull final String text, final int width, final boolean alignRight, final char padding )
	{
		// The text is cut to the width, and a negative width counts as 0. For example, ("abcdef",
		// 4, false, ' ') gives "abcd" and ("ab", 4, true, '.') gives "..ab". Cutting keeps the
		// start even when aligned right.
		final int length = Math.min( text.length(), Math.max( 0, width ) );
		if ( !alignRight )
		{
			sb.append( text, 0, length );
		}
		for ( int i = length; i < width; i++ )
		{
			sb.append( padding );
		}
		if ( alignRight )
		{
			sb.append( text, 0, length );
		}
	}

	/**
	 * Test whether a text has the form of an e-mail address.
	 *
	 * @param text Text to test.
	 *
	 * @return {@code true} if the text is an e-mail address.
	 */
	public static boolean isValidEmail( @Nullable final String text )
	{
		// matches() requires the whole text to fit the pattern; null gives false.
		return ( text != null ) && EMAIL.matcher( text ).matches();
	}

	/**
	 * Read all text from a stream (UTF-8). The stream is not closed.
	 *
	 * @param in Stream to read.
	 *
	 * @return Text.
	 *
	 * @throws IOException if the stream can't be read.
	 */
	@NotNull
	public static String loadText( @NotNull final InputStream in )
	throws IOException
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// This reads to the end of the stream. Malformed UTF-8 bytes become replacement characters
		// instead of failing.
		in.transferTo( out );
		return out.toString( StandardCharsets.UTF_8 );
	}

	/**
	 * Read all text from a URL (UTF-8).
	 *
	 * @param url URL to read.
	 *
	 * @return Text.
	 *
	 * @throws IOException if the URL can't be read.
	 */
	@NotNull
	public static String loadText( @NotNull final URL url )
	throws IOException
	{
		// The stream is opened here, so it is closed here, unlike in the InputStream overload.
		try ( final InputStream in = url.openStream() )
		{
			return loadText( in );
		}
	}

	/**
	 * Read all lines from a stream. The stream is not closed.
	 *
	 * @param in       Stream to read.
	 * @param encoding Name of the character encoding.
	 *
	 * @return Lines, without line terminators.
	 *
	 * @throws IOException if the stream can't be read.
	 */
	@NotNull
	public static List<String> readLines( @NotNull final InputStream in, @NotNull final String encoding )
	throws IOException
	{
		// The reader is never closed, which leaves the caller's stream open. An unknown encoding
		// name throws UnsupportedEncodingException, which is an IOException. Lines may end in
		// "\n", "\r" or "\r\n".
		final BufferedReader reader = new BufferedReader( new InputStreamReader( in, encoding ) );
		final List<String> result = new ArrayList<>();
		for ( String line = reader.readLine(); line != null; line = reader.readLine() )
		{
			result.add( line );
		}
		return result;
	}
}
