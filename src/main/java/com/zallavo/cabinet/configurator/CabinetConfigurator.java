/*
 * Runs the cabinet design window. It lays out two plan views, a property panel and a 3D
 * perspective view, registers the menu, toolbar and button actions, and passes user requests to
 * the cabinet controller. One cabinet model and one controller are created in the constructor. The
 * controller holds the current cabinet, and nearly every action, page and view reads it through
 * getCabinet(). View refreshes are driven by application and model events, handled in
 * handleApplicationEvent, handleRomEvent and the listeners attached to each view. Wizards and
 * dialogs opened from actions write their results back through the controller or inside model
 * transactions.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.control.CameraControl;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.view.Background;
import ab.j3d.view.JOGLConfiguration;
import ab.j3d.view.JOGLViewInterface;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.cabinet.configurator.controls.SelectRootObjectControl;
import com.zallavo.cabinet.plugin.CabinetPlugin;
import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.cabinet.rom.AbstractDrawerAreaDrawer;
import com.zallavo.cabinet.rom.Accessoire;
import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.CabinetModel;
import com.zallavo.cabinet.rom.CabinetUI;
import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.cabinet.rom.CompositeShelf;
import com.zallavo.cabinet.rom.Crossbars;
import com.zallavo.cabinet.rom.DecorPaneel;
import com.zallavo.cabinet.rom.DeurPaneel;
import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.DubbeleWandPaneel;
import com.zallavo.cabinet.rom.DubbeleWandRuimte;
import com.zallavo.cabinet.rom.EnkeleDeurFront;
import com.zallavo.cabinet.rom.FeetPlacement;
import com.zallavo.cabinet.rom.FrontPaneel;
import com.zallavo.cabinet.rom.FrontSpacer;
import com.zallavo.cabinet.rom.IntegratedSlidingDoor;
import com.zallavo.cabinet.rom.IntegratedSlidingDoorPanel;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.KastDecor;
import com.zallavo.cabinet.rom.LadeFront;
import com.zallavo.cabinet.rom.LadeFrontPaneel;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.OphangSysteem;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.PaneelRuimtePaneel;
import com.zallavo.cabinet.rom.RijboorRuimte;
import com.zallavo.cabinet.rom.VastFront;
import com.zallavo.cabinet.rom.VastFrontPaneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.cabinet.rom.VrijFront;
import com.zallavo.cabinet.rom.VrijFrontPaneel;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.panel.configurator.EmbeddedPanelConfigurator;
import com.zallavo.product.ProductData;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.configurator.HardwareCatalogFileSystem;
import com.zallavo.product.configurator.HardwareCatalogWizard;
import com.zallavo.product.configurator.HardwareChoiceDialog;
import com.zallavo.product.configurator.PrepareProductionAction;
import com.zallavo.product.configurator.PriceCalculationPropertyEditor;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductModel;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.settings.ProductSettingsAction;
import com.zallavo.product.view.ProductViewSettings;
import com.zallavo.product.view.RenderSettings;
import com.rentario.oss.ArrayTools;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.LightweightWindowManager;
import com.rentario.oss.ui.ProtectedEventListener;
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
import com.rentario.rom.editor.Decision;
import com.rentario.rom.editor.GuidedOperation;
import com.rentario.rom.editor.OperationGuide;
import com.rentario.rom.editor.Producer;
import com.rentario.rom.editor.PropertyPageDialog;
import com.rentario.rom.editor.RomPropertyPage;
import com.rentario.rom.editor.RomPropertyPanel;
import com.rentario.rom.editor.components.DoubleChoice;
import com.rentario.rom.xml.Model;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Product configurator for cabinets that is also the CabinetUI handed to both the model and the
 * controller at construction. The choose, ask and perform methods near the end answer their
 * requests with dialogs and wizards. The constructor and initGui build the state; the property
 * page factories and the inner action classes are wired in through getAction keys.
 */
