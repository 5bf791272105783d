package com.rentario.propertyeditors.swing;

import com.rentario.oss.TextTools;

import java.awt.Component;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Editor component for {@link Float} values.
 */
public final class FloatUI
extends AbstractTextFieldUI
{
	/**
	 * Format to use for value.
	 */
	private NumberFormat _format;

	/**
	 * Construct new property editor component with specified prefix and suffix.
	 *
	 * @param name Name of property.
	 * @param locale Locale.
	 * @param prefixComponent Prefix component.
	 * @param suffixComponent Suffix component.
	 */
	public FloatUI( @NotNull final String name , @NotNull final Locale locale , @Nullable final Component prefixComponent , @Nullable final Component suffixComponent )
	{
		super( name , prefixComponent , suffixComponent , 10 );

		// The display format has one fraction digit, so text shown for a value may be rounded.
		_format = TextTools.getNumberFormat( locale , 1 , 1 , false );
		setValue( 0.0f );
	}

	@Override
	public Float getValue()
	{
		return getFloatValue();
	}

	@Override
	public void setValue( final Object value )
	{
		Float floatValue = null;
		final NumberFormat numberFormat = getNumberFormat();

		if ( value instanceof Float )
		{
			floatValue = (Float)value;
		}
		else if ( value instanceof Number )
		{
			floatValue = ( (Number)value ).floatValue();
		}
		else if ( value instanceof String )
		{
			try
			{
				// Unlike DoubleUI, parse here accepts a leading number and ignores trailing
				// characters, and there is no expression support.
				floatValue = numberFormat.parse( (String)value ).floatValue();
			}
			catch ( final ParseException ignored )
			{
			}
		}

		if ( floatValue == null )
		{
			// Null, unparsable text and unsupported types all become 0.0f instead of throwing.
			floatValue = 0.0f;
		}

		super.setValue( floatValue );
		setText( numberFormat.format( floatValue ) );
	}

	/**
	 * Get value according to our number format.
	 *
	 * @return Float value.
	 */
	public float getFloatValue()
	{
		float result = 0.0f;
		final String enteredValue = this.getText();

		if ( enteredValue != null )
		{
			try
			{
				// Locale format first, then the Java float syntax; if both fail the result is NaN,
				// which marks invalid input.
				final Number number = _format.parse( enteredValue );
				result = number.floatValue();
			}
			catch ( final ParseException ignored )
			{
				try
				{
					result = Float.parseFloat( enteredValue );
				}
				catch ( final NumberFormatException ignored2 )
				{
					result = Float.NaN;
				}
			}
		}

		return result;
	}

	/**
	 * Get number format.
	 *
	 * @return Number format used to display {@link Float} value.
	 */
	public NumberFormat getNumberFormat()
	{
		return _format;
	}

	/**
	 * Set number format.
	 *
	 * @param format Number format used to display {@link Float} value.
	 */
	public void setNumberFormat( @NotNull NumberFormat format )
	{
		_format = format;
	}

	@Override
	protected void checkField()
	{
		final Object lastValue = _lastValue;
		final float value = getFloatValue();

		if ( !Float.isNaN( value ) )
		{
			final NumberFormat numberFormat = getNumberFormat();
			// Comparing formatted text ignores changes below the display precision; such edits are
			// reverted to the last value.
			final String oldFormattedValue = numberFormat.format( lastValue );
			final String newFormattedValue = numberFormat.format( value );

			if ( !oldFormattedValue.equals( newFormattedValue ) )
			{
				firePropertyChangeIfChanged( value );
			}
			else
			{
				setValue( lastValue );
			}
		}
		else
		{
			// NaN means the text could not be parsed, so the field is restored to the last
			// accepted value.
			setValue( lastValue );
		}
	}
}
