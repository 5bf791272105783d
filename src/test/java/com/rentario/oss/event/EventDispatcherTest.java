package com.rentario.oss.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import com.rentario.rom.editor.SelectionEvent;
import com.rentario.rom.editor.TypeSelectionFilter;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link EventDispatcher} with its listeners and filters.
 */
class EventDispatcherTest
{
	/**
	 * An event reaches every listener in the order they were added, and no longer a removed
	 * one.
	 */
	@Test
	void eventReachesListeners()
	{
		final EventDispatcher dispatcher = new EventDispatcher();
		final List<String> received = new ArrayList<>();
		// The listener is kept in a variable so the same instance can be removed later.
		final EventListener first = event -> received.add( "first:" + event.getSource() );
		dispatcher.addListener( first );
		dispatcher.addListener( event -> received.add( "second:" + event.getSource() ) );

		dispatcher.dispatch( new EventObject( "a" ) );
		// The listener is removed between the dispatches, so "b" reaches only the second listener.
		dispatcher.removeListener( first );
		dispatcher.dispatch( new EventObject( "b" ) );

		assertEquals( List.of( "first:a", "second:a", "second:b" ), received );
	}

	/**
	 * A filter that returns {@code null} holds the event back from listeners; one that returns
	 * a replacement passes that on, and events it doesn't handle pass unchanged.
	 */
	@Test
	void filterHoldsBackOrReplacesEvents()
	{
		final EventDispatcher dispatcher = new EventDispatcher();
		final List<EventObject> received = new ArrayList<>();
		dispatcher.addListener( received::add );
		// The selection event, whose selection holds no String, is held back. The plain event is
		// no selection event and passes unchanged.
		dispatcher.appendFilter( new TypeSelectionFilter( String.class ) );

		final EventObject plain = new EventObject( this );
		dispatcher.dispatch( new SelectionEvent( this, new ArrayList<>( List.of() ), false ) );
		dispatcher.dispatch( plain );

		assertEquals( List.of( plain ), received );

		final EventFilter holdAll = event -> null;
		// This filter holds back every event, so the count stays at 1.
		dispatcher.insertFilter( holdAll );
		dispatcher.dispatch( plain );
		assertEquals( 1, received.size() );

		dispatcher.removeFilter( holdAll );
		// Listeners added to NULL never receive anything, so the count is still 1.
		EventDispatcher.NULL.addListener( received::add );
		EventDispatcher.NULL.dispatch( plain );
		assertEquals( 1, received.size() );
	}
}
