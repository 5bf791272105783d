package com.rentario.oss.ui;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tells a focus listener when the keyboard focus moves into a container (to
 * the container or any component in it) and when it leaves the container.
 * Moves of the focus within the container are not reported. The focus is
 * followed while the container is displayable, so a disposed container is
 * not kept by the focus manager.
 */
public class FocusContainerMonitor
	implements PropertyChangeListener, HierarchyListener
{
	/**
	 * Container to monitor.
	 */
	private final Component _container;

	/**
	 * Listener to tell.
	 */
	private final FocusListener _listener;

	/**
	 * Whether the focus is in the container.
	 */
	private boolean _focused;

	/**
	 * Start monitoring the focus of a container.
	 *
	 * @param container Container to monitor.
	 * @param listener  Listener to tell.
	 */
	public FocusContainerMonitor( @NotNull final Component container, @NotNull final FocusListener listener )
	{
		_container = container;
		_listener = listener;
		_focused = containsFocus( container );
		container.addHierarchyListener( this );
		if ( container.isDisplayable() )
		{
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener( "permanentFocusOwner", this );
		}
	}

	@Override
	public void hierarchyChanged( final HierarchyEvent event )
	{
		if ( ( event.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED ) != 0 )
		{
			final KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			if ( _container.isDisplayable() )
			{
				_focused = containsFocus( _container );
				focusManager.addPropertyChangeListener( "permanentFocusOwner", this );
			}
			else
			{
				focusManager.removePropertyChangeListener( "permanentFocusOwner", this );
			}
		}
	}

	/**
	 * Tells whether the keyboard focus is in a container.
	 *
	 * @param container Container.
	 *
	 * @return {@code true} if the focus owner is the container or is in it.
	 */
	public static boolean containsFocus( @NotNull final Component container )
	{
		final Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		return isInContainer( focusOwner, container );
	}

	/**
	 * Tells whether a component is a container or is in it.
	 *
	 * @param component Component; {@code null} for none.
	 * @param container Container.
	 *
	 * @return {@code true} if the component is (in) the container.
	 */
	private static boolean isInContainer( @Nullable final Component component, @NotNull final Component container )
	{
		return ( component != null ) && ( ( component == container ) || SwingUtilities.isDescendingFrom( component, container ) );
	}

	@Override
	public void propertyChange( final PropertyChangeEvent event )
	{
		final Component focusOwner = (Component)event.getNewValue();
		final Component previousOwner = (Component)event.getOldValue();
		final boolean focused = isInContainer( focusOwner, _container );
		if ( focused != _focused )
		{
			_focused = focused;
			if ( focused )
			{
				_listener.focusGained( new FocusEvent( focusOwner, FocusEvent.FOCUS_GAINED, false, previousOwner ) );
			}
			else
			{
				_listener.focusLost( new FocusEvent( ( previousOwner != null ) ? previousOwner : _container, FocusEvent.FOCUS_LOST, false, focusOwner ) );
			}
		}
	}
}
