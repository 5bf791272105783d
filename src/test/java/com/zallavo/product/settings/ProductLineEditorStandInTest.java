package com.zallavo.product.settings;

import ab.j3d.awt.view.URLTextureLibrary;
import ab.j3d.view.JOGLConfiguration;
import ab.j3d.view.RenderEngineFactory;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.custom.configurator.CustomConfigurator;
import com.zallavo.custom.plugin.CustomProductPlugin;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.StandInResources;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.product.configurator.HardwareSearchDialog;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.HardwareSet;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.ProductSettingsIO;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.server.DatabaseServerStandIn;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * The product line editor against the database server stand-in (seeded from
 * {@code stubs/data}): the product line it stores is the default one that a
 * program started later reads, each page of its settings dialog opens,
 * settings that fail their checks are not stored, each "Add..." of a
 * hardware set lists its articles, a door system variant removed in its
 * tab is gone from the door system, and a copied hardware system keeps its
 * properties.
 */
class ProductLineEditorStandInTest
{
	/**
	 * Database server stand-in.
	 */
	private DatabaseServerStandIn _server;

	/**
	 * Start the server stand-in.
	 *
	 * @throws Exception if the server could not be started.
	 */
	@BeforeEach
	void startServer()
	throws Exception
	{
		_server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
	}

	/**
	 * Stop the server stand-in.
	 */
	@AfterEach
	void stopServer()
	{
		_server.stop();
	}

