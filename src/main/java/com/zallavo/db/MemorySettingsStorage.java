package com.zallavo.db;

import com.zallavo.commons.ConfigurationException;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;

import jakarta.xml.bind.JAXB;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * In memory settings storage.
 */
public class MemorySettingsStorage
  implements SettingsStorage
{
  /**
   * Default product line. May be {@code null} initially, but must be set
   * before the settings storage is used.
   */
  @Nullable
  private ProductLine _defaultProductLine;

  /**
   * Product line data, by ID.
   */
  private final Map<Integer, ProductLine> _productLineById = new HashMap<>();

  /**
   * Product line data, by name.
   */
  private final Map<String, ProductLine> _productLineByName = new HashMap<>();

  /**
   * Product line settings, by product line name and then by settings name.
   */
  private final Map<String, Map<String, String>> _productLineSettings = new HashMap<>();

  /**
   * Settings by name.
   */
  private final Map<String, String> _settingsByName = new HashMap<>();

  /**
   * Derived program features by product line.
   */
  private final Map<String, BasicProgramFeatures> _programFeatures = new HashMap<>();

  /**
   * Construct settings storage.
   *
   * @param defaultProductLine Default product line (or {@code null} if it must
   * be set later).
   */
  public MemorySettingsStorage( @Nullable final ProductLine defaultProductLine )
  {
    // The default product line is registered in both lookup maps so that lookups by name or ID
    // find it like any stored product line.
    _defaultProductLine = defaultProductLine;
    if ( defaultProductLine != null )
    {
      // Empty names are rejected because the name is the key of the by-name map and of the per
      // product line settings.
      if ( TextTools.isEmpty( defaultProductLine.name ) )
      {
        throw new IllegalArgumentException( "Product line name must not be empty" );
      }
      // A negative ID marks a product line that was never stored; in an empty storage the first
      // free ID is 0, so it is assigned directly.
      if ( defaultProductLine.ID < 0 )
      {
        defaultProductLine.ID = 0;
      }
      _productLineById.put( defaultProductLine.ID, defaultProductLine );
      _productLineByName.put( defaultProductLine.name, defaultProductLine );
    }
  }

  /**
   * Construct settings storage.
   *
   * @param defaultProductLine Default product line (or {@code null} if it must
   * be set later).
   * @param settingsByName Settings name/data pairs (or {@code null}).
   */
  public MemorySettingsStorage( @Nullable final ProductLine defaultProductLine, @Nullable final Map<String, String> settingsByName )
  {
    // Settings are copied into this storage's own map, so later changes to the caller's map are
    // not seen here.
    this( defaultProductLine );
    if ( settingsByName != null )
    {
      _settingsByName.putAll( settingsByName );
    }
  }

  /**
   * Construct settings storage.
   *
   * @param defaultProductLine Default product line (or {@code null} if it must
   * be set later).
   * @param settingsByName Settings name/data pairs (or {@code null}).
   * @param productLineSettings Product line/settings pairs (or {@code null}).
   */
  public MemorySettingsStorage( @Nullable final ProductLine defaultProductLine, @Nullable final Map<String, String> settingsByName, final Map<String, ? extends Map<String, String>> productLineSettings )
  {
    // This constructor copies each inner settings map, so the caller keeps ownership of its maps
    // and later changes to them are not seen here.
    this( defaultProductLine );

    if ( productLineSettings != null )
    {
      for ( final Map.Entry<String, ? extends Map<String, String>> entry : productLineSettings.entrySet() )
      {
        _productLineSettings.put( entry.getKey(), new HashMap<>( entry.getValue() ) );
      }
    }
    // Global settings are copied last; duplicate names keep the value from the given map.
    if ( settingsByName != null )
    {
      _settingsByName.putAll( settingsByName );
    }
  }

  @Override
  @NotNull
  public synchronized ProductLine getDefaultProductLine()
  {
    // The default may still be null when the single-argument constructor was given null and no
    // default was set later.
    final ProductLine result = _defaultProductLine;
    if ( result == null )
    {
      throw new ConfigurationException( "No default product line is set" );
    }
    return result;
  }

  /**
   * Set default product line. The product line is stored if it is not
   * already the default product line.
   *
   * @param productLine Default product line.
   */
  public synchronized void setDefaultProductLine( final ProductLine productLine )
  {
    // Comparison is by identity, so passing a different object with the same name and ID still
    // stores it and replaces the stored entry.
    if ( productLine != _defaultProductLine )
    {
      // Storing first means an invalid name or a name clash throws before the default changes,
      // leaving the old default in place.
      storeProductLine( productLine );
      _defaultProductLine = productLine;
    }
  }

  @Override
  @Nullable
  public synchronized ProductLine getProductLine( @NotNull final String name )
  {
    return _productLineByName.get( name );
  }

  @Override
  @Nullable
  public synchronized ProductLine getProductLine( final int id )
  {
    return _productLineById.get( id );
  }

  @Override
  @Nullable
  public synchronized String getProductLineSettings( @NotNull final String productLineName, @NotNull final String settingsName )
  {
    // A product line without settings gives null, the same as a missing settings name.
    final Map<String, String> productLineSettings = _productLineSettings.get( productLineName );
    return productLineSettings != null ? productLineSettings.get( settingsName ) : null;
  }

  @Override
  public synchronized void storeProductLineSettings( @NotNull final String productLineName, @NotNull final String settingsName, @NotNull final String settings )
  {
    Map<String, String> productLineSettings = _productLineSettings.get( productLineName );
    if ( productLineSettings == null )
    {
      productLineSettings = new HashMap<>();
      _productLineSettings.put( productLineName, productLineSettings );
    }
    productLineSettings.put( settingsName, settings );

    // Program features are cached per product line, so replacing their settings must drop the
    // cached copy or stale features would be returned.
    if ( PROGRAM_FEATURES.equals( settingsName ) )
    {
      _programFeatures.remove( productLineName );
    }
  }

  @Override
  public synchronized void storeProductLine( @NotNull final ProductLine productLine )
  {
    final String name = productLine.name;
    // Names with leading or trailing whitespace are rejected so that they cannot differ from an
    // existing name by whitespace alone.
    if ( TextTools.isEmpty( name ) || !name.equals( name.trim() ) )
    {
      throw new IllegalArgumentException( "Invalid product line name" );
    }

    // A new product line gets one more than the highest ID in use, e.g. IDs 0 and 3 give 4; with
    // no product lines stored it gets 0.
    if ( productLine.ID < 0 )
    {
      int maxID = -1;
      for ( final Integer integer : _productLineById.keySet() )
      {
        final int id = integer;
        maxID = Math.max( id, maxID );
      }

      // The ID is written into the caller's object before the name check, so a name clash still
      // leaves the new ID set.
      productLine.ID = maxID + 1;
    }

    final ProductLine byName = _productLineByName.get( name );
    // A name may only be stored again under the same ID; storing it under another ID would leave
    // two IDs sharing one name.
    if ( byName != null && byName.ID != productLine.ID )
    {
      throw new IllegalStateException( "There is already a product line with name '" + name + "' with ID " + byName.ID );
    }

    // Renaming a stored product line removes its old name from the by-name map. A stored product
    // line with the default's ID becomes the default.
    _productLineByName.entrySet().removeIf( entry -> entry.getValue().ID == productLine.ID && !entry.getKey().equals( name ) );
    _productLineById.put( productLine.ID, productLine );
    _productLineByName.put( name, productLine );
    if ( ( _defaultProductLine != null ) && ( _defaultProductLine.ID == productLine.ID ) )
    {
      _defaultProductLine = productLine;
    }
  }

  @Override
  @NotNull
  public synchronized BasicProgramFeatures getProgramFeatures( @NotNull final String productLineName )
  {
    // Features are parsed once per product line and cached until its program feature settings are
    // stored again.
    BasicProgramFeatures result = _programFeatures.get( productLineName );

    if ( result == null )
    {
      result = new BasicProgramFeatures();

      final String settings = getProductLineSettings( productLineName, PROGRAM_FEATURES );
      if ( settings != null )
      {
        result.load( settings );
      }

      _programFeatures.put( productLineName, result );
    }

    // A shallow copy is returned so callers cannot alter the cached features object itself.
    return result.shallowCopy();
  }

  @Override
  public boolean isStoreProductLineAllowed()
  {
    // Product lines in this storage are always modifiable.
    return true;
  }

  @Override
  @NotNull
  public synchronized NestedProperties readSettings( @NotNull final String settingsType )
  {
    // A new object is built on each call, so callers may change the result freely; an unknown type
    // gives an empty object.
    NestedProperties result = new NestedProperties();
    final String settings = _settingsByName.get( settingsType );
    if ( settings != null )
    {
      PropertyTools.fromString( result, settings );
    }
    return result;
  }

  @Override
  @Nullable
  public synchronized String getSettings( @NotNull final String settingsName )
  {
    return _settingsByName.get( settingsName );
  }

  public synchronized void storeSettings( @NotNull final String settingsName, @NotNull final String settings )
  {
    _settingsByName.put( settingsName, settings );
  }

  /**
   * Store length measure preferences.
   */
  public void storeLengthMeasurePreferences( LengthMeasurePreferences lengthMeasurePreferences )
  {
    // The preferences are saved as XML text so that the interface's default reader can unmarshal
    // them with JAXB.
    final StringWriter writer = new StringWriter();
    JAXB.marshal( lengthMeasurePreferences, writer );
    storeSettings( LENGTH_MEASURE_PREFERENCES, writer.toString() );
  }
}
