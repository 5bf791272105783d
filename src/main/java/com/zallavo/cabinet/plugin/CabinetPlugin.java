/*
 * Connects the cabinet product (Kast) and its part-selection wrapper to the product framework. A
 * static block derives the supported types from the base type: "cabinet" and "cabinetParts". The
 * overridden methods answer the framework's queries: type support, configurator class, required
 * libraries, view info, 3D nodes for panels, scene building and exported properties. Model
 * upgrades go to CabinetModelIO, and ROM type registration goes to RomMetaInfo.
 * isSupportedProduct, updateScene and getProductProperties each resolve a part-selection product
 * to its parent.
 */
package com.zallavo.cabinet.plugin;

import ab.j3d.model.Scene;

import com.zallavo.cabinet.rom.CabinetPanelNode3D;
import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.RomMetaInfo;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.AbstractProductPlugin;
import com.zallavo.product.ProductViewInfo;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Product3D;
import com.rentario.oss.NestedProperties;
import com.rentario.rom.xml.Model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Product plugin for the {@link Kast} (cabinet) product.<br> The product consists of the
 * following classes:<br>
 * <ul>
 * <li><code>CabinetPlugin</code> Contains all product specifics such as <code>updateScene()</code>, <code>createProductNode3D()</code>, <code>getModelVersion()</code> and <code>updateModel()</code>.</li>
 * <li><code>CabinetModelIO</code> Contains the model update functionality for this product.</li>
 * <li><code>RomMetaInfo</code> Contains all product specific ROM classes.</li>
 * <li><code>Kast</code> Contains the product.</li>
 * </ul>
 */
