/*
 * Adapts the generic ROM property editor to fields of an interior system. createUI chooses a
 * special control by comparing the edited field's identity with fields of its parent
 * InteriorSystem: a decor list with a wizard for adding entries, combo boxes for the connection
 * system names and the corner cabinet template, hardware choosers for the front and rear plinth
 * hardware, and a distribution editor for the plinth leg distribution. All other fields get the
 * base class UI. updateUI refills the combo boxes and the hardware choosers with their choices on
 * each call. The leg distribution is treated as always editable and always computable: its value
 * is the field itself, writes to it are ignored, and computing it resets it.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.configurator.DecorInfoPanel;
import com.zallavo.product.configurator.DecorWizard;
import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.AccessorySet;
import com.zallavo.product.rom.HardwareSet;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.ListEditor;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.ListEditorUI;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.awt.Component;
import java.util.List;
import java.util.Locale;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link InteriorSystem} fields.
 */
public class InteriorSystemPropertyEditor extends RomPropertyEditor
{
	/**
	 * Interface for accessing available resources.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Product settings used to access available options.
	 */
	private final ProductSettings _productSettings;

	/**
	 * Constructs new property editor for the specified interior system field.
	 *
	 * @param templateField Field being edited.
	 * @param propertyInfo Property information.
	 * @param uiFactory Property UI factory to be used.
	 * @param resourceProvider Interface for accessing available resources.
	 * @param productSettings Product settings used to access available options.
	 */
	public InteriorSystemPropertyEditor( final FieldValue<?> templateField, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, @NotNull final ProductSettings productSettings )
	{
		// Property name is "environment.interiorSystem." followed by the field name; labels come
		// from the InteriorSystem bundle hierarchy in the factory's locale.
		super( "environment.interiorSystem." + templateField.getName(), templateField, ResourceBundleTools.getBundleHierarchy( InteriorSystem.class, uiFactory.getLocale() ),
				propertyInfo, uiFactory );

		_resourceProvider = resourceProvider;
		_productSettings = productSettings;
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final String resourceKey, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		final PropertyUI result;

		// Assumes every edited field belongs to an InteriorSystem; any other parent throws a
		// ClassCastException.
		final InteriorSystem interiorSystem = (InteriorSystem)field.getParent();

		// Identity comparison: a match happens only when this is the exact FieldValue instance
		// held by the parent, not merely a field with an equal value.
		if ( field == interiorSystem._defaultWallDecors )
		{
			final ListEditor<Decor> listEditor = new ListEditor<Decor>( interiorSystem.getDefaultWallDecors() )
			{
				@Override
				@Nullable
				protected Decor createNewItem()
				{
					// Each add opens a decor wizard; a cancelled wizard yields null instead of a
					// decor.
					final DecorLibrary decorLibrary = _resourceProvider.getResource( DecorLibrary.class );
					final DecorWizard decorWizard = new DecorWizard( null, InteriorSystemPropertyEditor.this.getLocale(), decorLibrary, null );
					decorWizard.doStart();
					return decorWizard.isCancelled() ? null : decorWizard.getSelectedDecor();
				}
			};
			listEditor.addAddButton();
			listEditor.addRemoveButton();

			final JList listComponent = listEditor.getListComponent();
			listComponent.setCellRenderer( new DecorCellRenderer( getLocale(), _resourceProvider.getResource( DecorLibrary.class ) ) );
			// A prototype value lets the JList derive one fixed cell size from the renderer
			// instead of measuring every decor.
			listComponent.setPrototypeCellValue( new Decor() );

			result = new ListEditorUI<Decor>( getName(), listEditor )
			{
				@Override
				protected int getMaximumVisibleRowCount()
				{
					// Caps the visible height of the decor list at four rows.
					return 4;
				}
			};
		}
		else if ( ( field == interiorSystem._defaultConnectionSystemName ) ||
				  ( field == interiorSystem._ceilingConnectionSystemName ) ||
				  ( field == interiorSystem._floorConnectionSystemName )
				)
		{
			// These combo boxes start empty; their choices are filled in by updateUI.
			result = new NewComboBoxUI( getName() );
		}
		else if ( field == interiorSystem._defaultCornerCabinetTemplate )
		{
			result = new NewComboBoxUI( getName() );
		}
		else if ( ( field == interiorSystem._sectionPlinthFrontHardware ) || ( field == interiorSystem._sectionPlinthRearHardware ) )
		{
			// Casts the factory to SwingPropertyUIFactory, so a factory of another type fails
			// here.
			result = new HardwareChoiceUI( getName(), (SwingPropertyUIFactory)uiFactory, _resourceProvider, true );
		}
		else if ( field == interiorSystem._sectionPlinthLegDistribution )
		{
			result = new DistributionUI( (SwingPropertyUIFactory)uiFactory, getName(), true );
		}
		else
		{
			result = super.createUI( field, resourceKey, propertyInfo, uiFactory );
		}

		return result;
	}

