package com.zallavo.product.configurator;

import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.net.UrlTools;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Client for communication with Google Analytics.
 */
public class GoogleAnalyticsClient {

	/**
	 * Class logger.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( GoogleAnalyticsClient.class );

	/**
	 * Executor to serialize actual posts to the web site in the background.
	 */
	private final ExecutorService _executor;

	/**
	 * The endpoint to log events to.
	 */
	private URL _endPoint = UrlTools.toURL( "https://www.google-analytics.com/collect" );

	/**
	 * ID to identify/validate the source (the Google Analytics account).
	 */
	private String _trackingId = null;

	/**
	 * A value uniquely identifying the end user's client (in most cases, the browser).
	 */
	private String _clientId = null;

	/**
	 * Creates an empty client. The tracking ID and client ID must be set before events can be sent.
	 */
	public GoogleAnalyticsClient() {
		// A single thread sends hits one at a time, in the order sendEvent was called.
		_executor = Executors.newSingleThreadExecutor( );
	}

	/**
	 * Creates a new client that logs events for the indicated client.
	 * @param trackingId Tracking ID.
	 * @param clientId Client ID.
	 */
	public GoogleAnalyticsClient( final String trackingId, final String clientId ) {
		this( );

		_trackingId = trackingId;
		_clientId = clientId;
	}

	/**
	 * De-allocate resources allocated for this client.
	 */
	public void dispose( ) {
		// Hits already queued are still sent; new submissions after this are rejected by the
		// executor.
		_executor.shutdown( );
	}

	/**
	 * @return the endPoint
	 */
	public URL getEndPoint( ) {
		return _endPoint;
	}

	/**
	 * @param endPoint the endPoint to set
	 */
	public void setEndPoint( final URL endPoint ) {
		_endPoint = endPoint;
	}

	/**
	 * @return the trackingId
	 */
	public String getTrackingId( ) {
		return _trackingId;
	}

	/**
	 * @param trackingId the trackingId to set
	 */
	public void setTrackingId( final String trackingId ) {
		_trackingId = trackingId;
	}

	/**
	 * @return the clientId
	 */
	public String getClientId( ) {
		return _clientId;
	}

	/**
	 * @param clientId the clientId to set
	 */
	public void setClientId( final String clientId ) {
		_clientId = clientId;
	}

	/**
	 * Send an event to Google Analytics servers.
	 *
	 * @param category  Event category.
	 * @param action    Event action.
	 * @param label     Event label (optional).
	 * @param value     Event value (non-negative, optional).
	 */
	public void sendEvent( @NotNull final String category, @NotNull final String action, @Nullable final String label, @Nullable final Integer value ) {
		// Fields are read into locals once, so later setter calls do not affect a hit already
		// queued.
		final String trackingId = _trackingId;
		if ( trackingId == null ) {
			throw new IllegalStateException( "Tracking id must be set first." );
		}

		final String clientId = _clientId;
		if ( clientId == null ) {
			throw new IllegalStateException( "Client id must be set first." );
		}

		// Checks run on the caller's thread so misuse fails at once, not silently in the
		// background.
		if ( ( value != null ) && ( value < 0 ) ) {
			throw new IllegalArgumentException( "Event value must non-negative if specified." );
		}

		final URL endPoint = _endPoint;
		// Failures inside the task are captured by the Future and never reported, since the Future
		// is not kept.
		_executor.submit( new Callable<Void>( ) {

			@Override
			public Void call( ) throws Exception {
				final StringBuilder hit = new StringBuilder( );

				// Version number (mandatory).
				UrlTools.appendParameter( hit, "v", "1" );

				// Tracking ID (mandatory).
				UrlTools.appendParameter( hit, "tid", trackingId );

				// Client ID (mandatory).
				UrlTools.appendParameter( hit, "cid", clientId );

				// Hit type (mandatory).
				UrlTools.appendParameter( hit, "t", "event" );

				// Event category (mandatory).
				UrlTools.appendParameter( hit, "ec", category );

				// Event action (mandatory).
				UrlTools.appendParameter( hit, "ea", action );

				// Event label (optional).
				if ( label != null ) {
					UrlTools.appendParameter( hit, "el", label );
				}

				// Event value (optional).
				if ( value != null ) {
					UrlTools.appendParameter( hit, "ev", value.toString( ) );
				}

				// Remove leading '&'.
				hit.deleteCharAt( 0 );

				LOG.trace( "Sending hit " + hit );
				final HttpURLConnection connection = (HttpURLConnection) endPoint.openConnection( );
				connection.setDoOutput( true );
				final OutputStream out = connection.getOutputStream( );
				out.write( hit.toString( ).getBytes( "UTF-8" ) );
				out.close( );
				// Reading the response code makes the request complete; without it the posted data
				// might not be sent.
				LOG.trace( "Response from server: " + connection.getResponseCode( ) + ' ' + connection.getResponseMessage( ) );

				return null;
			}
		} );
	}
}
