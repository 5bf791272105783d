package com.zallavo.product.constructor;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.factory.rom.ProductProductionSettings;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.Product;
import com.rentario.oss.collections.IdentityHashSet;
import com.rentario.oss.log.ClassLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Universal product construction model. This model is used to create

 * <lu>
 *    <li>Construction hierarchy - tree representing entities of panel-based
 *    products and their relations.</li>
 *    <li>Optimized list of Operations needed to build a product.</li>
 * </lu>
 *
 */
public class ProductionModel
{
    /**
     * Logger for this class.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( ProductionModel.class );

    /**
     * Log level for dump of geometry collisions.
     */
    public static final int LOG_COLLISION = 0;

    /**
     * Log level for dump of geometry conflicts.
     */
    public static final int LOG_CONFLICT = 1;

    /**
     * Log level for dump of successful distribution of panels.
     */
    public static final int LOG_DISTRIBUTION_OK = 2;

    /**
     * Log level for warnings.
     */
    public static final int LOG_WARNING = 3;

    /**
     * Default log level.
     */
    public static final int DEFAULT_LOG_LEVEL = LOG_CONFLICT;

    /**
     * Locale for messages sent to the UI.
     */
    private final @NotNull Locale _messageLocale;

    /**
     * Object that provides access to resources.
     */
    private final @NotNull ResourceProvider _resourceProvider;

    /**
     * Production settings.
     */
    private final @NotNull ProductionSettings _productionSettings;

    /**
     * Unique IDs to identify objects independent of the actual hashCode/equals methods.
     */
    private @Nullable ViewIdGenerator _viewIdGenerator;

    /**
     * List of top level (root) construction objects.
     */
    private final @NotNull List<ConstructionObject> _rootObjects = new ArrayList<>();

    /**
     * List of connections.
     */
    private final @NotNull List<PhysicalConnection<?>> _connections = new ArrayList<>();

    /**
     * Map from source model-objects to generated construction objects.
     */
    private final Map<Object, ConstructionObject> _translatedObjects = new IdentityHashMap<>();

    /**
     * Collision detector that is used to see if objects hit each other.
     */
    private final ConstructionCollisionDetector _collisionDetector = new ConstructionCollisionDetector();

    /**
     * Log dumps from the construction process.
     */
    private final StringWriter _logBuffer = new StringWriter();

    /**
     * Printer to write info to {@link #_logBuffer}.
     */
    private final PrintWriter _logPrinter = new PrintWriter( _logBuffer );

    /**
     * Current log level.
     */
    private int _logLevel = DEFAULT_LOG_LEVEL;

    /**
     * Status check setting.
     */
    private boolean _checkArticleStatus = true;

    /**
     * Product integrity check setting.
     */
    private boolean _checkProductIntegrity = true;

    /**
     * Result type for the inclusion filter.
     */
    public enum FilterResult
    {
        /**
         * This object should not be included in the result. It may still may be
         * required, however. (This happens e.g. when the object is necessary
         * to get to objects that must be included.
         */
        NOT_SELECTED,

        /**
         * This object is not requested by filtering. It may, however, by
         * selected due to hierarchical inclusion, i.e. another object is
         * selected that claims to be a parent or child of the object for which
         * the filter status is requested.
         */
        REQUIRED,

        /**
         * The object is directly included.
         */
        SELECTED,
    }

    /**
     * Inclusion filter that is applied to objects before generating the
     * operation list. It returns a {@link FilterResult} that indicates whether
     * the object is included.
     */
    private @Nullable Function<ConstructionObject, FilterResult> _inclusionFilter = null;

    /**
     * Callback method used to determine what {@link Product.ProductionMethod}
     * should be used for a specific {@link Product}.
     */
    private @NotNull Function< @NotNull Product, Product.@NotNull ProductionMethod> _productionMethodForProduct = ( product ) -> getDefaultProductionMethod
            ( getProductionSettings(), product );

    /**
     * List of currently outstanding {@link DeferredObjectTranslation}s.
     */
    private final @NotNull Collection<@NotNull DeferredObjectTranslation> _deferredObjectTranslations = new ArrayList<>();

    /**
     * Construct production instance.
     *
     * @param messageLocale    Locale for messages presented in the UI.
     * @param resourceProvider Object that handles lookup for resources needed for the model.
     * @param productionSettings Production settings overrides for Article & Factory library objects.
     */
    public ProductionModel( final @NotNull Locale messageLocale, final @NotNull ResourceProvider resourceProvider,
                            final @NotNull ProductionSettings productionSettings )

