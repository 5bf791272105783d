package com.rentario.oss.net;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

/**
 * Tools for building URLs.
 */
public class UrlTools
{
	/**
	 * Utility class.
	 */
	private UrlTools()
	{
	}

	/**
	 * Convert string to URL.
	 *
	 * @param url URL as string.
	 *
	 * @return URL.
	 *
	 * @throws IllegalArgumentException if the string is not a valid URL.
	 */
	@NotNull
	public static URL toURL( @NotNull final String url )
	{
		try
		{
			return new URL( url );
		}
		catch ( final MalformedURLException e )
		{
			// The offending string becomes the exception message.
			throw new IllegalArgumentException( url, e );
		}
	}

	/**
	 * URL-encode a string as UTF-8 (for a query parameter).
	 *
	 * @param string String to encode.
	 *
	 * @return Encoded string.
	 */
	@NotNull
	public static String urlEncode( @NotNull final String string )
	{
		// Form encoding: "a b&c" becomes "a+b%26c", with a space as '+' rather than %20.
		return URLEncoder.encode( string, StandardCharsets.UTF_8 );
	}

	/**
	 * Append '&amp;name=value' to a query string, with name and value
	 * URL-encoded.
	 *
	 * @param query Query string to append to.
	 * @param name  Parameter name.
	 * @param value Parameter value.
	 */
	public static void appendParameter( @NotNull final StringBuilder query, @NotNull final String name, @NotNull final String value )
	{
		// A leading '&' is always added, and callers drop the first character of the finished
		// query.
		query.append( '&' ).append( urlEncode( name ) ).append( '=' ).append( urlEncode( value ) );
	}

	/**
	 * Build URL from a base URI, a path relative to it and query parameters.
	 *
	 * @param base       Base URI.
	 * @param path       Path relative to the base URI.
	 * @param parameters Query parameters as name, value, name, value, ...;
	 *                   values are converted with {@link String#valueOf}.
	 *
	 * @return URL.
	 *
	 * @throws MalformedURLException if no URL could be made.
	 */
	@NotNull
	public static URL buildUrl( @NotNull final URI base, @NotNull final String path, @NotNull final Object... parameters )
	throws MalformedURLException
	{
		final StringBuilder query = new StringBuilder();
		// A trailing name without a value is ignored. ("a", 1, "b") gives "a=1", and a null name
		// or value becomes "null".
		for ( int i = 0; i + 1 < parameters.length; i += 2 )
		{
			appendParameter( query, String.valueOf( parameters[ i ] ), String.valueOf( parameters[ i + 1 ] ) );
		}

		final String url = base.resolve( path ).toString();
		// No '?' is added when there are no parameters. A query already present in the base or
		// path is not merged with the new one.
		return new URL( ( query.length() == 0 ) ? url : url + '?' + query.substring( 1 ) );
	}
}
