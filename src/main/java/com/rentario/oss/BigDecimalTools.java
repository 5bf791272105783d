package com.rentario.oss;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for working with {@link BigDecimal} amounts, measures and factors.
 * Comparisons go by value, not by scale, so 1.0 equals 1.00.
 */
public final class BigDecimalTools
{
	/**
	 * One (1).
	 */
	public static final BigDecimal ONE = BigDecimal.ONE;

	/**
	 * Ten (10).
	 */
	public static final BigDecimal TEN = BigDecimal.TEN;

	/**
	 * One thousand (1000).
	 */
	public static final BigDecimal THOUSAND = BigDecimal.valueOf( 1000L );

	/**
	 * One tenth (0.1).
	 */
	public static final BigDecimal ONE_TENTH = BigDecimal.valueOf( 1L, 1 );

	/**
	 * One hundredth (0.01).
	 */
	public static final BigDecimal ONE_HUNDREDTH = BigDecimal.valueOf( 1L, 2 );

	/**
	 * One thousandth (0.001).
	 */
	public static final BigDecimal ONE_THOUSANDTH = BigDecimal.valueOf( 1L, 3 );

	/**
	 * One millionth (0.000001).
	 */
	public static final BigDecimal ONE_MILLIONTH = BigDecimal.valueOf( 1L, 6 );

	/**
	 * Utility class.
	 */
	private BigDecimalTools()
	{
	}

	/**
	 * Tests whether two values are equal by value, ignoring their scale. Two
	 * {@code null}s are equal; {@code null} and a number are not.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if the values are equal.
	 */
	public static boolean isEqual( @Nullable final BigDecimal value1, @Nullable final BigDecimal value2 )
	{
		// compareTo is used, not equals, so 1.0 and 1.00 count as equal; equals would also compare
		// the scale.
		return ( value1 == null ) ? ( value2 == null ) : ( value2 != null ) && ( value1.compareTo( value2 ) == 0 );
	}

	/**
	 * Tests whether a value is zero (of any scale) or absent.
	 *
	 * @param value Value to test.
	 *
	 * @return {@code true} if the value is {@code null} or zero.
	 */
	public static boolean isZero( @Nullable final BigDecimal value )
	{
		// Here null counts as zero, while isPositive treats null as not positive.
		return ( value == null ) || ( value.signum() == 0 );
	}

	/**
	 * Tests whether a value is greater than zero.
	 *
	 * @param value Value to test.
	 *
	 * @return {@code true} if the value is not {@code null} and greater than
	 * zero.
	 */
	public static boolean isPositive( @Nullable final BigDecimal value )
	{
		return ( value != null ) && ( value.signum() > 0 );
	}

	/**
	 * Converts a percentage to a factor; for example, 21 becomes 0.21.
	 *
	 * @param percentage Percentage.
	 *
	 * @return Factor.
	 */
	@NotNull
	public static BigDecimal getPercentFactor( @NotNull final BigDecimal percentage )
	{
		// Moving the point is exact and needs no rounding: 21 gives 0.21, and 5.5 gives 0.055.
		return percentage.movePointLeft( 2 );
	}

	/**
	 * Returns the given percentage of a value, unrounded; for example, 10
	 * percent of 59.97 is 5.9970.
	 *
	 * @param value      Value to take the percentage of.
	 * @param percentage Percentage.
	 *
	 * @return {@code value * percentage / 100}.
	 */
	@NotNull
	public static BigDecimal getPercentage( @NotNull final BigDecimal value, @NotNull final BigDecimal percentage )
	{
		// The scale of the product is the sum of the scales: 59.97 (scale 2) times 0.10 (scale 2)
		// gives 5.9970.
		return value.multiply( getPercentFactor( percentage ) );
	}

	/**
	 * Rounds an amount to cents (scale 2), rounding half to even, as the VAT
	 * calculations of prices do.
	 *
	 * @param amount Amount to round.
	 *
	 * @return Amount with scale 2.
	 */
	@NotNull
	public static BigDecimal roundCents( @NotNull final BigDecimal amount )
	{
		// Half-even: 0.125 becomes 0.12 and 0.135 becomes 0.14. A value with fewer decimals is
		// padded, so 1.5 becomes 1.50.
		return amount.setScale( 2, RoundingMode.HALF_EVEN );
	}

	/**
	 * Limits the scale of a value: a value with more decimals than
	 * {@code maximumScale} is rounded half up to that many; other values are
	 * returned as they are.
	 *
	 * @param value        Value to limit.
	 * @param maximumScale Maximum number of decimals.
	 *
	 * @return Value with at most {@code maximumScale} decimals.
	 */
	@NotNull
	public static BigDecimal limitScale( @NotNull final BigDecimal value, final int maximumScale )
	{
		// A value with fewer decimals is not padded. With a maximum of 3, 1.5 stays 1.5 and
		// 1.23456 becomes 1.235.
		return ( value.scale() > maximumScale ) ? value.setScale( maximumScale, RoundingMode.HALF_UP ) : value;
	}

