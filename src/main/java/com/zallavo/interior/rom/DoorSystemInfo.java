/*
 * A configurable option definition that sits under an InteriorSettings object and adds only
 * constructors and a typed parent accessor to its superclass.
 */
package com.zallavo.interior.rom;

import com.zallavo.product.rom.ConfigurableOptionDefinition;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

public class DoorSystemInfo
      extends ConfigurableOptionDefinition
{
  public DoorSystemInfo( final RomModel<?> model )
  {
    super( model );
  }

  public DoorSystemInfo( final RomModel<?> model, @Nullable final InteriorSettings parent )
  {
    // With a parent, the object joins the parent's model and the model argument is ignored.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  protected void init( final InteriorSettings parent )
  {
    super.init( parent );
  }

  /**
   * Returns typed parent object.
   *
   * @return Parent (<code>null</code> if none).
   */
  @SuppressWarnings( "unchecked" )
  @Override
  public InteriorSettings getParent()
  {
    // The parent must be an InteriorSettings, or this cast throws ClassCastException.
    return (InteriorSettings) super.getParent();
  }
}
