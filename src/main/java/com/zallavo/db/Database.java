package com.zallavo.db;

import com.zallavo.commons.DataStoreException;
import com.zallavo.commons.RecordNotFoundException;
import com.rentario.commons.java8.CheckedFunction;
import com.rentario.commons.java8.FunctionTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.db.AbstractQuery;
import com.rentario.oss.db.DbServices;
import com.rentario.oss.db.DeleteQuery;
import com.rentario.oss.db.JdbcTools;
import com.rentario.oss.db.SelectQuery;
import com.rentario.oss.db.TransactionBody;
import com.rentario.oss.db.UpdateQuery;
import com.rentario.oss.log.ClassLogger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Spliterators;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.sql.DataSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Database object.
 *
 */
public class Database
{
	private static final ClassLogger LOG = ClassLogger.getFor( Database.class );

	@NotNull
	public static final Date NOW = DbServices.NOW;

	/**
	 * Database connection.
	 */
	@NotNull
	private final DbServices _db;

	/**
	 * Construct connector for given data source.
	 *
	 * @param dataSource Data source to use.
	 */
	public Database( @NotNull final DataSource dataSource )
	{
		this( new DbServices( dataSource ) );
	}

	/**
	 * Construct connector for given data source.
	 *
	 * @param db DbServices instance to use.
	 */
	public Database( @NotNull final DbServices db )
	{
		_db = db;
	}

	/**
	 * Strip ID (Java identifier) from the end of the given name.
	 *
	 * @param name Name to strip.
	 *
	 * @return Stripped name.
	 */
	public static String stripId( final String name )
	{
		final int len = name.length();
		// Rejects names shorter than three characters, so a bare "ID" fails because stripping it
		// would leave an empty name. The suffix test ignores case, so "decorId" becomes "decor".
		if ( len < 3 || !name.regionMatches( true, len - 2, "ID", 0, 2 ) )
			throw new IllegalArgumentException( name + " must end with 'ID' (case-insensitive)" );

		return name.substring( 0, len - 2 );
	}

	public static boolean validId( @Nullable final Object id )
	{
		// An Integer counts as valid from zero upward, but a Long only from one upward. Any other
		// type, including null, is invalid.
		return ( id instanceof Integer && ( (Integer)id ) >= 0 ) || ( id instanceof Long && ( (Long)id ) > 0  );
	}

	public static void tryTask( @NotNull final Runnable task, final int tries, final int retryTime )
	{
		// Only tries - 1 attempts run inside the loop and catch DataStoreException. The final
		// attempt below runs unguarded, so its exception reaches the caller. With tries of 1 or
		// less there is no retry at all.
		for ( int i = 1; i < tries; ++i )
		{
			try
			{
				task.run();
				return;
			}
			catch ( final DataStoreException e )
			{
				LOG.warn( "Failed to store object (try " + i + " of " + tries + "): " + e, e );
				if ( retryTime > 0 )
				{
					try
					{
						// The interrupt is swallowed and the interrupted flag is not restored. The
						// next attempt then starts early.
						Thread.sleep( retryTime );
					}
					catch ( InterruptedException ignored )
					{
					}
				}
			}
		}

		// This is the last attempt, and its failure propagates. Any exception other than
		// DataStoreException propagates from every attempt.
		task.run();
	}
	public static < T > T tryTask( @NotNull final Supplier< T > task, final int tries, final int retryTime )
	{
		// Same retry rule as the Runnable overload: tries - 1 guarded attempts, then one unguarded
		// attempt.
		for ( int i = 1; i < tries; ++i )
		{
			try
			{
				return task.get();
			}
			catch ( final DataStoreException e )
			{
				LOG.warn( "Failed to store object (try " + i + " of " + tries + "): " + e, e );
				if ( retryTime > 0 )
				{
					try
					{
						Thread.sleep( retryTime );
					}
					catch ( InterruptedException ignored )
					{
					}
				}
			}
		}

		// This is the final attempt, and its DataStoreException reaches the caller.
		return task.get();
	}

	public DbServices getDbServices()
	{
		return _db;
	}

	/**
	 * Get data source used by this connector.
	 *
	 * @return Data source.
	 */
	public DataSource getDataSource()
	{
		return _db.getDataSource();
	}

	@NotNull
	public DbServices.SqlDialect getSqlDialect()
	{
		return getDbServices().getSqlDialect();
	}