    {
        _messageLocale = messageLocale;
        _resourceProvider = resourceProvider;
        _productionSettings = productionSettings;
        // Clearing the log buffer here also sets the starting log level; a negative level would
        // fall back to the default in logInit.
        logInit( DEFAULT_LOG_LEVEL );
    }

    /**
     * Get generator for view ID.
     *
     * @return View ID generator.
     */
    public @NotNull ViewIdGenerator getViewIdGenerator()
    {
        // The generator is created lazily on first use, so a generator passed to
        // setViewIdGenerator before that point replaces it and keeps IDs unique across models.
        ViewIdGenerator result = _viewIdGenerator;
        if ( result == null )
        {
            result = new ViewIdGenerator();
            _viewIdGenerator = result;
        }
        return result;
    }

    /**
     * Set generator for view IDs. This is used to initialize the generator to
     * ensure unique IDs across models.
     *
     * @param viewIdGenerator View Id generator.
     */
    public void setViewIdGenerator( final @NotNull ViewIdGenerator viewIdGenerator )
    {
        _viewIdGenerator = viewIdGenerator;
    }

    /**
     * Get production settings used by this model.
     *
     * @return Production settings.
     */
    public @NotNull ProductionSettings getProductionSettings()
    {
        return _productionSettings;
    }

    /**
     * Walk tree of construction objects. On each object visited,
     * {@link ConstructionObjectTreeWalker#walk(ConstructionObject)} is called.
     * That implementation returns {@code true} to continue recursion of the
     * {@link ConstructionObjectTreeWalker}.
     * <p>
     * This method disambiguates the situation where two objects are both of type
     * {@link ConstructionObject} and {@link ConstructionObjectTreeWalker}, with
     * respect to the call to {@link #walk(ConstructionObjectTreeWalker)}.
     *
     * @param walker Construction object tree walker.
     *
     * @return {@code true} iff the full tree was walked; {@code false} if
     * recursion was aborted.
     */
    public boolean walk( final ConstructionObjectTreeWalker walker )
    {
        return walker.walk( getRootObjects() );
    }

    /**
     * Walk over all nodes on the tree.
     *
     * @param processor Processor that is called for each object.
     */
    public void walk( final @NotNull Consumer<? super ConstructionObject> processor )
    {
        walk( new ConstructionObjectTreeWalker()
        {
            @Override
            public boolean walk( @NotNull final ConstructionObject object )
            {
                processor.accept( object );
                return super.walk( object );
            }
        } );
    }

    /**
     * Walk over all nodes on the tree. Terminate early if processor returns
     * {@code false} for an object.
     *
     * @param processor Processor that is called for each object.
     *
     * @return {@code true} iff all nodes were visited; {@code false} if
     * traversal was aborted by the processor.
     */
    public boolean walk( final @NotNull Predicate<? super ConstructionObject> processor )
    {
        return walk( new ConstructionObjectTreeWalker()
        {
            @Override
            public boolean walk( @NotNull final ConstructionObject object )
            {
                // The && short-circuits, so children of an object are only walked when the
                // predicate accepts it; a false result also stops the whole walk.
                return processor.test( object ) && super.walk( object );
            }
        } );
    }

    /**
     * Get locale for messages presented in the UI.
     *
     * @return Message locale.
     */
    public @NotNull Locale getMessageLocale()
    {
        return _messageLocale;
    }

    /**
     * Add physical connection to model (+= operator). This method is normally
     * called by the {@link PhysicalConnection} constructor.
     *
     * @param connection Connection to add.
     */
    public void addConnection( final @NotNull PhysicalConnection< ? > connection )
    {
        // The duplicate check uses List.contains, so it relies on the connection's equals method
        // and costs time linear in the number of connections.
        if ( _connections.contains( connection ) )
        {
            throw new IllegalStateException( "Connection (" + connection + ") was added multiple times!" );
        }
        _connections.add( connection );
    }

    /**
     * Add construction object to model(+= operator). This method is normally
     * called by the {@link ConstructionObject} base-class constructor.
     *
     * @param object Construction object to add.
     */
    public void addObject( final @NotNull ConstructionObject object )
    {
        // Duplicates are detected with equals, not identity, unlike the identity map used for
        // translations.
        if ( _rootObjects.contains( object ) )
        {
            throw new IllegalStateException( "Object (" + object + " ) added multiple times!" );
        }
        // Only parentless objects may be roots; child objects are reached through their parent
        // during tree walks.
        if ( object.getParent() != null )
        {
            throw new IllegalStateException( "Object is not a root node" );
        }

        _rootObjects.add( object );
    }

