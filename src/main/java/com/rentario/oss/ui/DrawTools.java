package com.rentario.oss.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for drawing dimension lines: a line with an arrow head at each end
 * and its measure as text, in the current color of the graphics. The place
 * of the text is given by an alignment code:
 * <ul>
 * <li>1: centered on the line (over it);</li>
 * <li>4: after the line (right of a horizontal line's end; right of a
 * vertical line);</li>
 * <li>8: before the line (left of a horizontal line's start; left of a
 * vertical line);</li>
 * <li>any other code: centered below a horizontal line, right of a vertical
 * line.</li>
 * </ul>
 * With a background color, the text is drawn on a box of that color.
 */
public final class DrawTools
{
	/**
	 * Length of the arrow heads.
	 */
	private static final int ARROW_LENGTH = 6;

	/**
	 * Half the width of the arrow heads.
	 */
	private static final int ARROW_HALF_WIDTH = 3;

	/**
	 * Distance between the line and the text.
	 */
	private static final int TEXT_GAP = 3;

	/**
	 * Extension lines go this far past the dimension line.
	 */
	private static final int OVERSHOOT = 3;

	/**
	 * Utility class.
	 */
	private DrawTools()
	{
	}

	/**
	 * Draw a horizontal dimension line with extension lines from the measured
	 * object to it.
	 *
	 * @param g          Graphics to draw on.
	 * @param x1         X of the start of the measure.
	 * @param x2         X of the end of the measure.
	 * @param y1         Y where the extension lines start (at the object).
	 * @param y2         Y of the dimension line.
	 * @param text       Measure text.
	 * @param alignment  Place of the text (see class comment).
	 * @param background Color of the box behind the text; {@code null} for
	 *                   none.
	 */
	public static void drawDimensionHorizontal( @NotNull final Graphics g, final int x1, final int x2, final int y1, final int y2, @Nullable final String text, final int alignment, @Nullable final Color background )
	{
		// The overshoot follows the direction from the object to the dimension line. Extension
		// lines end 3 px past the line on the far side, whether it lies above or below.
		final int overshoot = ( y2 >= y1 ) ? OVERSHOOT : -OVERSHOOT;
		g.drawLine( x1, y1, x1, y2 + overshoot );
		g.drawLine( x2, y1, x2, y2 + overshoot );
		drawDimensionHorizontal( g, x1, x2, y2, text, alignment, background );
	}

	/**
	 * Draw a horizontal dimension line.
	 *
	 * @param g          Graphics to draw on.
	 * @param x1         X of the start of the measure.
	 * @param x2         X of the end of the measure.
	 * @param y          Y of the dimension line.
	 * @param text       Measure text.
	 * @param alignment  Place of the text (see class comment).
	 * @param background Color of the box behind the text; {@code null} for
	 *                   none.
	 */
	public static void drawDimensionHorizontal( @NotNull final Graphics g, final int x1, final int x2, final int y, @Nullable final String text, final int alignment, @Nullable final Color background )
	{
		// The ends may be given in either order.
		final int left = Math.min( x1, x2 );
		final int right = Math.max( x1, x2 );
		g.drawLine( left, y, right, y );
		// Arrow heads are drawn only when the line is at least 12 px long, so the two 6 px heads
		// don't overlap.
		if ( right - left >= 2 * ARROW_LENGTH )
		{
			// Each head is a triangle with its tip on the end point and its base 6 px inward, 6 px
			// wide.
			g.fillPolygon( new int[] { left, left + ARROW_LENGTH, left + ARROW_LENGTH }, new int[] { y, y - ARROW_HALF_WIDTH, y + ARROW_HALF_WIDTH }, 3 );
			g.fillPolygon( new int[] { right, right - ARROW_LENGTH, right - ARROW_LENGTH }, new int[] { y, y - ARROW_HALF_WIDTH, y + ARROW_HALF_WIDTH }, 3 );
		}

		if ( ( text != null ) && !text.isEmpty() )
		{
			final FontMetrics metrics = g.getFontMetrics();
			final int textWidth = metrics.stringWidth( text );
			final int textHeight = metrics.getAscent() + metrics.getDescent();
			final int textX;
			final int textTop;
			switch ( alignment )
			{
				case 1:
					// Example: left 10, right 110 and text width 40 give textX 40, so the text is
					// centered on the line.
					textX = ( left + right - textWidth ) / 2;
					// The text box is centered on the line, so with a background the box covers
					// the line under the text.
					textTop = y - textHeight / 2;
					break;
				case 4:
					textX = right + TEXT_GAP;
					textTop = y - textHeight / 2;
					break;
				case 8:
					textX = left - TEXT_GAP - textWidth;
					textTop = y - textHeight / 2;
					break;
				default:
					textX = ( left + right - textWidth ) / 2;
					// This is the fallback for every code not listed, and puts the text TEXT_GAP
					// below the line.
					textTop = y + TEXT_GAP;
			}
			drawText( g, text, textX, textTop, background );
		}
	}

