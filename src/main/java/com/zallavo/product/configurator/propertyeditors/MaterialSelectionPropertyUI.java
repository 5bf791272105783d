package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.Material;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property UI for selecting a {@link Material}.
 */
public class MaterialSelectionPropertyUI
extends MaterialSelectionUI
{
	/**
	 * Construct property.
	 * @param name Name of property (for prompt etc).
	 * @param resourceProvider Provides available resources.
	 * @param uiFactory Factory to create the component for the material editor.
	 */
	public MaterialSelectionPropertyUI( final String name,
	                                    @NotNull final ResourceProvider resourceProvider,
	                                    @NotNull final PropertyUIFactory uiFactory )
	{
		// This editor has no list of its own; the offered materials are ignored.
		super( name, resourceProvider, uiFactory );
	}

	@Override
	public Material getValue()
	{
		return (Material) _lastValue;
	}

	@Override
	protected void updateMaterials( @Nullable final List<? extends Material> usedMaterials,
	                                @Nullable final Material material )
	{
		// Only the given material is applied, so the value simply follows the last update.
		setValue( material );
	}
}
