package com.rentario.oss.ui.explorer;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.rentario.oss.LocalizedString;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link Explorer}'s views on a {@link MemoryFileSystem} and choosing a
 * file in a {@link FileDialog} the way {@code ProductConfigurator.askPath}
 * opens a design. Needs a display (e.g. Xvfb).
 */
class FileDialogTest
{
	/**
	 * Windows need a display; without one (no Xvfb) the tests are skipped.
	 */
	@BeforeEach
	void needDisplay()
	{
		// An assumption aborts the test instead of failing it when there is no display.
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
	}

	/**
	 * Preview that, like {@code PerspectiveView}, shows the file selected in
	 * the dialog whose "path" changes.
	 */
	private static class Preview
	extends JPanel
	implements PropertyChangeListener
	{
		/**
		 * Paths of the files shown.
		 */
		final List<String> _shown = new ArrayList<>();

		@Override
		public void propertyChange( final PropertyChangeEvent event )
		{
			// Folders are not recorded, so the list holds only the files that were shown, in
			// order.
			final VirtualFile selected = ( (FileDialog)event.getSource() ).getFile();
			if ( ( selected != null ) && !selected.isDirectory() )
			{
				_shown.add( selected.getPath() );
			}
		}
	}

	@Test
	void listsFolderInEachViewAndOpensChosenDesign()
	throws Exception
	{
		final MemoryFileSystem fileSystem = new MemoryFileSystem();
		fileSystem.createFolder( "/designs" );
		addDesign( fileSystem, "/designs/kitchen", "Kitchen" );
		fileSystem.createFolder( "/designs/old" );
		addDesign( fileSystem, "/designs/bathroom", "Bathroom" );

		final Explorer explorer = new Explorer( fileSystem, "/designs" );
		// All three views must give the same order for the same folder.
		for ( final View view : List.of( new ListView( explorer, false ), new TilesView( explorer, true ), new ThumbnailView( explorer, true ) ) )
		{
			explorer.setView( view );
			// The folder comes first; the designs follow by display name ("Bathroom" before
			// "Kitchen"), not in the order they were made.
			assertEquals( List.of( "/designs/old", "/designs/bathroom", "/designs/kitchen" ), getPaths( explorer.getFileList() ), "folder first, then by display name" );
		}

		final Preview preview = new Preview();
		// A one-element array, so the event-thread lambdas can hand the dialog back to the test
		// thread.
		final FileDialog[] dialog = { null };
		// The dialog is made and shown on the event thread; the preemptive timeout fails the test,
		// instead of hanging it, when the dialog never closes.
		assertTimeoutPreemptively( Duration.ofSeconds( 30 ), () -> SwingUtilities.invokeAndWait( () -> {
			try
			{
				// "design" here is the same value that addDesign stores with each file; the check
				// on the preview's visibility rests on that match.
				dialog[ 0 ] = new FileDialog( null, Locale.ENGLISH, false, fileSystem, "/designs/", "/designs/", "", "design", preview );
			}
			catch ( final IOException e )
			{
				throw new AssertionError( e );
			}
			// Queued before setVisible, so it runs on the event thread only after the dialog is
			// shown; clicking OK is what ends the dialog and lets invokeAndWait return.
			SwingUtilities.invokeLater( () -> {
				final Explorer dialogExplorer = find( dialog[ 0 ], Explorer.class );
				try
				{
					dialogExplorer.setSelectedFile( fileSystem.getFile( "/designs/kitchen" ) );
				}
				catch ( final IOException e )
				{
					throw new AssertionError( e );
				}
				dialog[ 0 ].getStandardContentPane().getButton( "ok" ).doClick();
			} );
			dialog[ 0 ].setVisible( true );
		} ) );

		assertFalse( dialog[ 0 ].isCancelled() );
		assertEquals( "/designs/kitchen", dialog[ 0 ].getPath() );
		// Exactly one entry: the chosen design, reported once.
		assertEquals( List.of( "/designs/kitchen" ), preview._shown );
		assertTrue( preview.isVisible(), "a design is of the preview type" );
	}

	@Test
	void missingFolderFailsToOpen()
	throws Exception
	{
		final MemoryFileSystem fileSystem = new MemoryFileSystem();
		// Constructed on the event thread like the other dialog; a start folder that doesn't exist
		// must throw from the constructor.
		SwingUtilities.invokeAndWait( () -> assertThrows( IOException.class, () -> new FileDialog( null, Locale.ENGLISH, false, fileSystem, "/", "/missing/", "", null, null ) ) );
	}

	/**
	 * Add a design file.
	 *
	 * @param fileSystem  File system.
	 * @param path        Path of the file.
	 * @param displayName Name to show.
	 *
	 * @throws IOException if the file could not be made.
	 */
	private static void addDesign( @NotNull final MemoryFileSystem fileSystem, @NotNull final String path, @NotNull final String displayName )
	throws IOException
	{
		fileSystem.createFile( path );
		final MemoryFileSystem.MemoryContent content = (MemoryFileSystem.MemoryContent)fileSystem.getFileContent( path );
		content.setDisplayName( new LocalizedString( displayName ) );
		// Stores the display name under "design", the value the dialog in the first test is given.
		content.setValue( displayName, "design" );
	}

	/**
	 * Get the paths of files.
	 *
	 * @param files Files.
	 *
	 * @return Paths.
	 */
	@NotNull
	private static List<String> getPaths( @NotNull final List<VirtualFile> files )
	{
		final List<String> result = new ArrayList<>();
		for ( final VirtualFile file : files )
		{
			result.add( file.getPath() );
		}
		return result;
	}

	/**
	 * Find a component of a type.
	 *
	 * @param container Container to search.
	 * @param type      Type of component.
	 * @param <T>       Type of component.
	 *
	 * @return Component found; {@code null} if none.
	 */
	@Nullable
	private static <T> T find( @NotNull final Container container, @NotNull final Class<T> type )
	{
		T result = null;
		for ( final Component component : container.getComponents() )
		{
			if ( type.isInstance( component ) )
			{
				// The first match found depth-first wins; later matches are never looked at.
				result = type.cast( component );
			}
			else if ( component instanceof Container )
			{
				result = find( (Container)component, type );
			}
			if ( result != null )
			{
				break;
			}
		}
		return result;
	}
}
