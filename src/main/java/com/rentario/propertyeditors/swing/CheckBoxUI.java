package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.AbstractPropertyUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Editor for a boolean value.
 */
public class CheckBoxUI
extends AbstractPropertyUI
implements SwingPropertyUI, ActionListener
{
	/**
	 * Component which is used to edit the property.
	 */
	@NotNull
	private final JComponent _editorComponent;

	/**
	 * Checkbox component.
	 */
	@NotNull
	private final JCheckBox _checkBox;

	/**
	 * Component to display warning messages (by default none).
	 */
	@NotNull
	private final JLabel _warningLabel;

	/**
	 * Constructor.
	 *
	 * @param name     Property name.
	 * @param text     Text to display next to check box.
	 * @param readOnly Value is read-only?
	 */
	public CheckBoxUI( @NotNull final String name , @Nullable final String text , final boolean readOnly )
	{
		super( name );

		final JCheckBox checkBox = new JCheckBox( text );
		checkBox.addActionListener( this );
		checkBox.setEnabled( !readOnly );

		_checkBox = checkBox;

		final JLabel warningLabel = SwingPropertyUIFactory.createWarningLabel();
		_warningLabel = warningLabel;

		final JPanel panel = new BaselinePanel( new BorderLayout() );
		panel.setOpaque( false );
		panel.add( checkBox , BorderLayout.CENTER );
		panel.add( warningLabel , BorderLayout.SOUTH );
		_editorComponent = panel;
	}

	/**
	 * Returns the check box component of this editor.
	 *
	 * @return Check box.
	 */
	@NotNull
	public JCheckBox getCheckBox()
	{
		final JCheckBox checkBox = _checkBox;
		assert checkBox != null;

		return checkBox;
	}

	@Override
	@NotNull
	public JComponent getEditorComponent()
	{
		final JComponent component = _editorComponent;
		assert component != null;

		return component;
	}

	@Override
	public Object getValue()
	{
		// Reports the box state, not the stored value, so an unsupported setValue argument leaves
		// the previous state in effect.
		return ( _checkBox.isSelected() ? Boolean.TRUE : Boolean.FALSE );
	}

	@Override
	public void setValue( final Object value )
	{
		// Values that are neither Boolean nor String are ignored, leaving the stored value and box
		// unchanged.
		if ( value instanceof Boolean )
		{
			super.setValue( value );
			_checkBox.setSelected( (Boolean)value );
		}
		else if ( value instanceof String )
		{
			// Only the exact lowercase text "true" selects the box; "TRUE" or "yes" clear it.
			final boolean state = "true".equals( value );
			super.setValue( ( state ? Boolean.TRUE : Boolean.FALSE ) );
			_checkBox.setSelected( state );
		}
	}

	@Override
	public void setWarning( @Nullable final String warning )
	{
		super.setWarning( warning );
		final JLabel warningLabel = _warningLabel;
		warningLabel.setText( warning );
		// The label is hidden when there is no warning so it takes no space below the check box.
		warningLabel.setVisible( warning != null );
	}

	/**
	 * Called when the selection state of the button is changed.
	 *
	 * @param e Action event that occurred.
	 */
	@Override
	public void actionPerformed( final ActionEvent e )
	{
		firePropertyChangeIfChanged( getValue() );
	}
}
