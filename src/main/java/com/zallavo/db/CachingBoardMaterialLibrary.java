/*
 * Puts an in-memory cache in front of another BoardMaterialLibrary. Reads check local lists and
 * maps first and fall back to the wrapped library on a miss, keeping what it returns; writes go to
 * the wrapped library first and then patch the cache. Board material types and board materials sit
 * in lists that are searched linearly, each with a "have all" flag that makes a miss final once
 * everything has been loaded. The available board materials are derived lazily, either by
 * filtering the cached materials through the article library or by asking the wrapped library.
 * Boards live in an all-boards cache and an available-boards cache that share one article-ID
 * index, plus lists per board material article. Each structure has its own monitor, and clearCache
 * resets all of them.
 */
package com.zallavo.db;

import com.zallavo.commons.ControllableCache;
import com.rentario.oss.BeanTools;
import com.rentario.oss.Cache;
import com.rentario.oss.TextTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Caching implementation of {@link BoardMaterialLibrary}.
 */
public class CachingBoardMaterialLibrary implements BoardMaterialLibrary, ControllableCache
{
  /**
   * Article library.
   */
  private final ArticleLibrary _articleLibrary;

  /**
   * Board material library that is used by this caching library.
   */
  private final BoardMaterialLibrary _library;

  /**
   * All cached board material types.
   */
  @NotNull
  private final List<BoardMaterialType> _boardMaterialTypes = new ArrayList<>();

  /**
   * Indicates that we have all board material types.
   */
  private boolean _haveAllBoardMaterialTypes = false;

  /**
   * All cached board materials.
   */
  private final List<BoardMaterial> _boardMaterials = new ArrayList<>();

  /**
   * Indicates that we have all board materials.
   */
  private boolean _haveAllBoardMaterials = false;

  /**
   * All available {@link BoardMaterial}s. <code>null</code> indicates cache is
   * incomplete.
   */
  private List<BoardMaterial> _allAvailableBoardMaterials = null;

  /**
   * Lock for lazy initialization of {@link #_allAvailableBoardMaterials}.
   */
  private final Object _allAvailableBoardMaterialsLock = new Object();

  /**
   * All cached boards, mapped on their IDs.
   */
  private final Map<Integer, Board> _boardsById;

  /**
   * All cached boards that are available.
   */
  private final Map<Integer, Board> _availableBoardsByIds;

  /**
   * All cached {@link Board}s, mapped on their {@link Board#getArticleID() article
   * ID}s.
   */
  private final Cache.OneToOneIndex<Integer, Board, Integer> _boardsByArticleId;

  /**
   * Boards, indexed by board material article ID.
   */
  private final Map<Integer, List<Board>> _boardsByBoardMaterialArticleId = new HashMap<>();

  /**
   * Number of {@link #_boardsById entries}.
   */
  private int _boardCount;

  /**
   * Number of {@link #_availableBoardsByIds entries}.
   */
  private int _availableBoardCount;

  /**
   * Create {@link BoardMaterialLibrary} with caching capabilities.
   *
   * @param articleLibrary Article library.
   * @param library        {@link BoardMaterialLibrary} that is used to provide the
   *                       caching capabilities.
   */
  public CachingBoardMaterialLibrary( @NotNull ArticleLibrary articleLibrary, @NotNull BoardMaterialLibrary library )
  {
    _articleLibrary = articleLibrary;
    _library = library;

    // Both board caches register the same OneToOneIndex object, so _boardsByArticleId serves both.
    // Every put or clear on either cache is made while also holding the index's lock.
    Cache<Integer, Board> boardsById = new Cache<>();
    Cache<Integer, Board> availableBoardsById = new Cache<>();
    Cache.OneToOneIndex<Integer, Board, Integer> boardsByArticleID = new Cache.OneToOneIndex<>( Board::getArticleID );
    boardsById.addIndex( boardsByArticleID );
    availableBoardsById.addIndex( boardsByArticleID );

    _boardsById = boardsById;
    // -1 marks the count as unknown, and isBoardCacheComplete treats any negative count as
    // incomplete.
    _boardCount = -1;

    _boardsByArticleId = boardsByArticleID;
    _availableBoardsByIds = availableBoardsById;
    _availableBoardCount = -1;
  }

