/*
 * Describes the border of a layout cabinet's root space for the generic cabinet code, taking every
 * value from the parent LayoutCabinet. It reports which design panels bound each kant, finds the
 * front areas of a neighbouring cabinet that overlay across a shared left or right border, tells
 * which sides count as an outer cabinet border, and derives the border positions from the
 * cabinet's interior and exterior extents. getParent() casts the parent to LayoutCabinet, so the
 * object must be initialised with one.
 */
package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.FrontSide;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Cabinet border.
 */
public class LayoutCabinetGrens
  extends RuimteGrens
{
  /**
   * Initialize model object so it can be stored persistently.
   *
   * @param model ROM.
   */
  public LayoutCabinetGrens( final RomModel<?> model )
  {
    super( model );
  }

  /**
   * Initialize new object and populate fields with default values.
   *
   * @param model  ROM.
   * @param parent Parent object.
   */
  public LayoutCabinetGrens( final RomModel<?> model, @Nullable final LayoutCabinet parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent );
  }

  protected void init( final LayoutCabinet parent )
  {
    super.init( parent );
  }

  @Override
  public LayoutCabinet getParent()
  {
    return (LayoutCabinet)super.getParent();
  }

  @Override
  public boolean getPanelen( final Ruimte.Kant kant, final AugmentedList<DesignPanel> panelen )
  {
    boolean result = false;

    DesignPanel panel = null;

    // Panels are appended to the caller's list; the result is true when at least one panel was
    // added, so a side whose panels are all null returns false and leaves the list unchanged.
    switch ( kant )
    {
      case LINKS:
        panel = getParent().getLeftSidePanel();
        if ( panel != null )
        {
          panelen.add( panel );
          result = true;
        }
        break;
      case RECHTS:
        panel = getParent().getRightSidePanel();
        if ( panel != null )
        {
          panelen.add( panel );
          result = true;
        }
        break;
      case ONDER:
        panel = getParent().getFloorPanel();
        if ( panel != null )
        {
          panelen.add( panel );
          result = true;
        }
        break;
      // BOVEN can add up to three panels in fixed order: the flat ceiling, then the left and right
      // slope ceilings, each only when present.
      case BOVEN:
        panel = getParent().getCeiling();
        if ( panel != null )
        {
          panelen.add( panel );
          result = true;
        }

        panel = getParent().getLeftSlopeCeiling();
        if ( panel != null )
        {
          panelen.add( panel );
          result = true;
        }

        panel = getParent().getRightSlopeCeiling();
        if ( panel != null )
        {
          panelen.add( panel );
          result = true;
        }
        break;
      default:
        break;
    }

    return result;
  }

  @Override
  public AugmentedList<FrontRuimte> getOppositeOverlayFrontAreas( final FrontSide frontSide )
  {
    final AugmentedList<FrontRuimte> result = new AugmentedArrayList<>();

    final LayoutCabinet cabinet = getParent();
    final CabinetLayout cabinetLayout = cabinet.getParent();
    // A double-walled layout, or a side other than left or right, gives an empty list.
    if ( !cabinetLayout.isDoubleWalls() )
    {
      final FrontSide.Side side = frontSide.getSide();
      final boolean left = ( side == FrontSide.Side.LEFT );
      if ( left || ( side == FrontSide.Side.RIGHT ) )
      {
        @Nullable Kast adjacentCabinet = ( left ? cabinet.getLeftCabinet() : cabinet.getRightCabinet() );
        // Without a direct neighbour at a corner end, the corner cabinet's facing front cabinet
        // stands in: a left side looks at the right front cabinet of the left corner cabinet, and
        // a right side at the left front cabinet of the right corner cabinet.
        if ( ( adjacentCabinet == null ) && ( left ? cabinet.isLeftCorner() : cabinet.isRightCorner() ) )
        {
          final InteriorSection interiorSection = cabinetLayout.getParent();
          final CornerCabinet cornerCabinet = ( left ? interiorSection.getLeftCornerCabinet() : interiorSection.getRightCornerCabinet() );
          @Nullable final CornerFrontCabinet cornerFrontCabinet = ( left ? cornerCabinet.getRightFrontCabinet() : cornerCabinet.getLeftFrontCabinet() );

          if ( cornerFrontCabinet != null )
          {
            adjacentCabinet = cornerFrontCabinet;
          }
        }

        if ( adjacentCabinet != null )
        {
          final VerdeelRuimte adjacentRootSpace = adjacentCabinet.getRootRuimte();
          final RuimteGrens adjacentCabinetBorder = adjacentRootSpace.getGrens();

          final AugmentedList<VerdeelRuimte> verdeelRuimtes = new AugmentedArrayList<VerdeelRuimte>();
          // The two flags are mirrored from this side as !left and left, matching the facing side
          // checked below.
          adjacentRootSpace.verzamelRuimtesMetGrens( verdeelRuimtes, adjacentCabinetBorder, !left, left );

          for ( final VerdeelRuimte verdeelRuimte : verdeelRuimtes )
          {
            for ( final FrontRuimte frontArea : verdeelRuimte.getFrontRuimtes() )
            {
              final FrontSide otherSide = ( left ? frontArea.getRightSide() : frontArea.getLeftSide() );
              // A neighbouring front area counts only when its facing side (its right side when
              // this side is left) lies on the neighbour's root border and is not inset.
              if ( ( otherSide.getBorder() == adjacentCabinetBorder ) && !otherSide.isInset() )
              {
                result.add( frontArea );
              }
            }
          }
        }
      }
    }

    return result;
  }

  @Override
  public boolean isOuterCabinetBorder( final FrontSide.Side side )
  {
    // Sides other than left and right default to true; left and right follow the same rule as
    // LayoutCabinetFrontSide.deriveOuterWallBorder: double walls, or the first (last) cabinet
    // without a left (right) corner.
    boolean result = true;

    switch ( side )
    {
      case LEFT:
        final LayoutCabinet cabinet = getParent();
        result = cabinet.getParent().isDoubleWalls() || ( cabinet.isFirst() && !cabinet.isLeftCorner() );
        break;

      case RIGHT:
        final LayoutCabinet cabinet1 = getParent();
        result = cabinet1.getParent().isDoubleWalls() || ( cabinet1.isLast() && !cabinet1.isRightCorner() );
        break;

      default:
        break;
    }

    return result;
  }

  @Override
  public double derivePlaatsLinks()
  {
    final LayoutCabinet cabinet = getParent();
    // Left and right positions are offsets from the cabinet's exterior left edge: with exterior
    // min X 100, interior min X 118 and interior max X 682, links is 18 and rechts is 582.
    return cabinet.getInteriorMinX() - cabinet.getExteriorMinX();
  }

  @Override
  public double derivePlaatsRechts()
  {
    final LayoutCabinet cabinet = getParent();
    return cabinet.getInteriorMaxX() - cabinet.getExteriorMinX();
  }

  @Override
  public double derivePlaatsOnder()
  {
    final LayoutCabinet cabinet = getParent();
    // Bottom, top, front and rear positions take the cabinet's interior Z and Y values directly,
    // with no offset subtracted.
    final double val = cabinet.getInteriorMinZ();

    return val;
  }

  @Override
  public double derivePlaatsBoven()
  {
    final LayoutCabinet cabinet = getParent();
    final double val = cabinet.getInteriorMaxZ();

    return val;
  }

  @Override
  public double deriveVoorGewenst()
  {
    final LayoutCabinet cabinet = getParent();
    double result = cabinet.getInteriorMinY();

    return result;
  }

  @Override
  public double deriveAchterGewenst()
  {
    final LayoutCabinet cabinet = getParent();
    double result = cabinet.getInteriorMaxY();

    return result;
  }
}
