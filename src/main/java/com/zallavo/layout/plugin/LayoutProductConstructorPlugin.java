/*
 * Supplies the product constructor framework with the layout product plugin; a single LayoutPlugin
 * instance is created when the class loads and returned on every call.
 */
package com.zallavo.layout.plugin;

import com.zallavo.product.ProductPlugin;
import com.zallavo.product.constructor.AbstractProductConstructorPlugin;

import org.jetbrains.annotations.NotNull;

/**
 * Layout constructor plugin.
 */
public class LayoutProductConstructorPlugin
  extends AbstractProductConstructorPlugin
{
  /**
   * Plugin for layout ROM class creation
   */
  private static final ProductPlugin LAYOUT_PLUGIN = new LayoutPlugin();

  /**
   * {@inheritDoc}
   */
  @NotNull
  @Override
  public ProductPlugin getProductPlugin()
  {
    return LAYOUT_PLUGIN;
  }
}
