package com.rentario.oss.ui;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import com.rentario.oss.ResourceBundleTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog with a {@link StandardContentPane} and some of the standard buttons
 * "ok", "cancel" and "apply". The buttons are chosen by adding their bits:
 * 1 for "ok", 2 for "cancel" and 4 for "apply" (so 3 gives "ok" and
 * "cancel"). "ok" applies and closes the dialog, "cancel" (and closing the
 * window) closes it as cancelled, "apply" applies without closing.
 */
public class StandardDialog
	extends JDialog
	implements ActionListener
{
	/**
	 * Names of the standard buttons, in the order of their bits.
	 */
	private static final String[] BUTTON_NAMES = { "ok", "cancel", "apply" };

	/**
	 * Resources of the dialog (of its class and its super classes).
	 */
	protected final ResourceBundle _res;

	/**
	 * Whether the dialog was cancelled.
	 */
	private boolean _cancelled = false;

	/**
	 * Whether the dialog's settings were applied (by the last "ok" or
	 * "apply").
	 */
	private boolean _applied = false;

	/**
	 * Construct dialog.
	 *
	 * @param owner        Owner of the dialog; {@code null} for none.
	 * @param modalityType Modality of the dialog.
	 * @param locale       Locale for the texts.
	 * @param buttons      Standard buttons to show: 1 for "ok", plus 2 for
	 *                     "cancel", plus 4 for "apply".
	 */
	public StandardDialog( @Nullable final Window owner, @NotNull final ModalityType modalityType, @NotNull final Locale locale, final int buttons )
	{
		super( owner, modalityType );
		setLocale( locale );
		// Resources are looked up for the runtime class, so a subclass finds its own texts as well
		// as these.
		_res = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
		// Closing the window does not hide it by itself; processWindowEvent turns it into
		// doCancel.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

		final StandardContentPane contentPane = new StandardContentPane( new JPanel( new BorderLayout() ) );
		setContentPane( contentPane );

		for ( int i = 0; i < BUTTON_NAMES.length; i++ )
		{
			// Bit i selects BUTTON_NAMES[i]. For example, 5 (1 + 4) gives "ok" then "apply". Bits
			// above 4 are ignored.
			if ( ( buttons & ( 1 << i ) ) != 0 )
			{
				final String name = BUTTON_NAMES[ i ];
				final JButton button = new JButton( ResourceBundleTools.getString( locale, StandardDialog.class, name ) );
				// The name lets getButton find the button; the action command is what
				// actionPerformed dispatches on.
				button.setName( name );
				button.setActionCommand( name );
				button.addActionListener( this );
				contentPane.addButton( button );
			}
		}
	}

	/**
	 * Get the content pane of this dialog.
	 *
	 * @return Content pane.
	 */
	@NotNull
	public StandardContentPane getStandardContentPane()
	{
		// The cast holds as long as the content pane set in the constructor is not replaced.
		return (StandardContentPane)getContentPane();
	}

	/**
	 * Get the content of this dialog (at first an empty panel with a
	 * {@link java.awt.BorderLayout}).
	 *
	 * @return Content of the dialog.
	 */
	public JComponent getContent()
	{
		return getStandardContentPane().getContent();
	}

	/**
	 * Tells whether the dialog was cancelled.
	 *
	 * @return {@code true} if the dialog was cancelled.
	 */
	public boolean isCancelled()
	{
		return _cancelled;
	}

	/**
	 * Tells whether the dialog's settings were applied by the last "ok" or
	 * "apply".
	 *
	 * @return {@code true} if the settings were applied.
	 */
	public boolean isApplied()
	{
		return _applied;
	}

	/**
	 * Handles the standard buttons.
	 *
	 * @param event Action event of a button.
	 */
	@Override
	public void actionPerformed( final ActionEvent event )
	{
		final String command = event.getActionCommand();
		if ( "ok".equals( command ) )
		{
			doOk();
		}
		else if ( "cancel".equals( command ) )
		{
			doCancel();
		}
		else if ( "apply".equals( command ) )
		{
			// Reset so isApplied tells only whether this apply succeeded.
			_applied = false;
			doApply();
		}
	}

	/**
	 * Applies the settings and, if that succeeded, closes the dialog.
	 */
	protected void doOk()
	{
		// Reset first. An override of doApply that returns without calling super leaves this false
		// and keeps the dialog open.
		_applied = false;
		doApply();
		if ( _applied )
		{
			dispose();
		}
	}

	/**
	 * Applies the settings. Subclasses do their work and then call this
	 * method, which records that the settings were applied.
	 */
	protected void doApply()
	{
		_applied = true;
	}

	/**
	 * Closes the dialog as cancelled.
	 */
	protected void doCancel()
	{
		_cancelled = true;
		dispose();
	}

	/**
	 * Closing the window cancels the dialog.
	 *
	 * @param event Window event.
	 */
	@Override
	protected void processWindowEvent( final WindowEvent event )
	{
		// Super runs first, so window listeners see the closing event before the dialog is
		// disposed.
		super.processWindowEvent( event );
		if ( event.getID() == WindowEvent.WINDOW_CLOSING )
		{
			doCancel();
		}
	}
}
