package com.zallavo.commons;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL provider for various kinds of content, and generic use.
 */
public interface ContentUrlProvider
{
	/**
	 * Name of {@link #getImagesUrl()} settings parameter.
	 */
	String IMAGES_URL = "imagesUrl";

	/**
	 * Name of {@link #getObjectsUrl()} settings parameter.
	 */
	String OBJECTS_URL = "objectsUrl";

	/**
	 * Returns URL for images. Both URLs provided (object and image URL) should
	 * never ever have the same (sub)path. This is to prevent interactions with
	 * the back-office API service when caching is enabled.
	 *
	 * @return  {@link URL} for images.
	 */
	URL getImagesUrl();

	/**
	 * Returns URL for images.
	 *
	 * @param context Current context (<code>null</code> if unknown/irrelevant).
	 *
	 * @return  {@link URL} for images.
	 *
	 * @see     #getImagesUrl()
	 */
	URL getImagesUrl(final String context);

	/**
	 * Returns URL for objects (ROM, TPF, RSF, etc). Both URLs provided (object
	 * and image URL) should never ever have the same (sub)path. This is to
	 * prevent interactions with the back-office API service when caching is
	 * enabled.
	 *
	 * @return  {@link URL} for objects.
	 */
	URL getObjectsUrl();

	/**
	 * Returns URL for objects (ROM, TPF, RSF, etc).
	 *
	 * @param context Current context (<code>null</code> if unknown/irrelevant).
	 *
	 * @return  {@link URL} for objects.
	 *
	 * @see     #getObjectsUrl()
	 */
	URL getObjectsUrl( String context );

	/**
	 * Returns {@link URL} for the specified kind of image.
	 *
	 * @param image  Image ID to get URL for.
	 *
	 * @return  {@link URL} for specified image.
	 */
	default URL getImage( final String image )
	{
		// Without a context the context-free images URL is used.
		return resolveUrl( getImagesUrl(), image );
	}

	/**
	 * Returns {@link URL} for the specified kind of image.This also takes the
	 * current context into account.
	 *
	 * @param image              Image ID to get URL for.
	 * @param context            Current context (<code>null</code> if
	 *                           unknown/irrelevant).
	 *
	 * @return  {@link URL} for specified image.
	 */
	default URL getImage( final String image, final String context )
	{
		return resolveUrl( getImagesUrl( context ), image );
	}

	/**
	 * Resolve specified relative to context URL.
	 *
	 * @param   context                     URL context.
	 * @param   relative                    Relative URL.
	 *
	 * @return  URL specified by {@code relative} in context of {@code context}.
	 */
	private URL resolveUrl( final URL context, final String relative )
	{
		String spec = relative;
		// One leading slash and then one "images/" prefix are stripped, so "/images/a.png"
		// resolves as "a.png" relative to the images URL.
		if ( spec.startsWith( "/" ) )
			spec = spec.substring( 1 );

		if ( spec.startsWith( "images/" ) )
			spec = spec.substring( 7 );

		try
		{
			// The base URL should end in "/"; otherwise URL resolution replaces its last path
			// segment.
			return new URL( context, spec );
		}
		catch ( final MalformedURLException e )
		{
			throw new IllegalArgumentException( "Failed to create URL for image: " + relative, e );
		}
	}
}
