package com.zallavo.cabinet.plugin;

import ab.j3d.Matrix3D;
import com.zallavo.cabinet.configurator.CuttingPlanesDialog;
import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.CabinetModel;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.RijboorRuimte;
import com.zallavo.cabinet.rom.RijboorRuimtePaneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.ClientResourceProviderFactory;
import com.zallavo.factory.rom.Factory;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.price.PriceCalculationFactor;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.PriceCalculationTextTreeWriter;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.configurator.HardwareCatalogFileSystem;
import com.zallavo.product.configurator.PrepareProductionAction;
import com.zallavo.product.constructor.MaterialRequirementDefinitionDataGeneratorPlugin;
import com.zallavo.product.constructor.PanelProductConstructorPlugin;
import com.zallavo.product.constructor.PanelProductionDataGeneratorPlugin;
import com.zallavo.product.constructor.ProductConstructorPluginTools;
import com.zallavo.product.constructor.ProductionDataGenerator;
import com.zallavo.product.constructor.ProductionDataTreeBuilder;
import com.zallavo.product.constructor.ProductionDataTreePrinter;
import com.zallavo.product.constructor.ProductRoute;
import com.zallavo.product.constructor.ProductionModel;
import com.zallavo.product.price.PanelPricePlugin;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.FixedHardwareApplication;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.server.DatabaseServerStandIn;
import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * The headless jobs behind the cabinet configurator, joined as the program
 * joins them: resources from the database server stand-in (seeded from
 * {@code stubs/data}), the plugins that {@code CabinetConfiguratorLoader}
 * registers, a new default cabinet made by {@link CabinetController}; then
 * its price as the price overview computes it, and its production data as
 * {@link PrepareProductionAction} generates it; and the cutting planes dialog
 * on it, where a display is at hand.
 */
class NewCabinetJobsTest
{
	/**
	 * Database server stand-in.
	 */
	private DatabaseServerStandIn _server;

	/**
	 * Resource provider of the program.
	 */
	private BasicResourceProvider _resourceProvider;

	/**
	 * Default product line.
	 */
	private ProductLine _productLine;

	/**
	 * Model with the new cabinet.
	 */
	private CabinetModel _model;

	/**
	 * Start the server stand-in, set up the resources as the program does and
	 * create a new default cabinet.
	 *
	 * @throws Exception if the set-up fails.
	 */
	@BeforeEach
	void createCabinet()
	throws Exception
	{
		_server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		final SimpleHttpClient httpClient = new SimpleHttpClient();
		httpClient.addLoginProvider( new ServletLoginProvider( "demo", "demo" ) );
		final HttpClient client = new HttpClient( httpClient, new URL( "http://localhost:" + _server.getPort() + "/servlet/sodadb" ) );

		final BasicResourceProvider resourceProvider = ClientResourceProviderFactory.createResourceProvider( Locale.US, client, new URL( "http://localhost:" + _server.getPort() + "/images/" ) );
		resourceProvider.addResourceSupplier( ProductionSettings.class, () -> new ProductionSettings( new ZallavoRomModel<>( resourceProvider ) ) );
		final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );
		pluginContainer.registerPlugin( PanelPlugin.class );
		pluginContainer.registerPlugin( PanelPricePlugin.class );
		pluginContainer.registerPlugin( PanelProductConstructorPlugin.class );
		pluginContainer.registerPlugin( PanelProductionDataGeneratorPlugin.class );
		pluginContainer.registerPlugin( MaterialRequirementDefinitionDataGeneratorPlugin.class );
		pluginContainer.registerPlugin( CabinetPlugin.class );
		pluginContainer.registerPlugin( CabinetPricePlugin.class );
		pluginContainer.registerPlugin( CabinetProductConstructorPlugin.class );
		pluginContainer.registerPlugin( DrawerProductPlugin.class );
		pluginContainer.registerPlugin( DrawerProductPricePlugin.class );
		pluginContainer.registerPlugin( DrawerProductConstructorPlugin.class );
		_resourceProvider = resourceProvider;

