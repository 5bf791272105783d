package com.zallavo.product.configurator.propertyeditors;

import com.rentario.oss.ui.SwingTools;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.StandInResources;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.server.DatabaseServerStandIn;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * The material combo-box of a property editor, with the resources the
 * programs use (the database server stand-in).
 */
class MaterialSelectionComboBoxUITest
{
	/**
	 * A design whose used materials include more than one unset material
	 * (e.g. a cabinet and a part without a material) updates the combo-box.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void usedMaterialsWithTwoUnsetMaterialsUpdateTheComboBox()
	throws Exception
	{
		// Building Swing components needs a display, so on a headless machine the test is skipped
		// instead of failing.
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		try
		{
			final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( server );
			final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();
			final ZallavoRomModel<?> model = new ZallavoRomModel<>( resourceProvider );
			// Arrays.asList accepts null elements where List.of would throw, which gives the two
			// unset materials.
			final List<Material> usedMaterials = Arrays.asList( null, null );

			// The UI is made and updated on the event dispatch thread; the callable's null result
			// is not used.
			SwingTools.callOnEDT( () -> {
				final MaterialSelectionComboBoxUI ui = new MaterialSelectionComboBoxUI( "material", resourceProvider, ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() ) );
				assertDoesNotThrow( () -> ui.updateUI( model, usedMaterials, null, null, false, false, false ) );
				return null;
			} );
		}
		finally
		{
			// In finally, so a failed assertion still stops the server.
			server.stop();
		}
	}
}
