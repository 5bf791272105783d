/*
 * Edits single ProductSettings fields in a property page. For each field it picks a suitable UI,
 * and it routes value reads, writes and resets through shared helpers for the fields that need
 * them. Every method finds the field and compares it by identity with the fields of its parent
 * settings, so createUI and updateUI must agree: updateUI casts the UI built for a field to the
 * type createUI chose. System-name combo boxes are created empty and refilled on each updateUI
 * from the settings' current system lists. The hole-depth-positions field also gets a tooltip
 * built from unit-dependent example numbers, and its value is converted through the helper in both
 * directions.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.CabinetConstruction;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for product settings fields.
 */
public class ProductSettingsPropertyEditor extends RomPropertyEditor
{
  /**
   * Resources to use.
   */
  private final ResourceProvider resourceProvider;

  /**
   * Construct new property editor.
   *
   * @param field      Field to display/edit.
   * @param uiFactory  UI factory to use.
   * @param resourceProvider Provider of resource for icons etc.
   */
  public ProductSettingsPropertyEditor( @NotNull final FieldValue<?> field, @NotNull final PropertyUIFactory uiFactory,
                                        @NotNull final ResourceProvider resourceProvider )
  {
    // The property name is the field name with the prefix "environment.", and isTargetComputable
    // matches against that full name. Texts come from the ProductSettings bundle hierarchy for the
    // factory's locale.
    super( "environment." + field.getName(), field, ResourceBundleTools.getBundleHierarchy( ProductSettings.class, uiFactory.getLocale() ), PropertyInfo.DEFAULT, uiFactory );
    this.resourceProvider = resourceProvider;

    final String fieldName = field.getName();
    if ( "defaultSystemHoleDepthPositions".equals( fieldName ) )
    {
      final LengthMeasurePreferences lengthMeasurePreferences = uiFactory.getLengthMeasurePreferences();
      // Numbers are formatted with the editor's own locale, which the super constructor sets,
      // while the unit preferences come from the factory.
      final LengthMeasureFormat numberFormat = lengthMeasurePreferences.getNumberFormat( getLocale() );
      final String unitSuffix = lengthMeasurePreferences.getUnitSuffix();
      // a stays 37.0 in both unit modes. b, c and d switch to their alternative values only when
      // the display unit is INCH; otherwise they are 50.0, 64.0 and 192.0.
      final double a = 37.0;
      final double b = lengthMeasurePreferences.getDisplayUnit() == LengthMeasurePreferences.LengthUnit.INCH ? 50.8 : 50.0;
      final double c = lengthMeasurePreferences.getDisplayUnit() == LengthMeasurePreferences.LengthUnit.INCH ? 63.5 : 64.0;
      final double d = lengthMeasurePreferences.getDisplayUnit() == LengthMeasurePreferences.LengthUnit.INCH ? 203.2 : 192.0;
      // The fourteen parameters are positional, so their order must match the placeholders of the
      // "<field>Tip" resource text. Each value appears formatted plain, negated, or with the unit
      // suffix appended. For example, outside inch mode b contributes the formatted 50.0, the
      // formatted -50.0 and the formatted 50.0 followed by the suffix.
      final Object[] parameters = {
        numberFormat.format( a ),        numberFormat.format( -a ),       numberFormat.format( a ) + unitSuffix,   numberFormat.format( a ) + unitSuffix,
        numberFormat.format( b ),        numberFormat.format( -b ),       numberFormat.format( b ) + unitSuffix,   numberFormat.format( b ) + unitSuffix,
        numberFormat.format( c ),        numberFormat.format( d ),        numberFormat.format( -c ),               numberFormat.format( c ) + unitSuffix,
        numberFormat.format( d ) + unitSuffix,   numberFormat.format( c ) + unitSuffix,
      };
      // Only this one field gets its long description replaced here; every other field keeps
      // whatever the base class provides.
      setLongDescription( ResourceBundleTools.format( getBundle(), fieldName + "Tip", parameters ) );
    }
  }

  /**
   * @return the resources to use for icons etc.
   */
  @NotNull
  protected ResourceProvider getResourceProvider()
  {
    return resourceProvider;
  }

