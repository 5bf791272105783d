package com.rentario.oss.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.Test;

/**
 * Tests {@link QuickFindPanel} as {@code HardwareSearchDialog} uses it: the
 * sorter already has a property filter, and the text typed in the panel
 * filters the rows that filter lets through.
 */
class QuickFindPanelTest
{
	/**
	 * Typed text (any case) and the sorter's own filter apply together;
	 * clearing the text leaves only the sorter's own filter.
	 */
	@Test
	void textAndPropertyFilterTogether()
	{
		final DefaultTableModel model = new DefaultTableModel( new Object[][] { { "Hinge A" }, { "Hinge B" }, { "Grip A" } }, new Object[] { "article" } );
		final TableRowSorter<TableModel> sorter = new TableRowSorter<>( model );
		sorter.setRowFilter( new RowFilter<TableModel, Integer>()
		{
			@Override
			public boolean include( final Entry<? extends TableModel, ? extends Integer> entry )
			{
				// The sorter's own filter drops rows that end in "B", which is Hinge B.
				return !entry.getStringValue( 0 ).endsWith( "B" );
			}
		} );

		final QuickFindPanel panel = new QuickFindPanel( Locale.ENGLISH, null );
		panel.setRowSorter( sorter );
		// With empty text, only the sorter's own filter applies, so 2 of the 3 rows show.
		assertEquals( 2, sorter.getViewRowCount() );

		panel.getTextField().setText( "hinge" );
		// "hinge" matches Hinge A and Hinge B in any case, and the own filter then drops Hinge B,
		// leaving model row 0.
		assertEquals( 1, sorter.getViewRowCount() );
		assertEquals( 0, sorter.convertRowIndexToModel( 0 ) );

		panel.getTextField().setText( "(" );
		// "(" is matched as plain text; as a regular expression it would not compile.
		assertEquals( 0, sorter.getViewRowCount(), "text is not a pattern" );

		panel.getTextField().setText( "" );
		assertEquals( 2, sorter.getViewRowCount() );
	}
}
