/*
 * Shows a product's production data in a modeless dialog: a 3D view tab of the whole production
 * model, plus optional tabs with a panel table, a per-panel operations page and a bill of
 * materials. Callers build the dialog, then call addObjectsToView to fill the shared scene and aim
 * the camera, and setPanels and setBillOfMaterials to append tabs; clear removes every tab after
 * the first, so these can be called again. On the operations page a panel list drives a PanelView
 * (a cached 2D image or a lazily built 3D scene) and an OperationTableModel, and clicking a hole
 * in the 2D image selects its row in the table. ProductionDataRenderStyleFilter styles the main
 * view's nodes by their "type" and "highlighted" properties and reads the two geometry-visibility
 * flags that the toolbar check boxes toggle.
 */
package com.zallavo.product.constructor.swingui;

import ab.j3d.Bounds3D;
import ab.j3d.Color4;
import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.View3DPanel;
import ab.j3d.awt.view.ViewPointComboBox;
import ab.j3d.awt.view.java2d.Java2dRenderer;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.control.PanAndZoomCameraControl;
import ab.j3d.model.DirectionalLight3D;
import ab.j3d.model.Light3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DPath;
import ab.j3d.model.Scene;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.RenderStyleFilter;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.db.UnitOfMeasurementLibrary;
import com.zallavo.panel.SideFinishInfo;
import com.zallavo.product.ArticleType;
import com.zallavo.product.OperationComparator;
import com.zallavo.product.RequiredMaterial;
import com.zallavo.product.constructor.ConstructionObject;
import com.zallavo.product.constructor.PhysicalPanel;
import com.zallavo.product.constructor.ProductionDataView;
import com.zallavo.product.constructor.ProductionModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.SideFinish;
import com.zallavo.product.view.ProductViewSettings;
import com.zallavo.product.view.ProductViewStyleFilter;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.ui.ArrayListModel;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.rom.RomModel;
import com.rentario.rom.geom.Segment3D;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This dialog displays the production data ({@link ProductionModel} instance).
 */
