package com.rentario.oss.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel that shows an image, scaled down (keeping its aspect ratio) to fit
 * inside the panel's borders and centered. A click on the panel is reported
 * to its action listeners, with the panel's action command.
 */
public class ImagePanel
	extends JPanel
{
	/**
	 * Image to show; {@code null} for none.
	 */
	@Nullable
	private Image _image;

	/**
	 * Action command of the events sent on a click.
	 */
	@Nullable
	private String _actionCommand = null;

	/**
	 * Construct panel without image.
	 */
	public ImagePanel()
	{
		this( null );
	}

	/**
	 * Construct panel.
	 *
	 * @param image Image to show; {@code null} for none.
	 */
	public ImagePanel( @Nullable final Image image )
	{
		_image = image;
		addMouseListener( new MouseAdapter()
		{
			@Override
			public void mouseClicked( final MouseEvent event )
			{
				// The command is null unless one is set. The click's time and extended modifiers
				// are passed on.
				final ActionEvent actionEvent = new ActionEvent( ImagePanel.this, ActionEvent.ACTION_PERFORMED, getActionCommand(), event.getWhen(), event.getModifiersEx() );
				for ( final ActionListener listener : listenerList.getListeners( ActionListener.class ) )
				{
					listener.actionPerformed( actionEvent );
				}
			}
		} );
	}

	/**
	 * Set the image to show.
	 *
	 * @param image Image to show; {@code null} for none.
	 */
	public void setImage( @Nullable final Image image )
	{
		_image = image;
		repaint();
	}

	/**
	 * Get the action command of the events sent on a click.
	 *
	 * @return Action command; {@code null} if none is set.
	 */
	@Nullable
	public String getActionCommand()
	{
		return _actionCommand;
	}

	/**
	 * Add a listener to clicks on the panel.
	 *
	 * @param listener Listener to add.
	 */
	public void addActionListener( @NotNull final ActionListener listener )
	{
		listenerList.add( ActionListener.class, listener );
	}

	@Override
	protected void paintComponent( final Graphics g )
	{
		// The superclass paints the background, which also clears the area not covered by the
		// scaled image.
		super.paintComponent( g );

		final Image image = _image;
		if ( image != null )
		{
			// The width and height are -1 until they are known. The panel is the observer and
			// repaints when the image reports more data, so nothing is drawn until then.
			final int imageWidth = image.getWidth( this );
			final int imageHeight = image.getHeight( this );
			if ( ( imageWidth > 0 ) && ( imageHeight > 0 ) )
			{
				final Insets insets = getInsets();
				final int width = getWidth() - insets.left - insets.right;
				final int height = getHeight() - insets.top - insets.bottom;
				// The scale is capped at 1, so images are shrunk but never enlarged. Example: a
				// 400x200 image in 100x100 gives min(0.25, 0.5) = 0.25, drawn 100x50 at y offset
				// 25.
				final double scale = Math.min( 1.0, Math.min( (double)width / (double)imageWidth, (double)height / (double)imageHeight ) );
				final int drawWidth = (int)Math.round( scale * (double)imageWidth );
				final int drawHeight = (int)Math.round( scale * (double)imageHeight );
				g.drawImage( image, insets.left + ( width - drawWidth ) / 2, insets.top + ( height - drawHeight ) / 2, drawWidth, drawHeight, this );
			}
		}
	}
}
