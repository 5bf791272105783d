/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real projection between view and image coordinates that the project calls.
 */
package ab.j3d.view;

import ab.j3d.Vector3D;
import ab.j3d.geom.Ray3D;
import org.jetbrains.annotations.NotNull;

/**
 * Projects points from view coordinates (camera at the origin looking along the negative Z axis,
 * Y up) to image coordinates (pixels, origin in the top-left corner, Y down) and back.
 */
public abstract class Projector
{
	/**
	 * Image width in pixels.
	 */
	protected final int _imageWidth;

	/**
	 * Image height in pixels.
	 */
	protected final int _imageHeight;

	/**
	 * Size of a pixel in meters.
	 */
	protected final double _imageResolution;

	/**
	 * Size of a view unit in meters.
	 */
	protected final double _viewUnit;

	/**
	 * Distance from the camera to the front clipping plane in view units.
	 */
	protected final double _frontClipDistance;

	/**
	 * Distance from the camera to the back clipping plane in view units.
	 */
	protected final double _backClipDistance;

	/**
	 * Zoom factor.
	 */
	protected final double _zoomFactor;

	/**
	 * Pixels per view unit (at the focal distance for perspective projection).
	 */
	protected final double _view2pixels;

	/**
	 * Create projector.
	 *
	 * @param imageWidth        Image width in pixels.
	 * @param imageHeight       Image height in pixels.
	 * @param imageResolution   Size of a pixel in meters.
	 * @param viewUnit          Size of a view unit in meters.
	 * @param frontClipDistance Distance to the front clipping plane in view units.
	 * @param backClipDistance  Distance to the back clipping plane in view units.
	 * @param zoomFactor        Zoom factor.
	 */
	protected Projector( final int imageWidth, final int imageHeight, final double imageResolution, final double viewUnit, final double frontClipDistance, final double backClipDistance, final double zoomFactor )
	{
		_imageWidth = imageWidth;
		_imageHeight = imageHeight;
		_imageResolution = imageResolution;
		_viewUnit = viewUnit;
		_frontClipDistance = frontClipDistance;
		_backClipDistance = backClipDistance;
		_zoomFactor = zoomFactor;
		_view2pixels = zoomFactor * viewUnit / imageResolution;
	}

	/**
	 * Create projector for the given projection policy.
	 *
	 * @param projectionPolicy  Projection policy.
	 * @param imageWidth        Image width in pixels.
	 * @param imageHeight       Image height in pixels.
	 * @param imageResolution   Size of a pixel in meters.
	 * @param viewUnit          Size of a view unit in meters.
	 * @param frontClipDistance Distance to the front clipping plane in view units.
	 * @param backClipDistance  Distance to the back clipping plane in view units.
	 * @param fieldOfView       Horizontal field of view in radians (perspective only).
	 * @param zoomFactor        Zoom factor.
	 *
	 * @return Projector.
	 */
	@NotNull
	public static Projector createInstance( @NotNull final ProjectionPolicy projectionPolicy, final int imageWidth, final int imageHeight, final double imageResolution, final double viewUnit, final double frontClipDistance, final double backClipDistance, final double fieldOfView, final double zoomFactor )
	{
		return ( projectionPolicy == ProjectionPolicy.PERSPECTIVE )
		       ? new PerspectiveProjector( imageWidth, imageHeight, imageResolution, viewUnit, frontClipDistance, backClipDistance, fieldOfView, zoomFactor )
		       : new ParallelProjector( imageWidth, imageHeight, imageResolution, viewUnit, frontClipDistance, backClipDistance, zoomFactor );
	}

	/**
	 * Get size of a pixel.
	 *
	 * @return Size of a pixel in meters.
	 */
	public double getImageResolution()
	{
		return _imageResolution;
	}

	/**
	 * Get size of a view unit.
	 *
	 * @return Size of a view unit in meters.
	 */
	public double getViewUnit()
	{
		return _viewUnit;
	}

	/**
	 * Get number of pixels per view unit.
	 *
	 * @return Pixels per view unit.
	 */
	public double getView2pixels()
	{
		return _view2pixels;
	}

	/**
	 * Get distance to the front clipping plane.
	 *
	 * @return Distance in view units.
	 */
	public double getFrontClipDistance()
	{
		return _frontClipDistance;
	}

	/**
	 * Get distance to the back clipping plane.
	 *
	 * @return Distance in view units.
	 */
	public double getBackClipDistance()
	{
		return _backClipDistance;
	}

	/**
	 * Project a point in view coordinates to image coordinates.
	 *
	 * @param dest       Array to store the image X and Y in.
	 * @param destOffset Index in {@code dest} to store the X at.
	 * @param x          View X.
	 * @param y          View Y.
	 * @param z          View Z.
	 */
	public abstract void project( @NotNull double[] dest, int destOffset, double x, double y, double z );

	/**
	 * Get the point in view coordinates that projects to an image point, at the given view Z.
	 *
	 * @param imageX Image X.
	 * @param imageY Image Y.
	 * @param viewZ  View Z of the point.
	 *
	 * @return Point in view coordinates.
	 */
	@NotNull
	public abstract Vector3D imageToView( double imageX, double imageY, double viewZ );

	/**
	 * Get the ray in view coordinates through an image point, pointing into the view.
	 *
	 * @param imageX Image X.
	 * @param imageY Image Y.
	 *
	 * @return Pointer ray in view coordinates.
	 */
	@NotNull
	public abstract Ray3D getPointerRay( double imageX, double imageY );

