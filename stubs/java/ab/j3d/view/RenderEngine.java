/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

import ab.j3d.model.Scene;
import org.jetbrains.annotations.NotNull;

/**
 * Creates views of scenes.
 */
public interface RenderEngine
{
	/**
	 * Create a view of a scene.
	 *
	 * @param scene Scene to show.
	 *
	 * @return View.
	 */
	@NotNull
	View3D createView( @NotNull Scene scene );

	/**
	 * Release the resources of this engine.
	 */
	void dispose();
}
