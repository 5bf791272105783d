package com.zallavo.price;

import com.rentario.oss.LocalizableString;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static java.math.BigDecimal.ZERO;

/**
 * Price calculation factor that can be edited manually, and uses a map of
 * maps to store factor values.
 */
public class MappedPriceCalculationFactor
	extends AbstractPriceCalculationFactor
{
	/**
	 * Map of maps, in the form &lt;componentName, &lt;aspectName, factor&gt;&gt;.
	 * The price aspect names are the same as those used by this factor.
	 */
	@NotNull
	private final Map<String, Map<String, BigDecimal>> _priceFactors;

	/**
	 * Construct price calculation factor that can be edited manually, and
	 * uses a map of maps to store factor values.
	 *
	 * @param groupName    Name of factor group.
	 * @param factorName   Factor name.
	 * @param value        Factor value.
	 * @param priceFactors Component-specific factor values.
	 */
	public MappedPriceCalculationFactor( @NotNull final String groupName, @NotNull final String factorName, final BigDecimal value, @NotNull final Map<String, Map<String, BigDecimal>> priceFactors )
	{
		this( groupName, factorName, value, priceFactors, null, null );
	}

	/**
	 * Construct price calculation factor that can be edited manually, and
	 * uses a map of maps to store aspect factor values.
	 *
	 * @param groupName         Name of factor group.
	 * @param factorName        Factor name.
	 * @param value             Factor value.
	 * @param priceFactors      Component-specific factor values.
	 * @param groupDescription  Factor group description.
	 * @param factorDescription Factor-specific description to display after
	 *                          value.
	 */
	public MappedPriceCalculationFactor( @NotNull final String groupName, @NotNull final String factorName, final BigDecimal value, @NotNull final Map<String, Map<String, BigDecimal>> priceFactors, @Nullable final LocalizableString groupDescription, @Nullable final LocalizableString factorDescription )
	{
		super( groupName, factorName, value, groupDescription, factorDescription );
		// The map is stored without copying. setFactor writes into the caller's map, and changes
		// made by the caller are visible here.
		_priceFactors = priceFactors;
	}

	@Override
	public boolean isFactorEditable( @NotNull final String aspect )
	{
		// Every aspect is editable, including aspects not yet present in the map. setFactor
		// creates their entries.
		return true;
	}

	@Override
	@NotNull
	public BigDecimal getFactor( @NotNull final String aspect )
	{
		// Lookup is keyed by this factor's getName(), not by the group. A missing component map or
		// a missing aspect both yield zero.
		final Map<String, BigDecimal> factors = _priceFactors.get( getName() );

		final BigDecimal result;
		if ( factors != null )
		{
			final BigDecimal factor = factors.get( aspect );
			result = ( factor != null ) ? factor : ZERO;
		}
		else
		{
			result = ZERO;
		}
		return result;
	}

	@Override
	public void setFactor( @NotNull final String aspect, @NotNull final BigDecimal factor )
	{
		// Creates the inner map on the first write for this name. A HashMap is used, so the aspect
		// order within it is not preserved.
		_priceFactors.computeIfAbsent( getName(), ignored -> new HashMap<>() ).put( aspect, factor );
	}

	@Override
	@NotNull
	public Set<String> getAspects()
	{
		// Unions the aspect names of every component in the map, not only those under getName().
		// The order is that of first occurrence.
		return _priceFactors.values()
		                    .stream()
		                    .map( Map::keySet )
		                    .flatMap( Collection::stream )
		                    .collect( Collectors.toCollection( LinkedHashSet::new ) );
	}
}
