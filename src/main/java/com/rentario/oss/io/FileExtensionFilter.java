package com.rentario.oss.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Accepts files whose name ends in a given extension (in any case). It serves both as a file
 * chooser filter and as a filter for {@link File#listFiles}.
 */
public class FileExtensionFilter
extends javax.swing.filechooser.FileFilter
implements java.io.FileFilter, FilenameFilter
{
	/**
	 * Name suffix to accept: a dot and the extension, in lower case.
	 */
	@NotNull
	private final String _suffix;

	/**
	 * Description of the accepted files.
	 */
	@NotNull
	private final String _description;

	/**
	 * Whether directories are accepted (so a file chooser can show them).
	 */
	private final boolean _acceptDirectories;

	/**
	 * Creates a filter.
	 *
	 * @param extension         Extension to accept, without the dot (e.g. "jar").
	 * @param description       Description of the accepted files; {@code null} for "*.extension".
	 * @param acceptDirectories Whether directories are accepted.
	 */
	public FileExtensionFilter( @NotNull final String extension, @Nullable final String description, final boolean acceptDirectories )
	{
		_suffix = '.' + extension.toLowerCase( Locale.ROOT );
		// The default description uses the extension as given, not lower-cased.
		_description = ( description != null ) ? description : "*." + extension;
		_acceptDirectories = acceptDirectories;
	}

	@Override
	public boolean accept( final File file )
	{
		// Directories are judged only by the flag, so a directory named "x.jar" is not accepted
		// when the flag is false.
		return file.isDirectory() ? _acceptDirectories : accept( file.getName() );
	}

	@Override
	public boolean accept( final File directory, final String name )
	{
		// A File is built so that directories are told apart. This queries the file system for
		// each name.
		return accept( new File( directory, name ) );
	}

	/**
	 * Tells whether a file name has the extension.
	 *
	 * @param name File name.
	 *
	 * @return {@code true} if the name ends in the extension.
	 */
	private boolean accept( @NotNull final String name )
	{
		// The dot is part of the suffix, so "ajar" is not accepted but ".jar" is.
		return name.toLowerCase( Locale.ROOT ).endsWith( _suffix );
	}

	@Override
	public String getDescription()
	{
		return _description;
	}
}
