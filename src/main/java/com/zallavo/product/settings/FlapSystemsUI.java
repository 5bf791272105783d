/*
 * Builds a Swing panel for editing the flap systems held in the given product settings. The left
 * side is a list editor working directly on the settings' flap system list; the right side is a
 * titled, scrollable column holding the selected system's properties, a list of that system's
 * connector specs, and a property panel with stay and lift pages for the selected connector spec.
 * Two selection listeners chain these parts together: picking a system sets the system page's
 * target, the border title and the connector list contents, and picking a connector sets the stay
 * and lift panel's targets. The last step selects the first system, so both listeners must be
 * registered before it runs.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.product.rom.CustomFlapLiftSpec;
import com.zallavo.product.rom.CustomFlapStaySpec;
import com.zallavo.product.rom.CustomFlapSystem;
import com.zallavo.product.rom.FlapConnectorSpec;
import com.zallavo.product.rom.FlapLiftSpec;
import com.zallavo.product.rom.FlapStaySpec;
import com.zallavo.product.rom.FlapSystem;
import com.zallavo.product.rom.HardwareSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.ListEditorUI;
import com.rentario.propertyeditors.swing.PropertyPanel;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyEditor;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListModel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;

/**
 * Flap systems UI.
 */
public class FlapSystemsUI
extends JPanel
{
	/**
	 * Construct user interface.
	 *
	 * @param uiFactory        Factory for property UI components.
	 * @param resourceProvider Provides the article library.
	 * @param productSettings  Product settings whose flap systems will be edited.
	 */
	public FlapSystemsUI( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, @NotNull final ProductSettings productSettings )
	{
		// The model is passed to every CustomFlapSystem, stay and lift object built here,
		// including the templates that only supply field descriptors to the editors.
		final RomModel<?> model = productSettings.getROM();

		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
		// This one list feeds two places: the default template code of newly added systems and the
		// choices in the templateName combo box, in the same order.
		final List<HardwareSpecification> hardwareSpecifications = articleLibrary.getSpecifications( "FlapSystem" );

		final Locale locale = uiFactory.getLocale();

		/*
		 * List of flap systems.
		 */
		final ListEditor<FlapSystem> systemEditor = new ListEditor<FlapSystem>( productSettings.getFlapSystems() )
		{
			@Override
			protected FlapSystem createNewItem()
			{
				// When the library has no "FlapSystem" specifications, no system is built and null
				// is returned.
				CustomFlapSystem result = null;

				if ( !hardwareSpecifications.isEmpty() )
				{
					result = new CustomFlapSystem( model, null );
					// Using the first specification's code means a new system starts on the first
					// entry of the templateName combo box, which is filled from the same list.
					result._templateName.set( hardwareSpecifications.get( 0 ).code );
					result.setName( "new" );
				}

				return result;
			}
		};
		final JList systemList = systemEditor.getListComponent();
		systemList.setCellRenderer( new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
			{
				// The cast assumes every list element is a HardwareSystem; the text shown comes
				// from its localized display name, not from toString().
				final HardwareSystem system = (HardwareSystem)value;

				final LocalizedString displayName = system.getDisplayName();
				// The system's plain name is passed as the second argument of the localized
				// lookup, so it is the value used alongside the locale.
				final String displayValue = displayName.get( locale, system.getName() );

				return super.getListCellRendererComponent( list, displayValue, index, isSelected, cellHasFocus );
			}
		} );
		systemEditor.addAddButton();
		systemEditor.addRemoveButton();
		systemEditor.addMoveUpButton();
		systemEditor.addMoveDownButton();

		/*
		 * List of flap connector specs.
		 */
		final ListEditor<FlapConnectorSpec> connectorEditor = new ListEditor<FlapConnectorSpec>( new ArrayList<>() );
		// This bundle also labels the shelf margin editors on both the stay page and the lift
		// page.
		final ResourceBundle connectorBundle = ResourceBundleTools.getBundleHierarchy( FlapConnectorSpec.class, locale );
		final JList connectorList = connectorEditor.getListComponent();
		connectorList.setCellRenderer( new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
			{
				// Every row gets the same generic label, the bundle string keyed by the
				// decapitalized simple class name, followed by a 1-based position; for example,
				// the row at index 2 shows that label followed by " 3".
				final String displayValue = connectorBundle.getString( TextTools.decapitalize( FlapConnectorSpec.class.getSimpleName() ) ) + ' ' + ( index + 1 );
				return super.getListCellRendererComponent( list, displayValue, index, isSelected, cellHasFocus );
			}
		} );

		/*
		 * Components for editing selected flapSystem.
		 */
		final CustomFlapSystem systemTemplate = new CustomFlapSystem( model, null );
		final ResourceBundle systemBundle = ResourceBundleTools.getBundleHierarchy( FlapSystem.class, locale );
		final String systemPrefix = "environment.flapSystem";
		final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
		// systemTemplate only lends its field descriptors to the editors below; the values shown
		// come from whatever target is set on this page later.
		final RomPropertyPage systemPropertyPage = new RomPropertyPage( locale, programFeatures, false );
		// Unlike the other system properties, templateName is given by key and property name, so
		// that its UI can be replaced with a combo box built from the hardware specifications.
		systemPropertyPage.addProperty( new RomPropertyEditor( systemPrefix + ".templateName", "templateName", systemBundle, PropertyInfo.DEFAULT, uiFactory )
		{
			@Override
			@NotNull
			protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
			{
				PropertyUIFactory uiFactory = getUIFactory();

				final NewListSelectionUI result = uiFactory.createComboBoxUI( systemPrefix + ".templateName", propertyInfo );

				for ( final HardwareSpecification specification : hardwareSpecifications )
				{
					// A 64 by 64 icon is attached only when the specification has an image;
					// otherwise the item has no icon.
					final IconResource icon = ( specification.image != null ) ? new IconResource( specification.image, 64, 64 ) : null;
					// Each combo item stores the specification code as its value and shows the
					// display name and description localized for the UI locale.
					result.addItem( new ListItem( specification.code, specification.displayName.get( locale ), icon, specification.description.get( locale ) ) );
				}

				return result;
			}

			@Override
			public boolean isTargetComputable( final Object target )
			{
				return false;
			}
		} );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._name, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._displayName, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._description, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._image, PropertyInfo.DEFAULT, uiFactory ) );
		// Separators split the page into groups: identity fields, door size limits, then hinge,
		// margin and purchase settings.
		systemPropertyPage.addSeparator();
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumDoorWidth, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumDoorHeight, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumDoorWidth, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumDoorHeight, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addSeparator();
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._hingesNeeded, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._hingesAtTop, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._hingesUnsprung, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._shelfMargin, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._connectorPurchaseMethod, PropertyInfo.DEFAULT, uiFactory ) );
		systemPropertyPage.addFiller();
		// The page starts with no target; the system list's selection listener supplies one.
		systemPropertyPage.setTarget( null );

		/*
		 * Components for editing selected stay spec.
		 */
		final String connectorPrefix = "environment.flapConnector";
		final String stayPrefix = "environment.flapStay";
		final CustomFlapStaySpec stayTemplate = new CustomFlapStaySpec( model, null );
		final ResourceBundle stayBundle = ResourceBundleTools.getBundleHierarchy( FlapStaySpec.class, locale );
		// The page is tied to FlapStaySpec.class and titled with the stay bundle's string keyed by
		// the decapitalized class name.
		final RomPropertyPage stayPropertyPage = new RomPropertyPage( locale, programFeatures, FlapStaySpec.class, stayBundle.getString( TextTools.decapitalize( FlapStaySpec.class.getSimpleName() ) ), false );
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._stayCode, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._doorPartCode, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._wallPartCode, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addSeparator();
		// Shelf margin takes its label from the connector bundle and prefix, not from the stay
		// bundle like the other stay fields.
		stayPropertyPage.addProperty( new RomPropertyEditor( connectorBundle, connectorPrefix, stayTemplate._shelfMargin, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._minimumHeight, PropertyInfo.DEFAULT, uiFactory ) );
		final RomPropertyEditor maximumFlapMassEditor = new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._maximumFlapMass, PropertyInfo.DEFAULT, uiFactory );
		@SuppressWarnings( "unchecked" )
		final ListEditorUI<?> maximumFlapMassUI = (ListEditorUI)maximumFlapMassEditor.getUI();
		if ( maximumFlapMassUI != null )
		{
			final ListEditor<?> listEditor = maximumFlapMassUI.getListEditor();
			listEditor.addMoveUpButton();
			listEditor.addMoveDownButton();
			// Turning sorting off keeps entries in the order the user sets, which is what makes
			// the move up and move down buttons useful.
			listEditor.setSorted( false );
			stayPropertyPage.addProperty( maximumFlapMassEditor );
		}
		final RomPropertyEditor maximumFlapWidthEditor = new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._maximumFlapWidth, PropertyInfo.DEFAULT, uiFactory );
		@SuppressWarnings( "unchecked" )
		final ListEditorUI<?> maximumFlapWidthUI = (ListEditorUI)maximumFlapWidthEditor.getUI();
		if ( maximumFlapWidthUI != null )
		{
			final ListEditor<?> listEditor = maximumFlapWidthUI.getListEditor();
			listEditor.addMoveUpButton();
			listEditor.addMoveDownButton();
			listEditor.setSorted( false );
			stayPropertyPage.addProperty( maximumFlapWidthEditor );
		}
		stayPropertyPage.addSeparator();
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._minimumLength, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._maximumLength, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._maximumAdjustment, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._elevationAtDoor, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._elevationAtWall, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addProperty( new RomPropertyEditor( stayBundle, stayPrefix, stayTemplate._wallOffset, PropertyInfo.DEFAULT, uiFactory ) );
		stayPropertyPage.addFiller();
		// Like the system page, the stay page starts empty until a connector is selected.
		stayPropertyPage.setTarget( null );

		/*
		 * Components for editing selected lift spec.
		 */
		final String liftPrefix = "environment.flapLift";
		final CustomFlapLiftSpec liftTemplate = new CustomFlapLiftSpec( model, null );
		final ResourceBundle liftBundle = ResourceBundleTools.getBundleHierarchy( FlapLiftSpec.class, locale );
		// The lift page is built the same way as the stay page, tied to FlapLiftSpec.class and
		// titled from the lift bundle.
		final RomPropertyPage liftPropertyPage = new RomPropertyPage( locale, programFeatures, FlapLiftSpec.class, liftBundle.getString( TextTools.decapitalize( FlapLiftSpec.class.getSimpleName() ) ), false );
		liftPropertyPage.addProperty( new RomPropertyEditor( liftBundle, liftPrefix, liftTemplate._wallPartCode, PropertyInfo.DEFAULT, uiFactory ) );
		liftPropertyPage.addProperty( new RomPropertyEditor( liftBundle, liftPrefix, liftTemplate._doorPartCode, PropertyInfo.DEFAULT, uiFactory ) );
		liftPropertyPage.addProperty( new RomPropertyEditor( liftBundle, liftPrefix, liftTemplate._armCode, PropertyInfo.DEFAULT, uiFactory ) );
		liftPropertyPage.addSeparator();
		// This shelf margin editor takes its field descriptor from stayTemplate, not liftTemplate,
		// and its labels from the connector bundle and prefix.
		liftPropertyPage.addProperty( new RomPropertyEditor( connectorBundle, connectorPrefix, stayTemplate._shelfMargin, PropertyInfo.DEFAULT, uiFactory ) );
		liftPropertyPage.addSeparator();
		liftPropertyPage.addProperty( new RomPropertyEditor( liftBundle, liftPrefix, liftTemplate._minimumHeight, PropertyInfo.DEFAULT, uiFactory ) );
		liftPropertyPage.addProperty( new RomPropertyEditor( liftBundle, liftPrefix, liftTemplate._minimumLoadFactor, PropertyInfo.DEFAULT, uiFactory ) );
		liftPropertyPage.addProperty( new RomPropertyEditor( liftBundle, liftPrefix, liftTemplate._maximumLoadFactor, PropertyInfo.DEFAULT, uiFactory ) );
		liftPropertyPage.addFiller();
		liftPropertyPage.setTarget( null );

		// The stay and lift pages share one panel, whose targets are driven by the connector
		// list's selection listener.
		final PropertyPanel connectorPropertyPanel = new PropertyPanel( locale, programFeatures );
		connectorPropertyPanel.register( stayPropertyPage );
		connectorPropertyPanel.register( liftPropertyPage );
		// A null target list leaves both pages empty at startup.
		connectorPropertyPanel.setTargets( null );

		/*
		 * Create border with title.
		 */
		final Border emptyBorder = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );
		// The title starts empty; the system selection listener sets it to the selected system's
		// name or clears it again.
		final ColoredTitledBorder titledBorder = new ColoredTitledBorder( null );

		final JComponent connectorEditorComponent = connectorEditor.getEditorComponent();
		// Only the connector list gets the bare 5 pixel padding; the outer panel combines it with
		// the titled border.
		connectorEditorComponent.setBorder( emptyBorder );

		final JPanel layoutPanel = new JPanel( new BorderLayout() );
		layoutPanel.add( systemPropertyPage, BorderLayout.PAGE_START );
		layoutPanel.add( connectorEditorComponent, BorderLayout.CENTER );
		// The system properties sit at the top, the connector list fills the middle and the stay
		// and lift pages sit at the bottom.
		layoutPanel.add( connectorPropertyPanel, BorderLayout.PAGE_END );

		// Horizontal scrolling is never shown, so the column is laid out to the viewport width and
		// only scrolls vertically.
		final JScrollPane scrollPane = new JScrollPane( layoutPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
		// A unit increment of 10 pixels makes each wheel or arrow step scroll by 10 pixels.
		verticalScrollBar.setUnitIncrement( 10 );

		final JPanel titledPanel = new JPanel( new BorderLayout() );
		titledPanel.setBorder( BorderFactory.createCompoundBorder( titledBorder, emptyBorder ) );
		titledPanel.add( scrollPane, BorderLayout.CENTER );

		/*
		 * Create split pane containing list of flapSystems on the left and the
		 * editor components for flapConnectors on the right.
		 */
		final JSplitPane splitPane = SwingTools.createInvisibleSplitPane( systemEditor.getEditorComponent(), titledPanel );
		// The divider starts 200 pixels from the left, which sets the initial width of the system
		// list.
		splitPane.setDividerLocation( 200 );

		/*
		 * All these components are added as children of this JPanel.
		 */
		setLayout( new BorderLayout() );
		add( splitPane );

		/*
		 * This listener is used to update the UI  state when a different
		 * flap system is selected.
		 */

		systemList.addListSelectionListener( e ->
		{
			// Events fired while a selection is still changing are ignored, so the pages are
			// updated once per final selection.
			if ( !e.getValueIsAdjusting() )
			{
				final FlapSystem system = systemEditor.getSelectedItem();
				systemPropertyPage.setTarget( system );
				// With no system selected, the title is cleared, the connector list is emptied and
				// its editor component is disabled, so connectors cannot be edited without an
				// owning system.
				if ( system == null )
				{
					titledBorder.setText( null );
					titledPanel.repaint();
					connectorEditor.setValue( Collections.emptyList() );
					connectorEditorComponent.setEnabled( false );
				}
				else
				{
					titledBorder.setText( system.getName() );
					// Changing the border's text does not redraw it, so the panel is repainted
					// explicitly after each title change.
					titledPanel.repaint();
					connectorEditor.setValue( system.getConnectorSpecs() );
					connectorEditorComponent.setEnabled( true );
				}
			}
		} );

		connectorList.addListSelectionListener( e ->
		{
			if ( !e.getValueIsAdjusting() )
			{
				final Object target = connectorEditor.getSelectedItem();
				// An empty selection becomes a null target list, which clears both pages;
				// otherwise the single selected spec is wrapped in a one-element list.
				final List<Object> targets = ( target == null ) ? null : Collections.singletonList( target );
				connectorPropertyPanel.setTargets( targets );
			}
		} );

		/*
		 * Set first flapSystem as default selected item.
		 */
		final ListModel systemListModel = systemList.getModel();
		// Selecting index 0 fires the system list's selection listener, which fills the pages;
		// when there are no systems, the pages keep the null targets set earlier.
		if ( systemListModel.getSize() > 0 )
			systemList.setSelectedIndex( 0 );
	}
}
