package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * Abstract base class for ROM objects representing profile products.
 */
public abstract class ProfileProduct
    extends Product
{

//// Fields

    /**
     * Type of product.
     */
    public static final String PRODUCT_TYPE = "profile";

    /**
     * Derived value field.
     */
    public final StringValue _type = new StringValue( this , false , FieldValue.Protection.DERIVED , "type" );

//// Static fields

    /**
     * Field name "profileArticle" as a constant.
     */
    public static final String PROFILE_ARTICLE = "profileArticle";

    /**
     * Field name "profileHardware" as a constant.
     */
    public static final String PROFILE_HARDWARE = "profileHardware";

    /**
     * Field name "profileApplication" as a constant.
     */
    public static final String PROFILE_APPLICATION = "profileApplication";

    /**
     * Field name "cutAngle1" as a constant.
     */
    public static final String CUT_ANGLE1 = "cutAngle1";

    /**
     * Field name "cutAxisAngle1" as a constant.
     */
    public static final String CUT_AXIS_ANGLE1 = "cutAxisAngle1";

    /**
     * Field name "cutAngle2" as a constant.
     */
    public static final String CUT_ANGLE2 = "cutAngle2";

    /**
     * Field name "cutAxisAngle2" as a constant.
     */
    public static final String CUT_AXIS_ANGLE2 = "cutAxisAngle2";


//// Derived fields

    /**
     * Derived value field.
     */
    public final FloatValue _mass = new FloatValue( this , false , FieldValue.Protection.DERIVED , "mass" );

    /**
     * Derived value field.
     */
    public final FloatValue _volume = new FloatValue( this , false , FieldValue.Protection.DERIVED , "volume" );

//// Prototype and constructors

    /**
     * Default prototype for this ROM object type.
     *
     * @param model ROM model to which this object is bound.
     */
    protected ProfileProduct( final RomModel<?> model )
    {
        super( model );

        addField( _type );

        addField( _mass );
        addField( _volume );
    }

    /**
     * Constructor for normal instances.
     */
    public ProfileProduct( final RomModel<?> model , @Nullable final RomObject parent )
    {
        // The prototype constructor registers the fields, so the parent's model is used when a
        // parent is given and the model argument only when it is null.
        this( ( parent != null ) ? parent.getROM() : model );

        init( parent );
    }

//// Consistency check

    /**
     * Check consistency of this object.
     */
    @Override
    protected void check()
        throws RomException
    {
        super.check();

        check_profileHardware();
    }

//// Field get methods

    /**
     * Type of product.
     *
     * @return Type of product.
     */
    @Override
    public String getType()
    {
        // Derived fields are computed on first access or after invalidation, then cached with
        // setDerived until the field again needs an update.
        return _type.needUpdate() ? _type.setDerived( this.deriveType() ) : _type.get();
    }

    /**
     * Derivation/initialization method for the {@link #_type} field.
     *
     * @return Value to be stored.
     */
    public String deriveType()
    {
        return PRODUCT_TYPE;
    }

    /**
     * Get ArticleDSO.
     *
     * @return ArticleDSO (<b>null</b> = unknown/not applicable).
     */
    public abstract ArticleDSO getProfileArticle();

    /**
     * Return material.
     *
     * @return material (<b>null</b> = unknown/not applicable).
     */
    public abstract HardwareArticle getProfileHardware();

    /**
     * Return profile application.
     *
     * @return profile application (<b>null</b> = unknown/not applicable).
     */
    public abstract HardwareApplication getProfileApplication();

    /**
     * Get cut angle 1.
     *
     * @return cut angle 1.
     */
    public abstract double getCutAngle1();

    /**
     * Get cut angle axis angle 1.
     *
     * @return cut angle axis angle 1.
     */
    public abstract double getCutAxisAngle1();

    /**
     * Get cut angle 2.
     *
     * @return cut angle 2.
     */
    public abstract double getCutAngle2();

    /**
     * Get cut angle axis angle 2.
     *
     * @return cut angle axis angle 2.
     */
    public abstract double getCutAxisAngle2();

    /**
     * Get mass.
     *
     * @return Mass.
     */
    @Override
    public double getMass()
    {
        return _mass.needUpdate() ? _mass.setDerived( this.deriveMass() ) : _mass.get();
    }

    /**
     * Derivation/initialization method for the {@link #_mass} field.
     *
     * @return Value to be stored.
     */
    public double deriveMass()
    {
        // Mass is zero unless a subclass overrides this; getMass caches whatever is returned here.
        return 0.0;
    }

    /**
     * @return Volume.
     */
    @Override
    public double getVolume()
    {
        return _volume.needUpdate() ? _volume.setDerived( this.deriveVolume() ) : _volume.get();
    }

    /**
     * Derivation/initialization method for the {@link #_volume} field.
     *
     * @return Value to be stored.
     */
    public double deriveVolume()
    {
        // Volume is the product of the three dimensions divided by 1e6, for example 1000 x 100 x
        // 20 gives 2.0.
        return getDx() * getDy() * getDz() / 1e6;
    }



//// Initialization

    /**
     * Initialize this object.
     *
     * @param parent Parent ROM object.
     */
    @Override
    protected void init( final RomObject parent )
    {
        super.init( parent );

    }


//// Other methods

    @Override
    public Object getFieldValue( final String fieldName )
        throws NoSuchFieldException
    {
        Object result;

        // Only fields declared here are resolved locally; every other name falls through to the
        // superclass, which may throw NoSuchFieldException.
        switch ( fieldName )
        {
            case "type":
                result = getType();
                break;

            case "mass":
                result = getMass();
                break;

            case "volume":
                result = getVolume();
                break;

            default:
                result = super.getFieldValue( fieldName );
                break;
        }

        return result;
    }

    @Override
    public void accept( final Visitor visitor )
    {
        super.accept( visitor );

        // The profile application is visited only for visitors interested in hardware, and only
        // when one exists.
        if ( visitor.isInterestedInHardware() )
        {
            final HardwareApplication profileApplication = getProfileApplication();
            if ( profileApplication != null )
                visitor.visitHardwareApplication( profileApplication );
        }
    }

    public void addArticleProperties( final AugmentedList<Property> properties )
    {
        final ArticleDSO article = getProfileArticle();
        if ( article != null )
        {
            // The article reference is stored under "article", so that name is removed from the
            // article's own property names to keep the loop from overwriting it.
            setOptionalProperty( properties , "article" , article.getArticleReference() , true );

            final AugmentedList<String> names = new AugmentedArrayList<>();
            article.getPropertyNames( names );
            names.remove( "article" );

            for ( final String name : names )
                setOptionalProperty( properties , name , article.getProperty( name , "" ) , true );
        }
    }

    @Override
    public void deriveProperties()
    {
        addArticleProperties( _properties );
    }

    public void check_profileHardware()
        throws RomException
    {
        // A profile without hardware fails the consistency check with error "noMaterial".
        if ( getProfileHardware() == null )
            throw new RomException( this , 1 , "noMaterial" );
    }
}
