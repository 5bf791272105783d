package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object representing a material application that is derived from a
 * profile product.
 */
public class ProfileProductMaterialApplication
    extends HardwareApplication
{

//// Derived fields

    /**
     * Derived value field.
     */
    public final ReferenceValue<Product> _parentProduct =
        new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

    /**
     * Derived value field.
     */
    public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

    /**
     * Derived value field.
     */
    public final ExternalReferenceValue<ArticleDSO> _article =
        new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "article" , ArticleDSO.class );

    /**
     * Derived value field. May be <strong>null</strong>.
     */
    public final ExternalReferenceValue<HardwareArticle> _hardwareArticle =
        new ExternalReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "hardwareArticle" , HardwareArticle.class );

    /**
     * Associated panels.
     */
    public final RomAggregation<Product> _associatedPanels =
        new RomAggregation<>( this , true , FieldValue.Protection.AUTOMATIC , "associatedPanels" , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

    /**
     * Length.
     */
    public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dx" );

    /**
     * Width.
     */
    public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

    /**
     * Height.
     */
    public final FloatValue _dz = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dz" );

//// Prototype and constructors

    /**
     * Default prototype for this ROM object type.
     *
     * @param model ROM model to which this object is bound.
     */
    public ProfileProductMaterialApplication( final RomModel<?> model )
    {
        super( model );

        addField( _parentProduct );

        addField( _p2p );

        addField( _article );
        addField( _hardwareArticle );
        addField( _associatedPanels );

        addField( _dx );
        addField( _dy );
        addField( _dz );
    }

    /**
     * Constructor for normal instances.
     */
    public ProfileProductMaterialApplication( final RomModel<?> model , @Nullable final ProfileProduct parent )
    {
        // Normal instances take the model of their parent profile when one is given, as for
        // ProfileProduct.
        this( ( parent != null ) ? parent.getROM() : model );

        init( parent );
    }

//// Field get methods

    @Override
    public Product getParentProduct()
    {
        return _parentProduct.needUpdate() ? _parentProduct.setDerived( this.deriveParentProduct() ) : _parentProduct.get();
    }

    public Product deriveParentProduct()
    {
        // The parent is always a ProfileProduct, so every derive method below that reads from it
        // fails when the object has no parent.
        return getParent();
    }

    @Override
    public Matrix3D getP2p()
    {
        return _p2p.needUpdate() ? _p2p.setDerived( this.deriveP2p() ) : _p2p.get();
    }

    public Matrix3D deriveP2p()
    {
        // The placement is the identity, so the application shares the parent's coordinate system.
        return Matrix3D.IDENTITY;
    }

    /**
     * Retrieve connected ArticleDSO.
     *
     * @return ArticleDSO.
     */
    @Override
    public ArticleDSO getArticle()
    {
        return _article.needUpdate() ? _article.setDerived( this.deriveArticle() ) : _article.get();
    }

    /**
     * Derivation/initialization method for the {@link #_article} field.
     *
     * @return Value to be stored.
     */
    public ArticleDSO deriveArticle()
    {
        // The article is taken from the parent profile and may be null when the profile has none.
        return getParent().getProfileArticle();
    }

    /**
     * Retrieve connected material. Can be <strong>null</strong>.
     *
     * @return Material; may be <strong>null</strong>.
     */
    @Override
    public HardwareArticle getHardwareArticle()
    {
        return _hardwareArticle.needUpdate() ? _hardwareArticle.setDerived( this.deriveHardwareArticle() ) : _hardwareArticle.get();
    }

    /**
     * Derivation/initialization method for the {@link #_hardwareArticle} field.
     *
     * @return Value to be stored.
     */
    public HardwareArticle deriveHardwareArticle()
    {
        return getParent().getProfileHardware();
    }

    /**
     * Get associated panels.
     *
     * @return associated panels.
     */
    @Override
    public AugmentedList<Product> getAssociatedPanels()
    {
        // Unlike scalar fields, the aggregation is filled in place by deriveAssociatedPanels and
        // then marked up to date.
        if ( this._associatedPanels.needUpdate() )
        {
            this.deriveAssociatedPanels();
            return this._associatedPanels.updateDone();
        }
        return this._associatedPanels;
    }

    /**
     * Initializes the associated panels; none by default.
     */
    public void deriveAssociatedPanels()
    {
    }

    /**
     * @return Length.
     */
    @Override
    public double getDx()
    {
        return _dx.needUpdate() ? _dx.setDerived( this.deriveDx() ) : _dx.get();
    }

    /**
     * Derivation/initialization method for the {@link #_dx} field.
     *
     * @return Value to be stored.
     */
    public double deriveDx()
    {
        // Dimensions mirror the parent's, so the applied material has the same size as the profile
        // it comes from.
        return getParent().getDx();
    }

    /**
     * @return Width.
     */
    @Override
    public double getDy()
    {
        return _dy.needUpdate() ? _dy.setDerived( this.deriveDy() ) : _dy.get();
    }

    /**
     * Derivation/initialization method for the {@link #_dy} field.
     *
     * @return Value to be stored.
     */
    public double deriveDy()
    {
        return getParent().getDy();
    }

    /**
     * Get height.
     *
     * @return Height.
     */
    @Override
    public double getDz()
    {
        return _dz.needUpdate() ? _dz.setDerived( this.deriveDz() ) : _dz.get();
    }

    /**
     * Derivation/initialization method for the {@link #_dz} field.
     *
     * @return Value to be stored.
     */
    public double deriveDz()
    {
        return getParent().getDz();
    }

//// Initialization

    /**
     * Initialize this object.
     *
     * @param parent Parent ROM object.
     */
    protected void init( final ProfileProduct parent )
    {
        super.init( parent );

    }


//// Other methods

    @Override
    public Object getFieldValue( final String fieldName )
        throws NoSuchFieldException
    {
        Object result;

        switch ( fieldName )
        {
            case "parentProduct":
                result = getParentProduct();
                break;

            case "p2p":
                result = getP2p();
                break;

            case "article":
                result = getArticle();
                break;

            case "hardwareArticle":
                result = getHardwareArticle();
                break;

            case "associatedPanels":
                result = getAssociatedPanels();
                break;

            case "dx":
                result = getDx();
                break;

            case "dy":
                result = getDy();
                break;

            case "dz":
                result = getDz();
                break;

            default:
                result = super.getFieldValue( fieldName );
                break;
        }

        return result;
    }


    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
    {
        super.getReferencedObjects( result , visited , filter );

        // The parent and associated panels count as referenced objects, in addition to those found
        // by the superclass.
        getReferencedObjects( result , visited , filter , getParentProduct() );
        getReferencedObjects( result , visited , filter , getAssociatedPanels() );
    }

    @Override
    public ProfileProduct getParent()
    {
        // The cast fails if the parent is not a ProfileProduct; the constructor only accepts such
        // a parent.
        return (ProfileProduct) super.getParent();
    }

    @Override
    public double deriveCutAngle1()
    {
        // Cut angles are copied from the parent profile so both ends of the material match its
        // cuts.
        return getParent().getCutAngle1();
    }

    @Override
    public double deriveCutAxisAngle1()
    {
        return getParent().getCutAxisAngle1();
    }

    @Override
    public double deriveCutAngle2()
    {
        return getParent().getCutAngle2();
    }

    @Override
    public double deriveCutAxisAngle2()
    {
        return getParent().getCutAxisAngle2();
    }

}
