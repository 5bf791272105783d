package com.rentario.oss.db;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.PropertyTools;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for working with JDBC.
 */
public final class JdbcTools
{
	/**
	 * Number of rows above which a query result is not safe to process (it would take too much
	 * memory or time); such a result is most likely caused by a query that misses a condition.
	 */
	public static final int MAXIMUM_SAFE_ROW_COUNT = 1000000;

	/**
	 * Processes a query result.
	 *
	 * @param <R> Type of processing result.
	 */
	@FunctionalInterface
	public interface ResultProcessor< R >
	{
		/**
		 * Processes a result set. A processor of a whole query result gets the result set before
		 * its first row; a row processor (such as a converter) gets it positioned at a row.
		 *
		 * @param resultSet Result set.
		 *
		 * @return Processing result.
		 *
		 * @throws SQLException if the result can't be read.
		 */
		R process( @NotNull ResultSet resultSet )
		throws SQLException;
	}

	/**
	 * Utility class.
	 */
	private JdbcTools()
	{
	}

	/**
	 * Returns a processor that processes the first row of a result with the given row processor, or
	 * returns a default value if the result has no rows.
	 *
	 * @param rowProcessor Processor of the first row.
	 * @param defaultValue Value to return when there are no rows.
	 * @param <T>          Type of result.
	 *
	 * @return Result processor.
	 */
	@NotNull
	public static < T > ResultProcessor< T > one( @NotNull final ResultProcessor< T > rowProcessor, @Nullable final T defaultValue )
	{
		// next() moves to the first row before the row processor sees it. Rows after the first are
		// never read.
		return resultSet -> resultSet.next() ? rowProcessor.process( resultSet ) : defaultValue;
	}

	/**
	 * Checks that the given number of rows processed so far does not exceed
	 * {@link #MAXIMUM_SAFE_ROW_COUNT}.
	 *
	 * @param rowCount Number of rows processed so far.
	 *
	 * @throws SQLException if there are too many rows.
	 */
	public static void checkMaximumSafeRowCount( final int rowCount )
	throws SQLException
	{
		// The limit is inclusive: 1,000,000 rows pass and 1,000,001 throw.
		if ( rowCount > MAXIMUM_SAFE_ROW_COUNT )
		{
			throw new SQLException( "Query result has more than " + MAXIMUM_SAFE_ROW_COUNT + " rows" );
		}
	}

	/**
	 * Executes a query and prints its result as a text table, with a header of column labels and
	 * the values of each row aligned in columns.
	 *
	 * @param out             Stream to print to.
	 * @param dataSource      Data source to query.
	 * @param queryString     Query SQL.
	 * @param queryParameters Query parameters.
	 *
	 * @throws SQLException if the query fails.
	 */
	public static void dumpAsTextTable( @NotNull final PrintStream out, @NotNull final DataSource dataSource, @NotNull final CharSequence queryString, @NotNull final Object[] queryParameters )
	throws SQLException
	{
		final List< String[] > rows = new ArrayList<>();
		final int columnCount;

		// The whole result is read, and the connection closed, before anything is printed, because
		// column widths depend on every row.
		try ( final Connection connection = dataSource.getConnection();
		      final PreparedStatement statement = prepareStatement( connection, queryString, queryParameters );
		      final ResultSet resultSet = statement.executeQuery() )
		{
			final ResultSetMetaData metaData = resultSet.getMetaData();
			columnCount = metaData.getColumnCount();

			final String[] header = new String[ columnCount ];
			for ( int i = 0; i < columnCount; i++ )
			{
				header[ i ] = metaData.getColumnLabel( i + 1 );
			}
			rows.add( header );

			while ( resultSet.next() )
			{
				// rows also holds the header, so its size before adding equals the count including
				// this row. The first data row checks 1.
				checkMaximumSafeRowCount( rows.size() );
				final String[] row = new String[ columnCount ];
				for ( int i = 0; i < columnCount; i++ )
				{
					// SQL NULL prints as the text "null", so no cell is ever null when widths are
					// measured.
					row[ i ] = String.valueOf( resultSet.getString( i + 1 ) );
				}
				rows.add( row );
			}
		}

		final int[] widths = new int[ columnCount ];
		for ( final String[] row : rows )
		{
			for ( int i = 0; i < columnCount; i++ )
			{
				widths[ i ] = Math.max( widths[ i ], row[ i ].length() );
			}
		}

		final StringBuilder separator = new StringBuilder( "+" );
		for ( final int width : widths )
		{
			// The two extra dashes cover the space on each side of a cell.
			separator.append( "-".repeat( width + 2 ) ).append( '+' );
		}

		out.println( separator );
		for ( int r = 0; r < rows.size(); r++ )
		{
			final String[] row = rows.get( r );
			final StringBuilder line = new StringBuilder( "|" );
			for ( int i = 0; i < columnCount; i++ )
			{
				// Each cell is padded to the column width plus one space: width 5 and value "ab"
				// give "| ab    |".
				line.append( ' ' ).append( row[ i ] ).append( " ".repeat( widths[ i ] - row[ i ].length() + 1 ) ).append( '|' );
			}
			out.println( line );
			if ( r == 0 )
			{
				// Only the header row is followed by a separator.
				out.println( separator );
			}
		}
		out.println( separator );
	}

