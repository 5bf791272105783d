/*
 * Draws the configurator's grid as small grey crosses over the visible part of the design panel,
 * and draws nothing when the grid is disabled. It maps the four view corners back into plane
 * coordinates and clips that area to the panel's 0..dx by 0..dy rectangle. It widens the spacing
 * so crosses are never closer than ten pixels apart.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;

import com.zallavo.product.rom.DesignPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jetbrains.annotations.NotNull;

public class GridOverlay
	extends AbstractPlaneOverlay
{
	@NotNull
	private final PanelConfigurator _panelConfigurator;

	public GridOverlay( @NotNull final PanelConfigurator panelConfigurator )
	{
		_panelConfigurator = panelConfigurator;
	}

	@Override
	protected void paintPlane( @NotNull final View3D view, @NotNull final Graphics2D g )
	{
		final double pixels2units = view.getPixelsToUnitsFactor();
		final Grid grid = _panelConfigurator.getGrid();

		if ( grid.isEnabled() )
		{
			final Component viewComponent = view.getComponent();
			final Projector projector = view.getProjector();
			final Matrix3D wcs2view = view.getScene2View();
			final Matrix3D plane2wcs = getPlane2Wcs();
			// Composing plane-to-WCS with WCS-to-view and inverting the result lets image corners,
			// once turned into view coordinates, be expressed in plane coordinates.
			final Matrix3D plane2view = plane2wcs.multiply( wcs2view );
			final Matrix3D view2plane = plane2view.inverse();

			final double viewWidth = viewComponent.getWidth();
			final double viewHeight = viewComponent.getHeight();
			final Vector3D pl0 = view2plane.transform( projector.imageToView( 0, 0, 0 ) );
			final Vector3D pl1 = view2plane.transform( projector.imageToView( viewWidth, 0, 0 ) );
			final Vector3D pl2 = view2plane.transform( projector.imageToView( 0, viewHeight, 0 ) );
			final Vector3D pl3 = view2plane.transform( projector.imageToView( viewWidth, viewHeight, 0 ) );

			// The bounding box of all four corners is used because a tilted view shows a
			// non-rectangular area of the plane.
			final Rectangle2D.Double viewBounds = new Rectangle2D.Double( pl0.x, pl0.y, 0, 0 );
			viewBounds.add( pl1.x, pl1.y );
			viewBounds.add( pl2.x, pl2.y );
			viewBounds.add( pl3.x, pl3.y );

			final DesignPanel panel = _panelConfigurator.getDesignPanel();
			final double minX = Math.max( viewBounds.getMinX(), 0 );
			final double minY = Math.max( viewBounds.getMinY(), 0 );
			final double maxX = Math.min( viewBounds.getMaxX(), panel.getDx() );
			final double maxY = Math.min( viewBounds.getMaxY(), panel.getDy() );

			final Vector2D origin = grid.getOrigin();
			double spacing = grid.getSpacing();
			// Doubling keeps crosses at least 10 pixels apart. With spacing 1 at 0.25 units per
			// pixel the minimum is 2.5, so spacing goes 1, 2, 4.
			while ( spacing < 10 * pixels2units )
			{
				spacing *= 2;
			}

			// Each cross arm reaches 3 pixels to either side of its grid point at any zoom.
			final double tick = 3 * pixels2units;

			// Indices come from truncating the offset from the origin divided by the spacing. With
			// minX 25, origin 0 and spacing 10, xFrom is 2, so the first cross sits at 20.
			final int xFrom = (int)( ( minX - origin.getX() ) / spacing );
			final int yFrom = (int)( ( minY - origin.getY() ) / spacing );
			final int xTo = (int)( ( maxX - origin.getX() ) / spacing );
			final int yTo = (int)( ( maxY - origin.getY() ) / spacing );

			g.setStroke( ToolConstants.THIN_STROKE );
			g.setColor( Color.GRAY );

			// One Line2D is reused for every draw, so no object is allocated per cross.
			final Line2D.Double line = new Line2D.Double();

			for ( int x = xFrom; x <= xTo; x++ )
			{
				for ( int y = yFrom; y <= yTo; y++ )
				{
					final double xx = origin.getX() + x * spacing;
					final double yy = origin.getY() + y * spacing;

					line.setLine( xx - tick, yy, xx + tick, yy );
					g.draw( line );
					line.setLine( xx, yy - tick, xx, yy + tick );
					g.draw( line );
				}
			}
		}
	}
}
