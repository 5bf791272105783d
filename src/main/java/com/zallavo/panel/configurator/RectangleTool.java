/*
 * Draws an axis-aligned rectangle on the design panel's top plane by dragging, and creates a
 * rectangular path from it when the mouse is released. While dragging, paintPlane previews the
 * snapped rectangle, and isValid decides its colour. On release, mouseReleased uses the same
 * isValid check before handing the rectangle's corner and size to the panel configurator, together
 * with the diameter, depth and top settings. Those three settings live in fields that the option
 * pane's inner UI classes read and write directly, so a change applies to the next rectangle
 * drawn.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.product.configurator.BooleanToolOptionUI;
import com.zallavo.product.configurator.DoubleToolOptionUI;
import com.zallavo.product.configurator.ToolOptionPane;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Tool to draw rectangular paths.
 *
 */
public class RectangleTool
      extends SnappingPlanarTool
{
   /**
    * Diameter used for the created path.
    */
   private double _diameter;

   /**
    * Depth of the created path.
    */
   private double _depth;

   /**
    * Whether the path is created at the top.
    */
   private boolean _top;

   /**
    * Construct new tool.
    *
    * @param panelConfigurator Parent panel configurator.
    */
   public RectangleTool( PanelConfigurator panelConfigurator )
   {
      // Default settings until the option pane changes them: diameter 16, depth 10, path created
      // at the top.
      super( panelConfigurator );
      _diameter = 16;
      _depth = 10;
      _top = true;
   }

   @Override
   @NotNull
   public String getName()
   {
      return "rectangle";
   }

   @Override
   public Icon getIcon()
   {
      return new AsyncIcon( getClass(), "/panel/rectangleTool-32x32.png", 32, 32 );
   }

   @Override
   public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
   {
      // Each option UI reads and writes one field of this tool instead of holding its own copy.
      final ToolOptionPane result = new ToolOptionPane( this );

      result.addOption( new DiameterUI( uiFactory ) );
      result.addOption( new DepthUI( uiFactory ) );
      result.addOption( new TopUI( uiFactory ) );

      return result;
   }

   @Override
   protected Matrix3D getPlane2Wcs()
   {
      DesignPanel designPanel = _panelConfigurator.getDesignPanel();
      // The drawing plane is the design panel's top face; snapped 2D points are mapped through
      // this transform into world coordinates.
      return designPanel.getTopTransform( Matrix3D.IDENTITY );
   }

   @Override
   public void paintPlane( final View3D view, final Graphics2D g )
   {
      super.paintPlane( view, g );

      // The preview is shown only while the drag has the mouse captured, and is drawn in plane
      // coordinates between the snapped start and end points.
      if ( isCaptured() )
      {
         final Vector2D snappedStart = getSnappedStart( view );
         final Vector2D snappedEnd = getSnappedEnd( view );

         final Rectangle2D.Double rectangle = new Rectangle2D.Double();
         rectangle.setFrameFromDiagonal( snappedStart.getX(), snappedStart.getY(), snappedEnd.getX(), snappedEnd.getY() );

         // Uses the same minimum-size check as the release, so a red preview means that releasing
         // will create nothing.
         g.setColor( isValid( snappedStart, snappedEnd ) ? ToolConstants.DARK_GREEN : Color.RED );
         g.draw( rectangle );
      }
   }

   @Override
   protected boolean mousePressed( final ControlInputEvent event, final double modelX, final double modelY )
   {
      // super is evaluated first, so the base press handling runs for every button; the press is
      // only accepted for button 1.
      return super.mousePressed( event, modelX, modelY ) && event.isMouseButton1Down();
   }

   @Override
   public void mouseReleased( final ControlInputEvent event, final double modelX, final double modelY )
   {
      super.mouseReleased( event, modelX, modelY );

      final ViewControlInput viewControlInput = event.getSource();
      final View3D view = viewControlInput.getView();

      final Vector2D snappedStart = getSnappedStart( view );
      final Vector2D snappedEnd = getSnappedEnd( view );

      // A rectangle below the minimum size in either direction is dropped without creating a path.
      if ( isValid( snappedStart, snappedEnd ) )
      {
         final Matrix3D plane2node = getPlane2Wcs();
         final Vector3D modelStart = plane2node.transform( snappedStart.getX(), snappedStart.getY(), 0 );
         final Vector3D modelEnd = plane2node.transform( snappedEnd.getX(), snappedEnd.getY(), 0 );

         // The drag may go in any direction, so the size is taken as absolute differences of the
         // world x and y.
         final double width = Math.abs( modelEnd.x - modelStart.x );
         final double height = Math.abs( modelEnd.y - modelStart.y );

         // Normalises to the lower corner, e.g. start x 50 and end x 20 give width 30 and startX
         // 50 - 30 = 20.
         final double startX = ( modelEnd.x > modelStart.x ) ? modelStart.x : modelStart.x - width;
         final double startY = ( modelEnd.y > modelStart.y ) ? modelStart.y : modelStart.y - height;

         // Passes the current option values, so settings changed in the pane during the drag are
         // still used.
         _panelConfigurator.createRectangularPath( true, startX, startY, width, height, _depth, _diameter, _top );
      }
   }

   private boolean isValid( final Vector2D snappedStart, final Vector2D snappedEnd )
   {
      final Matrix3D plane2node = getPlane2Wcs();
      final Vector3D modelStart = plane2node.transform( snappedStart.getX(), snappedStart.getY(), 0 );
      final Vector3D modelEnd = plane2node.transform( snappedEnd.getX(), snappedEnd.getY(), 0 );

      final double width = Math.abs( modelEnd.x - modelStart.x );
      final double height = Math.abs( modelEnd.y - modelStart.y );

      // Both sides must be at least 10 world units, e.g. 12 by 8 is rejected.
      return ( width >= 10.0 ) && ( height >= 10.0 );
   }

   /**
    * Diameter option UI.
    */
   private class DiameterUI
         extends DoubleToolOptionUI
   {
      protected DiameterUI( @NotNull final SwingPropertyUIFactory uiFactory )
      {
         // "diameter" is both the option's name and the resource key, looked up against the tool's
         // runtime class.
         super( "diameter", ResourceBundleTools.getString( uiFactory.getLocale(), RectangleTool.this.getClass(), "diameter" ), uiFactory );
      }

      @Override
      protected double getValue()
      {
         return _diameter;
      }

      @Override
      protected void setValue( final double value )
      {
         _diameter = value;
      }
   }

   /**
    * Depth option UI.
    */
   private class DepthUI
         extends DoubleToolOptionUI
   {
      protected DepthUI( @NotNull final SwingPropertyUIFactory uiFactory )
      {
         super( "depth", ResourceBundleTools.getString( uiFactory.getLocale(), RectangleTool.this.getClass(), "depth" ), uiFactory );
      }

      @Override
      protected double getValue()
      {
         return _depth;
      }

      @Override
      protected void setValue( final double value )
      {
         _depth = value;
      }
   }

   /**
    * Top option UI.
    */
   private class TopUI
         extends BooleanToolOptionUI
   {
      protected TopUI( @NotNull final SwingPropertyUIFactory uiFactory )
      {
         super( "top", ResourceBundleTools.getString( uiFactory.getLocale(), RectangleTool.this.getClass(), "top" ) );
      }

      @Override
      protected boolean getValue()
      {
         return _top;
      }

      @Override
      protected void setValue( final boolean value )
      {
         _top = value;
      }
   }
}
