package com.rentario.oss.net;

import java.io.IOException;

/**
 * Thrown when a server's reply is not what the protocol prescribes (e.g. a
 * reply of another type or content type than expected).
 */
public class ProtocolException
extends IOException
{
	/**
	 * Java SE serialized object version UID.
	 */
	private static final long serialVersionUID = -1583360476244622131L;

	/**
	 * Create exception.
	 *
	 * @param message Detail message.
	 */
	public ProtocolException( final String message )
	{
		// As an IOException, it reaches callers through the same throws clause as transport
		// failures.
		super( message );
	}
}
