/*
 * Draws a two-dimensional plan of the current cabinet and lets the user select, zoom and pan it.
 * The front view plots the cabinet's X against its Z, and the top view plots X against Y.
 * setPanAndScale turns _panX, _panY and _scale into three shared values: the scene-to-view matrix
 * held by the inner PlanView3D, a parallel projector and the view-to-image matrix; painting, hit
 * testing and dimension lines all read them. Application and ROM events reach handleEvent, which
 * rebuilds the shared scene through CabinetView and repaints. paintComponent then gathers spaces,
 * fronts, panels, hardware and decors, orders them with sortObjects, draws them in three passes
 * and adds dimensions, title, warning and price.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Color4;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.java2d.Java2dRenderer;
import ab.j3d.geom.GeometryTools;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;
import ab.j3d.view.Background;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.Projector;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.cabinet.rom.Accessoire;
import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.cabinet.rom.CompositeShelf;
import com.zallavo.cabinet.rom.Crossbars;
import com.zallavo.cabinet.rom.DecorPaneel;
import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.DubbeleWandPaneel;
import com.zallavo.cabinet.rom.DubbeleWandRuimte;
import com.zallavo.cabinet.rom.FlapConnector;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontPaneel;
import com.zallavo.cabinet.rom.FrontPosition;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.FrontSpacer;
import com.zallavo.cabinet.rom.IntegratedSlidingDoor;
import com.zallavo.cabinet.rom.IntegratedSlidingDoorPanel;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.KastDecor;
import com.zallavo.cabinet.rom.LadeFrontPaneel;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.OphangSysteem;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.RijboorRuimte;
import com.zallavo.cabinet.rom.RijboorRuimtePaneel;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.Product;
import com.zallavo.product.view.ProductViewSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.ui.ActionTools;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.DrawTools;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.ApplicationEvent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel that visualizes a 2D view of a product by flattening it in the
 * Z-direction (front view) or Y-direction (top view).
 *
 */
public class PlanView
extends JPanel
implements EventListener
{
/**
 * Selection mode.
 */
public static final int MODE_SELECT = 1;

/**
 * Zoom mode.
 */
public static final int MODE_ZOOM = 2;

/**
 * Pan mode.
 */
public static final int MODE_PAN = 3;

/**
 * Direction flags taken by sortByDistance, sortBySize and the sortObjects methods; paintComponent
 * passes DESCENDING, and getToolTipText passes the literal 1, which equals ASCENDING.
 */
public static final int ASCENDING = 1;
public static final int DESCENDING = 2;

public static final int SELECTION = 1;
public static final int PAINT = 2;

/**
 * DEFAULT_SELECT_COLOR outlines selected objects in paintComponent; SECONDARY_SELECT_COLOR fills a
 * drawer area whose boundary is the lower or upper boundary of the single selected space.
 */
public static final Color DEFAULT_SELECT_COLOR = new Color( 0, 0, 255 );
public static final Color SECONDARY_SELECT_COLOR = new Color( 0, 0, 200 );

/**
 * Color to apply to front spacers.
 */
public static final Color FRONT_SPACER_COLOR = new Color( 96, 96, 128 );

/**
 * Color to apply to front areas when selected.
 */
public static final Color FRONT_AREA_SELECT_COLOR = new Color( 0, 255, 0 );

/**
 * Color to apply to selected areas.
 */
public static final Color RUIMTE_SELECT_COLOR = new Color( 225, 225, 255 );

/**
 * Color to apply to hilited areas.
 */
public static final Color RUIMTE_HILITE_COLOR = new Color( 240, 210, 230 );

/**
 * Color to apply to dimensions.
 */
public static final Color DIMENSIONS_COLOR = new Color( 128, 128, 128 );


/**
 * Color to apply to wall mounting.
 */
public static final Color WALL_MOUNTING_COLOR = new Color( 255, 224, 192 );

/**
 * A null colour makes paintComponent skip that fill or outline step, so an unselected
 * RijboorRuimte shows only its own panels, while a selected one gets the pale fill and black
 * outline below.
 */
private static final Color SYSTEMHOLE_AREA_OUTLINE_COLOR = null;
private static final Color SYSTEMHOLE_AREA_FILL_COLOR = null;

private static final Color SYSTEMHOLE_AREA_SELECTED_OUTLINE_COLOR = new Color( 0, 0, 0 );
private static final Color SYSTEMHOLE_AREA_SELECTED_FILL_COLOR = new Color( 250, 250, 200 );

/**
 * Colours of the box behind the transparent-fronts warning at the top left: the border colour is
 * filled first and the background colour two pixels inside it.
 */
private static final Color WARNING_BORDER_COLOR = new Color( 225, 255, 200 );
private static final Color WARNING_BACKGROUND_COLOR = new Color( 240, 255, 230 );
private static final Color WARNING_FOREGROUND_COLOR = new Color( 0, 0, 0 );

/**
 * Colours of the price box at the top right of the front view, layered the same way as the warning
 * box.
 */
private static final Color PRICE_BORDER_COLOR = new Color( 255, 225, 200 );
private static final Color PRICE_BACKGROUND_COLOR = new Color( 255, 240, 230 );
private static final Color PRICE_FOREGROUND_COLOR = new Color( 0, 0, 0 );

/**
 * Transformation from KCS-coordinates to view coordinates.
 */
private static final Matrix3D FRONT_VIEW_TRANSFORM = new Matrix3D( 1, 0, 0, 0, 0, 0, 1, 0, 0, -1, 0, 0 );

/**
 * Transformation from KCS-coordinates to view coordinates.
 */
private static final Matrix3D TOP_VIEW_TRANSFORM = new Matrix3D( 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0 );


/**
 * Panel of configurator this view is working for.
 */
private final CabinetConfigurator _application;

/**
 * Resource bundle.
 */
private final ResourceBundle _res;

/**
 * Current selection mode.
 *
 * @see #MODE_SELECT
 * @see #MODE_ZOOM
 * @see #MODE_PAN
 */
int _backupMode = -1;
/**
 * Within this class only doSetMode writes this field; it holds one of the MODE_ constants and
 * starts at MODE_SELECT. Package access lets other classes in this package read it.
 */
int _mode = MODE_SELECT;

/**
 * This is the title of the view to draw close to the bottom.
 */
private final String _title;

/**
 * Indicates whether this is the front or top view.
 */
boolean _isFrontView = true;

/**
 * Panning offset.
 */
double _panX;

/**
 * Panning offset.
 */
double _panY;

/**
 * Scale factor to apply.
 */
double _scale;

/**
 * Projector used to generate images.
 */
private Projector _projector;

/**
 * Transformation from projector space to image coordinates.
 */
private Matrix3D _view2image;

/**
 * Transformation from scene coordinates to image coordinates.
 */
private Matrix3D _scene2image;

/**
 * Panning offset before operation.
 */
private double _backupPanX;

/**
 * Panning offset before operation.
 */
private double _backupPanY;

/**
 * Holds the current scene-to-view matrix; setPanAndScale replaces it on every effective pan or
 * zoom, and getScene2View reads it back, so every drawing helper uses the same transform.
 */
final PlanView3D _view3d;

/**
 * Content management and painting will be done by this class.
 */
private final CabinetView _cabinetView;


/**
 * Filter used when painting through {@link #_cabinetView}.
 */
private final CabinetViewStyleFilter _cabinetViewStyleFilter;

/**
 * Create new view.
 *  @param application Panel of configurator.
 * @param frontView Indicates whether this is front or top view.
 */
public PlanView( final CabinetConfigurator application, final boolean frontView )
{
	_application = application;

	/*
	 * Initialize resources.
	 */
	final Locale locale = application.getLocale();
	// The application's locale is set on the panel before the bundle is loaded, so the title and
	// toolbar texts come from the matching bundle hierarchy.
	setLocale( locale );
	_res = ResourceBundleTools.getBundleHierarchy( getClass(), locale );

	/*
	 * Initialize view transform and projector.
	 */
	_isFrontView = frontView;

	// Until the first effective setPanAndScale call, the view-to-image matrix is the identity and
	// no projector exists, so _scene2image is just the orientation matrix with no pan or scale.
	final Matrix3D view2image = Matrix3D.IDENTITY;
	final Matrix3D scene2view = frontView ? FRONT_VIEW_TRANSFORM : TOP_VIEW_TRANSFORM;
	_panX = 0.0;
	_panY = 0.0;
	_scale = 0.2;
	_view2image = view2image;
	_projector = null;
	_scene2image = scene2view.multiply( view2image );
	// -1 stands for "no transaction started yet"; a rollback received before any
	// TRANSACTION_STARTED pans to these values.
	_backupPanX = -1;
	_backupPanY = -1;

	/*
	 * Initialize resource provider and scene.
	 */
	final ResourceProvider resourceProvider = application.getResourceProvider();
	final Scene scene = new Scene( 0.001 );

	/*
	 * Initialize cabinet view.
	 */
	final CabinetView cabinetView = new CabinetView( resourceProvider, scene );
	cabinetView.setUI( application );

	final Panel3D panel3D = cabinetView.getPanel3d();
	panel3D.setSideFinishConversionMode( Panel3D.ConversionMode.APPLIED_TO_PANEL );
	panel3D.setOperationConversionMode( Panel3D.ConversionMode.ADDITIONAL_GEOMETRY );

	cabinetView.setVisualTransforms( false );

	_cabinetView = cabinetView;
	// The style filter is passed to Java2dRenderer in paintPanel and paintHardware, and paintPanel
	// also asks it whether a panel is selected before drawing the visible-side marker.
	_cabinetViewStyleFilter = new CabinetViewStyleFilter( application.getViewSettings() );

	// PlanView3D is built on the same Scene object that was handed to CabinetView, which is the
	// scene paintPanel and paintHardware search for content nodes.
	_view3d = new PlanView3D( scene );
	_view3d.setScene2View( scene2view );

	if ( frontView )
		_title = _res.getString( "frontTitle" );
	else
		_title = _res.getString( "topTitle" );

	final Border border = BorderFactory.createBevelBorder( BevelBorder.LOWERED );
	setBorder( BorderFactory.createCompoundBorder( border, BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );

	// For the front view this call changes nothing, because pan is already 0,0 and scale 0.2, so
	// no translation or projector is set here. For the top view the Y pan of 10 differs and the
	// full update runs. In both cases the COMPONENT_RESIZED handler calls doReset when the panel
	// is sized.
	setPanAndScale( 0.0, _isFrontView ? 0 : 10, 0.2 );
	setDoubleBuffered( true );
	setOpaque( true );
	setBackground( Color.WHITE );
	setFont( new Font( "SansSerif", Font.PLAIN, 12 ) );

	// Registering with the shared ToolTipManager makes Swing call getToolTipText(MouseEvent) while
	// hovering, even though no fixed tool tip text is set.
	final ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
	toolTipManager.registerComponent( this );

	ActionTools.registerKeyCommand( this, createResetAction() );

	// Keypad plus first asks the cabinet controller to add one panel. Only when doAdjustPanelCount
	// returns false does the view zoom in by 5 percent, for example from scale 0.20 to 0.21.
	ActionTools.registerKeyCommand( this, KeyStroke.getKeyStroke( KeyEvent.VK_ADD, 0 ), new AbstractAction( "plusKey" )
	{
		{
			putValue( Action.ACTION_COMMAND_KEY, "plusKey" );
		}

		public void actionPerformed( final ActionEvent e )
		{
			if ( !_application.getCabinetController().doAdjustPanelCount( 1 ) )
				doZoom( true, 1.05 );
		}
	} );

	// Keypad minus mirrors plus: it first tries to remove one panel, and otherwise zooms to 95
	// percent of the current scale, which setScale clamps at 0.05.
	ActionTools.registerKeyCommand( this, KeyStroke.getKeyStroke( KeyEvent.VK_SUBTRACT, 0 ), new AbstractAction( "minusKey" )
	{
		{
			putValue( Action.ACTION_COMMAND_KEY, "minusKey" );
		}

		public void actionPerformed( final ActionEvent e )
		{
			if ( !_application.getCabinetController().doAdjustPanelCount( -1 ) )
				doZoom( true, 0.95 );
		}
	} );

	// Arrow keys pan by 20 pixels. Up lowers _panY by 20, so getDrawY returns values 20 smaller
	// and the drawing moves up the screen; Left lowers _panX and moves it left.
	final Action actionDown = createPanAction( 0, -20 );
	ActionTools.registerKeyCommand( this, KeyStroke.getKeyStroke( KeyEvent.VK_UP, 0 ), actionDown );
	ActionTools.registerKeyCommand( this, KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 0 ), createPanAction( 0, 20 ) );
	final Action actionRight = createPanAction( -20, 0 );
	ActionTools.registerKeyCommand( this, KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, 0 ), actionRight );
	ActionTools.registerKeyCommand( this, KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, 0 ), createPanAction( 20, 0 ) );

	// enableEvents makes AWT deliver events to the processComponentEvent, processMouseEvent,
	// processMouseMotionEvent and processMouseWheelEvent overrides below even when no listener of
	// that kind is registered.
	enableEvents( AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK );

	final EventDispatcher eventDispatcher = application.getEventDispatcher();
	// As a listener on the application's dispatcher, this view receives ApplicationEvent and
	// RomEvent instances in handleEvent.
	eventDispatcher.addListener( this );

	// The controller receives the application and this view; no reference to it is stored here.
	new PlanController( application, this );
}

/**
 * Create toolbar to operate this.
 *
 * @return This toolbar.
 */
public JToolBar createToolbar()
{
	// Reset and the application's toggleFrontVisibility action sit at the left, and the glue
	// pushes the three mode buttons to the right end of the toolbar.
	final JToolBar toolbar = new JToolBar( _res.getString( "toolbarTitle" ) );
	toolbar.add( createResetAction() );
	ActionTools.addToToolBar( toolbar, _application.getAction( "toggleFrontVisibility" ) );
	toolbar.add( Box.createGlue() );
	toolbar.add( createSetModeAction( "selectMode", MODE_SELECT ) );
	toolbar.add( createSetModeAction( "zoomMode", MODE_ZOOM ) );
	toolbar.add( createSetModeAction( "panMode", MODE_PAN ) );
	return toolbar;
}

