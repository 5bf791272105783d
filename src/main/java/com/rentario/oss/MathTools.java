package com.rentario.oss;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Comparisons of floating point values that allow for rounding errors: two
 * values closer together than a small tolerance count as (almost) equal.
 */
public final class MathTools
{
	/**
	 * Tolerance used when none is given: values that differ by no more than
	 * this are almost equal.
	 */
	private static final double EPSILON = 1.0E-5;

	/**
	 * Utility class.
	 */
	private MathTools()
	{
	}

	/**
	 * Tests whether two values are equal within the default tolerance.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if the values are almost equal.
	 */
	public static boolean almostEqual( final double value1, final double value2 )
	{
		// The == test catches equal infinities, whose difference is NaN. NaN is never almost equal
		// to anything. The tolerance is absolute: 1000000.0 and 1000000.00001 are equal, and so
		// are 1e-6 and 9e-6.
		return ( value1 == value2 ) || ( Math.abs( value1 - value2 ) <= EPSILON );
	}

	/**
	 * Tests whether {@code value1 >= value2}, allowing for the default
	 * tolerance.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1} is greater than or almost equal
	 * to {@code value2}.
	 */
	public static boolean greaterOrAlmostEqual( final double value1, final double value2 )
	{
		return greaterOrAlmostEqual( value1, value2, EPSILON );
	}

	/**
	 * Tests whether {@code value1 >= value2}, allowing for the given
	 * tolerance.
	 *
	 * @param value1    First value.
	 * @param value2    Second value.
	 * @param tolerance Largest difference that still counts as equal.
	 *
	 * @return {@code true} if {@code value1 >= value2 - tolerance}.
	 */
	public static boolean greaterOrAlmostEqual( final double value1, final double value2, final double tolerance )
	{
		// The first test covers equal infinities, where the difference is NaN. For example,
		// (0.999995, 1.0) is true because the difference, 5e-6, is within the 1e-5 tolerance.
		return ( value1 >= value2 ) || ( value2 - value1 <= tolerance );
	}

	/**
	 * Tests whether {@code value1 <= value2}, allowing for the default
	 * tolerance.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1} is less than or almost equal to
	 * {@code value2}.
	 */
	public static boolean lessOrAlmostEqual( final double value1, final double value2 )
	{
		return lessOrAlmostEqual( value1, value2, EPSILON );
	}

	/**
	 * Tests whether {@code value1 <= value2}, allowing for the given
	 * tolerance.
	 *
	 * @param value1    First value.
	 * @param value2    Second value.
	 * @param tolerance Largest difference that still counts as equal.
	 *
	 * @return {@code true} if {@code value1 <= value2 + tolerance}.
	 */
	public static boolean lessOrAlmostEqual( final double value1, final double value2, final double tolerance )
	{
		// As above, the plain comparison first covers equal infinities, where the subtraction
		// gives NaN.
		return ( value1 <= value2 ) || ( value1 - value2 <= tolerance );
	}

	/**
	 * Tests whether {@code value1} is greater than {@code value2} by more than
	 * the default tolerance.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1 > value2 + tolerance}.
	 */
	public static boolean significantlyGreaterThan( final double value1, final double value2 )
	{
		// This holds only when value1 - value2 is more than EPSILON; a difference of exactly
		// EPSILON is not significant.
		return !lessOrAlmostEqual( value1, value2 );
	}

	/**
	 * Tests whether {@code value1} is less than {@code value2} by more than
	 * the default tolerance.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1 < value2 - tolerance}.
	 */
	public static boolean significantlyLessThan( final double value1, final double value2 )
	{
		return !greaterOrAlmostEqual( value1, value2 );
	}

	/**
	 * Compares two values, treating almost equal values as equal.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return 0 if the values are almost equal; a negative number if
	 * {@code value1} is significantly less; a positive number if it is
	 * significantly greater.
	 */
	public static int significantCompare( final double value1, final double value2 )
	{
		// This is not a total order: 0 ~ 0.6e-5 and 0.6e-5 ~ 1.2e-5, yet 0 compares below 1.2e-5.
		// NaN against anything gives 1.
		return almostEqual( value1, value2 ) ? 0 : ( value1 < value2 ) ? -1 : 1;
	}

	/**
	 * Tests whether two (boxed) numbers are equal, allowing {@code null}s.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if both are {@code null} or both are equal.
	 */
	public static boolean equals( @Nullable final Object value1, @Nullable final Object value2 )
	{
		// No tolerance and no numeric conversion apply: Double 1.0 and Integer 1 differ, 0.0 and
		// -0.0 differ, and NaN equals NaN.
		return Objects.equals( value1, value2 );
	}
}
