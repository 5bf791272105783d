/*
 * Tracks which ViewPanel has focus and tells registered listeners, through synthetic FocusEvents,
 * when it changes.
 */
package com.zallavo.layout.configurator;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the <code>ViewPanel</code> instance with current focus.
 *
 */
class ViewFocusManager
{
    private final List<FocusListener> _listeners = new ArrayList<>();

    private ViewPanel _focused = null;

    ViewPanel getFocused()
    {
        return _focused;
    }

    public void addFocusListener( final FocusListener focusListener )
    {
        _listeners.add( focusListener );
    }

    public void removeFocusListener( final FocusListener focusListener )
    {
        _listeners.remove( focusListener );
    }

    public void requestFocus( final ViewPanel view )
    {
        // Listeners first get focus-lost for the old view with the new one as opposite, then
        // focus-gained with the old one as opposite.
        final ViewPanel previouslyFocused = _focused;
        if ( previouslyFocused != null )
        {
            final FocusEvent focusLostEvent = new FocusEvent( previouslyFocused, FocusEvent.FOCUS_LOST, false, view );
            for ( final FocusListener listener : _listeners )
            {
                listener.focusLost( focusLostEvent );
            }
        }

        // Updated between the two rounds, so focus-lost handlers still see the old view through
        // getFocused.
        _focused = view;

        // Passing null clears focus and sends only the lost event; requesting the current view
        // again sends both events.
        if ( view != null )
        {
            final FocusEvent focusGainedEvent = new FocusEvent( view, FocusEvent.FOCUS_GAINED, false, previouslyFocused );
            for ( final FocusListener listener : _listeners )
            {
                listener.focusGained( focusGainedEvent );
            }
        }
    }
}
