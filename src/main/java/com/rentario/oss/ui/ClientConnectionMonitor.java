package com.rentario.oss.ui;

import java.awt.Window;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.net.HttpClient;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks the connection to the server now and then (by a ping) and warns the
 * user once when it is lost; after the connection is back, a next loss is
 * warned about again.
 */
public final class ClientConnectionMonitor
	extends TimerTask
{
	/**
	 * Time between checks, in milliseconds.
	 */
	private static final long INTERVAL = 60000L;

	/**
	 * Locale for the texts.
	 */
	private final Locale _locale;

	/**
	 * Window to show the warning for; {@code null} for none.
	 */
	@Nullable
	private final Window _window;

	/**
	 * Client of the server.
	 */
	private final HttpClient _client;

	/**
	 * Whether the connection was lost at the last check.
	 */
	private boolean _lost = false;

	/**
	 * Construct monitor.
	 *
	 * @param locale Locale for the texts.
	 * @param window Window to show the warning for; {@code null} for none.
	 * @param client Client of the server.
	 */
	private ClientConnectionMonitor( @NotNull final Locale locale, @Nullable final Window window, @NotNull final HttpClient client )
	{
		_locale = locale;
		_window = window;
		_client = client;
	}

	/**
	 * Start checking the connection to the server in the background.
	 *
	 * @param locale Locale for the texts.
	 * @param window Window to show the warning for; {@code null} for none.
	 * @param client Client of the server; {@code null} to do nothing.
	 */
	public static void startMonitor( @NotNull final Locale locale, @Nullable final Window window, @Nullable final HttpClient client )
	{
		if ( client != null )
		{
			final Timer timer = new Timer( "ClientConnectionMonitor", true );
			// The daemon timer does not keep the JVM running. The first ping comes after one
			// interval (60 s), then one follows every 60 s with a fixed delay.
			timer.schedule( new ClientConnectionMonitor( locale, window, client ), INTERVAL, INTERVAL );
		}
	}

	/**
	 * Check the connection.
	 */
	@Override
	public void run()
	{
		// Any exception from the ping counts as a lost connection, not only I/O failures.
		boolean lost;
		try
		{
			_client.ping();
			lost = false;
		}
		catch ( final Exception e )
		{
			lost = true;
		}

		// This warns only on the change from connected to lost. _lost starts false, so a failure
		// at the first check also warns.
		if ( lost && !_lost )
		{
			final String title = ResourceBundleTools.getString( _locale, ClientConnectionMonitor.class, "connectionLostTitle" );
			final String message = ResourceBundleTools.getString( _locale, ClientConnectionMonitor.class, "connectionLostMessage" );
			// The dialog is shown on the event dispatch thread. A modal dialog then does not block
			// the timer thread, and checks go on while it is open.
			SwingUtilities.invokeLater( () -> JOptionPane.showMessageDialog( _window, message, title, JOptionPane.WARNING_MESSAGE ) );
		}
		// A Timer runs all its tasks on its single thread, so _lost is only touched there.
		_lost = lost;
	}
}
