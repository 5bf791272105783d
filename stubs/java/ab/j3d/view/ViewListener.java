/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

/**
 * Is told before and after a view draws a frame.
 */
public interface ViewListener
{
	/**
	 * Called before a frame is drawn.
	 *
	 * @param view View.
	 */
	void beforeFrame( View3D view );

	/**
	 * Called after a frame is drawn.
	 *
	 * @param view View.
	 */
	void afterFrame( View3D view );
}
