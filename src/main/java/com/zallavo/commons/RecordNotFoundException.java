package com.zallavo.commons;

import org.jetbrains.annotations.Nullable;

/**
 * Common exception that should be thrown if a requested record cannot be found.
 *
 */
public class RecordNotFoundException
	extends RuntimeException
{
	private static final long serialVersionUID = 5830423561837097760L;

	/**
	 * Name of the type of record that wasn't found (e.g. {@code "EdgePort"}). This supplements the identifier to make
	 * it easier to see what is missing.
	 */
	@Nullable
	private final String _recordType;

	/**
	 * The identifier that was used to query for the object. This is not necessarily reflected in the stack trace,
	 * especially if the exception bubbles up through several layers.
	 * <p>
	 * The identifier should be set by the object doing the actual, i.e. low-level, search. Higher-level methods that
	 * don't find an object indicated by the low-level method may also throw this exception, but if they don't override
	 * it they should only provide it as a message.
	 */
	@Nullable
	private final String _identifier;

	/**
	 * Constructs a new runtime exception with {@code null} as its detail message.  The cause is not initialized, and may
	 * subsequently be initialized by a call to {@link #initCause}.
	 */
	public RecordNotFoundException()
	{
		// No message, type or identifier, so toString ends with "recordType=null,
		// identifier=null".
		_recordType = null;
		_identifier = null;
	}

	/**
	 * Constructs a new runtime exception with the specified detail message.  The cause is not initialized, and may subsequently
	 * be initialized by a call to {@link #initCause}.
	 *
	 * @param message the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
	 */
	public RecordNotFoundException( @Nullable final String message )
	{
		super( message );

		_recordType = null;
		_identifier = null;
	}

	/**
	 * Constructs a new runtime exception with the specified cause and a detail message of {@code (cause==null ?
	 * null : cause.toString())} (which typically contains the message of the specified caus. This constructor is
	 * useful for runtime exceptions that are little more than wrappers for other throwables.
	 *
	 * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method).  (A {@code null}
	 *              value is permitted, and indicates that the cause is nonexistent or unknown.)
	 */
	public RecordNotFoundException( @Nullable final Throwable cause )
	{
		// Throwable sets the message to cause.toString() when cause is non-null.
		super( cause );

		_recordType = null;
		_identifier = null;
	}

	/**
	 * Constructs a new runtime exception with the specified detail message and cause.
	 *
	 * @param message the detail message (which is saved for later retrieval by the {@link #getMessage()} method).
	 * @param cause   the cause (which is saved for later retrieval by the {@link #getCause()} method).  (A {@code
	 *                null} value is permitted, and indicates that the cause is nonexistent or unknown.)
	 */
	public RecordNotFoundException( @Nullable final String message, @Nullable final Throwable cause )
	{
		super( message, cause );

		_recordType = null;
		_identifier = null;
	}

	/**
	 * Constructs a new exception to indicate that a record of the given type and value could not be found. Note that
	 * calling {@link #getMessage()} will return {@code null} because no specific message is supplied.
	 *
	 * @param recordType Type of record that was missing (e.g. Outlet).
	 * @param identifier Identifier value that was used for the query (e.g. device-O1).
	 */
	public RecordNotFoundException( @Nullable final Class<?> recordType, final int identifier )
	{
		// Only the simple name is kept, e.g. a nested class Outer.Inner gives "Inner". A null
		// class gives null.
		_recordType = ( recordType != null ) ? recordType.getSimpleName() : null;
		// The int is kept as its decimal string, e.g. 42 becomes "42".
		_identifier = String.valueOf( identifier );
	}

	/**
	 * Constructs a new exception to indicate that a record of the given type and value could not be found. Note that
	 * calling {@link #getMessage()} will return {@code null} because no specific message is supplied.
	 *
	 * @param recordType Type of record that was missing (e.g. Outlet).
	 * @param identifier Identifier value that was used for the query (e.g. device-O1).
	 */
	public RecordNotFoundException( @Nullable final Class<?> recordType, @Nullable final String identifier )
	{
		_recordType = ( recordType != null ) ? recordType.getSimpleName() : null;
		_identifier = identifier;
	}

	/**
	 * Constructs a new exception to indicate that a record of the given type and value could not be found, and
	 * supplies a message to indicate the reason why this is the case. You can provide a message even when both the
	 * recordType and identifier are not given.
	 *
	 * @param recordType Type of record that was missing (e.g. Outlet).
	 * @param identifier Identifier value that was used for the query (e.g. device+O1).
	 * @param message    Detail message.
	 */
	public RecordNotFoundException( @Nullable final String recordType, @Nullable final String identifier, @Nullable final String message )
	{
		// Unlike the two-argument type and identifier constructors, this one also sets a message,
		// which may be null.
		super( message );
		_recordType = recordType;
		_identifier = identifier;
	}

	/**
	 * Constructs a new exception to indicate that a record of the given type and value could not be found, and
	 * supplies a message to indicate the reason why this is the case. You can provide a message even when both the
	 * recordType and identifier are not given.
	 *
	 * @param recordType Type of record that was missing (e.g. Outlet).
	 * @param identifier Identifier value that was used for the query (e.g. device-O1).
	 * @param message    Detail message.
	 */
	public RecordNotFoundException( @Nullable final Class<?> recordType, @Nullable final String identifier, @Nullable final String message )
	{
		// Delegates so the type name is taken from the class in the same way as in the
		// two-argument constructors.
		this( ( recordType != null ) ? recordType.getSimpleName() : null, identifier, message );
	}

	/**
	 * Get the record type name, typically determined using a {@link Class}.
	 *
	 * @return Record type name.
	 */
	@Nullable
	public String getRecordType()
	{
		return _recordType;
	}

	/**
	 * Get the identifier that was used for the search that didn't find the record.
	 *
	 * @return Identifier information.
	 */
	@Nullable
	public String getIdentifier()
	{
		return _identifier;
	}

	@Override
	public String toString()
	{
		// Appends both fields to Throwable's text, e.g.
		// "com.zallavo.commons.RecordNotFoundException, recordType=Outlet, identifier=7" when
		// there is no message.
		return super.toString() +
				", recordType=" + getRecordType() +
				", identifier=" + getIdentifier();
	}
}
