package com.rentario.oss.net;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Logs a {@link SimpleHttpClient} in on a server.
 */
public interface LoginProvider
{
	/**
	 * Log in, after the server refused a connection because it was not
	 * authenticated. A provider that logged in re-creates the connection (see
	 * {@link SimpleHttpClient.Connection#createUrlConnection}), so that the
	 * request is made again.
	 *
	 * @param connection Connection that was refused.
	 *
	 * @throws IOException if logging in failed.
	 * @throws AuthenticationException if the server refused the credentials.
	 */
	void handleLogin( SimpleHttpClient.Connection connection )
	throws IOException;

	/**
	 * Include authorization (e.g. a bearer token) in a new connection.
	 *
	 * @param connection Connection that is not connected yet.
	 */
	void includeAuthorization( HttpURLConnection connection );
}