	/**
	 * The product line stored by one program is the default product line that
	 * another program, started later, reads.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void storedProductLineIsTheDefault()
	throws Exception
	{
		final BasicResourceProvider editorResources = StandInResources.createResourceProvider( _server );
		final ProductLine productLine = editorResources.getResource( SettingsStorage.class ).getDefaultProductLine();
		final ProductSettings productSettings = ProductSettingsIO.readFromProductLine( createModel( editorResources ), productLine );
		productSettings.setDefaultCabinetWidth( 900.0 );
		ProductSettingsIO.writeToProductLine( productLine, productSettings );
		editorResources.getResource( SettingsStorage.class ).storeProductLine( productLine );

		final BasicResourceProvider laterResources = StandInResources.createResourceProvider( _server );
		final ProductSettings read = ProductSettingsIO.readFromProductLine( createModel( laterResources ), laterResources.getResource( SettingsStorage.class ).getDefaultProductLine() );
		assertEquals( 900.0, read.getDefaultCabinetWidth( null ), 0.0 );
	}

	/**
	 * Every page (tab) of the settings dialog of the default product line
	 * opens, without an error.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void everySettingsPageOpens()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( _server );
		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		final ZallavoRomModel<?> model = createModel( resourceProvider );
		final ProductSettings productSettings = ProductSettingsIO.readFromProductLine( model, productLine );
		final PanelSettings panelSettings = ProductSettingsIO.readFromProductLineSettings( model, productLine.getName(), PanelSettings.class );
		final InteriorSettings interiorSettings = ProductSettingsIO.readFromProductLineSettings( model, productLine.getName(), InteriorSettings.class );

		final URL imagesUrl = getUrl( "/images/" );
		final ProductSettingsEditor[] editor = new ProductSettingsEditor[ 1 ];
		SwingUtilities.invokeAndWait( () -> {
			editor[ 0 ] = new ProductSettingsEditor( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() ),
			                                         RenderEngineFactory.createJOGLEngine( new URLTextureLibrary( imagesUrl ), JOGLConfiguration.createSafeInstance() ),
			                                         productLine.getName(), productSettings, panelSettings, interiorSettings );
			editor[ 0 ].setVisible( true );
		} );
		try
		{
			final List<String> failed = new ArrayList<>();
			openPages( editor[ 0 ], (JTabbedPane)editor[ 0 ].getContent(), "", failed );
			assertEquals( List.of(), failed );
		}
		finally
		{
			SwingUtilities.invokeAndWait( editor[ 0 ]::dispose );
		}
	}

	/**
	 * Settings that fail their checks are not applied: the product line
	 * editor then stores nothing, not even a door system edited with them.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void failedCheckStoresNothing()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( _server );
		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		final double trackWidth = readSlidingDoorSystem().getTrackWidth();
		new ProductLineEditor( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() ), resourceProvider, null, productLine ).doStart();

		ProductSettingsEditor editor = null;
		for ( int wait = 0; ( editor == null ) && ( wait < 100 ); wait++ )
		{
			Thread.sleep( 100 );
			editor = (ProductSettingsEditor)findWindow( window -> window instanceof ProductSettingsEditor );
		}
		assertNotNull( editor, "settings dialog" );
		final ProductSettingsEditor dialog = editor;
		try
		{
			SwingUtilities.invokeAndWait( () -> {
				dialog.getDoorSystem( "sliding" ).setTrackWidth( trackWidth + 10.0 );
				dialog.getProductSettings().setDefaultShelfCarrierCount( 0 );
			} );
			SwingUtilities.invokeLater( dialog::doApply );

			Window error = null;
			for ( int wait = 0; ( error == null ) && ( wait < 100 ); wait++ )
			{
				Thread.sleep( 100 );
				error = findWindow( window -> ( window != dialog ) && ( window instanceof Dialog ) );
			}
			assertNotNull( error, "error dialog of the failed check" );
			SwingUtilities.invokeAndWait( error::dispose );
			SwingUtilities.invokeAndWait( () -> { } );

			assertEquals( trackWidth, readSlidingDoorSystem().getTrackWidth(), 0.0 );
		}
		finally
		{
			SwingUtilities.invokeAndWait( dialog::dispose );
		}
	}

	/**
	 * Each "Add..." of a hardware set, also a second one in the same session
	 * (with the search dialog reused), lists the seeded article.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void secondAddListsTheArticle()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( _server );
		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		final ZallavoRomModel<?> model = createModel( resourceProvider );
		final HardwareSet hardwareSet = ProductSettingsIO.readFromProductLine( model, productLine ).getWallMountingSystem();
		final SwingPropertyUIFactory uiFactory = ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() );
		uiFactory.setDialogOwner( new JFrame() );
		final HardwareSetEditor editor = new HardwareSetEditor( uiFactory, model );
		for ( int add = 1; add <= 2; add++ )
		{
			SwingUtilities.invokeLater( () -> editor.addHardware( hardwareSet ) );
			final List<String> listed = new ArrayList<>();
			HardwareSearchDialog dialog = null;
			for ( int wait = 0; listed.isEmpty() && ( wait < 100 ); wait++ )
			{
				Thread.sleep( 100 );
				dialog = (HardwareSearchDialog)findWindow( window -> window instanceof HardwareSearchDialog );
				if ( dialog != null )
				{
					final HardwareSearchDialog shown = dialog;
					SwingUtilities.invokeAndWait( () -> shown.getArticleTable().getModel().getArticles().forEach( article -> listed.add( article.getArticleReference() ) ) );
				}
			}
			assertEquals( List.of( "HW_SUSPENSION_BRACKET" ), listed, "Add " + add );
			SwingUtilities.invokeAndWait( dialog::dispose );
		}
	}

	/**
	 * A variant removed in the variants tab of a door system is gone from
	 * that door system.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void removedVariantIsGoneFromDoorSystem()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( _server );
		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		final ZallavoRomModel<?> model = createModel( resourceProvider );
		final ProductSettings productSettings = ProductSettingsIO.readFromProductLine( model, productLine );
		final DoorSystem doorSystem = ProductSettingsIO.readFromProductLineSettings( model, productLine.getName(), DoorSystem.class, "doorSystem[sliding]" );
		assertEquals( 1, doorSystem.getVariants().size() );

		final SwingPropertyUIFactory uiFactory = ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() );
		SwingUtilities.invokeAndWait( () -> {
			final DoorSystemUI doorSystemUI = new DoorSystemUI( uiFactory, productSettings );
			doorSystemUI.setDoorSystem( null, doorSystem );

			final JTabbedPane tabs = tabbedPanes( doorSystemUI.getComponent() ).get( 0 );
			final Container variantsTab = (Container)tabs.getComponentAt( tabs.indexOfTab( ResourceBundleTools.getBundleHierarchy( DoorSystem.class, Locale.US ).getString( "variants" ) ) );
			( (JList<?>)find( variantsTab, JList.class::isInstance ) ).setSelectedIndex( 0 );
			( (AbstractButton)find( variantsTab, component -> "remove".equals( component.getName() ) ) ).doClick();
		} );

		assertEquals( List.of(), doorSystem.getVariants() );
	}

	/**
	 * A hardware system copied in its list editor keeps the properties of
	 * the system it was copied from, under the name entered for it.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void copiedHardwareSystemKeepsItsProperties()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( _server );
		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		final ProductSettings productSettings = ProductSettingsIO.readFromProductLine( createModel( resourceProvider ), productLine );
		final DamperSystem damper = new DamperSystem( productSettings.getROM(), productSettings, "d1" );
		damper.setImage( "damper.png" );
		final List<DamperSystem> dampers = productSettings.getDamperSystems();
		dampers.add( damper );

		final SwingPropertyUIFactory uiFactory = ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() );
		final HardwareSystemsEditor<DamperSystem> editor = SwingTools.callOnEDT( () -> new HardwareSystemsEditor<DamperSystem>( uiFactory, resourceProvider, dampers )
		{
			@Override
			protected DamperSystem createHardwareSystem( final String name )
			{
				return new DamperSystem( productSettings.getROM(), productSettings, name );
			}
		} );
		SwingUtilities.invokeLater( () -> ( (AbstractButton)find( editor.getEditorComponent(), component -> "copy".equals( component.getName() ) ) ).doClick() );

		Window dialog = null;
		for ( int wait = 0; ( dialog == null ) && ( wait < 100 ); wait++ )
		{
			Thread.sleep( 100 );
			dialog = findWindow( window -> ( window instanceof Dialog ) && ( find( window, JOptionPane.class::isInstance ) != null ) );
		}
		assertNotNull( dialog, "copy dialog" );
		final Window copyDialog = dialog;
		SwingUtilities.invokeAndWait( () -> {
			( (JTextField)find( copyDialog, JTextField.class::isInstance ) ).setText( "d2" );
			( (JOptionPane)find( copyDialog, JOptionPane.class::isInstance ) ).setValue( JOptionPane.OK_OPTION );
		} );
		SwingUtilities.invokeAndWait( () -> { } );

		assertEquals( 2, dampers.size() );
		assertEquals( "d2", dampers.get( 1 ).getName() );
		assertEquals( "damper.png", dampers.get( 1 ).getImage() );
	}

	/**
	 * Find a component in a container, or within the containers in it.
	 *
	 * @param container Container.
	 * @param filter    Tells which component to find.
	 *
	 * @return Component; {@code null} if none is found.
	 */
	@Nullable
	private static Component find( @NotNull final Container container, @NotNull final Predicate<Component> filter )
	{
		Component result = null;
		for ( final Component component : container.getComponents() )
		{
			if ( filter.test( component ) )
			{
				result = component;
			}
			else if ( component instanceof Container )
			{
				result = find( (Container)component, filter );
			}

			if ( result != null )
			{
				break;
			}
		}
		return result;
	}

