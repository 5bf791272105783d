/*
 * Runs a modal dialog where the user picks a starting floor plan from layout templates and sets
 * its height, previewed in a solid perspective view and a parallel sketch view. The dialog keeps
 * its own layout model. Each change to the template, the height or a template's own properties
 * goes through handlePropertyChange, which rebuilds that model, validates it to set the OK button
 * and points the property page at the chosen template. A model listener pushes the rebuilt floor
 * plan into the scene both views render. Camera setup needs the dialog to be showing, so the
 * window-opened handler repeats the update.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Vector3D;
import ab.j3d.control.CameraControl;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.control.PanAndZoomCameraControl;
import ab.j3d.model.Scene;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Layout;
import com.zallavo.layout.rom.LayoutModel;
import com.zallavo.layout.rom.LayoutView;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomException;
import com.rentario.rom.RomTransaction;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NewLayoutWizard
extends StandardDialog
{
	private final ProductLine _productLine;
	private final LayoutModel _model;
	private final FromToCameraControl _cameraControl1;
	private final CameraControl _cameraControl2;
	private final LayoutView _layoutView;
	private final PropertyPage _propertyPage;
	private final List<LayoutTemplate> _templates;
	/**
	 * Current choices, edited through OtherPropertiesEditor and read on every rebuild; they start
	 * as the first template and a height of 2600.
	 */
	private LayoutTemplate _template;
	private double _height = 2600;

	public NewLayoutWizard( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, @NotNull final RenderEngine renderEngine, @NotNull final ProductLine productLine )
	{
		super( uiFactory.getDialogOwner(), Dialog.ModalityType.APPLICATION_MODAL, uiFactory.getLocale(), 3 );
		_productLine = productLine;

		setPreferredSize( new Dimension( 800, 600 ) );

		final LayoutModel model = new LayoutModel( resourceProvider, null, null, uiFactory.getLocale() );
		_model = model;

		final List<LayoutTemplate> templates = new ArrayList<LayoutTemplate>();
		// This order is the order of the template combo box, and the first entry is the initial
		// choice.
		templates.add( new CornerTemplate() );
		templates.add( new AlcoveTemplate() );
		templates.add( new RectangleTemplate() );
		templates.add( new LShapeTemplate() );
		_templates = templates;
		_template = templates.get( 0 );

		final Locale locale = uiFactory.getLocale();
		final PropertyPage page = new PropertyPage( locale, uiFactory.getProgramFeatures(), false );
		_propertyPage = page;

		// The wizard's own two properties are added first, and each template then adds its own
		// properties to the same page.
		page.addProperty( new OtherPropertiesEditor( OtherPropertiesEditor.HEIGHT, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new OtherPropertiesEditor( OtherPropertiesEditor.TEMPLATE, PropertyInfo.DEFAULT, uiFactory ) );

		// One shared listener, so a change to any template property triggers the same rebuild as
		// the wizard's own properties.
		final PropertyChangeListener templatePropertyChangeListener = new PropertyChangeListener()
        {
            @Override
            public void propertyChange( final PropertyChangeEvent evt )
            {
                handlePropertyChange();
            }
        };

		for ( final LayoutTemplate template : templates )
		{
			template.addToPropertyPage( page, uiFactory );
			template.addPropertyChangeListener( templatePropertyChangeListener );
		}

		final Scene scene = new Scene( 0.001 );
		Scene.addLegacyLights( scene );

		_layoutView = new LayoutView( locale, resourceProvider, model, null, scene );

		final View3D view1 = renderEngine.createView( scene );
		view1.setRenderingPolicy( RenderingPolicy.SOLID );

		final FromToCameraControl cameraControl1 = new FromToCameraControl( view1, new Vector3D( 0, 0, 1650 ), new Vector3D( 1000, 1000, 1300 ) );
		// Panning is set to need no modifier, and rotating around the target uses the left button.
		cameraControl1.setPanEventModifiers( 0 );
		cameraControl1.setRotateAroundToEventModifiers( InputEvent.BUTTON1_DOWN_MASK );
		view1.setCameraControl( cameraControl1 );
		_cameraControl1 = cameraControl1;

		final View3D view2 = renderEngine.createView( scene );
		view2.setProjectionPolicy( ProjectionPolicy.PARALLEL );
		view2.setRenderingPolicy( RenderingPolicy.SKETCH );

		final PanAndZoomCameraControl cameraControl2 = new PanAndZoomCameraControl( view2 );
		view2.setCameraControl( cameraControl2 );
		// This first fit runs on an empty scene. It is repeated after each rebuild once the dialog
		// is showing.
		cameraControl2.zoomToFit();
		_cameraControl2 = cameraControl2;

		final JPanel views = new JPanel();
		views.setLayout( new BoxLayout( views, BoxLayout.Y_AXIS ) );

		final JPanel viewPanel1 = new JPanel( new BorderLayout() );
		viewPanel1.add( view1.getComponent(), BorderLayout.CENTER );
		viewPanel1.setBorder( BorderFactory.createTitledBorder( ResourceBundleTools.getString( locale, RenderingPolicy.SOLID ) ) );
		views.add( viewPanel1 );

		final JPanel spacer = new JPanel();
		spacer.setBorder( BorderFactory.createEmptyBorder( 5, 0, 0, 0 ) );
		views.add( spacer );

		final JPanel viewPanel2 = new JPanel( new BorderLayout() );
		viewPanel2.add( view2.getComponent(), BorderLayout.CENTER );
		viewPanel2.setBorder( BorderFactory.createTitledBorder( ResourceBundleTools.getString( locale, RenderingPolicy.SKETCH ) ) );
		views.add( viewPanel2 );

		// A width of 250 with a height of 0 fixes the width of the preview column. BorderLayout
		// stretches an EAST component to the full height, so the height is left to the layout.
		views.setPreferredSize( new Dimension( 250, 0 ) );

		final JComponent contentPane = getContent();
		contentPane.setLayout( new BorderLayout() );
		contentPane.add( page, BorderLayout.CENTER );
		contentPane.add( views, BorderLayout.EAST );

		// Rebuilds the 3D preview from the first floor plan whenever the model reports a preview
		// update or a property change.
		model.addListener( new EventListener()
        {
            @Override
            public void handleEvent( final EventObject event )
            {
                if ( event instanceof RomEvent )
                {
                    final RomEvent romEvent = (RomEvent) event;

                    switch ( romEvent.getID() )
                    {
                        case RomEvent.PREVIEW_UPDATE:
                        case RomEvent.PROPERTY_CHANGED:
                            final Layout layout = model.getRootObject();
                            final AugmentedList<FloorPlan> floorPlans = layout.getFloorPlans();
                            _layoutView.updateScene( floorPlans.get( 0 ) );
                            break;
                    }
                }
            }
        } );

		// Builds the initial model and sets the OK state before packing, so the property page
		// already targets the first template.
		handlePropertyChange();
		WindowTools.packAndCenter( this );

		addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowOpened( final WindowEvent e )
            {
 				// Repeats the update now that isShowing() is true, so the cameras get set up for
 				// the initial template; during construction that step was skipped.
 				handlePropertyChange();
			}
		} );
	}

	/**
	 * Rebuilds the preview model from the current choices, then enables OK only if check() passes.
	 * A RomException disables OK, and other exceptions propagate. It then retargets the property
	 * page and, once showing, lets the template place the perspective camera and refits the sketch
	 * view, saving both camera states.
	 */
	private void handlePropertyChange()
	{
		updateModel( _model );

		// Assumes the dialog's content pane is a StandardContentPane holding a button named ok.
		final JButton okButton = (JButton)( (StandardContentPane)getContentPane() ).getButton( "ok" );
		boolean okButtonEnabled = true;

		try
		{
			_model.check();
		}
		catch ( final RomException e )
		{
			okButtonEnabled = false;
		}
		okButton.setEnabled( okButtonEnabled );

		final LayoutTemplate template = _template;

		_propertyPage.setTarget( template );

		if ( isShowing() )
		{
			if ( template != null )
			{
				template.setupCamera( _cameraControl1 );
				_cameraControl1.save();
			}
			_cameraControl2.zoomToFit();
			_cameraControl2.save();
		}
	}

	/**
	 * Writes the current choices into the given model as one batch transaction. It creates a fresh
	 * model for the product line, gives its first floor plan the chosen height and lets the
	 * template shape it. With no template, the floor plan is set to 20000 by 20000.
	 */
	public void updateModel( final LayoutModel layoutModel )
	{
		layoutModel.startTransaction( RomTransaction.Type.BATCH, "layout" );
		{
			layoutModel.doCreateModel( _productLine );

			final Layout layout = layoutModel.getRootObject();
			final List<FloorPlan> floorPlans = layout.getFloorPlans();
			final FloorPlan floorPlan = floorPlans.get( 0 );
			floorPlan.setHeight( _height );

			final LayoutTemplate template = _template;
			if ( template == null )
			{
				floorPlan.setDx( 20000 );
				floorPlan.setDy( 20000 );
			}
			else
			{
				template.updateModel( floorPlan );
			}
		}
		layoutModel.commitTransaction();
	}

	/**
	 * Edits the wizard's own fields rather than a target object. The target argument is ignored,
	 * and the property name decides whether the template or the height is read or written.
	 */
	private class OtherPropertiesEditor
    extends AbstractPropertyEditor
    {
		public static final String TEMPLATE = "layout.template";
		public static final String HEIGHT = "layout.height";

		private OtherPropertiesEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
		{
			super( name, propertyInfo, uiFactory );
			setShortDescription( ResourceBundleTools.getString( NewLayoutWizard.this._res, getName(), getName() ) );
		}

		@Override
		@NotNull
		protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
		{
			final PropertyUI result;

			final String name = getName();
			final Locale locale = getLocale();
			final PropertyUIFactory uiFactory = getUIFactory();
			if ( TEMPLATE.equals( name ) )
			{
				// Each template becomes a combo box item whose value is the template object
				// itself, with its localized name and description. It also carries an icon
				// resource sized to the icon when the template has one.
				final NewListSelectionUI listUI = uiFactory.createComboBoxUI( name, propertyInfo );
				for ( final LayoutTemplate template : _templates )
				{
					IconResource iconResource = null;
					final Icon icon = template.getIcon();
					if ( icon != null )
					{
						iconResource = new IconResource();
						iconResource.setIcon( icon );
						iconResource.setWidth( icon.getIconWidth() );
						iconResource.setHeight( icon.getIconHeight() );
					}

					listUI.addItem( new ListItem( template, template.getDisplayName( locale ), iconResource, template.getDescription( locale ) ) );
				}
				result = listUI;
			}
			else
			{
				if ( HEIGHT.equals( name ) )
				{
					result = uiFactory.createDoubleUI( name, propertyInfo, false );
				}
				else
				{
					// Only the two names defined above are supported; any other name is treated as
					// a programming error.
					throw new AssertionError( "No such property: " + name );
				}
			}

			return result;
		}

		@Override
		@Nullable
		public Object getTargetValue( final Object target )
		{
			final String name = getName();

			Object result = null;
			if ( TEMPLATE.equals( name ) )
			{
				result = _template;
			}
			else
			{
				if ( HEIGHT.equals( name ) )
				{
					// Height is returned boxed, and an unknown name yields null.
					result = _height;
				}
			}

			return result;
		}

		@Override
		public void setTargetValue( final Object target, final Object value )
		{
			final String name = getName();

			if ( TEMPLATE.equals( name ) )
			{
				_template = (LayoutTemplate)value;
			}
			else
			{
				if ( HEIGHT.equals( name ) )
				{
					// The value must be a Double, and a null value fails on unboxing. Every write
					// triggers a full rebuild through handlePropertyChange.
					_height = ( (Double)value );
				}
			}

			handlePropertyChange();
		}

		@Override
		public int getState( final Object target )
		{
			return 3;
		}
	}
}
