/*
 * Stores settings for building a product view as a map of named attributes, with typed accessors
 * for the common keys. Each typed getter reads the map with a default, and setting a null value
 * removes the key, so an unset and a cleared attribute read the same.
 */
package com.zallavo.product;

import ab.j3d.appearance.Appearance;

import com.zallavo.product.rom.Panel3D;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProductViewOptions
{
  @NotNull
  private final Map<@NotNull String, @NotNull Object> _attributes = new HashMap<>();

  /**
   * Returns the live map, so changes made by the caller alter these options directly.
   */
  @NotNull
  public Map<@NotNull String, @NotNull Object> getAttributes()
  {
    return _attributes;
  }

  /**
   * The cast is unchecked; a stored value of another type fails with ClassCastException only where
   * the caller uses it as T.
   */
  @Nullable
  @SuppressWarnings( "unchecked" )
  public <T> T getAttribute( @NotNull final String name )
  {
    return (T)_attributes.get( name );
  }

  @NotNull
  public <T> T getAttribute( @NotNull final String name, @NotNull final T defaultValue )
  {
    final T result = getAttribute( name );
    return ( result != null ) ? result : defaultValue;
  }

  /**
   * A missing key yields defaultValue; a stored Boolean is unboxed, and a non-Boolean value under
   * that name throws ClassCastException.
   */
  public boolean getAttribute( @NotNull final String name, final boolean defaultValue )
  {
    final Boolean value = getAttribute( name );
    return ( value != null ) ? value : defaultValue;
  }

  /**
   * Null removes the attribute rather than storing null.
   */
  public void setAttribute( @NotNull final String name, @Nullable final Object value )
  {
    if ( value != null )
      _attributes.put( name, value );
    else
      _attributes.remove( name );
  }

  public void setAttribute( @NotNull final String name, final boolean value )
  {
    setAttribute( name, Boolean.valueOf( value ) );
  }

  /**
   * Merges the given entries over the existing ones; keys not in the given map are kept.
   */
  public void setAttributes( @NotNull final Map<String, Object> attributes )
  {
    _attributes.putAll( attributes );
  }

  public enum PanelOperationMode
  {
    /**
     * Do not display any operations.
     */
    NONE,

    /**
     * Display operations when hovering or when user configured to do so.
     */
    USER,

    /**
     * Always display operations.
     */
    ALL
  }

  public static final String VISUAL = "visual";

  public boolean isVisual()
  {
    return getAttribute( VISUAL, false );
  }

  public void setVisual( final boolean visual )
  {
    setAttribute( VISUAL, visual );
  }

  public static final String INCLUDE_HARDWARE = "includeHardware";

  public boolean isIncludeHardware()
  {
    return getAttribute( INCLUDE_HARDWARE, false );
  }

  public void setIncludeHardware( final boolean includeHardware )
  {
    setAttribute( INCLUDE_HARDWARE, includeHardware );
  }

  public static final String PANEL_OPERATION_MODE = "panelOperationMode";

  @NotNull
  public PanelOperationMode getPanelOperationMode()
  {
    // Defaults to USER when no mode has been set.
    return getAttribute( PANEL_OPERATION_MODE, PanelOperationMode.USER );
  }

  public void setPanelOperationMode( @NotNull final PanelOperationMode panelOperationMode )
  {
    setAttribute( PANEL_OPERATION_MODE, panelOperationMode );
  }

  public static final String OPERATION_CONVERSION_MODE = "operationConversionMode";

  @NotNull
  public Panel3D.ConversionMode getOperationConversionMode()
  {
    // Defaults to APPLIED_TO_PANEL when no mode has been set.
    return getAttribute( OPERATION_CONVERSION_MODE, Panel3D.ConversionMode.APPLIED_TO_PANEL );
  }

  public void setOperationConversionMode( @NotNull final Panel3D.ConversionMode operationConversionMode )
  {
    setAttribute( OPERATION_CONVERSION_MODE, operationConversionMode );
  }

  public static final String OPERATION_APPEARANCE = "operationAppearance";

  public void setOperationAppearance( @Nullable final Appearance operationAppearance )
  {
    setAttribute( OPERATION_APPEARANCE, operationAppearance );
  }

  @Nullable
  public Appearance getOperationAppearance()
  {
    // Returns null when no appearance is set; passing null to setOperationAppearance clears it.
    return getAttribute( OPERATION_APPEARANCE );
  }
}
