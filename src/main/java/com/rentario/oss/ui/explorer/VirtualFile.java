package com.rentario.oss.ui.explorer;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * File or folder of a {@link VirtualFileSystem}, as an {@link Explorer} shows
 * it: a path that the file system knows it by, a name (the last part of the
 * path), texts to show, a type and a thumbnail image.
 */
public interface VirtualFile
{
	/**
	 * Get the path of this file, by which its file system knows it.
	 *
	 * @return Path of this file.
	 */
	@NotNull
	String getPath();

	/**
	 * Get the name of this file (the last part of its path).
	 *
	 * @return Name of this file.
	 */
	@NotNull
	String getName();

	/**
	 * Get the name to show for this file.
	 *
	 * @param locale Locale for the text.
	 *
	 * @return Name to show; {@code null} to show {@link #getName}.
	 */
	@Nullable
	String getDisplayName( @NotNull Locale locale );

	/**
	 * Get the description of this file.
	 *
	 * @param locale Locale for the text.
	 *
	 * @return Description; {@code null} if there is none.
	 */
	@Nullable
	String getDescription( @NotNull Locale locale );

	/**
	 * Get the type of this file (for example the kind of design it holds).
	 *
	 * @return Type of this file; {@code null} if it has no type.
	 */
	@Nullable
	String getType();

	/**
	 * Tells whether this file is a folder (directory) that holds other
	 * files.
	 *
	 * @return {@code true} if this is a folder.
	 */
	boolean isDirectory();

	/**
	 * Tells whether this file may be written (or, for a folder, whether files
	 * may be made in it).
	 *
	 * @return {@code true} if this file may be written.
	 */
	boolean canWrite();

	/**
	 * Get the thumbnail image of this file, as near as it has one to the
	 * given size.
	 *
	 * @param preferredWidth  Preferred width of the thumbnail.
	 * @param preferredHeight Preferred height of the thumbnail.
	 *
	 * @return Source of the thumbnail image; {@code null} if there is none.
	 */
	@Nullable
	ImageSource getThumbnail( int preferredWidth, int preferredHeight );
}
