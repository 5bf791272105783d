/*
 * Builds the price calculation of a container product from its panels, its other products,
 * hardware, material requirements and optional initial costs, then adds factors derived from the
 * container's properties. The group of each priced element is kept in an identity map that
 * createCalculation clears first, so getElementPriceCalculation answers only for the most recent
 * calculation. When the product line's price factors make a ContainerPriceMatrix effective, the
 * collected elements are moved into that matrix. The matrix scales aspect values by per-aspect
 * multipliers and folds other aspects into the sale price.
 */
package com.zallavo.container;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.price.MappedPriceCalculationFactor;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.price.PanelPriceCalculator;
import com.zallavo.product.price.ProductPriceCalculator;
import com.zallavo.product.price.ProductPricePlugin;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.price.ProfileProductPriceCalculator;
import com.zallavo.product.rom.ContainerProduct;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProfileProduct;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleString;
import com.rentario.rom.RomObject;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Price calculator for container products.
 *
 */
public class ContainerProductPriceCalculator extends ProductPriceCalculator
{
	/**
	 * Price factor keys, also used as resource keys for the descriptions in
	 * addDesignPropertyPriceFactors; the aspect multiplier and sale price factor keys name the
	 * maps that ContainerPriceMatrix reads from the parsed product line price factors.
	 */
	public static final String CONTAINER_BASE = "container.base";
	public static final String CONTAINER_SALE_PRICE_FACTOR = "container.salePriceFactor";
	public static final String CONTAINER_ASPECT_MULTIPLIER = "container.aspectMultiplier";
	public static final String CONTAINER_HAS_PRODUCTS = "container.hasProducts";
	public static final String CONTAINER_PRODUCT_COUNT = "container.productCount";
	public static final String CONTAINER_HAS_PANELS = "container.hasPanels";
	public static final String CONTAINER_PANEL_COUNT = "container.panelCount";
	public static final String CONTAINER_HAS_MATERIAL_REQUIREMENTS = "container.hasMaterialRequirements";
	public static final String CONTAINER_MATERIAL_REQUIREMENT_COUNT = "container.materialRequirementCount";
	/**
	 * Price calculations for elements of the container product.
	 */
	private final Map< RomObject, PriceCalculationGroup > _elementPriceCalculations = new IdentityHashMap<>();

	/**
	 * Construct new calculator.
	 *
	 * @param resourceProvider Resource provider to use.
	 */
	public ContainerProductPriceCalculator( final @NotNull ResourceProvider resourceProvider )
	{
		super( resourceProvider );
	}

	@Override
	@NotNull
	public Map< String, LocalizableString > getPriceFactorDefinitions()
	{
		// A LinkedHashMap keeps the definitions in insertion order; the sale price factor and the
		// aspect multiplier use resource keys that differ from their factor keys.
		final Map< String, LocalizableString > result = new LinkedHashMap<>();

		final Class< ? > clazz = getClass();
		result.put( CONTAINER_BASE, new ResourceBundleString( clazz, "container.base" ) );
		result.put( CONTAINER_SALE_PRICE_FACTOR, new ResourceBundleString( clazz, "salePriceAspectFactor" ) );
		result.put( CONTAINER_ASPECT_MULTIPLIER, new ResourceBundleString( clazz, "priceAspectMultiplier" ) );
		result.put( CONTAINER_HAS_PANELS, new ResourceBundleString( clazz, "container.hasPanels" ) );
		result.put( CONTAINER_PANEL_COUNT, new ResourceBundleString( clazz, "container.panelCount" ) );
		result.put( CONTAINER_HAS_MATERIAL_REQUIREMENTS, new ResourceBundleString( clazz, "container.hasMaterialRequirements" ) );
		result.put( CONTAINER_MATERIAL_REQUIREMENT_COUNT, new ResourceBundleString( clazz, "container.materialRequirementCount" ) );
		return result;
	}

	/**
	 * Create a price calculation for the given container product.
	 *
	 * @param locale    Locale to use.
	 * @param container Product to calculate price for.
	 *
	 * @return Price calculation.
	 */
	@NotNull
	public PriceCalculationGroup createCalculation( final @NotNull Locale locale, final @NotNull ContainerProduct container )
	{
		// Delegates with initial costs included.
		return createCalculation( locale, container, true );
	}

