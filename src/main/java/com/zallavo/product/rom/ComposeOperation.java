package com.zallavo.product.rom;

import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Compose multiple production parts into a single panel.
 * The operation does not have parameters or attributes
 */
public class ComposeOperation extends Operation
{
    /**
     * Allocate generic compose operation.
     *
     * @param model Containing model.
     */
    public ComposeOperation( RomModel<?> model )
    {
        super( model );
    }

    /**
     * Allocate new ComposeOperation with the specified parent.
     *
     * @param model   Containing model.
     * @param parent  Parent node (must be backed by same ROM as {@code model}).
     */
    public ComposeOperation( RomModel<?> model, @Nullable nobody parent )
    {
        // The parent's ROM takes precedence over the given model, so the node is built in the same
        // ROM as its parent.
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    /**
     * Initialize new ComposeOperation as a copy of the original one
     *
     * @param model   Containing model.
     * @param parent  Parent node (must be backed by same ROM as {@code model}).
     * @param original  Operation to copy.
     */
    public ComposeOperation( RomModel<?> model, @Nullable nobody parent, ComposeOperation original )
    {
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent, original );
    }

    /**
     * Initialize new ComposeOperation with the specified parent.
     *
     * @param parent  Parent node (must be backed by same ROM as {@code model}).
     */
    @Override
    protected void init( nobody parent )
    {
        super.init( parent );
    }

    /**
     * Initialize new Compose operation as a copy of the original one
     *
     * @param parent   Parent node (must be backed by same ROM as {@code model}).
     * @param original Operation to copy.
     */
    protected void init( nobody parent, ComposeOperation original )
    {
        // Nothing is copied from the original here; createClone() copies its state afterwards with
        // copyFrom().
        super.init( parent );
    }

    @Override
    public ComposeOperation createClone( final Product product )
    {
        // Built without a parent; copyFrom() then takes over the state of this operation for the
        // given product.
        final ComposeOperation result = new ComposeOperation( _model, null, this );
        result.copyFrom( this, product );
        return result;
    }
}
