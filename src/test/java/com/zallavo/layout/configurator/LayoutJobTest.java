package com.zallavo.layout.configurator;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.model.Scene;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.View3D;
import com.rentario.oss.ResourceBundleTools;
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
		// Settings and articles are kept in memory, and no server is started for these tests.
		final ProductLine productLine = new ProductLine();
		productLine.ID = 1;
		productLine.name = "default";
		final BasicResourceProvider resourceProvider = new BasicResourceProvider();
		resourceProvider.addResource( new MemorySettingsStorage( productLine ) );
		resourceProvider.addResource( new MemoryArticleLibrary() );
		resourceProvider.addResource( new BasicPluginProvider( resourceProvider ) );
		// addResource returns the container it was given, so the layout plugin is registered on
		// the one the provider holds.
		resourceProvider.addResource( new PluginContainer() ).registerPlugin( LayoutPlugin.class );

		final LayoutModel model = new LayoutModel( resourceProvider, EventDispatcher.NULL, null, Locale.ENGLISH );
		// All creation and editing below runs in one batch transaction, which is committed only
		// after the door is added.
		model.startTransaction( RomTransaction.Type.BATCH, "layout" );
		assertTrue( model.doCreateModel( productLine ) );
		final FloorPlan floorPlan = model.getRootObject().getFloorPlans().get( 0 );
		// The corner template adds walls of its own. The wall added next is compared as the last
		// wall after opening.
		new CornerTemplate().updateModel( floorPlan );
		final Wall wall = new Wall( model, floorPlan, new Vector3D( 1000.0, 1000.0, 0.0 ), new Vector3D( 5000.0, 1000.0, 0.0 ) );
		wall.setThickness( 100.0 );
		floorPlan.addWall( wall );
		// The door belongs to the front area of the wall, at x 1000 in that area.
		final WallObject door = new WallObject( model, wall.getArea( WallArea.Side.FRONT ) );
		door.setX( 1000.0 );
		door.setDx( 1000.0 );
		door.setDy( 2200.0 );
		door.setShapePath( "door" );
		wall.getArea( WallArea.Side.FRONT ).getObjects().add( door );
		// Committed before the model data is made, so the saved data holds the whole batch.
		model.commitTransaction();

		final LayoutPlugin plugin = new LayoutPlugin();
		final ModelData modelData = plugin.createModelData( model.getRootObject() );
		// The type picks the plugin when a design is opened.
		assertEquals( "layout", modelData.getType() );

		final LayoutModel opened = new LayoutModel( resourceProvider, EventDispatcher.NULL, null, Locale.ENGLISH );
		final Layout layout = (Layout)plugin.readModelData( opened, modelData );

		assertEquals( 1, layout.getProductLine().ID );
		final List<Wall> walls = layout.getFloorPlans().get( 0 ).getWalls();
		assertEquals( floorPlan.getWalls().size(), walls.size() );
		// The wall added last is expected to be last after opening, so wall order must survive the
		// round trip.
		final Wall openedWall = walls.get( walls.size() - 1 );
		assertTrue( openedWall.getEnd().almostEquals( 5000.0, 1000.0, 0.0 ) );
		assertEquals( 100.0, openedWall.getThickness() );
		final List<WallObject> objects = openedWall.getArea( WallArea.Side.FRONT ).getObjects();
		assertEquals( 1, objects.size() );
		assertEquals( "door", objects.get( 0 ).getShapePath() );
		assertEquals( 1000.0, objects.get( 0 ).getX() );
	}

	/**
	 * With the wall tool, a press and release at one point anchors the wall,
	 * and a drag from there with the left button held down to another point
	 * draws a wall to that point.
	 */
	@Test
	void wallIsDrawnByDragging()
	{
		final LayoutModel model = startNewLayout();
		// startNewLayout leaves its creating transaction open. Closing it first keeps the tool's
		// wall out of that transaction.
		model.commitTransaction();
		final FloorPlan floorPlan = model.getRootObject().getFloorPlans().get( 0 );
		final int wallCount = floorPlan.getWalls().size();

		final View3D view = new Java2dEngine().createView( new Scene( 0.001 ) );
		view.setProjectionPolicy( ProjectionPolicy.PARALLEL );
		// toImage projects through this same view, so the events hit the chosen scene points
		// whatever this transform is.
		view.setScene2View( Matrix3D.getTransform( 0.0, 0.0, 0.0, -2000.0, -1500.0, -10000.0 ) );
		final Component component = view.getComponent();
		// Sized before the pixels are computed, so they fall within a 400 by 300 component.
		component.setSize( 400, 300 );
		view.getControlInput().addControlInputListener( new WallTool( ResourceBundleTools.getBundleHierarchy( BuildTool.class, Locale.ENGLISH ), NumberFormat.getInstance( Locale.ENGLISH ) )
		{
			// Overridden so the tool draws into the test's floor plan.
			@Override
			protected FloorPlan getFloorPlan()
			{
				return floorPlan;
			}
		} );

		final int[] start = toImage( view, new Vector3D( 1000.0, 1000.0, 0.0 ) );
		final int[] end = toImage( view, new Vector3D( 3000.0, 1000.0, 0.0 ) );
		// A press and release at the start anchors the wall. A second press there, a drag and a
		// release then draw the wall to the end point.
		dispatch( view, MouseEvent.MOUSE_PRESSED, start, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1 );
		dispatch( view, MouseEvent.MOUSE_RELEASED, start, 0, MouseEvent.BUTTON1 );
		dispatch( view, MouseEvent.MOUSE_PRESSED, start, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1 );
		// A drag names no changed button; the held left button is given in the modifiers.
		dispatch( view, MouseEvent.MOUSE_DRAGGED, end, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON );
		dispatch( view, MouseEvent.MOUSE_RELEASED, end, 0, MouseEvent.BUTTON1 );

		final List<Wall> walls = floorPlan.getWalls();
		assertEquals( wallCount + 1, walls.size() );
		final Wall wall = walls.get( walls.size() - 1 );
		assertTrue( wall.getStart().almostEquals( 1000.0, 1000.0, 0.0 ), "start " + wall.getStart() );
		assertTrue( wall.getEnd().almostEquals( 3000.0, 1000.0, 0.0 ), "end " + wall.getEnd() );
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
		// Scene coordinates are turned into view coordinates first, then the projector gives the
		// pixel.
		final Vector3D viewPoint = view.getScene2View().transform( point );
		final int[] result = new int[ 2 ];
		view.getProjector().project( result, 0, viewPoint.x, viewPoint.y, viewPoint.z );
		return result;
	}

	/**
	 * Dispatch a mouse event to a view's controls.
	 *
	 * @param view      View.
	 * @param id        Event ID.
	 * @param pixel     Pixel X and Y.
	 * @param modifiers Extended modifiers.
	 * @param button    Button that changed state.
	 */
	private static void dispatch( final View3D view, final int id, final int[] pixel, final int modifiers, final int button )
	{
		// The click count is 0 for drags and 1 for presses and releases.
		view.getControlInput().dispatchControlInputEvent( new MouseEvent( view.getComponent(), id, System.currentTimeMillis(), modifiers, pixel[ 0 ], pixel[ 1 ], ( id == MouseEvent.MOUSE_DRAGGED ) ? 0 : 1, false, button ) );
	}

	/**
	 * A window being placed on the rear side of a wall that has a door on its
	 * front side gets its elevation dimension lines on the rear side, in whose
	 * coordinates they are measured.
	 */
	@Test
	void windowOnRearSideIsDimensionedOnRearSide()
	{
		final LayoutModel model = startNewLayout();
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
		// The rear area is passed, although the wall's only object is the door on the front.
		final List<DimensionLine> lines = new LayoutDimensionPainter( NumberFormat.getInstance( Locale.ENGLISH ) ).showWallObjectLinesOuter( floorPlan, wall, new Rectangle2D.Double( 500.0, 900.0, 800.0, 1200.0 ), rear );

		for ( final DimensionLine line : lines )
		{
			// Plan-view lines are left out; only elevation lines must belong to the rear area.
			if ( !line.isPlanView() )
			{
				assertSame( rear, line.getArea(), "line from " + line.getStartPointHelp1() + " to " + line.getStartPointHelp2() );
			}
		}
	}

	/**
	 * Create a new layout of the default product line, as the new layout
	 * wizard does, with its creating transaction still open.
	 *
	 * @return Layout model.
	 */
	private static LayoutModel startNewLayout()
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
		// Left open for the caller, which adds to the layout before committing.
		model.startTransaction( RomTransaction.Type.BATCH, "layout" );
		assertTrue( model.doCreateModel( productLine ) );
		return model;
	}
}
