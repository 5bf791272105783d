/*
 * Shows a modal dialog in which the user picks one hardware article from a hardware set, with a
 * sample image, two 3D previews and a property page for the chosen article. select() first runs
 * prepareForSelection, which loads and sorts the set's articles and rebuilds the table and
 * property editors only when the set instance changes. It then runs selectByHardwareArticle and
 * shows the dialog. Table clicks go through the selection listener into selectByArticle. Both
 * paths end in updateSelection, which updates the selected pair, the shared Scene, the table row,
 * the views and the property page target. An optional filter hides table rows, and an optional
 * "automatic" row holding null is placed first.
 */
package com.zallavo.product.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.control.FromToCameraControl;
import ab.j3d.model.Scene;
import ab.j3d.model.Transform3D;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.product.rom.HardwareSet;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.SwingTools;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Acts as its own Comparator, so prepareForSelection can sort articles with articles.sort(this).
 */
public class HardwareChoiceDialog
	extends StandardDialog
	implements Comparator<ArticleDSO>
{
	private static final ClassLogger LOG = ClassLogger.getFor( HardwareChoiceDialog.class );

	/**
	 * Minimum size of the image.
	 */
	private static final int MINIMUM_IMAGE_SIZE = 150;

	/**
	 * Hardware set for which the dialog was last prepared.
	 */
	@Nullable
	private HardwareSet _hardwareSet = null;

	/**
	 * Every article of the current set, sorted by compare. The filter never shortens this list; it
	 * only hides table rows, so selectByHardwareArticle can still find filtered-out articles.
	 */
	@NotNull
	private List<ArticleDSO> _articles;

	/**
	 * Maps an article ID to its hardware article. It is filled from each prepared set and is used
	 * to turn a table row back into a hardware article and to feed the filter.
	 */
	@NotNull
	private final Map<Integer, HardwareArticle> _hardwareArticles;

	private final ResourceProvider _resourceProvider;

	/**
	 * The article which has been selected, or {@code null} if none.
	 */
	@Nullable
	private ArticleDSO _article;

	/**
	 * The hardware article which has been selected, or {@code null} if none.
	 */
	@Nullable
	private HardwareArticle _hardwareArticle;

	/**
	 * Scene shown in selection dialog.
	 */
	private Scene _scene;

	/**
	 * Choice table.
	 */
	private JTable _selectionTable;

	/**
	 * When true, the table starts with a null row shown with the "automatic" text, and that row is
	 * selected whenever no article is chosen.
	 */
	private final boolean _hasAutomaticChoice;

	private PropertyPage _propertyPage;

	private ArticleSample _articleSample;

	/**
	 * The preview panels are repainted at the end of every updateSelection, so their red cross
	 * follows the current selection.
	 */
	private Component _viewPanel1;

	private Component _viewPanel2;

	/**
	 * Variables used to build the preview geometry.
	 */
	private static final HardwareVariables FLOAT_VARS = new HardwareVariables( new double[] { 16, 16, 500, 16, 16, 500, 16, 16, 500 } );
	private final PropertyUIFactory _uiFactory;
	/**
	 * A null filter lists every article. Setting a filter rebuilds the table at once.
	 */
	private HardwareFilter _filter;

	public HardwareChoiceDialog( @NotNull SwingPropertyUIFactory parentUIFactory, @NotNull final ResourceProvider resourceProvider, final boolean hasAutomaticChoice )
	{
		super( parentUIFactory.getDialogOwner(), Dialog.ModalityType.APPLICATION_MODAL, parentUIFactory.getLocale(), 3 );
		setResizable( true );

		// Editors on the property page get their own factory whose dialog owner is this dialog,
		// not the parent factory's owner.
		final SwingPropertyUIFactory uiFactory = new SwingPropertyUIFactory( parentUIFactory );
		uiFactory.setDialogOwner( this );
		_uiFactory = uiFactory;
		_resourceProvider = resourceProvider;
		_hasAutomaticChoice = hasAutomaticChoice;
		_articles = Collections.emptyList();
		_hardwareArticles = new HashMap<Integer, HardwareArticle>();
		_article = null;
		_hardwareArticle = null;
		_filter = null;

		// Must run last, because updateTableModel, updateSelection and setHardwareFilter all use
		// the components that initGUI creates.
		initGUI();
	}

	/**
	 * Can be called before any set is prepared, when _articles is still empty and only the
	 * automatic row, if enabled, is listed.
	 */
	public void setHardwareFilter( HardwareFilter filter ) {
		_filter = filter;
		updateTableModel();
	}

	/**
	 * Blocks while the modal dialog is shown. It returns the chosen hardware article, which may be
	 * null for the automatic row, or the article passed in if the dialog was cancelled. Calling it
	 * while the dialog is visible throws IllegalStateException.
	 */
	@Nullable
	public HardwareArticle select( @NotNull final HardwareSet hardwareSet, @Nullable final HardwareArticle article )
	{
		if ( isVisible() )
			throw new IllegalStateException( "already visible" );

		// Must come before selectByHardwareArticle, which searches the _articles list built here.
		prepareForSelection( hardwareSet );
		selectByHardwareArticle( article );
		WindowTools.packAndCenter( this, 1000, 725 );
		setVisible( true );

		return isCancelled() ? article : getHardwareArticle();
	}

	/**
	 * The set is compared by identity, so reopening with the same instance keeps the existing
	 * table and editors, while an equal but distinct instance triggers a full rebuild.
	 */
	private void prepareForSelection( @NotNull final HardwareSet hardwareSet ) {
		if ( _hardwareSet != hardwareSet )
		{
			_hardwareSet = hardwareSet;

			final Locale locale = getLocale();

			final ResourceBundle res = _res;
			final ResourceProvider resourceProvider = _resourceProvider;
			final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
			final JTable selectionTable = _selectionTable;
			final PropertyPage propertyPage = _propertyPage;

			final List<HardwareArticle> hardwareArticles = hardwareSet.getHardwareArticles();
			// Duplicate article IDs collapse into a Set before the lookup. The result is copied
			// into an ArrayList so it can be sorted in place.
			final List<ArticleDSO> articles = new ArrayList<ArticleDSO>( articleLibrary.getArticlesById( hardwareArticles.stream().map( HardwareArticle::getArticleID ).collect( Collectors.toSet() ), true ) );
			// For example, references "b2", "A1" and null are ordered "A1", "b2", null.
			articles.sort( this );

			// Each collected property becomes one row on the property page further down.
			ArticlePropertyCollector propertyCollector = new ArticlePropertyCollector( locale );
			propertyCollector.process( articles );
			List<ArticleProperty> hardwareProperties = propertyCollector.getProperties();

			final String automaticValue = res.getString( "automatic" );

			// _articles and the map are updated before updateTableModel, because the filter looks
			// up hardware articles in that map.
			_articles = articles;
			final Map<Integer, HardwareArticle> hardwareArticleMap = _hardwareArticles;
			for ( final HardwareArticle hardwareArticle : hardwareArticles )
			{
				hardwareArticleMap.put( hardwareArticle.getArticleID(), hardwareArticle );
			}

			final LocalizedString displayName = hardwareSet.getDisplayName();
			this.setTitle( MessageFormat.format( res.getString( "title" ), displayName.get( locale, hardwareSet.getName() ) ) );

			updateTableModel();
			SwingTools.setAutoResizeLastColumn( selectionTable );

			// Cleared first so editors from the previous set do not remain. The filler is added
			// after every editor.
			propertyPage.clear();
			for ( final ArticleProperty property : hardwareProperties )
			{
				propertyPage.addProperty( new ArticlePropertyEditor( property, PropertyInfo.DEFAULT, _uiFactory, automaticValue ) );
			}
			propertyPage.addFiller();
		}
	}

	/**
	 * Rebuilds the rows from scratch: the optional null row first, then each article from
	 * _articles that passes the filter, keeping the sorted order.
	 */
	private void updateTableModel() {
		final ArticleTableModel tableModel = (ArticleTableModel)_selectionTable.getModel();
		tableModel.clear();

		if ( _hasAutomaticChoice )
		{
			tableModel.addArticle( null );
		}

		for ( final ArticleDSO article : _articles )
		{
			if (_filter == null || _filter.accept(_hardwareArticles.get(article.getID()))) {
				tableModel.addArticle( article );
			}
		}
	}

	/**
	 * Matches by article ID against the full _articles list. If nothing matches, for example ID 42
	 * is not in the set, both values become null, and the automatic row or no row is selected.
	 */
	private void selectByHardwareArticle( @Nullable final HardwareArticle hardwareArticle ) {
		ArticleDSO selectedArticle = null;
		if ( hardwareArticle != null )
		{
			final List<ArticleDSO> articles = _articles;
			for ( final ArticleDSO article : articles )
			{
				if ( hardwareArticle.getArticleID() == article.getID() )
				{
					selectedArticle = article;
					break;
				}
			}
		}

		updateSelection( selectedArticle, selectedArticle != null ? hardwareArticle : null );
	}

	/**
	 * Called from the table listener. The automatic row, or an article with no entry in the map,
	 * leads to (null, null), so the article and hardware article are either both set or both null.
	 */
	private void selectByArticle( final ArticleDSO selectedArticle ) {
		HardwareArticle hardwareArticle = null;
		if ( selectedArticle != null )
		{
			hardwareArticle = _hardwareArticles.get( selectedArticle.getID() );
		}

		updateSelection( hardwareArticle == null ? null : selectedArticle, hardwareArticle );
	}

	/**
	 * The single place that changes the selection. It stores the pair, updates the sample image,
	 * rebuilds the preview content, syncs the table row, repaints both views and retargets the
	 * property page, in that order.
	 */
	private void updateSelection( final ArticleDSO article, final HardwareArticle hardwareArticle ) {
		_article = article;
		_hardwareArticle = hardwareArticle;
		_articleSample.setArticle(article);

		Transform3D content = null;
		if ( article != null )
		{
			// The geometry is built into a fresh Transform3D using the shared FLOAT_VARS values.
			final HardwareGeometryCache hardwareGeometryCache = _resourceProvider.getResource( HardwareGeometryCache.class );
			content = new Transform3D();
			try
			{
				final HardwareGeometry hardwareGeometry = hardwareGeometryCache.getGeometry(article );
				hardwareGeometryCache.buildModel3D(
					content, Matrix3D.IDENTITY, hardwareGeometry, true, false, false, false, false, false, true, FLOAT_VARS, 0.1
				);
			}
			catch ( IOException e )
			{
				// The error is only logged. The content then holds whatever was built, and the
				// bounds check below decides whether anything is shown.
				LOG.error( "selectItem( '" + article.getArticleReference() + "' ) => " + e.getMessage(), e );
			}

			final Bounds3D bounds = content.calculateBounds( Matrix3D.IDENTITY );
			if ( bounds != null )
			{
				final Vector3D center = bounds.center();
				// Shifts by the bounds' centre, e.g. a 40x20x10 part from the origin moves by
				// (-20,-10,-5), so the part is centred on the origin wherever its bounds start.
				content.setTransform( Matrix3D.getTranslation( -center.x, -center.y, -center.z ) );
			}
			else
			{
				// With no bounds there is nothing to frame, so the preview node is removed below.
				content = null;
			}
		}

		/* Modify scene */
		final Scene scene = _scene;
		if ( content == null )
		{
			// The scene holds at most one node under this key. Each selection replaces or removes
			// it.
			scene.removeContentNode( "selectedArticle" );
		}
		else
		{
			scene.addContentNode( "selectedArticle", Matrix3D.IDENTITY, content );
		}

		/* Fix selection in table */
		final JTable selectionTable = _selectionTable;
		final TableModel tableModel = selectionTable.getModel();
		final ListSelectionModel selectionModel = selectionTable.getSelectionModel();
		// The row is found by comparing the internal reference with column 0 using equals, so the
		// match is case-sensitive even though the sort ignores case. An article without an
		// internal reference falls through to the branches below.
		if ( ( article != null ) && ( article.getInternalReference() != null ) )
		{
			final int rowCount = tableModel.getRowCount();
			for ( int row = 0; row < rowCount; row++ )
			{
				if ( article.getInternalReference().equals( tableModel.getValueAt( row, 0 ) ) )
				{
					selectionModel.setSelectionInterval( row, row );
					break;
				}
			}
		}
		else if ( _hasAutomaticChoice && ( tableModel.getRowCount() > 0 ) )
		{
			selectionModel.setSelectionInterval( 0, 0 );
		}
		else
		{
			selectionModel.clearSelection();
		}

		/* Re-paint views */
		_viewPanel1.repaint();
		_viewPanel2.repaint();

		/* Set target of property page */
		final PropertyPage propertyPage = _propertyPage;
		// A null target makes each ArticlePropertyEditor show the automatic text.
		propertyPage.setTarget( article );
	}

	/**
	 * Builds one scene that both views share, the sample image, the property page and the table.
	 * It then lays them out in two columns.
	 */
	private void initGUI() {
		final ResourceBundle res = _res;

		/* Create scene */
		final Scene scene = new Scene( 0.001 );
		_scene = scene;

		/* Create render engine and views */
		final RenderEngine renderEngine = new Java2dEngine();

		final ArticleSample articleSample = new ArticleSample();
		articleSample.setBorder( BorderFactory.createTitledBorder( ResourceBundleTools.getString( res, "imageTitle", "imageTitle" ) ) );
		articleSample.setMinimumSize( new Dimension( MINIMUM_IMAGE_SIZE, MINIMUM_IMAGE_SIZE ));
		articleSample.setPreferredSize( new Dimension( MINIMUM_IMAGE_SIZE, MINIMUM_IMAGE_SIZE ));
		_articleSample = articleSample;

		final View3D view1 = renderEngine.createView( scene );
		view1.setFrontClipDistance( 0.1 );
		// The camera looks from (515, -620, 315) toward the origin, where updateSelection centres
		// each part.
		view1.setCameraControl( new FromToCameraControl( view1, new Vector3D( 515, -620, 315 ), Vector3D.ZERO ) );
		view1.setRenderingPolicy( RenderingPolicy.SKETCH );

		String title = ResourceBundleTools.getString( res, "viewTitle1", "viewTitle1" );
		final Component viewPanel1 = new HardwareArticleViewPanel( title, view1 );
		_viewPanel1 = viewPanel1;

		final View3D view2 = renderEngine.createView( scene );
		view2.setFrontClipDistance( 0.1 );
		view2.setCameraControl( new FromToCameraControl( view2, new Vector3D( 515, -620, 315 ), Vector3D.ZERO ) );
		view2.setRenderingPolicy( RenderingPolicy.SCHEMATIC );

		title = ResourceBundleTools.getString( res, "viewTitle2", "viewTitle2" );
		final Component viewPanel2 = new HardwareArticleViewPanel( title, view2 );
		_viewPanel2 = viewPanel2;

		/* Property page */
		title = ResourceBundleTools.getString( res, "propertiesTitle", "propertiesTitle" );
		final PropertyPage propertyPage = new PropertyPage( getLocale(), _uiFactory.getProgramFeatures(), true );
		propertyPage.setBorder( BorderFactory.createTitledBorder( title ) );
		_propertyPage = propertyPage;

		/* Create articles table */
		final ArticleTableModel tableModel = new ArticleTableModel( res.getString( "automatic" ) );
		final JTable table = SwingTools.createListLikeTable( tableModel );
		table.setTableHeader( null );
		_selectionTable = table;

		final ListSelectionModel selectionModel = table.getSelectionModel();
		// Each selection change maps the selected row to its article. No selection (row -1) or an
		// out-of-range row gives null, which means no article is chosen.
		selectionModel.addListSelectionListener( ( event ) -> {
			final int row = table.getSelectedRow();
			selectByArticle( ( row >= 0 ) && ( row < tableModel.getRowCount() ) ? tableModel.getArticle( row ) : null );
		} );

		final JPanel rightPanel = new JPanel( new BorderLayout() );
		rightPanel.add( propertyPage, BorderLayout.NORTH );
		rightPanel.add( new JScrollPane( table ), BorderLayout.CENTER );

		final StandardContentPane standardContentPane = getStandardContentPane();
		final JPanel result = (JPanel)standardContentPane.getContent();
		// The left column stacks the sample and the two views. The right panel spans all three
		// rows.
		result.setLayout( new GridBagLayout() );

		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		gbc.gridx = 0;

		gbc.gridy = 0;
		result.add( articleSample, gbc );

		gbc.gridy = 1;
		result.add( viewPanel1, gbc );

		gbc.gridy = 2;
		result.add( viewPanel2, gbc );

		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridheight = 3;
		// A weight of 4 against 1 gives the right column four fifths of any extra width. For
		// example, 500 extra pixels become 100 on the left and 400 on the right.
		gbc.weightx = 4.0;
		result.add( rightPanel, gbc );
	}

	/**
	 * Get the article which has been selected, or {@code null} if none.
	 *
	 * @return {@link ArticleDSO} which has been selected;
	 *         {@code null} if none.
	 */
	@Nullable
	public ArticleDSO getArticle()
	{
		return _article;
	}

	/**
	 * Get the hardware article which has been selected, or {@code null} if none.
	 *
	 * @return {@link HardwareArticle} which has been selected;
	 *         {@code null} if none.
	 */
	@Nullable
	public HardwareArticle getHardwareArticle()
	{
		return _hardwareArticle;
	}

	/**
	 * Sorts by internal reference without regard to case, with null references last. For example,
	 * "abc" against "ABD" gives a negative result, and null against "x" gives 1.
	 */
	@Override
	public int compare( final ArticleDSO a1, final ArticleDSO a2 )
	{
		final String internalReference1 = a1.getInternalReference();
		final String internalReference2 = a2.getInternalReference();
		return ( internalReference1 == null ) ? ( ( internalReference2 == null ) ? 0 : 1 ) : ( ( internalReference2 == null ) ? -1 : internalReference1.compareToIgnoreCase( internalReference2 ) );
	}

	/**
	 * Rows may hold null for the automatic row. Column 0 shows the internal reference, and column
	 * 1 shows the description or the automatic text.
	 */
	private class ArticleTableModel
		extends AbstractTableModel
	{
		/**
		 * Articles in the various rows.
		 */
		@NotNull
		private final List<ArticleDSO> _articleRows = new ArrayList<ArticleDSO>();

		private final String _nullDescription;

		ArticleTableModel( final String nullDescription )
		{
			_nullDescription = nullDescription;
		}

		public void clear()
		{
			_articleRows.clear();
			fireTableDataChanged();
		}

		/**
		 * Fires one insert event for each added row, at the index the row was appended to.
		 */
		public void addArticle( @Nullable final ArticleDSO article )
		{
			final List<ArticleDSO> articleRows = _articleRows;

			final int rowIndex = articleRows.size();
			articleRows.add( article );

			fireTableRowsInserted( rowIndex, rowIndex );
		}

		/**
		 * Get the article {@link ArticleDSO} for the given row.
		 *
		 * @param  rowIndex Row index.
		 *
		 * @return Article {@link ArticleDSO} for the given row.
		 */
		@Nullable
		public ArticleDSO getArticle( final int rowIndex )
		{
			// Returns null for the automatic row. An index outside the list throws, which is why
			// the selection listener checks the range first.
			return _articleRows.get( rowIndex );
		}

		@Override
		public int getRowCount()
		{
			return _articleRows.size();
		}

		@Override
		public int getColumnCount()
		{
			return 2;
		}

		@Override
		@Nullable
		public Object getValueAt( final int rowIndex, final int columnIndex )
		{
			final ArticleDSO article = getArticle( rowIndex );

			String result;

			switch ( columnIndex )
			{
				case 0:
					// updateSelection searches this column to find an article's row.
					result = ( ( article == null ) || ( article.getInternalReference() == null ) ) ? "" : article.getInternalReference();
					break;

				case 1:
					result = ( article != null ) ? article.getDescription( _uiFactory.getLocale(), _resourceProvider ) : _nullDescription;
					break;

				default:
					throw new IndexOutOfBoundsException( "columnIndex: " + columnIndex );
			}
			return result;
		}

		@Override
		public boolean isCellEditable( final int rowIndex, final int columnIndex )
		{
			return false;
		}
	}

	/**
	 * Wraps a 3D view in a titled border. When no hardware article is selected, it fills the
	 * interior and draws a red cross from corner to corner.
	 */
	private class HardwareArticleViewPanel
		extends JPanel
	{
		private Insets _insets = null;

		private HardwareArticleViewPanel( final String title, final View3D view )
		{
			super( new BorderLayout() );

			this.setDoubleBuffered( true );
			this.setBorder( BorderFactory.createTitledBorder( title ) );
			this.add( view.getComponent(), BorderLayout.CENTER );
		}

		@Override
		public void paintComponent( final Graphics g )
		{
			super.paintComponent( g );

			// The Insets object kept from the previous paint is passed back in to be reused. On
			// the first paint it is null, so a new one is created and then stored below.
			final Insets insets = getInsets( _insets );

			// For example, a panel 300 wide with insets of 5 on the left and right gives 290, so
			// the diagonals end at left + 289.
			final int width = getWidth() - insets.left - insets.right;
			final int height = getHeight() - insets.top - insets.bottom;

			g.setColor( getBackground() );
			g.fillRect( insets.left, insets.top, width, height );

			if ( _hardwareArticle == null )
			{
				final Graphics2D g2d = (Graphics2D)g;
				// The previous antialiasing hint is saved and restored afterwards, so the Graphics
				// is handed back unchanged.
				final Object antiAliasing = g2d.getRenderingHint( RenderingHints.KEY_ANTIALIASING );
				g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
				g2d.setColor( Color.red );
				g2d.drawLine( insets.left, insets.top, insets.left + width - 1, insets.top + height - 1 );
				g2d.drawLine( insets.left + width - 1, insets.top, insets.left, insets.top + height - 1 );
				g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, antiAliasing );
			}

			_insets = insets;
		}
	}

	/**
	 * Property editor for article-related properties.
	 */
	private static class ArticlePropertyEditor
		extends AbstractPropertyEditor
	{
		/**
		 * Associated property.
		 */
		private final ArticleProperty _property;

		/**
		 * Text to be shown when no article-specific value is present.
		 */
		private final String _automaticValue;

		/**
		 * A read-only label editor. The value comes from the property's display value for the
		 * target article, and the automatic text is shown when the target is not an ArticleDSO,
		 * such as null.
		 */
		private ArticlePropertyEditor( @NotNull final ArticleProperty property, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final String automaticValue )
		{
			super( property.getName(), propertyInfo, uiFactory );
			_property = property;
			_automaticValue = automaticValue;
		}

		@Override
		@NotNull
		protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
		{
			return getUIFactory().createLabelUI( getName(), propertyInfo );
		}

		@Override
		public String getShortDescription( final Object target )
		{
			return _property.getLabel();
		}

		@Override
		@Nullable
		public String getLongDescription( final Object target )
		{
			return null;
		}

		@Override
		public Object getTargetValue( final Object target )
		{
			return ( target instanceof ArticleDSO ) ? _property.getDisplayValue( (ArticleDSO)target ) : _automaticValue;
		}

		@Override
		public int getState( final Object target )
		{
			return 1;
		}
	}
}
