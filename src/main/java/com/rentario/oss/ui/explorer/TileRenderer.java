package com.rentario.oss.ui.explorer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Locale;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Renders list items as tiles: a thumbnail image on the left, with a name
 * (in bold) and a description (wrapped) beside it. Subclasses tell what to
 * show for a value by {@link #setValueInCellRenderer}.
 */
public abstract class TileRenderer
extends JComponent
implements ListCellRenderer<Object>
{
	/**
	 * Space between the thumbnail and the text.
	 */
	private static final int GAP = 6;

	/**
	 * Width and height of the thumbnail area.
	 */
	private final int _thumbnailSize;

	/**
	 * Name to show; {@code null} for none.
	 */
	@Nullable
	protected String _name = null;

	/**
	 * Description to show; {@code null} for none.
	 */
	@Nullable
	protected String _description = null;

	/**
	 * Thumbnail image to show; {@code null} for none.
	 */
	@Nullable
	protected Icon _thumbnailImage = null;

	/**
	 * Text area used to paint the texts.
	 */
	private final TextArea _textArea = new TextArea( 0, 0 );

	/**
	 * Construct renderer.
	 *
	 * @param thumbnailSize Width and height of the thumbnail area.
	 */
	protected TileRenderer( final int thumbnailSize )
	{
		_thumbnailSize = thumbnailSize;
		// Opaque makes paintComponent fill the selection or list background behind the tile.
		setOpaque( true );
		setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );
		_textArea.setVerticalAlignment( SwingConstants.CENTER );
	}

	/**
	 * Set {@link #_name}, {@link #_description} and {@link #_thumbnailImage}
	 * for the value to render.
	 *
	 * @param list  List that is rendered.
	 * @param value Value to render.
	 * @param index Index of the value in the list.
	 */
	protected abstract void setValueInCellRenderer( JList<?> list, Object value, int index );

	@Override
	public Component getListCellRendererComponent( final JList<?> list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
	{
		// One component renders every cell, so the fields are cleared first. A subclass that
		// leaves one unset then shows nothing, not the previous cell's value.
		_name = null;
		_description = null;
		_thumbnailImage = null;
		setValueInCellRenderer( list, value, index );

		setFont( list.getFont() );
		setLocale( list.getLocale() );
		setBackground( isSelected ? list.getSelectionBackground() : list.getBackground() );
		setForeground( isSelected ? list.getSelectionForeground() : list.getForeground() );
		return this;
	}

	/**
	 * The thumbnail area, and beside it a text area twice as wide.
	 *
	 * @return Preferred size.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		final Insets insets = getInsets();
		final int thumbnailSize = _thumbnailSize;
		// The text part is twice the thumbnail width. With thumbnailSize 64 and the 4-pixel
		// border, the size is 4+64+6+128+4 = 206 by 4+64+4 = 72.
		return new Dimension( insets.left + thumbnailSize + GAP + 2 * thumbnailSize + insets.right, insets.top + thumbnailSize + insets.bottom );
	}

	@Override
	protected void paintComponent( final Graphics g )
	{
		final Insets insets = getInsets();
		final int thumbnailSize = _thumbnailSize;

		// The renderer is reused for every cell, so the background must be filled to clear the
		// last cell and show the selection colour.
		if ( isOpaque() )
		{
			g.setColor( getBackground() );
			g.fillRect( 0, 0, getWidth(), getHeight() );
		}

		final Icon thumbnail = _thumbnailImage;
		if ( thumbnail != null )
		{
			// The icon is centred across the thumbnail width and down the inner height. An icon
			// larger than the area gets a negative offset and overhangs it.
			thumbnail.paintIcon( this, g, insets.left + ( thumbnailSize - thumbnail.getIconWidth() ) / 2, insets.top + ( getHeight() - insets.top - insets.bottom - thumbnail.getIconHeight() ) / 2 );
		}

		final int textX = insets.left + thumbnailSize + GAP;
		final TextArea textArea = _textArea;
		// The text area is resized on every paint to the space right of the thumbnail. It then
		// fits the actual cell, which may be wider than the preferred size.
		textArea.clearAndResize( getWidth() - textX - insets.right, getHeight() - insets.top - insets.bottom );

		final Locale locale = getLocale();
		final Font font = getFont();
		final Color foreground = getForeground();
		final String name = _name;
		if ( name != null )
		{
			// The name is one bold line. The description follows in the list font as a wrapped
			// paragraph.
			textArea.appendLine( name, locale, getFontMetrics( font.deriveFont( Font.BOLD ) ), foreground );
		}
		final String description = _description;
		if ( description != null )
		{
			textArea.appendParagraph( description, locale, getFontMetrics( font ), foreground );
		}
		textArea.paint( g, textX, insets.top );
	}
}
