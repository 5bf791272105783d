package com.rentario.oss.ui;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.function.Consumer;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link StandardDialog} the way {@code FeetPlacementDialog} uses it: a
 * modal dialog with "ok" and "cancel" ({@code 3}) is shown, closed by the
 * user, and {@code !isCancelled()} tells whether to apply the choice. Needs a
 * display (e.g. Xvfb).
 */
class StandardDialogTest
{
	/**
	 * Windows need a display; without one (no Xvfb) the tests are skipped.
	 */
	@BeforeEach
	void needDisplay()
	{
		// The assumption skips the test rather than failing it.
		assumeFalse( GraphicsEnvironment.isHeadless(), "needs a display (e.g. Xvfb)" );
	}

	/**
	 * Show a modal dialog as {@code FeetPlacementDialog} does and let the
	 * "user" act once it is open.
	 *
	 * @param dialog Dialog to show.
	 * @param user   What the user does in the open dialog.
	 */
	private static void showModal( @NotNull final StandardDialog dialog, @NotNull final Consumer<StandardDialog> user )
		throws Exception
	{
		// This array carries a failure from the event thread back to the test thread.
		final Throwable[] failure = { null };
		// setVisible on a modal dialog blocks until the dialog closes, so invokeAndWait returns
		// only after the user's actions are done and the dialog is closed.
		SwingUtilities.invokeAndWait( () -> {
			dialog.getStandardContentPane().setContent( new JLabel( "Feet" ) );
			dialog.addWindowListener( new WindowAdapter()
			{
				@Override
				public void windowOpened( final WindowEvent event )
				{
					// invokeLater runs the user's actions after windowOpened returns, on the modal
					// dialog's own event loop.
					SwingUtilities.invokeLater( () -> {
						try
						{
							user.accept( dialog );
						}
						catch ( final Throwable t )
						{
							failure[ 0 ] = t;
							// Disposing on failure lets the modal setVisible return instead of
							// hanging the test.
							dialog.dispose();
						}
					} );
				}
			} );
			dialog.pack();
			WindowTools.center( dialog );
			dialog.setVisible( true );
		} );
		if ( failure[ 0 ] != null )
		{
			// A failed assertion on the event thread would not fail the test, so it is rethrown
			// here.
			throw new AssertionError( failure[ 0 ] );
		}
	}

	/**
	 * "ok" closes the dialog with the choice applied.
	 */
	@Test
	void okReportsChoice()
		throws Exception
	{
		// Option 3 is ok and cancel; option 7 below is 3 plus apply (4).
		final StandardDialog dialog = new StandardDialog( null, Dialog.ModalityType.APPLICATION_MODAL, Locale.ENGLISH, 3 );
		assertNull( dialog.getStandardContentPane().getButton( "apply" ), "3 is ok and cancel" );

		showModal( dialog, open -> open.getStandardContentPane().getButton( "ok" ).doClick() );

		// A dialog that is no longer displayable has been disposed.
		assertFalse( dialog.isDisplayable() );
		assertFalse( dialog.isCancelled() );
		assertTrue( dialog.isApplied() );
	}

	/**
	 * "cancel", and closing the window, close the dialog as cancelled.
	 */
	@Test
	void cancelAndWindowCloseCancel()
		throws Exception
	{
		final StandardDialog cancelled = new StandardDialog( null, Dialog.ModalityType.APPLICATION_MODAL, Locale.ENGLISH, 3 );
		showModal( cancelled, open -> open.getStandardContentPane().getButton( "cancel" ).doClick() );
		assertTrue( cancelled.isCancelled() );
		assertFalse( cancelled.isApplied() );

		final StandardDialog closed = new StandardDialog( null, Dialog.ModalityType.APPLICATION_MODAL, Locale.ENGLISH, 3 );
		// WINDOW_CLOSING takes the same path as the window's close box and counts as a cancel.
		showModal( closed, open -> open.dispatchEvent( new WindowEvent( open, WindowEvent.WINDOW_CLOSING ) ) );
		assertFalse( closed.isDisplayable() );
		assertTrue( closed.isCancelled() );
	}

	/**
	 * With "apply" (4), applying keeps the dialog open; "ok" closes it only
	 * when applying succeeds, as {@code ProductSettingsEditor.doApply} relies
	 * on.
	 */
	@Test
	void applyAndFailedOk()
		throws Exception
	{
		final boolean[] commit = { false };
		final StandardDialog dialog = new StandardDialog( null, Dialog.ModalityType.APPLICATION_MODAL, Locale.ENGLISH, 7 )
		{
			@Override
			protected void doApply()
			{
				// Applying succeeds only once commit is set. Until then super is not called and
				// isApplied stays false.
				if ( commit[ 0 ] )
				{
					super.doApply();
				}
			}
		};

		showModal( dialog, open -> {
			final StandardContentPane contentPane = open.getStandardContentPane();
			contentPane.getButton( "ok" ).doClick();
			assertTrue( open.isDisplayable(), "failed apply keeps the dialog open" );
			commit[ 0 ] = true;
			contentPane.getButton( "apply" ).doClick();
			assertTrue( open.isDisplayable() );
			assertTrue( open.isApplied() );
			// Cancelling after a successful apply leaves both flags true; the cancel does not undo
			// the apply.
			contentPane.getButton( "cancel" ).doClick();
		} );

		assertTrue( dialog.isApplied() );
		assertTrue( dialog.isCancelled() );
	}
}
