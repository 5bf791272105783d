package com.rentario.oss;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.jetbrains.annotations.NotNull;

/**
 * Number format for lengths: formats a length in millimeters as a number in
 * another unit, and parses a number in that unit back to millimeters (see
 * {@link LengthMeasurePreferences#getNumberFormat}).
 */
public class LengthMeasureFormat
extends NumberFormat
{
	private static final long serialVersionUID = 4401393036651155785L;

	/**
	 * Format for numbers in the display unit.
	 */
	@NotNull
	private final NumberFormat _numberFormat;

	/**
	 * Length of one display unit in millimeters.
	 */
	private final double _unitLength;

	/**
	 * Create format.
	 *
	 * @param numberFormat Format for numbers in the display unit.
	 * @param unitLength   Length of one display unit in millimeters.
	 */
	public LengthMeasureFormat( @NotNull final NumberFormat numberFormat, final double unitLength )
	{
		_numberFormat = numberFormat;
		_unitLength = unitLength;
		// These calls go through the overrides below, which also use _numberFormat, so it must be
		// assigned before them. They copy the delegate's settings into this format's own state, so
		// its getters report the same values.
		setMinimumFractionDigits( numberFormat.getMinimumFractionDigits() );
		setMaximumFractionDigits( numberFormat.getMaximumFractionDigits() );
		setGroupingUsed( numberFormat.isGroupingUsed() );
	}

	@Override
	public StringBuffer format( final double millimeters, final StringBuffer toAppendTo, final FieldPosition pos )
	{
		// The value is converted from millimeters to the display unit. With a unit length of 25.4
		// (inch), 50.8 mm is formatted as 2. With 1.0, the value is unchanged.
		return _numberFormat.format( millimeters / _unitLength, toAppendTo, pos );
	}

	@Override
	public StringBuffer format( final long millimeters, final StringBuffer toAppendTo, final FieldPosition pos )
	{
		// A long is widened to double so that the division by the unit length is not integer
		// division.
		return format( (double)millimeters, toAppendTo, pos );
	}

	@Override
	public Number parse( final String source, final ParsePosition parsePosition )
	{
		final Number number = _numberFormat.parse( source, parsePosition );
		// The result is always a Double in millimeters, even when the delegate returns a Long. For
		// example, "2" with a unit length of 25.4 gives 50.8. A failed parse returns null and
		// leaves the position as the delegate set it.
		return ( number != null ) ? Double.valueOf( number.doubleValue() * _unitLength ) : null;
	}

	@Override
	public void setMinimumFractionDigits( final int newValue )
	{
		// Keep this format and the delegate in step; only the delegate does the actual formatting.
		super.setMinimumFractionDigits( newValue );
		_numberFormat.setMinimumFractionDigits( newValue );
	}

	@Override
	public void setMaximumFractionDigits( final int newValue )
	{
		super.setMaximumFractionDigits( newValue );
		_numberFormat.setMaximumFractionDigits( newValue );
	}

	@Override
	public void setGroupingUsed( final boolean newValue )
	{
		super.setGroupingUsed( newValue );
		_numberFormat.setGroupingUsed( newValue );
	}

	@Override
	public void setParseIntegerOnly( final boolean value )
	{
		super.setParseIntegerOnly( value );
		_numberFormat.setParseIntegerOnly( value );
	}
}
