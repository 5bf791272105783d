package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link PartSelectionProduct} represents a (list of) alternative
 * {@link Part}s.
 *
 */
public class PartSelectionProduct
        extends Product
{
    /** Type suffix for part selection types. */
    public static final String TYPE_SUFFIX = "Parts";

    /**   Field for the {@link #getProductLine()} */
    public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

    /**   Field for the {@link #getProductSettings()} */
    public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

    /**   Field for the {@link #getParentProduct()} */
    public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

    /**   Field for the {@link #getType()} */
    public final StringValue _type = new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );

    /**   Field for the {@link #getP2p()} */
    public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.EDITABLE, "p2p" );

    /**   Field for the {@link #getMass()} */
    public final FloatValue _mass = new FloatValue( this, false, FieldValue.Protection.DERIVED, "mass" );

    /**   Field for the {@link #getVolume()} */
    public final FloatValue _volume = new FloatValue( this, false, FieldValue.Protection.DERIVED, "volume" );

    /**   Field for the {@link #getDx()} */
    public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

    /**   Field for the {@link #getDy()} */
    public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

    /**   Field for the {@link #getDz()} */
    public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

    /**   Field for the {@link #getProductApplications()} */
    public static final String PRODUCT_APPLICATIONS = "productApplications";
    public final RomAggregation<ProductApplication> _productApplications = new RomAggregation<>
    (
        this,
        false,
        FieldValue.Protection.AUTOMATIC,
        PRODUCT_APPLICATIONS,
        new ReferenceValue<ProductApplication>( this, false, FieldValue.Protection.AUTOMATIC, null )
    );

    /**
     * Constructor for a part selection product.
     *
     * @param model ROM model to which this part selection belongs.
     */
    public PartSelectionProduct( final RomModel<?> model )
    {
        super( model );

        addField( _productLine );
        addField( _productSettings );
        addField( _parentProduct );
        addField( _type );
        addField( _p2p );
        addField( _mass );
        addField( _volume );
        addField( _dx );
        addField( _dy );
        addField( _dz );
        addField( _productApplications );
    }

    /**
     * Constructor for a part selection with given parent.
     *
     * @param model  ROM model to which this part selection belongs.
     * @param parent Parent item.
     */
    public PartSelectionProduct( final RomModel<?> model, @Nullable final Product parent )
    {
        // The parent's model takes precedence over the model argument, so a child always joins the
        // same model as its parent. The model argument is used only when the parent is null.
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    @Override
    public ProductLine getProductLine()
    {
        // The field caches the derived value: it is read back until needUpdate() reports it stale,
        // and only then is deriveProductLine() called again and stored through setDerived().
        return !_productLine.needUpdate() ? _productLine.get() : _productLine.setDerived( deriveProductLine() );
    }

    /**
     * @return derived value for {@link #getProductLine()}
     */
    public ProductLine deriveProductLine()
    {
        // This requires a parent; a selection built with a null parent throws here on first use,
        // because getParent() then yields null.
        return getParent().getProductLine();
    }

    @Override
    public ProductSettings getProductSettings()
    {
        return !_productSettings.needUpdate() ? _productSettings.get() : _productSettings.setDerived( deriveProductSettings() );
    }

    /**
     * @return derived value for {@link #getProductSettings()}
     */
    public ProductSettings deriveProductSettings()
    {
        return getParent().getProductSettings();
    }

    @Override
    public Product getParentProduct()
    {
        return !_parentProduct.needUpdate() ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() );
    }

    /**
     * @return derived value for {@link #getParentProduct()}
     */
    public Product deriveParentProduct()
    {
        return getParent();
    }

    @Override
    public String getType()
    {
        return !_type.needUpdate() ? _type.get() : _type.setDerived( deriveType() );
    }

    /**
     * @return derived value for {@link #getType()}
     */
    public String deriveType()
    {
        // The type is the parent's type with "Parts" appended, so a parent of type "Cabinet" gives
        // "CabinetParts".
        return getParent().getType() + TYPE_SUFFIX;
    }

    @Override
    public Matrix3D getP2p()
    {
        return !_p2p.needUpdate() ? _p2p.get() : _p2p.setDerived( deriveP2p() );
    }

    /**
     * @return derived value for {@link #getP2p()}
     */
    public Matrix3D deriveP2p()
    {
        // Until a value is set through setP2p(), the selection sits at the parent's origin with no
        // rotation or offset.
        return Matrix3D.IDENTITY; // todo product type, own logic;
    }

    /**
     * Set explicit value for field {@link #getP2p()}
     *
     * @param p2p p2p
     */
    public void setP2p( final Matrix3D p2p )
    {
        _p2p.set( p2p );
    }

    @Override
    public double getMass()
    {
        return !_mass.needUpdate() ? _mass.get() : _mass.setDerived( deriveMass() );
    }

    /**
     * @return derived value for {@link #getMass()}
     */
    @SuppressWarnings( "ConstantConditions" )
    public double deriveMass()
    {
        // Mass, volume and the dx/dy/dz extents all derive to zero, so a selection adds nothing to
        // totals unless a subclass overrides these methods.
        return 0.0; // todo product type, own logic
    }

    @Override
    public double getVolume()
    {
        return !_volume.needUpdate() ? _volume.get() : _volume.setDerived( deriveVolume() );
    }

    /**
     * @return derived value for {@link #getVolume()}
     */
    public double deriveVolume()
    {
        return 0.0; // todo product type, own logic
    }

    @Override
    public double getDx()
    {
        return !_dx.needUpdate() ? _dx.get() : _dx.setDerived( deriveDx() );
    }

    /**
     * @return derived value for {@link #getDx()}
     */
    public double deriveDx()
    {
        return 0.0; // todo product type, own logic
    }

    @Override
    public double getDy()
    {
        return !_dy.needUpdate() ? _dy.get() : _dy.setDerived( deriveDy() );
    }

    /**
     * @return derived value for {@link #getDy()}
     */
    public double deriveDy()
    {
        return 0.0; // todo product type, own logic
    }

    @Override
    public double getDz()
    {
        return !_dz.needUpdate() ? _dz.get() : _dz.setDerived( deriveDz() );
    }

    /**
     * @return derived value for {@link #getDz()}
     */
    public double deriveDz()
    {
        return 0.0; // todo product type, own logic
    }

    /**
     * Unlike the scalar fields, the list is filled in place: deriveProductApplications() adds to
     * _productApplications, and updateDone() then marks the list current and returns it.
     */
    public AugmentedList<ProductApplication> getProductApplications()
    {
        if ( _productApplications.needUpdate() )
        {
            // This runs only when the list is stale, so anything added here persists until the
            // next update, and a second call to getProductApplications() does not add it twice.
            deriveProductApplications();
            return _productApplications.updateDone();
        }
        return _productApplications;
    }

    /**
     * Add derived value(s) for {@link #getProductApplications()} to {@link #_productApplications}
     */
    public void deriveProductApplications()
    {
        // todo product type, own logic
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
        // Each case must return the value through its getter rather than the raw field, so a stale
        // derived value is recomputed before it is reported. Unknown names fall through to the
        // superclass.
        switch ( fieldName )
        {
            case "productLine":
            {
                return getProductLine();
            }

            case "productSettings":
            {
                return getProductSettings();
            }

            case "parentProduct":
            {
                return getParentProduct();
            }

            case "type":
            {
                return getType();
            }

            case "p2p":
            {
                return getP2p();
            }

            case "mass":
            {
                return getMass();
            }

            case "volume":
            {
                return getVolume();
            }

            case "dx":
            {
                return getDx();
            }

            case "dy":
            {
                return getDy();
            }

            case "dz":
            {
                return getDz();
            }

            case PRODUCT_APPLICATIONS:
            {
                return getProductApplications();
            }

            default:
            {
                return super.getFieldValue( fieldName );
            }
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );
        // Settings, the parent and the applications all go through their getters, so derived
        // references are brought up to date before the traversal follows them.
        getReferencedObjects( result, visited, filter, getProductSettings() );
        getReferencedObjects( result, visited, filter, getParentProduct() );
        getReferencedObjects( result, visited, filter, getProductApplications() );
    }

    @Override
    public Product getParent()
    {
        return (Product)super.getParent();
    }

    @Override
    public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> requirements )
    {
        super.generateMaterialRequirements( requirements );
        // Only applications that also implement MaterialRequirement contribute; everything else in
        // the list is skipped.
        for ( final ProductApplication productApplication : getProductApplications() )
        {
            if ( productApplication instanceof MaterialRequirement )
            {
                requirements.add( (MaterialRequirement)productApplication );
            }
        }
    }

    @Override
    public void accept( final Visitor visitor )
    {
        super.accept( visitor );
        final boolean interestedInHardware = visitor.isInterestedInHardware();
        final boolean interestedInProductRecursion = visitor.isInterestedInProductRecursion();
        // Hardware is visited only if the visitor asks for it. A nested product is walked
        // recursively when product recursion is requested; otherwise only the product itself is
        // visited.
        for ( final ProductApplication product : getProductApplications() )
        {
            if ( product instanceof HardwareApplication )
            {
                if ( interestedInHardware )
                {
                    visitor.visitHardwareApplication( (HardwareApplication)product );
                }
            }
            else if ( product instanceof Product )
            {
                if ( interestedInProductRecursion )
                {
                    ( (Product)product ).accept( visitor );
                }
                else
                {
                    visitor.visitProduct( (Product)product );
                }
            }
        }
    }
}
