package com.zallavo.product.view;

import ab.j3d.model.Scene;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.Product;

import org.jetbrains.annotations.NotNull;

/**
 * The product view factory.
 */
public interface ProductViewFactory
{
    /**
     * Is the product a supported one.
     *
     * @param product the product.
     *
     * @return is the product a supported one.
     */
    boolean isSupportedProduct( @NotNull Product product );

    /**
     * Creates a pertinent product view.
     *
     * @param resourceProvider the resource provider.
     * @param scene            the pertinent scene.
     *
     * @return the newly created product view, never {@code null}.
     */
    @NotNull
    BasicProductView createProductView( @NotNull ResourceProvider resourceProvider, @NotNull Scene scene );
}
