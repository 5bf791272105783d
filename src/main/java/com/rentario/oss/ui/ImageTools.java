package com.rentario.oss.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads images and icons. A name is looked up, in this order, as an absolute
 * URL, as a resource of the class loader (see {@link #setClassLoader}) and
 * relative to each URL of the search path (see {@link #addToSearchPath}).
 * An image that can't be found or read gives {@code null}.
 */
public final class ImageTools
{
	/**
	 * How an image is fitted into a box by {@link #createScaledInstance}.
	 */
	public enum ScaleMode
	{
		/**
		 * Scale the image, keeping its aspect ratio, so it fits entirely inside
		 * the box; the rest of the box gets the background color.
		 */
		CONTAIN
	}

	/**
	 * Class loader to load image resources from.
	 */
	private static ClassLoader _classLoader = ImageTools.class.getClassLoader();

	/**
	 * Base URLs to look for images.
	 */
	private static final List<String> _searchPath = new ArrayList<>();

	/**
	 * Images loaded by {@link #getImage}; {@code null} for names that failed.
	 */
	private static final Map<String, BufferedImage> _cache = new HashMap<>();

	/**
	 * Utility class.
	 */
	private ImageTools()
	{
	}

	/**
	 * Set the class loader to load image resources from.
	 *
	 * @param classLoader Class loader to use.
	 */
	public static void setClassLoader( @NotNull final ClassLoader classLoader )
	{
		_classLoader = classLoader;
	}

	/**
	 * Add a base URL to look for images that are not found otherwise.
	 *
	 * @param url Base URL (a name is appended to it, so it should end with a
	 *            slash).
	 */
	public static void addToSearchPath( @NotNull final String url )
	{
		synchronized ( _searchPath )
		{
			// Duplicates are ignored. The order of first addition is the search order.
			if ( !_searchPath.contains( url ) )
			{
				_searchPath.add( url );
			}
		}
	}

	/**
	 * Get image; it is loaded only once and kept for later calls.
	 *
	 * @param name Name of the image.
	 *
	 * @return Image; {@code null} if it can't be found or read.
	 */
	@Nullable
	public static BufferedImage getImage( @Nullable final String name )
	{
		BufferedImage result = null;
		if ( ( name != null ) && !name.isEmpty() )
		{
			// The lock is held only for cache access and released while loading, so a slow load
			// does not block other lookups. Two threads may load the same name at once; the last
			// put wins.
			synchronized ( _cache )
			{
				// containsKey tells a cached failure (null) apart from a name not yet tried, so
				// failed names are not retried.
				if ( _cache.containsKey( name ) )
				{
					return _cache.get( name );
				}
			}

			result = load( name );

			synchronized ( _cache )
			{
				// Failures are stored as null too.
				_cache.put( name, result );
			}
		}
		return result;
	}

	/**
	 * Load image, without using or filling the cache of {@link #getImage}.
	 *
	 * @param name Name of the image.
	 *
	 * @return Image; {@code null} if it can't be found or read.
	 */
	@Nullable
	public static BufferedImage load( @Nullable final String name )
	{
		BufferedImage result = null;
		if ( ( name != null ) && !name.isEmpty() )
		{
			// The first candidate that reads as an image wins. Unreadable ones are skipped.
			for ( final URL url : getCandidateURLs( name ) )
			{
				result = read( url );
				if ( result != null )
				{
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Get icon for an image that is a resource of the given class, or else
	 * found like {@link #getImage}.
	 *
	 * @param referenceClass Class to resolve resource names against.
	 * @param name           Name of the image.
	 *
	 * @return Icon; {@code null} if the image can't be found or read.
	 */
	@Nullable
	public static ImageIcon getImageIcon( @NotNull final Class<?> referenceClass, @Nullable final String name )
	{
		final BufferedImage image = getImage( referenceClass, name );
		return ( image == null ) ? null : new ImageIcon( image );
	}

	/**
	 * Get image that is a resource of the given class, or else found like
	 * {@link #getImage}.
	 *
	 * @param referenceClass Class to resolve resource names against.
	 * @param name           Name of the image.
	 *
	 * @return Image; {@code null} if it can't be found or read.
	 */
	@Nullable
	static BufferedImage getImage( @NotNull final Class<?> referenceClass, @Nullable final String name )
	{
		BufferedImage result = null;
		if ( ( name != null ) && !name.isEmpty() )
		{
			// Class.getResource resolves a relative name against the class's package and a name
			// with a leading slash against the root.
			final URL url = referenceClass.getResource( name );
			result = ( url != null ) ? read( url ) : null;
			if ( result == null )
			{
				// This fallback goes through the cache of getImage; the class resource read above
				// does not.
				result = getImage( name.startsWith( "/" ) ? name.substring( 1 ) : name );
			}
		}
		return result;
	}

	/**
	 * Create scaled copy of an image.
	 *
	 * @param image      Image to scale.
	 * @param width      Width of the result.
	 * @param height     Height of the result.
	 * @param mode       How to fit the image in the result.
	 * @param background Color of the part of the result not covered by the
	 *                   image; {@code null} to leave it transparent.
	 *
	 * @return Scaled image of the given size.
	 */
	@NotNull
	public static BufferedImage createScaledInstance( @NotNull final BufferedImage image, final int width, final int height, @NotNull final ScaleMode mode, @Nullable final Color background )
	{
		// Without a background, ARGB leaves the uncovered area transparent. With one, RGB has no
		// alpha and the result is opaque.
		final BufferedImage result = new BufferedImage( width, height, ( background == null ) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB );
		final Graphics2D g = result.createGraphics();
		try
		{
			if ( background != null )
			{
				g.setColor( background );
				g.fillRect( 0, 0, width, height );
			}
			g.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
			g.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );

			// CONTAIN is the only mode, so mode is not consulted. There is no cap here, so small
			// images are enlarged. Example: 200x100 into 50x50 gives scale 0.25, drawn 50x25 at y
			// offset 12.
			final double scale = Math.min( (double)width / (double)image.getWidth(), (double)height / (double)image.getHeight() );
			// At least 1 px, so a very thin image still shows up in the result.
			final int scaledWidth = Math.max( 1, (int)Math.round( scale * (double)image.getWidth() ) );
			final int scaledHeight = Math.max( 1, (int)Math.round( scale * (double)image.getHeight() ) );
			g.drawImage( image, ( width - scaledWidth ) / 2, ( height - scaledHeight ) / 2, scaledWidth, scaledHeight, null );
		}
		finally
		{
			g.dispose();
		}
		return result;
	}

	/**
	 * Get the URLs where an image with the given name may be found, in the
	 * order to try them.
	 *
	 * @param name Name of the image.
	 *
	 * @return URLs to try.
	 */
	@NotNull
	private static List<URL> getCandidateURLs( @NotNull final String name )
	{
		final List<URL> result = new ArrayList<>();

		try
		{
			// Spaces are encoded so names with spaces parse as URIs. Other characters that fail to
			// parse fall through to the resource lookup.
			final URI uri = new URI( name.replace( " ", "%20" ) );
			// A one-letter scheme, as in C:/images/a.png, is not taken as a URL. Names like that
			// are looked up as resources and on the search path.
			if ( uri.isAbsolute() && ( uri.getScheme().length() > 1 ) )
			{
				// toURL throws for an unknown protocol. The catch below then treats the name as
				// not absolute.
				result.add( uri.toURL() );
			}
		}
		catch ( final Exception e )
		{
			// not an absolute URL
		}

		// An absolute URL is the only candidate. The class loader and the search path are not
		// tried for it.
		if ( result.isEmpty() )
		{
			// ClassLoader resource names have no leading slash.
			final String resourceName = name.startsWith( "/" ) ? name.substring( 1 ) : name;
			final URL resource = _classLoader.getResource( resourceName );
			if ( resource != null )
			{
				result.add( resource );
			}

			final List<String> searchPath;
			synchronized ( _searchPath )
			{
				// The lock is held only to copy the path, so building URLs doesn't hold it.
				searchPath = new ArrayList<>( _searchPath );
			}

			for ( final String base : searchPath )
			{
				try
				{
					// A missing trailing slash is added to the base.
					result.add( new URL( ( base.endsWith( "/" ) ? base : base + '/' ) + resourceName.replace( " ", "%20" ) ) );
				}
				catch ( final MalformedURLException e )
				{
					// no image at this base
				}
			}
		}
		return result;
	}

	/**
	 * Read image from URL.
	 *
	 * @param url URL to read from.
	 *
	 * @return Image; {@code null} if it can't be read.
	 */
	@Nullable
	private static BufferedImage read( @NotNull final URL url )
	{
		try
		{
			// ImageIO.read returns null when no reader handles the data. Exceptions other than
			// IOException are not caught here.
			return ImageIO.read( url );
		}
		catch ( final IOException e )
		{
			return null;
		}
	}
}
