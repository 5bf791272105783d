package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedList;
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
 * This class represents part profiles.
 */
public class PartProfileProduct
extends ProfileProduct
{
    public static final String EXPRESSION_CONTEXT = "expressionContext";
    /**
     * Expression context for resolving expressions that apply to this
     * product.
     */
    public final ReferenceValue<RomObject> _expressionContext;

    public static final String PART = "part";
    /**
     * Part definition that defines this part instance.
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
     * Profile article.
     */
    public final ExternalReferenceValue<ArticleDSO> _profileArticle;

    /**
     * Profile hardware article.
     */
    public final ExternalReferenceValue<HardwareArticle> _profileHardware;

    /**
     * Profile hardware application.
     */
    public final ReferenceValue<HardwareApplication> _profileApplication;

    /**
     * Size of the part in X direction (length).
     */
    public final FloatValue _dx;

    /**
     * Size of the part in Y direction (width).
     */
    public final FloatValue _dy;

    /**
     * Size of the part in Z direction (height).
     */
    public final FloatValue _dz;

    /**
     * First cutting angle of profile.
     */
    public final FloatValue _cutAngle1;

    /**
     * First cutting axis angle of profile.
     */
    public final FloatValue _cutAxisAngle1;

    /**
     * Second cutting angle of profile.
     */
    public final FloatValue _cutAngle2;

    /**
     * Second cutting axis angle of profile.
     */
    public final FloatValue _cutAxisAngle2;

    /**
     * Data model constructor. This is used when this class is instantiated
     * through reflection.
     *
     * @param   model   Model to which this object belongs.
     */
    public PartProfileProduct( final RomModel<?> model )
    {
        super( model );

        addField( _expressionContext = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , EXPRESSION_CONTEXT ) );
        addField( _part = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , PART ) );
        addField( _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "parentProduct" ) );
        addField( _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "productLine", ProductLine.class ) );
        addField( _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "productSettings" ) );
        addField( _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" ) );
        addField( _profileArticle = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "profileArticle", ArticleDSO.class ) );
        addField( _profileHardware = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "profileHardware", HardwareArticle.class ) );
        addField( _profileApplication = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED , "profileApplication" ) );
        addField( _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED , "dx" ) );
        addField( _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED , "dy" ) );
        addField( _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED , "dz" ) );
        addField( _cutAngle1 = new FloatValue( this, false, FieldValue.Protection.DERIVED , "cutAngle1" ) );
        addField( _cutAxisAngle1 = new FloatValue( this, false, FieldValue.Protection.DERIVED , "cutAxisAngle1" ) );
        addField( _cutAngle2 = new FloatValue( this, false, FieldValue.Protection.DERIVED , "cutAngle2" ) );
        addField( _cutAxisAngle2 = new FloatValue( this, false, FieldValue.Protection.DERIVED , "cutAxisAngle2" ) );
    }

    /**
     * Create new ROM object that is contained within parent.
     *
     * @param   model   Model to which this object belongs.
     * @param   parent  Parent object.
     */
    public PartProfileProduct( final RomModel<?> model , @Nullable final PartUsage parent )
    {
        // A parent's ROM takes precedence over the given model, so the profile always lives in the
        // same model as its part usage.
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
        return getParent().getExpressionContext();
    }

    /**
     * Get part definition that defines this part instance.
     * <p/>
     * This property is derived (see {@link #derivePart()} for
     * details).
     *
     * @return  Part definition that defines this part instance.
     */
    public PartDefinition getPart()
    {
        if ( !_part.needUpdate() )
            return _part.get();

        return _part.setDerived( derivePart() );
    }

    /**
     * Get derived part definition that defines this part instance.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * part is simply taken from the parent.
     *
     * @return  Derived part definition that defines this part instance.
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
     * transformation is taken from the parent; when the part is split, each
     * following piece is moved along its X axis by its index times its length.
     *
     * @return  Derived position of the part.
     */
    public Matrix3D deriveP2p()
    {
        Matrix3D result = getParent().getP2p();

        // A split count of n yields n + 1 pieces laid end to end along the parent's X axis; zero
        // means one unsplit piece.
        final int splitCount = getParent().getSplitCount();
        if ( splitCount > 0 )
        {
            // indexOf returns -1 when this product is not among the parent's products; such a
            // product, like the first piece, keeps the parent's position.
            final int productIndex = getParent().getProducts().indexOf( this );
            if ( productIndex > 0 )
            {
                // Each piece already has the split length from getDx(), so piece i starts at i
                // times that length; for example, a length of 500 puts index 2 at 1000.
                final double offset = productIndex * getDx();
                // The X axis column (xx, yx, zx) of the matrix carries the offset along the part's
                // own X direction, in parent coordinates.
                result = result.plus( result.xx * offset , result.yx * offset , result.zx * offset );
            }
        }

        return result;
    }

    /**
     * Get Profile article.
     * <p/>
     * This property is derived (see {@link #deriveProfileArticle()} for
     * details).
     *
     * @return  Profile article.
     */
    @Override
    public ArticleDSO getProfileArticle()
    {
        if ( !_profileArticle.needUpdate() )
            return _profileArticle.get();

        return _profileArticle.setDerived( deriveProfileArticle() );
    }

    /**
     * Get derived profile article.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * article is simply taken from the hardware application.
     *
     * @return  Derived Profile article.
     */
    public ArticleDSO deriveProfileArticle()
    {
        return getProfileApplication().getArticle();
    }

    /**
     * Get Profile hardware article.
     * <p/>
     * This property is derived (see {@link #deriveProfileHardware()} for
     * details).
     *
     * @return  Profile hardware article.
     */
    @Override
    public HardwareArticle getProfileHardware()
    {
        if ( !_profileHardware.needUpdate() )
            return _profileHardware.get();

        return _profileHardware.setDerived( deriveProfileHardware() );
    }

    /**
     * Get derived profile hardware article.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * hardware is simply taken from the hardware application.
     *
     * @return  Derived Profile hardware article.
     */
    public HardwareArticle deriveProfileHardware()
    {
        return getProfileApplication().getHardwareArticle();
    }

    /**
     * Get Profile hardware application.
     * <p/>
     * This property is derived (see {@link #deriveProfileApplication()} for
     * details).
     *
     * @return  Profile hardware application.
     */
    @Override
    public HardwareApplication getProfileApplication()
    {
        if ( !_profileApplication.needUpdate() )
            return _profileApplication.get();

        return _profileApplication.setDerived( deriveProfileApplication() );
    }

    /**
     * Get derived profile hardware application.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * current hardware application is kept if present, otherwise a new part
     * hardware application is created.
     *
     * @return  Derived Profile hardware application.
     */
    public HardwareApplication deriveProfileApplication()
    {
        final HardwareApplication existing;
        // Keeps an existing application so repeated updates do not create a new object each time;
        // only a missing application leads to a new part hardware application.
        return ( ( existing = _profileApplication.get() ) != null ) ? existing : new PartHardwareApplication( _model, getParent(), this );
    }

    /**
     * Get Size of the part in X direction (length).
     * <p/>
     * This property is derived (see {@link #deriveDx()} for details).
     *
     * @return  Size of the part in X direction (length).
     */
    @Override
    public double getDx()
    {
        if ( !_dx.needUpdate() )
            return _dx.get();

        return _dx.setDerived( deriveDx() );
    }

    /**
     * Get derived length.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * length is the measure of the part definition, or the absolute length of
     * the parent if that measure is zero, divided over the split pieces.
     *
     * @return  Derived Size of the part in X direction (length).
     */
    public double deriveDx()
    {
        final PartUsage partUsage = getParent();
        // A measure of exactly zero from the part definition means no measure; the length then
        // falls back to the parent's size.
        double result = partUsage.getPart().getMeasure( partUsage );
        if ( result == 0.0 )
            result = Math.abs( partUsage.getDx() );

        final int splitCount = getParent().getSplitCount();
        if ( splitCount > 0 )
            result = result / ( 1 + splitCount );

        return result;
    }

    /**
     * Get Size of the part in Y direction (width).
     * <p/>
     * This property is derived (see {@link #deriveDy()} for details).
     *
     * @return  Size of the part in Y direction (width).
     */
    @Override
    public double getDy()
    {
        if ( !_dy.needUpdate() )
            return _dy.get();

        return _dy.setDerived( deriveDy() );
    }

    /**
     * Get derived width.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * width is simply taken from the parent.
     *
     * @return  Derived Size of the part in Y direction (width).
     */
    public double deriveDy()
    {
        return getParent().getDy();
    }

    /**
     * Get Size of the part in Z direction (height).
     * <p/>
     * This property is derived (see {@link #deriveDz()} for details).
     *
     * @return  Size of the part in Z direction (height).
     */
    @Override
    public double getDz()
    {
        if ( !_dz.needUpdate() )
            return _dz.get();

        return _dz.setDerived( deriveDz() );
    }

    /**
     * Get derived height.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * height is simply taken from the parent.
     *
     * @return  Derived Size of the part in Z direction (height).
     */
    public double deriveDz()
    {
        return getParent().getDz();
    }

    /**
     * Get First cutting angle of profile.
     * <p/>
     * This property is derived (see {@link #deriveCutAngle1()} for details).
     *
     * @return  First cutting angle of profile.
     */
    @Override
    public double getCutAngle1()
    {
        if ( !_cutAngle1.needUpdate() )
            return _cutAngle1.get();

        return _cutAngle1.setDerived( deriveCutAngle1() );
    }

    /**
     * Get derived first cutting angle.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * cutting angle is taken from the part definition for the first piece
     * only; other pieces get zero.
     *
     * @return  Derived First cutting angle of profile.
     */
    public double deriveCutAngle1()
    {
        double result = 0.0;

        final AugmentedList<Product> products = getParent().getProducts();
        // An empty list is treated as a single unsplit piece, so the angle still applies;
        // otherwise only the first piece gets the start cut, checked by identity.
        if ( ( products.isEmpty() ) || ( this == getParent().getProducts().getFirst() ) )
            result = getPart().getCutAngle1( getExpressionContext() );

        return result;
    }

    /**
     * Get First cutting axis angle of profile.
     * <p/>
     * This property is derived (see {@link #deriveCutAxisAngle1()} for
     * details).
     *
     * @return  First cutting axis angle of profile.
     */
    @Override
    public double getCutAxisAngle1()
    {
        if ( !_cutAxisAngle1.needUpdate() )
            return _cutAxisAngle1.get();

        return _cutAxisAngle1.setDerived( deriveCutAxisAngle1() );
    }

    /**
     * Get derived first cutting axis angle.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * cutting axis angle is taken from the part definition for the first
     * piece only; other pieces get zero.
     *
     * @return  Derived First cutting axis angle of profile.
     */
    public double deriveCutAxisAngle1()
    {
        double result = 0.0;

        final AugmentedList<Product> products = getParent().getProducts();
        // Same rule as the first cut angle: the start-side axis angle belongs to the first piece
        // only, or to the profile when the list is empty.
        if ( ( products.isEmpty() ) || ( this == getParent().getProducts().getFirst() ) )
            result = getPart().getCutAxisAngle1( getExpressionContext() );

        return result;
    }

    /**
     * Get Second cutting angle of profile.
     * <p/>
     * This property is derived (see {@link #deriveCutAngle2()} for details).
     *
     * @return  Second cutting angle of profile.
     */
    @Override
    public double getCutAngle2()
    {
        if ( !_cutAngle2.needUpdate() )
            return _cutAngle2.get();

        return _cutAngle2.setDerived( deriveCutAngle2() );
    }

    /**
     * Get derived second cutting angle.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * cutting angle is taken from the part definition for the last piece
     * only; other pieces get zero.
     *
     * @return  Derived Second cutting angle of profile.
     */
    public double deriveCutAngle2()
    {
        double result = 0.0;

        final AugmentedList<Product> products = getParent().getProducts();
        // The end cut belongs to the last piece only, so inner joints between split pieces stay
        // square with angle zero.
        if ( ( products.isEmpty() ) || ( this == getParent().getProducts().getLast() ) )
            result = getPart().getCutAngle2( getExpressionContext() );

        return result;
    }

    /**
     * Get Second cutting axis angle of profile.
     * <p/>
     * This property is derived (see {@link #deriveCutAxisAngle2()} for
     * details).
     *
     * @return  Second cutting axis angle of profile.
     */
    @Override
    public double getCutAxisAngle2()
    {
        if ( !_cutAxisAngle2.needUpdate() )
            return _cutAxisAngle2.get();

        return _cutAxisAngle2.setDerived( deriveCutAxisAngle2() );
    }

    /**
     * Get derived second cutting axis angle.
     * <p/>
     * It may be useful to override this method in subclasses. By default the
     * cutting axis angle is taken from the part definition for the last
     * piece only; other pieces get zero.
     *
     * @return  Derived Second cutting axis angle of profile.
     */
    public double deriveCutAxisAngle2()
    {
        double result = 0.0;

        final AugmentedList<Product> products = getParent().getProducts();
        // Same rule as the second cut angle: the end-side axis angle belongs to the last piece
        // only, or to the profile when the list is empty.
        if ( ( products.isEmpty() ) || ( this == getParent().getProducts().getLast() ) )
            result = getPart().getCutAxisAngle2( getExpressionContext() );

        return result;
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
        // names fall through to the superclass.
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

            case "profileArticle" :
                return getProfileArticle();

            case "profileHardware" :
                return getProfileHardware();

            case "profileApplication" :
                return getProfileApplication();

            case "dx" :
                return getDx();

            case "dy" :
                return getDy();

            case "dz" :
                return getDz();

            case "cutAngle1" :
                return getCutAngle1();

            case "cutAxisAngle1" :
                return getCutAxisAngle1();

            case "cutAngle2" :
                return getCutAngle2();

            case "cutAxisAngle2" :
                return getCutAxisAngle2();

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
        super.getReferencedObjects( result , checked , nativeType );

        final RomObject expressionContext = getExpressionContext();
        getReferencedObjects( result , checked , nativeType , expressionContext );

        final PartDefinition part = getPart();
        getReferencedObjects( result , checked , nativeType , part );

        final Product parentProduct = getParentProduct();
        getReferencedObjects( result , checked , nativeType , parentProduct );

        final ProductSettings productSettings = getProductSettings();
        getReferencedObjects( result , checked , nativeType , productSettings );

        final HardwareApplication profileApplication = getProfileApplication();
        // Getting the profile application may create a new PartHardwareApplication the first time
        // it is derived.
        getReferencedObjects( result , checked , nativeType , profileApplication );
    }

    @Override
    public PartUsage getParent()
    {
        // The cast assumes every parent is a PartUsage; any other parent type throws
        // ClassCastException here.
        return (PartUsage) super.getParent();
    }

    @Override
    public Product.ProductionMethod getProductionMethod( final boolean planTime )
    {
        return ( getHandling() == ProductApplication.Handling.REMOVE ) ? Product.ProductionMethod.REMOVE : super.getProductionMethod( planTime );
    }

    @Override
    public Matrix3D deriveVisualP2p()
    {
        // Applies the same split offset as deriveP2p, starting from the visual position, so the
        // displayed pieces line up with the production pieces.
        Matrix3D result = getParent().getVisualP2p();

        final int splitCount = getParent().getSplitCount();
        if ( splitCount > 0 )
        {
            final int productIndex = getParent().getProducts().indexOf( this );
            if ( productIndex > 0 )
            {
                final double offset = productIndex * getDx();
                result = result.plus( result.xx * offset , result.yx * offset , result.zx * offset );
            }
        }

        return result;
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
        // The order of these calls matters if they write the same keys: the article properties
        // come first, partName is then set, and the parent can overwrite both.
        addArticleProperties( _properties );
        setOptionalProperty( _properties , "partName" , getPart().getName() , true );
        getParent().setPartProductProperties( this , _properties );
    }
}
