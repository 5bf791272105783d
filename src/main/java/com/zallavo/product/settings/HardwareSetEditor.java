/*
 * Edits one HardwareSet at a time through three components that callers fetch with the getters: a
 * titled border, a property page for display name, description, image and status, and a panel with
 * the article table and its reset, remove and add buttons. setHardwareSet swaps the current set,
 * retitles the border, retargets the page, snapshots both the set's hardware articles and their
 * articles, and reloads the table; the reset button restores those snapshots. Each button enables
 * itself from table-model events, and the remove button also from selection events, and every one
 * of them requires a current set. Removing rows rebuilds the set's hardware article list from the
 * article IDs still in the table. Adding goes through a HardwareSearchDialog that is created on
 * first use and then reused.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.configurator.ArticleJTable;
import com.zallavo.product.configurator.ArticleTableModel;
import com.zallavo.product.configurator.HardwareSearchDialog;
import com.zallavo.product.rom.AccessorySet;
import com.zallavo.product.rom.HardwareSet;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Editor for {@link HardwareSet}.
 */
public class HardwareSetEditor
{
    @NotNull
    private final SwingPropertyUIFactory _uiFactory;

    @NotNull
    private final ZallavoRomModel<?> _rom;

    /**
     * Null whenever no set is being edited; every button checks this before acting.
     */
    @Nullable
    private HardwareSet _hardwareSet;

    @NotNull
    private final ColoredTitledBorder _recordTitleBorder;

    @NotNull
    private final PropertyPage _propertyPage;

    @NotNull
    private final JPanel _articleTablePanel;

    @NotNull
    private final ArticleJTable _articleTable;

    /**
     * Articles as loaded for the current hardware set; used to reset the table.
     */
    @NotNull
    private final AugmentedList<ArticleDSO> _savedArticles = new AugmentedArrayList<>();

    /**
     * Hardware articles as loaded for the current hardware set; used to reset the set.
     */
    @NotNull
    private final AugmentedList<HardwareArticle> _savedHardwareArticles = new AugmentedArrayList<>();

    /**
     * Created on the first call to addHardware and kept for later calls.
     */
    @Nullable
    private HardwareSearchDialog _searchDialog = null;

    /**
     * Create a hardware set editor.
     * @param uiFactory Swing UI factory.
     * @param rom ROM model.
     */
    protected HardwareSetEditor( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ZallavoRomModel<?> rom )
    {
        _uiFactory = uiFactory;
        _rom = rom;
        _hardwareSet = null;
        _recordTitleBorder = new ColoredTitledBorder();
        // This call must come after _uiFactory is assigned, because createPropertyPage reads the
        // locale and program features through getUIFactory.
        _propertyPage = createPropertyPage();

        final Locale locale = uiFactory.getLocale();

        final ArticleJTable articleTable = new ArticleJTable( locale );
        // The table is stored before the buttons are created below, because each create*Button
        // method registers listeners on _articleTable's model.
        _articleTable = articleTable;

        // With auto-resize off, the column widths set in updateArticleTable are kept and a wide
        // table scrolls sideways instead of squeezing columns.
        articleTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

        final JScrollPane tableScrollPane = new JScrollPane( articleTable );
        tableScrollPane.setBorder( BorderFactory.createLineBorder( Color.LIGHT_GRAY, 1 ) );

        final Box toolBar = new Box( BoxLayout.X_AXIS );
        toolBar.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );
        toolBar.add( createResetHardwareButton() );
        // The glue keeps reset at the left edge and pushes remove and add to the right, with an
        // 8-pixel gap between them.
        toolBar.add( Box.createGlue() );
        toolBar.add( createRemoveArticlesButton() );
        toolBar.add( Box.createHorizontalStrut( 8 ) );
        toolBar.add( createAddArticlesButton() );

