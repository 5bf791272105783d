/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: loads resources from URLs.
 */
package ab.j3d.loader;

import java.io.*;
import java.net.*;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's URL resource loader: resolves resource names against a base URL, the
 * way a relative link in a document at that URL is resolved.
 */
public class URLResourceLoader
implements ResourceLoader
{
	/**
	 * URL that names are resolved against.
	 */
	@NotNull
	private final URL _baseUrl;

	/**
	 * Create loader for names relative to a URL (a directory URL ending in '/', or the URL of a
	 * file whose siblings are loaded).
	 *
	 * @param baseUrl URL that names are resolved against.
	 */
	public URLResourceLoader( @NotNull final URL baseUrl )
	{
		_baseUrl = baseUrl;
	}

	/**
	 * Create loader for names relative to a directory or file.
	 *
	 * @param base Directory that holds the resources, or a file whose siblings are loaded.
	 *
	 * @throws MalformedURLException if the file has no URL.
	 */
	public URLResourceLoader( @NotNull final File base )
	throws MalformedURLException
	{
		this( base.toURI().toURL() );
	}

	@Override
	@NotNull
	public InputStream getResource( @NotNull final String name )
	throws IOException
	{
		return new URL( _baseUrl , name ).openStream();
	}
}
