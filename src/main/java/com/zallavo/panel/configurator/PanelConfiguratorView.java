/*
 * Builds and maintains the 3D view of one design panel, in either a realistic or a schematic mode
 * chosen at construction. Schematic mode uses a parallel pan-and-zoom view with the tool control,
 * the tool overlay, and the panel outline, grid and guide overlays, and it adds panel operations
 * as separate nodes. Realistic mode uses an orbiting camera with a toolbar and adds no separate
 * operation nodes. update syncs the scene to a DesignPanel: the first call for a panel fits the
 * camera, and later calls rebuild the panel node in place and drop nodes no longer produced, while
 * lights are kept. setActiveTool hands one tool to both the input control and the overlay.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Color4;
import ab.j3d.Color4f;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.View3DPanel;
import ab.j3d.control.CameraControl;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.control.PanAndZoomCameraControl;
import ab.j3d.model.ContentNode;
import ab.j3d.model.DirectionalLight3D;
import ab.j3d.model.Light3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.Projector;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.DecorLibrary;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.panel.view.PanelNode3D;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.configurator.Tool;
import com.zallavo.product.configurator.ToolControl;
import com.zallavo.product.configurator.ToolOverlay;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.view.ProductViewStyleFilter;
import com.rentario.oss.ArrayTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.BasicAction;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomSelectionStyleFilter;
import com.rentario.rom.RomTransaction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class PanelConfiguratorView
{
  protected final ResourceBundle _res;
  private final PanelConfigurator _panelConfigurator;
  private final boolean _realistic;
  private final View3D _view;
  private final ToolControl _toolControl;
  private final ToolOverlay _toolOverlay;
  private final Scene _scene;
  private final Panel3D _panel3D;

  /**
   * Fill for selected nodes: orange at 30% opacity, so the geometry underneath stays visible.
   */
  private static final Color4 TRANSPARENT_ORANGE = new Color4f(1.0f,0.8f,0.0f,0.3f);

  public PanelConfiguratorView(final PanelConfigurator panelConfigurator,final boolean realistic){
     _panelConfigurator = panelConfigurator;
     _realistic = realistic;
     _res = ResourceBundleTools.getBundleHierarchy(PanelConfigurator.class,panelConfigurator.getLocale());
     final Scene scene = new Scene(0.001);
     createLights(scene);
     if (!realistic) {
        // The dimension plane control is only added in schematic mode.
        scene.addPlaneControl(new PanelDimensionControl(panelConfigurator));
     }
     _scene = scene;
     final RenderEngine renderEngine = panelConfigurator.getRenderEngine();
     final View3D view = renderEngine.createView(scene);
     view.setRenderingPolicy(realistic ? RenderingPolicy.SOLID : RenderingPolicy.SCHEMATIC);

     view.clearRenderStyleFilters();
     final ProductViewStyleFilter productViewStyleFilter = new ProductViewStyleFilter(panelConfigurator.getViewSettings());
     // Panels get black and half-transparent white (alpha 0x80) as their object style colors.
     productViewStyleFilter.setPanelStyle(new ProductViewStyleFilter.ObjectStyle(Color.BLACK, new Color(0x80ffffff,true)));
     view.appendRenderStyleFilter(productViewStyleFilter);

     if (!realistic) {
       view.setProjectionPolicy(ProjectionPolicy.PARALLEL);
       view.setFrontClipDistance(1.0e-1);
       view.setBackClipDistance(1.0e+4);
       // Moves content near z 0 back by 5000, which places it well inside the clip range of 0.1 to
       // 10000 set above.
       view.setScene2View(Matrix3D.getTranslation(0.0, 0.0, -5000.0));

       view.setCameraControl(new PanAndZoomCameraControl(view));
       view.setZoomFactor(1.0);
     } else {
       // The realistic camera starts on the positive z axis looking at the origin, and
       // updateCamera moves it once a panel is shown; button 1 drags around the target, button 2
       // pans and button 3 zooms.
       view.setCameraControl(new FromToCameraControl(view, Vector3D.POSITIVE_Z_AXIS, Vector3D.ZERO)
       {
         @Override
         protected boolean isDragFromAroundToEvent(final ControlInputEvent event)
         {
           return event.isMouseButton1Down();
         }

         @Override
         protected boolean isPanEvent(final ControlInputEvent event)
         {
           return event.isMouseButton2Down();
         }

         @Override
         protected boolean isZoomEvent(final ControlInputEvent event)
         {
           return event.isMouseButton3Down();
         }

         @Override
         public void zoom(final int amount,final boolean moveTarget){
           // Whatever the caller asks for, zooming is always done with moveTarget false.
           super.zoom(amount,false);
         }
       });
     }

     final RomSelectionStyleFilter selectionStyleFilter = new RomSelectionStyleFilter(panelConfigurator.getROM()){
        @Override
        protected RenderStyle applySelectionStyle(final RenderStyle style,final ContentNode node){
          final RenderStyle result;
          // Panel nodes keep their normal style when selected, so only other nodes, such as
          // operations, get the orange selection fill.
          if (node.getID() instanceof Panel){
            result = style;
          }else{
            result = super.applySelectionStyle(style,node);
          }
          return result;
        }
     };
     selectionStyleFilter.setSelectionFillColor(TRANSPARENT_ORANGE);
     // An unselected alpha of 1.0 keeps other objects fully opaque while something is selected.
     selectionStyleFilter.setUnselectedAlpha(1.0f);
     view.appendRenderStyleFilter(selectionStyleFilter);

    final ToolControl toolControl = new ToolControl();
    final ToolOverlay toolOverlay = new ToolOverlay();
    _toolControl = toolControl;
    _toolOverlay = toolOverlay;

     // The tool control and overlays are only attached in schematic mode; in realistic mode
     // setActiveTool still stores the tool, but this view gives it no input and no overlay
     // painting.
     if (!realistic){
       final ViewControlInput controlInput = view.getControlInput();
       controlInput.insertControlInputListener(toolControl);
       view.addOverlay(toolOverlay);
       view.addOverlay(new PanelOutlineOverlay(panelConfigurator));
       view.addOverlay(new GridOverlay(panelConfigurator));
       view.addOverlay(new GuideOverlay(panelConfigurator));
     }

    _view = view;

    final Panel3D panel3D = new Panel3D();
    // A single Panel3D converter is shared by the panel node and every operation node this view
    // builds.
    panel3D.setOperationConversionMode(Panel3D.ConversionMode.ADDITIONAL_GEOMETRY);
    _panel3D = panel3D;
  }

   public JComponent createViewPanel()
  {
    final JPanel viewPanel=new JPanel(new BorderLayout());
    viewPanel.add(_view.getComponent(),BorderLayout.CENTER);

    // The camera toolbar is only added in realistic mode.
    if (_realistic) {
      viewPanel.add(View3DPanel.createToolBar(_view, _panelConfigurator.getLocale()), BorderLayout.NORTH);
    }

    return viewPanel;
  }

   private static void createLights(final Scene scene)
  {
    // Ambient light of 0.4 plus two opposite directional lights at 0.6 and 0.4, so faces turned
    // away from the stronger light are still lit by the weaker one.
    scene.setAmbient(0.4f,0.4f,0.4f);

    final DirectionalLight3D directionalLight1=new DirectionalLight3D(Vector3D.normalize(-1.0,-2.0,-3.0));
    final DirectionalLight3D directionalLight2=new DirectionalLight3D(Vector3D.normalize(1.0,2.0,3.0));
    directionalLight1.setIntensity(0.6f);
    directionalLight2.setIntensity(0.4f);

    scene.addContentNode("directional-1",Matrix3D.IDENTITY,directionalLight1);
    scene.addContentNode("directional-2",Matrix3D.IDENTITY,directionalLight2);
  }

  /**
   * Update 3D scene.
   *
   * @param panel Panel to show.
   */
   public void update(final DesignPanel panel)
  {
    final Scene scene=_scene;

    // Node IDs are captured before any changes; each ID added to newNodeIDs is kept, and the rest
    // are candidates for removal.
    final Set<Object> oldNodeIDs=scene.getContentNodeIDs();
    final Collection<Object> newNodeIDs=new ArrayList<Object>(oldNodeIDs.size());

    // The camera is fitted only when the panel has no node yet, that is, on the first update for
    // this panel object; later edits keep the user's view.
    if (scene.getContentNode(panel)==null)
      updateCamera(panel);

    updateDesignPanelNode(panel);
    newNodeIDs.add(panel);

    if (!_realistic) {
      for (final Operation operation : panel.getGeneratedOperations()) {
        // Only operations that count as panel operations get their own nodes, and only in
        // schematic mode.
        if (Operation.isPanelOperation(operation)) {
          updatePanelOperationNode(panel, operation);
          newNodeIDs.add(operation);
        }
      }
    }

    // Removes stale nodes, but any node holding a Light3D is kept, which is how the two
    // directional lights survive even though they are never in newNodeIDs.
    for (final Object oldNodeID : oldNodeIDs)
    {
      if (!ArrayTools.contains(oldNodeID,newNodeIDs))
      {
        ContentNode node=scene.getContentNode(oldNodeID);
        if (node==null || !(node.getNode3D() instanceof Light3D))
          scene.removeContentNode(oldNodeID);
      }
    }
  }

  /**
   * Update 3D scene camera.
   *
   * @param designPanel Design panel content.
   */
  private void updateCamera(final DesignPanel designPanel)
  {
    // Compute current view parameters

    final Bounds3D panelBounds=new Bounds3D(0.0,0.0,0.0,designPanel.getDx(),designPanel.getDy(),designPanel.getDz());
    final Vector3D panelCenter=panelBounds.center();
    final Vector3D panelSize=panelBounds.size();

    final double panelDiagonal=panelSize.length();

    // Example: a 1000 x 600 x 18 panel has a diagonal of about 1166.3, so the camera sits about
    // 1399.6 above the panel center.
    final double cameraDistance=1.20*panelDiagonal;

    final Vector3D cameraFrom=panelCenter.plus(0.0,0.0,cameraDistance);
    final Vector3D cameraTo=panelCenter;

    // Adjust view parameters

    final View3D view=_view;
    final CameraControl viewCameraControl=view.getCameraControl();
    if (viewCameraControl instanceof FromToCameraControl)
    {
      final FromToCameraControl cameraControl=((FromToCameraControl)viewCameraControl);
      final Vector3D currentCameraFrom=cameraControl.getFrom();
      final Vector3D currentCameraTo=cameraControl.getTo();

      final double currentCameraDistance=Vector3D.distanceBetween(currentCameraFrom,currentCameraTo);
      // A distance near zero means the camera has not been placed yet, so it is put directly above
      // the panel center.
      if (MathTools.almostEqual(currentCameraDistance,0.0))
      {
        cameraControl.look(cameraFrom,cameraTo);
        cameraControl.save();
      }
      else if (!cameraTo.almostEquals(currentCameraTo))
      {
        // When the panel center has moved, the current viewing direction is kept, but the camera
        // is set at the new distance and aimed at the new center; an unchanged center leaves the
        // camera alone.
        Vector3D fromToOffset=currentCameraFrom.minus(currentCameraTo);
        fromToOffset=fromToOffset.normalize();
        fromToOffset=fromToOffset.multiply(cameraDistance);
        cameraControl.look(fromToOffset.plus(cameraTo),cameraTo);
        cameraControl.save();
      }
    }
    else if (viewCameraControl instanceof PanAndZoomCameraControl)
    {
      final PanAndZoomCameraControl panAndZoomCameraControl=((PanAndZoomCameraControl)viewCameraControl);

      panAndZoomCameraControl.setCenter(panelCenter);
      panAndZoomCameraControl.save();

      final View3D currentView=view;
      final Projector projector=currentView.getProjector();
      final Component viewComponent=currentView.getComponent();
      // Converts the component's pixel size into view units using the projector's image resolution
      // and view unit.
      final double viewWidth=viewComponent.getWidth()*projector.getImageResolution()/projector.getViewUnit();
      final double viewHeight=viewComponent.getHeight()*projector.getImageResolution()/projector.getViewUnit();
      final double widthFactor=viewWidth/designPanel.getDx();
      final double heightFactor=viewHeight/designPanel.getDy();
      final double margin=0.8;
      // Example: with a view of 800 by 600 units and a 1000 x 600 panel, the factors are 0.8 and
      // 1.0, so the zoom is 0.8 * 0.8 = 0.64, which leaves a margin around the panel.
      final double zoomFactor=margin*Math.min(widthFactor,heightFactor);

      currentView.setZoomFactor(zoomFactor);
    }
  }

  /**
   * Update design-panel 3D structure.
   *
   * @param designPanel Design panel to update.
   */
  private void updateDesignPanelNode(final DesignPanel designPanel)
  {
    final ResourceProvider resourceProvider=_panelConfigurator.getResourceProvider();
    final DecorLibrary decorLibrary=resourceProvider.getResource(DecorLibrary.class);

    final Scene scene=_scene;

    final ContentNode contentNode=scene.getContentNode(designPanel);
    // The first call for this panel creates the node; later calls rebuild the existing node's
    // model in place, so the scene keeps the same content node.
    if (contentNode==null)
    {
      final PanelNode3D panelNode3D=new PanelNode3D(designPanel,_panel3D, ProductViewOptions.PanelOperationMode.ALL,decorLibrary);
      scene.addContentNode(designPanel,Matrix3D.IDENTITY,panelNode3D);
    }
    else
    {
      final PanelNode3D panelNode3D=(PanelNode3D)contentNode.getNode3D();
      panelNode3D.update(panelNode3D.createPanel3DModel(_panel3D, ProductViewOptions.PanelOperationMode.ALL, decorLibrary),_panel3D);
      // Signals that this node's content changed after the in-place rebuild.
      contentNode.fireContentUpdated();
    }
  }

  /**
   * Update panel-operation 3D structure.
   *
   * @param panel                Panel that is referenced by this node.
   * @param operation Operation to add to the scene.
   */
  private void updatePanelOperationNode(@NotNull final Panel panel,@NotNull final Operation operation)
  {
    final Operation3DModel operation3d=OperationTools.createOperation3DModel(panel,operation);
    // An operation that OperationTools cannot model throws here, which aborts the whole update
    // call.
    if (operation3d==null)
      throw new IllegalArgumentException("Don't know how to create geometry for '"+operation+"'");

    final Scene scene=_scene;
    final Panel3D panel3D=_panel3D;
    final Node3D nodeContent3D=panel3D.createOperationContent3D(operation3d);
    final ContentNode result=scene.addContentNode(operation,Matrix3D.IDENTITY,nodeContent3D);
    // Adds a "remove" context action to the operation's node, with its label taken from the
    // configurator's resource bundle.
    result.addContextAction(new BasicAction(_res,"remove"){
      @Override
      public void run()
      {
        final RomModel<?> productModel=operation.getROM();
        final List<Operation> operations=panel.getOperations();
        // The removal happens inside a REMOVE transaction, and committing selects the panel, so
        // the selection does not stay on the removed operation.
        productModel.startTransaction(RomTransaction.Type.REMOVE,"operation");
        operations.remove(operation);
        productModel.commitAndSelect(panel);
      }
    });
  }

  public void setActiveTool(@NotNull final Tool tool){
    // The same tool drives input through the control and painting through the overlay.
    _toolControl.setTool(tool);
    _toolOverlay.setTool(tool);
  }
}
