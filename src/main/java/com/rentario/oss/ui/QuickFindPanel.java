package com.rentario.oss.ui;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.regex.Pattern;
import javax.swing.DefaultRowSorter;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.rentario.oss.ResourceBundleTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel with a text field that filters the rows of a row sorter while the
 * user types: only rows with a value containing the text (ignoring case)
 * remain. A filter the sorter had when it was given to this panel stays in
 * force as well.
 */
public class QuickFindPanel
	extends JPanel
{
	/**
	 * Label before the text field.
	 */
	private final JLabel _label;

	/**
	 * Text field with the text to find.
	 */
	private final JTextField _textField;

	/**
	 * Sorter whose rows are filtered; {@code null} if none.
	 */
	@Nullable
	private DefaultRowSorter<?, ?> _rowSorter = null;

	/**
	 * Filter the sorter had when it was given to this panel.
	 */
	@Nullable
	private RowFilter<Object, Object> _baseFilter = null;

	/**
	 * Construct panel.
	 *
	 * @param locale    Locale for the texts.
	 * @param rowSorter Sorter whose rows to filter; {@code null} for none
	 *                  (yet).
	 */
	public QuickFindPanel( @NotNull final Locale locale, @Nullable final DefaultRowSorter<?, ?> rowSorter )
	{
		super( new BorderLayout( 4, 0 ) );

		final JTextField textField = new JTextField( 15 );
		// Every change to the text sets a new filter on the sorter, so filtering follows each
		// keystroke.
		textField.getDocument().addDocumentListener( new DocumentListener()
		{
			@Override
			public void insertUpdate( final DocumentEvent event )
			{
				updateFilter();
			}

			@Override
			public void removeUpdate( final DocumentEvent event )
			{
				updateFilter();
			}

			@Override
			public void changedUpdate( final DocumentEvent event )
			{
				updateFilter();
			}
		} );
		_textField = textField;

		final JLabel label = new JLabel( ResourceBundleTools.getString( locale, QuickFindPanel.class, "find" ) );
		label.setLabelFor( textField );
		_label = label;

		add( label, BorderLayout.WEST );
		add( textField, BorderLayout.CENTER );

		// Called last because updateFilter reads _textField, which must be assigned by then.
		setRowSorter( rowSorter );
	}

	/**
	 * Get the label before the text field.
	 *
	 * @return Label.
	 */
	@NotNull
	public JLabel getLabel()
	{
		return _label;
	}

	/**
	 * Get the text field with the text to find.
	 *
	 * @return Text field.
	 */
	@NotNull
	public JTextField getTextField()
	{
		return _textField;
	}

	/**
	 * Set the sorter whose rows to filter. Its current filter stays in force
	 * together with the text filter.
	 *
	 * @param rowSorter Sorter; {@code null} for none.
	 */
	@SuppressWarnings( "unchecked" )
	public void setRowSorter( @Nullable final DefaultRowSorter<?, ?> rowSorter )
	{
		_rowSorter = rowSorter;
		// The base filter is read once, here. A filter set on the sorter later by other code is
		// replaced at the next text change.
		_baseFilter = ( rowSorter != null ) ? (RowFilter<Object, Object>)rowSorter.getRowFilter() : null;
		updateFilter();
	}

	/**
	 * Set the filter of the sorter for the text in the text field.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	private void updateFilter()
	{
		final DefaultRowSorter rowSorter = _rowSorter;
		if ( rowSorter != null )
		{
			// Surrounding spaces are ignored. Blank text leaves only the base filter, and with no
			// base filter that means no filter and all rows.
			final String text = _textField.getText().trim();
			final RowFilter<Object, Object> baseFilter = _baseFilter;
			RowFilter<Object, Object> filter = baseFilter;
			if ( !text.isEmpty() )
			{
				// Pattern.quote makes the typed text match literally, so "a.b" finds only "a.b".
				// (?iu) ignores case for Unicode letters too. With no column indices, a row stays
				// if any of its values contains the text.
				final RowFilter<Object, Object> textFilter = RowFilter.regexFilter( "(?iu)" + Pattern.quote( text ) );
				// Combined with the base filter, so a row must pass both filters.
				filter = ( baseFilter != null ) ? RowFilter.andFilter( java.util.List.of( baseFilter, textFilter ) ) : textFilter;
			}
			rowSorter.setRowFilter( filter );
		}
	}
}