public class CabinetPlugin
		extends AbstractProductPlugin
{
	/**
	 * Product types.
	 */
	private static final Collection< String > PRODUCT_TYPES = Collections.singleton( "cabinet" );

	/**
	 * Supported product types.
	 */
	public static final Set< String > SUPPORTED_PRODUCT_TYPES;

	/**
	 * Each base type is kept and also added with a "Parts" suffix, so "cabinet" gives {"cabinet",
	 * "cabinetParts"}; the LinkedHashSet keeps that order and the unmodifiable wrapper blocks
	 * callers from changing it.
	 */
	static
	{
		final Set< String > supportedProductTypes = new LinkedHashSet<>( PRODUCT_TYPES );
		PRODUCT_TYPES.forEach( type -> supportedProductTypes.add( type + "Parts" ) );
		SUPPORTED_PRODUCT_TYPES = Collections.unmodifiableSet( supportedProductTypes );
	}

	@Override
	@NotNull
	public Collection< String > getProductTypes()
	{
		return PRODUCT_TYPES;
	}

	@Override
	public Collection< String > getSupportedProductTypes()
	{
		return SUPPORTED_PRODUCT_TYPES;
	}

	@Override
	public boolean isSupportedProduct( @NotNull final Product product )
	{
		// Matches the exact Kast class, so subclasses are not accepted; a part selection is
		// supported when its parent product is, checked recursively.
		return ( Kast.class.equals( product.getClass() ) ) ||
				( ( product instanceof PartSelectionProduct ) && isSupportedProduct( product.getParentProduct() ) );
	}

	@Nullable
	@Override
	public String getConfiguratorClassName( @NotNull final String productType )
	{
		// A type rejected by the inherited check throws; every accepted type uses the same
		// configurator class.
		if ( !isSupportedProductType( productType ) )
		{
			throw new IllegalArgumentException( "productType: " + productType );
		}

		return "com.zallavo.cabinet.configurator.CabinetConfiguratorApplication";
	}

	@Override
	@NotNull
	public Collection< String > getLibraries()
	{
		return Arrays.asList(
				"ab3d",
				"cup",
				"jetbrains-annotations",
				"numdata-oss",
				"numdata-propertyeditors",
				"numdata-rom"
		);
	}

	@Override
	@NotNull
	public ProductViewInfo getProductInfo( @NotNull final Product product, @Nullable final String nodeId )
	{
		final ProductViewInfo result = super.getProductInfo( product, nodeId );

		// Only a Kast itself sets the cabinets flag; a part selection keeps the inherited info
		// unchanged.
		if ( product instanceof Kast )
		{
			result.setCabinets( true );
		}

		return result;
	}

	@Nullable
	@Override
	public CabinetPanelNode3D createProductNode3D( @NotNull final Product product, @NotNull final List< Operation > operations, @NotNull final Product3D product3D, @NotNull DecorLibrary decorLibrary )
	{
		CabinetPanelNode3D result = null;

		// Any product that is not a Panel gets no node and the result is null; a Panel must come
		// with a Panel3D.
		if ( product instanceof Panel )
		{
			if ( !( product3D instanceof Panel3D ) )
			{
				throw new IllegalArgumentException( "Incompatible 'Product3D' implementation; expected 'Panel3D', but was: " + product3D );
			}

			result = new CabinetPanelNode3D( ( Panel ) product );
			// The node is built from the panel and then filled from the operations, the panel's 3D
			// data and the decor library.
			result.update( operations, ( Panel3D ) product3D, decorLibrary );
		}

		return result;
	}

	@Override
	public void updateScene( @NotNull final Scene scene, @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider,
	                         @NotNull final Product product, @NotNull final ProductViewOptions viewOptions )
	{
		final CabinetView cabinetView = new CabinetView( resourceProvider, scene );

		// All view options are set before updateScene so the scene is built with them.
		cabinetView.getPanel3d().setOperationConversionMode( viewOptions.getOperationConversionMode() );
		cabinetView.getPanel3d().setOperationAppearance( viewOptions.getOperationAppearance() );
		cabinetView.setPanelOperationMode( viewOptions.getPanelOperationMode() );
		cabinetView.setShowConnectors( viewOptions.isIncludeHardware() );
		cabinetView.setVisualTransforms( viewOptions.isVisual() );

		// A part selection draws its whole parent cabinet, not just the selected parts.
		cabinetView.updateScene( product instanceof PartSelectionProduct ? product.getParentProduct() : product );
	}

	@Override
	protected int getModelVersion()
	{
		// Tied to CabinetModelIO so the stored version and the upgrade target are always the same
		// value.
		return CabinetModelIO.DATA_VERSION;
	}

	@Override
	public NestedProperties getProductProperties( @NotNull final Product product )
	{
		final NestedProperties result = super.getProductProperties( product );

		final Kast kast;
		if ( product instanceof Kast )
		{
			kast = ( Kast ) product;
		}
		else if ( product instanceof PartSelectionProduct )
		{
			// The cast expects the parent of a part selection to be a Kast.
			kast = ( Kast ) product.getParentProduct();
		}
		else
		{
			throw new IllegalArgumentException( "product: " + product );
		}

		result.set( "width", kast.getBreedte() );
		result.set( "depth", kast.getDiepte() );
		result.set( "height", kast.getHoogte() );
		result.set( "mass", kast.getMassa() );
		// Dividing by 1,000,000 gives litres if the dimensions are in millimetres; for example,
		// 600 × 560 × 720 gives 241.92.
		result.set( "volume", ( kast.getBreedte() * kast.getDiepte() * kast.getHoogte() ) / 1_000_000.0 );

		final Material mainMaterial = kast.getHoofdmateriaal();
		if ( mainMaterial != null )
		{
			final int materialArticleID = mainMaterial.getArticleID();
			// A negative article ID counts as absent, so no property is set; the same rule applies
			// to edgeband, front and rear materials.
			if ( materialArticleID >= 0 )
			{
				result.set( "mainBoardMaterial", materialArticleID );
			}

			if ( mainMaterial instanceof BoardAndEdgebandMaterial )
			{
				// Only board-and-edgeband materials carry an edgeband, and it is exported only
				// when present with a non-negative ID.
				final EdgebandMaterial edgebandMaterial = ( ( BoardAndEdgebandMaterial ) mainMaterial ).getEdgebandMaterial();
				if ( edgebandMaterial != null && edgebandMaterial.getArticleID() >= 0 )
				{
					result.set( "mainEdgebandMaterial", edgebandMaterial.getArticleID() );
				}
			}
		}

		// Same export rule as the main material, stored under the 'front' keys.
		final Material frontMaterial = kast.getFrontmateriaal();
		if ( frontMaterial != null )
		{
			final int materialArticleID = frontMaterial.getArticleID();
			if ( materialArticleID >= 0 )
			{
				result.set( "frontBoardMaterial", materialArticleID );
			}

			if ( frontMaterial instanceof BoardAndEdgebandMaterial )
			{
				final EdgebandMaterial edgebandMaterial = ( ( BoardAndEdgebandMaterial ) frontMaterial ).getEdgebandMaterial();
				if ( edgebandMaterial != null && edgebandMaterial.getArticleID() >= 0 )
				{
					result.set( "frontEdgebandMaterial", edgebandMaterial.getArticleID() );
				}
			}
		}

		// Same rule again, for the rear wall material.
		final Material rearMaterial = kast.getAchterwandmateriaal();
		if ( rearMaterial != null )
		{
			final int materialArticleID = rearMaterial.getArticleID();
			if ( materialArticleID >= 0 )
			{
				result.set( "rearBoardMaterial", materialArticleID );
			}

			if ( rearMaterial instanceof BoardAndEdgebandMaterial )
			{
				final EdgebandMaterial edgebandMaterial = ( ( BoardAndEdgebandMaterial ) rearMaterial ).getEdgebandMaterial();
				if ( edgebandMaterial != null && edgebandMaterial.getArticleID() >= 0 )
				{
					result.set( "rearEdgebandMaterial", edgebandMaterial.getArticleID() );
				}
			}
		}

		return result;
	}

	@Override
	protected void updateModel( @NotNull final ResourceProvider resourceProvider, @NotNull final Model model )
	{
		// The result saying whether the model changed is not used here.
		CabinetModelIO.update( resourceProvider, model );
	}

	@Override
	public void registerTypes( @NotNull final ZallavoRomModel< ? > targetRomModel )
	{
		RomMetaInfo.registerTypes( targetRomModel );
	}

	@Nullable
	@Override
	public PartSelectionProduct createPartSelectionProduct( @NotNull final Product product )
	{
		final PartSelectionProduct result;
		// A part selection is returned as is, a Kast gets a new wrapper over its ROM, and any
		// other product throws.
		if ( product instanceof PartSelectionProduct )
		{
			result = ( PartSelectionProduct ) product;
		}
		else if ( product instanceof Kast )
		{
			result = new PartSelectionProduct( product.getROM(), product );
		}
		else
		{
			throw new IllegalArgumentException( "product: " + product );
		}
		return result;
	}
}