	/**
	 * The reset button of a hardware set editor, after its articles were
	 * removed, gives the hardware set its articles back.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void resetRestoresTheArticlesOfTheSet()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( _server );
		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		final ZallavoRomModel<?> model = createModel( resourceProvider );
		final HardwareSet hardwareSet = ProductSettingsIO.readFromProductLine( model, productLine ).getWallMountingSystem();
		final List<HardwareArticle> articles = new ArrayList<>( hardwareSet.getHardwareArticles() );
		assertFalse( articles.isEmpty(), "articles of the seeded wall mounting system" );

		final HardwareSetEditor editor = new HardwareSetEditor( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() ), model );
		final String removeText = ResourceBundleTools.getString( Locale.US, HardwareSetEditor.class, "removeButton" );
		final String resetText = ResourceBundleTools.getString( Locale.US, HardwareSetEditor.class, "resetButton" );
		final AbstractButton removeButton = (AbstractButton)find( editor.getArticleTablePanel(), component -> ( component instanceof AbstractButton ) && removeText.equals( ( (AbstractButton)component ).getText() ) );
		final AbstractButton resetButton = (AbstractButton)find( editor.getArticleTablePanel(), component -> ( component instanceof AbstractButton ) && resetText.equals( ( (AbstractButton)component ).getText() ) );
		assertNotNull( removeButton, "remove button" );
		assertNotNull( resetButton, "reset button" );
		SwingUtilities.invokeAndWait( () -> {
			editor.setHardwareSet( hardwareSet );
			editor.getArticleTable().selectAll();
			removeButton.doClick();
		} );
		assertEquals( List.of(), hardwareSet.getHardwareArticles(), "articles after remove" );
		SwingUtilities.invokeAndWait( resetButton::doClick );
		assertEquals( articles, hardwareSet.getHardwareArticles() );
	}

	/**
	 * Interior settings changed and applied in the settings dialog of a
	 * program are the interior settings that the program then works with.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void appliedInteriorSettingsReachTheProgram()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );

		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( _server );
		resourceProvider.getResource( PluginContainer.class ).registerPlugin( CustomProductPlugin.class );
		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		final CustomConfigurator configurator = SwingTools.callOnEDT( () -> new CustomConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() ), resourceProvider, "~demo/", null, productLine, name -> null, new SimpleHttpClient() ) );
		final ProductSettingsEditor editor = SwingTools.callOnEDT( () -> {
			configurator.runAction( "newFile" );
			return new ProductSettingsAction( configurator ).createSettingsEditor();
		} );
		assertNotNull( editor, "settings dialog" );
		try
		{
			final double sectionWidth = editor.getInteriorSettings().getDefaultSectionWidth() + 10.0;
			SwingUtilities.invokeAndWait( () -> {
				editor.getInteriorSettings().setDefaultSectionWidth( sectionWidth );
				editor.doApply();
			} );
			assertEquals( sectionWidth, InteriorSettings.forProductLine( configurator.getROM(), productLine ).getDefaultSectionWidth(), 0.0 );
		}
		finally
		{
			SwingUtilities.invokeAndWait( editor::dispose );
		}
	}

	/**
	 * Read the door system "sliding" of the default product line from the
	 * server, as a program started now does.
	 *
	 * @return Door system.
	 *
	 * @throws Exception if the door system could not be read.
	 */
	@NotNull
	private DoorSystem readSlidingDoorSystem()
	throws Exception
	{
		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( _server );
		final String productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine().getName();
		return ProductSettingsIO.readFromProductLineSettings( createModel( resourceProvider ), productLine, DoorSystem.class, "doorSystem[sliding]" );
	}

