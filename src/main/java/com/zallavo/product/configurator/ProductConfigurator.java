package com.zallavo.product.configurator;

import ab.j3d.awt.view.URLTextureLibrary;
import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderEngineFactory;
import ab.j3d.view.RenderingPolicy;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.interior.configurator.ProductValidationReportWindow;
import com.zallavo.price.ItemPrice;
import com.zallavo.price.PriceAspect;
import com.zallavo.price.PriceCalculation;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.ProductData;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginException;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.ProductValidationReport;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductModelUI;
import com.zallavo.product.view.ProductViewSettings;
import com.zallavo.product.view.RenderSettings;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.RemoteException;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.StackTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.measurement.InteractionType;
import com.rentario.oss.measurement.MeasurementRecorder;
import com.rentario.oss.net.AuthenticationException;
import com.rentario.oss.net.AuthorizationException;
import com.rentario.oss.net.ProtocolException;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.WindowTools;
import com.rentario.oss.ui.explorer.FileDialog;
import com.rentario.oss.ui.explorer.VirtualFileSystem;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.ComparedPair;
import com.rentario.rom.RomCollisionException;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomException;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.Producer;
import com.rentario.rom.editor.RomEditorApplication;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.RomModelXML;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import lombok.NoArgsConstructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements the UI to configure a product.
 *
 * @param <R> Type of root ROM model.
 */
