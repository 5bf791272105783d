package com.rentario.oss.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose objects are stored as rows of a database table. Each public field of the
 * class is stored in the column of the same name (see {@link ReflectedClassHandler}).
 */
@Documented
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface TableRecord
{
	/**
	 * Name of the database table that holds the records.
	 *
	 * @return Table name.
	 */
	String tableName();

	/**
	 * Name of the field (and column) that holds the record ID; the table generates it
	 * (auto-increment) when a new record is stored.
	 *
	 * @return Name of the record ID field.
	 */
	String recordId();
}
