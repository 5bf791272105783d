package com.rentario.oss.event;

import java.util.EventObject;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the events that an {@link EventDispatcher} dispatches.
 */
public interface EventListener
{
	/**
	 * Handles an event.
	 *
	 * @param event Event that was dispatched (as passed by the dispatcher's filters).
	 */
	void handleEvent( @NotNull EventObject event );
}
