package com.zallavo.custom.configurator;

import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.SwingTools;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.RomModelXML;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.custom.plugin.CustomProductPlugin;
import com.zallavo.custom.rom.CustomProduct;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.StandInResources;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.server.DatabaseServerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * File &gt; Export "ROM XML..." and Import "ROM XML..." of a configurator,
 * with the resources the program uses (the database server stand-in).
 */
class RomXmlExportImportTest
{
	/**
	 * The export is the design's XML text; importing that text gives the same
	 * design back as a new root object.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void exportedXmlImportsTheSameDesign()
	throws Exception
	{
		// Without a display the test is skipped rather than failed.
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		try
		{
			final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( server );
			resourceProvider.getResource( PluginContainer.class ).registerPlugin( CustomProductPlugin.class );
			final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();

			// The configurator is a Swing component, so it is built on the event thread.
			final CustomConfigurator configurator = SwingTools.callOnEDT( () -> new CustomConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() ), resourceProvider, "~demo/", null, productLine, name -> null, new SimpleHttpClient() ) );
			final CustomProduct product = SwingTools.callOnEDT( () -> {
				configurator.doNewFile();
				final CustomProduct result = configurator.getROM().getRootObject();
				// 500 differs from the new product's width of 800, so the imported width shows the
				// value came through the XML.
				result.setDx( 500.0 );
				return result;
			} );

			final String xml = configurator.new RomXMLExporter().writeToString();
			assertTrue( xml.startsWith( "<?xml" ), xml );

			final CustomProduct imported = SwingTools.callOnEDT( () -> {
				configurator.new RomXMLImporter().readFromString( xml );
				return configurator.getROM().getRootObject();
			} );
			// The import makes a new root object instead of updating the existing one.
			assertNotSame( product, imported );
			assertEquals( 500.0, imported.getDx(), 0.0 );
			// Exporting again gives the same text, so the round trip keeps everything that the
			// export writes.
			assertEquals( xml, configurator.new RomXMLExporter().writeToString() );
		}
		finally
		{
			server.stop();
		}
	}

	/**
	 * Cancelling the file chooser of Import "ROM XML..." after picking a
	 * design file leaves the design as it is and the import dialog open.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void cancelledOpenImportsNothing()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		try
		{
			final CustomConfigurator configurator = createConfigurator( server );
			final CustomProduct product = SwingTools.callOnEDT( () -> {
				configurator.doNewFile();
				return configurator.getROM().getRootObject();
			} );
			final File file = File.createTempFile( "design", ".xml" );
			file.deleteOnExit();
			// The picked file holds a valid design, so only the cancel can explain why nothing is
			// imported.
			Files.writeString( file.toPath(), configurator.new RomXMLExporter().writeToString() );

			final JDialog dialog = cancelFileChooser( configurator.new ImportAction( "importRomXML", configurator.new RomXMLImporter() )::run, "Open", file );
			assertTrue( dialog.isShowing(), "the import dialog stays open" );
			// The dialog is disposed on the event thread before the root object is read.
			SwingUtilities.invokeAndWait( dialog::dispose );
			assertSame( product, SwingTools.callOnEDT( () -> configurator.getROM().getRootObject() ) );
		}
		finally
		{
			server.stop();
		}
	}

	/**
	 * Cancelling the file chooser of Export "ROM XML..." after picking a file
	 * leaves that file as it was.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void cancelledSaveWritesNothing()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		try
		{
			final CustomConfigurator configurator = createConfigurator( server );
			SwingTools.callOnEDT( () -> {
				configurator.doNewFile();
				return null;
			} );
			final File file = File.createTempFile( "notes", ".txt" );
			file.deleteOnExit();
			// Known contents, so any write by the export would show.
			Files.writeString( file.toPath(), "notes" );

			final JDialog dialog = cancelFileChooser( configurator.new ExportAction( "exportRomXML", configurator.new RomXMLExporter() )::run, "Save", file );
			SwingUtilities.invokeAndWait( dialog::dispose );
			assertEquals( "notes", Files.readString( file.toPath() ) );
		}
		finally
		{
			server.stop();
		}
	}

	/**
	 * Create the custom configurator with the resources of the server stand-in.
	 *
	 * @param server Server stand-in.
	 *
	 * @return Configurator.
	 *
	 * @throws Exception if it could not be created.
	 */
	@NotNull
	private static CustomConfigurator createConfigurator( @NotNull final DatabaseServerStandIn server )
	throws Exception
	{
		final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( server );
		resourceProvider.getResource( PluginContainer.class ).registerPlugin( CustomProductPlugin.class );
		final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
		return SwingTools.callOnEDT( () -> new CustomConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() ), resourceProvider, "~demo/", null, productLine, name -> null, new SimpleHttpClient() ) );
	}

	/**
	 * Run an import or export action, press the button of its dialog that
	 * opens the file chooser, pick a file there and cancel the chooser.
	 *
	 * @param action Action that shows the import or export dialog.
	 * @param button Text of the button that opens the file chooser.
	 * @param file   File picked in the chooser.
	 *
	 * @return Import or export dialog.
	 *
	 * @throws Exception if a step fails.
	 */
	@NotNull
	private static JDialog cancelFileChooser( @NotNull final Runnable action, @NotNull final String button, @NotNull final File file )
	throws Exception
	{
		// invokeLater returns at once, and the dialog is found by polling, so the test goes on
		// even if the action waits until its dialog closes.
		SwingUtilities.invokeLater( action );
		final JDialog dialog = (JDialog)waitFor( () -> {
			for ( final Window window : Window.getWindows() )
			{
				// The dialog is recognised by the text of its button, not by its title.
				if ( window.isShowing() && ( window instanceof JDialog ) && ( find( window, AbstractButton.class, button ) != null ) )
					return window;
			}
			return null;
		} );
		// A JFileChooser dialog is modal, so doClick does not return until the chooser closes;
		// waiting for it here would block the test.
		SwingUtilities.invokeLater( () -> ( (AbstractButton)find( dialog, AbstractButton.class, button ) ).doClick() );
		final JFileChooser chooser = (JFileChooser)waitFor( () -> {
			for ( final Window window : Window.getWindows() )
			{
				// The import or export dialog itself is left out, so only a chooser in another
				// window counts.
				final JFileChooser found = window.isShowing() && ( window != dialog ) ? (JFileChooser)find( window, JFileChooser.class, null ) : null;
				if ( found != null )
					return found;
			}
			return null;
		} );
		SwingUtilities.invokeAndWait( () -> {
			chooser.setSelectedFile( file );
			// The file is selected first, so a cancel that still used the selection would import
			// or write it.
			chooser.cancelSelection();
		} );
		waitFor( () -> chooser.isShowing() ? null : chooser );
		// The button's action runs on after the chooser closes; this waits for it.
		SwingUtilities.invokeAndWait( () -> {} );
		return dialog;
	}

	/**
	 * Find a component of a type, and with a text if given, in a container.
	 *
	 * @param container Container to search.
	 * @param type      Type of component.
	 * @param text      Text of the button; {@code null} for any component of the type.
	 *
	 * @return Component; {@code null} if none.
	 */
	@Nullable
	private static Component find( @NotNull final Container container, @NotNull final Class<?> type, @Nullable final String text )
	{
		Component result = null;
		for ( final Component component : container.getComponents() )
		{
			// A text is only allowed with a button type: the cast assumes it.
			if ( type.isInstance( component ) && ( ( text == null ) || text.equals( ( (AbstractButton)component ).getText() ) ) )
				result = component;
			else if ( component instanceof Container )
				result = find( (Container)component, type, text );
			if ( result != null )
				break;
		}
		return result;
	}

	/**
	 * Wait up to 10 seconds for a value that is not {@code null}, asking for it on the event thread.
	 *
	 * @param supplier Gives the value, or {@code null} while there is none.
	 *
	 * @return Value.
	 *
	 * @throws Exception if there was no value in time.
	 */
	@NotNull
	private static Object waitFor( @NotNull final Callable<Object> supplier )
	throws Exception
	{
		final long end = System.currentTimeMillis() + 10000L;
		// Asked once before the loop, so a value that is already there costs no sleep.
		Object result = SwingTools.callOnEDT( supplier );
		while ( result == null )
		{
			// A failed assertion reports the timeout.
			assertTrue( System.currentTimeMillis() < end, "timed out" );
			Thread.sleep( 100L );
			result = SwingTools.callOnEDT( supplier );
		}
		return result;
	}

	/**
	 * A field whose value is an element of another namespace, as an extension
	 * writes it, is skipped on import, and the rest of the design is read.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void valueOfAnotherNamespaceIsSkipped()
	throws Exception
	{
		final String xml = "<model xmlns=\"http://www.rentario.com/2009/rom\" root=\"1\"><object id=\"1\" class=\"CustomProduct\">"
		                   + "<field name=\"note\"><x:note xmlns:x=\"urn:extension\">text</x:note></field>"
		                   + "<field name=\"dx\"><float>500.0</float></field></object></model>";
		// This needs no display, unlike the other tests in this class.
		final Model model = RomModelXML.readXmlDataModel( new ByteArrayInputStream( xml.getBytes( StandardCharsets.UTF_8 ) ) );
		assertEquals( 500.0, model.getRoot().getField( "dx" ).getValue() );
	}
}
