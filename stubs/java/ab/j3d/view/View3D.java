/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. A view keeps its
 * scene, camera, projection, style filters, controls and overlays and does the real view
 * arithmetic (zoom to fit); drawing is left to the Swing component of a subclass, which draws no
 * 3D image.
 */
package ab.j3d.view;

import java.awt.Component;
import java.awt.Graphics2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.CameraControl;
import ab.j3d.model.Object3D;
import ab.j3d.model.Scene;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View of a scene.
 */
public abstract class View3D
{
	/**
	 * Size of a pixel in meters (a 90 dpi screen).
	 */
	protected static final double IMAGE_RESOLUTION = 0.0254 / 90.0;

	/**
	 * Scene shown by this view.
	 */
	@NotNull
	private final Scene _scene;

	/**
	 * Transform from scene to view coordinates (camera at origin, looking along -Z, Y up).
	 */
	@NotNull
	private Matrix3D _scene2view = Matrix3D.IDENTITY;

	/**
	 * Projection policy.
	 */
	@NotNull
	private ProjectionPolicy _projectionPolicy = ProjectionPolicy.PERSPECTIVE;

	/**
	 * Rendering policy.
	 */
	@NotNull
	private RenderingPolicy _renderingPolicy = RenderingPolicy.SOLID;

	/**
	 * Horizontal field of view in radians (perspective projection).
	 */
	private double _fieldOfView = Math.toRadians( 45.0 );

	/**
	 * Zoom factor.
	 */
	private double _zoomFactor = 1.0;

	/**
	 * Radians the camera turns per pixel of mouse movement.
	 */
	private double _pixelsToRadiansFactor = Math.PI / 360.0;

	/**
	 * Camera control; {@code null} if none.
	 */
	@Nullable
	private CameraControl _cameraControl = null;

	/**
	 * Background.
	 */
	@NotNull
	private Background _background = Background.createDefault();

	/**
	 * Grid settings.
	 */
	@NotNull
	private final Grid _grid = new Grid();

	/**
	 * Overlays painted on top of the view.
	 */
	private final List<ViewOverlay> _overlays = new ArrayList<>();

	/**
	 * Render style filters, applied in order.
	 */
	private final List<RenderStyleFilter> _renderStyleFilters = new ArrayList<>();

	/**
	 * Listeners told about each frame.
	 */
	private final List<ViewListener> _viewListeners = new ArrayList<>();

	/**
	 * Property change support ("projectionPolicy", "renderingPolicy").
	 */
	private final PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport( this );

	/**
	 * Extra size added to the bounds when zooming to fit.
	 */
	@NotNull
	private Vector3D _zoomToFitSceneSizeAdjustment = Vector3D.ZERO;

	/**
	 * Factor applied to the zoom when zooming to fit.
	 */
	private double _zoomToFitZoomAdjust = 1.0;

	/**
	 * Create view.
	 *
	 * @param scene Scene to show.
	 */
	protected View3D( @NotNull final Scene scene )
	{
		_scene = scene;
		scene.addView( this );
	}

	/**
	 * Get the Swing component that shows this view.
	 *
	 * @return Component.
	 */
	public abstract Component getComponent();

	/**
	 * Update (repaint) the view.
	 */
	public abstract void update();

	/**
	 * Get projector for the view's current size and settings.
	 *
	 * @return Projector.
	 */
	public abstract Projector getProjector();

	/**
	 * Get the input of this view, to which controls are added.
	 *
	 * @return Control input.
	 */
	public abstract ViewControlInput getControlInput();

	/**
	 * Get distance from the camera to the front clipping plane.
	 *
	 * @return Distance in scene units.
	 */
	public abstract double getFrontClipDistance();

	/**
	 * Set distance from the camera to the front clipping plane.
	 *
	 * @param front Distance in scene units.
	 */
	public abstract void setFrontClipDistance( double front );

	/**
	 * Get distance from the camera to the back clipping plane.
	 *
	 * @return Distance in scene units.
	 */
	public abstract double getBackClipDistance();