  @Override
  public void clearCache()
  {
    // Each structure is reset under the monitor its readers use. The "have all" flags are cleared
    // together with the lists, so later misses go to the wrapped library again.
    synchronized ( _boardMaterialTypes )
    {
      _boardMaterialTypes.clear();
      _haveAllBoardMaterialTypes = false;
    }
    synchronized ( _boardMaterials )
    {
      _boardMaterials.clear();
      _haveAllBoardMaterials = false;
    }
    synchronized ( _allAvailableBoardMaterialsLock )
    {
      _allAvailableBoardMaterials = null;
    }
    synchronized ( _boardsById )
    {
      // Board caches are cleared while holding the index lock inside the cache's own lock, the
      // same map-then-index order used by updateBoardCache and getBoardByArticleID.
      synchronized ( _boardsByArticleId )
      {
        _boardsById.clear();
      }
      _boardCount = -1;
    }
    synchronized ( _availableBoardsByIds )
    {
      synchronized ( _boardsByArticleId )
      {
        _availableBoardsByIds.clear();
      }
      _availableBoardCount = -1;
    }
    synchronized ( _boardsByArticleId )
    {
      _boardsByArticleId.clear();
    }
    synchronized ( _boardsByBoardMaterialArticleId )
    {
      _boardsByBoardMaterialArticleId.clear();
    }
  }

  @Override
  @SuppressWarnings( "StatementWithEmptyBody" )
  @Nullable
  public BoardMaterialType getBoardMaterialTypeById( final int id )
  {
    BoardMaterialType result = null;

    // Negative IDs are never looked up, either in the cache or in the wrapped library; they give
    // null.
    if ( id >= 0 )
    {
      final boolean haveAllBoardMaterialTypes;
      synchronized ( _boardMaterialTypes )
      {
        // The flag is read under the same lock as the scan, so both describe one cache state.
        haveAllBoardMaterialTypes = _haveAllBoardMaterialTypes;

        for ( final BoardMaterialType boardMaterialType : _boardMaterialTypes )
        {
          if ( boardMaterialType.getID() == id )
          {
            result = boardMaterialType;
            break;
          }
        }
      }

      // A miss reaches the wrapped library only while the list is not known to be complete; after
      // getBoardMaterialTypes has loaded everything, a miss means no such type. A null result is
      // ignored by updateCache, so misses are not remembered and are asked for again.
      if ( ( result == null ) && ( !haveAllBoardMaterialTypes ) )
      {
        result = _library.getBoardMaterialTypeById( id );
        updateCache( result );
      }
    }

    return result;
  }

  @SuppressWarnings( "StatementWithEmptyBody" )
  @Nullable
  @Override
  public BoardMaterialType getBoardMaterialTypeByCode( @NotNull final String code )
  {
    BoardMaterialType result = null;

    final boolean haveAllBoardMaterialTypes;
    synchronized ( _boardMaterialTypes )
    {
      for ( final BoardMaterialType boardMaterialType : _boardMaterialTypes )
      {
        // Codes compare ignoring case, matching updateCache, which replaces entries whose code
        // matches ignoring case. Unlike the ID lookup, no input is rejected before the search.
        if ( code.equalsIgnoreCase( boardMaterialType.getCode() ) )
        {
          result = boardMaterialType;
          break;
        }
      }
      haveAllBoardMaterialTypes = _haveAllBoardMaterialTypes;
    }

    if ( ( result == null ) && ( !haveAllBoardMaterialTypes ) )
    {
      result = _library.getBoardMaterialTypeByCode( code );
      updateCache( result );
    }

    return result;
  }

  @Override
  @NotNull
  public List<BoardMaterialType> getBoardMaterialTypes()
  {
    List<BoardMaterialType> result;

    synchronized ( _boardMaterialTypes )
    {
      // null here means the full list was never loaded. When it was loaded, a copy is returned so
      // callers cannot change the cached list.
      result = _haveAllBoardMaterialTypes ? new ArrayList<>( _boardMaterialTypes ) : null;
    }

    if ( result == null )
    {
      // The wrapped library is called outside the lock. The cached list is then replaced as a
      // whole and marked complete, and the wrapped library's own list is returned to the caller.
      result = _library.getBoardMaterialTypes();
      synchronized ( _boardMaterialTypes )
      {
        _boardMaterialTypes.clear();
        _boardMaterialTypes.addAll( result );
        _haveAllBoardMaterialTypes = true;
      }
    }

    return result;
  }