    /**
     * Add a translated object.
     *
     * @param modelObject        Model object.
     * @param constructionParent Construction parent object.
     * @param constructionObject Translated construction object.
     *
     * @return {@code true} iff the object was added for the first time; {@code
     * false} if the object was previously translated.
     */
    public boolean addTranslation( final @NotNull Object modelObject, final @Nullable ConstructionObject constructionParent, final @NotNull ConstructionObject constructionObject )
    {
        final boolean result = addTranslation( modelObject, constructionObject );

        // On first translation the object is attached either as a root or as a child of the given
        // parent.
        if ( result )
        {
            // Objects without a parent become root objects
            if ( constructionParent == null )
            {
                addObject( constructionObject );
            }
            else
            {
                constructionParent.addChild( constructionObject );
            }
        }
        else if ( constructionParent != null && constructionParent != constructionObject.getParent() )
        {
            constructionParent.addChild( constructionObject );
        }

        return result;
    }

    /**
     * Add a translated object. The same model object can be translated multiple
     * times, but each time <b>the same</b> construction object must be used.
     *
     * @param modelObject        Model object.
     * @param constructionObject Translated construction object.
     *
     * @return {@code true} iff the object was added for the first time; {@code
     * false} if the object was previously translated.
     */
    public boolean addTranslation( final @NotNull Object modelObject, final @NotNull ConstructionObject constructionObject )
    {
        // The map is identity-based, so two equal but distinct model objects get separate
        // translations. The put happens before the check, so a conflicting object has already
        // replaced the old entry when the exception is thrown.
        final ConstructionObject old = _translatedObjects.put( modelObject, constructionObject );
        if ( old != null && old != constructionObject )
        {
            throw new IllegalArgumentException( modelObject + " was translated multiple times!" );
        }

        // Re-translating to the very same construction object is allowed and returns false.
        return old == null;
    }

    /**
     * Translates a {@link ConstructionObject} via it's corresponding
     * {@code modelObject}.
     * The ConstructionObject is added twice to the map, ensuring lookups
     * to {@link #getTranslated(Object)} for either an object will return
     * the same {@link ConstructionObject}.
     *
     * @param modelObject      the model object to be translated
     * @param modelObjectAlias the alias model object
     */
    protected void addTranslationAlias( final Object modelObject, final Object modelObjectAlias )
    {
        final Map< Object, ConstructionObject > translatedObjects = _translatedObjects;
        final ConstructionObject constructionObject = translatedObjects.get( modelObject );
        if ( constructionObject == null )
        {
            throw new IllegalArgumentException( "Unknown model object: " + modelObject );
        }
        // Any existing entry for the alias counts as a duplicate, even if it maps to the same
        // construction object; the alias entry is still overwritten before the throw.
        if ( translatedObjects.put( modelObjectAlias, constructionObject ) != null )
        {
            throw new IllegalArgumentException( "Alias was added multiple times: " + modelObjectAlias );
        }
    }

    /**
     * Retrieve a generated construction object for a model object.
     *
     * @param modelObject Model object to retrieve translated object for.
     *
     * @return Translated construction object; {@code null} if it cannot be
     * found.
     */
    public @Nullable ConstructionObject getTranslated( final @NotNull Object modelObject )
    {
        return _translatedObjects.get( modelObject );
    }

    /**
     * Retrieve a model object for a translated construction object.
     *
     * @param translatedObject Construction object to find model for.
     *
     * @return Model object; {@code null} if the construction object was never
     * based on a model.
     */
    public @Nullable Object getReverseTranslation( final @NotNull ConstructionObject translatedObject )
    {
        // This is a linear scan over all translations by identity; with aliases the first matching
        // key in iteration order is returned, and IdentityHashMap order is not defined.
        Object result = null;

        for ( final Map.Entry< Object, ConstructionObject > entry : _translatedObjects.entrySet() )
        {
            if ( entry.getValue() == translatedObject )
            {
                result = entry.getKey();
                break;
            }
        }

        return result;
    }

    /**
     * Register a deferred translation. Deferred translations are carried out
     * when the model is finished. This may lead to an exception being thrown
     * if the parent translation is missing.
     *
     * @param modelParent              Parent-object in the source model.
     * @param modelObject              Mode object that should be translated.
     * @param constructionObjectFactory Factory for translated object.
     */
    public void addDeferredObjectTranslation( final @Nullable Object modelParent, final @NotNull Object modelObject, final @NotNull ProductionObjectFactory< ConstructionObject > constructionObjectFactory )
    {
        _deferredObjectTranslations.add( new DeferredObjectTranslation( modelParent, modelObject, constructionObjectFactory ) );
    }

