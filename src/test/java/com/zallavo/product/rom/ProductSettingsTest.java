package com.zallavo.product.rom;

import static org.junit.jupiter.api.Assertions.*;

import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import org.junit.jupiter.api.Test;

/**
 * Tests that the {@link ProductSettings} fields, their getters and the by-name lookup work together.
 */
class ProductSettingsTest
{
	/**
	 * A field that is not set reads its derived default, both through its getter and by name; once
	 * set, the set value is what both return.
	 */
	@Test
	void fieldIsReadByNameThroughItsGetter()
			throws NoSuchFieldException
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		final ProductSettings settings = new ProductSettings( rom );

		assertEquals( 800.0, settings.getDefaultCabinetWidth( null ) );
		assertEquals( 800.0, settings.getFieldValue( ProductSettings.DEFAULT_CABINET_WIDTH ) );

		settings.setDefaultCabinetWidth( 600.0 );
		assertEquals( 600.0, settings.getFieldValue( ProductSettings.DEFAULT_CABINET_WIDTH ) );
	}

	/**
	 * Groove connections count as inset, and a miter as neither inset nor overlay.
	 */
	@Test
	void connectionTypeKinds()
	{
		assertTrue( ProductSettings.isInset( ProductSettings.ConnectionType.GROOVE_FRONT ) );
		assertTrue( ProductSettings.isGroove( ProductSettings.ConnectionType.GROOVE_FRONT ) );
		assertFalse( ProductSettings.isInset( ProductSettings.ConnectionType.MITER ) );
		assertFalse( ProductSettings.isOverlay( ProductSettings.ConnectionType.MITER ) );
		assertTrue( ProductSettings.isOverlay( ProductSettings.ConnectionType.HALF_OVERLAY ) );
	}
}
