package com.rentario.propertyeditors.swing;

import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.AutoHidePanel;
import com.rentario.propertyeditors.PropertyEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Straight-forward {@link PropertyContainer} implementation that
 * creates rows as follows:
 * <ul>
 * <li>a {@link JLabel} that shows the name of the property, unless the
 * editor is a check box without text, which gets the name as its text;</li>
 * <li>the editor component on the next row;</li>
 * <li>contents of a property section, below an optional section label.</li>
 * </ul>
 */
public class RowPropertyContainer extends AbstractPanelPropertyContainer
{
	/**
	 * {@link JPanel} containing the rows.
	 */
	final private JPanel _panel;

	/**
	 * Create instance with an {@link AutoHidePanel}.
	 *
	 * @param programFeatures program features.
	 */
	public RowPropertyContainer(@NotNull final BasicProgramFeatures programFeatures)
	{
		this(programFeatures, new AutoHidePanel(null));
	}

	public RowPropertyContainer(@NotNull final BasicProgramFeatures programFeatures, final JPanel panel)
	{
		super(programFeatures);

		_panel = panel;
		// Any layout already set on the given panel is replaced, stacking the rows vertically.
		panel.setOpaque(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
	}

	@Override
	public JPanel getPanel()
	{
		return _panel;
	}

	@Override
	@Nullable
	public JLabel addLabelComponent
			(
					@Nullable final String labelText,
					@Nullable final Component editorComponent
			)
	{
		JLabel result = null;

		// Nothing is added when either argument is null.
		if (editorComponent != null && labelText != null)
		{
			// A check box without text takes the label text itself and gets no separate label row,
			// so null is returned.
			if (editorComponent instanceof JCheckBox && TextTools.isEmpty(((AbstractButton)editorComponent).getText()))
			{
				final JCheckBox checkBox = (JCheckBox)editorComponent;

				checkBox.setText(labelText);
			}
			else
			{
				result = createPropertyLabel(labelText);

				addPropertyLabelRow(result);
			}
		}

		return result;
	}

	/**
	 * Create property label.
	 *
	 * @param labelText Label text.
	 *
	 * @return property label.
	 */
	protected JLabel createPropertyLabel(final String labelText)
	{
		return new JLabel(labelText);
	}

	/**
	 * Add new property label cell.
	 *
	 * @param label label component.
	 */
	protected void addPropertyLabelRow(final Component label)
	{
		final RowWrapper labelWrapper = new RowWrapper();

		labelWrapper.add(label, BorderLayout.CENTER);

		final JPanel panel = getPanel();

		panel.add(labelWrapper);
	}

	@Override
	public void addEditorComponent
			(
					final PropertyEditor propertyEditor,
					final Component editorComponent
			)
	{
		addPropertyEditorRow(editorComponent);
	}

	/**
	 * Add property editor row.
	 *
	 * @param editorComponent editor component.
	 */
	protected void addPropertyEditorRow(final Component editorComponent)
	{
		final RowWrapper editorWrapper = new RowWrapper();
		editorWrapper.add(editorComponent, BorderLayout.CENTER);

		final JPanel panel = getPanel();

		panel.add(editorWrapper);
	}

	@SuppressWarnings("CovariantReturnType")
	@Override
	public JComponent addSectionComponent(
			@Nullable final String title,
			@Nullable final PropertyContainer container
	                                     )
	{
		final JComponent label;
		final JComponent panel;

		// Returns null when there is no title. A row is added if there is a title or a container
		// component.
		label = (title != null) ? createSectionLabel(title) : null;
		panel = (container != null) ? container.getComponent() : null;

		if (label != null || panel != null)
		{
			addSectionRow(label, panel);
		}

		return label;
	}

	/**
	 * Add new property section label cell.
	 *
	 * @param label label component.
	 * @param content section component.
	 */
	protected void addSectionRow(
			@Nullable final JComponent label,
			@Nullable final JComponent content
	                            )
	{
		final RowWrapper sectionWrapper = new RowWrapper();

		if (label != null)
		{
			sectionWrapper.add(label, BorderLayout.NORTH);
		}

		if (content != null)
		{
			sectionWrapper.add(content, BorderLayout.CENTER);
		}

		final JPanel panel = getPanel();

		panel.add(sectionWrapper);
	}

	/**
	 * Create section label.
	 *
	 * @param labelText Label text.
	 *
	 * @return section label.
	 */
	protected JComponent createSectionLabel(final String labelText)
	{
		return new JLabel(labelText);
	}

	/**
	 * {@link JPanel} implementation with baseline reporting.
	 */
	public static class RowWrapper extends JPanel
	{
		/**
		 * Create panel with proper defaults.
		 */
		public RowWrapper()
		{
			super(new BorderLayout());

			setOpaque(false);
			// All rows share left alignment, so BoxLayout lines them up at the left edge.
			setAlignmentX(Component.LEFT_ALIGNMENT);
		}

		@Override
		public int getBaseline(final int width, final int height)
		{
			// Returns -1 when empty, when there is no room inside the insets, or when no visible
			// child has a baseline.
			int result = -1;

			final Component[] components = getComponents();
			if (components.length > 0)
			{
				final Insets insets = getInsets();
				final int innerWidth = width - insets.left - insets.right;
				final int innerHeight = height - insets.top - insets.bottom;

				if (innerWidth > 0 && innerHeight > 0)
				{
					for (final Component component : components)
					{
						if (component.isVisible())
						{
							result = component.getBaseline(innerWidth, innerHeight);
							if (result >= 0)
							{
								// The child's baseline is measured inside the insets. With top
								// inset 3 and child baseline 12, the result is 15.
								result += insets.top;
								break;
							}
						}
					}
				}
			}

			return result;
		}

		@Override
		public Dimension getMaximumSize()
		{
			final Dimension result = getPreferredSize();
			// Rows stretch to the full width in the BoxLayout but never grow taller than their
			// preferred height.
			result.width = Short.MAX_VALUE;
			return result;
		}

		@Override
		public boolean isVisible()
		{
			boolean result = super.isVisible();

			// A row with children counts as visible only if at least one child is, so hiding an
			// editor hides its whole row. An empty row keeps its own visibility.
			if (result)
			{
				/* Hide the row if all of its components are hidden. */
				final Component[] components = getComponents();

				/* one visible element is enough. */
				if (components.length > 0)
				{
					result = false;
					for (final Component component : components)
					{
						if (component.isVisible())
						{
							result = true;
							break;
						}
					}
				}
			}

			return result;
		}
	}
}
