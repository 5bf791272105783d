/*
 * A layout template that starts a floor plan as an L-shaped corner of two walls whose lengths are
 * the editable left and right properties. updateModel sizes the floor plan with a 1000 margin on
 * each side, adds the two walls meeting at (left + 1000, right + 1000), places one light and sets
 * up four views in a 2×2 grid. setupCamera aims the perspective view diagonally at the corner.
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
 * This layout template starts with a corner.
 */
class CornerTemplate
extends LayoutTemplate
{
	/**
	 * These names serve as the change-event names and tell CornerTemplatePropertyEditor which
	 * length to read or write.
	 */
	public static final String LEFT = "left";

	public static final String RIGHT = "right";

	/**
	 * The length of the left wall.
	 */
	private double _left = 6000;

	/**
	 * The length of the right wall.
	 */
	private double _right = 4000;

	/**
	 * Returns the length for the left wall.
	 *
	 * @return The length for the left wall.
	 */
	public double getLeft()
	{
		return _left;
	}

	/**
	 * Sets the length for the left wall.
	 *
	 * @param left New length for the left wall.
	 *
	 */
	public void setLeft( final double left )
	{
		_left = left;
		// The event is fired with null as its old value.
		_pcs.firePropertyChange( LEFT, null, left );
	}

	/**
	 * Returns the length for the right wall.
	 *
	 * @return The length for the right wall.
	 */
	public double getRight()
	{
		return _right;
	}

	/**
	 * Sets the length for the right wall.
	 *
	 * @param right New length for the right wall.
	 *
	 */
	public void setRight( final double right )
	{
		_right = right;
		_pcs.firePropertyChange( RIGHT, null, right );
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
		return ImageTools.getImageIcon( getClass(), "/layout/template-corner-32x32.png" );
	}

	@Override
	public void addToPropertyPage( @NotNull final PropertyPage page, @NotNull final PropertyUIFactory uiFactory )
	{
		page.addProperty( new CornerTemplatePropertyEditor( LEFT, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new CornerTemplatePropertyEditor( RIGHT, PropertyInfo.DEFAULT, uiFactory ) );
	}

	@Override
	public void updateModel( @NotNull final FloorPlan floorPlan )
	{
		final double left = _left;
		final double right = _right;
		// With the defaults of 6000 and 4000, the floor is 8000 × 6000. The walls run from (1000,
		// 5000) to (7000, 5000) and from (7000, 5000) to (7000, 1000). The light sits at (4000,
		// 2000) at 0.8 of the floor height, and its last argument is 3000, half the longer wall.
		final double maxWallLength = Math.max( left, right );

		floorPlan.setDx( left + 2000 );
		floorPlan.setDy( right + 2000 );

		final List<Wall> walls = floorPlan.getWalls();
		walls.add( createWall( floorPlan, new Vector3D( 1000.0, right + 1000, 0.0 ), new Vector3D( left + 1000, right + 1000, 0.0 ) ) );
		walls.add( createWall( floorPlan, new Vector3D( left + 1000, right + 1000, 0.0 ), new Vector3D( left + 1000, 1000, 0.0 ) ) );

		floorPlan.addLight( new Light( floorPlan.getROM(), floorPlan, new Vector3D( 1000 + left - maxWallLength / 2, 1000 + right - maxWallLength / 2, 0.8 * floorPlan.getHeight() ), 1.0, maxWallLength / 2 ) );

		final Layout layout = floorPlan.getParent();

		layout.setViewLayout( "[2,2,horizontal]" );

		// Only the perspective view renders solid and gets a camera control. The top, front and
		// left views are sketches.
		final List<ProductView> views = layout.getViews();
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SKETCH, ViewPanel.Projection.TOP, null ) );
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SKETCH, ViewPanel.Projection.FRONT, null ) );

		final FromToCameraControl cameraControl = new FromToCameraControl( new ViewStub() );
		setupCamera( cameraControl );
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SOLID, ViewPanel.Projection.PERSPECTIVE, cameraControl ) );
		views.add( createProductView( floorPlan.getROM(), RenderingPolicy.SKETCH, ViewPanel.Projection.LEFT, null ) );
	}

	@Override
	public void setupCamera( @NotNull final FromToCameraControl cameraControl )
	{
		final double left = _left;
		final double right = _right;
		final double minWallLength = Math.min( left, right );
		final double eyeHeight = 1650.0;

		// The eye is placed min(left, right) back from the corner on both axes, at a fixed height
		// of 1650. The direction (1000, 1000) therefore always points level and diagonally at the
		// corner. With the defaults, the camera looks from (3000, 1000) through (4000, 2000)
		// toward (7000, 5000).
		final Vector3D from = new Vector3D( 1000 + left - minWallLength, 1000 + right - minWallLength, eyeHeight );
		final Vector3D to = from.plus( 1000, 1000, 0 );
		cameraControl.look( from, to );
	}
}
