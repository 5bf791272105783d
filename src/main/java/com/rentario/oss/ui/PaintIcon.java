package com.rentario.oss.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

/**
 * Icon of a fixed size that is filled with a {@link Paint}; with no paint it
 * draws nothing and only takes up its space.
 */
public class PaintIcon
	implements Icon
{
	/**
	 * Width of the icon.
	 */
	private final int _width;

	/**
	 * Height of the icon.
	 */
	private final int _height;

	/**
	 * Paint to fill the icon with; {@code null} to draw nothing.
	 */
	@Nullable
	private final Paint _paint;

	/**
	 * Construct icon.
	 *
	 * @param width  Width of the icon.
	 * @param height Height of the icon.
	 * @param paint  Paint to fill the icon with; {@code null} to draw nothing.
	 */
	public PaintIcon( final int width, final int height, @Nullable final Paint paint )
	{
		_width = width;
		_height = height;
		_paint = paint;
	}

	@Override
	public void paintIcon( final Component component, final Graphics g, final int x, final int y )
	{
		final Paint paint = _paint;
		// With no paint the icon still reports its size, so it keeps its place in a layout.
		if ( paint != null )
		{
			// Draws on a copy so the paint set here does not stay on the caller's graphics. The
			// copy is disposed in finally even if filling fails.
			final Graphics2D g2 = (Graphics2D)g.create();
			try
			{
				g2.setPaint( paint );
				g2.fillRect( x, y, _width, _height );
			}
			finally
			{
				g2.dispose();
			}
		}
	}

	@Override
	public int getIconWidth()
	{
		return _width;
	}

	@Override
	public int getIconHeight()
	{
		return _height;
	}
}
