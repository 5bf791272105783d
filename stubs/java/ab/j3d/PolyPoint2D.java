/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the polyline member the project calls.
 */
package ab.j3d;

/**
 * Point of a 2D polyline, whose bulge makes the segment to it an arc.
 */
public final class PolyPoint2D
{
	/**
	 * Utility use only.
	 */
	private PolyPoint2D()
	{
	}

	/**
	 * Get the angle of an arc from its bulge. The bulge is the tangent of a quarter of the arc
	 * angle; its sign gives the direction (positive is counter-clockwise).
	 *
	 * @param bulge Bulge.
	 *
	 * @return Arc angle in radians (a bulge of 1 gives pi).
	 */
	public static double calculateAngleFromBulge( final float bulge )
	{
		return 4.0 * Math.atan( bulge );
	}
}
