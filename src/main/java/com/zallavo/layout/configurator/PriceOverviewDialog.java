/*
 * Shows the priced product elements of a layout configurator's floor plan in a table, with a
 * subtotal, VAT and a total. createContentPane groups product elements by name into
 * PriceListElement rows. PriceTableModel lays those rows out with a placeholder row under each
 * discounted item and four summary rows at the end. PriceTableCellRenderer formats numbers for the
 * configurator's locale. When the discount feature is available, clicking an item row asks for a
 * discount, stores it on the element and makes the model recompute its rows and totals. The view
 * shows at most model columns 1 to 5, because column 0 is always removed.
 */
package com.zallavo.layout.configurator;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.InteriorElement;
import com.zallavo.layout.rom.ProductElement;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.editor.RomEditorApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jetbrains.annotations.Nullable;

/**
 * Dialog showing a price overview of the product elements in the floor plan
 * of a {@link LayoutConfigurator}.
 */
public class PriceOverviewDialog
extends JDialog
{
    /**
     * Read by the inner renderer and by PriceListElement as well as by the dialog itself, for the
     * locale, VAT, currency, program features and product resources.
     */
    private final LayoutConfigurator _layoutConfigurator;
    /**
     * Bundle for this class and locale, set once in the constructor and reused for column names,
     * summary labels and the discount prompt.
     */
    private final ResourceBundle _bundle;

    /**
     * Constructs a price overview dialog for a specified {@link LayoutConfigurator}.
     *
     * @param layoutConfigurator {@link LayoutConfigurator} on which the dialog is based
     */
    public PriceOverviewDialog( LayoutConfigurator layoutConfigurator  )
    {
        super( layoutConfigurator.getAppWindow() );

        _layoutConfigurator = layoutConfigurator;
        final Locale locale = layoutConfigurator.getLocale();

        // The bundle is assigned before setContentPane runs, because createContentPane and the
        // table model read _bundle and would otherwise see null.
        final ResourceBundle res = _bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
        setTitle( res.getString( "title" ) );
        setContentPane( createContentPane() );
    }

    private JPanel createContentPane()
    {
        final LayoutConfigurator layoutConfigurator = _layoutConfigurator;
        final FloorPlan floorPlan = layoutConfigurator.getFloorPlan();
        // Keyed by element name; the LinkedHashMap keeps rows in the order in which the first
        // element of each name appears in the floor plan.
        final Map<String, PriceListElement> items = new LinkedHashMap<String, PriceListElement>();
        // Without a floor plan the table holds only the four summary rows, and every total stays
        // zero.
        if ( floorPlan != null )
        {
            for ( final InteriorElement interiorElement : floorPlan.getInteriorElements() )
            {
                // Only product elements are priced; other interior elements are skipped.
                if ( interiorElement instanceof ProductElement )
                {
                    final String name = interiorElement.getName();
                    // Elements that share a name share one row. The first creates the row and
                    // fixes its unit price and discount source; later ones only raise the
                    // quantity, so three elements with the same name give a quantity of 3.
                    final PriceListElement item = items.get( name );
                    if ( item != null )
                    {
                        item.increaseQuantity();
                    }
                    else
                    {
                        items.put( name, new PriceListElement( interiorElement ) );
                    }
                }
            }
        }

        final ResourceBundle res = _bundle;
        // The VAT setting becomes the rate that updateRows multiplies with the subtotal.
        final BigDecimal vatRate = BigDecimalTools.getPercentFactor( layoutConfigurator.getVAT() );
        final PriceTableModel model = new PriceTableModel( res, items.values(), layoutConfigurator.getCurrencyCode(), vatRate );
        final JTable table = createPriceTable( model );
        final JScrollPane tableScroller = new JScrollPane( table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        final JPanel buttons = new JPanel( new FlowLayout( FlowLayout.TRAILING ) );
        final JPanel result = new JPanel( new BorderLayout() );
        result.add( tableScroller , BorderLayout.CENTER );
        result.add( buttons, BorderLayout.PAGE_END );
        result.setPreferredSize( new Dimension( 700, 300 ) );
        result.setBorder( BorderFactory.createEmptyBorder( 5, 5, 0, 5 ) );

        final AbstractAction closeAction = new AbstractAction( ResourceBundleTools.getString( layoutConfigurator.getLocale(), RomEditorApplication.class, "close" ) )
        {
            @Override
            public void actionPerformed( final ActionEvent e )
            {
                dispose();
            }
        };
        buttons.add( new JButton( closeAction ) );

        return result;
    }

    private JTable createPriceTable( final PriceTableModel model )
    {
        final JTable table = new JTable( model );
        table.setFillsViewportHeight( true );
        table.setColumnSelectionAllowed( false );
        table.setShowGrid( false );

        final TableCellRenderer cellRenderer = new PriceTableCellRenderer();
        final TableColumnModel tableColumnModel = table.getColumnModel();
        // Widths are indexed by model column (code, description, quantity, unit price, discount,
        // end price). They are applied before any column is removed, so index i still matches
        // model column i here.
        final int[] preferredColumnWidth = new int[] {  100,   300,   50,   100,   100,   100 };
        // -1 means no maximum, which leaves the description column free to take up any extra
        // width.
        final int[] maximumColumnWidth = new int[] { 100, -1, 50, 100, 100, 100 };
        for ( int i = 0; i < tableColumnModel.getColumnCount(); i++ )
        {
            final TableColumn column = tableColumnModel.getColumn( i );
            column.setCellRenderer( cellRenderer );
            column.setPreferredWidth( preferredColumnWidth[i] );
            if ( maximumColumnWidth[i] != -1 ){
                column.setMaxWidth( maximumColumnWidth[i] );
            }
        }

        final BasicProgramFeatures programFeatures = _layoutConfigurator.getProgramFeatures();
        // The discount column and the click-to-discount handler exist only when this program
        // feature is available.
        if ( programFeatures.isAvailableAtAll( "layout.priceOverview.discount" ) )
        {
            table.addMouseListener( new MouseAdapter()
            {
                @Override
                public void mouseClicked( final MouseEvent e )
                {
                    if ( SwingUtilities.isLeftMouseButton( e ) )
                    {
                        // rowAtPoint gives -1 below the last row. getDesignItem returns null for
                        // that, for placeholder rows and for summary rows, so only item rows open
                        // the prompt.
                        final int row = table.rowAtPoint( e.getPoint() );
                        final PriceListElement designItem = model.getDesignItem( row );
                        if ( designItem != null )
                        {
                            final ResourceBundle res = _bundle;
                            final String title = res.getString( "discount" );
                            final String message = res.getString( "discountInsert" );
                            final String discount = JOptionPane.showInputDialog( PriceOverviewDialog.this, message, title, JOptionPane.PLAIN_MESSAGE );
                            // Cancel yields null and leaves the discount unchanged; text such as
                            // 10 is parsed as a double and written to the row's interior element.
                            if ( discount != null  )
                            {
                                designItem.setDiscount( Double.parseDouble( discount ) );

                                // A recompute is needed because a new discount changes both
                                // whether a placeholder row follows the item and the totals.
                                model.updateRows();
                            }
                        }
                    }
                }
            } );
        }
        else
        {
            // The discount column is removed before the code column; once column 0 is gone, index
            // 4 would point at the end price column instead.
            tableColumnModel.removeColumn( tableColumnModel.getColumn( 4 ) );
        }
        // The code column is hidden in every case; the model keeps all six columns, and only the
        // view loses them.
        tableColumnModel.removeColumn( tableColumnModel.getColumn( 0 ) );

        return table;
    }

    /**
     * One component instance serves every cell and is reconfigured for each one, so each property
     * it sets must be set again on every call.
     */
    private class PriceTableCellRenderer
    extends DefaultTableCellRenderer
    {
        /**
         * Set for each cell in getTableCellRendererComponent and read by paint, which draws that
         * same cell afterwards.
         */
        private boolean _discount = false;

        @Override
        public Component getTableCellRendererComponent( final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column )
        {
            final PriceTableModel model = (PriceTableModel)table.getModel();

            final Font font = getFont();
            // Bold applies to the total and subtotal rows when the column argument equals
            // getColumnCount() - 3, which is 3. The else branch resets the font to plain so that
            // bold does not carry over to the next cell.
            if ( ( row == model.getRowCount() - 1 || row == model.getRowCount() - 3 ) && column == model.getColumnCount() - 3  )
            {
                setFont( font.deriveFont(Font.BOLD) );
            }
            else
            {
                setFont( font.deriveFont(Font.PLAIN) );
            }

            final LayoutConfigurator layoutConfigurator = _layoutConfigurator;
            final Locale locale = layoutConfigurator.getLocale();

            final String displayValue;
            // Whole numbers such as the quantity use an integer format. Other numbers, like
            // BigDecimal prices, get exactly two decimals, so 1234.5 shows as 1,234.50 for
            // Locale.US.
            if ( ( value instanceof Short ) || ( value instanceof Integer ) || ( value instanceof Long ) )
            {
                NumberFormat integerFormat = NumberFormat.getIntegerInstance( locale );
                displayValue = integerFormat.format( value );
                setHorizontalAlignment( RIGHT );
            }
            else if ( value instanceof Number )
            {
                NumberFormat twoDecimalFormat = NumberFormat.getInstance( locale );
                twoDecimalFormat.setMinimumFractionDigits( 2 );
                twoDecimalFormat.setMaximumFractionDigits( 2 );
                displayValue = twoDecimalFormat.format( value );
                setHorizontalAlignment( RIGHT );
            }
            else
            {
                // Text values, including the empty strings of blank cells, are left-aligned.
                displayValue = String.valueOf( value );
                setHorizontalAlignment( LEFT );
            }

            // True only when the column argument is 5 and isDiscountRow holds for the row; paint
            // then draws the red line over the text.
            _discount = ( column == 5 && model.isDiscountRow( row ) );
            // Selection and focus are passed as false, so cells never show selection colours. The
            // border set afterwards replaces the one the superclass applies and pads the text by 5
            // pixels left and right.
            super.getTableCellRendererComponent( table, displayValue, false, false, row, column );
            setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 5 ) );
            return this;
        }

        @Override
        public void paint( final Graphics g )
        {
            super.paint( g );

            if ( _discount )
            {
                final String text = getText();
                final FontMetrics fm = getFontMetrics( getFont() );
                final int width = fm.stringWidth( text );
                final int centerCellWidth = getWidth() / 2;

                g.setColor( Color.RED );
                // The red line rises from bottom left to top right over a span as wide as the
                // text, centred on the cell and shifted 2 pixels left. A 100-pixel cell with
                // 40-pixel text gets a line from x 28 to x 68.
                g.drawLine( centerCellWidth - width / 2 - 2, getHeight() - 2, centerCellWidth + width / 2 - 2, 2 );
            }
        }
    }

    /**
     * One table row: a product name with its quantity, a unit price fixed at construction, and a
     * discount that lives on the interior element the row was built from.
     */
    public class PriceListElement
    {
        private final int _code;
        private final String _description;
        private final InteriorElement _interiorElement;
        private int _quantity;
        private final BigDecimal _pricePerUnit;

        private PriceListElement( InteriorElement  interiorElement)
        {
            // Always -1; the code column is never shown in the table view.
            _code = -1;
            _description = interiorElement.getName();
            _quantity = 1;

            // An element whose price is not explicit gets a derived price computed from its
            // product file. That price is written onto the element itself before the unit price is
            // read below.
            if ( ( interiorElement instanceof ProductElement) && !interiorElement._price.isExplicit() )
            {
                final ProductElement productElement = (ProductElement)interiorElement;
                productElement._price.setDerived( getProductPrice( productElement.getPath() ).doubleValue() );
            }

            // The unit price is rounded to two decimals here and fixed for this row.
            _pricePerUnit = BigDecimalTools.toBigDecimal( interiorElement.getPrice(), 2 );
            _interiorElement = interiorElement;
        }

        private BigDecimal getProductPrice( final String path )
        {
            final LayoutConfigurator layoutConfigurator = _layoutConfigurator;
            final Locale locale = layoutConfigurator.getLocale();
            final ResourceProvider resourceProvider = layoutConfigurator.getResourceProvider();
            final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );

            // Stays zero when any step fails, so an unreadable product gets a unit price of zero.
            BigDecimal result = BigDecimal.ZERO;
            try
            {
                final ModelData modelData = productDataStorage.readProductData( path ).getModelData();
                final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, modelData.getType() );
                // The product is read into a fresh model that shares the configurator's ROM but
                // uses EventDispatcher.NULL and its own RomTransactionManager.
                final ZallavoRomModel<Product> productModel = new ZallavoRomModel<Product>( layoutConfigurator.getROM(), EventDispatcher.NULL, new RomTransactionManager() );
                final Product product = productPlugin.readModelData( productModel, modelData );
                productModel.setLoadedModel( product );
                final PriceCalculationGroup priceCalculation = ProductPricePluginTools.createCalculation( locale, resourceProvider, product );

                result = layoutConfigurator.getProductPriceExcludingVAT( priceCalculation );

            }
            catch ( Exception e )
            {
                // Any exception, from reading the product data to computing its price, is reported
                // on standard error, and the zero price is returned.
                System.err.println( "Failed to load product model for path '" + path+ "': " + e );
                e.printStackTrace();
            }

            return result;
        }

        public int getCode()
        {
            return _code;
        }

        public String getDescription()
        {
            return _description;
        }

        public void increaseQuantity()
        {
            _quantity++;
        }

        public int getQuantity()
        {
            return _quantity;
        }

        public double getPricePerUnit()
        {
            return _pricePerUnit.doubleValue();
        }

        /**
         * Stored on the interior element this row was built from. The model must call updateRows
         * afterwards for the rows and totals to change.
         */
        public void setDiscount( final double discount )
        {
            _interiorElement.setDiscount( discount );
        }

        public BigDecimal getDiscount()
        {
            return BigDecimalTools.toBigDecimal( _interiorElement.getDiscount(), 2 );
        }

        /**
         * Unit price times quantity without any discount; 12.50 × 3 gives 37.50.
         */
        public BigDecimal getEndPriceWithoutDiscount()
        {
            return _pricePerUnit.multiply( new BigDecimal( _quantity ) );
        }

        public BigDecimal getEndPriceWithDiscount()
        {
            // With a zero discount the undiscounted total is returned as is. Otherwise
            // BigDecimalTools.getPercentage of the total for the discount is subtracted, and the
            // result is rounded half-up to two decimals.
            BigDecimal result = getEndPriceWithoutDiscount();
            final BigDecimal discount = getDiscount();
            if ( !BigDecimalTools.isZero( discount ) )
            {
                result = result.subtract( BigDecimalTools.getPercentage( result, discount ) ).setScale( 2, RoundingMode.HALF_UP );
            }

            return result;
        }
    }

    /**
     * Rows are the items in grouping order, each discounted item followed by a null placeholder
     * that shows its discounted end price, then four summary rows: blank, subtotal, tax and total.
     * For two items where only the first is discounted, _rows holds item, null, item,
     * getRowCount() is 7 and the summary rows are 3 to 6.
     */
    private static class PriceTableModel
    extends AbstractTableModel
    {
        private final ResourceBundle _res;
        /**
         * _items is fixed at construction; _rows is rebuilt from it by updateRows and may contain
         * null entries.
         */
        private final List<PriceListElement> _items;
        private final List<PriceListElement> _rows;

        private final String _currency;
        private final BigDecimal _vatRate;

        /**
         * Cached by updateRows, so getValueAt only reads them.
         */
        private BigDecimal _subTotal = BigDecimal.ZERO;
        private BigDecimal _vatAmount = BigDecimal.ZERO;
        private BigDecimal _total = BigDecimal.ZERO;

        private PriceTableModel( ResourceBundle res, final Collection<PriceListElement> items, String currency, BigDecimal vatRate )
        {
            _res = res;
            _currency = currency;
            _vatRate = vatRate;
            _items = new ArrayList<PriceListElement>( items );
            _rows = new ArrayList<PriceListElement>();

            // Fills the rows and totals before the table first asks for them.
            updateRows();
        }

        public void updateRows()
        {
            BigDecimal subTotal = BigDecimal.ZERO;

            final List<PriceListElement> rows = _rows;
            rows.clear();
            for ( PriceListElement item : _items )
            {
                rows.add( item );
                // A placeholder follows whenever the two-decimal discount is nonzero, which is the
                // same test isDiscountRow uses.
                if ( !BigDecimalTools.isZero( item.getDiscount() ) ){
                    rows.add( null );
                }

                // The subtotal sums the discounted line totals, so a discount also lowers the VAT
                // amount.
                subTotal = subTotal.add( item.getEndPriceWithDiscount() );
            }

            // VAT is rounded half-even to two decimals: a subtotal of 2.50 at a rate of 0.05 gives
            // 0.125, which becomes 0.12.
            final BigDecimal vatAmount = subTotal.multiply( _vatRate ).setScale( 2, RoundingMode.HALF_EVEN );

            _subTotal = subTotal;
            _vatAmount = vatAmount;
            _total = subTotal.add( vatAmount );

            // A full change notice is needed because the number of rows can change with each
            // rebuild.
            fireTableDataChanged();
        }

        @Nullable
        public PriceListElement getDesignItem( int row )
        {
            final PriceListElement result;
            // Rows below getRowCount() - 4 index _rows, where placeholder rows give null too;
            // negative and summary rows give null.
            if ( ( row >= 0 ) && ( row < getRowCount() - 4 ) )
            {
                result = _rows.get( row );
            }
            else
            {
                result = null;
            }

            return result;
        }

        public boolean isDiscountRow( int row )
        {
            final PriceListElement designItem = getDesignItem( row );
            return ( designItem != null ) && !BigDecimalTools.isZero( designItem.getDiscount() );
        }

        @Override
        public int getRowCount()
        {
            // Four summary rows follow the item and placeholder rows, so even an empty plan has
            // four rows.
            return _rows.size() + 4;
        }

        @Override
        public int getColumnCount()
        {
            return 6;
        }

        @Override
        public String getColumnName( final int column )
        {
            final ResourceBundle res = _res;
            final String result;
            switch ( column )
            {
                case 0:
                    result = res.getString( "code" );
                    break;

                case 1:
                    result = res.getString( "description" );
                    break;

                case 2:
                    result = res.getString( "quantity" );
                    break;

                case 3:
                    result = res.getString( "pricePerUnit" );
                    break;

                case 4:
                    result = res.getString( "discount" );
                    break;

                case 5:
                    result = res.getString( "endPrice" );
                    break;

                default:
                    throw new IllegalArgumentException( "column: " + column );
            }

            return result;
        }

        @Override
        public Object getValueAt( final int row, final int column )
        {
            final Object result;
            if ( row < getRowCount() - 4 )
            {
                final PriceListElement designItem = getDesignItem( row );
                if ( designItem != null )
                {
                    switch ( column )
                    {
                        case 0:
                            result = designItem.getCode();
                            break;

                        case 1:
                            result = designItem.getDescription();
                            break;

                        case 2:
                            result = designItem.getQuantity();
                            break;

                        case 3:
                            result = BigDecimalTools.toBigDecimal( designItem.getPricePerUnit(), 2 );
                            break;

                        case 4:
                            result = designItem.getDiscount();
                            break;

                        case 5:
                            // The item row shows the price before discount, and the placeholder
                            // row below it shows the discounted price.
                            result = designItem.getEndPriceWithoutDiscount();
                            break;

                        default:
                            throw new IllegalArgumentException( "column: " + column );
                    }
                }
                else
                {
                    // A null entry is a placeholder, so the item it belongs to is on the row
                    // above.
                    final PriceListElement discountItem = getDesignItem( row - 1 );
                    switch ( column )
                    {
                        case 5:
                            result = ( discountItem != null ) ? discountItem.getEndPriceWithDiscount() : "";
                            break;

                        default:
                            result = "";
                            break;
                    }
                }
            }
            else if ( row == getRowCount() - 4 )
            {
                result = "";
            }
            else if ( column == 3 )
            {
                final ResourceBundle res = _res;
                // getRowCount() - row is 1 for the total, 2 for the tax and 3 for the subtotal; a
                // row inside the table cannot give any other value here.
                switch ( getRowCount() - row )
                {
                    case 1:
                        result = ResourceBundleTools.format( res, "total", new Object[] { _currency } );
                        break;

                    case 2:
                        // The tax label is formatted with _vatRate, the same multiplier that
                        // updateRows uses for the VAT amount.
                        result = ResourceBundleTools.format( res, "tax", new Object[] { _vatRate } );
                        break;

                    case 3:
                        result = res.getString( "subTotal" );
                        break;

                    default:
                        throw new IllegalArgumentException( "row: " + row );
                }
            }
            else if ( column == 5 )
            {
                switch ( getRowCount() - row )
                {
                    case 1:
                        result = _total;
                        break;

                    case 2:
                        result = _vatAmount;
                        break;

                    case 3:
                        result = _subTotal;
                        break;

                    default:
                        throw new IllegalArgumentException( "row: " + row );
                }
            }
            else
            {
                result = "";
            }

            return result;
        }

        @Override
        public boolean isCellEditable( int row, int column )
        {
            // No cell is editable; discounts are entered only through the click handler's input
            // dialog.
            return false;
        }
    }
}