    /**
     * Remove an object from the model. This is typically done by a
     * {@link PhysicalOperationGenerator} that removes any of its inputs.
     *
     * @param object Construction object that is no longer needed.
     */
    /* package */ void removeObject( final @NotNull ConstructionObject object )
    {
        _rootObjects.remove( object );
    }

    /**
     * Finish translations from definitions to objects.
     *
     * @throws ProductionModelException if finishing the model fails.
     */
    public void finish()
            throws ProductionModelException
    {
        LOG.debug( "finish()" );
        LOG.trace( "finish() - add deferred translations" );
        // Deferred translations run in registration order, so a parent registered as deferred must
        // come before any deferred child that refers to it, or perform throws.
        for ( final DeferredObjectTranslation deferredObjectTranslation : _deferredObjectTranslations )
        {
            deferredObjectTranslation.perform();
        }
        // Clearing only after all translations succeed means a failure leaves the whole list in
        // place for a retry.
        _deferredObjectTranslations.clear();

        LOG.trace( "finish() - establish connections" );
        // Connections must be established before operations are generated, because generation
        // walks the tree that connections may change.
        establishConnections();

        LOG.trace( "finish() - generate operations" );
        generateOperations();

        LOG.trace( "finish() - dump" );
        if ( LOG.isDebugEnabled() )
        {
            final Appendable sb = new StringBuilder();
            dumpTree( sb );
            LOG.debug( sb.toString() );
        }

        LOG.trace( "finish() - done" );
    }

    /**
     * Establish all defined connections.
     *
     * @throws ProductionModelException if a connection cannot be established.
     */
    public void establishConnections()
            throws ProductionModelException
    {
        // The sort works on a copy, so the order in which connections were registered is kept in
        // the model.
        final List< PhysicalConnection< ? > > connections = new ArrayList<>( getConnections() );
        connections.sort( PhysicalConnection.createPriorityComparator() );

        final int logLevel = _logLevel;
        for ( final PhysicalConnection< ? > connection : connections )
        {
            // The log buffer is reset before each connection, so after a run it only holds output
            // from the last connection established.
            logInit( logLevel );
            connection.establish();
        }
    }

    /**
     * Generate operations for processing.
     *
     * @throws ProductionModelException If an issue is encountered with the product
     *                                  generation.
     */
    private void generateOperations()
            throws ProductionModelException
    {
        final Collection< ConstructionOperationGenerator > operationGenerators = new ArrayList<>();
        // All generators are collected first, so generators that change the tree while running do
        // not disturb the walk.
        walk( new CollectingConstructionObjectTreeWalker<>( ConstructionOperationGenerator.class, operationGenerators ) );

        for ( final ConstructionOperationGenerator operationGenerator : operationGenerators )
        {
            operationGenerator.generateOperations();
        }

        final Collection< ConstructedProduct > constructedProducts = new ArrayList<>();
        walk( new CollectingConstructionObjectTreeWalker<>( ConstructedProduct.class, constructedProducts ) );

        for ( final ConstructedProduct constructedProduct : constructedProducts )
        {
            final Product product = constructedProduct.getProduct();

            final List< Operation > operations = constructedProduct.getOperations();
            final ProductionSettings productionSettings = getProductionSettings();
            final List< Operation > cleanedOperations = new ArrayList<>( operations.size() );
            for ( final Operation operation : operations )
            {
                // cleanUpOperations returns null for operations outside the panel bounds; these
                // are dropped silently or cause a failure, depending on the production settings.
                final Operation cleaned = OperationTools.cleanUpOperations( product, operation );

                // erroneous operations will be returned as null
                if ( cleaned != null )
                {
                    cleanedOperations.add( cleaned );
                }
                else if ( !productionSettings.isSilentlyRemoveOutOfBoundOperations() )
                {
                    throw new ProductionModelException( ProductionModel.this, "Operation outside panel bounds: " + OperationTools.getDescription( product, operation ) );
                }
            }

            // Coalescing runs only on the cleaned list, so rejected operations never take part in
            // merging.
            constructedProduct.setOperations( OperationTools.coalesceOperations( product, cleanedOperations ) );
        }
    }

