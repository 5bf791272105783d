/*
 * Replaces the base class's counter-based identifiers with the number in each constructed
 * product's sourceViewId property, while the base class still caches each result per object.
 */
package com.zallavo.product.constructor;

import com.zallavo.product.rom.Product;

import org.jetbrains.annotations.NotNull;

/**
 * View ID generator based on {@code sourceViewId} property of {@link ConstructedProduct} objects.
 */
public class SourceViewIdGenerator
extends ViewIdGenerator
{
    @Override
    protected int generateViewId( @NotNull final ConstructionObject constructionObject )
    {
        // Stays -1 for objects that are not constructed products or whose property is empty.
        int result = -1;
        if ( constructionObject instanceof ConstructedProduct )
        {
            final ConstructedProduct constructedProduct = (ConstructedProduct)constructionObject;
            final Product product = constructedProduct.getProduct();
            final String sourceViewId = product.getProperty( "sourceViewId" );
            if ( !sourceViewId.isEmpty() )
            {
                // For example, "12" gives 12; text that is not a decimal integer throws
                // NumberFormatException.
                result = Integer.parseInt( sourceViewId );
            }
        }
        return result;
    }
}
