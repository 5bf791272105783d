/*
 * Builds the Swing editor for one interior system: a property page of single-valued settings above
 * a tabbed set of list editors for system options and part definitions, joined in a vertical split
 * pane. setInteriorSystem loads a system into the page and into each list editor. Every list
 * editor reports edits to one shared listener that runs partUpdated, which copies all the editors'
 * lists back into the current system. The _interiorSystem field is the state that decides whether
 * edits are written back; while it is null, list edits stay in the editors only.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.RomExpressionPropertyEditor;
import com.rentario.rom.editor.RomPropertyEditor;
import com.rentario.rom.editor.RomPropertyPage;

import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the page, the tabs and the list editors, all built once in the constructor and reused for
 * whichever system is set later.
 */
@SuppressWarnings("OverlyCoupledClass")
class InteriorSystemUI
{
  /**
   * The vertical split pane handed out by getComponent; the same instance is returned on every
   * call.
   */
  @NotNull
  private final JComponent _component;

  /**
   * System that receives list edits; null both when nothing is being edited and while
   * setInteriorSystem is filling the editors, and in either case partUpdated does nothing.
   */
  @Nullable
  private InteriorSystem _interiorSystem = null;

  /**
   * Edits the system's single-valued properties; it is pointed at a new system through setTarget
   * rather than rebuilt.
   */
  @NotNull
  private final PropertyPage _propertyPage;

  /**
   * Disabled whenever no system is set, so the list editors cannot be used without a target.
   */
  @NotNull
  private final JTabbedPane _partTabs;

  /**
   * First tab; its list is copied to and from getSystemOptions.
   */
  @NotNull
  private final OptionListEditor _systemOptionsEditor;

  /**
   * Each part editor below is paired with one list getter on InteriorSystem, and that pairing is
   * repeated in setInteriorSystem and partUpdated, so adding a list means touching the constructor
   * and both methods.
   */
  @NotNull
  private final PartDefinitionListEditor _interiorPartsEditor;

  @NotNull
  private final PartDefinitionListEditor _interiorSectionPartsEditor;

  @NotNull
  private final PartDefinitionListEditor _cabinetLayoutPartsEditor;

  @NotNull
  private final PartDefinitionListEditor _cabinetPartsEditor;

  @NotNull
  private final PartDefinitionListEditor _cornerPartsEditor;

