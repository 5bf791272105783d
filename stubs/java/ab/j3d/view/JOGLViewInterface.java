/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

import org.jetbrains.annotations.NotNull;

/**
 * View of the OpenGL (JOGL) engine.
 */
public interface JOGLViewInterface
{
	/**
	 * Get the OpenGL settings of the view.
	 *
	 * @return Settings.
	 */
	@NotNull
	JOGLConfiguration getConfiguration();
}
