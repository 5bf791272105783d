package com.zallavo.product.settings;

import ab.j3d.Bounds3D;
import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.awt.view.GridCheckBox;
import ab.j3d.awt.view.RenderingPolicyComboBox;
import ab.j3d.awt.view.View3DPanel;
import ab.j3d.awt.view.ViewPointComboBox;
import ab.j3d.awt.view.ZoomToFitAction;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.PanAndZoomCameraControl;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;
import ab.j3d.view.Background;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewStyleFilter;

import com.zallavo.cabinet.rom.RomMetaInfo;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.panel.view.PanelNode3D;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ConfiguredPanel;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.view.ProductViewSettings;
import com.zallavo.product.view.ProductViewStyleFilter;
import com.rentario.oss.Cache;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ColoredTitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class is responsible for displaying simple 3D model.
 */
public class CabinetSample3D
{
	/**
	 * Parameter name for cabinet width.
	 */
	public static final String CABINET_WIDTH = "cabinetWidth";

	/**
	 * Parameter name for cabinet height.
	 */
	public static final String CABINET_HEIGHT = "cabinetHeight";

	/**
	 * Parameter name for cabinet depth.
	 */
	public static final String CABINET_DEPTH = "cabinetDepth";

	/**
	 * Transformation for panels that, with default dimensions, are horizontally oriented (e.g. floor/ceiling).
	 */
	public static final Matrix3D HORIZONTAL_PANEL_ORIENTATION = Matrix3D.IDENTITY;

	/**
	 * Transformation for panels that, with default dimensions, are vertically oriented (e.g. walls).
	 */
	public static final Matrix3D VERTICAL_PANEL_ORIENTATION = new Matrix3D
	(
		0.0, 0.0, 1.0, 0.0,
		1.0, 0.0, 0.0, 0.0,
		0.0, 1.0, 0.0, 0.0
	);

	/**
	 * Transformation for panels that, with default dimensions, are frontally oriented (e.g. front/rear).
	 */
	public static final Matrix3D FRONTAL_PANEL_ORIENTATION = new Matrix3D
	(
		1.0,  0.0,  0.0, 0.0,
		0.0,  0.0, -1.0, 0.0,
		0.0,  1.0,  0.0, 0.0
	);

	/**
	 * Product settings.
	 */
	private final ProductSettings _productSettings;

	/**
	 * 3D view panel.
	 */
	private final JPanel _viewPanel;

	/**
	 * 3D view.
	 */
	private final View3D _view;

	/**
	 * Current cabinet width.
	 */
	private double _cabinetWidth = 600.0;

	/**
	 * Current cabinet height.
	 */
	private double _cabinetHeight = 600.0;

	/**
	 * Current cabinet depth.
	 */
	private double _cabinetDepth = 400.0;

	/**
	 * Current cabinet material.
	 */
	private Material _cabinetMaterial;

	/**
	 * Panel 3D model used when building panel nodes.
	 */
	private final Panel3D _panel3d = new Panel3D();

	/**
	 * Cache for obtaining decors.
	 *
	 * @see #getDecor
	 */
	private final Map<String,Decor> _decorCache = new Cache<String,Decor>();

	/**
	 * Panel for left wall.
	 */
	private ConfiguredPanel _leftWall = null;

	/**
	 * Panel for right wall.
	 */
	private ConfiguredPanel _rightWall = null;

	/**
	 * Panel for floor.
	 */
	private ConfiguredPanel _floor = null;

	/**
	 * Panel for ceiling.
	 */
	private ConfiguredPanel _ceiling = null;

	/**
	 * Panel for rear.
	 */
	private ConfiguredPanel _rear = null;

	/**
	 * When set, construct cabinet is horizontal construction.
	 */
	private boolean _horizontalConstruction = false;

	/**
	 * Set to {@code true} if  left side is shown based on view angle.
	 */
	private boolean _leftShown = true;

	/**
	 * Set to {@code true} if  right side is shown based on view angle.
	 */
	private boolean _rightShown = true;

	/**
	 * Set to {@code true} if  floor is shown based on view angle.
	 */
	private boolean _floorShown = true;

