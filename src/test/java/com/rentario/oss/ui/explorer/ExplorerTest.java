/*
 * Builds small trees in a MemoryFileSystem, points an Explorer at them and drives it through its
 * public calls, then checks the events, current folder, file list and images it yields. Each test
 * makes its own file system and Explorer, so no state passes between tests. The thumbnail test
 * also pushes the returned ImageSource through Java serialization and back. findButton walks the
 * component tree for the folder-up button.
 */
package com.rentario.oss.ui.explorer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link Explorer} and {@link MemoryFileSystem} on what their callers
 * rest on: the selection events that the wizards and the layout tools act
 * on, moving between folders, thumbnails that a server hands to its clients,
 * and missing paths.
 */
class ExplorerTest
{
	/**
	 * Each item event is logged as "+" or "-" plus the file name, so the expected list proves that
	 * switching the selection deselects the old file before selecting the new one.
	 */
	@Test
	void selectingAnotherFileDeselectsThePreviousOneFirst()
	throws Exception
	{
		final MemoryFileSystem fileSystem = new MemoryFileSystem();
		final VirtualFile kitchen = fileSystem.createFile( "/kitchen" );
		final VirtualFile bathroom = fileSystem.createFile( "/bathroom" );

		final Explorer explorer = new Explorer( fileSystem, "/" );
		final List<String> events = new ArrayList<>();
		explorer.addItemListener( event -> events.add( ( ( event.getStateChange() == ItemEvent.SELECTED ) ? "+" : "-" ) + ( (VirtualFile)event.getItem() ).getName() ) );

		explorer.setSelectedFile( kitchen );
		// A refresh between selections must fire no events; any extra pair here would break the
		// expected list.
		explorer.refresh();
		explorer.setSelectedFile( bathroom );
		explorer.setSelectedFile( null );

		assertEquals( List.of( "+kitchen", "-kitchen", "+bathroom", "-bathroom" ), events, "refresh keeps the selection" );
		assertNull( explorer.getSelectedFile() );
	}

	@Test
	void missingPaths()
	throws Exception
	{
		final MemoryFileSystem fileSystem = new MemoryFileSystem();
		assertThrows( FileNotFoundException.class, () -> fileSystem.getFile( "/missing" ) );
		assertThrows( FileNotFoundException.class, () -> fileSystem.getFolderContents( "/missing" ) );
		// A missing parent folder makes file creation fail instead of being made on the way.
		assertThrows( FileNotFoundException.class, () -> fileSystem.createFile( "/missing/file" ) );

		// Unlike the file system calls, neither the constructor nor refresh throws on a missing
		// folder.
		final Explorer explorer = new Explorer( fileSystem, "/missing" );
		explorer.refresh();
		assertEquals( List.of(), explorer.getFileList(), "a folder that can't be read shows no files" );
	}

	@Test
	void opensFoldersAndGoesUpNoFurtherThanItsBase()
	throws Exception
	{
		final MemoryFileSystem fileSystem = new MemoryFileSystem();
		fileSystem.createFolder( "/catalog" );
		final VirtualFile folder = fileSystem.createFolder( "/catalog/doors" );
		fileSystem.createFile( "/catalog/doors/glass" );

		// The base folder is given without a leading slash and with a trailing one; the last
		// assertion shows it still matches "/catalog". With only FOLDER_UP requested, the first
		// button with text is taken to be the up button.
		final Explorer explorer = new Explorer( fileSystem, "catalog/", Explorer.ToolBarComponent.FOLDER_UP );
		final ListView view = new ListView( explorer, false );
		explorer.setView( view );
		final AbstractButton up = findButton( explorer );
		assertFalse( up.isEnabled(), "at the base folder" );

		// Opening a folder through the view callback makes it current and lists its contents.
		explorer.fileOpened( view, folder );
		assertEquals( "/catalog/doors", explorer.getCurrentFolder() );
		assertEquals( "glass", explorer.getFileList().get( 0 ).getName() );

		up.doClick();
		assertEquals( "/catalog", explorer.getCurrentFolder() );
		assertFalse( up.isEnabled(), "\"/catalog\" is the base folder \"catalog/\"" );
	}

	@Test
	void thumbnailClosestToSizeTravelsSerialized()
	throws Exception
	{
		final MemoryFileSystem fileSystem = new MemoryFileSystem();
		final VirtualFile file = fileSystem.createFile( "/kitchen" );
		final MemoryFileSystem.MemoryContent content = (MemoryFileSystem.MemoryContent)fileSystem.getFileContent( "/kitchen" );
		// Three sizes are added so that asking for 60 by 40 must pass over both the too small 16
		// by 16 and the larger 256 by 256.
		content.addThumbnail( new BufferedImage( 256, 256, BufferedImage.TYPE_INT_RGB ) );
		final BufferedImage small = new BufferedImage( 64, 48, BufferedImage.TYPE_INT_RGB );
		// The marker pixel proves the exact image came back, not merely one of the same size.
		small.setRGB( 1, 2, 0xff8000 );
		content.addThumbnail( small );
		content.addThumbnail( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_RGB ) );

		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try ( final ObjectOutputStream out = new ObjectOutputStream( bytes ) )
		{
			// Writing and reading the thumbnail checks that it survives Java serialization.
			out.writeObject( file.getThumbnail( 60, 40 ) );
		}
		final ImageSource received;
		try ( final ObjectInputStream in = new ObjectInputStream( new ByteArrayInputStream( bytes.toByteArray() ) ) )
		{
			received = (ImageSource)in.readObject();
		}

		final BufferedImage image = received.getImage();
		assertEquals( 64, image.getWidth(), "smallest image at least the size asked for" );
		// The mask drops the alpha byte that getRGB sets on a TYPE_INT_RGB image.
		assertEquals( 0xff8000, image.getRGB( 1, 2 ) & 0xffffff );
	}

	/**
	 * Find the (first) button with a text in a container.
	 *
	 * @param container Container to search.
	 *
	 * @return Button; {@code null} if none.
	 */
	@Nullable
	private static AbstractButton findButton( @NotNull final Container container )
	{
		AbstractButton result = null;
		for ( final Component component : container.getComponents() )
		{
			// A button with empty text fails the first test but, being a Container, is still
			// searched through its children.
			result = ( ( component instanceof AbstractButton ) && !( (AbstractButton)component ).getText().isEmpty() ) ? (AbstractButton)component : ( component instanceof Container ) ? findButton( (Container)component ) : null;
			if ( result != null )
			{
				break;
			}
		}
		return result;
	}
}
