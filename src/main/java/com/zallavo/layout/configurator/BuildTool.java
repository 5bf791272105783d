/*
 * Builds floor plans by hosting three sub-tools (walls, doors and windows) in a tabbed side bar,
 * and forwards activation, user input and overlay drawing to whichever sub-tool is active. Each
 * tab shows an explorer over an in-memory file system filled from a text file named after the
 * tool, one variant per line, with an optional PNG thumbnail per variant. Selecting an explorer
 * item or switching tabs configures the tab's sub-tool from the selected file name and makes it
 * active. Activation swaps that tool's option pane into a shared container and refreshes the scene
 * and views. The container comes from getOptionPane and must exist before any sub-tool is
 * activated, because setToolOptionPane uses it without a null check.
 */
package com.zallavo.layout.configurator;

import ab.j3d.control.Control;
import ab.j3d.view.ViewOverlay;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.product.configurator.Tool;
import com.zallavo.product.configurator.ToolControl;
import com.zallavo.product.configurator.ToolOverlay;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.explorer.Explorer;
import com.rentario.oss.ui.explorer.MemoryFileSystem;
import com.rentario.oss.ui.explorer.ThumbnailView;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This tool can be used to build floor plans.
 *
 */
public class BuildTool
implements Tool
{
	/**
	 * Side bar used for building.
	 */
	private SideBar _sideBar;

	/**
	 * Layout configurator.
	 */
	private final LayoutConfigurator _layoutConfigurator;

	/**
	 * The option pane for the selected sub-tool.
	 */
	private JPanel _toolOptionPaneContainer = null;

	/**
	 * A tool controller for the view/rendering panels. Handles user-input.
	 */
	private final ToolControl _toolControl;

	/**
	 * Tool overlay.
	 */
	private final ToolOverlay _toolOverlay;

	/**
	 * Currently active sub-tool.
	 */
	private Tool _activeTool = null;

	/**
	 * Resource for localized messages.
	 */
	private final ResourceBundle _res;

	/**
	 * Constructs an instance of BuildTool.
	 *
	 * @param layoutConfigurator Layout configurator to which the tool is attached.
	 */
	public BuildTool( final LayoutConfigurator layoutConfigurator )
	{
		_layoutConfigurator = layoutConfigurator;
		_sideBar = null;

		_toolControl = new ToolControl();
		_toolOverlay = new ToolOverlay();

		// The bundle follows the configurator's locale. SideBar uses it for tab titles and passes
		// it to WallTool.
		_res = ResourceBundleTools.getBundleHierarchy( getClass(), _layoutConfigurator.getLocale() );
	}

	@Override
	@NotNull
	public String getName()
	{
		return "build";
	}

	@Override
	public Icon getIcon()
	{
		return ImageTools.getImageIcon( getClass(), "/layout/exterior-32x32.png" );
	}

	@Override
	public void activate()
	{
		// The active sub-tool is read into a local once. With no sub-tool selected, activation and
		// deactivation do nothing.
		final Tool activeTool = _activeTool;
		if ( activeTool != null )
			activeTool.activate();
	}

	@Override
	public void deactivate()
	{
		final Tool activeTool = _activeTool;
		if ( activeTool != null )
			activeTool.deactivate();
	}

	@Override
	public Control getControl()
	{
		return _toolControl;
	}

	@Override
	public ViewOverlay getOverlay()
	{
		return _toolOverlay;
	}

	/**
	 * Set the currently active tool.
	 *
	 * @param tool Tool that is to be activated (may be {@code null} to deactive all tools).
	 */
	private void setActiveTool( @Nullable final Tool tool )
	{
		final Tool oldTool = _activeTool;
		// Identity comparison means that re-selecting the current tool skips the
		// deactivate/activate cycle and the scene refresh. The old tool is deactivated before the
		// control and overlay are pointed at the new one.
		if ( tool != oldTool )
		{
			if ( oldTool != null )
				oldTool.deactivate();

			_activeTool = tool;
			_toolControl.setTool( tool );
			_toolOverlay.setTool( tool );

			if ( tool != null )
				tool.activate();

			final LayoutConfigurator layoutConfigurator = _layoutConfigurator;

			// A null tool passes a null pane, which clears and hides the container.
			setToolOptionPane( ( tool != null ) ? tool.getOptionPane( _layoutConfigurator.getUIFactory() ) : null );
			layoutConfigurator.updateScene();
			layoutConfigurator.updateViews();
		}
	}

	/**
	 * Updates the tool option pane to withe the specified option pane.
	 *
	 * @param optionPane Option pane to select (may be {@code null} to deselect).
	 */
	private void setToolOptionPane( final Component optionPane )
	{
		final JComponent toolOptionPaneContainer = _toolOptionPaneContainer;

		// The container is hidden while its content is swapped. It stays hidden when there is no
		// new pane, so an empty bordered box is never shown.
		toolOptionPaneContainer.setVisible( false );

		final BorderLayout layoutManager = (BorderLayout)toolOptionPaneContainer.getLayout();
		// Only the CENTER slot is used, so the component found there is the previous tool's pane.
		final Component oldOptionPane = layoutManager.getLayoutComponent( BorderLayout.CENTER );
		if ( oldOptionPane != null )
			toolOptionPaneContainer.remove( oldOptionPane );
		if ( optionPane != null )
		{
			toolOptionPaneContainer.add( optionPane, BorderLayout.CENTER );
			toolOptionPaneContainer.setVisible( true );
		}
	}

	protected FloorPlan getFloorPlan()
	{
		return _layoutConfigurator.getFloorPlan();
	}

	@Override
	public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
	{
		// The container is created lazily on the first call and then reused. It starts hidden
		// until a sub-tool supplies a pane.
		JPanel result = _toolOptionPaneContainer;
		if ( result == null )
		{
			result = new JPanel( new BorderLayout() );
			result.setBorder( BorderFactory.createLineBorder( Color.DARK_GRAY, 1 ) );
			result.setVisible( false );

			_toolOptionPaneContainer = result;
		}

		return result;
	}

	@Override
	public JComponent getSideBar( @NotNull final Locale locale )
	{
		// The side bar is built once and cached, so later calls return the same tabs, explorers
		// and sub-tool instances with their state.
		SideBar sideBar = _sideBar;
		if ( sideBar == null )
		{
			sideBar = new SideBar();
		}

		_sideBar = sideBar;
		return sideBar;
	}

	private class SideBar
	extends JPanel
	{
		private SideBar()
		{
			super( new BorderLayout() );

			final LayoutConfigurator layoutConfigurator = _layoutConfigurator;
			// Each anonymous subclass resolves getFloorPlan through the configurator on every
			// call, so the sub-tools work on whatever floor plan is current.
			final Collection<Tool> tools = new ArrayList<>();
			ResourceBundle res = _res;

			SwingPropertyUIFactory uiFactory = layoutConfigurator.getUIFactory();
			LengthMeasurePreferences lengthMeasurePreferences = uiFactory.getLengthMeasurePreferences();
			Locale locale = uiFactory.getLocale();
			// One length format, taken from the user's preferences and the UI factory's locale, is
			// shared by all three sub-tools.
			final LengthMeasureFormat lengthFormat = lengthMeasurePreferences.getNumberFormat( locale );


			tools.add( new WallTool( res, lengthFormat ) {
				@Override
				protected FloorPlan getFloorPlan()
				{
					return layoutConfigurator.getFloorPlan();
				}
			} );
			tools.add( new DoorTool( lengthFormat ) {
				@Override
				protected FloorPlan getFloorPlan()
				{
					return layoutConfigurator.getFloorPlan();
				}
			} );
			tools.add( new WindowTool( lengthFormat ) {
				@Override
				protected FloorPlan getFloorPlan()
				{
					return layoutConfigurator.getFloorPlan();
				}
			} );

			final JTabbedPane tabbedPane = new JTabbedPane();
			for ( final Tool tool : tools )
			{
				final String toolName = ResourceBundleTools.getString( res, tool.getName(), "default" );

				final ToolTab tabPanel = new ToolTab( tool );
				tabbedPane.addTab( toolName, tabPanel.getIcon(), tabPanel );
			}

			// Switching tabs re-applies the selection in that tab's explorer. If nothing is
			// selected there, setActive clears the active tool.
			tabbedPane.addChangeListener( new ChangeListener() {
				@Override
				public void stateChanged( final ChangeEvent evt )
				{
					final JTabbedPane pane = (JTabbedPane)evt.getSource();
					final int sel = pane.getSelectedIndex();

					final Component component = pane.getComponentAt( sel );
					if ( component instanceof ToolTab )
					{
						final ToolTab activeTab = (ToolTab)component;
						activeTab.setActive();
					}
				}
			} );

			add( tabbedPane, BorderLayout.CENTER );
		}
	}

	/**
	 * A tab panel holding one sub-tool and an explorer over its variants. It listens to the
	 * explorer's item selection.
	 */
	private class ToolTab
	extends JPanel
	implements ItemListener
	{
		private final Icon _icon;
		private final Explorer _explorer;
		private final Tool _tool;

		private ToolTab( final Tool tool )
		{
			super( new BorderLayout() );
			_icon = tool.getIcon();
			_tool = tool;

			final MemoryFileSystem fileSystem = new MemoryFileSystem();

			// The folder is named after the tool, so a tool whose getName() returns "x" gets the
			// folder "/x".
			final String baseFolder = '/' + tool.getName();
			addFileSystemContents( fileSystem, baseFolder );

			final Explorer explorer = new Explorer( fileSystem, baseFolder );

			ThumbnailView view = new ThumbnailView( explorer, true );
			explorer.setView( view );

			explorer.refresh();
			explorer.setColumns( 3 );
			explorer.addItemListener( this );
			add( explorer );
			_explorer = explorer;
		}

		private void addFileSystemContents( final MemoryFileSystem fileSystem, final String baseFolder )
		{
			final ResourceProvider resourceProvider = _layoutConfigurator.getResourceProvider();
			final URL objectsUrl = resourceProvider.getResource( "objectsUrl", URL.class );

			final String toolName = _tool.getName();

			try
			{
				// The file name is resolved relative to objectsUrl. For example, a base of
				// ".../objects/" and the tool name "wall" give ".../objects/wall.xml".
				final URL toolXmlURL = new URL( objectsUrl, toolName + ".xml" );
				final String toolXml = TextTools.loadText( toolXmlURL );

				final List<String> variants = TextTools.tokenize( toolXml, '\n', true );
				fileSystem.createFolder( baseFolder );
				for ( final String variant : variants )
				{
					// Blank lines are skipped, so empty lines in the file add no entries.
					if ( TextTools.isNonEmpty( variant ) )
						addFileContents( fileSystem, baseFolder, variant );
				}
			}
			catch ( final Exception e )
			{
				// Any failure is logged and the tab is still built. Variants added before the
				// failure remain, and the rest are lost.
				System.err.println( "BuildTool[" + toolName + "].addFileSystemContents( '" + baseFolder + "' ) => " + e );
				e.printStackTrace();
			}
		}

		private void addFileContents( final MemoryFileSystem fileSystem, final String baseFolder, final String variant )
		throws IOException
		{
			final LayoutConfigurator layoutConfigurator = _layoutConfigurator;

			final ResourceProvider resourceProvider = layoutConfigurator.getResourceProvider();
			final URL objectsUrl = resourceProvider.getResource( "objectsUrl", URL.class );

			// Each line has the form "name|description|Dutch description". A line with fewer than
			// three fields throws, and the exception propagates to addFileSystemContents, which
			// stops reading further lines.
			final String[] variantData = TextTools.tokenize( variant, '|' );
			final String filename = variantData[ 0 ];
			final LocalizedString description = new LocalizedString( variantData[ 1 ] );
			description.set( new Locale( "nl" ), variantData[ 2 ] );

			// The thumbnail is "<name>.png" next to the tool file. A read failure is only logged,
			// so the entry is still created, just without a thumbnail.
			final URL imageUrl = new URL( objectsUrl, filename + ".png" );
			BufferedImage image = null;
			try
			{
				image = ImageIO.read( imageUrl );
			}
			catch ( final Exception e )
			{
				System.err.println( "read( '" + imageUrl + "' ) => " + e );
				e.printStackTrace();
			}

			final String path = baseFolder + '/' + filename;
			fileSystem.createFile( path );
			final MemoryFileSystem.MemoryContent content = (MemoryFileSystem.MemoryContent)fileSystem.getFileContent( path );
			content.setDescription( description );
			if ( image != null )
				content.addThumbnail( image );
		}

		/**
		 * Copies the selected variant's file name into the sub-tool and then activates that
		 * sub-tool.
		 */
		public void setActive()
		{
			final Tool tool = _tool;

			final VirtualFile file = _explorer.getSelectedFile();
			if ( file != null )
			{
				if ( tool instanceof WallTool )
				{
					final WallTool wallTool = (WallTool)tool;
					// WallTool takes the file name as its type, and WallObjectTool subclasses take
					// it as a shape path.
					wallTool.setType( file.getName() );
				}
				else if ( tool instanceof WallObjectTool )
				{
					final WallObjectTool objectTool = (WallObjectTool)tool;
					objectTool.setShapePath( file.getName() );
				}

				// An already active tool only has its option pane rebuilt to reflect the new
				// setting. Any other tool goes through the full switch.
				if ( tool == _activeTool )
					setToolOptionPane( tool.getOptionPane( _layoutConfigurator.getUIFactory() ) );
				else
					setActiveTool( tool );
			}
			else
			{
				// With no selection, no sub-tool is active and the option pane is hidden.
				setActiveTool( null );
			}
		}

		public Icon getIcon()
		{
			return _icon;
		}

		@Override
		public void itemStateChanged( final ItemEvent e )
		{
			// Only SELECTED events react, so deselecting an item leaves the current tool active.
			if ( e.getStateChange() == ItemEvent.SELECTED )
				setActive();
		}
	}
}
