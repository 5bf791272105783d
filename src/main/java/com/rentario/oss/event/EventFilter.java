package com.rentario.oss.event;

import java.util.EventObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sees each event of an {@link EventDispatcher} before its listeners do, and may pass it on,
 * replace it or hold it back.
 */
public interface EventFilter
{
	/**
	 * Filters an event.
	 *
	 * @param event Event to filter.
	 *
	 * @return Event to pass on (the same or a replacement); {@code null} to hold the event back
	 * from the next filters and all listeners.
	 */
	@Nullable
	EventObject filterEvent( @NotNull EventObject event );
}
