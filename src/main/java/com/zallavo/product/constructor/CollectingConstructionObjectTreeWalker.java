package com.zallavo.product.constructor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Simple {@link ConstructionObjectTreeWalker} that collects all
 * encountered {@link ConstructionObject}s of a given type.
 */
public class CollectingConstructionObjectTreeWalker< T extends ConstructionObject >
    extends ConstructionObjectTreeWalker
{
    /**
     * Package-visible so subclasses and helpers in the package can reach the live collection.
     */
    final Collection<T> _collection;

    private final Class<T> _type;

    /**
     * Construct instance to collect everything.
     *
     * @param type Type of objects to collect.
     */
    public CollectingConstructionObjectTreeWalker( final Class<T> type )
    {
        this( type, new ArrayList<>() );
    }

    public CollectingConstructionObjectTreeWalker( final Class<T> type, final Collection<T> collection )
    {
        _type = type;
        _collection = collection;
    }

    @Override
    public boolean walk( final ConstructionObject object )
    {
        // Objects of other types are walked through without collecting; a collect returning false
        // stops the walk before descending into that object.
        return ( !_type.isInstance( object ) || collect( _type.cast( object ) ) )
                && super.walk( object );
    }

    /**
     * Collect object. The default implementation just adds it.
     *
     * @param object Object to collect.
     *
     * @return {@code true} to continue walk; {@code false} to stop.
     */
    protected boolean collect( final T object )
    {
        _collection.add( object );
        return true;
    }

    /**
     * Retrieve collected construction objects.
     *
     * @return collected objects.
     */
    public Collection<T> getCollection()
    {
        // Read-only view of the live collection, so later walks show through.
        return Collections.unmodifiableCollection( _collection );
    }
}
