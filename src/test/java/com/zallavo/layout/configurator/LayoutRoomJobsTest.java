/*
 * Runs jobs of the layout configurator against a DatabaseServerStandIn started on the stubs/data
 * folder and reached over HTTP with a demo login. Before each test, createLayout builds a new
 * server, a resource provider with the layout, cabinet and panel plugins, and a configurator whose
 * model holds a floor plan filled by RectangleTemplate; stopServer stops the server after each
 * test. The tests change the model only between startTransaction and a commit, then check the
 * scene, prices, the product information window, and undo. Three tests need a display and are
 * skipped when the environment is headless.
 */
package com.zallavo.layout.configurator;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;
import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.explorer.Explorer;
import com.rentario.oss.ui.explorer.MemoryFileSystem;
import com.rentario.oss.ui.explorer.ThumbnailItem;
import com.rentario.oss.ui.explorer.ThumbnailView;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.rom.RomTransaction;
import com.zallavo.cabinet.plugin.CabinetPlugin;
import com.zallavo.cabinet.plugin.CabinetPricePlugin;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.commons.ModelData;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.ClientResourceProviderFactory;
import com.zallavo.layout.plugin.LayoutPlugin;
import com.zallavo.layout.plugin.LayoutPricePlugin;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.LayoutModel;
import com.zallavo.layout.rom.ProductElement;
import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.zallavo.layout.rom.WallObject;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.price.PriceCalculation;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.price.PanelPricePlugin;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.server.DatabaseServerStandIn;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The layout configurator's jobs in a room, against the database server
 * stand-in (seeded from {@code stubs/data}): a product of the seeded
 * catalogue placed in the room, and a door removed from a wall.
 */
