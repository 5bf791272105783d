package com.rentario.oss.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.Nullable;

/**
 * Strip that shows an image (such as a logo). A horizontal banner is as high
 * as its image and places the image along its width by the horizontal
 * alignment (0 is left, 0.5 centered, 1 right); a vertical banner is as wide
 * as its image and shows it at the top. Without image, the banner takes no
 * space.
 */
public class Banner
	extends JComponent
{
	/**
	 * Orientation ({@link SwingConstants#HORIZONTAL} or
	 * {@link SwingConstants#VERTICAL}).
	 */
	private final int _orientation;

	/**
	 * Image to show; {@code null} for none.
	 */
	@Nullable
	private Image _image = null;

	/**
	 * Horizontal place of the image: 0 is left, 0.5 centered, 1 right.
	 */
	private double _horizontalImageAlignment = 0.0;

	/**
	 * Construct banner.
	 *
	 * @param orientation {@link SwingConstants#HORIZONTAL} or
	 *                    {@link SwingConstants#VERTICAL}.
	 */
	public Banner( final int orientation )
	{
		_orientation = orientation;
	}

	/**
	 * Set the image to show.
	 *
	 * @param image Image to show; {@code null} for none.
	 */
	public void setImage( @Nullable final Image image )
	{
		_image = image;
		revalidate();
		repaint();
	}

	/**
	 * Set the horizontal place of the image.
	 *
	 * @param alignment 0 is left, 0.5 centered, 1 right.
	 */
	public void setHorizontalImageAlignment( final double alignment )
	{
		_horizontalImageAlignment = alignment;
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		final Dimension result;
		// An explicitly set preferred size always wins over the image's size.
		if ( isPreferredSizeSet() )
		{
			result = super.getPreferredSize();
		}
		else
		{
			final Insets insets = getInsets();
			final Image image = _image;
			// Image.getWidth returns -1 while the size is not yet known, so it is clamped to 0.
			// Passing this as the observer repaints the banner once the size arrives.
			final int imageWidth = ( image != null ) ? Math.max( 0, image.getWidth( this ) ) : 0;
			final int imageHeight = ( image != null ) ? Math.max( 0, image.getHeight( this ) ) : 0;
			if ( image == null )
			{
				result = new Dimension( 0, 0 );
			}
			else if ( _orientation == SwingConstants.VERTICAL )
			{
				// A vertical banner takes only its width from the image. Its height is just the
				// insets, so the layout decides its length.
				result = new Dimension( imageWidth + insets.left + insets.right, insets.top + insets.bottom );
			}
			else
			{
				result = new Dimension( insets.left + insets.right, imageHeight + insets.top + insets.bottom );
			}
		}
		return result;
	}

	@Override
	protected void paintComponent( final Graphics g )
	{
		// An opaque component must paint every pixel, and nothing else paints this one's
		// background.
		if ( isOpaque() )
		{
			g.setColor( getBackground() );
			g.fillRect( 0, 0, getWidth(), getHeight() );
		}

		final Image image = _image;
		if ( image != null )
		{
			final Insets insets = getInsets();
			final int imageWidth = image.getWidth( this );
			final int x;
			if ( _orientation == SwingConstants.VERTICAL )
			{
				x = insets.left;
			}
			else
			{
				final int width = getWidth() - insets.left - insets.right;
				// For example, with 300 pixels between the insets, a 100-pixel image and alignment
				// 0.5, x is insets.left + 100. An image wider than the space gets a negative
				// offset.
				x = insets.left + (int)Math.round( _horizontalImageAlignment * (double)( width - imageWidth ) );
			}
			g.drawImage( image, x, insets.top, this );
		}
	}
}
