package com.rentario.oss.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Content pane of a dialog: the content in the middle, a row of buttons at
 * the bottom right and, optionally, an image along the left side.
 */
public class StandardContentPane
	extends JPanel
{
	/**
	 * Panel that holds the buttons.
	 */
	private final JPanel _buttonPanel;

	/**
	 * Content in the middle.
	 */
	@Nullable
	private JComponent _content = null;

	/**
	 * Label showing the image; {@code null} if there is no image.
	 */
	@Nullable
	private JLabel _imageLabel = null;

	/**
	 * Construct content pane.
	 *
	 * @param content Content to show in the middle.
	 */
	public StandardContentPane( @NotNull final JComponent content )
	{
		super( new BorderLayout() );

		final JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT, 5, 0 ) );
		buttonPanel.setBorder( BorderFactory.createEmptyBorder( 6, 6, 6, 6 ) );
		add( buttonPanel, BorderLayout.SOUTH );
		_buttonPanel = buttonPanel;

		setContent( content );
	}

	/**
	 * Get the content shown in the middle.
	 *
	 * @return Content.
	 */
	public JComponent getContent()
	{
		// Returns null after setContent(null).
		return _content;
	}

	/**
	 * Set the content to show in the middle.
	 *
	 * @param content Content to show.
	 */
	public void setContent( @Nullable final JComponent content )
	{
		final JComponent oldContent = _content;
		// Setting the same content again does no layout. Null removes the content and leaves the
		// centre empty.
		if ( oldContent != content )
		{
			if ( oldContent != null )
			{
				remove( oldContent );
			}
			_content = content;
			if ( content != null )
			{
				add( content, BorderLayout.CENTER );
			}
			revalidate();
			repaint();
		}
	}

	/**
	 * Add a button at the end of the row of buttons.
	 *
	 * @param button Button to add.
	 */
	public void addButton( @NotNull final AbstractButton button )
	{
		_buttonPanel.add( button );
		_buttonPanel.revalidate();
	}

	/**
	 * Get the button with the given name (its component name, or else its
	 * action command).
	 *
	 * @param name Name of the button.
	 *
	 * @return Button; {@code null} if there is no such button.
	 */
	@Nullable
	public AbstractButton getButton( @NotNull final String name )
	{
		AbstractButton result = null;
		for ( final Component component : _buttonPanel.getComponents() )
		{
			if ( component instanceof AbstractButton )
			{
				final AbstractButton button = (AbstractButton)component;
				// The first match wins. The action command counts only for a button with no name,
				// so a button named differently is never found by its command.
				if ( name.equals( button.getName() ) || ( ( button.getName() == null ) && name.equals( button.getActionCommand() ) ) )
				{
					result = button;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Remove the button with the given name (see {@link #getButton}).
	 * Nothing happens if there is no such button.
	 *
	 * @param name Name of the button.
	 */
	public void removeButton( @NotNull final String name )
	{
		final AbstractButton button = getButton( name );
		if ( button != null )
		{
			_buttonPanel.remove( button );
			_buttonPanel.revalidate();
			_buttonPanel.repaint();
		}
	}

	/**
	 * Set the state of a button: 0 is normal (enabled), any other state
	 * disables the button. Nothing happens if there is no such button.
	 *
	 * @param name  Name of the button.
	 * @param state State of the button.
	 */
	public void setButtonState( @NotNull final String name, final int state )
	{
		final AbstractButton button = getButton( name );
		if ( button != null )
		{
			button.setEnabled( state == 0 );
		}
	}

	/**
	 * Show an image along the left side, scaled to the given width. Nothing is
	 * shown if the image can't be found.
	 *
	 * @param name  Name of the image (see {@link ImageTools#getImage}).
	 * @param width Width of the image area.
	 */
	public void setImage( @NotNull final String name, final int width )
	{
		// The old image is removed first, so an image that can't be found clears the image area.
		final JLabel oldLabel = _imageLabel;
		if ( oldLabel != null )
		{
			remove( oldLabel );
			_imageLabel = null;
		}

		BufferedImage image = ImageTools.getImage( name );
		if ( image != null )
		{
			if ( image.getWidth() != width )
			{
				// Keeps the aspect ratio, multiplying before dividing: a 200x300 image at width
				// 100 becomes 100x150. The minimum of 1 keeps a very wide image from getting
				// height 0.
				final int height = Math.max( 1, image.getHeight() * width / image.getWidth() );
				image = ImageTools.createScaledInstance( image, width, height, ImageTools.ScaleMode.CONTAIN, null );
			}
			final JLabel label = new JLabel( new ImageIcon( image ) );
			label.setVerticalAlignment( SwingConstants.TOP );
			add( label, BorderLayout.WEST );
			_imageLabel = label;
		}
		revalidate();
		repaint();
	}
}
