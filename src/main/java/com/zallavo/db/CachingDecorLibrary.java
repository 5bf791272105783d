package com.zallavo.db;

import ab.j3d.appearance.Appearance;

import com.zallavo.commons.ControllableCache;
import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.xml.geometry.Geometry;
import com.rentario.oss.Cache;
import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link DecorLibrary} that uses a cache to speed up access to certain data.
 */
public class CachingDecorLibrary
implements DecorLibrary, ControllableCache
{
	/**
	 * Backend library.
	 */
	@NotNull
	private final DecorLibrary _library;

	/**
	 * Mapping of 'vendor code' + 'decor code' + 'texture code' keys to Decor objects.
	 */
	@NotNull
	private final Map<DecorKey, Decor> _decors = new Cache<DecorKey, Decor>();

	/**
	 * Number of records in 'decors' table.
	 */
	private int _decorCount = -1;

	/**
	 * Mapping of Material.'code' keys to Material objects.
	 */
	private final Map<String, Material> _materialByCodeCache = new Cache<String, Material>();

	/**
	 * Mapping of Material.'material code' keys to Appearance objects.
	 */
	private final Map<String, Appearance> _appearanceByMaterialCodeCache = new Cache<String, Appearance>();

	/**
	 * Number of records in 'materials' table.
	 */
	private int _materialCount = -1;

	/**
	 * Mapping of geometry names to Geometry objects.
	 */
	private final Map<String, Geometry> _geometryByName = new Cache<String, Geometry>();


	/**
	 * Create new caching decor library for given backend library.
	 *
	 * @param library Backend library.
	 */
	public CachingDecorLibrary( @NotNull final DecorLibrary library )
	{
		_library = library;
	}


	/**
	 * Clear all cached data.
	 */
	@Override
	public void clearCache()
	{
		synchronized( _decors )
		{
			_decors.clear();
			_decorCount = -1;
		}

		synchronized( _materialByCodeCache )
		{
			_materialByCodeCache.clear();
			_materialCount = -1;
		}

		synchronized( _appearanceByMaterialCodeCache )
		{
			_appearanceByMaterialCodeCache.clear();
		}

		synchronized( _geometryByName )
		{
			_geometryByName.clear();
		}
	}


	/**
	 * Check whether all decors are present in cache.
	 *
	 * @return {@code true} if all decors are present in cache.
	 */
	private boolean isDecorCacheComplete()
	{
		synchronized( _decors )
		{
			// The cache counts as complete only after getDecors() has recorded the table size and
			// every entry is present; -1 means the size is unknown. Stored null misses also count
			// toward size, so a cached miss can make the map larger than the count and keep this
			// false.
			return ( _decorCount != -1 ) && ( _decors.size() == _decorCount );
		}
	}


	/**
	 * Access the decor with given code.
	 *
	 * @param vendorCode  Vendor code.
	 * @param decorCode   Decor code.
	 * @param textureCode Decor texture code.
	 *
	 * @return Decor object (null when not found or when {@code vendorCode} or
	 *         {@code decorCode} is empty).
	 *
	 * @throws RuntimeException when the operation fails.
	 */
	@Nullable
	@Override
	public Decor getDecor( @NotNull final String vendorCode, @NotNull final String decorCode, @NotNull final String textureCode )
	{
		Decor result = null;

		if ( TextTools.isNonEmpty( vendorCode ) && TextTools.isNonEmpty( decorCode ) )
		{
			final DecorKey key = new DecorKey( vendorCode, decorCode, textureCode );

			synchronized( _decors )
			{
				result = _decors.get( key );
				// A null value with the key present is a remembered miss, so the backend is not
				// asked again; once the cache is complete, an absent key means the decor does not
				// exist.
				if ( ( result == null ) && ( !_decors.containsKey( key ) ) && ( !isDecorCacheComplete() ) )
				{
					result = _library.getDecor( vendorCode, decorCode, textureCode );
					// Null results are stored on purpose so that repeated lookups of an unknown
					// decor stay cheap.
					_decors.put( key, result );
				}
			}
		}

		return result;
	}


	@Nullable
	@Override
	public Decor getDecorById( final int id )
	{
		Decor result = null;

		if ( id >= 0 )
		{
			result = getCachedDecorById( id );
			// Lookup by ID scans the cache, so a miss here is only authoritative when every decor
			// is cached.
			if ( ( result == null ) && ( !isDecorCacheComplete() ) )
			{
				result = _library.getDecorById( id );
				if ( result != null )
				{
					synchronized( _decors )
					{
						// Misses by ID are not cached, because the key is built from the decor's
						// own codes.
						_decors.put( new DecorKey( result ), result );
					}
				}
			}
		}

		return result;
	}


	@NotNull
	@Override
	public List<Decor> getDecorsById( @NotNull final Collection<Integer> ids )
	{
		final List<Decor> result;
		if ( ids.isEmpty() )
		{
			result = Collections.emptyList();
		}
		else
		{
			result = new ArrayList<Decor>( ids.size() );
			final Collection<Integer> requestIds = new ArrayList<Integer>( ids.size() );
			for ( final Integer decorId : ids )
			{
				// Negative IDs are dropped silently, so the result can be shorter than the input
				// and its order differs: cached decors come first, then those fetched from the
				// backend.
				if ( decorId >= 0 )
				{
					final Decor decor = getCachedDecorById( decorId );
					if ( decor != null )
					{
						result.add( decor );
					}
					else
					{
						requestIds.add( decorId );
					}
				}
			}

			if ( !requestIds.isEmpty() )
			{
				final List<Decor> decors = _library.getDecorsById( requestIds );
				synchronized( _decors )
				{
					for ( final Decor decor : decors )
					{
						_decors.put( new DecorKey( decor ), decor );
						result.add( decor );
					}
				}
			}
		}

		return result;
	}


	/**
	 * Find a decor with the given ID in the cache.
	 *
	 * @param decorId Decor ID.
	 *
	 * @return Cached decor; {@code null} if not cached.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	@Nullable
	protected Decor getCachedDecorById( final int decorId )
	{
		Decor result = null;
		synchronized( _decors )
		{
			// Linear scan over all cached values, since the map is keyed by codes rather than ID;
			// null entries are remembered misses and are skipped.
			for ( final Decor decor : _decors.values() )
			{
				if ( ( decor != null ) && ( decor.getID() == decorId ) )
				{
					result = decor;
					break;
				}
			}
		}

		return result;
	}


	/**
	 * Get all decors in the database.
	 *
	 * @return Collection of known decors (empty collection when not found).
	 *
	 * @throws RuntimeException when the operation fails.
	 */
	@Override
	@NotNull
	public List<Decor> getDecors()
	{
		final List<Decor> result;
		if ( isDecorCacheComplete() )
		{
			synchronized( _decors )
			{
				final Map<DecorKey, Decor> cache = _decors;
				result = new ArrayList<Decor>( cache.size() );
				for ( final Decor decor : cache.values() )
				{
					if ( decor != null )
					{
						result.add( decor );
					}
				}
			}
		}
		else
		{
			// The backend is queried outside the lock, so concurrent callers may both fetch; the
			// last one to store the count wins, which is harmless because both saw the same table.
			result = _library.getDecors();

			synchronized( _decors )
			{
				final Map<DecorKey, Decor> cache = _decors;
				for ( final Decor decor : result )
				{
					cache.put( new DecorKey( decor ), decor );
				}
				// Records the table size so later code lookups can trust the cache; keys that
				// differ only in case share one entry, which can leave the map smaller than this
				// count.
				_decorCount = result.size();
			}
		}

		return result;
	}


	/**
	 * Store (add or update) the given decor.
	 *
	 * @param decor Decor to store.
	 *
	 * @throws RuntimeException When the operation fails.
	 */
	@Override
	public void storeDecor( @NotNull final Decor decor )
	{
		// A negative ID marks a decor not yet in the database; this must be read before
		// storeDecor, which may assign the ID.
		final boolean insert = decor.getID() < 0;

		_library.storeDecor( decor );
		final DecorKey key = new DecorKey( decor );

		synchronized( _decors )
		{
			// Keeps the count in step with the new record so a complete cache stays complete after
			// an insert; when incomplete the count is left unknown.
			if ( insert && isDecorCacheComplete() )
			{
				_decorCount++;
			}

			_decors.put( key, decor );
		}
	}


	/**
	 * Access the material with given code.
	 *
	 * @param code Unique material code.
	 *
	 * @return Material object (null when not found).
	 *
	 * @throws RuntimeException when the operation fails.
	 */
	@Nullable
	@Override
	public Material getMaterialByCode( @NotNull final String code )
	{
		synchronized( _materialByCodeCache )
		{
			Material result = _materialByCodeCache.get( code );
			// Mirrors getDecor: a stored null is a known miss, and a complete cache means the code
			// does not exist.
			if ( ( result == null ) && ( ! isMaterialCacheComplete() ) && ! _materialByCodeCache.containsKey( code ) )
			{
				result = _library.getMaterialByCode( code );
				_materialByCodeCache.put( code, result );
			}

			return result;
		}
	}


	/**
	 * Access the materials with the given codes.
	 *
	 * @param codes Material codes.
	 *
	 * @return Material for each code.
	 *
	 * @throws RuntimeException when the operation fails.
	 */
	@Override
	@NotNull
	public List<Material> getMaterialsByCode( @NotNull final Collection<String> codes )
	{
		final List<Material> result;
		if ( codes.isEmpty() )
		{
			result = Collections.emptyList();
		}
		else
		{
			result = new ArrayList<Material>( codes.size() );

			synchronized( _materialByCodeCache )
			{
				final Collection<String> requestCodes = new ArrayList<String>( codes.size() );
				for ( final String code : codes )
				{
					final Material cached = _materialByCodeCache.get( code );
					// A cached null miss is sent to the backend again here, unlike in
					// getMaterialByCode; codes the backend does not return are simply absent from
					// the result.
					if ( cached == null )
					{
						requestCodes.add( code );
					}
					else
					{
						result.add( cached );
					}
				}

				if ( !requestCodes.isEmpty() )
				{
					for ( final Material material : _library.getMaterialsByCode( requestCodes ) )
					{
						_materialByCodeCache.put( material.code, material );
						result.add( material );
					}
				}
			}
		}

		return result;
	}


	/**
	 * Get {@link Appearance} for the specified material.
	 *
	 * @param materialCode Material code ({@link Material#code}).
	 *
	 * @return Returns corresponding {@link Appearance} object. {@code null} is returned when appearance is not available.
	 */
	@Override
	public Appearance getAppearanceByCode( @NotNull final String materialCode )
	{
		synchronized( _appearanceByMaterialCodeCache )
		{
			Appearance result = _appearanceByMaterialCodeCache.get( materialCode );
			if ( ( result == null ) && ( ! _appearanceByMaterialCodeCache.containsKey( materialCode ) ) )
			{
				result = _library.getAppearanceByCode( materialCode );
				_appearanceByMaterialCodeCache.put( materialCode, result );
			}

			return result;
		}
	}


	/**
	 * Check whether all materials are present in cache.
	 *
	 * @return {@code true} if all materials are present in cache.
	 */
	private boolean isMaterialCacheComplete()
	{
		synchronized( _materialByCodeCache )
		{
			return ( _materialCount >= 0 ) && ( _materialCount == _materialByCodeCache.size() );
		}
	}


	/**
	 * Access all materials in the repository.
	 *
	 * @return Materials (empty collection when not found).
	 *
	 * @throws RuntimeException when the operation fails.
	 */
	@Override
	@NotNull
	public List<Material> getMaterials()
	{
		List<Material> result = null;
		synchronized( _materialByCodeCache )
		{
			if ( isMaterialCacheComplete() )
			{
				result = new ArrayList<Material>( _materialByCodeCache.size() );
				for ( final Material material : _materialByCodeCache.values() )
				{
					if ( material != null )
					{
						result.add( material );
					}
				}
			}

			// Fetches from the backend when the cache was not complete. The check is repeated
			// under the same lock, so it yields the same answer as above.
			if ( ( result == null ) || ( ! isMaterialCacheComplete() ) )
			{
				result = _library.getMaterials();

				// Clearing drops cached null misses so that the map size can equal the recorded
				// count.
				_materialByCodeCache.clear();
				for ( final Material material : result )
				{
					_materialByCodeCache.put( material.code, material );
				}

				_materialCount = result.size();
			}
		}

		return result;
	}


	/**
	 * Store (add or update) the given decor material.
	 *
	 * @param material Material to store.
	 *
	 * @throws RuntimeException         when the operation fails.
	 * @throws IllegalArgumentException when the material code is not set.
	 */
	@Override
	public void storeMaterial( @NotNull final Material material )
	{
		if ( material.code == null )
		{
			throw new IllegalArgumentException( "material.code" );
		}

		_library.storeMaterial( material );

		// Read before taking the lock; inserting a new code into a complete cache grows it by one,
		// and the count is reset to the new size so it stays complete.
		final boolean wasComplete = isMaterialCacheComplete();

		synchronized( _materialByCodeCache )
		{
			_materialByCodeCache.put( material.code, material );
			_materialCount = wasComplete ? _materialByCodeCache.size() : -1;
		}

		synchronized( _appearanceByMaterialCodeCache )
		{
			// The appearance derived from this material may have changed, so it is evicted and
			// rebuilt on the next request.
			_appearanceByMaterialCodeCache.remove( material.code );
		}
	}


	/**
	 * Access the geometry with given name.
	 *
	 * @param name Geometry name.
	 *
	 * @return Geometry.
	 *
	 * @throws RecordNotFoundException when no geometry is found for the name.
	 */
	@NotNull
	@Override
	@SuppressWarnings( { "UseOfSystemOutOrSystemErr" } )
	public Geometry getGeometryByName( @NotNull final String name )
	{
		Geometry result;

		synchronized( _geometryByName )
		{
			result = _geometryByName.get( name );
			if ( ( result == null ) && ( ! _geometryByName.containsKey( name ) ) )
			{
				try
				{
					// Any backend failure is logged and cached as null, so the name is not retried
					// until clearCache() and the caller receives RecordNotFoundException instead.
					result = _library.getGeometryByName( name );
				}
				catch ( final Exception e )
				{
					System.err.println( "getGeometryByName( '" + name + "' ) => " + e );
					result = null;
				}

				_geometryByName.put( name, result );
			}
		}

		// Thrown outside the lock so that both fresh and cached misses report the same way.
		if ( result == null )
		{
			throw new RecordNotFoundException( "Geometry for '" + name + "' not found" );
		}

		return result;
	}


	/**
	 * Store (add or update) the given geometry.
	 *
	 * @param geometry Geometry to store.
	 *
	 * @throws RuntimeException when the operation fails.
	 */
	@Override
	public void storeGeometry( @NotNull final Geometry geometry )
	{
		// The cached geometry for this name is dropped on store, so an earlier cached miss or an
		// old version is fetched again on the next request.
		_library.storeGeometry( geometry );

		synchronized( _geometryByName )
		{
			_geometryByName.remove( geometry.getName() );
		}
	}


	/**
	 * DecorKey for cache of decors.
	 */
	private static class DecorKey
	{
		/**
		 * Vendor code (always lower case).
		 */
		private final String _vendorCode;

		/**
		 * Decor code (always lower case).
		 */
		private final String _decorCode;

		/**
		 * Decor texture code (always lower case).
		 */
		private final String _textureCode;


		/**
		 * Create new decor key.
		 *
		 * @param vendorCode  Vendor code.
		 * @param decorCode   Decor code.
		 * @param textureCode Decor texture code.
		 */
		DecorKey( final String vendorCode, final String decorCode, final String textureCode )
		{
			// Codes are lower-cased so lookups ignore case, for example "ABC" and "abc" share one
			// entry; null codes are not accepted here.
			_vendorCode = vendorCode.toLowerCase();
			_decorCode = decorCode.toLowerCase();
			_textureCode = textureCode.toLowerCase();
		}


		/**
		 * Create new decor key for the specified decor.
		 *
		 * @param decor Decor to create key for.
		 */
		DecorKey( final Decor decor )
		{
			this( decor.getVendorCode(), decor.getDecorCode(), decor.getTextureCode() );
		}


		@Override
		public boolean equals( final Object other )
		{
			final boolean result;

			if ( other == this )
			{
				result = true;
			}
			else if ( other instanceof DecorKey )
			{
				final DecorKey key = (DecorKey)other;
				result =
				( _vendorCode.equals( key._vendorCode ) ) &&
				( _decorCode.equals( key._decorCode ) ) &&
				( _textureCode.equals( key._textureCode ) );
			}
			else
			{
				result = false;
			}

			return result;
		}


		@Override
		public int hashCode()
		{
			// Combining with XOR is symmetric, so keys with swapped fields collide; equals() still
			// tells them apart.
			return _vendorCode.hashCode() ^ _decorCode.hashCode() ^ _textureCode.hashCode();
		}
	}
}
