/*
 * Represents a part definition used inside a layout cabinet and derives, on demand, the values
 * that place it: an expression context, a parent product, and base transforms from part to
 * product. Each derived field is cached in a ROM field value and recomputed by its derive method
 * only when the field needs an update. The base transform multiplies the part transform by a
 * context-to-product matrix, which is identity here, and the visual variants repeat this with the
 * visual part transform. Associated panels are looked up in the parent cabinet through panel
 * references that the part definition supplies for that cabinet.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Part usage within interior design model.
 */
public class LayoutCabinetPartUsage
        extends PartUsage
{
    public static final String CONTEXT2PRODUCT = "context2product";
    public static final String VISUAL_CONTEXT2PRODUCT = "visualContext2product";

    /**
     * These fields are built in the constructor rather than where they are declared, and all of
     * them are derived.
     */
    public final ReferenceValue< RomObject > _expressionContext;
    public final Matrix3dValue _context2product;
    public final Matrix3dValue _visualContext2product;
    public final ReferenceValue< Product > _baseParentProduct;
    public final Matrix3dValue _baseP2p;
    public final Matrix3dValue _baseVisualP2p;

    /**
     * Creates a new instance.
     *
     * @param rom ROM model.
     */
    public LayoutCabinetPartUsage( final RomModel< ? > rom )
    {
        super( rom );
        // Each derived field is refreshed from its matching derive method when its getter finds
        // that it needs an update.
        _expressionContext = new ReferenceValue<>( this,
                false,
                FieldValue.Protection.DERIVED,
                "expressionContext" );
        _context2product = new Matrix3dValue( this,
                false,
                FieldValue.Protection.DERIVED,
                CONTEXT2PRODUCT );
        _visualContext2product = new Matrix3dValue( this,
                false,
                FieldValue.Protection.DERIVED,
                VISUAL_CONTEXT2PRODUCT );
        _baseParentProduct = new ReferenceValue<>( this,
                false,
                FieldValue.Protection.DERIVED,
                "baseParentProduct" );
        _baseP2p = new Matrix3dValue( this,
                false,
                FieldValue.Protection.DERIVED,
                "baseP2p" );
        _baseVisualP2p = new Matrix3dValue( this,
                false,
                FieldValue.Protection.DERIVED,
                "baseVisualP2p" );
        addField( _expressionContext );
        addField( _context2product );
        addField( _visualContext2product );
        addField( _baseParentProduct );
        addField( _baseP2p );
        addField( _baseVisualP2p );
        // _associatedPanels is initialised where it is declared. Such initialisers run after
        // super(rom) returns but before this body, so the field is already non-null here.
        addField( _associatedPanels );
    }

    /**
     * Creates a new instance.
     *
     * @param rom    ROM model.
     * @param parent Layout cabinet.
     * @param part   Part.
     */
    public LayoutCabinetPartUsage( final RomModel< ? > rom , @Nullable final LayoutCabinet parent , final PartDefinition part )
    {
        // A non-null parent's own ROM model takes precedence over the given one, so the usage is
        // created in the same model as its cabinet.
        this( parent != null ? parent.getROM() : rom );
        init( parent , part );
    }

    protected void init( final LayoutCabinet parent , final PartDefinition part )
    {
        super.init( parent );
        // The part definition is stored as a plain value, while the fields derived from it are
        // computed lazily later.
        _part.set( part );
    }

    public RomObject deriveExpressionContext()
    {
        // The parent cabinet is used as the context in which the part's expressions are evaluated.
        return getParent();
    }

    @Override
    public RomObject getExpressionContext()
    {
        return ( !_expressionContext.needUpdate() ) ? _expressionContext.get() : _expressionContext.setDerived( deriveExpressionContext() );
    }

    public Matrix3D deriveContext2product()
    {
        // Because this matrix is the identity, deriveBaseP2p yields the part transform unchanged,
        // and the visual matrix, which copies this one, is the identity as well.
        return Matrix3D.IDENTITY ;
    }

    public Matrix3D getContext2product()
    {
        return ( !_context2product.needUpdate() ) ? _context2product.get() : _context2product.setDerived( deriveContext2product() );
    }

    public Matrix3D deriveVisualContext2product()
    {
        // Falls back to the non-visual matrix, so the two matrices stay equal unless one of the
        // derive methods is overridden.
        return getContext2product();
    }

    public Matrix3D getVisualContext2product()
    {
        return ( !_visualContext2product.needUpdate() ) ? _visualContext2product.get() : _visualContext2product.setDerived( deriveVisualContext2product() );
    }

    public Product deriveBaseParentProduct()
    {
        return getParent();
    }

    @Override
    public Product getBaseParentProduct()
    {
        return ( !_baseParentProduct.needUpdate() ) ? _baseParentProduct.get() : _baseParentProduct.setDerived( deriveBaseParentProduct() );
    }

    public Matrix3D deriveBaseP2p()
    {
        // With the identity context matrix the product equals the part transform. For any other
        // context, the multiplication order decides how the two transforms combine.
        return getPartTransform().multiply( getContext2product() );
    }

    @Override
    public Matrix3D getBaseP2p()
    {
        return ( !_baseP2p.needUpdate() ) ? _baseP2p.get() : _baseP2p.setDerived( deriveBaseP2p() );
    }

    public Matrix3D deriveBaseVisualP2p()
    {
        // Same composition as the non-visual base transform, but built from the visual part
        // transform and the visual context matrix, so the two results can differ.
        return getVisualPartTransform().multiply( getVisualContext2product() );
    }

    @Override
    public Matrix3D getBaseVisualP2p()
    {
        return ( !_baseVisualP2p.needUpdate() ) ? _baseVisualP2p.get() : _baseVisualP2p.setDerived( deriveBaseVisualP2p() );
    }

    /**
     * Automatic list of product references; each element is held in a reference value that has no
     * field name of its own.
     */
    public final RomAggregation< Product > _associatedPanels = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , ASSOCIATED_PANELS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

    /**
     * Does nothing here, so refreshing the list keeps the entries it already holds.
     */
    public void deriveAssociatedPanels()
    {
    }

    public static final String ASSOCIATED_PANELS = "associatedPanels";

    public AugmentedList< Product > getAssociatedPanels()
    {
        if ( !_associatedPanels.needUpdate() )
        {
            return _associatedPanels;
        }
        else
        {
            // The derive step must fill the list before updateDone is called, and the result of
            // updateDone is returned as the refreshed list.
            deriveAssociatedPanels();
            return _associatedPanels.updateDone();
        }
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        final Object result;
        // Each name maps to its getter, so stale derived fields are recomputed before they are
        // returned; unknown names are passed to the parent class.
        switch ( fieldName )
        {
            case "expressionContext":
                result = getExpressionContext();
                break;

            case "context2product":
                result = getContext2product();
                break;

            case "visualContext2product":
                result = getVisualContext2product();
                break;

            case "baseParentProduct":
                result = getBaseParentProduct();
                break;

            case "baseP2p":
                result = getBaseP2p();
                break;

            case "baseVisualP2p":
                result = getBaseVisualP2p();
                break;

            case "associatedPanels":
                result = getAssociatedPanels();
                break;

            default:
                result = super.getFieldValue( fieldName );
                break;
        }
        return result;
    }

    @Override
    protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result , final Collection< RomObject > referencesSearched , final Class< ? extends T > filter )
    {
        super.getReferencedObjects( result , referencesSearched , filter );

        // The expression context, the base parent product and the associated panels are reported
        // in addition to the parent's references, and each is derived first if it is stale.
        getReferencedObjects( result , referencesSearched , filter , getExpressionContext() );
        getReferencedObjects( result , referencesSearched , filter , getBaseParentProduct() );
        getReferencedObjects( result , referencesSearched , filter , getAssociatedPanels() );
    }

    /**
     * Returns the layout cabinet to which the part is applied.
     *
     * @return Layout cabinet.
     */
    @Override
    public LayoutCabinet getParent()
    {
        return (LayoutCabinet) super.getParent();
    }

    /**
     * Assigns {@link DesignPanel}s into a prepared list.
     *
     * @param associatedPanels List to assign {@link DesignPanel}s that are associated with
     *                         this instance to.
     */
    @Override
    public void assignAssociatedPanels( final AugmentedList< Product > associatedPanels )
    {
        final LayoutCabinet cabinet = getParent();

        // For each of the six slots, the part definition gives a panel reference for this cabinet
        // and the cabinet resolves it to a design panel; any slot can come back null.
        final DesignPanel p0 = cabinet.getPanel( getPart().getAssociatedPanel0( cabinet ) );
        final DesignPanel p1 = cabinet.getPanel( getPart().getAssociatedPanel1( cabinet ) );
        final DesignPanel p2 = cabinet.getPanel( getPart().getAssociatedPanel2( cabinet ) );
        final DesignPanel p3 = cabinet.getPanel( getPart().getAssociatedPanel3( cabinet ) );
        final DesignPanel p4 = cabinet.getPanel( getPart().getAssociatedPanel4( cabinet ) );
        final DesignPanel p5 = cabinet.getPanel( getPart().getAssociatedPanel5( cabinet ) );

        //noinspection ConstantConditions
        final int length = ( p5 != null ) ? 6 : ( p4 != null ) ? 5 : ( p3 != null ) ? 4 : ( p2 != null ) ? 3 : ( p1 != null ) ? 2 : ( p0 != null ) ? 1 : 0;
        // The length is one past the highest non-null slot, so only trailing nulls are dropped.
        // For example, if p0 and p2 are found and p1 is null, the length is 3 and index 1 holds
        // null.
        associatedPanels.setLength( length );

        // Every index below the new length is written, so no entry from earlier contents of the
        // list survives.
        if ( length > 0 ) associatedPanels.set( 0 , p0 );
        if ( length > 1 ) associatedPanels.set( 1 , p1 );
        if ( length > 2 ) associatedPanels.set( 2 , p2 );
        if ( length > 3 ) associatedPanels.set( 3 , p3 );
        if ( length > 4 ) associatedPanels.set( 4 , p4 );
        if ( length > 5 ) associatedPanels.set( 5 , p5 );
    }
}