public class ProductionDataDialog
extends JDialog
{
	/**
	 * Logger instance for this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( ProductionDataDialog.class );

	/**
	 * Tab pane displayed by the dialog.
	 */
	private final JTabbedPane tabbedPane;

	/**
	 * Rendering engine.
	 */
	private final RenderEngine renderEngine;

	/**
	 * Scene that contains all content.
	 */
	private final Scene scene;

	/**
	 * View that displays the scene.
	 */
	private final View3D view;

	/**
	 * Preferences for the measure formatting.
	 */
	private final LengthMeasurePreferences _lengthMeasurePreferences;

	/**
	 * Basic program features.
	 */
	private final BasicProgramFeatures _programFeatures;

	/**
	 * Table in operations tab page.
	 */
	private JTable _operationsTable = null;

	/**
	 * List in operations tab page.
	 */
	private JList _operationTabPanelList = null;

	/**
	 * Table model for operations table.
	 */
	private OperationTableModel _operationsTableModel = null;

	/**
	 * Whether to show geometry that is only used for generating assembly holes.
	 */
	private boolean assemblyGeometryVisible = false;

	/**
	 * Whether to show geometry that is only used for generating construction (routed channels etc.)
	 */
	private boolean constructionGeometryVisible = false;

	/**
	 * Create dialog instance.
	 *
	 * @param owner           Owner of the dialog.
	 * @param locale          Locale to use for the user interface.
	 * @param lengthMeasurePreferences Preferences for the measure formatting.
	 * @param programFeatures Basic program features.
	 * @param renderEngine    Rendering engine to use.
	 */
	public ProductionDataDialog( @Nullable final Window owner, final Locale locale, final LengthMeasurePreferences lengthMeasurePreferences, final BasicProgramFeatures programFeatures, @NotNull final RenderEngine renderEngine )
	{
		// Modeless, so the owner window stays usable while the dialog is open.
		super( owner, ModalityType.MODELESS );

		_lengthMeasurePreferences = lengthMeasurePreferences;
		_programFeatures = programFeatures;

		// Supplies the title, check box labels, tab title and button text; later methods repeat
		// this lookup with getLocale(), which is set on the next line so their strings use the
		// same locale.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ProductionDataDialog.class, locale );
		setLocale( locale );
		setTitle( bundle.getString( "title" ) );
		// Closing the window disposes the dialog, which is also what the OK button does.
		setDefaultCloseOperation( DISPOSE_ON_CLOSE );

		this.renderEngine = renderEngine;
		// The main scene uses a unit of 1/1000, the same value the PanelView scene is created
		// with.
		this.scene = new Scene( 1.0 / 1000.0 );
		// The main view is lit by a 0.4 grey ambient term and one directional light at full
		// intensity; the light is a content node with ID "light" in the same scene that later
		// receives the model nodes.
		this.scene.setAmbient( 0.4f, 0.4f, 0.4f );

		// The direction vector is normalized, so only its direction matters and not its length.
		final Light3D light = new DirectionalLight3D( Vector3D.normalize( -0.8, +1.0, -0.6 ) );
		light.setIntensity( 1.0f );
		this.scene.addContentNode( "light", Matrix3D.IDENTITY, light );

		final View3D view3d = renderEngine.createView( scene );
		// Appended to the view, so every node this view renders passes through
		// ProductionDataRenderStyleFilter, which reads the assembly and construction visibility
		// flags on each render.
		view3d.appendRenderStyleFilter( new ProductionDataRenderStyleFilter() );

		view3d.setProjectionPolicy( ProjectionPolicy.PERSPECTIVE );
		view3d.setRenderingPolicy( RenderingPolicy.SKETCH );

		final PanAndZoomCameraControl parallelViewControl = new PanAndZoomCameraControl( view3d );
		// Anonymous subclass: a drag whose only supported modifier is the left button also orbits
		// the camera, in addition to whatever drags the base control already accepts.
		final FromToCameraControl perspectiveViewControl = new FromToCameraControl( view3d, 3000.0 )
		{
			@Override
			public boolean isDragFromAroundToEvent( final ControlInputEvent event )
			{
				return super.isDragFromAroundToEvent( event ) || event.getSupportedModifiers() == InputEvent.BUTTON1_DOWN_MASK;
			}
		};

		// The perspective control is installed first because the projection policy was just set to
		// PERSPECTIVE; addObjectsToView later casts the current control to FromToCameraControl, so
		// it needs the view to still use this control when it is called.
		view3d.setCameraControl( perspectiveViewControl );

		view = view3d;

		final JPanel viewPanel = new JPanel( new BorderLayout() );
		viewPanel.add( view3d.getComponent(), BorderLayout.CENTER );

		// The standard view toolbar is extended with a view-point selector and the two geometry
		// check boxes, and is placed below the 3D component.
		final JToolBar toolBar = View3DPanel.createToolBar( view3d, locale );
		toolBar.add( new ViewPointComboBox( locale, view3d, ViewPointComboBox.PERSPECTIVE_VIEW ) );

		final JCheckBox assemblyGeometryToggle = new JCheckBox( bundle.getString( "assemblyGeometry" ), assemblyGeometryVisible );
		// A change listener fires on every button-model change, not only on selection, so the flag
		// is read back from isSelected each time and the view is redrawn so the style filter sees
		// the new value.
		assemblyGeometryToggle.addChangeListener( e -> {
			assemblyGeometryVisible = assemblyGeometryToggle.isSelected();
			view.update();
		} );
		toolBar.add( assemblyGeometryToggle );

		final JCheckBox constructionGeometryToggle = new JCheckBox( bundle.getString( "constructionGeometry" ), constructionGeometryVisible );
		constructionGeometryToggle.addChangeListener( e -> {
			constructionGeometryVisible = constructionGeometryToggle.isSelected();
			view.update();
		} );
		toolBar.add( constructionGeometryToggle );

		viewPanel.add( toolBar, BorderLayout.SOUTH );

		// Changing the projection swaps the camera control: perspective gets the orbiting FromTo
		// control and parallel gets pan-and-zoom; any other policy value leaves the current
		// control in place.
		view3d.addPropertyChangeListener( "projectionPolicy", evt -> {
			switch ( view3d.getProjectionPolicy() )
			{
				case PERSPECTIVE:
					view3d.setCameraControl( perspectiveViewControl );
					break;

				case PARALLEL:
					view3d.setCameraControl( parallelViewControl );
					break;
			}
		} );

		final JTabbedPane content = new JTabbedPane();
		content.setOpaque( true );
		// The 3D view is always the first tab; clear() relies on this and keeps exactly one tab.
		content.add( bundle.getString( "viewTabTitle" ), viewPanel );

		tabbedPane = content;

		// StandardContentPane wraps the tabs and provides the button row that addButton appends
		// to.
		final StandardContentPane contentPane = new StandardContentPane( content );

		final JButton okButton = new JButton( bundle.getString( "ok" ) );
		okButton.addActionListener( e -> dispose() );
		contentPane.addButton( okButton );

		setContentPane( contentPane );
	}

	/**
	 * Add button to button area in lower side of dialog.
	 *
	 * @param button Button to add.
	 */
	public void addButton( final JButton button )
	{
		// The cast depends on the content pane installed by the constructor; replacing it through
		// setContentPane would make this throw a ClassCastException.
		final StandardContentPane contentPane = (StandardContentPane)getContentPane();
		contentPane.addButton( button );
	}

	/**
	 * Add 3D model for the specified production model to the 3D view.
	 *
	 * @param productionModel Production model to add.
	 */
	public void addObjectsToView( @NotNull final ProductionModel productionModel )
	{
		// Delegates with an empty map, so no object is highlighted.
		addObjectsToView( productionModel, Collections.emptyMap() );
	}

	/**
	 * Add 3D model for the specified production model to the 3D view.
	 *
	 * @param productionModel      Production model to add.
	 * @param highlightedObjects   Objects to highlight. The value associated with each object is used to control how it is highlighted.
	 *                             The types "target" and "collision" are shown in their own highlight colors.
	 */
	public void addObjectsToView( @NotNull final ProductionModel productionModel, @NotNull final Map< ? extends ConstructionObject, String > highlightedObjects )
	{
		// A new ProductionDataView with tags included is used for each call, the same way
		// createPanelNode3D configures it.
		final ProductionDataView productionDataView = new ProductionDataView();
		productionDataView.setIncludeTags( true );
		productionDataView.addObjectsToView( scene, productionModel, highlightedObjects );

		/*
		 * Update perspective view control.
		 */
		final FromToCameraControl control = (FromToCameraControl)view.getCameraControl();
		final Bounds3D physicalModelBounds = productionModel.getPhysicalBounds();
		// With no physical bounds the camera aims at the origin. Otherwise it is placed 3000 units
		// along -Y from the bounds centre and looks at it; for example, centre (500, 300, 400)
		// gives an eye point of (500, -2700, 400). The new position is then saved on the control.
		final Vector3D center = physicalModelBounds != null ? physicalModelBounds.center() : Vector3D.ZERO;
		control.look( center.minus( 0.0, 3000.0, 0.0 ), center );
		control.save();
	}

	/**
	 * Create {@link Node3D} instance for the specified panel.
	 *
	 * @param physicalPanel           Instance of {@link PhysicalPanel} to create node for.
	 * @param operationConversionMode Operation conversion mode.
	 *
	 * @return {@link Node3D} instance.
	 */
	private Node3D createPanelNode3D( final PhysicalPanel physicalPanel, final Panel3D.ConversionMode operationConversionMode )
	{
		// Builds a fresh ProductionDataView for each node; PanelView uses it for its 3D scene and
		// PanelView2D uses it for its image.
		final ProductionDataView productionDataView = new ProductionDataView();
		productionDataView.setIncludeTags( true );
		return productionDataView.createPanelNode3D( physicalPanel.getResourceProvider(), physicalPanel, operationConversionMode );
	}

	/**
	 * Clear dialog.
	 */
	public void clear()
	{
		// Removes tabs from the end until only the first (3D view) tab remains; the scene contents
		// and the operations-page fields are not changed.
		while ( tabbedPane.getTabCount() > 1 )
		{
			tabbedPane.removeTabAt( tabbedPane.getTabCount() - 1 );
		}
	}

	/**
	 * Set panels to display in dialog.
	 *
	 * @param panels          Panels to display.
	 * @param productionModel Production model.
	 * @param articleLibrary  Library with available articles.
	 */
	public void setPanels( final List< ? extends Panel > panels, final ProductionModel productionModel, final ArticleLibrary articleLibrary )
	{
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ProductionDataDialog.class, getLocale() );

		// Each tab is added only when its feature key is available, and tabs are appended after
		// those already present, so their positions depend on which features are enabled and on
		// the order of setPanels and setBillOfMaterials calls.
		if ( _programFeatures.isAvailableAtAll( "prepareProduction.panels" ) )
		{
			final String panelsTabTitle = bundle.getString( "panelsTabTitle" );
			tabbedPane.addTab( panelsTabTitle, createPanelOverviewTab( articleLibrary, panels ) );
		}

		if ( _programFeatures.isAvailableAtAll( "prepareProduction.operations" ) )
		{
			tabbedPane.addTab( bundle.getString( "operationsTabTitle" ), createOperationsTab( panels, productionModel ) );
		}
	}

	/**
	 * Set Bill of Materials to display in dialog.
	 *
	 * @param resourceProvider   Access to resources.
	 * @param billOfMaterials List with required articles.
	 */
	public void setBillOfMaterials( final ResourceProvider resourceProvider, final Collection< RequiredMaterial > billOfMaterials )
	{
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ProductionDataDialog.class, getLocale() );

		if ( _programFeatures.isAvailableAtAll( "prepareProduction.materials" ) )
		{
			tabbedPane.addTab( bundle.getString( "materialsTabTitle" ), createBillOfMaterialsTab( resourceProvider, billOfMaterials ) );
		}
	}

	/**
	 * Determine title to display in panel tab pages.
	 *
	 * @param locale     Locale for user interface.
	 * @param panel      Panel to determine title for.
	 * @param panelIndex Index of panel.
	 *
	 * @return Panel title to display.
	 */
	private static String getPanelTitle( final Locale locale, final Panel panel, final int panelIndex )
	{
		// Formats the "panelTabTitle" pattern with argument 0 set to the 1-based index and
		// argument 1 set to the panel type's localized name, looked up by the enum constant's
		// name; for example, index 2 passes 3 as argument 0.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ProductionDataDialog.class, locale );
		final ResourceBundle panelBundle = ResourceBundleTools.getBundleHierarchy( Panel.class, locale );

		final MessageFormat panelTitleFormat = new MessageFormat( bundle.getString( "panelTabTitle" ) );

		final Panel.Type panelType = panel.getPanelType();
		return panelTitleFormat.format( new Object[] { ( panelIndex + 1 ), panelBundle.getString( panelType.name() ) } );
	}

	/**
	 * Return tabbed pane that is used to display all views in Details dialog.
	 *
	 * @return Tabbed pane used by Details dialog.
	 */
	@NotNull
	public JTabbedPane getTabbedPane()
	{
		return tabbedPane;
	}

	/**
	 * Create panel overview tab.
	 *
	 * @param articleLibrary Library with available articles.
	 * @param panels Panels to display.
	 *
	 * @return Component that displays panel overview tab.
	 */
	private JComponent createPanelOverviewTab( final ArticleLibrary articleLibrary, final List< ? extends Panel > panels )
	{
		final Locale locale = getLocale();

		// The shared string bundle is loaded by base name through ResourceProvider's class loader
		// and supplies the column headers and panel type names.
		final ResourceBundle commonsBundle = ResourceBundleTools.getBundle( "com.zallavo.LocalStrings", locale, ResourceProvider.class.getClassLoader() );

		final String edgebandPrefix = commonsBundle.getString( "panelEdgeband.short" );
		// Ten columns: the five general ones, then one per edge side, each headed by the short
		// edgeband label followed by the side name.
		final Object[] columnNames = {
			"#",
			commonsBundle.getString( "panelType" ),
			commonsBundle.getString( "material" ),
			commonsBundle.getString( "description" ),
			commonsBundle.getString( "modelSize" ),
			edgebandPrefix + " " + commonsBundle.getString( "front" ),
			edgebandPrefix + " " + commonsBundle.getString( "right" ),
			edgebandPrefix + " " + commonsBundle.getString( "rear" ),
			edgebandPrefix + " " + commonsBundle.getString( "left" ),
			edgebandPrefix + " " + commonsBundle.getString( "other" )
		};

		// One row per panel, in list order.
		final Object[][] data = new Object[ panels.size() ][];
		for ( int i = 0; i < panels.size(); i++ )
		{
			final Panel panel = panels.get( i );
			final Material material = panel.getMaterial();

			String description = panel.getDescription();
			// A panel without a description falls back to its localized type name, the same text
			// shown in the Type column.
			if ( TextTools.isEmpty( description ) )
				description = ResourceBundleTools.getString( commonsBundle, panel.getPanelType() );

			// Sides that are missing from the side-finish map show an empty cell.
			final Map< SideFinish.Side, String > sideFinishInfo = SideFinishInfo.getSideFinishInfo( panel );
			final RomModel< ? > model = panel.getROM();
			// The number column uses indexOf(panel) + 1, which equals i + 1 unless the same panel
			// appears earlier in the list; duplicate entries therefore show the index of their
			// first occurrence.
			data[ i ] = new Object[]{
				panels.indexOf( panel ) + 1, // #
				ResourceBundleTools.getString( commonsBundle, panel.getPanelType() ), // Type
				(Object)ArticleDSO.getArticleReference( articleLibrary, material.getArticleID(), "???" ), // Material
				description, // description
				model.formatLength( panel.getDx(), panel.getDy() ), // size
				sideFinishInfo.getOrDefault( SideFinish.Side.FRONT, "" ), // Front
				sideFinishInfo.getOrDefault( SideFinish.Side.RIGHT, "" ), // Right
				sideFinishInfo.getOrDefault( SideFinish.Side.REAR, "" ), // Rear
				sideFinishInfo.getOrDefault( SideFinish.Side.LEFT, "" ), // Left
				sideFinishInfo.getOrDefault( SideFinish.Side.OTHER, "" ) // Other

			};
		}

		// Every cell is read-only.
		final DefaultTableModel model = new DefaultTableModel( data, columnNames )
		{
			@Override
			public boolean isCellEditable( final int row, final int column )
			{
				return false;
			}
		};

		final JTable table = new JTable( model );
		table.setColumnSelectionAllowed( false );
		table.setRowSelectionAllowed( true );
		table.setFocusable( false );
		table.setIntercellSpacing( new Dimension( 3, 3 ) );
		// Called only after the model is filled, because it measures the rendered width of every
		// cell.
		setAutoResizeLastColumn( table );

		table.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mouseClicked( final MouseEvent e )
			{
				// On double-click the selected row index is used directly as the index in the
				// operations page's panel list; both come from the same panels list in the same
				// order. Nothing happens while no row is selected or while the operations page has
				// not been built.
				if ( e.getClickCount() == 2 )
				{
					final int row = table.getSelectedRow();
					if ( row >= 0 && _operationTabPanelList != null )
					{
						/*
						 * Switch to "operations" tab, and select relevant panel.
						 */
						tabbedPane.setSelectedIndex( 3 );
						_operationTabPanelList.setSelectedIndex( row );
					}
				}
			}
		} );

		final JComponent content = new JScrollPane( table );
		return new StandardContentPane( content );
	}

	/**
	 * Create Bill of Materials tab.
	 *
	 * @param resourceProvider   Access to resources.
	 * @param billOfMaterials List with required articles.
	 *
	 * @return Component that displays bill of materials tab.
	 */
	private JComponent createBillOfMaterialsTab( final ResourceProvider resourceProvider, @NotNull final Collection< RequiredMaterial > billOfMaterials )
	{
		// Both libraries come from the resource provider; the article library resolves each
		// requirement, and the unit library supplies the unit symbol.
		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
		final UnitOfMeasurementLibrary unitOfMeasurementLibrary = resourceProvider.getResource( UnitOfMeasurementLibrary.class );

		final Locale locale = getLocale();
		// Measures are shown with this number format; the variable name states one decimal.
		final NumberFormat _oneDecimalFormat = TextTools.getNumberFormat( locale, 1, 1, false );
		final ResourceBundle commonsBundle = ResourceBundleTools.getBundle( "com.zallavo.LocalStrings", locale, ResourceProvider.class.getClassLoader() );

		final Object[] columnNames = {
			commonsBundle.getString( "quantity" ),
			commonsBundle.getString( "articleType" ),
			commonsBundle.getString( "measure" ),
			commonsBundle.getString( "unitOfMeasurement" ),
			commonsBundle.getString( "articleReference" ),
			commonsBundle.getString( "description" )
		};

		final List< Object[] > data = new ArrayList<>( billOfMaterials.size() );

		for ( final RequiredMaterial articleRequirement : billOfMaterials )
		{
			// Requirements whose article ID is not in the library are skipped, so the table can
			// have fewer rows than the collection has entries.
			final ArticleDSO article = articleLibrary.getArticleById( articleRequirement.getArticleId() );
			if( article != null )
			{
				final UnitOfMeasurement unitOfMeasurement = unitOfMeasurementLibrary.getUnitOfMeasurementByCode( article.getUnitCode() );

				final BigDecimal nullableMeasure = articleRequirement.getMeasure();
				// A null measure is treated as zero. A zero measure leaves both the measure and
				// unit cells blank, so getSymbol is called only for non-zero measures.
				final BigDecimal measure = nullableMeasure == null ? BigDecimal.ZERO : nullableMeasure;

				data.add( new Object[] {
					articleRequirement.getQuantity(), // quantity
					ArticleType.getArticleTypeDescription( locale, resourceProvider, article.getArticleType() ),
					!BigDecimalTools.isZero( measure ) ? _oneDecimalFormat.format( measure ) : "",
					!BigDecimalTools.isZero( measure ) ? unitOfMeasurement.getSymbol() : "",
					article.getArticleReference(),
					article.getDescription( locale, resourceProvider )
				} );
			}
		}

		// The row list is converted to the two-dimensional array the DefaultTableModel constructor
		// expects; the model is read-only like the panel table.
		final DefaultTableModel model = new DefaultTableModel( data.toArray( new Object[ data.size() ][] ), columnNames )
		{
			@Override
			public boolean isCellEditable( final int row, final int column )
			{
				return false;
			}
		};

		final JTable table = new JTable( model );
		table.setColumnSelectionAllowed( false );
		table.setRowSelectionAllowed( true );
		table.setFocusable( false );
		table.setIntercellSpacing( new Dimension( 3, 3 ) );
		setAutoResizeLastColumn( table );

		final JComponent content = new JScrollPane( table );
		return new StandardContentPane( content );
	}

	/**
	 * Create operations tab.
	 *
	 * @param panels          Panels to display.
	 * @param productionModel Production model.
	 *
	 * @return Component that displays operations tab.
	 */
	private JComponent createOperationsTab( final List< ? extends Panel > panels, final ProductionModel productionModel )
	{
		final Locale locale = getLocale();

		// The list shows the panels themselves; the renderer swaps each value for getPanelTitle
		// text built from its row index.
		final JList panelList = new JList<>();
		panelList.setModel( new ArrayListModel<>( panels ) );
		panelList.setCellRenderer( new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
			{
				return super.getListCellRendererComponent( list, getPanelTitle( locale, (Panel)value, index ), index, isSelected, cellHasFocus );
			}
		} );
		// Kept so that a double-click in the panel overview table can select the matching panel
		// here.
		_operationTabPanelList = panelList;

		// Lengths in the operations table use the number format from the length preferences.
		_operationsTableModel = new OperationTableModel( _lengthMeasurePreferences.getNumberFormat( locale ) );
		_operationsTable = new JTable( _operationsTableModel );

		final PanelView panelView = new PanelView();

		// Uses the lead selection index. The selected Panel is mapped through
		// productionModel.getTranslated, and only a PhysicalPanel result is shown; any other
		// result, or no selection, empties both the view and the table.
		panelList.addListSelectionListener( e -> {
			final ListModel listModel = panelList.getModel();
			final int selectionIndex = panelList.getLeadSelectionIndex();
			final Object selectedValue = selectionIndex < 0 ? null : listModel.getElementAt( selectionIndex );
			if ( selectedValue instanceof Panel )
			{
				final Panel panel = (Panel)selectedValue;
				final ConstructionObject translated = productionModel.getTranslated( panel );
				if ( translated instanceof PhysicalPanel )
				{
					final PhysicalPanel physicalPanel = (PhysicalPanel)translated;

					panelView.setPanel( physicalPanel );

					/*
					 * Show operations for selected panel.
					 */
					_operationsTableModel.setOperations( panel, physicalPanel.getOperations() );
				}
				else
				{
					panelView.setPanel( null );
					_operationsTableModel.setOperations( null, Collections.emptySet() );
				}
			}
			else
			{
				panelView.setPanel( null );
				_operationsTableModel.setOperations( null, Collections.emptySet() );
			}
		} );

		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ProductionDataDialog.class, locale );
		final JToggleButton view3D = new JToggleButton( bundle.getString( "view3D" ) );
		final JToggleButton viewNegativeGeometry = new JToggleButton( bundle.getString( "viewNegativeGeometry" ) );

		final JPanel controls = new JPanel( new FlowLayout( FlowLayout.TRAILING ) );
		controls.add( view3D );
		controls.add( viewNegativeGeometry );
		// The 3D toggle switches the PanelView mode and sets the negative-geometry toggle's
		// enabled state to match its own selection.
		view3D.addActionListener( e -> {
			final boolean selected = view3D.isSelected();
			panelView.setViewIn3D( selected );
			viewNegativeGeometry.setEnabled( selected );
		} );
		viewNegativeGeometry.addActionListener( e -> panelView.setNegativeGeometry( viewNegativeGeometry.isSelected() ) );

		// The table never scrolls horizontally, so its columns share the visible width.
		final JScrollPane operationsTableScroller = new JScrollPane( _operationsTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

		final JSplitPane panelViewSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT, true, panelView, operationsTableScroller );
		// A resize weight of 0.7 gives the panel view 70% of any extra height. The divider is set
		// to the same proportion later on the event queue, because a proportional divider location
		// depends on the split pane's current size.
		panelViewSplit.setResizeWeight( 0.7 );
		SwingUtilities.invokeLater( () -> {
			final double resizeWeight = panelViewSplit.getResizeWeight();
			panelViewSplit.setDividerLocation( resizeWeight );
		} );

		final JPanel result = new JPanel();
		result.setLayout( new BorderLayout( 5, 5 ) );
		// The panel list takes the leading side, the split pane fills the centre, and the toggle
		// buttons sit in a right-aligned row below.
		result.add( new JScrollPane( panelList, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER ), BorderLayout.BEFORE_LINE_BEGINS );
		result.add( panelViewSplit, BorderLayout.CENTER );
		result.add( controls, BorderLayout.AFTER_LAST_LINE );

		return result;
	}

	/**
	 * Table model that displays operations on a selected panel.
	 */
	private static class OperationTableModel
	extends AbstractTableModel
	{
		/**
		 * Column names.
		 */
		private final String[] _columns = new String[]
		{
			"Operation",
			"Start X",
			"Y",
			"Z",
			"End X",
			"Y",
			"Z",
			"Diameter",
			"Dowel"
		};

		/**
		 * Column classes.
		 */
		private final Class< ? >[] _columnClasses = new Class[]
		{
			String.class,
			String.class,
			String.class,
			String.class,
			String.class,
			String.class,
			String.class,
			String.class,
			String.class
		};

		/**
		 * Product for displayed operations.
		 */
		@Nullable
		private Product product = null;

		/**
		 * Rows to display.
		 * <p>
		 * Each operation has its own row. For operation paths, a row is also added for each segment.
		 */
		private final List< Object > rows = new ArrayList<>();

		/**
		 * Formats every length shown in columns 1 to 7.
		 */
		private final NumberFormat _lengthFormat;

		private OperationTableModel( final NumberFormat lengthFormat )
		{
			_lengthFormat = lengthFormat;
		}

		@Override
		public int getColumnCount()
		{
			// The column arrays hold nine entries; the second and third coordinate columns are
			// simply labelled Y and Z under their Start X and End X headers.
			return _columns.length;
		}

		@Override
		public String getColumnName( final int column )
		{
			return _columns[ column ];
		}

		@Override
		public Class< ? > getColumnClass( final int columnIndex )
		{
			return _columnClasses[ columnIndex ];
		}

		@Override
		public int getRowCount()
		{
			return rows.size();
		}

		/**
		 * Set operations to display in OperationTableModel table.
		 *
		 * @param product Product to obtain operations for.
		 * @param operations   Operations to display.
		 */
		public void setOperations( @Nullable final Product product, final Collection< ? extends Operation > operations )
		{
			// The product is stored for getValueAt. The rows stay empty when the product is null
			// or there are no operations; otherwise operations are sorted with OperationComparator
			// for that product, and each PanelPath row is followed by one row per segment of its
			// path. For example, a hole A and a path P with two segments give the rows [A, P, s1,
			// s2] when the comparator sorts A first.
			this.product = product;
			rows.clear();

			if ( product != null && !operations.isEmpty() )
			{
				final List< Operation > sortedOperations = new ArrayList<>( operations );
				sortedOperations.sort( new OperationComparator( product ) );

				for ( final Operation operation : sortedOperations )
				{
					rows.add( operation );
					if ( operation instanceof PanelPath )
					{
						final PanelPath panelPath = (PanelPath)operation;
						rows.addAll( panelPath.getPath().getSegments() );
					}
				}
			}

			// Fired in every case, including when the rows were only cleared, so the table always
			// redraws.
			fireTableDataChanged();
		}

		/**
		 * Get row index for operation.
		 *
		 * @param operation Operation.
		 *
		 * @return Row index or {@code -1} if operation is not in table.
		 */
		public int getRowIndex( final Operation operation )
		{
			// Uses List.indexOf, so the result is -1 for an operation that is not a row, for
			// example one from another panel.
			return rows.indexOf( operation );
		}

		@Override
		public Object getValueAt( final int rowIndex, final int columnIndex )
		{
			// Any cell that no branch below fills shows an empty string.
			Object result = "";

			final Object row = rows.get( rowIndex );

			// Only Operation rows have a name; segment rows leave the first column blank.
			if ( columnIndex == 0 )
			{
				/*
				 * Name.
				 */
				if ( row instanceof Operation )
					result = ( (Operation)row ).getClassName();
			}
			else
			{
				// Without a product only the names are shown, because hole values are computed
				// against the product.
				if ( product != null )
				{
					if ( row instanceof PanelHole )
					{
						/*
						 * Hole.
						 */
						final PanelHole hole = (PanelHole)row;

						switch ( columnIndex )
						{
							case 1:
								// The hole's start and end points are computed against the product
								// each time a cell is read.
								result = _lengthFormat.format( hole.getStart( product ).x );
								break;

							case 2:
								result = _lengthFormat.format( hole.getStart( product ).y );
								break;

							case 3:
								result = _lengthFormat.format( hole.getStart( product ).z );
								break;

							case 4:
								result = _lengthFormat.format( hole.getEnd( product ).x );
								break;

							case 5:
								result = _lengthFormat.format( hole.getEnd( product ).y );
								break;

							case 6:
								result = _lengthFormat.format( hole.getEnd( product ).z );
								break;

							case 7:
								// Shows the diameter, then "+" and the maximum, then "-" and the
								// negated minimum; for example, diameter 8, maximum 0.1 and
								// minimum -0.2 give "8 +0.1 -0.2", as rendered by the length
								// format.
								result = _lengthFormat.format( hole.getDiameter( product ) ) + " +" + _lengthFormat.format( hole.getDiameterMax( product ) ) + " -" + _lengthFormat.format( -hole.getDiameterMin( product ) );
								break;

							case 8:
								result = hole.isInsertDowel( product ) ? "Yes" : "No";
								break;
						}
					}
					else if ( row instanceof PanelPath )
					{
						/*
						 * Path.
						 */
						final PanelPath path = (PanelPath)row;

						// A path row shows only its diameter tolerance; its coordinates appear on
						// the segment rows that follow it.
						if ( columnIndex == 7 )
							result = _lengthFormat.format( path.getDiameter( product ) ) + " +" + _lengthFormat.format( path.getDiameterMax( product ) ) + " -" + _lengthFormat.format( -path.getDiameterMin( product ) );
					}
					else if ( row instanceof Segment3D )
					{
						/*
						 * Segment.
						 */
						final Segment3D segment = (Segment3D)row;

						// Segment coordinates come directly from the segment's start and end
						// points, with no product involved.
						switch ( columnIndex )
						{
							case 1:
								result = _lengthFormat.format( segment.getStartPoint().x );
								break;

							case 2:
								result = _lengthFormat.format( segment.getStartPoint().y );
								break;

							case 3:
								result = _lengthFormat.format( segment.getStartPoint().z );
								break;

							case 4:
								result = _lengthFormat.format( segment.getEndPoint().x );
								break;

							case 5:
								result = _lengthFormat.format( segment.getEndPoint().y );
								break;

							case 6:
								result = _lengthFormat.format( segment.getEndPoint().z );
								break;
						}
					}
				}
			}

			return result;
		}
	}

	/**
	 * Pre-size all columns except the last one to fit their content.
	 * <p>
	 * The last column should be resized automatically, so that the table will display as much content as possible,
	 * without having any underutilized space on the right side.
	 *
	 * @param table Table to tweak.
	 */
	private static void setAutoResizeLastColumn( final JTable table )
	{
		// Only the last column absorbs width changes; the loop below fixes every other column's
		// width.
		table.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );

		final TableModel model = table.getModel();
		final TableColumnModel columnModel = table.getColumnModel();

		final int intercellSpacing = table.getIntercellSpacing().width;

		// Every column except the last is measured, so for a one-column table only the resize mode
		// changes.
		for ( int c = 0; c < table.getColumnCount() - 1; c++ )
		{
			final TableColumn tableColumn = columnModel.getColumn( c );

			int width = 0;
			// Row -1 stands for the header: it uses the column's header renderer, or the default
			// renderer for the column class when none is set. Rows 0 and up use the table's cell
			// renderer.
			for ( int r = -1; r < model.getRowCount(); r++ )
			{
				TableCellRenderer renderer;
				final Object value;

				if ( r < 0 )
				{
					renderer = tableColumn.getHeaderRenderer();
					if ( renderer == null )
						renderer = table.getDefaultRenderer( table.getColumnClass( c ) );

					value = tableColumn.getHeaderValue();
				}
				else
				{
					renderer = table.getCellRenderer( r, c );
					value = model.getValueAt( r, c );
				}

				// Cells are measured as unselected and unfocused.
				final Component component = renderer.getTableCellRendererComponent( table, value, false, false, r, c );
				width = Math.max( width, component.getPreferredSize().width );
			}

			// Adds the intercell spacing on both sides; for example, a widest cell of 80 px with 3
			// px spacing gives 86 px. Setting the preferred, minimum and maximum widths to the
			// same value fixes the column at that width.
			width += 2 * intercellSpacing;

			tableColumn.setPreferredWidth( width );
			tableColumn.setMinWidth( width );
			tableColumn.setMaxWidth( width );
		}
	}

	/**
	 * Component displaying a panel (in both 2D and 3D).
	 */
	private class PanelView
	extends JPanel
	{
		/**
		 * Card names under which the 3D and 2D components are added to the CardLayout.
		 */
		private static final String VIEW_3D = "View3D";
		private static final String VIEW_2D = "View2D";

		/**
		 * Panel that is displayed.
		 */
		@Nullable
		private PhysicalPanel panel = null;

		/**
		 * Whether to show 3D view.
		 */
		private boolean viewIn3D = false;

		/**
		 * Whether to view "negative" geometry (holes, saw cuts and the like).
		 */
		private boolean negativeGeometry = false;

		/**
		 * The 2D component, created on first 2D paint or when switching to 2D.
		 */
		private PanelView2D viewComponent2D = null;

		/**
		 * The panel view's own scene, separate from the dialog's main scene; it stays null until
		 * the 3D view is first shown, and updateScene3D does nothing before then.
		 */
		private Scene scene = null;

		private Component viewComponent3D = null;

		/**
		 * Kept so that updateScene3D can change the panel opacity whenever negative geometry is
		 * toggled.
		 */
		private ProductViewStyleFilter styleFilter = null;

		PanelView()
		{
			// The CardLayout shows one of the two views at a time; cards are added only when their
			// view is first built.
			super( new CardLayout() );
		}

		@Override
		public void paint( final Graphics g )
		{
			// Nothing is built until the component is painted, so in 2D mode the 2D component is
			// created here on the first paint; the 3D view is only created by setViewIn3D.
			if ( !viewIn3D )
			{
				if ( viewComponent2D == null )
				{
					createViewComponent2D();
				}
			}

			super.paint( g );
		}

		/**
		 * Set panel to display.
		 *
		 * @param panel Panel to display.
		 */
		public void setPanel( @Nullable final PhysicalPanel panel )
		{
			// Setting the same panel does nothing. In 3D mode the scene is rebuilt; in 2D mode an
			// existing 2D component is updated, and one not yet built picks up the panel from this
			// field when it is created.
			if ( this.panel != panel )
			{
				this.panel = panel;

				if ( viewIn3D )
				{
					updateScene3D();
				}
				else
				{
					final PanelView2D viewComponent = viewComponent2D;
					if ( viewComponent != null )
					{
						viewComponent.setPanel( panel );
						revalidate();
						viewComponent.repaint();
					}
				}
			}
		}

		/**
		 * Set flag to view the panel in 3D.
		 *
		 * @param viewIn3D {@code true} to view in 3D; {@code false} to view in 2D.
		 */
		public void setViewIn3D( final boolean viewIn3D )
		{
			/*
			 * Switch view 2D <-> 3D.
			 */
			if ( this.viewIn3D != viewIn3D )
			{
				// The 2D component is not updated while in 3D mode, so switching back to 2D sets
				// the current panel on it again below.
				this.viewIn3D = viewIn3D;

				final CardLayout cardLayout = (CardLayout)getLayout();
				if ( viewIn3D )
				{
					/*
					 * Switch to 3D view as needed.
					 */
					if ( viewComponent3D == null )
					{
						createViewComponent3D();
					}

					// Shows the 3D card, which createViewComponent3D has already added if it was
					// missing.
					cardLayout.show( this, VIEW_3D );
				}
				else
				{
					/*
					 * Switch to 2D view as needed.
					 */
					if ( viewComponent2D == null )
					{
						createViewComponent2D();
					}

					viewComponent2D.setPanel( panel );

					revalidate();
					cardLayout.show( this, VIEW_2D );
				}
			}
		}

		private void createViewComponent3D()
		{
			// Built with the same unit as the main scene but with the legacy lights instead of the
			// dialog's own lighting.
			scene = new Scene( 1.0 / 1000.0 );
			Scene.addLegacyLights( scene );

			final View3D view3d = renderEngine.createView( scene );
			view3d.setRenderingPolicy( RenderingPolicy.SKETCH );

			final Vector3D to;
			final Vector3D from;

			final PhysicalPanel physicalPanel = panel;
			if ( physicalPanel != null )
			{
				final Product product = physicalPanel.getProduct();
				// The camera looks at the product's centre from above along +Z, at 2.5 times the
				// larger of its X and Y sizes; for example, a 600 x 400 x 18 product gives to
				// (300, 200, 9) and from (300, 200, 1509). Without a panel it looks from (500,
				// 500, 2500) down to (500, 500, 0). The camera is placed only here, for the panel
				// set at creation time.
				to = new Vector3D( 0.5 * product.getDx(), 0.5 * product.getDy(), 0.5 * product.getDz() );
				from = to.plus( 0.0, 0.0, 2.5 * Math.max( product.getDx(), product.getDy() ) );
			}
			else
			{
				to = new Vector3D( 500.0, 500.0, 0.0 );
				from = new Vector3D( 500.0, 500.0, 2500.0 );
			}

			view3d.setCameraControl( new FromToCameraControl( view3d, from, to )
			{
				@Override
				public boolean isDragFromAroundToEvent( final ControlInputEvent event )
				{
					// Same rule as the main view: a drag whose only supported modifier is the left
					// button orbits the camera.
					return super.isDragFromAroundToEvent( event ) || event.getSupportedModifiers() == InputEvent.BUTTON1_DOWN_MASK;
				}
			} );

			final ProductViewSettings viewSettings = new ProductViewSettings();
			// Panels are drawn with a black and white object style; the filter is kept in a field
			// so updateScene3D can change the panel opacity.
			styleFilter = new ProductViewStyleFilter( viewSettings );
			styleFilter.setPanelStyle( new ProductViewStyleFilter.ObjectStyle( Color4.BLACK, Color4.WHITE ) );
			view3d.appendRenderStyleFilter( styleFilter );

			final JPanel viewPanel = new JPanel( new BorderLayout() );
			viewPanel.add( view3d.getComponent(), BorderLayout.CENTER );
			viewPanel.add( View3DPanel.createToolBar( view3d, getLocale() ), BorderLayout.SOUTH );
			viewPanel.setBorder( BorderFactory.createEtchedBorder() );

			viewComponent3D = viewPanel;

			// The scene and styleFilter are both assigned before this call; updateScene3D needs
			// the scene to do anything and uses styleFilter without a null check.
			updateScene3D();

			// Added under VIEW_3D so that setViewIn3D can show this card right after creation.
			add( viewPanel, VIEW_3D );
			revalidate();
		}

		private void createViewComponent2D()
		{
			// Takes the current panel from the field, so a panel selected before the 2D view
			// existed is shown.
			final PanelView2D panelView2D = new PanelView2D();
			panelView2D.setPanel( panel );
			viewComponent2D = panelView2D;

			final JLabel operationLabel = new JLabel();

			// The 2D image gets two mouse listeners: one that picks the hole under a click, and
			// one that scrolls the scroll pane when the image is dragged.
			panelView2D.addMouseListener( new PanelView2DMouseListener() );

			final JScrollPane viewScroller = new JScrollPane( panelView2D );

			final JScrollBar verticalScrollBar = viewScroller.getVerticalScrollBar();
			// The vertical scroll bar moves 20 px per unit step and 100 px per block.
			verticalScrollBar.setUnitIncrement( 20 );
			verticalScrollBar.setBlockIncrement( 100 );

			final ScrollByDraggingListener scrollByDraggingListener = new ScrollByDraggingListener();
			panelView2D.addMouseListener( scrollByDraggingListener );
			panelView2D.addMouseMotionListener( scrollByDraggingListener );

			final JPanel contentPanel = new JPanel();
			contentPanel.setLayout( new BorderLayout() );
			contentPanel.add( operationLabel, BorderLayout.BEFORE_FIRST_LINE );
			contentPanel.add( viewScroller, BorderLayout.CENTER );

			add( contentPanel, VIEW_2D );
			revalidate();
		}

		private void updateScene3D()
		{
			final Scene scene3D = scene;
			if ( scene3D != null )
			{
				// The panel node is always stored under the ID "panel"; with no panel that node is
				// removed.
				if ( panel == null )
				{
					scene3D.removeContentNode( "panel" );
				}
				else
				{
					// With negative geometry on, the operations are applied to the panel and the
					// panel is drawn fully opaque; with it off, they are added as separate
					// geometry and the panel opacity drops to 0.2.
					final Node3D panelNode = ProductionDataDialog.this.createPanelNode3D( panel, negativeGeometry ? Panel3D.ConversionMode.APPLIED_TO_PANEL : Panel3D.ConversionMode.ADDITIONAL_GEOMETRY );
					scene3D.addContentNode( "panel", Matrix3D.IDENTITY, panelNode );
				}

				styleFilter.setPanelOpacity( RenderingPolicy.SKETCH, negativeGeometry ? 1.0f : 0.2f );
			}
		}

		/**
		 * Set flag to display negative geometry events (holes, saw cuts and the like).
		 *
		 * @param negativeGeometry {@code true} to view negative geometry; {@code false} for only material geometry.
		 */
		public void setNegativeGeometry( final boolean negativeGeometry )
		{
			// Only a change of value rebuilds the scene, and the rebuild has no effect until the
			// 3D view has been created.
			if ( this.negativeGeometry != negativeGeometry )
			{
				this.negativeGeometry = negativeGeometry;
				updateScene3D();
			}
		}

		/**
		 * Perform detection when the 2D panel view is clicked.
		 */
		@SuppressWarnings( "synthetic-access" )
		private class PanelView2DMouseListener
		extends MouseAdapter
		{
			@Override
			public void mouseClicked( final MouseEvent e )
			{
				// The click pixel is mapped back to model coordinates through the inverse of the
				// model-to-view matrix, which already includes the centring offset used when
				// painting.
				final Matrix3D modelToView = viewComponent2D.getModelToView();
				final Vector3D location = modelToView.inverseTransform( e.getX(), e.getY(), 0 );

				Operation nearest = null;
				final PhysicalPanel physicalPanel = panel;
				if ( physicalPanel != null )
				{
					final Product product = physicalPanel.getProduct();
					final List< Operation > operations = physicalPanel.getOperations();

					double nearestDistanceSquared = Double.POSITIVE_INFINITY;
					for ( final Operation operation : operations )
					{
						if ( operation instanceof PanelHole )
						{
							final PanelHole hole = (PanelHole)operation;
							// A hole counts as hit when the click lies within its radius plus 5
							// model units in X and Y; for example, diameter 8 gives radius 4 and a
							// pick distance of 9. Squared distances are compared, so no square
							// root is taken.
							final double radius = 0.5 * hole.getDiameter( product );
							final double clickRadius = radius + 5;

							{
								final Vector3D start = hole.getStart( product );

								final double dx = start.x - location.x;
								final double dy = start.y - location.y;
								final double distanceSquared = dx * dx + dy * dy;

								if ( distanceSquared <= clickRadius * clickRadius )
								{
									// The closest hit over all holes wins; because the comparison
									// is strict, the earlier operation wins a tie.
									if ( distanceSquared < nearestDistanceSquared )
									{
										nearest = operation;
										nearestDistanceSquared = distanceSquared;
									}
								}
							}

							// Only when the vertical angle is exactly 0.0 is the end point also
							// tested, so such a hole can be picked at either end.
							if ( hole.getVerticalAngle( product ) == 0.0 )
							{
								final Vector3D end = hole.getEnd( product );

								final double dx = end.x - location.x;
								final double dy = end.y - location.y;
								final double distanceSquared = dx * dx + dy * dy;

								if ( distanceSquared <= clickRadius * clickRadius )
								{
									if ( distanceSquared < nearestDistanceSquared )
									{
										nearest = operation;
										nearestDistanceSquared = distanceSquared;
									}
								}
							}
						}
					}
				}

				// Only holes can be picked, and a click that hits none changes nothing.
				if ( nearest != null )
				{
					/*
					 * Determine row index of nearest operation instance.
					 */
					final int rowIndex = _operationsTableModel.getRowIndex( nearest );

					/*
					 * Select relevant operation in table.
					 */
					_operationsTable.setRowSelectionInterval( rowIndex, rowIndex );
					// Scrolls the table so the selected row is visible.
					_operationsTable.scrollRectToVisible( _operationsTable.getCellRect( rowIndex, 0, true ) );
				}
			}
		}
	}

	/**
	 * Draws a cached top-down image of one physical panel, centred in the component, and provides
	 * the matching model-to-view transform for click picking.
	 */
	private class PanelView2D
	extends JComponent
	{
		@Nullable
		private PhysicalPanel panel = null;

		@Nullable
		private BufferedImage panelImage = null;

		/**
		 * The image has a 50 px margin on every side, and a scale of 1 maps one model unit to one
		 * pixel.
		 */
		private final double margin = 50.0;

		private final double scale = 1.0;

		@Nullable
		private Bounds3D panelBounds = null;

		public void setPanel( @Nullable final PhysicalPanel panel )
		{
			if ( this.panel != panel )
			{
				this.panel = panel;
				// Dropping the cached image makes the next paint regenerate it for the new panel.
				panelImage = null;

				if ( panel != null )
				{
					final Product product = panel.getProduct();
					// The preferred size is the product's X and Y size plus both margins; for
					// example, 600 x 400 gives 700 x 500. The size is also set directly so the
					// scroll pane sees it at once.
					final Dimension preferredSize = new Dimension( (int)product.getDx() + (int)(2 * margin), (int)product.getDy() + (int)(2 * margin) );
					setPreferredSize( preferredSize );
					setSize( preferredSize );
				}
				else
				{
					// A null preferred size falls back to the size computed by the component's UI.
					setPreferredSize( null );
				}
			}
		}

		@Override
		protected void paintComponent( final Graphics g )
		{
			final BufferedImage image = getPanelImage();
			if ( image != null )
			{
				//noinspection SuspiciousNameCombination
				g.drawImage( image, ( getWidth() - image.getWidth() ) / 2, ( getHeight() - image.getHeight() ) / 2, null );
			}
		}

		@Nullable
		private BufferedImage getPanelImage()
		{
			// Generated on first use and cached. On any exception the error is logged and a single
			// coloured pixel is cached in its place, so a failing panel is not re-rendered on
			// every paint.
			BufferedImage image = panelImage;
			if ( image == null )
			{
				final PhysicalPanel p = panel;
				if ( p != null )
				{
					try
					{
						image = generatePanelImage( p, Matrix3D.IDENTITY );
					}
					catch ( final Exception e )
					{
						LOG.warn( getClass() + ".paintComponent => " + e, e );
						final GraphicsConfiguration graphicsConfiguration = getGraphicsConfiguration();
						image = graphicsConfiguration.createCompatibleImage( 1, 1 );
						image.setRGB( 0, 0, 0xffff0000 );
					}

					panelImage = image;
				}
			}

			return image;
		}

		private BufferedImage generatePanelImage( final PhysicalPanel panel, final Matrix3D transform )
		{
			final ProductViewSettings productViewSettings = new ProductViewSettings();
			final ProductViewStyleFilter productViewStyleFilter = new ProductViewStyleFilter( productViewSettings );
			// Java2dRenderer draws the node with the SCHEMATIC render style and this filter, whose
			// panel style is black and white.
			final RenderStyle renderStyle = productViewStyleFilter.createRenderStyle( RenderingPolicy.SCHEMATIC );
			productViewStyleFilter.setPanelStyle( new ProductViewStyleFilter.ObjectStyle( Color.BLACK, Color.WHITE ) );

			final Node3D panelNode = ProductionDataDialog.this.createPanelNode3D( panel, Panel3D.ConversionMode.ADDITIONAL_GEOMETRY );
			// The bounds are stored in panelBounds before getModelToImage runs, because that
			// method reads them; null bounds fall back to 100 x 100 x 10.
			final Bounds3D bounds = panelNode.calculateBounds( Matrix3D.IDENTITY );
			panelBounds = bounds;

			final Vector3D size = bounds != null ? bounds.size() : new Vector3D( 100.0, 100.0, 10.0 );

			final double width = scale * size.x;
			final double height = scale * size.y;

			final int scaledMargin = (int)margin;
			// One extra pixel plus both margins; for example, bounds of 600 x 400 give a 701 x 501
			// image.
			final int imageWidth = (int)Math.ceil( width + 1 ) + scaledMargin * 2;
			final int imageHeight = (int)Math.ceil( height + 1 ) + scaledMargin * 2;
			final BufferedImage result = new BufferedImage( imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB );

			final Graphics2D graphics = result.createGraphics();
			graphics.setColor( Color.LIGHT_GRAY );
			graphics.fillRect( 0, 0, imageWidth, imageHeight );

			final Matrix3D view2image = getModelToImage();
			// Multiplies by an identity matrix, so with Matrix3D.IDENTITY passed in, node2view is
			// the identity as well.
			final Matrix3D node2view = transform.multiply( 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0 );

			graphics.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			Java2dRenderer.paintNode( graphics, view2image, node2view, panelNode, renderStyle, productViewStyleFilter );
			graphics.dispose();

			return result;
		}

		private Matrix3D getModelToImage()
		{
			final Bounds3D bounds = panelBounds;
			final Vector3D origin = bounds != null ? bounds.v1 : Vector3D.ZERO;
			final Vector3D size = bounds != null ? bounds.size() : new Vector3D( 100.0, 100.0, 10.0 );

			// Maps x to x - origin.x + 1 + margin and y to -y + height + 1 + origin.y + margin,
			// flipping Y so model Y grows upward on screen, while the zero third row drops Z. For
			// example, with origin (0, 0, 0) and size 600 x 400, model (0, 0) maps to (51, 451)
			// and model (600, 400) maps to (651, 51).
			final double height = scale * size.y;

			//noinspection UnnecessaryLocalVariable
			final Matrix3D result = new Matrix3D(
				1, +0.0, +0.0, +scale - scale * origin.x + margin,
				+0.0, -1, +0.0, scale * height + scale + scale * origin.y + margin,
				+0.0, +0.0, +0.0, +0.0
			);
			return result;
		}

		public Matrix3D getModelToView()
		{
			// Adds the same centring offset that paintComponent uses when drawing the image, so
			// component pixels map back to model coordinates; generating the image here also fills
			// panelBounds.
			Matrix3D result = getModelToImage();

			final BufferedImage image = getPanelImage();
			if ( image != null )
			{
				final double centerX = ( getWidth() - image.getWidth() ) * 0.5;
				final double centerY = ( getHeight() - image.getHeight() ) * 0.5;
				result = result.plus( centerX, centerY, 0.0 );
			}

			return result;
		}
	}

	/**
	 * Listener for scrolling by dragging.
	 */
	private static class ScrollByDraggingListener
	extends MouseAdapter
	{
		/**
		 * The mouse press point in component coordinates, kept fixed during the drag.
		 */
		@Nullable
		private Point _from = null;

		/**
		 * The visible rectangle, re-read after each scroll step.
		 */
		@Nullable
		private Rectangle _visibleRect = null;

		@Override
		public void mousePressed( final MouseEvent e )
		{
			if ( SwingUtilities.isLeftMouseButton( e ) )
			{
				final JComponent component = (JComponent)e.getSource();
				_from = e.getPoint();
				// Only a left-button press starts a drag; drags without a prior left press do
				// nothing.
				_visibleRect = component.getVisibleRect();
			}
		}

		@SuppressWarnings( "SuspiciousNameCombination" )
		@Override
		public void mouseReleased( final MouseEvent e )
		{
			if ( SwingUtilities.isLeftMouseButton( e ) )
			{
				_from = null;
				_visibleRect = null;
			}
		}

		@SuppressWarnings( "SuspiciousNameCombination" )
		@Override
		public void mouseDragged( final MouseEvent e )
		{
			if ( SwingUtilities.isLeftMouseButton( e ) )
			{
				final Rectangle visibleRect = _visibleRect;
				final Point from = _from;
				if ( from != null && visibleRect != null )
				{
					final JComponent component = (JComponent)e.getSource();
					// Moves the visible rectangle opposite to the mouse motion, so the content
					// follows the cursor; dragging 10 px right moves the rectangle 10 px left.
					// After scrolling, the grabbed component point lies under the cursor again, so
					// _from stays valid unless scrolling stops at an edge.
					visibleRect.translate( from.x - e.getX(), from.y - e.getY() );
					component.scrollRectToVisible( visibleRect );
					_visibleRect = component.getVisibleRect();
				}
			}
		}
	}

	/**
	 * Render style filter tailored for use by this dialog.
	 */
	private class ProductionDataRenderStyleFilter
	implements RenderStyleFilter
	{
		@Override
		public RenderStyle applyFilter( final RenderStyle style, final Object context )
		{
			// Other contexts keep the incoming style. For a node path, the parent path is filtered
			// first, so a parent's styling carries over to its children. The node's own "type" is
			// applied next, and highlighting last, so it overrides both.
			RenderStyle result = style;

			if ( context instanceof Node3DPath )
			{
				final Node3DPath path = (Node3DPath)context;

				final Node3DPath parent = path.getParent();
				if ( parent != null )
					result = applyFilter( style, parent );

				final Node3D node = path.getNode();
				// Only the types "hardware", "panel", "assembly" and "construction" change the
				// style; any other or missing type keeps the inherited result.
				final String type = node.getProperty( "type", (String)null );
				if ( type != null )
				{
					switch ( type )
					{
						case "hardware":
							result = filterHardware( style, result );
							break;

						case "panel":
							result = filterPanel( style, result );
							break;

						case "assembly":
							result = filterInvisibleGeometry( style, result, assemblyGeometryVisible, Color4.BLUE );
							break;

						case "construction":
							result = filterInvisibleGeometry( style, result, constructionGeometryVisible, Color4.GREEN );
							break;
					}
				}

				if ( isHighlighted( path ) )
					result = filterHighlighted( style, result, path );
			}

			return result;
		}

		/**
		 * Filter hardware style.
		 *
		 * @param originalStyle Original/system render style.
		 * @param filteredStyle Render style that has been filtered for prior filters in the chain.
		 *
		 * @return Updated render state.
		 */
		private RenderStyle filterHardware( final RenderStyle originalStyle, final RenderStyle filteredStyle )
		{
			// The style is cloned only while it is still the incoming object, so the caller's
			// style is never modified; a style already cloned by an earlier step is changed in
			// place. All four filters follow this rule.
			final RenderStyle result = ( filteredStyle == originalStyle ) ? originalStyle.clone() : filteredStyle;
			result.setExtraAlpha( 1.0f );
			result.setMaterialEnabled( true );
			result.setMaterialLightingEnabled( true );
			result.setFillEnabled( false );
			result.setStrokeEnabled( false );
			return result;
		}

		/**
		 * Filter panel style.
		 *
		 * @param originalStyle Original/system render style.
		 * @param filteredStyle Render style that has been filtered for prior filters in the chain.
		 *
		 * @return Updated render state.
		 */
		private RenderStyle filterPanel( final RenderStyle originalStyle, final RenderStyle filteredStyle )
		{
			final RenderStyle result = ( filteredStyle == originalStyle ) ? originalStyle.clone() : filteredStyle;
			// Panels are drawn at 0.2 extra alpha with back faces kept, so their far faces show
			// through; the fill is blended with white at alpha 0.5.
			result.setExtraAlpha( 0.2f );
			result.setBackfaceCullingEnabled( false );
			result.setFillColor( RenderStyle.blendColors( new Color4f( 1.0f, 1.0f, 1.0f, 0.5f ), result.getFillColor() ) );

			return result;
		}

		/**
		 * Filter geometry that is ordinarily invisible.
		 *
		 * @param originalStyle Original/system render style.
		 * @param filteredStyle Render style that has been filtered for prior filters in the chain.
		 * @param visible       Whether the type of geometry is visible.
		 * @param strokeColor   Color to stroke lines with.
		 *
		 * @return Updated render state.
		 */
		private RenderStyle filterInvisibleGeometry( final RenderStyle originalStyle, final RenderStyle filteredStyle, final boolean visible, final Color4 strokeColor )
		{
			// While this geometry is hidden, the inherited style is returned unchanged.
			if ( !visible )
				return filteredStyle;

			final RenderStyle result = ( filteredStyle == originalStyle ) ? originalStyle.clone() : filteredStyle;
			// Visible geometry gets a half-transparent white fill and a 1 px outline in the given
			// colour, which applyFilter sets to blue for assembly and green for construction.
			result.setExtraAlpha( 0.5f );
			result.setMaterialEnabled( false );
			result.setFillEnabled( true );
			result.setFillColor( Color4.WHITE );
			result.setStrokeEnabled( true );
			result.setStrokeColor( strokeColor );
			result.setStrokeWidth( 1.0f );
			return result;
		}

		/**
		 * Filter highlighted style.
		 *
		 * @param originalStyle Original/system render style.
		 * @param filteredStyle Render style that has been filtered for prior filters in the chain.
		 * @param path          Highlighted node.
		 *
		 * @return Updated render state.
		 */
		private RenderStyle filterHighlighted( final RenderStyle originalStyle, final RenderStyle filteredStyle, final Node3DPath path )
		{
			final String highlightType = getHighlightType( path );

			final Color4f highlightColor;
			// "target" gets a green tint, "collision" a blue tint, and any other type orange, each
			// with alpha 0.5.
			if ( "target".equals( highlightType ) )
				highlightColor = new Color4f( 0.25f, 0.75f, 0.25f, 0.5f );
			else if ( "collision".equals( highlightType ) )
				highlightColor = new Color4f( 0.25f, 0.25f, 0.75f, 0.5f );
			else
				highlightColor = new Color4f( 1.0f, 0.5f, 0.0f, 0.5f );

			final RenderStyle result = ( filteredStyle == originalStyle ) ? originalStyle.clone() : filteredStyle;
			result.setMaterialEnabled( false );
			result.setFillEnabled( true );
			// The fill reuses the highlight RGB at alpha 0.25, while the outline uses the full
			// highlight colour.
			result.setFillColor( new Color4f( highlightColor.getRedFloat(), highlightColor.getGreenFloat(), highlightColor.getBlueFloat(), 0.25f ) );
			result.setStrokeEnabled( true );
			result.setStrokeColor( highlightColor );
			return result;
		}

		/**
		 * If a parent node (in the node path) is highlighted, the node itself is considered highlighted as well.
		 *
		 * @param path Path to check for highlighted node.
		 *
		 * @return {@code true} if the node is highlighted; {@code false} if not.
		 */
		private boolean isHighlighted( final Node3DPath path )
		{
			// True when this node or any ancestor on the path has "highlighted" set to true.
			return path.getNode().getProperty( "highlighted", false ) || ( path.getParent() != null && isHighlighted( path.getParent() ) );
		}

		/**
		 * If a parent node (in the node path) has highlight type, it applies to the node as well.
		 *
		 * @param path Path to check for highlight type.
		 *
		 * @return Highlight type.
		 */
		private String getHighlightType( final Node3DPath path )
		{
			// Walks up the path to the nearest node whose "highlighted" property is true and
			// returns that node's "highlightType", or "" if it has none; with no such node the
			// result is "". For example, a child that is not highlighted under a parent
			// highlighted as "collision" returns "collision".
			return ( Boolean.TRUE.equals( path.getNode().getProperty( "highlighted", false ) ) ) ? path.getNode().getProperty( "highlightType", "" ) : ( path.getParent() == null ) ? "" : getHighlightType( path.getParent() );
		}
	}
}
