package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor that edits the selection of a {@link Option} for an
 * {@link InteriorLayout}.
 */
public class InteriorLayoutOptionPropertyEditor
		extends AbstractOptionPropertyEditor
{
	/**
	 * Construct option property editor.
	 *
	 * @param option       Option associated with this property.
	 * @param propertyInfo Information about this property.
	 * @param uiFactory    Factory for making UI components.
	 */
	public InteriorLayoutOptionPropertyEditor( final @NotNull Option option, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
	{
		// The editor name comes from the option name, so it must match getProgramFeatureName.
		super( getName( option ), propertyInfo, uiFactory, option );
	}

	public static @NotNull String getName( final @NotNull Option option )
	{
		return "interiorLayoutOption." + option.getName();
	}

	public @NotNull String getProgramFeatureName()
	{
		return getName( getOption() );
	}

	protected OptionSupport getTargetObject( final Object target )
	{
		final InteriorLayout interiorLayout = getContextObject( target );
		// Null when the target holds no interior layout.
		return ( interiorLayout == null ) ? null : interiorLayout.getOptions();
	}

	protected @Nullable InteriorLayout getContextObject( final Object target )
	{
		// Finds the interior layout within the editor target by type rather than by path.
		return RomPropertyEditor.getTargetByType( InteriorLayout.class, target );
	}
}
