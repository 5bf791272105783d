package com.rentario.propertyeditors.swing;

import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.expression.DummyExpressionContext;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.expression.ParserException;

import java.awt.Component;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Editor component for {@link Double} values.
 *
 * @see Expression
 */
public class DoubleUI
extends AbstractTextFieldUI

{
	/**
	 * Format to use for value.
	 */
	@NotNull
	private NumberFormat _format;

	/**
	 * Construct new property editor component with specified prefix and suffix.
	 *
	 * @param name            Name of property.
	 * @param locale          Locale.
	 * @param prefixComponent Prefix component.
	 * @param suffixComponent Suffix component.
	 * @param fieldWidth      Field width (in characters).
	 */
	public DoubleUI( @NotNull final String name , @NotNull final Locale locale , @Nullable final Component prefixComponent , @Nullable final Component suffixComponent , final int fieldWidth )
	{
		super( name , prefixComponent , suffixComponent , fieldWidth );

		// Display format from the locale with one fraction digit; passing false to getNumberFormat
		// selects one of its options, left as is here.
		_format = TextTools.getNumberFormat( locale , 1 , 1 , false );
		setValue( 0.0 );
	}

	@Override
	public Object getValue()
	{
		Object result;

		final String fieldText = getText();

		// An empty field yields null rather than zero, and checkField then restores the previous
		// value.
		if ( TextTools.isEmpty( fieldText ) )
		{
			result = null;
		}
		else
		{
			final String trimmed = fieldText.trim();
			// Text that starts with ":=" is kept as an unevaluated Expression; any other text must
			// parse to a number.
			if ( trimmed.startsWith( ":=" ) )
			{
				try
				{
					result = Expression.parse( trimmed.substring( 2 ) );
				}
				catch ( final ParserException ignored )
				{
					// An expression that fails to parse is treated like an empty field, so the
					// last valid value comes back.
					result = null;
				}
			}
			else
			{
				result = parseDouble( getNumberFormat() , fieldText );
			}
		}

		return result;
	}

	@Override
	public void setValue( final Object value )
	{
		if ( value == null )
		{
			super.setValue( null );
			setText( "" );
		}
		else if ( value instanceof Expression )
		{
			super.setValue( value );
			// The space after ":=" is only for display; the prefix is detected on trimmed text, so
			// it parses again the same way.
			setText( ":= " + value );
		}
		else if ( value instanceof Double )
		{
			final Double doubleValue = (Double)value;
			super.setValue( doubleValue );
			setText( getNumberFormat().format( doubleValue ) );
		}
		else if ( value instanceof Number )
		{
			final Number numberValue = (Number)value;
			// Any other Number is widened to Double, so the stored value is always a Double, an
			// Expression or null.
			final Double doubleValue = numberValue.doubleValue();
			super.setValue( doubleValue );
			setText( getNumberFormat().format( doubleValue ) );
		}
		else if ( value instanceof String )
		{
			final String string = (String)value;

			final String trimmed = string.trim();
			Expression expression = null;

			if ( trimmed.startsWith( ":=" ) )
			{
				try
				{
					expression = Expression.parse( trimmed.substring( 2 ) );
				}
				catch ( final ParserException ignored )
				{
				}
			}

			if ( expression != null )
			{
				super.setValue( expression );
				setText( ":= " + expression );
			}
			else
			{
				Double doubleValue = parseDouble( getNumberFormat() , string );
				if ( doubleValue == null )
				{
					// Text in setValue that cannot be parsed falls back to 0.0 and does not throw;
					// only unsupported types throw.
					doubleValue = 0.0;
				}
				super.setValue( doubleValue );
				setText( getNumberFormat().format( doubleValue ) );
			}
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported: " + value );
		}
	}

	/**
	 * Parse string as {@code double} value using specified number format.
	 *
	 * @param format Number format to use.
	 * @param s      String to parse.
	 *
	 * @return Parsed value ({@code null} if the string is not a valid value).
	 */
	@Nullable
	public static Double parseDouble( final NumberFormat format , final String s )
	{
		Double value = null;

		if ( s != null )
		{
			final String trimmed = s.trim();
			if ( !trimmed.isEmpty() )
			{
				final ParsePosition position = new ParsePosition( 0 );

				final Number parsed = format.parse( trimmed , position );
				// The whole trimmed text must be consumed; for example "1.5abc" parses only up to
				// index 3, so the fallbacks are tried.
				if ( ( position.getIndex() == trimmed.length() ) && ( parsed != null ) )
				{
					value = parsed.doubleValue();
				}
				else
				{
					try
					{
						// Tries Java literal syntax such as "1e3", which the locale format may not
						// accept.
						value = new Double( trimmed );
					}
					catch ( final NumberFormatException ignored )
					{
						try
						{
							// Last resort: evaluates the text as an expression without variables,
							// so "2*3" gives 6.0.
							final Expression expression = Expression.parse( trimmed );
							final Object evaluate = expression.evaluate( DummyExpressionContext.INSTANCE );

							value = ( evaluate instanceof Number ) ? Double.valueOf( ( (Number)evaluate ).doubleValue() ) : null;
						}
						catch ( final Exception ignoredAsWell )
						{
						}
					}
				}
			}
		}

		return value;
	}

	/**
	 * Get number format.
	 *
	 * @return Number format used to display {@link Double} value.
	 */
	@NotNull
	public NumberFormat getNumberFormat()
	{
		return _format;
	}

	/**
	 * Set number format.
	 *
	 * @param format Number format used to display {@link Double} value.
	 */
	public void setNumberFormat( @NotNull final NumberFormat format )
	{
		_format = format;
	}

	@Override
	protected void checkField()
	{
		final Object oldValue = _lastValue;
		final Object newValue = getValue();
		final boolean valueChanged;

		if ( newValue == null )
		{
			valueChanged = false;
		}
		else
		{
			// Values are compared by their formatted text, so a change smaller than the display
			// precision counts as no change and is reverted.
			final Object oldNumberObjectFormat = oldValue instanceof Number ? getNumberFormat().format( oldValue ) : oldValue;

			final Object newNumberObjectFormat = newValue instanceof Number ? getNumberFormat().format( newValue ) : newValue;

			valueChanged = !Objects.equals( newNumberObjectFormat , oldNumberObjectFormat );
		}

		if ( valueChanged )
		{
			firePropertyChangeIfChanged( newValue );
		}
		else
		{
			// Resetting to the old value also rewrites the field text in canonical format,
			// discarding invalid or insignificant edits.
			setValue( oldValue );
		}
	}
}