class LayoutRoomJobsTest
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
	 * Layout configurator with a new layout.
	 */
	private LayoutConfigurator _configurator;

	/**
	 * Start the server stand-in, set up the resources and plugins as the
	 * program does, and create a layout configurator with a new layout.
	 *
	 * @throws Exception if the set-up fails.
	 */
	@BeforeEach
	void createLayout()
	throws Exception
	{
		// Port 0 is passed in, and every URL below is built from the port that getPort reports, so
		// the client reaches this server whatever port it took.
		_server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		final SimpleHttpClient httpClient = new SimpleHttpClient();
		// The same httpClient, with its demo login, is passed to the configurator below.
		httpClient.addLoginProvider( new ServletLoginProvider( "demo", "demo" ) );
		final HttpClient client = new HttpClient( httpClient, new URL( "http://localhost:" + _server.getPort() + "/servlet/sodadb" ) );
		// Images and objects are served by the same server as the database servlet.
		final BasicResourceProvider resourceProvider = ClientResourceProviderFactory.createResourceProvider( Locale.US, client, new URL( "http://localhost:" + _server.getPort() + "/images/" ), new URL( "http://localhost:" + _server.getPort() + "/objects/" ) );
		final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );
		pluginContainer.registerPlugin( LayoutPlugin.class );
		pluginContainer.registerPlugin( LayoutPricePlugin.class );
		pluginContainer.registerPlugin( CabinetPlugin.class );
		pluginContainer.registerPlugin( CabinetPricePlugin.class );
		pluginContainer.registerPlugin( PanelPlugin.class );
		pluginContainer.registerPlugin( PanelPricePlugin.class );
		_resourceProvider = resourceProvider;

		_productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		// The property UI factory is made for the name of the default product line read just
		// above.
		_configurator = new LayoutConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, _productLine.name ), resourceProvider, "~demo/", null, _productLine, name -> null, httpClient );
		final LayoutModel model = _configurator.getROM();
		// The model is created and the floor plan is filled from RectangleTemplate inside one
		// BATCH transaction, so the walls exist before any test runs; doorIsRemoved takes the
		// first of them.
		model.startTransaction( RomTransaction.Type.BATCH, "layout" );
		// Asserting doCreateModel makes a failed model creation stop the set-up at once.
		assertTrue( model.doCreateModel( _productLine ) );
		new RectangleTemplate().updateModel( _configurator.getFloorPlan() );
		model.commitTransaction();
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
	 * The seeded catalogue cabinet, placed in the room as the product tool
	 * places it, is shown at its size, and the price overview prices it as
	 * the cabinet's own price calculation does.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void seededCabinetIsPlacedAndPriced()
	throws Exception
	{
		// assumeFalse skips the test instead of failing it when there is no display.
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final FloorPlan floorPlan = _configurator.getFloorPlan();
		final LayoutModel model = _configurator.getROM();
		model.startTransaction( RomTransaction.Type.CREATE, "interiorElement" );
		final ProductElement element = new ProductElement( model, floorPlan );
		element.setName( "base-cabinet" );
		element.setPath( "/catalog/base-cabinet" );
		floorPlan.getInteriorElements().add( element );
		// commitAndSelect commits the CREATE transaction opened above and selects the new element.
		model.commitAndSelect( element );

		// The scene is rebuilt first, because the content node of the element is looked up in it.
		_configurator.updateScene();
		final Bounds3D bounds = _configurator.getLayoutView().getScene().getContentNode( element ).getBounds();
		// The bounds must match the seeded cabinet's size of 600 by 560 by 720 within
		// almostEquals' tolerance; bounds::toString builds the failure message only when it is
		// needed.
		assertTrue( bounds.size().almostEquals( new Vector3D( 600.0, 560.0, 720.0 ) ), bounds::toString );

		// The expected price is computed separately from the same catalogue entry, here read
		// without the leading slash: model data, then the plugin for its type, then a product read
		// into a new ZallavoRomModel.
		final ModelData modelData = _resourceProvider.getResource( ProductDataStorage.class ).readProductData( "catalog/base-cabinet" ).getModelData();
		final Product cabinet = ProductPluginTools.getProductPlugin( _resourceProvider, modelData.getType() ).readModelData( new ZallavoRomModel<>( _resourceProvider ), modelData );
		final BigDecimal cabinetPrice = ProductPricePluginTools.createCalculation( Locale.US, _resourceProvider, cabinet ).getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( _productLine.getPriceAspects() ) );
		// A positive price keeps the comparison below from passing with both sides zero.
		assertTrue( cabinetPrice.signum() > 0, cabinetPrice::toString );

		// The element prices are read after this dialog has been built; it is disposed at once
		// because only its effect on the elements is checked.
		new PriceOverviewDialog( _configurator ).dispose();
		// The tolerance is half a cent, so 12.345 against 12.35 still passes.
		assertEquals( cabinetPrice.doubleValue(), element.getPrice(), 0.005, "price in the overview, in cents" );
	}

	/**
	 * A layout with the seeded catalogue cabinet and panel prices as the sum
	 * that the price overview shows, with a described line for each.
	 */
	@Test
	void layoutWithCabinetAndPanelIsPriced()
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final LayoutModel model = _configurator.getROM();
		model.startTransaction( RomTransaction.Type.CREATE, "interiorElement" );
		// Both elements are added in one transaction; their order decides which price line is
		// element 0 and which is element 1.
		for ( final String name : new String[] { "base-cabinet", "shelf-panel" } )
		{
			final ProductElement element = new ProductElement( model, _configurator.getFloorPlan() );
			element.setName( name );
			element.setPath( "/catalog/" + name );
			_configurator.getFloorPlan().getInteriorElements().add( element );
		}
		model.commitTransaction();

		new PriceOverviewDialog( _configurator ).dispose();
		// The group must exist and keep the order in which the elements were added, as the
		// descriptions below show.
		final PriceCalculationGroup price = _configurator.calculatePrice();
		assertNotNull( price );
		assertEquals( "Cabinet 'base-cabinet'", price.getElement( 0 ).getDescription( Locale.US ) );
		assertEquals( "Panel 'shelf-panel'", price.getElement( 1 ).getDescription( Locale.US ) );
		// The overview sum adds the price stored on each element by the dialog.
		final double overviewSum = _configurator.getFloorPlan().getInteriorElements().stream().mapToDouble( element -> element.getPrice() ).sum();
		assertTrue( overviewSum > 0.0 );
		// The total may differ from the sum by a cent, since each line is rounded on its own.
		assertEquals( overviewSum, price.getTotal( PriceCalculation.SALE_PRICE, _configurator.getPriceAspects() ).doubleValue(), 0.01, "in cents, each line rounded" );
	}

	/**
	 * The information window of a file thumbnail, hovered for longer than the
	 * delay, is built on the event thread, and shows one panel for the next
	 * file after a folder was passed.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void productInformationIsBuiltOnEventThread()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		// A folder lies between the two files, so the second hover passes over a folder before it
		// reaches a file.
		final MemoryFileSystem fileSystem = new MemoryFileSystem();
		fileSystem.createFile( "/cabinet" );
		fileSystem.createFolder( "/doors" );
		fileSystem.createFile( "/shelf" );
		final Explorer explorer = new Explorer( fileSystem, "/" );
		final ThumbnailView view = new ThumbnailView( explorer, false );
		explorer.setView( view );
		explorer.refresh();
		final JFrame frame = new JFrame();
		frame.add( explorer );
		frame.setSize( 600, 400 );
		final ProductInformationWindow window = new ProductInformationWindow( explorer, view, _configurator );
		// Records, for each component added to the window's content pane, whether it was added on
		// the event thread.
		final BlockingQueue<Boolean> builtOnEventThread = new LinkedBlockingQueue<>();
		window.getContentPane().addContainerListener( new ContainerAdapter()
		{
			@Override
			public void componentAdded( final ContainerEvent event )
			{
				builtOnEventThread.add( SwingUtilities.isEventDispatchThread() );
			}
		} );
		final List<String> names = explorer.getFileList().stream().map( VirtualFile::getName ).toList();
		// An item's width is the thumbnail size plus its left and right insets; with items in one
		// row from x = 0, index times width plus 10 lands 10 pixels inside an item, e.g. 218 for
		// the third item if the width is 104.
		final int thumbnailWidth = explorer.getThumbnailSize() + ThumbnailItem.INSETS.left + ThumbnailItem.INSETS.right;
		// The frame is shown and the mouse event delivered on the event thread, as Swing would
		// deliver them.
		SwingUtilities.invokeAndWait( () -> {
			frame.setVisible( true );
			window.mouseMoved( new MouseEvent( explorer, MouseEvent.MOUSE_MOVED, 0L, 0, names.indexOf( "cabinet" ) * thumbnailWidth + 10, 10, 0, false ) );
		} );
		// poll waits up to 10 seconds; a timeout returns null and fails the test.
		assertTrue( builtOnEventThread.poll( 10L, TimeUnit.SECONDS ) );
		SwingUtilities.invokeAndWait( () -> {
			// The folder and then the shelf are hovered in one event-thread task, before any panel
			// for the folder can be added.
			window.mouseMoved( new MouseEvent( explorer, MouseEvent.MOUSE_MOVED, 0L, 0, names.indexOf( "doors" ) * thumbnailWidth + 10, 10, 0, false ) );
			window.mouseMoved( new MouseEvent( explorer, MouseEvent.MOUSE_MOVED, 0L, 0, names.indexOf( "shelf" ) * thumbnailWidth + 10, 10, 0, false ) );
		} );
		assertTrue( builtOnEventThread.poll( 10L, TimeUnit.SECONDS ) );
		SwingUtilities.invokeAndWait( () -> {
			// Exactly one component must be left after passing the folder; it is checked and both
			// windows are disposed on the event thread.
			assertEquals( 1, window.getContentPane().getComponentCount() );
			window.dispose();
			frame.dispose();
		} );
	}

	/**
	 * A door removed from a wall is gone and the wall stays; undo brings the
	 * door back.
	 */
	@Test
	void doorIsRemoved()
	{
		final LayoutModel model = _configurator.getROM();
		final Wall wall = _configurator.getFloorPlan().getWalls().get( 0 );
		final WallArea area = wall.getArea( WallArea.Side.FRONT );
		model.startTransaction( RomTransaction.Type.CREATE, "door" );
		// A door 1000 wide at x = 1000 and 2200 high is put on the front area of the first wall in
		// its own CREATE transaction, so that undo has that step to restore.
		final WallObject door = new WallObject( model, area );
		door.setX( 1000.0 );
		door.setDx( 1000.0 );
		door.setDy( 2200.0 );
		door.setShapePath( "door" );
		area.getObjects().add( door );
		model.commitTransaction();

		// The removal must empty the area but leave the wall in the floor plan.
		_configurator.doRemove( door );
		assertTrue( area.getObjects().isEmpty() );
		assertTrue( _configurator.getFloorPlan().getWalls().contains( wall ) );

		// undo(true) must report success and bring the removed door back as the area's only
		// object.
		assertTrue( model.undo( true ) );
		assertEquals( 1, area.getObjects().size() );
	}
}
