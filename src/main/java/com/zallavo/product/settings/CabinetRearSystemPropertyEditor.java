/*
 * Edits one field of a CabinetRearSystem ROM under the name "environment.cabinetRearSystem." plus
 * the field name, with labels from the CabinetRearSystem resource bundle. createUI chooses the
 * widget by comparing the field instance with the parent's fields. updateUI repeats those identity
 * tests to refill the widget with choices from ProductSettings: connection and groove system names
 * from its lists, the wall-mounting set for suspension hardware, and the current material for the
 * default rear material. Fields not singled out use the generic ROM editor in both methods.
 */
package com.zallavo.product.settings;

import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.StringValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link CabinetRearSystem} ROMs.
 *
 */
public class CabinetRearSystemPropertyEditor
extends RomPropertyEditor
{
	/**
	 * Holds the connection systems, groove systems and wall-mounting hardware offered in updateUI;
	 * these are read at each update, not copied at construction.
	 */
	@NotNull
	private final ProductSettings _productSettings;

	/**
	 * Constructs the property editor.
	 *
	 * @param field             Data field that the property represents.
	 * @param propertyInfo      Property information.
	 * @param uiFactory         Property value editing factory.
	 * @param productSettings   Product settings.
	 */
	public CabinetRearSystemPropertyEditor( @NotNull final FieldValue<?> field , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory , @NotNull final ProductSettings productSettings )
	{
		super( "environment.cabinetRearSystem." + field.getName() , field , ResourceBundleTools.getBundleHierarchy( CabinetRearSystem.class , uiFactory.getLocale() ) , propertyInfo , uiFactory );
		_productSettings = productSettings;
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final FieldValue<?> field , @NotNull final String name , @NotNull final PropertyInfo info , @NotNull final PropertyUIFactory factory )
	{
		final PropertyUI result;

		// The field must belong to a CabinetRearSystem, because the identity comparisons below use
		// this cast.
		final CabinetRearSystem cabinetRearSystem = (CabinetRearSystem)field.getParent();

		if ( field == cabinetRearSystem._defaultConnectionSystemName ||
				field == cabinetRearSystem._horizontalConnectionSystemName ||
				field == cabinetRearSystem._ceilingConnectionSystemName ||
				field == cabinetRearSystem._floorConnectionSystemName ||
				field == cabinetRearSystem._grooveSystemName )
		{
			// All five system name fields start as empty combo boxes, and updateUI fills in their
			// entries.
			result = new NewComboBoxUI( getName() );
		}
		else if ( field == cabinetRearSystem._defaultRearMaterial )
		{
			// These casts require the field's ROM to be an ZallavoRomModel, and the factory below
			// to be a SwingPropertyUIFactory.
			result = MaterialSelectionUIFactory.createWizardUI( getName() , factory , ( (ZallavoRomModel)field.getROM() ).getResourceProvider() );
		}
		else if ( field == cabinetRearSystem._cabinetSuspensionHardware )
		{
			// The cast requires the factory to be a SwingPropertyUIFactory, as with the material
			// selection above.
			result = new HardwareChoiceUI( getName() , (SwingPropertyUIFactory)factory , ( (ZallavoRomModel)field.getROM() ).getResourceProvider() , true );
		}
		else
		{
			result = super.createUI( field , name , info , factory );
		}

		return result;
	}


	@Override
	public void updateUI( @Nullable Object target )
	{
		final FieldValue<?> field = getTargetField( target );
		final PropertyUI ui = getUI();

		// With no target field or no UI built yet, the generic update handles the target.
		if ( field != null && ui != null )
		{
			final CabinetRearSystem cabinetRearSystem = (CabinetRearSystem)field.getParent();

			if ( field == cabinetRearSystem._defaultConnectionSystemName ||
					field == cabinetRearSystem._horizontalConnectionSystemName ||
					field == cabinetRearSystem._ceilingConnectionSystemName ||
					field == cabinetRearSystem._floorConnectionSystemName )
			{
				// The four connection system name fields share one list from the product settings;
				// the groove system name, though built as the same combo box, is filled separately
				// below.
				ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI(
						getLocale(),
						(NewListSelectionUI)ui,
						getProgramFeatures(),
						_productSettings.getConnectionSystems(),
						true,
						true,
						(String)field.value()
				);
			}
			else if ( field == cabinetRearSystem._defaultRearMaterial )
			{
				((MaterialSelectionUI)ui).updateUI(
						field.getROM(),
						Collections.emptyList(),
						(Material)field.value(),
						null,
						false,
						false,
						false
				);
			}
			else if ( field == cabinetRearSystem._grooveSystemName )
			{
				// Fills the combo box from the groove systems, with the field's current string as
				// the selection.
				ProductSettingsPropertyEditorHelper.updateGrooveSystemNameUI(
						getLocale(),
						(NewListSelectionUI)ui,
						getProgramFeatures(),
						_productSettings.getGrooveSystems(),
						true,
						( (StringValue) field ).get()
				);

			}
			else if ( field == cabinetRearSystem._cabinetSuspensionHardware )
			{
				// Set the set of pre-defined hardware to choose from for wall mounting.
				((HardwareChoiceUI) getUI()).setHardwareSet( _productSettings.getWallMountingSystem() );
				// Update the UI as normal
				super.updateUI(target);
			}
			else
			{
				// Fields that got the generic UI from createUI are refreshed generically.
				super.updateUI(target);
			}
		}
		else
		{
			super.updateUI(target);
		}
	}
}
