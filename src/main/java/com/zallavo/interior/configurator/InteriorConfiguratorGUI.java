/*
 * Builds the main Swing panel of an interior configurator: a vertical bar of property tabs, a 3D
 * preview with its own toolbar, a price and proposal strip, and a row of application buttons. The
 * constructor connects the interior model, one shared property container manager and the 3D view.
 * Each tab builder asks InteriorConfiguratorProperties for a map of named editors and lays them
 * out in row or grid containers that the manager then handles. Model events reach
 * UpdateEventListener, which calls update and, on an application UPDATE, runs the collected update
 * listeners that rebuild option rows, option columns and the interior action list.
 */
package com.zallavo.interior.configurator;

import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.RenderingPolicyComboBox;
import ab.j3d.awt.view.View3DPanel;
import ab.j3d.awt.view.ViewPointComboBox;
import ab.j3d.awt.view.ZoomToFitAction;
import ab.j3d.control.CameraControl;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.control.MouseControl;
import ab.j3d.control.PanAndZoomCameraControl;
import ab.j3d.model.DirectionalLight3D;
import ab.j3d.model.Light3D;
import ab.j3d.model.Scene;
import ab.j3d.view.Background;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.configurator.action.InteriorViewActionsFactory;
import com.zallavo.interior.configurator.action.InteriorViewControl;
import com.zallavo.interior.configurator.action.RemoveViewAction;
import com.zallavo.interior.configurator.action.ViewAction;
import com.zallavo.interior.configurator.propertyeditors.CabinetLayoutPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.DoorConfigurationOptionPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.DoorConfigurationPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.DoorOptionPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.ExtraPanelPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.InteriorCabinetPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.InteriorConfiguratorProperties;
import com.zallavo.interior.configurator.propertyeditors.InteriorLayoutOptionPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.InteriorLayoutPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.InteriorPortalLayoutPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.InteriorSectionEndPanelPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.InteriorSectionPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.InteriorSectionSlopeChoice;
import com.zallavo.interior.configurator.propertyeditors.InteriorSectionVirtualPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.InteriorSystemOptionPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.LayoutCabinetVirtualPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.PortalConfigurationPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.PortalElementPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.PortalElementSectionPanelPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.PortalElementSectionPropertyEditor;
import com.zallavo.interior.configurator.propertyeditors.SlidingDoorConfigurationPropertyEditor;
import com.zallavo.interior.rom.AbstractDoor;
import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.ExtraPanel;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorModel;
import com.zallavo.interior.rom.InteriorPortalConfiguration;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSectionEndPanel;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.interior.rom.InteriorSlidingDoorConfiguration;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.interior.rom.InteriorView;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.interior.rom.PortalElementSection;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductViewOptionsDialog;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Option;
import com.zallavo.product.view.ProductViewSettings;
import com.zallavo.product.view.RenderSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.HTMLTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.deployment.ProgramFeatures;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.oss.ui.AutoHidePanel;
import com.rentario.oss.ui.Banner;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.FocusContainerMonitor;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.SwingTools;
import com.rentario.oss.ui.explorer.TileRenderer;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.AbstractPanelPropertyContainer;
import com.rentario.propertyeditors.swing.GridPropertyContainer;
import com.rentario.propertyeditors.swing.PanelPropertyContainer;
import com.rentario.propertyeditors.swing.PropertyContainer;
import com.rentario.propertyeditors.swing.PropertyContainerManager;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.editor.ApplicationEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class defines the Graphical User Interface of the 3D Tool.
 */
