/*
 * Starts the cabinet configurator: main builds the application from the command-line arguments and
 * starts it, and the base class obtains its loader through createProgramLoader.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.product.configurator.ProductConfiguratorApplication;
import com.zallavo.product.configurator.ProductConfiguratorLoader;

/**
 * Configurator for creating cabinets.
 *
 */
public final class CabinetConfiguratorApplication
extends ProductConfiguratorApplication
{
    public static void main( final String[] args )
    {
        final CabinetConfiguratorApplication application = new CabinetConfiguratorApplication( args );
        application.start();
    }

    protected CabinetConfiguratorApplication( final String[] args )
    {
        super( args );
    }

    @Override
    protected ProductConfiguratorLoader createProgramLoader()
    {
        // Hands this application to the loader, so cabinet-specific loading works against this
        // instance.
        return new CabinetConfiguratorLoader( this );
    }
}
