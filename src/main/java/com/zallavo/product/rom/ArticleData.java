package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Interface for articles container.
 *
 */
public interface ArticleData
{
  /**
   * Return referenced article.
   *
   * @param articleID ID of article to get.
   * @param property Property to get from article.
   * @param component Component for which the article is referenced.
   *
   * @return Value for specified article ID.
   */
  @Nullable
  String select(String articleID, String property, RomObject component);

  /**
   * Return referenced article.
   *
   * @param articleID ID of article to get.
   * @param property Property to get from article.
   * @param component Component for which the article is referenced.
   *
   * @return Value for specified article ID; {@code null} if no match found.
   */
  @Nullable
  AugmentedList<String> selectAll(String articleID, String property, RomObject component);

  /**
   * Return referenced option values.
   *
   * @param property Property to get from option values.
   * @param component Component for which the options values are referenced.
   *
   * @return Option value set for specified article ID.
   */
  @Nullable
  AugmentedList<OptionValue> selectOptionValues(String property, RomObject component);

}
