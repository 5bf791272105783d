/*
 * Hinge version of the hardware set list editor. It gives the base class the hinge system list
 * from the product settings, offers only the hinge hardware type and no templates, and creates
 * hinge systems and a HingeSystemEditor for the detail page.
 */
package com.zallavo.product.settings;

import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * List editor for {@link HingeSystem}s.
 */
class HingeSystemListEditor
extends HardwareSetListEditor< HingeSystem >
{
	/**
	 * Constructs new editor.
	 *
	 * @param uiFactory        UI factory to create components.
	 * @param productSettings  Containing product settings.
	 */
	HingeSystemListEditor( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ProductSettings productSettings )
	{
		super( uiFactory, productSettings, productSettings.getHingeSystems() );
	}

	@Override
	protected List< HardwareArticle.Type > getAvailableHardwareTypes()
	{
		// Hinge is the only hardware type that can be chosen for a new hinge system.
		return Collections.singletonList( HardwareArticle.Type.HINGE );
	}

	@Override
	protected List< HardwareSpecification > getAvailableTemplates()
	{
		// No templates are offered for hinge systems.
		return Collections.emptyList();
	}

	@Override
	protected HingeSystem createHardwareSet( @NotNull final String name, @NotNull final HardwareArticle.Type connectorType, final HardwareSpecification template )
	{
		final ProductSettings productSettings = getProductSettings();
		final RomModel< ? > model = productSettings.getROM();

		// The chosen connector type and template are not used; the new system is tied to the
		// settings' ROM model and to these product settings.
		return new HingeSystem( model, productSettings, name );
	}

	@NotNull
	@Override
	protected HardwareSetEditor createHardwareSetEditor()
	{
		return new HingeSystemEditor( getUIFactory(), getROM() );
	}
}
