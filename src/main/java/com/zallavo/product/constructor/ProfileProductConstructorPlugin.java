/*
 * Supplies a product constructor whose product plug-in is one shared ProfileProductPlugin, created
 * once when the class loads.
 */
package com.zallavo.product.constructor;

import com.zallavo.product.ProductPlugin;
import com.zallavo.profile.ProfileProductPlugin;

import org.jetbrains.annotations.NotNull;

/**
 * Profile/ZALLAVO product constructor for splitting profile products.
 *
 */
public class ProfileProductConstructorPlugin
extends AbstractProductConstructorPlugin
{
    /**
     * Product plug-in being used.
     */
    private static final ProductPlugin PROFILE_PRODUCT_PLUGIN = new ProfileProductPlugin();

    @Override
    @NotNull
    public ProductPlugin getProductPlugin()
    {
        // Every call returns the same static instance, so all constructors of this class share one
        // plug-in.
        return PROFILE_PRODUCT_PLUGIN;
    }
}
