package com.zallavo.custom.rom;

import com.zallavo.interior.configurator.propertyeditors.AbstractOptionPropertyEditor;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.Nullable;

/**
 * Property editor for option of custom product.
 */
public class CustomProductOptionPropertyEditor
	extends AbstractOptionPropertyEditor
{
	/**
	 * Create property editor for product option.
	 *
	 * @param option          Product option.
	 * @param propertyInfo    Property information.
	 * @param propertyUIFactory    Factory with which to create property UI.
	 */
	public CustomProductOptionPropertyEditor( final Option option,
	                                          final PropertyInfo propertyInfo,
	                                          final PropertyUIFactory propertyUIFactory )
	{
		// The editor name is built from the option name, so names stay unique per option.
		super( getName( option ), propertyInfo, propertyUIFactory, option );
	}

	/**
	 * Get name of an option's property editor (i.e. program feature).
	 *
	 * @param option   Option for which to get editor name.
	 *
	 * @return Editor name.
	 */
	public static String getName( final Option option )
	{
		// Example: an option named "color" gives "customProductOption.color".
		return "customProductOption." + option.getName();
	}

	@Override
	public String getProgramFeatureName()
	{
		return getName( getOption() );
	}

	@Override
	protected @Nullable OptionSupport getTargetObject( final Object target )
	{
		final CustomProduct product = getContextObject( target );
		// Without a CustomProduct in the target there are no options to edit, so null is returned.
		return product == null ? null : product.getOptions();
	}

	@Override
	protected @Nullable CustomProduct getContextObject( final Object target )
	{
		return RomPropertyEditor.getTargetByType( CustomProduct.class, target );
	}
}