	/**
	 * Set to {@code true} if ceiling is shown based on view angle.
	 */
	private boolean _ceilingShown = true;

	/**
	 * Set to {@code true} if rear is shown based on view angle.
	 */
	private boolean _rearShown = true;

	/**
	 * Set of IDs that initially exist in the scene. These should be kept and not removed.
	 */
	private final Set<Object> _keepNodeIds;

	/**
	 * Current error message.
	 */
	@Nullable
	private String _error;

	/**
	 * Constructor for {@link CabinetSample3D} class.
	 *
	 * @param locale         Locale used to create localized texts.
	 * @param renderEngine   Rendering engine to create a view for.
	 * @param productSettings Cabinet product settings.
	 */
	public CabinetSample3D( @NotNull final Locale locale, @NotNull final RenderEngine renderEngine, @NotNull final ProductSettings productSettings )
	{
		_productSettings = productSettings;
		_cabinetMaterial = productSettings.getDefaultMainMaterial();

		/*
		 * Register types for ROM meta info.
		 */
		RomMetaInfo.registerTypes( productSettings.getROM() );

		/*
		 * Create scene using millimeter units.
		 */
		final Scene scene = new Scene( 1e-3 );
		Scene.addLegacyLights( scene );
		// Captured after the legacy lights are added, so removeAllContent() keeps the lights and
		// removes only cabinet and hardware nodes.
		_keepNodeIds = scene.getContentNodeIDs();

		final View3D view = renderEngine.createView( scene );
		view.setProjectionPolicy( ProjectionPolicy.PARALLEL );
		view.setFrontClipDistance( 100 );
		view.setBackground( Background.createGradient(
			new Color4f( 238, 238, 238 ), new Color4f( 204, 204, 204 ),
			new Color4f( 255, 255, 255 ), new Color4f( 255, 255, 255 ) ) );

		view.setRenderingPolicy( RenderingPolicy.SKETCH );

		final ProductViewStyleFilter productViewStyleFilter = new ProductViewStyleFilter( new ProductViewSettings() )
		{
			{
				// Sketch mode starts with panels at 80% opacity; the slider below reads this value
				// back and shows 80.
				setPanelOpacity( RenderingPolicy.SKETCH, 0.8f );
			}

			@Override
			@NotNull
			public RenderStyle createRenderStyle( @NotNull final RenderingPolicy renderingPolicy )
			{
				// Styles come from the generic filter rather than from the product view settings.
				return ViewStyleFilter.createStyle( renderingPolicy );
			}
		};
		view.setRenderingPolicy( RenderingPolicy.SKETCH );
		view.clearRenderStyleFilters();
		view.appendRenderStyleFilter( productViewStyleFilter );

		final PanAndZoomCameraControl cameraControl = new PanAndZoomCameraControl( view )
		{
			// Every press counts as the start of a drag, so dragging with button 1 pans the view
			// without a modifier key.
			protected boolean isDragStartEvent( final ControlInputEvent event )
			{
				return true;
			}

			public void mouseDragged( final ControlInputEvent event )
			{
				if ( event.isMouseButton1Down() && isCaptured() )
				{
					pan( event );
				}
				else
				{
					super.mouseDragged( event );
				}
			}
		};
		view.setCameraControl( cameraControl );

		final Matrix3D scene2View = view.getScene2View();

		// Moves the camera so it centres on the default 600 x 600 x 400 cabinet and lies 1000
		// units back. The values are read once, so later size changes do not move the camera.
		view.setScene2View( scene2View.minus( _cabinetWidth / 2.0, ( _cabinetHeight - ( _cabinetDepth / 2.0 ) ) / 2.0, ( _cabinetDepth / 2.0 ) + 1000.0 ) );


		// The scene is in millimetres, so a small factor is needed to fit a cabinet of about 600
		// mm.
		view.setZoomFactor( 0.09 );

		final View3DPanel viewPanel = new View3DPanel( locale, view );

		final BorderLayout viewPanelLayout = (BorderLayout) viewPanel.getLayout();
		viewPanelLayout.setVgap( 1 );

		viewPanel.setBorder( new ColoredTitledBorder( ResourceBundleTools.getString( locale, getClass(), "preview" ) ) );

		viewPanel.setBackground( Color.GRAY );
		viewPanel.setOpaque( true );

		final JToolBar toolBar = new JToolBar( view.getLabel() );
		toolBar.setFloatable( false );
		toolBar.add( new ZoomToFitAction( locale, view ) );
		toolBar.add( new RenderingPolicyComboBox( locale, view ) );
		final ViewPointComboBox viewPointComboBox = new ViewPointComboBox( locale, view, Arrays.asList( ViewPointComboBox.FRONT_VIEW, ViewPointComboBox.REAR_VIEW, ViewPointComboBox.TOP_VIEW, ViewPointComboBox.BOTTOM_VIEW, ViewPointComboBox.RIGHT_VIEW, ViewPointComboBox.LEFT_VIEW, ViewPointComboBox.ISOMETRIC_RIGHT_VIEW, ViewPointComboBox.ISOMETRIC_LEFT_VIEW, ViewPointComboBox.PERSPECTIVE_VIEW ), ViewPointComboBox.ISOMETRIC_RIGHT_VIEW  )
		{
			@Override
			public void setViewPoint( final ViewPoint viewPoint )
			{
				{
					// A panel facing the camera straight on would hide the interior, so the panel
					// nearest the chosen view point is left out of the preview. Front and
					// perspective views show all panels, and any view point not listed here does
					// too.
					boolean leftShown = true;
					boolean rightShown = true;
					boolean floorShown = true;
					boolean ceilingShown = true;
					boolean rearShown = true;
					if ( viewPoint == LEFT_VIEW )
					{
						leftShown = false;
					}
					else if ( viewPoint == RIGHT_VIEW )
					{
						rightShown = false;
					}
					else if ( viewPoint == TOP_VIEW )
					{
						ceilingShown = false;
					}
					else if ( viewPoint == BOTTOM_VIEW )
					{
						floorShown = false;
					}
					else if ( viewPoint == FRONT_VIEW )
					{
					}
					else if ( viewPoint == REAR_VIEW )
					{
						rearShown = false;
					}
					else if ( viewPoint == ISOMETRIC_RIGHT_VIEW )
					{
						rightShown = false;
					}
					else if ( viewPoint == ISOMETRIC_LEFT_VIEW )
					{
						leftShown = false;
					}
					_leftShown  = leftShown;
                    _rightShown = rightShown;
                    _floorShown = floorShown;
                    _ceilingShown = ceilingShown;
                    _rearShown = rearShown;
				}

				// This must be evaluated before super.setViewPoint(), which changes
				// getViewPoint(). Choosing the current view point again does not rebuild.
				final boolean update = ( _view != null ) && ( viewPoint != getViewPoint() );
				// The flags are assigned before this call, so the rebuild that follows already
				// sees the new visibility.
				super.setViewPoint( viewPoint );

				if ( update )
				{
					updateCabinet();
				}
			}
		};
		toolBar.add( viewPointComboBox );
		final JSlider opacitySlider = new JSlider( 0, 100, 0 );
		opacitySlider.setOpaque( false );
		opacitySlider.setRequestFocusEnabled( false );
		opacitySlider.setMajorTickSpacing( 10 );
		opacitySlider.setPaintTicks( true );
		opacitySlider.setValue( (int) ( productViewStyleFilter.getPanelOpacity() * 100f ) );
		opacitySlider.addChangeListener( new ChangeListener()
		{
			@Override
			public void stateChanged( final ChangeEvent e )
			{
				// The slider runs 0..100 and is mapped to 0.0..1.0; for example, 45 gives 0.45.
				// The value applies only to the rendering policy that is active at that moment.
				productViewStyleFilter.setPanelOpacity( view.getRenderingPolicy(), ((float)opacitySlider.getValue() / 100f ) );
				view.update();
			}
		} );
		toolBar.add( opacitySlider );
		toolBar.add( new GridCheckBox( locale, view ) );

		viewPanel.setToolBar( toolBar );

		_view = view;
		_viewPanel = viewPanel;
	}


