package com.zallavo.layout.configurator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.Locale;

import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.model.Scene;
import org.junit.jupiter.api.Test;

/**
 * Tests the standard view points of a {@link ViewPanel}.
 */
class ViewPanelTest
{
	/**
	 * Each standard parallel view the panel sets up is recognised again from the view's
	 * transform: front, rear, left and right look horizontally with scene Z up, top and bottom
	 * look along Z.
	 */
	@Test
	void standardViewsAreRecognised()
	{
		final ViewPanel panel = new ViewPanel( Locale.ENGLISH, new Scene( 0.001 ), new Java2dEngine(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), new ViewFocusManager() );
		// Each projection is set after the previous one, not after a fresh panel's default.
		// Recognising it back therefore cannot depend on where the view started.
		for ( final ViewPanel.Projection projection : new ViewPanel.Projection[] { ViewPanel.Projection.FRONT, ViewPanel.Projection.REAR, ViewPanel.Projection.LEFT, ViewPanel.Projection.RIGHT, ViewPanel.Projection.TOP, ViewPanel.Projection.BOTTOM } )
		{
			panel.setProjection( projection );
			assertEquals( projection, panel.getProjection() );
		}
	}
}
