package com.zallavo.custom.plugin;

import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.rom.xml.Model;

/**
 * Model load / correct / update methods.
 */
/* package */ class CustomProductModelIO
{
	/**
	 * Current data version of the model.
	 */
	static final int DATA_VERSION = 1;

	private CustomProductModelIO()
	{
	}

	/**
	 * Update XML model.
	 *
	 * @param model   Model to update.
	 *
	 * @return {@code true} if model was modified.
	 */
	public static boolean update( final Model model )
	{
		// Highest data version this updater accepts; keep it equal to DATA_VERSION when a new
		// version is added.
		int maxVersion = 1;
		final int version = ProductSettingsIO.checkModelDataVersionRange( model.getType(), model.getVersion(), 1, maxVersion );

		// A model older than maxVersion would need conversion; since only version 1 exists,
		// reaching this branch means an updater is missing.
		final boolean modified = version < maxVersion;
		if ( modified )
		{
			throw new AssertionError( "Must implement updater" );
		}

		return modified;
	}

}
