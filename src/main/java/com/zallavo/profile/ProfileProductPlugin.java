/*
 * Handles the "profile" product type: it describes products, builds their 3D geometry from the
 * profile's hardware application, checks model reading and writing, and isolates a profile into a
 * standalone root product. isSupportedProduct accepts a ProfileProduct, or a PartSelectionProduct
 * whose parent chain leads to one, and getProductDescription hands part selections to the base
 * class. updateScene wraps createModel3D in a new node added to the scene under the "profile" key.
 * The model version and upgrades come from ProfileProductModelIO.
 */
package com.zallavo.profile;

import ab.j3d.Matrix3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.product.AbstractProductPlugin;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProfileProduct;
import com.zallavo.product.rom.RootProfileProduct;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.NumberFormatLocalizedString;
import com.rentario.oss.ResourceBundleString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.rom.RomModel;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.RomModelXML;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ProductPlugin for ProfileProduct.
 *
 */
public class ProfileProductPlugin extends AbstractProductPlugin
{
	@Override
	@NotNull
	public Collection<String> getProductTypes()
	{
		return Collections.singleton( "profile" );
	}

	@NotNull
	@Override
	public LocalizableString getProductTypeDescription( @NotNull final String productType )
	{
		// The productType argument is ignored, so every type gets the same resource string.
		return new ResourceBundleString( ProfileProduct.class, "profile" );
	}

	@NotNull
	@Override
	public String getProductTypeDescription( @NotNull final Locale locale, @NotNull final String productType )
	{
		return ResourceBundleTools.getString( locale, ProfileProduct.class, "profile" );
	}

	@NotNull
	@Override
	public LocalizableString getProductDescription( @NotNull final Product product )
	{
		// Unsupported products are rejected before any cast is attempted.
		if ( !isSupportedProduct( product ) )
			throw new IllegalArgumentException( "product: " + product );

		// Part selections use the base description, so only a ProfileProduct reaches the cast
		// below.
		if ( product instanceof PartSelectionProduct )
			return super.getProductDescription( product );

		final ProfileProduct profileProduct = (ProfileProduct) product;

		// A derived description counts as no custom text; an explicit one is trimmed, so
		// whitespace-only text falls through to the generated description.
		final String customDescription = profileProduct._description.isDerived() ? "" : profileProduct.getDescription().trim();

		final LocalizableString result;
		if ( !customDescription.isEmpty() )
		{
			result = new LocalizedString( customDescription );
		}
		else
		{
			// For article "Rail" with partName "Top" this gives "Rail (Top), " followed by the
			// formatted dx and " mm".
			final CompositeLocalizableString composite = new CompositeLocalizableString();
			final ArticleDSO article = profileProduct.getProfileArticle();
			composite.append( article.getDescription() );
			final String partName = profileProduct.getProperty( "partName" );
			// The parenthesised part name is left out when it is empty.
			if ( !TextTools.isEmpty( partName ) )
				composite.append( " (" + partName + ")" );
			composite.append( ", " );
			composite.append( new NumberFormatLocalizedString( profileProduct.getDx(), 0, 1, false ) );
			composite.append( " mm" );
			result = composite;
		}

		return result;
	}

	@Override
	public boolean isSupportedProduct( @NotNull final Product product )
	{
		// Because && binds tighter than ||, the recursion climbs parent links, so nested part
		// selections are supported when the chain ends at a ProfileProduct.
		return product instanceof ProfileProduct || product instanceof PartSelectionProduct && isSupportedProduct( product.getParentProduct() );
	}

