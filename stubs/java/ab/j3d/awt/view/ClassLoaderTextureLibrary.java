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
 * Texture library that finds texture images by their name on the class path.
 */
public class ClassLoaderTextureLibrary
implements TextureLibrary
{
	@Nullable
	@Override
	public BufferedImage loadImage( @NotNull final TextureMap textureMap )
	throws IOException
	{
		final URL url = getUrl( textureMap );
		if ( url == null )
		{
			throw new FileNotFoundException( textureMap.getName() );
		}
		return ImageIO.read( url );
	}

	@Nullable
	@Override
	public InputStream openImageStream( @NotNull final TextureMap textureMap )
	throws IOException
	{
		final URL url = getUrl( textureMap );
		if ( url == null )
		{
			throw new FileNotFoundException( textureMap.getName() );
		}
		return url.openStream();
	}

	@Nullable
	@Override
	public File getFile( @NotNull final TextureMap textureMap )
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

	@Nullable
	@Override
	public URL getUrl( @NotNull final TextureMap textureMap )
	{
		return ClassLoaderTextureLibrary.class.getClassLoader().getResource( textureMap.getName() );
	}
}