	/**
	 * Create a price calculation for the given container product.
	 *
	 * @param locale                Locale to use.
	 * @param container             Product to calculate price for.
	 * @param includeInitialCosts   Whether to include calculation elements for initial costs.
	 *
	 * @return Price calculation.
	 */
	@NotNull
	public PriceCalculationGroup createCalculation( final @NotNull Locale locale, final @NotNull ContainerProduct container, boolean includeInitialCosts )
	{
		// Clearing first drops the entries of any earlier call; the container itself then maps to
		// the top-level group.
		_elementPriceCalculations.clear();
		final PriceCalculationGroup result = new PriceCalculationGroup();
		// The group is named after the container's product type.
		result.setName( container.getType() );
		result.setDescription( new ResourceBundleString( ContainerProduct.class, "containerProduct" ) );
		_elementPriceCalculations.put( container, result );

		// A fresh panel calculator is made on each call and given this calculator's selection.
		final PanelPriceCalculator panelPriceCalculator = new PanelPriceCalculator( getResourceProvider() );
		panelPriceCalculator.setSelection( getSelection() );
		// The panel calculator adds panel groups to the result directly; merging its map makes the
		// loop below skip those panels, so no panel is priced twice.
		final Map< DesignPanel, PriceCalculationGroup > panelPriceCalculations = panelPriceCalculator.addPanelElements( result, container );
		_elementPriceCalculations.putAll( panelPriceCalculations );

		final ResourceProvider resourceProvider = getResourceProvider();
		for ( final Product product : container.getProducts() )
		{
			if ( !_elementPriceCalculations.containsKey( product ) )
			{
				final PriceCalculationGroup productPluginCalculation;

				// Profile products get their own calculator, called with three false flags and a
				// null last argument; any other product goes to the price plugin found for it,
				// with its last flag false.
				if ( product instanceof ProfileProduct )
				{
					final ProfileProductPriceCalculator profilePriceCalculator = new ProfileProductPriceCalculator( resourceProvider );
					productPluginCalculation = profilePriceCalculator.createCalculation( (ProfileProduct)product, false, false, false, null );
				}
				else
				{
					final ProductPricePlugin productPricePlugin = ProductPricePluginTools.getProductPricePlugin( resourceProvider, product );
					productPluginCalculation = productPricePlugin.createCalculation( locale, resourceProvider, product, false );
				}

				// A null calculation is dropped; an empty one is still recorded for lookup but is
				// not added to the result.
				if ( productPluginCalculation != null )
				{
					_elementPriceCalculations.put( product, productPluginCalculation );
					if ( !productPluginCalculation.isEmpty() )
					{
						result.addElement( productPluginCalculation );
					}
				}
			}
		}

		// Hardware for the container and its priced panels, and then the material requirements,
		// are added after the products, so all of them can be moved into the matrix below.
		addHardwareElements( result, container, panelPriceCalculations, true );
		addMaterialRequirements( result, container );

		if ( includeInitialCosts )
		{
			// Initial cost elements are added before the matrix check, so an effective matrix
			// takes them in too.
			addInitialCostElements( result );
		}

		/*
		 * If the product line has an effective container price matrix, the collected elements are moved into that matrix.
		 */
		if ( result.isEmpty() )
		{
			// Nothing was collected, so only the property factors are added and no matrix is
			// built.
			addDesignPropertyPriceFactors( result, container );
		}
		else
		{
			final ProductLine productLine = container.getProductLine();
			// The matrix reads the same parsed price factors that addDesignPropertyPriceFactors
			// uses.
			final ContainerPriceMatrix priceMatrix = new ContainerPriceMatrix( ProductLinePriceHelper.parsePriceFactorsData( productLine.getPriceFactors() ) );
			// When the matrix is not effective it is dropped: the elements stay in the result and
			// the property factors are appended after them.
			if ( priceMatrix.isEffective() )
			{
				/*
				 * Move collected elements into the matrix and rebuild the calculation around it.
				 */
				priceMatrix.addElements( result.getElements() );
				// After clearing, the property factors are added beside the matrix, so they are
				// not among the matrix's own elements.
				result.clear();
				addDesignPropertyPriceFactors( result, container );
				result.addElement( priceMatrix );
			}
			else
			{
				/*
				 * Matrix not effective: discard.
				 */
				addDesignPropertyPriceFactors( result, container );
			}
		}

		return result;
	}