    /**
     * Get physical bounds for this product in actual size. {@code null} is
     * returned if no description is available.
     *
     * @return Bounds in actual size.
     */
    public @Nullable Bounds3D getPhysicalBounds()
    {
        final Bounds3DBuilder boundsBuilder = new Bounds3DBuilder();

        walk( new ConstructionObjectTreeWalker()
        {
            @Override
            public boolean walk( @NotNull final ConstructionObject object )
            {
                // Objects with null bounds add nothing, so an empty model yields whatever an empty
                // Bounds3DBuilder returns.
                if ( object instanceof GeometricConstructionObject )
                {
                    final ConstructionGeometry geometry = ( ( GeometricConstructionObject ) object ).getGeometry();
                    final Bounds3D bounds = geometry.getBounds();
                    if ( bounds != null )
                    {
                        boundsBuilder.addBounds( bounds );
                    }
                }

                return super.walk( object );
            }
        } );

        return boundsBuilder.getBounds();
    }

    /**
     * Get currently outstanding physical connections.
     *
     * @return List of connections.
     */
    @SuppressWarnings( "ReturnOfCollectionOrArrayField" )
    public @NotNull List< PhysicalConnection< ? > > getConnections()
    {
        return Collections.unmodifiableList( _connections );
    }

    /**
     * Get object that provides access to resources used by this model.
     *
     * @return Resource provider.
     */
    public @NotNull ResourceProvider getResourceProvider()
    {
        return _resourceProvider;
    }

    /**
     * Get resource instance from this model's resource provider.
     *
     * @param resourceClass Resource class.
     * @param <T>           Resource type.
     *
     * @return Resource instance.
     */
    public < T > T getResource( final @NotNull Class< T > resourceClass )
    {
        final ResourceProvider resourceProvider = getResourceProvider();
        return resourceProvider.getResource( resourceClass );
    }

    /**
     * Get {@link ArticleDSO} for given unique internal reference.
     *
     * @param internalReference Article internal reference (external key value).
     *
     * @return Article.
     * @throws ProductionModelException if no match could be found.
     */
    public @NotNull ArticleDSO getArticle( final @NotNull String internalReference )
            throws ProductionModelException
    {
        final ArticleLibrary articleLibrary = getResource( ArticleLibrary.class );
        final ArticleDSO result = articleLibrary.getArticleByInternalReference( internalReference );
        if ( result == null )
        {
            throw new ProductionModelException( ProductionModel.this, "Article with internal reference '" + internalReference + "' not found" );
        }
        return result;
    }

    /**
     * Get {@link ArticleDSO} for given ID .
     *
     * @param articleID Article ID;
     *
     * @return Article.
     * @throws ProductionModelException if the article cannot be found.
     */
    public @NotNull ArticleDSO getArticle( final int articleID )
            throws ProductionModelException
    {
        final ArticleLibrary articleLibrary = getResource( ArticleLibrary.class );
        final ArticleDSO result = articleLibrary.getArticleById( articleID );
        if ( result == null )
        {
            throw new ProductionModelException( ProductionModel.this, "Article " + articleID + " not found" );
        }

        return result;
    }

    /**
     * Get {@link HardwareArticle} for given article.
     *
     * @param articleID Article ID.
     *
     * @return Hardware article.
     * @throws ProductionModelException if the article cannot be found or retrieved.
     */
    public @NotNull HardwareArticle getHardwareArticle( final int articleID )
            throws ProductionModelException
    {
        final ArticleLibrary articleLibrary = getResource( ArticleLibrary.class );
        final HardwareArticle result;

        try
        {
            result = articleLibrary.getHardwareArticleByArticleID( articleID );
        }
        catch ( final Exception e )
        {
            throw new ProductionModelException( ProductionModel.this, "Error while retrieving hardware article for article ID " + articleID + ": " + e, e );
        }

        if ( result == null )
        {
            throw new ProductionModelException( ProductionModel.this, "Hardware article for article ID " + articleID + " not found" );
        }

        return result;
    }

    /**
     * Get hardware geometry for article. The result is <b>potentially</b> cached
     * inside the model.
     *
     * @param article Article to get geometry data for.
     *
     * @return Hardware geometry.
     */
    public HardwareGeometry getHardwareGeometry( final @NotNull ArticleDSO article )
    {
        final HardwareGeometryCache geometryCache = getResource( HardwareGeometryCache.class );
        final HardwareGeometry result = geometryCache.getGeometry( article );
        return result;
    }

