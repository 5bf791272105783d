/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import java.net.URL;

import ab.j3d.appearance.TextureMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Texture library that finds texture images by their name on the class path.
 */
public class ClassLoaderTextureLibrary
implements TextureLibrary
{
	@Nullable
	@Override
	public URL getUrl( @NotNull final TextureMap textureMap )
	{
		return ClassLoaderTextureLibrary.class.getClassLoader().getResource( textureMap.getName() );
	}
}
