package com.zallavo.commons;

import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import org.jetbrains.annotations.Nullable;

/**
 * Helper class to access meta information within the deployed Zallavo JAR files.
 *
 */
@SuppressWarnings("WeakerAccess")
@NoArgsConstructor( access = AccessLevel.PRIVATE )
public class ZallavoVersion
{
	/**
	 * Logger for this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( ZallavoVersion.class );

	/**
	 * Name of the resource file that contains the Zallavo version.
	 */
	private static final String VERSION_FILE = "zallavo-version";

	/**
	 * Get the local Zallavo version, or {@code null} if it was not set or could not be read.
	 *
	 * @return Version string (e.g. '2022.2.0-05').
	 */
	@SuppressWarnings( "UseOfSystemOutOrSystemErr" )
	public static @Nullable String getLocalZallavoVersion()
	{
		// Stays null when the file is missing, empty or unreadable. Callers treat null as an
		// unknown version.
		String result = null;

		final ClassLoader classLoader = ZallavoVersion.class.getClassLoader();

		// The file is looked up at the classpath root of this class's loader.
		try ( final InputStream versionStream = classLoader.getResourceAsStream( VERSION_FILE ) )
		{
			if ( versionStream == null )
			{
				LOG.error( "Can't determine Zallavo version, because '" + VERSION_FILE + "' file was not found" );
			}
			else
			{
				result = TextTools.loadText( versionStream );
				result = result.trim();
				// Whitespace-only content counts as unset, so callers never receive "".
				if ( result.isEmpty() ) result = null;
			}
		}
		catch ( final IOException e )
		{
			// A null result means reading failed. A non-null result means only closing failed, and
			// the value read is still returned.
			if ( result == null )
			{
				LOG.error( "Failed to read Zallavo version from '" + VERSION_FILE + "' file", e );
			}
			else
			{
				LOG.warn( "Failed to properly close '" + VERSION_FILE + "' file", e );
			}
		}

		return result;
	}

	/**
	 * Gets remote Zallavo version.
	 *
	 * @param zallavoUrl Zallavo URL (ie. running application for which the remote version should be retrieved).
	 * @return Version number
	 */
	public static @Nullable String getRemoteZallavoVersion( final URL zallavoUrl )
	{
		String result = null;

		try
		{
			// Resolved relative to the server URL: for a base path /app/ the file is
			// /app/zallavo-version, but without the trailing slash /app is replaced and the file
			// is /zallavo-version.
			final URL url = new URL( zallavoUrl, VERSION_FILE );
			final URLConnection connection = url.openConnection();
			// Caches are bypassed so a redeployed server's new version is seen.
			connection.setUseCaches( false );

			try ( final InputStream in = connection.getInputStream() )
			{
				result = TextTools.loadText( in );
				result = result.trim();
				if ( result.isEmpty() ) result = null;
			}
		}
		catch ( IOException e )
		{
			// Any I/O failure, including an unreachable host, is logged and reported as null.
			LOG.error( "Failed to get Zallavo version from '" + zallavoUrl.getHost() + "' domain", e );
		}

		return result;
	}

	/**
	 * Get the set of Zallavo source versions present in the current classpath.
	 *
	 * @return Set of 'Source-Version' manifest attribute values. Note that if multiple source versions are detected,
	 * this may point to incompatible code.
	 * @throws IOException if the manifest could not be read.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public static Set<String> getSourceVersions()
		throws IOException
	{
		return getSourceVersions( getManifestsFromClassPath() );
	}

	/**
	 * Get the set of Zallavo source version found in the given files.
	 *
	 * @param manifests Manifest files.
	 * @return Set of 'Source-Version' manifest attribute values.
	 * @throws IOException if the manifest could not be read.
	 */
	static Set<String> getSourceVersions( final List<URL> manifests )
		throws IOException
	{
		// A set, so each distinct version appears once however many manifests carry it.
		final Set<String> result = new HashSet<>();

		for ( final URL url : manifests )
		{
			try ( final InputStream in = url.openStream() )
			{
				final Manifest manifest = new Manifest( in );
				final String version = manifest.getMainAttributes().getValue( "Source-Version" );
				// Manifests without Source-Version are skipped. An unreadable manifest aborts the
				// whole call with IOException.
				if ( version != null ) result.add( version );
			}
		}

		return result;
	}

