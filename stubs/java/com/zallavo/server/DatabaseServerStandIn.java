/*
 * STAND-IN: this class stands in for the product's database server, which
 * can't be had. It is a small HTTP server for this machine only, answering
 * the client's requests from the project's own in-memory libraries, seeded
 * from a data folder (see stubs/data).
 */
package com.zallavo.server;

import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.Packet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the product's database server. It serves, under the paths that
 * {@code --domain host:port} derives:
 * <ul>
 * <li>{@code /servlet/sodadb}: the database requests ({@link Packet}s, by
 * Java serialization over HTTP POST), for logged-in sessions only;</li>
 * <li>{@code /servlet/j_security_check}: the form login of the
 * {@code ServletLoginProvider}, checked against {@code users.properties} of
 * the data folder;</li>
 * <li>{@code /rest/quotation}: the quotation service of the proposals (see
 * {@link QuotationService});</li>
 * <li>everything else (home page, {@code zallavo-version}, {@code /images/},
 * {@code /objects/}) from the {@code www} folder of the data folder.</li>
 * </ul>
 * Start: {@code java -cp <classes and libraries> com.zallavo.server.DatabaseServerStandIn <port> <data folder>}.
 */
public class DatabaseServerStandIn
{
	/**
	 * Name of the session cookie.
	 */
	private static final String SESSION_COOKIE = "JSESSIONID";

	/**
	 * HTTP server.
	 */
	@NotNull
	private final HttpServer _server;

	/**
	 * Request handling (the libraries).
	 */
	@NotNull
	private final DatabaseRequests _requests;

	/**
	 * Passwords by user name.
	 */
	@NotNull
	private final Properties _users;

	/**
	 * Folder with the files of the web site.
	 */
	@NotNull
	private final File _wwwFolder;

	/**
	 * Logged-in user name by session ID.
	 */
	private final Map<String, String> _sessions = new HashMap<>();

	/**
	 * Source of session IDs.
	 */
	private final SecureRandom _random = new SecureRandom();

