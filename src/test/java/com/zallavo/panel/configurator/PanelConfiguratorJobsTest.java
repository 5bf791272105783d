package com.zallavo.panel.configurator;

import ab.j3d.Vector3D;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.ClientResourceProviderFactory;
import com.zallavo.panel.DesignPanelModel;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.panel.xml.PanelXMLParser;
import com.zallavo.panel.xml.PanelXMLWriter;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.rom.ConfiguredPanel;
import com.zallavo.product.rom.GeneralPathOperation;
import com.zallavo.product.rom.GrooveOperation;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.server.DatabaseServerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * Jobs of the panel configurator, against the database server stand-in
 * (seeded from {@code stubs/data}): the rectangle tool's dialog and path, and
 * the Panel XML export and import.
 */
class PanelConfiguratorJobsTest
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
	 * HTTP client of the program.
	 */
	private SimpleHttpClient _httpClient;

	/**
	 * Default product line.
	 */
	private ProductLine _productLine;

	/**
	 * Start the server stand-in and set up the resources as the program does.
	 *
	 * @throws Exception if the set-up fails.
	 */
	@BeforeEach
	void startServer()
	throws Exception
	{
		_server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		final SimpleHttpClient httpClient = new SimpleHttpClient();
		httpClient.addLoginProvider( new ServletLoginProvider( "demo", "demo" ) );
		_httpClient = httpClient;
		final HttpClient client = new HttpClient( httpClient, new URL( "http://localhost:" + _server.getPort() + "/servlet/sodadb" ) );
		_resourceProvider = ClientResourceProviderFactory.createResourceProvider( Locale.US, client, new URL( "http://localhost:" + _server.getPort() + "/images/" ) );
		_resourceProvider.getResource( PluginContainer.class ).registerPlugin( PanelPlugin.class );
		_productLine = _resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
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
	 * The rectangle tool's dialog (with rounded corners chosen) cuts a rounded
	 * rectangle into the panel.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void rectangleToolCutsRoundedRectangle()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final JFrame frame = new JFrame();
		frame.setSize( 1200, 800 );
		final String[] title = { null };
		assertTimeoutPreemptively( Duration.ofSeconds( 60 ), () -> SwingUtilities.invokeAndWait( () -> {
			final PanelConfigurator configurator = new PanelConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, _resourceProvider, _productLine.name ), _resourceProvider, "~demo/", null, _productLine, name -> null, _httpClient, null );
			configurator.doStart( frame );
			SwingUtilities.invokeLater( () -> {
				final Window dialog = getDialog( frame );
				title[ 0 ] = ( (RectangularPanelPathDialog)dialog ).getTitle();
				final JComboBox<?> cornerType = find( dialog, JComboBox.class );
				cornerType.setSelectedIndex( RectangularPanelPathDialog.RectangleCornerType.ROUNDED.ordinal() );
				( (RectangularPanelPathDialog)dialog ).getStandardContentPane().getButton( "ok" ).doClick();
			} );
			// As the rectangle tool does on release of a drag from (100,100) to (300,250).
			configurator.createRectangularPath( true, 100.0, 100.0, 200.0, 150.0, 10.0, 16.0, true );

			final List<Operation> operations = configurator.getDesignPanel().getOperations();
			assertEquals( 1, operations.size() );
			final Path3D path = ( (GeneralPathOperation)operations.get( 0 ) ).getPath();
			assertEquals( 9, path.getSegments().size(), "start, four arcs and four sides (the last one closes)" );
			assertTrue( path.getSegments().get( 1 ) instanceof ArcSegment3D );
			assertEquals( 8.0, path.getStartPoint().z, 0.0, "10 deep into the top of an 18 mm panel" );
			frame.dispose();
		} ) );
		assertEquals( "Rectangle", title[ 0 ] );
	}

	/**
	 * A panel with a hole, a groove and edgebands exported as Panel XML and
	 * imported again into the panel (as the program's importer does) is the
	 * same panel; a broken document is refused.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void panelXmlExportsAndImportsBack()
	throws Exception
	{
		final DesignPanelModel model = new DesignPanelModel( _resourceProvider );
		final ConfiguredPanel panel = new ConfiguredPanel( model, null, _productLine, 800.0, 400.0 );
		panel.setMaterial( panel.getProductSettings().getDefaultMainMaterial().copy( panel ) );
		model.setRootObject( panel );

		model.startTransaction( RomTransaction.Type.CREATE, "operations" );
		final PanelHole hole = new PanelHole( model, null );
		hole.setStart( new Vector3D( 200.0, 200.0, 18.0 ) );
		hole.setDirection( Vector3D.NEGATIVE_Z_AXIS );
		hole.setDepth( 12.0 );
		hole.setDiameter( 10.0 );
		final GrooveOperation groove = new GrooveOperation( model, null );
		groove.setDiameter( 16.0 );
		groove.getPath().addStartSegment( new Vector3D( 100.0, 300.0, 9.0 ) );
		groove.getPath().addLineSegment( new Vector3D( 600.0, 300.0, 9.0 ) );
		panel.getOperations().addAll( List.of( hole, groove ) );
		assertTrue( model.commitTransaction() );

		final String exported = export( panel );
		assertEquals( 4, exported.split( "<Edgeband " ).length - 2, "one edgeband per side besides the material's" );

		PanelXMLParser.parse( _resourceProvider.getResource( ArticleLibrary.class ), _resourceProvider.getResource( DecorLibrary.class ), new ByteArrayInputStream( exported.getBytes( StandardCharsets.UTF_8 ) ), panel );
		model.startTransaction( RomTransaction.Type.BATCH, "panel" );
		model.setRootObject( panel );
		assertTrue( model.commitTransaction(), "the imported panel passes the model checks" );

		final AugmentedList<Segment3D> outline = panel.getOutline().getSegments();
		assertEquals( 4, panel.getSideFinishes().stream().filter( sideFinish -> outline.contains( sideFinish.getSegment() ) ).count() );
		assertEquals( 4, panel.getSideFinishes().size() );
		assertEquals( exported, export( panel ) );

		final SAXException refused = assertThrows( SAXException.class, () -> PanelXMLParser.parse( _resourceProvider.getResource( ArticleLibrary.class ), _resourceProvider.getResource( DecorLibrary.class ), new ByteArrayInputStream( exported.replace( "Outline>", "Outlines>" ).getBytes( StandardCharsets.UTF_8 ) ), panel ) );
		assertTrue( refused.getMessage().contains( "Outlines" ), refused.getMessage() );
	}

	/**
	 * Export a panel as Panel XML.
	 *
	 * @param panel Panel to export.
	 *
	 * @return Panel XML.
	 *
	 * @throws SAXException if the schema can't be read.
	 */
	private String export( final ConfiguredPanel panel )
	throws SAXException
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		PanelXMLWriter.write( _resourceProvider.getResource( ArticleLibrary.class ), _resourceProvider.getResource( DecorLibrary.class ), panel, out );
		return out.toString( StandardCharsets.UTF_8 );
	}

	/**
	 * Get the dialog that shows over a frame.
	 *
	 * @param frame Frame.
	 *
	 * @return Dialog.
	 */
	private static Window getDialog( final JFrame frame )
	{
		for ( final Window window : Window.getWindows() )
		{
			if ( ( window != frame ) && window.isShowing() )
			{
				return window;
			}
		}
		throw new AssertionError( "no dialog" );
	}

	/**
	 * Find a component of a type in a container.
	 *
	 * @param container Container to look in.
	 * @param type      Type of component.
	 * @param <T>       Type of component.
	 *
	 * @return First component of the type; {@code null} if none.
	 */
	private static <T> T find( final Container container, final Class<T> type )
	{
		for ( final Component component : container.getComponents() )
		{
			if ( type.isInstance( component ) )
			{
				return type.cast( component );
			}
			if ( component instanceof Container )
			{
				final T result = find( (Container)component, type );
				if ( result != null )
				{
					return result;
				}
			}
		}
		return null;
	}
}
