package com.zallavo.layout.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.geom.GeometryTools;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Scene;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.layout.rom.Area;
import com.zallavo.layout.rom.ExternalElement;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.InteriorElement;
import com.zallavo.layout.rom.LayoutModel;
import com.zallavo.layout.rom.LayoutView;
import com.zallavo.layout.rom.Light;
import com.zallavo.layout.rom.ProductElement;
import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ui.explorer.Explorer;
import com.rentario.oss.ui.explorer.ListView;
import com.rentario.oss.ui.explorer.TilesView;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.oss.ui.explorer.VirtualFileSystem;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.DefaultRowSorter;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.Nullable;

/**
 * This is a tool for creating {@link InteriorElement} objects.
 * Subclasses create the elements from files selected in an {@link Explorer}.
 *
 * @see InteriorElement
 */
public abstract class InteriorElementTool
        extends MoveTool
{
  /**
   * Currently active {@link Explorer} instance.
   */
  protected Explorer _activeExplorer = null;

  /**
   * Plane along which the active furniture item is dragged. This is the
   * coordinate system of the area on which the mouse currently hovers, or the
   * element2floor transformation matrix of the floor plan.
   */
  private Matrix3D _dragPlane = null;

  /**
   * Angle of the active element that is restored when it is at a good
   * position again.
   */
  private double _initialAngleZ = 0.00;

  /**
   * Currently active instance.
   */
  private InteriorElement _activeElement = null;

  /**
   * Flag that indicates whether an element is currently being placed. May only
   * be set after a furniture item was selected by the user.
   */
  private boolean _placingNewElement = false;

  /**
   * When the placed item collides with another, we consider this to be an
   * illegal location. This flag indicates that there is currently an
   * object on top of a collision.
   */
  private boolean _illegalPosition = false;

  /**
   * Last point that was not in a collision. This is the initial point when the
   * object is first created or the point from which we start slipping.
   */
  private Vector3D _lastGoodPosition = null;

  /**
   * Construct tool to handle {@link InteriorElement} objects.
   *  @param layoutConfigurator The {@link LayoutConfigurator}.
   */
  protected InteriorElementTool( final LayoutConfigurator layoutConfigurator )
  {
    super( layoutConfigurator );
  }

  /**
   * This method is called to let the view activate whatever is necessary to
   * function properly at this time.
   */
  public void activate()
  {
    final LayoutConfigurator layoutConfigurator = getLayoutConfigurator();
    final LayoutModel layoutModel = layoutConfigurator.getROM();
    layoutModel.setSelection( Collections.emptyList() );
  }

  /**
   * This method is called to let the view deactivate whatever is necessary to
   * be deactivated at this time.
   */
  public void deactivate()
  {
    cancelPlacement();
  }

  /**
   * Checks if this tool can be activated, which requires a floor plan.
   *
   * @return true if this selection tool can be activated.
   *
   * @see #activate
   */
  public boolean isEnabled()
  {
    return ( getFloorPlan() != null );
  }

  /**
   * Handle input event.
   *
   * @param event UI action event.
   */
  public void inputReceived( final ControlInputEvent event )
  {
    // Without a floor plan, all input goes to the move tool. Otherwise key releases are handled
    // here for Escape and rotation.
    final boolean disabled = !isEnabled();
    if ( disabled )
    {
      super.inputReceived( event );
    }
    else
    {
      final ControlInputEvent controlInputEvent = event;
      final InputEvent inputEvent = controlInputEvent.getInputEvent();
      if ( ( inputEvent != null ) && ( inputEvent.getID() == KeyEvent.KEY_RELEASED ) )
      {
        handleKeyTyped( event );
      }
      else
      {
        super.inputReceived( event );
      }
    }
  }

  /**
   * Handle {@link MouseEvent#MOUSE_MOVED} event.
   *
   * @param event UI action event.
   */
  public void mouseMoved( final ControlInputEvent event )
  {
    // While placing, the preview follows the pointer without a button press.
    if ( _placingNewElement )
    {
      updateActiveElement( event );
    }
  }


  /**
   * Handle {@link MouseEvent#MOUSE_PRESSED} event.
   *
   * @param event UI action event.
   */
  public void mousePressed( final ControlInputEvent event )
  {
    if ( _placingNewElement )
    {
      // Capture is started once so drags keep reaching this tool during placement.
      if ( !isCaptured() )
        startCapture( event );
    }
    else
    {
      super.mousePressed( event );
    }
  }

  /**
   * Handle {@link MouseEvent#MOUSE_RELEASED} event.
   *
   * @param event UI action event.
   */
  public void mouseReleased( final ControlInputEvent event )
  {
    // During placement the release is swallowed. The click that follows finishes placement.
    if ( !_placingNewElement )
      super.mouseReleased( event );
  }

  /**
   * Handle {@link MouseEvent#MOUSE_CLICKED} event.
   *
   * @param event UI action event.
   */
  public void mouseClicked( final ControlInputEvent event )
  {
    if ( _placingNewElement )
    {
      finishPlacement();
    }
    else
    {
      super.mouseClicked( event );
    }
  }

  /**
   * Handle {@link KeyEvent#KEY_RELEASED} event.
   *
   * @param event Keyboard action event.
   */
  public void handleKeyTyped( final ControlInputEvent event )
  {
    final KeyEvent keyEvent = (KeyEvent)event.getInputEvent();

    boolean addAngle = true;


    final ViewControlInput controlInput = event.getSource();
    final View3D view = controlInput.getView();

    final InteriorElement selectedInteriorElement = _activeElement;
    switch ( keyEvent.getKeyCode() )
    {
      case KeyEvent.VK_ESCAPE:
        cancelPlacement();
        break;
      case KeyEvent.VK_COMMA:
        // Comma rotates by +15 degrees and period by -15. Both are relative to the current angle.
        tryChangeAngle( addAngle,selectedInteriorElement, 15.0, view.getScene() );
        break;
      case KeyEvent.VK_PERIOD:
        tryChangeAngle( addAngle,selectedInteriorElement, -15.0, view.getScene() );
        break;
    }
  }


  /**
   * Rotates the element by angleDifference. If that causes a collision, it rotates back by the
   * opposite amount so the angle is unchanged. A free rotation becomes the angle restored after
   * later slips. The view and configurator are refreshed in both cases.
   */
  protected void tryChangeAngle( final boolean addAngle, final InteriorElement selectedInteriorElement,
                                 final double angleDifference, final Scene scene )
  {
    if ( selectedInteriorElement != null )
    {
      final ContentNode productElementNode = getContentNode( selectedInteriorElement );

      changeAngle( productElementNode, selectedInteriorElement, angleDifference,addAngle );
      final Vector3D newPos = selectedInteriorElement.getPosition();
      final Collision collision = setPositionAndTestCollision( selectedInteriorElement, newPos, scene );
      if ( collision != null )
      {
        changeAngle( productElementNode, selectedInteriorElement, -angleDifference,true );
      }
      else
      {
        _initialAngleZ = selectedInteriorElement.getAngleZ();
      }

      final LayoutConfigurator layoutConfigurator = getLayoutConfigurator();
      final LayoutView layoutView = layoutConfigurator.getLayoutView();
      if ( selectedInteriorElement instanceof ProductElement )
        layoutView.updateProductElement( (ProductElement)selectedInteriorElement );
      else if ( selectedInteriorElement instanceof ExternalElement )
        layoutView.updateExternalElement( (ExternalElement)selectedInteriorElement );

      layoutConfigurator.update();
    }
  }

  /**
   * Builds the node through the view when the scene does not yet have one. Returns null only when
   * neither builder applies.
   */
  @Nullable
  protected ContentNode getContentNode( final InteriorElement selectedInteriorElement )
  {
    final LayoutConfigurator layoutConfigurator = getLayoutConfigurator();
    final LayoutView layoutView = layoutConfigurator.getLayoutView();

    final Scene scene = layoutView.getScene();
    ContentNode productElementNode = scene.getContentNode( selectedInteriorElement );
    if ( productElementNode == null )
    {
      if ( selectedInteriorElement instanceof ProductElement )
        productElementNode = layoutView.updateProductElement( (ProductElement)selectedInteriorElement );
      else if ( selectedInteriorElement instanceof ExternalElement )
        productElementNode = layoutView.updateExternalElement( (ExternalElement)selectedInteriorElement );

    }
    return productElementNode;
  }

  /**
   * Setup tool for placement of an item at a certain position in the floor
   * plan.
   *
   * @param activeInteriorElement Interior element.
   */
  protected void startPlacement( final InteriorElement activeInteriorElement )
  {
    final Area area = activeInteriorElement.getArea();

    // Placement starts on the element's own area plane. The start position counts as
    // collision-free.
    _placingNewElement = true;
    _dragPlane = area.getElement2area();

    _lastGoodPosition = activeInteriorElement.getPosition();
    _illegalPosition = false;
    _activeElement = activeInteriorElement;
    _initialAngleZ = activeInteriorElement.getAngleZ();
  }

  /**
   * Removes the preview element from the view only, since it was never added to the model. The
   * flag stays set when there is no active element.
   */
  protected void cancelPlacement()
  {
    if ( _placingNewElement )
    {
      final InteriorElement element = _activeElement;
      if ( element != null )
      {
        final LayoutConfigurator layoutConfigurator = getLayoutConfigurator();
        final LayoutView layoutView = layoutConfigurator.getLayoutView();
        layoutView.remove( element );

        _placingNewElement = false;
        _activeElement = null;
      }
      deselectElementInExplorer();
    }
  }

  private void deselectElementInExplorer()
  {
    final Explorer explorer = _activeExplorer;
    if ( explorer != null )
    {
      // Clearing the selection fires DESELECTED, which calls cancelPlacement again. By then the
      // flag or element is already cleared, so this does not recurse.
      if ( explorer.getSelectedFile() != null )
        explorer.setSelectedFile( null );
    }
  }

  /**
   * Finish placement of an item and really add it to the floor plan.
   */
  private void finishPlacement()
  {
    // Clears the flag first, so clicks during the transaction are not treated as placement. The
    // element is added to the floor plan only here, inside a CREATE transaction, and is then
    // selected.
    if ( _placingNewElement )
    {
      _placingNewElement = false;

      final InteriorElement modelElement = _activeElement;
      _activeElement = null;

      final RomModel<?> romModel = modelElement.getROM();
      romModel.startTransaction( RomTransaction.Type.CREATE, "interiorElement" );
      // getParent is used as the floor plan even when the element was dropped on a wall area.
      final FloorPlan floorPlan = modelElement.getParent();
      final AugmentedList<InteriorElement> interiorElements = floorPlan.getInteriorElements();
      interiorElements.add( modelElement );
      romModel.commitAndSelect( modelElement );
      deselectElementInExplorer();
    }
  }

  /**
   * Update the location of the active floor object based on current
   * mouse/pointer position.
   *
   * @param event Mouse event to determine pointer position and ray from.
   */
  private void updateActiveElement( final ControlInputEvent event )
  {
    if ( !isCaptured() )
    {
      startCapture( event );
    }
    final LayoutConfigurator layoutConfigurator = getLayoutConfigurator();
    final InteriorElement activeInteriorElement = _activeElement;
    final ContentNode activeNode = getContentNode(activeInteriorElement);
    final Vector3D oldPosition = activeInteriorElement.getPosition();

    final ViewControlInput source = event.getSource();
    final View3D view = source.getView();

    final Area lastGoodArea = activeInteriorElement.getArea();
    final Matrix3D lastGoodPlane = _dragPlane;

    // May switch the element's area to a wall area or the floor, so the plane is determined before
    // the area is read by positioning.
    final Matrix3D dragPlane = changeDragPlane( _dragPlane, activeInteriorElement, event, view );
    _dragPlane = dragPlane;
    final boolean areaChanged = !lastGoodArea.equals( activeInteriorElement.getArea() );

    final Vector3D intersection = GeometryTools.getIntersectionBetweenRayAndPlane( dragPlane, false, event.getPointerRay() );

    Vector3D desiredPosition;


    if ( ( intersection != null ) && ( activeNode!= null ) )
    {
      final Bounds3D bounds = activeNode.getBounds();

      final Vector3D size = bounds == null ? Vector3D.ZERO : bounds.size();

      // mouse position on the floor is the center of the element, calculate position correctly taking
      // this offset into account
      desiredPosition = intersection.minus( size.x * 0.5D, size.y * 0.5D, 0.0D );

    }
    else
    {
      // Without a drag plane hit or a node, the element is sent to the area origin.
      desiredPosition = Vector3D.ZERO;
    }

    // The last good position and angle are passed in, so slipping starts from the last
    // collision-free point and the original rotation can be restored.
    _illegalPosition = !setElementToDesiredPosition( view, desiredPosition, activeNode,
            areaChanged ? null : _lastGoodPosition, _initialAngleZ, true );

    // Positions from different areas cannot be mixed, so after an area change an illegal position
    // returns the element to the last good area, position and plane.
    if ( _illegalPosition && areaChanged )
    {
      activeInteriorElement.setArea( lastGoodArea );
      activeInteriorElement.setPosition( _lastGoodPosition );
      _dragPlane = lastGoodPlane;
    }

    // On an illegal position, the position from before this move is kept as the good point, not
    // the rejected one.
    _lastGoodPosition = _illegalPosition ? oldPosition : activeInteriorElement.getPosition();

    final LayoutView layoutView = layoutConfigurator.getLayoutView();

    if ( activeInteriorElement instanceof ProductElement )
      layoutView.updateProductElement( (ProductElement)activeInteriorElement );
    else if ( activeInteriorElement instanceof ExternalElement )
      layoutView.updateExternalElement( (ExternalElement)activeInteriorElement );

    final Component viewComponent = view.getComponent();
    viewComponent.requestFocus();
  }

  /**
   * Moves the element toward desiredPosition and returns true when it ends at a position without
   * collision. On a collision it slides, aligns with a wall or snaps to a product element, but
   * only while the area has not changed. After an area change it returns to the last good area and
   * position and reports false.
   */
  private static boolean setElementToDesiredPosition( final View3D view, final Vector3D desiredPosition,
                                                      final ContentNode node, final Vector3D lastGoodPosition, final double initialAngleZ,
                                                      final boolean avoidCollisions )
  {
    final InteriorElement activeInteriorElement = (InteriorElement)node.getID();

    boolean goodPosition = false;

    final Area lastGoodArea = activeInteriorElement.getArea();

    if ( desiredPosition != null )
    {
      final Projector projector = view.getProjector();
      final double view2pixels = projector.getView2pixels();
      final Area area = activeInteriorElement.getArea();

      if ( avoidCollisions )
      {
        final Collision collision = setPositionAndTestCollision( activeInteriorElement, desiredPosition,
                view.getScene() );

        if ( collision == null )
        {
          // This is a good position.
          goodPosition = true;

          // Check if it is possible to restore the initial rotation at capture time.
          if ( activeInteriorElement.getAngleZ() != initialAngleZ )
          {
            if ( setRotationIfPossible( activeInteriorElement, initialAngleZ, false, node, view.getScene() ) )
            {
              setLocationClosestTo( activeInteriorElement.getPosition(), activeInteriorElement, desiredPosition, view.getScene() );
            }
          }
        }
        else if ( lastGoodPosition != null )
        {
          // Sliding or snapping compares positions within one coordinate system. Positions from
          // different areas cannot be mixed, so on an area change the element is reset instead.
          if ( lastGoodArea.equals( area ) )
          {
            if ( collision.isWall() && ( area instanceof FloorPlan ) )
            {
              alignWithWall( lastGoodPosition, activeInteriorElement, desiredPosition, node, view.getScene() );
            }
            else if ( collision.isProductElement() && ( activeInteriorElement instanceof ProductElement ) )
            {
              snap2Element( node, collision.getProductElement(), desiredPosition, lastGoodPosition, view2pixels, view.getScene() );
            }
            else
            {
              setLocationClosestTo( lastGoodPosition, activeInteriorElement, desiredPosition, view.getScene() );
            }

            goodPosition = true;
          }
          else
          {
            activeInteriorElement.setArea( lastGoodArea );
            activeInteriorElement.setPosition( lastGoodPosition );
          }
        }
      }
      else
      {
        activeInteriorElement.setPosition( desiredPosition );
      }
    }
    return goodPosition;
  }

  private static void changeAngle( final ContentNode productElementNode, final InteriorElement interiorElement, final double number, final boolean addNumber )
  {
    double angle;
    if ( addNumber )
      angle = interiorElement.getAngleZ() + number;
    else
      angle = number;

    // Normalizes into [0, 360) for results down to -360. Example: 5 - 15 = -10 gives 350. Values
    // below -360 stay negative.
    angle = (angle + 360.0) % 360.0;


    // Without bounds there is no centre to rotate about, so the angle is left unchanged.
    final Bounds3D bounds3D = productElementNode.getBounds();
    if ( bounds3D != null )
    {
      final Vector3D center = bounds3D.center();
      final Matrix3D elementToWorld = interiorElement.getElement2world();
      final Vector3D wcsCenter = elementToWorld.transform(center);
      setProductElementAngle( interiorElement, wcsCenter, angle );

    }
  }

  /**
   * Rotates the element's origin around the given world point, expressed in area coordinates, by
   * the difference between the new and current angle. This keeps the visual centre in place
   * instead of swinging around the origin.
   */
  private static void setProductElementAngle( final InteriorElement interiorElement, final Vector3D wcsCenter, final double newAngle )
  {
    final Area interiorElementArea = interiorElement.getArea();
    final Matrix3D element2WorldOfArea = interiorElementArea.getElement2world();

    final Vector3D centerOnArea = element2WorldOfArea.inverseTransform( wcsCenter );


    final Vector3D axis = Vector3D.POSITIVE_Z_AXIS;

    // Example: current 30, new 45 gives a 15 degree rotation of the origin about the centre.
    final double difference = newAngle - interiorElement.getAngleZ();

    final double rotation = Math.toRadians(difference);

    final Matrix3D rotationTransform =  Matrix3D.getRotationTransform(centerOnArea,axis,rotation);

    final Vector3D oldOriginOnArea = interiorElement.getPosition();

    final Vector3D newOriginOnArea = rotationTransform.transform(oldOriginOnArea);

    interiorElement.setOffsetX(newOriginOnArea.x);
    interiorElement.setOffsetY(newOriginOnArea.y);
    interiorElement.setOffsetZ(newOriginOnArea.z);
    interiorElement.setAngleZ(newAngle);
  }

  /**
   * Moves the element before testing, so the element keeps the tested position even when a
   * collision is returned. Callers restore or overwrite it as needed.
   */
  private static @Nullable Collision setPositionAndTestCollision( final InteriorElement selectedInteriorElement, final Vector3D position, final Scene scene )
  {
    selectedInteriorElement.setOffsetX( position.x );
    selectedInteriorElement.setOffsetY( position.y );
    selectedInteriorElement.setOffsetZ( position.z );

    return testCollision( selectedInteriorElement, scene );
  }

  /**
   * Returns the first node the element collides with, or null when the element has no node in the
   * scene.
   */
  private @Nullable static Collision testCollision( final InteriorElement selectedInteriorElement, final Scene scene )
  {
    @Nullable Collision result = null;

    final ContentNode actItemNode = scene.getContentNode( selectedInteriorElement );
    if ( actItemNode != null )
    {
      final Matrix3D actItemNodeTrans = selectedInteriorElement.getElement2world();

      for( final ContentNode contentNode : scene.getContentNodes() )
      {
        final Object id = contentNode.getID();
        final boolean sameNode = contentNode.equals( actItemNode );

        // Lights and the floor plan are ignored.
        if ( ( !( id instanceof Light ) ) &&
             ( !( id instanceof FloorPlan ) ) )
        {
          // Only one collision is sufficient to decide, no further handling
          // needed.
          if ( ( !sameNode ) && actItemNode.collidesWith( actItemNodeTrans, contentNode ) )
          {
            result = new Collision( contentNode );
            break;
          }
        }
      }
    }
    return result;
  }

  private static void setLocationClosestTo( final Vector3D lastGoodPos, final InteriorElement selectedInteriorElement, final Vector3D pos, final Scene scene )
  {
    Vector3D lastGoodPosition = lastGoodPos;
    Vector3D desiredPosition = pos;

    // Bisects toward the desired position one axis at a time (X, then Y, then Z), keeping the free
    // half as the new good point and pulling the desired point back otherwise. The loop stops once
    // the two points are within 0.1 units. It assumes lastGoodPos itself does not collide; if it
    // does, every midpoint may still collide and the element ends at lastGoodPos. Example: good
    // x=0, desired x=8, collision beyond x=3 gives tried x values of 4, 2, 3, 3.5, and so on,
    // converging on about 3.
    while ( lastGoodPosition.distanceTo( desiredPosition ) > 0.1D )
    {
      final Vector3D middleX = new Vector3D( 0.5D * ( lastGoodPosition.x + desiredPosition.x ), lastGoodPosition.y, lastGoodPosition.z );

      if ( setPositionAndTestCollision( selectedInteriorElement, middleX, scene ) == null )
      {
        lastGoodPosition = middleX;
      }
      else
      {
        desiredPosition = new Vector3D( middleX.x, desiredPosition.y, desiredPosition.z );
      }

      final Vector3D middleY = new Vector3D( lastGoodPosition.x, 0.5D * ( lastGoodPosition.y + desiredPosition.y ), lastGoodPosition.z );

      if ( setPositionAndTestCollision( selectedInteriorElement, middleY, scene ) == null )
      {
        lastGoodPosition = middleY;
      }
      else
      {
        desiredPosition = new Vector3D( desiredPosition.x, middleY.y, desiredPosition.z );
      }

      final Vector3D middleZ = new Vector3D( lastGoodPosition.x, lastGoodPosition.y, 0.5D * ( lastGoodPosition.z + desiredPosition.z ) );

      if ( setPositionAndTestCollision( selectedInteriorElement, middleZ, scene ) == null )
      {
        lastGoodPosition = middleZ;
      }
      else
      {
        desiredPosition = new Vector3D( desiredPosition.x, desiredPosition.y, middleZ.z );
      }
    }

    // Every probe above moved the element, so the final good point must be written back
    // explicitly; otherwise the element keeps the last probed, possibly colliding, position.
    selectedInteriorElement.setPosition( lastGoodPosition );
  }

  private static void alignWithWall( final Vector3D lastGoodPosition, final InteriorElement interiorElement,
                                     final Vector3D desiredPosition, final ContentNode node, final Scene scene )
  {
    setLocationClosestTo( lastGoodPosition, interiorElement, desiredPosition, scene );

    if ( !desiredPosition.almostEquals( interiorElement.getPosition() ) )
    {

      double angleStep = 15.0;
      final double minDifferenceAngleStep = 0.5;
      boolean initialRotationFound = false;
      // Search for a first collision-free rotation step: try +15, then -15, then +7.5, -7.5, +3.75
      // and so on. The search halves only after both signs fail and gives up once the step is no
      // longer significantly above 0.5 degrees.
      while ( MathTools.significantlyGreaterThan( Math.abs( angleStep ), minDifferenceAngleStep ) )
      {
        if ( setRotationIfPossible( interiorElement, angleStep, true, node, scene ) )
        {
          initialRotationFound = true;

          // Initial found, now loop until minDifference was found
          do
          {
            setLocationClosestTo( interiorElement.getPosition(), interiorElement, desiredPosition, scene );
          }
          // Keep sliding and rotating by the same step while neither X nor Y has reached the
          // desired position within 0.1 and the rotation stays free. Reaching either coordinate
          // ends the loop.
          while ( !MathTools.almostEqual( desiredPosition.x, interiorElement.getPosition().x, 0.1D ) &&
                  !MathTools.almostEqual( desiredPosition.y, interiorElement.getPosition().y, 0.1D ) &&
                  setRotationIfPossible( interiorElement, angleStep, true, node, scene ) );
          break;
        }
        else if ( angleStep > 0.0D )
        {
          angleStep = -angleStep;
        }
        else
        {
          angleStep = -0.5D * angleStep;
        }
      }
      if ( initialRotationFound )
      {
        // Refinement pass using half steps. It alternates the sign and halves on failure in the
        // same way as the search above, so it ends once the step reaches the 0.5 degree limit or a
        // coordinate matches.
        while ( ( !MathTools.almostEqual( desiredPosition.x, interiorElement.getPosition().x, 0.1D ) )
                && ( !MathTools.almostEqual( desiredPosition.y, interiorElement.getPosition().y, 0.1D ) )
                && ( MathTools.significantlyGreaterThan( Math.abs( angleStep ), minDifferenceAngleStep ) ) )
        {
          if ( setRotationIfPossible( interiorElement, ( 0.5D * angleStep ), true, node, scene ) )
          {
            setLocationClosestTo( interiorElement.getPosition(), interiorElement, desiredPosition, scene );
          }
          else if ( angleStep > 0.0D )
          {
            angleStep = -angleStep;
          }
          else
          {
            angleStep = -0.5D * angleStep;
          }
        }
      }
    }
  }

  /**
   * Rotates by angleZ, added to the current angle when addAngle is set, around the bounds centre.
   * If the result collides, position and all three angles are restored, so a false return leaves
   * the element as it was.
   */
  private static boolean setRotationIfPossible( final InteriorElement interiorElement, final double angleZ, boolean addAngle, final ContentNode node, final Scene scene )
  {
    final Vector3D position = interiorElement.getPosition();
    final double angleX = interiorElement.getAngleX();
    final double angleY = interiorElement.getAngleY();
    final double originalAngleZ = interiorElement.getAngleZ();

    changeAngle( node, interiorElement, angleZ, addAngle );
    final boolean result = testCollision( interiorElement, scene ) == null;
    if ( !result )
    {
      interiorElement.setPosition( position );
      interiorElement.setAngleX( angleX );
      interiorElement.setAngleY( angleY );
      interiorElement.setAngleZ( originalAngleZ );
    }
    return result;
  }


  /**
   * Uses the first pointer hit that belongs to a scene node. A wall is used only when the element
   * is placeable on walls, and the floor only when the element is placeable on the floor.
   * Otherwise the previous plane is kept. Later hits are ignored once a wall area matched. A floor
   * hit does not set found, though, so a later wall hit can still override it.
   */
  private static Matrix3D changeDragPlane( final Matrix3D dragPlane, final InteriorElement currentInteriorElement, final ControlInputEvent event,
                                           final View3D view )
  {
    Matrix3D result = dragPlane;

    final Scene scene = view.getScene();
    boolean found = false;


    for ( final Face3DIntersection intersection : event.getIntersections() )
    {
      final ContentNode contentNode = scene.getContentNode( intersection.getObjectID() );

      if ( ( contentNode != null ) && ( !found ) )
      {
        final Object id = contentNode.getID();

        if ( ( id instanceof Wall ) && ( currentInteriorElement.isPlacableOnWall() ) )
        {
          final Wall wall = (Wall)id;
          final Matrix3D wall2floor = wall.getElement2area();

          for ( final WallArea wallArea : wall.getAreas() )
          {
            final Matrix3D area2wall = wallArea.getArea2wall();

            // Wall area coordinates are composed with the wall's floor placement. The last wall
            // area whose plane the ray meets wins.
            final Matrix3D area2wcs = area2wall.multiply( wall2floor );

            final Ray3D wcsPointerRay = event.getPointerRay();
            final Vector3D wcsPoint = GeometryTools.getIntersectionBetweenRayAndPlane( area2wcs, false, wcsPointerRay );
            if ( wcsPoint != null )
            {
              currentInteriorElement.setArea( wallArea );
              result = area2wcs;

              found = true;
            }
          }
        }
        else if ( ( id instanceof FloorPlan ) && ( currentInteriorElement.isPlacableOnFloor() ) )
        {
          final FloorPlan floorPlan = (FloorPlan)id;
          currentInteriorElement.setArea( floorPlan );



          // Floor coordinates are treated as world coordinates here.
          result = Matrix3D.IDENTITY;
        }
        else if ( ( id instanceof InteriorElement ) && ( !id.equals( currentInteriorElement ) ) )
        {
          // Another interior element keeps the current drag plane; the
          // collision is handled when the element is positioned.
        }
      }
    }


    return result;
  }

  /**
   * Attempts to let an element snap to a corner of another element. The
   * corners of both elements are compared and, when one is within the snap
   * tolerance, the element is moved against the other element.
   *
   * @param current            Current element that is being snapped.
   * @param other              Element that the current node is snapped to.
   * @param pos                The position where you want the current element to be. This method has no
   *                           guarantee that the current element will actually be on this position. It
   *                           will ideally be snapped to another position, which is most likely close
   *                           to pos.
   * @param lastGoodPosition   The last good position in which there was no collision.
   * @param view2pixels        View-to-pixel transform amount (number of pixels in the display for every
   *                           view unit).
   * @param scene              The scene.
   */
  private static void snap2Element( final ContentNode current, final ContentNode other, Vector3D pos,
                                    final Vector3D lastGoodPosition, final double view2pixels, final Scene scene )
  {
    final InteriorElement currentElement = (InteriorElement)current.getID();
    final InteriorElement otherElement = (InteriorElement)other.getID();

    final Bounds3D boundsCurrent = current.getBounds();
    final Bounds3D boundsOther = other.getBounds();

    final double angleCurrent = currentElement.getAngleZ();
    final double angleOther = otherElement.getAngleZ();
    final Vector3D otherPos = otherElement.getPosition();

    double tolerance;
    Vector3D newPos = pos;
    Vector3D pivot = null;

    setLocationClosestTo( lastGoodPosition, currentElement, newPos, scene );
    final Vector3D position = currentElement.getPosition();

    final Vector3D aPositionCur = currentElement.getPosition(); // A1 |B1
    // -- + --
    // D1 |C1
    Vector3D bPositionCur = aPositionCur.plus( boundsCurrent.v2.x, 0.0D, 0.0D );
    Vector3D cPositionCur = aPositionCur.plus( boundsCurrent.v2.x, boundsCurrent.v2.y, 0.0D );
    Vector3D dPositionCur = aPositionCur.plus( 0.0D, boundsCurrent.v2.y, 0.0D );

    final Vector3D aPositionOther = otherPos; // A2 |B2
    // -- + --
    // D2 |C2
    Vector3D bPositionOther = aPositionOther.plus( boundsOther.v2.x, 0.0D, 0.0D );
    Vector3D cPositionOther = aPositionOther.plus( boundsOther.v2.x, boundsOther.v2.y, 0.0D );
    Vector3D dPositionOther = aPositionOther.plus( 0.0D, boundsOther.v2.y, 0.0D );

    // The corners are rotated by each element's own angle about that element's origin.
    if ( ( angleCurrent != 0 ) || ( angleOther != 0 ) )
    {
      final double angle2Radians = Math.toRadians( angleCurrent );

      final Matrix3D rotationTransformCur = Matrix3D.getRotationTransform( position, Vector3D.POSITIVE_Z_AXIS, angle2Radians );
      final Matrix3D rotationTransformOther = Matrix3D.getRotationTransform( otherPos, Vector3D.POSITIVE_Z_AXIS, Math.toRadians( angleOther ) );

      bPositionCur = rotationTransformCur.transform( bPositionCur );
      cPositionCur = rotationTransformCur.transform( cPositionCur );
      dPositionCur = rotationTransformCur.transform( dPositionCur );

      bPositionOther = rotationTransformOther.transform( bPositionOther );
      cPositionOther = rotationTransformOther.transform( cPositionOther );
      dPositionOther = rotationTransformOther.transform( dPositionOther );
    }

    // The 15 pixel snap radius is converted to view units. Example: at 3 pixels per unit, the
    // radius is 5 units.
    tolerance = 15.0D / view2pixels; // Transform normal tolerance to view units.

    // Now we snap A1 to B2, D1 to C2, C1 to D2 or B1 to A2.
    if ( aPositionCur.distanceTo( bPositionOther ) < tolerance )
    {
      newPos = bPositionOther;
      pivot = bPositionOther;
      // Later matches must be closer than this one.
      tolerance = position.distanceTo( bPositionOther );
    }

    if ( dPositionCur.distanceTo( cPositionOther ) < tolerance )
    {
      // The 0.1 offset keeps the edges from touching, which would count as a collision.
      newPos = cPositionOther.minus( 0.0D, boundsCurrent.v2.y + 0.1, 0.0D ); // Add epsilon to guarantee no immediate collision.
      pivot = cPositionOther;
      tolerance = dPositionCur.distanceTo( cPositionOther );
    }

    if ( cPositionCur.distanceTo( dPositionOther ) < tolerance )
    {
      newPos = dPositionOther.minus( boundsCurrent.v2.x + 0.1, boundsCurrent.v2.y + 0.1, 0.0D ); // Add epsilon to guarantee no immediate collision.
      pivot = dPositionOther;
      tolerance = cPositionCur.distanceTo( dPositionOther );
    }

    if ( bPositionCur.distanceTo( aPositionOther ) < tolerance )
    {
      newPos = aPositionOther.minus( boundsCurrent.v2.x + 0.1, 0.0D, 0.0D ); // Add epsilon to guarantee no immediate collision.
      pivot = aPositionOther;
    }

    // Rotate point around position of the item vs which was snapped (pivot).
    if ( ( ( angleCurrent != 0 ) || ( angleOther != 0 ) ) && ( pivot != null ) )
    {
      final double angle2Radians = Math.toRadians( angleCurrent );
      final Matrix3D rotationTransformCur = Matrix3D.getRotationTransform( pivot, Vector3D.POSITIVE_Z_AXIS, angle2Radians);
      newPos = rotationTransformCur.transform(newPos);
    }

    // Keep the Z-position of the last good position.
    newPos = newPos.set( newPos.x, newPos.y, lastGoodPosition.z );

    final Collision collision = setPositionAndTestCollision( currentElement, newPos, scene );

    // If the snapped spot collides, the element falls back to sliding from the last good position
    // toward it.
    if ( collision != null )
    {
      setLocationClosestTo( lastGoodPosition, currentElement, newPos, scene );
    }
  }

  protected abstract InteriorElement createElement( final VirtualFile file );

  private static class Collision
  {
    final ContentNode _contentNode;

    Collision( final ContentNode contentNode )
    {
      _contentNode = contentNode;
    }

    public ContentNode getContentNode()
    {
      return _contentNode;
    }

    boolean isWall()
    {
      return ( _contentNode.getID() instanceof Wall );
    }

    boolean isProductElement()
    {
      return ( _contentNode.getID() instanceof ProductElement );
    }

    @Nullable ContentNode getProductElement()
    {
      @Nullable ContentNode productElement = null;

      if ( isProductElement() )
        productElement = _contentNode;

      return productElement;
    }
  }



  /**
   * The side bar for the InteriorElementTool.
   */
  protected abstract class SideBar
          extends JPanel
          implements ItemListener
  {
    /**
     * Tabbed pane that contains various Explorer instances.
     */
    protected JTabbedPane _tabbedPane = null;

    protected SideBar()
    {
      super( new BorderLayout() );

      createTabbedPane();
    }

    protected abstract void createTabbedPane();

    protected Explorer createExplorer( final VirtualFileSystem virtualFileSystem, final String filePath, final Explorer.ToolBarComponent... toolBarComponents )
    {
      final Explorer result = new Explorer( virtualFileSystem, filePath, toolBarComponents );
      {
        result.setThumbnailSize( 150 );
        result.setToolBarSide( SwingConstants.TOP );

        final ListView view = new TilesView( result, true );
        {
          view.setLayoutOrientation( JList.VERTICAL );
          view.setToolTipText( null );

          final DefaultRowSorter<?, ?> rowSorter = view.getRowSorter();

          rowSorter.setRowFilter( new ExcludeLayoutsFilter() );
        }
        result.setView( view );
        result.setColumns( 1 );
        result.refresh();
        result.addItemListener( this );
      }
      return result;
    }

    public void itemStateChanged( final ItemEvent e )
    {
      final int state = e.getStateChange();
      switch ( state )
      {
        case ItemEvent.SELECTED:
          final Explorer explorer = (Explorer)e.getSource();
          final VirtualFile virtualFile = (VirtualFile)e.getItem();

          // Selecting a directory only records the explorer. Only files start placement.
          if ( !virtualFile.isDirectory() )
          {
            final InteriorElement element = createElement( virtualFile );
            startPlacement( element );
          }

          _activeExplorer = explorer;

          break;

        case ItemEvent.DESELECTED:
          // Deselecting in the explorer aborts the current placement.
          cancelPlacement();

          break;

        default:
          // do nothing
      }
    }

    private class ExcludeLayoutsFilter
            extends RowFilter<Object,Object>
    {
      @Override
      @SuppressWarnings("SimplifiableIfStatement")
      public boolean include( final Entry<?, ?> entry )
      {
        boolean result = true;

        final Object value = entry.getValue( 0 );
        if ( value instanceof ListView.Item )
        {
          final ListView.Item item = (ListView.Item)value;

          final VirtualFile file = item.getFile();
          // Files of type "layout" are hidden from every explorer in the side bar.
          if ( "layout".equals( file.getType() ) )
            result = false;
        }

        return result;
      }
    }
  }
}
