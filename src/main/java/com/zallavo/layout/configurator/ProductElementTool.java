/*
 * Places product elements on the floor plan from files picked in a side bar of file explorers.
 * Each picked file becomes a ProductElement in the current floor plan, named after the file and
 * holding its path. The side bar is built once and cached, and its tabbed pane offers a catalog
 * folder and a home folder. The home explorer gets buttons that start embedded cabinet and panel
 * configurators for the folder being viewed, and switching tabs cancels any placement in progress.
 */
package com.zallavo.layout.configurator;

import com.zallavo.cabinet.configurator.EmbeddedCabinetConfigurator;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.InteriorElement;
import com.zallavo.layout.rom.Layout;
import com.zallavo.layout.rom.LayoutModel;
import com.zallavo.layout.rom.ProductElement;
import com.zallavo.panel.configurator.EmbeddedPanelConfigurator;
import com.zallavo.product.configurator.ProductConfigurator;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.explorer.Explorer;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.oss.ui.explorer.VirtualFileSystem;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tool for placing product elements on the floor plan.
 */
public class ProductElementTool
extends InteriorElementTool
{
    /**
     * Built on the first getSideBar call and returned by every later call.
     */
    protected JComponent _sideBar = null;
    /**
     * Index of the tab selected last, so the change listener can tell a real tab switch from other
     * change events. It starts at 0, the tab that a new JTabbedPane selects first.
     */
    int _oldIndex;

    /**
     * Constructs a tool for placing product elements.
     *
     * @param layoutConfigurator Layout configurator that the tool belongs to.
     */
    public ProductElementTool( final LayoutConfigurator layoutConfigurator )
    {
        super( layoutConfigurator );
        _oldIndex = 0;
    }

    @NotNull
    @Override
    public String getName()
    {
        return "productElement";
    }

    @Nullable
    @Override
    public Icon getIcon()
    {
        return ImageTools.getImageIcon( getClass(), "/layout/product-32x32.png" );
    }

    @Override
    protected InteriorElement createElement( VirtualFile file )
    {
        final FloorPlan floorPlan = getFloorPlan();
        // The element is created with the floor plan's ROM and the floor plan; its name and path
        // are taken from the picked file.
        final ProductElement productElement = new ProductElement( floorPlan.getROM(), floorPlan );
        productElement.setName( file.getName() );
        productElement.setPath( file.getPath() );
        return productElement;
    }

    @Override
    public JComponent getSideBar( @NotNull final Locale locale )
    {
        // The locale argument is not used: the side bar reads the locale from the configurator,
        // and a cached side bar is returned as it was built.
        JComponent result = _sideBar;
        if ( result == null )
        {
            result = new SideBar();
            _sideBar = result;
        }
        return result;
    }

    protected class SideBar
    extends InteriorElementTool.SideBar
    {
        protected SideBar()
        {
            super();
        }

        @Override
        protected void createTabbedPane()
        {
            final LayoutConfigurator layoutConfigurator = getLayoutConfigurator();
            final ResourceProvider resourceProvider = layoutConfigurator.getResourceProvider();
            final VirtualFileSystem fileSystem = resourceProvider.getResource( VirtualFileSystem.class );
            final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ProductElementTool.class, layoutConfigurator.getLocale() );
            final JTabbedPane tabbedPane = new JTabbedPane();

            try
            {
                // A failure here only drops the catalog tab; the error is printed, and the home
                // tab then becomes index 0.
                final Explorer catalogExplorer = createExplorer( fileSystem, "catalog/", Explorer.ToolBarComponent.FOLDER_UP );
                tabbedPane.addTab( bundle.getString( "catalogFolder" ), catalogExplorer );
            }
            catch ( Exception e )
            {
                System.err.println( "Failed to access catalog folder: " +  e.toString() );
            }

            // Starts in the default directory for the configurator's current path. This call is
            // outside the try, so its exceptions propagate out of createTabbedPane.
            final Explorer homeExplorer = createExplorer( fileSystem, layoutConfigurator.getDefaultDirectory( layoutConfigurator.getPath() ), Explorer.ToolBarComponent.FOLDER_UP, Explorer.ToolBarComponent.CREATE_FOLDER );
            addNewDesignButtons( homeExplorer );
            tabbedPane.addTab( bundle.getString( "homeFolder" ), homeExplorer );

            tabbedPane.addChangeListener( new ChangeListener()
            {
                @Override
                public void stateChanged( ChangeEvent e )
                {
                    int index = tabbedPane.getSelectedIndex();
                    // cancelPlacement runs only when the selected index really changes. _oldIndex
                    // is then updated so the next switch is compared against the new tab.
                    if ( index != _oldIndex )
                    {
                        cancelPlacement();
                        _oldIndex = index;
                    }
                }
            } );

            _tabbedPane = tabbedPane;
            add( tabbedPane, BorderLayout.CENTER );
        }

        private void addNewDesignButtons( final Explorer explorer )
        {
            final LayoutConfigurator layoutConfigurator = getLayoutConfigurator();
            final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ProductElementTool.class, layoutConfigurator.getLocale() );
            // The action reads the configurator's layout at click time, not when the side bar is
            // built.
            final JButton createNewElement = new JButton( new BasicAction( bundle, "addNewCabinet" )
            {
                @Override
                public void run()
                {
                    final LayoutConfigurator layoutConfigurator = getLayoutConfigurator();
                    final LayoutModel layoutModel = layoutConfigurator.getROM();
                    final Layout layout = layoutModel.getRootObject();

                    // Without a root layout there is no product line, so no configurator is
                    // started.
                    if ( layout != null )
                    {
                        // The folder is the one the explorer shows at the moment of the click.
                        final String baseFolderPath = explorer.getCurrentFolder();
                        final ProductLine productLine = layout.getProductLine();

                        final ProductConfigurator<?> cabinetConfigurator =
                                new EmbeddedCabinetConfigurator( layoutConfigurator.getUIFactory(), layoutConfigurator.getResourceProvider(),
                                        baseFolderPath,
                                        layoutConfigurator.getEventDispatcher(), null, productLine, layoutConfigurator.getParameters(),
                                        layoutConfigurator.getHttpClient() );

                        // The explorer is refreshed right after doStart returns, so its listing is
                        // read again.
                        cabinetConfigurator.doStart();
                        explorer.refresh();
                    }
                }
            } );
            // These buttons go on the home explorer's toolbar only; the catalog explorer gets
            // none.
            explorer.addToolbarComponent( createNewElement );

            final JButton createNewPanel = new JButton( new BasicAction( bundle, "addNewPanel" )
            {
                @Override
                public void run()
                {
                    final LayoutConfigurator layoutConfigurator = getLayoutConfigurator();
                    // Same guard as the cabinet button. The panel configurator below differs in
                    // two ways: it wraps the UI factory in a SwingPropertyUIFactory, and it reads
                    // the product line directly from the root layout.
                    if ( layoutConfigurator.getROM().getRootObject() == null )
                    {
                        return;
                    }
                    // The new panel is saved in the folder shown, as a new cabinet is.
                    final ProductConfigurator<?> panelConfigurator =
                            new EmbeddedPanelConfigurator( new SwingPropertyUIFactory( layoutConfigurator.getUIFactory() ), layoutConfigurator.getResourceProvider(),
                                    explorer.getCurrentFolder(),
                                    layoutConfigurator.getEventDispatcher(), layoutConfigurator.getParameters(),
                                    layoutConfigurator.getHttpClient(), layoutConfigurator.getROM().getRootObject().getProductLine(), null );

                    panelConfigurator.doStart();
                    explorer.refresh();
                }
            } );
            explorer.addToolbarComponent( createNewPanel );
        }
    }
}
