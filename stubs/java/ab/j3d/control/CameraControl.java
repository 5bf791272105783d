/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.control;

import java.util.Properties;

import ab.j3d.Matrix3D;
import ab.j3d.view.View3D;
import org.jetbrains.annotations.NotNull;

/**
 * Control that moves the camera of a view.
 */
public abstract class CameraControl
extends MouseControl
{
	/**
	 * View whose camera is controlled.
	 */
	@NotNull
	protected final View3D _view;

	/**
	 * Create camera control.
	 *
	 * @param view View whose camera is controlled.
	 */
	protected CameraControl( @NotNull final View3D view )
	{
		_view = view;
	}

	/**
	 * Get transform from scene to view coordinates.
	 *
	 * @return Transform.
	 */
	@NotNull
	protected Matrix3D getScene2View()
	{
		return _view.getScene2View();
	}

	/**
	 * Set transform from scene to view coordinates.
	 *
	 * @param scene2view Transform.
	 */
	protected void setScene2View( @NotNull final Matrix3D scene2view )
	{
		_view.setScene2View( scene2view );
	}

	/**
	 * Move the camera such that the whole scene is in view.
	 */
	public void zoomToFit()
	{
		_view.zoomToFitScene();
	}

	/**
	 * Remember the current camera as the one {@link #restore()} returns to.
	 */
	public abstract void save();

	/**
	 * Return to the camera last saved.
	 */
	public abstract void restore();

	/**
	 * Store the current camera in settings.
	 *
	 * @param settings Settings to store in.
	 */
	public abstract void saveSettings( @NotNull Properties settings );

	/**
	 * Set the camera from settings stored by {@link #saveSettings}.
	 *
	 * @param settings Settings to read.
	 */
	public abstract void loadSettings( @NotNull Properties settings );
}
