/*
 * Links named cabinet properties to the fields of a Kast and picks and fills an editing widget for
 * each. The constructor adjusts the property info and registers a template Kast. createUI chooses
 * a widget from the editor's name. updateUI, given a target object, resolves the Kast, reads its
 * product settings and current value, and feeds the matching widget. The branch a name takes in
 * createUI fixes the widget class that updateUI later casts to, so the two switches must stay in
 * step. Names without a case here are handled by RomPropertyEditor.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.configurator.EdgebandMaterialSelectionUI;
import com.zallavo.product.configurator.EdgebandMaterialSelectionWizardUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance edits one property, fixed by the name passed to the constructor. For a Kast target
 * that name must be one of the constants below, because the field lookup throws for any other
 * name.
 */
public class KastPropertyEditor
  extends RomPropertyEditor
{
  /**
   * Property names. getTargetField maps each one to exactly one Kast field, and some of them also
   * select a special widget in createUI.
   */
  public static final String CABINET_WIDTH = "cabinet.width";

  public static final String CABINET_DEPTH = "cabinet.depth";

  public static final String CABINET_HEIGHT = "cabinet.height";

  public static final String CABINET_MASS = "cabinet.mass";

  public static final String CABINET_MAIN_MATERIAL = "cabinet.main.material";

  public static final String CABINET_FRONT_MATERIAL = "cabinet.front.material";

  public static final String CABINET_REAR_MATERIAL = "cabinet.rear.material";

  public static final String CABINET_HORIZONTAL_FRONT_GAP = "cabinet.horizontal.front.gap";

  public static final String CABINET_VERTICAL_FRONT_GAP = "cabinet.vertical.front.gap";

  public static final String CABINET_HORIZONTAL_OVERLAY_FRONT_GAP = "cabinet.horizontal.overlay.front.gap";

  public static final String CABINET_VERTICAL_OVERLAY_FRONT_GAP = "cabinet.vertical.overlay.front.gap";

  public static final String CABINET_HORIZONTAL_INSET_FRONT_GAP = "cabinet.horizontal.inset.front.gap";

  public static final String CABINET_VERTICAL_INSET_FRONT_GAP = "cabinet.vertical.inset.front.gap";

  public static final String CABINET_CEILING_OVERLAY_FRONT_GAP = "cabinet.ceiling.overlay.front.gap";

  public static final String CABINET_CEILING_INSET_FRONT_GAP = "cabinet.ceiling.inset.front.gap";

  public static final String CABINET_FLOOR_OVERLAY_FRONT_GAP = "cabinet.floor.overlay.front.gap";

  public static final String CABINET_FLOOR_INSET_FRONT_GAP = "cabinet.floor.inset.front.gap";

  public static final String CABINET_DEFAULT_SHELF_CONNECTOR = "cabinet.defaultShelfConnector";

  public static final String CABINET_DEFAULT_CONNECTION_SYSTEM_NAME = "cabinet.defaultConnectionSystemName";

  public static final String CABINET_DEFAULT_FRONT_DRAWER_SYSTEM_NAME = "cabinet.defaultFrontDrawerSystemName";

  public static final String CABINET_DEFAULT_INNER_DRAWER_SYSTEM_NAME = "cabinet.defaultInnerDrawerSystemName";

  public static final String CABINET_DEFAULT_HINGE_SYSTEM_NAME = "cabinet.defaultHingeSystemName";

  public static final String CABINET_DEFAULT_FLAP_SYSTEM_NAME = "cabinet.defaultFlapSystemName";

  public static final String CABINET_REAR_SYSTEM_NAME = "cabinet.rearSystemName";

  public static final String CABINET_DEFAULT_DAMPER_SYSTEM_NAME = "cabinet.defaultDamperSystemName";

  public static final String CABINET_DEFAULT_GROOVE_SYSTEM_NAME = "cabinet.defaultGrooveSystemName";

  public static final String CABINET_DEFAULT_FRONT_SIDE_FINISH = "cabinet.defaultFrontSideFinish";

  public static final String CABINET_DEFAULT_REAR_SIDE_FINISH = "cabinet.defaultRearSideFinish";

  public static final String CABINET_DEFAULT_TOP_SIDE_FINISH = "cabinet.defaultTopSideFinish";

  public static final String CABINET_DEFAULT_BOTTOM_SIDE_FINISH = "cabinet.defaultBottomSideFinish";

  public static final String CABINET_DEFAULT_LEFT_SIDE_FINISH = "cabinet.defaultLeftSideFinish";

  public static final String CABINET_DEFAULT_RIGHT_SIDE_FINISH = "cabinet.defaultRightSideFinish";

  public static final String CABINET_FIXED_EDGEBAND = "cabinet.fixedEdgeband";

  /**
   * Handed to the material and edgeband widgets built in createUI.
   */
  private final ResourceProvider _resourceProvider;

  public KastPropertyEditor( String name, @NotNull PropertyInfo propertyInfo, @NotNull PropertyUIFactory uiFactory,
                             ResourceProvider resourceProvider )
  {
    // adjustPropertyInfo is static because it runs inside the super call, before the instance
    // exists. The base class receives the adjusted info, not the original.
    super( name, adjustPropertyInfo( name, propertyInfo ), uiFactory );

    // Passes a blank Kast, built with null arguments, to initTemplateField as the template object.
    initTemplateField( new Kast( null, null ) );

    _resourceProvider = resourceProvider;
  }

  /**
   * The mass property is shown with a mass quantity type by default.
   */
  @NotNull
  private static PropertyInfo adjustPropertyInfo( String name, @NotNull PropertyInfo propertyInfo )
  {
    final PropertyInfo result;

    // Only the exact string "cabinet.mass", the value of CABINET_MASS, is adjusted. For
    // "cabinet.width", for example, the incoming info object is returned unchanged.
    if ( "cabinet.mass".equals( name ) )
    {
      // quantityType is set only as a default, and on the mutable form of the info.
      result = propertyInfo.mutable().putDefault( "quantityType", PropertyInfo.QuantityType.MASS );
    }
    else
    {
      result = propertyInfo;
    }
    return result;
  }

  @SuppressWarnings( "fallthrough" )
  @Override
  @NotNull
  protected PropertyUI createUI( @NotNull PropertyInfo propertyInfo )
  {
    final String name = getName();
    final PropertyUIFactory uiFactory = getUIFactory();

    final PropertyUI result;
    // The branch chosen here decides the widget class that updateUI later casts to. If a name
    // moves to another branch, the matching cast in updateUI must change too.
    switch ( name )
    {
      case KastPropertyEditor.CABINET_MAIN_MATERIAL:
      case KastPropertyEditor.CABINET_FRONT_MATERIAL:
      case KastPropertyEditor.CABINET_REAR_MATERIAL:
        // The three material properties share one widget kind. updateUI then supplies each one's
        // candidate list and its type, thickness and decor flags.
        result = MaterialSelectionUIFactory.createUI( name, uiFactory, _resourceProvider );
        break;

      case KastPropertyEditor.CABINET_FIXED_EDGEBAND:
        // Requires the factory to be a SwingPropertyUIFactory; any other factory makes this cast
        // throw ClassCastException.
        result = new EdgebandMaterialSelectionWizardUI( name, (SwingPropertyUIFactory)uiFactory, _resourceProvider );
        break;

      case KastPropertyEditor.CABINET_DEFAULT_FRONT_DRAWER_SYSTEM_NAME:
      case KastPropertyEditor.CABINET_DEFAULT_INNER_DRAWER_SYSTEM_NAME:
        // Front and inner drawer defaults share one selector. updateUI gives each its own current
        // system, options and system list.
        result = DrawerSystemSelectionUI.createUI( name, propertyInfo, getProgramFeatureName(), uiFactory );
        break;

      case KastPropertyEditor.CABINET_REAR_SYSTEM_NAME:
      case KastPropertyEditor.CABINET_DEFAULT_CONNECTION_SYSTEM_NAME:
      case KastPropertyEditor.CABINET_DEFAULT_HINGE_SYSTEM_NAME:
      case KastPropertyEditor.CABINET_DEFAULT_FLAP_SYSTEM_NAME:
      case KastPropertyEditor.CABINET_DEFAULT_DAMPER_SYSTEM_NAME:
      case KastPropertyEditor.CABINET_DEFAULT_GROOVE_SYSTEM_NAME:
        // Plain combo boxes whose choices come from the product settings in updateUI, which casts
        // them to NewListSelectionUI.
        result = uiFactory.createComboBoxUI( name, propertyInfo );
        break;

      default:
        // This branch covers the size, mass, gap, shelf connector and side-finish properties. The
        // shelf connector's widget from here is later cast to NewListSelectionUI in updateUI.
        result = super.createUI( propertyInfo );
        break;
    }

    return result;
  }

  @Override
  protected String getTargetName( Object target )
  {
    // Returns the same name for every target, including targets that are not a Kast.
    return "cabinet";
  }

  @Override
  @Nullable
  protected Kast getTargetObject( Object target )
  {
    // Any target that is not a Kast, null included, yields null. Both getTargetField and updateUI
    // treat null as nothing to edit.
    return ( target instanceof Kast ) ? (Kast)target : null;
  }

  @Override
  @Nullable
  public FieldValue<?> getTargetField( Object target )
  {
    final Kast kast = getTargetObject( target );
    // Returns null for a target that is not a Kast. Otherwise it returns the field for this
    // editor's name, which throws IllegalArgumentException if the name is not one of the
    // constants.
    return ( kast != null ) ? getTargetField( kast, getName() ) : null;
  }

  @NotNull
  private static FieldValue<?> getTargetField( Kast kast, String name )
  {
    final FieldValue<?> result;
    // Every constant declared above has exactly one case here, each returning the Kast field that
    // stores that property.
    switch ( name )
    {
      case KastPropertyEditor.CABINET_WIDTH:
        result = kast._breedte;
        break;

      case KastPropertyEditor.CABINET_DEPTH:
        result = kast._diepte;
        break;

      case KastPropertyEditor.CABINET_HEIGHT:
        result = kast._hoogte;
        break;

      case KastPropertyEditor.CABINET_MASS:
        result = kast._massa;
        break;

      case KastPropertyEditor.CABINET_MAIN_MATERIAL:
        result = kast._hoofdmateriaal;
        break;

      case KastPropertyEditor.CABINET_FRONT_MATERIAL:
        result = kast._frontmateriaal;
        break;

      case KastPropertyEditor.CABINET_REAR_MATERIAL:
        result = kast._achterwandmateriaal;
        break;

      case KastPropertyEditor.CABINET_HORIZONTAL_FRONT_GAP:
        result = kast._defaultHorizontalFrontGap;
        break;

      case KastPropertyEditor.CABINET_VERTICAL_FRONT_GAP:
        result = kast._defaultVerticalFrontGap;
        break;

      case KastPropertyEditor.CABINET_HORIZONTAL_OVERLAY_FRONT_GAP:
        result = kast._defaultHorizontalOverlayFrontGap;
        break;

      case KastPropertyEditor.CABINET_VERTICAL_OVERLAY_FRONT_GAP:
        result = kast._defaultVerticalOverlayFrontGap;
        break;

      case KastPropertyEditor.CABINET_HORIZONTAL_INSET_FRONT_GAP:
        result = kast._defaultHorizontalInsetFrontGap;
        break;

      case KastPropertyEditor.CABINET_VERTICAL_INSET_FRONT_GAP:
        result = kast._defaultVerticalInsetFrontGap;
        break;

      case KastPropertyEditor.CABINET_CEILING_OVERLAY_FRONT_GAP:
        result = kast._defaultCeilingOverlayFrontGap;
        break;

      case KastPropertyEditor.CABINET_CEILING_INSET_FRONT_GAP:
        result = kast._defaultCeilingInsetFrontGap;
        break;

      case KastPropertyEditor.CABINET_FLOOR_OVERLAY_FRONT_GAP:
        result = kast._defaultFloorOverlayFrontGap;
        break;

      case KastPropertyEditor.CABINET_FLOOR_INSET_FRONT_GAP:
        result = kast._defaultFloorInsetFrontGap;
        break;

      case KastPropertyEditor.CABINET_REAR_SYSTEM_NAME:
        result = kast._rearSystemName;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_SHELF_CONNECTOR:
        result = kast._defaultShelfConnector;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_CONNECTION_SYSTEM_NAME:
        result = kast._defaultConnectionSystemName;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_FRONT_DRAWER_SYSTEM_NAME:
        result = kast._defaultFrontDrawerSystemName;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_INNER_DRAWER_SYSTEM_NAME:
        result = kast._defaultInnerDrawerSystemName;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_HINGE_SYSTEM_NAME:
        result = kast._defaultHingeSystemName;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_FLAP_SYSTEM_NAME:
        result = kast._defaultFlapSystemName;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_DAMPER_SYSTEM_NAME:
        result = kast._defaultDamperSystemName;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_GROOVE_SYSTEM_NAME:
        result = kast._defaultGrooveSystemName;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_FRONT_SIDE_FINISH:
        result = kast._defaultFrontSideFinish;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_REAR_SIDE_FINISH:
        result = kast._defaultRearSideFinish;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_TOP_SIDE_FINISH:
        result = kast._defaultTopSideFinish;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_BOTTOM_SIDE_FINISH:
        result = kast._defaultBottomSideFinish;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_LEFT_SIDE_FINISH:
        result = kast._defaultLeftSideFinish;
        break;

      case KastPropertyEditor.CABINET_DEFAULT_RIGHT_SIDE_FINISH:
        result = kast._defaultRightSideFinish;
        break;

      case KastPropertyEditor.CABINET_FIXED_EDGEBAND:
        result = kast._fixedEdgeband;
        break;

      default:
        // Reached for any name without a case, for example a new name added to createUI but not
        // here.
        throw new IllegalArgumentException( "Unknown field '" + name + "'" );
    }

    return result;
  }

  @SuppressWarnings( { "unchecked", "fallthrough" } )
  @Override
  public void updateUI( Object target )
  {
    // updateUI needs createUI to have produced the widget first. With no widget it throws instead
    // of skipping.
    final PropertyUI ui = getUI();
    if ( ui == null )
    {
      throw new NullPointerException( "ui" );
    }

    final String name = getName();
    final Locale locale = getLocale();
    // Properties that need product settings or restricted choices are handled here; all others go
    // to the base class.
    switch ( name )
    {
      case KastPropertyEditor.CABINET_MAIN_MATERIAL:
      {
        // The field itself is fetched, not just the Kast, so that its ROM model and parent can be
        // passed to the widget.
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
          // The main material is offered from the cabinet's main materials with all three fixed
          // flags false. The front and rear cases below take those flags from the product settings
          // instead.
          final RomModel<?> rom = field.getROM();
          final Kast kast = (Kast)field.getParent();

          ( (MaterialSelectionUI)ui ).updateUI( rom, kast.getMaterials(), (Material)field.value(), kast.getMainMaterials(), false, false, false );
        }
        break;
      }

      case KastPropertyEditor.CABINET_FRONT_MATERIAL:
      {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
          final RomModel<?> rom = field.getROM();
          final Kast kast = (Kast)field.getParent();
          // The front material's fixed-type, fixed-thickness and fixed-decor flags come from the
          // product settings, passed in that order.
          final ProductSettings productSettings = kast.getProductSettings();

          ( (MaterialSelectionUI)ui ).updateUI( rom, kast.getMaterials(), (Material)field.value(), kast.getFrontMaterials(), productSettings.isFixedFrontMaterialType(),
                                                productSettings.isFixedFrontMaterialThickness(), productSettings.isFixedFrontMaterialDecor() );
        }
        break;
      }

      case KastPropertyEditor.CABINET_REAR_MATERIAL:
      {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
          final RomModel<?> rom = field.getROM();
          final Kast kast = (Kast)field.getParent();
          // Same as the front case, but with the back-material flags and the cabinet's rear
          // material list.
          final ProductSettings productSettings = kast.getProductSettings();

          ( (MaterialSelectionUI)ui ).updateUI( rom, kast.getMaterials(), (Material)field.value(), kast.getRearMaterials(), productSettings.isFixedBackMaterialType(),
                                                productSettings.isFixedBackMaterialThickness(), productSettings.isFixedBackMaterialDecor() );
        }
        break;
      }

      case KastPropertyEditor.CABINET_REAR_SYSTEM_NAME:
      {
        Kast kast = getTargetObject( target );
        if ( kast != null )
        {
          ProductSettings productSettings = kast.getProductSettings();
          // The cabinet may have no rear system; in that case an empty string is passed as the
          // current name.
          CabinetRearSystem rearSystem = kast.getRearSystem();
          ProductSettingsPropertyEditorHelper.updateCabinetRearSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), productSettings
            .getCabinetRearSystems(), false, rearSystem != null ? rearSystem.getName() : "" );
        }

        break;
      }

      case KastPropertyEditor.CABINET_DEFAULT_SHELF_CONNECTOR:
      {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
          final Kast cabinet = (Kast)field.getParent();
          // A choice is kept only if its name is writable. For example, a Verbinder whose string
          // form is X is kept only when the feature named "cabinet.defaultShelfConnector.X" is
          // writable at all.
          final ProductSettings productSettings = cabinet.getProductSettings();
          // only offer connectors that the program features allow to be written
          final List<ProductSettings.Verbinder> values = productSettings.getShelfTypeChoices().stream().filter( verbinder -> getUIFactory().getProgramFeatures().isWritableAtAll( name +
                                                                                                                                                                         "." +
                                                                                                                                                                         verbinder ) )
                                                                        .collect( Collectors.toList() );
          // The current value is read separately through getTargetValue and cast to Verbinder
          // before being selected.
          getUIFactory().updateEnumUI( (NewListSelectionUI)ui, values, (ProductSettings.Verbinder)getTargetValue( target ) );
        }
        break;
      }

      case KastPropertyEditor.CABINET_DEFAULT_CONNECTION_SYSTEM_NAME:
      {
        final Kast kast = getTargetObject( target );
        if ( kast != null )
        {
          final ProductSettings productSettings = kast.getProductSettings();
          // Unlike the hinge, flap and damper cases, this helper also takes the program feature
          // name, and passes null before the cabinet's current default name.
          ProductSettingsPropertyEditorHelper.updateConstructiveConnectionSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), getProgramFeatureName(),
                                                                                        productSettings.getConnectionSystems(), null, kast.getDefaultConnectionSystemName() );
        }
        break;
      }

      case KastPropertyEditor.CABINET_DEFAULT_FRONT_DRAWER_SYSTEM_NAME:
      {
        final Kast kast = getTargetObject( target );
        if ( kast != null )
        {
          // Passes the drawer system object and its options, not a name, together with the front
          // drawer list from the product settings.
          DrawerSystemSelectionUI.updateUI( ui, getProgramFeatures(), locale, null, kast.getDefaultFrontDrawerSystem(), kast.getDefaultFrontDrawerSystemOptions(),
                                            kast.getProductSettings().getFrontDrawerSystems() );
        }
        break;
      }

      case KastPropertyEditor.CABINET_DEFAULT_INNER_DRAWER_SYSTEM_NAME:
      {
        final Kast kast = getTargetObject( target );
        if ( kast != null )
        {
          // Same call as the front drawer case, using the inner drawer system, its options and the
          // inner drawer list.
          DrawerSystemSelectionUI.updateUI( ui, getProgramFeatures(), locale, null, kast.getDefaultInnerDrawerSystem(), kast.getDefaultInnerDrawerSystemOptions(),
                                            kast.getProductSettings().getInnerDrawerSystems() );
        }
        break;
      }

      case KastPropertyEditor.CABINET_DEFAULT_HINGE_SYSTEM_NAME:
      {
        final Kast kast = getTargetObject( target );
        if ( kast != null )
        {
          final ProductSettings productSettings = kast.getProductSettings();
          // The hinge, flap and damper cases share updateHardwareSystemNameUI. They differ only in
          // the list taken from the product settings and the cabinet's current default name.
          ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getHingeSystems(), null, kast
            .getDefaultHingeSystemName() );
        }
        break;
      }

      case KastPropertyEditor.CABINET_DEFAULT_FLAP_SYSTEM_NAME:
      {
        final Kast kast = getTargetObject( target );
        if ( kast != null )
        {
          final ProductSettings productSettings = kast.getProductSettings();
          ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getFlapSystems(), null, kast.getDefaultFlapSystemName() );
        }
        break;
      }

      case KastPropertyEditor.CABINET_DEFAULT_DAMPER_SYSTEM_NAME:
      {
        final Kast kast = getTargetObject( target );
        if ( kast != null )
        {
          final ProductSettings productSettings = kast.getProductSettings();
          ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getDamperSystems(), null, kast
            .getDefaultDamperSystemName() );
        }
        break;
      }

      case KastPropertyEditor.CABINET_DEFAULT_GROOVE_SYSTEM_NAME:
      {
        final Kast kast = getTargetObject( target );
        if ( kast != null )
        {
          final ProductSettings productSettings = kast.getProductSettings();
          // Groove systems use their own helper and pass true where the hardware cases pass null.
          ProductSettingsPropertyEditorHelper.updateGrooveSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), productSettings.getGrooveSystems(), true, kast
            .getDefaultGrooveSystemName() );
        }
        break;
      }

      case KastPropertyEditor.CABINET_FIXED_EDGEBAND:
      {
        final FieldValue<?> field = getTargetField( target );
        if ( field != null )
        {
          final RomModel<?> rom = field.getROM();
          // The edgeband widget receives the fixed edgeband and the main materials, the same list
          // the main material property offers.
          final Kast kast = (Kast)field.getParent();

          ( (EdgebandMaterialSelectionUI)ui ).updateUI( rom, kast.getFixedEdgeband(), kast.getMainMaterials() );
        }
        break;
      }

      default:
        // Size, mass, gap and side-finish properties have no case here, so the base class
        // refreshes them.
        super.updateUI( target );
        break;
    }
  }

}
