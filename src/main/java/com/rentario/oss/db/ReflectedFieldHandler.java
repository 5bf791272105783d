package com.rentario.oss.db;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.PropertyTools;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps one field of a record class to the database column of the same name, using reflection.
 * <p>
 * Values are converted as follows: dates become timestamps, enums their names,
 * {@link LocalizedString}s and {@link Properties} their text form. Fields of the last two types are
 * usually final; reading a row fills the existing object in place.
 */
public class ReflectedFieldHandler
{
	/**
	 * The field.
	 */
	@NotNull
	private final Field _field;

	/**
	 * Creates handler for the named field of the given class or of one of its superclasses; the
	 * field need not be public.
	 *
	 * @param recordClass Record class.
	 * @param fieldName   Name of the field (and column).
	 *
	 * @throws IllegalArgumentException if the class has no such field.
	 */
	public ReflectedFieldHandler( @NotNull final Class< ? > recordClass, @NotNull final String fieldName )
	{
		this( findField( recordClass, fieldName ) );
	}

	/**
	 * Creates handler for the given field.
	 *
	 * @param field Field to handle.
	 */
	public ReflectedFieldHandler( @NotNull final Field field )
	{
		// Without this, get and set on a non-public field throw IllegalAccessException, which
		// getFieldValue and setFieldValue turn into IllegalStateException.
		field.setAccessible( true );
		_field = field;
	}

	/**
	 * Finds a field in a class or its superclasses.
	 *
	 * @param recordClass Class to search.
	 * @param fieldName   Name of the field.
	 *
	 * @return Field.
	 *
	 * @throws IllegalArgumentException if the class has no such field.
	 */
	@NotNull
	private static Field findField( @NotNull final Class< ? > recordClass, @NotNull final String fieldName )
	{
		// Walks up to Object, so the first class that declares the name wins, and a subclass field
		// hides a superclass field of the same name. getDeclaredField also finds non-public
		// fields, which getField would not.
		for ( Class< ? > clazz = recordClass; clazz != null; clazz = clazz.getSuperclass() )
		{
			try
			{
				return clazz.getDeclaredField( fieldName );
			}
			catch ( final NoSuchFieldException ignored )
			{
				// try superclass
			}
		}
		throw new IllegalArgumentException( "No field '" + fieldName + "' in " + recordClass.getName() );
	}

	/**
	 * Returns the name of the field, which is also the column name.
	 *
	 * @return Field (column) name.
	 */
	@NotNull
	public String getName()
	{
		return _field.getName();
	}

	/**
	 * Returns the field value of the given record as it is stored in the database.
	 *
	 * @param record Record to get the value from.
	 *
	 * @return Column value (may be {@code null}).
	 */
	@Nullable
	public Object getValue( @NotNull final Object record )
	{
		return JdbcTools.toSqlValue( getFieldValue( record ) );
	}

	/**
	 * Returns the field value of the given record as it is.
	 *
	 * @param record Record to get the value from.
	 *
	 * @return Field value (may be {@code null}).
	 */
	@Nullable
	public Object getFieldValue( @NotNull final Object record )
	{
		try
		{
			return _field.get( record );
		}
		catch ( final IllegalAccessException e )
		{
			throw new IllegalStateException( "Can't read " + _field, e );
		}
	}

