package com.rentario.rom;

/**
 * ROM transaction administration.
 *
 */
public class RomTransactionManager
{
	/**
	 * Stored state of the transaction manager. This object can be used to
	 * restore a saved state.
	 */
	public class SavedState
	{
		/**
		 * Saved time when transaction manager transaction was started.
		 */
		final long _savedTransactionStart;

		/**
		 * Saved transaction administration.
		 */
		final RomTransaction _savedTransaction;

		/**
		 * Save state for transaction manager.
		 */
		SavedState()
		{
			// Takes the snapshot under the lock so the transaction and start time are captured
			// together.
			synchronized ( _lock )
			{
				_savedTransaction = new RomTransaction( _transaction );
				_savedTransactionStart = _startedAt;
			}
		}

		/**
		 * Restore saved state for transaction manager. This causes the manager
		 * to return to the state it was in when it was saved.
		 */
		void restore()
		{
			synchronized ( _lock )
			{
				// Restoring copies into the existing transaction object rather than replacing it,
				// so the final _transaction field keeps its identity.
				_startedAt = _savedTransactionStart;
				_transaction.copyFrom( _savedTransaction );
			}
		}
	}

	/**
	 * Time when transaction manager transaction was started. {@code 0} if there
	 * is no current transaction.
	 */
	private long _startedAt = 0l;

	/**
	 * Current transaction.
	 */
	protected final RomTransaction _transaction;

	/**
	 * Lock object guarding the transaction state.
	 */
	protected final Object _lock = new Object();

	/**
	 * Construct ROM transaction manager.
	 */
	public RomTransactionManager()
	{
		_transaction = new RomTransaction();
	}

	/**
	 * Save current manager state.
	 *
	 * @return Saved state.
	 */
	public SavedState saveState()
	{
		return new SavedState();
	}

	/**
	 * Clear the manager. This removes the current transaction.
	 */
	void clear()
	{
		synchronized ( _lock )
		{
			_startedAt = 0l;
			_transaction.clear();
		}
	}

	/**
	 * Start new transaction administration for the register.
	 *
	 * @param updateCycle Update cycle for the transaction.
	 * @param type        Transaction type.
	 * @param target      Target of transaction.
	 */
	void start( final long updateCycle , final RomTransaction.Type type , final String target )
	{
		synchronized ( _lock )
		{
			_startedAt = updateCycle;
			_transaction.start( type , target );
		}
	}

	/**
	 * Get type of current transaction.
	 *
	 * @return Type of current transaction.
	 */
	public RomTransaction.Type getTransactionType()
	{
		return _transaction.getType();
	}

	/**
	 * Get target of current transaction (if any).
	 *
	 * @return Target of current transaction.
	 */
	public String getTransactionTarget()
	{
		return _transaction.getTarget();
	}

	/**
	 * Update the rollback registration with new information.
	 *
	 * @param field ROM field that was modified.
	 * @param after Update cycle number after modification.
	 */
	long update( final FieldValue<?> field , final long after )
	{
		final long returnValue;
		synchronized ( _lock )
		{
			final long result;
			// Only fields last modified before this transaction started are recorded; a later
			// modification means the pre-transaction state was already captured. The returned
			// cycle is then the start cycle, so further changes in the same transaction are not
			// recorded again.
			if ( after < _startedAt )
			{
				_transaction.addUpdate( field );
				result = _startedAt;
			}
			else
			{
				result = after;
			}
			returnValue = result;
		}
		return returnValue;
	}

	/**
	 * Check if the current transaction can be 'undone'.
	 *
	 * @return {@code true} if the current transaction can be 'undone';
	 *         {@code false} if there is nothing to undo at this time.
	 */
	boolean canUndo()
	{
		return !_transaction.isEmpty();
	}

	/**
	 * 'Undo' (rollback) the current transaction. The current transaction is
	 * cleared afterwards.
	 *
	 * @param allowRedo Whether a redo should be allowed; not used by this
	 *                  implementation.
	 *
	 * @return {@code true} if a transaction was undone; {@code false} if there
	 *         is nothing to undo at this time.
	 */
	boolean undo( final boolean allowRedo )
	{
		// The check, rollback and clear are not done under _lock, so callers must not run this
		// concurrently with update or start.
		final boolean result = !_transaction.isEmpty();
		if ( result )
		{
			_transaction.rollback();
			// Clearing after rollback leaves nothing to redo, matching canRedo returning false
			// here.
			_transaction.clear();
		}

		return result;
	}

	/**
	 * Check if the last transaction that was 'undone' can be 'redone'.
	 *
	 * <p>For the {@link RomTransactionManager} this method always returns {@code
	 * false}, but it may be overridden by derived classes.</p>
	 *
	 * @return {@code true} if the last 'undone' can be 'redone' ;
	 *         {@code false} if there is nothing to redo at this time.
	 *
	 * @see #undo(boolean)
	 */
	boolean canRedo()
	{
		return false;
	}

	/**
	 * 'Redo' the last 'undone' update.
	 *
	 * <p>For the {@link RomTransactionManager} this method always just returns
	 * {@code false}, but it may be overridden by derived classes.</p>
	 *
	 * @return {@code true} if a transaction was redone; {@code false} if there
	 *         is nothing to redo at this time.
	 *
	 * @see #undo(boolean)
	 */
	boolean redo()
	{
		return false;
	}
}
