package com.zallavo.product.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.rom.Product;
import com.rentario.oss.LocalizableString;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * This interface is implemented by plug-ins to provide price calculation
 * capabilities.
 */
public interface ProductPricePlugin
{
	/**
	 * Get all product types for which this plug-in can create price
	 * calculations.
	 *
	 * @return Product types.
	 */
	@NotNull
	Collection <String> getProductTypes();

	/**
	 * Check if this plug-in can create the price calculation for the given product.
	 *
	 * @param product Product.
	 *
	 * @return {@code true} if the price calculation for the given product can be created.
	 */
	boolean isSupportedProduct( @NotNull final Product product );

	/**
	 * Create a new {@link PriceCalculationGroup} for the specified
	 * {@link Product}, including initial costs.
	 *
	 * @param resourceProvider Provides access to dependent resources.
	 * @param locale           Locale to create price for.
	 * @param product          Product.
	 *
	 * @return New {@link PriceCalculationGroup}.
	 */
	@NotNull
	default PriceCalculationGroup createCalculation( @NotNull final Locale locale,
	                                                 @NotNull final ResourceProvider resourceProvider,
	                                                 @NotNull final Product product )
	{
		// Convenience form that always includes initial costs; implementations supply only the
		// four-argument variant.
		return createCalculation( locale, resourceProvider, product, true );
	}

	/**
	 * Create a new {@link PriceCalculationGroup} for the specified
	 * {@link Product}.
	 *
	 * @param resourceProvider Provides access to dependent resources.
	 * @param locale           Locale to create price for.
	 * @param product          Product.
	 * @param includeInitialCosts Whether to include initial price elements.
	 *
	 * @return New {@link PriceCalculationGroup}.
	 */
	@NotNull
	PriceCalculationGroup createCalculation( @NotNull final Locale locale,
	                                         @NotNull final ResourceProvider resourceProvider,
	                                         @NotNull final Product product,
	                                         boolean includeInitialCosts );

	/**
	 * Gets the price factor definitions that are supported as per
	 * {@link #createCalculation(Locale, ResourceProvider, Product)}.
	 * <p>
	 * Price factors do not depend on any specific product and therefore this
	 * is irrespective of any product.
	 *
	 * @param resourceProvider Provides access to dependent resources.
	 *
	 * @return Price factor names and their descriptions.
	 */
	@NotNull Map <String, LocalizableString> getPriceFactorDefinitions( @NotNull final ResourceProvider resourceProvider );
}
