package com.rentario.oss.ui;

import javax.swing.DefaultRowSorter;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.jetbrains.annotations.NotNull;

/**
 * Row sorter (and filter) for the elements of a {@link ListModel}: one
 * column (index 0) whose values are the elements. As lists have no sorter
 * support of their own, the sorter follows the changes of its list model
 * itself.
 *
 * @param <M> Type of list model.
 */
public class ListRowSorter<M extends ListModel<?>>
	extends DefaultRowSorter<M, Integer>
{
	/**
	 * Construct sorter.
	 *
	 * @param model List model to sort.
	 */
	public ListRowSorter( @NotNull final M model )
	{
		// One column whose values are the elements; each row's identifier is its index.
		setModelWrapper( new ModelWrapper<M, Integer>()
		{
			@Override
			public M getModel()
			{
				return model;
			}

			@Override
			public int getColumnCount()
			{
				return 1;
			}

			@Override
			public int getRowCount()
			{
				return model.getSize();
			}

			@Override
			public Object getValueAt( final int row, final int column )
			{
				// The column is ignored, as there is only column 0.
				return model.getElementAt( row );
			}

			@Override
			public Integer getIdentifier( final int row )
			{
				return row;
			}
		} );

		// DefaultRowSorter doesn't listen to its model itself; without this listener the sorted
		// view would not follow changes.
		model.addListDataListener( new ListDataListener()
		{
			@Override
			public void intervalAdded( final ListDataEvent event )
			{
				rowsInserted( event.getIndex0(), event.getIndex1() );
			}

			@Override
			public void intervalRemoved( final ListDataEvent event )
			{
				rowsDeleted( event.getIndex0(), event.getIndex1() );
			}

			@Override
			public void contentsChanged( final ListDataEvent event )
			{
				// The range is not used; any change of contents re-sorts and re-filters every row.
				allRowsChanged();
			}
		} );
	}
}
