/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a directional light.
 */
package ab.j3d.model;

import ab.j3d.Vector3D;
import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's directional light: light from infinitely far away in one direction.
 */
public class DirectionalLight3D
extends Light3D
{
	/**
	 * Direction in which the light shines (unit vector).
	 */
	@NotNull
	private final Vector3D _direction;

	/**
	 * Create directional light of full intensity.
	 *
	 * @param direction Direction in which the light shines (unit vector).
	 */
	public DirectionalLight3D( @NotNull final Vector3D direction )
	{
		_direction = direction;
	}

}
