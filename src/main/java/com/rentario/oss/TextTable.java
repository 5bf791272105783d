package com.rentario.oss;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Lays out a table as plain text in columns, for fixed-width fonts.
 */
public class TextTable
{
	/**
	 * Text between columns.
	 */
	private static final String COLUMN_SEPARATOR = " | ";

	/**
	 * Utility class.
	 */
	private TextTable()
	{
	}

	/**
	 * Get table as text: a header line, a line of dashes, and one line per
	 * row; each column is as wide as its widest cell. Cells are shown with
	 * {@link String#valueOf(Object)}; missing cells are empty.
	 *
	 * @param headers Column headers.
	 * @param rows    Rows of cells.
	 *
	 * @return Table text.
	 */
	@NotNull
	public static String getText( @NotNull final List<String> headers, @NotNull final List<? extends List<?>> rows )
	{
		// A row longer than the headers widens the table; the extra columns get empty headers.
		int columnCount = headers.size();
		for ( final List<?> row : rows )
		{
			columnCount = Math.max( columnCount, row.size() );
		}

		// The header goes in at index 0, which the dash line below relies on.
		final List<String[]> lines = new ArrayList<>( rows.size() + 1 );
		lines.add( toCells( headers, columnCount ) );
		for ( final List<?> row : rows )
		{
			lines.add( toCells( row, columnCount ) );
		}

		final int[] widths = new int[ columnCount ];
		for ( final String[] line : lines )
		{
			for ( int column = 0; column < columnCount; column++ )
			{
				// Widths start at 0, so a column whose cells are all empty has width 0.
				widths[ column ] = Math.max( widths[ column ], line[ column ].length() );
			}
		}

		final StringBuilder result = new StringBuilder();
		for ( int i = 0; i < lines.size(); i++ )
		{
			appendLine( result, lines.get( i ), widths );
			if ( i == 0 )
			{
				for ( int column = 0; column < columnCount; column++ )
				{
					if ( column > 0 )
					{
						// "-+-" is as wide as COLUMN_SEPARATOR, so the dash line lines up with the
						// " | " between cells.
						result.append( "-+-" );
					}
					// An empty text padded with '-' gives exactly the column width in dashes.
					TextTools.appendFixed( result, "", widths[ column ], false, '-' );
				}
				result.append( '\n' );
			}
		}
		return result.toString();
	}

	/**
	 * Get cell texts of a row.
	 *
	 * @param row         Row.
	 * @param columnCount Number of columns.
	 *
	 * @return Cell texts.
	 */
	@NotNull
	private static String[] toCells( @NotNull final List<?> row, final int columnCount )
	{
		final String[] result = new String[ columnCount ];
		for ( int column = 0; column < columnCount; column++ )
		{
			result[ column ] = ( column < row.size() ) ? String.valueOf( row.get( column ) ) : "";
		}
		return result;
	}

	/**
	 * Append one line of the table.
	 *
	 * @param sb     Builder to append to.
	 * @param cells  Cell texts.
	 * @param widths Column widths.
	 */
	private static void appendLine( @NotNull final StringBuilder sb, @NotNull final String[] cells, @NotNull final int[] widths )
	{
		// Trimming goes no further back than this mark, so earlier lines stay untouched.
		final int start = sb.length();
		for ( int column = 0; column < cells.length; column++ )
		{
			if ( column > 0 )
			{
				sb.append( COLUMN_SEPARATOR );
			}
			TextTools.appendFixed( sb, cells[ column ], widths[ column ], false, ' ' );
		}
		int end = sb.length();
		// Trailing spaces are removed, including padding, a separator's last space after empty
		// cells, and spaces at the end of a cell's own text.
		while ( ( end > start ) && ( sb.charAt( end - 1 ) == ' ' ) )
		{
			end--;
		}
		sb.setLength( end );
		sb.append( '\n' );
	}
}
