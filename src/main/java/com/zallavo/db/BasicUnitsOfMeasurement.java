/*
 * Seeds a unit-of-measurement library with standard units for count, length, area, volume, mass
 * and time. generate calls createUnitIfNeeded for each unit. Root units are passed with no base
 * and factor ONE, and the others name a base code plus a factor, which the seeded data gives as
 * the number of base units in one unit (THOUSAND for kilometer on meter). A unit is created only
 * when looking up its code throws RecordNotFoundException, and names are copied per language from
 * this class's resource bundles.
 */
package com.zallavo.db;

import static com.rentario.oss.BigDecimalTools.ONE;
import static com.rentario.oss.BigDecimalTools.ONE_HUNDREDTH;
import static com.rentario.oss.BigDecimalTools.ONE_MILLIONTH;
import static com.rentario.oss.BigDecimalTools.ONE_TENTH;
import static com.rentario.oss.BigDecimalTools.ONE_THOUSANDTH;
import static com.rentario.oss.BigDecimalTools.TEN;
import static com.rentario.oss.BigDecimalTools.THOUSAND;
import static com.rentario.oss.ResourceBundleTools.getBundleHierarchy;
import static com.rentario.oss.ResourceBundleTools.getString;

import com.zallavo.commons.RecordNotFoundException;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.jetbrains.annotations.Nullable;

public class BasicUnitsOfMeasurement
{
	/**
	 * Names are stored under the locale's language only.
	 */
	private static final Locale[] LOCALES = new Locale[] { new Locale( "nl", "NL" ), Locale.US, Locale.GERMANY };
	public static final String PIECE = "piece";
	public static final String METER = "meter";
	public static final String KILOMETER = "kilometer";
	public static final String DECIMETER = "decimeter";
	public static final String CENTIMETER = "centimeter";
	public static final String MILLIMETER = "millimeter";
	public static final String SQUAREMETER = "squaremeter";
	public static final String CUBICMETER = "cubicmeter";
	public static final String LITRE = "litre";
	public static final String CUBICDECIMETER = "cubicdecimeter";
	public static final String CUBICCENTIMETER = "cubiccentimeter";
	public static final String KILOGRAM = "kilogram";
	public static final String GRAM = "gram";
	public static final String SECOND = "second";
	public static final String MINUTE = "minute";
	public static final String HOUR = "hour";
	public static final String DAY = "day";
	public static final String INCH = "inch";
	public static final String FOOT = "foot";
	public static final String YARD = "yard";
	public static final String CHAIN = "chain";
	public static final String MILE = "mile";
	public static final String SQUARE_INCH = "squareinch";
	public static final String SQUARE_FOOT = "squarefoot";
	public static final String SQUARE_YARD = "squareyard";
	public static final String SQUARE_CHAIN = "squarechain";
	public static final String ACRE = "acre";
	public static final String SQUARE_MILE = "squaremile";

	/**
	 * Only RecordNotFoundException marks a code as absent; any other failure of the lookup
	 * propagates out of this method.
	 */
	public static void createUnitIfNeeded( final UnitOfMeasurementLibrary unitOfMeasurementLibrary, final String code, @Nullable final String symbol, @Nullable final String basedOn, final BigDecimal factor )
	{
		boolean doCreate = false;
		try
		{
			unitOfMeasurementLibrary.getUnitOfMeasurementByCode( code );
		}
		catch ( RecordNotFoundException re )
		{
			doCreate = true;
		}

		if ( doCreate )
		{
			final UnitOfMeasurement newUnit = new UnitOfMeasurement();
			newUnit.setCode( code );
			newUnit.setSymbol( symbol );
			newUnit.setBasedOn( basedOn );
			newUnit.setFactor( factor );

			// A locale without a bundle is skipped, and the unit is still stored with whatever
			// names were found.
			for ( final Locale locale : LOCALES )
			{
				try
				{
					ResourceBundle bundle = getBundleHierarchy( BasicUnitsOfMeasurement.class, locale );
					final String name = getString( bundle, code, null );

					if ( name != null )
					{
						newUnit.getName().set( locale.getLanguage(), name );
					}
				}
				catch ( MissingResourceException e )
				{
				}
			}

			// Stored once, after all names have been collected.
			unitOfMeasurementLibrary.storeUnitOfMeasurement( newUnit );
		}
	}

