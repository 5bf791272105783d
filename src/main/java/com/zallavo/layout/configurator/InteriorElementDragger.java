/*
 * Drags interior elements in a 3D view, either turning them about Z or moving them across the
 * floor plan and wall areas while avoiding collisions. dragStart records the start position,
 * angles and area, selects the element and opens a DRAG transaction. Each dragTo either rotates
 * the element or moves it; a move first lets changeDragPlane reassign the element to the area
 * under the pointer, then tries the target and falls back on collision. A fallback bisects toward
 * the target, snaps to a colliding product element, or turns away from a wall. dragEnd commits, so
 * calls must run dragStart, dragTo, then dragEnd.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.DragControl;
import ab.j3d.geom.GeometryTools;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Scene;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.layout.rom.Area;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.InteriorElement;
import com.zallavo.layout.rom.Light;
import com.zallavo.layout.rom.ProductElement;
import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

public class InteriorElementDragger
  implements DragControl.Dragger
{
  /**
   * Chosen once per drag in dragStart from the Alt or Control key; when set, dragTo turns pointer
   * movement into a Z angle instead of a move.
   */
  protected boolean _rotate          = false;
  /**
   * Element position at drag start; dragTo adds the whole plane delta to it, so each delta is
   * measured from the start, not from the previous event.
   */
  protected Vector3D _initialStart    = null;
  /**
   * Element angles at drag start; only z is read, as the base for rotation and as the angle a
   * moved element tries to return to.
   */
  protected Vector3D _initalRotation = null;
  /**
   * Most recent position at which a move ended good (initially the start position); bisection and
   * snapping fall back toward it.
   */
  private   Vector3D _lastGoodPosition = null;
  /**
   * Area in whose coordinates _lastGoodPosition is expressed.
   */
  private   Area     _lastGoodArea     = null;
  /**
   * Result of the latest move attempt: true when setElementToDesiredPosition reported no good
   * position.
   */
  private   boolean _illegalPosition   = false;
  /**
   * Plane returned by dragStart and handed to changeDragPlane on every move.
   */
  private   Matrix3D _dragPlane          = null;
  /**
   * When false, moves go straight to the desired position with no collision tests.
   */
  private boolean    _collisionAvoidanceEnabled = true;
  /**
   * Height given to every desired position in dragTo, replacing the Z of the start position.
   */
  private double     _z                         = 0.0;

  public boolean isCollisionAvoidanceEnabled()
  {
    return _collisionAvoidanceEnabled;
  }

  public void setCollisionAvoidanceEnabled( final boolean collisionAvoidanceEnabled )
  {
    _collisionAvoidanceEnabled = collisionAvoidanceEnabled;
  }

  public double getZ()
  {
    return _z;
  }

  public void setZ( final double z )
  {
    _z = z;
  }

  /**
   * Accepts a drag only when the node's ID is an InteriorElement and a drag plane through the hit
   * point exists; otherwise returns null and no state is recorded. On acceptance it snapshots
   * position, angles and area and opens the transaction that dragEnd commits.
   */
  @Override
  public Matrix3D dragStart( final ControlInputEvent event, final ContentNode node, final Ray3D pointerRay, final Face3DIntersection intersection )
  {
    Matrix3D result;

    final Object nodeID = node.getID();
    if ( nodeID instanceof InteriorElement )
    {
      result = DragControl.getDragPlane( Matrix3D.IDENTITY, pointerRay, intersection.getIntersectionPoint() );
      _dragPlane = result;
      if ( result != null )
      {
        final InteriorElement interiorElement = (InteriorElement)nodeID;

        _rotate = event.isAltDown() || event.isControlDown();
        _initialStart = interiorElement.getPosition();
        _initalRotation = new Vector3D( interiorElement.getAngleX(), interiorElement.getAngleY(), interiorElement.getAngleZ() );

        _lastGoodPosition = interiorElement.getPosition();
        _lastGoodArea = interiorElement.getArea();
        _illegalPosition = false;

        final RomModel<?> model = interiorElement.getROM();
        model.setSelection( interiorElement );
        model.startTransaction( RomTransaction.Type.DRAG, "interiorElement" );
      }
    }
    else
    {
      result = null;
    }

    return result;
  }

  /**
   * Called for each pointer move with planeDelta measured from the drag start; both branches end
   * with firePropertyChange so listeners see the new state.
   */
  @Override
  public void dragTo( final ControlInputEvent event, final ContentNode node, final Vector3D planeDelta )
  {
    final InteriorElement interiorElement = (InteriorElement)node.getID();

    if ( _rotate )
    {
      // The angle is the direction of the delta vector, its length ignored: a delta of (0, 10)
      // gives atan2(10, 0) = 90 degrees, added to the start angle.
      final double deltaAngle = Math.toDegrees( Math.atan2( planeDelta.y, planeDelta.x ) );
      interiorElement.setAngleZ( _initalRotation.z + deltaAngle );
    }
    else
    {
      final ViewControlInput source = event.getSource();
      final View3D view = source.getView();

      // Example: start (100, 50, 0), delta (20, -5) and _z 0 give the desired position (120, 45,
      // 0).
      final Vector3D desiredPosition = new Vector3D( _initialStart.x + planeDelta.x, _initialStart.y + planeDelta.y, _z );
      // Runs before placement, so the element may already sit in a new area when
      // setElementToDesiredPosition compares it with _lastGoodArea.
      changeDragPlane( _dragPlane, interiorElement, event, view );

      _illegalPosition = !setElementToDesiredPosition( view, desiredPosition, node, _lastGoodPosition, _initalRotation.z, _collisionAvoidanceEnabled );
      // Only a good move advances the fallback point; after a bad one the next move still falls
      // back toward the older good position.
      if ( !_illegalPosition )
      {
         _lastGoodPosition = interiorElement.getPosition();
         _lastGoodArea = interiorElement.getArea();
      }
    }

    final RomModel<?> model = interiorElement.getROM();
    model.firePropertyChange();
  }

  /**
   * Places the element at or near desiredPosition and returns whether the result counts as good.
   * With collision avoidance off the position is set directly and false is returned. On collision
   * a fallback is tried only if the element is still in the area of the last good position;
   * otherwise it is put back in that area at lastGoodPosition and false is returned. A null
   * desired position leaves the element as it is.
   */
  private boolean setElementToDesiredPosition( final View3D view, final Vector3D desiredPosition, final ContentNode node,
                                               final Vector3D lastGoodPosition, final double initialAngleZ, final boolean avoidCollisions )
  {
    boolean goodPosition = false;

    final InteriorElement activeElement = (InteriorElement)node.getID();
    // The area of the last good position, recorded before changeDragPlane could switch the
    // element to another area.
    final Area lastGoodArea = _lastGoodArea;

    if ( desiredPosition != null )
    {
      final Projector projector = view.getProjector();
      final double view2pixels = projector.getView2pixels();

      final Area area = activeElement.getArea();

      if ( avoidCollisions )
      {
        final Collision collision = setPositionAndTestCollision( activeElement, desiredPosition, view.getScene() );

        if ( collision == null )      // no collision occurred, but test the angle
        {
          goodPosition = true; // position is a good position
          if ( activeElement.getAngleZ() != initialAngleZ )
          {
            //if element is at a different angle, try to set the ideal angle again
            if ( setRotationIfPossible( activeElement, initialAngleZ, false, node, view.getScene() ) )
            {
              // Restoring the angle turns the element about its bounds center, which can shift its
              // origin; this pulls it back toward desiredPosition as far as no collision allows.
              setLocationClosestTo( activeElement.getPosition(), activeElement, desiredPosition, view.getScene() );
            }
          }
        }
        else
        {
          if ( lastGoodPosition != null )
          {
            // lastGoodPosition is expressed in lastGoodArea's coordinates, so bisecting toward it
            // only means something inside that same area.
            if ( lastGoodArea.equals( area ) )
            {
              // A wall hit while on the floor plan tries turning away from the wall, a product hit
              // while dragging a product tries corner snapping, and anything else bisects back
              // toward the last good position.
              if ( collision.isWall() && (area instanceof FloorPlan) )
              {
                alignWithWall( lastGoodPosition, activeElement, desiredPosition, node, view.getScene() );
              }
              else if ( collision.isProductElement() && (activeElement instanceof ProductElement) )
              {
                snap2Element( node, collision.getProductElement(), desiredPosition, lastGoodPosition, view2pixels, view.getScene() );
              }
              else
              {
                setLocationClosestTo( lastGoodPosition, activeElement, desiredPosition, view.getScene() );
              }
              // All three branches count as good, so dragTo records the element's resulting
              // position and area as the new fallback.
              goodPosition = true;
            }
            else
            {
              activeElement.setArea( lastGoodArea );
              activeElement.setPosition( lastGoodPosition );
            }
          }
        }
      }
      else
      {
        activeElement.setPosition( desiredPosition );
      }
    }
    return goodPosition;
  }

  /**
   * Walks the pointer's scene intersections: a floor plan hit puts the element on that floor plan,
   * and a wall hit puts it on a wall area whose plane the pointer ray crosses. After such a wall
   * match later intersections are ignored; among one wall's areas the last crossed one wins.
   * Returns the chosen area's plane, or the given plane when nothing matches.
   */
  private Matrix3D changeDragPlane( final Matrix3D dragPlane, final InteriorElement currentInteriorElement, final ControlInputEvent event, final View3D view )
  {
    Matrix3D result = dragPlane;
    final Scene scene = view.getScene();
    boolean found = false;
    for ( final Face3DIntersection intersection : event.getIntersections() )
    {
      final ContentNode contentNode = scene.getContentNode( intersection.getObjectID() );
      if ( (contentNode != null) && !found )
      {
        final Object id = contentNode.getID();
        if ( (id instanceof Wall) && (currentInteriorElement.isPlacableOnWall()) )
        {
          final Wall wall = (Wall)id;
          final Matrix3D wall2floor = wall.getElement2area();
          for ( final WallArea wallArea : wall.getAreas() )
          {
            final Matrix3D area2wall = wallArea.getArea2wall();
            // Chains the wall area's transform with the wall's to get the area plane in the
            // coordinates the pointer ray uses.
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
        else if ( (id instanceof FloorPlan) && (currentInteriorElement.isPlacableOnFloor()) )
        {
          final FloorPlan floorPlan = (FloorPlan)id;
          currentInteriorElement.setArea( floorPlan );
          result = Matrix3D.IDENTITY;
        }
        else if ( (id instanceof InteriorElement) && (!id.equals( currentInteriorElement )) )
        {
        }
      }
    }
    return result;
  }



  /**
   * Snaps the dragged product element corner to corner against a colliding one. It first bisects
   * toward pos, then takes corners a to d (origin, +x, +x+y, +y, from the bounds' v2 extent only)
   * of both elements, each rotated about its own origin. Each corner pair within range places the
   * dragged element beside the other with a 0.1 gap; a later pair wins only if it is closer,
   * because the range shrinks to the matched distance. If the snapped spot still collides, it
   * bisects back toward the last good position.
   */
  private void snap2Element( final ContentNode current, final ContentNode other, final Vector3D pos, final Vector3D lastGoodPosition, final double view2pixels, final Scene scene )
  {
    final InteriorElement currentElement = (InteriorElement)current.getID();
    final InteriorElement otherElement = (InteriorElement)other.getID();

    final Bounds3D boundsCurrent, boundsOther;

    boundsCurrent = current.getBounds();
    boundsOther = other.getBounds();

    final double angleCurrent =  currentElement.getAngleZ();
    final double angleOther =   otherElement.getAngleZ();
    final Vector3D otherPos =  otherElement.getPosition();
    Vector3D newPos = pos;
    setLocationClosestTo( lastGoodPosition, currentElement, newPos, scene );
    final Vector3D position = currentElement.getPosition();

    Vector3D aPositionCur, bPositionCur, cPositionCur, dPositionCur;
    Vector3D aPositionOther, bPositionOther, cPositionOther, dPositionOther;

    aPositionCur = currentElement.getPosition();
    bPositionCur = aPositionCur.plus( boundsCurrent.v2.x, 0, 0 );
    cPositionCur = aPositionCur.plus( boundsCurrent.v2.x, boundsCurrent.v2.y, 0 );
    dPositionCur = aPositionCur.plus( 0, boundsCurrent.v2.y, 0 );

    aPositionOther = otherPos;
    bPositionOther = aPositionOther.plus( boundsOther.v2.x, 0, 0 );
    cPositionOther = aPositionOther.plus( boundsOther.v2.x, boundsOther.v2.y, 0 );
    dPositionOther = aPositionOther.plus( 0, boundsOther.v2.y, 0 );

    // Each corner set is rotated by its own element's angle about that element's origin.
    if ( (angleCurrent != 0) || (angleOther != 0) )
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

    // Fifteen pixels divided by the view-to-pixels scale: at a scale of 3 the snap range is 5
    // units.
    double tolerance = 15.0 / view2pixels;

    Vector3D pivot = null;

    if ( aPositionCur.distanceTo( bPositionOther ) < tolerance )
    {
      newPos = bPositionOther;
      pivot = bPositionOther;
      tolerance = position.distanceTo( bPositionOther );
    }

    if ( dPositionCur.distanceTo( cPositionOther ) < tolerance )
    {
      newPos = cPositionOther.minus( 0, (boundsCurrent.v2.y + 0.1), 0 );
      pivot = cPositionOther;
      tolerance = dPositionCur.distanceTo( cPositionOther );
    }

    if ( cPositionCur.distanceTo( dPositionOther ) < tolerance )
    {
      newPos = dPositionOther.minus( (boundsCurrent.v2.x + 0.1), (boundsCurrent.v2.y + 0.1), 0 );
      pivot = dPositionOther;
      tolerance = cPositionCur.distanceTo( dPositionOther );
    }

    if ( bPositionCur.distanceTo( aPositionOther ) < tolerance )
    {
      newPos = aPositionOther.minus( (boundsCurrent.v2.x + 0.1), 0, 0 );
      pivot = aPositionOther;
    }

    // The snap offsets were computed as if axis-aligned, so the new origin is turned by the
    // dragged element's angle about the matched corner.
    if ( ( (angleCurrent != 0) || (angleOther != 0)) && pivot != null )
    {
      final double angle2Radians = Math.toRadians( angleCurrent );
      final Matrix3D rotationTransformCur = Matrix3D.getRotationTransform( pivot, Vector3D.POSITIVE_Z_AXIS, angle2Radians );
      newPos = rotationTransformCur.transform( newPos );
    }

    // Keeps the last good height; snapping only changes x and y.
    newPos = newPos.set( newPos.x, newPos.y, lastGoodPosition.z );
    //is new Position legit?
    if ( setPositionAndTestCollision( currentElement, newPos, scene ) != null )
    {
      setLocationClosestTo( lastGoodPosition, currentElement, newPos, scene );
    }
  }


  /**
   * Commits the transaction opened in dragStart and reselects the element, so the whole drag lands
   * as one transaction.
   */
  @Override
  public void dragEnd( final ControlInputEvent event, final ContentNode node )
  {
    final InteriorElement interiorElement = (InteriorElement)node.getID();
    final RomModel<?> model = interiorElement.getROM();
    model.commitAndSelect( interiorElement );
  }

  /**
   * Moves the element through its offsets and tests the new placement; the element stays at the
   * tested position whatever the result, so callers must overwrite or restore it.
   */
  private Collision setPositionAndTestCollision( final InteriorElement interiorElement, final Vector3D position, final Scene scene )
  {
    interiorElement.setOffsetX( position.x );
    interiorElement.setOffsetY( position.y );
    interiorElement.setOffsetZ( position.z );

    return testCollision( interiorElement, scene );
  }

  /**
   * Returns the first scene node other than the element's own that the element, placed by its
   * current element-to-world transform, collides with. Lights and floor plans are skipped, so the
   * floor under the element never counts. Returns null when the element has no node in the scene.
   */
  private Collision testCollision( final InteriorElement interiorElement, final Scene scene )
  {
    Collision result = null;

    final ContentNode interiorElementNode = scene.getContentNode( interiorElement );

    if ( interiorElementNode != null )
    {
      final Matrix3D nodeTransform = interiorElement.getElement2world();
      for ( final ContentNode contentNode : scene.getContentNodes() )
      {
        final Object id = contentNode.getID();
        final boolean sameNode = contentNode.equals( interiorElementNode );

        if ( !( (id instanceof Light) || (id instanceof FloorPlan) ) )
        {
          if ( !sameNode )
          {
            if ( interiorElementNode.collidesWith( nodeTransform, contentNode ) )
            {
              result = new Collision( contentNode );
              break;
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Bisects from a collision-free start toward pos one axis at a time: each round tries the X
   * midpoint, then Y, then Z, moving the good end there if free and otherwise pulling the target
   * end in. It stops once the ends are within 0.1 and sets the element to the good end. Example on
   * X: good 0, target 8, blocked from 5: midpoints 4 (free), 6 (blocked), 5 (blocked), 4.5, 4.75,
   * 4.875, 4.9375, then the ends are within 0.1.
   */
  private void setLocationClosestTo( final Vector3D lastGoodPos, final InteriorElement interiorElement, final Vector3D pos, final Scene scene )
  {
    Vector3D lastGoodPosition = lastGoodPos;
    Vector3D desiredPosition = pos;

    while ( lastGoodPosition.distanceTo( desiredPosition ) > 0.1 )
    {
      Vector3D middleX = new Vector3D( 0.5 * (lastGoodPosition.x + desiredPosition.x), lastGoodPosition.y, lastGoodPosition.z );
      if ( setPositionAndTestCollision( interiorElement, middleX, scene ) == null )
      {
        lastGoodPosition = middleX;
      }
      else
      {
        desiredPosition = new Vector3D( middleX.x, desiredPosition.y, desiredPosition.z );
      }

      Vector3D middleY = new Vector3D( lastGoodPosition.x, 0.5 * (lastGoodPosition.y + desiredPosition.y), lastGoodPosition.z );
      if ( setPositionAndTestCollision( interiorElement, middleY, scene ) == null )
      {
        lastGoodPosition = middleY;
      }
      else
      {
        desiredPosition = new Vector3D( desiredPosition.x, middleY.y, desiredPosition.z );
      }

      Vector3D middleZ = new Vector3D( lastGoodPosition.x, lastGoodPosition.y, 0.5 * (lastGoodPosition.z + desiredPosition.z) );
      if ( setPositionAndTestCollision( interiorElement, middleZ, scene ) == null  )
      {
        lastGoodPosition = middleZ;
      }
      else
      {
        desiredPosition = new Vector3D( desiredPosition.x, desiredPosition.y, middleZ.z );
      }
    }

    interiorElement.setPosition( lastGoodPosition );
  }

  /**
   * Used when the element hits a wall on the floor plan: if bisection fell short of the target, it
   * searches for a collision-free turn relative to the current angle, trying 15, -15, 7.5, -7.5,
   * 3.75, -3.75 and so on until the step is no longer significantly above 0.5. Once a turn fits it
   * alternately re-bisects toward the target and turns again by the same step, then refines with
   * half steps.
   */
  private void alignWithWall( final Vector3D lastGoodPosition, final InteriorElement interiorElement, final Vector3D desiredPosition, final ContentNode node, final Scene scene )
  {
    boolean foundFirstGoodAngle = false;

    setLocationClosestTo( lastGoodPosition, interiorElement, desiredPosition, scene );

    if ( !desiredPosition.almostEquals( interiorElement.getPosition() ) )
    {
      //try to rotate product in alternating directions with decreasing steps

      double angleDelta = 15.0;
      final double absoluteAngleDelta = 0.5;

      while ( MathTools.significantlyGreaterThan( Math.abs( angleDelta ), absoluteAngleDelta ) )
      {
        if ( setRotationIfPossible( interiorElement, angleDelta, true, node, scene ) )
        {
          foundFirstGoodAngle = true;

          do
          {
            setLocationClosestTo( interiorElement.getPosition(), interiorElement, desiredPosition, scene );
          } while ( !MathTools.almostEqual( desiredPosition.x, interiorElement.getPosition().x, 0.1 ) && !MathTools.almostEqual( desiredPosition.y, interiorElement.getPosition().y, 0.1 ) && setRotationIfPossible( interiorElement, angleDelta, true, node, scene ) );

          break;
        }
        else
        {
          //search for first good angle
          if ( angleDelta > 0.0 )
          {
            angleDelta = -angleDelta;
          }
          else
          {
            angleDelta = -0.5 * angleDelta;
          }
        }
      }
      if ( foundFirstGoodAngle )
      {
        // Runs while neither x nor y is within 0.1 of the target and the step is above 0.5; a
        // failed half-step turn flips the step's sign, and a failure on a negative step also
        // halves it.
        while ( !MathTools.almostEqual( desiredPosition.x, interiorElement.getPosition().x, 0.1 ) && !MathTools.almostEqual( desiredPosition.y, interiorElement.getPosition().y, 0.1 ) && MathTools.significantlyGreaterThan( Math.abs( angleDelta ), 0.5 ) )
        {
          //try to find the best minimal angle
          if ( setRotationIfPossible( interiorElement, angleDelta * 0.5, true, node, scene ) )
          {
            setLocationClosestTo( interiorElement.getPosition(), interiorElement, desiredPosition, scene );
          }
          else
          {
            if ( angleDelta > 0.0 )
            {
              angleDelta = -angleDelta;
            }
            else
            {
              angleDelta = -0.5 * angleDelta;
            }
          }
        }
      }
    }
  }

  /**
   * Turns the element, to angleZ or by it when addAngle is set, and keeps the turn only if
   * testCollision then finds nothing; otherwise position and all three angles are restored, so on
   * false the element is unchanged.
   */
  private boolean setRotationIfPossible( final InteriorElement interiorElement, final double angleZ, final boolean addAngle, final ContentNode node, final Scene scene )
  {
    final Vector3D originalPosition = interiorElement.getPosition();
    final double originalAngleX = interiorElement.getAngleX();
    final double originalAngleY = interiorElement.getAngleY();
    final double originalAngleZ = interiorElement.getAngleZ();
    changeAngle( node, interiorElement, angleZ, addAngle );
    final boolean result = testCollision( interiorElement, scene ) == null;
    if ( result == false )
    {
      interiorElement.setPosition( originalPosition );
      interiorElement.setAngleX( originalAngleX );
      interiorElement.setAngleY( originalAngleY );
      interiorElement.setAngleZ( originalAngleZ );
    }
    return result;
  }

  private void changeAngle( final ContentNode node, final InteriorElement interiorElement, final double angle, final boolean addAngle )
  {
    double newAngle = addAngle ? interiorElement.getAngleZ() + angle : angle;
    // Brings angles from -360 upward into 0 to 360: 350 + 15 = 365 becomes 5, and -15 becomes 345.
    newAngle = ( newAngle + 360.0 ) % 360.0;
    final Bounds3D bounds3D = node.getBounds();
    final Vector3D center = bounds3D.center();
    final Matrix3D element2wcs = interiorElement.getElement2world();
    final Vector3D wcsCenter = element2wcs.transform( center );
    setProductElementAngle( interiorElement, wcsCenter, newAngle );
  }

  /**
   * Maps the world-space center into area coordinates and rotates the element's origin about it by
   * the difference between new and current angle, so the element turns in place about its center
   * rather than its origin. Example: origin (0, 0), center (1, 1), a 90 degree turn moves the
   * origin to (2, 0).
   */
  private void setProductElementAngle( final InteriorElement interiorElement, final Vector3D wcsCenter, final double newAngleZ )
  {
    final Area area = interiorElement.getArea();
    final Matrix3D area2world = area.getElement2world();
    final Vector3D centerOnArea = area2world.inverseTransform( wcsCenter );
    final Vector3D rotationAxis = Vector3D.POSITIVE_Z_AXIS;
    final double rotationAngle = Math.toRadians( newAngleZ - interiorElement.getAngleZ() );

    final Matrix3D rotationTransform = Matrix3D.getRotationTransform( centerOnArea, rotationAxis, rotationAngle );

    final Vector3D oldOriginOnArea = interiorElement.getPosition();
    final Vector3D newOriginOnArea = rotationTransform.transform( oldOriginOnArea );

    interiorElement.setOffsetX( newOriginOnArea.x );
    interiorElement.setOffsetY( newOriginOnArea.y );
    interiorElement.setOffsetZ( newOriginOnArea.z );
    interiorElement.setAngleZ( newAngleZ );
  }

  /**
   * Wraps the node testCollision hit; getProductElement and getWall return null when the node is
   * not of that kind.
   */
  private class Collision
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
      return (_contentNode.getID() instanceof Wall);
    }

    boolean isProductElement()
    {
      return (_contentNode.getID() instanceof ProductElement);
    }

    ContentNode getProductElement( )
    {
      ContentNode productElement = null;

      if ( isProductElement() )
      {
        productElement = _contentNode;
      }
      return productElement;
    }

    Wall getWall()
    {
      Wall wall = null;
      if ( isWall() )
      {
        wall = (Wall)_contentNode.getID();
      }
      return wall;
    }
  }
}
