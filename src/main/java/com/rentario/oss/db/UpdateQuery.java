package com.rentario.oss.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * UPDATE query on the table of a record class: sets columns to values (passed as parameters) in
 * the rows that meet the conditions.
 *
 * @param <T> Record class.
 */
public class UpdateQuery< T >
extends AbstractQuery< T >
{
	/**
	 * Assignments (SQL with '?' for the value).
	 */
	@NotNull
	private final List< String > _assignments = new ArrayList<>();

	/**
	 * Values of the assignments.
	 */
	@NotNull
	private final List< Object > _values = new ArrayList<>();

	/**
	 * Creates update query on the table of the given record class.
	 *
	 * @param tableClass Record class.
	 */
	public UpdateQuery( @NotNull final Class< T > tableClass )
	{
		super( tableClass );
	}

	/**
	 * Sets a column to a value.
	 *
	 * @param column Column name.
	 * @param value  New value.
	 */
	public void set( @NotNull final String column, @Nullable final Object value )
	{
		// The value is bound as a parameter rather than put into the SQL text.
		_assignments.add( DbServices.quoteIdentifier( column ) + "=?" );
		_values.add( value );
	}

	@NotNull
	@Override
	public String getQueryString()
	{
		// An UPDATE without SET terms is not valid SQL, so this fails before any statement is
		// sent.
		if ( _assignments.isEmpty() )
		{
			throw new IllegalStateException( "Update query sets no columns" );
		}

		final StringBuilder sb = new StringBuilder( "UPDATE " );
		appendTable( sb );
		sb.append( " SET " ).append( String.join( ",", _assignments ) );
		appendWhere( sb );
		return sb.toString();
	}

	@NotNull
	@Override
	public Object[] getQueryParameters()
	{
		// Parameters must follow the order of the '?' marks: the SET values come before the WHERE
		// values. E.g. set(a,1), set(b,2) and a condition with value 3 give [1, 2, 3].
		final List< Object > result = new ArrayList<>( _values );
		result.addAll( Arrays.asList( super.getQueryParameters() ) );
		return result.toArray();
	}
}
