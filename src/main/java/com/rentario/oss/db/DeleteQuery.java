package com.rentario.oss.db;

import org.jetbrains.annotations.NotNull;

/**
 * DELETE query on the table of a record class: deletes the rows that meet the conditions.
 *
 * @param <T> Record class.
 */
public class DeleteQuery< T >
extends AbstractQuery< T >
{
	/**
	 * Creates delete query on the table of the given record class; without conditions it deletes
	 * all rows.
	 *
	 * @param tableClass Record class.
	 */
	public DeleteQuery( @NotNull final Class< T > tableClass )
	{
		super( tableClass );
	}

	/**
	 * Nothing limits the deletion beyond the WHERE conditions, so every matching row is deleted.
	 */
	@NotNull
	@Override
	public String getQueryString()
	{
		final StringBuilder sb = new StringBuilder( "DELETE FROM " );
		appendTable( sb );
		appendWhere( sb );
		return sb.toString();
	}
}
