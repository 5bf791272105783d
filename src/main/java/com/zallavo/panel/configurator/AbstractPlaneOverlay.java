package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;
import ab.j3d.view.control.planar.PlanarGraphics2D;

import java.awt.Graphics2D;

import org.jetbrains.annotations.NotNull;

/**
 * This is an abstract implementation of the {@link ViewOverlay} that can be used to draw 2D elements in a specific plane
 * specified by a {@link #_plane2wcs plane-to-wcs} matrix.
 *
 */
public abstract class AbstractPlaneOverlay
implements ViewOverlay
{
	/**
	 * Plane to WCS matrix.
	 */
	private Matrix3D _plane2wcs = Matrix3D.IDENTITY;

	/**
	 * Construct overlay.
	 */
	protected AbstractPlaneOverlay()
	{
	}

	/**
	 * Get plane to WCS matrix.
	 *
	 * @return Plane to WCS matrix.
	 */
	public Matrix3D getPlane2Wcs()
	{
		return _plane2wcs;
	}

	/**
	 * Set plane to WCS matrix for this overlay.
	 *
	 * @param plane2wcs Plane to WCS matrix.
	 */
	public void setPlane2Wcs( @NotNull final Matrix3D plane2wcs )
	{
		// Callers must pass a non-null matrix, because painting multiplies it without checking.
		_plane2wcs = plane2wcs;
	}

	/**
	 * Nothing is kept per view, so adding and removing views need no work.
	 */
	@Override
	public void addView( final View3D view )
	{
	}

	@Override
	public void removeView( final View3D view )
	{
	}

	@Override
	public void paintOverlay( final View3D view , final Graphics2D g )
	{
		/*
		 * Create plane graphics instance.
		 */
		final Matrix3D plane2wcs  = getPlane2Wcs();
		final Matrix3D wcs2view   = view.getScene2View();
		// The plane matrix is applied first and the scene-to-view matrix second, so plane
		// coordinates reach view space through world space; swapping the operands gives a
		// different transform.
		final Matrix3D plane2view = plane2wcs.multiply( wcs2view );

		final Projector projector = view.getProjector();
		// Built again on every paint, so changes to the plane matrix or to the view take effect on
		// the next repaint without extra notification.
		final PlanarGraphics2D planarGraphics = new PlanarGraphics2D( g , plane2view , projector );

		/*
		 * Paint plane.
		 */
		paintPlane( view , planarGraphics );
	}

	/**
	 * Paint plane elements. The graphics context that is passed is a {@link PlanarGraphics2D} instance; appropriate
	 * coordinates in the plane can be passed directly. This offers the advantage that the plane can keep its original
	 * directions, making it easier to draw elements.
	 *
	 * @param view View to paint in.
	 * @param g    Graphics context to paint in.
	 */
	protected abstract void paintPlane( @NotNull final View3D view , @NotNull final Graphics2D g );

}