	/**
	 * Set distance from the camera to the back clipping plane.
	 *
	 * @param back Distance in scene units.
	 */
	public abstract void setBackClipDistance( double back );

	/**
	 * Release resources of this view.
	 */
	public void dispose()
	{
		for ( final ViewOverlay overlay : new ArrayList<>( _overlays ) )
		{
			overlay.removeView( this );
		}
		_overlays.clear();
		_scene.removeView( this );
	}

	/**
	 * Get scene shown by this view.
	 *
	 * @return Scene.
	 */
	@NotNull
	public Scene getScene()
	{
		return _scene;
	}

	/**
	 * Get label of this view.
	 *
	 * @return Label; {@code null} if the view has none.
	 */
	@Nullable
	public String getLabel()
	{
		return null;
	}

	/**
	 * Get transform from scene to view coordinates.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D getScene2View()
	{
		return _scene2view;
	}

	/**
	 * Set transform from scene to view coordinates.
	 *
	 * @param scene2view Transform.
	 */
	public void setScene2View( @NotNull final Matrix3D scene2view )
	{
		if ( !scene2view.equals( _scene2view ) )
		{
			_scene2view = scene2view;
			update();
		}
	}

	/**
	 * Get projection policy.
	 *
	 * @return Projection policy.
	 */
	@NotNull
	public ProjectionPolicy getProjectionPolicy()
	{
		return _projectionPolicy;
	}

	/**
	 * Set projection policy. Fires a "projectionPolicy" property change.
	 *
	 * @param projectionPolicy Projection policy.
	 */
	public void setProjectionPolicy( @NotNull final ProjectionPolicy projectionPolicy )
	{
		final ProjectionPolicy old = _projectionPolicy;
		if ( projectionPolicy != old )
		{
			_projectionPolicy = projectionPolicy;
			_propertyChangeSupport.firePropertyChange( "projectionPolicy", old, projectionPolicy );
			update();
		}
	}

	/**
	 * Get rendering policy.
	 *
	 * @return Rendering policy.
	 */
	@NotNull
	public RenderingPolicy getRenderingPolicy()
	{
		return _renderingPolicy;
	}

	/**
	 * Set rendering policy. Fires a "renderingPolicy" property change.
	 *
	 * @param renderingPolicy Rendering policy.
	 */
	public void setRenderingPolicy( @NotNull final RenderingPolicy renderingPolicy )
	{
		final RenderingPolicy old = _renderingPolicy;
		if ( renderingPolicy != old )
		{
			_renderingPolicy = renderingPolicy;
			_propertyChangeSupport.firePropertyChange( "renderingPolicy", old, renderingPolicy );
			update();
		}
	}

	/**
	 * Add listener for changes of a property.
	 *
	 * @param propertyName Name of the property.
	 * @param listener     Listener.
	 */
	public void addPropertyChangeListener( @NotNull final String propertyName, @NotNull final PropertyChangeListener listener )
	{
		_propertyChangeSupport.addPropertyChangeListener( propertyName, listener );
	}

	/**
	 * Get horizontal field of view (perspective projection).
	 *
	 * @return Field of view in radians.
	 */
	public double getFieldOfView()
	{
		return _fieldOfView;
	}

	/**
	 * Set horizontal field of view (perspective projection).
	 *
	 * @param fieldOfView Field of view in radians.
	 */
	public void setFieldOfView( final double fieldOfView )
	{
		_fieldOfView = fieldOfView;
		update();
	}

	/**
	 * Get zoom factor.
	 *
	 * @return Zoom factor.
	 */
	public double getZoomFactor()
	{
		return _zoomFactor;
	}

	/**
	 * Set zoom factor.
	 *
	 * @param zoomFactor Zoom factor.
	 */
	public void setZoomFactor( final double zoomFactor )
	{
		_zoomFactor = zoomFactor;
		update();
	}

	/**
	 * Get radians the camera turns per pixel of mouse movement.
	 *
	 * @return Radians per pixel.
	 */
	public double getPixelsToRadiansFactor()
	{
		return _pixelsToRadiansFactor;
	}

