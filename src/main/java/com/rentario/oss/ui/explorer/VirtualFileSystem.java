package com.rentario.oss.ui.explorer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Tree of {@link VirtualFile}s (files and folders) that an {@link Explorer}
 * shows, each known by its path.
 */
public interface VirtualFileSystem
{
	/**
	 * Get the file (or folder) with the given path.
	 *
	 * @param path Path of the file.
	 *
	 * @return File.
	 *
	 * @throws FileNotFoundException if there is no such file (some file
	 * systems give {@code null} instead).
	 * @throws IOException if the file could not be read.
	 */
	VirtualFile getFile( @NotNull String path )
	throws IOException;

	/**
	 * Make a folder.
	 *
	 * @param folderPath Path of the folder.
	 *
	 * @return Folder that was made.
	 *
	 * @throws IOException if the folder could not be made.
	 */
	VirtualFile createFolder( @NotNull String folderPath )
	throws IOException;

	/**
	 * Get the files and folders in a folder.
	 *
	 * @param folderPath Path of the folder.
	 *
	 * @return Files and folders in the folder.
	 *
	 * @throws FileNotFoundException if there is no such folder.
	 * @throws IOException if the folder could not be read.
	 */
	List<VirtualFile> getFolderContents( @NotNull String folderPath )
	throws IOException;

	/**
	 * Get the folders in a folder.
	 *
	 * @param folderPath Path of the folder.
	 *
	 * @return Folders in the folder.
	 *
	 * @throws FileNotFoundException if there is no such folder.
	 * @throws IOException if the folder could not be read.
	 */
	List<VirtualFile> getFolders( @NotNull String folderPath )
	throws IOException;

	/**
	 * Get the path of a file in a folder. A file name that starts with a
	 * slash is a path of its own.
	 *
	 * @param folderPath Path of the folder.
	 * @param filename   Name of the file.
	 *
	 * @return Path of the file.
	 */
	String getPath( String folderPath, String filename );
}
