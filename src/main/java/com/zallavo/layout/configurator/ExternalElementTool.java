/*
 * Turns a picked model file into a placeable external element, and offers a side bar of
 * file-explorer tabs to pick it from. The side bar makes one tab for each top-level folder of a
 * fixed model directory. When a file is chosen, createElement reads the models.xml descriptor in
 * that file's folder, generating descriptors if the file's entry is missing. It then builds an
 * element whose 3D drawing, scale and price come from that descriptor. Changing the selected tab
 * cancels any placement in progress.
 */
package com.zallavo.layout.configurator;

import com.zallavo.layout.rom.ExternalDXFObject3D;
import com.zallavo.layout.rom.ExternalElement;
import com.zallavo.layout.rom.ExternalObject3D;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.InteriorElement;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.explorer.Explorer;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.oss.ui.explorer.VirtualFileSystem;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;

public class ExternalElementTool
	extends InteriorElementTool
{

	/**
	 * Created lazily on the first getSideBar call and reused after that, whatever locale later
	 * calls pass.
	 */
	protected JComponent _sideBar = null;

	/**
	 * Index of the tab the change listener last handled; it starts at 0 because a tabbed pane
	 * selects its first tab when tabs are added.
	 */
	int _oldIndex = 0;

	public ExternalElementTool( final LayoutConfigurator layoutConfigurator )
	{
		super( layoutConfigurator );
	}

	@Override
	@NotNull
	public String getName()
	{
		return "externalElement";
	}


	@Override
	public Icon getIcon()
	{
		return ImageTools.getImageIcon( getClass(), "/layout/external-32x32.png" );
	}

	@Override
	protected InteriorElement createElement( final VirtualFile selectedFile )
	{

		final File file = new File( selectedFile.getPath() );
		final File directoy = file.getParentFile();
		final String filename = file.getName();

		final ExternalArticlesXMLFileHandler fileHandler = new ExternalArticlesXMLFileHandler( new File( directoy, "models.xml" ), false );
		// The descriptor ID is the file name without its last four characters, for example
		// "chair.obj" becomes "chair", so a three-letter extension is expected.
		final String fileDescriptorID = filename.substring( 0, filename.length() - 4 );

		// A missing ID triggers descriptor generation for the whole folder; any failure is only
		// printed and the lookup below still runs.
		if ( !fileHandler.externalArticleDescriptorExist( fileDescriptorID ) )
		{
			try
			{
				fileHandler.generateExternalArticleDescriptor();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}

		final ExternalArticleDescriptor externalArticleDescriptor = fileHandler.getExternalArticleDescriptor( fileDescriptorID );

		final double scale = externalArticleDescriptor.realisticScale;
		final double salePrice = externalArticleDescriptor.salePrice;

		final FloorPlan floorPlan = getFloorPlan();

		final ExternalObject3D externalObject3D;
		// The constant comes first, so a null realtimeType falls through to the generic
		// ExternalObject3D.
		if ( "dxf".equals( externalArticleDescriptor.realtimeType ) )
		{
			externalObject3D = new ExternalDXFObject3D( floorPlan.getROM(), floorPlan );

		}
		else
		{
			externalObject3D = new ExternalObject3D( floorPlan.getROM(), floorPlan );
		}
		externalObject3D.setPath( file.getPath() );

		externalObject3D.setScale( scale );

		final ExternalElement externalElement = new ExternalElement( floorPlan.getROM(), floorPlan );
		externalElement.setExternalDrawing( externalObject3D );
		externalElement.setName( filename );

		externalElement._price.set( salePrice );

		return externalElement;
	}

	@Override
	public JComponent getSideBar( final @NotNull Locale locale )
	{
		JComponent sideBar = _sideBar;

		if ( sideBar == null )
		{
			sideBar = new ExternalElementTool.SideBar();
			_sideBar = sideBar;
		}

		return sideBar;
	}

	protected class SideBar
	extends InteriorElementTool.SideBar
	{

		@Override
		protected void createTabbedPane()
		{
			final JTabbedPane tabbedPane = new JTabbedPane();

			final VirtualFileSystem fileSystem = new ExternalArticlesFileSystem( new File( "/numdata/3d/dosch/models/withXML" ) );
			final List<VirtualFile> subfolders;
			try
			{
				// An IOException is rethrown unchecked, so the side bar cannot be built without
				// its folder list.
				subfolders = fileSystem.getFolders( "/" );
			}
			catch ( final IOException e )
			{
				throw new RuntimeException( e );
			}
			for ( final VirtualFile virtualFile : subfolders )
			{
				final String baseFolder = virtualFile.getPath();
				final Explorer explorer = createExplorer( fileSystem, baseFolder, Explorer.ToolBarComponent.FOLDER_UP );
				tabbedPane.addTab( virtualFile.getName(), explorer );
			}

			tabbedPane.addChangeListener( new ChangeListener()
			{
				@Override
				public void stateChanged( final ChangeEvent e )
				{
					final int selectedIndex = tabbedPane.getSelectedIndex();
					// Only an actual change of tab cancels the pending placement; events that
					// report the already recorded index leave it alone.
					if ( selectedIndex != _oldIndex )
					{
						cancelPlacement();
						_oldIndex = selectedIndex;
					}
				}
			} );

			add( tabbedPane, BorderLayout.CENTER );
			_tabbedPane = tabbedPane;
		}

	}
}
