/*
 * Wraps an edgeband library with in-memory caches for edgeband materials, edgebands and side
 * finishing methods, answering lookups from memory and calling the wrapped library on a miss. Each
 * lookup reads its cache under that cache's lock, calls the wrapped library with no lock held,
 * then passes the result through a private update method that replaces matching entries. Flags and
 * counts record when a cache holds the full set, so full listings, and for materials and side
 * finishing methods a miss, are served without the backend. Store calls write to the wrapped
 * library first and then update the cache. clearCache resets every cache, flag and count.
 */
package com.zallavo.db;

import com.zallavo.commons.ControllableCache;
import com.rentario.oss.Cache;
import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Edgeband library
 */
public class CachingEdgebandLibrary
implements EdgebandLibrary, ControllableCache
{
	/**
	 * Used only to decide which edgeband materials count as available, in
	 * getAllAvailableEdgebandMaterials and updateEdgebandMaterialCache.
	 */
	private final ArticleLibrary _articleLibrary;

	/**
	 * Wrapped library that every cache miss, full load and store is delegated to.
	 */
	private final EdgebandLibrary _library;

	/**
	 * Holds at most one entry per ID and per article ID, because updateEdgebandMaterialCache
	 * removes matches before adding. Synchronizing on this list also guards the flag below.
	 */
	private final List<EdgebandMaterial> _edgebandMaterials = new ArrayList<>();

	/**
	 * Set only by a full load in getEdgebandMaterials(false). While it is true, a material not in
	 * the list is reported as absent without asking the backend.
	 */
	private boolean _haveAllEdgebandMaterials = false;

	/**
	 * All avaliable edgeband materials.
	 */
	private List<EdgebandMaterial> _allAvailableEdgebandMaterials = null;

	/**
	 * Used to ensure {@link #_allAvailableEdgebandMaterials} is initialised only once.
	 */
	private final Object _allAvailableEdgebandMaterialsLock = new Object();

	/**
	 * Guards _edgebandCount as well. Its lock is always taken before the index lock, never after
	 * it.
	 */
	private final Map<Integer, Edgeband> _edgebandsById;

	/**
	 * Filled by available-only loads. It guards _availableEdgebandCount and is locked before the
	 * index, like the map above.
	 */
	private final Map<Integer, Edgeband> _availableEdgebandsById;

	/**
	 * One index object is registered on both maps. That is why every change to either map also
	 * locks this index, nested inside the map's lock.
	 */
	private final Cache.OneToOneIndex<Integer, Edgeband, Integer> _edgebandsByArticleId;

	/**
	 * Unmodifiable backend lists per material article ID, kept until clearCache. storeEdgeband
	 * does not touch these lists.
	 */
	private final Map<Integer, List<Edgeband>> _edgebandsByEdgebandMaterialArticleId = new HashMap<>();

	/**
	 * Number of edgebands in database, if known.
	 */
	private int _edgebandCount = -1;

	/**
	 * Number of available edgebands in database, if known.
	 */
	private int _availableEdgebandCount = -1;

	private final List<SideFinishingMethod> _sideFinishingMethods = new ArrayList<>();

	private boolean _haveAllSideFinishingMethods = false;

	/**
	 *
	 * @param articleLibrary The article library.
	 * @param library The edgeband library.
	 */
	public CachingEdgebandLibrary( final @NotNull ArticleLibrary articleLibrary, final @NotNull EdgebandLibrary library )
	{
		_articleLibrary = articleLibrary;
		_library = library;

		final Cache<Integer, Edgeband> edgebandsById = new Cache<>();
		final Cache<Integer, Edgeband> availableEdgebandsById = new Cache<>();
		final Cache.OneToOneIndex<Integer, Edgeband, Integer> edgebandsByArticleId = new Cache.OneToOneIndex<>( Edgeband::getArticleID );

		// Registering the same index on both maps is what ties the two maps to one lock that the
		// methods below take whenever either map changes.
		edgebandsById.addIndex( edgebandsByArticleId );
		availableEdgebandsById.addIndex( edgebandsByArticleId );

		_edgebandsById = edgebandsById;
		_availableEdgebandsById = availableEdgebandsById;
		_edgebandsByArticleId = edgebandsByArticleId;
	}

	@Override
	public void clearCache()
	{
		// Each cache is reset under its own lock. Setting a flag to false or a count to -1 makes
		// the next listing reload from the wrapped library.
		synchronized ( _edgebandMaterials )
		{
			_haveAllEdgebandMaterials = false;
			_edgebandMaterials.clear();
		}

		synchronized ( _allAvailableEdgebandMaterialsLock )
		{
			_allAvailableEdgebandMaterials = null;
		}

		synchronized ( _edgebandsById )
		{
			synchronized ( _edgebandsByArticleId )
			{
				_edgebandsById.clear();
			}
			// A count of -1 makes isEdgebandsCacheComplete report incomplete until a full
			// getEdgebands load runs again.
			_edgebandCount = -1;
		}

		synchronized ( _edgebandsByArticleId )
		{
			_edgebandsByArticleId.clear();
		}

		synchronized ( _availableEdgebandsById )
		{
			synchronized ( _edgebandsByArticleId )
			{
				_availableEdgebandsById.clear();
			}
			_availableEdgebandCount = -1;
		}

		synchronized ( _edgebandsByEdgebandMaterialArticleId )
		{
			_edgebandsByEdgebandMaterialArticleId.clear();
		}

		synchronized ( _sideFinishingMethods )
		{
			_sideFinishingMethods.clear();
			_haveAllSideFinishingMethods = false;
		}
	}

	// EdgebandLibrary implementation

	@Override
	@Nullable
	public EdgebandMaterial getEdgebandMaterialById( final int id )
	{
		EdgebandMaterial result = null;

		// Negative IDs return null without touching the cache or the backend.
		if ( id >= 0 )
		{
			final boolean haveAllEdgebandMaterials;
			synchronized ( _edgebandMaterials )
			{
				// The flag is copied inside the lock so the decision below matches the list just
				// scanned, while the backend call runs with no lock held.
				haveAllEdgebandMaterials = _haveAllEdgebandMaterials;
				for ( final EdgebandMaterial edgebandMaterial : _edgebandMaterials )
				{
					if ( edgebandMaterial.getID() == id )
					{
						result = edgebandMaterial;
						break;
					}
				}
			}

			// With the full set cached, a miss means the material does not exist. A null from the
			// backend is not cached, so later calls for that ID ask again.
			if ( ( result == null ) && !haveAllEdgebandMaterials )
			{
				result = _library.getEdgebandMaterialById( id );
				updateEdgebandMaterialCache( result );
			}
		}

		return result;
	}

	@Override
	@Nullable
	public EdgebandMaterial getEdgebandMaterialByArticleId( final int articleId )
	{
		EdgebandMaterial result = null;

		if ( articleId >= 0 )
		{
			final boolean haveAllEdgebandMaterials;
			synchronized ( _edgebandMaterials )
			{
				haveAllEdgebandMaterials = _haveAllEdgebandMaterials;
				for ( final EdgebandMaterial edgebandMaterial : _edgebandMaterials )
				{
					if ( edgebandMaterial.getArticleID() == articleId )
					{
						result = edgebandMaterial;
						break;
					}
				}
			}

			if ( ( result == null ) && !haveAllEdgebandMaterials )
			{
				result = _library.getEdgebandMaterialByArticleId( articleId );
				updateEdgebandMaterialCache( result );
			}
		}

		return result;
	}

	@Override
	@NotNull
	public List<EdgebandMaterial> getEdgebandMaterialsByArticleId( final @NotNull Collection<Integer> articleIds )
	{
		final List<EdgebandMaterial> result;

		if ( articleIds.isEmpty() )
		{
			result = Collections.emptyList();
		}
		else
		{
			result = new ArrayList<>( articleIds.size() );

			/* Requested articles not yet in cache. */
			Collection<Integer> requestIds = new ArrayList<>( articleIds.size() );

			for ( final Integer articleId : articleIds )
			{
				// Negative article IDs are dropped. Duplicates are not merged: each hit adds an
				// entry, and each miss is sent to the backend again.
				if ( articleId >= 0 )
				{
					EdgebandMaterial cached = null;

					boolean haveAllEdgebandMaterials;
					synchronized ( _edgebandMaterials )
					{
						haveAllEdgebandMaterials = _haveAllEdgebandMaterials;
						for ( final EdgebandMaterial edgebandMaterial : _edgebandMaterials )
						{
							if ( edgebandMaterial.getArticleID() == articleId )
							{
								cached = edgebandMaterial;
								break;
							}
						}
					}
					if ( cached != null )
					{
						result.add( cached );
					}
					else if ( !haveAllEdgebandMaterials )
					{
						requestIds.add( articleId );
					}
				}
			}
			// Cache hits come first and backend results follow, so the result order need not match
			// articleIds. IDs unknown to both add nothing.
			if ( !requestIds.isEmpty() )
			{
				/* Cache all edgeband materials for which no cache entry was found. */
				for ( final EdgebandMaterial edgebandMaterial: _library.getEdgebandMaterialsByArticleId( requestIds ) )
				{
					updateEdgebandMaterialCache( edgebandMaterial );
					result.add( edgebandMaterial );
				}
			}
		}

		return result;
	}

	@Override
	@NotNull
	public List<EdgebandMaterial> getEdgebandMaterials( final boolean availableOnly )
	{
		List<EdgebandMaterial> result;

		if ( availableOnly )
		{
			result = getAllAvailableEdgebandMaterials();
		}
		else
		{
			synchronized ( _edgebandMaterials )
			{
				// Null marks an incomplete cache. The copy keeps callers away from the cached
				// list.
				result = _haveAllEdgebandMaterials ? new ArrayList<>( _edgebandMaterials ) : null;
			}

			if ( result == null )
			{
				// The full load replaces the cached list rather than merging into it.
				final List<EdgebandMaterial> all = _library.getEdgebandMaterials( false );

				synchronized ( _edgebandMaterials )
				{
					_edgebandMaterials.clear();
					_edgebandMaterials.addAll( all );
					_haveAllEdgebandMaterials = true;
				}

				result = all;
			}
		}

		return result;
	}

	/**
	 * Builds the available list once and keeps it until clearCache, after which
	 * updateEdgebandMaterialCache keeps it current. Every call returns a copy.
	 */
	private List<EdgebandMaterial> getAllAvailableEdgebandMaterials()
	{
		synchronized ( _allAvailableEdgebandMaterialsLock )
		{
			List<EdgebandMaterial> allAvailableEdgebandMaterials = _allAvailableEdgebandMaterials;
			if ( allAvailableEdgebandMaterials == null )
			{
				// Locks are taken here as this lock, then the material list.
				// updateEdgebandMaterialCache releases the list lock before taking this one, so
				// the two are never nested the other way.
				synchronized ( _edgebandMaterials )
				{
					if ( _haveAllEdgebandMaterials )
					{
						// With the full material set cached, the article library is asked for all
						// their article IDs with the flag true, and only materials whose article
						// ID comes back are kept. For example, materials on articles 10, 11 and 12
						// with only 10 and 12 returned give two materials.
						final Set<Integer> availableArticleIds = _articleLibrary.getArticlesById( _edgebandMaterials.stream().map( EdgebandMaterial::getArticleID ).collect( Collectors.toSet() ), true ).stream().map( ArticleDSO::getID ).collect( Collectors.toSet() );
						allAvailableEdgebandMaterials = _edgebandMaterials.stream().filter( edgebandMaterial -> availableArticleIds.contains( edgebandMaterial.getArticleID() ) ).collect( Collectors.toList() );
					}
				}

				if ( allAvailableEdgebandMaterials == null )
				{
					// updateEdgebandMaterialCache re-enters this lock here, but the field is still
					// null, so only the material list is updated.
					allAvailableEdgebandMaterials = _library.getEdgebandMaterials( true );
					for ( final EdgebandMaterial edgebandMaterial : allAvailableEdgebandMaterials )
					{
						updateEdgebandMaterialCache( edgebandMaterial );
					}
				}

				_allAvailableEdgebandMaterials = allAvailableEdgebandMaterials;
			}

			return new ArrayList<>( allAvailableEdgebandMaterials );
		}
	}

	@Override
	@Nullable
	public Edgeband getEdgebandByArticleId( final int articleId )
	{
		Edgeband result = null;

		// Negative article IDs return null without a backend call.
		if ( articleId >= 0 )
		{
			synchronized ( _edgebandsById )
			{
				synchronized ( _edgebandsByArticleId )
				{
					result = _edgebandsByArticleId.get( _edgebandsById, articleId );
				}
			}

			if ( result == null )
			{
				// A backend hit goes into the all-edgebands map. A null result is not cached.
				result = _library.getEdgebandByArticleId( articleId );
				updateEdgebandCache( result, false );
			}
		}

		return result;
	}

	@Override
	@NotNull
	public List<Edgeband> getEdgebandsByEdgebandMaterialArticleId( final int edgebandMaterialArticleId )
	{
		List<Edgeband> result;

		if ( edgebandMaterialArticleId >= 0 )
		{
			final Integer cacheKey = edgebandMaterialArticleId;
			synchronized ( _edgebandsByEdgebandMaterialArticleId )
			{
				result = _edgebandsByEdgebandMaterialArticleId.get( cacheKey );
			}

			if ( result == null )
			{
				List<Edgeband> edgebands;
				try
				{
					// Any failure is logged and an empty list is returned without caching it, so
					// the next call for this id asks the backend again.
					edgebands = Collections.unmodifiableList( _library.getEdgebandsByEdgebandMaterialArticleId( edgebandMaterialArticleId ) );
				}
				catch ( final Exception e )
				{
					System.err.println( "Failed to get edgebands for edgeband material article " + edgebandMaterialArticleId + ": " + e );
					e.printStackTrace();
					return Collections.emptyList();
				}

				synchronized ( _edgebandsByEdgebandMaterialArticleId )
				{
					_edgebandsByEdgebandMaterialArticleId.put( cacheKey, edgebands );
				}

				// Each edgeband also goes into the available map. This makes that map count as
				// complete only if a full available-only load has set its count first.
				for ( final Edgeband edgeband : edgebands )
				{
					updateEdgebandCache( edgeband, true );
				}

				result = edgebands;
			}
		}
		else
		{
			result = Collections.emptyList();
		}

		return result;
	}

	@Override
	@NotNull
	public List<Edgeband> getEdgebands( final boolean availableOnly )
	{
		final List<Edgeband> result;

		// Memory is used only when the matching count is known and equals the map size. Otherwise
		// a full backend load replaces that map.
		if ( isEdgebandsCacheComplete( availableOnly ) )
		{
			if ( availableOnly )
			{
				synchronized ( _availableEdgebandsById )
				{
					result = new ArrayList<>( _availableEdgebandsById.values() );
				}
			}
			else
			{
				synchronized ( _edgebandsById )
				{
					result = new ArrayList<>( _edgebandsById.values() );
				}
			}
		}
		else
		{
			final List<Edgeband> all = _library.getEdgebands( availableOnly );

			if ( availableOnly )
			{
				synchronized ( _availableEdgebandsById )
				{
					synchronized ( _edgebandsByArticleId )
					{
						_availableEdgebandsById.clear();
					}
					// With the map just cleared, a count of 0 makes the cache look complete at the
					// first update, so each put below raises the count to the map size. Loading 3
					// edgebands moves it through 0, 1, 2 and 3 and leaves the cache complete.
					_availableEdgebandCount = 0;
				}
			}
			else
			{
				synchronized ( _edgebandsById )
				{
					synchronized ( _edgebandsByArticleId )
					{
						_edgebandsById.clear();
					}
					_edgebandCount = 0;
				}
			}

			for ( final Edgeband edgeband : all )
			{
				updateEdgebandCache( edgeband, availableOnly );
			}

			result = all;
		}

		return result;
	}

	@Override
	@Nullable
	public SideFinishingMethod getSideFinishingMethodById( final int id )
	{
		SideFinishingMethod result = null;

		if ( id >= 0 )
		{
			boolean haveAllSideFinishingMethods;

			synchronized ( _sideFinishingMethods )
			{
				haveAllSideFinishingMethods = _haveAllSideFinishingMethods;
				for ( final SideFinishingMethod sideFinishingMethod : _sideFinishingMethods )
				{
					if ( sideFinishingMethod.getID() == id )
					{
						result = sideFinishingMethod;
						break;
					}
				}
			}

			// As with materials, a miss with the full set loaded returns null without asking the
			// backend.
			if ( ( result == null ) && !haveAllSideFinishingMethods )
			{
				result = _library.getSideFinishingMethodById( id );
				updateSideFinishingMethodCache( result );
			}
		}

		return result;
	}

	@Override
	@NotNull
	public List<SideFinishingMethod> getSideFinishingMethodsById( final @NotNull Collection<Integer> ids )
	{
		final List<SideFinishingMethod> result;

		if ( ids.isEmpty() )
		{
			result = Collections.emptyList();
		}
		else
		{
			result = new ArrayList<>( ids.size() );

			/* Requested side finishing methods not yet in cache. */
			Collection<Integer> requestIds = new ArrayList<>( ids.size() );

			for ( final Integer id : ids )
			{
				// Same pattern as getEdgebandMaterialsByArticleId: negatives are dropped,
				// duplicates are not merged, and hits come before backend results.
				if ( id >= 0 )
				{
					boolean haveAllSideFinishingMethods;
					SideFinishingMethod cached;
					synchronized ( _sideFinishingMethods )
					{
						haveAllSideFinishingMethods = _haveAllSideFinishingMethods;
						cached = _sideFinishingMethods.stream().filter( sideFinishingMethod -> sideFinishingMethod.getID() == id ).findFirst().orElse( null );
					}
					if ( cached != null )
					{
						result.add( cached );
					}
					else if ( !haveAllSideFinishingMethods )
					{
						requestIds.add( id );
					}
				}
			}
			if ( !requestIds.isEmpty() )
			{
				/* Cache all side finishing method for which no cache entry was found. */
				final List<SideFinishingMethod> methods = _library.getSideFinishingMethodsById( requestIds );
				methods.forEach( this::updateSideFinishingMethodCache );
				result.addAll( methods );
			}
		}

		return result;
	}

	@Override
	@Nullable
	public SideFinishingMethod getSideFinishingMethodByCode( final @NotNull String code )
	{
		SideFinishingMethod result = null;

		boolean haveAllSideFinishingMethods;

		synchronized ( _sideFinishingMethods )
		{
			haveAllSideFinishingMethods = _haveAllSideFinishingMethods;
			for ( final SideFinishingMethod sideFinishingMethod : _sideFinishingMethods )
			{
				// Codes compare ignoring case, matching how updateSideFinishingMethodCache treats
				// two codes as the same entry.
				if ( code.equalsIgnoreCase( sideFinishingMethod.getCode() ) )
				{
					result = sideFinishingMethod;
					break;
				}
			}
		}

		if ( ( result == null ) && !haveAllSideFinishingMethods )
		{
			result = _library.getSideFinishingMethodByCode( code );
			updateSideFinishingMethodCache( result );
		}

		return result;
	}

	@Override
	@NotNull
	public List<SideFinishingMethod> getSideFinishingMethods()
	{
		List<SideFinishingMethod> result;

		synchronized ( _sideFinishingMethods )
		{
			result = _haveAllSideFinishingMethods ? new ArrayList<>( _sideFinishingMethods ) : null;
		}

		if ( result == null )
		{
			final List<SideFinishingMethod> all = _library.getSideFinishingMethods();

			synchronized ( _sideFinishingMethods )
			{
				// The full load replaces the cached list rather than merging into it.
				_sideFinishingMethods.clear();
				_sideFinishingMethods.addAll( all );
				_haveAllSideFinishingMethods = true;
			}

			result = all;
		}

		return result;
	}

	@Override
	public void storeEdgebandMaterial( final @NotNull EdgebandMaterial edgebandMaterial )
	{
		// The backend is written first. If it throws, the cache is left unchanged.
		_library.storeEdgebandMaterial( edgebandMaterial );
		updateEdgebandMaterialCache( edgebandMaterial );
	}

	@Override
	public void storeEdgeband( final @NotNull Edgeband edgeband )
	{
		_library.storeEdgeband( edgeband );
		// Stored edgebands go only into the all-edgebands map, not into the available map or the
		// per-material lists.
		updateEdgebandCache( edgeband, false );
	}

	@Override
	public void storeSideFinishingMethod( final @NotNull SideFinishingMethod sideFinishingMethod )
	{
		_library.storeSideFinishingMethod( sideFinishingMethod );
		updateSideFinishingMethodCache( sideFinishingMethod );
	}

	private void updateEdgebandMaterialCache( @Nullable final EdgebandMaterial edgebandMaterial )
	{
		if ( edgebandMaterial != null )
		{
			synchronized ( _edgebandMaterials )
			{
				// An entry matching either the ID or the article ID is replaced, so a material
				// whose article changed leaves no older entry behind.
				_edgebandMaterials.removeIf( existing -> ( existing.getID() == edgebandMaterial.getID() ) || ( existing.getArticleID() == edgebandMaterial.getArticleID() ) );
				_edgebandMaterials.add( edgebandMaterial );
			}

			// Update the available edgeband materials list if it has already been initialised
			synchronized ( _allAvailableEdgebandMaterialsLock )
			{
				if ( _allAvailableEdgebandMaterials != null )
				{
					_allAvailableEdgebandMaterials.removeIf( existing -> ( existing.getID() == edgebandMaterial.getID() ) || ( existing.getArticleID() == edgebandMaterial.getArticleID() ) );

					// Make sure article is available
					final List<ArticleDSO> availableArticle = _articleLibrary.getArticlesById( Collections.singleton( edgebandMaterial.getArticleID() ), true );
					if ( !availableArticle.isEmpty() )
					{
						_allAvailableEdgebandMaterials.add( edgebandMaterial );
					}
				}
			}
		}
	}

	private void updateEdgebandCache( @Nullable final Edgeband edgeband, final boolean availableOnly )
	{
		if ( edgeband != null )
		{
			// Negative IDs are rejected with IllegalArgumentException before any map changes.
			if ( edgeband.getID() < 0 )
				throw new IllegalArgumentException( "ID" );

			if ( edgeband.getArticleID() < 0 )
				throw new IllegalArgumentException( "articleID" );

			if ( edgeband.getEdgebandMaterialArticleID() < 0 )
				throw new IllegalArgumentException( "edgebandMaterialArticleID" );

			// Completeness is read before the put. If the map was complete, the count follows its
			// new size. If not, the count is left alone, so -1 after clearCache keeps the cache
			// incomplete however many single lookups add entries.
			final boolean wasComplete = isEdgebandsCacheComplete( availableOnly );

			if ( availableOnly )
			{
				synchronized ( _availableEdgebandsById )
				{
					synchronized ( _edgebandsByArticleId )
					{
						_availableEdgebandsById.put( edgeband.getID(), edgeband );
					}

					if ( wasComplete )
						_availableEdgebandCount = _availableEdgebandsById.size();
				}
			}
			else
			{
				synchronized ( _edgebandsById )
				{
					synchronized ( _edgebandsByArticleId )
					{
						_edgebandsById.put( edgeband.getID(), edgeband );
					}

					if ( wasComplete )
						_edgebandCount = _edgebandsById.size();
				}
			}
		}
	}

	private void updateSideFinishingMethodCache( @Nullable final SideFinishingMethod sideFinishingMethod )
	{
		if ( sideFinishingMethod != null )
		{
			synchronized ( _sideFinishingMethods )
			{
				// Matching on the ID or on the code ignoring case keeps one entry per ID and one
				// per code.
				_sideFinishingMethods.removeIf( existing -> ( existing.getID() == sideFinishingMethod.getID() ) || TextTools.equalsIgnoreCase( existing.getCode(), sideFinishingMethod.getCode() ) );
				_sideFinishingMethods.add( sideFinishingMethod );
			}
		}
	}

	private boolean isEdgebandsCacheComplete( final boolean availableOnly )
	{
		final boolean result;

		if ( availableOnly )
		{
			synchronized ( _availableEdgebandsById )
			{
				// The count is -1 until a full getEdgebands load has run since the last
				// clearCache, so single lookups alone never make a map complete.
				result = ( _availableEdgebandCount >= 0 ) && ( _availableEdgebandCount == _availableEdgebandsById.size() );
			}
		}
		else
		{
			synchronized ( _edgebandsById )
			{
				result = ( _edgebandCount >= 0 ) && ( _edgebandCount == _edgebandsById.size() );
			}
		}

		return result;
	}
}
