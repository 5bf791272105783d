package com.zallavo.interior.rom;

import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.LayeredPanelComposite;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialContext;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.StringValue;

@SuppressWarnings( "ThisEscapedInObjectConstruction" )
public class InteriorLayout
        extends Product
{

    /**
     * Editable. If it is not set, it is derived from the interior system.
     */
    public final BooleanValue _fixedCabinetDimensions = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "fixedCabinetDimensions" );


    public final StringValue _snappingGridName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "snappingGridName" );
    /**
     * Derived from the snapping grid name, which can be edited.
     */
    public final ReferenceValue<SnappingGrid> _snappingGrid = new ReferenceValue<SnappingGrid>( this, true, FieldValue.Protection.DERIVED, "snappingGrid" );
    public final ReferenceValue<SnappingGrid> _drillingGrid = new ReferenceValue<SnappingGrid>( this, true, FieldValue.Protection.DERIVED, "drillingGrid" );

    /**
     * Holds the sections, filled through deriveSections when an update is needed.
     */
    public final RomAggregation<InteriorSection> _sections = new RomAggregation<InteriorSection>( this, false, FieldValue.Protection.AUTOMATIC, "sections",
            new ReferenceValue<InteriorSection>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
    public final ReferenceValue<InteriorSection> _firstSectionWithDoors = new ReferenceValue<InteriorSection>( this, true, FieldValue.Protection.DERIVED, "firstSectionWithDoors" );
    public final IntValue _numberOfSections = new IntValue( this, false, FieldValue.Protection.DERIVED, "numberOfSections" );

    public final RomAggregation<ExtraPanel> _extraPanels = new RomAggregation<ExtraPanel>( this, false, FieldValue.Protection.AUTOMATIC, "extraPanels",
            new ReferenceValue<ExtraPanel>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    // Interior settings
    public final ReferenceValue<InteriorSettings> _interiorSettings = new ReferenceValue<InteriorSettings>( this, true, FieldValue.Protection.DERIVED, "interiorSettings" );

    /**
     * The name fields that can be edited select the door system, the variant and the interior
     * system. The reference fields after each are derived from them.
     */
    public final StringValue _doorSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "doorSystemName" );
    public final ReferenceValue<DoorSystemInfo> _doorSystemInfo = new ReferenceValue<DoorSystemInfo>( this, true, FieldValue.Protection.DERIVED, "doorSystemInfo" );
    public final ReferenceValue<DoorSystem> _doorSystem = new ReferenceValue<DoorSystem>( this, true, FieldValue.Protection.DERIVED, "doorSystem" );
    public final StringValue _doorSystemVariantName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "doorSystemVariantName" );
    public final ReferenceValue<DoorSystemVariant> _doorSystemVariant = new ReferenceValue<DoorSystemVariant>( this, true, FieldValue.Protection.DERIVED, "doorSystemVariant" );
    public final IntValue _slidingDoorTrackCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, "slidingDoorTrackCount" );
    public final BooleanValue _configureDoorsIndividually = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "configureDoorsIndividually" );
    public final BooleanValue _useLeadingDoorProperties = new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC, "useLeadingDoorProperties" );
    public final StringValue _interiorSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "interiorSystemName" );
    public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<InteriorSystem>( this, true, FieldValue.Protection.DERIVED, "interiorSystem" );
    public final FloatValue _defaultCompartmentWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "defaultCompartmentWidth" );

    /**
     * The main material can be edited. The default comes from the product settings.
     */
    public final ReferenceValue<BoardAndEdgebandMaterial> _mainMaterial = new ReferenceValue<BoardAndEdgebandMaterial>( this, false, FieldValue.Protection.EDITABLE, "mainMaterial" );
    public final ReferenceValue<DesignMaterials> _mainMaterials = new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, "mainMaterials" );
    public final ReferenceValue<BoardAndEdgebandMaterial> _frontMaterial = new ReferenceValue<BoardAndEdgebandMaterial>( this, false, FieldValue.Protection.EDITABLE, "frontMaterial" );
    public final BooleanValue _explicitFrontMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitFrontMaterial" );
    public final ReferenceValue<BoardAndEdgebandMaterial> _defaultFrontMaterial = new ReferenceValue<BoardAndEdgebandMaterial>( this, true, FieldValue.Protection.DERIVED, "defaultFrontMaterial" );
    public final ReferenceValue<DesignMaterials> _frontMaterials = new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, "frontMaterials" );
    /**
     * Declared non-null, unlike the other derived references. deriveFrontMaterialContext always
     * returns a context.
     */
    public final ReferenceValue<MaterialContext> _frontMaterialContext = new ReferenceValue<MaterialContext>( this, false, FieldValue.Protection.DERIVED, "frontMaterialContext" );
    public final ReferenceValue<Material> _insetFrontMaterial = new ReferenceValue<Material>( this, false, FieldValue.Protection.EDITABLE, "insetFrontMaterial" );

    /**
     * Nothing is reserved on the right when there is no interior system.
     */
    public double deriveMinimumCabinetLayoutReservedRight()
    {
        final InteriorSystem system = getInteriorSystem();
        return ( system != null ) ? system.getMinimumCabinetLayoutReservedRight( this ) : 0;
    }

    /**
     * Each getter below follows the same pattern: return the stored value unless it needs an
     * update, then store and return the derived value through setDerived.
     */
    public boolean isFixedCabinetDimensions()
    {
        if ( !_fixedCabinetDimensions.needUpdate() )
            return _fixedCabinetDimensions.get();
        return _fixedCabinetDimensions.setDerived( deriveFixedCabinetDimensions() );
    }

    /**
     * False when there is no interior system. Otherwise the interior system decides the default
     * for this layout.
     */
    public boolean deriveFixedCabinetDimensions()
    {
        final InteriorSystem policy = getInteriorSystem();
        return ( policy != null ) && policy.isDefaultFixedCabinetDimensions( this );
    }

    /**
     * An explicit value set here is returned by the getter instead of the derived default.
     */
    public void setFixedCabinetDimensions( final boolean fixedCabinetDimensions )
    {
        _fixedCabinetDimensions.set( fixedCabinetDimensions );
    }

    public String getSnappingGridName()
    {
        if ( !_snappingGridName.needUpdate() )
            return _snappingGridName.get();
        return _snappingGridName.setDerived( deriveSnappingGridName() );
    }

    /**
     * Defaults to the first snapping grid of the interior settings, or to an empty string when
     * there is none.
     */
    public String deriveSnappingGridName()
    {
        String result = "";

        final ProductSettings productSettings = getProductSettings();
        if ( productSettings != null )
        {
            final AugmentedList<SnappingGrid> snappingGrids = getInteriorSettings().getSnappingGrids();
            if ( !snappingGrids.isEmpty() )
                result = snappingGrids.get( 0 ).getName();
        }

        return result;
    }

    public void setSnappingGridName( final String snappingGridName )
    {
        _snappingGridName.set( snappingGridName );
    }

    public SnappingGrid getSnappingGrid()
    {
        if ( !_snappingGrid.needUpdate() )
            return _snappingGrid.get();
        return _snappingGrid.setDerived( deriveSnappingGrid() );
    }

    /**
     * Resolves the grid by the current snapping grid name, so changing the name changes the grid
     * once it is recomputed.
     */
    public SnappingGrid deriveSnappingGrid()
    {
        return getInteriorSettings().getSnappingGrid( getSnappingGridName() );
    }

    public SnappingGrid getDrillingGrid()
    {
        if ( !_drillingGrid.needUpdate() )
            return _drillingGrid.get();
        return _drillingGrid.setDerived( deriveDrillingGrid() );
    }

    /**
     * The first snapping grid doubles as the drilling grid. It is null when the settings list no
     * grids.
     */
    public SnappingGrid deriveDrillingGrid()
    {
        return getInteriorSettings().getSnappingGrids().isEmpty() ? null : getInteriorSettings().getSnappingGrids().get( 0 );
    }

    /**
     * Returns the aggregation itself rather than a copy. deriveSections does nothing here, so the
     * current contents are kept and only marked as updated.
     */
    public AugmentedList<InteriorSection> getSections()
    {
        if ( !_sections.needUpdate() )
            return _sections;

        deriveSections();

        return _sections.updateDone();
    }

    public void deriveSections()
    {
    }

    public InteriorSection getFirstSectionWithDoors()
    {
        if ( !_firstSectionWithDoors.needUpdate() )
            return _firstSectionWithDoors.get();
        return _firstSectionWithDoors.setDerived( deriveFirstSectionWithDoors() );
    }

    /**
     * Returns the first section, in list order, that has a door configuration. It is null when
     * none has one or there are no sections.
     */
    public InteriorSection deriveFirstSectionWithDoors()
    {
        InteriorSection result = null;

        for ( final InteriorSection section : getSections() )
        {
            if ( section.getDoorConfiguration() != null )
            {
                result = section;
                break;
            }
        }

        return result;
    }

    public int getNumberOfSections()
    {
        if ( !_numberOfSections.needUpdate() )
            return _numberOfSections.get();
        return _numberOfSections.setDerived( deriveNumberOfSections() );
    }

    /**
     * Counting goes through getSections, so the sections are brought up to date first.
     */
    public int deriveNumberOfSections()
    {
        return getSections().size();
    }

    /**
     * Same pattern as getSections: deriveExtraPanels does nothing here, and the list is returned
     * as is once marked updated.
     */
    public AugmentedList<ExtraPanel> getExtraPanels()
    {
        if ( !_extraPanels.needUpdate() )
            return _extraPanels;

        deriveExtraPanels();

        return _extraPanels.updateDone();
    }

    public void deriveExtraPanels()
    {
    }

    /**
     * Get interior settings for product line the product belongs to.
     *
     * @return Interior settings ROM.
     */
    public InteriorSettings getInteriorSettings()
    {
        if ( !_interiorSettings.needUpdate() )
            return _interiorSettings.get();
        return _interiorSettings.setDerived( deriveInteriorSettings() );
    }

    /**
     * The settings are looked up from the model by this product's line.
     */
    public InteriorSettings deriveInteriorSettings()
    {
        return InteriorSettings.forProductLine( _model, getProductLine() );
    }

    public String getDoorSystemName()
    {
        if ( !_doorSystemName.needUpdate() )
            return _doorSystemName.get();
        return _doorSystemName.setDerived( deriveDoorSystemName() );
    }

    /**
     * Defaults to the first door system in the interior settings. It is empty when there are no
     * settings or no door systems.
     */
    public String deriveDoorSystemName()
    {
        String result = "";

        final InteriorSettings settings = getInteriorSettings();
        if ( settings != null )
        {
            final AugmentedList<DoorSystemInfo> doorSystems = settings.getDoorSystems();
            if ( !doorSystems.isEmpty() )
                result = doorSystems.get( 0 ).getName();
        }

        return result;
    }

    public void setDoorSystemName( final String name )
    {
        _doorSystemName.set( name );
    }

    public DoorSystemInfo getDoorSystemInfo()
    {
        if ( !_doorSystemInfo.needUpdate() )
            return _doorSystemInfo.get();
        return _doorSystemInfo.setDerived( deriveDoorSystemInfo() );
    }

    /**
     * Null without interior settings. Otherwise the door system info is looked up by the current
     * door system name.
     */
    public DoorSystemInfo deriveDoorSystemInfo()
    {
        final InteriorSettings settings = getInteriorSettings();
        return ( settings == null ) ? null : settings.getDoorSystem( getDoorSystemName() );
    }

    public DoorSystem getDoorSystem()
    {
        if ( !_doorSystem.needUpdate() )
            return _doorSystem.get();
        return _doorSystem.setDerived( deriveDoorSystem() );
    }

    /**
     * The door system is looked up by product line name, a slash and the door system name. For
     * line "X" and system "Y" the key is "X/Y". An empty name gives null without a lookup.
     */
    public DoorSystem deriveDoorSystem()
    {
        final String name = getDoorSystemName();
        // The name must not be null here, because equals is called on it.
        return name.equals( "" ) ? null : _model.getExternalObject( DoorSystem.class, getProductLineName() + '/' + name );
    }

    public String getDoorSystemVariantName()
    {
        if ( !_doorSystemVariantName.needUpdate() )
            return _doorSystemVariantName.get();
        return _doorSystemVariantName.setDerived( deriveDoorSystemVariantName() );
    }

    /**
     * Empty when there is no door system or it has no variants. Otherwise the first variant's name
     * is used.
     */
    public String deriveDoorSystemVariantName()
    {
        String result = "";

        final DoorSystem doorSystem = getDoorSystem();
        if ( doorSystem != null )
        {
            final AugmentedList<DoorSystemVariant> variants = doorSystem.getVariants();
            if ( !variants.isEmpty() )
                result = variants.get( 0 ).getName();
        }

        return result;
    }

    public void setDoorSystemVariantName( final String name )
    {
        _doorSystemVariantName.set( name );
    }

    public DoorSystemVariant getDoorSystemVariant()
    {
        if ( !_doorSystemVariant.needUpdate() )
            return _doorSystemVariant.get();
        return _doorSystemVariant.setDerived( deriveDoorSystemVariant() );
    }

    /**
     * Null when there is no door system. Otherwise the variant is looked up by name, which
     * defaults to the first variant's name.
     */
    public DoorSystemVariant deriveDoorSystemVariant()
    {
        final DoorSystem system = getDoorSystem();
        return ( system == null ) ? null : system.getVariant( getDoorSystemVariantName() );
    }

    public int getSlidingDoorTrackCount()
    {
        if ( !_slidingDoorTrackCount.needUpdate() )
            return _slidingDoorTrackCount.get();
        return _slidingDoorTrackCount.setDerived( deriveSlidingDoorTrackCount() );
    }

    /**
     * Takes the default track count of the first section whose portal layout has a sliding door
     * configuration with a count above zero. Sections with zero or a negative count are skipped.
     * If no section qualifies the result is 0. Since the loop breaks on the first hit, the result
     * is always still 0 at the check.
     */
    public int deriveSlidingDoorTrackCount()
    {
        int result = 0;

        for ( final InteriorSection section : getSections() )
        {
            final InteriorPortalLayout portalLayout = section.getPortalLayout();
            if ( portalLayout != null && portalLayout.getDoorConfiguration() instanceof SlidingDoorConfiguration )
            {
                final SlidingDoorConfiguration configuration = (SlidingDoorConfiguration)portalLayout.getDoorConfiguration();
                final int sectionResult = configuration.getDefaultTrackCount();
                if ( sectionResult > 0 && ( result == 0 ) )
                {
                    result = sectionResult;
                    break;
                }
            }
        }

        return result;
    }

    public void setSlidingDoorTrackCount( final int slidingDoorTrackCount )
    {
        _slidingDoorTrackCount.set( slidingDoorTrackCount );
    }

    public boolean isConfigureDoorsIndividually()
    {
        if ( !_configureDoorsIndividually.needUpdate() )
            return _configureDoorsIndividually.get();
        return _configureDoorsIndividually.setDerived( deriveConfigureDoorsIndividually() );
    }

    /**
     * Individual door configuration is the inverse of using the leading door properties, which by
     * default is true, so by default doors are not configured individually.
     */
    public boolean deriveConfigureDoorsIndividually()
    {
        return !isUseLeadingDoorProperties();
    }

    public void setConfigureDoorsIndividually( final boolean configureDoorsIndividually )
    {
        _configureDoorsIndividually.set( configureDoorsIndividually );
    }

    public boolean isUseLeadingDoorProperties()
    {
        if ( !_useLeadingDoorProperties.needUpdate() )
            return _useLeadingDoorProperties.get();
        return _useLeadingDoorProperties.setDerived( deriveUseLeadingDoorProperties() );
    }

    /**
     * Always true, unless a subclass overrides this.
     */
    public boolean deriveUseLeadingDoorProperties()
    {
        return true;
    }

    public String getInteriorSystemName()
    {
        if ( !_interiorSystemName.needUpdate() )
            return _interiorSystemName.get();
        return _interiorSystemName.setDerived( deriveInteriorSystemName() );
    }

    /**
     * Defaults to the first interior system in the interior settings. It is empty when there are
     * none.
     */
    public String deriveInteriorSystemName()
    {
        String result = "";

        final InteriorSettings settings = getInteriorSettings();
        if ( settings != null )
        {
            final AugmentedList<InteriorSystem> interiorSystems = settings.getInteriorSystems();
            if ( !interiorSystems.isEmpty() )
                result = interiorSystems.get( 0 ).getName();
        }

        return result;
    }

    public void setInteriorSystemName( final String name )
    {
        _interiorSystemName.set( name );
    }

    public InteriorSystem getInteriorSystem()
    {
        if ( !_interiorSystem.needUpdate() )
            return _interiorSystem.get();
        return _interiorSystem.setDerived( deriveInteriorSystem() );
    }

    /**
     * Null without interior settings, so callers that depend on the interior system must handle
     * null.
     */
    public InteriorSystem deriveInteriorSystem()
    {
        final InteriorSettings settings = getInteriorSettings();
        return ( settings == null ) ? null : settings.getInteriorSystem( getInteriorSystemName() );
    }

    public double getDefaultCompartmentWidth()
    {
        if ( !_defaultCompartmentWidth.needUpdate() )
            return _defaultCompartmentWidth.get();
        return _defaultCompartmentWidth.setDerived( deriveDefaultCompartmentWidth() );
    }

    /**
     * Uses the settings value when interior settings exist. Otherwise it falls back to 700.
     */
    public double deriveDefaultCompartmentWidth()
    {
        final InteriorSettings settings = getInteriorSettings();
        return ( settings != null ) ? settings.getDefaultCompartmentWidth() : 700;
    }

    public BoardAndEdgebandMaterial getMainMaterial()
    {
        if ( !_mainMaterial.needUpdate() )
            return _mainMaterial.get();
        return _mainMaterial.setDerived( deriveMainMaterial() );
    }

    /**
     * Relies on product settings being present. A null would fail here.
     */
    public BoardAndEdgebandMaterial deriveMainMaterial()
    {
        return getProductSettings().getDefaultMainMaterial();
    }

    public void setMainMaterial( final BoardAndEdgebandMaterial mainMaterial )
    {
        _mainMaterial.set( mainMaterial );
    }

    public DesignMaterials getMainMaterials()
    {
        if ( !_mainMaterials.needUpdate() )
            return _mainMaterials.get();
        return _mainMaterials.setDerived( deriveMainMaterials() );
    }

    /**
     * Returns the value already held, if any, so a recompute never replaces it; only when nothing
     * is held yet is the design materials looked up by the product line name alone.
     */
    public DesignMaterials deriveMainMaterials()
    {
        DesignMaterials result = _mainMaterials.get();

        if ( result == null ) // derive from product line name
            result = _model.getExternalObject( DesignMaterials.class, getProductLineName() );

        return result;
    }

    public BoardAndEdgebandMaterial getFrontMaterial()
    {
        if ( !_frontMaterial.needUpdate() )
            return _frontMaterial.get();
        return _frontMaterial.setDerived( deriveFrontMaterial() );
    }

    /**
     * The front material defaults to the default front material. Setting one explicitly makes
     * isExplicitFrontMaterial true only if it differs from that default.
     */
    public BoardAndEdgebandMaterial deriveFrontMaterial()
    {
        return getDefaultFrontMaterial();
    }

    public void setFrontMaterial( final BoardAndEdgebandMaterial frontMaterial )
    {
        _frontMaterial.set( frontMaterial );
    }

    public boolean isExplicitFrontMaterial()
    {
        if ( !_explicitFrontMaterial.needUpdate() )
            return _explicitFrontMaterial.get();
        return _explicitFrontMaterial.setDerived( deriveExplicitFrontMaterial() );
    }

    /**
     * True only when a front material is set and differs from the current default. A null front
     * material counts as not explicit.
     */
    public boolean deriveExplicitFrontMaterial()
    {
        final BoardAndEdgebandMaterial frontMaterial = getFrontMaterial();
        return frontMaterial != null && !frontMaterial.sameAs( getDefaultFrontMaterial() );
    }

    public BoardAndEdgebandMaterial getDefaultFrontMaterial()
    {
        if ( !_defaultFrontMaterial.needUpdate() )
            return _defaultFrontMaterial.get();
        return _defaultFrontMaterial.setDerived( deriveDefaultFrontMaterial() );
    }

    /**
     * Null when there is no main material. Otherwise the main material derives the front material
     * from the previous default, the front design materials and the product settings' front rules,
     * so those settings decide type, thickness and decor.
     */
    public BoardAndEdgebandMaterial deriveDefaultFrontMaterial()
    {
        BoardAndEdgebandMaterial result = null;

        final BoardAndEdgebandMaterial mainMaterial = getMainMaterial();
        if ( mainMaterial != null )
        {
            final ProductSettings productSettings = getProductSettings();
            result = mainMaterial.deriveMaterial( _defaultFrontMaterial.get(), getFrontMaterials(), productSettings.getDefaultFrontMaterial(), productSettings.getDefaultMainMaterial(), productSettings.isFixedFrontMaterialType(),
                    productSettings.isFixedFrontMaterialThickness(), productSettings.getFixedThicknessMargin(), productSettings.isFixedFrontMaterialDecor() );
        }

        return result;
    }

    public DesignMaterials getFrontMaterials()
    {
        if ( !_frontMaterials.needUpdate() )
            return _frontMaterials.get();
        return _frontMaterials.setDerived( deriveFrontMaterials() );
    }

    /**
     * Lookup order: a value already held, then the object keyed by the product line name plus
     * "/front", then the main design materials. For product line "X" the key tried is "X/front".
     */
    public DesignMaterials deriveFrontMaterials()
    {
        DesignMaterials result = _frontMaterials.get();

        if ( result == null )
        {
            result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/front" );
            if ( result == null )
                result = getMainMaterials();
        }

        return result;
    }

    public MaterialContext getFrontMaterialContext()
    {
        if ( !_frontMaterialContext.needUpdate() )
            return _frontMaterialContext.get();
        return _frontMaterialContext.setDerived( deriveFrontMaterialContext() );
    }

    public MaterialContext deriveFrontMaterialContext()
    {
        // Reuses a context already held, so a recompute does not create a second
        // FrontMaterialContext.
        final MaterialContext frontMaterialContext = _frontMaterialContext.get();
        return ( frontMaterialContext != null ) ? frontMaterialContext : new FrontMaterialContext( _model, this );
    }

    public Material getInsetFrontMaterial()
    {
        if ( !_insetFrontMaterial.needUpdate() )
            return _insetFrontMaterial.get();
        return _insetFrontMaterial.setDerived( deriveInsetFrontMaterial() );
    }

    /**
     * The inset front material defaults to the default inset front base material.
     */
    public Material deriveInsetFrontMaterial()
    {
        return getDefaultInsetFrontBaseMaterial();
    }

    public void setInsetFrontMaterial( final Material insetFrontMaterial )
    {
        _insetFrontMaterial.set( insetFrontMaterial );
    }

    public BoardAndEdgebandMaterial getInsetFrontBaseMaterial()
    {
        if ( !_insetFrontBaseMaterial.needUpdate() )
            return _insetFrontBaseMaterial.get();
        return _insetFrontBaseMaterial.setDerived( deriveInsetFrontBaseMaterial() );
    }

    /**
     * Takes the base material of the inset front material through LayeredPanelComposite.
     */
    public BoardAndEdgebandMaterial deriveInsetFrontBaseMaterial()
    {
        return LayeredPanelComposite.getBaseMaterial( getInsetFrontMaterial() );
    }

    public boolean isExplicitInsetFrontBaseMaterial()
    {
        if ( !_explicitInsetFrontBaseMaterial.needUpdate() )
            return _explicitInsetFrontBaseMaterial.get();
        return _explicitInsetFrontBaseMaterial.setDerived( deriveExplicitInsetFrontBaseMaterial() );
    }

}
