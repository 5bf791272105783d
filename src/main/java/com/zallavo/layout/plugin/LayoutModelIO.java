package com.zallavo.layout.plugin;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.rom.xml.Model;

import org.jetbrains.annotations.NotNull;

/**
 * Model version handler for {@link LayoutPlugin}.
 */
public class LayoutModelIO
{
  /**
   * Current model data version.
   */
  public static final int DATA_VERSION = 3;

  /**
   * Prevent instantiation.
   */
  private LayoutModelIO()
  {
  }

  /**
   * Check model type and version and change to current version if required.
   *
   * @param resourceProvider Application resources.
   * @param model            Model to be checked.
   * @return {@code true} if model was updated (and changed); {@code false} if no change was made.
   */
  public static boolean update( @NotNull final ResourceProvider resourceProvider, @NotNull final Model model )
  {
    // Both the minimum and maximum accepted version are DATA_VERSION, so the returned version is
    // only ever below it when the range check lets an older model through.
    final int zallavoJsonModelVersion = ProductSettingsIO.checkModelDataVersionRange( model.getType(), model.getVersion(), LayoutModelIO.DATA_VERSION, LayoutModelIO.DATA_VERSION );
    final boolean modelWasUpdated = ( zallavoJsonModelVersion < DATA_VERSION );

    if ( modelWasUpdated )
    {
      // The version is stored as text, so a model at version 2 ends up with the string "3".
      model.setVersion( String.valueOf( DATA_VERSION ) );
    }

    return modelWasUpdated;
  }
}
