/*
 * Connects the "custom" product type to the product services: it names the type and its
 * description key, the configurator class and the libraries it needs, draws products into a 3D
 * scene, and installs the ROM classes and settings libraries into a model. Part-selection products
 * are drawn through their parent custom product. The model data version and model updating both
 * come from CustomProductModelIO, so the version reported here and the version range checked on
 * update stay in step.
 */
package com.zallavo.custom.plugin;

import ab.j3d.model.Scene;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.custom.rom.CustomProduct;
import com.zallavo.custom.rom.CustomProductSettings;
import com.zallavo.custom.rom.CustomProductSystem;
import com.zallavo.custom.rom.RomMetaInfo;
import com.zallavo.product.AbstractProductPlugin;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductLineSettingsExternalObjectLibrary;
import com.zallavo.product.view.BasicProductView;
import com.rentario.oss.LocalizableString;
import com.rentario.rom.xml.Model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Custom product plugin configuration for the Zallavo product services.
 */
public class CustomProductPlugin
	extends AbstractProductPlugin
{
	/**
	 * Article type string.
	 */
	public static final String ARTICLE_TYPE = "custom";

	/**
	 * Name of the custom product settings (i.e. translation ID).
	 */
	public static final String SYSTEM_SETTINGS_NAME = "customProductSystem";

	@Override
	public @NotNull Collection< String > getProductTypes()
	{
		return Collections.singleton( ARTICLE_TYPE );
	}

	@Override
	public @NotNull LocalizableString getProductTypeDescription( @NotNull final String productType )
	{
		// Only the "custom" type gets "Product" appended, so its description is looked up under
		// "customProduct"; any other type string is passed through unchanged.
		return super.getProductTypeDescription(
			ARTICLE_TYPE.equals( productType ) ? productType + "Product" : productType
		);
	}

	@Override
	public @Nullable String getConfiguratorClassName( final @NotNull String productType )
	{
		// The same configurator class is returned whatever product type is asked for.
		return "com.zallavo.custom.configurator.CustomConfiguratorApplication";
	}

	@Override
	public @NotNull Collection< String > getLibraries()
	{
		return Arrays.asList( "ab3d", "cup", "jetbrains-annotations",
		                      "numdata-oss", "numdata-propertyeditors", "numdata-rom" );
	}

	@Override
	public void updateScene( final @NotNull Scene scene,
	                         final @NotNull Locale locale,
	                         final @NotNull ResourceProvider resourceProvider,
	                         final @NotNull Product product,
	                         final @NotNull ProductViewOptions viewOptions )
	{
		// A part-selection product is drawn through its parent; any other product must itself be a
		// CustomProduct, or the cast throws ClassCastException.
		final CustomProduct customProduct = product instanceof PartSelectionProduct partSelectionProduct
		                                    ? (CustomProduct)partSelectionProduct.getParentProduct() : (CustomProduct)product;

		final BasicProductView view = new BasicProductView( resourceProvider, scene );
		// View options are applied before the scene is built so that the build uses them.
		view.applyViewOptions( viewOptions );
		view.updateScene( customProduct );
	}

	@Override
	protected int getModelVersion()
	{
		return CustomProductModelIO.DATA_VERSION;
	}

	@Override
	protected void updateModel( final @NotNull ResourceProvider resourceProvider, final @NotNull Model model )
	{
		CustomProductModelIO.update( model );
	}

	@Override
	public void registerTypes( @NotNull final ZallavoRomModel< ? > targetRomModel )
	{
		// The presence of the "CustomProduct" class marks the model as already set up, so repeated
		// calls neither register the types nor add the two external object libraries a second
		// time.
		if ( targetRomModel.getClass( "CustomProduct" ) == null )
		{
			RomMetaInfo.registerTypes( targetRomModel );
			targetRomModel.registerExternalObjectLibrary( new ProductLineSettingsExternalObjectLibrary<>(
				targetRomModel, CustomProductSettings.class, true
			) );

			// A second library serves CustomProductSystem objects under the system settings name,
			// next to the one for CustomProductSettings.
			targetRomModel.registerExternalObjectLibrary( new ProductLineSettingsExternalObjectLibrary<>(
				targetRomModel,
				CustomProductSystem.class, SYSTEM_SETTINGS_NAME, false
			) );
		}
	}
}
