package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.IntegratedSlidingDoorProperties;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The IntegratedSlidingDoor is a pseudo-panel object for a Front that consists of one or more IntegratedSlidingTrack.
 *
 * @invar getParent() != null
 * @invar getKast() != null
 */
public class IntegratedSlidingDoor
  extends FrontObject
{
  /**
   * The name of the IntegratedSlidingDoorSystem to use: if empty the first available system from the ProductSettings is
   * used when needed.
   */
  public static final String SYSTEM_NAME = "systemName";
  public final StringValue _systemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, SYSTEM_NAME );


  // Derived fields

  /**
   * The IntegratedSlidingDoorSystem to use. If null, insufficient information is available.
   *
   * @see #getSystem()
   * @see #deriveSystem()
   */
  public static final String SYSTEM = "system";
  public final ReferenceValue<IntegratedSlidingDoorSystem> _system = new ReferenceValue<IntegratedSlidingDoorSystem>( this, true, FieldValue.Protection.DERIVED, SYSTEM );

  /**
   * The editable regular panel material used for the doors.
   *
   * @see #getDoorMaterial()
   * @see #deriveDoorMaterial()
   * @see #setDoorMaterial(Material)
   */
  public static final String DOOR_MATERIAL = "doorMaterial";
  public final ReferenceValue<Material> _doorMaterial = new ReferenceValue<Material>( this, false, FieldValue.Protection.EDITABLE , DOOR_MATERIAL );

  /**
   * The MDF panel material used for the doors in case the user prefers MDF for the front.
   *
   * @see #getDoorMaterials()
   * @see #deriveDoorMaterials()
   */
  public static final String DOOR_MATERIALS = "doorMaterials";
  public final ReferenceValue<DesignMaterials> _doorMaterials = new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, DOOR_MATERIALS );


  // Automatic fields

  /**
   * The IntegratedSlidingTrack.
   *
   * @see #getTracks()
   * @see #deriveTracks()
   */
  public static final String TRACKS = "tracks";
  public final RomAggregation<IntegratedSlidingTrack> _tracks = new RomAggregation<IntegratedSlidingTrack>( this, false, FieldValue.Protection.AUTOMATIC, TRACKS, new ReferenceValue<IntegratedSlidingTrack>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * The door panels; disabled doors have a null entry.
   *
   * @see #getDoors()
   * @see #deriveDoors()
   */
  public static final String DOORS = "doors";
  public final RomAggregation<IntegratedSlidingDoorPanel> _doors = new RomAggregation<IntegratedSlidingDoorPanel>( this, false, FieldValue.Protection.AUTOMATIC, DOORS, new ReferenceValue<IntegratedSlidingDoorPanel>( this, false, FieldValue.Protection.AUTOMATIC, null ) );


  /**
   * Initialize instance.
   *
   * @param model    Model that this field is a part of.
   */
  public IntegratedSlidingDoor( @NotNull final RomModel<?> model )
  {
    super( model );

    addField( _systemName );

    addField( _system );

    addField( _doorMaterial );
    addField( _doorMaterials );

    addField( _tracks );

    addField( _doors );
  }


  /**
   * Construct IntegratedSlidingDoor in specified parent and initialize it.
   *
   * @param model  Model that this object belongs to. If a parent is provided, this parameter may be null.
   * @param parent Parent of new IntegratedSlidingDoor.
   */
  public IntegratedSlidingDoor( @NotNull final RomModel<?> model, @Nullable final FrontRuimte parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent );
  }


  @Override
  protected void check()
    throws RomException
  {
    super.check();

    check_system();

    check_gapLeft();

    check_gapRight();

    check_gapBottom();

    check_gapTop();

    check_singleFrontObject();

    check_borderThickness();

    check_frontConnection();
  }


  /**
   * Get the name of the IntegratedSlidingDoorSystem to use: if empty the first available system from the
   * ProductSettings is used when needed.
   *
   * @return The name of the IntegratedSlidingDoorSystem to use.
   *
   * @see #setSystemName(String)
   */
  @NotNull
  public String getSystemName()
  {
    // A cached value is returned as is, including an empty name set by the user; only a pending
    // update falls back to the derived name.
    if ( !_systemName.needUpdate() )
    {
      return _systemName.get();
    }

    // setDerived stores the derived name and returns it, so the next call takes the cached branch
    // until the field is flagged for update again.
    return _systemName.setDerived( deriveSystemName() );
  }


  /**
   * Derive the name of the IntegratedSlidingDoorSystem to use.
   *
   * @return The Name of the IntegratedSlidingDoorSystem to use.
   */
  @NotNull
  public String deriveSystemName()
  {
    // Takes the first system of the cabinet's product settings; an empty list yields an empty
    // name, which deriveSystem then resolves through getIntegratedSlidingDoorSystem.
    final ProductSettings productSettings = getKast().getProductSettings();
    final AugmentedList<IntegratedSlidingDoorSystem> systems = productSettings.getIntegratedSlidingDoorSystems();

    return systems.isEmpty() ? "" : systems.get( 0 ).getName();
  }


  /**
   * Set the name of the IntegratedSlidingDoorSystem to use: if empty the first available system from the ProductSettings
   * is used when needed.
   *
   * @param systemName The name of the IntegratedSlidingDoorSystem to use.
   *
   * @see #getSystemName()
   */
  public void setSystemName( @NotNull final String systemName )
  {
    _systemName.set( systemName );
  }


  /**
   * @return The IntegratedSlidingDoorSystem to use. If null, insufficient information is available.
   *
   * @see #getSystemName()
   * @see #deriveSystem()
   */
  @Nullable
  public IntegratedSlidingDoorSystem getSystem()
  {
    if ( !_system.needUpdate() )
    {
      return _system.get();
    }

    return _system.setDerived( deriveSystem() );
  }


  /**
   * Derive the IntegratedSlidingDoorSystem to use. If null, insufficient information is available.
   *
   * @return The IntegratedSlidingDoorSystem to use.
   */
  @Nullable
  public IntegratedSlidingDoorSystem deriveSystem()
  {
    // The result depends on getSystemName(), so a changed name only takes effect once this derived
    // field is marked for update as well.
    return getKast().getProductSettings().getIntegratedSlidingDoorSystem( getSystemName() );
  }


  /**
   * @return The editable regular door panel material.
   *
   * @post result != null
   *
   * @see #deriveDoorMaterial()
   * @see #setDoorMaterial(Material)
   */
  @NotNull
  public Material getDoorMaterial()
  {
    if ( !_doorMaterial.needUpdate() )
    {
      return _doorMaterial.get();
    }

    return _doorMaterial.setDerived( deriveDoorMaterial() );
  }


  /**
   * Derive the regular door panel material using the settings from the parent Kast.
   *
   * @return The regular door panel Material.
   *
   * @post result != null
   */
  @NotNull
  public Material deriveDoorMaterial()
  {
    final FrontRuimte area = getParent();
    final Kast cabinet = getKast();

    // An inset area takes the cabinet's inset front material, any other area the overlay front
    // material.
    return area.isInliggend() ? cabinet.getInsetFrontMaterial() : cabinet.getOverlayFrontMaterial();
  }


  /**
   * @param doorMaterial The regular door panel material.
   *
   * @see #getDoorMaterial()
   * @see #deriveDoorMaterial()
   */
  public void setDoorMaterial( @NotNull final Material doorMaterial )
  {
    _doorMaterial.set( doorMaterial );
  }


  /**
   * @return The MDF door panel material.
   *
   * @post result != null
   *
   * @see #deriveDoorMaterials()
   */
  @NotNull
  public DesignMaterials getDoorMaterials()
  {
    if ( !_doorMaterials.needUpdate() )
    {
      return _doorMaterials.get();
    }

    return _doorMaterials.setDerived( deriveDoorMaterials() );
  }


  /**
   * Derive the MDF door panel Material using the settings from the parent Kast.
   *
   * @return The MDF door panel Material.
   *
   * @post result != null
   */
  @NotNull
  public DesignMaterials deriveDoorMaterials()
  {
    final FrontRuimte area = getParent();
    final Kast cabinet = getKast();

    // Same inset/overlay choice as deriveDoorMaterial, applied to the design material set.
    return area.isInliggend() ? cabinet.getInsetFrontMaterials() : cabinet.getOverlayFrontMaterials();
  }


  /**
   * @return The tracks.
   *
   * @post result != null
   *
   * @see #deriveTracks()
   */
  @NotNull
  public AugmentedList<IntegratedSlidingTrack> getTracks()
  {
    if ( !_tracks.needUpdate() )
    {
      // The aggregation itself is returned rather than a copy, so callers see later derivations
      // through the same list.
      return _tracks;
    }

    deriveTracks();

    return _tracks.updateDone();
  }


  /**
   * Derive the tracks from the IntegratedSlidingDoorSystem.
   */
  public void deriveTracks()
  {
    final IntegratedSlidingDoorSystem system = getSystem();

    if ( system == null )
    {
      // Without a system there are no tracks; getTracks() then returns an empty list, and
      // deriveDiepte falls back to the rear margin alone.
      _tracks.clear();
    }
    else
    {
      // Existing tracks are kept and only missing ones are created, so tracks already in the list
      // survive a re-derivation; a system with 3 tracks and a list of 1 gets 2 new ones.
      while ( _tracks.size() < system.getTracks() )
      {
        _tracks.add( new IntegratedSlidingTrack( _model, this ) );
      }

      // Trims surplus tracks when the system now has fewer; after the loop above the length
      // already equals the count when it grew.
      _tracks.setLength( system.getTracks() );
    }
  }


  /**
   * @return The door panels.
   *
   * @post result != null
   *
   * @see #deriveDoors()
   */
  @NotNull
  public AugmentedList<IntegratedSlidingDoorPanel> getDoors()
  {
    if ( !_doors.needUpdate() )
    {
      return _doors;
    }

    deriveDoors();

    return _doors.updateDone();
  }


  /**
   * Derive the door panels from the IntegratedSlidingDoorSystem.
   */
  public void deriveDoors()
  {
    final IntegratedSlidingDoorSystem system = getSystem();

    final AugmentedList<IntegratedSlidingDoorPanel> doors = _doors;

    if ( system == null )
    {
      doors.clear();
    }
    else
    {
      // setLength is applied first so that get(i) below is valid for every index up to the door
      // count.
      doors.setLength( system.getDoors() );
      for ( int i = 0; i < system.getDoors(); i++ )
      {
        // Assumes the system has at least getDoors() door properties; a shorter list fails here
        // with an index error.
        final IntegratedSlidingDoorProperties doorProperties = system.getDoorProperties().get( i );

        if ( doorProperties.isEnabled() )
        {
          // An existing panel is reused so its state is kept across re-derivations; only an empty
          // slot gets a new panel.
          if ( doors.get( i ) == null )
          {
            doors.set( i, new IntegratedSlidingDoorPanel( _model, this ) );
          }
        }
        else
        {
          if ( doors.get( i ) != null )
          {
            // A disabled door leaves a null entry at its index instead of being removed, so door
            // indexes keep matching the system's door properties.
            doors.set( i, null );
          }
        }
      }
    }
  }


  /**
   * Initialize child after deserialization or copying.
   *
   * @param parent New parent.
   */
  @Override
  protected void init( @NotNull final FrontRuimte parent )
  {
    super.init( parent );
  }


  @NotNull
  @Override
  public Object getFieldValue( @NotNull final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case SYSTEM_NAME:
        return getSystemName();

      case SYSTEM:
        return getSystem();

      case DOOR_MATERIAL:
        return getDoorMaterial();

      case DOOR_MATERIALS:
        return getDoorMaterials();

      case TRACKS:
        return getTracks();

      case DOORS:
        return getDoors();

      default:
        return super.getFieldValue( fieldName );
    }
  }


  @Override
  protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @NotNull final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    getReferencedObjects( result, visited, filter, getSystem() );
    getReferencedObjects( result, visited, filter, getDoorMaterial() );
    getReferencedObjects( result, visited, filter, getDoorMaterials() );
    getReferencedObjects( result, visited, filter, getTracks() );
    getReferencedObjects( result, visited, filter, getDoors() );
  }


  @Override
  public void accept( @NotNull final Visitor visitor )
  {
    super.accept( visitor );

    for ( final IntegratedSlidingTrack track : getTracks() )
    {
      track.accept( visitor );
    }

    for ( final IntegratedSlidingDoorPanel door : getDoors() )
    {
      // Door slots can be null for disabled doors, so only enabled doors are visited.
      if ( door != null )
      {
        door.accept( visitor );
      }
    }
  }


  @Override
  public double deriveGapLeft()
  {
    final IntegratedSlidingDoorSystem system;

    // Without a system every gap derives to 0, and check_gapLeft skips its test in that case.
    return (system = getSystem()) == null ? 0 : system.getMarginSides();
  }


  @Override
  public double deriveGapRight()
  {
    final IntegratedSlidingDoorSystem system;

    return (system = getSystem()) == null ? 0 : system.getMarginSides();
  }


  @Override
  public double deriveGapBottom()
  {
    final IntegratedSlidingDoorSystem system;

    return (system = getSystem()) == null ? 0 : system.getMarginBottom();
  }


  @Override
  public double deriveGapTop()
  {
    final IntegratedSlidingDoorSystem system;

    return (system = getSystem()) == null ? 0 : system.getMarginTop();
  }


  @Override
  public double deriveDiepte()
  {
    final IntegratedSlidingDoorSystem system;

    double diepte = 0;
    // The first track's maximum door thickness is used for the front part of the depth; with no
    // tracks only the rear margin counts.
    if ( ( system = getSystem() ) != null && !getTracks().isEmpty() )
    {
      final double rightTrackMarginFront = getTracks().get( 0 ).getMaximumDoorThickness() - system.getTrackToDoor();

      // Example: door thickness 20, track-to-door 5, 3 tracks 30 apart give 15 + 2 * 30 = 75,
      // before the rear margin is added.
      diepte += rightTrackMarginFront + (system.getTracks() - 1) * system.getDistanceBetweenTracks();
    }

    // The rear margin is added only when a system exists, so without one the depth is 0.
    return diepte + ((system == null) ? 0 : system.getMarginRear());
  }


  /**
   * @throws RomException Should be thrown when a IntegratedSlidingDoorSystem is not set.
   */
  public void check_system()
    throws RomException
  {
    if ( getSystem() == null )
    {
      // Passes the name that failed to resolve, which may be empty when the product settings list
      // no systems.
      throw new RomException( this, 1, "noIntegratedSlidingDoorSystem", getSystemName() );
    }
  }


  /**
   * @throws RomException Should be thrown when the left margin is not that required for this system.
   */
  @Override
  public void check_gapLeft()
    throws RomException
  {
    // Exact floating-point comparison: a gap set by hand must match the system's side margin
    // exactly to pass.
    if (( getSystem() != null ) && ( getGapLeft() != getSystem().getMarginSides() ))
    {
      throw new RomException( this, 1, "gapLeft", _model.formatLength( getSystem().getMarginSides() ), _model.formatLength( getGapLeft() ) );
    }
  }


  /**
   * @throws RomException Should be thrown when the right margin is not that required for this system.
   */
  @Override
  public void check_gapRight()
    throws RomException
  {
    if ( (getSystem() != null) && (getGapRight() != getSystem().getMarginSides()) )
    {
      throw new RomException( this, 1, "gapRight", _model.formatLength( getSystem().getMarginSides() ), _model.formatLength( getGapRight() ) );
    }
  }


  /**
   * @throws RomException Should be thrown when the bottom margin is not that required for this system.
   */
  @Override
  public void check_gapBottom()
    throws RomException
  {
    if ( (getSystem() != null) && (getGapBottom() != getSystem().getMarginBottom()) )
    {
      throw new RomException( this, 1, "gapBottom", _model.formatLength( getSystem().getMarginBottom() ), _model.formatLength( getGapBottom() ) );
    }
  }


  /**
   * @throws RomException Should be thrown when the top margin is not that required for this system.
   */
  @Override
  public void check_gapTop()
    throws RomException
  {
    if (( getSystem() != null ) && ( getGapTop() != getSystem().getMarginTop() ))
    {
      throw new RomException( this, 1, "gapTop", _model.formatLength( getSystem().getMarginTop() ), _model.formatLength( getGapTop() ) );
    }
  }


  /**
   * @throws RomException Thrown when the Front contains more than a single {@link IntegratedSlidingDoor}.
   */
  public void check_singleFrontObject()
    throws RomException
  {
    final FrontRuimte area = getParent();

    // The area must hold exactly this object and nothing else; a second object, in any position,
    // fails the check.
    if ((area.getObjects().size() != 1) || (area.getObjects().get( 0 ) != this))
    {
      throw new RomException( this, 1, "singleFrontObject" );
    }
  }


  /**
   * @throws RomException Should be thrown when a Panel has a thickness outside the required range.
   */
  public void check_borderThickness()
    throws RomException
  {
    final IntegratedSlidingDoorSystem system = getSystem();
    if ( system != null )
    {
      final FrontRuimte area = getParent();

      final Panel panel1 = area.getTopSide().getPanel();
      if ( panel1 != null )
      {
        // A minimum or maximum of 0.0 means no limit on that side of the range.
        if (( system.getMinimumTopThickness() != 0.0 ) && ( panel1.getDz() < system.getMinimumTopThickness() ) )
        {
          throw new RomException( this, 1, "topSide.thicknessMin", _model.formatLength( panel1.getDz() ), _model.formatLength( system.getMinimumTopThickness() ), _model.formatLength( system.getMaximumTopThickness() ) );
        }

        if (( system.getMaximumTopThickness() != 0.0 ) && ( panel1.getDz() > system.getMaximumTopThickness() ) )
        {
          throw new RomException( this, 1, "topSide.thicknessMax", _model.formatLength( panel1.getDz() ), _model.formatLength( system.getMinimumTopThickness() ), _model.formatLength( system.getMaximumTopThickness() ) );
        }
      }

      final Panel panel2 = area.getBottomSide().getPanel();
      // A side without a panel is not checked.
      if ( panel2 != null )
      {
        if (( system.getMinimumBottomThickness() != 0.0 ) && ( panel2.getDz() < system.getMinimumBottomThickness() ) )
        {
          throw new RomException( this, 1, "bottomSide.thicknessMin", _model.formatLength( panel2.getDz() ), _model.formatLength( system.getMinimumBottomThickness() ), _model.formatLength( system.getMaximumBottomThickness() ) );
        }

        if (( system.getMaximumBottomThickness() != 0.0 ) && ( panel2.getDz() > system.getMaximumBottomThickness() ) )
        {
          throw new RomException( this, 1, "bottomSide.thicknessMax", _model.formatLength( panel2.getDz() ), _model.formatLength( system.getMinimumBottomThickness() ), _model.formatLength( system.getMaximumBottomThickness() ) );
        }
      }
    }
  }


  /**
   * @throws RomException Should be thrown when the required front connection type is not configured on a Panel.
   */
  public void check_frontConnection()
    throws RomException
  {
    final IntegratedSlidingDoorSystem system = getSystem();
    if ( system != null )
    {
      final FrontRuimte area = getParent();

      // Only INSET is enforced; any other connection type passes without checks.
      switch ( system.getTopConnectionType() )
      {
        case INSET:
          if ( area.getTopSide().getConnection() != ProductSettings.ConnectionType.INSET )
          {
            throw new RomException( this, 1, "topSide.connection", area.getTopSide().getConnection() );
          }

          if ( area.getLeftSide().getConnection() != ProductSettings.ConnectionType.INSET )
          {
            throw new RomException( this, 1, "leftSide.connection", area.getLeftSide().getConnection() );
          }

          if ( area.getRightSide().getConnection() != ProductSettings.ConnectionType.INSET )
          {
            throw new RomException( this, 1, "rightSide.connection", area.getRightSide().getConnection() );
          }
          break;
      }

      // The bottom side is validated against the bottom connection type, so the bottom check
      // runs only when the bottom type is INSET.
      switch ( system.getBottomConnectionType() )
      {
        case INSET:
          if ( area.getBottomSide().getConnection() != ProductSettings.ConnectionType.INSET )
          {
            throw new RomException( this, 1, "bottomSide.connection", area.getBottomSide().getConnection() );
          }

          if ( area.getLeftSide().getConnection() != ProductSettings.ConnectionType.INSET )
          {
            throw new RomException( this, 1, "leftSide.connection", area.getLeftSide().getConnection() );
          }

          if ( area.getRightSide().getConnection() != ProductSettings.ConnectionType.INSET )
          {
            throw new RomException( this, 1, "rightSide.connection", area.getRightSide().getConnection() );
          }
          break;
      }
    }
  }
}
