/*
 * Implements the unit checks and conversions of UnitOfMeasurementLibrary on top of
 * getUnitOfMeasurementByCode, which this class leaves to subclasses. Code-based calls resolve
 * codes to UnitOfMeasurement objects, and all conversion work is delegated to the source unit's
 * convertMeasure.
 */
package com.zallavo.db;

import com.rentario.oss.BigRational;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractUnitOfMeasurementLibrary implements UnitOfMeasurementLibrary
{
	@Override
	public boolean isUnitBasedOn( @NotNull String unitCode, @NotNull String baseUnitCode )
	{
		// True when the two codes are equal, or when the unit's reported base code equals
		// baseUnitCode; the equality test comes first, so an identical pair needs no lookup.
		return baseUnitCode.equals( unitCode ) || ( baseUnitCode.equals( getBaseUnitCode( unitCode ) ) );
	}

	@Override
	@NotNull
	public String getBaseUnitCode( String code )
	{
		final UnitOfMeasurement unitOfMeasurement = getUnitOfMeasurementByCode( code );
		return unitOfMeasurement.getBaseUnitCode();
	}

	@Override
	public boolean isUnitConvertible( @NotNull String unitCode1, @NotNull String unitCode2 )
	{
		final boolean result;
		if ( unitCode2.equals( unitCode1 ) )
		{
			result = true;
		}
		else
		{
			final String unit1Base = getBaseUnitCode( unitCode1 );
			// Different codes are convertible when the first unit's base is the second code, or
			// when both units report the same base code.
			result = unit1Base.equals( unitCode2 ) || unit1Base.equals( getBaseUnitCode( unitCode2 ) );
		}
		return result;
	}

	@Override
	@NotNull
	public BigDecimal convertUnits( @NotNull BigDecimal measure, @NotNull String fromUnitCode, @NotNull String toUnitCode )
	{
		// Equal codes return the measure unchanged without looking up either unit, so an unknown
		// code paired with itself does not fail here.
		return fromUnitCode.equals( toUnitCode ) ? measure : convertUnits( measure, getUnitOfMeasurementByCode( fromUnitCode ), getUnitOfMeasurementByCode( toUnitCode ) );
	}

	@Override
	@NotNull
	public BigDecimal convertUnits( @NotNull BigDecimal measure, @NotNull UnitOfMeasurement fromUnit, @NotNull UnitOfMeasurement toUnit )
	{
		// The source unit does the arithmetic; this overload is what the code-based overload above
		// resolves to.
		return fromUnit.convertMeasure( measure, toUnit );
	}

	@Override
	@NotNull
	public BigRational convertUnits( @NotNull BigRational value, @NotNull String fromUnitCode, @NotNull String toUnitCode )
	{
		// Same shortcut as the BigDecimal overload, for exact rational values.
		return fromUnitCode.equals( toUnitCode ) ? value : convertUnits( value, getUnitOfMeasurementByCode( fromUnitCode ), getUnitOfMeasurementByCode( toUnitCode ) );
	}

	@Override
	@NotNull
	public BigRational convertUnits( @NotNull BigRational value, @NotNull UnitOfMeasurement fromUnit, @NotNull UnitOfMeasurement toUnit )
	{
		return fromUnit.convertMeasure( value, toUnit );
	}
}
