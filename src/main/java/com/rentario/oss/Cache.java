package com.rentario.oss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Map used as a cache of objects by key. Indices can be attached to it
 * ({@link #addIndex}) to find cached objects by another of their properties;
 * every change to the cache is passed on to its indices, and clearing the
 * cache removes its entries from them. One index may be shared by several caches.
 *
 * @param <K> Key type.
 * @param <V> Value type.
 */
public class Cache<K, V>
	extends HashMap<K, V>
{
	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Indices attached to this cache.
	 */
	private final transient List<OneToOneIndex<K, V, ?>> _indices = new ArrayList<>();

	/**
	 * Attaches an index to this cache. Entries already in the cache are
	 * added to it.
	 *
	 * @param index Index to attach.
	 */
	public void addIndex( @NotNull final OneToOneIndex<K, V, ?> index )
	{
		// Entries already cached are indexed now, so an index attached late still finds them.
		_indices.add( index );
		for ( final Map.Entry<K, V> entry : entrySet() )
		{
			index.add( entry.getKey(), entry.getValue() );
		}
	}

	@Override
	public V put( final K key, final V value )
	{
		final V old = super.put( key, value );
		for ( final OneToOneIndex<K, V, ?> index : _indices )
		{
			if ( old != null )
			{
				// The old value's entry is dropped before the new one is added, so a changed
				// property no longer points to this key.
				index.remove( key, old );
			}
			index.add( key, value );
		}
		return old;
	}

	@Override
	public void putAll( final Map<? extends K, ? extends V> map )
	{
		// Each entry goes through put so that it reaches the indices.
		for ( final Map.Entry<? extends K, ? extends V> entry : map.entrySet() )
		{
			put( entry.getKey(), entry.getValue() );
		}
	}

	@Override
	public V remove( final Object key )
	{
		final V old = super.remove( key );
		if ( old != null )
		{
			for ( final OneToOneIndex<K, V, ?> index : _indices )
			{
				index.remove( key, old );
			}
		}
		return old;
	}

	@Override
	public void clear()
	{
		// Indices are cleaned before the map is emptied, because removal needs each entry's value.
		// Only this cache's keys are removed, so a shared index keeps other caches' entries.
		for ( final OneToOneIndex<K, V, ?> index : _indices )
		{
			for ( final Map.Entry<K, V> entry : entrySet() )
			{
				if ( entry.getValue() != null )
				{
					index.remove( entry.getKey(), entry.getValue() );
				}
			}
		}
		super.clear();
	}

	/**
	 * Index of a {@link Cache} that maps one property of each cached value
	 * to that value's key in the cache. A value whose property is
	 * {@code null} is not indexed.
	 *
	 * @param <K> Key type of the cache.
	 * @param <V> Value type of the cache.
	 * @param <I> Type of the indexed property.
	 */
	public static class OneToOneIndex<K, V, I>
	{
		/**
		 * Gets the indexed property of a value.
		 */
		@NotNull
		private final Function<? super V, ? extends I> _indexer;

		/**
		 * Key in the cache for each property value.
		 */
		private final Map<I, K> _keys = new HashMap<>();

		/**
		 * Creates an index.
		 *
		 * @param indexer Gets the indexed property of a value.
		 */
		public OneToOneIndex( @NotNull final Function<? super V, ? extends I> indexer )
		{
			_indexer = indexer;
		}

		/**
		 * Returns the cache key of the value with the given property.
		 *
		 * @param indexValue Property value.
		 *
		 * @return Key in the cache; {@code null} if no value has it.
		 */
		@Nullable
		public K getKey( @Nullable final I indexValue )
		{
			return _keys.get( indexValue );
		}

		/**
		 * Returns the value with the given property from a cache.
		 *
		 * @param cache      Cache to get the value from.
		 * @param indexValue Property value.
		 *
		 * @return Value; {@code null} if that cache has no value with it.
		 */
		@Nullable
		public V get( @NotNull final Map<K, V> cache, @Nullable final I indexValue )
		{
			final K key = _keys.get( indexValue );
			// A key that came from another cache sharing this index may be absent from this cache;
			// that gives null.
			return ( key != null ) ? cache.get( key ) : null;
		}

		/**
		 * Removes all entries from this index.
		 */
		public void clear()
		{
			_keys.clear();
		}

		/**
		 * Adds a cache entry to this index.
		 *
		 * @param key   Key in the cache.
		 * @param value Cached value.
		 */
		void add( final K key, @Nullable final V value )
		{
			final I indexValue = ( value != null ) ? _indexer.apply( value ) : null;
			if ( indexValue != null )
			{
				// One key per property value: a later value with the same property takes over the
				// entry.
				_keys.put( indexValue, key );
			}
		}

		/**
		 * Removes a cache entry from this index, if the index still maps the
		 * value's property to that entry's key.
		 *
		 * @param key   Key in the cache.
		 * @param value Value that was cached.
		 */
		void remove( final Object key, @NotNull final V value )
		{
			final I indexValue = _indexer.apply( value );
			// The entry is removed only while the property still maps to this key. If another key
			// has taken over the property since, that key stays indexed.
			if ( ( indexValue != null ) && key.equals( _keys.get( indexValue ) ) )
			{
				_keys.remove( indexValue );
			}
		}
	}
}
