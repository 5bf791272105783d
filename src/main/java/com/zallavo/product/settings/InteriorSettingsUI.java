/*
 * Builds a Swing editor for interior settings: a property page for scalar fields sits above a
 * tabbed pane with two list editors, one for interior product options and one for global parts,
 * inside a vertical split pane. The property page is built once against a template settings object
 * and is then pointed at the live settings through setInteriorSettings. Both list editors share
 * one change listener, which copies their lists back into the current settings object.
 * setInteriorSettings clears the current settings while it refills the editors, so change events
 * raised during that refill write nothing back.
 */
package com.zallavo.product.settings;

import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.StringListUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.RomExpressionPropertyEditor;
import com.rentario.rom.editor.RomPropertyEditor;
import com.rentario.rom.editor.RomPropertyPage;

import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User interface for editing {@link InteriorSettings}.
 */
class InteriorSettingsUI
{
	@NotNull
	private final PropertyUIFactory _uiFactory;

	/**
	 * Root split pane handed out by getComponent; it is assigned only after the initial settings
	 * have been loaded.
	 */
	@NotNull
	private final JComponent _component;

	/**
	 * Interior settings for this UI.
	 */
	@Nullable
	private InteriorSettings _interiorSettings = null;

	@NotNull
	private final PropertyPage _propertyPage;

	@NotNull
	private final JTabbedPane _partTabs;

	@NotNull
	private final OptionListEditor _interiorProductOptionsEditor;

	@NotNull
	private final PartDefinitionListEditor _globalPartsEditor;

	/**
	 * Construct UI for editing interior settings.
	 *
	 * @param uiFactory Factory for creating UI components for properties.
	 * @param productSettings Product settings.
	 * @param interiorSettings Interior settings (can be {@code null}).
	 */
	InteriorSettingsUI( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ProductSettings productSettings, @Nullable final InteriorSettings interiorSettings )
	{
		final Locale locale = uiFactory.getLocale();
		// The ROM is cast to ZallavoRomModel, so product settings backed by any other model type
		// fail here with a ClassCastException.
		final ZallavoRomModel<?> rom = (ZallavoRomModel<?>)productSettings.getROM();

		final ResourceBundle systemBundle = ResourceBundleTools.getBundleHierarchy( InteriorSettings.class, locale );

		_uiFactory = uiFactory;

		final PropertyPage propertyPage = createPropertyPage( locale, rom );
		_propertyPage = propertyPage;

		final JTabbedPane partTabs = new JTabbedPane();
		_partTabs = partTabs;

		// Both list editors share this listener, so an edit in either tab rewrites both lists in
		// the current settings.
		final ChangeListener changeListener = new ChangeListener()
		{
			@Override
			public void stateChanged( final ChangeEvent e )
			{
				partUpdated();
			}
		};

		final OptionListEditor interiorProductOptionsEditor = new OptionListEditor( uiFactory, rom );
		interiorProductOptionsEditor.addChangeListener( changeListener );
		partTabs.addTab( systemBundle.getString( "interiorProductOptions" ), interiorProductOptionsEditor.getEditorComponent() );
		_interiorProductOptionsEditor = interiorProductOptionsEditor;

		final PartDefinitionListEditor globalPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		globalPartsEditor.addChangeListener( changeListener );
		partTabs.addTab( systemBundle.getString( "globalParts" ), globalPartsEditor.getEditorComponent() );
		_globalPartsEditor = globalPartsEditor;

		// Property page on top and part tabs below; the divider starts 300 pixels from the top.
		final JSplitPane verSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT, propertyPage, partTabs );
		SwingTools.makeSplitPaneControlsInvisible( verSplit, 4, 8 );
		verSplit.setDividerLocation( 300 );

		// Must come after both list editors and the property page exist, because it pushes the
		// initial values into each of them.
		setInteriorSettings( interiorSettings );

