/*
 * Computes per-item customer and consumer prices, totals, discounts and VAT from a few stored
 * inputs: a calculated price, price factors, a quantity, a VAT factor, discount percentages and
 * fixed discount amounts. Each getter recomputes its value from the fields, and nothing derived is
 * cached. Most figures come as an including/excluding VAT pair whose getters call each other. The
 * includeVAT flag decides which side of a pair is computed directly and which is derived from it
 * through addVAT or subtractVAT. The string constants name the bean properties of the matching
 * accessors.
 */
package com.zallavo.price;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.rentario.oss.BigDecimalTools.getPercentFactor;
import static com.rentario.oss.BigDecimalTools.roundCents;
import static java.math.BigDecimal.ONE;
import static java.math.BigDecimal.ROUND_HALF_EVEN;
import static java.math.BigDecimal.ZERO;

/**
 * Item price that can handle VAT.
 */
public final class ItemPrice
	implements Cloneable
{
	/**
	 * Bean property name of getVat and setVat; the stored fraction itself is the vatFactor
	 * property.
	 */
	public static final String VAT = "vat";

	/**
	 * A fraction, not a percentage, e.g. 0.21; addVAT and subtractVAT scale by 1 plus this value,
	 * so the default zero leaves amounts unchanged apart from rounding.
	 */
	@NotNull
	private BigDecimal _vatFactor = ZERO;

	public static final String QUANTITY = "quantity";

	/**
	 * Multiplies the unit prices into the total values; with the default zero every total value
	 * and percentage discount is zero.
	 */
	@NotNull
	private BigDecimal _quantity = ZERO;

	/**
	 * Starting amount for both unit prices: the customer price scales it by the customer factor,
	 * the consumer price by both factors.
	 */
	@NotNull
	private BigDecimal _calculatedPrice = ZERO;

	/**
	 * The default ONE leaves the calculated price unscaled; the consumer unit price is scaled by
	 * this factor as well.
	 */
	@NotNull
	private BigDecimal _customerPriceFactor = ONE;

	@NotNull
	private BigDecimal _customerDiscountPercentage = ZERO;

	/**
	 * At most one of this and the including-VAT amount is non-null, since each setter clears the
	 * other; the stored one is the exact value and the other is derived from it.
	 */
	@Nullable
	private BigDecimal _customerDiscountAmountExcludingVAT = null;

	@Nullable
	private BigDecimal _customerDiscountAmountIncludingVAT = null;

	/**
	 * Added to the scaled consumer price without being multiplied by either factor.
	 */
	@NotNull
	private BigDecimal _consumerBasePriceExcludingVAT = ZERO;

	/**
	 * Applied on top of the customer factor, so the consumer price is the calculated price times
	 * both factors.
	 */
	@NotNull
	private BigDecimal _consumerPriceFactor = ONE;

	@NotNull
	private BigDecimal _consumerDiscountPercentage = ZERO;

	@Nullable
	private BigDecimal _consumerDiscountAmountExcludingVAT = null;

	@Nullable
	private BigDecimal _consumerDiscountAmountIncludingVAT = null;

	/**
	 * When true the including-VAT amounts are computed directly and the excluding ones derived
	 * with subtractVAT; when false it is the other way round with addVAT.
	 */
	private boolean _includeVAT = false;

	@NotNull
	public BigDecimal getQuantity()
	{
		return _quantity;
	}

	public void setQuantity( @NotNull final BigDecimal quantity )
	{
		_quantity = quantity;
	}

	@NotNull
	public BigDecimal getCalculatedPrice()
	{
		return _calculatedPrice;
	}

	public void setCalculatedPrice( @NotNull final BigDecimal calculatedPrice )
	{
		_calculatedPrice = calculatedPrice;
	}

	@NotNull
	public BigDecimal getCustomerPriceFactor()
	{
		return _customerPriceFactor;
	}

	public void setCustomerPriceFactor( @NotNull final BigDecimal customerPriceFactor )
	{
		_customerPriceFactor = customerPriceFactor;
	}

	public boolean isIncludeVAT()
	{
		return _includeVAT;
	}

	public void setIncludeVAT( final boolean includeVAT )
	{
		_includeVAT = includeVAT;
	}

	@NotNull
	public BigDecimal getCustomerDiscountPercentage()
	{
		return _customerDiscountPercentage;
	}

	public void setCustomerDiscountPercentage( @NotNull final BigDecimal discount )
	{
		_customerDiscountPercentage = discount;
	}

	/**
	 * Returns the stored amount, else the including-VAT amount converted with subtractVAT, else
	 * zero when neither was set, e.g. 12.10 set with VAT at factor 0.21 reads back as 10.00.
	 */
	@NotNull
	public BigDecimal getCustomerDiscountAmountExcludingVAT()
	{
		BigDecimal result = _customerDiscountAmountExcludingVAT;
		if ( result == null )
		{
			result = _customerDiscountAmountIncludingVAT;
			if ( result != null )
			{
				result = subtractVAT( result );
			}
			else
			{
				result = ZERO;
			}
		}
		return result;
	}

	/**
	 * Clears the other form so the pair never holds two values that could disagree; the
	 * including-VAT getter then derives its result from this one.
	 */
	public void setCustomerDiscountAmountExcludingVAT( @NotNull final BigDecimal customerDiscountAmountExcludingVAT )
	{
		_customerDiscountAmountExcludingVAT = customerDiscountAmountExcludingVAT;
		_customerDiscountAmountIncludingVAT = null;
	}

	@NotNull
	public BigDecimal getCustomerDiscountAmountIncludingVAT()
	{
		BigDecimal result = _customerDiscountAmountIncludingVAT;
		if ( result == null )
		{
			result = _customerDiscountAmountExcludingVAT;
			if ( result != null )
			{
				result = addVAT( result );
			}
			else
			{
				result = ZERO;
			}
		}
		return result;
	}

	public void setCustomerDiscountAmountIncludingVAT( @NotNull final BigDecimal customerDiscountAmountIncludingVAT )
	{
		_customerDiscountAmountIncludingVAT = customerDiscountAmountIncludingVAT;
		_customerDiscountAmountExcludingVAT = null;
	}

	@NotNull
	public BigDecimal getConsumerBasePriceExcludingVAT()
	{
		return _consumerBasePriceExcludingVAT;
	}

	public void setConsumerBasePriceExcludingVAT( @NotNull final BigDecimal consumerBasePriceExcludingVAT )
	{
		_consumerBasePriceExcludingVAT = consumerBasePriceExcludingVAT;
	}

	@NotNull
	public BigDecimal getConsumerBasePriceIncludingVAT()
	{
		// Derived on each call; no including-VAT base price is stored, so it has no setter.
		return addVAT( _consumerBasePriceExcludingVAT );
	}

	@NotNull
	public BigDecimal getConsumerPriceFactor()
	{
		return _consumerPriceFactor;
	}

	public void setConsumerPriceFactor( @NotNull final BigDecimal consumerPriceFactor )
	{
		_consumerPriceFactor = consumerPriceFactor;
	}

	@NotNull
	public BigDecimal getConsumerDiscountPercentage()
	{
		return _consumerDiscountPercentage;
	}

	public void setConsumerDiscountPercentage( @NotNull final BigDecimal consumerDiscountPercentage )
	{
		_consumerDiscountPercentage = consumerDiscountPercentage;
	}

	@NotNull
	public BigDecimal getConsumerDiscountAmountExcludingVAT()
	{
		BigDecimal result = _consumerDiscountAmountExcludingVAT;
		if ( result == null )
		{
			result = _consumerDiscountAmountIncludingVAT;
			if ( result != null )
			{
				result = subtractVAT( result );
			}
			else
			{
				result = ZERO;
			}
		}
		return result;
	}

	public void setConsumerDiscountAmountExcludingVAT( @NotNull final BigDecimal consumerDiscountAmountExcludingVAT )
	{
		_consumerDiscountAmountExcludingVAT = consumerDiscountAmountExcludingVAT;
		_consumerDiscountAmountIncludingVAT = null;
	}

	@NotNull
	public BigDecimal getConsumerDiscountAmountIncludingVAT()
	{
		BigDecimal result = _consumerDiscountAmountIncludingVAT;
		if ( result == null )
		{
			result = _consumerDiscountAmountExcludingVAT;
			if ( result != null )
			{
				result = addVAT( result );
			}
			else
			{
				result = ZERO;
			}
		}
		return result;
	}

	public void setConsumerDiscountAmountIncludingVAT( @NotNull final BigDecimal consumerDiscountAmountIncludingVAT )
	{
		_consumerDiscountAmountIncludingVAT = consumerDiscountAmountIncludingVAT;
		_consumerDiscountAmountExcludingVAT = null;
	}

	@NotNull
	public BigDecimal getVatFactor()
	{
		return _vatFactor;
	}

	public void setVatFactor( @NotNull final BigDecimal vatFactor )
	{
		_vatFactor = vatFactor;
	}

	/**
	 * Returns the factor as a percentage by shifting the decimal point, e.g. a factor of 0.21
	 * reads back as 21.
	 */
	public BigDecimal getVat()
	{
		return _vatFactor.movePointRight( 2 );
	}

	/**
	 * Overwrites whatever setVatFactor stored, since both write the same field.
	 */
	public void setVat( final BigDecimal vat )
	{
		_vatFactor = getPercentFactor( vat );
	}

	@NotNull
	private BigDecimal subtractVAT( final BigDecimal amountIncludingVAT )
	{
		// Divides by 1 plus the factor and rounds half-even to two decimals, e.g. 100.01 at factor
		// 0.21 is 82.652... and returns 82.65.
		return amountIncludingVAT.divide( ONE.add( this.getVatFactor() ), 2, ROUND_HALF_EVEN );
	}

	@NotNull
	private BigDecimal addVAT( final BigDecimal amountExcludingVAT )
	{
		// Multiplies by 1 plus the factor and rounds with roundCents, e.g. 10.00 at factor 0.21
		// gives 12.10.
		return roundCents( amountExcludingVAT.multiply( ONE.add( this.getVatFactor() ) ) );
	}

	/**
	 * Returns the customer unit price including VAT.
	 *
	 * @return Customer unit price including VAT.
	 */
	@NotNull
	public BigDecimal getCustomerUnitPriceIncludingVAT()
	{
		// With the flag set, VAT is added to the unrounded price, so only one rounding happens: a
		// raw price of 0.834 at factor 0.21 gives 1.00914 and thus 1.01, whereas the other branch
		// first rounds to 0.83 and ends at 1.0043, thus 1.00.
		return addVAT( isIncludeVAT() ? getRawCustomerUnitPriceExcludingVAT() : getCustomerUnitPriceExcludingVAT() );
	}

	/**
	 * Returns the customer unit price excluding VAT. The value is rounded to
	 * cents; if {@link #isIncludeVAT()} is {@code true}, it is derived from
	 * the price including VAT and is subject to some loss of precision.
	 *
	 * @return Customer unit price excluding VAT.
	 */
	@NotNull
	public BigDecimal getCustomerUnitPriceExcludingVAT()
	{
		// With the flag set this calls the including-VAT getter, which in that mode does not call
		// back here, so the pair cannot recurse; 1.01 from the example above divides back to 0.83.
		return isIncludeVAT() ? subtractVAT( getCustomerUnitPriceIncludingVAT() ) : roundCents( getRawCustomerUnitPriceExcludingVAT() );
	}

	/**
	 * Returns the non-rounded customer unit price excluding VAT. This
	 * ensures precision for the case that {@link #isIncludeVAT()} is enabled.
	 *
	 * @return Customer unit price excluding VAT. May not be rounded.
	 */
	@NotNull
	private BigDecimal getRawCustomerUnitPriceExcludingVAT()
	{
		// Kept unrounded so the include-mode branch of the including-VAT getter rounds only once.
		return getCalculatedPrice().multiply( getCustomerPriceFactor() );
	}

	/**
	 * Gets the customer total value including VAT.
	 *
	 * @return Customer total value including VAT.
	 */
	@NotNull
	public BigDecimal getCustomerTotalValueIncludingVAT()
	{
		// With the flag set, the rounded unit price with VAT is multiplied by the quantity without
		// further rounding. The flag tests here and in the excluding getter must stay opposite, or
		// each would call the other until the stack overflows.
		return isIncludeVAT() ? getCustomerUnitPriceIncludingVAT().multiply( getQuantity() ) : addVAT( getCustomerTotalValueExcludingVAT() );
	}

	/**
	 * Gets the customer total value excluding VAT. If {@link #isIncludeVAT()}
	 * is {@code true}, the value is derived from the total value including
	 * VAT and is subject to loss of precision.
	 *
	 * @return Customer total value excluding VAT.
	 */
	@NotNull
	public BigDecimal getCustomerTotalValueExcludingVAT()
	{
		// Without the flag the rounded unit price is multiplied by the quantity, e.g. 3 at 0.83
		// gives 2.49.
		return isIncludeVAT() ? subtractVAT( getCustomerTotalValueIncludingVAT() ) : getCustomerUnitPriceExcludingVAT().multiply( getQuantity() );
	}

	@NotNull
	public BigDecimal getCustomerDiscountPercentageAmountIncludingVAT()
	{
		// The percentage is applied to whichever total is primary and rounded there; the other
		// form follows through a VAT conversion.
		return isIncludeVAT() ? roundCents( getCustomerTotalValueIncludingVAT().multiply( getPercentFactor( getCustomerDiscountPercentage() ) ) ) : addVAT( getCustomerDiscountPercentageAmountExcludingVAT() );
	}

	@NotNull
	public BigDecimal getCustomerDiscountPercentageAmountExcludingVAT()
	{
		return isIncludeVAT() ? subtractVAT( getCustomerDiscountPercentageAmountIncludingVAT() ) : roundCents( getCustomerTotalValueExcludingVAT().multiply( getPercentFactor( getCustomerDiscountPercentage() ) ) );
	}

	@NotNull
	public BigDecimal getCustomerTotalDiscountIncludingVAT()
	{
		// A fixed discount entered with VAT is summed directly even when the flag is off, e.g.
		// 12.10 is added as entered rather than VAT being added to an excluding total holding
		// 10.00. This condition and the one in the excluding getter cannot both be false, so one
		// of the pair always returns without calling the other.
		return ( isIncludeVAT() || ( _customerDiscountAmountIncludingVAT != null ) )
		       ? getCustomerDiscountPercentageAmountIncludingVAT().add( getCustomerDiscountAmountIncludingVAT() )
		       : addVAT( getCustomerTotalDiscountExcludingVAT() );
	}

	@NotNull
	public BigDecimal getCustomerTotalDiscountExcludingVAT()
	{
		// Mirror rule: a fixed discount entered without VAT is summed directly even with the flag
		// set.
		return ( !isIncludeVAT() || ( _customerDiscountAmountExcludingVAT != null ) )
		       ? getCustomerDiscountPercentageAmountExcludingVAT().add( getCustomerDiscountAmountExcludingVAT() )
		       : subtractVAT( getCustomerTotalDiscountIncludingVAT() );
	}

	@NotNull
	public BigDecimal getCustomerTotalPriceIncludingVAT()
	{
		// Total value minus total discount on the primary side; the other side is converted from
		// this result, not built from the derived parts.
		return isIncludeVAT() ? getCustomerTotalValueIncludingVAT().subtract( getCustomerTotalDiscountIncludingVAT() ) : addVAT( getCustomerTotalPriceExcludingVAT() );
	}

	@NotNull
	public BigDecimal getCustomerTotalPriceExcludingVAT()
	{
		return isIncludeVAT() ? subtractVAT( getCustomerTotalPriceIncludingVAT() ) : getCustomerTotalValueExcludingVAT().subtract( getCustomerTotalDiscountExcludingVAT() );
	}

	@NotNull
	public BigDecimal getCustomerTotalVAT()
	{
		// Taken as the difference of the two totals, so adding it to the excluding total gives
		// exactly the including total.
		return getCustomerTotalPriceIncludingVAT().subtract( getCustomerTotalPriceExcludingVAT() );
	}

	@NotNull
	public BigDecimal getConsumerUnitPriceIncludingVAT()
	{
		return addVAT( isIncludeVAT() ? getRawConsumerUnitPriceExcludingVAT() : getConsumerUnitPriceExcludingVAT() );
	}

	@NotNull
	public BigDecimal getConsumerUnitPriceExcludingVAT()
	{
		return isIncludeVAT() ? subtractVAT( getConsumerUnitPriceIncludingVAT() ) : roundCents( getRawConsumerUnitPriceExcludingVAT() );
	}

	@NotNull
	private BigDecimal getRawConsumerUnitPriceExcludingVAT()
	{
		// The base price is added after scaling: base 5, calculated price 10, customer factor 1.5
		// and consumer factor 2 give 5 + 30 = 35.
		return getConsumerBasePriceExcludingVAT().add( getCalculatedPrice().multiply( getCustomerPriceFactor().multiply( getConsumerPriceFactor() ) ) );
	}

	@NotNull
	public BigDecimal getConsumerTotalValueIncludingVAT()
	{
		return isIncludeVAT() ? getConsumerUnitPriceIncludingVAT().multiply( getQuantity() ) : addVAT( getConsumerTotalValueExcludingVAT() );
	}

	@NotNull
	public BigDecimal getConsumerTotalValueExcludingVAT()
	{
		return isIncludeVAT() ? subtractVAT( getConsumerTotalValueIncludingVAT() ) : getConsumerUnitPriceExcludingVAT().multiply( getQuantity() );
	}

	@NotNull
	public BigDecimal getConsumerDiscountPercentageAmountIncludingVAT()
	{
		return isIncludeVAT() ? roundCents( getConsumerTotalValueIncludingVAT().multiply( getPercentFactor( getConsumerDiscountPercentage() ) ) ) : addVAT( getConsumerDiscountPercentageAmountExcludingVAT() );
	}

	@NotNull
	public BigDecimal getConsumerDiscountPercentageAmountExcludingVAT()
	{
		return isIncludeVAT() ? subtractVAT( getConsumerDiscountPercentageAmountIncludingVAT() ) : roundCents( getConsumerTotalValueExcludingVAT().multiply( getPercentFactor( getConsumerDiscountPercentage() ) ) );
	}

	@NotNull
	public BigDecimal getConsumerTotalDiscountIncludingVAT()
	{
		// Same rule as the customer total discount: a fixed amount is summed on the side it was
		// entered on, and the two conditions rule out mutual recursion.
		return ( isIncludeVAT() || ( _consumerDiscountAmountIncludingVAT != null ) )
		       ? getConsumerDiscountPercentageAmountIncludingVAT().add( getConsumerDiscountAmountIncludingVAT() )
		       : addVAT( getConsumerTotalDiscountExcludingVAT() );
	}

	@NotNull
	public BigDecimal getConsumerTotalDiscountExcludingVAT()
	{
		return ( !isIncludeVAT() || ( _consumerDiscountAmountExcludingVAT != null ) )
		       ? getConsumerDiscountPercentageAmountExcludingVAT().add( getConsumerDiscountAmountExcludingVAT() ) :
		       subtractVAT( getConsumerTotalDiscountIncludingVAT() );
	}

	@NotNull
	public BigDecimal getConsumerTotalPriceIncludingVAT()
	{
		return isIncludeVAT() ? getConsumerTotalValueIncludingVAT().subtract( getConsumerTotalDiscountIncludingVAT() ) : addVAT( getConsumerTotalPriceExcludingVAT() );
	}

	@NotNull
	public BigDecimal getConsumerTotalPriceExcludingVAT()
	{
		return isIncludeVAT() ? subtractVAT( getConsumerTotalPriceIncludingVAT() ) : getConsumerTotalValueExcludingVAT().subtract( getConsumerTotalDiscountExcludingVAT() );
	}

	@NotNull
	public BigDecimal getConsumerTotalVAT()
	{
		// Computed from one total times the factor rather than as a difference: with the flag set,
		// 121.00 times 0.21 is 25.41, divided by 1.21 gives 21.00; otherwise the excluding total
		// times the factor is rounded with roundCents.
		return isIncludeVAT() ? subtractVAT( getConsumerTotalPriceIncludingVAT().multiply( getVatFactor() ) ) : roundCents( getConsumerTotalPriceExcludingVAT().multiply( getVatFactor() ) );
	}

	@NotNull
	@Override
	public ItemPrice clone()
	{
		try
		{
			// Shallow copy: every instance field is an immutable BigDecimal or a boolean, so the
			// copy shares no mutable state; the catch cannot be reached because the class
			// implements Cloneable.
			return (ItemPrice)super.clone();
		}
		catch ( CloneNotSupportedException e )
		{
			throw new AssertionError( e );
		}
	}

	@Override
	public String toString()
	{
		// Prints only the stored inputs, with null for a discount amount whose other form was set;
		// derived totals are left out.
		return getClass().getSimpleName() + "[" +
		       "vatFactor=" + _vatFactor +
		       ", quantity=" + _quantity +
		       ", includeVAT=" + _includeVAT +
		       ", calculatedPrice=" + _calculatedPrice +
		       ", customerPriceFactor=" + _customerPriceFactor +
		       ", customerDiscountPercentage=" + _customerDiscountPercentage +
		       ", customerDiscountAmountExcludingVAT=" + _customerDiscountAmountExcludingVAT +
		       ", customerDiscountAmountIncludingVAT=" + _customerDiscountAmountIncludingVAT +
		       ", consumerPriceFactor=" + _consumerPriceFactor +
		       ", consumerBasePrice=" + _consumerBasePriceExcludingVAT +
		       ", consumerDiscountPercentage=" + _consumerDiscountPercentage +
		       ", consumerDiscountAmountExcludingVAT=" + _consumerDiscountAmountExcludingVAT +
		       ", consumerDiscountAmountIncludingVAT=" + _consumerDiscountAmountIncludingVAT +
		       ']';
	}

	/**
	 * These match the bean property names of the getters, e.g. CUSTOMER_TOTAL_VAT for
	 * getCustomerTotalVAT; the derived totals have getters but no setters.
	 */
	public static final String CALCULATED_PRICE = "calculatedPrice";

	public static final String CUSTOMER_PRICE_FACTOR = "customerPriceFactor";

	public static final String CUSTOMER_UNIT_PRICE_EXCLUDING_VAT = "customerUnitPriceExcludingVAT";

	public static final String CUSTOMER_UNIT_PRICE_INCLUDING_VAT = "customerUnitPriceIncludingVAT";

	public static final String CUSTOMER_TOTAL_VALUE_EXCLUDING_VAT = "customerTotalValueExcludingVAT";

	public static final String CUSTOMER_TOTAL_VALUE_INCLUDING_VAT = "customerTotalValueIncludingVAT";

	public static final String CUSTOMER_DISCOUNT_PERCENTAGE = "customerDiscountPercentage";

	public static final String CUSTOMER_DISCOUNT_AMOUNT_EXCLUDING_VAT = "customerDiscountAmountExcludingVAT";

	public static final String CUSTOMER_DISCOUNT_AMOUNT_INCLUDING_VAT = "customerDiscountAmountIncludingVAT";

	public static final String CUSTOMER_TOTAL_DISCOUNT_EXCLUDING_VAT = "customerTotalDiscountExcludingVAT";

	public static final String CUSTOMER_TOTAL_DISCOUNT_INCLUDING_VAT = "customerTotalDiscountIncludingVAT";

	public static final String CUSTOMER_TOTAL_PRICE_EXCLUDING_VAT = "customerTotalPriceExcludingVAT";

	public static final String CUSTOMER_TOTAL_PRICE_INCLUDING_VAT = "customerTotalPriceIncludingVAT";

	public static final String CUSTOMER_TOTAL_VAT = "customerTotalVAT";

	public static final String CONSUMER_BASE_PRICE_EXCLUDING_VAT = "consumerBasePriceExcludingVAT";

	public static final String CONSUMER_BASE_PRICE_INCLUDING_VAT = "consumerBasePriceIncludingVAT";

	public static final String CONSUMER_PRICE_FACTOR = "consumerPriceFactor";

	public static final String CONSUMER_UNIT_PRICE_EXCLUDING_VAT = "consumerUnitPriceExcludingVAT";

	public static final String CONSUMER_UNIT_PRICE_INCLUDING_VAT = "consumerUnitPriceIncludingVAT";

	public static final String CONSUMER_TOTAL_VALUE_EXCLUDING_VAT = "consumerTotalValueExcludingVAT";

	public static final String CONSUMER_TOTAL_VALUE_INCLUDING_VAT = "consumerTotalValueIncludingVAT";

	public static final String CONSUMER_DISCOUNT_PERCENTAGE = "consumerDiscountPercentage";

	public static final String CONSUMER_DISCOUNT_AMOUNT_EXCLUDING_VAT = "consumerDiscountAmountExcludingVAT";

	public static final String CONSUMER_DISCOUNT_AMOUNT_INCLUDING_VAT = "consumerDiscountAmountIncludingVAT";

	public static final String CONSUMER_TOTAL_DISCOUNT_EXCLUDING_VAT = "consumerTotalDiscountExcludingVAT";

	public static final String CONSUMER_TOTAL_DISCOUNT_INCLUDING_VAT = "consumerTotalDiscountIncludingVAT";

	public static final String CONSUMER_TOTAL_PRICE_EXCLUDING_VAT = "consumerTotalPriceExcludingVAT";

	public static final String CONSUMER_TOTAL_PRICE_INCLUDING_VAT = "consumerTotalPriceIncludingVAT";

	public static final String CONSUMER_TOTAL_VAT = "consumerTotalVAT";
}
