package com.zallavo.product.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ProductLine;
import com.zallavo.price.AbstractPriceCalculationFactor;
import com.zallavo.price.ArticlePriceGroup;
import com.zallavo.price.MappedPriceCalculationFactor;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.BasicProductMetrics;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.PartProfileProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProfileProduct;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleString;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a price calculator for {@link ProfileProduct} instances.
 */
public class ProfileProductPriceCalculator
        extends ProductPriceCalculator
{
    /**
     * This element represents the base price.
     */
    public static final String BASE = "profile.base";

    /**
     * This element represents an indication that there are any operations.
     */
    public static final String HAS_OPERATIONS = "profile.hasOperations";

    /**
     * This element represents the operation count.
     */
    public static final String OPERATION_COUNT = "profile.operationCount";

    /**
     * This element represents the hole count.
     */
    public static final String HOLE_COUNT = "profile.holeCount";

    /**
     * This element represents the number of horizontal holes.
     */
    public static final String HORIZONTAL_HOLE_COUNT = "profile.horizontalHoleCount";

    /**
     * This element represents the number of arbitrary holes.
     */
    public static final String ARBITRARY_HOLE_COUNT = "profile.arbitraryHoleCount";

    /**
     * This element represents the number of vertical holes.
     */
    public static final String VERTICAL_HOLE_COUNT = "profile.verticalHoleCount";

    /**
     * This element represents the path count.
     */
    public static final String PATH_COUNT = "profile.pathCount";

    /**
     * This element represents the total path length.
     */
    public static final String TOTAL_PATH_LENGTH = "profile.totalPathLength";

    /**
     * This element represents the number of tool diameters.
     */
    public static final String TOOL_DIAMETER_COUNT = "profile.toolDiameterCount";

    /**
     * This element represents an indication that there are any <em>user</em> operations (see also
     * {@link #HAS_OPERATIONS}).
     */
    public static final String HAS_USER_OPERATIONS = "profile.hasUserOperations";

    /**
     * This element represents the user-operation count (see also {@link #OPERATION_COUNT}).
     */
    public static final String USER_OPERATION_COUNT = "profile.userOperationCount";

    /**
     * This element represents the user hole count (see also {@link #HOLE_COUNT}).
     */
    public static final String USER_HOLE_COUNT = "profile.userHoleCount";

    /**
     * This element represents the vertical user hole count (see also {@link #VERTICAL_HOLE_COUNT}).
     */
    public static final String VERTICAL_USER_HOLE_COUNT = "profile.verticalUserHoleCount";

    /**
     * This element represents the horizontal user hole count (see also {@link #HORIZONTAL_HOLE_COUNT}).
     */
    public static final String HORIZONTAL_USER_HOLE_COUNT = "profile.horizontalUserHoleCount";

    /**
     * This element represents the arbitrary user hole count (see also {@link #ARBITRARY_HOLE_COUNT}).
     */
    public static final String ARBITRARY_USER_HOLE_COUNT = "profile.arbitraryUserHoleCount";

    /**
     * This element represents the user path count (see also {@link #PATH_COUNT}).
     */
    public static final String USER_PATH_COUNT = "profile.userPathCount";

    /**
     * This element represents the total user path length (see also {@link #TOTAL_PATH_LENGTH}).
     */
    public static final String TOTAL_USER_PATH_LENGTH = "profile.totalUserPathLength";

    /**
     * Name of the profile-factors group containing {@link #BASE}, {@link #OPERATION_COUNT}, etc.
     */
    private static final String PROFILE_FACTORS_GROUP = "profile";

    /**
     * Description for {@link #PROFILE_FACTORS_GROUP} group.
     */
    private static final ResourceBundleString PROFILE_FACTORS_GROUP_DESCRIPTION = new ResourceBundleString(ProfileProduct.class,
                                                                                                           "profiles");

    /**
     * Create profile product price calculator.
     *
     * @param resourceProvider Resource provider for localisation.
     */
    public ProfileProductPriceCalculator( final @NotNull ResourceProvider resourceProvider )
    {
        // The resource provider is kept by the superclass and later passed as _resourceProvider
        // when article requirements are added.
        super( resourceProvider );
    }

    @SuppressWarnings( "MagicNumber" )
    @Override
    public @NotNull Map<String, LocalizableString> getPriceFactorDefinitions()
    {
        // LinkedHashMap keeps insertion order, so callers see the factors in the order listed
        // here, which matches the order createCalculation adds them.
        final Map<String, LocalizableString> result = new LinkedHashMap<>();

        // getClass() is the runtime class, so a subclass looks up these labels in its own resource
        // bundle. setFactor always uses ProfileProductPriceCalculator.class for factor
        // descriptions.
        final Class<?> clazz = getClass();
        // Each factor name doubles as its resource key, so renaming a constant also requires
        // renaming its bundle entry.
        result.put( BASE, new ResourceBundleString( clazz, BASE ) );
        result.put( TOOL_DIAMETER_COUNT, new ResourceBundleString( clazz, TOOL_DIAMETER_COUNT ) );
        result.put( HAS_OPERATIONS, new ResourceBundleString( clazz, HAS_OPERATIONS ) );
        result.put( OPERATION_COUNT, new ResourceBundleString( clazz, OPERATION_COUNT ) );
        result.put( HAS_USER_OPERATIONS, new ResourceBundleString( clazz, HAS_USER_OPERATIONS ) );
        result.put( USER_OPERATION_COUNT, new ResourceBundleString( clazz, USER_OPERATION_COUNT ) );
        result.put( HOLE_COUNT, new ResourceBundleString( clazz, HOLE_COUNT ) );
        result.put( USER_HOLE_COUNT, new ResourceBundleString( clazz, USER_HOLE_COUNT ) );
        result.put( VERTICAL_HOLE_COUNT, new ResourceBundleString( clazz, VERTICAL_HOLE_COUNT ) );
        result.put( VERTICAL_USER_HOLE_COUNT, new ResourceBundleString( clazz, VERTICAL_USER_HOLE_COUNT ) );
        result.put( HORIZONTAL_HOLE_COUNT, new ResourceBundleString( clazz, HORIZONTAL_HOLE_COUNT ) );
        result.put( HORIZONTAL_USER_HOLE_COUNT, new ResourceBundleString( clazz, HORIZONTAL_USER_HOLE_COUNT ) );
        result.put( ARBITRARY_HOLE_COUNT, new ResourceBundleString( clazz, ARBITRARY_HOLE_COUNT ) );
        result.put( ARBITRARY_USER_HOLE_COUNT, new ResourceBundleString( clazz, ARBITRARY_USER_HOLE_COUNT ) );
        result.put( PATH_COUNT, new ResourceBundleString( clazz, PATH_COUNT ) );
        result.put( USER_PATH_COUNT, new ResourceBundleString( clazz, USER_PATH_COUNT ) );
        result.put( TOTAL_PATH_LENGTH, new ResourceBundleString( clazz, TOTAL_PATH_LENGTH ) );
        result.put( TOTAL_USER_PATH_LENGTH, new ResourceBundleString( clazz, TOTAL_USER_PATH_LENGTH ) );

        return result;
    }

    /**
     * Create price calculation group for given profile product.
     *
     * @param product             Profile product to create price for.
     * @param includeBasePrice    When <code>true</code>, the base-price factor will be included in the price
     *                            calculation.
     * @param includeInitialCosts When <code>true</code>, initial costs of the profile article will be included in
     *                            the price calculation.
     * @param keepEmptyResult     Keep result even when {@link PriceCalculationGroup#isEmpty()}.
     * @param description         Optional human readable description for calculation group. When not specified, a
     *                            description based on the product class is used.
     *
     * @return {@link PriceCalculationGroup} for product.
     */
    @Contract( "_,_,_,true,_ -> !null" )
    public @Nullable PriceCalculationGroup createCalculation( final @NotNull ProfileProduct product,
                                                              final boolean includeBasePrice,
                                                              final boolean includeInitialCosts,
                                                              final boolean keepEmptyResult,
                                                              final @Nullable LocalizableString description )
    {
        // The group is built before the selection checks so that it can be returned, possibly
        // empty, when nothing is selected.
        final PriceCalculationGroup result = new PriceCalculationGroup();
        result.setName( PROFILE_FACTORS_GROUP );
        // The default description uses the product's own class with the group name "profile" as
        // the key, not this calculator's bundle.
        result.setDescription( ( description != null ) ? description : new ResourceBundleString( product.getClass(), PROFILE_FACTORS_GROUP ) );

        // Metric factors are added only for a selected product. The profile article below is
        // checked separately, so it can still be priced when the product itself is not selected.
        if ( isSelected( product ) )
        {
            final ProductLine      productLine      = product.getProductLine();
            // All factors in this group share one parsed price-factor table from the product line.
            // A product without a product line is not handled here.
            final Map<String, Map<String, BigDecimal>> priceFactors = ProductLinePriceHelper.parsePriceFactorsData( productLine.getPriceFactors() );

            // Callers pricing parts pass false, so the base price is charged only where it is
            // requested.
            if ( includeBasePrice )
            {
                // A value of 1 makes the base factor contribute its mapped amount exactly once.
                setFactor( result, BASE, BigDecimal.ONE, false, priceFactors );
            }

            // The metrics are computed once, and every count and length below is read from the
            // same snapshot.
            final BasicProductMetrics metrics = new BasicProductMetrics( product );
            setFactor( result, TOOL_DIAMETER_COUNT, new BigDecimal( metrics.getToolDiameterCount() ), false, priceFactors );
            // Boolean metrics are encoded as 1 or 0, so a mapped amount applies once or not at
            // all.
            setFactor( result, HAS_OPERATIONS, metrics.hasOperations() ? BigDecimal.ONE : BigDecimal.ZERO, false, priceFactors );
            setFactor( result, OPERATION_COUNT, new BigDecimal( metrics.getOperationCount() ), false, priceFactors );
            setFactor( result, HAS_USER_OPERATIONS, metrics.hasUserOperations() ? BigDecimal.ONE : BigDecimal.ZERO, false, priceFactors );
            setFactor( result, USER_OPERATION_COUNT, new BigDecimal( metrics.getUserOperationCount() ), false, priceFactors );
            setFactor( result, HOLE_COUNT, new BigDecimal( metrics.getHoleCount() ), false, priceFactors );
            setFactor( result, USER_HOLE_COUNT, new BigDecimal( metrics.getUserHoleCount() ), false, priceFactors );
            setFactor( result, VERTICAL_HOLE_COUNT, new BigDecimal( metrics.getVerticalHoleCount() ), false, priceFactors );
            setFactor( result, VERTICAL_USER_HOLE_COUNT, new BigDecimal( metrics.getVerticalUserHoleCount() ), false, priceFactors );
            setFactor( result, HORIZONTAL_HOLE_COUNT, new BigDecimal( metrics.getHorizontalHoleCount() ), false, priceFactors );
            setFactor( result, HORIZONTAL_USER_HOLE_COUNT, new BigDecimal( metrics.getHorizontalUserHoleCount() ), false, priceFactors );
            setFactor( result, ARBITRARY_HOLE_COUNT, new BigDecimal( metrics.getArbitraryHoleCount() ), false, priceFactors );
            setFactor( result, ARBITRARY_USER_HOLE_COUNT, new BigDecimal( metrics.getArbitraryUserHoleCount() ), false, priceFactors );
            setFactor( result, PATH_COUNT, new BigDecimal( metrics.getPathCount() ), false, priceFactors );
            setFactor( result, USER_PATH_COUNT, new BigDecimal( metrics.getUserPathCount() ), false, priceFactors );
            // Path lengths are passed as BigDecimal values as returned, while counts are converted
            // from numbers.
            setFactor( result, TOTAL_PATH_LENGTH, metrics.getTotalPathLength(), false, priceFactors );
            setFactor( result, TOTAL_USER_PATH_LENGTH, metrics.getTotalUserPathLength(), false, priceFactors );
        }

        // The profile article is priced only when both the article and a selected application
        // exist. Its quantity is 1 and its measure comes from the application.
        final ArticleDSO profileArticle = product.getProfileArticle();
        if ( profileArticle != null )
        {
            final HardwareApplication profileApplication = product.getProfileApplication();
            if ( profileApplication != null && isSelected( profileApplication ) )
            {
                final ArticlePriceGroup articleGroup = ArticlePriceGroup.addOrUpdateArticleRequirement( _resourceProvider, result, profileArticle, 1, BigDecimalTools.toBigDecimal( profileApplication.getMeasure() ), null );

                if ( includeInitialCosts )
                {
                    // Initial costs attach to the article group just returned, so they apply only
                    // when the article was added.
                    articleGroup.addInitialCosts();
                }
            }
        }

        // Null is returned only when keepEmptyResult is false and nothing was added, which matches
        // the @Contract.
        return keepEmptyResult || !result.isEmpty() ? result : null;
    }

    /**
     * Add (or overwrite) factor (with {@link MappedPriceCalculationFactor}) for a given price factor.
     *
     * @param group             Group to add factor to.
     * @param factorName        Name of price factor to add.
     * @param value             Value to assign to price factor.
     * @param addToExisting     Add value to existing factor (default is to overwrite).
     * @param priceFactorsData  Price factors data to add.
     */
    private static void setFactor( final @NotNull PriceCalculationGroup group,
                                   final @NotNull String factorName,
                                   final @NotNull BigDecimal value,
                                   final boolean addToExisting,
                                   final @NotNull Map<String, Map<String, BigDecimal>> priceFactorsData )
    {
        // Any existing factor with this name must be an AbstractPriceCalculationFactor, or this
        // cast throws ClassCastException.
        final AbstractPriceCalculationFactor factor = (AbstractPriceCalculationFactor)group.getFactor( factorName );
        if ( factor != null )
        {
            // With addToExisting, values accumulate; for example, existing 3 plus new 2 gives 5.
            // Every call in this class passes false, so values are overwritten.
            factor.setValue( addToExisting ? value.add( factor.getValue() ) : value );
        }
        else
        {
            // New factors are mapped through the product line's price-factor data and labelled
            // from this class's bundle, keyed by factor name.
            group.addElement( new MappedPriceCalculationFactor( PROFILE_FACTORS_GROUP, factorName, value, priceFactorsData, PROFILE_FACTORS_GROUP_DESCRIPTION, new ResourceBundleString( ProfileProductPriceCalculator.class, factorName ) ) );
        }
    }

    /**
     * Add elements for part profile products to given <code>priceCalculation</code>.
     *
     * @param priceCalculation Price calculation group to add elements to.
     * @param product          Product to add price elements from.
     *
     * @return Map of added price calculation groups, returned here for further processing (e.g. invoke
     * <code>addInitialCosts()</code>).
     */
    public @NotNull Map<ProfileProduct, PriceCalculationGroup> addPartProfileProductElements( final @NotNull PriceCalculationGroup priceCalculation,
                                                                                              final @NotNull Product product )
    {
        final Map<ProfileProduct, PriceCalculationGroup> result             = new HashMap<>();
        // The visitor collects all products in the tree so that nested part profiles are found,
        // not only direct children.
        final AggregatingVisitor                         aggregatingVisitor = new AggregatingVisitor( product.getROM(), null, false, false );

        product.accept( aggregatingVisitor );

        // The result is a HashMap, so iterating it gives no order. The order of priceCalculation
        // follows the visitor's product order.
        for ( final Product subAssembly : aggregatingVisitor.getProducts() )
        {
            // Skip the product itself; only selected part profiles whose part adds the article price are priced.
            if ( subAssembly != product && subAssembly instanceof PartProfileProduct && isSelected( subAssembly ) )
            {
                // This cast relies on every PartProfileProduct being a ProfileProduct.
                final ProfileProduct profileProduct = (ProfileProduct)subAssembly;

                // A part whose parent does not add the article price contributes nothing here,
                // even when it is selected.
                if ( ((PartProfileProduct)subAssembly).getParent().isAddArticlePrice() )
                {
                    // Parts are priced without the base price or initial costs. Callers can add
                    // initial costs through the returned map, and empty groups come back as null
                    // and are dropped.
                    final PriceCalculationGroup partPrice = createCalculation( profileProduct, false, false, false, null );
                    if ( partPrice != null )
                    {
                        priceCalculation.addElement( partPrice );
                        result.put( profileProduct, partPrice );
                    }
                }
            }
        }

        return result;
    }
}
