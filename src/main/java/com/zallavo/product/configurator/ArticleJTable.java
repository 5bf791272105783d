package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jetbrains.annotations.NotNull;

/**
 * Table that shows articles.
 */
public class ArticleJTable
        extends JTable
{
    /**
     * Construct JTable to show the given hardware components.
     *
     * @param locale Locale to use.
     */
    public ArticleJTable(@NotNull final Locale locale)
    {
        this(locale, new ArticleTableModel(locale));
    }

    /**
     * Construct JTable to show the given hardware components.
     *
     * @param locale     Locale to use.
     * @param tableModel Model that provides data for the table.
     */
    public ArticleJTable(@NotNull final Locale locale,
                                @NotNull final TableModel tableModel)
    {
        super(tableModel);

        setDefaultRenderer(ArticleDSO.class, new ArticleTableInfoCellRenderer(locale));

        // Rows are tall enough for the 64-pixel sample image plus margin and a few pixels of
        // padding.
        setRowHeight(getRowMargin() + 2 + ArticleSample.PREFERRED_SAMPLE_IMAGE_SIZE + 4);

        setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

        setCellSelectionEnabled(false);
        setRowSelectionAllowed(true);
        setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        final InputMap inputMap = getInputMap();
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), "selectFirstRow");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), "selectLastRow");
    }

    @Override
    public ArticleTableModel getModel()
    {
        // The cast always succeeds after construction, because setModel rejects other model types;
        // the first constructor always passes an ArticleTableModel.
        return (ArticleTableModel)super.getModel();
    }

    @Override
    public void setModel(final TableModel dataModel)
    {
        if (!(dataModel instanceof ArticleTableModel))
            throw new IllegalArgumentException("Model must be a " + ArticleTableModel.class);
        super.setModel(dataModel);
    }

    @Override
    public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column)
    {
        final Object value = getValueAt(row, column);
        // hasFocus is always passed as false, so no cell focus border is drawn; selection
        // highlighting is suppressed while printing.
        final boolean isSelected = !isPaintingForPrint() && isCellSelected(row, column);
        return renderer.getTableCellRendererComponent(this, value, isSelected, false, row, column);
    }

    /**
     * Returns false to indicate that the width of the viewport does not determine
     * the width of the table, unless:
     * <ul>
     * <li> the viewport width is greater than the table preferred width
     * and
     * <li> the AutoResizeMode is not set to AUTO_RESIZE_OFF.
     * </ul>
     *
     * @return {@code false} is generally returned; {@code true} if the viewport size is greater.
     * @see javax.swing.Scrollable#getScrollableTracksViewportWidth
     */
    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        final Container parent = getParent();

        // The table stretches to the viewport only when the viewport is wider than the table, and
        // scrolls horizontally otherwise.
        return (getAutoResizeMode() != javax.swing.JTable.AUTO_RESIZE_OFF && (parent instanceof JViewport) && parent.getWidth() > getPreferredSize().width);
    }
}
