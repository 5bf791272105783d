package com.rentario.oss.net;

import com.rentario.oss.RemoteException;
import com.rentario.oss.StackTools;
import com.rentario.oss.log.ClassLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Client of a database server over HTTP. Each request is a {@link Packet} sent
 * by HTTP POST as a serialized Java object; the server answers with the
 * serialized reply object, or with the exception that the request caused.
 */
public class HttpClient
implements Client
{
	/**
	 * Content type of requests and replies.
	 */
	public static final String CONTENT_TYPE = "application/x-java-serialized-object";

	/**
	 * Classes that a reply may hold: those of this program and of the Java
	 * platform; any other class is refused before it is created.
	 */
	private static final ObjectInputFilter REPLY_FILTER = ObjectInputFilter.Config.createFilter( "java.**;javax.**;ab.**;com.rentario.**;com.zallavo.**;!*" );

	/**
	 * Logger.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( HttpClient.class );

	/**
	 * HTTP client (cookies and login).
	 */
	@NotNull
	private final SimpleHttpClient _httpClient;

	/**
	 * URL of the server.
	 */
	@NotNull
	private final URL _url;

	/**
	 * Create client.
	 *
	 * @param httpClient HTTP client (cookies and login).
	 * @param url        URL of the server.
	 */
	public HttpClient( @NotNull final SimpleHttpClient httpClient, @NotNull final URL url )
	{
		_httpClient = httpClient;
		_url = url;
	}

	@Override
	@Nullable
	public <T> T request( @NotNull final Packet request, @Nullable final Class<T> resultClass, final boolean throwSQLException )
	throws IOException
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try ( final ObjectOutputStream out = new ObjectOutputStream( bytes ) )
		{
			out.writeObject( request );
		}

		final SimpleHttpClient.Connection connection = _httpClient.createConnection( "POST", _url );
		connection.setUseCaches( false );
		connection.sendContent( CONTENT_TYPE, bytes.toByteArray() );
		connection.requireSuccessfulResponse();
		connection.requireResponseContentType( CONTENT_TYPE );

		final Object reply;
		try ( final InputStream in = connection.getUrlConnection().getInputStream();
		      final ObjectInputStream objectIn = new ObjectInputStream( in ) )
		{
			objectIn.setObjectInputFilter( REPLY_FILTER );
			reply = objectIn.readObject();
		}
		catch ( final ClassNotFoundException e )
		{
			throw new ProtocolException( "Unknown class in reply to " + request.getName() + ": " + e.getMessage() );
		}

		final Object result;
		if ( reply instanceof SQLException )
		{
			if ( throwSQLException )
			{
				throw new IOException( "Request " + request.getName() + " failed: " + ( (SQLException)reply ).getMessage(), (SQLException)reply );
			}
			LOG.warn( "Request " + request.getName() + " failed", (SQLException)reply );
			result = null;
		}
		else if ( reply instanceof IOException )
		{
			throw (IOException)reply;
		}
		else if ( reply instanceof Throwable )
		{
			final Throwable throwable = (Throwable)reply;
			final RemoteException remoteException = new RemoteException( throwable.getClass().getName(), throwable.getMessage() );
			remoteException.initCause( throwable );
			throw remoteException;
		}
		else
		{
			result = reply;
		}

		if ( ( resultClass != null ) && ( result != null ) && !resultClass.isInstance( result ) )
		{
			throw new ProtocolException( "Reply to " + request.getName() + " is a " + result.getClass().getName() + ", not a " + resultClass.getName() );
		}

		//noinspection unchecked
		return (T)result;
	}

	/**
	 * Check that the server is reachable and accepts the login.
	 *
	 * @throws IOException if the server could not be reached.
	 */
	public void ping()
	throws IOException
	{
		request( new Packet( "ping" ), null, true );
	}

	/**
	 * Report an error to the server (for the server's log).
	 *
	 * @param message   Error message.
	 * @param details   Details of the error; {@code null} if none.
	 * @param throwable Cause of the error; {@code null} if none.
	 *
	 * @throws IOException if the report could not be sent (also when the login is refused).
	 */
	public void reportError( @NotNull final String message, @Nullable final String details, @Nullable final Throwable throwable )
	throws IOException
	{
		final Packet request = new Packet( "reportError" );
		request.setAttribute( "message", message );
		request.setAttribute( "details", details );
		request.setAttribute( "stackTrace", ( throwable != null ) ? StackTools.getStackTrace( throwable, null, true ) : null );
		try
		{
			request( request, null, true );
		}
		catch ( final AuthenticationException e )
		{
			throw new IOException( "Login refused: " + e.getMessage(), e );
		}
	}
}
