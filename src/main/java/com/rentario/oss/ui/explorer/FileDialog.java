package com.rentario.oss.ui.explorer;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Locale;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.rentario.oss.TextTools;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Modal dialog in which the user chooses a file of a
 * {@link VirtualFileSystem} to open or to save to: an {@link Explorer} with a
 * field for the file name below it and, optionally, a preview beside it.
 * Selecting a file puts its name in the field. "ok" closes the dialog if a
 * file name was given; then {@link #getPath} tells the path chosen.
 *
 * Whenever the path changes, the property "path" changes; a preview that is
 * a {@link PropertyChangeListener} listens to it (and can get the selected
 * file by {@link #getFile}). The preview is shown while the selected file is
 * of the preview type (or always, if there is no preview type).
 */
public class FileDialog
extends StandardDialog
{
	/**
	 * Explorer in which the file is chosen.
	 */
	@NotNull
	private final Explorer _explorer;

	/**
	 * Field with the name of the file.
	 */
	@NotNull
	private final JTextField _filenameField;

	/**
	 * Type of files that the preview shows; {@code null} for all files.
	 */
	@Nullable
	private final String _previewType;

	/**
	 * Preview; {@code null} if none.
	 */
	@Nullable
	private final JComponent _previewPanel;

	/**
	 * Path chosen, as last told by the "path" property.
	 */
	@Nullable
	private String _path = null;

	/**
	 * Construct dialog.
	 *
	 * @param owner          Owner of the dialog; {@code null} for none.
	 * @param locale         Locale for the texts.
	 * @param isSave         {@code true} to choose a file to save to;
	 *                       {@code false} to choose one to open.
	 * @param fileSystem     File system to choose from.
	 * @param baseFolderPath Folder the user can't go above.
	 * @param directory      Folder to show first.
	 * @param filename       File name to start with.
	 * @param previewType    Type of files that the preview shows;
	 *                       {@code null} for all files.
	 * @param previewPanel   Preview; {@code null} for none.
	 *
	 * @throws IOException if the folder could not be read.
	 */
	public FileDialog( @Nullable final Window owner, @NotNull final Locale locale, final boolean isSave, @NotNull final VirtualFileSystem fileSystem, @NotNull final String baseFolderPath, @NotNull final String directory, @Nullable final String filename, @Nullable final String previewType, @Nullable final JComponent previewPanel )
	throws IOException
	{
		super( owner, ModalityType.APPLICATION_MODAL, locale, 3 );
		setTitle( _res.getString( isSave ? "save" : "open" ) );
		_previewType = previewType;
		_previewPanel = previewPanel;

		final Explorer explorer = new Explorer( null, null, Explorer.ToolBarComponent.FOLDER_UP, Explorer.ToolBarComponent.CREATE_FOLDER );
		explorer.setLocale( locale );
		explorer.setToolBarSide( SwingConstants.TOP );
		explorer.setView( new ListView( explorer, false ) );
		// An IOException from opening the folder is passed on out of the constructor.
		explorer.open( fileSystem, baseFolderPath, directory );
		explorer.addItemListener( event -> {
			// Deselection is ignored, so the file name field keeps its text.
			if ( event.getStateChange() == ItemEvent.SELECTED )
			{
				fileSelected( (VirtualFile)event.getItem() );
			}
		} );
		// A change of folder changes the path even when the name stays the same.
		explorer.addPropertyChangeListener( "currentFolder", event -> updatePath() );
		_explorer = explorer;

		final JTextField filenameField = new JTextField( ( filename != null ) ? filename : "", 30 );
		// Every edit of the field recomputes the path, so "path" may fire on each keystroke.
		filenameField.getDocument().addDocumentListener( new DocumentListener()
		{
			@Override
			public void insertUpdate( final DocumentEvent event )
			{
				updatePath();
			}

			@Override
			public void removeUpdate( final DocumentEvent event )
			{
				updatePath();
			}

			@Override
			public void changedUpdate( final DocumentEvent event )
			{
				updatePath();
			}
		} );
		_filenameField = filenameField;

		final JLabel filenameLabel = new JLabel( _res.getString( "filename" ) );
		filenameLabel.setLabelFor( filenameField );

		final JPanel filenamePanel = new JPanel( new BorderLayout( 6, 0 ) );
		filenamePanel.setBorder( BorderFactory.createEmptyBorder( 6, 0, 0, 0 ) );
		filenamePanel.add( filenameLabel, BorderLayout.WEST );
		filenamePanel.add( filenameField, BorderLayout.CENTER );

		final JComponent content = getContent();
		content.setBorder( BorderFactory.createEmptyBorder( 6, 6, 0, 6 ) );
		content.add( explorer, BorderLayout.CENTER );
		content.add( filenamePanel, BorderLayout.SOUTH );

		if ( previewPanel != null )
		{
			if ( previewPanel instanceof PropertyChangeListener )
			{
				// Only a preview that is a PropertyChangeListener hears "path"; any other preview
				// is only shown or hidden.
				addPropertyChangeListener( "path", (PropertyChangeListener)previewPanel );
			}
			// With a preview type, the preview stays hidden until a file of that type is selected.
			previewPanel.setVisible( previewType == null );
			content.add( previewPanel, BorderLayout.EAST );
		}

		// _path starts null, so a starting file name fires the first "path" here. The preview
		// listener was added above, so it receives that first value.
		updatePath();
		WindowTools.packAndCenter( this );
	}

	/**
	 * Called when a file is selected in the explorer: a file's name is put in
	 * the file name field.
	 *
	 * @param file Selected file.
	 */
	private void fileSelected( @NotNull final VirtualFile file )
	{
		final JComponent previewPanel = _previewPanel;
		if ( previewPanel != null )
		{
			// With no preview type, the preview is shown for folders too. With a type, a folder
			// always hides it.
			previewPanel.setVisible( ( _previewType == null ) || ( !file.isDirectory() && _previewType.equals( file.getType() ) ) );
		}

		// Selecting a folder keeps the typed name.
		if ( !file.isDirectory() )
		{
			_filenameField.setText( file.getName() );
		}
		// setText has already updated the path through the document listener. This call is then a
		// no-op, because "path" fires only on a real change.
		updatePath();
	}

	/**
	 * Change the "path" property if the path chosen changed.
	 */
	private void updatePath()
	{
		final String oldPath = _path;
		final String path = getPath();
		// Firing only on a change keeps repeated calls from notifying listeners twice.
		if ( !TextTools.equals( oldPath, path ) )
		{
			_path = path;
			firePropertyChange( "path", oldPath, path );
		}
	}

	/**
	 * Get the path chosen: the file name in the folder shown.
	 *
	 * @return Path chosen; {@code null} if no file name was given.
	 */
	@Nullable
	public String getPath()
	{
		final VirtualFileSystem fileSystem = _explorer.getFileSystem();
		// Surrounding spaces are dropped, and a name of only spaces counts as no name.
		final String filename = _filenameField.getText().trim();
		return ( ( fileSystem != null ) && !filename.isEmpty() ) ? fileSystem.getPath( _explorer.getCurrentFolder(), filename ) : null;
	}

	/**
	 * Get the file selected in the explorer.
	 *
	 * @return Selected file; {@code null} if none.
	 */
	@Nullable
	public VirtualFile getFile()
	{
		return _explorer.getSelectedFile();
	}

	/**
	 * Applies only if a file name was given.
	 */
	@Override
	protected void doApply()
	{
		// Without a file name, "ok" does nothing and the dialog stays open.
		if ( getPath() != null )
		{
			super.doApply();
		}
	}
}
