package com.rentario.oss.ui.explorer;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;

import com.rentario.oss.ui.QuickFindPanel;
import com.rentario.oss.ui.Wizard;
import com.rentario.oss.ui.WizardPage;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link WizardPage} on which a file is chosen in an {@link Explorer}, with a
 * {@link QuickFindPanel} above it that filters the files shown. Choosing a
 * file (not a folder) enables the wizard's "next" button.
 */
public class ExplorerWizardPage
extends WizardPage
{
	/**
	 * Explorer on this page.
	 */
	@NotNull
	private final Explorer _explorer;

	/**
	 * Panel that filters the files shown.
	 */
	@NotNull
	private final QuickFindPanel _quickFind;

	/**
	 * Construct page whose explorer has no file system yet (see
	 * {@link Explorer#setFileSystem}).
	 *
	 * @param wizard Wizard the page belongs to.
	 * @param res    Resources for the texts.
	 * @param name   Name of the page.
	 */
	protected ExplorerWizardPage( @NotNull final Wizard wizard, @NotNull final ResourceBundle res, @Nullable final String name )
	{
		// No file system and the root folder; until setFileSystem is called the explorer shows
		// nothing.
		this( wizard, res, name, null, null );
	}

	/**
	 * Construct page.
	 *
	 * @param wizard     Wizard the page belongs to.
	 * @param res        Resources for the texts.
	 * @param name       Name of the page.
	 * @param fileSystem File system to show; {@code null} for none (yet).
	 * @param folderPath Folder to show; {@code null} for the root ("/").
	 */
	protected ExplorerWizardPage( @NotNull final Wizard wizard, @NotNull final ResourceBundle res, @Nullable final String name, @Nullable final VirtualFileSystem fileSystem, @Nullable final String folderPath )
	{
		super( wizard, res, name, new BorderLayout() );

		final Explorer explorer = new Explorer( null, null );
		explorer.setLocale( wizard.getLocale() );
		// The view is set before the quick find panel below is given the explorer's row sorter.
		explorer.setView( new ListView( explorer, false ) );
		if ( fileSystem != null )
		{
			explorer.setFileSystem( fileSystem, folderPath );
		}
		explorer.addItemListener( event -> {
			// Only selecting a file enables "next". Selecting a folder or clearing the selection
			// leaves the button as it is, so this listener never disables it.
			if ( ( event.getStateChange() == ItemEvent.SELECTED ) && !( (VirtualFile)event.getItem() ).isDirectory() )
			{
				wizard.getStandardContentPane().setButtonState( "next", 0 );
			}
		} );
		_explorer = explorer;

		final QuickFindPanel quickFind = new QuickFindPanel( wizard.getLocale(), explorer.getRowSorter() );
		_quickFind = quickFind;

		add( quickFind, BorderLayout.NORTH );
		add( explorer, BorderLayout.CENTER );
	}

	/**
	 * Lets the quick find panel filter the files of the explorer's view as
	 * it is when the page is first shown.
	 */
	@Override
	public void initGui()
	{
		// The row sorter is fetched again here, so if the view was replaced after construction,
		// the panel filters the current view.
		_quickFind.setRowSorter( _explorer.getRowSorter() );
	}

	/**
	 * Get the explorer on this page.
	 *
	 * @return Explorer.
	 */
	@NotNull
	public Explorer getExplorer()
	{
		return _explorer;
	}

	/**
	 * Get the panel that filters the files shown.
	 *
	 * @return Quick find panel.
	 */
	@NotNull
	public QuickFindPanel getQuickFind()
	{
		return _quickFind;
	}

	/**
	 * Get the file selected in the explorer.
	 *
	 * @return Selected file; {@code null} if none.
	 */
	@Nullable
	public VirtualFile getSelectedFile()
	{
		return _explorer.getSelectedFile();
	}

	/**
	 * Select a file in the explorer.
	 *
	 * @param file File to select; {@code null} to select nothing.
	 */
	public void setSelectedFile( @Nullable final VirtualFile file )
	{
		_explorer.setSelectedFile( file );
	}
}
