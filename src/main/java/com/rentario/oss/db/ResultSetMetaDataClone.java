/*
 * Copies every per-column property of a live ResultSetMetaData into parallel arrays at
 * construction, so the metadata can still be queried once the source result set or connection is
 * gone. All reads from the source happen in the constructor, and the accessors afterwards only
 * index into the arrays. Each array holds one slot per column, starting from zero, while the JDBC
 * accessors take one-based column numbers and subtract one before indexing. Unwrapping is not
 * supported: isWrapperFor reports false and unwrap throws.
 */
package com.rentario.oss.db;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * This class contains the contents of a {@link ResultSetMetaData}-instance,
 * which otherwise would require a connection to the database etc.
 */
public class ResultSetMetaDataClone
implements ResultSetMetaData
{
	/**
	 * Cached once from the source; it equals the length of every per-column array below.
	 */
	private final int columnCount;

	/**
	 * Parallel arrays share one layout: slot i describes JDBC column i + 1, and every array has
	 * exactly columnCount slots.
	 */
	private final boolean[] autoIncrement;
	private final boolean[] caseSensitive;
	private final boolean[] searchable;
	private final boolean[] currency;
	private final int[] nullable;
	private final boolean[] signed;
	private final int[] columnDisplaySize;
	private final String[] columnLabel;
	private final String[] columnName;
	private final String[] schemaName;
	private final int[] precision;
	private final int[] scale;
	private final String[] tableName;
	private final String[] catalogName;
	private final int[] columnType;
	private final String[] columnTypeName;
	private final boolean[] readOnly;
	private final boolean[] writable;
	private final boolean[] definitelyWritable;
	private final String[] columnClassName;

	/**
	 * Initializes a fixed {@code ResultSetMetaData}-instance by reading
	 * meta-data from the given instance.
	 *
	 * @param resultSetMetaData {@code ResultSetMetaData}-instance to be copied.
	 *
	 * @throws SQLException if the meta data could not be read from the given
	 * {@code ResultSetMetaData} instance.
	 */
	public ResultSetMetaDataClone( final ResultSetMetaData resultSetMetaData )
	throws SQLException
	{
		// A count of zero gives empty arrays and skips the copy loop, so any later per-column
		// accessor call fails with an index error.
		final int columnCount = resultSetMetaData.getColumnCount();
		this.columnCount = columnCount;

		autoIncrement = new boolean[ columnCount ];
		caseSensitive = new boolean[ columnCount ];
		searchable = new boolean[ columnCount ];
		currency = new boolean[ columnCount ];
		nullable = new int[ columnCount ];
		signed = new boolean[ columnCount ];
		columnDisplaySize = new int[ columnCount ];
		columnLabel = new String[ columnCount ];
		columnName = new String[ columnCount ];
		schemaName = new String[ columnCount ];
		precision = new int[ columnCount ];
		scale = new int[ columnCount ];
		tableName = new String[ columnCount ];
		catalogName = new String[ columnCount ];
		columnType = new int[ columnCount ];
		columnTypeName = new String[ columnCount ];
		readOnly = new boolean[ columnCount ];
		writable = new boolean[ columnCount ];
		definitelyWritable = new boolean[ columnCount ];
		columnClassName = new String[ columnCount ];

		// Slot columnIndex is filled from one-based column columnIndex + 1; for three columns,
		// slots 0, 1 and 2 come from columns 1, 2 and 3. Any SQLException other than the
		// case-sensitivity one leaves the constructor, so no partly filled instance is returned.
		for ( int columnIndex = 0; columnIndex < columnCount; columnIndex++ )
		{
			autoIncrement[ columnIndex ] = resultSetMetaData.isAutoIncrement( columnIndex + 1 );
			try
			{
				// If this throws, the slot keeps the array's default false, and the loop carries
				// on with the remaining properties.
				caseSensitive[ columnIndex ] = resultSetMetaData.isCaseSensitive( columnIndex + 1 );
			}
			catch ( final SQLException e )
			{
				/*
				 * Ignored; the column is then treated as not case-sensitive.
				 */
			}
			searchable[ columnIndex ] = resultSetMetaData.isSearchable( columnIndex + 1 );
			currency[ columnIndex ] = resultSetMetaData.isCurrency( columnIndex + 1 );
			nullable[ columnIndex ] = resultSetMetaData.isNullable( columnIndex + 1 );
			signed[ columnIndex ] = resultSetMetaData.isSigned( columnIndex + 1 );
			columnDisplaySize[ columnIndex ] = resultSetMetaData.getColumnDisplaySize( columnIndex + 1 );
			columnLabel[ columnIndex ] = resultSetMetaData.getColumnLabel( columnIndex + 1 );
			columnName[ columnIndex ] = resultSetMetaData.getColumnName( columnIndex + 1 );
			schemaName[ columnIndex ] = resultSetMetaData.getSchemaName( columnIndex + 1 );
			precision[ columnIndex ] = resultSetMetaData.getPrecision( columnIndex + 1 );
			scale[ columnIndex ] = resultSetMetaData.getScale( columnIndex + 1 );
			tableName[ columnIndex ] = resultSetMetaData.getTableName( columnIndex + 1 );
			catalogName[ columnIndex ] = resultSetMetaData.getCatalogName( columnIndex + 1 );
			columnType[ columnIndex ] = resultSetMetaData.getColumnType( columnIndex + 1 );
			columnTypeName[ columnIndex ] = resultSetMetaData.getColumnTypeName( columnIndex + 1 );
			readOnly[ columnIndex ] = resultSetMetaData.isReadOnly( columnIndex + 1 );
			writable[ columnIndex ] = resultSetMetaData.isWritable( columnIndex + 1 );
			definitelyWritable[ columnIndex ] = resultSetMetaData.isDefinitelyWritable( columnIndex + 1 );
			columnClassName[ columnIndex ] = resultSetMetaData.getColumnClassName( columnIndex + 1 );
		}
	}

	@Override
	public int getColumnCount()
	{
		return columnCount;
	}


	@Override
	public boolean isWrapperFor( final Class< ? > iface )
	{
		// No source instance is kept after construction, so there is nothing to unwrap to.
		return false;
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public < T > T unwrap( final Class< T > iface )
	throws SQLException
	{
		// Callers should check isWrapperFor first, because this throws for every interface passed
		// in.
		throw new SQLException( "not a wrapper" );
	}

	@Override
	public boolean isAutoIncrement( final int column )
	{
		// Valid columns run from 1 to getColumnCount(); 0 or anything larger throws
		// ArrayIndexOutOfBoundsException rather than the SQLException JDBC callers might expect.
		return autoIncrement[ column - 1 ];
	}

	@Override
	public boolean isCaseSensitive( final int column )
	{
		return caseSensitive[ column - 1 ];
	}

	@Override
	public boolean isSearchable( final int column )
	{
		return searchable[ column - 1 ];
	}

	@Override
	@SuppressWarnings( "BooleanMethodIsAlwaysInverted" )
	public boolean isCurrency( final int column )
	{
		return currency[ column - 1 ];
	}

	@Override
	public int isNullable( final int column )
	{
		// Returns the int code exactly as the source reported it, one of the ResultSetMetaData
		// columnNoNulls, columnNullable or columnNullableUnknown constants.
		return nullable[ column - 1 ];
	}

	@Override
	public boolean isSigned( final int column )
	{
		return signed[ column - 1 ];
	}

	@Override
	public int getColumnDisplaySize( final int column )
	{
		return columnDisplaySize[ column - 1 ];
	}

	@Override
	public String getColumnLabel( final int column )
	{
		return columnLabel[ column - 1 ];
	}

	@Override
	public String getColumnName( final int column )
	{
		return columnName[ column - 1 ];
	}

	@Override
	public String getSchemaName( final int column )
	{
		return schemaName[ column - 1 ];
	}

	@Override
	public int getPrecision( final int column )
	{
		return precision[ column - 1 ];
	}

	@Override
	public int getScale( final int column )
	{
		return scale[ column - 1 ];
	}

	@Override
	public String getTableName( final int column )
	{
		return tableName[ column - 1 ];
	}

	@Override
	public String getCatalogName( final int column )
	{
		return catalogName[ column - 1 ];
	}

	@Override
	public int getColumnType( final int column )
	{
		// Holds the java.sql.Types code copied from the source; the vendor-specific name is kept
		// separately in columnTypeName.
		return columnType[ column - 1 ];
	}

	@Override
	public String getColumnTypeName( final int column )
	{
		return columnTypeName[ column - 1 ];
	}

	@Override
	public boolean isReadOnly( final int column )
	{
		return readOnly[ column - 1 ];
	}

	@Override
	public boolean isWritable( final int column )
	{
		return writable[ column - 1 ];
	}

	@Override
	public boolean isDefinitelyWritable( final int column )
	{
		return definitelyWritable[ column - 1 ];
	}

	@Override
	public String getColumnClassName( final int column )
	{
		// Holds the class name as a String only, so no class is loaded when the snapshot is built
		// or read.
		return columnClassName[ column - 1 ];
	}
}
