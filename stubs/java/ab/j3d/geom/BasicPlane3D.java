/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the plane members the project calls.
 */
package ab.j3d.geom;

import ab.j3d.Vector3D;
import org.jetbrains.annotations.NotNull;

/**
 * Plane given by its normal and distance from the origin.
 */
public final class BasicPlane3D
implements Plane3D
{
	/**
	 * Unit normal.
	 */
	private final Vector3D _normal;

	/**
	 * Distance from the origin along the normal.
	 */
	private final double _distance;

	/**
	 * Whether both sides count.
	 */
	private final boolean _twoSided;

	/**
	 * Create plane.
	 *
	 * @param normalX  X of normal.
	 * @param normalY  Y of normal.
	 * @param normalZ  Z of normal.
	 * @param distance Distance from the origin along the normal.
	 * @param twoSided Whether both sides count.
	 */
	public BasicPlane3D( final double normalX , final double normalY , final double normalZ , final double distance , final boolean twoSided )
	{
		this( new Vector3D( normalX , normalY , normalZ ) , distance , twoSided );
	}

	/**
	 * Create plane.
	 *
	 * @param normal   Normal (a unit vector, so that distance is a real distance).
	 * @param distance Distance from the origin along the normal.
	 * @param twoSided Whether both sides count.
	 */
	public BasicPlane3D( @NotNull final Vector3D normal , final double distance , final boolean twoSided )
	{
		_normal = normal;
		_distance = distance;
		_twoSided = twoSided;
	}

	@NotNull
	@Override
	public Vector3D getNormal()
	{
		return _normal;
	}

	@Override
	public double getDistance()
	{
		return _distance;
	}

	@Override
	public String toString()
	{
		return "BasicPlane3D[normal=" + _normal.toFriendlyString() + ",distance=" + _distance + ",twoSided=" + _twoSided + ']';
	}
}
