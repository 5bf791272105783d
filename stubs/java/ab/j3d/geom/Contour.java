/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

/**
 * Contour of a 2D shape.
 */
public final class Contour
{
	/**
	 * Class of shape a contour forms.
	 */
	public enum ShapeClass
	{
		/** No segments at all. */
		VOID,

		/** A single line segment. */
		LINE_SEGMENT,

		/** Path that is not closed. */
		OPEN_PATH,

		/** Triangle, counter-clockwise. */
		CCW_TRIANGLE,

		/** Triangle, clockwise. */
		CW_TRIANGLE,

		/** Quadrilateral, counter-clockwise. */
		CCW_QUAD,

		/** Quadrilateral, clockwise. */
		CW_QUAD,

		/** Convex polygon, counter-clockwise. */
		CCW_CONVEX,

		/** Convex polygon, clockwise. */
		CW_CONVEX,

		/** Concave polygon, counter-clockwise. */
		CCW_CONCAVE,

		/** Concave polygon, clockwise. */
		CW_CONCAVE,

		/** Several sub-paths or self-intersecting. */
		COMPLEX
	}

	/**
	 * Holder of {@link ShapeClass} only.
	 */
	private Contour()
	{
	}
}
