package com.rentario.oss.collections;

import java.util.AbstractSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Set that compares its elements by identity ({@code ==}) instead of {@code equals}, backed by
 * an {@link IdentityHashMap}.
 *
 * @param <E> Type of elements.
 */
public class IdentityHashSet<E>
extends AbstractSet<E>
{
	/**
	 * Elements as keys.
	 */
	private final Map<E, Boolean> _map = new IdentityHashMap<>();

	@NotNull
	@Override
	public Iterator<E> iterator()
	{
		// Removing through this iterator removes the key from the map.
		return _map.keySet().iterator();
	}

	@Override
	public int size()
	{
		return _map.size();
	}

	@Override
	public boolean contains( final Object object )
	{
		return _map.containsKey( object );
	}

	@Override
	public boolean add( final E element )
	{
		// Every stored value is TRUE, so put returns null only for a new element. IdentityHashMap
		// also accepts a null element.
		return _map.put( element, Boolean.TRUE ) == null;
	}

	@Override
	public boolean remove( final Object object )
	{
		return _map.remove( object ) != null;
	}

	@Override
	public void clear()
	{
		_map.clear();
	}
}
