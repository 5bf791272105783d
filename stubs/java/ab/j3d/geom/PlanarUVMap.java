/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.TextureMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Projects points on one plane for texture coordinates: U along the plane's X axis, V along its
 * Y axis. A scale turns model units into texture units; when the texture has a physical size
 * (in meters), the coordinates are divided by it, so the texture repeats at its real size.
 */
public final class PlanarUVMap
implements UVMap
{
	/**
	 * Factor from model units to U (before dividing by the texture's physical width).
	 */
	private final double _scaleU;

	/**
	 * Factor from model units to V (before dividing by the texture's physical height).
	 */
	private final double _scaleV;

	/**
	 * Transform from plane to model coordinates.
	 */
	private Matrix3D _plane2wcs;

	/**
	 * Create map on the plane through the origin with the given normal.
	 *
	 * @param modelUnits Size of a model unit in meters (e.g. 0.001 for millimeters).
	 * @param normal     Normal of the plane.
	 */
	public PlanarUVMap( final double modelUnits , @NotNull final Vector3D normal )
	{
		this( modelUnits , modelUnits , Matrix3D.getPlaneTransform( Vector3D.ZERO , normal , true ) );
	}

	/**
	 * Create map on the given plane.
	 *
	 * @param scaleU    Factor from model units to U.
	 * @param scaleV    Factor from model units to V.
	 * @param plane2wcs Transform from plane to model coordinates.
	 */
	public PlanarUVMap( final double scaleU , final double scaleV , @NotNull final Matrix3D plane2wcs )
	{
		_scaleU = scaleU;
		_scaleV = scaleV;
		_plane2wcs = plane2wcs;
	}

	/**
	 * Get transform from plane to model coordinates.
	 *
	 * @return Plane-to-model transform.
	 */
	@NotNull
	public Matrix3D getPlane2wcs()
	{
		return _plane2wcs;
	}

	/**
	 * Set transform from plane to model coordinates.
	 *
	 * @param plane2wcs Plane-to-model transform.
	 */
	public void setPlane2wcs( @NotNull final Matrix3D plane2wcs )
	{
		_plane2wcs = plane2wcs;
	}

	@NotNull
	@Override
	public UVGenerator getGenerator( @Nullable final TextureMap textureMap , @NotNull final Vector3D normal , final boolean flipTexture )
	{
		return createGenerator( textureMap , flipTexture );
	}

	/**
	 * Create generator for this plane.
	 *
	 * @param textureMap Texture the coordinates are for ({@code null} if unknown).
	 * @param swapUV     Whether U and V are swapped.
	 *
	 * @return Generator.
	 */
	@NotNull
	UVGenerator createGenerator( @Nullable final TextureMap textureMap , final boolean swapUV )
	{
		final double width = ( textureMap != null ) ? textureMap.getPhysicalWidth() : 0.0;
		final double height = ( textureMap != null ) ? textureMap.getPhysicalHeight() : 0.0;
		// When swapped, plane X becomes V (divided by the texture height) and plane Y becomes U.
		final double sizeX = swapUV ? height : width;
		final double sizeY = swapUV ? width : height;
		return new UVGenerator( _plane2wcs.inverse() , ( sizeX > 0.0 ) ? _scaleU / sizeX : _scaleU , ( sizeY > 0.0 ) ? _scaleV / sizeY : _scaleV , swapUV );
	}
}
