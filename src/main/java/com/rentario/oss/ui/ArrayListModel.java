package com.rentario.oss.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.jetbrains.annotations.NotNull;

/**
 * {@link ArrayList} that is also a {@link ListModel}: adding, removing and
 * replacing elements tell the list's listeners (on the thread that made the
 * change).
 *
 * @param <E> Type of elements.
 */
public class ArrayListModel<E>
	extends ArrayList<E>
	implements ListModel<E>
{
	/**
	 * Listeners to changes of the list.
	 */
	private final List<ListDataListener> _listeners = new CopyOnWriteArrayList<>();

	/**
	 * Construct empty list.
	 */
	public ArrayListModel()
	{
	}

	/**
	 * Construct empty list.
	 *
	 * @param initialCapacity Number of elements to reserve room for.
	 */
	public ArrayListModel( final int initialCapacity )
	{
		super( initialCapacity );
	}

	/**
	 * Construct list with the given elements.
	 *
	 * @param elements Elements of the list.
	 */
	public ArrayListModel( @NotNull final Collection<? extends E> elements )
	{
		super( elements );
	}

	@Override
	public int getSize()
	{
		return size();
	}

	@Override
	public E getElementAt( final int index )
	{
		return get( index );
	}

	@Override
	public void addListDataListener( final ListDataListener listener )
	{
		_listeners.add( listener );
	}

	@Override
	public void removeListDataListener( final ListDataListener listener )
	{
		_listeners.remove( listener );
	}

	/**
	 * Replace all elements of the list.
	 *
	 * @param elements New elements of the list.
	 */
	public void setAll( @NotNull final Collection<? extends E> elements )
	{
		final int oldSize = size();
		// The super calls skip this class's overrides, so the whole replacement fires exactly one
		// removal event for the old range and one addition event for the new one.
		super.clear();
		if ( oldSize > 0 )
		{
			fireIntervalRemoved( 0, oldSize - 1 );
		}
		// The inherited addAll returns false for an empty collection, so no event is fired with an
		// empty range such as 0..-1.
		if ( super.addAll( elements ) && !isEmpty() )
		{
			fireIntervalAdded( 0, size() - 1 );
		}
	}

	@Override
	public boolean add( final E element )
	{
		super.add( element );
		// The element was appended, so it sits at size() - 1.
		fireIntervalAdded( size() - 1, size() - 1 );
		return true;
	}

	@Override
	public void add( final int index, final E element )
	{
		super.add( index, element );
		fireIntervalAdded( index, index );
	}

	@Override
	public boolean addAll( @NotNull final Collection<? extends E> elements )
	{
		// The start index is taken before adding. For example, adding 2 elements to a list of 3
		// fires 3..4.
		final int index = size();
		final boolean result = super.addAll( elements );
		if ( result )
		{
			fireIntervalAdded( index, size() - 1 );
		}
		return result;
	}

	@Override
	public boolean addAll( final int index, @NotNull final Collection<? extends E> elements )
	{
		final boolean result = super.addAll( index, elements );
		if ( result )
		{
			// For example, inserting 3 elements at index 1 fires 1..3. An empty collection makes
			// addAll return false, so no event is fired.
			fireIntervalAdded( index, index + elements.size() - 1 );
		}
		return result;
	}

	@Override
	public E set( final int index, final E element )
	{
		final E result = super.set( index, element );
		// This fires even when the new element equals the old one.
		fireContentsChanged( index, index );
		return result;
	}

	@Override
	public E remove( final int index )
	{
		final E result = super.remove( index );
		fireIntervalRemoved( index, index );
		return result;
	}

	@Override
	public boolean remove( final Object element )
	{
		final int index = indexOf( element );
		if ( index >= 0 )
		{
			// Going through remove(int) fires the removal event. Only the first equal element is
			// removed.
			remove( index );
		}
		return ( index >= 0 );
	}

	/**
	 * Remove a range of elements.
	 *
	 * @param fromIndex Index of the first element to remove.
	 * @param toIndex   Index after the last element to remove.
	 */
	@Override
	public void removeRange( final int fromIndex, final int toIndex )
	{
		// toIndex is exclusive, so an empty range fires nothing and the last removed index is
		// toIndex - 1.
		if ( fromIndex < toIndex )
		{
			super.removeRange( fromIndex, toIndex );
			fireIntervalRemoved( fromIndex, toIndex - 1 );
		}
	}

	@Override
	public void clear()
	{
		// The size is taken before clearing. Clearing an empty list fires no event.
		final int oldSize = size();
		super.clear();
		if ( oldSize > 0 )
		{
			fireIntervalRemoved( 0, oldSize - 1 );
		}
	}

	/**
	 * Tell listeners that elements were added.
	 *
	 * @param index0 Index of the first added element.
	 * @param index1 Index of the last added element.
	 */
	protected void fireIntervalAdded( final int index0, final int index1 )
	{
		final ListDataEvent event = new ListDataEvent( this, ListDataEvent.INTERVAL_ADDED, index0, index1 );
		// The copy-on-write list lets a listener add or remove listeners during this loop. The
		// loop keeps going over the listeners that were present when it started.
		for ( final ListDataListener listener : _listeners )
		{
			listener.intervalAdded( event );
		}
	}

	/**
	 * Tell listeners that elements were removed.
	 *
	 * @param index0 Index of the first removed element.
	 * @param index1 Index of the last removed element.
	 */
	protected void fireIntervalRemoved( final int index0, final int index1 )
	{
		final ListDataEvent event = new ListDataEvent( this, ListDataEvent.INTERVAL_REMOVED, index0, index1 );
		for ( final ListDataListener listener : _listeners )
		{
			listener.intervalRemoved( event );
		}
	}

	/**
	 * Tell listeners that elements changed.
	 *
	 * @param index0 Index of the first changed element.
	 * @param index1 Index of the last changed element.
	 */
	protected void fireContentsChanged( final int index0, final int index1 )
	{
		final ListDataEvent event = new ListDataEvent( this, ListDataEvent.CONTENTS_CHANGED, index0, index1 );
		for ( final ListDataListener listener : _listeners )
		{
			listener.contentsChanged( event );
		}
	}
}
