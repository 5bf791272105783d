package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.BoardMaterial;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.NestedProperties;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Part instance.
 *
 * A PartDefinition can be used in the context of a Product to create products, hardware applications and material
 * requirements. This document describes the use of one particular part in the context of a product.
 *
 */
public abstract class PartUsage
extends RomObject
{
    // - ROM - ITEM ----------------------------------------------------------------------------------------------------

    /**
     * Field name of 'expressionContext'.
     */
    public static final String EXPRESSION_CONTEXT = "expressionContext";

    /**
     * Field name of 'parentProduct'.
     */
    public static final String PARENT_PRODUCT = "parentProduct";

    public final ReferenceValue<Product> _parentProduct
        = new ReferenceValue<Product>( this, true, Protection.DERIVED, PARENT_PRODUCT );

    /**
     * Field name of 'baseParentProduct'.
     */
    public static final String BASE_PARENT_PRODUCT = "baseParentProduct";

    /**
     * Field name of 'p2p'.
     */
    public static final String P2P = "p2p";

    public final Matrix3dValue _p2p
        = new Matrix3dValue( this, false, Protection.DERIVED, P2P );

    /**
     * Field name of 'baseP2p'.
     */
    public static final String BASE_P2P = "baseP2p";

    /**
     * Field name of 'visualP2p'.
     */
    public static final String VISUAL_P2P = "visualP2p";

    public final Matrix3dValue _visualP2p
        = new Matrix3dValue( this, false, Protection.DERIVED, VISUAL_P2P );

    /**
     * Field name of 'baseVisualP2p'.
     */
    public static final String BASE_VISUAL_P2P = "baseVisualP2p";

    /**
     * Field name of 'part'.
     */
    public static final String PART = "part";

    public final ReferenceValue<PartDefinition> _part
        = new ReferenceValue<>( this, false, Protection.AUTOMATIC, PART );

    /**
     * Field name of 'name'.
     */
    public static final String NAME = "name";

    public final StringValue _name
        = new StringValue( this, false, Protection.DERIVED, NAME );

    /**
     * Field name of 'enabled'.
     */
    public static final String ENABLED = "enabled";

    public final BooleanValue _enabled
        = new BooleanValue( this, false, Protection.DERIVED, ENABLED );

    /**
     * Field name of 'type'.
     */
    public static final String TYPE = "type";

    public final EnumValue<PartDefinition.PartType> _type
        = new EnumValue<PartDefinition.PartType>( this, false, Protection.DERIVED, TYPE, PartDefinition.PartType.class );

    /**
     * Field name of 'articleReference'.
     */
    public static final String ARTICLE_REFERENCE = "articleReference";

    public final StringValue _articleReference
        = new StringValue( this, false, Protection.DERIVED, ARTICLE_REFERENCE );

    /**
     * Field name of 'article'.
     */
    public static final String ARTICLE = "article";

    public final ExternalReferenceValue<ArticleDSO> _article
        = new ExternalReferenceValue<ArticleDSO>( this, true, Protection.DERIVED, ARTICLE, ArticleDSO.class );

    /**
     * Field name of 'boardMaterial'.
     */
    public static final String BOARD_MATERIAL = "boardMaterial";

    public final ExternalReferenceValue<BoardMaterial> _boardMaterial
        = new ExternalReferenceValue<BoardMaterial>( this, true, Protection.DERIVED, BOARD_MATERIAL, BoardMaterial.class );

    /**
     * Field name of 'parentProductLevel'.
     */
    public static final String PARENT_PRODUCT_LEVEL = "parentProductLevel";

    public final IntValue _parentProductLevel
        = new IntValue( this, false, Protection.DERIVED, PARENT_PRODUCT_LEVEL );

    /**
     * Field name of 'collide'.
     */
    public static final String COLLIDE = "collide";

    public final BooleanValue _collide
        = new BooleanValue( this, false, Protection.DERIVED, COLLIDE );

    /**
     * Field name of 'applyConnectBounds'.
     */
    public static final String APPLY_CONNECT_BOUNDS = "applyConnectBounds";

    public final BooleanValue _applyConnectBounds
        = new BooleanValue( this, false, Protection.DERIVED, APPLY_CONNECT_BOUNDS );

    /**
     * Field name of 'position'.
     */
    public static final String POSITION = "position";

    public final Vector3dValue _position
        = new Vector3dValue( this, false, Protection.DERIVED, POSITION );

    /**
     * Field name of 'rotationTransform'.
     */
    public static final String ROTATION_TRANSFORM = "rotationTransform";

    public final Matrix3dValue _rotationTransform
        = new Matrix3dValue( this, false, Protection.DERIVED, ROTATION_TRANSFORM );

    /**
     * Field name of 'visualRotationTransform'.
     */
    public static final String VISUAL_ROTATION_TRANSFORM = "visualRotationTransform";

    public final Matrix3dValue _visualRotationTransform
        = new Matrix3dValue( this, false, Protection.DERIVED, VISUAL_ROTATION_TRANSFORM );

    /**
     * Field name of 'partTransform'.
     */
    public static final String PART_TRANSFORM = "partTransform";

    public final Matrix3dValue _partTransform
        = new Matrix3dValue( this, false, Protection.DERIVED, PART_TRANSFORM );

    /**
     * Field name of 'visualPartTransform'.
     */
    public static final String VISUAL_PART_TRANSFORM = "visualPartTransform";

    public final Matrix3dValue _visualPartTransform
        = new Matrix3dValue( this, false, Protection.DERIVED, VISUAL_PART_TRANSFORM );

    /**
     * Field name of 'quantity'.
     */
    public static final String QUANTITY = "quantity";

    public final IntValue _quantity
        = new IntValue( this, false, Protection.DERIVED, QUANTITY );

    /**
     * Field name of 'measure'.
     */
    public static final String MEASURE = "measure";

    public final FloatValue _measure
        = new FloatValue( this, false, Protection.DERIVED, MEASURE );

    /**
     * Field name of 'dx'.
     */
    public static final String DX = "dx";

    public final FloatValue _dx
        = new FloatValue( this, false, Protection.DERIVED, DX );

    /**
     * Field name of 'dy'.
     */
    public static final String DY = "dy";

    public final FloatValue _dy
        = new FloatValue( this, false, Protection.DERIVED, DY );

    /**
     * Field name of 'dz'.
     */
    public static final String DZ = "dz";

    public final FloatValue _dz
        = new FloatValue( this, false, Protection.DERIVED, DZ );

    /**
     * Field name of 'visualDx'.
     */
    public static final String VISUAL_DX = "visualDx";

    public final FloatValue _visualDx
        = new FloatValue( this, false, Protection.DERIVED, VISUAL_DX );

    /**
     * Field name of 'visualDy'.
     */
    public static final String VISUAL_DY = "visualDy";

    public final FloatValue _visualDy
        = new FloatValue( this, false, Protection.DERIVED, VISUAL_DY );

    /**
     * Field name of 'visualDz'.
     */
    public static final String VISUAL_DZ = "visualDz";

    public final FloatValue _visualDz
        = new FloatValue( this, false, Protection.DERIVED, VISUAL_DZ );

    /**
     * Field name of 'splitMeasure'.
     */
    public static final String SPLIT_MEASURE = "splitMeasure";

    public final FloatValue _splitMeasure
        = new FloatValue( this, false, Protection.DERIVED, SPLIT_MEASURE );

    /**
     * Field name of 'splitCount'.
     */
    public static final String SPLIT_COUNT = "splitCount";

    public final IntValue _splitCount
        = new IntValue( this, false, Protection.DERIVED, SPLIT_COUNT );

    /**
     * Field name of 'handling'.
     */
    public static final String HANDLING = "handling";

    public final EnumValue<ProductApplication.Handling> _handling
        = new EnumValue<>( this, false, Protection.DERIVED, HANDLING, ProductApplication.Handling.class );

    /**
     * Field name of 'addArticlePrice'.
     */
    public static final String ADD_ARTICLE_PRICE = "addArticlePrice";

    public final BooleanValue _addArticlePrice
        = new BooleanValue( this, false, Protection.DERIVED, ADD_ARTICLE_PRICE );

    /**
     * Field name of 'purchaseMethod'.
     */
    public static final String PURCHASE_METHOD = "purchaseMethod";

    public final EnumValue<ConnectionSystem.PurchaseMethod> _purchaseMethod
        = new EnumValue<>( this, false, Protection.DERIVED, PURCHASE_METHOD, ConnectionSystem.PurchaseMethod.class );

    /**
     * Field name of 'hardwareApplication'.
     */
    public static final String HARDWARE_APPLICATION = "hardwareApplication";

    public final ReferenceValue<PartHardwareApplication> _hardwareApplication
        = new ReferenceValue<>( this, true, Protection.DERIVED, HARDWARE_APPLICATION );

    /**
     * Field name of 'materialRequirement'.
     */
    public static final String MATERIAL_REQUIREMENT = "materialRequirement";

    public final ReferenceValue<MaterialRequirement> _materialRequirement
        = new ReferenceValue<>( this, true, Protection.DERIVED, MATERIAL_REQUIREMENT );

    /**
     * Field name of 'products'.
     */
    public static final String PRODUCTS = "products";

    public final RomAggregation<Product> _products
        = new RomAggregation<>( this, true, Protection.AUTOMATIC, PRODUCTS, new ReferenceValue<Product>( this, false, Protection.AUTOMATIC, null ) );

    // - CONSTRUCTOR ---------------------------------------------------------------------------------------------------

    /**
     * Full constructor used in ROM mechanisms.
     *
     * @param rom The ROM instance to which this object belongs.
     */
    protected PartUsage( final RomModel<?> rom )
    {
        super( rom );

        // Every field must be registered here to take part in the ROM mechanisms; a field added
        // above but not registered here is left out of them.
        addField( _parentProduct );
        addField( _p2p );
        addField( _visualP2p );
        addField( _part );
        addField( _name );
        addField( _enabled );
        addField( _type );
        addField( _articleReference );
        addField( _article );
        addField( _boardMaterial );
        addField( _parentProductLevel );
        addField( _collide );
        addField( _applyConnectBounds );
        addField( _position );
        addField( _rotationTransform );
        addField( _visualRotationTransform );
        addField( _partTransform );
        addField( _visualPartTransform );
        addField( _quantity );
        addField( _measure );
        addField( _dx );
        addField( _dy );
        addField( _dz );
        addField( _visualDx );
        addField( _visualDy );
        addField( _visualDz );
        addField( _splitMeasure );
        addField( _splitCount );
        addField( _handling );
        addField( _addArticlePrice );
        addField( _purchaseMethod );
        addField( _hardwareApplication );
        addField( _materialRequirement );
        addField( _products );
    }

    /**
     * Construct based on the provided product.
     *
     * @param rom The ROM instance to which this object belongs.
     * @param parentProduct Parent product.
     */
    public PartUsage( final RomModel<?> rom , final @Nullable RomObject parentProduct )
    {
        // A given parent product determines the ROM model, taking precedence over the rom
        // argument, so the usage always lives in its parent's model.
        this( parentProduct != null ? parentProduct.getROM() : rom );

        init( parentProduct );
    }

    /**
     * Construct based on the provided product.
     *
     * @param rom         The ROM instance to which this object belongs.
     * @param parentProduct Parent product.
     * @param part        Default part.
     */
    public PartUsage( final RomModel<?> rom, final @Nullable RomObject parentProduct, final PartDefinition part )
    {
        // As above, the parent product's model takes precedence over the rom argument.
        this( parentProduct != null ? parentProduct.getROM() : rom );

        init( parentProduct, part );
    }

    // - MISC GETTERS/SETTERS ------------------------------------------------------------------------------------------

    /**
     * Returns the object in whose context the part's expressions are evaluated.
     *
     * @return Expression context.
     */
    public abstract RomObject getExpressionContext();

    /**
     * @return The product that this parts applies to.
     */
    public Product getParentProduct()
    {
        if ( !_parentProduct.needUpdate() )
        {
            return _parentProduct.get();
        }
        return _parentProduct.setDerived( deriveParentProduct() );
    }

    @SuppressWarnings( "ConstantConditions" )
    public Product deriveParentProduct()
    {
        Product result = getBaseParentProduct();

        // Walks up the hierarchy one parent per level; level 0 returns the base parent product
        // itself. If the chain ends early the result becomes null.
        int level = getParentProductLevel();
        while ( level > 0 && result != null )
        {
            result = result.getParentProduct();
            level--;
        }

        return result;
    }

    public abstract Product getBaseParentProduct();

    /**
     * Transform for calculating the part's position in panel or pre-processing coordinates.
     * @return The part position and rotation in machine coordinates ({@link ContainerContext}).
     */
    public Matrix3D getP2p()
    {
        if ( !_p2p.needUpdate() )
        {
            return _p2p.get();
        }
        return _p2p.setDerived( deriveP2p() );
    }

    public Matrix3D deriveP2p()
    {
        Product parentProduct = getBaseParentProduct();
        Matrix3D result = getBaseP2p();

        int level = getParentProductLevel();
        // Composes the base transform with the parent's transform at each level climbed, so the
        // result stays in the coordinates of the product returned by deriveParentProduct. When the
        // chain ends early the walk stops and the partial product is returned.
        while ( level > 0 && parentProduct != null )
        {
            result = result.multiply( parentProduct.getP2p() );
            parentProduct = parentProduct.getParentProduct();
            level--;
        }

        return result;
    }

    /**
     * Transform for calculating the part's position in panel or pre-processing coordinates.
     * @return The part position and rotation in machine coordinates ({@link ContainerContext}).
     */
    public abstract Matrix3D getBaseP2p();

    /**
     * Transform for calculating the part's visual position in panel or pre-processing coordinates.
     * @return The part visual-position and visual-rotation in machine coordinates ({@link ContainerContext}).
     */
    public Matrix3D getVisualP2p()
    {
        if ( !_visualP2p.needUpdate() )
        {
            return _visualP2p.get();
        }
        return _visualP2p.setDerived( deriveVisualP2p() );
    }

    public Matrix3D deriveVisualP2p()
    {
        Product parentProduct = getBaseParentProduct();
        Matrix3D result = getBaseVisualP2p();

        int level = getParentProductLevel();
        // Same walk as deriveP2p, but composing the parents' visual transforms.
        while ( level > 0 && parentProduct != null )
        {
            result = result.multiply( parentProduct.getVisualP2p() );
            parentProduct = parentProduct.getParentProduct();
            level--;
        }

        return result;
    }

    /**
     * Transform for calculating the part's visual position in panel or pre-processing coordinates.
     *
     * @return The part visual-position and visual-rotation in machine coordinates ({@link ContainerContext}).
     */
    public abstract Matrix3D getBaseVisualP2p();

    /**
     * @return The part that this instance applies.
     */
    public PartDefinition getPart()
    {
        if ( !_part.needUpdate() )
        {
            return _part.get();
        }
        return _part.setDerived( derivePart() );
    }

    /**
     * The part is never derived; it only has a value once set through init or the field itself.
     */
    public PartDefinition derivePart()
    {
        /* automatic */
        return null;
    }

    public String getName()
    {
        if ( !_name.needUpdate() )
        {
            return _name.get();
        }
        return _name.setDerived( deriveName() );
    }

    public String deriveName()
    {
        // getPart may return null, in which case this and the other part-based derivations throw.
        return getPart().getName();
    }

    /**
     * @return Whether this part usage is enabled.
     */
    public boolean isEnabled()
    {
        if ( !_enabled.needUpdate() )
        {
            return _enabled.get();
        }
        return _enabled.setDerived( deriveEnabled() );
    }

    /**
     * A usage is enabled only when it has a part, the part's condition holds in the expression
     * context, its type resolved to something other than DERIVED and its quantity is positive; a
     * quantity of 0 or less disables it.
     */
    public boolean deriveEnabled()
    {
        final PartDefinition part = getPart();
        return part != null &&
               part.isCondition( getExpressionContext() ) &&
               getType() != PartDefinition.PartType.DERIVED &&
               getQuantity() > 0;
    }

    /**
     * Get type.
     *
     * @return Type.
     */
    public PartDefinition.PartType getType()
    {
        if ( !_type.needUpdate() )
        {
            return _type.get();
        }
        return _type.setDerived( deriveType() );
    }

    @SuppressWarnings( "ConstantConditions" )
    public PartDefinition.PartType deriveType()
    {
        // A DERIVED part type is resolved through the article: hardware articles become HARDWARE,
        // all others MATERIAL. Without an article the type stays DERIVED, which in turn makes
        // deriveEnabled return false.
        PartDefinition.PartType result = getPart().getType();
        if ( result == PartDefinition.PartType.DERIVED )
        {
            final ArticleDSO article = getArticle();
            if ( article != null )
                result = article.isHardware() ? PartDefinition.PartType.HARDWARE : PartDefinition.PartType.MATERIAL;
        }

        return result;
    }

    public String getArticleReference()
    {
        if ( !_articleReference.needUpdate() )
        {
            return _articleReference.get();
        }
        return _articleReference.setDerived( deriveArticleReference() );
    }

    public String deriveArticleReference()
    {
        return getPart().getArticle( getExpressionContext() );
    }

    /**
     * @return Article referenced by {@link #getArticleReference()} or
     * <code>null</code> if the reference is empty or no such article exists.
     */
    public ArticleDSO getArticle()
    {
        if ( !_article.needUpdate() )
        {
            return _article.get();
        }
        return _article.setDerived( deriveArticle() );
    }

    public ArticleDSO deriveArticle()
    {
        final String internalReference = getArticleReference();
        // An empty reference yields null without a lookup; the reference itself must not be null,
        // since equals is called on it.
        return !internalReference.equals( "" ) ? _model.getExternalObject( ArticleDSO.class, internalReference ) : null;
    }

    /**
     * @return {@link BoardMaterial} referenced by {@link #getArticleReference()}
     * or <code>null</code> if the reference is empty or no such material exists.
     */
    public BoardMaterial getBoardMaterial()
    {
        if ( !_boardMaterial.needUpdate() )
        {
            return _boardMaterial.get();
        }
        return _boardMaterial.setDerived( deriveBoardMaterial() );
    }

    public BoardMaterial deriveBoardMaterial()
    {
        final String externalReference = getArticleReference();
        // Board materials are looked up with the same article reference as articles; an empty
        // reference yields null.
        return !externalReference.equals( "" ) ? _model.getExternalObject( BoardMaterial.class, externalReference ) : null;
    }

    /**
     * @return The level of the product hierarchy to which this part is attached to.
     *
     * At level 0 the part is attached to its base parent product; each higher level attaches it one parent further
     * up in the product hierarchy.
     */
    public int getParentProductLevel()
    {
        if ( !_parentProductLevel.needUpdate() )
        {
            return _parentProductLevel.get();
        }
        return _parentProductLevel.setDerived( deriveParentProductLevel() );
    }

    public int deriveParentProductLevel()
    {
        return getPart().getParentProductLevel( getExpressionContext() );
    }

    /**
     * @return The collide flag of the part, used in collision detection.
     */
    public boolean isCollide()
    {
        if ( !_collide.needUpdate() )
        {
            return _collide.get();
        }
        return _collide.setDerived( deriveCollide() );
    }

    public boolean deriveCollide()
    {
        return getPart().isCollide( getExpressionContext() );
    }

    /**
     * @return A flag indicating that connect bounds (not regular part-dimension bounds) should be applied for
     *         collision detection.
     */
    public boolean isApplyConnectBounds()
    {
        if ( !_applyConnectBounds.needUpdate() )
        {
            return _applyConnectBounds.get();
        }
        return _applyConnectBounds.setDerived( deriveApplyConnectBounds() );
    }

    public boolean deriveApplyConnectBounds()
    {
        return getPart().isApplyConnectBounds( getExpressionContext() );
    }

    @SuppressWarnings( "ConstantConditions" )
    public Vector3D getPosition()
    {
        if ( !_position.needUpdate() )
        {
            return _position.get();
        }
        return _position.setDerived( derivePosition() );
    }

    public Vector3D derivePosition()
    {
        return new Vector3D( getPart().getX( getExpressionContext() ), getPart().getY( getExpressionContext() ), getPart().getZ( getExpressionContext() ) );
    }

    @SuppressWarnings( "ConstantConditions" )
    public Matrix3D getRotationTransform()
    {
        if ( !_rotationTransform.needUpdate() )
        {
            return _rotationTransform.get();
        }
        return _rotationTransform.setDerived( deriveRotationTransform() );
    }

    public Matrix3D deriveRotationTransform()
    {
        // The X rotation is negated while Y and Z are passed as given; the visual rotation below
        // applies the same sign convention so both transforms agree.
        return Matrix3D.getTransform( -getPart().getRx( getExpressionContext() ), getPart().getRy( getExpressionContext() ), getPart().getRz( getExpressionContext() ), 0, 0, 0 );
    }

    @SuppressWarnings( "ConstantConditions" )
    public Matrix3D getVisualRotationTransform()
    {
        if ( !_visualRotationTransform.needUpdate() )
        {
            return _visualRotationTransform.get();
        }
        return _visualRotationTransform.setDerived( deriveVisualRotationTransform() );
    }

    public Matrix3D deriveVisualRotationTransform()
    {
        // Each visual angle falls back to the regular angle when the part's visual angle is
        // derived. When all three fall back, the regular rotation transform itself is reused.
        final boolean useRxDefaulting = getPart()._visualRx.isDerived();
        final boolean useRyDefaulting = getPart()._visualRy.isDerived();
        final boolean useRzDefaulting = getPart()._visualRz.isDerived();
        return useRxDefaulting && useRyDefaulting && useRzDefaulting
        ? getRotationTransform()
        : Matrix3D.getTransform( -( useRxDefaulting ? getPart().getRx( getExpressionContext() ) : getPart().getVisualRx( getExpressionContext() ) ),
            useRyDefaulting ? getPart().getRy( getExpressionContext() ) : getPart().getVisualRy( getExpressionContext() ),
            useRzDefaulting ? getPart().getRz( getExpressionContext() ) : getPart().getVisualRz( getExpressionContext() ), 0, 0, 0 );
    }

    /**
     * Part transform for the part in machine coordinates ({@link ContainerContext}).
     *
     * @return The part transform in machine coordinates ({@link ContainerContext}).
     * The transform defines an offset and rotation to be applied to the part's local coordinates to derive machine
     * coordinates ({@link ContainerContext}).
     */
    public Matrix3D getPartTransform()
    {
        if ( !_partTransform.needUpdate() )
        {
            return _partTransform.get();
        }
        return _partTransform.setDerived( derivePartTransform() );
    }

    public Matrix3D derivePartTransform()
    {
        // Rotation is applied first, then the position is added as the translation.
        return getRotationTransform().plus( getPosition() );
    }

    /**
     * Part transform for the part in machine coordinates ({@link ContainerContext}).
     *
     * @return The part transform for visual purposes.
     * The transform is calculated from the visual rotation transform and the position.
     */
    public Matrix3D getVisualPartTransform()
    {
        if ( !_visualPartTransform.needUpdate() )
        {
            return _visualPartTransform.get();
        }
        return _visualPartTransform.setDerived( deriveVisualPartTransform() );
    }

    public Matrix3D deriveVisualPartTransform()
    {
        return getVisualRotationTransform().plus( getPosition() );
    }

    public int getQuantity()
    {
        if ( !_quantity.needUpdate() )
        {
            return _quantity.get();
        }
        return _quantity.setDerived( deriveQuantity() );
    }

    public int deriveQuantity()
    {
        return getPart().getQuantity( getExpressionContext() );
    }

    /**
     * @return Measure of the part, used to resolve its article.
     */
    public double getMeasure()
    {
        if ( !_measure.needUpdate() )
        {
            return _measure.get();
        }
        return _measure.setDerived( deriveMeasure() );
    }

    /**
     * Derives measure from the part definition or, if that is zero, from the part's length adjusted for its article.
     *
     * @return Measure resolved from part definition or article.
     */
    public double deriveMeasure()
    {
        double result = getPart().getMeasure( this );
        // A part measure of exactly 0.0 means none was set; the fallback uses the absolute X
        // dimension, so a negative dx gives the same measure as its positive counterpart.
        if ( result == 0.0 )
        {
            result = HardwareApplication.getAdjustedMeasureForArticle( Math.abs( getDx()  ), getArticle() );
        }

        return result;
    }

    public double getDx()
    {
        if ( !_dx.needUpdate() )
        {
            return _dx.get();
        }
        return _dx.setDerived( deriveDx() );
    }

    public double deriveDx()
    {
        return getPart().getDx( getExpressionContext() );
    }

    public double getDy()
    {
        if ( !_dy.needUpdate() )
        {
            return _dy.get();
        }
        return _dy.setDerived( deriveDy() );
    }

    public double deriveDy()
    {
        return getPart().getDy( getExpressionContext() );
    }

    public double getDz()
    {
        if ( !_dz.needUpdate() )
        {
            return _dz.get();
        }
        return _dz.setDerived( deriveDz() );
    }

    public double deriveDz()
    {
        return getPart().getDz( getExpressionContext() );
    }

    /**
     * @return Visual part dimension X; the regular dimension X if the part's visual dimension is derived.
     */
    public double getVisualDx()
    {
        if ( !_visualDx.needUpdate() )
        {
            return _visualDx.get();
        }
        return _visualDx.setDerived( deriveVisualDx() );
    }

    public double deriveVisualDx()
    {
        // A derived visual dimension on the part means no visual value was given, so the regular
        // dimension is used instead.
        return !getPart()._visualDx.isDerived() ? getPart().getVisualDx( getExpressionContext() ) : getDx();
    }

    /**
     * @return Visual part dimension Y; the regular dimension Y if the part's visual dimension is derived.
     */
    public double getVisualDy()
    {
        if ( !_visualDy.needUpdate() )
        {
            return _visualDy.get();
        }
        return _visualDy.setDerived( deriveVisualDy() );
    }

    public double deriveVisualDy()
    {
        return !getPart()._visualDy.isDerived() ? getPart().getVisualDy( getExpressionContext() ) : getDy();
    }

    /**
     * @return Visual part dimension Z; the regular dimension Z if the part's visual dimension is derived.
     */
    public double getVisualDz()
    {
        if ( !_visualDz.needUpdate() )
        {
            return _visualDz.get();
        }
        return _visualDz.setDerived( deriveVisualDz() );
    }

    public double deriveVisualDz()
    {
        return !getPart()._visualDz.isDerived() ? getPart().getVisualDz( getExpressionContext() ) : getDz();
    }

    /**
     * @return Measure by which the part is split length-wise.
     */
    public double getSplitMeasure()
    {
        if ( !_splitMeasure.needUpdate() )
        {
            return _splitMeasure.get();
        }
        return _splitMeasure.setDerived( deriveSplitMeasure() );
    }

    public double deriveSplitMeasure()
    {
        return getPart().getSplitMeasure( getExpressionContext() );
    }

    /**
     * @return Split count for splitting the part length-wise.
     *
     * This is the part length divided by the split measure, or 0 if no split measure is set.
     */
    public int getSplitCount()
    {
        if ( !_splitCount.needUpdate() )
        {
            return _splitCount.get();
        }
        return _splitCount.setDerived( deriveSplitCount() );
    }

    public int deriveSplitCount()
    {
        final double splitMeasure = getSplitMeasure();
        // The quotient is truncated toward zero, e.g. dx 2500 and split measure 1000 give 2. A
        // split measure of 0 or less yields 0 so no division by zero occurs.
        return splitMeasure > 0.0 ? (int)( getDx() / splitMeasure ) : 0;
    }

    /**
     * @return Handling of the part.
     */
    public ProductApplication.Handling getHandling()
    {
        if ( !_handling.needUpdate() )
        {
            return _handling.get();
        }
        return _handling.setDerived( deriveHandling() );
    }

    public ProductApplication.Handling deriveHandling()
    {
        return getPart().getHandling( getExpressionContext() );
    }

    /**
     * @return Flag indicating whether the article price is added.
     */
    public boolean isAddArticlePrice()
    {
        if ( !_addArticlePrice.needUpdate() )
        {
            return _addArticlePrice.get();
        }
        return _addArticlePrice.setDerived( deriveAddArticlePrice() );
    }

    public boolean deriveAddArticlePrice()
    {
        return getPart().isAddArticlePrice( getExpressionContext() );
    }

    /**
     * @return Purchase method for ordering the derived article.
     */
    public ConnectionSystem.PurchaseMethod getPurchaseMethod()
    {
        if ( !_purchaseMethod.needUpdate() )
        {
            return _purchaseMethod.get();
        }
        return _purchaseMethod.setDerived( derivePurchaseMethod() );
    }

    public ConnectionSystem.PurchaseMethod derivePurchaseMethod()
    {
        return getPart().getPurchaseMethod( getExpressionContext() );
    }

    /**
     * Get hardware-application derived from this instance.
     *
     * @return Hardware application.
     */
    public PartHardwareApplication getHardwareApplication()
    {
        if ( !_hardwareApplication.needUpdate() )
        {
            return _hardwareApplication.get();
        }
        return _hardwareApplication.setDerived( deriveHardwareApplication() );
    }

    @SuppressWarnings( "ConstantConditions" )
    public PartHardwareApplication deriveHardwareApplication()
    {
        PartHardwareApplication result = null;

        if ( getType() == PartDefinition.PartType.HARDWARE && isEnabled() )
        {
            // The previously derived application is reused when present, so its identity survives
            // re-derivation; a new one is created only when none exists yet.
            result = _hardwareApplication.get();
            if ( result == null )
            {
                result = new PartHardwareApplication( _model, this );
            }
        }
        return result;
    }

    /**
     * Get material requirement derived from this instance.
     *
     * @return Material requirement.
     */
    public MaterialRequirement getMaterialRequirement()
    {
        if ( !_materialRequirement.needUpdate() )
        {
            return _materialRequirement.get();
        }
        return _materialRequirement.setDerived( deriveMaterialRequirement() );
    }

    @SuppressWarnings( "ConstantConditions" )
    public MaterialRequirement deriveMaterialRequirement()
    {
        MaterialRequirement result = null;

        if ( getType() == PartDefinition.PartType.MATERIAL && isEnabled() )
        {
            // As with the hardware application, an existing requirement is reused and a new one is
            // created only when absent.
            result = _materialRequirement.get();
            if ( result == null )
            {
                result = new PartMaterialRequirement( _model, this );
            }
        }
        return result;
    }

    /**
     * Get product instances derived from this part instance.
     *
     * Product instances are only created for enabled profile and panel parts.
     * Also note that the products are derived as an aggregation!
     *
     * @return Product instances.
     */
    public AugmentedList<Product> getProducts()
    {
        if ( !_products.needUpdate() )
        {
            return _products;
        }
        // deriveProducts mutates the aggregation in place, so updateDone must follow it to mark
        // the list current before it is returned.
        deriveProducts();
        return _products.updateDone();
    }

    /**
     * Products are derived as an aggregation: existing entries are reused when their class already
     * matches, so repeated derivation keeps product identity and any state they hold.
     */
    public void deriveProducts()
    {
        if ( getType() == PartDefinition.PartType.PROFILE && isEnabled() )
        {
            // One more product than the split count: with no split measure the count is 0 and
            // exactly one profile product results; with dx 2500 and split measure 1000 the count
            // is 2 and three products result.
            final int count = getSplitCount() + 1;

            int i = 0;
            for ( ; i < count; i++ )
            {
                // Slots beyond the current size are appended; existing slots of another class are
                // replaced in place so index order is kept.
                if ( i >= _products.size() )
                    _products.add( new PartProfileProduct( _model, this ) );
                else
                if ( !( _products.get( i ) instanceof PartProfileProduct ) )
                    _products.set( i, new PartProfileProduct( _model, this ) );
            }

            // Truncates any products left over from an earlier derivation with a higher split
            // count.
            _products.setLength( count );
        }
        else
        if ( getType() == PartDefinition.PartType.PANEL && isEnabled() )
        {
            // A panel part always yields exactly one PartPanel at index 0; any further entries are
            // dropped below.
            if ( _products.isEmpty() )
                _products.add( new PartPanel( _model, this ) );
            else
                if ( !( _products.get( 0 ) instanceof PartPanel) )
                _products.set( 0, new PartPanel( _model, this ) );

            _products.setLength( 1 );
        }
        else
            _products.clear();
    }

    // - ROM BASED LOGIC - FIELD VALUES --------------------------------------------------------------------------------

    /**
     * Initialize default values.
     *
     * @param parentFP Parent product.
     */
    @Override
    protected void init( final RomObject parentFP )
    {
        super.init( parentFP );
    }

    /**
     * Initialize default values.
     *
     * @param parentFP Parent product.
     * @param part Default part.
     */
    protected void init( final RomObject parentFP, final PartDefinition part )
    {
        super.init( parentFP );

        // The part is set explicitly here; derivePart returns null, so a usage created without a
        // part has no part unless one is set later.
        _part.set( part );
    }

    @Override
    public Object getFieldValue( final String name )
    throws NoSuchFieldException
    {
        // Each case goes through the getter so that a stale value is re-derived before it is
        // returned; unknown names are passed on to the superclass.
        switch( name )
        {
            case PARENT_PRODUCT:                return getParentProduct();
            case P2P:                           return getP2p();
            case VISUAL_P2P:                    return getVisualP2p();
            case PART:                          return getPart();
            case NAME:                          return getName();
            case ENABLED:                       return isEnabled();
            case TYPE:                          return getType();
            case ARTICLE_REFERENCE:             return getArticleReference();
            case ARTICLE:                       return getArticle();
            case BOARD_MATERIAL:                return getBoardMaterial();
            case PARENT_PRODUCT_LEVEL:          return getParentProductLevel();
            case COLLIDE:                       return isCollide();
            case APPLY_CONNECT_BOUNDS:          return isApplyConnectBounds();
            case POSITION:                      return getPosition();
            case ROTATION_TRANSFORM:            return getRotationTransform();
            case VISUAL_ROTATION_TRANSFORM:     return getVisualRotationTransform();
            case PART_TRANSFORM:                return getPartTransform();
            case VISUAL_PART_TRANSFORM:         return getVisualPartTransform();
            case QUANTITY:                      return getQuantity();
            case MEASURE:                       return getMeasure();
            case DX:                            return getDx();
            case DY:                            return getDy();
            case DZ:                            return getDz();
            case VISUAL_DX:                     return getVisualDx();
            case VISUAL_DY:                     return getVisualDy();
            case VISUAL_DZ:                     return getVisualDz();
            case SPLIT_MEASURE:                 return getSplitMeasure();
            case SPLIT_COUNT:                   return getSplitCount();
            case HANDLING:                      return getHandling();
            case ADD_ARTICLE_PRICE:             return isAddArticlePrice();
            case PURCHASE_METHOD:               return getPurchaseMethod();
            case HARDWARE_APPLICATION:          return getHardwareApplication();
            case MATERIAL_REQUIREMENT:          return getMaterialRequirement();
            case PRODUCTS:                      return getProducts();
            default:                            return super.getFieldValue( name );
        }
    }

    // - ROM BASED LOGIC - REFERENCES ----------------------------------------------------------------------------------

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> classFilter )
    {
        super.getReferencedObjects( result, visited, classFilter );
        // The parent, part, derived application, requirement and products are all reported as
        // references; the getters may derive them first.
        getReferencedObjects( result, visited, classFilter, getParentProduct() );
        getReferencedObjects( result, visited, classFilter, getPart() );
        getReferencedObjects( result, visited, classFilter, getHardwareApplication() );
        getReferencedObjects( result, visited, classFilter, getMaterialRequirement() );
        getReferencedObjects( result, visited, classFilter, getProducts() );
    }

    // - VISITOR METHODS -----------------------------------------------------------------------------------------------

    /**
     * Assign associated panels to products that are part of this parts definition. Products that need to create holes
     * for the specific part also need to be aware of that and hold a reference.
     *
     * @param associatedPanels Panels that should receive hole offsets.
     */
    public abstract void assignAssociatedPanels( AugmentedList<Product> associatedPanels );

    /**
     * Accept visitor.
     *
     * @param visitor Visitor.
     */
    public void accept( final Visitor visitor )
    {
        // Disabled usages contribute neither products nor hardware to a visitor.
        if ( isEnabled() )
        {
            final AugmentedList<Product> products = getProducts();
            if ( !products.isEmpty() )
            {
                // Visitors interested in recursion let each product walk its own children; other
                // visitors only see these products directly.
                if ( visitor.isInterestedInProductRecursion() )
                {
                    for( final Product product : products )
                        product.accept( visitor );
                }
                else
                {
                    for( final Product product : products )
                        visitor.visitProduct( product );
                }
            }

            if ( visitor.isInterestedInHardware() )
            {
                // Null unless the type is HARDWARE and the usage is enabled.
                final HardwareApplication hardwareApplication = getHardwareApplication();
                if ( hardwareApplication != null )
                    visitor.visitHardwareApplication( hardwareApplication );
            }
        }
    }

    /**
     * Used to transform part's properties to products.
     *
     * @param product Product.
     * @param properties Properties.
     */
    public void setPartProductProperties( Product product, AugmentedList<Property> properties )
    {
    }

    /**
     * Used to transform part's properties to part.
     *
     * @param properties Properties.
     */
    public void setPartProperties( NestedProperties properties )
    {
    }
}