	/**
	 * Prepares a statement and sets its parameters (see {@link #toSqlValue}).
	 *
	 * @param connection      Connection to use.
	 * @param queryString     SQL with a '?' for each parameter.
	 * @param queryParameters Parameter values.
	 *
	 * @return Prepared statement.
	 *
	 * @throws SQLException if the statement can't be prepared.
	 */
	@NotNull
	static PreparedStatement prepareStatement( @NotNull final Connection connection, @NotNull final CharSequence queryString, @NotNull final Object[] queryParameters )
	throws SQLException
	{
		final PreparedStatement result = connection.prepareStatement( queryString.toString() );
		try
		{
			setParameters( result, queryParameters );
		}
		catch ( final SQLException | RuntimeException e )
		{
			// The caller never receives the statement on failure, so it is closed here before the
			// exception is passed on.
			result.close();
			throw e;
		}
		return result;
	}

	/**
	 * Sets the parameters of a statement (see {@link #toSqlValue}).
	 *
	 * @param statement       Statement.
	 * @param queryParameters Parameter values.
	 *
	 * @throws SQLException if a parameter can't be set.
	 */
	static void setParameters( @NotNull final PreparedStatement statement, @NotNull final Object[] queryParameters )
	throws SQLException
	{
		for ( int i = 0; i < queryParameters.length; i++ )
		{
			// JDBC parameter indexes start at 1.
			statement.setObject( i + 1, toSqlValue( queryParameters[ i ] ) );
		}
	}

	/**
	 * Converts a Java value to the value stored in the database. {@link DbServices#NOW} becomes the
	 * current time; other dates become timestamps; enums their names; localized strings and
	 * properties their text form. Other values are stored as they are.
	 *
	 * @param value Java value.
	 *
	 * @return Database value.
	 */
	@Nullable
	static Object toSqlValue( @Nullable final Object value )
	{
		final Object result;
		// This is an identity test: only the NOW object itself means the current time. Any other
		// Date of time 0 is stored as that instant.
		if ( value == DbServices.NOW )
		{
			// This is the time of this JVM, taken per parameter, so two NOW values in one
			// statement may differ.
			result = new Timestamp( System.currentTimeMillis() );
		}
		else if ( ( value instanceof Date ) && !( value instanceof Timestamp ) && !( value instanceof java.sql.Date ) && !( value instanceof java.sql.Time ) )
		{
			result = new Timestamp( ( (Date)value ).getTime() );
		}
		else if ( value instanceof Enum )
		{
			// Enums are stored by constant name rather than toString(), so renaming a constant
			// changes the stored value.
			result = ( (Enum< ? >)value ).name();
		}
		else if ( value instanceof LocalizedString )
		{
			result = value.toString();
		}
		else if ( value instanceof Properties )
		{
			result = PropertyTools.toString( (Properties)value );
		}
		else
		{
			result = value;
		}
		return result;
	}
}
