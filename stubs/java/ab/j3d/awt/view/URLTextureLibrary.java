/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import java.net.MalformedURLException;
import java.net.URL;

import ab.j3d.appearance.TextureMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Texture library that finds texture images by their name relative to a base URL.
 */
public class URLTextureLibrary
implements TextureLibrary
{
	/**
	 * Base URL of the images.
	 */
	@NotNull
	private final URL _baseUrl;

	/**
	 * Create library.
	 *
	 * @param baseUrl Base URL of the images.
	 */
	public URLTextureLibrary( @NotNull final URL baseUrl )
	{
		_baseUrl = baseUrl;
	}

	@Nullable
	@Override
	public URL getUrl( @NotNull final TextureMap textureMap )
	{
		URL result;
		try
		{
			result = new URL( _baseUrl, textureMap.getName() );
		}
		catch ( final MalformedURLException e )
		{
			result = null;
		}
		return result;
	}
}
