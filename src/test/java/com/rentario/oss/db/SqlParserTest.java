/*
 * Creates the Decor table through DbServices in the test database, reads back MariaDB's SHOW
 * CREATE TABLE text and checks what SqlParser makes of it: the table id, the column order, the
 * column types, the nullability and the keys. An existing table is dropped first so the text
 * always comes from a fresh definition, and the table is dropped again at the end.
 */
package com.rentario.oss.db;

import com.zallavo.db.Decor;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests {@link SqlParser} on what MariaDB reports for a table that {@link DbServices} created.
 */
class SqlParserTest
{
	/**
	 * Parses the {@code SHOW CREATE TABLE} text of the table of {@link Decor}.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void parseCreateTableOfCreatedTable()
	throws Exception
	{
		final DbServices db = new DbServices( TestDatabase.getDataSource() );
		if ( db.tableExists( Decor.class ) )
		{
			db.dropTable( Decor.class );
		}
		db.createTable( Decor.class );

		// The single result row holds the table name in column 1 and the full CREATE TABLE text in
		// column 2.
		final String sql = db.executeQuery( JdbcTools.one( resultSet -> resultSet.getString( 2 ), null ), "SHOW CREATE TABLE " + Decor.TABLE_NAME );
		final CreateTableStatement statement = SqlParser.parseCreateTable( sql );

		assertEquals( Decor.TABLE_NAME, statement.getId() );
		assertEquals( Arrays.asList( "ID", "customerCode", "vendorCode", "decorCode", "textureCode", "names", "category", "ordering", "materialCode" ),
		              statement.getColumns().stream().map( ColumnDefinition::getId ).collect( Collectors.toList() ) );

		final ColumnDefinition id = statement.getColumns().get( 0 );
		// A type is compared as its name plus its parameter list, so MariaDB's display width for
		// int must come out as the single parameter "11".
		assertEquals( new SqlDataType( "int", List.of( "11" ) ), id.getType() );
		assertEquals( Boolean.FALSE, id.getNullable() );
		assertTrue( id.getTokens().contains( "AUTO_INCREMENT" ), () -> "tokens: " + id.getTokens() );

		final ColumnDefinition customerCode = statement.getColumns().get( 1 );
		assertEquals( new SqlDataType( "varchar", List.of( "10" ) ), customerCode.getType() );
		assertNull( customerCode.getDefaultValue() );

		// Keys are expected in the order they appear in the text: the primary key, then the unique
		// key "codes", then two plain keys.
		assertEquals( Arrays.asList( KeyDefinition.Type.PRIMARY, KeyDefinition.Type.UNIQUE, KeyDefinition.Type.KEY, KeyDefinition.Type.KEY ),
		              statement.getKeys().stream().map( KeyDefinition::getType ).collect( Collectors.toList() ) );
		assertEquals( List.of( "ID" ), statement.getKeys().get( 0 ).getColumns() );
		assertEquals( "codes", statement.getKeys().get( 1 ).getId() );
		assertEquals( Arrays.asList( "vendorCode", "decorCode", "textureCode" ), statement.getKeys().get( 1 ).getColumns() );

		db.dropTable( Decor.class );
	}
}
