package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.VastFront;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Fixed front that represents the rear panel of a layout cabinet.
 */
public class LayoutCabinetRear
  extends VastFront
{

  /**
   * Constructs a new LayoutCabinetRear for the specified ROM.
   *
   * @param rom ROM to which the LayoutCabinetRear instance belongs.
   */
  public LayoutCabinetRear( final RomModel<?> rom )
  {
    super( rom );
  }

  /**
   * Constructs a new child LayoutCabinetRear instance.
   *
   * @param rom    ROM to which the LayoutCabinetRear instance belongs.
   * @param parent The parent, may be {@code null}.
   */
  public LayoutCabinetRear( final RomModel<?> rom, @Nullable final FrontRuimte parent )
  {
    // The ROM of a non-null parent takes precedence over the given rom, so the rear always lives
    // in the same model as its front space.
    this( parent != null ? parent.getROM() : rom );
    // Runs after the fields are set up by the one-argument constructor, so init may rely on them.
    init( parent );
  }

  @Override
  protected void check()
    throws RomException
  {
    super.check();
    // Runs after the inherited checks; a rear that fails here raises a RomException with code 1
    // and key "cantFixateRearPanel".
    check_canBeFixated();
  }

  @Override
  protected void init( final FrontRuimte parent )
  {
    super.init( parent );
  }


  /**
   * Returns the offset to the left side of this compartment. This gap is needed to stay inside this rear or
   * else a FrontRuimte would conflict the body
   *
   * @return the zero (inset) or some gap value (flush mounting)
   */
  @Override
  public double deriveGapLeft()
  {
    // The gap comes from the cabinet's left rear profile. With no profile, the inherited gap is
    // used.
    final LayoutCabinet cabinet = (LayoutCabinet) getParent().getKast();
    final LayoutCabinetRearProfile rearProfile = cabinet.getLeftRearProfile();
    // A T-shaped profile at a corner side adds half the side panel thickness to the profile's rear
    // offset. Example: side panel dz 18 and rear offset 5 give a gap of 9 + 5 = 14. A corner
    // profile, or a side that is not a corner, gives just the rear offset.
    return rearProfile != null
           ? ( ( rearProfile.isCorner() || !cabinet.isLeftCorner() ) ? 0 : ( cabinet.getLeftSidePanel().getDz() / 2 ) )
             + rearProfile.getRearOffset()
           : super.deriveGapLeft();
  }

  /**
   * Returns the offset to the right side of this compartment. This gap is needed to stay inside this rear or
   * else a FrontRuimte would conflict the body
   *
   * @return the zero (inset) or some gap value (flush mounting)
   */
  @Override
  public double deriveGapRight()
  {
    // Mirrors deriveGapLeft, using the right rear profile, right corner flag and right side panel.
    final LayoutCabinet cabinet = (LayoutCabinet) getParent().getKast();
    final LayoutCabinetRearProfile rearProfile = cabinet.getRightRearProfile();
    return rearProfile != null
           ? ( ( rearProfile.isCorner() || !cabinet.isRightCorner() ) ? 0 : ( cabinet.getRightSidePanel().getDz() / 2 ) )
             + rearProfile.getRearOffset()
           : super.deriveGapRight();
  }

  /**
   * Checks whether the rear panel can be fixated
   *
   * @throws RomException - if the rear cannot be fixated
   */
  public void check_canBeFixated()
    throws RomException
  {
    final FrontRuimte                 area     = getParent();
    final LayoutCabinet               cabinet  = (LayoutCabinet) area.getKast();
    // A side that is not inset blocks fixation when its side panel's dx is larger than the cabinet
    // depth. Inset sides are never checked. The && binds tighter than ||, so each side is tested
    // on its own.
    if ( !area.getLeftSide().isInset() && ( cabinet.getLeftSidePanel().getDx() > cabinet.getDiepte() ) ||
         !area.getRightSide().isInset() && ( cabinet.getRightSidePanel().getDx() > cabinet.getDiepte() ) )
    {
      throw new RomException( this, 1, "cantFixateRearPanel" );
    }
  }

}
