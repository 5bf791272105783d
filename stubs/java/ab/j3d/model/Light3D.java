/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a light source.
 */
package ab.j3d.model;

/**
 * Stand-in for the toolkit's light: a point light at the origin of its node (placed by its
 * transform). It holds the settings a renderer needs; it has no geometry.
 */
public class Light3D
extends Node3D
{
	/**
	 * Intensity of diffuse light (0 = off, 1 = full).
	 */
	private float _diffuse;

	/**
	 * Intensity of specular light (0 = off, 1 = full).
	 */
	private float _specular;

	/**
	 * Distance at which the light has half its intensity (0 = no fall-off).
	 */
	private double _fallOff;

	/**
	 * Constant attenuation factor.
	 */
	private float _constantAttenuation = 1.0f;

	/**
	 * Linear attenuation factor.
	 */
	private float _linearAttenuation = 0.0f;

	/**
	 * Quadratic attenuation factor.
	 */
	private float _quadraticAttenuation = 0.0f;

	/**
	 * Whether the light casts shadows.
	 */
	private boolean _castingShadows = false;

	/**
	 * Create light of full intensity without fall-off.
	 */
	public Light3D()
	{
		this( 1.0f , 0.0f );
	}

	/**
	 * Create light.
	 *
	 * @param intensity Intensity of diffuse and specular light (0-1).
	 * @param fallOff   Distance at which the light has half its intensity (0 = no fall-off).
	 */
	public Light3D( final float intensity , final float fallOff )
	{
		_diffuse = intensity;
		_specular = intensity;
		_fallOff = fallOff;
	}

	/**
	 * Set the intensity of diffuse and specular light.
	 *
	 * @param intensity Intensity (0-1).
	 */
	public void setIntensity( final float intensity )
	{
		_diffuse = intensity;
		_specular = intensity;
	}

	/**
	 * Set the intensity of diffuse light.
	 *
	 * @param diffuse Intensity (0-1).
	 */
	public void setDiffuse( final float diffuse )
	{
		_diffuse = diffuse;
	}

	/**
	 * Set the intensity of specular light.
	 *
	 * @param specular Intensity (0-1).
	 */
	public void setSpecular( final float specular )
	{
		_specular = specular;
	}

	/**
	 * Set the distance at which the light has half its intensity.
	 *
	 * @param fallOff Fall-off distance (0 = no fall-off).
	 */
	public void setFallOff( final double fallOff )
	{
		_fallOff = fallOff;
	}

	/**
	 * Set the attenuation of the light with distance d: 1 / ( constant + linear * d + quadratic * d^2 ).
	 *
	 * @param constant  Constant factor.
	 * @param linear    Linear factor.
	 * @param quadratic Quadratic factor.
	 */
	public void setAttenuation( final float constant , final float linear , final float quadratic )
	{
		_constantAttenuation = constant;
		_linearAttenuation = linear;
		_quadraticAttenuation = quadratic;
	}

	/**
	 * Set whether the light casts shadows.
	 *
	 * @param castingShadows {@code true} if the light casts shadows.
	 */
	public void setCastingShadows( final boolean castingShadows )
	{
		_castingShadows = castingShadows;
	}
}
