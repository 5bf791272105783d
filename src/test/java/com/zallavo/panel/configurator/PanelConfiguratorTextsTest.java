package com.zallavo.panel.configurator;

import com.zallavo.product.configurator.PriceCalculationPropertyEditor;
import com.zallavo.product.price.PanelPriceCalculator;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.swing.DefaultPropertyPage;
import com.rentario.rom.editor.PropertyPageDialog;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The panel configurator reads these texts without a default while it
 * starts, while its tools are chosen and while it shows the price: each must
 * be found in the bundles of the class that reads it.
 */
class PanelConfiguratorTextsTest
{
	/**
	 * Every text read without a default is found.
	 */
	@Test
	void textsReadWithoutDefaultAreFound()
	{
		assertTexts( PanelConfigurator.class, "panelTitle", "holeTitle", "pathTitle", "removeError", "noObjectsToRemove", "removePanelErrorTitle", "removePanelErrorMsg", "openTitle", "saveTitle", "askSaveMessage" );
		assertTexts( CircleTool.class, "diameter", "depth", "side", "dialogTitle" );
		assertTexts( HorizontalHoleTool.class, "diameter", "depth", "z" );
		assertTexts( LineTool.class, "diameter", "depth", "top" );
		assertTexts( RectangleTool.class, "diameter", "depth", "top" );
		assertTexts( GuideLinesTool.class, "grid", "gridSpacing", "gridX", "gridY", "guides", "snapEndPoints", "snapOutline", "position", "positionTitle" );
		assertTexts( BendTool.class, "bend", "bend.height", "bend.angle", "bend.radius" );
		assertTexts( ChamferTool.class, "chamfer", "chamfer.a", "chamfer.b" );
		assertTexts( EditPathTool.class, "editSegment", "editSegment.x", "editSegment.y", "editSegment.z", "editSegment.angle" );
		assertTexts( FilletTool.class, "fillet", "fillet.radius" );
		assertTexts( SplitTool.class, "split", "split.x", "split.y", "split.z" );
		assertTexts( SubtractRectangleTool.class, "subtract", "subtract.start", "subtract.end", "subtract.depth", "subtract.axisAligned", "subtract.innerArc" );
		assertTexts( PanelHole.class, "PanelHole" );
		assertTexts( PanelPath.class, "PanelPath" );
		assertTexts( DefaultPropertyPage.class, "noSelection", "unknown" );
		assertTexts( PropertyPageDialog.class, "ok" );
		assertTexts( PriceCalculationPropertyEditor.class, "panel.operationCount", "price.price", "price.totalPrice" );
		assertTexts( PanelPriceCalculator.class, "panel.base", "panel.operationCount", "panel.holeCount", "panel.pathCount" );
		assertNotNull( ResourceBundleTools.getBundleHierarchy( CircleTool.Side.class, Locale.ENGLISH ) );
	}

	/**
	 * Assert that the bundles of a class have the given texts.
	 *
	 * @param clazz Class that reads the texts.
	 * @param keys  Keys of the texts.
	 */
	private static void assertTexts( final Class<?> clazz, final String... keys )
	{
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( clazz, Locale.ENGLISH );
		for ( final String key : keys )
		{
			assertFalse( bundle.getString( key ).isEmpty(), clazz.getSimpleName() + ": " + key );
		}
	}
}
