package com.rentario.oss;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for working with collections.
 */
public final class CollectionTools
{
	/**
	 * Utility class.
	 */
	private CollectionTools()
	{
	}

	/**
	 * Returns the class of {@link List}, typed so that it can be used where a
	 * {@code Class<List<T>>} is needed.
	 *
	 * @param <T> Element type.
	 *
	 * @return {@code List.class}.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	@NotNull
	public static <T> Class<List<T>> getListClass()
	{
		// List.class has type Class<List>, which can't be cast straight to Class<List<T>>, hence
		// the raw cast.
		return (Class)List.class;
	}

	/**
	 * Returns the class of {@link Map}, typed so that it can be used where a
	 * {@code Class<Map<K, V>>} is needed.
	 *
	 * @param <K> Key type.
	 * @param <V> Value type.
	 *
	 * @return {@code Map.class}.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	@NotNull
	public static <K, V> Class<Map<K, V>> getMapClass()
	{
		return (Class)Map.class;
	}

	/**
	 * Adds a value to the set kept for a key in a map of sets; the set is
	 * created when the key has none yet.
	 *
	 * @param map   Map of sets.
	 * @param key   Key of the set (may be {@code null}).
	 * @param value Value to add.
	 * @param <K>   Key type.
	 * @param <V>   Value type.
	 */
	public static <K, V> void addToGroupedSet( @NotNull final Map<K, Set<V>> map, @Nullable final K key, final V value )
	{
		Set<V> set = map.get( key );
		if ( set == null )
		{
			set = new HashSet<>();
			// A null key works only if the map allows null keys.
			map.put( key, set );
		}
		set.add( value );
	}

	/**
	 * Concatenates two lists, where {@code null} stands for an empty list.
	 * When one of the lists is {@code null} or empty, the other one is
	 * returned itself, not a copy.
	 *
	 * @param list1 First list.
	 * @param list2 Second list.
	 * @param <T>   Element type.
	 *
	 * @return Concatenated list; {@code null} if both lists are {@code null}.
	 */
	@Nullable
	public static <T> List<T> concatenate( @Nullable final List<T> list1, @Nullable final List<T> list2 )
	{
		final List<T> result;
		if ( ( list1 == null ) || list1.isEmpty() )
		{
			// When list1 is empty and list2 is null, the empty list1 is returned. So null comes
			// back only when both are null.
			result = ( list2 != null ) ? list2 : list1;
		}
		else if ( ( list2 == null ) || list2.isEmpty() )
		{
			result = list1;
		}
		else
		{
			result = new ArrayList<>( list1.size() + list2.size() );
			result.addAll( list1 );
			result.addAll( list2 );
		}
		return result;
	}

	/**
	 * Groups objects by the value of one of their fields (read by
	 * reflection). Groups are in the order of their first object, and objects
	 * keep their order within their group.
	 *
	 * @param objects   Objects to group.
	 * @param fieldName Name of the field to group by.
	 * @param keyClass  Type of the field's values.
	 * @param <K>       Key type.
	 * @param <T>       Object type.
	 *
	 * @return Map from field value to the objects that have it.
	 *
	 * @throws IllegalArgumentException if an object has no such accessible
	 * field, or its value is not of the key class.
	 */
	@NotNull
	public static <K, T> Map<K, List<T>> getGroupByField( @NotNull final Collection<T> objects, @NotNull final String fieldName, @NotNull final Class<K> keyClass )
	{
		final Map<K, List<T>> result = new LinkedHashMap<>();
		for ( final T object : objects )
		{
			final K key;
			try
			{
				// getField finds only public fields, inherited ones included. It looks at each
				// object's own class, so objects of different classes can be grouped together.
				final Field field = object.getClass().getField( fieldName );
				// A null field value passes the cast and becomes a null key, which the
				// LinkedHashMap keeps as its own group.
				key = keyClass.cast( field.get( object ) );
			}
			catch ( final NoSuchFieldException | IllegalAccessException | ClassCastException e )
			{
				throw new IllegalArgumentException( "Can't group by field '" + fieldName + "' of " + object, e );
			}

			result.computeIfAbsent( key, k -> new ArrayList<>() ).add( object );
		}
		return result;
	}

	/**
	 * Replaces every occurrence of an element in a list by the elements of
	 * another list, in their order.
	 *
	 * @param list         List to change.
	 * @param element      Element to replace.
	 * @param replacements Elements that take its place.
	 * @param <T>          Element type.
	 */
	public static <T> void replace( @NotNull final List<T> list, @NotNull final T element, @NotNull final List<? extends T> replacements )
	{
		int i = 0;
		while ( i < list.size() )
		{
			if ( element.equals( list.get( i ) ) )
			{
				// With an empty replacement list, the element is only removed; i stays, so the
				// element that moved into place is checked next.
				list.remove( i );
				list.addAll( i, replacements );
				// The inserted elements are skipped, so a replacement list that holds the
				// element itself does not loop.
				i += replacements.size();
			}
			else
			{
				i++;
			}
		}
	}

	/**
	 * Returns a view of a list that iterates over it from last to first.
	 *
	 * @param list List to iterate over.
	 * @param <T>  Element type.
	 *
	 * @return Iterable in reverse order.
	 */
	@NotNull
	public static <T> Iterable<T> reverseIterable( @NotNull final List<T> list )
	{
		return () -> new Iterator<T>()
		{
			/**
			 * Iterator over the list, walking backwards.
			 */
			private final ListIterator<T> _iterator = list.listIterator( list.size() );

			@Override
			public boolean hasNext()
			{
				return _iterator.hasPrevious();
			}

			@Override
			public T next()
			{
				return _iterator.previous();
			}

			@Override
			public void remove()
			{
				// Removes the element last returned by next() from the list itself.
				_iterator.remove();
			}
		};
	}
}
