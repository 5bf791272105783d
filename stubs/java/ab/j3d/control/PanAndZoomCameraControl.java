/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. The camera moves
 * it makes from mouse input are real.
 */
package ab.j3d.control;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Properties;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.view.View3D;
import org.jetbrains.annotations.NotNull;

/**
 * Camera control for parallel views: dragging with the middle button pans, with the right button
 * zooms; the mouse wheel zooms.
 */
public class PanAndZoomCameraControl
extends CameraControl
{
	/**
	 * Saved transform from scene to view coordinates.
	 */
	@NotNull
	private Matrix3D _savedScene2View;

	/**
	 * Saved zoom factor.
	 */
	private double _savedZoomFactor;

	/**
	 * Transform from scene to view coordinates at the start of the drag.
	 */
	@NotNull
	private Matrix3D _dragStartScene2View;

	/**
	 * Zoom factor at the start of the drag.
	 */
	private double _dragStartZoomFactor;

	/**
	 * Pixels per view unit at the start of the drag.
	 */
	private double _dragStartView2pixels = 1.0;

	/**
	 * Create camera control.
	 *
	 * @param view View whose camera is controlled.
	 */
	public PanAndZoomCameraControl( @NotNull final View3D view )
	{
		super( view );
		_savedScene2View = view.getScene2View();
		_savedZoomFactor = view.getZoomFactor();
		_dragStartScene2View = _savedScene2View;
		_dragStartZoomFactor = _savedZoomFactor;
	}

	/**
	 * Whether a press starts a drag.
	 *
	 * @param event Press event.
	 *
	 * @return {@code true} if the press starts a drag.
	 */
	protected boolean isDragStartEvent( final ControlInputEvent event )
	{
		return event.isMouseButton2Down() || event.isMouseButton3Down();
	}

	@Override
	public void mousePressed( final ControlInputEvent event )
	{
		if ( isDragStartEvent( event ) )
		{
			_dragStartScene2View = _view.getScene2View();
			_dragStartZoomFactor = _view.getZoomFactor();
			_dragStartView2pixels = event.getProjector().getView2pixels();
			startCapture( event );
		}
	}

	@Override
	public void mouseDragged( final ControlInputEvent event )
	{
		if ( isCaptured() )
		{
			if ( event.getSupportedModifiers() == InputEvent.BUTTON3_DOWN_MASK )
			{
				// Dragging up zooms in, down zooms out.
				_view.setZoomFactor( _dragStartZoomFactor * Math.pow( 1.01, -event.getDragDeltaY() ) );
			}
			else
			{
				pan( event );
			}
		}
	}

	@Override
	public void mouseWheelMoved( final ControlInputEvent event )
	{
		final MouseWheelEvent mouseWheelEvent = (MouseWheelEvent)event.getMouseEvent();
		_view.setZoomFactor( _view.getZoomFactor() * Math.pow( 1.1, -mouseWheelEvent.getWheelRotation() ) );
	}

	/**
	 * Move the view such that the scene follows the mouse since the drag started.
	 *
	 * @param event Drag event.
	 */
	protected void pan( @NotNull final ControlInputEvent event )
	{
		final double view2pixels = _dragStartView2pixels;
		setScene2View( _dragStartScene2View.plus( event.getDragDeltaX() / view2pixels, -event.getDragDeltaY() / view2pixels, 0.0 ) );
	}

	/**
	 * Move the view such that a scene point is in the center.
	 *
	 * @param center Scene point to center on.
	 */
	public void setCenter( @NotNull final Vector3D center )
	{
		final Matrix3D scene2view = getScene2View();
		final Vector3D viewCenter = scene2view.transform( center );
		setScene2View( scene2view.minus( viewCenter.x, viewCenter.y, 0.0 ) );
	}

	@Override
	public void save()
	{
		_savedScene2View = _view.getScene2View();
		_savedZoomFactor = _view.getZoomFactor();
	}

	@Override
	public void restore()
	{
		setScene2View( _savedScene2View );
		_view.setZoomFactor( _savedZoomFactor );
	}

	@Override
	public void saveSettings( @NotNull final Properties settings )
	{
		settings.setProperty( "scene2view", getScene2View().toString() );
		settings.setProperty( "zoomFactor", String.valueOf( _view.getZoomFactor() ) );
	}

	@Override
	public void loadSettings( @NotNull final Properties settings )
	{
		final String scene2view = settings.getProperty( "scene2view" );
		if ( scene2view != null )
		{
			setScene2View( Matrix3D.fromString( scene2view ) );
		}
		final String zoomFactor = settings.getProperty( "zoomFactor" );
		if ( zoomFactor != null )
		{
			_view.setZoomFactor( Double.parseDouble( zoomFactor ) );
		}
	}
}