/**
 * Calculate pan and scale appropriate to show whole scene.
 */
public void doReset()
{
	// When there is no cabinet, or the controller returns no bounds, nothing happens and pan and
	// scale stay as they were.
	final Kast cabinet = _application.getCabinet();

	final Bounds3D cabinetBounds = ( cabinet != null ) ? CabinetController.getBounds( cabinet ) : null;
	if ( cabinetBounds != null )
	{
		final double qx1 = cabinetBounds.v1.x;
		final double qx2 = cabinetBounds.v2.x;
		// The vertical plan axis is the cabinet's Z in the front view and its Y in the top view;
		// every method that maps cabinet coordinates to the screen makes the same choice.
		final double qy1 = ( _isFrontView ) ? cabinetBounds.v1.z : cabinetBounds.v1.y;
		final double qy2 = ( _isFrontView ) ? cabinetBounds.v2.z : cabinetBounds.v2.y;

		final Insets insets = getInsets();
		final Dimension dimensions = getCabinetDimensionsSize();

		// Room for the height dimension on the left (width) and the dimension rows below (height)
		// is removed before fitting. Example: a 600 by 500 panel with 12-pixel insets and a 60 by
		// 30 dimension area leaves dx = 516 and dy = 446.
		final int dx = getWidth() - dimensions.width - insets.left - insets.right;
		final int dy = getHeight() - dimensions.height - insets.top - insets.bottom;
		// The centre X is shifted right by the dimension width, so the cabinet is centred in the
		// area beside it. With the numbers above, paintCenterX = 12 + 258 + 60 = 330 and
		// paintCenterY = 12 + 223 = 235.
		final int paintCenterX = insets.left + ( dx / 2 ) + dimensions.width;
		final int paintCenterY = insets.top + ( dy / 2 );

		// The smaller axis ratio wins, so the whole cabinet fits. For X 0..1000 and Z 0..2000,
		// scale = min(516/1000, 446/2000) = 0.223.
		final double scale = Math.min( (double)dx / ( qx2 - qx1 ), (double)dy / ( qy2 - qy1 ) );

		// The pan puts the midpoint of the bounds on the paint centre; Y is added because getDrawY
		// subtracts y*scale. In the example, panX = 330 - 0.223*500 = 218.5 and panY = 235 +
		// 0.223*1000 = 458, so Z 2000 lands at pixel 12 and Z 0 at 458, just above the 30-pixel
		// dimension strip.
		setPanAndScale( paintCenterX - ( scale * ( qx2 + qx1 ) / 2 ), paintCenterY + ( scale * ( qy2 + qy1 ) / 2 ), scale );
	}
}

/**
 * Calculate size of dimension part drawn above cabinet.
 * @return Size of cabinet dimension drawn within painting the scheme.
 */
private Dimension getCabinetDimensionsSize()
{
	// getGraphics returns null while the panel is not displayable, and then the fixed 25 by 30
	// estimate is used.
	Dimension result = new Dimension( 25, 30 ); //default value for case when graphics are not present
	Graphics g = getGraphics();
	if ( g != null )
	{
		final Kast cabinet = _application.getCabinet();
		if ( cabinet != null )
		{
			RomModel<?> rom = cabinet.getROM();
			// Widens the estimate by the text width of the formatted height (front view) or depth
			// (top view), approximating the label that paintDimensions writes beside the vertical
			// dimension left of the cabinet.
			double height = ( _isFrontView ) ? cabinet.getHoogte() : cabinet.getDiepte();
			String heightString = rom.formatLength( height );
			FontMetrics fm = g.getFontMetrics();
			result.width += fm.stringWidth( heightString );
		}
	}
	return result;
}

/**
 * Create action to set pan to calculated values.
 *
 * @return Action to reset display.
 */
public Action createResetAction()
{
	// A new action is built on each call: the constructor registers one through ActionTools, and
	// createToolbar adds another, both running doReset.
	return new BasicAction( _res, "reset" )
	{
		public void run()
		{
			doReset();
		}
	};
}

/**
 * Set selection mode.
 *
 * @param mode New selection mode.
 * @see #MODE_SELECT
 * @see #MODE_ZOOM
 * @see #MODE_PAN
 */
public void doSetMode( int mode )
{
	// The value is stored as given; this method does not repaint.
	_mode = mode;
}

/**
 * Create action for setting selection mode.
 *
 * @param resourceKey Resource key of mode.
 * @param mode New selection mode.
 * @return Action to set selection mode.
 * @see #MODE_SELECT
 * @see #MODE_ZOOM
 * @see #MODE_PAN
 */
public Action createSetModeAction( String resourceKey, final int mode )
{
	return new BasicAction( _res, resourceKey )
	{
		public void run()
		{
			doSetMode( mode );
		}
	};
}

/**
 * Pan display.
 * @param relative <code>true</code> for relative panning, <code>false</code> for absolute.
 * @param panX Horizontal pan offset in pixels.
 * @param panY Vertical pan offset in pixels.
 */
public void doPan( boolean relative, double panX, double panY )
{
	// Relative panning adds the pixel offsets to the current pan. Both paths keep the current
	// scale and go through setPanAndScale, which ignores unchanged values.
	if ( relative )
		setPanAndScale( this._panX + panX, this._panY + panY, this._scale );
	else
		setPanAndScale( panX, panY, this._scale );
}

/**
 * Create action for panning display.
 * @param relX Relative horizontal pan offset.
 * @param relY Relative vertical pan offset.
 * @return Action to pan display.
 */
public Action createPanAction( final double relX, final double relY )
{
	// The command string embeds both offsets, for example doPan(true,0.0,-20.0) for the Up key, so
	// each pan action gets its own ACTION_COMMAND_KEY.
	final String actionCommand = "doPan(true," + relX + "," + relY + ")";
	return new AbstractAction( actionCommand )
	{
		{
			putValue( Action.ACTION_COMMAND_KEY, actionCommand );
		}

		public void actionPerformed( final ActionEvent e )
		{
			doPan( true, relX, relY );
		}
	};
}

/**
 * Zoom in- or out.
 * @param relative <code>true</code> for relative zooming, <code>false</code> for absolute.
 * @param zoom Zoom factor to apply.
 */
public void doZoom( boolean relative, double zoom )
{
	// Relative zoom multiplies the current scale, for example 0.2 * 1.05 = 0.21. Both paths go
	// through setScale, which clamps to 0.05..10 and keeps the panel centre fixed.
	if ( relative )
		setScale( zoom * this._scale );
	else
		setScale( zoom );
}

/**
 * Indicates whether this is the front or top view.
 *
 * @return <code>true</code> for front view; <code>false</code> for top view.
 */
public boolean isFrontView()
{
	return _isFrontView;
}

/**
 * Draw 3D-box using current view projection.
 *
 * @param g Graphics context.
 * @param x1 X-coordinate of first vertex.
 * @param y1 Y-coordinate of first vertex.
 * @param z1 Z-coordinate of first vertex.
 * @param x2 X-coordinate of second vertex.
 * @param y2 Y-coordinate of second vertex.
 * @param z2 Z-coordinate of second vertex.
 */
public void drawBox( final Graphics g, final double x1, final double y1, final double z1, final double x2, final double y2, final double z2 )
{
	// Delegates to the static variant with the current view-to-image matrix and the scene-to-view
	// matrix held by _view3d.
	drawBox( g, _view2image, getScene2View(), x1, y1, z1, x2, y2, z2 );
}

/**
 * Draw 3D-box using the given view projection.
 *
 * @param g Graphics context.
 * @param v2i Projection from view into image coordinates.
 * @param s2v Projection from scene into view coordinates.
 * @param x1 X-coordinate of first vertex.
 * @param y1 Y-coordinate of first vertex.
 * @param z1 Z-coordinate of first vertex.
 * @param x2 X-coordinate of second vertex.
 * @param y2 Y-coordinate of second vertex.
 * @param z2 Z-coordinate of second vertex.
 */
public static void drawBox( final Graphics g, final Matrix3D v2i, final Matrix3D s2v, final double x1, final double y1, final double z1, final double x2, final double y2, final double z2 )
{
	// Both matrices are combined once, then the eight corners of the axis-aligned box are
	// projected: v1..v4 lie on z1 and v5..v8 on z2, in the same corner order.
	final Matrix3D s2i = s2v.multiply( v2i );

	final Vector3D v1 = s2i.transform( x1, y1, z1 );
	final Vector3D v2 = s2i.transform( x2, y1, z1 );
	final Vector3D v3 = s2i.transform( x2, y2, z1 );
	final Vector3D v4 = s2i.transform( x1, y2, z1 );
	final Vector3D v5 = s2i.transform( x1, y1, z2 );
	final Vector3D v6 = s2i.transform( x2, y1, z2 );
	final Vector3D v7 = s2i.transform( x2, y2, z2 );
	final Vector3D v8 = s2i.transform( x1, y2, z2 );

	// Draws the four edges of the z1 face, then of the z2 face, then the four connecting edges. In
	// a parallel plan view, edges along the flattened axis collapse or overlap. Coordinates are
	// truncated to int, not rounded.
	g.drawLine( (int)v1.x, (int)v1.y, (int)v2.x, (int)v2.y );
	g.drawLine( (int)v2.x, (int)v2.y, (int)v3.x, (int)v3.y );
	g.drawLine( (int)v3.x, (int)v3.y, (int)v4.x, (int)v4.y );
	g.drawLine( (int)v4.x, (int)v4.y, (int)v1.x, (int)v1.y );

	g.drawLine( (int)v5.x, (int)v5.y, (int)v6.x, (int)v6.y );
	g.drawLine( (int)v6.x, (int)v6.y, (int)v7.x, (int)v7.y );
	g.drawLine( (int)v7.x, (int)v7.y, (int)v8.x, (int)v8.y );
	g.drawLine( (int)v8.x, (int)v8.y, (int)v5.x, (int)v5.y );

	g.drawLine( (int)v1.x, (int)v1.y, (int)v5.x, (int)v5.y );
	g.drawLine( (int)v2.x, (int)v2.y, (int)v6.x, (int)v6.y );
	g.drawLine( (int)v3.x, (int)v3.y, (int)v7.x, (int)v7.y );
	g.drawLine( (int)v4.x, (int)v4.y, (int)v8.x, (int)v8.y );
}

/**
 * Fill 3D-box using current view projection.
 *
 * @param g Graphics context.
 * @param x1 X-coordinate of first vertex.
 * @param y1 Y-coordinate of first vertex.
 * @param z1 Z-coordinate of first vertex.
 * @param x2 X-coordinate of second vertex.
 * @param y2 Y-coordinate of second vertex.
 * @param z2 Z-coordinate of second vertex.
 */
public void fillBox( final Graphics g, final double x1, final double y1, final double z1, final double x2, final double y2, final double z2 )
{
	fillBox( g, _view2image, getScene2View(), x1, y1, z1, x2, y2, z2 );
}

/**
 * Fill 3D-box using the given view projection.
 *
 * @param g Graphics context.
 * @param v2i Projection from view into image coordinates.
 * @param s2v Projection from scene into view coordinates.
 * @param x1 X-coordinate of first vertex.
 * @param y1 Y-coordinate of first vertex.
 * @param z1 Z-coordinate of first vertex.
 * @param x2 X-coordinate of second vertex.
 * @param y2 Y-coordinate of second vertex.
 * @param z2 Z-coordinate of second vertex.
 */
public static void fillBox( final Graphics g, final Matrix3D v2i, final Matrix3D s2v, final double x1, final double y1, final double z1, final double x2, final double y2, final double z2 )
{
	// Fills six quadrilaterals, one per face, in this order: z1 face, y1 side, x2 side, y2 side,
	// x1 side, z2 face. In a flattened view their union covers the box's projected rectangle.
	final Matrix3D s2i = s2v.multiply( v2i );

	final Vector3D v1 = s2i.transform( x1, y1, z1 );
	final Vector3D v2 = s2i.transform( x2, y1, z1 );
	final Vector3D v3 = s2i.transform( x2, y2, z1 );
	final Vector3D v4 = s2i.transform( x1, y2, z1 );
	final Vector3D v5 = s2i.transform( x1, y1, z2 );
	final Vector3D v6 = s2i.transform( x2, y1, z2 );
	final Vector3D v7 = s2i.transform( x2, y2, z2 );
	final Vector3D v8 = s2i.transform( x1, y2, z2 );

	// The two arrays are refilled for every face; fillPolygon reads them only during each call.
	final int[] polyX = new int[4];
	final int[] polyY = new int[4];

	polyX[0] = (int)v1.x;
	polyX[1] = (int)v2.x;
	polyX[2] = (int)v3.x;
	polyX[3] = (int)v4.x;
	polyY[0] = (int)v1.y;
	polyY[1] = (int)v2.y;
	polyY[2] = (int)v3.y;
	polyY[3] = (int)v4.y;
	g.fillPolygon( polyX, polyY, 4 );

	polyX[0] = (int)v1.x;
	polyX[1] = (int)v2.x;
	polyX[2] = (int)v6.x;
	polyX[3] = (int)v5.x;
	polyY[0] = (int)v1.y;
	polyY[1] = (int)v2.y;
	polyY[2] = (int)v6.y;
	polyY[3] = (int)v5.y;
	g.fillPolygon( polyX, polyY, 4 );

	polyX[0] = (int)v2.x;
	polyX[1] = (int)v3.x;
	polyX[2] = (int)v7.x;
	polyX[3] = (int)v6.x;
	polyY[0] = (int)v2.y;
	polyY[1] = (int)v3.y;
	polyY[2] = (int)v7.y;
	polyY[3] = (int)v6.y;
	g.fillPolygon( polyX, polyY, 4 );

	polyX[0] = (int)v3.x;
	polyX[1] = (int)v4.x;
	polyX[2] = (int)v8.x;
	polyX[3] = (int)v7.x;
	polyY[0] = (int)v3.y;
	polyY[1] = (int)v4.y;
	polyY[2] = (int)v8.y;
	polyY[3] = (int)v7.y;
	g.fillPolygon( polyX, polyY, 4 );

	polyX[0] = (int)v4.x;
	polyX[1] = (int)v1.x;
	polyX[2] = (int)v5.x;
	polyX[3] = (int)v8.x;
	polyY[0] = (int)v4.y;
	polyY[1] = (int)v1.y;
	polyY[2] = (int)v5.y;
	polyY[3] = (int)v8.y;
	g.fillPolygon( polyX, polyY, 4 );

	polyX[0] = (int)v5.x;
	polyX[1] = (int)v6.x;
	polyX[2] = (int)v7.x;
	polyX[3] = (int)v8.x;
	polyY[0] = (int)v5.y;
	polyY[1] = (int)v6.y;
	polyY[2] = (int)v7.y;
	polyY[3] = (int)v8.y;
	g.fillPolygon( polyX, polyY, 4 );
}

