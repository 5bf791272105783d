package com.zallavo.commons.ws;

import com.rentario.oss.TextTools;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers for managing web application contexts.
 *
 */
public class ContextTools
{
	public static final String MANAGER_CONTEXT_NAME = "zallavo";
	public static final String SHOP_CONTEXT_NAME = "zallavo-shop";
	public static final String FACTORY_CONTEXT_NAME = "zallavo-factory";
	public static final String MANAGER_CONTEXT = '/' + MANAGER_CONTEXT_NAME;
	public static final String ZALLAVO_FACTORY_CONTEXT = '/' + FACTORY_CONTEXT_NAME;
	public static final String ZALLAVO_SHOP_CONTEXT = '/' + SHOP_CONTEXT_NAME;
	/**
	 * Same value as MANAGER_CONTEXT; this name is used where the "/zallavo" prefix is being
	 * replaced rather than targeted.
	 */
	public static final String ZALLAVO_LEGACY_CONTEXT = '/' + MANAGER_CONTEXT_NAME;

	/**
	 * The string must be a valid absolute URL; a malformed one surfaces as AssertionError, not as
	 * a checked exception.
	 */
	public static String updateLegacyContext( final @Nullable String serviceContextDescriptor, final @NotNull String urlString )
	{
		try
		{
			return updateLegacyContext( serviceContextDescriptor, new URL( urlString ) ).toString();
		}
		catch ( final MalformedURLException e )
		{
			throw new AssertionError( e );
		}
	}

	/**
	 * Returns the same URL instance when the context is null or the path has no "/zallavo/" prefix.
	 * Any fragment is dropped when a new URL is built.
	 */
	public static URL updateLegacyContext( final @Nullable String serviceContextDescriptor, final URL url )
	{
		if ( serviceContextDescriptor != null )
		{
			try
			{
				final String path = url.getPath();
				final String updatedPath = updatePath( serviceContextDescriptor, path );
				if ( path.equals( updatedPath ) )
				{
					return url;
				}

				String queryPath = "";
				if ( url.getQuery() != null )
				{
					queryPath = "?" + url.getQuery();
				}
				// Rebuilds from protocol, host, port and path plus query, so user info and
				// fragment are not carried over.
				return new URL( url.getProtocol(), url.getHost(), url.getPort(), updatedPath + queryPath );
			}
			catch ( final MalformedURLException e )
			{
				throw new AssertionError( e );
			}
		}
		return url;
	}

	public static URI updateLegacyContext( final @Nullable String serviceContextDescriptor, final URI url )
	{
		if ( serviceContextDescriptor != null )
		{
			try
			{
				final String path = url.getPath();
				final String updatedPath = updatePath( serviceContextDescriptor, path );
				// Unlike the URL variant, this keeps user info, query and fragment.
				return path.equals( updatedPath ) ? url : new URI( url.getScheme(), url.getUserInfo(), url.getHost(), url.getPort(), updatedPath, url.getQuery(), url.getFragment() );
			}
			catch ( final URISyntaxException e )
			{
				throw new AssertionError( e );
			}
		}
		return url;
	}

	private static String updatePath( final String serviceContextDescriptor, final String path )
	{
		// Only a whole leading segment matches: "/zallavo/images/a.png" with "zallavo-shop" gives
		// "/zallavo-shop/images/a.png", while "/zallavo-shop/x" and "/zallavo" alone are left as they
		// are.
		return path.startsWith( MANAGER_CONTEXT + '/' ) ?
				'/' + serviceContextDescriptor + path.substring( MANAGER_CONTEXT.length() ) :
				path;
	}

	public static String getFactoryContext()
	{
		return ZALLAVO_FACTORY_CONTEXT;
	}

	public static String getShopContext()
	{
		return ZALLAVO_SHOP_CONTEXT;
	}

	public static String getManagerContext()
	{
		return MANAGER_CONTEXT;
	}

	public static List< String > getAllContexts()
	{
		// Order is shop, manager, factory; callers use this for prefix checks.
		return Arrays.asList( ZALLAVO_SHOP_CONTEXT, MANAGER_CONTEXT, ZALLAVO_FACTORY_CONTEXT );
	}

