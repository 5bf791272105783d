/*
 * Builds a Swing layout editor on top of ProductConfigurator. The constructor creates the
 * LayoutModel, the feature-gated tools, the registered actions and a LayoutView that turns the
 * first floor plan into a 3D scene. initGui then builds the views around that scene with selection
 * styling, overlays and controls, and activates the default tool, which fills the option-pane and
 * side-bar containers made by createContentPane. Model and application events come back through
 * handleRomEvent and handleApplicationEvent into update, updateScene and updateViews. Editing
 * commands change the model inside ROM transactions, and view layout, projections and camera
 * settings are copied into the Layout before saving and read back after loading.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Color4;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.ContentNodeContextAction;
import ab.j3d.control.CameraControl;
import ab.j3d.control.Control;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.Box3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3D;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DPath;
import ab.j3d.model.Scene;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderStyleFilter;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;

import com.zallavo.cabinet.configurator.EmbeddedCabinetConfigurator;
import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.layout.plugin.LayoutPlugin;
import com.zallavo.layout.rom.DimensionLine;
import com.zallavo.layout.rom.Element;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.InteriorElement;
import com.zallavo.layout.rom.Layout;
import com.zallavo.layout.rom.LayoutModel;
import com.zallavo.layout.rom.LayoutView;
import com.zallavo.layout.rom.Light;
import com.zallavo.layout.rom.ProductElement;
import com.zallavo.layout.rom.ProductView;
import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.zallavo.layout.rom.WallObject;
import com.zallavo.panel.DesignPanelModel;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.panel.configurator.EmbeddedPanelConfigurator;
import com.zallavo.product.ProductData;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.configurator.Tool;
import com.zallavo.product.configurator.ToolControl;
import com.zallavo.product.configurator.ToolOverlay;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Property;
import com.rentario.oss.ArrayTools;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.ProtectedEventListener;
import com.rentario.oss.ui.ToggleAction;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomSelectionStyleFilter;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.Choice;
import com.rentario.rom.editor.Decision;
import com.rentario.rom.editor.Discard;
import com.rentario.rom.editor.PropertyPageDialog;
import com.rentario.rom.editor.RomEditorApplication;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class provides a complete layout editor as a panel component.
 */
