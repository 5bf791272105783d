/*
 * Resolves decors and materials from memory first, then from an optional fallback library. Single
 * lookups ask the fallback only when memory returns null and a fallback exists. List queries merge
 * both sources only when a fallback is present; in-memory entries come first, and fallback entries
 * that match an earlier entry by ID or by codes are dropped. With a null fallback every query
 * returns exactly what the in-memory superclass returns.
 */
package com.zallavo.db;

import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FallbackMemoryDecorLibrary
extends MemoryDecorLibrary
{
    /**
     * May be null, so every query checks it before use.
     */
    @Nullable
    private final DecorLibrary _fallback;

    /**
     * Create new decor library that uses the supplied library as a last resort if {@link Decor}s or
     * {@link Material}s are not available in memory.
     *
     * @param fallback Fallback library to use or {@code null} to resolve only from {@link Decor}s and
     * {@link Material}s added directly in memory.
     */
    public FallbackMemoryDecorLibrary( @Nullable final DecorLibrary fallback )
    {
        super();
        _fallback = fallback;
    }

    @Nullable
    @Override
    public Decor getDecor( @NotNull final String vendorCode, @NotNull final String decorCode, @NotNull final String textureCode )
    {
        Decor result = super.getDecor( vendorCode, decorCode, textureCode );

        // Read into a local that the nullness check and the call below both use.
        final DecorLibrary fallback = _fallback;
        if ( result == null && fallback != null )
        {
            result = fallback.getDecor( vendorCode, decorCode, textureCode );
        }

        return result;
    }

    @Nullable
    @Override
    public Decor getDecorById( final int id )
    {
        Decor result = super.getDecorById( id );

        final DecorLibrary fallback = _fallback;
        if ( result == null && fallback != null )
        {
            result = fallback.getDecorById( id );
        }

        return result;
    }

    @NotNull
    @Override
    public List<Decor> getDecors()
    {
        final DecorLibrary fallback = _fallback;
        // Without a fallback the in-memory list is returned as is, with no copying or merging.
        return ( fallback != null ) ? mergeDecors( super.getDecors(), fallback.getDecors() ) : super.getDecors();
    }

    @Nullable
    @Override
    public Material getMaterialByCode( @NotNull final String code )
    {
        Material result = super.getMaterialByCode( code );

        final DecorLibrary fallback = _fallback;
        if ( result == null && fallback != null )
        {
            // Materials are looked up by code in the same memory-first order as decors.
            result = fallback.getMaterialByCode( code );
        }

        return result;
    }

    @NotNull
    @Override
    public List<Material> getMaterials()
    {
        final DecorLibrary fallback = _fallback;
        return ( fallback != null ) ? mergeMaterials( super.getMaterials(), fallback.getMaterials() ) : super.getMaterials();
    }

    /**
     * Keeps every decor from the first list, then adds each decor from the second list that
     * matches no collected entry. Because the result grows while scanning, duplicates within the
     * second list are also dropped.
     */
    private static List<Decor> mergeDecors( final Collection<Decor> decors1, final Collection<Decor> decors2 )
    {
        final List<Decor> result = new ArrayList<>( decors1.size() + decors2.size() );
        result.addAll( decors1 );
        for ( final Decor decor : decors2 )
        {
            boolean found = false;
            for ( final Decor existing : result )
            {
                // A match is either an equal non-negative ID or equal vendor, decor and texture
                // codes. The code comparison applies even when the IDs are -1. Example: two
                // unsaved decors with the same three codes count as one, and the first is kept.
                if ( decor.getID() >= 0 && decor.getID() == existing.getID()
                     || TextTools.equals( decor.getVendorCode(), existing.getVendorCode() ) && TextTools.equals( decor.getDecorCode(), existing.getDecorCode() ) && TextTools.equals( decor.getTextureCode(), existing.getTextureCode() )
                )
                {
                    found = true;
                    break;
                }
            }
            if ( !found )
            {
                result.add( decor );
            }
        }
        return result;
    }

    /**
     * Keeps the first list whole and adds second-list materials that match no collected entry by
     * non-negative ID or by code.
     */
    private static List<Material> mergeMaterials( final Collection<Material> materials1, final Collection<Material> materials2 )
    {
        final List<Material> result = new ArrayList<>( materials1.size() + materials2.size() );
        result.addAll( materials1 );
        for ( final Material material : materials2 )
        {
            boolean found = false;
            for ( final Material existing : result )
            {
                // Unlike decors, material identity uses a single code; the fields are read
                // directly rather than through getters.
                if ( material.ID >= 0 && material.ID == existing.ID
                     || TextTools.equals( material.code, existing.code ) )
                {
                    found = true;
                    break;
                }
            }
            if ( !found )
            {
                result.add( material );
            }
        }
        return result;
    }
}
