/*
 * Lets the user draw grooves as polylines on the top face of the design panel. With no open path
 * selected, a mouse release creates a new groove at the snapped point, using the diameter, depth
 * and top settings. While an open path is selected, each release appends a segment starting at the
 * path's last end point, but only if that segment is at least 10 units long. paintPlane previews
 * that next segment, green when it is long enough and red when it is not. The option pane edits
 * the three settings through inner classes that read and write the tool's fields directly, and
 * deactivate undoes a path that was left with one segment or none.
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
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LineTool
extends SnappingPlanarTool
{
  /**
   * Groove diameter handed to new grooves; it stays 16 until the option pane changes it.
   */
  private double _diameter = 16;
  private double _depth;
  private boolean _top;

  /**
   * Depth starts at half the panel thickness, so an 18-thick panel gives a default depth of 9, and
   * new grooves default to the top side.
   */
  public LineTool(final PanelConfigurator panelConfigurator){
    super(panelConfigurator);
    final DesignPanel panel =panelConfigurator.getDesignPanel();
    _depth = panel.getDz() / 2.0;
    _top = true;
  }

  @Override
  @NotNull
  public String getName(){
    return "line";
  }

  @Override
  public Icon getIcon(){
    return new AsyncIcon(getClass(),"/panel/lineTool-32x32.png",32,32);
  }

  @Override
  public JComponent getOptionPane(@NotNull final SwingPropertyUIFactory uiFactory){
    final ToolOptionPane result = new ToolOptionPane(this);
    result.addOption(new DiameterUI(uiFactory));
    result.addOption(new DepthUI(uiFactory));
    result.addOption(new TopUI(uiFactory));
    return result;
  }

  @Override
  protected Matrix3D getPlane2Wcs(){
    final DesignPanel panel = _panelConfigurator.getDesignPanel();
    return panel.getTopTransform(Matrix3D.IDENTITY);
  }

  @Override
  public void paintPlane(final View3D view,final Graphics2D g){
    // Only a selected path that is not closed counts as current, so a closed path or no selection
    // skips both the existing segments and the preview line.
    final PanelPath panelPath = getCurrentPanelPath();
    if (panelPath != null){
      final Path3D path = panelPath.getPath();
      PathTool.paintPathSegments(view,g,path);
    }
    if (panelPath != null){
      final Path3D path = panelPath.getPath();
      final AugmentedList<Segment3D> segments = path.getSegments();
      final Segment3D lastSegment = segments.get(segments.size() - 1);
      final Matrix3D plane2wcs = getPlane2Wcs();
      // The preview starts at the end of the last segment, mapped back into plane coordinates, and
      // ends at the hover point after snapping from that start.
      final Vector2D start = plane2wcs.inverseTransform(lastSegment.getEndPoint());
      final SnapSupport.SnapResult snapResult = snap(view,start,getHover());
      final Vector2D end = snapResult.getAfter();
      g.setStroke(ToolConstants.THIN_STROKE);
      g.setColor(isValid(start,end) ? ToolConstants.DARK_GREEN : Color.RED);
      g.draw(new Line2D.Double(start.getX(),start.getY(),end.getX(),end.getY()));
    }
    super.paintPlane(view,g);
  }

  @Override
  protected boolean mousePressed(final ControlInputEvent event,final double x,final double y){
    // super.mousePressed runs first for every button, and the press is reported as handled only
    // when it succeeds and the first mouse button is down.
    return super.mousePressed(event,x,y) && event.isMouseButton1Down();
  }

  @Override
  public void mouseReleased(final ControlInputEvent event,final double x,final double y){
    final ViewControlInput viewControlInput = event.getSource();
    final View3D view = viewControlInput.getView();
    final Vector2D snappedStart = getSnappedStart(view);
    final Vector2D snappedEnd = getSnappedEnd(view);

    final Matrix3D plane2wcs = getPlane2Wcs();
    // Only the snapped end point reaches the model: it is lifted onto the plane at z 0 in world
    // coordinates, and its x and y are passed on.
    final Vector3D wcsEnd = plane2wcs.transform(snappedEnd.getX(),snappedEnd.getY(),0);
    final PanelPath panelPath = getCurrentPanelPath();
    // Without an open path the release starts a new groove; with one, a segment that is too short
    // is dropped and nothing is added.
    if (panelPath == null){
      _panelConfigurator.createGrooveInPanel(wcsEnd.x,wcsEnd.y,_diameter,_depth,_top);
    } else if (isValid(snappedStart,snappedEnd)){
      _panelConfigurator.extendPath(panelPath,wcsEnd.x,wcsEnd.y);
    }
    super.mouseReleased(event,x,y);

  }

  @Override
  public void deactivate(){
    final ZallavoRomModel<Product> model = _panelConfigurator.getROM();
    final PanelPath path = getCurrentPanelPath();
    if (path != null){
      final Path3D path3D = path.getPath();
      final AugmentedList<Segment3D> segments = path3D.getSegments();
      // A path with one segment or none is treated as unfinished, so leaving the tool undoes the
      // last model change instead of keeping it.
      if (segments.size() <= 1){
        model.undo(false);
      }
    }
  }

  @NotNull
  @Override
  protected Vector2D getSnappedStart(@NotNull final View3D view){
    // When an open path is selected, the start is forced to that path's last end point so new
    // segments stay connected; otherwise the superclass start is used.
    Vector2D result = super.getSnappedStart(view);

    final RomModel<?> productModel = _panelConfigurator.getROM();
    final RomObject selectedObject = productModel.hasSingleSelection() ? productModel.getSingleSelection() : null;
    if (selectedObject instanceof PanelPath){
      final PanelPath panelPath = (PanelPath) selectedObject;
      final Path3D path3d = panelPath.getPath();
      if (!path3d.isClosed()){
        final AugmentedList<Segment3D> segments = path3d.getSegments();
        final Segment3D lastSegment = segments.get(segments.size() - 1);
        final Matrix3D plane2wcs = getPlane2Wcs();
        result = plane2wcs.inverseTransform(lastSegment.getEndPoint());
      }
    }

    return result;
  }

  @Nullable
  private PanelPath getCurrentPanelPath(){
    PanelPath result = null;

    final RomModel<?> productModel = _panelConfigurator.getROM();
    final RomObject selectedObject = productModel.hasSingleSelection() ? productModel.getSingleSelection() : null;
    if (selectedObject instanceof PanelPath){
      final PanelPath panelPath = (PanelPath) selectedObject;
      final Path3D path3d = panelPath.getPath();
      if (!path3d.isClosed()){
        result = panelPath;
      }
    }

    return result;
  }

  /**
   * Length is measured in world coordinates, so any scaling in the plane transform counts; with no
   * scaling, (0,0) to (6,8) is exactly 10 and passes, while (0,0) to (3,4) is 5 and fails.
   */
  private boolean isValid(final Vector2D start,final Vector2D end){
    final Matrix3D plane2node = getPlane2Wcs();
    Vector3D modelStart = plane2node.transform(start.getX(),start.getY(),0.0);
    Vector3D modelEnd = plane2node.transform(end.getX(),end.getY(),0.0);
    return modelStart.distanceTo(modelEnd) >= 10.0;
  }

  /**
   * Binds the diameter option to the outer tool's field, with its label read from the tool class's
   * resource bundle under the key "diameter"; the value is only read when a new groove is created.
   */
  private class DiameterUI
  extends DoubleToolOptionUI
  {
    protected DiameterUI(@NotNull final SwingPropertyUIFactory uiFactory){
      super("diameter",ResourceBundleTools.getString(uiFactory.getLocale(),LineTool.this.getClass(),"diameter"),uiFactory);
    }

    @Override
    protected double getValue(){
      return _diameter;
    }

    @Override
    protected void setValue(final double value){
      _diameter = value;
    }
  }

  private class DepthUI
  extends DoubleToolOptionUI
  {
    protected DepthUI(@NotNull final SwingPropertyUIFactory uiFactory){
      super("depth",ResourceBundleTools.getString(uiFactory.getLocale(),LineTool.this.getClass(),"depth"),uiFactory);
    }

    @Override
    protected double getValue(){
      return _depth;
    }

    @Override
    protected void setValue(final double value){
      _depth = value;
    }
  }

  /**
   * Boolean option stored in _top and passed along only when a new groove is created.
   */
  private class TopUI
  extends BooleanToolOptionUI
  {

    protected TopUI(@NotNull final SwingPropertyUIFactory uiFactory){
      super("top",ResourceBundleTools.getString(uiFactory.getLocale(),LineTool.this.getClass(),"top"));
    }

    @Override
    protected boolean getValue(){
      return _top;
    }

    @Override
    protected void setValue(final boolean value){
      _top = value;
    }
  }
}
