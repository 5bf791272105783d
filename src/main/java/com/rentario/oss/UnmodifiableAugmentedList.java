package com.rentario.oss;

import java.util.AbstractList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Read-only view of an {@link AugmentedList}. Every member that would change
 * the list throws {@link UnsupportedOperationException}; changes made to the
 * underlying list show through.
 *
 * @param <E> Element type.
 */
public class UnmodifiableAugmentedList<E>
	extends AbstractList<E>
	implements AugmentedList<E>
{
	/**
	 * Underlying list.
	 */
	@NotNull
	private final AugmentedList<? extends E> _list;

	/**
	 * Creates a read-only view of the given list.
	 *
	 * @param list List to view.
	 */
	public UnmodifiableAugmentedList( @NotNull final AugmentedList<? extends E> list )
	{
		// The list is not copied, so later changes to it show through this view.
		_list = list;
	}

	@Override
	public E get( final int index )
	{
		// Only reads reach the list, which is why a list of a subtype of E can be viewed as a list
		// of E.
		return _list.get( index );
	}

	@Override
	public int size()
	{
		return _list.size();
	}

	/**
	 * The add, set and remove inherited from AbstractList also throw
	 * UnsupportedOperationException. clear() goes through removeRange, which throws too.
	 */
	@Override
	public void setAll( @NotNull final List<? extends E> elements )
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void setLength( final int length )
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void ensureCapacity( final int capacity )
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeRange( final int startIndex, final int endIndex )
	{
		throw new UnsupportedOperationException();
	}
}
