package com.rentario.propertyeditors;

import org.jetbrains.annotations.Nullable;

/**
 * Interface for a {@link PropertyUI} that allows range information to be set
 * on it.
 *
 */
public interface RangeUI
	extends PropertyUI
{

	/**
	 * Returns the minimum value that results from the last call to {@link #setRange(int,
	 * int)}.
	 *
	 * @return Minimum int.
	 */
	default int getMinValue()
	{
		// getMin and getMinValue each call the other by default, so an implementation must
		// override at least one of them. Otherwise this loops until the stack overflows.
		Number min = getMin();
		// A null minimum means unbounded, and is reported as Integer.MIN_VALUE.
		return ( min != null ) ? min.intValue() : Integer.MIN_VALUE;
	}

	/**
	 * Returns the maximum value that results from the last call to {@link #setRange(int,
	 * int)}.
	 *
	 * @return Maximum int.
	 */
	default int getMaxValue()
	{
		// As with the minimum, an implementation must override getMax or getMaxValue to avoid
		// endless mutual calls.
		Number max = getMax();
		// A null maximum means unbounded, and is reported as Integer.MAX_VALUE.
		return ( max != null ) ? max.intValue() : Integer.MAX_VALUE;
	}

	/**
	 * By default this boxes the int minimum, so it never returns null unless overridden.
	 */
	@Nullable
	default Number getMin()
	{
		return getMinValue();
	}

	/**
	 * By default this boxes the int maximum, so it never returns null unless overridden.
	 */
	@Nullable
	default Number getMax()
	{
		return getMaxValue();
	}

	/**
	 * Sets a new range for the UI.
	 *
	 * @param minValue Minimum allowed value (Can be {@link Integer#MIN_VALUE}).
	 * @param maxValue Maximum allowed value (Can be {@link Integer#MAX_VALUE}).
	 */
	default void setRange( int minValue , int maxValue )
	{
		// The two setRange overloads call each other by default, so an implementation must
		// override at least one of them.
		setRange( Integer.valueOf( minValue ) , Integer.valueOf( maxValue ) );
	}

	/**
	 * Sets a new range for the UI.
	 *
	 * @param minValue Minimum allowed value (Can be {@link Integer#MIN_VALUE}).
	 * @param maxValue Maximum allowed value (Can be {@link Integer#MAX_VALUE}).
	 */
	default void setRange( @Nullable Number minValue , @Nullable Number maxValue )
	{
		// A null bound keeps the current bound for that side. A non-null Number is truncated to
		// int, so 2.7 becomes 2.
		setRange( ( minValue != null ) ? minValue.intValue() : getMinValue() , ( maxValue != null ) ? maxValue.intValue() : getMaxValue() );
	}
}
