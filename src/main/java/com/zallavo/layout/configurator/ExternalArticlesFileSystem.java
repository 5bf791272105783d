/*
 * Presents a folder tree on disk as a read-only virtual file system, where a folder that holds a
 * models.xml descriptor lists the articles described in that file instead of its plain files.
 * getFile and getFolderContents each parse the descriptor again through
 * ExternalArticlesXMLFileHandler. Each parsed descriptor becomes an ExternalArticleFile whose URL
 * points at its realtime model file next to the descriptor. Subdirectories become Folder entries
 * with root-relative paths joined by getPath. The root is the only state kept between calls, and
 * createFolder always fails.
 */
package com.zallavo.layout.configurator;

import com.rentario.oss.TextTools;
import com.rentario.oss.ui.explorer.ImageSource;
import com.rentario.oss.ui.explorer.URLImageSource;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.oss.ui.explorer.VirtualFileSystem;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Virtual file system for grouping objects in a folder
 */
public class ExternalArticlesFileSystem
implements VirtualFileSystem
{
	/**
	 * The main folder of the file system
	 */
	private final File _root;

	/**
	 * The filename of the XML descriptor.
	 */
	private static final String DESCRIPTOR_FILENAME = "models.xml";

	/**
	 * Create a {@link ExternalArticlesFileSystem} using a root {@link File}
	 *
	 * @param root the root {@link File} of the file system
	 */
	public ExternalArticlesFileSystem( File root )
	{
		_root = root;
	}

	@Override
	@Nullable
	public VirtualFile getFile( String path )
	throws IOException
	{
		// The path must contain a '/', because lastIndexOf returns -1 otherwise and substring then
		// throws; "/chairs/chair.obj" gives the folder "/chairs", and "/x" gives "".
		String folderPath = path.substring( 0 , path.lastIndexOf( '/' ) );

		VirtualFile virtualFile = null;

		// Once a descriptor is present, only its entries can be returned, so a subdirectory inside
		// such a folder yields null here even though getFolders lists it.
		if ( folderContainsXMLDescriptor( folderPath ) )
		{
			final ExternalArticlesXMLFileHandler externalArticlesXMLFileHandler = new ExternalArticlesXMLFileHandler(
			new File( new File( _root , folderPath ) , DESCRIPTOR_FILENAME ) , false );

			try
			{
				// A parse failure is only printed, so the loop below still sees any descriptors
				// added before the object that failed.
				externalArticlesXMLFileHandler.generateExternalArticleDescriptor();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}

			for ( ExternalArticleDescriptor modelDescriptor : externalArticlesXMLFileHandler.getDescriptors() )
			{
				// The match ignores case, so "/chairs" + "/" + "Chair.OBJ" matches the request
				// "/chairs/chair.obj"; the loop does not stop, so if several descriptors match,
				// the last one wins.
				String pathOfFile = folderPath + "/" + modelDescriptor.realtimeSource;
				if ( pathOfFile.equalsIgnoreCase( path ) )
				{
					File file = new File( _root , pathOfFile );
					URI uri = file.toURI();
					// toURL can throw MalformedURLException, which leaves the method as its
					// declared IOException.
					virtualFile = new ExternalArticleFile( modelDescriptor , uri.toURL() );
				}
			}
		}
		else
		{
			// Without a descriptor, only an existing directory is returned; a plain file or a
			// missing path gives null.
			File file = new File( _root , path );
			if ( file.isDirectory() )
			{
				virtualFile = new Folder( path );
			}
		}

		return virtualFile;
	}

	@Override
	public List<VirtualFile> getFolders( String folderPath )
	throws IOException
	{
		final File folder = new File( _root , folderPath );
		final List<VirtualFile> folders = new LinkedList<>();
		if ( folder.isDirectory() )
		{
			final File[] files = folder.listFiles();
			for ( final File file : files )
			{
				if ( file.isDirectory() )
				{
					// The path is built relative to the root, in the same form as the folder
					// paths passed in and the ones built by getFile.
					folders.add( new Folder( getPath( folderPath , file.getName() ) ) );
				}
			}
		}
		return folders;
	}

	/**
	 * Checks if a XML file with the name DescriptorFilename exists on the current folderPath
	 *
	 * @param folderPath the current folder.
	 * @return true/false
	 */
	private boolean folderContainsXMLDescriptor( String folderPath )
	{
		// This joins the folder and file name the same way getFile does; a folderPath of "" looks
		// for "/models.xml" under the root.
		File file = new File( _root , folderPath + "/" + DESCRIPTOR_FILENAME );
		return file.exists();
	}

	@Override
	public List<VirtualFile> getFolderContents( String folderPath )
	throws IOException
	{
		final List<VirtualFile> files = new LinkedList<>();

		// Files in a described folder that the descriptor does not mention are never listed, but
		// subfolders are added in both branches.
		if ( folderContainsXMLDescriptor( folderPath ) )
		{
			ExternalArticlesXMLFileHandler modelDescriptorXMLFileHandler = new ExternalArticlesXMLFileHandler(
			new File( new File( _root , folderPath ) , DESCRIPTOR_FILENAME ) , false );
			try
			{
				modelDescriptorXMLFileHandler.generateExternalArticleDescriptor();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}

			for ( ExternalArticleDescriptor modelDescriptor : modelDescriptorXMLFileHandler.getDescriptors() )
			{
				File file = new File( _root , folderPath + "/" + modelDescriptor.realtimeSource );
				URI uri = file.toURI();
				files.add( new ExternalArticleFile( modelDescriptor , uri.toURL() ) );
			}
		}


		files.addAll( getFolders( folderPath ) );

		// The order comes from plain case-sensitive String.compareTo on getPath, which is a
		// root-relative path for folders but a full URL string for articles, so the two kinds are
		// ordered by differently shaped strings.
		Collections.sort(
		files
		, new Comparator<VirtualFile>()
		{
			@Override
			public int compare( VirtualFile o1 , VirtualFile o2 )
			{
				String name1 = o1.getPath();
				String name2 = o2.getPath();
				return name1.compareTo( name2 );
			}
		}
		);
		return files;
	}

	@Override
	public String getPath( String folderPath , String filename )
	{
		// A filename that starts with '/' is taken as already rooted; ("/a", "b") and ("/a/", "b")
		// both give "/a/b", while ("/a", "/c") gives "/c".
		return TextTools.startsWith( filename , '/' ) ? filename : ( TextTools.endsWith( folderPath , '/' ) ? folderPath + filename : folderPath + '/' + filename );
	}

	@Override
	public VirtualFile createFolder( String folderPath )
	throws IOException
	{
		throw new IOException( "permission denied" );
	}

	/**
	 * Default implementation of {@link VirtualFile}.
	 */
	public static class Folder
	implements VirtualFile
	{
		/**
		 * Path.
		 */
		private final String _path;

		/**
		 * Create descriptor instance.
		 *
		 * @param path Path.
		 */
		public Folder( final String path )
		{
			_path = path;
		}

		@Override
		public boolean canWrite()
		{
			return false;
		}

		@Override
		public String getDescription( @NotNull final Locale locale )
		{
			return getName();
		}

		@Override
		@NotNull
		public String getName()
		{
			final String path = _path;
			// Returns the text after the last '/', so "/chairs/office" gives "office", and a path
			// with no '/' is returned whole.
			return path.substring( path.lastIndexOf( '/' ) + 1 , path.length() );
		}

		@Override
		public String getDisplayName( @NotNull final Locale locale )
		{
			return getName();
		}

		@Override
		@NotNull
		public String getPath()
		{
			return _path;
		}

		@Override
		public ImageSource getThumbnail( final int preferredWidth , final int preferredHeight )
		{
			return null;
		}

		@Override
		public String getType()
		{
			return "folder";
		}

		@Override
		public boolean isDirectory()
		{
			return true;
		}
	}


	/**
	 * Default implementation of {@link VirtualFile}.
	 */
	public static class ExternalArticleFile
	implements VirtualFile
	{
		/**
		 * Path.
		 */
		private final URL _path;

		/**
		 * Fileinfo of the file.
		 */
		private final ExternalArticleDescriptor _fileDescriptor;

		/**
		 * Create descriptor instance.
		 *
		 * @param descriptor Descriptor.
		 * @param path       Path.
		 */
		public ExternalArticleFile( final ExternalArticleDescriptor descriptor , final URL path )
		{
			_fileDescriptor = descriptor;
			_path = path;
		}

		/**
		 * Returns the FileDescriptor with all the information from the file.
		 *
		 * @return the FileDescriptor with all the information from the file.
		 */
		public ExternalArticleDescriptor getDescriptor()
		{
			return _fileDescriptor;
		}

		@Override
		public boolean canWrite()
		{
			return false;
		}

		@Override
		public String getDescription( @NotNull final Locale locale )
		{
			return _fileDescriptor.description.get( locale );
		}

		@Override
		@NotNull
		public String getName()
		{
			return _fileDescriptor.name;
		}

		@Override
		public String getDisplayName( @NotNull final Locale locale )
		{
			return _fileDescriptor.displayName.get( locale );
		}

		@Override
		@NotNull
		public String getPath()
		{
			// This is the model file's URL, not a root-relative path, so it cannot be passed back
			// to getFile or getFolderContents.
			return _path.toExternalForm();
		}

		@Override
		@NotNull
		public ImageSource getThumbnail( final int preferredWidth , final int preferredHeight )
		{
			final URL path = _path;

			String sourcePath = path.getPath();
			// Keeps the directory part of the model URL including its trailing '/', so the preview
			// is looked up beside the model: "/data/chairs/chair.obj" with preview "chair.png"
			// gives "/data/chairs/chair.png".
			String base = sourcePath.substring( 0 , sourcePath.lastIndexOf( '/' ) + 1 );

			URL url = null;
			try
			{
				// Only the protocol, host and new file path are copied into the new URL; other
				// parts of the model URL, such as its port, are not.
				url = new URL( path.getProtocol() , path.getHost() , base + _fileDescriptor.previewFileName );
			}
			catch ( MalformedURLException e )
			{
				e.printStackTrace();
			}

			return new URLImageSource( url );
		}

		@Override
		public String getType()
		{
			return _fileDescriptor.realtimeType;
		}

		@Override
		public boolean isDirectory()
		{
			return false;
		}
	}
}
