package com.rentario.oss.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * HTTP client that keeps the cookies of a session (e.g. the session cookie of
 * a login) and logs in through its {@link LoginProvider}s when a server asks
 * for it (HTTP 401).
 */
public class SimpleHttpClient
{
	/**
	 * Login providers, in the order they were added.
	 */
	private final List<LoginProvider> _loginProviders = Collections.synchronizedList( new ArrayList<>() );

	/**
	 * Cookies (name to value) by host; the {@code ""} host holds cookies that
	 * are sent to every host.
	 */
	private final Map<String, Map<String, String>> _cookies = new LinkedHashMap<>();

	/**
	 * Add login provider.
	 *
	 * @param loginProvider Login provider to add.
	 */
	public void addLoginProvider( @NotNull final LoginProvider loginProvider )
	{
		_loginProviders.add( loginProvider );
	}

	/**
	 * Set cookie that is sent with each request to a host.
	 *
	 * @param host   Host to send the cookie to; {@code null} for every host.
	 * @param cookie Cookie as 'name=value' (attributes after ';' are ignored).
	 *
	 * @throws IllegalArgumentException if the cookie has no name.
	 */
	public void setCookie( @Nullable final String host, @NotNull final String cookie )
	{
		// "JSESSIONID=abc; Path=/" gives name "JSESSIONID" and value "abc". Attributes such as
		// Path or Expires are dropped, so a cookie never expires here.
		final int semicolon = cookie.indexOf( ';' );
		final String nameValue = ( ( semicolon < 0 ) ? cookie : cookie.substring( 0, semicolon ) ).trim();
		final int equals = nameValue.indexOf( '=' );
		// This rejects "x" (no '=') and "=x" (empty name). "x=" is accepted with an empty value.
		if ( equals <= 0 )
		{
			throw new IllegalArgumentException( "Invalid cookie: " + cookie );
		}

		synchronized ( _cookies )
		{
			// A null host maps to the "" key. A cookie of the same name on the same host replaces
			// the earlier value.
			_cookies.computeIfAbsent( ( host == null ) ? "" : host, key -> new LinkedHashMap<>() ).put( nameValue.substring( 0, equals ).trim(), nameValue.substring( equals + 1 ).trim() );
		}
	}

	/**
	 * Store the cookies that a server set in its response.
	 *
	 * @param urlConnection Connection with response.
	 */
	void storeCookies( @NotNull final HttpURLConnection urlConnection )
	{
		for ( final Map.Entry<String, List<String>> header : urlConnection.getHeaderFields().entrySet() )
		{
			// getHeaderFields() has a null key for the status line, and equalsIgnoreCase(null) is
			// false, so that entry is skipped.
			if ( "Set-Cookie".equalsIgnoreCase( header.getKey() ) )
			{
				for ( final String setCookie : header.getValue() )
				{
					// Cookies are keyed by the exact host of the response URL, with no domain or
					// path matching.
					setCookie( urlConnection.getURL().getHost(), setCookie );
				}
			}
		}
	}

	/**
	 * Get the 'Cookie' header value for a URL.
	 *
	 * @param url URL to send cookies to.
	 *
	 * @return Header value; {@code null} if there are no cookies.
	 */
	@Nullable
	private String getCookieHeader( @NotNull final URL url )
	{
		final StringBuilder result = new StringBuilder();
		synchronized ( _cookies )
		{
			// Cookies for every host come first, then those of the URL's host. For example, global
			// "a=1" and host "b=2" give "a=1; b=2". The same name in both is sent twice.
			for ( final String host : new String[] { "", url.getHost() } )
			{
				final Map<String, String> cookies = _cookies.get( host );
				if ( cookies != null )
				{
					for ( final Map.Entry<String, String> cookie : cookies.entrySet() )
					{
						if ( result.length() > 0 )
						{
							result.append( "; " );
						}
						result.append( cookie.getKey() ).append( '=' ).append( cookie.getValue() );
					}
				}
			}
		}
		// Returns null rather than an empty string, so no empty Cookie header is set.
		return ( result.length() == 0 ) ? null : result.toString();
	}

