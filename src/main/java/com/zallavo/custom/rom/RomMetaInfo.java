package com.zallavo.custom.rom;

import com.rentario.rom.RomClassRegistry;
import com.rentario.rom.RomModel;

/**
 * ROM meta-information for this package.
 */
public class RomMetaInfo
	extends RomClassRegistry
{
	private static final RomMetaInfo INSTANCE = new RomMetaInfo();

	/**
	 * Register types in the specified ROM model.
	 *
	 * @param model ROM model.
	 */
	public static void registerTypes( final RomModel model )
	{
		// Base product types are registered first, since the custom types build on them.
		com.zallavo.product.rom.RomMetaInfo.registerTypes( model );
		model.register( INSTANCE );
	}

	/**
	 * Construct new RomMetaInfo object.
	 */
	private RomMetaInfo()
	{
		// These names must match the names used for lookup, for example "CustomProduct" in
		// CustomProductPlugin.registerTypes.
		register( "CustomProduct", CustomProduct.class );
		register( "CustomProductSettings", CustomProductSettings.class );
		register( "CustomProductSystem", CustomProductSystem.class );
		register( "CustomProductSystemInfo", CustomProductSystemInfo.class );
	}
}
