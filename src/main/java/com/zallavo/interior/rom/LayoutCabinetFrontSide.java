/*
 * Derives the per-side properties of a layout cabinet's front area: which LayoutCabinet panel
 * bounds each side, the proposed connection type, and the border flags. Each derive method reaches
 * the cabinet through getParent().getKast() with a cast, so the front area must belong to a
 * LayoutCabinet.
 */
package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.FrontSide;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Cabinet front side for layout cabinets.
 */
public class LayoutCabinetFrontSide
  extends FrontSide
{
  /**
   * Initialize model object so it can be stored persistently.
   *
   * @param model ROM.
   */
  public LayoutCabinetFrontSide( final RomModel<?> model )
  {
    super( model );
  }

  /**
   * Initialize new object and populate fields with default values.
   *
   * @param model  ROM.
   * @param parent Parent object.
   */
  public LayoutCabinetFrontSide( final RomModel<?> model, @Nullable final LayoutCabinetFrontArea parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent );
  }

  protected void init( final LayoutCabinetFrontArea parent )
  {
    super.init( parent );
  }

  @Override
  public LayoutCabinetFrontArea getParent()
  {
    return (LayoutCabinetFrontArea)super.getParent();
  }

  @Override
  public DesignPanel derivePanel()
  {
    DesignPanel result = null;

    final LayoutCabinet layoutCabinet = (LayoutCabinet)getParent().getKast();
    // Left, right, bottom and top map to the cabinet's left side panel, right side panel, floor
    // panel and ceiling; any other side yields null.
    switch ( getSide() )
    {
      case LEFT:
        result = layoutCabinet.getLeftSidePanel();
        break;
      case RIGHT:
        result = layoutCabinet.getRightSidePanel();
        break;
      case BOTTOM:
        result = layoutCabinet.getFloorPanel();
        break;
      case TOP:
        result = layoutCabinet.getCeiling();
        break;
      default:
        break;
    }

    return result;
  }

  @Override
  public ProductSettings.ConnectionType deriveProposedConnection()
  {
    ProductSettings.ConnectionType result = super.deriveProposedConnection();

    final LayoutCabinet cabinet = (LayoutCabinet)getParent().getKast();
    // An OVERLAY proposal from the superclass becomes HALF_OVERLAY on a left or right side when
    // the layout has no double walls, the cabinet needs no rear profile on that side, and the
    // corner cabinet on that side exists and adds a rear wall; every other result passes through
    // unchanged.
    if ( ( result == ProductSettings.ConnectionType.OVERLAY ) && !cabinet.getParent().isDoubleWalls() )
    {
      @Nullable CornerCabinet leftCornerCabinet;
      @Nullable CornerCabinet rightCornerCabinet;

      // The corner cabinet is fetched inside the condition, so it is looked up only after the side
      // and rear profile checks pass.
      if ( ( getSide() == Side.LEFT ) && !cabinet.isLeftRearProfileRequired() && ( ( ( leftCornerCabinet = cabinet.getLeftCornerCabinet() ) != null ) && leftCornerCabinet.isAddRearWall() ) )
      {
        result = ProductSettings.ConnectionType.HALF_OVERLAY;
      }
      else if ( ( getSide() == Side.RIGHT ) && !cabinet.isRightRearProfileRequired() && ( ( ( rightCornerCabinet = cabinet.getRightCornerCabinet() ) != null ) && rightCornerCabinet.isAddRearWall() ) )
      {
        result = ProductSettings.ConnectionType.HALF_OVERLAY;
      }
    }

    return result;
  }

  @Override
  public boolean deriveCabinetBorder()
  {
    return true;
  }

  @Override
  public boolean deriveCeilingBorder()
  {
    return getSide() == Side.TOP;
  }

  @Override
  public boolean deriveFloorBorder()
  {
    return getSide() == Side.BOTTOM;
  }

  @Override
  public boolean deriveOuterWallBorder()
  {
    boolean result = false;

    switch ( getSide() )
    {
      case LEFT:
        final LayoutCabinet cabinet = (LayoutCabinet)getParent().getKast();
        // A left side is an outer wall border in every cabinet of a double-walled layout,
        // otherwise only for the first cabinet when it has no left corner; the right case mirrors
        // this with the last cabinet, and top and bottom stay false.
        result = cabinet.getParent().isDoubleWalls() || ( cabinet.isFirst() && !cabinet.isLeftCorner() );
        break;

      case RIGHT:
        final LayoutCabinet cabinet1 = (LayoutCabinet)getParent().getKast();
        result = cabinet1.getParent().isDoubleWalls() || ( cabinet1.isLast() && !cabinet1.isRightCorner() );
        break;

      default:
        break;
    }

    return result;
  }
}
