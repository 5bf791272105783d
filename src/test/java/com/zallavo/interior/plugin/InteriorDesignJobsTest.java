package com.zallavo.interior.plugin;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.ClientResourceProviderFactory;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorModel;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.ProductData;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.ProductValidationMessage;
import com.zallavo.product.ProductValidationReport;
import com.zallavo.product.price.PanelPricePlugin;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.Product;
import com.zallavo.server.DatabaseServerStandIn;
import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.rom.RomTransaction;

import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The jobs behind saving, opening and validating a design of the interior
 * configurator, joined as the program joins them: resources from the database
 * server stand-in (seeded from {@code stubs/data}) with the plugins that
 * {@code InteriorConfiguratorLoader} registers, and a new interior made from
 * the template "Sliding doors and cabinets".
 */
class InteriorDesignJobsTest
{
	/**
	 * Database server stand-in.
	 */
	private DatabaseServerStandIn _server;

	/**
	 * Model with the new interior.
	 */
	private InteriorModel _model;

	/**
	 * Start the server stand-in and create the new interior as the program does.
	 *
	 * @throws Exception if the set-up fails.
	 */
	@BeforeEach
	void createInterior()
	throws Exception
	{
		_server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		final BasicResourceProvider resourceProvider = startProgram();
		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		final InteriorModel model = new InteriorModel( resourceProvider );
		model.doCreateModel( productLine );
		// The template fills the model that doCreateModel has just created for the default product
		// line.
		InteriorModel.createTemplate( "doorsAndCabinets" ).accept( model );
		_model = model;
	}

	/**
	 * Stop the server stand-in.
	 */
	@AfterEach
	void stopServer()
	{
		_server.stop();
	}

	/**
	 * A saved interior, opened in a fresh program, has the sizes and price it
	 * was saved with; its depth includes the depth of the doors.
	 *
	 * @throws Exception if the design could not be saved or opened.
	 */
	@Test
	void savedInteriorOpensInFreshProgram()
	throws Exception
	{
		final InteriorLayout saved = _model.getRootObject();
		final ProductPlugin plugin = ProductPluginTools.getProductPlugin( _model.getResourceProvider(), saved );
		_model.getResourceProvider().getResource( ProductDataStorage.class ).writeProductData( "~demo/intd-wardrobe", plugin.createProductData( saved ) );

		// A second program with resources of its own, so opening shares nothing with the model
		// that saved.
		final BasicResourceProvider freshProgram = startProgram();
		final ProductData productData = freshProgram.getResource( ProductDataStorage.class ).readProductData( "~demo/intd-wardrobe" );
		final InteriorModel freshModel = new InteriorModel( freshProgram );
		// The plugin is chosen by the type stored in the model data, as when a design is opened
		// without knowing its kind.
		final Product opened = ProductPluginTools.getProductPlugin( freshProgram, productData.getModelData().getType() ).readModelData( freshModel, productData.getModelData() );

		// All three sizes go in one string, so a failure shows every size at once.
		assertEquals( saved.getDx() + " x " + saved.getDy() + " x " + saved.getDz(), opened.getDx() + " x " + opened.getDy() + " x " + opened.getDz() );
		assertTrue( saved.getDy() > saved.getSections().get( 0 ).getCabinetDepth(), "depth of cabinets, rear clearance and doors" );
		// compareTo ignores the scale, so 12.5 and 12.50 count as equal where equals would not.
		assertEquals( 0, getPrice( freshProgram, opened ).compareTo( getPrice( _model.getResourceProvider(), saved ) ) );
	}

	/**
	 * The stand-in validates a design sent by the client with the rules of the
	 * interior system: a design higher than the seeded height rule allows gets
	 * the rule's warning; one within it gets none.
	 *
	 * @throws Exception if the design could not be validated.
	 */
	@Test
	void tooHighInteriorGetsWarning()
	throws Exception
	{
		final InteriorLayout layout = _model.getRootObject();
		final ProductPlugin plugin = ProductPluginTools.getProductPlugin( _model.getResourceProvider(), layout );
		final ProductDataStorage storage = _model.getResourceProvider().getResource( ProductDataStorage.class );
		// Precondition: the unchanged template gets no warnings, so the warning below comes from
		// the height alone.
		assertEquals( List.of(), storage.validateProduct( Locale.US, plugin.createModelData( layout ) ).getWarnings() );

		// Both heights change inside one transaction, and the commit must report true.
		_model.startTransaction( RomTransaction.Type.PROPERTY, "height" );
		final InteriorSection section = layout.getSections().get( 0 );
		section.setHeightLeft( 2700.0 );
		section.setHeightRight( 2700.0 );
		assertTrue( _model.commitTransaction() );

		final ProductValidationReport report = storage.validateProduct( Locale.US, plugin.createModelData( layout ) );
		// Each warning is compared as title, colon and body, the way the expected text reads.
		assertEquals( List.of( "Height: The height of 2700 mm is over 2600 mm: panels this long are made to order." ),
		              report.getWarnings().stream().map( ( ProductValidationMessage warning ) -> warning.getTitle() + ": " + warning.getBody() ).toList() );
	}

	/**
	 * Set up the resources of a program as {@code InteriorConfiguratorLoader}
	 * does, connected to the server stand-in.
	 *
	 * @return Resources of the program.
	 *
	 * @throws Exception if the program could not connect.
	 */
	@NotNull
	private BasicResourceProvider startProgram()
	throws Exception
	{
		final SimpleHttpClient httpClient = new SimpleHttpClient();
		httpClient.addLoginProvider( new ServletLoginProvider( "demo", "demo" ) );
		final HttpClient client = new HttpClient( httpClient, new URL( "http://localhost:" + _server.getPort() + "/servlet/sodadb" ) );
		final BasicResourceProvider result = ClientResourceProviderFactory.createResourceProvider( Locale.US, client, new URL( "http://localhost:" + _server.getPort() + "/images/" ) );
		final PluginContainer pluginContainer = result.getResource( PluginContainer.class );
		pluginContainer.registerPlugin( InteriorPlugin.class );
		pluginContainer.registerPlugin( InteriorPricePlugin.class );
		pluginContainer.registerPlugin( PanelPlugin.class );
		pluginContainer.registerPlugin( PanelPricePlugin.class );
		return result;
	}

	/**
	 * Get the sale price of a product, as the price overview computes it.
	 *
	 * @param resourceProvider Resources of the program.
	 * @param product          Product.
	 *
	 * @return Sale price.
	 */
	@NotNull
	private static BigDecimal getPrice( @NotNull final ResourceProvider resourceProvider, @NotNull final Product product )
	{
		return ProductPricePluginTools.createCalculation( Locale.US, resourceProvider, product ).getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( product.getProductLine().getPriceAspects() ) );
	}
}
