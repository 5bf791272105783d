package com.rentario.oss;

import java.util.Locale;

import jakarta.xml.bind.annotation.XmlRootElement;
import org.jetbrains.annotations.NotNull;

/**
 * Preferences for showing lengths to the user. Lengths in the models are in
 * millimeters; they are shown in the {@link #getDisplayUnit() display unit}.
 * The preferences are stored as XML (JAXB).
 */
@XmlRootElement
public class LengthMeasurePreferences
{
	/**
	 * Unit of length.
	 */
	public enum LengthUnit
	{
		/**
		 * Millimeter.
		 */
		MILLIMETER( 1.0, " mm", 1 ),

		/**
		 * Inch (25.4 mm).
		 */
		INCH( 25.4, "\"", 3 );

		/**
		 * Length of one unit in millimeters.
		 */
		private final double _millimeters;

		/**
		 * Suffix shown after a length in this unit.
		 */
		@NotNull
		private final String _suffix;

		/**
		 * Number of fraction digits shown at most.
		 */
		private final int _maximumFractionDigits;

		/**
		 * Create unit.
		 *
		 * @param millimeters           Length of one unit in millimeters.
		 * @param suffix                Suffix shown after a length in this unit.
		 * @param maximumFractionDigits Number of fraction digits shown at most.
		 */
		LengthUnit( final double millimeters, @NotNull final String suffix, final int maximumFractionDigits )
		{
			_millimeters = millimeters;
			_suffix = suffix;
			_maximumFractionDigits = maximumFractionDigits;
		}
	}

	/**
	 * Unit in which lengths are shown.
	 */
	@NotNull
	private LengthUnit _displayUnit = LengthUnit.MILLIMETER;

	/**
	 * Get unit in which lengths are shown.
	 *
	 * @return Unit in which lengths are shown.
	 */
	@NotNull
	public LengthUnit getDisplayUnit()
	{
		// JAXB binds this getter and setter pair. The unit is stored by its constant name, so
		// renaming a constant stops stored preferences from loading.
		return _displayUnit;
	}

	/**
	 * Set unit in which lengths are shown.
	 *
	 * @param displayUnit Unit in which lengths are shown.
	 */
	public void setDisplayUnit( @NotNull final LengthUnit displayUnit )
	{
		_displayUnit = displayUnit;
	}

	/**
	 * Get suffix to show after a length in the display unit.
	 *
	 * @return Unit suffix (e.g. {@code " mm"}).
	 */
	@NotNull
	public String getUnitSuffix()
	{
		return _displayUnit._suffix;
	}

	/**
	 * Get format that shows lengths (in millimeters) in the display unit.
	 *
	 * @param locale Locale to format numbers for.
	 *
	 * @return Length format.
	 */
	@NotNull
	public LengthMeasureFormat getNumberFormat( @NotNull final Locale locale )
	{
		// Read the unit once so that the factor and the digit count come from the same unit even
		// if the setter runs at the same time.
		final LengthUnit unit = _displayUnit;
		// Between 0 and the unit's maximum of fraction digits are shown: up to 1 for millimeters
		// and up to 3 for inches. For example, 12.7 mm in inches shows as 0.5, and 10 mm as 0.394.
		return new LengthMeasureFormat( TextTools.getNumberFormat( locale, 0, unit._maximumFractionDigits, false ), unit._millimeters );
	}
}
