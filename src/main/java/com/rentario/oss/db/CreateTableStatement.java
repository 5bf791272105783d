package com.rentario.oss.db;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Parsed form of a `CREATE TABLE`-statement (see {@link SqlParser#parseCreateTable}).
 */
@Data
class CreateTableStatement
{
	/**
	 * Table name.
	 */
	private String id;

	/**
	 * Key (index) definitions.
	 */
	private final List< KeyDefinition > keys = new ArrayList<>();

	/**
	 * Column definitions, in the order of the statement.
	 */
	private final List< ColumnDefinition > columns = new ArrayList<>();
}
