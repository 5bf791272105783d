package com.zallavo.product.rom;

import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link PickOperation} is an operation that represents the manual (re)placement
 * of a group of components. The place to which the components should move is
 * typically  determines by one or two lines that show the suggested linear
 * movement to the final position.
 *
 */
public class PickOperation
        extends Operation
{
    /**
     * Constructor for a pick operation.
     *
     * @param model ROM model to which this operation belongs.
     */
    public PickOperation( final RomModel<?> model )
    {
        super( model );
    }

    /**
     * Constructor for a pick operation with given parent.
     *
     * @param model  ROM model to which this operation belongs.
     * @param parent Parent product.
     */
    public PickOperation( final RomModel<?> model, @Nullable final Product parent )
    {
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    @SuppressWarnings( "RedundantMethodOverride" )
    protected void init( final Product parent )
    {
        super.init( parent );
    }

    @Override
    public PickOperation createClone( final Product parent )
    {
        // The clone starts without a parent and takes its model from this object; copyFrom() then
        // supplies the state and the new parent.
        final PickOperation result = new PickOperation( _model, null );
        result.copyFrom( this, parent );
        return result;
    }
}
