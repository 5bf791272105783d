package com.rentario.oss.ui.explorer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.RowSorterEvent;

import com.rentario.oss.ui.AsyncIcon;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.ListRowSorter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link View} that shows the files as a list: each file as an
 * {@link Item}, with a small thumbnail and its name. The items are sorted
 * (folders first, then by name; see {@link DefaultItemComparator}) and may
 * be filtered by the {@link #getRowSorter row sorter}, whose one column
 * (index 0) holds the items. A double click opens a folder. The tool tip of
 * an item is its description.
 *
 * Subclasses show the items in another way by their own cell renderer and
 * cell size.
 */
public class ListView
extends JList<ListView.Item>
implements View
{
	/**
	 * Size of the thumbnails of this view.
	 */
	private static final int ICON_SIZE = 16;

	/**
	 * Explorer this view belongs to.
	 */
	@NotNull
	protected final Explorer _explorer;

	/**
	 * Items of all files, unsorted.
	 */
	@NotNull
	private final ItemModel _itemModel;

	/**
	 * Sorts and filters the items.
	 */
	@NotNull
	private final ListRowSorter<ItemModel> _rowSorter;

	/**
	 * Items that are shown, as sorted and filtered.
	 */
	@NotNull
	private final SortedModel _sortedModel;

	/**
	 * Selected file.
	 */
	@Nullable
	private VirtualFile _selectedFile = null;

	/**
	 * Whether the selection is being changed by this view itself.
	 */
	private boolean _updating = false;

	/**
	 * Construct view.
	 *
	 * @param explorer Explorer the view belongs to.
	 * @param wrap     {@code true} to lay out the items in rows that wrap at
	 *                 the width (a grid); {@code false} for one column.
	 */
	public ListView( @NotNull final Explorer explorer, final boolean wrap )
	{
		_explorer = explorer;

		final ItemModel itemModel = new ItemModel();
		_itemModel = itemModel;

		final ListRowSorter<ItemModel> rowSorter = new ListRowSorter<>( itemModel );
		// The row sorter has one column, index 0, which holds the items.
		rowSorter.setComparator( 0, new DefaultItemComparator( explorer.getLocale() ) );
		// Ascending on column 0, so the items are sorted from the start.
		rowSorter.setSortKeys( List.of( new RowSorter.SortKey( 0, SortOrder.ASCENDING ) ) );
		_rowSorter = rowSorter;

		final SortedModel sortedModel = new SortedModel();
		_sortedModel = sortedModel;
		setModel( sortedModel );

		// SortedModel reads through the sorter, so the list is refreshed after each sort or filter
		// pass.
		rowSorter.addRowSorterListener( event -> {
			if ( event.getType() == RowSorterEvent.Type.SORTED )
			{
				rowsChanged();
			}
		} );

		setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		setLayoutOrientation( wrap ? HORIZONTAL_WRAP : VERTICAL );
		// In Swing, HORIZONTAL_WRAP with a visible row count of 0 or less fills the width and adds
		// rows as needed. The single column shows 8 rows.
		setVisibleRowCount( wrap ? 0 : 8 );
		addListSelectionListener( this::selectionChanged );
		addMouseListener( new MouseAdapter()
		{
			@Override
			public void mouseClicked( final MouseEvent event )
			{
				// A double left click on an item opens it. A click on empty space below the last
				// item is ignored.
				if ( SwingUtilities.isLeftMouseButton( event ) && ( event.getClickCount() == 2 ) )
				{
					final Item item = getItemAt( event.getPoint() );
					if ( item != null )
					{
						_explorer.fileOpened( ListView.this, item.getFile() );
					}
				}
			}
		} );

		// createRenderer and getCellSize are called here, during construction, so overrides must
		// not rely on fields that the subclass has not yet set.
		updateLayout();
	}

	/**
	 * Create the renderer for the items, for the explorer's thumbnail size.
	 *
	 * @return Cell renderer.
	 */
	@NotNull
	protected ListCellRenderer<? super Item> createRenderer()
	{
		return new ItemRenderer();
	}

	/**
	 * Get the size of each item, if all items have the same size.
	 *
	 * @return Size of each item; {@code null} if it varies.
	 */
	@Nullable
	protected Dimension getCellSize()
	{
		return null;
	}

	@Override
	public void updateLayout()
	{
		setCellRenderer( createRenderer() );
		final Dimension cellSize = getCellSize();
		// -1 makes the list measure each cell through the renderer.
		setFixedCellWidth( ( cellSize != null ) ? cellSize.width : -1 );
		setFixedCellHeight( ( cellSize != null ) ? cellSize.height : -1 );
		revalidate();
		repaint();
	}

	/**
	 * Room for the explorer's columns and rows of items, if it has them and
	 * the items all have the same size.
	 *
	 * @return Preferred size of the viewport.
	 */
	@Override
	public Dimension getPreferredScrollableViewportSize()
	{
		final Dimension result = super.getPreferredScrollableViewportSize();
		final Dimension cellSize = getCellSize();
		if ( cellSize != null )
		{
			final Explorer explorer = _explorer;
			// A count of 0 or less keeps Swing's own size. For example, 4 columns of 100-pixel
			// cells give a width of 400.
			if ( explorer.getColumns() > 0 )
			{
				result.width = explorer.getColumns() * cellSize.width;
			}
			if ( explorer.getRows() > 0 )
			{
				result.height = explorer.getRows() * cellSize.height;
			}
		}
		return result;
	}

	@NotNull
	@Override
	public JComponent getComponent()
	{
		return this;
	}

	@Override
	public void setFiles( @NotNull final List<VirtualFile> files )
	{
		final Locale locale = _explorer.getLocale();
		final List<Item> items = new ArrayList<>( files.size() );
		for ( final VirtualFile file : files )
		{
			// Texts are taken with the locale at this time; a later locale change needs setFiles
			// again.
			items.add( new Item( file, locale ) );
		}
		_itemModel.setItems( items );
	}

	@NotNull
	@Override
	public List<VirtualFile> getFileList()
	{
		final SortedModel sortedModel = _sortedModel;
		final List<VirtualFile> result = new ArrayList<>( sortedModel.getSize() );
		for ( int i = 0; i < sortedModel.getSize(); i++ )
		{
			result.add( sortedModel.getElementAt( i ).getFile() );
		}
		return result;
	}

	@Nullable
	@Override
	public VirtualFile getSelectedFile()
	{
		return _selectedFile;
	}

	@Override
	public void setSelectedFile( @Nullable final VirtualFile file )
	{
		final int index = ( file != null ) ? indexOf( file ) : -1;
		if ( index >= 0 )
		{
			// _updating is false here, so selectionChanged updates _selectedFile and tells the
			// explorer.
			setSelectedIndex( index );
			ensureIndexIsVisible( index );
		}
		else
		{
			clearSelection();
		}
	}

	@NotNull
	@Override
	public ListRowSorter<?> getRowSorter()
	{
		return _rowSorter;
	}

	/**
	 * The description of the item under the mouse (or its name if it has no
	 * description).
	 *
	 * @param event Mouse event.
	 *
	 * @return Tool tip text; {@code null} if there is no item.
	 */
	@Override
	public String getToolTipText( final MouseEvent event )
	{
		final Item item = getItemAt( event.getPoint() );
		return ( item == null ) ? null : ( item.getDescription() != null ) ? item.getDescription() : item.getText();
	}

	/**
	 * Get the item at a point.
	 *
	 * @param point Point in this list.
	 *
	 * @return Item at the point; {@code null} if none.
	 */
	@Nullable
	private Item getItemAt( @NotNull final Point point )
	{
		// locationToIndex returns the nearest cell even for a point outside every cell, so the
		// bounds check rejects such points.
		final int index = locationToIndex( point );
		final Rectangle bounds = ( index >= 0 ) ? getCellBounds( index, index ) : null;
		return ( ( bounds != null ) && bounds.contains( point ) ) ? _sortedModel.getElementAt( index ) : null;
	}

	/**
	 * Get the index in the list of the file with the same path as the given
	 * file.
	 *
	 * @param file File to look for.
	 *
	 * @return Index of the file; -1 if it is not shown.
	 */
	private int indexOf( @NotNull final VirtualFile file )
	{
		int result = -1;
		final SortedModel sortedModel = _sortedModel;
		for ( int i = 0; i < sortedModel.getSize(); i++ )
		{
			// Matches by path, not identity, so a new VirtualFile for the same path after
			// reloading is still found.
			if ( file.getPath().equals( sortedModel.getElementAt( i ).getFile().getPath() ) )
			{
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Called when the user changed the selection.
	 *
	 * @param event Selection event.
	 */
	private void selectionChanged( @NotNull final ListSelectionEvent event )
	{
		// Skipped while rowsChanged rebuilds the selection and while the selection is still
		// adjusting.
		if ( !_updating && !event.getValueIsAdjusting() )
		{
			final Item item = getSelectedValue();
			_selectedFile = ( item != null ) ? item.getFile() : null;
			_explorer.viewSelectionChanged( this, _selectedFile );
		}
	}

	/**
	 * Called when the items shown changed (files, sorting or filter). The
	 * selected file stays selected if it is still shown.
	 */
	private void rowsChanged()
	{
		// _updating keeps the clear and reselect below from reporting to the explorer; the
		// explorer is told once, at the end.
		_updating = true;
		try
		{
			// Cleared before the model changes, so the old index can't select another item after
			// re-sorting or filtering.
			clearSelection();
			_sortedModel.changed();

			final VirtualFile selectedFile = _selectedFile;
			final int index = ( selectedFile != null ) ? indexOf( selectedFile ) : -1;
			if ( index >= 0 )
			{
				setSelectedIndex( index );
				// Takes the file object of the item now shown, which may be a new object for the
				// same path.
				_selectedFile = _sortedModel.getElementAt( index ).getFile();
			}
			else
			{
				_selectedFile = null;
			}
		}
		finally
		{
			_updating = false;
		}
		// The explorer is told even if the selection did not change.
		_explorer.viewSelectionChanged( this, _selectedFile );
	}

	/**
	 * A file as shown in a {@link ListView}. Its text (for finding and
	 * filtering) is its name and description.
	 */
	public static class Item
	{
		/**
		 * File.
		 */
		@NotNull
		private final VirtualFile _file;

		/**
		 * Name to show.
		 */
		@NotNull
		private final String _text;

		/**
		 * Description; {@code null} if none.
		 */
		@Nullable
		private final String _description;

		/**
		 * Thumbnail icons, by size.
		 */
		private final Map<Integer, Icon> _icons = new HashMap<>();

		/**
		 * Construct item.
		 *
		 * @param file   File.
		 * @param locale Locale for the texts.
		 */
		Item( @NotNull final VirtualFile file, @NotNull final Locale locale )
		{
			_file = file;
			final String displayName = file.getDisplayName( locale );
			_text = ( displayName != null ) ? displayName : file.getName();
			_description = file.getDescription( locale );
		}

		/**
		 * Get the file.
		 *
		 * @return File.
		 */
		@NotNull
		public VirtualFile getFile()
		{
			return _file;
		}

		/**
		 * Get the name to show: the display name of the file, or else its
		 * name.
		 *
		 * @return Name to show.
		 */
		@NotNull
		String getText()
		{
			return _text;
		}

		/**
		 * Get the description of the file.
		 *
		 * @return Description; {@code null} if none.
		 */
		@Nullable
		String getDescription()
		{
			return _description;
		}

		/**
		 * Get the thumbnail icon: for a folder the folder icon of the look and
		 * feel, for a file its thumbnail, loaded in the background and scaled
		 * down to fit.
		 *
		 * @param size      Width and height of the icon.
		 * @param component Component to repaint when the thumbnail is loaded.
		 *
		 * @return Icon; {@code null} if there is none.
		 */
		@Nullable
		Icon getIcon( final int size, @NotNull final JComponent component )
		{
			// Thumbnails are cached per size. Folder icons are not cached, and the look and feel
			// may have none, giving null.
			Icon result = _icons.get( size );
			if ( result == null )
			{
				final VirtualFile file = _file;
				if ( file.isDirectory() )
				{
					result = UIManager.getIcon( "FileView.directoryIcon" );
				}
				else
				{
					// The image is loaded in the background; the component is repainted once it
					// arrives.
					result = new AsyncIcon( () -> loadThumbnail( file, size ), size, size, component );
					_icons.put( size, result );
				}
			}
			return result;
		}

		/**
		 * Load the thumbnail of a file, scaled down to fit the given size.
		 *
		 * @param file File.
		 * @param size Width and height to fit in.
		 *
		 * @return Thumbnail; {@code null} if the file has none.
		 *
		 * @throws Exception if the thumbnail could not be loaded.
		 */
		@Nullable
		private static BufferedImage loadThumbnail( @NotNull final VirtualFile file, final int size )
		throws Exception
		{
			final ImageSource source = file.getThumbnail( size, size );
			BufferedImage result = ( source != null ) ? source.getImage() : null;
			// Only larger images are scaled, keeping the aspect ratio; smaller ones stay as they
			// are. For example, 64×32 at size 16 becomes 16×8.
			if ( ( result != null ) && ( ( result.getWidth() > size ) || ( result.getHeight() > size ) ) )
			{
				result = ImageTools.createScaledInstance( result, size, size, ImageTools.ScaleMode.CONTAIN, null );
			}
			return result;
		}

		@Override
		public String toString()
		{
			final String description = _description;
			// Name and description, separated by a space; with no description, just the name.
			return ( description != null ) ? _text + ' ' + description : _text;
		}
	}

	/**
	 * Sorts items: folders before files, then by the name shown (as is usual
	 * for the locale), then by file name.
	 */
	public static class DefaultItemComparator
	implements Comparator<Item>
	{
		/**
		 * Compares the names.
		 */
		@NotNull
		private final Collator _collator;

		/**
		 * Construct comparator.
		 *
		 * @param locale Locale whose rules to compare names by.
		 */
		public DefaultItemComparator( @NotNull final Locale locale )
		{
			_collator = Collator.getInstance( locale );
		}

		@Override
		public int compare( final Item item1, final Item item2 )
		{
			final boolean directory1 = item1.getFile().isDirectory();
			final boolean directory2 = item2.getFile().isDirectory();
			// Folders come before files whatever their names; within each group the locale's
			// collation decides.
			int result = ( directory1 != directory2 ) ? ( directory1 ? -1 : 1 ) : _collator.compare( item1.getText(), item2.getText() );
			if ( result == 0 )
			{
				// Items with equal shown names are ordered by file name. String.compareTo is
				// case-sensitive and compares UTF-16 code units, so the order is stable.
				result = item1.getFile().getName().compareTo( item2.getFile().getName() );
			}
			return result;
		}
	}

	/**
	 * Items of all files, unsorted.
	 */
	private static class ItemModel
	extends AbstractListModel<Item>
	{
		/**
		 * Items.
		 */
		@NotNull
		private List<Item> _items = new ArrayList<>();

		/**
		 * Replace all items.
		 *
		 * @param items New items.
		 */
		void setItems( @NotNull final List<Item> items )
		{
			final int oldSize = _items.size();
			_items = items;
			// The range covers rows both removed and added. For example, 5 items replaced by 3
			// fire rows 0 to 4.
			fireContentsChanged( this, 0, Math.max( oldSize, items.size() ) - 1 );
		}

		@Override
		public int getSize()
		{
			return _items.size();
		}

		@Override
		public Item getElementAt( final int index )
		{
			return _items.get( index );
		}
	}

	/**
	 * Items shown, as sorted and filtered by the row sorter.
	 */
	private class SortedModel
	extends AbstractListModel<Item>
	{
		/**
		 * Number of items when the last change was told.
		 */
		private int _size = 0;

		/**
		 * Tell the list that the items changed.
		 */
		void changed()
		{
			final int oldSize = _size;
			// _size is kept because the sorter already reports the new count at this point.
			_size = getSize();
			fireContentsChanged( this, 0, Math.max( oldSize, _size ) - 1 );
		}

		@Override
		public int getSize()
		{
			// The number of rows after filtering, not the number of files.
			return _rowSorter.getViewRowCount();
		}

		@Override
		public Item getElementAt( final int index )
		{
			// The list's view index is converted to the index in the unsorted item model.
			return _itemModel.getElementAt( _rowSorter.convertRowIndexToModel( index ) );
		}
	}

	/**
	 * Renders an item as its small thumbnail with its name.
	 */
	private class ItemRenderer
	extends DefaultListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent( final JList<?> list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
		{
			// The superclass sets the colors and border for selection and focus; the text and icon
			// are then replaced.
			super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
			final Item item = (Item)value;
			setText( item.getText() );
			// The list is repainted when the thumbnail finishes loading.
			setIcon( item.getIcon( ICON_SIZE, ListView.this ) );
			return this;
		}
	}
}
