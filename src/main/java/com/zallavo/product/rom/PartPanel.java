package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.ProductLine;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This class represents part panels.
 */
public class PartPanel
extends BasicDesignPanel
{
    public static final String EXPRESSION_CONTEXT = "expressionContext";
    /**
     * Expression context for resolving expressions that apply to this
     * product.
     */
    public final ReferenceValue<RomObject> _expressionContext;

    public static final String PART = "part";
    /**
     * Part definition that defines this design panel.
     */
    public final ReferenceValue<PartDefinition> _part;

    /**
     * Product to which this DSO belongs.
     */
    public final ReferenceValue<Product> _parentProduct;

    /**
     * The product line.
     */
    public final ExternalReferenceValue<ProductLine> _productLine;

    /**
     * The product settings.
     */
    public final ReferenceValue<ProductSettings> _productSettings;

    /**
     * Position of the part.
     */
    public final Matrix3dValue _p2p;

    /**
     * Design materials.
     */
    public final ReferenceValue<DesignMaterials> _designMaterials;

    /**
     * The width of the panel.
     */
    public final FloatValue _dx;

    /**
     * The height of the panel.
     */
    public final FloatValue _dy;

    /**
     * Data model constructor. This is used when this class is instantiated
     * through reflection.
     *
     * @param   model   Model to which this object belongs.
     */
    public PartPanel( final RomModel<?> model )
    {
        super( model );

        // All fields are DERIVED: their values are recomputed by the matching derive method
        // whenever needUpdate() reports them stale, so a value set by hand lasts only until the
        // next update.
        addField( _expressionContext = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , EXPRESSION_CONTEXT ) );
        addField( _part = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , PART ) );
        addField( _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "parentProduct" ) );
        addField( _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "productLine", ProductLine.class ) );
        addField( _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "productSettings" ) );
        // Position and size fields pass false where reference fields pass true; keep that flag in
        // step with the field kind when adding fields.
        addField( _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" ) );
        addField( _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "designMaterials" ) );
        addField( _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED , "dx" ) );
        addField( _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED , "dy" ) );
    }

    /**
     * Create new ROM object that is contained within parent.
     *
     * @param   model   Model to which this object belongs.
     * @param   parent  Parent object.
     */
    public PartPanel( final RomModel<?> model , @Nullable final PartUsage parent )
    {
        // A parent's ROM takes precedence over the given model, so a panel always lives in the
        // same model as its part usage; the model argument is used only when there is no parent.
        this( ( parent == null ) ? model : parent.getROM() );

        // Runs after this() has registered every field, so init may rely on all fields being
        // present.
        init( parent );
    }

    /**
     * Get expression context for resolving expressions that apply to this
     * product.
     * <p/>
     * This property is derived (see {@link #deriveExpressionContext()} for
     * details).
     *
     * @return  Expression context for resolving expressions that apply to this product.
     */
    public RomObject getExpressionContext()
    {
        // Cached getter pattern shared by every property below: return the stored value while it
        // is current, otherwise derive, store and return the new value in one step.
        if ( !_expressionContext.needUpdate() )
            return _expressionContext.get();

        return _expressionContext.setDerived( deriveExpressionContext() );
    }

    /**
     * Get derived expression context for resolving expressions that apply to
     * this product.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * expression context is simply taken from the parent.
     *
     * @return  Derived expression context for resolving expressions that apply to this product.
     */
    public RomObject deriveExpressionContext()
    {
        // Fails with a NullPointerException when the panel has no parent, since getParent() is
        // dereferenced directly.
        return getParent().getExpressionContext();
    }

    /**
     * Get part definition that defines this design panel.
     * <p/>
     * This property is derived (see {@link #derivePart()} for
     * details).
     *
     * @return  Part definition that defines this design panel.
     */
    public PartDefinition getPart()
    {
        if ( !_part.needUpdate() )
            return _part.get();

        return _part.setDerived( derivePart() );
    }

    /**
     * Get derived part definition that defines this design panel.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * part is simply taken from the parent.
     *
     * @return  Derived part definition that defines this design panel.
     */
    public PartDefinition derivePart()
    {
        return getParent().getPart();
    }

    /**
     * Get Product to which this DSO belongs.
     * <p/>
     * This property is derived (see {@link #deriveParentProduct()} for
     * details).
     *
     * @return  Product to which this DSO belongs.
     */
    @Override
    public Product getParentProduct()
    {
        if ( !_parentProduct.needUpdate() )
            return _parentProduct.get();

        return _parentProduct.setDerived( deriveParentProduct() );
    }

    /**
     * Get derived Product to which this DSO belongs.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * parent product is simply taken from the parent DSO.
     *
     * @return  Derived Product to which this DSO belongs.
     */
    public Product deriveParentProduct()
    {
        return getParent().getParentProduct();
    }

    /**
     * Get The product line.
     * <p/>
     * This property is derived (see {@link #deriveProductLine()} for
     * details).
     *
     * @return  The product line.
     */
    @Override
    public ProductLine getProductLine()
    {
        if ( !_productLine.needUpdate() )
            return _productLine.get();

        return _productLine.setDerived( deriveProductLine() );
    }

    /**
     * Get derived The product line.
     * <p/>
     * It may be useful to override this method in subclasses. By default this
     * just returns the product line of the parent product.
     *
     * @return  Derived The product line.
     */
    public ProductLine deriveProductLine()
    {
        // Goes through getParentProduct(), so the product line follows whatever parent product is
        // cached or derived, not the part usage directly.
        return getParentProduct().getProductLine();
    }

    /**
     * Get The product settings.
     * <p/>
     * This property is derived (see {@link #deriveProductSettings()} for
     * details).
     *
     * @return  The product settings.
     */
    @Override
    public ProductSettings getProductSettings()
    {
        if ( !_productSettings.needUpdate() )
            return _productSettings.get();

        return _productSettings.setDerived( deriveProductSettings() );
    }

    /**
     * Get derived The product settings.
     * <p/>
     * It may be useful to override this method in subclasses. By default this
     * just returns the product settings of the parent product.
     *
     * @return  Derived The product settings.
     */
    public ProductSettings deriveProductSettings()
    {
        return getParentProduct().getProductSettings();
    }

    /**
     * Get Position of the part.
     * <p/>
     * This property is derived (see {@link #deriveP2p()} for details).
     *
     * @return  Position of the part.
     */
    @Override
    public Matrix3D getP2p()
    {
        if ( !_p2p.needUpdate() )
            return _p2p.get();

        return _p2p.setDerived( deriveP2p() );
    }

    /**
     * Get derived position.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * transformation is simply taken from the parent.
     *
     * @return  Derived position of the part.
     */
    public Matrix3D deriveP2p()
    {
        return getParent().getP2p();
    }

    /**
     * Get design materials override or <code>null</code> to keep the
     * default panel materials for the specified part definition.
     * <p/>
     * This property is derived (see {@link #deriveDesignMaterials()} for
     * details).
     *
     * @return  Design materials override or <code>null</code> to keep the default panel materials for the specified part definition.
     */
    @Override
    public DesignMaterials getDesignMaterials()
    {
        if ( !_designMaterials.needUpdate() )
            return _designMaterials.get();

        return _designMaterials.setDerived( deriveDesignMaterials() );
    }

    /**
     * Get derived design materials override or <code>null</code> to keep
     * the default panel materials for the specified part definition.
     * <p/>
     * By default does not override the design materials, so the result of
     * this method is <code>null</code>.
     *
     * @return  Derived design materials override or <code>null</code> to keep the default panel materials for the specified part definition.
     */
    public DesignMaterials deriveDesignMaterials()
    {
        // Null means no override; the default panel materials of the part definition then apply.
        return null;
    }

    /**
     * Get The width of the panel.
     * <p/>
     * This property is derived (see {@link #deriveDx()} for details).
     *
     * @return  The width of the panel.
     */
    @Override
    public double getDx()
    {
        if ( !_dx.needUpdate() )
            return _dx.get();

        return _dx.setDerived( deriveDx() );
    }

    /**
     * Get derived width.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * width is simply taken from the parent.
     *
     * @return  Derived The width of the panel.
     */
    public double deriveDx()
    {
        return getParent().getDx();
    }

    /**
     * Get The height of the panel.
     * <p/>
     * This property is derived (see {@link #deriveDy()} for details).
     *
     * @return  The height of the panel.
     */
    @Override
    public double getDy()
    {
        if ( !_dy.needUpdate() )
            return _dy.get();

        return _dy.setDerived( deriveDy() );
    }

    /**
     * Get derived height.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * height is simply taken from the parent.
     *
     * @return  Derived The height of the panel.
     */
    public double deriveDy()
    {
        return getParent().getDy();
    }

    /**
     * Initialize object, if we have a parent object.
     *
     * @param   parent  Parent object.
     */
    protected void init( final PartUsage parent )
    {
        super.init( parent );
    }

    @Nullable
    @Override
    public Object getFieldValue( final String fieldName )
        throws NoSuchFieldException
    {
        // Field names here must match the names given to addField in the constructor; unknown
        // names fall through to the superclass, which may throw NoSuchFieldException.
        switch ( fieldName )
        {
            case EXPRESSION_CONTEXT :
                return getExpressionContext();

            case PART :
                return getPart();

            case "parentProduct" :
                return getParentProduct();

            case "productLine" :
                return getProductLine();

            case "productSettings" :
                return getProductSettings();

            case "p2p" :
                return getP2p();

            case "designMaterials" :
                return getDesignMaterials();

            case "dx" :
                return getDx();

            case "dy" :
                return getDy();

            default :
                return super.getFieldValue( fieldName );
        }
    }

    /**
     * Adds all referenced ROM objects to the list if they are of the
     * specified type or a subtype of it.
     *
     * @param   result      Set to put found ROM objects in.
     * @param   checked     Set of ROM objects that were checked for reference.
     * @param   nativeType  Type of data to look for.
     * @param   <T>         Data type to look for.
     */
    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> checked , final Class<? extends T> nativeType )
    {
        // The checked collection is shared through all calls, which lets the traversal skip
        // objects already visited when references form cycles.
        super.getReferencedObjects( result , checked , nativeType );

        final RomObject expressionContext = getExpressionContext();
        // Each getter below may derive and cache its value as a side effect of collecting
        // references.
        getReferencedObjects( result , checked , nativeType , expressionContext );

        final PartDefinition part = getPart();
        getReferencedObjects( result , checked , nativeType , part );

        final Product parentProduct = getParentProduct();
        getReferencedObjects( result , checked , nativeType , parentProduct );

        final ProductSettings productSettings = getProductSettings();
        getReferencedObjects( result , checked , nativeType , productSettings );

        final DesignMaterials designMaterials = getDesignMaterials();
        // The design materials are usually null by default; the helper is called with that value
        // as is.
        getReferencedObjects( result , checked , nativeType , designMaterials );
    }

    @Override
    public PartUsage getParent()
    {
        // The cast assumes every parent is a PartUsage; any other parent type throws
        // ClassCastException here.
        return (PartUsage) super.getParent();
    }

    /**
     * Returns the product material with the board material of the parent.
     * The current material is reused if it is a board and edgeband material,
     * otherwise a new one is created.
     *
     * @param   currentMaterial Current product material, or <code>null</code> when product has no material.
     *
     * @return  Product material.
     */
    public BoardAndEdgebandMaterial updateMaterial( final Material currentMaterial )
    {
        // Any material that is not a BoardAndEdgebandMaterial, including null, is replaced by a
        // new one owned by this panel.
        final BoardAndEdgebandMaterial result = ( currentMaterial instanceof BoardAndEdgebandMaterial ) ? (BoardAndEdgebandMaterial) currentMaterial : new BoardAndEdgebandMaterial( _model , this );

        final BoardMaterial boardMaterial = getParent().getBoardMaterial();
        // Assigns only on an identity change, so an unchanged board material does not mark the
        // field as modified.
        if ( result.getBoardMaterial() != boardMaterial )
            result._boardMaterial.set( boardMaterial );

        return result;
    }

    @Override
    public Product.ProductionMethod getProductionMethod( final boolean planTime )
    {
        // A REMOVE handling always wins over the production method the superclass would choose,
        // regardless of planTime.
        return ( getHandling() == ProductApplication.Handling.REMOVE ) ? Product.ProductionMethod.REMOVE : super.getProductionMethod( planTime );
    }

    @Override
    public Matrix3D deriveVisualP2p()
    {
        return getParent().getVisualP2p();
    }

    @Override
    public Material deriveMaterial()
    {
        // Passes the stored material rather than a derived one, so an existing board and edgeband
        // material keeps its identity across updates.
        return updateMaterial( _material.get() );
    }

    @Override
    public ProductApplication.Handling deriveHandling()
    {
        return getParent().getHandling();
    }

    @Override
    public void deriveOperations()
    {
        _operations.setAll( getPart().getOperations() );
    }

    @Override
    public void deriveProperties()
    {
        setOptionalProperty( _properties , "partName" , getPart().getName() , true );
    }
}
