package com.rentario.oss.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.rentario.oss.ResourceBundleTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Component for editing a list: a list of the items with buttons below it to
 * add, copy, remove and move items (each button only if it is asked for).
 * The list that is edited is changed in place. Items are shown by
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
	private List<E> _list;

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
	 * The editor component: list and buttons.
	 */
	private final JComponent _editorComponent;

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
			fireContentsChanged( this, 0, Math.max( 0, _list.size() - 1 ) );
		}

		/**
		 * Tell listeners an item was added.
		 *
		 * @param index Index of the item.
		 */
		void fireAdded( final int index )
		{
			fireIntervalAdded( this, index, index );
		}

		/**
		 * Tell listeners an item was removed.
		 *
		 * @param index Index the item had.
		 */
		void fireRemoved( final int index )
		{
			fireIntervalRemoved( this, index, index );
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
				return super.getListCellRendererComponent( list, getDisplayValue( (E)value ), index, isSelected, cellHasFocus );
			}
		} );
		listComponent.addListSelectionListener( event -> updateButtons() );
		_listComponent = listComponent;

		final JPanel buttonPanel = new JPanel( new GridLayout( 1, 0, 4, 0 ) );
		buttonPanel.setBorder( BorderFactory.createEmptyBorder( 4, 0, 0, 0 ) );
		_buttonPanel = buttonPanel;

		final JPanel editorComponent = new JPanel( new BorderLayout() )
		{
			@Override
			public void setEnabled( final boolean enabled )
			{
				super.setEnabled( enabled );
				_listComponent.setEnabled( enabled );
				updateButtons();
			}
		};
		editorComponent.add( new JScrollPane( listComponent ), BorderLayout.CENTER );
		editorComponent.add( buttonPanel, BorderLayout.SOUTH );
		_editorComponent = editorComponent;
	}

	/**
	 * Get the editor component (list and buttons).
	 *
	 * @return Editor component.
	 */
	@NotNull
	public JComponent getEditorComponent()
	{
		return _editorComponent;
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
	 * Set the list to edit (it is changed in place).
	 *
	 * @param list List to edit.
	 */
	public void setValue( @NotNull final List<E> list )
	{
		_listComponent.clearSelection();
		_list = list;
		_model.fireChanged();
		updateButtons();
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
			list.sort( getItemOrder() );
		}
		_model.fireChanged();
		updateButtons();
	}

	/**
	 * Add a button to add a new item (made by {@link #createNewItem}).
	 */
	public void addAddButton()
	{
		_addButton = addButton( "add", () -> {
			final E item = createNewItem();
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
				_model.fireRemoved( index );
				if ( !_list.isEmpty() )
				{
					_listComponent.setSelectedIndex( Math.min( index, _list.size() - 1 ) );
				}
				updateButtons();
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
		int index = _removeDuplicates ? list.indexOf( item ) : -1;
		if ( index < 0 )
		{
			index = list.size();
			if ( _sorted )
			{
				final Comparator<? super E> order = getItemOrder();
				while ( ( index > 0 ) && ( order.compare( list.get( index - 1 ), item ) > 0 ) )
				{
					index--;
				}
			}
			list.add( index, item );
			_model.fireAdded( index );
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
		if ( !_sorted && ( index >= 0 ) && ( target >= 0 ) && ( target < list.size() ) )
		{
			final E item = list.remove( index );
			list.add( target, item );
			_model.fireChanged( Math.min( index, target ), Math.max( index, target ) );
			_listComponent.setSelectedIndex( target );
			_listComponent.ensureIndexIsVisible( target );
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
			final Collator collator = Collator.getInstance();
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
		final JButton result = new JButton( ResourceBundleTools.getString( locale, ListEditor.class, key ) );
		result.setName( key );
		result.addActionListener( event -> action.run() );
		_buttonPanel.add( result );
		_buttonPanel.revalidate();
		updateButtons();
		return result;
	}

	/**
	 * Enable the buttons that can be used now.
	 */
	private void updateButtons()
	{
		final boolean enabled = _editorComponent == null || _editorComponent.isEnabled();
		final int index = _listComponent.getSelectedIndex();
		final boolean selected = ( index >= 0 ) && ( index < _list.size() );
		setEnabled( _addButton, enabled );
		setEnabled( _copyButton, enabled && selected );
		setEnabled( _removeButton, enabled && selected );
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
