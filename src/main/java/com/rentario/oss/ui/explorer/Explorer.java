package com.rentario.oss.ui.explorer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultRowSorter;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.ui.WindowTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the files of a folder of a {@link VirtualFileSystem} in a
 * {@link View} (at first a {@link ListView}), with a tool bar. A double click
 * on a folder opens it; the folder-up button goes back up, but not above the
 * folder the explorer was given (its base folder).
 *
 * Selecting a file fires an {@link ItemEvent} (with the file as item) to the
 * item listeners; when another file is selected, the previous one is first
 * reported as deselected. When the current folder changes, the property
 * "currentFolder" changes.
 */
public class Explorer
extends JPanel
implements ItemSelectable
{
	/**
	 * Log used for messages related to this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( Explorer.class );

	/**
	 * Standard components of the tool bar.
	 */
	public enum ToolBarComponent
	{
		/**
		 * Button to go to the folder above the current one.
		 */
		FOLDER_UP,

		/**
		 * Button to make a new folder in the current one.
		 */
		CREATE_FOLDER,

		/**
		 * Space that takes up what is left of the tool bar.
		 */
		GLUE
	}

	/**
	 * File system shown; {@code null} if none (yet).
	 */
	@Nullable
	private VirtualFileSystem _fileSystem = null;

	/**
	 * Folder the explorer was given; the user can't go above it.
	 */
	@Nullable
	private String _baseFolder = null;

	/**
	 * Folder shown.
	 */
	@Nullable
	private String _currentFolder = null;

	/**
	 * Files in the folder shown.
	 */
	@NotNull
	private List<VirtualFile> _files = Collections.emptyList();

	/**
	 * View that shows the files.
	 */
	@NotNull
	private View _view;

	/**
	 * Scroll pane around the view.
	 */
	@NotNull
	private final JScrollPane _scrollPane;

	/**
	 * Tool bar.
	 */
	@NotNull
	private final JPanel _toolBar;

	/**
	 * Width and height of thumbnails.
	 */
	private int _thumbnailSize = 64;

	/**
	 * Number of columns of items to make room for; 0 if not set.
	 */
	private int _columns = 0;

	/**
	 * Number of rows of items to make room for; 0 if not set.
	 */
	private int _rows = 0;

	/**
	 * Selected file.
	 */
	@Nullable
	private VirtualFile _selectedFile = null;

	/**
	 * Folder-up buttons.
	 */
	private final List<AbstractButton> _folderUpButtons = new ArrayList<>();

	/**
	 * Construct explorer.
	 *
	 * @param fileSystem        File system to show; {@code null} for none
	 *                          (yet).
	 * @param folderPath        Folder to show (the base folder); {@code null}
	 *                          for the root ("/").
	 * @param toolBarComponents Components for the tool bar.
	 */
	public Explorer( @Nullable final VirtualFileSystem fileSystem, @Nullable final String folderPath, @NotNull final ToolBarComponent... toolBarComponents )
	{
		super( new BorderLayout() );

		final JScrollPane scrollPane = new JScrollPane();
		add( scrollPane, BorderLayout.CENTER );
		_scrollPane = scrollPane;

		final JPanel toolBar = new JPanel();
		toolBar.setLayout( new BoxLayout( toolBar, BoxLayout.X_AXIS ) );
		add( toolBar, BorderLayout.SOUTH );
		_toolBar = toolBar;

		// Tool bar components come before the file system is set, so folder-up buttons start
		// disabled until a folder is shown.
		for ( final ToolBarComponent component : toolBarComponents )
		{
			addToolbarComponent( component );
		}

		// _view is still null while the view is made, so selection calls from its constructor
		// don't match it and are ignored.
		final View view = new ListView( this, false );
		scrollPane.setViewportView( view.getComponent() );
		_view = view;

		if ( fileSystem != null )
		{
			setFileSystem( fileSystem, folderPath );
		}
	}

	/**
	 * Get the file system shown.
	 *
	 * @return File system; {@code null} if none.
	 */
	@Nullable
	public VirtualFileSystem getFileSystem()
	{
		return _fileSystem;
	}

	/**
	 * Show a folder of a file system. The folder becomes the base folder. If
	 * the folder can't be read, no files are shown (and the problem is
	 * logged).
	 *
	 * @param fileSystem File system to show.
	 * @param folderPath Folder to show; {@code null} for the root ("/").
	 */
	public void setFileSystem( @NotNull final VirtualFileSystem fileSystem, @Nullable final String folderPath )
	{
		final String folder = ( folderPath != null ) ? folderPath : "/";
		// Taken before refresh. Refresh sees the new folder as both old and new and sends no
		// event, so this one reports the change, even if reading fails.
		final String oldFolder = _currentFolder;
		_fileSystem = fileSystem;
		_baseFolder = folder;
		// Set before refresh, because refresh reads the folder to show from _currentFolder.
		_currentFolder = folder;
		refresh();
		firePropertyChange( "currentFolder", oldFolder, folder );
	}

	/**
	 * Show a folder of a file system, with the given base folder.
	 *
	 * @param fileSystem File system to show.
	 * @param baseFolder Folder the user can't go above.
	 * @param folderPath Folder to show.
	 *
	 * @throws IOException if the folder could not be read.
	 */
	void open( @NotNull final VirtualFileSystem fileSystem, @NotNull final String baseFolder, @NotNull final String folderPath )
	throws IOException
	{
		_fileSystem = fileSystem;
		_baseFolder = baseFolder;
		// A failure throws here. File system and base folder are already replaced, but the current
		// folder and files are left as they were.
		showFolder( folderPath );
	}

	/**
	 * Get the folder shown.
	 *
	 * @return Path of the folder shown; {@code null} if none.
	 */
	@Nullable
	public String getCurrentFolder()
	{
		return _currentFolder;
	}

	/**
	 * Read the folder shown again and show its files. If the folder can't be
	 * read, no files are shown (and the problem is logged).
	 */
	public void refresh()
	{
		final String folder = _currentFolder;
		if ( ( _fileSystem != null ) && ( folder != null ) )
		{
			try
			{
				showFolder( folder );
			}
			catch ( final IOException e )
			{
				LOG.warn( "refresh() failed to read folder '" + folder + "': " + e );
				// The folder stays current, so a later refresh tries it again.
				setFiles( Collections.emptyList() );
			}
		}
	}

	/**
	 * Read a folder and show its files.
	 *
	 * @param folderPath Path of the folder.
	 *
	 * @throws IOException if the folder could not be read.
	 */
	private void showFolder( @NotNull final String folderPath )
	throws IOException
	{
		// Read first: if this throws, the folder, files and buttons keep their old state. Callers
		// make sure _fileSystem is set.
		final List<VirtualFile> files = _fileSystem.getFolderContents( folderPath );
		final String oldFolder = _currentFolder;
		// Set before updateFolderUp, which reads it.
		_currentFolder = folderPath;
		setFiles( files );
		updateFolderUp();
		firePropertyChange( "currentFolder", oldFolder, folderPath );
	}

	/**
	 * Show files.
	 *
	 * @param files Files to show.
	 */
	private void setFiles( @NotNull final List<VirtualFile> files )
	{
		// Kept so that a view set later gets the same files.
		_files = files;
		_view.setFiles( files );
	}

	/**
	 * Get the files shown, in the order they are shown.
	 *
	 * @return Files shown.
	 */
	@NotNull
	public List<VirtualFile> getFileList()
	{
		// The view's order and filter apply, which may differ from the order in which the folder
		// was read.
		return _view.getFileList();
	}

	/**
	 * Set the view that shows the files. Nothing is selected in it.
	 *
	 * @param view View.
	 */
	public void setView( @NotNull final View view )
	{
		_view = view;
		_scrollPane.setViewportView( view.getComponent() );
		view.setFiles( _files );
		// The new view's selection is reported now. Events from the old view are ignored from here
		// on, because it is no longer _view.
		viewSelectionChanged( view, view.getSelectedFile() );
	}

	/**
	 * Get the sorter that sorts and filters the files of the view.
	 *
	 * @return Row sorter.
	 */
	@NotNull
	public DefaultRowSorter<?, ?> getRowSorter()
	{
		return _view.getRowSorter();
	}

	/**
	 * Get the selected file.
	 *
	 * @return Selected file; {@code null} if none.
	 */
	@Nullable
	public VirtualFile getSelectedFile()
	{
		return _selectedFile;
	}

	/**
	 * Select the file shown with the same path as the given file; if there is
	 * no such file, nothing is selected.
	 *
	 * @param file File to select; {@code null} to select nothing.
	 */
	public void setSelectedFile( @Nullable final VirtualFile file )
	{
		_view.setSelectedFile( file );
	}

	@Override
	public Object[] getSelectedObjects()
	{
		final VirtualFile selectedFile = _selectedFile;
		// No selection gives null, not an empty array.
		return ( selectedFile != null ) ? new Object[] { selectedFile } : null;
	}

	@Override
	public void addItemListener( final ItemListener listener )
	{
		listenerList.add( ItemListener.class, listener );
	}

	@Override
	public void removeItemListener( final ItemListener listener )
	{
		listenerList.remove( ItemListener.class, listener );
	}

	/**
	 * Called by a view when its selection changed. Fires item events if the
	 * view is this explorer's view and another file (by path) is selected.
	 *
	 * @param view View.
	 * @param file File selected in the view; {@code null} if none.
	 */
	void viewSelectionChanged( @NotNull final View view, @Nullable final VirtualFile file )
	{
		if ( view == _view )
		{
			final VirtualFile oldFile = _selectedFile;
			// Stored even for the same path, so getSelectedFile returns the newest object.
			_selectedFile = file;

			// Files are compared by path, not identity. A new object for the same path fires
			// nothing.
			if ( ( oldFile == null ) ? ( file != null ) : ( ( file == null ) || !oldFile.getPath().equals( file.getPath() ) ) )
			{
				if ( oldFile != null )
				{
					// Deselection is reported before the new selection.
					fireItemStateChanged( new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED, oldFile, ItemEvent.DESELECTED ) );
				}
				if ( file != null )
				{
					fireItemStateChanged( new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED, file, ItemEvent.SELECTED ) );
				}
			}
		}
	}

	/**
	 * Tell the item listeners about an item event.
	 *
	 * @param event Item event.
	 */
	private void fireItemStateChanged( @NotNull final ItemEvent event )
	{
		// getListeners returns a new array, so a listener may remove itself while events are going
		// out.
		for ( final ItemListener listener : listenerList.getListeners( ItemListener.class ) )
		{
			listener.itemStateChanged( event );
		}
	}

	/**
	 * Called by a view when the user opens a file (by a double click). A
	 * folder is then shown.
	 *
	 * @param view View.
	 * @param file File opened.
	 */
	void fileOpened( @NotNull final View view, @NotNull final VirtualFile file )
	{
		// Only folders opened in the current view are followed; other files are left to item
		// listeners.
		if ( ( view == _view ) && file.isDirectory() )
		{
			goToFolder( file.getPath() );
		}
	}

	/**
	 * Show a folder the user asked for; a problem is shown to the user.
	 *
	 * @param folderPath Path of the folder.
	 */
	private void goToFolder( @NotNull final String folderPath )
	{
		try
		{
			showFolder( folderPath );
		}
		catch ( final IOException e )
		{
			// A folder the user asked for that can't be read is shown as an error and logged; the
			// explorer stays on the old folder.
			WindowTools.showErrorDialog( this, e, Explorer.class );
		}
	}

	/**
	 * Go to the folder above the current folder.
	 */
	private void folderUp()
	{
		final String parent = getFolderUp();
		if ( parent != null )
		{
			goToFolder( parent );
		}
	}

	/**
	 * Get the folder above the current folder, if the user may go there.
	 *
	 * @return Folder above the current folder; {@code null} if the current
	 * folder is the base folder (or has no folder above it).
	 */
	@Nullable
	private String getFolderUp()
	{
		String result = null;
		final String currentFolder = _currentFolder;
		if ( ( _fileSystem != null ) && ( currentFolder != null ) && ( _baseFolder != null ) )
		{
			// Examples: current "/docs/a/" becomes "/docs/a", last slash at 5, so up is "/docs".
			// "/a" gives "/". The root "/" becomes "", and "a" has no slash; both have no folder
			// above them.
			final String current = stripSlashes( currentFolder );
			// Base and current are compared without leading and trailing slashes, so "/docs/" and
			// "docs" count as the same folder. Only equality with the base stops going up.
			if ( !stripLeadingSlashes( current ).equals( stripLeadingSlashes( stripSlashes( _baseFolder ) ) ) )
			{
				final int slash = current.lastIndexOf( '/' );
				result = ( slash > 0 ) ? current.substring( 0, slash ) : ( slash == 0 ) ? "/" : null;
			}
		}
		return result;
	}

	/**
	 * Remove the slashes at the end of a path.
	 *
	 * @param path Path.
	 *
	 * @return Path without slashes at the end.
	 */
	@NotNull
	private static String stripSlashes( @NotNull final String path )
	{
		int end = path.length();
		while ( ( end > 0 ) && ( path.charAt( end - 1 ) == '/' ) )
		{
			end--;
		}
		// Example: "/docs//" gives "/docs"; "/" gives "".
		return path.substring( 0, end );
	}

	/**
	 * Remove the slashes at the start of a path (so that "/folder" and
	 * "folder" compare as the same folder).
	 *
	 * @param path Path.
	 *
	 * @return Path without slashes at the start.
	 */
	@NotNull
	private static String stripLeadingSlashes( @NotNull final String path )
	{
		int start = 0;
		while ( ( start < path.length() ) && ( path.charAt( start ) == '/' ) )
		{
			start++;
		}
		return path.substring( start );
	}

	/**
	 * Enable the folder-up buttons if the user may go up.
	 */
	private void updateFolderUp()
	{
		// Done after every folder change, because whether the user may go up depends on the
		// current folder.
		final boolean enabled = ( getFolderUp() != null );
		for ( final AbstractButton button : _folderUpButtons )
		{
			button.setEnabled( enabled );
		}
	}

	/**
	 * Ask the user for a name and make a folder by that name in the current
	 * folder.
	 */
	private void createFolder()
	{
		final VirtualFileSystem fileSystem = _fileSystem;
		final String currentFolder = _currentFolder;
		if ( ( fileSystem != null ) && ( currentFolder != null ) )
		{
			final String name = JOptionPane.showInputDialog( this, getString( "folderName" ), getString( "createFolder" ), JOptionPane.QUESTION_MESSAGE );
			// A cancelled dialog gives null. A blank name is ignored; other names are trimmed.
			if ( ( name != null ) && !name.trim().isEmpty() )
			{
				try
				{
					fileSystem.createFolder( fileSystem.getPath( currentFolder, name.trim() ) );
				}
				catch ( final IOException e )
				{
					WindowTools.showErrorDialog( this, e, Explorer.class );
				}
				// Refreshed even after a failure, so the list shows what exists now. On the event
				// thread the error dialog is closed first.
				refresh();
			}
		}
	}

	/**
	 * Get a text of the explorer.
	 *
	 * @param key Key of the text.
	 *
	 * @return Text.
	 */
	@NotNull
	private String getString( @NotNull final String key )
	{
		return ResourceBundleTools.getString( getLocale(), Explorer.class, key );
	}

	/**
	 * Add a standard component to the tool bar.
	 *
	 * @param component Component to add.
	 */
	public void addToolbarComponent( @NotNull final ToolBarComponent component )
	{
		switch ( component )
		{
			case FOLDER_UP:
			{
				final JButton button = new JButton( getString( "folderUp" ) );
				button.addActionListener( event -> folderUp() );
				_folderUpButtons.add( button );
				// Starts in the right state; updateFolderUp keeps it right afterwards.
				button.setEnabled( getFolderUp() != null );
				addToolbarComponent( button );
				break;
			}

			case CREATE_FOLDER:
			{
				final JButton button = new JButton( getString( "createFolder" ) );
				button.addActionListener( event -> createFolder() );
				addToolbarComponent( button );
				break;
			}

			case GLUE:
				addToolbarComponent( Box.createGlue() );
				break;
		}
	}

	/**
	 * Add a component to the tool bar.
	 *
	 * @param component Component to add.
	 */
	public void addToolbarComponent( @NotNull final Component component )
	{
		_toolBar.add( component );
		_toolBar.revalidate();
		_toolBar.repaint();
	}

	/**
	 * Set the side of the explorer where the tool bar is.
	 *
	 * @param side {@link SwingConstants#TOP}, {@link SwingConstants#BOTTOM},
	 *             {@link SwingConstants#LEFT} or {@link SwingConstants#RIGHT}.
	 */
	public void setToolBarSide( final int side )
	{
		final JPanel toolBar = _toolBar;
		// Removed and added again under a new constraint. A new BoxLayout is needed because its
		// axis is fixed when it is made.
		remove( toolBar );
		final boolean vertical = ( side == SwingConstants.LEFT ) || ( side == SwingConstants.RIGHT );
		toolBar.setLayout( new BoxLayout( toolBar, vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS ) );
		// Any other value, BOTTOM included, puts the tool bar at the bottom.
		add( toolBar, ( side == SwingConstants.TOP ) ? BorderLayout.NORTH : ( side == SwingConstants.LEFT ) ? BorderLayout.WEST : ( side == SwingConstants.RIGHT ) ? BorderLayout.EAST : BorderLayout.SOUTH );
		revalidate();
		repaint();
	}

	/**
	 * Get the width and height of thumbnails.
	 *
	 * @return Thumbnail size.
	 */
	public int getThumbnailSize()
	{
		return _thumbnailSize;
	}

	/**
	 * Set the width and height of thumbnails.
	 *
	 * @param thumbnailSize Thumbnail size.
	 */
	public void setThumbnailSize( final int thumbnailSize )
	{
		_thumbnailSize = thumbnailSize;
		// The view lays out its items again for the new size.
		_view.updateLayout();
	}

	/**
	 * Get the number of columns of items to make room for.
	 *
	 * @return Number of columns; 0 if not set.
	 */
	int getColumns()
	{
		return _columns;
	}

	/**
	 * Set the number of columns of items to make room for (in views whose
	 * items all have the same size).
	 *
	 * @param columns Number of columns.
	 */
	public void setColumns( final int columns )
	{
		_columns = columns;
		// 0 means not set, so the view makes room by its own rule.
		_view.updateLayout();
	}

	/**
	 * Get the number of rows of items to make room for.
	 *
	 * @return Number of rows; 0 if not set.
	 */
	int getRows()
	{
		return _rows;
	}

	/**
	 * Set the number of rows of items to make room for (in views whose items
	 * all have the same size).
	 *
	 * @param rows Number of rows.
	 */
	public void setRows( final int rows )
	{
		_rows = rows;
		_view.updateLayout();
	}

	/**
	 * Get how far the view is scrolled horizontally.
	 *
	 * @return X coordinate of the view at the left of the viewport.
	 */
	public int getViewPortPositionX()
	{
		return _scrollPane.getViewport().getViewPosition().x;
	}
}
