package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.ListSelectionUI;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * UI implementation for read-only list selection editor (with no selection UI).
 * <p>
 */
public class ReadOnlyListSelectionUI
		extends ListSelectionUI
		implements SwingPropertyUI
{

	/**
	 * Editor component.
	 */
	final private JComponent _editorComponent;

	/**
	 * Label used to display value.
	 */
	final private JLabel _label;

	/**
	 * Starts at 0 until setValues or setChoiceIndex sets it.
	 */
	private int _index;

	private Component _prefixComponent;

	private Component _suffixComponent;

	/**
	 * Create list selection editor without selection UI.
	 *
	 * @param name   PropertyEditor name.
	 * @param values Possible values.
	 */
	public ReadOnlyListSelectionUI(final String name, final Object[] values, final int[] intValues)
	{
		this(name, values, intValues, null, null);
	}

	/**
	 * Create list selection editor without selection UI, with prefix and suffix.
	 *
	 * @param name   PropertyEditor name.
	 * @param values Possible values.
	 */
	public ReadOnlyListSelectionUI(final String name, final Object[] values, final int[] intValues, final Component prefixComponent, final Component suffixComponent)
	{
		super(name);

		/*
		 * Create GUI...
		 */
		final JLabel label = new JLabel();
		_label = label;

		_prefixComponent = prefixComponent;
		_suffixComponent = suffixComponent;

		/* If there are prefix or suffix components, use a panel as editor component */
		if (prefixComponent == null && suffixComponent == null)
		{
			_editorComponent = label;
		}
		else
		{
			final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			panel.setBorder(null);
			if (prefixComponent != null)
			{
				panel.add(prefixComponent);
			}
			panel.add(label);
			if (suffixComponent != null)
			{
				panel.add(suffixComponent);
			}
			_editorComponent = panel;
		}

		/*
		 * Add list...
		 */
		setValues(values, intValues);
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}

	public Component getPrefixComponent()
	{
		return _prefixComponent;
	}

	public Component getSuffixComponent()
	{
		return _suffixComponent;
	}

	protected int getChoiceIndex()
	{
		return _index;
	}

	/**
	 * No per-value widgets exist; the label shows only the current value.
	 */
	protected void setChoices(final Object[] values)
	{
	}

	protected void setChoiceIndex(final int index)
	{
		// The index is stored before the label is refreshed from it.
		_index = index;

		final JLabel label = _label;
		final Object value = getDisplayValue(getValueItem());
		// A null display value clears both icon and text. An Icon is shown without text, and
		// anything else as its string.
		if (value == null)
		{
			label.setIcon(null);
			label.setText("");
		}
		else if (value instanceof Icon)
		{
			label.setIcon((Icon)value);
			label.setText("");
		}
		else
		{
			label.setIcon(null);
			label.setText(String.valueOf(value));
		}
	}
}
