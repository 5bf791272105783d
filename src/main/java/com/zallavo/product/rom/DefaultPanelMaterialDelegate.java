package com.zallavo.product.rom;

import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Default panel material selector.
 */
public class DefaultPanelMaterialDelegate
      extends PanelMaterialDelegate
{
   /**
    * Construct object.
    *
    * @param rom ROM that acts as our ROM.
    */
   public DefaultPanelMaterialDelegate( final RomModel<?> rom )
   {
      super( rom );
   }

   /**
    * Construct object.
    *
    * @param rom    ROM that acts as our ROM.
    * @param parent Parent object.
    */
   public DefaultPanelMaterialDelegate( final RomModel<?> rom , @Nullable final Panel parent )
   {
      this( parent != null ? parent.getROM() : rom );
      // The material delegate takes the panel's ROM when a panel is given.
      init( parent );
   }

   @Override
   protected void init( final Panel parent )
   {
      super.init( parent );
   }

}