    /**
     * Get collision between given construction object and one of the other
     * objects in the model.
     *
     * @param object          Object to find collision for.
     * @param exclude         Objects to exclude from the search. May be empty.
     * @param requiresMutlipleSides {@code false} to indicate that the first intersection is good enough.
     *                              This is the case when determining intersections for panels with an odd
     *                              number of sides, where it only matters if the outer shell of the
     *                              product is capable of holding the panel. {@code true} to indicate that
     *                              a panel should not intersect from multiple sides ata thesame time. One such
     *                              case is for panels with an even number of sides, where the collision with
     *                              any of the inner sides implies and intersection between panels.
     *
     * @return Collision object; {@code null} if no colliding objects were found.
     */
    public @Nullable ConstructionCollisionDetector.Collision getCollisionWith( final ConstructionObject object, final Collection< ? extends ConstructionObject > exclude, final boolean requiresMutlipleSides )
    {
        ConstructionCollisionDetector.Collision result = null;

        // Collect geometries on this object
        final Collection< GeometricConstructionObject > objectGeometries = new IdentityHashSet<>();
        // The object's own geometries, including those in its subtree, are gathered so they are
        // never tested against themselves.
        final CollectingConstructionObjectTreeWalker< GeometricConstructionObject > collector = new CollectingConstructionObjectTreeWalker<>( GeometricConstructionObject.class, objectGeometries );
        collector.walk( object );

        final Collection< GeometricConstructionObject > otherGeometries = new IdentityHashSet<>();
        walk( ( candidate ) ->
        {
            if ( candidate instanceof GeometricConstructionObject )
            {
                // skip objects that are already included or must be excluded
                if ( !objectGeometries.contains( candidate ) && !exclude.contains( candidate ) )
                {
                    /* Skip panels whose parent is an excluded composite panel. */
                    if ( !( candidate instanceof PhysicalPanel )
                         || !( candidate.getParent() instanceof PhysicalCompositePanel )
                         || !exclude.contains( candidate.getParent() ) )
                    {
                        otherGeometries.add( ( GeometricConstructionObject ) candidate );
                    }
                }
            }
        } );

        // Only the first collision found is returned; identity sets have no defined iteration
        // order, so which collision that is may vary.
        for ( final GeometricConstructionObject objectGeometry : objectGeometries )
        {
            for ( final GeometricConstructionObject otherGeometry : otherGeometries )
            {
                result = _collisionDetector.getCollisionBetween( objectGeometry, otherGeometry, requiresMutlipleSides );
                if ( result != null )
                {
                    break;
                }
            }

            if ( result != null )
            {
                break;
            }
        }

        return result;
    }

    /**
     * Get log printer to use for logging.
     *
     * @param level Log level for the requested printer.
     *
     * @return Log printer to use; {@code null} if logging is turned off.
     */
    public @Nullable PrintWriter getLog( final int level )
    {
        // Higher numbers mean more important messages; a printer is returned only for levels at or
        // above the current threshold. For example, with the default level LOG_CONFLICT (1),
        // LOG_COLLISION (0) gives null and LOG_WARNING (3) gives the printer.
        return ( level >= _logLevel ) ? _logPrinter : null;
    }

    /**
     * Get list of root objects.
     *
     * @return List of root objects.
     */
    @SuppressWarnings( "ReturnOfCollectionOrArrayField" )
    public @NotNull List< ConstructionObject > getRootObjects()
    {
        return Collections.unmodifiableList( _rootObjects );
    }

    /**
     * Return a dump of the current log.
     *
     * @param maxLines Maximum number of lines of the dump to return.
     *
     * @return Contents of log as a string.
     */
    public @NotNull String logDump( final int maxLines )
    {
        final StringBuffer log = _logBuffer.getBuffer();

        // start stays -1 when maxLines is 0 or less, or when the log is empty, so the whole log is
        // returned.
        int start = -1;
        if ( maxLines > 0 )
        {
            final int len = log.length();
            if ( len > 0 )
            {
                // Scan backwards for the requested number of line breaks
                start = len;

                int nrLines = 0;
                // Each outer pass moves start back past one '\n'. For example, with "a\nb\nc" and
                // maxLines 2, start ends on the '\n' before "b" and the result is "b\nc".
                while ( ( start > 0 ) && ( nrLines < maxLines ) )
                {
                    while ( start > 0 )
                    {
                        start--;
                        if ( log.charAt( start ) == '\n' )
                        {
                            break;
                        }
                    }

                    nrLines++;
                }

                // When the scan stops on a line break, that break is skipped so the result begins
                // at a line start; when it stops at 0 the whole buffer is returned.
                if ( log.charAt( start ) == '\n' )
                {
                    start++;
                }
            }
        }

        return ( start > 0 ) ? log.substring( start ) : log.toString();
    }

