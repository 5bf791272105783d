package com.rentario.oss;

import java.io.IOException;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for HTML.
 */
public class HTMLTools
{
	/**
	 * Utility class.
	 */
	private HTMLTools()
	{
	}

	/**
	 * Escape text for use as HTML character data: {@code &}, {@code <},
	 * {@code >} and {@code "} become character references.
	 *
	 * @param text Text to escape.
	 *
	 * @return Escaped text; {@code null} if {@code text} is {@code null}.
	 */
	@Contract( "null -> null; !null -> !null" )
	@Nullable
	public static String escapeCharacterData( @Nullable final String text )
	{
		String result = null;
		if ( text != null )
		{
			final StringBuilder sb = new StringBuilder( text.length() );
			try
			{
				appendEscaped( sb, text );
			}
			catch ( final IOException e )
			{
				// A StringBuilder never throws IOException, so this cannot happen.
				throw new AssertionError( e );
			}
			result = sb.toString();
		}
		return result;
	}

	/**
	 * Append plain text as HTML: special characters are escaped and each line
	 * break becomes a {@code <br>}.
	 *
	 * @param out  Destination.
	 * @param text Plain text.
	 *
	 * @throws IOException if the destination can't be written.
	 */
	public static void appendText( @NotNull final Appendable out, @NotNull final CharSequence text )
	throws IOException
	{
		for ( int i = 0; i < text.length(); i++ )
		{
			final char ch = text.charAt( i );
			if ( ch == '\r' )
			{
				// "\r\n" counts as one line break: the '\n' is skipped so that only one <br> is
				// written. A lone '\r' or a lone '\n' also gives one <br>. For example,
				// "a\r\nb\rc\nd" becomes "a<br>b<br>c<br>d".
				if ( ( i + 1 < text.length() ) && ( text.charAt( i + 1 ) == '\n' ) )
				{
					i++;
				}
				out.append( "<br>" );
			}
			else if ( ch == '\n' )
			{
				out.append( "<br>" );
			}
			else
			{
				appendEscaped( out, ch );
			}
		}
	}

	/**
	 * Append plain text as HTML to a string builder (see
	 * {@link #appendText(Appendable, CharSequence)}).
	 *
	 * @param sb   String builder to append to.
	 * @param text Plain text.
	 */
	public static void appendText( @NotNull final StringBuilder sb, @NotNull final CharSequence text )
	{
		try
		{
			appendText( (Appendable)sb, text );
		}
		catch ( final IOException e )
		{
			// Appending to a StringBuilder never throws IOException.
			throw new AssertionError( e );
		}
	}

	/**
	 * Convert plain text to an HTML document, e.g. for Swing labels, tool tips
	 * and dialogs (see {@link #appendText}).
	 *
	 * @param text Plain text.
	 *
	 * @return HTML document.
	 */
	@NotNull
	public static String plainTextToHTML( @NotNull final String text )
	{
		// 13 is the length of "<html>" (6) plus "</html>" (7). Escapes may still make the builder
		// grow.
		final StringBuilder result = new StringBuilder( text.length() + 13 );
		result.append( "<html>" );
		appendText( result, text );
		result.append( "</html>" );
		return result.toString();
	}

	/**
	 * Append text with special characters escaped.
	 *
	 * @param out  Destination.
	 * @param text Text.
	 *
	 * @throws IOException if the destination can't be written.
	 */
	private static void appendEscaped( @NotNull final Appendable out, @NotNull final CharSequence text )
	throws IOException
	{
		for ( int i = 0; i < text.length(); i++ )
		{
			appendEscaped( out, text.charAt( i ) );
		}
	}

	/**
	 * Append character, escaped if special.
	 *
	 * @param out Destination.
	 * @param ch  Character.
	 *
	 * @throws IOException if the destination can't be written.
	 */
	private static void appendEscaped( @NotNull final Appendable out, final char ch )
	throws IOException
	{
		// Only these four characters are replaced. Every other character, the apostrophe included,
		// is appended unchanged.
		switch ( ch )
		{
			case '&':
				out.append( "&amp;" );
				break;
			case '<':
				out.append( "&lt;" );
				break;
			case '>':
				out.append( "&gt;" );
				break;
			case '"':
				out.append( "&quot;" );
				break;
			default:
				out.append( ch );
		}
	}
}
