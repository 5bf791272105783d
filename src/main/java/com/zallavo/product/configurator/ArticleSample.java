package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ImagePanel;
import com.rentario.oss.ui.ImageTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

import org.jetbrains.annotations.Nullable;

/**
 * Panel that shows an image/icon of a single product.
 */
public class ArticleSample
        extends ImagePanel
{
    /**
     * Preferred pixel size for the product sample image.
     */
    @SuppressWarnings("WeakerAccess")
    protected static final int PREFERRED_SAMPLE_IMAGE_SIZE = 64;

    /**
     * Product represented by this panel.
     */
    @SuppressWarnings("WeakerAccess")
    protected ArticleDSO _article;

    /**
     * Show the {@link #getActionCommand() action command} over the image?
     */
    private boolean _showCode;

    /**
     * Constructs this component.
     */
    public ArticleSample()
    {
        super(getSampleImage(null));

        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        setPreferredSize(new Dimension(80, 80));
        // Fixed 80x80 size leaves room around a 64-pixel image plus the bevel border.
        setMinimumSize(getPreferredSize());

        setFont(new Font("SansSerif", Font.BOLD, 11));

        _article = null;
        _showCode = false;
    }

    @Override
    protected void paintComponent(final Graphics g)
    {
        super.paintComponent(g);

        final String actionCommand = this.getActionCommand();
        // The code strip is drawn only when enabled and an action command is set.
        if (_showCode && actionCommand != null)
        {
            final Insets i = this.getInsets();

            g.setFont(getFont());
            final FontMetrics fm = g.getFontMetrics();

            final int width = this.getWidth() - i.left - i.right;
            final int height = this.getHeight() - i.top - i.bottom;

            int x = i.left;
            // The strip is placed 2 pixels above the bottom inset and is inset 3 pixels from each
            // side; the text is centred horizontally.
            int y = i.top + height - fm.getHeight() - 2;

            g.setColor(Color.black);
            g.fillRect(x + 3, y, width - 6, fm.getHeight());

            g.setColor(Color.white);
            g.drawString(actionCommand, x + (width - fm.stringWidth(actionCommand)) / 2, y + fm.getLeading() + fm.getAscent());
        }
    }

    /**
     * Set product represented by this panel.
     *
     * @param article Product represented by this panel.
     */
    public void setArticle(final ArticleDSO article)
    {
        _article = article;
        setImage(getSampleImage(article));
    }

    /**
     * Get sample image for the given product. If an icon has been installed for that product it is
     * used, otherwise we fall back to the default.
     *
     * @param article Product for which to get image.
     *
     * @return Sample image for product. May be {@code null} if neither the product's icon nor the
     * default image could be found.
     */
    @Nullable
    private static BufferedImage getSampleImage(@Nullable final ArticleDSO article)
    {
        BufferedImage result = null;

        if (article == null)
        {
            result = ImageTools.getImage("product-configurator/none.jpg");
        }
        else
        {
            if (!TextTools.isEmpty(article.getThumbnailImage()))
                result = ImageTools.getImage(article.getThumbnailImage());

            // Fallback order is thumbnail, then detail image, then the generic unknown image. A
            // missing article uses the none image instead.
            if (result == null && !TextTools.isEmpty(article.getDetailImage()))
                result = ImageTools.getImage(article.getDetailImage());
        }

        if (result == null)
            result = ImageTools.getImage("product-configurator/unknown.jpg");

        return result;
    }

}
