package com.rentario.oss.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

import org.jetbrains.annotations.Nullable;

/**
 * Border with a title on a colored band along the top, and a thin line of the
 * same color around the rest. The title may change (call {@code repaint()}
 * on the component afterwards); the band keeps its height when there is no
 * title, so the layout doesn't jump.
 */
public class ColoredTitledBorder
	extends AbstractBorder
{
	/**
	 * Color of the band and the line.
	 */
	private static final Color BAND_COLOR = new Color( 0x5a7fa8 );

	/**
	 * Color of the title text.
	 */
	private static final Color TEXT_COLOR = Color.WHITE;

	/**
	 * Space between the text and the edges of the band.
	 */
	private static final int PADDING = 3;

	/**
	 * Title text; {@code null} for none.
	 */
	@Nullable
	private String _text;

	/**
	 * Construct border without title.
	 */
	public ColoredTitledBorder()
	{
		this( null );
	}

	/**
	 * Construct border with title.
	 *
	 * @param text Title text; {@code null} for none.
	 */
	public ColoredTitledBorder( @Nullable final String text )
	{
		_text = text;
	}

	/**
	 * Get the title text.
	 *
	 * @return Title text; {@code null} for none.
	 */
	@Nullable
	public String getText()
	{
		return _text;
	}

	/**
	 * Set the title text.
	 *
	 * @param text Title text; {@code null} for none.
	 */
	public void setText( @Nullable final String text )
	{
		_text = text;
	}

	/**
	 * Get the font of the title.
	 *
	 * @param component Component that has the border.
	 *
	 * @return Font of the title.
	 */
	private static Font getTitleFont( final Component component )
	{
		// The title font falls back from the look and feel to the component font, then to a fixed
		// 12 pt dialog font.
		Font font = UIManager.getFont( "TitledBorder.font" );
		if ( font == null )
		{
			font = component.getFont();
		}
		if ( font == null )
		{
			font = new Font( Font.DIALOG, Font.PLAIN, 12 );
		}
		return font.deriveFont( Font.BOLD );
	}

	/**
	 * Get the height of the title band.
	 *
	 * @param component Component that has the border.
	 *
	 * @return Height of the band.
	 */
	private static int getBandHeight( final Component component )
	{
		// The height comes from the font alone, whether or not a title is set. Example: a font
		// height of 15 gives a band of 15 + 2 * 3 = 21.
		return component.getFontMetrics( getTitleFont( component ) ).getHeight() + 2 * PADDING;
	}

	@Override
	public Insets getBorderInsets( final Component component, final Insets insets )
	{
		// The top inset is 2 px taller than the band, so content starts below it. The 3 px sides
		// leave room for the 1 px line plus a gap.
		insets.top = getBandHeight( component ) + 2;
		insets.left = 3;
		insets.bottom = 3;
		insets.right = 3;
		return insets;
	}

	@Override
	public void paintBorder( final Component component, final Graphics g, final int x, final int y, final int width, final int height )
	{
		// The work is done on a copy, so color, font, hints and clip don't leak back to the
		// caller's Graphics. The copy is disposed in finally.
		final Graphics2D g2 = (Graphics2D)g.create();
		try
		{
			final int bandHeight = getBandHeight( component );
			g2.setColor( BAND_COLOR );
			g2.fillRect( x, y, width, bandHeight );
			// drawRect covers width + 1 by height + 1 pixels, hence the minus 1 to stay inside the
			// border area.
			g2.drawRect( x, y, width - 1, height - 1 );

			final String text = _text;
			if ( ( text != null ) && !text.isEmpty() )
			{
				final Font font = getTitleFont( component );
				final FontMetrics metrics = g2.getFontMetrics( font );
				g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
				g2.setFont( font );
				g2.setColor( TEXT_COLOR );
				// The clip keeps a long title from drawing past the band.
				g2.clipRect( x, y, width, bandHeight );
				// drawString takes the baseline. The top of the text sits PADDING below the band's
				// top, and it is indented 2 px more than PADDING.
				g2.drawString( text, x + PADDING + 2, y + PADDING + metrics.getAscent() );
			}
		}
		finally
		{
			g2.dispose();
		}
	}
}
