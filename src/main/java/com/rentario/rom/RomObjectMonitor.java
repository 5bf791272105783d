package com.rentario.rom;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;

import java.util.Collection;

/**
 * Monitor for a set of fields in a {@link RomObject} instance. This monitor can
 * detect changes in the values of fields. It is based on values,
 * not on field internals (such as change stamp values).
 *
 */
@SuppressWarnings( { "ClassNamingConvention" } )
public class RomObjectMonitor
{
	/**
	 * Fields that are monitored by this object.
	 */
	private final FieldValue<?>[] _fields;

	/**
	 * Last-known values for monitored fields. These are used to determine
	 * whether fields changed.
	 */
	private final Object[] _values;

	/**
	 * Constructs a new {@link RomObjectMonitor} instance.
	 *
	 * @param fields Fields to keep track of.
	 */
	public RomObjectMonitor( final FieldValue<?>... fields )
	{
		// The array is copied so later changes to the caller's array do not change which fields
		// are watched.
		_fields = fields.clone();
		_values = new Object[ fields.length ];

		// The first update records the starting values, so isChanged is false until a field
		// changes.
		update();
	}

	/**
	 * Constructs a new {@link RomObjectMonitor} instance.
	 *
	 * @param fields Fields to keep track of.
	 */
	public RomObjectMonitor( final Collection<FieldValue<?>> fields )
	{
		this( fields.toArray( new FieldValue[ fields.size() ] ) );
	}

	/**
	 * Checks whether any of the monitored fields has a different value than
	 * at the last {@link #update()}.
	 *
	 * @return Check result.
	 */
	public boolean isChanged()
	{
		boolean result = false;

		final FieldValue<?>[] fields = _fields;
		final Object[] values = _values;

		for ( int i = 0; i < fields.length; i++ )
		{
			final FieldValue<?> field = fields[ i ];
			final Object oldValue = values[ i ];
			final Object newValue = field.value();

			// This only compares; the stored values stay as they were until update is called.
			result = ( ( oldValue == null ) ? ( newValue != null ) : !oldValue.equals( newValue ) );
			if ( result )
				break;
		}

		return result;
	}

	/**
	 * Stores the current values of the monitored fields, so that changes up
	 * to now will no longer be reported.
	 *
	 * @return Whether any of the monitored fields was changed.
	 */
	public boolean update()
	{
		boolean result = false;

		final FieldValue<?>[] fields = _fields;
		final Object[] values = _values;

		for ( int i = 0; i < fields.length; i++ )
		{
			final FieldValue<?> field = fields[ i ];

			final Object oldValue = values[ i ];
			Object newValue = field.value();
			if ( newValue instanceof AugmentedList )
				newValue = new AugmentedArrayList<>( (AugmentedList<?>)newValue );
			values[ i ] = newValue;

			result |= ( ( oldValue == null ) ? ( newValue != null ) : !oldValue.equals( newValue ) );
		}

		return result;
	}
}
