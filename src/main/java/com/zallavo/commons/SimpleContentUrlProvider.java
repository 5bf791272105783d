/*
 * Supplies fixed base URLs for images and objects, and rewrites them for a service context through
 * ContextTools.updateLegacyContext, which swaps a leading "/zallavo/" path segment for that
 * context. Lombok builds one constructor taking only the images URL, which leaves the objects URL
 * null, and one taking both. The object getters throw ConfigurationException while the objects URL
 * is null.
 */
package com.zallavo.commons;

import com.zallavo.commons.ws.ContextTools;

import java.net.MalformedURLException;
import java.net.URL;

import lombok.AllArgsConstructor;
import lombok.RequiredArgsConstructor;

/**
 * Content URL provider with fixed images and objects URLs.
 */
@RequiredArgsConstructor
@AllArgsConstructor
public class SimpleContentUrlProvider implements ContentUrlProvider
{
	@SuppressWarnings( "HardcodedFileSeparator" )
	public static final ContentUrlProvider LOCALHOST;
	/**
	 * Built in a static block because the URL constructor throws the checked
	 * MalformedURLException; the fixed literals make such a failure a programming error, hence the
	 * AssertionError.
	 */
	static
	{
		try
		{
			LOCALHOST = new SimpleContentUrlProvider(
					new URL( "https://localhost/zallavo/images/" ),
					new URL( "https://localhost/zallavo/objects/" ) );
		}
		catch ( final MalformedURLException e )
		{
			throw new AssertionError( e );
		}
	}

	private final URL imagesUrl;
	private URL objectsUrl = null;

	@Override
	public URL getImagesUrl()
	{
		return imagesUrl;
	}

	@Override
	public URL getImagesUrl( final String context )
	{
		// Rewrites a leading "/zallavo/" path segment to the given context; a null context returns
		// the images URL unchanged.
		return ContextTools.updateLegacyContext( context, imagesUrl );
	}

	@Override
	public URL getObjectsUrl()
	{
		if ( objectsUrl == null )
		{
			throw new ConfigurationException( "Objects URL is not available" );
		}
		return objectsUrl;
	}

	@Override
	public URL getObjectsUrl( final String context )
	{
		if ( objectsUrl == null )
		{
			throw new ConfigurationException( "Objects URL is not available" );
		}
		return ContextTools.updateLegacyContext( context, objectsUrl );
	}
}
