/*
 * Edits properties of a drawer front: its drawer system, plus the damper system and damper type
 * stored on the front's panel. The constructor builds a minimal cabinet, front space and drawer
 * front as the template object. createUI picks a widget by name, getTargetField routes the damper
 * names to the panel's fields, and updateUI refreshes each widget from the target front. Other
 * names go to RomPropertyEditor.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.DampingMethod;
import com.zallavo.cabinet.rom.FrontDrawer;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.LadeFront;
import com.zallavo.cabinet.rom.LadeFrontPaneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.ListSelectionUI;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Collections;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LadeFrontPropertyEditor
  extends RomPropertyEditor
{
  /**
   * Every property name starts with this prefix, and the constructor strips it to get the field
   * name.
   */
  private static final String NAME_PREFIX = "drawer.front.";

  public static final String DRAWER_SYSTEM_NAME = NAME_PREFIX + "drawerSystemName";

  public static final String DRAWER_DAMPER_SYSTEM_NAME = NAME_PREFIX + "damperSystemName";

  public static final String DRAWER_DAMPER_TYPE = NAME_PREFIX + "damperType";
  
  public LadeFrontPropertyEditor( String name, @NotNull PropertyInfo propertyInfo, @NotNull PropertyUIFactory uiFactory )
  {
    // Example: "drawer.front.damperType" minus the 13-character prefix gives the field name
    // "damperType". Resource bundles are looked up for LadeFront in the factory's locale.
    super( name, name.substring( NAME_PREFIX.length() ), ResourceBundleTools.getBundleHierarchy( LadeFront.class, uiFactory.getLocale() ), propertyInfo, uiFactory );
    // A LadeFront needs a FrontRuimte whose parent is a cabinet's root space, so the template is
    // built downward from a blank Kast.
    Kast kast = new Kast( null, null );
    VerdeelRuimte rootSpace = kast.getRootRuimte();
    FrontRuimte frontSpace = new FrontRuimte( null, rootSpace );
    LadeFront front = new LadeFront( null, frontSpace );
    initTemplateField( front );
  }

  @SuppressWarnings( "fallthrough" )
  @Override
  @Nullable
  public FieldValue<?> getTargetField( Object target )
  {
    FieldValue<?> result = null;
    final LadeFront drawerFront = getTargetObject( target );
    // A target that is not a drawer front yields null without asking the base class.
    if ( drawerFront != null )
    {
      final LadeFrontPaneel frontPanel = drawerFront.getPaneel();
      final String name = getName();
      switch ( name )
      {
        // The damper fields belong to the panel, not to the front, so they are resolved here by
        // hand.
        case DRAWER_DAMPER_SYSTEM_NAME:
          result = frontPanel._damperSystemName;
          break;

        case DRAWER_DAMPER_TYPE:
          result = frontPanel._damperType;
          break;

        default:
          result = super.getTargetField( target );
          break;
      }
    }
    return result;
  }

  @SuppressWarnings( "fallthrough" )
  @Override
  @NotNull
  protected PropertyUI createUI( @NotNull PropertyInfo propertyInfo )
  {
    final String name = getName();

    final PropertyUI result;
    switch ( name )
    {
      case DRAWER_SYSTEM_NAME:
        result = DrawerSystemSelectionUI.createUI( name, propertyInfo, getProgramFeatureName(), getUIFactory() );
        break;

      case DRAWER_DAMPER_SYSTEM_NAME:
        // Starts with no choices; updateUI fills it with the damper systems from the cabinet's
        // product settings.
        result = new NewComboBoxUI( name );
        break;

      case DRAWER_DAMPER_TYPE:
        final PropertyUIFactory uiFactory = getUIFactory();
        // Created with an empty typed list and then given every DamperType. updateUI later narrows
        // the values to the panel's available types.
        final ListSelectionUI listSelectionUI = uiFactory.createComboBoxUI( name, propertyInfo, Collections.<DampingMethod.DamperType>emptyList() );
        listSelectionUI.setValues( uiFactory.getLocale(), _bundle, name, DampingMethod.DamperType.values() );
        result = listSelectionUI;
        break;

      default:
        result = super.createUI( propertyInfo );
        break;
    }
    
    return result;
  }

  @Override
  protected LadeFront getTargetObject( Object target )
  {
    return getTargetByType( LadeFront.class, target );
  }

  @SuppressWarnings( { "unchecked", "fallthrough" } )
  @Override
  public void updateUI( Object target )
  {
    final PropertyUI ui = getUI();

    // Unlike the cabinet editor, a missing widget is silently ignored here.
    if ( ui != null )
    {
      final String name = getName();
      final Locale locale = getLocale();
      switch ( name )
      {
        case DRAWER_SYSTEM_NAME:
        {
          final LadeFront ladeFront = getTargetObject( target );
          // A front without a drawer leaves the selector untouched.
          final FrontDrawer drawer = ladeFront != null ? ladeFront.getDrawer() : null;
          if ( drawer != null )
          {
            DrawerSystemSelectionUI.updateUI( getUI(), getProgramFeatures(), getLocale(), drawer );
          }
          break;
        }

        case DRAWER_DAMPER_SYSTEM_NAME:
        {
          final LadeFront ladeFront = getTargetObject( target );
          if ( ladeFront != null )
          {
            final LadeFrontPaneel frontPanel = ladeFront.getPaneel();
            // The product settings are reached through the front's cabinet.
            final ProductSettings productSettings = ladeFront.getKast().getProductSettings();
            ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getDamperSystems(), true, false, frontPanel.getDamperSystemName() );
          }
          break;
        }

        case DRAWER_DAMPER_TYPE:
        {
          final LadeFront ladeFront = getTargetObject( target );
          if ( ladeFront != null )
          {
            final LadeFrontPaneel frontPanel = ladeFront.getPaneel();
            final ListSelectionUI listSelectionUI = (ListSelectionUI)getUI();
            final AugmentedList<DampingMethod.DamperType> availableDamperTypes = frontPanel.getAvailableDamperTypes();
            // The available list is set first, and the panel's current damper type is selected
            // after it.
            listSelectionUI.setValues( _bundle, getFieldName(), availableDamperTypes );
            listSelectionUI.setValue( frontPanel.getDamperType() );
          }
          break;
        }
          
        default:
          super.updateUI( target );
          break;
      }
    }
  }
}
