package com.zallavo.interior.plugin;

import com.zallavo.cabinet.plugin.DrawerPriceCalculator;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.AbstractDerivedPartsFrame;
import com.zallavo.interior.rom.AbstractDoor;
import com.zallavo.interior.rom.AbstractDoorConfiguration;
import com.zallavo.interior.rom.AbstractPortalElement;
import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.CombinedCabinetLayoutProduct;
import com.zallavo.interior.rom.CombinedPortalLayoutProduct;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.CornerFrontCabinet;
import com.zallavo.interior.rom.DoorMoldFillingFrame;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.ExtraPanel;
import com.zallavo.interior.rom.FixedDoorElement;
import com.zallavo.interior.rom.FixedPortalElement;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.interior.rom.PortalConfiguration;
import com.zallavo.interior.rom.PortalConfigurationSideFrame;
import com.zallavo.interior.rom.PortalConfigurationTopFrame;
import com.zallavo.interior.rom.PortalElementSection;
import com.zallavo.interior.rom.PortalElementSectionPanel;
import com.zallavo.interior.rom.PortalHardwareKit;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.interior.rom.SlidingDoorConfiguration;
import com.zallavo.interior.rom.SlidingDoorTrack;
import com.zallavo.price.PriceCalculation;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.price.PanelPriceCalculator;
import com.zallavo.product.price.ProductPriceCalculator;
import com.zallavo.product.price.ProfileProductPriceCalculator;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleMessageFormatString;
import com.rentario.oss.ResourceBundleString;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Calculator of prices for interior products.
 */
