package com.rentario.oss.ui;

import java.util.ArrayList;
import java.util.List;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Table model that shows the elements of a {@link ListModel} as rows, with
 * columns that each take their value from the row's element. Changes of the
 * list model are passed on as table model changes.
 */
public class ListTableModel
	extends AbstractTableModel
{
	/**
	 * Column of a {@link ListTableModel} whose values can't be edited.
	 */
	public abstract static class ReadOnlyListTableColumn
	{
		/**
		 * Get the name of the column.
		 *
		 * @param model       Table model.
		 * @param columnIndex Index of the column.
		 *
		 * @return Name of the column.
		 */
		public abstract String getName( ListTableModel model, int columnIndex );

		/**
		 * Get the type of the values of the column.
		 *
		 * @param model       Table model.
		 * @param columnIndex Index of the column.
		 *
		 * @return Type of the values.
		 */
		public abstract Class<?> getType( ListTableModel model, int columnIndex );

		/**
		 * Get the value of a cell of the column.
		 *
		 * @param model       Table model.
		 * @param rowObject   Element of the row.
		 * @param rowIndex    Index of the row.
		 * @param columnIndex Index of the column.
		 *
		 * @return Value of the cell.
		 */
		@Nullable
		public abstract Object getValue( ListTableModel model, Object rowObject, int rowIndex, int columnIndex );
	}

	/**
	 * Columns of the table.
	 */
	private final List<ReadOnlyListTableColumn> _columns = new ArrayList<>();

	/**
	 * Passes changes of the list model on.
	 */
	private final ListDataListener _listListener = new ListDataListener()
	{
		@Override
		public void intervalAdded( final ListDataEvent event )
		{
			fireTableRowsInserted( event.getIndex0(), event.getIndex1() );
		}

		@Override
		public void intervalRemoved( final ListDataEvent event )
		{
			fireTableRowsDeleted( event.getIndex0(), event.getIndex1() );
		}

		@Override
		public void contentsChanged( final ListDataEvent event )
		{
			// A range that starts at -1 or reaches past the row count can't be reported row by
			// row, so the whole table is refreshed. For example, ListEditor reports 0..0 for an
			// empty list, which has 0 rows.
			if ( ( event.getIndex0() < 0 ) || ( event.getIndex1() >= getRowCount() ) )
			{
				fireTableDataChanged();
			}
			else
			{
				fireTableRowsUpdated( event.getIndex0(), event.getIndex1() );
			}
		}
	};

	/**
	 * List model whose elements are the rows.
	 */
	@Nullable
	private ListModel<?> _listModel = null;

	/**
	 * Construct table model.
	 *
	 * @param listModel List model whose elements are the rows; {@code null}
	 *                  for none (yet).
	 */
	public ListTableModel( @Nullable final ListModel<?> listModel )
	{
		setListModel( listModel );
	}

	/**
	 * Get the list model whose elements are the rows.
	 *
	 * @return List model; {@code null} if none.
	 */
	@Nullable
	public ListModel<?> getListModel()
	{
		return _listModel;
	}

	/**
	 * Set the list model whose elements are the rows.
	 *
	 * @param listModel List model; {@code null} for none.
	 */
	public void setListModel( @Nullable final ListModel<?> listModel )
	{
		final ListModel<?> oldModel = _listModel;
		// Setting the same model again does nothing, so the listener is never added twice.
		if ( oldModel != listModel )
		{
			if ( oldModel != null )
			{
				// Detach, so events of the old model no longer reach this table.
				oldModel.removeListDataListener( _listListener );
			}
			_listModel = listModel;
			if ( listModel != null )
			{
				listModel.addListDataListener( _listListener );
			}
			// Every row may differ, including the number of rows.
			fireTableDataChanged();
		}
	}

	/**
	 * Add a column at the end.
	 *
	 * @param column Column to add.
	 */
	public void addColumn( @NotNull final ReadOnlyListTableColumn column )
	{
		_columns.add( column );
		// The columns changed, so this is a structure change, not a data change.
		fireTableStructureChanged();
	}

	/**
	 * Remove all columns.
	 */
	public void clearColumns()
	{
		_columns.clear();
		fireTableStructureChanged();
	}

	/**
	 * Get the element of a row.
	 *
	 * @param rowIndex Index of the row.
	 *
	 * @return Element of the row.
	 */
	public Object getRowObject( final int rowIndex )
	{
		final ListModel<?> listModel = _listModel;
		if ( listModel == null )
		{
			// With no list model there are no rows, so every index is out of range.
			throw new IndexOutOfBoundsException( "no rows" );
		}
		return listModel.getElementAt( rowIndex );
	}

	@Override
	public int getRowCount()
	{
		final ListModel<?> listModel = _listModel;
		return ( listModel == null ) ? 0 : listModel.getSize();
	}

	@Override
	public int getColumnCount()
	{
		return _columns.size();
	}

	@Override
	public String getColumnName( final int columnIndex )
	{
		// The column gets the model and its index, so one column object can serve several
		// positions.
		return _columns.get( columnIndex ).getName( this, columnIndex );
	}

	@Override
	public Class<?> getColumnClass( final int columnIndex )
	{
		return _columns.get( columnIndex ).getType( this, columnIndex );
	}

	@Override
	public Object getValueAt( final int rowIndex, final int columnIndex )
	{
		// The row's element is looked up once and handed to the column with both indices.
		return _columns.get( columnIndex ).getValue( this, getRowObject( rowIndex ), rowIndex, columnIndex );
	}
}
