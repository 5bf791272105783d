package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.CombinedCabinetLayoutProduct;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An option property for an interior system.
 */
public class InteriorSystemOptionPropertyEditor
extends AbstractOptionPropertyEditor
{
	/**
	 * Create new {@link InteriorSystemOptionPropertyEditor}.
	 *
	 * @param option       Referenced option.
	 * @param propertyInfo Property information.
	 * @param uiFactory    PropertyUI Factory to create panel to display
	 */
	public InteriorSystemOptionPropertyEditor( @NotNull final Option option , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
	{
		// The editor name and the program feature name are the same string, built from the option
		// name.
		super( getName( option ) , propertyInfo , uiFactory , option );
	}

	/**
	 * Get name for property editor for the specified option.
	 *
	 * @param option Option for which property editor is used.
	 *
	 * @return Property name.
	 */
	@NotNull
	public static String getName( @NotNull final Option option )
	{
		// Example: an option named "x" gives "interiorSystemOption.x".
		return "interiorSystemOption." + option.getName();
	}

	/**
	 * Get name of property for program features.
	 *
	 * @return Program features property name.
	 */
	@NotNull
	@Override
	public String getProgramFeatureName()
	{
		return getName( getOption() );
	}

	/**
	 * Get target object for the property editor from specified backing bean.
	 *
	 * @param backingBean Target backing bean.
	 *
	 * @return Target object. <code>null</code> if no object is present (yet)).
	 */
	@Nullable
	@Override
	protected OptionSupport getTargetObject( final Object backingBean )
	{
		final CombinedCabinetLayoutProduct result = getContextObject( backingBean );
		// Options are read from the layout's combined cabinet layout product, so every editor of a
		// layout works on the same option set.
		return result == null ? null : result.getOptions();
	}

	/**
	 * Get context CombinedCabinetLayoutProduct for the property editor.
	 *
	 * @param backingBean Target object for the property editor.
	 *
	 * @return Context object. <code>null</code> if no object is present (yet)).
	 */
	@Nullable
	@Override
	protected CombinedCabinetLayoutProduct getContextObject( final Object backingBean )
	{
		final InteriorLayout interiorLayout = RomPropertyEditor.getTargetByType( InteriorLayout.class , backingBean );
		return interiorLayout != null ? interiorLayout.getCombinedCabinetLayoutProduct() : null;
	}
}
