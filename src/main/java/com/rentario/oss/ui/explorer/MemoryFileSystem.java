package com.rentario.oss.ui.explorer;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.TextTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * File system held in memory. It starts with an empty root folder "/". Each
 * file has a {@link Content} that supplies its texts, type, thumbnail and a
 * value for the program; the folders have none.
 *
 * A path is the names of the folders and the file, each after a slash, as in
 * "/folder/file". Empty parts are skipped, so "folder/file/" is the same
 * path. Files and folders are listed in the order they were made.
 */
public class MemoryFileSystem
implements VirtualFileSystem
{
	/**
	 * Root folder.
	 */
	@NotNull
	private final MemoryFile _root = new MemoryFile( "/", "", null );

	@NotNull
	@Override
	public VirtualFile getFile( @NotNull final String path )
	throws IOException
	{
		// A path with no names in it, such as "" or "/", finds the root folder.
		return find( path );
	}

	/**
	 * Make a folder in an existing folder. If the folder exists already, it
	 * is returned as it is.
	 *
	 * @param folderPath Path of the folder.
	 *
	 * @return Folder.
	 *
	 * @throws FileNotFoundException if the folder to make it in doesn't
	 * exist.
	 * @throws IOException if there is a file by that path.
	 */
	@NotNull
	@Override
	public VirtualFile createFolder( @NotNull final String folderPath )
	throws IOException
	{
		// getParent throws for a path with no names, so taking the last name below never fails on
		// an empty list.
		final List<String> names = getNames( folderPath );
		final MemoryFile parent = getParent( folderPath, names );
		final String name = names.get( names.size() - 1 );

		// An existing folder is returned unchanged, with its contents; an existing file of that
		// name is an error.
		MemoryFile result = parent._children.get( name );
		if ( result == null )
		{
			// The stored path is rebuilt from the names, so "a//b/" is kept as "/a/b".
			result = new MemoryFile( getPath( names ), name, null );
			parent._children.put( name, result );
		}
		else if ( !result.isDirectory() )
		{
			throw new IOException( "'" + folderPath + "' is a file" );
		}
		return result;
	}

	/**
	 * Make a file, with an empty {@link MemoryContent}, in an existing folder.
	 * A file or folder by that path is replaced.
	 *
	 * @param filePath Path of the file.
	 *
	 * @return File.
	 *
	 * @throws FileNotFoundException if the folder to make it in doesn't
	 * exist.
	 * @throws IOException if the path has no name in it.
	 */
	@NotNull
	public VirtualFile createFile( @NotNull final String filePath )
	throws IOException
	{
		final List<String> names = getNames( filePath );
		final MemoryFile parent = getParent( filePath, names );
		final String name = names.get( names.size() - 1 );

		// This replaces any file or folder of that name, and a replaced folder takes its contents
		// with it. LinkedHashMap keeps a replaced name at its old place in the listing order.
		final MemoryFile result = new MemoryFile( getPath( names ), name, new MemoryContent() );
		parent._children.put( name, result );
		return result;
	}

	/**
	 * Remove all files and folders from a folder.
	 *
	 * @param folderPath Path of the folder.
	 *
	 * @throws FileNotFoundException if there is no such folder.
	 */
	public void deleteFolderContents( @NotNull final String folderPath )
	throws IOException
	{
		// This works on "/" too, which empties the whole file system.
		findFolder( folderPath )._children.clear();
	}

	/**
	 * Get the content of a file.
	 *
	 * @param filePath Path of the file.
	 *
	 * @return Content of the file.
	 *
	 * @throws FileNotFoundException if there is no such file.
	 * @throws IOException if the path is that of a folder.
	 */
	@NotNull
	public Content getFileContent( @NotNull final String filePath )
	throws IOException
	{
		// The root and other folders have no content, so "/" is reported as a folder here.
		final Content result = find( filePath )._content;
		if ( result == null )
		{
			throw new IOException( "'" + filePath + "' is a folder" );
		}
		return result;
	}

	/**
	 * Set the content of a file.
	 *
	 * @param filePath Path of the file.
	 * @param content  Content of the file.
	 *
	 * @throws FileNotFoundException if there is no such file.
	 * @throws IOException if the path is that of a folder.
	 */
	public void setFileContent( @NotNull final String filePath, @NotNull final Content content )
	throws IOException
	{
		final MemoryFile file = find( filePath );
		if ( file.isDirectory() )
		{
			throw new IOException( "'" + filePath + "' is a folder" );
		}
		file._content = content;
	}

	@NotNull
	@Override
	public List<VirtualFile> getFolderContents( @NotNull final String folderPath )
	throws IOException
	{
		// The list is a copy, so changing it does not change the folder, and later changes to the
		// folder don't show in it.
		return new ArrayList<>( findFolder( folderPath )._children.values() );
	}

	@NotNull
	@Override
	public List<VirtualFile> getFolders( @NotNull final String folderPath )
	throws IOException
	{
		final List<VirtualFile> result = new ArrayList<>();
		for ( final MemoryFile file : findFolder( folderPath )._children.values() )
		{
			if ( file.isDirectory() )
			{
				result.add( file );
			}
		}
		return result;
	}

	@Override
	public String getPath( final String folderPath, final String filename )
	{
		// A filename that starts with a slash is taken as a full path. For example, ("/a", "b")
		// and ("/a/", "b") give "/a/b", and ("/a", "/b") gives "/b".
		return TextTools.startsWith( filename, '/' ) ? filename : TextTools.endsWith( folderPath, '/' ) ? folderPath + filename : folderPath + '/' + filename;
	}

	/**
	 * Get the names in a path.
	 *
	 * @param path Path.
	 *
	 * @return Names of the folders and the file, from the root down.
	 */
	@NotNull
	private static List<String> getNames( @NotNull final String path )
	{
		final List<String> result = new ArrayList<>();
		// Empty parts from leading, doubled or trailing slashes are dropped here, so "" and "/"
		// give no names at all.
		for ( final String name : TextTools.tokenize( path, '/', false ) )
		{
			if ( !name.isEmpty() )
			{
				result.add( name );
			}
		}
		return result;
	}

	/**
	 * Get the path for the given names.
	 *
	 * @param names Names of the folders and the file, from the root down.
	 *
	 * @return Path.
	 */
	@NotNull
	private static String getPath( @NotNull final List<String> names )
	{
		// No names give "/", so a name at the top level has the root as its parent.
		return '/' + String.join( "/", names );
	}

	/**
	 * Find a file or folder.
	 *
	 * @param path Path of the file or folder.
	 *
	 * @return File or folder.
	 *
	 * @throws FileNotFoundException if there is no such file or folder.
	 */
	@NotNull
	private MemoryFile find( @NotNull final String path )
	throws FileNotFoundException
	{
		MemoryFile result = _root;
		// A file never gets children, because only folders are made parents. A path that goes
		// through a file therefore fails here as not found.
		for ( final String name : getNames( path ) )
		{
			result = result._children.get( name );
			if ( result == null )
			{
				// The message names the whole path, not the part that is missing.
				throw new FileNotFoundException( "No such file: " + path );
			}
		}
		return result;
	}

	/**
	 * Find a folder.
	 *
	 * @param path Path of the folder.
	 *
	 * @return Folder.
	 *
	 * @throws FileNotFoundException if there is no such folder.
	 */
	@NotNull
	private MemoryFile findFolder( @NotNull final String path )
	throws FileNotFoundException
	{
		final MemoryFile result = find( path );
		if ( !result.isDirectory() )
		{
			// A file where a folder is needed is reported as not found, not as a plain
			// IOException.
			throw new FileNotFoundException( "Not a folder: " + path );
		}
		return result;
	}

	/**
	 * Get the folder a new file or folder is to be made in.
	 *
	 * @param path  Path of the new file or folder.
	 * @param names Names in the path.
	 *
	 * @return Folder to make it in.
	 *
	 * @throws FileNotFoundException if the folder doesn't exist.
	 * @throws IOException if the path has no name in it.
	 */
	@NotNull
	private MemoryFile getParent( @NotNull final String path, @NotNull final List<String> names )
	throws IOException
	{
		// No names means the path is the root, which can't be made or replaced.
		if ( names.isEmpty() )
		{
			throw new IOException( "No name in path '" + path + "'" );
		}
		// The parent's path is made from all names but the last.
		return findFolder( getPath( names.subList( 0, names.size() - 1 ) ) );
	}

	/**
	 * Content of a file in a {@link MemoryFileSystem}: the file's texts, type
	 * and thumbnail, and a value that the program keeps with the file.
	 */
	public interface Content
	{
		/**
		 * Get the type of the file.
		 *
		 * @return Type of the file; {@code null} if it has no type.
		 */
		@Nullable
		String getType();

		/**
		 * Get the value kept with the file.
		 *
		 * @return Value; {@code null} if there is none.
		 */
		@Nullable
		Object getValue();

		/**
		 * Get the name to show for the file.
		 *
		 * @param locale Locale for the text.
		 *
		 * @return Name to show; {@code null} to show the file's name.
		 */
		@Nullable
		String getDisplayName( @NotNull Locale locale );

		/**
		 * Get the description of the file.
		 *
		 * @param locale Locale for the text.
		 *
		 * @return Description; {@code null} if there is none.
		 */
		@Nullable
		String getDescription( @NotNull Locale locale );

		/**
		 * Get the thumbnail image of the file.
		 *
		 * @param preferredWidth  Preferred width of the thumbnail.
		 * @param preferredHeight Preferred height of the thumbnail.
		 *
		 * @return Source of the thumbnail; {@code null} if there is none.
		 */
		@Nullable
		ImageSource getThumbnail( int preferredWidth, int preferredHeight );
	}

	/**
	 * Content that holds its texts, value, type and thumbnails as they are
	 * set. A file starts with an empty one.
	 */
	public static class MemoryContent
	implements Content
	{
		/**
		 * Name to show; {@code null} if none.
		 */
		@Nullable
		private LocalizedString _displayName = null;

		/**
		 * Description; {@code null} if none.
		 */
		@Nullable
		private LocalizedString _description = null;

		/**
		 * Value kept with the file.
		 */
		@Nullable
		private Object _value = null;

		/**
		 * Type of the file.
		 */
		@Nullable
		private String _type = null;

		/**
		 * Thumbnail images (of different sizes).
		 */
		private final List<BufferedImage> _thumbnails = new ArrayList<>();

		@Nullable
		@Override
		public String getType()
		{
			return _type;
		}

		@Nullable
		@Override
		public Object getValue()
		{
			return _value;
		}

		/**
		 * Set the value kept with the file and the file's type.
		 *
		 * @param value Value.
		 * @param type  Type of the file.
		 */
		public void setValue( @Nullable final Object value, @Nullable final String type )
		{
			_value = value;
			_type = type;
		}

		@Nullable
		@Override
		public String getDisplayName( @NotNull final Locale locale )
		{
			// The field is read once, so the null check and the call see the same value.
			final LocalizedString displayName = _displayName;
			return ( displayName != null ) ? displayName.get( locale ) : null;
		}

		/**
		 * Set the name to show for the file.
		 *
		 * @param displayName Name to show; {@code null} for none.
		 */
		public void setDisplayName( @Nullable final LocalizedString displayName )
		{
			_displayName = displayName;
		}

		@Nullable
		@Override
		public String getDescription( @NotNull final Locale locale )
		{
			final LocalizedString description = _description;
			return ( description != null ) ? description.get( locale ) : null;
		}

		/**
		 * Set the description of the file.
		 *
		 * @param description Description; {@code null} for none.
		 */
		public void setDescription( @Nullable final LocalizedString description )
		{
			_description = description;
		}

		/**
		 * Add a thumbnail image. Of the images added, the smallest that is at
		 * least the size asked for is given, or else the largest.
		 *
		 * @param image Thumbnail image.
		 */
		public void addThumbnail( @NotNull final BufferedImage image )
		{
			_thumbnails.add( image );
		}

		@Nullable
		@Override
		public ImageSource getThumbnail( final int preferredWidth, final int preferredHeight )
		{
			// No thumbnails give null. On equal areas the first one added is kept, because both
			// area tests are strict. For example, with 32x32, 64x64 and 128x128 added, 48x48 gives
			// 64x64 and 200x200 gives 128x128.
			BufferedImage best = null;
			for ( final BufferedImage image : _thumbnails )
			{
				final boolean bigEnough = ( image.getWidth() >= preferredWidth ) && ( image.getHeight() >= preferredHeight );
				if ( best == null )
				{
					best = image;
				}
				else if ( ( best.getWidth() >= preferredWidth ) && ( best.getHeight() >= preferredHeight ) )
				{
					if ( bigEnough && ( image.getWidth() * image.getHeight() < best.getWidth() * best.getHeight() ) )
					{
						best = image;
					}
				}
				else if ( bigEnough || ( image.getWidth() * image.getHeight() > best.getWidth() * best.getHeight() ) )
				{
					best = image;
				}
			}
			return ( best != null ) ? new MemoryImageSource( best ) : null;
		}
	}

	/**
	 * File or folder of this file system.
	 */
	private static class MemoryFile
	implements VirtualFile
	{
		/**
		 * Path.
		 */
		@NotNull
		private final String _path;

		/**
		 * Name.
		 */
		@NotNull
		private final String _name;

		/**
		 * Content of the file; {@code null} for a folder.
		 */
		@Nullable
		private Content _content;

		/**
		 * Files and folders in this folder, by name.
		 */
		private final Map<String, MemoryFile> _children = new LinkedHashMap<>();

		/**
		 * Construct file or folder.
		 *
		 * @param path    Path.
		 * @param name    Name.
		 * @param content Content of the file; {@code null} for a folder.
		 */
		private MemoryFile( @NotNull final String path, @NotNull final String name, @Nullable final Content content )
		{
			_path = path;
			_name = name;
			_content = content;
		}

		@NotNull
		@Override
		public String getPath()
		{
			return _path;
		}

		@NotNull
		@Override
		public String getName()
		{
			return _name;
		}

		@Nullable
		@Override
		public String getDisplayName( @NotNull final Locale locale )
		{
			final Content content = _content;
			return ( content != null ) ? content.getDisplayName( locale ) : null;
		}

		@Nullable
		@Override
		public String getDescription( @NotNull final Locale locale )
		{
			final Content content = _content;
			return ( content != null ) ? content.getDescription( locale ) : null;
		}

		@Nullable
		@Override
		public String getType()
		{
			final Content content = _content;
			// A folder's type is always "folder", but a file's type may be null.
			return ( content != null ) ? content.getType() : "folder";
		}

		@Override
		public boolean isDirectory()
		{
			// Being a folder means having no content. That is true of the root and of folders from
			// createFolder, and never of files from createFile.
			return ( _content == null );
		}

		@Override
		public boolean canWrite()
		{
			return true;
		}

		@Nullable
		@Override
		public ImageSource getThumbnail( final int preferredWidth, final int preferredHeight )
		{
			final Content content = _content;
			return ( content != null ) ? content.getThumbnail( preferredWidth, preferredHeight ) : null;
		}

		@Override
		public String toString()
		{
			return _path;
		}
	}
}