/**
 * Draw line using current view projection.
 *
 * @param g Graphics context.
 * @param x1 X-coordinate of first vertex.
 * @param y1 Y-coordinate of first vertex.
 * @param z1 Z-coordinate of first vertex.
 * @param x2 X-coordinate of second vertex.
 * @param y2 Y-coordinate of second vertex.
 * @param z2 Z-coordinate of second vertex.
 */
public void drawLine( final Graphics g, final double x1, final double y1, final double z1, final double x2, final double y2, final double z2 )
{
	// Uses the cached _scene2image instead of combining matrices, and projects only X and Y, since
	// depth plays no part on screen.
	final Matrix3D scene2image = _scene2image;

	final int ix1 = (int)scene2image.transformX( x1, y1, z1 );
	final int iy1 = (int)scene2image.transformY( x1, y1, z1 );
	final int ix2 = (int)scene2image.transformX( x2, y2, z2 );
	final int iy2 = (int)scene2image.transformY( x2, y2, z2 );

	g.drawLine( ix1, iy1, ix2, iy2 );
}

/**
 * Convert given X-coordinate to display coordinate.
 *
 * @param x X-coordinate to convert.
 * @return Display coordinate.
 */
public int getDrawX( final double x )
{
	// Applies pan and scale directly rather than through _scene2image. With _panX 218.5 and scale
	// 0.223, x = 1000 maps to (int)441.5 = 441.
	return (int)( _panX + x * _scale );
}

/**
 * Convert given Y-coordinate to display coordinate.
 *
 * @param y Y-coordinate to convert.
 * @return Display coordinate.
 */
public int getDrawY( final double y )
{
	// Y is flipped because screen Y grows downward. With _panY 458 and scale 0.223, y = 2000 maps
	// to 458 - 446 = 12.
	return (int)( _panY - y * _scale );
}

/**
 * Find objects that are hit by a point in the view.
 *
 * @param point Point to test for.
 * @return List of objects that are hit by the given point; may be empty.
 */
public List<RomObject> getObjectsAt( final Point point )
{
	// Collects every candidate whose projected bounds contain the point, including nested ones, so
	// one click can return a space, its objects and panels together. The result is not ordered by
	// depth; getToolTipText sorts it.
	final List<RomObject> result = new ArrayList<RomObject>();

	final CabinetConfigurator application = _application;
	final Kast cabinet = application.getCabinet();
	if ( cabinet != null )
	{
		final RomModel<?> rom = cabinet.getROM();
		final ProductViewSettings viewSettings = application.getViewSettings();
		// Fronts are only skipped in the front view with translucent fronts on: there, fronts and
		// panels on the front side are left out, so clicks reach the interior behind them.
		final boolean showFronts = !_isFrontView || !viewSettings.isTranslucentFronts();

		// Breadth-first walk from the root space: each space removed from the queue appends its
		// open sub-spaces, so every space reachable from the root is tested.
		final LinkedList<VerdeelRuimte> verdeelRuimtes = new LinkedList<VerdeelRuimte>();
		verdeelRuimtes.add( cabinet.getRootRuimte() );
		while ( !verdeelRuimtes.isEmpty() )
		{
			final VerdeelRuimte verdeelRuimte = verdeelRuimtes.removeFirst();
			verdeelRuimtes.addAll( verdeelRuimte.getOpenruimtes() );

			if ( isPointInBounds3D( point, verdeelRuimte.getKcsX1(), verdeelRuimte.getKcsY1(), verdeelRuimte.getKcsZ1(), verdeelRuimte.getKcsX2(), verdeelRuimte.getKcsY2(), verdeelRuimte.getKcsZ2() ) )
				result.add( verdeelRuimte );

			for ( final ObjectRuimte objectRuimte : verdeelRuimte.getObjecten() )
			{
				if ( isPointInBounds3D( point, objectRuimte.getKcsX1(), objectRuimte.getKcsY1(), objectRuimte.getKcsZ1(), objectRuimte.getKcsX2(), objectRuimte.getKcsY2(), objectRuimte.getKcsZ2() ) )
					result.add( objectRuimte );
			}

			for ( final FrontRuimte frontRuimte : verdeelRuimte.getFrontRuimtes() )
			{
				if ( isPointInBounds3D( point, frontRuimte.getKcsX1(), frontRuimte.getKcsY1(), frontRuimte.getKcsZ1(), frontRuimte.getKcsX2(), frontRuimte.getKcsY2(), frontRuimte.getKcsZ2() ) )
					result.add( frontRuimte );

				for ( final FrontObject frontObject : frontRuimte.getObjects() )
				{
					// hidden is only true when fronts are hidden and the object's parent front
					// area is on the front side, as reported by isAanVoorkant.
					final FrontRuimte frontArea = frontObject.getParent();
					final boolean hidden = !showFronts && frontArea.isAanVoorkant();

					if ( !hidden )
					{
						if ( isPointInBounds3D( point, frontObject.getKcsX1(), frontObject.getKcsY1(), frontObject.getKcsZ1(), frontObject.getKcsX2(), frontObject.getKcsY2(), frontObject.getKcsZ2() ) )
							result.add( frontObject );
					}
				}
			}
		}

		// The visitor gathers the cabinet's products and hardware applications; only Paneel
		// products are hit-tested, each against its own KCS bounds.
		final AggregatingVisitor aggregatingVisitor = new AggregatingVisitor( rom, null, true );
		cabinet.accept( aggregatingVisitor );

		final List<Product> products = aggregatingVisitor.getProducts();
		final List<HardwareApplication> hardwareApplications = aggregatingVisitor.getHardwareApplications();

		/* Paneel */
		for ( final Product product : products )
		{
			if ( product instanceof Paneel )
			{
				final Paneel panel = (Paneel)product;
				final boolean hidden = !showFronts && isFront( panel );

				if ( !hidden )
				{
					if ( isPointInBounds3D( point, panel.getKcsX1(), panel.getKcsY1(), panel.getKcsZ1(), panel.getKcsX2(), panel.getKcsY2(), panel.getKcsZ2() ) )
						result.add( panel );
				}
			}
		}

		/* HardwareApplications */
		final HardwareSelection hardwareSelection = rom.getExternalObject( HardwareSelection.class, -1 );
		// Hardware bounds come from the model's HardwareSelection external object; when that
		// object is missing, no hardware can be hit.
		if ( hardwareSelection != null )
		{
			for ( final HardwareApplication hardwareApplication : hardwareApplications )
			{
				// Only hardware whose parent product is the cabinet itself is tested. Its physical
				// bounds are moved into KCS through getP2p and ordered with sorted(), because
				// isPointInBounds3D rejects any box whose first corner exceeds the second.
				if ( hardwareApplication.getParentProduct() == cabinet )
				{
					final Bounds3D bounds = hardwareSelection.getPhysicalBounds( hardwareApplication );
					final Bounds3D kcsBounds = hardwareApplication.getP2p().transform( bounds ).sorted();
					if ( isPointInBounds3D( point, kcsBounds.v1.x, kcsBounds.v1.y, kcsBounds.v1.z, kcsBounds.v2.x, kcsBounds.v2.y, kcsBounds.v2.z ) )
						result.add( hardwareApplication );
				}
			}
		}

		// Decor
		for ( final KastDecor decor : cabinet.getDecors() )
		{
			if ( isPointInBounds3D( point, decor.getKcsX1(), decor.getKcsY1(), decor.getKcsZ1(), decor.getKcsX2(), decor.getKcsY2(), decor.getKcsZ2() ) )
				result.add( decor );
		}
	}

	return result;
}

/**
 * Checks if point is in bounds of object.
 * @param point Point to be examined.
 * @param x1 Minimal X-coordinate of objects'KCS bounds.
 * @param y1 Minimal Y-coordinate of objects' KCS bounds.
 * @param z1 Minimal Z-coordinate of objects' KCS bounds.
 * @param x2 Maximum X-coordinate of objects' KCS bounds.
 * @param y2 Maximum Y-coordinate of objects' KCS bounds.
 * @param z2 Maximum Z-coordinate of objects' KCS bounds.
 * @return <code>true</code> if point is inside bounds; <code>false</code> otherwise.
 */
private boolean isPointInBounds3D( final Point point, final double x1, final double y1, final double z1, final double x2, final double y2, final double z2 )
{
	final Matrix3D scene2image = _scene2image;
	int clickTolerance = 2;
	// Inverted boxes (x1 > x2, and so on) never match. The box is projected through its two
	// corners, and the point must lie within 2 pixels of that rectangle; the Y tests are reversed
	// because the lower corner projects to the larger screen Y. A box spanning screen X 100..200
	// accepts point.x from 98 to 202.
	return ( x1 <= x2 ) && ( y1 <= y2 ) && ( z1 <= z2 ) && ( point.x >= (int)scene2image.transformX( x1, y1, z1 ) - clickTolerance )
		&& ( point.x <= (int)scene2image.transformX( x2, y2, z2 ) + clickTolerance ) && ( point.y <= (int)scene2image.transformY( x1, y1, z1 ) + clickTolerance )
		&& ( point.y >= (int)scene2image.transformY( x2, y2, z2 ) - clickTolerance );
}

/**
 * Return preferred size for the view.
 *
 * @return Preferred size for the view.
 */
public Dimension getPreferredSize()
{
	Dimension result;

	try
	{
		final Kast cabinet = _application.getCabinet();

		// The preferred size is the X and Y extent of the bounds times the scale, plus insets. Any
		// exception is printed, and the Swing default size is returned instead.
		final Bounds3D modelBounds = CabinetController.getBounds( cabinet );
		if ( modelBounds != null )
		{
			final Vector3D modelSize = modelBounds.size();
			final Insets insets = getInsets();
			result = new Dimension
			(
				(int)( modelSize.x * _scale ) + insets.left + insets.right,
				(int)( modelSize.y * _scale ) + insets.top + insets.bottom
			);
		}
		else
		{
			result = super.getPreferredSize();
		}
	}
	catch ( final Exception e )
	{
		e.printStackTrace();
		result = super.getPreferredSize();
	}

	return result;
}

/**
 * Get current selection of objects.
 *
 * @return Selected objects.
 */
public List<RomObject> getSelection()
{
	final CabinetConfigurator application = _application;

	final RomModel<?> rom = application.getROM();
	// Returns the model's selection list as the ROM hands it out; the paint code calls contains()
	// on it many times per frame.
	final List<RomObject> selection = rom.getSelectedObjects();
	return selection;
}

/**
 * Get tool tip for view.
 *
 * @param event Mouse event related to request.
 * @return ToolTip to represent label in given position; <code>null</code> if no tool tip should be shown.
 */
public String getToolTipText( final MouseEvent event )
{
	String result = null;
	try
	{
		final int x = event.getX();
		final int y = event.getY();
		final List<RomObject> objects = getObjectsAt( new Point( x, y ) );
		// Hits are sorted with direction 1 (ASCENDING). The loop takes the first
		// HardwareApplication that has an article, or the first Panel, whichever comes first in
		// that order. The article's type or the panel's type string is then looked up as a
		// resource key for the locale.
		sortByDistance( objects, 1 );

		for ( final RomObject object : objects )
		{
			if ( object instanceof HardwareApplication )
			{
				final HardwareArticle hardwareArticle = ( (HardwareApplication)object ).getHardwareArticle();
				if ( hardwareArticle != null )
				{
					result = ResourceBundleTools.getString( getLocale(), hardwareArticle.type );
					break;
				}
			}
			else if ( object instanceof Panel )
			{
				final Panel panel = (Panel)object;
				result = ResourceBundleTools.getString( getLocale(), panel.getPanelType() );
				break;
			}
		}
	}
	catch ( final Exception e )
	{
		e.printStackTrace();
	}
	// Falls back to the component's own tool tip text when nothing matched or an exception was
	// caught, for example sortByDistance throwing for an object without KCS bounds.
	return ( result != null ) ? result : super.getToolTipText( event );
}

public void handleEvent( final EventObject event )
{
	try
	{
		// Events that arrive while the panel is not visible are dropped, including UPDATE, so the
		// scene searched by paintPanel is not rebuilt for them.
		if ( isVisible() )
		{
			if ( event instanceof ApplicationEvent )
			{
				// UPDATE triggers a full update and PREVIEW_UPDATE a preview update.
				switch ( ( (ApplicationEvent)event ).getID() )
				{
					case ApplicationEvent.UPDATE:
						handleUpdate( false );
						break;

					case ApplicationEvent.PREVIEW_UPDATE:
						handleUpdate( true );
						break;

					default:
						break;
				}
			}
			else if ( event instanceof RomEvent )
			{
				switch ( ( (RomEvent)event ).getID() )
				{
					case RomEvent.MODEL_CREATED:
					case RomEvent.MODEL_LOADED:
						// A newly created or loaded model refits the view to the cabinet.
						doReset();
						break;

					case RomEvent.TRANSACTION_STARTED:
						// Pan is saved on TRANSACTION_STARTED and restored on TRANSACTION_ROLLBACK
						// at the current scale; before the first TRANSACTION_STARTED the backup
						// values are -1.
						_backupPanX = _panX;
						_backupPanY = _panY;
						break;

					case RomEvent.TRANSACTION_ROLLBACK:
						setPanAndScale( _backupPanX, _backupPanY, _scale );
						handleUpdate( false );
						break;

					default:
						break;
				}
			}
		}
	}
	catch ( final Exception e )
	{
		e.printStackTrace();
	}
}

