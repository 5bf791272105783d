package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListSelectionUI;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * UI implementation for radio button selection editor.
 * <p>
 */
public class RadioUI
		extends ListSelectionUI
		implements SwingPropertyUI, ItemListener
{
	/**
	 * Panel containing the radio buttons.
	 */
	private final JPanel _radioButtonPanel;

	/**
	 * Group of radio buttons. This is used to maintain which button
	 * is currently selected.
	 */
	final private ButtonGroup _radioButtonGroup;

	/**
	 * Radio buttons that corresponds to the elements of the values list.
	 */
	final private List<JRadioButton> _radioButtons = new ArrayList<>();

	/**
	 * Create radio button selection editor.
	 *
	 * @param name      PropertyEditor name.
	 * @param twoByTwo  Indicates whether a two by two radio button pane is
	 *                  shown or not.
	 * @param values    Possible values. If this is not specified, you'll have
	 *                  to use {@link #setValues} to set the values.
	 * @param intValues Integer values passed to {@link #setValues}.
	 */
	public RadioUI(final String name, final boolean twoByTwo, final Object[] values, final int[] intValues)
	{
		super(name);

		/*
		 * Create the GUI...
		 */
		final JPanel panel = new JPanel(new GridLayout(0, twoByTwo ? 2 : 1))
		{
			{
				setOpaque(false);
			}

			// Reports the first button's baseline so the panel lines up with a label in the same
			// row.
			@Override
			public int getBaseline(final int width, final int height)
			{
				int result;

				final List<JRadioButton> radioButtons = _radioButtons;
				if (radioButtons.isEmpty())
				{
					result = (super.getBaseline(width, height));
				}
				else
				{
					final JRadioButton radioButton = radioButtons.get(0);
					result = (radioButton.getBaseline(width, height));
				}

				return result;
			}
		};
		// The panel and group must be assigned before setValues, which adds the buttons to both.
		_radioButtonPanel = panel;

		/*
		 * Add list...
		 */
		_radioButtonGroup = new ButtonGroup();
		setValues(values, intValues);
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _radioButtonPanel;
	}

	/**
	 * Returns -1 when no button is selected.
	 */
	protected int getChoiceIndex()
	{
		int index = -1;

		for (int i = 0; i < _radioButtons.size(); i++)
		{
			final JRadioButton radioButton = _radioButtons.get(i);
			if (radioButton.isSelected())
			{
				index = i;
				break;
			}
		}

		return index;
	}

	protected void setChoiceIndex(final int index)
	{
		final List<JRadioButton> radioButtons = _radioButtons;

		// A ButtonGroup ignores setSelected(false) on its selected button. The button is taken out
		// of the group, cleared and put back. Its listener is removed meanwhile so this does not
		// count as a user change.
		if (index < 0)
		{
			/* Handle deselect. */
			final ButtonGroup radioButtonGroup = _radioButtonGroup;

			for (final JRadioButton radioButton : radioButtons)
			{
				if (radioButton.isSelected())
				{
					radioButton.removeItemListener(RadioUI.this);
					radioButtonGroup.remove(radioButton);
					radioButton.setSelected(false);
					radioButtonGroup.add(radioButton);
					radioButton.addItemListener(RadioUI.this);
				}
			}
		}
		else
		{
			// Throws if index is not below the button count. The listener is off only for this
			// button; the button the group deselects fires DESELECTED, which itemStateChanged
			// ignores.
			final JRadioButton radioButton = radioButtons.get(index);
			radioButton.removeItemListener(this);
			radioButton.setSelected(true);
			radioButton.addItemListener(this);
		}
	}

	@SuppressWarnings("ForLoopReplaceableByForEach")
	protected void setChoices(final Object[] values)
	{
		// Null values remove every button.
		final int nrValues = (values == null) ? 0 : values.length;
		final List<JRadioButton> radioButtons = _radioButtons;
		int nrRadios = radioButtons.size();

		// Extra buttons are removed from the end, from the listener, panel and group alike, so the
		// list index still matches the value index.
		while (nrRadios > nrValues)
		{
			final JRadioButton radioButton = radioButtons.get(nrRadios - 1);
			radioButton.removeItemListener(this);
			_radioButtonPanel.remove(radioButton);
			_radioButtonGroup.remove(radioButton);

			radioButtons.remove(--nrRadios);
		}

		if (values != null)
		{
			while (nrRadios < nrValues)
			{
				final JRadioButton radioButton = new JRadioButton();
				radioButton.addItemListener(this);
				_radioButtonPanel.add(radioButton);
				_radioButtonGroup.add(radioButton);
				radioButtons.add(radioButton);

				nrRadios++;
			}

			// Existing buttons are reused and relabeled in value order.
			for (int i = 0; i < nrValues; i++)
			{
				final JRadioButton radioButton = radioButtons.get(i);
				final Object value = values[i];

				Icon icon = null;

				if (value instanceof Icon)
				{
					icon = (Icon)value;
				}
				else if (value instanceof IconResource)
				{
					icon = SwingIconResourceTools.getSwingIcon((IconResource)value, getClass(), radioButton);
				}

				// If an icon cannot be resolved, the value's text is shown instead; a null value
				// shows as "null".
				if (icon == null)
				{
					radioButton.setIcon(null);
					radioButton.setText(String.valueOf(value));
				}
				else
				{
					radioButton.setIcon(icon);
					// Text is cleared so an icon button shows no stale label.
					radioButton.setText("");
				}
			}
		}
	}

	/**
	 * Listener for {@link ItemEvent}s from radio button.
	 *
	 * @param ie ItemEvent caused by changing of selection.
	 */
	@Override
	public void itemStateChanged(final ItemEvent ie)
	{
		// Only SELECTED counts. Switching buttons also sends DESELECTED to the old one, and that
		// must not fire a second change.
		if (ie.getStateChange() == ItemEvent.SELECTED)
		{
			final Object value = getValue();
			firePropertyChangeIfChanged(value);
		}
	}
}
