package com.rentario.rom.editor;

import java.io.IOException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Opens a URL in the user's web browser by running the platform's own
 * command for it. This serves where the Java Desktop API is not available.
 */
public final class BrowserLauncher
{
	/**
	 * Utility class: not to be instantiated.
	 */
	private BrowserLauncher()
	{
	}

	/**
	 * Opens the given URL in the user's web browser. The browser is started
	 * through the command that the operating system provides for opening a
	 * URL: {@code rundll32} on Windows, {@code open} on macOS, and
	 * {@code xdg-open} elsewhere.
	 *
	 * @param url URL to open.
	 *
	 * @throws IOException if the command could not be started.
	 */
	public static void openURL( @NotNull final String url )
	throws IOException
	{
		// The default avoids a NullPointerException when the property is missing; Locale.ROOT
		// keeps the lowercasing the same under every default locale.
		final String osName = System.getProperty( "os.name", "" ).toLowerCase( Locale.ROOT );

		final String[] command;
		if ( osName.startsWith( "windows" ) )
		{
			command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
		}
		else if ( osName.startsWith( "mac" ) )
		{
			command = new String[] { "open", url };
		}
		else
		{
			command = new String[] { "xdg-open", url };
		}

		// The process is started but not waited for; its exit code and output are ignored, so a
		// browser that fails to open raises no error here.
		new ProcessBuilder( command ).start();
	}
}