	/**
	 * Set radians the camera turns per pixel of mouse movement.
	 *
	 * @param pixelsToRadiansFactor Radians per pixel.
	 */
	public void setPixelsToRadiansFactor( final double pixelsToRadiansFactor )
	{
		_pixelsToRadiansFactor = pixelsToRadiansFactor;
	}

	/**
	 * Get number of scene units per pixel (at the focal distance in perspective projection).
	 *
	 * @return Scene units per pixel.
	 */
	public double getPixelsToUnitsFactor()
	{
		return 1.0 / getProjector().getView2pixels();
	}

	/**
	 * Get camera control.
	 *
	 * @return Camera control; {@code null} if none.
	 */
	@Nullable
	public CameraControl getCameraControl()
	{
		return _cameraControl;
	}

	/**
	 * Set camera control. The old one is removed from the control input, the new one added to it.
	 *
	 * @param cameraControl Camera control; {@code null} for none.
	 */
	public void setCameraControl( @Nullable final CameraControl cameraControl )
	{
		final CameraControl old = _cameraControl;
		if ( cameraControl != old )
		{
			final ViewControlInput controlInput = getControlInput();
			if ( ( old != null ) && ( controlInput != null ) )
			{
				controlInput.removeControlInputListener( old );
			}
			_cameraControl = cameraControl;
			if ( cameraControl != null )
			{
				if ( controlInput != null )
				{
					controlInput.addControlInputListener( cameraControl );
				}
			}
		}
	}

	/**
	 * Get background.
	 *
	 * @return Background.
	 */
	@NotNull
	public Background getBackground()
	{
		return _background;
	}

	/**
	 * Set background.
	 *
	 * @param background Background.
	 */
	public void setBackground( @NotNull final Background background )
	{
		_background = background;
		update();
	}

	/**
	 * Get grid settings.
	 *
	 * @return Grid settings.
	 */
	@NotNull
	public Grid getGrid()
	{
		return _grid;
	}

	/**
	 * Add overlay. The overlay is told through {@link ViewOverlay#addView}.
	 *
	 * @param overlay Overlay.
	 */
	public void addOverlay( @NotNull final ViewOverlay overlay )
	{
		_overlays.add( overlay );
		overlay.addView( this );
		update();
	}

	/**
	 * Paint the overlays of this view.
	 *
	 * @param g Graphics in image coordinates.
	 */
	protected void paintOverlays( @NotNull final Graphics2D g )
	{
		for ( final ViewOverlay overlay : new ArrayList<>( _overlays ) )
		{
			final Graphics2D overlayGraphics = (Graphics2D)g.create();
			try
			{
				overlay.paintOverlay( this, overlayGraphics );
			}
			finally
			{
				overlayGraphics.dispose();
			}
		}
	}

	/**
	 * Add render style filter at the end of the list.
	 *
	 * @param filter Filter.
	 */
	public void appendRenderStyleFilter( @NotNull final RenderStyleFilter filter )
	{
		_renderStyleFilters.add( filter );
		update();
	}

	/**
	 * Remove all render style filters.
	 */
	public void clearRenderStyleFilters()
	{
		_renderStyleFilters.clear();
		update();
	}


	/**
	 * Add listener told about each frame.
	 *
	 * @param listener Listener.
	 */
	public void addViewListener( @NotNull final ViewListener listener )
	{
		_viewListeners.add( listener );
	}

	/**
	 * Tell the view listeners that a frame is about to be drawn.
	 */
	protected void fireBeforeFrameEvent()
	{
		for ( final ViewListener listener : new ArrayList<>( _viewListeners ) )
		{
			listener.beforeFrame( this );
		}
	}

	/**
	 * Tell the view listeners that a frame was drawn.
	 */
	protected void fireAfterFrameEvent()
	{
		for ( final ViewListener listener : new ArrayList<>( _viewListeners ) )
		{
			listener.afterFrame( this );
		}
	}

