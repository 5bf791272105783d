/*
 * Edits one field of a PanelSettings object from a property page whose target is a different
 * object. getTargetObject redirects any non-null target to the panel settings that own the field.
 * createUI uses an edgeband selection wizard for the fixed edgeband field, a conditional vector
 * list editor for the minimum and maximum panel sizes, and the inherited UI for other fields.
 * updateUI fills the edgeband UI itself and leaves every other case to the superclass.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.configurator.EdgebandMaterialSelectionUI;
import com.zallavo.product.configurator.EdgebandMaterialSelectionWizardUI;
import com.zallavo.product.rom.PanelSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.ListEditorUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PanelSettingsPropertyEditor
extends RomPropertyEditor
{
	/**
	 * Passed only to the edgeband selection wizard that createUI creates.
	 */
	private final ResourceProvider resourceProvider;

	/**
	 * Panel settings that hold the edited field.
	 */
	@NotNull
	private final PanelSettings _panelSettings;

	public PanelSettingsPropertyEditor( final FieldValue<?> fieldValue, final PropertyUIFactory uiFactory, final ResourceProvider resourceProvider )
	{
		// The property name is "environment." followed by the field name; labels come from the
		// PanelSettings bundle for the factory's locale.
		super(
			"environment." + fieldValue.getName(),
			fieldValue,
			ResourceBundleTools.getBundleHierarchy( PanelSettings.class, uiFactory.getLocale() ),
			PropertyInfo.DEFAULT,
			uiFactory
		);

		this.resourceProvider = resourceProvider;
		// The field's parent must be a PanelSettings object, or this cast fails.
		_panelSettings = (PanelSettings)fieldValue.getParent();
	}

	/**
	 * The page's target is the product settings; the field is edited in the panel settings that
	 * hold it.
	 */
	@Override
	@Nullable
	protected RomObject getTargetObject( @Nullable final Object target )
	{
		return ( target != null ) ? _panelSettings : null;
	}

	@Override
	protected PropertyUI createUI( final FieldValue<?> field, final PropertyInfo propertyInfo, final PropertyUIFactory uiFactory )
	{
		final PanelSettings panelSettings = (PanelSettings)field.getParent();

		if ( field == panelSettings._fixedEdgeband )
		{
			return new EdgebandMaterialSelectionWizardUI( getName(), (SwingPropertyUIFactory)uiFactory, resourceProvider );
		}
		else if ( field == panelSettings._minimumPanelSizes || field == panelSettings._maximumPanelSizes )
		{
			return new ListEditorUI<>( getName(), new ConditionalVector3dListEditor( getLocale(), panelSettings.getROM() ) );
		}
		return super.createUI( field, propertyInfo, uiFactory );
	}

	@Override
	public void updateUI( final Object targetObject )
	{
		final FieldValue<?> field = getTargetField( targetObject );
		final PropertyUI ui = getUI();
		// When no field resolves or no UI exists yet, the superclass handles the update.
		if ( field == null || ui == null )
		{
			super.updateUI( targetObject );
		}
		else
		{
			final PanelSettings panelSettings = (PanelSettings)field.getParent();

			// The edgeband UI receives the field's ROM and current material directly; the cast
			// expects the UI that createUI made for this field.
			if ( field == panelSettings._fixedEdgeband )
			{
				( (EdgebandMaterialSelectionUI)ui ).updateUI( field.getROM(), (EdgebandMaterial)field.value(), null );
			}
			else
			{
				super.updateUI( targetObject );
			}
		}
	}

	@Override
	public int getState( final Object targetObject )
	{
		// Returns 3 for every target, without checking the target or program features.
		return 3;
	}
}