public class CabinetConfigurator
  extends ProductConfigurator<Product>
  implements CabinetUI
{
  /**
   * Action keys. Each constant is the name its action is registered under with BasicAction, and
   * the same string is used by getAction and in the key lists built in createMenubar and
   * createToolbar, so renaming one side alone breaks the lookup.
   */
  public static final String SELECT_CABINET_ACTION = "selectCabinet";
  public static final String CREATE_ACCESSORY_ACTION = "createAccessory";
  public static final String CREATE_DECOR_ACTION = "createDecor";
  public static final String CREATE_DOOR_ACTION = "createDoor";
  public static final String CREATE_DOUBLE_DOOR_ACTION = "createDoubleDoor";
  public static final String CREATE_FLAP_DOOR_ACTION = "createFlapDoor";
  public static final String CREATE_DRAWER_ACTION = "createDrawer";
  public static final String CREATE_INNER_DRAWER_ACTION = "createInnerDrawer";
  public static final String CREATE_RETRACTABLE_SHELF = "createRetractableShelf";
  /**
   * The key value is createSystemHoleArea even though the constant speaks of a drill space;
   * CreateSystemHoles registers under it and the cabinet menu lists it by this constant.
   */
  public static final String CREATE_DRILL_SPACE_ACTION = "createSystemHoleArea";
  public static final String CREATE_FRONT_ACTION = "createFront";
  public static final String CREATE_FRONT_SPACER_ACTION = "createFrontSpacer";
  public static final String CREATE_REAR_PANEL_ACTION = "createRearPanel";
  public static final String CREATE_SHELF_ACTION = "createShelf";
  public static final String CREATE_WALL_ACTION = "createWall";
  public static final String CREATE_WALL_MOUNTING_ACTION = "createWallMounting";
  public static final String CREATE_COMPOSITE_SHELF_ACTION = "createCompositeShelf";
  public static final String CREATE_CROSSBARS_ACTION = "createCrossbars";
  public static final String CREATE_WARDROBE_ACTION = "createWardrobe";
  public static final String CALCULATE_PRICE_ACTION = "calculatePrice";
  public static final String CUTTING_PLANES_ACTION = "cuttingPlanes";
  public static final String OPEN_RENDER_WINDOW_ACTION = "openRenderWindow";
  public static final String OPEN_PLAN_VIEW_WINDOW_ACTION = "openPlanViewWindow";
  public static final String START_PANEL_EDITOR_ACTION = "startPanelEditor";
  public static final String TOGGLE_FRONT_VISIBILITY_ACTION = "toggleFrontVisibility";
  public static final String TOGGLE_MEASUREMENT_VISIBILITY_ACTION = "toggleMeasurementVisibility";
  public static final String TOGGLE_HINGE_SIDE_VISIBILITY_ACTION = "toggleHingeSideVisibility";
  /**
   * Base key of the panel-operation submenu. Each mode's action is registered under this key plus
   * a dot and the mode, so with the default enum string form USER gives
   * togglePanelOperationVisibility.USER; createMenubar and createControlPanel build the same
   * strings to find them.
   */
  public static final String TOGGLE_PANEL_OPERATION_VISIBILITY_MENU = "togglePanelOperationVisibility";
  public static final String TOGGLE_PANEL_PATH_EXTEND_VISIBILITY_ACTION = "togglePanelPathExtendVisibility";
  public static final String TOGGLE_REALTIME3D_ACTION = "toggleRealtime3d";
  public static final String TOGGLE_REALTIME_PRICE_ACTION = "toggleRealtimePrice";
  public static final String TOGGLE_SHOW_CONNECTORS_ACTION = "toggleShowConnectors";
  public static final String TOGGLE_SHADOWS_ACTION = "toggleShadows";
  /**
   * Key of the drawer details button that createDrawerPage adds; the action behind it is
   * ShowDrawerDetails.
   */
  private static final String SHOW_DRAWER_DETAILS = "showDrawerDetails";
  /**
   * Chooses the plan views of the main window: false gives the PlanView pair, true the
   * CabinetPlanView pair with selection controls. The separate plan view window passes true
   * regardless of this value.
   */
  public static final boolean NEW_CONTROLS = false;
  /**
   * Created as a CabinetModel in the constructor and kept with a wildcard type; getROM() casts it
   * to the Product-typed model for callers.
   */
  private final ZallavoRomModel<?> _rom;
  @NotNull
  private final CabinetController _cabinetController;
  /**
   * Created once at the end of the constructor and returned by getRenderEngine(); the new-cabinet
   * wizard gets its own engine instead of this one.
   */
  private final RenderEngine _renderEngine;
  /**
   * Stays null until createControlPanel builds the view, so the event handlers and
   * getPanelOperationMode test it before use.
   */
  private CabinetPerspectiveView _perspectiveView = null;
  
  @NotNull
  protected ProductLine _productLine;
  
  
  /**
   * Builds the model, the controller and all actions, but no windows; the GUI is made later in
   * initGui and the create methods it leads to.
   */
  public CabinetConfigurator(@NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, @Nullable final String baseFolderPath, @Nullable final EventDispatcher eventDispatcher, @NotNull final ProductLine productLine, @NotNull final ProductConfiguratorParameters parameters, @NotNull final SimpleHttpClient httpClient )
  {
    super( uiFactory, new CabinetPlugin(), resourceProvider, baseFolderPath, eventDispatcher, parameters, httpClient );
    
    // The UI factory's locale is the one the cabinet model gets for its texts.
    final Locale locale = uiFactory.getLocale();
    
    _productLine = productLine;
    
    // The model is created before the controller because the controller is given it; both are also
    // given this configurator.
    final ZallavoRomModel<Kast> rom = new CabinetModel( locale, getResourceProvider(), getEventDispatcher(), this );
    _rom = rom;
    _cabinetController = new CabinetController( rom, null, this );
    
    // Registers every action that is later looked up by key through getAction, the menu and
    // toolbar key lists and the page buttons. createMenubar and createControlPanel check the
    // lookup for null, so a key with no registered action is skipped there.
    registerAction( new Remove() );
    registerAction( new SelectCabinet() );
    registerAction( new NewFile() );
    registerAction( new CreateAccessory() );
    registerAction( new CreateDecorPanel() );
    registerAction( new CreateDoubleDoor() );
    registerAction( new CreateDrawer() );
    registerAction( new CreateInnerDrawer() );
    registerAction( new CreateRetractableShelf() );
    registerAction( new CreateSystemHoles() );
    registerAction( new CreateFront() );
    registerAction( new CreateFrontSpacer() );
    registerAction( new CreateRearPanel() );
    registerAction( new CreateCompositeShelf() );
    registerAction( new CreateCrossbars() );
    registerAction( new CreateShelf() );
    registerAction( new CreateDoor() );
    registerAction( new CreateFlapDoor() );
    registerAction( new CreateWall() );
    registerAction( new CreateWallMounting() );
    // The wardrobe action is registered under CREATE_WARDROBE_ACTION with type 2, which run()
    // passes unchanged to doCreateBoxedAccessory.
    registerAction( new CreateWardrobeAction( CREATE_WARDROBE_ACTION, 2 ) );
    registerAction( new ShowPricePage() );
    registerAction( new DefineCuttingPlanes() );
    registerAction( new OpenRenderWindow() );
    registerAction( new OpenPlanViewWindow() );
    registerAction( new StartPanelEditor() );
    registerAction( new PrepareProductionAction( this ) );
    registerAction( new ToggleVisibleFronts() );
    registerAction( new ToggleMeasurementVisibility() );
    registerAction( new ToggleHingeSideVisibility() );
    // One action per panel operation mode, each under its own dotted key; createMenubar turns them
    // into a group of radio menu items.
    registerAction( new SelectViewPanelOperationMode( ProductViewOptions.PanelOperationMode.NONE ) );
    registerAction( new SelectViewPanelOperationMode( ProductViewOptions.PanelOperationMode.USER ) );
    registerAction( new SelectViewPanelOperationMode( ProductViewOptions.PanelOperationMode.ALL ) );
    registerAction( new ToggleRealtime3d() );
    registerAction( new ToggleRealtimePrice() );
    registerAction( new ToggleConnectorVisibility() );
    registerAction( new ToggleShadows() );
    registerAction( new ShowAboutDialog() );
    // Registered as exportRomXML and importRomXML, the keys that createMenubar places in the
    // export and import submenus of the file menu.
    registerAction( new ExportAction( "exportRomXML", new RomXMLExporter() ) );
    registerAction( new ImportAction( "importRomXML", new RomXMLImporter() ) );
    
    registerAction( new ShowDrawerDetails() );
    
    // The product settings action is registered only when the settings storage allows storing
    // product lines; otherwise its key has no action behind it.
    final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
    if ( settingsStorage.isStoreProductLineAllowed() )
      registerAction( new ProductSettingsAction( this ) );
    
    // The filter instance is not stored; whatever it does happens in its constructor with the
    // model and dispatcher it receives.
    new DefaultSelectionFilter( _rom, getEventDispatcher() );
    
    // Created last, after all actions are registered; it is returned by getRenderEngine().
    _renderEngine = createDefaultRenderEngine();
  }
  
  /**
   * Create a new file.
   *
   * @param newCabinetOnCancel Set to {@code true} to create a new default cabinet immediately if the wizard was canceled.
   */
  protected void doNewFile( final boolean newCabinetOnCancel )
  {
    // Everything needed after the wizard closes is read up front, so the rest of the method works
    // on these locals.
    final ZallavoRomModel<?> rom = getROM();
    final CabinetController cabinetController = getCabinetController();
    final ProductLine productLine = _productLine;
  
    // The wizard gets a render engine of its own. The window listener disposes that engine when
    // the wizard window closes, so it is released whether the wizard finishes or is cancelled.
    final RenderEngine renderEngine = createDefaultRenderEngine();
    final NewCabinetWizard wizard = new NewCabinetWizard( getUIFactory(), getResourceProvider(), renderEngine, productLine );
    wizard.addWindowListener( new WindowAdapter()
    {
      public void windowClosed( final WindowEvent e )
      {
        renderEngine.dispose();
      }
    } );
  
    // isCancelled is read right after setVisible returns, so this relies on the wizard blocking
    // until the user closes it.
    wizard.setVisible( true );
    if ( !wizard.isCancelled() )
    {
      // When a cabinet was made, it is written to an XML model and read back into this
      // configurator's model, so the controller works on a copy that lives in this model rather
      // than the object the wizard built.
      final Kast wizardCabinet = wizard.getCabinet();
      try
      {
        final CabinetPlugin cabinetPlugin = new CabinetPlugin();
        // requireNonNull throws a NullPointerException with this message if the wizard finished
        // without a cabinet; that exception is not caught here.
        final Model cabinetDataModel = cabinetPlugin.createXmlModel( Objects.requireNonNull( wizardCabinet, "Wizard did not create cabinet?" ) );
        final Kast cabinet = (Kast)cabinetPlugin.readXmlModel( rom, cabinetDataModel );
        cabinetController.setCabinet( cabinet );
        // Only a CabinetModel keeps track of its loaded model; for other model types this step is
        // skipped.
        if ( rom instanceof CabinetModel )
          ( (CabinetModel)rom ).setLoadedModel( cabinet );
      }
      catch ( final IOException ignored )
      {
        reportError( _res.getString( "newFileTip" ), _res.getString( "openErrorTitle" ) );
        cabinetController.doCreateModel( productLine );
      }
      // Reached after both the successful copy and the fallback model, so the new document starts
      // without a file name.
      setFilename( "" );
    }
    else if ( newCabinetOnCancel )
    {
      // The product line's settings are looked up by its ID. When none are found nothing is
      // created; otherwise the default cabinet uses the settings' default construction, and every
      // other argument is a fixed value.
      final ProductSettings productSettings = rom.getExternalObject( ProductSettings.class, productLine.ID );
      if ( productSettings != null )
        cabinetController.doCreateModel( productLine, 0, -1, -1, -1, null, null, null, 0, productSettings.getDefaultCabinetConstruction(), false, null, false );
    }
  }
  
  /**
   * Lets the superclass load the product, then makes it the controller's cabinet before returning
   * it. A loaded product that is not a Kast fails the cast with a ClassCastException, so the
   * caller gets no product.
   */
  @Override
  @NotNull
  protected Product loadProduct( @NotNull final ZallavoRomModel<Product> rom, @NotNull final ProductData productData )
    throws IOException
  {
    final Product product = super.loadProduct( rom, productData );
    final CabinetController cabinetController = getCabinetController();
    cabinetController.setCabinet( (Kast)product );
    return product;
  }
  
  /**
   * An imported cabinet becomes the controller's cabinet, and the views show it.
   */
  @Override
  protected void rootObjectReplaced()
  {
    // The controller is given the new root before reportUpdate, so anything that refreshes on that
    // update already reads the imported cabinet; the superclass runs last.
    getCabinetController().setCabinet( (Kast)getROM().getRootObject() );
    reportUpdate( false );
    super.rootObjectReplaced();
  }
  
  /**
   * Returns a deferred save: nothing is written when doSave returns. When the producer is invoked
   * with a feedback, a Decision is given the superclass save as its question and that feedback as
   * its action, then run.
   */
  @Override
  public Producer<Boolean> doSave( final String filename )
  {
    return feedback -> {
      final Decision<Boolean> decision = new Decision<Boolean>();
      // CabinetConfigurator.super names the superclass method from inside the lambda; it is called
      // only when the returned producer runs.
      decision.setQuestion( CabinetConfigurator.super.doSave( filename ) );
      decision.setAction( feedback );
      decision.run();
    };
  }
  
  /**
   * Start the panel editor to edit the selected item.
   */
  private void startPanelEditor()
  {
    // Finds the panel that belongs to the single selected object, sometimes by asking the user,
    // then opens the embedded panel editor on it.
    final RomModel<?> cabinetModel = getROM();
    
    // Stays null when the selection has no panel, when the user closes a choice dialog, or when a
    // double front has no doors; in those cases no editor is started.
    DesignPanel selectedPanel = null;
    
    final RomObject selection = cabinetModel.getSingleSelection();
    // The chain is tried in order, so a selection that matches more than one type takes the first
    // branch that matches.
    if ( selection instanceof Paneel )
    {
      selectedPanel = (Paneel)selection;
    }
    else if ( selection instanceof PaneelRuimte )
    {
      selectedPanel = ( (PaneelRuimte)selection ).getPaneel();
    }
    else if ( selection instanceof LadeFront )
    {
      selectedPanel = ( (LadeFront)selection ).getPaneel();
    }
    else if ( selection instanceof EnkeleDeurFront )
    {
      selectedPanel = ( (EnkeleDeurFront)selection ).getDeur();
    }
    else if ( selection instanceof CompositeShelf )
    {
      final CompositeShelf compositeShelf = (CompositeShelf)selection;
      
      final String topPanelChoice = _res.getString( "choosePanelTop" );
      final String bottomPanelChoice = _res.getString( "choosePanelBottom" );
      final String frontPanelChoice = _res.getString( "choosePanelFront" );
      final String rearPanelChoice = _res.getString( "choosePanelRear" );
      // The options are in the order rear, front, bottom, top, and showOptionDialog returns the
      // index of the button pressed. Closing the dialog returns JOptionPane.CLOSED_OPTION, which
      // is -1.
      final String[] options = { rearPanelChoice, frontPanelChoice, bottomPanelChoice, topPanelChoice };
      final int panelChoice = JOptionPane.showOptionDialog( getAppWindow(), _res.getString( "choosePanelQuestion" ), _res.getString( "choosePanelTitle" ), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null );
      
      // Maps the button index back to the panel: pressing the third button, bottom, returns 2 and
      // selects getBottomPanel(); -1 from a closed dialog matches no case and leaves null.
      selectedPanel = ( panelChoice == 0 ? compositeShelf.getRearPanel() : ( panelChoice == 1 ? compositeShelf.getFrontPanel() : ( panelChoice == 2 ? compositeShelf.getBottomPanel() : ( panelChoice == 3 ? compositeShelf.getTopPanel() : null ) ) ) );
    }
    else if ( selection instanceof Crossbars )
    {
      final Crossbars crossbars = (Crossbars)selection;
      
      final String frontPanelChoice = _res.getString( "choosePanelFront" );
      final String rearPanelChoice = _res.getString( "choosePanelRear" );
      // Two choices only: index 0 is rear and 1 is front, in the order of the options array.
      final String[] options = { rearPanelChoice, frontPanelChoice };
      final int panelChoice = JOptionPane.showOptionDialog( getAppWindow(), _res.getString( "choosePanelQuestion" ), _res.getString( "choosePanelTitle" ), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null );
      
      selectedPanel = ( panelChoice == 0 ? crossbars.getRearPanel() : ( panelChoice == 1 ? crossbars.getFrontPanel() : null ) );
    }
    else if ( selection instanceof DoubleFront )
    {
      final DoubleFront doubleFront = (DoubleFront)selection;
      // A side whose front type is NONE has no door, so the user is asked only when both sides
      // have one. With one door, that door is taken without a dialog; with none, an error is
      // shown.
      if ( doubleFront.getLeftFrontType() == DoubleFront.FrontType.NONE )
      {
        if ( doubleFront.getRightFrontType() == DoubleFront.FrontType.NONE )
        {
          reportError( _res.getString( "choosePanelTitle" ), _res.getString( "noPanelSelected" ) );
        }
        else
        {
          selectedPanel = doubleFront.getRightPanel();
        }
      }
      else
      {
        if ( doubleFront.getRightFrontType() == DoubleFront.FrontType.NONE )
        {
          selectedPanel = doubleFront.getLeftPanel();
        }
        else
        {
          final String leftDoorChoice = _res.getString( "chooseDoorLeft" );
          final String rightDoorChoice = _res.getString( "chooseDoorRight" );
          // Right is listed first, so index 0 means the right panel and 1 the left, as the mapping
          // below expects.
          final String[] options = { rightDoorChoice, leftDoorChoice };
          final int doorChoice = JOptionPane.showOptionDialog( getAppWindow(), _res.getString( "chooseDoorQuestion" ), _res.getString( "chooseDoorTitle" ), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null );
          
          selectedPanel = ( doorChoice == 0 ? doubleFront.getRightPanel() : ( doorChoice == 1 ? doubleFront.getLeftPanel() : null ) );
        }
      }
    }
    else if ( selection instanceof VastFront )
    {
      selectedPanel = ( (VastFront)selection ).getPaneel();
    }
    else if ( selection instanceof VrijFront )
    {
      selectedPanel = ( (VrijFront)selection ).getPaneel();
    }
    else if ( selection instanceof KastDecor )
    {
      selectedPanel = ( (KastDecor)selection ).getPaneel();
    }
    else if ( selection instanceof DubbeleWandRuimte )
    {
      final DubbeleWandRuimte space = (DubbeleWandRuimte)selection;
      
      final String leftPanelChoice = _res.getString( "choosePanelLeft" );
      final String rightPanelChoice = _res.getString( "choosePanelRight" );
      // As with doors, right comes first: index 0 selects getPaneelRechts and 1 getPaneelLinks.
      final String[] options = { rightPanelChoice, leftPanelChoice };
      final int panelChoice = JOptionPane.showOptionDialog( getAppWindow(), _res.getString( "choosePanelQuestion" ), _res.getString( "choosePanelTitle" ), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null );
      
      selectedPanel = ( panelChoice == 0 ? space.getPaneelRechts() : ( panelChoice == 1 ? space.getPaneelLinks() : null ) );
    }
    else
    {
      // Any other selection, including none, has no panel to edit, so only an error is shown.
      reportError( _res.getString( "choosePanelTitle" ), _res.getString( "noPanelSelected" ) );
    }
    
    if ( selectedPanel != null )
    {
      // The editor gets this configurator and the chosen panel.
      final EmbeddedPanelConfigurator panelEditor = new EmbeddedPanelConfigurator( this, selectedPanel );
      panelEditor.doStart();
      
      // After the editor has been started, the object that was selected before is selected again.
      cabinetModel.setSelection( selection );
    }
  }
  
  @Override
  protected void initGui()
  {
    // The superclass builds the GUI first. The listener below reads _perspectiveView only when a
    // window event arrives, not when it is added.
    super.initGui();
  
    final LightweightWindowManager windowManager = getLightweightWindowManager();
    windowManager.addListener( new InternalFrameAdapter()
    {
      // The 3D view component is hidden as soon as any lightweight window opens.
      public void internalFrameOpened( final InternalFrameEvent e )
      {
        final Component viewComponent = _perspectiveView.getView().getComponent();
        viewComponent.setVisible( false );
      }
    
      public void internalFrameClosed( final InternalFrameEvent e )
      {
        // It is shown again only when the manager reports no visible windows, so closing one of
        // two open windows keeps it hidden.
        if ( windowManager.getVisibleWindowCount() == 0 )
        {
          final Component viewComponent = _perspectiveView.getView().getComponent();
          viewComponent.setVisible( true );
        }
      }
    } );
  }
  
  @Override
  protected JMenuBar createMenubar( @NotNull final Object[] menuDefintions )
  {
    // Builds the panel operation submenu: the first entry is its key, followed by a separator and
    // one radio item per mode that has a registered action.
    final List<Object> operationVisibilityMenu = new ArrayList<>();
    operationVisibilityMenu.add( TOGGLE_PANEL_OPERATION_VISIBILITY_MENU );
    operationVisibilityMenu.add( "-" );
    // The button group makes the mode items mutually exclusive, so selecting one clears the
    // others.
    final ButtonGroup operationVisibilityGroup = new ButtonGroup();
    for ( final ProductViewOptions.PanelOperationMode visibility : ProductViewOptions.PanelOperationMode.values() )
    {
      // Builds the same dotted key used to register SelectViewPanelOperationMode, so an item
      // exists only for modes registered in the constructor.
      final String itemName = TOGGLE_PANEL_OPERATION_VISIBILITY_MENU + "." + visibility;
      final Action action = getAction( itemName );
      if ( action != null )
      {
        final JRadioButtonMenuItem radioItem = new JRadioButtonMenuItem( action );
        operationVisibilityGroup.add( radioItem );
        operationVisibilityMenu.add( radioItem );
      }
    }
    
    // Adds separators and the import and export submenus to the file menu definition before the
    // other menus are inserted.
    insertMenuItems( menuDefintions, "fileMenu", "-", "-", new Object[] { "importMenu", "importRomXML" }, new Object[] { "exportMenu", "exportRomXML" } );
    // Inserts three menus, cabinet, view and production, at position 2 of the inherited menu
    // definitions. Each array starts with its menu key and "-" marks a separator; the mode list
    // sits nested inside the view menu as its submenu.
    return super.createMenubar( ArrayTools.insertMultiple( menuDefintions, 2, new Object[][]{
      { "cabinetMenu", SELECT_CABINET_ACTION, "-", CREATE_SHELF_ACTION, CREATE_WALL_ACTION,
        CREATE_DECOR_ACTION, CREATE_DRILL_SPACE_ACTION, CREATE_DRAWER_ACTION, CREATE_INNER_DRAWER_ACTION,
        CREATE_RETRACTABLE_SHELF, CREATE_DOOR_ACTION, CREATE_DOUBLE_DOOR_ACTION, CREATE_FLAP_DOOR_ACTION,
        CREATE_REAR_PANEL_ACTION, CREATE_COMPOSITE_SHELF_ACTION, CREATE_CROSSBARS_ACTION, CREATE_FRONT_SPACER_ACTION, CREATE_FRONT_ACTION, CREATE_WALL_MOUNTING_ACTION, "-",
        CREATE_ACCESSORY_ACTION, CREATE_WARDROBE_ACTION, "-", CALCULATE_PRICE_ACTION },
      { "viewMenu", OPEN_RENDER_WINDOW_ACTION, OPEN_PLAN_VIEW_WINDOW_ACTION, "-", TOGGLE_FRONT_VISIBILITY_ACTION,
        TOGGLE_MEASUREMENT_VISIBILITY_ACTION, TOGGLE_HINGE_SIDE_VISIBILITY_ACTION,
        operationVisibilityMenu.toArray(),
        TOGGLE_PANEL_PATH_EXTEND_VISIBILITY_ACTION, TOGGLE_REALTIME3D_ACTION,
        TOGGLE_REALTIME_PRICE_ACTION,
        TOGGLE_SHOW_CONNECTORS_ACTION,
        TOGGLE_SHADOWS_ACTION },
      { "productionMenu", "prepareProduction" }
    } ) );
  }
  
  @Override
  protected JToolBar createToolbar( final String title, @NotNull final Object[] items )
  {
    // Adds the cabinet actions after the inherited toolbar items, each group set off by a "-"
    // separator; only eight of the create and select keys appear here, while the rest are
    // reachable from the cabinet menu.
    return super.createToolbar( title, ArrayTools.addAll( items, new String[] { "-",
      SELECT_CABINET_ACTION, "-",
      CREATE_SHELF_ACTION, CREATE_WALL_ACTION, "-",
      CREATE_DOOR_ACTION, CREATE_DRAWER_ACTION, CREATE_FRONT_ACTION, "-",
      CREATE_ACCESSORY_ACTION, CREATE_WARDROBE_ACTION } ) );
  }
  
  @Override
  protected JComponent createContentPane()
  {
    final Window window = getAppWindow();
    final JComponent viewPanel = createViewPanel();
    final JComponent controlPanel = createControlPanel();
    
    // The plan views go on the left and the control panel on the right.
    final JSplitPane result = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, false, viewPanel, controlPanel );
    // The divider leaves 500 pixels for the right side: a window 1400 wide puts it at 900. Without
    // a window it falls back to 200.
    result.setDividerLocation( window != null ? window.getWidth() - 500 : 200 );
    
    return result;
  }
  
  protected JComponent createViewPanel()
  {
    // Uses the NEW_CONTROLS constant, so the main window gets the PlanView pair while that
    // constant is false.
    return createViewPanel( NEW_CONTROLS );
  }
  
  /**
   * Builds a vertical split with a front view on top and a top view below. newControls picks
   * CabinetPlanView views with root-object selection, or PlanView views each with its own toolbar.
   */
  protected JComponent createViewPanel( final boolean newControls )
  {
    final Window window = getAppWindow();
    
    final JPanel topPanel = new JPanel( new BorderLayout() );
    final JPanel bottomPanel = new JPanel( new BorderLayout() );
    
    if ( newControls )
    {
      final CabinetPlanView frontView = new CabinetPlanView( this, window, false );
      final View3D frontView3D = frontView.getView();
      // A solid white background is used for both plan views in this variant.
      frontView3D.setBackground( Background.createSolid( new Color4f( 1.0f, 1.0f, 1.0f ) ) );
      final ViewControlInput frontControlInput = frontView3D.getControlInput();
      // The root-object selection control is added as an input listener first.
      frontControlInput.addControlInputListener( new SelectRootObjectControl( getROM() ) );
      final CameraControl frontCameraControl = frontView3D.getCameraControl();
      // The camera control is removed and added again so that it comes after the selection control
      // in the listener list.
      frontControlInput.removeControlInputListener( frontCameraControl );
      frontControlInput.addControlInputListener( frontCameraControl );
      {
        final EventDispatcher eventDispatcher = getEventDispatcher();
        // An updater keeps this plan view's content in step with application events and redraws it
        // on selection changes; it is registered on the shared dispatcher.
        eventDispatcher.addListener( new CabinetPlanViewUpdater( frontView ) );
      }
      topPanel.add( frontView );
      frontView.setContent( getCabinet() );
      
      final CabinetPlanView topView = new CabinetPlanView( this, window, false );
      final View3D topView3D = topView.getView();
      // Only the top view gets an identity scene-to-view transform; the front view keeps the
      // transform it was created with.
      topView3D.setScene2View( Matrix3D.IDENTITY );
      topView3D.setBackground( Background.createSolid( new Color4f( 1.0f, 1.0f, 1.0f ) ) );
      final ViewControlInput topControlInput = topView3D.getControlInput();
      topControlInput.addControlInputListener( new SelectRootObjectControl( getROM() ) );
      final CameraControl topCameraControl = topView3D.getCameraControl();
      topControlInput.removeControlInputListener( topCameraControl );
      topControlInput.addControlInputListener( topCameraControl );
      {
        final EventDispatcher eventDispatcher = getEventDispatcher();
        eventDispatcher.addListener( new CabinetPlanViewUpdater( topView ) );
      }
      bottomPanel.add( topView );
      topView.setContent( getCabinet() );
    }
    else
    {
      // The boolean tells the two PlanView instances apart, true for the one placed in the top
      // panel and false for the one below.
      final PlanView frontView = new PlanView( this, true );
      topPanel.add( frontView, BorderLayout.CENTER );
      topPanel.add( frontView.createToolbar(), BorderLayout.SOUTH );
      
      final PlanView topView = new PlanView( this, false );
      bottomPanel.add( topView, BorderLayout.CENTER );
      bottomPanel.add( topView.createToolbar(), BorderLayout.SOUTH );
    }
    
    final JSplitPane planSplitPanel = new JSplitPane( JSplitPane.VERTICAL_SPLIT, false, topPanel, bottomPanel );
    // The top part gets 11/16 of the window height, computed as height * 11 / 16 in integer steps:
    // a height of 800 gives 550. Without a window the divider is put at 400.
    planSplitPanel.setDividerLocation( ( window != null ) ? ( window.getHeight() * 11 / 16 ) : 400 );
    
    return planSplitPanel;
  }
  
  /**
   * Builds a vertical split of the property panel over the perspective view, and brings the panel
   * operation radio items into line with the view's current mode.
   */
  protected JComponent createControlPanel()
  {
    final JComponent propertyPanel = createPropertyPanel();
    final CabinetPerspectiveView perspectiveView = createPerspectiveView( getAppWindow(), true );
    final View3D perspectiveView3D = perspectiveView.getView();
    
    final RenderSettings renderSettings = getRenderSettings();
    // The main perspective view uses the preview rendering policy; the render window uses the
    // full-screen policy instead.
    perspectiveView3D.setRenderingPolicy( renderSettings.getDefaultPreviewPolicy() );
    // The field is set before the mode action below is triggered, because
    // SelectViewPanelOperationMode.run and getPanelOperationMode both read _perspectiveView.
    _perspectiveView = perspectiveView;
    
    // Looks up the action for the view's current mode and triggers it, so the matching radio item
    // is marked selected and the mode is applied to the view.
    final Action action = getAction( TOGGLE_PANEL_OPERATION_VISIBILITY_MENU + "." + getPanelOperationMode() );
    if ( action != null )
      action.actionPerformed( null );
    
    final JSplitPane propPerspectiveSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT, false, propertyPanel, perspectiveView );
    propPerspectiveSplit.setDividerLocation( 400 );
    return propPerspectiveSplit;
  }
  
  /**
   * Shared factory for the main perspective view, with a title, and the render window view,
   * without one; a subclass can replace both views by overriding it.
   */
  protected CabinetPerspectiveView createPerspectiveView( final Window parentWindow, final boolean includeTitle )
  {
    return new CabinetPerspectiveView( this, parentWindow, includeTitle );
  }
  
  protected RomPropertyPanel createPropertyPanel()
  {
    final Locale locale = getLocale();
    
    final EventDispatcher eventDispatcher = getEventDispatcher();
    // One property panel that holds a page for each kind of cabinet object.
    final RomPropertyPanel result = new RomPropertyPanel( locale, getProgramFeatures(), eventDispatcher );
    
    // Pages are registered in this order; each page declares the classes it handles, either in its
    // constructor or with addAcceptableClass.
    result.register( createCabinetPropertyPage() );
    result.register( createSpacePropertyPage() );
    result.register( createPanelPage() );
    result.register( createDoublePanelPage() );
    result.register( createCompositeShelfPage() );
    result.register( createCrossbarsPage() );
    result.register( createSystemHolePropertyPage() );
    result.register( createFixedFrontPage() );
    result.register( createFreeFrontPage() );
    result.register( createFrontSpacerPage() );
    result.register( createSingleDoorPage() );
    result.register( createDoubleFrontPage() );
    result.register( createIntegratedSlidingDoorPage() );
    result.register( createIntegratedSlidingDoorPanelPage() );
    result.register( createDrawerPage() );
    result.register( createWallMountingPage() );
    result.register( createAccessoryPage() );
    result.register( createBoxedAccessoryPage() );
    result.register( createKastDecorPage() );
    
    // Starts with no targets, so no object's properties are shown until something is selected.
    result.setTargets( null );
    
    return result;
  }
  
  /**
   * Page for the cabinet itself: sizes, materials, default hardware systems, front gaps and
   * default side finishes, with buttons for cutting planes and price calculation at the bottom.
   */
  public RomPropertyPage createCabinetPropertyPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle res = _res;
    // Page titles come from the CabinetModel bundle hierarchy, while button labels use this
    // configurator's bundle.
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
  
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), Kast.class, modelBundle.getString( "cabinetTitle" ), true );
    // Every page registers this configurator as its measurement recorder.
    page.setMeasurementRecorder( this );
  
    final PropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new KastPropertyEditor( "cabinet.width", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.height", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.depth", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    // The combined size editor sits next to the separate width, height and depth editors and takes
    // no resource provider.
    page.addProperty( new CabinetSizePropertyEditor( PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastPropertyEditor( "cabinet.mass", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new KastPropertyEditor( "cabinet.main.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addProperty( new KastPropertyEditor( "cabinet.front.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.rear.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addSeparator();
    page.addProperty( new KastPropertyEditor( "cabinet.rearSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultShelfConnector", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultConnectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultFrontDrawerSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultInnerDrawerSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultHingeSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultFlapSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultDamperSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultGrooveSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addSeparator();
    page.addProperty( new KastPropertyEditor( "cabinet.horizontal.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.vertical.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.horizontal.overlay.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.vertical.overlay.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.horizontal.inset.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.vertical.inset.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.ceiling.overlay.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.ceiling.inset.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.floor.overlay.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.floor.inset.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addSeparator();
    page.addProperty( new KastPropertyEditor( "cabinet.defaultFrontSideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultRearSideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultTopSideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultBottomSideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultLeftSideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.defaultRightSideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new KastPropertyEditor( "cabinet.fixedEdgeband", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    // The filler comes before the buttons, so the buttons follow the properties at the bottom of
    // the page.
    page.addFiller();
    page.addButton( res, CUTTING_PLANES_ACTION, getAction( CUTTING_PLANES_ACTION ) );
    page.addButton( res, CALCULATE_PRICE_ACTION, getAction( CALCULATE_PRICE_ACTION ) );
    
    return page;
  }
  
  /**
   * Page for a distributed space: how it is divided, a fixed count or distance, and the space
   * size.
   */
  public RomPropertyPage createSpacePropertyPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
  
    final PropertyUIFactory uiFactory = getUIFactory();
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), VerdeelRuimte.class, modelBundle.getString( "spaceTitle" ), true );
    page.setMeasurementRecorder( this );
    
    page.addProperty( new VerdeelRuimtePropertyEditor( "distributed.space.distribution", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new VerdeelRuimtePropertyEditor( "distributed.space.fixed.count", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new VerdeelRuimtePropertyEditor( "distributed.space.fixed.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new RuimtePropertyEditor( "space.size", PropertyInfo.DEFAULT, uiFactory ) );
    page.addFiller();
    
    return page;
  }
  
  /**
   * Page for a single shelf or wall and its panel. The anonymous subclass works out its title from
   * the selection, because one page serves both horizontal and vertical panels.
   */
  public RomPropertyPage createPanelPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
  
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), true )
    {
      // Uses the target itself when it is a PaneelRuimte, or the target's parent when that is one,
      // so a selected PaneelRuimtePaneel shows the same title as its space.
      public String getTitle()
      {
        PaneelRuimte panel = null;
      
        final Object target = getSingleTarget();
        if ( target instanceof PaneelRuimte )
        {
          panel = (PaneelRuimte)target;
        }
        else if ( target instanceof RomObject )
        {
          final RomObject parent = ( (RomObject)target ).getParent();
          if ( parent instanceof PaneelRuimte )
            panel = (PaneelRuimte)parent;
        }
      
        // With showPropertyNames set, the title is the target's string form. Otherwise a
        // horizontal space gives shelfTitle and a vertical one wallTitle, and "?" is shown when no
        // PaneelRuimte was found.
        return showPropertyNames ? String.valueOf( target ) : ( panel == null ? "?" : modelBundle.getString( panel.isHorizontaal() ? "shelfTitle" : "wallTitle" ) );
      }
    };
    page.setMeasurementRecorder( this );
    // Both the space and its panel class are accepted, so selecting either shows this page.
    page.addAcceptableClass( PaneelRuimte.class );
    page.addAcceptableClass( PaneelRuimtePaneel.class );
  
    final PropertyUIFactory uiFactory = getUIFactory();
    // Distances to the surroundings first, then panel size, material and finishing, then shelf
    // carrier settings, connection and visible side, and the description last.
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.top.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.bottom.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.left.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.right.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVolgende", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVorige", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.front.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.rear.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.extend", PropertyInfo.DEFAULT, uiFactory ) );
    
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelRuimtePropertyEditor( "shelf.type", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new PaneelRuimtePropertyEditor( "shelf.carrier.count", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new PaneelRuimtePropertyEditor( "shelf.carrier.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new ObjectRuimtePaneelPropertyEditor( "panel.connectionSystemName", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new PaneelPropertyEditor( "panel.visible.side", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.description", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addFiller();
    // Opens the panel editor on the current selection through startPanelEditor.
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    return page;
  }
  
  /**
   * Same layout as the single panel page but for a double wall, with a left and a right editor for
   * each panel property.
   */
  public RomPropertyPage createDoublePanelPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
    
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), true )
    {
      public String getTitle()
      {
        DubbeleWandRuimte panel = null;
  
        final Object target = getSingleTarget();
        // The title is found the same way as on the single panel page, through the target or its
        // parent DubbeleWandRuimte.
        if ( target instanceof DubbeleWandRuimte )
        {
          panel = (DubbeleWandRuimte)target;
        }
        else if ( target instanceof RomObject )
        {
          final RomObject parent = ( (RomObject)target ).getParent();
          if ( parent instanceof DubbeleWandRuimte )
            panel = (DubbeleWandRuimte)parent;
        }
  
        return showPropertyNames ? String.valueOf( target ) : ( panel == null ? "?" : modelBundle.getString( panel.isHorizontaal() ? "shelfTitle" : "wallTitle" ) );
      }
    };
    page.setMeasurementRecorder( this );
    page.addAcceptableClass( DubbeleWandRuimte.class );
    page.addAcceptableClass( DubbeleWandPaneel.class );
    
    final PropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.top.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.bottom.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.left.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.right.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVolgende", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVorige", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.front.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.rear.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.extend", PropertyInfo.DEFAULT, uiFactory ) );
  
    page.addSeparator();
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.left.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.right.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.left.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.right.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.left.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.right.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.left.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.right.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.left.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.right.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.left.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.right.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.left.connectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.right.connectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.left.visible.side", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.right.visible.side", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.left.description", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DubbeleWandPropertyEditor( "double.panel.right.description", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addFiller();
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    return page;
  }
  
  /**
   * Page for a composite shelf: system and height, distances, then one block for each of its four
   * panels in the order top, bottom, front, rear. Each block has placement settings from the
   * placement editor followed by panel properties.
   */
  public RomPropertyPage createCompositeShelfPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
  
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), CompositeShelf.class, modelBundle.getString( "compositeShelfTitle" ), true );
    page.setMeasurementRecorder( this );
  
    final PropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new CompositeShelfPropertyEditor( "compositeShelfSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "height", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.top.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.bottom.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVolgende", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVorige", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.front.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.rear.distance", PropertyInfo.DEFAULT, uiFactory ) );
  
    page.addSeparator();
    // Each panel block opens with its enabled flag, followed by its offsets and then its own size,
    // material and finishing editors.
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "topPanelEnabled", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "topPanelFrontOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "topPanelRearOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "topPanelDepth", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "topPanelTopOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPropertyEditor( "topPanel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "topPanel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "topPanel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "topPanel.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "topPanel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "topPanel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "topPanel.connectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
  
    page.addSeparator();
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "bottomPanelEnabled", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "bottomPanelFrontOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "bottomPanelRearOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "bottomPanelDepth", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "bottomPanelBottomOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPropertyEditor( "bottomPanel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "bottomPanel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "bottomPanel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "bottomPanel.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "bottomPanel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "bottomPanel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "bottomPanel.connectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
  
    page.addSeparator();
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "frontPanelEnabled", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "frontPanelFrontOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "frontPanelInsetTop", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "frontPanelInsetBottom", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "frontPanelTopOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "frontPanelBottomOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPropertyEditor( "frontPanel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "frontPanel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "frontPanel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "frontPanel.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "frontPanel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "frontPanel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "frontPanel.connectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
  
    page.addSeparator();
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "rearPanelEnabled", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "rearPanelRearOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "rearPanelInsetTop", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "rearPanelInsetBottom", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "rearPanelTopOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPlacementPropertyEditor( "rearPanelBottomOffset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new CompositeShelfPropertyEditor( "rearPanel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "rearPanel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "rearPanel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "rearPanel.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "rearPanel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "rearPanel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CompositeShelfPropertyEditor( "rearPanel.connectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addFiller();
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    return page;
  }
  
  /**
   * Page for crossbars: distances, the panel set, then matching groups of front and rear panel
   * properties.
   */
  public RomPropertyPage createCrossbarsPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
    
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), Crossbars.class, modelBundle.getString( "crossbarsTitle" ), true );
    page.setMeasurementRecorder( this );
    
    final PropertyUIFactory uiFactory = getUIFactory();
    
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.top.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.bottom.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVolgende", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVorige", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.front.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.rear.distance", PropertyInfo.DEFAULT, uiFactory ) );
    
    page.addSeparator();
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.panels", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addSeparator();
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.front.width", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.front.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.front.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.front.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.front.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.front.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.front.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.front.connectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.rear.width", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.rear.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.rear.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.rear.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.rear.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.rear.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.rear.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new CrossbarsPropertyEditor( "crossbars.rear.connectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addSeparator();
    page.addFiller();
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    return page;
  }
  
  /**
   * Page for a system hole area: the space size, hole pattern settings, the shelves placed in the
   * holes, and hole diameter and depth.
   */
  public RomPropertyPage createSystemHolePropertyPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
  
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), RijboorRuimte.class, modelBundle.getString( "systemHoleAreaTitle" ), true );
    page.setMeasurementRecorder( this );
  
    final SwingPropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new RuimtePropertyEditor( "space.size", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.start.point", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.free.above", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.free.below", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.absolute.free.below", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.distance", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.side.positions", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.rear.positions", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.shelf.count", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.shelf.carrier", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.shelf.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.shelf.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.shelf.sideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.shelf.front.distance", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.shelf.rear.distance", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.diameter", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new RijboorRuimtePropertyEditor( "system.holes.depth", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addFiller();
    return page;
  }
  
  /**
   * Page for a fixed front and its panel. The front object, panel, front area and fixed front
   * editors are mixed on one page, ending with the wall mounting setting.
   */
  public RomPropertyPage createFixedFrontPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
  
    final SwingPropertyUIFactory uiFactory = getUIFactory();
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), VastFront.class, modelBundle.getString( "fixedFrontTitle" ), true );
    page.setMeasurementRecorder( this );
  
    // The front's panel class is also accepted, so selecting the panel directly shows this page.
    page.addAcceptableClass( VastFrontPaneel.class );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.height", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.weight", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.depth", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new VastFrontPropertyEditor( "fixed.front.connectionSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.visible.side", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.description", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new FrontObjectPropertyEditor( "front.object.gap", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.groove.depth", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.depth.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.mounting", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side.connection", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new VastFrontPropertyEditor( "fixed.front.wall.mounting", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addFiller();
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    return page;
  }
  
  /**
   * Page for a free front; the same as the fixed front page apart from the fixed front connection
   * system and the wall mounting setting.
   */
  public RomPropertyPage createFreeFrontPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
    
    final SwingPropertyUIFactory uiFactory = getUIFactory();
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), VrijFront.class, modelBundle.getString( "freeFrontTitle" ), true );
    page.setMeasurementRecorder( this );
  
    page.addAcceptableClass( VrijFrontPaneel.class );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.height", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.weight", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.depth", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.visible.side", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.description", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new FrontObjectPropertyEditor( "front.object.gap", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.groove.depth", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.depth.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.mounting", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side.connection", PropertyInfo.DEFAULT, uiFactory ) );
    page.addFiller();
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    return page;
  }
  
  /**
   * Page for a front spacer, limited to its height and weight.
   */
  public RomPropertyPage createFrontSpacerPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final PropertyUIFactory uiFactory = getUIFactory();
    
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), FrontSpacer.class, modelBundle.getString( "frontSpacerTitle" ), true );
    page.setMeasurementRecorder( this );
    
    page.addProperty( new FrontObjectPropertyEditor( "front.object.height", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.weight", PropertyInfo.DEFAULT, uiFactory ) );
    
    page.addFiller();
    
    return page;
  }
  
  /**
   * Page for a single door or flap. The title depends on the hinge side, and a grips button opens
   * the grip wizard for the door panel.
   */
  public RomPropertyPage createSingleDoorPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle res = _res;
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
  
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), true )
    {
      public String getTitle()
      {
        // The cast holds because this page accepts only EnkeleDeurFront targets; a null target
        // leaves the title "?".
        final EnkeleDeurFront doorFront = (EnkeleDeurFront)getSingleTarget();
  
        String title = "?";
        if ( doorFront != null )
        {
          final DeurPaneel door = doorFront.getDeur();
          // LINKS and RECHTS hinges give the door title and ONDER and BOVEN the flap door title;
          // any other hinge side keeps "?".
          switch ( door.getHingeSide() )
          {
            case LINKS:
            case RECHTS:
              title = modelBundle.getString( "doorTitle" );
              break;
        
            case ONDER:
            case BOVEN:
              title = modelBundle.getString( "flapDoorTitle" );
              break;
          
            default:
              break;
          }
        }
      
        return showPropertyNames ? String.valueOf( doorFront ) : title;
      }
    };
    page.setMeasurementRecorder( this );
    page.addAcceptableClass( EnkeleDeurFront.class );

    final SwingPropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new FrontObjectPropertyEditor( "front.object.height", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.weight", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.depth", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    // The flap system editor sits on the same page as the hinge and damper editors.
    page.addProperty( new FlapPropertyEditor( "systemName", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new DeurPaneelPropertyEditor( "door.hinge.side", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DeurPaneelPropertyEditor( "door.hinge.system", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DeurPaneelPropertyEditor( "door.hinge.hardware", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DeurPaneelPropertyEditor( "door.overlay", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DeurPaneelPropertyEditor( "door.opening", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new DeurPaneelPropertyEditor( "door.damper.system", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DeurPaneelPropertyEditor( "door.damper.type", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new FrontObjectPropertyEditor( "front.object.gap", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.depth.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.mounting", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side.connection", PropertyInfo.DEFAULT, uiFactory ) );
    page.addFiller();
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    // The grips button works on the door panel of the page's current target and does nothing when
    // there is no single target.
    page.addButton( res, "grips", new ProtectedEventListener()
    {
      @Override
      public void protectedActionPerformed( final ActionEvent event )
      {
        final EnkeleDeurFront front = (EnkeleDeurFront)page.getSingleTarget();
        if ( front != null )
          selectGripsForPanel( front.getDeur() );
      }
    } );
    
    return page;
  }
  
  /**
   * Page for a double front with editors for the whole front, for each side and for the center
   * panel and borders. Its grips button sets one grip for both doors.
   */
  public RomPropertyPage createDoubleFrontPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle res = _res;
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
    
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), DoubleFront.class, modelBundle.getString( "doubleFrontTitle" ), true );
    page.setMeasurementRecorder( this );
    
    final SwingPropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new FrontObjectPropertyEditor( "front.object.height", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.weight", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.depth", PropertyInfo.DEFAULT, uiFactory ) );
    
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.opening", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.opening", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addSeparator();
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.mounting", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.depth.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side.connection", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.gap", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.gap", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.ratio", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addSeparator();
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.leftFrontType", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.rightFrontType", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.width", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.width", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.side.finish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.hinge.side", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.hinge.side", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.hinge.system", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.hinge.system", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.hinge.hardware", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.hinge.hardware", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.damper.system", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.damper.system", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.left.damper.type", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.right.damper.type", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.centerPanelType", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.centerPanelDepth", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.centerPanelMaterial", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.topBorder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.topBorderHeight", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.topBorderMaterial", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.bottomBorder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.bottomBorderHeight", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DoubleFrontPropertyEditor( "double.front.bottomBorderMaterial", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addFiller();
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    // Grip choice for a double front. A side with exactly one accessory leads the wizard to its
    // last page with that article preset; otherwise the wizard starts at page 0. On finish every
    // change is made in one transaction.
    page.addButton( res, "grips", new ProtectedEventListener()
    {
      @Override
      public void protectedActionPerformed( final ActionEvent event )
      {
        final RomModel<?> rom = getROM();
        final Kast cabinet = getCabinet();
        final CabinetController cabinetController = getCabinetController();
        final ResourceProvider resourceProvider = getResourceProvider();
        final ProductSettings productSettings = cabinet.getProductSettings();
        // The catalogue file system is built from the cabinet's product settings and shows a
        // no-selection item, which lets the user finish without an article.
        final HardwareCatalogFileSystem hardwareCatalogFileSystem = new HardwareCatalogFileSystem( resourceProvider, productSettings.getHardwareCatalogs() );
        hardwareCatalogFileSystem.setNoSelectionItemVisible( true );
        
        final Window appWindow = getAppWindow();
        final HardwareCatalogWizard wizard = new HardwareCatalogWizard( appWindow, locale, hardwareCatalogFileSystem, "/" + HardwareArticle.Type.GRIP );
        
        // The target is cast to DoubleFront without a type check; this page is registered for
        // DoubleFront.
        final DoubleFront front = (DoubleFront)page.getSingleTarget();
        final FrontPaneel leftPanel = front.getLeftPanel();
        final FrontPaneel rightPanel = front.getRightPanel();
        
        List<Accessoire> accessoires = null;
        // A side with no panel counts as having an empty accessory list.
        final List<Accessoire> leftAccessories = leftPanel == null ? Collections.<Accessoire>emptyList() : leftPanel.getAccessoires();
        final List<Accessoire> rightAccessories = rightPanel == null ? Collections.<Accessoire>emptyList() : rightPanel.getAccessoires();
        // A side counts as having a grip only with exactly one accessory; zero, two or more count
        // as none.
        final boolean leftHasAccessoires = leftAccessories.size() == 1;
        final boolean rightHasAccessoires = rightAccessories.size() == 1;
        // The left side is checked first, so when both sides have a grip the wizard is preset with
        // the left one.
        if ( leftHasAccessoires )
        {
          accessoires = leftAccessories;
        }
        else if ( rightHasAccessoires )
        {
          accessoires = rightAccessories;
        }
        
        if ( accessoires != null )
        {
          final Accessoire first = accessoires.get( 0 );
          final ArticleDSO article = first.getArticle();
          if ( article != null )
            wizard.setArticle( article );
          
          wizard.jumpTo( wizard.getPageCount() - 1 );
        }
        else
        {
          wizard.jumpTo( 0 );
        }
        
        // isFinished is read right after jumpTo returns, so the wizard is shown and completed
        // inside jumpTo.
        if ( wizard.isFinished() )
        {
          final ArticleDSO article = wizard.getArticle();
          if ( article != null )
          {
            // The default grip and the changes to both panels go into one property transaction on
            // the cabinet, committed together below.
            rom.startTransaction( RomTransaction.Type.PROPERTY, "cabinet" );
            cabinet.setDefaultGrip( article );
            
            if ( leftPanel != null )
            {
              // A side that had a grip gets its mountings replaced with the new article; when
              // doReplaceMountings returns false, that panel's _accessoriesRemoved goes back to
              // its derived value instead.
              if ( leftHasAccessoires )
              {
                if ( !cabinetController.doReplaceMountings( leftPanel, article ) )
                  leftPanel._accessoriesRemoved.toDerived();
              }
              else if ( !rightHasAccessoires )
              {
                leftPanel._accessoriesRemoved.toDerived();
              }
            }
            
            if ( rightPanel != null )
            {
              if ( rightHasAccessoires )
              {
                if ( !cabinetController.doReplaceMountings( rightPanel, article ) )
                  rightPanel._accessoriesRemoved.toDerived();
              }
              else if ( !leftHasAccessoires )
              {
                rightPanel._accessoriesRemoved.toDerived();
              }
            }
            
            rom.commitTransaction();
          }
          else
          {
            // Finishing without an article, through the no-selection item, clears the default
            // grip; cancelling the wizard changes nothing.
            cabinetController.clearDefaultGrip();
          }
        }
      }
    } );
    return page;
  }
  
  /**
   * Page for an integrated sliding door: its system and door material, front object sizes and the
   * depth offset of the front area.
   */
  public RomPropertyPage createIntegratedSlidingDoorPage()
  {
    final Locale locale = getLocale();
    final ResourceProvider resourceProvider = getResourceProvider();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), IntegratedSlidingDoor.class, modelBundle.getString( "slidingDoorTitle" ), true );
    page.setMeasurementRecorder( this );
    
    final PropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new IntegratedSlidingDoorPropertyEditor( "systemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new IntegratedSlidingDoorPropertyEditor( "doorMaterial", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addSeparator();
    page.addProperty( new FrontObjectPropertyEditor( "front.object.height", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.weight", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.depth", PropertyInfo.DEFAULT, uiFactory ) );
    
    page.addSeparator();
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.depth.offset", PropertyInfo.DEFAULT, uiFactory ) );
    
    page.addFiller();
    
    return page;
  }
  
  
  /**
   * Page for one panel of an integrated sliding door: its width and opening, then panel size,
   * material and finishing.
   */
  public RomPropertyPage createIntegratedSlidingDoorPanelPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
    
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), IntegratedSlidingDoorPanel.class, modelBundle.getString( "slidingDoorPanelTitle" ), true );
    page.setMeasurementRecorder( this );
    
    final PropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new IntegratedSlidingDoorPanelPropertyEditor( "width", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new IntegratedSlidingDoorPanelPropertyEditor( "opening", PropertyInfo.DEFAULT, uiFactory ) );
    
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    
    page.addFiller();
    
    return page;
  }
  
  /**
   * Page for a drawer, reached from the drawer front, its panel, its area or the drawer itself. It
   * has buttons for the panel editor, grips and drawer details.
   */
  public RomPropertyPage createDrawerPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle res = _res;
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
    
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), LadeFront.class, modelBundle.getString( "drawerTitle" ), true );
    page.setMeasurementRecorder( this );
    
    // Three extra classes are accepted, so selecting the front panel, the drawer area or a drawer
    // shows this page as well.
    page.addAcceptableClass( LadeFrontPaneel.class );
    page.addAcceptableClass( DrawerArea.class );
    page.addAcceptableClass( AbstractDrawer.class );
    
    final SwingPropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.top.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.bottom.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVolgende", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "ObjectRuimte.afstandTotVorige", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.front.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new ObjectRuimtePropertyEditor( "panel.rear.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.height", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.weight", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontObjectPropertyEditor( "front.object.depth", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new LadeFrontPropertyEditor( "drawer.front.drawerSystemName", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new DrawerPropertyEditor( "drawer.drawerSystemName", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DrawerPropertyEditor( "drawer.height", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DrawerPropertyEditor( "drawer.mounting", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new LadeFrontPropertyEditor( "drawer.front.damperSystemName", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new LadeFrontPropertyEditor( "drawer.front.damperType", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new DrawerPropertyEditor( "drawer.body.bounds", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new DrawerPropertyEditor( "drawer.openDistance", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new FrontObjectPropertyEditor( "front.object.gap", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.depth.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.mounting", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new FrontRuimtePropertyEditor( "front.area.side.connection", PropertyInfo.DEFAULT, uiFactory ) );
    page.addFiller();
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    page.addButton( res, "grips", new ProtectedEventListener()
    {
      @Override
      public void protectedActionPerformed( final ActionEvent event )
      {
        // Works out the front panel from whichever accepted type is the target. A DrawerArea goes
        // through its front, which is cast to LadeFront, and a null front gives no panel. A
        // selected AbstractDrawer gives no panel, so the button then does nothing.
        final Object target = page.getSingleTarget();
        
        LadeFrontPaneel frontPanel;
        if ( target instanceof LadeFrontPaneel )
        {
          frontPanel = (LadeFrontPaneel)target;
        }
        else if ( target instanceof LadeFront )
        {
          frontPanel = ( (LadeFront)target ).getPaneel();
        }
        else if ( target instanceof DrawerArea )
        {
          final LadeFront drawerFront = (LadeFront)( (ObjectRuimte)target ).getFront();
          frontPanel = ( drawerFront != null ? drawerFront.getPaneel() : null );
        }
        else
        {
          frontPanel = null;
        }
        
        if ( frontPanel != null )
        {
          selectGripsForPanel( frontPanel );
        }
      }
    } );
    
    // The drawer details button uses the registered ShowDrawerDetails action, which reads the
    // model selection rather than the page target.
    page.addButton( res, SHOW_DRAWER_DETAILS, getAction( SHOW_DRAWER_DETAILS ) );
    
    return page;
  }
  
  /**
   * Lets the user choose a grip for one panel. With exactly one accessory already on the panel,
   * the wizard opens on its last page with that article preset; otherwise it starts at page 0.
   */
  public void selectGripsForPanel( @NotNull final Paneel panel )
  {
    final List<Accessoire> accessoires = panel.getAccessoires();
  
    final RomModel<?> rom = getROM();
    final CabinetController cabinetController = getCabinetController();
    final Kast cabinet = getCabinet();
    final ResourceProvider resourceProvider = getResourceProvider();
    final ProductSettings productSettings = cabinet.getProductSettings();
    // The catalogue comes from the cabinet's product settings and shows a no-selection item;
    // getCabinet() has to return a cabinet here.
    final HardwareCatalogFileSystem hardwareCatalogFileSystem = new HardwareCatalogFileSystem( resourceProvider, productSettings.getHardwareCatalogs() );
    hardwareCatalogFileSystem.setNoSelectionItemVisible( true );
  
    final HardwareCatalogWizard wizard = new HardwareCatalogWizard( getAppWindow(), getLocale(), hardwareCatalogFileSystem, "/" + HardwareArticle.Type.GRIP );
  
    if ( accessoires.size() == 1 )
    {
      final Accessoire first = accessoires.get( 0 );
      final ArticleDSO article = first.getArticle();
      if ( article != null )
        wizard.setArticle( article );
  
      wizard.jumpTo( wizard.getPageCount() - 1 );
    }
    else
    {
      wizard.jumpTo( 0 );
    }
  
    // Nothing changes when the wizard is cancelled. Finishing with an article sets the default
    // grip and replaces the panel's mountings in one transaction, and finishing without one clears
    // the default grip.
    if ( wizard.isFinished() )
    {
      final ArticleDSO article = wizard.getArticle();
      if ( article != null )
      {
        rom.startTransaction( RomTransaction.Type.PROPERTY, "cabinet" );
        cabinet.setDefaultGrip( article );
  
        // When the mountings cannot be replaced, the panel's _accessoriesRemoved goes back to its
        // derived value instead; both changes stay inside the open transaction.
        if ( !cabinetController.doReplaceMountings( panel, article ) )
          panel._accessoriesRemoved.toDerived();
        rom.commitTransaction();
      }
      else
      {
        cabinetController.clearDefaultGrip();
      }
    }
  }
  
  
  /**
   * Page for a wall mounting: its type and the extra mass it allows. The fixed front panel class
   * is accepted here as well.
   */
  public RomPropertyPage createWallMountingPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
  
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), OphangSysteem.class, modelBundle.getString( "wallMountingTitle" ), true );
    page.setMeasurementRecorder( this );
  
    page.addAcceptableClass( VastFrontPaneel.class );
    
    final PropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new OphangSysteemPropertyEditor( "wallMounting.type", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new OphangSysteemPropertyEditor( "wallMounting.maximaleExtraMassa", PropertyInfo.DEFAULT, uiFactory ) );
    page.addFiller();
    return page;
  }
  
  /**
   * Page for an accessory on a panel: code, description and side, then position, offsets and
   * rotation; the title is fixed apart from the property-name mode.
   */
  public RomPropertyPage createAccessoryPage()
  {
    final ResourceProvider resourceProvider = getResourceProvider();
    
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), true )
    {
      public String getTitle()
      {
        final Object target = getSingleTarget();
        return showPropertyNames ? String.valueOf( target ) : modelBundle.getString( "accessoryTitle" );
      }
    };
    page.setMeasurementRecorder( this );
    page.addAcceptableClass( Accessoire.class );
    
    final PropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new PanelHardwareApplicationPropertyEditor( "accessory.code", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PanelHardwareApplicationPropertyEditor( "accessory.description", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PanelHardwareApplicationPropertyEditor( "accessory.side", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new PanelHardwareApplicationPropertyEditor( "accessory.position", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PanelHardwareApplicationPropertyEditor( "accessory.horizontal.offset", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PanelHardwareApplicationPropertyEditor( "accessory.vertical.offset", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PanelHardwareApplicationPropertyEditor( "accessory.rotation", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addFiller();
    return page;
  }
  
  /**
   * Page for a boxed accessory, titled with wardrobeTitle, with its code, description and X, Y and
   * Z position.
   */
  public RomPropertyPage createBoxedAccessoryPage()
  {
    final ResourceProvider resourceProvider = getResourceProvider();
    
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), true )
    {
      public String getTitle()
      {
        return showPropertyNames ? String.valueOf( getSingleTarget() ) : modelBundle.getString( "wardrobeTitle" );
      }
    };
    page.setMeasurementRecorder( this );
    page.addAcceptableClass( BoxedAccessoire.class );
    
    final PropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new BoxedAccessoirePropertyEditor( "boxedAccessory.code", PropertyInfo.DEFAULT, uiFactory ) );
    // The description editor takes the resource provider as its first argument, unlike the other
    // editors on this page.
    page.addProperty( new BoxedAccessoryDescriptionPropertyEditor( resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new BoxedAccessoirePropertyEditor( "boxedAccessory.positionX", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new BoxedAccessoirePropertyEditor( "boxedAccessory.positionY", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new BoxedAccessoirePropertyEditor( "boxedAccessory.positionZ", PropertyInfo.DEFAULT, uiFactory ) );
    page.addFiller();
    return page;
  }
  
  /**
   * Page for a decor panel: the side it covers, panel properties, and a boundary and offset pair
   * for each of the six sides plus a distance.
   */
  public RomPropertyPage createKastDecorPage()
  {
    final Locale locale = getLocale();
    final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, locale );
    final ResourceProvider resourceProvider = getResourceProvider();
    
    final RomPropertyPage page = new RomPropertyPage( locale, getProgramFeatures(), KastDecor.class, modelBundle.getString( "decorTitle" ), true );
    page.setMeasurementRecorder( this );
    
    page.addAcceptableClass( DecorPaneel.class );
    
    final PropertyUIFactory uiFactory = getUIFactory();
    page.addProperty( new KastDecorPropertyEditor( "decor.side", PropertyInfo.DEFAULT, uiFactory ) );
    page.addSeparator();
    page.addProperty( new PaneelPropertyEditor( "panel.size", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.material", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.grain", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinish", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.sideFinishingMethod", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addProperty( new PaneelPropertyEditor( "panel.edgebandOrder", PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
    page.addSeparator();
    page.addProperty( new KastDecorPropertyEditor( "decor.bottom.boundary", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.bottom.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.top.boundary", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.top.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.left.boundary", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.left.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.right.boundary", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.right.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.front.boundary", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.front.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.rear.boundary", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.rear.offset", PropertyInfo.DEFAULT, uiFactory ) );
    page.addProperty( new KastDecorPropertyEditor( "decor.distance", PropertyInfo.DEFAULT, uiFactory ) );
    page.addFiller();
    page.addButton( _res, START_PANEL_EDITOR_ACTION, getAction( START_PANEL_EDITOR_ACTION ) );
    
    return page;
  }
  
  
  /**
   * Asks for the cabinet's default grip, starting the wizard at page 0. On finish the article,
   * which may be null through the no-selection item, is stored in its own transaction. The result
   * is true unless the wizard was cancelled.
   */
  public boolean askDefaultGrip()
  {
    final Locale locale = getLocale();
    final ResourceProvider resourceProvider = getResourceProvider();
    final Window appWindow = getAppWindow();
    final Kast cabinet = getCabinet();
    final ProductSettings productSettings = cabinet.getProductSettings();
    final HardwareCatalogFileSystem hardwareCatalogFileSystem = new HardwareCatalogFileSystem( resourceProvider, productSettings.getHardwareCatalogs() );
    hardwareCatalogFileSystem.setNoSelectionItemVisible( true );
    final HardwareCatalogWizard wizard = new HardwareCatalogWizard( appWindow, locale, hardwareCatalogFileSystem, "/" + HardwareArticle.Type.GRIP );
    // isFinished is read right after jumpTo, so the wizard runs to completion inside that call.
    wizard.jumpTo( 0 );
    if ( wizard.isFinished() )
    {
      final ArticleDSO article = wizard.getArticle();
      final RomModel<?> rom = cabinet.getROM();
      rom.startTransaction( RomTransaction.Type.PROPERTY, "cabinet" );
      cabinet.setDefaultGrip( article );
      rom.commitTransaction();
    }
    return !wizard.isCancelled();
  }
  
  /**
   * Offers left, right and both doors. Returns CHOOSE_NONE on cancel, otherwise whatever the
   * choice dialog reports as its result.
   */
  public int chooseDoor()
  {
    final ResourceBundle res = _res;
    final DoubleChoice choice = DoubleChoice.createInstance( getAppWindow(), getLocale(), res.getString( "chooseDoorTitle" ), res.getString( "chooseDoorQuestion" ), res.getString( "chooseDoorLeft" ), res.getString( "chooseDoorRight" ), res.getString( "chooseDoorBoth" ), 2 );
    choice.setVisible( true );
    return choice.isCancelled() ? CHOOSE_NONE : choice.getResult();
  }
  
  /**
   * Edits a fresh FeetPlacement in a dialog. Returns that object when show() reports true and null
   * otherwise, so callers must handle null.
   */
  @Nullable
  public FeetPlacement chooseFeet()
  {
    final FeetPlacement feetPlacement = new FeetPlacement();
    final SwingPropertyUIFactory uiFactory = getUIFactory();
    return ( new FeetPlacementDialog( feetPlacement, uiFactory ).show() ) ? feetPlacement : null;
  }
  
  /**
   * Two-way panel choice with no third option. isHorizontal true labels the choices left and
   * right, false labels them bottom and top; cancel returns CHOOSE_NONE.
   */
  public int choosePanel( final boolean isHorizontal )
  {
    final ResourceBundle res = _res;
    final DoubleChoice choice = DoubleChoice.createInstance( getAppWindow(), getLocale(), res.getString( "choosePanelTitle" ), res.getString( "choosePanelQuestion" ), res.getString( isHorizontal ? "choosePanelLeft" : "choosePanelBottom" ), res.getString( isHorizontal ? "choosePanelRight" : "choosePanelTop" ), null, 0 );
    choice.setVisible( true );
    return choice.isCancelled() ? CHOOSE_NONE : choice.getResult();
  }
  
  /**
   * Hands the operation to an OperationGuide tied to the application window, locale and shared
   * event dispatcher, and starts it.
   */
  public void performGuidedOperation( @NotNull final GuidedOperation operation )
  {
    final OperationGuide guide = new OperationGuide( operation, getAppWindow(), getLocale(), getEventDispatcher() );
    guide.start();
  }
  
  public RenderEngine getRenderEngine()
  {
    return _renderEngine;
  }
  
  /**
   * Casts the wildcard model field to the Product-typed model; the cast is unchecked, and the
   * object is the CabinetModel created in the constructor.
   */
  @NotNull
  public ZallavoRomModel<Product> getROM()
  {
    return (ZallavoRomModel<Product>)_rom;
  }
  
  @NotNull
  public CabinetController getCabinetController()
  {
    return _cabinetController;
  }
  
  /**
   * Package-private shortcut to the controller's cabinet; null whenever the controller has none,
   * for example before any model is created.
   */
  @Nullable
  Kast getCabinet()
  {
    return _cabinetController.getCabinet();
  }
  
  /**
   * The active product is the controller's current cabinet, so it can be null in the same cases.
   */
  @Nullable
  public Kast getActiveProduct()
  {
    return getCabinet();
  }
  
  /**
   * The superclass handles the event first, then the main perspective view is brought up to date.
   * Each case skips its view work while the perspective view does not exist yet.
   */
  protected void handleApplicationEvent( final ApplicationEvent event )
  {
    super.handleApplicationEvent( event );
    
    final CabinetPerspectiveView perspectiveView = _perspectiveView;
    switch ( event.getID() )
    {
      // When the application stops, the inherited client field is disposed if it is set.
      case ApplicationEvent.APPLICATION_STOPPED:
        if ( _googleAnalyticsClient != null )
          _googleAnalyticsClient.dispose();
        break;
      
      // A full update always reloads the perspective content.
      case ApplicationEvent.UPDATE:
        if ( perspectiveView != null )
          perspectiveView.setContent( getCabinet() );
        break;
      
      // A preview update reloads the content only when realtime 3D is on, so with it off the 3D
      // view waits for the next full update.
      case ApplicationEvent.PREVIEW_UPDATE:
      {
        final ProductViewSettings viewSettings = getViewSettings();
        if ( ( perspectiveView != null ) && viewSettings.isRealtime3d() )
          perspectiveView.setContent( getCabinet() );
        break;
      }
      
      // Before saving, the camera settings are written into the product data as the text property
      // cameraSettings. Nothing is written when the camera reports no settings or the subject is
      // not ProductData.
      case ApplicationEvent.PRE_SAVE:
        if ( perspectiveView != null )
        {
          final CameraControl cameraControl = perspectiveView.getCameraControl();
          final NestedProperties cameraSettings = new NestedProperties();
          cameraControl.saveSettings( cameraSettings );
          
          if ( !cameraSettings.isEmpty() )
          {
            final Object subject = event.getSubject();
            if ( subject instanceof ProductData )
            {
              final ProductData productData = (ProductData)subject;
              productData.setProperty( "cameraSettings", PropertyTools.toString( cameraSettings ) );
            }
          }
        }
        break;
      
      // After loading, cameraSettings is read back from the product data. The camera changes only
      // when a non-null, non-empty set comes back; otherwise it keeps its current position.
      case ApplicationEvent.POST_LOAD:
        if ( perspectiveView != null )
        {
          final ProductData productData = (ProductData)event.getSubject();
          final Properties cameraSettings = PropertyTools.fromString( productData.getProperties().getProperty( "cameraSettings" ) );
          if ( cameraSettings != null )
          {
            if ( !cameraSettings.isEmpty() )
            {
              final CameraControl cameraControl = perspectiveView.getCameraControl();
              cameraControl.loadSettings( cameraSettings );
            }
          }
        }
        break;
      
      default:
        break;
    }
  }
  
  protected void handleRomEvent( final RomEvent event )
  {
    // A newly created or loaded CabinetModel gets its root shown in the perspective view, and the
    // view is reset. This runs before the superclass handles the event.
    if ( ( event.getID() == RomEvent.MODEL_CREATED || event.getID() == RomEvent.MODEL_LOADED ) && event.getROM() instanceof CabinetModel )
    {
      final CabinetPerspectiveView perspectiveView = _perspectiveView;
      if ( perspectiveView != null )
      {
        // The root object is taken from the event's model, not from the controller, and is cast to
        // Kast.
        perspectiveView.setContent( (Kast)( (ProductModel<?>)event.getROM() ).getRootObject() );
        perspectiveView.doReset();
      }
    }
    
    super.handleRomEvent( event );
  }
  
  @Override
  protected String getConfiguratorIdentifier()
  {
    // Fixed identifier of this configurator, returned unchanged.
    return "Cabinet Configurator";
  }
  
  @Nullable
  public String getVersion()
  {
    // Read from the version parameter; null when it is not set, which the about dialog then shows
    // as its version.
    return getParameter( "version", null );
  }
  
  /**
   * Reports the mode of the main perspective view; USER is returned while that view does not exist
   * yet.
   */
  @NotNull
  public ProductViewOptions.PanelOperationMode getPanelOperationMode()
  {
    ProductViewOptions.PanelOperationMode result = ProductViewOptions.PanelOperationMode.USER;
    
    final CabinetPerspectiveView perspectiveView = _perspectiveView;
    if ( perspectiveView != null )
    {
      final CabinetView cabinetView = perspectiveView.getCabinetView();
      result = cabinetView.getPanelOperationMode();
    }
    
    return result;
  }
  
  /**
   * Starts the new-cabinet wizard with newCabinetOnCancel false, so cancelling keeps the current
   * cabinet.
   */
  class NewFile
    extends BasicAction
  {
    NewFile()
    {
      super( _res, "newFile" );
    }
    
    public void run()
    {
      doNewFile( false );
    }
  }
  
  /**
   * Asks the controller to remove objects; which ones is left to the controller.
   */
  class Remove
    extends BasicAction
  {
    Remove()
    {
      super( _res, "remove" );
    }
    
    public void run()
    {
      getCabinetController().doRemoveObjects();
    }
  }
  
  /**
   * Selects the controller's current cabinet in the model, placed first in both the cabinet menu
   * and the toolbar.
   */
  class SelectCabinet
    extends BasicAction
  {
    SelectCabinet()
    {
      super( _res, SELECT_CABINET_ACTION );
    }
    
    public void run()
    {
      getROM().setSelection( getCabinet() );
    }
  }
  
  /**
   * Adds a catalogue article as an accessory to the controller's accessory target. Unlike the grip
   * wizards, this wizard browses the whole catalogue from "/".
   */
  class CreateAccessory
    extends BasicAction
  {
    CreateAccessory()
    {
      super( _res, CabinetConfigurator.CREATE_ACCESSORY_ACTION );
    }
    
    public void run()
    {
      final Locale locale = getLocale();
      final ResourceProvider resourceProvider = getResourceProvider();
      final Kast cabinet = CabinetConfigurator.this.getCabinet();
      final CabinetController cabinetController = getCabinetController();
      final ProductSettings productSettings = cabinet.getProductSettings();
      final HardwareCatalogFileSystem hardwareCatalogFileSystem = new HardwareCatalogFileSystem( resourceProvider, productSettings.getHardwareCatalogs() );
      // With no accessory target the action does nothing and no wizard is shown.
      final RomObject target = cabinetController.getAccessoryTarget();
      if ( target != null )
      {
        final HardwareCatalogWizard wizard = new HardwareCatalogWizard( getAppWindow(), locale, hardwareCatalogFileSystem, "/" );
        wizard.doStart();
        if ( wizard.isFinished() )
        {
          final ArticleDSO article = wizard.getArticle();
          // A finished wizard without an article creates nothing.
          if ( article != null )
            cabinetController.doCreateAccessory( target, article );
        }
      }
    }
  }
  
  /**
   * Delegates decor panel creation to the controller; listed in the cabinet menu only.
   */
  class CreateDecorPanel
    extends BasicAction
  {
    CreateDecorPanel()
    {
      super( _res, CREATE_DECOR_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateDecor();
    }
  }
  
  /**
   * Double door creation through the controller; listed in the cabinet menu only.
   */
  class CreateDoubleDoor
    extends BasicAction
  {
    CreateDoubleDoor()
    {
      super( _res, CREATE_DOUBLE_DOOR_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateDoubleDoor();
    }
  }
  
  /**
   * Drawer creation through the controller; listed in both the cabinet menu and the toolbar.
   */
  class CreateDrawer
    extends BasicAction
  {
    CreateDrawer()
    {
      super( _res, CREATE_DRAWER_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateDrawer();
    }
  }
  
  /**
   * Inner drawer creation through the controller; listed in the cabinet menu only.
   */
  class CreateInnerDrawer
    extends BasicAction
  {
    CreateInnerDrawer()
    {
      super( _res, CREATE_INNER_DRAWER_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateInnerDrawer();
    }
  }
  
  /**
   * Retractable shelf creation through the controller; listed in the cabinet menu only.
   */
  class CreateRetractableShelf
    extends BasicAction
  {
    CreateRetractableShelf()
    {
      super( _res, CREATE_RETRACTABLE_SHELF );
    }
    
    public void run()
    {
      getCabinetController().doCreateRetractableShelf();
    }
  }
  
  /**
   * Registered under CREATE_DRILL_SPACE_ACTION and creates a system hole area through the
   * controller.
   */
  class CreateSystemHoles
    extends BasicAction
  {
    CreateSystemHoles()
    {
      super( _res, CREATE_DRILL_SPACE_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateSystemHoleArea();
    }
  }
  
  /**
   * Opens the front wizard for the current cabinet; with no cabinet the action does nothing.
   */
  class CreateFront
    extends BasicAction
  {
    CreateFront()
    {
      super( _res, CREATE_FRONT_ACTION );
    }
    
    public void run()
    {
      final Kast cabinet = CabinetConfigurator.this.getCabinet();
      if ( cabinet != null )
      {
        final FrontWizard wizard = new FrontWizard( getAppWindow(), CabinetConfigurator.this, cabinet );
        wizard.doStart();
      }
    }
  }
  
  /**
   * Front spacer creation through the controller; listed in the cabinet menu only.
   */
  class CreateFrontSpacer
    extends BasicAction
  {
    CreateFrontSpacer()
    {
      super( _res, CREATE_FRONT_SPACER_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateFrontSpacer();
    }
  }
  
  /**
   * Rear panel creation through the controller; listed in the cabinet menu only.
   */
  class CreateRearPanel
    extends BasicAction
  {
    CreateRearPanel()
    {
      super( _res, CREATE_REAR_PANEL_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateRearPanel();
    }
  }
  
  /**
   * Composite shelf creation through the controller; listed in the cabinet menu only.
   */
  class CreateCompositeShelf
    extends BasicAction
  {
    CreateCompositeShelf()
    {
      super( _res, CREATE_COMPOSITE_SHELF_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateCompositeShelf();
    }
  }
  
  /**
   * Crossbars creation through the controller; listed in the cabinet menu only.
   */
  class CreateCrossbars
    extends BasicAction
  {
    CreateCrossbars()
    {
      super( _res, CREATE_CROSSBARS_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateCrossbars();
    }
  }
  
  /**
   * Shelf creation through the controller; listed in both the cabinet menu and the toolbar.
   */
  class CreateShelf
    extends BasicAction
  {
    CreateShelf()
    {
      super( _res, CREATE_SHELF_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateShelf();
    }
  }
  
  /**
   * Door creation through the controller; listed in both the cabinet menu and the toolbar.
   */
  class CreateDoor
    extends BasicAction
  {
    CreateDoor()
    {
      super( _res, CREATE_DOOR_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateDoor();
    }
  }
  
  /**
   * Flap door creation through the controller; listed in the cabinet menu only.
   */
  class CreateFlapDoor
    extends BasicAction
  {
    CreateFlapDoor()
    {
      super( _res, CREATE_FLAP_DOOR_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateFlapDoor();
    }
  }
  
  /**
   * Wall creation through the controller; listed in both the cabinet menu and the toolbar.
   */
  class CreateWall
    extends BasicAction
  {
    CreateWall()
    {
      super( _res, CREATE_WALL_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateWall();
    }
  }
  
  /**
   * Wall mounting creation through the controller; listed in the cabinet menu only.
   */
  class CreateWallMounting
    extends BasicAction
  {
    CreateWallMounting()
    {
      super( _res, CabinetConfigurator.CREATE_WALL_MOUNTING_ACTION );
    }
    
    public void run()
    {
      getCabinetController().doCreateWallMounting();
    }
  }
  
  /**
   * Lets the user pick a wardrobe article and has the controller create a boxed accessory of the
   * type given at construction.
   */
  class CreateWardrobeAction
    extends BasicAction
  {
    /**
     * Type fixed at construction and passed unchanged to doCreateBoxedAccessory.
     */
    private final int _type;
  
    CreateWardrobeAction( final String actionName, final int type )
    {
      super( _res, actionName );
      _type = type;
    }
  
    public void run()
    {
      final ResourceProvider resourceProvider = getResourceProvider();
      final CabinetController cabinetController = getCabinetController();
      final Kast cabinet = getCabinet();
      final ProductSettings productSettings = cabinet.getProductSettings();
      final HardwareChoiceDialog hardwareChoiceDialog = new HardwareChoiceDialog( getUIFactory(), resourceProvider, false );
      // The dialog opens with the product settings' wardrobe system. Cancelling it, or confirming
      // without an article, creates nothing.
      hardwareChoiceDialog.select( productSettings.getWardrobeSystem(), null );
      if ( !hardwareChoiceDialog.isCancelled() )
      {
        final ArticleDSO wardrobeArticle = hardwareChoiceDialog.getArticle();
        if ( wardrobeArticle != null )
          cabinetController.doCreateBoxedAccessory( wardrobeArticle, _type );
      }
    }
  }
  
  /**
   * Shows the price of the cabinet in a property page dialog, with part counts above the price
   * lines.
   */
  class ShowPricePage
    extends BasicAction
  {
    ShowPricePage()
    {
      super( _res, CALCULATE_PRICE_ACTION );
    }
    
    public void run()
    {
      final CabinetConfigurator productConfigurator = CabinetConfigurator.this;
      
      final Locale locale = getLocale();
      final PropertyUIFactory uiFactory = getUIFactory();
      
      // The page is built fresh on each run, so the figures come from the calculatePrice() call
      // made in this run.
      final PropertyPage page = new PropertyPage( locale, getProgramFeatures(), true );
      
      page.addSeparator();
      page.addProperty( new PriceCalculationPropertyEditor( "cabinet.panels", false, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
      page.addProperty( new PriceCalculationPropertyEditor( "cabinet.materials", false, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
      page.addProperty( new PriceCalculationPropertyEditor( "cabinet.doors", false, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
      page.addProperty( new PriceCalculationPropertyEditor( "cabinet.drawers", false, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
      page.addSeparator();
      page.addProperty( new PriceCalculationPropertyEditor( "price.price", true, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
      page.addProperty( new PriceCalculationPropertyEditor( "price.vatPrice", false, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
      page.addProperty( new PriceCalculationPropertyEditor( "price.totalPrice", true, PropertyInfo.DEFAULT, uiFactory, productConfigurator ) );
      page.addFiller();
      
      // The page's target is the result of calculatePrice(); the editors show values from that
      // result.
      page.setTarget( calculatePrice() );
      
      // The dialog is constructed with the page and not kept.
      new PropertyPageDialog( getAppWindow(), locale, getEventDispatcher(), page );
    }
  }
  
  /**
   * Opens the cutting planes dialog for the current cabinet; the cabinet page offers it as a
   * button.
   */
  class DefineCuttingPlanes
    extends BasicAction
  {
    DefineCuttingPlanes()
    {
      super( _res, CUTTING_PLANES_ACTION );
    }
    
    public void run()
    {
      final CuttingPlanesDialog dialog = new CuttingPlanesDialog( getAppWindow(), getUIFactory(), getCabinet() );
      dialog.setVisible( true );
    }
  }
  
  /**
   * Opens a separate 3D window that starts from the editor view's camera and display options and
   * keeps its content current through its own event listener.
   */
  class OpenRenderWindow
    extends BasicAction
  {
    OpenRenderWindow()
    {
      super( _res, OPEN_RENDER_WINDOW_ACTION );
    }
    
    public void run()
    {
      final EventDispatcher eventDispatcher = getEventDispatcher();
      final JDialog dialog = CabinetConfigurator.this.createDialog( null, false );
      
      final CabinetPerspectiveView renderView = createPerspectiveView( dialog, false );
      final View3D renderView3D = renderView.getView();
      
      final RenderSettings renderSettings = getRenderSettings();
      // The render window uses the full-screen policy, unlike the preview policy of the main view.
      renderView3D.setRenderingPolicy( renderSettings.getDefaultFullScreenPolicy() );
      
      // The main perspective view has to exist here, since its camera and cabinet view are read
      // directly.
      final CabinetPerspectiveView editorView = _perspectiveView;
      
      final FromToCameraControl renderCameraControl = renderView.getCameraControl();
      final FromToCameraControl editorCameraControl = editorView.getCameraControl();
      // The render camera starts at the editor camera's from and to points.
      renderCameraControl.look( editorCameraControl.getFrom(), editorCameraControl.getTo() );
      
      final CabinetView editorCabinetView = editorView.getCabinetView();
      final CabinetView renderCabinetView = renderView.getCabinetView();
      // Explosion, panel operation mode, connectors and visual transforms are copied once when the
      // window opens; later changes in the main view are not passed on.
      renderCabinetView.setExplosionAmount( editorCabinetView.getExplosionAmount() );
      renderCabinetView.setPanelOperationMode( editorCabinetView.getPanelOperationMode() );
      renderCabinetView.setShowConnectors( editorCabinetView.isShowConnectors() );
      renderCabinetView.setVisualTransforms( editorCabinetView.isVisualTransforms() );
      
      // Mirrors the main view's refresh rules: every UPDATE reloads the content, and
      // PREVIEW_UPDATE reloads it only with realtime 3D on.
      final EventListener eventListener = new EventListener()
      {
        public void handleEvent( final EventObject event )
        {
          if ( event instanceof ApplicationEvent )
          {
            switch ( ( (ApplicationEvent)event ).getID() )
            {
              case ApplicationEvent.UPDATE:
                renderView.setContent( getCabinet() );
                break;
              
              case ApplicationEvent.PREVIEW_UPDATE:
              {
                final ProductViewSettings viewSettings = getViewSettings();
                if ( viewSettings.isRealtime3d() )
                  renderView.setContent( getCabinet() );
                break;
              }
              default:
                break;
            }
          }
        }
      };
      eventDispatcher.addListener( eventListener );
      
      // Closing disposes the dialog, which raises windowClosed and removes the listener, so a
      // closed window stops receiving updates.
      dialog.setContentPane( renderView );
      dialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
      WindowTools.center( dialog, -50, -50 );
      dialog.setVisible( true );
      
      dialog.addWindowListener( new WindowAdapter()
      {
        public void windowClosed( final WindowEvent e )
        {
          eventDispatcher.removeListener( eventListener );
        }
      } );
      
      // The content is set after the dialog is shown, and zoomToFit comes after that so the fit
      // covers the loaded cabinet.
      renderView.setContent( getCabinet() );
      renderCameraControl.zoomToFit();
    }
  }
  
  /**
   * Opens the CabinetPlanView pair, created with newControls true, in a separate dialog.
   */
  class OpenPlanViewWindow
    extends BasicAction
  {
    OpenPlanViewWindow()
    {
      super( _res, OPEN_PLAN_VIEW_WINDOW_ACTION );
    }
    
    public void run()
    {
      final JDialog dialog = CabinetConfigurator.this.createDialog( null, false );
      
      // Each run builds new plan views and registers new updaters on the shared dispatcher.
      dialog.setContentPane( createViewPanel( true ) );
      dialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
      WindowTools.center( dialog, -200, -200 );
      dialog.setVisible( true );
    }
  }
  
  /**
   * Button and action that runs startPanelEditor on the current selection; it is added to most
   * panel-bearing pages.
   */
  class StartPanelEditor
    extends BasicAction
  {
    StartPanelEditor()
    {
      super( _res, START_PANEL_EDITOR_ACTION );
    }
    
    public void run()
    {
      startPanelEditor();
    }
  }
  
  /**
   * Shows an info dialog whose message is the aboutDialogMessage pattern filled with getVersion(),
   * which may be null.
   */
  class ShowAboutDialog
    extends BasicAction
  {
    ShowAboutDialog()
    {
      super( _res, "aboutDialog" );
    }
    
    public void run()
    {
      final String title = _res.getString( "aboutDialogTitle" );
      final String message = ResourceBundleTools.format( _res, "aboutDialogMessage", new Object[] { getVersion() } );
      WindowTools.showInfoDialog( getAppWindow(), title, message );
    }
  }
  
  /**
   * Front visibility is stored inverted: fronts count as visible when they are not translucent, so
   * translucent true reads as false here.
   */
  class ToggleVisibleFronts
    extends ToggleAction
  {
    ToggleVisibleFronts()
    {
      super( _res, TOGGLE_FRONT_VISIBILITY_ACTION );
    }
    
    public boolean getValue()
    {
      final ProductViewSettings viewSettings = getViewSettings();
      return !viewSettings.isTranslucentFronts();
    }
    
    /**
     * Setting true stores translucent false. The value is compared with getValue first, so
     * repeating the current value does nothing and no update is reported.
     */
    public void setValue( final boolean value )
    {
      if ( value != getValue() )
      {
        final ProductViewSettings viewSettings = getViewSettings();
        viewSettings.setTranslucentFronts( !value );
        reportUpdate( false );
      }
    }
  }
  
  /**
   * Reads and writes the measurement visibility in the view settings.
   */
  class ToggleMeasurementVisibility
    extends ToggleAction
  {
    ToggleMeasurementVisibility()
    {
      super( _res, TOGGLE_MEASUREMENT_VISIBILITY_ACTION );
    }
    
    public boolean getValue()
    {
      final ProductViewSettings viewSettings = getViewSettings();
      return viewSettings.isMeasurementsVisible();
    }
    
    /**
     * Only a real change is stored and followed by reportUpdate(false), as in the other
     * view-setting toggles.
     */
    public void setValue( final boolean value )
    {
      if ( value != getValue() )
      {
        final ProductViewSettings viewSettings = getViewSettings();
        viewSettings.setMeasurementsVisible( value );
        reportUpdate( false );
      }
    }
  }
  
  /**
   * Reads and writes hinge side visibility in the view settings.
   */
  class ToggleHingeSideVisibility
    extends ToggleAction
  {
    ToggleHingeSideVisibility()
    {
      super( _res, TOGGLE_HINGE_SIDE_VISIBILITY_ACTION );
    }
    
    public boolean getValue()
    {
      final ProductViewSettings viewSettings = getViewSettings();
      return viewSettings.isHingeSidesVisible();
    }
    
    /**
     * Stores only a changed value, then reports an update so the views redraw.
     */
    public void setValue( final boolean value )
    {
      if ( value != getValue() )
      {
        final ProductViewSettings viewSettings = getViewSettings();
        viewSettings.setHingeSidesVisible( value );
        reportUpdate( false );
      }
    }
  }
  
  /**
   * Reads and writes realtime 3D in the view settings; handleApplicationEvent and the render
   * window reload on PREVIEW_UPDATE only when it is on.
   */
  class ToggleRealtime3d
    extends ToggleAction
  {
    ToggleRealtime3d()
    {
      super( _res, TOGGLE_REALTIME3D_ACTION );
    }
    
    public boolean getValue()
    {
      final ProductViewSettings viewSettings = getViewSettings();
      return viewSettings.isRealtime3d();
    }
    
    /**
     * Only a real change is stored and followed by reportUpdate(false).
     */
    public void setValue( final boolean value )
    {
      if ( value != getValue() )
      {
        final ProductViewSettings viewSettings = getViewSettings();
        viewSettings.setRealtime3d( value );
        reportUpdate( false );
      }
    }
  }
  
  /**
   * Reads and writes realtime price in the view settings.
   */
  class ToggleRealtimePrice
    extends ToggleAction
  {
    ToggleRealtimePrice()
    {
      super( _res, TOGGLE_REALTIME_PRICE_ACTION );
    }
    
    public boolean getValue()
    {
      final ProductViewSettings viewSettings = getViewSettings();
      return viewSettings.isRealtimePrice();
    }
    
    /**
     * Only a real change is stored and followed by reportUpdate(false).
     */
    public void setValue( final boolean value )
    {
      if ( value != getValue() )
      {
        final ProductViewSettings viewSettings = getViewSettings();
        viewSettings.setRealtimePrice( value );
        reportUpdate( false );
      }
    }
  }
  
  /**
   * The connector flag lives in the main perspective view's CabinetView rather than in the view
   * settings, so it changes that view only. The render window copies it when it opens.
   */
  class ToggleConnectorVisibility
    extends ToggleAction
  {
    ToggleConnectorVisibility()
    {
      super( _res, TOGGLE_SHOW_CONNECTORS_ACTION );
    }
    
    public boolean getValue()
    {
      final CabinetView cabinetView = _perspectiveView.getCabinetView();
      return cabinetView.isShowConnectors();
    }
    
    /**
     * Stores the flag on the cabinet view only when it changes, then reports an update.
     */
    public void setValue( final boolean value )
    {
      if ( value != getValue() )
      {
        final CabinetView cabinetView = _perspectiveView.getCabinetView();
        cabinetView.setShowConnectors( value );
        reportUpdate( false );
      }
    }
  }
  
  /**
   * Shadows exist only on a JOGL view, where the flag is kept in the view's configuration.
   */
  class ToggleShadows
    extends ToggleAction
  {
    ToggleShadows()
    {
      super( _res, TOGGLE_SHADOWS_ACTION );
    }
    
    public boolean getValue()
    {
      final View3D view = _perspectiveView.getView();
      final boolean result;
      if ( view instanceof JOGLViewInterface )
      {
        final JOGLConfiguration configuration = ( (JOGLViewInterface)view ).getConfiguration();
        result = configuration.isShadowEnabled();
      }
      else
      {
        // A view that is not a JOGL view reads as no shadows, and the action disables itself
        // during the read.
        result = false;
        setEnabled( false );
      }
      return result;
    }
    
    /**
     * Writes the flag only when it changes and the view is a JOGL view, then redraws that view
     * directly instead of reporting an update.
     */
    public void setValue( final boolean value )
    {
      if ( value != getValue() )
      {
        final View3D view = _perspectiveView.getView();
        if ( view instanceof JOGLViewInterface )
        {
          final JOGLConfiguration configuration = ( (JOGLViewInterface)view ).getConfiguration();
          configuration.setShadowEnabled( value );
          view.update();
        }
      }
    }
  }
  
  /**
   * One action per panel operation mode. Running it marks its radio item, applies the mode to the
   * main cabinet view and rebuilds that view's scene.
   */
  class SelectViewPanelOperationMode
    extends BasicAction
  {
    final ProductViewOptions.PanelOperationMode _mode;
  
    SelectViewPanelOperationMode( final ProductViewOptions.PanelOperationMode mode )
    {
      // The key is the submenu base key plus a dot and the mode, the same string createMenubar and
      // createControlPanel build to find it.
      super( _res, TOGGLE_PANEL_OPERATION_VISIBILITY_MENU + "." + mode );
      _mode = mode;
    }
    
    public void run()
    {
      // Setting SELECTED_KEY marks the radio item selected; createControlPanel also runs this
      // action so that the item matches the view's mode at start.
      putValue( Action.SELECTED_KEY, Boolean.TRUE );
      
      final CabinetView cabinetView = _perspectiveView.getCabinetView();
      cabinetView.setPanelOperationMode( _mode );
      // The scene is rebuilt at once with the current cabinet, then the model is asked to fire a
      // preview update for the other listeners.
      cabinetView.updateScene( getCabinet() );
      _rom.firePreviewUpdate();
    }
  }
  
  /**
   * Opens the drawer dialog for the drawer that belongs to the model's single selection.
   */
  private class ShowDrawerDetails
    extends BasicAction
  {
    private ShowDrawerDetails()
    {
      super( CabinetConfigurator.this._res, SHOW_DRAWER_DETAILS );
    }
    
    public void run()
    {
      final RomModel<?> rom = getROM();
      final RomObject target = rom.getSingleSelection();
      
      AbstractDrawer drawer = null;
      // A drawer front gives its drawer and an AbstractDrawer is used as is. A drawer area gives a
      // drawer only when it holds exactly one, so an area with two or more opens no dialog.
      if ( target instanceof LadeFront )
      {
        drawer = ( (LadeFront)target ).getDrawer();
      }
      else if ( target instanceof DrawerArea )
      {
        final DrawerArea drawerArea = (DrawerArea)target;
        final List<AbstractDrawerAreaDrawer> drawers = drawerArea.getDrawers();
        if ( drawers.size() == 1 )
          drawer = drawers.get( 0 );
      }
      else if ( target instanceof AbstractDrawer )
      {
        drawer = (AbstractDrawer)target;
      }
      
      if ( drawer != null )
      {
        final ResourceProvider resourceProvider = getResourceProvider();
        // The dialog needs the hardware geometry cache, which is fetched from the resource
        // provider.
        final HardwareGeometryCache hardwareGeometryCache = resourceProvider.getResource( HardwareGeometryCache.class );
  
        final DrawerDialog dialog = new DrawerDialog( getAppWindow(), resourceProvider, hardwareGeometryCache );
        dialog.setDrawer( drawer );
        dialog.setVisible( true );
      }
    }
  }
  
  /**
   * Keeps one CabinetPlanView in step with events from the shared dispatcher; one updater is
   * registered for each plan view created with newControls.
   */
  private class CabinetPlanViewUpdater
    implements EventListener
  {
    private final CabinetPlanView _planView;
    
    private CabinetPlanViewUpdater( final CabinetPlanView planView )
    {
      _planView = planView;
    }
    
    public void handleEvent( final EventObject event )
    {
      final CabinetPlanView planView = _planView;
      final View3D view = planView.getView();
      if ( event instanceof ApplicationEvent )
      {
        switch ( ( (ApplicationEvent)event ).getID() )
        {
          // On application start the content is loaded and the view reset.
          case ApplicationEvent.APPLICATION_STARTED:
            planView.setContent( getCabinet() );
            planView.doReset();
            break;
          
          // Unlike the perspective view, the plan view reloads on PREVIEW_UPDATE whether or not
          // realtime 3D is on.
          case ApplicationEvent.UPDATE:
          case ApplicationEvent.PREVIEW_UPDATE:
            planView.setContent( getCabinet() );
            break;
          
          default:
            break;
        }
      }
      else if ( event instanceof RomEvent )
      {
        final RomEvent romEvent = (RomEvent)event;
        // A selection change only redraws the view and does not reload the content.
        if ( romEvent.getID() == RomEvent.SELECTION_CHANGED )
          view.update();
      }
    }
  }
  
}
