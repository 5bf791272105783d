package com.zallavo.db;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Storage access for board material types, board materials and the boards linked to them.
 */
public interface BoardMaterialLibrary
{
  // Board material type access and modification //

  /**
   * Get board material type with specified ID.
   *
   * @param id ID of board material type to retrieve.
   *
   * @return BoardMaterialType; {@code null} if there is no type for the specified ID.
   */
  @Nullable
  BoardMaterialType getBoardMaterialTypeById(int id);

  /**
   * Get board material type with specified code.
   *
   * @param code Code of board material type to retrieve.
   *
   * @return BoardMaterialType; {@code null} if there is no type for the specified code.
   */
  @Nullable
  BoardMaterialType getBoardMaterialTypeByCode(@NotNull final String code);

  /**
   * Get board material types.
   *
   * @return List of BoardMaterialType objects.
   */
  @NotNull
  List<BoardMaterialType> getBoardMaterialTypes();

  /**
   * Store specified board material type.
   *
   * @param boardMaterialType BoardMaterialType to store.
   */
  void storeBoardMaterialType(@NotNull BoardMaterialType boardMaterialType);

  /**
   * Returns null when no board material has this record ID.
   */
  @Nullable
  BoardMaterial getBoardMaterialByID(int boardMaterialID);

  /**
   * Returns null when no board material has this article ID. The schema allows at most one per
   * article.
   */
  @Nullable
  BoardMaterial getBoardMaterialByArticleID(int boardMaterialArticleID);

  @NotNull
  List<BoardMaterial> getBoardMaterialsByArticleID(@NotNull Collection<Integer> boardMaterialArticleID);

  /**
   * The map keys are expected to be column names such as the BoardMaterial constants.
   */
  @NotNull
  List<BoardMaterial> getBoardMaterialsByProperties(@NotNull Map<String, Object> properties);

  @NotNull
  List<BoardMaterial> getBoardMaterials(final boolean sorted);

  void storeBoardMaterial(@NotNull BoardMaterial boardMaterial);

  @Nullable
  Board getBoardByArticleID(int materialArticleID);

  @NotNull
  List<Board> getBoardsByBoardMaterialArticleID(int boardMaterialArticleID);

  void storeBoard(@NotNull Board board);

  /**
   * Associates the board article with the board material article. Boards linked this way are then
   * returned by getBoardsByBoardMaterialArticleID.
   */
  void linkBoard(final int boardArticleID, final int boardMaterialArticleID);
}
