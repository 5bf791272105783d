package com.zallavo.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Price group of all items for a specific article.
 */
public class ArticlePriceGroup
        extends PriceCalculationGroup
{

    /**
     * Resource provider.
     */
    private final @NotNull ResourceProvider _resourceProvider;

    /**
     * Article for the item(s).
     */
    private final @NotNull ArticleDSO _article;

    /**
     * Item properties.
     */
    private final @NotNull Map<String, String> _properties = new TreeMap<>();

    /**
     * Pricing element for the quantity.
     */
    private @Nullable ArticlePricePerPiece _articlePricePerPiece = null;

    /**
     * Pricing element for the measurement (if applicable).
     */
    private @Nullable ArticlePricePerUnit _articlePricePerUnit = null;

    /**
     * Pricing element for initial costs.
     */
    private @Nullable ArticlePriceInitial _articlePriceInitial = null;

    /**
     * Create price group for an item requirement.
     *
     * @param resourceProvider Resource provider.
     * @param article          Article for the item(s).
     * @param properties       Item properties.
     */
    public ArticlePriceGroup( final @NotNull ResourceProvider resourceProvider,
                              final @NotNull ArticleDSO article,
                              final @Nullable Map<String, String> properties )
    {
        _resourceProvider = resourceProvider;
        _article = article;
        if ( properties != null )
        {
            // The properties are copied into a sorted map, so later changes to the caller's map
            // have no effect here.
            _properties.putAll( properties );
        }
    }

    /**
     * Add/update requirement for an item of a given article to a price
     * calculation.
     *
     * @param resourceProvider Resource provider.
     * @param result           Calculation to add requirement to.
     * @param article          Article for the item(s).
     * @param quantity         Article quantity.
     * @param measure          Article measure.
     * @param articleProperties Item properties.
     */
    public static @NotNull ArticlePriceGroup addOrUpdateArticleRequirement( final @NotNull ResourceProvider resourceProvider,
                                                                            final @NotNull PriceCalculationGroup result,
                                                                            final @NotNull ArticleDSO article,
                                                                            final int quantity,
                                                                            final @NotNull BigDecimal measure,
                                                                            final @Nullable Map<String, String> articleProperties )
    {
        // An existing group for the same article is reused, so repeated requirements accumulate
        // into one group.
        ArticlePriceGroup articleGroup = getByArticle( result, article );
        if ( articleGroup == null )
        {
            articleGroup = new ArticlePriceGroup( resourceProvider, article, articleProperties );
            result.addElement( articleGroup );
        }
        articleGroup.addQuantity( quantity );
        articleGroup.addMeasure( measure );
        return articleGroup;
    }

    /**
     * Get article group for a specific article.
     *
     * @param group   Calculation to get article group for.
     * @param article Article to find group for.
     *
     * @return Article group ({@code null} if none is present).
     */
    public static @Nullable ArticlePriceGroup getByArticle( final @NotNull PriceCalculationGroup group, final @NotNull ArticleDSO article )
    {
        ArticlePriceGroup result = null;
        for ( final ArticlePriceGroup element : group.getElements( ArticlePriceGroup.class ) )
        {
            // Articles are matched by identity, not equals, so two separately loaded objects for
            // the same article get separate groups.
            if ( ( article == element.getArticle() ) )
            {
                result = element;
                break;
            }
        }
        return result;
    }

    /**
     * Get article for the item(s).
     *
     * @return Article for the item(s).
     */
    public @NotNull ArticleDSO getArticle()
    {
        return _article;
    }

    /**
     * Get item properties.
     *
     * @return Item properties.
     */
    public @NotNull Map<String, String> getProperties()
    {
        return _properties;
    }

    @Override
    public @Nullable String getName()
    {
        String result = super.getName();
        if ( result == null )
        {
            final ArticleDSO article = getArticle();
            // Without an explicit name the article reference is used, so the name may still be
            // null if the article has no reference.
            result = article.getArticleReference();
        }
        return result;
    }

    @Override
    public String getDescription( final @NotNull Locale locale )
    {
        String result = super.getDescription( locale );
        if ( result == null )
        {
            final ArticleDSO article = getArticle();
            final String reference = article.getArticleReference();
            final String description = article.getDescription( locale, _resourceProvider );
            // Built as "<localized article label> <reference>: <description>".
            result = ResourceBundleTools.getString( locale, ArticleDSO.class, "article" ) + ' ' + reference + ": " + description;
        }
        return result;
    }

    /**
     * Access total quantity.
     *
     * @return Total quantity.
     */
    public int getQuantity()
    {
        return ( _articlePricePerPiece == null ) ? 0 : _articlePricePerPiece.getQuantity();
    }

    /**
     * Add quantity to total.
     *
     * @param quantity Quantity to add.
     */
    public void addQuantity( final int quantity )
    {
        // Zero or negative quantities are ignored, so the piece element is only created once a
        // positive quantity arrives.
        if ( quantity > 0 )
        {
            ArticlePricePerPiece articlePricePerPiece = _articlePricePerPiece;
            if ( articlePricePerPiece == null )
            {
                articlePricePerPiece = new ArticlePricePerPiece( _resourceProvider, getArticle(), quantity );
                // The element is registered with the group once and then updated in place, so the
                // group never holds two piece elements.
                addElement( articlePricePerPiece );
                _articlePricePerPiece = articlePricePerPiece;
            }
            else
            {
                articlePricePerPiece.addQuantity( quantity );
            }
        }
    }

    /**
     * Access total measure.
     *
     * @return Total measure.
     */
    public @NotNull BigDecimal getMeasure()
    {
        final ArticlePricePerUnit articlePricePerUnit = _articlePricePerUnit;
        return ( articlePricePerUnit != null ) ? articlePricePerUnit.getMeasure() : BigDecimal.ZERO;
    }

    /**
     * Add measure to total.
     *
     * @param measure Measure to add.
     */
    public void addMeasure( final @NotNull BigDecimal measure )
    {
        final ArticleDSO article = getArticle();

        // Measures are ignored for articles priced per piece, and non-positive measures are
        // ignored too.
        if ( BigDecimalTools.isPositive( measure ) && !TextTools.equals( article.getUnitCode(), "piece" ) )
        {
            ArticlePricePerUnit articlePricePerUnit = _articlePricePerUnit;
            if ( articlePricePerUnit == null )
            {
                articlePricePerUnit = new ArticlePricePerUnit( _resourceProvider, article, measure );
                addElement( articlePricePerUnit );
                _articlePricePerUnit = articlePricePerUnit;
            }
            else
            {
                articlePricePerUnit.addMeasure( measure );
            }
        }
    }

    /**
     * Check if initial costs is set.
     */
    public boolean isInitialCostsSet()
    {
        return ( _articlePriceInitial != null );
    }

    /**
     * Add initial costs for item(s).
     */
    public void addInitialCosts()
    {
        // Initial costs are added at most once per group, however often this is called.
        if ( _articlePriceInitial == null )
        {
            final ArticlePriceInitial articlePriceInitial = new ArticlePriceInitial( _resourceProvider, getArticle() );
            addElement( articlePriceInitial );
            _articlePriceInitial = articlePriceInitial;
        }
    }

    @Override
    public String toString()
    {
        // The trailing space after the closing brace is part of the output.
        return getClass().getName() + '@' + Integer.toHexString( hashCode() ) + '{' + _article.getDebugReference() + ", " +
               "quantity=" + getQuantity() + ", " +
               "measure=" + getMeasure() + ", " +
               "initialCostsSet=" + isInitialCostsSet() + ", " +
               "properties=" + _properties +
               "} ";
    }
}
