/*
 * Provides a Swing editor for one design panel, which it either takes as given or builds as an 800
 * x 400 default inside a new DesignPanelModel. The constructor registers the actions, editing
 * tools and snapping aids. createContentPane lays out a schematic view, a realistic view, a table
 * of operations and a property panel. ROM and application events refresh the table and both views,
 * and keep the table's row selection matched to the model's selection. Public methods add grooves,
 * path segments and rectangular paths, each inside a ROM transaction, and inner classes read and
 * write panel XML in place on the current panel. setActiveTool and the event handlers dereference
 * fields that only createContentPane fills, so the content pane must exist before they run.
 */
package com.zallavo.panel.configurator;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;
import ab.j3d.view.RenderEngine;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.ProductLine;
import com.zallavo.panel.DesignPanelModel;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.panel.xml.PanelXMLParser;
import com.zallavo.panel.xml.PanelXMLWriter;
import com.zallavo.product.configurator.DesignPanelPropertyEditor;
import com.zallavo.product.configurator.PriceCalculationPropertyEditor;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.configurator.Tool;
import com.zallavo.product.configurator.propertyeditors.PanelHolePropertyEditor;
import com.zallavo.product.configurator.propertyeditors.PanelPathPropertyEditor;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ConfiguredPanel;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.GeneralPathOperation;
import com.zallavo.product.rom.GrooveOperation;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.view.ProductViewSettings;
import com.zallavo.product.view.RenderSettings;
import com.rentario.oss.ArrayTools;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.ToggleAction;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.PropertyPageDialog;
import com.rentario.rom.editor.RomPropertyPage;
import com.rentario.rom.editor.RomPropertyPanel;
import com.rentario.rom.editor.ToolBarActionGroup;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

/**
 * Configurator for {@link Panel}s.
 */
