/*
 * Provides the list editor for the product settings' retractable shelf systems, built on the
 * generic hardware set list editor. The constructor hands the superclass the settings' own shelf
 * system list. New entries may only use the drawer hardware type, and no templates are offered.
 * Each new entry is a fresh shelf system tied to the settings' ROM model. The property page is
 * laid out from the fields of a throwaway instance: shelf and support wall dimensions and
 * finishes, drawer body limits, material preferences and panel offsets.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RetractableShelfSystem;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyPage;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Editor for a list of retractable shelf systems.
 *
 */
class RetractableShelfSystemListEditor extends HardwareSetListEditor<RetractableShelfSystem>
{
  /**
   * Constructor.
   *
   * @param uiFactory       UI factory that is used to create UI components.
   * @param productSettings Product settings for which to create list editor.
   */
  RetractableShelfSystemListEditor( @NotNull SwingPropertyUIFactory uiFactory, @NotNull ProductSettings productSettings )
  {
    // The list comes straight from the product settings, so this editor works on the settings' own
    // shelf systems.
    super( uiFactory, productSettings, productSettings.getRetractableShelfSystems() );
  }

  @Override
  protected List<HardwareArticle.Type> getAvailableHardwareTypes()
  {
    // Drawer is the only hardware type offered for new shelf systems, and the property page
    // builder below passes the same type.
    return Collections.singletonList( HardwareArticle.Type.DRAWER );
  }

  @Override
  protected List<HardwareSpecification> getAvailableTemplates()
  {
    // No hardware specifications are offered as templates, so a new shelf system always starts
    // from the shelf system constructor's state.
    return Collections.emptyList();
  }

  @Override
  protected RetractableShelfSystem createHardwareSet( @NotNull final String         name,
                                                      @NotNull final HardwareArticle.Type connectorType,
                                                      @Nullable final HardwareSpecification template )
  {
    final ProductSettings productSettings = getProductSettings();
    final RomModel<?> model = productSettings.getROM();
    // Only the name is used; connectorType and template do not affect the new instance, which is
    // bound to the settings' ROM model and the settings themselves.
    return new RetractableShelfSystem( model, productSettings, name );
  }

  @Override
  @NotNull
  protected HardwareSetEditor createHardwareSetEditor()
  {
    return new HardwareSetEditor( getUIFactory(), getROM() )
    {
      @NotNull
      @Override
      protected PropertyPage createPropertyPage()
      {
        final SwingPropertyUIFactory uiFactory = getUIFactory();
        final ResourceProvider resourceProvider = getResourceProvider();
        // The instance is a throwaway built through the outer editor's factory method. Only its
        // fields are read, as descriptors from which the page's editors are created, and it is
        // never added to the list.
        final RetractableShelfSystem template = RetractableShelfSystemListEditor.this.createHardwareSet( "template", HardwareArticle.Type.DRAWER, null );
        final RomPropertyPage propertyPage = new RomPropertyPage( getLocale(), uiFactory.getProgramFeatures(), true );
        // The string in each group call names the field group, and the fields follow in the order
        // they should appear on the page.
        addFieldPropertyEditors( propertyPage, "hardwareSystem", template._displayName, template._description, template._image, template._status );

        addFieldPropertyEditors( propertyPage, "retractableShelf", template._height, null, template._shelfLeftSideFinish, template._shelfRightSideFinish, template._shelfFrontSideFinish, template._shelfRearSideFinish, null,  template._supportWallSideOffset, template._supportWallFrontSideFinish, template._supportWallRearSideFinish, template._supportWallBottomSideFinish, template._supportWallTopSideFinish, null );

        addFieldPropertyEditors( propertyPage, "drawerSystem", template._maximumBodySize, template._minimumBodySize, template._maximumWidthDepthRatio, template._drawerMassToSurfaceAreaRatio, null );
        // Material preferences use the dedicated drawer system editor with default property info
        // rather than the generic field editors. They are added one by one so the folded side
        // panel mold can sit between the folded side preference and the fixed materials.
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._floorMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._rearMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._sideMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._frontMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._foldedSideMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        addFieldPropertyEditors( propertyPage, "drawerSystem", template._foldedSidePanelMold );
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._fixedMaterial, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._fixedMaterial2, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._fixedMaterial3, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        // The remaining drawer geometry comes in runs: purchase method, panel-by-panel offsets,
        // glider, box, floor panel, rear panel, side panel, and drawer area heights and front
        // extents.
        addFieldPropertyEditors( propertyPage, "drawerSystem", null, template._purchaseMethod, null, template._floorPanelOffsetByRearPanel, template._floorPanelOffsetBySidePanel, template._rearPanelOffsetBySidePanel, null,  template._gliderFrontOffset, template._gliderRearOffset, null,  template._boxSideOffset, template._boxRearOffset, template._boxBottomOffset, template._boxTopOffset, null,  template._floorPanelSideOffset, template._floorPanelFrontOffset, template._floorPanelRearOffset, template._floorPanelDepth, template._floorPanelBottomOffset, template._floorPanelMaximumThickness, template._floorPanelThickness, null,  template._rearPanelSideOffset, template._rearPanelRearOffset, template._rearPanelBottomOffset, template._rearPanelHeight, template._rearPanelMaximumThickness, template._rearPanelThickness, null,  template._sidePanelSideOffset, template._sidePanelFrontOffset, template._sidePanelRearOffset, template._sidePanelDepth, template._sidePanelBottomOffset, template._sidePanelHeight, template._sidePanelTopOffset, null,  template._drawerAreaSideHeightDouble, template._drawerAreaSideHeightSingle, template._drawerAreaSideHeightSingleWithInner, template._drawerAreaSideHeightInner, null, template._drawerAreaFrontExtentBelowSide, template._drawerAreaInnerFrontExtentBelowSide, template._drawerAreaInnerDrawerFrontHeight, template._drawerAreaFrontExtentBelowGlider );
        // The filler is added after the last editor, so it comes at the end of the page.
        propertyPage.addFiller();
        // The page is returned with no target object and disabled, so no shelf system is shown or
        // editable until one is bound.
        propertyPage.setTarget( null );
        propertyPage.setEnabled( false );

        return propertyPage;
      }
    };
  }
}