        final JPanel articleTablePanel = new JPanel( new BorderLayout() );
        _articleTablePanel = articleTablePanel;
        articleTablePanel.setBorder( new ColoredTitledBorder( ResourceBundleTools.getString( locale, getClass(), "hardwareTable" ) ) );
        articleTablePanel.add( tableScrollPane, BorderLayout.CENTER );
        articleTablePanel.add( toolBar, BorderLayout.SOUTH );
    }

    /**
     * Get Swing UI factory.
     *
     * @return Swing UI factory (never {@code null}).
     */
    @NotNull
    public SwingPropertyUIFactory getUIFactory()
    {
        return _uiFactory;
    }

    /**
     * Get the current locale.
     *
     * @return The current locale.
     */
    @NotNull
    public Locale getLocale()
    {
        return _uiFactory.getLocale();
    }

    /**
     * Get the window that owns dialogs of the editor UI.
     *
     * @return Dialog owner window.
     */
    @Nullable
    public Window getParent()
    {
        return getUIFactory().getDialogOwner();
    }

    /**
     * Get ROM.
     *
     * @return ROM.
     */
    @NotNull
    public ZallavoRomModel<?> getROM()
    {
        return _rom;
    }

    /**
     * Get resource provider.
     *
     * @return Resource provider.
     */
    @NotNull
    public ResourceProvider getResourceProvider()
    {
        return getROM().getResourceProvider();
    }

    /**
     * Get title border for the hardware record.
     *
     * @return Title border.
     */
    @NotNull
    public ColoredTitledBorder getRecordTitleBorder()
    {
        return _recordTitleBorder;
    }

    /**
     * Returns the property page of the editor.
     *
     * @return The property page.
     */
    @NotNull
    public PropertyPage getPropertyPage()
    {
        return _propertyPage;
    }

    /**
     * Get UI component that contains the article table.
     *
     * @return Article table component.
     */
    @NotNull
    public JPanel getArticleTablePanel()
    {
        return _articleTablePanel;
    }

    /**
     * Get article table.
     *
     * @return Article table.
     */
    @NotNull
    public ArticleJTable getArticleTable()
    {
        return _articleTable;
    }

    /**
     * Create and configure property page.
     *
     * @return New property page instance.
     */
    @NotNull
    protected PropertyPage createPropertyPage()
    {
        // The template only provides the four field descriptors; the page's target is the
        // HardwareSet passed in through setHardwareSet.
        final AccessorySet template = new AccessorySet( null );

        final RomPropertyPage propertyPage = new RomPropertyPage( getLocale(), getUIFactory().getProgramFeatures(), true );
        addFieldPropertyEditors(
                propertyPage, "hardwareSystem",
                template._displayName,
                template._description,
                template._image,
                template._status
        );
        propertyPage.addFiller();
        propertyPage.setTarget( null );
        // The page starts with no target and disabled.
        propertyPage.setEnabled( false );

        return propertyPage;
    }

    /**
     * Add property editors to a property page for the specified ROM fields.
     * A {@code null} field adds a separator.
     *
     * @param propertyPage Property page to add editors to.
     * @param namePrefix   Name prefix for {@link ResourceBundle} messages;
     * @param fields       {@link FieldValue}s of which to add editors.
     */
    protected void addFieldPropertyEditors( @NotNull final PropertyPage propertyPage, @NotNull final String namePrefix, @NotNull final FieldValue<? extends Serializable>... fields )
    {
        final SwingPropertyUIFactory uiFactory = getUIFactory();
        final Locale locale = getLocale();
        // The resource bundle is cached across the loop and reloaded only when a field's parent
        // class differs from the previous field's. With the four fields of one template, for
        // example, the lookup runs once.
        Class<?> bundleClass = null;
        ResourceBundle bundle = null;

        for ( final FieldValue<? extends Serializable> romField : fields )
        {
            if ( romField == null )
            {
                // A null entry in the varargs adds a separator instead of an editor.
                propertyPage.addSeparator();
            }
            else
            {
                final Class<?> fieldClass = romField.getParent().getClass();
                if ( bundle == null || fieldClass != bundleClass )
                {
                    bundleClass = fieldClass;
                    bundle = ResourceBundleTools.getBundleHierarchy( bundleClass, locale );
                }
                propertyPage.addProperty( new RomPropertyEditor( bundle, namePrefix, romField, PropertyInfo.DEFAULT, uiFactory )
                {
                    @Override
                    public int getState( final Object target )
                    {
                        final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
                        // The state is 0 for any target that is not a HardwareSet, including null.
                        // For a HardwareSet it is 3 if the field's program feature is writable
                        // now, 2 if it is writable at all, and 1 otherwise.
                        return ( target instanceof HardwareSet ) ?
                                ( programFeatures.isWritableNow( getProgramFeatureName() ) ? 3 : ( programFeatures.isWritableAtAll( getProgramFeatureName() ) ? 2 : 1 ) ) : 0;
                    }
                } );
            }
        }
    }

    /**
     * Create the button that allows the user to reset the hardware articles selection.
     *
     * @return Reset hardware articles selection button.
     */
    private JButton createResetHardwareButton()
    {
        final JButton result = new JButton( ResourceBundleTools.getString( getLocale(), HardwareSetEditor.class, "resetButton" ) );
        result.setEnabled( false );

        final ArticleTableModel tableModel = _articleTable.getModel();
        // Re-checked on every table-model event: the button is enabled only while a set is loaded
        // and the table's articles differ from the snapshot taken in setHardwareSet.
        tableModel.addTableModelListener( event -> result.setEnabled( ( getHardwareSet() != null ) && !_savedArticles.equals( tableModel.getArticles() ) ) );

        result.addActionListener( event -> {
            // This restores the table rows and the hardware set's own article list.
            final HardwareSet hardwareSet = getHardwareSet();
            if ( hardwareSet != null )
            {
                // The set's own list is put back first, because the table alone does not hold the
                // hardware articles.
                hardwareSet.getHardwareArticles().setAll( _savedHardwareArticles );
            }
            tableModel.setArticles( _savedArticles );
            // The data-changed event also re-runs the enable check above, which disables the
            // button again once the table matches the snapshot.
            tableModel.fireTableDataChanged();
        } );

        return result;
    }

    /**
     * Create the button that allows the user to remove the selected article rows.
     *
     * @return Remove article rows button.
     */
    private JButton createRemoveArticlesButton()
    {
        final JButton result = new JButton( ResourceBundleTools.getString( getLocale(), HardwareSetEditor.class, "removeButton" ) );
        result.setEnabled( false );

        final ArticleJTable articleTable = _articleTable;
        final ArticleTableModel tableModel = articleTable.getModel();
        final ListSelectionModel selectionModel = articleTable.getSelectionModel();

        // The remove button needs both a loaded set and a non-empty row selection. It is
        // re-checked on model changes here and on settled selection changes below.
        tableModel.addTableModelListener( event -> result.setEnabled( ( getHardwareSet() != null ) && !selectionModel.isSelectionEmpty() ) );

        selectionModel.addListSelectionListener( event -> {
            if ( !selectionModel.getValueIsAdjusting() )
            {
                result.setEnabled( ( getHardwareSet() != null ) && !selectionModel.isSelectionEmpty() );
            }
        } );

        result.addActionListener( event -> {
            final HardwareSet hardwareSet = getHardwareSet();
            if ( hardwareSet != null )
            {
                final int minSelectionIndex = selectionModel.getMinSelectionIndex();
                final int maxSelectionIndex = selectionModel.getMaxSelectionIndex();

                // An empty selection reports -1 for the minimum, so this guard skips the removal.
                if ( minSelectionIndex >= 0 && minSelectionIndex <= maxSelectionIndex )
                {
                    final Collection<int[]> intervals = new ArrayList<>();
                    int intervalEnd = -1;

                    // The loop walks upward from the last selected row and collects each run of
                    // consecutive selected rows as a pair of first and last row. For a selection
                    // of 2, 3 and 5 it yields [5,5] and then [2,3]. Because runs are removed
                    // highest first, removing one never shifts the rows of a run still waiting.
                    for ( int rowIndex = maxSelectionIndex; rowIndex >= minSelectionIndex; rowIndex-- )
                    {
                        if ( selectionModel.isSelectedIndex( rowIndex ) )
                        {
                            intervalEnd = Math.max( rowIndex, intervalEnd );
                        }
                        else if ( intervalEnd >= 0 )
                        {
                            intervals.add( new int[] { rowIndex + 1, intervalEnd } );
                            intervalEnd = -1;
                        }
                    }

                    // The last run always ends at minSelectionIndex, because that row is selected,
                    // so it is closed here after the loop.
                    if ( intervalEnd >= 0 )
                    {
                        intervals.add( new int[] { minSelectionIndex, intervalEnd } );
                    }

                    // Clearing the selection fires the selection listener, which disables this
                    // button.
                    selectionModel.clearSelection();
                    for ( final int[] interval : intervals )
                    {
                        tableModel.removeRows( interval[0], interval[1] );
                    }

                    final List<ArticleDSO> articles = tableModel.getArticles();
                    final ResourceProvider resourceProvider = getResourceProvider();
                    final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
                    // The remaining IDs go into an unordered set, so the set's new list follows
                    // the library's result order, not the table's row order.
                    final Collection<Integer> articleIds = articles.stream().map( ArticleDSO::getID ).collect( Collectors.toSet() );
                    // The set's hardware articles are replaced by those the library returns for
                    // the article IDs still in the table.
                    hardwareSet.getHardwareArticles().setAll( articleLibrary.getHardwareArticlesByArticleID( articleIds ) );
                }
            }
        } );

        return result;
    }

    /**
     * Create the button that allows the user to add articles to the list.
     *
     * @return Add articles button.
     */
    private JButton createAddArticlesButton()
    {
        final JButton result = new JButton( ResourceBundleTools.getString( getLocale(), HardwareSetEditor.class, "addButton" ) );
        result.setEnabled( false );

        final ArticleJTable articleTable = _articleTable;
        final ArticleTableModel tableModel = articleTable.getModel();

        // Enabled whenever a set is loaded; re-checked on each table-model event.
        tableModel.addTableModelListener( event -> result.setEnabled( getHardwareSet() != null ) );

        result.addActionListener( event -> {
            final HardwareSet hardwareSet = getHardwareSet();
            if ( hardwareSet != null )
            {
                addHardware( hardwareSet );
            }
        } );

        return result;
    }

    /**
     * Get hardware set being edited.
     *
     * @return Hardware set being edited; {@code null} if none.
     */
    @Nullable
    public HardwareSet getHardwareSet()
    {
        return _hardwareSet;
    }

    /**
     * Set hardware set being edited.
     *
     * @param hardwareSet Hardware set being edited; {@code null} if none.
     */
    protected void setHardwareSet( @Nullable final HardwareSet hardwareSet )
    {
        // The check is by identity. Passing the set already being edited does nothing, so its
        // snapshots and table are not refreshed.
        if ( hardwareSet != _hardwareSet )
        {
            _hardwareSet = hardwareSet;

            final String recordTitle;
            final List<HardwareArticle> hardwareArticles;

            if ( hardwareSet != null )
            {
                final LocalizedString displayName = hardwareSet.getDisplayName();
                recordTitle = displayName.get( getLocale(), hardwareSet.getName() );
                hardwareArticles = hardwareSet.getHardwareArticles();
            }
            else
            {
                // With no set, the title shows "-" and the table is loaded from an empty list.
                recordTitle = "-";
                hardwareArticles = Collections.emptyList();
            }

            final ResourceProvider resourceProvider = getResourceProvider();
            final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
            final List<ArticleDSO> articles = getArticlesForHardware( articleLibrary, hardwareArticles );

            _recordTitleBorder.setText( recordTitle );
            _propertyPage.setTarget( hardwareSet );
            // The snapshots are taken from the freshly loaded lists; the reset button compares
            // against them and restores them.
            _savedArticles.setAll( articles );
            _savedHardwareArticles.setAll( hardwareArticles );

            final ArticleJTable table = _articleTable;
            final ArticleTableModel tableModel = table.getModel();
            // The model is cleared first. Otherwise updateArticleTable's equality check would skip
            // the rebuild whenever the new set has the same articles as the table already shows.
            tableModel.clear();
            updateArticleTable( articles );
        }
    }

    /**
     * Returns the articles of the given hardware articles, in their order.
     *
     * @param articleLibrary   Article library.
     * @param hardwareArticles Hardware articles.
     *
     * @return List of articles.
     */
    @NotNull
    public static List<ArticleDSO> getArticlesForHardware( @NotNull final ArticleLibrary articleLibrary, @NotNull final Collection<HardwareArticle> hardwareArticles )
    {
        // A LinkedHashSet keeps the order in which IDs are first seen and drops repeats. Hardware
        // articles with IDs 7, 3 and 7 give [7, 3].
        final Collection<Integer> articleIds = hardwareArticles.stream().map( HardwareArticle::getArticleID ).collect( Collectors.toCollection( LinkedHashSet::new ) );
        // Collectors.toMap throws IllegalStateException if the library returns two articles with
        // the same ID.
        final Map<Integer, ArticleDSO> articleById = articleLibrary.getArticlesById( articleIds, false ).stream().collect( Collectors.toMap( ArticleDSO::getID, Function.identity() ) );
        // IDs the library did not return are dropped, and the rest keep hardware-article order.
        // With IDs [7, 3] and only article 3 found, the result is [article 3].
        return articleIds.stream().map( articleById::get ).filter( Objects::nonNull ).collect( Collectors.toList() );
    }

    /**
     * Update article table.
     *
     * @param articles List of articles to load into the table.
     */
    protected void updateArticleTable( @NotNull final List<ArticleDSO> articles )
    {
        final ArticleJTable table = _articleTable;
        final ArticleTableModel tableModel = table.getModel();

        final Collection<ArticleDSO> newArticles = new ArrayList<>( articles );
        final Collection<ArticleDSO> oldArticles = new ArrayList<>( tableModel.getArticles() );

        // The rebuild runs when the new list is empty or differs, element by element in order,
        // from the table's current articles. An equal, non-empty list leaves the table and its
        // column widths as they are.
        if ( newArticles.isEmpty() || !oldArticles.equals( newArticles ) )
        {
            tableModel.setArticles( articles );
            tableModel.clearColumns();
            // An empty list gets no columns at all.
            if ( !newArticles.isEmpty() )
            {
                tableModel.addArticleColumn();
                tableModel.addArticlePropertyColumns();
            }

            // The structure-changed event is what lets the table pick up the new column set before
            // the widths are applied.
            tableModel.fireTableStructureChanged();

            for ( int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++ )
            {
                // The first column gets a fixed range (at least 200, preferably 400, no maximum).
                // The other columns are sized by SwingTools.setPreferredColumnWidth.
                if ( columnIndex == 0 )
                {
                    final TableColumnModel columnModel = table.getColumnModel();
                    TableColumn column = columnModel.getColumn( columnIndex );

                    column.setMinWidth( 200 );
                    column.setPreferredWidth( 400 );
                    column.setMaxWidth( Integer.MAX_VALUE );
                }
                else
                {
                    SwingTools.setPreferredColumnWidth( table, columnIndex );
                }
            }
        }
    }

    /**
     * Add user selected articles to the hardware set editor.
     *
     * @param hardwareSet The related hardware set.
     */
    protected void addHardware( @NotNull final HardwareSet hardwareSet )
    {
        final Window parent = getParent();
        final Locale locale = getLocale();
        final ResourceProvider resourceProvider = getResourceProvider();
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( HardwareSetEditor.class, locale );

        // The dialog is reused across calls, so its per-call button and listener are removed again
        // at the end of this method.
        HardwareSearchDialog tmpDialog = _searchDialog;
        if ( tmpDialog == null )
        {
            tmpDialog = new HardwareSearchDialog( parent, locale, resourceProvider, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
            _searchDialog = tmpDialog;
        }
        final HardwareSearchDialog searchDialog = tmpDialog;

        final HardwareArticle.Type hardwareType = hardwareSet.getHardwareType();

        final LocalizedString displayName = hardwareSet.getDisplayName();
        final String localizedDisplayName = displayName.get( locale );
        // The title shows "display name (name)" when a localized display name exists, and
        // otherwise just the name.
        final String titleName = !TextTools.isEmpty( localizedDisplayName ) ? localizedDisplayName + " (" + hardwareSet.getName() + ')' : hardwareSet.getName();

        searchDialog.setTitle( MessageFormat.format( bundle.getString( "addHardwareTitle" ), titleName ) );

        final StandardContentPane standardContentPane = searchDialog.getStandardContentPane();
        final JButton addButton = new JButton( " " + bundle.getString( "addSelected" ) + " " );
        addButton.setEnabled( false );
        // The name is what removeButton matches on below when it takes this button off the reused
        // dialog.
        addButton.setName( "addSelected" );
        addButton.setActionCommand( "addSelected" );
        addButton.addActionListener( e -> {
            final AugmentedList<HardwareArticle> hardwareArticles = hardwareSet.getHardwareArticles();
            // IDs already in the set are skipped, and the LinkedHashSet drops repeated selections
            // while keeping selection order. If the set holds IDs 1 and 2 and the user picks 2, 5
            // and 6, only 5 and 6 are looked up.
            final Collection<Integer> oldArticleIds = hardwareArticles.stream().map( HardwareArticle::getArticleID ).collect( Collectors.toSet() );
            final List<ArticleDSO> selectedArticles = searchDialog.getSelectedArticles();
            final Collection<Integer> addedArticleIds = selectedArticles.stream().map( ArticleDSO::getID ).filter( articleId -> !oldArticleIds.contains( articleId ) ).collect( Collectors.toCollection( LinkedHashSet::new ) );
            final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
            final Map<Integer, HardwareArticle> hardwareArticlesByArticleId = articleLibrary.getHardwareArticlesByArticleID( addedArticleIds ).stream().collect( Collectors.toMap( HardwareArticle::getArticleID, Function.identity() ) );
            // Selected articles without a matching hardware article in the library are dropped;
            // the others are appended in selection order.
            addedArticleIds.stream().map( hardwareArticlesByArticleId::get ).filter( Objects::nonNull ).forEach( hardwareArticles::add );

            // The table is rebuilt from the whole updated list, not just the additions. The dialog
            // is then disposed.
            updateArticleTable( getArticlesForHardware( articleLibrary, hardwareArticles ) );
            searchDialog.dispose();
        } );

        standardContentPane.addButton( addButton );

        final ArticleJTable articleTable = searchDialog.getArticleTable();
        final ListSelectionModel selectionModel = articleTable.getSelectionModel();
        final ListSelectionListener selectionListener = event -> {
            if ( !selectionModel.getValueIsAdjusting() )
            {
                // The add button is enabled only once a settled selection is not empty.
                addButton.setEnabled( !selectionModel.isSelectionEmpty() );
            }
        };

        selectionModel.addListSelectionListener( selectionListener );
        searchDialog.showForType( hardwareType );
        // After showForType returns, the button and selection listener added in this call are
        // removed, so repeated calls on the reused dialog do not stack them.
        standardContentPane.removeButton( "addSelected" );
        selectionModel.removeListSelectionListener( selectionListener );
    }
}
