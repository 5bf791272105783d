package com.rentario.propertyeditors.swing;

import java.util.EventListener;

/**
 * Listener for property container events.
 */
public interface PropertyContainerListener
extends EventListener
{
    /**
     * A property has been added to this container.
     *
     * @param event Property event.
     */
    void propertyAdded( PropertyContainerEvent event );

    /**
     * A property in the container has been changed.
     *
     * @param event Property event.
     */
    void propertyChanged( PropertyContainerEvent event );

    /**
     * A nested container has been added to this container.
     *
     * @param event Property event.
     */
    void containerAdded( PropertyContainerEvent event );
}
