package com.rentario.rom;

/**
 * ROM transaction administration. An object of this class can be used to
 * undo its effect afterwards.
 *
 */
public class RomTransaction
{
	/**
	 * Type of transaction.
	 */
	public enum Type
	{
		/**
		 * Transaction was caused by dragging.
		 */
		DRAG,

		/**
		 * Create one or more new objects.
		 */
		CREATE,

		/**
		 * Remove an object.
		 */
		REMOVE,

		/**
		 * A single property was changed for a model object.
		 */
		PROPERTY,

		/**
		 * Batch transaction.
		 */
		BATCH;
	}

	/**
	 * Type of transaction.
	 */
	private Type _type = null;

	/**
	 * Transaction target.
	 */
	private String _target = null;

	/**
	 * Count of updated fields.
	 */
	private int _updateCount = 0;

	/**
	 * List of updated fields. The first {@link #_updateCount} fields have been
	 * updated.
	 */
	private FieldValue<?>[] _updatedFields = null;

	/**
	 * Array with booleans indicating if the corresponding field in {@link
	 * #_updatedFields} was explicit prior to the update.
	 */
	private boolean[] _updatedFieldWasExplicit = null;

	/**
	 * Previous values of updated fields. The values are used for the undo
	 * history.
	 */
	private Object[] _updatedFieldWasValue = null;

	/**
	 * Construct new transaction administration object in the cleared state.
	 */
	public RomTransaction()
	{
	}

	/**
	 * Construct new transaction administration object, a deep copy of the
	 * original.
	 *
	 * @param original Original transaction administration to copy.
	 */
	public RomTransaction( final RomTransaction original )
	{
		// Copies only the first updateCount entries, so the copy's arrays are exactly that long,
		// or null when empty.
		final int updateCount = original._updateCount;

		_type = original._type;
		_target = original._target;
		_updateCount = updateCount;

		FieldValue<?>[] updatedFields = null;
		boolean[] updatedFieldWasExplicit = null;
		Object[] updatedFieldWasValue = null;

		if ( updateCount > 0 )
		{
			updatedFields = new FieldValue[updateCount];
			updatedFieldWasExplicit = new boolean[updateCount];
			updatedFieldWasValue = new Object[updateCount];

			System.arraycopy( original._updatedFields , 0 , updatedFields , 0 , updateCount );
			System.arraycopy( original._updatedFieldWasExplicit , 0 , updatedFieldWasExplicit , 0 , updateCount );
			System.arraycopy( original._updatedFieldWasValue , 0 , updatedFieldWasValue , 0 , updateCount );
		}

		_updatedFields = updatedFields;
		_updatedFieldWasExplicit = updatedFieldWasExplicit;
		_updatedFieldWasValue = updatedFieldWasValue;
	}

	/**
	 * Add field update to transaction.
	 *
	 * @param field Updated field.
	 */
	void addUpdate( final FieldValue<?> field )
	{
		final int updateCount = _updateCount;

		ensureCapacity( updateCount + 1 );

		_updatedFields[updateCount] = field;
		// Records the explicit flag and rollback value before the change is applied; rollback
		// restores them.
		_updatedFieldWasExplicit[updateCount] = field._isExplicit;
		_updatedFieldWasValue[updateCount] = field.getRollbackValue();

		_updateCount = updateCount + 1;
	}

	/**
	 * Clear transaction administration. This frees all update information.
	 */
	void clear()
	{
		final int updateCount = _updateCount;
		if ( updateCount > 0 )
		{
			final FieldValue<?>[] updatedFields = _updatedFields;
			final Object[] updatedFieldWasValue = _updatedFieldWasValue;

			// Releases object references so the old fields and values can be garbage collected;
			// the arrays keep their capacity for reuse.
			for ( int i = updateCount; --i >= 0; )
			{
				updatedFields[i] = null;
				updatedFieldWasValue[i] = null;
			}
		}

		_type = null;
		_target = null;
		_updateCount = 0;

	}

	/**
	 * Copy administration from other transaction.
	 *
	 * @param original Original transaction administration to copy.
	 */
	void copyFrom( final RomTransaction original )
	{
		final int updateCount = original._updateCount;

		clear();

		// Clearing first resets the count, so ensureCapacity never copies stale entries from this
		// transaction.
		ensureCapacity( updateCount );

		_type = original._type;
		_target = original._target;
		_updateCount = updateCount;

		if ( updateCount > 0 )
		{
			System.arraycopy( original._updatedFields , 0 , _updatedFields , 0 , updateCount );
			System.arraycopy( original._updatedFieldWasExplicit , 0 , _updatedFieldWasExplicit , 0 , updateCount );
			System.arraycopy( original._updatedFieldWasValue , 0 , _updatedFieldWasValue , 0 , updateCount );
		}
	}