    /**
     * Initialize log for a new run.
     *
     * @param logLevel Level to accept info for.
     */
    public void logInit( final int logLevel )
    {
        final StringBuffer buffer = _logBuffer.getBuffer();
        buffer.setLength( 0 );
        // Negative levels select the default, so callers can pass -1 to mean "use the default".
        _logLevel = ( logLevel < 0 ) ? DEFAULT_LOG_LEVEL : logLevel;
    }

    /**
     * Add warning log entry.
     *
     * @param message Log message.
     */
    public void logWarning( final String message )
    {
        final PrintWriter log = getLog( LOG_WARNING );
        if ( log != null )
        {
            log.print( "WARNING: " );
            log.println( message );
        }
    }

    /**
     * Get numeric ID to use as <code>viewId</code> for the specified object.
     *
     * @param constructionObject Construction object.
     *
     * @return View ID for the object.
     */
    int getViewId( final @NotNull ConstructionObject constructionObject )
    {
        return getViewIdGenerator().getViewId( constructionObject );
    }

    /**
     * Dump contents of this model to given appendable (file, string, etc).
     *
     * @param out Output destination.
     */
    public void dumpTree( final Appendable out )
    {
        new ConstructionTreePrinter( out ).printTree( this );
    }

    /**
     * Get flag to indicate if status requirements should be checked in re-used
     * parts or other articles.
     *
     * @return {@code true} iff status for element articles should be checked.
     * Default is {@code true}.
     */
    public boolean isCheckArticleStatus()
    {
        return _checkArticleStatus;
    }

    /**
     * Set flag to indicate if status requirements should be checked in re-used parts
     * or other articles.
     *
     * @param checkArticleStatus {@code true} iff status for element articles
     *                           should be checked.
     */
    public void setCheckArticleStatus( final boolean checkArticleStatus )
    {
        _checkArticleStatus = checkArticleStatus;
    }

    /**
     * Get flag to indicate if product integrity requirements should be checked.
     *
     * @return {@code true} iff the integrity of the product should be checked.
     * Default is {@code true}.
     */
    public boolean isCheckProductIntegrity()
    {
        return _checkProductIntegrity;
    }

    /**
     * Set product integrity check flag.
     *
     * @param checkProductIntegrity {@code true} iff the integrity of the product
     *                              should be checked.
     */
    public void setCheckProductIntegrity( final boolean checkProductIntegrity )
    {
        _checkProductIntegrity = checkProductIntegrity;
    }

    /**
     * Get inclusion filter that is currently active.
     *
     * @return Inclusion filter. {@code null} is used if not filtering is active;
     * all objects are included in that case.
     */
    public @Nullable Function< ConstructionObject, FilterResult > getInclusionFilter()
    {
        return _inclusionFilter;
    }

    /**
     * Set inclusion filter to use.
     *
     * @param inclusionFilter Filtered to apply. {@code null} can be used if no
     *                        filtering is required.
     */
    public void setInclusionFilter( final @Nullable Function< ConstructionObject, FilterResult > inclusionFilter )
    {
        _inclusionFilter = inclusionFilter;
    }

    /**
     * Get callbacks for determining what {@link Product.ProductionMethod} should
     * be used for a specific {@link Product}.
     *
     * @return Callback.
     *
     * @see Product#getProductionMethod(boolean)
     */
    public @NotNull Function< Product, Product.ProductionMethod > getProductionMethodForProduct()
    {
        return _productionMethodForProduct;
    }

    /**
     * Get default production method for the given product, based on the
     * generated operations, the product flags and the product production
     * settings.
     * <p>
     * The product is considered processed if it has generated operations or is
     * collected, packaged or assembled. Otherwise the product production
     * settings determine whether the product is processed.
     *
     * @param productionSettings Production settings.
     * @param product            Product to determine the production method for.
     *
     * @return Production method that should be used.
     */
    public static @NotNull Product.ProductionMethod getDefaultProductionMethod( final @NotNull ProductionSettings productionSettings, final @NotNull Product product )
    {
        boolean processed;

        // Generated operations or any collect, package or assemble flag on the product makes it
        // processed; only otherwise do the settings decide, and missing settings mean not
        // processed.
        if ( product.getGeneratedOperations().isEmpty() && !product.isCollected() && !product.isPackaged() && !product.isAssembled() )
        {
            final ProductProductionSettings productProductionSettings = productionSettings.getProductProductionSettings( product );
            processed = ( productProductionSettings != null ) && ( productProductionSettings.isCollectProduct() || productProductionSettings.isPackageProduct() || productProductionSettings.isAssembleProduct() );
        }
        else
        {
            processed = true;
        }

        return product.getProductionMethod( processed );
    }