/**
 * Perform updated after changing properties of cabinet.
 *
 * @param isPreview Indicates what action is going on.
 */
public void handleUpdate( final boolean isPreview )
{
	// A preview update skips invalidate, so no layout pass is requested, but it still rebuilds the
	// scene and repaints.
	if ( !isPreview )
		invalidate();

	/*
	 * Update cabinet view.
	 */
	final CabinetConfigurator application = _application;
	final CabinetView cabinetView = _cabinetView;

	cabinetView.setPanelOperationMode( application.getPanelOperationMode() );
	// paintPanel and paintHardware look up content nodes in the scene that this call rebuilds from
	// the current cabinet and panel operation mode.
	cabinetView.updateScene( application.getCabinet() );
	repaint();
}

/**
 * Paint this component.
 *
 * @param g Graphics context to paint on.
 */
public void paintComponent( Graphics g )
{
	super.paintComponent( g );

	try
	{
		final CabinetConfigurator application = _application;
		final ProductViewSettings viewSettings = application.getViewSettings();

		final List<VerdeelRuimte> verdeelRuimtes;
		final List<ObjectRuimte> objectRuimtes;
		final List<FrontRuimte> frontRuimtes;
		final List<FrontObject> frontObjects;
		final List<KastDecor> decors;
		final List<Product> products;
		final List<HardwareApplication> hardwareApplications;

		final RomModel<?> rom = application.getROM();
		final Kast cabinet = application.getCabinet();
		if ( cabinet != null )
		{
			// These lists are rebuilt on every paint from the space tree. Without a cabinet they
			// are all empty, and only the title, warning and price parts can draw.
			verdeelRuimtes = new ArrayList<VerdeelRuimte>();
			objectRuimtes = new ArrayList<ObjectRuimte>();
			frontRuimtes = new ArrayList<FrontRuimte>();
			frontObjects = new ArrayList<FrontObject>();
			decors = cabinet.getDecors();

			verdeelRuimtes.add( cabinet.getRootRuimte() );

			// Index loop over a list that grows while it runs: each space appends its open
			// sub-spaces at the end, and size() is re-read on every pass, so the whole tree is
			// flattened in breadth-first order.
			for ( int i = 0; i < verdeelRuimtes.size(); i++ )
			{
				final VerdeelRuimte verdeelRuimte = verdeelRuimtes.get( i );

				verdeelRuimtes.addAll( verdeelRuimte.getOpenruimtes() );
				objectRuimtes.addAll( verdeelRuimte.getObjecten() );
				frontRuimtes.addAll( verdeelRuimte.getFrontRuimtes() );
			}

			for ( final FrontRuimte frontRuimte : frontRuimtes )
				frontObjects.addAll( frontRuimte.getObjects() );

			final AggregatingVisitor aggregatingVisitor = new AggregatingVisitor( rom, null, true );
			cabinet.accept( aggregatingVisitor );

			products = aggregatingVisitor.getProducts();
			hardwareApplications = aggregatingVisitor.getHardwareApplications();
		}
		else
		{
			verdeelRuimtes = Collections.emptyList();
			objectRuimtes = Collections.emptyList();
			frontRuimtes = Collections.emptyList();
			frontObjects = Collections.emptyList();
			decors = Collections.emptyList();
			products = Collections.emptyList();
			hardwareApplications = Collections.emptyList();
		}

		final Font font = getFont();
		// Font size grows with the scale, clamped to the range 0.1..0.6. Scale 0.2 gives 8 + 15 *
		// 0.2 = 11 points, any scale of 0.6 or more gives 17, and any scale below 0.1 gives 9.5.
		g.setFont( font.deriveFont( (float)( 8.0 + 15.0 * Math.min( 0.6, Math.max( _scale, 0.1 ) ) ) ) );

		final boolean frontView = _isFrontView;
		final List<RomObject> selection = rom.getSelectedObjects();

		final Graphics2D g2d = (Graphics2D)g;
		// Three passes. Pass 0 draws the selection filled, pass 1 draws all collected objects
		// filled in sorted order, and pass 2 draws the selection again as outlines on top of
		// everything from pass 1.
		for ( int s = 0 ; s < 3 ; s++ )
		{
			final List<RomObject> objects;
			if ( ( s == 0 ) || ( s == 2 ) )
			{
				objects = selection;
			}
			else
			{
				// Of all aggregated products, only DesignPanel instances are added. sortObjects
				// regroups everything, so insertion order matters only for objects that compare as
				// equal in its stable sorts.
				final List<RomObject> unsortedObjects = new ArrayList<RomObject>();
				unsortedObjects.addAll( frontObjects );
				unsortedObjects.addAll( frontRuimtes );
				for ( final Product product : products )
				{
					if ( product instanceof DesignPanel )
						unsortedObjects.add( product );
				}
				unsortedObjects.addAll( verdeelRuimtes );
				unsortedObjects.addAll( objectRuimtes );
				unsortedObjects.addAll( hardwareApplications );
				unsortedObjects.addAll( decors );

				// DESCENDING puts back-side items first and front-side fronts last in the front
				// view; later objects paint over earlier ones.
				objects = sortObjects( unsortedObjects, DESCENDING );
			}

			final boolean fill = ( s < 2 );

			for ( final RomObject object : objects )
			{
				if ( object instanceof VerdeelRuimte )
				{
					final VerdeelRuimte ruimte = (VerdeelRuimte)object;
					// Only the sorted pass calls paintSpace; in the two selection passes a space
					// is outlined as a box in the select colour.
					if ( s == 1 )
					{
						paintSpace( g, ruimte, fill );
					}
					else
					{
						g.setColor( DEFAULT_SELECT_COLOR );
						drawBox( g2d, ruimte.getKcsX1(), ruimte.getKcsY1(), ruimte.getKcsZ1(), ruimte.getKcsX2(), ruimte.getKcsY2(), ruimte.getKcsZ2() );
					}
				}
				else if ( object instanceof PaneelRuimte )
				{
					final Paneel paneel = ( (PaneelRuimte)object ).getPaneel();
					paintPanel( g2d, paneel, fill );
				}
				else if ( object instanceof DubbeleWandRuimte )
				{
					final DubbeleWandRuimte dubbeleWandRuimte = (DubbeleWandRuimte)object;
					paintPanel( g2d, dubbeleWandRuimte.getPaneelLinks(), fill );
					paintPanel( g2d, dubbeleWandRuimte.getPaneelRechts(), fill );
				}
				else if ( object instanceof CompositeShelf )
				{
					final CompositeShelf shelf = (CompositeShelf)object;
					paintPanel( g2d, shelf.getRearPanel(), fill );
					paintPanel( g2d, shelf.getBottomPanel(), fill );
					paintPanel( g2d, shelf.getTopPanel(), fill );
					paintPanel( g2d, shelf.getFrontPanel(), fill );
				}
				else if ( object instanceof Crossbars )
				{
					final Crossbars crossbars = (Crossbars)object;
					paintPanel( g2d, crossbars.getFrontPanel(), fill );
					paintPanel( g2d, crossbars.getRearPanel(), fill );
				}
				else if ( object instanceof DrawerArea )
				{
					final DrawerArea drawerBody = (DrawerArea)object;
					final boolean selected = selection.contains( object );
					final boolean hilited = viewSettings.isHighlighted( object );

					if ( fill )
					{
						g.setColor( Color.lightGray );
						// When exactly one VerdeelRuimte is selected and this drawer area's
						// boundary is that space's lower or upper boundary, the fill is the darker
						// blue instead of light grey.
						if ( ( selection.size() == 1 ) && ( selection.get( 0 ) instanceof VerdeelRuimte ) )
						{
							final RuimteGrens grens = drawerBody.getGrens();

							final VerdeelRuimte ruimte = (VerdeelRuimte)selection.get( 0 );
							if ( ( grens == ruimte.getGrensOnder() ) || ( grens == ruimte.getGrensBoven() ) )
								g.setColor( SECONDARY_SELECT_COLOR );
						}

						fillBox( g, drawerBody.getKcsX1(), drawerBody.getKcsY1(), drawerBody.getKcsZ1(), drawerBody.getKcsX2(), drawerBody.getKcsY2(), drawerBody.getKcsZ2() );
					}

					g.setColor( selected ? DEFAULT_SELECT_COLOR : ( hilited ? Color.green : Color.black ) );
					// In the front view with translucent fronts, and in the top view when the area
					// is selected, the drawers' hardware is drawn instead of the box outline;
					// otherwise only the box is outlined in the chosen colour.
					if ( frontView ? viewSettings.isTranslucentFronts() : selected )
					{
						for ( final AbstractDrawer drawer : drawerBody.getDrawers() )
							paintHardware( g2d, drawer.getDrawerHardwareApplication() );
					}
					else
					{
						drawBox( g2d, drawerBody.getKcsX1(), drawerBody.getKcsY1(), drawerBody.getKcsZ1(), drawerBody.getKcsX2(), drawerBody.getKcsY2(), drawerBody.getKcsZ2() );
					}
				}
				else if ( object instanceof RijboorRuimte )
				{
					final RijboorRuimte systemHoleArea = (RijboorRuimte)object;

					final boolean selected = selection.contains( systemHoleArea );

					final double x1 = systemHoleArea.getKcsX1();
					final double y1 = systemHoleArea.getKcsY1();
					final double z1 = systemHoleArea.getKcsZ1();
					final double x2 = systemHoleArea.getKcsX2();
					final double y2 = systemHoleArea.getKcsY2();
					final double z2 = systemHoleArea.getKcsZ2();

					final Color fillColor = selected ? SYSTEMHOLE_AREA_SELECTED_FILL_COLOR : SYSTEMHOLE_AREA_FILL_COLOR;
					if ( fillColor != null )
					{
						g.setColor( fillColor );
						fillBox( g, x1, y1, z1, x2, y2, z2 );
					}

					final Color outlineColor = selected ? SYSTEMHOLE_AREA_SELECTED_OUTLINE_COLOR : SYSTEMHOLE_AREA_OUTLINE_COLOR;
					if ( outlineColor != null )
					{
						g.setColor( outlineColor );
						drawBox( g, x1, y1, z1, x2, y2, z2 );
					}

					/*
					 * Draw systemholes on this area.
					 */
					for ( final RijboorRuimtePaneel panel : systemHoleArea.getPanelen() )
						paintPanel( g2d, panel, true );
				}
				else if ( object instanceof FrontRuimte )
				{
					// Front areas are outlined here only in the top view; in the front view they
					// appear through paintFrontArea when they or their objects are selected.
					if ( !frontView )
					{
						final FrontRuimte frontArea = (FrontRuimte)object;
						final boolean selected = selection.contains( object );
						final boolean hilited = viewSettings.isHighlighted( object );

						g.setColor( selected ? DEFAULT_SELECT_COLOR : ( hilited ? Color.green : Color.black ) );
						drawBox( g2d, frontArea.getKcsX1(), frontArea.getKcsY1(), frontArea.getKcsZ1(), frontArea.getKcsX2(), frontArea.getKcsY2(), frontArea.getKcsZ2() );
					}
				}
				else if ( object instanceof FrontSpacer )
				{
					final FrontSpacer frontSpacer = (FrontSpacer)object;

					final FrontRuimte frontArea = frontSpacer.getParent();
					paintFrontArea( g2d, frontArea );

					final double x1 = frontSpacer.getKcsX1();
					final double y1 = frontSpacer.getKcsY1();
					final double z1 = frontSpacer.getKcsZ1();
					final double x2 = frontSpacer.getKcsX2();
					final double y2 = frontSpacer.getKcsY2();
					final double z2 = frontSpacer.getKcsZ2();

					g.setColor( selection.contains( object ) ? DEFAULT_SELECT_COLOR : FRONT_SPACER_COLOR );

					// The spacer is drawn as its box plus two diagonals, (x1,y1,z1)-(x2,y2,z2) and
					// (x1,y2,z2)-(x2,y1,z1), which project to a cross in both the X,Z front view
					// and the X,Y top view.
					drawBox( g, x1, y1, z1, x2, y2, z2 );
					drawLine( g, x1, y1, z1, x2, y2, z2 );
					drawLine( g, x1, y2, z2, x2, y1, z1 );
				}
				else if ( object instanceof OphangSysteem )
				{
					final OphangSysteem ophangSysteem = (OphangSysteem)object;

					final FrontRuimte frontArea = ophangSysteem.getParent();
					paintFrontArea( g2d, frontArea );

					final double x1 = ophangSysteem.getKcsX1();
					final double y1 = ophangSysteem.getKcsY1();
					final double z1 = ophangSysteem.getKcsZ1();
					final double x2 = ophangSysteem.getKcsX2();
					final double y2 = ophangSysteem.getKcsY2();
					final double z2 = ophangSysteem.getKcsZ2();

					// The wall-mounting fill is drawn only in the filling passes; the outline is
					// drawn in every pass, blue when selected.
					if ( fill )
					{
						g.setColor( WALL_MOUNTING_COLOR );
						fillBox( g, x1, y1, z1, x2, y2, z2 );
					}

					g.setColor( selection.contains( object ) ? DEFAULT_SELECT_COLOR : Color.BLACK );
					drawBox( g, x1, y1, z1, x2, y2, z2 );
				}
				else if ( object instanceof FrontObject )
				{
					final FrontObject frontObject = (FrontObject)object;

					final FrontRuimte frontArea = frontObject.getParent();
					paintFrontArea( g2d, frontArea );

					// A fresh visitor collects the products below this front object. Only Paneel
					// instances are kept, sorted DESCENDING like the outer list, and each is
					// painted followed by its accessories.
					final AggregatingVisitor aggregatingVisitor = new AggregatingVisitor( rom, null, false );
					frontObject.accept( aggregatingVisitor );

					final AugmentedList<Product> frontProducts = aggregatingVisitor.getProducts();
					final List<Paneel> frontPanels = new ArrayList<Paneel>( frontProducts.size() );
					for ( final Product product : frontProducts )
					{
						if ( product instanceof Paneel )
							frontPanels.add( (Paneel)product );
					}
					sortByDistance( frontPanels, DESCENDING );

					for ( final Paneel panel : frontPanels )
					{
						paintPanel( g2d, panel, fill );

						/*
						 * Draw fronthardware tied to this panel.
						 */
						for ( final Accessoire accessoire : panel.getAccessoires() )
							paintHardware( g2d, accessoire );
					}
				}
				else if ( object instanceof HardwareApplication )
				{
					paintHardware( g2d, (HardwareApplication)object );
				}
				else if ( object instanceof KastDecor )
				{
					paintPanel( g2d, ( (KastDecor)object ).getPaneel(), fill );
				}
			}
		}

		/*
		 * Paint dimensions
		 */
		if ( cabinet != null )
			paintDimensions( g, cabinet );

		// The unscaled panel font is restored for the title, warning and price texts; the title
		// sits 15 pixels above the bottom edge.
		g.setFont( font );
		g.setColor( Color.black );
		g.drawString( _title, 10, getSize().height - 15 );

		/* transparency warning message */
		if ( frontView && viewSettings.isTranslucentFronts() )
		{
			// The warning appears only when at least one front area lies on the front side.
			boolean hasFronts = false;
			for ( final FrontRuimte frontArea : frontRuimtes )
			{
				if ( frontArea.isAanVoorkant() )
				{
					hasFronts = true;
					break;
				}
			}

			if ( hasFronts )
			{
				final String message = _res.getString( "transparentWarning" );

				final FontMetrics fm = g.getFontMetrics();
				final Rectangle2D bounds = fm.getStringBounds( message, g );
				// getStringBounds is relative to the baseline, so negating minX and minY gives the
				// baseline offset. Drawing at 9 + x, 9 + y puts the text's top-left at (9, 9), two
				// pixels inside the background that starts at 7.
				final int x = -(int)bounds.getMinX();
				final int y = -(int)bounds.getMinY();
				final int dx = (int)bounds.getWidth();
				final int dy = (int)bounds.getHeight();

				g.setColor( WARNING_BORDER_COLOR );
				g.fillRect( 5, 5, dx + 8, dy + 8 );
				g.setColor( WARNING_BACKGROUND_COLOR );
				g.fillRect( 7, 7, dx + 4, dy + 4 );

				g.setColor( WARNING_FOREGROUND_COLOR );
				g.drawString( message, 9 + x, 9 + y );
			}
		}

		/* current price */
		if ( _isFrontView && viewSettings.isRealtimePrice() )
		{
			final BigDecimal price = application.getProductPrice();

			// Only a positive price produces a box.
			if ( BigDecimalTools.isPositive( price ) )
			{
				final String formattedPrice = application.formatPrice( price );

				final FontMetrics fm = g.getFontMetrics();
				final Rectangle2D bounds = fm.getStringBounds( formattedPrice, g );
				final int x = -(int)bounds.getMinX();
				final int y = -(int)bounds.getMinY();
				final int dx = (int)bounds.getWidth();
				final int dy = (int)bounds.getHeight();

				g.setColor( PRICE_BORDER_COLOR );
				// Right-aligned mirror of the warning box. The border runs from width - dx - 9 to
				// width - 1, and the text starts at width - dx - 5, two pixels inside the
				// background.
				g.fillRect( getWidth() - dx - 9, 5, dx + 8, dy + 8 );
				g.setColor( PRICE_BACKGROUND_COLOR );
				g.fillRect( getWidth() - dx - 7, 7, dx + 4, dy + 4 );

				g.setColor( PRICE_FOREGROUND_COLOR );
				g.drawString( formattedPrice, getWidth() - dx - 5 + x, 9 + y );
			}
		}
	}
	catch ( final Exception e )
	{
		e.printStackTrace();
	}
}