	/**
	 * Create connection (not connected yet).
	 *
	 * @param method HTTP method ('GET', 'POST', ...).
	 * @param url    URL to connect to.
	 *
	 * @return Connection.
	 *
	 * @throws IOException if the connection could not be created.
	 */
	@NotNull
	public Connection createConnection( @NotNull final String method, @NotNull final URL url )
	throws IOException
	{
		return new Connection( method, url );
	}

	/**
	 * One HTTP request of this client. When the server answers 401, the login
	 * providers are asked to log in once, and the request is made again if a
	 * provider re-created the connection.
	 */
	public class Connection
	{
		/**
		 * HTTP method.
		 */
		private String _method;

		/**
		 * URL.
		 */
		private URL _url;

		/**
		 * Whether caches may be used.
		 */
		private boolean _useCaches;

		/**
		 * Whether invalid server certificates are accepted.
		 */
		private boolean _badCertIgnored;

		/**
		 * Whether the login providers include their authorization in the request.
		 */
		private boolean _authorizationIncluded = true;

		/**
		 * Underlying connection.
		 */
		private HttpURLConnection _urlConnection;

		/**
		 * Content type of the request body; {@code null} if there is none.
		 */
		@Nullable
		private String _contentType = null;

		/**
		 * Request body; {@code null} if there is none.
		 */
		private byte @Nullable [] _content = null;

		/**
		 * Whether the login providers were asked to log in already.
		 */
		private boolean _loginHandled = false;

		/**
		 * Create connection.
		 *
		 * @param method HTTP method.
		 * @param url    URL to connect to.
		 *
		 * @throws IOException if the connection could not be created.
		 */
		protected Connection( @NotNull final String method, @NotNull final URL url )
		throws IOException
		{
			// Defaults: no caches, certificates checked, response read, no request body.
			createUrlConnection( method, url, false, false, true, false );
		}

		/**
		 * (Re-)create the underlying connection, with the cookies of the client
		 * and, if {@link #setAuthorizationIncluded included}, the authorization
		 * of its login providers.
		 *
		 * @param method         HTTP method.
		 * @param url            URL to connect to.
		 * @param useCaches      Whether caches may be used.
		 * @param badCertIgnored Whether invalid server certificates are accepted.
		 * @param doInput        Whether the response body is read.
		 * @param doOutput       Whether a request body is sent.
		 *
		 * @throws IOException if the connection could not be created.
		 */
		public void createUrlConnection( @NotNull final String method, @NotNull final URL url, final boolean useCaches, final boolean badCertIgnored, final boolean doInput, final boolean doOutput )
		throws IOException
		{
			// These settings are kept so a login provider can re-create the connection with the
			// same ones.
			_method = method;
			_url = url;
			_useCaches = useCaches;
			_badCertIgnored = badCertIgnored;

			// openConnection() does not connect yet, so request properties can still be set below.
			final HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod( method );
			urlConnection.setUseCaches( useCaches );
			urlConnection.setDoInput( doInput );
			urlConnection.setDoOutput( doOutput );

			if ( badCertIgnored && ( urlConnection instanceof HttpsURLConnection ) )
			{
				ignoreBadCertificates( (HttpsURLConnection)urlConnection );
			}

			// Cookies are read now. Cookies stored later reach only a re-created connection.
			final String cookieHeader = getCookieHeader( url );
			if ( cookieHeader != null )
			{
				urlConnection.setRequestProperty( "Cookie", cookieHeader );
			}

			// The flag is read only at creation, so setAuthorizationIncluded affects the next
			// re-creation. The first connection, made in the constructor, always includes
			// authorization.
			if ( _authorizationIncluded )
			{
				final LoginProvider[] loginProviders;
				synchronized ( _loginProviders )
				{
					// The providers are copied under the list's lock, so a provider added
					// concurrently cannot break the iteration.
					loginProviders = _loginProviders.toArray( new LoginProvider[ 0 ] );
				}
				for ( final LoginProvider loginProvider : loginProviders )
				{
					loginProvider.includeAuthorization( urlConnection );
				}
			}

			// Assigned last. getResponseCode detects a re-creation by the identity change of this
			// field.
			_urlConnection = urlConnection;
		}