	@Override
	public void createModel3D( @NotNull final Node3D targetNode, @SuppressWarnings( "UnusedParameters" ) @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final Product product, @NotNull final ProductViewOptions viewOptions )
	{
		// Clearing the node first makes repeated calls replace the geometry instead of adding to
		// it; with no application or article, the node stays empty.
		targetNode.removeAllChildren();

		// Callers must pass a ProfileProduct here, because the cast is not guarded.
		final ProfileProduct profileProduct = (ProfileProduct) product;

		final HardwareApplication hardwareApplication = profileProduct.getProfileApplication();
		if ( hardwareApplication != null )
		{
			final ArticleDSO article = hardwareApplication.getArticle();
			if ( article != null )
			{
				final HardwareGeometryCache hardwareGeometryCache = resourceProvider.getResource( HardwareGeometryCache.class );
				final HardwareGeometry geometry = hardwareGeometryCache.getGeometry( article );
				// Visual views use the application's visual float variables, and other views use
				// the regular ones.
				final HardwareVariables floatVars = new HardwareVariables( viewOptions.isVisual() ? hardwareApplication.getVisualFloatVars() : hardwareApplication.getFloatVars() );
				try
				{
					hardwareGeometryCache.buildModel3D( targetNode, Matrix3D.IDENTITY, geometry, true, false, false, false, false, false, true, floatVars, 0.1 );
				}
				catch ( final Throwable e )
				{
					// Any Throwable is rethrown with the article's ID, both references and the
					// variables used, so a failing geometry can be traced to its article.
					throw new RuntimeException( "createModel3D() failed for article with ID=" + article.getID() + ", internalReference=" + TextTools.quote( article.getInternalReference() ) + ", externalReference=" + TextTools.quote( article.getExternalReference() ) + " with floatVars=" + floatVars + " => " + e, e );
				}
			}
		}
	}

	@Override
	public void updateScene( @NotNull final Scene scene, @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final Product product, @NotNull final ProductViewOptions viewOptions )
	{
		// A fresh node per call keeps the scene content independent of earlier builds.
		final Node3D targetNode = new Node3D();
		createModel3D( targetNode, locale, resourceProvider, product, viewOptions );
		scene.addContentNode( "profile", Matrix3D.IDENTITY, targetNode );
	}

	@Override
	protected int getModelVersion()
	{
		return ProfileProductModelIO.DATA_VERSION;
	}

	@SuppressWarnings( "deprecation" )
	@Override
	protected void checkForWriting( @NotNull final Product product )
	{
		super.checkForWriting( product );

		// Only top-level products can be written as a model.
		if ( product.getParent() != null )
			throw new IllegalArgumentException( "Product '" + product + "' has parent '" + product.getParent() + "'. Can't create model if product has parent." );
	}

	@SuppressWarnings( "deprecation" )
	@Override
	protected void checkForReading( @NotNull final ModelData modelData ) throws IOException
	{
		super.checkForReading( modelData );

		// After the base checks, the data must be XML before it is parsed.
		if ( !RomModelXML.isXmlData( modelData.getData() ) )
			throw new IOException( "Product data does not seem to be an XML document" );
	}

	@Override
	protected void updateModel( @NotNull final ResourceProvider resourceProvider, @NotNull final Model model )
	{
		// The returned flag is discarded; the update changes the model's version in place.
		ProfileProductModelIO.update( resourceProvider, model );
	}

	/**
	 * This plugin registers no extra types.
	 */
	@Override
	public void registerTypes( @NotNull final ZallavoRomModel<?> targetRomModel )
	{
	}

	@NotNull
	@Override
	public RootProfileProduct isolateProduct( @NotNull final RomModel<?> rom, @Nullable final Product parentProduct, @NotNull final Product product, @NotNull final List<Operation> operations )
	{
		final ProfileProduct profileProduct = (ProfileProduct) product;
		// An existing AugmentedList is reused as is; any other list is copied into a new one.
		final AugmentedList<Operation> originalOperations = operations instanceof AugmentedList ? (AugmentedList) operations : new AugmentedArrayList<>( operations );
		final RootProfileProduct result = new RootProfileProduct( rom, null, product.getProductLine(), profileProduct, originalOperations );

		result.setParentProduct( parentProduct );

		// Properties from the original profile are copied onto the isolated root product after its
		// parent product is set.
		setIsolatedProductProperties( this, result, profileProduct );

		return result;
	}
}
