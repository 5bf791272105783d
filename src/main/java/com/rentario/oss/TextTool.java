package com.rentario.oss;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Text functions for expressions, e.g. barcode formats, where an instance is
 * made available as {@code text} (for example
 * {@code text.padLeft(productionItemId, 6, "0")}).
 */
public class TextTool
{
	/**
	 * Pad the text of a value on the left up to a length; a longer text is
	 * kept as it is.
	 *
	 * @param value   Value ({@code null} gives "null").
	 * @param length  Length to pad to.
	 * @param padding Padding text; its first character is used.
	 *
	 * @return Padded text.
	 */
	@NotNull
	public String padLeft( @Nullable final Object value, final int length, @NotNull final String padding )
	{
		final String text = String.valueOf( value );
		// The capacity covers the case where the text is already longer than the length.
		final StringBuilder result = new StringBuilder( Math.max( length, text.length() ) );
		// A text longer than the length gives a negative width, which adds no padding. For
		// example, padLeft(42, 6, "0") gives "000042". An empty padding text throws on charAt(0).
		TextTools.appendFixed( result, "", length - text.length(), false, padding.charAt( 0 ) );
		result.append( text );
		return result.toString();
	}

	/**
	 * Pad the text of a value on the right up to a length; a longer text is
	 * kept as it is.
	 *
	 * @param value   Value ({@code null} gives "null").
	 * @param length  Length to pad to.
	 * @param padding Padding text; its first character is used.
	 *
	 * @return Padded text.
	 */
	@NotNull
	public String padRight( @Nullable final Object value, final int length, @NotNull final String padding )
	{
		final String text = String.valueOf( value );
		final StringBuilder result = new StringBuilder( Math.max( length, text.length() ) );
		result.append( text );
		// The padding goes after the text. For example, padRight("ab", 4, ".") gives "ab..".
		TextTools.appendFixed( result, "", length - text.length(), false, padding.charAt( 0 ) );
		return result.toString();
	}
}
