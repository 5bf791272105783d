package com.zallavo.product.constructor;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Lookup of resource names available for a board material article.
 */
public interface AvailableResourcesProvider
{
    /**
     * Retrieve available resources.
     *
     * @param boardMaterialArticleId Board material article ID.
     *
     * @return set of available resources.
     */
    @NotNull
    Set<String> getAvailableResourcesByArticleId( int boardMaterialArticleId );
}
