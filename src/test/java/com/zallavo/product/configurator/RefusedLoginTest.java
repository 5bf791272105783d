package com.zallavo.product.configurator;

import com.rentario.oss.ui.SwingTools;
import com.zallavo.cabinet.configurator.CabinetConfiguratorLoader;
import com.zallavo.server.DatabaseServerStandIn;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * A program started with a wrong password: its loader, against the database
 * server stand-in, reports the refused login in a message box and does not
 * start.
 */
class RefusedLoginTest
{
	/**
	 * The loader says "Invalid user name or password." and gives up, although
	 * the error report to the server is refused as well.
	 *
	 * @throws Exception if the server stand-in could not be started.
	 */
	@Test
	void refusedLoginIsReported()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		try
		{
			final String domain = "http://localhost:" + server.getPort();
			final Map<String, String> parameters = Map.of( "dbServer", domain + "/servlet/sodadb", "imageURL", domain + "/images/", "loginName", "demo", "password", "wrong" );
			final ProductConfiguratorLoader loader = SwingTools.callOnEDT( () -> new CabinetConfiguratorLoader( parameters::get ) );

			// The message boxes are read and closed as they show.
			final List<Object> messages = new ArrayList<>();
			final Timer closer = new Timer( 100, event -> {
				for ( final Window window : Window.getWindows() )
				{
					if ( window.isShowing() && ( window instanceof JDialog ) )
					{
						messages.add( ( (JOptionPane)( (JDialog)window ).getContentPane().getComponent( 0 ) ).getMessage() );
						window.dispose();
					}
				}
			} );
			closer.start();
			final Boolean started = loader.doInBackground();
			closer.stop();

			assertEquals( Boolean.FALSE, started );
			assertEquals( List.of( "Invalid user name or password.\n\nThe application can't be started." ), messages );
		}
		finally
		{
			server.stop();
		}
	}
}
