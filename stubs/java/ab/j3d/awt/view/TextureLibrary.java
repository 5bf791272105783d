/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import javax.imageio.ImageIO;

import ab.j3d.appearance.TextureMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds and loads the images of texture maps; the default methods load them from {@link #getUrl}.
 */
public interface TextureLibrary
{
	/**
	 * Load the image of a texture map.
	 *
	 * @param textureMap Texture map.
	 *
	 * @return Image; {@code null} if the library has none.
	 *
	 * @throws IOException if the image can not be loaded.
	 */
	@Nullable
	default BufferedImage loadImage( @NotNull final TextureMap textureMap )
	throws IOException
	{
		final URL url = getUrl( textureMap );
		if ( url == null )
		{
			throw new FileNotFoundException( textureMap.getName() );
		}
		return ImageIO.read( url );
	}

	/**
	 * Open the image data of a texture map.
	 *
	 * @param textureMap Texture map.
	 *
	 * @return Stream of image data; {@code null} if the library has none.
	 *
	 * @throws IOException if the data can not be opened.
	 */
	@Nullable
	default InputStream openImageStream( @NotNull final TextureMap textureMap )
	throws IOException
	{
		final URL url = getUrl( textureMap );
		if ( url == null )
		{
			throw new FileNotFoundException( textureMap.getName() );
		}
		return url.openStream();
	}

	/**
	 * Get the file of a texture map's image.
	 *
	 * @param textureMap Texture map.
	 *
	 * @return File; {@code null} if the image is not a local file.
	 */
	@Nullable
	default File getFile( @NotNull final TextureMap textureMap )
	{
		File result = null;
		final URL url = getUrl( textureMap );
		if ( ( url != null ) && "file".equals( url.getProtocol() ) )
		{
			try
			{
				result = new File( url.toURI() );
			}
			catch ( final URISyntaxException | IllegalArgumentException e )
			{
				result = null;
			}
		}
		return result;
	}

	/**
	 * Get the URL of a texture map's image.
	 *
	 * @param textureMap Texture map.
	 *
	 * @return URL; {@code null} if the library has no URL for it.
	 */
	@Nullable
	URL getUrl( @NotNull TextureMap textureMap );
}
