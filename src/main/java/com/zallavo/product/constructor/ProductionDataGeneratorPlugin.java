package com.zallavo.product.constructor;

import org.jetbrains.annotations.NotNull;

/**
 * Plugin to extend or alter {@link ProductionDataGenerator} behavior.
 */
public interface ProductionDataGeneratorPlugin
{
    /**
     * Method that is called when a route has been determined. This route can be changed before it is used for further production data generation.
     *
     * @param productionDataGenerator ProductionDataGenerator that generated the route.
     * @param route                   Route for the product to produce.
     *
     * @return {@code true} if the product should be created for the route; {@code false} if the action should be suppressed.
     */
    boolean finalizingRoute( final @NotNull ProductionDataGenerator productionDataGenerator, final @NotNull ProductRoute route );
}
