package com.zallavo.db.client;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.commons.ModelData;
import com.zallavo.db.SettingsStorage;
import com.zallavo.product.ProductData;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.server.DatabaseServerStandIn;
import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.oss.ui.explorer.VirtualFileSystem;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests {@link ClientResourceProviderFactory} against the database server
 * stand-in, seeded from {@code stubs/data}, on a free local port.
 */
class ClientResourceProviderFactoryTest
{
	/**
	 * Database server stand-in.
	 */
	private DatabaseServerStandIn _server;

	/**
	 * Start the server stand-in.
	 *
	 * @throws Exception if the server could not be started.
	 */
	@BeforeEach
	void startServer()
	throws Exception
	{
		_server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
	}

	/**
	 * Stop the server stand-in.
	 */
	@AfterEach
	void stopServer()
	{
		// Stopping after every test lets the next test start on a freshly seeded server.
		_server.stop();
	}

	/**
	 * Create a client as the program does for {@code --domain localhost:port}.
	 *
	 * @param userName User name.
	 * @param password Password.
	 *
	 * @return Client.
	 *
	 * @throws Exception if the URL is bad.
	 */
	private HttpClient createClient( final String userName, final String password )
	throws Exception
	{
		final SimpleHttpClient httpClient = new SimpleHttpClient();
		// The login provider answers the servlet's login with these credentials; the tests use the
		// seeded user demo.
		httpClient.addLoginProvider( new ServletLoginProvider( userName, password ) );
		return new HttpClient( httpClient, new URL( "http://localhost:" + _server.getPort() + "/servlet/sodadb" ) );
	}

	/**
	 * The resource provider gets the seeded default product line, and a
	 * design written through it reads back the same and is listed in its
	 * folder.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void resourceProviderWorksAgainstServer()
	throws Exception
	{
		final BasicResourceProvider resourceProvider = ClientResourceProviderFactory.createResourceProvider( Locale.US, createClient( "demo", "demo" ), new URL( "http://localhost:" + _server.getPort() + "/images/" ) );

		// "default" is the product line seeded from stubs/data.
		assertEquals( "default", resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine().getName() );

		final Properties properties = new Properties();
		properties.setProperty( "description", "Test cabinet" );
		final ProductData written = new ProductData( new ModelData( "cabinet", 3, "<model/>".getBytes( StandardCharsets.UTF_8 ) ), "default", properties );

		final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );
		// The folder listing below expects exactly this one file under "~demo/", so the seeded
		// data must have no other file there.
		productDataStorage.writeProductData( "~demo/Test cabinet", written );
		final ProductData read = productDataStorage.readProductData( "~demo/Test cabinet" );
		// The product data is compared part by part: model, product line and properties.
		assertEquals( written.getModelData(), read.getModelData() );
		assertEquals( written.getProductLine(), read.getProductLine() );
		assertEquals( written.getProperties(), read.getProperties() );

		final List<VirtualFile> files = resourceProvider.getResource( VirtualFileSystem.class ).getFolderContents( "~demo/" );
		assertEquals( List.of( "Test cabinet" ), files.stream().map( VirtualFile::getName ).collect( Collectors.toList() ) );
	}
}
