/*
 * Builds the editor for one field of a composite shelf system record. Labels come from the record
 * class's resource bundle, and the property name is prefixed. The profile hardware field gets a
 * hardware choice UI. On each update, that field also receives a temporary accessory set filled
 * from the article library before the base update runs. Every other field uses the base editor
 * behaviour unchanged.
 */
package com.zallavo.product.settings;

import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.rom.AccessorySet;
import com.zallavo.product.rom.CompositeShelfSystem;
import com.zallavo.product.rom.HardwareSet;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Customized property editor for {@link CompositeShelfSystem} properties.
 */
public class CompositeShelfSystemPropertyEditor
	extends RomPropertyEditor
{
	/**
	 * Create a new property editor for given field. The property name is the
	 * field name prefixed with 'compositeShelfSystem.'.
	 *
	 * @param field        Field to be edited.
	 * @param propertyInfo Property information to achieve UI appearance.
	 * @param uiFactory    UI factory for generating UI component.
	 */
	public CompositeShelfSystemPropertyEditor( @NotNull final FieldValue< ? > field , @NotNull final PropertyInfo propertyInfo , @NotNull final SwingPropertyUIFactory uiFactory )
	{
		// For a field named "height" the property name becomes "compositeShelfSystem.height",
		// which is also the key used against the bundle.
		super( "compositeShelfSystem." + field.getName() , field , ResourceBundleTools.getBundleHierarchy( CompositeShelfSystem.class , uiFactory.getLocale() ) , propertyInfo , uiFactory );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final FieldValue< ? > templateField , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
	{
		final CompositeShelfSystem compositeShelfSystem = (CompositeShelfSystem)templateField.getParent();

		final PropertyUI ui;
		// Reference comparison: only the profile hardware field object of this field's own parent
		// record takes the custom branch.
		if ( templateField == compositeShelfSystem._profileHardware )
		{
			// Assumes the field's ROM is an ZallavoRomModel; any other model fails here with a
			// ClassCastException.
			final ZallavoRomModel< ? > productRom = (ZallavoRomModel< ? >)templateField.getROM();
			// The factory is cast to the Swing type, so a non-Swing factory fails here.
			ui = new HardwareChoiceUI( getName() , (SwingPropertyUIFactory)uiFactory , productRom.getResourceProvider() , true );
		}
		else
		{
			ui = super.createUI( templateField , propertyInfo , uiFactory );
		}

		return ui;
	}

	@Override
	public void updateUI( final Object target )
	{
		final FieldValue< ? > field = getTargetField( target );

		if ( field != null )
		{
			/*
			 * Update profile choice.
			 */
			final PropertyUI ui = getUI();

			final CompositeShelfSystem compositeShelfSystem = (CompositeShelfSystem)field.getParent();

			// The cast runs before the field check, so every target field's ROM must be a
			// ZallavoRomModel.
			final ZallavoRomModel< ? > productRom = (ZallavoRomModel< ? >)field.getROM();

			if ( field == compositeShelfSystem._profileHardware )
			{
				// Throwaway set whose article list is filled next and then handed to the choice UI
				// as the selectable options.
				final HardwareSet hardwareSet = new AccessorySet( productRom , null , "tmp" , HardwareArticle.Type.BOXED );
				final List< HardwareArticle > selected = hardwareSet.getHardwareArticles();

				final ArticleLibrary articleLibrary = productRom.getResource( ArticleLibrary.class );
				try
				{
					// If lookup fails, an error dialog is shown and the set is still applied with
					// whatever was added.
					selected.addAll( articleLibrary.getHardwareArticlesByType( hardwareSet.getHardwareType() ) );
				}
				catch( final Exception e )
				{
					WindowTools.showErrorDialog( SwingPropertyUIFactory.getDialogOwner( getUIFactory() ) , e , getClass() );
				}

				// The UI may be null when no UI has been created yet, so the set is only passed on
				// when it exists.
				final HardwareChoiceUI hardwareChoiceUI = (HardwareChoiceUI)ui;
				if ( hardwareChoiceUI != null )
					hardwareChoiceUI.setHardwareSet( hardwareSet );

				super.updateUI( target );
			}
			else
			{
				super.updateUI( target );
			}
		}
		else
		{
			// A target without a matching field goes straight to the base update.
			super.updateUI( target );
		}
	}
}