@SuppressWarnings("ClassWithTooManyMethods")
public class LayoutConfigurator
extends ProductConfigurator<Layout>
{
	/**
	 * Action name.
	 */
	public static final String CHOOSE_FLOOR_PLAN_DRAWING_ACTION = "chooseFloorPlanDrawing";

	/**
	 * Name of action to show the Price Overview dialog.
	 */
	private static final String PRICE_OVERVIEW_ACTION = "priceOverview";

	/**
	 * Product line from which to choose.
	 */
	@SuppressWarnings("ProtectedField")
	@NotNull
	protected ProductLine _productLine;

	/**
	 * Layout model to edit.
	 */
	private final LayoutModel _layoutModel;

	/**
	 * All available tools.
	 */
	private final List<Tool> _tools;

	/**
	 * Default tool to activate at start (but null for none).
	 */
	private Tool _defaultTool = null;

	/**
	 * Active tool (but null for none).
	 */
	private Tool _activeTool = null;

	/**
	 * Control that executes the active tool.
	 */
	private final ToolControl _toolControl;

	/**
	 * Overlay for active tool.
	 */
	private final ToolOverlay _toolOverlay;

	/**
	 * Render engine to use.
	 */
	private RenderEngine _renderEngine = null;

	/**
	 * Panel to show the view(s).
	 */
	private Views _views = null;

	/**
	 * View for the layout model.
	 */
	private final LayoutView _layoutView;

	/**
	 * Layout menu.
	 */
	private final JMenu _layoutMenu = null;

	/**
	 * Panel to hold the tool-specific option panes.
	 */
	private JPanel _toolOptionPaneContainer = null;

	/**
	 * Panel to hold the tool-specific side bars.
	 */
	private JPanel _toolSideBarContainer = null;

	/**
	 * Constructor for class.
	 *
	 * @param   uiFactory   Component factory / property editor factory to use.
	 * @param   resourceProvider Provider for configurator-wide resources.
	 */
	public LayoutConfigurator( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, @NotNull final String baseFolderPath, @Nullable final EventDispatcher eventDispatcher, @NotNull final ProductLine productLine, @NotNull final ProductConfiguratorParameters parameters, @NotNull final SimpleHttpClient httpClient )
	{
		// _res is read below, so it is used only after the superclass constructor has run.
		super( uiFactory, new LayoutPlugin(), resourceProvider, baseFolderPath, eventDispatcher, parameters, httpClient );

		_productLine = productLine;

		final ResourceBundle res = _res;

		final LayoutModel layoutModel = new LayoutModel( resourceProvider, getEventDispatcher(), this, uiFactory.getLocale() );
		// The fresh model is marked as saved before any edit is made to it.
		layoutModel.setSavedFlag();
		_layoutModel = layoutModel;

		final BasicProgramFeatures programFeatures = getProgramFeatures();

		/*
		 * Create all tools.
		 */
		final List<Tool> tools = new ArrayList<>();

		// Each tool exists only if its feature key is available. The order of the additions is the
		// order of the toolbar buttons built in createToolbar, and with no feature available the
		// list stays empty.
		if ( programFeatures.isAvailableAtAll( "layout.tools.move" ) )
			tools.add( new MoveTool( this ) );

		if ( programFeatures.isAvailableAtAll( "layout.tools.internal" ) )
		{
			final ProductElementTool productElementTool = new ProductElementTool( this );
			// Only the product element tool can become the default tool. When its feature is off,
			// _defaultTool stays null and initGui activates nothing.
			_defaultTool = productElementTool;
			tools.add( productElementTool );
		}
		if ( programFeatures.isAvailableAtAll( "layout.tools.external" ) )
			tools.add( new ExternalElementTool( this ) );

		if ( programFeatures.isAvailableAtAll( "layout.tools.measurements" ) )
			tools.add( new DimensionLineTool( this, uiFactory.getLengthMeasurePreferences() ) );

		if ( programFeatures.isAvailableAtAll( "layout.tools.build" ) )
			tools.add( new BuildTool( this ) );

		_tools = tools;

		/*
		 * Create control and overlay.
		 */
		_toolControl = new ToolControl();
		// One tool control and one overlay serve all views, and setActiveTool points both at the
		// active tool.
		_toolOverlay = new ToolOverlay();

		/*
		 * Create actions.
		 */
		registerAction( new BasicAction( res, "newFile" )
		{
			@Override
			public void run()
			{
				// Passing false means a cancelled wizard does not create a fresh model.
				doNewLayout( false );
			}
		} );

		registerAction( new BasicAction( res, "open" )
		{
			@Override
			public void run()
			{
				final Decision<String> open = new Decision<>();
				// askPath is called with no start path and the "layout" argument. Its answer feeds
				// the action below, which does nothing for a null path.
				open.setQuestion( askPath( null, false, "layout" ) );
				open.setAction( path -> {
					if ( path != null )
					{
						// open1 pairs the doOpen result with a Discard. It runs only through the
						// Choice attached to openAfterSave.
						final Decision<Boolean> open1 = new Decision<Boolean>( doOpen( path ), new Discard() );
						final Decision<Boolean> openAfterSave = new Decision<>();

						// Without the save feature there is nothing to save first, so the pre-open
						// step is answered TRUE at once. Otherwise its answer comes from
						// doSave(true, false).
						if ( !programFeatures.isAvailableAtAll( "save" ) )
						{
							openAfterSave.setAnswer( Boolean.TRUE );
						}
						else
						{
							openAfterSave.setQuestion( doSave( true, false ) );
						}

						openAfterSave.setAction( new Choice( open1, null ) );
						openAfterSave.run();
					}
				} );
				open.run();
			}
		} );

		registerAction( new ContentNodeContextAction( res, "remove" )
		{
			@Override
			protected void run( final ControlInputEvent controlInputEvent, final ContentNode contentNode, final Face3DIntersection face3DIntersection )
			{
				// A clicked node whose ID is a ROM object removes just that object. Without one,
				// every object in the current selection is removed one by one through doRemove.
				if ( contentNode != null && contentNode.getID() instanceof RomObject )
				{
					doRemove( (RomObject)contentNode.getID() );
				}
				else
				{
					final LayoutModel layoutModel = getROM();
					for ( final RomObject object : layoutModel.getSelectedObjects() )
					{
						doRemove( object );
					}
				}
			}
		} );

		// The price overview action is registered only when its feature is available.
		// createToolbar checks the same key before fetching the action with getAction, so the two
		// checks must stay in step.
		if ( programFeatures.isAvailableAtAll( "layout.priceOverview" ) )
		{
			final Action priceOverviewAction = new BasicAction( res, PRICE_OVERVIEW_ACTION )
			{
				@Override
				public void run()
				{
					// A new dialog is built on each invocation, packed to its content and centred
					// over its parent.
					final PriceOverviewDialog priceOverviewDialog = new PriceOverviewDialog( LayoutConfigurator.this );

					priceOverviewDialog.pack();
					WindowTools.centerOnParent( priceOverviewDialog );
					priceOverviewDialog.setVisible( true );
				}
			};

			registerAction( priceOverviewAction );
		}

		final ContentNodeContextAction addProductAction = new ContentNodeContextAction( res, "addProduct" )
		{
			@Override
			protected void run( final ControlInputEvent controlInputEvent, final ContentNode contentNode, final Face3DIntersection face3DIntersection )
			{
				// With a clicked product element, its node bounds and the hit point are passed so
				// doAddProduct can place the new product beside that element. Otherwise all three
				// are null and the product goes into the floor plan without an offset being set.
				if ( contentNode != null && contentNode.getID() instanceof ProductElement )
					doAddProduct( (ProductElement)contentNode.getID(), contentNode.getBounds(), face3DIntersection );
				else
					doAddProduct( null, null, null );
			}
		};
		registerAction( addProductAction );

		final Action editProductAction = new ContentNodeContextAction( res, "editProduct" )
		{
			@Override
			protected void run( final ControlInputEvent controlInputEvent, final ContentNode contentNode, final Face3DIntersection face3DIntersection )
			{
				// Runs only for a clicked product element; any other target does nothing.
				if ( contentNode != null && contentNode.getID() instanceof ProductElement )
					doEditProduct( (ProductElement)contentNode.getID() );
			}
		};
		registerAction( editProductAction );

		final Action propertyProductAction = new ContentNodeContextAction( res, "propertyProduct" )
		{
			@Override
			protected void run( final ControlInputEvent controlInputEvent, final ContentNode contentNode, final Face3DIntersection face3DIntersection )
			{
				if ( contentNode != null && contentNode.getID() instanceof InteriorElement )
				{
					final Locale locale = getLocale();
					final SwingPropertyUIFactory uiFactory = getUIFactory();

					final ResourceBundle modelRes = ResourceBundleTools.getBundleHierarchy( LayoutModel.class, locale );

					// The page edits the clicked element's name, its X/Y/Z offsets, its X/Y/Z
					// angles and its price, grouped by separators. Its title comes from the
					// model's bundle under "interiorElement".
					final RomPropertyPage productElementPage = new RomPropertyPage( locale, programFeatures, InteriorElement.class, modelRes.getString( "interiorElement" ), true );
					productElementPage.addProperty( new InteriorElementPropertyEditor( "interior.element.name", PropertyInfo.DEFAULT, uiFactory ) );
					productElementPage.addSeparator();
					productElementPage.addProperty( new InteriorElementPropertyEditor( "interior.element.offsetX", PropertyInfo.DEFAULT, uiFactory ) );
					productElementPage.addProperty( new InteriorElementPropertyEditor( "interior.element.offsetY", PropertyInfo.DEFAULT, uiFactory ) );
					productElementPage.addProperty( new InteriorElementPropertyEditor( "interior.element.offsetZ", PropertyInfo.DEFAULT, uiFactory ) );
					productElementPage.addSeparator();
					productElementPage.addProperty( new InteriorElementPropertyEditor( "interior.element.angleX", PropertyInfo.DEFAULT, uiFactory ) );
					productElementPage.addProperty( new InteriorElementPropertyEditor( "interior.element.angleY", PropertyInfo.DEFAULT, uiFactory ) );
					productElementPage.addProperty( new InteriorElementPropertyEditor( "interior.element.angleZ", PropertyInfo.DEFAULT, uiFactory ) );
					productElementPage.addSeparator();
					productElementPage.addProperty( new InteriorElementPropertyEditor( "interior.element.price", PropertyInfo.DEFAULT, uiFactory ) );
					productElementPage.addFiller();
					productElementPage.setTarget( contentNode.getID() );

					// The page is handed to a PropertyPageDialog owned by the application window,
					// and the dialog object is not kept.
					new PropertyPageDialog( getAppWindow(), locale, getEventDispatcher(), productElementPage );
				}
			}
		};
		registerAction( propertyProductAction );

		registerAction( new BasicAction( res, "addExternalElement" )
		{
			@Override
			public void run()
			{
				doAddExternalElement();
			}
		} );

		registerAction( new BasicAction( res, "addLight" )
		{
			@Override
			public void run()
			{
				// Places the light at the origin and 3000 up along z, which is mm by doAddLight's
				// parameters.
				doAddLight( 0, 0, 3000 );
			}
		} );

		registerAction( new BasicAction( res, "chooseViewLayout" )
		{
			@Override
			public void run()
			{
				final ViewLayoutDialog dialog = new ViewLayoutDialog( LayoutConfigurator.this._res, getAppWindow() );
				WindowTools.centerOnParent( dialog );

				final Views views = _views;
				dialog.setSelectedLayout( views.getViewLayout() );
				dialog.setVisible( true );

				// Only an accepted dialog changes the view layout.
				if ( !dialog.isCancelled() )
				{
					final Tool activeTool = _activeTool;
					// setActiveTool ignores a call with the tool that is already active, so the
					// tool is cleared first and then set again. This deactivates it before the
					// views are rebuilt and reactivates it afterwards, which re-binds the control
					// and overlay and rebuilds the option pane and side bar.
					setActiveTool( null );
					views.setViewLayout( dialog.getSelectedLayout() );
					setActiveTool( activeTool );
				}
			}
		} );

		registerAction( new ToggleAction( res, "allowMovingWalls" )
		{
			@Override
			public boolean getValue()
			{
				// Reports true if any MoveTool allows moving walls. setValue below writes the
				// value to every MoveTool, so after a set all of them agree. The captured tools
				// list is the same list stored in _tools.
				boolean result = false;
				for ( final Tool tool : tools )
				{
					if ( tool instanceof MoveTool )
					{
						if ( ( (MoveTool)tool ).isAllowMovingWalls() )
						{
							result = true;
							break;
						}
					}
				}
				return result;
			}

			@Override
			public void setValue( final boolean value )
			{
				for ( final Tool tool : tools )
				{
					if ( tool instanceof MoveTool )
					{
						( (MoveTool)tool ).setAllowMovingWalls( value );
					}
				}
			}
		} );

		registerAction( new ToggleAction( res, "allowMovingWallsFromPerspective" )
		{
			@Override
			public boolean getValue()
			{
				// Uses the same any-of rule as allowMovingWalls, for the perspective variant.
				boolean result = false;
				for ( final Tool tool : tools )
				{
					if ( tool instanceof MoveTool )
					{
						if ( ( (MoveTool)tool ).isAllowMovingWallsFromPerspective() )
						{
							result = true;
							break;
						}
					}
				}
				return result;
			}

			@Override
			public void setValue( final boolean value )
			{
				for ( final Tool tool : tools )
				{
					if ( tool instanceof MoveTool )
					{
						( (MoveTool)tool ).setAllowMovingWallsFromPerspective( value );
					}
				}
			}
		} );

		registerAction( new ToggleAction( res, "allowToolsInPerspective" )
		{
			@Override
			public boolean getValue()
			{
				// Backed directly by the shared tool control, so it affects all views at once.
				return _toolControl.isAllowToolsInPerspective();
			}

			@Override
			public void setValue( final boolean value )
			{
				_toolControl.setAllowToolsInPerspective( value );
			}
		} );

		registerAction( new ToggleAction( res, "renderShadows" )
		{
			@Override
			public boolean getValue()
			{
				// True when at least one light of the first floor plan casts shadows, and false
				// with no floor plan or no lights. setValue writes the same flag to every light.
				boolean result = false;

				final FloorPlan floorPlan = getFloorPlan();
				if ( floorPlan != null )
				{
					final List<Light> lights = floorPlan.getLights();
					for ( final Light light : lights )
					{
						if ( light.isCastingShadows() )
						{
							result = true;
							break;
						}
					}
				}

				return result;
			}

			@Override
			public void setValue( final boolean value )
			{
				final FloorPlan floorPlan = getFloorPlan();
				if ( floorPlan != null )
				{
					final List<Light> lights = floorPlan.getLights();
					for ( final Light light : lights )
					{
						light.setCastingShadows( value );
					}
				}
			}
		} );

		/*
		 * Create layout view.
		 */
		final ProductViewOptions viewOptions = new ProductViewOptions();
		viewOptions.setVisual( true );

		// The layout view owns the Scene that initGui hands to every view.
		final LayoutView layoutView = new LayoutView( uiFactory.getLocale(), resourceProvider, layoutModel, this, new Scene( 1.0e-3 ) );
		layoutView.setViewOptions( viewOptions );

		// Context actions are registered per model class. Lights, walls, wall objects and
		// dimension lines get only remove; interior elements get remove and the properties page;
		// product elements get add-product and edit-product.
		layoutView.registerAction( Light.class, getAction( "remove" ) );

		layoutView.registerAction( InteriorElement.class, getAction( "remove" ) );
		layoutView.registerAction( InteriorElement.class, propertyProductAction );

		layoutView.registerAction( ProductElement.class, addProductAction );
		layoutView.registerAction( ProductElement.class, editProductAction );

		layoutView.registerAction( WallObject.class, getAction( "remove" ) );

		layoutView.registerAction( Wall.class, getAction( "remove" ) );

		layoutView.registerAction( DimensionLine.class, getAction( "remove" ) );

		_layoutView = layoutView;
	}

	@Override
	protected void initGui()
	{
		final SwingPropertyUIFactory uiFactory = getUIFactory();
		final Locale locale = uiFactory.getLocale();

		/*
		 * Create views with the default style filters, overlays and controls.
		 * The tool control and tool overlay apply the active tool.
		 */
		final LengthMeasurePreferences lengthMeasurePreferences = uiFactory.getLengthMeasurePreferences();
		final LengthMeasureFormat lengthFormat = lengthMeasurePreferences.getNumberFormat( locale );
		// The scene comes from the layout view, so every view panel shows the same contents.
		final Scene scene = _layoutView.getScene();

		final List<RenderStyleFilter> defaultRenderStyleFilters = new ArrayList<>();
		// Selected objects get a blue outline and no fill colour. Unselected objects keep full
		// alpha, so they are not faded.
		final RomSelectionStyleFilter selectionStyleFilter = new RomSelectionStyleFilter( _layoutModel );
		selectionStyleFilter.setSelectionStrokeColor( Color4.BLUE );
		selectionStyleFilter.setSelectionFillColor( null );
		selectionStyleFilter.setUnselectedAlpha( 1.0f );
		defaultRenderStyleFilters.add( selectionStyleFilter );

		final List<ViewOverlay> defaultViewOverlays = new ArrayList<>();
		// These overlays and controls are the defaults for every view. The shared _toolOverlay and
		// _toolControl let the active tool draw on, and take input from, whichever view is in use.
		defaultViewOverlays.add( new AxisOverlay() );
		defaultViewOverlays.add( new LayoutDimensionOverlay( this, lengthFormat ) );
		defaultViewOverlays.add( _toolOverlay );

		final List<Control> defaultViewControls = new ArrayList<>();
		defaultViewControls.add( _toolControl );
		// Both anonymous controls look up their model through getROM(), which returns the layout
		// model.
		defaultViewControls.add(
			new ZoomToFitControl()
			{
				@Override
				protected RomModel<?> getModel()
				{
					return getROM();
				}
			}
		);
		defaultViewControls.add(
			new SelectControl()
			{
				@Override
				protected RomModel<?> getModel()
				{
					return getROM();
				}
			}
		);

		RenderEngine renderEngine = createDefaultRenderEngine();
		// Kept in a field so that getRenderEngine returns it. doNewLayout creates a separate
		// engine for its wizard.
		_renderEngine = renderEngine;

		// The views start with a ViewLayout of topLeft 2, bottomRight 2 and horizontal true, and
		// setViewLayout applies it. restoreProductViews can later replace it with a saved layout.
		final Views views = new Views( getLocale(), new ViewLayout( 2, 2, true ), scene, renderEngine, defaultRenderStyleFilters, defaultViewOverlays, defaultViewControls );
		views.setViewLayout( new ViewLayout( 2, 2, true ) );
		// Assigned before the inherited initialization continues, because createContentPane and
		// getViews read _views.
		_views = views;

		/*
		 * Continue as normal.
		 */
		super.initGui();

		/*
		 * Activate the default tool.
		 */
		if ( _defaultTool != null )
			setActiveTool( _defaultTool );
	}

	@Override
	protected JMenuBar createMenubar( @NotNull final Object[] menuDefintions )
	{
		// Inserts a view menu at index 2 of the given definitions. It holds the view layout
		// chooser, a '-' entry and the three tool toggles.
		return super.createMenubar( ArrayTools.insertMultiple(
			menuDefintions, 2,
			new Object[][]{ {
				"viewMenu", "chooseViewLayout", "-", "allowMovingWalls", "allowMovingWallsFromPerspective", "allowToolsInPerspective"
			} }
		) );
	}

	@Override
	@Nullable
	protected JToolBar createToolbar( final String title, @NotNull final Object[] items )
	{
		/*
		 * Create toolbar (common).
		 */
		JToolBar result = super.createToolbar( title, items );
		// The inherited toolbar may be null. In that case a plain horizontal toolbar is made;
		// otherwise a separator divides the common items from the tool buttons.
		if ( result == null )
		{
			result = new JToolBar( SwingConstants.HORIZONTAL );
		}
		else
		{
			result.addSeparator();
		}

		result.setFloatable( false );

		/*
		 * Create tool selection buttons.
		 */
		final ButtonGroup toolsButtonGroup = new ButtonGroup();

		// One toggle button is made per tool, in list order. All buttons share one ButtonGroup, so
		// selecting one deselects the others, and a null entry in the list yields a separator
		// instead.
		for ( final Tool tool : _tools )
		{
			if ( tool == null )
			{
				result.addSeparator();
			}
			else
			{
				final JToggleButton button = createToolButton( tool );
				toolsButtonGroup.add( button );
				result.add( button );
			}
		}

		if ( getProgramFeatures().isAvailableAtAll( "layout.priceOverview" ) )
		{
			// The action is fetched by name from the registered actions, which the constructor
			// filled under the same feature check. Only the icon is shown.
			final JButton button = new JButton( getAction( PRICE_OVERVIEW_ACTION ) );
			button.setHideActionText( true );
			result.addSeparator();
			result.add( button );
		}

		// The insets are top 5, left 0, bottom 0 and right 5.
		result.setMargin( new Insets( 5, 0, 0, 5 ) );
		return result;
	}

	@Override
	protected JComponent createContentPane()
	{
		final Window appWindow = getAppWindow();
		// Sets the application window to 1024 by 768 each time the content pane is built.
		appWindow.setSize( 1024, 768 );

		/*
		 * Use heavyweight tooltips.
		 */
		final ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		// Tooltips become heavyweight windows, which can appear above heavyweight components and
		// not only above lightweight Swing ones. The setting is on the shared ToolTipManager, so
		// it applies to the whole application.
		toolTipManager.setLightWeightPopupEnabled( false );

		final JPanel toolOptionPaneContainer = new JPanel( new BorderLayout() );
		// Both tool containers start hidden. setToolOptionPane and setToolSideBar show them only
		// when a tool supplies content.
		toolOptionPaneContainer.setVisible( false );
		_toolOptionPaneContainer = toolOptionPaneContainer;

		final JPanel toolSideBarContainer = new JPanel( new BorderLayout() );
		toolSideBarContainer.setVisible( false );
		_toolSideBarContainer = toolSideBarContainer;

		final JPanel toolOptionsAndViews = new JPanel( new BorderLayout() );
		toolOptionsAndViews.add( toolOptionPaneContainer, BorderLayout.NORTH );
		// The views fill the centre with the option pane above them, and the side bar sits to the
		// left of both.
		toolOptionsAndViews.add( _views );

		final JPanel panel = new JPanel( new BorderLayout() );
		panel.add( toolSideBarContainer, BorderLayout.WEST );
		panel.add( toolOptionsAndViews, BorderLayout.CENTER );

		return panel;
	}

	/**
	 * Create a button for activating the specified tool.
	 *
	 * @param   tool    Tool to create button for.
	 *
	 * @return  Button for the specified tool.
	 */
	private JToggleButton createToolButton( final Tool tool )
	{
		final JToggleButton button = new JToggleButton();

		final AbstractAction action = new AbstractAction( tool.getName() )
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				/* Keep the button selected when it is clicked again. */
				button.setSelected( true );

				// Choosing the tool that is already active does nothing inside setActiveTool.
				setActiveTool( tool );
			}
		};
		// The icon is stored under LARGE_ICON_KEY. When an icon exists the button text is cleared
		// so only the icon shows, while the tool's name stays the action's name.
		final Icon icon = tool.getIcon();
		action.putValue( Action.LARGE_ICON_KEY, icon );

		button.setAction( action );
		if ( icon != null )
			button.setText( null );

		return button;
	}

	@Override
	protected void handleApplicationEvent( final ApplicationEvent event )
	{
		switch ( event.getID() )
		{
			case ApplicationEvent.APPLICATION_STARTED:
			{
				// After start-up the title is refreshed and the root layout becomes the selection.
				final LayoutModel layoutModel = getROM();
				updateTitle();
				layoutModel.setSelection( layoutModel.getRootObject() );
				break;
			}

			case ApplicationEvent.UPDATE:
			{
				update();
				break;
			}

			case ApplicationEvent.PRE_SAVE:
			{
				// The order matters. The first call rebuilds the Layout's ProductView list from
				// the live views, and the overload then copies those fresh camera settings into
				// the ProductData carried as the event subject.
				storeProductViews();
				storeProductViews( (ProductData)event.getSubject() );
				break;
			}

			case ApplicationEvent.POST_SAVE:
			{
				updateTitle();
				break;
			}

			case ApplicationEvent.POST_LOAD:
			{
				// Applies the loaded Layout's view layout, projections, rendering policies and
				// camera settings to the live views.
				restoreProductViews();
				break;
			}

			default:
			{
				break;
			}
		}
	}

	/**
	 * Handle the specified ROM event.
	 *
	 * @param   event  ROM event.
	 */
	@Override
	protected void handleRomEvent( final RomEvent event )
	{
		// The base class handles the event first, and this class then refreshes what depends on
		// it. Other event IDs get no extra handling.
		super.handleRomEvent( event );
		switch ( event.getID() )
		{
			case RomEvent.MODEL_CREATED:
			case RomEvent.MODEL_LOADED:
				// A new or loaded model needs a new title and a scene rebuilt from its first floor
				// plan.
				updateTitle();
				updateScene();
				break;

			case RomEvent.SELECTION_CHANGED:
				// A selection change repaints the views, where the selection style filter shows
				// it; the scene is not rebuilt.
				updateViews();
				break;

			case RomEvent.PROPERTY_CHANGED:
				// Any property change rebuilds the scene from the current floor plan.
				updateScene();
				break;
		}
	}

	/**
	 * Returns the identifier of this configurator.
	 *
	 * @return  Configurator identifier.
	 */
	@Override
	protected String getConfiguratorIdentifier()
	{
		return "Layout Configurator";
	}

	@Override
	public RenderEngine getRenderEngine()
	{
		// Null until initGui has run.
		return _renderEngine;
	}

	@Override
	public LayoutModel getROM()
	{
		return _layoutModel;
	}

	/**
	 * Returns the floor plan to edit.
	 *
	 * @return  First floor plan of the layout; {@code null} if none.
	 */
	@Nullable
	public FloorPlan getFloorPlan()
	{
		// Only the first floor plan is edited. A null model, a null root layout or an empty floor
		// plan list all give null.
		FloorPlan result = null;

		final LayoutModel layoutModel = getROM();
		if ( layoutModel != null )
		{
			final Layout layout = layoutModel.getRootObject();
			if ( layout != null )
			{
				final List<FloorPlan> floorPlans = layout.getFloorPlans();
				if ( !floorPlans.isEmpty() )
					result = floorPlans.get( 0 );
			}
		}

		return result;
	}

	/**
	 * Returns the view for the layout model.
	 *
	 * @return  The view for the layout model.
	 */
	public LayoutView getLayoutView()
	{
		return _layoutView;
	}

	/**
	 * Returns all views.
	 *
	 * @return  Collection of view components.
	 */
	public Collection<View3D> getViews()
	{
		// Builds a new list holding each panel's View3D in panel order. Before initGui sets
		// _views, the result is an empty immutable list.
		final Collection<View3D> result;

		final Views views = _views;
		if ( views != null )
		{
			final List<ViewPanel> viewPanels = views.getViewPanels();
			result = new ArrayList<>( viewPanels.size() );
			for ( final ViewPanel viewPanel : viewPanels )
			{
				result.add( viewPanel.getView() );
			}
		}
		else
		{
			result = Collections.emptyList();
		}

		return result;
	}

	/**
	 * Set the active tool.
	 *
	 * @param tool Tool to activate (but <code>null</code> for none).
	 */
	private void setActiveTool( @Nullable final Tool tool )
	{
		final Tool oldTool = _activeTool;

		// Switching to the tool that is already active, including from null to null, does nothing.
		if ( tool != oldTool )
		{
			// The old tool is deactivated before the control and overlay are re-pointed, and the
			// new tool is activated only afterwards, so two tools are never active at once.
			if ( oldTool != null )
				oldTool.deactivate();

			_activeTool = tool;

			_toolControl.setTool( tool );
			_toolOverlay.setTool( tool );

			if ( tool != null )
				tool.activate();

			// Must run after createContentPane, because it uses the containers created there. A
			// null tool clears both the option pane and the side bar.
			setToolOptionPane( tool == null ? null : tool.getOptionPane( getUIFactory() ) );
			setToolSideBar( tool == null ? null : tool.getSideBar( getLocale() ) );

			// Refreshes the title, scene and layout menu for the newly active tool.
			update();
		}
	}

	/**
	 * Set tool option pane to display. If there already is a pane visible, it
	 * is replaced by the new pane. If not, the new pane is assumed visible and
	 * the option pane becomes visible.
	 *
	 * @param   optionPane  Option pane to show (but <code>null</code> to clear
	 *                      the pane).
	 */
	private void setToolOptionPane( final Component optionPane )
	{
		final JComponent toolOptionPaneContainer = _toolOptionPaneContainer;
		// The container is hidden first, so it stays hidden when no new pane is given.
		toolOptionPaneContainer.setVisible( false );

		// The cast relies on the container having been created with a BorderLayout in
		// createContentPane. The old pane is whatever component sits in CENTER.
		final BorderLayout layoutManager = (BorderLayout)toolOptionPaneContainer.getLayout();
		final Component oldOptionPane = layoutManager.getLayoutComponent( BorderLayout.CENTER );
		if ( oldOptionPane != null )
			toolOptionPaneContainer.remove( oldOptionPane );

		if ( optionPane != null )
		{
			toolOptionPaneContainer.add( optionPane, BorderLayout.CENTER );
			toolOptionPaneContainer.setVisible( true );
		}
	}

	/**
	 * Set tool side bar to display. If there already is a side bar visible, it
	 * is replaced by the new side bar. If not, the new side bar assumed visible
	 * and the side bar becomes visible.
	 *
	 * @param   sideBar Side bar to show (but <code>null</code> to clear the
	 *                  side bar).
	 */
	private void setToolSideBar( final Component sideBar )
	{
		final JComponent container = _toolSideBarContainer;
		// Follows the same replace-in-CENTER steps as setToolOptionPane, applied to the side bar
		// container.
		container.setVisible( false );

		final BorderLayout layoutManager = (BorderLayout)container.getLayout();
		final Component oldOptionPane = layoutManager.getLayoutComponent( BorderLayout.CENTER );
		if ( oldOptionPane != null )
			container.remove( oldOptionPane );

		if ( sideBar != null )
		{
			container.add( sideBar, BorderLayout.CENTER );
			container.setVisible( true );
		}
	}

	/**
	 * Create a new layout via the New Layout Wizard.
	 *
	 * @param   newLayoutOnCancel   if <code>true</code> create a new layout if user cancels from wizard
	 */
	public void doNewLayout( final boolean newLayoutOnCancel )
	{
		final Runnable newLayoutWizard = new Runnable()
		{
			@Override
			public void run()
			{
				// The wizard gets its own render engine, which is disposed when the wizard window
				// closes, so the editor's engine is not shared with it.
				RenderEngine renderEngine = createDefaultRenderEngine();
				final NewLayoutWizard wizard = new NewLayoutWizard( getUIFactory(), getResourceProvider(), renderEngine, _productLine );
				wizard.addWindowListener(
					new WindowAdapter()
					{
						@Override
						public void windowClosed( final WindowEvent e )
						{
							renderEngine.dispose();
						}
					}
				);
				wizard.setVisible( true );

				// The outcome is read after setVisible returns. An accepted wizard writes into the
				// existing layout model and re-applies its saved views; a cancelled one creates a
				// fresh model for the product line only when newLayoutOnCancel is true.
				if ( !wizard.isCancelled() )
				{
					wizard.updateModel( _layoutModel );
					restoreProductViews();
					setFilename( "" );
				}
				else if ( newLayoutOnCancel )
				{
					_layoutModel.doCreateModel( _productLine );
					setFilename( "" );
				}
			}
		};

		final BasicProgramFeatures programFeatures = getProgramFeatures();

		// Without the save feature the wizard runs at once. Otherwise it runs through a Choice
		// built from the result of doSave(true, false), so the pending save decision comes first.
		if ( !programFeatures.isAvailableAtAll( "save" ) )
		{
			newLayoutWizard.run();
		}
		else
		{
			doSave( true, false ).produce( new Choice( newLayoutWizard, null ) );
		}
	}

	/**
	 * Remove the specified object from the layout model.
	 *
	 * @param object Object to remove.
	 */
	public void doRemove( final RomObject object )
	{
		final LayoutModel layoutModel = getROM();

		// Each branch finds the object's parent, removes the object inside a REMOVE transaction
		// named after its type, and commits. An object without a parent is left in place and no
		// transaction is started.
		if ( object instanceof FloorPlan )
		{
			final FloorPlan floorPlan = (FloorPlan)object;
			final Layout layout = floorPlan.getParent();
			if ( layout != null )
			{
				final AugmentedList<FloorPlan> floorPlans = layout.getFloorPlans();
				layoutModel.startTransaction( RomTransaction.Type.REMOVE, "floorPlan" );
				floorPlans.remove( floorPlan );
				layoutModel.commitTransaction();
			}
		}
		else if ( object instanceof Wall )
		{
			final Wall wall = (Wall)object;
			final FloorPlan floorPlan = wall.getParent();
			if ( floorPlan != null )
			{
				// Walls and lights go through the floor plan's own removeWall and removeLight
				// methods rather than through a list.
				layoutModel.startTransaction( RomTransaction.Type.REMOVE, "wall" );
				floorPlan.removeWall( wall );
				layoutModel.commitTransaction();
			}
		}
		else if ( object instanceof Light )
		{
			final Light light = (Light)object;
			final FloorPlan floorPlan = light.getParent();
			if ( floorPlan != null )
			{
				layoutModel.startTransaction( RomTransaction.Type.REMOVE, "light" );
				floorPlan.removeLight( light );
				layoutModel.commitTransaction();
			}
		}
		else if ( object instanceof InteriorElement )
		{
			final InteriorElement interiorElement = (InteriorElement)object;
			final FloorPlan floorPlan = interiorElement.getParent();
			if ( floorPlan != null )
			{
				final AugmentedList<InteriorElement> interiorElements = floorPlan.getInteriorElements();
				layoutModel.startTransaction( RomTransaction.Type.REMOVE, "interiorElement" );
				// Removing an interior element also removes every dimension line among the floor
				// plan's elements from its dimensions, and the element from the floor plan's
				// elements, all in one transaction.
				interiorElements.remove( interiorElement );
				final AugmentedList<Element> floorPlanElements = floorPlan.getElements();
				final AugmentedList<DimensionLine> floorPlanDimensions = floorPlan.getDimensions();
				for ( final Element floorPlanElement : floorPlanElements )
				{
					if ( floorPlanElement instanceof DimensionLine )
					{
						final DimensionLine dimensionLine = (DimensionLine)floorPlanElement;
						//noinspection element-type-mismatch
						floorPlanDimensions.remove( dimensionLine );
					}
				}
				//noinspection element-type-mismatch
				floorPlanElements.remove( interiorElement );
				layoutModel.commitTransaction();
			}
		}
		else if ( object instanceof WallObject )
		{
			final WallObject wallObject = (WallObject)object;
			final WallArea wallArea = wallObject.getParent();
			if ( wallArea != null )
			{
				layoutModel.startTransaction( RomTransaction.Type.REMOVE, "wallObject" );
				// Wall objects are held by a wall area, not directly by the floor plan.
				wallArea.getObjects().remove( wallObject );
				layoutModel.commitTransaction();
			}
		}
		else if ( object instanceof DimensionLine )
		{
			final DimensionLine dimensionLine = (DimensionLine)object;
			// A dimension line is removed from every floor plan of the layout, not only the first,
			// all within one transaction.
			final Layout layout = layoutModel.getRootObject();
			if ( layout != null )
			{
				layoutModel.startTransaction( RomTransaction.Type.REMOVE, "dimensionLine" );
				for ( final FloorPlan floorPlan : layout.getFloorPlans() )
				{
					floorPlan.getDimensions().remove( dimensionLine );
				}
				layoutModel.commitTransaction();
			}
		}
		else
		{
			// Objects of other types are only reported and left in the model.
			System.err.println( "Don't know how to remove: " + object );
		}
	}

	/**
	 * Add a product to the layout.
	 *
	 * @param   element                 Element to add product to.
	 * @param   elementBounds           Bounds of the element.
	 * @param   face3DIntersection      Point of intersection with given element.
	 */
	public void doAddProduct( final ProductElement element, final Bounds3D elementBounds, final Face3DIntersection face3DIntersection )
	{
		// The chosen path arrives through the consumer below, and a null path does nothing.
		askPath( null, false, null ).produce(
			new Consumer<String>()
			{
				@Override
				public void accept( final String path )
				{
					if ( path != null )
					{
						final Locale locale = getLocale();
						final ResourceProvider resourceProvider = getResourceProvider();
						// Product data is read by path from the ProductDataStorage resource. An
						// IOException while reading goes to reportError.
						final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );

						try
						{
							final ProductData productData = productDataStorage.readProductData( path );
							final ModelData modelData = productData.getModelData();

							// The plugin is chosen by the model data's type and is used only for
							// placement beside an element.
							final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, modelData.getType() );

							final FloorPlan floorPlan = getFloorPlan();
							// Without a floor plan nothing is added.
							if ( floorPlan != null )
							{
								final RomModel<?> productModel = floorPlan.getROM();
								final AugmentedList<InteriorElement> interiorElements = floorPlan.getInteriorElements();

								// Any missing piece of click context means plain placement. A new
								// ProductElement named after the file is added to the floor plan's
								// interior elements and selected on commit.
								if ( element == null || face3DIntersection == null || elementBounds == null )
								{
									/*
									 * Place new element in the floor plan.
									 */
									productModel.startTransaction( RomTransaction.Type.CREATE, "productElement" );
									final ProductElement productElement = new ProductElement( productModel, floorPlan );
									// The name is the text after the last '/' or '\\', whichever
									// comes later. For "lib/cab\\base.xml" the two positions are 3
									// and 7, so the name is "base.xml"; with no separator both
									// positions are -1 and the whole path is kept.
									productElement.setName( path.substring( Math.max( path.lastIndexOf( '/' ), path.lastIndexOf( '\\' ) ) + 1 ) );
									productElement.setPath( path );
									interiorElements.add( productElement );
									productModel.commitAndSelect( productElement );
								}
								else
								{
									final Vector3D elementBounds3DMin = elementBounds.min();
									final Vector3D elementBounds3DSize = elementBounds.size();

									// xform places the element's bounds box using the element's
									// rotation angles and a translation of its offset plus the
									// bounds minimum. As a result, local (0,0,0) is the box's min
									// corner.
									final Matrix3D xform = Matrix3D.getTransform(
										element.getAngleX(), element.getAngleY(), element.getAngleZ(),
										element.getOffsetX() + elementBounds3DMin.x, element.getOffsetY() + elementBounds3DMin.y, element.getOffsetZ() + elementBounds3DMin.z
									);

									// A box of the element's bounds size, placed by xform, is
									// tested against the click ray taken from the intersection.
									final Box3D box = new Box3D( elementBounds3DSize.x, elementBounds3DSize.y, elementBounds3DSize.z, null, null );

									final List<Face3DIntersection> intersect = box.getIntersectionsWithRay( null, false, box, new Node3DPath( null, xform, box ), xform, face3DIntersection.getRay() );

									// If the ray misses the box, the product is placed plainly,
									// the same as in the no-context case.
									if ( intersect.isEmpty() )
									{
										/*
										 * Place new element in the floor plan.
										 */
										productModel.startTransaction( RomTransaction.Type.CREATE, "productElement" );
										final ProductElement productElement = new ProductElement( productModel, floorPlan );
										productElement.setName( path.substring( Math.max( path.lastIndexOf( '/' ), path.lastIndexOf( '\\' ) ) + 1 ) );
										productElement.setPath( path );
										interiorElements.add( productElement );
										productModel.commitAndSelect( productElement );
									}
									else
									{
										final Face3DIntersection selectedIntersection = intersect.get( 0 );
										final Face3D selectedFace = selectedIntersection.getFace();
										// The hit face's normal is rotated back into the element's
										// own axes. +x means the right side (choice 1) and -x the
										// left side (choice 0); any other face asks the user,
										// whose option indexes 0, 1 and 2 map to left, right and
										// top.
										final Vector3D normalOCS = xform.inverseRotate( selectedFace.getNormal() );

										int choice;

										if ( MathTools.almostEqual( normalOCS.x, +1.0 ) )
										{
											choice = 1;
										}
										else if ( MathTools.almostEqual( normalOCS.x, -1.0 ) )
										{
											choice = 0;
										}
										else
										{

											final String[] options = new String[3];
											options[0] = ResourceBundleTools.getString( _res, "leftSide", "leftSide" );
											options[1] = ResourceBundleTools.getString( _res, "rightSide", "rightSide" );
											options[2] = ResourceBundleTools.getString( _res, "topSide", "topSide" );

											choice = JOptionPane.showOptionDialog
											(
												getAppWindow(),
												ResourceBundleTools.getString( _res, "addProductChoiceMessage", "addProductChoiceMessage" ),
												ResourceBundleTools.getString( _res, "addProductChoiceTitle", "addProductChoiceTitle" ),
												JOptionPane.OK_CANCEL_OPTION,
												JOptionPane.QUESTION_MESSAGE,
												null, options, null
											);
										}

										// A closed dialog (-1) adds nothing.
										if ( choice >= 0 )
										{
											/*
											 * Place new product next to the interior element.
											 */
											@SuppressWarnings("unchecked") final ZallavoRomModel<RomObject> rom = (ZallavoRomModel<RomObject>)productModel.lightweightClone( EventDispatcher.NULL, new RomTransactionManager() );
											// The product is read into a lightweight clone of the
											// floor plan's model, with a null event dispatcher and
											// its own transaction manager. It is used only to
											// build a 3D node and measure its bounds, and the
											// clone is not added to the layout.
											final Product product = productPlugin.readModelData( rom, modelData );
											rom.setLoadedModel( product );

											final ProductViewOptions viewOptions = new ProductViewOptions();
											viewOptions.setVisual( true );

											final Node3D model3d = new Node3D();
											productPlugin.createModel3D( model3d, locale, resourceProvider, product, viewOptions );

											Bounds3D productBounds3D = model3d.calculateBounds( Matrix3D.IDENTITY );
											// A product with no geometry gets empty bounds.
											if ( productBounds3D == null )
												productBounds3D = Bounds3D.EMPTY;

											Vector3D designElementOffset = Vector3D.ZERO;

											// A small gap keeps the new product from touching the
											// element. With an element width of 800 and product
											// bounds in x from 0 to 600: left gives local x
											// -600.0001, so the product ends just before the
											// element's min corner; right gives 800 - 0 + 0.0001 =
											// 800.0001; top moves z by the element height minus
											// the product's min z plus the gap. xform then maps
											// the local point into floor plan coordinates.
											final double gap = 1.0e-4;
											switch ( choice )
											{
												case 0:
													designElementOffset = xform.transform( -productBounds3D.v2.x - gap, 0, 0 );
													break;

												case 1:
													designElementOffset = xform.transform( elementBounds3DSize.x - productBounds3D.v1.x + gap, 0, 0 );
													break;

												case 2:
													designElementOffset = xform.transform( 0, 0, elementBounds3DSize.z - productBounds3D.v1.z + gap );
													break;

												default:
													break;
											}

											productModel.startTransaction( RomTransaction.Type.CREATE, "productElement" );
											// The new element copies the clicked element's angles,
											// so it shares its orientation, and takes the
											// transformed offset.
											final ProductElement productElement = new ProductElement( productModel, floorPlan );
											productElement.setName( path.substring( Math.max( path.lastIndexOf( '/' ), path.lastIndexOf( '\\' ) ) + 1 ) );
											productElement.setPath( path );
											productElement.setOffsetX( designElementOffset.x );
											productElement.setOffsetY( designElementOffset.y );
											productElement.setOffsetZ( designElementOffset.z );
											productElement.setAngleX( element.getAngleX() );
											productElement.setAngleY( element.getAngleY() );
											productElement.setAngleZ( element.getAngleZ() );
											interiorElements.add( productElement );

											productModel.commitAndSelect( productElement );
										}
									}
								}
							}
						}
						catch ( final IOException e )
						{
							// Read errors are reported with an addProduct message, and nothing is
							// added.
							reportError( LayoutConfigurator.class.getName(), getErrorMessage( "addProduct", e ) );
						}
					}
				}
			}
		);
	}

	/**
	 * Edit product.
	 *
	 * @param   productElement Element for which to open editor.
	 */
	public void doEditProduct( @NotNull final ProductElement productElement )
	{
		final ResourceProvider resourceProvider = getResourceProvider();
		final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );

		final LayoutModel layoutModel = getROM();
		final Layout layout = layoutModel.getRootObject();
		try
		{
			final String path = productElement.getPath();
			final ProductData productData = productDataStorage.readProductData( path );

			final ModelData modelData = productData.getModelData();
			// The dispatch is on the model type read from the product file. Types other than
			// cabinet and panel are reported as not supported.
			switch ( modelData.getType() )
			{
				case "cabinet":
					// The cabinet editor receives the path and the layout's product line. This
					// branch does not write the file itself.
					final ProductConfigurator<?> cabinetConfigurator = new EmbeddedCabinetConfigurator( this, path, layout.getProductLine(), getParameters(), getHttpClient() );
					cabinetConfigurator.doStart();
					break;

				case "panel":
					final PanelPlugin panelPlugin = new PanelPlugin();
					final DesignPanelModel designPanelModel = new DesignPanelModel( resourceProvider, getEventDispatcher(), null, getLocale() );
					// The panel is read into its own DesignPanelModel and edited by the embedded
					// panel configurator. Once doStart returns, its product data is written back
					// to the same path.
					final DesignPanel designPanel = (DesignPanel)panelPlugin.readModelData( designPanelModel, modelData );
					designPanelModel.setRootObject( designPanel );

					final RomEditorApplication<?> configurator = new EmbeddedPanelConfigurator( this, designPanel );
					configurator.doStart();
					productDataStorage.writeProductData( path, panelPlugin.createProductData( designPanel ) );
					break;

				default:
					reportError( "Not supported", "No configurator available for this product type." );
					break;
			}

			// Every product element in the layout that uses the same path is invalidated, so all
			// copies of the edited product are redrawn. update then refreshes the scene.
			if ( layout != null )
			{
				for ( final ProductElement e : layout.getReferencedObjects( ProductElement.class ) )
				{
					if ( path.equals( e.getPath() ) )
						_layoutView.invalidateContent( e );
				}
			}

			update();
		}
		catch ( final IOException e )
		{
			// On an IOException only the message is reported, and no element is invalidated.
			reportError( LayoutConfigurator.class.getName(), e.getMessage() );
		}
	}

	/**
	 * Add an external element. Currently does nothing.
	 */
	public void doAddExternalElement()
	{
	}

	/**
	 * Add a light.
	 *
	 * @param x x position in mm.
	 * @param y y position in mm.
	 * @param z z position in mm.
	 */
	public void doAddLight( final double x, final double y, final double z )
	{
		final FloorPlan floorPlan = getFloorPlan();
		if ( floorPlan != null )
		{
			// The light gets a fixed intensity of 255.0 and a fall-off of 30000 and is added
			// straight to the first floor plan. With no floor plan nothing happens.
			final Light light = new Light( floorPlan.getROM(), floorPlan );

			light.setIntensity( 255.0 );
			light.setFallOff( 30000 );
			light.setPosition( new Vector3D( x, y, z ) );

			floorPlan.addLight( light );
		}
	}

	/**
	 * Update title / tool options.
	 */
	protected void update()
	{
		// Shared refresh used by setActiveTool, doEditProduct and the UPDATE application event.
		updateTitle();
		updateScene();
		updateLayoutMenu();
	}

	/**
	 * Update scene.
	 */
	public void updateScene()
	{
		// Guards against calls made before the constructor has assigned _layoutView. The scene is
		// rebuilt from the first floor plan, which may be null.
		if ( _layoutView != null )
			_layoutView.updateScene( getFloorPlan() );
	}

	/**
	 * Update views.
	 */
	public void updateViews()
	{
		// Repaints each view. Before initGui, getViews is empty, so nothing happens.
		for ( final View3D view : getViews() )
			view.update();
	}

	/**
	 * Update layout menu.
	 */
	public void updateLayoutMenu()
	{
		final JMenu layoutMenu = _layoutMenu;
		if ( layoutMenu != null )
		{
			// The menu is rebuilt from scratch with one sub-menu per floor plan. Each sub-menu
			// lists the floor plan's interior elements by name and then its lights as numbered
			// items, and choosing an entry selects that object in the model.
			layoutMenu.removeAll();

			final LayoutModel layoutModel = getROM();
			final Layout layout = layoutModel.getRootObject();
			final AugmentedList<FloorPlan> floorPlans = layout.getFloorPlans();
			for ( int floorPlanIndex = 0; floorPlanIndex < floorPlans.size(); floorPlanIndex++ )
			{
				final FloorPlan floorPlan = floorPlans.get( floorPlanIndex );

				// Numbers shown to the user start at 1, so the floor plan at index 0 is labelled
				// with "1".
				final JMenu floorPlanMenu = new JMenu( ResourceBundleTools.format( _res, "floorPlanMenu", new Object[]{ String.valueOf( 1 + floorPlanIndex ) } ) );
				floorPlanMenu.addActionListener(
					new ProtectedEventListener()
					{
						@Override
						public void protectedActionPerformed( final ActionEvent event )
						{
							layoutModel.setSelection( floorPlan );
						}
					}
				);
				layoutMenu.add( floorPlanMenu );

				final List<InteriorElement> interiorElements = floorPlan.getInteriorElements();
				for ( final InteriorElement interiorElement : interiorElements )
				{
					final JMenuItem menuItem = new JMenuItem( interiorElement.getName() );
					menuItem.addActionListener(
						new ProtectedEventListener()
						{
							@Override
							public void protectedActionPerformed( final ActionEvent event )
							{
								layoutModel.setSelection( interiorElement );
							}
						}
					);
					floorPlanMenu.add( menuItem );
				}

				final AugmentedList<Light> lights = floorPlan.getLights();
				for ( int lightIndex = 0; lightIndex < lights.size(); lightIndex++ )
				{
					final Light light = lights.get( lightIndex );

					final JMenuItem menuItem = new JMenuItem( ResourceBundleTools.format( _res, "lightMenuItem", new Object[]{ String.valueOf( 1 + lightIndex ) } ) );
					menuItem.addActionListener(
						new ProtectedEventListener()
						{
							@Override
							public void protectedActionPerformed( final ActionEvent event )
							{
								layoutModel.setSelection( light );
							}
						}
					);
					floorPlanMenu.add( menuItem );
				}
			}
		}
	}

	/**
	 * Store product views for saving.
	 */
	@SuppressWarnings("NonSynchronizedMethodOverridesSynchronizedMethod")
	protected void storeProductViews()
	{
		final LayoutModel model = getROM();
		final Layout layout = model.getRootObject();

		final Views views = _views;
		final ViewLayout viewLayout = views.getViewLayout();
		final List<ViewPanel> viewPanels = views.getViewPanels();

		// The view layout is kept as its toString text. restoreProductViews parses the last
		// bracketed group of that text back.
		layout.setViewLayout( viewLayout.toString() );

		final List<ProductView> productViews = layout.getViews();
		// The stored views are replaced by one new ProductView per view panel, in panel order, so
		// index i pairs with panel i on restore.
		productViews.clear();
		for ( final ViewPanel viewPanel : viewPanels )
		{
			final View3D view3D = viewPanel.getView();
			final CameraControl cameraControl = view3D.getCameraControl();

			final ProductView productView = new ProductView( model, null );
			productViews.add( productView );
			// Projection and rendering policy are stored as strings. restoreProductViews reads
			// them back with valueOf, so the strings must match the enum constant names.
			productView.setProjectionPolicy( String.valueOf( viewPanel.getProjection() ) );
			productView.setRenderingPolicy( String.valueOf( view3D.getRenderingPolicy() ) );

			final AugmentedList<Property> cameraSettings = productView.getCameraSettings();
			final NestedProperties cameraProperties = new NestedProperties();
			// The camera control writes its settings into properties, and each one is stored as a
			// Property child of the ProductView.
			cameraControl.saveSettings( cameraProperties );
			for ( final String name : cameraProperties.stringPropertyNames() )
				cameraSettings.add( new Property( model, productView, name, cameraProperties.getProperty( name ) ) );
		}
	}

	/**
	 * Restore all views.
	 */
	@SuppressWarnings("NonSynchronizedMethodOverridesSynchronizedMethod")
	protected void restoreProductViews()
	{
		final LayoutModel model = getROM();
		final Layout layout = model.getRootObject();

		final Views views = _views;
		final String viewLayoutString = layout.getViewLayout();
		if ( !TextTools.isEmpty( viewLayoutString ) )
		{
			// Only the text between the last '[' and the last ']' is used, and only when it has
			// exactly three comma-separated tokens. For a text ending in "[2,2,true]" this gives
			// topLeft 2, bottomRight 2 and horizontal true; with no brackets or any other token
			// count, the current layout is kept.
			final int p1 = viewLayoutString.lastIndexOf( '[' );
			final int p2 = viewLayoutString.lastIndexOf( ']' );
			if ( p1 >= 0 && p1 < p2 )
			{
				final String[] tokens = TextTools.tokenize( viewLayoutString.substring( p1 + 1, p2 ), ',' );
				if ( tokens.length == 3 )
				{
					final int topLeft = Integer.parseInt( tokens[0] );
					final int bottomRight = Integer.parseInt( tokens[1] );
					final boolean horizontal = Boolean.parseBoolean( tokens[2] );

					views.setViewLayout( new ViewLayout( topLeft, bottomRight, horizontal ) );
				}
			}
		}

		final List<ViewPanel> viewPanels = views.getViewPanels();
		final List<ProductView> productViews = layout.getViews();
		// Panels and stored views are paired by index up to the smaller count. With 4 panels and 2
		// stored views, only the first two panels are restored and the others keep their state.
		for ( int i = 0; i < Math.min( viewPanels.size(), productViews.size() ); i++ )
		{
			final ViewPanel viewPanel = viewPanels.get( i );
			final ProductView productView = productViews.get( i );
			// An unknown projection name makes valueOf throw IllegalArgumentException, and the
			// panel keeps its projection. The rendering policy below is handled the same way.
			try
			{
				//noinspection OverlyBroadCatchBlock
				viewPanel.setProjection( ViewPanel.Projection.valueOf( productView.getProjectionPolicy() ) );
			}
			catch ( final IllegalArgumentException e )
			{
				/* ignore */
			}

			final View3D view3D = viewPanel.getView();
			try
			{
				//noinspection OverlyBroadCatchBlock
				view3D.setRenderingPolicy( RenderingPolicy.valueOf( productView.getRenderingPolicy() ) );
			}
			catch ( final IllegalArgumentException e )
			{
				/* ignore */
			}

			final AugmentedList<Property> cameraSettings = productView.getCameraSettings();
			// With no stored camera settings, the camera is left as it is.
			if ( !cameraSettings.isEmpty() )
			{
				final NestedProperties cameraProperties = new NestedProperties();
				for ( final Property property : cameraSettings )
					cameraProperties.setProperty( property.getName(), property.getPropertyValue( productView ) );

				final CameraControl cameraControl = view3D.getCameraControl();
				cameraControl.loadSettings( cameraProperties );
			}

			/*
			 * Enqueue zoom to fit for non-perspective views.
			 */
			if ( viewPanel.getProjection() != ViewPanel.Projection.PERSPECTIVE )
			{
				// Views other than perspective are zoomed to fit on a later turn of the Swing
				// event queue, after this restore has returned. Perspective views keep their
				// restored camera.
				SwingUtilities.invokeLater(
					() -> {
						final CameraControl cameraControl = view3D.getCameraControl();
						cameraControl.zoomToFit();
					}
				);
			}
		}
	}

	/**
	 * Store product view properties in the ProductData.
	 *
	 * @param   productData Product to store camera settings in.
	 */
	private void storeProductViews( final ProductData productData )
	{
		final LayoutModel model = getROM();
		final Layout layout = model.getRootObject();

		final List<ProductView> views = layout.getViews();
		// Each view's camera settings are flattened into one string under a key with its index,
		// for example cameraSettings0 and cameraSettings1 for two views. This reads the
		// ProductView list that storeProductViews() has just rebuilt.
		for ( int i = 0; i < views.size(); i++ )
		{
			final ProductView productView = views.get( i );
			final NestedProperties cameraProperties = new NestedProperties();
			for ( final Property property : productView.getCameraSettings() )
				cameraProperties.setProperty( property.getName(), property.getPropertyValue( productView ) );
			productData.setProperty( "cameraSettings" + i, PropertyTools.toString( cameraProperties ) );
		}
	}
}
