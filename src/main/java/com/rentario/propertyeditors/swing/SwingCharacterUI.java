package com.rentario.propertyeditors.swing;

import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.PropertyInfo;

import org.jetbrains.annotations.NotNull;

/**
 * JavaBeans property editor that edits a {@link Character} value.
 *
 */
public class SwingCharacterUI
extends AbstractTextFieldUI
{
	/**
	 * Construct property editor.
	 *
	 * @param fieldName    Name of property.
	 * @param propertyInfo Property info.
	 */
	public SwingCharacterUI( @NotNull final String fieldName, @NotNull final PropertyInfo propertyInfo )
	{
		// Visible width defaults to one column when the property info does not give one.
		super( fieldName, null, null, propertyInfo.get( "visibleWidth", 1 ) );
	}

	/**
	 * Invoked when a component loses the keyboard focus.
	 * Make sure the value is correct and update the value.
	 */
	@SuppressWarnings( "RefusedBequest" )
	@Override
	protected void checkField()
	{
		firePropertyChangeIfChanged( getValue() );
	}

	@Override
	public void setValue( final Object value )
	{
		final String stringValue = ( value == null ) ? null : String.valueOf( value );
		// Only the first character is kept; null or empty input gives a null value and an empty
		// field.
		final Character characterValue = ( TextTools.isEmpty( stringValue ) ) ? null : stringValue.charAt( 0 );
		super.setValue( characterValue );
		setText( ( characterValue == null ) ? "" : characterValue.toString() );
	}

	@Override
	public Character getValue()
	{
		final String text = getText();
		// Extra typed characters are ignored; an empty field gives null.
		return ( TextTools.isEmpty( text ) ) ? null : text.charAt( 0 );
	}
}
