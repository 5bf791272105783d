package com.zallavo.panel;

import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.rom.xml.Model;

import org.jetbrains.annotations.NotNull;

/**
 * Panel IO version information.
 */
public class DesignPanelModelIO
{
    /**
     * The only data version accepted as both minimum and maximum.
     */
    public static final int DATA_VERSION = 8;

    private DesignPanelModelIO()
    {
        // prevent instantiation
    }

    /**
     * Update settings.
     *
     * @param model Model data.
     *
     * @return {@code true} if the model was updated.
     */
    public static boolean update( @NotNull final Model model )
    {
        // Called with DATA_VERSION as both bounds of the accepted range.
        final int version = ProductSettingsIO.checkModelDataVersionRange( model.getType(), model.getVersion(), DATA_VERSION, DATA_VERSION );

        // True only when the stored version is older; the version is then raised to DATA_VERSION.
        final boolean result = ( version < DATA_VERSION );
        if ( result )
        {
            model.setVersion( String.valueOf( DATA_VERSION ) );
        }

        return result;
    }
}
