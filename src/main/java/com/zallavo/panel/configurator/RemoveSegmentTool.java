/*
 * A path tool whose press picks a segment and whose operation deletes that segment from its path,
 * with no dialog and no dragging. It hands PathTool a RemoveSegment operation for each segment.
 * When the path's parent is a Panel, the side finish tied to the removed segment is also taken out
 * of the panel's list.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.view.View3D;

import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.SideFinish;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.geom.StartSegment3D;

import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class RemoveSegmentTool
extends PathTool
{
  public RemoveSegmentTool( final PanelConfigurator panelConfigurator )
  {
    super( panelConfigurator );
  }

  @Override
  @NotNull
  public String getName()
  {
    return "removeSegment";
  }

  @Override
  public Icon getIcon()
  {
    return new AsyncIcon( getClass(), "/panel/removeSegment-32x32.png", 32, 32 );
  }

  @Override
  protected PathTool.SegmentOperation getSegmentOperation( final Segment3D segment )
  {
    return new RemoveSegment( segment );
  }

  @Override
  public boolean mousePressed( final ControlInputEvent event, final double x, final double y )
  {
    // The press is taken only if the base handling accepts it and a segment is found at x, y; the
    // && means selectSegment is not tried when super rejects the press.
    return super.mousePressed( event, x, y ) && selectSegment( event.getSource(), x, y );
  }

  protected class RemoveSegment
  extends PathTool.SegmentOperation
  {
    protected RemoveSegment( final Segment3D segment )
    {
      super( segment );
    }

    @Override
    protected void createPropertyEditors( @NotNull final PropertyPage page, @NotNull final PropertyUIFactory uiFactory )
    {
      // not used
    }

    @Override
    public boolean showDialog( final View3D view )
    {
      // No dialog is shown; the method returns true at once.
      return true;
    }

    @Override
    public void dragged( final Vector3D start, final Vector3D end )
    {
      // no dragging
    }

    @Override
    protected void apply( final Segment3D segment )
    {
      final Path3D path = segment.getParent();
      final AugmentedList<Segment3D> segments = path.getSegments();

      // Start and close segments are never removed, and neither is any segment of a path with 4 or
      // fewer segments. For example, a 5-segment path drops to 4, and after that further removals
      // do nothing.
      if ( !( segment instanceof StartSegment3D || segment instanceof CloseSegment3D ) && segments.size() > 4 )
      {
        segments.remove( segment );

        final RomObject parent = path.getParent();
        if ( parent instanceof Panel )
        {
          final Panel panel = (Panel)parent;
          // The side finish is looked up after the segment has left the path, and it is then
          // dropped from the panel's list so no finish stays behind for the removed segment.
          final SideFinish sideFinish = panel.getSideFinish( segment );

          final List<SideFinish> sideFinishes = panel.getSideFinishes();
          sideFinishes.remove( sideFinish );
        }
      }
    }
  }
}
