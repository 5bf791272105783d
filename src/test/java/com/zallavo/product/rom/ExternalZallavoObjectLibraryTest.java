package com.zallavo.product.rom;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.MemoryUnitOfMeasurementLibrary;
import com.zallavo.db.UnitOfMeasurement;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests the external objects that {@link ExternalZallavoObjectLibrary} gives
 * for their IDs.
 */
class ExternalZallavoObjectLibraryTest
{
	/**
	 * A unit of measurement is read back by the ID that the library gives it.
	 */
	@Test
	void unitOfMeasurementByItsID()
	{
		final MemoryUnitOfMeasurementLibrary units = new MemoryUnitOfMeasurementLibrary();
		final UnitOfMeasurement meter = new UnitOfMeasurement();
		meter.setCode( "m" );
		units.storeUnitOfMeasurement( meter );
		final BasicResourceProvider resourceProvider = new BasicResourceProvider();
		resourceProvider.addResource( units );
		final ExternalZallavoObjectLibrary library = new ExternalZallavoObjectLibrary( resourceProvider, new ZallavoRomModel<>( resourceProvider ) );

		assertSame( meter, library.getExternalObjectByID( UnitOfMeasurement.class, library.getExternalObjectID( meter ) ) );
	}
}
