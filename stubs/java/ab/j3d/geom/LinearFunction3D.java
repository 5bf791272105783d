/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import ab.j3d.Vector3D;
import org.jetbrains.annotations.NotNull;

/**
 * Linear function to a 3D vector: {@code f( t ) = gradient * t + constant}, per component.
 */
public final class LinearFunction3D
{
	/**
	 * Gradient (factor of the parameter).
	 */
	private final Vector3D _gradient;

	/**
	 * Constant.
	 */
	private final Vector3D _constant;

	/**
	 * Create function.
	 *
	 * @param gradient Gradient (factor of the parameter).
	 * @param constant Constant.
	 */
	public LinearFunction3D( @NotNull final Vector3D gradient , @NotNull final Vector3D constant )
	{
		_gradient = gradient;
		_constant = constant;
	}

	/**
	 * Get gradient.
	 *
	 * @return Gradient.
	 */
	@NotNull
	public Vector3D getGradient()
	{
		return _gradient;
	}

	/**
	 * Get constant.
	 *
	 * @return Constant.
	 */
	@NotNull
	public Vector3D getConstant()
	{
		return _constant;
	}

	/**
	 * Get the value of the function for a parameter vector, component by component.
	 *
	 * @param parameter Parameter vector.
	 *
	 * @return {@code gradient * parameter + constant}, per component.
	 */
	@NotNull
	public Vector3D get( @NotNull final Vector3D parameter )
	{
		return new Vector3D( _gradient.x * parameter.x + _constant.x , _gradient.y * parameter.y + _constant.y , _gradient.z * parameter.z + _constant.z );
	}
}
