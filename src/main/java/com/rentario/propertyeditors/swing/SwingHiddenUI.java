package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.AbstractPropertyUI;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * User interface for a hidden property that is not visible in the UI.
 *
 */
public class SwingHiddenUI
extends AbstractPropertyUI
implements SwingPropertyUI
{
	/**
	 * Current property value.
	 */
	private Object _value = null;

	/**
	 * Construct user interface.
	 *
	 * @param fieldName Name of field to edit.
	 */
	public SwingHiddenUI( final String fieldName )
	{
		super( fieldName );
	}

	@Override
	public void setValue( final Object value )
	{
		// The value is only kept here, since nothing is shown to edit it.
		super.setValue( value );
		_value = value;
	}

	@Override
	public Object getValue()
	{
		return _value;
	}

	/**
	 * Create an empty, zero-sized component for the hidden property.
	 *
	 * @return Editing component.
	 */
	@Override
	public JComponent getEditorComponent()
	{
		// A new empty component is made on each call, sized zero so layouts give it no space.
		final JComponent result = new JComponent()
		{
		};

		final Dimension size = new Dimension( 0, 0 );
		result.setMinimumSize( size );
		result.setPreferredSize( size );
		result.setMaximumSize( size );

		return result;
	}
}
