package com.zallavo.interior.plugin;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.StandInResources;
import com.zallavo.interior.rom.InteriorModel;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.Product;
import com.zallavo.server.DatabaseServerStandIn;

import java.io.File;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A profile part of an interior's cabinet (the seeded wardrobe rail), priced
 * through the plug-ins that the program's resource provider loads from
 * {@code zallavo-plugin.xml}.
 */
class ProfilePartPriceTest
{
	/**
	 * Each cabinet of the "cabinets" template has a rail over its interior
	 * width, at 4.00 a meter.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void railIsPricedByTheMeter()
	throws Exception
	{
		// Started outside the try, so finally only stops a server that exists, and stops it even
		// when the assertion fails.
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		try
		{
			final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( server );
			final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );
			pluginContainer.registerPlugin( InteriorPlugin.class );
			// Only the interior and panel plugins are registered; no price plugin is registered by
			// hand.
			pluginContainer.registerPlugin( PanelPlugin.class );
			final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();

			final InteriorModel model = new InteriorModel( resourceProvider, null, null, Locale.US );
			model.doCreateModel( productLine );
			InteriorModel.createTemplate( InteriorModel.CABINETS ).accept( model );
			final LayoutCabinet cabinet = model.getRootObject().getCabinetLayouts().get( 0 ).getCabinets().get( 0 );
			// The rail is the first product of the cabinet's first part usage.
			final Product rail = cabinet.getPartUsages().get( 0 ).getProducts().get( 0 );

			final double price = ProductPricePluginTools.createCalculation( Locale.US, resourceProvider, rail ).getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( productLine.getPriceAspects() ) ).doubleValue();
			// Price per metre times the width in mm / 1000, so 500 mm gives 4.00 × 0.5 = 2.00.
			assertEquals( 4.00 * cabinet.getInteriorWidth() / 1000.0, price, 1e-6 );
		}
		finally
		{
			server.stop();
		}
	}
}
