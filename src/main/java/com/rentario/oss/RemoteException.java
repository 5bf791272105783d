package com.rentario.oss;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exception that was thrown on the other side of a remote call (e.g. by the
 * database server). The original exception's class can't be had here, so its
 * name is kept as {@link #getSourceClass() source class}.
 */
public class RemoteException
extends java.io.IOException
{
	private static final long serialVersionUID = -6418318867734426376L;

	/**
	 * Name of the class of the original exception.
	 */
	@NotNull
	private final String _sourceClass;

	/**
	 * Create exception.
	 *
	 * @param sourceClass Name of the class of the original exception.
	 * @param message     Message of the original exception.
	 */
	public RemoteException( @NotNull final String sourceClass, @Nullable final String message )
	{
		super( message );
		_sourceClass = sourceClass;
	}

	/**
	 * Get name of the class of the original exception.
	 *
	 * @return Name of the class of the original exception.
	 */
	@NotNull
	public String getSourceClass()
	{
		return _sourceClass;
	}

	@Override
	public String toString()
	{
		final String message = getLocalizedMessage();
		// Shows the remote class after this class's name, e.g. "com.rentario.oss.RemoteException:
		// java.sql.SQLException: message"; the part ": message" is left out when there is no
		// message.
		return getClass().getName() + ": " + _sourceClass + ( ( message != null ) ? ": " + message : "" );
	}
}
