package com.rentario.oss.ui.explorer;

import java.awt.Dimension;
import javax.swing.ListCellRenderer;

import org.jetbrains.annotations.NotNull;

/**
 * {@link View} that shows the files as thumbnails (of the explorer's
 * thumbnail size) with the name below each (see {@link ThumbnailItem}).
 */
public class ThumbnailView
extends ListView
{
	/**
	 * Construct view.
	 *
	 * @param explorer Explorer the view belongs to.
	 * @param wrap     {@code true} to lay out the thumbnails in rows that wrap
	 *                 at the width (a grid); {@code false} for one column.
	 */
	public ThumbnailView( @NotNull final Explorer explorer, final boolean wrap )
	{
		super( explorer, wrap );
	}

	@NotNull
	@Override
	protected ListCellRenderer<? super Item> createRenderer()
	{
		return new ThumbnailItem( _explorer.getThumbnailSize() );
	}

	@NotNull
	@Override
	protected Dimension getCellSize()
	{
		// The cast holds only while createRenderer makes a ThumbnailItem. Every cell takes the
		// renderer's preferred size, so all thumbnails get equal cells.
		return ( (ThumbnailItem)getCellRenderer() ).getPreferredSize();
	}
}
