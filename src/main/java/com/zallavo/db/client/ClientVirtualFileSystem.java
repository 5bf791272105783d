/*
 * Implements the virtual file system interface by sending each query as a named Packet through a
 * Client and rebuilding the replies into local file objects. The file-system requests carry the
 * locale and a path attribute. A single file comes back as one byte array, and a folder listing
 * comes back as an array of byte arrays. readVirtualFile decodes each record in the field order
 * that the static writeVirtualFile produces, so the two must change together. Path joining happens
 * locally with no request. Decoded files hold fixed metadata and fetch thumbnails lazily through
 * the same client, caching each one by requested size.
 */
package com.zallavo.db.client;

import com.rentario.oss.io.DataStreamTools;
import com.rentario.oss.net.Client;
import com.rentario.oss.net.Packet;
import com.rentario.oss.ui.explorer.ImageSource;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.oss.ui.explorer.VirtualFileSystem;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Client-side implementation of {@link VirtualFileSystem} that makes calls to a
 * remote {@link NetworkVirtualFileSystem}.
 */
public class ClientVirtualFileSystem
implements VirtualFileSystem
{
	/**
	 * Locale. Sent to {@link #_client} for each call.
	 */
	private final Locale _locale;

	/**
	 * Client for communication with {@link NetworkVirtualFileSystem}.
	 */
	private final Client _client;

	/**
	 * Constructs a new client-side virtual file system.
	 *
	 * @param locale Locale for requests.
	 * @param client Client for communication with {@link NetworkVirtualFileSystem}.
	 */
	public ClientVirtualFileSystem( @NotNull final Locale locale , @NotNull final Client client )
	{
		// Both are kept for the object's lifetime; the locale is attached to the getFile,
		// createFolder and listing requests but not to thumbnail requests.
		_locale = locale;
		_client = client;
	}

	@Override
	public VirtualFile getFile( final String path )
	throws IOException
	{
		// Rejects a null path before any packet is built or sent.
		if ( path == null )
			throw new NullPointerException( "path" );

		final Packet request = new Packet( "getFile" );
		request.setAttribute( "locale" , _locale );
		request.setAttribute( "path" , path );

		// The reply is one serialized file record; readVirtualFile throws IOException if its path
		// or name is missing.
		final byte[] bytes = _client.request( request , byte[].class , false );
		return readVirtualFile( bytes );
	}

	@Override
	public VirtualFile createFolder( @NotNull final String folderPath )
	throws IOException
	{
		final Packet request = new Packet( "createFolder" );
		request.setAttribute( "locale" , _locale );
		request.setAttribute( "folderPath" , folderPath );

		final byte[] bytes = _client.request( request , byte[].class , false );
		return readVirtualFile( bytes );
	}

	@Override
	public List<VirtualFile> getFolderContents( final String folderPath )
	throws IOException
	{
		if ( folderPath == null )
			throw new NullPointerException( "folderPath" );

		final Packet request = new Packet( "getFolderContents" );
		request.setAttribute( "locale" , _locale );
		request.setAttribute( "folderPath" , folderPath );

		// Each element of the reply is one serialized file record; the list is presized to the
		// reply count and keeps the reply order.
		final byte[][] packed = _client.request( request , byte[][].class , false );
		final List<VirtualFile> result = new ArrayList<>( packed.length );
		for ( final byte[] bytes : packed )
		{
			final VirtualFile file = readVirtualFile( bytes );
			result.add( file );
		}
		return result;
	}

	@Override
	public List<VirtualFile> getFolders( final String folderPath )
	throws IOException
	{
		if ( folderPath == null )
			throw new NullPointerException( "folderPath" );

		final Packet request = new Packet( "getFolders" );
		request.setAttribute( "locale" , _locale );
		request.setAttribute( "folderPath" , folderPath );

		final byte[][] packed = _client.request( request , byte[][].class , false );
		final List<VirtualFile> result = new ArrayList<>( packed.length );
		for ( final byte[] bytes : packed )
		{
			final VirtualFile file = readVirtualFile( bytes );
			// Non-directory entries are dropped on the client side, so the result can be shorter
			// than the reply.
			if ( ! file.isDirectory() )
				continue;

			result.add( file );
		}
		return result;
	}

	@Override
	public String getPath( final String folderPath , final String filename )
	{
		// Joins the trimmed folder and filename, treating null or blank parts as absent and adding
		// or dropping one slash at the join. For example, "docs" and "a.txt" give "docs/a.txt",
		// "docs/" and "/a.txt" give "docs/a.txt", and null with "a.txt" gives "a.txt".
		final StringBuilder sb = new StringBuilder();

		/*
		 * ... / if path ends with /
		 */
		boolean haveSlash = false;

		/*
		 * /path
		 */
		{
			String actualFolder = folderPath;
			if ( actualFolder != null && ! ( actualFolder = actualFolder.trim() ).isEmpty() )
			{
				sb.append( actualFolder );
				// Only the last character of the trimmed folder decides whether the filename still
				// needs a separator.
				haveSlash = ( actualFolder.charAt( actualFolder.length() - 1 ) == '/' );
			}
		}

		/*
		 * /file
		 */
		{
			String actualFilename = filename;
			// A null or blank filename leaves the folder as it is, so "docs" with "" gives "docs".
			if ( actualFilename != null && ! ( actualFilename = actualFilename.trim() ).isEmpty() )
				if ( sb.length() == 0 )
				{
					/*
					 * no folder
					 */
					sb.append( actualFilename );
				}
				else if ( actualFilename.charAt( 0 ) == '/' )
				{
					/*
					 * ... /<file>
					 */
					sb.append( haveSlash ? actualFilename.substring( 1 ) : actualFilename );
				}
				else
				{
					// Reached when the filename has no leading slash, so a slash is added only if
					// the folder lacks a trailing one.
					if ( ! haveSlash )
						sb.append( '/' );
					sb.append( actualFilename );
				}
		}

		return sb.toString();
	}

	/**
	 * Reads virtual file from given data (as created by {@link #writeVirtualFile(Locale,
	 * VirtualFile)}).
	 *
	 * @param  data Data to read file from.
	 *
	 * @return Virtual file.
	 *
	 * @throws IOException if there's an I/O error.
	 */
	private VirtualFile readVirtualFile( final byte[] data )
	throws IOException
	{
		// Fields are read in the order writeVirtualFile writes them: path, name, display name,
		// description, type, directory flag, then write flag. Path and name must be non-null; the
		// other three strings may be null.
		final ByteArrayInputStream is = new ByteArrayInputStream( data );

		final String path = DataStreamTools.readString( is );
		if ( path == null )
			throw new IOException( "Malformed data: path = null" );

		final String name = DataStreamTools.readString( is );
		if ( name == null )
			throw new IOException( "Malformed data: name = null" );

		final String displayName = DataStreamTools.readString( is );
		final String description = DataStreamTools.readString( is );
		final String type = DataStreamTools.readString( is );
		final boolean isDirectory = DataStreamTools.readBoolean( is );
		final boolean canWrite = DataStreamTools.readBoolean( is );

		return new ClientFile( path , name , displayName , description , type , isDirectory , canWrite );
	}

	/**
	 * Writes virtual file into a byte array. This is the default representation of
	 * virtual files.
	 *
	 * @param locale Locale for resolving locale-specific descriptions.
	 * @param file   File.
	 *
	 * @return Data (NULL if no file given).
	 *
	 * @throws IOException if there's an I/O error.
	 */
	public static byte @Nullable [] writeVirtualFile( final Locale locale , final VirtualFile file )
	throws IOException
	{
		final byte[] result;

		// A null file yields null rather than an empty record.
		if ( file == null )
		{
			result = null;
		}
		else
		{
			final ByteArrayOutputStream os = new ByteArrayOutputStream();

			DataStreamTools.writeString( os , file.getPath() );
			DataStreamTools.writeString( os , file.getName() );
			// Display name and description are resolved with the given locale at write time, so
			// the record holds text for one locale only.
			DataStreamTools.writeString( os , file.getDisplayName( locale ) );
			DataStreamTools.writeString( os , file.getDescription( locale ) );
			DataStreamTools.writeString( os , file.getType() );
			DataStreamTools.writeBoolean( os , file.isDirectory() );
			DataStreamTools.writeBoolean( os , file.canWrite() );

			result = os.toByteArray();
		}

		return result;
	}

	/**
	 * Client-side implementation of {@link VirtualFile}.
	 */
	private class ClientFile
	implements VirtualFile
	{
		/**
		 * Path identifies the file in thumbnail requests; it and the name are non-null because
		 * readVirtualFile rejects null for both.
		 */
		@NotNull
		private final String _path;

		@NotNull
		private final String _name;

		private final String _displayName;

		private final String _description;

		private final String _type;

		private final boolean _directory;

		private final boolean _canWrite;

		/**
		 * Thumbnail cache keyed by requested width and height; it gains one entry per distinct
		 * size fetched and is never cleared.
		 */
		private final Map<Dimension, ImageSource> _thumbnails;

		private ClientFile( @NotNull final String path , @NotNull final String name , @Nullable final String displayName , @Nullable final String description , @Nullable final String type , final boolean directory , final boolean canWrite )
		{
			_path = path;
			_name = name;
			_displayName = displayName;
			_description = description;
			_type = type;
			_directory = directory;
			_canWrite = canWrite;
			_thumbnails = new HashMap<>();
		}

		@Override
		public @NotNull
		String getPath()
		{
			return _path;
		}

		@Override
		public @NotNull
		String getName()
		{
			return _name;
		}

		@Override
		public @Nullable
		String getDisplayName( @NotNull final Locale locale )
		{
			// The locale argument is ignored; the text was resolved when the record was written.
			return _displayName;
		}

		@Override
		public @Nullable
		String getDescription( @NotNull final Locale locale )
		{
			return _description;
		}

		@Override
		public @Nullable
		String getType()
		{
			return _type;
		}

		@Override
		public boolean isDirectory()
		{
			return _directory;
		}

		@Override
		public boolean canWrite()
		{
			return _canWrite;
		}

		@Override
		public @Nullable
		ImageSource getThumbnail( final int preferredWidth , final int preferredHeight )
		{
			final Map<Dimension, ImageSource> thumbnails = _thumbnails;

			final Dimension key = new Dimension( preferredWidth , preferredHeight );

			// A cached thumbnail is returned with no request. Because Dimension compares width and
			// height, 100x80 and 80x100 are separate entries.
			ImageSource result = thumbnails.get( key );
			if ( result == null )
			{
				// Uses the enclosing file system's client; only path and size are sent.
				final Packet request = new Packet( "getThumbnail" );

				request.setAttribute( "path" , _path );
				request.setAttribute( "preferredWidth" , preferredWidth );
				request.setAttribute( "preferredHeight" , preferredHeight );
				try
				{
					// Only a completed reply is cached. On IOException the trace is printed,
					// nothing is stored and null is returned, so the next call tries again.
					result = _client.request( request , ImageSource.class , true );
					thumbnails.put( key , result );
				}
				catch ( final IOException e )
				{
					e.printStackTrace();
				}
			}

			return result;
		}
	}
}
