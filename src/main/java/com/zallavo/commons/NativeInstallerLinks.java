package com.zallavo.commons;

import com.rentario.oss.net.UrlTools;

import java.net.URL;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;

/**
 * Installer links.
 *
 */
@EqualsAndHashCode
@AllArgsConstructor
public class NativeInstallerLinks
{
	/**
	 * Creates an instance for Configurator.
	 *
	 * @return The instance.
	 */
	public static NativeInstallerLinks forConfigurator()
	{
		// Each factory fixes the storage container and file name prefix. The version comes from
		// the local installation.
		return new NativeInstallerLinks( "installers", "Zallavo" );
	}

	/**
	 * Creates an instance for Job Shop Assistant.
	 *
	 * @return The instance.
	 */
	public static NativeInstallerLinks forJobShop()
	{
		return new NativeInstallerLinks( "job-shop", "zallavo-jsa" );
	}

	/**
	 * Creates an instance for XML editor.
	 *
	 * @return The instance.
	 */
	public static NativeInstallerLinks forXmlEditor()
	{
		return new NativeInstallerLinks( "xml-editor", "xml-editor" );
	}

	/**
	 * Storage container for the installer blob.
	 */
	private final String storageContainer;

	/**
	 * Installer file name prefix.
	 */
	private final String namePrefix;

	/**
	 * Version to install.
	 */
	private final String version;

	/**
	 * Creates helper instance.
	 *
	 * @param storageContainer Storage container for the installer blob.
	 * @param namePrefix       Installer file name prefix.
	 */
	private NativeInstallerLinks( final String storageContainer, final String namePrefix )
	{
		// Throws NullPointerException when the local version cannot be read, so every factory
		// method throws in that case.
		this( storageContainer, namePrefix, getVersionForLink( Objects.requireNonNull( ZallavoVersion.getLocalZallavoVersion(), "Failed to determine local Zallavo version" ) ) );
	}

	/**
	 * Generate the version part of the installer name using the Zallavo version.
	 *
	 * @param zallavoVersion The Zallavo version.
	 * @return e.g. <code>2022_09_00</code>.
	 */
	private static String getVersionForLink( final String zallavoVersion )
	{
		// e.g. 2022.9.0-05 becomes 2022_9_0, and 2022.9.0-05-improvement-04 becomes
		// 2022_9_0-improvement.
		return ZallavoVersion.getBaseVersion(zallavoVersion ).replace( '.', '_' );
	}

	/**
	 * Creates installer links for Windows.
	 *
	 * @return URL.
	 */
	public URL getWindows()
	{
		// The file name is <prefix>_windows-x64_<version>.exe inside the container, e.g.
		// installers/Zallavo_windows-x64_2022_9_0.exe.
		return UrlTools.toURL( String.format( "https://installer-storage.example/%s/%s_windows-x64_%s.exe", storageContainer, namePrefix, version ) );
	}

	/**
	 * Creates installer links for macOS.
	 *
	 * @return URL.
	 */
	public URL getMac()
	{
		return UrlTools.toURL( String.format( "https://installer-storage.example/%s/%s_macos_%s.dmg", storageContainer, namePrefix, version ) );
	}

	/**
	 * Gets the URL for the current operation system.
	 *
	 * @return URL.
	 */
	public URL getForCurrentOperationSystem()
	{
		return getByOperatingSystem( System.getProperty( "os.name" ) );
	}

	/**
	 * Gets the URL for the given operation system.
	 *
	 * @param osName Name of operating system, see <b>os.name</b> system property.
	 * @return URL.
	 */
	public URL getByOperatingSystem( final String osName )
	{
		// Matched by substring, so "Windows 10" and "Mac OS X" both qualify. Windows is tested
		// first.
		final String osNameLower = osName.toLowerCase();
		if ( osNameLower.contains( "win" ) ) return getWindows();
		if ( osNameLower.contains( "mac" ) ) return getMac();
		// Every other system, Linux included, is rejected.
		throw new IllegalArgumentException( "Unsupported operating system: " + osName );
	}

	/**
	 * Creates a new instance for the given version.
	 *
	 * @param remoteVersion Zallavo version.
	 * @return New instance.
	 */
	public NativeInstallerLinks withVersion( final String remoteVersion )
	{
		// Keeps the container and prefix. The given version goes through getBaseVersion in the
		// same way as the local one.
		return new NativeInstallerLinks( storageContainer, namePrefix, getVersionForLink( remoteVersion ) );
	}
}
