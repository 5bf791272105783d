package com.rentario.oss;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * A {@link List} with a few extra members for working at its ends, for
 * replacing its whole content and for setting its length directly.
 *
 * @param <E> Element type.
 */
public interface AugmentedList<E>
	extends List<E>
{
	/**
	 * Returns the first element of this list.
	 *
	 * @return First element.
	 *
	 * @throws NoSuchElementException if the list is empty.
	 */
	default E getFirst()
	{
		// Checked first so that an empty list throws NoSuchElementException rather than the
		// IndexOutOfBoundsException of get.
		if ( isEmpty() )
		{
			throw new NoSuchElementException();
		}
		return get( 0 );
	}

	/**
	 * Returns the last element of this list.
	 *
	 * @return Last element.
	 *
	 * @throws NoSuchElementException if the list is empty.
	 */
	default E getLast()
	{
		// The size is read once and used for both the test and the index of the last element.
		final int size = size();
		if ( size == 0 )
		{
			throw new NoSuchElementException();
		}
		return get( size - 1 );
	}

	/**
	 * Removes the first element of this list.
	 *
	 * @return Removed element.
	 *
	 * @throws NoSuchElementException if the list is empty.
	 */
	default E removeFirst()
	{
		// Same check as getFirst, so an empty list gives NoSuchElementException rather than the
		// exception of remove.
		if ( isEmpty() )
		{
			throw new NoSuchElementException();
		}
		return remove( 0 );
	}

	/**
	 * Removes the last element of this list.
	 *
	 * @return Removed element.
	 *
	 * @throws NoSuchElementException if the list is empty.
	 */
	default E removeLast()
	{
		// The size is read once and used for both the test and the index of the last element.
		final int size = size();
		if ( size == 0 )
		{
			throw new NoSuchElementException();
		}
		return remove( size - 1 );
	}

	/**
	 * Replaces the content of this list with the given elements, in their
	 * order. Afterwards this list equals {@code elements}.
	 *
	 * @param elements Elements to set.
	 */
	void setAll( List<? extends E> elements );

	/**
	 * Sets the length of this list. A shorter length cuts off the elements at
	 * the end; a longer length adds empty (default) elements at the end.
	 *
	 * @param length Length to set.
	 *
	 * @throws IllegalArgumentException if {@code length} is negative.
	 */
	void setLength( int length );

	/**
	 * Makes room for at least the given number of elements, so they can be
	 * added without growing the storage again.
	 *
	 * @param capacity Number of elements to make room for.
	 */
	void ensureCapacity( int capacity );

	/**
	 * Removes the elements from {@code startIndex} (inclusive) up to
	 * {@code endIndex} (exclusive).
	 *
	 * @param startIndex Index of the first element to remove.
	 * @param endIndex   Index after the last element to remove.
	 *
	 * @throws IndexOutOfBoundsException if the range lies outside the list.
	 */
	void removeRange( int startIndex, int endIndex );
}