  /**
   * Chooses the UI by comparing the field's identity with the fields of its ProductSettings
   * parent, so the field must belong to that parent. A field with no match falls back to the base
   * class UI.
   */
  @Override
  @NotNull
  protected PropertyUI createUI( final FieldValue<?> field, final PropertyInfo info, final PropertyUIFactory uiFactory )
  {
    final PropertyUI ui;

    final Locale locale = getLocale();

    final ProductSettings productSettings = (ProductSettings) field.getParent();
    if ( field == productSettings._defaultCabinetConstruction )
    {
      // Labels and icons for the choices come from the InteriorSystem bundle hierarchy rather than
      // this editor's bundle. Their keys are built from "CabinetConstruction" and the constant's
      // name.
      final ResourceBundle configuratorBundle = ResourceBundleTools.getBundleHierarchy( InteriorSystem.class, locale );

      final Collection<ListItem> items = new ArrayList<>();
      // The combo offers exactly these five constructions, in this order.
      for ( final CabinetConstruction cabinetConstruction : Arrays.asList( CabinetConstruction.HORIZONTAL, CabinetConstruction.HORIZONTAL_TOP, CabinetConstruction.VERTICAL_OUTSIDE, CabinetConstruction.VERTICAL, CabinetConstruction.VERTICAL_DOUBLE ) )
      {
        final String label = AbstractPropertyUI.getValueDescription( configuratorBundle, "CabinetConstruction", cabinetConstruction.name() );
        items.add( new ListItem( cabinetConstruction, label, AbstractPropertyUI.getValueIcon( configuratorBundle, "CabinetConstruction", cabinetConstruction.name() ), null ) );
      }

      final NewListSelectionUI newListSelectionUI = uiFactory.createComboBoxUI( getName(), info );
      // VERTICAL is the initial selection. updateUI has no branch for this field, so the base
      // class refreshes it.
      newListSelectionUI.setItemsAndValue( items, CabinetConstruction.VERTICAL );
      ui = newListSelectionUI;
    }
    else if ( ( field == productSettings._defaultMainMaterial ) || ( field == productSettings._defaultFrontMaterial ) || ( field == productSettings._defaultBackMaterial ) || ( field == productSettings._defaultEndPanelMaterial ) || ( field == productSettings._crossbarMaterial ) )
    {
      // These five material fields get the material wizard UI. updateUI casts exactly the same
      // five fields to MaterialSelectionUI, so both lists must change together.
      ui = MaterialSelectionUIFactory.createWizardUI( getName(), uiFactory, getResourceProvider() );
    }
    else if ( field == productSettings._defaultSystemHoleDepthPositions )
    {
      // The positions list uses this editor's bundle with the property name as resource key. Its
      // values pass through getPositionsFieldValue and setPositionsFieldValue rather than the raw
      // field.
      ui = uiFactory.createListUI( getName(), info, _bundle, getName(), false, "" );
    }
    else if ( field == productSettings._userHoleDiameterRanges )
    {
      // Diameter ranges get their own list UI, built from the locale and the settings' ROM model.
      ui = new DiameterRangeListUI( getName(), locale, productSettings.getROM() );
    }
    else if ( ( field == productSettings._defaultCabinetRearSystemName ) || ( field == productSettings._defaultGrooveSystemName ) || ( field == productSettings._freeShelfConnectionSystemName ) || ( field == productSettings._connectedShelfConnectionSystemName ) || ( field == productSettings._centerPanelConnectionSystemName ) || ( field == productSettings._drawerAreaFillerConnectionSystemName ) || ( field == productSettings._drawerAreaWallConnectionSystemName ) )
    {
      // These seven system-name combos start without items. updateUI casts each one to
      // NewListSelectionUI and fills it from the matching system list of the settings.
      ui = new NewComboBoxUI( getName() );
    }
    else
    {
      ui = super.createUI( field, info, uiFactory );
    }

    return ui;
  }