	/**
	 * Add price factor elements based on the container properties.
	 *
	 * @param priceCalculation Parent group to add elements to.
	 * @param product          Container product to calculate factors for.
	 */
	private void addDesignPropertyPriceFactors( final @NotNull PriceCalculationGroup priceCalculation, final @NotNull ContainerProduct product )
	{
		// Seven factors, all in group "container" and all given the same parsed price factors: a
		// base of 1, then flags of 0 or 1 and counts. For 3 products of which 2 are Panels, and no
		// material requirements, the values are 1, 1, 3, 1, 2, 0, 0.
		final Collection< Product> products = product.getProducts();
		final AugmentedList< MaterialRequirement > materialRequirements = product.getMaterialRequirements();

		final String groupName = "container";
		final ResourceBundleString groupDescription = new ResourceBundleString( ContainerProduct.class, "cabinets" );
		final ProductLine productLine = product.getProductLine();
		final Map< String, Map< String, BigDecimal > > priceFactors = ProductLinePriceHelper.parsePriceFactorsData( productLine.getPriceFactors() );
		priceCalculation.addElement( new MappedPriceCalculationFactor( groupName, CONTAINER_BASE, BigDecimal.ONE, priceFactors, groupDescription, new ResourceBundleString( getClass(), CONTAINER_BASE ) ) );
		priceCalculation.addElement( new MappedPriceCalculationFactor( groupName, CONTAINER_HAS_PRODUCTS, products.isEmpty() ? BigDecimal.ZERO : BigDecimal.ONE, priceFactors, groupDescription, new ResourceBundleString( getClass(), CONTAINER_HAS_PRODUCTS ) ) );
		priceCalculation.addElement( new MappedPriceCalculationFactor( groupName, CONTAINER_PRODUCT_COUNT, new BigDecimal( products.size() ), priceFactors, groupDescription, new ResourceBundleString( getClass(), CONTAINER_PRODUCT_COUNT ) ) );
		priceCalculation.addElement( new MappedPriceCalculationFactor( groupName, CONTAINER_HAS_PANELS, products.stream().anyMatch( Panel.class::isInstance ) ? BigDecimal.ONE : BigDecimal.ZERO, priceFactors, groupDescription, new ResourceBundleString( getClass(), CONTAINER_HAS_PANELS ) ) );
		priceCalculation.addElement( new MappedPriceCalculationFactor( groupName, CONTAINER_PANEL_COUNT, new BigDecimal( products.stream().filter( Panel.class::isInstance ).count() ), priceFactors, groupDescription, new ResourceBundleString( getClass(), CONTAINER_PANEL_COUNT ) ) );
		priceCalculation.addElement( new MappedPriceCalculationFactor( groupName, CONTAINER_HAS_MATERIAL_REQUIREMENTS, materialRequirements.isEmpty() ? BigDecimal.ZERO : BigDecimal.ONE, priceFactors, groupDescription, new ResourceBundleString( getClass(), CONTAINER_HAS_MATERIAL_REQUIREMENTS ) ) );
		priceCalculation.addElement( new MappedPriceCalculationFactor( groupName, CONTAINER_MATERIAL_REQUIREMENT_COUNT, new BigDecimal( materialRequirements.size() ), priceFactors, groupDescription, new ResourceBundleString( getClass(), CONTAINER_MATERIAL_REQUIREMENT_COUNT ) ) );
	}

	/**
	 * Get the price calculation of an element from the last created calculation.
	 *
	 * @param element Product element to get the price for.
	 *
	 * @return Price calculation for that element, if any.
	 */
	@Nullable
	public PriceCalculationGroup getElementPriceCalculation( final @NotNull RomObject element )
	{
		// Lookup is by object identity, so an equal but distinct object finds nothing; null is
		// returned before any calculation and for an element that was not priced.
		return _elementPriceCalculations.get( element );
	}

	/**
	 * {@link PriceCalculationGroup} that is used if a product line has a container price matrix.
	 */
	static class ContainerPriceMatrix extends PriceCalculationGroup
	{
		/**
		 * Container price factors.
		 */
		private final Map< String, Map< String, BigDecimal > > _priceFactors;

