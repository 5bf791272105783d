/*
 * Models a product made of the cabinet layouts of a parent InteriorLayout, exposing its derived
 * values as ROM fields. Every getter follows one pattern: if the field does not report needing an
 * update, its stored value is returned; otherwise the matching derive method computes it and
 * setDerived stores and returns it. Some values come straight from the parent layout, others are
 * folded over the parent's cabinet layouts, and the part lists are built from the interior
 * system's parts. Mass, volume and material requirements come from walking the parent's sections,
 * corner cabinets and, for some visitors, extra panels, and postCheck ends with a collision check.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.StaticPartUsage;
import com.zallavo.product.rom.Visitor;
import com.zallavo.product.rom.VolumeVisitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue.Protection;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each value is held in a typed field object that the first constructor registers; getFieldValue
 * maps the same names to their lazy getters.
 */
@SuppressWarnings( "JavaDoc" )
public class CombinedCabinetLayoutProduct
extends Product
{
    /**
     * Product type identifier.
     */
    public static final String PRODUCT_TYPE = "combinedCabinetLayout";

    /**
     * Product type.
     */
    public final StringValue _type = new StringValue( this, false, Protection.DERIVED, "type" );

    /**
     * All properties of the parent product apply for this product.
     */
    public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, true, Protection.DERIVED, "parentProduct" );

    /**
     * Product line from which this product is available.
     */
    public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, true, Protection.DERIVED, "productLine", ProductLine.class );

    /**
     * All properties of the parent product settings apply for this product.
     */
    public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, Protection.DERIVED, "productSettings" );

    /**
     * Interior system for the entire product.
     */
    public static final String INTERIOR_SYSTEM = "interiorSystem";
    /**
     * Taken from the parent layout and may be null; options, parts and option definitions each
     * have a path for a missing system.
     */
    public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<InteriorSystem>( this, true, Protection.DERIVED, "interiorSystem" );

    /**
     * Produced product.
     */
    public static final String PRODUCED = "produced";
    /**
     * True when the parent reports separate panels or a cabinet, or when any material requirement
     * is generated.
     */
    public final BooleanValue _produced = new BooleanValue( this, false, Protection.DERIVED, "produced" );

    /**
     * Number of separate panels.
     */
    public static final String NUMBER_OF_SEPARATE_PANELS = "numberOfSeparatePanels";
    /**
     * Copied from the parent layout on derivation.
     */
    public final IntValue _numberOfSeparatePanels = new IntValue( this, false, Protection.DERIVED, "numberOfSeparatePanels" );

    /**
     * Whether a cabinet is present.
     */
    public static final String CABINET_PRESENT = "cabinetPresent";
    /**
     * Copied from the parent layout on derivation.
     */
    public final BooleanValue _cabinetPresent = new BooleanValue( this, false, Protection.DERIVED, "cabinetPresent" );

    /**
     * Position-to-parent transform of product.
     */
    public final Matrix3dValue _p2p = new Matrix3dValue( this, false, Protection.DERIVED, "p2p" );

    /**
     * Total mass of product and all its sub-parts.
     */
    public final FloatValue _mass = new FloatValue( this, false, Protection.DERIVED, "mass" );

    /**
     * Total volume of product and all its sub-parts.
     */
    public final FloatValue _volume = new FloatValue( this, false, Protection.DERIVED, "volume" );

    /**
     * Dimensions.
     */
    public static final String DIMENSIONS = "dimensions";
    /**
     * The x extents of the parent's cabinet layouts are summed, while y and z take the largest
     * value; dx, dy and dz are read from this vector.
     */
    public final Vector3dValue _dimensions = new Vector3dValue( this, false, Protection.DERIVED, "dimensions" );

    /**
     * Size along the X axis.
     */
    public final FloatValue _dx = new FloatValue( this, false, Protection.DERIVED, "dx" );

    /**
     * Size along the Y axis.
     */
    public final FloatValue _dy = new FloatValue( this, false, Protection.DERIVED, "dy" );

    /**
     * Size along the Z axis.
     */
    public final FloatValue _dz = new FloatValue( this, false, Protection.DERIVED, "dz" );

    /**
     * Total number of drawer areas of all cabinet layouts.
     */
    public static final String DRAWER_AREA_COUNT = "drawerAreaCount";
    /**
     * Sum over the parent's cabinet layouts; zero when there are none.
     */
    public final IntValue _drawerAreaCount = new IntValue( this, false, Protection.DERIVED, "drawerAreaCount" );

    /**
     * Whether any cabinet layout has overlay fronts.
     */
    public static final String HAS_OVERLAY_FRONTS = "hasOverlayFronts";
    /**
     * Each of these flags is true when at least one of the parent's cabinet layouts reports it and
     * false when the parent has no cabinet layouts.
     */
    public final BooleanValue _hasOverlayFronts = new BooleanValue( this, false, Protection.DERIVED, "hasOverlayFronts" );

    /**
     * Whether any cabinet layout has inset fronts.
     */
    public static final String HAS_INSET_FRONTS = "hasInsetFronts";
    public final BooleanValue _hasInsetFronts = new BooleanValue( this, false, Protection.DERIVED, "hasInsetFronts" );

    /**
     * Whether any cabinet layout has a shared rear profile.
     */
    public static final String SHARED_REAR_PROFILE = "sharedRearProfile";
    public final BooleanValue _sharedRearProfile = new BooleanValue( this, false, Protection.DERIVED, "sharedRearProfile" );

    /**
     * Options for the product.
     */
    public static final String OPTIONS = "options";
    /**
     * On re-derivation the same OptionSupport object is updated and returned rather than replaced.
     */
    public final ReferenceValue<OptionSupport> _options = new ReferenceValue<OptionSupport>( this, false, Protection.DERIVED, "options" );

    /**
     * Definitions of the parts that are available in the interior system.
     */
    public static final String PARTS = "parts";
    /**
     * Mirrors the interior system's parts and is emptied when there is no interior system.
     */
    public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>( this, true, Protection.AUTOMATIC, "parts", new ReferenceValue<PartDefinition>( this, false, Protection.AUTOMATIC, null ) );

    /**
     * Overview of parts that are built for this combinedCabinetLayout. This assignment is based on the interior system's parts. Each part has a reference to the
     * original part from the system (partDefinition).
     */
    public static final String PART_USAGES = "partUsages";
    /**
     * Kept index-aligned with the parts list, one usage per part definition at the same position.
     */
    public final RomAggregation<PartUsage> _partUsages = new RomAggregation<PartUsage>( this, true, Protection.AUTOMATIC, "partUsages", new ReferenceValue<PartUsage>( this, false, Protection.AUTOMATIC, null ) );

    /**
     * Interior collision checker
     */
    public static final String COLLISION_CHECKER = "collisionChecker";
    /**
     * Created on first derivation and reused after that.
     */
    public final ExternalReferenceValue<InteriorCollisionChecker> _collisionChecker = new ExternalReferenceValue<InteriorCollisionChecker>( this, true, Protection.DERIVED, "collisionChecker", InteriorCollisionChecker.class );


    /**
     * Create a 'partial' <code>combinedCabinetLayout</code> and add it to the specified model.
     *
     * @param model Model the object belongs to.
     */
    public CombinedCabinetLayoutProduct( final RomModel<?> model )
    {
        // The base object must exist before any field can be registered on it.
        super( model );

        // Each name passed to a field constructor is also a case in getFieldValue, so adding a
        // field means registering it here and adding a case there.
        addField( _type );
        addField( _parentProduct );
        addField( _productLine );
        addField( _productSettings );
        addField( _interiorSystem );
        addField( _produced );
        addField( _numberOfSeparatePanels );
        addField( _cabinetPresent );
        addField( _p2p );
        addField( _mass );
        addField( _volume );
        addField( _dimensions );
        addField( _dx );
        addField( _dy );
        addField( _dz );
        addField( _drawerAreaCount );
        addField( _hasOverlayFronts );
        addField( _hasInsetFronts );
        addField( _sharedRearProfile );
        addField( _options );
        addField( _parts );
        addField( _partUsages );
        addField( _collisionChecker );
    }

    /**
     * Create a <code>combinedCabinetLayout</code> and add it to the specified model.
     *
     * @param model  Model the object belongs to.
     * @param parent Layout parent.
     */
    public CombinedCabinetLayoutProduct( final RomModel<?> model, @Nullable final InteriorLayout parent )
    {
        // When a parent is given, its ROM model is used and the model argument is ignored; with a
        // null parent the given model is used.
        this( parent != null ? parent.getROM() : model );

        // Runs after the delegated constructor has registered all fields, so the parent is
        // attached to a fully built object.
        init( parent );
    }

    @Override
    protected void postCheck() throws RomException
    {
        // Base checks come first; a collision failure then surfaces as a RomException from this
        // check.
        super.postCheck();

        check_collision();
    }

    @Override
    @NotNull
    public String getType()
    {
        // The stored value is used unless an update is needed; otherwise deriveType supplies it
        // and setDerived stores it and returns it.
        if ( !_type.needUpdate() )
        {
            return _type.get();
        }

        return _type.setDerived( deriveType() );
    }

    @NotNull
    public String deriveType()
    {
        // Always the fixed identifier, so the type never depends on other state.
        return PRODUCT_TYPE;
    }

    @Override
    @NotNull
    public Product getParentProduct()
    {
        if ( !_parentProduct.needUpdate() )
        {
            return _parentProduct.get();
        }

        return _parentProduct.setDerived( deriveParentProduct() );
    }

    @NotNull
    public Product deriveParentProduct()
    {
        // The parent InteriorLayout serves as the parent product.
        return getParent();
    }

    @Override
    @NotNull
    public ProductLine getProductLine()
    {
        if ( !_productLine.needUpdate() )
        {
            return _productLine.get();
        }

        return _productLine.setDerived( deriveProductLine() );
    }

    @NotNull
    public ProductLine deriveProductLine()
    {
        // Delegated to the parent layout, so this product always shares its parent's product line.
        return getParent().getProductLine();
    }

    @Override
    @NotNull
    public ProductSettings getProductSettings()
    {
        if ( !_productSettings.needUpdate() )
        {
            return _productSettings.get();
        }

        return _productSettings.setDerived( deriveProductSettings() );
    }

    @NotNull
    public ProductSettings deriveProductSettings()
    {
        // Delegated to the parent layout, like the product line.
        return getParent().getProductSettings();
    }

    /**
     * Return interior system for the entire product.
     *
     * @return Interior system for the entire product.
     */
    public InteriorSystem getInteriorSystem()
    {
        if ( !_interiorSystem.needUpdate() )
        {
            return _interiorSystem.get();
        }

        return _interiorSystem.setDerived( deriveInteriorSystem() );
    }

    public InteriorSystem deriveInteriorSystem()
    {
        // Whatever the parent returns is stored, including null.
        return getParent().getInteriorSystem();
    }

    /**
     * Check if product is produced.
     *
     * @return Produced product.
     */
    public boolean isProduced()
    {
        if ( !_produced.needUpdate() )
        {
            return _produced.get();
        }

        return _produced.setDerived( deriveProduced() );
    }

    public boolean deriveProduced()
    {
        // Evaluation stops at the first true term, so hasRequirements, which builds the whole
        // requirement list, runs only when there are no panels and no cabinet. Example: zero
        // panels, no cabinet and one generated requirement give true.
        return getNumberOfSeparatePanels() > 0 || isCabinetPresent() || hasRequirements();
    }

    public int getNumberOfSeparatePanels()
    {
        if ( !_numberOfSeparatePanels.needUpdate() )
        {
            return _numberOfSeparatePanels.get();
        }

        return _numberOfSeparatePanels.setDerived( deriveNumberOfSeparatePanels() );
    }

    public int deriveNumberOfSeparatePanels()
    {
        return getParent().getNumberOfSeparatePanels();
    }

    public boolean isCabinetPresent()
    {
        if ( !_cabinetPresent.needUpdate() )
        {
            return _cabinetPresent.get();
        }

        return _cabinetPresent.setDerived( deriveCabinetPresent() );
    }

    public boolean deriveCabinetPresent()
    {
        return getParent().isCabinetPresent();
    }

    @Override
    @NotNull
    public Matrix3D getP2p()
    {
        if ( !_p2p.needUpdate() )
        {
            return _p2p.get();
        }

        return _p2p.setDerived( deriveP2p() );
    }

    @NotNull
    public Matrix3D deriveP2p()
    {
        // Identity, so the product sits at its parent's origin with no rotation.
        return Matrix3D.IDENTITY;
    }

    /**
     * Total mass of product and all its sub-parts.
     */
    @Override
    public double getMass()
    {
        if ( !_mass.needUpdate() )
        {
            return _mass.get();
        }

        return _mass.setDerived( deriveMass() );
    }

    public double deriveMass()
    {
        // accept walks the parent's sections, corner cabinets and possibly extra panels, so the
        // mass covers those and not only this object.
        final MassVisitor massVisitor = new MassVisitor( _model, this );
        accept( massVisitor );

        return massVisitor.getMass();
    }

    /**
     * Total volume of product and all its sub-parts.
     */
    @Override
    public double getVolume()
    {
        if ( !_volume.needUpdate() )
        {
            return _volume.get();
        }

        return _volume.setDerived( deriveVolume() );
    }

    public double deriveVolume()
    {
        // Same traversal as mass, so both totals cover the same set of products and parts.
        final VolumeVisitor volumeVisitor = new VolumeVisitor( _model, this );
        accept( volumeVisitor );

        return volumeVisitor.getVolume();
    }

    /**
     * Return dimensions.
     *
     * @return Dimensions.
     */
    @NotNull
    public Vector3D getDimensions()
    {
        if ( !_dimensions.needUpdate() )
        {
            return _dimensions.get();
        }

        return _dimensions.setDerived( deriveDimensions() );
    }

    @NotNull
    public Vector3D deriveDimensions()
    {
        // Example: layouts sized 600,560,720 and 400,580,720 give 1000,580,720; with no cabinet
        // layouts the result is the zero vector.
        double dx = 0.0;
        double dy = 0.0;
        double dz = 0.0;
        for ( final CabinetLayout layout : getParent().getCabinetLayouts() )
        {
            dx += layout.getDx();
            dy = Math.max( dy, layout.getDy() );
            dz = Math.max( dz, layout.getDz() );
        }
        return new Vector3D( dx, dy, dz );
    }

    @Override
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
        // Goes through getDimensions, so dx, dy and dz share one cached vector and only recompute
        // it when it needs an update.
        return getDimensions().x;
    }

    @Override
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
        return getDimensions().y;
    }

    @Override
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
        return getDimensions().z;
    }

    public int getDrawerAreaCount()
    {
        if ( !_drawerAreaCount.needUpdate() )
        {
            return _drawerAreaCount.get();
        }

        return _drawerAreaCount.setDerived( deriveDrawerAreaCount() );
    }

    public int deriveDrawerAreaCount()
    {
        // Example: layouts with 2 and 3 drawer areas give 5.
        int result = 0;

        for ( final CabinetLayout layout : getParent().getCabinetLayouts() )
        {
            result += layout.getDrawerAreaCount();
        }

        return result;
    }

    public boolean isHasOverlayFronts()
    {
        if ( !_hasOverlayFronts.needUpdate() )
        {
            return _hasOverlayFronts.get();
        }

        return _hasOverlayFronts.setDerived( deriveHasOverlayFronts() );
    }

    public boolean deriveHasOverlayFronts()
    {
        // Stops at the first layout with overlay fronts; an empty layout list yields false.
        boolean result = false;

        for ( final CabinetLayout layout : getParent().getCabinetLayouts() )
        {
            if ( layout.isHasOverlayFronts() )
            {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean isHasInsetFronts()
    {
        if ( !_hasInsetFronts.needUpdate() )
        {
            return _hasInsetFronts.get();
        }

        return _hasInsetFronts.setDerived( deriveHasInsetFronts() );
    }

    public boolean deriveHasInsetFronts()
    {
        boolean result = false;

        // Same any-of scan as overlay fronts, applied to inset fronts.
        for ( final CabinetLayout layout : getParent().getCabinetLayouts() )
        {
            if ( layout.isHasInsetFronts() )
            {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean isSharedRearProfile()
    {
        if ( !_sharedRearProfile.needUpdate() )
        {
            return _sharedRearProfile.get();
        }

        return _sharedRearProfile.setDerived( deriveSharedRearProfile() );
    }

    public boolean deriveSharedRearProfile()
    {
        boolean result = false;

        // Same any-of scan, applied to the shared rear profile flag.
        for ( final CabinetLayout layout : getParent().getCabinetLayouts() )
        {
            if ( layout.isSharedRearProfile() )
            {
                result = true;
                break;
            }
        }

        return result;
    }

    @NotNull
    public OptionSupport getOptions()
    {
        if ( !_options.needUpdate() )
        {
            return _options.get();
        }

        return _options.setDerived( deriveOptions() );
    }

    @NotNull
    public OptionSupport deriveOptions()
    {
        OptionSupport result;
        // Reusing the existing object keeps the same instance across re-derivations; a new one is
        // created only when none is stored yet.
        result = _options.get();  // reuse if possible
        if ( result == null )
        {
            result = new OptionSupport( _model, null );
        }

        final InteriorSystem interiorSystem = getInteriorSystem();
        // With no interior system the options are left as they were, so a fresh object is returned
        // without any update.
        if ( interiorSystem != null )
        {
            // Loads the system's default options under the system's name.
            result.update( interiorSystem.getName(), interiorSystem.getDefaultOptions() );
        }
        return result;
    }

    @NotNull
    public AugmentedList<PartDefinition> getParts()
    {
        if ( !_parts.needUpdate() )
        {
            // Returns the aggregation itself, so callers see later in-place changes.
            return _parts;
        }

        // deriveParts changes _parts in place, so only updateDone is needed to mark it current and
        // return it.
        deriveParts();

        return _parts.updateDone();
    }

    /**
     * Derive {@link #_parts} value.
     */
    public void deriveParts()
    {
        final InteriorSystem interiorSystem = getInteriorSystem();
        if ( interiorSystem != null )
        {
            // Replaces the whole contents with the system's interior parts.
            _parts.setAll( interiorSystem.getInteriorParts() );
        }
        else  // no interior system
        {
            // Emptying the parts also makes part usages shrink to zero on their next derivation.
            _parts.clear();
        }
    }

    @NotNull
    public AugmentedList<PartUsage> getPartUsages()
    {
        if ( !_partUsages.needUpdate() )
        {
            return _partUsages;
        }

        derivePartUsages();

        return _partUsages.updateDone();
    }

    /**
     * Derive {@link #_partUsages} value.
     */
    public void derivePartUsages()
    {
        // May first re-derive the parts if they need an update.
        final AugmentedList<PartDefinition> parts = getParts();
        final int numberOfParts = parts.size();

        // Resizes the usage list to the part count, dropping usages past the end when parts were
        // removed.
        _partUsages.setLength( numberOfParts );

        for ( int i = 0 ; i < numberOfParts ; ++i )
        {
            final PartDefinition part = parts.get( i );
            PartUsage usage = _partUsages.get( i );
            // An empty slot gets a new usage owned by this product; an existing one is kept and
            // only re-pointed, so its identity survives a change of part.
            if ( usage == null )
            {
                usage = new StaticPartUsage( _model, this, this, part );
                _partUsages.set( i, usage );
            }
            else
            {
                // Rebinding the part keeps the same usage object at this index even when the part
                // definition at that position changed.
                usage._part.set( part );
            }

        }
    }

    @Nullable
    public InteriorCollisionChecker getCollisionChecker()
    {
        if ( !_collisionChecker.needUpdate() )
        {
            return _collisionChecker.get();
        }

        return _collisionChecker.setDerived( deriveCollisionChecker() );
    }

    @Nullable
    public InteriorCollisionChecker deriveCollisionChecker()
    {
        InteriorCollisionChecker result;
        // Reuses the stored checker; since a new one is made otherwise, this method never returns
        // null despite its annotation.
        result = _collisionChecker.get();
        if ( result == null )
        {
            result = new InteriorCollisionChecker();
        }
        return result;
    }

    protected void init( final InteriorLayout parent )
    {
        // Delegates entirely to the base product's init.
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
    {
        // Reading a field by name calls its getter, so the value is derived first if needed;
        // unknown names fall through to the base class.
        switch ( fieldName )
        {
            case "type": return getType();
            case "parentProduct": return getParentProduct();
            case "productLine": return getProductLine();
            case "productSettings": return getProductSettings();
            case "interiorSystem": return getInteriorSystem();
            case "produced": return isProduced();
            case "numberOfSeparatePanels": return getNumberOfSeparatePanels();
            case "cabinetPresent": return isCabinetPresent();
            case "p2p": return getP2p();
            case "mass": return getMass();
            case "volume": return getVolume();
            case "dimensions": return getDimensions();
            case "dx": return getDx();
            case "dy": return getDy();
            case "dz": return getDz();
            case "drawerAreaCount": return getDrawerAreaCount();
            case "hasOverlayFronts": return isHasOverlayFronts();
            case "hasInsetFronts": return isHasInsetFronts();
            case "sharedRearProfile": return isSharedRearProfile();
            case "options": return getOptions();
            case "parts": return getParts();
            case "partUsages": return getPartUsages();
            case "collisionChecker": return getCollisionChecker();
            default: return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        // Each getter below may derive its value as a side effect before its objects are
        // collected; visited is passed along so an object is not walked twice.
        super.getReferencedObjects( result, visited, filter );

        getReferencedObjects( result, visited, filter, getParentProduct() );
        getReferencedObjects( result, visited, filter, getProductSettings() );
        getReferencedObjects( result, visited, filter, getInteriorSystem() );
        getReferencedObjects( result, visited, filter, getOptions() );
        getReferencedObjects( result, visited, filter, getParts() );
        getReferencedObjects( result, visited, filter, getPartUsages() );
    }

    // Hierarchy methods
    @Override
    @NotNull
    public InteriorLayout getParent()
    {
        // Parent must be an InteriorLayout; any other parent makes this cast throw
        // ClassCastException.
        return (InteriorLayout)super.getParent();
    }

    public boolean hasRequirements()
    {
        // Builds the full requirement list only to test whether it is empty.
        final AugmentedList<MaterialRequirement> materialRequirements = new AugmentedArrayList<MaterialRequirement>();
        generateMaterialRequirements( materialRequirements );

        return !materialRequirements.isEmpty();
    }

    @Override
    public ProductionMethod getProductionMethod( final boolean processed )
    {
        final ProductionMethod result;
        // A product that is produced is made normally; otherwise it is marked for removal.
        if ( isProduced() )
        {
            result = ProductionMethod.NORMAL;
        }
        else
        {
            result = ProductionMethod.REMOVE;
        }

        return result;
    }

    @NotNull
    public AugmentedList<Option> getOptionDefinitions()
    {
        final InteriorSystem interiorSystem = getInteriorSystem();
        // Without an interior system a new empty list is returned on each call.
        return ( interiorSystem == null ) ? (new AugmentedArrayList<Option>()) : interiorSystem.getSystemOptions();
    }

    public boolean hasOption( final String name )
    {
        // Option lookups all go through getOptions with this product as context, so the options
        // are derived first when needed.
        return getOptions().hasOption( name, this );
    }

    public boolean hasOption( final String optionName, final String valueName )
    {
        return getOptions().hasOption( optionName, valueName, this );
    }

    public String getOption( final String name )
    {
        return getOptions().getOption( name, this );
    }

    public int getIntOption( final String name )
    {
        return getOptions().getIntOption( name, this );
    }

    /**
     * Generate material requirements from this product.
     *
     * @param requirements List of requirements that is to be filled.
     */
    @Override
    public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> requirements )
    {
        // Order of output: base requirements, then one per part usage that has one, then per
        // section its own requirements followed by those of its left corner cabinet.
        super.generateMaterialRequirements( requirements );

        final AugmentedList<PartUsage> partUsages = getPartUsages();
        for ( final PartUsage partUsage : partUsages )
        {
            final MaterialRequirement materialRequirement = partUsage.getMaterialRequirement();

            if ( materialRequirement != null )
            {
                // Usages with no material requirement are skipped, so the list can be shorter than
                // the part count.
                requirements.add( materialRequirement );
            }
        }

        final InteriorLayout layout = getParent();

        for ( final InteriorSection section : layout.getSections() )
        {
            section.generateMaterialRequirements( requirements );

            final CornerCabinet cornerCabinet = section.getLeftCornerCabinet();
            if ( cornerCabinet != null )
            {
                cornerCabinet.generateMaterialRequirements( requirements );
            }
        }
    }

    @Override
    public void accept( final Visitor visitor )
    {
        // Base visit first, then every section of the parent layout through the section overload
        // below.
        super.accept( visitor );

        final InteriorLayout layout = getParent();

        for ( final InteriorSection section : layout.getSections() )
        {
            accept( section, visitor );
        }

        // Extra panels are visited only for visitors that ask for hidden parts.
        if ( visitor.isInterestedInHiddenParts() )
        {
            for ( final ExtraPanel extraPanel : layout.getExtraPanels() )
            {
                extraPanel.accept( visitor );
            }
        }
    }

    /**
     * Let a product visitor visit an {@link InteriorSection}.
     *
     * @param section Section to let the visitor visit.
     * @param visitor Visitor to visit the section.
     */
    public void accept( final InteriorSection section, final Visitor visitor )
    {
        // Visit cabinet at position of section
        //
        final CabinetLayout cabinetLayout = section.getCabinetLayout();
        // Sections without a cabinet layout skip this step and still have their corner cabinet and
        // components visited.
        if ( cabinetLayout != null )
        {
            final Product cabinet = cabinetLayout.getProduct();

            // A visitor that wants recursion walks into the cabinet; otherwise it sees the cabinet
            // only as one product.
            if ( visitor.isInterestedInProductRecursion() )
            {
                cabinet.accept( visitor );
            }
            else
            {
                visitor.visitProduct( cabinet );
            }
        }

        // Visit corner cabinet to the left of section.
        //
        final CornerCabinet cornerCabinet = section.getLeftCornerCabinet();
        // Same choice between recursing and visiting once, applied to the corner cabinet to the
        // left.
        if ( cornerCabinet != null )
        {
            if ( visitor.isInterestedInProductRecursion() )
            {
                cornerCabinet.accept( visitor );
            }
            else
            {
                visitor.visitProduct( cornerCabinet );
            }
        }

        // Visit components.
        //
        section.accept( visitor );
    }

    /**
     * Check this product for collisions using the collision checker.
     *
     * @throws RomException if the collision check fails.
     */
    public void check_collision()
    throws RomException
    {
        // Obtaining the checker may create it, so the check always has a checker to run on.
        getCollisionChecker().checkCollisions( this );
    }
}