		_component = verSplit;
	}

	/**
	 * Update UI to use new {@link InteriorSettings}.
	 *
	 * @param interiorSettings Interior settings to update UI for ({@code null}
	 *                         results in controls being disabled).
	 */
	public void setInteriorSettings( @Nullable final InteriorSettings interiorSettings )
	{
		// Cleared first so that partUpdated finds no target while the editors below are refilled,
		// and cannot copy half-loaded lists into either the old or the new settings.
		_interiorSettings = null;

		_propertyPage.setTarget( interiorSettings );

		_partTabs.setEnabled( interiorSettings != null ); // Part editors can't be updated when interior settings is not available.

		// A null target loads empty lists, so the disabled tabs show nothing instead of entries
		// left over from the previous target.
		_interiorProductOptionsEditor.setValue( interiorSettings != null ? interiorSettings.getInteriorProductOptions() : Collections.emptyList() );
		_globalPartsEditor.setValue( interiorSettings != null ? interiorSettings.getGlobalParts() : Collections.emptyList() );

		// Set last; from here on, list edits are written into this object.
		_interiorSettings = interiorSettings;
	}

	/**
	 * Event handler for part definitions being edited.
	 */
	private void partUpdated()
	{
		// Both lists are replaced wholesale from the editors, whichever one fired; with no current
		// settings the edit stays only in the editor.
		final InteriorSettings interiorSettings = _interiorSettings;
		if ( interiorSettings != null )
		{
			interiorSettings.getInteriorProductOptions().setAll( _interiorProductOptionsEditor.getList() );
			interiorSettings.getGlobalParts().setAll( _globalPartsEditor.getList() );
		}
	}

	/**
	 * Return Swing component.
	 *
	 * @return Swing component.
	 */
	@NotNull
	public JComponent getComponent()
	{
		return _component;
	}

	/**
	 * Create property page used to edit the interior settings field values.
	 *
	 * @param locale Locale to use for labels.
	 * @param rom ROM providing the data.
	 *
	 * @return Property page.
	 */
	@NotNull
	private PropertyPage createPropertyPage( @NotNull final Locale locale, @NotNull final ZallavoRomModel<?> rom )
	{
		// The editors below are bound to the fields of this template, not to any live settings
		// object.
		final InteriorSettings settings = new InteriorSettings( rom, null ); // Only used as template

		final ResourceBundle settingsBundle = ResourceBundleTools.getBundleHierarchy( InteriorSettings.class, locale );

		final PropertyPage result = new RomPropertyPage( locale, _uiFactory.getProgramFeatures(), true );
		// Common name prefix given to all four editors on this page.
		final String namePrefix = "environment.interior";
		result.addProperty( new RomPropertyEditor( settingsBundle, namePrefix, settings._mitersSupported, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( settingsBundle, namePrefix, settings._defaultSectionWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( settingsBundle, namePrefix, settings._defaultCompartmentWidth, PropertyInfo.DEFAULT, _uiFactory ) );

		final PropertyEditor layoutTemplateNamesEditor = new RomPropertyEditor( settingsBundle, namePrefix, settings._layoutTemplateNames, PropertyInfo.DEFAULT, _uiFactory );
		// The cast assumes the factory returns a StringListUI for the layout template names field;
		// any other UI type throws a ClassCastException.
		final StringListUI layoutTemplateNamesUI = (StringListUI)layoutTemplateNamesEditor.getUI();
		final ListEditor<String> layoutTemplateNamesListEditor = layoutTemplateNamesUI.getListEditor();
		// Sorting is turned off and move buttons are added so the user controls the order of the
		// names; a sorted list would undo manual moves.
		layoutTemplateNamesListEditor.setSorted( false );
		layoutTemplateNamesListEditor.addMoveUpButton();
		layoutTemplateNamesListEditor.addMoveDownButton();
		result.addProperty( layoutTemplateNamesEditor );

		result.addFiller(); // Use any remaining space.

		return result;
	}
}