  @Override
  public void storeBoardMaterialType( @NotNull final BoardMaterialType boardMaterialType )
  {
    // The wrapped library stores first; if it throws, the cache is left unchanged.
    _library.storeBoardMaterialType( boardMaterialType );
    updateCache( boardMaterialType );
  }

  private void updateCache( @Nullable final BoardMaterialType boardMaterialType )
  {
    if ( boardMaterialType != null )
    {
      synchronized ( _boardMaterialTypes )
      {
        // An entry is dropped if it matches on either ID or code. Example: with {1,'A'} and
        // {2,'B'} cached, storing {1,'B'} removes both and leaves one entry, so the list never
        // holds two types with the same ID or code.
        _boardMaterialTypes.removeIf(
            existing -> ( existing.getID() == boardMaterialType.getID() ) || ( TextTools.equalsIgnoreCase( existing.getCode(), boardMaterialType.getCode() ) ) );
        _boardMaterialTypes.add( boardMaterialType );
      }
    }
  }

  @SuppressWarnings( "StatementWithEmptyBody" )
  @Nullable
  @Override
  public BoardMaterial getBoardMaterialByID( final int id )
  {
    BoardMaterial result = null;

    if ( id >= 0 )
    {
      final boolean haveAllBoardMaterials;
      synchronized ( _boardMaterials )
      {
        // This works like getBoardMaterialTypeById: the flag and the scan are read under one lock,
        // and a miss reaches the wrapped library only while the list is incomplete.
        haveAllBoardMaterials = _haveAllBoardMaterials;

        for ( final BoardMaterial boardMaterial : _boardMaterials )
        {
          if ( boardMaterial.getID() == id )
          {
            result = boardMaterial;
            break;
          }
        }
      }

      if ( ( result == null ) && ( !haveAllBoardMaterials ) )
      {
        result = _library.getBoardMaterialByID( id );
        updateBoardMaterialCache( result );
      }
    }

    return result;
  }

  @SuppressWarnings( "StatementWithEmptyBody" )
  @Nullable
  @Override
  public BoardMaterial getBoardMaterialByArticleID( final int articleID )
  {
    BoardMaterial result = null;

    if ( articleID >= 0 )
    {
      final boolean haveAllBoardMaterials;
      synchronized ( _boardMaterials )
      {
        haveAllBoardMaterials = _haveAllBoardMaterials;

        for ( final BoardMaterial boardMaterial : _boardMaterials )
        {
          // The lookup by article ID scans the same list. updateBoardMaterialCache removes any
          // entry sharing the ID or the article ID before adding, so the first hit is the one last
          // merged.
          if ( boardMaterial.getArticleID() == articleID )
          {
            result = boardMaterial;
            break;
          }
        }
      }

      if ( ( result == null ) && ( !haveAllBoardMaterials ) )
      {
        result = _library.getBoardMaterialByArticleID( articleID );
        updateBoardMaterialCache( result );
      }
    }

    return result;
  }

