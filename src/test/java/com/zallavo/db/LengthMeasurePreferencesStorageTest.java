package com.zallavo.db;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.util.Locale;

import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.LengthMeasurePreferences.LengthUnit;
import org.junit.jupiter.api.Test;

/**
 * Tests the length unit preference kept in the settings storage, and the format that shows
 * lengths (in millimeters) in that unit.
 */
class LengthMeasurePreferencesStorageTest
{
	/**
	 * Without stored preferences lengths are shown in millimeters; a stored unit is read back
	 * and used to show and read lengths.
	 */
	@Test
	void storedUnitIsUsedForLengths()
	throws ParseException
	{
		// A fresh storage holds no preferences, so the defaults (millimeters) come back.
		final MemorySettingsStorage storage = new MemorySettingsStorage( null );

		final LengthMeasurePreferences defaults = storage.getLengthMeasurePreferences();
		assertEquals( LengthUnit.MILLIMETER, defaults.getDisplayUnit() );
		assertEquals( "1234.5 mm", defaults.getNumberFormat( Locale.US ).format( 1234.5 ) + defaults.getUnitSuffix() );

		final LengthMeasurePreferences inch = new LengthMeasurePreferences();
		inch.setDisplayUnit( LengthUnit.INCH );
		storage.storeLengthMeasurePreferences( inch );

		final LengthMeasurePreferences stored = storage.getLengthMeasurePreferences();
		assertEquals( LengthUnit.INCH, stored.getDisplayUnit() );
		final LengthMeasureFormat format = stored.getNumberFormat( Locale.GERMANY );
		// 50.8 mm is exactly 2 inch. The German locale uses a decimal comma, so 63.5 mm shows as
		// "2,5" and parses back to 63.5 mm.
		assertEquals( "2\"", format.format( 50.8 ) + stored.getUnitSuffix() );
		assertEquals( "2,5", format.format( 63.5 ) );
		assertEquals( 63.5, format.parse( "2,5" ).doubleValue(), 1.0e-9 );
	}
}
