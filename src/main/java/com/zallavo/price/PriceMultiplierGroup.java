package com.zallavo.price;

import com.rentario.oss.BigDecimalTools;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Group of price calculation elements which will be multiplied with zero or more aspect multipliers.
 *
 */
public class PriceMultiplierGroup
extends PriceCalculationGroup
{
	/**
	 * Multipliers for selected aspects.
	 */
	@NotNull
	protected final Map< String, BigDecimal > _aspectMultipliers = new HashMap< String, BigDecimal >();

	/**
	 * Construct empty price multiplier group.
	 */
	public PriceMultiplierGroup()
	{
	}

	/**
	 * Construct price multiplier group with specified elements.
	 *
	 * @param elements Elements to include in price multiplier group.
	 */
	public PriceMultiplierGroup( final Collection< PriceCalculation > elements )
	{
		super( elements );
	}

	/**
	 * Returns whether price overwriting is effective: Price overwriting is effective if at least one multiplier
	 * is defined that applies to an aspect that is available in price calculations.
	 *
	 * @return {@code true} if price overwriting is effective.
	 */
	public boolean isEffective()
	{
		final Map< String, BigDecimal > multipliers = getAspectMultipliers();
		// A multiplier counts only if its aspect occurs among the elements. The unfiltered super
		// aspects are used, so zero multipliers count too.
		return !multipliers.isEmpty() && !Collections.disjoint( super.getAspects() , multipliers.keySet() );
	}

	/**
	 * Check whether no aspect multipliers are defined.
	 *
	 * @return {@code true} if no aspect multipliers are defined.
	 */
	public boolean isMultiplied()
	{
		// This returns true when no multipliers are set, which is the opposite of what the name
		// suggests.
		return getAspectMultipliers().isEmpty();
	}

	/**
	 * Get aspects of the elements, excluding aspects with a zero multiplier.
	 *
	 * @return Aspects.
	 */
	@NotNull
	@Override
	public Set< String > getAspects()
	{
		// super returns a new set on each call, so removing aspects here never touches the
		// elements.
		final Set< String > result = super.getAspects();

		if ( !result.isEmpty() )
		{
			for ( final Map.Entry< String, BigDecimal > entry : getAspectMultipliers().entrySet() )
			{
				if ( BigDecimalTools.isZero( entry.getValue() ) )
				{
					result.remove( entry.getKey() );
				}
			}
		}

		return result;
	}

	/**
	 * Get value of specified aspect using multiplier.
	 *
	 * @param aspect Aspect to get value for.
	 *
	 * @return Calculated value, {@code null} for no value.
	 */
	@Override
	public BigDecimal getAspectValue( @NotNull final String aspect )
	{
		BigDecimal result = super.getAspectValue( aspect );
		if ( result != null )
		{
			final BigDecimal multiplier = getAspectMultiplier( aspect );
			// A multiplier of one is skipped. Any other product that comes out zero becomes null,
			// so a zero multiplier hides the aspect, matching getAspects().
			if ( !BigDecimalTools.isEqual( multiplier , BigDecimal.ONE ) )
			{
				result = result.multiply( multiplier );
				if ( BigDecimalTools.isZero( result ) )
				{
					result = null;
				}
			}
		}

		return result;
	}

	/**
	 * Get multiplier that applies to specified aspect. If there is no multiplier defined for the aspect, one is
	 * returned.
	 *
	 * @param aspect Aspect to get multiplier for.
	 *
	 * @return aspect multiplier
	 */
	public BigDecimal getAspectMultiplier( final String aspect )
	{
		final BigDecimal multiplier = getAspectMultipliers().get( aspect );
		return ( multiplier != null ) ? multiplier : BigDecimal.ONE;
	}

	/**
	 * Get aspect multipliers.
	 *
	 * @return Unmodifiable map of multipliers by aspect.
	 */
	@NotNull
	public Map< String, BigDecimal > getAspectMultipliers()
	{
		return Collections.unmodifiableMap( this._aspectMultipliers );
	}

	/**
	 * Set price multipliers.
	 *
	 * @param aspectMultipliers Aspect multipliers.
	 */
	public void setAspectMultipliers( @NotNull final Map< String, BigDecimal > aspectMultipliers )
	{
		// Multipliers replace the existing ones. As in setAspectMultiplier, a value of one is not
		// stored, so it does not count for isEffective().
		final Map< String, BigDecimal > copy = new HashMap< String, BigDecimal >( aspectMultipliers );
		_aspectMultipliers.clear();
		for ( final Map.Entry< String, BigDecimal > entry : copy.entrySet() )
		{
			setAspectMultiplier( entry.getKey() , entry.getValue() );
		}
	}

	/**
	 * Set multiplier for specified aspect.
	 *
	 * @param aspect     Aspect to set multiplier for.
	 * @param multiplier Multiplier to set.
	 */
	public void setAspectMultiplier( final String aspect, final BigDecimal multiplier )
	{
		final Map< String, BigDecimal > multipliers = this._aspectMultipliers;
		// A multiplier of one is the default, so it is removed rather than stored. This keeps
		// isEffective() and isMultiplied() tied to real multipliers.
		if ( BigDecimalTools.isEqual( multiplier , BigDecimal.ONE ) )
		{
			multipliers.remove( aspect );
		}
		else
		{
			multipliers.put( aspect , multiplier );
		}
	}
}
