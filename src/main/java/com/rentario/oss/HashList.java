package com.rentario.oss;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List that also keeps a hash index of its elements, so {@link #contains}
 * and {@link #indexOf} take constant time instead of a search. Elements are
 * only ever appended; the index holds the first position of each element.
 *
 * @param <E> Element type.
 */
public class HashList<E>
	extends AbstractList<E>
{
	/**
	 * Elements in order.
	 */
	private final List<E> _elements = new ArrayList<>();

	/**
	 * Index of the first position of each element.
	 */
	private final Map<E, Integer> _indices = new HashMap<>();

	@Override
	public E get( final int index )
	{
		return _elements.get( index );
	}

	@Override
	public int size()
	{
		return _elements.size();
	}

	@Override
	public boolean add( final E element )
	{
		// This runs before the add, so size() is still the new element's position. putIfAbsent
		// keeps the first position of a duplicate, as List.indexOf does: after adding "a", "b",
		// "a", indexOf("a") is 0.
		_indices.putIfAbsent( element, _elements.size() );
		_elements.add( element );
		// Counting the change lets the iterators inherited from AbstractList fail fast if the list
		// is changed while they iterate.
		modCount++;
		return true;
	}

	@Override
	public boolean contains( final Object element )
	{
		return _indices.containsKey( element );
	}

	@Override
	public int indexOf( final Object element )
	{
		final Integer index = _indices.get( element );
		return ( index != null ) ? index : -1;
	}
}
