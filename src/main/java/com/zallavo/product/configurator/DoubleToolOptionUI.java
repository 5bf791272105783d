/*
 * A labelled panel editing one double through a property UI from the factory; subclasses decide
 * where the value lives through getValue and setValue. Each change event from the editor is passed
 * to setValue, while updateValueInUI copies the value back into the editor.
 */
package com.zallavo.product.configurator;

import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.SwingPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public abstract class DoubleToolOptionUI
extends JPanel
implements PropertyChangeListener
{
	private final SwingPropertyUI _ui;

	/**
	 * Construct component.
	 *
	 * @param name  Name of property to represent.
	 * @param label Label to show on tool.
	 */
	protected DoubleToolOptionUI( @NotNull final String name, @NotNull final String label, @NotNull final SwingPropertyUIFactory uiFactory )
	{
		super( new BorderLayout() );
		setLocale( uiFactory.getLocale() );
		setName( name );
		setOpaque( false );

		// The cast requires the factory to return a SwingPropertyUI.
		final SwingPropertyUI ui = (SwingPropertyUI)uiFactory.createDoubleUI( name, PropertyInfo.DEFAULT, false, null, null, 5 );
		_ui = ui;

		// The value is loaded before the listener is added, so any event from this first load
		// never reaches setValue.
		updateValueInUI();
		ui.addPropertyChangeListener( this );

		add( new JLabel( label + ": " ), BorderLayout.WEST );
		add( ui.getEditorComponent(), BorderLayout.CENTER );
	}

	@Override
	public void setEnabled( final boolean enabled )
	{
		super.setEnabled( enabled );
		// Passes the state on to the label and the editor component so both appear disabled
		// together.
		for ( final Component component : getComponents() )
			component.setEnabled( enabled );
	}

	/**
	 * @return Current value.
	 */
	protected abstract double getValue();

	/**
	 * @param value New value.
	 */
	protected abstract void setValue( double value );

	public void updateValueInUI()
	{
		_ui.setValue( getValue() );
	}

	@Override
	public void propertyChange( final PropertyChangeEvent evt )
	{
		// The new value is cast to Double and unboxed, so a null value would throw a
		// NullPointerException.
		setValue( (Double)evt.getNewValue() );
	}

}
