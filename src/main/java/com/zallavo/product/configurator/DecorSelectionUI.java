package com.zallavo.product.configurator;

import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Property UI for selecting {@link Decor}.
 *
 */
public class DecorSelectionUI
extends AbstractPropertyUI
implements SwingPropertyUI
{
   /**
    * {@link Decor} library that is relevant to this UI.
    */
   private final DecorLibrary _decorLibrary;

   /**
    * {@link Decor} that is currently selected (may be {@code null}).
    */
   private Decor _selectedDecor;

   /**
    * Panel that displays information about the selected decor.
    */
   private final DecorInfoPanel _decorInfoPanel;

   /**
    * Construct UI.
    *
    * @param owner        Owner window for any dialogs.
    * @param locale       Locale used for displaying decor information.
    * @param decorLibrary {@link DecorLibrary} with {@link Decor}s that apply to the property.
    * @param name         Name of edited property.
    * @param readOnly     Whether or not the UI is read-only.
    */
   public DecorSelectionUI( final Window owner, final Locale locale, final DecorLibrary decorLibrary, final String name, final boolean readOnly )
   {
      super( name );

      _decorLibrary = decorLibrary;
      _selectedDecor = null;

      final DecorInfoPanel decorInfoPanel = new DecorInfoPanel( locale, decorLibrary, new ActionListener()
      {
         @Override
         public void actionPerformed( final ActionEvent e )
         {
            // In read-only mode a click on the sample does nothing.
            if ( !readOnly )
               runDecorWizard( owner, locale );
         }
      } );

      _decorInfoPanel = decorInfoPanel;
   }

   /**
    * Runs the {@link DecorWizard} to allow the user to select decor.
    *
    * @param owner  Owner window for any dialogs.
    * @param locale Locale used for displaying decor information.
    */
   private void runDecorWizard( final Window owner, final Locale locale )
   {
      final DecorLibrary decorLibrary = _decorLibrary;
      final Decor selectedDecor = _selectedDecor;
      final DecorWizard decorWizard = new DecorWizard(owner, locale, decorLibrary, selectedDecor);
      decorWizard.doStart();
      if ( !decorWizard.isCancelled() )
      {
         _selectedDecor = decorWizard.getSelectedDecor();
         // The previous decor is passed so a change event is fired only when the selection
         // actually changed.
         firePropertyChangeIfChanged( selectedDecor );
      }
   }

   @Override
   public Object getValue()
   {
      return _selectedDecor;
   }

   @SuppressWarnings("AutoBoxing")
   @Override
   public void setValue( final Object value )
   {
      final DecorLibrary decorLibrary = _decorLibrary;
      // The value must be a Decor or an Integer decor ID; any other type throws a ClassCastException.
      final Decor selectedDecor = ( value instanceof Decor ) ? (Decor)value : decorLibrary.getDecorById( (Integer)value );
      // The panel is updated before the value is stored, so the display matches the new selection.
      _decorInfoPanel.setDecor( selectedDecor );
      _selectedDecor = selectedDecor;
      super.setValue( value );
   }

   @Override
   public JComponent getEditorComponent()
   {
      return _decorInfoPanel;
   }
}