  @SuppressWarnings( "StatementWithEmptyBody" )
  @NotNull
  @Override
  public List<BoardMaterial> getBoardMaterialsByArticleID( @NotNull final Collection<Integer> articleIds )
  {
    final List<BoardMaterial> result;

    // An empty input returns an immutable empty list without taking any lock.
    if ( articleIds.isEmpty() )
    {
      result = Collections.emptyList();
    }
    else
    {
      result = new ArrayList<>( articleIds.size() );

      final Collection<Integer> requestIds = new ArrayList<>( articleIds.size() );
      synchronized ( _boardMaterials )
      {
        // The whole scan runs in one lock hold. Uncached IDs are gathered for a single batch call
        // to the wrapped library. Negative IDs, and misses on a complete cache, are skipped, so
        // the result can be shorter than the input.
        final boolean haveAllBoardMaterials = _haveAllBoardMaterials;

        for ( final Integer articleID : articleIds )
        {
          if ( articleID >= 0 )
          {
            BoardMaterial cached = null;

            for ( final BoardMaterial boardMaterial : _boardMaterials )
            {
              if ( boardMaterial.getArticleID() == articleID )
              {
                cached = boardMaterial;
                break;
              }
            }

            if ( cached != null )
            {
              result.add( cached );
            }
            else if ( !haveAllBoardMaterials )
            {
              requestIds.add( articleID );
            }
          }
        }
      }

      // Cache hits come first in input order, followed by the wrapped library's results in its
      // order. Example: for [5, 7, 9] with only 7 cached, the result is m7 followed by what the
      // wrapped library returns for 5 and 9. A duplicate cached ID is added once per occurrence.
      if ( !requestIds.isEmpty() )
      {
        for ( final BoardMaterial boardMaterial : _library.getBoardMaterialsByArticleID( requestIds ) )
        {
          updateBoardMaterialCache( boardMaterial );
          result.add( boardMaterial );
        }
      }
    }

    return result;
  }

  @NotNull
  @Override
  public List<BoardMaterial> getBoardMaterialsByProperties( @NotNull final Map<String, Object> properties )
  {
    // Filtering only ever looks at available board materials, which are loaded through the cache.
    final List<BoardMaterial> boardMaterials = getBoardMaterials( true );

    final List<Field> propertyFields = new ArrayList<>( properties.size() );
    final List<Object> propertyValues = new ArrayList<>( properties.size() );

    for ( final Map.Entry<String, Object> entry : properties.entrySet() )
    {
      final String name = entry.getKey();
      final Object value = entry.getValue();

      // Field names are resolved once by reflection before filtering. An unknown name fails the
      // whole call with no result.
      final Field field = BeanTools.getField( BoardMaterial.class, name );
      if ( field == null )
      {
        throw new IllegalArgumentException( "Board material has no '" + name + "' field" );
      }

      propertyFields.add( field );
      propertyValues.add( value );
    }

    final List<BoardMaterial> result = new ArrayList<>();
    for ( final BoardMaterial boardMaterial : boardMaterials )
    {
      boolean match = true;

      for ( int i = 0; i < propertyFields.size(); i++ )
      {
        final Field propertyField = propertyFields.get( i );
        final Object propertyValue = propertyValues.get( i );

        // Every given property must equal the material's field value, compared with the map
        // value's equals. An empty map matches every available material.
        if ( !propertyValue.equals( BeanTools.getValue( propertyField, boardMaterial ) ) )
        {
          match = false;
          break;
        }
      }

      if ( match )
      {
        result.add( boardMaterial );
      }
    }
    return result;
  }

  @NotNull
  @Override
  public List<BoardMaterial> getBoardMaterials( final boolean availableOnly )
  {
    List<BoardMaterial> result;

    if ( availableOnly )
    {
      // The available list has its own lazily built cache, separate from the full list and its
      // flag.
      result = getAllAvailableBoardMaterials();
    }
    else
    {
      synchronized ( _boardMaterials )
      {
        // This uses the same load-once pattern as getBoardMaterialTypes: a copy when complete,
        // otherwise the wrapped library's list, which then replaces the cache.
        result = _haveAllBoardMaterials ? new ArrayList<>( _boardMaterials ) : null;
      }

      if ( result == null )
      {
        result = _library.getBoardMaterials( false );
        synchronized ( _boardMaterials )
        {
          _boardMaterials.clear();
          _boardMaterials.addAll( result );
          _haveAllBoardMaterials = true;
        }
      }
    }

    return result;
  }

