package com.zallavo.panel.configurator;

import ab.j3d.Vector3D;
import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.Scene;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.View3D;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.SwingTools;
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
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ConfiguredPanel;
import com.zallavo.product.rom.GeneralPathOperation;
import com.zallavo.product.rom.GrooveOperation;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.server.DatabaseServerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * Jobs of the panel configurator, against the database server stand-in
 * (seeded from {@code stubs/data}): the rectangle tool's dialog and path,
 * sizing the panel by its edge, and the Panel XML export and import.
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
	 * With the select tool (the first one), dragging the panel's right edge
	 * from 800 to 900 mm in the schematic view makes the panel 900 mm wide.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void selectToolLetsRightEdgeBeDragged()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final JFrame frame = new JFrame();
		frame.setSize( 1200, 800 );
		final List<View3D> views = new ArrayList<>();
		final PanelConfigurator[] configurator = { null };
		assertTimeoutPreemptively( Duration.ofSeconds( 60 ), () -> {
			SwingUtilities.invokeAndWait( () -> {
				configurator[ 0 ] = new PanelConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, _resourceProvider, _productLine.name ), _resourceProvider, "~demo/", null, _productLine, name -> null, _httpClient, null )
				{
					@Override
					public RenderEngine createDefaultRenderEngine()
					{
						final RenderEngine engine = super.createDefaultRenderEngine();
						return new RenderEngine()
						{
							@Override
							public View3D createView( final Scene scene )
							{
								final View3D view = engine.createView( scene );
								views.add( view );
								return view;
							}

							@Override
							public void dispose()
							{
								engine.dispose();
							}
						};
					}
				};
				configurator[ 0 ].doStart( frame );
			} );
			// The drag follows once the started program shows its panel.
			SwingUtilities.invokeAndWait( () -> {
				final View3D schematic = views.get( 0 );
				final Component component = schematic.getComponent();
				final double dz = configurator[ 0 ].getDesignPanel().getDz();
				final int[] edge = toImage( schematic, new Vector3D( 800.0, 200.0, dz ) );
				final int[] to = toImage( schematic, new Vector3D( 900.0, 200.0, dz ) );
				final long when = System.currentTimeMillis();
				component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_PRESSED, when, InputEvent.BUTTON1_DOWN_MASK, edge[ 0 ], edge[ 1 ], 1, false, MouseEvent.BUTTON1 ) );
				component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_DRAGGED, when, InputEvent.BUTTON1_DOWN_MASK, to[ 0 ], to[ 1 ], 0, false, MouseEvent.NOBUTTON ) );
				component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_RELEASED, when, 0, to[ 0 ], to[ 1 ], 1, false, MouseEvent.BUTTON1 ) );
				assertEquals( 900.0, configurator[ 0 ].getDesignPanel().getDx(), 2.0 );
				frame.dispose();
			} );
		} );
	}

	/**
	 * A Panel XML document that File > Import refuses leaves the open panel
	 * as it was.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void refusedPanelXmlImportLeavesPanel()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final JFrame frame = new JFrame();
		frame.setSize( 1200, 800 );
		final String[] message = { null };
		assertTimeoutPreemptively( Duration.ofSeconds( 60 ), () -> SwingUtilities.invokeAndWait( () -> {
			final PanelConfigurator configurator = new PanelConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, _resourceProvider, _productLine.name ), _resourceProvider, "~demo/", null, _productLine, name -> null, _httpClient, null );
			configurator.doStart( frame );
			final ConfiguredPanel panel = (ConfiguredPanel)configurator.getDesignPanel();
			panel.getROM().startTransaction( RomTransaction.Type.PROPERTY, "panel" );
			panel.setDx( 900.0 );
			final PanelHole hole = new PanelHole( panel.getROM(), null );
			hole.setStart( new Vector3D( 200.0, 200.0, 18.0 ) );
			hole.setDirection( Vector3D.NEGATIVE_Z_AXIS );
			hole.setDepth( 12.0 );
			hole.setDiameter( 10.0 );
			panel.getOperations().add( hole );
			assertTrue( panel.getROM().commitTransaction() );

			SwingUtilities.invokeLater( () -> {
				final Window dialog = getDialog( frame );
				find( dialog, JTextArea.class ).setText( "<PanelSpecification xmlns=\"http://www.rentario.com/xml/PanelSpecification-1.5\"><Outlines/></PanelSpecification>" );
				SwingUtilities.invokeLater( () -> {
					final Window error = getDialog( frame );
					message[ 0 ] = find( error, JOptionPane.class ).getMessage().toString();
					error.dispose();
				} );
				find( dialog, JButton.class, "Import" ).doClick();
			} );
			configurator.runAction( PanelConfigurator.IMPORT_PANEL_XML );

			assertEquals( 900.0, panel.getDx(), 0.0 );
			assertEquals( 1, panel.getOperations().size() );
			frame.dispose();
		} ) );
		assertTrue( message[ 0 ].contains( "Outlines" ), message[ 0 ] );
	}

	/**
	 * One Undo after File > Import of a Panel XML document restores the panel.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void undoAfterPanelXmlImportRestoresPanel()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final JFrame frame = new JFrame();
		frame.setSize( 1200, 800 );
		final PanelConfigurator configurator = SwingTools.callOnEDT( () -> new PanelConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, _resourceProvider, _productLine.name ), _resourceProvider, "~demo/", null, _productLine, name -> null, _httpClient, null ) );
		SwingUtilities.invokeAndWait( () -> configurator.doStart( frame ) );
		final ConfiguredPanel panel = (ConfiguredPanel)configurator.getDesignPanel();
		final String exported = export( panel );
		assertTimeoutPreemptively( Duration.ofSeconds( 60 ), () -> SwingUtilities.invokeAndWait( () -> {
			panel.getROM().startTransaction( RomTransaction.Type.PROPERTY, "panel" );
			panel.setDx( 900.0 );
			assertTrue( panel.getROM().commitTransaction() );

			SwingUtilities.invokeLater( () -> {
				final Window dialog = getDialog( frame );
				find( dialog, JTextArea.class ).setText( exported );
				find( dialog, JButton.class, "Import" ).doClick();
			} );
			configurator.runAction( PanelConfigurator.IMPORT_PANEL_XML );
			assertEquals( 800.0, panel.getDx(), 0.0 );

			configurator.runAction( PanelConfigurator.UNDO_ACTION );
			assertEquals( 900.0, panel.getDx(), 0.0 );
			frame.dispose();
		} ) );
	}

	/**
	 * A panel with a hole, a groove and edgebands exported as Panel XML and
	 * imported again into the panel (as the program's importer does) is the
	 * same panel.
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
	}

	/**
	 * A panel whose material has no edgeband gets no edgebanded sides,
	 * although each side asks for the default edgeband.
	 */
	@Test
	void panelWithoutEdgebandGetsNoEdgebandedSides()
	{
		final DesignPanelModel model = new DesignPanelModel( _resourceProvider );
		final ConfiguredPanel panel = new ConfiguredPanel( model, null, _productLine, 800.0, 400.0 );
		final BoardAndEdgebandMaterial material = panel.getProductSettings().getDefaultMainMaterial().copy( panel );
		material.setEdgebandMaterial( null );
		panel.setMaterial( material );
		model.setRootObject( panel );

		assertTrue( panel.getSideFinishes().stream().allMatch( sideFinish -> sideFinish.getType() == PanelSettings.SideFinishType.NONE ) );
	}

	/**
	 * A click on a guide, answered with a position that is not a number,
	 * leaves the guide where it was.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void guidePositionThatIsNoNumberLeavesGuide()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final JFrame frame = new JFrame();
		frame.setSize( 1200, 800 );
		assertTimeoutPreemptively( Duration.ofSeconds( 60 ), () -> SwingUtilities.invokeAndWait( () -> {
			final PanelConfigurator configurator = new PanelConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, _resourceProvider, _productLine.name ), _resourceProvider, "~demo/", null, _productLine, name -> null, _httpClient, null );
			configurator.doStart( frame );
			configurator.getGuides().addVertical( 400.0 );
			final View3D view = new Java2dEngine().createView( new Scene( 0.001 ) );
			final ControlInputEvent click = new ControlInputEvent( view.getControlInput(), new MouseEvent( view.getComponent(), MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK, 0, 0, 1, false, MouseEvent.BUTTON1 ), false, 0, 0 );
			final GuideLinesTool tool = new GuideLinesTool( configurator );
			assertTrue( tool.mousePressed( click, 400.0, 200.0 ) );

			SwingUtilities.invokeLater( () -> {
				final Window dialog = getDialog( frame );
				find( dialog, JTextField.class ).setText( "abc" );
				find( dialog, JButton.class, "OK" ).doClick();
			} );
			tool.mouseReleased( click, 400.0, 200.0 );
			assertEquals( List.of( 400.0 ), configurator.getGuides().getVertical() );
			frame.dispose();
		} ) );
	}

	/**
	 * The split tool, dragged from a half circle to a point off it, ends the
	 * first piece on the arc, at the arc's point nearest the drag end.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void splitArcEndsOnArc()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final PanelConfigurator configurator = SwingTools.callOnEDT( () -> new PanelConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, _resourceProvider, _productLine.name ), _resourceProvider, "~demo/", null, _productLine, name -> null, _httpClient, null ) );
		final Path3D path = new Path3D( new DesignPanelModel( _resourceProvider ) );
		path.addStartSegment( Vector3D.ZERO );
		final ArcSegment3D arc = path.addArcSegment( new Vector3D( 200.0, 0.0, 0.0 ), 180.0 );
		final Vector3D dragEnd = new Vector3D( 0.0, 150.0 * Math.signum( arc.getMidPoint().y ), 0.0 );

		final PathTool.SegmentOperation split = new SplitTool( configurator ).getSegmentOperation( arc );
		split.dragged( arc.getMidPoint(), dragEnd );
		final Vector3D end = split.preview().getSegments().get( 1 ).getEndPoint();
		assertTrue( end.almostEquals( arc.nearest( dragEnd ) ), end::toString );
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
	 * Get the dialog that shows over a frame (the last one opened).
	 *
	 * @param frame Frame.
	 *
	 * @return Dialog.
	 */
	private static Window getDialog( final JFrame frame )
	{
		Window result = null;
		for ( final Window window : Window.getWindows() )
		{
			if ( ( window != frame ) && window.isShowing() )
			{
				result = window;
			}
		}
		assertNotNull( result, "no dialog" );
		return result;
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
		return find( container, type, null );
	}

	/**
	 * Find a component of a type, with a text if given, in a container.
	 *
	 * @param container Container to look in.
	 * @param type      Type of component.
	 * @param text      Text of the button; {@code null} for any component.
	 * @param <T>       Type of component.
	 *
	 * @return First such component; {@code null} if none.
	 */
	private static <T> T find( final Container container, final Class<T> type, final String text )
	{
		for ( final Component component : container.getComponents() )
		{
			if ( type.isInstance( component ) && ( ( text == null ) || text.equals( ( (AbstractButton)component ).getText() ) ) )
			{
				return type.cast( component );
			}
			if ( component instanceof Container )
			{
				final T result = find( (Container)component, type, text );
				if ( result != null )
				{
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Get the pixel a scene point is shown at.
	 *
	 * @param view  View.
	 * @param point Point in scene coordinates.
	 *
	 * @return Pixel X and Y.
	 */
	private static int[] toImage( final View3D view, final Vector3D point )
	{
		final Vector3D viewPoint = view.getScene2View().transform( point );
		final int[] result = new int[ 2 ];
		view.getProjector().project( result, 0, viewPoint.x, viewPoint.y, viewPoint.z );
		return result;
	}
}
