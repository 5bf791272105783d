package com.zallavo.custom.plugin;

import ab.j3d.Vector3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Scene;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.SwingTools;
import com.rentario.rom.RomTransaction;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.commons.ModelData;
import com.zallavo.custom.configurator.CustomConfigurator;
import com.zallavo.custom.rom.CustomProduct;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.StandInResources;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.server.DatabaseServerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Locale;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * The seeded catalogue's custom product (custom-box, of the seeded custom
 * product system "standard"), read from the database server stand-in with
 * the plug-ins the custom configurator registers; the custom configurator's
 * page after Undo.
 */
class CustomProductJobsTest
{
	/**
	 * The product is shown as its front board (width by height, 18 mm board)
	 * and priced by the board's area at 12.50 a square meter; the price
	 * follows the width.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void seededCustomBoxIsShownAndPricedBySize()
	throws Exception
	{
		// No display needed: the scene and the price are computed without Swing.
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		try
		{
			final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( server );
			final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );
			pluginContainer.registerPlugin( CustomProductPlugin.class );
			pluginContainer.registerPlugin( CustomProductPricePlugin.class );
			pluginContainer.registerPlugin( PanelPlugin.class );

			final ModelData modelData = resourceProvider.getResource( ProductDataStorage.class ).readProductData( "catalog/custom-box" ).getModelData();
			final CustomProductPlugin plugin = new CustomProductPlugin();
			final CustomProduct product = (CustomProduct)plugin.readModelData( new ZallavoRomModel<>( resourceProvider ), modelData );

			final Scene scene = new Scene( 1e-3 );
			plugin.updateScene( scene, Locale.US, resourceProvider, product, new ProductViewOptions() );
			// The size check takes the scene's first content node to be the board.
			final ContentNode board = scene.getContentNodes().iterator().next();
			// 450 wide, 900 high and the 18 mm board.
			assertTrue( board.getBounds().size().almostEquals( new Vector3D( 450.0, 900.0, 18.0 ) ), board.getBounds()::toString );
			// 12.50 × 0.45 m × 0.9 m = 5.0625.
			assertEquals( 12.50 * 0.45 * 0.9, price( resourceProvider, product ), 1e-6 );

			product.getROM().startTransaction( RomTransaction.Type.BATCH, "width" );
			product.setDx( 900.0 );
			product.getROM().commitTransaction();
			// 12.50 × 0.9 m × 0.9 m = 10.125: twice the width gives twice the price.
			assertEquals( 12.50 * 0.9 * 0.9, price( resourceProvider, product ), 1e-6 );
		}
		finally
		{
			server.stop();
		}
	}

	/**
	 * After Undo of a width change, the custom configurator's page shows the
	 * product's restored width.
	 *
	 * @throws Exception if a step fails.
	 */
	@Test
	void pageShowsRestoredWidthAfterUndo()
	throws Exception
	{
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
		final DatabaseServerStandIn server = new DatabaseServerStandIn( 0, new File( "stubs/data" ) );
		final JFrame frame = new JFrame();
		try
		{
			final BasicResourceProvider resourceProvider = StandInResources.createResourceProvider( server );
			resourceProvider.getResource( PluginContainer.class ).registerPlugin( CustomProductPlugin.class );
			resourceProvider.getResource( PluginContainer.class ).registerPlugin( PanelPlugin.class );
			final ProductLine productLine = resourceProvider.getResource( SettingsStorage.class ).getDefaultProductLine();

			// Start, edit, Undo and the field lookup all run in one event-thread call, so the page
			// is read right after Undo.
			final JTextField width = SwingTools.callOnEDT( () -> {
				final CustomConfigurator configurator = new CustomConfigurator( ProductConfiguratorLoader.createPropertyUIFactory( Locale.US, resourceProvider, productLine.getName() ), resourceProvider, "~demo/", null, productLine, name -> null, new SimpleHttpClient() );
				configurator.doStart( frame );
				configurator.runAction( "newFile" );
				final CustomProduct product = configurator.getROM().getRootObject();
				product.getROM().startTransaction( RomTransaction.Type.PROPERTY, "width" );
				product.setDx( 900.0 );
				product.getROM().commitTransaction();
				// Undo reverts the width transaction, back to 800.
				configurator.runAction( CustomConfigurator.UNDO_ACTION );
				return findTextField( frame );
			} );
			// The page shows the width without decimals.
			assertEquals( "800", width.getText() );
		}
		finally
		{
			// The frame is disposed even if a step failed.
			frame.dispose();
			server.stop();
		}
	}

	/**
	 * Find the first text field that shows in a container.
	 *
	 * @param container Container to look in.
	 *
	 * @return First showing text field; {@code null} if none.
	 */
	private static JTextField findTextField( final Container container )
	{
		for ( final Component component : container.getComponents() )
		{
			// Hidden text fields are skipped; the test takes the first showing one to be the width
			// field.
			final JTextField result = ( component instanceof JTextField ) && component.isShowing() ? (JTextField)component : ( component instanceof Container ) ? findTextField( (Container)component ) : null;
			if ( result != null )
			{
				return result;
			}
		}
		return null;
	}

	/**
	 * Sale price of a custom product, as its price plug-in computes it.
	 *
	 * @param resourceProvider Resource provider.
	 * @param product          Custom product.
	 *
	 * @return Sale price.
	 */
	private static double price( final BasicResourceProvider resourceProvider, final CustomProduct product )
	{
		// As a double so the callers can compare with a tolerance.
		return ProductPricePluginTools.createCalculation( Locale.US, resourceProvider, product ).getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( product.getProductLine().getPriceAspects() ) ).doubleValue();
	}
}