	/**
	 * Converts a {@code double} to a {@link BigDecimal} by its shortest
	 * decimal form, so 0.1 becomes 0.1 and 600.0 becomes 600.0.
	 *
	 * @param value Value to convert.
	 *
	 * @return {@link BigDecimal} value.
	 *
	 * @throws NumberFormatException if the value is infinite or NaN.
	 */
	@NotNull
	public static BigDecimal toBigDecimal( final double value )
	{
		// valueOf goes through Double.toString, so 0.1 gives 0.1. new BigDecimal(0.1) would give
		// the exact binary value, with many digits.
		return BigDecimal.valueOf( value );
	}

	/**
	 * Converts a {@code double} to a {@link BigDecimal} with the given scale,
	 * rounding half up.
	 *
	 * @param value Value to convert.
	 * @param scale Number of decimals of the result.
	 *
	 * @return {@link BigDecimal} value.
	 */
	@NotNull
	public static BigDecimal toBigDecimal( final double value, final int scale )
	{
		return toBigDecimal( value ).setScale( scale, RoundingMode.HALF_UP );
	}

	/**
	 * Converts a {@code double} times {@code 10^exponent} to a
	 * {@link BigDecimal} with the given scale, rounding half up. For example,
	 * 600 mm with scale 6 and exponent -3 gives 0.600000 (m), and an area of
	 * 250000 mm² with scale 3 and exponent -6 gives 0.250 (m²).
	 *
	 * @param value    Value to convert.
	 * @param scale    Number of decimals of the result.
	 * @param exponent Power of ten to multiply the value by.
	 *
	 * @return {@link BigDecimal} value.
	 */
	@NotNull
	public static BigDecimal toBigDecimal( final double value, final int scale, final int exponent )
	{
		// Scaling by a power of ten only shifts the scale and is exact. 600.0 with exponent -3
		// becomes 0.6000, and setScale(6) then gives 0.600000.
		return toBigDecimal( value ).scaleByPowerOfTen( exponent ).setScale( scale, RoundingMode.HALF_UP );
	}

	/**
	 * Converts any number to a {@link BigDecimal}. Decimals are returned as
	 * they are, integers and rationals are converted exactly, other numbers go
	 * through their {@code double} value.
	 *
	 * @param value Value to convert.
	 *
	 * @return {@link BigDecimal} value.
	 */
	@NotNull
	public static BigDecimal toBigDecimal( @NotNull final Number value )
	{
		final BigDecimal result;
		if ( value instanceof BigDecimal )
		{
			result = (BigDecimal)value;
		}
		else if ( value instanceof BigInteger )
		{
			result = new BigDecimal( (BigInteger)value );
		}
		else if ( value instanceof BigRational )
		{
			result = toBigDecimal( (BigRational)value );
		}
		else if ( ( value instanceof Integer ) || ( value instanceof Long ) || ( value instanceof Short ) || ( value instanceof Byte ) )
		{
			result = BigDecimal.valueOf( value.longValue() );
		}
		else
		{
			// Float, Double and any other Number type go through doubleValue, so they are no more
			// precise than a double.
			result = toBigDecimal( value.doubleValue() );
		}
		return result;
	}

	/**
	 * Converts a rational number to a {@link BigDecimal}: exactly when its
	 * decimal form ends (1/4 gives 0.25), otherwise rounded half-even to 34
	 * significant digits (1/3 gives 0.3333…).
	 *
	 * @param value Value to convert.
	 *
	 * @return {@link BigDecimal} value.
	 */
	@NotNull
	public static BigDecimal toBigDecimal( @NotNull final BigRational value )
	{
		// DECIMAL128 rounds half-even to 34 significant digits. Without a MathContext, dividing 1
		// by 3 would throw ArithmeticException.
		return new BigDecimal( value._numerator ).divide( new BigDecimal( value._denominator ), MathContext.DECIMAL128 );
	}

	/**
	 * Parses a whole text as a {@link BigDecimal} using the given number
	 * format, without the rounding that parsing to {@code double} would bring.
	 *
	 * @param format Number format to use.
	 * @param text   Text to parse.
	 *
	 * @return Parsed value.
	 *
	 * @throws IllegalArgumentException if the text, or any part of it, is not
	 * a number in the given format.
	 */
	@NotNull
	public static BigDecimal parse( @NotNull final NumberFormat format, @NotNull final String text )
	{
		// The format is cloned so that turning on BigDecimal parsing does not change the caller's
		// format.
		final NumberFormat parser = (NumberFormat)format.clone();
		if ( parser instanceof DecimalFormat )
		{
			( (DecimalFormat)parser ).setParseBigDecimal( true );
		}

		final ParsePosition position = new ParsePosition( 0 );
		final Number number = parser.parse( text, position );
		// Parsing stops at the first character it can't read. Comparing the index with the length
		// rejects trailing text such as "12abc"; empty text gives null.
		if ( ( number == null ) || ( position.getIndex() != text.length() ) )
		{
			throw new IllegalArgumentException( "Not a number: '" + text + '\'' );
		}

		final BigDecimal result;
		if ( number instanceof BigDecimal )
		{
			result = (BigDecimal)number;
		}
		else if ( ( number instanceof Double ) && ( ( (Double)number ).isNaN() || ( (Double)number ).isInfinite() ) )
		{
			throw new IllegalArgumentException( "Not a number: '" + text + '\'' );
		}
		else
		{
			result = toBigDecimal( number );
		}
		return result;
	}
}
