package com.zallavo.product.rom;

import com.zallavo.db.EdgebandMaterial;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * This class represents a typical cut of raw panel for rectangular elements.
 */
public
class ProductionPanelCut
extends Operation
{
    /**
     * X
     * 
     * Length by which the element is extending to the left before cutting
     */
    public static final String X = "x";

    public final FloatValue _x = new FloatValue( this, false, FieldValue.Protection.EDITABLE, X );

    /**
     * Y
     * 
     * Length by which the element is extending to the front before cutting
     */
    public static final String Y = "y";

    public final FloatValue _y = new FloatValue( this, false, FieldValue.Protection.EDITABLE, Y );

    /**
     * Dx
     * 
     * The basic length of element in X direction before cutting
     */
    public static final String DX = "dx";

    public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DX );

    /**
     * Dy
     * 
     * The basic length of element in Y direction before cutting
     */
    public static final String DY = "dy";

    public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DY );

    /**
     * Cut Length
     * 
     * Calculated length of cutting.
     */
    public static final String CUT_LENGTH = "cutLength";

    public final FloatValue _cutLength = new FloatValue( this, false, FieldValue.Protection.DERIVED, CUT_LENGTH );

    /**
     * Edgeband Material Left
     * 
     * Edgeband type to apply to the left side.
     */
    public static final String EDGEBAND_MATERIAL_LEFT = "edgebandMaterialLeft";

    public final ExternalReferenceValue<EdgebandMaterial> _edgebandMaterialLeft = new ExternalReferenceValue<EdgebandMaterial>( this, false, FieldValue.Protection.EDITABLE,
                                                                                                                         EDGEBAND_MATERIAL_LEFT,
                                                                                                                         EdgebandMaterial.class );

    /**
     * Edgeband Material Right
     * 
     * Edgeband type to apply to the right side.
     */
    public static final String EDGEBAND_MATERIAL_RIGHT = "edgebandMaterialRight";

    public final ExternalReferenceValue<EdgebandMaterial> _edgebandMaterialRight = new ExternalReferenceValue<EdgebandMaterial>( this, false, FieldValue.Protection.EDITABLE,
                                                                                                                          EDGEBAND_MATERIAL_RIGHT,
                                                                                                                          EdgebandMaterial.class );

    /**
     * Edgeband Material Front
     * 
     * Edgeband type to apply to the front side.
     */
    public static final String EDGEBAND_MATERIAL_FRONT = "edgebandMaterialFront";

    public final ExternalReferenceValue<EdgebandMaterial> _edgebandMaterialFront = new ExternalReferenceValue<EdgebandMaterial>( this, false, FieldValue.Protection.EDITABLE,
                                                                                                                          EDGEBAND_MATERIAL_FRONT,
                                                                                                                          EdgebandMaterial.class );

    /**
     * Edgeband Material Rear
     * 
     * Edgeband type to apply to the rear side.
     */
    public static final String EDGEBAND_MATERIAL_REAR = "edgebandMaterialRear";

    public final ExternalReferenceValue<EdgebandMaterial> _edgebandMaterialRear = new ExternalReferenceValue<EdgebandMaterial>( this, false, FieldValue.Protection.EDITABLE,
                                                                                                                         EDGEBAND_MATERIAL_REAR,
                                                                                                                         EdgebandMaterial.class );

    /**
     * Finishing Method Left
     */
    public static final String FINISHING_METHOD_LEFT = "finishingMethodLeft";

    public final StringValue _finishingMethodLeft = new StringValue( this, false, FieldValue.Protection.EDITABLE, FINISHING_METHOD_LEFT );

    /**
     * Finishing Method Right
     */
    public static final String FINISHING_METHOD_RIGHT = "finishingMethodRight";

    public final StringValue _finishingMethodRight = new StringValue( this, false, FieldValue.Protection.EDITABLE, FINISHING_METHOD_RIGHT );

    /**
     * Finishing Method Front
     */
    public static final String FINISHING_METHOD_FRONT = "finishingMethodFront";

    public final StringValue _finishingMethodFront = new StringValue( this, false, FieldValue.Protection.EDITABLE, FINISHING_METHOD_FRONT );

    /**
     * Finishing Method Rear
     */
    public static final String FINISHING_METHOD_REAR = "finishingMethodRear";

    public final StringValue _finishingMethodRear = new StringValue( this, false, FieldValue.Protection.EDITABLE, FINISHING_METHOD_REAR );

    /**
     * @param model
     *            {@link com.rentario.rom.RomModel RomModel}.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public ProductionPanelCut( final RomModel<?> model )
    {
        super( model );

        /*
         * Add fields to the collection.
         */
        addField( _x );
        // Fields are registered in the same order as the named constants; getFieldValue resolves
        // them by name, not by this order.
        addField( _y );
        addField( _dx );
        addField( _dy );
        addField( _cutLength );
        addField( _edgebandMaterialLeft );
        addField( _edgebandMaterialRight );
        addField( _edgebandMaterialFront );
        addField( _edgebandMaterialRear );
        addField( _finishingMethodLeft );
        addField( _finishingMethodRight );
        addField( _finishingMethodFront );
        addField( _finishingMethodRear );
    }

    /**
     * @param model
     *            Model where this object will be placed.
     * @param parent
     *            {@link nobody Parent} this composite is part of.
     */
    public ProductionPanelCut( final RomModel<?> model, @Nullable final nobody parent )
    {
        // When a parent is given, its model takes precedence over the model argument, so the
        // object always lives in the same model as its parent.
        this ( ( parent != null ) ? parent.getROM() : model );
        // init must run after the fields are registered by the other constructor, since the parent
        // link is set up on a fully populated object.
        init( parent );
    }

    /**
     * @return {@link #_x}.
     */
    public double getX()
    {
        // A stored value is returned as is; only when the field asks for an update is deriveX used
        // and its result stored as the derived value.
        if ( !_x.needUpdate() )
        {
            return _x.get();
        }
        return _x.setDerived( deriveX() );
    }

    /**
     * @return x to use for deriving {@link #_x}.
     */
    public
    double deriveX()
    {
        // X is zero unless a subclass overrides this derivation or a value is set explicitly.
        return 0.0;
    }

    /**
     * @param x
     *            New value for {@link #_x}.
     */
    public void setX( final double x )
    {
        _x.set( x );
    }

    /**
     * @return {@link #_y}.
     */
    public double getY()
    {
        if ( !_y.needUpdate() )
        {
            return _y.get();
        }
        return _y.setDerived( deriveY() );
    }

    /**
     * @return y to use for deriving {@link #_y}.
     */
    public
    double deriveY()
    {
        return 0.0;
    }

    /**
     * @param y
     *            New value for {@link #_y}.
     */
    public void setY( final double y )
    {
        _y.set( y );
    }

    /**
     * @return {@link #_dx}.
     */
    public double getDx()
    {
        if ( !_dx.needUpdate() )
        {
            return _dx.get();
        }
        return _dx.setDerived( deriveDx() );
    }

    /**
     * @return dx to use for deriving {@link #_dx}.
     */
    public
    double deriveDx()
    {
        return 0.0;
    }

    /**
     * @param dx
     *            New value for {@link #_dx}.
     */
    public void setDx( final double dx )
    {
        _dx.set( dx );
    }

    /**
     * @return {@link #_dy}.
     */
    public double getDy()
    {
        if ( !_dy.needUpdate() )
        {
            return _dy.get();
        }
        return _dy.setDerived( deriveDy() );
    }

    /**
     * @return dy to use for deriving {@link #_dy}.
     */
    public
    double deriveDy()
    {
        return 0.0;
    }

    /**
     * @param dy
     *            New value for {@link #_dy}.
     */
    public void setDy( final double dy )
    {
        _dy.set( dy );
    }

    /**
     * @return {@link #_cutLength}.
     */
    public double getCutLength()
    {
        if ( !_cutLength.needUpdate() )
        {
            return _cutLength.get();
        }
        // Cut length is a derived field, so it is only ever computed here and is never copied by
        // copyFrom; a clone recomputes it from its own copied dimensions.
        return _cutLength.setDerived( deriveCutLength() );
    }

    /**
     * @return cutLength to use for deriving {@link #_cutLength}.
     */
    public
    double deriveCutLength()
    {
        // The cut length is the sum of both basic lengths plus twice each positive overhang, so
        // negative X or Y count as zero. For example, dx 600, x 5, dy 400, y -3 gives 600 + 10 +
        // 400 + 0 = 1010.
        return getDx() + 2 * Math.max( 0, getX() ) + getDy() + 2 * Math.max( 0, getY() );
    }

    /**
     * @return {@link #_edgebandMaterialLeft}.
     */
    public EdgebandMaterial getEdgebandMaterialLeft()
    {
        if ( !_edgebandMaterialLeft.needUpdate() )
        {
            return _edgebandMaterialLeft.get();
        }
        return _edgebandMaterialLeft.setDerived( deriveEdgebandMaterialLeft() );
    }

    /**
     * @return edgebandMaterialLeft to use for deriving {@link #_edgebandMaterialLeft}.
     */
    public
    EdgebandMaterial deriveEdgebandMaterialLeft()
    {
        // No edgeband material is applied unless one is set explicitly or a subclass overrides
        // this; callers must accept null.
        return null;
    }

    /**
     * @param edgebandMaterialLeft
     *            New value for {@link #_edgebandMaterialLeft}.
     */
    public void setEdgebandMaterialLeft( EdgebandMaterial edgebandMaterialLeft )
    {
        _edgebandMaterialLeft.set( edgebandMaterialLeft );
    }

    /**
     * @return {@link #_edgebandMaterialRight}.
     */
    public EdgebandMaterial getEdgebandMaterialRight()
    {
        if ( !_edgebandMaterialRight.needUpdate() )
        {
            return _edgebandMaterialRight.get();
        }
        return _edgebandMaterialRight.setDerived( deriveEdgebandMaterialRight() );
    }

    /**
     * @return edgebandMaterialRight to use for deriving {@link #_edgebandMaterialRight}.
     */
    public
    EdgebandMaterial deriveEdgebandMaterialRight()
    {
        return null;
    }

    /**
     * @param edgebandMaterialRight
     *            New value for {@link #_edgebandMaterialRight}.
     */
    public void setEdgebandMaterialRight( EdgebandMaterial edgebandMaterialRight )
    {
        _edgebandMaterialRight.set( edgebandMaterialRight );
    }

    /**
     * @return {@link #_edgebandMaterialFront}.
     */
    public EdgebandMaterial getEdgebandMaterialFront()
    {
        if ( !_edgebandMaterialFront.needUpdate() )
        {
            return _edgebandMaterialFront.get();
        }
        return _edgebandMaterialFront.setDerived( deriveEdgebandMaterialFront() );
    }

    /**
     * @return edgebandMaterialFront to use for deriving {@link #_edgebandMaterialFront}.
     */
    public
    EdgebandMaterial deriveEdgebandMaterialFront()
    {
        return null;
    }

    /**
     * @param edgebandMaterialFront
     *            New value for {@link #_edgebandMaterialFront}.
     */
    public void setEdgebandMaterialFront( EdgebandMaterial edgebandMaterialFront )
    {
        _edgebandMaterialFront.set( edgebandMaterialFront );
    }

    /**
     * @return {@link #_edgebandMaterialRear}.
     */
    public EdgebandMaterial getEdgebandMaterialRear()
    {
        if ( !_edgebandMaterialRear.needUpdate() )
        {
            return _edgebandMaterialRear.get();
        }
        return _edgebandMaterialRear.setDerived( deriveEdgebandMaterialRear() );
    }

    /**
     * @return edgebandMaterialRear to use for deriving {@link #_edgebandMaterialRear}.
     */
    public
    EdgebandMaterial deriveEdgebandMaterialRear()
    {
        return null;
    }

    /**
     * @param edgebandMaterialRear
     *            New value for {@link #_edgebandMaterialRear}.
     */
    public void setEdgebandMaterialRear( EdgebandMaterial edgebandMaterialRear )
    {
        _edgebandMaterialRear.set( edgebandMaterialRear );
    }

    /**
     * @return {@link #_finishingMethodLeft}.
     */
    public String getFinishingMethodLeft()
    {
        if ( !_finishingMethodLeft.needUpdate() )
        {
            return _finishingMethodLeft.get();
        }
        return _finishingMethodLeft.setDerived( deriveFinishingMethodLeft() );
    }

    /**
     * @return finishingMethodLeft to use for deriving {@link #_finishingMethodLeft}.
     */
    public
    String deriveFinishingMethodLeft()
    {
        // An empty string, not null, is the default finishing method.
        return "";
    }

    /**
     * @param finishingMethodLeft
     *            New value for {@link #_finishingMethodLeft}.
     */
    public void setFinishingMethodLeft( String finishingMethodLeft )
    {
        _finishingMethodLeft.set( finishingMethodLeft );
    }

    /**
     * @return {@link #_finishingMethodRight}.
     */
    public String getFinishingMethodRight()
    {
        if ( !_finishingMethodRight.needUpdate() )
        {
            return _finishingMethodRight.get();
        }
        return _finishingMethodRight.setDerived( deriveFinishingMethodRight() );
    }

    /**
     * @return finishingMethodRight to use for deriving {@link #_finishingMethodRight}.
     */
    public
    String deriveFinishingMethodRight()
    {
        return "";
    }

    /**
     * @param finishingMethodRight
     *            New value for {@link #_finishingMethodRight}.
     */
    public void setFinishingMethodRight( String finishingMethodRight )
    {
        _finishingMethodRight.set( finishingMethodRight );
    }

    /**
     * @return {@link #_finishingMethodFront}.
     */
    public String getFinishingMethodFront()
    {
        if ( !_finishingMethodFront.needUpdate() )
        {
            return _finishingMethodFront.get();
        }
        return _finishingMethodFront.setDerived( deriveFinishingMethodFront() );
    }

    /**
     * @return finishingMethodFront to use for deriving {@link #_finishingMethodFront}.
     */
    public
    String deriveFinishingMethodFront()
    {
        return "";
    }

    /**
     * @param finishingMethodFront
     *            New value for {@link #_finishingMethodFront}.
     */
    public void setFinishingMethodFront( String finishingMethodFront )
    {
        _finishingMethodFront.set( finishingMethodFront );
    }

    /**
     * @return {@link #_finishingMethodRear}.
     */
    public String getFinishingMethodRear()
    {
        if ( !_finishingMethodRear.needUpdate() )
        {
            return _finishingMethodRear.get();
        }
        return _finishingMethodRear.setDerived( deriveFinishingMethodRear() );
    }

    /**
     * @return finishingMethodRear to use for deriving {@link #_finishingMethodRear}.
     */
    public
    String deriveFinishingMethodRear()
    {
        return "";
    }

    /**
     * @param finishingMethodRear
     *            New value for {@link #_finishingMethodRear}.
     */
    public void setFinishingMethodRear( String finishingMethodRear )
    {
        _finishingMethodRear.set( finishingMethodRear );
    }

    /**
     * Initialize the object. If the object is part of a composite object,
     * that parent object is specified by the <code>parent</code> parameter.
     * This method is called upon construction.
     *
     * @param parent
     *            Parent object this is part of non-<code>null</code> for a
     *            composite member and <code>null</code> otherwise.
     */
    @Override
    protected
    void init(@Nullable final nobody parent )
    {
        super.init( parent );
    }

    /**
     * Get field value for specified field.
     *
     * @param fieldName
     *            Name of the field to get.
     *
     * @return Value of named field.
     *
     * @throws NoSuchFieldException
     *             If no field with the given name exists.
     *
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
        // Field names not handled here fall through to the superclass, which throws
        // NoSuchFieldException for unknown names.
        switch ( fieldName )
        {
            case X:
                result = getX();
                break;

            case Y:
                result = getY();
                break;

            case DX:
                result = getDx();
                break;

            case DY:
                result = getDy();
                break;

            case CUT_LENGTH:
                result = getCutLength();
                break;

            case EDGEBAND_MATERIAL_LEFT:
                result = getEdgebandMaterialLeft();
                break;

            case EDGEBAND_MATERIAL_RIGHT:
                result = getEdgebandMaterialRight();
                break;

            case EDGEBAND_MATERIAL_FRONT:
                result = getEdgebandMaterialFront();
                break;

            case EDGEBAND_MATERIAL_REAR:
                result = getEdgebandMaterialRear();
                break;

            case FINISHING_METHOD_LEFT:
                result = getFinishingMethodLeft();
                break;

            case FINISHING_METHOD_RIGHT:
                result = getFinishingMethodRight();
                break;

            case FINISHING_METHOD_FRONT:
                result = getFinishingMethodFront();
                break;

            case FINISHING_METHOD_REAR:
                result = getFinishingMethodRear();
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
     * @param product
     *            {@link Product} clone should belong to.
     *
     * @return New clone.
     */
    @Override
    public
    ProductionPanelCut createClone( final Product product )
    {
        // The clone is created without a parent and then filled by copyFrom, so the copy gets its
        // values from this object, not from a parent.
        final ProductionPanelCut result = new ProductionPanelCut( _model, null );
        result.copyFrom( this, product );
        return result;
    }

    /**
     * Copies the contents of the specified object to this one.
     *
     * @param source
     *            Object to take data from.
     * @param product
     *            {@link Product} source object belongs to.
     */
    @Override
    public
    void copyFrom( final Operation source, final Product product )
    {
        super.copyFrom( source, product );
        // The cast throws ClassCastException if the source is not a ProductionPanelCut; callers
        // must pass the same operation type.
        final ProductionPanelCut typedSource = (ProductionPanelCut) source;

        /*
         * Copy all field values.
         */
        _x.set( typedSource.getX() );
        // Values are read through the getters, so derived values on the source are resolved and
        // stored as explicit values on the copy.
        _y.set( typedSource.getY() );
        _dx.set( typedSource.getDx() );
        _dy.set( typedSource.getDy() );
        _edgebandMaterialLeft.set( typedSource.getEdgebandMaterialLeft() );
        _edgebandMaterialRight.set( typedSource.getEdgebandMaterialRight() );
        _edgebandMaterialFront.set( typedSource.getEdgebandMaterialFront() );
        _edgebandMaterialRear.set( typedSource.getEdgebandMaterialRear() );
        _finishingMethodLeft.set( typedSource.getFinishingMethodLeft() );
        _finishingMethodRight.set( typedSource.getFinishingMethodRight() );
        _finishingMethodFront.set( typedSource.getFinishingMethodFront() );
        _finishingMethodRear.set( typedSource.getFinishingMethodRear() );
    }
}
