/*
 * Edits one field of a RackSystem. The connection system name becomes a combo box listing the
 * connection systems of the product settings passed in, and every other field is left to the base
 * editor. The settings are kept in their own field because the listed systems come from them
 * rather than from the rack system being edited.
 */
package com.zallavo.product.settings;

import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RackSystem;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

public class RackSystemPropertyEditor extends RomPropertyEditor
{
  /**
   * Product settings.
   */
  private final ProductSettings _productSettings;

  /**
   * Construct new property editor.
   *
   * @param field     Field to display/edit.
   * @param info      Property information to be used.
   * @param uiFactory UI factory to use.
   * @param productSettings Product settings to use.
   */
  public RackSystemPropertyEditor( final FieldValue<?> field, final @NotNull PropertyInfo info, final PropertyUIFactory uiFactory, final ProductSettings productSettings )
  {
    // Property names get the prefix "environment.rackSystem.", and texts come from the RackSystem
    // bundle hierarchy for the factory's locale.
    super( "environment.rackSystem." + field.getName(), field, ResourceBundleTools.getBundleHierarchy( RackSystem.class, uiFactory.getLocale() ), info, uiFactory );

    _productSettings = productSettings;
  }

  @Override
  @NotNull
  protected PropertyUI createUI( final @NotNull FieldValue<?> field, final @NotNull String name, final @NotNull PropertyInfo info, final @NotNull PropertyUIFactory uiFactory )
  {
    final PropertyUI ui;

    final RackSystem system = (RackSystem) field.getParent();
    if ( field == system._connectionSystemName )
    {
      // Created without items; updateUI fills it on every refresh and casts it to
      // NewListSelectionUI.
      ui = new NewComboBoxUI( getName() );
    }
    else
    {
      ui = super.createUI( field, name, info, uiFactory );
    }

    return ui;
  }

  @Override
  public void updateUI( final Object target )
  {
    final FieldValue<?> field = (FieldValue<?>) getTargetField( target );
    final PropertyUI ui = getUI();
    // The connection combo is refreshed only when both a field and an existing UI are present; in
    // every other case the base class handles the update.
    if ( ( field != null ) && ( ui != null ) )
    {
      final RackSystem system = (RackSystem) field.getParent();
      if ( field == system._connectionSystemName )
      {
        // The choices come from the stored settings' connection systems, with "-" as the
        // empty-option argument and the field's current string as the selection.
        ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( getLocale(), (NewListSelectionUI) ui, getProgramFeatures(), _productSettings.getConnectionSystems(), "-", (String) field.value() );
      }
      else
      {
        super.updateUI( target );
      }
    }
    else
    {
      super.updateUI( target );
    }
  }

}
