/*
 * Modal dialog that lets the user pick one of nine fixed view arrangements by clicking a drawn
 * thumbnail, then confirm with OK or close with Cancel. Each thumbnail paints its ViewLayout as
 * grey panes. On a left click it stores its layout in the dialog's shared selection field and
 * repaints the dialog. Callers may preset the selection with setSelectedLayout before showing the
 * dialog. After it closes, they read isCancelled and then getSelectedLayout.
 */
package com.zallavo.layout.configurator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * @noinspection MagicNumber
 */
public class ViewLayoutDialog
extends JDialog
{
	/**
	 * Shared by all thumbnails; null means none is highlighted. A click updates it even if the
	 * dialog is then cancelled, so callers should check isCancelled first.
	 */
	private ViewLayout _selected = null;
	/**
	 * Starts true and only the OK action clears it, so Cancel or closing the window both report
	 * cancelled.
	 */
	private boolean _cancelled = true;

	private class ViewLayoutComponent
	extends JComponent
	{
		private final ViewLayout _layout;

		private ViewLayoutComponent(final ViewLayout layout)
		{
			if (layout == null)
				throw new NullPointerException("layout");

			_layout = layout;
			setPreferredSize(new Dimension(120, 90));

			addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(final MouseEvent e)
				{
					if (SwingUtilities.isLeftMouseButton(e))
					{
						// The whole dialog is repainted, not just this thumbnail, so the one
						// selected before loses its highlight.
						_selected = _layout;
						ViewLayoutDialog.this.repaint();
					}
				}
			});
		}

		/**
		 * @noinspection SuspiciousNameCombination
		 */
		@Override
		protected void paintComponent(final Graphics g)
		{
			final Graphics2D g2 = (Graphics2D)g;

			final ViewLayout layout = _layout;

			// Uses equals, so a preset layout that is a different instance can still highlight the
			// matching thumbnail.
			final boolean selected = layout.equals(_selected);

			final Color selectionForeground = UIManager.getColor("List.selectionForeground");
			final Color selectionBackground = UIManager.getColor("List.selectionBackground");

			final int insets = 2;
			final int spacing = 2;

			int width = getWidth();
			int height = getHeight();

			width -= insets * 2;
			height -= insets * 2;

			// Moves the origin inside the 2-pixel inset; the translate at the end restores the
			// graphics state.
			g2.translate(insets, insets);

			final int topLeft = layout.getTopLeft();
			final int bottomRight = layout.getBottomRight();
			final boolean horizontal = layout.isHorizontal();

			// dx runs along each row of panes; for a 120x90 horizontal thumbnail with two panes in
			// the first group, dx is 116 and dx1 is (116 - 2) / 2 = 57.
			final int dx = horizontal ? width : height;
			final int dx1 = (topLeft == 0) ? 0 : (dx - (topLeft - 1) * spacing) / topLeft;
			final int dx2 = (bottomRight == 0) ? 0 : (dx - (bottomRight - 1) * spacing) / bottomRight;

			final int dy = horizontal ? height : width;
			// Splits the cross axis by the share of the second group: dy 86, counts 1 and 2 give
			// dy1 = 85 * 2 / 3 = 56 and dy2 = 86 - 2 - 56 = 28. With no second group the first
			// group takes all of dy.
			final int dy1 = (bottomRight == 0) ? dy : (dy - 1) * bottomRight / (topLeft + bottomRight);
			final int dy2 = dy - spacing - dy1;

			for (int i = 0; i < topLeft; i++)
			{
				final Rectangle rectangle;
				// Horizontal places panes side by side along x with the first group on top;
				// otherwise the axes swap and the first group is on the left.
				if (horizontal)
					rectangle = new Rectangle(i * (dx1 + spacing), 0, dx1 - 1, dy1 - 1);
				else
					rectangle = new Rectangle(0, i * (dx1 + spacing), dy1 - 1, dx1 - 1);

				// Sizes are one less than the slot so the outline drawn after the fill stays
				// inside the pane.
				g2.setColor(selected ? selectionBackground : Color.LIGHT_GRAY);
				g2.fill(rectangle);
				g2.setColor(selected ? selectionForeground : Color.DARK_GRAY);
				g2.draw(rectangle);
			}

			for (int i = 0; i < bottomRight; i++)
			{
				final Rectangle rectangle;
				// The second group starts past the first group's band plus the spacing gap.
				if (horizontal)
					rectangle = new Rectangle(i * (dx2 + spacing), dy1 + spacing, dx2 - 1, dy2 - 1);
				else
					rectangle = new Rectangle(dy1 + spacing, i * (dx2 + spacing), dy2 - 1, dx2 - 1);

				g2.setColor(selected ? selectionBackground : Color.LIGHT_GRAY);
				g2.fill(rectangle);
				g2.setColor(selected ? selectionForeground : Color.DARK_GRAY);
				g2.draw(rectangle);
			}

			g2.translate(-insets, -insets);
		}
	}

	/**
	 * Construct dialog.
	 *
	 * @param   bundle  Resource bundle for localization.
	 * @param   owner   The owner {@link Window}.
	 */
	public ViewLayoutDialog(final ResourceBundle bundle, final Window owner)
	{
		// Application-modal, so setVisible(true) blocks until an action disposes the dialog.
		super(owner, bundle.getString("chooseViewLayoutDialog"), ModalityType.APPLICATION_MODAL);

		final AbstractAction okAction = new AbstractAction(bundle.getString("ok"))
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				_cancelled = false;
				dispose();
			}
		};
		final AbstractAction cancelAction = new AbstractAction(bundle.getString("cancel"))
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				dispose();
			}
		};

		final JLabel label = new JLabel(bundle.getString("chooseViewLayoutText"));
		label.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

		final List<ViewLayoutComponent> viewLayoutComponents = new ArrayList<ViewLayoutComponent>();
		viewLayoutComponents.add(new ViewLayoutComponent(new ViewLayout(1, 0, true)));
		viewLayoutComponents.add(new ViewLayoutComponent(new ViewLayout(1, 1, true)));
		viewLayoutComponents.add(new ViewLayoutComponent(new ViewLayout(1, 1, false)));
		viewLayoutComponents.add(new ViewLayoutComponent(new ViewLayout(2, 1, false)));
		viewLayoutComponents.add(new ViewLayoutComponent(new ViewLayout(1, 2, false)));
		viewLayoutComponents.add(new ViewLayoutComponent(new ViewLayout(1, 2, true)));
		viewLayoutComponents.add(new ViewLayoutComponent(new ViewLayout(1, 3, false)));
		viewLayoutComponents.add(new ViewLayoutComponent(new ViewLayout(1, 3, true)));
		viewLayoutComponents.add(new ViewLayoutComponent(new ViewLayout(2, 2, true)));

		final JPanel layouts = new JPanel();
		// Zero rows with three columns wraps the nine thumbnails into a 3x3 grid.
		layouts.setLayout(new GridLayout(0, 3, 11, 11));
		layouts.setBorder(BorderFactory.createEmptyBorder(5, 11, 0, 11));

		for (final ViewLayoutComponent viewLayoutComponent : viewLayoutComponents)
		{
			layouts.add(viewLayoutComponent);
		}

		final JPanel buttons = new JPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 5));
		buttons.add(new JButton(okAction));
		buttons.add(new JButton(cancelAction));

		setLayout(new BorderLayout(5, 5));
		add(label, BorderLayout.NORTH);
		add(layouts, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);

		// Sizes the dialog from each thumbnail's 120x90 preferred size plus the grid gaps and
		// borders.
		pack();
	}

	/**
	 * Set the selected layout.
	 *
	 * @param   selectedLayout  New selected layout.
	 */
	public void setSelectedLayout(final ViewLayout selectedLayout)
	{
		// Does not repaint, so call this before the dialog is shown.
		_selected = selectedLayout;
	}

	/**
	 * Get the selected layout.
	 *
	 * @return  Selected layout.
	 */
	public ViewLayout getSelectedLayout()
	{
		return _selected;
	}

	/**
	 * Check if the user has cancelled the selection.
	 *
	 * @return  {@code true} if cancelled; {@code false} otherwise.
	 */
	public boolean isCancelled()
	{
		return _cancelled;
	}

}
