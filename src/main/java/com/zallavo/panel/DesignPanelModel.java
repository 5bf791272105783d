/*
 * Product model for a single design panel that registers its ROM types on construction and builds
 * a new panel as its root object. doCreateModel() erases the model, opens a CREATE transaction,
 * configures a ConfiguredPanel and validates it. On success the panel becomes the selected root
 * and MODEL_CREATED is fired. On a RomException the saved state is restored, an error is reported
 * if a UI is attached, and false is returned.
 */
package com.zallavo.panel;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.ConfiguredPanel;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductModel;
import com.zallavo.product.rom.ProductModelUI;
import com.zallavo.product.rom.RomMetaInfo;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomException;
import com.rentario.rom.RomTransaction;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel: model of a product.
 */
public class DesignPanelModel extends ProductModel<DesignPanel>
{
    public DesignPanelModel( @NotNull ResourceProvider resourceProvider )
    {
        super( resourceProvider );
        // Type registration runs after the superclass is set up, in both constructors.
        RomMetaInfo.registerTypes( this );
    }

    public DesignPanelModel( @NotNull ResourceProvider resourceProvider, @Nullable EventDispatcher eventDispatcher, @Nullable ProductModelUI productModelUI, @NotNull Locale fallbackLocale )
    {
        super( resourceProvider, eventDispatcher, productModelUI, fallbackLocale );
        RomMetaInfo.registerTypes( this );
    }

    public boolean doCreateModel( @NotNull ProductLine productLine, double panelSizeX, double panelSizeY, Material material )
    {
        boolean isValid = true;

        // Prepare to handle save/restore on error.
        final SavedState savedState = new SavedState();

        // Start a fresh Transaction.
        erase();
        // The SavedState is created before erase(), so the restore() in the failure path refers to
        // a state captured before this method changed anything.
        startTransaction( RomTransaction.Type.CREATE, "panel" );

        // Create the panel.
        final ConfiguredPanel newPanel = new ConfiguredPanel( this, null, productLine );
        // With no material given, the panel's material property is switched to its derived form
        // instead of being set.
        if ( material != null )
        {
            newPanel.setMaterial( material );
        }
        else
        {
            newPanel._material.toDerived();
        }
        newPanel.setDx( panelSizeX );
        newPanel.setDy( panelSizeY );
        setRootObject( newPanel );

        // Perform validation.
        try
        {
            // check() runs after invalidate(); a RomException from either one rejects the new
            // panel.
            invalidate();
            check();
        }
        catch ( final RomException exception )
        {
            savedState.restore();

            // Without a UI nothing is shown, but false is still returned. The text comes from the
            // class's bundle hierarchy in the UI's locale, with the exception's readable message
            // as the single MessageFormat argument.
            if ( _ui != null )
            {
                final Locale locale = _ui.getLocale();
                final ResourceBundle resourceBundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );

                reportError
                (
                    resourceBundle.getString( "newModelErrorTitle" ),
                    MessageFormat.format( resourceBundle.getString( "newModelErrorMessage" ),
                                          exception.getHumanReadableMessage( locale )
                    )
                );
            }

            isValid = false;
        }

        if ( isValid )
        {
            // On success the root is set again after validation, then the saved flag is cleared
            // and the panel selected before the event fires.
            setRootObject( newPanel );
            clearSavedFlag();
            setSelection( newPanel );

            fireEvent( RomEvent.MODEL_CREATED );
        }

        return isValid;
    }
}
