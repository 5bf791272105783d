package com.rentario.oss.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.Nullable;

/**
 * Logs in on a servlet container by form login: the user name and password go
 * to 'j_security_check' beside the refused URL, and the session cookie that
 * the server sets is kept by the client.
 */
public class ServletLoginProvider
implements LoginProvider
{
	/**
	 * Name of the form login action.
	 */
	private static final String LOGIN_ACTION = "j_security_check";

	/**
	 * User name.
	 */
	@Nullable
	private final String _userName;

	/**
	 * Password.
	 */
	@Nullable
	private final String _password;

	/**
	 * Create login provider.
	 *
	 * @param userName User name.
	 * @param password Password.
	 */
	public ServletLoginProvider( @Nullable final String userName, @Nullable final String password )
	{
		_userName = userName;
		_password = password;
	}

	@Override
	public void handleLogin( final SimpleHttpClient.Connection connection )
	throws IOException
	{
		final StringBuilder form = new StringBuilder();
		// Missing credentials are sent as empty values, so the form always has both fields.
		UrlTools.appendParameter( form, "j_username", ( _userName == null ) ? "" : _userName );
		UrlTools.appendParameter( form, "j_password", ( _password == null ) ? "" : _password );

		final HttpURLConnection login = (HttpURLConnection)new URL( connection.getUrl(), LOGIN_ACTION ).openConnection();
		login.setRequestMethod( "POST" );
		login.setUseCaches( false );
		// Redirects are not followed, so the Set-Cookie of a 3xx answer is read from this
		// response. 3xx is below 400 and therefore counts as accepted.
		login.setInstanceFollowRedirects( false );
		login.setDoOutput( true );
		login.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
		try ( final OutputStream out = login.getOutputStream() )
		{
			// substring(1) drops the leading '&' that appendParameter always adds, for example
			// "j_username=a&j_password=b".
			out.write( form.substring( 1 ).getBytes( StandardCharsets.UTF_8 ) );
		}

		final int responseCode = login.getResponseCode();
		if ( ( responseCode < 200 ) || ( responseCode >= 400 ) )
		{
			throw new AuthenticationException( "Login of '" + _userName + "' refused: " + responseCode + ' ' + login.getResponseMessage() );
		}

		// Cookies must be stored before the connection is re-created, because the Cookie header is
		// taken at creation time.
		connection.getClient().storeCookies( login );
		// Re-creating the connection is what makes getResponseCode repeat the request. doOutput
		// may be false here, since writeContent sets it again when a body is resent.
		connection.createUrlConnection( connection.getMethod(), connection.getUrl(), connection.isUseCaches(), connection.isBadCertIgnored(), true, false );
	}

	@Override
	public void includeAuthorization( final HttpURLConnection connection )
	{
		// The session cookie carries the login.
	}
}
