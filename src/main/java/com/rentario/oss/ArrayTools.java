package com.rentario.oss;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for working with arrays. Many of them take the array as a plain
 * {@link Object}, so they work on arrays of any component type (including
 * primitive arrays) and, where noted, on {@link List}s too.
 */
public final class ArrayTools
{
	/**
	 * Utility class.
	 */
	private ArrayTools()
	{
	}

	/**
	 * Tests whether an object is of a type these tools can treat as an
	 * array: an array of any component type, or a {@link List}.
	 *
	 * @param object Object to test.
	 *
	 * @return {@code true} if the object is an array or a list.
	 */
	@Contract( "null -> false" )
	public static boolean isValidType( @Nullable final Object object )
	{
		// Only these two kinds work with getLength and get; other collections do not.
		return ( object != null ) && ( object.getClass().isArray() || ( object instanceof List ) );
	}

	/**
	 * Returns the length of an array or list; {@code null} has length 0.
	 *
	 * @param array Array or list.
	 *
	 * @return Number of elements.
	 *
	 * @throws IllegalArgumentException if the object is neither.
	 */
	public static int getLength( @Nullable final Object array )
	{
		final int result;
		if ( array == null )
		{
			result = 0;
		}
		else if ( array instanceof List )
		{
			result = ( (List<?>)array ).size();
		}
		else
		{
			// Array.getLength throws IllegalArgumentException for an object that is neither an
			// array nor a list.
			result = Array.getLength( array );
		}
		return result;
	}

	/**
	 * Returns an element of an array or list whose used part may be shorter
	 * than the array itself.
	 *
	 * @param array  Array or list.
	 * @param length Number of elements in use; -1 (any negative number) to use
	 *               the whole array.
	 * @param index  Index of the element.
	 *
	 * @return Element at the index (primitive values are boxed).
	 *
	 * @throws IndexOutOfBoundsException if the index is not below the length
	 * in use, or negative.
	 */
	@Nullable
	public static Object get( @NotNull final Object array, final int length, final int index )
	{
		// A negative length means the whole array; for example, -1 on a five-element array allows
		// indexes 0 to 4. A length beyond the real size makes Array.get or List.get throw.
		final int usedLength = ( length < 0 ) ? getLength( array ) : length;
		if ( ( index < 0 ) || ( index >= usedLength ) )
		{
			// ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException, so callers may catch
			// either.
			throw new ArrayIndexOutOfBoundsException( "Index: " + index + ", Length: " + usedLength );
		}
		// Array.get boxes primitive elements; for example, an int becomes an Integer.
		return ( array instanceof List ) ? ( (List<?>)array ).get( index ) : Array.get( array, index );
	}

	/**
	 * Returns an element of an array or list, or {@code null} if there is no
	 * such element (the index is out of range or the array is {@code null}).
	 *
	 * @param array Array or list.
	 * @param index Index of the element.
	 *
	 * @return Element at the index; {@code null} if there is none.
	 */
	@Nullable
	public static Object getSafely( @Nullable final Object array, final int index )
	{
		// The range test keeps get from throwing, and a null array has length 0. A null result can
		// also be a null element that lies in range.
		return ( ( index >= 0 ) && ( index < getLength( array ) ) ) ? get( array, -1, index ) : null;
	}

