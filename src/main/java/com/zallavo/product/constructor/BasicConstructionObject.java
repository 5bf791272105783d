package com.zallavo.product.constructor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Basic implementation of {@link ConstructionObject} interface.
 */
public class BasicConstructionObject
    implements ConstructionObject
{
    /**
     * Production model to which this object belongs.
     */
    @NotNull
    private final ProductionModel _productionModel;

    /**
     * Flag to change visibility.
     */
    private boolean _hidden = false;

    /**
     * Parent object to which this object belongs.
     */
    private ConstructionObject _parent = null;

    /**
     * Child objects.
     */
    private final List<ConstructionObject> _children = new ArrayList<>();

    /**
     * Construct object.
     *
     * @param productionModel Production model to which this object belongs.
     */
    public BasicConstructionObject( @NotNull final ProductionModel productionModel )
    {
        _productionModel = productionModel;
    }

    @Override
    public void addChild( @NotNull final ConstructionObject child )
    {
        // Adding a child that is already present does nothing, so repeated calls are harmless.
        if ( !_children.contains( child ) )
        {
            // The child is detached from its current place first, either the model's top level or
            // its old parent, so it is never listed in two places at once.
            final ConstructionObject oldParent = child.getParent();
            if ( oldParent == null )
            {
                // First remove child from top-level.
                _productionModel.removeObject( child );
            }
            else
            {
                // First remove child from its old parent.
                oldParent.removeChild( child );
            }

            // Add new child.
            _children.add( child );

            // Update child's parent.
            child.setParent( this );
        }
    }

    @Override
    public void removeChild( @NotNull final ConstructionObject child )
    {
        // Remove child.
        _children.remove( child );

        // Update child's parent.
        child.setParent( null );
    }

    @Override
    @NotNull
    public List<ConstructionObject> getChildren()
    {
        // Read-only view; structure changes must go through addChild and removeChild so parent
        // links stay consistent.
        return Collections.unmodifiableList( _children );
    }

    @Override
    public boolean isHidden()
    {
        return _hidden;
    }

    @Override
    public void setHidden( final boolean hidden )
    {
        _hidden = hidden;
    }

    @Override
    public ConstructionObject getParent()
    {
        return _parent;
    }

    @Override
    public void setParent( @Nullable final ConstructionObject parent )
    {
        _parent = parent;
    }

    @Override
    @NotNull
    public ProductionModel getProductionModel()
    {
        return _productionModel;
    }
}
