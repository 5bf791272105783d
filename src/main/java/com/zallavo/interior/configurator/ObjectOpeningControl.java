/*
 * Handles mouse clicks in a 3D view that open or close drawers, swinging doors and door panels of
 * an interior model, and animates their opening values frame by frame. mousePressed walks from a
 * clicked object up its parent chain to the first openable object and calls openObject or
 * closeObject. These start an Alpha animation through animate and cascade to related objects: door
 * panels hinged on a shared side panel, drawers in overlapping drawer areas, inner drawers and
 * passive/active door siblings. The _animating map is shared state: animate puts entries,
 * beforeFrame writes each Alpha's value into the model through setOpeningValue and drops finished
 * entries, and stopAllAnimations empties it.
 */
package com.zallavo.interior.configurator;

import ab.j3d.Alpha;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Object3D;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewListener;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.cabinet.rom.AbstractDrawerAreaDrawer;
import com.zallavo.cabinet.rom.DeurPaneel;
import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.DrawerAreaDrawer;
import com.zallavo.cabinet.rom.DrawerAreaDrawerFront;
import com.zallavo.cabinet.rom.EnkeleDeurFront;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontPaneel;
import com.zallavo.cabinet.rom.FrontPosition;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.interior.configurator.action.InteriorViewControl;
import com.zallavo.interior.rom.InteriorModel;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.interior.rom.SwingingDoor;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.view.ProductViewSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Control and animation for opening (and closing) objects.
 *
 */
