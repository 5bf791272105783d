package com.zallavo.product.rom;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.HardwareArticle;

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

		final ProductSettings read = ProductSettingsIO.read( model, ProductSettingsIO.writeAny( settings ).getBytes( StandardCharsets.UTF_8 ) );

		assertEquals( 1, read.getConnectionSystems().size() );
		assertEquals( "dowels", read.getConnectionSystems().get( 0 ).getName() );
		assertEquals( HardwareArticle.Type.DOWEL, read.getConnectionSystems().get( 0 ).getHardwareType() );
	}
}
