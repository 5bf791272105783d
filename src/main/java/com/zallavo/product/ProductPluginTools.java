package com.zallavo.product;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.plugin.PluginTools;
import com.zallavo.product.rom.Product;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility methods for working with {@link ProductPlugin product plugins}.
 *
 */
public class ProductPluginTools
{
  /**
   * Get all registered product plugins.
   *
   * @param resourceProvider Resource provider to use.
   *
   * @return All registered product plugins.
   */
  @NotNull
  public static List<ProductPlugin> getProductPlugins( @NotNull final ResourceProvider resourceProvider )
  {
    // Order of this list decides which plugin wins when several accept the same type or product.
    return PluginTools.getPlugins( resourceProvider, ProductPlugin.class );
  }

  /**
   * Get plugin for product with given type.
   *
   * @param resourceProvider Resource provider to use.
   * @param productType      Product type to get plugin for.
   *
   * @return Product plugin for the given product type. Never {@code null}.
   *
   * @throws ProductPluginException If there is no product plugin available
   *                                for the given product type.
   */
  @NotNull
  public static ProductPlugin getProductPlugin( @NotNull final ResourceProvider resourceProvider, @NotNull final String productType )
  {
    // Unlike the IfAvailable variant, a missing plugin is an error here.
    final ProductPlugin result = getProductPluginIfAvailable( resourceProvider, productType );
    if ( result == null )
      throw new ProductPluginException( productType, "Missing product plug-in for type: " + productType );

    return result;
  }

  /**
   * Get plugin for product with given type if available.
   *
   * @param resourceProvider Resource provider to use.
   * @param productType      Product type to get plugin for.
   *
   * @return Product plugin for the given product type or {@code null} if
   * there is no plugin available for the given product type.
   */
  @Nullable
  public static ProductPlugin getProductPluginIfAvailable( @NotNull final ResourceProvider resourceProvider, @NotNull final String productType )
  {
    ProductPlugin result = null;

    // The first plugin in registration order that supports the type is returned; later ones are
    // never asked.
    for ( final ProductPlugin plugin : getProductPlugins( resourceProvider ) )
    {
      // Uses the supported set, so plugins for types that can no longer be created are still
      // found.
      if ( plugin.isSupportedProductType( productType ) )
      {
        result = plugin;
        break;
      }
    }

    return result;
  }

  /**
   * Get plugin for given product.
   *
   * @param resourceProvider Resource provider to use.
   * @param product          Product to get plugin for.
   *
   * @return Product plugin for the given product type. Never {@code null}.
   *
   * @throws ProductPluginException If there is no product plugin available for the given product.
   */
  @NotNull
  public static ProductPlugin getProductPlugin( @NotNull final ResourceProvider resourceProvider, @NotNull final Product product )
  {
    // Matches by the product itself, which a plugin may judge on more than its type.
    final ProductPlugin result = getProductPluginIfAvailable( resourceProvider, product );
    if ( result == null )
      throw new ProductPluginException( product.getType(), "Missing product plug-in for: " + product );

    return result;
  }

  /**
   * Get plugin for given product if available.
   *
   * @param resourceProvider Resource provider to use.
   * @param product          Product to get plugin for.
   *
   * @return Product plugin for the given product type, {@code null} if there's no plugin available for the given product.
   */
  @Nullable
  public static ProductPlugin getProductPluginIfAvailable( @NotNull final ResourceProvider resourceProvider, @NotNull final Product product )
  {
    ProductPlugin result = null;

    // First match in registration order wins, as in the type lookup.
    for ( final ProductPlugin plugin : getProductPlugins( resourceProvider ) )
    {
      if ( plugin.isSupportedProduct( product ) )
      {
        result = plugin;
        break;
      }
    }

    return result;
  }

  /**
   * Private constructor to prevent instantiation of this static utility class.
   */
  private ProductPluginTools()
  {
  }
}
