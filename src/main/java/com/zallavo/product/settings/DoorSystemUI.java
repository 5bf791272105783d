/*
 * Builds a Swing editor for one door system: a property page for the scalar settings of a
 * DoorSystem and its DoorSystemInfo, above a tabbed pane of list editors for variants, per-variant
 * part lists, option lists and door templates. setDoorSystem loads a system into every editor and
 * selects its first variant, and setDoorSystemVariant reloads only the part editors. One shared
 * change listener sends every edit to partUpdated, which copies all editor lists back into the
 * current system and variant. The _adjusting flag is set around each load, so events fired while
 * editors are refilled are not written back into the model.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.DoorSystemInfo;
import com.zallavo.interior.rom.DoorSystemVariant;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomExpressionPropertyEditor;
import com.rentario.rom.editor.RomPropertyEditor;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Edits {@link DoorSystem} {@link Object}s.
 */
class DoorSystemUI
{
	/**
	 * Factory handed to every list editor and property editor; createPropertyPage reads it, so it
	 * must be set before that method runs.
	 */
	private final SwingPropertyUIFactory _uiFactory;
	/**
	 * Root panel returned by getComponent, holding the property page and the tabs.
	 */
	private final JComponent _component;

	/**
	 * Repetition guard for event processing.
	 */
	private boolean _adjusting = false;

	/**
	 * Info object edited by the four info property editors; their getTargetObject reads this field
	 * each time they resolve a target, not once at construction.
	 */
	@Nullable
	private DoorSystemInfo _doorSystemInfo = null;

	/**
	 * System whose option, variant and template lists partUpdated writes; null while nothing is
	 * loaded, which also disables the tabs.
	 */
	@Nullable
	private DoorSystem _doorSystem = null;

	/**
	 * Variant whose eleven part lists fill the part editors and receive their edits; null when the
	 * system has no variants or the list selection is empty.
	 */
	@Nullable
	private DoorSystemVariant _doorSystemVariant = null;

	@NotNull
	private final PropertyPage _propertyPage;

	/**
	 * Tab pane holding all sixteen list editors; setDoorSystem enables it only while a system is
	 * loaded.
	 */
	@NotNull
	private final JTabbedPane _partTabs;

	/**
	 * Shows and writes the system's door configuration option list, under the tab titled
	 * options.doorConfiguration.
	 */
	@NotNull
	private final OptionListEditor _systemOptionsEditor;

	@NotNull
	private final OptionListEditor _doorOptionsEditor;

	@NotNull
	private final OptionListEditor _sectionOptionsEditor;

	/**
	 * Shows and writes the system's door template list.
	 */
	@NotNull
	private final PortalElementTemplateListEditor _doorTemplatesEditor;

	/**
	 * Lists the variants of the loaded system; its selection decides which variant the part
	 * editors show.
	 */
	private final DoorSystemVariantListEditor _variantListEditor;
	/**
	 * Eleven part editors follow, each bound to the variant list of matching name by
	 * setDoorSystemVariant for loading and by partUpdated for writing back.
	 */
	@NotNull
	private final PartDefinitionListEditor _portalPartsEditors;
	@NotNull
	private final PartDefinitionListEditor _doorConfigurationPartsEditors;
	@NotNull
	private final PartDefinitionListEditor _trackPartsEditors;
	@NotNull
	private final PartDefinitionListEditor _doorPartsEditors;
	@NotNull
	private final PartDefinitionListEditor _fixedElementPartsEditors;
	@NotNull
	private final PartDefinitionListEditor _elementSectionPartsEditors;
	@NotNull
	private final PartDefinitionListEditor _panelPartsEditors;
	@NotNull
	private final PartDefinitionListEditor _sidePartsEditors;
	@NotNull
	private final PartDefinitionListEditor _sideSectionPartsEditors;
	@NotNull
	private final PartDefinitionListEditor _topPartsEditors;
	@NotNull
	private final PartDefinitionListEditor _topSectionPartsEditors;

