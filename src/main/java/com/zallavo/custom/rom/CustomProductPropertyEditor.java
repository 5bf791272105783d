package com.zallavo.custom.rom;

import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Property editor for field of a CustomProduct.
 */
public class CustomProductPropertyEditor
	extends RomPropertyEditor
{
	/**
	 * Size of the system selection icon (width/height).
	 */
	private static final int SYSTEM_ICON_SIZE = 64;

	/**
	 * Create property editor for a CustomProduct field.
	 *
	 * @param romField          field to map.
	 * @param propertyInfo      Property information.
	 * @param propertyUIFactory Factory that is used to create the property UI.
	 */
	public CustomProductPropertyEditor( final FieldValue< ? > romField,
	                                    final PropertyInfo propertyInfo,
	                                    final PropertyUIFactory propertyUIFactory )
	{
		// The field must have a name, because it forms the editor name; the resource bundle comes
		// from the class of the field's owner.
		super( getName( Objects.requireNonNull( romField.getName() ) ),
		       romField,
		       ResourceBundleTools.getBundleHierarchy( romField.getParent().getClass(), propertyUIFactory.getLocale() ),
		       propertyInfo,
		       propertyUIFactory
		);
	}

	/**
	 * Get name for property editor associated with custom product field.
	 *
	 * @param fieldName     Name of custom product field.
	 *
	 * @return name of property editor.
	 */
	public static String getName( final String fieldName )
	{
		// Example: field "dx" gives "customProduct.dx".
		return "customProduct." + fieldName;
	}

	@Override
	protected CustomProduct getTargetObject( final Object target )
	{
		return getTargetByType( CustomProduct.class, target );
	}

	/**
	 * Get current editor state for {@link CustomProduct}.
	 *
	 * @param target    Value that identifies the object being edited.
	 *
	 * @return current editor state.
	 *
	 * @see #getTargetObject
	 */
	@Override
	public int getState( final Object target )
	{
		// An unavailable editor or a missing field reports state 0.
		final FieldValue< ? > field = isAvailable() ? getTargetField( target ) : null;
		if ( field == null )
		{
			return 0;
		}

		final CustomProduct customProduct = (CustomProduct)field.getParent();
		if ( field == customProduct._systemName )
		{
			final CustomProductSettings customProductSettings = customProduct.getCustomProductSettings();
			// The system selector is disabled unless there are at least two systems; with one or
			// none there is nothing to choose.
			return customProductSettings == null || customProductSettings.getCustomProductSystems().size() < 2 ? 0 : super.getState( target );
		}

		return super.getState( target );
	}

	@Override
	protected PropertyUI createUI( final FieldValue< ? > templateField,
	                               final PropertyInfo propertyInfo,
	                               final PropertyUIFactory propertyUIFactory )
	{
		final CustomProduct customProduct = (CustomProduct)templateField.getParent();
		if ( templateField == customProduct._systemName )
		{
			// System names are chosen from a combo box instead of the field's default UI.
			return propertyUIFactory.createComboBoxUI( getName(), propertyInfo );
		}

		return super.createUI( templateField, propertyInfo, propertyUIFactory );
	}

	@Override
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue< ? > field = getTargetField( target );
		if ( field == null )
		{
			return FieldValue.Protection.HIDDEN;
		}

		final CustomProduct customProduct = (CustomProduct)field.getParent();
		if ( field == customProduct._systemName )
		{
			final CustomProductSettings customProductSettings = customProduct.getCustomProductSettings();
			// Same rule as getState: the selector is hidden unless at least two systems exist.
			return customProductSettings == null || customProductSettings.getCustomProductSystems().size() < 2
			       ? FieldValue.Protection.HIDDEN
			       : FieldValue.Protection.EDITABLE;
		}

		return super.getFieldProtection( target );
	}

	@Override
	public void updateUI( final Object target )
	{
		final FieldValue< ? > field = getTargetField( target );
		final PropertyUI ui = getUI();

		if ( field != null && ui != null )
		{
			final CustomProduct customProduct = (CustomProduct)field.getParent();
			if ( field == customProduct._systemName )
			{
				// Only a list selection UI gets the system list and icons; any other UI falls back
				// to the default update.
				if ( ui instanceof NewListSelectionUI listSelectionUI )
				{
					updateCustomProductSystemSelectionUI( listSelectionUI,
					                                      customProduct.getSystemName(),
					                                      customProduct.getCustomProductSettings(),
					                                      getLocale(),
					                                      getProgramFeatures()
					);
				}
				else
				{
					super.updateUI( target );
				}
			}
			else
			{
				super.updateUI( target );
			}
		}
		else
		{
			super.updateUI( target );
		}
	}

	/**
	 * Update UI for custom product system selection.
	 *
	 * @param ui                UI to update.
	 * @param currentSystemName Current custom product system name.
	 * @param productSettings   Custom product settings (optional).
	 * @param locale            Locale for UI.
	 * @param programFeatures   Program feature information.
	 */
	private static void updateCustomProductSystemSelectionUI( final NewListSelectionUI ui,
	                                                          final String currentSystemName,
	                                                          final @Nullable CustomProductSettings productSettings,
	                                                          final Locale locale,
	                                                          final BasicProgramFeatures programFeatures )
	{
		// Missing settings give an empty list, so the UI shows no choices rather than failing.
		final List< CustomProductSystemInfo > systemInfoList =
			productSettings != null
			? productSettings.getCustomProductSystems()
			: Collections.emptyList();

		ConfigurableOptionDefinitionTools.updateUI( locale,
		                                            ui,
		                                            programFeatures,
		                                            systemInfoList,
		                                            false,
		                                            currentSystemName,
		                                            SYSTEM_ICON_SIZE, SYSTEM_ICON_SIZE
		);
	}
}
