package com.zallavo.product.view;

import java.util.Collection;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Settings used for viewing.
 */
public class ProductViewSettings
{
    /**
     * The active highlighting objects.
     */
    private final Collection<Object> _highlightedObjects = new HashSet<>();

    /**
     * The objects in an error state.
     */
    private final Collection<Object> _errorObjects = new HashSet<>();

    /**
     * Are fronts shown translucent.
     */
    public boolean _translucentFronts = false;

    /**
     * Are model measurements visible.
     */
    public boolean _measurementsVisible = true;

    /**
     * Are model hinge sides visible.
     */
    public boolean _hingeSidesVisible = true;

    /**
     * Is model UI realtime in sync with 3D.
     */
    public boolean _realtime3d = true;

    /**
     * Is the price updated in realtime.
     */
    public boolean _realtimePrice = false;

    /**
     * Is that object highlighted?
     *
     * @param object the object.

     * @return is that object highlighted?
     */
    public boolean isHighlighted( final Object object )
    {
        // Membership uses equals() and hashCode() of the objects, unlike the identity-based names
        // in HierarchyBuilder.
        return _highlightedObjects.contains( object );
    }

    /**
     * Highlights provided object.
     *
     * @param object the object.
     */
    public void addToHighlighted( final Object object )
    {
        // Adding an object that is already highlighted has no effect, because the collection is a
        // set.
        _highlightedObjects.add( object );
    }

    /**
     * Removes provided object from highlighted objects.
     *
     * @param object the object.
     */
    public void removeFromHighlighted( final Object object )
    {
        // Removing an object that is not highlighted does nothing.
        _highlightedObjects.remove( object );
    }

    /**
     * Clears the highlighted objects.
     */
    public void clearHighlighted()
    {
        _highlightedObjects.clear();
    }

    /**
     * Is that object on an error state?
     *
     * @param object the object.

     * @return is that object on an error state?
     */
    public final boolean isErrorObject( @Nullable final Object object )
    {
        // A HashSet accepts a null lookup and just returns false, so null needs no check here.
        return _errorObjects.contains( object );
    }

    /**
     * Sets error state for the provided object.
     *
     * @param object the object.
     */
    public void addErrorObject( @NotNull final Object object )
    {
        // Duplicates are ignored by the set, so one removeErrorObject call clears the error state.
        _errorObjects.add( object );
    }

    /**
     * Removes provided object from error objects.
     *
     * @param object the object.
     */
    public void removeErrorObject( @NotNull final Object object )
    {
        _errorObjects.remove( object );
    }

    /**
     * Clears the error objects.
     */
    public void clearErrorObjects()
    {
        _errorObjects.clear();
    }

    /**
     * The public fields can also be written directly, bypassing these accessors.
     */
    public boolean isTranslucentFronts()
    {
        return _translucentFronts;
    }

    public void setTranslucentFronts( final boolean translucentFronts )
    {
        _translucentFronts = translucentFronts;
    }

    public boolean isMeasurementsVisible()
    {
        return _measurementsVisible;
    }

    public void setMeasurementsVisible( final boolean measurementsVisible )
    {
        _measurementsVisible = measurementsVisible;
    }

    public boolean isHingeSidesVisible()
    {
        return _hingeSidesVisible;
    }

    public void setHingeSidesVisible( final boolean hingeSidesVisible )
    {
        _hingeSidesVisible = hingeSidesVisible;
    }

    /**
     * Is model UI realtime in sync with 3D.
     *
     * @return is model UI realtime in sync with 3D.
     */
    public boolean isRealtime3d()
    {
        // Defaults to true, while realtime price defaults to false.
        return _realtime3d;
    }

    /**
     * Sets whether the model UI realtime in sync with 3D.
     *
     * @param realtime3d whether the model UI realtime in sync with 3D.
     */
    public void setRealtime3d( final boolean realtime3d )
    {
        _realtime3d = realtime3d;
    }

    /**
     * Is the price updated in realtime.
     *
     * @return is the price updated in realtime.
     */
    public boolean isRealtimePrice()
    {
        return _realtimePrice;
    }

    /**
     * Sets whether the price is updated in realtime.
     *
     * @param realtimePrice whether the price is updated in realtime.
     */
    public void setRealtimePrice( final boolean realtimePrice )
    {
        _realtimePrice = realtimePrice;
    }
}