class ObjectOpeningControl
        extends MouseControl
        implements ViewListener
{
  /**
   * Model being controlled.
   */
  private final InteriorModel _rom;

  /**
   * Product view controller to interact with.
   */
  private final InteriorViewControl _productView;

  /**
   * Animation alpha values.
   */
  private final Map<RomObject, Alpha> _animating = new HashMap<>();

  /**
   * Indicates if control is enabled.
   */
  private boolean _enabled = true;

  /**
   * Set while the sibling drawers of an inner drawer are being opened.
   */
  private boolean _openingSiblings = false;

  /**
   * Construct object opening control.
   *
   * @param rom         Model to control.
   * @param productView Product view controller to interact with.
   */
  ObjectOpeningControl( @NotNull final InteriorModel rom, @NotNull final InteriorViewControl productView )
  {
    _rom          = rom;
    _productView  = productView;
  }

  /**
   * Only stores the flag; isEnabled reports it back to the MouseControl machinery.
   */
  public void setEnabled( final boolean enabled )
  {
    _enabled = enabled;
  }

  @Override
  public boolean isEnabled()
  {
    return _enabled;
  }

  /**
   * Immediately end all animations.
   */
  public void stopAllAnimations()
  {
    // Stops frame updates at once; each object keeps the opening value the last frame wrote, which
    // may lie part way between closed and open.
    _animating.clear();
  }

  @Override
  public void mousePressed( final ControlInputEvent event )
  {
    // Only primary-button presses act, and only while the product view has no other action
    // running.
    if ( event.isMouseButton1Down() && ( _productView.getAction() == null ) )
    {
      final List<Face3DIntersection> intersections = event.getIntersections();
      if ( !intersections.isEmpty() )
      {
        final ProductViewSettings viewSettings = _productView.getViewSettings();

        boolean update = false;
        // Intersections are visited in the order the event returns them, and hits whose tag is not
        // a RomObject are skipped. The first visible hit ends the loop whether or not it led to
        // something openable.
        for ( final Face3DIntersection intersection : intersections )
        {
          final Object3D object = intersection.getObject();
          final Object tag = object.getTag();
          if ( tag instanceof RomObject )
          {
            boolean visibleObject = true;

            // Walks from the clicked object through its ancestors, so a click on a handle or panel
            // inside a drawer toggles that drawer; the first openable ancestor wins and the walk
            // stops there.
            for ( RomObject romObject = (RomObject)tag; romObject != null; romObject = romObject.getParent() )
            {
              if ( canBeOpened( romObject ) )
              {
                final Alpha oldAlpha = _animating.get( romObject );

                // A running animation decides by its direction: one going from 0 to 400 has an end
                // above its start, so the click closes it. Without an animation, any opening above
                // 0 means close.
                final boolean toClose = ( oldAlpha != null ) ? ( oldAlpha.getValueAfterEnd() > oldAlpha.getValueBeforeStart() ) : ( getOpeningValue( romObject ) > 0.0 );
                if ( toClose )
                {
                  closeObject( romObject );
                }
                else
                {
                  openObject( romObject );
                }

                update = true;
                break;
              }

              // With translucent fronts, a sliding door met before anything openable makes the hit
              // count as see-through, so the outer loop goes on to the next intersection behind
              // it.
              if ( viewSettings.isTranslucentFronts() && ( romObject instanceof SlidingDoor ) )
              {
                visibleObject = false;
              }
            }

            if ( visibleObject )
            {
              break;
            }
          }
        }

        if ( update )
        {
          // The preview is refreshed once per click, after the loop, and only when something was
          // toggled.
          _rom.firePreviewUpdate();
        }
      }
    }
  }

  @Override
  public void beforeFrame( final View3D view )
  {
    if ( !_animating.isEmpty() )
    {
      // Removal goes through the iterator so the map can shrink while it is walked.
      for ( final Iterator<Map.Entry<RomObject, Alpha>> iterator = _animating.entrySet().iterator(); iterator.hasNext(); )
      {
        final Map.Entry<RomObject, Alpha> entry = iterator.next();
        final Alpha alpha = entry.getValue();
        // A finished entry is still written once on this pass, so its last value reaches the model
        // before the entry is gone.
        if ( alpha.isFinished() ) iterator.remove();
        setOpeningValue( entry.getKey(), alpha.get() );
      }
      // Runs on every frame while at least one animation was pending when the frame started.
      _rom.firePreviewUpdate();
    }
  }

  @Override
  public void afterFrame( final View3D view )
  {
  }

  /**
   * Open or (re-open) object.
   *
   * @param romObject Object to open.
   */
  @SuppressWarnings( "OverlyLongMethod" )
  public void openObject( final RomObject romObject )
  {
    // Starts this object's own animation first; animate throws IllegalArgumentException for a type
    // that canBeOpened rejects, before any cascade runs.
    animate( romObject, true );

    if ( romObject instanceof DrawerAreaDrawer )
    {
      final DrawerAreaDrawer drawer = (DrawerAreaDrawer)romObject;
      final DrawerArea drawerArea = drawer.getParent();
      // Without front objects, opening one drawer opens every single door and every door panel of
      // the double fronts in the cabinet's front areas. Each recursive call then runs the
      // door-panel rules further down.
      if ( !drawerArea.isFrontObjectsUsed() )
      {
        final Kast cabinet = drawer.getKast();

        final AugmentedList<ObjectRuimte> objects = new AugmentedArrayList<>();
        final AugmentedList<FrontRuimte> frontAreas = new AugmentedArrayList<>();
        cabinet.getRootRuimte().getRuimtes( objects, frontAreas );
        for ( final FrontRuimte frontArea : frontAreas )
        {
          for ( final FrontObject frontObject : frontArea.getObjects() )
          {
            if ( frontObject instanceof EnkeleDeurFront )
            {
              openObject( ( (EnkeleDeurFront)frontObject ).getDeur() );
            }
            else if ( frontObject instanceof DoubleFront )
            {
              final DoubleFront doubleFront = (DoubleFront)frontObject;
              if ( doubleFront.getLeftPanel() instanceof DeurPaneel )
              {
                openObject( doubleFront.getLeftPanel() );
              }
              if ( doubleFront.getRightPanel() instanceof DeurPaneel )
              {
                openObject( doubleFront.getRightPanel() );
              }
            }
          }
        }
      }
      else
      {
        // Otherwise gathers the panels on the drawer area's left and right boundaries and closes
        // door panels anywhere in the model that hinge on one of them and overlap the drawer in Z.
        final AugmentedArrayList<DesignPanel> sidePanels = new AugmentedArrayList<>();
        drawerArea.getGrensLinks().getPanelen( Ruimte.Kant.LINKS, sidePanels );
        drawerArea.getGrensRechts().getPanelen( Ruimte.Kant.RECHTS, sidePanels );

        for ( final FrontObject frontObject : romObject.getROM().getRootObject().getReferencedObjects( FrontObject.class ) )
        {
          // Open-interval overlap test: a drawer at Z 100..300 overlaps a front at 250..900, since
          // 100 < 900 and 300 > 250. A front at 300..900 only touches it and is left alone.
          if ( ( drawer.getKcsZ1() < frontObject.getKcsZ2() ) && ( drawer.getKcsZ2() > frontObject.getKcsZ1() ) )
          {
            if ( frontObject instanceof EnkeleDeurFront )
            {
              final DeurPaneel otherDoorPanel = ( (EnkeleDeurFront)frontObject ).getDeur();
              final DesignPanel hingeSidePanel = otherDoorPanel.getHingeFrontPositionSide().getPanel();
              if ( sidePanels.contains( hingeSidePanel ) )
              {
                closeObject( otherDoorPanel );
              }
            }
            else if ( frontObject instanceof DoubleFront )
            {
              final DoubleFront doubleFront = (DoubleFront)frontObject;

              final FrontPaneel leftPanel = doubleFront.getLeftPanel();
              if ( leftPanel instanceof DeurPaneel )
              {
                final DesignPanel hingeSidePanel = ( (DeurPaneel)leftPanel ).getHingeFrontPositionSide().getPanel();
                if ( sidePanels.contains( hingeSidePanel ) )
                {
                  closeObject( leftPanel );
                }
              }

              final FrontPaneel rightPanel = doubleFront.getRightPanel();
              if ( rightPanel instanceof DeurPaneel )
              {
                final DesignPanel hingeSidePanel = ( (DeurPaneel)rightPanel ).getHingeFrontPositionSide().getPanel();
                if ( sidePanels.contains( hingeSidePanel ) )
                {
                  closeObject( rightPanel );
                }
              }
            }
          }
        }
      }

      // Opening an inner drawer opens all other drawers of the same area. The flag keeps each
      // sibling's own call from repeating the loop, and the finally block resets it even if a call
      // throws.
      if ( drawer.isInnerDrawer() && !_openingSiblings )
      {
        _openingSiblings = true;
        try
        {
          for ( final AbstractDrawerAreaDrawer siblingDrawer : drawerArea.getDrawers() )
          {
            if ( siblingDrawer != drawer )
            {
              openObject( siblingDrawer );
            }
          }
        }
        finally
        {
          _openingSiblings = false;
        }
      }
    }

    // Opening a door panel closes door panels of other fronts that overlap it in Z and hinge on
    // the same side panel. It also closes drawers whose drawer-front area has that panel as its
    // left or right side.
    if ( romObject instanceof DeurPaneel )
    {
      final DeurPaneel doorPanel = (DeurPaneel)romObject;
      // The panel's own front object (parent of its FrontPosition) is excluded, so the other leaf
      // of the same double front stays as it is.
      final FrontObject doorObject = doorPanel.getParent().getParent();
      final DesignPanel sidePanel = doorPanel.getHingeFrontPositionSide().getPanel();

      for ( final FrontObject frontObject : romObject.getROM().getRootObject().getReferencedObjects( FrontObject.class ) )
      {
        if ( ( frontObject != doorObject ) && ( doorPanel.getKcsZ1() < frontObject.getKcsZ2() ) && ( doorPanel.getKcsZ2() > frontObject.getKcsZ1() ) )
        {
          if ( frontObject instanceof EnkeleDeurFront )
          {
            final DeurPaneel otherDoorPanel = ( (EnkeleDeurFront)frontObject ).getDeur();
            if ( ( otherDoorPanel != doorPanel ) && ( sidePanel == otherDoorPanel.getHingeFrontPositionSide().getPanel() ) )
            {
              closeObject( otherDoorPanel );
            }
          }
          else if ( frontObject instanceof DoubleFront )
          {
            final DoubleFront doubleFront = (DoubleFront)frontObject;

            final FrontPaneel leftPanel = doubleFront.getLeftPanel();
            if ( ( leftPanel instanceof DeurPaneel ) && ( leftPanel != doorPanel ) && ( sidePanel == ( (DeurPaneel)leftPanel ).getHingeFrontPositionSide().getPanel() ) )
            {
              closeObject( leftPanel );
            }

            final FrontPaneel rightPanel = doubleFront.getRightPanel();
            if ( ( rightPanel instanceof DeurPaneel ) && ( rightPanel != doorPanel ) && ( sidePanel == ( (DeurPaneel)rightPanel ).getHingeFrontPositionSide().getPanel() ) )
            {
              closeObject( rightPanel );
            }
          }
          else if ( frontObject instanceof DrawerAreaDrawerFront )
          {
            final DrawerAreaDrawerFront drawerFront = (DrawerAreaDrawerFront)frontObject;
            final FrontRuimte frontRuimte = drawerFront.getParent();

            if ( ( sidePanel == frontRuimte.getLeftSide().getPanel() ) || ( sidePanel == frontRuimte.getRightSide().getPanel() ) )
            {
              closeObject( drawerFront.getDrawer() );
            }
          }
        }
      }
    }

    // Opening a non-active swinging door also opens its passive/active sibling when it has one.
    if ( romObject instanceof SwingingDoor )
    {
      final SwingingDoor swingingDoor = (SwingingDoor)romObject;
      if ( !swingingDoor.isActive() )
      {
        final SwingingDoor passiveActiveSibling = swingingDoor.getPassiveActiveSibling();
        if ( passiveActiveSibling != null )
        {
          openObject( passiveActiveSibling );
        }
      }
    }
  }

  /**
   * Close (previously opened object).
   *
   * @param romObject Object to close.
   */
  @SuppressWarnings( "OverlyLongMethod" )
  public void closeObject( final RomObject romObject )
  {
    animate( romObject, false );

    // Closing a drawer also closes the inner drawers listed directly after it. With drawers [A, B
    // inner, C inner, D], closing A closes B and C and stops at D.
    if ( romObject instanceof AbstractDrawerAreaDrawer )
    {
      final DrawerArea drawerArea = ( (AbstractDrawerAreaDrawer)romObject ).getParent();
      final AugmentedList<AbstractDrawerAreaDrawer> drawers = drawerArea.getDrawers();
      for ( int i = drawers.indexOf( romObject ) + 1; i < drawers.size(); ++i )
      {
        final AbstractDrawer followingDrawer = drawers.get( i );
        if ( !followingDrawer.isInnerDrawer() ) break;

        closeObject( followingDrawer );
      }
    }

    // Closing a door panel closes every drawer of each drawer area in its cabinet that overlaps
    // the panel in Z, using the same open-interval test as above.
    if ( romObject instanceof DeurPaneel )
    {
      final DeurPaneel doorPanel = (DeurPaneel)romObject;
      final FrontPosition frontPosition = doorPanel.getParent();
      final Kast cabinet = frontPosition.getKast();

      final AugmentedList<ObjectRuimte> objects = new AugmentedArrayList<>();
      final AugmentedList<FrontRuimte> frontAreas = new AugmentedArrayList<>();
      cabinet.getRootRuimte().getRuimtes( objects, frontAreas );
      for ( final ObjectRuimte object : objects )
      {
        if ( object instanceof DrawerArea )
        {
          final DrawerArea drawerArea = (DrawerArea)object;
          if ( ( doorPanel.getKcsZ1() < drawerArea.getKcsZ2() ) && ( doorPanel.getKcsZ2() > drawerArea.getKcsZ1() ) )
          {
            for ( final AbstractDrawerAreaDrawer drawer : drawerArea.getDrawers() )
            {
              closeObject( drawer );
            }
          }
        }
      }
    }

    // Only an active swinging door pulls its sibling closed; closing a passive one leaves the
    // sibling as it is.
    if ( romObject instanceof SwingingDoor )
    {
      final SwingingDoor swingingDoor = (SwingingDoor)romObject;
      if ( swingingDoor.isActive() )
      {
        final SwingingDoor passiveActiveSibling = swingingDoor.getPassiveActiveSibling();
        if ( passiveActiveSibling != null )
        {
          closeObject( passiveActiveSibling );
        }
      }
    }
  }

  /**
   * Check if given object can be opened/closed.
   *
   * @param object Object to check.
   *
   * @return {@code true} if object can be opened/closed; {@code false} otherwise.
   */
  private boolean canBeOpened( final RomObject object )
  {
    // These three types match the branches in getOpeningValue, setOpeningValue and animate; any
    // other type would make animate throw.
    return ( ( object instanceof AbstractDrawer ) || ( object instanceof SwingingDoor ) || ( object instanceof DeurPaneel ) );
  }

  /**
   * Get opening value for given object.
   *
   * @param object Object to get value for.
   *
   * @return Opening value.
   */
  private double getOpeningValue( final RomObject object )
  {
    // Drawers report a distance, swinging doors an angle and door panels an opening; any other
    // object counts as closed (0.0).
    return ( object instanceof AbstractDrawer ) ? ( (AbstractDrawer)object ).getOpenDistance() : ( ( object instanceof SwingingDoor ) ? ( (SwingingDoor)object ).getOpeningAngle() : ( ( object instanceof DeurPaneel ) ? ( (DeurPaneel)object ).getOpening() : 0.0 ) );
  }

  /**
   * Set opening value for given object.
   *
   * @param object Object to set opening value for.
   * @param value  Opening value to set.
   */
  private void setOpeningValue( final RomObject object, final double value )
  {
    // Door angles and openings are rounded to whole numbers, so an interpolated 44.6 is stored as
    // 45, while drawer distances keep their fraction.
    if ( object instanceof AbstractDrawer )
    {
      ( (AbstractDrawer)object ).setOpenDistance( value );
    }
    else if ( object instanceof SwingingDoor )
    {
      ( (SwingingDoor)object ).setOpeningAngle( (int)Math.round( value ) );
    }
    else if ( object instanceof DeurPaneel )
    {
      ( (DeurPaneel)object ).setOpening( (int)Math.round( value ) );
    }
  }

  /**
   * Animate (open or close) object.
   *
   * @param object Object to animate.
   * @param open   Indicates to open (<code>true</code>) or close (<code>false</code>).
   */
  private void animate( final RomObject object, final boolean open )
  {
    final double curOpening;
    final double maxOpening;

    if ( object instanceof AbstractDrawer )
    {
      final AbstractDrawer abstractDrawer = (AbstractDrawer)object;
      curOpening = abstractDrawer.getOpenDistance();
      maxOpening = abstractDrawer.getMaximumOpenDistance();
    }
    else if ( object instanceof SwingingDoor )
    {
      final SwingingDoor swingingDoor = (SwingingDoor)object;
      curOpening = swingingDoor.getOpeningAngle();
      maxOpening = swingingDoor.getMaximumOpeningAngle();
    }
    else if ( object instanceof DeurPaneel )
    {
      final DeurPaneel deurPaneel = (DeurPaneel)object;
      curOpening = deurPaneel.getOpening();
      maxOpening = deurPaneel.getMaximumOpening();
    }
    else
    {
      throw new IllegalArgumentException( "object: " + object );
    }

    // Opening always animates to the object's maximum and closing to 0, starting from wherever the
    // object is now.
    final double target = open ? maxOpening : 0.0;
    // An object already at its target gets no new Alpha.
    if ( curOpening != target )
    {
      final Alpha alpha = new Alpha();

      final long fullScaleAnumation = 2500;

      // Duration scales with the share of full travel still to go, at 2500 for a full stroke. A
      // drawer at 100 of a 400 maximum closes in 100 / 400 * 2500 = 625.
      alpha.setLength( Math.round( ( Math.abs( target - curOpening ) / maxOpening ) * fullScaleAnumation ) );
      alpha.setInterpolationFunction( Alpha.SINUSIODAL_IN_OUT );
      // The start value, the change and the end value all come from curOpening and target, so the
      // animation runs from the present opening to the target.
      alpha.setValueBeforeStart( curOpening );
      alpha.setConstant( curOpening );
      alpha.setLinearFactor( target - curOpening );
      alpha.setValueAfterEnd( target );

      // put replaces any running Alpha for the same object, so a click in mid-motion reverses from
      // the current value.
      _animating.put( object, alpha );
    }
  }
}
