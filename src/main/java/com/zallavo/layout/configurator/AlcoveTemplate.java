/*
 * Builds a floor plan for an alcove from four editable sizes: width, depth and the extra wall
 * length to its left and right. The property page edits these sizes, and each setter fires a
 * change event under the same name the editor uses. updateModel then turns the sizes into walls, a
 * light and four views, and setupCamera places the perspective camera from the same sizes. A 1000
 * margin is kept around the outline on the left, right and front.
 */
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
 * Layout template for an alcove.
 */
class AlcoveTemplate
extends LayoutTemplate
{
	/**
	 * Width of alcove.
	 */
	public static final String WIDTH = "width";

	/**
	 * Depth of alcove.
	 */
	public static final String DEPTH = "depth";

	/**
	 * Extra width left of alcove.
	 */
	public static final String LEFT = "left";

	/**
	 * Extra width right of alcove.
	 */
	public static final String RIGHT = "right";

	/**
	 * Width of alcove.
	 */
	private double _width = 3000.0;

	/**
	 * Depth of alcove.
	 */
	private double _depth = 1000.0;

	/**
	 * Extra width left of alcove.
	 */
	private double _left = 1000.0;

	/**
	 * Extra width right of alcove.
	 */
	private double _right = 1000.0;

	public double getWidth()
	{
		return _width;
	}

	/**
	 * Fires a change event under WIDTH with null as the old value; the other three setters follow
	 * the same pattern under their own names.
	 */
	public void setWidth( double width )
	{
		this._width = width;
		_pcs.firePropertyChange( WIDTH, null, width );
	}

	public double getDepth()
	{
		return _depth;
	}

	public void setDepth( double depth )
	{
		this._depth = depth;
		_pcs.firePropertyChange( DEPTH, null, depth );
	}

	public double getLeft()
	{
		return _left;
	}

	public void setLeft( double left )
	{
		this._left = left;
		_pcs.firePropertyChange( LEFT, null, left );
	}

	public double getRight()
	{
		return _right;
	}

	public void setRight( double right )
	{
		this._right = right;
		_pcs.firePropertyChange( RIGHT, null, right );
	}

	@Override
	public String getDisplayName( Locale locale )
	{
		return ResourceBundleTools.getString( locale, getClass(), "title" );
	}

	@Override
	@Nullable
	public String getDescription( Locale locale )
	{
		return null;
	}

	@Override
	@Nullable
	public Icon getIcon()
	{
		return ImageTools.getImageIcon( getClass(), "/layout/template-alcove-32x32.png" );
	}

	@Override
	public void addToPropertyPage( @NotNull PropertyPage page, @NotNull PropertyUIFactory uiFactory )
	{
		// Adds one editor per size, each keyed by the constant that AlcoveTemplatePropertyEditor
		// matches to choose the getter and setter.
		page.addProperty( new AlcoveTemplatePropertyEditor( WIDTH, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new AlcoveTemplatePropertyEditor( DEPTH, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new AlcoveTemplatePropertyEditor( LEFT, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new AlcoveTemplatePropertyEditor( RIGHT, PropertyInfo.DEFAULT, uiFactory ) );
	}

	@Override
	public void updateModel( @NotNull final FloorPlan floorPlan )
	{
		// A 100 wall allowance is added to the alcove width, so with the defaults w is 3100.
		final double boxWall = 100.0;
		final double w = _width + boxWall;
		final double d = _depth;
		final double l = _left;
		final double r = _right;
		final double free = 5000.0; // Free space in front of the alcove.
		// The front wall line sits the 1000 margin plus the free space in from the plan origin,
		// which is 6000.
		final double y0 = 1000.0 + free; // Front wall line.
		final double h = floorPlan.getHeight();

		// The plan spans the three widths plus 1000 on each side in x, and the depth, free space
		// and margins in y. With the defaults that gives 7100 by 8000.
		floorPlan.setDx( l + w + r + 2000.0 );
		floorPlan.setDy( d + free + 2000.0 );

		// Construct the walls.
		final List<Wall> walls = floorPlan.getWalls();

		// Five walls trace the outline from left to right: the left front segment, the left side
		// back to the rear, the rear wall across w, the right side forward, and the right front
		// segment.
		walls.add( createWall( floorPlan, new Vector3D( 1000.0, y0, 0.0 ), new Vector3D( l + 1000.0, y0, 0.0 ) ) );
		walls.add( createWall( floorPlan, new Vector3D( l + 1000.0, y0, 0.0 ), new Vector3D( l + 1000.0, y0 + d, 0.0 ) ) );
		walls.add( createWall( floorPlan, new Vector3D( l + 1000.0, y0 + d, 0.0 ), new Vector3D( l + w + 1000.0, y0 + d, 0.0 ) ) );
		walls.add( createWall( floorPlan, new Vector3D( l + w + 1000.0, y0 + d, 0.0 ), new Vector3D( l + w + 1000.0, y0, 0.0 ) ) );
		walls.add( createWall( floorPlan, new Vector3D( l + w + 1000.0, y0, 0.0 ), new Vector3D( l + w + r + 1000.0, y0, 0.0 ) ) );

		// One light is centred on the alcove in x (3550 with the defaults). It sits one room
		// height in front of the front wall line, at 0.8 of the room height.
		floorPlan.addLight( new Light( floorPlan.getROM(), floorPlan, new Vector3D( 1000.0 + l + w / 2.0, y0 - h, 0.8 * h ), 1.0, 0.8 * h ) );

		// Construct the views.
		final Layout layout = floorPlan.getParent();
		layout.setViewLayout( "[2,2,horizontal]" );

		final List<ProductView> views = layout.getViews();
		// Views are added in the order top, front, perspective, right. Only the perspective view
		// gets solid rendering and a camera control.
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SKETCH, ViewPanel.Projection.TOP, null ) );
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SKETCH, ViewPanel.Projection.FRONT, null ) );

		// The camera is placed through setupCamera, so the perspective view starts from the same
		// eye point that setupCamera defines.
		FromToCameraControl cameraControl = new FromToCameraControl( new ViewStub() );
		setupCamera( cameraControl );
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SOLID, ViewPanel.Projection.PERSPECTIVE, cameraControl ) );

		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SKETCH, ViewPanel.Projection.RIGHT, null ) );
	}

	@Override
	public void setupCamera( @NotNull FromToCameraControl cameraControl )
	{
		final double eh = 1650.0;    // Eye height.
		// With the defaults, fx is 2500 and fy is 0, so the eye is at (3500, 0, 1650) and looks
		// 1000 along positive y. This width leaves out the 100 wall allowance that updateModel
		// adds.
		final double fx = ( _left + _width + _right ) / 2.0; // Center of alcove (x).
		final double fy = 5000.0 - ( _left + _width + _right );
		final double fz = eh;

		final Vector3D from = new Vector3D( 1000.0 + fx, fy, fz );
		final Vector3D to = from.plus( 0.0, 1000.0, 0.0 );

		cameraControl.look( from, to );
	}
}
