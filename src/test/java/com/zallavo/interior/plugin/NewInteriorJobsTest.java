package com.zallavo.interior.plugin;

import ab.j3d.Vector3D;
import ab.j3d.awt.view.ViewPointComboBox;
import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.model.Scene;
import ab.j3d.view.View3D;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.container.ContainerProductConstructorPlugin;
import com.zallavo.container.ContainerProductPlugin;
import com.zallavo.container.ContainerProductPricePlugin;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.StandInResources;
import com.zallavo.interior.configurator.InteriorConfigurator;
import com.zallavo.interior.configurator.InteriorPropertyOverlay;
import com.zallavo.interior.configurator.InteriorRowPropertyContainer;
import com.zallavo.interior.configurator.action.InteriorViewActionsFactory;
import com.zallavo.interior.configurator.action.ViewAction;
import com.zallavo.interior.configurator.propertyeditors.InteriorConfiguratorProperties;
import com.zallavo.interior.configurator.propertyeditors.InteriorLayoutOptionPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.InteriorSectionPropertyEditor;
import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorModel;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorView;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.interior.rom.LayoutCabinetShelf;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.interior.rom.SlidingDoorConfiguration;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.constructor.PanelProductConstructorPlugin;
import com.zallavo.product.price.PanelPricePlugin;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.Option;
import com.zallavo.server.DatabaseServerStandIn;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.swing.GridPropertyContainer;
import com.rentario.propertyeditors.swing.PropertyContainerManager;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomException;
import com.rentario.rom.RomTransaction;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The jobs behind the interior configurator, joined as the program joins them:
 * resources from the database server stand-in (seeded from {@code stubs/data}),
 * the plugins that {@code InteriorConfiguratorLoader} registers, a new interior
 * made from a template of the new-interior wizard; then a part placed by a view
 * action of the cabinet parts tab, and a depth change as the dimensions tab
 * makes it, each priced as the price field prices it.
 */
