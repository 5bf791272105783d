package com.rentario.oss.db;

import java.sql.SQLException;

/**
 * Body of a database transaction (see {@link DbServices#transactionWithRetry}). While the body
 * runs, every statement that the same {@link DbServices} executes on the running thread takes part
 * in the transaction.
 */
@FunctionalInterface
public interface TransactionBody
{
	/**
	 * Performs the work of the transaction. The body may run more than once when the transaction is
	 * retried, so it must not leave effects outside the database that a retry would repeat.
	 *
	 * @throws SQLException if a database statement fails.
	 */
	void run()
	throws SQLException;
}
