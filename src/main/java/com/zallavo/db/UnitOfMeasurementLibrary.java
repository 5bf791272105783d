package com.zallavo.db;

import com.rentario.oss.BigRational;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Provides access to the units of measure defined for this library.
 *
 */
public interface UnitOfMeasurementLibrary
{
  /**
   * Get unit of measure by code.
   *
   * @param code Code of unit of measure to use.
   * @return {@link UnitOfMeasurement} object.
   * @see #getUnitsOfMeasurement()
   */
  @NotNull
  UnitOfMeasurement getUnitOfMeasurementByCode( @NotNull final String code );

  /**
   * Get list of available {@link UnitOfMeasurement}s.
   *
   * @return List of available {@link UnitOfMeasurement}s.
   * @see #storeUnitOfMeasurement(UnitOfMeasurement)
   */
  @NotNull
  List<UnitOfMeasurement> getUnitsOfMeasurement();

  /**
   * Save unit of measurement to the library.
   *
   * @param unit Unit of measurement to save to the library.
   * @see #getUnitsOfMeasurement()
   */
  void storeUnitOfMeasurement( @NotNull final UnitOfMeasurement unit );

  /**
   * @param unitCode Code of unit of measurement to check.
   * @return Code of the base unit. Returns same code a <var>unitCode</var> the unit is not based on another.
   */
  @NotNull
  String getBaseUnitCode( final String unitCode );

  /**
   * @param unitCode     Code of unit of measurement to check.
   * @param baseUnitCode Code of the base unit to check.
   * @return <code>true</code> if <var>unitCode</var> is based on <var>baseUnitCode</var>; <code>false</code> if not.
   */
  boolean isUnitBasedOn( @NotNull final String unitCode, @NotNull final String baseUnitCode );

  /**
   * @param unitCode      Code of one unit of measurement to check.
   * @param otherUnitCode Code of another unit of measurement to check.
   * @return <code>true</code> if <var>unitCode</var> is convertible to <var>otherUnitCode</var>; <code>false</code>
   * if not.
   */
  boolean isUnitConvertible( @NotNull final String unitCode, @NotNull final String otherUnitCode );

  /**
   * Convert measured <var>measure</var> from one unit of measurement to another.
   *
   * @param measure      Measure to convert.
   * @param fromUnitCode Code of unit to convert from.
   * @param toUnitCode   Code of unit to convert to.
   * @return Converted measure.
   * @throws IllegalArgumentException if the units cannot be converted.
   */
  @NotNull
  BigDecimal convertUnits( @NotNull final BigDecimal measure, @NotNull final String fromUnitCode,
                           @NotNull final String toUnitCode );

  /**
   * Convert measured <var>measure</var> from one unit of measurement to another.
   *
   * @param measure  Measure to convert.
   * @param fromUnit Type of unit to convert from.
   * @param toUnit   Type of unit to convert to.
   * @return Converted measure.
   * @throws IllegalArgumentException if the units cannot be converted.
   */
  @NotNull
  BigDecimal convertUnits( @NotNull final BigDecimal measure, @NotNull final UnitOfMeasurement fromUnit,
                           @NotNull final UnitOfMeasurement toUnit );

  /**
   * Convert measured <var>measure</var> from one unit of measurement to another. Results are stored as fractions.
   *
   * @param measure      Measure to convert.
   * @param fromUnitCode Code of unit to convert from.
   * @param toUnitCode   Code of unit to convert to.
   * @return Converted measure.
   * @throws IllegalArgumentException if the units cannot be converted.
   */
  @NotNull
  BigRational convertUnits( @NotNull final BigRational measure, @NotNull final String fromUnitCode,
                            @NotNull final String toUnitCode );

  /**
   * Convert measured <var>measure</var> from one unit of measurement to another. Results are stored as fractions.
   *
   * @param measure  Measure to convert.
   * @param fromUnit Type of unit to convert from.
   * @param toUnit   Type of unit to convert to.
   * @return Converted measure.
   * @throws IllegalArgumentException if the units cannot be converted.
   */
  @NotNull
  BigRational convertUnits( @NotNull final BigRational measure, @NotNull final UnitOfMeasurement fromUnit,
                            @NotNull final UnitOfMeasurement toUnit );
}
