package com.rentario.oss.ui.explorer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

import org.jetbrains.annotations.NotNull;

/**
 * Source of an image that is read from a URL each time it is asked for.
 */
public class URLImageSource
implements ImageSource
{
	/**
	 * Serialized form version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * URL of the image.
	 */
	private final URL _url;

	/**
	 * Construct source for the image at a URL.
	 *
	 * @param url URL of the image.
	 */
	public URLImageSource( final URL url )
	{
		_url = url;
	}

	@NotNull
	@Override
	public BufferedImage getImage()
	throws IOException
	{
		// The URL is read again on every call; nothing is cached.
		final BufferedImage result = ImageIO.read( _url );
		// ImageIO.read gives null when no reader knows the data. This is turned into an
		// IOException so the result is never null.
		if ( result == null )
		{
			throw new IOException( "Not an image: " + _url );
		}
		return result;
	}
}
