/*
 * Provides a modeless Swing dialog that edits a product line's product, panel and interior
 * settings on deep-cloned working copies and writes them back only when doApply runs. The
 * constructor keeps the originals, clones them, and fills a top-level tabbed pane with five tabs.
 * Each tab's content is built by a Callable page factory the first time the tab is shown. Each
 * page factory builds a nested left-side tabbed pane and adds a sub-tab only for each program
 * feature that is available; each sub-tab binds a property page or list editor to the working
 * clones. Door systems are cloned on demand by getDoorSystem and cached by name. doApply checks
 * the working product settings, copies the clones back into their originals inside one batch ROM
 * transaction, and calls the inherited apply only if the commit succeeds.
 */
package com.zallavo.product.settings;

import ab.j3d.view.RenderEngine;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.HardwareCatalog;
import com.zallavo.product.rom.HardwareSet;
import com.zallavo.product.rom.HardwareSystem;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.InnerDrawerSystem;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RetractableShelfSystem;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ensemble.BasicDuet;
import com.rentario.oss.ensemble.Duet;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTools;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import lombok.Getter;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog for editing a {@link ProductSettings} instance. Changes are only saved after they have been applied by doing
 * a {@link #doApply}.
 */
public class ProductSettingsEditor
extends StandardDialog
{
    /**
     * Used in the dialog title and as the prefix of the external-object key that getDoorSystem
     * looks up, in the form "productLineName/name".
     */
    private final String productLineName;

    /**
     * Working clone of main product settings snapshot. This is what the dialogs work with.
     */
    @Getter
    private final ProductSettings productSettings;

    /**
     * Working clone of main panel settings snapshot. This is what the dialogs work with.
     */
    @Getter
    private final PanelSettings panelSettings;

    /**
     * Working clone of main interior settings snapshot. This is what the dialogs work with.
     */
    @Getter
    private final InteriorSettings interiorSettings;

    /**
     * Working clones of doors settings. This maps the door system name to a duet of the working clone and the ROM
     * object. This is what the dialogs work with.
     */
    private final Map<String, Duet<DoorSystem, DoorSystem>> doorSystemMap = new HashMap<>();

    /**
     * Original product settings snapshot.
     */
    private final ProductSettings savedProductSettings;

    /**
     * Original panel settings snapshot.
     */
    private final PanelSettings savedPanelSettings;

    /**
     * Original interior settings snapshot.
     */
    private final InteriorSettings savedInteriorSettings;

    /**
     * UI factory to use.
     */
    private final SwingPropertyUIFactory uiFactory;

    /**
     * Kept only so it can be passed on to the composite-shelf and drawer-system editors built by
     * the page factories.
     */
    private final RenderEngine renderEngine;

    /**
     * Construct product settings editor dialog.
     *
     * @param productSettings Product settings.
     * @param panelSettings Panel settings.
     * @param interiorSettings Interior settings.
     */
    public ProductSettingsEditor( @NotNull SwingPropertyUIFactory parentUIFactory,
                                   @NotNull RenderEngine renderEngine,
                                   @NotNull String productLineName,
                                   @NotNull ProductSettings productSettings,
                                   @NotNull PanelSettings panelSettings,
                                   @NotNull InteriorSettings interiorSettings )
    {
        // The owner and locale come from the parent factory. The dialog is modeless, so the owner
        // window stays usable while it is open.
        super( parentUIFactory.getDialogOwner(), Dialog.ModalityType.MODELESS, parentUIFactory.getLocale(), 7 );

        // This field must be set before any lazy tab can run getDoorSystem, which builds its
        // lookup key from it; the constructor sets it first.
        this.productLineName = productLineName;

        // The content must be a JTabbedPane because getContent() is cast back to one a few lines
        // below, and addLazyTab then fills it.
        getStandardContentPane().setContent( new JTabbedPane( JTabbedPane.TOP ) );

        // A child factory is derived from the parent factory so that this dialog can become the
        // owner of dialogs opened from its pages, without changing the parent factory.
        final SwingPropertyUIFactory uiFactory = new SwingPropertyUIFactory( parentUIFactory );
        // Dialogs that the pages open through this factory are owned by this editor instead of the
        // parent's owner.
        uiFactory.setDialogOwner( this );
        this.uiFactory = uiFactory;
        this.renderEngine = renderEngine;
        // The originals are stored without copying. doApply deep-copies into these same objects,
        // so the instances the caller passed in are changed in place.
        savedProductSettings = productSettings;
        savedPanelSettings = panelSettings;
        savedInteriorSettings = interiorSettings;
        // Every page edits only these clones. Until doApply runs, this class writes nothing to the
        // originals, so edits made on the pages stay out of the caller's objects.
        this.productSettings = (ProductSettings)productSettings.deepClone();
        this.panelSettings = (PanelSettings)panelSettings.deepClone();
        this.interiorSettings = (InteriorSettings)interiorSettings.deepClone();

        // This is the pane installed by setContent above, so the cast holds.
        final JTabbedPane tabbedPane = (JTabbedPane)getContent();
        final ResourceBundle bundle = _res;
        // The title is formatted from the bundle's "title" pattern, with the product line name as
        // its argument.
        setTitle( ResourceBundleTools.format( bundle, "title", productLineName ) );
        // addLazyTab appends at the current tab count, so the order of these five calls fixes the
        // order of the tabs. Each tab shows a placeholder until it is first displayed.
        addLazyTab( tabbedPane, bundle.getString( "materials" ), null, null, new MaterialSettingsPage() );
        addLazyTab( tabbedPane, bundle.getString( "panels" ), null, null, new PanelSettingsPage() );
        addLazyTab( tabbedPane, bundle.getString( "cabinets" ), null, null, new CabinetSettingsPage() );
        addLazyTab( tabbedPane, bundle.getString( "interiors" ), null, null, new InteriorSettingsPage() );
        addLazyTab( tabbedPane, bundle.getString( "hardware" ), null, null, new HardwareSystemsPage() );

        // Centers the dialog on screen at a size of 1000 by 700 pixels.
        WindowTools.center( this, 1000, 700 );
    }

    /**
     * The ROM is taken from the working clone of the product settings. This relies on deepClone
     * keeping the clone attached to an ZallavoRomModel, otherwise this cast fails.
     */
    private ZallavoRomModel<?> getROM()
    {
        // getDoorSystem, the hardware-set editors and the class-name translations all reach the
        // ROM through this method.
        return (ZallavoRomModel<?>)productSettings.getROM();
    }

    /**
     * The resource provider is fetched from the ROM on every call instead of being cached.
     * Property editors and hardware-system editors receive it when their page is built.
     */
    @Contract( pure = true )
    private @NotNull ResourceProvider getResourceProvider()
    {
        final ZallavoRomModel<?> rom = getROM();
        return rom.getResourceProvider();
    }

    /**
     * Each call returns a new map. Adding or removing entries in it does not touch the cache, but
     * its values are the cached working clones, so edits made on them are copied back by doApply.
     */
    @Contract( pure = true )
    public Map<String, DoorSystem> getDoorSystemMap()
    {
        // Only the first value of each duet, the working clone, is exposed. The saved original
        // stays private to this class.
        final Map<String, DoorSystem> result = new HashMap<>();

        for ( final Map.Entry<String, Duet<DoorSystem, DoorSystem>> entry : doorSystemMap.entrySet() )
            result.put( entry.getKey(), entry.getValue().getValue1() );

        return result;
    }

    /**
     * The first call for a name loads and caches a clone; later calls with the same name return
     * that same clone.
     */
    @Contract( mutates = "this" )
    public @NotNull DoorSystem getDoorSystem( @NotNull String name )
    {
        // The cache is keyed by the bare door system name, not by the full external key.
        final Duet<DoorSystem, DoorSystem> cached = doorSystemMap.get( name );

        final DoorSystem doorSystem;
        if ( cached != null )
        {
            doorSystem = cached.getValue1();
        }
        else
        {
            // For product line "Alpha" and name "Slide", the ROM is asked for the external
            // DoorSystem stored under "Alpha/Slide".
            final ZallavoRomModel<?> rom = getROM();
            final DoorSystem savedDoorSystem = rom.getExternalObject( DoorSystem.class, productLineName + "/" + name );

            // With a saved object, the working copy is its deep clone. Without one, a fresh
            // DoorSystem on the same ROM is used, and the duet's second value is null.
            doorSystem = ( savedDoorSystem != null ) ? (DoorSystem)savedDoorSystem.deepClone() : new DoorSystem( rom );
            // The duet pairs the clone with its original, which may be null. doApply copies back
            // only the entries whose original is not null.
            doorSystemMap.put( name, new BasicDuet<>( doorSystem, savedDoorSystem ) );
        }
        return doorSystem;
    }

    /**
     * Builds a property page for a flat list of settings fields. A null entry becomes a separator,
     * so callers pass null to split fields into groups.
     */
    private PropertyPage createProductSettingsPropertyPage( final String name, final @Nullable FieldValue<?>... fields )
    {
        // The third argument is passed as true, the same value the hardware-catalog page uses when
        // it builds its own RomPropertyPage.
        final PropertyPage propertyPage = new RomPropertyPage( getLocale(), uiFactory.getProgramFeatures(), true );

        propertyPage.setName( name );

        for ( final FieldValue<?> field : fields )
        {
            // Fields are routed by the class of their owning object. Those owned by PanelSettings
            // get the panel editor, and all others get the product settings editor.
            if ( field == null )
                propertyPage.addSeparator();
            else if ( field.getParent() instanceof PanelSettings )
                propertyPage.addProperty( new PanelSettingsPropertyEditor( field, uiFactory, getResourceProvider() ) );
            else
                propertyPage.addProperty( new ProductSettingsPropertyEditor( field, uiFactory, getResourceProvider() ) );
        }

        // The filler goes after the last property so the fields stay packed at the top of the
        // page.
        propertyPage.addFiller();
        // The target is always the working product settings, even for pages that also list
        // panel-settings fields.
        propertyPage.setTarget( productSettings );
        return propertyPage;
    }

    /**
     * Adds a tab that shows a gray "Initializing..." placeholder until it is first displayed, then
     * replaces it with the component returned by contentFactory. The page factories use this for
     * both the top-level tabs and their nested sub-tabs, so each level is built only when reached.
     */
    @SuppressWarnings( "AnonymousInnerClass" )
    public void addLazyTab( @NotNull final JTabbedPane tabbedPane,
                             @NotNull final String title,
                             @Nullable final Icon icon,
                             @Nullable final String tip,
                             @NotNull final Callable<? extends Component> contentFactory )
    {
        // The index is fixed now and used later to swap in the real content. This relies on no tab
        // being inserted before this one until it is first shown.
        final int tabIndex = tabbedPane.getTabCount();

        final JPanel temporaryContent = createTemporaryTabContent();
        // The listener reacts only to a change in the placeholder's showing state, which Swing
        // reports when the tab is selected and the dialog is visible.
        temporaryContent.addHierarchyListener( new HierarchyListener()
        {
            @Override
            public void hierarchyChanged( final HierarchyEvent event )
            {
                // Other hierarchy changes, such as a change of parent, are ignored by this bit
                // test.
                if ( ( event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED ) != 0 )
                {
                    // A change to hidden, for example switching away from the tab, does nothing.
                    // Only becoming visible triggers the build.
                    if ( temporaryContent.isShowing() )
                    {
                        // The listener removes itself before scheduling the build. Otherwise
                        // toggling between tabs before the build runs would queue the factory
                        // again and build the page twice.
                        temporaryContent.removeHierarchyListener( this );

                        // Let the AWT thread initialize the tab, notifying the user of errors if needed.
                        SwingUtilities.invokeLater( () -> {
                            try
                            {
                                // Every factory here returns a JComponent. A factory that returned
                                // any other Component would fail this cast, and the catch below
                                // would report it like any other failure.
                                final JComponent component = (JComponent) contentFactory.call();
                                // An opaque component paints its whole area, so none of the gray
                                // placeholder background shows through.
                                component.setOpaque( true );
                                // The placeholder is replaced at the captured index and is not
                                // used again.
                                tabbedPane.setComponentAt( tabIndex, component );
                            }
                            catch ( Exception e )
                            {
                                // If the factory throws, the placeholder stays in the tab and the
                                // error dialog names the tab by its title.
                                WindowTools.showErrorDialog( ProductSettingsEditor.this, "Failed to initialize '" + title + "' tab", e, ProductSettingsEditor.class );
                            }
                        } );
                    }
                }
            }
        } );
        // tabIndex equals the tab count, so this insertion appends the tab.
        tabbedPane.insertTab( title, icon, temporaryContent, tip, tabIndex );

        // A plain label with 4-pixel padding on every side is used as the tab header. Swing draws
        // this component in place of the default title rendering.
        final JComponent tabComponent = new JLabel( title );
        tabComponent.setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );
        tabbedPane.setTabComponentAt( tabIndex, tabComponent );
    }

    /**
     * Builds the placeholder shown before a tab's content exists: a light-gray opaque panel with a
     * wait cursor.
     */
    private static JPanel createTemporaryTabContent()
    {
        final JPanel result = new JPanel( new GridBagLayout() );
        result.setOpaque( true );
        result.setBackground( Color.LIGHT_GRAY );
        result.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        // Default GridBag constraints with a single child center the label in the panel.
        final GridBagConstraints gbc = new GridBagConstraints();

        final JLabel label = new JLabel( "Initializing..." );
        // The label uses the logical "dialog" font in bold at 14 points.
        label.setFont( new Font( "dialog", Font.BOLD, 14 ) );
        result.add( label, gbc );

        return result;
    }

    /**
     * Copies every working clone back into the objects the dialog was opened with, inside one
     * batch transaction, when the product settings pass their checks. The dialog's own apply step
     * runs only when the commit succeeds.
     */
    @Override
    protected void doApply()
    {
        // This is the ROM of the working clone, which getROM expects to be the same model as the
        // originals. The check and the transaction both run on it.
        final RomModel<?> rom = productSettings.getROM();

        try
        {
            // A failed check is reported in an error dialog, and then nothing is applied.
            rom.check( productSettings );
        }
        catch ( RomException e )
        {
            // The error dialog takes the dialog title and the exception's message in the dialog's
            // locale. The early return leaves all originals unchanged.
            WindowTools.showErrorDialog( this, getTitle(), e.getHumanReadableMessage( getLocale() ) );
            return;
        }

        // One batch transaction holds all the copies below, so they are committed together.
        rom.startTransaction( RomTransaction.Type.BATCH, "rom" );
        // Each deepCopy writes the state of a working clone into the original object captured by
        // the constructor.
        savedProductSettings.deepCopy( productSettings );
        savedPanelSettings.deepCopy( panelSettings );
        savedInteriorSettings.deepCopy( interiorSettings );

        // Only door systems that were requested through getDoorSystem are in the map. Those that
        // never had a saved original have a null second value and are skipped.
        for ( final Duet<DoorSystem, DoorSystem> entry : doorSystemMap.values() )
        {
            final DoorSystem savedDoorSystem = entry.getValue2();
            if ( savedDoorSystem != null )
                savedDoorSystem.deepCopy( entry.getValue1() );
        }

        // When commitTransaction returns false, the inherited apply step is skipped.
        if ( rom.commitTransaction() )
            super.doApply();
    }

    /**
     * Builds the materials tab. It holds one "defaults" sub-tab when the "environment.materials"
     * feature is available, and otherwise an empty left-tabbed pane.
     */
    private class MaterialSettingsPage
    implements Callable<Component>
    {
        @Override
        public Component call()
        {
            // Sub-tabs are placed on the left, and each one is also added with addLazyTab, so it
            // is built only when first selected.
            final JTabbedPane tabbedPane = new JTabbedPane( JTabbedPane.LEFT );

            final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
            if ( programFeatures.isAvailableAtAll( "environment.materials" ) )
                addLazyTab( tabbedPane, _res.getString( "defaults" ), null, null, new DefaultMaterialSettings() );

            return tabbedPane;
        }
    }

    /**
     * Builds the panels tab, with up to three sub-tabs for limits, holes and edgeband. Each one is
     * gated by its own program feature.
     */
    private class PanelSettingsPage
    implements Callable<Component>
    {
        @Override
        public Component call()
        {
            final JTabbedPane tabbedPane = new JTabbedPane( JTabbedPane.LEFT );

            // isAvailableAtAll is checked once here, when the page is built. A feature that
            // changes later does not add or remove sub-tabs from a page already built.
            final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
            if ( programFeatures.isAvailableAtAll( "environment.panelLimits" ) )
                addLazyTab( tabbedPane, _res.getString( "limits" ), null, null, new PanelLimitSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.panelHoles" ) )
                addLazyTab( tabbedPane, _res.getString( "holes" ), null, null, new PanelHoleSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.edgeband" ) )
                addLazyTab( tabbedPane, _res.getString( "edgeband" ), null, null, new EdgebandSettings() );

            return tabbedPane;
        }
    }

    /**
     * Builds the cabinets tab, with up to nine sub-tabs. Each one is gated by its own
     * "environment." feature key, so any subset, including none, can appear.
     */
    private class CabinetSettingsPage
    implements Callable<Component>
    {
        @Override
        public Component call()
        {
            final JTabbedPane tabbedPane = new JTabbedPane( JTabbedPane.LEFT );

            final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
            // The same bundle key "defaults" labels both this sub-tab and the materials defaults
            // sub-tab.
            if ( programFeatures.isAvailableAtAll( "environment.cabinetDefaults" ) )
                addLazyTab( tabbedPane, _res.getString( "defaults" ), null, null, new CabinetDefaultSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.shelves" ) )
                addLazyTab( tabbedPane, _res.getString( "shelves" ), null, null, new ShelfSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.walls" ) )
                addLazyTab( tabbedPane, _res.getString( "walls" ), null, null, new WallSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.systemHoles" ) )
                addLazyTab( tabbedPane, _res.getString( "systemHoles" ), null, null, new SystemHoleSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.compositeShelves" ) )
                addLazyTab( tabbedPane, _res.getString( "compositeShelves" ), null, null, new CompositeShelfSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.crossbars" ) )
                addLazyTab( tabbedPane, _res.getString( "crossbars" ), null, null, new CrossbarSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.rearPanels" ) )
                addLazyTab( tabbedPane, _res.getString( "rearPanels" ), null, null, new RearPanelSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.grooves" ) )
                addLazyTab( tabbedPane, _res.getString( "grooves" ), null, null, new GrooveSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.fronts" ) )
                addLazyTab( tabbedPane, _res.getString( "fronts" ), null, null, new FrontSettings() );

            return tabbedPane;
        }
    }

    /**
     * Builds the hardware tab, with up to eleven sub-tabs. Each one is checked against its own
     * feature key.
     */
    private class HardwareSystemsPage
    implements Callable<Component>
    {
        @Override
        public Component call()
        {
            final JTabbedPane tabbedPane = new JTabbedPane( JTabbedPane.LEFT );

            final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
            if ( programFeatures.isAvailableAtAll( "environment.hinges" ) )
                addLazyTab( tabbedPane, _res.getString( "hinges" ), null, null, new HingeSystemSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.dampers" ) )
                addLazyTab( tabbedPane, _res.getString( "dampers" ), null, null, new DamperSystemSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.flapDoors" ) )
                addLazyTab( tabbedPane, _res.getString( "flapDoors" ), null, null, new FlapDoorSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.slidingDoors" ) )
                addLazyTab( tabbedPane, _res.getString( "slidingDoors" ), null, null, new SlidingDoorSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.frontDrawers" ) )
                addLazyTab( tabbedPane, _res.getString( "frontDrawers" ), null, null, new FrontDrawerSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.innerDrawers" ) )
                addLazyTab( tabbedPane, _res.getString( "innerDrawers" ), null, null, new InnerDrawerSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.retractableShelves" ) )
                addLazyTab( tabbedPane, _res.getString( "retractableShelves" ), null, null, new RetractableShelfSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.connections" ) )
                addLazyTab( tabbedPane, _res.getString( "connections" ), null, null, new ConnectionSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.cabinetSuspension" ) )
                addLazyTab( tabbedPane, _res.getString( "cabinetSuspension" ), null, null, new CabinetSuspensionSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.wardrobe" ) )
                addLazyTab( tabbedPane, _res.getString( "wardrobe" ), null, null, new WardrobeSettings() );
            if ( programFeatures.isAvailableAtAll( "environment.hardwareCatalog" ) )
                addLazyTab( tabbedPane, _res.getString( "hardwareCatalog" ), null, null, new HardwareCatalogSettings() );

            return tabbedPane;
        }
    }

    /**
     * Builds the default materials page. Every field belongs to the working product settings
     * except the last, which belongs to the panel settings.
     */
    private class DefaultMaterialSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            // _fixedEdgeband also appears on the edgeband page. Both pages edit the same field of
            // the same working clone, so a change on one is seen by the other.
            final PropertyPage result = createProductSettingsPropertyPage( "defaults",
                                                                           productSettings._defaultMainMaterial,
                                                                           productSettings._defaultFrontMaterial,
                                                                           productSettings._fixedFrontMaterialType,
                                                                           productSettings._fixedFrontMaterialThickness,
                                                                           productSettings._fixedFrontMaterialDecor,
                                                                           productSettings._defaultBackMaterial,
                                                                           productSettings._fixedBackMaterialType,
                                                                           productSettings._fixedBackMaterialThickness,
                                                                           productSettings._fixedBackMaterialDecor,
                                                                           productSettings._defaultEndPanelMaterial,
                                                                           productSettings._fixedEndPanelMaterialType,
                                                                           productSettings._fixedEndPanelMaterialThickness,
                                                                           productSettings._fixedEndPanelMaterialDecor,
                                                                           panelSettings._fixedEdgeband );
            // The border title repeats the sub-tab label taken from the bundle.
            result.setBorder( new ColoredTitledBorder( _res.getString( "defaults" ) ) );

            return result;
        }
    }

    /**
     * Builds the panel limits page: the minimum and maximum panel sizes from the panel settings,
     * followed by the thin panel thickness from the product settings.
     */
    private class PanelLimitSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final PropertyPage result = createProductSettingsPropertyPage( "panelLimits",
                                                                           panelSettings._minimumPanelSizes,
                                                                           panelSettings._maximumPanelSizes,
                                                                           productSettings._thinPanelThickness );
            result.setBorder( new ColoredTitledBorder( _res.getString( "limits" ) ) );

            return result;
        }
    }

    /**
     * Builds the panel holes page. Its four hole-permission flags and the diameter ranges all come
     * from the product settings.
     */
    private class PanelHoleSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final PropertyPage result = createProductSettingsPropertyPage( "panelHoles",
                                                                           productSettings._boundingBoxHorizontalHoleAllowed,
                                                                           productSettings._coaxialHorizontalHoleAllowed,
                                                                           productSettings._arbitraryHorizontalHoleAllowed,
                                                                           productSettings._arbitraryHoleAllowed,
                                                                           productSettings._userHoleDiameterRanges );
            result.setBorder( new ColoredTitledBorder( _res.getString( "holes" ) ) );

            return result;
        }
    }

    /**
     * Builds the edgeband page. The null entry puts a separator between the three panel-settings
     * fields and the three product-settings fields.
     */
    private class EdgebandSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final PropertyPage result = createProductSettingsPropertyPage( "edgeband",
                                                                           panelSettings._fixedEdgeband,
                                                                           panelSettings._defaultEdgebandOrder,
                                                                           panelSettings._frontEdgebandOrder,
                                                                           null,
                                                                           productSettings._boundingBoxEdgeband,
                                                                           productSettings._arbitraryStraightEdgeband,
                                                                           productSettings._arbitraryArcEdgeband );
            result.setBorder( new ColoredTitledBorder( _res.getString( "edgeband" ) ) );

            return result;
        }
    }

    /**
     * Builds the cabinet defaults page. The null entries split it into groups: construction and
     * size, side finishes and edgeband, grip offsets, leg offsets, suspension capacity, and the
     * legacy connection flag.
     */
    private class CabinetDefaultSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            // _allowExtraEdgeband is the one panel-settings field in this list, so only it gets a
            // panel settings property editor.
            final PropertyPage result = createProductSettingsPropertyPage( "defaults",
                                                                           productSettings._defaultCabinetConstruction,
                                                                           productSettings._defaultCabinetWidth,
                                                                           productSettings._defaultCabinetHeight,
                                                                           productSettings._defaultCabinetDepth,
                                                                           null,
                                                                           productSettings._defaultCabinetFrontSideFinish,
                                                                           productSettings._defaultCabinetRearSideFinish,
                                                                           productSettings._defaultCabinetTopSideFinish,
                                                                           productSettings._defaultCabinetBottomSideFinish,
                                                                           productSettings._defaultCabinetLeftSideFinish,
                                                                           productSettings._defaultCabinetRightSideFinish,
                                                                           productSettings._edgebandBelowDecor,
                                                                           panelSettings._allowExtraEdgeband,
                                                                           productSettings._tallCabinetHeight,
                                                                           productSettings._tallCabinetTopSideFinish,
                                                                           null,
                                                                           productSettings._defaultHorizontalGripOffset,
                                                                           productSettings._defaultVerticalGripOffset,
                                                                           productSettings._preferredGripFloorOffset,
                                                                           null,
                                                                           productSettings._defaultLegFrontOffset,
                                                                           productSettings._defaultLegRearOffset,
                                                                           productSettings._defaultLegSideOffset,
                                                                           null,
                                                                           productSettings._suspensionLathCapacity,
                                                                           null,
                                                                           productSettings._legacyFixedFrontConnectionLogic );
            result.setBorder( new ColoredTitledBorder( _res.getString( "defaults" ) ) );

            return result;
        }
    }

    /**
     * Builds the shelves page, with separators after the connection settings and after the minimum
     * panel distance.
     */
    private class ShelfSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final PropertyPage result = createProductSettingsPropertyPage( "shelves",
                                                                           productSettings._defaultShelfConnector,
                                                                           productSettings._freeShelfConnectionSystemName,
                                                                           productSettings._shelfCarrierCountChoices,
                                                                           productSettings._defaultShelfCarrierCount,
                                                                           productSettings._maximumShelfCarrierSpace,
                                                                           productSettings._connectedShelfConnectionSystemName,
                                                                           null,
                                                                           productSettings._minimumPanelDistance,
                                                                           null,
                                                                           productSettings._shelfSideDistance,
                                                                           productSettings._shelfFrontDistance,
                                                                           productSettings._fixedShelfFrontDistance,
                                                                           productSettings._fixedShelfFrontDistanceForOverlayBorder,
                                                                           productSettings._shelfBackDistance,
                                                                           productSettings._fixedShelfBackDistance,
                                                                           productSettings._shelfSidesFinished,
                                                                           productSettings._maxShelfProtrusionRatio );
            result.setBorder( new ColoredTitledBorder( _res.getString( "shelves" ) ) );

            return result;
        }
    }

    /**
     * Builds the walls page from three product-settings distances.
     */
    private class WallSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final PropertyPage result = createProductSettingsPropertyPage( "walls",
                                                                           productSettings._wallFrontDistance,
                                                                           productSettings._wallFrontDistanceForOverlayBorder,
                                                                           productSettings._wallBackDistance );
            result.setBorder( new ColoredTitledBorder( _res.getString( "walls" ) ) );

            return result;
        }
    }

    /**
     * Builds the system holes page from six product-settings defaults that describe the hole grid.
     */
    @SuppressWarnings( "AnonymousInnerClass" )
    private class SystemHoleSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final PropertyPage result = createProductSettingsPropertyPage( "systemHoles",
                                                                           productSettings._defaultSystemHoleGridDistance,
                                                                           productSettings._defaultSystemHoleLowerLimit,
                                                                           productSettings._defaultSystemHoleUpperLimit,
                                                                           productSettings._defaultSystemHoleDepthPositions,
                                                                           productSettings._defaultSystemHoleDiameter,
                                                                           productSettings._defaultSystemHoleDepth );
            result.setBorder( new ColoredTitledBorder( _res.getString( "systemHoles" ) ) );

            return result;
        }
    }

    /**
     * Builds the composite shelves page as a list editor over the working product settings. It is
     * given the render engine, as the drawer pages are.
     */
    private class CompositeShelfSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final CompositeShelfSystemListEditor listEditor = new CompositeShelfSystemListEditor( uiFactory, renderEngine, productSettings );

            final JComponent result = listEditor.getEditorComponent();
            // The compound border puts 4 pixels of padding inside the titled border. The other
            // list-editor pages use the same combination.
            result.setBorder( BorderFactory.createCompoundBorder( new ColoredTitledBorder( _res.getString( "compositeShelves" ) ),
                                                                  BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ) );
            return result;
        }
    }

    /**
     * Builds the crossbars page: the panel width, the material and three side finishes.
     */
    private class CrossbarSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final PropertyPage result = createProductSettingsPropertyPage( "crossbars",
                                                                           productSettings._crossbarPanelWidth,
                                                                           productSettings._crossbarMaterial,
                                                                           productSettings._crossbarFrontSideFinish,
                                                                           productSettings._crossbarInsideFinish,
                                                                           productSettings._crossbarRearSideFinish );
            result.setBorder( new ColoredTitledBorder( _res.getString( "crossbars" ) ) );

            return result;
        }
    }

    /**
     * Builds the rear panels page from a dedicated component that receives the factory and the
     * working product settings. It gets only a titled border, with no extra padding.
     */
    private class RearPanelSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final CabinetRearSystemsUI result = new CabinetRearSystemsUI( uiFactory, productSettings );
            result.setBorder( new ColoredTitledBorder( _res.getString( "rearPanels" ) ) );

            return result;
        }
    }

    /**
     * Builds the grooves page in the same way as the rear panels page.
     */
    private class GrooveSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final GrooveSystemsUI result = new GrooveSystemsUI( uiFactory, productSettings );
            result.setBorder( new ColoredTitledBorder( _res.getString( "grooves" ) ) );

            return result;
        }
    }

    /**
     * Builds the fronts page. Separators split the gap and connection defaults, the minimum and
     * maximum gap with the overlay connections, the center panel settings, and the top and bottom
     * borders.
     */
    private class FrontSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final PropertyPage result = createProductSettingsPropertyPage( "fronts",
                                                                           productSettings._defaultVerticalFrontGap,
                                                                           productSettings._defaultHorizontalFrontGap,
                                                                           productSettings._defaultVerticalOverlayFrontGap,
                                                                           productSettings._defaultHorizontalOverlayFrontGap,
                                                                           productSettings._defaultVerticalInsetFrontGap,
                                                                           productSettings._defaultHorizontalInsetFrontGap,
                                                                           productSettings._defaultCeilingOverlayConnection,
                                                                           productSettings._defaultCeilingOverlayFrontGap,
                                                                           productSettings._defaultCeilingInsetFrontGap,
                                                                           productSettings._defaultFloorOverlayConnection,
                                                                           productSettings._defaultFloorOverlayFrontGap,
                                                                           productSettings._defaultFloorInsetFrontGap,
                                                                           productSettings._doubleDoorGap,
                                                                           null,
                                                                           productSettings._minimumFrontGap,
                                                                           productSettings._maximumFrontGap,
                                                                           productSettings._defaultVerticalOverlayConnection,
                                                                           productSettings._defaultHorizontalOverlayConnection,
                                                                           null,
                                                                           productSettings._defaultCenterPanelType,
                                                                           productSettings._defaultCenterPanelDepth,
                                                                           productSettings._useFixedCenterPanelConnector,
                                                                           productSettings._centerPanelConnectionSystemName,
                                                                           null,
                                                                           productSettings._defaultTopBorderEnabled,
                                                                           productSettings._defaultTopBorderHeight,
                                                                           productSettings._defaultBottomBorderEnabled,
                                                                           productSettings._defaultBottomBorderHeight );
            result.setBorder( new ColoredTitledBorder( _res.getString( "fronts" ) ) );

            return result;
        }
    }

    /**
     * Builds the hinges page from a dedicated hinge list editor over the working product settings.
     */
    private class HingeSystemSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final HardwareSetListEditor<HingeSystem> hardwareSetListEditor = new HingeSystemListEditor( uiFactory, productSettings );

            final JComponent result = hardwareSetListEditor.getEditorComponent();
            result.setBorder( BorderFactory.createCompoundBorder( new ColoredTitledBorder( _res.getString( "hinges" ) ),
                                                                  BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ) );
            return result;
        }
    }

    /**
     * Builds the dampers page from a generic hardware-systems editor over the damper systems of
     * the working product settings. Anonymous subclasses supply how a damper is created, copied
     * and shown.
     */
    @SuppressWarnings( "AnonymousInnerClass" )
    private class DamperSystemSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            // The generic editor works on the list returned by getDamperSystems of the working
            // clone, so additions and removals stay in the clone until doApply.
            final HardwareSystemsEditor<DamperSystem> hardwareSystemsEditor = new HardwareSystemsEditor<DamperSystem>( uiFactory, getResourceProvider(), productSettings.getDamperSystems() )
            {
                @Override
                protected @NotNull DamperSystem createHardwareSystem( @NotNull final String name )
                {
                    // A new damper is created on the working settings' ROM with the working
                    // settings as its owner and the name given by the editor.
                    return new DamperSystem( productSettings.getROM(), productSettings, name );
                }

                @Override
                protected @Nullable DamperSystem createItemCopy( @NotNull final HardwareSystem item )
                {
                    // The damper-specific fields and the distribution settings are copied here
                    // once more, one by one. When the base copy returns null, nothing is copied.
                    final DamperSystem result = super.createItemCopy( item );
                    if ( result != null )
                    {
                        // The cast assumes that the item being copied is a DamperSystem.
                        final DamperSystem damperSystem = (DamperSystem)item;
                        result.setFrontGap( damperSystem.getFrontGap() );
                        result.setFrontEmbeddedDamper( damperSystem.getFrontEmbeddedDamper() );
                        result.setFrontEmbeddedDamperOffset( damperSystem.getFrontEmbeddedDamperOffset() );
                        result.setSideEmbeddedDamper( damperSystem.getSideEmbeddedDamper() );
                        result.setSideMountedDamper( damperSystem.getSideMountedDamper() );

                        // The copy keeps its own Distribution object, and the original's values
                        // are written into it one by one, so the two dampers never share one
                        // distribution.
                        final Distribution distribution = result.getDistribution();
                        final Distribution originalDistribution = damperSystem.getDistribution();
                        distribution.setHybridConnectorPattern( originalDistribution.getHybridConnectorPattern() );
                        distribution.setStartWithAlternate( originalDistribution.isStartWithAlternate() );
                        distribution.setEndWithAlternate( originalDistribution.isEndWithAlternate() );
                        distribution.setFixedCount( originalDistribution.getFixedCount() );
                        distribution.setMinimumCount( originalDistribution.getMinimumCount() );
                        distribution.setMinimumDistance( originalDistribution.getMinimumDistance() );
                        distribution.setMaximumDistance( originalDistribution.getMaximumDistance() );
                        distribution.setStartDistance( originalDistribution.getStartDistance() );
                        distribution.setEndDistance( originalDistribution.getEndDistance() );
                        distribution.setAlternativeCount( originalDistribution.getAlternativeCount() );
                        distribution.setAlternativeStep( originalDistribution.getAlternativeStep() );

                        // The two flags that allow no damper are copied after the distribution,
                        // and then the preference, grip and purchase settings.
                        result.setAllowNoDamperWhenInset( damperSystem.isAllowNoDamperWhenInset() );
                        result.setAllowNoDamper( damperSystem.isAllowNoDamper() );

                        result.setPreferDampers( damperSystem.isPreferDampers() );
                        result.setGripPreferred( damperSystem.isGripPreferred() );
                        result.setUseGripPosition( damperSystem.isUseGripPosition() );
                        result.setPurchaseMethod( damperSystem.getPurchaseMethod() );
                    }
                    return result;
                }

                @Override
                protected HardwareSystemEditor createHardwareSystemEditor( final SwingPropertyUIFactory uiFactory, final ResourceProvider resourceProvider )
                {
                    return new HardwareSystemEditor( uiFactory )
                    {
                        @Override
                        protected void addRecordProperties( final PropertyPage propertyPage, final Locale locale, final SwingPropertyUIFactory uiFactory )
                        {
                            // A throwaway damper named "template" is created every time the
                            // properties are added. Its field objects tell each property editor
                            // which damper field to show.
                            final DamperSystem template = createHardwareSystem( "template" );

                            // The base record properties come first, then a separator, then the
                            // damper-specific ones, so the page shows them in this order.
                            super.addRecordProperties( propertyPage, locale, uiFactory );

                            propertyPage.addSeparator();
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._frontGap, PropertyInfo.DEFAULT, uiFactory ) );
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._frontEmbeddedDamper, PropertyInfo.DEFAULT, uiFactory ) );
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._frontEmbeddedDamperOffset, PropertyInfo.DEFAULT, uiFactory ) );
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._sideEmbeddedDamper, PropertyInfo.DEFAULT, uiFactory ) );
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._sideMountedDamper, PropertyInfo.DEFAULT, uiFactory ) );
                            // The distribution is offered as a single property, while the copy
                            // method above copies its values one by one.
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._distribution, PropertyInfo.DEFAULT, uiFactory ) );

                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._allowNoDamperWhenInset, PropertyInfo.DEFAULT, uiFactory ) );
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._allowNoDamper, PropertyInfo.DEFAULT, uiFactory ) );

                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._preferDampers, PropertyInfo.DEFAULT, uiFactory ) );
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._gripPreferred, PropertyInfo.DEFAULT, uiFactory ) );
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._useGripPosition, PropertyInfo.DEFAULT, uiFactory ) );
                            propertyPage.addProperty( new DamperSystemPropertyEditor( template._purchaseMethod, PropertyInfo.DEFAULT, uiFactory ) );
                        }
                    };
                }
            };

            // Only the editor's component is placed in the tab. The editor object itself is
            // reachable only through that component.
            final JComponent result = hardwareSystemsEditor.getEditorComponent();
            result.setBorder( BorderFactory.createCompoundBorder( new ColoredTitledBorder( _res.getString( "dampers" ) ),
                                                                  BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ) );
            return result;
        }
    }

    /**
     * Builds the flap doors page from a dedicated component that receives the factory, the
     * resource provider and the working product settings.
     */
    private class FlapDoorSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final FlapSystemsUI result = new FlapSystemsUI( uiFactory, getResourceProvider(), productSettings );
            result.setBorder( new ColoredTitledBorder( _res.getString( "flapDoors" ) ) );

            return result;
        }
    }

    /**
     * Builds the sliding doors page in the same way as the flap doors page.
     */
    private class SlidingDoorSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final IntegratedSlidingDoorSystemsUI result = new IntegratedSlidingDoorSystemsUI( uiFactory, getResourceProvider(), productSettings );
            result.setBorder( new ColoredTitledBorder( _res.getString( "slidingDoors" ) ) );

            return result;
        }
    }

    /**
     * Builds the front drawers page from the generic drawer editor, bound to FrontDrawerSystem and
     * the front drawer list of the working settings.
     */
    private class FrontDrawerSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            // The class token and the list passed here must match. The inner drawer page passes
            // InnerDrawerSystem with its own list.
            final HardwareSetListEditor<FrontDrawerSystem> hardwareSetListEditor = new DrawerSystemEditor<FrontDrawerSystem>( uiFactory, productSettings, renderEngine, FrontDrawerSystem.class, productSettings.getFrontDrawerSystems() );

            final JComponent result = hardwareSetListEditor.getEditorComponent();
            result.setBorder( BorderFactory.createCompoundBorder( new ColoredTitledBorder( _res.getString( "frontDrawers" ) ),
                                                                  BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ) );
            return result;
        }
    }

    /**
     * Builds the inner drawers page. It differs from the front drawers page only in the system
     * class and the list.
     */
    private class InnerDrawerSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final HardwareSetListEditor<InnerDrawerSystem> hardwareSetListEditor = new DrawerSystemEditor<InnerDrawerSystem>( uiFactory, productSettings, renderEngine, InnerDrawerSystem.class, productSettings.getInnerDrawerSystems() );

            final JComponent result = hardwareSetListEditor.getEditorComponent();
            result.setBorder( BorderFactory.createCompoundBorder( new ColoredTitledBorder( _res.getString( "innerDrawers" ) ),
                                                                  BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ) );
            return result;
        }
    }

    /**
     * Builds the retractable shelves page from a dedicated list editor over the working product
     * settings.
     */
    private class RetractableShelfSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final HardwareSetListEditor<RetractableShelfSystem> hardwareSetListEditor = new RetractableShelfSystemListEditor( uiFactory, productSettings );

            final JComponent result = hardwareSetListEditor.getEditorComponent();
            result.setBorder( BorderFactory.createCompoundBorder( new ColoredTitledBorder( _res.getString( "retractableShelves" ) ),
                                                                  BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ) );
            return result;
        }
    }

    /**
     * Builds the connections page from a dedicated list editor over the working product settings.
     */
    private class ConnectionSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final HardwareSetListEditor<ConnectionSystem> hardwareSetListEditor = new ConnectionSystemListEditor( uiFactory, productSettings );

            final JComponent result = hardwareSetListEditor.getEditorComponent();
            result.setBorder( BorderFactory.createCompoundBorder( new ColoredTitledBorder( _res.getString( "connections" ) ),
                                                                  BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ) );
            return result;
        }
    }

    /**
     * Builds the cabinet suspension page from one hardware set, not a list. Only the editor's
     * article table panel is shown.
     */
    private class CabinetSuspensionSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final HardwareSetEditor hardwareSetEditor = new HardwareSetEditor( uiFactory, getROM() );

            // The edited set is the wall mounting system held by the working product settings.
            hardwareSetEditor.setHardwareSet( productSettings.getWallMountingSystem() );

            final JPanel result = hardwareSetEditor.getArticleTablePanel();
            result.setBorder( new ColoredTitledBorder( _res.getString( "cabinetSuspension" ) ) );

            return result;
        }
    }

    /**
     * Builds the wardrobe page in the same way as the cabinet suspension page, for the wardrobe
     * system.
     */
    private class WardrobeSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final HardwareSetEditor hardwareSetEditor = new HardwareSetEditor( uiFactory, getROM() );

            hardwareSetEditor.setHardwareSet( productSettings.getWardrobeSystem() );

            final JPanel result = hardwareSetEditor.getArticleTablePanel();
            result.setBorder( new ColoredTitledBorder( _res.getString( "wardrobe" ) ) );

            return result;
        }
    }

    /**
     * Builds the hardware catalog page from a generic hardware-set list editor. Anonymous
     * overrides decide the offered types, the templates, the display names, how a catalog is
     * created and what its property page shows.
     */
    @SuppressWarnings( "AnonymousInnerClass" )
    private class HardwareCatalogSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final HardwareSetListEditor<HardwareCatalog> hardwareSetListEditor = new HardwareSetListEditor<HardwareCatalog>( uiFactory, productSettings, productSettings.getHardwareCatalogs() )
            {
                @Override
                protected @NotNull List<HardwareArticle.Type> getAvailableHardwareTypes()
                {
                    // Every hardware type except NONE is offered. EnumSet keeps the types in
                    // declaration order.
                    return new ArrayList<>( EnumSet.complementOf( EnumSet.of( HardwareArticle.Type.NONE ) ) );
                }

                @Override
                protected @NotNull List<HardwareSpecification> getAvailableTemplates()
                {
                    // No templates are offered, so a new catalog is never based on an existing
                    // specification.
                    return Collections.emptyList();
                }

                @Override
                protected @NotNull String getDisplayValue( final @NotNull HardwareSet hardwareSet )
                {
                    // When the base display value is empty, the localized name of the set's
                    // hardware type is shown instead, so a catalog without a display text still
                    // gets a readable label.
                    String result = super.getDisplayValue( hardwareSet );

                    if ( TextTools.isEmpty( result ) )
                        result = ResourceBundleTools.getString( getLocale(), hardwareSet.getHardwareType() );

                    return result;
                }

                @Override
                protected HardwareCatalog createHardwareSet( @NotNull String name, HardwareArticle.Type connectorType, final HardwareSpecification template )
                {
                    // The template argument is ignored. The new catalog gets only the chosen name
                    // and the chosen type as its hardware type.
                    final HardwareCatalog result = new HardwareCatalog( productSettings.getROM(), productSettings );

                    result.setName( name );
                    result.setHardwareType( connectorType );

                    return result;
                }

                @Override
                protected HardwareSetEditor createHardwareSetEditor()
                {
                    return new HardwareSetEditor( getUIFactory(), getROM() )
                    {
                        @Override
                        protected PropertyPage createPropertyPage()
                        {
                            // The page lists only six descriptive fields: name, display name,
                            // description, image, status and hardware type.
                            final RomPropertyPage propertyPage = new RomPropertyPage( getLocale(), getUIFactory().getProgramFeatures(), true );

                            // This local variable hides the outer field of the same name inside
                            // this method.
                            final ProductSettings productSettings = getProductSettings();
                            // The catalog built here is used only to supply the field objects for
                            // the property editors.
                            final HardwareCatalog template = new HardwareCatalog( productSettings.getROM(), productSettings );
                            addFieldPropertyEditors( propertyPage, "hardwareSystem",
                                                     template._name,
                                                     template._displayName,
                                                     template._description,
                                                     template._image,
                                                     template._status,
                                                     template._hardwareType );

                            propertyPage.addFiller();

                            // The page is created with no target and disabled, so as built it
                            // shows no values and accepts no input.
                            propertyPage.setTarget( null );
                            propertyPage.setEnabled( false );
                            return propertyPage;
                        }
                    };
                }
            };

            final JComponent result = hardwareSetListEditor.getEditorComponent();
            result.setBorder( BorderFactory.createCompoundBorder( new ColoredTitledBorder( _res.getString( "hardwareCatalog" ) ),
                                                                  BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ) );
            return result;
        }
    }

    /**
     * Builds the interiors tab. The single "environment.interiorDefaults" feature gates all five
     * sub-tabs at once, so they appear together or not at all.
     */
    private class InteriorSettingsPage
    implements Callable<Component>
    {
        @Override
        public Component call()
        {
            final JTabbedPane tabbedPane = new JTabbedPane( JTabbedPane.LEFT );

            final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
            if ( programFeatures.isAvailableAtAll( "environment.interiorDefaults" ) )
            {
                final Locale locale = getLocale();

                // The first sub-tab's title is the ROM's translated name of the InteriorSettings
                // class for the dialog's locale, not a bundle string.
                addLazyTab( tabbedPane, RomTools.getClassNameTranslation( locale, getROM(), InteriorSettings.class ), null, null, new InteriorSettingsTab() );
                addLazyTab( tabbedPane, _res.getString( "interiorSystems" ), null, null, new InteriorSystemSettings() );
                addLazyTab( tabbedPane, _res.getString( "doorSystems" ), null, null, new DoorSystemSettings() );
                addLazyTab( tabbedPane, _res.getString( "drawerAreas" ), null, null, new InteriorDrawerAreaSettings() );
                addLazyTab( tabbedPane, _res.getString( "racks" ), null, null, new RackSettings() );
            }

            return tabbedPane;
        }
    }

    /**
     * Builds the interior settings sub-tab. Its component edits the working interior settings
     * together with the working product settings.
     */
    @SuppressWarnings( "AnonymousInnerClass" )
    private class InteriorSettingsTab
    implements Callable<Component>
    {
        @Override
        public Component call()
        {
            final Locale locale = getLocale();

            final InteriorSettingsUI ui = new InteriorSettingsUI( uiFactory, productSettings, interiorSettings );
            final JComponent result = ui.getComponent();
            // The border title uses the same class-name translation as the sub-tab label.
            result.setBorder( new ColoredTitledBorder( RomTools.getClassNameTranslation( locale, getROM(), InteriorSettings.class ) ) );

            return result;
        }
    }

    /**
     * Builds the interior systems page from a component that receives both working settings
     * objects.
     */
    private class InteriorSystemSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final InteriorSystemsUI result = new InteriorSystemsUI( uiFactory, productSettings, interiorSettings );
            result.setBorder( new ColoredTitledBorder( _res.getString( "interiorSystems" ) ) );

            return result;
        }
    }

    /**
     * Builds the door systems page. It is the only page here that receives the editor itself,
     * which gives it access to the public door-system methods getDoorSystem and getDoorSystemMap.
     */
    private class DoorSystemSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final DoorSystemsUI result = new DoorSystemsUI( uiFactory, productSettings, interiorSettings, ProductSettingsEditor.this );
            result.setBorder( new ColoredTitledBorder( _res.getString( "doorSystems" ) ) );

            return result;
        }
    }

    /**
     * Builds the drawer areas page, with a separator between the front distances and the wall,
     * filler and height settings.
     */
    private class InteriorDrawerAreaSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final PropertyPage result = createProductSettingsPropertyPage( "drawerAreas",
                                                                           productSettings._preferredDrawerFrontGrain,
                                                                           productSettings._drawerAreaFrontDistance,
                                                                           productSettings._drawerAreaInnerDrawerFrontDistance,
                                                                           null,
                                                                           productSettings._defaultDrawerAreaWallsEnabled,
                                                                           productSettings._drawerAreaFillerConnectionSystemName,
                                                                           productSettings._drawerAreaFillerWidth,
                                                                           productSettings._drawerAreaFixedHeight,
                                                                           productSettings._drawerAreaMinimumHeight,
                                                                           productSettings._drawerAreaWallConnectionSystemName,
                                                                           productSettings._drawerAreaWallSideOffset );
            result.setBorder( new ColoredTitledBorder( _res.getString( "drawerAreas" ) ) );

            return result;
        }
    }

    /**
     * Builds the racks page from a component that receives the factory and the working product
     * settings.
     */
    private class RackSettings
    implements Callable<JComponent>
    {
        @Override
        public JComponent call()
        {
            final RackSystemsUI result = new RackSystemsUI( uiFactory, productSettings );
            result.setBorder( new ColoredTitledBorder( _res.getString( "racks" ) ) );

            return result;
        }
    }
}