	/**
	 * Select single object.
	 *
	 * @param select Select query.
	 * @return the object, or {@code null} if not found.
	 *
	 * @see #selectObjectList(SelectQuery)
	 */
	@Nullable
	public < T > T selectObject( @NotNull final SelectQuery< T > select )
	{
		final DbServices db = getDbServices();
		try
		{
			return db.retrieveObject( select );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Select single object.
	 * <p>
	 * This is a convenience method for {@link #selectObject(SelectQuery)}.
	 * <p>
	 *
	 * @param select Select query.
	 * @return the object.
	 *
	 * @throws RecordNotFoundException if the object is not found.
	 * @see #selectObjectList(SelectQuery)
	 */
	@NotNull
	public < T > T selectObjectNotNull( @NotNull final SelectQuery< T > select )
	{
		final T result = selectObject( select );
		// Converts a missing row into RecordNotFoundException, which carries the query text and
		// parameters.
		return notNull( result, select );
	}

	/**
	 * Construct list of objects.
	 * <p>
	 * Empty result sets and {@link SQLException}s are handled transparently. In case of a {@link SQLException}, a {@link
	 * DataStoreException} with the {@link SQLException} as the cause parameter is thrown.
	 *
	 * @param select Select query for objects that are to be found.
	 *
	 * @return List of objects.
	 */
	@NotNull
	public < T > List< T > selectObjectList( @NotNull final SelectQuery< T > select )
	{
		try
		{
			final DbServices db = getDbServices();
			return db.retrieveList( select );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Select single integer value.
	 *
	 * @param query        Query to retrieve int.
	 * @param defaultValue Default value in case of no data found.
	 *
	 * @return the int result.
	 */
	public int selectInt( @NotNull SelectQuery< ? > query, final int defaultValue )
	{
		// If there is no row, the result is defaultValue. Only column 1 of the row is read.
		final JdbcTools.ResultProcessor< Integer > processor = JdbcTools.one( rs -> rs.getInt( 1 ), defaultValue );
		return selectRaw( query, processor );
	}

	/**
	 * Perform select query on database and process results.
	 * <p>
	 * The entire result is processed inside <code>select</code> before this method returns. After calling this method,
	 * it is no longer safe to use the result set and the stream that was passed to <code>processor</code>.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param query     Select query.
	 * @param processor Consumer of object stream.
	 *
	 * @return Result of processing the stream of objects.
	 */
	public < T, R > R select( @NotNull final SelectQuery< T > query,
	                          @NotNull final Function< Stream< T >, R > processor )
	{
		return select( query, getConverter( query.getTableClass() ), processor );
	}

	/**
	 * Perform select query on database and process results with converter.
	 * <p>
	 * This method supports conversion of the result set into a custom object. This can be done more efficiently than
	 * doing the conversion afterwards. While the converted objects may only need a fraction of the data contained in
	 * the raw {@link ResultSet}s, storing the {@link ResultSet} objects themselves quickly eats up heap space.
	 * <p>
	 * The entire result is processed inside <code>select</code> before this method returns. After calling this method,
	 * it is no longer safe to use the result set and the stream that was passed to <code>processor</code>.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param query     Select query.
	 * @param converter Object to convert the result into custom objects.
	 * @param processor Consumer of  custom object stream.
	 *
	 * @return Result of processing the stream of custom objects.
	 */
	public < I, R > R select( @NotNull final SelectQuery< ? > query,
	                          @NotNull final JdbcTools.ResultProcessor< I > converter,
	                          @NotNull final Function< Stream< I >, R > processor )
	{
		// The stream is lazy and bound to the open result set, so the processor must consume
		// everything it needs before returning.
		return selectRaw( query, resultSet -> processor.apply( stream( new ConvertingResultSetIterator<>( resultSet, converter ) ) ) );
	}

	/**
	 * Perform select query on database and process results with converter.
	 * <p>
	 * This method supports conversion of the result set into a custom object. This can be done more efficiently than
	 * doing the conversion afterwards. While the converted objects may only need a fraction of the data contained in
	 * the raw {@link ResultSet}s, storing the {@link ResultSet} objects themselves quickly eats up heap space.
	 * <p>
	 * The entire result is processed inside <code>select</code> before this method returns. After calling this method,
	 * it is no longer safe to use the result set and the stream that was passed to <code>processor</code>.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param queryString     Query SQL.
	 * @param queryParameters Query parameters.
	 * @param converter       Object to convert the result into custom objects.
	 * @param processor       Consumer of  custom object stream.
	 *
	 * @return Result of processing the stream of custom objects.
	 */
	public < I, R > R select( @NotNull final CharSequence queryString, @NotNull final Object[] queryParameters,
	                          @NotNull final JdbcTools.ResultProcessor< I > converter,
	                          @NotNull final Function< Stream< I >, R > processor )
	{
		return selectRaw( queryString, queryParameters, resultSet -> processor.apply( stream( new ConvertingResultSetIterator<>( resultSet, converter ) ) ) );
	}

	public < R > R select( @NotNull final CharSequence queryString,
	                       @NotNull final Object[] queryParameters,
	                       @NotNull final CheckedFunction< Stream< ResultSet >, R, SQLException > processor )
	{
		// Every stream element is the same ResultSet positioned at the current row. Read the
		// values during the processing step, because holding on to an element only keeps a
		// reference to the cursor.
		return selectRaw( queryString, queryParameters, resultSet -> processor.apply( stream( resultSet ) ) );
	}

	/**
	 * Select objects and map them by key property.
	 *
	 * @param select   Select query to use.
	 * @param keyClass Class for key.
	 *
	 * @return Map of objects by key property.
	 */
	@NotNull
	public < K, T > Map< K, List< T > > selectMap( @NotNull final SelectQuery< T > select, @NotNull final Class< K > keyClass )
	{
		return selectMap( select, keyClass, Collectors.toList() );
	}

	/**
	 * Select objects and map them by key property.
	 *
	 * @param select    Select query to use.
	 * @param keyClass  Class for key.
	 * @param collector Collector to compute the aggregate for each key.
	 *
	 * @return Map of objects by key property.
	 */
	@NotNull
	public < K, T, D > Map< K, D > selectMap( @NotNull final SelectQuery< T > select, @NotNull final Class< K > keyClass, @NotNull final Collector< T, ?, D > collector )
	{
		// The key comes from column 1. LinkedHashMap keeps the keys in row order.
		return selectMap( select, keyColumn( 1, keyClass ), LinkedHashMap::new, collector );
	}

	@NotNull
	public static < K > CheckedFunction< ResultSet, K, SQLException > keyColumn( final int columnIndex, @NotNull final Class< K > keyClass )
	{
		return resultSet -> resultSet.getObject( columnIndex, keyClass );
	}

	@NotNull
	public static < K > CheckedFunction< ResultSet, Optional< K >, SQLException > nullableKeyColumn( final int columnIndex, @NotNull final Class< K > keyClass )
	{
		// A SQL NULL key becomes Optional.empty(), which gives null keys their own group;
		// groupingBy would reject a plain null key.
		return keyColumn( columnIndex, keyClass ).andThen( Optional::ofNullable );
	}

	@NotNull
	public < K, T, D, M extends Map< K, D > > M selectMap( @NotNull final SelectQuery< T > select,
	                                                       @NotNull final CheckedFunction< ResultSet, K, SQLException > keyExtractor,
	                                                       @NotNull final Supplier< M > mapFactory,
	                                                       @NotNull final Collector< T, ?, D > collector )
	{
		// Rows are converted to table objects only after the key has been extracted from the raw
		// row.
		final Collector< ResultSet, ?, D > valueCollector = Collectors.mapping( getConverterFunction( select.getTableClass() ), collector );
		return selectRaw( select, resultSet -> stream( resultSet ).collect( Collectors.groupingBy( FunctionTools.liftFunctionException( keyExtractor ), mapFactory, valueCollector ) ) );
	}

	@NotNull
	public < K, D, V, M extends Map< K, V > > M selectMap(
			@NotNull final SelectQuery< ? > select,
			@NotNull final CheckedFunction< ResultSet, K, SQLException > keyExtractor,
			@NotNull final CheckedFunction< ResultSet, D, SQLException > dataExtractor,
			@NotNull final Supplier< M > mapFactory,
			@NotNull final Collector< D, ?, V > collector )
	{
		return selectRaw( select, resultSet -> stream( resultSet )
			.collect( Collectors.groupingBy( FunctionTools.liftFunctionException( keyExtractor ), mapFactory, Collectors.mapping( FunctionTools.liftFunctionException( dataExtractor ), collector ) ) )
		);
	}

	/**
	 * Select data and return a single map.
	 *
	 * @param select         Select query to use.
	 * @param keyExtractor   Function to compute the key for each result object.
	 * @param valueExtractor Function to compute the value for each result object.
	 * @param mapFactory     Function to supply the output map.
	 *
	 * @return Map.
	 */
	@NotNull
	public < K, V, M extends Map< K, V > > M selectMap(
			@NotNull final SelectQuery< ? > select,
			@NotNull final CheckedFunction< ResultSet, K, SQLException > keyExtractor,
			@NotNull final CheckedFunction< ResultSet, V, SQLException > valueExtractor,
			@NotNull final Supplier< M > mapFactory )
	{
		return selectRaw( select, resultSet -> stream( resultSet )
			.collect(
			Collectors.toMap(
				FunctionTools.liftFunctionException( keyExtractor ),
				FunctionTools.liftFunctionException( valueExtractor ),
				( k1, k2 ) -> k1,
				mapFactory )
			)
		);
	}

	/**
	 * Perform select query on database and process results.
	 * <p>
	 * The entire result is processed inside <code>select</code> before this method returns. After calling this method,
	 * it is no longer safe to use the result set and the stream that was passed to <code>processor</code>.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param query     Select query.
	 * @param processor Result process method.
	 *
	 * @return Result of processing the stream of {@link ResultSet}s.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public < R > R selectRaw( @NotNull final SelectQuery< ? > query, @NotNull final JdbcTools.ResultProcessor< R > processor )
	{
		return selectRaw( query.getQueryString(), query.getQueryParameters(), processor );
	}

	/**
	 * Perform select query on database and process results.
	 * <p>
	 * The entire result is processed inside <code>select</code> before this method returns. After calling this method,
	 * it is no longer safe to use the result set and the stream that was passed to <code>processor</code>.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param queryString     Query SQL.
	 * @param queryParameters Query parameters.
	 * @param processor       Result process method.
	 *
	 * @return Result of processing the stream of {@link ResultSet}s.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public < R > R selectRaw( @NotNull final CharSequence queryString, @NotNull final Object[] queryParameters,
	                                               @NotNull final JdbcTools.ResultProcessor< R > processor )
	{
		final DbServices db = getDbServices();
		try
		{
			return db.executeQuery( processor, queryString, queryParameters );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Store object in database.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param object Object to store.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public void storeObject( @NotNull final Object object )
	{
		final DbServices db = getDbServices();
		try
		{
			db.storeObject( object );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Update existing object in database.
	 * <p>
	 * This is similar to {@link #storeObject(Object)}, except that an update statement is executed instead of an insert
	 * statement.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param object     Object to update.
	 * @param fieldNames Field names to update (empty to update all).
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public void updateObject( @NotNull final Object object, @NotNull final Collection< String > fieldNames )
	{
		final DbServices db = getDbServices();
		try
		{
			// An empty collection means that all fields are updated, not that none are.
			if ( fieldNames.isEmpty() )
				db.updateObject( object );
			else
				db.updateObject( object, fieldNames );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Update existing object in database.
	 * <p>
	 * This method accepts a variable number of parameters, thus creating a convenience method to call {@link
	 * #updateObject(Object, Collection)}.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param object     Object to update.
	 * @param fieldNames Field names to update.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public void updateObject( @NotNull final Object object, @NotNull final String... fieldNames )
	{
		updateObject( object, Arrays.asList( fieldNames ) );
	}

	/**
	 * Delete object from database.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param object Object to delete.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public void deleteObject( @NotNull final Object object )
	{
		final DbServices db = getDbServices();
		try
		{
			db.deleteObject( object );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Execute DELETE query and return the number of affected rows.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param delete Delete query to execute.
	 *
	 * @return Number of affected rows.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public int delete( @NotNull final DeleteQuery< ? > delete )
	{
		final DbServices db = getDbServices();
		try
		{
			return db.executeDelete( delete );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Execute UPDATE query and return the number of affected rows.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param update Update query to execute.
	 *
	 * @return Number of affected rows.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public int update( @NotNull final UpdateQuery< ? > update )
	{
		final DbServices db = getDbServices();
		try
		{
			return db.executeUpdate( update );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Execute UPDATE statement and return the number of affected rows.
	 *
	 * @param queryString UPDATE query to execute.
	 * @param queryParams Query parameters.
	 *
	 * @return Number of affected rows.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public int updateRaw( @NotNull final String queryString, @NotNull final Object... queryParams )
	{
		try
		{
			return getDbServices().executeUpdate( queryString, queryParams );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Perform transaction on database.
	 * <p>
	 * Independent {@link SQLException}s are handled transparently; a {@link DataStoreException} with the {@link
	 * SQLException} as the cause parameter is thrown.
	 *
	 * @param body Body of transaction to perform.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public void transactionWithRetry( final TransactionBody body )
	{
		try
		{
			getDbServices().transactionWithRetry( body );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Create table to store objects of given class.
	 *
	 * @param tableClass Class to create table for.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public void createTable( final Class< ? > tableClass )
	{
		try
		{
			getDbServices().createTable( tableClass );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Drop table for objects of given class.
	 *
	 * @param tableClass Class to drop table for.
	 *
	 * @throws DataStoreException on errors working with the database.
	 */
	public void dropTable( final Class< ? > tableClass )
	{
		try
		{
			getDbServices().dropTable( tableClass );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Check if table for objects of given class exists.
	 *
	 * @param dbClass Class to check table for.
	 *
	 * @return {@code true} if table exists; {@code false} otherwise.
	 */
	public boolean tableExists( @NotNull final Class< ? > dbClass )
	{
		boolean result;
		try
		{
			result = getDbServices().tableExists( dbClass );
		}
		catch ( final SQLException e )
		{
			// Any SQLException, including connection failure, is reported as "table does not
			// exist".
			result = false;
		}
		return result;
	}

	/**
	 * Get converter that converts a single row into a custom object of a given DB class.
	 *
	 * @param dbClass The database class to make a converter for.
	 *
	 * @return Converter instance.
	 */
	@NotNull
	public < T > JdbcTools.ResultProcessor< T > getConverter( @NotNull final Class< T > dbClass )
	{
		final DbServices.ObjectConverter< T > converter = new DbServices.ObjectConverter<>( dbClass );
		return converter::convert;
	}

	@NotNull
	public < T > Function< ResultSet, T > getConverterFunction( @NotNull final Class< T > dbClass )
	{
		final JdbcTools.ResultProcessor< T > converter = getConverter( dbClass );
		return resultSet ->
		{
			try
			{
				return converter.process( resultSet );
			}
			catch ( final SQLException e )
			{
				throw new DataStoreException( e );
			}
		};
	}

	public static Stream< ResultSet > stream( @NotNull ResultSet resultSet )
	{
		// Elements are the shared cursor, so see the rule on the raw select overload above.
		return stream( new ResultSetIterator( resultSet ) );
	}

	@NotNull
	private static < T > Stream< T > stream( @NotNull final Iterator< T > iterator )
	{
		// The stream is sequential with no characteristics, because its size is unknown and the
		// cursor cannot be split.
		return StreamSupport.stream( Spliterators.spliteratorUnknownSize( iterator, 0 ), false );
	}

	/**
	 * Check that the result of a select operation is not {@code null}, and throw a {@link RecordNotFoundException} if
	 * it is.
	 *
	 * @param result Result of select operation.
	 * @param select The select query that returned the record.
	 *
	 * @return the result, if not {@code null}.
	 *
	 * @throws RecordNotFoundException if the result is {@code null}.
	 */
	@NotNull
	public < T > T notNull( @Nullable final T result, @NotNull final SelectQuery< T > select )
	{
		if ( result == null )
		{
			if ( LOG.isDebugEnabled() )
				LOG.debug( "Record not found for " + select );

			// The message holds the SQL and its parameters so the missing record can be traced.
			throw new RecordNotFoundException( select.getTableClass(), select.getQueryString() + " " + Arrays.toString( select.getQueryParameters() ) );
		}

		return result;
	}

	/**
	 * Add table extra ( USE KEY ) to {@link AbstractQuery}.
	 *
	 * @param query The {@link AbstractQuery query} to add the parameter to.
	 * @param keys  Key names (the name of the index in the database table).
	 */
	public void mysqlUseKey( @NotNull final AbstractQuery< ? > query, @NotNull final String... keys )
	{
		// The hint is applied only on MySQL and silently skipped for other dialects. It replaces
		// any existing table extra.
		if ( getSqlDialect() == DbServices.SqlDialect.MYSQL )
			query.setTableExtra( "USE KEY (" + TextTools.getList( Arrays.asList( keys ), ',' ) + ")" );
	}

	/**
	 * Add table extra ( IGNORE KEY ) to {@link AbstractQuery}.
	 *
	 * @param query The {@link AbstractQuery query} to add the parameter to.
	 * @param keys  Key names (the name of the index in the database table).
	 */
	public void mysqlIgnoreKey( @NotNull final AbstractQuery< ? > query, @NotNull final String... keys )
	{
		if ( getSqlDialect() == DbServices.SqlDialect.MYSQL )
			query.setTableExtra( "IGNORE KEY (" + TextTools.getList( Arrays.asList( keys ), ',' ) + ")" );
	}

	/**
	 * Dump the result of a select query as text.
	 *
	 * @param selectQuery The select query to dump.
	 */
	public void dumpAsTextTable( @NotNull final SelectQuery< ? > selectQuery )
	{
		try
		{
			JdbcTools.dumpAsTextTable( System.out, getDataSource(), selectQuery.getQueryString(), selectQuery.getQueryParameters() );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Reload the given object from the database.
	 */
	public < T > void refresh( T object )
	{
		try
		{
			getDbServices().refresh( object );
		}
		catch ( final SQLException e )
		{
			throw new DataStoreException( e );
		}
	}

	/**
	 * Each hasNext call advances the cursor, so it must be called exactly once per next. Stream
	 * traversal follows that pattern.
	 */
	private static class ResultSetIterator
	implements Iterator< ResultSet >
	{
		private final ResultSet _resultSet;

		private int _rowCount = 0;

		private ResultSetIterator( @NotNull final ResultSet resultSet )
		{
			_resultSet = resultSet;
		}

		@Override
		public boolean hasNext()
		{
			try
			{
				// The result set is closed as soon as rows run out or an error occurs. Later calls
				// must not touch it.
				final boolean result = _resultSet.next();
				if ( result )
					JdbcTools.checkMaximumSafeRowCount( ++_rowCount );
				else
					close();
				return result;
			}
			catch ( final SQLException e )
			{
				close();
				throw new DataStoreException( e );
			}
		}

		@Override
		public ResultSet next()
		{
			// The iterator returns the shared cursor itself, not a copy of the row.
			return _resultSet;
		}

		private void close()
		{
			try
			{
				_resultSet.close();
			}
			catch ( final SQLException ignored )
			{
			}
		}
	}

	/**
	 * Converted values are cached in _next, so hasNext can be called repeatedly without skipping
	 * rows.
	 */
	public static class ConvertingResultSetIterator< T >
	implements Iterator< T >
	{
		@NotNull
		private final JdbcTools.ResultProcessor< T > _converter;

		@NotNull
		private final ResultSet _resultSet;

		@Nullable
		private T _next = null;

		private int _rowCount = 0;

		public ConvertingResultSetIterator( @NotNull final ResultSet resultSet, @NotNull final JdbcTools.ResultProcessor< T > converter )
		{
			_resultSet = resultSet;
			_converter = converter;
		}

		@Nullable
		private T peek()
		{
			T next = _next;
			// A null _next means nothing is buffered. A converter that returns null for a row
			// therefore ends iteration early, as if the rows had run out.
			if ( next == null )
			{
				try
				{
					if ( _resultSet.next() )
					{
						JdbcTools.checkMaximumSafeRowCount( ++_rowCount );
						next = _converter.process( _resultSet );
					}
					else
					{
						// Closes the result set once rows run out, unlike the error path, which
						// leaves it open.
						_resultSet.close();
					}
				}
				catch ( final SQLException e )
				{
					throw new DataStoreException( e );
				}
			}
			_next = next;
			return next;
		}

		@Override
		public boolean hasNext()
		{
			final T next = peek();
			return next != null;
		}

		@Override
		public T next()
		{
			final T result = peek();
			if ( result == null )
			{
				throw new NoSuchElementException( "No more elements" );
			}
			// Clearing the buffer makes the next peek advance the cursor.
			_next = null;
			return result;
		}
	}
}
