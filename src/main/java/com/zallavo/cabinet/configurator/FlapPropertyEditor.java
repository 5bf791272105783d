/*
 * Provides a RomPropertyEditor for one field of a Flap, named "flap." followed by the field name,
 * with texts taken from the Flap bundle hierarchy. The systemName field gets a combo box whose
 * choices are rebuilt from the owning product's flap hardware systems on every updateUI call.
 * Every other field uses a UI derived from the field's type and is updated by the superclass.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.Flap;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.rom.HardwareSystem;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class FlapPropertyEditor
extends RomPropertyEditor
{
	private static final String PREFIX = "flap.";

	public FlapPropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		super( PREFIX + name, name, ResourceBundleTools.getBundleHierarchy( Flap.class, uiFactory.getLocale() ), propertyInfo, uiFactory );
	}

	@NotNull
	@Override
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final String name = getFieldName();
		final PropertyUIFactory uiFactory = getUIFactory();
		final PropertyUI ui;
		if ( "systemName".equals( name ) )
		{
			ui = new NewComboBoxUI( getName() );
		}
		else
		{
			// A throwaway Flap serves only as a template for finding the field and choosing a
			// matching UI; no real target is involved.
			final Flap instance = new Flap( null );
			final FieldValue<?> field = getTargetField( instance );
			ui = createUI( field, propertyInfo, uiFactory );
		}
		return ui;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		return "flap";
	}

	@Override
	protected Flap getTargetObject( final Object target )
	{
		// Any target that is not a Flap yields null, and updateUI then defers entirely to the
		// superclass.
		return ( target instanceof Flap ) ? (Flap)target : null;
	}

	@Override
	public void updateUI( final Object target )
	{
		final Flap flap = getTargetObject( target );

		if ( flap != null )
		{
			final String name = getFieldName();

			if ( "systemName".equals( name ) )
			{
				// This cast relies on createUI having built a NewComboBoxUI for systemName.
				final NewListSelectionUI ui = (NewListSelectionUI)getUI();
				final String value = flap.getSystemName();
				if ( ui != null )
				{
					final Locale locale = getLocale();
					// The choices come from the product settings of the flap's product, with the
					// flap's current systemName passed in as the value.
					final Product product = flap.getKast();
					final ProductSettings productSettings = product.getProductSettings();

					final List<? extends HardwareSystem> systems = productSettings.getFlapSystems();
					ConfigurableOptionDefinitionTools.updateUI( locale, ui, getProgramFeatures(), systems, false, value, 64, 64 );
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
}