		_productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		_model = new CabinetModel( Locale.US, resourceProvider );
		assertTrue( new CabinetController( _model, null, null ).doCreateModel( _productLine ), "new cabinet passes the model checks" );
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
	 * The price of the new cabinet sums its panels' board and edgeband and its
	 * dowels, at the seeded article prices; the price overview's factors count
	 * its parts.
	 */
	@Test
	void newCabinetIsPriced()
	{
		final PriceCalculationGroup calculation = ProductPricePluginTools.createCalculation( Locale.US, _resourceProvider, (Product)_model.getRootObject() );
		final StringBuilder tree = new StringBuilder();
		new PriceCalculationTextTreeWriter( tree, Locale.US ).printTree( calculation );

		// Sides 2 × ( 1.2 m² × 12.50 + 5.2 m × 0.40 ), top and bottom 2 × ( 0.458 m² × 12.50 + 1.528 m × 0.40 ),
		// rear 1.5 m² × 12.50, 36 dowels × 0.05.
		final BigDecimal total = calculation.getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( _productLine.getPriceAspects() ) );
		assertEquals( 0, new BigDecimal( "67.3824" ).compareTo( total ), tree.toString() );

		// The price overview shows the cabinet's factors by name.
		final PriceCalculationFactor panelCount = calculation.getElements( PriceCalculationFactor.class ).stream().filter( factor -> "cabinet.panels".equals( factor.getName() ) ).findFirst().orElseThrow();
		assertEquals( "Number of panels: 5", panelCount.getDescription( Locale.US ) + ": " + panelCount.getValue() );
	}

	/**
	 * A door with the bar grip of the seeded GRIP catalogue, chosen as the
	 * cabinet's default grip as the grip wizard does, is created on the
	 * cabinet's space and priced with its panel, hinges and grip.
	 *
	 * @throws Exception if the grip could not be found.
	 */
	@Test
	void doorWithGripIsPriced()
	throws Exception
	{
		final Kast cabinet = _model.getRootObject();
		final HardwareCatalogFileSystem catalogs = new HardwareCatalogFileSystem( _resourceProvider, cabinet.getProductSettings().getHardwareCatalogs() );
		_model.startTransaction( RomTransaction.Type.PROPERTY, "cabinet" );
		cabinet.setDefaultGrip( ( (HardwareCatalogFileSystem.ArticleFile)catalogs.getFile( "/GRIP/400" ) ).getArticle() );
		_model.commitTransaction();

		// The space inside the cabinet: between its sides, then between its bottom and top.
		_model.setSelection( cabinet.getRootRuimte().getOpenruimtes().get( 1 ).getOpenruimtes().get( 1 ) );
		assertTrue( new CabinetController( _model, null, null ).doCreateDoor(), "door is created" );

		final PriceCalculationGroup calculation = ProductPricePluginTools.createCalculation( Locale.US, _resourceProvider, cabinet );
		final StringBuilder tree = new StringBuilder();
		new PriceCalculationTextTreeWriter( tree, Locale.US ).printTree( calculation );

		// The new cabinet's 67.3824, the door ( 1.592 m² × 12.50 + 5.588 m × 0.40 ), its four hinges × 1.20
		// and the grip at 3.50.
		final BigDecimal total = calculation.getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( _productLine.getPriceAspects() ) );
		assertEquals( 0, new BigDecimal( "97.8176" ).compareTo( total ), tree.toString() );
	}

	/**
	 * Wall mounting on the space between the cabinet's sides hangs it on
	 * suspension laths; each lath's cabinet and wall part are the seeded
	 * articles that the laths look up by their internal references, and they
	 * are priced with the cabinet.
	 */
	@Test
	void wallMountingIsPriced()
	{
		final Kast cabinet = _model.getRootObject();
		_model.setSelection( cabinet.getRootRuimte().getOpenruimtes().get( 1 ) );
		assertTrue( new CabinetController( _model, null, null ).doCreateWallMounting(), "wall mounting is created" );

		final PriceCalculationGroup calculation = ProductPricePluginTools.createCalculation( Locale.US, _resourceProvider, cabinet );
		final StringBuilder tree = new StringBuilder();
		new PriceCalculationTextTreeWriter( tree, Locale.US ).printTree( calculation );

		// The new cabinet's 67.3824 and two laths, each a cabinet part at 3.20 and a wall part at 2.90: the
		// cabinet's mass with as much extra load needs two laths of the 764 mm wide mounting at 90 kg/m.
		final BigDecimal total = calculation.getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( _productLine.getPriceAspects() ) );
		assertEquals( 0, new BigDecimal( "79.5824" ).compareTo( total ), tree.toString() );
	}

	/**
	 * Production data of a cabinet with two loose shelves, as Prepare
	 * production shows it: each panel, the shelves included, has a route and
	 * its board in the bill of materials.
	 *
	 * @throws Exception if the production data could not be generated.
	 */
	@Test
	void looseShelvesProductionData()
	throws Exception
	{
		final ProductSettings productSettings = _model.getExternalObject( ProductSettings.class, _productLine.ID );
		assertTrue( new CabinetController( _model, null, null ).doCreateModel( _productLine, 1, 1000.0, 1800.0, 500.0, null, null, null, 2, productSettings.getDefaultCabinetConstruction(), true, null, false ) );

		final ProductionDataTreeBuilder builder = generateProductionData();

		final List<Panel> panels = builder.getProductsOfType( Panel.class );
		assertEquals( List.of( "CEILING", "FLOOR", "FREE_SHELF", "FREE_SHELF", "REAR", "WALL_LEFT", "WALL_RIGHT" ),
		              panels.stream().map( panel -> panel.getPanelType().name() ).sorted().collect( Collectors.toList() ) );
		for ( final Panel panel : panels )
		{
			assertNotNull( builder.getRoute( panel ), panel.getPanelType().name() );
		}

		// Board per panel, grown by the 5 mm saw oversize: the shelves ( 964 + 10 ) x ( 480 + 10 ).
		assertEquals( List.of( "1 x 1.727876", "2 x 0.477260", "2 x 0.496740", "2 x 0.923100" ),
		              builder.getBillOfMaterials().stream().filter( material -> material.getArticleId() == 1 ).map( material -> material.getQuantity() + " x " + material.getMeasure() ).sorted().collect( Collectors.toList() ) );
	}

	/**
	 * Production data of a cabinet with loose shelves beside a drawer, as
	 * Prepare production shows it: the drawer's runners sit inside its
	 * compartment, clear of the shelf carriers drilled into the partition
	 * from the other compartment, so all panels and the runner set are listed.
	 *
	 * @throws Exception if the production data could not be generated.
	 */
	@Test
	void drawerBesideLooseShelvesProductionData()
	throws Exception
	{
		final ProductSettings productSettings = _model.getExternalObject( ProductSettings.class, _productLine.ID );
		final CabinetController controller = new CabinetController( _model, null, null );
		assertTrue( controller.doCreateModel( _productLine, 2, 550.0, 1900.0, 550.0, null, null, null, 2, productSettings.getDefaultCabinetConstruction(), true, null, false ) );
		final Kast cabinet = _model.getRootObject();
		_model.startTransaction( RomTransaction.Type.PROPERTY, "cabinet" );
		cabinet.setDefaultGrip( ( (HardwareCatalogFileSystem.ArticleFile)new HardwareCatalogFileSystem( _resourceProvider, cabinet.getProductSettings().getHardwareCatalogs() ).getFile( "/GRIP/400" ) ).getArticle() );
		_model.commitTransaction();

		// The top space of the right compartment.
		_model.setSelection( cabinet.getRootRuimte().getOpenruimtes().get( 2 ).getOpenruimtes().get( 3 ) );
		assertTrue( controller.doCreateDrawer(), "drawer is created" );

		final ProductionDataTreeBuilder builder = generateProductionData();
		assertEquals( List.of( "CEILING", "CEILING", "DRAWER_BACK", "DRAWER_FLOOR", "DRAWER_FRONT", "FIXED_SHELF", "FLOOR", "FLOOR", "FREE_SHELF", "FREE_SHELF", "FREE_SHELF", "REAR", "REAR", "WALL", "WALL_LEFT", "WALL_RIGHT" ),
		              builder.getProductsOfType( Panel.class ).stream().map( panel -> panel.getPanelType().name() ).sorted().collect( Collectors.toList() ) );
		assertEquals( List.of( 1 ), builder.getBillOfMaterials().stream().filter( material -> material.getArticleId() == 404 ).map( material -> material.getQuantity() ).collect( Collectors.toList() ), "one drawer runner set" );
	}

	/**
	 * The production tree, printed with routes but without requirements,
	 * still lists a subassembly attached to a route node: here the cabinet,
	 * attached to the first route node of its left side.
	 *
	 * @throws Exception if the production data could not be generated.
	 */
	@Test
	void productionTreeWithoutRequirementsListsSubassemblyOfRouteNode()
	throws Exception
	{
		final ProductSettings productSettings = _model.getExternalObject( ProductSettings.class, _productLine.ID );
		assertTrue( new CabinetController( _model, null, null ).doCreateModel( _productLine, 1, 1000.0, 1800.0, 500.0, null, null, null, 2, productSettings.getDefaultCabinetConstruction(), true, null, false ) );
		final ProductionDataTreeBuilder generated = generateProductionData();
		final Panel side = generated.getProductsOfType( Panel.class ).get( 0 );
		final ProductRoute route = generated.getRoute( side );

		final ProductionDataTreeBuilder builder = new ProductionDataTreeBuilder();
		builder.start( new ProductionModel( Locale.US, _resourceProvider, _resourceProvider.getResource( ProductionSettings.class ) ) );
		builder.addProduct( null, null, side, Product.ProductionMethod.NORMAL, ProductApplication.Handling.DEFAULT, Collections.emptyList(), route, null );
		builder.addProduct( side, route.getNodes().get( 0 ), _model.getRootObject(), Product.ProductionMethod.DECOMPOSE, ProductApplication.Handling.DEFAULT, Collections.emptyList(), null, null );

		final StringBuilder out = new StringBuilder();
		final ProductionDataTreePrinter printer = new ProductionDataTreePrinter( out, _resourceProvider );
		printer.setIncludeOperations( false );
		printer.setIncludeRequirements( false );
		printer.printTree( builder.getRootNode() );
		assertTrue( out.toString().contains( "Kast: 1000.00" ), out.toString() );
	}

	/**
	 * A board material required first without a measure and then with one,
	 * as Prepare production lists it: the bill of materials keeps the
	 * requirement without a measure apart and sums the measured one.
	 */
	@Test
	void boardMaterialWithAndWithoutMeasureInBillOfMaterials()
	{
		final ProductionModel productionModel = new ProductionModel( Locale.US, _resourceProvider, _resourceProvider.getResource( ProductionSettings.class ) );
		final ArticleDSO boardMaterial = _resourceProvider.getResource( ArticleLibrary.class ).getArticleById( 1000 );
		final ProductionDataTreeBuilder builder = new ProductionDataTreeBuilder();
		builder.start( productionModel );
		builder.addRootArticleRequirement( 1, boardMaterial, null, Collections.emptyMap(), null );
		builder.addRootArticleRequirement( 2, boardMaterial, new BigDecimal( "0.5" ), Collections.emptyMap(), null );

		assertEquals( List.of( "1 x null", "2 x 1.0" ),
		              builder.getBillOfMaterials().stream().map( material -> material.getQuantity() + " x " + material.getMeasure() ).sorted().collect( Collectors.toList() ) );
	}

	/**
	 * A partition moved by the user and then replaced by a double wall: the
	 * double wall is centred where the partition was.
	 */
	@Test
	void doubleWallReplacesMovedPartition()
	{
		final ProductSettings productSettings = _model.getExternalObject( ProductSettings.class, _productLine.ID );
		final CabinetController controller = new CabinetController( _model, null, null );
		assertTrue( controller.doCreateModel( _productLine, 2, 550.0, 1900.0, 550.0, null, null, null, 0, productSettings.getDefaultCabinetConstruction(), true, null, false ) );
		final Kast cabinet = _model.getRootObject();

		// The partition between the compartments, moved to 400.
		final ObjectRuimte partition = cabinet.getRootRuimte().getObjecten().get( 1 );
		_model.startTransaction( RomTransaction.Type.PROPERTY, "panel" );
		partition.setPositie( 400.0 );
		_model.commitTransaction();
		assertTrue( controller.doReplaceSingleByDoubleWall( (PaneelRuimte)partition ), "double wall replaces the partition" );

		// The 18 mm partition spanned 400 to 418; the 36 mm double wall spans 391 to 427.
		final ObjectRuimte doubleWall = cabinet.getRootRuimte().getObjecten().get( 1 );
		assertEquals( List.of( 391.0, 427.0 ), List.of( doubleWall.getKcsX1(), doubleWall.getKcsX2() ) );
	}

	/**
	 * A cabinet of two compartments created without a width: each compartment
	 * takes the default cabinet width, so the right side closes the cabinet
	 * and the partition stands in its middle.
	 */
	@Test
	void compartmentsWithoutWidthTakeDefaultWidthEach()
	{
		final ProductSettings productSettings = _model.getExternalObject( ProductSettings.class, _productLine.ID );
		assertTrue( new CabinetController( _model, null, null ).doCreateModel( _productLine, 2, -1.0, -1.0, -1.0, null, null, null, 0, productSettings.getDefaultCabinetConstruction(), true, null, false ) );
		final Kast cabinet = _model.getRootObject();
		assertEquals( 1600.0, cabinet.getBreedte() );
		assertEquals( List.of( "0.0..18.0", "791.0..809.0", "1582.0..1600.0" ),
		              cabinet.getRootRuimte().getObjecten().stream().map( object -> object.getKcsX1() + ".." + object.getKcsX2() ).collect( Collectors.toList() ) );
	}

	/**
	 * A compartment added on the right of the new cabinet, as the Wall button
	 * on its right side does: the right side becomes a double wall where it
	 * stood, and the side closes the new compartment at the cabinet's new end.
	 */
	@Test
	void compartmentOnTheRight()
	{
		final Kast cabinet = _model.getRootObject();
		assertTrue( new CabinetController( _model, null, null ).doCreateCompartment( cabinet, false ), "compartment is created" );

		// The 800 mm cabinet grows by 800 mm; the new compartment lies between the double wall and the side.
		assertEquals( List.of( "0.0..18.0", "782.0..818.0", "1582.0..1600.0" ),
		              cabinet.getRootRuimte().getObjecten().stream().map( object -> object.getKcsX1() + ".." + object.getKcsX2() ).collect( Collectors.toList() ) );
		final VerdeelRuimte compartment = cabinet.getRootRuimte().getOpenruimtes().get( 2 );
		assertEquals( List.of( 818.0, 1582.0 ), List.of( compartment.getKcsX1(), compartment.getKcsX2() ) );
	}

	/**
	 * Shelves in a system hole area rest on their carriers: each carrier
	 * starts one carrier height below the bottom of its shelf, so that its
	 * top meets the shelf.
	 */
	@Test
	void shelfCarriersCarryShelves()
	{
		final Kast cabinet = _model.getRootObject();
		final CabinetController controller = new CabinetController( _model, null, null );

		// The space inside the cabinet: between its sides, then between its bottom and top.
		final VerdeelRuimte space = cabinet.getRootRuimte().getOpenruimtes().get( 1 ).getOpenruimtes().get( 1 );
		_model.setSelection( space );
		assertTrue( controller.doCreateSystemHoleArea(), "system hole area is created" );

		final RijboorRuimte holeArea = (RijboorRuimte)space.getObjecten().get( 0 );
		_model.startTransaction( RomTransaction.Type.PROPERTY, "systemHoleArea" );
		holeArea.setAantalSchappen( 2 );
		holeArea.setDraagHoogte( 10.0 );
		_model.commitTransaction();

		assertEquals( 2, holeArea.getPanelen().size() );
		for ( final RijboorRuimtePaneel shelf : holeArea.getPanelen() )
		{
			assertFalse( shelf.getCarrierApplications().isEmpty(), "shelf has carriers" );
			for ( final FixedHardwareApplication carrier : shelf.getCarrierApplications() )
			{
				assertEquals( shelf.getKcsZ1() - 10.0, carrier.getP2p().getTranslation().z, 0.001 );
			}
		}
	}

	/**
	 * The cutting planes dialog follows the focus while it is open, and the
	 * focus manager lets go of it once the dialog is closed.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void closedCuttingPlanesDialogIsReleased()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final SettingsStorage settingsStorage = _resourceProvider.getResource( SettingsStorage.class );
		final SwingPropertyUIFactory uiFactory = new SwingPropertyUIFactory( Locale.US, settingsStorage.getLengthMeasurePreferences(), settingsStorage.getProgramFeatures( _productLine.name ) );
		final KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		final int listeners = focusManager.getPropertyChangeListeners( "permanentFocusOwner" ).length;
		SwingUtilities.invokeAndWait( () -> {
			final CuttingPlanesDialog dialog = new CuttingPlanesDialog( null, uiFactory, (Kast)_model.getRootObject() );
			dialog.pack();
			assertEquals( listeners + 1, focusManager.getPropertyChangeListeners( "permanentFocusOwner" ).length );
			dialog.dispose();
		} );
		assertEquals( listeners, focusManager.getPropertyChangeListeners( "permanentFocusOwner" ).length );
	}

	/**
	 * Generate the production data of the model's cabinet as
	 * {@link PrepareProductionAction} does, with its factory.
	 *
	 * @return Production data.
	 *
	 * @throws Exception if the production data could not be generated.
	 */
	private ProductionDataTreeBuilder generateProductionData()
	throws Exception
	{
		final Product product = (Product)_model.getRootObject();
		final ProductionSettings productionSettings = _resourceProvider.getResource( ProductionSettings.class );
		final ProductionModel productionModel = new ProductionModel( Locale.US, _resourceProvider, productionSettings );
		ProductConstructorPluginTools.getProductConstructorPlugin( _resourceProvider, product ).constructProduct( Locale.US, productionModel, Matrix3D.IDENTITY, product );
		productionModel.finish();

		final Method createFakeFactory = PrepareProductionAction.class.getDeclaredMethod( "createFakeFactory", RomModel.class );
		createFakeFactory.setAccessible( true );
		final ProductionDataGenerator generator = new ProductionDataGenerator();
		generator.setLocale( Locale.US );
		generator.setResourceProvider( _resourceProvider );
		generator.setProductionSettings( productionSettings );
		generator.setFactory( (Factory)createFakeFactory.invoke( null, _model ) );
		final ProductionDataTreeBuilder result = new ProductionDataTreeBuilder();
		generator.generate( productionModel, result );
		return result;
	}
}