	@NotNull
	@Override
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );
		final FieldValue.Protection result;

		if ( field == null )
		{
			result = super.getFieldProtection( target );
		}
		else
		{
			final InteriorSystem interiorSystem = (InteriorSystem)field.getParent();

			// The leg distribution is editable whatever protection the base class would report.
			if ( field == interiorSystem._sectionPlinthLegDistribution )
			{
				result = FieldValue.Protection.EDITABLE;
			}
			else
			{
				result = super.getFieldProtection( target );
			}
		}

		return result;
	}

	@Override
	public Object getTargetValue( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );
		final Object result;

		if ( field == null )
		{
			result = super.getTargetValue( target );
		}
		else
		{
			final InteriorSystem interiorSystem = (InteriorSystem)field.getParent();

			if ( field == interiorSystem._sectionPlinthLegDistribution )
			{
				// For the leg distribution, the editor's value is the FieldValue object itself
				// rather than the value it holds.
				result = field;
			}
			else
			{
				result = super.getTargetValue( target );
			}
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final FieldValue<?> field = getTargetField( target );
		if ( field == null )
		{
			super.setTargetValue( target, value );
		}
		else
		{
			final InteriorSystem interiorSystem = (InteriorSystem)field.getParent();

			// Writes to the leg distribution are skipped; every other field is written through the
			// base class.
			if ( field != interiorSystem._sectionPlinthLegDistribution )
			{
				super.setTargetValue( target, value );
			}
		}
	}

	@Override
	public boolean isTargetComputable( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );
		final boolean result;

		if ( field == null )
		{
			// Without a target field there is nothing to compute.
			result = false;
		}
		else
		{
			final InteriorSystem interiorSystem = (InteriorSystem)field.getParent();

			if ( field == interiorSystem._sectionPlinthLegDistribution )
			{
				result = true;
			}
			else
			{
				// Other fields are computable only while isExplicit reports true for them.
				result = field.isExplicit();
			}
		}

		return result;
	}

	@Override
	public void computeTargetValue( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			final InteriorSystem interiorSystem = (InteriorSystem)field.getParent();

			if ( field == interiorSystem._sectionPlinthLegDistribution )
			{
				// Computing the leg distribution resets the field instead of using the base class
				// computation.
				field.reset();
			}
			else
			{
				super.computeTargetValue( target );
			}
		}
		else
		{
			super.computeTargetValue( target );
		}
	}

	@Override
	public void updateUI( final Object target )
	{
		final Locale locale = getLocale();
		final FieldValue<?> field = getTargetField( target );
		final PropertyUI ui = getUI();

		// Without both a field and a UI there are no choices to fill in, so the base class handles
		// the update.
		if ( ( field == null ) || ( ui == null ) )
		{
			super.updateUI( target );
		}
		else
		{
			final InteriorSystem interiorSystem = (InteriorSystem)field.getParent();

			if ( ( field == interiorSystem._defaultConnectionSystemName ) || ( field == interiorSystem._ceilingConnectionSystemName ) || ( field == interiorSystem._floorConnectionSystemName ) )
			{
				// Connection system choices come from the product settings, with the field's
				// current name passed in as the selection.
				ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), _productSettings.getConnectionSystems(), "-", (String)field.value() );
			}
			else if ( field == interiorSystem._defaultCornerCabinetTemplate )
			{
				// Corner cabinet choices come from the interior system's own templates.
				ConfigurableOptionDefinitionTools.updateUI( locale, (NewListSelectionUI)ui, getProgramFeatures(), interiorSystem.getTemplates(), false, (String)field.value(), 0, 0 );
			}
			else if ( ( field == interiorSystem._sectionPlinthFrontHardware ) || ( field == interiorSystem._sectionPlinthRearHardware ) )
			{
				try
				{
					// Builds a temporary accessory set named "tmp" that holds every LEG hardware
					// article in the library, and gives it to the chooser as its list of choices.
					final HardwareArticle.Type hardwareType = HardwareArticle.Type.LEG;
					final ArticleLibrary articleLibrary = _resourceProvider.getResource( ArticleLibrary.class );
					final List<HardwareArticle> hardwareArticles = articleLibrary.getHardwareArticlesByType( hardwareType );
					final HardwareSet hardwareSet = new AccessorySet( field.getROM(), null, "tmp", hardwareType );
					hardwareSet.getHardwareArticles().setAll( hardwareArticles );
					( (HardwareChoiceUI)ui ).setHardwareSet( hardwareSet );
				}
				catch ( Exception e )
				{
					// A failure is only printed; the base class update below still runs, so the
					// control still shows the field's value.
					e.printStackTrace();
				}
				super.updateUI( target );
			}
			else
			{
				super.updateUI( target );
			}
		}
	}

	/**
	 * Renders decors in a list using a decor info panel.
	 */
	private static class DecorCellRenderer extends DecorInfoPanel implements ListCellRenderer
	{
		private DecorCellRenderer( final Locale locale, final DecorLibrary decorLibrary )
		{
			super( locale, decorLibrary, null );
		}

		@Override
		public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
		{
			// One renderer instance is reused for every cell; each call loads the cell's decor and
			// takes its colors from the list's selection state.
			setDecor( (Decor)value );

			setForeground( isSelected ? list.getSelectionForeground() : list.getForeground() );
			setBackground( isSelected ? list.getSelectionBackground() : list.getBackground() );

			return this;
		}
	}
}