  /**
   * Builds the property page first and then one tab per list editor, each editor wired to the same
   * listener; the tabs appear in the order they are added.
   */
  InteriorSystemUI( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ProductSettings productSettings )
  {
    final Locale locale = uiFactory.getLocale();
    // The cast requires the product settings to hold an ZallavoRomModel; any other model fails here
    // with a ClassCastException.
    final ZallavoRomModel<?> rom = (ZallavoRomModel<?>)productSettings.getROM();

    // Supplies the tab titles; getString throws MissingResourceException if a key such as
    // systemOptions is absent, so a missing translation breaks construction rather than showing a
    // blank tab.
    final ResourceBundle systemBundle = ResourceBundleTools.getBundleHierarchy( InteriorSystem.class, locale );

    final PropertyPage propertyPage = createPropertyPage( uiFactory, productSettings );
    _propertyPage = propertyPage;

    final JTabbedPane partTabs = new JTabbedPane();
    _partTabs = partTabs;
    // A single listener serves all editors, so an edit in any one tab rewrites every list of the
    // system, not only the one that changed.
    final ChangeListener changeListener = e -> partUpdated();

    // All list editors share the factory and the ROM model cast above; only the list they are
    // given later differs.
    final OptionListEditor systemOptionsEditor = new OptionListEditor( uiFactory, rom );
    systemOptionsEditor.addChangeListener( changeListener );
    partTabs.addTab( systemBundle.getString( "systemOptions" ), systemOptionsEditor.getEditorComponent() );
    _systemOptionsEditor = systemOptionsEditor;

    final PartDefinitionListEditor interiorPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
    interiorPartsEditor.addChangeListener( changeListener );
    partTabs.addTab( systemBundle.getString( "interiorParts" ), interiorPartsEditor.getEditorComponent() );
    _interiorPartsEditor = interiorPartsEditor;

    final PartDefinitionListEditor interiorSectionPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
    interiorSectionPartsEditor.addChangeListener( changeListener );
    partTabs.addTab( systemBundle.getString( "interiorSectionParts" ), interiorSectionPartsEditor.getEditorComponent() );
    _interiorSectionPartsEditor = interiorSectionPartsEditor;

    final PartDefinitionListEditor cabinetLayoutPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
    cabinetLayoutPartsEditor.addChangeListener( changeListener );
    partTabs.addTab( systemBundle.getString( "cabinetLayoutParts" ), cabinetLayoutPartsEditor.getEditorComponent() );
    _cabinetLayoutPartsEditor = cabinetLayoutPartsEditor;

    final PartDefinitionListEditor cabinetPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
    cabinetPartsEditor.addChangeListener( changeListener );
    partTabs.addTab( systemBundle.getString( "cabinetParts" ), cabinetPartsEditor.getEditorComponent() );
    _cabinetPartsEditor = cabinetPartsEditor;

    final PartDefinitionListEditor cornerPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
    cornerPartsEditor.addChangeListener( changeListener );
    partTabs.addTab( systemBundle.getString( "cornerParts" ), cornerPartsEditor.getEditorComponent() );
    _cornerPartsEditor = cornerPartsEditor;

    // Property page on top, part tabs below; the divider starts 300 pixels from the top.
    final JSplitPane verSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT, propertyPage, partTabs );
    SwingTools.makeSplitPaneControlsInvisible( verSplit, 4, 8 );
    verSplit.setDividerLocation( 300 );
    _component = verSplit;
  }

  /**
   * Passing null clears the editor: the page loses its target, the tabs are disabled and every
   * list editor is given an empty list. The field is assigned only after all editors are filled.
   * Example: switching from system A to system B, if the field still held A while B's options were
   * loaded, a change event from that setValue would make partUpdated write B's options together
   * with A's not-yet-replaced part lists into A.
   */
  public void setInteriorSystem( @Nullable final InteriorSystem interiorSystem )
  {
    // Cleared while the editors are filled, so their change events are not written back.
    _interiorSystem = null;
    _propertyPage.setTarget( interiorSystem );
    // Enabling follows the argument directly, so the tabs are usable exactly when a system is
    // being edited.
    _partTabs.setEnabled( interiorSystem != null );
    // Each editor receives the system's own list object or an empty list, never null, so the
    // editors need no null handling.
    _systemOptionsEditor.setValue( interiorSystem != null ? interiorSystem.getSystemOptions() : Collections.emptyList() );
    _interiorPartsEditor.setValue( interiorSystem != null ? interiorSystem.getInteriorParts() : Collections.emptyList() );
    _interiorSectionPartsEditor.setValue( interiorSystem != null ? interiorSystem.getInteriorSectionParts() : Collections.emptyList() );
    _cabinetLayoutPartsEditor.setValue( interiorSystem != null ? interiorSystem.getCabinetLayoutParts() : Collections.emptyList() );
    _cabinetPartsEditor.setValue( interiorSystem != null ? interiorSystem.getCabinetParts() : Collections.emptyList() );
    _cornerPartsEditor.setValue( interiorSystem != null ? interiorSystem.getCornerParts() : Collections.emptyList() );
    _interiorSystem = interiorSystem;
  }

  /**
   * Replaces each list of the current system wholesale with setAll from its editor's getList, so
   * the system's lists always match the editors after any edit.
   */
  private void partUpdated()
  {
    // Read once into a local so all six copies target the same system.
    final InteriorSystem interiorSystem = _interiorSystem;
    if ( interiorSystem != null )
    {
      interiorSystem.getSystemOptions().setAll( _systemOptionsEditor.getList() );
      interiorSystem.getInteriorParts().setAll( _interiorPartsEditor.getList() );
      interiorSystem.getInteriorSectionParts().setAll( _interiorSectionPartsEditor.getList() );
      interiorSystem.getCabinetLayoutParts().setAll( _cabinetLayoutPartsEditor.getList() );
      interiorSystem.getCabinetParts().setAll( _cabinetPartsEditor.getList() );
      interiorSystem.getCornerParts().setAll( _cornerPartsEditor.getList() );
    }
  }

  /**
   * Callers place this component in their own container; it already holds the page and the tabs.
   */
  @NotNull
  public JComponent getComponent()
  {
    return _component;
  }

  /**
   * Builds the page against a template system, then clears its target so it shows nothing until
   * setInteriorSystem supplies one. The order of addProperty and addSeparator calls is the display
   * order and the grouping on screen.
   */
  @NotNull
  private PropertyPage createPropertyPage( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ProductSettings productSettings )
  {
    final Locale locale = uiFactory.getLocale();
    // The same cast as in the constructor, with the same ClassCastException for any other ROM
    // model.
    final ZallavoRomModel<?> rom = (ZallavoRomModel<?>)productSettings.getROM();
    final ResourceProvider resourceProvider = rom.getResourceProvider();
    // A fresh system built only to supply the property fields the editors are constructed from;
    // the page's target is set separately through setTarget.
    final InteriorSystem systemTemplate = new InteriorSystem( rom, null );

    final RomPropertyPage result;
    final ResourceBundle systemBundle = ResourceBundleTools.getBundleHierarchy( InteriorSystem.class, locale );
    // Together with the bundle, this prefix is passed to every RomPropertyEditor and
    // RomExpressionPropertyEditor; InteriorSystemPropertyEditor takes the resource provider and
    // product settings instead.
    final String systemPrefix = "environment.interiorSystem";
    result = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), false );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._name, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._displayName, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._description, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._image, PropertyInfo.DEFAULT, uiFactory ) );
    // Separators split the properties into groups: identity, cabinet dimensions, walls and
    // connections, section plinth, corners and templates, end and extra panels, and pricing.
    result.addSeparator();
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumHeightDeviation, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumWidthDeviation, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumSectionWidth, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumSectionWidth, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumCabinetInteriorWidth, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumCabinetInteriorWidth, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._cabinetConstruction, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._doubleWallGap, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._defaultFixedCabinetDimensions, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._defaultCabinetHeight, PropertyInfo.DEFAULT, uiFactory ) );
    // Uses the expression editor rather than the plain one; the same holds for the default grid
    // hole count further down.
    result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._defaultCabinetTopOffset, PropertyInfo.DEFAULT, uiFactory ) );
    // Wall decors, connection systems, plinth hardware, leg distribution and cabinet templates use
    // InteriorSystemPropertyEditor, which is the only editor here given the resource provider and
    // product settings.
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._defaultWallDecors, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumCabinetHeight, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumCabinetHeight, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._defaultCabinetDepth, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumCabinetDepth, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumCabinetDepth, PropertyInfo.DEFAULT, uiFactory ) );
    result.addSeparator();
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._defaultConnectionSystemName, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._addRearWalls, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._cornerCabinetRearRequired, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._slopesSupported, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._twoSidedSlopesSupported, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._outerWallsMainMaterial, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._outerWallsInset, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._outerWallsInsetByFinish, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._outerWallsInsetAtBottom, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._floorCeilingFrontOffset, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._insetWallFrontOffset, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._floorCeilingMainMaterial, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._ceilingConnectionSystemName, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._cornerCeilingConnectionSystemName, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._ceilingInsetTop, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._floorConnectionSystemName, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._cornerFloorConnectionSystemName, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._floorInsetBottom, PropertyInfo.DEFAULT, uiFactory ) );
    result.addSeparator();
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthSupported, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthPreferred, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthHeight, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthInsetFront, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthSideInset, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthInsetTop, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthInsetBottom, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._sectionPlinthFrontHardware, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._sectionPlinthRearHardware, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthHardwareSideInset, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthHardwareFrontInset, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionPlinthHardwareRearInset, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._sectionPlinthLegDistribution, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addSeparator();
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._cornerPanelType, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._cornerPanelOffset, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._cornerPanelRadius, PropertyInfo.DEFAULT, uiFactory ) );
    // The only property given non-default info: it is marked as an angle quantity, while every
    // other property uses PropertyInfo.DEFAULT unchanged.
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._cornerMinimumDoorOpening, PropertyInfo.DEFAULT.mutable().put( "quantityType", PropertyInfo.QuantityType.ANGLE ), uiFactory ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._defaultLayoutCabinetTemplate, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._outerLayoutCabinetTemplate, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new InteriorSystemPropertyEditor( systemTemplate._defaultCornerCabinetTemplate, PropertyInfo.DEFAULT, uiFactory, resourceProvider, productSettings ) );
    result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._defaultGridHoleCount, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._drawerAreaWallsIgnoreSlidingDoors, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._halfShelfCustomOperationCode, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._geometryPathPrefix, PropertyInfo.DEFAULT, uiFactory ) );
    result.addSeparator();
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._endPanelGrain, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._endPanelDepth, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._endPanelRearEdgeband, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._endPanelSideEdgeband, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._endPanelSplitSize, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._extraPanelSize, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._extraPanelFinishLongSides, PropertyInfo.DEFAULT, uiFactory ) );
    result.addSeparator();
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._panelPriceCalculatorUsed, PropertyInfo.DEFAULT, uiFactory ) );
    result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._includeFunctionalHardwarePrices, PropertyInfo.DEFAULT, uiFactory ) );
    // Added after the last property, before the target is cleared.
    result.addFiller();
    // Starts with no target; the constructor never calls setInteriorSystem, so the page stays
    // empty until a caller does.
    result.setTarget( null );

    return result;
  }
}