/**
 * Paint dimensions.
 *
 * @param g Graphics context to paint on.
 * @param cabinet Flattened cabinet to associate paint.
 */
public void paintDimensions( final Graphics g, final Kast cabinet )
{

	final boolean frontView = _isFrontView;
	final RomModel<?> rom = cabinet.getROM();
	final CabinetConfigurator application = _application;
	final ProductViewSettings viewSettings = application.getViewSettings();
	final boolean measurementsVisible = viewSettings.isMeasurementsVisible();

	/*
	 * Calculate cabinet sizes.
	 */
	final double width = cabinet.getBreedte();
	// The vertical cabinet size is the height in the front view and the depth in the top view.
	final double height = ( frontView ) ? cabinet.getHoogte() : cabinet.getDiepte();
	final Bounds3D bounds = CabinetController.getBounds( cabinet );

	// ix1, ix2 and iy1 come from the full cabinet bounds, which can reach beyond 0..width;
	// kx1..ky2 map the nominal 0..width and 0..height box. Rows of horizontal dimensions hang
	// below iy1, and columns of vertical ones start right of ix2.
	final int ix1 = getDrawX( bounds.v1.x );
	final int ix2 = getDrawX( bounds.v2.x );
	final int iy1 = getDrawY( ( frontView ) ? bounds.v1.z : bounds.v1.y );

	final int kx1 = getDrawX( 0.0 );
	final int kx2 = getDrawX( width );
	final int ky1 = getDrawY( 0.0 );
	final int ky2 = getDrawY( height );

	/*
	 * Initialize graphics context.
	 */
	g.setColor( DIMENSIONS_COLOR );

	/*
	 * Calculate initial coordinate of first main dimensions (on bottom) and consequent Y-coordinate and initial X-coordinate for vertical dimensions.
	 */
	final FontMetrics fm = g.getFontMetrics();
	final int lineHeight = fm.getHeight();

	// horDimY is the Y of the next horizontal dimension row: it starts 15 pixels below the bounds
	// and moves down one text line per row. verDimX is the X of the next vertical column: it
	// starts 15 pixels right of the bounds and moves 50 pixels per column.
	int horDimY = iy1 + 15;
	int verDimX = ix2 + 15;
	final List<RomObject> selection = rom.getSelectedObjects();
	// Detailed dimensions are drawn only for a single selected object. With none or several
	// selected, kcsBounds is null, and only the overall height and width at the end are drawn.
	final RomObject single = ( ( selection != null ) && ( selection.size() == 1 ) ) ? selection.get( 0 ) : null;

	final Bounds3D kcsBounds = ( single != null ) ? CabinetController.getKcsBounds( single ) : null;
	if ( single instanceof HardwareApplication )
	{
		final HardwareApplication hardwareApplication = (HardwareApplication)single;

		double boundsX1 = kcsBounds.v1.x;
		double boundsY1 = frontView ? kcsBounds.v1.z : kcsBounds.v1.y;
		double boundsX2 = kcsBounds.v2.x;
		double boundsY2 = frontView ? kcsBounds.v2.z : kcsBounds.v2.y;

		int boundsIX1 = getDrawX( boundsX1 );
		int boundsIY1 = getDrawY( boundsY1 );
		int boundsIX2 = getDrawX( boundsX2 );
		int boundsIY2 = getDrawY( boundsY2 );

		if ( measurementsVisible && hardwareApplication instanceof Accessoire )
		{
			final Accessoire accessory = (Accessoire)hardwareApplication;
			final Paneel panel = accessory.getParent();

			final double panelX1 = panel.getKcsX1();
			final double panelY1 = frontView ? panel.getKcsZ1() : panel.getKcsY1();
			final double panelX2 = panel.getKcsX2();
			final double panelY2 = frontView ? panel.getKcsZ2() : panel.getKcsY2();

			final int panelIX1 = getDrawX( panelX1 );
			final int panelIY1 = getDrawY( panelY1 );
			final int panelIX2 = getDrawX( panelX2 );
			final int panelIY2 = getDrawY( panelY2 );

			final Matrix3D base = accessory.getP2p();
			// The accessory's base point is the translation part of its placement matrix: X, plus
			// Z in the front view or Y in the top view.
			final double baseX = base.xo;
			final double baseY = frontView ? base.zo : base.yo;
			final int baseIX = getDrawX( baseX );
			final int baseIY = getDrawY( baseY );

			// The panel face counts as visible for a frontal panel in the front view or a
			// horizontal panel in the top view. A non-visible vertical panel gets only the
			// vertical position dimensions, and any other non-visible panel only the horizontal
			// ones.
			final boolean panelFaceIsVisible = ( panel.getOrientatie() == ( frontView ? Paneel.Orientatie.FRONTAAL : Paneel.Orientatie.HORIZONTAAL ) );
			final boolean panelIsVertical = ( panel.getOrientatie() == Paneel.Orientatie.VERTICAAL );

			/*
			 * Draw main vertical dimensions.
			 */
			if ( panelFaceIsVisible || panelIsVertical )
			{
				// Two stacked vertical dimensions: from the panel's lower edge to the base point,
				// then from the base point to the upper edge. A base at 300 on a panel spanning
				// 0..720 reads 300 and 420.
				DrawTools.drawDimensionVertical( g, ix2, verDimX, panelIY1, baseIY, application.formatUnits( baseY - panelY1 ), 4, null );
				DrawTools.drawDimensionVertical( g, ix2, verDimX, baseIY, panelIY2, application.formatUnits( panelY2 - baseY ), 4, null );
				verDimX += 50;
			}

			/*
			 * Draw main horizontal dimensions.
			 */
			if ( panelFaceIsVisible || !panelIsVertical )
			{
				DrawTools.drawDimensionHorizontal( g, panelIX1, baseIX, iy1, horDimY, application.formatUnits( baseX - panelX1 ), 6, null );
				DrawTools.drawDimensionHorizontal( g, baseIX, panelIX2, iy1, horDimY, application.formatUnits( panelX2 - baseX ), 6, null );
				horDimY += lineHeight;
			}

			// The hardware's own width is dimensioned only when it spans more than 30 pixels,
			// together with the smaller positive inset from the panel edge on the same row. Panel
			// X 0..600 with hardware 100..200 gives insets 100 and 400, so 100 is drawn on the
			// left; with a left inset of 0, the right inset is drawn instead.
			if ( Math.abs( boundsIX2 - boundsIX1 ) > 30 )
			{
				DrawTools.drawDimensionHorizontal( g, boundsIX1, boundsIX2, iy1, horDimY, application.formatUnits( boundsX2 - boundsX1 ), 6, null );

				final double insetLeft = boundsX1 - panelX1;
				final double insetRight = panelX2 - boundsX2;
				if ( ( insetLeft > 0.0 ) && ( insetLeft < insetRight ) )
					DrawTools.drawDimensionHorizontal( g, panelIX1, boundsIX1, iy1, horDimY, application.formatUnits( insetLeft ), 8, null );
				else if ( insetRight > 0.0 )
					DrawTools.drawDimensionHorizontal( g, boundsIX2, panelIX2, iy1, horDimY, application.formatUnits( insetRight ), 4, null );

				horDimY += lineHeight;
			}

			// Same rule vertically, except that the inset is shown only when the panel face is
			// visible.
			if ( Math.abs( boundsIY1 - boundsIY2 ) > 30 )
			{

				DrawTools.drawDimensionVertical( g, ix2, verDimX, boundsIY1, boundsIY2, application.formatUnits( boundsY2 - boundsY1 ), 4, null );

				if ( panelFaceIsVisible )
				{
					final double insetBottom = boundsY1 - panelY1;
					final double insetTop = panelY2 - boundsY2;
					if ( ( insetBottom > 0.0 ) && ( insetBottom < insetTop ) )
						DrawTools.drawDimensionVertical( g, ix2, verDimX, panelIY1, boundsIY1, application.formatUnits( insetBottom ), 4, null );
					else if ( insetTop > 0.0 )
						DrawTools.drawDimensionVertical( g, ix2, verDimX, boundsIY2, panelIY2, application.formatUnits( insetTop ), 4, null );
				}

				verDimX += 50;
			}
		}
		else if ( measurementsVisible && hardwareApplication instanceof BoxedAccessoire )
		{
			final BoxedAccessoire accessory = (BoxedAccessoire)hardwareApplication;

			final Matrix3D p2p = accessory.getP2p();

			// base is the placement matrix adjusted by the accessory's position values through
			// minus; its Y or Z translation is the reference for the first vertical dimension.
			final Matrix3D base = p2p.minus( accessory.getPositionX(), accessory.getPositionY(), accessory.getPositionZ() );
			final double baseY = frontView ? base.zo : base.yo;
			final int baseIY = getDrawY( baseY );

			final Bounds3D appBounds = accessory.getPhysicalBounds();
			final Bounds3D appKcsBounds = p2p.transform( appBounds );

			final double appBoundsY1 = frontView ? appKcsBounds.v1.z : appKcsBounds.v1.y;
			final int appBoundsIY1 = getDrawY( appBoundsY1 );

			final double appBoundsY2 = frontView ? appKcsBounds.v2.z : appKcsBounds.v2.y;
			final int appBoundsIY2 = getDrawY( appBoundsY2 );

			/*
			 * Draw main vertical dimensions.
			 */
			DrawTools.drawDimensionVertical( g, ix2, verDimX, appBoundsIY1, baseIY, application.formatUnits( appBoundsY1 - baseY ), 4, null );
			// Both vertical dimensions share the column at verDimX: first from the base to the
			// lower physical bound, then the physical height. verDimX is not advanced after them.
			DrawTools.drawDimensionVertical( g, ix2, verDimX, appBoundsIY1, appBoundsIY2, application.formatUnits( appBoundsY2 - appBoundsY1 ), 4, null );

			if ( Math.abs( boundsIX2 - boundsIX1 ) > 30 )
			{
				DrawTools.drawDimensionHorizontal( g, boundsIX1, boundsIX2, iy1, horDimY, application.formatUnits( boundsX2 - boundsX1 ), 6, null );
				horDimY += lineHeight;
			}

			if ( Math.abs( boundsIY1 - boundsIY2 ) > 30 )
			{
				DrawTools.drawDimensionVertical( g, ix2, verDimX, boundsIY1, boundsIY2, application.formatUnits( boundsY2 - boundsY1 ), 4, null );
				verDimX += 50;
			}
		}
	}
	else if ( kcsBounds != null )
	{
		if ( measurementsVisible && single instanceof FrontObject )
		{
			final FrontObject frontObject = (FrontObject)single;

			final FrontRuimte frontArea = frontObject.getParent();
			if ( frontView )
			{
				final List<FrontObject> frontObjects = frontArea.getObjects();

				// Front view: the dimensions chain up the front area. The segment from 0 to the
				// area bottom appears only when the area starts above 0; gaps between fronts go in
				// an inner column at ix2 + 25, and front heights go in the main column. Area Z
				// 100..1100 with fronts 100..500 and 503..1100 gives 100, 400, a gap of 3, then
				// 597, and no top gap.
				double previousZ = frontArea.getKcsZ1();
				int previousY = getDrawY( previousZ );

				if ( previousZ > 0.0 )
					DrawTools.drawDimensionVertical( g, ix2, verDimX, previousY, ky1, application.formatUnits( Math.abs( previousZ ) ), 4, null );

				for ( final FrontObject front : frontObjects )
				{
					final double frontZ1 = front.getKcsZ1();
					final int frontY1 = getDrawY( frontZ1 );
					final double frontZ2 = front.getKcsZ2();
					final int frontY2 = getDrawY( frontZ2 );

					if ( frontZ1 != previousZ )
						DrawTools.drawDimensionVertical( g, ix2, ix2 + 25, frontY1, previousY, application.formatUnits( Math.abs( frontZ1 - previousZ ) ), 4, null );
					DrawTools.drawDimensionVertical( g, ix2, verDimX, frontY2, frontY1, application.formatUnits( frontZ2 - frontZ1 ), 4, null );

					previousZ = frontZ2;
					previousY = frontY2;
				}

				// A gap above the last front is drawn only when the area extends beyond it.
				final double endZ = frontArea.getKcsZ2();
				if ( endZ > previousZ )
					DrawTools.drawDimensionVertical( g, ix2, ix2 + 25, getDrawY( endZ ), previousY, application.formatUnits( Math.abs( endZ - previousZ ) ), 4, null );
			}
			else
			{
				final double frontY1 = kcsBounds.v1.y;
				final double frontY2 = kcsBounds.v2.y;
				final int frontIY1 = getDrawY( frontY1 );
				final int frontIY2 = getDrawY( frontY2 );

				// Top view: three segments, from 0 to the object, the object's own depth, and the
				// rest up to the cabinet depth. Each is skipped when its on-screen length is 4
				// pixels or less (2 for the object's own depth).
				if ( Math.abs( ky1 - frontIY1 ) > 4 )
					DrawTools.drawDimensionVertical( g, ix2, verDimX, frontIY1, ky1, application.formatUnits( Math.abs( frontY1 ) ), 4, null );
				if ( Math.abs( frontIY1 - frontIY2 ) > 2 )
					DrawTools.drawDimensionVertical( g, ix2, verDimX, frontIY2, frontIY1, application.formatUnits( frontY2 - frontY1 ), 4, null );
				if ( Math.abs( ky2 - frontIY2 ) > 4 )
					DrawTools.drawDimensionVertical( g, ix2, verDimX, ky2, frontIY2, application.formatUnits( Math.abs( height - frontY2 ) ), 4, null );
			}

			final double frontX1 = kcsBounds.v1.x;
			final double frontX2 = kcsBounds.v2.x;
			final int frontIX1 = getDrawX( frontX1 );
			final int frontIX2 = getDrawX( frontX2 );

			final double areaX1 = frontArea.getKcsX1();
			final double areaX2 = frontArea.getKcsX2();
			final int areaIX1 = getDrawX( areaX1 );
			final int areaIX2 = getDrawX( areaX2 );

			// Insets of the front inside its area go on the current row, and only where an edge
			// differs from the area's edge.
			if ( frontX1 != areaX1 )
				DrawTools.drawDimensionHorizontal( g, areaIX1, frontIX1, iy1, horDimY, application.formatUnits( Math.abs( frontX1 - areaX1 ) ), 8, null );
			if ( frontX2 != areaX2 )
				DrawTools.drawDimensionHorizontal( g, frontIX2, areaIX2, iy1, horDimY, application.formatUnits( Math.abs( areaX2 - frontX2 ) ), 4, null );

			if ( single instanceof DoubleFront )
			{
				final boolean aanVoorkant = frontArea.isAanVoorkant();

				final DoubleFront doorFront = (DoubleFront)single;
				// Left and right doors swap when the area is not on the front side, so the first
				// split dimension always runs from frontX1 to leftDoor's X2.
				final FrontPosition leftDoor = aanVoorkant ? doorFront.getLeft() : doorFront.getRight();
				final FrontPosition rightDoor = aanVoorkant ? doorFront.getRight() : doorFront.getLeft();

				final double splitX1 = leftDoor.getKcsX2();
				final double splitX2 = rightDoor.getKcsX1();
				final int splitIX1 = getDrawX( splitX1 );
				final int splitIX2 = getDrawX( splitX2 );

				DrawTools.drawDimensionHorizontal( g, frontIX1, splitIX1, iy1, horDimY, application.formatUnits( splitX1 - frontX1 ), 6, null );
				// The gap between the two doors is drawn half a line below the two door widths on
				// the same row; two lines are then used up.
				DrawTools.drawDimensionHorizontal( g, splitIX1, splitIX2, iy1, horDimY + lineHeight / 2, application.formatUnits( splitX2 - splitX1 ), 6, null );
				DrawTools.drawDimensionHorizontal( g, splitIX2, frontIX2, iy1, horDimY, application.formatUnits( frontX2 - splitX2 ), 6, null );
				horDimY += lineHeight + lineHeight;
			}

			// The total front width always follows on the next free row.
			DrawTools.drawDimensionHorizontal( g, frontIX1, frontIX2, iy1, horDimY, application.formatUnits( frontX2 - frontX1 ), 6, null );
			horDimY += lineHeight;
		}
		else
		{
			final double y1 = ( frontView ) ? kcsBounds.v1.z : kcsBounds.v1.y;
			final double y2 = ( frontView ) ? kcsBounds.v2.z : kcsBounds.v2.y;
			final double dy = y2 - y1;
			final int drawY1 = getDrawY( y1 );
			final int drawY2 = getDrawY( y2 );

			// Other single selections get a vertical position, size and remaining distance to the
			// cabinet height or depth, with the same 4- and 2-pixel thresholds. A shelf at Z
			// 700..718 in a 2000-high cabinet gives 700, 18 and 1282.
			if ( Math.abs( ky1 - drawY1 ) > 4 )
				DrawTools.drawDimensionVertical( g, ix2, verDimX, drawY1, ky1, application.formatUnits( Math.abs( y1 ) ), 4, null );
			if ( Math.abs( drawY1 - drawY2 ) > 2 )
				DrawTools.drawDimensionVertical( g, ix2, verDimX, drawY2, drawY1, application.formatUnits( dy ), 4, null );
			if ( Math.abs( ky2 - drawY2 ) > 4 )
				DrawTools.drawDimensionVertical( g, ix2, verDimX, ky2, drawY2, application.formatUnits( Math.abs( height - y2 ) ), 4, null );

			if ( !frontView )
			{
				final double x1 = kcsBounds.v1.x;
				final double x2 = kcsBounds.v2.x;
				final int drawX1 = getDrawX( x1 );
				final int drawX2 = getDrawX( x2 );

				final int dimY;

				if ( Math.abs( drawX2 - drawX1 ) > 30 )
				{
					// In the top view, an object wider than 30 pixels gets a width dimension. When
					// it reaches past the cabinet width, the dimension goes one line lower without
					// consuming the row, which the overall width below then uses.
					if ( x2 > width )
					{
						dimY = horDimY + lineHeight;
					}
					else
					{
						dimY = horDimY;
						horDimY += lineHeight;
					}

					DrawTools.drawDimensionHorizontal( g, drawX1, drawX2, iy1, dimY, application.formatUnits( Math.abs( x2 - x1 ) ), 6, null );
				}
			}
		}
	}

	// The overall height (front view) or depth (top view) is always drawn left of the cabinet, 15
	// pixels outside the bounds.
	DrawTools.drawDimensionVertical( g, ix1, ix1 - 15, ky1, ky2, application.formatUnits( height ), 8, null );

	VerdeelRuimte rootSpace = cabinet.getRootRuimte();
	List<ObjectRuimte> objecten = rootSpace.getObjecten();

	/*
	 Find number of dub walls.
	 */
	int compartmentCount = 1;
	// Each DubbeleWandRuimte directly inside a non-horizontal root space adds one compartment; two
	// or more compartments split the width line into segments.
	if ( !rootSpace.isHorizontaal() )
	{
		for ( ObjectRuimte object : objecten )
		{
			if ( object instanceof DubbeleWandRuimte )
				compartmentCount++;
		}
	}

	if ( compartmentCount == 1 )
	{
		String widthString = application.formatUnits( width );
		DrawTools.drawDimensionHorizontal( g, kx1, kx2, iy1, horDimY, widthString, 6, null );
	}
	else
	{
		double lastX = 0.0;
		// Segments run from lastX to the X1 of each double wall's right panel, and finally to the
		// full width at the last object; index 0 is skipped. For width 2000 with one double wall
		// whose right panel starts at 1000, the segments read 1000 and 1000.
		for ( int i = 1 ; i < objecten.size() ; i++ )
		{
			double newX = -1.0;

			if ( objecten.get( i ) instanceof DubbeleWandRuimte )
			{
				DubbeleWandPaneel paneelRechts = ( (DubbeleWandRuimte)objecten.get( i ) ).getPaneelRechts();
				newX = paneelRechts.getKcsX1();
			}
			else if ( i == objecten.size() - 1 )
			{
				newX = width;
			}

			// -1.0 marks objects that end no segment.
			if ( newX != -1.0 )
			{
				String widthString = application.formatUnits( newX - lastX );
				DrawTools.drawDimensionHorizontal( g, getDrawX( lastX ), getDrawX( newX ), iy1, horDimY, widthString, 6, null );
				lastX = newX;
			}
		}
	}
}

