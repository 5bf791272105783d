/*
 * Price calculation whose aspects and their values live in a single map. The aspect set is exactly
 * the keys stored through setAspectValue.
 */
package com.zallavo.price;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Default {@link PriceCalculation} implementation.
 *
 */
public class BasicPriceCalculation
extends AbstractPriceCalculation
{
	/**
	 * Aspect values.
	 */
	@NotNull
	final Map<String, BigDecimal> _aspectValues = new HashMap<String, BigDecimal>();

	/**
	 * Construct an empty calculation.
	 */
	public BasicPriceCalculation()
	{
	}

	@Override
	@NotNull
	public Set<String> getAspects()
	{
		// Returns the map's live key view, so aspects added later also appear in a set obtained
		// earlier.
		return _aspectValues.keySet();
	}

	@Override
	public BigDecimal getAspectValue( @NotNull final String aspect )
	{
		// Gives null for an aspect that was never set.
		return _aspectValues.get( aspect );
	}

	/**
	 * Set aspect value of the calculation.
	 */
	public void setAspectValue( @NotNull final String aspect,
	                            @NotNull final BigDecimal value )
	{
		// Setting the same aspect again replaces its earlier value.
		_aspectValues.put( aspect, value );
	}
}
