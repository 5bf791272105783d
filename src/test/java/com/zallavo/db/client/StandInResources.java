package com.zallavo.db.client;

import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.server.DatabaseServerStandIn;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * The resources a program gets from the database server stand-in, made by
 * {@link ClientResourceProviderFactory} as the program's loader makes them,
 * logged in as the seeded user.
 */
public final class StandInResources
{
	/**
	 * Create the resource provider of a program logged in to the server
	 * stand-in.
	 *
	 * @param server Server stand-in.
	 *
	 * @return Resource provider.
	 *
	 * @throws MalformedURLException if the server's URL is malformed.
	 */
	@NotNull
	public static BasicResourceProvider createResourceProvider( @NotNull final DatabaseServerStandIn server )
	throws MalformedURLException
	{
		final SimpleHttpClient httpClient = new SimpleHttpClient();
		// These are the seeded user's credentials, as the tests log in with.
		httpClient.addLoginProvider( new ServletLoginProvider( "demo", "demo" ) );
		final String domain = "http://localhost:" + server.getPort();
		return ClientResourceProviderFactory.createResourceProvider( Locale.US, new HttpClient( httpClient, new URL( domain + "/servlet/sodadb" ) ), new URL( domain + "/images/" ) );
	}

	/**
	 * Utility class.
	 */
	private StandInResources()
	{
	}
}
