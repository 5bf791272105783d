/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the list members the project calls.
 */
package ab.j3d;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

/**
 * List that finds the index of an element by its hash code instead of by searching.
 *
 * @param <E> Element type.
 */
public class HashList<E>
extends AbstractList<E>
implements RandomAccess
{
	/**
	 * Elements in order.
	 */
	private final List<E> _elements = new ArrayList<>();

	/**
	 * Index of the first occurrence of each element.
	 */
	private final Map<Object,Integer> _indices = new HashMap<>();

	/**
	 * Get the index of an element, adding it at the end if it is not in the list yet.
	 *
	 * @param element Element to find or add.
	 *
	 * @return Index of the element.
	 */
	public int indexOfOrAdd( final E element )
	{
		int result = indexOf( element );
		if ( result < 0 )
		{
			result = size();
			add( element );
		}
		return result;
	}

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
	public int indexOf( final Object element )
	{
		final Integer index = _indices.get( element );
		return ( index != null ) ? index : -1;
	}

	@Override
	public boolean contains( final Object element )
	{
		return _indices.containsKey( element );
	}

	@Override
	public void add( final int index , final E element )
	{
		_elements.add( index , element );
		if ( index == _elements.size() - 1 )
		{
			_indices.putIfAbsent( element , index );
		}
		else
		{
			reindex();
		}
		modCount++;
	}

	@Override
	public E set( final int index , final E element )
	{
		final E result = _elements.set( index , element );
		reindex();
		return result;
	}

	@Override
	public E remove( final int index )
	{
		final E result = _elements.remove( index );
		reindex();
		modCount++;
		return result;
	}

	@Override
	public void clear()
	{
		_elements.clear();
		_indices.clear();
		modCount++;
	}

	/**
	 * Rebuild the index map after elements moved.
	 */
	private void reindex()
	{
		_indices.clear();
		for ( int i = 0; i < _elements.size(); i++ )
		{
			_indices.putIfAbsent( _elements.get( i ) , i );
		}
	}
}
