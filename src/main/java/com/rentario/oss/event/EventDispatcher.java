package com.rentario.oss.event;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Dispatches events to listeners. Each event first passes the filters in order; each filter may
 * replace the event or hold it back. What passes all filters goes to every listener, in the order
 * they were added. Listeners and filters may be added or removed while an event is dispatched;
 * that takes effect from the next event on.
 */
public class EventDispatcher
{
	/**
	 * Dispatcher that drops every event, listener and filter.
	 */
	public static final EventDispatcher NULL = new EventDispatcher()
	{
		// NULL overrides only the adding and dispatching methods. The remove methods act on its
		// own lists, which stay empty, so they have no effect.
		@Override
		public void addListener( @NotNull final EventListener listener )
		{
		}

		@Override
		public void insertFilter( @NotNull final EventFilter filter )
		{
		}

		@Override
		public void appendFilter( @NotNull final EventFilter filter )
		{
		}

		@Override
		public void dispatch( @NotNull final EventObject event )
		{
		}
	};

	/**
	 * Listeners, in the order they were added.
	 */
	private final List<EventListener> _listeners = new CopyOnWriteArrayList<>();

	/**
	 * Filters, in the order they are applied.
	 */
	private final List<EventFilter> _filters = new CopyOnWriteArrayList<>();

	/**
	 * Adds a listener that receives every event that passes the filters.
	 *
	 * @param listener Listener to add.
	 */
	public void addListener( @NotNull final EventListener listener )
	{
		_listeners.add( listener );
	}

	/**
	 * Removes a listener.
	 *
	 * @param listener Listener to remove.
	 */
	public void removeListener( @NotNull final EventListener listener )
	{
		// Removes only the first occurrence. A listener added twice receives each event twice
		// until it has been removed twice.
		_listeners.remove( listener );
	}

	/**
	 * Adds a filter that is applied before all current filters.
	 *
	 * @param filter Filter to add.
	 */
	public void insertFilter( @NotNull final EventFilter filter )
	{
		// Index 0 puts the filter first, so of two inserted filters the later one runs first.
		_filters.add( 0, filter );
	}

	/**
	 * Adds a filter that is applied after all current filters.
	 *
	 * @param filter Filter to add.
	 */
	public void appendFilter( @NotNull final EventFilter filter )
	{
		_filters.add( filter );
	}

	/**
	 * Removes a filter.
	 *
	 * @param filter Filter to remove.
	 */
	public void removeFilter( @NotNull final EventFilter filter )
	{
		_filters.remove( filter );
	}

	/**
	 * Dispatches an event: it passes the filters and, unless one holds it back, goes to every
	 * listener. An exception of a listener ends the dispatch and reaches the caller.
	 *
	 * @param event Event to dispatch.
	 */
	public void dispatch( @NotNull final EventObject event )
	{
		EventObject filtered = event;
		// The CopyOnWriteArrayList iterator sees the list as it was when the loop began. Filters
		// added or removed during dispatch apply from the next event on.
		for ( final EventFilter filter : _filters )
		{
			filtered = filter.filterEvent( filtered );
			// A null result stops the remaining filters, and no listener sees the event.
			if ( filtered == null )
			{
				break;
			}
		}

		if ( filtered != null )
		{
			// The listener list is also a snapshot, so a listener added by another listener is
			// first called for the next event.
			for ( final EventListener listener : _listeners )
			{
				listener.handleEvent( filtered );
			}
		}
	}
}