	DoorSystemUI( @NotNull SwingPropertyUIFactory uiFactory, @NotNull ProductSettings productSettings )
	{
		// Locale of the factory is used for the bundle below and for the property page.
		final Locale locale = uiFactory.getLocale();
		// The settings' ROM is cast to ZallavoRomModel, so a ROM of another class raises
		// ClassCastException here.
		ZallavoRomModel<?> rom = (ZallavoRomModel<?>)productSettings.getROM();
		// Bundle looked up with DoorSystem's class hierarchy; only the variants tab title is read
		// from it, and a missing key makes getString throw MissingResourceException.
		ResourceBundle resources = ResourceBundleTools.getBundleHierarchy( DoorSystem.class, locale );

		// Assigned before createPropertyPage runs, because that method builds its editors from
		// _uiFactory.
		_uiFactory = uiFactory;

		// properties

		final PropertyPage propertyPage = createPropertyPage( locale, productSettings );
		// The page starts with no target; setDoorSystem supplies one.
		_propertyPage = propertyPage;

		// door systems and variants

		final JTabbedPane tabs = new JTabbedPane();
		// Kept so setDoorSystem can enable or disable all tabs at once.
		_partTabs = tabs;

		// One listener for all sixteen list editors, so an edit in any tab runs partUpdated, which
		// rewrites every list of the current system and variant.
		final ChangeListener changeListener = new ChangeListener()
		{
			@Override
			public void stateChanged( ChangeEvent e )
			{
				// Events raised while setDoorSystem or setDoorSystemVariant refill the editors are
				// dropped here, so partUpdated never copies a half-loaded editor state into the
				// model.
				if ( !_adjusting )
					partUpdated();
			}
		};

		// The variant editor is added first, so it becomes the first tab.
		final DoorSystemVariantListEditor variantListEditor = new DoorSystemVariantListEditor( uiFactory, rom );
		variantListEditor.addChangeListener( changeListener );
		// Only this tab title comes from the resource bundle; the other tabs are given their
		// strings as written.
		tabs.addTab( resources.getString( "variants" ), variantListEditor.getEditorComponent() );
		// Selecting a variant in the list reloads the eleven part editors with that variant's
		// parts.
		variantListEditor.getListComponent().addListSelectionListener( new ListSelectionListener()
		{
			@Override
			public void valueChanged( ListSelectionEvent e )
			{
				// Skipped while loading, because setDoorSystem picks the first variant itself; a
				// null selection clears the part editors.
				if ( !_adjusting )
					setDoorSystemVariant( variantListEditor.getSelectedItem() );
			}
		} );
		// Stored so setDoorSystem can refill it and partUpdated can read the edited variant list
		// back.
		_variantListEditor = variantListEditor;

		// parts

		final PartDefinitionListEditor portalPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		// Every part editor gets the same listener, so a change to any part list also saves the
		// other ten, and the system lists too.
		portalPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.portal", portalPartsEditor.getEditorComponent() );
		_portalPartsEditors = portalPartsEditor;

		final PartDefinitionListEditor doorConfigurationPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		doorConfigurationPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.doorConfiguration", doorConfigurationPartsEditor.getEditorComponent() );
		_doorConfigurationPartsEditors = doorConfigurationPartsEditor;

		final PartDefinitionListEditor trackPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		trackPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.track", trackPartsEditor.getEditorComponent() );
		_trackPartsEditors = trackPartsEditor;

		final PartDefinitionListEditor doorPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		doorPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.door", doorPartsEditor.getEditorComponent() );
		_doorPartsEditors = doorPartsEditor;

		final PartDefinitionListEditor fixedElementPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		fixedElementPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.fixed", fixedElementPartsEditor.getEditorComponent() );
		_fixedElementPartsEditors = fixedElementPartsEditor;

		final PartDefinitionListEditor elementSectionPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		elementSectionPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.section", elementSectionPartsEditor.getEditorComponent() );
		_elementSectionPartsEditors = elementSectionPartsEditor;

		final PartDefinitionListEditor panelPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		panelPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.panel", panelPartsEditor.getEditorComponent() );
		_panelPartsEditors = panelPartsEditor;

		final PartDefinitionListEditor sidePartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		sidePartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.side", sidePartsEditor.getEditorComponent() );
		_sidePartsEditors = sidePartsEditor;

		final PartDefinitionListEditor sideSectionPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		sideSectionPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.sideSection", sideSectionPartsEditor.getEditorComponent() );
		_sideSectionPartsEditors = sideSectionPartsEditor;

		final PartDefinitionListEditor topPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		topPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.top", topPartsEditor.getEditorComponent() );
		_topPartsEditors = topPartsEditor;

		final PartDefinitionListEditor topSectionPartsEditor = new PartDefinitionListEditor( uiFactory, rom );
		topSectionPartsEditor.addChangeListener( changeListener );
		tabs.addTab( "parts.topSection", topSectionPartsEditor.getEditorComponent() );
		_topSectionPartsEditors = topSectionPartsEditor;

		// options

		final OptionListEditor systemOptionsEditor = new OptionListEditor( uiFactory, rom );
		systemOptionsEditor.addChangeListener( changeListener );
		tabs.addTab( "options.doorConfiguration", systemOptionsEditor.getEditorComponent() );
		_systemOptionsEditor = systemOptionsEditor;

		final OptionListEditor doorOptionsEditor = new OptionListEditor( uiFactory, rom );
		doorOptionsEditor.addChangeListener( changeListener );
		tabs.addTab( "options.door", doorOptionsEditor.getEditorComponent() );
		_doorOptionsEditor = doorOptionsEditor;

		final OptionListEditor sectionOptionsEditor = new OptionListEditor( uiFactory, rom );
		sectionOptionsEditor.addChangeListener( changeListener );
		tabs.addTab( "options.section", sectionOptionsEditor.getEditorComponent() );
		_sectionOptionsEditor = sectionOptionsEditor;

		// The template editor is also system-level and is refilled only by setDoorSystem.
		final PortalElementTemplateListEditor doorTemplatesEditor = new PortalElementTemplateListEditor( uiFactory, rom );
		doorTemplatesEditor.addChangeListener( changeListener );
		tabs.addTab( "doorTemplates", doorTemplatesEditor.getEditorComponent() );
		_doorTemplatesEditor = doorTemplatesEditor;

		// layout

		final JPanel component = new JPanel( new BorderLayout() );
		// In BorderLayout the center takes the remaining space, so the property page grows with
		// the panel while the tabs keep their preferred height at the bottom.
		component.add( propertyPage, BorderLayout.CENTER );
		component.add( tabs, BorderLayout.SOUTH );
		_component = component;
	}

