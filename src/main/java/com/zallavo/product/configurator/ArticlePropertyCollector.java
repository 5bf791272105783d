package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.NestedProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Used to analyze the values for article properties and use them as criteria for filtering.
 */
public class ArticlePropertyCollector
{
    /**
     * Locale to use for GUI text.
     */
    private final Locale _locale;

    /**
     * Property entries by name.
     */
    private final Map<String, ArticleProperty> _properties = new HashMap<String, ArticleProperty>();

    /**
     * Properties to ignore.
     */
    private final Set<String> _ignoredProperties = new HashSet<String>(Arrays.asList("weight", "gliderLeft", "gliderRight"));

    /**
     * Constructor.
     *
     * @param locale Locale to use for GUI text.
     */
    public ArticlePropertyCollector(final Locale locale)
    {
        _locale = locale;
    }

    /**
     * Process the given articles.
     *
     * @param articles Articles to process.
     */
    public void process(final Iterable<ArticleDSO> articles)
    {
        for (final ArticleDSO article : articles)
            process(article);
    }

    /**
     * Process the given article.
     *
     * @param article Article to process.
     */
    public void process(@NotNull final ArticleDSO article)
    {
        final Locale locale = _locale;
        final Map<String, ArticleProperty> properties = _properties;
        final Set<String> ignoredProperties = _ignoredProperties;
        final NestedProperties productProperties = article.getProperties();

        // Every non-ignored property seen on any article is registered. An article lacking a
        // property contributes no value for it.
        for (final String propertyName : productProperties.stringPropertyNames())
        {
            if (!ignoredProperties.contains(propertyName))
            {
                final String propertyValue = productProperties.getProperty(propertyName);

                ArticleProperty articleProperty = properties.get(propertyName);
                if (articleProperty == null)
                {
                    articleProperty = new ArticleProperty(locale, propertyName);
                    properties.put(propertyName, articleProperty);
                }

                articleProperty.addValue(propertyValue);
            }
        }
    }

    /**
     * Get names of collected properties.
     *
     * @return Names of collected properties.
     */
    public Set<String> getPropertyNames()
    {
        return Collections.unmodifiableSet(_properties.keySet());
    }

    /**
     * Get list of collected properties, in their natural order.
     *
     * @return List of collected properties, in their natural order.
     */
    public List<ArticleProperty> getProperties()
    {
        final List<ArticleProperty> result = new ArrayList<ArticleProperty>(_properties.values());
        // Sorting uses ArticleProperty.compareTo, putting vendor and productLine first.
        Collections.sort(result);
        return result;
    }

    /**
     * Get properties that are excluded from analysis.
     *
     * @return Ignored properties.
     */
    public Set<String> getIgnoredProperties()
    {
        return Collections.unmodifiableSet(_ignoredProperties);
    }

    /**
     * Set properties to ignore.
     *
     * @param ignoredProperties Properties to ignore.
     */
    public void setIgnoredProperties(final Collection<String> ignoredProperties)
    {
        // Replacement affects only articles processed later; properties already collected are
        // kept.
        _ignoredProperties.clear();
        _ignoredProperties.addAll(ignoredProperties);
    }
}