	/**
	 * Start server on the loopback address.
	 *
	 * @param port       Port; 0 for a free port.
	 * @param dataFolder Data folder to seed from.
	 *
	 * @throws IOException if the data could not be read or the port not bound.
	 */
	public DatabaseServerStandIn( final int port, @NotNull final File dataFolder )
	throws IOException
	{
		_requests = new DatabaseRequests();
		SeedData.load( _requests, dataFolder );

		_users = new Properties();
		try ( final Reader reader = new InputStreamReader( new FileInputStream( new File( dataFolder, "users.properties" ) ), StandardCharsets.UTF_8 ) )
		{
			_users.load( reader );
		}
		for ( final String user : _users.stringPropertyNames() )
		{
			_requests._files.createFolder( '~' + user );
		}
		_requests._files.createFolder( "catalog" );
		_wwwFolder = new File( dataFolder, "www" );

		final HttpServer server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), port ), 0 );
		server.createContext( "/servlet/sodadb", this::handleDatabaseRequest );
		server.createContext( "/servlet/j_security_check", this::handleLogin );
		server.createContext( "/rest/quotation", new QuotationService( _requests._resources )::handle );
		server.createContext( "/", this::handleFile );
		server.start();
		_server = server;
	}

	/**
	 * Get the port that the server listens on.
	 *
	 * @return Port.
	 */
	public int getPort()
	{
		return _server.getAddress().getPort();
	}

	/**
	 * Stop the server.
	 */
	public void stop()
	{
		_server.stop( 0 );
	}

	/**
	 * Answer a database request: read the {@link Packet}, answer it, and send
	 * the reply (or the exception it caused) back serialized.
	 *
	 * @param exchange HTTP exchange.
	 *
	 * @throws IOException if the exchange failed.
	 */
	private void handleDatabaseRequest( @NotNull final HttpExchange exchange )
	throws IOException
	{
		try ( exchange )
		{
			final String user = getSessionUser( exchange );
			if ( user == null )
			{
				send( exchange, 401, "text/plain", "Not logged in".getBytes( StandardCharsets.UTF_8 ) );
			}
			else if ( !"POST".equals( exchange.getRequestMethod() ) )
			{
				send( exchange, 405, "text/plain", "POST only".getBytes( StandardCharsets.UTF_8 ) );
			}
			else
			{
				Object reply;
				try ( final ObjectInputStream in = new ObjectInputStream( exchange.getRequestBody() ) )
				{
					final Packet request = (Packet)in.readObject();
					synchronized ( _requests )
					{
						reply = _requests.answer( user, request );
					}
				}
				catch ( final Exception e )
				{
					reply = e;
				}

				byte[] bytes;
				try
				{
					bytes = serialize( reply );
				}
				catch ( final IOException e )
				{
					bytes = serialize( e );
				}
				send( exchange, 200, HttpClient.CONTENT_TYPE, bytes );
			}
		}
	}

	/**
	 * Serialize object.
	 *
	 * @param object Object to serialize.
	 *
	 * @return Serialized object.
	 *
	 * @throws IOException if the object could not be serialized.
	 */
	private static byte @NotNull [] serialize( @Nullable final Object object )
	throws IOException
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try ( final ObjectOutputStream out = new ObjectOutputStream( bytes ) )
		{
			out.writeObject( object );
		}
		return bytes.toByteArray();
	}

	/**
	 * Get the logged-in user of the session of a request.
	 *
	 * @param exchange HTTP exchange.
	 *
	 * @return User name; {@code null} if not logged in.
	 */
	@Nullable
	private String getSessionUser( @NotNull final HttpExchange exchange )
	{
		String result = null;
		final String cookies = exchange.getRequestHeaders().getFirst( "Cookie" );
		if ( cookies != null )
		{
			for ( final String cookie : cookies.split( ";" ) )
			{
				final String trimmed = cookie.trim();
				if ( trimmed.startsWith( SESSION_COOKIE + '=' ) )
				{
					synchronized ( _sessions )
					{
						result = _sessions.get( trimmed.substring( SESSION_COOKIE.length() + 1 ) );
					}
				}
			}
		}
		return result;
	}

	/**
	 * Handle form login: check 'j_username' and 'j_password' against the
	 * users, and start a session for a valid login.
	 *
	 * @param exchange HTTP exchange.
	 *
	 * @throws IOException if the exchange failed.
	 */
	private void handleLogin( @NotNull final HttpExchange exchange )
	throws IOException
	{
		try ( exchange )
		{
			final Map<String, String> form = parseForm( new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 ) );
			final String user = form.get( "j_username" );
			final String password = ( user != null ) ? _users.getProperty( user ) : null;
			if ( ( password != null ) && password.equals( form.get( "j_password" ) ) )
			{
				final String sessionId = Long.toHexString( _random.nextLong() ) + Long.toHexString( _random.nextLong() );
				synchronized ( _sessions )
				{
					_sessions.put( sessionId, user );
				}
				exchange.getResponseHeaders().add( "Set-Cookie", SESSION_COOKIE + '=' + sessionId + "; Path=/" );
				send( exchange, 200, "text/plain", ( "Logged in as " + user ).getBytes( StandardCharsets.UTF_8 ) );
			}
			else
			{
				send( exchange, 401, "text/plain", "Invalid user name or password".getBytes( StandardCharsets.UTF_8 ) );
			}
		}
	}

	/**
	 * Parse form data or a query ('name=value' pairs joined by '&amp;').
	 *
	 * @param form Form data or query; {@code null} if there is none.
	 *
	 * @return Values by name.
	 */
	@NotNull
	static Map<String, String> parseForm( @Nullable final String form )
	{
		final Map<String, String> result = new HashMap<>();
		for ( final String pair : ( form != null ) ? form.split( "&" ) : new String[ 0 ] )
		{
			final int equals = pair.indexOf( '=' );
			if ( equals > 0 )
			{
				result.put( URLDecoder.decode( pair.substring( 0, equals ), StandardCharsets.UTF_8 ), URLDecoder.decode( pair.substring( equals + 1 ), StandardCharsets.UTF_8 ) );
			}
		}
		return result;
	}

	/**
	 * Serve a file of the web site ('/' is 'index.html').
	 *
	 * @param exchange HTTP exchange.
	 *
	 * @throws IOException if the exchange failed.
	 */
	private void handleFile( @NotNull final HttpExchange exchange )
	throws IOException
	{
		try ( exchange )
		{
			final String path = exchange.getRequestURI().getPath();
			final File www = _wwwFolder.getCanonicalFile();
			File file = new File( www, path ).getCanonicalFile();
			if ( file.isDirectory() )
			{
				file = new File( file, "index.html" );
			}

			if ( !file.toPath().startsWith( www.toPath() ) || !file.isFile() )
			{
				send( exchange, 404, "text/plain", ( "Not found: " + path ).getBytes( StandardCharsets.UTF_8 ) );
			}
			else
			{
				final String contentType = URLConnection.guessContentTypeFromName( file.getName() );
				send( exchange, 200, ( contentType != null ) ? contentType : "text/plain", Files.readAllBytes( file.toPath() ) );
			}
		}
	}

	/**
	 * Send response.
	 *
	 * @param exchange    HTTP exchange.
	 * @param status      HTTP status.
	 * @param contentType Content type.
	 * @param body        Response body.
	 *
	 * @throws IOException if the response could not be sent.
	 */
	static void send( @NotNull final HttpExchange exchange, final int status, @NotNull final String contentType, final byte @NotNull [] body )
	throws IOException
	{
		exchange.getResponseHeaders().set( "Content-Type", contentType );
		exchange.sendResponseHeaders( status, ( body.length == 0 ) ? -1 : body.length );
		try ( final OutputStream out = exchange.getResponseBody() )
		{
			out.write( body );
		}
	}

	/**
	 * Start the stand-in.
	 *
	 * @param args Port and data folder.
	 *
	 * @throws IOException if the server could not be started.
	 */
	public static void main( final String[] args )
	throws IOException
	{
		if ( args.length != 2 )
		{
			System.err.println( "Usage: " + DatabaseServerStandIn.class.getName() + " <port> <data folder>" );
			System.exit( 1 );
		}

		final DatabaseServerStandIn server = new DatabaseServerStandIn( Integer.parseInt( args[ 0 ] ), new File( args[ 1 ] ) );
		System.out.println( "Database server stand-in listening on http://localhost:" + server.getPort() + "/ (start the programs with --domain localhost:" + server.getPort() + ')' );
	}
}