public class InteriorConfiguratorGUI
extends JPanel
{
	/**
	 * Used by UpdateEventListener to log an update listener that throws, so that one failing
	 * listener does not stop the others from running.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( InteriorConfiguratorGUI.class );

	/**
	 * Fixed caps on how many indexed editors each tab builder requests and lays out. For example,
	 * the section grids always get four section columns, and the cabinet grids get twenty numbered
	 * rows. MAXIMUM_EXTRA_PANELS also decides when the add-panel button is disabled. Raising a cap
	 * adds more rows or columns, but only as many as the editor maps supply.
	 */
	private static final int MAXIMUM_INTERIOR_SECTION_COUNT = 4;
	private static final int MAXIMUM_CABINET_COUNT = 20;
	private static final int MAXIMUM_PORTAL_ELEMENT_COUNT = 20;
	private static final int MAXIMUM_PORTAL_ELEMENT_SECTION_COUNT = 10;
	private static final int MAXIMUM_EXTRA_PANELS = 10;

	/**
	 * Resource keys for the tabs, handed to TabPanel together with the bundle. The tab activation
	 * listener checks each active tab's key for the prefix "cabinet" to decide between showing
	 * sliding doors and showing translucent fronts, so renaming a key can change what the view
	 * shows.
	 */
	public static final String DIMENSIONS_TAB = "dimensionsTab";

	public static final String CASING_TAB = "casingTab";

	public static final String SLIDING_DOORS_TAB = "slidingDoorsTab";

	public static final String CABINET_TAB = "cabinetTab";

	public static final String CABINET_LAYOUT_TAB = "cabinetLayoutTab";

	public static final String CABINET_MATERIALS_TAB = "cabinetMaterialsTab";

	public static final String CABINET_FRONTS_TAB = "cabinetFrontsTab";

	public static final String CABINET_PARTS_TAB = "cabinetPartsTab";

	public static final String OPTIONS_TAB = "optionsTab";

	public static final String EXTRA_PANELS_TAB = "extraPanelsTab";

	/**
	 * Supplies resources to the casing, doors, cabinet and extra-panel editor factories and to the
	 * interior action factory.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Source of the product price, the logo URL, the application actions and error reporting. The
	 * constructor casts it to InteriorConfigurator when a proposal button is built.
	 */
	@NotNull
	private final ProductConfigurator<?> _configurator;

	/**
	 * The interior model whose root InteriorLayout every tab, update listener and the scene read.
	 * Its listener is registered in the constructor.
	 */
	@NotNull
	private final InteriorModel _model;

	@NotNull
	private final SwingPropertyUIFactory _uiFactory;

	/**
	 * Builds the scene from the InteriorLayout in updateScene and holds the active view action. A
	 * mouse release in the 3D view sets that action back to null.
	 */
	@NotNull
	private final InteriorViewControl _productView;

	/**
	 * The rendered 3D view of the shared scene. update uses it for zoom to fit, setViewVisible
	 * shows or hides its component, and createViewToolBar reads it, so it must be assigned before
	 * that method is called.
	 */
	private final View3D _view;

	/**
	 * Listens both to the view and to its control input. The tab activation listener turns it on
	 * and stops its animations before cabinet visual settings are undone.
	 */
	private final ObjectOpeningControl _objectOpeningControl;

	/**
	 * Holds either the formatted price or the bundle's "priceUnknown" text. updatePrice rewrites
	 * it.
	 */
	private final JLabel _priceField;

	/**
	 * Null when neither the download nor the email proposal feature is active. Otherwise
	 * updatePrice enables it only while a nonzero price is known.
	 */
	@Nullable
	private final JButton _downloadProposalButton;

	/**
	 * Shared by every tab through manage. update gives it the current InteriorLayout as target and
	 * refreshes it, and the extra-panels tab listens to its change events.
	 */
	private final PropertyContainerManager _propertyContainerManager;

	/**
	 * Bundle hierarchy of this class in the factory's locale. It holds the price texts, section
	 * titles and the "Title"/"Message" error keys used by setViewAction.
	 */
	@NotNull
	private final ResourceBundle _bundle;

	/**
	 * Runnables that the tab builders and createInteriorActionsList add during construction. They
	 * run in insertion order after each application UPDATE event, each inside its own try block.
	 */
	@NotNull
	private final Collection<Runnable> _updateListeners = new ArrayList<>();

	/**
	 * Created before the tabs because createCabinetPartsTab places this same instance in its
	 * panel. It is also cleared on a 3D mouse release and when setViewAction fails.
	 */
	private final JList _interiorActionsList;

	/**
	 * Holds the tab panels. update walks its items to enable them, and MODEL_CREATED or
	 * MODEL_LOADED events clear its active item.
	 */
	private final TabBar _tabBar;

	/**
	 * Construct new GUI.
	 *
	 * @param uiFactory      UI factory to create property editors with.
	 * @param resourceProvider Resource provider for resource package and .m3d resources
	 * @param renderEngine   Rendering engine to use.
	 * @param renderSettings Render settings.
	 * @param rom            Interior Model to view and edit.
	 * @param configurator   Product configurator this GUI is for.
	 */
	public InteriorConfiguratorGUI( @NotNull SwingPropertyUIFactory uiFactory, @NotNull ResourceProvider resourceProvider, @NotNull RenderEngine renderEngine, @NotNull RenderSettings renderSettings, @NotNull InteriorModel rom, @NotNull ProductConfigurator<?> configurator )
	{
		// BorderLayout lets the combined panel added at the end fill the whole area.
		super( new BorderLayout() );

		setBorder( BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) );

		_resourceProvider = resourceProvider;
		_configurator = configurator;
		_model = rom;

		// The owner becomes the parent window of the view-options dialog built in
		// createViewToolBar. The factory's locale is also set on this panel, so getLocale in the
		// tab builders returns it.
		Window owner = uiFactory.getDialogOwner();
		Locale locale = uiFactory.getLocale();
		setLocale( locale );

		ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( InteriorConfiguratorGUI.class, locale );
		_bundle = bundle;

		_uiFactory = uiFactory;

		// Feature switches from the factory decide which tabs, view points, proposal modes and
		// developer extras appear.
		final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();

		boolean perspective = true;
		// The preview policy from the render settings becomes the starting rendering policy. The
		// style filter gets full opacity for that policy.
		RenderingPolicy defaultRenderingPolicy = renderSettings.getDefaultPreviewPolicy();
		float defaultOpacity = 1.0f;

		/*
		 * Create 3D view.
		 */

		final UIDefaults uiDefaults = UIManager.getDefaults();
		// When the look and feel defines the configurator's background color key, the view gets a
		// solid background of that color. Otherwise it gets a fixed four-color gradient.
		final Color defaultBackgroundColor = uiDefaults.getColor( "com.zallavo.InteriorConfiguratorGUI.defaultBackground" );
		Background defaultBackground;
		if ( defaultBackgroundColor == null )
		{
			defaultBackground = Background.createGradient(
					new Color4f( 135, 153, 168 ),
					new Color4f( 55, 103, 146 ),
					new Color4f( 165, 196, 223 ),
					new Color4f( 191, 216, 238 )
			);
		}
		else
		{
			// Only the packed RGB value of the UI color is passed on to Color4f.
			defaultBackground = Background.createSolid( new Color4f( defaultBackgroundColor.getRGB() ) );
		}

		// The manager is created before any tab builder runs, because each builder hands its
		// container to manage. The model listener is registered here as well.
		final PropertyContainerManager propertyContainerManager = new PropertyContainerManager( uiFactory.getProgramFeatures() );
		_propertyContainerManager = propertyContainerManager;
		rom.addListener( new UpdateEventListener() );

		// createScene is protected, so a subclass can change the lights. The same scene goes both
		// to InteriorViewControl and to the render engine, so updateScene changes show up in the
		// view.
		Scene scene = createScene();
		ProductViewSettings viewSettings = new ProductViewSettings();

		InteriorViewControl interiorView = new InteriorViewControl( resourceProvider, scene, viewSettings, _configurator );
		// At developer level or above, all panel operations and the connectors are shown. Any
		// lower level gets the user panel operation mode.
		if ( programFeatures.getExtendedUserLevel().isAtLeast( ProgramFeatures.UserLevel.DEVELOPER ) )
		{
			interiorView.setPanelOperationMode( ProductViewOptions.PanelOperationMode.ALL );
			interiorView.setShowConnectors( true );
		}
		else
		{
			interiorView.setPanelOperationMode( ProductViewOptions.PanelOperationMode.USER );
		}
		_productView = interiorView;

		View3D view = renderEngine.createView( scene );

		// Perspective is set here, before the camera is chosen, so the selection below picks the
		// from-to camera control.
		view.setProjectionPolicy( ProjectionPolicy.PERSPECTIVE );
		view.setBackground( defaultBackground );

		// Move models a little inside the visible part of the view.
		view.setZoomToFitSceneSizeAdjustment( new Vector3D( 400, 400, 400 ) );
		// Zoom to fit pads the scene size by 400 on each axis and applies no extra zoom factor.
		view.setZoomToFitZoomAdjust( 1.0 );

		_view = view;

		// Registered both as a view listener and as a control input listener, so it sees view
		// changes and mouse input on the 3D component.
		final ObjectOpeningControl objectOpeningControl = new ObjectOpeningControl( rom, interiorView );
		view.addViewListener( objectOpeningControl );
		view.getControlInput().addControlInputListener( objectOpeningControl );
		_objectOpeningControl = objectOpeningControl;

		// Panels get 0.8 opacity in SKETCH, then the default policy's panels and hardware get 1.0.
		// The order matters: if the default policy is itself SKETCH, the second call replaces the
		// 0.8.
		final InteriorViewStyleFilter productViewStyleFilter = new InteriorViewStyleFilter( viewSettings );
		productViewStyleFilter.setPanelOpacity( RenderingPolicy.SKETCH, 0.8f );
		productViewStyleFilter.setPanelOpacity( defaultRenderingPolicy, defaultOpacity );
		productViewStyleFilter.setHardwareOpacity( defaultRenderingPolicy, defaultOpacity );

		view.setRenderingPolicy( defaultRenderingPolicy );
		// The list is cleared before appending, so this product filter is the only render style
		// filter on the view.
		view.clearRenderStyleFilters();
		view.appendRenderStyleFilter( productViewStyleFilter );

		// The overlay shares the property container manager and the view control, and it formats
		// lengths with the factory's measure preferences.
		InteriorPropertyOverlay propertyOverlay = new InteriorPropertyOverlay(
				propertyContainerManager, interiorView,
				uiFactory.getLocale(),
				uiFactory.getLengthMeasurePreferences()
		);
		view.addOverlay( propertyOverlay );

		/*
		 * Initialize camera controls.
		 */
		CameraControl panAndZoomControl = new PanAndZoomCameraControl( view );

		// The camera starts at (0, -1000, 0) looking at the origin. The right button rotates
		// around the target and the middle button pans.
		final FromToCameraControl fromToControl = new FromToCameraControl( view, new Vector3D( 0.0, -1000.0, 0.0 ), Vector3D.ZERO );
		fromToControl.setRotateAroundToEventModifiers( InputEvent.BUTTON3_DOWN_MASK );
		fromToControl.setPanEventModifiers( InputEvent.BUTTON2_DOWN_MASK );

		// The camera control follows the projection: from-to for perspective, pan-and-zoom
		// otherwise. The projectionPolicy listener below applies the same choice again whenever
		// the policy changes.
		view.setCameraControl( view.getProjectionPolicy() == ProjectionPolicy.PERSPECTIVE ?
				fromToControl :
				panAndZoomControl );

		ViewControlInput controlInput = view.getControlInput();
		// Releasing the mouse in the 3D view drops the view action and the list selection, so an
		// action picked from the interior actions list does not stay active after that release.
		// The list field is read at event time, after it has been assigned.
		controlInput.addControlInputListener( new MouseControl()
		{
			@Override
			public void mouseReleased( ControlInputEvent event )
			{
				_productView.setAction( null );
				_interiorActionsList.clearSelection();
			}
		} );

		// Built only after _view and _productView are assigned, because createViewToolBar reads
		// both fields.
		final JToolBar viewToolBar = createViewToolBar( owner, productViewStyleFilter );
		view.addPropertyChangeListener( "projectionPolicy", evt -> view.setCameraControl(
				view.getProjectionPolicy() == ProjectionPolicy.PERSPECTIVE ?
						fromToControl :
						panAndZoomControl ) );

		Component viewComponent = view.getComponent();
		// The 3D component does not take keyboard focus.
		viewComponent.setFocusable( false );

		// View3DPanel hosts the view together with its toolbar and a gray line border. The logo
		// banner later copies that border.
		final View3DPanel viewPanel = new View3DPanel( locale, view );
		viewPanel.setBorder( BorderFactory.createLineBorder( Color.GRAY ) );
		viewPanel.setToolBar( viewToolBar );

		// This has to come before the tabs are built, because createCabinetPartsTab adds this list
		// to its panel.
		_interiorActionsList = createInteriorActionsList();

		/*
		 * Create tab panel.
		 */
		final TabBar tabBar = new TabBar( SwingConstants.VERTICAL, false );
		_tabBar = tabBar;

		// Each tab is added only if its feature key is available, in the order written here. The
		// extra-panels key is "interiorLayout.extraPanels", not the tab constant's value.
		if ( programFeatures.isAvailableAtAll( "interiorLayout.dimensionsTab" ) )
		{
			tabBar.addItem( new TabPanel( bundle, DIMENSIONS_TAB, createDimensionsTab() ) );
		}

		if ( programFeatures.isAvailableAtAll( "interiorLayout.casingTab" ) )
		{
			tabBar.addItem( new TabPanel( bundle, CASING_TAB, createCasingTab() ) );
		}

		if ( programFeatures.isAvailableAtAll( "interiorLayout.slidingDoorsTab" ) )
		{
			tabBar.addItem( new TabPanel( bundle, SLIDING_DOORS_TAB, createDoorsTab() ) );
		}

		if ( programFeatures.isAvailableAtAll( "interiorLayout.cabinetLayoutTab" ) )
		{
			tabBar.addItem( new TabPanel( bundle, CABINET_LAYOUT_TAB, createCabinetLayoutTab() ) );
		}

		if ( programFeatures.isAvailableAtAll( "interiorLayout.cabinetPartsTab" ) )
		{
			tabBar.addItem( new TabPanel( bundle, CABINET_PARTS_TAB, createCabinetPartsTab() ) );
		}

		if ( programFeatures.isAvailableAtAll( "interiorLayout.cabinetFrontsTab" ) )
		{
			tabBar.addItem( new TabPanel( bundle, CABINET_FRONTS_TAB, createCabinetFrontsTab() ) );
		}

		if ( programFeatures.isAvailableAtAll( "interiorLayout.cabinetMaterialsTab" ) )
		{
			tabBar.addItem( new TabPanel( bundle, CABINET_MATERIALS_TAB, createCabinetMaterialsTab() ) );
		}

		if ( programFeatures.isAvailableAtAll( "interiorLayout.optionsTab" ) )
		{
			tabBar.addItem( new TabPanel( bundle, OPTIONS_TAB, createOptionsTab() ) );
		}

		if ( programFeatures.isAvailableAtAll( "interiorLayout.extraPanels" ) )
		{
			tabBar.addItem( new TabPanel( bundle, EXTRA_PANELS_TAB, createExtraPanelsTab() ) );
		}

		// On tab activation the opening control is turned on. For a "cabinet..." tab, fronts
		// become translucent and the doors are left alone. For any other tab, or none, a layout
		// with a combined portal layout product has its animations stopped, every cabinet's visual
		// settings undone and its scene rebuilt. The manager is refreshed in both cases.
		tabBar.addTabActivationListener( () -> {

			TabItem activeItem = tabBar.getActiveItem();
			boolean showSlidingDoors = ( activeItem == null || activeItem.getResourceKey() == null || !activeItem.getResourceKey().startsWith( "cabinet" ) );

			ObjectOpeningControl objectOpeningControl1 = _objectOpeningControl;
			objectOpeningControl1.setEnabled( true );
			if ( showSlidingDoors )
			{
				InteriorLayout interiorLayout = _model.getRootObject();

				boolean haveSlidingDoors = ( interiorLayout != null && interiorLayout.getCombinedPortalLayoutProduct() != null );
				if ( haveSlidingDoors )
				{
					objectOpeningControl1.stopAllAnimations();

					for ( CabinetLayout cabinetLayout : interiorLayout.getCabinetLayouts() )
					{
						for ( LayoutCabinet cabinet : cabinetLayout.getCabinets() )
						{
							cabinet.undoVisualSettings();
						}
					}

					_productView.updateScene( interiorLayout );
				}
			}

			propertyContainerManager.update();
			viewSettings.setTranslucentFronts( !showSlidingDoors );

		} );

		// When focus enters a component inside the tab bar, the view is refreshed and the focused
		// component is scrolled into sight.
		new FocusContainerMonitor( tabBar, new FocusListener()
		{
			@Override
			public void focusGained( FocusEvent e )
			{
				view.update();

				Component component = e.getComponent();
				if ( component instanceof JComponent )
				{
					if ( component instanceof JList )
					{
						final JList list = (JList)component;
						// For a list, the cell of the lead selection is scrolled to. getCellBounds
						// gives null when there is no lead index, such as -1, and then nothing
						// scrolls.
						final Rectangle selectionBounds = list.getCellBounds( list.getLeadSelectionIndex(), list.getLeadSelectionIndex() );
						if ( selectionBounds != null )
						{
							list.scrollRectToVisible( selectionBounds );
						}
					}
					else
					{
						// For other components, a zero-size rectangle at the origin of their
						// bounds is scrolled to.
						final JComponent jComponent = (JComponent)component;
						final Rectangle bounds = jComponent.getBounds();
						bounds.setSize( 0, 0 );
						jComponent.scrollRectToVisible( bounds );
					}
				}
			}

			@Override
			public void focusLost( FocusEvent e )
			{
			}
		} );

		// Registered under "remove" before createApplicationToolBar runs, so the toolbar's lookup
		// of "remove" finds this action.
		final RemoveViewAction removeViewAction = InteriorViewActionsFactory.createRemoveAction( locale );
		configurator.registerAction( new SetViewAction( "remove", this, removeViewAction ) );

		/*
		 * Label to report prices.
		 */
		JCheckBox expertCheckBox = null;
		// The expert checkbox appears only when the default and extended user levels differ. Its
		// initial state is whether the extended level is enabled.
		if ( programFeatures.getDefaultUserLevel() != programFeatures.getExtendedUserLevel() )
		{
			final ResourceBundle propertyPageBundle = ResourceBundleTools.getBundleHierarchy( PropertyPage.class, locale );
			expertCheckBox = new JCheckBox( propertyPageBundle.getString( "extendedFeatures" ), programFeatures.isExtendedUserLevelEnabled() );
			expertCheckBox.setToolTipText( HTMLTools.plainTextToHTML( propertyPageBundle.getString( "extendedFeaturesTip" ) ) );
			expertCheckBox.addChangeListener( e -> {

				final JCheckBox source = (JCheckBox)e.getSource();
				// A JCheckBox change listener also fires on rollover and press. This comparison
				// limits the feature switch and the full update to real selection changes, and
				// that update does not zoom.
				if ( programFeatures.isExtendedUserLevelEnabled() != source.isSelected() )
				{
					programFeatures.setExtendedUserLevelEnabled( source.isSelected() );
					update( false, false );
				}

			} );
		}

		final JLabel priceLabel = new JLabel();
		priceLabel.setText( bundle.getString( "price" ) + " " );

		// Starts as "priceUnknown". updatePrice below replaces it once the proposal button field
		// is set.
		final JLabel priceField = new JLabel( bundle.getString( "priceUnknown" ) );
		adjustFont( priceField, true, 1.1f );
		_priceField = priceField;

		// Each proposal mode needs its own feature key and must not have the matching "Disabled"
		// key.
		final boolean downloadProposalEnabled =
				programFeatures.isAvailableAtAll( "downloadProposal" ) &&
				!programFeatures.isAvailableAtAll( "downloadProposalDisabled" );

		final boolean emailProposalEnabled =
				programFeatures.isAvailableAtAll( "emailProposal" ) &&
				!programFeatures.isAvailableAtAll( "emailProposalDisabled" );

		final JButton proposalButton;
		// When both modes are on, download wins. The email dialog is used only when download is
		// off.
		if ( downloadProposalEnabled || emailProposalEnabled )
		{
			proposalButton = new JButton();
			proposalButton.setHorizontalTextPosition( SwingConstants.LEFT );
			proposalButton.setHorizontalAlignment( SwingConstants.LEFT );

			// The background falls back in three steps: the accordion inactive color key, then
			// "nimbusDisabledText", then a fixed gray of 146, 147, 149.
			Color accordionInactiveTitleBackground = uiDefaults.getColor( "com.zallavo.Accordion.inactiveBackground" );
			if ( accordionInactiveTitleBackground == null )
			{
				accordionInactiveTitleBackground = uiDefaults.getColor( "nimbusDisabledText" );
				if ( accordionInactiveTitleBackground == null )
				{
					accordionInactiveTitleBackground = new Color( 146, 147, 149 );
				}
			}

			proposalButton.setBackground( accordionInactiveTitleBackground );

			if ( downloadProposalEnabled )
			{
				// The proposal action shows a progress icon as the disabled icon while it runs and
				// removes it again on completion. The cast requires the configurator to be an
				// InteriorConfigurator.
				proposalButton.setAction( new CreateProposalAction( ResourceBundleTools.getBundleHierarchy( InteriorConfigurator.class, locale ), (InteriorConfigurator)configurator )
				{
					private Icon _progressIcon = null;

					@Override
					protected void started()
					{
						super.started();
						proposalButton.setDisabledIcon( getProgressIcon() );
					}

					@Override
					protected void completed()
					{
						proposalButton.setDisabledIcon( null );
						super.completed();
					}

					@NotNull
					private Icon getProgressIcon()
					{
						// The icon is created on first use and cached. Its path comes from the
						// bundle, and its size comes from the bundle with a 16 by 16 default.
						Icon result = _progressIcon;
						if ( result == null )
						{
							final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( InteriorConfigurator.class, locale );
							final String iconPath = bundle.getString( "createProposalProgressIcon" );

							final int iconWidth = ResourceBundleTools.getInt( bundle, "createProposalProgressIconWidth", 16 );
							final int iconHeight = ResourceBundleTools.getInt( bundle, "createProposalProgressIconHeight", 16 );

							result = new AsyncIcon( getClass(), iconPath, iconWidth, iconHeight, proposalButton );
							_progressIcon = result;
						}
						return result;
					}
				} );
			}

			else
			{
				// The email branch opens an EmailProposalDialog when pressed, and again needs an
				// InteriorConfigurator.
				proposalButton.setAction( new BasicAction( ResourceBundleTools.getBundleHierarchy( InteriorConfigurator.class, locale ), "createProposal" )
				{
					@Override
					public void run()
					{
						final EmailProposalDialog dialog = new EmailProposalDialog( (InteriorConfigurator)configurator );
						dialog.setVisible( true );
					}
				} );
			}

			// The button keeps its current style and is scaled to 120 percent.
			adjustFont( proposalButton, false, 1.2f );
		}
		else
		{
			proposalButton = null;
		}
		_downloadProposalButton = proposalButton;

		// Called after _downloadProposalButton is assigned, so the button's enabled state matches
		// the initial price.
		updatePrice();

		// From left to right: the optional expert checkbox, glue that pushes the rest right, the
		// price label and value, and then, when present, an 8-pixel gap and the proposal button.
		Box pricePanel = new Box( BoxLayout.LINE_AXIS );
		pricePanel.setBorder( BorderFactory.createEmptyBorder( 0, 8, 0, 8 ) );
		if ( expertCheckBox != null )
		{
			pricePanel.add( expertCheckBox );
		}
		pricePanel.add( Box.createHorizontalGlue() );
		pricePanel.add( priceLabel );
		pricePanel.add( priceField );

		if ( proposalButton != null )
		{
			pricePanel.add( Box.createHorizontalStrut( 8 ) );
			pricePanel.add( proposalButton );
		}

		/*
		 * Create application toolbar.
		 */
		final JComponent applicationToolBar = createApplicationToolBar( configurator );

		/*
		 * Combine panels.
		 */
		final JPanel logoPricePanel = new JPanel( new BorderLayout( 4, 4 ) );
		// The logo loads asynchronously. When the image arrives, a centered banner is added at the
		// top of this panel and the panel is revalidated. Without a logo URL, no banner is
		// created.
		String logoUrl = _configurator.getLogoUrl();
		if ( logoUrl != null )
		{
			new AsyncIcon( () -> ImageTools.getImage( logoUrl ), 0, 0 )
			{
				@Override
				protected void imageLoaded( @NotNull Image image )
				{
					final Banner logoBanner = new Banner( SwingConstants.HORIZONTAL );
					logoBanner.setBorder( viewPanel.getBorder() );
					logoBanner.setHorizontalImageAlignment( 0.5 );
					logoBanner.setImage( image );

					logoPricePanel.add( logoBanner, "First" );
					SwingTools.revalidate( logoPricePanel );
				}
			};
		}
		logoPricePanel.add( pricePanel, "Center" );

		// The price strip sits above the 3D panel, the tabs sit before both, and the application
		// buttons sit along the bottom.
		final JPanel rightPanel = new JPanel( new BorderLayout( 8, 8 ) );
		rightPanel.add( logoPricePanel, "First" );
		rightPanel.add( viewPanel, "Center" );

		final JPanel leftRightPanel = new JPanel( new BorderLayout() );
		leftRightPanel.add( tabBar, "Before" );
		leftRightPanel.add( rightPanel, "Center" );

		final JPanel topBottom = new JPanel( new BorderLayout( 8, 8 ) );
		topBottom.add( leftRightPanel, "Center" );
		topBottom.add( applicationToolBar, "Last" );

		add( topBottom, "Center" );
	}

	/**
	 * Builds the strip under the 3D view: zoom to fit, rendering policy, view point, the
	 * view-options toggle and, for developers, a debug checkbox. It reads the _view and
	 * _productView fields, so both must already be set.
	 */
	private JToolBar createViewToolBar( @Nullable final Window owner, @NotNull final InteriorViewStyleFilter productViewStyleFilter )
	{
		final Locale locale = getLocale();
		final InteriorModel rom = _model;
		final View3D view = _view;
		final InteriorView interiorView = _productView;
		final SwingPropertyUIFactory uiFactory = _uiFactory;

		final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
		final ProgramFeatures.UserLevel extendedUserLevel = programFeatures.getExtendedUserLevel();
		final boolean developer = extendedUserLevel.isAtLeast( ProgramFeatures.UserLevel.DEVELOPER );

		// A custom "perspective" view point is added after the seven standard ones.
		final ViewPointComboBox.ViewPoint betterPerspective =
				new ViewPointComboBox.ViewPoint( "perspective", Matrix3D.getTransform( 90, 0, 22.5, 0, 0, 0 ), true );

		final java.util.List<ViewPointComboBox.ViewPoint> viewPoints = new ArrayList<>( 9 );
		viewPoints.add( ViewPointComboBox.ISOMETRIC_RIGHT_VIEW );
		viewPoints.add( ViewPointComboBox.LEFT_VIEW );
		viewPoints.add( ViewPointComboBox.RIGHT_VIEW );
		viewPoints.add( ViewPointComboBox.TOP_VIEW );
		viewPoints.add( ViewPointComboBox.FRONT_VIEW );
		viewPoints.add( ViewPointComboBox.REAR_VIEW );
		viewPoints.add( ViewPointComboBox.BOTTOM_VIEW );
		viewPoints.add( betterPerspective );

		// Each view point stays only if the feature "viewPoint." plus its name is available. For
		// example, the custom one needs "viewPoint.perspective".
		viewPoints.removeIf( viewPoint -> !programFeatures.isAvailableAtAll( "viewPoint." + viewPoint.getName() ) );

		// With the perspective projection set by the constructor, the custom perspective point is
		// the default. Otherwise the front view is.
		ViewPointComboBox.ViewPoint defaultViewPoint = view.getProjectionPolicy() == ProjectionPolicy.PERSPECTIVE ?
				betterPerspective :
				ViewPointComboBox.FRONT_VIEW;

		/*
		 * Create view toolbar.
		 */
		final JToolBar viewToolBar = new JToolBar();
		viewToolBar.setFloatable( false );
		viewToolBar.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createMatteBorder( 1, 0, 0, 0, Color.GRAY ), viewToolBar.getBorder() ) );

		final Color defaultToolBarBackground = viewToolBar.getBackground();
		// Each color channel is 90 percent of the default toolbar color, truncated. For example,
		// 238 becomes 214. Alpha is kept.
		viewToolBar.setBackground( new Color(
				(int)( defaultToolBarBackground.getRed() * 0.9 ),
				(int)( defaultToolBarBackground.getGreen() * 0.9 ),
				(int)( defaultToolBarBackground.getBlue() * 0.9 ),
				defaultToolBarBackground.getAlpha()
		) );
		viewToolBar.setOpaque( true );

		// Before zooming, any sliding door with an explicit visual position is set back to its
		// derived one. One property transaction is opened lazily on the first such door, so
		// several doors share it and no transaction is opened when none change.
		final JButton zoomToFitButton = new JButton( new ZoomToFitAction( locale, view )
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				final InteriorLayout interiorLayout = rom.getRootObject();
				if ( interiorLayout != null )
				{
					boolean transactionStarted = false;

					for ( SlidingDoor slidingDoor : interiorLayout.getReferencedObjects( SlidingDoor.class ) )
					{
						if ( slidingDoor._visualPosition.isExplicit() )
						{
							if ( !transactionStarted )
							{
								rom.startTransaction( RomTransaction.Type.PROPERTY, "slidingDoor" );
								transactionStarted = true;
							}
							slidingDoor._visualPosition.toDerived();
						}
					}

					if ( transactionStarted )
					{
						rom.commitTransaction();
					}
				}

				// The zoom runs after the commit, so it fits the doors in their derived positions.
				super.actionPerformed( e );
			}
		} );
		zoomToFitButton.setRequestFocusEnabled( false );
		viewToolBar.add( zoomToFitButton );

		viewToolBar.add( new RenderingPolicyComboBox( locale, view ) );
		viewToolBar.add( new ViewPointComboBox( locale, view, viewPoints, defaultViewPoint ) );

		// The dialog edits the view control, the style filter and the view, and the toolbar holds
		// its toggle button.
		final ProductViewOptionsDialog viewOptionsDialog = new ProductViewOptionsDialog( owner, locale, interiorView, productViewStyleFilter, view );
		viewToolBar.add( viewOptionsDialog.createDialogToggleButton() );

		if ( developer )
		{
			// Developers get a checkbox that switches frame outlines in the style filter and
			// redraws the view.
			final JCheckBox toggleBoxesCheckBox = new JCheckBox( "Debug" );
			toggleBoxesCheckBox.setRequestFocusEnabled( false );
			toggleBoxesCheckBox.addChangeListener( e -> {
				productViewStyleFilter.setShowFrameOutlines( toggleBoxesCheckBox.isSelected() );
				view.update();
			} );
			viewToolBar.add( toggleBoxesCheckBox );
		}
		return viewToolBar;
	}

	/**
	 * Builds a centered row of buttons from the configurator's actions, in a fixed order of
	 * command names.
	 */
	private JComponent createApplicationToolBar( final ProductConfigurator<?> configurator )
	{
		final Box result = new Box( BoxLayout.X_AXIS );

		result.add( Box.createHorizontalGlue() );
		boolean addSeparator = false;
		for ( final String actionCommand : new String[]{ "newFile", "open", "save", "saveAs", "print", "partSelection", "quit", "-", "remove", "undo", "redo", "-", "help" } )
		{
			// A "-" only marks a pending separator. That separator becomes an 8-pixel gap just
			// before the next action that exists, so leading or repeated separators with no action
			// between them add at most one gap. For example, if "remove", "undo" and "redo" are
			// all absent, the two "-" entries give a single gap before "help".
			if ( "-".equals( actionCommand ) )
			{
				addSeparator = true;
			}

			final Action action = configurator.getAction( actionCommand );
			if ( action != null )
			{
				if ( addSeparator )
				{
					result.add( Box.createHorizontalStrut( 8 ) );
					addSeparator = false;
				}

				final JButton button = new JButton( action );
				adjustFont( button, true, 1.1f );
				result.add( button );

				// Action text is shown to the right of the icon, and the tooltip is removed.
				button.setHideActionText( false );
				button.setToolTipText( null );
				button.setHorizontalTextPosition( SwingConstants.RIGHT );
				button.setVerticalTextPosition( SwingConstants.CENTER );

			}
		}

		result.add( Box.createHorizontalGlue() );
		return result;
	}

	protected Scene createScene()
	{
		// Ambient light is 0.65 for the whole scene. The lights below add highlights and shaded
		// diffuse light on top of it.
		Scene scene = new Scene( 0.001 );
		scene.setAmbient( 0.65f );

		/*
		 * Create point light near the camera that provides the highlights for perspective view.
		 */
		final Light3D pointLight = new Light3D( 1.0f, 0.0f );
		// With zero intensity and a specular of 0.4, this light contributes highlights and no
		// diffuse light.
		pointLight.setIntensity( 0.0f );
		pointLight.setSpecular( 0.4f );
		scene.addContentNode( "point-light", Matrix3D.getTranslation( 0.0, -4000.0, 1600.0 ), pointLight );

		/*
		 * Create directional light source to shine on parallel projection.
		 */
		final Light3D directionalLight = new DirectionalLight3D( Vector3D.normalize( 1.0, 1.0, -0.5 ) );
		// The directional light gives diffuse light of 0.4, no specular, and shadows.
		directionalLight.setDiffuse( 0.4f );
		directionalLight.setSpecular( 0.0f );
		directionalLight.setCastingShadows( true );
		scene.addContentNode( "directional-light", Matrix3D.IDENTITY, directionalLight );

		return scene;
	}

	/**
	 * Creates the dimensions panel.
	 *
	 * @return PropertyContainer used for the panel.
	 */
	@NotNull
	public PropertyContainer createDimensionsTab()
	{
		final SwingPropertyUIFactory uiFactory = _uiFactory;
		// Builds one grid with a column per interior section, up to four. Each property loop adds
		// a row labeled from section 0's editor and then places editors section by section until
		// the first section that has none. For example, with widthBottom editors for sections 0
		// and 1, that row gets two editors and the loop stops at index 2. If section 0 has no
		// editor, the property gets no row at all.
		final Map<String, PropertyEditor> propertyEditors = InteriorConfiguratorProperties.createDimensionsTabPropertyEditors( _model, uiFactory, MAXIMUM_INTERIOR_SECTION_COUNT );

		final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
		final Locale locale = getLocale();
		final ResourceBundle sectionBundle = ResourceBundleTools.getBundleHierarchy( InteriorSection.class, locale );

		final InteriorRowPropertyContainer properties = new InteriorRowPropertyContainer( programFeatures );

		GridPropertyContainer sectionGrid = new GridPropertyContainer( programFeatures );
		sectionGrid.setHideSingularColumnTitle( true );
		properties.addSection( null, sectionGrid );

		// An unlabeled row is opened first, then one column titled with the short section name and
		// number per section, from 1 to 4.
		sectionGrid.addRow( null );
		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			sectionGrid.addColumn( ResourceBundleTools.format( sectionBundle, "interiorSectionWithNumber.short", index + 1 ) );
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			// Slope choice editors are named through InteriorSectionSlopeChoice, not
			// InteriorSectionPropertyEditor.
			final PropertyEditor editor = propertyEditors.get( InteriorSectionSlopeChoice.getName( index ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "widthBottom" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "widthCenter" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "widthTop" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "heightLeft" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "heightCenter" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "heightRight" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "topLeftSlopeLength" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "topRightSlopeLength" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "dy" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			// The rear clearance row uses door configuration editors but still sits in this
			// per-section grid.
			final PropertyEditor editor = propertyEditors.get( DoorConfigurationPropertyEditor.getName( index, "rearClearance" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}


		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "numberOfCompartments" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		// The container is handed to the shared manager before the jump-link editor is appended.
		_propertyContainerManager.manage( properties );

		/*
		 * Add links to jump to different view areas
		 */
		final InteriorSectionVirtualPropertyEditor dimensionsViewPropertyEditor = new InteriorSectionVirtualPropertyEditor(
				0, "interiorSection.dimensionsView", PropertyInfo.DEFAULT, uiFactory, properties );

		properties.addLabelAndEditor( dimensionsViewPropertyEditor );

		return properties;
	}

	/**
	 * Creates the casing panel, containing the end panel properties.
	 *
	 * @return PropertyContainer used for the panel.
	 */
	@NotNull
	private PropertyContainer createCasingTab()
	{
		// Lists the end-panel editors in one scrollbar-free column. For each section, every side
		// whose "add...EndPanel" toggle editor exists gets that toggle followed by its material,
		// offset and edge-band editors. The bottom side also adds the plinth editors. The loop
		// ends at the first section with none of the four toggles.
		final Map<String, PropertyEditor> propertyEditors = InteriorConfiguratorProperties.createCasingPropertyEditors( _model, _uiFactory, _resourceProvider, MAXIMUM_INTERIOR_SECTION_COUNT );

		final BasicProgramFeatures programFeatures = _uiFactory.getProgramFeatures();
		final InteriorRowPropertyContainer container = new InteriorRowPropertyContainer( programFeatures );
		container.getPanel().setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		container.setScrollbars( AbstractPanelPropertyContainer.Scrollbars.NONE );

		container.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "endPanelMaterial" ) ) );
		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor leftToggleEditor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "addLeftEndPanel" ) );
			if ( leftToggleEditor != null )
			{
				container.addLabelAndEditor( leftToggleEditor );

				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "leftEndPanelMaterial" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "leftEndPanelFrontOffset" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "leftEndPanelRearOffset" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionEndPanelPropertyEditor.getName( index, InteriorSectionEndPanel.SectionSide.LEFT, "edgebandOnAllSides" ) ) );
			}

			final PropertyEditor rightToggleEditor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "addRightEndPanel" ) );
			if ( rightToggleEditor != null )
			{
				container.addLabelAndEditor( rightToggleEditor );

				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "rightEndPanelMaterial" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "rightEndPanelFrontOffset" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "rightEndPanelRearOffset" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionEndPanelPropertyEditor.getName( index, InteriorSectionEndPanel.SectionSide.RIGHT, "edgebandOnAllSides" ) ) );
			}

			final PropertyEditor topToggleEditor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "addTopEndPanel" ) );
			if ( topToggleEditor != null )
			{
				container.addLabelAndEditor( topToggleEditor );

				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "topEndPanelMaterial" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "topEndPanelBetweenSides" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "topEndPanelFrontOffset" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "topEndPanelRearOffset" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionEndPanelPropertyEditor.getName( index, InteriorSectionEndPanel.SectionSide.TOP, "edgebandOnAllSides" ) ) );
			}

			final PropertyEditor bottomToggleEditor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "addBottomEndPanel" ) );
			if ( bottomToggleEditor != null )
			{
				container.addLabelAndEditor( bottomToggleEditor );

				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "bottomEndPanelMaterial" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "bottomEndPanelBetweenSides" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "bottomEndPanelFrontOffset" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "bottomEndPanelRearOffset" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionEndPanelPropertyEditor.getName( index, InteriorSectionEndPanel.SectionSide.BOTTOM, "edgebandOnAllSides" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "addPlinth" ) ) );
				container.addLabelAndEditor( propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "plinthHeight" ) ) );
			}

			if ( leftToggleEditor == null && rightToggleEditor == null && topToggleEditor == null && bottomToggleEditor == null )
			{
				break;
			}
		}

		_propertyContainerManager.manage( container );
		return container;
	}

	/**
	 * Creates the Door panel.
	 *
	 * @return PropertyContainer used for the panel.
	 */
	@NotNull
	public PropertyContainer createDoorsTab()
	{
		// Temporary model objects are built from layout down to portal element section. The door
		// configuration labels the dampers row, and the element section's _sectionIndex feeds the
		// index editors in the sliding-door section table.
		final Locale locale = getLocale();
		final ResourceBundle sectionBundle = ResourceBundleTools.getBundleHierarchy( InteriorSection.class, locale );
		final ResourceBundle doorBundle = ResourceBundleTools.getBundleHierarchy( AbstractDoor.class, locale );
		final ResourceProvider resourceProvider = _resourceProvider;
		final ZallavoRomModel<?> rom = _model;

		// Create temporary ROM objects to inspect options
		final InteriorLayout interiorLayout = new InteriorLayout( rom, null );
		final InteriorSection interiorSection = new InteriorSection( rom, interiorLayout );
		final InteriorPortalLayout portalLayout = new InteriorPortalLayout( rom, interiorSection );
		final InteriorPortalConfiguration portal = (InteriorPortalConfiguration)portalLayout.getPortal();
		final InteriorSlidingDoorConfiguration doorConfiguration = new InteriorSlidingDoorConfiguration( rom, portal );
		final SlidingDoor slidingDoor = new SlidingDoor( rom, doorConfiguration );
		final PortalElementSection elementSection = new PortalElementSection( rom, slidingDoor );

		/*
		 * Get property editors
		 */
		final Map<String, PropertyEditor> propertyEditors = InteriorConfiguratorProperties.createDoorsTabPropertyEditors(
				rom, _uiFactory, resourceProvider, MAXIMUM_INTERIOR_SECTION_COUNT, MAXIMUM_PORTAL_ELEMENT_COUNT, MAXIMUM_PORTAL_ELEMENT_SECTION_COUNT );

		final BasicProgramFeatures programFeatures = _uiFactory.getProgramFeatures();
		final InteriorRowPropertyContainer properties = new InteriorRowPropertyContainer( programFeatures );

		// The door system, its variant and the track count come first as plain label and editor
		// rows.
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "doorSystemName" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "doorSystemVariantName" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "slidingDoorTrackCount" ) ) );

		GridPropertyContainer doorGrid = new GridPropertyContainer( programFeatures );
		doorGrid.setHideSingularColumnTitle( true );
		properties.addSection( null, doorGrid );

		doorGrid.addRow( null );
		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			doorGrid.addColumn( ResourceBundleTools.format( sectionBundle, "interiorSectionWithNumber.short", index + 1 ) );
		}

		// Rows per property; a missing editor skips to the next property, the end of the list stops.
		categories:
		for ( int categoryIndex = 0; categoryIndex < 99; categoryIndex++ )
		{
			for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
			{
				final PropertyEditor editor;
				switch ( categoryIndex )
				{
					case  0: editor = propertyEditors.get( InteriorSectionPropertyEditor.getName( index, "widthBottom" ) ); break;
					case  1: editor = propertyEditors.get( InteriorPortalLayoutPropertyEditor.getName( index, "reservedLeft" ) ); break;
					case  2: editor = propertyEditors.get( InteriorPortalLayoutPropertyEditor.getName( index, "reservedRight" ) ); break;
					case  3: editor = propertyEditors.get( InteriorPortalLayoutPropertyEditor.getName( index, "dx" ) ); break;
					case  4: editor = propertyEditors.get( PortalConfigurationPropertyEditor.getName( index, "centerWidth" ) ); break;
					case  5: editor = propertyEditors.get( SlidingDoorConfigurationPropertyEditor.getName( index, "doorOpeningWidth" ) ); break;
					case  6: editor = propertyEditors.get( SlidingDoorConfigurationPropertyEditor.getName( index, "trackCount" ) ); break;
					case  7: editor = propertyEditors.get( DoorConfigurationPropertyEditor.getName( index, "doorCount" ) ); break;
					case  8: editor = propertyEditors.get( PortalConfigurationPropertyEditor.getName( index, "leftSideWidth" ) ); break;
					case  9: editor = propertyEditors.get( PortalConfigurationPropertyEditor.getName( index, "leftSideSectionCount" ) ); break;
					case 10: editor = propertyEditors.get( PortalConfigurationPropertyEditor.getName( index, "rightSideWidth" ) ); break;
					case 11: editor = propertyEditors.get( PortalConfigurationPropertyEditor.getName( index, "rightSideSectionCount" ) ); break;
					case 12: editor = propertyEditors.get( PortalConfigurationPropertyEditor.getName( index, "centerHeight" ) ); break;
					case 13: editor = propertyEditors.get( PortalConfigurationPropertyEditor.getName( index, "topHeight" ) ); break;
					default: break categories;
				}
				if ( editor == null )
				{
					break;
				}

				if ( index == 0 )
				{
					doorGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				doorGrid.addEditor( editor );
			}
		}

		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "configureDoorsIndividually" ) ) );

		GridPropertyContainer portalLayoutGrid = new GridPropertyContainer( programFeatures );
		properties.addSection( _bundle.getString( "portalLayout" ), portalLayoutGrid );

		// Builds one row per portal element, up to twenty. Each row holds the mold editor, a
		// two-row panel with decor and filling, the section count, and a nested grid of section
		// filling editors.
		for ( int eIndex = 0; eIndex < MAXIMUM_PORTAL_ELEMENT_COUNT; eIndex++ )
		{
			portalLayoutGrid.addRow( String.valueOf( eIndex + 1 ) );

			portalLayoutGrid.addEditor( propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "moldName" ) ) );

			final AutoHidePanel panel = new AutoHidePanel( new GridLayout( 2, 1, 0, 0 ) );
			panel.setOpaque( false );
			final PanelPropertyContainer moldDecorAndFilling = new PanelPropertyContainer( programFeatures, panel );
			portalLayoutGrid.addSection( null, moldDecorAndFilling );
			moldDecorAndFilling.addEditor( propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "decorName" ) ) );
			moldDecorAndFilling.addEditor( propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "fillingName" ) ) );

			portalLayoutGrid.addEditor( propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "sectionCount" ) ) );

			final GridPropertyContainer sectionGrid = new GridPropertyContainer( programFeatures, 4, 0, 8 );
			portalLayoutGrid.addSection( null, sectionGrid );

			for ( int sIndex = MAXIMUM_PORTAL_ELEMENT_SECTION_COUNT; sIndex >= 0; sIndex-- )
			{
				sectionGrid.addRow( String.valueOf( sIndex + 1 ) );
				sectionGrid.addEditor( propertyEditors.get( PortalElementSectionPropertyEditor.getName( "fillingName", eIndex, sIndex, -1 ) ) );
			}
		}

		GridPropertyContainer elementPropertyGrid = new GridPropertyContainer( programFeatures );
		properties.addSection( ResourceBundleTools.getString( locale, IntegratedSlidingDoorSystem.class, "doorProperties" ),
				elementPropertyGrid );

		// Columns come from element 0 only. Each of the five properties whose element-0 editor
		// exists gets a column and a flag. Later elements look up only the flagged properties, so
		// every row keeps the same column layout. For example, if element 0 has only trackIndex,
		// width and active, each row gets three cells, and dz and hingeSide are not looked up
		// again.
		final boolean[] haveProperty = new boolean[5];
		for ( int eIndex = 0; eIndex < MAXIMUM_PORTAL_ELEMENT_COUNT; eIndex++ )
		{
			for ( int pIndex = 0; pIndex < haveProperty.length; pIndex++ )
			{
				PropertyEditor propertyEditor;
				if ( eIndex == 0 || haveProperty[pIndex] )
				{
					switch ( pIndex )
					{
						case 0: propertyEditor = propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "trackIndex" ) ); break;
						case 1: propertyEditor = propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "width" ) ); break;
						case 2: propertyEditor = propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "dz" ) ); break;
						case 3: propertyEditor = propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "hingeSide" ) ); break;
						case 4: propertyEditor = propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "active" ) ); break;
						default: propertyEditor = null;
					}
				}
				else
				{
					propertyEditor = null;
				}

				if ( eIndex == 0 && propertyEditor != null )
				{
					elementPropertyGrid.addColumn( propertyEditor.getShortDescription( null ) );
					haveProperty[pIndex] = true;
				}
				// The row label is added on the first property pass, before any editor of that
				// row.
				if ( pIndex == 0 )
				{
					elementPropertyGrid.addRow( String.valueOf( eIndex + 1 ) );
				}
				if ( haveProperty[pIndex] )
				{
					elementPropertyGrid.addEditor( propertyEditor );
				}
			}
		}

		/*
		 * Options
		 */
		GridPropertyContainer options = (GridPropertyContainer)properties.addSection(
				_bundle.getString( "productOptions" ), new GridPropertyContainer( programFeatures ) );

		final PropertyEditor dampersEditor = propertyEditors.get( InteriorLayoutPropertyEditor.getName( "dampers" ) );
		if ( dampersEditor != null )
		{
			// The dampers row is labeled using the temporary door configuration as the description
			// target.
			options.addRow( dampersEditor.getShortDescription( doorConfiguration ), dampersEditor.getName() );
			options.addEditor( dampersEditor );
		}

		// Rows before this index are fixed. The listener below removes and rebuilds only the rows
		// after it, so the dampers row survives.
		final int fixedRows = options.getRowCount();

		// Rebuilds the door-system option rows whenever the layout's door system changes identity.
		// A null door system leaves only the fixed rows, and a null layout leaves the rows as they
		// are. The cached system starts as null, so the first run with a door system builds the
		// rows.
		_updateListeners.add( new Runnable()
		{
			@Nullable
			private DoorSystem _doorSystem = null;

			@Override
			public void run()
			{
				final InteriorLayout interiorLayout = _model.getRootObject();
				if ( interiorLayout != null )
				{
					final DoorSystem doorSystem = interiorLayout.getDoorSystem();
					if ( doorSystem != _doorSystem )
					{
						options.removeRows( fixedRows, options.getRowCount() );

						if ( doorSystem != null )
						{
							final Map<String, PropertyEditor> optionPropertyEditors = InteriorConfiguratorProperties.createDoorSystemOptionPropertyEditors( doorSystem, _uiFactory );

							// An option gets a row only when the factory produced an editor for
							// it, and its label is the localized display name with the option name
							// as fallback.
							for ( Iterator<Option> iterator = doorSystem.getDoorConfigurationOptions().iterator(); iterator.hasNext(); )
							{
								final Option option = iterator.next();
								final PropertyEditor propertyEditor = optionPropertyEditors.get( DoorConfigurationOptionPropertyEditor.getName( option ) );
								if ( propertyEditor != null )
								{
									options.addRow( option.getDisplayName().get( locale, option.getName() ) );
									options.addEditor( propertyEditor );
								}
							}
						}
						_doorSystem = doorSystem;
					}
				}
			}
		} );

		// Damper columns are chosen from element 0's editors, left, center and right. Every door
		// up to twenty then gets a numbered row with editors in those columns only.
		final GridPropertyContainer doorOptions = new GridPropertyContainer( programFeatures );
		properties.addSection( _bundle.getString( "doorOptions" ), doorOptions );
		{
			boolean haveDamperLeftColumn = false;
			boolean haveDamperCenterColumn = false;
			boolean haveDamperRightColumn = false;

			for ( int eIndex = 0; eIndex < MAXIMUM_PORTAL_ELEMENT_COUNT; eIndex++ )
			{
				final PropertyEditor damperLeftEditor = propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "damperLeft" ) );
				final PropertyEditor damperCenterEditor = propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "damperCenter" ) );
				final PropertyEditor damperRightEditor = propertyEditors.get( PortalElementPropertyEditor.getName( eIndex, "damperRight" ) );

				if ( eIndex == 0 )
				{
					if ( damperLeftEditor != null )
					{
						doorOptions.addColumn( doorBundle.getString( "damperLeft.short" ) );
						haveDamperLeftColumn = true;
					}

					if ( damperCenterEditor != null )
					{
						doorOptions.addColumn( doorBundle.getString( "damperCenter.short" ) );
						haveDamperCenterColumn = true;
					}

					if ( damperRightEditor != null )
					{
						doorOptions.addColumn( doorBundle.getString( "damperRight.short" ) );
						haveDamperRightColumn = true;
					}
				}

				doorOptions.addRow( ResourceBundleTools.format( locale, doorBundle, "doorWithNumber", eIndex + 1 ) );

				if ( haveDamperLeftColumn )
				{
					doorOptions.addEditor( damperLeftEditor );
				}

				if ( haveDamperCenterColumn )
				{
					doorOptions.addEditor( damperCenterEditor );
				}

				if ( haveDamperRightColumn )
				{
					doorOptions.addEditor( damperRightEditor );
				}
			}
		}
		// Columns before this index are the damper columns. The listener below replaces only the
		// option columns after them.
		final int fixedColumns = doorOptions.getColumnCount();

		// When the door system changes, each door option gets one column holding the editors for
		// consecutive elements from 0 up to the first element without one. An option with no
		// editor for element 0 gets no column.
		_updateListeners.add( new Runnable()
		{
			@Nullable
			private DoorSystem _doorSystem = null;

			@Override
			public void run()
			{
				final InteriorLayout interiorLayout = _model.getRootObject();
				if ( interiorLayout != null )
				{
					final DoorSystem doorSystem = interiorLayout.getDoorSystem();
					if ( doorSystem != _doorSystem )
					{
						doorOptions.removeColumns( fixedColumns, doorOptions.getColumnCount() );

						if ( doorSystem != null )
						{
							final Map<String, PropertyEditor> optionPropertyEditors = InteriorConfiguratorProperties.createDoorOptionPropertyEditors( doorSystem, _uiFactory, MAXIMUM_PORTAL_ELEMENT_COUNT );

							for ( Iterator<Option> iterator = doorSystem.getDoorOptions().iterator(); iterator.hasNext(); )
							{
								final Option option = iterator.next();
								List<PropertyEditor> propertyEditors = new ArrayList<>( MAXIMUM_PORTAL_ELEMENT_COUNT );
								for ( int eIndex = 0; eIndex < MAXIMUM_PORTAL_ELEMENT_COUNT; eIndex++ )
								{
									final PropertyEditor propertyEditor = optionPropertyEditors.get( DoorOptionPropertyEditor.getName( eIndex, option ) );
									if ( propertyEditor == null )
									{
										break;
									}
									propertyEditors.add( propertyEditor );
								}
								if ( !propertyEditors.isEmpty() )
								{
									doorOptions.addColumn( option.getDisplayName().get( locale, option.getName() ), propertyEditors );
								}
							}
						}
						_doorSystem = doorSystem;
					}
				}
			}
		} );

		for ( int sIndex = MAXIMUM_INTERIOR_SECTION_COUNT; sIndex >= 0; sIndex-- )
		{
			properties.addLabelAndEditor( propertyEditors.get( SlidingDoorConfigurationPropertyEditor.getName( sIndex, "pairDoors" ) ) );
		}

		// One table of per-section door measurements: for each element, one row per section with
		// an index cell followed by the height, floorZ and flipGrain editors that exist.
		GridPropertyContainer doorMeasurements = new GridPropertyContainer( programFeatures );
		properties.addSection( _bundle.getString( "slidingDoorSections" ), doorMeasurements );

		// Stops at the first section without any editors.
		elements:
		for ( int eIndex = 0; eIndex < MAXIMUM_PORTAL_ELEMENT_COUNT; eIndex++ )
		{
			for ( int sIndex = 0; sIndex < MAXIMUM_PORTAL_ELEMENT_SECTION_COUNT; sIndex++ )
			{
				// The three lookups are copied into a new list for each section, and null entries
				// are dropped. The first section with none of the three ends the whole table, not
				// just the current element.
				final Collection<PropertyEditor> propertyEditorsAfterSectionIndex = new ArrayList<>( Arrays.asList(
						propertyEditors.get( PortalElementSectionPropertyEditor.getName( "height", eIndex, sIndex, -1 ) ),
						propertyEditors.get( PortalElementSectionPropertyEditor.getName( "floorZ", eIndex, sIndex, -1 ) ),
						propertyEditors.get( PortalElementSectionPanelPropertyEditor.getName( "flipGrain", eIndex, sIndex, -1 ) )
				) );
				propertyEditorsAfterSectionIndex.removeIf( Objects::isNull );
				if ( propertyEditorsAfterSectionIndex.isEmpty() )
				{
					break elements;
				}

				// Headers come from element 0, section 0: an empty title over the index cell and
				// one title per editor found. Section 0 rows carry the element number, and later
				// sections get an unlabeled row.
				if ( sIndex == 0 )
				{
					if ( eIndex == 0 )
					{
						doorMeasurements.addColumn( "" );
						for ( PropertyEditor propertyEditor : propertyEditorsAfterSectionIndex )
						{
							doorMeasurements.addColumn( propertyEditor.getShortDescription( null ) );
						}
					}
					doorMeasurements.addRow( ResourceBundleTools.format( locale, doorBundle, "elementWithNumber", eIndex + 1 ) );
				}
				else
				{
					doorMeasurements.addRow( null );
				}

				// This index editor reports state 0 unless at least one editor in its own row has
				// a nonzero state, and in that case it returns its normal state. Each cell
				// captures its own row's list, so it follows only that row.
				doorMeasurements.addEditor( new PortalElementSectionPropertyEditor( eIndex, sIndex, -1, true, elementSection._sectionIndex, PropertyInfo.DEFAULT, _uiFactory, resourceProvider )
				{
					@Override
					public int getState( final Object target )
					{
						int result = 0;
						for ( PropertyEditor propertyEditor : propertyEditorsAfterSectionIndex )
						{
							if ( propertyEditor.getState( target ) != 0 )
							{
								result = super.getState( target );
								break;
							}
						}
						return result;
					}
				} );

				for ( PropertyEditor propertyEditor : propertyEditorsAfterSectionIndex )
				{
					doorMeasurements.addEditor( propertyEditor );
				}
			}
		}

		_propertyContainerManager.manage( properties );
		return properties;
	}

	@NotNull
	public PropertyContainer createCabinetLayoutTab()
	{
		// Each cabinet tab builds its own editor map from the same factory call, so editors are
		// not shared between tabs. Layout-wide editors come first, then per-section rows laid out
		// like the dimensions grid, then a numbered row for each of the twenty cabinets.
		final Map<String, PropertyEditor> propertyEditors = InteriorConfiguratorProperties.createCabinetTabsPropertyEditors( _model, _uiFactory, _resourceProvider, MAXIMUM_INTERIOR_SECTION_COUNT, MAXIMUM_CABINET_COUNT );

		final BasicProgramFeatures programFeatures = _uiFactory.getProgramFeatures();
		final Locale locale = getLocale();
		final ResourceBundle sectionBundle = ResourceBundleTools.getBundleHierarchy( InteriorSection.class, locale );

		final InteriorRowPropertyContainer properties = new InteriorRowPropertyContainer( programFeatures );

		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "snappingGridName" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "gridHoleCount" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "plinthSystemName" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "plinthHeight" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "defaultCabinetRearSystemName" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "fixedCabinetDimensions" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "cabinetConstruction" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "ceilingInsetTop" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "floorInsetBottom" ) ) );

		GridPropertyContainer sectionGrid = new GridPropertyContainer( programFeatures );
		sectionGrid.setHideSingularColumnTitle( true );
		properties.addSection( null, sectionGrid );

		sectionGrid.addRow( null );
		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			sectionGrid.addColumn( ResourceBundleTools.format( sectionBundle, "interiorSectionWithNumber.short", index + 1 ) );
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( CabinetLayoutPropertyEditor.getName( index, "dz" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( CabinetLayoutPropertyEditor.getName( index, "reservedRear" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( CabinetLayoutPropertyEditor.getName( index, "dy" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( CabinetLayoutPropertyEditor.getName( index, "numberOfCabinets" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( CabinetLayoutPropertyEditor.getName( index, "reservedLeft" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( CabinetLayoutPropertyEditor.getName( index, "reservedRight" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( CabinetLayoutPropertyEditor.getName( index, "combinedCabinetWidth" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}

		for ( int index = 0; index < MAXIMUM_INTERIOR_SECTION_COUNT; index++ )
		{
			final PropertyEditor editor = propertyEditors.get( CabinetLayoutPropertyEditor.getName( index, "totalInteriorWidth" ) );
			if ( editor != null )
			{
				if ( index == 0 )
				{
					sectionGrid.addRow( editor.getShortDescription( null ), editor.getName() );
				}
				sectionGrid.addEditor( editor );
			}
			else
			{
				break;
			}
		}


		GridPropertyContainer cabinetProperties = new GridPropertyContainer( programFeatures );
		properties.addSection( _bundle.getString( "cabinetProperties" ), cabinetProperties );

		for ( int index = 0; index < MAXIMUM_CABINET_COUNT; index++ )
		{
			final PropertyEditor templateNameEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "templateName" ) );
			final PropertyEditor interiorWidthEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "interiorWidth" ) );
			final PropertyEditor depthEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "diepte" ) );
			final PropertyEditor ceilingInsetTopEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "ceilingInsetTop" ) );
			final PropertyEditor floorInsetBottomEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "floorInsetBottom" ) );
			final PropertyEditor addRearWallEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "addRearWall" ) );
			final PropertyEditor plinthSystemNameEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "plinthSystemName" ) );

			// Cabinet columns come from cabinet 0's editors. Every cabinet row then makes all
			// seven addEditor calls in the same order, so the column positions line up.
			if ( index == 0 )
			{
				if ( templateNameEditor != null )
				{
					cabinetProperties.addColumn( templateNameEditor.getShortDescription( null ) );
				}
				if ( interiorWidthEditor != null )
				{
					cabinetProperties.addColumn( interiorWidthEditor.getShortDescription( null ) );
				}
				if ( depthEditor != null )
				{
					cabinetProperties.addColumn( depthEditor.getShortDescription( null ) );
				}
				if ( ceilingInsetTopEditor != null )
				{
					cabinetProperties.addColumn( ceilingInsetTopEditor.getShortDescription( null ) );
				}
				if ( floorInsetBottomEditor != null )
				{
					cabinetProperties.addColumn( floorInsetBottomEditor.getShortDescription( null ) );
				}
				if ( addRearWallEditor != null )
				{
					cabinetProperties.addColumn( addRearWallEditor.getShortDescription( null ) );
				}
				if ( plinthSystemNameEditor != null )
				{
					cabinetProperties.addColumn( plinthSystemNameEditor.getShortDescription( null ) );
				}
			}

			cabinetProperties.addRow( String.valueOf( index + 1 ) );
			cabinetProperties.addEditor( templateNameEditor );
			cabinetProperties.addEditor( interiorWidthEditor );
			cabinetProperties.addEditor( depthEditor );
			cabinetProperties.addEditor( ceilingInsetTopEditor );
			cabinetProperties.addEditor( floorInsetBottomEditor );
			cabinetProperties.addEditor( addRearWallEditor );
			cabinetProperties.addEditor( plinthSystemNameEditor );
		}

		_propertyContainerManager.manage( properties );
		return properties;
	}

	@NotNull
	public PropertyContainer createCabinetMaterialsTab()
	{
		// Lists the layout-wide material editors, then a grid with a preferred-grain column and a
		// numbered row for each of the twenty cabinets.
		final Map<String, PropertyEditor> propertyEditors = InteriorConfiguratorProperties.createCabinetTabsPropertyEditors( _model, _uiFactory, _resourceProvider, MAXIMUM_INTERIOR_SECTION_COUNT, MAXIMUM_CABINET_COUNT );

		final BasicProgramFeatures programFeatures = _uiFactory.getProgramFeatures();
		final InteriorRowPropertyContainer properties = new InteriorRowPropertyContainer( programFeatures );

		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "mainMaterial" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "shelfMaterial" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "outerWallsMainMaterial" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "wallMaterial" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "rearMaterial" ) ) );

		GridPropertyContainer cabinetProperties = new GridPropertyContainer( programFeatures );
		properties.addSection( _bundle.getString( "cabinetProperties" ), cabinetProperties );

		for ( int index = 0; index < MAXIMUM_CABINET_COUNT; index++ )
		{
			final PropertyEditor preferredGrainEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "preferredGrain" ) );

			// The column title is added only when cabinet 0 has a preferred-grain editor.
			if ( index == 0 && preferredGrainEditor != null )
			{
				cabinetProperties.addColumn( preferredGrainEditor.getShortDescription( null ) );
			}
			cabinetProperties.addRow( String.valueOf( index + 1 ) );
			cabinetProperties.addEditor( preferredGrainEditor );
		}

		_propertyContainerManager.manage( properties );
		return properties;
	}

	@NotNull
	public PropertyContainer createCabinetFrontsTab()
	{
		// Lists the layout-wide front, grip and hinge editors, then a grid of per-cabinet
		// hinge-side and front-material editors, with columns taken from cabinet 0.
		final Map<String, PropertyEditor> propertyEditors = InteriorConfiguratorProperties.createCabinetTabsPropertyEditors( _model, _uiFactory, _resourceProvider, MAXIMUM_INTERIOR_SECTION_COUNT, MAXIMUM_CABINET_COUNT );

		final BasicProgramFeatures programFeatures = _uiFactory.getProgramFeatures();
		final InteriorRowPropertyContainer properties = new InteriorRowPropertyContainer( programFeatures );

		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "defaultFrontDrawerSystemName" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "defaultDrawerAreaWallsEnabled" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "defaultCabinetDrawerGrip" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "defaultHingeSystemName" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "defaultCabinetDoorGrip" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "defaultCabinetGrip" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "frontMaterial" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "overlayFrontBaseMaterial" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "overlayFrontExtraMaterial" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "insetFrontBaseMaterial" ) ) );
		properties.addLabelAndEditor( propertyEditors.get( InteriorLayoutPropertyEditor.getName( "insetFrontExtraMaterial" ) ) );

		GridPropertyContainer cabinetProperties = new GridPropertyContainer( programFeatures );
		properties.addSection( _bundle.getString( "cabinetProperties" ), cabinetProperties );

		for ( int index = 0; index < MAXIMUM_CABINET_COUNT; index++ )
		{
			final PropertyEditor hingeSideEditor = propertyEditors.get( LayoutCabinetVirtualPropertyEditor.getName( index, "hingeSide" ) );
			final PropertyEditor frontMaterialEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "frontmateriaal" ) );
			final PropertyEditor overlayFrontBaseMaterialEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "overlayFrontBaseMaterial" ) );
			final PropertyEditor overlayFrontExtraMaterialEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "overlayFrontExtraMaterial" ) );
			final PropertyEditor insetFrontBaseMaterialEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "insetFrontBaseMaterial" ) );
			final PropertyEditor insetFrontExtraMaterialEditor = propertyEditors.get( InteriorCabinetPropertyEditor.getName( index, "insetFrontExtraMaterial" ) );

			if ( index == 0 )
			{
				if ( hingeSideEditor != null )
				{
					cabinetProperties.addColumn( hingeSideEditor.getShortDescription( null ) );
				}
				if ( frontMaterialEditor != null )
				{
					cabinetProperties.addColumn( frontMaterialEditor.getShortDescription( null ) );
				}
				if ( overlayFrontBaseMaterialEditor != null )
				{
					cabinetProperties.addColumn( overlayFrontBaseMaterialEditor.getShortDescription( null ) );
				}
				if ( overlayFrontExtraMaterialEditor != null )
				{
					cabinetProperties.addColumn( overlayFrontExtraMaterialEditor.getShortDescription( null ) );
				}
				if ( insetFrontBaseMaterialEditor != null )
				{
					cabinetProperties.addColumn( insetFrontBaseMaterialEditor.getShortDescription( null ) );
				}
				if ( insetFrontExtraMaterialEditor != null )
				{
					cabinetProperties.addColumn( insetFrontExtraMaterialEditor.getShortDescription( null ) );
				}
			}

			cabinetProperties.addRow( String.valueOf( index + 1 ) );
			cabinetProperties.addEditor( hingeSideEditor );
			cabinetProperties.addEditor( frontMaterialEditor );
			cabinetProperties.addEditor( overlayFrontBaseMaterialEditor );
			cabinetProperties.addEditor( overlayFrontExtraMaterialEditor );
			cabinetProperties.addEditor( insetFrontBaseMaterialEditor );
			cabinetProperties.addEditor( insetFrontExtraMaterialEditor );
		}

		_propertyContainerManager.manage( properties );
		return properties;
	}

	@NotNull
	public PropertyContainer createCabinetPartsTab()
	{
		// Wraps the interior actions list and its help text in a container that adds no labels,
		// editors or sections of its own. Its containsEditableProperties enables the tab only for
		// a layout that has a cabinet, and a null target gives false.
		final BasicProgramFeatures programFeatures = _uiFactory.getProgramFeatures();

		final JPanel interiorActionsPanel = new JPanel( new BorderLayout( 0, 8 ) );
		interiorActionsPanel.add( SwingTools.createWrappableLabel( _bundle.getString( "interiorActionsHelp" ) ), "North" );
		interiorActionsPanel.add( _interiorActionsList, "Center" );

		// This container is not passed to the manager. Its list is refreshed by the update
		// listener from createInteriorActionsList instead.
		return new PropertyContainer( programFeatures )
		{
			@Override
			public JComponent getComponent()
			{
				return interiorActionsPanel;
			}

			@Override
			@Nullable
			protected JLabel addLabelComponent( @Nullable final String text, @Nullable final Component editorComponent )
			{
				return null;
			}

			@Override
			protected void addEditorComponent( final PropertyEditor propertyEditor, final Component editorComponent )
			{
			}

			@Override
			@Nullable
			protected JComponent addSectionComponent( @Nullable final String title, @Nullable final PropertyContainer container )
			{
				return null;
			}

			@Override
			public boolean containsEditableProperties( final Object target )
			{
				final InteriorLayout interiorLayout = (InteriorLayout)target;
				return ( interiorLayout != null && interiorLayout.isCabinetPresent() );
			}
		};
	}

	@NotNull
	public PropertyContainer createOptionsTab()
	{
		// Builds an empty options grid whose rows come entirely from the update listener below.
		final Locale locale = getLocale();
		final BasicProgramFeatures programFeatures = _uiFactory.getProgramFeatures();

		final InteriorRowPropertyContainer properties = new InteriorRowPropertyContainer( programFeatures );

		final GridPropertyContainer options =
				(GridPropertyContainer)properties.addSection( null, new GridPropertyContainer( programFeatures ) );

		final int fixedRows = options.getRowCount();
		// Rebuilds the option rows when the interior settings or interior system change identity.
		// Settings options come first, then system options. A layout without sections counts as
		// having no system. A null layout clears both, so the next change removes every row after
		// fixedRows.
		_updateListeners.add( new Runnable()
		{
			@Nullable
			private InteriorSettings _interiorSettings = null;
			@Nullable
			private InteriorSystem _interiorSystem = null;

			@Override
			public void run()
			{
				InteriorSettings interiorSettings = null;
				InteriorSystem interiorSystem = null;
				InteriorLayout interiorLayout = _model.getRootObject();
				if ( interiorLayout != null )
				{
					final Collection<InteriorSection> sections = interiorLayout.getSections();
					interiorSettings = interiorLayout.getInteriorSettings();
					interiorSystem = sections.isEmpty() ? null : interiorLayout.getInteriorSystem();
				}

				if ( interiorSettings != _interiorSettings || interiorSystem != _interiorSystem )
				{
					_interiorSettings = interiorSettings;
					_interiorSystem = interiorSystem;

					options.removeRows( fixedRows, options.getRowCount() );

					/*
					 * (re)create property editors for interior settings
					 */
					if ( interiorSettings != null )
					{
						final Map<String, PropertyEditor> propertyEditors =
								InteriorConfiguratorProperties.createInteriorSettingsOptionPropertyEditors( interiorSettings, _uiFactory );

						for ( Iterator<Option> iterator = interiorSettings.getInteriorProductOptions().iterator(); iterator.hasNext(); )
						{
							final Option option = iterator.next();
							final PropertyEditor propertyEditor = propertyEditors.get( InteriorLayoutOptionPropertyEditor.getName( option ) );
							if ( propertyEditor != null )
							{
								options.addRow( option.getDisplayName().get( locale, option.getName() ) );
								options.addEditor( propertyEditor );
							}
						}
					}

					/*
					 * (re)create property editors for interior system
					 */
					if ( interiorSystem != null )
					{
						final Map<String, PropertyEditor> propertyEditors =
								InteriorConfiguratorProperties.createInteriorSystemOptionPropertyEditors( interiorSystem, _uiFactory );

						for ( Iterator<Option> iterator = interiorSystem.getSystemOptions().iterator(); iterator.hasNext(); )
						{
							final Option option = iterator.next();
							final PropertyEditor propertyEditor = propertyEditors.get( InteriorSystemOptionPropertyEditor.getName( option ) );
							if ( propertyEditor != null )
							{
								options.addRow( option.getDisplayName().get( locale, option.getName() ) );
								options.addEditor( propertyEditor );
							}
						}
					}
				}
			}
		} );

		_propertyContainerManager.manage( properties );
		return properties;
	}

	@NotNull
	private PropertyContainer createExtraPanelsTab()
	{
		// Builds an add button and ten numbered panel sections. Each section holds a grid of
		// quantity, dx, dy and edge-band editors under column titles, followed by the material and
		// flip-grain editors.
		final Map<String, PropertyEditor> propertyEditors = InteriorConfiguratorProperties.createExtraPanelsPropertyEditors( _model, _uiFactory, _resourceProvider, MAXIMUM_EXTRA_PANELS );

		final BasicProgramFeatures programFeatures = _uiFactory.getProgramFeatures();
		final Locale locale = getLocale();

		final InteriorRowPropertyContainer container = new InteriorRowPropertyContainer( programFeatures );
		container.getPanel().setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		container.setScrollbars( AbstractPanelPropertyContainer.Scrollbars.NONE );

		final ResourceBundle extraPanelBundle = ResourceBundleTools.getBundleHierarchy( ExtraPanel.class, locale );

		final AbstractAction addExtraPanelAction = new AbstractAction( _bundle.getString( "addExtraPanel" ) )
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				final InteriorLayout interiorLayout = _model.getRootObject();
				if ( interiorLayout != null )
				{
					addExtraPanel( interiorLayout );
				}
			}
		};

		// After each manager change, the add action is enabled only while a layout exists and has
		// fewer than MAXIMUM_EXTRA_PANELS panels. For example, with ten panels the button is
		// disabled.
		_propertyContainerManager.addChangeListener( e -> {
			final InteriorLayout interiorLayout = _model.getRootObject();
			addExtraPanelAction.setEnabled( interiorLayout != null && interiorLayout.getExtraPanels().size() < MAXIMUM_EXTRA_PANELS );
		} );

		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new BorderLayout( 5, 5 ) );
		buttonPanel.add( new JButton( addExtraPanelAction ), BorderLayout.PAGE_START );

		// The button container claims editable properties for any target, so its section stays in
		// the layout.
		final PropertyContainer buttonContainer = new PanelPropertyContainer( programFeatures, buttonPanel )
		{
			@Override
			public boolean containsEditableProperties( final Object target )
			{
				return true;
			}
		};
		container.addSection( null, buttonContainer );

		for ( int index = 0; index < MAXIMUM_EXTRA_PANELS; index++ )
		{
			final GridPropertyContainer quantityAndDimension = new GridPropertyContainer( programFeatures, 5, 5, 8 );

			container.addSection( ResourceBundleTools.format( _bundle, "panelWithNumber", index + 1 ), quantityAndDimension );

			quantityAndDimension.addRow( null );
			quantityAndDimension.addColumn( extraPanelBundle.getString( "quantity" ) );
			quantityAndDimension.addColumn( extraPanelBundle.getString( "dx" ) );
			quantityAndDimension.addColumn( extraPanelBundle.getString( "dy" ) );
			quantityAndDimension.addColumn( extraPanelBundle.getString( "edgebandOnAllSides" ) );
			quantityAndDimension.addRow( null );
			quantityAndDimension.addEditor( propertyEditors.get( ExtraPanelPropertyEditor.getName( index, "quantity" ) ) );
			quantityAndDimension.addEditor( propertyEditors.get( ExtraPanelPropertyEditor.getName( index, "dx" ) ) );
			quantityAndDimension.addEditor( propertyEditors.get( ExtraPanelPropertyEditor.getName( index, "dy" ) ) );
			quantityAndDimension.addEditor( propertyEditors.get( ExtraPanelPropertyEditor.getName( index, "edgebandOnAllSides" ) ) );

			final GridBagConstraints editorConstraints = quantityAndDimension.getEditorConstraints();
			// gridwidth is set to 3 only while this panel's material section is added, and is
			// reset to 1 before the next panel.
			editorConstraints.gridwidth = 3;

			final InteriorRowPropertyContainer materialProperties = new InteriorRowPropertyContainer( programFeatures );
			container.addSection( null, materialProperties );
			materialProperties.addLabelAndEditor( propertyEditors.get( ExtraPanelPropertyEditor.getName( index, "material" ) ) );
			materialProperties.addLabelAndEditor( propertyEditors.get( ExtraPanelPropertyEditor.getName( index, "flipGrain" ) ) );

			editorConstraints.gridwidth = 1;
		}

		_propertyContainerManager.manage( container );
		return container;
	}

	/**
	 * Appends one new ExtraPanel to the layout inside a CREATE transaction, so creating and adding
	 * it forms one model change. No count limit is checked here: the cap lives only in the add
	 * action's enabled state.
	 */
	public static void addExtraPanel( final InteriorLayout interiorLayout )
	{
		final RomModel<?> rom = interiorLayout.getROM();
		rom.startTransaction( RomTransaction.Type.CREATE, "panel" );

		final AugmentedList<ExtraPanel> extraPanels = interiorLayout.getExtraPanels();
		final ExtraPanel panel = new ExtraPanel( rom, interiorLayout );
		extraPanels.add( panel );

		rom.commitTransaction();
	}

	/**
	 * Create list to display interior actions.
	 *
	 * @return list to display interior actions.
	 */
	@NotNull
	private JList createInteriorActionsList()
	{
		// The update listener asks the factory for the current layout's interior actions and
		// replaces the list content with one SetViewAction per action, named after it. Without a
		// layout the list becomes empty.
		final DefaultListModel listModel = new DefaultListModel();
		_updateListeners.add( (Runnable)() -> {

			final InteriorLayout interiorLayout = _model.getRootObject();
			final List<ViewAction> interiorActions = interiorLayout != null ?
					InteriorViewActionsFactory.createInteriorActions( getLocale(), _resourceProvider, interiorLayout, _uiFactory.getProgramFeatures() ) :
					Collections.emptyList();

			listModel.clear();

			for ( final ViewAction interiorAction : interiorActions )
			{
				listModel.addElement( new SetViewAction( interiorAction.getName(), this, interiorAction ) );
			}

			if ( listModel.size() > interiorActions.size() )
			{
				listModel.removeRange( interiorActions.size(), listModel.size() - 1 );
			}
		} );

		// The list shows single-selection 64-pixel tiles. A mouse release runs the selected entry
		// through ActionListMouseListener.
		final JList list = new JList<>( listModel );
		list.setCellRenderer( new ActionTileRenderer( 64 ) );
		list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		list.addMouseListener( new ActionListMouseListener() );

		return list;
	}

	/**
	 * Update 3D view based on data in {@link InteriorLayout ROM object}.
	 *
	 * @param preview     Whether the preview of the object is being updated.
	 * @param zoomToFit   If {@code true}, the scene is zoomed to fit the main object.
	 */
	public void update( final boolean preview, final boolean zoomToFit )
	{
		// A preview update only rebuilds the scene. A full update also refreshes the price,
		// enables each tab from its container's containsEditableProperties, and retargets and
		// refreshes the manager. For example, update(true, false) after SELECTION_CHANGED rebuilds
		// only the scene. Exceptions from the manager are reported through the configurator
		// instead of being thrown.
		final InteriorModel rom = _model;
		final InteriorLayout interiorLayout = rom.getRootObject();

		/*
		 * Update tab panels.
		 */
		if ( !preview )
		{
			/*
			 * Update the price field.
			 */
			updatePrice();

			for ( final TabItem item : _tabBar.getItems() )
			{
				// A tab group is enabled when any of its panels is enabled, and each panel is
				// still set on its own.
				if ( item instanceof TabGroup )
				{
					boolean group = false;
					for ( final TabPanel panel : ( (TabGroup)item ).getItems() )
					{
						final PropertyContainer propertyContainer = panel.getPropertyContainer();

						panel.setEnabled( propertyContainer.containsEditableProperties( interiorLayout ) );
						group |= panel.isEnabled();
					}
					item.setEnabled( group );
				}
				else if ( item instanceof TabPanel )
				{
					final TabPanel panel = (TabPanel)item;
					final PropertyContainer propertyContainer = panel.getPropertyContainer();
					panel.setEnabled( propertyContainer.containsEditableProperties( interiorLayout ) );
				}
			}

			final PropertyContainerManager propertyContainerManager = _propertyContainerManager;
			propertyContainerManager.setTarget( interiorLayout );

			try
			{
				propertyContainerManager.update();
			}
			catch ( Exception e )
			{
				_configurator.reportError( e.getMessage(), e );
			}
		}

		/*
		 * Create an updated 3D scene if the component is visible.
		 */
		if ( interiorLayout != null )
		{
			// The scene is rebuilt only when there is a layout and this panel is showing on
			// screen.
			if ( isShowing() )
			{
				_productView.updateScene( interiorLayout );

				// Zoom to fit goes through the camera control when there is one, and saves that
				// camera position. Without a camera control, the view zooms to fit the scene
				// itself.
				if ( zoomToFit )
				{
					View3D view = _view;
					final CameraControl cameraControl = view.getCameraControl();

					if ( cameraControl != null )
					{
						cameraControl.zoomToFit();
						cameraControl.save();
					}
					else
					{
						view.zoomToFitScene();
					}
				}
			}
		}
	}

	/**
	 * Update displayed price.
	 */
	private void updatePrice()
	{
		// A zero price counts as unknown. For example, a price of 0.00 shows "priceUnknown" and
		// disables the proposal button. Any nonzero price is formatted by the configurator and
		// enables the button.
		final ProductConfigurator<?> configurator = _configurator;

		final BigDecimal price = configurator.getProductPrice();
		final boolean havePrice = ( !BigDecimalTools.isZero( price ) );

		_priceField.setText( havePrice ? configurator.formatPrice( price ) : _bundle.getString( "priceUnknown" ) );

		final JButton proposalButton = _downloadProposalButton;
		if ( proposalButton != null )
		{
			proposalButton.setEnabled( havePrice );
		}
	}

	/**
	 * Adjust the font of the requested component.
	 *
	 * @param component   Component to adjust.
	 * @param bold        Whether to make the font bold.
	 * @param scaleFactor Scale factor for the font.
	 */
	private void adjustFont( final @NotNull Component component, final boolean bold, final float scaleFactor )
	{
		// Bold is ORed into the existing style, so passing false keeps a font that is already
		// bold. The size is scaled: a 12-point font with factor 1.1 becomes 13.2 points.
		final Font font = component.getFont();
		component.setFont( font.deriveFont( font.getStyle() | ( bold ? Font.BOLD : Font.PLAIN ), font.getSize2D() * scaleFactor ) );
	}

	/**
	 * Hides or shows only the 3D component. The toolbar and the rest of the panel stay as they
	 * are.
	 */
	public void setViewVisible( final boolean viewVisible )
	{
		final View3D view = _view;
		final Component component = view.getComponent();
		component.setVisible( viewVisible );
	}

	/**
	 * When the view control rejects an action with IllegalStateException, the list selection is
	 * cleared. The exception message is used as a key prefix: message "x" reads bundle keys
	 * "xTitle" and "xMessage". ResourceBundle.getString throws if those keys are absent.
	 */
	public void setViewAction( final @Nullable ViewAction viewAction )
	{
		try
		{
			_productView.setAction( viewAction );
		}
		catch ( final IllegalStateException e )
		{
			_interiorActionsList.clearSelection();
			_configurator.reportError( _bundle.getString( e.getMessage() + "Title" ), _bundle.getString( e.getMessage() + "Message" ) );
		}
	}

	/**
	 * Model change listener that updates the view when the model is changed.
	 */
	private class UpdateEventListener
	implements EventListener
	{
		/**
		 * Only events from this model or this configurator are handled, and all others are
		 * ignored.
		 */
		@Override
		public void handleEvent( final EventObject event )
		{
			if ( event instanceof RomEvent )
			{
				final RomEvent romEvent = (RomEvent)event;
				final InteriorModel rom = _model;

				if ( rom == romEvent.getROM() )
				{
					switch ( romEvent.getID() )
					{
						case RomEvent.MODEL_CREATED:
						case RomEvent.MODEL_LOADED:
						{
							// MODEL_CREATED and MODEL_LOADED clear the active tab and do a full update with
							// zoom to fit; SELECTION_CHANGED and PREVIEW_UPDATE update only the preview.
							_tabBar.setActiveItem( null );
							update( false, true );
							break;
						}

						case RomEvent.SELECTION_CHANGED:
						case RomEvent.PREVIEW_UPDATE:
						{
							update( true, false );
							break;
						}
					}
				}
			}
			else if ( event instanceof ApplicationEvent )
			{
				final ApplicationEvent applicationEvent = (ApplicationEvent)event;
				// Application event UPDATE triggers a full update and then each update listener,
				// each isolated so one failure does not stop the rest.
				if ( _configurator == applicationEvent.getApplication() && applicationEvent.getID() == ApplicationEvent.UPDATE )
				{
					/*
					 * Update GUI.
					 */
					update( false, false );

					/*
					 * Notify listeners
					 */
					for ( Runnable listener : _updateListeners )
					{
						try
						{
							listener.run();
						}
						catch ( Exception e )
						{
							LOG.warn( "UpdateEventListener: " + listener + ": " + e, e );
						}
					}
				}
			}
		}
	}

	/**
	 * Renderer for action tiles.
	 */
	private static class ActionTileRenderer
	extends TileRenderer
	{
		/**
		 * Fills a tile from an Action's name, short description and small icon. List values must
		 * be Action instances, or the cast fails.
		 */
		private ActionTileRenderer( final int thumbnailSize )
		{
			super( thumbnailSize );
		}

		@Override
		protected void setValueInCellRenderer( final JList list, final Object value, final int index )
		{
			final Action action = (Action)value;
			_name = (String)action.getValue( Action.NAME );
			_description = (String)action.getValue( Action.SHORT_DESCRIPTION );
			_thumbnailImage = (Icon)action.getValue( Action.SMALL_ICON );
		}
	}

	/**
	 * Mouse listener for the action list.
	 */
	private static class ActionListMouseListener
	extends MouseAdapter
	{
		/**
		 * On mouse release, a selected value that is an ActionListener runs with a null event. The
		 * class is static, so it keeps no reference to the GUI.
		 */
		@Override
		public void mouseReleased( final MouseEvent e )
		{
			final Object source = e.getSource();
			if ( source instanceof JList )
			{
				final JList list = (JList)source;
				final Object selectedValue = list.getSelectedValue();
				if ( selectedValue instanceof ActionListener )
				{
					final ActionListener action = (ActionListener)selectedValue;
					action.actionPerformed( null );
				}
			}
		}
	}
}
