package com.rentario.oss.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.rentario.oss.ResourceBundleTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Component for editing a list: a list of the items with buttons below it to
 * add, copy, remove and move items (each button only if it is asked for).
 * The editor edits the list it was constructed with, in place;
 * {@link #setValue} replaces the items of that list by the given ones.
 * Change listeners are told about each edit. Items are shown by
 * {@link #getDisplayValue}; new items and copies come from
 * {@link #createNewItem} and {@link #createItemCopy}. A sorted editor
 * inserts items in their sorted place (by the comparator, else by their
 * natural order, else by display text); an editor that removes duplicates
 * doesn't add an item that is in the list already.
 *
 * @param <E> Type of list items.
 */
public class ListEditor<E>
{
	/**
	 * List being edited.
	 */
	@NotNull
	private final List<E> _list;

	/**
	 * Listeners to edits of the list.
	 */
	private final List<ChangeListener> _changeListeners = new CopyOnWriteArrayList<>();

	/**
	 * Model of the list component, showing {@link #_list}.
	 */
	private final Model _model = new Model();

	/**
	 * List component.
	 */
	private final JList<E> _listComponent;

	/**
	 * Panel with the buttons.
	 */
	private final JPanel _buttonPanel;

	/**
	 * Panel with the list and the buttons.
	 */
	private final JComponent _listPanel;

	/**
	 * Button to add an item; {@code null} if none.
	 */
	@Nullable
	private JButton _addButton = null;

	/**
	 * Button to copy the selected item; {@code null} if none.
	 */
	@Nullable
	private JButton _copyButton = null;

	/**
	 * Button to remove the selected items; {@code null} if none.
	 */
	@Nullable
	private JButton _removeButton = null;

	/**
	 * Button to move the selected item up; {@code null} if none.
	 */
	@Nullable
	private JButton _moveUpButton = null;

	/**
	 * Button to move the selected item down; {@code null} if none.
	 */
	@Nullable
	private JButton _moveDownButton = null;

	/**
	 * Whether items are kept sorted.
	 */
	private boolean _sorted = false;

	/**
	 * Whether an item that is in the list already is not added again.
	 */
	private boolean _removeDuplicates = false;

	/**
	 * Order of items in a sorted list; {@code null} for the default order.
	 */
	@Nullable
	private Comparator<? super E> _comparator = null;

	/**
	 * List model showing the list being edited.
	 */
	private class Model
		extends AbstractListModel<E>
	{
		@Override
		public int getSize()
		{
			return _list.size();
		}

		@Override
		public E getElementAt( final int index )
		{
			return _list.get( index );
		}

		/**
		 * Tell listeners the whole list may have changed.
		 */
		void fireChanged()
		{
			// Math.max keeps the range at 0..0 for an empty list instead of 0..-1.
			fireContentsChanged( this, 0, Math.max( 0, _list.size() - 1 ) );
		}

		/**
		 * Tell listeners items were added.
		 *
		 * @param index0 Index of the first item.
		 * @param index1 Index of the last item.
		 */
		void fireAdded( final int index0, final int index1 )
		{
			fireIntervalAdded( this, index0, index1 );
		}

		/**
		 * Tell listeners items were removed.
		 *
		 * @param index0 Index the first item had.
		 * @param index1 Index the last item had.
		 */
		void fireRemoved( final int index0, final int index1 )
		{
			fireIntervalRemoved( this, index0, index1 );
		}

		/**
		 * Tell listeners items changed.
		 *
		 * @param index0 Index of first item.
		 * @param index1 Index of last item.
		 */
		void fireChanged( final int index0, final int index1 )
		{
			fireContentsChanged( this, index0, index1 );
		}
	}

	/**
	 * Construct editor.
	 *
	 * @param list List to edit (it is changed in place).
	 */
	public ListEditor( @NotNull final List<E> list )
	{
		_list = list;

		final JList<E> listComponent = new JList<>( _model );
		listComponent.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		listComponent.setCellRenderer( new DefaultListCellRenderer()
		{
			@Override
			@SuppressWarnings( "unchecked" )
			public Component getListCellRendererComponent( final JList<?> list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
			{
				// The model only holds items of the list, so the cast holds.
				return super.getListCellRendererComponent( list, getDisplayValue( (E)value ), index, isSelected, cellHasFocus );
			}
		} );
		listComponent.addListSelectionListener( event -> {
			// Skips the passing events while a selection is still being dragged.
			if ( !event.getValueIsAdjusting() )
			{
				updateSelection();
			}
		} );
		_listComponent = listComponent;

		final JPanel buttonPanel = new JPanel( new GridLayout( 1, 0, 4, 0 ) );
		buttonPanel.setBorder( BorderFactory.createEmptyBorder( 4, 0, 0, 0 ) );
		_buttonPanel = buttonPanel;

		// Swing doesn't pass the enabled state to children, so disabling the panel also disables
		// the list and the buttons.
		final JPanel listPanel = new JPanel( new BorderLayout() )
		{
			@Override
			public void setEnabled( final boolean enabled )
			{
				super.setEnabled( enabled );
				_listComponent.setEnabled( enabled );
				updateButtons();
			}
		};
		listPanel.add( new JScrollPane( listComponent ), BorderLayout.CENTER );
		listPanel.add( buttonPanel, BorderLayout.SOUTH );
		_listPanel = listPanel;
	}

	/**
	 * Get the editor component; by default the panel with the list and the
	 * buttons. Subclasses may put more around it.
	 *
	 * @return Editor component.
	 */
	@NotNull
	public JComponent getEditorComponent()
	{
		return getListPanel();
	}

	/**
	 * Get the panel with the list and the buttons.
	 *
	 * @return Panel with the list and the buttons.
	 */
	@NotNull
	public JComponent getListPanel()
	{
		return _listPanel;
	}

	/**
	 * Select an item.
	 *
	 * @param index Index of the item; -1 for none.
	 */
	public void setSelectedIndex( final int index )
	{
		if ( index < 0 )
		{
			_listComponent.clearSelection();
		}
		else
		{
			_listComponent.setSelectedIndex( index );
			_listComponent.ensureIndexIsVisible( index );
		}
	}

	/**
	 * Called when the selected item changed (or may have changed). By
	 * default, this enables the buttons that can be used now; subclasses
	 * that override it call this too.
	 */
	protected void updateSelection()
	{
		updateButtons();
	}

	/**
	 * Get the list component.
	 *
	 * @return List component.
	 */
	@NotNull
	public JList<E> getListComponent()
	{
		return _listComponent;
	}

	/**
	 * Get the list being edited.
	 *
	 * @return List being edited.
	 */
	@NotNull
	public List<E> getList()
	{
		return _list;
	}

	/**
	 * Replace the items of the edited list by the given ones. This is not an
	 * edit, so change listeners are not told.
	 *
	 * @param items Items to edit.
	 */
	public void setValue( @NotNull final List<? extends E> items )
	{
		// Clear the selection first, so it never points into the old items.
		_listComponent.clearSelection();
		final List<E> list = _list;
		final int oldSize = list.size();
		// Copy first: the given items may be the edited list itself or a view of it, which
		// clearing would empty.
		final List<E> newItems = new ArrayList<>( items );
		list.clear();
		// Report only non-empty ranges; 0..-1 is not a valid interval.
		if ( oldSize > 0 )
		{
			_model.fireRemoved( 0, oldSize - 1 );
		}
		list.addAll( newItems );
		if ( !newItems.isEmpty() )
		{
			_model.fireAdded( 0, newItems.size() - 1 );
		}
		updateSelection();
	}

	/**
	 * Add a listener to edits of the list.
	 *
	 * @param listener Listener to add.
	 */
	public void addChangeListener( @NotNull final ChangeListener listener )
	{
		_changeListeners.add( listener );
	}

	/**
	 * Tell the change listeners that the list was edited (also for edits of
	 * an item itself, which subclasses report).
	 */
	protected void fireChangeEvent()
	{
		final ChangeEvent event = new ChangeEvent( this );
		for ( final ChangeListener listener : _changeListeners )
		{
			listener.stateChanged( event );
		}
	}

	/**
	 * Get the selected item.
	 *
	 * @return Selected item; {@code null} if none.
	 */
	@Nullable
	public E getSelectedItem()
	{
		final int index = _listComponent.getSelectedIndex();
		// Guards against a selected index beyond the end of the list.
		return ( index >= 0 ) && ( index < _list.size() ) ? _list.get( index ) : null;
	}

	/**
	 * Set whether items are kept sorted. Items already in the list are sorted
	 * by {@link #cleanup()}.
	 *
	 * @param sorted {@code true} to keep items sorted.
	 */
	public void setSorted( final boolean sorted )
	{
		_sorted = sorted;
		updateButtons();
	}

	/**
	 * Set the order of items in a sorted list.
	 *
	 * @param comparator Order of items; {@code null} for the default order.
	 */
	public void setComparator( @Nullable final Comparator<? super E> comparator )
	{
		_comparator = comparator;
	}

	/**
	 * Set whether an item that is in the list already is not added again.
	 * Duplicates already in the list are removed by {@link #cleanup()}.
	 *
	 * @param removeDuplicates {@code true} to not allow duplicates.
	 */
	public void setRemoveDuplicates( final boolean removeDuplicates )
	{
		_removeDuplicates = removeDuplicates;
	}

	/**
	 * Apply the sorting and duplicate rules to the items in the list.
	 */
	public void cleanup()
	{
		final List<E> list = _list;
		if ( _removeDuplicates )
		{
			// Walking back from the end keeps the indices still to be visited in place, and keeps
			// the first of equal items. For example, [a, b, a, c, b] becomes [a, b, c].
			for ( int i = list.size() - 1; i > 0; i-- )
			{
				if ( list.subList( 0, i ).contains( list.get( i ) ) )
				{
					list.remove( i );
				}
			}
		}
		if ( _sorted )
		{
			// Sorted after removing duplicates, so fewer items are sorted.
			list.sort( getItemOrder() );
		}
		// Any item may have moved, so the whole range is reported. Listeners are told even if
		// nothing changed.
		_model.fireChanged();
		updateButtons();
		fireChangeEvent();
	}

	/**
	 * Add a button to add a new item (made by {@link #createNewItem}).
	 */
	public void addAddButton()
	{
		_addButton = addButton( "add", () -> {
			final E item = createNewItem();
			// A null item means nothing is added, for example when the user cancelled.
			if ( item != null )
			{
				addItem( item );
			}
		} );
	}

	/**
	 * Add a button to add a copy (made by {@link #createItemCopy}) of the
	 * selected item.
	 */
	public void addCopyButton()
	{
		_copyButton = addButton( "copy", () -> {
			final E selected = getSelectedItem();
			if ( selected != null )
			{
				final E item = createItemCopy( selected );
				if ( item != null )
				{
					addItem( item );
				}
			}
		} );
	}

	/**
	 * Add a button to remove the selected item.
	 */
	public void addRemoveButton()
	{
		_removeButton = addButton( "remove", () -> {
			final int index = _listComponent.getSelectedIndex();
			if ( ( index >= 0 ) && ( index < _list.size() ) )
			{
				_list.remove( index );
				_model.fireRemoved( index, index );
				if ( !_list.isEmpty() )
				{
					// Select the item that moved into the removed one's place, or the new last
					// item. For example, removing index 2 of 3 items selects index 1.
					_listComponent.setSelectedIndex( Math.min( index, _list.size() - 1 ) );
				}
				// When the list becomes empty, no selection event may come, so the buttons are
				// updated here.
				updateButtons();
				fireChangeEvent();
			}
		} );
	}

	/**
	 * Add a button to move the selected item up (not in a sorted list).
	 */
	public void addMoveUpButton()
	{
		_moveUpButton = addButton( "moveUp", () -> move( -1 ) );
	}

	/**
	 * Add a button to move the selected item down (not in a sorted list).
	 */
	public void addMoveDownButton()
	{
		_moveDownButton = addButton( "moveDown", () -> move( 1 ) );
	}

	/**
	 * Create a new item to add. The default gives {@code null}.
	 *
	 * @return New item; {@code null} to add nothing (e.g. when the user
	 * cancelled).
	 */
	@Nullable
	protected E createNewItem()
	{
		return null;
	}

	/**
	 * Create a copy of an item to add. The default gives {@code null}.
	 *
	 * @param item Item to copy.
	 *
	 * @return Copy; {@code null} to add nothing.
	 */
	@Nullable
	protected E createItemCopy( @NotNull final E item )
	{
		return null;
	}

	/**
	 * Get the value to show for an item. The default is the item itself.
	 *
	 * @param item Item to show.
	 *
	 * @return Value to show.
	 */
	protected Object getDisplayValue( final E item )
	{
		return item;
	}

	/**
	 * Add an item in its place (at the end, or its sorted place) and select
	 * it. An item that is in the list already is only selected if
	 * duplicates are not allowed.
	 *
	 * @param item Item to add.
	 */
	private void addItem( @NotNull final E item )
	{
		final List<E> list = _list;
		// When duplicates are not allowed, an equal item already in the list is only selected.
		// That is not an edit, so no change event is sent.
		int index = _removeDuplicates ? list.indexOf( item ) : -1;
		if ( index < 0 )
		{
			index = list.size();
			if ( _sorted )
			{
				final Comparator<? super E> order = getItemOrder();
				// Walk back past items that sort after the new one. Equal items stay before it.
				// This relies on the list being sorted already, which cleanup ensures. For
				// example, adding c to [b, d] inserts at index 1.
				while ( ( index > 0 ) && ( order.compare( list.get( index - 1 ), item ) > 0 ) )
				{
					index--;
				}
			}
			list.add( index, item );
			_model.fireAdded( index, index );
			fireChangeEvent();
		}
		_listComponent.setSelectedIndex( index );
		_listComponent.ensureIndexIsVisible( index );
		updateButtons();
	}

	/**
	 * Move the selected item.
	 *
	 * @param offset -1 to move up, 1 to move down.
	 */
	private void move( final int offset )
	{
		final int index = _listComponent.getSelectedIndex();
		final int target = index + offset;
		final List<E> list = _list;
		// A sorted list has no manual order; a move past either end does nothing.
		if ( !_sorted && ( index >= 0 ) && ( target >= 0 ) && ( target < list.size() ) )
		{
			final E item = list.remove( index );
			list.add( target, item );
			// Only the rows between the old and new place changed; with an offset of 1 these are
			// the two swapped rows.
			_model.fireChanged( Math.min( index, target ), Math.max( index, target ) );
			_listComponent.setSelectedIndex( target );
			_listComponent.ensureIndexIsVisible( target );
			fireChangeEvent();
		}
	}

	/**
	 * Get the order of items in a sorted list.
	 *
	 * @return Order of items.
	 */
	@SuppressWarnings( "unchecked" )
	@NotNull
	private Comparator<? super E> getItemOrder()
	{
		Comparator<? super E> result = _comparator;
		if ( result == null )
		{
			// Text is compared for the default locale.
			final Collator collator = Collator.getInstance();
			// Uses the natural order if item1 is Comparable and item2 is of item1's class or a
			// subclass. Otherwise the display texts are compared, with String.valueOf turning a
			// null into "null".
			result = ( item1, item2 ) -> ( ( item1 instanceof Comparable ) && ( item2 != null ) && item1.getClass().isInstance( item2 ) ) ? ( (Comparable<Object>)item1 ).compareTo( item2 ) : collator.compare( String.valueOf( getDisplayValue( item1 ) ), String.valueOf( getDisplayValue( item2 ) ) );
		}
		return result;
	}

	/**
	 * Add a button below the list.
	 *
	 * @param key    Resource key of the button text; also its name.
	 * @param action What the button does.
	 *
	 * @return Button.
	 */
	@NotNull
	private JButton addButton( @NotNull final String key, @NotNull final Runnable action )
	{
		final Locale locale = Locale.getDefault();
		// The text comes from the ListEditor resources for the default locale. The key is also the
		// button's name, so the button can be found by name.
		final JButton result = new JButton( ResourceBundleTools.getString( locale, ListEditor.class, key ) );
		result.setName( key );
		result.addActionListener( event -> action.run() );
		_buttonPanel.add( result );
		// Lays out a button added after the panel is shown.
		_buttonPanel.revalidate();
		// A new button starts with the enabled state that fits the current selection.
		updateButtons();
		return result;
	}

	/**
	 * Enable the buttons that can be used now.
	 */
	private void updateButtons()
	{
		// _listPanel is null until the constructor assigns it; calls made before then treat the
		// editor as enabled.
		final boolean enabled = ( _listPanel == null ) || _listPanel.isEnabled();
		final int index = _listComponent.getSelectedIndex();
		final boolean selected = ( index >= 0 ) && ( index < _list.size() );
		setEnabled( _addButton, enabled );
		setEnabled( _copyButton, enabled && selected );
		setEnabled( _removeButton, enabled && selected );
		// Moving needs a neighbour on that side and an unsorted list.
		setEnabled( _moveUpButton, enabled && selected && !_sorted && ( index > 0 ) );
		setEnabled( _moveDownButton, enabled && selected && !_sorted && ( index < _list.size() - 1 ) );
	}

	/**
	 * Enable or disable a button, if there is one.
	 *
	 * @param button  Button; {@code null} for none.
	 * @param enabled Whether to enable it.
	 */
	private static void setEnabled( @Nullable final JButton button, final boolean enabled )
	{
		if ( button != null )
		{
			button.setEnabled( enabled );
		}
	}
}
