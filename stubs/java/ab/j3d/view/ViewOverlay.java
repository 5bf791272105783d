/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

import java.awt.Graphics2D;

/**
 * Paints on top of a view's image.
 */
public interface ViewOverlay
{
	/**
	 * Called when the overlay is added to a view.
	 *
	 * @param view View.
	 */
	void addView( View3D view );

	/**
	 * Called when the overlay is removed from a view.
	 *
	 * @param view View.
	 */
	void removeView( View3D view );

	/**
	 * Paint the overlay.
	 *
	 * @param view View to paint on.
	 * @param g    Graphics of the view's image (image coordinates).
	 */
	void paintOverlay( View3D view, Graphics2D g );
}
