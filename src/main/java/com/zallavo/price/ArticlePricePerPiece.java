/*
 * Prices a quantity of one article as a calculation factor whose value is the piece count and
 * whose factors are the article's unit sale and cost prices. The count is the only state kept
 * here; prices are read from the article on each call, and editing a factor writes the new unit
 * price to the article and stores it through the article library. ArticlePriceGroup creates one
 * per article group on the first positive quantity and passes later quantities through
 * addQuantity.
 */
package com.zallavo.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.product.ArticleType;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.ResourceBundleTools;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Price factor for article quantity.
 */
public class ArticlePricePerPiece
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
     * Total quantity of matching items.
     */
    private int _quantity;

    /**
     * Create price factor for the quantity of a given article.
     *
     * @param resourceProvider Resource provider for the factor.
     * @param article          Article to create factor for.
     * @param quantity         Quantity of articles.
     */
    public ArticlePricePerPiece( final ResourceProvider resourceProvider, final ArticleDSO article, final int quantity )
    {
        _resourceProvider = resourceProvider;
        _article = article;
        _quantity = quantity;
    }

    /**
     * Access total quantity.
     *
     * @return Total quantity.
     */
    public int getQuantity()
    {
        return _quantity;
    }

    /**
     * Add quantity to total.
     *
     * @param quantity Quantity to add.
     */
    public void addQuantity( final int quantity )
    {
        // No sign check is made here; ArticlePriceGroup.addQuantity only passes quantities above
        // zero, and int addition wraps silently on overflow.
        _quantity += quantity;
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
        // The ".quantity" suffix keeps this name distinct from the article's initial-cost factor,
        // e.g. article 7 gives "article.7.quantity".
        return "article." + _article.getID() + ".quantity";
    }

    @Override
    public @NotNull BigDecimal getValue()
    {
        // Converting the count to a BigDecimal with scale zero lets it be multiplied directly by
        // the unit prices.
        return new BigDecimal( _quantity );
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
            result = _article.getSalePrice();
        }
        else if ( "costPrice".equals( aspect ) )
        {
            result = _article.getCostPrice();
        }
        else
        {
            // Other aspects yield a zero factor rather than an exception, so callers may query any
            // aspect name.
            result = BigDecimal.ZERO;
        }
        return result;
    }

    @Override
    public void setFactor( final @NotNull String aspect, final @NotNull BigDecimal factor ) throws IOException
    {
        final ResourceProvider resourceProvider = _resourceProvider;
        final ArticleDSO article = _article;

        if ( "salePrice".equals( aspect ) )
        {
            // Comparing with isEqual first skips the library write when the unit price is
            // unchanged.
            if ( !BigDecimalTools.isEqual( factor, article.getSalePrice() ) )
            {
                article.setSalePrice( factor );
                final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
                articleLibrary.storeArticle( article );
            }
        }
        else if ( "costPrice".equals( aspect ) )
        {
            if ( !BigDecimalTools.isEqual( factor, article.getCostPrice() ) )
            {
                article.setCostPrice( factor );
                final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
                articleLibrary.storeArticle( article );
            }
        }
        else
        {
            // Writing an unknown aspect is rejected because the article has no field for it.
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
            // The aspect value is unit price times quantity, e.g. a sale price of 12.50 for 4
            // pieces gives 50.00; other aspects give null, which getTotal skips.
            result = _article.getSalePrice().multiply( getValue() );
        }
        else if ( "costPrice".equals( aspect ) )
        {
            result = _article.getCostPrice().multiply( getValue() );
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
        // Sums the sale and cost aspect values weighted by the matching price aspect's factors,
        // limited to six decimal places, or returns zero if no price aspect has that name.
        return AbstractPriceCalculation.getTotal( this, aspect, priceAspects );
    }

    @Override
    public String getDescription( final @NotNull Locale locale )
    {
        // The label comes from ItemPrice's resource bundle under the key "quantity", not from a
        // bundle of this class.
        return ResourceBundleTools.getString( locale, ItemPrice.class, "quantity" );
    }
}
