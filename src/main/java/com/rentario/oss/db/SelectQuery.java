package com.rentario.oss.db;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * SELECT query on the table of a record class. Without columns, all columns are selected, so each
 * row can be converted into a record object.
 *
 * @param <T> Record class.
 */
public class SelectQuery< T >
extends AbstractQuery< T >
{
	/**
	 * Selected columns (quoted); empty for all columns.
	 */
	@NotNull
	private final List< String > _columns = new ArrayList<>();

	/**
	 * ORDER BY terms.
	 */
	@NotNull
	private final List< String > _orderBy = new ArrayList<>();

	/**
	 * Creates query that selects all rows of the table of the given record class.
	 *
	 * @param tableClass Record class.
	 */
	public SelectQuery( @NotNull final Class< T > tableClass )
	{
		super( tableClass );
	}

	/**
	 * Adds a column to order the rows by.
	 *
	 * @param column     Column name.
	 * @param descending {@code true} for descending order.
	 */
	public void orderBy( @NotNull final String column, final boolean descending )
	{
		// Terms keep their call order, so the first column added is the primary sort key.
		_orderBy.add( DbServices.quoteIdentifier( column ) + ( descending ? " DESC" : "" ) );
	}

	@NotNull
	@Override
	public String getQueryString()
	{
		final StringBuilder sb = new StringBuilder( "SELECT " );
		// With "*", all columns are selected, so each row can be converted into a record.
		sb.append( _columns.isEmpty() ? "*" : String.join( ",", _columns ) );
		sb.append( " FROM " );
		appendTable( sb );
		// WHERE must come before ORDER BY, e.g. "SELECT * FROM t WHERE ... ORDER BY a DESC,b".
		appendWhere( sb );
		if ( !_orderBy.isEmpty() )
		{
			sb.append( " ORDER BY " ).append( String.join( ",", _orderBy ) );
		}
		return sb.toString();
	}
}