		/**
		 * Let a HTTPS connection accept any server certificate and host name.
		 *
		 * @param urlConnection HTTPS connection.
		 *
		 * @throws IOException if this is not possible.
		 */
		private void ignoreBadCertificates( @NotNull final HttpsURLConnection urlConnection )
		throws IOException
		{
			try
			{
				final SSLContext sslContext = SSLContext.getInstance( "TLS" );
				sslContext.init( null, new TrustManager[] { new X509TrustManager()
				{
					@Override
					public void checkClientTrusted( final X509Certificate[] chain, final String authType )
					{
					}

					@Override
					public void checkServerTrusted( final X509Certificate[] chain, final String authType )
					{
					}

					@Override
					public X509Certificate[] getAcceptedIssuers()
					{
						return new X509Certificate[ 0 ];
					}
				} }, null );
				urlConnection.setSSLSocketFactory( sslContext.getSocketFactory() );
				urlConnection.setHostnameVerifier( ( hostname, session ) -> true );
			}
			catch ( final GeneralSecurityException e )
			{
				throw new IOException( e );
			}
		}

		/**
		 * Get the client of this connection.
		 *
		 * @return Client.
		 */
		@NotNull
		SimpleHttpClient getClient()
		{
			return SimpleHttpClient.this;
		}

		/**
		 * Get HTTP method.
		 *
		 * @return HTTP method.
		 */
		public String getMethod()
		{
			return _method;
		}

		/**
		 * Get URL.
		 *
		 * @return URL.
		 */
		public URL getUrl()
		{
			return _url;
		}

		/**
		 * Get whether caches may be used.
		 *
		 * @return {@code true} if caches may be used.
		 */
		public boolean isUseCaches()
		{
			return _useCaches;
		}

		/**
		 * Set whether caches may be used.
		 *
		 * @param useCaches {@code true} if caches may be used.
		 */
		public void setUseCaches( final boolean useCaches )
		{
			_useCaches = useCaches;
			// HttpURLConnection throws IllegalStateException if this is set after it has
			// connected, so this must be called before the request is made.
			_urlConnection.setUseCaches( useCaches );
		}

		/**
		 * Get whether invalid server certificates are accepted.
		 *
		 * @return {@code true} if invalid server certificates are accepted.
		 */
		public boolean isBadCertIgnored()
		{
			return _badCertIgnored;
		}

		/**
		 * Set whether the login providers include their authorization in the
		 * request when the connection is (re-)created.
		 *
		 * @param authorizationIncluded {@code true} to include authorization.
		 */
		public void setAuthorizationIncluded( final boolean authorizationIncluded )
		{
			_authorizationIncluded = authorizationIncluded;
		}

		/**
		 * Get the underlying connection.
		 *
		 * @return Underlying connection.
		 */
		public HttpURLConnection getUrlConnection()
		{
			return _urlConnection;
		}

		/**
		 * Send request body. It is sent again if the request is repeated after a
		 * login.
		 *
		 * @param contentType Content type of the body.
		 * @param content     Body.
		 *
		 * @throws IOException if the body could not be sent.
		 */
		public void sendContent( @NotNull final String contentType, final byte @NotNull [] content )
		throws IOException
		{
			_contentType = contentType;
			// The body is kept because an output stream can be written only once per underlying
			// connection. A re-created connection needs it written again.
			_content = content;
			writeContent();
		}

		/**
		 * Write the request body to the underlying connection.
		 *
		 * @throws IOException if the body could not be sent.
		 */
		private void writeContent()
		throws IOException
		{
			final byte[] content = _content;
			if ( content != null )
			{
				final HttpURLConnection urlConnection = _urlConnection;
				// A connection re-created by a login provider may have doOutput false. The flag
				// must be set before getOutputStream().
				urlConnection.setDoOutput( true );
				urlConnection.setRequestProperty( "Content-Type", _contentType );
				try ( final OutputStream out = urlConnection.getOutputStream() )
				{
					out.write( content );
				}
			}
		}

		/**
		 * Make the request (if not made yet).
		 *
		 * @throws IOException if the request failed.
		 */
		public void connect()
		throws IOException
		{
			getResponseCode();
		}

