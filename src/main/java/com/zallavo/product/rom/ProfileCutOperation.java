package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Represents an operation for pure profile cutting (without additional drilling etc.)
 */
public
class ProfileCutOperation
extends Operation
{
    /**
     * Article
     * 
     * Profile article data set.
     */
    public static final String ARTICLE = "article";

    public final ExternalReferenceValue<ArticleDSO> _article = new ExternalReferenceValue<ArticleDSO>( this, false, FieldValue.Protection.EDITABLE, ARTICLE, ArticleDSO.class );

    /**
     * Hardware Article
     * 
     * This reference links to the hardware article to use if the profile is
     * resolved as a hardware article. It is derived by looking up the hardware
     * article with the ID of the {@link #ARTICLE Article}.
     */
    public static final String HARDWARE_ARTICLE = "hardwareArticle";

    public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, HARDWARE_ARTICLE,
                                                                                                                  HardwareArticle.class );

    /**
     * Quantity
     * 
     * Amount of profiles to cut.
     */
    public static final String QUANTITY = "quantity";

    public final IntValue _quantity = new IntValue( this, false, FieldValue.Protection.EVALUATED, QUANTITY );

    /**
     * Length
     * 
     * The net length to cut.
     */
    public static final String LENGTH = "length";

    public final FloatValue _length = new FloatValue( this, false, FieldValue.Protection.EVALUATED, LENGTH );

    /**
     * Left Cut Angle
     * 
     * Angle of the cut to execute, between -90 and 90 exclusive. See also
     * Right Cut Angle.
     */
    public static final String LEFT_CUT_ANGLE = "leftCutAngle";

    public final FloatValue _leftCutAngle = new FloatValue( this, false, FieldValue.Protection.EVALUATED, LEFT_CUT_ANGLE );

    /**
     * Left Cut Axis Angle
     * 
     * Angle of the cut axis also called plane rotation axis. This
     * may be an angle of 0° or an angle of 90°.
     */
    public static final String LEFT_CUT_AXIS_ANGLE = "leftCutAxisAngle";

    public final FloatValue _leftCutAxisAngle = new FloatValue( this, false, FieldValue.Protection.EVALUATED, LEFT_CUT_AXIS_ANGLE );

    /**
     * Right Cut Angle
     * 
     * Angle of the cut to execute, between -90 and 90 exclusive.
     */
    public static final String RIGHT_CUT_ANGLE = "rightCutAngle";

    public final FloatValue _rightCutAngle = new FloatValue( this, false, FieldValue.Protection.EVALUATED, RIGHT_CUT_ANGLE );

    /**
     * Right Cut Axis Angle
     * 
     * Angle of the cut axis also called plane rotation axis. This
     * may be an angle of 0° or an angle of 90°.
     */
    public static final String RIGHT_CUT_AXIS_ANGLE = "rightCutAxisAngle";

    public final FloatValue _rightCutAxisAngle = new FloatValue( this, false, FieldValue.Protection.EVALUATED, RIGHT_CUT_AXIS_ANGLE );

    /**
     * @param model {@link com.rentario.rom.RomModel RomModel}.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public ProfileCutOperation( final RomModel<?> model )
    {
        super( model );

        /*
         * Add fields to the collection.
         */
        addField( _article );
        addField( _hardwareArticle );
        addField( _quantity );
        addField( _length );
        addField( _leftCutAngle );
        addField( _leftCutAxisAngle );
        addField( _rightCutAngle );
        addField( _rightCutAxisAngle );
    }

    /**
     * @param model  Model where this object will be placed.
     * @param parent {@link nobody Parent} this composite is part of.
     */
    public ProfileCutOperation( final RomModel<?> model, @Nullable final nobody parent )
    {
        this ( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    /**
     * Checks the consistency of the object.
     */
    @Override
    protected
    void check()
    throws RomException
    {
        super.check();
        check_sanity();
    }

    /**
     * @return {@link #_article}.
     */
    public ArticleDSO getArticle()
    {
        if ( !_article.needUpdate() )
        {
            return _article.get();
        }
        return _article.setDerived( deriveArticle() );
    }

    /**
     * @return article to use for deriving {@link #_article}.
     */
    public
    ArticleDSO deriveArticle()
    {
        return null;
    }

    /**
     * @param article New value for {@link #_article}.
     */
    public void setArticle( ArticleDSO article )
    {
        _article.set( article );
    }

    /**
     * @return {@link #_hardwareArticle}.
     */
    public HardwareArticle getHardwareArticle()
    {
        if ( !_hardwareArticle.needUpdate() )
        {
            return _hardwareArticle.get();
        }
        return _hardwareArticle.setDerived( deriveHardwareArticle() );
    }

    /**
     * @return hardwareArticle to use for deriving {@link #_hardwareArticle}.
     */
    public
    HardwareArticle deriveHardwareArticle()
    {
        HardwareArticle result = null;
        final ArticleDSO article = getArticle();
        if ( article != null )
        {
            // The hardware article is looked up by the ID of the profile article; the result is
            // null when there is no article or no matching hardware article.
            result = _model.getExternalObject( HardwareArticle.class, article.getID() );
        }
        return result;
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return {@link #_quantity}.
     */
    public int getQuantity( @Nullable final Product context )
    {
        final int result;
        // An evaluated expression takes precedence; it is evaluated against the given product
        // context every time, without being stored.
        if ( _quantity.isEvaluated() )
        {
            result = _quantity.evaluate( context ).intValue();
        }
        else if ( _quantity.isExplicit() || ( context == null && !_quantity.needUpdate() ) )
        {
            result = _quantity.get();
        }
        else
        {
            result = _quantity.setDerived( deriveQuantity( context ) );
        }
        return result;
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return quantity to use for deriving {@link #_quantity}.
     */
    public
    int deriveQuantity( @Nullable final Product context )
    {
        // One profile is cut by default.
        return 1;
    }

    /**
     * @param quantity New value for {@link #_quantity}.
     */
    public void setQuantity( int quantity )
    {
        _quantity.set( quantity );
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return {@link #_length}.
     */
    public double getLength( @Nullable final Product context )
    {
        final double result;
        if ( _length.isEvaluated() )
        {
            result = _length.evaluate( context ).doubleValue();
        }
        else if ( _length.isExplicit() || ( context == null && !_length.needUpdate() ) )
        {
            result = _length.get();
        }
        else
        {
            result = _length.setDerived( deriveLength( context ) );
        }
        return result;
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return length to use for deriving {@link #_length}.
     */
    public
    double deriveLength( @Nullable final Product context )
    {
        return 0.0;
    }

    /**
     * @param length New value for {@link #_length}.
     */
    public void setLength( double length )
    {
        _length.set( length );
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return {@link #_leftCutAngle}.
     */
    public double getLeftCutAngle( @Nullable final Product context )
    {
        final double result;
        if ( _leftCutAngle.isEvaluated() )
        {
            result = _leftCutAngle.evaluate( context ).doubleValue();
        }
        else if ( _leftCutAngle.isExplicit() || ( context == null && !_leftCutAngle.needUpdate() ) )
        {
            result = _leftCutAngle.get();
        }
        else
        {
            result = _leftCutAngle.setDerived( deriveLeftCutAngle( context ) );
        }
        return result;
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return leftCutAngle to use for deriving {@link #_leftCutAngle}.
     */
    public
    double deriveLeftCutAngle( @Nullable final Product context )
    {
        return 0.0;
    }

    /**
     * @param leftCutAngle New value for {@link #_leftCutAngle}.
     */
    public void setLeftCutAngle( double leftCutAngle )
    {
        _leftCutAngle.set( leftCutAngle );
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return {@link #_leftCutAxisAngle}.
     */
    public double getLeftCutAxisAngle( @Nullable final Product context )
    {
        final double result;
        if ( _leftCutAxisAngle.isEvaluated() )
        {
            result = _leftCutAxisAngle.evaluate( context ).doubleValue();
        }
        else if ( _leftCutAxisAngle.isExplicit() || ( context == null && !_leftCutAxisAngle.needUpdate() ) )
        {
            result = _leftCutAxisAngle.get();
        }
        else
        {
            result = _leftCutAxisAngle.setDerived( deriveLeftCutAxisAngle( context ) );
        }
        return result;
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return leftCutAxisAngle to use for deriving {@link #_leftCutAxisAngle}.
     */
    public
    double deriveLeftCutAxisAngle( @Nullable final Product context )
    {
        return 0.0;
    }

    /**
     * @param leftCutAxisAngle New value for {@link #_leftCutAxisAngle}.
     */
    public void setLeftCutAxisAngle( double leftCutAxisAngle )
    {
        _leftCutAxisAngle.set( leftCutAxisAngle );
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return {@link #_rightCutAngle}.
     */
    public double getRightCutAngle( @Nullable final Product context )
    {
        final double result;
        if ( _rightCutAngle.isEvaluated() )
        {
            result = _rightCutAngle.evaluate( context ).doubleValue();
        }
        else if ( _rightCutAngle.isExplicit() || ( context == null && !_rightCutAngle.needUpdate() ) )
        {
            result = _rightCutAngle.get();
        }
        else
        {
            result = _rightCutAngle.setDerived( deriveRightCutAngle( context ) );
        }
        return result;
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return rightCutAngle to use for deriving {@link #_rightCutAngle}.
     */
    public
    double deriveRightCutAngle( @Nullable final Product context )
    {
        return 0.0;
    }

    /**
     * @param rightCutAngle New value for {@link #_rightCutAngle}.
     */
    public void setRightCutAngle( double rightCutAngle )
    {
        _rightCutAngle.set( rightCutAngle );
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return {@link #_rightCutAxisAngle}.
     */
    public double getRightCutAxisAngle( @Nullable final Product context )
    {
        final double result;
        if ( _rightCutAxisAngle.isEvaluated() )
        {
            result = _rightCutAxisAngle.evaluate( context ).doubleValue();
        }
        else if ( _rightCutAxisAngle.isExplicit() || ( context == null && !_rightCutAxisAngle.needUpdate() ) )
        {
            result = _rightCutAxisAngle.get();
        }
        else
        {
            result = _rightCutAxisAngle.setDerived( deriveRightCutAxisAngle( context ) );
        }
        return result;
    }

    /**
     * @param context {@link com.zallavo.product.rom.Product} context for calculation, or <var>null</var>.
     *
     * @return rightCutAxisAngle to use for deriving {@link #_rightCutAxisAngle}.
     */
    public
    double deriveRightCutAxisAngle( @Nullable final Product context )
    {
        return 0.0;
    }

    /**
     * @param rightCutAxisAngle New value for {@link #_rightCutAxisAngle}.
     */
    public void setRightCutAxisAngle( double rightCutAxisAngle )
    {
        _rightCutAxisAngle.set( rightCutAxisAngle );
    }

    /**
     * Initialize the object. If the object is part of a composite object,
     * that parent object is specified by the <code>parent</code> parameter.
     * This method is called upon construction.
     *
     * @param parent Parent object this is part of non-<code>null</code> for a
     *               composite member and <code>null</code> otherwise.
     */
    @Override
    protected
    void init( @Nullable final nobody parent )
    {
        super.init( parent );
    }

    /**
     * Get field value for specified field.
     *
     * @param fieldName Name of the field to get.
     *
     * @return Value of named field.
     *
     * @throws NoSuchFieldException If no field with the given name exists.
     * @see #setFieldValue
     */
    @Override
    public
    Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
    {
        /*
         * Return the value of the specified field.
         */
        final Object result;
        switch ( fieldName )
        {
            case ARTICLE:
                result = getArticle();
                break;

            case HARDWARE_ARTICLE:
                result = getHardwareArticle();
                break;

            case QUANTITY:
                // Field access by name has no product context, so evaluated values are computed
                // with a null context.
                result = getQuantity( null );
                break;

            case LENGTH:
                result = getLength( null );
                break;

            case LEFT_CUT_ANGLE:
                result = getLeftCutAngle( null );
                break;

            case LEFT_CUT_AXIS_ANGLE:
                result = getLeftCutAxisAngle( null );
                break;

            case RIGHT_CUT_ANGLE:
                result = getRightCutAngle( null );
                break;

            case RIGHT_CUT_AXIS_ANGLE:
                result = getRightCutAxisAngle( null );
                break;

            default:
                result = super.getFieldValue( fieldName );
                break;
        }

        return result;
    }

    /**
     * Create a copy of this object.
     *
     * @param product {@link Product} clone should belong to.
     *
     * @return New clone.
     */
    @Override
    public
    ProfileCutOperation createClone( final Product product )
    {
        final ProfileCutOperation result = new ProfileCutOperation( _model, null );
        result.copyFrom( this, product );
        return result;
    }

    /**
     * Copies the contents of the specified object to this one.
     *
     * @param source  Object to take data from.
     * @param product {@link Product} source object belongs to.
     */
    @Override
    public
    void copyFrom( final Operation source, final Product product )
    {
        super.copyFrom( source, product );
        final ProfileCutOperation typedSource = (ProfileCutOperation) source;

        /*
         * Copy all field values.
         */
        _article.set( typedSource.getArticle() );
        // The hardware article is not copied; being derived from the article, it is looked up
        // again on the copy when needed.
        _quantity.set( typedSource.getQuantity( product ) );
        // Evaluated values are resolved against the target product and stored as plain values, so
        // the copy no longer carries the expression.
        _length.set( typedSource.getLength( product ) );
        _leftCutAngle.set( typedSource.getLeftCutAngle( product ) );
        _leftCutAxisAngle.set( typedSource.getLeftCutAxisAngle( product ) );
        _rightCutAngle.set( typedSource.getRightCutAngle( product ) );
        _rightCutAxisAngle.set( typedSource.getRightCutAxisAngle( product ) );
    }

    /**
     * Checks that an article is set and that explicitly set values are
     * within their allowed ranges.
     *
     * @throws RomException if a check fails.
     */
    public
    void check_sanity()
    throws RomException
    {
        // An article is always required, even when every other field is left to its default.
        if ( getArticle() == null )
        {
            throw new RomException( this, 1, "noArticle" );
        }

        // Only explicit values are range-checked; derived and evaluated values are accepted as
        // they come.
        if ( _quantity.isExplicit() )
        {
            final int quantity = getQuantity( null );
            // Quantity must be at least 1; zero or negative counts are rejected.
            if ( quantity < 1 )
            {
                throw new RomException( this, 1, "badQuantity", quantity );
            }
        }

        if ( _length.isExplicit() )
        {
            final double length = getLength( null );
            // Length must be strictly positive, so a zero length is rejected too.
            if ( length <= 0 )
            {
                throw new RomException( this, 1, "badLength", _model.formatLength( length ) );
            }
        }

        if ( _leftCutAngle.isExplicit() )
        {
            final double leftCutAngle = getLeftCutAngle( null );
            // Cut angles must lie strictly between -90 and 90 degrees; both bounds are rejected.
            if ( ( ( leftCutAngle <= -90.0 ) || ( leftCutAngle >= 90.0 ) ) )
            {
                throw new RomException( this, 1, "badCutAngle", _model.formatAngle( leftCutAngle ) );
            }
        }

        if ( _leftCutAxisAngle.isExplicit() )
        {
            final double leftCutAxisAngle = getLeftCutAxisAngle( null );
            // The cut axis angle must be exactly 0 or 90 degrees; this is an exact floating point
            // comparison, so any other value, however close, fails.
            if ( leftCutAxisAngle != 0.0 && leftCutAxisAngle != 90.0 )
            {
                throw new RomException( this, 1, "badCutAxisAngle", _model.formatAngle( leftCutAxisAngle ) );
            }
        }

        if ( _rightCutAngle.isExplicit() )
        {
            final double rightCutAngle = getRightCutAngle( null );
            if ( ( rightCutAngle <= -90.0 || rightCutAngle >= 90.0 ) )
            {
                // The left and right cut angles share the same message key, so the error does not
                // say which side failed.
                throw new RomException( this, 1, "badCutAngle", _model.formatAngle( rightCutAngle ) );
            }
        }

        if ( _rightCutAxisAngle.isExplicit() )
        {
            final double rightCutAxisAngle = getRightCutAxisAngle( null );
            if ( rightCutAxisAngle != 0.0 && rightCutAxisAngle != 90.0 )
            {
                throw new RomException( this, 1, "badCutAxisAngle", _model.formatAngle( rightCutAxisAngle ) );
            }
        }
    }
}
