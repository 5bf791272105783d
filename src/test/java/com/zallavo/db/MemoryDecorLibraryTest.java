package com.zallavo.db;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests the appearances that {@link MemoryDecorLibrary} gives for its
 * materials.
 */
class MemoryDecorLibraryTest
{
	/**
	 * A material stored after its code was asked for has an appearance.
	 */
	@Test
	void appearanceOfMaterialStoredAfterLookup()
	{
		final MemoryDecorLibrary library = new MemoryDecorLibrary();
		assertNull( library.getAppearanceByCode( "oak" ) );

		final Material material = new Material();
		material.code = "oak";
		library.storeMaterial( material );

		assertNotNull( library.getAppearanceByCode( "oak" ) );
	}
}