  private List<BoardMaterial> getAllAvailableBoardMaterials()
  {
    // Everything runs under _allAvailableBoardMaterialsLock, with _boardMaterials locked inside
    // it. updateBoardMaterialCache takes the two locks one after the other, so no path holds them
    // in the opposite order.
    synchronized ( _allAvailableBoardMaterialsLock )
    {
      List<BoardMaterial> allAvailableBoardMaterials = _allAvailableBoardMaterials;

      if ( allAvailableBoardMaterials == null )
      {
        synchronized ( _boardMaterials )
        {
          // When all materials are cached, availability comes from the article library. The
          // articles of every cached material are fetched with flag true, and a material is kept
          // only if its article ID came back.
          if ( _haveAllBoardMaterials )
          {
            final Set<Integer> availableArticleIds =
                _articleLibrary.getArticlesById( _boardMaterials.stream().map( BoardMaterial::getArticleID ).collect( Collectors.toSet() ), true ).stream()
                    .map( ArticleDSO::getID ).collect( Collectors.toSet() );

            allAvailableBoardMaterials = _boardMaterials.stream().filter( boardMaterial -> availableArticleIds.contains( boardMaterial.getArticleID() ) )
                .collect( Collectors.toList() );
          }
        }

        if ( allAvailableBoardMaterials == null )
        {
          // When not all materials are cached, the wrapped library supplies the available list.
          // Each entry is merged into _boardMaterials; the field is still null here, so the second
          // half of updateBoardMaterialCache does nothing.
          allAvailableBoardMaterials = _library.getBoardMaterials( true );

          for ( final BoardMaterial boardMaterial : allAvailableBoardMaterials )
          {
            updateBoardMaterialCache( boardMaterial );
          }
        }

        _allAvailableBoardMaterials = allAvailableBoardMaterials;
      }

      // The cached list stays internal, and callers get a copy.
      return new ArrayList<>( allAvailableBoardMaterials );
    }
  }

  @Override
  public void storeBoardMaterial( @NotNull final BoardMaterial boardMaterial )
  {
    _library.storeBoardMaterial( boardMaterial );
    // Like storeBoardMaterialType, the cache is touched only after the wrapped store returns.
    updateBoardMaterialCache( boardMaterial );
  }

  private void updateBoardMaterialCache( @Nullable final BoardMaterial boardMaterial )
  {
    if ( boardMaterial != null )
    {
      synchronized ( _boardMaterials )
      {
        // This uses the same ID-or-article-ID replacement rule as updateCache uses for types.
        _boardMaterials.removeIf( existing -> ( existing.getID() == boardMaterial.getID() ) || ( existing.getArticleID() == boardMaterial.getArticleID() ) );
        _boardMaterials.add( boardMaterial );
      }
      synchronized ( _allAvailableBoardMaterialsLock )
      {
        // The available list is only patched, never extended. The new material replaces entries
        // sharing its ID or article ID and is appended only if something was removed. So a
        // material that was not in the list stays out until the cache is cleared.
        final List<BoardMaterial> allAvailableBoardMaterials = _allAvailableBoardMaterials;
        if ( allAvailableBoardMaterials != null )
        {
          boolean removed = false;
          for ( final Iterator<BoardMaterial> it = allAvailableBoardMaterials.iterator(); it.hasNext(); )
          {
            final BoardMaterial existing = it.next();
            if ( ( existing.getID() != boardMaterial.getID() ) && ( existing.getArticleID() != boardMaterial.getArticleID() ) )
            {
              continue;
            }
            removed = true;
            it.remove();
          }

          if ( removed )
          {
            allAvailableBoardMaterials.add( boardMaterial );
          }
        }
      }
    }
  }

  @SuppressWarnings( "StatementWithEmptyBody" )
  @Nullable
  @Override
  public Board getBoardByArticleID( final int articleId )
  {
    Board result = null;

    if ( articleId >= 0 )
    {
      synchronized ( _boardsById )
      {
        synchronized ( _boardsByArticleId )
        {
          // The lookup goes through the shared article-ID index against the all-boards cache only.
          result = _boardsByArticleId.get( _boardsById, articleId );
        }
      }

      // There is no completeness check, so every miss calls the wrapped library, including one
      // that returns null. A hit is stored with false, which also empties every per-material board
      // list.
      if ( result == null )
      {
        result = _library.getBoardByArticleID( articleId );
        updateBoardCache( result, false );
      }
    }

    return result;
  }

