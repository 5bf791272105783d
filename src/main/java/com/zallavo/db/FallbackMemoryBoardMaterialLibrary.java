/*
 * Serves board material types, board materials and boards from the in-memory superclass, and
 * queries the library given to the constructor when memory returns nothing. Single lookups return
 * the in-memory result and go to the fallback only on null. Lists of board materials and boards
 * are merged, keeping in-memory entries first and dropping fallback entries that match an earlier
 * entry by non-negative ID or non-negative article ID. The list of material types is a plain
 * concatenation of the two sources.
 */
package com.zallavo.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FallbackMemoryBoardMaterialLibrary
extends MemoryBoardMaterialLibrary
{
    /**
     * Fallback for data that is not available in memory.
     */
    private final BoardMaterialLibrary _fallback;

    /**
     * Create new library that queries data in memory first and then uses the given library if data cannot be
     * found in memory.
     *
     * @param articleLibrary  Article library passed to the in-memory library.
     * @param fallback        Fallback for data that is not available in memory.
     */
    public FallbackMemoryBoardMaterialLibrary( @NotNull final ArticleLibrary articleLibrary, final BoardMaterialLibrary fallback )
    {
        // The in-memory part resolves its data through the given article library; the fallback is
        // a separate source.
        super( articleLibrary );
        // Used without null checks in every query, so it must be non-null.
        _fallback = fallback;
    }

    @Nullable
    @Override
    public BoardMaterialType getBoardMaterialTypeByCode( @NotNull final String code )
    {
        // A type found in memory by this code hides any fallback type with the same code.
        BoardMaterialType result = super.getBoardMaterialTypeByCode( code );

        if ( result == null )
        {
            result = _fallback.getBoardMaterialTypeByCode( code );
        }

        return result;
    }

    @Nullable
    @Override
    public BoardMaterialType getBoardMaterialTypeById( final int id )
    {
        BoardMaterialType result = super.getBoardMaterialTypeById( id );

        if ( result == null )
        {
            result = _fallback.getBoardMaterialTypeById( id );
        }

        return result;
    }

    @NotNull
    @Override
    public List<BoardMaterialType> getBoardMaterialTypes()
    {
        final List<BoardMaterialType> fromSuper = super.getBoardMaterialTypes();
        final List<BoardMaterialType> fromFallback = _fallback.getBoardMaterialTypes();

        // No de-duplication here: a type present in both sources appears twice, memory's copy
        // first.
        final List<BoardMaterialType> result = new ArrayList<>( fromSuper.size() + fromFallback.size() );
        result.addAll( fromSuper );
        result.addAll( fromFallback );
        return result;
    }

    @Override
    public BoardMaterial getBoardMaterialByID( final int id )
    {
        // Memory-first lookup; the fallback is asked only when memory returns null.
        BoardMaterial result = super.getBoardMaterialByID( id );

        if ( result == null )
        {
            result = _fallback.getBoardMaterialByID( id );
        }

        return result;
    }

    @Override
    public BoardMaterial getBoardMaterialByArticleID( final int articleID )
    {
        BoardMaterial result = super.getBoardMaterialByArticleID( articleID );

        if ( result == null )
        {
            result = _fallback.getBoardMaterialByArticleID( articleID );
        }

        return result;
    }

    @NotNull
    @Override
    public List<BoardMaterial> getBoardMaterialsByArticleID( @NotNull final Collection<Integer> articleIds )
    {
        final List<BoardMaterial> fromSuper = super.getBoardMaterialsByArticleID( articleIds );
        final List<BoardMaterial> fromFallback = _fallback.getBoardMaterialsByArticleID( articleIds );
        // Memory results go first, so on an identity clash the in-memory material is the one kept.
        return mergeBoardMaterials( fromSuper, fromFallback );
    }

    @NotNull
    @Override
    public List<BoardMaterial> getBoardMaterialsByProperties( @NotNull final Map<String, Object> properties )
    {
        final List<BoardMaterial> fromSuper = super.getBoardMaterialsByProperties( properties );
        final List<BoardMaterial> fromFallback = _fallback.getBoardMaterialsByProperties( properties );
        return mergeBoardMaterials( fromSuper, fromFallback );
    }

    @NotNull
    @Override
    public List<BoardMaterial> getBoardMaterials( final boolean availableOnly )
    {
        final List<BoardMaterial> fromSuper = super.getBoardMaterials( availableOnly );
        final List<BoardMaterial> fromFallback = _fallback.getBoardMaterials( availableOnly );
        return mergeBoardMaterials( fromSuper, fromFallback );
    }

    /**
     * Matches each entry of the second list against every entry collected so far, which makes the
     * cost proportional to the product of the list sizes. Entries from the first list are never
     * filtered. Because the result grows as entries are added, duplicates inside the second list
     * are removed as well.
     */
    private static List<BoardMaterial> mergeBoardMaterials( final Collection<BoardMaterial> boardMaterials1, final Collection<BoardMaterial> boardMaterials2 )
    {
        final List<BoardMaterial> result = new ArrayList<>( boardMaterials1.size() + boardMaterials2.size() );
        result.addAll( boardMaterials1 );
        for ( final BoardMaterial boardMaterial : boardMaterials2 )
        {
            boolean found = false;
            for ( final BoardMaterial existing : result )
            {
                // && binds tighter than ||, so this reads (ID match) or (article ID match), and
                // each side requires the candidate's value to be non-negative. Example: existing
                // {ID 4, article 20} and candidate {ID -1, article 20} match on article; a
                // candidate with both values at -1 never matches and is always added.
                if ( boardMaterial.getID() >= 0 && boardMaterial.getID() == existing.getID()
                     || boardMaterial.getArticleID() >= 0 && boardMaterial.getArticleID() == existing.getArticleID() )
                {
                    found = true;
                    break;
                }
            }
            if ( !found )
            {
                result.add( boardMaterial );
            }
        }
        return result;
    }

    @Nullable
    @Override
    public Board getBoardByArticleID( final int articleId )
    {
        // Memory-first: the fallback is consulted only when no in-memory board has this article
        // ID.
        Board result = super.getBoardByArticleID( articleId );

        if ( result == null )
        {
            result = _fallback.getBoardByArticleID( articleId );
        }

        return result;
    }

    @NotNull
    @Override
    public List<Board> getBoardsByBoardMaterialArticleID( final int boardMaterialArticleId )
    {
        final List<Board> fromSuper = super.getBoardsByBoardMaterialArticleID( boardMaterialArticleId );
        final List<Board> fromFallback = _fallback.getBoardsByBoardMaterialArticleID( boardMaterialArticleId );
        return mergeBoards( fromSuper, fromFallback );
    }

    /**
     * Uses the same identity rule and the same first-list-wins order as the board material merge.
     */
    private static List<Board> mergeBoards( final Collection<Board> boards1, final Collection<Board> boards2 )
    {
        final List<Board> result = new ArrayList<>( boards1.size() + boards2.size() );
        result.addAll( boards1 );
        for ( final Board board : boards2 )
        {
            boolean found = false;
            for ( final Board existing : result )
            {
                if ( board.getID() >= 0 && board.getID() == existing.getID()
                     || board.getArticleID() >= 0 && board.getArticleID() == existing.getArticleID() )
                {
                    found = true;
                    break;
                }
            }
            if ( !found )
            {
                result.add( board );
            }
        }
        return result;
    }
}