	/**
	 * Grow the administration elements to contain the given number of elements.
	 *
	 * @param minimumCapacity Minimum capacity for the administration.
	 */
	private void ensureCapacity( final int minimumCapacity )
	{
		final FieldValue<?>[] updatedFields = _updatedFields;
		final int capacity = ( updatedFields == null ) ? 0 : updatedFields.length;

		if ( minimumCapacity > capacity )
		{
			int newCapacity = capacity;
			// Starts at 2 and grows by a factor of three, e.g. 2, 6, 18, 54 for a need of 20.
			if ( newCapacity < 2 )
			{
				newCapacity = 2;
			}

			while ( newCapacity < minimumCapacity )
			{
				newCapacity *= 3;
			}

			final FieldValue<?>[] newFields = new FieldValue[newCapacity];
			final boolean[] newFieldWasExplicit = new boolean[newCapacity];
			final Object[] newFieldWasValue = new Object[newCapacity];

			final int updateCount = _updateCount;
			if ( ( updateCount > 0 ) && ( updatedFields != null ) )
			{
				System.arraycopy( updatedFields , 0 , newFields , 0 , updateCount );
				System.arraycopy( _updatedFieldWasExplicit , 0 , newFieldWasExplicit , 0 , updateCount );
				System.arraycopy( _updatedFieldWasValue , 0 , newFieldWasValue , 0 , updateCount );
			}

			_updatedFields = newFields;
			_updatedFieldWasExplicit = newFieldWasExplicit;
			_updatedFieldWasValue = newFieldWasValue;
		}
	}

	/**
	 * Get transaction target.
	 *
	 * @return Transaction target.
	 */
	public String getTarget()
	{
		return _target;
	}

	/**
	 * Get transaction type.
	 *
	 * @return Transaction type.
	 */
	public Type getType()
	{
		return _type;
	}

	/**
	 * Check if this transaction is empty. A transaction is empty if it contains
	 * no field updates; the type is not considered.
	 *
	 * @return {@code true} if this transaction is empty.
	 */
	public boolean isEmpty()
	{
		return _updateCount == 0;
	}

	/**
	 * Check if this transaction is explicit.
	 *
	 * @return {@code true} if this transaction is explicit.
	 */
	public boolean isExplicit()
	{
		return _type != null;
	}

	/**
	 * Rollback all field updates registered for this transaction. Please note
	 * that this also sets the states of the modified fields in such a manner
	 * that the ROM can revert changes to the state prior to the transaction. It
	 * basically puts the administration into the state that it would be in
	 * after applying the transaction again, so that rolling back once more
	 * reapplies the transaction.
	 */
	void rollback()
	{
		final int updateCount = _updateCount;
		final FieldValue<?>[] updatedFields = _updatedFields;
		final boolean[] updatedFieldWasExplicit = _updatedFieldWasExplicit;
		final Object[] updatedFieldWasValue = _updatedFieldWasValue;

		// Undoes updates from last to first, so a field updated more than once ends with its
		// earliest recorded state.
		for ( int i = updateCount; --i >= 0; )
		{
			final FieldValue<?> field = updatedFields[i];

			final boolean wasExplicit = updatedFieldWasExplicit[i];
			final Object wasValue = updatedFieldWasValue[i];

			final boolean isExplicit = field._isExplicit;
			final Object isValue = field.getRollbackValue();

			field.rollback( wasExplicit , wasValue );

			// Stores the state that was current before the rollback, so a later rollback reapplies
			// the transaction.
			updatedFieldWasExplicit[i] = isExplicit;
			updatedFieldWasValue[i] = isValue;
		}

		// Since the listed updated fields are in the 'after update' order,
		// swapping in place creates a 'before update' order. So, reversing
		// the list of updated fields does the trick!

		int j = updateCount - 1;
		for ( int i = 0; i < j; ++i, --j )
		{
			final FieldValue<?> iField = updatedFields[i];
			final boolean iWasExplicit = updatedFieldWasExplicit[i];
			final Object iWasValue = updatedFieldWasValue[i];
			final FieldValue<?> jField = updatedFields[j];
			final boolean jWasExplicit = updatedFieldWasExplicit[j];
			final Object jWasValue = updatedFieldWasValue[j];

			updatedFields[i] = jField;
			updatedFieldWasExplicit[i] = jWasExplicit;
			updatedFieldWasValue[i] = jWasValue;

			updatedFields[j] = iField;
			updatedFieldWasExplicit[j] = iWasExplicit;
			updatedFieldWasValue[j] = iWasValue;
		}

	}

	/**
	 * Start a new transaction. This clears all content and administers
	 * the type and target as given.
	 *
	 * @param type   Transaction type.
	 * @param target Transaction target.
	 */
	void start( final Type type , final String target )
	{
		clear();
		_type = type;
		_target = target;
	}

	@Override
	public String toString()
	{
		return super.toString() + '[' + _type + ", " + _updateCount + ']';
	}
}
