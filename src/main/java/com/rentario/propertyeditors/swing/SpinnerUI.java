package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.RangeUI;
import com.rentario.propertyeditors.expression.Expression;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Spinner for selecting a value with optional range validation.
 *
 */
public class SpinnerUI
extends AbstractPropertyUI
implements SwingPropertyUI, RangeUI, FocusListener, ChangeListener
{
	@NotNull
	private final JComponent _editorComponent;

	/**
	 * Spinner that is used for editing the value.
	 */
	@NotNull
	private final JSpinner _spinner;

	/**
	 * Number editor that will format the number.
	 */
	@NotNull
	private final JSpinner.NumberEditor _numberEditor;

	/**
	 * Warning label.
	 */
	@NotNull
	private final JLabel _warningLabel;

	/**
	 * Constructor.
	 *
	 * @param propertyName Property name.
	 * @param minValue     Minimum value of input.
	 * @param maxValue     Maximum value of input.
	 */
	public SpinnerUI( final String propertyName, final int minValue, final int maxValue )
	{
		super( propertyName );

		// The initial value is 0 clamped into the range, e.g. range 5 to 10 gives 5 and range -10
		// to -3 gives -3.
		final SpinnerNumberModel numberModel = new SpinnerNumberModel( Math.min( Math.max( 0, minValue ), maxValue ), minValue, maxValue, 1 );

		final JSpinner spinner = new JSpinner( numberModel );

		// The "0" pattern shows integers without grouping or decimals.
		final JSpinner.NumberEditor numberEditor = new JSpinner.NumberEditor( spinner, "0" );
		spinner.setEditor( numberEditor );

		_spinner = spinner;
		_numberEditor = numberEditor;

		// Called after the fields are set because setRange reads them through the getters, and to
		// size the text field.
		setRange( minValue, maxValue );

		spinner.addChangeListener( this );

		// By default, the spinner has a JFormattedTextField on which we have to do additional magic to make the
		// experience more pleasant and understandable (so the user knows he is editing, etc.)
		final JFormattedTextField textField = numberEditor.getTextField();
		textField.addFocusListener( this );

		final JLabel warningLabel = SwingPropertyUIFactory.createWarningLabel();
		_warningLabel = warningLabel;

		final JPanel spinnerPanel = new BaselinePanel( new BorderLayout() );
		spinnerPanel.setOpaque( false );
		spinnerPanel.add( spinner, BorderLayout.CENTER );
		spinnerPanel.add( warningLabel, BorderLayout.SOUTH );
		_editorComponent = spinnerPanel;

		// Syncs the base class value with the spinner's initial value.
		setValue( spinner.getValue() );
	}

	@Override
	@NotNull
	public Number getMin()
	{
		return (Number)( (SpinnerNumberModel)getSpinner().getModel() ).getMinimum();
	}

	@Override
	@NotNull
	public Number getMax()
	{
		return (Number)( (SpinnerNumberModel)getSpinner().getModel() ).getMaximum();
	}

	@Override
	public int getMinValue()
	{
		final Comparable<?> minimum = ( (SpinnerNumberModel)getSpinner().getModel() ).getMinimum();
		return ( minimum == null ) ? Integer.MIN_VALUE : (Integer)minimum;
	}

	@Override
	public int getMaxValue()
	{
		final Comparable<?> maximum = ( (SpinnerNumberModel)getSpinner().getModel() ).getMaximum();
		return ( maximum == null ) ? Integer.MAX_VALUE : (Integer)maximum;
	}

	@Override
	public void setRange( final @Nullable Number minValue, final @Nullable Number maxValue )
	{
		final JSpinner spinner = getSpinner();
		final SpinnerNumberModel numberModel = (SpinnerNumberModel)spinner.getModel();

		final String minString = ( minValue == null ) ? "" : String.valueOf( minValue );
		final String maxString = ( maxValue == null ) ? "" : String.valueOf( maxValue );
		// Width is at least 4 columns, widened to fit the longer bound text, e.g. -100000 gives 7.
		final int minLength = Math.max( 4, Math.max( minString.length(), maxString.length() ) );

		// A null bound leaves that side of the range unbounded.
		numberModel.setMinimum( (Comparable<?>)minValue );
		numberModel.setMaximum( (Comparable<?>)maxValue );

		final JSpinner.NumberEditor editor = getNumberEditor();
		final JFormattedTextField textField = editor.getTextField();

		textField.setColumns( minLength );
		textField.setMinimumSize( textField.getPreferredSize() );
	}

	@Override
	@NotNull
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}

	@NotNull
	public JSpinner getSpinner()
	{
		return _spinner;
	}

	@NotNull
	public JSpinner.NumberEditor getNumberEditor()
	{
		return _numberEditor;
	}

	/**
	 * Check the current value.
	 *
	 * <p>If the state has changed, the property change event will be triggered.</p>
	 */
	protected void checkField()
	{
		firePropertyChangeIfChanged( getSpinner().getValue() );
	}

	/**
	 * Invoked when a component gains the keyboard focus. The selection is delayed until later so the focus manager
	 * is not upset.
	 */
	@Override
	public void focusGained( final FocusEvent e )
	{
		// Selecting later lets the text field finish its own focus handling, which would otherwise
		// undo the selection.
		SwingUtilities.invokeLater(
			() ->
			{
				final JSpinner.NumberEditor numberEditor = getNumberEditor();
				final JFormattedTextField textField = numberEditor.getTextField();

				final String text = textField.getText();

				if ( text != null )
				{
					textField.select( 0, text.length() );
				}
			}
		);
	}

	/**
	 * Invoked when a component loses the keyboard focus. Checks the field and updates the value.
	 */
	@Override
	public void focusLost( final FocusEvent e )
	{
		checkField();
	}

	/**
	 * This method is not meant to be used. Connect to the property events of the field directly to clearly separate
	 * model from view.
	 *
	 * @param e Spinner change event.
	 */
	@Override
	public void stateChanged( final ChangeEvent e )
	{
		checkField();
	}

	@Override
	public Integer getValue()
	{
		return getIntValue();
	}

	@Override
	public void setValue( final Object value )
	{
		// The base value is set first, then the spinner updated with its listener detached so no
		// change event is fired.
		final int intValue = Expression.toInt( value );
		super.setValue( intValue );

		final JSpinner spinner = getSpinner();
		spinner.removeChangeListener( this );
		spinner.setValue( intValue );
		spinner.addChangeListener( this );
	}

	public int getIntValue()
	{
		final Object value = getSpinner().getValue();

		int result;
		if ( value instanceof Integer )
		{
			result = (Integer)value;
		}
		else if ( value instanceof Number )
		{
			result = ( (Number)value ).intValue();
		}
		else
		{
			// Non-numeric spinner values are read as 0.
			result = 0;
		}

		return result;
	}

	public void setIntValue( final int value )
	{
		setValue( value );
	}

	@Override
	public void setWarning( final @Nullable String warning )
	{
		super.setWarning( warning );

		final JLabel warningLabel = _warningLabel;
		warningLabel.setText( warning );
		// The label is hidden when there is no warning, so it takes no space.
		warningLabel.setVisible( warning != null );
	}
}
