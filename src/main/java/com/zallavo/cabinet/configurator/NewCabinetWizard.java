/*
 * Lets a user set up a new Kast in the wizard's own CabinetModel, with a property page and error
 * panel in the middle and a 3D sketch preview on the right. Settings that only the wizard knows
 * live in its fields: compartment count and width, shelf count, construction, fixed rear and leg
 * article. Dimensions and materials are read from and written to the Kast itself. Each edit goes
 * through NewCabinetPropertyEditor.setTargetValue into updateWizardCabinet, which rebuilds the
 * Kast through CabinetController.doCreateModel from those fields plus the current Kast's
 * dimensions and materials. ROM events and explicit calls then reach handlePropertyChange, which
 * runs the model check, shows or clears the error panel, toggles the OK button, and refreshes the
 * page target and the preview.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Color4f;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.RenderingPolicyComboBox;
import ab.j3d.awt.view.ZoomToFitAction;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.model.Scene;
import ab.j3d.view.Background;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;

import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.CabinetModel;
import com.zallavo.cabinet.rom.CabinetUI;
import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.cabinet.rom.FeetPlacement;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.product.configurator.HardwareCatalogArticleSelectionUI;
import com.zallavo.product.configurator.HardwareCatalogFileSystem;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.rom.CabinetConstruction;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductModel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.AbstractTextFieldUI;
import com.rentario.propertyeditors.swing.DoubleUI;
import com.rentario.propertyeditors.swing.LabelUI;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.editor.GuidedOperation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EventObject;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves both as the dialog and as the CabinetUI handed to its own CabinetController, so
 * controller questions and reported errors raised while building come back to this window.
 */
