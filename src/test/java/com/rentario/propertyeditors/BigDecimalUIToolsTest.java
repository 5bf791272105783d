package com.rentario.propertyeditors;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests how {@link BigDecimalUITools} reads a number typed into a field.
 */
class BigDecimalUIToolsTest
{
	/**
	 * Locale text is read exactly (no rounding through {@code double}); text
	 * the locale format reads only in part falls back to plain decimal syntax,
	 * and text that is no number gives {@code null}.
	 */
	@Test
	void parseBigDecimal()
	{
		final NumberFormat dutch = NumberFormat.getNumberInstance( new Locale( "nl", "NL" ) );

		// Surrounding spaces are ignored; in the Dutch format '.' groups the digits and ',' is the
		// decimal separator.
		assertEquals( new BigDecimal( "1234.56" ), BigDecimalUITools.parseBigDecimal( dutch, " 1.234,56 " ) );
		// 22 decimals is more than a double can hold, so this passes only if the text is never
		// read as a double.
		assertEquals( new BigDecimal( "0.1000000000000000000001" ), BigDecimalUITools.parseBigDecimal( dutch, "0,1000000000000000000001" ) );
		// The locale format reads only the "1", so the text falls back to plain decimal syntax;
		// BigDecimal.equals compares the scale too, so the result must be 1E3 (scale -3), not
		// 1000.
		assertEquals( new BigDecimal( "1E3" ), BigDecimalUITools.parseBigDecimal( dutch, "1e3" ) );
		assertNull( BigDecimalUITools.parseBigDecimal( dutch, "12 apples" ) );
		assertNull( BigDecimalUITools.parseBigDecimal( dutch, "  " ) );
	}
}
