package com.rentario.oss.ui;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Action that switches a boolean setting on and off. Its selected state
 * ({@link #SELECTED_KEY}) is always read from {@link #getValue()}, and a
 * selected state put by a toggle button or check box menu item sets the
 * setting, so both show the setting as it is now.
 */
public abstract class ToggleAction
	extends BasicAction
{
	/**
	 * Construct toggle action from resources.
	 *
	 * @param bundle Resource bundle with the action's settings.
	 * @param key    Resource key of the action; also its action command.
	 *
	 * @see BasicAction#BasicAction(ResourceBundle, String)
	 */
	protected ToggleAction( @NotNull final ResourceBundle bundle, @NotNull final String key )
	{
		super( bundle, key );
	}

	/**
	 * Get the current value of the setting.
	 *
	 * @return {@code true} if the setting is on.
	 */
	public abstract boolean getValue();

	/**
	 * Set the value of the setting.
	 *
	 * @param value {@code true} to switch the setting on.
	 */
	public abstract void setValue( boolean value );

	/**
	 * Inverts the setting.
	 */
	@Override
	public void run()
	{
		setValue( !getValue() );
	}

	/**
	 * Sets the setting to the state of the toggle button or check box menu item
	 * that triggered the action, otherwise inverts it; then tells listeners
	 * about the new selected state.
	 *
	 * @param event Event that triggered the action.
	 */
	@Override
	public void actionPerformed( @Nullable final ActionEvent event )
	{
		recordEvent();
		// Read before anything changes, so the property change below reports the value as it was.
		final boolean oldValue = getValue();
		final Object source = ( event == null ) ? null : event.getSource();
		if ( ( source instanceof JToggleButton ) || ( source instanceof JCheckBoxMenuItem ) )
		{
			// The button has already switched its own selected state when it fires, so that state
			// is the wanted value. Inverting the setting here would undo the click.
			final boolean selected = ( (AbstractButton)source ).isSelected();
			// Skipped when the setting already matches the button.
			if ( selected != oldValue )
			{
				setValue( selected );
			}
		}
		else
		{
			run();
		}
		// Sent even when nothing changed; with equal old and new values no event goes out.
		firePropertyChange( SELECTED_KEY, oldValue, getValue() );
	}

	/**
	 * Returns the value for a key; the selected state is that of the setting.
	 *
	 * @param key Key of the value.
	 *
	 * @return Value for the key.
	 */
	@Override
	public Object getValue( final String key )
	{
		// The selected state is never stored in the action's table, so it can't disagree with the
		// setting.
		return SELECTED_KEY.equals( key ) ? (Object)getValue() : super.getValue( key );
	}

	/**
	 * Sets a value for a key; a selected state sets the setting.
	 *
	 * @param key      Key of the value.
	 * @param newValue New value.
	 */
	@Override
	public void putValue( final String key, final Object newValue )
	{
		if ( SELECTED_KEY.equals( key ) )
		{
			final boolean oldValue = getValue();
			// Values that are not a Boolean, including null, are ignored. So is a value equal to
			// the setting, so no event is sent.
			if ( ( newValue instanceof Boolean ) && ( (Boolean)newValue != oldValue ) )
			{
				setValue( (Boolean)newValue );
				firePropertyChange( SELECTED_KEY, oldValue, getValue() );
			}
		}
		else
		{
			super.putValue( key, newValue );
		}
	}
}