public class NewCabinetWizard
	extends StandardDialog
	implements CabinetUI {

	private final ResourceProvider _resourceProvider;
	private final ProductLine _productLine;
	/**
	 * Model created in the constructor for this wizard alone; both listeners, the check and every
	 * material transaction in the editor work on it.
	 */
	private final RomModel<?> _rom;

	/**
	 * Taken from _rom under the product line's ID, or a fresh instance when none is stored there;
	 * the wizard uses it for the default construction and for the hardware catalogs behind the leg
	 * article editor.
	 */
	@NotNull
	private final ProductSettings _productSettings;
	/**
	 * Holds the Kast being built; code asks it for getCabinet each time instead of keeping a
	 * reference, because updateContent compares the page target against whatever it returns now.
	 */
	@NotNull
	private final CabinetController _cabinetController;

	/**
	 * Width of the compartments to create for cabinet.
	 */
	private Double _compartmentWidth;

	/**
	 * Number of compartments of the cabinet has.
	 */
	private int _compartmentCount;

	/**
	 * Number of shelfs in the cabinet.
	 */
	private int _shelfCount;

	/**
	 * Construction to use for the new cabinet.
	 */
	private CabinetConstruction _construction;

	/**
	 * Whether the rear panel is fixed.
	 */
	private boolean _fixedRear;

	/**
	 * Leg article to use.
	 */
	private ArticleDSO _legArticle;

	/**
	 * Page with one NewCabinetPropertyEditor per wizard property; updateContent keeps its single
	 * target equal to the controller's current Kast.
	 */
	private final PropertyPage _propertyPage;
	private final boolean _fromScratch;
	/**
	 * Fills the shared scene from a Kast; it is only asked to do so while the dialog is showing.
	 */
	private final CabinetView _cabinetView;
	/**
	 * Kept so updateContent can refit, zoom and save the camera after each rebuild.
	 */
	private final FromToCameraControl _cameraControl;
	/**
	 * HTML pane below the property page that is visible only while the last check failed or an
	 * error was reported.
	 */
	private final JTextPane _errorMessageComponent;

	public NewCabinetWizard( @NotNull SwingPropertyUIFactory uiFactory, @NotNull ResourceProvider resourceProvider, @NotNull RenderEngine renderEngine, @NotNull ProductLine productLine ) {
		super( uiFactory.getDialogOwner(), DEFAULT_MODALITY_TYPE, uiFactory.getLocale(), 3 );
		setTitle( _res.getString( "title" ) );

		getStandardContentPane().setImage( "cabinet/newCabinet.png", 325 );

		final Locale locale = uiFactory.getLocale();

		_resourceProvider = resourceProvider;
		_productLine = productLine;

		/* Create ROM model for data shown in wizard. */
		ZallavoRomModel<?> rom = new CabinetModel( locale, resourceProvider, new EventDispatcher(), null );
		// The controller gets this dialog as its CabinetUI, so the fixed answers at the end of the
		// class apply to everything it builds here.
		CabinetController cabinetController = new CabinetController( rom, null, this );
		_rom = rom;
		_cabinetController = cabinetController;

		ProductSettings productSettings = rom.getExternalObject( ProductSettings.class, productLine.ID );
		// Without stored settings a new ProductSettings in the same ROM is used, so
		// _productSettings is never null.
		if ( productSettings == null ) productSettings = new ProductSettings( rom, null );
		_productSettings = productSettings;

		_compartmentWidth = null;
		_compartmentCount = 1;
		_shelfCount = 0;
		// Starting state: one compartment, no shelves, fixed rear, no leg article, the product
		// line's default construction, and a null compartment width so it is derived from the
		// Kast's getBreedte.
		_construction = productSettings.getDefaultCabinetConstruction();
		_fixedRear = true;
		_legArticle = null;

		// Builds the first Kast before either listener is added, so no handler of this wizard runs
		// while _propertyPage, _cabinetView and _cameraControl are still unset; -1.0 goes into
		// each dimension slot, the same value updateWizardCabinet passes when no Kast exists.
		cabinetController.doCreateModel( _productLine, _compartmentCount, ( ( _compartmentWidth != null ) ? _compartmentWidth : -1.0 ),
			-1.0, -1.0, null, null, null,
			_shelfCount, _construction, _fixedRear, _legArticle, true );

		// Set to true here, so every optional editor below is added and updateWizardCabinet always
		// takes its rebuild branch.
		final boolean fromScratch = true;
		_fromScratch = fromScratch;

		// Any ROM event with id MODEL_CREATED, TRANSACTION_ROLLBACK or PROPERTY_CHANGED from a
		// ProductModel re-runs the check and refreshes the preview. Other events are ignored.
		_rom.addListener(
			new EventListener() {
				@Override
				public void handleEvent( final EventObject event ) {
					// Events that are not RomEvents, or whose ROM is not a ProductModel, fall
					// through with no effect.
					if ( event instanceof RomEvent ) {
						final RomModel<?> rom = ( (RomEvent)event ).getROM();
						if ( rom instanceof ProductModel ) {
							final int eventId = ( (RomEvent)event ).getID();
							switch ( eventId ) {
								case RomEvent.MODEL_CREATED:
								case RomEvent.TRANSACTION_ROLLBACK:
								case RomEvent.PROPERTY_CHANGED:
									handlePropertyChange();
									break;
							}
						}
					}
				}
			}
		);

		final Scene scene = new Scene( 0.001 );
		// One scene is shared by the CabinetView that fills it and the View3D that renders it.
		Scene.addLegacyLights( scene );
		_cabinetView = new CabinetView( resourceProvider, scene );

		final View3D view = renderEngine.createView( scene );
		// Starts in sketch rendering on a white background; the RenderingPolicyComboBox in the
		// toolbar lets the user switch the policy later.
		view.setRenderingPolicy( RenderingPolicy.SKETCH );
		view.setBackground( Background.createSolid( new Color4f( 1.0f, 1.0f, 1.0f ) ) );

		// The camera starts 2500 units along negative Y looking at the origin; updateContent
		// refits it to the Kast once the dialog shows.
		final FromToCameraControl cameraControl = new FromToCameraControl( view, new Vector3D( 0.0, -2500.0, 0.0 ), Vector3D.ZERO )
		{
			@Override
			protected boolean isDragFromAroundToEvent( final ControlInputEvent event ) {
				// Treats modifier mask BUTTON1_DOWN_MASK as an extra way to drag the from-point around
				// the to-point, in addition to the default gestures.
				return ( event.getSupportedModifiers() == InputEvent.BUTTON1_DOWN_MASK ) || super.isDragFromAroundToEvent( event );
			}
		};
		view.setCameraControl( cameraControl );
		_cameraControl = cameraControl;

		final PropertyPage page = new PropertyPage( locale, uiFactory.getProgramFeatures(), false )
		{
			{
				setBorder( BorderFactory.createEmptyBorder( 10, 0, 0, 0 ) );
			}

			@Override
			protected void setExpert( final boolean active ) {
				// Repacks only when the expert state really changes, since packAndCenter resizes
				// and moves the whole dialog.
				if ( active != isExpert() ) {
					super.setExpert( active );
					WindowTools.packAndCenter( NewCabinetWizard.this );
				}
			}
		};

		_propertyPage = page;

		// Editors are added in display order; the fromScratch blocks put compartment settings
		// after the width and the construction options after the dimensions, with separators
		// between groups.
		page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.CABINET_WIDTH, PropertyInfo.DEFAULT, uiFactory ) );

		if ( fromScratch ) {
			page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.COMPARTMENT_COUNT, PropertyInfo.DEFAULT, uiFactory ) );
			page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.COMPARTMENT_WIDTH, PropertyInfo.DEFAULT, uiFactory ) );
			page.addSeparator();
		}

		page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.CABINET_HEIGHT, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.CABINET_DEPTH, PropertyInfo.DEFAULT, uiFactory ) );

		if ( fromScratch ) {
			page.addSeparator();
			page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.SHELF_COUNT, PropertyInfo.DEFAULT, uiFactory ) );
			page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.CONSTRUCTION, PropertyInfo.DEFAULT, uiFactory ) );
			page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.FIXED_REAR, PropertyInfo.DEFAULT, uiFactory ) );
			page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.LEG_ARTICLE, PropertyInfo.DEFAULT, uiFactory ) );
		}

		page.addSeparator();
		page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.CABINET_MAIN_MATERIAL, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.CABINET_FRONT_MATERIAL, PropertyInfo.DEFAULT, uiFactory ) );
		page.addProperty( new NewCabinetPropertyEditor( NewCabinetPropertyEditor.CABINET_REAR_MATERIAL, PropertyInfo.DEFAULT, uiFactory ) );

		// A second listener refreshes the page values only on PROPERTY_CHANGED, so the fields
		// follow model changes made outside the editors.
		_rom.addListener(
			new EventListener() {
				@Override
				public void handleEvent( final EventObject event ) {
					if ( event instanceof RomEvent && ( (RomEvent)event ).getID() == RomEvent.PROPERTY_CHANGED ) {
						page.updateValues();
					}
				}
			}
		);

		final JToolBar viewToolBar = new JToolBar();
		viewToolBar.setFloatable( false );
		// Zoom-to-fit and policy controls act on the same view as the preview, below it in the
		// page-end slot.
		viewToolBar.add( new ZoomToFitAction( locale, view ) );
		viewToolBar.add( new RenderingPolicyComboBox( locale, view ) );

		final JPanel views = new JPanel();
		views.setLayout( new BorderLayout() );
		views.add( view.getComponent(), BorderLayout.CENTER );
		views.add( viewToolBar, BorderLayout.PAGE_END );
		views.setPreferredSize( new Dimension( 250, 250 ) );
		// The one-pixel gray line on the left edge separates the preview from the property page.
		views.setBorder( BorderFactory.createMatteBorder( 0, 1, 0, 0, Color.GRAY ) );

		final JTextPane errorMessageComponent = new JTextPane();

		final HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
		final StyleSheet styleSheet = new StyleSheet();
		// Copies the kit's default rules into a new style sheet and adds the body rule there, so
		// the error text appears as a boxed warning while the kit's own sheet stays unchanged.
		styleSheet.addStyleSheet( htmlEditorKit.getStyleSheet() );
		styleSheet.addRule(
			"body{" +
			"    font-family: sans-serif;" +
			"    font-size: 12pt;" +
			"    color: black;" +
			"    background: #ffdd88;" +
			"    padding: 5px;" +
			"    border: 1px solid #cc8800;" +
			"}"
		);
		errorMessageComponent.setEditorKit( htmlEditorKit );
		// Replaces the document the kit created with one built on the extended sheet, so the body
		// rule applies to every message set later.
		errorMessageComponent.setStyledDocument( new HTMLDocument( styleSheet ) );
		// Read-only, because the pane only displays messages produced by setErrorMessage.
		errorMessageComponent.setEditable( false );
		errorMessageComponent.setBorder( BorderFactory.createEmptyBorder() );

		_errorMessageComponent = errorMessageComponent;

		final JPanel errorMessageAndPage = new JPanel( new BorderLayout( 5, 5 ) )
		{
			@Override
			@Nullable
			public Dimension getPreferredSize() {
				final Dimension preferredSize = super.getPreferredSize();
				// The height still follows the content, so showing or hiding the error pane
				// changes only the height when pack runs.
				return ( preferredSize == null ) ? null : new Dimension( 500, preferredSize.height ); // fixed preferred width of 500
			}
		};
		errorMessageAndPage.add( page, BorderLayout.CENTER );
		errorMessageAndPage.add( errorMessageComponent, BorderLayout.SOUTH );

		// Page and error pane go into the dialog's content area, while the preview is added
		// directly to the east of the content pane, outside that area.
		JComponent content = getContent();
		content.setLayout( new BorderLayout( 5, 5 ) );
		content.add( errorMessageAndPage, BorderLayout.CENTER );

		final Container contentPane = getContentPane();
		contentPane.add( views, BorderLayout.EAST );

		// First run, before the dialog is shown: sets the page target and the initial error state,
		// but isShowing is false here, so the scene is not filled yet.
		handlePropertyChange();

		WindowTools.packAndCenter( this );

		addWindowListener( new WindowAdapter() {
			@Override
			public void windowOpened( final WindowEvent e ) {
				// Second run once the window is open and isShowing is true, so the scene is filled
				// and the camera fitted for the first time.
				handlePropertyChange();
			}
		} );
	}

	/**
	 * Get a reference to the cabinet that was created by the wizard.
	 *
	 * @return Cabinet that was created by wizard.
	 */
	@Nullable
	public Kast getCabinet() {
		// May be null when the controller holds no Kast.
		return _cabinetController.getCabinet();
	}

	/**
	 * Handle property change at UI level. The ROM is checked and the error
	 * message and preview are updated accordingly.
	 */
	private void handlePropertyChange() {
		try {
			// check throws RomException on a problem; only a passing check reaches
			// clearErrorMessage and enables OK again.
			_rom.check();
			clearErrorMessage();
		}
		catch ( final RomException e ) {
			setErrorMessage( e );
		}
		// Runs after both outcomes, so the page and preview also show a Kast that failed the
		// check.
		updateContent( _cabinetController.getCabinet() );
	}

	/**
	 * Clear error message because the previous error does not occur anymore.
	 * This will hide the message panel again,
	 */
	private void clearErrorMessage() {
		final JButton okButton = (JButton)( (StandardContentPane)getContentPane() ).getButton( "ok" );
		// When no OK button is found, only the panel is cleared.
		if ( okButton != null ) okButton.setEnabled( true );

		final JTextPane errorMessageComponent = _errorMessageComponent;
		if ( errorMessageComponent != null ) {
			// Packs only when a visible panel is hidden, so the dialog shrinks back once and is
			// not repacked on every passing check.
			if ( errorMessageComponent.isVisible() ) {
				errorMessageComponent.setVisible( false );
				pack();
			}
			errorMessageComponent.setText( "" );
		}
	}

	/**
	 * Set an error message generated from the given exception.
	 *
	 * @param e Exception that occurred.
	 */
	private void setErrorMessage( final RomException e ) {
		// Prints the trace to standard error, then fills the localized errorMessage pattern with
		// the exception's human-readable message as its only argument.
		e.printStackTrace();
		final Locale locale = getLocale();
		String exceptionMessage = e.getHumanReadableMessage( locale );
		String message = MessageFormat.format(
			ResourceBundleTools.getString( locale, NewCabinetWizard.class, "errorMessage" ),
			exceptionMessage
		);

		setErrorMessage( message );
	}

	/**
	 * Set an error message.
	 *
	 * @param message Message to display on error panel.
	 */
	private void setErrorMessage( final String message ) {
		// Disabling OK while a message is shown stops the dialog from being confirmed through that
		// button; clearErrorMessage enables it again.
		final StandardContentPane contentPane = (StandardContentPane)getContentPane();
		if ( contentPane != null ) {
			final JButton okButton = (JButton)contentPane.getButton( "ok" );
			if ( okButton != null ) okButton.setEnabled( false );
		}

		final JTextPane errorMessageComponent = _errorMessageComponent;
		if ( errorMessageComponent != null ) {
			errorMessageComponent.setText( message );
			errorMessageComponent.setVisible( true );
			// Packs after every message, since a longer or shorter text changes the pane's height.
			pack();
		}
		else {
			// Reached when a message arrives before _errorMessageComponent is assigned, such as a
			// reportError call during the first doCreateModel in the constructor.
			System.err.println( "Error occurred before UI was initialized: " + message );
		}
	}

	/**
	 * Update property page target and 3D preview.
	 *
	 * @param cabinet Cabinet to show.
	 */
	private void updateContent( @Nullable Kast cabinet ) {
		// Sets the target only when the controller now holds a different Kast, so the page is not
		// reset for edits that keep the same instance.
		if ( _propertyPage.getSingleTarget() != cabinet ) {
			_propertyPage.setTarget( cabinet );
		}

		// Scene and camera are touched only while the dialog is on screen; the windowOpened
		// handler covers the first display.
		if ( isShowing() ) {
			_cabinetView.updateScene( cabinet );
			_cameraControl.zoomToFit();
			_cameraControl.zoom( -1, false );       // Zoom out a little
			_cameraControl.save();
		}
	}

	/**
	 * @return Number of compartments of the cabinet has.
	 */
	public int getCompartmentCount() {
		return _compartmentCount;
	}

	/**
	 * @param compartmentCount Number of compartments of the cabinet has.
	 */
	public void setCompartmentCount( final int compartmentCount ) {
		// An equal value returns early, so setting the current count does not rebuild the Kast.
		if ( compartmentCount != _compartmentCount ) {
			_compartmentCount = compartmentCount;
			updateWizardCabinet();
		}
	}

	/**
	 * Makes the Kast match the wizard fields by building a new one; dimensions and materials are
	 * read from the current Kast before doCreateModel replaces it, so that order must stay.
	 */
	private void updateWizardCabinet() {
		final RomModel<?> rom = _rom;
		final CabinetController cabinetController = _cabinetController;
		final Kast cabinet = cabinetController.getCabinet();

		if ( _fromScratch ) {
			/* Ensure that preview cabinet corresponds to current wizard settings. */
			final Kast newCabinet = new Kast( rom, null );
			newCabinet.setProductLine( _productLine );

			final Material mainMaterial = ( cabinet != null ) ? cabinet.getHoofdmateriaal() : null;
			final Material frontMaterial = ( cabinet != null ) ? cabinet.getFrontmateriaal() : null;
			final Material rearMaterial = ( cabinet != null ) ? cabinet.getAchterwandmateriaal() : null;

			// Compartment width is the explicit _compartmentWidth if set, else the current
			// getBreedte divided by the new count: 1200 with the count raised from 2 to 3 gives
			// 400, keeping the total at 1200; a count of 0 is divided as 1 by Math.max, giving
			// 1200.
			cabinetController.doCreateModel(
				_productLine,
				_compartmentCount,
				( ( _compartmentWidth != null ) ? _compartmentWidth : ( ( cabinet != null ) ? cabinet.getBreedte() / Math.max( 1, _compartmentCount ) : -1.0 ) ),
				( ( cabinet != null ) ? cabinet.getHoogte() : -1.0 ),
				( ( cabinet != null ) ? cabinet.getDiepte() : -1.0 ),
				( ( mainMaterial != null ) ? (Material)mainMaterial.deepClone( rom, newCabinet ) : null ),
				( ( frontMaterial != null ) ? (Material)frontMaterial.deepClone( rom, newCabinet ) : null ),
				( ( rearMaterial != null ) ? (Material)rearMaterial.deepClone( rom, newCabinet ) : null ),
				_shelfCount,
				_construction,
				_fixedRear,
				_legArticle,
				true
			);

			// Runs the check and preview update right after the rebuild, in addition to whatever
			// events the rebuild fires.
			handlePropertyChange();
		}
		else if ( cabinet != null && _compartmentWidth != null ) {
			// Only the total is set here, as compartment width times count: 450 with 4
			// compartments gives setBreedte(1800).
			cabinet.setBreedte( _compartmentWidth * _compartmentCount );
		}
	}

	/*******************************************************************************************
	 * Main custom property editor UI for {@link NewCabinetWizard} itself.
	 */
	class NewCabinetPropertyEditor
		extends AbstractPropertyEditor {

		/**
		 * Property names; they are also the keys for program feature checks in getState and for
		 * descriptions in getShortDescription.
		 */
		public static final String COMPARTMENT_WIDTH = "cabinet.wizard.compartmentWidth";
		public static final String COMPARTMENT_COUNT = "cabinet.wizard.compartmentCount";

		public static final String CABINET_WIDTH = "cabinet.wizard.width";
		public static final String CABINET_DEPTH = "cabinet.wizard.depth";
		public static final String CABINET_HEIGHT = "cabinet.wizard.height";

		public static final String SHELF_COUNT = "cabinet.wizard.shelfCount";
		public static final String CONSTRUCTION = "cabinet.wizard.construction";
		public static final String FIXED_REAR = "cabinet.wizard.fixedRear";
		public static final String LEG_ARTICLE = "cabinet.wizard.legArticle";

		public static final String CABINET_MAIN_MATERIAL = "cabinet.wizard.main.material";
		public static final String CABINET_FRONT_MATERIAL = "cabinet.wizard.front.material";
		public static final String CABINET_REAR_MATERIAL = "cabinet.wizard.rear.material";

		NewCabinetPropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory ) {
			super( name, propertyInfo, uiFactory );
		}

		@Override
		@NotNull
		protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo ) {
			final PropertyUI ui;

			final String name = getName();
			final Locale locale = getLocale();
			final PropertyUIFactory uiFactory = getUIFactory();

			// Both counts use a spinner bounded by the PropertyInfo entries rangeMin and rangeMax,
			// falling back to 0 and 20 when those are absent.
			if ( COMPARTMENT_COUNT.equals( name ) || SHELF_COUNT.equals( name ) ) {

				ui = uiFactory.createSpinnerUI(
					name,
					propertyInfo,
					propertyInfo.get( "rangeMin", Integer.valueOf( 0 ) ).intValue(),
					propertyInfo.get( "rangeMax", Integer.valueOf( 20 ) ).intValue()
				);

			}

			else if ( COMPARTMENT_WIDTH.equals( name ) ||
				CABINET_WIDTH.equals( name ) ||
				CABINET_DEPTH.equals( name ) ||
				CABINET_HEIGHT.equals( name ) ) {

				ui = uiFactory.createDoubleUI( name, propertyInfo, false, null, null, 6 );
				// Trailing alignment is applied only when the factory returned a DoubleUI; the
				// cast treats that DoubleUI as an AbstractTextFieldUI.
				if ( ui instanceof DoubleUI ) ( (AbstractTextFieldUI)ui ).setHorizontalAlignment( SwingConstants.TRAILING );

			}

			else if ( FIXED_REAR.equals( name ) ) {

				ui = uiFactory.createCheckBoxUI( name, propertyInfo, null, false );

			}

			else if ( CONSTRUCTION.equals( name ) ) {

				/* Retrieve resource bundle for property UI */
				final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( InteriorSystem.class, locale );
				final String resourceKey = "CabinetConstruction";

				/* Create items for property UI */
				final Collection<ListItem> items = new ArrayList<ListItem>();
				// Offers five constructions in this order, each with a description and icon looked
				// up in the InteriorSystem bundle under the CabinetConstruction key plus the enum
				// name.
				for ( final CabinetConstruction value : Arrays.asList(
					CabinetConstruction.HORIZONTAL,
					CabinetConstruction.HORIZONTAL_TOP,
					CabinetConstruction.VERTICAL_OUTSIDE,
					CabinetConstruction.VERTICAL,
					CabinetConstruction.VERTICAL_DOUBLE
				) ) {
					items.add( new ListItem(
						value,
						AbstractPropertyUI.getValueDescription( bundle, resourceKey, value.name() ),
						AbstractPropertyUI.getValueIcon( bundle, resourceKey, value.name() ),
						null
					) );
				}

				final NewListSelectionUI comboBoxUI = uiFactory.createComboBoxUI( name, propertyInfo );
				comboBoxUI.setItemsAndValue( items, CabinetConstruction.VERTICAL );

				ui = comboBoxUI;
			}

			else if ( LEG_ARTICLE.equals( name ) ) {

				// Builds a catalog view over the product settings' hardware catalogs; the
				// selection UI opens at "/" plus the LEG article type, with the wizard's owner as
				// its parent window.
				final HardwareCatalogFileSystem hardwareCatalogFileSystem = new HardwareCatalogFileSystem( _resourceProvider, _productSettings.getHardwareCatalogs() );

				ui = new HardwareCatalogArticleSelectionUI( NewCabinetWizard.this.getOwner(), locale, hardwareCatalogFileSystem, "/" + HardwareArticle.Type.LEG, name );

			}

			else if ( CABINET_MAIN_MATERIAL.equals( name ) ||
				CABINET_FRONT_MATERIAL.equals( name ) ||
				CABINET_REAR_MATERIAL.equals( name ) ) {

				// All three material editors share one wizard UI type; updateUI later fills each
				// with its own material list and fixed flags.
				ui = MaterialSelectionUIFactory.createWizardUI( name, uiFactory, _resourceProvider );

			}

			else {
				// Reached only for a name outside the constants above, so every editor the
				// constructor adds must use one of them.
				throw new AssertionError( "No such property: " + name );
			}

			return ui;
		}

		/**
		 * Implement this method to retrieve the current value of the property.
		 *
		 * @param target Target object to get property value from.
		 * @return The current 'raw' value of the property converted to a UI compatible value.
		 */
		@Override
		@Nullable
		public Object getTargetValue( final Object target ) {
			// Settings known only to the wizard come from its fields and ignore target; dimensions
			// and materials are read from the Kast, so target must be a Kast for those names.
			final String name = getName();

			Object result = null;

			if ( COMPARTMENT_WIDTH.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				// While no explicit width is set the shown value is derived: getBreedte 1200 with
				// 3 compartments shows 400, and with 0 compartments Math.max makes it 1200.
				result = ( _compartmentWidth == null ) ? Double.valueOf( cabinet.getBreedte() / Math.max( 1, _compartmentCount ) ) : _compartmentWidth;
			}

			else if ( COMPARTMENT_COUNT.equals( name ) ) {
				result = _compartmentCount;
			}

			else if ( CABINET_WIDTH.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				result = cabinet.getBreedte();
			}

			else if ( CABINET_DEPTH.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				result = cabinet.getDiepte();
			}

			else if ( CABINET_HEIGHT.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				result = cabinet.getHoogte();
			}

			else if ( SHELF_COUNT.equals( name ) ) {
				result = _shelfCount;
			}

			else if ( CONSTRUCTION.equals( name ) ) {
				result = _construction;
			}

			else if ( FIXED_REAR.equals( name ) ) {
				result = _fixedRear;
			}

			else if ( LEG_ARTICLE.equals( name ) ) {
				result = _legArticle;
			}

			else if ( CABINET_MAIN_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				result = cabinet.getHoofdmateriaal();
			}

			else if ( CABINET_FRONT_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				result = cabinet.getFrontmateriaal();
			}

			else if ( CABINET_REAR_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				result = cabinet.getAchterwandmateriaal();
			}

			// A name matched by no branch returns null.
			return result;
		}

		/**
		 * Set a new 'raw' value of the property.
		 *
		 * @param target Target object to set property value for.
		 * @param value  The 'raw' value of the property, as is specified by
		 *               {@link #getTargetValue(Object)}.
		 */
		@Override
		public void setTargetValue( final Object target, final Object value ) {
			final String name = getName();

			if ( COMPARTMENT_WIDTH.equals( name ) ) {
				// Setting an explicit compartment width makes it win over the Kast's getBreedte in
				// the next rebuild.
				_compartmentWidth = (Double)value;
			}

			else if ( COMPARTMENT_COUNT.equals( name ) ) {
				_compartmentCount = (Integer)value;
			}

			else if ( CABINET_WIDTH.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				cabinet.setBreedte( (Double)value );
				// Clearing the explicit compartment width makes the rebuild derive it from the new
				// total: 1800 over 3 compartments gives 600 each.
				_compartmentWidth = null;
			}

			else if ( CABINET_DEPTH.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				cabinet.setDiepte( (Double)value );
			}

			else if ( CABINET_HEIGHT.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				cabinet.setHoogte( (Double)value );
			}

			else if ( SHELF_COUNT.equals( name ) ) {
				_shelfCount = (Integer)value;
			}

			else if ( CONSTRUCTION.equals( name ) ) {
				_construction = (CabinetConstruction)value;
			}

			else if ( FIXED_REAR.equals( name ) ) {
				_fixedRear = (Boolean)value;
			}

			else if ( LEG_ARTICLE.equals( name ) ) {
				_legArticle = (ArticleDSO)value;
			}

			else if ( CABINET_MAIN_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				cabinet.setHoofdmateriaal( (Material)value );
			}

			else if ( CABINET_FRONT_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				cabinet.setFrontmateriaal( (Material)value );
			}

			else if ( CABINET_REAR_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				cabinet.setAchterwandmateriaal( (Material)value );
			}

			// Every branch ends in a rebuild, including those that write to the Kast directly; the
			// rebuild reads the value just set on the Kast, so it carries over to the new one.
			updateWizardCabinet();
		}

		/**
		 * Implement this method to update the UI for the editor to reflect new
		 * target values for the property.
		 *
		 * @param target Target object to update UI for.
		 */
		@Override
		public void updateUI( final Object target ) {

			final String name = getName();

			if ( CABINET_MAIN_MATERIAL.equals( name ) ) {
				final PropertyUI ui = getUI();
				if ( ui instanceof MaterialSelectionUI ) {
					final Kast cabinet = (Kast)target;
					final RomModel<?> rom = cabinet.getROM();
					// Main material passes false for all three fixed flags and offers
					// getMainMaterials, while front and rear take their flags from the Kast's
					// product settings.
					final Material material = (Material)getTargetValue( target );
					( (MaterialSelectionUI)ui ).updateUI(
						rom,
						cabinet.getMaterials(),
						material,
						cabinet.getMainMaterials(),
						false,
						false,
						false
					);
				}
			}

			else if ( CABINET_FRONT_MATERIAL.equals( name ) ) {
				final PropertyUI ui = getUI();
				if ( ui instanceof MaterialSelectionUI ) {
					final Kast cabinet = (Kast)target;
					// Front material options come from getFrontMaterials, limited by the product
					// settings' fixed front type, thickness and decor flags.
					final ProductSettings productSettings = cabinet.getProductSettings();
					final RomModel<?> rom = cabinet.getROM();
					final Material material = (Material)getTargetValue( target );
					( (MaterialSelectionUI)ui ).updateUI(
						rom,
						cabinet.getMaterials(),
						material,
						cabinet.getFrontMaterials(),
						productSettings.isFixedFrontMaterialType(),
						productSettings.isFixedFrontMaterialThickness(),
						productSettings.isFixedFrontMaterialDecor()
					);
				}
			}

			else if ( CABINET_REAR_MATERIAL.equals( name ) ) {
				final PropertyUI ui = getUI();
				if ( ui instanceof MaterialSelectionUI ) {
					final Kast cabinet = (Kast)target;
					// Rear material options come from getRearMaterials, limited by the fixed back
					// type, thickness and decor flags.
					final ProductSettings productSettings = cabinet.getProductSettings();
					final RomModel<?> rom = cabinet.getROM();
					final Material material = (Material)getTargetValue( target );
					( (MaterialSelectionUI)ui ).updateUI(
						rom,
						cabinet.getMaterials(),
						material,
						cabinet.getRearMaterials(),
						productSettings.isFixedBackMaterialType(),
						productSettings.isFixedBackMaterialThickness(),
						productSettings.isFixedBackMaterialDecor()
					);
				}
			}

			else {
				// Properties that are not materials use the inherited update.
				super.updateUI( target );
			}
		}

		/**
		 * Get the state of the property, based on the UI type and the
		 * program features.
		 *
		 * @param target Target object to update UI for.
		 * @return The state of the property.
		 */
		@Override
		public int getState( final Object target ) {
			int result;

			final BasicProgramFeatures programFeatures = getUIFactory().getProgramFeatures();
			final String name = getName();

			// Checked in order: a LabelUI gives 1; otherwise writable now gives 3; available now
			// gives 2 when writable at all, else 1; anything else gives 0.
			if ( getUI() instanceof LabelUI ) {
				result = 1;
			}
			else if ( programFeatures.isWritableNow( name ) ) {
				result = 3;
			}
			else if ( programFeatures.isAvailableNow( name ) ) {
				if ( programFeatures.isWritableAtAll( name ) ) {
					result = 2;
				}
				else {
					result = 1;
				}
			}
			else {
				result = 0;
			}

			return result;
		}

		/**
		 * Test if the target is computable. A computable value depends on some
		 * other values of the target, and can be made proper value by
		 * invoking the {@link #computeTargetValue(Object)} method.
		 *
		 * @param target Target object to test computability.
		 * @return {@code true} if the value is computable; {@code false} if
		 *         it is not.
		 */
		@Override
		public boolean isTargetComputable( final Object target ) {
			boolean result = false;
			final String name = getName();

			if ( CABINET_WIDTH.equals( name ) ) {
				// Total width and compartment width take turns: with _compartmentWidth null the
				// total is computable, and once it is set the compartment width is instead.
				result = _compartmentWidth == null;
			}

			else if ( COMPARTMENT_WIDTH.equals( name ) ) {
				result = _compartmentWidth != null;
			}

			else if ( CABINET_MAIN_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				// Materials are computable while explicitly set on the Kast; the check reads the
				// Kast's material fields directly.
				result = cabinet._hoofdmateriaal.isExplicit();
			}

			else if ( CABINET_FRONT_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				result = cabinet._frontmateriaal.isExplicit();
			}

			else if ( CABINET_REAR_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				result = cabinet._achterwandmateriaal.isExplicit();
			}

			else if ( LEG_ARTICLE.equals( name ) ) {
				// The leg article counts as computable whenever one is chosen, so computing it
				// clears the choice.
				result = _legArticle != null;
			}

			return result;
		}

		/**
		 * Compute proper value that will be returned by subsequent calls to the
		 * {@link #getTargetValue(Object)} method. A computable value depends on some
		 * other values of the target, which may be updated when it is not a proper value.
		 *
		 * @param target Target object to compute value for.
		 */
		@Override
		public void computeTargetValue( final Object target ) {

			final String name = getName();
			final RomModel<?> rom = _rom;

			if ( CABINET_WIDTH.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				// Fixes the compartment width at its current share, e.g. 1200 over 3 gives 400,
				// which moves computability to COMPARTMENT_WIDTH; no rebuild follows, so the Kast
				// itself is unchanged.
				_compartmentWidth = cabinet.getBreedte() / Math.max( 1, _compartmentCount );
			}

			else if ( COMPARTMENT_WIDTH.equals( name ) ) {
				// Dropping the explicit width returns the page to deriving it from the total,
				// again without a rebuild.
				_compartmentWidth = null;
			}

			else if ( CABINET_MAIN_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				// Material resets change the Kast inside a PROPERTY transaction on _rom and do not
				// call updateWizardCabinet.
				rom.startTransaction( RomTransaction.Type.PROPERTY, "cabinet" );
				cabinet._hoofdmateriaal.toDerived();
				rom.commitTransaction();
			}

			else if ( CABINET_FRONT_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				rom.startTransaction( RomTransaction.Type.PROPERTY, "cabinet" );
				cabinet._frontmateriaal.toDerived();
				rom.commitTransaction();
			}

			else if ( CABINET_REAR_MATERIAL.equals( name ) ) {
				final Kast cabinet = (Kast)target;
				rom.startTransaction( RomTransaction.Type.PROPERTY, "cabinet" );
				cabinet._achterwandmateriaal.toDerived();
				rom.commitTransaction();
			}

			else if ( LEG_ARTICLE.equals( name ) ) {
				// Going through setTargetValue clears _legArticle and also rebuilds the Kast,
				// unlike the width branches above.
				setTargetValue( target, null );  // Reset leg selection
			}

			else {
				super.computeTargetValue( target );
			}
		}

		@Override
		public String getShortDescription( Object target ) {
			// Looks up the property name in the dialog's _res bundle, passing the name again as
			// the last argument.
			return ResourceBundleTools.getString( _res, getName(), getName() );
		}

	}  //class: NewCabinetPropertyEditor

	/**
	 * The wizard makes no interactive choices; the following implementations
	 * return neutral answers.
	 */
	@Override
	public boolean askDefaultGrip() {
		return false;
	}

	@Override
	public int chooseDoor() {
		return -1;
	}

	@Override
	@Nullable
	public FeetPlacement chooseFeet() {
		return null;
	}

	@Override
	public int choosePanel( final boolean isHorizontal ) {
		return -1;
	}

	@Override
	public void performGuidedOperation( @NotNull GuidedOperation operation ) {
	}

	@Override
	public boolean askConfirmation( String title, String message ) {
		return false;
	}

	@Override
	public void reportError( String title, String message ) {
		// Reported errors use the same panel as failed checks and also disable OK; they stay
		// visible until a later check passes and clears the panel.
		setErrorMessage( message );
	}

}
