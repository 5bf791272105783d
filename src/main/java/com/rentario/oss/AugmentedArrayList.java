package com.rentario.oss;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * {@link AugmentedList} that keeps its elements in an array, like
 * {@link ArrayList}. Empty elements added by {@link #setLength} are
 * {@code null}.
 *
 * @param <E> Element type.
 */
public class AugmentedArrayList<E>
	extends ArrayList<E>
	implements AugmentedList<E>
{
	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an empty list.
	 */
	public AugmentedArrayList()
	{
	}

	/**
	 * Creates an empty list with room for the given number of elements.
	 *
	 * @param initialCapacity Initial capacity.
	 */
	public AugmentedArrayList( final int initialCapacity )
	{
		super( initialCapacity );
	}

	/**
	 * Creates a list with the elements of the given collection, in the order
	 * of its iterator.
	 *
	 * @param collection Collection whose elements to copy.
	 */
	public AugmentedArrayList( @NotNull final Collection<? extends E> collection )
	{
		super( collection );
	}

	@Override
	public void setAll( @NotNull final List<? extends E> elements )
	{
		// Setting a list to itself does nothing; clearing first would empty the source before it
		// is copied.
		if ( elements != this )
		{
			clear();
			addAll( elements );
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
		else if ( length > size )
		{
			// Grows the storage once rather than step by step inside the loop.
			ensureCapacity( length );
			for ( int i = size; i < length; i++ )
			{
				add( null );
			}
		}
	}

	/**
	 * ArrayList declares this method protected; overriding it makes it public, as AugmentedList
	 * requires.
	 */
	@Override
	public void removeRange( final int startIndex, final int endIndex )
	{
		super.removeRange( startIndex, endIndex );
	}
}
