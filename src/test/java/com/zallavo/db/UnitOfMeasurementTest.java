package com.zallavo.db;

import com.rentario.oss.BigRational;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests the exact ({@link BigRational}) unit conversion of
 * {@link UnitOfMeasurement}.
 */
class UnitOfMeasurementTest
{
	/**
	 * Creates a unit as {@link BasicUnitsOfMeasurement} defines it.
	 *
	 * @param code    Unit code.
	 * @param basedOn Base unit code; {@code null} for a base unit.
	 * @param factor  Factor to the base unit.
	 *
	 * @return Unit.
	 */
	private static UnitOfMeasurement unit( final String code, final String basedOn, final String factor )
	{
		final UnitOfMeasurement result = new UnitOfMeasurement();
		result.setCode( code );
		result.setBasedOn( basedOn );
		result.setFactor( new BigDecimal( factor ) );
		return result;
	}

	/**
	 * An inch is exactly 1/12 foot; a foot is exactly 12 inch; a length can't
	 * be converted to an area.
	 */
	@Test
	void convertMeasureExactly()
	{
		final UnitOfMeasurement inch = unit( BasicUnitsOfMeasurement.INCH, BasicUnitsOfMeasurement.METER, "0.0254" );
		final UnitOfMeasurement foot = unit( BasicUnitsOfMeasurement.FOOT, BasicUnitsOfMeasurement.METER, "0.3048" );
		final BigRational one = new BigRational( BigInteger.ONE );

		// 0.0254 / 0.3048 is exactly 1/12. BigRational keeps the fraction, whereas a decimal would
		// have to round it.
		final BigRational inchInFeet = inch.convertMeasure( one, foot );
		assertEquals( one, inchInFeet.multiply( 12 ), "1 in = 1/12 ft, with no rounding" );
		assertEquals( "1/12", inchInFeet.toString() );
		assertEquals( new BigRational( BigInteger.valueOf( 12 ) ), foot.convertMeasure( one, inch ) );

		// Square meter is a base unit of its own (no basedOn), so a length in inch can't be
		// converted to it.
		final UnitOfMeasurement squareMeter = unit( BasicUnitsOfMeasurement.SQUAREMETER, null, "1" );
		assertThrows( IllegalArgumentException.class, () -> inch.convertMeasure( one, squareMeter ) );
	}
}
