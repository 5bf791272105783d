/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a plain surface appearance.
 */
package ab.j3d.appearance;

import ab.j3d.Color4;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's basic appearance: ambient, diffuse and specular colors, shininess
 * and an optional color map.
 */
public class BasicAppearance
implements Appearance
{
	/**
	 * Ambient reflection color.
	 */
	private Color4 _ambientColor = null;

	/**
	 * Diffuse reflection color (its alpha is the opacity of the surface).
	 */
	private Color4 _diffuseColor = null;

	/**
	 * Specular reflection color.
	 */
	private Color4 _specularColor = null;

	/**
	 * Specular exponent (0-128).
	 */
	private int _shininess = 0;

	/**
	 * Color map, {@code null} if none.
	 */
	@Nullable
	private TextureMap _colorMap = null;

	/**
	 * Create an appearance with ambient and diffuse reflection of the given color, a white
	 * specular highlight and a moderate shininess.
	 *
	 * @param color Color of the surface.
	 *
	 * @return Appearance.
	 */
	@NotNull
	public static BasicAppearance createForColor( @NotNull final Color4 color )
	{
		final BasicAppearance result = new BasicAppearance();
		result.setAmbientColor( color );
		result.setDiffuseColor( color );
		result.setSpecularColor( Color4.WHITE );
		result.setShininess( 16 );
		return result;
	}

	/**
	 * Set the ambient reflection color.
	 *
	 * @param color Ambient color.
	 */
	public void setAmbientColor( final Color4 color )
	{
		_ambientColor = color;
	}

	/**
	 * Set the diffuse reflection color.
	 *
	 * @param color Diffuse color.
	 */
	public void setDiffuseColor( final Color4 color )
	{
		_diffuseColor = color;
	}

	/**
	 * Set the specular reflection color.
	 *
	 * @param color Specular color.
	 */
	public void setSpecularColor( final Color4 color )
	{
		_specularColor = color;
	}

	/**
	 * Set the specular exponent.
	 *
	 * @param shininess Shininess (0-128).
	 */
	public void setShininess( final int shininess )
	{
		_shininess = shininess;
	}

	@Override
	@Nullable
	public TextureMap getColorMap()
	{
		return _colorMap;
	}

	/**
	 * Set the color map.
	 *
	 * @param colorMap Color map; {@code null} for none.
	 */
	public void setColorMap( @Nullable final TextureMap colorMap )
	{
		_colorMap = colorMap;
	}
}
