package com.rentario.oss.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import lombok.Data;

import org.jetbrains.annotations.NotNull;

/**
 * Representation of an SQL data type.
 */
@Data
class SqlDataType
{
	/**
	 * Data type ID.
	 */
	private String id;

	/**
	 * Data type parameters (numbers, ENUM-values, etc.).
	 */
	private final List< String > parameters;

	/**
	 * Create non-parametrized SQL data type.
	 */
	SqlDataType()
	{
		parameters = new ArrayList<>();
	}

	/**
	 * Create non-parametrized SQL data type with the given ID.
	 */
	SqlDataType( @NotNull final String id )
	{
		this.parameters = new ArrayList<>();
		this.id = id;
	}

	/**
	 * Create parametrized SQL data type with the given ID and parameters.
	 */
	SqlDataType( @NotNull final String id, final List< String > parameters )
	{
		this.parameters = new ArrayList<>();
		this.id = id;
		this.parameters.addAll( parameters );
	}

	/**
	 * Equality ignores case for both the ID and each parameter, so "varchar(32)" equals
	 * "VARCHAR(32)"; a null ID makes this throw.
	 */
	@Override
	public boolean equals( final Object o )
	{
		if ( this == o )
		{
			return true;
		}
		if ( !( o instanceof SqlDataType ) )
		{
			return false;
		}

		final SqlDataType that = (SqlDataType)o;
		if ( !id.equalsIgnoreCase( that.id ) )
		{
			return false;
		}

		return equalsIgnoreCase( parameters, that.parameters );
	}

	@Override
	public int hashCode()
	{
		// ID is compared ignoring case in 'equals', so hash it case-insensitively.
		return 31 * id.toLowerCase( Locale.ROOT ).hashCode() + parameters.size();
	}

	@Override
	public String toString()
	{
		if ( parameters.isEmpty() )
		{
			return id;
		}

		// Example: ID "enum" with parameters 'a' and 'b' renders as "enum('a','b')", with no
		// spaces after commas.
		return parameters.stream().collect( Collectors.joining( ",", id + "(", ")" ) );
	}

	/**
	 * @return {@code true} if this data type is a binary data type; otherwise
	 * {@code false}.
	 */
	public boolean isBinary()
	{
		return "binary".equalsIgnoreCase( id ) || "varbinary".equalsIgnoreCase( id ) || "tinyblob".equalsIgnoreCase( id ) || "blob".equalsIgnoreCase( id ) || "mediumblob".equalsIgnoreCase( id ) || "longblob".equalsIgnoreCase( id );
	}

	/**
	 * @return {@code true} if this data type is a character data type;
	 * otherwise {@code false}.
	 */
	public boolean isCharacter()
	{
		return "char".equalsIgnoreCase( id ) || "varchar".equalsIgnoreCase( id ) || "tinytext".equalsIgnoreCase( id ) || "text".equalsIgnoreCase( id ) || "mediumtext".equalsIgnoreCase( id ) || "longtext".equalsIgnoreCase( id );
	}

	/**
	 * @return {@code true} if this data type is an ENUM; otherwise {@code
	 * false}.
	 */
	public boolean isEnum()
	{
		return "enum".equalsIgnoreCase( id );
	}

	/**
	 * @return {@code true} if this data type is a temporal data type;
	 * otherwise {@code false}.
	 */
	public boolean isTemporal()
	{
		return "date".equalsIgnoreCase( id ) || "datetime".equalsIgnoreCase( id ) || "time".equalsIgnoreCase( id ) || "timestamp".equalsIgnoreCase( id );
	}

	/**
	 * @return {@code true} if this data type is a numeric data type;
	 * otherwise {@code false}.
	 */
	public boolean isNumeric()
	{
		return "int".equalsIgnoreCase( id ) || "decimal".equalsIgnoreCase( id ) || "double".equalsIgnoreCase( id ) || "float".equalsIgnoreCase( id ) || "tinyint".equalsIgnoreCase( id ) || "smallint".equalsIgnoreCase( id ) || "mediumint".equalsIgnoreCase( id ) || "bigint".equalsIgnoreCase( id );
	}

	/**
	 * Determines and returns the maximum length.
	 *
	 * @return Maximum length.
	 */
	long getMaximumLength()
	{
		// Parameterless types use the per-type default, ENUM uses its longest value, and anything
		// else takes its first parameter as the length, e.g. "decimal(10,2)" gives 10.
		long maximumLength;

		if ( getParameters().isEmpty() )
		{
			maximumLength = getDefaultMaximumLength( getId() );
		}
		else if ( isEnum() )
		{
			int maxLength = 0;
			for ( final String enumValue : getParameters() )
			{
				// Lengths are measured on the raw parameter text, so any quotes around ENUM values
				// are counted.
				maxLength = Math.max( maxLength, enumValue.length() );
			}
			maximumLength = maxLength;
		}
		else
		{
			// A non-numeric first parameter makes this throw NumberFormatException.
			maximumLength = Integer.parseInt( getParameters().get( 0 ) );
		}
		return maximumLength;
	}

	/**
	 * Determines and returns the default maximum length for the given data
	 * type.
	 *
	 * @param baseType Base type to determine default maximum length for.
	 *
	 * @return Default maximum length.
	 */
	private static long getDefaultMaximumLength( final String baseType )
	{
		final long length;
		// Lowercasing uses the default locale, unlike hashCode, which uses Locale.ROOT.
		switch ( baseType.toLowerCase() )
		{
			case "binary":
			case "char":
			{
				length = ( 1L );
				break;
			}
			case "tinyblob":
			case "tinytext":
			{
				length = ( 255L );
				break;
			}
			case "blob":
			case "text":
			{
				length = ( 65535L );
				break;
			}
			case "mediumblob":
			case "mediumtext":
			{
				length = ( 16777215L );
				break;
			}
			case "longblob":
			case "longtext":
			{
				// This value exceeds the int range, which is why lengths are long.
				length = ( 4294967295L );
				break;
			}
			default:
			{
				// Parameterless types without a known default, e.g. "int" or "date", are rejected
				// here.
				throw new IllegalArgumentException( "Unsupported base type: " + baseType );
			}
		}
		return length;
	}

	/**
	 * Equality check for two {@link List}-instance of {@link String}-instances
	 * that ignores case when comparing the individual {@link String}-instances.
	 *
	 * @param strings1 List of {@link String}-instances.
	 * @param strings2 List of {@link String}-instances.
	 *
	 * @return {@code true} if the two list contain the same list of {@link
	 * String}-instances; otherwise {@code false}.
	 */
	private static boolean equalsIgnoreCase( final List< String > strings1, final List< String > strings2 )
	{
		// Lists of different length are never equal; elements are compared pairwise in order.
		final int n = strings1.size();
		if ( n != strings2.size() )
		{
			return false;
		}

		for ( int i = 0; i < n; i++ )
		{
			if ( !strings1.get( i ).equalsIgnoreCase( strings2.get( i ) ) )
			{
				return false;
			}
		}

		return true;
	}
}
