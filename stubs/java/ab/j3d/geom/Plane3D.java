/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This type holds
 * only the plane members the project calls.
 */
package ab.j3d.geom;

import ab.j3d.Vector3D;
import org.jetbrains.annotations.NotNull;

/**
 * Plane of the points p with {@code normal . p = distance}. Its front is the side the normal
 * points to.
 */
public interface Plane3D
{
	/**
	 * Get normal of the plane.
	 *
	 * @return Unit normal.
	 */
	@NotNull
	Vector3D getNormal();

	/**
	 * Get signed distance of the plane from the origin along its normal.
	 *
	 * @return Distance.
	 */
	double getDistance();
}