	/**
	 * Update the cabinet to the new dimensions and settings.
	 */
	public void updateCabinet()
	{
		// The error is cleared first, so after this call getError() reports only failures from
		// this rebuild.
		clearError();
		getModel().invalidate();

		ConfiguredPanel leftWall = null;
		ConfiguredPanel rightWall = null;
		ConfiguredPanel floor = null;
		ConfiguredPanel ceiling = null;
		ConfiguredPanel rear = null;

		final double width = getCabinetWidth();
		final double depth = getCabinetDepth();
		final double height = getCabinetHeight();
		final Material material = getCabinetMaterial();

		if ( ( width > 0.0 ) && ( height > 0.0 ) && ( depth > 0.0 ) && ( material != null ) )
		{
			// All panels share the material thickness. Example: width 600 and t 18 give a floor
			// 564 wide at x 18 when walls run full height.
			final double t = material.getTotalThickness();

			final boolean hor = _horizontalConstruction;

			// In horizontal construction the floor and ceiling span the full width, and the walls
			// sit between them: height 600 and t 18 give walls 564 high starting at z 18.
			leftWall = createVerticalPanel( _leftWall, Panel.Type.WALL_LEFT, 0.0, 0.0, hor ? t : 0.0, depth, hor ? height - t * 2.0 : height, material );
			leftWall.setFrontSideFinishPreference( hor ? PanelSettings.SideFinishType.NONE : PanelSettings.SideFinishType.DEFAULT );
			leftWall.setRearSideFinishPreference( hor ? PanelSettings.SideFinishType.NONE : PanelSettings.SideFinishType.DEFAULT );

			rightWall = createVerticalPanel( _rightWall, Panel.Type.WALL_RIGHT, width - t, 0.0, hor ? t : 0.0, depth, hor ? height - t * 2.0 : height, material );
			rightWall.setFrontSideFinishPreference( hor ? PanelSettings.SideFinishType.NONE : PanelSettings.SideFinishType.DEFAULT );
			rightWall.setRearSideFinishPreference( hor ? PanelSettings.SideFinishType.NONE : PanelSettings.SideFinishType.DEFAULT );

			// Edge finishes follow the construction: only edges that stay visible at the cabinet's
			// outside get the default finish.
			floor= createHorizontalPanel( _floor, Panel.Type.FLOOR, hor ? 0.0 : t, 0.0, 0.0, hor ? width : width - ( t * 2.0 ), depth, material );
			floor.setLeftSideFinishPreference( hor ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
			floor.setRightSideFinishPreference( hor ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );

			ceiling = createHorizontalPanel( _ceiling, Panel.Type.CEILING, hor ? 0.0 : t, 0.0, height - t, hor ? width : width - ( t * 2.0 ), depth, material );
			ceiling.setLeftSideFinishPreference( hor ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
			ceiling.setRightSideFinishPreference( hor ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );

			// The rear sits inside all four panels and is set back by the rear offset. Depth 400,
			// t 18 and offset 2 put it at y 380, with size (width - 36) by (height - 36).
			rear = createFrontalPanel( _rear, Panel.Type.REAR, t, depth - t - _rearOffset, t, width - ( t * 2.0 ), height - ( t * 2.0 ), material );
			rear.setLeftSideFinishPreference( PanelSettings.SideFinishType.NONE );
			rear.setRightSideFinishPreference( PanelSettings.SideFinishType.NONE );
			rear.setFrontSideFinishPreference( PanelSettings.SideFinishType.NONE );
			rear.setRearSideFinishPreference( PanelSettings.SideFinishType.NONE );
		}

		// A hidden panel is still built and kept below, so switching the view back can reuse it.
		// Passing null removes that panel's node.
		addPanel( "cabinet.leftPanel", isLeftShown() ? leftWall : null );
		addPanel( "cabinet.rightPanel", isRightShown() ? rightWall : null );
		addPanel( "cabinet.floor", isFloorShown() ? floor : null );
		addPanel( "cabinet.ceiling", isCeilingShown() ? ceiling : null );
		addPanel( "cabinet.rear", isRearShown() ? rear : null );

		// These are stored even when the panels are hidden, so the next rebuild updates the same
		// panel objects.
		_leftWall = leftWall;
		_rightWall = rightWall;
		_floor = floor;
		_ceiling = ceiling;
		_rear = rear;
	}

	/**
	 * Adds or updates the scene node for a panel under the given ID. An existing panel node is
	 * updated in place and listeners are notified only if its geometry changed. A null panel or
	 * any exception removes the node; an exception also sets the error.
	 */
	public void addPanel( @NotNull final String nodeId, @Nullable final DesignPanel panel )
	{
		final Scene scene = getScene();

		boolean success = false;

		if ( panel != null )
		{
			try
			{
				final ZallavoRomModel<?> model = getModel();
				final ResourceProvider resourceManager = model.getResourceProvider();
				final DecorLibrary decorDatabase = resourceManager.getResource( DecorLibrary.class );

				final ContentNode contentNode = scene.getContentNode( nodeId );
				if ( ( contentNode != null ) && ( contentNode.getNode3D() instanceof PanelNode3D ) )
				{
					// We already added a content node with the ID that will be used, so just update
					// the properties of the existing node.

					final PanelNode3D panelNode3D = (PanelNode3D) contentNode.getNode3D();
					// An existing node gets the visual transform, as does a newly created node
					// below.
					contentNode.setTransform( panel.getVisualP2p() );

					if ( panelNode3D.update( panelNode3D.createPanel3DModel( _panel3d, ProductViewOptions.PanelOperationMode.ALL, decorDatabase ), _panel3d ) )
					{
						scene.fireContentNodeContentUpdated( contentNode );
					}
				}
				else
				{
					// No content node with the appropriate ID exists yet, so create one.
					final PanelNode3D panelNode3D = new PanelNode3D( panel, _panel3d, ProductViewOptions.PanelOperationMode.ALL, decorDatabase );

					addContent( nodeId, panel.getVisualP2p(), panelNode3D );
				}

				success = true;
			}
			catch ( final Exception e )
			{
				setError( e );
			}
		}

		if ( !success )
		{
			removeConent( nodeId );
		}
	}

	/**
	 * Replaces the hardware node for this ID. The old node is always removed first. A new node is
	 * added only if the hardware has an article and its geometry produced at least one child, so a
	 * failed build leaves no node behind.
	 */
	public void addHardware( final String nodeId, final @Nullable HardwareApplication hardwareApplication )
	{
		removeConent( nodeId );

		if ( hardwareApplication != null )
		{
			try
			{
				final ArticleDSO article = hardwareApplication.getArticle();
				if ( article != null )
				{
					final Scene scene = getScene();

					final ZallavoRomModel<?> model = getModel();
					final HardwareGeometryCache hardwareGeometryCache = model.getResource( HardwareGeometryCache.class );

					final HardwareVariables floatVars = new HardwareVariables( hardwareApplication.getFloatVars() );

					final Node3D hardware3d = new Node3D();
					hardware3d.setTag( hardwareApplication );

					try
					{
						final HardwareGeometry hardwareGeometry = hardwareGeometryCache.getGeometry( article );
						hardwareGeometryCache.buildModel3D( hardware3d, Matrix3D.IDENTITY, hardwareGeometry, true, false, false, false, true, true, true, floatVars, 1.0e-1 );
					}
					catch ( final Throwable e )
					{
						System.err.println( "error: buildModel3D " + " failed for article with ID=" + article.getID() + ", internalReference=" + TextTools.quote( article.getInternalReference() ) + ", externalReference=" + TextTools.quote( article.getExternalReference() ) + " with floatVars=" + floatVars + " => " + e );
					}

					if ( hardware3d.getChildCount() > 0 )
					{
						scene.addContentNode( nodeId, hardwareApplication.getVisualP2p(), hardware3d );
					}
				}
			}
			catch ( final Exception e )
			{
				setError( e );
			}
		}
	}

	/**
	 * Create horizontal panel with give panel type, position and material.
	 *
	 * @param existingPanel Existing panel; {@code null} if none exists yet.
	 * @param panelType     Panel type.
	 * @param kcsX          X-position in KCS.
	 * @param kcsY          Y-position in KCS.
	 * @param kcsZ          Z-position in KCS.
	 * @param dx            Panel X-dimension.
	 * @param dy            Panel Y-dimension.
	 * @param material      Panel material.
	 *
	 * @return  Panel.
	 */
	public @NotNull ConfiguredPanel createHorizontalPanel( @Nullable final ConfiguredPanel existingPanel, @NotNull final Panel.Type panelType, final double kcsX, final double kcsY, final double kcsZ, final double dx, final double dy, final Material material )
	{
		return createPanel( existingPanel, panelType, HORIZONTAL_PANEL_ORIENTATION.plus( kcsX, kcsY, kcsZ ), dx, dy, material );
	}

	/**
	 * Create vertical panel with give panel type, position and material.
	 *
	 * @param existingPanel Existing panel; {@code null} if none exists yet.
	 * @param panelType     Panel type.
	 * @param kcsX          X-position in KCS.
	 * @param kcsY          Y-position in KCS.
	 * @param kcsZ          Z-position in KCS.
	 * @param dx            Panel X-dimension.
	 * @param dy            Panel Y-dimension.
	 * @param material      Panel material.
	 *
	 * @return  Panel.
	 */
	public @NotNull ConfiguredPanel createVerticalPanel( @Nullable final ConfiguredPanel existingPanel, @NotNull final Panel.Type panelType, final double kcsX, final double kcsY, final double kcsZ, final double dx, final double dy, final Material material )
	{
		return createPanel( existingPanel, panelType, VERTICAL_PANEL_ORIENTATION.plus( kcsX, kcsY, kcsZ ), dx, dy, material );
	}

	/**
	 * Create frontal panel with give panel type, position and material.
	 *
	 * @param existingPanel Existing panel; {@code null} if none exists yet.
	 * @param panelType     Panel type.
	 * @param kcsX          X-position in KCS.
	 * @param kcsY          Y-position in KCS.
	 * @param kcsZ          Z-position in KCS.
	 * @param dx            Panel X-dimension.
	 * @param dy            Panel Y-dimension.
	 * @param material      Panel material.
	 *
	 * @return  Panel.
	 */
	public @NotNull ConfiguredPanel createFrontalPanel( @Nullable final ConfiguredPanel existingPanel, @NotNull final Panel.Type panelType, final double kcsX, final double kcsY, final double kcsZ, final double dx, final double dy, final Material material )
	{
		return createPanel( existingPanel, panelType, FRONTAL_PANEL_ORIENTATION.plus( kcsX, kcsY, kcsZ ), dx, dy, material );
	}

	/**
	 * Create panel with give panel type, position and material.
	 *
	 * @param existingPanel Existing panel; {@code null} if none exists yet.
	 * @param panelType     Panel type.
	 * @param p2p           Panel part-to-product.
	 * @param dx            Panel X-dimension.
	 * @param dy            Panel Y-dimension.
	 * @param material      Panel material.
	 *
	 * @return  Panel.
	 */
	@SuppressWarnings( "ConstantConditions" )
	@NotNull
	private ConfiguredPanel createPanel( @Nullable final ConfiguredPanel existingPanel, @NotNull final Panel.Type panelType, @NotNull final Matrix3D p2p, final double dx, final double dy, final Material material )
	{
		// An existing panel keeps its identity and only gets new dimensions, type, material and
		// placement, so scene nodes built from it can be updated rather than recreated.
		final ConfiguredPanel result;

		if ( existingPanel != null )
		{
			result = existingPanel;
			result.setDx( dx );
			result.setDy( dy );
		}
		else
		{
			// New panels take their settings from this sample's product settings, not from a
			// parent product.
			result = new ConfiguredPanel( getModel(), null, null, dx, dy )
			{
				@Override
				public ProductSettings deriveProductSettings()
				{
					return CabinetSample3D.this._productSettings;
				}

				@Override
				public String getClassName()
				{
					return "SamplePanel";
				}
			};
		}

		result.setPanelType( panelType );
		result.setMaterial( material );
		result.setP2p( p2p );

		return result;
	}

	/**
	 * Builds a material whose board faces and 2 mm edgeband share one decor. If the decor is not
	 * found, -1 is used as its ID.
	 */
	public BoardAndEdgebandMaterial createMaterial( final double thickness, final String decorVendor, final String decorCode )
	{
		Decor decor = getDecor( decorVendor, decorCode );
		int decorID = ( decor != null ) ? decor.getID() : -1;

		BoardMaterial boardMaterial = new BoardMaterial();
		boardMaterial.setTotalThickness( thickness );
		boardMaterial.setTopDecorID( decorID );
		boardMaterial.setBottomDecorID( decorID );

		EdgebandMaterial edgebandMaterial = new EdgebandMaterial();
		edgebandMaterial.setThickness( 2.0 );
		edgebandMaterial.setDecorID( decorID );

		return new BoardAndEdgebandMaterial( getModel(), null, boardMaterial, edgebandMaterial );
	}

	public ZallavoRomModel<?> getModel()
	{
		return (ZallavoRomModel<?>) _productSettings.getROM();
	}

	public Scene getScene()
	{
		return _view.getScene();
	}

	@Nullable
	public String getError()
	{
		return _error;
	}

	public void setError( @Nullable String error )
	{
		if ( error != null )
			System.err.println( "ERROR: " + error );

		_error = error;
	}

	public void setError( @NotNull final Exception exception )
	{
		setError( exception.toString() );
		exception.printStackTrace();
	}

	public void clearError()
	{
		setError( (String)null );
	}

	public JPanel getViewPanel()
	{
		return _viewPanel;
	}

	public double getCabinetWidth()
	{
		return _cabinetWidth;
	}

	public void setCabinetWidth( final double cabinetWidth )
	{
		_cabinetWidth = cabinetWidth;
	}

	public double getCabinetDepth()
	{
		return _cabinetDepth;
	}

	public void setCabinetDepth( final double cabinetDepth )
	{
		_cabinetDepth = cabinetDepth;
	}

	public double getCabinetHeight()
	{
		return _cabinetHeight;
	}

	public void setCabinetHeight( final double cabinetHeight )
	{
		_cabinetHeight = cabinetHeight;
	}

	public Material getCabinetMaterial()
	{
		return _cabinetMaterial;
	}

	public void setCabinetMaterial( final Material cabinetMaterial )
	{
		_cabinetMaterial = cabinetMaterial;
	}

	public boolean isHorizontalConstruction()
	{
		return _horizontalConstruction;
	}

	public void setHorizontalConstruction( final boolean horizontalConstruction )
	{
		_horizontalConstruction = horizontalConstruction;
	}

	private double _rearOffset = 2.0;

    public double getRearOffset()
    {
        return _rearOffset;
    }

	public void setRearOffset( final double rearOffset )
	{
		_rearOffset = rearOffset;
	}

	public ConfiguredPanel getLeftWall()
	{
		return _leftWall;
	}

	public boolean isLeftShown()
	{
	 return _leftShown;
	}

	public void setLeftShown( final boolean leftShown )
	{
		_leftShown = leftShown;
	}

	public ConfiguredPanel getRightWall()
	{
		// During construction _view is still null, so a view point set by the combo box's own
		// setup only records the visibility flags and does not rebuild the cabinet.
		return _rightWall;
	}

	public boolean isRightShown()
	{
		return _rightShown;
	}

	public void setRightShown( final boolean rightShown )
	{
		_rightShown = rightShown;
	}

	public ConfiguredPanel getFloor()
	{
		return _floor;
	}

	public boolean isFloorShown()
	{
		return _floorShown;
	}

	public void setFloorShown( final boolean floorShown )
	{
		_floorShown = floorShown;
	}

	public ConfiguredPanel getCeiling()
	{
		return _ceiling;
	}

	public boolean isCeilingShown()
	{
		return _ceilingShown;
	}

	public void setCeilingShown( final boolean ceilingShown )
	{
		_ceilingShown = ceilingShown;
	}

	public ConfiguredPanel getRear()
	{
		return _rear;
	}

	public boolean isRearShown()
	{
		return _rearShown;
	}

	public void setRearShown( final boolean rearShown )
	{
		_rearShown = rearShown;
	}

	/**
	 * Obtain decor with given vendor and code.
	 *
	 * @param decorVendor Vendor code of the desired decor.
	 * @param decorCode   Code (vendor-internal code) of the desired decor.
	 *
	 * @return Decor information or {@code null} if not available.
	 */
	@Nullable
	public Decor getDecor( final String decorVendor, final String decorCode )
	{
		// Vendor "V" and code "C" give the key "V_C".
		final String combinedCode = decorVendor + '_' + decorCode;
		final Map<String,Decor> decorCache = _decorCache;
		final boolean fetch;

		Decor result;
		synchronized ( _decorCache )
		{
			result = decorCache.get( combinedCode );
			// A lookup that failed is cached as null. containsKey() tells a failed lookup apart
			// from one never tried, so a missing decor is fetched and reported only once.
			fetch = ( result == null ) && !decorCache.containsKey( combinedCode );
		}

		// The library is queried outside the lock, so two threads may fetch the same decor at
		// once. The last put wins, with the same result either way.
		if ( fetch )
		{
			final ZallavoRomModel<?> model = getModel();
			final DecorLibrary decorLibrary = model.getResource( DecorLibrary.class );

			result = decorLibrary.getDecor( decorVendor, decorCode, "" );
			if ( result == null )
			{
				System.err.println( "error: can't find '" +combinedCode + "' decor" );
			}

			synchronized ( _decorCache )
			{
				decorCache.put( combinedCode, result );
			}
		}

		return result;
	}

	/**
	 * Space inside the panels: width 600, depth 400, height 600, t 18 and rear offset 2 give x
	 * 18..582, y 0..380, z 18..582. With no material, the bounds are the full outer box.
	 */
	public Bounds3D getInteriorBounds()
	{
		final double width = getCabinetWidth();
		final double depth = getCabinetDepth();
		final double height = getCabinetHeight();
		final Material material = getCabinetMaterial();
		final double x1 = ( material != null ) ? material.getTotalThickness() : 0;
		final double x2 = width  - x1;
		final double y1 = 0;
		final double y2 = ( material != null ) ? ( depth - material.getTotalThickness() - _rearOffset ) : depth;
		final double z1 = ( material != null ) ? material.getTotalThickness() : 0;
		final double z2 = height - z1;
		return new Bounds3D( x1, y1, z1, x2, y2, z2 );
	}

	public double getInteriorKcsX1()
	{
		final Material material = getCabinetMaterial();
		return ( material != null ) ? material.getTotalThickness() : 0;
	}

	public double getInteriorKcsX2()
	{
		final Material material = getCabinetMaterial();
		return getCabinetWidth()  - ( ( material != null ) ? material.getTotalThickness() : 0 );
	}

	public double getInteriorKcsY1()
	{
		return 0;
	}

	public double getInteriorKcsY2()
	{
		final Material material = getCabinetMaterial();
		// This must stay equal to the rear panel's y position in updateCabinet().
		return getCabinetDepth() - ( ( material != null ) ? material.getTotalThickness() + _rearOffset : 0 );
	}

	public double getInteriorKcsZ1()
	{
		final Material material = getCabinetMaterial();
		return ( material != null ) ? material.getTotalThickness() : 0;
	}

	public double getInteriorKcsZ2()
	{
		final double height = getCabinetHeight();
		final Material material = getCabinetMaterial();
		final double z1 = ( material != null ) ? material.getTotalThickness() : 0;
		final double z2 = height - z1;
		return z2;
	}

	public void addContent( final String nodeId, final Matrix3D transform, final Node3D node3d )
	{
		final Scene scene = getScene();
		scene.addContentNode( nodeId, transform, node3d );
	}

	/**
	 * Removes everything except the nodes present when the scene was created. getContentNodeIDs()
	 * is modified here, so it must return a copy rather than the scene's own set.
	 */
	public void removeAllContent()
	{
		final Scene scene = getScene();
		final Set<Object> nodeIds = scene.getContentNodeIDs();
		nodeIds.removeAll( _keepNodeIds );

		for ( final Object nodeId : nodeIds )
		{
			scene.removeContentNode( nodeId );
		}
	}

	public void removeConent( final String nodeId )
	{
		final Scene scene = getScene();
		scene.removeContentNode( nodeId );
	}
}
