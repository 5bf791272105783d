package com.rentario.oss.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps a record class to a database table, using reflection. The table name and record ID come from
 * the {@link TableRecord} annotation of the class (without one, the table is named after the class
 * and there is no record ID); each public, non-static, non-transient field is stored in the column
 * of the same name. Subclasses may add handlers for other fields with {@link #addField}.
 */
public class ReflectedClassHandler
{
	/**
	 * Record class.
	 */
	@NotNull
	private final Class< ? > _recordClass;

	/**
	 * Table name.
	 */
	@NotNull
	private final String _tableName;

	/**
	 * Name of the record ID field; {@code null} if none.
	 */
	@Nullable
	private final String _recordId;

	/**
	 * Field handlers, in field order.
	 */
	@NotNull
	private final List< ReflectedFieldHandler > _fields = new ArrayList<>();

	/**
	 * Creates handler for the given record class.
	 *
	 * @param recordClass Record class.
	 */
	public ReflectedClassHandler( @NotNull final Class< ? > recordClass )
	{
		_recordClass = recordClass;

		final TableRecord tableRecord = recordClass.getAnnotation( TableRecord.class );
		// Without the annotation the table is named after the class's simple name and there is no
		// record ID, so getRecordIdField throws.
		_tableName = ( tableRecord != null ) ? tableRecord.tableName() : recordClass.getSimpleName();
		_recordId = ( tableRecord != null ) ? tableRecord.recordId() : null;

		// getFields includes inherited public fields in no guaranteed order. The column order of
		// generated INSERTs follows whatever it returns.
		for ( final Field field : recordClass.getFields() )
		{
			final int modifiers = field.getModifiers();
			if ( !Modifier.isStatic( modifiers ) && !Modifier.isTransient( modifiers ) )
			{
				// A field with the same name, ignoring case, replaces an earlier one in its place.
				addField( new ReflectedFieldHandler( field ) );
			}
		}
	}

	/**
	 * Adds a field handler; it replaces the handler of a field with the same name.
	 *
	 * @param field Field handler to add.
	 */
	public void addField( @NotNull final ReflectedFieldHandler field )
	{
		final ReflectedFieldHandler existing = getField( field.getName() );
		if ( existing != null )
		{
			// The new handler keeps the replaced handler's position, so the column order doesn't
			// change.
			_fields.set( _fields.indexOf( existing ), field );
		}
		else
		{
			_fields.add( field );
		}
	}

	/**
	 * Returns the table name.
	 *
	 * @return Table name.
	 */
	@NotNull
	public String getTableName()
	{
		return _tableName;
	}

	/**
	 * Returns the handler of the record ID field.
	 *
	 * @return Record ID field handler.
	 *
	 * @throws SQLException if the class has no record ID.
	 */
	@NotNull
	public ReflectedFieldHandler getRecordIdField()
	throws SQLException
	{
		// A recordId that names no handled field is treated like having no record ID.
		final ReflectedFieldHandler result = ( _recordId != null ) ? getField( _recordId ) : null;
		if ( result == null )
		{
			throw new SQLException( "No record ID for " + _recordClass.getName() );
		}
		return result;
	}

	/**
	 * Returns all field handlers.
	 *
	 * @return Field handlers, in order.
	 */
	@NotNull
	public List< ReflectedFieldHandler > getFields()
	{
		// This is a read-only view, so fields added later through addField show up in it.
		return Collections.unmodifiableList( _fields );
	}

	/**
	 * Returns the handler of the named field (the column name is matched ignoring case, as the
	 * database does).
	 *
	 * @param name Field (column) name.
	 *
	 * @return Field handler; {@code null} if there is none.
	 */
	@Nullable
	public ReflectedFieldHandler getField( @NotNull final String name )
	{
		for ( final ReflectedFieldHandler field : _fields )
		{
			// The first match wins. Names differing only in case can't both be reached, since
			// addField keeps only one.
			if ( field.getName().equalsIgnoreCase( name ) )
			{
				return field;
			}
		}
		return null;
	}

	/**
	 * Creates a record from the current row of a result set.
	 *
	 * @param resultSet Result set positioned at a row.
	 *
	 * @return Record.
	 *
	 * @throws SQLException if the row can't be read.
	 */
	@NotNull
	public Object createObject( @NotNull final ResultSet resultSet )
	throws SQLException
	{
		final Object result = ReflectedFieldHandler.newInstance( _recordClass );
		fill( result, resultSet );
		return result;
	}

	/**
	 * Sets the fields of a record from the current row of a result set. Only fields that have a
	 * column in the result are set.
	 *
	 * @param record    Record to fill.
	 * @param resultSet Result set positioned at a row.
	 *
	 * @throws SQLException if the row can't be read.
	 */
	public void fill( @NotNull final Object record, @NotNull final ResultSet resultSet )
	throws SQLException
	{
		final ResultSetMetaData metaData = resultSet.getMetaData();
		final int columnCount = metaData.getColumnCount();
		for ( int column = 1; column <= columnCount; column++ )
		{
			// The column label (an AS alias if given) picks the field. Columns with no field are
			// skipped, and fields with no column keep their values.
			final ReflectedFieldHandler field = getField( metaData.getColumnLabel( column ) );
			if ( field != null )
			{
				field.read( record, resultSet, column );
			}
		}
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + '[' + _recordClass.getName() + " -> " + _tableName + ']';
	}
}
