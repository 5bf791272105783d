package com.rentario.rom;

import com.rentario.oss.TextTools;

/**
 * Event for an integrity failure.
 *
 */
public final class RomIntegrityFailureEvent
	extends RomEvent
{
	/**
	 * Failure (original exception that caused the transaction to fail).
	 */
	private final RomException _failure;

	/**
	 * Type of the failing transaction.
	 */
	private final RomTransaction.Type _transactionType;

	/**
	 * Target of the failing transaction.
	 */
	private final String _transactionTarget;

	/**
	 * Constructor.
	 *
	 * @param source            ROM model that sent the event.
	 * @param transactionType   Type of the failing transaction.
	 * @param transactionTarget Target of the failing transaction.
	 * @param failure           Failure (original exception that caused the
	 *                          transaction to fail).
	 */
	public RomIntegrityFailureEvent( final RomModel<?> source, final RomTransaction.Type transactionType, final String transactionTarget, final RomException failure )
	{
		// The event ID is always INTEGRITY_FAILURE, so listeners can tell this event apart by
		// getID() alone.
		super( source, INTEGRITY_FAILURE );
		_transactionType = transactionType;
		_transactionTarget = transactionTarget;
		_failure = failure;
	}

	/**
	 * @return Failure (original exception that caused the transaction to fail).
	 */
	public RomException getFailure()
	{
		return _failure;
	}

	/**
	 * @return Type of the failing transaction.
	 */
	public RomTransaction.Type getTransactionType()
	{
		return _transactionType;
	}

	/**
	 * @return Target of the failing transaction.
	 */
	public String getTransactionTarget()
	{
		return _transactionTarget;
	}

	@Override
	public String toString()
	{
		final String superString = super.toString();
		// This puts the extra fields inside the brackets of the parent string: the last character,
		// ']', is cut off and added back at the end. The result reads "...[name=INTEGRITY_FAILURE,
		// failure=..., transactionTarget='...]". If the parent's format changes so that it no
		// longer ends in a single closing character, this output breaks.
		return superString.substring( 0, superString.length() - 1 ) +
		       ", failure=" + TextTools.quote( _failure ) +
		       ", transactionType=" + TextTools.quote( _transactionType ) +
		       ", transactionTarget='" + TextTools.quote( _transactionTarget ) +
		       superString.charAt( superString.length() - 1 );
	}
}
