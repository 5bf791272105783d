package com.rentario.oss.ui.explorer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Block of text of a given size that is painted directly (for example by a
 * cell renderer). Text is appended line by line or paragraph by paragraph,
 * each in its own font and color, and is wrapped at the width (between
 * words, as the locale's rules allow). Lines that don't fit in the height
 * are left out.
 */
public class TextArea
{
	/**
	 * Width of the area.
	 */
	private int _width;

	/**
	 * Height of the area.
	 */
	private int _height;

	/**
	 * Space between lines.
	 */
	private final int _lineSpacing;

	/**
	 * Space before a paragraph (other than the first text).
	 */
	private final int _paragraphSpacing;

	/**
	 * Horizontal alignment of the lines ({@link SwingConstants}).
	 */
	private int _horizontalAlignment = SwingConstants.LEFT;

	/**
	 * Vertical alignment of the text ({@link SwingConstants}).
	 */
	private int _verticalAlignment = SwingConstants.TOP;

	/**
	 * Lines of text.
	 */
	private final List<Line> _lines = new ArrayList<>();

	/**
	 * Height taken by the lines.
	 */
	private int _textHeight = 0;

	/**
	 * Whether the area is full (a line didn't fit).
	 */
	private boolean _full = false;

	/**
	 * Construct empty text area, with no space between lines or before a
	 * paragraph.
	 *
	 * @param width  Width of the area.
	 * @param height Height of the area.
	 */
	public TextArea( final int width, final int height )
	{
		this( width, height, 0, 0 );
	}

	/**
	 * Construct empty text area.
	 *
	 * @param width            Width of the area.
	 * @param height           Height of the area.
	 * @param lineSpacing      Space between lines.
	 * @param paragraphSpacing Space before a paragraph.
	 */
	public TextArea( final int width, final int height, final int lineSpacing, final int paragraphSpacing )
	{
		_width = width;
		_height = height;
		_lineSpacing = lineSpacing;
		_paragraphSpacing = paragraphSpacing;
	}

	/**
	 * Set the horizontal alignment of the lines.
	 *
	 * @param alignment {@link SwingConstants#LEFT}, {@link SwingConstants#CENTER}
	 *                  or {@link SwingConstants#RIGHT}.
	 */
	public void setHorizontalAlignment( final int alignment )
	{
		_horizontalAlignment = alignment;
	}

	/**
	 * Set the vertical alignment of the text in the area.
	 *
	 * @param alignment {@link SwingConstants#TOP}, {@link SwingConstants#CENTER}
	 *                  or {@link SwingConstants#BOTTOM}.
	 */
	public void setVerticalAlignment( final int alignment )
	{
		_verticalAlignment = alignment;
	}

	/**
	 * Remove all text and set a new size.
	 *
	 * @param width  Width of the area.
	 * @param height Height of the area.
	 */
	public void clearAndResize( final int width, final int height )
	{
		_width = width;
		_height = height;
		_lines.clear();
		_textHeight = 0;
		_full = false;
	}

	/**
	 * Append text, starting on a new line.
	 *
	 * @param text        Text (a line break in it starts a new line).
	 * @param locale      Locale whose rules tell where lines may be broken.
	 * @param fontMetrics Font (metrics) of the text.
	 * @param color       Color of the text.
	 */
	public void appendLine( @NotNull final String text, @NotNull final Locale locale, @NotNull final FontMetrics fontMetrics, @NotNull final Color color )
	{
		// A limit of -1 keeps trailing empty parts. So "a\n" gives a line "a" and then a blank
		// line, and "" gives one blank line.
		for ( final String part : text.split( "\n", -1 ) )
		{
			appendWrapped( part, locale, fontMetrics, color, _lineSpacing );
		}
	}

	/**
	 * Append text as a new paragraph: on a new line, after the paragraph
	 * spacing.
	 *
	 * @param text        Text (a line break in it starts a new line).
	 * @param locale      Locale whose rules tell where lines may be broken.
	 * @param fontMetrics Font (metrics) of the text.
	 * @param color       Color of the text.
	 */
	public void appendParagraph( @NotNull final String text, @NotNull final Locale locale, @NotNull final FontMetrics fontMetrics, @NotNull final Color color )
	{
		int spacing = _paragraphSpacing;
		for ( final String part : text.split( "\n", -1 ) )
		{
			appendWrapped( part, locale, fontMetrics, color, spacing );
			// Only the first line of the paragraph gets the paragraph spacing; the lines after it
			// get the line spacing.
			spacing = _lineSpacing;
		}
	}

	/**
	 * Append text wrapped over as many lines as it needs.
	 *
	 * @param text        Text without line breaks.
	 * @param locale      Locale whose rules tell where lines may be broken.
	 * @param fontMetrics Font (metrics) of the text.
	 * @param color       Color of the text.
	 * @param spacing     Space before the first line (if it isn't the first
	 *                    line of the area).
	 */
	private void appendWrapped( @NotNull final String text, @NotNull final Locale locale, @NotNull final FontMetrics fontMetrics, @NotNull final Color color, final int spacing )
	{
		final BreakIterator breaks = BreakIterator.getLineInstance( locale );
		breaks.setText( text );

		int lineSpacing = spacing;
		int start = 0;
		int lineEnd = 0;
		for ( int end = breaks.next(); end != BreakIterator.DONE; end = breaks.next() )
		{
			// The line is broken only once it holds at least one segment. A word wider than the
			// area therefore gets a line of its own and is never split. Trailing spaces are not
			// counted in the width. For example, if "aaa bbb" is too wide, "aaa" is added and the
			// next line starts at "bbb".
			if ( ( lineEnd > start ) && ( fontMetrics.stringWidth( text.substring( start, end ).stripTrailing() ) > _width ) )
			{
				addLine( text.substring( start, lineEnd ).stripTrailing(), fontMetrics, color, lineSpacing );
				lineSpacing = _lineSpacing;
				start = lineEnd;
			}
			lineEnd = end;
		}

		// Empty text still adds an empty line, so blank lines take up height.
		if ( ( start < text.length() ) || text.isEmpty() )
		{
			addLine( text.substring( start ).stripTrailing(), fontMetrics, color, lineSpacing );
		}
	}

	/**
	 * Add a line, if it fits in the height.
	 *
	 * @param text        Text of the line.
	 * @param fontMetrics Font (metrics) of the text.
	 * @param color       Color of the text.
	 * @param spacing     Space before the line (if it isn't the first line).
	 */
	private void addLine( @NotNull final String text, @NotNull final FontMetrics fontMetrics, @NotNull final Color color, final int spacing )
	{
		if ( !_full )
		{
			// The first line starts at the top, with no spacing above it.
			final int y = _lines.isEmpty() ? 0 : _textHeight + spacing;
			// Once one line doesn't fit, every later line is dropped too, even a smaller one, so
			// no line is ever left out in the middle.
			if ( y + fontMetrics.getHeight() > _height )
			{
				_full = true;
			}
			else
			{
				_lines.add( new Line( text, fontMetrics, color, y ) );
				_textHeight = y + fontMetrics.getHeight();
			}
		}
	}

	/**
	 * Paint the text.
	 *
	 * @param g Graphics to paint on.
	 * @param x X coordinate of the upper-left corner of the area.
	 * @param y Y coordinate of the upper-left corner of the area.
	 */
	public void paint( @NotNull final Graphics g, final int x, final int y )
	{
		final int verticalAlignment = _verticalAlignment;
		// For example, a height of 40 with 30 taken by text puts the text 5 down when centered, or
		// 10 down when at the bottom.
		final int top = y + ( ( verticalAlignment == SwingConstants.CENTER ) ? ( _height - _textHeight ) / 2 : ( verticalAlignment == SwingConstants.BOTTOM ) ? _height - _textHeight : 0 );

		for ( final Line line : _lines )
		{
			final int horizontalAlignment = _horizontalAlignment;
			final int width = line._fontMetrics.stringWidth( line._text );
			// TRAILING is treated like RIGHT whatever the orientation. Any other value, LEADING
			// included, is aligned left.
			final int left = x + ( ( horizontalAlignment == SwingConstants.CENTER ) ? ( _width - width ) / 2 : ( ( horizontalAlignment == SwingConstants.RIGHT ) || ( horizontalAlignment == SwingConstants.TRAILING ) ) ? _width - width : 0 );

			g.setFont( line._fontMetrics.getFont() );
			g.setColor( line._color );
			// drawString takes the baseline, so the ascent is added to the top of the line.
			g.drawString( line._text, left, top + line._y + line._fontMetrics.getAscent() );
		}
	}

	/**
	 * Line of text.
	 */
	private static class Line
	{
		/**
		 * Text.
		 */
		@NotNull
		private final String _text;

		/**
		 * Font (metrics) of the text.
		 */
		@NotNull
		private final FontMetrics _fontMetrics;

		/**
		 * Color of the text.
		 */
		@NotNull
		private final Color _color;

		/**
		 * Distance from the top of the text to the top of the line.
		 */
		private final int _y;

		/**
		 * Construct line.
		 *
		 * @param text        Text.
		 * @param fontMetrics Font (metrics) of the text.
		 * @param color       Color of the text.
		 * @param y           Distance from the top of the text.
		 */
		private Line( @NotNull final String text, @NotNull final FontMetrics fontMetrics, @NotNull final Color color, final int y )
		{
			_text = text;
			_fontMetrics = fontMetrics;
			_color = color;
			_y = y;
		}
	}
}
