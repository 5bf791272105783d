package com.rentario.propertyeditors.swing;

import java.awt.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JavaBeans property editor that edits a {@link String} value.
 *
 */
public class StringUI
extends AbstractTextFieldUI
{
	/**
	 * Construct property editor.
	 *
	 * @param fieldName        Name of property.
	 * @param text             Text to edit.
	 * @param prefixComponent  Component at left of text area.
	 * @param postfixComponent Component at right of text area.
	 */
	public StringUI( @NotNull final String fieldName, final @Nullable String text, final @Nullable Component prefixComponent, final @Nullable Component postfixComponent )
	{
		// The field width is the text length but at least 10 columns.
		super( fieldName, prefixComponent, postfixComponent, Math.max( ( text != null ) ? text.length() : 0, 10 ) );
		setValue( text );
	}

	/**
	 * Invoked when a component loses the keyboard focus.
	 * Make sure the value is correct and update the value.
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
		// Null is stored as an empty string.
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