class NewInteriorJobsTest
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
	 * Model of the new interior.
	 */
	private InteriorModel _model;

	/**
	 * Start the server stand-in and set up the resources and plugins as the
	 * program does.
	 *
	 * @throws Exception if the set-up fails.
	 */
	@BeforeEach
	void startServer()
	throws Exception
	{
		_server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( _server );
		final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );
		pluginContainer.registerPlugin( InteriorPlugin.class );
		pluginContainer.registerPlugin( InteriorPricePlugin.class );
		pluginContainer.registerPlugin( InteriorProductConstructorPlugin.class );
		pluginContainer.registerPlugin( ContainerProductPlugin.class );
		pluginContainer.registerPlugin( ContainerProductPricePlugin.class );
		pluginContainer.registerPlugin( ContainerProductConstructorPlugin.class );
		pluginContainer.registerPlugin( PanelPlugin.class );
		pluginContainer.registerPlugin( PanelPricePlugin.class );
		pluginContainer.registerPlugin( PanelProductConstructorPlugin.class );
		_resourceProvider = resourceProvider;

		_productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		_model = new InteriorModel( resourceProvider );
		_model.doCreateModel( _productLine );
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
	 * With a cabinet of a new "Cabinets" interior selected, the interior
	 * configurator's active product is that cabinet, not the interior around
	 * it.
	 *
	 * @throws Exception if the configurator could not be created.
	 */
	@Test
	void selectedCabinetIsActiveProduct()
	throws Exception
	{
		final InteriorConfigurator configurator = SwingTools.callOnEDT( () -> new InteriorConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, _resourceProvider, _productLine.name ), _resourceProvider, "~demo/", null, _productLine, name -> null, new SimpleHttpClient() ) );
		final InteriorModel model = configurator.getROM();
		model.doCreateModel( _productLine );
		InteriorModel.createTemplate( InteriorModel.CABINETS ).accept( model );
		final LayoutCabinet cabinet = model.getRootObject().getSections().get( 0 ).getCabinetLayout().getCabinets().get( 1 );
		model.setSelection( cabinet );

		assertSame( cabinet, configurator.getActiveProduct() );
	}

	/**
	 * The Shelf action of the cabinet parts tab places a shelf in the chosen
	 * space of the second cabinet of a new "Cabinets" interior; the shelf is
	 * held by its connection system and priced.
	 */
	@Test
	void shelfIsPlacedAndPriced()
	{
		InteriorModel.createTemplate( InteriorModel.CABINETS ).accept( _model );
		final InteriorLayout interiorLayout = _model.getRootObject();
		final BigDecimal before = price();

		final ViewAction shelfAction = InteriorViewActionsFactory.createInteriorActions( Locale.US, _resourceProvider, interiorLayout, _resourceProvider.getResource( SettingsStorage.class ).getProgramFeatures( _productLine.name ) ).get( 0 );
		final LayoutCabinet cabinet = interiorLayout.getSections().get( 0 ).getCabinetLayout().getCabinets().get( 1 );
		final VerdeelRuimte space = cabinet.getRootRuimte();
		assertTrue( shelfAction.isValidTarget( space ), "the empty cabinet is a target of " + shelfAction.getName() );

		// Pressed at the centre of the space, as the view passes its target's point (WCS).
		final Vector3D point = cabinet.getCombinedP2p().transform( space.getKcsBounds().center() );
		shelfAction.performAction( space, ViewAction.DEFAULT_ORIENTATION, point, true );

		final ObjectRuimte shelf = assertInstanceOf( LayoutCabinetShelf.class, space.getObjecten().get( 0 ) );
		assertEquals( space.getKcsBounds().center().z, shelf.getKcsBounds().minZ(), 0.001, "the shelf lies at the height pressed" );
		assertDoesNotThrow( () -> _model.check(), "the shelf's connections find their connection system" );
		// 0.373 m² of board at 12.50 and 0.643 m of front edgeband at 0.40, as the price field shows it.
		assertEquals( new BigDecimal( "4.92" ), price().subtract( before ).setScale( 2, RoundingMode.HALF_UP ), "price of the shelf" );
	}

	/**
	 * With a shelf placed at 1000 mm in the corner cabinet of a new "Cabinets
	 * corner" interior, the Shelf action offers heights that keep the minimum
	 * panel distance of 100 mm from the top of that shelf, as from the floor.
	 */
	@Test
	void cornerShelfKeepsDistanceAboveShelf()
	{
		InteriorModel.createTemplate( InteriorModel.CABINETS_CORNER ).accept( _model );
		final InteriorLayout interiorLayout = _model.getRootObject();
		final ViewAction shelfAction = InteriorViewActionsFactory.createInteriorActions( Locale.US, _resourceProvider, interiorLayout, _resourceProvider.getResource( SettingsStorage.class ).getProgramFeatures( _productLine.name ) ).get( 0 );
		final CornerCabinet cornerCabinet = interiorLayout.getSections().get( 0 ).getRightCornerCabinet();
		shelfAction.performAction( cornerCabinet, ViewAction.DEFAULT_ORIENTATION, cornerCabinet.getCombinedP2p().transform( new Vector3D( 0.0, 0.0, 1000.0 ) ), true );

		// Boards of 18 mm: the floor at 0, the shelf at 1000 and the ceiling at 2182.
		assertEquals( List.of( 118.0, 882.0, 1118.0, 2064.0 ), shelfAction.getValidRanges( cornerCabinet ) );
	}

	/**
	 * An inset flap placed by its view action over the whole space of a cabinet
	 * of a new "Cabinets" interior is refused; the refusal reads as its text
	 * with its arguments, as the error dialog shows it.
	 */
	@Test
	void refusedPartReadsAsText()
	{
		InteriorModel.createTemplate( InteriorModel.CABINETS ).accept( _model );
		final InteriorLayout interiorLayout = _model.getRootObject();
		final ViewAction flapAction = InteriorViewActionsFactory.createInteriorActions( Locale.US, _resourceProvider, interiorLayout, _resourceProvider.getResource( SettingsStorage.class ).getProgramFeatures( _productLine.name ) ).stream().filter( action -> "Inset flap".equals( action.getName() ) ).findFirst().orElseThrow();
		final LayoutCabinet cabinet = interiorLayout.getSections().get( 0 ).getCabinetLayout().getCabinets().get( 0 );
		final VerdeelRuimte space = cabinet.getRootRuimte();
		flapAction.performAction( space, ViewAction.DEFAULT_ORIENTATION, cabinet.getCombinedP2p().transform( space.getKcsBounds().center() ), true );

		final RomException refusal = assertThrows( RomException.class, () -> _model.check() );
		assertEquals( "The door may be at most 800 mm high; it is 2161 mm.", refusal.getHumanReadableMessage( Locale.US ) );
	}

	/**
	 * Twenty compartments typed on the dimensions tab of a new 2000 mm wide
	 * "Cabinets" interior give only as many cabinets as the seeded inside
	 * widths of 300 to 1000 mm allow.
	 */
	@Test
	void compartmentCountHeldToWidths()
	{
		InteriorModel.createTemplate( InteriorModel.CABINETS ).accept( _model );
		final InteriorLayout interiorLayout = _model.getRootObject();
		final SwingPropertyUIFactory uiFactory = ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, _resourceProvider, _productLine.name );
		InteriorConfiguratorProperties.createDimensionsTabPropertyEditors( _model, uiFactory, 1 ).get( InteriorSectionPropertyEditor.getName( 0, "numberOfCompartments" ) ).setTargetValue( interiorLayout, "20" );

		final CabinetLayout cabinetLayout = interiorLayout.getSections().get( 0 ).getCabinetLayout();
		assertEquals( 6, cabinetLayout.getCabinets().size(), "(2000 - 18) / (300 + 18) cabinets" );
		assertEquals( 312.3, cabinetLayout.getCabinets().get( 0 ).getInteriorWidth(), 0.05 );
	}

	/**
	 * A depth of 700 mm typed for a new "Sliding doors and cabinets" interior
	 * (660 mm deep) makes its cabinets deeper and the interior dearer.
	 */
	@Test
	void depthChangeResizesCabinets()
	{
		InteriorModel.createTemplate( InteriorModel.DOORS_AND_CABINETS ).accept( _model );
		final InteriorSection section = _model.getRootObject().getSections().get( 0 );
		final CabinetLayout cabinetLayout = section.getCabinetLayout();
		final double cabinetDepth = cabinetLayout.getDy();
		final BigDecimal before = price();

		_model.startTransaction( RomTransaction.Type.PROPERTY, "dy" );
		section.changeDy( 700.0 );
		assertTrue( _model.commitTransaction(), "the deeper interior passes the model checks" );

		assertEquals( 700.0, section.getDy(), 0.001 );
		assertEquals( cabinetDepth + 40.0, cabinetLayout.getDy(), 0.001, "the cabinets take the 40 mm" );
		assertTrue( price().compareTo( before ) > 0, "deeper cabinets cost more" );
	}

	/**
	 * The sliding doors of a new "Sliding doors and cabinets" interior cover its
	 * 2000 mm opening, each overlapping the one before; typed 2400 mm wide, the
	 * doors cover the wider opening and the interior is dearer.
	 */
	@Test
	void slidingDoorsCoverOpening()
	{
		InteriorModel.createTemplate( InteriorModel.DOORS_AND_CABINETS ).accept( _model );
		final InteriorSection section = _model.getRootObject().getSections().get( 0 );
		final SlidingDoorConfiguration doors = assertInstanceOf( SlidingDoorConfiguration.class, section.getDoorConfiguration() );
		assertCovers( doors, 2000.0 );
		final BigDecimal before = price();

		_model.startTransaction( RomTransaction.Type.PROPERTY, "widthBottom" );
		section.setWidthBottom( 2400.0 );
		assertTrue( _model.commitTransaction(), "the wider interior passes the model checks" );

		assertCovers( doors, 2400.0 );
		assertTrue( price().compareTo( before ) > 0, "wider doors cost more" );
	}

	/**
	 * With the door system's visual environment set to a wall, every section of
	 * a new "Doors between cabinets" interior, all shown, stands before a wall
	 * of its own, placed as the section is.
	 */
	@Test
	void everySectionStandsBeforeWall()
	{
		InteriorModel.createTemplate( InteriorModel.DOORS_BETWEEN_CABINETS ).accept( _model );
		final InteriorLayout interiorLayout = _model.getRootObject();
		interiorLayout.getDoorSystem().setVisualEnvironment( "wall" );

		final Scene scene = new Scene( 0.001 );
		new InteriorPlugin().updateScene( scene, Locale.US, _resourceProvider, interiorLayout, new ProductViewOptions() );

		final List<String> walls = scene.getContentNodes().stream().filter( node -> "wall".equals( node.getNode3D().getProperty( "visualEnvironment", "" ) ) ).map( node -> node.getTransform().toString() ).sorted().toList();
		assertEquals( interiorLayout.getSections().stream().map( section -> section.getP2p().toString() ).sorted().toList(), walls );
	}

	/**
	 * With the left height of a new "Cabinets" interior lowered under a left
	 * slope on the dimensions tab, the view seen from the rear shows the edited
	 * left height, as from the front, not the height of the slope.
	 */
	@Test
	void leftHeightShownFromRear()
	{
		InteriorModel.createTemplate( InteriorModel.CABINETS ).accept( _model );
		final InteriorSection section = _model.getRootObject().getSections().get( 0 );
		_model.startTransaction( RomTransaction.Type.PROPERTY, "heightLeft" );
		section.setTopLeftSlopeEnabled( true );
		section.setHeightLeft( 1900.0 );
		section.setWidthTop( 1700.0 );
		assertTrue( _model.commitTransaction() );

		final List<Double> lengths = new ArrayList<>();
		final LengthMeasurePreferences preferences = new LengthMeasurePreferences()
		{
			@Override
			public @NotNull LengthMeasureFormat getNumberFormat( @NotNull final Locale locale )
			{
				return new LengthMeasureFormat( NumberFormat.getInstance( locale ), 1.0 )
				{
					@Override
					public StringBuffer format( final double millimeters, final StringBuffer toAppendTo, final FieldPosition pos )
					{
						lengths.add( Math.rint( millimeters ) );
						return super.format( millimeters, toAppendTo, pos );
					}
				};
			}
		};
		final Scene scene = new Scene( 0.001 );
		final View3D rearView = new Java2dEngine().createView( scene );
		rearView.setScene2View( ViewPointComboBox.REAR_VIEW.getScene2view() );
		final PropertyContainerManager propertyManager = new PropertyContainerManager( _resourceProvider.getResource( SettingsStorage.class ).getProgramFeatures( _productLine.name ) );
		new InteriorPropertyOverlay( propertyManager, new InteriorView( _resourceProvider, scene, null ), Locale.US, preferences )
		{
			@Override
			public void paintOverlay( final View3D view3D, final Graphics2D g2d )
			{
				paintRomField( view3D, g2d, null, section._heightLeft );
			}
		}.paintOverlay( rearView, new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB ).createGraphics() );

		assertTrue( lengths.contains( 1900.0 ), "lengths shown from the rear: " + lengths );
	}

	/**
	 * Assert that the sliding doors, from left to right, cover the opening
	 * without a gap and with an overlap between neighbours.
	 *
	 * @param configuration Sliding door configuration.
	 * @param width         Width of the opening.
	 */
	private static void assertCovers( @NotNull final SlidingDoorConfiguration configuration, final double width )
	{
		assertTrue( configuration.getDoorCount() > 1, "more than one door" );
		double end = 0.0;
		for ( final SlidingDoor door : configuration.getDoors() )
		{
			assertTrue( ( end == 0.0 ) ? ( door.getPosition() == 0.0 ) : ( door.getPosition() < end ), "door at " + door.getPosition() + " starts the opening or overlaps the door ending at " + end );
			end = door.getPosition() + door.getWidth();
		}
		assertEquals( width, end, 0.001, "the doors reach the right side of the opening" );
	}

	/**
	 * The Options tab, built as {@code createOptionsTab} builds it (its section
	 * first, then a row for the option of the interior settings once a template
	 * is applied), is shown with its row, and its check box keeps the choice in
	 * the design.
	 */
	@Test
	void optionsTabShowsOption()
	{
		InteriorModel.createTemplate( InteriorModel.CABINETS ).accept( _model );
		final InteriorLayout interiorLayout = _model.getRootObject();
		final SwingPropertyUIFactory uiFactory = ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, _resourceProvider, _productLine.name );
		final InteriorRowPropertyContainer properties = new InteriorRowPropertyContainer( uiFactory.getProgramFeatures() );
		final GridPropertyContainer options = (GridPropertyContainer)properties.addSection( null, new GridPropertyContainer( uiFactory.getProgramFeatures() ) );

		final Option option = interiorLayout.getInteriorSettings().getInteriorProductOptions().get( 0 );
		final PropertyEditor editor = InteriorConfiguratorProperties.createInteriorSettingsOptionPropertyEditors( interiorLayout.getInteriorSettings(), uiFactory ).get( InteriorLayoutOptionPropertyEditor.getName( option ) );
		options.addRow( option.getDisplayName().get( Locale.US, option.getName() ) );
		options.addEditor( editor );
		assertTrue( properties.containsEditableProperties( interiorLayout ), "the tab's button stays" );
		assertTrue( properties.getComponent().isVisible(), "the tab shows the row added after its section" );

		editor.setTargetValue( interiorLayout, "true" );
		assertTrue( interiorLayout.hasOption( option.getName() ), "the design keeps the choice" );
	}

	/**
	 * Price of the interior as the price field computes it.
	 *
	 * @return Sale price.
	 */
	@NotNull
	private BigDecimal price()
	{
		return ProductPricePluginTools.createCalculation( Locale.US, _resourceProvider, _model.getRootObject() ).getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( _productLine.getPriceAspects() ) );
	}
}
