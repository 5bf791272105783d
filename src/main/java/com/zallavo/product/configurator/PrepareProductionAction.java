/*
 * Opens a non-modal production-data dialog for the configurator's current product and fills it
 * with a check model, a bill of materials and a panel list, or with error details. run() looks up
 * the product's constructor plugin and shows the dialog with a fresh render engine that is
 * disposed when the dialog closes. It then builds a ProductionModel from the product and feeds it
 * through a ProductionDataGenerator bound to the in-memory factory from createFakeFactory, and
 * hands the resulting tree to the dialog. A ProductionModelException first adds a log tab and
 * passes its related objects to the view. It is then rethrown, so the general handler also adds an
 * HTML error tab built by generateErrorDocument and shows an error message.
 */
package com.zallavo.product.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.view.RenderEngine;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.factory.rom.AssemblyResource;
import com.zallavo.factory.rom.CNCMachineResource;
import com.zallavo.factory.rom.CollectResource;
import com.zallavo.factory.rom.ComposeResource;
import com.zallavo.factory.rom.CustomResource;
import com.zallavo.factory.rom.CutterResource;
import com.zallavo.factory.rom.EdgebanderResource;
import com.zallavo.factory.rom.Factory;
import com.zallavo.factory.rom.LaminatingResource;
import com.zallavo.factory.rom.PackagingResource;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.factory.rom.ProfileCuttingResource;
import com.zallavo.factory.rom.Resource;
import com.zallavo.factory.rom.ResourcePath;
import com.zallavo.factory.rom.ResourcePathItem;
import com.zallavo.factory.rom.ResourcePathNode;
import com.zallavo.factory.rom.TrimResource;
import com.zallavo.product.ProductPluginException;
import com.zallavo.product.constructor.ConstructionObject;
import com.zallavo.product.constructor.ProductConstructorPlugin;
import com.zallavo.product.constructor.ProductConstructorPluginTools;
import com.zallavo.product.constructor.ProductionDataGenerator;
import com.zallavo.product.constructor.ProductionDataTreeBuilder;
import com.zallavo.product.constructor.ProductionModel;
import com.zallavo.product.constructor.ProductionModelException;
import com.zallavo.product.constructor.swingui.ProductionDataDialog;
import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductModel;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.HTMLTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.StackTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.jetbrains.annotations.Nullable;

/**
 * Action for generating a production documentation.
 *
 */
