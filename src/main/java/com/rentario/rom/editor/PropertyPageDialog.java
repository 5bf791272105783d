package com.rentario.rom.editor;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;
import com.rentario.propertyeditors.swing.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * This class displays a dialog with a single {@link PropertyPage property page}
 * contained within and an 'OK' button to close the dialog. The dialog's title
 * is taken from the {@link PropertyPage#getTitle() property page title}. The
 * dialog itself will be {@link Dialog.ModalityType#APPLICATION_MODAL modal}.
 */
public final class PropertyPageDialog
extends JDialog
implements ActionListener
{
	/**
	 * Construct property page dialog.
	 *
	 * @param invoker          Owner of this dialog.
	 * @param locale           Locale for i18n.
	 * @param eventDispatcher  The event dispatcher that will distribute the
	 *                         events to this page's listeners.
	 * @param page             Property page to show in dialog.
	 */
	public PropertyPageDialog(final Window invoker, final Locale locale, final EventDispatcher eventDispatcher, final PropertyPage page)
	{
		super(invoker, page.getTitle(), Dialog.ModalityType.APPLICATION_MODAL);

		final ResourceBundle res = ResourceBundleTools.getBundle(PropertyPageDialog.class, locale);
		final StringBuilder okText = new StringBuilder(15);
		okText.append(res.getString("ok"));
		// Pads the label on both sides until it is at least 15 characters. For example, "OK" (2
		// characters) becomes 7 spaces, OK, 7 spaces, for 16 characters in total.
		while (okText.length() < 15)
		{
			okText.insert(0, ' ');
			okText.append(' ');
		}
		final JButton okButton = new JButton(okText.toString());
		okButton.addActionListener(this);

		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);

		final Container contentPane = getContentPane();
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		contentPane.add(page, BorderLayout.CENTER);
		pack();

		// Adds a 16 pixel margin to the packed size and enforces a minimum of 250 by 250.
		final int width = Math.max(250, getWidth() + 16);
		final int height = Math.max(250, getHeight() + 16);
		// Right-aligns the dialog 50 pixels inside the invoker's right edge, at a fixed y of 250.
		final int x = invoker.getX() + invoker.getWidth() - width - 50;
		final int y = 250;
		setBounds(x, y, width, height);

		okButton.requestFocus();

		// The page only listens to events while the modal dialog is shown.
		if (page instanceof EventListener)
		{
			final EventListener listener = (EventListener)page;
			eventDispatcher.addListener(listener);
			// setVisible blocks here because the dialog is modal, so the listener is removed only
			// after the dialog closes.
			setVisible(true);
			eventDispatcher.removeListener(listener);
		}
		else
		{
			setVisible(true);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent event)
	{
		// Disposing ends the modal wait in the constructor.
		dispose();
	}
}
