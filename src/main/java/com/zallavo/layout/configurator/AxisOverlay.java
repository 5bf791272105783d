/*
 * Paints a small axis indicator in the bottom-left corner of a 3D view. It keeps no per-view
 * state, so adding or removing views does nothing.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Visualization of the axis of the 3D projection.
 */
public class AxisOverlay
implements ViewOverlay
{
	@Override
	public void addView( final View3D view )
	{
	}

	@Override
	public void removeView( final View3D view )
	{
	}

	@Override
	public void paintOverlay( final View3D view, final Graphics2D g )
	{
		final Matrix3D scene2View = view.getScene2View();

		// Only rotation is applied, so each axis becomes a unit direction in view space whose x
		// and y give its on-screen direction.
		final Vector3D x = scene2View.rotate( Vector3D.POSITIVE_X_AXIS );
		final Vector3D y = scene2View.rotate( Vector3D.POSITIVE_Y_AXIS );
		final Vector3D z = scene2View.rotate( Vector3D.POSITIVE_Z_AXIS );

		final Component c = view.getComponent();
		final double scale = 30.0;
		final int x0 = 35;
		final int y0 = c.getHeight() - 35;

		final Font font = new Font( Font.DIALOG, Font.PLAIN, 10 );
		g.setFont( font );

		g.setColor( Color.RED );
		// Lines start 35 px from the left and bottom edges and reach at most 30 px. y is
		// subtracted because screen y grows downward, so a view-space (1,0,0) axis ends at (65,
		// y0).
		g.drawLine( x0, y0, x0 + (int)( scale * x.x ), y0 - (int)( scale * x.y ) );
		g.drawString( "x", x0 + (int)( scale * x.x ), y0 - (int)( scale * x.y ) );

		g.setColor( Color.GREEN );
		g.drawLine( x0, y0, x0 + (int)( scale * y.x ), y0 - (int)( scale * y.y ) );
		g.drawString( "y", x0 + (int)( scale * y.x ), y0 - (int)( scale * y.y ) );

		g.setColor( Color.BLUE );
		g.drawLine( x0, y0, x0 + (int)( scale * z.x ), y0 - (int)( scale * z.y ) );
		g.drawString( "z", x0 + (int)( scale * z.x ), y0 - (int)( scale * z.y ) );
	}
}
