/*
 * Builds readable parts lists for a container or a part-selection product. Each overload walks the
 * product's children and turns each into a description string. Products are described by their own
 * plugin, and articles by their text with an optional measure, unit symbol and reference. Equal
 * strings merge in an insertion-ordered map by summing counts, and the map is rendered as lines
 * "count x description".
 */
package com.zallavo.container;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.db.UnitOfMeasurementLibrary;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.rom.ContainerProduct;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.TextTools;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ContainerProductTools
{
	private ContainerProductTools()
	{
	}

	@NotNull
	public static List<String> getParts( @NotNull final Locale locale,
										 @NotNull final ContainerProduct container,
										 @NotNull final ResourceProvider resourceProvider,
										 final boolean includeArticleReference )
	{
		// The LinkedHashMap keeps first-seen order while merging duplicates, so two identical
		// nested products give one line "2 x ..." placed where the first one appeared.
		final Map<String,Integer> parts = new LinkedHashMap<>();

		container.getProducts().forEach( product -> addProductPart( locale, resourceProvider, parts, product ) );
		// Materials are added after all nested products, so product lines come first, unless a
		// material string equals a product string and merges into its earlier entry.
		container.getMaterialRequirements().forEach( materialRequirement ->
													 {
														 addArticlePart( locale, resourceProvider,
																		 parts,
																		 materialRequirement.getArticle(),
																		 materialRequirement.getQuantity(),
																		 materialRequirement.getMeasure(),
																		 includeArticleReference );
													 } );

		return parts.entrySet().stream()
					.map( entry -> entry.getValue() + " x " + entry.getKey() )
					.collect( Collectors.toList() );
	}

	@NotNull
	public static List<String> getParts( @NotNull final Locale locale,
										 @NotNull final PartSelectionProduct partSelectionProduct,
										 @NotNull final ResourceProvider resourceProvider,
										 final boolean includeArticleReference )
	{
		final Map<String,Integer> parts = new LinkedHashMap<>();

		// Unlike the container overload, products, materials and hardware are listed in the order
		// the applications occur; applications of any other type are skipped.
		for ( final ProductApplication application : partSelectionProduct.getProductApplications() )
		{
			if ( application instanceof Product )
			{
				addProductPart( locale, resourceProvider, parts, (Product)application );
			}
			else if ( application instanceof MaterialRequirement )
			{
				MaterialRequirement materialRequirement = (MaterialRequirement)application;
				addArticlePart( locale, resourceProvider,
								parts,
								materialRequirement.getArticle(),
								materialRequirement.getQuantity(),
								materialRequirement.getMeasure(),
								includeArticleReference );
			}
			else if ( application instanceof HardwareApplication )
			{
				HardwareApplication hardwareApplication = (HardwareApplication)application;
				// Hardware applications carry no quantity here, so each one counts as one piece.
				addArticlePart( locale, resourceProvider, parts,
								hardwareApplication.getArticle(),
								1,
								hardwareApplication.getMeasure(),
								includeArticleReference );
			}
		}

		return parts.entrySet().stream()
					.map( entry -> entry.getValue() + " x " + entry.getKey() )
					.collect( Collectors.toList() );
	}

	private static void addProductPart( @NotNull final Locale locale,
										@NotNull final ResourceProvider resourceProvider,
										final Map<String,Integer> parts,
										@NotNull final Product product )
	{
		final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, product );
		// Each product counts once under the description its plugin gives; for example, three
		// products with the same description become "3 x ...".
		parts.merge( productPlugin.getProductDescription( locale, product ), 1, Integer::sum );
	}

	private static void addArticlePart( @NotNull final Locale locale,
										@NotNull final ResourceProvider resourceProvider,
										final Map<String,Integer> parts,
										@Nullable final ArticleDSO article,
										final int quantity,
										final double measure,
										final boolean includeArticleReference )
	{
		// A null article adds nothing, and its quantity is not counted anywhere.
		if ( article != null )
		{
			final String description = article.getDescription( locale, resourceProvider );
			final StringBuilder sb = new StringBuilder();
			// The measure prefix is written only for a non-zero measure on articles whose unit
			// code is not "piece". For example, measure 1.5 in an English locale with unit symbol
			// "m" gives "1.5m " (0 to 2 fraction digits) before the description.
			if ( measure != 0 && !"piece".equals( article.getUnitCode() ) )
			{
				final NumberFormat numberFormat = TextTools.getNumberFormat( locale, 0, 2, false);
				final UnitOfMeasurementLibrary unitOfMeasurementLibrary = resourceProvider.getResource( UnitOfMeasurementLibrary.class );
				final UnitOfMeasurement unitOfMeasurement = unitOfMeasurementLibrary.getUnitOfMeasurementByCode( article.getUnitCode() );
				final String unitSymbol = unitOfMeasurement.getSymbol();
				sb.append(numberFormat.format(measure)).append(unitSymbol).append(' ');
			}
			if ( includeArticleReference )
			{
				sb.append(article.getArticleReference()).append(' ');
			}
			sb.append(description);
			// Measure and reference are part of the key, so one article at two measures gives two
			// lines, while equal keys add their quantities (2 and 3 give "5 x ...").
			parts.merge( sb.toString(), quantity, Integer::sum );
		}
	}
}
