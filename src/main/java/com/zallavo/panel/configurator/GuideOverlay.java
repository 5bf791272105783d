/*
 * Paints the configurator's guide lines as thin dark cyan lines, only while guides are enabled:
 * each horizontal guide spans x from -1,000,000 to 1,000,000 at its y, and each vertical guide
 * spans the same range in y at its x.
 */
package com.zallavo.panel.configurator;

import ab.j3d.view.View3D;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.jetbrains.annotations.NotNull;

/**
 * GuideOverlay.
 */
public class GuideOverlay
extends AbstractPlaneOverlay
{
	private final PanelConfigurator _panelConfigurator;

	/**
	 * Construct new overlay.
	 *
	 * @param panelConfigurator panel configurator component.
	 */
	public GuideOverlay( @NotNull final PanelConfigurator panelConfigurator )
	{
		_panelConfigurator = panelConfigurator;
	}

	@Override
	protected void paintPlane( @NotNull final View3D view, @NotNull final Graphics2D g )
	{
		final GuideLines guides = _panelConfigurator.getGuides();
		if ( guides.isEnabled() )
		{
			// One line object is reused for every guide.
			final Line2D.Double line = new Line2D.Double();
			g.setStroke( ToolConstants.THIN_STROKE );
			g.setColor( ToolConstants.DARK_CYAN );
			for ( final Double y : guides.getHorizontal() )
			{
				line.setLine( -1000000.0, y, 1000000.0, y );
				g.draw( line );
			}
			for ( final Double x : guides.getVertical() )
			{
				line.setLine( x, -1000000.0, x, 1000000.0 );
				g.draw( line );
			}
		}
	}
}