/**
 * Paint given panel.
 *  @param g Graphics context to paint with.
 * @param panel Panel to paint; {@code null} to ignore.
 * @param fill Indicates whether panel must filled or outlined. {@code true} to fill.
*/
public void paintPanel( @NotNull final Graphics2D g, @Nullable final Paneel panel, final boolean fill )
{
	if ( panel != null )
	{
		final Scene scene = _cabinetView.getScene();

		// A null panel, or one with no content node in the scene, is skipped; handleUpdate
		// rebuilds that scene through updateScene.
		final ContentNode contentNode = scene.getContentNode( panel );
		if ( contentNode != null )
		{
			final Matrix3D node2scene = contentNode.getTransform();
			// node2view chains the node's placement with the current pan-adjusted scene-to-view
			// matrix; Java2dRenderer then applies _view2image to reach pixels.
			final Matrix3D node2view = node2scene.multiply( getScene2View() );

			final Node3D nodeContent = contentNode.getNode3D();
			final RenderStyle renderStyle = createRenderStyle();
			// With fill false only strokes are drawn, which is how pass 2 of paintComponent
			// outlines selected panels.
			renderStyle.setFillEnabled( fill );

			Java2dRenderer.paintNode( g, _view2image, node2view, nodeContent, renderStyle, _cabinetViewStyleFilter );

			/*
			 * Draw visible side of panel if it is selected.
			 */
			if ( _cabinetViewStyleFilter.isSelected( panel ) )
				paintVisibleSide( g, panel );
		}
	}
}

/**
 * Flat, unlit style: no material or lighting, fill and stroke on, stroke width 0. A new instance
 * per call lets paintPanel change the fill flag without touching other calls.
 */
private static RenderStyle createRenderStyle()
{
	final RenderStyle renderStyle = new RenderStyle();

	renderStyle.setMaterialEnabled( false );
	renderStyle.setMaterialLightingEnabled( false );
	renderStyle.setFillEnabled( true );
	renderStyle.setFillLightingEnabled( false );
	renderStyle.setStrokeEnabled( true );
	renderStyle.setStrokeWidth( 0.0f );

	return renderStyle;
}

/**
 * Paint visible side.
 *
 * @param g Graphics context to use,
 * @param panel Panel to paint visible side for.
 */
