package com.zallavo.price;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract price calculation.
 *
 */
public interface PriceCalculation
{
	/**
	 * Get list of aspects that are calculated.
	 *
	 * @return Aspects.
	 */
	@NotNull
	Collection<String> getAspects();

	/**
	 * Get value of specified aspect.
	 *
	 * @param aspect Aspect to get value for.
	 *
	 * @return Calculated value, {@code null} for no value.
	 */
	@Nullable
	BigDecimal getAspectValue( @NotNull String aspect );

	/**
	 * Get total of specified aspect.
	 *
	 * @param aspect      Aspect to get total value of (refer to {@link #SALE_PRICE} and {@link #COST_PRICE}).
	 * @param priceAspect Aspect plan to use.
	 *
	 * @return Total.
	 */
	BigDecimal getTotal( @NotNull String aspect , @NotNull Iterable< PriceAspect > priceAspect );

	/**
	 * Identifier of price element for use by price plans.
	 */
	String SALE_PRICE = "salePrice";

	/**
	 * Identifier of price element for use by price plans.
	 */
	String COST_PRICE = "costPrice";

	/**
	 * Get name of price calculation.
	 *
	 * @return Price calculation name.
	 */
	@Nullable
	String getName();

	/**
	 * Get description of price calculation.
	 *
	 * @param locale Locale to get description for.
	 *
	 * @return Price calculation description.
	 */
	@Nullable
	String getDescription( @NotNull Locale locale );
}
