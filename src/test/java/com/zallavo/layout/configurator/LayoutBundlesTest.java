package com.zallavo.layout.configurator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import com.rentario.oss.ResourceBundleTools;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The texts that the layout configurator reads without a default while it
 * starts, creates a layout, builds, shows prices, saves and opens: each is
 * found in the bundle hierarchy of the class that reads it.
 */
class LayoutBundlesTest
{
	/**
	 * The key is found for the class.
	 *
	 * @param className Name of the class reading the key.
	 * @param key       Key read without a default.
	 *
	 * @throws ClassNotFoundException if the class is missing.
	 */
	@ParameterizedTest
	@CsvSource( {
		"com.zallavo.layout.configurator.LayoutConfiguratorLoader, startup.dbServer",
		"com.zallavo.layout.configurator.LayoutConfiguratorLoader, startup.doStart",
		"com.zallavo.layout.configurator.LayoutConfigurator, askSaveMessage",
		"com.zallavo.layout.configurator.LayoutConfigurator, openErrorMessage",
		"com.zallavo.layout.configurator.LayoutConfigurator, saveTitle",
		"com.zallavo.layout.configurator.LayoutConfigurator, floorPlanMenu",
		"com.zallavo.layout.configurator.LayoutConfigurator, chooseViewLayoutDialog",
		"com.zallavo.layout.configurator.BuildTool, continuousMode",
		"com.zallavo.layout.configurator.BuildTool, vertPosition",
		"com.zallavo.layout.configurator.ProductElementTool, elevation",
		"com.zallavo.layout.configurator.ProductElementTool, homeFolder",
		"com.zallavo.layout.configurator.LShapeTemplate, sideLength",
		"com.zallavo.layout.configurator.AlcoveTemplate, title",
		"com.zallavo.layout.configurator.PriceOverviewDialog, total",
		"com.zallavo.product.configurator.PerspectiveView, tooltip",
		"com.zallavo.layout.rom.LayoutModel, interiorElement",
		"com.zallavo.layout.rom.LayoutModel, integrityMessage.default",
	} )
	void keyIsFound( final String className, final String key )
	throws ClassNotFoundException
	{
		// Class.forName fails the test when a class is renamed or moved. The lookup goes through
		// the class's bundle hierarchy, so a key in a parent bundle also counts. A null result or
		// an exception both fail the test.
		assertNotNull( ResourceBundleTools.getString( Locale.ENGLISH, Class.forName( className ), key ) );
	}
}