	/**
	 * Draw a vertical dimension line with extension lines from the measured
	 * object to it.
	 *
	 * @param g          Graphics to draw on.
	 * @param x1         X where the extension lines start (at the object).
	 * @param x2         X of the dimension line.
	 * @param y1         Y of the start of the measure.
	 * @param y2         Y of the end of the measure.
	 * @param text       Measure text.
	 * @param alignment  Place of the text (see class comment).
	 * @param background Color of the box behind the text; {@code null} for
	 *                   none.
	 */
	public static void drawDimensionVertical( @NotNull final Graphics g, final int x1, final int x2, final int y1, final int y2, @Nullable final String text, final int alignment, @Nullable final Color background )
	{
		// This works the same as the horizontal case: extension lines end 3 px past the dimension
		// line on the side away from the object.
		final int overshoot = ( x2 >= x1 ) ? OVERSHOOT : -OVERSHOOT;
		g.drawLine( x1, y1, x2 + overshoot, y1 );
		g.drawLine( x1, y2, x2 + overshoot, y2 );
		drawDimensionVertical( g, x2, y1, y2, text, alignment, background );
	}

	/**
	 * Draw a vertical dimension line.
	 *
	 * @param g          Graphics to draw on.
	 * @param x          X of the dimension line.
	 * @param y1         Y of the start of the measure.
	 * @param y2         Y of the end of the measure.
	 * @param text       Measure text.
	 * @param alignment  Place of the text (see class comment).
	 * @param background Color of the box behind the text; {@code null} for
	 *                   none.
	 */
	public static void drawDimensionVertical( @NotNull final Graphics g, final int x, final int y1, final int y2, @Nullable final String text, final int alignment, @Nullable final Color background )
	{
		final int top = Math.min( y1, y2 );
		final int bottom = Math.max( y1, y2 );
		g.drawLine( x, top, x, bottom );
		if ( bottom - top >= 2 * ARROW_LENGTH )
		{
			g.fillPolygon( new int[] { x, x - ARROW_HALF_WIDTH, x + ARROW_HALF_WIDTH }, new int[] { top, top + ARROW_LENGTH, top + ARROW_LENGTH }, 3 );
			g.fillPolygon( new int[] { x, x - ARROW_HALF_WIDTH, x + ARROW_HALF_WIDTH }, new int[] { bottom, bottom - ARROW_LENGTH, bottom - ARROW_LENGTH }, 3 );
		}

		if ( ( text != null ) && !text.isEmpty() )
		{
			final FontMetrics metrics = g.getFontMetrics();
			final int textWidth = metrics.stringWidth( text );
			final int textHeight = metrics.getAscent() + metrics.getDescent();
			// Text is always centered vertically between the two ends. Example: top 0, bottom 100
			// and text height 14 give textTop 43.
			final int textTop = ( top + bottom - textHeight ) / 2;
			final int textX;
			// Code 4 has no case here. It falls to the default, which is right of the line as the
			// class comment describes.
			switch ( alignment )
			{
				case 1:
					textX = x - textWidth / 2;
					break;
				case 8:
					textX = x - TEXT_GAP - textWidth;
					break;
				default:
					textX = x + TEXT_GAP;
			}
			drawText( g, text, textX, textTop, background );
		}
	}

	/**
	 * Draw text, on a box of the background color if given.
	 *
	 * @param g          Graphics to draw on.
	 * @param text       Text to draw.
	 * @param x          X of the left side of the text.
	 * @param top        Y of the top of the text.
	 * @param background Color of the box behind the text; {@code null} for
	 *                   none.
	 */
	private static void drawText( @NotNull final Graphics g, @NotNull final String text, final int x, final int top, @Nullable final Color background )
	{
		final FontMetrics metrics = g.getFontMetrics();
		if ( background != null )
		{
			final Color color = g.getColor();
			g.setColor( background );
			// The box reaches 1 px beyond the text on each side. Its height is ascent plus
			// descent, without leading. The caller's color is restored afterwards.
			g.fillRect( x - 1, top, metrics.stringWidth( text ) + 2, metrics.getAscent() + metrics.getDescent() );
			g.setColor( color );
		}
		// drawString takes the baseline, so the top is shifted down by the ascent.
		g.drawString( text, x, top + metrics.getAscent() );
	}
}
