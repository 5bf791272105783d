package com.zallavo.product.constructor;

import com.zallavo.db.Board;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Provide access to boards instance.
 *
 * @see Board
 */
public interface BoardsProvider
{
    /**
     * Retrieve boards instances (if found) for given board material ID.
     *
     * @param boardMaterialArticleId Board material article ID.
     * @param resource  Resource for which boards are retrieved.
     * @param checkAvailability {@code true} to check available boards only, {@code false} to include also board with zero remaining quantity.
     *
     * @return Corresponding boards.
     */
    @NotNull
    List<Board> getBoardsByBoardMaterialArticleIdAndResource( int boardMaterialArticleId, @NotNull String resource, boolean checkAvailability );
}
