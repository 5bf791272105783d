package com.rentario.oss.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.SwingUtilities;

/**
 * List model whose elements are processed in a background thread once they
 * are added or set (e.g. to load their images). After an element has been
 * processed, listeners are told (on the event dispatch thread) that it
 * changed, so views show the result.
 *
 * @param <E> Type of elements.
 */
public abstract class BackgroundProcessingListModel<E>
	extends ArrayListModel<E>
{
	/**
	 * Thread that processes the elements, one after the other.
	 */
	private final ExecutorService _executor = Executors.newSingleThreadExecutor( runnable -> {
		// Each model has its own daemon thread. Elements are processed one at a time, in the order
		// they were scheduled.
		final Thread thread = new Thread( runnable, "BackgroundProcessingListModel" );
		thread.setDaemon( true );
		return thread;
	} );

	/**
	 * Construct empty list model.
	 */
	protected BackgroundProcessingListModel()
	{
	}

	/**
	 * Process an element; called in a background thread.
	 *
	 * @param element Element to process.
	 */
	protected abstract void process( E element );

	@Override
	protected void fireIntervalAdded( final int index0, final int index1 )
	{
		super.fireIntervalAdded( index0, index1 );
		// Only added and changed elements are processed; removals schedule nothing.
		schedule( index0, index1 );
	}

	@Override
	protected void fireContentsChanged( final int index0, final int index1 )
	{
		super.fireContentsChanged( index0, index1 );
		schedule( index0, index1 );
	}

	/**
	 * Process elements in the background; then tell listeners about each
	 * processed element that is still in the list.
	 *
	 * @param index0 Index of the first element.
	 * @param index1 Index of the last element.
	 */
	private void schedule( final int index0, final int index1 )
	{
		for ( int i = index0; i <= index1; i++ )
		{
			final E element;
			synchronized ( this )
			{
				// The list may have shrunk since the event, so indexes past the end, and null
				// elements, are skipped.
				element = ( i < size() ) ? get( i ) : null;
			}
			if ( element != null )
			{
				_executor.execute( () -> {
					process( element );
					SwingUtilities.invokeLater( () -> {
						final int index;
						synchronized ( this )
						{
							// The index is looked up again because the list may have changed
							// during processing. A removed element fires nothing.
							index = indexOf( element );
						}
						if ( index >= 0 )
						{
							// This calls the super method directly. Calling the overridden one
							// would schedule the element again, without end.
							super.fireContentsChanged( index, index );
						}
					} );
				} );
			}
		}
	}
}