	/**
	 * Find a showing window.
	 *
	 * @param filter Tells which window to find.
	 *
	 * @return Window; {@code null} if none is showing.
	 *
	 * @throws Exception if the event thread could not be used.
	 */
	@Nullable
	private static Window findWindow( @NotNull final Predicate<Window> filter )
	throws Exception
	{
		final Window[] result = new Window[ 1 ];
		SwingUtilities.invokeAndWait( () -> {
			for ( final Window window : Window.getWindows() )
			{
				if ( window.isShowing() && filter.test( window ) )
				{
					result[ 0 ] = window;
				}
			}
		} );
		return result[ 0 ];
	}

	/**
	 * Open each page of a tabbed pane, and the pages of the tabbed panes on
	 * it.
	 *
	 * @param editor     Settings dialog.
	 * @param tabbedPane Tabbed pane.
	 * @param path       Titles of the pages that hold the tabbed pane.
	 * @param failed     Gets the path and error of each page that did not open.
	 *
	 * @throws Exception if the event thread could not be used.
	 */
	private static void openPages( @NotNull final Window editor, @NotNull final JTabbedPane tabbedPane, @NotNull final String path, @NotNull final List<String> failed )
	throws Exception
	{
		for ( int i = 0; i < tabbedPane.getTabCount(); i++ )
		{
			final int index = i;
			final String page = path + '/' + tabbedPane.getTitleAt( index );
			SwingUtilities.invokeAndWait( () -> tabbedPane.setSelectedIndex( index ) );
			// A page is made by an event that showing it queues; its own pages are queued when it is shown.
			for ( int flush = 0; flush < 3; flush++ )
			{
				SwingUtilities.invokeAndWait( () -> { } );
			}

			final List<String> errors = new ArrayList<>();
			SwingUtilities.invokeAndWait( () -> {
				for ( final Window window : Window.getWindows() )
				{
					if ( ( window != editor ) && ( window instanceof Dialog ) && window.isShowing() )
					{
						errors.add( texts( window ) );
						window.dispose();
					}
				}
			} );
			if ( !errors.isEmpty() )
			{
				failed.add( page + ": " + errors );
			}

			final Component content = tabbedPane.getComponentAt( index );
			if ( content instanceof JTabbedPane )
			{
				openPages( editor, (JTabbedPane)content, page, failed );
			}
			else if ( content instanceof Container )
			{
				for ( final JTabbedPane pages : tabbedPanes( (Container)content ) )
				{
					openPages( editor, pages, page, failed );
				}
			}
		}
	}

