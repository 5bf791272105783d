/*
 * Builds a Swing panel that shows the configured cabinet in a 3D perspective. The panel owns its
 * own Scene with legacy lights, a View3D created by the given render engine in SKETCH policy, and
 * a from-to camera whose mouse buttons orbit, pan and zoom. A CabinetViewControl draws the cabinet
 * into that scene. setContent hands a cabinet to that cabinet view. doReset instead reads the
 * controller's current cabinet and aims the camera from its dimensions. A CabinetViewStyleFilter
 * is the only render style filter on the view and also follows renderingPolicy changes. A
 * view-options dialog sits behind a toolbar toggle and is disposed when the parent window closes.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Vector3D;
import ab.j3d.awt.view.RenderingPolicyComboBox;
import ab.j3d.awt.view.ZoomToFitAction;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.model.Scene;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.cabinet.configurator.controls.CabinetViewControl;
import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.configurator.PerspectiveView;
import com.zallavo.product.configurator.ProductViewOptionsDialog;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.ProductModelUI;
import com.zallavo.product.view.ProductViewSettings;
import com.rentario.oss.ResourceBundleTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JPanel component that has a 3D projection of the configured product.
 *
 */
public class CabinetPerspectiveView
extends JPanel
{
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
    protected final FromToCameraControl _cameraControl;

    /**
     * Controller of the displayed cabinet.
     */
    @NotNull
    private final CabinetController _cabinetController;

    /**
     * Cabinet view for 3D perspective model.
     */
    @NotNull
    private final CabinetView _cabinetView;

    /**
     * Creates a new product view instance.
     *
     * @param application App.
     * @param parentWindow parent window.
     * @param includeTitle Set to {@code true} to include a title with this
     * view, or {@code false} to omit it.
     */
    public CabinetPerspectiveView( final CabinetConfigurator application, final Window parentWindow, final boolean includeTitle )
    {
        // Everything is taken from the application. The application itself is passed as the
        // ProductModelUI, so a CabinetConfigurator must be usable as one.
        this( application.getLocale(), application.getResourceProvider(), application.getCabinetController(), application.getViewSettings(), application.getRenderEngine(),
              application, parentWindow, includeTitle );
    }

    /**
     * Creates a new product view instance.
     *
     * @param locale Locale to use.
     * @param resourceProvider Provider of resources.
     * @param cabinetController Controller of the displayed cabinet.
     * @param viewSettings View settings.
     * @param renderEngine Render engine to create the view with.
     * @param productModelUI Product model UI, if any.
     * @param parentWindow parent window.
     * @param includeTitle Set to {@code true} to include a title with this
     * view, or {@code false} to omit it.
     */
    public CabinetPerspectiveView( @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final CabinetController cabinetController, @NotNull ProductViewSettings viewSettings, @NotNull RenderEngine renderEngine, @Nullable final ProductModelUI productModelUI, @Nullable final Window parentWindow, final boolean includeTitle )
    {
        // doReset later reads the cabinet to frame from this controller, not from the content
        // passed to setContent.
        _cabinetController = cabinetController;

        final RenderingPolicy renderingPolicy = RenderingPolicy.SKETCH;
        // Both the "title" and "tooltip" texts come from the PerspectiveView bundle hierarchy, not
        // from this class. Both keys must exist there, or ResourceBundle.getString throws
        // MissingResourceException.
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
        final View3D view = renderEngine.createView( scene );
        view.setFrontClipDistance( 100.0 );
        view.setBackground( ProductViewOptionsDialog.GRADIENT_LIGHT_GRAY );
        _view = view;

        /*
         * Set up camera control.
         */
        final FromToCameraControl cameraControl = new FromToCameraControl( view,
                                                                           new Vector3D( 0.0, -3000.0, 0 ),
                                                                           Vector3D.ZERO )
        {
            @Override
            protected boolean isDragFromAroundToEvent( final ControlInputEvent event )
            {
                // Mouse button 1 triggers drag-from-around-to, button 2 triggers pan, and button 3
                // triggers zoom. Changing the button mapping only requires editing these three
                // overrides.
                return event.isMouseButton1Down();
            }

            @Override
            protected boolean isPanEvent( final ControlInputEvent event )
            {
                return event.isMouseButton2Down();
            }

            @Override
            protected boolean isZoomEvent( final ControlInputEvent event )
            {
                return event.isMouseButton3Down();
            }
        };

        view.setRenderingPolicy( renderingPolicy );
        view.setCameraControl( cameraControl );
        _cameraControl = cameraControl;

        final ViewControlInput controlInput = view.getControlInput();
        // Control input on the view also reaches a SelectCabinetControl built on the same
        // controller, next to the camera control.
        controlInput.addControlInputListener( new SelectCabinetControl( cabinetController ) );

        final CabinetViewStyleFilter cabinetViewStyleFilter = new CabinetViewStyleFilter( viewSettings );

        // productModelUI may be null here. The plan view passes the application and true as the
        // last argument instead of false.
        final CabinetView cabinetView = new CabinetViewControl( resourceProvider, _scene, productModelUI, false );

        Panel3D panel3d = cabinetView.getPanel3d();
        // Side finish conversion is switched off, and visual transforms are enabled only for this
        // perspective view. The plan view disables them.
        panel3d.setSideFinishConversionMode( Panel3D.ConversionMode.NONE );
        cabinetView.setVisualTransforms( true );

        _cabinetView = cabinetView;

        /*
         * Set up components.
         */
        setLayout( new BorderLayout() );
        setOpaque( true );
        setBackground( Color.WHITE );

        if ( includeTitle )
        {
            JLabel title = new JLabel( resourceBundle.getString( "title" ) );
            title.setBorder( BorderFactory.createEmptyBorder( 2, 2, 2, 2 ) );
            add( title, BorderLayout.NORTH );
        }

        add( view.getComponent(), BorderLayout.CENTER );

        final String viewLabel = view.getLabel();

        final JToolBar toolBar = new JToolBar( viewLabel );
        toolBar.setFloatable( false );
        add( toolBar, BorderLayout.SOUTH );

        // The "label: " text is added only when the view has a label. The same label, possibly
        // null, also names the toolbar.
        if ( viewLabel != null )
        {
            toolBar.add( new JLabel( view.getLabel() + ": " ) );
        }

        toolBar.add( new ZoomToFitAction( locale, view ) );
        toolBar.add( new RenderingPolicyComboBox( locale, view ) );

        setToolTipText( resourceBundle.getString( "tooltip" ) );

        /*
         * Add render style filter for properties.
         */
        view.clearRenderStyleFilters();
        view.appendRenderStyleFilter( cabinetViewStyleFilter );
        view.addPropertyChangeListener( "renderingPolicy", cabinetViewStyleFilter );

        final ProductViewOptionsDialog dialog = new ProductViewOptionsDialog( parentWindow, locale, cabinetView, cabinetViewStyleFilter, view );
        toolBar.add( dialog.createDialogToggleButton() );
        // parentWindow is nullable. Without a window no close listener is attached, so the dialog
        // is not disposed by this panel.
        if ( parentWindow != null )
        {
            parentWindow.addWindowListener( new WindowAdapter()
            {
                @Override
                public void windowClosed( final WindowEvent e )
                {
                    dialog.dispose();
                }
            } );
        }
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

    public void setContent( @Nullable Kast cabinet )
    {
        final CabinetView cabinetView = getCabinetView();
        // The cabinet may be null and is passed straight to the cabinet view, which rebuilds the
        // scene content.
        cabinetView.updateScene( cabinet );
    }

    public void doReset()
    {
        // Without a cabinet the camera is left unchanged. For a cabinet 600 wide, 560 deep and 720
        // high, the eye goes to (0, -720, 1008) and looks at the centre (300, 280, 360). The eye
        // is set back along negative Y by the largest dimension and raised to 1.4 times the
        // height, capped at 1800. A cabinet 2200 high therefore gives an eye height of 1800, not
        // 3080. The view is then zoomed to fit, and the resulting camera is saved.
        final Kast cabinet = _cabinetController.getCabinet();
        if ( cabinet != null )
        {
            final double dx = cabinet.getBreedte();
            final double dy = cabinet.getDiepte();
            final double dz = cabinet.getHoogte();

            _cameraControl.look( new Vector3D( 0.0, -Math.max( dx, Math.max( dy, dz ) ), Math.min( 1.4 * dz, 1800.0 ) ), new Vector3D( dx / 2.0, dy / 2.0, dz / 2.0 ) );
            _cameraControl.zoomToFit();
            _cameraControl.save();
        }
    }

    public FromToCameraControl getCameraControl()
    {
        return _cameraControl;
    }

    @NotNull
    public CabinetView getCabinetView()
    {
        return _cabinetView;
    }
}
