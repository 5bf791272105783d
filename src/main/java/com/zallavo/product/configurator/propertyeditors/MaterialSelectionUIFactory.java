package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Factory for material selection UI implementations.
 */
public final class MaterialSelectionUIFactory
{
  /**
   * Private constructor to prevent instantiations.
   */
  private MaterialSelectionUIFactory()
  {
  }

  /**
   * Create material selection user interface.
   *
   * @param name                Name of the option.
   * @param uiFactory           UI factory.
   * @param resourceProvider    Resource provider.
   *
   * @return Material selection user interface.
   */
  @NotNull
  public static MaterialSelectionUI createUI( @NotNull final String name , @NotNull final PropertyUIFactory uiFactory , final ResourceProvider resourceProvider )
  {
    MaterialSelectionUI result;
    // A Swing factory gets a combo box editor. Any other factory falls back to the plain property
    // UI.
    if ( uiFactory instanceof SwingPropertyUIFactory )
    {
      result = new MaterialSelectionComboBoxUI( name , resourceProvider , uiFactory );
    }
    else
    {
      result = new MaterialSelectionPropertyUI( name , resourceProvider , uiFactory );
    }

    return result;
  }

  /**
   * Create material selection user interface that uses the material wizard.
   *
   * @param name                Name of the option.
   * @param uiFactory           UI factory.
   * @param resourceProvider    Resource provider.
   *
   * @return Material selection user interface.
   */
  @NotNull
  public static MaterialSelectionUI createWizardUI( @NotNull final String name , @NotNull final PropertyUIFactory uiFactory , final ResourceProvider resourceProvider )
  {
    MaterialSelectionUI result;
    if ( uiFactory instanceof SwingPropertyUIFactory )
    {
      // The cast is required because the wizard UI constructor accepts only a
      // SwingPropertyUIFactory. Without a Swing factory, no wizard can be shown.
      result = new MaterialSelectionWizardUI( name , resourceProvider , (SwingPropertyUIFactory)uiFactory );
    }
    else
    {
      result = new MaterialSelectionPropertyUI( name , resourceProvider , uiFactory );
    }

    return result;
  }
}
