package com.zallavo.product.configurator;

import java.awt.event.ItemEvent;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

/**
 * Handles the display of a tool options in the tool panel.  Tool options
 * affect the way that a tool works.  They are displayed as part of the
 * tool's UI instead of the option panel.
 *
 */
public abstract class BooleanToolOptionUI
extends JCheckBox
{
   /**
    * Construct editor component and initialize it according to the specified
    * property.
    *
    * @param  name  Name of the parameter that is edited.
    * @param  label Label of option.
    */
   protected BooleanToolOptionUI( final String name, final String label )
   {
      super( label );
      setName( name );
      // The custom model makes the check box read and write the option itself rather than keeping
      // its own state.
      setModel( new OptionButtonModel() );
      setOpaque( false );
   }

   /**
    * Get value of option that is edited.
    *
    * @return Current value of option.
    */
   protected abstract boolean getValue();

   /**
    * Set value of option that is edited.
    *
    * @param value New option value.
    */
   protected abstract void setValue( boolean value );

   /**
    * Button model that reflects the value of the edited option.
    */
   private class OptionButtonModel
   extends JToggleButton.ToggleButtonModel
   {
      @Override
      public void setSelected( final boolean b )
      {
         // The option is updated before the change events are fired, so listeners already see the
         // new value. The superclass would then see no change and fire nothing, so they are fired here.
         if ( BooleanToolOptionUI.this.getValue() != b )
         {
            BooleanToolOptionUI.this.setValue( b );
            fireStateChanged();
            fireItemStateChanged( new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED, this, b ? ItemEvent.SELECTED : ItemEvent.DESELECTED ) );
         }
      }

      @Override
      public boolean isSelected()
      {
         // Selection always reflects the current option value, even if it was changed elsewhere.
         return BooleanToolOptionUI.this.getValue();
      }
   }
}