	/**
	 * Get the tabbed panes in a container, not those within them.
	 *
	 * @param container Container.
	 *
	 * @return Tabbed panes.
	 */
	@NotNull
	private static List<JTabbedPane> tabbedPanes( @NotNull final Container container )
	{
		final List<JTabbedPane> result = new ArrayList<>();
		for ( final Component component : container.getComponents() )
		{
			if ( component instanceof JTabbedPane )
			{
				result.add( (JTabbedPane)component );
			}
			else if ( component instanceof Container )
			{
				result.addAll( tabbedPanes( (Container)component ) );
			}
		}
		return result;
	}

	/**
	 * Get the label texts of a window.
	 *
	 * @param container Window or part of it.
	 *
	 * @return Texts.
	 */
	@NotNull
	private static String texts( @NotNull final Container container )
	{
		final StringBuilder result = new StringBuilder();
		for ( final Component component : container.getComponents() )
		{
			if ( component instanceof JLabel )
			{
				result.append( ( (JLabel)component ).getText() ).append( ' ' );
			}
			else if ( component instanceof Container )
			{
				result.append( texts( (Container)component ) );
			}
		}
		return result.toString();
	}

	/**
	 * Get a URL of the server stand-in.
	 *
	 * @param path Path.
	 *
	 * @return URL.
	 *
	 * @throws MalformedURLException if the URL is bad.
	 */
	@NotNull
	private URL getUrl( @NotNull final String path )
	throws MalformedURLException
	{
		return new URL( "http://localhost:" + _server.getPort() + path );
	}

	/**
	 * Create a settings model as the product line editor does.
	 *
	 * @param resourceProvider Resources of the model.
	 *
	 * @return Model.
	 */
	@NotNull
	private static ZallavoRomModel<?> createModel( @NotNull final BasicResourceProvider resourceProvider )
	{
		final ZallavoRomModel<?> result = new ZallavoRomModel<>( resourceProvider );
		new InteriorPlugin().registerTypes( result );
		return result;
	}
}
