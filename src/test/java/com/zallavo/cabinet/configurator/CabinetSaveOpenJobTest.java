package com.zallavo.cabinet.configurator;

import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;
import com.zallavo.cabinet.plugin.CabinetPlugin;
import com.zallavo.cabinet.plugin.CabinetPricePlugin;
import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.CabinetModel;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.ClientResourceProviderFactory;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.ProductData;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.price.PanelPricePlugin;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.Product;
import com.zallavo.server.DatabaseServerStandIn;

import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The cabinet configurator's job after a new cabinet: change a property, see
 * the price, save the design and open it again, through the calls that
 * {@code ProductConfigurator} makes for them, against the database server
 * stand-in (seeded from {@code stubs/data}).
 */
class CabinetSaveOpenJobTest
{
	/**
	 * Database server stand-in.
	 */
	private DatabaseServerStandIn _server;

	/**
	 * Start the server stand-in.
	 *
	 * @throws Exception if it could not be started.
	 */
	@BeforeEach
	void startServer()
	throws Exception
	{
		// Seeded from "stubs/data" for each test; the port is read back through getPort rather
		// than fixed.
		_server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
	}

	/**
	 * Stop the server stand-in.
	 */
	@AfterEach
	void stopServer()
	{
		// Stopped after each test, so the next one starts on a freshly seeded server.
		_server.stop();
	}

	/**
	 * A new cabinet made 1000 mm wide costs more; saved and opened again it
	 * keeps its width and its price.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void changedCabinetIsSavedAndOpenedAgain()
	throws Exception
	{
		final SimpleHttpClient httpClient = new SimpleHttpClient();
		httpClient.addLoginProvider( new ServletLoginProvider( "demo", "demo" ) );
		final HttpClient client = new HttpClient( httpClient, new URL( "http://localhost:" + _server.getPort() + "/servlet/sodadb" ) );
		final BasicResourceProvider resourceProvider = ClientResourceProviderFactory.createResourceProvider( Locale.US, client, new URL( "http://localhost:" + _server.getPort() + "/images/" ) );
		final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );
		// All four are registered before any cabinet is made, priced or read.
		pluginContainer.registerPlugin( PanelPlugin.class );
		pluginContainer.registerPlugin( PanelPricePlugin.class );
		pluginContainer.registerPlugin( CabinetPlugin.class );
		pluginContainer.registerPlugin( CabinetPricePlugin.class );

		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		final CabinetModel model = new CabinetModel( Locale.US, resourceProvider );
		// Returns false when the new cabinet fails the model checks; the test can't go on without
		// a valid cabinet.
		assertTrue( new CabinetController( model, null, null ).doCreateModel( productLine ), "new cabinet passes the model checks" );
		final Kast cabinet = model.getRootObject();
		final BigDecimal newPrice = getPrice( resourceProvider, productLine, cabinet );

		cabinet.setBreedte( 1000.0 );
		final BigDecimal widerPrice = getPrice( resourceProvider, productLine, cabinet );
		// compareTo rather than equals, since BigDecimal.equals also compares scale.
		assertTrue( widerPrice.compareTo( newPrice ) > 0, "1000 mm wide (" + widerPrice + ") costs more than 800 mm (" + newPrice + ')' );

		final ProductDataStorage storage = resourceProvider.getResource( ProductDataStorage.class );
		// Saved under the same path it is read back from below.
		storage.writeProductData( "~demo/cabinet-1", ProductPluginTools.getProductPlugin( resourceProvider, cabinet ).createProductData( cabinet ) );

		final ProductData productData = storage.readProductData( "~demo/cabinet-1" );
		// The plugin is found from the type stored with the design, not from the cabinet, as when
		// a saved design is opened.
		final ProductPlugin plugin = ProductPluginTools.getProductPlugin( resourceProvider, productData.getModelData().getType() );
		final CabinetModel openModel = new CabinetModel( Locale.US, resourceProvider );
		final Kast opened = (Kast)plugin.readModelData( openModel, productData.getModelData() );
		// Set before the opened cabinet is priced.
		openModel.setLoadedModel( opened );

		// No tolerance: the width must come back exactly.
		assertEquals( 1000.0, opened.getBreedte(), 0.0 );
		// compareTo is 0 also when the two prices differ only in scale, as 10.0 and 10.00 do.
		assertEquals( 0, widerPrice.compareTo( getPrice( resourceProvider, productLine, opened ) ), "price of the opened cabinet" );
	}

	/**
	 * Get the sale price of a product as the price overview computes it.
	 *
	 * @param resourceProvider Resource provider.
	 * @param productLine      Product line of the product.
	 * @param product          Product to price.
	 *
	 * @return Sale price.
	 */
	private static BigDecimal getPrice( final BasicResourceProvider resourceProvider, final ProductLine productLine, final Product product )
	{
		// The "salePrice" total, computed with the price aspects of the product line.
		return ProductPricePluginTools.createCalculation( Locale.US, resourceProvider, product ).getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( productLine.getPriceAspects() ) );
	}
}
