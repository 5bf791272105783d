/*
 * Serves edgeband materials, edgebands and side finishing methods from the in-memory superclass,
 * with the library given to the constructor as the fallback. Single-item lookups return the
 * in-memory result and query the fallback only when that result is null. Every list query simply
 * concatenates the in-memory list and the fallback list, with no de-duplication. An entry held by
 * both sources therefore appears twice, memory's copy first.
 */
package com.zallavo.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FallbackMemoryEdgebandLibrary
extends MemoryEdgebandLibrary
{
    /**
     * Fallback for data that is not available in memory.
     */
    private final EdgebandLibrary _fallback;

    /**
     * The article library goes to the in-memory superclass. The fallback is dereferenced in every
     * query without a check, so it must be non-null.
     */
    public FallbackMemoryEdgebandLibrary( @NotNull final ArticleLibrary articleLibrary, final EdgebandLibrary fallback )
    {
        super( articleLibrary );
        _fallback = fallback;
    }

    @Override
    public EdgebandMaterial getEdgebandMaterialById( final int id )
    {
        // An in-memory material with this ID hides the fallback's material with the same ID.
        EdgebandMaterial result = super.getEdgebandMaterialById( id );

        if ( result == null )
        {
            result = _fallback.getEdgebandMaterialById( id );
        }

        return result;
    }

    @Override
    public EdgebandMaterial getEdgebandMaterialByArticleId( final int articleId )
    {
        // Same memory-first rule, keyed by article ID instead of record ID.
        EdgebandMaterial result = super.getEdgebandMaterialByArticleId( articleId );

        if ( result == null )
        {
            result = _fallback.getEdgebandMaterialByArticleId( articleId );
        }

        return result;
    }

    @NotNull
    @Override
    public List<EdgebandMaterial> getEdgebandMaterialsByArticleId( @NotNull final Collection<Integer> articleIds )
    {
        final List<EdgebandMaterial> fromSuper = super.getEdgebandMaterialsByArticleId( articleIds );
        final List<EdgebandMaterial> fromFallback = _fallback.getEdgebandMaterialsByArticleId( articleIds );
        // Sized exactly, since every entry from both lists is kept.
        final List<EdgebandMaterial> result = new ArrayList<>( fromSuper.size() + fromFallback.size() );
        result.addAll( fromSuper );
        // Fallback results are appended unfiltered, unlike the board and decor libraries, which
        // drop fallback entries that match an in-memory one.
        result.addAll( fromFallback );
        return result;
    }

    @NotNull
    @Override
    public List<EdgebandMaterial> getEdgebandMaterials( final boolean availableOnly )
    {
        final List<EdgebandMaterial> fromSuper = super.getEdgebandMaterials( availableOnly );
        // The availability flag is passed through unchanged, so both sources apply their own
        // filtering.
        final List<EdgebandMaterial> fromFallback = _fallback.getEdgebandMaterials( availableOnly );
        final List<EdgebandMaterial> result = new ArrayList<>( fromSuper.size() + fromFallback.size() );
        result.addAll( fromSuper );
        result.addAll( fromFallback );
        return result;
    }

    @Nullable
    @Override
    public Edgeband getEdgebandByArticleId( final int articleId )
    {
        // The fallback is queried only when memory has no edgeband for this article ID.
        Edgeband result = super.getEdgebandByArticleId( articleId );

        if ( result == null )
        {
            result = _fallback.getEdgebandByArticleId( articleId );
        }

        return result;
    }

    @NotNull
    @Override
    public List<Edgeband> getEdgebandsByEdgebandMaterialArticleId( final int edgebandMaterialArticleId )
    {
        final List<Edgeband> fromSuper = super.getEdgebandsByEdgebandMaterialArticleId( edgebandMaterialArticleId );
        final List<Edgeband> fromFallback = _fallback.getEdgebandsByEdgebandMaterialArticleId( edgebandMaterialArticleId );
        final List<Edgeband> result = new ArrayList<>( fromSuper.size() + fromFallback.size() );
        result.addAll( fromSuper );
        // Concatenation again: an edgeband known to both sources is listed twice.
        result.addAll( fromFallback );
        return result;
    }

    @NotNull
    @Override
    public List<Edgeband> getEdgebands( final boolean availableOnly )
    {
        final List<Edgeband> fromSuper = super.getEdgebands( availableOnly );
        final List<Edgeband> fromFallback = _fallback.getEdgebands( availableOnly );
        final List<Edgeband> result = new ArrayList<>( fromSuper.size() + fromFallback.size() );
        result.addAll( fromSuper );
        result.addAll( fromFallback );
        return result;
    }

    @Nullable
    @Override
    public SideFinishingMethod getSideFinishingMethodByCode( @NotNull final String code )
    {
        // Lookup by code in the same memory-first order as the ID variant below.
        SideFinishingMethod result = super.getSideFinishingMethodByCode( code );

        if ( result == null )
        {
            result = _fallback.getSideFinishingMethodByCode( code );
        }

        return result;
    }

    @Nullable
    @Override
    public SideFinishingMethod getSideFinishingMethodById( final int id )
    {
        // Memory-first by ID; a null result from memory triggers the fallback.
        SideFinishingMethod result = super.getSideFinishingMethodById( id );

        if ( result == null )
        {
            result = _fallback.getSideFinishingMethodById( id );
        }

        return result;
    }

    @NotNull
    @Override
    public List<SideFinishingMethod> getSideFinishingMethods()
    {
        final List<SideFinishingMethod> fromSuper = super.getSideFinishingMethods();
        final List<SideFinishingMethod> fromFallback = _fallback.getSideFinishingMethods();
        // All methods from both sources are kept, so codes that appear in both sources occur
        // twice.
        final List<SideFinishingMethod> result = new ArrayList<>( fromSuper.size() + fromFallback.size() );
        result.addAll( fromSuper );
        result.addAll( fromFallback );
        return result;
    }
}