@SuppressWarnings("WeakerAccess")
public class PanelConfigurator
extends ProductConfigurator<Product>
{
    /**
     * Action key, also handed to the resource bundle, for selecting the design panel in the model;
     * the toolbar and the panel menu both refer to it.
     */
    public static final String SELECT_PANEL_ACTION                   = "selectPanel";

    public static final String RESET_PANEL_OUTLINE_ACTION            = "resetPanelOutline";

    public static final String IMPORT_PANEL_XML                      = "importXML";

    public static final String IMPORT_DXF_ACTION                     = "importDXF";

    public static final String EXPORT_PANEL_XML                      = "exportXML";

    public static final String EXPORT_DXF_ACTION = "exportDXF";

    /**
     * Prefix joined with each tool's getName() to form the action key of the action that activates
     * that tool, as in "panel.tool." plus the name.
     */
    public static final String CHOOSE_TOOL_ACTION_PREFIX             = "panel.tool.";

    public static final String SHOW_GRID_ACTION                      = "showGrid";

    public static final String SHOW_GUIDES_ACTION                    = "showGuides";

    public static final String SNAP_END_POINTS_ACTION                = "snapEndPoints";

    public static final String SNAP_OUTLINE_ACTION                   = "snapOutline";

    public static final String CALCULATE_PRICE_ACTION                = "calculatePrice";

    /**
     * Taken from the given design panel when one is passed to the constructor; the productLine
     * argument is used only when no panel is given.
     */
    @NotNull
    private final ProductLine _productLine;

    /**
     * Design panel that we're working on.
     */
    @NotNull
    private DesignPanel _designPanel;

    /**
     * Created once in the constructor and returned by getRenderEngine.
     */
    private final RenderEngine _renderEngine;

    /**
     * One settings instance for the editor's lifetime, returned by getViewSettings.
     */
    private final ProductViewSettings _viewSettings = new ProductViewSettings();

    /**
     * Views of the panel schematic.
     */
    private final PanelConfiguratorView _schematicView;

    /**
     * View showing a textured panel.
     */
    private final PanelConfiguratorView _realisticView;

    /**
     * Stays null until createOperationsPanel runs, and the event handlers and rootObjectReplaced
     * dereference it, so the content pane has to be built before any of them is called.
     */
    private PanelOperationTableModel _operationTableModel;

    /**
     * Table showing {@link #_operationTableModel}.
     */
    private JTable _operationsTable;

    /**
     * Created in createContentPane and dereferenced without a null check by setToolOptionPane, so
     * no tool can be activated before the content pane exists.
     */
    private JPanel _toolOptionPaneContainer = null;

    /**
     * Order matters: the tool at index 0 is activated by initGui and is the default button of the
     * toolbar's toggle group.
     */
    private final List<Tool> _tools;

    /**
     * Null until the first setActiveTool call, which initGui makes with the first tool.
     */
    private Tool _activeTool;

    /**
     * Holds every snap registered in the constructor: grid, horizontal and vertical guides,
     * outline and end points in X and Y.
     */
    @NotNull
    private final SnapSupport _snapSupport;

    @NotNull
    private final Grid _grid;

    @NotNull
    private final GuideLines _guides;

    /**
     * Uses designPanel when it is not null, and then takes its product line as well; otherwise
     * builds a default panel in a fresh DesignPanelModel. After that it creates the views, grid,
     * guides, snaps and tools, and registers every action, including one per tool.
     */
    public PanelConfigurator( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, @Nullable final String baseFolderPath, @Nullable final EventDispatcher eventDispatcher, @NotNull final ProductLine productLine, @NotNull final ProductConfiguratorParameters parameters, @NotNull final SimpleHttpClient httpClient, @Nullable final DesignPanel designPanel )
    {
        super( uiFactory, new PanelPlugin(), resourceProvider, baseFolderPath, eventDispatcher, parameters, httpClient );

        _productLine = ( designPanel != null ) ? designPanel.getProductLine() : productLine;

        if ( designPanel != null )
        {
            _designPanel = designPanel;
        }
        else
        {
            // The new model becomes the panel's ROM, and getROM later returns it through
            // _designPanel.getROM().
            final DesignPanelModel model = new DesignPanelModel( resourceProvider, getEventDispatcher(), this, uiFactory.getLocale() );
            final DesignPanel panel = createDefaultPanel( model );
            model.setRootObject( panel );
            _designPanel = panel;
        }

        _renderEngine = createDefaultRenderEngine();
        _schematicView = new PanelConfiguratorView( this, false );
        _realisticView = new PanelConfiguratorView( this, true );

        // Grid and guides are kept in locals first because the snaps and the toggle actions below
        // capture them.
        final Grid grid = new Grid( 32.0 );
        final GuideLines guides = new GuideLines();

        _grid = grid;
        _guides = guides;

        // The three snaps are held in locals because the snap toggle actions further down need the
        // same instances to query and enable them.
        final SnapSupport.Snap outlineSnap = new SnapSupport.OutlineSnap( this );
        final SnapSupport.Snap endPointSnapX = new SnapSupport.EndPointSnapXY( getROM(), true );
        final SnapSupport.Snap endPointSnapY = new SnapSupport.EndPointSnapXY( getROM(), false );

        final SnapSupport snapSupport = new SnapSupport();
        // Every snap is added with the same value, 10.0, as its second argument.
        snapSupport.addSnap( new SnapSupport.GridSnap( grid ), 10.0 );
        snapSupport.addSnap( new SnapSupport.GuideSnap( guides, true ), 10.0 );
        snapSupport.addSnap( new SnapSupport.GuideSnap( guides, false ), 10.0 );
        snapSupport.addSnap( outlineSnap, 10.0 );
        snapSupport.addSnap( endPointSnapX, 10.0 );
        snapSupport.addSnap( endPointSnapY, 10.0 );
        _snapSupport = snapSupport;

        final List<Tool> tools = new ArrayList<>();
        _tools = tools;
        _activeTool = null;
        // SelectTool comes first and so becomes the tool active at start.
        tools.add( new SelectTool( this ) );
        tools.add( new GuideLinesTool( this ) );
        tools.add( new CircleTool( this ) );
        tools.add( new HorizontalHoleTool( this ) );
        tools.add( new LineTool( this ) );
        tools.add( new RectangleTool( this ) );
        tools.add( new EditPathTool( this ) );
        tools.add( new RemoveSegmentTool( this ) );
        tools.add( new SplitTool( this ) );
        tools.add( new BendTool( this ) );
        tools.add( new ChamferTool( this ) );
        tools.add( new FilletTool( this ) );
        tools.add( new SubtractRectangleTool( this ) );

        // Both are filled in later by createOperationsPanel.
        _operationTableModel = null;
        _operationsTable = null;

        final ResourceBundle res = _res;
        // Inner actions call getROM() each time they run instead of capturing a model, so they
        // follow the panel after the root object is replaced.
        registerAction( new BasicAction( res, SELECT_PANEL_ACTION )
        {
            @Override
            public void run()
            {
                final ZallavoRomModel<Product> model = getROM();
                model.setSelection( getDesignPanel() );
            }
        } );

        registerAction( new BasicAction( res, RESET_PANEL_OUTLINE_ACTION )
        {
            @Override
            public void run()
            {
                final DesignPanel designPanel = getDesignPanel();
                final RomModel<?> model = designPanel.getROM();
                // Clearing outline and side finishes happens in one PROPERTY transaction, so the
                // reset is one step to undo.
                model.startTransaction( RomTransaction.Type.PROPERTY, "panel" );

                // The outline is set to null and then marked derived, and the side finishes are
                // handled the same way, which puts both back to the derived state.
                designPanel._outline.set( null );
                designPanel._outline.toDerived();

                designPanel._sideFinishes.clear();
                designPanel._sideFinishes.toDerived();

                model.clearSelection();

                model.commitTransaction();
            }
        } );

        registerAction( new BasicAction( res, "newFile" )
        {
            @Override
            public void run()
            {
                newFile();
            }
        } );

        registerAction( new BasicAction( res, "remove" )
        {
            @Override
            public void run()
            {
                removeSelectedOperations();
            }
        } );

        // ROM XML and panel XML each get an export and an import action; the panel XML pair uses
        // the inner PanelXMLExporter and PanelXMLImporter.
        registerAction( new ExportAction( "exportRomXML", new RomXMLExporter() ) );
        registerAction( new ImportAction( "importRomXML", new RomXMLImporter() ) );
        registerAction( new ExportAction( EXPORT_PANEL_XML, new PanelXMLExporter() ) );
        registerAction( new ImportAction( IMPORT_PANEL_XML, new PanelXMLImporter() ) );

        for ( final Tool tool : tools )
        {
            // Each tool gets its own action whose key is the prefix plus the tool name; the view
            // menu refers to one of these keys by a fixed name, so that name must match a
            // registered tool's key.
            registerAction( new BasicAction( _res, CHOOSE_TOOL_ACTION_PREFIX + tool.getName() )
            {
                {
                    // Instance initializer of the anonymous action, which puts the tool's icon on
                    // it so toolbar buttons can show it.
                    this.putValue( Action.SMALL_ICON, tool.getIcon() );
                }

                @Override
                public void run()
                {
                    // The views are refreshed after the switch so they show the newly active tool
                    // at once.
                    setActiveTool( tool );
                    updateViews();
                }
            } );
        }

        registerAction( new ToggleAction( res, SHOW_GRID_ACTION )
        {
            @Override
            public boolean getValue()
            {
                final Grid grid = getGrid();
                return grid.isEnabled();
            }

            @Override
            public void setValue( final boolean enabled )
            {
                final Grid grid = getGrid();
                grid.setEnabled( enabled );
            }
        } );

        registerAction( new ToggleAction( res, SHOW_GUIDES_ACTION )
        {
            @Override
            public boolean getValue()
            {
                final GuideLines guides = getGuides();
                return guides.isEnabled();
            }

            @Override
            public void setValue( final boolean enabled )
            {
                final GuideLines guides = getGuides();
                guides.setEnabled( enabled );
            }
        } );

        // The end-point toggle drives two snaps: it reads as on only when both the X and the Y
        // end-point snaps are enabled, and setting it enables or disables both together.
        registerAction( new ToggleAction( res, SNAP_END_POINTS_ACTION )
        {
            @Override
            public boolean getValue()
            {
                final SnapSupport snapSupport = getSnapSupport();
                return snapSupport.isEnabled( endPointSnapX ) && snapSupport.isEnabled( endPointSnapY );
            }

            @Override
            public void setValue( final boolean enabled )
            {
                final SnapSupport snapSupport = getSnapSupport();
                snapSupport.setEnabled( endPointSnapX, enabled );
                snapSupport.setEnabled( endPointSnapY, enabled );
            }
        } );

        registerAction( new ToggleAction( res, SNAP_OUTLINE_ACTION )
        {
            @Override
            public boolean getValue()
            {
                final SnapSupport snapSupport = getSnapSupport();
                return snapSupport.isEnabled( outlineSnap );
            }

            @Override
            public void setValue( final boolean enabled )
            {
                final SnapSupport snapSupport = getSnapSupport();
                snapSupport.setEnabled( outlineSnap, enabled );
            }
        } );

        // Builds a read-only style price page of counts and prices, fills it with the result of
        // calculatePrice(), and shows it in a PropertyPageDialog over the application window.
        registerAction( new BasicAction( res, CALCULATE_PRICE_ACTION )
        {
            @Override
            public void run()
            {
                final PanelConfigurator productConfigurator = PanelConfigurator.this;

                final Locale locale = getLocale();
                final PropertyUIFactory uiFactory = getUIFactory();

                final PropertyPage page = new PropertyPage( locale, uiFactory.getProgramFeatures(), true );

                page.addSeparator();
                page.addProperty( new PriceCalculationPropertyEditor( "panel.operationCount", false, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
                page.addProperty( new PriceCalculationPropertyEditor( "panel.holeCount", false, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
                page.addProperty( new PriceCalculationPropertyEditor( "panel.pathCount", false, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );

                page.addSeparator();
                page.addProperty( new PriceCalculationPropertyEditor( "price.price", true, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
                page.addProperty( new PriceCalculationPropertyEditor( "price.vatPrice", false, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
                page.addProperty( new PriceCalculationPropertyEditor( "price.totalPrice", true, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );

                page.addFiller();

                // calculatePrice() runs each time the action fires, so the dialog shows figures
                // for the panel as it is at that moment.
                page.setTarget( calculatePrice() );

                new PropertyPageDialog( getAppWindow(), locale, getEventDispatcher(), page );
            }
        } );
    }

    /**
     * Activates the first tool once the GUI has been initialized; setActiveTool needs the tool
     * option pane container, which createContentPane creates.
     */
    @Override
    protected void initGui()
    {
        super.initGui();

        setActiveTool( _tools.get( 0 ) );
    }

    /**
     * Does nothing when the tool is already active. Otherwise the old tool is deactivated before
     * the new one is set on both views and activated, and the new tool's option pane replaces the
     * old one below the schematic view.
     */
    private void setActiveTool( final Tool tool )
    {
        if ( tool != _activeTool )
        {
            final Tool oldTool = _activeTool;
            if ( oldTool != null )
            {
                oldTool.deactivate();
            }

            _activeTool = tool;

            final PanelConfiguratorView schematicView = _schematicView;
            schematicView.setActiveTool( tool );

            final PanelConfiguratorView realisticView = _realisticView;
            realisticView.setActiveTool( tool );

            // getOptionPane may return null, in which case setToolOptionPane leaves the container
            // hidden.
            tool.activate();
            setToolOptionPane( tool.getOptionPane( getUIFactory() ) );
        }
    }

    /**
     * Hides the container, drops whatever sits in its CENTER slot, and shows it again only when a
     * new pane is given, so a tool without options leaves no empty bordered strip.
     */
    private void setToolOptionPane( final Component optionPane )
    {
        final JComponent toolOptionPaneContainer = _toolOptionPaneContainer;
        toolOptionPaneContainer.setVisible( false );

        // The cast relies on createContentPane having given the container a BorderLayout.
        final BorderLayout layoutManager = (BorderLayout)toolOptionPaneContainer.getLayout();
        final Component oldOptionPane = layoutManager.getLayoutComponent( BorderLayout.CENTER );
        if ( oldOptionPane != null )
        {
            toolOptionPaneContainer.remove( oldOptionPane );
        }

        if ( optionPane != null )
        {
            toolOptionPaneContainer.add( optionPane, BorderLayout.CENTER );
            toolOptionPaneContainer.setVisible( true );
        }
    }

    @Override
    protected RenderSettings getRenderSettings()
    {
        final RenderSettings result = super.getRenderSettings();
        // Shadows are switched off on the settings the superclass builds, before they are
        // returned.
        result.setShadowsEnabled( false );
        return result;
    }

    @Override
    protected String getConfiguratorIdentifier()
    {
        return "Panel Configurator";
    }

    @Override
    public RenderEngine getRenderEngine()
    {
        return _renderEngine;
    }

    @Override
    public ProductViewSettings getViewSettings()
    {
        return _viewSettings;
    }

    @Override
    public ZallavoRomModel<Product> getROM()
    {
        // The model is reached through the current design panel, so after a root replacement this
        // returns the model of the new panel.
        return (ZallavoRomModel<Product>)_designPanel.getROM();
    }

    /**
     * Get the design panel that is being edited.
     *
     * @return Design panel being edited.
     */
    @NotNull
    public DesignPanel getDesignPanel()
    {
        return _designPanel;
    }

    /**
     * Get {@link SnapSupport} tool for coordinate snapping.
     *
     * @return {@link SnapSupport} tool.
     */
    @NotNull
    public SnapSupport getSnapSupport()
    {
        return _snapSupport;
    }

    /**
     * Get the {@link Grid} that is used for snapping coordinates.
     *
     * @return grid instance.
     */
    @NotNull
    public Grid getGrid()
    {
        return _grid;
    }

    /**
     * Get the {@link GuideLines} that can be used for snapping coordinates.
     *
     * @return {@link GuideLines} instance;
     */
    @NotNull
    public GuideLines getGuides()
    {
        return _guides;
    }

    /**
     * Get list of tools that are available in the panel configurator.
     *
     * @return Tools.
     */
    List<Tool> getTools()
    {
        // Callers get a read-only view; the tool order fixed in the constructor cannot be changed
        // through it.
        return Collections.unmodifiableList( _tools );
    }

    /**
     * Create a default design panel to start with. It has a size of 800 x 400mm.
     *
     * @param designPanelModel Model for design panel.
     */
    protected DesignPanel createDefaultPanel( final DesignPanelModel designPanelModel )
    {
        // The panel is 800 by 400 in the model's units; its material is set from copy( result ) of
        // the product settings' default main material, not from that default object itself.
        final ConfiguredPanel result = new ConfiguredPanel( designPanelModel, null, _productLine, 800.0, 400.0 );

        final ProductSettings productSettings = result.getProductSettings();
        final BoardAndEdgebandMaterial defaultMainMaterial = productSettings.getDefaultMainMaterial();
        result.setMaterial( defaultMainMaterial.copy( result ) );

        return result;
    }

    @Override
    protected void handleApplicationEvent( final ApplicationEvent event )
    {
        super.handleApplicationEvent( event );

        // APPLICATION_STARTED also selects the design panel; both cases then refresh the table
        // data, the table's row selection and the two views.
        switch ( event.getID() )
        {
            case ApplicationEvent.APPLICATION_STARTED:
            {
                final ZallavoRomModel<Product> productModel = getROM();
                productModel.setSelection( _designPanel );
                // _operationTableModel is non-null only after createOperationsPanel, which
                // createContentPane calls.
                _operationTableModel.fireTableDataChanged();
                updateOperationTableSelection();
                updateViews();
                break;
            }

            case ApplicationEvent.UPDATE:
            {
                _operationTableModel.fireTableDataChanged();
                updateOperationTableSelection();
                updateViews();
                break;
            }
        }
    }

    @Override
    protected void handleRomEvent( final RomEvent event )
    {
        super.handleRomEvent( event );

        switch ( event.getID() )
        {
            case RomEvent.MODEL_CREATED:
            case RomEvent.MODEL_LOADED:
            {
                // Only a DesignPanelModel can be loaded or created here; any other model type ends
                // in an IllegalStateException.
                final ZallavoRomModel<? extends Product> productModel = getROM();
                if ( productModel instanceof DesignPanelModel )
                {
                    // Replacing the root commits a transaction, which marks the design changed;
                    // a panel just loaded (or created) keeps the saved state the model gave it.
                    final boolean saved = productModel.isSaved();
                    replaceRootObject( productModel.getRootObject() );
                    if ( saved )
                    {
                        productModel.setSavedFlag();
                    }
                }
                else
                {
                    throw new IllegalStateException( "Cannot load a panel in a non-stand-alone panel editor." );
                }
                break;
            }

            // A selection change leaves table data alone and only moves the highlighted row and
            // redraws the views.
            case RomEvent.SELECTION_CHANGED:
            {
                updateOperationTableSelection();
                updateViews();
                break;
            }

            case RomEvent.PROPERTY_CHANGED:
            {
                // Property changes can alter operation rows, so the table data is refreshed before
                // its selection.
                _operationTableModel.fireTableDataChanged();
                updateOperationTableSelection();
                updateViews();
                break;
            }
        }
    }

    @Override
    protected JMenuBar createMenubar( @NotNull Object[] menuDefintions )
    {
        // The panel menu and view menu are inserted at index 2 of the given definitions; nested
        // arrays form the import and export submenus, and "-" entries sit between groups.
        return super.createMenubar( ArrayTools.insertMultiple( menuDefintions, 2, new Object[][] {
        new Object[] { "panelMenu", SELECT_PANEL_ACTION, RESET_PANEL_OUTLINE_ACTION, "-", CALCULATE_PRICE_ACTION, "-", new Object[] { "importMenu", IMPORT_PANEL_XML, "importRomXML", IMPORT_DXF_ACTION }, new Object[] { "exportMenu", EXPORT_PANEL_XML, "exportRomXML", EXPORT_DXF_ACTION } },
        new Object[] { "viewMenu", CHOOSE_TOOL_ACTION_PREFIX + "guideLines", "-", SHOW_GRID_ACTION, SHOW_GUIDES_ACTION, "-", SNAP_END_POINTS_ACTION, SNAP_OUTLINE_ACTION }
        } ) );
    }

    @Override
    protected JToolBar createToolbar( final String title, @NotNull Object[] items )
    {
        final List<Tool> tools = _tools;

        // Builds one action key per tool, in _tools order, so toolActions[ 0 ] is the SelectTool
        // key.
        final String[] toolActions = new String[ tools.size() ];
        for ( int i = 0; i < tools.size(); i++ )
        {
            final Tool tool = tools.get( i );
            toolActions[ i ] = CHOOSE_TOOL_ACTION_PREFIX + tool.getName();
        }

        // Appends to the given items a separator, the select-panel button, a toggle-button group
        // of all tool actions with the first as default, and a final separator.
        return super.createToolbar( title, ArrayTools.addAll( items, "-", SELECT_PANEL_ACTION, new ToolBarActionGroup( ToolBarActionGroup.Type.TOGGLE_BUTTONS, toolActions[ 0 ], toolActions ), "-" ) );
    }

    @Override
    public JComponent createContentPane()
    {
        // Window size drives the divider positions below, so a missing window is rejected with a
        // NullPointerException carrying the given message.
        final Window window = Objects.requireNonNull( getAppWindow(), "Must have app window to create content pane" );
        final JComponent schematicPanel = _schematicView.createViewPanel();

        final JComponent realisticPanel = _realisticView.createViewPanel();
        final JComponent operationsPanel = createOperationsPanel();
        final JComponent propertyPanel = createPropertyPanel();

        // Starts hidden with a BorderLayout; setToolOptionPane puts a tool's option pane in its
        // centre and shows it.
        final JPanel toolOptionPaneContainer = new JPanel( new BorderLayout() );
        toolOptionPaneContainer.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
        toolOptionPaneContainer.setVisible( false );
        _toolOptionPaneContainer = toolOptionPaneContainer;

        final JComponent topLeft = new JPanel( new BorderLayout() );
        topLeft.add( schematicPanel, BorderLayout.CENTER );
        topLeft.add( toolOptionPaneContainer, BorderLayout.SOUTH );

        final JSplitPane left = new JSplitPane( JSplitPane.VERTICAL_SPLIT, false, topLeft, operationsPanel );
        // For a 1200 x 800 window this puts the left divider at 3 * 800 / 5 = 480, with integer
        // division.
        left.setDividerLocation( 3 * window.getHeight() / 5 );
        // Each resize weight is the divider location divided by the window width; with 1200 x 800
        // the left split gets 480 / 1200 = 0.4.
        left.setResizeWeight( (double)left.getDividerLocation() / (double)window.getWidth() );
        left.setOneTouchExpandable( true );

        final JSplitPane right = new JSplitPane( JSplitPane.VERTICAL_SPLIT, false, propertyPanel, realisticPanel );
        // Right split, with property panel above and realistic view below: 800 / 2 = 400 for the
        // same window, weight 400 / 1200 = 0.333.
        right.setDividerLocation( window.getHeight() / 2 );
        right.setResizeWeight( (double)right.getDividerLocation() / (double)window.getWidth() );
        right.setOneTouchExpandable( true );

        final JSplitPane result = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, false, left, right );
        // Main divider at width minus half the height: 1200 - 400 = 800, giving the left side
        // weight 800 / 1200 = 0.667.
        result.setDividerLocation( window.getWidth() - window.getHeight() / 2 );
        result.setResizeWeight( (double)result.getDividerLocation() / (double)window.getWidth() );
        result.setOneTouchExpandable( true );

        return result;
    }

    /**
     * Both views are always redrawn from _designPanel, so they pick up a replaced panel once
     * rootObjectReplaced has updated the field.
     */
    private void updateViews()
    {
        _schematicView.update( _designPanel );
        _realisticView.update( _designPanel );
    }

    private JComponent createOperationsPanel()
    {
        final SwingPropertyUIFactory uiFactory = getUIFactory();

        final PanelOperationTableModel operationsTableModel = new PanelOperationTableModel( uiFactory.getLocale(), uiFactory.getLengthMeasurePreferences(), _designPanel );

        final JTable operationsTable = new JTable( operationsTableModel );

        final ListSelectionModel selectionModel = operationsTable.getSelectionModel();

        // Turns a table row choice into a model selection: the lowest selected row index names the
        // operation to select, and an index of -1 (no row selected) is ignored.
        selectionModel.addListSelectionListener( ( ListSelectionEvent evt ) -> {
            final int selectionIndex = selectionModel.getMinSelectionIndex();
            if ( selectionIndex != -1 )
            {
                ZallavoRomModel<Product> productModel = getROM();
                productModel.setSelection( operationsTableModel.getOperationAt( selectionIndex ) );
            }

        } );

        // Stored in fields so the event handlers and rootObjectReplaced can refresh the model and
        // move the table selection.
        _operationTableModel = operationsTableModel;
        _operationsTable = operationsTable;

        return new JScrollPane( operationsTable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
    }

    /**
     * Highlights a table row only when the model has exactly one selected object and it is an
     * Operation; a selected panel, segment or multiple objects leave no row selected.
     */
    private void updateOperationTableSelection()
    {
        ZallavoRomModel<Product> productModel = getROM();
        final RomObject selectedObject = productModel.hasSingleSelection() ? productModel.getSingleSelection() : null;

        final ListSelectionModel selectionModel = _operationsTable.getSelectionModel();
        // The clear and the add are bracketed by the adjusting flag so the table sees them as one
        // selection change.
        selectionModel.setValueIsAdjusting( true );
        selectionModel.clearSelection();
        if ( selectedObject instanceof Operation )
        {
            final int index = _operationTableModel.rowIndexOf( (Operation)selectedObject );
            selectionModel.addSelectionInterval( index, index );
        }
        selectionModel.setValueIsAdjusting( false );
    }

    private JComponent createPropertyPanel()
    {
        final Locale locale = getLocale();
        final EventDispatcher eventDispatcher = getEventDispatcher();

        final RomPropertyPanel result = new RomPropertyPanel( locale, getProgramFeatures(), eventDispatcher );
        result.register( createPanelPropertyPage() );
        result.register( createHolePropertyPage() );
        result.register( createPathPropertyPage() );

        // Three pages are registered, for Panel, PanelHole and PanelPath objects, and the panel
        // starts with no targets.
        result.setTargets( null );

        return result;
    }

    public RomPropertyPage createPanelPropertyPage()
    {
        final Locale locale = this.getLocale();
        final PropertyUIFactory uiFactory = getUIFactory();
        final ResourceProvider resourceProvider = getResourceProvider();

        // Dimensions, material, grain and side finish use ConfiguredPanelPropertyEditor; depth,
        // type, description, finishing method and edgeband order use DesignPanelPropertyEditor.
        final RomPropertyPage page = new RomPropertyPage( locale, this.getProgramFeatures(), Panel.class, _res.getString( "panelTitle" ), true );
        page.addProperty( new ConfiguredPanelPropertyEditor( "panel.dx", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addProperty( new ConfiguredPanelPropertyEditor( "panel.dy", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addProperty( new DesignPanelPropertyEditor( "panel.dz", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addSeparator();
        page.addProperty( new DesignPanelPropertyEditor( "panel.panelType", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addProperty( new DesignPanelPropertyEditor( "panel.description", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addSeparator();
        page.addProperty( new ConfiguredPanelPropertyEditor( "panel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addProperty( new ConfiguredPanelPropertyEditor( "panel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addSeparator();
        page.addProperty( new ConfiguredPanelPropertyEditor( "panel.sideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addProperty( new DesignPanelPropertyEditor( "panel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addProperty( new DesignPanelPropertyEditor( "panel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
        page.addFiller();

        // The button reuses the price action the constructor registered, so this page must be
        // built after the constructor has run.
        page.addButton( _res, CALCULATE_PRICE_ACTION, getAction( CALCULATE_PRICE_ACTION ) );

        return page;
    }

    public RomPropertyPage createHolePropertyPage()
    {
        final Locale locale = this.getLocale();

        // Each hole property uses ConfiguredPanelHolePropertyEditor, which resolves the panel
        // through getDesignPanel().
        final RomPropertyPage page = new RomPropertyPage( locale, this.getProgramFeatures(), PanelHole.class, _res.getString( "holeTitle" ), true );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.start", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.direction", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.depth", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.diameter", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.diameterMin", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.diameterMax", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.toolName", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.end", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.unidirectional", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelHolePropertyEditor( "hole.insertDowel", PropertyInfo.DEFAULT ) );
        page.addFiller();

        return page;
    }

    public RomPropertyPage createPathPropertyPage()
    {
        final Locale locale = this.getLocale();

        // Each path property uses ConfiguredPanelPathPropertyEditor, so edits apply to the path on
        // whichever panel is current.
        final RomPropertyPage page = new RomPropertyPage( locale, this.getProgramFeatures(), PanelPath.class, _res.getString( "pathTitle" ), true );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.diameter", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.diameterMin", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.diameterMax", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.toolName", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.toolCorrection", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.rotationDirection", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.horizontalToolAngle", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.verticalToolAngle", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.entry", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.exit", PropertyInfo.DEFAULT ) );
        page.addProperty( new ConfiguredPanelPathPropertyEditor( "path.fill", PropertyInfo.DEFAULT ) );
        page.addFiller();

        return page;
    }

    /**
     * Get the active {@link Tool}.
     *
     * @return Active tool; {@code null} if no tool is active.
     */
    public Tool getActiveTool()
    {
        return _activeTool;
    }

    /**
     * Create a new, empty panel.
     */
    private void newFile()
    {
        final ZallavoRomModel<? extends Product> model = getROM();
        // Only a DesignPanelModel can hold a fresh default panel; any other model ends in an
        // AssertionError, and the new panel is built in the existing model.
        if ( model instanceof DesignPanelModel )
        {
            final DesignPanelModel panelModel = (DesignPanelModel)model;
            replaceRootObject( createDefaultPanel( panelModel ) );
            // Replacing the root commits a transaction, which marks the design changed; a new,
            // untouched panel is not.
            panelModel.setSavedFlag();
        }
        else
        {
            throw new AssertionError( "newFile not allowed on " + model );
        }
    }

    /**
     * Method that is called when the root object is replaced.
     */
    @Override
    protected void rootObjectReplaced()
    {
        final ZallavoRomModel<Product> model = getROM();
        final DesignPanel panel = (DesignPanel)model.getRootObject();

        // The field is updated before the table, views and superclass are told, so getDesignPanel,
        // getROM and the inner property editors see the new panel from here on.
        _designPanel = panel;
        _operationTableModel.setProduct( panel );

        updateOperationTableSelection();
        updateViews();

        super.rootObjectReplaced();
    }

    private void removeSelectedOperations()
    {
        final ZallavoRomModel<Product> productModel = getROM();
        // The loop works on a copy, so the setSelection calls made while removing do not change
        // which objects it visits.
        final Collection<RomObject> selection = new ArrayList<>( productModel.getSelectedObjects() );

        if ( selection.isEmpty() )
        {
            // An empty selection only reports an error and removes nothing.
            reportError( _res.getString( "removeError" ), _res.getString( "noObjectsToRemove" ) );
        }
        else
        {
            final Panel panel = _designPanel;
            final AugmentedList<Operation> operations = panel.getOperations();

            for ( final RomObject selected : selection )
            {
                final RomObject removable;
                // A selected path segment is mapped to what owns its path: its parent is taken as
                // a Path3D and the path's parent is checked for being a Panel.
                if ( selected instanceof Segment3D )
                {
                    PanelPath selectedPathOperation = null;

                    final Path3D path = (Path3D)selected.getParent();
                    final RomObject parent = path.getParent();

                    if ( parent instanceof Panel )
                    {
                        for ( final Operation operation : ( (Product)parent ).getOperations() )
                        {
                            // Matches by identity: the PanelPath whose getPath() is this very
                            // Path3D object is the operation to remove.
                            if ( ( operation instanceof PanelPath ) && ( ( (PanelPath)operation ).getPath() == path ) )
                            {
                                selectedPathOperation = (PanelPath)operation;
                                break;
                            }
                        }
                    }

                    // Falls back to the path's parent when no owning PanelPath is found, which
                    // then goes through the same type checks as a directly selected object.
                    removable = ( selectedPathOperation != null ) ? selectedPathOperation : parent;
                }
                else
                {
                    removable = selected;
                }

                if ( removable instanceof Operation )
                {
                    // Each removed operation gets its own REMOVE transaction, and the panel is
                    // selected afterwards in place of the removed item.
                    productModel.startTransaction( RomTransaction.Type.REMOVE, null );

                    operations.remove( removable );
                    productModel.setSelection( panel );

                    productModel.commitTransaction();
                }
                else if ( removable instanceof Panel )
                {
                    // The panel itself cannot be removed; selecting it and removing only shows an
                    // error.
                    reportError( _res.getString( "removePanelErrorTitle" ), _res.getString( "removePanelErrorMsg" ) );
                }
                else
                {
                    // Objects that are neither an Operation nor a Panel are not handled and raise
                    // an IllegalStateException.
                    throw new IllegalStateException( "Don't know how to remove " + removable );
                }
            }
        }
    }

    public void createGrooveInPanelTopSurface( final double x1, final double y1, final double x2, final double y2, final double depth )
    {
        // Fixes the diameter at 16.0 and places the groove on the top surface.
        createGrooveInPanel( x1, y1, x2, y2, 16.0, depth, true );
    }

    public void createGrooveInPanel( final double x1, final double y1, final double x2, final double y2, final double diameter, final double depth, final boolean top )
    {
        final ZallavoRomModel<Product> productModel = getROM();
        final DesignPanel designPanel = getDesignPanel();

        // One CREATE transaction covers building the groove, adding it to the panel and the final
        // select.
        productModel.startTransaction( RomTransaction.Type.CREATE, "panelPath" );

        PanelPath groove = new GrooveOperation( productModel, null );
        groove.setDiameter( diameter );
        // Top grooves get a vertical tool angle of 90 and bottom grooves -90.
        groove.setVerticalToolAngle( top ? 90.0 : -90.0 );

        // Height of the groove bottom: on top it is depth below the upper face, e.g. panel dz 18
        // and depth 5 give z = 13; on the bottom side z equals the depth, 5.
        final double z = top ? ( designPanel.getDz() - depth ) : depth;
        final Path3D path3d = groove.getPath();

        // The groove is a single straight line from (x1, y1) to (x2, y2) at that height.
        path3d.addStartSegment( new Vector3D( x1, y1, z ) );
        path3d.addLineSegment( new Vector3D( x2, y2, z ) );

        final AugmentedList<Operation> operations = designPanel.getOperations();
        operations.add( groove );

        productModel.commitAndSelect( groove );
    }

    /**
     * Like the seven-argument form, but the path gets only its start point and the groove's depth
     * is also set on the operation; segments can be added later, for example with extendPath.
     */
    public void createGrooveInPanel( final double x1, final double y1, final double diameter, final double depth, final boolean top )
    {
        final ZallavoRomModel<Product> productModel = getROM();
        final DesignPanel designPanel = getDesignPanel();

        productModel.startTransaction( RomTransaction.Type.CREATE, "panelPath" );

        GrooveOperation groove = new GrooveOperation( productModel, null );
        groove.setDiameter( diameter );
        groove.setVerticalToolAngle( top ? 90.0 : -90.0 );
        groove.setDepth( depth );

        // Same height rule as above: dz - depth on top, depth on the bottom.
        final double z = top ? ( designPanel.getDz() - depth ) : depth;
        final Path3D path3d = groove.getPath();

        path3d.addStartSegment( new Vector3D( x1, y1, z ) );

        final AugmentedList<Operation> operations = designPanel.getOperations();
        operations.add( groove );

        productModel.setSelection( groove );
    }

    /**
     * Adds one segment to an open path; a closed path makes it throw an IllegalArgumentException.
     */
    public void extendPath( final PanelPath panelPath, final double x, final double y )
    {
        final Path3D path3D = panelPath.getPath();
        if ( path3D.isClosed() )
        {
            throw new IllegalArgumentException( "Cannot extend a closed path." );
        }

        final ZallavoRomModel<Product> productModel = getROM();

        final AugmentedList<Segment3D> segments = path3D.getSegments();
        if ( segments.size() > 1 )
        {
            productModel.startTransaction( RomTransaction.Type.CREATE, "panelPathSegment" );
        }

        final Vector3D pathStartPoint = path3D.getStartPoint();
        // A point matching the start in x and y within MathTools.almostEqual closes the path; e.g.
        // start (0, 0, 13) and a call with (0, 0) closes, while (100, 0) adds a line to (100, 0,
        // 13).
        if ( MathTools.almostEqual( x, pathStartPoint.x ) && MathTools.almostEqual( y, pathStartPoint.y ) )
        {
            path3D.addCloseSegment();
        }
        else
        {
            // New points keep the start point's z, so the path stays in one plane.
            path3D.addLineSegment( new Vector3D( x, y, pathStartPoint.z ) );
        }

        productModel.commitAndSelect( panelPath );
    }

    /**
     * Method that can be called by an application to create a rectangular path operation using optional dialog.
     *
     * @param showDialog Flag indicating to show a dialog to ask for rectangle size and offset; or use the given
     *                   values directly. Parameters set to {@code -1.0} get a default value.
     * @param x          Rectangle offset.
     * @param y          Rectangle offset.
     * @param width      Rectangle width.
     * @param height     Rectangle height.
     * @param depth      The Z size of the rectangle pocket. When set to {@code -1.0}, the rectangle will go all the way
     *                   through the panel.
     * @param diameter   The diameter of the tool.
     * @param top        a boolean indicating whether the rectangle is on the top of the panel (if false, on the bottom).
     */
    public void createRectangularPath( final boolean showDialog, double x, double y, double width, double height, double depth, final double diameter, final boolean top )
    {
        final ZallavoRomModel<Product> productModel = getROM();
        final DesignPanel designPanel = getDesignPanel();

        // Only an exact -1 selects a default: x and y become 10, width dx - 10 and height dy - 10;
        // on an 800 x 400 panel that spans x from 10 to 800 and y from 10 to 400.
        x = ( x != -1 ) ? x : 10.0;
        y = ( y != -1 ) ? y : 10.0;
        width = ( width != -1 ) ? width : designPanel.getDx() - 10.0;
        height = ( height != -1 ) ? height : designPanel.getDy() - 10.0;
        // A depth of -1 becomes the full thickness dz, which yields z = 0 on top and z = dz on the
        // bottom.
        depth = ( depth != -1 ) ? depth : designPanel.getDz();

        // Without a dialog the type stays PLAIN, so the -1 corner offset and angle are never used.
        RectangularPanelPathDialog.RectangleCornerType type = RectangularPanelPathDialog.RectangleCornerType.PLAIN;
        double cornerOffset = -1.0;
        double cornerAngle = -1.0;
        boolean applied = false;
        if ( showDialog )
        {
            final RectangularPanelPathDialog dialog = new RectangularPanelPathDialog( getUIFactory(), x, y, width, height, depth, diameter, top );
            WindowTools.packAndCenter( dialog );
            // Results are read once setVisible returns; only position, size, depth and corner
            // settings come back from the dialog, while diameter and top keep the arguments.
            dialog.setVisible( true );

            if ( dialog.isApplied() )
            {
                applied = true;

                x = dialog.getRectangleX();
                y = dialog.getRectangleY();

                width = dialog.getRectangleWidth();
                height = dialog.getRectangleHeight();

                depth = dialog.getPathDepth();

                type = dialog.getRectangleCornerType();
                cornerOffset = dialog.getRectangleCornerOffset();
                cornerAngle = dialog.getRectangleCornerAngle();
            }
        }

        // A dialog closed without applying creates nothing; without a dialog the path is always
        // created.
        if ( !showDialog || applied )
        {
            productModel.startTransaction( RomTransaction.Type.CREATE, "panelPath" );

            PanelPath path = new GeneralPathOperation( productModel, null );
            path.setDiameter( diameter );
            path.setVerticalToolAngle( top ? 90.0 : -90.0 );
            // The path is a GeneralPathOperation with tool correction LEFT; its angle follows the
            // same top and bottom rule as the grooves.
            path.setToolCorrection( PanelPath.ToolCorrection.LEFT );

            final double z = top ? ( designPanel.getDz() - depth ) : depth;
            final Path3D path3d = path.getPath();

            switch ( type )
            {
                // Plain corners: with x = 10, y = 10, width 100 and height 50 the points are
                // (10,10), (110,10), (110,60), (10,60) and a close back to the start.
                case PLAIN:
                {
                    path3d.addStartSegment( new Vector3D( x, y, z ) );
                    path3d.addLineSegment( new Vector3D( x + width, y, z ) );
                    path3d.addLineSegment( new Vector3D( x + width, y + height, z ) );
                    path3d.addLineSegment( new Vector3D( x, y + height, z ) );
                    path3d.addCloseSegment();
                    break;
                }

                // Each corner is cut back by cornerOffset along both edges and joined by an arc
                // using cornerAngle; offset 5 on the example starts at (10,15) and arcs to
                // (15,10).
                case ROUNDED:
                {
                    path3d.addStartSegment( new Vector3D( x, y + cornerOffset, z ) );
                    path3d.addArcSegment( new Vector3D( x + cornerOffset, y, z ), cornerAngle );
                    path3d.addLineSegment( new Vector3D( x + width - cornerOffset, y, z ) );
                    path3d.addArcSegment( new Vector3D( x + width, y + cornerOffset, z ), cornerAngle );
                    path3d.addLineSegment( new Vector3D( x + width, y + height - cornerOffset, z ) );
                    path3d.addArcSegment( new Vector3D( x + width - cornerOffset, y + height, z ), cornerAngle );
                    path3d.addLineSegment( new Vector3D( x + cornerOffset, y + height, z ) );
                    path3d.addArcSegment( new Vector3D( x, y + height - cornerOffset, z ), cornerAngle );
                    path3d.addCloseSegment();
                    break;
                }

                // Same points as the rounded case but joined by straight lines; with offset 5 the
                // first corner runs from (10,15) to (15,10).
                case EDGED:
                {
                    path3d.addStartSegment( new Vector3D( x, y + cornerOffset, z ) );
                    path3d.addLineSegment( new Vector3D( x + cornerOffset, y, z ) );
                    path3d.addLineSegment( new Vector3D( x + width - cornerOffset, y, z ) );
                    path3d.addLineSegment( new Vector3D( x + width, y + cornerOffset, z ) );
                    path3d.addLineSegment( new Vector3D( x + width, y + height - cornerOffset, z ) );
                    path3d.addLineSegment( new Vector3D( x + width - cornerOffset, y + height, z ) );
                    path3d.addLineSegment( new Vector3D( x + cornerOffset, y + height, z ) );
                    path3d.addLineSegment( new Vector3D( x, y + height - cornerOffset, z ) );
                    path3d.addCloseSegment();
                    break;
                }
            }

            // Adding the path to the panel's operations inside the transaction makes the whole
            // rectangle one undoable step.
            final AugmentedList<Operation> operations = designPanel.getOperations();
            operations.add( path );

            productModel.commitAndSelect( path );
        }
    }

    /**
     * {@link ProductConfigurator.Exporter} that writes Panel XML files.
     *
     */
    private class PanelXMLExporter
    extends Exporter
    {
        @Override
        public void write( final OutputStream out )
        throws IOException
        {
            // The article and decor libraries come from the resource provider and are passed with
            // the current design panel to PanelXMLWriter.
            final ResourceProvider resourceProvider = PanelConfigurator.this.getResourceProvider();
            final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
            final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

            try
            {
                PanelXMLWriter.write( articleLibrary, decorLibrary, PanelConfigurator.this.getDesignPanel(), out );
            }
            catch ( final SAXException e )
            {
                // Parser errors are rethrown as IOException with the same message and the
                // SAXException as cause, matching the write signature.
                throw new IOException( e.getMessage(), e );
            }
        }
    }

    /**
     * {@link Importer} that imports Panel XML files.
     *
     */
    private class PanelXMLImporter
    extends Importer
    {
        @Override
        public RomObject read( final InputStream in )
        throws IOException
        {
            final ResourceProvider resourceProvider = PanelConfigurator.this.getResourceProvider();
            final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
            final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

            // The parse runs in a transaction, so a refused document is rolled back and leaves the
            // panel as it was, and an imported one is one step to undo.
            final ZallavoRomModel<Product> model = getROM();
            model.startTransaction( RomTransaction.Type.BATCH, "panel" );
            try
            {
                // Parses into the existing design panel rather than creating a new one, which is
                // why the same panel is returned.
                PanelXMLParser.parse( articleLibrary, decorLibrary, in, PanelConfigurator.this.getDesignPanel() );
            }
            catch ( final SAXException e )
            {
                model.undo( false );
                throw new IOException( e.getMessage(), e );
            }

            // Commits the batch and selects the updated panel; the return value is that panel, not
            // a new root object.
            model.commitAndSelect( PanelConfigurator.this.getDesignPanel() );
            return PanelConfigurator.this.getDesignPanel();
        }

        /**
         * The string is encoded as UTF-8 bytes and parsed through read like any other stream.
         */
        @Override
        public void readFromString( final String string )
        throws IOException
        {
            // The panel is read in place, so no root replacement (another transaction) follows.
            read( new ByteArrayInputStream( string.getBytes( StandardCharsets.UTF_8 ) ) );
        }

        @Override
        public void readFromFile( final File file )
        throws IOException
        {
            // try-with-resources closes the file stream whether read succeeds or throws.
            try ( final FileInputStream in = new FileInputStream( file ) )
            {
                read( in );
            }
        }
    }

    /**
     * {@link PanelHolePropertyEditor} that always works on a {@link PanelHole} belonging to {@link #_designPanel}.
     */
    private class ConfiguredPanelHolePropertyEditor
    extends PanelHolePropertyEditor
    {
        private ConfiguredPanelHolePropertyEditor( final String name, @NotNull final PropertyInfo propertyInfo )
        {
            // The constructor is handed the panel current at creation, but getProduct asks
            // getDesignPanel() on each call, so the editor follows the panel after a root
            // replacement.
            super( name, PanelConfigurator.this.getDesignPanel(), propertyInfo, PanelConfigurator.this.getUIFactory() );
        }

        @NotNull
        @Override
        protected Product getProduct()
        {
            return PanelConfigurator.this.getDesignPanel();
        }
    }

    /**
     * {@link PanelPathPropertyEditor} that always works on a {@link PanelPath} belonging to {@link #_designPanel}.
     */
    private class ConfiguredPanelPathPropertyEditor
    extends PanelPathPropertyEditor
    {
        private ConfiguredPanelPathPropertyEditor( final String name, @NotNull final PropertyInfo propertyInfo )
        {
            // As with the hole editor, getProduct below always returns the current design panel,
            // not the one passed here.
            super( name, PanelConfigurator.this.getDesignPanel(), propertyInfo, PanelConfigurator.this.getUIFactory() );
        }

        @NotNull
        @Override
        protected Product getProduct()
        {
            return PanelConfigurator.this.getDesignPanel();
        }
    }
}
