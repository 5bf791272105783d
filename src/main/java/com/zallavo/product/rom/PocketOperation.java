package com.zallavo.product.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * An {@link PocketOperation} is an operation that represents the removal of a part
 * of material from inside a closed area. This will typically be performed to decrease
 * the thickness of a particular area of the product.
 *
 */
public class PocketOperation
        extends PanelPath
{
    /**   Field for the {@link #getDepthStep(Product)} */
    public static final String DEPTH_STEP = "depthStep";
    public final FloatValue _depthStep = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEPTH_STEP );

    /**
     * Constructor for a pocket operation.
     *
     * @param model ROM model to which this operation belongs.
     */
    public PocketOperation( final RomModel<?> model )
    {
        super( model );
        addField( _depthStep );
    }

    /**
     * Constructor for a pocket operation with given parent.
     *
     * @param model  ROM model to which this operation belongs.
     * @param parent Parent product.
     */
    public PocketOperation( final RomModel<?> model, @Nullable final Product parent )
    {
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    /**
     * @return depthStep
     */
    public double getDepthStep( final Product parentProduct )
    {
        final double result;
        // The precedence is: an evaluated expression, then an explicit value, then a cached value
        // when there is no parent to derive from, and finally a fresh derivation.
        if ( _depthStep.isEvaluated() )
        {
            result = _depthStep.evaluate( parentProduct ).doubleValue();
        }
        else if ( _depthStep.isExplicit() || ( ( parentProduct == null ) && ( !_depthStep.needUpdate() ) ) )
        {
            result = _depthStep.get();
        }
        else
        {
            result = _depthStep.setDerived( deriveDepthStep( parentProduct ) );
        }
        return result;
    }

    /**
     * @return derived value for {@link #getDepthStep(Product)}
     */
    @SuppressWarnings( { "UnusedParameters", "ConstantConditions" } )
    public double deriveDepthStep( final Product parentProduct )
    {
        return 0.0;
    }

    /**
     * Set explicit value for field {@link #getDepthStep(Product)}
     *
     * @param depthStep depthStep
     */
    public void setDepthStep( final double depthStep )
    {
        _depthStep.set( depthStep );
    }

    @SuppressWarnings( "AccessToSuperclassField" )
    protected void init( final Product parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            case DEPTH_STEP:
            {
                // Field access has no parent product, so an expression is evaluated with null and
                // a stale value is derived with null.
                return getDepthStep( null );
            }

            default:
            {
                return super.getFieldValue( fieldName );
            }
        }
    }

    @Override
    public PocketOperation createClone( final Product parent )
    {
        final PocketOperation result = new PocketOperation( _model, null );
        result.copyFrom( this, parent );
        return result;
    }

    @Override
    public void copyFrom( final Operation other, final Product parent )
    {
        super.copyFrom( other, parent );
        final PocketOperation o = (PocketOperation)other;
        // The cast assumes the other operation is a PocketOperation; any other Operation type
        // throws ClassCastException here.
        _depthStep.copyFrom( o._depthStep );
    }

    @Override
    public boolean deriveFill( final Product parent )
    {
        // A pocket always removes material over its whole closed area, so fill is always on.
        return true;
    }
}
