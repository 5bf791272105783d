/*
 * Wraps another ArticleLibrary and answers article, hardware article and hardware specification
 * requests from in-memory maps, asking the wrapped library only for entries not held yet and
 * storing what it returns. Each map is guarded by synchronizing on the map itself, and no lock is
 * held while the wrapped library is called, so two threads can fetch the same entry and the later
 * put wins. Store methods write through to the wrapped library first and then update or drop the
 * affected cache entries. Geometry data passes straight through uncached, and clearCache empties
 * each map field except the internal-reference index, which is attached to the ID cache.
 */
package com.zallavo.db;

import com.zallavo.commons.ControllableCache;
import com.rentario.oss.Cache;
import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of {@link ArticleLibrary} that caches {@link ArticleDSO}'s
 * as well as {@link HardwareArticle}'s
 *
 *
 * Intended to reduce the amount of lookups by using a cache, and using bulk
 * access to construct a cache, to avoid unacceptable lookup times.
 *
 * If article data is modified elsewhere, the cache must be cleared to avoid
 * inconsistencies.
 *
 */
public class CachingArticleLibrary
implements ArticleLibrary, ControllableCache
{
  /**
   * The article library to interact with.
   */
  private final ArticleLibrary _library;

  /**
   * Map that relates article IDs to ArticleDSO objects.
   */
  private final Map<Integer, ArticleDSO> _articlesById;

  /**
   * Index that relates internal reference IDs to article IDs.
   */
  private final Cache.OneToOneIndex<Integer, ArticleDSO, String> _articlesByInternalReference;

  /**
   * Cache that relates external reference IDs to ArticleDSO objects.
   */
  private final Map<String, List<ArticleDSO>> _articlesByExternalReference = new Cache<>();

  /**
   * Cache that relates hardware article ids to hardware article objects.
   */
  private final Map<Integer, HardwareArticle> _hardwareArticlesByID = new Cache<>();

  /**
   * Cache that relates article ids to hardware article objects.
   */
  private final Map<Integer, HardwareArticle> _hardwareArticlesByArticleId = new Cache<>();

  /**
   * Cache that relates hardware types to lists of article object representing hardware.
   */
  private final Map<String,List<ArticleDSO>> _articlesByHardwareType = new Cache<>();

  /**
   * Cache that relates hardware types to lists of hardware article objects.
   */
  private final Map<String, List<HardwareArticle>> _hardwareArticlesByType = new Cache<>();

  /**
   * Cache that relates specification codes to specification records.
   */
  private final Map<HardwareSpecificationKey, HardwareSpecification> _specificationsByCode = new Cache<>();

  /**
   * Cache that relates specification types to specification records.
   */
  private final Map<String, List<HardwareSpecification>> _specificationsByType = new Cache<>();

  /**
   * Cache for resources available for an article ID.
   */
  private final Map<Integer, Set<String>> _availableResourcesByArticleId = new Cache<>();

  /**
   * Cache for article replacements.
   */
  @NotNull
  private final Map<Integer, Integer> _articleReplacements = new HashMap<>();

  /**
   * Magic value indicating the fact that an article has no replacement.
   */
  private final static Integer NO_REPLACEMENT = -999_999_999;

  /**
   * The ID cache is built as a Cache with a one-to-one index on each article's internal reference;
   * getArticleByInternalReference asks that index for an ID and then reads the ID cache, so the
   * two fields must be this attached pair.
   */
  public CachingArticleLibrary( @NotNull final ArticleLibrary library )
  {
    _library = library;

    final Cache<Integer, ArticleDSO> articlesById = new Cache<>();
    final Cache.OneToOneIndex<Integer, ArticleDSO, String> articlesByInternalReference = new Cache.OneToOneIndex<>( ArticleDSO::getInternalReference );
    articlesById.addIndex( articlesByInternalReference );

    _articlesById = articlesById;
    _articlesByInternalReference = articlesByInternalReference;
  }

  @Override
  public void clearCache()
  {
    // Each map is cleared under its own lock in turn, not as one atomic step, so a reader running
    // at the same time can see some maps emptied while others are still filled.
    synchronized ( _articlesById )
    {
      _articlesById.clear();
    }
    synchronized ( _articlesByExternalReference )
    {
      _articlesByExternalReference.clear();
    }
    synchronized ( _hardwareArticlesByID )
    {
      _hardwareArticlesByID.clear();
    }
    synchronized ( _hardwareArticlesByArticleId )
    {
      _hardwareArticlesByArticleId.clear();
    }
    synchronized ( _hardwareArticlesByType )
    {
      _hardwareArticlesByType.clear();
    }
    synchronized ( _articlesByHardwareType )
    {
      _articlesByHardwareType.clear();
    }
    synchronized ( _specificationsByCode )
    {
      _specificationsByCode.clear();
    }
    synchronized( _specificationsByType )
    {
      _specificationsByType.clear();
    }
    synchronized ( _availableResourcesByArticleId )
    {
      _availableResourcesByArticleId.clear();
    }
    synchronized ( _articleReplacements )
    {
      _articleReplacements.clear();
    }
  }

  @Nullable
  @Override
  public ArticleDSO getArticleById( final int id )
  {
    ArticleDSO result = null;
    // Negative IDs return null without asking the wrapped library.
    if ( id >= 0 )
    {
      synchronized ( _articlesById )
      {
        result = _articlesById.get( id );
      }

      if ( result == null )
      {
        // A null from the library is not stored, because updateCache ignores null, so a missing ID
        // is requested again on every call.
        result = _library.getArticleById( id );
        updateCache( result );
      }
    }
    return result;
  }

  @NotNull
  @Override
  public List<ArticleDSO> getArticlesById( @NotNull final Collection<Integer> ids, final boolean availableOnly )
  {
    final List<ArticleDSO> result;
    if ( ids.isEmpty() )
    {
      result = Collections.emptyList();
    }
    else
    {
      // Cached hits are added first and fetched articles after them, so the result does not keep
      // the input order; for IDs 5, 7, 9 with only 7 cached, 7 comes first, followed by whatever
      // the library returns for 5 and 9. Negative IDs are skipped.
      result = new ArrayList<>( ids.size() );

      final Collection<Integer> requestIds = new ArrayList<>( ids.size() );
      for ( final Integer articleId : ids )
      {
        // The comparison unboxes the element, so a null ID in the collection throws
        // NullPointerException; an ID listed twice is handled twice.
        if ( articleId >= 0 )
        {
          final ArticleDSO cached;
          synchronized ( _articlesById )
          {
            cached = _articlesById.get( articleId );
          }

          if ( cached == null )
          {
            requestIds.add( articleId );
          }
          else if ( !availableOnly || ( cached.getStatus() != ArticleStatus.UNAVAILABLE ) )
          {
            // With availableOnly set, a cached article whose status is UNAVAILABLE is left out;
            // misses are filtered by the wrapped library, which receives the same flag.
            result.add( cached );
          }
        }
      }

      if ( !requestIds.isEmpty() )
      {
        // Each returned article is stored by ID, so later calls find it in the cache.
        for ( final ArticleDSO article : _library.getArticlesById( requestIds, availableOnly ) )
        {
          updateCache( article );
          result.add( article );
        }
      }
    }
    return result;
  }

  @Nullable
  @Override
  public ArticleDSO getArticleByInternalReference( @NotNull final String internalReference )
  {
    ArticleDSO result = null;
    // An empty reference returns null without any lookup.
    if ( TextTools.isNonEmpty( internalReference ) )
    {
      final Integer cacheKey;
      synchronized ( _articlesByInternalReference )
      {
        cacheKey = _articlesByInternalReference.getKey( internalReference );
      }

      synchronized ( _articlesById )
      {
        result = _articlesById.get( cacheKey );
      }

      // When the ID cache holds no article for the reference, the wrapped library is asked and its
      // result is stored by ID.
      if ( result == null )
      {
        result = _library.getArticleByInternalReference( internalReference );
        updateCache( result );
      }
    }
    return result;
  }

  @NotNull
  @Override
  public List<ArticleDSO> getArticlesByExternalReference( @Nullable final String articleType, @NotNull final String externalReference )
  {
    List<ArticleDSO> articles;
    synchronized ( _articlesByExternalReference )
    {
      articles = _articlesByExternalReference.get( externalReference );
    }

    if ( articles == null )
    {
      // The fetch always passes null as type, so the cached list covers every article type for
      // this reference and type filtering happens below on that list.
      articles = _library.getArticlesByExternalReference( null, externalReference );
      synchronized ( _articlesByExternalReference )
      {
        _articlesByExternalReference.put( externalReference, articles );
      }

      for ( final ArticleDSO article : articles )
      {
        updateCache( article );
      }
    }

    final List<ArticleDSO> result;
    if ( articles.isEmpty() )
    {
      result = Collections.emptyList();
    }
    else if ( articleType == null )
    {
      // Without a type, callers get a read-only view of the cached list, so they cannot change the
      // cache through it.
      result = Collections.unmodifiableList( articles );
    }
    else
    {
      // For a given type, a new list keeps only the articles whose type equals it.
      result = new ArrayList<>( articles.size() );

      for ( final ArticleDSO article : articles )
      {
        if ( articleType.equals( article.getArticleType() ) )
        {
          result.add( article );
        }
      }
    }
    return result;
  }

  @Override
  public void storeArticle( final @NotNull ArticleDSO article )
  {
    // The wrapped library is written first, and the cache is updated only after that call returns,
    // so an exception from it leaves the cache unchanged.
    _library.storeArticle( article );
    updateCache( article );
  }

  /**
   * Update article cache for a single article.
   * Should be invoked when data for a given article has modified.
   *
   * @param article Article that has been updated.
   */
  protected void updateCache( @Nullable final ArticleDSO article )
  {
    if ( article != null )
    {
      synchronized ( _articlesById )
      {
        _articlesById.put( article.getID(), article );
      }

      // Besides storing the article by ID, the list held for its current external reference is
      // dropped so that list is read again from the library on the next request.
      synchronized ( _articlesByExternalReference )
      {
        _articlesByExternalReference.remove( article.getExternalReference() );
      }
    }
  }

  @Override
  public HardwareArticle getHardwareArticleByArticleID( final int articleID )
  {
    // Only the article-ID map is checked; a miss, including a null that was never cached, goes to
    // the wrapped library each time.
    HardwareArticle result = getFromCache( articleID );

    if ( result == null )
    {
      result = _library.getHardwareArticleByArticleID( articleID );
      updateCache( result );
    }

    return result;
  }

  @NotNull
  @Override
  public List<HardwareArticle> getHardwareArticlesByArticleID( @NotNull final Collection<Integer> articleIDs )
  {
    final List<HardwareArticle> result = new ArrayList<>( articleIDs.size() );

    final Collection<Integer> requests = new ArrayList<>( articleIDs.size() );

    // Elements are unboxed to int, so a null element throws NullPointerException.
    for ( final int articleId : articleIDs )
    {
      if ( getFromCache( articleId ) == null )
      {
        requests.add( articleId );
      }
    }

    // Only article IDs without a cached entry are sent to the library, in one bulk call.
    if ( !requests.isEmpty() )
    {
      final List<HardwareArticle> hardwareArticles = _library.getHardwareArticlesByArticleID( requests );
      for ( final HardwareArticle hardwareArticle : hardwareArticles )
      {
        updateCache( hardwareArticle );
      }
    }

    // A second pass reads the cache for every requested ID, so the result follows the input order,
    // skips IDs the library did not return and repeats an ID listed twice.
    for ( final int articleId : articleIDs )
    {
      final HardwareArticle hardwareArticle = getFromCache( articleId );
      if ( hardwareArticle != null )
      {
        result.add( hardwareArticle );
      }
    }

    return result;
  }

  @NotNull
  @Override
  public List<ArticleDSO> getArticlesByHardwareType( @NotNull final HardwareArticle.Type type )
  {
    // The enum's name serves as the cache key.
    final String typeCacheKey = type.name();

    List<ArticleDSO> result;
    synchronized ( _articlesByHardwareType )
    {
      result = _articlesByHardwareType.get( typeCacheKey );
    }

    if ( result == null )
    {
      // The library's list is cached as returned, and the same list object is handed to every
      // later caller until the entry is dropped.
      result = _library.getArticlesByHardwareType( type );

      for ( final ArticleDSO article : result )
      {
        updateCache( article );
      }

      synchronized ( _articlesByHardwareType )
      {
        _articlesByHardwareType.put( typeCacheKey, result );
      }
    }

    return result;
  }

  @NotNull
  @Override
  public List<HardwareArticle> getHardwareArticlesByType( @NotNull final HardwareArticle.Type type )
  {
    final String typeCacheKey = type.name();

    List<HardwareArticle> result;
    synchronized ( _hardwareArticlesByType )
    {
      result = _hardwareArticlesByType.get( typeCacheKey );
    }

    if ( result == null )
    {
      // Same pattern as getArticlesByHardwareType, but each hardware article is also put into the
      // ID and article-ID maps.
      result = _library.getHardwareArticlesByType( type );

      for ( final HardwareArticle hardwareArticle : result )
      {
        updateCache( hardwareArticle );
      }

      synchronized ( _hardwareArticlesByType )
      {
        _hardwareArticlesByType.put( typeCacheKey, result );
      }
    }

    return result;
  }

  @Override
  public void storeHardwareArticle( @NotNull final HardwareArticle hardwareArticle )
  {
    // Written through first, then placed in both ID maps by updateCache.
    _library.storeHardwareArticle( hardwareArticle );
    updateCache( hardwareArticle );

    synchronized ( _hardwareArticlesByType )
    {
      // The whole type cache is dropped because a stored article may have changed type.
      _hardwareArticlesByType.clear();
    }
    synchronized ( _articlesByHardwareType )
    {
      // The article lists per hardware type are dropped as well, for the same reason as the
      // hardware article lists.
      _articlesByHardwareType.clear();
    }
  }

  /**
   * Get an entry from the article-ID-based cache, while synchronizing access.
   *
   * @param articleID Article ID to look up an entry for.
   *
   * @return Value stored in the article-ID-based hardware articles cache.
   */
  private HardwareArticle getFromCache( final int articleID )
  {
    HardwareArticle hardwareArticle;
    synchronized ( _hardwareArticlesByArticleId )
    {
      hardwareArticle = _hardwareArticlesByArticleId.get( articleID );
    }
    return hardwareArticle;
  }

  /**
   * Update the cache after changing a hardware article.
   *
   * @param hardwareArticle Updated/new hardware article object. May be {@code null}.
   */
  private void updateCache( @Nullable final HardwareArticle hardwareArticle )
  {
    if ( hardwareArticle != null )
    {
      final HardwareArticle replaced;
      synchronized ( _hardwareArticlesByID )
      {
        replaced = _hardwareArticlesByID.put( hardwareArticle.getID(), hardwareArticle );
      }

      // Hardware articles are keyed both by their own ID and by article ID. When an object with
      // the same hardware ID was already held, its old article-ID entry is removed before the new
      // one is added; hardware article 3 moving from article 10 to article 12 removes key 10 and
      // puts key 12, and when the article ID is unchanged the put restores the entry just removed.
      synchronized ( _hardwareArticlesByArticleId )
      {
        if ( replaced != null )
        {
          _hardwareArticlesByArticleId.remove( replaced.getArticleID() );
        }
        _hardwareArticlesByArticleId.put( hardwareArticle.getArticleID(), hardwareArticle );
      }
    }
  }

  @Override
  public HardwareGeometryData getHardwareGeometryDataByArticleID( final int articleID )
  {
    // Geometry data is not cached; every call goes to the wrapped library.
    return _library.getHardwareGeometryDataByArticleID( articleID );
  }

  @NotNull
  @Override
  public List<HardwareGeometryData> getHardwareGeometryDataByArticleIDs( final Collection<Integer> articleIDs )
  {
    return _library.getHardwareGeometryDataByArticleIDs( articleIDs );
  }

  @Override
  public void storeHardwareGeometryData( @NotNull final HardwareGeometryData geometryData )
  {
    _library.storeHardwareGeometryData( geometryData );
  }

  @Override
  public HardwareSpecification getSpecification( @NotNull final String type, @NotNull final String code )
  {
    // The key pairs type with code, so equal codes under different types are cached separately.
    final HardwareSpecificationKey key = new HardwareSpecificationKey( type, code );
    HardwareSpecification result;
    final boolean fetch;
    synchronized ( _specificationsByCode )
    {
      result = _specificationsByCode.get( key );
      // A stored null means the library already returned null for this key; containsKey tells that
      // apart from a key never seen, so a missing specification is requested only once until the
      // cache is cleared.
      fetch = ( result == null ) && !_specificationsByCode.containsKey( key );
    }

    if ( fetch )
    {
      result = _library.getSpecification( type, code );

      synchronized ( _specificationsByCode )
      {
        _specificationsByCode.put( key, result );
      }
    }

    return result;
  }

  @NotNull
  @Override
  public List<HardwareSpecification> getSpecifications( @NotNull final String type )
  {
    List<HardwareSpecification> result;
    final boolean fetch;
    synchronized ( _specificationsByType )
    {
      result = _specificationsByType.get( type );
      fetch = ( result == null ) && !_specificationsByType.containsKey( type );
    }

    if ( fetch )
    {
      result = _library.getSpecifications( type );

      synchronized ( _specificationsByType )
      {
        _specificationsByType.put( type, result );
      }
    }
    else
    {
      // A null stored by an earlier fetch is returned as an empty list.
      if ( result == null )
      {
        result = Collections.emptyList();
      }
    }

    return result;
  }

  @Override
  public void storeSpecification( @NotNull final HardwareSpecification specification )
  {
    _library.storeSpecification( specification );

    synchronized ( _specificationsByCode )
    {
      // The stored specification replaces the code entry directly, including one that held a null
      // from an earlier miss.
      _specificationsByCode.put( new HardwareSpecificationKey( specification.getType(), specification.getCode() ), specification );
    }

    synchronized ( _specificationsByType )
    {
      // The cached list for this type is dropped and read in full on the next request.
      _specificationsByType.remove( specification.getType() );
    }
  }

  /**
   * Composite key for internal caching purposes.
   */
  private static class HardwareSpecificationKey
  {
    /**
     * Specification type.
     */
    private final String _type;

    /**
     * Specification code within that type.
     */
    private final String _code;

    /**
     * Create new hardware specification cache key.
     *
     * @param type Specification type.
     * @param code Specification code.
     */
    private HardwareSpecificationKey( final String type, final String code )
    {
      _type = type;
      _code = code;
    }

    @Override
    public boolean equals( final Object obj )
    {
      boolean result = false;
      if ( obj instanceof HardwareSpecificationKey )
      {
        final HardwareSpecificationKey other = (HardwareSpecificationKey)obj;
        // Both parts must be non-null, since equals and hashCode call methods on them.
        result = _type.equals( other._type ) && _code.equals( other._code );
      }
      return result;
    }

    @Override
    public int hashCode()
    {
      // XOR makes the hash symmetric, so the pairs ("a", "b") and ("b", "a") share a hash; equals
      // still tells them apart.
      return ( _type.hashCode() ^ _code.hashCode() );
    }
  }

  @NotNull
  @Override
  public Map<Integer, Integer> getArticleReplacements( @NotNull final Collection<@NotNull Integer> articleIds )
  {
    final Map<Integer, Integer> result = new HashMap<>();
    Set<Integer> fetchIds = null;
    // The cache is read under one lock for the whole input; IDs without any entry are collected in
    // a set, so a duplicate ID is requested only once.
    synchronized ( _articleReplacements )
    {
      for ( final Integer articleId : articleIds )
      {
        final Integer replacement = _articleReplacements.get( articleId );
        if ( replacement != null )
        {
          // The != compares Integer references; this matches because entries for articles without
          // a replacement are stored as this same NO_REPLACEMENT object at the end of this method.
          if ( replacement != NO_REPLACEMENT )
          {
            result.put( articleId, replacement );
          }
        }
        else
        {
          if ( fetchIds == null )
          {
            fetchIds = new HashSet<>();
          }
          fetchIds.add( articleId );
        }
      }
    }

    if ( fetchIds != null )
    {
      // The library is called outside the lock, and the result only receives entries for articles
      // that have a replacement.
      final Map<Integer, Integer> replacements = _library.getArticleReplacements( fetchIds );
      result.putAll( replacements );

      synchronized ( _articleReplacements )
      {
        // Every fetched ID gets an entry, either its replacement or the sentinel; fetching {1, 2}
        // with the library returning {1=5} yields the result {1=5} and caches 1→5 and
        // 2→NO_REPLACEMENT, so the next request for 2 returns no entry without asking the library.
        fetchIds.forEach( articleId -> { _articleReplacements.put( articleId, replacements.getOrDefault( articleId, NO_REPLACEMENT ) ); } );
      }
    }

    return result;
  }
}
