/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This type holds
 * only the members the project calls.
 */
package ab.j3d.geom;

import ab.j3d.Vector3D;
import ab.j3d.appearance.TextureMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps points of faces to texture coordinates.
 */
public interface UVMap
{
	/**
	 * Get a generator of texture coordinates for the points of one face.
	 *
	 * @param textureMap  Texture the coordinates are for ({@code null} if unknown); its physical
	 *                    size scales the coordinates.
	 * @param normal      Normal of the face.
	 * @param flipTexture Whether to swap the U and V coordinates.
	 *
	 * @return Generator of texture coordinates.
	 */
	@NotNull
	UVGenerator getGenerator( @Nullable TextureMap textureMap , @NotNull Vector3D normal , boolean flipTexture );
}
