package com.zallavo.db;

/**
 * Methods by which a stock part can be converted.
 */
public enum StockConversionMethod
{
  /**
   * The order of the constants is their ordinal, so keep it stable when adding constants.
   */
  AUTOMATIC,
  COPY,
  REMOVE,
  COALESCE,
  CONVERT_UNIT,
  OPTIMIZE,
  PICK
}