  @SuppressWarnings( "StatementWithEmptyBody" )
  @NotNull
  @Override
  public List<Board> getBoardsByBoardMaterialArticleID( final int boardMaterialArticleId )
  {
    List<Board> result;

    if ( boardMaterialArticleId >= 0 )
    {
      final Integer cacheKey = boardMaterialArticleId;
      synchronized ( _boardsByBoardMaterialArticleId )
      {
        // The cached lists are unmodifiable, so they are returned directly without copying.
        result = _boardsByBoardMaterialArticleId.get( cacheKey );
      }

      if ( result == null )
      {
        try
        {
          // Wrapping before caching keeps callers from changing the stored list.
          result = Collections.unmodifiableList( _library.getBoardsByBoardMaterialArticleID( boardMaterialArticleId ) );
        }
        catch ( final Exception e )
        {
          // A failure is logged and an empty list is returned without caching it, so the next
          // request asks the backend again.
          System.err.println( "Failed to get boards for board material article " + boardMaterialArticleId + ": " + e );
          e.printStackTrace();
          return Collections.emptyList();
        }

        synchronized ( _boardsByBoardMaterialArticleId )
        {
          // The list is cached before its boards are merged. The boards go into the available
          // cache with true, which leaves the per-material map alone; false would wipe the entry
          // just stored.
          _boardsByBoardMaterialArticleId.put( cacheKey, result );
        }

        for ( final Board board : result )
        {
          updateBoardCache( board, true );
        }
      }
    }
    else
    {
      result = Collections.emptyList();
    }

    return result;
  }

  @Override
  public void storeBoard( @NotNull final Board board )
  {
    _library.storeBoard( board );
    updateBoardCache( board, false );
  }

  @Override
  public void linkBoard( final int boardMaterialArticleId, final int boardArticleId )
  {
    // Only this material's list is dropped, and the next getBoardsByBoardMaterialArticleID reloads
    // it from the wrapped library.
    _library.linkBoard( boardMaterialArticleId, boardArticleId );
    synchronized ( _boardsByBoardMaterialArticleId )
    {
      _boardsByBoardMaterialArticleId.remove( boardMaterialArticleId );
    }
  }

  /**
   * A cache is complete when its count is known (not negative) and equals the current map size.
   * Example: count 3 with 3 entries is complete, while count -1 never is.
   */
  private boolean isBoardCacheComplete( final boolean availableOnly )
  {
    final boolean result;

    if ( availableOnly )
    {
      synchronized ( _availableBoardsByIds )
      {
        result = ( _availableBoardCount >= 0 ) && ( _availableBoardCount == _availableBoardsByIds.size() );
      }
    }
    else
    {
      synchronized ( _boardsById )
      {
        result = ( _boardCount >= 0 ) && ( _boardCount == _boardsById.size() );
      }
    }
    return result;
  }

  private void updateBoardCache( @Nullable final Board board, final boolean availableOnly )
  {
    if ( board != null )
    {
      // Both checks run before any cache is touched, so a rejected board leaves every structure
      // unchanged.
      if ( board.getID() < 0 )
      {
        throw new IllegalArgumentException( "ID" );
      }
      if ( board.getArticleID() < 0 )
      {
        throw new IllegalArgumentException( "articleID" );
      }

      /*
       * Update cache.
       */
      if ( availableOnly )
      {
        synchronized ( _availableBoardsByIds )
        {
          // Completeness is checked before the put, so a cache that was complete gets its count
          // raised to cover a new ID. Replacing an existing ID keeps size and count equal. The
          // call re-enters the monitor already held.
          final boolean wasComplete = isBoardCacheComplete( true );

          // The index lock is taken inside the map lock because the put also updates the shared
          // article-ID index.
          synchronized ( _boardsByArticleId )
          {
            _availableBoardsByIds.put( board.getID(), board );
          }

          if ( wasComplete )
          {
            _availableBoardCount = _availableBoardsByIds.size();
          }
        }
      }
      else
      {
        synchronized ( _boardsById )
        {
          final boolean wasComplete = isBoardCacheComplete( false );

          synchronized ( _boardsByArticleId )
          {
            _boardsById.put( board.getID(), board );
          }

          if ( wasComplete )
          {
            _boardCount = _boardsById.size();
          }
        }
        synchronized ( _boardsByBoardMaterialArticleId )
        {
          // Any change to the all-boards cache empties every per-material board list, because the
          // stored board may belong to any of them.
          _boardsByBoardMaterialArticleId.clear();
        }
      }
    }
  }
}
