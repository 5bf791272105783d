/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a spot light.
 */
package ab.j3d.model;

import ab.j3d.Vector3D;
import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's spot light: a point light that shines in a cone around a direction.
 */
public class SpotLight3D
extends Light3D
{
	/**
	 * Direction in which the light shines (unit vector).
	 */
	@NotNull
	private final Vector3D _direction;

	/**
	 * Half-angle of the light cone in degrees.
	 */
	private final float _spreadAngle;

	/**
	 * How much the light concentrates toward the middle of the cone (0 = evenly spread).
	 */
	private float _concentration = 0.0f;

	/**
	 * Create spot light of full intensity.
	 *
	 * @param direction   Direction in which the light shines (unit vector).
	 * @param spreadAngle Half-angle of the light cone in degrees.
	 */
	public SpotLight3D( @NotNull final Vector3D direction , final float spreadAngle )
	{
		_direction = direction;
		_spreadAngle = spreadAngle;
	}

	/**
	 * Set how much the light concentrates toward the middle of the cone.
	 *
	 * @param concentration Concentration (0 = evenly spread).
	 */
	public void setConcentration( final float concentration )
	{
		_concentration = concentration;
	}
}
