package com.zallavo.product.constructor;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exception indicating an error while creating/processing the model.
 *
 */
public class ProductionModelException
        extends ConstructionFailedException
{
    /**
     * Relation is subject of the problem.
     **/
    public static final String SUBJECT = "subject";

    /**
     * Relation is the target to which a problem applies.
     */
    public static final String TARGET = "target";

    /**
     * Relation is part of the collision with the problem.
     */
    public static final String COLLISION = "collision";

    /**
     * Product model that was in use.
     */
    private final @NotNull ProductionModel _productionModel;

    /**
     * Localized message description.
     */
    private final @Nullable String _localizedMessage;

    /**
     * Objects that are related to this exception. The construction objects are
     * returned first to last insert order. The value is the relation to the
     * construction object.
     */
    private final @NotNull Map< ConstructionObject, String > _relatedObjects;

    /**
     * Create exception.
     *
     * @param productionModel Product model that was in use.
     * @param message         Message explaining the reason.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String message )
    {
        this( productionModel, null, message, Collections.emptyMap(), null );
    }

    /**
     * Create exception.
     *
     * @param productionModel Product model that was in use.
     * @param message         Message explaining the reason.
     * @param cause           Original cause that triggered the exception.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String message, final @Nullable Throwable cause )
    {
        this( productionModel, null, message, Collections.emptyMap(), cause );
    }

    /**
     * Create exception.
     *
     * @param productionModel Product model that was in use.
     * @param message         Message explaining the reason.
     * @param relatedObjects  Objects involved in the problem.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String message, final @NotNull Iterable< ? extends ConstructionObject > relatedObjects )
    {
        this( productionModel, null, message, relatedObjects, null );
    }

    /**
     * Create exception.
     *
     * @param productionModel Product model that was in use.
     * @param message         Message explaining the reason.
     * @param relatedObjects  Objects involved in the problem.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String message, final @NotNull Map< ConstructionObject, String > relatedObjects )
    {
        this( productionModel, null, message, relatedObjects, null );
    }

    /**
     * Create exception.
     *
     * @param productionModel       Product model that was in use.
     * @param localizedMessage      Localized version of the message. This is
     *                              normally displayed to the user. If it is
     *                              omitted, {@link #getLocalizedMessage()}
     *                              returns the technical description.
     * @param technicalDescription  Technical description of the reason, used if
     *                              no other message is used.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String localizedMessage, final @Nullable String technicalDescription )
    {
        this( productionModel, localizedMessage, technicalDescription, Collections.emptyMap(), null );
    }

    /**
     * Create exception.
     *
     * @param productionModel       Product model that was in use.
     * @param localizedMessage      Localized version of the message. This is
     *                              normally displayed to the user. If it is
     *                              omitted, {@link #getLocalizedMessage()}
     *                              returns the technical description.
     * @param technicalDescription  Technical description of the reason, used if
     *                              no other message is used.
     * @param cause                 Original cause that triggered the exception.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String localizedMessage, final @Nullable String technicalDescription, final @Nullable Throwable cause )
    {
        this( productionModel, localizedMessage, technicalDescription, Collections.emptyMap(), cause );
    }

    /**
     * Create exception.
     *
     * @param productionModel       Product model that was in use.
     * @param localizedMessage      Localized version of the message. This is
     *                              normally displayed to the user. If it is
     *                              omitted, {@link #getLocalizedMessage()}
     *                              returns the technical description.
     * @param technicalDescription  Technical description of the reason, used if
     *                              no other message is used.
     * @param relatedObjects        Objects involved in the problem.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String localizedMessage, final @Nullable String technicalDescription, final @NotNull Iterable< ? extends ConstructionObject > relatedObjects )
    {
        this( productionModel, localizedMessage, technicalDescription, relatedObjects, null );
    }

    /**
     * Create exception.
     *
     * @param productionModel       Product model that was in use.
     * @param localizedMessage      Localized version of the message. This is
     *                              normally displayed to the user. If it is
     *                              omitted, {@link #getLocalizedMessage()}
     *                              returns the technical description.
     * @param technicalDescription  Technical description of the reason, used if
     *                              no other message is used.
     * @param relatedObjects        Objects involved in the problem.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String localizedMessage, final @Nullable String technicalDescription, final @NotNull Map< ConstructionObject, String > relatedObjects )
    {
        this( productionModel, localizedMessage, technicalDescription, relatedObjects, null );
    }

    /**
     * Create exception.
     *
     * @param productionModel       Product model that was in use.
     * @param localizedMessage      Localized version of the message. This is
     *                              normally displayed to the user. If it is
     *                              omitted, {@link #getLocalizedMessage()}
     *                              returns the technical description.
     * @param technicalDescription  Technical description of the reason, used if
     *                              no other message is used.
     * @param relatedObjects        Objects that are related to this exception.
     *                              The construction objects are returned first
     *                              to last insert order for iteration.
     * @param cause                 Original cause that triggered the exception.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String localizedMessage, final @Nullable String technicalDescription, final @NotNull Iterable< ? extends ConstructionObject > relatedObjects, final @Nullable Throwable cause )
    {
        // The technical description becomes the ordinary exception message, and it is also used as
        // the localized message when no localized text is given.
        super( technicalDescription, cause );
        _productionModel = productionModel;
        _localizedMessage = localizedMessage;
        // Every object from an Iterable gets the SUBJECT relation; the LinkedHashMap keeps the
        // first-seen order and folds duplicates into one entry.
        final Map< ConstructionObject, String > map = new LinkedHashMap<>();
        for ( final ConstructionObject object : relatedObjects )
        {
            map.put( object, SUBJECT );
        }
        _relatedObjects = map;
    }

    /**
     * Create exception.
     *
     * @param productionModel       Product model that was in use.
     * @param localizedMessage      Localized version of the message. This is
     *                              normally displayed to the user. If it is
     *                              omitted, {@link #getLocalizedMessage()}
     *                              returns the technical description.
     * @param technicalDescription  Technical description of the reason, used if
     *                              no other message is used.
     * @param relatedObjects        Objects that are related to this exception.
     *                              The construction objects are returned first
     *                              to last insert order for iteration.
     * @param cause                 Original cause that triggered the exception.
     */
    public ProductionModelException( final @NotNull ProductionModel productionModel, final @Nullable String localizedMessage, final @Nullable String technicalDescription, final @NotNull Map< ? extends ConstructionObject, String > relatedObjects, final @Nullable Throwable cause )
    {
        super( technicalDescription, cause );
        _productionModel = productionModel;
        _localizedMessage = localizedMessage;
        // The map is copied, so later changes to the caller's map do not affect this exception,
        // and insertion order is kept.
        _relatedObjects = new LinkedHashMap<>( relatedObjects );
    }

    @Override
    public String getLocalizedMessage()
    {
        // A null localized message falls back to the technical description passed to the
        // superclass.
        return ( _localizedMessage != null ) ? _localizedMessage : super.getLocalizedMessage();
    }

    /**
     * Get product model that was in use.
     *
     * @return Active model.
     */
    public @NotNull ProductionModel getProductionModel()
    {
        return _productionModel;
    }

    /**
     * Get objects that are related to this exception.
     *
     * @return Related objects.
     */
    @SuppressWarnings( "ReturnOfCollectionOrArrayField" )
    public @NotNull Map< ConstructionObject, String > getRelatedObjects()
    {
        // The view is read-only, but it stays linked to the internal map.
        return Collections.unmodifiableMap( _relatedObjects );
    }

    /**
     * Get generated message description.
     *
     * @return Generated message.
     */
    @Override
    public String toString()
    {
        String result = getLocalizedMessage();

        final Map< ConstructionObject, String > objects = _relatedObjects;
        // Without related objects only the message is returned; otherwise each object is listed on
        // its own indented line with a zero-based index and its relation.
        if ( !objects.isEmpty() )
        {
            final StringBuilder sb = new StringBuilder();

            sb.append( result ).append( ": " );

            int index = 0;
            for ( final Map.Entry< ConstructionObject, String > entry : objects.entrySet() )
            {
                final ConstructionObject object = entry.getKey();
                final String relation = entry.getValue();

                sb.append( "\n    object[ " ).append( index++ ).append( " ] = " ).append( relation ).append( ": " ).append( object );
            }
            result = sb.toString();
        }

        return result;
    }
}
