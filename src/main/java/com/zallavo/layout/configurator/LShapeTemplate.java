package com.zallavo.layout.configurator;

import ab.j3d.Vector3D;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.view.RenderingPolicy;

import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Layout;
import com.zallavo.layout.rom.Light;
import com.zallavo.layout.rom.ProductView;
import com.zallavo.layout.rom.Wall;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.ImageTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;

import java.util.List;
import java.util.Locale;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Template for L-shaped layouts.
 */
class LShapeTemplate
extends LayoutTemplate
{
	/**
	 * Name of 'roomWidth' property.
	 */
	public static final String ROOM_WIDTH = "roomWidth";

	/**
	 * Name of 'roomLength' property.
	 */
	public static final String ROOM_LENGTH = "roomLength";

	/**
	 * Name of 'cornerWidth' property.
	 */
	public static final String CORNER_WIDTH = "cornerWidth";

	/**
	 * Name of 'cornerLength' property.
	 */
	public static final String CORNER_LENGTH = "cornerLength";

	/**
	 * Name of 'sideWidth' property.
	 */
	public static final String SIDE_WIDTH = "sideWidth";

	/**
	 * Name of 'sideLength' property.
	 */
	public static final String SIDE_LENGTH = "sideLength";

	/**
	 * Overall room width [mm].
	 */
	private double _roomWidth = 8000.0;

	/**
	 * Overall room length [mm].
	 */
	private double _roomLength = 6000.0;

	/**
	 * Common corner width [mm].
	 */
	private double _cornerWidth = 3000.0;

	/**
	 * Common corner length [mm].
	 */
	private double _cornerLength = 2000.0;

	/**
	 * Get overall room width [mm].
	 *
	 * @return  Overall room width [mm].
	 */
	public double getRoomWidth()
	{
		return _roomWidth;
	}

	/**
	 * Set overall room width [mm].
	 *
	 * @param   roomWidth   New overall room width [mm].
	 */
	public void setRoomWidth( final double roomWidth )
	{
		_roomWidth = roomWidth;
		// Old value passed as null, so the change event always fires, even when the value is
		// unchanged; listeners must tolerate repeats.
		_pcs.firePropertyChange( ROOM_WIDTH, null, roomWidth );
	}

	/**
	 * Get overall room length [mm].
	 *
	 * @return  Overall room length [mm].
	 */
	public double getRoomLength()
	{
		return _roomLength;
	}

	/**
	 * Set overall room length [mm].
	 *
	 * @param   roomLength   New overall room length [mm].
	 */
	public void setRoomLength( final double roomLength )
	{
		_roomLength = roomLength;
		_pcs.firePropertyChange( ROOM_LENGTH, null, roomLength );
	}

	/**
	 * Get common corner width [mm].
	 *
	 * @return  Common corner width [mm].
	 */
	public double getCornerWidth()
	{
		return _cornerWidth;
	}

	/**
	 * Set common corner width [mm].
	 *
	 * @param   cornerWidth   New common corner width [mm].
	 */
	public void setCornerWidth( final double cornerWidth )
	{
		_cornerWidth = cornerWidth;
		_pcs.firePropertyChange( CORNER_WIDTH, null, cornerWidth );
	}

	/**
	 * Get common corner length [mm].
	 *
	 * @return  Common corner length [mm].
	 */
	public double getCornerLength()
	{
		return _cornerLength;
	}

	/**
	 * Set common corner length [mm].
	 *
	 * @param   cornerLength   New common corner length [mm].
	 */
	public void setCornerLength( final double cornerLength )
	{
		_cornerLength = cornerLength;
		_pcs.firePropertyChange( CORNER_LENGTH, null, cornerLength );
	}

	/**
	 * Get front side width [mm].
	 *
	 * @return  Front side width [mm].
	 */
	public double getSideWidth()
	{
		// Derived, not stored: side width is room width minus corner width, e.g. 8000 - 3000 =
		// 5000 with the defaults.
		return getRoomWidth() - getCornerWidth();
	}

	/**
	 * Set front side width [mm].
	 *
	 * @param   sideWidth   New front side width [mm].
	 */
	public void setSideWidth( final double sideWidth )
	{
		// Stores the side width by adjusting the corner width, so room width stays fixed; with
		// room width 8000 and side width 5500 the corner becomes 2500.
		setCornerWidth( getRoomWidth() - sideWidth );
	}

	/**
	 * Get left side length [mm].
	 *
	 * @return  Left side length [mm].
	 */
	public double getSideLength()
	{
		// Derived the same way as side width: 6000 - 2000 = 4000 with the defaults.
		return getRoomLength() - getCornerLength();
	}

	/**
	 * Set left side length [mm].
	 *
	 * @param   sideLength   New left side length [mm].
	 */
	public void setSideLength( final double sideLength )
	{
		// Room length stays fixed; only the corner length moves. Setting the side length above the
		// room length gives a negative corner length, which is not rejected.
		setCornerLength( getRoomLength() - sideLength );
	}

	@Override
	public String getDisplayName( final Locale locale )
	{
		return ResourceBundleTools.getString( locale, getClass(), "title" );
	}

	@Override
	@Nullable
	public String getDescription( final Locale locale )
	{
		return null;
	}

	@Override
	@Nullable
	public Icon getIcon()
	{
		return ImageTools.getImageIcon( getClass(), "/layout/template-lShape-32x32.png" );
	}

	@Override
	public void addToPropertyPage( @NotNull final PropertyPage pagePanel, @NotNull final PropertyUIFactory uiFactory )
	{
		// Properties are added in groups split by separators; side values derive from room and
		// corner values, so editing one group changes the values shown in another.
		pagePanel.addProperty( new LShapeTemplatePropertyEditor( ROOM_WIDTH, PropertyInfo.DEFAULT, uiFactory ) );
		pagePanel.addProperty( new LShapeTemplatePropertyEditor( ROOM_LENGTH, PropertyInfo.DEFAULT, uiFactory ) );
		pagePanel.addSeparator();
		pagePanel.addProperty( new LShapeTemplatePropertyEditor( CORNER_WIDTH, PropertyInfo.DEFAULT, uiFactory ) );
		pagePanel.addProperty( new LShapeTemplatePropertyEditor( CORNER_LENGTH, PropertyInfo.DEFAULT, uiFactory ) );
		pagePanel.addSeparator();
		pagePanel.addProperty( new LShapeTemplatePropertyEditor( SIDE_WIDTH, PropertyInfo.DEFAULT, uiFactory ) );
		pagePanel.addProperty( new LShapeTemplatePropertyEditor( SIDE_LENGTH, PropertyInfo.DEFAULT, uiFactory ) );
	}

	@Override
	public void updateModel( @NotNull final FloorPlan floorPlan )
	{
		// Every wall length is padded by this amount, so wall outline dimensions exceed the room
		// dimensions by 100 mm.
		final double q = 100.0;

		final double z0 = 1000.0;
		final double x1 = 1000.0;
		final double y1 = 1000.0;
		final double wa = _roomWidth + q;
		final double ha = _roomLength + q;
		final double wb = _cornerWidth;
		final double hb = _cornerLength;
		// Side spans use the padded sizes and add the padding once more; with defaults ws = 8100 -
		// 3000 + 100 = 5200.
		final double ws = wa - wb + q;
		final double hs = ha - hb + q;

		// Plan size is the padded room plus a 1000 mm margin on each side: 8000 + 100 + 2000 =
		// 10100 by default.
		final double dx = _roomWidth  + q + z0 * 2.0;
		final double dy = _roomLength + q + z0 * 2.0;

		floorPlan.setDx( dx );
		floorPlan.setDy( dy );

		//
		// Create floor plan.
		//

		final List<Wall> walls = floorPlan.getWalls();
		// Six walls trace the L outline in order, each starting where the previous ends and the
		// last closing at the first point; reordering breaks the chain.
		walls.add( createWall( floorPlan, new Vector3D( x1, y1, 0.0 ), new Vector3D( x1 + wa, y1, 0.0  ) ) );
		walls.add( createWall( floorPlan, new Vector3D( x1 + wa, y1, 0.0 ), new Vector3D( x1 + wa, y1 + ha, 0.0  ) ) );
		walls.add( createWall( floorPlan, new Vector3D( x1 + wa, y1 + ha,  0.0  ), new Vector3D( x1 + wb, y1 + ha, 0.0  ) ) );
		walls.add( createWall( floorPlan, new Vector3D( x1 + wb, y1 + ha,  0.0  ), new Vector3D( x1 + wb, y1 + ha - hb, 0.0  ) ) );
		walls.add( createWall( floorPlan, new Vector3D( x1 + wb, y1 + ha - hb,  0.0  ), new Vector3D( x1, y1 + ha - hb, 0.0  ) ) );
		walls.add( createWall( floorPlan, new Vector3D( x1, y1 + ha - hb, 0.0  ), new Vector3D( x1, y1, 0.0  ) ) );

		// This x uses the side length hs, while the second light uses the width ws; the min below
		// picks the smaller of the two candidates.
		final double lightX1 = x1 + hs / 2.0;
		final double lightX2 = x1 + wb + 0.5 * ws;

		final double lightY1 = y1 + 0.5 * hs;
		final double lightY2 = y1 + ha - ws / 2.0;

		// Both lights hang at 80% of the floor plan height, with their range set to half the side
		// span they cover.
		floorPlan.addLight( new Light( floorPlan.getROM(), floorPlan, new Vector3D( Math.min( lightX1, lightX2 ), lightY1, 0.8 * floorPlan.getHeight() ), 1.0, hs / 2.0 ) );
		floorPlan.addLight( new Light( floorPlan.getROM(), floorPlan, new Vector3D( lightX2, Math.max( lightY1, lightY2 ), 0.8 * floorPlan.getHeight() ), 1.0, ws / 2.0 ) );

		//
		// Create layout.
		//

		final Layout layout = floorPlan.getParent();
		// Four views are added below, matching the 2x2 grid; add them in this order to keep each
		// view in its grid cell.
		layout.setViewLayout( "[2,2,horizontal]" );

		final List<ProductView> views = layout.getViews();
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SKETCH, ViewPanel.Projection.TOP, null ) );
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.WIREFRAME, ViewPanel.Projection.FRONT, null ) );

		// Only the perspective view gets a camera control; the other projections pass null.
		final FromToCameraControl cameraControl = new FromToCameraControl( new ViewStub() );
		setupCamera( cameraControl );
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SOLID, ViewPanel.Projection.PERSPECTIVE, cameraControl ) );
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.WIREFRAME, ViewPanel.Projection.RIGHT, null ) );
	}

	@Override
	public void setupCamera( @NotNull final FromToCameraControl cameraControl )
	{
		// Eye sits at the room width on x and 2000 mm on y, at 1650 mm height, looking 1000 mm
		// back in x and forward in y, a 45 degree direction in plan.
		final double x = _roomWidth;
		final double centerY = 2000.0;
		final double eyeHeight = 1650.0;

		final Vector3D eyePoint = new Vector3D( x, centerY, eyeHeight );
		final Vector3D targetPoint = eyePoint.plus( -1000.0, 1000.0, 0.0 );

		cameraControl.look( eyePoint, targetPoint );
	}

}

/* EOF */
