/*
 * Maintains the front area of a layout cabinet: it keeps exactly four LayoutCabinetFrontSide
 * children once derived, takes the cabinet's rear system only when the area is not aan voorkant,
 * and keeps at most one LayoutCabinetRear in the first slot of its object list, driven by the
 * owning LayoutCabinet's isAddRearWall flag.
 */
package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.product.rom.CabinetRearSystem;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Cabinet front area for layout cabinets.
 */
@SuppressWarnings("DuplicatedCode")
public class LayoutCabinetFrontArea
  extends FrontRuimte
{
  /**
   * Initialize model object so it can be stored persistently.
   *
   * @param model ROM.
   */
  public LayoutCabinetFrontArea( final RomModel<?> model )
  {
    super( model );
  }

  /**
   * Initialize new object and populate fields with default values.
   *
   * @param model  ROM.
   * @param parent Parent object.
   */
  public LayoutCabinetFrontArea( final RomModel<?> model, @Nullable final LayoutCabinetVerdeelRuimte parent )
  {
    // The parent's ROM takes precedence so the new area lives in the same model as its
    // LayoutCabinetVerdeelRuimte; only with a null parent is the given model used.
    this( ( parent != null ) ? parent.getROM() : model );

    init( parent );
  }

  protected void init( final LayoutCabinetVerdeelRuimte parent )
  {
    super.init( parent );
  }

  @Override
  public LayoutCabinetVerdeelRuimte getParent()
  {
    return (LayoutCabinetVerdeelRuimte)super.getParent();
  }

  @Override
  public void deriveSides()
  {
    // Sides are rebuilt only when the count is wrong, so an existing set of four keeps its
    // objects; any other count, including zero, is cleared and replaced by four fresh sides.
    if ( _sides.size() != 4 )
    {
      _sides.clear();

      _sides.add( new LayoutCabinetFrontSide( _model, this ) );
      _sides.add( new LayoutCabinetFrontSide( _model, this ) );
      _sides.add( new LayoutCabinetFrontSide( _model, this ) );
      _sides.add( new LayoutCabinetFrontSide( _model, this ) );
    }
  }

  @Override
  public CabinetRearSystem deriveRearSystem()
  {
    return ( isAanVoorkant() ) ? null : getKast().getRearSystem();
  }

  @Override
  public void deriveObjects()
  {
    // Only the first object is considered; when the area is aan voorkant the branch below is
    // skipped and whatever object is there stays in place.
    final FrontObject oldObject = _objects.isEmpty() ? null : _objects.getFirst();
    FrontObject newObject = oldObject;

    final LayoutCabinet layoutCabinet = (LayoutCabinet)getParent().getKast();

    if ( !isAanVoorkant() )
    {
      if ( layoutCabinet.isAddRearWall() )
      {
        // An existing LayoutCabinetRear is reused rather than replaced.
        if ( !( newObject instanceof LayoutCabinetRear ) )
        {
          newObject = new LayoutCabinetRear( _model, this );
        }
      }
      else
      {
        newObject = null;
      }
    }

    // The list changes only when the object differs: null empties it, an empty list receives the
    // new rear, otherwise slot 0 is replaced and any later entries stay.
    if ( newObject != oldObject )
    {
      if ( newObject == null )
      {
        _objects.clear();
      }
      else if ( _objects.isEmpty() )
      {
        _objects.add( newObject );
      }
      else if ( newObject != null )
      {
        _objects.set( 0, newObject );
      }
    }
  }
}
