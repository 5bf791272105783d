/*
 * Builds the property page for a single hinge system. A template HingeSystem is created only to
 * supply the field objects that each property editor is bound to. The shared hardware fields are
 * added first, then the hinge-specific limits, material and grip settings, purchase method,
 * distribution and damper system, with separators between the groups. The finished page starts
 * with no target and disabled.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.RomPropertyPage;

import org.jetbrains.annotations.NotNull;

/**
 * {@link HingeSystem} editor panel.
 */
class HingeSystemEditor
extends HardwareSetEditor
{
	/**
	 * Constructs editor.
	 *
	 * @param uiFactory Used to create UI components.
	 * @param rom       ROM data.
	 */
	HingeSystemEditor( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ZallavoRomModel< ? > rom )
	{
		super( uiFactory, rom );
	}

	@NotNull
	@Override
	protected PropertyPage createPropertyPage()
	{
		final ResourceProvider resourceProvider = getResourceProvider();
		final SwingPropertyUIFactory uiFactory = getUIFactory();

		final ZallavoRomModel< ? > rom = getROM();
		// The template has its own new ProductSettings and the name "template". It only provides
		// the field objects from which each editor takes its field and name.
		final HingeSystem template = new HingeSystem( rom, new ProductSettings( rom, null ), "template" );
		final RomPropertyPage propertyPage = new RomPropertyPage( getLocale(), uiFactory.getProgramFeatures(), true );

		// The shared hardware-system fields use the "hardwareSystem" key prefix through the
		// inherited helper, while the hinge fields below use HingeSystemPropertyEditor with its
		// "hingeSystem." prefix.
		addFieldPropertyEditors( propertyPage, "hardwareSystem", template._name, template._displayName, template._description, template._image, template._status );

		propertyPage.addSeparator();
		// Each hinge-specific field gets a HingeSystemPropertyEditor, which adds mass units and
		// the special UIs for distribution, damper system and material-type fields.
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._minimumDoorWidth, PropertyInfo.DEFAULT, uiFactory ) );
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._minimumDoorHeight, PropertyInfo.DEFAULT, uiFactory ) );
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._maximumDoorWidth, PropertyInfo.DEFAULT, uiFactory ) );
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._maximumDoorHeight, PropertyInfo.DEFAULT, uiFactory ) );

		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._minimumDoorThickness, PropertyInfo.DEFAULT, uiFactory ) );
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._maximumDoorThickness, PropertyInfo.DEFAULT, uiFactory ) );

		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._minimumDoorMass, PropertyInfo.DEFAULT, uiFactory ) );
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._maximumDoorMass, PropertyInfo.DEFAULT, uiFactory ) );

		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._supportedDoorMaterialTypes, PropertyInfo.DEFAULT, uiFactory ) );

		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._minimumMaterialToHingeTop, PropertyInfo.DEFAULT, uiFactory ) );
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._extraTopMaxDistance, PropertyInfo.DEFAULT, uiFactory ) );
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._gripPreferred, PropertyInfo.DEFAULT, uiFactory ) );

		propertyPage.addSeparator();
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._purchaseMethod, PropertyInfo.DEFAULT, uiFactory ) );

		propertyPage.addSeparator();
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._distribution, PropertyInfo.DEFAULT, uiFactory ) );
		propertyPage.addProperty( new HingeSystemPropertyEditor( resourceProvider, template._damperSystemName, PropertyInfo.DEFAULT, uiFactory ) );

		propertyPage.addFiller();
		// The page is returned with no target and disabled, so it shows no system's values until a
		// target is set.
		propertyPage.setTarget( null );
		propertyPage.setEnabled( false );

		return propertyPage;
	}
}
