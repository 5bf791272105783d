/*
 * Answers article, hardware, geometry, specification and replacement queries from the in-memory
 * library inherited from the superclass, and consults the library given to the constructor when
 * memory cannot answer. Single-item lookups return the in-memory hit and ask the fallback only
 * when that hit is null. List queries always ask both sources. They keep every in-memory entry
 * first, then append fallback entries that don't match an in-memory one by that kind's key.
 * Replacement maps are combined so that in-memory entries win.
 */
package com.zallavo.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Simple implementation of {@link ArticleLibrary} that queries resources in memory first and then uses
 * another article library if data is not available locally.
 */
public class FallbackMemoryArticleLibrary
        extends MemoryArticleLibrary
{
    /**
     * Fallback for data that is not available in memory.
     */
    private final ArticleLibrary _fallback;

    /**
     * Create new library that uses the supplied parameters.
     *
     * @param fallback  Fallback for data that is not available in memory.
     */
    public FallbackMemoryArticleLibrary( final ArticleLibrary fallback )
    {
        // Every query calls the fallback without a null check, so the argument must be non-null or
        // each lookup will throw NullPointerException.
        _fallback = fallback;
    }

    @NotNull
    @Override
    public List<ArticleDSO> getArticlesById( @NotNull final Collection<Integer> ids, final boolean availableOnly )
    {
        // Both sources are queried even when memory already covers every requested ID, because the
        // fallback may hold articles that memory lacks.
        final List<ArticleDSO> fromSuper = super.getArticlesById( ids, availableOnly );
        final List<ArticleDSO> fromFallback = _fallback.getArticlesById( ids, availableOnly );

        // Sized for the worst case where no fallback article duplicates an in-memory one.
        final List<ArticleDSO> result = new ArrayList<>( fromSuper.size() + fromFallback.size() );
        result.addAll( fromSuper );
        // In-memory articles are added unfiltered; only fallback articles pass through the ID
        // de-duplication.
        addArticles( result, fromFallback );
        return result;
    }

    @NotNull
    @Override
    public List<ArticleDSO> getArticlesByExternalReference( @Nullable final String articleType, @NotNull final String externalReference )
    {
        final List<ArticleDSO> fromSuper = super.getArticlesByExternalReference( articleType, externalReference );
        final List<ArticleDSO> fromFallback = _fallback.getArticlesByExternalReference( articleType, externalReference );

        final List<ArticleDSO> result = new ArrayList<>( fromSuper.size() + fromFallback.size() );
        result.addAll( fromSuper );
        addArticles( result, fromFallback );
        return result;
    }

    /**
     * Appends each article unless its ID is already present in the result. ID -1 bypasses the
     * check. Example: the result holds IDs 5 and 7, and the articles are 7, -1, 9, 9; the method
     * appends -1 and a single 9. Duplicates already in the result are left as they are.
     */
    private static void addArticles( @NotNull final Collection<ArticleDSO> result, final Iterable<ArticleDSO> articles )
    {
        // The ID set is built once from the entries already in the result, so each later check is
        // a hash lookup rather than a list scan.
        final Set<Integer> existingIds = result.stream().map( ArticleDSO::getID ).collect( Collectors.toSet() );

        for ( final ArticleDSO article : articles )
        {
            // An ID of -1 carries no identity to compare, so such articles are always kept, even
            // several of them.
            if ( article.getID() == -1 )
            {
                result.add( article );
            }
            else
            {
                final Integer articleId = article.getID();
                if ( !existingIds.contains( articleId ) )
                {
                    // Recording the ID means a second fallback article with the same ID is skipped
                    // too.
                    existingIds.add( articleId );
                    result.add( article );
                }
            }
        }
    }

    @Nullable
    @Override
    public ArticleDSO getArticleByInternalReference( @NotNull final String internalReference )
    {
        // First hit wins: an article that exists in memory hides the fallback's version with the
        // same internal reference.
        ArticleDSO result = super.getArticleByInternalReference( internalReference );

        if ( result == null )
        {
            result = _fallback.getArticleByInternalReference( internalReference );
        }

        return result;
    }

    @Nullable
    @Override
    public ArticleDSO getArticleById( final int id )
    {
        ArticleDSO result = super.getArticleById( id );

        if ( result == null )
        {
            result = _fallback.getArticleById( id );
        }

        return result;
    }

    @Override
    public HardwareArticle getHardwareArticleByArticleID( final int articleId )
    {
        // Not marked nullable, but a null from memory is what triggers the fallback query.
        HardwareArticle result = super.getHardwareArticleByArticleID( articleId );

        if ( result == null )
        {
            result = _fallback.getHardwareArticleByArticleID( articleId );
        }

        return result;
    }

    @NotNull
    @Override
    public List<HardwareArticle> getHardwareArticlesByArticleID( @NotNull final Collection<Integer> articleIds )
    {
        final List<HardwareArticle> memory = super.getHardwareArticlesByArticleID( articleIds );
        final List<HardwareArticle> fallback = _fallback.getHardwareArticlesByArticleID( articleIds );
        // Memory entries come first in the merged list.
        return mergeHardwareArticles( memory, fallback );
    }

    @NotNull
    @Override
    public List<HardwareArticle> getHardwareArticlesByType( @NotNull final HardwareArticle.Type type )
    {
        final List<HardwareArticle> memory = super.getHardwareArticlesByType( type );
        final List<HardwareArticle> fallback = _fallback.getHardwareArticlesByType( type );
        return mergeHardwareArticles( memory, fallback );
    }

    @NotNull
    private List<HardwareArticle> mergeHardwareArticles( @NotNull final Collection<HardwareArticle> memory,
                                                         @NotNull final Collection<HardwareArticle> fallback )
    {
        // Memory entries are copied unfiltered; fallback entries are checked one at a time below.
        final List<HardwareArticle> result = new ArrayList<>( memory.size() + fallback.size() );
        result.addAll( memory );

        for ( final HardwareArticle hardwareArticle : fallback )
        {
            // A fallback entry is dropped when memory has any hardware article for that article
            // ID, even if memory's article did not match this query. Example: when listing LEG
            // items, memory holds article 12 as GRIP and the fallback returns article 12 as LEG;
            // the LEG entry is left out. Duplicates within the fallback list are not removed.
            if ( super.getHardwareArticleByArticleID( hardwareArticle.getArticleID() ) == null )
            {
                result.add( hardwareArticle );
            }
        }
        return result;
    }

    @Override
    public HardwareGeometryData getHardwareGeometryDataByArticleID( final int articleID )
    {
        HardwareGeometryData result = super.getHardwareGeometryDataByArticleID( articleID );

        if ( result == null )
        {
            result = _fallback.getHardwareGeometryDataByArticleID( articleID );
        }

        return result;
    }

    @NotNull
    @Override
    public List<HardwareGeometryData> getHardwareGeometryDataByArticleIDs( @NotNull final Collection<Integer> articleIds )
    {
        final List<HardwareGeometryData> memory = super.getHardwareGeometryDataByArticleIDs( articleIds );
        final List<HardwareGeometryData> fallback = _fallback.getHardwareGeometryDataByArticleIDs( articleIds );
        return mergeHardwareGeometryDataRecords( memory, fallback );
    }

    @NotNull
    private List<HardwareGeometryData> mergeHardwareGeometryDataRecords( @NotNull final Collection<HardwareGeometryData> memory,
                                                                         @NotNull final Collection<HardwareGeometryData> fallback )
    {
        final List<HardwareGeometryData> result = new ArrayList<>( memory.size() + fallback.size() );
        result.addAll( memory );

        for ( final HardwareGeometryData hardwareArticle : fallback )
        {
            // Same membership rule as for hardware articles: memory's geometry for the article ID
            // suppresses the fallback record, whether or not it was in the memory list.
            if ( super.getHardwareGeometryDataByArticleID( hardwareArticle.getArticleID() ) == null )
            {
                result.add( hardwareArticle );
            }
        }
        return result;
    }

    @Override
    public HardwareSpecification getSpecification( @NotNull final String type, @NotNull final String code )
    {
        HardwareSpecification result = super.getSpecification( type, code );

        if ( result == null )
        {
            result = _fallback.getSpecification( type, code );
        }

        return result;
    }

    @NotNull
    @Override
    public List<HardwareSpecification> getSpecifications( @NotNull final String type )
    {
        final List<HardwareSpecification> memory = super.getSpecifications( type );
        final List<HardwareSpecification> fallback = _fallback.getSpecifications( type );

        return mergeSpecifications( memory, fallback );
    }

    @NotNull
    private List<HardwareSpecification> mergeSpecifications( @NotNull final Collection<HardwareSpecification> memory,
                                                             @NotNull final Collection<HardwareSpecification> fallback )
    {
        final List<HardwareSpecification> result = new ArrayList<>( memory.size() + fallback.size() );
        result.addAll( memory );

        for ( final HardwareSpecification specification : fallback )
        {
            // Specifications are keyed by the pair of type and code, so a fallback entry is
            // dropped only when memory has both values matching.
            if ( super.getSpecification( specification.getType(), specification.getCode() ) == null )
            {
                result.add( specification );
            }
        }
        return result;
    }

    @NotNull
    @Override
    public Map<Integer, Integer> getArticleReplacements( @NotNull final Collection<Integer> articleIds )
    {
        // The fallback map is copied first and the in-memory map is laid over it, so memory wins
        // on shared keys. Example: fallback {3→4} and memory {3→8} give {3→8}.
        final Map<Integer, Integer> result = new HashMap<>( _fallback.getArticleReplacements( articleIds ) );
        result.putAll( super.getArticleReplacements( articleIds ) );
        return result;
    }
}
