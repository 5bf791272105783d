/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

/**
 * How a view renders its scene.
 */
public enum RenderingPolicy
{
	/**
	 * Solid, lit, textured faces.
	 */
	SOLID,

	/**
	 * Flat schematic drawing.
	 */
	SCHEMATIC,

	/**
	 * Sketch: light fill with outlines.
	 */
	SKETCH,

	/**
	 * Outlines only.
	 */
	WIREFRAME
}