	/**
	 * Returns the index of the first element of an array or list that equals
	 * the given element.
	 *
	 * @param element Element to look for (may be {@code null}).
	 * @param array   Array or list to search; {@code null} counts as empty.
	 *
	 * @return Index of the element; -1 if it is not found.
	 */
	public static int indexOf( @Nullable final Object element, @Nullable final Object array )
	{
		int result = -1;
		// The length is taken once and passed to get, so it is not recomputed for every element.
		final int length = getLength( array );
		for ( int i = 0; i < length; i++ )
		{
			// Objects.equals lets a null element match a null entry. For a primitive array the
			// boxed value is compared, so Integer 3 finds int 3 but Long 3 does not.
			if ( Objects.equals( element, get( array, length, i ) ) )
			{
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Tests whether an array contains the given element.
	 *
	 * @param element Element to look for (may be {@code null}).
	 * @param array   Array to search; {@code null} counts as empty.
	 *
	 * @return {@code true} if an element of the array equals {@code element}.
	 */
	public static boolean contains( @Nullable final Object element, @Nullable final Object[] array )
	{
		return indexOf( element, array ) >= 0;
	}

	/**
	 * Tests whether a collection contains the given element.
	 *
	 * @param element    Element to look for (may be {@code null}).
	 * @param collection Collection to search; {@code null} counts as empty.
	 *
	 * @return {@code true} if the collection contains {@code element}.
	 */
	public static boolean contains( @Nullable final Object element, @Nullable final Collection<?> collection )
	{
		return ( collection != null ) && collection.contains( element );
	}

	/**
	 * Tests whether two arrays (or any two objects) are equal: arrays are
	 * compared element by element, nested arrays too; other objects with
	 * {@link Object#equals}. Two {@code null}s are equal.
	 *
	 * @param array1 First array.
	 * @param array2 Second array.
	 *
	 * @return {@code true} if both are equal.
	 */
	public static boolean equals( @Nullable final Object array1, @Nullable final Object array2 )
	{
		return Objects.deepEquals( array1, array2 );
	}

	/**
	 * Returns a (shallow) copy of an array.
	 *
	 * @param array Array to copy.
	 * @param <T>   Component type.
	 *
	 * @return Copy of the array; {@code null} if {@code array} is {@code null}.
	 */
	@Contract( "null -> null; !null -> !null" )
	public static <T> T[] clone( final T @Nullable [] array )
	{
		return ( array != null ) ? array.clone() : null;
	}

	/**
	 * Returns a new array with the given elements added at the end.
	 *
	 * @param array    Array to add to.
	 * @param elements Elements to add.
	 * @param <T>      Component type.
	 *
	 * @return New array of the component type of {@code array}, or of
	 * {@code elements} where that is the wider one.
	 */
	@SafeVarargs
	@NotNull
	@SuppressWarnings( "unchecked" )
	public static <T> T[] addAll( final T @NotNull [] array, final T @NotNull ... elements )
	{
		// The result takes the wider component type. For example, a String array plus Object
		// elements gives an Object array; otherwise the component type of array is kept.
		final Class<?> wider = elements.getClass().getComponentType().isAssignableFrom( array.getClass().getComponentType() ) ? elements.getClass() : array.getClass();
		// copyOf copies array and pads the rest with null, which the next copy fills.
		final T[] result = Arrays.copyOf( array, array.length + elements.length, (Class<? extends T[]>)wider );
		System.arraycopy( elements, 0, result, array.length, elements.length );
		return result;
	}

	/**
	 * Returns a new array with the elements of another array inserted at the
	 * given index.
	 *
	 * @param array    Array to insert into (any component type).
	 * @param index    Index at which the first element is inserted.
	 * @param elements Array of elements to insert.
	 * @param <T>      Array type.
	 *
	 * @return New array of the same component type as {@code array}.
	 *
	 * @throws IndexOutOfBoundsException if {@code index} is negative or
	 * greater than the length of {@code array}.
	 */
	@SuppressWarnings( "unchecked" )
	@NotNull
	public static <T> T insertMultiple( @NotNull final T array, final int index, @NotNull final Object elements )
	{
		final int length = Array.getLength( array );
		final int insertedLength = Array.getLength( elements );
		// index may equal length, which appends the elements at the end.
		if ( ( index < 0 ) || ( index > length ) )
		{
			throw new ArrayIndexOutOfBoundsException( "Index: " + index + ", Length: " + length );
		}

		// The result has the same component type as array, so a primitive array stays primitive.
		// elements must have a fitting component type, or System.arraycopy throws.
		final Object result = Array.newInstance( array.getClass().getComponentType(), length + insertedLength );
		// For example, [a, b, c] with [x, y] at index 1: a is copied, then x and y, then b and c,
		// giving [a, x, y, b, c].
		System.arraycopy( array, 0, result, 0, index );
		System.arraycopy( elements, 0, result, index, insertedLength );
		System.arraycopy( array, index, result, index + insertedLength, length - index );
		return (T)result;
	}

	/**
	 * Returns the elements of a collection as an array.
	 *
	 * @param collection Collection to convert.
	 *
	 * @return Array with the elements in iteration order.
	 */
	public static Object @NotNull [] toArray( @NotNull final Collection<?> collection )
	{
		return collection.toArray();
	}

	/**
	 * Returns the numbers of a collection as an {@code int} array.
	 *
	 * @param collection Numbers to convert.
	 *
	 * @return Array with the numbers in iteration order.
	 *
	 * @throws NullPointerException if an element is {@code null}.
	 */
	public static int @NotNull [] asIntArray( @NotNull final Collection<Integer> collection )
	{
		final int[] result = new int[ collection.size() ];
		int i = 0;
		for ( final Integer value : collection )
		{
			// Unboxing a null element throws NullPointerException. The array is sized from size(),
			// so the iteration must yield that many elements.
			result[ i++ ] = value;
		}
		return result;
	}

	/**
	 * Returns the values of an {@code int} array as a list.
	 *
	 * @param array Array to convert.
	 *
	 * @return Modifiable list with the values in order.
	 */
	@NotNull
	public static List<Integer> asList( final int @NotNull [] array )
	{
		final List<Integer> result = new ArrayList<>( array.length );
		for ( final int value : array )
		{
			result.add( value );
		}
		return result;
	}

	/**
	 * Returns a string representation of an array, with nested arrays shown
	 * too (for example {@code [a, [1, 2]]}), or of any other object.
	 *
	 * @param object Array or other object.
	 *
	 * @return String representation; {@code "null"} for {@code null}.
	 */
	@NotNull
	public static String toString( @Nullable final Object object )
	{
		// Wrapping the object in a one-element array lets deepToString format any object,
		// primitive arrays included. The outer brackets are cut off, so "[[1, 2]]" gives "[1, 2]"
		// and null gives "null".
		final String result = Arrays.deepToString( new Object[] { object } );
		return result.substring( 1, result.length() - 1 );
	}
}