public void paintVisibleSide( final Graphics2D g, final Paneel panel )
{
	// Drawer front panels never get the visible-side marker.
	if ( !( panel instanceof LadeFrontPaneel ) )
	{
		final Matrix3D kcs2view = getScene2View();
		final Matrix3D pcs2kcs  = panel.getP2p();

		// Dotting the view matrix's Z row with the panel's local Z axis in KCS gives the
		// view-space Z of the panel normal; a value near 0 means the panel is seen edge-on.
		final double pcs2viewZZ = Vector3D.dot(
			kcs2view.zx, kcs2view.zy, kcs2view.zz,
			pcs2kcs.xz, pcs2kcs.yz, pcs2kcs.zz
		);

		switch ( panel.getZichtzijde() )
		{
			case ONDER:
				// Bottom face: drawn in red unless 0 is significantly less than that value, as a
				// flat box at the panel's z = 0 face turned into an axis-aligned KCS box.
				if ( !MathTools.significantlyLessThan( 0.0, pcs2viewZZ ) )
				{
					final double dx = panel.getDx();
					final double dy = panel.getDy();

					final Bounds3D aab = GeometryTools.convertObbToAabb( pcs2kcs, 0.0, 0.0, 0.0, dx, dy, 0.0 );
					g.setColor( Color.red );
					drawBox( g, aab.v1.x, aab.v1.y, aab.v1.z, aab.v2.x, aab.v2.y, aab.v2.z );
				}
				break;

			case BOVEN:
				// Top face: the test is mirrored, and the marker sits at z = dz.
				if ( !MathTools.significantlyGreaterThan( 0.0, pcs2viewZZ ) )
				{
					final double dz = panel.getDz();
					final double dx = panel.getDx();
					final double dy = panel.getDy();

					final Bounds3D aab = GeometryTools.convertObbToAabb( pcs2kcs, 0.0, 0.0, dz, dx, dy, dz );
					g.setColor( Color.red );
					drawBox( g, aab.v1.x, aab.v1.y, aab.v1.z, aab.v2.x, aab.v2.y, aab.v2.z );
				}
				break;

			default:
				// other orientations not supported
				break;
		}
	}
}

/**
 * Determine if the given panel is the front paneel in the front view
 * of the cabinet.
 *
 * @param panel Panel to test.
 * @return <code>true</code> if it is front paneel;
 *         <code>false</code> otherwise.
 */
private static boolean isFront( @NotNull final Panel panel )
{
	// Only a FrontPaneel or an IntegratedSlidingDoorPanel can count as front; each uses the
	// isAanVoorkant flag of its front position or front area.
	final boolean result;

	if ( panel instanceof FrontPaneel )
	{
		result = ( (FrontPosition)panel.getParent() ).isAanVoorkant();
	}
	else if ( panel instanceof IntegratedSlidingDoorPanel )
	{
		final FrontRuimte frontArea = ( (IntegratedSlidingDoorPanel)panel ).getFrontArea();
		result = frontArea.isAanVoorkant();
	}
	else
	{
		result = false;
	}

	return result;
}

/**
 * Paint given space.
 *
 * @param g Graphics context to paint with.
 * @param space Space to paint.
 * @param fill Indicates whether space must be filled or outlined. <code>true</code> to fill.
 */
public void paintSpace( final Graphics g, final VerdeelRuimte space, final boolean fill )
{
	space.getObjecten();

	// In the front view nothing is drawn unless the space is selected, highlighted, or the parent
	// of a selected ObjectRuimte.
	if ( _isFrontView )
	{
		final List<RomObject> selection = getSelection();
		final boolean selected = selection.contains( space );
		final ProductViewSettings viewSettings = _application.getViewSettings();
		final boolean hilite = viewSettings.isHighlighted( space );
		boolean childSelected = false;

		for ( final RomObject object : selection )
		{
			if ( ( object instanceof ObjectRuimte ) && ( object.getParent() == space ) )
			{
				childSelected = true;
				break;
			}
		}

		if ( !childSelected && !selected && !hilite )
			return;

		if ( fill && ( selected || hilite ) )
		{
			// The fill is inset by p = 1 / scale scene units, one screen pixel, on every side; at
			// scale 0.2, p = 5. A space whose only claim is a selected child gets no fill, just
			// the measurements.
			final double p = 1.0 / _scale;

			g.setColor( selected ? RUIMTE_SELECT_COLOR : RUIMTE_HILITE_COLOR );
			fillBox(
				g,
				space.getKcsX1() + p,
				space.getKcsY1() + p,
				space.getKcsZ1() + p,
				space.getKcsX2() - p,
				space.getKcsY2() - p,
				space.getKcsZ2() - p
			);
		}

		final List<VerdeelRuimte> openruimtes = space.getOpenruimtes();
		final List<ObjectRuimte> objecten1 = space.getObjecten();
		// Sub-space sizes are written inside non-root spaces that hold objects. Horizontally
		// divided spaces get heights along their centre X, others get widths along their centre Z;
		// sizes below 20 are skipped.
		if ( viewSettings.isMeasurementsVisible() && !objecten1.isEmpty() && !space.isRootRuimte() )
		{
			g.setColor( PlanView.DIMENSIONS_COLOR );

			if ( space.isHorizontaal() )
			{
				final int x = getDrawX( ( space.getKcsX1() + space.getKcsX2() ) / 2.0 );
				for ( final VerdeelRuimte sub : openruimtes )
				{
					final double subZ1 = sub.getKcsZ1();
					final double subZ2 = sub.getKcsZ2();

					final double size = subZ2 - subZ1;
					if ( size >= 20 )
						DrawTools.drawDimensionVertical( g, x, getDrawY( subZ2 ), getDrawY( subZ1 ), _application.formatUnits( size ), 1, Color.white );
				}
			}
			else
			{
				final int y = getDrawY( ( space.getKcsZ1() + space.getKcsZ2() ) / 2.0 );
				for ( final VerdeelRuimte sub : openruimtes )
				{
					final double subX1 = sub.getKcsX1();
					final double subX2 = sub.getKcsX2();

					final double size = subX2 - subX1;
					if ( size >= 20 )
						DrawTools.drawDimensionHorizontal( g, getDrawX( subX1 ), getDrawX( subX2 ), y, _application.formatUnits( size ), 1, Color.white );
				}
			}
		}
	}
	else
	{
		// In the top view only a selected space is filled, with no measurements.
		if ( fill )
		{
			final List<RomObject> selection = getSelection();
			if ( selection.contains( space ) )
			{
				g.setColor( RUIMTE_SELECT_COLOR );
				fillBox( g, space.getKcsX1(), space.getKcsY1(), space.getKcsZ1(), space.getKcsX2(), space.getKcsY2(), space.getKcsZ2() );
			}
		}
	}
}

/**
 * Paint front areas associated with given front area.
 *
 * @param g Graphics context to paint on.
 * @param frontArea Area to paint.
 */
private void paintFrontArea( final Graphics2D g, final FrontRuimte frontArea )
{
	if ( frontArea != null )
	{
		final List<RomObject> selection = getSelection();
		boolean selected = selection.contains( frontArea );

		// The area is outlined in green when it or any of its objects is selected; the loop stops
		// at the first selected object.
		if ( !selected )
		{
			final List<FrontObject> objects = frontArea.getObjects();
			for ( int i = 0 ; !selected && ( i < objects.size() ) ; i++ )
				selected = selection.contains( objects.get( i ) );
		}
		if ( selected )
		{
			g.setColor( FRONT_AREA_SELECT_COLOR );
			drawBox( g, frontArea.getKcsX1(), frontArea.getKcsY1(), frontArea.getKcsZ1(), frontArea.getKcsX2(), frontArea.getKcsY2(), frontArea.getKcsZ2() );
		}
	}
}

/**
 * Paint given hardwareapplication.
 *
 * @param g Graphics context to paint on.
 * @param hardwareApplication Application to paint.
 */
public void paintHardware( @NotNull final Graphics2D g, @Nullable final HardwareApplication hardwareApplication )
{
	if ( hardwareApplication != null )
	{
		final Scene scene = _cabinetView.getScene();

		// Same lookup and rendering as paintPanel, but always filled and without the visible-side
		// marker.
		final ContentNode contentNode = scene.getContentNode( hardwareApplication );
		if ( contentNode != null )
		{
			final Matrix3D node2scene = contentNode.getTransform();
			final Matrix3D node2view = node2scene.multiply( getScene2View() );

			final Node3D nodeContent = contentNode.getNode3D();
			final RenderStyle renderStyle = createRenderStyle();

			Java2dRenderer.paintNode( g, _view2image, node2view, nodeContent, renderStyle, _cabinetViewStyleFilter );
		}
	}
}

/**
 * Process component event for this view.
 *
 * @param event Component event to handle.
 */
public void processComponentEvent( final ComponentEvent event )
{
	try
	{
		// Every resize refits the cabinet and discards any manual pan or zoom.
		if ( event.getID() == ComponentEvent.COMPONENT_RESIZED )
			doReset();
	}
	catch ( final Exception e )
	{
		e.printStackTrace();
	}

	super.processComponentEvent( event );
}

/**
 * Process mouse event for this view.
 *
 * @param event Mouse event to handle.
 */
public void processMouseEvent( final MouseEvent event )
{
	try
	{
		final EventDispatcher eventDispatcher = _application.getEventDispatcher();
		// A copy with this panel as its source is sent through the application's dispatcher, and
		// focus is then requested. The original event still goes to super, so ordinary AWT
		// listeners also receive it.
		eventDispatcher.dispatch( new MouseEvent( this, event.getID(), event.getWhen(), event.getModifiers(), event.getX(), event.getY(), event.getClickCount(), event.isPopupTrigger(), event.getButton() ) );
		requestFocus();
	}
	catch ( final Exception e )
	{
		e.printStackTrace();
	}

	super.processMouseEvent( event );
}

/**
 * Process mouse motion event for this view.
 *
 * @param event Mouse motion event to handle.
 */
public void processMouseMotionEvent( final MouseEvent event )
{
	try
	{
		final EventDispatcher eventDispatcher = _application.getEventDispatcher();
		eventDispatcher.dispatch( new MouseEvent( this, event.getID(), event.getWhen(), event.getModifiers(), event.getX(), event.getY(), event.getClickCount(), event.isPopupTrigger(), event.getButton() ) );
		requestFocus();
	}
	catch ( final Exception e )
	{
		e.printStackTrace();
	}

	super.processMouseMotionEvent( event );
}

/**
 * Process mouse wheel event for this view.
 *
 * @param event Mouse wheel event to handle.
 */
public void processMouseWheelEvent( final MouseWheelEvent event )
{
	try
	{
		final EventDispatcher eventDispatcher = _application.getEventDispatcher();
		// The wheel copy also carries the scroll type, scroll amount and wheel rotation.
		eventDispatcher.dispatch( new MouseWheelEvent( this, event.getID(), event.getWhen(), event.getModifiers(), event.getX(), event.getY(), event.getClickCount(), event.isPopupTrigger(), event.getScrollType(), event.getScrollAmount(), event.getWheelRotation() ) );
		requestFocus();
	}
	catch ( final Exception e )
	{
		e.printStackTrace();
	}

	super.processMouseWheelEvent( event );
}

/**
 * Get current transform from scene coordinates to view coordinates.
 *
 * @return Current transform from scene coordinates to view coordinates.
 */
public Matrix3D getScene2View()
{
	return _view3d.getScene2View();
}

/**
 * Set pan and zoom for view.
 *
 * @param panX New horizontal pan offset.
 * @param panY New vertical pan offset.
 * @param scale New scale factor.
 */
private void setPanAndScale( final double panX, final double panY, final double scale )
{
	// Unchanged values return early, so no matrices are rebuilt and no repaint is requested.
	if ( ( panX != _panX ) || ( panY != _panY ) || ( scale != _scale ) )
	{
		_panX = panX;
		_panY = panY;
		_scale = scale;

		final Matrix3D oldScene2View = _view3d.getScene2View();

		// The old matrix keeps its orientation and gets the translation (panX/scale, -panY/scale,
		// 0). The view-to-image matrix scales X by scale and Y by -scale, so together a scene
		// point lands at panX + x*scale, panY - y*scale, the same as getDrawX and getDrawY.
		final Matrix3D scene2view = oldScene2View.setTranslation( panX / scale, -panY / scale, 0.0 );
		// A new parallel projector carrying the scale is built on every change;
		// PlanView3D.getProjector returns it.
		final Projector projector = Projector.createInstance( ProjectionPolicy.PARALLEL, 0, 0, 1.0, 1.0, 0.1, 100.0, 0.0, scale );

		final Matrix3D view2image = _view2image.set( scale, 0, 0, 0, 0, -scale, 0, 0, 0, 0, 0, 0 );

		_view3d.setScene2View( scene2view );
		_projector = projector;
		_view2image = view2image;
		// _scene2image is recomputed last from the new matrices; drawLine and isPointInBounds3D
		// read it.
		_scene2image = scene2view.multiply( view2image );
		repaint();
	}
}

/**
 * Set scale for view.
 *
 * @param scale New scale factor.
 */
public void setScale( final double scale )
{
	// The scale is clamped to 0.05..10 and the panel centre stays fixed. Width 800 (centre 400),
	// _panX 100, scale 0.2 to 0.4: adjust is 2 and panX = 400 + 2*(100 - 400) = -200. Scene X 1500
	// was at 100 + 300 = 400 and is again at -200 + 600 = 400.
	final double newScale = Math.max( 0.05, Math.min( scale, 10 ) );

	if ( newScale != _scale )
	{
		final double adjust = newScale / _scale;
		final double centerX = (double)getWidth() / 2.0;
		final double centerY = (double)getHeight() / 2.0;
		final double panX = centerX + ( adjust * ( _panX - centerX ) );
		final double panY = centerY + ( adjust * ( _panY - centerY ) );
		setPanAndScale( panX, panY, newScale );
	}
}

/**
 * Sort objects by distance from camera based on current projection settings.
 *
 * @param objects Objects to sort.
 * @param direction Sorting direction: {@link #ASCENDING} or {@link #DESCENDING}.
 */
