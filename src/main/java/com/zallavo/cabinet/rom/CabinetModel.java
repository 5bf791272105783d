/*
 * Product model for Kast. Every constructor registers the cabinet ROM types through RomMetaInfo
 * after the base model is set up, so the types are known however the model is created.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.ProductModel;
import com.zallavo.product.rom.ProductModelUI;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomTransactionManager;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ROM model for a {@link Kast}.
 */
public class CabinetModel
extends ProductModel<Kast>
{
    public CabinetModel( @NotNull final Locale language, @NotNull final ResourceProvider resourceProvider )
    {
        // Uses EventDispatcher.NULL and no UI for a model that needs no event handling or
        // interaction.
        this( language, resourceProvider, EventDispatcher.NULL, null );
    }

    public CabinetModel( @NotNull final Locale language, @NotNull final ResourceProvider resourceProvider, @Nullable final EventDispatcher eventDispatcher, @Nullable final ProductModelUI ui )
    {
        super( resourceProvider, eventDispatcher, ui, language );
        // Registration runs only after the base constructor has completed.
        RomMetaInfo.registerTypes( this );
    }

    public CabinetModel( @NotNull final ZallavoRomModel<?> original, @Nullable final EventDispatcher eventDispatcher, @NotNull final RomTransactionManager transactionManager,
                         @NotNull final Locale language, @Nullable final ProductModelUI ui )
    {
        // Builds a model based on an existing model, using the given transaction manager, then
        // registers the cabinet types in the same way.
        super( original, eventDispatcher, transactionManager, ui, language );
        RomMetaInfo.registerTypes( this );
    }
}
