/*
 * Builds a price calculation tree for a part selection product. A root group is filled in a fixed
 * order: panel groups, profile product groups, other products priced through their own plugin,
 * selected hardware, material requirements, optional initial costs, and finally factors derived
 * from counts of the product's applications. If the product line's price factors make a
 * ContainerPriceMatrix effective, every element except the count factors is moved under that
 * matrix, which scales aspect values and derives the sale price from other aspects. An identity
 * map records which group was built for each element. Each createCalculation resets that map, and
 * getElementPriceCalculation reads it afterwards on the same instance.
 */
package com.zallavo.product.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.price.ArticlePriceGroup;
import com.zallavo.price.MappedPriceCalculationFactor;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.zallavo.product.rom.ProfileProduct;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.ResourceBundleString;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.RomObject;

import java.math.BigDecimal;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Price calculator for {@link PartSelectionProduct}s.
 */
public class PartSelectionProductPriceCalculator
extends ProductPriceCalculator
{
    /**
     * Logger for this class
     */
    private static final ClassLogger LOG = ClassLogger.getFor( PartSelectionProductPriceCalculator.class );

    /**
     * Unique ID for parts product class.
     */
    public static final String PART_SELECTION = "partSelection";

    /**
     * Price factors for base price.
     */
    public static final String BASE_PRICE = "basePrice";

    /**
     * Price factors for multiplying cost aspects to become the different sale price aspects.
     */
    public static final String SALE_PRICE_FACTOR = "salePriceFactor";

    /**
     * Price factors to multiply the specified price aspect.
     */
    public static final String PRICE_ASPECT_MULTIPLIER = "priceAspectMultiplier";

    /**
     * Price factors for product containment.
     */
    public static final String CONTAINS_PRODUCTS = "containsProducts";

    /**
     * Price factors for the number of contained parts.
     */
    public static final String NUMBER_OF_PRODUCTS = "numberOfProducts";

    /**
     * Price factors for material requirement containment.
     */
    public static final String CONTAINS_MATERIAL_REQUIREMENTS = "containsMaterialRequirements";

    /**
     * Price factors for the number of contained material requirements.
     */
    public static final String NUMBER_OF_MATERIAL_REQUIREMENTS = "numberOfMaterialRequirements";

    /**
     * Price factors for hardware containment.
     */
    public static final String CONTAINS_HARDWARE_APPLICATIONS = "containsHardwareApplications";

    /**
     * Price factors for the number of contained hardware.
     */
    public static final String NUMBER_OF_HARDWARE_APPLICATIONS = "numberOfHardwareApplications";

    /**
     * For each element in the created price calculation, contains the corresponding part of the price calculation group
     * with the calculation elements that were created for this element.
     */
    @NotNull
    private final Map<RomObject, PriceCalculationGroup> _elementPriceCalculations;

    /**
     * Create price calculator.
     *
     * @param resourceProvider Resource provider.
     */
    public PartSelectionProductPriceCalculator( @NotNull final ResourceProvider resourceProvider )
    {
        super( resourceProvider );
        // Identity semantics mean that lookups match the exact model object, so two equal but
        // distinct elements keep separate entries.
        _elementPriceCalculations = new IdentityHashMap<>();
    }

    @Override
    @NotNull
    public Map<String, LocalizableString> getPriceFactorDefinitions()
    {
        LOG.debug( "getPriceFactorDefinitions()" );

        // Insertion order is kept so definitions are listed in this order. Every key has the form
        // "partSelection.<factor>", for example "partSelection.basePrice".
        final Map<String, LocalizableString> result = new LinkedHashMap<>();
        // getClass() gives the runtime class, so a subclass passes itself rather than this class
        // as the label source.
        final Class<?> modelClass = getClass();

        result.put( PART_SELECTION + "." + BASE_PRICE, new ResourceBundleString( modelClass, "basePrice" ) );
        result.put( PART_SELECTION + "." + SALE_PRICE_FACTOR, new ResourceBundleString( modelClass, "salePriceAspectFactor" ) );
        result.put( PART_SELECTION + "." + PRICE_ASPECT_MULTIPLIER, new ResourceBundleString( modelClass, "priceAspectMultiplier" ) );

        result.put( PART_SELECTION + "." + CONTAINS_PRODUCTS, new ResourceBundleString( modelClass, "containsProducts" ) );
        result.put( PART_SELECTION + "." + NUMBER_OF_PRODUCTS, new ResourceBundleString( modelClass, "numberOfProducts" ) );

        result.put( PART_SELECTION + "." + CONTAINS_MATERIAL_REQUIREMENTS, new ResourceBundleString( modelClass, "containsMaterialRequirements" ) );
        result.put( PART_SELECTION + "." + NUMBER_OF_MATERIAL_REQUIREMENTS, new ResourceBundleString( modelClass, "numberOfMaterialRequirements" ) );

        result.put( PART_SELECTION + "." + CONTAINS_HARDWARE_APPLICATIONS, new ResourceBundleString( modelClass, "containsHardwareApplications" ) );
        result.put( PART_SELECTION + "." + NUMBER_OF_HARDWARE_APPLICATIONS, new ResourceBundleString( modelClass, "numberOfHardwareApplications" ) );

        LOG.trace( () -> "getPriceFactorDefinitions() => " + result );
        return result;
    }

    @NotNull
    public PriceCalculationGroup createCalculation( @NotNull final Locale locale, @NotNull final PartSelectionProduct partSelectionProduct )
    {
        // Convenience overload that always includes initial costs.
        return createCalculation( locale, partSelectionProduct, true );
    }

    /**
     * Create price calculation for {@link PartSelectionProduct}.
     *
     * @param locale                 Locale to use.
     * @param partSelectionProduct   {@link PartSelectionProduct} to create price calculation for.
     * @param includeInitialCostsArg Indicates if initial costs should be included.
     *
     * @return Price calculation.
     */
    @NotNull
    public PriceCalculationGroup createCalculation( @NotNull final Locale locale, @NotNull final PartSelectionProduct partSelectionProduct, final boolean includeInitialCostsArg )
    {
        LOG.debug( () -> "createCalculation( " + locale + ", " + partSelectionProduct + ", " + includeInitialCostsArg + " )" );
        // Clearing first makes the map describe only the latest calculation when an instance is
        // reused.
        _elementPriceCalculations.clear();

        final PriceCalculationGroup result = new PriceCalculationGroup();
        result.setName( partSelectionProduct.getType() );
        result.setDescription( new ResourceBundleString( PartSelectionProduct.class, "partSelection" ) );
        // The root group is registered under the product itself, so
        // getElementPriceCalculation(product) returns the whole calculation.
        _elementPriceCalculations.put( partSelectionProduct, result );

        final PanelPriceCalculator panelPriceCalculator = new PanelPriceCalculator( getResourceProvider() );
        // The panel calculator shares this calculator's selection, so both apply the same
        // isSelected filtering.
        panelPriceCalculator.setSelection( getSelection() );
        // Panel groups are added to result, and the returned map keyed by DesignPanel is merged
        // into the identity map. Any panel that is also a Product application is then skipped by
        // the product loop below, which keeps it from being priced twice.
        final Map<DesignPanel, PriceCalculationGroup> panelPriceCalculations = panelPriceCalculator.addPanelElements( result, partSelectionProduct );
        LOG.trace( () -> "createCalculation: added " + panelPriceCalculations.size() + " panel(s)" );

        _elementPriceCalculations.putAll( panelPriceCalculations );

        final ProfileProductPriceCalculator profilePriceCalculator = new ProfileProductPriceCalculator( getResourceProvider() );
        profilePriceCalculator.setSelection( getSelection() );
        // Profile products are handled the same way: groups are added to result and their entries
        // registered so the loop below skips them.
        final Map<ProfileProduct, PriceCalculationGroup> profilePriceCalculations = profilePriceCalculator.addPartProfileProductElements( result, partSelectionProduct );

        LOG.trace( () -> "createCalculation: added " + profilePriceCalculations.size() + " profile product(s)" );
        _elementPriceCalculations.putAll( profilePriceCalculations );

        final ResourceProvider resourceProvider = getResourceProvider();

        // Remaining Product applications not yet priced get a calculation from the plugin matching
        // their type. Initial costs are passed as false here because they are added once, at root
        // level, further down. A calculation that comes back empty is neither registered nor
        // added.
        for ( final ProductApplication productApplication : partSelectionProduct.getProductApplications() )
        {
            if ( ( productApplication instanceof Product ) && !_elementPriceCalculations.containsKey( productApplication ) )
            {
                LOG.trace( () -> "createCalculation: adding product: " + productApplication );

                final Product product = (Product) productApplication;
                final ProductPricePlugin productPricePlugin = ProductPricePluginTools.getProductPricePlugin( resourceProvider, product );
                final PriceCalculationGroup productPluginCalculation = productPricePlugin.createCalculation( locale, resourceProvider, product, false );

                if ( !productPluginCalculation.isEmpty() )
                {
                    _elementPriceCalculations.put( productApplication, productPluginCalculation );
                    if ( !productPluginCalculation.isEmpty() )
                        result.addElement( productPluginCalculation );
                }
            }
        }

        // Only hardware applications that have an article and pass isSelected are priced; the
        // others are only counted in the trace message.
        final List<HardwareApplication> hardwareApplications =
                partSelectionProduct.getProductApplications().stream() // Stream<ProductApplication>
                                    .filter( HardwareApplication.class::isInstance ) // Stream<ProductApplication>
                                    .map( HardwareApplication.class::cast ) // Stream<HardwareApplication>
                                    .filter( x -> ( x.getArticle() != null ) && isSelected( x ) ) // Stream<HardwareApplication>
                                    .collect( Collectors.toList() ); // List<HardwareApplication>

        LOG.trace( () ->
                           "createCalculation: adding " + hardwareApplications.size() + " hardware application(s) (out of " +
                           partSelectionProduct.getProductApplications().stream().filter( HardwareApplication.class::isInstance ).count() + ")" );
        // The panel group map is passed along together with the filtered hardware list.
        addHardwareElements( result, partSelectionProduct, hardwareApplications, panelPriceCalculations );

        // Material requirements use the same article and selection filter as hardware.
        final List<MaterialRequirement> materialRequirements =
                partSelectionProduct.getProductApplications().stream() // Stream<ProductApplication>
                                    .filter( MaterialRequirement.class::isInstance ) // Stream<ProductApplication>
                                    .map( MaterialRequirement.class::cast ) // Stream<MaterialRequirement>
                                    .filter( x -> ( x.getArticle() != null ) && isSelected( x ) ) // Stream<MaterialRequirement>
                                    .collect( Collectors.toList() ); // List<MaterialRequirement>

        LOG.trace( () -> "createCalculation: adding " + materialRequirements.size() + " material requirement(s) (out of "
                         + partSelectionProduct.getProductApplications().stream().filter( MaterialRequirement.class::isInstance ).count() + ")" );

        // Each requirement passes its article, quantity, measure converted to BigDecimal and
        // properties converted to a map into the root group.
        materialRequirements.forEach( x -> ArticlePriceGroup.addOrUpdateArticleRequirement( getResourceProvider(), result, x.getArticle(), x.getQuantity(), BigDecimalTools.toBigDecimal( x.getMeasure() ), PropertyTools.toMap( x.getProperties() ) ) );

        // Initial costs are added only here, on the root, matching the false flag used for nested
        // product plugins.
        if ( includeInitialCostsArg )
            addInitialCostElements( result );

        // With no priced elements there is nothing to scale, so the matrix is skipped and only the
        // count factors are added.
        if ( result.isEmpty() )
        {
            LOG.trace( () -> "createCalculation: nothing was added => only keep design property factors" );
            addDesignPropertyPriceFactors( result, partSelectionProduct );
        }
        else
        {
            final ProductLine productLine = partSelectionProduct.getProductLine();
            // The parsed price factors map an outer key such as
            // "partSelection.priceAspectMultiplier" to a map from aspect id to value.
            final ContainerPriceMatrix priceMatrix = new ContainerPriceMatrix( ProductLinePriceHelper.parsePriceFactorsData( productLine.getPriceFactors() ) );

            if ( priceMatrix.isEffective() )
            {
                LOG.trace( () -> "createCalculation: apply price factors to price elements and add design property factors" );
                // The matrix takes the current elements before result is cleared. Reversing the
                // order could leave the matrix empty if getElements returns a live view.
                priceMatrix.addElements( result.getElements() );

                result.clear();
                // Count factors are added directly to the root rather than into the matrix, so the
                // matrix multipliers never scale them.
                addDesignPropertyPriceFactors( result, partSelectionProduct );
                result.addElement( priceMatrix );
            }
            else
            {
                LOG.trace( () -> "createCalculation: add design property factors to price elements" );
                // With no effective matrix, the count factors sit beside the priced elements in
                // the root group.
                addDesignPropertyPriceFactors( result, partSelectionProduct );
            }
        }

        return result;
    }

    /**
     * Add price factors based on design properties to {@link PriceCalculationGroup}.
     *
     * @param priceCalculation     {@link PriceCalculationGroup} to add design property price factors to.
     * @param partSelectionProduct {@link PartSelectionProduct} to create price calculation for.
     */
    private void addDesignPropertyPriceFactors( @NotNull final PriceCalculationGroup priceCalculation, @NotNull final PartSelectionProduct partSelectionProduct )
    {
        // Counts cover all applications regardless of article or selection, unlike the filtered
        // hardware and material lists above. Panels and profile products that are Products count
        // too. Example: two products and no hardware give containsProducts 1, numberOfProducts 2,
        // containsHardwareApplications 0 and numberOfHardwareApplications 0.
        final int productCount = partSelectionProduct
                .getProductApplications()
                .stream()
                .filter( Product.class::isInstance )
                .mapToInt( x -> 1 )
                .sum();

        final int materialRequirementCount = partSelectionProduct
                .getProductApplications()
                .stream()
                .filter( MaterialRequirement.class::isInstance )
                .mapToInt( x -> 1 )
                .sum();

        final int hardwareApplicationCount = partSelectionProduct
                .getProductApplications()
                .stream()
                .filter( HardwareApplication.class::isInstance )
                .mapToInt( x -> 1 )
                .sum();

        final ResourceBundleString groupDescription = new ResourceBundleString( PartSelectionProduct.class, "partSelection" );
        final ProductLine productLine = partSelectionProduct.getProductLine();
        // Price factors are parsed again here, because this method is also used on the empty path
        // where no matrix was built.
        final Map<String, Map<String, BigDecimal>> priceFactors = ProductLinePriceHelper.parsePriceFactorsData( productLine.getPriceFactors() );
        // The base price quantity is always one, so the base price factor applies exactly once per
        // product.
        priceCalculation.addElement( new MappedPriceCalculationFactor( PART_SELECTION, PART_SELECTION + ".basePrice", BigDecimal.ONE, priceFactors, groupDescription, new ResourceBundleString( getClass(), "basePrice" ) ) );

        // Each "contains" factor is a 0 or 1 flag, while the paired "numberOf" factor carries the
        // raw count.
        priceCalculation.addElement( new MappedPriceCalculationFactor( PART_SELECTION, PART_SELECTION + ".containsProducts", productCount > 0 ? BigDecimal.ONE : BigDecimal.ZERO, priceFactors, groupDescription, new ResourceBundleString( getClass(), "containsProducts" ) ) );
        priceCalculation.addElement( new MappedPriceCalculationFactor( PART_SELECTION, PART_SELECTION + ".numberOfProducts", new BigDecimal( productCount ), priceFactors, groupDescription, new ResourceBundleString( getClass(), "numberOfProducts" ) ) );

        priceCalculation.addElement( new MappedPriceCalculationFactor( PART_SELECTION, PART_SELECTION + ".containsMaterialRequirements", materialRequirementCount > 0 ? BigDecimal.ONE : BigDecimal.ZERO, priceFactors, groupDescription, new ResourceBundleString( getClass(), "containsMaterialRequirements" ) ) );
        priceCalculation.addElement( new MappedPriceCalculationFactor( PART_SELECTION, PART_SELECTION + ".numberOfMaterialRequirements", new BigDecimal( materialRequirementCount ), priceFactors, groupDescription, new ResourceBundleString( getClass(), "numberOfMaterialRequirements" ) ) );

        priceCalculation.addElement( new MappedPriceCalculationFactor( PART_SELECTION, PART_SELECTION + ".containsHardwareApplications", hardwareApplicationCount > 0 ? BigDecimal.ONE : BigDecimal.ZERO, priceFactors, groupDescription, new ResourceBundleString( getClass(), "containsHardwareApplications" ) ) );
        priceCalculation.addElement( new MappedPriceCalculationFactor( PART_SELECTION, PART_SELECTION + ".numberOfHardwareApplications", new BigDecimal( hardwareApplicationCount ), priceFactors, groupDescription, new ResourceBundleString( getClass(), "numberOfHardwareApplications" ) ) );
    }

    /**
     * Get part of price calculation for the given {@link RomObject}.
     *
     * @param element Element to check.
     *
     * @return {@link PriceCalculationGroup}.
     */
    @Nullable
    public PriceCalculationGroup getElementPriceCalculation( @NotNull RomObject element )
    {
        // Returns null for an element that was not part of the latest calculation, or before any
        // createCalculation. Matching is by reference identity.
        return _elementPriceCalculations.get( element );
    }

    /**
     * Price calculation group that applies the part selection price factors to its elements.
     */
    static class ContainerPriceMatrix
    extends PriceCalculationGroup
    {
        /**
         * Parsed product line factors keyed by "partSelection.<factor>", each mapping an aspect id
         * to its value. Only the priceAspectMultiplier and salePriceFactor entries are read here.
         */
        private final Map<String, Map<String, BigDecimal>> _priceFactors;

        /**
         * Create price matrix with given price factors.
         *
         * @param priceFactors Price factors as map.
         */
        ContainerPriceMatrix( final Map<String, Map<String, BigDecimal>> priceFactors )
        {
            _priceFactors = priceFactors;
            // The same string serves as group name and as resource bundle key for the description.
            final String name = "partSelectionPriceMatrix";
            setName( name );
            setDescription( new ResourceBundleString( PartSelectionProductPriceCalculator.class, name ) );
        }

        /**
         * Check if this matrix contains any "real" price factors.
         *
         * @return {@code true} if there is at least one effective price factor.
         */
        public boolean isEffective()
        {
            // The matrix is effective if any non-null aspect multiplier differs from 1, or any
            // non-null, non-zero sale price factor targets an aspect other than "salePrice".
            // Example: multipliers {cost: 1} with sale factors {salePrice: 2} give false, so the
            // matrix is not used.
            boolean result = false;

            final Map<String, BigDecimal> containerAspectMultiplier = _priceFactors.get( PART_SELECTION + "." + PRICE_ASPECT_MULTIPLIER );
            if ( containerAspectMultiplier != null )
            {
                for ( final BigDecimal multiplier : containerAspectMultiplier.values() )
                {
                    // A multiplier of exactly 1 changes nothing, so it does not make the matrix
                    // effective.
                    if ( ( multiplier != null ) && !BigDecimalTools.isEqual( multiplier, BigDecimal.ONE ) )
                    {
                        result = true;
                        break;
                    }
                }
            }

            if ( !result )
            {
                final Map<String, BigDecimal> containerSalePriceFactor = _priceFactors.get( PART_SELECTION + "." + SALE_PRICE_FACTOR );
                if ( containerSalePriceFactor != null )
                {
                    for ( final Map.Entry<String, BigDecimal> entry : containerSalePriceFactor.entrySet() )
                    {
                        final String salePriceAspect = entry.getKey();
                        final BigDecimal multiplier = entry.getValue();
                        // A "salePrice" entry is ignored because salePrice is what these factors
                        // feed into, not a source.
                        if ( ( multiplier != null ) && !BigDecimalTools.isZero( multiplier ) && !"salePrice".equals( salePriceAspect ) )
                        {
                            result = true;
                            break;
                        }
                    }
                }
            }

            return result;
        }

        @Override
        public BigDecimal getAspectValue( @NotNull final String aspectId )
        {
            // Starts from the value the plain group reports. When that value is null, the aspect
            // multiplier step is skipped.
            BigDecimal result = super.getAspectValue( aspectId );
            if ( result != null )
            {
                final Map<String, BigDecimal> containerAspectMultiplier = _priceFactors.get( PART_SELECTION + "." + PRICE_ASPECT_MULTIPLIER );
                if ( containerAspectMultiplier != null )
                {
                    final BigDecimal multiplier = containerAspectMultiplier.get( aspectId );
                    // Example: an aspect value of 100 with multiplier 1.2 yields 120. A multiplier
                    // of 1 or a missing one leaves the value unchanged.
                    if ( ( multiplier != null ) && !BigDecimalTools.isEqual( multiplier, BigDecimal.ONE ) )
                        result = result.multiply( multiplier );
                }
            }

            // For "salePrice", each other aspect's group value is added, multiplied by its sale
            // price factor. The multiplier step above is not applied to these contributions.
            // Example: salePrice 200 after multipliers, factors {labour: 1.5} and labour 40 give
            // 200 + 60 = 260.
            if ( "salePrice".equals( aspectId ) )
            {
                final Map<String, BigDecimal> containerSalePriceFactor = _priceFactors.get( PART_SELECTION + "." + SALE_PRICE_FACTOR );
                if ( containerSalePriceFactor != null )
                {
                    for ( final Map.Entry<String, BigDecimal> entry : containerSalePriceFactor.entrySet() )
                    {
                        final String salePriceAspect = entry.getKey();
                        final BigDecimal multiplier = entry.getValue();
                        if ( ( multiplier != null ) && !BigDecimalTools.isZero( multiplier ) && !"salePrice".equals( salePriceAspect ) )
                        {
                            BigDecimal aspectValue = super.getAspectValue( salePriceAspect );
                            // Aspects that are missing or zero add nothing, so they are skipped.
                            if ( ( aspectValue != null ) && !BigDecimalTools.isZero( aspectValue ) )
                            {
                                aspectValue = aspectValue.multiply( multiplier );
                                // If the group had no salePrice of its own, the first contribution
                                // starts the sum.
                                result = ( result != null ) ? result.add( aspectValue ) : aspectValue;
                            }
                        }
                    }
                }
            }

            // A zero total is reported as null, the same as an absent aspect.
            if ( BigDecimalTools.isZero( result ) )
                result = null;

            return result;
        }
    }
}
