package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Material;
import com.zallavo.product.DecorSample;
import com.zallavo.product.ImageToolsTextureLibrary;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.ListRowSorter;
import com.rentario.oss.ui.QuickFindPanel;
import com.rentario.oss.ui.Wizard;
import com.rentario.oss.ui.explorer.Explorer;
import com.rentario.oss.ui.explorer.ExplorerWizardPage;
import com.rentario.oss.ui.explorer.ImageSource;
import com.rentario.oss.ui.explorer.ListView;
import com.rentario.oss.ui.explorer.MemoryFileSystem;
import com.rentario.oss.ui.explorer.MemoryImageSource;
import com.rentario.oss.ui.explorer.TilesView;
import com.rentario.oss.ui.explorer.VirtualFile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class provides an {@link ExplorerWizardPage} that displays a list of decors. Since it is
 * a {@link java.awt.event.ItemListener}, selecting an item will set the selected decor.
 */
public abstract class DecorExplorerPage
extends ExplorerWizardPage
implements ItemListener
{
	/**
	 * Decor library to use.
	 */
	private final DecorLibrary _decorLibrary;

	/**
	 * {@code true} if the "none" item is shown; {@code false} if not.
	 */
	private final boolean _noSelectionItemVisible;

	/**
	 * Construct page.
	 *
	 * @param wizard        Parent wizard.
	 * @param res           Resource bundle to use.
	 * @param name          Page name.
	 * @param decorLibrary  Decor library to use.
	 * @param allowNoDecor  {@code true} if the user should be allowed the "none" texture; {@code false} if not.
	 */
	protected DecorExplorerPage( @NotNull final Wizard wizard,
	                             @NotNull final ResourceBundle res,
	                             @Nullable final String name,
	                             @NotNull final DecorLibrary decorLibrary,
	                             final boolean allowNoDecor )
	{
		// The page starts with an empty in-memory file system; every decor becomes a file in its
		// root folder when the page is shown.
		super( wizard, res, name, new MemoryFileSystem(), null );

		_decorLibrary = decorLibrary;
		_noSelectionItemVisible = allowNoDecor;

		final Explorer explorer = getExplorer();
		explorer.addItemListener( this );
		explorer.setView( new TilesView( explorer, true ) );
		explorer.setColumns( 2 );
		explorer.setRows( 6 );

		// The cast assumes the explorer's row sorter is a ListRowSorter; the quick find panel
		// shares it so that filtering and sorting act on the same rows.
		final ListRowSorter<?> rowSorter = (ListRowSorter<?>)explorer.getRowSorter();
		final QuickFindPanel quickFind = getQuickFind();
		if ( quickFind != null )
		{
			quickFind.setRowSorter( rowSorter );
		}

		final MemoryFileSystem fileSystem = (MemoryFileSystem)explorer.getFileSystem();
		// Column 0 uses a comparator that keeps the "none" item first, whatever the sort order of
		// the other items.
		rowSorter.setComparator( 0, new NoSelectionItemFirstComparator( fileSystem, wizard.getLocale() ) );
	}

	/**
	 * Returns {@code true} if item for "no selection" are visible.
	 *
	 * @return visible.
	 */
	public boolean isNoSelectionItemVisible()
	{
		return _noSelectionItemVisible;
	}

	/**
	 * Returns the description to use for a "no decor" selection.
	 *
	 * @param locale  Locale.
	 *
	 * @return Description to use for "no decor".
	 */
	protected String getNoSelectionDescription( @NotNull final Locale locale )
	{
		return ResourceBundleTools.getString( locale, DecorExplorerPage.class, "noDecor" );
	}

	@Override
	protected void shown()
	{
		super.shown();

		/*
		 * Add decor choices to folder.
		 */
		final Explorer explorer = getExplorer();
		final MemoryFileSystem fileSystem = (MemoryFileSystem)explorer.getFileSystem();
		VirtualFile decorFile = null;

		try
		{
			// Files are rebuilt on every showing, so a decor list that changed between showings
			// never leaves stale entries behind.
			fileSystem.deleteFolderContents( "/" );
			Decor decor = getDecor( _decorLibrary );

			final List<Decor> decors = getDecors( _decorLibrary );
			// A current decor that is not offered is dropped, and if exactly one decor is offered
			// it is set instead; with two or more choices, the decor becomes null.
			if ( !( decors.contains( decor ) ) )
			{
				decor = null;
				setDecor( ( decors.size() == 1 ) ? decors.get( 0 ) : null );
			}

			for ( final Decor eachDecor : decors )
			{
				// A null entry in the decor list stands for the "none" choice and is stored under
				// the fixed path "/none".
				if ( eachDecor == null )
				{
					final String decorFileName = "/none";
					VirtualFile file = null;
					try
					{
						// A lookup failure is treated like an absent file, so at most one "/none"
						// file is created even if the list holds several nulls.
						file = fileSystem.getFile( decorFileName );
					}
					catch ( final IOException ignored )
					{
						// ignored
					}
					if ( file == null )
					{
						file = fileSystem.createFile( decorFileName );
						fileSystem.setFileContent( decorFileName, new DecorContent( null ) );
					}
					// "none" is preselected only when no valid decor is current, including when it
					// was just cleared because the list lacked it.
					if ( decor == null )
					{
						decorFile = file;
					}
				}
				else
				{
					// The file name joins vendor, decor and texture codes with spaces, e.g. "V D
					// T"; two decors with equal codes give the same path.
					final String decorFileName = eachDecor.getVendorCode() + " " + eachDecor.getDecorCode() + " " + eachDecor.getTextureCode();
					final VirtualFile file = fileSystem.createFile( '/' + decorFileName );
					fileSystem.setFileContent( '/' + decorFileName, new DecorContent( eachDecor ) );

					// A matching file is found by comparing codes rather than by equality, and
					// only the first match is kept.
					if ( ( decorFile == null ) &&
					     ( decor != null ) &&
					     decor.getVendorCode().equals( eachDecor.getVendorCode() ) &&
					     decor.getDecorCode().equals( eachDecor.getDecorCode() ) &&
					     decor.getTextureCode().equals( eachDecor.getTextureCode() ) )
					{
						decorFile = file;
					}
				}
			}
		}
		catch ( final IOException e )
		{
			// Failing to fill the in-memory file system is not recoverable here, so it is rethrown
			// unchecked.
			throw new RuntimeException( "Could not initialize decor files.", e );
		}

		// The explorer must be refreshed before selecting, so that the selected file is among the
		// displayed items.
		explorer.refresh();
		if ( decorFile != null )
		{
			explorer.setSelectedFile( decorFile );
		}
	}

	/**
	 * Get decors to display.
	 *
	 * @param decorLibrary  Decor library.
	 *
	 * @return All supported decors.
	 */
	public abstract List<Decor> getDecors( DecorLibrary decorLibrary );

	/**
	 * Get decor to select.
	 *
	 * @param decorLibrary  Decor library.
	 *
	 * @return Decor to select.
	 */
	public abstract Decor getDecor( DecorLibrary decorLibrary );

	/**
	 * Set decor.
	 *
	 * @param decor  Decor selected.
	 */
	public abstract void setDecor( @Nullable Decor decor );

	/**
	 * Updates the decor value.
	 *
	 * Turns the selected file, if any, into a {@link Decor}.
	 */
	private void updateValue()
	{
		final VirtualFile selectedFile = getSelectedFile();
		if ( selectedFile != null )
		{
			try
			{
				final Explorer explorer = getExplorer();
				final MemoryFileSystem fileSystem = (MemoryFileSystem)explorer.getFileSystem();
				final MemoryFileSystem.Content content = fileSystem.getFileContent( selectedFile.getPath() );
				// The content value is null for the "none" file, so this sets a null decor for it.
				final Decor value = (Decor)content.getValue();
				setDecor( value );
			}
			catch ( final IOException ignored )
			{
				// Every listed file was created by shown() with content, so a missing file means
				// the explorer and file system disagree.
				throw new AssertionError( "No such file: " + selectedFile.getPath() );
			}
		}
	}

	@Override
	public void itemStateChanged( final ItemEvent event )
	{
		// Only selections update the decor; deselections are ignored.
		if ( ( event.getID() == ItemEvent.ITEM_STATE_CHANGED ) && ( event.getStateChange() == ItemEvent.SELECTED ) )
		{
			updateValue();
		}
	}

	/**
	 * This class implements decor content.
	 */
	private class DecorContent
	implements MemoryFileSystem.Content
	{
		/**
		 * Decor represented by this content object.
		 */
		@Nullable
		private final Decor _decor;

		/**
		 * Thumbnail image.
		 */
		@Nullable
		private BufferedImage _thumbnail;

		/**
		 * Construct content for decor.
		 *
		 * @param decor   Decor to represent.
		 */
		private DecorContent( @Nullable final Decor decor )
		{
			_decor = decor;

			if ( decor == null )
			{
				// The "none" item has a fixed image loaded at once; decor thumbnails are built
				// lazily in getThumbnail.
				_thumbnail = ImageTools.getImage( "product-configurator/none.jpg" );
			}
			else
			{
				_thumbnail = null;
			}
		}

		@Override
		public String getType()
		{
			return "decor";
		}

		@Override
		@Nullable
		public Object getValue()
		{
			return _decor;
		}

		@Override
		public String getDisplayName( @NotNull final Locale locale )
		{
			// A null display name is returned for "none"; the item is then identified by its
			// description.
			return ( _decor == null ) ? null : _decor.getDisplayCode();
		}

		@Override
		public String getDescription( @NotNull final Locale locale )
		{
			return ( _decor == null ) ? getNoSelectionDescription( locale ) : _decor.getNames().get( locale );
		}

		@Override
		public ImageSource getThumbnail( final int preferredWidth, final int preferredHeight )
		{
			BufferedImage thumbnail = _thumbnail;
			final Decor decor = _decor;

			// The thumbnail is created on first request and cached, so later calls reuse it; if
			// creation returns null, the next call tries again.
			if ( ( thumbnail == null ) && ( decor != null ) )
			{
				final String materialCode = decor.getMaterialCode();
				final Material material = _decorLibrary.getMaterialByCode( materialCode );

				thumbnail = createThumbnailImage( materialCode, material );
				_thumbnail = thumbnail;
			}

			return ( thumbnail != null ) ? new MemoryImageSource( thumbnail ) : null;
		}

		/**
		 * Create thumbnail image for the given material.
		 *
		 * @param materialCode            materialCode
		 * @param material material.
		 *
		 * @return Thumbnail image; {@code null} if none could be created.
		 */
		@Nullable
		private BufferedImage createThumbnailImage( @Nullable final String materialCode,
		                                            @Nullable final Material material )
		{
			// The 64 is passed to DecorSample as is, together with the material code and material.
			final DecorSample decorSample = new DecorSample( new ImageToolsTextureLibrary(), materialCode, material, 64 );
			BufferedImage result = decorSample.getImage();

			// Without a sample image, the material's diffuse color fills a single pixel as a flat
			// color swatch; with no material either, null is returned and no thumbnail is shown.
			if ( result == null && material != null )
			{
				final Wizard wizard = getWizard();
				final GraphicsConfiguration graphicsConfiguration = wizard.getGraphicsConfiguration();
				result = graphicsConfiguration.createCompatibleImage( 1, 1 );
				Graphics g = result.getGraphics();
				g.setColor( new Color( material.diffuseColorRed, material.diffuseColorGreen, material.diffuseColorBlue, material.diffuseColorAlpha ) );
				g.drawLine( 0, 0, 0, 0 );
				g.dispose();
			}

			return result;
		}
	}

	/**
	 * This class implements a comparator that always displays the "none" option up front.
	 */
	private static class NoSelectionItemFirstComparator
	extends ListView.DefaultItemComparator
	{
		/**
		 * Memory filesystem to handle all virtual files.
		 */
		@NotNull
		private final MemoryFileSystem _fileSystem;

		/**
		 * Construct new comparator, with the "none" option always displayed up front.
		 *
		 * @param fileSystem  Memory file system.
		 * @param locale      Locale to use.
		 */
		private NoSelectionItemFirstComparator( @NotNull final MemoryFileSystem fileSystem, @NotNull final Locale locale )
		{
			super( locale );
			_fileSystem = fileSystem;
		}

		@Override
		public int compare( final ListView.Item item1, final ListView.Item item2 )
		{
			int result;

			final boolean noSelection1 = isNoSelectionItem( item1 );
			final boolean noSelection2 = isNoSelectionItem( item2 );
			if ( noSelection1 != noSelection2 )
			{
				// Exactly one item is "none": it sorts before the other regardless of their
				// contents.
				result = noSelection1 ? -1 : +1;
			}
			else
			{
				result = super.compare( item1, item2 );
			}

			return result;
		}

		/**
		 * Returns {@code true} if the given item represents the "none" option.
		 *
		 * @param item  Item to check.
		 *
		 * @return {@code true} if the item represents the "none" option; {@code false} if not.
		 */
		private boolean isNoSelectionItem( @NotNull final ListView.Item item )
		{
			boolean result = false;

			final VirtualFile file = item.getFile();
			try
			{
				final MemoryFileSystem.Content content = _fileSystem.getFileContent( file.getPath() );
				// An item counts as "none" when its stored content value is null; a lookup failure
				// counts as not "none".
				result = ( content.getValue() == null );
			}
			catch ( final IOException e )
			{
				e.printStackTrace();
			}

			return result;
		}
	}
}
