package com.zallavo.product.rom;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.MemoryArticleLibrary;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests that product settings as {@link ProductSettingsIO} writes them (the
 * product line editor stores them so) read back as the product line's
 * settings.
 */
class ProductSettingsIOTest
{
	/**
	 * A connection system written with the settings comes back with its name
	 * and hardware type.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void writtenSettingsReadBack()
	throws Exception
	{
		final ZallavoRomModel<?> model = new ZallavoRomModel<>( new BasicResourceProvider() );
		final ProductSettings settings = new ProductSettings( model, null );
		settings.getConnectionSystems().add( new ConnectionSystem( model, settings, "dowels", HardwareArticle.Type.DOWEL ) );

		// writeAny gives text and read takes bytes, so the text is encoded as UTF-8 in between.
		// The same model writes and reads.
		final ProductSettings read = ProductSettingsIO.read( model, ProductSettingsIO.writeAny( settings ).getBytes( StandardCharsets.UTF_8 ) );

		// Exactly one, so the read neither drops nor repeats the connection system.
		assertEquals( 1, read.getConnectionSystems().size() );
		assertEquals( "dowels", read.getConnectionSystems().get( 0 ).getName() );
		assertEquals( HardwareArticle.Type.DOWEL, read.getConnectionSystems().get( 0 ).getHardwareType() );
	}

	/**
	 * Settings stored without a model type, as before version 9, are read
	 * from a product line as product settings of version 8 and migrated.
	 *
	 * @throws Exception if the test fails.
	 */
	@Test
	void untypedSettingsReadAsVersion8()
	throws Exception
	{
		final BasicResourceProvider resourceProvider = new BasicResourceProvider();
		resourceProvider.addResource( new MemoryArticleLibrary() );
		final ZallavoRomModel<?> model = new ZallavoRomModel<>( resourceProvider );
		// Apart from the namespace and the root, the model carries no model type, which marks the
		// settings as stored before version 9.
		final String legacy = "<model xmlns=\"http://www.rentario.com/2009/rom\" root=\"_0\">" +
		                      "<object id=\"_0\" class=\"ProductSettings\"><field name=\"parent\"><null/></field>" +
		                      "<field name=\"defaultCabinetWidth\"><float>900.0</float></field></object></model>";

		final ProductSettings read = ProductSettingsIO.read( model, legacy.getBytes( StandardCharsets.UTF_8 ) );

		// A delta of 0.0 demands exactly the width in the XML after migration.
		assertEquals( 900.0, read.getDefaultCabinetWidth( null ), 0.0 );
	}
}
