/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the ray members the project calls.
 */
package ab.j3d.geom;

import ab.j3d.Vector3D;
import org.jetbrains.annotations.NotNull;

/**
 * Half-line from an origin in a direction, e.g. the pointer ray of a view.
 */
public final class Ray3D
{
	/**
	 * Start of the ray.
	 */
	private final Vector3D _origin;

	/**
	 * Unit direction of the ray.
	 */
	private final Vector3D _direction;

	/**
	 * Create ray.
	 *
	 * @param origin    Start of the ray.
	 * @param direction Direction of the ray (need not be of unit length).
	 */
	public Ray3D( @NotNull final Vector3D origin , @NotNull final Vector3D direction )
	{
		_origin = origin;
		_direction = direction.normalize();
	}

	/**
	 * Get start of the ray.
	 *
	 * @return Start of the ray.
	 */
	@NotNull
	public Vector3D getOrigin()
	{
		return _origin;
	}

	/**
	 * Get direction of the ray.
	 *
	 * @return Unit direction.
	 */
	@NotNull
	public Vector3D getDirection()
	{
		return _direction;
	}

	@Override
	public String toString()
	{
		return "Ray3D[origin=" + _origin.toFriendlyString() + ",direction=" + _direction.toFriendlyString() + ']';
	}
}
