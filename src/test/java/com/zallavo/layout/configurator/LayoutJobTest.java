package com.zallavo.layout.configurator;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import ab.j3d.Vector3D;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomTransaction;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.commons.ModelData;
import com.zallavo.db.MemoryArticleLibrary;
import com.zallavo.db.MemorySettingsStorage;
import com.zallavo.db.ProductLine;
import com.zallavo.layout.plugin.LayoutPlugin;
import com.zallavo.layout.rom.DimensionLine;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Layout;
import com.zallavo.layout.rom.LayoutModel;
import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.zallavo.layout.rom.WallObject;
import com.zallavo.plugin.BasicPluginProvider;
import com.zallavo.plugin.PluginContainer;
import org.junit.jupiter.api.Test;

/**
 * The layout configurator's main job at model level: a new layout from the
 * corner template, a wall drawn and a door put in it, saved as model data and
 * opened again.
 */
class LayoutJobTest
{
	/**
	 * The opened layout has the same product line, walls and door as the saved
	 * one.
	 */
	@Test
	void newLayoutWithWallAndDoorIsSavedAndOpenedAgain()
	throws IOException
	{
		final ProductLine productLine = new ProductLine();
		productLine.ID = 1;
		productLine.name = "default";
		final BasicResourceProvider resourceProvider = new BasicResourceProvider();
		resourceProvider.addResource( new MemorySettingsStorage( productLine ) );
		resourceProvider.addResource( new MemoryArticleLibrary() );
		resourceProvider.addResource( new BasicPluginProvider( resourceProvider ) );
		resourceProvider.addResource( new PluginContainer() ).registerPlugin( LayoutPlugin.class );

		final LayoutModel model = new LayoutModel( resourceProvider, EventDispatcher.NULL, null, Locale.ENGLISH );
		model.startTransaction( RomTransaction.Type.BATCH, "layout" );
		assertTrue( model.doCreateModel( productLine ) );
		final FloorPlan floorPlan = model.getRootObject().getFloorPlans().get( 0 );
		new CornerTemplate().updateModel( floorPlan );
		final Wall wall = new Wall( model, floorPlan, new Vector3D( 1000.0, 1000.0, 0.0 ), new Vector3D( 5000.0, 1000.0, 0.0 ) );
		wall.setThickness( 100.0 );
		floorPlan.addWall( wall );
		final WallObject door = new WallObject( model, wall.getArea( WallArea.Side.FRONT ) );
		door.setX( 1000.0 );
		door.setDx( 1000.0 );
		door.setDy( 2200.0 );
		door.setShapePath( "door" );
		wall.getArea( WallArea.Side.FRONT ).getObjects().add( door );
		model.commitTransaction();

		final LayoutPlugin plugin = new LayoutPlugin();
		final ModelData modelData = plugin.createModelData( model.getRootObject() );
		assertEquals( "layout", modelData.getType() );

		final LayoutModel opened = new LayoutModel( resourceProvider, EventDispatcher.NULL, null, Locale.ENGLISH );
		final Layout layout = (Layout)plugin.readModelData( opened, modelData );

		assertEquals( 1, layout.getProductLine().ID );
		final List<Wall> walls = layout.getFloorPlans().get( 0 ).getWalls();
		assertEquals( floorPlan.getWalls().size(), walls.size() );
		final Wall openedWall = walls.get( walls.size() - 1 );
		assertTrue( openedWall.getEnd().almostEquals( 5000.0, 1000.0, 0.0 ) );
		assertEquals( 100.0, openedWall.getThickness() );
		final List<WallObject> objects = openedWall.getArea( WallArea.Side.FRONT ).getObjects();
		assertEquals( 1, objects.size() );
		assertEquals( "door", objects.get( 0 ).getShapePath() );
		assertEquals( 1000.0, objects.get( 0 ).getX() );
	}

	/**
	 * A window being placed on the rear side of a wall that has a door on its
	 * front side gets its elevation dimension lines on the rear side, in whose
	 * coordinates they are measured.
	 */
	@Test
	void windowOnRearSideIsDimensionedOnRearSide()
	{
		final ProductLine productLine = new ProductLine();
		productLine.ID = 1;
		productLine.name = "default";
		final BasicResourceProvider resourceProvider = new BasicResourceProvider();
		resourceProvider.addResource( new MemorySettingsStorage( productLine ) );
		resourceProvider.addResource( new MemoryArticleLibrary() );
		resourceProvider.addResource( new BasicPluginProvider( resourceProvider ) );
		resourceProvider.addResource( new PluginContainer() ).registerPlugin( LayoutPlugin.class );

		final LayoutModel model = new LayoutModel( resourceProvider, EventDispatcher.NULL, null, Locale.ENGLISH );
		model.startTransaction( RomTransaction.Type.BATCH, "layout" );
		assertTrue( model.doCreateModel( productLine ) );
		final FloorPlan floorPlan = model.getRootObject().getFloorPlans().get( 0 );
		final Wall wall = new Wall( model, floorPlan, new Vector3D( 1000.0, 1000.0, 0.0 ), new Vector3D( 5000.0, 1000.0, 0.0 ) );
		wall.setThickness( 100.0 );
		floorPlan.addWall( wall );
		final WallObject door = new WallObject( model, wall.getArea( WallArea.Side.FRONT ) );
		door.setX( 600.0 );
		door.setDx( 1000.0 );
		door.setDy( 2200.0 );
		door.setShapePath( "door" );
		wall.getArea( WallArea.Side.FRONT ).getObjects().add( door );
		model.commitTransaction();

		final WallArea rear = wall.getArea( WallArea.Side.REAR );
		final List<DimensionLine> lines = new LayoutDimensionPainter( NumberFormat.getInstance( Locale.ENGLISH ) ).showWallObjectLinesOuter( floorPlan, wall, new Rectangle2D.Double( 500.0, 900.0, 800.0, 1200.0 ), rear );

		for ( final DimensionLine line : lines )
		{
			if ( !line.isPlanView() )
			{
				assertSame( rear, line.getArea(), "line from " + line.getStartPointHelp1() + " to " + line.getStartPointHelp2() );
			}
		}
	}
}