		/**
		 * Get HTTP response code, making the request if it wasn't made yet. If
		 * the server answers 401 (not authenticated), the login providers are
		 * asked to log in, and the request is made again if one of them
		 * re-created the connection.
		 *
		 * @return HTTP response code.
		 *
		 * @throws IOException if the request failed.
		 */
		public int getResponseCode()
		throws IOException
		{
			// HttpURLConnection caches the code, so repeated calls do not send the request again;
			// they only store the same cookies again.
			int result = _urlConnection.getResponseCode();
			storeCookies( _urlConnection );

			if ( ( result == HttpURLConnection.HTTP_UNAUTHORIZED ) && !_loginHandled )
			{
				// Set before asking the providers, so a second 401, from the retry or a later
				// call, is returned as is. A provider's exception also ends the login attempts.
				_loginHandled = true;

				final HttpURLConnection refused = _urlConnection;
				final LoginProvider[] loginProviders;
				synchronized ( _loginProviders )
				{
					loginProviders = _loginProviders.toArray( new LoginProvider[ 0 ] );
				}
				// Every provider is asked, even after one has re-created the connection, and later
				// ones see the re-created connection.
				for ( final LoginProvider loginProvider : loginProviders )
				{
					loginProvider.handleLogin( this );
				}

				// Without a re-created connection, the original 401 is returned.
				if ( _urlConnection != refused )
				{
					writeContent();
					result = _urlConnection.getResponseCode();
					storeCookies( _urlConnection );
				}
			}

			return result;
		}

		/**
		 * Require a successful (2xx) response.
		 *
		 * @throws AuthenticationException if the server answered 401.
		 * @throws AuthorizationException if the server answered 403.
		 * @throws IOException if the request failed or had another response.
		 */
		public void requireSuccessfulResponse()
		throws IOException
		{
			final int responseCode = getResponseCode();
			if ( responseCode == HttpURLConnection.HTTP_UNAUTHORIZED )
			{
				throw new AuthenticationException( "Not authenticated for " + _url + ": " + _urlConnection.getResponseMessage() );
			}

			if ( responseCode == HttpURLConnection.HTTP_FORBIDDEN )
			{
				throw new AuthorizationException( "Access denied to " + _url + ": " + _urlConnection.getResponseMessage(), Collections.emptyList() );
			}

			if ( ( responseCode < 200 ) || ( responseCode >= 300 ) )
			{
				throw new IOException( "Request to " + _url + " failed: " + responseCode + ' ' + _urlConnection.getResponseMessage() );
			}
		}

		/**
		 * Require a response with the given content type (parameters such as
		 * 'charset' are not compared).
		 *
		 * @param contentType Required content type.
		 *
		 * @throws ProtocolException if the response has another content type.
		 * @throws IOException if the request failed.
		 */
		public void requireResponseContentType( @NotNull final String contentType )
		throws IOException
		{
			getResponseCode();
			final String actual = _urlConnection.getContentType();
			// "application/x-java-serialized-object; charset=UTF-8" is compared as
			// "application/x-java-serialized-object". A missing content type never matches.
			final String mimeType = ( actual == null ) ? null : ( ( actual.indexOf( ';' ) < 0 ) ? actual : actual.substring( 0, actual.indexOf( ';' ) ) ).trim();
			if ( !contentType.equalsIgnoreCase( mimeType ) )
			{
				throw new ProtocolException( "Expected content type '" + contentType + "' from " + _url + ", but got '" + actual + '\'' );
			}
		}

		/**
		 * Get response body as text, in the character set of the response's
		 * content type (UTF-8 if none is given).
		 *
		 * @return Response body.
		 *
		 * @throws IOException if the request failed.
		 */
		@NotNull
		public String getTextContent()
		throws IOException
		{
			getResponseCode();

			Charset charset = StandardCharsets.UTF_8;
			final String contentType = _urlConnection.getContentType();
			if ( contentType != null )
			{
				for ( final String parameter : contentType.split( ";" ) )
				{
					final String trimmed = parameter.trim();
					// Matches "charset=" regardless of case. Quotes are stripped, so
					// charset="utf-8" gives utf-8. If the parameter appears twice, the last one
					// wins, and an unknown name makes Charset.forName throw.
					if ( trimmed.regionMatches( true, 0, "charset=", 0, 8 ) )
					{
						charset = Charset.forName( trimmed.substring( 8 ).replace( "\"", "" ) );
					}
				}
			}

			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// getInputStream() throws for error statuses, so a 4xx or 5xx response fails here
			// rather than returning its body.
			try ( final InputStream in = _urlConnection.getInputStream() )
			{
				in.transferTo( bytes );
			}
			return bytes.toString( charset );
		}
	}
}
