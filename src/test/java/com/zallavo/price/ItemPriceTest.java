package com.zallavo.price;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests the VAT and discount arithmetic of {@link ItemPrice}, which rests on
 * the percentage and cent rounding of {@code BigDecimalTools}.
 */
class ItemPriceTest
{
	/**
	 * Prices entered excluding VAT: 3 × 19.99 with 10% discount and 21% VAT.
	 */
	@Test
	void totalsExcludingVAT()
	{
		final ItemPrice price = new ItemPrice();
		price.setCalculatedPrice( new BigDecimal( "19.99" ) );
		price.setQuantity( new BigDecimal( 3 ) );
		price.setCustomerDiscountPercentage( BigDecimal.TEN );
		price.setVat( new BigDecimal( 21 ) );

		assertEquals( 0, new BigDecimal( "0.21" ).compareTo( price.getVatFactor() ), "VAT factor" );
		assertEquals( 0, new BigDecimal( 21 ).compareTo( price.getVat() ), "VAT percentage" );
		assertEquals( new BigDecimal( "59.97" ), price.getCustomerTotalValueExcludingVAT() );
		assertEquals( new BigDecimal( "6.00" ), price.getCustomerDiscountPercentageAmountExcludingVAT(), "10% of 59.97 in cents" );
		assertEquals( new BigDecimal( "53.97" ), price.getCustomerTotalPriceExcludingVAT() );
		assertEquals( new BigDecimal( "65.30" ), price.getCustomerTotalPriceIncludingVAT(), "53.97 × 1.21 = 65.3037 in cents" );
	}

	/**
	 * Prices entered including VAT: VAT is added to the unit price in cents and
	 * divided out again without loss.
	 */
	@Test
	void unitPriceIncludingVAT()
	{
		final ItemPrice price = new ItemPrice();
		price.setIncludeVAT( true );
		price.setCalculatedPrice( BigDecimal.TEN );
		price.setVat( new BigDecimal( 21 ) );

		assertEquals( new BigDecimal( "12.10" ), price.getCustomerUnitPriceIncludingVAT() );
		assertEquals( new BigDecimal( "10.00" ), price.getCustomerUnitPriceExcludingVAT() );
	}
}
