package com.rentario.oss;

import java.util.AbstractList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Shows any {@link List} as an {@link AugmentedList}. Reads and changes go
 * through to the decorated list.
 *
 * @param <E> Element type.
 */
public class AugmentedListDecorator<E>
	extends AbstractList<E>
	implements AugmentedList<E>
{
	/**
	 * Decorated list.
	 */
	@NotNull
	private final List<E> _list;

	/**
	 * Creates a decorator for the given list.
	 *
	 * @param list List to decorate.
	 */
	public AugmentedListDecorator( @NotNull final List<E> list )
	{
		_list = list;
	}

	@Override
	public E get( final int index )
	{
		return _list.get( index );
	}

	@Override
	public int size()
	{
		return _list.size();
	}

	@Override
	public E set( final int index, final E element )
	{
		return _list.set( index, element );
	}

	@Override
	public void add( final int index, final E element )
	{
		// AbstractList builds add(E) and addAll on this method, so they also reach the decorated
		// list.
		_list.add( index, element );
	}

	@Override
	public E remove( final int index )
	{
		return _list.remove( index );
	}

	@Override
	public void clear()
	{
		_list.clear();
	}

	@Override
	public void setAll( @NotNull final List<? extends E> elements )
	{
		// Skips both this view and the decorated list itself, since clearing either would empty
		// the source before it is copied.
		if ( elements != this && elements != _list )
		{
			_list.clear();
			_list.addAll( elements );
		}
	}

	@Override
	public void setLength( final int length )
	{
		if ( length < 0 )
		{
			throw new IllegalArgumentException( String.valueOf( length ) );
		}

		final int size = size();
		if ( length < size )
		{
			removeRange( length, size );
		}
		else
		{
			// Equal lengths also end up here and add nothing.
			for ( int i = size; i < length; i++ )
			{
				_list.add( null );
			}
		}
	}

	@Override
	public void ensureCapacity( final int capacity )
	{
		// The decorated list manages its own storage.
	}

	@Override
	public void removeRange( final int startIndex, final int endIndex )
	{
		// Checked here so that every bad range gives the IndexOutOfBoundsException that
		// AugmentedList documents; subList may report a start after the end differently.
		if ( ( startIndex < 0 ) || ( endIndex > size() ) || ( startIndex > endIndex ) )
		{
			throw new IndexOutOfBoundsException( startIndex + ".." + endIndex );
		}
		// Clearing the sub-list view removes the range from the decorated list.
		_list.subList( startIndex, endIndex ).clear();
	}
}
