package com.zallavo.db;

import com.rentario.oss.BigRational;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.TableRecord;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Unit of measurement definition.
 *
 */
@TableRecord(tableName = UnitOfMeasurement.TABLE_NAME, recordId = UnitOfMeasurement.RECORD_ID)
public class UnitOfMeasurement
implements Serializable
{
	/**
	 * Property for a single unit of measurement.
	 */
	public static final String UNIT_OF_MEASUREMENT = "unitOfMeasurement";

	/**
	 * Property for unit of measurement table.
	 */
	public static final String UNITS_OF_MEASUREMENT = "unitsOfMeasurement";

	/**
	 * serialVersionUID for Serializable interface.
	 */
	private static final long serialVersionUID = -6384940857881139754L;

	/**
	 * Database ID. Unique for each record.
	 */
	public static final String RECORD_ID = "ID";

	/**
	 * Unique identifying code.
	 */
	public static final String CODE = "code";

	/**
	 * Name/description.
	 */
	public static final String NAME = "name";

	/**
	 * Optional reference to a standard for this unit.
	 */
	public static final String EXTERNAL_REFERENCE = "externalReference";

	/**
	 * Symbol for this unit.
	 */
	public static final String SYMBOL = "symbol";

	/**
	 * Unit of measurement that this unit is based upon. If not set, the unit is
	 * considered to be a base unit.
	 */
	public static final String BASED_ON = "basedOn";

	/**
	 * Conversion factor to {@link #BASED_ON} unit.
	 */
	public static final String FACTOR = "factor";

	/**
	 * Name of the tables that corresponds with this class.
	 */
	public static final String TABLE_NAME = "UnitsOfMeasurement";

	/**
	 * MySQL CREATE TABLE statement for this class.
	 */
	public static final String MYSQL_CREATE_STATEMENT = "CREATE TABLE `" + TABLE_NAME + "` (\n"
	                                                    + "  `" + RECORD_ID + "` int(11) NOT NULL auto_increment,\n"
	                                                    + "  `" + CODE + "` varchar(20) NOT NULL,\n"
	                                                    + "  `" + NAME + "` text NOT NULL,\n"
	                                                    + "  `" + EXTERNAL_REFERENCE + "` varchar(20) default NULL,\n"
	                                                    + "  `" + SYMBOL + "` varchar(10) default NULL,\n"
	                                                    + "  `" + BASED_ON + "` varchar(20) default NULL,\n"
	                                                    + "  `" + FACTOR + "` decimal(18,6) NOT NULL,\n"
	                                                    + "  PRIMARY KEY  (`" + RECORD_ID + "`),\n"
	                                                    + "  UNIQUE KEY `" + CODE + "` (`" + CODE + "`),\n"
	                                                    + "  KEY `" + EXTERNAL_REFERENCE + "` (`" + EXTERNAL_REFERENCE + "`)\n"
	                                                    + ");";

	/** Database ID. Unique for each record. */
	@Deprecated
	public int ID = -1;

	/** Unique identifying code. */
	@Deprecated
	@NotNull public String code = "";

	/** Name/description. */
	@Deprecated
	@NotNull public final LocalizedString name = new LocalizedString();

	/** Optional reference to a standard for this unit. */
	@Deprecated
	@Nullable public String externalReference = null;

	/** Symbol for this unit. Null if not set. */
	@Deprecated
	@Nullable public String symbol = null;

	/**
	 * Unit of measurement that this unit is based upon. Null or empty if this
	 * unit is a base unit itself.
	 */
	@Deprecated
	@Nullable public String basedOn = null;

	/** Conversion factor to {@link #BASED_ON} unit. */
	@Deprecated
	@NotNull public BigDecimal factor = BigDecimal.ONE;

	public int getID()
	{
		return ID;
	}

	public void setID( final int ID )
	{
		this.ID = ID;
	}

	@NotNull
	public String getCode()
	{
		return code;
	}

	public void setCode( @NotNull final String code )
	{
		this.code = code;
	}

	@NotNull
	public LocalizedString getName()
	{
		return name;
	}

	@NotNull
	public String getName( @NotNull final Locale locale )
	{
		String result = getName().get( locale );
		// Only null falls back to the code; an empty localized name is returned as it is, unlike
		// in getShortName(Locale) of other records.
		if ( result == null )
		{
			result = getCode();
		}

		return result;
	}

	public void setName( @NotNull final LocalizedString name )
	{
		this.name.set( name );
	}

	@Nullable
	public String getExternalReference()
	{
		return externalReference;
	}

	public void setExternalReference( @Nullable final String externalReference )
	{
		this.externalReference = externalReference;
	}

	@Nullable
	public String getSymbol()
	{
		return symbol;
	}

	public void setSymbol( @Nullable final String symbol )
	{
		this.symbol = symbol;
	}

	@Nullable
	public String getBasedOn()
	{
		return basedOn;
	}

	public void setBasedOn( @Nullable final String basedOn )
	{
		this.basedOn = basedOn;
	}

	/**
	 * @return Code of the base unit. Returns own {@link #getCode()} if this
	 * unit is the base unit itself.
	 */
	@NotNull
	public String getBaseUnitCode()
	{
		final String baseCode = getBasedOn();
		// A null or empty basedOn both mean this is a base unit.
		return ( TextTools.isEmpty( baseCode ) ) ? getCode() : baseCode;
	}

	/**
	 * @param baseUnitCode Code of the base unit to check.
	 * @return <code>true</code> if this unit is based on measurements in the
	 * specified base units.
	 */
	public boolean isBasedOn( @NotNull final String baseUnitCode )
	{
		return baseUnitCode.equals( getBaseUnitCode() );
	}

	/**
	 * @param baseUnit Base unit to check.
	 * @return <code>true</code> if this unit is based on measurements in the
	 * specified base units.
	 */
	public boolean isBasedOn( @NotNull final UnitOfMeasurement baseUnit )
	{
		return baseUnit.getCode().equals( getBaseUnitCode() );
	}

	/**
	 * @param unit {@link UnitOfMeasurement} to check.
	 * @return <code>true</code> if this unit <em>converts to</em> the specified
	 * <var>unit</var>, which means that the units have the same base unit.
	 */
	public boolean isConvertibleTo( @NotNull final UnitOfMeasurement unit )
	{
		return getBaseUnitCode().equals( unit.getBaseUnitCode() );
	}
	
	/**
	 * @return Factor that converts a measure in this unit to its base unit:
	 * <pre>
	 * value_this * factor = value_base
	 * </pre>
	 */
	@NotNull
	public BigDecimal getFactor()
	{
		return factor;
	}

	public void setFactor( @NotNull final BigDecimal factor )
	{
		this.factor = factor;
	}

	/**
	 * Convert measured <var>measure</var> from this unit to unit that the
	 * <var>toUnit</var> refers to. Converted results have a precision of six
	 * decimals.
	 * @param measure Measurement to convert.
	 * @param toUnit Type of unit to convert to.
	 * @return Converted measure.
	 * @throws IllegalArgumentException if the units cannot be converted.
	 */
	@NotNull
	public BigDecimal convertMeasure(
		@NotNull final BigDecimal measure,
		@NotNull final UnitOfMeasurement toUnit )
	{
		BigDecimal result = measure;

		// Equal codes return the measure unchanged and unscaled, even in the BigDecimal variant,
		// which otherwise rounds to six decimals.
		if ( !getCode().equals( toUnit.getCode() ) )
		{
			if ( !isConvertibleTo( toUnit ) )
			{
				throw new IllegalArgumentException( "Inconvertible units '" + getCode() + "' and '" + toUnit.getCode() + "'." );
			}

			// This checks only for null, while getBaseUnitCode() also treats an empty basedOn as a
			// base unit. With an empty basedOn the factor is still applied, so a base unit should
			// keep factor 1. For example, 2.5 in a unit with factor 1000 gives 2500 in the base
			// unit.
			if ( getBasedOn() != null )
			{
				result = result.multiply( getFactor() );
			}

			if ( toUnit.getBasedOn() != null )
			{
				// The value is divided into the target unit with six decimals, half-up. For
				// example, 2500 base units with factor 1000 give 2.500000. A zero factor throws
				// ArithmeticException.
				result = result.divide( toUnit.getFactor(), 6, RoundingMode.HALF_UP );
			}
			else
			{
				// Converting to a base unit still rounds to six decimals, so both branches give
				// the same scale.
				result = result.setScale( 6, RoundingMode.HALF_UP );
			}
		}

		return result;
	}

	/**
	 * Convert measured <var>measure</var> from this unit to unit that the
	 * <var>toUnit</var> refers to.
	 * @param measure Measurement to convert.
	 * @param toUnit Type of unit to convert to.
	 * @return Converted measure.
	 * @throws IllegalArgumentException if the units cannot be converted.
	 */
	@NotNull
	public BigRational convertMeasure(
		@NotNull final BigRational measure,
		@NotNull final UnitOfMeasurement toUnit )
	{
		BigRational result = measure;

		if ( !getCode().equals( toUnit.getCode() ) )
		{
			if ( !isConvertibleTo( toUnit ) )
			{
				throw new IllegalArgumentException( "Inconvertible units '" + getCode() + "' and '" + toUnit.getCode() + "'." );
			}

			if ( getBasedOn() != null )
			{
				// Exact rational arithmetic is used here, with no rounding, unlike the BigDecimal
				// variant.
				result = result.multiply( new BigRational( getFactor() ) );
			}

			if ( toUnit.getBasedOn() != null )
			{
				result = result.divide( new BigRational( toUnit.getFactor() ) );
			}
		}

		return result;
	}
}
