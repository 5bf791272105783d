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

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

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
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		try
		{
			final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( server );
			resourceProvider.getResource( PluginContainer.class ).registerPlugin( CustomProductPlugin.class );
			final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();

			final CustomConfigurator configurator = SwingTools.callOnEDT( () -> new CustomConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() ), resourceProvider, "~demo/", null, productLine, name -> null, new SimpleHttpClient() ) );
			final CustomProduct product = SwingTools.callOnEDT( () -> {
				configurator.doNewFile();
				final CustomProduct result = configurator.getROM().getRootObject();
				result.setDx( 500.0 );
				return result;
			} );

			final String xml = configurator.new RomXMLExporter().writeToString();
			assertTrue( xml.startsWith( "<?xml" ), xml );

			final CustomProduct imported = SwingTools.callOnEDT( () -> {
				configurator.new RomXMLImporter().readFromString( xml );
				return configurator.getROM().getRootObject();
			} );
			assertNotSame( product, imported );
			assertEquals( 500.0, imported.getDx(), 0.0 );
			assertEquals( xml, configurator.new RomXMLExporter().writeToString() );
		}
		finally
		{
			server.stop();
		}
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
		final Model model = RomModelXML.readXmlDataModel( new ByteArrayInputStream( xml.getBytes( StandardCharsets.UTF_8 ) ) );
		assertEquals( 500.0, model.getRoot().getField( "dx" ).getValue() );
	}
}
