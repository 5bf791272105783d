package com.rentario.oss.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class of queries on the table of a record class (see {@link TableRecord}). The conditions
 * of the query are combined with AND; their values are passed as parameters, never written into
 * the SQL.
 *
 * @param <T> Record class.
 */
public abstract class AbstractQuery< T >
{
	/**
	 * Record class.
	 */
	@NotNull
	private final Class< T > _tableClass;

	/**
	 * Table name.
	 */
	@NotNull
	private final String _tableName;

	/**
	 * SQL placed after the table name (e.g. an index hint); {@code null} if none.
	 */
	@Nullable
	private String _tableExtra = null;

	/**
	 * Conditions (SQL with '?' for each value).
	 */
	@NotNull
	private final List< String > _conditions = new ArrayList<>();

	/**
	 * Values of the conditions.
	 */
	@NotNull
	private final List< Object > _conditionParameters = new ArrayList<>();

	/**
	 * Creates query on the table of the given record class.
	 *
	 * @param tableClass Record class.
	 */
	protected AbstractQuery( @NotNull final Class< T > tableClass )
	{
		_tableClass = tableClass;
		// The table name is fixed at construction and used for every SQL built later.
		_tableName = DbServices.getClassHandler( tableClass ).getTableName();
	}

	/**
	 * Returns the record class.
	 *
	 * @return Record class.
	 */
	@NotNull
	public Class< T > getTableClass()
	{
		return _tableClass;
	}

	/**
	 * Sets the SQL placed after the table name (e.g. an index hint); it replaces any earlier one.
	 *
	 * @param tableExtra Table extra; {@code null} for none.
	 */
	public void setTableExtra( @Nullable final String tableExtra )
	{
		_tableExtra = tableExtra;
	}

	/**
	 * Adds the condition that a column equals the given value ({@code IS NULL} for {@code null}).
	 *
	 * @param column Column name.
	 * @param value  Value.
	 */
	public void whereEqual( @NotNull final String column, @Nullable final Object value )
	{
		if ( value == null )
		{
			// SQL's "=NULL" is never true, so null needs IS NULL. This adds no parameter, so
			// conditions and parameters differ in count.
			_conditions.add( DbServices.quoteIdentifier( column ) + " IS NULL" );
		}
		else
		{
			_conditions.add( DbServices.quoteIdentifier( column ) + "=?" );
			// The value is bound as a parameter, while the column name is quoted into the SQL.
			_conditionParameters.add( value );
		}
	}

	/**
	 * Returns the SQL of this query, with a '?' for each parameter.
	 *
	 * @return Query SQL.
	 */
	@NotNull
	public abstract String getQueryString();

	/**
	 * Returns the parameter values of this query, in the order of the '?'s in the SQL.
	 *
	 * @return Query parameters.
	 */
	@NotNull
	public Object[] getQueryParameters()
	{
		// Values come in the order of the whereEqual calls, which is the order of their '?'s in
		// the WHERE clause. Other '?'s a subclass writes need their values placed in matching
		// order.
		return _conditionParameters.toArray();
	}

	/**
	 * Appends the (quoted) table name and the table extra.
	 *
	 * @param sb String builder to append to.
	 */
	protected void appendTable( @NotNull final StringBuilder sb )
	{
		sb.append( DbServices.quoteIdentifier( _tableName ) );
		if ( _tableExtra != null )
		{
			// The extra is appended as given, without quoting.
			sb.append( ' ' ).append( _tableExtra );
		}
	}

	/**
	 * Appends the WHERE clause, if there are conditions.
	 *
	 * @param sb String builder to append to.
	 */
	protected void appendWhere( @NotNull final StringBuilder sb )
	{
		if ( !_conditions.isEmpty() )
		{
			// With no conditions there is no WHERE clause, so the query covers every row of the
			// table.
			sb.append( " WHERE " ).append( String.join( " AND ", _conditions ) );
		}
	}

	@Override
	public String toString()
	{
		// This calls the subclass's getQueryString, so it shows the SQL as it stands when printed.
		return getClass().getSimpleName() + '[' + getQueryString() + ' ' + Arrays.toString( getQueryParameters() ) + ']';
	}
}
