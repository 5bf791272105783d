package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.AbstractPropertyUI;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Editor for a list of strings using multiple checkboxes.
 */
public final class CheckBoxGroupUI
extends AbstractPropertyUI
implements SwingPropertyUI, ActionListener
{
	/**
	 * Editor panel.
	 */
	private final JPanel _panel;

	/**
	 * List of check boxes for the items.
	 */
	private final List<JCheckBox> _checkBoxFields = new ArrayList<>();

	/**
	 * Creates new instance.
	 *
	 * @param name      Property name.
	 * @param twoByTwo  If {@code true} items are arranged in two columns.
	 * @param values    Item values.
	 */
	public CheckBoxGroupUI( @NotNull final String name , final boolean twoByTwo , @NotNull final List<String> values )
	{
		super( name );

		// With two columns the row count rounds up, so 5 items give 3 rows; with zero items
		// GridLayout gets 0 rows and 1 column.
		_panel = new BaselinePanel( new GridLayout( ( twoByTwo ? ( values.size() + 1 ) / 2 : values.size() ) , ( twoByTwo ? 2 : 1 ) ) );

		for ( final String value : values )
		{
			// Every box starts checked, so the constructor's setValue(getSelectedItems()) records
			// all items as the initial value.
			final JCheckBox checkBoxField = new JCheckBox( value , true );
			checkBoxField.addActionListener( this );
			_checkBoxFields.add( checkBoxField );
			_panel.add( checkBoxField );
		}

		setValue( getSelectedItems() );
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _panel;
	}

	@Override
	public Object getValue()
	{
		return getSelectedItems();
	}

	@Override
	public void setValue( final Object value )
	{
		// Any value other than a List, including null, clears every box.
		final List<String> items = ( value instanceof List ) ? (List<String>)value : Collections.<String>emptyList();
		super.setValue( items );

		boolean found = false;
		// Each box is checked if its text equals any item; found stops repeated items from
		// matching twice and is reset for the next box. Items with no matching box are ignored.
		for ( final JCheckBox checkBox : _checkBoxFields )
		{
			for ( final String item : items )
			{
				final String text = checkBox.getText();
				if ( text.equals( item ) && !found )
				{
					checkBox.setSelected( true );
					found = true;
				}
			}

			if ( !found )
			{
				checkBox.setSelected( false );
			}
			found = false;
		}
	}

	/**
	 * Returns the {@link List} of selected items.
	 *
	 * @return Strings.
	 */
	public List<String> getSelectedItems()
	{
		final List<String> list = new ArrayList<>();
		for ( final JCheckBox checkBoxField : _checkBoxFields )
		{
			if ( checkBoxField.isSelected() )
			{
				list.add( checkBoxField.getText() );
			}
		}
		return list;
	}

	/**
	 * Returns the {@link List} of all items.
	 *
	 * @return Strings.
	 */
	public List<String> getItems()
	{
		final List<String> list = new ArrayList<>();
		for ( final JCheckBox checkBoxField : _checkBoxFields )
		{
			list.add( checkBoxField.getText() );
		}
		return list;
	}

	/**
	 * Fires a property change event if the selected items have changed.
	 */
	private void checkField()
	{
		// Fires only when the selection differs from the last value, in box order rather than the
		// order passed to setValue.
		firePropertyChangeIfChanged( getSelectedItems() );
	}

	/**
	 * An action has been performed on one of the check boxes.
	 *
	 * @param event Action event that has occurred.
	 *
	 * @see ActionListener#actionPerformed
	 */
	@Override
	public void actionPerformed( final ActionEvent event )
	{
		checkField();
	}
}
