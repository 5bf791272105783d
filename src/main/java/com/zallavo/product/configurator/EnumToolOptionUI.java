/*
 * Wraps a property UI for an enum in a panel with a label on the left, and links it to an
 * enum-typed value that the subclass reads and writes through getValue and setValue. The
 * constructor seeds the editor from getValue, then passes each later user choice back through
 * setValue.
 */
package com.zallavo.product.configurator;

import com.rentario.propertyeditors.NewListSelectionUI;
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

public abstract class EnumToolOptionUI<E extends Enum<E>> extends JPanel {

	protected final NewListSelectionUI _ui;

	/**
	 * Creates a UI to edit a property.
	 *
	 * @param name        Property name.
	 * @param label       Property label.
	 * @param enumClass   Enum type.
	 * @param uiFactory   UI factory.
	 */
	protected EnumToolOptionUI(final String name, final String label, final Class<E> enumClass,
										@NotNull final SwingPropertyUIFactory uiFactory ) {
		super( new BorderLayout( ) );
		setLocale( uiFactory.getLocale( ) );
		setName( name );
		setOpaque( false );

		// Any change event from seeding the editor with getValue goes out before the listener is
		// attached, so the initial value is never passed back to setValue.
		final NewListSelectionUI ui = uiFactory.createEnumUI( name, PropertyInfo.DEFAULT, enumClass );
		_ui = ui;
		ui.setValue( getValue( ) );
		ui.addPropertyChangeListener( new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				final E enumValue = enumClass.cast( ui.getValue() );
				// Null selections are dropped because setValue requires a non-null enum value.
				if (enumValue != null ) {
					setValue(enumValue);
				}
			}
		});

		add( new JLabel( label + ": " ), BorderLayout.WEST );
		// Assumes the factory's enum UI is a SwingPropertyUI; any other type would throw
		// ClassCastException here.
		add( ( (SwingPropertyUI) ui ).getEditorComponent( ), BorderLayout.CENTER );
	}

	@NotNull
	protected abstract E getValue( );
	protected abstract void setValue(@NotNull E value);

	@Override
	public void setEnabled( final boolean enabled ) {
		super.setEnabled( enabled );
		// Swing does not pass the enabled state on to child components, so the label and the
		// editor are set one by one.
		for (final Component component : getComponents()) {
			component.setEnabled(enabled);
		}
	}
}
