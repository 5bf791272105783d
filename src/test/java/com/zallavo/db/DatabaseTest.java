package com.zallavo.db;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.db.SelectQuery;
import com.rentario.oss.db.TestDatabase;
import com.zallavo.commons.DataStoreException;
import com.zallavo.commons.RecordNotFoundException;

import java.sql.SQLException;
import java.sql.SQLTransactionRollbackException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests {@link Database} on the MariaDB test database (see {@link TestDatabase}).
 */
class DatabaseTest
{
	/**
	 * Database under test.
	 */
	private Database _database;

	/**
	 * Connects to the test database and makes a new, empty table for {@link Decor}.
	 *
	 * @throws SQLException if the test database can't be used.
	 */
	@BeforeEach
	void setUp()
	throws SQLException
	{
		_database = new Database( TestDatabase.getDataSource() );
		// Dropping and recreating the table gives each test an empty table, so the row counts and
		// ID order asserted below don't depend on earlier tests.
		if ( _database.tableExists( Decor.class ) )
		{
			_database.dropTable( Decor.class );
		}
		_database.createTable( Decor.class );
	}

	/**
	 * Creates a decor.
	 *
	 * @param decorCode Decor code.
	 * @param english   English name.
	 *
	 * @return Decor.
	 */
	private static Decor decor( final String decorCode, final String english )
	{
		final Decor result = new Decor();
		result.setVendorCode( "V" );
		result.setDecorCode( decorCode );
		result.setCategory( "wood" );
		result.setOrdering( 3 );
		final LocalizedString names = new LocalizedString();
		names.set( "en", english );
		names.set( "nl", english + " (nl)" );
		result.setNames( names );
		return result;
	}

	/**
	 * Selects the decors of category 'wood', in ID order.
	 *
	 * @return Decors.
	 */
	private List< Decor > selectWood()
	{
		final SelectQuery< Decor > select = new SelectQuery<>( Decor.class );
		select.whereEqual( Decor.CATEGORY, "wood" );
		// The tests expect the decor stored first to come back first.
		select.orderBy( Decor.RECORD_ID, false );
		return _database.selectObjectList( select );
	}

	/**
	 * Stores two records, selects them, updates one and deletes the other.
	 */
	@Test
	void storeSelectUpdateDelete()
	{
		assertTrue( _database.tableExists( Decor.class ) );

		final Decor oak = decor( "1", "Oak" );
		final Decor beech = decor( "2", "Beech" );
		_database.storeObject( oak );
		_database.storeObject( beech );
		// Storing assigns the IDs, positive and rising in store order, which is what puts oak
		// before beech in selectWood.
		assertTrue( oak.getID() > 0 && beech.getID() > oak.getID(), () -> "IDs " + oak.getID() + ", " + beech.getID() );

		final List< Decor > stored = selectWood();
		assertEquals( 2, stored.size() );
		assertTrue( Decor.equals( oak, stored.get( 0 ) ), () -> "stored " + stored.get( 0 ) );
		assertTrue( Decor.equals( beech, stored.get( 1 ) ), () -> "stored " + stored.get( 1 ) );

		// Both a plain field and a localized name change, so the update must write both for the
		// equality check below to pass.
		oak.setDecorCode( "1A" );
		oak.getNames().set( "en", "Dark oak" );
		_database.updateObject( oak );
		_database.deleteObject( beech );

		final List< Decor > left = selectWood();
		assertEquals( 1, left.size() );
		assertTrue( Decor.equals( oak, left.get( 0 ) ), () -> "left " + left.get( 0 ) );
	}

	/**
	 * A select that finds no row fails with {@link RecordNotFoundException} naming the query.
	 */
	@Test
	void selectObjectNotNullWithoutRow()
	{
		final SelectQuery< Decor > select = new SelectQuery<>( Decor.class );
		select.whereEqual( Decor.RECORD_ID, 12345 );

		// selectObject gives null when no row matches; only selectObjectNotNull throws.
		assertNull( _database.selectObject( select ) );
		final RecordNotFoundException e = assertThrows( RecordNotFoundException.class, () -> _database.selectObjectNotNull( select ) );
		assertEquals( Decor.class.getSimpleName(), e.getRecordType() );
		// The identifier has to contain the queried ID, 12345.
		assertTrue( e.getIdentifier().contains( "12345" ), e.getIdentifier() );
	}

	/**
	 * {@link Database#transactionWithRetry} runs a transaction again after the database rolled it
	 * back, and rolls back a transaction that fails otherwise.
	 */
	@Test
	void transactionWithRetry()
	{
		final AtomicInteger runs = new AtomicInteger();
		_database.transactionWithRetry( () ->
		{
			// Each run stores a decor whose code is its run number, so the row that is left shows
			// which run committed.
			_database.storeObject( decor( String.valueOf( runs.incrementAndGet() ), "Oak" ) );
			if ( runs.get() == 1 )
			{
				// Only the first run fails with a rollback, so the retry runs the transaction a
				// second time and that run succeeds.
				throw new SQLTransactionRollbackException( "deadlock", "40001", 1213 );
			}
		} );
		assertEquals( 2, runs.get() );

		assertThrows( DataStoreException.class, () -> _database.transactionWithRetry( () ->
		{
			_database.storeObject( decor( "3", "Beech" ) );
			// A plain SQLException is not retried: it comes out as DataStoreException and the row
			// "3" is rolled back.
			throw new SQLException( "failed" );
		} ) );

		final List< Decor > stored = selectWood();
		assertEquals( 1, stored.size() );
		// Only run 2's row is left, because the first run and the failing transaction were both
		// rolled back.
		assertEquals( "2", stored.get( 0 ).getDecorCode() );
	}

	/**
	 * Rules of {@link Database#stripId} and {@link Database#validId}.
	 */
	@Test
	void stripIdAndValidId()
	{
		assertEquals( "decor", Database.stripId( "decorId" ) );
		assertEquals( "parent", Database.stripId( "parentID" ) );
		// The name has to end in "Id" or "ID" and leave something before it.
		assertThrows( IllegalArgumentException.class, () -> Database.stripId( "ID" ) );
		assertThrows( IllegalArgumentException.class, () -> Database.stripId( "name" ) );

		// An int 0 counts as a valid ID, but a long 0 does not; a string or null is never valid.
		assertTrue( Database.validId( 0 ) );
		assertFalse( Database.validId( -1 ) );
		assertFalse( Database.validId( 0L ) );
		assertTrue( Database.validId( 1L ) );
		assertFalse( Database.validId( "1" ) );
		assertFalse( Database.validId( null ) );
	}

	/**
	 * {@link Database#tryTask} retries a failing task, and gives up after its tries with the last
	 * failure.
	 */
	@Test
	void tryTaskGivesUp()
	{
		final AtomicInteger runs = new AtomicInteger();
		assertEquals( "done", Database.tryTask( () ->
		{
			if ( runs.incrementAndGet() < 2 )
			{
				throw new DataStoreException( "try " + runs );
			}
			return "done";
		}, 3, 0 ) );
		assertEquals( 2, runs.get() );

		runs.set( 0 );
		final DataStoreException e = assertThrows( DataStoreException.class, () -> Database.tryTask( () ->
		{
			throw new DataStoreException( "try " + runs.incrementAndGet() );
		}, 3, 1 ) );
		assertEquals( 3, runs.get() );
		// When every try fails, the exception from the last try is thrown, not the one from the
		// first.
		assertEquals( "try 3", e.getMessage() );
	}
}