	public static void generate( final UnitOfMeasurementLibrary unitOfMeasurementLibrary )
	{
		// PIECE has neither symbol nor base, so it relates to no other unit.
		createUnitIfNeeded( unitOfMeasurementLibrary, PIECE, null, null, ONE );
		createUnitIfNeeded( unitOfMeasurementLibrary, METER, "m", null, ONE );
		createUnitIfNeeded( unitOfMeasurementLibrary, KILOMETER, "km", METER, THOUSAND );
		createUnitIfNeeded( unitOfMeasurementLibrary, DECIMETER, "dm", METER, ONE_TENTH );
		createUnitIfNeeded( unitOfMeasurementLibrary, CENTIMETER, "cm", METER, ONE_HUNDREDTH );
		createUnitIfNeeded( unitOfMeasurementLibrary, MILLIMETER, "mm", METER, ONE_THOUSANDTH );

		// The inch is exactly 0.0254 m, and the other imperial lengths follow in exact BigDecimal
		// arithmetic: foot 0.3048, yard 0.9144, chain 20.1168 (66 feet) and mile 1609.3440 (1760
		// yards).
		final BigDecimal inch = new BigDecimal( "0.0254" );
		final BigDecimal foot = inch.multiply( new BigDecimal( 12 ) );
		final BigDecimal yard = foot.multiply( new BigDecimal( 3 ) );
		final BigDecimal chain = foot.multiply( new BigDecimal( 66 ) );
		final BigDecimal mile = yard.multiply( new BigDecimal( 1760 ) );

		createUnitIfNeeded( unitOfMeasurementLibrary, INCH, "in", METER, inch );
		createUnitIfNeeded( unitOfMeasurementLibrary, FOOT, "ft", METER, foot );
		createUnitIfNeeded( unitOfMeasurementLibrary, YARD, "yd", METER, yard );
		createUnitIfNeeded( unitOfMeasurementLibrary, CHAIN, "ch", METER, chain );
		createUnitIfNeeded( unitOfMeasurementLibrary, MILE, "mi", METER, mile );

		// Square metre is its own root rather than being based on METER, so length and area units
		// never share a base code.
		createUnitIfNeeded( unitOfMeasurementLibrary, SQUAREMETER, "m\u00B2", null, ONE );

		// Areas are squares of the lengths: square inch 0.00064516, square foot 0.09290304, square
		// yard 0.83612736 and square chain 404.68564224.
		final BigDecimal squareInch = inch.multiply( inch );
		final BigDecimal squareFoot = foot.multiply( foot );
		final BigDecimal squareYard = yard.multiply( yard );
		final BigDecimal squareChain = chain.multiply( chain );
		// An acre is ten square chains, 4046.8564224 square metres.
		final BigDecimal acre = squareChain.multiply( TEN );
		// Square mile is 1609.344 squared, 2589988.110336 square metres.
		final BigDecimal squareMile = mile.multiply( mile );

		createUnitIfNeeded( unitOfMeasurementLibrary, SQUARE_INCH, "sq in", SQUAREMETER, squareInch );
		createUnitIfNeeded( unitOfMeasurementLibrary, SQUARE_FOOT, "sq ft", SQUAREMETER, squareFoot );
		createUnitIfNeeded( unitOfMeasurementLibrary, SQUARE_YARD, "sq yd", SQUAREMETER, squareYard );
		createUnitIfNeeded( unitOfMeasurementLibrary, SQUARE_CHAIN, "sq ch", SQUAREMETER, squareChain );
		createUnitIfNeeded( unitOfMeasurementLibrary, ACRE, "acre", SQUAREMETER, acre );
		createUnitIfNeeded( unitOfMeasurementLibrary, SQUARE_MILE, "sq mi", SQUAREMETER, squareMile );

		createUnitIfNeeded( unitOfMeasurementLibrary, CUBICMETER, "m\u00B3", null, ONE );
		// Litre and cubic decimetre both use ONE_THOUSANDTH of a cubic metre, so they convert one
		// to one.
		createUnitIfNeeded( unitOfMeasurementLibrary, LITRE, "l", CUBICMETER, ONE_THOUSANDTH );
		createUnitIfNeeded( unitOfMeasurementLibrary, CUBICDECIMETER, "dm\u00B3", CUBICMETER, ONE_THOUSANDTH );
		createUnitIfNeeded( unitOfMeasurementLibrary, CUBICCENTIMETER, "cm\u00B3", CUBICMETER, ONE_MILLIONTH );

		// Mass is rooted at kilogram rather than gram, so gram carries the fraction.
		createUnitIfNeeded( unitOfMeasurementLibrary, KILOGRAM, "kg", null, ONE );
		createUnitIfNeeded( unitOfMeasurementLibrary, GRAM, "g", KILOGRAM, ONE_THOUSANDTH );

		// Time is rooted at the second: a minute is 60, an hour 3600 (60 × 60) and a day 86400 (24
		// × 3600).
		createUnitIfNeeded( unitOfMeasurementLibrary, SECOND, "s", null, ONE );
		createUnitIfNeeded( unitOfMeasurementLibrary, MINUTE, "min", SECOND, new BigDecimal( 60 ) );
		createUnitIfNeeded( unitOfMeasurementLibrary, HOUR, "h", SECOND, new BigDecimal( 3600 ) );
		createUnitIfNeeded( unitOfMeasurementLibrary, DAY, "d", SECOND, new BigDecimal( 86400 ) );
	}

	private BasicUnitsOfMeasurement()
	{
	}
}
