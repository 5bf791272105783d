package com.rentario.oss.ui.explorer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Renders an {@link ListView.Item item} of a {@link ThumbnailView}: its
 * thumbnail, with its name (at most two lines) below it. An item is as wide
 * as the thumbnail plus the {@link #INSETS}.
 */
public class ThumbnailItem
extends JComponent
implements ListCellRenderer<ListView.Item>
{
	/**
	 * Space around the thumbnail and name of an item.
	 */
	public static final Insets INSETS = new Insets( 5, 5, 5, 5 );

	/**
	 * Space between the thumbnail and the name.
	 */
	private static final int GAP = 4;

	/**
	 * Number of lines for the name.
	 */
	private static final int NAME_LINES = 2;

	/**
	 * Width and height of the thumbnail.
	 */
	private final int _thumbnailSize;

	/**
	 * Item to render.
	 */
	@Nullable
	private ListView.Item _item = null;

	/**
	 * Icon of the item.
	 */
	@Nullable
	private Icon _icon = null;

	/**
	 * Paints the name.
	 */
	private final TextArea _textArea = new TextArea( 0, 0 );

	/**
	 * Construct renderer.
	 *
	 * @param thumbnailSize Width and height of the thumbnail.
	 */
	public ThumbnailItem( final int thumbnailSize )
	{
		_thumbnailSize = thumbnailSize;
		setOpaque( true );
		// This is only the font until the first cell is rendered; after that the list's font is
		// used.
		setFont( UIManager.getFont( "List.font" ) );
		_textArea.setHorizontalAlignment( SwingConstants.CENTER );
	}

	@Override
	public Component getListCellRendererComponent( final JList<? extends ListView.Item> list, final ListView.Item value, final int index, final boolean isSelected, final boolean cellHasFocus )
	{
		_item = value;
		// The icon is fetched anew each time a cell is rendered, at the thumbnail size.
		_icon = value.getIcon( _thumbnailSize, list );
		setFont( list.getFont() );
		setLocale( list.getLocale() );
		setBackground( isSelected ? list.getSelectionBackground() : list.getBackground() );
		setForeground( isSelected ? list.getSelectionForeground() : list.getForeground() );
		return this;
	}

	@Override
	public Dimension getPreferredSize()
	{
		final Font font = getFont();
		final int lineHeight = ( font != null ) ? getFontMetrics( font ).getHeight() : 0;
		// For example, a thumbnail of 96 and a line height of 16 give 106 by 142 (5 + 96 + 4 + 2 ×
		// 16 + 5).
		return new Dimension( INSETS.left + _thumbnailSize + INSETS.right, INSETS.top + _thumbnailSize + GAP + NAME_LINES * lineHeight + INSETS.bottom );
	}

	@Override
	protected void paintComponent( @NotNull final Graphics g )
	{
		final int thumbnailSize = _thumbnailSize;

		if ( isOpaque() )
		{
			g.setColor( getBackground() );
			g.fillRect( 0, 0, getWidth(), getHeight() );
		}

		final Icon icon = _icon;
		if ( icon != null )
		{
			// The icon is centered on the thumbnail square. An icon bigger than the square gets a
			// negative offset and spills into the insets.
			icon.paintIcon( this, g, INSETS.left + ( thumbnailSize - icon.getIconWidth() ) / 2, INSETS.top + ( thumbnailSize - icon.getIconHeight() ) / 2 );
		}

		final ListView.Item item = _item;
		if ( item != null )
		{
			final int textY = INSETS.top + thumbnailSize + GAP;
			final TextArea textArea = _textArea;
			// The single TextArea is cleared on each paint. It is sized to the space below the
			// thumbnail, so at the preferred height lines past the second are dropped.
			textArea.clearAndResize( getWidth() - INSETS.left - INSETS.right, getHeight() - textY - INSETS.bottom );
			textArea.appendLine( item.getText(), getLocale(), getFontMetrics( getFont() ), getForeground() );
			textArea.paint( g, INSETS.left, textY );
		}
	}
}
