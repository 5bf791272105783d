/*
 * Builds the Swing editor for a list of front or inner drawer systems: the item list and a 3D
 * drawer preview on the left, and tabs of property pages and list editors on the right.
 * createPreviewComponent must run first, because it creates the DrawerSample whose sample drawer
 * every page builder dereferences as expression context. When the selection changes,
 * updateSelection points the sample and each tab at the chosen system while _updatingSelection
 * holds back partUpdated. Later edits on any page or list editor reach partUpdated, which copies
 * the option and part lists back into the selected system and refreshes the preview. New systems
 * are built by reflection and can be seeded from a hardware specification template.
 */
package com.zallavo.product.settings;

import ab.j3d.view.RenderEngine;

import com.zallavo.cabinet.configurator.DrawerOptionPropertyEditor;
import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.InnerDrawerSystem;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.ProductSettingsIO;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTools;
import com.rentario.rom.editor.RomExpressionPropertyEditor;
import com.rentario.rom.editor.RomPropertyEditor;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Editor for drawer systems.
 *
 * @param <T> Type of {@link DrawerSystem} being edited.
 */
class DrawerSystemEditor<T extends DrawerSystem>
        extends HardwareSetListEditor<T>
{
    /**
     * Render engine for the 3D preview; it is only passed on when createPreviewComponent builds
     * the DrawerSample.
     */
    private final RenderEngine _renderEngine;

    /**
     * Concrete drawer system class, used to create new items by reflection, to choose inner or
     * front behaviour in isInner, and to title the first tab.
     */
    @NotNull
    private final Class<T> _drawerSystemClass;

    /**
     * Input/output panel for drawer geometries.
     */
    private DrawerSample _sample3d = null;

    /**
     * Page with the three groups of nine variable slots; like the other page and editor fields it
     * stays null until createEditorComponent runs, and updateSelection dereferences these fields
     * without checks, so selection updates need the editor component to be built first.
     */
    private PropertyPage _variablesPage = null;

    /**
     * Panels tab: front size settings for front systems, then floor, rear, side, folded side,
     * front panel and drawer area settings.
     */
    private PropertyPage _panelsPage = null;

    /**
     * List editor for the selected system's drawer options; its list is copied back into the
     * system by partUpdated.
     */
    private OptionListEditor _drawerOptionsEditor = null;

    /**
     * Page whose rows are rebuilt from the selected system's drawer options on every setTarget and
     * that writes into the system's default options.
     */
    private PropertyPage _drawerOptionDefaultsPage = null;

    /**
     * List editor for the selected system's parts; copied back by partUpdated together with the
     * option list.
     */
    private PartDefinitionListEditor _drawerPartsEditor = null;

    /**
     * Test page, targeted at the sample rather than at the system, for trying cabinet dimensions,
     * opening and option values on the preview.
     */
    private PropertyPage _testPage = null;

    /**
     * True while updateSelection pushes a new selection into the pages, so change events they fire
     * meanwhile are not written back as edits by partUpdated.
     */
    private boolean _updatingSelection = false;

    /**
     * Construct new {@link DrawerSystem} editor.
     *
     * @param uiFactory      UI factory to use.
     * @param productSettings Settings to edit.
     * @param renderEngine   RenderEngine to use.
     */
    DrawerSystemEditor( @NotNull final SwingPropertyUIFactory uiFactory,
                        @NotNull final ProductSettings productSettings,
                        @NotNull final RenderEngine renderEngine,
                        @NotNull final Class<T> drawerSystemClass,
                        @NotNull final List<T> drawerSystems )
    {
        super( uiFactory, productSettings, drawerSystems );

        _renderEngine = renderEngine;
        _drawerSystemClass = drawerSystemClass;
    }

    /**
     * True when InnerDrawerSystem can be assigned to the edited class, that is when the class is
     * InnerDrawerSystem or a supertype of it; every other class is treated as a front system here
     * and in getHardwareType, getAvailableTemplates and createSystemTemplate.
     */
    protected boolean isInner()
    {
        return _drawerSystemClass.isAssignableFrom( InnerDrawerSystem.class );
    }

    /**
     * Maps the inner or front choice onto the article type: INNER_DRAWER for inner systems, DRAWER
     * otherwise.
     */
    @NotNull
    protected HardwareArticle.Type getHardwareType()
    {
        return isInner() ? HardwareArticle.Type.INNER_DRAWER : HardwareArticle.Type.DRAWER;
    }

    /**
     * Only the one type from getHardwareType is offered, so each new set uses the article kind
     * that matches this editor.
     */
    @Override
    protected List<HardwareArticle.Type> getAvailableHardwareTypes()
    {
        return Collections.singletonList( getHardwareType() );
    }

    /**
     * Templates come from the article library held by the resource provider, filtered by the
     * specification key that matches isInner.
     */
    @Override
    protected List<HardwareSpecification> getAvailableTemplates()
    {
        final ResourceProvider resourceProvider = getResourceProvider();
        final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
        return articleLibrary.getSpecifications( isInner() ? "InnerDrawerSystem" : "FrontDrawerSystem" );
    }

    /**
     * Creates a new system through the public (RomModel, ProductSettings, String) constructor of
     * the edited class, so each concrete class used here must declare one.
     */
    @Override
    protected T createHardwareSet( @NotNull final String name, @NotNull final HardwareArticle.Type connectorType, @Nullable final HardwareSpecification template )
    {
        final ProductSettings productSettings = getProductSettings();
        final ZallavoRomModel<?> rom = getROM();
        try
        {
            final Constructor<T> constructor = _drawerSystemClass.getConstructor( RomModel.class, ProductSettings.class, String.class );
            final T result = constructor.newInstance( rom, productSettings, name );
            if ( template != null )
            {
                // With a template, all settings are replaced by the model read from the template's
                // model data.
                result.deepCopy( ProductSettingsIO.readAny( rom, template.modelData ) );
                // The name is set again after the copy, so the requested name is kept even where
                // the copy replaced it with the template's.
                result.setName( name );
            }
            return result;
        }
        catch ( Exception e )
        {
            // Any reflection or template read failure becomes an AssertionError whose message
            // names the class and whose cause is the original exception.
            throw (AssertionError)new AssertionError( "Unable to create " + _drawerSystemClass.getName() + " instance: " + e ).initCause( e );
        }
    }

    /**
     * Assembles the whole editor; the preview is created first because it sets _sample3d, which
     * the page builders and list editors below dereference for their expression context.
     */
    @Override
    @NotNull
    protected JComponent createEditorComponent()
    {
        final JComponent viewPanel = createPreviewComponent( _renderEngine, getProductSettings() );
        final HardwareSetEditor editor = getHardwareSetEditor();
        final SwingPropertyUIFactory uiFactory = getUIFactory();
        final Locale locale = getLocale();
        // Bundle hierarchy of the runtime class, used for the tab titles this editor owns:
        // hardware table, variables and test.
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );


        final ZallavoRomModel<?> rom = getROM();
        final JTabbedPane tabbedPane = new JTabbedPane();

        // One listener shared by the option and part list editors, so any list edit is copied into
        // the selected system.
        final ChangeListener changeListener = e -> partUpdated();

        // First tab is the general system page from the base class, titled with the translated
        // name of the edited class.
        tabbedPane.addTab( RomTools.getClassNameTranslation( locale, rom, _drawerSystemClass ), getPropertyPage() );

        final PropertyPage panelsPage = createPanelsPage();
        tabbedPane.addTab( ResourceBundleTools.getString( locale, Panel.class, "panels" ), panelsPage );
        // Each page is kept in a field because updateSelection later retargets and enables it.
        _panelsPage = panelsPage;

        final JPanel articleTablePanel = editor.getArticleTablePanel();
        articleTablePanel.setBorder( null );
        tabbedPane.addTab( bundle.getString( "hardwareTable" ), articleTablePanel );

        final OptionListEditor drawerOptionsEditor = new OptionListEditor( uiFactory, rom );
        // Option expressions are evaluated against the preview's sample drawer.
        drawerOptionsEditor.setExpressionContext( _sample3d.getSampleDrawer() );
        drawerOptionsEditor.addChangeListener( changeListener );
        tabbedPane.addTab( ResourceBundleTools.getString( locale, FrontDrawerSystem.class, "drawerOptions" ), drawerOptionsEditor.getEditorComponent() );
        _drawerOptionsEditor = drawerOptionsEditor;

        final PropertyPage drawerOptionDefaultsPage = createDrawerOptionDefaultsPage();
        tabbedPane.addTab( ResourceBundleTools.getString( locale, FrontDrawerSystem.class, "defaultOptions" ), drawerOptionDefaultsPage );
        _drawerOptionDefaultsPage = drawerOptionDefaultsPage;

        final PropertyPage variablesPage = createVariablesPage();
        tabbedPane.addTab( bundle.getString( "variables" ), variablesPage );
        _variablesPage = variablesPage;

        final PartDefinitionListEditor drawerPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
        // Part expressions use the same sample drawer as the options.
        drawerPartsEditor.setExpressionContext( _sample3d.getSampleDrawer() );
        drawerPartsEditor.addChangeListener( changeListener );
        tabbedPane.addTab( ResourceBundleTools.getString( locale, FrontDrawerSystem.class, "parts" ), drawerPartsEditor.getEditorComponent() );
        _drawerPartsEditor = drawerPartsEditor;

        final PropertyPage testPage = createTestPage();
        tabbedPane.addTab( bundle.getString( "test" ), testPage );
        _testPage = testPage;

        // Left column: the item list above the 3D preview, with the divider 200 pixels from the
        // top.
        final JSplitPane leftSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT, getListPanel(), viewPanel );
        SwingTools.makeSplitPaneControlsInvisible( leftSplit, 0, 8 );
        leftSplit.setDividerLocation( 200 );

        // Left column and tabs side by side, with the tabs starting 200 pixels from the left edge.
        final JSplitPane horSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, leftSplit, tabbedPane );
        SwingTools.makeSplitPaneControlsInvisible( horSplit, 0, 8 );
        horSplit.setDividerLocation( 200 );

        // When a selected tab is a property page its values are reloaded, so values changed
        // through another tab, for instance by partUpdated, are current when it becomes visible.
        tabbedPane.addChangeListener( e ->
                                      {
                                          final Component selectedComponent = tabbedPane.getSelectedComponent();
                                          if ( selectedComponent instanceof PropertyPage )
                                              ( (PropertyPage)selectedComponent ).updateValues();
                                      } );
        return horSplit;
    }

    /**
     * Points the sample and every tab at the newly selected item, or clears and disables them when
     * nothing is selected.
     */
    @Override
    protected void updateSelection()
    {
        // The guard is set before any page is retargeted and reset in finally, so an exception
        // cannot leave partUpdated silenced for later edits.
        _updatingSelection = true;
        try
        {
            // Null when nothing is selected; every step below handles that case.
            final T drawerSystem = getSelectedItem();

            final DrawerSample sample3d = _sample3d;
            // The sample gets the new system before the base class and the pages are updated, so
            // the sample drawer they use as expression context already belongs to the new system.
            if ( sample3d != null )
                sample3d.setDrawerSystem( drawerSystem );

            super.updateSelection();

            final PropertyPage panelsPage = _panelsPage;
            panelsPage.setTarget( drawerSystem );
            panelsPage.setEnabled( drawerSystem != null );

            // With no selection the option editor gets an empty list instead of null.
            _drawerOptionsEditor.setValue( drawerSystem != null ? drawerSystem.getDrawerOptions() : Collections.<Option>emptyList() );

            final PropertyPage optionDefaultsPage = _drawerOptionDefaultsPage;
            optionDefaultsPage.setTarget( drawerSystem );
            optionDefaultsPage.setEnabled( drawerSystem != null );

            final PropertyPage variablesPage = _variablesPage;
            variablesPage.setTarget( drawerSystem );
            variablesPage.setEnabled( drawerSystem != null );

            // Parts fall back to an empty list in the same way.
            _drawerPartsEditor.setValue( drawerSystem != null ? drawerSystem.getParts() : Collections.emptyList() );

            final PropertyPage testPage = _testPage;
            // The test page targets the sample, not the system, yet it is enabled only when a
            // system is selected.
            testPage.setTarget( _sample3d );
            testPage.setEnabled( drawerSystem != null );

            // Refreshes the 3D sample and the record title for the new selection.
            updatePreview();
        }
        finally
        {
            _updatingSelection = false;
        }
    }

    /**
     * Called for changes on any page or list editor and ignored during updateSelection; otherwise
     * it replaces the selected system's option and part lists with the editors' current lists,
     * then refreshes the preview, which also happens with no selection.
     */
    private void partUpdated()
    {
        if ( !_updatingSelection )
        {
            final T drawerSystem = getSelectedItem();
            if ( drawerSystem != null )
            {
                // Both lists are copied on every change, whichever editor fired, so an edit in one
                // list also writes the other back.
                drawerSystem.getDrawerOptions().setAll( _drawerOptionsEditor.getList() );
                drawerSystem.getParts().setAll( _drawerPartsEditor.getList() );
            }

            updatePreview();
        }
    }

    /**
     * Uses the base hardware set editor, but with its property page replaced by the drawer system
     * page from createSystemPage.
     */
    @Override
    @NotNull
    protected HardwareSetEditor createHardwareSetEditor()
    {
        return new HardwareSetEditor( getUIFactory(), getROM() )
        {
            @Override
            @NotNull
            protected PropertyPage createPropertyPage()
            {
                return DrawerSystemEditor.this.createSystemPage();
            }
        };
    }

    /**
     * Builds the general system page; the fresh template system only supplies the property fields
     * the editors are built from, and the page starts with a null target until a real system is
     * set.
     */
    @NotNull
    protected PropertyPage createSystemPage()
    {
        final ResourceProvider resourceProvider = getResourceProvider();
        final SwingPropertyUIFactory uiFactory = getUIFactory();
        final Locale locale = getLocale();

        final DrawerSystem template = createSystemTemplate();
        // Labels resolve through the bundle hierarchy of the template's class, InnerDrawerSystem
        // or FrontDrawerSystem.
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( template.getClass(), locale );

        final RomPropertyPage propertyPage = new RomPropertyPage( getLocale(), uiFactory.getProgramFeatures(), true );
        // Expression rows on this page are evaluated against the preview's sample drawer, so
        // _sample3d must already exist.
        final DrawerSample.SampleDrawer expressionContext = _sample3d.getSampleDrawer();

        propertyPage.addProperty( new RomPropertyEditor( bundle, "hardwareSystem", template._name, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "hardwareSystem", template._displayName, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "hardwareSystem", template._description, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "hardwareSystem", template._image, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "hardwareSystem", template._status, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        // Body size limits and ratios use plain value editors, while the geometry rows below use
        // expression editors.
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._minimumBodySize, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._maximumBodySize, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._maximumWidthDepthRatio, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._drawerMassToSurfaceAreaRatio, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._distanceToFront, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        // Only inner templates get the default body height row.
        if ( template instanceof InnerDrawerSystem )
        {
            propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", ( (InnerDrawerSystem)template )._defaultBodyHeight, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        }
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._depth, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._bottomOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._boxSideOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._boxBottomOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._boxHeight, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._boxTopOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._boxDepth, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._boxRearOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._gliderFrontOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._gliderRearOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        // Preferred grip, like the drawer front setting further down, is shown for front systems
        // only.
        if ( template instanceof FrontDrawerSystem )
        {
            propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", ( (FrontDrawerSystem)template )._gripPreferred, PropertyInfo.DEFAULT, uiFactory ) );
        }

        // Damper system and the fixed materials use DrawerSystemPropertyEditor, which takes the
        // resource provider instead of a bundle.
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._damperSystemName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._createProduct, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._assembled, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._packaged, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._keepDrawerKitWithProduct, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._keepGlidersWithProduct, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        if ( template instanceof FrontDrawerSystem )
        {
            propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", ( (FrontDrawerSystem)template )._keepDrawerFrontWithDrawerProduct, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        }
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._purchaseMethod, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._addDrawerHardwarePrice, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._panelPriceCalculatorUsed, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._fixedMaterial, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._fixedMaterial2, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._fixedMaterial3, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );

        propertyPage.addFiller();

        // The page starts without target and disabled until a system is selected.
        propertyPage.setTarget( null );
        propertyPage.setEnabled( false );

        // Edits on this page run partUpdated, which refreshes the preview.
        propertyPage.addChangeListener( e -> partUpdated() );

        return propertyPage;
    }

    /**
     * Builds the panels tab the same way, with template-bound rows grouped by front size, floor,
     * rear, side, folded side and front panel, then drawer area settings.
     */
    @NotNull
    protected PropertyPage createPanelsPage()
    {
        final ResourceProvider resourceProvider = getResourceProvider();
        final SwingPropertyUIFactory uiFactory = getUIFactory();
        final Locale locale = getLocale();

        final DrawerSystem template = createSystemTemplate();
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( template.getClass(), locale );
        final DrawerSample.SampleDrawer expressionContext = _sample3d.getSampleDrawer();

        final RomPropertyPage propertyPage = new RomPropertyPage( getLocale(), uiFactory.getProgramFeatures(), true );
        // Front height and front size limits are added only for front systems, closed by their own
        // separator.
        if ( template instanceof FrontDrawerSystem )
        {
            final FrontDrawerSystem frontTemplate = (FrontDrawerSystem)template;
            propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", frontTemplate._defaultFrontHeight, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", frontTemplate._minimumFrontSize, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", frontTemplate._maximumFrontSize, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

            propertyPage.addSeparator();
        }

        // Each panel group starts with its material preference; expression rows use
        // RomExpressionPropertyEditor and the others RomPropertyEditor.
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._floorMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._floorPanelSideOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._floorPanelOffsetBySidePanel, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._floorPanelBottomOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._floorPanelFrontOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._floorPanelDepth, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._floorPanelRearOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._floorPanelOffsetByRearPanel, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._floorPanelThickness, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._floorPanelMaximumThickness, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._rearMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._rearPanelSideOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._rearPanelOffsetBySidePanel, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._rearPanelBottomOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._rearPanelHeight, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._rearPanelRearOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._rearPanelOffsetByThickness, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._rearPanelThickness, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._rearPanelMaximumThickness, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._rearPanelEdgebandTop, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._rearPanelEdgebandBottom, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._rearCustomOperationCode, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._rearCustomOperationCondition, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._floorCustomOperationCode, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._floorCustomOperationCondition, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._sideMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._sidePanelSideOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._sidePanelOffsetByThickness, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._sidePanelBottomOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._sidePanelTopOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._sidePanelHeight, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._sidePanelFrontOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._sidePanelRearOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._sidePanelDepth, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._sidePanelEdgebandTop, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._sidePanelEdgebandBottom, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._sideCustomOperationCode, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._sideCustomOperationCondition, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._foldedSideMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new RomPropertyEditor( bundle, "drawerSystem", template._foldedSidePanelMold, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addProperty( new DrawerSystemPropertyEditor( template._frontMaterialPreference, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._frontPanelSideOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._frontPanelBottomOffset, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._frontPanelHeight, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._frontPanelThickness, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._frontPanelMaximumThickness, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        // Drawer area heights and extents close the page, all as expressions on the sample drawer.
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._drawerAreaSideHeightDouble, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._drawerAreaSideHeightSingle, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._drawerAreaSideHeightSingleWithInner, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._drawerAreaSideHeightInner, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._drawerAreaFrontExtentBelowSide, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._drawerAreaInnerFrontExtentBelowSide, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._drawerAreaInnerDrawerFrontHeight, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditor( bundle, "drawerSystem", template._drawerAreaFrontExtentBelowGlider, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addFiller();

        propertyPage.setTarget( null );
        propertyPage.setEnabled( false );

        propertyPage.addChangeListener( e -> partUpdated() );

        return propertyPage;
    }

    /**
     * Builds a page with no fixed rows: each setTarget rebuilds one row per drawer option of the
     * target system.
     */
    @NotNull
    protected PropertyPage createDrawerOptionDefaultsPage()
    {
        final SwingPropertyUIFactory uiFactory = getUIFactory();
        final Locale locale = getLocale();

        final RomPropertyPage propertyPage = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), true )
        {
            @Override
            public void setTarget( @Nullable final Object target )
            {
                // Rows of the previous target are removed first, so a null target leaves the page
                // empty.
                clear();

                // Targets are expected to be a DrawerSystem or null; any other type fails this
                // cast.
                final DrawerSystem drawerSystem = (DrawerSystem)target;
                if ( drawerSystem != null )
                {
                    // One anonymous option editor per option, in list order; the overrides capture
                    // drawerSystem.
                    for ( final Option option : drawerSystem.getDrawerOptions() )
                    {
                        addProperty( new DrawerOptionPropertyEditor( option, PropertyInfo.DEFAULT, uiFactory )
                        {
                            @Override
                            @Nullable
                            protected OptionSupport getTargetObject( final Object target )
                            {
                                // Values are read and written in the system's default options,
                                // whatever object the page passes in.
                                return drawerSystem.getDefaultOptions();
                            }

                            @Override
                            @Nullable
                            protected AbstractDrawer getContextObject( final Object target )
                            {
                                // Defaults belong to no particular drawer, so no context object is
                                // given.
                                return null;
                            }
                        } );
                    }
                }

                // The base setTarget is called last, once the new rows are in place.
                super.setTarget( target );
            }
        };

        propertyPage.setTarget( null );
        propertyPage.setEnabled( false );

        propertyPage.addChangeListener( e -> partUpdated() );

        return propertyPage;
    }

    /**
     * Builds the variables page: three groups of nine expression slots, _cdi, _cdf and _cds, each
     * paired with its matching info property.
     */
    @NotNull
    protected PropertyPage createVariablesPage()
    {
        final SwingPropertyUIFactory uiFactory = getUIFactory();
        final Locale locale = getLocale();

        final DrawerSystem template = createSystemTemplate();
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( template.getClass(), locale );
        // Slot expressions are evaluated against the sample drawer like the other pages.
        final ExpressionContext expressionContext = _sample3d.getSampleDrawer();

        final RomPropertyPage propertyPage = new RomPropertyPage( getLocale(), uiFactory.getProgramFeatures(), true );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdi1, expressionContext, template._cdi1Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdi2, expressionContext, template._cdi2Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdi3, expressionContext, template._cdi3Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdi4, expressionContext, template._cdi4Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdi5, expressionContext, template._cdi5Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdi6, expressionContext, template._cdi6Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdi7, expressionContext, template._cdi7Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdi8, expressionContext, template._cdi8Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdi9, expressionContext, template._cdi9Info, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdf1, expressionContext, template._cdf1Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdf2, expressionContext, template._cdf2Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdf3, expressionContext, template._cdf3Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdf4, expressionContext, template._cdf4Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdf5, expressionContext, template._cdf5Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdf6, expressionContext, template._cdf6Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdf7, expressionContext, template._cdf7Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdf8, expressionContext, template._cdf8Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cdf9, expressionContext, template._cdf9Info, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cds1, expressionContext, template._cds1Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cds2, expressionContext, template._cds2Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cds3, expressionContext, template._cds3Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cds4, expressionContext, template._cds4Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cds5, expressionContext, template._cds5Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cds6, expressionContext, template._cds6Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cds7, expressionContext, template._cds7Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cds8, expressionContext, template._cds8Info, PropertyInfo.DEFAULT, uiFactory ) );
        propertyPage.addProperty( new RomExpressionPropertyEditorWithInfo( bundle, "drawerSystem", template._cds9, expressionContext, template._cds9Info, PropertyInfo.DEFAULT, uiFactory ) );

        propertyPage.addSeparator();
        propertyPage.addFiller();

        propertyPage.setTarget( null );
        propertyPage.setEnabled( false );

        propertyPage.addChangeListener( e -> partUpdated() );

        return propertyPage;
    }

    /**
     * Builds the test page, whose rows are rebuilt on each setTarget: four fixed sample settings,
     * then one editor per drawer option of the drawer's system.
     */
    @NotNull
    protected PropertyPage createTestPage()
    {
        final SwingPropertyUIFactory uiFactory = getUIFactory();
        final Locale locale = getLocale();

        final RomPropertyPage propertyPage = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), true )
        {
            @Override
            public void setTarget( @Nullable final Object target )
            {
                clear();

                // These rows edit the named properties of the sample through
                // DrawerSamplePropertyEditor.
                addProperty( new DrawerSamplePropertyEditor( "cabinetWidth", PropertyInfo.DEFAULT, uiFactory ) );
                addProperty( new DrawerSamplePropertyEditor( "cabinetHeight", PropertyInfo.DEFAULT, uiFactory ) );
                addProperty( new DrawerSamplePropertyEditor( "cabinetDepth", PropertyInfo.DEFAULT, uiFactory ) );

                addSeparator();
                addProperty( new DrawerSamplePropertyEditor( "opening", PropertyInfo.DEFAULT, uiFactory ) );
                addFiller();

                // A DrawerSample target is resolved to its sample drawer and an AbstractDrawer is
                // used as is; any other target, null included, gets no option rows.
                final AbstractDrawer drawer = target instanceof DrawerSample ?
                                              ( (DrawerSample)target ).getSampleDrawer() :
                                              ( target instanceof AbstractDrawer ? (AbstractDrawer)target : null );
                if ( drawer != null )
                {
                    final DrawerSystem drawerSystem = drawer.getDrawerSystem();
                    // A drawer without a system keeps only the four fixed rows.
                    if ( drawerSystem != null )
                    {
                        final AugmentedList<Option> drawerOptions = drawerSystem.getDrawerOptions();
                        // Option rows follow the list order of the system's drawer options.
                        for ( final Option option : drawerOptions )
                        {
                            addProperty( new DrawerOptionPropertyEditor( option, PropertyInfo.DEFAULT, uiFactory )
                            {
                                @Override
                                @Nullable
                                protected AbstractDrawer getContextObject( final Object target )
                                {
                                    // For a DrawerSample target the option is evaluated against
                                    // its sample drawer; other targets use the base behaviour.
                                    return target instanceof DrawerSample ? ( (DrawerSample)target ).getSampleDrawer() : super.getContextObject( target );
                                }
                            } );
                        }
                    }
                }

                super.setTarget( target );
            }
        };

        // Starts disabled; updateSelection passes the sample as target and enables the page only
        // when a system is selected.
        propertyPage.setTarget( null );
        propertyPage.setEnabled( false );

        propertyPage.addChangeListener( e -> partUpdated() );

        return propertyPage;
    }

    /**
     * Creates a throwaway system named "template" of the matching kind; the page builders use it
     * only for its property fields.
     */
    @NotNull
    private DrawerSystem createSystemTemplate()
    {
        final ProductSettings productSettings = getProductSettings();
        return isInner() ?
               new InnerDrawerSystem( productSettings.getROM(), productSettings, "template" ) :
               new FrontDrawerSystem( productSettings.getROM(), productSettings, "template" );
    }

    /**
     * Pushes the selected system into the sample, rebuilds the 3D sample and updates the record
     * title of the hardware set editor.
     */
    public void updatePreview()
    {
        final HardwareSetEditor hardwareSetEditor = getHardwareSetEditor();

        final T drawerSystem = getSelectedItem();
        final DrawerSample sample3d = _sample3d;
        if ( sample3d != null )
        {
            sample3d.setDrawerSystem( drawerSystem );
            // The sample is updated on every call, even when the system stayed the same, so edits
            // made through partUpdated show up.
            sample3d.updateSample();
        }

        final Locale locale = getLocale();
        // Title is the display name in the editor's locale, with the system name passed as
        // fallback; with no selection it is "-".
        final String recordTitle = drawerSystem != null ? drawerSystem.getDisplayName().get( locale, drawerSystem.getName() ) : "-";
        final ColoredTitledBorder recordTitleBorder = hardwareSetEditor.getRecordTitleBorder();
        // Text and repaint are skipped when the title is unchanged, for example selecting nothing
        // twice keeps "-" and repaints nothing.
        if ( !TextTools.equals( recordTitle, recordTitleBorder.getText() ) )
        {
            recordTitleBorder.setText( recordTitle );
            // The property page is repainted so the new border text shows.
            final PropertyPage propertyPage = getPropertyPage();
            propertyPage.repaint();
        }
    }

    /**
     * Creates the DrawerSample holding the 3D preview and returns its view panel; the sample is
     * stored in _sample3d for all later page building and preview updates.
     */
    public JPanel createPreviewComponent( @NotNull final RenderEngine renderEngine, @NotNull final ProductSettings productSettings )
    {
        // A second call fails, since the pages already built keep the first sample's drawer as
        // their expression context.
        if ( _sample3d != null )
            throw new AssertionError( "this can only be called once!" );

        final Locale locale = getLocale();
        final DrawerSample sample = new DrawerSample( locale, renderEngine, productSettings );
        _sample3d = sample;
        return sample.getViewPanel();
    }
}
