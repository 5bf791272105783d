/*
 * Works out what kind of panel a panel in a panel space is, and derives its material, visible
 * side, connection system, edge finishing and drilling from that. The basic type comes from where
 * the space sits in the tree of VerdeelRuimte objects: floor, ceiling, left or right wall when
 * nothing lies beyond it, otherwise wall or fixed shelf. The proposed type can turn a fixed shelf
 * into a free shelf when choice is allowed and both gaps exceed the minimum distance. The panel
 * type then applies the connector preference to that. Each derived value is cached in a field and
 * recomputed only when that field reports it needs an update.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractSquareHardwareSystemConnection;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents a panel in a space in the cabinet design.
 */
public class PaneelRuimtePaneel
  extends ObjectRuimtePaneel
{
  /**
   * These field-name constants are also the keys matched in getFieldValue.
   */
  public static final String BASIC_TYPE = "basicType";

  /**
   * The basic panel type, which is based on the location of the panel within the space.
   */
  public final EnumValue<Panel.Type> _basicType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, BASIC_TYPE, Panel.Type.class );

  public static final String PROPOSED_TYPE = "proposedType";

  /**
   * The proposed panel type.
   * <p>
   * This is based on the basic type, but the distance to the neighbouring panels is taken into account to turn a
   * fixed shelf into a free shelf when there is enough room on both sides.
   * </p>
   */
  public final EnumValue<Panel.Type> _proposedType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, PROPOSED_TYPE, Panel.Type.class );

  public static final String SHELF_TYPE_CHOICE_ALLOWED = "shelfTypeChoiceAllowed";

  /**
   * Whether a choice about making a horizontal panel a fixed or loose shelf is allowed. If not, the panel will be a
   * fixed shelf regardless of the space between panels.
   */
  public final BooleanValue _shelfTypeChoiceAllowed = new BooleanValue( this, false, FieldValue.Protection.DERIVED, SHELF_TYPE_CHOICE_ALLOWED );

  public static final String ALL_SIDES_FINISHED = "allSidesFinished";

  /**
   * Whether all sides of this panel/shelf will be finished. If false, only the visible sides will be finished. This
   * can only be true for loose shelves, for which it depends on the product settings.
   */
  public final BooleanValue _allSidesFinished = new BooleanValue( this, false, FieldValue.Protection.DERIVED, ALL_SIDES_FINISHED );

  /**
   * Registers the four derived fields so that they take part in the object's field handling
   * alongside the inherited fields.
   */
  public PaneelRuimtePaneel( @NotNull final RomModel<?> model )
  {
    super( model );
    addField( _basicType );
    addField( _proposedType );
    addField( _shelfTypeChoiceAllowed );
    addField( _allSidesFinished );
  }

  public PaneelRuimtePaneel( @NotNull final RomModel<?> model, @Nullable final PaneelRuimte paneelRuimte )
  {
    // A given parent's model takes precedence over the supplied model, so the panel ends up in the
    // same model as its space before init links it.
    this( ( paneelRuimte != null ) ? paneelRuimte.getROM() : model );
    init( paneelRuimte );
  }

  @NotNull
  public Panel.Type getBasicType()
  {
    // Returns the cached value unless the field is marked stale; otherwise it derives the value,
    // stores it with setDerived and returns it.
    if ( !_basicType.needUpdate() )
      return _basicType.get();
    return _basicType.setDerived( deriveBasicType() );
  }

  @NotNull
  public Panel.Type deriveBasicType()
  {
    final PaneelRuimte paneelRuimte = getParent();
    final VerdeelRuimte verdeelRuimte = paneelRuimte.getParent();

    // Counts the steps from the containing VerdeelRuimte up to the root space; 0 means the
    // containing space is itself the root.
    int rootLevel = 0;
    VerdeelRuimte root = null;
    for ( root = verdeelRuimte ; !root.isRootRuimte() ; root = root.getParent() )
      rootLevel++;

    final AugmentedList<VerdeelRuimte> openruimtes = verdeelRuimte.getOpenruimtes();

    // Only spaces at most three levels below the root can make this panel a floor, ceiling or
    // outer wall, and at level 3 only when the grandparent's isEnigeGevulde holds; otherwise the
    // panel falls through to WALL or FIXED_SHELF.
    if ( ( rootLevel <= 3 )
         && ( rootLevel != 3 || verdeelRuimte.getParent().getParent().isEnigeGevulde() ) )
    {
      /* Indicates whether the verdeelRuimte is the first or last one within its parent's container */
      boolean eersteRuimte = false;
      boolean laatsteRuimte = false;

      // Deeper down, first and last mean the parent space is first or last among the grandparent's
      // open spaces; if that list is empty, both stay false and no outer type is possible.
      if ( rootLevel > 1 )
      {
        final VerdeelRuimte parentRuimte = verdeelRuimte.getParent();
        final AugmentedList<VerdeelRuimte> parentContainer = parentRuimte.getParent().getOpenruimtes();

        if ( !parentContainer.isEmpty() )
        {
          eersteRuimte = parentContainer.getFirst() == parentRuimte;
          laatsteRuimte = parentContainer.getLast() == parentRuimte;
        }
      }
      else
      {
        // At or directly below the root.
        eersteRuimte = true;
        laatsteRuimte = true;
      }

      // The panel counts as outermost at the start when it comes first in its space, its parent
      // space is first, and the first open space holds no objects; if getGrenspanelenOnder or
      // getGrenspanelenLinks then reports false, it becomes the floor or the left wall.
      if ( ( eersteRuimte && verdeelRuimte.isEerste( getParent(), false ) ) )
      {
        final boolean ruimteVoorLeeg = ( openruimtes.isEmpty() || ( openruimtes.get( 0 ).aantalObjecten( false ) == 0 ) );
        if ( ruimteVoorLeeg )
        {
          final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
          if ( getOrientatie() == Paneel.Orientatie.HORIZONTAAL )
          {
            if ( !verdeelRuimte.getGrenspanelenOnder( panels ) )
              return Panel.Type.FLOOR;
          }
          else
          {
            if ( !verdeelRuimte.getGrenspanelenLinks( panels ) )
              return Panel.Type.WALL_LEFT;
          }
        }
      }

      // The same test on the last side yields the ceiling for horizontal panels or the right wall
      // for vertical ones.
      if ( laatsteRuimte && verdeelRuimte.isLaatste( getParent(), false ) )
      {
        final boolean ruimteNaLeeg = ( openruimtes.isEmpty() || ( openruimtes.get( openruimtes.size() - 1 ).aantalObjecten( false ) == 0 ) );
        if ( ruimteNaLeeg )
        {
          final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
          if ( getOrientatie() == Paneel.Orientatie.HORIZONTAAL )
          {
            if ( !verdeelRuimte.getGrenspanelenBoven( panels ) )
              return Panel.Type.CEILING;
          }
          else
          {
            if ( !verdeelRuimte.getGrenspanelenRechts( panels ) )
              return Panel.Type.WALL_RIGHT;
          }
        }
      }
    }
    // Fallback when no outer position applies: vertical panels are walls and horizontal ones are
    // fixed shelves.
    return getOrientatie() != Paneel.Orientatie.HORIZONTAAL ? Panel.Type.WALL : Panel.Type.FIXED_SHELF;
  }

  @NotNull
  public Panel.Type getProposedType()
  {
    if ( !_proposedType.needUpdate() )
      return _proposedType.get();
    return _proposedType.setDerived( deriveProposedType() );
  }

  @NotNull
  public Panel.Type deriveProposedType()
  {
    Panel.Type result = getBasicType();
    // Only fixed shelves can be promoted, and only when the shelf-type choice is allowed.
    if ( ( result == Panel.Type.FIXED_SHELF ) && isShelfTypeChoiceAllowed() )
    {
      final double minimumDistance = getProductSettings().getMinimumPanelDistance();

      final PaneelRuimte paneelRuimte = getParent();
      final double verdeeldePositie = paneelRuimte.getVerdeeldePositie();
      final double grootte = paneelRuimte.getGrootte();

      final ObjectRuimte vorige = paneelRuimte.getVorige();
      final ObjectRuimte volgende = paneelRuimte.getVolgende();

      // Gap below is measured from the end of the previous object, or from the start of the parent
      // when there is none. Gap above runs to the next object, or to the parent's size. Example:
      // position 300, size 18, previous at 100 with size 18 gives 182 below; parent 1000 with no
      // next gives 682 above. With a minimum of 150, both gaps exceed it, so the result is
      // FREE_SHELF. A gap almost equal to the minimum keeps the panel a FIXED_SHELF.
      final double vrijOnder = ( vorige != null ) ? verdeeldePositie - vorige.getVerdeeldePositie() - vorige.getGrootte() : verdeeldePositie;
      final double vrijBoven = ( volgende != null ) ? volgende.getVerdeeldePositie() - verdeeldePositie - grootte : paneelRuimte.getParent().getGrootte() - verdeeldePositie - grootte;

      result =
      ( ( !MathTools.lessOrAlmostEqual( vrijOnder, minimumDistance ) ) && ( !MathTools.lessOrAlmostEqual( vrijBoven, minimumDistance ) )
        ? Panel.Type.FREE_SHELF
        : Panel.Type.FIXED_SHELF );
    }

    return result;
  }

  public boolean isShelfTypeChoiceAllowed()
  {
    if ( !_shelfTypeChoiceAllowed.needUpdate() )
      return _shelfTypeChoiceAllowed.get();
    return _shelfTypeChoiceAllowed.setDerived( deriveShelfTypeChoiceAllowed() );
  }

  public boolean deriveShelfTypeChoiceAllowed()
  {
    // Only horizontal panels can be given a choice between a fixed and a loose shelf.
    if ( getOrientatie() != Paneel.Orientatie.HORIZONTAAL )
      return false;

    final PaneelRuimte paneelRuimte = getParent();
    final VerdeelRuimte verdeelRuimte = paneelRuimte.getParent();

    // Without boundary panels on both the left and the right, there is nothing to carry a loose
    // shelf, so no choice is offered.
    if ( ( verdeelRuimte.getGrenspaneelLinks() == null )
         || ( verdeelRuimte.getGrenspaneelRechts() == null ) )
    {
      return false;
    }
    else
    {

      int rootLevel = 0;
      VerdeelRuimte root = null;
      for ( root = verdeelRuimte ; !root.isRootRuimte() ; root = root.getParent() )
        rootLevel++;

      final AugmentedList<VerdeelRuimte> openruimtes = verdeelRuimte.getOpenruimtes();

      // Repeats the position test from deriveBasicType; a panel that would be a floor or ceiling
      // there is refused a choice here.
      if ( ( rootLevel <= 3 )
           && ( rootLevel != 3 || verdeelRuimte.getParent().getParent().isEnigeGevulde() ) )
      {
        boolean eersteRuimte = false;
        boolean laatsteRuimte = false;

        if ( rootLevel > 1 )
        {
          final VerdeelRuimte parentRuimte = verdeelRuimte.getParent();
          final AugmentedList<VerdeelRuimte> parentContainer = parentRuimte.getParent().getOpenruimtes();

          if ( !parentContainer.isEmpty() )
          {
            eersteRuimte = parentContainer.getFirst() == parentRuimte;
            laatsteRuimte = parentContainer.getLast() == parentRuimte;
          }
        }
        else
        {
          // At or directly below the root.
          eersteRuimte = true;
          laatsteRuimte = true;
        }

        if ( ( eersteRuimte && verdeelRuimte.isEerste( getParent(), false ) ) )
        {
          final boolean ruimteVoorLeeg = ( openruimtes.isEmpty() || ( openruimtes.get( 0 ).aantalObjecten( false ) == 0 ) );
          if ( ruimteVoorLeeg )
          {
            final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
            if ( !verdeelRuimte.getGrenspanelenOnder( panels ) )
              return false;
          }
        }

        if ( laatsteRuimte && verdeelRuimte.isLaatste( getParent(), false ) )
        {
          final boolean ruimteNaLeeg = ( openruimtes.isEmpty() || ( openruimtes.get( openruimtes.size() - 1 ).aantalObjecten( false ) == 0 ) );
          if ( ruimteNaLeeg )
          {
            final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
            if ( !verdeelRuimte.getGrenspanelenBoven( panels ) )
              return false;
          }
        }
      }

      // No choice when isGrensVan reports the panel space as a boundary of any open space that
      // holds objects.
      for ( final VerdeelRuimte subRuimte : openruimtes )
      {
        if ( !subRuimte.getObjecten().isEmpty() )
        {
          if ( paneelRuimte.isGrensVan( subRuimte, true, true ) )
            return false;
        }
      }

      // Gathers the front spaces of the containing space plus those of the open spaces at the
      // panel's index and the index after it.
      final AugmentedList<FrontRuimte> frontRuimtes = new AugmentedArrayList<>();
      frontRuimtes.addAll( verdeelRuimte.getFrontRuimtes() );

      final int paneelRuimteIndex = verdeelRuimte.indexVan( paneelRuimte, false );
      if ( ( paneelRuimteIndex >= 0 ) && ( paneelRuimteIndex < openruimtes.size() ) )
      {
        frontRuimtes.addAll( openruimtes.get( paneelRuimteIndex ).getFrontRuimtes() );
      }
      if ( paneelRuimteIndex < ( openruimtes.size() - 1 ) )
      {
        frontRuimtes.addAll( openruimtes.get( paneelRuimteIndex + 1 ).getFrontRuimtes() );
      }

      for ( final FrontRuimte frontRuimte : frontRuimtes )
      {
        if ( frontRuimte.getObjects().isEmpty() )
          continue;

        // A flap hinged on this panel forbids the choice: the lowest front object is checked when
        // this panel is the bottom side, and the highest when it is the top side.
        if ( frontRuimte.getBottomSide().getPanel() == this )
        {
          final FrontObject bottomFront = frontRuimte.getObjects().get( 0 );
          if ( bottomFront instanceof Flap )
            return false;
        }
        else if ( frontRuimte.getTopSide().getPanel() == this )
        {
          final FrontObject topFront = frontRuimte.getObjects().get( frontRuimte.getObjects().size() - 1 );
          if ( topFront instanceof Flap )
            return false;
        }
      }

      return true;
    }
  }

  /**
   * Whether all sides of this panel/shelf will be finished. If false, only the visible sides will be finished. This
   * can only be true for loose shelves, for which it depends on the product settings, which is why this is a
   * derived field.
   *
   * @return {@code true} if all sides require finishing.
   */
  public boolean isAllSidesFinished()
  {
    if ( !_allSidesFinished.needUpdate() )
      return _allSidesFinished.get();
    return _allSidesFinished.setDerived( deriveAllSidesFinished() );
  }

  /**
   * @return {@code true} if all sides require finishing.
   */
  public boolean deriveAllSidesFinished()
  {
    boolean result = false;
    // All-sides finishing is possible only for panels whose space uses the VRIJ connector, and
    // then the product settings decide.
    if ( getParent().getVerbinder() == ProductSettings.Verbinder.VRIJ )
    {
      result = getProductSettings().isShelfSidesFinished();
    }
    return result;
  }

  protected void init( final PaneelRuimte parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( @NotNull final String fieldName )
  throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case BASIC_TYPE:
        return getBasicType();

      case PROPOSED_TYPE:
        return getProposedType();

      case SHELF_TYPE_CHOICE_ALLOWED:
        return isShelfTypeChoiceAllowed();

      case ALL_SIDES_FINISHED:
        return isAllSidesFinished();

      default:
        return super.getFieldValue( fieldName );
    }
  }

  @Override
  public PaneelRuimte getParent()
  {
    return (PaneelRuimte) super.getParent();
  }

  @Override
  public AbstractSquareHardwareSystemConnection createObjectRuimtePaneelConnection( final DesignPanel lyingPanel, final int leadingPanelNumber )
  {
    // The extra holes are added only on top of a connection the base class actually created.
    // Example: with 3 carriers, 2 extra holes are added, spaced by the carrier distance.
    AbstractSquareHardwareSystemConnection result = super.createObjectRuimtePaneelConnection( lyingPanel, leadingPanelNumber );

    if ( result != null )
    {
      final PaneelRuimte paneelRuimte = getParent();
      if ( paneelRuimte.getDragerAantal() > 1 )
      {
        final HardwareArticle.Type type = getConnectionSystem().getHardwareType();
        if ( type == HardwareArticle.Type.SHELF_CARRIER )
        {
          /* One hole per carrier: add the holes beyond the first one. */
          result._extraHoleCount.set( paneelRuimte.getDragerAantal() - 1 );
          result._extraHoleOffset.set( paneelRuimte.getDragerAfstand() );
        }
      }
    }

    return result;
  }

  @Override
  public void generateOperations( final AugmentedList<Operation> operations )
  {
    // Base operations are added first, and line-boring holes are then appended to the same list.
    super.generateOperations( operations );

    /* Let every line-boring space in the cabinet add its holes to this panel. */
    for ( final ObjectRuimte ruimte : getCabinet().getObjectRuimtes() )
    {
      if ( ruimte instanceof RijboorRuimte )
      {
        final RijboorRuimte rijboring = (RijboorRuimte) ruimte;
        rijboring.generateHolesForPanel( this, operations );
      }
    }
  }

  @Override
  public String deriveConnectionSystemName()
  {
    // An empty name means no specific system was chosen and triggers the base-class fallback. A
    // horizontal panel with a connector other than VRIJ or DEMONTABEL reaches that fallback as
    // well.
    String result = "";

    final PaneelRuimte paneelRuimte = getParent();
    switch ( paneelRuimte.getVerbinder() )
    {
      case VRIJ:
        result = getProductSettings().getFreeShelfConnectionSystemName();
        break;
      case DEMONTABEL:
        result = getProductSettings().getConnectedShelfConnectionSystemName( this );
        break;

      default:
        if ( !getParent().isHorizontaal() )
          result = getProductSettings().getInnerWallConnectionSystemName();
    }

    if ( result.equals( "" ) )
      result = super.deriveConnectionSystemName();

    return result;
  }

  @Override
  public Panel.Type derivePanelType()
  {
    Panel.Type resultaat;

    resultaat = getProposedType();
    // Only a free shelf is refined by the connector preference: DEMONTABEL makes it a connected
    // shelf, VAST makes it fixed again, and any other preference leaves it free.
    if ( resultaat == Panel.Type.FREE_SHELF )
    {
      switch ( getParent().getVerbinderVoorkeur() )
      {
        case DEMONTABEL:
          resultaat = Panel.Type.CONNECTED_SHELF;
          break;
        case VAST:
          resultaat = Panel.Type.FIXED_SHELF;
          break;
        default:
          break;
      }
    }

    return resultaat;
  }

  @Override
  public Material deriveMaterial()
  {
    Material result = null;

    // Chosen on the basic type, not the panel type, so a fixed shelf that became free or connected
    // still gets shelf material. Floors and ceilings get the main material.
    switch ( getBasicType() )
    {
      case FIXED_SHELF:
        result = getCabinet().getShelfMaterial();
        break;
      case WALL:
      case WALL_LEFT:
      case WALL_RIGHT:
        result = getCabinet().getWallMaterial();
        break;
      default:
        result = getCabinet().getHoofdmateriaal();
        break;
    }

    return result;
  }

  @Override
  public DesignMaterials deriveDesignMaterials()
  {
    DesignMaterials result = null;

    // Follows the same basic-type mapping as deriveMaterial, here for the material set.
    switch ( getBasicType() )
    {
      case FIXED_SHELF:
        result = getCabinet().getShelfMaterials();
        break;
      case WALL:
      case WALL_LEFT:
      case WALL_RIGHT:
        result = getCabinet().getWallMaterials();
        break;
      default:
        result = getCabinet().getMainMaterials();
        break;
    }

    return result;
  }

  @Override
  public Paneel.Zichtzijde deriveZichtzijde()
  {
    // Based on the final panel type: shelves, floor, ceiling, right wall, plinth and filler show
    // their top side; the left wall and crossbar show the bottom; every other type, such as WALL,
    // shows neither.
    switch ( getPanelType() )
    {
      case FIXED_SHELF:
      case WALL_RIGHT:
      case FLOOR:
      case CEILING:
      case FREE_SHELF:
      case CONNECTED_SHELF:
      case PLINTH:
      case FILLER:
        return Paneel.Zichtzijde.BOVEN;

      case WALL_LEFT:
      case CROSSBAR:
        return Paneel.Zichtzijde.ONDER;

      default:
        return Paneel.Zichtzijde.GEEN;
    }
  }

  @Override
  public double deriveInitialKcsX1()
  {
    // A free shelf is inset by the shelf side distance on both ends. Example: a parent from 0 to
    // 600 with a distance of 2 gives 2 to 598.
    double resultaat = getParent().getKcsX1();

    if ( getParent().getVerbinder() == ProductSettings.Verbinder.VRIJ )
      resultaat += getProductSettings().getShelfSideDistance();

    return resultaat;
  }

  @Override
  public double deriveInitialKcsX2()
  {
    double resultaat = getParent().getKcsX2();

    if ( getParent().getVerbinder() == ProductSettings.Verbinder.VRIJ )
      resultaat -= getProductSettings().getShelfSideDistance();

    return resultaat;
  }

  @Override
  public DesignPanel.BeveledEdgeHandling deriveBeveledEdgeHandling()
  {
    return ( getParent().isHorizontaal() ) ? getParent().getKast().getHorizontalBeveledEdgeHandling() : getParent().getKast().getVerticalBeveledEdgeHandling();
  }

  @Override
  public boolean deriveLeftSideFinishPossible()
  {
    // A side can be finished if all sides are finished or if that side is not covered.
    return ( isAllSidesFinished() || !isLeftSideCovered() );
  }

  @Override
  public boolean deriveRightSideFinishPossible()
  {
    return ( isAllSidesFinished() || !isRightSideCovered() );
  }

  @Override
  public boolean deriveFrontSideFinishPossible()
  {
    return ( isAllSidesFinished() || !isFrontSideCovered() );
  }

  @Override
  public boolean deriveRearSideFinishPossible()
  {
    return ( isAllSidesFinished() || !isRearSideCovered() );
  }
}