	/**
	 * Loads a system, or clears every editor on null, with the event guard raised, so none of the
	 * refills is echoed back through partUpdated. doorSystemInfo is used only by the info editors
	 * on the property page.
	 */
	public void setDoorSystem( @Nullable DoorSystemInfo doorSystemInfo, @Nullable DoorSystem doorSystem )
	{
		// The previous flag value is saved and restored rather than reset to false, so a call
		// nested inside another guarded section leaves the outer guard raised.
		final boolean wasAdjusting = _adjusting;
		_adjusting = true;
		{
			// _doorSystemInfo is set before setTarget, so the info editors find the new info
			// object when the page resolves targets, not the previous one.
			_doorSystemInfo = doorSystemInfo;
			_doorSystem = doorSystem;
			// A null system gives the page a null target, and the info editors then also return
			// null, so every property row is left without a target.
			_propertyPage.setTarget( doorSystem );

			// With no system loaded the tabs are disabled and each list editor holds an empty
			// list.
			_partTabs.setEnabled( doorSystem != null );

			// Null is mapped to Collections.emptyList so the editors never receive null; the same
			// pattern repeats for every list below.
			_systemOptionsEditor.setValue( doorSystem != null ? doorSystem.getDoorConfigurationOptions() : Collections.emptyList() );
			_doorOptionsEditor.setValue( doorSystem != null ? doorSystem.getDoorOptions() : Collections.emptyList() );
			_sectionOptionsEditor.setValue( doorSystem != null ? doorSystem.getSectionOptions() : Collections.emptyList() );

			// The variant list is refilled before a variant is chosen, while _doorSystem already
			// points at the new system; without the guard a change event here could make
			// partUpdated write lists of the old system into the new one.
			_variantListEditor.setValue( doorSystem != null ? doorSystem.getVariants() : Collections.emptyList() );
			// A system with variants [A, B] loads A into the part editors; a system with no
			// variants, or none at all, passes null, which empties the eleven part editors and
			// stops partUpdated from writing parts.
			setDoorSystemVariant( doorSystem != null && !doorSystem.getVariants().isEmpty() ? doorSystem.getVariants().getFirst() : null );

			_doorTemplatesEditor.setValue( doorSystem != null ? doorSystem.getDoorTemplates() : Collections.emptyList() );
		}
		// Restored after all editors hold the new system, so later user edits reach partUpdated
		// again.
		_adjusting = wasAdjusting;
	}

