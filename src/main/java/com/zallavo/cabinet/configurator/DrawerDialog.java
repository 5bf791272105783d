package com.zallavo.cabinet.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.GridCheckBox;
import ab.j3d.awt.view.RenderingPolicyComboBox;
import ab.j3d.awt.view.URLTextureLibrary;
import ab.j3d.awt.view.ZoomToFitAction;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;
import ab.j3d.view.Grid;
import ab.j3d.view.JOGLConfiguration;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderEngineFactory;
import ab.j3d.view.View3D;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.cabinet.rom.DrawerHardwareApplication;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.DecorLibrary;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwarePart;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.panel.view.PanelNode3D;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.WindowTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.MouseWheelEvent;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration dialog for drawers.
 */
public class DrawerDialog
extends JDialog
{
    /**
     * Resource provider to obtain resources from.
     */
    private final ResourceProvider _resourceProvider;

    /**
     * Hardware cache to use for generating drawer geometry.
     */
    private final HardwareGeometryCache _hardwareGeometryCache;

    /**
     * Currently displayed scene.
     */
    private Scene _scene;

    /**
     * Drawer that is currently selected.
     */
    private AbstractDrawer _drawer;

    /**
     * Flag indicating that only physical parts of hardware should be included in the 3D model.
     */
    private boolean _physicalOnly;

    /**
     * List model containing drawer parts.
     */
    private PartsListModel _partsListModel;

    /**
     * Construct new drawer dialog.
     *
     * @param   owner                 Owner for the dialog.
     * @param   resourceProvider      Resource provider to obtain resources from.
     * @param   hardwareGeometryCache Hardware cache to use for generating drawer geometry.
     */
    public DrawerDialog( final Window owner, final ResourceProvider resourceProvider, final HardwareGeometryCache hardwareGeometryCache )
    {
        // The dialog is modeless, so the owner window stays usable while the drawer is shown.
        super( owner, "Drawer", Dialog.ModalityType.MODELESS );

        _resourceProvider = resourceProvider;
        _hardwareGeometryCache = hardwareGeometryCache;
        _physicalOnly = true;

        init();
    }

    /**
     * Initialize the dialog.
     */
    private void init()
    {
        // The scene uses a unit scale of 0.001, so model coordinates are in millimetres; legacy
        // lights are added so the hardware is lit without further setup.
        final Scene scene = new Scene( 0.001 );
        Scene.addLegacyLights( scene );
        _scene = scene;

        final PartsListModel partsListModel = new PartsListModel( Locale.ENGLISH, _resourceProvider );
        _partsListModel = partsListModel;

        final JList partsList = new JList( partsListModel );
        partsList.setCellRenderer( new ListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
            {
                // Each list element is already a row panel built by PartsListModel, so the
                // renderer only recolours it for the selection state instead of creating a new
                // component.
                final Component result = (Component)value;
                result.setForeground( isSelected ? list.getSelectionForeground() : list.getForeground() );
                result.setBackground( isSelected ? list.getSelectionBackground() : list.getBackground() );
                return result;
            }
        } );

        final JScrollPane partsListScroller = new JScrollPane( partsList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );

        final URL imagesUrl = _resourceProvider.getResource( "imagesUrl", URL.class );
        final URLTextureLibrary textureLibrary = new URLTextureLibrary( imagesUrl );
        final RenderEngine renderEngine = RenderEngineFactory.createJOGLEngine( textureLibrary, JOGLConfiguration.createDefaultInstance() );

        final JPanel perspectiveView = createPerspectiveView( renderEngine, scene );

        final JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout( 5, 5 ) );
        panel.add( perspectiveView, BorderLayout.CENTER );
        panel.add( partsListScroller, BorderLayout.SOUTH );

        setContentPane( panel );

        final Window owner = getOwner();
        // The content is sized to four fifths of the owner, e.g. an 1000x800 owner gives 800x640;
        // the owner must already be laid out or this yields zero size.
        panel.setPreferredSize( new Dimension( owner.getWidth() * 4 / 5, owner.getHeight() * 4 / 5 ) );

        // Packing must follow the preferred size so the dialog adopts it before being centred on
        // its parent.
        pack();

        WindowTools.centerOnParent( this );
    }

    /**
     * Create a perspective view component.
     *
     * @param   renderEngine The rendering engine to use for the perspective view. This engine can be modified to
     *          configure the properties of the view.
     * @param   scene        Scene to display in the view.
     *
     * @return  The view as a component. This component is a panel that contains the 3D view
     *          itself as well as a toolbar with some commonly used commands.
     */
    private static JPanel createPerspectiveView( final RenderEngine renderEngine, final Scene scene )
    {
        final View3D view = renderEngine.createView( scene );
        // Clip distances are in scene units; the front distance is lowered again to 0.1 after the
        // camera control is installed.
        view.setFrontClipDistance( 1.0 );
        view.setBackClipDistance( 5000.0 );

        final Grid grid = view.getGrid();
        // An all-zero transform places the grid at the world origin; the grid starts hidden and
        // can be toggled from the toolbar.
        grid.setGrid2wcs( Matrix3D.getTransform( 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 ) );
        grid.setCellSize( 10 );
        grid.setEnabled( false );

        // The camera starts in front of and above the origin, looking at the origin, which is
        // where updateScene centres the drawer.
        final FromToCameraControl cameraControl = new FromToCameraControl( view, Vector3D.ZERO.set( 500.0, -1500.0, 500.0 ), Vector3D.ZERO )
        {
            @Override
            protected boolean isDragFromAroundToEvent( ControlInputEvent e )
            {
                // Left drag orbits, right drag pans and the wheel zooms; all other input is
                // ignored by this control.
                return SwingUtilities.isLeftMouseButton( e.getMouseEvent() );
            }

            @Override
            protected boolean isPanEvent( ControlInputEvent e )
            {
                return SwingUtilities.isRightMouseButton( e.getMouseEvent() );
            }

            @Override
            protected boolean isZoomEvent( ControlInputEvent e )
            {
                return ( e.getMouseEvent() instanceof MouseWheelEvent );
            }
        };
        view.setCameraControl( cameraControl );
        // This overrides the earlier front clip distance of 1.0, so close-up hardware is not
        // clipped.
        view.setFrontClipDistance( 0.1 );

        final JPanel result = new JPanel( new BorderLayout() );

        final JToolBar toolbar = new JToolBar( view.getLabel() );

        toolbar.add( new ZoomToFitAction( Locale.ENGLISH, view ) );
        toolbar.add( new RenderingPolicyComboBox( Locale.ENGLISH, view ) );
        toolbar.add( new GridCheckBox( Locale.ENGLISH, view ) );

        result.add( toolbar, BorderLayout.SOUTH );
        result.add( view.getComponent(), BorderLayout.CENTER );
        return result;
    }

    /**
     * Set the drawer to configure per this dialog.
     *
     * @param   drawer Drawer to configure.
     */
    public void setDrawer( final AbstractDrawer drawer )
    {
        // The parts list is refreshed before the scene; both read the drawer just set, and a null
        // drawer fails in both.
        _drawer = drawer;
        updatePartsList();
        updateScene();
    }

    /**
     * Update the part list to reflect the currently selected drawer.
     */
    private void updatePartsList()
    {
        final PartsListModel model = _partsListModel;
        final AbstractDrawer drawer = _drawer;

        // A drawer without hardware leaves the previous parts list in place rather than clearing
        // it.
        final DrawerHardwareApplication drawerHardwareApplication = drawer.getDrawerHardwareApplication();
        if ( drawerHardwareApplication != null )
        {
            final ArticleDSO drawerHardware = drawerHardwareApplication.getArticle();
            try
            {
                final HardwareGeometry drawerHardwareGeometry = _hardwareGeometryCache.getGeometry( drawerHardware );
                model.setContent( drawerHardwareGeometry );
            }
            catch ( final Exception e )
            {
                // Failure to load geometry only prints a trace, leaving the list as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Update the displayed scene to reflect the currently selected drawer.
     */
    private void updateScene()
    {
        final AbstractDrawer drawer = _drawer;
        final HardwareGeometryCache geometryCache = _hardwareGeometryCache;
        final Scene scene = _scene;

        // The previous hardware node is removed first so a drawer without hardware, or one whose
        // model fails to build, shows no stale hardware.
        scene.removeContentNode( "drawerHardware" );

        //  Determine model center-point.

        final Bounds3D kcsBounds = drawer.getKcsBounds();
        // Every node is shifted by this KCS centre so the drawer sits around the world origin that
        // the camera looks at.
        final Vector3D kcsCenter = kcsBounds.center();

        //  Add parts to the scene.

        final DrawerHardwareApplication drawerHardwareApplication = drawer.getDrawerHardwareApplication();
        if ( drawerHardwareApplication != null )
        {
            final ArticleDSO article = drawerHardwareApplication.getArticle();
            if ( article != null )
            {
                final HardwareVariables floatVars = new HardwareVariables( drawerHardwareApplication.getFloatVars() );
                try
                {
                    final HardwareGeometry hardwareGeometry = geometryCache.getGeometry( article );

                    final Node3D model3d = new Node3D();
                    // With physical-only set, every non-physical category flag is false, so only
                    // real parts are built; detail is 0.1.
                    geometryCache.buildModel3D( model3d, Matrix3D.IDENTITY, hardwareGeometry, true, !_physicalOnly, !_physicalOnly, !_physicalOnly, !_physicalOnly, !_physicalOnly, true, floatVars, 0.1 );

                    // An empty model is not added, so a hardware article without renderable parts
                    // leaves the scene empty of hardware.
                    if ( !model3d.isLeaf() )
                    {
                        final Matrix3D drawer2kcs = drawerHardwareApplication.getP2p();
                        // Subtracting the KCS centre translates the hardware placement into the
                        // centred world frame, matching the panels.
                        final Matrix3D drawer2wcs = drawer2kcs.minus( kcsCenter );
                        scene.addContentNode( "drawerHardware", drawer2wcs, model3d );
                    }
                }
                catch ( final Throwable t )
                {
                    // Any failure, including errors, is logged with the article identity and float
                    // variables so the faulty definition can be traced; the dialog stays usable.
                    System.err.println( "updateScene() failed for article with ID=" + article.ID + ", internalReference=" + TextTools.quote( article.internalReference ) + ", externalReference=" + TextTools.quote( article.externalReference ) + " with floatVars=" + floatVars + " => " + t );
                    t.printStackTrace();
                }
            }
        }

        //  Add panels to the scene.

        final DesignPanel drawerFrontPanel = drawer.getFrontPanel();
        // Each panel uses a fixed node ID so a later call replaces it, or removes it when the
        // drawer lacks that panel.
        updatePanel( "drawerFloor", kcsCenter, drawer.getDrawerFloorPanel() );
        updatePanel( "drawerRear", kcsCenter, drawer.getDrawerRearPanel() );
        updatePanel( "drawerFront", kcsCenter, drawerFrontPanel );
    }

    /**
     * Update a panel in the scene.
     *
     * @param   id          ID of the panel node to update.
     * @param   modelCenter Center of the model (KCS).
     * @param   panel       Panel to add.
     */
    private void updatePanel( final Object id, final Vector3D modelCenter, final DesignPanel panel )
    {
        final Scene scene = _scene;

        final PanelNode3D floorNode;

        final Panel3D panel3D = new Panel3D();
        final ResourceProvider resourceProvider = _resourceProvider;
        final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

        if ( panel != null )
        {
            final ProductViewOptions.PanelOperationMode mode = ProductViewOptions.PanelOperationMode.NONE;
            floorNode = new PanelNode3D( panel, panel3D, mode, decorLibrary );
        }
        else
        {
            floorNode = null;
        }

        if ( floorNode != null )
        {
            final Matrix3D panelTransform = getPanelTransform( modelCenter, panel );
            // The panel is shifted by the same model centre as the hardware so both stay aligned.
            scene.addContentNode( id, panelTransform.minus( modelCenter ), floorNode );
        }
        else
        {
            // A null panel removes any node left from a previous drawer under this ID.
            scene.removeContentNode( id );
        }
    }

    /**
     * Get transform for placing the given panel relative to the given model center.
     *
     * @param   modelCenter Center of the model (KCS).
     * @param   panel       Panel to get the transform for.
     *
     * @return  Transform to place the panel.
     */
    private Matrix3D getPanelTransform( final @NotNull Vector3D modelCenter, final @NotNull Panel panel )
    {
        final Matrix3D P2P = panel.getP2p();

        final double amount = 0.0;

        // The result is the panel's own placement; the model center and amount do not affect it.
        final Matrix3D result = P2P;

        return result;
    }

    /**
     * {@link javax.swing.DefaultListModel} that models drawer parts.
     */
    private static class PartsListModel
    extends DefaultListModel
    {
        /**
         * Locale to use for displaying localized content.
         */
        private Locale _locale;

        /**
         * Resource provider to obtain resources from.
         */
        private ResourceProvider _resourceProvider;

        /**
         * Create new parts list model.
         *
         * @param   locale                Locale to use for displaying localized content.
         * @param   resourceProvider      Resource provider to obtain resources from.
         */
        private PartsListModel( final Locale locale, final ResourceProvider resourceProvider )
        {
            _locale = locale;
            _resourceProvider = resourceProvider;
        }

        /**
         * Set the content of the model.
         *
         * @param   geometry Hardware geometry that describes hardware parts to display.
         */
        public void setContent( final HardwareGeometry geometry )
        {
            final Map<String, HardwarePart> parts = geometry.getParts();

            // The size is set to the part count first so the indexed set calls below stay in range
            // and stale rows beyond it are dropped.
            setSize( parts.size() );

            final ArticleLibrary articleLibrary = _resourceProvider.getResource( ArticleLibrary.class );

            int i = 0;
            for ( final Map.Entry<String, HardwarePart> entry : parts.entrySet() )
            {
                final HardwarePart hardwarePart = entry.getValue();

                final String application = entry.getKey();
                // Without a matching article the raw internal reference is shown with an empty
                // description.
                String reference = hardwarePart.internalReference;
                String description = "";

                final ArticleDSO article = articleLibrary.getArticleByInternalReference( hardwarePart.internalReference );
                if ( article != null )
                {
                    reference = article.getArticleReference();
                    description = article.getDescription( _locale, _resourceProvider );
                }

                // One row per part with equal-width columns for application key, reference and
                // description.
                final JPanel row = new JPanel( new GridLayout( 1, 0 ) );

                row.add( new JLabel( application ) );
                row.add( new JLabel( reference ) );
                row.add( new JLabel( description ) );

                set( i++, row );
            }
        }
    }
}
