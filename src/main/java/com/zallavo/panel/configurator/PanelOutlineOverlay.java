package com.zallavo.panel.configurator;

import ab.j3d.view.View3D;

import com.zallavo.product.rom.DesignPanel;
import com.rentario.rom.geom.Path3DTools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import org.jetbrains.annotations.NotNull;

/**
 * {@link View3D} overlay that paints the outline of the current panel.
 *
 */
public class PanelOutlineOverlay
      extends AbstractPlaneOverlay
{
   /**
    * Panel configurator
    */
   private PanelConfigurator _panelConfigurator;

   /**
    * Creates a new panel outline overlay.
    *
    * @param panelConfigurator Parent {@link PanelConfigurator}.
    */
   public PanelOutlineOverlay( final PanelConfigurator panelConfigurator )
   {
      _panelConfigurator = panelConfigurator;
   }

   @Override
   protected void paintPlane( @NotNull final View3D view, @NotNull final Graphics2D g )
   {
      // Gray with a one-pixel stroke keeps the outline distinct from the blue and red segments
      // drawn by path tools.
      g.setColor( Color.GRAY );
      g.setStroke( new BasicStroke( 1 ) );

      final DesignPanel panel = _panelConfigurator.getDesignPanel();
      // The outline is drawn in the plane coordinates set up by the base overlay, so it is
      // converted to a 2D shape directly without any projection here.
      g.draw( Path3DTools.convertToShape( panel.getOutline() ) );
   }
}
