/*
 * Draws dimension lines over a 3D view on each repaint, reading the configurator's current floor
 * plan every time rather than caching it. The floor plan's own dimension lines are painted first.
 * Then each selected ROM object is measured by type: walls get a top-view and a half-height
 * front-view length, wall objects get horizontal and vertical extents within their parent wall,
 * and interior elements get width, depth and two height lines from their scene bounds. Other types
 * are ignored, and all drawing goes through one LayoutDimensionPainter.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Scene;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;

import com.zallavo.layout.rom.DimensionLine;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.InteriorElement;
import com.zallavo.layout.rom.LayoutView;
import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.zallavo.layout.rom.WallObject;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 3D view overlay to draw object dimensions on top of 3D layout view.
 */
public class LayoutDimensionOverlay
implements ViewOverlay
{
	/**
	 * Layout configurator.
	 */
	private final LayoutConfigurator _layoutConfigurator;

	/**
	 * Dimension line painter.
	 */
	private final LayoutDimensionPainter _dimensionPainter;

	/**
	 * Construct dimension overlay object for given layout configurator.
	 *
	 * @param   layoutConfigurator  Layout configurator to paint dimension for.
	 * @param   lengthFormat        Format for length values.
	 */
	public LayoutDimensionOverlay( @NotNull final LayoutConfigurator layoutConfigurator, @NotNull final NumberFormat lengthFormat )
	{
		_layoutConfigurator = layoutConfigurator;
		_dimensionPainter = new LayoutDimensionPainter( lengthFormat );
	}

	/**
	 * Nothing is kept per view, so attaching or detaching a view needs no work.
	 */
	@Override
	public void addView( final View3D view3D )
	{
	}

	@Override
	public void removeView( final View3D view3D )
	{
	}

	@Override
	public void paintOverlay( final View3D view, final Graphics2D graphics2D )
	{
		// With no floor plan loaded, nothing is painted at all.
		final FloorPlan floorPlan = _layoutConfigurator.getFloorPlan();
		if ( floorPlan != null )
		{
			final LayoutDimensionPainter dimensionPainter = _dimensionPainter;

			/* Paint dimensions set for (main) floor plan. */
			for ( final DimensionLine dimensionLine : floorPlan.getDimensions() )
			{
				dimensionPainter.drawDimensions( graphics2D, view , dimensionLine, 0.0 );
			}

			/* Paint dimensions of selected object(s). */
			final RomModel<?> romModel = floorPlan.getROM();
			for ( final RomObject romObject : romModel.getSelectedObjects() )
			{
				if ( romObject instanceof Wall )
				{
					final Wall wall = (Wall)romObject;
					// Maps wall-local coordinates, with X running along the wall's length, into
					// floor-plan coordinates; every wall point below goes through it.
					final Matrix3D wallToFloorPlan = wall.getElement2world();

					final WallArea wallAreaFront = wall.getArea( WallArea.Side.FRONT );
					final WallArea wallAreaRear = wall.getArea( WallArea.Side.FRONT );

					final List<WallObject> wallObjectsFront = wallAreaFront.getObjects();
					final List<WallObject> wallObjectsRear = wallAreaRear.getObjects();

					// The offset passed to the painter is 800 when both object lists are empty and
					// 1200 as soon as either list holds an object.
					final double sideXOffset = ( wallObjectsFront.isEmpty() && wallObjectsRear.isEmpty() ) ? 800.0 : 1200.0;

					/* Draw horizontal top-view dimensions of wall */
					{
						final Vector3D p1 = wallToFloorPlan.transform( 0.0, 0.0, 0.0 );
						final Vector3D p2 = wallToFloorPlan.transform( wall.getLength(), 0.0, 0.0 );

						dimensionPainter.drawDimensionLine( graphics2D, view, p1, p2, Vector3D.POSITIVE_Z_AXIS, sideXOffset );
					}

					/* Draw front-view dimensions of wall */
					{
						final Vector3D p1 = wallToFloorPlan.transform( 0.0, 0.0, wall.getHeight() / 2.0 );
						final Vector3D p2 = wallToFloorPlan.transform( wall.getLength(), 0.0, wall.getHeight() / 2.0 );

						// Matrix entries xy, yy, zy form the wall's local Y axis in floor-plan
						// coordinates; negated, they give the direction for the front-view line,
						// drawn at offset 0.
						dimensionPainter.drawDimensionLine( graphics2D, view, p1, p2, new Vector3D( - wallToFloorPlan.xy, - wallToFloorPlan.yy, - wallToFloorPlan.zy ), 0.0 );
					}

				}
				else if ( romObject instanceof WallObject )
				{
					final WallObject wallObject = (WallObject)romObject;

					final WallArea wallArea = wallObject.getParent();
					final Wall parentWall = wallArea.getParent();

					// The object's position and size are in its parent wall's local frame, so they
					// are transformed with that wall's matrix, all at local z 0.
					final Rectangle2D bounds = new Rectangle2D.Double( wallObject.getX(), wallObject.getY(), wallObject.getDx(), wallObject.getDy() );
					final Matrix3D wallToFloorPlan = parentWall.getElement2world();

					final Vector3D p1h = wallToFloorPlan.transform( bounds.getMinX(), bounds.getMinY(), 0.0 );
					final Vector3D p2h = wallToFloorPlan.transform( bounds.getMinX() + bounds.getWidth(), bounds.getMinY(), 0.0 );
					final Vector3D p1v = wallToFloorPlan.transform( bounds.getMinX(), bounds.getMinY(), 0.0 );
					final Vector3D p2v = wallToFloorPlan.transform( bounds.getMinX(), bounds.getMinY() + bounds.getHeight(), 0.0 );

					dimensionPainter.drawDimensionLine( graphics2D, view, p1h, p2h, Vector3D.POSITIVE_Z_AXIS, 5.0 );
					dimensionPainter.drawDimensionLine( graphics2D, view, p1v, p2v, Vector3D.POSITIVE_Z_AXIS, -10.0 );
				}
				else if ( romObject instanceof InteriorElement )
				{
					final InteriorElement interiorElement = (InteriorElement)romObject;

					final LayoutView layoutView = _layoutConfigurator.getLayoutView();
					final Scene scene = layoutView.getScene();
					final ContentNode contentNode = scene.getContentNode( interiorElement );

					// The scene may hold no node for the element, or the node may have no bounds;
					// in either case this element is skipped silently.
					final Bounds3D bounds3D = contentNode == null ? null : contentNode.getBounds();
					if ( bounds3D != null )
					{
						// Extents are taken from the upper corner v2 alone, measured from the
						// element's local origin; the lower corner v1 is not used. Bounds reaching
						// (600, 580, 720) give a width of 600, a depth of 580 and a height of 720.
						final double dx = bounds3D.v2.x;
						final double dy = bounds3D.v2.y;
						final double dz = bounds3D.v2.z;

						final Matrix3D element2floor = interiorElement.getElement2world();
						final Vector3D p0 = element2floor.transform( 0.0, 0.0, 0.0 );
						final Vector3D p1 = element2floor.transform(  dx, 0.0, 0.0 );
						final Vector3D p2 = element2floor.transform(  dx, dy, 0.0 );
						final Vector3D p3 = element2floor.transform(  0.0, 0.0, dz );
						final Vector3D p4 = element2floor.transform(  dx, 0.0, dz );

						final double sideOffset = 200.0;

						// Width runs from p0 to p1 and depth from p1 to p2 along the floor, both
						// drawn with offset 200 and the positive Z axis as direction.
						dimensionPainter.drawDimensionLine( graphics2D, view , p0, p1, Vector3D.POSITIVE_Z_AXIS, sideOffset );
						dimensionPainter.drawDimensionLine( graphics2D, view , p1, p2, Vector3D.POSITIVE_Z_AXIS, sideOffset );

						/* Local front view dimensions. */
						dimensionPainter.drawDimensionLine( graphics2D, view , p0, p3, new Vector3D( - element2floor.xy, - element2floor.yy, - element2floor.zy ), - sideOffset );
						// This second height line, at the far X end, uses the negated local X axis
						// and a positive offset. The height line at the origin uses the negated
						// local Y axis and a negative offset.
						dimensionPainter.drawDimensionLine( graphics2D, view , p1, p4, new Vector3D( - element2floor.xx, - element2floor.yx, - element2floor.zx ), sideOffset );
					}
				}
			}
		}
	}
}

/* EOF */