  /**
   * When no field is found for the target, the base class does the update. Every system-name
   * branch reads its systems from the field's parent, so the choices always follow the settings
   * currently shown.
   */
  @Override
  public void updateUI( final Object target )
  {
    final FieldValue<?> field = (FieldValue<?>) getTargetField( target );
    if ( field != null )
    {
      final String name = getName();
      final RomModel<?> romModel = field.getROM();
      final Locale locale = getLocale();
      final PropertyUI ui = getUI();

      final ProductSettings productSettings = (ProductSettings) field.getParent();

      // Every material field that gets a material UI in createUI is refreshed with its current
      // material here.
      if ( ( field == productSettings._defaultMainMaterial ) || ( field == productSettings._defaultFrontMaterial ) || ( field == productSettings._defaultBackMaterial ) || ( field == productSettings._defaultEndPanelMaterial ) || ( field == productSettings._crossbarMaterial ) )
      {
        ( (MaterialSelectionUI) ui ).updateUI( romModel, Collections.emptyList(), (Material) field.value(), null, false, false, false );
      }
      else if ( ( field == productSettings._freeShelfConnectionSystemName ) || ( field == productSettings._connectedShelfConnectionSystemName ) )
      {
        // Free and connected shelf systems get null as the empty-option argument, whereas the rack
        // system editor passes "-" in the same position.
        ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI) ui, getProgramFeatures(), productSettings.getConnectionSystems(), null, (String) field.value() );
      }
      else if ( ( field == productSettings._centerPanelConnectionSystemName ) || ( field == productSettings._drawerAreaFillerConnectionSystemName ) || ( field == productSettings._drawerAreaWallConnectionSystemName ) )
      {
        final BasicProgramFeatures productFeatures = getProgramFeatures();

        // The empty option is offered only when the feature "<name>.none" is available now; its
        // title is then read from the bundle under that key, defaulting to "", and otherwise it is
        // null. For example, "environment.centerPanelConnectionSystemName" checks and reads
        // "environment.centerPanelConnectionSystemName.none".
        final String emptyOptionTitle;
        if ( productFeatures.isAvailableNow( name + ".none" ) )
        {
          emptyOptionTitle = ResourceBundleTools.getString( _bundle, name + ".none", "" );
        }
        else
        {
          emptyOptionTitle = null;
        }

        ProductSettingsPropertyEditorHelper.updateConstructiveConnectionSystemNameUI( locale, (NewListSelectionUI) ui, productFeatures, getProgramFeatureName(), productSettings.getConnectionSystems(), emptyOptionTitle, ( (StringValue) field ).get() );
      }
      else if ( field == productSettings._defaultCabinetRearSystemName )
      {
        // The rear-system and groove branches differ in the system list they read and in the
        // boolean passed to the helper, false here and true for grooves.
        ProductSettingsPropertyEditorHelper.updateCabinetRearSystemNameUI( locale, (NewListSelectionUI) ui, getProgramFeatures(), productSettings.getCabinetRearSystems(), false, ( (StringValue) field ).get() );
      }
      else if ( field == productSettings._defaultGrooveSystemName )
      {
        ProductSettingsPropertyEditorHelper.updateGrooveSystemNameUI( locale, (NewListSelectionUI) ui, getProgramFeatures(), productSettings.getGrooveSystems(), true, ( (StringValue) field ).get() );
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

  /**
   * Returns the same fixed value 3 for every target; the target is never inspected.
   */
  @Override
  public int getState( final Object target )
  {
    return 3;
  }

  /**
   * Only the hole-depth positions field is converted by the helper, which uses the UI factory.
   * Every other field, and a target without a field, gets the base class value.
   */
  @Override
  public Object getTargetValue( final Object target )
  {
    final Object value;

    final FieldValue<?> field = (FieldValue<?>) getTargetField( target );
    if ( field != null )
    {
      final ProductSettings productSettings = (ProductSettings) field.getParent();

      if ( field == productSettings._defaultSystemHoleDepthPositions )
      {
        value = ProductSettingsPropertyEditorHelper.getPositionsFieldValue( field, getUIFactory() );
      }
      else
      {
        value = super.getTargetValue( target );
      }
    }
    else
    {
      value = super.getTargetValue( target );
    }

    return value;
  }

  @Override
  public void setTargetValue( final Object target, final Object value )
  {
    final FieldValue<?> field = (FieldValue<?>) getTargetField( target );
    if ( field != null )
    {
      final ProductSettings productSettings = (ProductSettings) field.getParent();

      if ( field == productSettings._defaultSystemHoleDepthPositions )
      {
        // The UI must hand back an Iterable of strings, which the helper turns back into the
        // field's positions using the UI factory. A value that is not an Iterable fails this cast.
        ProductSettingsPropertyEditorHelper.setPositionsFieldValue( field, (Iterable<String>) value, getUIFactory() );
      }
      else
      {
        super.setTargetValue( target, value );
      }
    }
    else
    {
      super.setTargetValue( target, value );
    }
  }

  /**
   * The main material is never computable. The check uses the "environment." prefix set in the
   * constructor, so field defaultMainMaterial has the name "environment.defaultMainMaterial" and
   * gets false without asking the base class.
   */
  @Override
  public boolean isTargetComputable( final Object target )
  {
    final String name = getName();

    return !"environment.defaultMainMaterial".equals( name ) && super.isTargetComputable( target );
  }

  @Override
  public void computeTargetValue( final Object target )
  {
    final FieldValue<?> field = (FieldValue<?>) getTargetField( target );
    if ( field != null )
    {
      final ProductSettings productSettings = (ProductSettings) field.getParent();

      // Computing the positions means emptying the field's own collection in place. The clear sits
      // between startTransaction and commitTransaction so that the change happens inside a
      // transaction on that field. Other fields, and a missing field, use the base class
      // computation.
      if ( field == productSettings._defaultSystemHoleDepthPositions )
      {
        startTransaction( field, target );
        final Collection<Double> depthPositions = (Collection<Double>) field.value();
        depthPositions.clear();
        commitTransaction( field );
      }
      else
      {
        super.computeTargetValue( target );
      }
    }
    else
    {
      super.computeTargetValue( target );
    }
  }
}
