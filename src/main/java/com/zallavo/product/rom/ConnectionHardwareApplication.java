package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This {@link HardwareArticleApplication} refers to a {@link Product} to note the position of a hardware article as
 * used in a {@link AbstractSquareHardwareSystemConnection}. It may also refer to the panels that are connected by the
 * section containing the hardware; this list is in the same order as the panels of the parent connection.
 */
public class ConnectionHardwareApplication
extends HardwareArticleApplication
{
    /**
     * Index of this connection hardware.
     */
    public static final String INDEX = "index";

    public final IntValue _index = new IntValue( this, false, FieldValue.Protection.AUTOMATIC, INDEX );

    /**
     * If {@code true}, the hardware is placed at an alternate connector position.
     */
    public static final String ALTERNATE = "alternate";

    public final BooleanValue _alternate = new BooleanValue( this, false, FieldValue.Protection.DERIVED, ALTERNATE );

    /**
     * The product this connection hardware refers to.
     */
    public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

    /**
     * The placement of this connection hardware within its parent product.
     */
    public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

    /**
     * The base position, exactly as indicated in the connection system.
     */
    public static final String BASE_POSITION = "basePosition";

    public final FloatValue _basePosition = new FloatValue( this, false, FieldValue.Protection.DERIVED, BASE_POSITION );

    /**
     * The positions allowed for this hardware.
     */
    public static final String POSITION_OPTIONS = "positionOptions";

    public final RomAggregation<Double> _positionOptions = new RomAggregation<Double>( this, true, FieldValue.Protection.AUTOMATIC, "positionOptions", new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * The hardware article of this connection hardware.
     */
    public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class );

    /**
     * The (up to) two {@link Product}s representing the panels associated with this connection hardware.
     */
    public final RomAggregation<Product> _associatedPanels = new RomAggregation<Product>( this, true, FieldValue.Protection.AUTOMATIC, "associatedPanels", new ReferenceValue<Product>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * X-component of this article's offset within the parenting {@link Product}.
     */
    public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

    /**
     * Y-component of this article's offset within the parenting {@link Product}.
     */
    public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

    /**
     * Z-component of this article's offset within the parenting {@link Product}.
     */
    public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

    /**
     * The purchase method of this connection hardware.
     */
    public static final String PURCHASE_METHOD = "purchaseMethod";

    public final EnumValue<ConnectionSystem.PurchaseMethod> _purchaseMethod = new EnumValue<ConnectionSystem.PurchaseMethod>( this, false, FieldValue.Protection.DERIVED, "purchaseMethod", ConnectionSystem.PurchaseMethod.class );

    /**
     * Constructs a new {@code ConnectionHardwareApplication} instance for the specified {@code ROM}.
     *
     * @param   rom the ROM instance this instance belongs to.
     */
    public ConnectionHardwareApplication( final RomModel<?> rom )
    {
        super( rom );

        addField( _index );
        addField( _alternate );
        addField( _parentProduct );
        addField( _p2p );
        addField( _basePosition );
        addField( _positionOptions );
        addField( _hardwareArticle );
        addField( _associatedPanels );
        addField( _dx );
        addField( _dy );
        addField( _dz );
        addField( _purchaseMethod );
    }

    /**
     * Constructs a new {@code ConnectionHardwareApplication} instance for the given {@code parent} and ROM.
     *
     * @param   rom    the ROM instance this instance belongs to.
     * @param   parent the parent {@code AbstractSquareHardwareSystemConnection}.
     * @param   index  the index of the connection hardware in the connection system.
     */
    public ConnectionHardwareApplication( final RomModel<?> rom, @Nullable final AbstractSquareHardwareSystemConnection parent, final int index )
    {
        // A non-null parent supplies the ROM, so the rom argument is used only when there is no
        // parent.
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent, index );
    }

    /**
     * Get the index of this connection hardware.
     *
     * @return  Index.
     */
    public int getIndex()
    {
        // Each getter follows the same pattern: it returns the stored value unless it needs an
        // update, and otherwise stores and returns the derived value.
        if ( !_index.needUpdate() )
            return _index.get();

        return _index.setDerived( deriveIndex() );
    }

    /**
     * Derive the index of this connection hardware.
     *
     * @return  Index.
     */
    public int deriveIndex()
    {
        // The index has no source to derive from; it is meant to be set by init, and this fallback
        // of 0 applies only when it was not.
        return 0; // index is normally set during initialization
    }

    /**
     * Get the alternate indication for this connection hardware.
     *
     * @return  Alternate indication.
     */
    public boolean isAlternate()
    {
        if ( !_alternate.needUpdate() )
            return _alternate.get();

        return _alternate.setDerived( deriveAlternate() );
    }

    /**
     * Derive the alternate indication for this connection hardware.
     *
     * @return  Alternate indication.
     */
    public boolean deriveAlternate()
    {
        // The alternate flag drives the article, hardware article, purchase method and placement
        // transform, so changing it changes all four.
        return getParent().isAlternateConnectorPosition( getIndex() );
    }

    /**
     * Get the parent product of this connection hardware.
     *
     * @return  Parent product.
     */
    @Override
    public Product getParentProduct()
    {
        if ( !_parentProduct.needUpdate() )
            return _parentProduct.get();

        return _parentProduct.setDerived( deriveParentProduct() );
    }

    /**
     * Derive the parent product of this connection hardware.
     *
     * @return  Parent product.
     */
    public Product deriveParentProduct()
    {
        return getParent().getParentProduct();
    }

    /**
     * Get the placement transformation of this connection hardware.
     *
     * @return  Position.
     */
    @Override
    public Matrix3D getP2p()
    {
        if ( !_p2p.needUpdate() )
            return _p2p.get();

        return _p2p.setDerived( deriveP2p() );
    }

    /**
     * Derive the placement transformation of this connection hardware.
     *
     * @return  Position.
     */
    public Matrix3D deriveP2p()
    {
        // The stored placement always uses the base position, never one of the position options.
        return getP2p( getBasePosition() );
    }

    /**
     * Get the default position of this connection hardware.
     *
     * @return  Position.
     */
    public double getBasePosition()
    {
        if ( !_basePosition.needUpdate() )
            return _basePosition.get();

        return _basePosition.setDerived( deriveBasePosition() );
    }

    /**
     * Derive the default position of this connection hardware.
     *
     * @return  Position.
     */
    public double deriveBasePosition()
    {
        return getParent().getConnectorPosition( getIndex() );
    }

    /**
     * Get the position options of this connection hardware.
     *
     * @return  Position options.
     */
    public AugmentedList<Double> getPositionOptions()
    {
        // The live aggregation is returned rather than a copy, so callers see later updates to it.
        if ( !_positionOptions.needUpdate() )
            return _positionOptions;

        derivePositionOptions();
        return _positionOptions.updateDone();
    }

    /**
     * Derive the position options of this connection hardware.
     */
    public void derivePositionOptions()
    {
        final Distribution distribution = getParent().getDistribution();

        // Distances below zero count as zero, so the allowed range is [start, length - end]; a
        // negative start or end never widens it past the connection ends.
        final double minPosition = Math.max( 0.0, distribution.getStartDistance() );
        final double maxPosition = getParent().getLength() - Math.max( 0.0, distribution.getEndDistance() );
        final int alternativeCount = distribution.getAlternativeCount();
        final double alternativeStep = distribution.getAlternativeStep();

        final AugmentedList<Double> temp = new AugmentedArrayList<Double>();

        final double basePosition = getBasePosition();
        // The base position is listed first only when it lies inside the range, so the list can be
        // empty and its first element is not always the base position.
        if ( ( basePosition >= minPosition ) && ( basePosition <= maxPosition ) ) temp.add( Double.valueOf( basePosition ) );

        // Alternatives step outward symmetrically from the base position. Example: base 100, step
        // 32, count 2, range [0, 150] gives 100, 132, 68, 36; 164 is dropped because it exceeds
        // 150.
        double offset = alternativeStep;
        for ( int i = 1; i <= alternativeCount; i++ )
        {
            double position = basePosition + offset;
            // Within each step the position after the base is added before the one before it, so
            // the list order is base, +step, -step, +2*step, -2*step and so on, with out-of-range
            // entries skipped.
            if ( ( position >= minPosition ) && ( position <= maxPosition ) ) temp.add( Double.valueOf( position ) );

            position = basePosition - offset;
            if ( ( position >= minPosition ) && ( position <= maxPosition ) ) temp.add( Double.valueOf( position ) );

            offset += alternativeStep;
        }

        // The list is rebuilt from scratch on each derivation, so earlier options never survive a
        // change in distribution or length.
        _positionOptions.setAll( temp );
    }

    /**
     * Get the hardware article of this connection hardware.
     *
     * @return  Article.
     */
    @Override
    public HardwareArticle getHardwareArticle()
    {
        if ( !_hardwareArticle.needUpdate() )
            return _hardwareArticle.get();

        return _hardwareArticle.setDerived( deriveHardwareArticle() );
    }

    /**
     * Derive the hardware article of this connection hardware.
     *
     * @return  Article.
     */
    public HardwareArticle deriveHardwareArticle()
    {
        return isAlternate() ? getParent().getAlternateConnectorHardware() : getParent().getConnectorHardware();
    }

    /**
     * Get the associated panels of this connection hardware.
     *
     * @return  Associated panels.
     */
    @Override
    public AugmentedList<Product> getAssociatedPanels()
    {
        if ( !_associatedPanels.needUpdate() )
            return _associatedPanels;

        deriveAssociatedPanels();
        return _associatedPanels.updateDone();
    }

    /**
     * Derive the associated panels of this connection hardware.
     */
    public void deriveAssociatedPanels()
    {
        final AbstractPanelConnection connection = getParent();

        // The list always has exactly two slots, with panel 1 at index 0 and panel 2 at index 1,
        // matching the panel order of the parent connection.
        _associatedPanels.setLength( 2 );
        _associatedPanels.set( 0, connection.getPanel1() );
        _associatedPanels.set( 1, connection.getPanel2() );
    }

    /**
     * Get the dx value of this connection hardware.
     *
     * @return  Dx.
     */
    @Override
    public double getDx()
    {
        if ( !_dx.needUpdate() )
            return _dx.get();

        return _dx.setDerived( deriveDx() );
    }

    /**
     * Derive the dx value of this connection hardware.
     *
     * @return  Dx.
     */
    public double deriveDx()
    {
        return 0.0;
    }

    /**
     * Get the dy value of this connection hardware.
     *
     * @return  Dy.
     */
    @Override
    public double getDy()
    {
        if ( !_dy.needUpdate() )
            return _dy.get();

        return _dy.setDerived( deriveDy() );
    }

    /**
     * Derive the dy value of this connection hardware.
     *
     * @return  Dy.
     */
    public double deriveDy()
    {
        return 0.0;
    }

    /**
     * Get the dz value of this connection hardware.
     *
     * @return  Dz.
     */
    @Override
    public double getDz()
    {
        if ( !_dz.needUpdate() )
            return _dz.get();

        return _dz.setDerived( deriveDz() );
    }

    /**
     * Derive the dz value of this connection hardware.
     *
     * @return  Dz.
     */
    public double deriveDz()
    {
        return 0.0;
    }

    /**
     * Get the purchase method of this connection hardware.
     *
     * @return  Purchase method.
     */
    public ConnectionSystem.PurchaseMethod getPurchaseMethod()
    {
        if ( !_purchaseMethod.needUpdate() )
            return _purchaseMethod.get();

        return _purchaseMethod.setDerived( derivePurchaseMethod() );
    }

    /**
     * Derive the purchase method of this connection hardware.
     *
     * @return  Purchase method.
     */
    public ConnectionSystem.PurchaseMethod derivePurchaseMethod()
    {
        return isAlternate() ? getParent().getAlternateConnectorPurchaseMethod() : getParent().getConnectorPurchaseMethod();
    }

    /**
     * Initialize the connection hardware.
     *
     * @param   square the associated {@code AbstractSquareHardwareSystemConnection} instance.
     * @param   index  the index of the connector hardware.
     */
    protected void init( final AbstractSquareHardwareSystemConnection square, final int index )
    {
        super.init( square );

        // The index is set after the parent is initialized, and it is set directly rather than
        // derived, so getIndex returns it without calling deriveIndex.
        _index.set( index );
    }

    /**
     * Get field value of this connection hardware field.
     *
     * @param   fieldName Name of field to get.
     *
     * @return  Value for the specified {@code fieldName}.
     *
     * @throws  NoSuchFieldException if the specified {@code fieldName} does not identify a valid field.
     */
    @Override
    public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
    {
        // Each case goes through its getter, so a field read by name is derived on demand exactly
        // as a direct call would derive it; unknown names fall through to the superclass.
        switch ( fieldName )
        {
            case INDEX:              return getIndex();
            case ALTERNATE:          return isAlternate();
            case "parentProduct":    return getParentProduct();
            case "p2p":              return getP2p();
            case BASE_POSITION:      return getBasePosition();
            case POSITION_OPTIONS:   return getPositionOptions();
            case "hardwareArticle":  return getHardwareArticle();
            case "associatedPanels": return getAssociatedPanels();
            case "dx":               return getDx();
            case "dy":               return getDy();
            case "dz":               return getDz();
            case PURCHASE_METHOD:    return getPurchaseMethod();
            default:                 return super.getFieldValue( fieldName );
        }
    }

    /**
     * Get referenced objects of this object.
     * <p>
     * The result is a collection of the {@link RomObject}s of the specified {@code filter} class type. If necessary,
     * the {@code visited} collection can be used to avoid visiting objects more than once (for recursion).
     *
     * @param   result  Collection to store results in.
     * @param   visited Collection of visited objects.
     * @param   filter  Filter to apply to objects. May be {@code null}.
     */
    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );

        // The parent product and associated panels are reported in addition to the references the
        // superclass collects, so traversals reach the panels this hardware joins.
        getReferencedObjects( result, visited, filter, getParentProduct() );
        getReferencedObjects( result, visited, filter, getAssociatedPanels() );
    }

    /**
     * Get the parent {@code AbstractSquareHardwareSystemConnection}.
     *
     * @return  Parent {@code AbstractSquareHardwareSystemConnection}.
     */
    @Override
    public AbstractSquareHardwareSystemConnection getParent()
    {
        // This cast assumes the parent given to init is an AbstractSquareHardwareSystemConnection;
        // any other parent type makes every derive method that uses it throw ClassCastException.
        return (AbstractSquareHardwareSystemConnection)super.getParent();
    }

    /**
     * Get the placement transformation of this connection hardware at a given position.
     *
     * @param   position Position.
     *
     * @return  Position.
     */
    public Matrix3D getP2p( final double position )
    {
        final Matrix3D connectionTransform = isAlternate() ? getParent().getAlternateConnectionTransform() : getParent().getConnectionTransform();
        // The placement is the connection transform moved along the connection direction by the
        // position distance, so position 0 is exactly the connection transform.
        return connectionTransform.plus( getParent().getDirection().multiply( position ) );
    }

    /**
     * Derive the {@code Article} for the hardware of this connection hardware.
     *
     * @return  {@code Article} for this object, {@code null} if the object should not be linked to an existing
     * article.
     *
     * @see     #getArticle
     */
    @Override
    public ArticleDSO deriveArticle()
    {
        return isAlternate() ? getParent().getAlternateConnectorArticle() : getParent().getConnectorArticle();
    }

    /**
     * Derive the automatic indication of whether to create root requirements.
     *
     * @return  {@code true} to create root requirements automatically; {@code false} to disable.
     */
    @Override
    public boolean deriveCreateRootRequirements()
    {
        // Root requirements are created only for the SET purchase method, and leaf requirements
        // only for PARTS, so one value never turns on both.
        return getPurchaseMethod() == ConnectionSystem.PurchaseMethod.SET;
    }

    /**
     * Derive the automatic indication of whether to create leaf requirements.
     *
     * @return  {@code true} to create leaf requirements automatically; {@code false} to disable.
     */
    @Override
    public boolean deriveCreateLeafRequirements()
    {
        return getPurchaseMethod() == ConnectionSystem.PurchaseMethod.PARTS;
    }
}