	/**
	 * Prepend full(-ish) image path to a string.
	 * <p>
	 * For example, {@code "/images/image.png"} becomes {@code "/zallavo-shop/images/image.png"}, and
	 * {@code "/zallavo/images/image.png"} becomes {@code "/zallavo-shop/images/image.png"} as well.
	 *
	 * @param imageName Image name or path or full URL. If the supplied string is empty or a full URL, the string is
	 *                  returned as-is. Otherwise, the image name is prepended with {@code "/zallavo-shop"} and, if
	 *                  needed, {@code "/images"}.
	 *
	 * @return Complete path.
	 */
	public static String prependWithImagePathIfNeeded( final String imageName )
	{
		return prependWithImagePathIfNeeded( imageName, ZALLAVO_SHOP_CONTEXT );
	}

	/**
	 * Prepend full(-ish) image path to a string.
	 * <p>
	 * For example, with context path {@code "/zallavo-shop"}, {@code "/images/image.png"} becomes
	 * {@code "/zallavo-shop/images/image.png"}, and {@code "/zallavo/images/image.png"} becomes
	 * {@code "/zallavo-shop/images/image.png"} as well.
	 *
	 * @param imageName   Image name or path or full URL. If the supplied string is empty or a full URL, the string is
	 *                    returned as-is. Otherwise, the image name is prepended with {@code contextPath} if it doesn't
	 *                    already begin with it, and with {@code "/images"} if needed.
	 * @param contextPath The service context to use instead of a leading {@link #ZALLAVO_LEGACY_CONTEXT}.
	 *
	 * @return Complete path.
	 */
	public static String prependWithImagePathIfNeeded( final String imageName, final String contextPath )
	{
		// Null is passed through unchanged only if TextTools.isEmpty treats null as empty.
		String result = imageName;

		/*
		 * Empty names and full URLs are returned as-is.
		 */
		if ( !TextTools.isEmpty( result ) && !result.contains( "://" ) )
		{
			/*
			 * Make sure result is prefixed with a "/".
			 */
			if ( !result.startsWith( "/" ) )
			{
				result = "/" + result;
			}

			/*
			 * If the name begins with "/zallavo/", replace that part.
			 */
			if ( result.startsWith( ZALLAVO_LEGACY_CONTEXT + '/' ) )
			{
				result = contextPath + result.substring( ZALLAVO_LEGACY_CONTEXT.length() );
			}
			else
			{
				/*
				 * If the name does not begin with context path, prepend with context path. Also take care of "/images/path"
				 * etc. in that case.
				 */
				if ( !result.startsWith( contextPath + '/' ) )
				{
					/*
					 * Make sure image path starts with "/images"
					 */
					if ( !result.startsWith( "/images" ) )
					{
						// The check has no trailing slash, so "/imagesX.png" also counts as
						// already having the images prefix.
						result = "/images" + result;
					}

					/*
					 * Prepend with context path.
					 */
					result = contextPath + result;
				}
			}
		}

		return result;
	}

	/**
	 * Prepends context path to a path.
	 * <p>
	 * Paths that start with a "/" and do not already start with one of the known contexts are prepended with the given
	 * context path; all other paths are returned as-is.
	 *
	 * @param path        File path that starts with a "/".
	 * @param contextPath Context path to prepend.
	 *
	 * @return String with context path prepended.
	 */
	public static String prependContextPathIfNeeded( final @NotNull String path, final @NotNull String contextPath )
	{
		String result = path;
		// Paths not starting with "/" and paths already under a known context are returned
		// unchanged, e.g. "/a.png" with "/zallavo-shop" gives "/zallavo-shop/a.png".
		if ( path.startsWith( "/" ) && getAllContexts().stream().noneMatch( context -> path.startsWith( context + '/' ) ) )
		{
			result = contextPath + path;
		}
		return result;
	}

	/**
	 * Private constructor to prevent instantiation.
	 */
	private ContextTools()
	{
	}
}
