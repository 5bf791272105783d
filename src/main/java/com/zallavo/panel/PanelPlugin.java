/*
 * Connects the "panel" product type to the product framework. It builds localized descriptions,
 * exported property sets and 3D scene nodes for panels, and it checks, migrates and isolates
 * stored panel models. A product is supported if it is a DesignPanel, or a part-selection product
 * whose chain of parent products leads to one; the description and property methods reject
 * anything else. For 3D output, updateScene wraps createModel3D, which collects the panel's
 * operations, cleans and coalesces them, and passes them with a configured Panel3D to
 * createProductNode3D. Stored data must be XML before updateModel migrates it.
 */
package com.zallavo.panel;

import ab.j3d.Matrix3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.panel.view.PanelNode3D;
import com.zallavo.product.AbstractProductPlugin;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Product3D;
import com.zallavo.product.rom.RootDesignPanel;
import com.zallavo.product.rom.SideFinish;
import com.rentario.oss.AbstractLocalizableString;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.CompositeLocalizableString;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.ResourceBundleString;
import com.rentario.rom.RomModel;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.RomModelXML;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PanelPlugin
	extends AbstractProductPlugin
{
	@Override
	@NotNull
	public Collection<String> getProductTypes()
	{
		return Collections.singleton( "panel" );
	}

	@Override
	@NotNull
	public LocalizableString getProductDescription( @NotNull final Product product )
	{
		if ( !isSupportedProduct( product ) )
			throw new IllegalArgumentException( "product: " + product );

		// Part-selection products keep the base-class description; every other supported product
		// reaching the cast below is a DesignPanel.
		if ( product instanceof PartSelectionProduct )
			return super.getProductDescription( product );

		final DesignPanel panel = (DesignPanel)product;

		// A derived description counts as absent, so only a description set on the panel itself
		// replaces the synthetic one; a whitespace-only value also counts as absent once trimmed.
		final String customDescription = panel._description.isDerived() ? "" : panel.getDescription().trim();

		final LocalizableString result;
		if ( !customDescription.isEmpty() )
		{
			//
			// Panel has description: use it!
			//
			result = new LocalizedString( customDescription );
		}
		else
		{
			//
			// No custom description: create synthetic description.
			//
			final CompositeLocalizableString composite = new CompositeLocalizableString();

			//
			// Append panel type.
			//
			final Panel.Type panelType = panel.getPanelType();
			// The type label is looked up in the resource bundle of the panel's class, keyed by
			// the enum constant's name.
			composite.append( new ResourceBundleString( panel.getClass(), panelType.name() ) );

			//
			// Append material description.
			//
			final LocalizableString materialDescription = getMaterialDescription( panel.getMaterial() );
			// When there is no material, or the material has no describable article, the material
			// part and its separator are both left out, giving "type, dimensions".
			if ( materialDescription != null )
			{
				composite.append( ", " );
				composite.append( materialDescription );
			}

			//
			// Append resolved dimensions.
			//
			composite.append( ", " );
			// Dimensions are formatted when get() is called, so each requested locale gets its own
			// number format; a null locale falls back to US formatting. The three sizes are joined
			// by " × " and followed by the unit suffix.
			composite.append( new AbstractLocalizableString()
			{
				@Override
				public String get( @Nullable final Locale locale )
				{
					final LengthMeasurePreferences lengthMeasurePreferences = product.getROM().getExternalObject( LengthMeasurePreferences.class, null );
					final LengthMeasureFormat numberFormat = lengthMeasurePreferences.getNumberFormat( ( locale == null ) ? Locale.US : locale );
					return numberFormat.format( product.getDx() ) + " \u00d7 " + numberFormat.format( product.getDy() ) + " \u00d7 " + numberFormat.format( product.getDz() ) + lengthMeasurePreferences.getUnitSuffix();
				}
			} );

			result = composite;
		}

		return result;
	}

	/**
	 * Returns a description of the given {@link Material}.
	 *
	 * @param material Material to describe; may be {@code null}.
	 *
	 * @return Description; {@code null} if the given material is undefined.
	 */
	@Nullable
	public static LocalizableString getMaterialDescription( @Nullable final Material material )
	{
		final LocalizableString result;

		// Board-and-edgeband materials are described by the board type and then the top decor;
		// either part may be missing, so this branch can return an empty composite but never null.
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial baem = (BoardAndEdgebandMaterial)material;

			final BoardMaterial boardMaterial = baem.getBoardMaterial();
			final Decor topDecor = baem.getBoardMaterialTopDecor();

			final CompositeLocalizableString composite = new CompositeLocalizableString();
			if ( boardMaterial != null )
				composite.append( boardMaterial.getType() );

			if ( topDecor != null )
			{
				// The separator depends only on the decor, so a decor without a board material
				// produces a leading space.
				composite.append( " " );

				final LocalizedString decorNames = topDecor.getNames();
				// Decors without names fall back to their display code.
				if ( decorNames.isEmpty() )
				{
					composite.append( topDecor.getDisplayCode() );
				}
				else
				{
					composite.append( decorNames );
				}
			}

			result = composite;
		}
		else if ( material != null )
		{
			// Other materials are described through their article; without an article there is no
			// description.
			final ArticleDSO article = material.getArticle();
			if ( article != null )
			{
				// Assumes material ROMs are Zallavo ROM models, which supply the resource provider
				// the article description needs.
				final ZallavoRomModel<?> rom = (ZallavoRomModel<?>)material.getROM();
				final ResourceProvider resourceProvider = rom.getResourceProvider();
				result = article.getDescription( resourceProvider, true );
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	public boolean isSupportedProduct( @NotNull final Product product )
	{
		// For part-selection products, the check recurses up the parent chain and accepts the
		// product only when the chain reaches a DesignPanel.
		return
			( product instanceof DesignPanel ) ||
			( ( product instanceof PartSelectionProduct ) && isSupportedProduct( product.getParentProduct() ) );
	}

	@Override
	@Nullable
	public String getConfiguratorClassName( @NotNull final String productType )
	{
		// Every product type gets the same configurator, because the argument is not used.
		return "com.zallavo.panel.configurator.PanelConfiguratorApplication";
	}

	@Override
	@NotNull
	public Collection<String> getLibraries()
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
	public void createModel3D( @NotNull final Node3D targetNode, @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final Product product, @NotNull final ProductViewOptions viewOptions )
	{
		final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );

		final Panel panel = (Panel)product;

		final Panel3D panel3D = new Panel3D();
		// The conversion mode must be set before getOperations, because the next call reads it
		// back from panel3D.
		panel3D.setOperationConversionMode( viewOptions.getOperationConversionMode() );
		panel3D.setOperationAppearance( viewOptions.getOperationAppearance() );

		List<Operation> panelOperations = PanelNode3D.getOperations( panel, viewOptions.getPanelOperationMode(), panel3D.getOperationConversionMode() );
		// Each step replaces the list with its own result: operations are cleaned first, then
		// coalesced, and the final list goes into the node.
		panelOperations = OperationTools.cleanUpOperations( panel, panelOperations );
		panelOperations = OperationTools.coalesceOperations(panel, panelOperations);

		// createProductNode3D returns null only for products that are not Panels, and the cast
		// above has already ensured a Panel.
		final PanelNode3D panelNode3D = Objects.requireNonNull( createProductNode3D( panel, panelOperations, panel3D, decorLibrary ) );

		// Clearing the target first means repeated calls replace the panel node instead of
		// stacking copies.
		targetNode.removeAllChildren();
		targetNode.addChild( panelNode3D );
	}

	@Override
	@Nullable
	public PanelNode3D createProductNode3D( @NotNull final Product product, @NotNull final List<Operation> operations, @NotNull final Product3D product3D, @NotNull final DecorLibrary decorLibrary )
	{
		PanelNode3D result = null;
		if ( product instanceof Panel )
		{
			// A Panel3D is required because PanelNode3D.update takes that type.
			if ( !( product3D instanceof Panel3D ) )
				throw new IllegalArgumentException( "Incompatible 'Product3D' implementation; expected 'Panel3D', but was: " + product3D );

			result = new PanelNode3D( (Panel)product );
			result.update( operations, (Panel3D)product3D, decorLibrary );
		}
		return result;
	}

	@Override
	public void updateScene( @NotNull final Scene scene, @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider, @NotNull final Product product, @NotNull final ProductViewOptions viewOptions )
	{
		// A fresh node is built on every call and added under the key "panel" with an identity
		// transform.
		final Node3D targetNode = new Node3D();
		createModel3D( targetNode, locale, resourceProvider, product, viewOptions );
		scene.addContentNode( "panel", Matrix3D.IDENTITY, targetNode );
	}

	@SuppressWarnings( "OverlyComplexMethod" )
	@Override
	public NestedProperties getProductProperties( @NotNull final Product product )
	{
		if ( !isSupportedProduct( product ) )
			throw new IllegalArgumentException( "product: " + product );

		// Panel-specific entries are added on top of the base-class properties.
		final NestedProperties result = super.getProductProperties( product );

		final Panel panel = (Panel)product;

		final Material material = panel.getMaterial();
		if ( material != null )
		{
			result.set( "materialArticleId", material.getArticleID() );

			if ( material instanceof BoardAndEdgebandMaterial )
			{
				final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial)material;

				final BoardMaterial boardMaterial = boardAndEdgebandMaterial.getBoardMaterial();
				if ( boardMaterial != null )
				{
					result.set( "boardMaterial", boardMaterial.getArticleID() );
					result.set( "topDecorId", boardMaterial.getTopDecorID() );
					result.set( "bottomDecorId", boardMaterial.getBottomDecorID() );
				}

				final EdgebandMaterial edgebandMaterial = boardAndEdgebandMaterial.getEdgebandMaterial();
				// An edgeband whose article ID is negative is treated as having no edgeband and is
				// not exported.
				if ( ( edgebandMaterial != null ) && ( edgebandMaterial.getArticleID() >= 0 ) )
					result.set( "edgebandMaterial", edgebandMaterial.getArticleID() );
			}

			// Mass is computed from the panel's dx and dy only; the material supplies the rest.
			result.set( "mass", material.mass( panel.getDx(), panel.getDy() ) );
		}

		if ( panel instanceof DesignPanel )
		{
			final StringBuilder edgebandArticleIds = new StringBuilder();
			final StringBuilder edgebandSegments = new StringBuilder();
			final StringBuilder edgebandSegmentLengths = new StringBuilder();
			// Builds three parallel comma-separated lists in the same order, keeping only finishes
			// that have a segment index of at least 0 and an edgeband. For example, segments 0 and
			// 2 with lengths 600.4 and 399.6 and articles 11 and 12 give "0,2", "600,400" and
			// "11,12".
			for ( final SideFinish sideFinish : panel.getSideFinishes() )
			{
				final int segmentIndex = sideFinish.getSegmentIndex();
				final EdgebandMaterial edgebandMaterial = sideFinish.getEdgebandMaterial();
				if ( ( segmentIndex >= 0 ) && ( edgebandMaterial != null ) )
				{
					// Checking one builder is enough, because all three always grow together.
					if ( edgebandSegments.length() > 0 )
					{
						edgebandSegments.append( ',' );
						edgebandSegmentLengths.append( ',' );
						edgebandArticleIds.append( ',' );
					}

					edgebandSegments.append( segmentIndex );
					edgebandSegmentLengths.append( Math.round( sideFinish.getSegment().getLength() ) );
					edgebandArticleIds.append( edgebandMaterial.getArticleID() );
				}
			}
			result.set( "edgebandArticleIds", edgebandArticleIds.toString() );
			result.set( "edgebandSegments", edgebandSegments.toString() );
			result.set( "edgebandSegmentLengths", edgebandSegmentLengths.toString() );
		}

		// Volume is dx × dy × thickness divided by 1e6; for example, 600 × 400 × 18 = 4,320,000,
		// which becomes 4.32.
		result.set( "volume", panel.getDx() * panel.getDy() * panel.getMaterialThickness() / 1e6 );

		return result;
	}

	@Override
	protected int getModelVersion()
	{
		// Model version number this plugin reports to the base class.
		return 8;
	}

	@Override
	protected void checkForWriting( @NotNull final Product product )
	{
		super.checkForWriting( product );

		// Only top-level products pass; a product with a parent is rejected before any model is
		// created.
		if ( product.getParent() != null )
			throw new IllegalArgumentException( "Product '" + product + "' has parent '" + product.getParent() + "'. Can't create model if product has parent." );
	}

	@Override
	protected void checkForReading( @NotNull final ModelData modelData )
		throws IOException
	{
		super.checkForReading( modelData );

		// Data that is not XML is rejected as too old, and the error message includes its stored
		// version.
		if ( !RomModelXML.isXmlData( modelData.getData() ) )
			throw new IOException( "Too old panel model to update, version: " + modelData.getVersion() );
	}

	@Override
	protected void updateModel( @NotNull final ResourceProvider resourceProvider, @NotNull final Model model )
	{
		// Migration of the XML model is handed off entirely to DesignPanelModelIO.
		DesignPanelModelIO.update( model );
	}

	@Override
	public void registerTypes( @NotNull final ZallavoRomModel<?> targetRomModel )
	{
		//
		// Nothing to do (intentionally empty)
		//
	}

	@Override
	@NotNull
	public RootDesignPanel isolateProduct( @NotNull final RomModel<?> rom, final Product parentProduct, @NotNull final Product product, @NotNull final List<Operation> operations )
	{
		final DesignPanel panel = (DesignPanel)product;

		// A list that is already an AugmentedList is used as is; any other list is wrapped in a
		// new AugmentedArrayList.
		final AugmentedList<Operation> originalOperations = ( operations instanceof AugmentedList ) ? (AugmentedList<Operation>)operations : new AugmentedArrayList<>( operations );

		final RootDesignPanel result = new RootDesignPanel( rom, null, product.getProductLine(), panel, originalOperations );
		// The isolated root stays linked to the given parent product after construction.
		result.setParentProduct( parentProduct );

		// Properties of the source panel are copied onto the isolated root before it is returned.
		setIsolatedProductProperties( this, result, panel );
		return result;
	}
}
