package com.zallavo.product.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that visualizes product information selector.
 */
public final class ArticleInfoPanel
        extends JPanel
{
    /**
     * Locale to use for GUI text.
     */
    private final Locale _locale;

    /**
     * Provides translations for internal names and choices encoded in persistent form.
     */
    final ResourceProvider _resourceProvider;

    /**
     * Panel that displays the article image.
     */
    private final ArticleSample _articleSample;

    /**
     * Panel that displays product-related text.
     */
    private final Box _descriptionPanel;

    /**
     * Construct selection panel with GUI to select values for various properties.
     *
     * @param locale           Locale to use for everything that is locale-dependent.
     * @param resourceProvider Provides translations for internal names and choices encoded in persistent form.
     * @param actionListener   Listener that is notified for click number series.
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public ArticleInfoPanel(final Locale locale,
                                   final ResourceProvider resourceProvider,
                                   final ActionListener actionListener)
    {
        super(new BorderLayout(5, 5));

        setOpaque(true);

        _locale = locale;
        _resourceProvider = resourceProvider;

        final ArticleSample articleSample = new ArticleSample();

        add(articleSample, BorderLayout.WEST);
        // The listener is optional; a null listener simply leaves clicks on the sample unhandled.
        if (actionListener != null)
            articleSample.addActionListener(actionListener);

        _articleSample = articleSample;

        final Box descriptionPanel = new Box(BoxLayout.Y_AXIS);
        descriptionPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        add(descriptionPanel, BorderLayout.CENTER);
        _descriptionPanel = descriptionPanel;
    }

    public void setArticle(final ArticleDSO article)
    {
        _articleSample.setArticle(article);

        final Box descriptionPanel = _descriptionPanel;
        // Old labels are removed first so repeated calls do not stack descriptions; a null article
        // leaves the panel empty.
        descriptionPanel.removeAll();

        if (article != null)
        {
            descriptionPanel.add(createLabel(article.getArticleReference(), Font.BOLD, false));
            final String description = article.getDescription(_locale, _resourceProvider);
            descriptionPanel.add(createLabel(description, Font.PLAIN, false));
        }

        // revalidate is required after removeAll/add for the Box to re-layout; without it stale or
        // no labels would show.
        descriptionPanel.revalidate();
    }

    /**
     * Create label with the given text and style.
     *
     * @param text      Text to show in label.
     * @param fontStyle Font style.
     * @param error     Flag that indicates whether the label refers to an error.
     *
     * @return Created label.
     */
    private static JLabel createLabel(final String text, final int fontStyle, final boolean error)
    {
        final JLabel result = new JLabel();

        result.setText(text);
        result.setOpaque(false);
        final Font font = result.getFont();
        // Derives a font only when the style differs, keeping the look-and-feel font otherwise.
        if (font.getStyle() != fontStyle)
        {
            result.setFont(font.deriveFont(fontStyle));
        }

        if (error)
            result.setForeground(Color.RED);

        return result;
    }
}