public class InteriorPriceCalculator
        extends ProductPriceCalculator
{
    /**
     * Class logger.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( InteriorPriceCalculator.class );

    /**
     * Root product for which calculations are created. Material requirements that are handled
     * separately are added to the calculation of this product.
     */
    @Nullable
    private final Product _rootProduct;

    /**
     * Map with price calculations per element of which {@link #createCalculation} has been called.
     */
    private final Map<RomObject, PriceCalculationGroup> _elementPriceCalculations = new IdentityHashMap<>();

    /**
     * Construct price calculator.
     *
     * @param resourceProvider Resource provider.
     * @param rootProduct      Root product to which material requirements should be added.
     */
    public InteriorPriceCalculator( @NotNull ResourceProvider resourceProvider , @Nullable Product rootProduct )
    {
        super( resourceProvider );
        _rootProduct = rootProduct;
    }

    @Override
    @NotNull
    public Map<String, LocalizableString> getPriceFactorDefinitions()
    {
        return Collections.emptyMap();
    }

    /**
     * Create price calculation for given interiorLayout.
     *
     * @param interiorLayout Layout layout to create calculation for.
     *
     * @return Price calculation for given interiorLayout (<code>null</code> if empty result should
     * be omitted).
     */
    @Nullable
    public PriceCalculation createCalculation( @NotNull final InteriorLayout interiorLayout )
    {
        return createCalculation( interiorLayout , true , false );
    }

    /**
     * Create price calculation for given interiorLayout.
     *
     * @param interiorLayout      Layout layout to create calculation for.
     * @param includeInitialCosts Should initial costs be included?
     * @param keepEmptyResult     If set, a group is returned even if it is empty.
     *
     * @return Price calculation for given interiorLayout (<code>null</code> if empty result should
     * be omitted, unless argument <code>keepEmptyResult</code> is set).
     */
    @Contract( "_,_,true -> !null" )
    @Nullable
    public PriceCalculation createCalculation( @NotNull final InteriorLayout interiorLayout , final boolean includeInitialCosts , final boolean keepEmptyResult )
    {
        LOG.debug( () -> "createCalculation( " + interiorLayout + ", " + includeInitialCosts + ", " + keepEmptyResult + " )" );

        final PriceCalculationGroup result = new PriceCalculationGroup();
        result.setName( interiorLayout.getType() );
        result.setDescription( new ResourceBundleString( InteriorLayout.class , "interiorLayout" ) );

        // Registered before the nested calculations run so that addMaterialRequirements can find
        // this group, both for the layout itself and when the layout is the root product.
        _elementPriceCalculations.put( interiorLayout , result );

        final CombinedCabinetLayoutProduct combinedCabinetLayoutProduct = interiorLayout.getCombinedCabinetLayoutProduct();
        // The combined cabinet product is priced only when it is produced; the portal product is
        // priced whenever it exists.
        if ( combinedCabinetLayoutProduct.isProduced() )
        {
            final PriceCalculation combinedCabinetLayoutPrice = createCalculation( combinedCabinetLayoutProduct , false , false );
            if ( combinedCabinetLayoutPrice != null )
            {
                result.addElement( combinedCabinetLayoutPrice );
            }
        }

        final CombinedPortalLayoutProduct combinedPortalLayoutProduct = interiorLayout.getCombinedPortalLayoutProduct();
        if ( combinedPortalLayoutProduct != null )
        {
            final PriceCalculation combinedPortalLayoutPrice = createCalculation( combinedPortalLayoutProduct , false , false );
            if ( combinedPortalLayoutPrice != null )
            {
                result.addElement( combinedPortalLayoutPrice );
            }
        }

        addMaterialRequirements( interiorLayout );

        if ( includeInitialCosts )
        {
            addInitialCostElements( result );
        }

        // When the group holds exactly one element, that element is returned in place of the
        // wrapping group, so callers may receive a nested calculation rather than the group
        // registered for the layout. An empty group is returned only when keepEmptyResult is set.
        return keepEmptyResult || !result.isEmpty() ? ( ( result.getElementCount() == 1 ) ? result.getElement( 0 ) : result ) : null;
    }

    /**
     * Create price calculation for given combined product.
     *
     * @param combinedProduct     Combined product to create calculation for.
     * @param includeInitialCosts Should initial costs be included?
     * @param keepEmptyResult     If set, a group is returned even if it is empty.
     *
     * @return Price calculation for given combined product (<code>null</code> if empty result should
     * be omitted, unless argument <code>keepEmptyResult</code> is set).
     */
    @Contract( "_,_,true -> !null" )
    @Nullable
    public PriceCalculation createCalculation( @NotNull final CombinedPortalLayoutProduct combinedProduct , final boolean includeInitialCosts , final boolean keepEmptyResult )
    {
        LOG.debug( () -> "createCalculation( " + combinedProduct + ", " + includeInitialCosts + ", " + keepEmptyResult + " )" );

        final PriceCalculationGroup result = new PriceCalculationGroup();

        // Without a door system the group stays unnamed, unregistered and empty, so the result is
        // null unless keepEmptyResult is set; material requirements and initial costs are skipped
        // in that case as well.
        final DoorSystem doorSystem = combinedProduct.getParent().getDoorSystem();
        if ( doorSystem != null )
        {
            final boolean sliding = doorSystem.getDoorType() == DoorSystem.DoorType.SLIDING;

            result.setName( combinedProduct.getType() );
            result.setDescription( new ResourceBundleString( AbstractDoorConfiguration.class , sliding ? "slidingDoorConfiguration" : "doorConfiguration" ) );

            // Registration happens only inside the door system branch, which is also the only
            // branch that calls addMaterialRequirements, so the lookup there always succeeds.
            _elementPriceCalculations.put( combinedProduct , result );

            final InteriorLayout interiorLayout = combinedProduct.getParent();
            for ( InteriorSection interiorSection : interiorLayout.getSections() )
            {
                final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
                if ( portalLayout != null )
                {
                    final PriceCalculation priceCalculation = createCalculation( portalLayout.getPortal() );
                    if ( priceCalculation != null )
                    {
                        result.addElement( priceCalculation );
                    }
                }
            }

            addMaterialRequirements( combinedProduct );

            if ( includeInitialCosts )
            {
                addInitialCostElements( result );
            }
        }

        return keepEmptyResult || !result.isEmpty() ? result : null;
    }

    /**
     * Create price calculation for given portal configuration.
     *
     * @param portalConfiguration Portal configuration to create calculation for.
     *
     * @return Price calculation for given portal configuration (<code>null</code> if empty result
     * should be omitted).
     */
    @Nullable
    public PriceCalculation createCalculation( @NotNull final PortalConfiguration portalConfiguration )
    {
        LOG.debug( () -> "createCalculation( " + portalConfiguration + " )" );

        final DoorSystem doorSystem = portalConfiguration.getSystem();

        final boolean sliding = doorSystem.getDoorType() == DoorSystem.DoorType.SLIDING;

        final PriceCalculationGroup result = new PriceCalculationGroup();

        result.setName( portalConfiguration.getClassName() );
        result.setDescription( new ResourceBundleString( AbstractDoorConfiguration.class , sliding ? "slidingDoorConfiguration" : "doorConfiguration" ) );
        _elementPriceCalculations.put( portalConfiguration , result );

        for ( AbstractPortalElement element : portalConfiguration.getPortalElements() )
        {
            final PriceCalculation elementPrice = createCalculation( element , false , false );
            if ( elementPrice != null )
            {
                result.addElement( elementPrice );
            }
        }

        final PortalHardwareKit hardwareKit = portalConfiguration.getProduct();
        final PriceCalculation hardwareKitPrice = createCalculation( hardwareKit , false , false );
        if ( hardwareKitPrice != null )
        {
            result.addElement( hardwareKitPrice );
        }

        // Unlike the other public overloads, this never returns an empty group and never adds
        // initial costs or material requirements of its own.
        return !result.isEmpty() ? result : null;
    }

    /**
     * Create price calculation for given portal element.
     *
     * @param element             Portal element to create calculation for.
     * @param includeInitialCosts Should initial costs be included?
     * @param keepEmptyResult     If set, a group is returned even if it is empty.
     *
     * @return Price calculation for given portal element (<code>null</code> if empty result should
     * be omitted, unless argument <code>keepEmptyResult</code> is set).
     */
    @Contract( "_,_,true -> !null" )
    @Nullable
    public PriceCalculation createCalculation( @NotNull final AbstractPortalElement element , final boolean includeInitialCosts , final boolean keepEmptyResult )
    {
        LOG.debug( () -> "createCalculation( " + element + ", " + includeInitialCosts + ", " + keepEmptyResult + " )" );

        final DoorSystem system = element.getSystem();

        // Fixed door elements are AbstractDoor subtypes but are described as plain elements, not
        // numbered doors.
        final boolean isDoor = element instanceof AbstractDoor && !( element instanceof FixedDoorElement );

        final boolean isSlidingDoor = element instanceof SlidingDoor;

        final PriceCalculationGroup result = new PriceCalculationGroup();
        result.setName( element.getClassName() );
        result.setDescription(
                !isDoor ?
                new ResourceBundleString( AbstractPortalElement.class , "element" ) :
                ( ( (AbstractDoor) element ).getParent().getDoorCount() > 1 ) ?
                new ResourceBundleMessageFormatString(
                        AbstractPortalElement.class , isSlidingDoor ? "slidingDoorWithNumber" : "doorWithNumber" , ( ( (AbstractDoor) element ).getDoorIndex() + 1 )
                ) :
                new ResourceBundleString( AbstractPortalElement.class , isSlidingDoor ? "slidingDoor" : "door" )
        );

        _elementPriceCalculations.put( element , result );
        // The element's product is mapped to the same group so addMaterialRequirements, which is
        // called with the product, finds it.
        _elementPriceCalculations.put( element.getProduct() , result );

        // Filled by the section calculations and passed to addHardwareElements; filling frame
        // panels are not put into this map, only into the element map.
        final Map<DesignPanel, PriceCalculationGroup> panelPriceCalculations = new HashMap<>();
        element.getNestedSections().stream() //
               .filter( section -> section.getSectionCount() == 0 ) // only calculate terminal sections
               .filter( AbstractDerivedPartsFrame::isValid ) //
               .map( section -> createCalculation( section , panelPriceCalculations ) ) //
               .filter( Objects::nonNull ).forEachOrdered( result::addElement );

        // Add calculation for the produced panel of each valid filling frame.
        element.getFillingFrames().stream() //
               .filter( AbstractDerivedPartsFrame::isValid ) //
               .map( DoorMoldFillingFrame::getPanel ).filter( Objects::nonNull ) //
               .filter( DesignPanel::isProduced ) //
               .forEachOrdered( panel -> {
                   // Unlike section panels, filling frame panels already filtered on isProduced,
                   // so the system setting alone decides whether the panel price calculator is
                   // used.
                   final PriceCalculationGroup panelPriceCalculation = createPanelCalculation( panel , RomTools.getClassNameTranslation( panel ) , system.isPanelPriceCalculatorUsed() , system.getPanelPriceComponents() );
                   // A null or empty group is neither remembered nor added, so looking up such a
                   // panel in the element map later returns null.
                   if ( panelPriceCalculation != null && !panelPriceCalculation.isEmpty() )
                   {
                       // Remember panel calculation.
                       _elementPriceCalculations.put( panel , panelPriceCalculation );
                       result.addElement( panelPriceCalculation );
                   }
               } );

        // Add each individual component price if the product is selected.
        final Product product = element.getProduct();
        if ( isSelected( product ) )
        {
            // Fixed elements are tested first because FixedDoorElement is also an AbstractDoor and
            // must receive fixed element prices, not door prices.
            if ( element instanceof FixedPortalElement || element instanceof FixedDoorElement )
            {
                addPriceComponents( result , element , system.getFixedElementPriceComponents() );
            }
            else if ( element instanceof AbstractDoor )
            {
                addPriceComponents( result , element , system.getDoorPriceComponents() );
            }
        }

        addHardwareElements( result , product , panelPriceCalculations , false );

        // A fresh profile calculator is created per call and given this calculator's selection so
        // both honour the same selected products.
        final ProfileProductPriceCalculator profilePriceCalculator = new ProfileProductPriceCalculator( getResourceProvider() );
        profilePriceCalculator.setSelection( getSelection() );
        profilePriceCalculator.addPartProfileProductElements( result , product );

        addMaterialRequirements( product );

        if ( includeInitialCosts )
        {
            addInitialCostElements( result );
        }

        return keepEmptyResult || !result.isEmpty() ? result : null;
    }

    /**
     * Create price calculation for given portal element section.
     *
     * @param section               Portal element to create calculation for.
     * @param panelPriceCalculations Map with price calculations for panels. This method may add
     *                              entries to the map.
     *
     * @return Price calculation for given portal element section (<code>null</code> if the result
     * is empty).
     */
    @Nullable
    protected PriceCalculation createCalculation( @NotNull final PortalElementSection section , @NotNull final Map<DesignPanel, PriceCalculationGroup> panelPriceCalculations )
    {
        LOG.debug( () -> "createCalculation( " + section + ", " + panelPriceCalculations + " )" );

        final AbstractPortalElement element = section.getElement();
        final List<PortalElementSection> sections = element.getSections();

        final PriceCalculationGroup result = new PriceCalculationGroup();

        result.setName( section.getClassName() );
        result.setDescription(
                sections.size() > 1 ?
                new ResourceBundleMessageFormatString( PortalElementSection.class , "sectionWithNumber" , ( section.getSectionIndex() + 1 ) ) :
                new ResourceBundleString( PortalElementSection.class , "section" )
        );

        _elementPriceCalculations.put( section , result );

        // An invalid section is still registered but receives no prices, so it yields null.
        if ( section.isValid() )
        {
            final DoorSystem system = element.getSystem();

            final PortalElementSectionPanel panel = section.getPanel();
            if ( panel != null && isSelected( panel ) && panel.isValid() )
            {
                final LocalizableString panelDescription = RomTools.getClassNameTranslation( panel );
                // The panel price calculator is used only when the system enables it and the panel
                // is produced; otherwise only the system's panel price components apply.
                final PriceCalculationGroup panelPriceCalculation = createPanelCalculation( panel , panelDescription , system.isPanelPriceCalculatorUsed() && panel.isProduced() , system.getPanelPriceComponents() );
                if ( panelPriceCalculation != null && !panelPriceCalculation.isEmpty() )
                {
                    // Remember panel calculation.
                    panelPriceCalculations.put( panel , panelPriceCalculation );
                    result.addElement( panelPriceCalculation );
                }
            }

            addPriceComponents( result , section , system.getElementSectionPriceComponents() );
        }

        return !result.isEmpty() ? result : null;
    }

    /**
     * Create price calculation for given portal hardware kit.
     *
     * @param portalHardwareKit   Hardware kit to create calculation for.
     * @param includeInitialCosts Should initial costs be included?
     * @param keepEmptyResult     If set, a group is returned even if it is empty.
     *
     * @return Price calculation for given element (<code>null</code> if empty result should be
     * omitted, unless argument <code>keepEmptyResult</code> is set).
     */
    @Contract( "_,_,true -> !null" )
    @Nullable
    public PriceCalculation createCalculation( @NotNull final PortalHardwareKit portalHardwareKit , final boolean includeInitialCosts , final boolean keepEmptyResult )
    {
        LOG.debug( () -> "createCalculation( " + portalHardwareKit + ", " + includeInitialCosts + ", " + keepEmptyResult + " )" );

        final PriceCalculationGroup result = new PriceCalculationGroup();
        result.setName( portalHardwareKit.getType() );
        result.setDescription( new ResourceBundleString( PortalHardwareKit.class , "portalHardwareKit" ) );
        _elementPriceCalculations.put( portalHardwareKit , result );

        final PortalConfiguration portal = portalHardwareKit.getParent();
        final DoorSystem system = portal.getSystem();
        // Without a door system only hardware, profile, material and initial cost elements are
        // added.
        if ( system != null)
        {
            if ( isSelected( portalHardwareKit ) )
            {
                addPriceComponents( result , portal , system.getPortalPriceComponents() );

                // Element section side prices.
                if ( !( system.getSidePriceComponents().isEmpty() && system.getSideSectionPriceComponents().isEmpty() ) )
                {
                    final PortalConfigurationSideFrame left = portal.getLeft();
                    if ( left != null )
                    {
                        final PriceCalculationGroup sidePrice = createPortalConfigurationSideSectionCalculation( "portalLeft" , new ResourceBundleString( PortalConfiguration.class , "left" ) , left );
                        if ( !sidePrice.isEmpty() )
                        {
                            result.addElement( sidePrice );
                        }
                    }

                    final PortalConfigurationSideFrame right = portal.getRight();
                    if ( right != null )
                    {
                        final PriceCalculationGroup sidePrice = createPortalConfigurationSideSectionCalculation( "portalRight" , new ResourceBundleString( PortalConfiguration.class , "right" ) , right );
                        if ( !sidePrice.isEmpty() )
                        {
                            result.addElement( sidePrice );
                        }
                    }
                }

                // Top frame prices.
                if ( !( system.getTopPriceComponents().isEmpty() && system.getTopSectionPriceComponents().isEmpty() ) )
                {
                    final PortalConfigurationTopFrame top = portal.getTop();
                    if ( top != null )
                    {
                        final PriceCalculationGroup topPrice = createPortalConfigurationTopSectionCalculation( top );
                        if ( !topPrice.isEmpty() )
                        {
                            result.addElement( topPrice );
                        }
                    }
                }


                // Door configuration.
                final AbstractDoorConfiguration doorConfiguration = portal.getDoorConfiguration();
                if ( doorConfiguration != null )
                {
                    final PriceCalculationGroup doorConfigurationPrice = createDoorConfigurationCalculation( doorConfiguration );
                    if ( !doorConfigurationPrice.isEmpty() )
                    {
                        result.addElement( doorConfigurationPrice );
                    }
                }
            }
        }

        // Hardware is added even when the kit is not selected; no panel calculations are passed
        // because the kit has no panels of its own here.
        addHardwareElements( result , portalHardwareKit , Collections.emptyMap() , false );

        final ProfileProductPriceCalculator profilePriceCalculator = new ProfileProductPriceCalculator( getResourceProvider() );
        profilePriceCalculator.setSelection( getSelection() );
        profilePriceCalculator.addPartProfileProductElements( result , portalHardwareKit );

        addMaterialRequirements( portalHardwareKit );

        if ( includeInitialCosts )
        {
            addInitialCostElements( result );
        }

        return keepEmptyResult || !result.isEmpty() ? result : null;
    }

    /**
     * Create price calculation for given portal side frame.
     *
     * @param name        Name to assign to the price calculation group (for identification
     *                    purposes).
     * @param description Description to assign to the price calculation group.
     * @param sideFrame   Side frame to create calculation for.
     *
     * @return Price calculation for given side frame.
     */
    @NotNull
    private PriceCalculationGroup createPortalConfigurationSideSectionCalculation( @NotNull final String name , @NotNull final LocalizableString description , @NotNull final PortalConfigurationSideFrame sideFrame )
    {
        LOG.debug( () -> "createPortalConfigurationSideSectionCalculation( '" + name + "', " + description + ", " + sideFrame + " )" );

        final DoorSystem system = sideFrame.getSystem();

        final PriceCalculationGroup result = new PriceCalculationGroup();

        result.setName( name );
        result.setDescription( description );

        addPriceComponents( result , sideFrame , system.getSidePriceComponents() );

        // Per-section groups are built only when section components exist; empty section groups
        // are dropped, but the side group itself is returned even when empty, so callers check
        // isEmpty.
        if ( !system.getSideSectionPriceComponents().isEmpty() )
        {
            for ( final AbstractPortalElement section : sideFrame.getSectionElements() )
            {
                final PriceCalculationGroup sectionPrice = new PriceCalculationGroup();

                sectionPrice.setName( "elementSection" );
                sectionPrice.setDescription( new ResourceBundleString( PortalConfiguration.class , "section" ) );
                addPriceComponents( sectionPrice , section , system.getSideSectionPriceComponents() );

                if ( !sectionPrice.isEmpty() )
                {
                    result.addElement( sectionPrice );
                }
            }
        }
        return result;
    }

    /**
     * Create price calculation for given portal top frame.
     *
     * @param top Top frame to create calculation for.
     *
     * @return Price calculation for given top frame.
     */
    @NotNull
    private PriceCalculationGroup createPortalConfigurationTopSectionCalculation( @NotNull final PortalConfigurationTopFrame top )
    {
        LOG.debug( () -> "createPortalConfigurationTopSectionCalculation( " + top + " )" );

        final DoorSystem system = top.getSystem();

        final PriceCalculationGroup topPrice = new PriceCalculationGroup();
        topPrice.setName( "portalTop" );
        topPrice.setDescription( new ResourceBundleString( PortalConfiguration.class , "top" ) );
        addPriceComponents( topPrice , top , system.getTopPriceComponents() );

        if ( !system.getTopSectionPriceComponents().isEmpty() )
        {
            for ( final AbstractPortalElement section : top.getSectionElements() )
            {
                final PriceCalculationGroup sectionPrice = new PriceCalculationGroup();
                sectionPrice.setName( "elementSection" );
                sectionPrice.setDescription( new ResourceBundleString( PortalConfiguration.class , "section" ) );
                addPriceComponents( sectionPrice , section , system.getTopSectionPriceComponents() );

                if ( !sectionPrice.isEmpty() )
                {
                    topPrice.addElement( sectionPrice );
                }
            }
        }
        return topPrice;
    }

    /**
     * Create price calculation for given door configuration.
     *
     * @param doorConfiguration Door configuration to create calculation for.
     *
     * @return Price calculation for given door configuration.
     */
    @NotNull
    private PriceCalculationGroup createDoorConfigurationCalculation( @NotNull final AbstractDoorConfiguration doorConfiguration )
    {
        LOG.debug( () -> "createDoorConfigurationCalculation( " + doorConfiguration + " )" );

        final DoorSystem system = doorConfiguration.getSystem();

        final PriceCalculationGroup doorConfigurationPrice = new PriceCalculationGroup();
        doorConfigurationPrice.setName( "DoorConfiguration" );
        doorConfigurationPrice.setDescription( new ResourceBundleString( AbstractDoorConfiguration.class , "doorConfiguration" ) );

        addPriceComponents( doorConfigurationPrice , doorConfiguration , system.getDoorConfigurationPriceComponents() );

        // Sliding configurations additionally get track components, once per track, all in the
        // same group.
        if ( doorConfiguration instanceof SlidingDoorConfiguration )
        {
            final SlidingDoorConfiguration slidingDoorConfiguration = (SlidingDoorConfiguration) doorConfiguration;
            for ( final SlidingDoorTrack track : slidingDoorConfiguration.getTracks() )
            {
                addPriceComponents( doorConfigurationPrice , track , system.getTrackPriceComponents() );
            }
        }
        return doorConfigurationPrice;
    }

    /**
     * Create price calculation for given combined cabinet layout product.
     *
     * @param combinedCabinetLayoutProduct Combined cabinet layout to create calculation for.
     * @param includeInitialCosts          Should initial costs be included?
     * @param keepEmptyResult              If set, a group is returned even if it is empty.
     *
     * @return Price calculation for given combined cabinet layout product (<code>null</code> if
     * empty result should be omitted, unless argument <code>keepEmptyResult</code> is set).
     */
    @Contract( "_,_,true -> !null" )
    @Nullable
    public PriceCalculation createCalculation( @NotNull final CombinedCabinetLayoutProduct combinedCabinetLayoutProduct , final boolean includeInitialCosts , final boolean keepEmptyResult )
    {
        LOG.debug( () -> "createCalculation( " + combinedCabinetLayoutProduct + ", " + includeInitialCosts + ", " + keepEmptyResult + " )" );

        final PriceCalculationGroup result = new PriceCalculationGroup();
        result.setName( combinedCabinetLayoutProduct.getType() );
        result.setDescription( RomTools.getClassNameTranslation( combinedCabinetLayoutProduct ) );
        _elementPriceCalculations.put( combinedCabinetLayoutProduct , result );

        final Map<DesignPanel, PriceCalculationGroup> panelPriceCalculations = new HashMap<>();

        final InteriorLayout interiorLayout = combinedCabinetLayoutProduct.getParent();
        final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();

        // Collects end panels of every section plus the extra panels; entries may be null and are
        // skipped below.
        final Collection<DesignPanel> separatePanels = new ArrayList<>();
        for ( final InteriorSection interiorSection : interiorLayout.getSections() )
        {
            final CornerCabinet cornerCabinet = interiorSection.getLeftCornerCabinet();
            if ( cornerCabinet != null )
            {
                final PriceCalculation calculation = createCalculation( cornerCabinet , false , false );
                if ( calculation != null )
                {
                    result.addElement( calculation );
                }
            }

            final CabinetLayout cabinetLayout = interiorSection.getCabinetLayout();
            if ( cabinetLayout != null )
            {
                final PriceCalculation calculation = createCalculation( cabinetLayout , false , false );
                if ( calculation != null )
                {
                    result.addElement( calculation );
                }
            }

            separatePanels.add( interiorSection.getLeftEndPanel() );
            separatePanels.add( interiorSection.getRightEndPanel() );
            separatePanels.add( interiorSection.getBottomEndPanel() );
            separatePanels.add( interiorSection.getTopEndPanel() );
        }

        separatePanels.addAll( interiorLayout.getExtraPanels() );

        if ( !separatePanels.isEmpty() )
        {
            // A missing interior system disables the panel price calculator and supplies no panel
            // components, so such panels only get what addPriceComponents adds for an empty list.
            final boolean usePanelPriceCalculator = interiorSystem != null && interiorSystem.isPanelPriceCalculatorUsed();
            final List<InteriorPriceComponent> panelPriceComponents = interiorSystem != null ? interiorSystem.getPanelPriceComponents() : Collections.emptyList();

            for ( final DesignPanel panel : separatePanels )
            {
                if ( panel != null && isSelected( panel ) && panel.isProduced() )
                {
                    final PriceCalculationGroup panelPriceCalculation = createPanelCalculation( panel , RomTools.getClassNameTranslation( panel ) , usePanelPriceCalculator , panelPriceComponents );
                    // The calculation is remembered even when empty, unlike the portal branches,
                    // so later lookups of the panel succeed.
                    if ( panelPriceCalculation != null )
                    {
                        // Remember panel calculation.
                        _elementPriceCalculations.put( panel , panelPriceCalculation );
                        panelPriceCalculations.put( panel , panelPriceCalculation );

                        if ( !panelPriceCalculation.isEmpty() )
                        {
                            // Extra panels appear once per unit of quantity, all pointing at the
                            // same group; a quantity of 3 adds the group three times, a quantity
                            // of 0 or less adds it not at all. Other panels count once.
                            final int quantity = ( panel instanceof ExtraPanel ) ? ( (ExtraPanel) panel ).getQuantity() : 1;
                            for ( int i = 0 ; i < quantity ; i++ )
                            {
                                result.addElement( panelPriceCalculation );
                            }
                        }
                    }
                }
            }
        }

        // Add each individual component price (if the product is selected).
        if ( interiorSystem != null && isSelected( combinedCabinetLayoutProduct ) )
        {
            addPriceComponents( result , combinedCabinetLayoutProduct , interiorSystem.getInteriorPriceComponents() );
        }

        // Material requirements are added before hardware, after this product is registered above.
        addMaterialRequirements( combinedCabinetLayoutProduct );

        addHardwareElements( result , combinedCabinetLayoutProduct , panelPriceCalculations , false );

        final ProfileProductPriceCalculator profilePriceCalculator = new ProfileProductPriceCalculator( getResourceProvider() );
        profilePriceCalculator.setSelection( getSelection() );
        profilePriceCalculator.addPartProfileProductElements( result , combinedCabinetLayoutProduct );

        if ( includeInitialCosts )
        {
            addInitialCostElements( result );
        }

        return keepEmptyResult || !result.isEmpty() ? result : null;
    }

    /**
     * Create price calculation for given cabinetLayout.
     *
     * @param cabinetLayout       Cabinet layout to create calculation for.
     * @param includeInitialCosts Should initial costs be included?
     * @param keepEmptyResult     If set, a group is returned even if it is empty.
     *
     * @return Price calculation for given cabinetLayout (<code>null</code> if empty result should be
     * omitted, unless argument <code>keepEmptyResult</code> is set).
     */
    @Contract( "_,_,true -> !null" )
    @Nullable
    public PriceCalculation createCalculation( @NotNull final CabinetLayout cabinetLayout , final boolean includeInitialCosts , final boolean keepEmptyResult )
    {
        LOG.debug( () -> "createCalculation( " + cabinetLayout + ", " + includeInitialCosts + ", " + keepEmptyResult + " )" );

        final InteriorSection interiorSection = cabinetLayout.getParent();
        final InteriorLayout interiorLayout = interiorSection.getParent();
        final AugmentedList<InteriorSection> interiorSections = interiorLayout.getSections();

        final PriceCalculationGroup result = new PriceCalculationGroup();

        result.setName( cabinetLayout.getClassName() );
        result.setDescription(
                interiorSections.size() > 1 ?
                new ResourceBundleMessageFormatString( CabinetLayout.class , "cabinetLayoutWithNumber" , ( interiorSections.indexOf( interiorSection ) + 1 ) ) :
                new ResourceBundleString( CabinetLayout.class , "cabinetLayout" )
        );

        _elementPriceCalculations.put( cabinetLayout , result );
        _elementPriceCalculations.put( cabinetLayout.getProduct() , result );

        for ( final LayoutCabinet cabinet : cabinetLayout.getCabinets() )
        {
            // Cabinets are priced without initial costs; those are added once for the whole layout
            // below.
            final PriceCalculation price = createCalculation( cabinet , false );
            if ( price != null )
            {
                result.addElement( price );
            }
        }

        // Add each individual component price (if the product is selected).
        final InteriorSystem interiorSystem = cabinetLayout.getInteriorSystem();
        if ( interiorSystem != null )
        {
            if ( isSelected( cabinetLayout.getProduct() ) )
            {
                addPriceComponents( result , cabinetLayout , interiorSystem.getCabinetLayoutPriceComponents() );
            }
        }

        if ( includeInitialCosts )
        {
            addInitialCostElements( result );
        }

        return keepEmptyResult || !result.isEmpty() ? result : null;
    }

    /**
     * Create price calculation for given cabinet.
     *
     * @param layoutCabinet       Cabinet to create calculation for.
     * @param includeInitialCosts Should initial costs be included?
     *
     * @return Price calculation for given cabinet (<code>null</code> if empty result should be
     * omitted).
     */
    @Nullable
    protected PriceCalculation createCalculation( @NotNull final LayoutCabinet layoutCabinet , final boolean includeInitialCosts )
    {
        LOG.debug( () -> "createCalculation( " + layoutCabinet + ", " + includeInitialCosts + " )" );

        final CabinetLayout cabinetLayout = layoutCabinet.getParent();
        final InteriorSection interiorSection = cabinetLayout.getParent();
        final InteriorLayout interiorLayout = interiorSection.getParent();
        final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();
        final List<InteriorSection> interiorSections = interiorLayout.getSections();

        final PriceCalculationGroup result = new PriceCalculationGroup();

        result.setName( layoutCabinet.getType() );
        result.setDescription(
                interiorSections.size() > 1 ?
                new ResourceBundleMessageFormatString( LayoutCabinet.class , "layoutCabinetWithNumber" , ( layoutCabinet.getGlobalCabinetIndex() + 1 ) ) :
                new ResourceBundleString( LayoutCabinet.class , "layoutCabinet" )
        );

        _elementPriceCalculations.put( layoutCabinet , result );

        // Without an interior system nothing is priced and no material requirements are added, so
        // the result is null.
        if ( interiorSystem != null )
        {
            final PanelPriceCalculator panelPriceCalculator = new PanelPriceCalculator( getResourceProvider() );
            panelPriceCalculator.setSelection( getSelection() );
            final Map<DesignPanel, PriceCalculationGroup> panelPriceCalculations = panelPriceCalculator.addPanelElements( result , layoutCabinet , interiorSystem.isPanelPriceCalculatorUsed() , interiorSystem.getPanelPriceComponents() );

            if ( isSelected( layoutCabinet ) )
            {
                addPriceComponents( result , layoutCabinet , interiorSystem.getCabinetPriceComponents() );
            }

            final DrawerPriceCalculator drawerPriceCalculator = new DrawerPriceCalculator( _resourceProvider );
            drawerPriceCalculator.setSelection( getSelection() );
            layoutCabinet.getObjectRuimtes().stream() //
                         .filter( DrawerArea.class::isInstance ) //
                         .map( DrawerArea.class::cast ) //
                         .map( DrawerArea::getDrawers ) //
                         .flatMap( Collection::stream ) //
                         .map( drawer -> drawerPriceCalculator.createCalculation( drawer , false ) ) //
                         .filter( Objects::nonNull ) //
                         .forEach( result::addElement );


            // Panel calculations are passed to hardware pricing only when the panel price
            // calculator is used; otherwise an empty map is passed.
            addHardwareElements( result , layoutCabinet , interiorSystem.isPanelPriceCalculatorUsed() ? panelPriceCalculations : Collections.emptyMap() , interiorSystem.isIncludeFunctionalHardwarePrices() );


            final ProfileProductPriceCalculator profilePriceCalculator = new ProfileProductPriceCalculator( getResourceProvider() );
            profilePriceCalculator.setSelection( getSelection() );
            profilePriceCalculator.addPartProfileProductElements( result , layoutCabinet );

            addMaterialRequirements( layoutCabinet );

            if ( includeInitialCosts )
            {
                addInitialCostElements( result );
            }
        }

        return !result.isEmpty() ? result : null;
    }

    /**
     * Create price calculation for given corner cabinet.
     *
     * @param cornerCabinet Corner cabinet to create calculation for.
     * @param includeInitialCosts Should initial costs be included?
     * @param keepEmptyResult     If set, a group is returned even if it is empty.
     *
     * @return Price calculation for given corner cabinet (<code>null</code> if empty result should be
     * omitted, unless argument <code>keepEmptyResult</code> is set).
     */
    @Contract( "_,_,true -> !null" )
    @Nullable
    protected PriceCalculation createCalculation( @NotNull final CornerCabinet cornerCabinet , boolean includeInitialCosts, final boolean keepEmptyResult )
    {
        LOG.debug( () -> "createCalculation( " + cornerCabinet + ", " + includeInitialCosts + ", " + keepEmptyResult + " )" );

        final InteriorSection interiorSection = cornerCabinet.getParent();
        final InteriorLayout interiorLayout = interiorSection.getParent();
        final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();
        final AugmentedList<InteriorSection> interiorSections = interiorLayout.getSections();

        final PriceCalculationGroup result = new PriceCalculationGroup();

        result.setName( cornerCabinet.getType() );
        result.setDescription(
                interiorSections.size() > 1 ?
                new ResourceBundleMessageFormatString( CornerCabinet.class , "cornerCabinetWithNumber" , interiorSections.indexOf( interiorSection ) ) :
                new ResourceBundleString( CornerCabinet.class , "cornerCabinet" )
        );

        _elementPriceCalculations.put( cornerCabinet , result );

        // Like the cabinet branches, nothing is priced here without an interior system.
        if ( interiorSystem != null )
        {
            if ( isSelected( cornerCabinet ) )
            {
                addPriceComponents( result , cornerCabinet , interiorSystem.getCornerCabinetPriceComponents() );
            }

            final PanelPriceCalculator panelPriceCalculator = new PanelPriceCalculator( getResourceProvider() );
            panelPriceCalculator.setSelection( getSelection() );
            final Map<DesignPanel, PriceCalculationGroup> panelPriceCalculations = panelPriceCalculator.addPanelElements( result , cornerCabinet , interiorSystem.isPanelPriceCalculatorUsed() , interiorSystem.getPanelPriceComponents() );

            addHardwareElements( result , cornerCabinet , interiorSystem.isPanelPriceCalculatorUsed() ? panelPriceCalculations : Collections.emptyMap() , interiorSystem.isIncludeFunctionalHardwarePrices() );


            // Either front cabinet may be null; each present and selected front gets its own panel and
            // hardware prices added to the corner cabinet's group.
            for ( final CornerFrontCabinet cornerFrontCabinet : Arrays.asList( cornerCabinet.getLeftFrontCabinet() , cornerCabinet.getRightFrontCabinet() ) )
            {
                if ( cornerFrontCabinet != null && isSelected( cornerFrontCabinet ) )
                {
                    final Map<DesignPanel, PriceCalculationGroup> frontPanelPriceCalculations = panelPriceCalculator.addPanelElements( result , cornerFrontCabinet , interiorSystem.isPanelPriceCalculatorUsed() , interiorSystem.getPanelPriceComponents() );
                    addHardwareElements( result , cornerFrontCabinet , interiorSystem.isPanelPriceCalculatorUsed() ? frontPanelPriceCalculations : Collections.emptyMap() , interiorSystem.isIncludeFunctionalHardwarePrices() );
                }
            }
        }

        if ( includeInitialCosts )
        {
            addInitialCostElements( result );
        }

        return keepEmptyResult || !result.isEmpty() ? result : null;
    }

    /**
     * Create price calculation for given panel.
     *
     * @param panel                Panel to create calculation for.
     * @param description          Description to use for panel.
     * @param includePanelCalculator Should the panel price calculator be used for the panel?
     * @param priceComponents      List with prices for panel.
     *
     * @return Price calculation for given panel (<code>null</code> if the panel is not selected).
     */
    @Nullable
    private PriceCalculationGroup createPanelCalculation( @NotNull final DesignPanel panel , @Nullable final LocalizableString description , final boolean includePanelCalculator , @NotNull final Iterable<InteriorPriceComponent> priceComponents )
    {
        LOG.debug( () -> "createPanelCalculation( " + panel + ", " + description + ", " + includePanelCalculator + ", " + priceComponents + " )" );

        final PriceCalculationGroup result;

        // Returns null only for an unselected panel; a selected panel always yields a group,
        // possibly empty.
        if ( isSelected( panel ) )
        {
            if ( includePanelCalculator )
            {
                final PanelPriceCalculator panelPriceCalculator = new PanelPriceCalculator( _resourceProvider );
                panelPriceCalculator.setSelection( getSelection() );
                result = panelPriceCalculator.createCalculation( panel , false , false , true , description );
            }
            else
            {
                result = new PriceCalculationGroup();
                // The panel type name doubles as the group name and, with no description given, as
                // the resource key under the panel's class.
                result.setName( panel.getPanelType().name() );
                result.setDescription( description != null ?
                                       description :
                                       new ResourceBundleString( panel.getClass() , panel.getPanelType().name() )
                );
            }

            // Price components are added in both branches, on top of whatever the panel price
            // calculator produced.
            addPriceComponents( result , panel , priceComponents );
        }
        else
        {
            result = null;
        }

        return result;
    }

    /**
     * Add material requirements of given product to the price calculations.
     *
     * @param product Product whose material requirements are added.
     */
    private void addMaterialRequirements( @NotNull final Product product )
    {
        LOG.debug( () -> "addMaterialRequirements( " + product + " )" );

        /*
         * Get the product group the requirements will be added to. This is either the product group
         * of the element for which requirements are requested, or the root product if the
         * requirement is handled separately.
         */
        final PriceCalculationGroup productGroup = getElementPriceCalculation( product );
        if ( productGroup == null )
        {
            throw new AssertionError( "Internal error: price calculation not found for " + product );
        }

        // Reads the field once so the null check and later use see the same value; a null root
        // product is only an error when a requirement is handled separately.
        final Product rootProduct = _rootProduct;

        // The root product must itself have been registered in the element map by an earlier
        // createCalculation call before any nested element is priced; otherwise separately handled
        // requirements have nowhere to go and this throws.
        final PriceCalculationGroup rootGroup = ( rootProduct != null ) ? getElementPriceCalculation( rootProduct ) : null;
        if ( rootProduct != null && rootGroup == null )
        {
            throw new AssertionError( "Internal error: price calculation not found for " + product );
        }

        /*
         * Generate material requirements for part and add them to the resulting price calculation.
         */
        final AugmentedList<MaterialRequirement> materialRequirements = new AugmentedArrayList<>();
        product.generateMaterialRequirements( materialRequirements );

        // Requirements with SEPARATE handling go to the root product's group; all others stay with
        // the product's own group. For example, three requirements of which one is SEPARATE put
        // one entry under the root and two under the product.
        materialRequirements.forEach( materialRequirement -> {
            final boolean separate = ( materialRequirement.getHandling() == ProductApplication.Handling.SEPARATE );
            if ( separate && rootGroup == null )
            {
                throw new AssertionError( "Internal error: no root product was set for " + product );
            }
            addMaterialRequirement( separate ? rootGroup : productGroup , materialRequirement );
        } );
    }

    /**
     * Get price calculation for given element for which {@link #createCalculation} has been called.
     *
     * @param element Element.
     *
     * @return Price calculation for given element (<code>null</code> if not found).
     */
    @Nullable
    public PriceCalculationGroup getElementPriceCalculation( @NotNull final RomObject element )
    {
        // Lookup is by identity, so only the exact object passed to a createCalculation call is
        // found, not an equal copy.
        return _elementPriceCalculations.get( element );
    }
}
