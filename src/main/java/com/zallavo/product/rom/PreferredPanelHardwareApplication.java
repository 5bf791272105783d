/*
 * Records a hardware placement on a panel as preferred values (position, article, side, origins,
 * rotation) and turns them into the side, origins, offsets, article and rotation that the
 * superclass derives. Every getter follows one cache pattern: when the field does not need an
 * update it returns the stored value, otherwise it computes the derive method's result and stores
 * it with setDerived. The side, origin, rotation and article derivations forward the preferred
 * values. The two proposed offset methods convert preferredX and preferredY, measured from the
 * chosen origin, into offsets using the parent panel's dx and dy. getFieldValue exposes the fields
 * by name.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * A panel hardware application is a piece of hardware that is applied to a
 * specific panel. A door piece that has its hinges at the same side of the
 * cabinet, for example.
 *
 */
public class PreferredPanelHardwareApplication
        extends PanelHardwareApplication
{
    /**   Field for the {@link #getPreferredX()} */
    public static final String PREFERRED_X = "preferredX";
    /**
     * Distance along the parent panel's dx direction, counted from the origin picked by the side
     * and horizontal origin; deriveProposedHorizontalOffset converts it, and its derived default
     * is 0.0.
     */
    public final FloatValue _preferredX = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, PREFERRED_X );

    /**   Field for the {@link #getPreferredY()} */
    public static final String PREFERRED_Y = "preferredY";
    /**
     * Distance along the parent panel's dy direction, counted from the vertical origin;
     * deriveProposedVerticalOffset converts it, and its derived default is 0.0.
     */
    public final FloatValue _preferredY = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, PREFERRED_Y );

    /**   Field for the {@link #getPreferredArticle()} */
    public static final String PREFERRED_ARTICLE = "preferredArticle";
    /**
     * Source for the editable article field: deriveArticle returns this value, so it applies
     * whenever no explicit article was set.
     */
    public final ExternalReferenceValue<ArticleDSO> _preferredArticle = new ExternalReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, PREFERRED_ARTICLE, ArticleDSO.class );

    /**   Field for the {@link #getArticle()} */
    public final ExternalReferenceValue<ArticleDSO> _article = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "article", ArticleDSO.class );

    /**   Field for the {@link #getPreferredSide()} */
    public static final String PREFERRED_SIDE = "preferredSide";
    /**
     * Derived default is TOP, one of the two sides for which deriveProposedHorizontalOffset has a
     * formula.
     */
    public final EnumValue<Panel.Side> _preferredSide = new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, PREFERRED_SIDE, Panel.Side.class );

    /**   Field for the {@link #getPreferredHorizontalOrigin()} */
    public static final String PREFERRED_HORIZONTAL_ORIGIN = "preferredHorizontalOrigin";
    /**
     * Derived default is WEST; with side TOP that makes the horizontal offset equal preferredX.
     */
    public final EnumValue<HorizontalOrigin> _preferredHorizontalOrigin = new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, PREFERRED_HORIZONTAL_ORIGIN, HorizontalOrigin.class );

    /**   Field for the {@link #getPreferredVerticalOrigin()} */
    public static final String PREFERRED_VERTICAL_ORIGIN = "preferredVerticalOrigin";
    /**
     * Derived default is NORTH, so the default vertical offset is the parent's dy minus
     * preferredY.
     */
    public final EnumValue<VerticalOrigin> _preferredVerticalOrigin = new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, PREFERRED_VERTICAL_ORIGIN, VerticalOrigin.class );

    /**   Field for the {@link #getPreferredRotation()} */
    public static final String PREFERRED_ROTATION = "preferredRotation";
    public final FloatValue _preferredRotation = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, PREFERRED_ROTATION );

    /**
     * Constructor for a preferred panel hardware application.
     *
     * @param model ROM model to which this application belongs.
     */
    public PreferredPanelHardwareApplication( final RomModel<?> model )
    {
        // The superclass registers its own fields first; the eight fields declared here are added
        // after it.
        super( model );

        addField( _preferredX );
        addField( _preferredY );
        addField( _preferredArticle );
        addField( _article );
        addField( _preferredSide );
        addField( _preferredHorizontalOrigin );
        addField( _preferredVerticalOrigin );
        addField( _preferredRotation );
    }

    /**
     * Constructor for a preferred panel hardware application with given parent.
     *
     * @param model  ROM model to which this application belongs.
     * @param parent Parent panel.
     */
    public PreferredPanelHardwareApplication( final RomModel<?> model, @Nullable final DesignPanel parent )
    {
        // A non-null parent supplies the model through getROM, replacing the given one; init runs
        // only after the fields are registered by the delegated constructor.
        this( ( parent != null ) ? parent.getROM() : model );
        init( parent );
    }

    /**
     * @return preferredX
     */
    public double getPreferredX()
    {
        // Same cache pattern as every other getter: the stored value is reused until the field
        // needs an update, then derivePreferredX is recomputed and stored.
        return !_preferredX.needUpdate() ? _preferredX.get() : _preferredX.setDerived( derivePreferredX() );
    }

    /**
     * @return derived value for {@link #getPreferredX()}
     */
    @SuppressWarnings( { "ConstantConditions", "ConstantValue", "RedundantSuppression" } )
    public double derivePreferredX()
    {
        return 0.0;
    }

    /**
     * @return preferredY
     */
    public double getPreferredY()
    {
        return !_preferredY.needUpdate() ? _preferredY.get() : _preferredY.setDerived( derivePreferredY() );
    }

    /**
     * @return derived value for {@link #getPreferredY()}
     */
    @SuppressWarnings( { "ConstantConditions", "ConstantValue", "RedundantSuppression" } )
    public double derivePreferredY()
    {
        return 0.0;
    }

    /**
     * @return preferredArticle
     */
    public ArticleDSO getPreferredArticle()
    {
        return !_preferredArticle.needUpdate() ? _preferredArticle.get() : _preferredArticle.setDerived( derivePreferredArticle() );
    }

    /**
     * @return derived value for {@link #getPreferredArticle()}
     */
    @SuppressWarnings( { "ConstantConditions", "ConstantValue", "RedundantSuppression" } )
    public ArticleDSO derivePreferredArticle()
    {
        // Null means there is no preferred article, so getArticle also yields null unless an
        // article was set explicitly.
        return null;
    }

    @Override
    public ArticleDSO getArticle()
    {
        // When the field needs an update, the value comes from deriveArticle, which reads
        // getPreferredArticle and may trigger that field's own derivation.
        return !_article.needUpdate() ? _article.get() : _article.setDerived( deriveArticle() );
    }

    /**
     * @return derived value for {@link #getArticle()}
     */
    @SuppressWarnings( "ConstantConditions" )
    public ArticleDSO deriveArticle()
    {
        return getPreferredArticle();
    }

    /**
     * Set explicit value for field {@link #getArticle()}
     *
     * @param article article
     */
    public void setArticle( final ArticleDSO article )
    {
        // An explicit value replaces the chain from preferredArticle for this field.
        _article.set( article );
    }

    /**
     * @return preferredSide
     */
    public Panel.Side getPreferredSide()
    {
        return !_preferredSide.needUpdate() ? _preferredSide.get() : _preferredSide.setDerived( derivePreferredSide() );
    }

    /**
     * @return derived value for {@link #getPreferredSide()}
     */
    @SuppressWarnings( { "ConstantConditions", "ConstantValue", "RedundantSuppression" } )
    public Panel.Side derivePreferredSide()
    {
        return Panel.Side.TOP;
    }

    /**
     * @return preferredHorizontalOrigin
     */
    public HorizontalOrigin getPreferredHorizontalOrigin()
    {
        return !_preferredHorizontalOrigin.needUpdate() ? _preferredHorizontalOrigin.get() : _preferredHorizontalOrigin.setDerived( derivePreferredHorizontalOrigin() );
    }

    /**
     * @return derived value for {@link #getPreferredHorizontalOrigin()}
     */
    @SuppressWarnings( { "ConstantConditions", "ConstantValue", "RedundantSuppression" } )
    public HorizontalOrigin derivePreferredHorizontalOrigin()
    {
        return HorizontalOrigin.WEST;
    }

    /**
     * @return preferredVerticalOrigin
     */
    public VerticalOrigin getPreferredVerticalOrigin()
    {
        return !_preferredVerticalOrigin.needUpdate() ? _preferredVerticalOrigin.get() : _preferredVerticalOrigin.setDerived( derivePreferredVerticalOrigin() );
    }

    /**
     * @return derived value for {@link #getPreferredVerticalOrigin()}
     */
    @SuppressWarnings( { "ConstantConditions", "ConstantValue", "RedundantSuppression" } )
    public VerticalOrigin derivePreferredVerticalOrigin()
    {
        return VerticalOrigin.NORTH;
    }

    /**
     * @return preferredRotation
     */
    public double getPreferredRotation()
    {
        return !_preferredRotation.needUpdate() ? _preferredRotation.get() : _preferredRotation.setDerived( derivePreferredRotation() );
    }

    /**
     * @return derived value for {@link #getPreferredRotation()}
     */
    @SuppressWarnings( { "ConstantConditions", "ConstantValue", "RedundantSuppression" } )
    public double derivePreferredRotation()
    {
        return 0.0;
    }

    @SuppressWarnings( "AccessToSuperclassField" )
    @Override
    protected void init( final DesignPanel parent )
    {
        // Only delegates to the superclass; the parent is a DesignPanel, which getParent().getDx()
        // and getDy() read in the offset formulas.
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        // Maps each field name of this class to its getter, so reads go through derivation; a name
        // not listed here goes to the superclass.
        switch ( fieldName )
        {
            case PREFERRED_X:
            {
                return getPreferredX();
            }

            case PREFERRED_Y:
            {
                return getPreferredY();
            }

            case PREFERRED_ARTICLE:
            {
                return getPreferredArticle();
            }

            case "article":
            {
                return getArticle();
            }

            case PREFERRED_SIDE:
            {
                return getPreferredSide();
            }

            case PREFERRED_HORIZONTAL_ORIGIN:
            {
                return getPreferredHorizontalOrigin();
            }

            case PREFERRED_VERTICAL_ORIGIN:
            {
                return getPreferredVerticalOrigin();
            }

            case PREFERRED_ROTATION:
            {
                return getPreferredRotation();
            }

            default:
            {
                return super.getFieldValue( fieldName );
            }
        }
    }

    @Override
    public Panel.Side deriveSide()
    {
        // Feeds the side field; the offset method reads getSide(), so an explicit side overrides
        // the preferred one.
        return getPreferredSide();
    }

    @Override
    public HorizontalOrigin deriveHorizontalOrigin()
    {
        // Feeds the horizontal origin field, read through getHorizontalOrigin() in
        // deriveProposedHorizontalOffset.
        return getPreferredHorizontalOrigin();
    }

    @SuppressWarnings( "DuplicateBranchesInSwitch" )
    @Override
    public double deriveProposedHorizontalOffset()
    {
        double result = 0.0;

        // BOTTOM mirrors TOP along dx. With parent dx 600 and preferredX 100: TOP gives WEST 100,
        // CENTER -200, EAST 500; BOTTOM gives WEST 500, CENTER 200, EAST 100. A side other than
        // TOP or BOTTOM keeps the starting value 0.0.
        switch ( getSide() )
        {
            case TOP:
            {
                // An origin other than the three handled cases leaves result at 0.0.
                switch ( getHorizontalOrigin() )
                {
                    case WEST:
                    {
                        // pX
                        result = getPreferredX();
                        break;
                    }
                    case CENTER:
                    {
                        // pX - dx/2
                        result = getPreferredX() - ( 0.5 * getParent().getDx() );
                        break;
                    }
                    case EAST:
                    {
                        // dx-pX
                        result = getParent().getDx() - getPreferredX();
                        break;
                    }
                }
                break;
            }
            case BOTTOM:
            {
                switch ( getHorizontalOrigin() )
                {
                    case WEST:
                    {
                        // dx-pX
                        result = getParent().getDx() - getPreferredX();
                        break;
                    }
                    case CENTER:
                    {
                        // dx/2-pX
                        result = ( 0.5 * getParent().getDx() ) - getPreferredX();
                        break;
                    }
                    case EAST:
                    {
                        // pX
                        result = getPreferredX();
                        break;
                    }
                }
                break;
            }
        }
        return result;
    }

    @Override
    public VerticalOrigin deriveVerticalOrigin()
    {
        // Feeds the vertical origin field, which deriveProposedVerticalOffset reads through
        // getVerticalOrigin().
        return getPreferredVerticalOrigin();
    }

    @Override
    public double deriveProposedVerticalOffset()
    {
        double result = 0.0;

        // The side plays no part in the vertical offset. With parent dy 720 and preferredY 50:
        // SOUTH gives 50, CENTER gives -310, NORTH gives 670; an origin outside these three cases
        // keeps 0.0.
        switch ( getVerticalOrigin() )
        {
            case SOUTH:
            {
                // pY
                result = getPreferredY();
                break;
            }

            case CENTER:
            {
                // pY - dy/2
                result = getPreferredY() - ( 0.5 * getParent().getDy() );
                break;
            }

            case NORTH:
            {
                // dy - pY
                result = getParent().getDy() - getPreferredY();
                break;
            }
        }
        return result;
    }

    @Override
    public double deriveRotation()
    {
        // Rotation is taken as given from the preferred rotation, which derives to 0.0 unless set.
        return getPreferredRotation();
    }
}
