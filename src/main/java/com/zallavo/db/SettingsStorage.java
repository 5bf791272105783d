package com.zallavo.db;

import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;

import jakarta.xml.bind.JAXB;

import java.io.StringReader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Settings storage contract. This interface is for resources that provide
 * settings and manages distinct product lines.
 */
public interface SettingsStorage
{
  /**
   * Settings name for the length measure preferences.
   */
  public static final String LENGTH_MEASURE_PREFERENCES = "lengthMeasurePreferences";

  /**
   * Settings name for the program features (enabled features, etc.).
   */
  public static final String PROGRAM_FEATURES = "programFeatures";

  /**
   * Returns the default product line.
   *
   * @return The default product line.
   */
  @NotNull
  ProductLine getDefaultProductLine();

  /**
   * Returns the ProductLine object matching the given name
   *
   * @param name Product line name.
   * @return The requested ProductLine object or null if none could be found.
   */
  @Nullable
  ProductLine getProductLine( @NotNull final String name );

  /**
   * Returns the ProductLine object matching the given ID
   *
   * @param id Product line ID.
   * @return The requested ProductLine object or null if none could be found.
   */
  @Nullable
  ProductLine getProductLine( final int id );

  /**
   * Get product line settings.
   *
   * @param productLineName Product line name.
   * @param settingsName Settings name.
   * @return Settings content ({@code null} if not found).
   */
  @Nullable
  String getProductLineSettings( @NotNull final String productLineName, @NotNull final String settingsName );

  /**
   * Get program features for the specified product line.
   *
   * @param productLineName Product line name of the active product line.
   * @return Effective program features. May not be {@code null}.
   */
  @NotNull
  BasicProgramFeatures getProgramFeatures( @NotNull final String productLineName );

  /**
   * Store the product line.
   *
   * @param productLine Product line data to store.
   */
  void storeProductLine( @NotNull final ProductLine productLine );

  /**
   * Store product line settings.
   *
   * @param productLineName Product line name.
   * @param settingsName Settings name.
   * @param settings New settings.
   */
  void storeProductLineSettings( @NotNull final String productLineName, @NotNull final String settingsName, @NotNull final String settings );

  /**
   * Check if modifications to product lines are allowed. If a <code>
   * false</code> value is returned, the product line manager should not be
   * modified as it will have no effect.
   *
   * @return <code>true</code> if product lines may be modified;
   * <code>false</code> otherwise.
   */
  boolean isStoreProductLineAllowed();

  /**
   * Load settings by name.
   *
   * @param settingsType Settings type.
   * @return The settings (in a newly created NestedProperties object)
   * or an empty object if no settings were found for the specified type.
   */
  @NotNull
  NestedProperties readSettings( @NotNull final String settingsType );

  /**
   * Get settings by name.
   *
   * @param settingsName Settings type.
   * @return The settings (as a string) or {@code null} if no settings were found for the specified type.
   */
  @Nullable
  String getSettings( @NotNull final String settingsName );

  /**
   * Get length measure preferences.
   */
  @NotNull
  default LengthMeasurePreferences getLengthMeasurePreferences()
  {
    // A missing or empty value gives default preferences instead of failing on unmarshalling.
    final String settings = getSettings( LENGTH_MEASURE_PREFERENCES );
    return TextTools.isEmpty( settings ) ? new LengthMeasurePreferences() : JAXB.unmarshal( new StringReader( settings ), LengthMeasurePreferences.class );
  }
}
