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
 * Projects points on the sides of a box for texture coordinates: a face uses the side whose
 * normal is closest to its own. Sides by index: 0 = left (-X), 1 = right (+X), 2 = front (-Y),
 * 3 = rear (+Y), 4 = bottom (-Z), 5 = top (+Z), each seen from outside with U to the right and V
 * up (for the top and bottom: U along X, V along Y resp. -Y).
 */
public final class BoxUVMap
implements UVMap
{
	/**
	 * Transforms from each side's plane to box coordinates, by side index.
	 */
	private static final Matrix3D[] SIDE2BOX =
	{
		new Matrix3D( 0.0 , 0.0 , -1.0 , 0.0 , -1.0 , 0.0 , 0.0 , 0.0 , 0.0 , 1.0 , 0.0 , 0.0 ) ,
		new Matrix3D( 0.0 , 0.0 , 1.0 , 0.0 , 1.0 , 0.0 , 0.0 , 0.0 , 0.0 , 1.0 , 0.0 , 0.0 ) ,
		new Matrix3D( 1.0 , 0.0 , 0.0 , 0.0 , 0.0 , 0.0 , -1.0 , 0.0 , 0.0 , 1.0 , 0.0 , 0.0 ) ,
		new Matrix3D( -1.0 , 0.0 , 0.0 , 0.0 , 0.0 , 0.0 , 1.0 , 0.0 , 0.0 , 1.0 , 0.0 , 0.0 ) ,
		new Matrix3D( 1.0 , 0.0 , 0.0 , 0.0 , 0.0 , -1.0 , 0.0 , 0.0 , 0.0 , 0.0 , -1.0 , 0.0 ) ,
		Matrix3D.IDENTITY
	};

	/**
	 * Transform from box to model coordinates.
	 */
	private final Matrix3D _box2wcs;

	/**
	 * Planar maps of the sides, by side index.
	 */
	private final PlanarUVMap[] _sides = new PlanarUVMap[ 6 ];

	/**
	 * Whether U and V are swapped on each side, by side index.
	 */
	private final boolean[] _swapUV;

	/**
	 * Create map for a box in model coordinates.
	 *
	 * @param modelUnits Size of a model unit in meters (e.g. 0.001 for millimeters).
	 */
	public BoxUVMap( final double modelUnits )
	{
		this( modelUnits , Matrix3D.IDENTITY );
	}

	/**
	 * Create map for a placed box.
	 *
	 * @param modelUnits Size of a model unit in meters (e.g. 0.001 for millimeters).
	 * @param box2wcs    Transform from box to model coordinates.
	 */
	public BoxUVMap( final double modelUnits , @NotNull final Matrix3D box2wcs )
	{
		this( modelUnits , box2wcs , false , false , false , false , false , false );
	}

	/**
	 * Create map for a placed box, with U and V swapped on some sides.
	 *
	 * @param modelUnits Size of a model unit in meters (e.g. 0.001 for millimeters).
	 * @param box2wcs    Transform from box to model coordinates.
	 * @param swapLeft   Whether U and V are swapped on the left side (-X).
	 * @param swapRight  Whether U and V are swapped on the right side (+X).
	 * @param swapFront  Whether U and V are swapped on the front side (-Y).
	 * @param swapRear   Whether U and V are swapped on the rear side (+Y).
	 * @param swapBottom Whether U and V are swapped on the bottom side (-Z).
	 * @param swapTop    Whether U and V are swapped on the top side (+Z).
	 */
	public BoxUVMap( final double modelUnits , @NotNull final Matrix3D box2wcs , final boolean swapLeft , final boolean swapRight , final boolean swapFront , final boolean swapRear , final boolean swapBottom , final boolean swapTop )
	{
		_box2wcs = box2wcs;
		_swapUV = new boolean[] { swapLeft , swapRight , swapFront , swapRear , swapBottom , swapTop };
		for ( int side = 0; side < 6; side++ )
		{
			_sides[ side ] = new PlanarUVMap( modelUnits , modelUnits , SIDE2BOX[ side ].multiply( box2wcs ) );
		}
	}

	/**
	 * Get planar map of one side.
	 *
	 * @param side Side index (see class comment).
	 *
	 * @return Planar map of the side (changes to it apply to this map).
	 */
	@NotNull
	public PlanarUVMap getSide( final int side )
	{
		return _sides[ side ];
	}

	@NotNull
	@Override
	public UVGenerator getGenerator( @Nullable final TextureMap textureMap , @NotNull final Vector3D normal , final boolean flipTexture )
	{
		final Vector3D boxNormal = _box2wcs.inverseRotate( normal );
		final double ax = Math.abs( boxNormal.x );
		final double ay = Math.abs( boxNormal.y );
		final double az = Math.abs( boxNormal.z );

		final int side;
		if ( ( ax >= ay ) && ( ax >= az ) )
		{
			side = ( boxNormal.x < 0.0 ) ? 0 : 1;
		}
		else if ( ay >= az )
		{
			side = ( boxNormal.y < 0.0 ) ? 2 : 3;
		}
		else
		{
			side = ( boxNormal.z < 0.0 ) ? 4 : 5;
		}

		return _sides[ side ].createGenerator( textureMap , flipTexture != _swapUV[ side ] );
	}
}
