package com.rentario.oss.db;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Key (index) definition of a {@link CreateTableStatement}.
 */
@Data
class KeyDefinition
{
	/**
	 * Kind of key.
	 */
	enum Type
	{
		/**
		 * Primary key.
		 */
		PRIMARY,

		/**
		 * Unique key.
		 */
		UNIQUE,

		/**
		 * Full-text index.
		 */
		FULLTEXT,

		/**
		 * Plain (non-unique) key.
		 */
		KEY
	}

	/**
	 * Key name.
	 */
	private String id;

	/**
	 * Kind of key.
	 */
	private Type type;

	/**
	 * Names of the columns covered by the key, in key order.
	 */
	private final List< String > columns = new ArrayList<>();
}