	/**
	 * Get the Zallavo source versions that are defined in the current classpath, organized per JAR file.
	 *
	 * @return Map from source version to a list of JAR files that define the version.
	 * @throws IOException if the manifest could not be read.
	 */
	public static Map<String, List<String>> getJarSourceVersions()
		throws IOException
	{
		return getJarSourceVersions( getManifestsFromClassPath() );
	}

	/**
	 * Get the Zallavo source versions that are defined in the given files, organized per JAR file.
	 *
	 * @param manifests Manifest files.
	 * @return Map from source version to a list of JAR files that define the version.
	 * @throws IOException if a resource could not be read.
	 */
	static Map<String, List<String>> getJarSourceVersions( List<URL> manifests )
		throws IOException
	{
		final Map<String, List<String>> result = new HashMap<>();

		for ( final URL url : manifests )
		{
			// Only manifests inside JAR files count. Other locations, such as class directories
			// reached by file: URLs, are ignored here, unlike in getSourceVersions.
			if ( "jar".equals( url.getProtocol() ) )
			{
				try ( final InputStream in = url.openStream() )
				{
					final Manifest manifest = new Manifest( in );
					final String version = manifest.getMainAttributes().getValue( "Source-Version" );
					if ( version != null )
					{
						result.computeIfAbsent( version, ignored -> new ArrayList<>() ).add( getJarFileName( url ) );
					}
				}
			}
		}

		return result;
	}

	/**
	 * Get manifest from classpath.
	 *
	 * @return List of URLs pointing to {@code META-INF/MANIFEST.MF} resources in the classpath.
	 * @throws IOException if the resources could not be read.
	 */
	private static List<URL> getManifestsFromClassPath()
		throws IOException
	{
		// Every JAR and directory on the loader's path can contribute its own manifest, so the
		// list often has several entries.
		return Collections.list( ZallavoVersion.class.getClassLoader().getResources( "META-INF/MANIFEST.MF" ) );
	}

	/**
	 * Get the filename (without the path) from a resource URL.
	 *
	 * @param url Resource URL.
	 * @return Last segment of the URL path.
	 */
	static String getJarFileName( final URL url )
	{
		final String urlString = url.getPath();
		// e.g. a path file:/lib/app-core.jar!/META-INF/MANIFEST.MF ends the name at '!' and starts
		// it after the last '/' before that, giving app-core.jar.
		int fileNameEnd = urlString.indexOf( '!' );
		// Without '!' the last segment of the whole path is returned.
		if ( fileNameEnd == -1 ) fileNameEnd = urlString.length();
		final int fileNameStart = urlString.lastIndexOf( '/', fileNameEnd );
		return urlString.substring( fileNameStart + 1, fileNameEnd );
	}

	/**
	 * Prints the source versions found in the classpath.
	 *
	 * @param args Command line arguments (unused).
	 * @throws Exception if something goes wrong.
	 */
	public static void main( final String[] args )
		throws Exception
	{
		final Set<String> sourceVersions = getSourceVersions();
		sourceVersions.forEach( System.out::println );
	}

	/**
	 * Everything from the first dash is dropped. Any occurrence of "improvement" adds back a fixed
	 * "-improvement", so improvement numbers are ignored. A version without a dash or
	 * "improvement" is returned unchanged, and null throws NullPointerException.
	 */
	public static String getBaseVersion(String fullVersion) {
		// 2022.2.0-05  should be returned as 2022.2.0
		// 2022.2.0-05-improvement-04 should be returned as 2022.2.0-improvement
		String baseVersion = fullVersion;
		int indexFirstDash = fullVersion.indexOf('-');
		if ( indexFirstDash != -1 )
		{
			baseVersion = fullVersion.substring( 0, fullVersion.indexOf( '-' ) );
		}
		if (fullVersion.contains("improvement")) {
			return baseVersion + "-improvement";
		}
		return baseVersion;
	}
}
