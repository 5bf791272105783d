/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;

import ab.j3d.control.CameraControl;
import ab.j3d.view.View3D;
import org.jetbrains.annotations.NotNull;

/**
 * Action that moves the camera of a view such that the whole scene is in view.
 */
public class ZoomToFitAction
extends AbstractAction
{
	/**
	 * View to zoom.
	 */
	@NotNull
	private final View3D _view;

	/**
	 * Create action.
	 *
	 * @param locale Locale of the action's name.
	 * @param view   View to zoom.
	 */
	public ZoomToFitAction( @NotNull final Locale locale, @NotNull final View3D view )
	{
		super( ResourceBundle.getBundle( ZoomToFitAction.class.getName(), locale ).getString( "name" ) );
		_view = view;
	}

	@Override
	public void actionPerformed( final ActionEvent e )
	{
		final View3D view = _view;
		final CameraControl cameraControl = view.getCameraControl();
		if ( cameraControl != null )
		{
			cameraControl.zoomToFit();
		}
		else
		{
			view.zoomToFitScene();
		}
	}
}
