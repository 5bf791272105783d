/*
 * Builds a Swing panel showing the configured cabinet as a flat plan. It uses a parallel
 * projection in SCHEMATIC policy, a pan-and-zoom camera and a dark gradient background. A
 * CabinetViewControl draws the cabinet into the panel's own scene, and a DimensionOverlay draws
 * measurements over it. setContent feeds the same cabinet to both. The toolbar adds a view-point
 * selector, and the keypad plus and minus keys first try to change the panel count through the
 * application's cabinet controller, zooming only when that returns false. Visual transforms are
 * off here and stay in the perspective view.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.awt.view.RenderingPolicyComboBox;
import ab.j3d.awt.view.ViewPointComboBox;
import ab.j3d.awt.view.ZoomToFitAction;
import ab.j3d.control.PanAndZoomCameraControl;
import ab.j3d.model.Scene;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;

import com.zallavo.cabinet.configurator.controls.CabinetViewControl;
import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.product.configurator.PerspectiveView;
import com.zallavo.product.configurator.ProductViewOptionsDialog;
import com.zallavo.product.view.ProductViewSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.ActionTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JPanel component that has a 3D projection of the configured product.
 *
 */
public class CabinetPlanView
extends JPanel
{
    /**
     * The key actions reach the cabinet controller through this application.
     */
    private final CabinetConfigurator _application;

    /**
     * Scene to render.
     */
    protected Scene _scene;

    /**
     * 3D view window.
     */
    protected View3D _view;

    /**
     * Camera control to use.
     */
    protected final PanAndZoomCameraControl _cameraControl;

    /**
     * Cabinet view for the plan model.
     */
    final CabinetView _cabinetView;
    /**
     * Kept so that setContent can pass each new cabinet to the overlay.
     */
    private final DimensionOverlay _dimensionOverlay;

    @Nullable
    private Kast _cabinet = null;

    /**
     * Creates a new product view instance.
     *
     * @param application App.
     * @param parentWindow parent window.
     * @param includeTitle Set to {@code true} to include a title with this
     * view, or {@code false} to omit it.
     */
    public CabinetPlanView( @NotNull final CabinetConfigurator application, @NotNull final Window parentWindow, final boolean includeTitle )
    {
        _application = application;

        final RenderingPolicy renderingPolicy = RenderingPolicy.SCHEMATIC;
        final Locale locale = application.getLocale();
        final ResourceBundle resourceBundle = ResourceBundleTools.getBundleHierarchy( PerspectiveView.class, locale );

        /*
         * Create new scene.
         */
        final Scene scene = new Scene( 1e-3 );
        Scene.addLegacyLights( scene );
        _scene = scene;

        /*
         * Create view.
         */
        final RenderEngine renderEngine = application.getRenderEngine();
        final View3D view = renderEngine.createView( scene );
        view.setFrontClipDistance( 1.0 );
        view.setBackground( ProductViewOptionsDialog.GRADIENT_DARK_GRAY  );
        _view = view;

        /*
         * Set up camera control.
         */
        final PanAndZoomCameraControl cameraControl = new PanAndZoomCameraControl( view );

        view.setRenderingPolicy( renderingPolicy );
        view.setProjectionPolicy( ProjectionPolicy.PARALLEL );
        view.setCameraControl( cameraControl );
        _cameraControl = cameraControl;

        // doReset uses _cameraControl, so it must run after the field above is assigned. At this
        // point no cabinet has been set, so the first fit covers only the lit, empty scene.
        doReset();

        final ProductViewSettings viewSettings = application.getViewSettings();
        final CabinetViewStyleFilter cabinetViewStyleFilter = new CabinetViewStyleFilter( viewSettings );
        // The application serves as the ProductModelUI, and the last argument is true here, where
        // the perspective view passes false.
        final CabinetView cabinetView = new CabinetViewControl( application.getResourceProvider(), _scene, application, true );
        cabinetView.setVisualTransforms( false ); // only in 3D perspective view
        _cabinetView = cabinetView;

        // The overlay is drawn on top of the view and gets its cabinet later through setContent.
        final DimensionOverlay dimensionOverlay = new DimensionOverlay( locale, viewSettings );
        view.addOverlay( dimensionOverlay );
        _dimensionOverlay = dimensionOverlay;

        /*
         * Set up components.
         */
        setLayout( new BorderLayout() );
        setOpaque( true );
        setBackground( Color.WHITE );

        if ( includeTitle )
        {
            final JLabel title = new JLabel( resourceBundle.getString( "title" ) );
            title.setBorder( BorderFactory.createEmptyBorder( 2, 2, 2, 2 ) );
            add( title, BorderLayout.NORTH );
        }

        add( view.getComponent(), BorderLayout.CENTER );

        final String viewLabel = view.getLabel();

        final JToolBar toolBar = new JToolBar( viewLabel );
        toolBar.setFloatable( false );
        add( toolBar, BorderLayout.SOUTH );

        if ( viewLabel != null )
        {
            toolBar.add( new JLabel( view.getLabel() + ": " ) );
        }

        toolBar.add( new ZoomToFitAction( locale, view ) );
        toolBar.add( new RenderingPolicyComboBox( locale, view ) );
        // Unlike the perspective view, this toolbar adds a view-point selector, created with
        // FRONT_VIEW.
        toolBar.add( new ViewPointComboBox( locale, view, ViewPointComboBox.FRONT_VIEW ) );

        setToolTipText( resourceBundle.getString( "tooltip" ) );

        /*
         * Add render style filter for properties.
         */
        view.clearRenderStyleFilters();
        view.appendRenderStyleFilter( cabinetViewStyleFilter );
        view.addPropertyChangeListener( "renderingPolicy", cabinetViewStyleFilter );

        final ProductViewOptionsDialog dialog = new ProductViewOptionsDialog( parentWindow, locale, _cabinetView, cabinetViewStyleFilter, view );
        // HIDE_ON_CLOSE keeps the dialog alive when the user closes it, so the toggle button can
        // show it again. It is disposed only when the parent window closes. parentWindow must be
        // non-null, since it is used without a check below.
        dialog.setDefaultCloseOperation( WindowConstants.HIDE_ON_CLOSE );
        dialog.pack();
        toolBar.add( dialog.createDialogToggleButton() );
        parentWindow.addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowClosed( final WindowEvent e )
            {
                dialog.dispose();
            }
        } );

        // Keypad plus first asks the controller to add one panel. Only when doAdjustPanelCount
        // returns false does the view zoom in 5%, for example from a zoom factor of 2.0 to 2.1.
        registerKeyCommand( KeyStroke.getKeyStroke( KeyEvent.VK_ADD, 0 ), new AbstractAction( "plusKey" )
        {
            {
                putValue( Action.ACTION_COMMAND_KEY, "plusKey" );
            }

            @Override
            public void actionPerformed( final ActionEvent event )
            {
                if ( !_application.getCabinetController().doAdjustPanelCount( 1 ) )
                {
                    doZoom( true, 1.05 );
                }
            }
        } );

        registerKeyCommand( KeyStroke.getKeyStroke( KeyEvent.VK_SUBTRACT, 0 ), new AbstractAction( "minusKey" )
        {
            {
                putValue( Action.ACTION_COMMAND_KEY, "minusKey" );
            }

            @Override
            public void actionPerformed( final ActionEvent event )
            {
                // Keypad minus first tries to remove one panel, and otherwise zooms out 5%, for
                // example from 2.0 to 1.9. The factors 1.05 and 0.95 are not inverses, so plus
                // then minus turns 2.0 into 1.995.
                if ( !_application.getCabinetController().doAdjustPanelCount( -1 ) )
                {
                    doZoom( true, 0.95 );
                }
            }
        } );
    }

    private void doZoom( boolean relative, double scale )
    {
        // In relative mode the current zoom factor is multiplied by scale. Otherwise scale becomes
        // the new zoom factor as given.
        _view.setZoomFactor( relative ? _view.getZoomFactor() * scale : scale );
    }

    private void registerKeyCommand( final KeyStroke keyStroke, final Action action )
    {
        // With WHEN_FOCUSED, the bindings fire only while this panel itself owns the keyboard
        // focus.
        ActionTools.registerKeyCommand( this, JComponent.WHEN_FOCUSED, keyStroke, action );
    }

    /**
     * Get view component.
     *
     * @return Returns view.
     */
    public View3D getView()
    {
        return _view;
    }

    public void setContent( @Nullable final Kast cabinet )
    {
        // The cabinet, possibly null, is stored and then pushed to both the scene content and the
        // dimension overlay, keeping the two in step.
        _cabinet = cabinet;

        _cabinetView.updateScene( cabinet );
        _dimensionOverlay.setCabinet( cabinet );
    }

    public void doReset()
    {
        // Unlike the perspective view, reset does not depend on a cabinet. It fits whatever the
        // scene holds and saves that camera.
        _cameraControl.zoomToFit();
        _cameraControl.save();
    }

}