	/**
	 * Project a point in view coordinates to image coordinates.
	 *
	 * @param dest       Array to store the image X and Y in.
	 * @param destOffset Index in {@code dest} to store the X at.
	 * @param point      Point in view coordinates.
	 */
	public void project( @NotNull final double[] dest, final int destOffset, @NotNull final Vector3D point )
	{
		project( dest, destOffset, point.x, point.y, point.z );
	}

	/**
	 * Project a point in view coordinates to image coordinates, rounded to whole pixels.
	 *
	 * @param dest       Array to store the image X and Y in.
	 * @param destOffset Index in {@code dest} to store the X at.
	 * @param x          View X.
	 * @param y          View Y.
	 * @param z          View Z.
	 */
	public void project( @NotNull final int[] dest, final int destOffset, final double x, final double y, final double z )
	{
		final double[] image = new double[ 2 ];
		project( image, 0, x, y, z );
		dest[ destOffset ] = (int)Math.round( image[ 0 ] );
		dest[ destOffset + 1 ] = (int)Math.round( image[ 1 ] );
	}

	/**
	 * Project points in view coordinates to image coordinates. The source holds X, Y, Z triples;
	 * the destination receives X, Y pairs. Source and destination may be the same array.
	 *
	 * @param source    View coordinates (3 values per point).
	 * @param dest      Image coordinates (2 values per point).
	 * @param numPoints Number of points.
	 */
	public void project( @NotNull final double[] source, @NotNull final double[] dest, final int numPoints )
	{
		for ( int i = 0; i < numPoints; i++ )
		{
			project( dest, 2 * i, source[ 3 * i ], source[ 3 * i + 1 ], source[ 3 * i + 2 ] );
		}
	}

	/**
	 * Parallel (orthographic) projection.
	 */
	private static class ParallelProjector
	extends Projector
	{
		/**
		 * Create parallel projector.
		 *
		 * @param imageWidth        Image width in pixels.
		 * @param imageHeight       Image height in pixels.
		 * @param imageResolution   Size of a pixel in meters.
		 * @param viewUnit          Size of a view unit in meters.
		 * @param frontClipDistance Distance to the front clipping plane in view units.
		 * @param backClipDistance  Distance to the back clipping plane in view units.
		 * @param zoomFactor        Zoom factor.
		 */
		private ParallelProjector( final int imageWidth, final int imageHeight, final double imageResolution, final double viewUnit, final double frontClipDistance, final double backClipDistance, final double zoomFactor )
		{
			super( imageWidth, imageHeight, imageResolution, viewUnit, frontClipDistance, backClipDistance, zoomFactor );
		}

		@Override
		public void project( @NotNull final double[] dest, final int destOffset, final double x, final double y, final double z )
		{
			dest[ destOffset ] = 0.5 * (double)_imageWidth + x * _view2pixels;
			dest[ destOffset + 1 ] = 0.5 * (double)_imageHeight - y * _view2pixels;
		}

		@NotNull
		@Override
		public Vector3D imageToView( final double imageX, final double imageY, final double viewZ )
		{
			return new Vector3D( ( imageX - 0.5 * (double)_imageWidth ) / _view2pixels, ( 0.5 * (double)_imageHeight - imageY ) / _view2pixels, viewZ );
		}

		@NotNull
		@Override
		public Ray3D getPointerRay( final double imageX, final double imageY )
		{
			// A parallel view sees everything in front of its back clipping plane.
			return new Ray3D( imageToView( imageX, imageY, _backClipDistance ), Vector3D.NEGATIVE_Z_AXIS );
		}
	}

	/**
	 * Perspective projection.
	 */
	private static class PerspectiveProjector
	extends Projector
	{
		/**
		 * Distance from the eye to the image plane in pixels.
		 */
		private final double _focalLength;

		/**
		 * Create perspective projector.
		 *
		 * @param imageWidth        Image width in pixels.
		 * @param imageHeight       Image height in pixels.
		 * @param imageResolution   Size of a pixel in meters.
		 * @param viewUnit          Size of a view unit in meters.
		 * @param frontClipDistance Distance to the front clipping plane in view units.
		 * @param backClipDistance  Distance to the back clipping plane in view units.
		 * @param fieldOfView       Horizontal field of view in radians.
		 * @param zoomFactor        Zoom factor.
		 */
		private PerspectiveProjector( final int imageWidth, final int imageHeight, final double imageResolution, final double viewUnit, final double frontClipDistance, final double backClipDistance, final double fieldOfView, final double zoomFactor )
		{
			super( imageWidth, imageHeight, imageResolution, viewUnit, frontClipDistance, backClipDistance, zoomFactor );
			_focalLength = zoomFactor * 0.5 * (double)imageWidth / Math.tan( 0.5 * fieldOfView );
		}

		@Override
		public void project( @NotNull final double[] dest, final int destOffset, final double x, final double y, final double z )
		{
			final double scale = _focalLength / -z;
			dest[ destOffset ] = 0.5 * (double)_imageWidth + x * scale;
			dest[ destOffset + 1 ] = 0.5 * (double)_imageHeight - y * scale;
		}

		@NotNull
		@Override
		public Vector3D imageToView( final double imageX, final double imageY, final double viewZ )
		{
			final double scale = -viewZ / _focalLength;
			return new Vector3D( ( imageX - 0.5 * (double)_imageWidth ) * scale, ( 0.5 * (double)_imageHeight - imageY ) * scale, viewZ );
		}

		@NotNull
		@Override
		public Ray3D getPointerRay( final double imageX, final double imageY )
		{
			return new Ray3D( Vector3D.ZERO, new Vector3D( ( imageX - 0.5 * (double)_imageWidth ) / _focalLength, ( 0.5 * (double)_imageHeight - imageY ) / _focalLength, -1.0 ) );
		}
	}
}
