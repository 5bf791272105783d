/*
 * Edits one property of a double-panel space, picked by the editor's name from paired left/right
 * identifiers. Nearly every method switches on getName(). getTargetField maps the name to a field
 * of the left or right DubbeleWandPaneel of the target, and the protection, value and UI methods
 * then work from that field and its parent panel. Side-finish names go through the editor's own UI
 * once it exists, grain names go to PanelGrainUI helpers, and any name without its own case falls
 * back to RomPropertyEditor.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.DubbeleWandPaneel;
import com.zallavo.cabinet.rom.DubbeleWandRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.ObjectRuimtePaneel;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.product.configurator.DesignPanelPropertyEditor;
import com.zallavo.product.configurator.PanelSideFinishUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.PanelGrainUI;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.ListSelectionUI;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for double panel objects.
 *
 */
public class DubbeleWandPropertyEditor
extends RomPropertyEditor
{
  /**
   * Property identifier for panel size.
   *
   */
  public static final String DOUBLE_PANEL_LEFT_SIZE = "double.panel.left.size";
    /**
     * Right-panel counterpart of the left size identifier. getTargetField maps both to a panel's
     * _kcsX2 field, but getTargetValue reports the panel's full Dx/Dy/Dz as a vector.
     */
    public static final String DOUBLE_PANEL_RIGHT_SIZE = "double.panel.right.size";


  /**
   * The visible-side identifiers map to each panel's _zichtzijde field. updateUI labels their
   * choices by the panel orientation.
   */
  public static final String DOUBLE_PANEL_LEFT_VISIBLE_SIDE = "double.panel.left.visible.side";
  public static final String DOUBLE_PANEL_RIGHT_VISIBLE_SIDE = "double.panel.right.visible.side";

  /**
   * Property identifier for panel material.
   *
   */
  public static final String DOUBLE_PANEL_LEFT_MATERIAL = "double.panel.left.material";
  /**
   * Right-panel counterpart of the left material identifier. Both read a panel's _material field
   * and use a MaterialSelectionUI.
   */
  public static final String DOUBLE_PANEL_RIGHT_MATERIAL = "double.panel.right.material";

  /**
   * Property identifier for panel grain.
   *
   */
  public static final String DOUBLE_PANEL_LEFT_GRAIN = "double.panel.left.grain";
    /**
     * Grain identifiers map to each panel's _flipGrain field. Protection, value, setting and UI
     * updates for them are all delegated to PanelGrainUI.
     */
    public static final String DOUBLE_PANEL_RIGHT_GRAIN = "double.panel.right.grain";

  /**
   * Property identifier for panel left side finish.
   *
   */
  public static final String DOUBLE_PANEL_LEFT_SIDE_FINISH = "double.panel.left.side.finish";
    public static final String DOUBLE_PANEL_RIGHT_SIDE_FINISH = "double.panel.right.side.finish";

  /**
   * Side finishing method identifier.
   *
   */
  public static final String DOUBLE_PANEL_LEFT_SIDE_FINISHING_METHOD = "double.panel.left.sideFinishingMethod";
  /**
   * Side-finishing-method identifiers are only available when DesignPanelPropertyEditor reports
   * the method as available for the edgeband library (see isAvailable).
   */
  public static final String DOUBLE_PANEL_RIGHT_SIDE_FINISHING_METHOD = "double.panel.right.sideFinishingMethod";

  /**
   * Edge band order identifier.
   *
   */
  public static final String DOUBLE_PANEL_LEFT_EDGEBAND_ORDER = "double.panel.left.edgebandOrder";
  /**
   * Edgeband-order identifiers have no case in createUI, so they get the base UI. Their protection
   * depends on whether side finish is allowed and whether an edgeband is applied.
   */
  public static final String DOUBLE_PANEL_RIGHT_EDGEBAND_ORDER = "double.panel.right.edgebandOrder";

  /**
   * Panel description identifier.
   *
   */
  public static final String DOUBLE_PANEL_LEFT_DESCRIPTION = "double.panel.left.description";
/**
 * Description identifiers have their value generated by PanelPlugin when the stored field is
 * derived (see getTargetValue).
 */
public static final String DOUBLE_PANEL_RIGHT_DESCRIPTION = "double.panel.right.description";

  /**
   * Name of the connection system.
   *
   */
  public static final String DOUBLE_PANEL_LEFT_CONNECTION_SYSTEM_NAME = "double.panel.left.connectionSystemName";
  /**
   * Connection-system identifiers get a combo box. updateUI fills it from the connection systems
   * in the panel's product settings.
   */
  public static final String DOUBLE_PANEL_RIGHT_CONNECTION_SYSTEM_NAME = "double.panel.right.connectionSystemName";

  /**
   * Provides access to resource libraries.
   */
  private final ResourceProvider _resourceProvider;

  /**
   * Constructs a new double panel property editor.
   *
   * @param   name            Name for this property editor.
   * @param   propertyInfo    Information about the property to edit.
   * @param   uiFactory       UI factory.
   * @param   resourceProvider Provides access to resource libraries.
   */
  public DubbeleWandPropertyEditor(final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, final ResourceProvider resourceProvider) {
    super(name, propertyInfo, uiFactory);
    _resourceProvider = resourceProvider;

    // A cabinet built with null arguments serves only to supply a root space. That root space is
    // the parent of the template DubbeleWandRuimte handed to initTemplateField.
    final Kast kast = new Kast(null, null);
    final VerdeelRuimte rootRuimte = kast.getRootRuimte();
    initTemplateField(new DubbeleWandRuimte(null, rootRuimte));
  }

  /**
   * Returns whether this property editor is to be made available in the user
   * interface.
   *
   * @return  {@code true} if this property is available; {@code false} if not.
   */
  @Override
  public boolean isAvailable() {
    // The base availability must hold first. Only the two side-finishing-method names add a
    // further condition; every other name keeps the base result.
    boolean result = super.isAvailable();

    if (result) {
      final String name = getName();
      switch (name) {
        case DOUBLE_PANEL_LEFT_SIDE_FINISHING_METHOD:
        case DOUBLE_PANEL_RIGHT_SIDE_FINISHING_METHOD:
          // Availability here depends on the edgeband library supplied by the resource provider.
          result = DesignPanelPropertyEditor.isSideFinishingMethodAvailable(_resourceProvider.getResource(EdgebandLibrary.class));
          break;
      }
    }
    return result;
  }

  /**
   * Creates and returns a new property editor UI. A property editor UI should
   * present the information and/or accept user input for a specific property of
   * the object being edited.
   *
   * @param   propertyInfo    Information about property to edit.
   * @return                  Edit component.
   */
  @Override
  @NotNull
  protected PropertyUI createUI(@NotNull final PropertyInfo propertyInfo) {
    // _bundle is the inherited resource bundle. It is passed to the size and grain UIs, and
    // updateUI reads labels from it.
    final ResourceBundle bundle = _bundle;
    final PropertyUIFactory uiFactory = getUIFactory();
    final String name = getName();

    final PropertyUI result;
    switch (name) {
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_VISIBLE_SIDE:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_VISIBLE_SIDE:
        // The radio UI starts without choices. updateUI sets the values and labels once the panel
        // orientation is known.
        result = uiFactory.createRadioUI(name, propertyInfo, false, null, null);
        break;

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_MATERIAL:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_MATERIAL:
        result = MaterialSelectionUIFactory.createUI(name, getUIFactory(), _resourceProvider);
        break;

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISH:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISH:
        // The side-finish UI is created per property name. Value, compute and set calls later
        // reach it through getUI().
        result = new PaneelSideFinishUI(name, uiFactory);
        break;

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISHING_METHOD:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISHING_METHOD:
        result = DesignPanelPropertyEditor.createSideFinishingMethodUI(name, getLocale(), _resourceProvider.getResource(EdgebandLibrary.class));
        break;

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIZE:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIZE:
        result = uiFactory.createVectorUI(name, propertyInfo, bundle, name, true);
        break;

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_GRAIN:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_GRAIN:
        result = PanelGrainUI.createUI(name, uiFactory, propertyInfo, bundle);
        break;

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_CONNECTION_SYSTEM_NAME:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_CONNECTION_SYSTEM_NAME:
        // The combo box starts empty. updateUI fills it with connection systems when a target is
        // shown.
        result = new NewComboBoxUI(name);
        break;

      default:
        // Description, edgeband order and any unlisted name use the base UI.
        result = super.createUI(propertyInfo);
        break;
    }

    return result;
  }

  /**
   * Returns the target object.
   *
   * @param   target Source object supplied from manipulation context.
   * @return  Target object; {@code null} if none.
   */
  @Override
  @Nullable
  protected DubbeleWandRuimte getTargetObject(final Object target) {
    // For a target that getTargetByType does not resolve to a DubbeleWandRuimte, this yields null.
    // getTargetField then returns null and the property counts as absent.
    return getTargetByType(DubbeleWandRuimte.class, target);
  }

  /**
   * Returns the target name.
   *
   * @param   target Target for which the name is requested.
   * @return  Target name.
   */
  @Override
  protected String getTargetName(final Object target) {
    // The name is fixed whatever the target. It is the name passed to the side-finish UI when
    // setting or computing values.
    return "doublePanel";
  }

  /**
   * Returns the field that provides the value for this property.
   *
   * @param   target Target object to get value for.
   * @return  Value to edit (can also be 'constraint' or reference);
   * {@code null} if property has no value on the target object.
   */
  @Override
  public FieldValue<?> getTargetField(final Object target) {
    // Each left/right pair resolves to the same-named field on getPaneelLinks or getPaneelRechts.
    // For example, DOUBLE_PANEL_RIGHT_MATERIAL yields the right panel's _material.
    final DubbeleWandRuimte doublePanel = getTargetObject(target);
    final FieldValue<?> result;
    if (doublePanel != null) {
      final String name = getName();
      switch (name) {
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIZE: {
          final DubbeleWandPaneel paneelLinks = doublePanel.getPaneelLinks();
          // The size field mainly signals that the property exists and carries the owning panel as
          // parent. getTargetValue builds the size from that panel's dimensions instead of this
          // field's value.
          result = paneelLinks._kcsX2;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIZE: {
          final DubbeleWandPaneel paneelRechts = doublePanel.getPaneelRechts();
          result = paneelRechts._kcsX2;
          break;
        }

        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_VISIBLE_SIDE: {
          final DubbeleWandPaneel paneelLinks = doublePanel.getPaneelLinks();
          result = paneelLinks._zichtzijde;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_VISIBLE_SIDE: {
          final DubbeleWandPaneel paneelRechts = doublePanel.getPaneelRechts();
          result = paneelRechts._zichtzijde;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_MATERIAL: {
          final DubbeleWandPaneel paneelLinks = doublePanel.getPaneelLinks();
          result = paneelLinks._material;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_MATERIAL: {
          final DubbeleWandPaneel paneelRechts = doublePanel.getPaneelRechts();
          result = paneelRechts._material;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_GRAIN: {
          final DubbeleWandPaneel paneelLinks = doublePanel.getPaneelLinks();
          result = paneelLinks._flipGrain;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_GRAIN: {
          final DubbeleWandPaneel paneelRechts = doublePanel.getPaneelRechts();
          result = paneelRechts._flipGrain;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISH: {
          final DubbeleWandPaneel paneelLinks = doublePanel.getPaneelLinks();
          result = paneelLinks._leftSideFinishPreference;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISH: {
          final DubbeleWandPaneel paneelRechts = doublePanel.getPaneelRechts();
          result = paneelRechts._leftSideFinishPreference;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISHING_METHOD: {
          final DubbeleWandPaneel paneelLinks = doublePanel.getPaneelLinks();
          result = paneelLinks._sideFinishingMethod;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISHING_METHOD: {
          final DubbeleWandPaneel paneelRechts = doublePanel.getPaneelRechts();
          result = paneelRechts._sideFinishingMethod;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_EDGEBAND_ORDER: {
          final DubbeleWandPaneel paneelLinks = doublePanel.getPaneelLinks();
          result = paneelLinks._edgebandOrder;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_EDGEBAND_ORDER: {
          final DubbeleWandPaneel paneelRechts = doublePanel.getPaneelRechts();
          result = paneelRechts._edgebandOrder;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_CONNECTION_SYSTEM_NAME: {
          final DubbeleWandPaneel paneelLinks = doublePanel.getPaneelLinks();
          result = paneelLinks._connectionSystemName;
          break;
        }
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_CONNECTION_SYSTEM_NAME: {
          final DubbeleWandPaneel paneelRechts = doublePanel.getPaneelRechts();
          result = paneelRechts._connectionSystemName;
          break;
        }

        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_DESCRIPTION: {
          final DubbeleWandPaneel paneelLinks = doublePanel.getPaneelLinks();
          result = paneelLinks._description;
          break;
        }

        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_DESCRIPTION: {
          final DubbeleWandPaneel paneelRechts= doublePanel.getPaneelRechts();
          result = paneelRechts._description;
          break;
        }
        default:
          // An unknown name yields no field, which makes getFieldProtection return HIDDEN.
          result = null;
          break;
      }
    }
    else {
      // Without a double-panel target there is no field, so the property is hidden.
      result = null;
    }
    return result;
  }

  /**
   * Returns the protection on the value for this property on the given target
   * object.
   *
   * @param   target  Target object to get property for.
   * @return  Protection on field value.
   */
  @Override
  @NotNull
  protected FieldValue.Protection getFieldProtection(final Object target) {
    // Protection needs a field. When getTargetField returns null, the property is hidden whatever
    // its name.
    final FieldValue<?> field = getTargetField(target);
    final FieldValue.Protection result;
    if (field != null) {
      final String name = getName();
      switch (name) {
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISH:
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISH: {
          // The field's parent is cast to DesignPanel, so the panel owning the field must be one,
          // or a ClassCastException follows.
          final DesignPanel designPanel = (DesignPanel) field.getParent();
          // Side finish is either editable or hidden, never read-only. It is hidden when the panel
          // does not allow side finish.
          result = designPanel.isSideFinishAllowed() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.HIDDEN;
          break;
        }

        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_GRAIN:
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_GRAIN: {
          result = PanelGrainUI.getFieldProtection(this, target);
          break;
        }

        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISHING_METHOD:
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISHING_METHOD: {
          final DesignPanel designPanel = (DesignPanel) field.getParent();
          if ( designPanel.isSideFinishAllowed() )
          {
            // When side finish is allowed, the method is editable only while a side finish is
            // applied; otherwise it is shown as AUTOMATIC.
            result = designPanel.isSideFinishApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC;
          }
          else
          {
            result = FieldValue.Protection.HIDDEN;
          }
          break;
        }

        case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_EDGEBAND_ORDER:
        case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_EDGEBAND_ORDER: {
          final DesignPanel designPanel = (DesignPanel) field.getParent();
          if ( designPanel.isSideFinishAllowed() )
          {
            // Edgeband order is also gated on side finish being allowed. It is editable only once
            // an edgeband is applied, and AUTOMATIC otherwise.
            result = designPanel.isEdgebandApplied() ? FieldValue.Protection.EDITABLE : FieldValue.Protection.AUTOMATIC;
          }
          else
          {
            result = FieldValue.Protection.HIDDEN;
          }
          break;
        }
        default:
           // Names without special rules use the base protection.
           result = super.getFieldProtection(target);
          break;
      }
    }
    else {
      result = FieldValue.Protection.HIDDEN;
    }
    return result;
  }

  /**
   * Returns the value for this property on the target object.
   *
   * @param   target Target object to get value for.
   * @return  Property value of object; {@code null} if property has no value on the target.
   */
  @Override @Nullable
  public Object getTargetValue(final Object target) {
    final String name = getName();

    final Object result;
    switch (name) {
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIZE:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIZE: {
        final FieldValue<?> field = getTargetField(target);
        if (field != null) {
          final DubbeleWandPaneel paneel = (DubbeleWandPaneel) field.getParent();
          // The vector comes from the panel's current dimensions, not from the field's value. A
          // panel with Dx 18, Dy 600 and Dz 720 yields Vector3D(18, 600, 720).
          result = new Vector3D(paneel.getDx(), paneel.getDy(), paneel.getDz());
        }
        else
          result = null;
        break;
      }

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_GRAIN:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_GRAIN: {
        result = PanelGrainUI.getTargetValue(this, target);
        break;
      }
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISH:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISH: {
        final FieldValue<?> field = getTargetField(target);
        if (field != null) {
          // Before a UI has been created, the base value is used instead of asking the side-finish
          // UI.
          final PropertyUI ui = getUI();
          if ( ui != null )
          {
            // The UI is cast to PanelSideFinishUI and asked for the value of the panel that owns
            // the field.
            result = ( (PanelSideFinishUI) ui ).getTargetValue( field.getParent() );
          }
          else
          {
            result = super.getTargetValue( target );
          }
        }
        else {
          result = null;
        }
        break;
      }
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_CONNECTION_SYSTEM_NAME:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_CONNECTION_SYSTEM_NAME: {
        final FieldValue<?> field = getTargetField(target);
        // The parent panel is cast to ObjectRuimtePaneel to read its connection-system field.
        result = field != null ? ( (ObjectRuimtePaneel) field.getParent())._connectionSystemName : null;
        break;
      }
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_DESCRIPTION:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_DESCRIPTION: {
        final StringValue field = (StringValue) getTargetField(target);
        if (field != null) {
          // A derived description is generated by PanelPlugin for the editor locale, with the
          // parent cast to Product. A stored description comes from the base value.
          result = field.isDerived() ? new PanelPlugin().getProductDescription(getLocale(), (Product) field.getParent()) : super.getTargetValue(target);
        }
        else {
          result = null;
        }
        break;
      }
      default:
        result = super.getTargetValue(target);
        break;
    }

    return result;
  }

  /**
   * Sets the value for this property on the given target object.
   *
   * @param   target  Target object to set value for.
   * @param   value   New value for property.
   */
  @Override
  public void setTargetValue(final Object target, final Object value) {
    // Only grain and side-finish names override setting. Every other name writes through the base
    // editor.
    final String name = getName();

    switch (name) {

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_GRAIN:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_GRAIN: {
        PanelGrainUI.setTargetValue(this, target, value);
        break;
      }

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISH:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISH: {
        final FieldValue<?> field = getTargetField(target);
        if ( field != null )
        {
          // The owning panel gets the new value through the side-finish UI, along with the fixed
          // target name. When no field exists, nothing is written.
          final DubbeleWandPaneel paneel = (DubbeleWandPaneel) field.getParent();
          final PropertyUI ui = getUI();
          if (ui != null) {
            ( (PanelSideFinishUI) ui ).setTargetValue(paneel, getTargetName(target), value);
          }
          else {
            // Before a UI exists, side finish is written through the base editor.
            super.setTargetValue(target, value);
          }
        }
        break;
      }

      default:
        super.setTargetValue(target, value);
        break;
    }
  }

  /**
   * Tells us whether this property can be computed on a target object.
   * <p>
   * In most cases this reflects whether a <code>computeTargetValue()</code>
   * method is available, but this may also depend on the current state of the
   * object.
   *
   * @param   target  Target object to get value for.
   * @return  <code>true</code> if target value can be computed;
   * <code>false</code> if target value cannot be computed or is not available.
   */
  @Override
  public boolean isTargetComputable(final Object target) {
    // Side finish is computable only when both a field and a UI exist and the UI agrees. Before
    // createUI has run, the answer is false.
    final boolean result;

    final String name = getName();
    switch (name) {
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISH:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISH:{
        final FieldValue<?> field = getTargetField(target);

        final PropertyUI ui = getUI();
        result = field != null && ui != null && ( (PanelSideFinishUI) ui ).isTargetComputable( field.getParent() );
        break;
      }

      default:
        result = super.isTargetComputable(target);
    }

    return result;
  }

  /**
   * Computes target value.
   *
   * @param   target Target object to compute value for.
   */
  @Override
  public void computeTargetValue(final Object target) {
    // For side finish, computing silently does nothing if the field or the UI is missing.
    final String name = getName();
    switch (name) {
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_SIDE_FINISH:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_SIDE_FINISH:{
        final FieldValue<?> field = getTargetField(target);
        final PropertyUI ui = getUI();
        if (field != null && ui != null) {
           ((PanelSideFinishUI) ui).computeTargetValue(field.getParent(), getTargetName(target));
        }
        break;
      }
      default:
        super.computeTargetValue(target);
    }
  }

  /**
   * Binds target property value to UI.
   *
   * @param   target Target object to show value of.
   */
  @Override
  public void updateUI(final Object target) {
    final String name = getName();
    final PropertyUI ui = getUI();
    final Locale locale = getLocale();
    final ResourceBundle bundle = _bundle;

    switch (name) {
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_VISIBLE_SIDE:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_VISIBLE_SIDE: {
        final FieldValue<?> field = getTargetField(target);

        // Choices are filled only for a ListSelectionUI with a field present; otherwise updateUI
        // leaves the UI untouched.
        if (field != null && ui instanceof ListSelectionUI) {
          final Paneel panel = (Paneel) field.getParent();
          // The stored values are the ordinals of ONDER, BOVEN and GEEN in that order. The labels
          // below pair with them by index, so index 0 pairs ONDER with rear, left or bottom.
          final int[] values = new int[] {Paneel.Zichtzijde.ONDER.ordinal(), Paneel.Zichtzijde.BOVEN.ordinal(), Paneel.Zichtzijde.GEEN.ordinal()};
          final String[] valueNames;
          // Orientation picks the label keys: FRONTAAL gives rear/front, VERTICAAL gives
          // left/right, and any other orientation gives bottom/top.
          switch (panel.getOrientatie()) {
            case FRONTAAL:
              valueNames = new String[] {"rear", "front", "none"};
              break;
            case VERTICAAL:
              valueNames = new String[] {"left", "right", "none"};
              break;
            default:
              valueNames = new String[] {"bottom", "top", "none"};
          }

          for (int i = 0; i < valueNames.length; i++) {
            // The key is the property name plus the suffix, such as
            // double.panel.left.visible.side.front. If the bundle lacks that key, the key itself
            // becomes the label.
            final String value = name + "." + valueNames[i];
            valueNames[i] = ResourceBundleTools.getString(bundle, value, value);
          }

          ((ListSelectionUI) ui).setValues(valueNames, values);
          // The current value is selected only after the values are set, so it can match one of
          // the choices.
          setValueInUI( field.value() );
        }
        break;
      }

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_MATERIAL:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_MATERIAL: {
        final FieldValue<?> field = getTargetField(target);
        if (field != null && ui instanceof MaterialSelectionUI) {
          final RomModel<?> rom = field.getROM();
          final Paneel panel = (Paneel) field.getParent();
          // The material list combines the cabinet's materials with the panel's current material
          // and its design materials.
          final Kast cabinet = panel.getCabinet();
          ((MaterialSelectionUI) ui).updateUI(rom, cabinet.getMaterials(), panel.getMaterial(), panel.getDesignMaterials(), false, false, false);
        }
        break;
      }

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_GRAIN:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_GRAIN: {
        // Grain UI updates are delegated to PanelGrainUI, which is given the UI factory.
        PanelGrainUI.updateUI(this, target, getUIFactory());
        break;
      }

      case DubbeleWandPropertyEditor.DOUBLE_PANEL_LEFT_CONNECTION_SYSTEM_NAME:
      case DubbeleWandPropertyEditor.DOUBLE_PANEL_RIGHT_CONNECTION_SYSTEM_NAME: {
        final StringValue field = (StringValue) getTargetField(target);

        if (field != null && ui instanceof NewListSelectionUI) {
          final Paneel panel = (Paneel) field.getParent();
          final ProductSettings productSettings = panel.getProductSettings();

          final String noneTitle;
          // A none entry title is looked up only when the program feature named by the property
          // name plus .none is available, with an empty title as fallback. Otherwise null is
          // passed.
          if (getUIFactory().getProgramFeatures().isAvailableNow(name + ".none")) {
            noneTitle = ResourceBundleTools.getString(bundle, name + ".none", "");
          }
          else {
            noneTitle = null;
          }

          // The list comes from the connection systems in the panel's product settings, with the
          // field's current value passed for selection.
          ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI(locale, (NewListSelectionUI) ui, getProgramFeatures(), productSettings.getConnectionSystems(), noneTitle, field.value());
        }
        break;
      }

      default:
        // Size, side finish, side-finishing method, edgeband order, description and unlisted names
        // refresh through the base editor.
        super.updateUI(target);
        break;
    }
  }

}
