package com.rentario.oss.db;

import com.rentario.oss.log.ClassLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTransactionRollbackException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stores record objects (classes marked with {@link TableRecord}) in a database over JDBC and runs
 * queries on it. Each public field of a record is stored in the column of the same name (see
 * {@link ReflectedClassHandler}); all values are passed as statement parameters.
 * <p>
 * While a {@link #transactionWithRetry transaction} runs, every statement executed by this object
 * on the same thread uses the transaction's connection; otherwise each call takes a connection from
 * the data source and returns it when done.
 */
public class DbServices
{
	/**
	 * Log.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( DbServices.class );

	/**
	 * Marker date meaning 'the time at which it is stored': a date field or parameter holding this
	 * very object is stored as the current time.
	 */
	@NotNull
	public static final Date NOW = new Date( 0L );

	/**
	 * Number of times a transaction is tried before its failure is passed on.
	 */
	public static final int TRANSACTION_TRIES = 3;

	/**
	 * Handlers of record classes.
	 */
	private static final Map< Class< ? >, ReflectedClassHandler > CLASS_HANDLERS = new ConcurrentHashMap<>();

	/**
	 * SQL dialect of a database.
	 */
	public enum SqlDialect
	{
		/**
		 * MySQL and MariaDB.
		 */
		MYSQL,

		/**
		 * Any other database (standard SQL).
		 */
		STANDARD
	}

	/**
	 * Data source.
	 */
	@NotNull
	private final DataSource _dataSource;

	/**
	 * SQL dialect of the database; {@code null} until determined.
	 */
	@Nullable
	private volatile SqlDialect _sqlDialect = null;

	/**
	 * Connection of the transaction that runs on each thread.
	 */
	private final ThreadLocal< Connection > _transactionConnection = new ThreadLocal<>();

	/**
	 * Creates services for the given data source.
	 *
	 * @param dataSource Data source.
	 */
	public DbServices( @NotNull final DataSource dataSource )
	{
		_dataSource = dataSource;
	}

	/**
	 * Returns the data source.
	 *
	 * @return Data source.
	 */
	@NotNull
	public DataSource getDataSource()
	{
		return _dataSource;
	}

	/**
	 * Returns the SQL dialect of the database, determined from the database product name (MySQL or
	 * MariaDB is {@link SqlDialect#MYSQL}).
	 *
	 * @return SQL dialect.
	 *
	 * @throws IllegalStateException if the database can't be reached to determine it.
	 */
	@NotNull
	public SqlDialect getSqlDialect()
	{
		// Read the volatile field once. Threads that race here each query the database and store
		// the same value, so no lock is needed.
		SqlDialect result = _sqlDialect;
		if ( result == null )
		{
			try
			{
				// Inside a transaction this uses the transaction's connection, so the dialect can
				// be looked up from within a transaction body.
				final String productName = withConnection( connection -> connection.getMetaData().getDatabaseProductName() );
				final String name = productName.toLowerCase( Locale.ROOT );
				// The names are matched as substrings of the lower-cased product name, so
				// "MariaDB" and "MySQL" both give MYSQL. Any other product is STANDARD.
				result = ( name.contains( "mysql" ) || name.contains( "mariadb" ) ) ? SqlDialect.MYSQL : SqlDialect.STANDARD;
				_sqlDialect = result;
			}
			catch ( final SQLException e )
			{
				throw new IllegalStateException( "Can't determine SQL dialect: " + e, e );
			}
		}
		return result;
	}

	/**
	 * Returns the handler of a record class.
	 *
	 * @param recordClass Record class.
	 *
	 * @return Class handler.
	 */
	@NotNull
	static ReflectedClassHandler getClassHandler( @NotNull final Class< ? > recordClass )
	{
		// One handler per class is built on first use and then shared by all instances and
		// threads.
		return CLASS_HANDLERS.computeIfAbsent( recordClass, ReflectedClassHandler::new );
	}

	/**
	 * Quotes an identifier (table or column name).
	 *
	 * @param identifier Identifier.
	 *
	 * @return Quoted identifier.
	 */
	@NotNull
	static String quoteIdentifier( @NotNull final String identifier )
	{
		// Embedded backticks are doubled, so a`b becomes `a``b`.
		return '`' + identifier.replace( "`", "``" ) + '`';
	}

	/**
	 * Executes a query and processes its result.
	 *
	 * @param processor       Processor of the result set (gets it before its first row).
	 * @param queryString     Query SQL.
	 * @param queryParameters Query parameters.
	 * @param <R>             Type of processing result.
	 *
	 * @return Processing result.
	 *
	 * @throws SQLException if the query fails.
	 */
	public < R > R executeQuery( @NotNull final JdbcTools.ResultProcessor< R > processor, @NotNull final CharSequence queryString, @NotNull final Object... queryParameters )
	throws SQLException
	{
		return withConnection( connection ->
		{
			try ( final PreparedStatement statement = JdbcTools.prepareStatement( connection, queryString, queryParameters );
			      final ResultSet resultSet = statement.executeQuery() )
			{
				return processor.process( resultSet );
			}
		} );
	}

	/**
	 * Retrieves the record of the first row of a query result.
	 *
	 * @param select Select query.
	 * @param <T>    Record class.
	 *
	 * @return Record; {@code null} if the result has no rows.
	 *
	 * @throws SQLException if the query fails.
	 */
	@Nullable
	public < T > T retrieveObject( @NotNull final SelectQuery< T > select )
	throws SQLException
	{
		// Only the first row is converted and further rows are not read. An empty result gives
		// null.
		return executeQuery( JdbcTools.one( new ObjectConverter<>( select.getTableClass() )::convert, null ), select.getQueryString(), select.getQueryParameters() );
	}

	/**
	 * Retrieves the records of all rows of a query result.
	 *
	 * @param select Select query.
	 * @param <T>    Record class.
	 *
	 * @return Records, in row order.
	 *
	 * @throws SQLException if the query fails or its result has too many rows.
	 */
	@NotNull
	public < T > List< T > retrieveList( @NotNull final SelectQuery< T > select )
	throws SQLException
	{
		final ObjectConverter< T > converter = new ObjectConverter<>( select.getTableClass() );
		return executeQuery( resultSet ->
		{
			final List< T > result = new ArrayList<>();
			while ( resultSet.next() )
			{
				// This counts the row about to be added, so the 1,000,001st row throws before it
				// is converted.
				JdbcTools.checkMaximumSafeRowCount( result.size() + 1 );
				result.add( converter.convert( resultSet ) );
			}
			return result;
		}, select.getQueryString(), select.getQueryParameters() );
	}

	/**
	 * Stores a new record (INSERT). When its record ID is negative or {@code null}, the ID is left
	 * to the database, and the generated ID is set in the record.
	 *
	 * @param object Record to store.
	 *
	 * @throws SQLException if the record can't be stored.
	 */
	public void storeObject( @NotNull final Object object )
	throws SQLException
	{
		final ReflectedClassHandler handler = getClassHandler( object.getClass() );
		final ReflectedFieldHandler idField = getOptionalRecordIdField( handler );
		final Object id = ( idField != null ) ? idField.getFieldValue( object ) : null;
		// The database assigns the ID when it is null or a negative number. Zero and positive IDs
		// are inserted as given, and a class without a record ID never generates one.
		final boolean generateId = ( idField != null ) && ( ( id == null ) || ( ( id instanceof Number ) && ( ( (Number)id ).longValue() < 0 ) ) );

		final List< String > columns = new ArrayList<>();
		final List< Object > values = new ArrayList<>();
		for ( final ReflectedFieldHandler field : handler.getFields() )
		{
			// The ID column is left out only when the database is to generate it.
			if ( !generateId || ( field != idField ) )
			{
				columns.add( quoteIdentifier( field.getName() ) );
				values.add( field.getValue( object ) );
			}
		}

		// For example, fields id and name with a generated id give INSERT INTO `t` (`name`) VALUES
		// (?).
		final String sql = "INSERT INTO " + quoteIdentifier( handler.getTableName() ) + " (" + String.join( ",", columns ) + ") VALUES (" + String.join( ",", Collections.nCopies( columns.size(), "?" ) ) + ')';

		withConnection( connection ->
		{
			// Generated keys are requested only when they will be read.
			try ( final PreparedStatement statement = connection.prepareStatement( sql, generateId ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS ) )
			{
				JdbcTools.setParameters( statement, values.toArray() );
				statement.executeUpdate();
				if ( generateId )
				{
					try ( final ResultSet keys = statement.getGeneratedKeys() )
					{
						// If the driver returns no key, the ID field keeps its null or negative
						// value.
						if ( keys.next() )
						{
							// The generated key is taken from the first column of the key result.
							idField.read( object, keys, 1 );
						}
					}
				}
			}
			return null;
		} );
	}

	/**
	 * Updates all fields (except the record ID) of a stored record.
	 *
	 * @param object Record to update.
	 *
	 * @throws SQLException if the record can't be updated.
	 */
	public void updateObject( @NotNull final Object object )
	throws SQLException
	{
		final ReflectedClassHandler handler = getClassHandler( object.getClass() );
		final List< String > fieldNames = new ArrayList<>();
		for ( final ReflectedFieldHandler field : handler.getFields() )
		{
			fieldNames.add( field.getName() );
		}
		// This throws SQLException for a class without a record ID. The ID is never set, only used
		// to find the row.
		fieldNames.remove( handler.getRecordIdField().getName() );
		updateObject( object, fieldNames );
	}

	/**
	 * Updates the given fields of a stored record; the row is found by the record ID.
	 *
	 * @param object     Record to update.
	 * @param fieldNames Names of fields to update.
	 *
	 * @throws SQLException if the record can't be updated.
	 * @throws IllegalArgumentException if the record has no field of a given name.
	 */
	public void updateObject( @NotNull final Object object, @NotNull final Collection< String > fieldNames )
	throws SQLException
	{
		final ReflectedClassHandler handler = getClassHandler( object.getClass() );
		final UpdateQuery< ? > update = new UpdateQuery<>( object.getClass() );
		for ( final String fieldName : fieldNames )
		{
			// Names match ignoring case, but the SET clause uses the field's own name.
			final ReflectedFieldHandler field = handler.getField( fieldName );
			if ( field == null )
			{
				throw new IllegalArgumentException( "No field '" + fieldName + "' in " + object.getClass().getName() );
			}
			update.set( field.getName(), field.getValue( object ) );
		}
		final ReflectedFieldHandler idField = handler.getRecordIdField();
		// The affected row count is not checked, so a record whose row no longer exists updates
		// nothing and raises no error.
		update.whereEqual( idField.getName(), idField.getFieldValue( object ) );
		executeUpdate( update );
	}

	/**
	 * Deletes a stored record; the row is found by the record ID.
	 *
	 * @param object Record to delete.
	 *
	 * @throws SQLException if the record can't be deleted.
	 */
	public void deleteObject( @NotNull final Object object )
	throws SQLException
	{
		final ReflectedFieldHandler idField = getClassHandler( object.getClass() ).getRecordIdField();
		final DeleteQuery< ? > delete = new DeleteQuery<>( object.getClass() );
		delete.whereEqual( idField.getName(), idField.getFieldValue( object ) );
		// A record whose row no longer exists deletes nothing and raises no error.
		executeDelete( delete );
	}

	/**
	 * Reads a stored record again, setting its fields from its row; the row is found by the record
	 * ID.
	 *
	 * @param object Record to refresh.
	 *
	 * @throws SQLException if the record can't be read or is no longer stored.
	 */
	public void refresh( @NotNull final Object object )
	throws SQLException
	{
		final ReflectedClassHandler handler = getClassHandler( object.getClass() );
		final ReflectedFieldHandler idField = handler.getRecordIdField();
		final SelectQuery< ? > select = new SelectQuery<>( object.getClass() );
		select.whereEqual( idField.getName(), idField.getFieldValue( object ) );

		final boolean found = executeQuery( resultSet ->
		{
			final boolean result = resultSet.next();
			if ( result )
			{
				// Only the first matching row is read. Fields whose column is not in the result
				// keep their values.
				handler.fill( object, resultSet );
			}
			return result;
		}, select.getQueryString(), select.getQueryParameters() );

		if ( !found )
		{
			throw new SQLException( "Record not found: " + select );
		}
	}

	/**
	 * Executes a delete query.
	 *
	 * @param delete Delete query.
	 *
	 * @return Number of deleted rows.
	 *
	 * @throws SQLException if the query fails.
	 */
	public int executeDelete( @NotNull final DeleteQuery< ? > delete )
	throws SQLException
	{
		return executeUpdate( delete.getQueryString(), delete.getQueryParameters() );
	}

	/**
	 * Executes an update query.
	 *
	 * @param update Update query.
	 *
	 * @return Number of affected rows.
	 *
	 * @throws SQLException if the query fails.
	 */
	public int executeUpdate( @NotNull final UpdateQuery< ? > update )
	throws SQLException
	{
		return executeUpdate( update.getQueryString(), update.getQueryParameters() );
	}

	/**
	 * Executes a data changing statement (INSERT, UPDATE, DELETE, ...).
	 *
	 * @param queryString SQL with '?' for each parameter.
	 * @param queryParams Parameter values.
	 *
	 * @return Number of affected rows.
	 *
	 * @throws SQLException if the statement fails.
	 */
	public int executeUpdate( @NotNull final String queryString, @NotNull final Object... queryParams )
	throws SQLException
	{
		return withConnection( connection ->
		{
			try ( final PreparedStatement statement = JdbcTools.prepareStatement( connection, queryString, queryParams ) )
			{
				return statement.executeUpdate();
			}
		} );
	}

	/**
	 * Runs a transaction: all statements that this object executes on the current thread while the
	 * body runs take part in it. The transaction is committed when the body completes; it is rolled
	 * back when the body fails. A failure caused by a deadlock or lock timeout (a transaction
	 * rollback) is retried, up to {@link #TRANSACTION_TRIES} tries in all; any other failure, and
	 * the failure of the last try, is passed on. A transaction started inside another one runs as
	 * part of the outer one.
	 *
	 * @param body Body of the transaction.
	 *
	 * @throws SQLException if the transaction fails.
	 */
	public void transactionWithRetry( @NotNull final TransactionBody body )
	throws SQLException
	{
		// In a nested call the body runs in the outer transaction, with no commit, rollback or
		// retry of its own. Its failure reaches the outer loop, which may retry the whole outer
		// body.
		if ( _transactionConnection.get() != null )
		{
			body.run();
			return;
		}

		for ( int tryNumber = 1; ; tryNumber++ )
		{
			// Each try gets its connection from the data source anew.
			try ( final Connection connection = _dataSource.getConnection() )
			{
				connection.setAutoCommit( false );
				// This is set before the body runs so that every statement the body makes through
				// this object joins the transaction.
				_transactionConnection.set( connection );
				try
				{
					body.run();
					connection.commit();
					return;
				}
				catch ( final SQLException | RuntimeException e )
				{
					connection.rollback();
					// Only rollback-type failures are retried, so the body may run up to
					// TRANSACTION_TRIES times. Anything it does outside the database is repeated
					// with it.
					if ( ( tryNumber >= TRANSACTION_TRIES ) || !isTransactionRollback( e ) )
					{
						throw e;
					}
					LOG.warn( "Transaction failed (try " + tryNumber + " of " + TRANSACTION_TRIES + "), retrying: " + e, e );
				}
				finally
				{
					// The finally block runs before the try-with-resources closes the connection.
					// Clearing the thread-local here means no later call on this thread picks up a
					// closed connection, and auto-commit is restored before the close.
					_transactionConnection.remove();
					connection.setAutoCommit( true );
				}
			}
		}
	}

	/**
	 * Tells whether an exception, or one of its causes, is an {@link SQLException} that tells that
	 * the database rolled back the transaction (deadlock, lock wait timeout, serialization failure).
	 *
	 * @param exception Exception to check.
	 *
	 * @return {@code true} if the transaction may succeed when tried again.
	 */
	private static boolean isTransactionRollback( @NotNull final Throwable exception )
	{
		// Walks the cause chain, stopping at a throwable that is its own cause.
		for ( Throwable cause = exception; cause != null; cause = ( cause.getCause() == cause ) ? null : cause.getCause() )
		{
			if ( cause instanceof SQLException )
			{
				final SQLException sqlException = (SQLException)cause;
				final String sqlState = sqlException.getSQLState();
				// SQLState class 40 is the standard transaction rollback class. The two vendor
				// error codes are accepted as well.
				if ( ( sqlException instanceof SQLTransactionRollbackException ) || ( ( sqlState != null ) && sqlState.startsWith( "40" ) ) ||
				     ( sqlException.getErrorCode() == 1213 ) || ( sqlException.getErrorCode() == 1205 ) )
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Creates the table of a record class, with the create statement that the class holds for the
	 * SQL dialect of the database: its static field named after the dialect, e.g.
	 * {@code MYSQL_CREATE_STATEMENT}.
	 *
	 * @param tableClass Record class.
	 *
	 * @throws SQLException if the table can't be created or the class has no create statement for
	 *                      the dialect.
	 */
	public void createTable( @NotNull final Class< ? > tableClass )
	throws SQLException
	{
		// For example, MYSQL looks up the public static field MYSQL_CREATE_STATEMENT and STANDARD
		// looks up STANDARD_CREATE_STATEMENT.
		final String fieldName = getSqlDialect().name() + "_CREATE_STATEMENT";
		final String createStatement;
		try
		{
			final Field field = tableClass.getField( fieldName );
			// A public instance field of that name counts as missing.
			if ( !Modifier.isStatic( field.getModifiers() ) )
			{
				throw new NoSuchFieldException( fieldName );
			}
			// A value that is not a String throws ClassCastException, which is not turned into
			// SQLException.
			createStatement = (String)field.get( null );
		}
		catch ( final NoSuchFieldException | IllegalAccessException e )
		{
			throw new SQLException( "No " + fieldName + " in " + tableClass.getName(), e );
		}

		executeUpdate( createStatement );
	}

	/**
	 * Drops the table of a record class.
	 *
	 * @param tableClass Record class.
	 *
	 * @throws SQLException if the table can't be dropped.
	 */
	public void dropTable( @NotNull final Class< ? > tableClass )
	throws SQLException
	{
		executeUpdate( "DROP TABLE " + quoteIdentifier( getClassHandler( tableClass ).getTableName() ) );
	}

	/**
	 * Tells whether the table of a record class exists in the database (catalog) of the connection.
	 *
	 * @param tableClass Record class.
	 *
	 * @return {@code true} if the table exists.
	 *
	 * @throws SQLException if the database can't be queried.
	 */
	public boolean tableExists( @NotNull final Class< ? > tableClass )
	throws SQLException
	{
		final String tableName = getClassHandler( tableClass ).getTableName();
		return withConnection( connection ->
		{
			final DatabaseMetaData metaData = connection.getMetaData();
			// The table name is a search pattern here, in which '_' and '%' can match other names.
			// The loop below keeps only an exact, case-sensitive match.
			try ( final ResultSet tables = metaData.getTables( connection.getCatalog(), connection.getSchema(), tableName, new String[] { "TABLE" } ) )
			{
				boolean result = false;
				while ( !result && tables.next() )
				{
					result = tableName.equals( tables.getString( "TABLE_NAME" ) );
				}
				return result;
			}
		} );
	}

	/**
	 * Returns the record ID field of a class, if it has one.
	 *
	 * @param handler Class handler.
	 *
	 * @return Record ID field handler; {@code null} if none.
	 */
	@Nullable
	private static ReflectedFieldHandler getOptionalRecordIdField( @NotNull final ReflectedClassHandler handler )
	{
		try
		{
			return handler.getRecordIdField();
		}
		catch ( final SQLException ignored )
		{
			// Having no record ID is not an error for storing; the record is then inserted with
			// all its fields.
			return null;
		}
	}

	/**
	 * Runs a task with the transaction's connection of the current thread, or else with a connection
	 * from the data source that is closed afterwards.
	 *
	 * @param task Task to run.
	 * @param <R>  Type of task result.
	 *
	 * @return Task result.
	 *
	 * @throws SQLException if the task fails.
	 */
	private < R > R withConnection( @NotNull final ConnectionTask< R > task )
	throws SQLException
	{
		final Connection transactionConnection = _transactionConnection.get();
		if ( transactionConnection != null )
		{
			// The transaction's connection is not closed here, because transactionWithRetry owns
			// it.
			return task.run( transactionConnection );
		}

		// The connection is closed when the task returns, so the task must finish reading its
		// result set before then.
		try ( final Connection connection = _dataSource.getConnection() )
		{
			return task.run( connection );
		}
	}

	/**
	 * Task that uses a connection.
	 *
	 * @param <R> Type of task result.
	 */
	@FunctionalInterface
	private interface ConnectionTask< R >
	{
		/**
		 * Runs the task.
		 *
		 * @param connection Connection to use.
		 *
		 * @return Task result.
		 *
		 * @throws SQLException if the task fails.
		 */
		R run( @NotNull Connection connection )
		throws SQLException;
	}

	/**
	 * Converts rows of a query result into record objects.
	 *
	 * @param <T> Record class.
	 */
	public static class ObjectConverter< T >
	{
		/**
		 * Record class.
		 */
		@NotNull
		private final Class< T > _recordClass;

		/**
		 * Handler of the record class.
		 */
		@NotNull
		private final ReflectedClassHandler _handler;

		/**
		 * Creates converter for the given record class.
		 *
		 * @param recordClass Record class.
		 */
		public ObjectConverter( @NotNull final Class< T > recordClass )
		{
			_recordClass = recordClass;
			_handler = getClassHandler( recordClass );
		}

		/**
		 * Creates a record from the current row of a result set; fields without a column in the
		 * result keep their initial values.
		 *
		 * @param resultSet Result set positioned at a row.
		 *
		 * @return Record.
		 *
		 * @throws SQLException if the row can't be read.
		 */
		@NotNull
		public T convert( @NotNull final ResultSet resultSet )
		throws SQLException
		{
			return _recordClass.cast( _handler.createObject( resultSet ) );
		}
	}
}
