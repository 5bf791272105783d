/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

/**
 * How a view projects the scene onto its image.
 */
public enum ProjectionPolicy
{
	/**
	 * Perspective projection: far things look smaller.
	 */
	PERSPECTIVE,

	/**
	 * Parallel (orthographic) projection.
	 */
	PARALLEL
}
