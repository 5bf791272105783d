/*
 * Handles products of the "container" type, and part selections whose parent is one: it describes
 * them, has no 3D output of its own, and checks and upgrades stored model data. Reading requires
 * XML data, and updateModel upgrades it through ContainerProductModelIO, whose data version
 * getModelVersion reports. Registering types registers those of every other product plugin found
 * through the model's resource provider. A per-thread flag stops that nested registration from
 * re-entering this method.
 */
package com.zallavo.container;

import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.AbstractProductPlugin;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.ContainerProduct;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleString;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.RomModelXML;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Plugin that handles {@link ContainerProduct}s.
 *
 */
@SuppressWarnings( "WeakerAccess" )
public class ContainerProductPlugin extends AbstractProductPlugin
{
	/**
	 * Product types supported by this plugin.
	 */
	private static final Set< String > PRODUCT_TYPES = Collections.singleton( "container" );

	@NotNull
	@Override
	public Collection< String > getProductTypes()
	{
		return Collections.unmodifiableSet( PRODUCT_TYPES );
	}

	@NotNull
	@Override
	public LocalizableString getProductTypeDescription( @NotNull String type )
	{
		return new ResourceBundleString( ContainerProduct.class, "containerProduct" );
	}

	@Override
	public boolean isSupportedProduct( @NotNull Product product )
	{
		// Recurses up the parent chain, so a part selection nested in other part selections is
		// supported when the first ancestor that is not a part selection is a ContainerProduct; &&
		// binds tighter than ||.
		return product instanceof ContainerProduct || product instanceof PartSelectionProduct && isSupportedProduct( product.getParentProduct() );
	}

	@NotNull
	@Override
	public LocalizableString getProductDescription( @NotNull Product product )
	{
		LocalizableString result = super.getProductDescription( product );

		// With a source type the result becomes "D (S)", where D is the base description and S is
		// the type description from the plugin found for that source type.
		final String sourceType = product.getProperty( "sourceType" );
		// The source type suffix is added only when the product has a source type and an
		// ZallavoRomModel, which supplies the resource provider for the plugin lookup.
		if ( !sourceType.isEmpty() && product.getROM() instanceof ZallavoRomModel )
		{
			final ZallavoRomModel< ? > rom = (ZallavoRomModel< ? >)product.getROM();
			final ResourceProvider resourceProvider = rom.getResourceProvider();

			ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, sourceType );
			final CompositeLocalizableString composite = new CompositeLocalizableString();
			composite.append( result );
			composite.append( " (" );
			composite.append( productPlugin.getProductTypeDescription( sourceType ) );
			composite.append( ")" );
			result = composite;
		}
		return result;
	}

	@Override
	public void createModel3D( final @NotNull Node3D targetNode, final @NotNull Locale locale, final @NotNull ResourceProvider resourceProvider, final @NotNull Product product, final @NotNull ProductViewOptions viewOptions )
	{
		/*
		 * Containers have no 3D model of their own.
		 */
	}

	@Override
	public void updateScene( final @NotNull Scene scene, final @NotNull Locale locale, final @NotNull ResourceProvider resourceProvider, final @NotNull Product product, final @NotNull ProductViewOptions viewOptions )
	{
		/*
		 * No 3D here.
		 */
	}

	@Override
	protected int getModelVersion()
	{
		return ContainerProductModelIO.DATA_VERSION;
	}

	@Override
	protected void checkForReading( final @NotNull ModelData modelData )
	throws IOException
	{
		// Base checks run first, and the XML test then rejects non-XML data with an IOException
		// before anything parses it.
		super.checkForReading( modelData );

		if ( !RomModelXML.isXmlData( modelData.getData() ) )
		{
			throw new IOException( "Product data does not seem to be an XML document" );
		}
	}

	@Override
	protected void updateModel( @NotNull ResourceProvider resourceProvider, @NotNull Model model )
	{
		// The returned flag is not used; update throws IllegalArgumentException for a model whose
		// type is not "container".
		ContainerProductModelIO.update( model );
	}

	/**
	 * Guards against recursive type registration on the same thread.
	 */
	private static final ThreadLocal< Boolean > REGISTER_TYPES_LOCK = new ThreadLocal<>();

	@Override
	public void registerTypes( ZallavoRomModel< ? > targetRomModel )
	{
		// If another plugin's registerTypes calls back here on the same thread, the flag is
		// already set, so the call returns at once instead of looping.
		if ( REGISTER_TYPES_LOCK.get() == null )
		{
			REGISTER_TYPES_LOCK.set( Boolean.TRUE );
			try
			{
				ResourceProvider resourceProvider = targetRomModel.getResourceProvider();
				for ( ProductPlugin plugin : ProductPluginTools.getProductPlugins( resourceProvider ) )
				{
					if ( !plugin.equals( this ) )
					{
						plugin.registerTypes( targetRomModel );
					}
				}
			}
			finally
			{
				// Cleared in finally so that an exception during registration does not leave the
				// flag set and block later registrations on this thread.
				REGISTER_TYPES_LOCK.remove();
			}
		}
	}
}
