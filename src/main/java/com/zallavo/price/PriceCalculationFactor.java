package com.zallavo.price;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Representation of PriceFactor elements in Price calculation.
 *
 */
public interface PriceCalculationFactor
extends PriceCalculation
{
	/**
	 * Get name of group the factor belongs to.
	 *
	 * @return Group name.
	 */
	@NotNull
	String getGroupName();

	/**
	 * Get localized name of group the factor belongs to.
	 *
	 * @param locale Locale to get name for.
	 *
	 * @return Group name.
	 *
	 * @throws IOException if text lookup fails.
	 */
	@NotNull
	String getGroupDescription( @NotNull Locale locale )
	throws IOException;

	/**
	 * Get name of factor.
	 *
	 * @return Factor name.
	 */
	@Override
	@NotNull
	String getName();

	/**
	 * Get value of factor.
	 *
	 * @return Factor value.
	 */
	@NotNull
	BigDecimal getValue();

	/**
	 * Check of factor can be set for specified aspect (refer to {@link #getFactor} and {@link #setFactor}).
	 *
	 * @param aspect Aspect to check factor for.
	 *
	 * @return Whether factor based on value can be set for aspect.
	 */
	boolean isFactorEditable( @NotNull String aspect );

	/**
	 * Get factor for specified aspect.
	 *
	 * @param aspect Aspect to use factor for.
	 *
	 * @return Value's factor.
	 */
	@NotNull
	BigDecimal getFactor( @NotNull String aspect );

	/**
	 * Set aspect factor.
	 *
	 * @param aspect Aspect to set factor for.
	 * @param factor New factor (refer to {@link #getFactor}).
	 *
	 * @throws IOException if factor cannot be stored.
	 */
	void setFactor( @NotNull String aspect , @NotNull BigDecimal factor )
	throws IOException;
}