	/**
	 * Sets the field of the given record from a column of the current row of a result set.
	 *
	 * @param record    Record to set the field of.
	 * @param resultSet Result set positioned at a row.
	 * @param column    Index of the column (1-based).
	 *
	 * @throws SQLException if the column can't be read.
	 */
	public void read( @NotNull final Object record, @NotNull final ResultSet resultSet, final int column )
	throws SQLException
	{
		final Class< ? > type = _field.getType();
		final Object value;

		// An existing LocalizedString is filled in place, so a final field keeps working. A null
		// field gets a new object for non-null text and stays null for null text.
		if ( LocalizedString.class.isAssignableFrom( type ) )
		{
			final String text = resultSet.getString( column );
			final LocalizedString target = (LocalizedString)getFieldValue( record );
			if ( target == null )
			{
				value = ( text == null ) ? null : parseLocalizedString( text );
			}
			else
			{
				// Cleared first so texts of an earlier row don't remain. Null and empty column
				// text both leave the object empty.
				target.clear();
				if ( ( text != null ) && !text.isEmpty() )
				{
					target.set( parseLocalizedString( text ) );
				}
				return;
			}
		}
		else if ( Properties.class.isAssignableFrom( type ) )
		{
			final String text = resultSet.getString( column );
			// A null field with a null column stays null. Otherwise a new object of the field's
			// declared type is created, which needs a no-argument constructor.
			Properties target = (Properties)getFieldValue( record );
			if ( target == null )
			{
				if ( text == null )
				{
					return;
				}
				target = (Properties)newInstance( type );
				setFieldValue( record, target );
			}
			// Cleared first so properties of an earlier row don't remain.
			target.clear();
			if ( ( text != null ) && !text.isEmpty() )
			{
				PropertyTools.fromString( target, text );
			}
			return;
		}
		else if ( ( type == int.class ) || ( type == Integer.class ) )
		{
			// getInt returns 0 for SQL NULL, and wasNull, called after the get, tells the two
			// apart. A primitive field can't hold null, so it gets 0 (false for boolean, below);
			// setting null on it would fail.
			final int number = resultSet.getInt( column );
			value = ( resultSet.wasNull() && !type.isPrimitive() ) ? null : number;
		}
		else if ( ( type == long.class ) || ( type == Long.class ) )
		{
			final long number = resultSet.getLong( column );
			value = ( resultSet.wasNull() && !type.isPrimitive() ) ? null : number;
		}
		else if ( ( type == double.class ) || ( type == Double.class ) )
		{
			final double number = resultSet.getDouble( column );
			value = ( resultSet.wasNull() && !type.isPrimitive() ) ? null : number;
		}
		else if ( ( type == float.class ) || ( type == Float.class ) )
		{
			final float number = resultSet.getFloat( column );
			value = ( resultSet.wasNull() && !type.isPrimitive() ) ? null : number;
		}
		else if ( ( type == boolean.class ) || ( type == Boolean.class ) )
		{
			final boolean flag = resultSet.getBoolean( column );
			value = ( resultSet.wasNull() && !type.isPrimitive() ) ? null : flag;
		}
		else if ( type == String.class )
		{
			value = resultSet.getString( column );
		}
		else if ( type == BigDecimal.class )
		{
			value = resultSet.getBigDecimal( column );
		}
		else if ( type == byte[].class )
		{
			value = resultSet.getBytes( column );
		}
		else if ( type == Date.class )
		{
			// Copied into a plain Date so the field holds no Timestamp subclass. Precision below a
			// millisecond is dropped.
			final Timestamp timestamp = resultSet.getTimestamp( column );
			value = ( timestamp == null ) ? null : new Date( timestamp.getTime() );
		}
		else if ( type.isEnum() )
		{
			final String name = resultSet.getString( column );
			// Enums are stored by constant name; a name the enum lacks makes Enum.valueOf throw
			// IllegalArgumentException.
			value = ( name == null ) ? null : enumValue( type, name );
		}
		else
		{
			// Any other type is left to the driver's own conversion.
			value = resultSet.getObject( column, type );
		}

		setFieldValue( record, value );
	}

	/**
	 * Parses the text form of a localized string; text without '=' is a single untranslated text.
	 *
	 * @param text Text to parse.
	 *
	 * @return Localized string.
	 */
	@NotNull
	private static LocalizedString parseLocalizedString( @NotNull final String text )
	{
		// Any '=' makes the text parse as translations, so an untranslated text that contains '='
		// is read as translations too.
		return ( text.indexOf( '=' ) >= 0 ) ? LocalizedString.parse( text ) : new LocalizedString( text );
	}

	/**
	 * Returns the enum constant with the given name.
	 *
	 * @param enumType Enum class.
	 * @param name     Constant name.
	 *
	 * @return Enum constant.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	@NotNull
	private static Object enumValue( @NotNull final Class< ? > enumType, @NotNull final String name )
	{
		// A raw cast is needed because Enum.valueOf requires a Class of an enum type, which a
		// Class<?> can't express.
		return Enum.valueOf( (Class)enumType, name );
	}

	/**
	 * Creates an object using its no-argument constructor.
	 *
	 * @param type Class of object.
	 *
	 * @return New object.
	 */
	@NotNull
	static Object newInstance( @NotNull final Class< ? > type )
	{
		try
		{
			final Constructor< ? > constructor = type.getDeclaredConstructor();
			// Lets a non-public no-argument constructor be used as well.
			constructor.setAccessible( true );
			return constructor.newInstance();
		}
		catch ( final ReflectiveOperationException e )
		{
			throw new IllegalStateException( "Can't create " + type.getName(), e );
		}
	}

	/**
	 * Sets the field of the given record.
	 *
	 * @param record Record to set the field of.
	 * @param value  New field value.
	 */
	public void setFieldValue( @NotNull final Object record, @Nullable final Object value )
	{
		try
		{
			_field.set( record, value );
		}
		catch ( final IllegalAccessException e )
		{
			throw new IllegalStateException( "Can't set " + _field, e );
		}
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + '[' + _field + ']';
	}
}
