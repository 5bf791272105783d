package com.zallavo.profile;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.rom.xml.Model;

import org.jetbrains.annotations.NotNull;

/**
 * ROM model serializer/deserializer for {@link com.zallavo.product.rom.ProfileProduct}.
 *
 */
public class ProfileProductModelIO
{

	/**
	 * Data version.
	 */
	public static final int DATA_VERSION = 1;

	/**
	 * This class only has static members, so it is never instantiated.
	 */
	private ProfileProductModelIO()
	{
	}

	/**
	 * Updates old data to the newest model.
	 *
	 * @param resourceProvider Resource provider.
	 * @param model            ROM model data.
	 * @return {@code true} if updated.
	 */
	public static boolean update( @NotNull final ResourceProvider resourceProvider, @NotNull final Model model )
	{
		// Returns the stored version after checking it lies in the range DATA_VERSION to
		// DATA_VERSION, which is currently just 1.
		final int version = ProductSettingsIO.checkModelDataVersionRange( model.getType(), model.getVersion(), DATA_VERSION, DATA_VERSION );
		// Only a version below DATA_VERSION counts as an update, and the model is then stamped
		// with the current version.
		final boolean updated = version < DATA_VERSION;
		if ( updated )
			model.setVersion( String.valueOf( DATA_VERSION ) );

		return updated;
	}

}