public abstract class ProductConfigurator<R extends Product>
        extends RomEditorApplication<ZallavoRomModel<R>>
        implements ProductModelUI, MeasurementRecorder
{
    public static final String PREPARE_PRODUCTION = "prepareProduction";

    private static final ClassLogger LOG = ClassLogger.getFor( ProductConfigurator.class );

    /**
     * Parameters which determine the operation of the configurator.
     */
    @NotNull
    private final ProductConfiguratorParameters _parameters;

    /**
     * Determines application resources.
     */
    private final ResourceProvider _resourceProvider;

    /**
     * Product plugin.
     */
    private final ProductPlugin _productPlugin;

    /**
     * Base stored in which files will be saved.
     */
    private final String _baseFolderPath;

    /**
     * Optional GoogleAnalyticsClient, used, when measurements are configured
     */
    protected GoogleAnalyticsClient _googleAnalyticsClient = null;

    /**
     * Current save folder stored in which files will be saved.
     */
    private String _currentFolderPath;

    /**
     * Name of the file to save to (not including path).
     */
    private String _filename = "";

    /**
     * Currency code.
     */
    @NotNull
    private final String _currencyCode;

    /**
     * Settings which control which aspects of products are rendered in the views.
     */
    private final ProductViewSettings _viewSettings = new ProductViewSettings();

    /**
     * Action: export ROM as XML
     */
    public static final String EXPORT_ROM_XML = "exportRomXML";

    /**
     * Action: import ROM as XML
     */
    public static final String IMPORT_ROM_XML = "importRomXML";

    /**
     * Item price data.
     */
    private final ItemPrice _itemPrice;

    /**
     * If {@code true}, the item price must be recalculated before it is used.
     */
    private boolean _updateItemPrice = true;

    /**
     * HTTP client used to interact with online product data.
     */
    @NotNull
    private SimpleHttpClient _httpClient;

    /**
     * Context URI to use to resolve relative URIs, or {@code null} by default.
     */
    @Nullable
    private URI _contextUri = null;

    /**
     * Construct new product configurator application.
     *
     * @param uiFactory        UI factory.
     * @param productPlugin    Product plugin.
     * @param resourceProvider Provider for application-level resources.
     * @param baseFolderPath   Folder stored in which files will be saved
     * @param eventDispatcher  Event dispatcher to use, or {@code null}.
     * @param parameters       Instance of {@link ProductConfiguratorParameters}
     * @param httpClient       HTTP client to use for back-end communication.
     */
    protected ProductConfigurator( @NotNull final SwingPropertyUIFactory uiFactory,
                                   @NotNull final ProductPlugin productPlugin,
                                   @NotNull final ResourceProvider resourceProvider,
                                   @Nullable final String baseFolderPath,
                                   @Nullable final EventDispatcher eventDispatcher,
                                   @NotNull final ProductConfiguratorParameters parameters,
                                   @NotNull final SimpleHttpClient httpClient )
    {
        super( uiFactory, eventDispatcher );

        _parameters = parameters;

        // Price settings come from configurator parameters; factor, base price and discount
        // default so that an unconfigured installation has factor 1, base price 0, no discount and
        // no VAT. Factor and base price are kept to 6 decimals, discount and VAT to 2; for example
        // "21" for vat gives 21.00.
        final ItemPrice productPrice = new ItemPrice();
        productPrice.setConsumerPriceFactor( BigDecimalTools.toBigDecimal( getParameter( "priceFactor", 1.0 ), 6 ) );
        productPrice.setConsumerBasePriceExcludingVAT( BigDecimalTools.toBigDecimal( getParameter( "basePrice", 0.0 ), 6 ) );
        productPrice.setConsumerDiscountPercentage( BigDecimalTools.toBigDecimal( getParameter( "discount", 0.0 ), 2 ) );
        productPrice.setQuantity( BigDecimal.ONE );
        productPrice.setVat( BigDecimalTools.toBigDecimal( getParameter( "vat", 0.0 ), 2 ) );
        productPrice.setIncludeVAT( getParameter( "includeVAT", false ) );

        _itemPrice = productPrice;
        // Falls back to "EUR" when no currency is configured; an unknown code makes getCurrency
        // return null and the locale's own currency is used for formatting.
        _currencyCode = getParameter( "currency", "EUR" );

        _resourceProvider = resourceProvider;
        _productPlugin = productPlugin;
        _baseFolderPath = baseFolderPath;
        _currentFolderPath = baseFolderPath;
        _httpClient = httpClient;

        final String trackingId = getParameter( "trackingId" );
        final String clientId = getParameter( "clientId" );

        // Analytics is enabled only when both identifiers are configured; recordEvent then stays a
        // no-op if either is missing.
        if ( ( trackingId != null ) && ( clientId != null ) )
        {
            _googleAnalyticsClient = new GoogleAnalyticsClient( trackingId, clientId );
        }
    }

    /**
     * Register action also for google analytics tracking.
     *
     * @param action Action to register.
     */
    @Override
    public void registerAction( final Action action )
    {
        // Only BasicAction instances can report measurements; other actions are still registered
        // but are not measured.
        if ( action instanceof BasicAction )
        {
            ( (BasicAction) action ).setMeasurementRecorder( this );
        }
        else
        {
            LOG.info( "Registered action can't be measured: " + action );
        }

        super.registerAction( action );
    }

    /**
     * Retrieves configured parameters.
     *
     * @return Parameters of the configurator.
     */
    @NotNull
    public ProductConfiguratorParameters getParameters()
    {
        return _parameters;
    }

    /**
     * Retrieves configured parameter value by name.
     *
     * @param parameterName Name of parameter to retrieve.
     *
     * @return Parameter value, or {@code null} if parameter is not configured.
     */
    public String getParameter( final String parameterName )
    {
        return _parameters.getParameter( parameterName );
    }

    /**
     * Retrieves configured parameter value by name.
     *
     * @param parameterName Name of parameter to retrieve.
     * @param defaultValue  Value to return if parameter is not configured.
     *
     * @return Parameter value, or given default value.
     */
    public String getParameter( final String parameterName,
                                final String defaultValue )
    {
        String result = _parameters.getParameter( parameterName );
        if ( result == null )
        {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Retrieves configured parameter value by name.
     *
     * @param parameterName Name of parameter to retrieve.
     * @param defaultValue  Value to return if parameter is not configured.
     *
     * @return Parameter value, or given default value.
     */
    public boolean getParameter( final String parameterName,
                                 final boolean defaultValue )
    {
        final String string = _parameters.getParameter( parameterName );
        // Any value other than a case-insensitive "true" is read as false; only a missing value
        // gives the default.
        return ( string == null ) ? defaultValue : Boolean.parseBoolean( string );
    }

    /**
     * Retrieves configured parameter value by name.
     *
     * @param parameterName Name of parameter to retrieve.
     * @param defaultValue  Value to return if parameter is not configured or if the
     *                      configured parameter value does not represent a valid {@code double}
     *                      value.
     *
     * @return Parameter value, or given default value.
     */
    public double getParameter( final String parameterName,
                                final double defaultValue )
    {
        double result = defaultValue;

        final String string = getParameter( parameterName );
        if ( string != null )
        {
            // An unparseable number silently falls back to the default, so a typo in a price
            // parameter gives the default price.
            try
            {
                result = Double.parseDouble( string );
            }
            catch ( final NumberFormatException e )
            {
                //ignore
            }
        }

        return result;
    }

    /**
     * Retrieves configured parameter value by name.
     *
     * @param parameterName Name of parameter to retrieve.
     * @param defaultValue  Value to return if parameter is not configured or if the
     *                      configured parameter value does not represent a valid {@code float}
     *                      value.
     *
     * @return Parameter value, or given default value.
     */
    public float getParameter( final String parameterName,
                               final float defaultValue )
    {
        float result = defaultValue;

        final String string = getParameter( parameterName );
        if ( string != null )
        {
            try
            {
                result = Float.parseFloat( string );
            }
            catch ( final NumberFormatException e )
            {
                //ignore
            }
        }
        return result;
    }

    /**
     * Replaces the root object of the ROM. ROM initialization (invalid object
     * tracking etc) is done properly.
     *
     * @param rootObject New root object.
     */
    protected void replaceRootObject( final RomObject rootObject )
    {
        final ZallavoRomModel<Product> model = (ZallavoRomModel<Product>) getROM();

        final Product product = (Product) rootObject;
        // Root replacement runs inside a batch transaction so the model sets up its object
        // tracking; the title updates only if the commit succeeds.
        model.startTransaction( RomTransaction.Type.BATCH, product.getType() );
        model.setRootObject( product );
        if ( model.commitAndSelect( rootObject ) )
        {
            rootObjectReplaced();
        }
    }

    /**
     * Called when the root object has been replaced.
     */
    protected void rootObjectReplaced()
    {
        updateTitle();
    }

    /**
     * Returns the currently active {@link Product} to use.
     *
     * @return Active {@link Product}; {@code null} if no active product could
     * be determined.
     */
    @Nullable
    public Product getActiveProduct()
    {
        Product result = null;

        final ZallavoRomModel<R> model = getROM();
        final List<RomObject> selectedObjects = model.getSelectedObjects();
        // Walks selected objects from last to first and climbs each one's parent chain to its
        // nearest Product, so the nearest Product of the first selected object wins. With nothing
        // selected, the root object is used.
        for ( int i = selectedObjects.size(); --i >= 0 ; )
        {
            RomObject object = selectedObjects.get( i );
            while ( object != null )
            {
                if ( object instanceof Product )
                {
                    result = (Product) object;
                    break;
                }
                object = object.getParent();
            }
        }

        if ( result == null )
        {
            result = model.getRootObject();
        }

        return result;
    }

    /**
     * Returns the product plugin.
     *
     * @return Product plugin.
     */
    public ProductPlugin getProductPlugin()
    {
        return _productPlugin;
    }

    /**
     * Returns the current render engine.
     *
     * @return RenderEngine.
     */
    public abstract RenderEngine getRenderEngine();

    /**
     * Returns resource provider for application-level resources.
     *
     * @return Resource provider.
     */
    public ResourceProvider getResourceProvider()
    {
        return _resourceProvider;
    }

    /**
     * Returns the {@link SimpleHttpClient} that is used to communicate with
     * the back-end.
     *
     * @return HTTP client.
     */
    @NotNull
    public SimpleHttpClient getHttpClient()
    {
        return _httpClient;
    }

    /**
     * Updates the {@link SimpleHttpClient} that is used to communicate with
     * the back-end.
     *
     * @param httpClient HTTP client.
     */
    public void setHttpClient( @NotNull final SimpleHttpClient httpClient )
    {
        _httpClient = httpClient;
    }

    /**
     * Returns the root URI that can be used to resolve relative URIs.
     *
     * @return Root URI.
     */
    @NotNull
    public URI getContextUri()
    {
        // The context URI is computed once from the "imagesUrl" resource and cached; setting it to
        // null makes the next call compute it again.
        URI result = _contextUri;

        if ( result == null )
        {
            final ResourceProvider resourceProvider = getResourceProvider();
            final URL imagesUrl = resourceProvider.getResource( "imagesUrl", URL.class );

            final URI imagesUri;
            try
            {
                imagesUri = imagesUrl.toURI();
            }
            catch ( final URISyntaxException e )
            {
                // A malformed images URL is a configuration error, so it is raised as an unchecked
                // exception instead of being returned as null.
                throw new IllegalStateException( "For imagesUrl '" + imagesUrl + "': " + e.getMessage(), e );
            }

            // Resolving ".." takes the parent of the images location, for example
            // ".../app/images/" becomes ".../app/".
            result = imagesUri.resolve( ".." );
            _contextUri = result;
        }

        return result;
    }

    /**
     * Updates the root URI that can be used to resolve relative URIs.
     *
     * @param contextUri Root URI;
     */
    public void setContextUri( @Nullable final URI contextUri )
    {
        _contextUri = contextUri;
    }

    /**
     * Returns the settings which control which aspects of the products are
     * rendered in the views.
     *
     * @return Settings.
     */
    public ProductViewSettings getViewSettings()
    {
        return _viewSettings;
    }

    /**
     * Report ROM integrity failure.
     *
     * @param transactionType Type of the failed transaction.
     * @param objectTypeID    Type/class of objects that were changed in transaction.
     * @param failure         Object holding details about the integrity failure.
     */
    @Override
    public void reportIntegrityFailure( @NotNull final RomTransaction.Type transactionType,
                                        final String objectTypeID,
                                        @NotNull final RomException failure )
    {
        final ProductViewSettings viewSettings = getViewSettings();
        // Collision objects are marked as errors only while the failure is reported, so views can
        // highlight them, and are cleared again afterwards; the first clear removes marks left by
        // an earlier report.
        viewSettings.clearErrorObjects();
        if ( failure instanceof RomCollisionException )
        {
            for ( final ComparedPair pair : ( (RomCollisionException) failure ).getCollisions() )
            {
                viewSettings.addErrorObject( pair.getObject1() );
                viewSettings.addErrorObject( pair.getObject2() );
            }
        }
        super.reportIntegrityFailure( transactionType, objectTypeID, failure );
        viewSettings.clearErrorObjects();
    }

    @Override
    public Producer<Boolean> doOpen( final String path )
    {
        return consumer -> {
            boolean result = false;

            // A null or empty path is not opened and reports false without showing an error.
            if ( ( path != null ) && ( !path.isEmpty() ) )
            {
                final ZallavoRomModel<R> rom = getROM();
                final Window progress = WindowTools.createProgressWindow( getAppWindow(), _res.getString( "openTitle" ), _res.getString( "openMessage" ) );
                ProductData productData = null;
                try
                {
                    final ResourceProvider resourceProvider = getResourceProvider();
                    final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );
                    productData = productDataStorage.readProductData( path );

                    final R product = loadProduct( rom, productData );
                    rom.setLoadedModel( product );
                    setPath( path );

                    result = true;
                }
                catch ( final IOException e )
                {
                    final String title = _res.getString( "openErrorTitle" );
                    final String message = MessageFormat.format( _res.getString( "openErrorMessage" ), getFilenameFromPath( path ) );
                    reportError( title, message );
                    LOG.error( "doOpen() => " + e.getMessage(), e );
                }
                finally
                {
                    WindowTools.close( progress );
                }
                // Events are fired only after the progress window is closed. A failure after the
                // product data was read reports an error here; a failure while reading has already
                // been reported in the catch block.
                if ( result )
                {
                    // Event UPDATE also sets the price for recalculation in handleApplicationEvent.
                    fireEvent( ApplicationEvent.POST_LOAD, productData );
                    fireEvent( ApplicationEvent.UPDATE, productData );
                }
                else if ( productData != null )
                {
                    final String title = _res.getString( "openErrorTitle" );
                    final String message = MessageFormat.format( _res.getString( "openErrorMessage" ), getFilenameFromPath( path ) );
                    reportError( title, message );
                }
            }

            consumer.accept( result );
        };
    }

    /**
     * Perform save, with optional 'save as'.
     *
     * @param askFilename If {@code true}, this will ask for a new path to
     *                    save to.
     *
     * @return Producer of {@code true} if the document was saved, {@code false} otherwise.
     */
    @Override
    protected Producer<Boolean> doSave( final boolean askFilename )
    {
        // Determine product validations if validating products is available in the current installation profile.
        ProductValidationReport validationReport = null;

        // Validation runs only when the feature is available; an IO failure during validation is
        // printed and the save goes on as if there were no warnings.
        if ( getUIFactory().getProgramFeatures().isAvailableAtAll( "validateProduct" ) )
        {
            final ResourceProvider resourceProvider = getResourceProvider();
            final ZallavoRomModel<? extends Product> productModel = (ZallavoRomModel<? extends Product>) getROM();

            final Product product = productModel.getRootObject();
            final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, product );
            final ModelData modelData = productPlugin.createModelData( product );

            final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );
            try
            {
                validationReport = productDataStorage.validateProduct( getLocale(), modelData );
            }
            catch ( final IOException ioe )
            {
                ioe.printStackTrace();
            }
        }

        // The normal save producer is built up front; when there are warnings it runs only after
        // the user confirms with "ok", while "cancel" reports false without saving.
        final Producer<Boolean> superProducer = super.doSave( askFilename );

        final Producer<Boolean> result;
        if ( validationReport != null && !validationReport.getWarnings().isEmpty() )
        {
            final ProductValidationReport validationReportFinal = validationReport;
            result = consumer -> {
                final ProductValidationReportWindow window = new ProductValidationReportWindow( getLightweightWindowManager(), getLocale() );
                window.setValidationReport( validationReportFinal );
                window.addAction( new BasicAction( _res, "ok" )
                {
                    @Override
                    public void run()
                    {
                        window.dispose();
                        superProducer.produce( consumer );
                    }
                } );

                window.addAction( new BasicAction( _res, "cancel" )
                {
                    @Override
                    public void run()
                    {
                        window.dispose();
                        consumer.accept( Boolean.FALSE );
                    }
                } );
                window.show();
            };
        }
        else
        {
            result = superProducer;
        }
        return result;
    }

    /**
     * Loads a product. Subclasses can override this method to add their own
     * product loading code.
     *
     * @param rom         ROM to load the product into.
     * @param productData Product data to load from.
     *
     * @return Loaded product.
     *
     * @throws IOException if the product could not be loaded.
     */
    @NotNull
    protected R loadProduct( @NotNull final ZallavoRomModel<R> rom, @NotNull final ProductData productData )
            throws IOException
    {
        final ResourceProvider resourceProvider = rom.getResourceProvider();
        final ModelData modelData = productData.getModelData();

        final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, modelData.getType() );
        return (R) productPlugin.readModelData( rom, modelData );
    }

    @Override
    public Producer<Boolean> doSave( final String path )
    {
        return consumer -> {
            boolean result = false;

            final ResourceBundle res = _res;
            final Window progress = WindowTools.createProgressWindow( getAppWindow(), res.getString( "saveTitle" ), res.getString( "saveMessage" ) );
            try
            {
                final ZallavoRomModel<R> productModel = getROM();
                final ResourceProvider resourceProvider = getResourceProvider();
                final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );
                final R product = productModel.getRootObject();
                final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, product );
                final ProductData productData = productPlugin.createProductData( product );
                // PRE_SAVE is fired before writing, so listeners see the product data before it is
                // stored; POST_SAVE follows only after a successful write and postSave.
                fireEvent( ApplicationEvent.PRE_SAVE, productData );
                productDataStorage.writeProductData( path, productData );
                setPath( path );
                productModel.postSave();
                fireEvent( ApplicationEvent.POST_SAVE, product );
                result = true;
            }
            catch ( final RemoteException e )
            {
                // Remote authorization failures are only logged, not reported to the user.
                final String sourceClass = e.getSourceClass();
                // The exception crossed a remote boundary, so the original type is only known by
                // its class name; authorization failures are logged rather than shown, like the
                // local AuthorizationException below.
                if ( "com.rentario.oss.net.AuthorizationException".equals( sourceClass ) )
                {
                    System.err.println( "Can't save to '" + path + "': " + e.toString() );
                }
                else
                {
                    reportError( _res.getString( "saveErrorTitle" ), getErrorMessage( "save", e ) );
                }
            }
            catch ( final AuthorizationException e )
            {
                System.err.println( "Can't save to '" + path + "': " + e.toString() );
            }
            catch ( final ProductPluginException e )
            {
                reportError( _res.getString( "saveErrorTitle" ), getErrorMessage( "save", e ) );
            }
            catch ( final IOException e )
            {
                reportError( _res.getString( "saveErrorTitle" ), getErrorMessage( "save", e ) );
            }
            finally
            {
                WindowTools.close( progress );
            }

            consumer.accept( result );
        };
    }

    /**
     * Returns current filename.
     *
     * @return Returns the current filename.
     */
    public String getFilename()
    {
        return _filename;
    }

    /**
     * Set filename of current file.
     *
     * @param filename New filename.
     */
    public void setFilename( final String filename )
    {
        // Null becomes an empty name, and surrounding whitespace is removed.
        _filename = ( filename != null ) ? filename.trim() : "";
        updateTitle();
    }

    /**
     * Set path of current file.
     *
     * @param path New path.
     */
    public void setPath( final String path )
    {
        if ( path != null )
        {
            // Both '/' and '\' count as separators. For "docs\a/b.xml" the split is at index 6,
            // giving folder "docs\a/" and filename "b.xml". A path without a separator keeps the
            // current folder and uses the whole path as the filename.
            final int sepPos = Math.max( path.lastIndexOf( '/' ), path.lastIndexOf( '\\' ) );

            if ( sepPos >= 0 )
            {
                _currentFolderPath = path.substring( 0, sepPos + 1 );
            }

            _filename = ( sepPos < 0 ) ? path : path.substring( sepPos + 1 );

            updateTitle();
        }
    }

    /**
     * Returns current document path.
     *
     * @return Returns the document path.
     */
    @Override
    public String getPath()
    {
        final ResourceProvider resourceProvider = getResourceProvider();
        final VirtualFileSystem fileSystem = resourceProvider.getResource( VirtualFileSystem.class );
        return fileSystem.getPath( _currentFolderPath, _filename );
    }

    @Override
    @NotNull
    public Producer<String> askPath( final String basePath,
                                     final boolean isSave,
                                     final String previewType )
    {
        return consumer -> {
            String path = null;

            final String baseFolderPath = _baseFolderPath;
            final String directory;
            final String filename;
            // Without a base path the current folder is used, and a suggested filename is offered
            // only when saving; with a base path the current filename is preferred, unless it is
            // null.
            if ( basePath == null )
            {
                directory = getDefaultDirectory( _currentFolderPath );
                filename = ( isSave ? getDefaultFilename( getPath() ) : "" );
            }
            else
            {
                directory = getDefaultDirectory( basePath );
                filename = ( _filename == null ) ? getDefaultFilename( basePath ) : _filename;
            }

            // getDefaultFilename may return null, in which case no dialog is shown and the
            // consumer receives null.
            if ( directory != null && filename != null )
            {
                FileDialog fileDialog = null;
                try
                {
                    final ResourceProvider resourceProvider = getResourceProvider();
                    final VirtualFileSystem vfs = resourceProvider.getResource( VirtualFileSystem.class );

                    final Locale locale = getLocale();
                    final Window appWindow = getAppWindow();

                    // The preview gets its own render engine, which must be disposed when the
                    // dialog closes to release its resources.
                    final RenderEngine renderEngine = createDefaultRenderEngine();
                    final PerspectiveView previewPanel = new PerspectiveView( locale, (ZallavoRomModel<Product>) getROM(), renderEngine, RenderingPolicy.SKETCH );

                    fileDialog = new FileDialog( appWindow, locale, isSave, vfs, baseFolderPath, directory, filename, previewType, previewPanel );

                    // Dispose the preview render engine when dialog is closed.
                    fileDialog.addWindowListener( new WindowAdapter()
                    {
                        @Override
                        public void windowClosed( final WindowEvent e )
                        {
                            renderEngine.dispose();
                        }
                    } );
                    fileDialog.setVisible( true );
                }
                catch ( final IOException e )
                {
                    LOG.error( "askPath() => " + e.getMessage(), e );
                }
                // A cancelled dialog, or one that failed to open, yields a null path.
                path = ( ( fileDialog != null ) && !fileDialog.isCancelled() ) ? fileDialog.getPath() : null;
            }

            consumer.accept( path );
        };
    }

    /**
     * Determine default filename for given path.
     *
     * @param previousPath Path for which to get default filename.
     *
     * @return Default filename for given path (or null if not available).
     */
    @Override
    @Nullable
    public String getDefaultFilename( final String previousPath )
    {
        final String result;
        if ( TextTools.isNonEmpty( previousPath ) )
        {
            // Paths inside the base folder keep their own filename; others get the
            // "saveNamePrefix" text in front of the filename.
            if ( previousPath.startsWith( _baseFolderPath ) )
            {
                result = getFilenameFromPath( previousPath );
            }
            else
            {
                result = _res.getString( "saveNamePrefix" ) + " " + getFilenameFromPath( previousPath );
            }
        }
        else
        {
            result = _res.getString( "saveNameDefault" );
        }
        return result;
    }

    /**
     * Determines the default directory for the given file path. The default
     * directory depends on the <i>root base directory</i> file setting of the
     * application.
     *
     * @param previousPath Path for which to get directory.
     *
     * @return Default directory for given path (or {@code null} if not
     * available).
     */
    @Override
    public String getDefaultDirectory( final String previousPath )
    {
        final String result;
        // Only paths starting with '~' keep their own directory; all other paths fall back to the
        // base folder. When no directory can be derived, the path itself plus "/" is used.
        if ( TextTools.startsWith( previousPath, '~' ) )
        {
            final String directory = getDirectoryFromPath( previousPath );
            result = ( directory == null ) ? previousPath + "/" : directory;
        }
        else
        {
            result = _baseFolderPath;
        }
        return result;
    }

    /**
     * Calculates the price of a product with actual price aspects if current model is a product.
     *
     * @return Calculated price.<br/>This might be {@code null} if no Product is available or the calculation failed
     */
    @Nullable
    public PriceCalculationGroup calculatePrice()
    {
        final Locale locale = getLocale();
        final ResourceProvider resourceProvider = getResourceProvider();

        final ZallavoRomModel<R> productModel = getROM();
        final Product product = productModel.getRootObject();

        PriceCalculationGroup result;
        if ( product != null )
        {
            try
            {
                // Any failure in price calculation is logged and yields null, so callers treat it
                // like a missing product.
                result = ProductPricePluginTools.createCalculation( locale, resourceProvider, product );
            }
            catch ( final Exception e )
            {
                LOG.error( "calculatePrice() failed", e );
                result = null;
            }
        }
        else
        {
            result = null;
        }

        return result;
    }

    /**
     * Returns the price aspects available for the current product.
     *
     * @return Available price aspects.
     */
    @NotNull
    public List<PriceAspect> getPriceAspects()
    {
        final ZallavoRomModel<R> model = getROM();
        final Product product = model.getRootObject();
        final ProductLine productLine = ( product != null ) ? product.getProductLine() : null;
        // A product without a product line has no price aspects, so an empty list is returned.
        return ( productLine == null ) ? Collections.emptyList() : ProductLinePriceHelper.parsePriceAspectsData( productLine.getPriceAspects() );
    }

    /**
     * Determines the formatted price for the current product (if configured).
     *
     * @return Formatted price; {@code null} if price not available.
     */
    @Nullable
    public String getFormattedPrice()
    {
        final BigDecimal price = getProductPrice();
        // A zero or negative price is treated as "not available" and gives null rather than a
        // formatted amount.
        return BigDecimalTools.isPositive( price ) ? formatPrice( price ) : null;
    }

    /**
     * Returns the price for the current product.
     *
     * @return Current product price.
     */
    @NotNull
    public BigDecimal getProductPrice()
    {
        final ItemPrice itemPrice = getItemPrice();
        // Whether VAT is included depends on the "price.totalPrice" program feature, not on the
        // "includeVAT" parameter given to the item price.
        return isShowPriceIncludingVAT() ? itemPrice.getConsumerTotalPriceIncludingVAT() : itemPrice.getConsumerTotalPriceExcludingVAT();
    }

    private ItemPrice getItemPrice()
    {
        final ItemPrice result = _itemPrice;
        // The cached price is recomputed lazily, only once after the flag is set; application
        // event UPDATE sets the flag again. The flag is cleared before calculating, so a failed
        // calculation leaves a zero calculated price until the next UPDATE event.
        if ( _updateItemPrice )
        {
            _updateItemPrice = false;

            // Resets to zero first so that a missing product or a failed calculation yields a zero
            // price instead of a stale one.
            result.setCalculatedPrice( BigDecimal.ZERO );

            final PriceCalculation priceCalculation = calculatePrice();
            if ( priceCalculation != null )
            {
                final List<PriceAspect> priceAspects = getPriceAspects();
                _itemPrice.setCalculatedPrice( priceCalculation.getTotal( "salePrice", priceAspects ) );
            }
        }

        return result;
    }

    private ItemPrice getItemPrice( final PriceCalculation priceCalculation )
    {
        // Works on a clone so that pricing an explicit calculation never disturbs the cached item
        // price or its recalculation flag.
        final ItemPrice result = _itemPrice.clone();

        result.setCalculatedPrice( BigDecimal.ZERO );

        if ( priceCalculation != null )
        {
            final List<PriceAspect> priceAspects = getPriceAspects();
            result.setCalculatedPrice( priceCalculation.getTotal( "salePrice", priceAspects ) );
        }

        return result;
    }

    /**
     * Returns whether configurator must show or print prices including or excluding VAT.
     *
     * @return {@code true} to show/print prices including VAT; {@code false} for prices excluding VAT.
     */
    public boolean isShowPriceIncludingVAT()
    {
        return getUIFactory().getProgramFeatures().isAvailableAtAll( "price.totalPrice" );
    }

    /**
     * Returns the price for the current product excluding value-added tax.
     *
     * @param priceCalculation {@link PriceCalculation} to use
     *
     * @return Current product price excluding VAT.
     */
    @NotNull
    public BigDecimal getProductPriceExcludingVAT( @NotNull final PriceCalculation priceCalculation )
    {
        return getItemPrice( priceCalculation ).getConsumerTotalPriceExcludingVAT();
    }

    /**
     * Returns the value-added tax amount for the current product.
     *
     * @param priceCalculation {@link PriceCalculation} to use
     *
     * @return Product VAT amount.
     */
    @NotNull
    public BigDecimal getProductPriceVATAmount( @NotNull final PriceCalculation priceCalculation )
    {
        return getItemPrice( priceCalculation ).getConsumerTotalVAT();
    }

    /**
     * Returns the price for the current product including value-added tax.
     *
     * @param priceCalculation {@link PriceCalculation} to use
     *
     * @return Current product price including VAT.
     */
    @NotNull
    public BigDecimal getProductPriceIncludingVAT( @NotNull final PriceCalculation priceCalculation )
    {
        return getItemPrice( priceCalculation ).getConsumerTotalPriceIncludingVAT();
    }

    /**
     * Returns the price factor for the current product.
     *
     * @return Price factor.
     */
    @NotNull
    public BigDecimal getPriceFactor()
    {
        return _itemPrice.getConsumerPriceFactor();
    }

    /**
     * Returns the base price for the current product.
     *
     * @return Current product base price.
     */
    @NotNull
    public BigDecimal getBasePrice()
    {
        return _itemPrice.getConsumerBasePriceExcludingVAT();
    }

    /**
     * Returns the discount percentage for the current product.
     *
     * @return Current product discount percentage; 0 - 100%.
     */
    @NotNull
    public BigDecimal getDiscount()
    {
        return _itemPrice.getConsumerDiscountPercentage();
    }

    /**
     * Returns the value added tax percentage for the current product.
     *
     * @return Current product value added tax percentage; 0 - 100%.
     */
    @NotNull
    public BigDecimal getVAT()
    {
        return _itemPrice.getVat();
    }

    /**
     * Returns the currency code.
     *
     * @return Currency code.
     */
    @NotNull
    public String getCurrencyCode()
    {
        return _currencyCode;
    }

    /**
     * Returns the currency number format that matches the configured currency.
     *
     * @return Currency number format.
     */
    @NotNull
    public NumberFormat getCurrencyFormat()
    {
        final Locale locale = getLocale();
        final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance( locale );

        final java.util.Currency currency = getCurrency();
        if ( currency != null )
        {
            currencyFormat.setCurrency( currency );
        }

        return currencyFormat;
    }

    /**
     * Returns the currency configured for this application.
     *
     * @return {@link Currency}; {@code null} if no currency configuration is
     * valid.
     */
    @Nullable
    public Currency getCurrency()
    {
        final String currencyCode = getCurrencyCode();
        Currency result;
        try
        {
            result = java.util.Currency.getInstance( currencyCode );
        }
        catch ( final IllegalArgumentException e )
        {
            System.err.println( "Unable to get currency '" + currencyCode + "': " + e );

            result = null;
        }

        return result;
    }

    /**
     * Returns the formatted price representation for the given price.
     *
     * @param price Price to format.
     *
     * @return Formatted product price.
     */
    @NotNull
    public String formatPrice( @Nullable final BigDecimal price )
    {
        String result;
        // Null, zero and negative prices all display as "-".
        if ( !BigDecimalTools.isPositive( price ) )
        {
            result = "-";
        }
        else
        {
            final NumberFormat currencyFormat = getCurrencyFormat();
            result = currencyFormat.format( price );
        }
        return result;
    }

    /**
     * Handle an application-level event.
     *
     * @param applicationEvent Event to handle.
     */
    @Override
    protected void handleApplicationEvent( final ApplicationEvent applicationEvent )
    {
        super.handleApplicationEvent( applicationEvent );

        switch ( applicationEvent.getID() )
        {
            // Event APPLICATION_STOPPED releases the render engine.
            case ApplicationEvent.APPLICATION_STOPPED:
                final RenderEngine renderEngine = getRenderEngine();
                if ( renderEngine != null )
                {
                    renderEngine.dispose();
                }
                break;

            case ApplicationEvent.UPDATE:
                _updateItemPrice = true;
                break;

            default:
                // Ignore.
                break;
        }
    }

    /**
     * Handle an ROM model event.
     *
     * @param romEvent Event to handle.
     */
    @Override
    protected void handleRomEvent( final RomEvent romEvent )
    {
        // ROM event MODEL_CREATED clears the filename, so the next save asks for a new name.
        if ( romEvent.getID() == RomEvent.MODEL_CREATED )
        {
            setFilename( "" );
        }

        super.handleRomEvent( romEvent );
    }

    /**
     * Returns a displayable message for an exception that occurred.
     *
     * @param context   Context in which error occurred
     * @param throwable Problem to get error message for.
     *
     * @return Error message.
     */
    protected String getErrorMessage( final String context, final Throwable throwable )
    {
        final ResourceBundle res = _res;

        Throwable cause = throwable;
        // Unwraps to the innermost cause so that exceptions wrapped by remote or plugin layers are
        // still matched by their real type below.
        while ( cause.getCause() != null )
        {
            cause = cause.getCause();
        }

        final String result;

        if ( cause instanceof ProtocolException )
        {
            // Each message first looks for a context-specific key such as "save.error.protocol"
            // and only then falls back to the generic "error.protocol" entry.
            final String pattern = ResourceBundleTools.getString( res, context + ".error.protocol", res.getString( "error.protocol" ) );
            result = MessageFormat.format( pattern, cause.toString() );
        }
        else if ( cause instanceof AuthenticationException )
        {
            result = ResourceBundleTools.getString( res, context + ".error.authentication", res.getString( "error.authentication" ) );
        }
        else if ( cause instanceof AuthorizationException )
        {
            final AuthorizationException authorizationException = (AuthorizationException) cause;
            final Collection<String> missingRoles = authorizationException.getMissingRoles();
            if ( missingRoles.isEmpty() )
            {
                result = ResourceBundleTools.getString( res, context + ".error.authorization", res.getString( "error.authorization" ) );
            }
            else
            {
                // Missing roles are rendered as HTML list items, for example roles A and B become
                // "<li>A</li><li>B</li>", and inserted into the pattern as argument {0}.
                final StringBuilder missingRolesHtml = new StringBuilder();
                for ( final String missingRole : missingRoles )
                {
                    missingRolesHtml.append( "<li>" );
                    missingRolesHtml.append( missingRole );
                    missingRolesHtml.append( "</li>" );
                }

                final String pattern = ResourceBundleTools.getString( res, context + ".error.authorization.roles", res.getString( "error.authorization.roles" ) );
                result = MessageFormat.format( pattern, missingRolesHtml.toString() );
            }
        }
        else if ( cause instanceof FileNotFoundException )
        {
            result = ResourceBundleTools.getString( res, context + ".error.BAD_PATH", res.getString( "error.BAD_PATH" ) );
        }
        else
        {
            // The fallback key is built from the cause message, so a matching resource entry can
            // give a friendly text per message; otherwise the raw exception text is shown. A null
            // message yields the key suffix "null".
            result = ResourceBundleTools.getString( res, context + ".error." + cause.getMessage(), String.valueOf( cause ) );
        }

        return result;
    }

    /**
     * Retrieves the render settings.
     *
     * @return Render settings.
     */
    protected RenderSettings getRenderSettings()
    {
        final ResourceProvider resourceProvider = getResourceProvider();
        final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );

        final RenderSettings renderSettings = new RenderSettings();
        try
        {
            // Any failure to read render settings is logged and the default settings are used.
            renderSettings.importProperties( settingsStorage.readSettings( "renderSettings" ) );
        }
        catch ( final Exception e )
        {
            LOG.warn( "Failed to retrieve render settings.", e );
        }

        return renderSettings;
    }

    /**
     * Creates a default render engine based on the render settings, falling
     * back to a Java 2D engine.
     *
     * @return Created render engine.
     */
    public RenderEngine createDefaultRenderEngine()
    {
        final RenderSettings renderSettings = getRenderSettings();

        RenderEngine renderEngine = null;

        final RenderSettings.RenderEngineType renderEngineType = renderSettings.getRenderEngine();
        // Only the JOGL type tries OpenGL; a failure shows an error and falls through to the Java
        // 2D engine, so a render engine is always returned.
        if ( renderEngineType == RenderSettings.RenderEngineType.JOGL )
        {
            try
            {
                final ResourceProvider resourceProvider = getResourceProvider();
                final URL imagesUrl = resourceProvider.getResource( "imagesUrl", URL.class );
                final URLTextureLibrary textureLibrary = new URLTextureLibrary( imagesUrl );

                renderEngine = RenderEngineFactory.createJOGLEngine( textureLibrary, renderSettings.createJOGLConfiguration() );
            }
            catch ( final Exception e )
            {
                WindowTools.showErrorDialog( null, "Failed to initialize Open GL", e, null );
            }
        }

        if ( renderEngine == null )
        {
            renderEngine = new Java2dEngine( Color.WHITE );
        }

        return renderEngine;
    }

    @Override
    public void recordEvent( @NotNull final String action, @NotNull final InteractionType interactionType )
    {
        final GoogleAnalyticsClient googleAnalyticsClient = _googleAnalyticsClient;

        if ( googleAnalyticsClient != null )
        {
            googleAnalyticsClient.sendEvent( getConfiguratorIdentifier(), action, interactionType.toString(), null );
        }
    }

    /**
     * Determines identifier of the configurator.
     *
     * @return Configurator identifier.
     */
    protected abstract String getConfiguratorIdentifier();

    /**
     * This action allows something to be exported.
     */
    public class ExportAction
            extends BasicAction
    {
        /**
         * Exporter to be used.
         */
        private final Exporter _exporter;

        /**
         * Create new action.
         *
         * @param key      String representing the key in the resource bundle.
         * @param exporter Exporter to use.
         */
        public ExportAction( @NotNull final String key, final Exporter exporter )
        {
            super( _res, key );

            _exporter = exporter;
        }

        @Override
        public void run()
        {
            try
            {
                showExportDialog( _exporter, getName() );
            }
            catch ( final IOException e )
            {
                reportError( getName(), StackTools.getStackTrace( e, getClass(), true ) );
            }
        }
    }

    /**
     * This action allows something to be imported.
     */
    public class ImportAction
            extends BasicAction
    {
        /**
         * Importer to be used.
         */
        private final Importer _importer;

        /**
         * Create new action.
         *
         * @param key      String representing the key in the resource bundle.
         * @param importer Importer to use.
         */
        public ImportAction( @NotNull final String key, final Importer importer )
        {
            super( _res, key );

            _importer = importer;
        }

        @Override
        public void run()
        {
            showImportDialog( _importer, getName() );
        }
    }

    /**
     * Show export dialog containing a {@link JTextArea} to show and optionally
     * edit an imported product, along with a button to save the document via
     * the standard file-selection mechanism.
     *
     * @param exporter          Exporter object.
     * @param formatDescription Text describing the export format.
     *
     * @throws IOException if the product could not be exported.
     */
    protected void showExportDialog( final Exporter exporter, final String formatDescription )
            throws IOException
    {
        final JTextArea textArea = new JTextArea( 20, 60 );
        textArea.setText( exporter.writeToString() );
        textArea.setCaretPosition( 0 );
        final JScrollPane textAreaScroller = new JScrollPane( textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

        final JPanel buttons = new JPanel();
        buttons.setLayout( new BoxLayout( buttons, BoxLayout.LINE_AXIS ) );

        final JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout( 5, 5 ) );
        panel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

        final ResourceBundle bundle = _res;

        final JDialog dialog = new JDialog( getAppWindow(), ResourceBundleTools.format( bundle, "exportTitle", formatDescription ), Dialog.ModalityType.APPLICATION_MODAL );
        dialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );

        // The file save button is offered only when the platform exposes file system roots;
        // otherwise only the text view is available.
        if ( File.listRoots().length > 0 )
        {
            buttons.add( new JButton( new AbstractAction( bundle.getString( "save" ) )
            {
                @Override
                public void actionPerformed( final ActionEvent e )
                {
                    final Window appWindow = getAppWindow();
                    final JFileChooser fileChooser = new JFileChooser();
                    fileChooser.setMultiSelectionEnabled( false );
                    final File xmlFile = ( fileChooser.showSaveDialog( appWindow ) == JFileChooser.APPROVE_OPTION ) ? fileChooser.getSelectedFile() : null;

                    if ( xmlFile != null )
                    {
                        try
                        {
                            exporter.writeToFile( xmlFile );
                        }
                        catch ( final IOException ex )
                        {
                            reportError( ex.getMessage(), StackTools.getStackTrace( ex, getClass(), true ) );
                        }
                    }
                }
            } ) );
        }

        buttons.add( Box.createHorizontalGlue() );

        buttons.add( new JButton( new BasicAction( bundle, "close" )
        {
            @Override
            public void run()
            {
                dialog.dispose();
            }
        } ) );

        panel.add( textAreaScroller );
        panel.add( buttons, BorderLayout.PAGE_END );

        dialog.setContentPane( panel );
        dialog.pack();

        WindowTools.centerOnParent( dialog );
        dialog.setVisible( true );
    }

    /**
     * Show import dialog containing a {@link JTextArea} to paste a imported
     * product and a button to load the document via the standard file-selection
     * mechanism.
     *
     * @param importer          Importer object.
     * @param formatDescription Text describing the export format.
     */
    protected void showImportDialog( final Importer importer, final String formatDescription )
    {
        final JTextArea textArea = new JTextArea( 20, 60 );
        textArea.setCaretPosition( 0 );
        final JScrollPane textAreaScroller = new JScrollPane( textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

        final JPanel buttons = new JPanel();
        buttons.setLayout( new BoxLayout( buttons, BoxLayout.LINE_AXIS ) );

        final JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout( 5, 5 ) );
        panel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

        final ResourceBundle bundle = _res;

        final JDialog dialog = new JDialog( getAppWindow(), ResourceBundleTools.format( bundle, "importTitle", formatDescription ), Dialog.ModalityType.APPLICATION_MODAL );
        dialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );

        if ( File.listRoots().length > 0 )
        {
            buttons.add( new JButton( new AbstractAction( bundle.getString( "open" ) )
            {
                @Override
                public void actionPerformed( final ActionEvent e )
                {
                    final Window appWindow = getAppWindow();
                    final JFileChooser fileChooser = new JFileChooser();
                    fileChooser.setMultiSelectionEnabled( false );
                    final File xmlFile = ( fileChooser.showOpenDialog( appWindow ) == JFileChooser.APPROVE_OPTION ) ? fileChooser.getSelectedFile() : null;

                    if ( xmlFile != null )
                    {
                        try
                        {
                            // The dialog closes after a file is chosen even if the import fails;
                            // the error is reported first. Cancelling the chooser leaves the
                            // dialog open.
                            importer.readFromFile( xmlFile );
                        }
                        catch ( final Exception ex )
                        {
                            reportError( ex.getMessage(), StackTools.getStackTrace( ex, getClass(), true ) );
                        }

                        dialog.dispose();
                    }
                }
            } ) );
        }

        buttons.add( Box.createHorizontalGlue() );

        buttons.add( new JButton( new BasicAction( bundle, "import" )
        {
            @Override
            public void run()
            {
                try
                {
                    importer.readFromString( textArea.getText() );
                }
                catch ( final IOException ex )
                {
                    reportError( ex.getMessage(), StackTools.getStackTrace( ex, getClass(), true ) );
                }

                // The dialog closes whether or not the pasted text could be imported.
                dialog.dispose();
            }
        } ) );

        panel.add( textAreaScroller );
        panel.add( buttons, BorderLayout.PAGE_END );

        dialog.setContentPane( panel );
        dialog.pack();

        WindowTools.centerOnParent( dialog );
        dialog.setVisible( true );
    }

    /**
     * Utility class to export data from the application in some form.
     */
    public static abstract class Exporter
    {
        protected Exporter()
        {
        }

        /**
         * Perform the actual export.
         *
         * @param out Stream to write exported document to.
         *
         * @throws IOException if the product could not be exported.
         */
        public abstract void write( OutputStream out )
                throws IOException;

        /**
         * Write product to a file.
         *
         * @param file File to write to.
         *
         * @throws IOException if the file could not be written.
         */
        public void writeToFile( final File file )
                throws IOException
        {
            try ( final OutputStream out = new FileOutputStream( file ) )
            {
                write( out );
            }
        }

        /**
         * Write product to a string.
         *
         * @return Product as a string.
         *
         * @throws IOException if the string could not be written.
         */
        public String writeToString()
                throws IOException
        {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            write( out );
            // Export output is decoded as UTF-8, matching the UTF-8 encoding used when importing
            // from a string.
            return new String( out.toByteArray(), StandardCharsets.UTF_8 );
        }
    }

    /**
     * Utility class to import data into the application.
     */
    public abstract class Importer
    {
        protected Importer()
        {
        }

        /**
         * Performs the actual import.
         *
         * @param in Stream to read the product from.
         *
         * @return ROM object with imported product.
         *
         * @throws IOException if the product could not be imported.
         */
        public abstract RomObject read( InputStream in )
                throws IOException;

        /**
         * Read and start using a product from a string.
         *
         * @param string String with product data.
         *
         * @throws IOException if the product could not be imported.
         */
        public void readFromString( final String string )
                throws IOException
        {
            // The pasted text is encoded as UTF-8 before parsing; the parsed object replaces the
            // current root object.
            replaceRootObject( read( new ByteArrayInputStream( string.getBytes( StandardCharsets.UTF_8 ) ) ) );
        }

        /**
         * Read and start using a product from a file.
         *
         * @param file File to read the product from.
         *
         * @throws IOException if the product could not be imported.
         */
        public void readFromFile( final File file )
                throws IOException
        {
            try ( final FileInputStream in = new FileInputStream( file ) )
            {
                replaceRootObject( read( in ) );
            }
        }

    }

    /**
     * Exports in RomModelXML format.
     */
    public class RomXMLExporter extends Exporter
    {
        @Override
        public void write( final OutputStream out )
                throws IOException
        {
            final ResourceProvider resourceProvider = getResourceProvider();

            final ZallavoRomModel<R> productModel = getROM();
            final R product = productModel.getRootObject();
            final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, product );

            out.write( RomModelXML.createXML( productPlugin.createXmlModel( product ) ).getBytes( StandardCharsets.UTF_8 ) );
        }
    }

    /**
     * Imports in RomModelXML format.
     */
    @SuppressWarnings( { "InstanceVariableMayNotBeInitialized", "ClassNameSameAsAncestorName" } )
    @NoArgsConstructor
    public class RomXMLImporter
            extends Importer
    {
        @Override
        public RomObject read( final InputStream in )
                throws IOException
        {
            final ResourceProvider resourceProvider = getResourceProvider();

            final Model dataModel = RomModelXML.readXmlDataModel( in );
            final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, dataModel.getType() );
            // The plugin is chosen by the type stored in the XML, so files of any registered
            // product type can be imported.
            return productPlugin.readXmlModel( (ZallavoRomModel<Product>) getROM(), dataModel );
        }
    }

}