public void sortByDistance( final List<? extends RomObject> objects, final int direction )
{
	Collections.sort( objects, new Comparator<RomObject>()
	{
		public int compare( final RomObject o1, final RomObject o2 )
		{
			final int result;

			final Bounds3D kcsBounds1 = CabinetController.getKcsBounds( o1 );
			if ( kcsBounds1 == null )
				throw new IllegalArgumentException( "Unsupported object: " + o1 );

			final Bounds3D kcsBounds2 = CabinetController.getKcsBounds( o2 );
			if ( kcsBounds2 == null )
				throw new IllegalArgumentException( "Unsupported object: " + o2 );

			// The depth is the larger view-space Z of the two bounds corners. An object without
			// KCS bounds makes the comparator throw IllegalArgumentException, which aborts the
			// whole sort.
			final double d1 = getDepthPosition( kcsBounds1 );
			final double d2 = getDepthPosition( kcsBounds2 );

			// Equal depths: when one object is the other's direct parent, DESCENDING puts the
			// child first and ASCENDING the parent first. Otherwise the result is 0, and the
			// stable sort keeps input order.
			if ( d1 == d2 )
			{
				if ( o1.getParent() == o2 )
				{
					result = ( direction == ASCENDING ) ? 1 : -1;
				}
				else if ( o1 == o2.getParent() )
				{
					result = ( direction == ASCENDING ) ? -1 : 1;
				}
				else
				{
					result = 0;
				}
			}
			else
			{
				// Unequal depths: with d1 = 10 and d2 = 20, DESCENDING gives true ^ false, so -1
				// and the smaller Z comes first; ASCENDING gives 1, and the larger Z comes first.
				result = ( ( d1 < d2 ) ^ ( direction == ASCENDING ) ) ? -1 : 1;
			}
			return result;
		}
	} );
}

/**
 * Sort objects by size (volume).
 *
 * @param objects Objects to sort.
 * @param direction Sorting direction: {@link #ASCENDING} or {@link #DESCENDING}.
 */
public static void sortBySize( final List<RomObject> objects, final int direction )
{
	Collections.sort( objects, new Comparator<RomObject>()
	{
		public int compare( final RomObject o1, final RomObject o2 )
		{
			final int result;

			final Bounds3D kcsBounds1 = CabinetController.getKcsBounds( o1 );
			if ( kcsBounds1 == null )
				throw new IllegalArgumentException( "Unsupported object: " + o1 );

			final Bounds3D kcsBounds2 = CabinetController.getKcsBounds( o2 );
			if ( kcsBounds2 == null )
				throw new IllegalArgumentException( "Unsupported object: " + o2 );

			final double size = getVolume( kcsBounds1 );
			final double otherSize = getVolume( kcsBounds2 );

			// DESCENDING orders volumes from largest to smallest and ASCENDING the reverse;
			// volumes 8 and 2 under DESCENDING give -1, so 8 comes first.
			if ( size > otherSize )
			{
				result = ( direction == DESCENDING ) ? -1 : 1;
			}
			else if ( size < otherSize )
			{
				result = ( direction == ASCENDING ) ? -1 : 1;
			}
			else if ( o2.getParent() == o1 )
			{
				result = ( direction == DESCENDING ) ? -1 : 1;
			}
			else if ( o1.getParent() == o2 )
			{
				result = ( direction == ASCENDING ) ? -1 : 1;
			}
			else
			{
				if ( kcsBounds1.v1.y == kcsBounds2.v1.y )
				{
					result = 0;
				}
				else if ( kcsBounds1.v1.y < kcsBounds2.v1.y )
				{
					result = ( direction == DESCENDING ) ? -1 : 1;
				}
				else
				{
					result = ( direction == ASCENDING ) ? -1 : 1;
				}
			}
			return result;
		}
	} );
}

/**
 * Picks the front-view or top-view grouping. Both return a new list and drop objects of types they
 * do not classify.
 */
public List<RomObject> sortObjects( final List<? extends RomObject> objects, final int direction )
{
	return ( _isFrontView ? sortObjectsFront( objects, direction ) : sortObjectsTop( objects, direction ) );
}

/**
 * Sort drawn objects in front view based on push direction.
 *
 * @param objects Objects to be sorted
 * @param direction Direction of pushing the side - {@link #ASCENDING} or {@link #DESCENDING}
 * @return Given objects sorted in proper order
 *         for given push direction of the side.
 */
public List<RomObject> sortObjectsFront( final List<? extends RomObject> objects, final int direction )
{
	final List<RomObject> front = new ArrayList<RomObject>();
	final List<RomObject> ruimteObject = new ArrayList<RomObject>();
	final List<RomObject> ruimte = new ArrayList<RomObject>();
	final List<RomObject> back = new ArrayList<RomObject>();

	// Buckets: front-side and back-side front items, space objects and accessories not tied to a
	// front (ruimteObject), and VerdeelRuimte spaces (ruimte). Branch order matters: an object
	// whose parent is a FlapConnector is claimed before the KastDecor, BoxedAccessoire and
	// ObjectRuimte tests.
	for ( final RomObject object : objects )
	{
		if ( object instanceof FrontObject )
		{
			final FrontRuimte parent = (FrontRuimte)object.getParent();
			if ( parent.isAanVoorkant() )
			{
				front.add( object );
			}
			else
			{
				back.add( object );
			}
		}
		else if ( object instanceof IntegratedSlidingDoorPanel )
		{
			final IntegratedSlidingDoorPanel slidingDoorPanel = (IntegratedSlidingDoorPanel)object;
			final IntegratedSlidingDoor slidingDoor = slidingDoorPanel.getParent();
			final FrontRuimte frontArea = slidingDoor.getParent();
			if ( frontArea.isAanVoorkant() )
			{
				front.add( object );
			}
			else
			{
				back.add( object );
			}
		}
		else if ( object instanceof Accessoire )
		{
			// An Accessoire takes its side from its grandparent: a FrontPosition decides directly,
			// and an IntegratedSlidingDoor decides through its front area. Any other grandparent
			// puts it with the space objects.
			final RomObject parent = object.getParent();
			final RomObject frontPosition = parent.getParent();
			if ( frontPosition instanceof FrontPosition )
			{
				if ( ( (FrontPosition)frontPosition ).isAanVoorkant() )
				{
					front.add( object );
				}
				else
				{
					back.add( object );
				}
			}
			else if ( frontPosition instanceof IntegratedSlidingDoor )
			{
				final FrontRuimte frontArea = ( (FrontObject)frontPosition ).getParent();
				if ( frontArea.isAanVoorkant() )
				{
					front.add( object );
				}
				else
				{
					back.add( object );
				}
			}
			else
			{
				ruimteObject.add( object );
			}
		}
		else if ( object.getParent() instanceof FlapConnector )
		{
			// Children of a FlapConnector are kept only for DESCENDING and dropped for ASCENDING.
			if ( direction != ASCENDING )
				ruimteObject.add( object );
		}
		else if ( object instanceof KastDecor )
		{
			final KastDecor kastDecor = (KastDecor)object;
			Paneel relatedPanel = kastDecor.getGrensObject();
			// The decor's boundary object is followed through DecorPaneel parents until a
			// non-decor panel is reached. A FrontPaneel then decides the side; anything else
			// counts as a space object.
			while ( relatedPanel instanceof DecorPaneel )
				relatedPanel = ( (DecorPaneel)relatedPanel ).getParent().getGrensObject();
			if ( relatedPanel instanceof FrontPaneel )
			{
				final FrontPosition frontPosition = ( (FrontPaneel)relatedPanel ).getParent();
				if ( frontPosition.isAanVoorkant() )
				{
					front.add( object );
				}
				else
				{
					back.add( object );
				}
			}
			else
			{
				ruimteObject.add( object );
			}
		}
		else if ( ( object instanceof BoxedAccessoire ) || ( object instanceof ObjectRuimte ) )
		{
			ruimteObject.add( object );
		}
		else if ( object instanceof VerdeelRuimte )
		{
			ruimte.add( object );
		}
	}

	// Fronts, space objects and back items are sorted by depth, and spaces by volume.
	sortByDistance( front, direction );
	sortByDistance( ruimteObject, direction );
	sortBySize( ruimte, direction );
	sortByDistance( back, direction );

	final List<RomObject> result;
	// ASCENDING joins front, space objects, spaces, then back; DESCENDING joins back, spaces,
	// space objects, then front, so paintComponent paints front-side fronts last.
	if ( direction == ASCENDING )
	{
		result = front;
		result.addAll( ruimteObject );
		result.addAll( ruimte );
		result.addAll( back );
	}
	else
	{
		result = back;
		result.addAll( ruimte );
		result.addAll( ruimteObject );
		result.addAll( front );
	}

	return result;
}

/**
 * Sort drawn objects in top view based on push direction.
 *
 * @param objects Objects to be sorted.
 * @param direction Direction of pushing the side - {@link #ASCENDING} or {@link #DESCENDING}
 * @return Given objects sorted in proper order for given push direction of the side.
 */
public List<RomObject> sortObjectsTop( final List<? extends RomObject> objects, final int direction )
{
	final List<RomObject> verti = new ArrayList<RomObject>();
	final List<RomObject> horiz = new ArrayList<RomObject>();
	final List<RomObject> front = new ArrayList<RomObject>();
	final List<RomObject> ruimte = new ArrayList<RomObject>();

	for ( final RomObject object : objects )
	{
		// Top-view buckets: front items, horizontal and vertical parts (by isHorizontaal, or for
		// decor by the orientation of its boundary panel), and spaces together with boxed
		// accessories. Decor on a panel of any other orientation is dropped.
		if ( object instanceof FrontObject )
		{
			front.add( object );
		}
		else if ( object instanceof Accessoire )
		{
			final RomObject parent = object.getParent();
			// An Accessoire joins the fronts when its grandparent is a FrontObject, otherwise the
			// horizontal parts.
			if ( parent.getParent() instanceof FrontObject )
			{
				front.add( object );
			}
			else
			{
				horiz.add( object );
			}
		}
		else if ( object instanceof BoxedAccessoire )
		{
			ruimte.add( object );
		}
		else if ( object instanceof ObjectRuimte )
		{
			if ( ( (Ruimte)object ).isHorizontaal() )
				horiz.add( object );
			else
				verti.add( object );
		}
		else if ( object instanceof KastDecor )
		{
			final KastDecor kastDecor = (KastDecor)object;
			final Paneel grensObject = kastDecor.getGrensObject();
			switch( grensObject.getOrientatie() )
			{
				case HORIZONTAAL:
					horiz.add( object );
					break;

				case VERTICAAL:
					verti.add( object );
					break;

				case FRONTAAL:
					front.add( object );
					break;

				default:
					//Do nothing.
			}
		}
		else if( object instanceof VerdeelRuimte )
		{
			ruimte.add( object );
		}
	}

	sortByDistance( horiz, direction );
	sortByDistance( verti, direction );
	sortBySize( ruimte, direction );
	sortByDistance( front, direction );

	final List<RomObject> result;
	// ASCENDING joins the vertical, front, horizontal and space buckets in that order.
	if ( direction == ASCENDING )
	{
		verti.addAll( front );
		verti.addAll( horiz );
		verti.addAll( ruimte );
		result = verti;
	}
	else
	{
		horiz.addAll( front );
		horiz.addAll( verti );
		// DESCENDING keeps spaces first, sorted by volume, then merges the horizontal, front and
		// vertical items into one list sorted only by depth. Their bucket order then only settles
		// ties.
		sortByDistance( horiz, direction );
		
		ruimte.addAll( horiz );
		result = ruimte;
	}

	return result;
}

/**
 * Get depth position of object.
 *
 * @param kcsBounds KCS-bounds of object.
 * @return Depth position in view space.
 */
private double getDepthPosition( final Bounds3D kcsBounds )
{
	final Matrix3D scene2view = getScene2View();

	// The larger of the two corner Z values in view space is used as the object's depth position.
	final double z1 = scene2view.transformZ( kcsBounds.v1.x, kcsBounds.v1.y, kcsBounds.v1.z );
	final double z2 = scene2view.transformZ( kcsBounds.v2.x, kcsBounds.v2.y, kcsBounds.v2.z );

	return Math.max( z1, z2 );
}

/**
 * Product of the three extents; a flat box has volume 0 and is then ordered by the parent and Y
 * rules in sortBySize.
 */
private static double getVolume( final Bounds3D kcsBounds )
{
	final Vector3D size = kcsBounds.size();

	return size.x * size.y * size.z;
}

/**
 * Adapts this panel to the View3D API: View3D holds the scene-to-view matrix, while component,
 * background and projector are forwarded to the enclosing PlanView. As an inner class it reads
 * _projector and calls PlanView.this directly.
 */
class PlanView3D
	extends View3D
{
	/**
	 * Control input used to manipulate this view.
	 */
	final ViewControlInput _controlInput = new ViewControlInput( this );


	private PlanView3D( final Scene scene )
	{
		super( scene );
	}

	/**
	 * A background set through View3D is converted from float RGBA to an AWT colour and applied to
	 * the enclosing panel.
	 */
	@Override
	public void setBackground( @NotNull final Background background )
	{
		final Color4 color = background.getColor();
		PlanView.this.setBackground( new Color(
			color.getRedFloat(),
			color.getGreenFloat(),
			color.getBlueFloat(),
			color.getAlphaFloat()
		) );
	}

	@Override
	public Component getComponent()
	{
		return PlanView.this;
	}

	@Override
	public ViewControlInput getControlInput() { return _controlInput; }

	/**
	 * Returns the projector built by the last effective setPanAndScale; it stays null until a pan
	 * or scale value first changes.
	 */
	@Override
	public Projector getProjector() { return _projector; }

	/**
	 * Does nothing; repaints come from the enclosing panel, through setPanAndScale and
	 * handleUpdate.
	 */
	@Override
	public void update() { /* ignore */ }

	@Override
	public double getFrontClipDistance()
	{
		return _projector.getFrontClipDistance();
	}

	@Override
	public void setFrontClipDistance( final double front )
	{
		// The clip distances come from the projector built in setPanAndScale, so both setters
		// reject changes with an AssertionError.
		throw new AssertionError( "Unsupported operation" );
	}

	@Override
	public double getBackClipDistance()
	{
		return _projector.getBackClipDistance();
	}

	@Override
	public void setBackClipDistance( final double back )
	{
		throw new AssertionError( "Unsupported operation" );
	}
}

}
