/*
 * Supplies views for interior products: it accepts the products that InteriorPlugin supports and
 * creates an InteriorView on a given scene.
 */
package com.zallavo.interior.plugin;

import ab.j3d.model.Scene;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.InteriorView;
import com.zallavo.product.rom.Product;
import com.zallavo.product.view.BasicProductView;
import com.zallavo.product.view.ProductViewFactory;

import org.jetbrains.annotations.NotNull;

public class InteriorViewFactory
  implements ProductViewFactory
{
  @Override
  public boolean isSupportedProduct( @NotNull final Product product )
  {
    // A new InteriorPlugin is created on every call to answer the support check.
    return new InteriorPlugin().isSupportedProduct( product );
  }

  @Override
  @NotNull
  public BasicProductView createProductView( @NotNull final ResourceProvider resourceProvider,
                                             @NotNull final Scene scene )
  {
    // The view is created with the resource provider and scene, and null as its third argument.
    return new InteriorView( resourceProvider, scene, null );
  }
}
