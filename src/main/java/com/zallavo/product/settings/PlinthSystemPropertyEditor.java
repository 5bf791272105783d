package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.interior.rom.PlinthSystem;
import com.zallavo.product.configurator.HardwareChoiceUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.AccessorySet;
import com.zallavo.product.rom.HardwareSet;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.rentario.oss.ResourceBundleTools.getBundleHierarchy;

/**
 * Property editor to use with {@link PlinthSystem} objects.
 */
public class PlinthSystemPropertyEditor extends RomPropertyEditor
{
	/**
	 * Supplies the connection systems listed in the floor and side connection choices.
	 */
	@NotNull
	private final ProductSettings _productSettings;

	/**
	 * Constructor for object that knows only one way to wrap an
	 * {@link FieldValue}.
	 *
	 * @param fieldValue    Field to be edited with this editor.
	 * @param propertyInfo  Information to show with the field (name,
	 *                      prompt, etc.).
	 * @param uiFactory     Factory for object that creates the UI for this property.
	 * @param productSettings Product settings reference.
	 */
	public PlinthSystemPropertyEditor( @NotNull final FieldValue<?> fieldValue, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory,
	                                   @NotNull final ProductSettings productSettings )
	{
		// The resource key is "environment.plinthSystem." followed by the field name, looked up in
		// the PlinthSystem bundle for the factory locale.
		super( "environment.plinthSystem." + fieldValue.getName(), fieldValue, getBundleHierarchy( PlinthSystem.class, uiFactory.getLocale() ), propertyInfo, uiFactory );
		_productSettings = productSettings;
	}

	@NotNull
	private ResourceProvider getResourceProvider()
	{
		return ( (ZallavoRomModel) _productSettings.getROM() ).getResourceProvider();
	}

	/**
	 * Create appropriate wrapper for specified field.
	 *
	 * @param fieldValue   Field that the UI is used for.
	 * @param fieldPrefix  Resource key.
	 * @param propertyInfo Info about the property.
	 * @param uiFactory    Factory for object that creates the UI for this property.
	 *
	 * @return Wrapper for specified field.
	 */
	@NotNull
	@Override
	@SuppressWarnings( "deprecation" )
	protected PropertyUI createUI( @NotNull FieldValue<?> fieldValue, @NotNull String fieldPrefix, @NotNull PropertyInfo propertyInfo, @NotNull PropertyUIFactory uiFactory )
	{
		final PropertyUI result;

		// Fields are told apart by object identity against the parent's field instances, so the
		// parent must be a PlinthSystem.
		final PlinthSystem plinthSystem = (PlinthSystem) fieldValue.getParent();
		// Connection system names get a combo box, the default material gets a material wizard,
		// and every leg field gets a hardware choice. All other fields use the standard UI.
		if ( fieldValue == plinthSystem._plinthFloorConnectionSystemName || fieldValue == plinthSystem._plinthSideConnectionSystemName )
			result = new NewComboBoxUI( getName() );
		else if ( fieldValue == plinthSystem._defaultPlinthMaterial )
			result = MaterialSelectionUIFactory.createWizardUI( getName(), uiFactory, getResourceProvider() );
		else if ( fieldValue == plinthSystem._leg ||
		          fieldValue == plinthSystem._frontLeg || fieldValue == plinthSystem._rearLeg ||
		          fieldValue == plinthSystem._leftFrontLeg || fieldValue == plinthSystem._leftRearLeg || fieldValue == plinthSystem._rightFrontLeg || fieldValue == plinthSystem._rightRearLeg )
			result = new HardwareChoiceUI( getName(), (SwingPropertyUIFactory) uiFactory, getResourceProvider(), true );
		else
			result = super.createUI( fieldValue, fieldPrefix, propertyInfo, uiFactory );

		return result;
	}

	/**
	 * Update property editor UI components from field associated with editor.
	 *
	 * @param targetObject The object that the fields accessed by the editor
	 *                     will be accessed in. Make sure that this corresponds
	 *                     with the ROM object specified at construction.
	 */
	@Override
	@SuppressWarnings( {"unchecked", "deprecation"} )
	public void updateUI( @Nullable final Object targetObject )
	{
		// Without a target field or a UI, the standard update is used.
		final FieldValue<?> fieldValue = getTargetField( targetObject );

		final PropertyUI ui = getUI();
		if ( fieldValue == null || ui == null )
			super.updateUI( targetObject );
		else
		{
			final PlinthSystem plinthSystem = (PlinthSystem) fieldValue.getParent();
			if ( fieldValue == plinthSystem._plinthFloorConnectionSystemName || fieldValue == plinthSystem._plinthSideConnectionSystemName )
			{
				// Options are the product's connection systems, with "-" as the empty choice and
				// the field's current value selected.
				ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( getLocale(), (NewListSelectionUI) ui, getProgramFeatures(), _productSettings.getConnectionSystems(), "-", (String) fieldValue.value() );
			}
			else if ( fieldValue == plinthSystem._defaultPlinthMaterial )
			{
				final MaterialSelectionUI materialSelectionUI = (MaterialSelectionUI) ui;
				// Material choice is given an empty list and no extra options.
				materialSelectionUI.updateUI( fieldValue.getROM(), Collections.emptyList(), (Material) fieldValue.value(), null, false, false, false );
			}
			else if ( fieldValue == plinthSystem._leg || fieldValue == plinthSystem._frontLeg || fieldValue == plinthSystem._rearLeg
			          || fieldValue == plinthSystem._leftFrontLeg || fieldValue == plinthSystem._leftRearLeg || fieldValue == plinthSystem._rightFrontLeg || fieldValue == plinthSystem._rightRearLeg )
			{
				try
				{
					// Every leg field offers the full library list of LEG hardware, wrapped in a
					// temporary accessory set named "tmp".
					final HardwareArticle.Type hardwareType = HardwareArticle.Type.LEG;
					ArticleLibrary articleLibrary = getResourceProvider().getResource( ArticleLibrary.class );
					final List<HardwareArticle> hardwareArticles = articleLibrary.getHardwareArticlesByType( hardwareType );

					final HardwareSet hardwareSet = new AccessorySet( fieldValue.getROM(), null, "tmp", hardwareType );
					hardwareSet.getHardwareArticles().setAll( hardwareArticles );
					final HardwareChoiceUI choiceUI = (HardwareChoiceUI) ui;
					choiceUI.setHardwareSet( hardwareSet );
				}
				catch ( Exception e )
				{
					// If loading the hardware list fails, the stack trace is printed and the UI
					// keeps its previous hardware set. The standard update below still runs.
					e.printStackTrace();
				}

				super.updateUI( targetObject );
			}
			else
				super.updateUI( targetObject );
		}
	}
}
