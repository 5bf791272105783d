package com.rentario.propertyeditors.swing;

import java.awt.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JavaBeans property editor that edits a {@link String} value as a text area control.
 *
 */
public class StringAreaUI
extends AbstractTextAreaUI
{
	/**
	 * Construct property editor.
	 *
	 * @param fieldName        Name of property.
	 * @param text             Text to edit.
	 * @param prefixComponent  Component at left of text area.
	 * @param postfixComponent Component at right of text area.
	 */
	public StringAreaUI( @NotNull final String fieldName, final @Nullable String text, final @Nullable Component prefixComponent, final @Nullable Component postfixComponent )
	{
		super( fieldName, prefixComponent, postfixComponent );
		// Null text becomes an empty string in setValue.
		setValue( text );
	}

	/**
	 * Invoked when a component loses the keyboard focus.
	 * The value is always valid; check the field and update the value.
	 */
	@SuppressWarnings( "RefusedBequest" )
	@Override
	protected void checkField()
	{
		// Any text is accepted, so the current text is fired without validation.
		firePropertyChangeIfChanged( getValue() );
	}

	@Override
	public void setValue( final Object value )
	{
		// Null is stored as an empty string, so getValue never returns null from here.
		final String stringValue = ( value == null ) ? "" : String.valueOf( value );
		super.setValue( stringValue );
		setText( stringValue );
	}

	@Override
	public Object getValue()
	{
		return getText();
	}
}
