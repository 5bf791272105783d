package com.rentario.oss.ui.explorer;

import java.awt.Component;
import java.awt.Dimension;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jetbrains.annotations.NotNull;

/**
 * {@link View} that shows the files as tiles: the thumbnail (of the
 * explorer's thumbnail size) with the name and description beside it.
 */
public class TilesView
extends ListView
{
	/**
	 * Construct view.
	 *
	 * @param explorer Explorer the view belongs to.
	 * @param wrap     {@code true} to lay out the tiles in rows that wrap at
	 *                 the width (a grid); {@code false} for one column.
	 */
	public TilesView( @NotNull final Explorer explorer, final boolean wrap )
	{
		super( explorer, wrap );
	}

	@NotNull
	@Override
	protected ListCellRenderer<? super Item> createRenderer()
	{
		return new ItemTileRenderer( _explorer.getThumbnailSize() );
	}

	@NotNull
	@Override
	protected Dimension getCellSize()
	{
		// Each cell takes the renderer's preferred size, which is the width of the thumbnail plus
		// text twice as wide.
		return ( (Component)getCellRenderer() ).getPreferredSize();
	}

	/**
	 * Renders an {@link ListView.Item item} as a tile.
	 */
	private static class ItemTileRenderer
	extends TileRenderer
	{
		/**
		 * Width and height of the thumbnail.
		 */
		private final int _size;

		/**
		 * Construct renderer.
		 *
		 * @param thumbnailSize Width and height of the thumbnail.
		 */
		private ItemTileRenderer( final int thumbnailSize )
		{
			super( thumbnailSize );
			// The size is kept here as well because TileRenderer's field is private.
			_size = thumbnailSize;
		}

		@Override
		protected void setValueInCellRenderer( final JList<?> list, final Object value, final int index )
		{
			// The list must hold only Item values; any other value throws ClassCastException.
			final Item item = (Item)value;
			_name = item.getText();
			_description = item.getDescription();
			// The icon is asked for at the same size as the thumbnail area that TileRenderer
			// centres it in.
			_thumbnailImage = item.getIcon( _size, list );
		}
	}
}
