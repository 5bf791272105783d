package com.rentario.propertyeditors;

import com.rentario.oss.BigDecimalTools;
import com.rentario.propertyeditors.expression.DummyExpressionContext;
import com.rentario.propertyeditors.expression.Expression;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.jetbrains.annotations.Nullable;

/**
 * Static utility methods related to user-interface components for
 * {@link BigDecimal} property types.
 *
 */
public class BigDecimalUITools
{
    /**
     * Parse the specified text as a {@link BigDecimal}.
     * If parsing fails for any reason, {@code null} is returned.
     *
     * @param format    Number format to use for parsing.
     * @param text      Text to parse (can be expression to evaluate).
     *
     * @return  {@link Number} object; {@code null} if the specified text could
     *          not be parsed or evaluated as a number value.
     */
    @Nullable
    public static BigDecimal parseBigDecimal( final NumberFormat format, final String text )
    {
        BigDecimal result = null;

        if ( text != null )
        {
            final String trimmed = text.trim();
            if ( !trimmed.isEmpty() )
            {
                try
                {
                    // The locale format is tried first; plain BigDecimal syntax and then
                    // expressions are only fallbacks, so locale text such as grouped digits is
                    // read the locale's way.
                    result = BigDecimalTools.parse( format, trimmed );
                }
                catch ( final IllegalArgumentException ignored )
                {
                    try
                    {
                        // Plain Java decimal syntax, e.g. "1.5E3", is used when the format rejects
                        // the text.
                        result = new BigDecimal( trimmed );
                    }
                    catch ( final NumberFormatException ignored2 )
                    {
                        result = null;
                        try
                        {
                            // As a last resort the text is evaluated as an expression, e.g. "2*3"
                            // gives 6, against a context that supplies no variables. Any failure,
                            // or a result that is not a number, gives null.
                            final Expression expression = Expression.parse( trimmed );
                            final Object value = expression.evaluate( DummyExpressionContext.INSTANCE );
                            if ( value instanceof Number )
                            {
                                result = BigDecimalTools.toBigDecimal( ( (Number)value ) );
                            }
                        }
                        catch ( final Exception ignored3 )
                        {
                        }
                    }
                }
            }
        }

        // Null for null, blank or unparseable text; this method never throws on bad input.
        return result;
    }

    /**
     * Construct static utility methods related to user-interface components for
     * {@link BigDecimal} property types.
     */
    private BigDecimalUITools()
    {
    }
}