	/**
	 * Loads one variant's eleven part lists, or empty lists for null, into the part editors with
	 * the event guard raised; system-level editors are not touched. Called by setDoorSystem and by
	 * the variant list's selection listener.
	 */
	public void setDoorSystemVariant( @Nullable DoorSystemVariant doorSystemVariant )
	{
		// Same save and restore as setDoorSystem; when called from there, the flag is already true
		// and stays true on return.
		final boolean wasAdjusting = _adjusting;
		_adjusting = true;
		{
			// Assigned before the editors are refilled, so partUpdated writes part edits into this
			// variant from now on.
			_doorSystemVariant = doorSystemVariant;

			_portalPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getPortalParts() : Collections.emptyList() );
			_doorConfigurationPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getDoorConfigurationParts() : Collections.emptyList() );
			_trackPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getTrackParts() : Collections.emptyList() );
			_doorPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getDoorParts() : Collections.emptyList() );
			_fixedElementPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getFixedElementParts() : Collections.emptyList() );
			_elementSectionPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getElementSectionParts() : Collections.emptyList() );
			_panelPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getPanelParts() : Collections.emptyList() );
			_sidePartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getSideParts() : Collections.emptyList() );
			_sideSectionPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getSideSectionParts() : Collections.emptyList() );
			_topPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getTopParts() : Collections.emptyList() );
			_topSectionPartsEditors.setValue( ( doorSystemVariant != null ) ? doorSystemVariant.getTopSectionParts() : Collections.emptyList() );
		}
		// Restores the caller's flag, which is true when called from setDoorSystem and false when
		// called from the selection listener.
		_adjusting = wasAdjusting;
	}

	/**
	 * Copies the contents of every list editor back into the model on any change. Each
	 * list is replaced as a whole with setAll, so one event also syncs the editors that did not
	 * change. Option, variant and template lists are written only while a system is loaded, and
	 * part lists only while a variant is selected.
	 */
	private void partUpdated()
	{
		// Fields are read once into locals, so each block writes into the same object even if a
		// listener reached through setAll changes the selection.
		final DoorSystem doorSystem = _doorSystem;
		if ( doorSystem != null )
		{
			// Each model list is overwritten by setAll with the editor's current list, in the same
			// pairing setDoorSystem used to fill the editors.
			doorSystem.getDoorConfigurationOptions().setAll( _systemOptionsEditor.getList() );
			doorSystem.getDoorOptions().setAll( _doorOptionsEditor.getList() );
			doorSystem.getSectionOptions().setAll( _sectionOptionsEditor.getList() );
			// Adding, removing or reordering variants in the variant editor changes the system's
			// variant list here.
			doorSystem.getVariants().setAll( _variantListEditor.getList() );
			doorSystem.getDoorTemplates().setAll( _doorTemplatesEditor.getList() );
		}

		// When no variant is selected, the part editors hold empty lists and nothing is written
		// back for them.
		final DoorSystemVariant doorSystemVariant = _doorSystemVariant;
		if ( doorSystemVariant != null )
		{
			// Same pairings as setDoorSystemVariant, so a list loaded from one variant list always
			// returns to that same list.
			doorSystemVariant.getPortalParts().setAll( _portalPartsEditors.getList() );
			doorSystemVariant.getDoorConfigurationParts().setAll( _doorConfigurationPartsEditors.getList() );
			doorSystemVariant.getTrackParts().setAll( _trackPartsEditors.getList() );
			doorSystemVariant.getDoorParts().setAll( _doorPartsEditors.getList() );
			doorSystemVariant.getFixedElementParts().setAll( _fixedElementPartsEditors.getList() );
			doorSystemVariant.getElementSectionParts().setAll( _elementSectionPartsEditors.getList() );
			doorSystemVariant.getPanelParts().setAll( _panelPartsEditors.getList() );
			doorSystemVariant.getSideParts().setAll( _sidePartsEditors.getList() );
			doorSystemVariant.getSideSectionParts().setAll( _sideSectionPartsEditors.getList() );
			doorSystemVariant.getTopParts().setAll( _topPartsEditors.getList() );
			doorSystemVariant.getTopSectionParts().setAll( _topSectionPartsEditors.getList() );
		}
	}

	/**
	 * Returns the single panel built by the constructor; every call gives the same instance.
	 */
	@NotNull
	public JComponent getComponent()
	{
		return _component;
	}

	/**
	 * Builds the property page: four rows bound to the DoorSystemInfo, a separator, then rows for
	 * the DoorSystem fields, and finally a filler. The template objects supply only field
	 * descriptors; values are read from and written to the page's target, or to _doorSystemInfo
	 * for the four info rows.
	 */
	@NotNull
	private PropertyPage createPropertyPage( @NotNull final Locale locale, @NotNull ProductSettings productSettings )
	{
		// Same cast as in the constructor; the ROM also supplies the resource provider for the
		// material rows.
		final ZallavoRomModel<?> rom = (ZallavoRomModel<?>)productSettings.getROM();
		final ResourceProvider resourceProvider = rom.getResourceProvider();

		// Created with a null second argument only to supply field descriptors such as _name; it
		// is not the object that gets edited.
		final DoorSystemInfo systemInfoTemplate = new DoorSystemInfo( rom, null );
		final ResourceBundle systemInfoBundle = ResourceBundleTools.getBundleHierarchy( DoorSystemInfo.class, locale );

		final DoorSystem systemTemplate = new DoorSystem( rom, null );
		final ResourceBundle systemBundle = ResourceBundleTools.getBundleHierarchy( DoorSystem.class, locale );
		// The same prefix serves both the info rows and the system rows, though each group reads
		// its labels from its own bundle.
		final String systemPrefix = "environment.doorSystem";

		// Read from _uiFactory, so the constructor must assign _uiFactory before calling this
		// method.
		final RomPropertyPage result = new RomPropertyPage( locale, _uiFactory.getProgramFeatures(), false );
		// The page's target is the DoorSystem, but this row edits the separate info object; the
		// override redirects it to _doorSystemInfo whenever the page has a target, and to nothing
		// when it has none.
		result.addProperty( new RomPropertyEditor( systemInfoBundle, systemPrefix, systemInfoTemplate._name, PropertyInfo.DEFAULT, _uiFactory ) {
			@Override
			@Nullable
			protected RomObject getTargetObject( @Nullable Object target ) { return target != null ? _doorSystemInfo : null; }
		} );
		// Same redirection for the display name, and below for the description and image rows.
		result.addProperty( new RomPropertyEditor( systemInfoBundle, systemPrefix, systemInfoTemplate._displayName, PropertyInfo.DEFAULT, _uiFactory ) {
			@Override
			@Nullable
			protected RomObject getTargetObject( @Nullable Object target ) { return target != null ? _doorSystemInfo : null; }
		} );
		result.addProperty( new RomPropertyEditor( systemInfoBundle, systemPrefix, systemInfoTemplate._description, PropertyInfo.DEFAULT, _uiFactory ) {
			@Override
			@Nullable
			protected RomObject getTargetObject( @Nullable Object target ) { return target != null ? _doorSystemInfo : null; }
		} );
		result.addProperty( new RomPropertyEditor( systemInfoBundle, systemPrefix, systemInfoTemplate._image, PropertyInfo.DEFAULT, _uiFactory ) {
			@Override
			@Nullable
			protected RomObject getTargetObject( @Nullable Object target ) { return target != null ? _doorSystemInfo : null; }
		} );

		// Rows above edit the DoorSystemInfo; rows below edit the DoorSystem itself.
		result.addSeparator();
		// Plain RomPropertyEditor rows use the page's target directly with no redirection; the
		// same holds for every row down to the filler.
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._doorType, PropertyInfo.DEFAULT, _uiFactory ) );

		// Rows built with RomExpressionPropertyEditor use that editor class for their field; rows
		// built with plain RomPropertyEditor or MaterialPropertyEditor do not.
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._defaultConfigurationHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._defaultTrackCount, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumTrackCount, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumTrackCount, PropertyInfo.DEFAULT, _uiFactory ) );
		// Ten track offset rows follow in index order, from 0 to 9.
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset0, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset1, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset2, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset3, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset4, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset5, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset6, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset7, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset8, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackOffset9, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._depth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._rearClearance, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._rearClearanceMin, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._rearClearanceMax, PropertyInfo.DEFAULT, _uiFactory ) );
		// The damper rows sit right after the clearance rows and before the damper width limits.
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._dampersSupported, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._dampersPreferred, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumWidthForDampers, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumWidthForTwoDampers, PropertyInfo.DEFAULT, _uiFactory ) );

		// Section count and height rows come before the panel material and panel size rows.
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._defaultSectionCount, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumSectionCount, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumSectionCount, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumSectionHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._defaultFixedSectionHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		// Both panel material rows use MaterialPropertyEditor, which takes its constructor
		// arguments in a different order than RomPropertyEditor and needs the resource provider.
		result.addProperty( new MaterialPropertyEditor( systemPrefix, systemTemplate._defaultPanelMaterial, systemBundle, PropertyInfo.DEFAULT, _uiFactory, resourceProvider ) );
		result.addProperty( new MaterialPropertyEditor( systemPrefix, systemTemplate._secondaryPanelMaterial, systemBundle, PropertyInfo.DEFAULT, _uiFactory, resourceProvider ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumPanelThickness, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumPanelThickness, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._panelGrain, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._panelSideFinishRequired, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumPanelSizes, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumPanelSizes, PropertyInfo.DEFAULT, _uiFactory ) );

		// Door placement and size limits, then fixed element limits, then slope rows, in this
		// order on the page.
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._doorDepthOffset, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._doorOverlap, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumDoorWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumDoorHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumDoorWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumDoorHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumDoorWidthTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumDoorWidthBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumDoorHeightLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumDoorHeightRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._slidingDoorPositionAlignment, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumFixedElementWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumFixedElementHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumFixedElementWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumFixedElementHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumFixedElementWidthTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumFixedElementWidthBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumFixedElementHeightLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumFixedElementHeightRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._slopesSupported, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._twoSidedSlopesSupported, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumSlopeAngle, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumSlopeAngle, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumSlopeLength, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._allowFullWidthSlope, PropertyInfo.DEFAULT, _uiFactory ) );

		// Inset rows follow, grouped by track, door, section, panel, configuration, side, side
		// section, top and top section.
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackInsetLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackInsetRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackInsetTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackInsetBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._trackInsetSlope, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._doorInsetLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._doorInsetRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._doorInsetTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._doorInsetBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._doorInsetSlope, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionInsetLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionInsetRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionInsetTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionInsetBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sectionInsetSlope, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._panelInsetLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._panelInsetRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._panelInsetTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._panelInsetBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._panelInsetSlope, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._panelInsetSeparator, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._configurationInsetLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._configurationInsetRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._configurationInsetTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._configurationInsetBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._configurationInsetSlope, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideInsetLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideInsetLeftRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideInsetRightLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideInsetRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideInsetTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideInsetBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideInsetSlope, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumSideSectionWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumSideSectionWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumSideSectionHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumSideSectionHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideSectionInsetLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideSectionInsetRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideSectionVerticalSeparatorInset, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideSectionInsetTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideSectionInsetBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._sideSectionInsetSlope, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topInsetLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topInsetRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topInsetTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topInsetBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topInsetSlope, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumTopSectionWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumTopSectionWidth, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._minimumTopSectionHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._maximumTopSectionHeight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topSectionInsetLeft, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topSectionInsetRight, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topSectionVerticalSeparatorInset, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topSectionInsetTop, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topSectionInsetBottom, PropertyInfo.DEFAULT, _uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( systemBundle, systemPrefix, systemTemplate._topSectionInsetSlope, PropertyInfo.DEFAULT, _uiFactory ) );

		// Last property row, placed just before the filler.
		result.addProperty( new RomPropertyEditor( systemBundle, systemPrefix, systemTemplate._geometryPathPrefix, PropertyInfo.DEFAULT, _uiFactory ) );

		// Filler added after all rows, before the target is set.
		result.addFiller();
		// The page starts without a target until setDoorSystem passes one.
		result.setTarget( null );
		return result;
	}

	/**
	 * Property row for a BoardAndEdgebandMaterial reference that shows a material selection wizard
	 * in place of the default UI. When the row has a target field, the wizard is refreshed from
	 * that field's ROM and current value.
	 */
	private static class MaterialPropertyEditor
			extends RomPropertyEditor
	{
		/**
		 * Passed to the wizard when createUI builds it.
		 */
		private final ResourceProvider _resourceProvider;

		/**
		 * Arguments come in a different order than RomPropertyEditor's, and the prefix and field
		 * name are joined here before reaching the superclass.
		 */
		private MaterialPropertyEditor( String namePrefix, ReferenceValue<BoardAndEdgebandMaterial> romField, ResourceBundle bundle, @NotNull PropertyInfo propertyInfo, SwingPropertyUIFactory uiFactory, ResourceProvider resourceProvider )
		{
			// The prefix, a dot and the field's name form the row name; prefix
			// environment.doorSystem and a field named foo give environment.doorSystem.foo.
			super( namePrefix + '.' + romField.getName(), romField, bundle, propertyInfo, uiFactory );
			_resourceProvider = resourceProvider;
		}

		/**
		 * Replaces the default UI for this field with a material selection wizard built from the
		 * row's name, the factory and the stored resource provider.
		 */
		@Override
		@NotNull
		protected PropertyUI createUI( @NotNull FieldValue<?> field, @NotNull PropertyInfo propertyInfo, @NotNull PropertyUIFactory uiFactory )
		{
			return MaterialSelectionUIFactory.createWizardUI( getName(), uiFactory, _resourceProvider );
		}

		/**
		 * Refreshes the wizard from the target field, and falls back to the superclass when no
		 * field can be resolved, such as when the page has no target.
		 */
		@Override
		public void updateUI( Object target )
		{
			// Resolves the field on the page target; null when there is no target.
			final FieldValue<?> field = getTargetField( target );
			// Casts the UI to MaterialSelectionUI and the field value to Material, then passes the
			// field's ROM, an empty material list, that value, null and three false flags; a UI or
			// value of another class would raise ClassCastException.
			if ( field != null )
				( (MaterialSelectionUI)getUI() ).updateUI( field.getROM(), Collections.<Material>emptyList(), (Material)field.value(), null, false, false, false );
			else
				super.updateUI( target );
		}
	}
}