    /**
     * Get the {@link Product.ProductionMethod} that should be used for the specified product.
     *
     * @param product Product to get production method for.
     *
     * @return Production method.
     * @see ConstructedProduct#getProductionMethod()
     */
    public @NotNull Product.ProductionMethod getProductionMethodForProduct( final @NotNull Product product )
    {
        return _productionMethodForProduct.apply( product );
    }

    /**
     * Set callbacks for determining what {@link Product.ProductionMethod} should
     * be used for a specific {@link Product}.
     *
     * @param productionMethodForProduct Callback. Defaults to using
     *                                   {@link #getDefaultProductionMethod(ProductionSettings, Product)} if not
     *                                   specified.
     */
    public void setProductionMethodForProduct( final @NotNull Function< Product, Product.ProductionMethod > productionMethodForProduct )
    {
        _productionMethodForProduct = productionMethodForProduct;
    }

    /**
     * Get the construction object with the specified view ID.
     *
     * @param viewId View ID to find object for.
     *
     * @return {@link ConstructionObject} with given {@code viewId};
     * {@code null} is returned if the object could not be found.
     * @see ViewIdGenerator#getByViewId(int)
     */
    public @Nullable ConstructionObject getByViewId( final int viewId )
    {
        return getViewIdGenerator().getByViewId( viewId );
    }

    /**
     * Registration to translate a model object to a construction object failed
     * initially. The translation can be performed later, typically when all
     * other parent->child relations have been established in the first pass.
     */
    public class DeferredObjectTranslation
    {
        /**
         * Parent-object in the source model.
         */
        private final @Nullable Object _modelParent;

        /**
         * Source model-object in the original model to translate.
         */
        private final @NotNull Object _modelObject;

        /**
         * Factory for translated Construction objects.
         */
        private final @NotNull ProductionObjectFactory< ConstructionObject > _constructionObjectFactory;

        /**
         * Construct translation object.
         *
         * @param modelParent              Source parent model-object.
         * @param modelObject              Source model-object to translate.
         * @param constructionObjectFactory Factory to create the construction
         *                                 object that is the translated form.
         */
        public DeferredObjectTranslation( final @Nullable Object modelParent, final @NotNull Object modelObject, final @NotNull ProductionObjectFactory< ConstructionObject > constructionObjectFactory )
        {
            _modelParent = modelParent;
            _modelObject = modelObject;
            _constructionObjectFactory = constructionObjectFactory;
        }

        /**
         * Get object that will be translated.
         *
         * @return Source model-object.
         */
        public @NotNull Object getModelObject()
        {
            return _modelObject;
        }

        /**
         * Get factory that will be called (later) to create the translated
         * construction object.
         *
         * @return Factory.
         */
        public @NotNull ProductionObjectFactory< ConstructionObject > getConstructionObjectFactory()
        {
            return _constructionObjectFactory;
        }

        /**
         * Perform deferred translation.
         *
         * @throws ProductionModelException If the parent model-object was not
         *                                  yet translated.
         */
        public void perform()
                throws ProductionModelException
        {
            final Object modelParent = _modelParent;
            final Object modelObject = _modelObject;

            // The factory runs before the parent lookup, so the object is created even when the
            // parent turns out to be missing and an exception follows.
            final ConstructionObject constructionObject = _constructionObjectFactory.create();

            ConstructionObject constructionParent = null;
            if ( modelParent != null )
            {
                // The parent must already be translated, either directly or by an earlier deferred
                // translation in finish.
                constructionParent = getTranslated( modelParent );
                if ( constructionParent == null )
                {
                    throw new ProductionModelException( ProductionModel.this, "Can't find parent '" + modelParent + "' for model object '" + modelObject + "'" );
                }
            }

            addTranslation( modelObject, constructionParent, constructionObject );
        }
    }

    /**
     * Factory used by deferred translations to create the construction object only when the
     * translation is performed.
     */
    public interface ProductionObjectFactory< T >
    {
        /**
         * Create an object. This method can throw a {@link ProductionModelException} if there's not enough information passed to the model, or the object is invalid. 
         *
         * @return the created object
         * @throws ProductionModelException a production model related exception was encountered.
         */
        T create()
                throws ProductionModelException;
    }
}
