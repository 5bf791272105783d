package com.zallavo.product.constructor;

import java.util.IdentityHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a class for generating view identifiers. It caches the identifiers, so the same view identifier is returned
 * for the same object every time. While a view identifier itself is not a problem, caching it allows views to re-use
 * objects that are potentially expensive to construct.
 */
public class ViewIdGenerator
{
    /**
     * Maps a {@link ConstructionObject} to the view identifier generated for it.
     */
    private final Map<ConstructionObject, Integer> _objectViewIds = new IdentityHashMap<>();

    /**
     * Get the view identifier for a construction object. If the identifier was not generated earlier, it will be
     * generated now using {@link #generateViewId(ConstructionObject)}. Subsequent requests for the view identifier will
     * return the cached identifier without re-generating it.
     *
     * @param constructionObject Construction object.
     *
     * @return View identifier.
     */
    public int getViewId( @NotNull final ConstructionObject constructionObject )
    {
        // Results are cached by object identity, so each construction object is generated once and
        // keeps its identifier for the life of this generator.
        final Map<ConstructionObject, Integer> objectViewIds = _objectViewIds;

        Integer result = objectViewIds.get( constructionObject );
        if ( result == null )
        {
            result = generateViewId( constructionObject );

            // The lookup above missed, so a previous mapping here would mean the cache is
            // inconsistent.
            if ( objectViewIds.put( constructionObject, result ) != null )
            {
                throw new AssertionError( "not cached" );
            }
        }

        return result;
    }

    /**
     * Generate a view identifier for use for the specified object. This is used internally by {@link #getViewId} for
     * caching.
     *
     * @param constructionObject Construction object to get identifier for.
     *
     * @return View identifier.
     */
    protected int generateViewId( @NotNull final ConstructionObject constructionObject )
    {
        // Counts the objects cached so far, so identifiers run 0, 1, 2 in first-request order.
        // This only holds while subclasses do not return identifiers that collide with these.
        return _objectViewIds.size();
    }

    /**
     * Get the construction object for which the given view identifier was generated.
     *
     * @param viewId View identifier.
     *
     * @return Construction object; {@code null} if no object has this identifier.
     */
    @Nullable
    public ConstructionObject getByViewId( final int viewId )
    {
        ConstructionObject result = null;

        // Linear scan over the cache. If several objects share an identifier, for example several
        // -1 values from a subclass, whichever entry is found first is returned, and the identity
        // map gives no fixed order.
        for ( final Map.Entry<ConstructionObject, Integer> entry : _objectViewIds.entrySet() )
        {
            if ( entry.getValue().intValue() == viewId )
            {
                result = entry.getKey();
                break;
            }
        }

        return result;
    }

}
