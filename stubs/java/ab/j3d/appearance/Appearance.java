/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: the appearance of a surface.
 */
package ab.j3d.appearance;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's appearance: how a surface looks (colors and texture).
 */
public interface Appearance
{
	/**
	 * Get the color map (texture) of the surface.
	 *
	 * @return Color map; {@code null} if the surface has no texture.
	 */
	@Nullable
	TextureMap getColorMap();
}
