/*
 * Price calculation factor for one article: it holds an accumulated measure, such as a perimeter
 * or area, and pairs it with the article's sale and cost price per unit. For the "salePrice" and
 * "costPrice" aspects, the aspect value is the measure times the matching per-unit price.
 * setFactor writes a changed per-unit price onto the article and stores it through the
 * ArticleLibrary obtained from the resource provider. Because addMeasure grows the measure in
 * place, aspect values read after additions reflect the running sum.
 */
package com.zallavo.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.db.UnitOfMeasurementLibrary;
import com.zallavo.product.ArticleType;
import com.rentario.oss.BigDecimalTools;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import static com.rentario.oss.ResourceBundleTools.getString;
import static java.math.BigDecimal.ZERO;

/**
 * Price per (physical) unit for a single article.
 *
 */
public class ArticlePricePerUnit implements PriceCalculationFactor
{
	/**
	 * Resource provider that contains all resources.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Article that this price applies to.
	 */
	@NotNull
	private final ArticleDSO _article;

	/**
	 * Measure (e.g. perimeter or area).
	 */
	@NotNull
	private BigDecimal _measure;

	/**
	 * Constructor.
	 *
	 * @param resourceProvider Resource provider to use.
	 * @param article          Article.
	 * @param measure          Measure for the article (e.g. perimeter or area).
	 */
	public ArticlePricePerUnit( @NotNull final ResourceProvider resourceProvider,
	                            @NotNull final ArticleDSO article,
	                            @NotNull final BigDecimal measure )
	{
		_resourceProvider = resourceProvider;
		_article = article;
		_measure = measure;
	}

	/**
	 * Get article measure .
	 *
	 * @return measure.
	 */
	@NotNull
	public BigDecimal getMeasure()
	{
		return _measure;
	}

	/**
	 * Add to the article measure.
	 *
	 * @param measure Measure to add.
	 */
	@SuppressWarnings( "BigDecimalMethodWithoutRoundingCalled" )
	public void addMeasure( @NotNull final BigDecimal measure )
	{
		// Replaces the held measure with a new sum whose scale is the larger of the two scales,
		// e.g. 1.5 plus 2.25 gives 3.75.
		_measure = _measure.add( measure );
	}

	@Override
	@NotNull
	public String getGroupName()
	{
		// Factors are grouped by the article's type, so articles of the same type share one group
		// name.
		return _article.getArticleType();
	}

	@Override
	@NotNull
	public String getGroupDescription( @NotNull final Locale locale )
	{
		return ArticleType.getArticleTypeDescription( locale, _resourceProvider, _article.getArticleType() );
	}

	@Override
	@NotNull
	public String getName()
	{
		// The name embeds the article ID, e.g. ID 42 gives "article.42.measure", so each article's
		// measure factor gets its own name.
		return "article." + _article.getID() + ".measure";
	}

	@Override
	@NotNull
	public BigDecimal getValue()
	{
		// The value is the measure itself, not a price; prices come from getFactor and
		// getAspectValue.
		return _measure;
	}

	@Override
	public boolean isFactorEditable( @NotNull final String aspect )
	{
		// Only the two aspects listed by getAspects are editable; any other aspect string gives
		// false.
		return "salePrice".equals( aspect ) || "costPrice".equals( aspect );
	}

	@NotNull
	@Override
	public BigDecimal getFactor( @NotNull final String aspect )
	{
		final BigDecimal result;

		if ( "salePrice".equals( aspect ) )
		{
			result = _article.getSalePricePerUnit();
		}
		else if ( "costPrice".equals( aspect ) )
		{
			result = _article.getCostPricePerUnit();
		}
		else
		{
			// Unknown aspects yield zero here, whereas setFactor throws for them.
			result = ZERO;
		}

		return result;
	}

	@SuppressWarnings( "NumberEquality" )
	@Override
	public void setFactor( @NotNull final String aspect,
	                       @NotNull final BigDecimal factor )
	throws IOException
	{
		final ResourceProvider resourceProvider = _resourceProvider;
		final ArticleDSO article = _article;

		if ( "salePrice".equals( aspect ) )
		{
			// The article is stored only when the new price differs from the current one, so an
			// unchanged value causes no write.
			if ( !BigDecimalTools.isEqual( factor, article.getSalePricePerUnit() ) )
			{
				article.setSalePricePerUnit( factor );
				// The library is fetched only when a store is needed; an IOException from
				// storeArticle passes on to the caller.
				final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
				articleLibrary.storeArticle( article );
			}
		}
		else if ( "costPrice".equals( aspect ) )
		{
			if ( !BigDecimalTools.isEqual( factor, article.getCostPricePerUnit() ) )
			{
				article.setCostPricePerUnit( factor );
				final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
				articleLibrary.storeArticle( article );
			}
		}
		else
		{
			// Any aspect other than the two editable ones is rejected, and the article is left
			// untouched.
			throw new IllegalArgumentException( "Unknown aspect: " + aspect );
		}
	}

	@NotNull
	@Override
	public List<String> getAspects()
	{
		return Arrays.asList( "salePrice", "costPrice" );
	}

	@Override
	public BigDecimal getAspectValue( @NotNull final String aspect )
	{
		final BigDecimal result;

		if ( "salePrice".equals( aspect ) )
		{
			// Example: measure 2.5 times sale price per unit 10.00 gives 25.000, since the
			// product's scale is the sum of both scales.
			result = _measure.multiply( _article.getSalePricePerUnit() );
		}
		else if ( "costPrice".equals( aspect ) )
		{
			result = _measure.multiply( _article.getCostPricePerUnit() );
		}
		else
		{
			// Unknown aspects return null here, while getFactor returns zero for them.
			result = null;
		}

		return result;
	}

	@Override
	public BigDecimal getTotal( @NotNull final String aspect,
	                            @NotNull final Iterable<PriceAspect> priceAspects )
	{
		return AbstractPriceCalculation.getTotal( this, aspect, priceAspects );
	}

	@Override
	public String getDescription( @NotNull final Locale locale )
	{
		final ArticleDSO article = _article;
		final ResourceProvider resourceProvider = _resourceProvider;

		final UnitOfMeasurementLibrary unitOfMeasurementLibrary = resourceProvider.getResource( UnitOfMeasurementLibrary.class );
		// The unit is looked up by the article's own unit code, so the label shows that article's
		// unit symbol.
		final UnitOfMeasurement unitOfMeasurement = unitOfMeasurementLibrary.getUnitOfMeasurementByCode( article.getUnitCode() );
		final String unitSymbol = unitOfMeasurement.getSymbol();

		// Builds the localized "measure" label from ItemPrice's resources, followed by the unit
		// symbol in parentheses.
		return getString( locale, ItemPrice.class, "measure" ) + " (" + unitSymbol + ')';
	}
}
