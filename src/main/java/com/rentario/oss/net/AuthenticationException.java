package com.rentario.oss.net;

/**
 * Thrown when a server did not accept the identity of the user (e.g. a wrong
 * user name or password, or no access token).
 */
public class AuthenticationException
extends SecurityException
{
	/**
	 * Java SE serialized object version UID.
	 */
	private static final long serialVersionUID = -2230617440566120735L;

	/**
	 * Create exception.
	 *
	 * @param message Detail message.
	 */
	public AuthenticationException( final String message )
	{
		// As a SecurityException this is unchecked, so methods throwing it need not declare it.
		super( message );
	}

	/**
	 * Create exception.
	 *
	 * @param message Detail message.
	 * @param cause   Cause of the exception.
	 */
	public AuthenticationException( final String message, final Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Create exception.
	 *
	 * @param cause Cause of the exception.
	 */
	public AuthenticationException( final Throwable cause )
	{
		super( cause );
	}
}
