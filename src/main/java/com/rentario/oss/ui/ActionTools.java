package com.rentario.oss.ui;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

/**
 * Tools for putting {@link Action}s in menus, tool bars and key bindings.
 */
public final class ActionTools
{
	/**
	 * Utility class.
	 */
	private ActionTools()
	{
	}

	/**
	 * Create menu item for an action; a {@link ToggleAction} gets a check box
	 * menu item.
	 *
	 * @param action Action to create menu item for.
	 *
	 * @return Menu item.
	 */
	@NotNull
	public static JMenuItem createMenuItem( @NotNull final Action action )
	{
		return ( action instanceof ToggleAction ) ? new JCheckBoxMenuItem( action ) : new JMenuItem( action );
	}

	/**
	 * Add a button for an action to a tool bar; a {@link ToggleAction} gets a
	 * toggle button. The button shows only the icon when the action has one.
	 *
	 * @param toolBar Tool bar to add the button to.
	 * @param action  Action to add.
	 */
	public static void addToToolBar( @NotNull final JToolBar toolBar, @NotNull final Action action )
	{
		final AbstractButton result = ( action instanceof ToggleAction ) ? new JToggleButton( action ) : new JButton( action );
		// Buttons never take focus, so clicking one leaves keyboard focus in the component the
		// user was working in.
		result.setFocusable( false );
		if ( ( action.getValue( Action.SMALL_ICON ) != null ) || ( action.getValue( Action.LARGE_ICON_KEY ) != null ) )
		{
			// Without this, the tool bar would show the action's name next to its icon. Actions
			// without any icon keep their name as the button text.
			result.setHideActionText( true );
		}
		toolBar.add( result );
	}

	/**
	 * Bind the action's accelerator key ({@link Action#ACCELERATOR_KEY}) to the
	 * action, for as long as the component is in the focused window. Nothing is
	 * bound if the action has no accelerator.
	 *
	 * @param component Component to register the key on.
	 * @param action    Action to perform.
	 */
	public static void registerKeyCommand( @NotNull final JComponent component, @NotNull final Action action )
	{
		// A value under ACCELERATOR_KEY that is not a KeyStroke makes this cast throw
		// ClassCastException.
		final KeyStroke keyStroke = (KeyStroke)action.getValue( Action.ACCELERATOR_KEY );
		if ( keyStroke != null )
		{
			registerKeyCommand( component, keyStroke, action );
		}
	}

	/**
	 * Bind a key to an action, for as long as the component is in the focused
	 * window.
	 *
	 * @param component Component to register the key on.
	 * @param keyStroke Key to bind.
	 * @param action    Action to perform.
	 */
	public static void registerKeyCommand( @NotNull final JComponent component, @NotNull final KeyStroke keyStroke, @NotNull final Action action )
	{
		registerKeyCommand( component, JComponent.WHEN_IN_FOCUSED_WINDOW, keyStroke, action );
	}

	/**
	 * Bind a key to an action.
	 *
	 * @param component Component to register the key on.
	 * @param condition When the key works ({@link JComponent#WHEN_FOCUSED},
	 *                  {@link JComponent#WHEN_ANCESTOR_OF_FOCUSED_COMPONENT}
	 *                  or {@link JComponent#WHEN_IN_FOCUSED_WINDOW}).
	 * @param keyStroke Key to bind.
	 * @param action    Action to perform.
	 */
	public static void registerKeyCommand( @NotNull final JComponent component, final int condition, @NotNull final KeyStroke keyStroke, @NotNull final Action action )
	{
		// The action map key is the action command, else the name, else the action itself. Two
		// actions with the same command or name on one component share a key, so the later one
		// replaces the earlier in the action map.
		Object actionKey = action.getValue( Action.ACTION_COMMAND_KEY );
		if ( actionKey == null )
		{
			actionKey = action.getValue( Action.NAME );
		}
		if ( actionKey == null )
		{
			actionKey = action;
		}
		// Only the input map depends on the condition; all conditions share the one action map.
		component.getInputMap( condition ).put( keyStroke, actionKey );
		component.getActionMap().put( actionKey, action );
	}
}
