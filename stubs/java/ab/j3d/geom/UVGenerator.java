/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import org.jetbrains.annotations.NotNull;

/**
 * Generates texture coordinates of points by projecting them on a plane: U and V are the
 * plane's X and Y of the point, scaled. Call {@link #generate} for a point, then read
 * {@link #getU} and {@link #getV}.
 */
public final class UVGenerator
{
	/**
	 * Transform from the coordinates of the points to those of the plane.
	 */
	private final Matrix3D _wcs2plane;

	/**
	 * Factor of plane X.
	 */
	private final double _scaleU;

	/**
	 * Factor of plane Y.
	 */
	private final double _scaleV;

	/**
	 * Whether U and V are swapped.
	 */
	private final boolean _swapUV;

	/**
	 * U of the last point.
	 */
	private float _u = 0.0f;

	/**
	 * V of the last point.
	 */
	private float _v = 0.0f;

	/**
	 * Create generator.
	 *
	 * @param wcs2plane Transform from the coordinates of the points to those of the plane.
	 * @param scaleU    Factor of plane X (which gives U, or V if swapped).
	 * @param scaleV    Factor of plane Y (which gives V, or U if swapped).
	 * @param swapUV    Whether U and V are swapped (U from plane Y, V from plane X).
	 */
	UVGenerator( @NotNull final Matrix3D wcs2plane , final double scaleU , final double scaleV , final boolean swapUV )
	{
		_wcs2plane = wcs2plane;
		_scaleU = scaleU;
		_scaleV = scaleV;
		_swapUV = swapUV;
	}

	/**
	 * Generate the texture coordinates of a point.
	 *
	 * @param point Point.
	 */
	public void generate( @NotNull final Vector3D point )
	{
		final float u = (float)( _wcs2plane.transformX( point ) * _scaleU );
		final float v = (float)( _wcs2plane.transformY( point ) * _scaleV );
		_u = _swapUV ? v : u;
		_v = _swapUV ? u : v;
	}

	/**
	 * Get U of the last generated point.
	 *
	 * @return U coordinate.
	 */
	public float getU()
	{
		return _u;
	}

	/**
	 * Get V of the last generated point.
	 *
	 * @return V coordinate.
	 */
	public float getV()
	{
		return _v;
	}
}
