package com.zallavo.price;

import com.rentario.oss.LocalizableString;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static java.math.BigDecimal.ZERO;

/**
 * Basic {@link PriceCalculationFactor} implementation. It allows a separate
 * factor for each calculation aspect. In case no custom factors are specified,
 * the default factor of {@link BigDecimal#ZERO} is used.
 *
 */
public class BasicPriceCalculationFactor
extends AbstractPriceCalculationFactor
{
	/**
	 * Custom factors to apply for this value.
	 */
	@NotNull
	private final Map<String, BigDecimal> _factors;

	/**
	 * Construct a basic price calculation factor without custom factors.
	 *
	 * @param groupName   Group name that this factor belongs to.
	 * @param name        Name for this price calculation factor (e.g.
	 *                    "sale.standard").
	 * @param value       Current value for this factor.
	 */
	public BasicPriceCalculationFactor( @NotNull final String groupName,
	                                    @NotNull final String name,
	                                    @NotNull final BigDecimal value )
	{
		// A fresh mutable map is passed so setFactor can add custom factors later.
		this( groupName, name, value, new HashMap<String, BigDecimal>(), null, null );
	}

	/**
	 * Construct a basic price calculation factor.
	 *
	 * @param groupName   Group name that this factor belongs to.
	 * @param name        Name for this price calculation factor (e.g.
	 *                    "sale.standard").
	 * @param value       Current value for this factor.
	 * @param factors     Custom factors to apply for this value. Missing values
	 *                    result in the default factor.
	 */
	public BasicPriceCalculationFactor( @NotNull final String groupName,
	                                    @NotNull final String name,
	                                    final BigDecimal value,
	                                    @NotNull final Map<String, BigDecimal> factors )
	{
		// No descriptions are given, so both are passed as null to the full constructor.
		this( groupName, name, value, factors, null, null );
	}

	/**
	 * Construct a basic price calculation factor.
	 *
	 * @param groupName        Group name that this factor belongs to.
	 * @param name             Name for this price calculation factor (e.g.
	 *                         "sale.standard").
	 * @param value            Current value for this factor.
	 * @param factors          Custom factors to apply for this value. Missing
	 *                         values result in the default factor.
	 * @param groupDescription Description of the calculation factor group.
	 * @param description      Description of the calculation factor.
	 */
	public BasicPriceCalculationFactor( @NotNull final String groupName,
	                                    @NotNull final String name,
	                                    final BigDecimal value,
	                                    @NotNull final Map<String, BigDecimal> factors,
	                                    @Nullable final LocalizableString groupDescription,
	                                    @Nullable final LocalizableString description )
	{
		super( groupName, name, value, groupDescription, description );
		// The map is kept as given, not copied; later setFactor calls write into the caller's map
		// and changes by the caller show here.
		_factors = factors;
	}

	@Override
	public boolean isFactorEditable( @NotNull final String aspect )
	{
		// Every aspect is editable, including ones without a custom factor yet; setting one adds
		// it to the aspect set.
		return true;
	}

	@NotNull
	@Override
	public BigDecimal getFactor( @NotNull final String aspect )
	{
		final BigDecimal result = _factors.get( aspect );
		// A missing aspect yields the default factor of zero rather than null.
		return ( result != null ) ? result : ZERO;
	}

	@Override
	public void setFactor( @NotNull final String aspect,
	                       @NotNull final BigDecimal factor )
	throws IOException
	{
		_factors.put( aspect, factor );
	}

	@NotNull
	@Override
	public Set<String> getAspects()
	{
		// The set is read-only but still a live view of the factor keys, so newly set factors
		// appear in it.
		return Collections.unmodifiableSet( _factors.keySet() );
	}
}