	/**
	 * Set extra size added to the bounds when zooming to fit.
	 *
	 * @param adjustment Extra size along each axis (in view coordinates).
	 */
	public void setZoomToFitSceneSizeAdjustment( @NotNull final Vector3D adjustment )
	{
		_zoomToFitSceneSizeAdjustment = adjustment;
	}

	/**
	 * Set factor applied to the zoom when zooming to fit (1 = exact fit, less = smaller).
	 *
	 * @param zoomAdjust Factor.
	 */
	public void setZoomToFitZoomAdjust( final double zoomAdjust )
	{
		_zoomToFitZoomAdjust = zoomAdjust;
	}

	/**
	 * Zoom such that the whole scene is in view. Nothing changes if the scene is empty.
	 */
	public void zoomToFitScene()
	{
		final Bounds3DBuilder builder = new Bounds3DBuilder();
		_scene.walk( path -> {
			if ( path.getNode() instanceof Object3D )
			{
				( (Object3D)path.getNode() ).addBounds( builder, path.getTransform() );
			}
			return true;
		}, getScene2View() );

		final Bounds3D viewBounds = builder.getBounds();
		if ( viewBounds != null )
		{
			zoomToFitViewBounds( viewBounds );
		}
	}

	/**
	 * Move the camera and set the zoom such that the given bounds (in view coordinates) fill the
	 * view. In parallel projection the bounds are centered and the zoom factor set; in perspective
	 * projection the camera moves along its view axis. Nothing changes while the view has no size.
	 *
	 * @param viewBounds Bounds in view coordinates.
	 */
	public void zoomToFitViewBounds( @NotNull final Bounds3D viewBounds )
	{
		final Component component = getComponent();
		final int width = ( component != null ) ? component.getWidth() : 0;
		final int height = ( component != null ) ? component.getHeight() : 0;
		if ( ( width > 0 ) && ( height > 0 ) )
		{
			final Vector3D adjustment = _zoomToFitSceneSizeAdjustment;
			final double sizeX = viewBounds.sizeX() + adjustment.x;
			final double sizeY = viewBounds.sizeY() + adjustment.y;
			final double sizeZ = viewBounds.sizeZ() + adjustment.z;
			final double centerX = viewBounds.centerX();
			final double centerY = viewBounds.centerY();
			final double centerZ = viewBounds.centerZ();

			if ( getProjectionPolicy() == ProjectionPolicy.PARALLEL )
			{
				// Center the bounds and put their front at the front clipping plane.
				setScene2View( getScene2View().minus( centerX, centerY, centerZ + 0.5 * sizeZ + getFrontClipDistance() ) );

				final double pixelsPerUnit = Math.min( width / Math.max( sizeX, 1.0e-6 ), height / Math.max( sizeY, 1.0e-6 ) );
				setZoomFactor( _zoomToFitZoomAdjust * pixelsPerUnit * IMAGE_RESOLUTION / _scene.getUnit() );
			}
			else
			{
				// Distance at which the bounds just fit the horizontal and vertical aperture.
				final double tanHalfFov = Math.tan( 0.5 * getFieldOfView() );
				final double distanceX = 0.5 * sizeX * getZoomFactor() / tanHalfFov;
				final double distanceY = 0.5 * sizeY * getZoomFactor() * width / ( height * tanHalfFov );
				final double distance = ( Math.max( distanceX, distanceY ) + 0.5 * sizeZ ) / _zoomToFitZoomAdjust;
				setScene2View( getScene2View().minus( centerX, centerY, centerZ + distance ) );
			}
		}
	}

	/**
	 * Create projector for the current settings and the given image size.
	 *
	 * @param imageWidth  Image width in pixels.
	 * @param imageHeight Image height in pixels.
	 *
	 * @return Projector.
	 */
	@NotNull
	protected Projector createProjector( final int imageWidth, final int imageHeight )
	{
		return Projector.createInstance( getProjectionPolicy(), imageWidth, imageHeight, IMAGE_RESOLUTION, _scene.getUnit(), getFrontClipDistance(), getBackClipDistance(), getFieldOfView(), getZoomFactor() );
	}
}