		/**
		 * One name serves as both the group name and the resource key for the description.
		 */
		ContainerPriceMatrix( final Map< String, Map< String, BigDecimal > > priceFactors )
		{
			_priceFactors = priceFactors;

			final String name = "containerPriceMatrix";
			setName( name );
			setDescription( new ResourceBundleString( ContainerProductPriceCalculator.class, name ) );
		}

		/**
		 * Check whether this matrix will have any effect on the price calculation result.
		 *
		 * @return {@code true} if this price matrix can affect the price calculation result; {@code false} if the
		 * matrix is not effective.
		 */
		public boolean isEffective()
		{
			// Effective when some aspect multiplier is neither null nor 1, or some sale price
			// factor that is neither null nor zero belongs to an aspect other than "salePrice".
			// For example, multipliers {cost: 1} with sale factors {salePrice: 2} give false.
			boolean result = false;

			final Map< String, BigDecimal > containerAspectMultiplier = _priceFactors.get( CONTAINER_ASPECT_MULTIPLIER );
			if ( containerAspectMultiplier != null )
			{
				for ( final BigDecimal multiplier : containerAspectMultiplier.values() )
				{
					if ( multiplier != null && !BigDecimalTools.isEqual( multiplier, BigDecimal.ONE ) )
					{
						result = true;
						break;
					}
				}
			}

			if ( !result )
			{
				// Only checked when no multiplier has already made the matrix effective.
				final Map< String, BigDecimal > containerSalePriceFactor = _priceFactors.get( CONTAINER_SALE_PRICE_FACTOR );
				if ( containerSalePriceFactor != null )
				{
					for ( final Map.Entry< String, BigDecimal > entry : containerSalePriceFactor.entrySet() )
					{
						final String salePriceAspect = entry.getKey();
						final BigDecimal multiplier = entry.getValue();
						// The "salePrice" entry is skipped here as in getAspectValue, which never
						// adds the sale price to itself.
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
		public BigDecimal getAspectValue( final @NotNull String aspect )
		{
			// Each aspect is first scaled by its own multiplier; the scaling is skipped when the
			// multiplier is missing or equals 1.
			BigDecimal result = super.getAspectValue( aspect );
			if ( result != null )
			{
				final Map< String, BigDecimal > aspectMultiplier = _priceFactors.get( CONTAINER_ASPECT_MULTIPLIER );
				if ( aspectMultiplier != null )
				{
					final BigDecimal multiplier = aspectMultiplier.get( aspect );
					if ( ( multiplier != null ) && !BigDecimalTools.isEqual( multiplier, BigDecimal.ONE ) )
					{
						result = result.multiply( multiplier );
					}
				}
			}

			// For "salePrice", each other aspect with a non-zero factor adds its unscaled base
			// value times that factor. For example, a base salePrice of 100 with multiplier 1.1
			// gives 110; a factor {cost: 0.5} with a base cost of 80 adds 40, giving 150.
			if ( "salePrice".equals( aspect ) )
			{
				final Map< String, BigDecimal> salePriceFactor = _priceFactors.get( CONTAINER_SALE_PRICE_FACTOR );
				if ( salePriceFactor != null )
				{
					for ( final Map.Entry< String, BigDecimal > entry : salePriceFactor.entrySet() )
					{
						final String salePriceAspect = entry.getKey();
						final BigDecimal multiplier = entry.getValue();
						if ( ( multiplier != null ) && !BigDecimalTools.isZero( multiplier ) && !"salePrice".equals( salePriceAspect ) )
						{
							BigDecimal aspectValue = super.getAspectValue( salePriceAspect );
							if ( ( aspectValue != null ) && !BigDecimalTools.isZero( aspectValue ) )
							{
								aspectValue = aspectValue.multiply( multiplier );
								// If the sale price itself was null, the first added amount starts
								// the total.
								result = result != null ? result.add( aspectValue ) : aspectValue;
							}
						}
					}
				}
			}

			// A zero total is reported as null, the same as an aspect with no value.
			if ( BigDecimalTools.isZero( result ) )
			{
				result = null;
			}

			return result;
		}
	}
}
