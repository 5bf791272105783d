package com.rentario.propertyeditors.swing;

import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.BigDecimalUITools;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property UI that allows the user to edit a {@link BigDecimal} value.
 *
 */
public class BigDecimalUI
    extends AbstractTextFieldUI
{
    /**
     * Format for presentation and entry of values.
     */
    @NotNull
    private NumberFormat _format;

    /**
     * Constructor for {@link BigDecimalUI}.
     *
     * @param name    Property name.
     * @param locale Options locale.
     */
    public BigDecimalUI( @NotNull final String name, @NotNull final Locale locale )
    {
        // The defaults are a 6-character field with no prefix or suffix components.
        this( name, locale, null, null, 6 );
    }

    /**
     * Constructor for {@link BigDecimalUI}.
     *
     * @param name            Name of the property that the edit.
     * @param locale          Locale to be used when presenting/editing values.
     * @param prefixComponent Prefix component.
     * @param suffixComponent Suffix component.
     * @param fieldWidth      Field width (in characters).
     */
    public BigDecimalUI( @NotNull final String name, @NotNull final Locale locale, @Nullable final Component prefixComponent,
                         @Nullable final Component suffixComponent, final int fieldWidth)
    {
        super( name, prefixComponent, suffixComponent, fieldWidth );

        _format = TextTools.getNumberFormat( locale, 1, 1, false );
        // This starts at zero, which also fills the text and clears the user-interaction flag.
        setValue( BigDecimal.valueOf( 0.0 ) );
    }

    /**
     * Returns the format to by used for presentation and entry of values.
     *
     * @return Format for presentation and entry of values.
     */
    @NotNull
    public NumberFormat getFormat()
    {
        return _format;
    }

    /**
     * Sets the format to by used for presentation and entry of values.
     *
     * @param format New value.
     */
    public void setFormat(@NotNull final NumberFormat format )
    {
        // The displayed text is not reformatted here. The new format applies from the next
        // setValue or getValue.
        _format = format;
    }

    @Override
    public BigDecimal getValue()
    {
        // The value is parsed fresh from the text on every call. checkField treats a null result
        // as unparseable input.
        return BigDecimalUITools.parseBigDecimal( _format, getText() );
    }

    @Override
    public void setValue( final Object value)
    {
        BigDecimal bd = null;
        // Numbers are converted and strings are parsed with the current format. Null, other types
        // and unparseable strings all become zero.
        if ( value instanceof Number )
            bd = BigDecimalTools.toBigDecimal( (Number)value );
        else if ( value instanceof String )
            bd = BigDecimalUITools.parseBigDecimal( _format, (String)value );

        if ( bd == null )
            bd = BigDecimal.valueOf( 0.0 );

        super.setValue( bd );
        // The text is rewritten after storing, so the display always shows the value in the
        // current format.
        setText( _format.format( bd ) );
    }

    /**
     * Returns the format used by this UI.
     *
     * @return Format used by this UI .
     */
    public NumberFormat getNumberFormat()
    {
        return _format;
    }

    @Override
    protected void checkField()
    {
        final BigDecimal value = getValue();
        if ( value != null )
        {
            firePropertyChangeIfChanged( value );
        }
        else
        {
            // Unparseable text reverts to the last accepted value.
            setValue( _lastValue );
        }
    }
}
