package com.rentario.rom;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo and redo functions.
 */
public class UndoRedoTransactionManager
extends RomTransactionManager
{
	/**
	 * State of the {@link RomTransactionManager}. This information includes
	 * anything related to altering the manager's state (start, finish,
	 * collect, commit, rollback).
	 */
	class UndoRedoSavedState
	extends SavedState
	{
		final List<RomTransaction> _savedUndoLog;

		final List<RomTransaction> _savedRedoLog;

		UndoRedoSavedState()
		{
			super();

			// Copies are taken so later changes to the live logs do not alter the snapshot.
			_savedUndoLog = new ArrayList<>(_undoLog);
			_savedRedoLog = new ArrayList<>(_redoLog);
		}

		@Override
		void restore()
		{
			super.restore();

			// The lists are cleared and refilled rather than replaced because both log fields are
			// final.
			_undoLog.clear();
			_undoLog.addAll(_savedUndoLog);

			_redoLog.clear();
			_redoLog.addAll(_savedRedoLog);
		}
	}

	/**
	 * Undo log.
	 */
	private final List<RomTransaction> _undoLog = new ArrayList<>();

	/**
	 * Redo log.
	 */
	private final List<RomTransaction> _redoLog = new ArrayList<>();

	@Override
	public SavedState saveState()
	{
		return new UndoRedoSavedState();
	}

	@Override
	void clear()
	{
		synchronized (_lock)
		{
			super.clear();

			_undoLog.clear();
			_redoLog.clear();
		}
	}

	@SuppressWarnings("Duplicates")
	@Override
	void start(final long updateCycle, final RomTransaction.Type type, final String target)
	{
		synchronized (_lock)
		{
			// Any new change invalidates the redo history.
			_redoLog.clear();

			if (!_transaction.isEmpty())
			{
				// A copy of the open transaction is logged, because that transaction object is
				// reused afterwards.
				_undoLog.add(new RomTransaction(_transaction));
			}

			super.start(updateCycle, type, target);
		}
	}

	@SuppressWarnings("Duplicates")
	@Override
	boolean canUndo()
	{
		synchronized (_lock)
		{
			// An explicit open transaction counts as undoable even when the log is empty.
			return _transaction.isExplicit() || !_undoLog.isEmpty();
		}
	}

	@SuppressWarnings("Duplicates")
	@Override
	boolean undo(final boolean transferToRedo)
	{
		boolean result = false;

		synchronized (_lock)
		{
			// Implicit transactions are undone in a run until the next explicit one, so one undo
			// reverts a whole user step. For example, an undo log of [explicit A, implicit B,
			// implicit C] undoes C, B and A in one call.
			do
			{
				final RomTransaction undoTransaction;

				if (_transaction.isExplicit())
				{
					undoTransaction = new RomTransaction(_transaction);
				}
				else
				{
					if (_undoLog.isEmpty())
					{
						undoTransaction = null;
					}
					else
					{
						// Uncommitted changes are rolled back before the logged transaction, so
						// the state is unwound newest first.
						if (!_transaction.isEmpty())
							_transaction.rollback();

						undoTransaction = _undoLog.get(_undoLog.size() - 1);
						_undoLog.remove(_undoLog.size() - 1);
					}
				}

				if (undoTransaction != null)
				{
					result = true;

					undoTransaction.rollback();

					if (transferToRedo)
						_redoLog.add(undoTransaction);
					else
						_redoLog.clear();

					_transaction.clear();

					if (undoTransaction.isExplicit())
					{
						break;
					}
				}
			}
			while (!_undoLog.isEmpty());
		}

		return result;
	}

	@Override
	boolean canRedo()
	{
		synchronized (_lock)
		{
			return !_redoLog.isEmpty();
		}
	}

	@SuppressWarnings("Duplicates")
	@Override
	boolean redo()
	{
		boolean result;

		synchronized (_lock)
		{
			result = !_redoLog.isEmpty();

			if (result)
			{
				/*
				 * Rollback anything that has been done after the undo/redo that
				 * is about to be performed.
				 */
				_transaction.rollback();
				// Rolls back and drops work done since the last undo, so the redos apply to the
				// state they were recorded against.
				_transaction.clear();

				/*
				 * Perform redos and move them to the undo log.
				 */
				RomTransaction redoTransaction;
				// Pops the newest entry and then the implicit ones after it, mirroring how undo
				// groups implicit transactions with their explicit one.
				do
				{
					redoTransaction = _redoLog.get(_redoLog.size() - 1);
					_redoLog.remove(_redoLog.size() - 1);

					// A redo is performed by rolling back the recorded transaction; it is then
					// pushed back onto the undo log so it can be undone again.
					redoTransaction.rollback();
					_undoLog.add(redoTransaction);
				}
				while (!_redoLog.isEmpty() && !_redoLog.get(_redoLog.size() - 1).isExplicit());
			}
		}

		return result;
	}

	/**
	 * Returns the number of nested undo operations.
	 *
	 * @return Undo log size.
	 */
	public int getUndoLogSize()
	{
		return _undoLog.size();
	}

	/**
	 * Returns the number of nested redo operations.
	 *
	 * @return Redo log size.
	 */
	public int getRedoLogSize()
	{
		return _redoLog.size();
	}
}
