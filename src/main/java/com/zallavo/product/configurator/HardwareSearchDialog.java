/*
 * Shows a modal dialog in which the user picks hardware articles of one type from a sortable
 * table, narrowed by a quick-find text field and by check boxes for each property. showForType
 * clears the dialog, hands an UpdateTableModelWorker to a progress glass pane that has a cancel
 * button, and then shows the dialog. The worker loads the articles in the background and, back on
 * the event thread, passes them to setTableModel. setTableModel refills the table model and
 * installs a row sorter whose filter consults one HardwareSelectionFilter, and setOptions builds
 * check boxes that edit that same filter. getSelectedArticles maps the table's view selection back
 * to model articles.
 */
package com.zallavo.product.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.HardwareSet;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ensemble.Duet;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.ProgressGlassPane;
import com.rentario.oss.ui.QuickFindPanel;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.SwingTools;
import com.rentario.oss.ui.WindowTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.table.TableStringConverter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HardwareSearchDialog
  extends StandardDialog
{
  /**
   * Source of the ArticleLibrary that the background worker queries.
   */
  private final ResourceProvider _resourceProvider;

  /**
   * Quick-find panel whose label and text field are moved into the options pane; it is given the
   * same row sorter as the table, so its search narrows the rows shown.
   */
  private final QuickFindPanel _quickFindPanel;

  /**
   * Table of loaded articles; its model is cleared and refilled on each load rather than replaced.
   */
  private final ArticleJTable _articleTable;

  /**
   * Side panel of selection criteria, rebuilt from scratch by setOptions whenever a new article
   * list arrives.
   */
  private final JComponent _optionsPane;

  public HardwareSearchDialog( Window owner, Locale l, ResourceProvider resourceProvider, int applicableButtons )
  {
    super( owner, ModalityType.APPLICATION_MODAL, l, applicableButtons );
    _resourceProvider = resourceProvider;

    // Bundle taken from HardwareSet's bundle hierarchy; it is used here only for the table's
    // border title.
    final ResourceBundle hs = ResourceBundleTools.getBundleHierarchy( HardwareSet.class, l );

    final QuickFindPanel quickFindPanel = new QuickFindPanel( l, null );
    _quickFindPanel = quickFindPanel;

    final ArticleJTable articleTable = new ArticleJTable( l, new ArticleTableModel( l ) );
    // With auto-resize off, the column widths set in setTableModel are kept as given, and the
    // horizontal scroll bar appears when they exceed the view.
    articleTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    _articleTable = articleTable;

    final JScrollPane tableScrollPane = new JScrollPane( articleTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    tableScrollPane.setBorder( BorderFactory.createLineBorder( Color.LIGHT_GRAY, 1 ) );

    final JPanel tablePanel = new JPanel( new BorderLayout() );
    tablePanel.setBorder( new ColoredTitledBorder( hs.getString( "hardwareArticles" ) ) );
    tablePanel.add( tableScrollPane, BorderLayout.CENTER );
    tablePanel.setEnabled( false ); // Makes the title grey.

    // Grid-bag panel whose minimum and preferred widths are raised to at least 150 pixels, so the
    // east side of the border layout keeps a usable width even when the criteria are few or
    // narrow.
    final JPanel optionsPane = new JPanel( new GridBagLayout() )
    {
      @Override
      public Dimension getMinimumSize()
      {
        final Dimension result = super.getMinimumSize();
        result.width = Math.max( 150, result.width );
        return result;
      }

      @Override
      public Dimension getPreferredSize()
      {
        final Dimension result = super.getPreferredSize();
        result.width = Math.max( 150, result.width );
        return result;
      }
    };
    _optionsPane = optionsPane;

    // Always showing the vertical scroll bar keeps its width reserved whether or not the criteria
    // overflow; the unit increment of 16 sets how far each wheel or arrow step scrolls.
    final JScrollPane optionsScrollPane = new JScrollPane( optionsPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    final JScrollBar verticalScrollBar = optionsScrollPane.getVerticalScrollBar();
    verticalScrollBar.setUnitIncrement( 16 );
    optionsScrollPane.setBorder( BorderFactory.createLineBorder( Color.LIGHT_GRAY, 1 ) );

    final JPanel optionsContainer = new JPanel( new BorderLayout() );
    optionsContainer.setEnabled( false ); // Makes the title grey.
    optionsContainer.setBorder( new ColoredTitledBorder( _res.getString( "selectionCriteria" ) ) );
    optionsContainer.add( optionsScrollPane, BorderLayout.CENTER );

    final JComponent contentPane = getContent();
    contentPane.add( tablePanel, BorderLayout.CENTER );
    contentPane.add( optionsContainer, BorderLayout.EAST );

    final Rectangle screenBounds = WindowTools.getScreenBounds( this );

    // Each dimension is the larger of the owner's size, taken as at least 900 by 550, and the
    // screen size less 100, capped at 1300 by 800. For example, an owner 800 wide gives max(900,
    // min(1820, 1300)) = 1300 on a 1920-wide screen and max(900, 924) = 924 on a 1024-wide screen.
    int w = Math.max( Math.max( owner.getWidth(), 900 ), Math.min( screenBounds.width - 100, 1300 ) );
    int h = Math.max( Math.max( owner.getHeight(), 550 ), Math.min( screenBounds.height - 100, 800 ) );

    // Centres the dialog on the screen bounds found for it, not on the owner.
    setBounds( screenBounds.x + ( screenBounds.width - w ) / 2,
               screenBounds.y + ( screenBounds.height - h ) / 2,
               w,
               h );
  }

  /**
   * Loads the articles of the given type and shows the dialog; because the dialog is
   * application-modal, setVisible blocks until the dialog is hidden again.
   */
  public void showForType( final HardwareArticle.Type hardwareType )
  {
    // Rejecting a visible dialog keeps a second load from clearing the table the user is already
    // working with.
    if ( isVisible() )
      throw new IllegalStateException( "Must call while invisible!" );

    // Removes the rows and criteria of the previous type so nothing stale shows while the worker
    // runs.
    clear();

    final SwingWorker<?, ?> worker = new UpdateTableModelWorker( hardwareType );

    final ProgressGlassPane progressPane = createProgressPane( worker );
    progressPane.executeWhenOpened( this, worker, 0 );

    setVisible( true );
  }

  /**
   * The cancel button calls cancel(false), which marks the worker cancelled without interrupting
   * it, so doInBackground notices only at its isCancelled checks and done then leaves the table
   * empty.
   */
  private ProgressGlassPane createProgressPane( Future<?> worker )
  {
    final ProgressGlassPane progressPane = new ProgressGlassPane();
    progressPane.setProgressString( _res.getString( "progressMessage" ) );

    final JButton cancelButton = new JButton( _res.getString( "cancel" ) );
    cancelButton.addActionListener( event -> worker.cancel( false ) );
    progressPane.addButton( cancelButton );

    return progressPane;
  }

  /**
   * Empties the table model and removes every option component; the null checks tolerate fields
   * that are not yet assigned.
   */
  public void clear()
  {
    final ArticleJTable articleTable = _articleTable;
    if ( articleTable != null )
    {
      final ArticleTableModel articleTableModel = articleTable.getModel();
      articleTableModel.clear();
    }

    final JComponent optionsPane = _optionsPane;
    if ( optionsPane != null )
      optionsPane.removeAll();
  }

  public ArticleJTable getArticleTable()
  {
    return _articleTable;
  }

  /**
   * Called on the event thread from the worker's done method, with a non-null list.
   */
  private void setTableModel( final Collection<ArticleDSO> articles )
  {
    final ArticleJTable articleTable = _articleTable;
    if ( articleTable == null )
      throw new AssertionError( "Got data model but no hardware table!" );

    final ArticleTableModel articleTableModel = articleTable.getModel();
    // The article column is added before the property columns, and the width loop below gives
    // column 0 the wide settings.
    articleTableModel.clear();
    articleTableModel.setArticles( articles );
    articleTableModel.addArticleColumn();
    articleTableModel.addArticlePropertyColumns();

    // One filter instance is shared by the row filter below and by every check box built in
    // setOptions, so ticking a box changes which rows the row filter admits.
    final HardwareSelectionFilter selectionFilter = new HardwareSelectionFilter();

    final TableRowSorter<TableModel> tableRowSorter = new TableRowSorter<>( articleTableModel );
    // Converts each cell to the text the sorter compares and searches. An article becomes its
    // reference, localized description and localized extra description joined by NUL characters,
    // so a search term without a NUL cannot match across the boundary of two fields; other values
    // use toString, and null becomes the empty string.
    tableRowSorter.setStringConverter( new TableStringConverter()
    {
      @Override
      public String toString( TableModel entryModel, int row, int column )
      {
        final Object value = entryModel.getValueAt( row, column );
        final String string;
        if ( value instanceof ArticleDSO )
        {
          final ArticleDSO article = (ArticleDSO)value;
          final Locale locale = getLocale();

          final String articleReference = article.getArticleReference();
          final String description = article.getDescription().get( locale, "" );
          final String extraDescription = article.getExtraDescription().get( locale, "" );
          string = articleReference + '\0' + description + '\0' + extraDescription;
        }
        else if ( value != null )
        {
          string = value.toString();
        }
        else
        {
          string = "";
        }

        return ( string == null ) ? "" : string;
      }
    } );

    // A row is kept only if its article satisfies the shared selection filter; the entry
    // identifier is already the model row index, so no view conversion is needed here.
    tableRowSorter.setRowFilter( new RowFilter<TableModel, Integer>()
    {
      @Override
      public boolean include( Entry<? extends TableModel, ? extends Integer> entry )
      {
        final ArticleTableModel model = (ArticleTableModel)entry.getModel();
        final int rowIndex = entry.getIdentifier();
        final ArticleDSO article = model.getArticle( rowIndex );
        return selectionFilter.isMatch( article );
      }
    } );

    articleTable.setRowSorter( tableRowSorter );
    // Giving the quick-find panel the same sorter makes its text search act on the rows this table
    // shows.
    _quickFindPanel.setRowSorter( tableRowSorter );

    articleTable.setModel( articleTableModel );

    for ( int columnIndex = 0; columnIndex < articleTable.getColumnCount(); columnIndex++ )
    {
      if ( columnIndex == 0 )
      {
        final TableColumnModel columnModel = articleTable.getColumnModel();
        final TableColumn column = columnModel.getColumn( columnIndex );
        column.setMinWidth( 200 );
        column.setPreferredWidth( 400 );
        column.setMaxWidth( Integer.MAX_VALUE );
      }
      else
      {
        SwingTools.setPreferredColumnWidth( articleTable, columnIndex );
      }
    }

    setOptions( articleTableModel, selectionFilter );

    // For an empty list the error is posted with invokeLater, so it runs after this update
    // returns. It shows over the dialog and then hides it, which ends the blocking setVisible call
    // in showForType.
    if ( articles.isEmpty() )
    {
      SwingUtilities.invokeLater( () ->
                                  {
                                    final ResourceBundle bundle = _res;
                                    WindowTools.showErrorDialog( this, bundle.getString( "error" ), bundle.getString( "nothingToSelect" ) );
                                    setVisible( false );
                                  } );
    }
  }

  /**
   * Collects the properties found across all loaded articles and rebuilds the options pane from
   * top to bottom: first the search box, only when the model has rows, then one box per property
   * with more than one choice, then vertical glue with weight 1 that pushes the boxes to the top.
   */
  protected void setOptions( ArticleTableModel articleTableModel, HardwareSelectionFilter selectionFilter )
  {
    final Locale locale = getLocale();
    final ArticlePropertyCollector propertyCollector = new ArticlePropertyCollector( locale );
    propertyCollector.process( articleTableModel.getArticles() );
    final List<ArticleProperty> hardwareProperties = propertyCollector.getProperties();

    final JComponent optionsPane = _optionsPane;
    optionsPane.removeAll();

    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.gridx = 0;
    // Only the first box gets a 6-pixel top inset; later boxes set top to 0 because the previous
    // box's 6-pixel bottom inset already separates them.
    gbc.insets = new Insets( 6, 6, 6, 6 );

    if ( articleTableModel.getRowCount() > 0 )
    {
      final QuickFindPanel quickFindPanel = _quickFindPanel;
      final JLabel searchLabel = quickFindPanel.getLabel();
      final JComponent searchField = quickFindPanel.getTextField();

      // The quick-find label text becomes the box title, and the quick-find panel's own text field
      // object is placed in the box.
      final Box searchBox = createOptionBox( searchLabel.getText() );
      searchField.setAlignmentX( Component.LEFT_ALIGNMENT );
      searchBox.add( searchField );

      optionsPane.add( searchBox, gbc );
      gbc.insets.top = 0;
    }

    for ( final ArticleProperty articleProperty : hardwareProperties )
    {
      final List<Duet<String, String>> choices = articleProperty.getChoices();
      // A property with one choice or none could not narrow the list, so it gets no editor.
      if ( choices.size() > 1 )
      {
        optionsPane.add( createPropertyFilterEditor( articleTableModel, selectionFilter, articleProperty ), gbc );
        gbc.insets.top = 0;
      }
    }

    gbc.weighty = 1.0;
    optionsPane.add( Box.createVerticalGlue(), gbc );
  }

  /**
   * Builds a titled box with one check box per choice, labelled with the display value and named
   * by the raw property value. Within one property the ticked values are alternatives; across
   * properties isMatch requires all of them, and a property with no ticked value imposes nothing.
   */
  private static JComponent createPropertyFilterEditor( final ArticleTableModel articleTableModel,
                                                        final HardwareSelectionFilter selectionFilter,
                                                        final ArticleProperty articleProperty )
  {
    final String propertyName = articleProperty.getName();

    final Box result = createOptionBox( articleProperty.getLabel() );

    for ( final Duet<String, String> choice : articleProperty.getChoices() )
    {
      final String propertyValue = choice.getValue1();
      final String displayValue = choice.getValue2();
      final JCheckBox checkBox = new JCheckBox( displayValue );
      checkBox.setName( propertyValue );
      // With the new, empty filter made in setTableModel, no value is known yet, so every box
      // starts unticked and all rows are shown.
      checkBox.setSelected( selectionFilter.isKnownPropertyValue( propertyName, propertyValue ) );
      result.add( checkBox );

      // Change events also fire for rollover and pressing, so the filter is updated only when its
      // state differs from the check box; firing a data change makes the row sorter filter the
      // rows again.
      checkBox.addChangeListener( event ->
                                  {
                                    final boolean wasSelected = selectionFilter.isKnownPropertyValue( propertyName, propertyValue );
                                    final boolean selected = checkBox.isSelected();
                                    if ( selected != wasSelected )
                                    {
                                      if ( selected )
                                        selectionFilter.addPropertyValue( propertyName, propertyValue );
                                      else
                                        selectionFilter.removePropertyValue( propertyName, propertyValue );

                                      articleTableModel.fireTableDataChanged();
                                    }
                                  } );
    }

    return result;
  }

  /**
   * Vertical box with a grey line and 8-pixel padding; a non-null label is added first, in bold,
   * with a 6-pixel gap below it.
   */
  private static Box createOptionBox( final String label )
  {
    final Box result = new Box( BoxLayout.Y_AXIS );
    result.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( Color.LIGHT_GRAY ),
                                                          BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) ) );

    if ( label != null )
    {
      final JLabel jLabel = new JLabel( label );
      jLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
      jLabel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 6, 0 ) );
      final Font labelFont = jLabel.getFont();
      jLabel.setFont( labelFont.deriveFont( labelFont.getStyle() | Font.BOLD ) );
      result.add( jLabel );
    }

    return result;
  }

  /**
   * Get selected articles.
   *
   * @return Selected articles.
   */
  @NotNull
  public List<ArticleDSO> getSelectedArticles()
  {
    // Walks the view selection from its lowest to its highest index and keeps only the selected
    // rows. Each view row is converted to a model row because sorting and filtering change the
    // order. The result is in view order, and it is empty when nothing is selected, where the
    // minimum index is -1.
    final ArticleJTable articleTable = _articleTable;
    final ListSelectionModel selectionModel = articleTable.getSelectionModel();
    final int minRow = selectionModel.getMinSelectionIndex();
    final int maxRow = selectionModel.getMaxSelectionIndex();

    final List<ArticleDSO> result;
    if ( minRow < 0 || minRow > maxRow )
    {
      result = Collections.emptyList();
    }
    else
    {
      final ArticleTableModel articleTableModel = articleTable.getModel();
      result = new ArrayList<>( maxRow - minRow + 1 );

      for ( int row = minRow; row <= maxRow; row++ )
      {
        if ( selectionModel.isSelectedIndex( row ) )
        {
          final ArticleDSO article = articleTableModel.getArticle( articleTable.convertRowIndexToModel( row ) );
          result.add( article );
        }
      }
    }

    return result;
  }

  /**
   * Loads the articles off the event thread; done, which runs on the event thread, passes the
   * result to setTableModel.
   */
  protected class UpdateTableModelWorker
    extends SwingWorker<List<ArticleDSO>, String>
  {
    private final HardwareArticle.Type _hardwareType;

    protected UpdateTableModelWorker( HardwareArticle.Type hardwareType )
    {
      _hardwareType = hardwareType;
    }

    @Nullable
    @Override
    protected List<ArticleDSO> doInBackground()
    {
      final ResourceProvider resourceProvider = _resourceProvider;

      List<ArticleDSO> articles = null;

      // Cancellation is checked before each library call so that a cancel stops further work; a
      // cancel before the first check makes the result null.
      if ( !isCancelled() )
      {
        final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
        articles = articleLibrary.getArticlesByHardwareType( _hardwareType );

        if ( !isCancelled() && !articles.isEmpty() )
        {
          /* Fetch full article data by ID. */
          articleLibrary.getArticlesById( articles.stream().map( ArticleDSO::getID ).collect( Collectors.toSet() ), true );
        }
      }
      return articles;
    }

    @Override
    protected void done()
    {
      // A cancelled worker leaves the table and options as clear emptied them. A null result
      // becomes an empty list, so the no-articles message still appears; a failure in the
      // background work is printed, and the table stays empty.
      if ( !isCancelled() )
      {
        try
        {
          final List<ArticleDSO> hardwareArticles = get();
          setTableModel( ( hardwareArticles == null ) ?
                         Collections.emptyList() :
                         hardwareArticles );
        }
        catch ( InterruptedException | ExecutionException e )
        {
          e.printStackTrace();
        }
      }
    }
  }
}
