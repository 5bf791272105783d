/*
 * Prices the one-off initial costs of one article as a calculation factor with a fixed value of
 * one, so each aspect's result equals the article's initial sale or cost price. Prices are read
 * from the article on every call rather than copied, and editing a factor writes the new price
 * back to the article and stores it through the article library taken from the resource provider.
 * ArticlePriceGroup.addInitialCosts creates at most one such factor per article group.
 */
package com.zallavo.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.product.ArticleType;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.ResourceBundleTools;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Price factor for article initial costs.
 */
public class ArticlePriceInitial
        implements PriceCalculationFactor
{
    /**
     * Resource provider for the factor.
     */
    private final ResourceProvider _resourceProvider;

    /**
     * Article for the factor.
     */
    private final ArticleDSO _article;

    /**
     * Create price factor for initial costs of the specified item.
     *
     * @param resourceProvider Resource provider for the factor.
     * @param article          Article to create factor for.
     */
    public ArticlePriceInitial( final ResourceProvider resourceProvider, final ArticleDSO article )
    {
        _resourceProvider = resourceProvider;
        _article = article;
    }

    @Override
    public @NotNull String getGroupName()
    {
        return _article.getArticleType();
    }

    @Override
    public @NotNull String getGroupDescription( final @NotNull Locale locale )
    {
        return ArticleType.getArticleTypeDescription( locale, _resourceProvider, _article.getArticleType() );
    }

    @Override
    public @NotNull String getName()
    {
        // The ".initial" suffix keeps this name apart from the ".quantity" factor of the same
        // article, e.g. article 7 gives "article.7.initial".
        return "article." + _article.getID() + ".initial";
    }

    @Override
    public @NotNull BigDecimal getValue()
    {
        // A value of one means the initial costs are charged once, whatever the quantity or
        // measure.
        return BigDecimal.ONE;
    }

    @Override
    public boolean isFactorEditable( final @NotNull String aspect )
    {
        return ( "salePrice".equals( aspect ) ) || ( "costPrice".equals( aspect ) );
    }

    @Override
    public @NotNull BigDecimal getFactor( final @NotNull String aspect )
    {
        final BigDecimal result;
        if ( "salePrice".equals( aspect ) )
        {
            result = _article.getSalePriceInitial();
        }
        else if ( "costPrice".equals( aspect ) )
        {
            result = _article.getCostPriceInitial();
        }
        else
        {
            // Aspects other than sale and cost price contribute nothing, so they get a zero factor
            // instead of an error.
            result = BigDecimal.ZERO;
        }
        return result;
    }

    @Override
    public void setFactor( final @NotNull String aspect, final @NotNull BigDecimal factor )
    {
        final ArticleLibrary articleLibrary;

        final ResourceProvider resourceProvider = _resourceProvider;
        final ArticleDSO article = _article;

        if ( "salePrice".equals( aspect ) )
        {
            // Comparing with isEqual first means the article is only stored when the price really
            // changes, so setting the same price again causes no library write.
            if ( !BigDecimalTools.isEqual( factor, article.getSalePriceInitial() ) )
            {
                article.setSalePriceInitial( factor );
                articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
                articleLibrary.storeArticle( article );
            }
        }
        else if ( "costPrice".equals( aspect ) )
        {
            if ( !BigDecimalTools.isEqual( factor, article.getCostPriceInitial() ) )
            {
                article.setCostPriceInitial( factor );
                articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
                articleLibrary.storeArticle( article );
            }
        }
        else
        {
            // Unlike getFactor, writing an unknown aspect is rejected, since the article has no
            // field to hold it.
            throw new IllegalArgumentException( "Unknown aspect: " + aspect );
        }
    }

    @Override
    public @NotNull List<String> getAspects()
    {
        return Arrays.asList( "salePrice", "costPrice" );
    }

    @Override
    public BigDecimal getAspectValue( final @NotNull String aspect )
    {
        final BigDecimal result;
        if ( "salePrice".equals( aspect ) )
        {
            // Since the value is always one, the aspect value is just the factor itself; unknown
            // aspects give null, which the shared getTotal skips.
            result = _article.getSalePriceInitial();
        }
        else if ( "costPrice".equals( aspect ) )
        {
            result = _article.getCostPriceInitial();
        }
        else
        {
            result = null;
        }
        return result;
    }

    @Override
    public BigDecimal getTotal( final @NotNull String aspect, final @NotNull Iterable<PriceAspect> priceAspects )
    {
        // The shared getTotal weights each of the two aspect values by the named price aspect's
        // factor, e.g. initial sale 50 and cost 30 with factors 1 and 0 give 50; an aspect name
        // not found among the price aspects yields zero.
        return AbstractPriceCalculation.getTotal( this, aspect, priceAspects );
    }

    @Override
    public String getDescription( final @NotNull Locale locale )
    {
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ArticlePriceInitial.class, locale );
        return bundle.getString( "initialCosts" );
    }
}