public class PrepareProductionAction
        extends BasicAction
{
    /**
     * Product configurator that uses this action.
     */
    private final ProductConfigurator<?> _productConfigurator;

    /**
     * Construct action.
     *
     * @param productConfigurator Product configurator that uses this action.
     */
    public PrepareProductionAction( final ProductConfigurator<?> productConfigurator )
    {
        // Texts are looked up in the bundle hierarchy of this class for the configurator's locale
        // under the given key. A null configurator fails here, before the field is assigned.
        super( ResourceBundleTools.getBundleHierarchy( PrepareProductionAction.class, productConfigurator.getLocale() ), "prepareProduction" );
        _productConfigurator = productConfigurator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run()
    {
        final ProductConfigurator<?> productConfigurator = _productConfigurator;
        final Locale locale = productConfigurator.getLocale();
        final ResourceProvider resourceProvider = productConfigurator.getResourceProvider();
        // The article library is fetched up front but only used near the end, when the panel list
        // is handed to the dialog.
        final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );

        // getProductModel is overridable; the model's root must be a Product or the cast throws,
        // and a missing root fails at once with a NullPointerException carrying the given message.
        final ProductModel<?> productModel = getProductModel();
        final Product product = Objects.requireNonNull( (Product)productModel.getRootObject(), "Product model has no product" );

        final ProductConstructorPlugin productConstructorPlugin;
        try
        {
            // A product without a usable constructor plugin is treated as a programming error: the
            // checked exception is wrapped in an AssertionError. The Exception handler below does
            // not catch it, so run() ends before any dialog is shown.
            productConstructorPlugin = ProductConstructorPluginTools.getProductConstructorPlugin( resourceProvider, product );
        }
        catch ( final ProductPluginException e )
        {
            throw new AssertionError( e );
        }

        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( PrepareProductionAction.class, locale );
        final SwingPropertyUIFactory uiFactory = productConfigurator.getUIFactory();
        // A fresh engine is created on every run; the window listener below disposes it when the
        // dialog is closed, which DISPOSE_ON_CLOSE brings about.
        final RenderEngine engine = _productConfigurator.createDefaultRenderEngine();

        final ProductionDataDialog dialog = new ProductionDataDialog( getDialogOwner(), locale, uiFactory.getLengthMeasurePreferences(), uiFactory.getProgramFeatures(), engine );
        dialog.addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowClosed( final WindowEvent e )
            {
                engine.dispose();
            }
        } );

        final Rectangle screenBounds = WindowTools.getScreenBounds( dialog );
        // The dialog is placed a tenth of the screen size in from the screen's origin. On a
        // 1920x1080 screen it lands at (192, 108) with width 1920 - 320 = 1600 and height 1080 -
        // 320 = 760.
        dialog.setBounds(
                screenBounds.x + screenBounds.width / 10,
                screenBounds.y + screenBounds.height / 10,
                screenBounds.width - screenBounds.width / 6,
                screenBounds.height - screenBounds.width / 6
        );
        dialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
        // Non-modal, so setVisible returns at once and the model building below runs while the
        // dialog is already on screen, filling it in afterwards.
        dialog.setModal( false );
        dialog.setVisible( true );

        try
        {
            try
            {
                final ProductionSettings productionSettings = resourceProvider.getResource( ProductionSettings.class );
                // The factory comes from createFakeFactory and is created in the product model's
                // ROM.
                final Factory factory = createFakeFactory( productModel );

                /*
                 * Build production model to verify the panel production.
                 */
                final ProductionModel productionModel = new ProductionModel( locale, resourceProvider, productionSettings );

                // The product is constructed at the origin (identity transform) into the model.
                // finish() is called after construction and before the model is shown or handed to
                // the generator.
                productConstructorPlugin.constructProduct( locale, productionModel, Matrix3D.IDENTITY, product );
                productionModel.finish();
                dialog.addObjectsToView( productionModel );

                /*
                 * Build material listing.
                 */
                final ProductionDataTreeBuilder productionDataTreeBuilder = new ProductionDataTreeBuilder();
                final ProductionDataGenerator productionDataGenerator = new ProductionDataGenerator();
                // Locale, resources, settings and factory are all set before generate, which
                // writes into the tree builder that the next two calls read from.
                productionDataGenerator.setLocale( locale );
                productionDataGenerator.setResourceProvider( resourceProvider );
                productionDataGenerator.setProductionSettings( productionSettings );
                productionDataGenerator.setFactory( factory );
                productionDataGenerator.generate( productionModel, productionDataTreeBuilder );

                dialog.setBillOfMaterials( resourceProvider, productionDataTreeBuilder.getBillOfMaterials() );
                // Only the Panel products from the listing go to the panel view, together with the
                // model and the article library.
                dialog.setPanels( productionDataTreeBuilder.getProductsOfType( Panel.class ), productionModel, articleLibrary );
            }
            catch ( final ProductionModelException e )
            {
                // The exception carries the partly built model, which is shown together with the
                // objects the exception relates to.
                final ProductionModel productionModel = e.getProductionModel();
                dialog.addObjectsToView( productionModel, e.getRelatedObjects() );

                final JTabbedPane tabbedPane = dialog.getTabbedPane();

                final JTextPane textPane = new JTextPane();
                final String logText;
                logText = productionModel.logDump( 3000 );
                // The model's log dump goes into a plain-text pane of its own.
                textPane.setText( logText );

                final Document document = textPane.getDocument();
                // Moving the caret to the end makes the pane open at the last lines of the log.
                textPane.setCaretPosition( document.getLength() );
                final JScrollPane scrollPane;
                scrollPane = new JScrollPane( textPane , JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
                // add returns the scroll pane it was given, so the new Log tab is selected in the
                // same step.
                tabbedPane.setSelectedComponent( tabbedPane.add( "Log", scrollPane ) );

                // Rethrowing passes the exception to the outer handler, which adds the error tab
                // and message as well; the Log tab stays as an extra tab.
                throw e;
            }
        }
        catch ( final Exception e )
        {
            final JTabbedPane tabbedPane = dialog.getTabbedPane();

            final JTextPane textPane = new JTextPane();
            // The error tab uses an HTML pane. Stack trace styles go into its style sheet before
            // the text is set, so the markup from generateErrorDocument picks them up.
            textPane.setEditorKit( new HTMLEditorKit() );
            final HTMLDocument document = (HTMLDocument)textPane.getDocument();
            StackTools.addStackTraceStyles( document.getStyleSheet() );
            textPane.setText( generateErrorDocument( locale, e ) );
            // Caret at 0 so the pane opens at the top with the heading, not at the end of the
            // stack trace.
            textPane.setCaretPosition( 0 );
            final JScrollPane scrollPane = new JScrollPane( textPane , JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
            // Added and selected after any Log tab, so the error tab is the one in front.
            tabbedPane.setSelectedComponent( tabbedPane.add( bundle.getString( "productionErrorTab" ), scrollPane ) );

            e.printStackTrace();

            // Lastly a separate error box is shown, owned by the same window as the dialog and
            // titled with the bundle text also used as the document's heading.
            WindowTools.showErrorDialog( getDialogOwner(), bundle.getString( "productionError" ), bundle.getString( "productionErrorMessage" ) );
        }
    }

    /**
     * Returns the dialog owner.
     *
     * @return Dialog owner.
     */
    @Nullable
    protected Window getDialogOwner()
    {
        // Overridable; the result may be null.
        return _productConfigurator.getAppWindow();
    }

    /**
     * Returns the product model.
     *
     * @return Product model.
     */
    protected ProductModel<?> getProductModel()
    {
        // Unchecked cast: the configurator's ROM must be a ProductModel, or run() fails here with
        // a ClassCastException.
        return (ProductModel<?>)_productConfigurator.getROM();
    }

    /**
     * Generate the error document (HTML text that describes the error).
     *
     * @param locale Locale to use for text.
     * @param e      Exception that describes the error.
     *
     * @return Document text.
     */
    private static String generateErrorDocument( final Locale locale, final Exception e )
    {
        // The document holds a heading, the exception message if any, the standard advice text,
        // and then a details block with related objects (for a ProductionModelException only) and
        // the stack trace.
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( PrepareProductionAction.class, locale );

        final StringBuilder message = new StringBuilder();
        message.append( "<html>" );
        message.append( "<h2>" ).append( bundle.getString( "productionError" ) ).append( "</h2>" );

        // The message paragraph is left out when TextTools reports the message empty.
        if ( !TextTools.isEmpty( e.getMessage() ) )
        {
            message.append( "<p>" );
            HTMLTools.appendText( message, e.getMessage() );
            message.append( "</p>" );
        }

        message.append( "<p>" );
        HTMLTools.appendText( message, bundle.getString( "productionErrorMessage" ) );
        message.append( "</p>" );

        try
        {
            // The 100px top margin keeps the technical details well below the user-facing text.
            message.append( "<div style=\"margin-top: 100px;\">" );
            message.append( "<h3>" ).append( bundle.getString( "errorDetails" ) ).append( "</h3>" );

            if ( e instanceof ProductionModelException )
            {
                final ProductionModelException pme = (ProductionModelException)e;

                final Map<ConstructionObject, String> objects = pme.getRelatedObjects();
                if ( !objects.isEmpty() )
                {
                    message.append( "<h4>" ).append( bundle.getString( "relatedObjects" ) ).append( "</h4>" );

                    message.append( "<ul>" );
                    for ( final Map.Entry<ConstructionObject, String> entry : objects.entrySet() )
                    {
                        message.append( "<li>" );
                        // Each entry is written as the map value, a colon, then the construction
                        // object's string form.
                        HTMLTools.appendText( message, entry.getValue() + ": " + entry.getKey() );
                    }
                    message.append( "</ul>" );
                }
            }

            message.append( "<h4>" ).append( "Stack trace" ).append( "</h4>" );
            message.append( "<pre style=\"font-size: 9px;\">" );
            // StackTools writes into the StringBuilder as an Appendable, which is why this block
            // catches IOException.
            StackTools.printStackTraceAsHTML( message, e, PrepareProductionAction.class );
            message.append( "</pre>" );

            message.append( "</div>" );
            message.append( "</html>" );
        }
        catch ( final IOException ignored )
        {
            // will not occur with StringBuilder
        }

        return message.toString();
    }

    /**
     * Create fake factory.
     *
     * @param rom ROM that will own the resource.
     *
     * @return Fake factory.
     */
    private static Factory createFakeFactory( final RomModel<?> rom )
    {
        // Builds a factory in the given ROM with one resource per kind, from cutter to packaging,
        // and a single resource path through all of them.
        final Factory factory = new Factory( rom, null );

        /*
         * Create the factory resources.
         */
        final CutterResource cutterResource = new CutterResource( rom, null );
        final TrimResource trimResource = new TrimResource( rom, null );
        final EdgebanderResource edgebanderResource = new EdgebanderResource( rom, null );
        final CNCMachineResource cncMachineResource = new CNCMachineResource( rom, null );
        final ProfileCuttingResource profileCuttingResource = new ProfileCuttingResource( rom, null );
        final ComposeResource composeResource = new ComposeResource( rom, null );
        final CustomResource customResource = new CustomResource( rom, null )
        {
            @Override
            public boolean supportsOperation( final Product materialProduct, final Operation operation )
            {
                // The custom resource accepts exactly the CustomOperation instances, whatever the
                // material product.
                return operation instanceof CustomOperation;
            }
        };
        final LaminatingResource laminatingResource = new LaminatingResource( rom, null );
        final CollectResource collectResource = new CollectResource( rom, null );
        final AssemblyResource assemblyResource = new AssemblyResource( rom, null );
        final PackagingResource packagingResource = new PackagingResource( rom, null );

        final AugmentedList<Resource> factoryResources = factory.getResources();

        // setAll fills the list with these entries in this order. The edgebander and CNC machine
        // entries each appear twice.
        factoryResources.setAll( Arrays.asList(
                cutterResource,
                trimResource,
                edgebanderResource,
                cncMachineResource,
                edgebanderResource,
                cncMachineResource,
                profileCuttingResource,
                customResource,
                laminatingResource,
                composeResource,
                collectResource,
                assemblyResource,
                packagingResource
        ) );

        final ResourcePath resourcePath = new ResourcePath( rom, factory );
        // The path's items are added in place through the collection returned here.
        final Collection<ResourcePathNode> resourcePathNodes = resourcePath.getItems();
        // One path item is created per list entry, duplicates included, all in one path owned by
        // the factory. The cutter's item makes a job for every panel it supports, so a panel
        // without operations (a loose shelf) keeps its route, and its board is required there.
        for ( final Resource resource : factoryResources )
        {
            // Every resource except the cutter gets a plain item. In the cutter's override a null
            // context yields false.
            resourcePathNodes.add( ( resource != cutterResource ) ? new ResourcePathItem( rom, resourcePath, resource ) : new ResourcePathItem( rom, resourcePath, resource )
            {
                @Override
                public boolean deriveAlwaysCreateJob( @Nullable final Product context )
                {
                    return ( context != null ) && cutterResource.supportsProduct( context );
                }
            } );
        }

        // The one path is registered on the factory before the factory is returned to run().
        factory.getResourcePaths().add( resourcePath );

        return factory;
    }
}
