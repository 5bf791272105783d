package com.zallavo.product.constructor.swingui;

import ab.j3d.awt.view.TextureLibrary;
import ab.j3d.awt.view.URLTextureLibrary;
import ab.j3d.view.JOGLConfiguration;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderEngineFactory;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.SettingsStorage;
import com.zallavo.product.constructor.ConstructionObject;
import com.zallavo.product.constructor.ProductionModel;
import com.zallavo.product.constructor.ProductionModelException;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.WindowTools;

import java.net.URL;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

/**
 * Tools for showing {@link com.zallavo.product.constructor.ProductionModel} views.
 * <ul>
 *     <li>The {@link #viewException(ProductionModelException)} method shows an exception
 *         thrown while constructing the {@link com.zallavo.product.constructor.ProductionModel},
 *         including the relevant {@link com.zallavo.product.constructor.ConstructedProduct}s involved.</li>
 *     <li>The {@link #viewProductionModel(com.zallavo.product.constructor.ProductionModel)} method
 *         allows you to see the details of the model.
 *         This also includes a tab showing all messages logged during the model construction.</li>
 * </ul>
 *
 */
@NoArgsConstructor( access = AccessLevel.PRIVATE )
public class ProductionModelViewTools
{
    /**
     * Show an exception thrown while constructing the {@link com.zallavo.product.constructor.ProductionModel},
     * including the relevant {@link com.zallavo.product.constructor.ConstructedProduct}s involved.
     *
     * @param exception Exception thrown while constructing model.
     */
    public static void viewException( final ProductionModelException exception )
    {
        final ProductionModel model = exception.getProductionModel();
        viewProductionModel( model, exception.getRelatedObjects() );
    }

    /**
     * Show the details of the {@link com.zallavo.product.constructor.ProductionModel}. This also includes a tab showing
     * all messages logged during the model construction.
     *
     * @param model Model to show view for.
     */
    public static void viewProductionModel( final ProductionModel model )
    {
        viewProductionModel( model, Collections.emptyMap() );
    }

    /**
     * Show the details of the {@link com.zallavo.product.constructor.ProductionModel}. This also includes a tab showing
     * all messages logged during the model construction.
     *
     * @param model Model to show view for.
     * @param highlightedObjects Map of objects to highlight.
     */
    public static void viewProductionModel( final ProductionModel model,
                                            final Map<ConstructionObject, String> highlightedObjects )
    {
        // The dialog is always shown in English, whatever the default locale is.
        final Locale locale = Locale.ENGLISH;
        final ResourceProvider resourceProvider = model.getResourceProvider();

        // The texture library loads images relative to this resource URL, so the model's resource
        // provider must supply it.
        final URL imagesUrl = resourceProvider.getResource( "imagesUrl", URL.class );
        final TextureLibrary textureLibrary = new URLTextureLibrary( imagesUrl );
        RenderEngine renderEngine = RenderEngineFactory.createJOGLEngine( textureLibrary, JOGLConfiguration.createDefaultInstance() );

        final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
        final LengthMeasurePreferences lengthMeasurePreferences = settingsStorage.getLengthMeasurePreferences();
        BasicProgramFeatures programFeatures = new BasicProgramFeatures();
        // Uses a default feature set with unknown-feature warnings switched off, so this debug
        // view does not warn about features that are never configured here.
        programFeatures.disableUnknownFeatureWarnings();

        // Passes no owner window, so the dialog is not tied to any frame.
        final ProductionDataDialog dialog = new ProductionDataDialog( null, locale, lengthMeasurePreferences, programFeatures, renderEngine );
        // Centers the dialog on screen with an offset of -100, -100.
        WindowTools.center( dialog, -100, -100 );
        dialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
        // The dialog is modal, so setVisible below blocks until the dialog is closed. Disposing it
        // on close frees its window resources.
        dialog.setModal( true );

        dialog.addObjectsToView( model, highlightedObjects );

        final JTabbedPane tabbedPane = dialog.getTabbedPane();

        {
            final JTextPane textPane = new JTextPane();
            // The log dump is given 3000 as a limit.
            final String logText = model.logDump( 3000 );
            textPane.setText( logText );

            final Document document = textPane.getDocument();
            // Moves the caret to the end of the text, so the view opens scrolled to the most
            // recent log messages.
            textPane.setCaretPosition( document.getLength() );

            final JScrollPane scrollPane = new JScrollPane( textPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
            tabbedPane.add( "Log", scrollPane );
        }

        // Must come last, because a modal dialog blocks here and tabs added after this call would
        // not appear until it is closed.
        dialog.setVisible( true );
    }
}
